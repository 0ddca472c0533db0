/*
 * Shows StavkaDetaljRow movement entries in stavka_detalj_row views, one per item. Each view shows
 * the entry's fields and an arrow icon chosen by the direction flag. As in the other adapter,
 * count, item and id are read from dataList, which starts as the same list as origDataList.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class StavkaDetaljArrayAdapter extends ArrayAdapter<StavkaDetaljRow> implements Filterable {

    /**
     * dataList is what getCount and getItem read. origDataList is the list the adapter was built
     * with, and resetData restores it.
     */
    private List<StavkaDetaljRow> dataList;
    private List<StavkaDetaljRow> origDataList;

    Context context;
    private Filter clsFilter;

    public StavkaDetaljArrayAdapter(Context context, int resource, List<StavkaDetaljRow> data) {
        super(context, resource, data);
        this.context = context;
        this.dataList = data;
        this.origDataList = data;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public StavkaDetaljRow getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row object's hashCode, not its position.
        return dataList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StavkaDetaljRow rowItem = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;

        // The views are inflated and looked up only for a new view. A recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.stavka_detalj_row, null);
            holder = new ViewHolder();
            holder.txtId = convertView.findViewById(R.id.colStavkaID);
            holder.txtInd = convertView.findViewById(R.id.colStavkaInd);
            holder.txtKljuc = convertView.findViewById(R.id.colStavkaKljuc);
            holder.txtStavkaKolicina = convertView.findViewById(R.id.colStavkaKolicina);
            holder.txtStavkaSpremnik = convertView.findViewById(R.id.colStavkaSpremnik);
            holder.txtStavkaDatum = convertView.findViewById(R.id.colStavkaDatum);
            holder.txtStavkaProDatum = convertView.findViewById(R.id.colStavkaProDatum);
            holder.txtStavkaDokument = convertView.findViewById(R.id.colStavkaDokument);
            holder.txtStavkaStatus = convertView.findViewById(R.id.colStavkaStatus);
            holder.imgImageUI = convertView.findViewById(R.id.colImageUI);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.txtId.setText(String.valueOf(rowItem.id));
        holder.txtKljuc.setText(rowItem.kljuc);
        // The quantity is shown as plain Java text with no locale formatting, so 5.0 is shown as
        // "5.0".
        holder.txtStavkaKolicina.setText(String.valueOf(rowItem.kolicina));
        // Joins the container number and the unit name, for example "S12" and "A1" give "S12
        // (A1)".
        holder.txtStavkaSpremnik.setText(rowItem.SpremnikIntBroj + " (" + rowItem.SjedinicaNaziv + ")");
        holder.txtStavkaDatum.setText(String.valueOf(rowItem.datum));
        holder.txtStavkaProDatum.setText(String.valueOf(rowItem.DatumProizvodnje));
        holder.txtStavkaDokument.setText(rowItem.Dokument);
        holder.txtStavkaStatus.setText(rowItem.StatusStavka);
        holder.txtInd.setText(String.valueOf(rowItem.ind));
        // Only ind 2 gets the red outgoing arrow. Any other value, 1 included, shows the green
        // incoming arrow.
        if (rowItem.ind == 2)
            holder.imgImageUI.setImageResource(R.drawable.ic_arrow_out_red_24dp);
        else
            holder.imgImageUI.setImageResource(R.drawable.ic_arrow_input_green_24dp);

        return convertView;
    }

    public void resetData() {
        // Points dataList back at the original list without calling notifyDataSetChanged, so the
        // caller must refresh the view.
        dataList = origDataList;
    }

    private class ViewHolder {
        TextView txtId;
        TextView txtInd;
        TextView txtKljuc;
        TextView txtStavkaKolicina;
        TextView txtStavkaSpremnik;
        TextView txtStavkaDatum;
        TextView txtStavkaProDatum;
        TextView txtStavkaDokument;
        TextView txtStavkaStatus;
        ImageView imgImageUI;
    }
}
