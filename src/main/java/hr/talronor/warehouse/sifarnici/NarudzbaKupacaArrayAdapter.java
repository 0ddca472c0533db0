/*
 * Shows customer order rows in a list and narrows them by a search text. The constructor keeps the
 * given list in two fields: origDataList as the full set and dataList as the rows on screen, both
 * the same list at first. getCount, getItem, getItemId and getView all read dataList. The filter
 * from getFilter scans origDataList off the UI thread, and publishResults swaps dataList and
 * refreshes the view. resetData points dataList back at the full set without refreshing the list.
 */
package hr.talronor.warehouse.sifarnici;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.klase.NarudzbaKupacDas;

import java.util.ArrayList;
import java.util.List;

public class NarudzbaKupacaArrayAdapter extends ArrayAdapter<NarudzbaKupacDas> implements Filterable {
    private List<NarudzbaKupacDas> dataList;
    private List<NarudzbaKupacDas> origDataList;
    private Filter clsFilter;
    Context context;

    public NarudzbaKupacaArrayAdapter(Context context, int resource, List<NarudzbaKupacDas> objects) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        this.origDataList=objects;
    }
    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public NarudzbaKupacDas getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the row object's hashCode rather than from its position in the visible
        // list.
        return this.dataList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final NarudzbaKupacDas data = dataList.get(position); // narudzba pozicije [position]

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;
        // A recycled row view already carries its ViewHolder in the tag, so the lookups by id run
        // only once for each inflated row.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.nar_kupaca_das_row, null);

            holder = new ViewHolder();
            holder.colKljuc = convertView.findViewById(R.id.colKljuc);
            holder.colPartnerNaziv = convertView.findViewById(R.id.colPartnerNaziv);
            holder.colPartnerSifra = convertView.findViewById(R.id.colPartnerSifra);
            holder.colPartnerOib = convertView.findViewById(R.id.colPartnerOib);
            holder.colBrNarudzbeKupca = convertView.findViewById(R.id.colBrNarudzbeKupca);
            holder.colDatDok = convertView.findViewById(R.id.colDatDok);
            holder.colOpis = convertView.findViewById(R.id.colOpis);
            holder.colNetisBrNarudzbe = convertView.findViewById(R.id.colNetisBrNarudzbe);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.colKljuc.setText(String.valueOf(data.getKljuc()));
        // Example: name ACME and code 15 show as ACME(15); the code is also shown on its own in
        // colPartnerSifra.
        holder.colPartnerNaziv.setText(data.getPartner_naziv() + "(" + data.getPartner_sifra() + ")" );
        holder.colBrNarudzbeKupca.setText(data.getBroj_narudzbe_kupac());
        holder.colPartnerSifra.setText("Šifra: " + data.getPartner_sifra());
        holder.colPartnerOib.setText("  OIB: " + data.getPartner_oib());
        // An empty or null date clears the text, because a recycled row may still show the date of
        // the order it held before.
        if(!TextUtils.isEmpty(data.getDat_dok()))
            holder.colDatDok.setText("  Dat: " + data.getDat_dok());
        else
            holder.colDatDok.setText("");
        holder.colOpis.setText(data.getOpis());
        holder.colNetisBrNarudzbe.setText("NETIS narudžba: " + data.getBr_nar());

        return convertView;
    }

    /**
     * No notifyDataSetChanged is called here, so the list shows the full set only after a later
     * refresh.
     */
    public void resetData() {
        dataList = origDataList;
    }


    private class ViewHolder {
        TextView colKljuc;
        TextView colPartnerNaziv;
        TextView colPartnerSifra;
        TextView colPartnerOib;
        TextView colBrNarudzbeKupca;
        TextView colDatDok;
        TextView colOpis;
        TextView colNetisBrNarudzbe;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on the first request and reused for every later one.
        if(clsFilter==null)
            clsFilter = new DataAdapterFilter();

        return clsFilter;
    }

    private class DataAdapterFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults oReturn = new FilterResults();
            // A null or empty text returns the full set, which undoes any earlier filtering.
            if (constraint != null && constraint.length() != 0) {

                List<NarudzbaKupacDas> clsFilter = new ArrayList<NarudzbaKupacDas>();

                // Each row is added at most once, because the first field that matches wins.
                // Matching ignores case. Name, OIB, code, order number and description only need
                // to contain the text, while the customer's order number must equal it as a whole.
                // Example: the text ac matches a partner named ACME, but a customer order number
                // AC-1 is matched only by ac-1.
                for (NarudzbaKupacDas row : origDataList) {
                    if(row.getPartner_naziv().toUpperCase().contains(constraint.toString().toUpperCase()))
                        clsFilter.add(row);
                    else if(row.getPartner_oib().toUpperCase().contains(constraint.toString().toUpperCase()))
                        clsFilter.add(row);
                    else if(row.getPartner_sifra().toUpperCase().contains(constraint.toString().toUpperCase()))
                        clsFilter.add(row);
                    else if(row.getBr_nar().toUpperCase().contains(constraint.toString().toUpperCase()))
                        clsFilter.add(row);
                    else if(row.getOpis().toUpperCase().contains(constraint.toString().toUpperCase()))
                        clsFilter.add(row);
                    else if(row.getBroj_narudzbe_kupac().toUpperCase().equals(constraint.toString().toUpperCase()))
                        clsFilter.add(row);
                }

                oReturn.values = clsFilter;
                oReturn.count = clsFilter.size();
            }
            else {
                oReturn.values = origDataList;
                oReturn.count = origDataList.size();
            }
            return oReturn;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. results.values is either the new filtered list or
            // origDataList itself.
            dataList = (List<NarudzbaKupacDas>)results.values;
            notifyDataSetChanged();
        }
    }
}
