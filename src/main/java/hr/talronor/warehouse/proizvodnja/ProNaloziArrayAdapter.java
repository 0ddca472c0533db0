/*
 * Binds a list of production orders to rows of the pronalog_red layout, six TextViews per row. Row
 * views are recycled, and a ViewHolder kept in the tag avoids looking them up again.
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
 * Rows of the production order list. PNFragmentNalozi reads colNalogKljuc (the key, parsed as an
 * int) and colNalogBroj (the label "Godina/Dogadjaj-BrojNalog") back from a clicked row.
 */
public class ProNaloziArrayAdapter extends ArrayAdapter<ProNalogRow> {

    Context context;
    /**
     * The same list is passed to the superclass. getCount, getItem and getView read it directly,
     * so rows reflect its contents when the list view asks.
     */
    private List<ProNalogRow> dataList;

    public ProNaloziArrayAdapter(Context context, int resource, List<ProNalogRow> dataList) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ProNalogRow getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every column is set on each call, so a recycled view never shows text from its previous
        // row.
        ProNalogRow nalog = dataList.get(position);
        ViewHolder holder;

        // Only a new view is inflated and searched for its TextViews. A reused view gives back its
        // holder from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pronalog_red, null);

            holder = new ViewHolder();
            holder.colNalogKljuc = convertView.findViewById(R.id.colNalogKljuc);
            holder.colNalogBroj = convertView.findViewById(R.id.colNalogBroj);
            holder.colNalogDatum = convertView.findViewById(R.id.colNalogDatum);
            holder.colNalogTip = convertView.findViewById(R.id.colNalogTip);
            holder.colPartner = convertView.findViewById(R.id.colPartner);
            holder.colNapomena = convertView.findViewById(R.id.colNapomena);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The key is written as plain digits, e.g. 42 becomes "42", so the click handler can parse
        // it back with an int parse.
        holder.colNalogKljuc.setText(String.valueOf(nalog.Kljuc));
        // Builds "Godina/Dogadjaj-BrojNalog": year 5, event "PN" and number 17 give "5/PN-17".
        holder.colNalogBroj.setText(String.valueOf(nalog.Godina) + "/" + nalog.Dogadjaj + "-" + String.valueOf(nalog.BrojNalog));
        holder.colNalogDatum.setText(nalog.Datum);
        holder.colNalogTip.setText(String.valueOf(nalog.ProizvodnjaTip));
        // Partner code and name in one column: 102 and "Kupac" give "102 - Kupac".
        holder.colPartner.setText(String.valueOf(nalog.KupacSifra) + " - " + nalog.KupacNaziv);
        holder.colNapomena.setText(nalog.Napomena);

        return convertView;
    }

    /**
     * Holds the six TextViews of one row view and is created only when a view is inflated.
     */
    private class ViewHolder {
        TextView colNalogKljuc, colNalogBroj, colNalogDatum, colNalogTip, colPartner, colNapomena;
    }
}
