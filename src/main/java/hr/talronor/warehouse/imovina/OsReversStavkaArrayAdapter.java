/*
 * Renders OsReversStavkaRow items into os_revers_stavka_row views for a list. getView inflates a
 * row only when no recycled view is given, and caches its TextViews in a ViewHolder stored as the
 * row's tag. getCount, getItem and getItemId all read reversList.
 */
package hr.talronor.warehouse.imovina;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.utils.funkcije;

import java.util.List;

public class OsReversStavkaArrayAdapter extends ArrayAdapter<OsReversStavkaRow> {
    private List<OsReversStavkaRow> reversList;
    private List<OsReversStavkaRow> origReverslList;
    Context context;
    private Filter reversFilter;

    public OsReversStavkaArrayAdapter(Context context, int resource, List<OsReversStavkaRow> sifre) {
        super(context, resource, sifre);

        this.context = context;
        // Both fields reference the list passed in, not copies, and it is the same list given to
        // the superclass.
        this.reversList = sifre;
        this.origReverslList = sifre;

    }
    @Override
    public int getCount(){
        return reversList.size();
    }

    @Override
    public OsReversStavkaRow getItem(int position) {
        return reversList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // OsReversStavkaRow does not override hashCode, so the id is the row object's identity
        // hash.
        return reversList.get(position).hashCode();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OsReversStavkaRow dokument = reversList.get(position);
        View row=convertView;
        ViewHolder holder = null;
        // Inflation and findViewById run only for new rows. A recycled row gets its holder back
        // from the tag, and every field is then set again below so no old values remain.
        if(row==null)
        {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row=inflater.inflate(R.layout.os_revers_stavka_row, null);
            holder=new ViewHolder();

            holder.colReversStRbr = row.findViewById(R.id.colReversStRbr);

            holder.colReversOs = row.findViewById(R.id.colReversOs);
            holder.colReversStNazivOs = row.findViewById(R.id.colReversStNazivOs);
            holder.colReversKolicina = row.findViewById(R.id.colReversKolicina);
            holder.colReversStOpis = row.findViewById(R.id.colReversStOpis);
            holder.colReversStStatus = row.findViewById(R.id.colReversStStatus);
            holder.colReversStGUID = row.findViewById(R.id.colReversStGUID);
            row.setTag(holder);
        }
        else
            holder=(ViewHolder)row.getTag();

        // A sequence number of 0 or less shows as an empty cell.
        if (dokument.rbr>0) holder.colReversStRbr.setText(String.valueOf(dokument.rbr)); else holder.colReversStRbr.setText("");
        // The asset type code is shown through funkcije.TipImovine, and the quantity through
        // funkcije.formatHRiznos.
        holder.colReversOs.setText(funkcije.TipImovine(dokument.os));
        holder.colReversStNazivOs.setText(dokument.nazivOS);
        holder.colReversKolicina.setText(funkcije.formatHRiznos(dokument.kolicina, true, 0, 2));
        holder.colReversStOpis.setText(dokument.Opis);
        holder.colReversStStatus.setText(String.valueOf(dokument.status));
        holder.colReversStGUID.setText(dokument.guid);
        return row;
    }
    private class ViewHolder {
        TextView colReversStRbr;
        TextView colReversOs;
        TextView colReversStNazivOs;
        TextView colReversKolicina;
        TextView colReversStOpis;
        TextView colReversStStatus;
        TextView colReversStGUID;
    }
}
