/*
 * Binds a list of execution records to rows of the pronalog_izvrseno_red layout, one TextView per
 * shown field. Row views are recycled, and a ViewHolder kept in each view's tag avoids looking the
 * TextViews up again.
 */
package hr.talronor.warehouse.proizvodnja;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hr.talronor.warehouse.R;

import java.util.List;

/**
 * Rows of the execution list. PNFragmentIzvrsenje reads colGuid back from a clicked row to find
 * the execution by its OperacijaGuid.
 */
public class ProNalogIzvrsenoArrayAdapter extends ArrayAdapter<ProNalogIzvrsenoRow> {

    Context context;
    /**
     * The same list is handed to the superclass. getCount, getItem and getView read it directly,
     * so the rows follow whatever the list holds when the list view asks.
     */
    private List<ProNalogIzvrsenoRow> dataList;

    public ProNalogIzvrsenoArrayAdapter(Context context, int resource, List<ProNalogIzvrsenoRow> dataList) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ProNalogIzvrsenoRow getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call sets every column, so a recycled view never keeps text from the row it showed
        // before.
        ProNalogIzvrsenoRow izv = dataList.get(position);
        ViewHolder holder;

        // A new view is inflated and its TextViews are looked up once. The holder stored as the
        // tag saves those lookups each time the view is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pronalog_izvrseno_red, null);

            holder = new ViewHolder();
            holder.colGuid = convertView.findViewById(R.id.colGuid);
            holder.colDatum = convertView.findViewById(R.id.colDatum);
            holder.colSmjena = convertView.findViewById(R.id.colSmjena);
            holder.colPozicija = convertView.findViewById(R.id.colPozicija);
            holder.colVrijemeOd = convertView.findViewById(R.id.colVrijemeOd);
            holder.colVrijemeDo = convertView.findViewById(R.id.colVrijemeDo);
            holder.colTrajanje = convertView.findViewById(R.id.colTrajanje);
            holder.colKolicina = convertView.findViewById(R.id.colKolicina);
            holder.colSkart = convertView.findViewById(R.id.colSkart);
            holder.colPrekid = convertView.findViewById(R.id.colPrekid);
            holder.colNapomena = convertView.findViewById(R.id.colNapomena);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.colGuid.setText(izv.OperacijaGuid);
        holder.colDatum.setText(izv.Datum);
        holder.colSmjena.setText(izv.Smjena);
        holder.colPozicija.setText(izv.Pozicija);
        holder.colVrijemeOd.setText(izv.VrijemeOd);
        holder.colVrijemeDo.setText(izv.VrijemeDo);
        // Numbers go through String.valueOf, so a whole double still shows a decimal: 45 minutes
        // become "45.0".
        holder.colTrajanje.setText(String.valueOf(izv.VrijemeMinute));
        // Quantity and unit share one column, e.g. 12.5 and "kom" give "12.5 kom". The break
        // column below is built the same way from the break duration and its type.
        holder.colKolicina.setText(String.valueOf(izv.KolicinaUnos) + " " + izv.Jmj);
        holder.colSkart.setText(String.valueOf(izv.KolicinaSkart));
        holder.colPrekid.setText(String.valueOf(izv.PrekidTrajanje) + " " + izv.TipPrekid);
        holder.colNapomena.setText(izv.Napomena);

        return convertView;
    }

    /**
     * Caches the eleven TextViews of one row view. It is created only when a view is inflated and
     * is then reused through the tag.
     */
    private class ViewHolder {
        TextView colGuid, colDatum, colSmjena, colPozicija, colVrijemeOd, colVrijemeDo, colTrajanje,
                colKolicina, colSkart, colPrekid, colNapomena;
    }
}
