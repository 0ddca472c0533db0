/*
 * Supplies list rows for PilanaSpecifikacija records and narrows them by typed text. getCount,
 * getItem, getItemId and getView all read dataList. The filter always searches origDataList, and
 * its publishResults step replaces dataList with the result, so the visible rows follow the last
 * filter run. getView inflates specifikacija_row only when it is given no recycled view, and it
 * caches the row's six text views in a ViewHolder stored as the view's tag.
 */
package hr.talronor.warehouse.pilana.sifarnici;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;

import java.util.ArrayList;
import java.util.List;

public class SpecifikacijeArrayAdapter  extends ArrayAdapter<PilanaSpecifikacija> implements Filterable {

    Context context;
    /**
     * Rows currently shown. It starts as the constructor's list and is replaced by each filter
     * result or by resetData.
     */
    private List<PilanaSpecifikacija> dataList;
    /**
     * Full list used for filtering. Every filter pass starts from it, so narrowing from "ab" to
     * "abc" does not depend on the earlier result.
     */
    private List<PilanaSpecifikacija> origDataList;
    private Filter clsFilter;

    private static class ViewHolder {
        TextView colBrojSpecifikacije;
        TextView colDatum;
        TextView colPrateciDok;
        TextView colPartnerNaziv;
        TextView colKljuc;
        TextView colGuid;
    }

    public SpecifikacijeArrayAdapter(Context context, int textViewResourceId, List<PilanaSpecifikacija> items) {
        super(context, textViewResourceId, items);
        this.context = context;
        dataList = items;
        origDataList = items;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public PilanaSpecifikacija getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the record's own hashCode, not from its row position.
        return dataList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        PilanaSpecifikacija specifikacija = dataList.get(position);
        // A null convertView means there is no row to recycle, so the row is inflated and its
        // views are looked up once. Otherwise the holder stored in the tag already points at those
        // views.
        if (convertView == null) {
            LayoutInflater vie = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = vie.inflate(R.layout.specifikacija_row, null);
            holder = new ViewHolder();
            holder.colBrojSpecifikacije = vi.findViewById(R.id.colBrojSpecifikacije);
            holder.colPrateciDok = vi.findViewById(R.id.colPrateciDok);
            holder.colDatum = vi.findViewById(R.id.colDatum);
            holder.colPartnerNaziv = vi.findViewById(R.id.colPartnerNaziv);
            holder.colKljuc = vi.findViewById(R.id.colKljuc);
            holder.colGuid = vi.findViewById(R.id.colGuid);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // The header reads year / event / document number. For example, godina "25", dogadjaj "PR"
        // and brDok 12 give "25 / PR / 12".
        holder.colBrojSpecifikacije.setText(specifikacija.getGodina() + " / " + specifikacija.getDogadjaj() + " / " + String.valueOf(specifikacija.getBrDok()));
        holder.colDatum.setText("Datum: " + specifikacija.getDatum() + " ");
        holder.colPrateciDok.setText(specifikacija.getPrateciBrDok());
        String sifraPartner = "";
        // The code in parentheses is appended only when it is above zero: partner code 105 shows
        // "Name (105)", while 0 leaves just the name.
        if (specifikacija.getPartnerSifra()>0) sifraPartner = " (" + String.valueOf(specifikacija.getPartnerSifra()) + ")";
        holder.colPartnerNaziv.setText(specifikacija.getPartnerNaziv() + sifraPartner);
        holder.colKljuc.setText(String.valueOf(specifikacija.getKljuc()));
        holder.colGuid.setText(specifikacija.getGUID_spec());
        return vi;
    }

    public void resetData() {
        dataList = origDataList;
    }

    /**
     * One filter instance is created on first use and reused for all later calls.
     */
    public Filter getFilter() {
        if (clsFilter == null)
            clsFilter = new DataAdapterFilter();

        return clsFilter;
    }

    private class DataAdapterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // If there's nothing to filter on, return the original data for your list
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = origDataList;
                filterResults.count = origDataList.size();
            } else {
                List<PilanaSpecifikacija> filterResultsData = new ArrayList<PilanaSpecifikacija>();
                for (PilanaSpecifikacija data : origDataList) {
                    // A record matches when the typed text, compared in upper case, occurs
                    // anywhere in the partner name, date, event, partner code or document number.
                    // For example, "ab" matches a partner named "Tabla". The two numeric fields
                    // are matched as decimal strings.
                    if(    data.getPartnerNaziv().toUpperCase().contains(constraint.toString().toUpperCase())
                            || data.getDatum().toUpperCase().contains(constraint.toString().toUpperCase())
                            || data.getDogadjaj().toUpperCase().contains(constraint.toString().toUpperCase())
                            || String.valueOf(data.getPartnerSifra()).contains(constraint.toString().toUpperCase())
                            || String.valueOf(data.getBrDok()).toUpperCase().contains(constraint.toString().toUpperCase())
                            ) {
                        filterResultsData.add(data);
                    }
                }
                filterResults.values = filterResultsData;
                filterResults.count = filterResultsData.size();
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence contraint,
                                      FilterResults results) {
            // Either origDataList itself or the new subset becomes dataList, and
            // notifyDataSetChanged makes the list redraw through getCount and getView.
            dataList = (List<PilanaSpecifikacija>) results.values;
            notifyDataSetChanged();
        }
    }


}
