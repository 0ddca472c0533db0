/*
 * Adapts detail rows for a list view and shows a worker column only when prikaziRadnika is set.
 * The view reads reversList through the getCount and getItem overrides, while origReverslList
 * keeps the constructor's list for searching. updateListe swaps the shown rows directly. The
 * filter runs performFiltering off the UI thread and publishResults on it, which swaps reversList
 * and notifies the view. An empty search always restores the constructor's rows.
 */
package hr.talronor.warehouse.imovina;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.R;

import java.util.ArrayList;
import java.util.List;

public class OsRevIzdanoDetArrayAdapter extends ArrayAdapter<OsRevIzdanoRow> implements Filterable {
    Context context;

    /**
     * Both start as the same list reference; only reversList is ever reassigned, so
     * origReverslList stays the constructor's list.
     */
    private List<OsRevIzdanoRow> reversList;
    private List<OsRevIzdanoRow> origReverslList;

    private Filter reversFilter;
    private boolean prikaziRadnika;

    public OsRevIzdanoDetArrayAdapter(Context context, int resourceId, List<OsRevIzdanoRow> reversList, boolean prikaziRadnika) {
        super(context, resourceId, reversList);
        this.context = context;
        this.reversList = reversList;
        this.origReverslList = reversList;
        this.prikaziRadnika = prikaziRadnika;
    }

    /**
     * ArrayAdapter's own storage still holds the constructor list; these overrides make the view
     * follow reversList after filtering or updateListe.
     */
    @Override
    public int getCount() {
        return reversList.size();
    }

    @Override
    public OsRevIzdanoRow getItem(int position) {
        return reversList.get(position);
    }

    /**
     * The id is the row's hashCode, so rows with equal hash codes get equal ids.
     */
    @Override
    public long getItemId(int position) {
        return reversList.get(position).hashCode();
    }

    /**
     * Inflates a row only when no recycled view is given, and stores a ViewHolder in its tag so
     * later calls skip the findViewById lookups.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        OsRevIzdanoRow rowDetRevers = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.os_rev_izdano_detalj_row, null);

            holder = new ViewHolder();
            holder.colReversBrojReversa = convertView.findViewById(R.id.colReversBrojReversa);
            holder.colReversBroj = convertView.findViewById(R.id.colReversBroj);
            holder.colReversPoduzece = convertView.findViewById(R.id.colReversPoduzece);
            holder.colReversIdOs = convertView.findViewById(R.id.colReversIdOs);
            holder.colReversOs = convertView.findViewById(R.id.colReversOs);

            holder.colReversDatum = convertView.findViewById(R.id.colReversDatum);
            holder.colReversImovinaNaziv = convertView.findViewById(R.id.colReversImovinaNaziv);
            holder.colReversKolicina = convertView.findViewById(R.id.colReversKolicina);

            holder.colReversRadnik = convertView.findViewById(R.id.colReversRadnik);
            holder.colReversRadnikTxt = convertView.findViewById(R.id.colReversRadnikTxt);

            holder.colReversGUID = convertView.findViewById(R.id.colReversGUID);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.colReversBrojReversa.setText(String.valueOf(rowDetRevers.getBrojReversa()));
        holder.colReversIdOs.setText(String.valueOf(rowDetRevers.getIdOs()));
        holder.colReversOs.setText(String.valueOf(rowDetRevers.getOs()));

        holder.colReversBroj.setText(String.valueOf(rowDetRevers.getBrojOs()));
        holder.colReversPoduzece.setText(String.valueOf(rowDetRevers.getPoduzece()));

        holder.colReversGUID.setText(rowDetRevers.getGuidId());

        holder.colReversDatum.setText(rowDetRevers.getDatum());

        // Name and asset number are joined; for example, getOsNaziv "Drill" with getBrojOs 12
        // gives "Drill (12)".
        holder.colReversImovinaNaziv.setText(rowDetRevers.getOsNaziv() + " (" + rowDetRevers.getBrojOs() + ")");
        holder.colReversKolicina.setText(String.valueOf(rowDetRevers.getKolicina()));

        // jel rdanik ?
        if (prikaziRadnika) {
            // Both branches set both views because a recycled row may still carry the visibility
            // chosen for an earlier row.
            holder.colReversRadnikTxt.setVisibility(View.VISIBLE);
            holder.colReversRadnik.setVisibility(View.VISIBLE);

            holder.colReversRadnik.setText(rowDetRevers.getRadnikIme());
        } else {
            holder.colReversRadnikTxt.setVisibility(View.GONE);
            holder.colReversRadnik.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Restores the constructor's rows without notifying, so the list view redraws only on a later
     * notification.
     */
    public void resetData() {
        reversList = origReverslList;
    }

    public Filter getFilter() {
        if (reversFilter == null)
            reversFilter = new OsReversFilter();

        return reversFilter;
    }

    /**
     * The new list is shown at once, but origReverslList is kept, so a later empty search returns
     * to the constructor's rows.
     */
    public void updateListe(List<OsRevIzdanoRow> reversi) {
        this.reversList = reversi;
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView colReversBrojReversa;
        TextView colReversIdOs;
        TextView colReversPoduzece;
        TextView colReversOs;
        TextView colReversBroj;
        TextView colReversDatum;
        TextView colReversImovinaNaziv;
        TextView colReversKolicina;
        TextView colReversRadnik;
        TextView colReversRadnikTxt;

        TextView colReversGUID;

    }

    /*
     *  Objasnjenje date fora
     *  The filter uses CharSequence and FilterResults as arguments.
     *  Filters perform filtering asynchronously.
     *  When filtering is perform the new data (set of values) is in FilterResults object and is published in the user interface in the publishResults method.
     *
     *  The constraint argument of the performFiltering method contains the filtering data.
     *  In a dynamic search adapter, the constraint argument is the search text.
     *
     *  The publishResults method posts the new data set to the adapter
     *
     */

    private class OsReversFilter extends Filter {

        /**
         * Runs on a background thread; an empty or null constraint returns origReverslList itself,
         * not a copy, with its size as the count.
         */
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // ako je filter prazan, vrati pocetno stanje
            if (constraint == null || constraint.length() == 0) {
                results.values = origReverslList;
                results.count = origReverslList.size();
            }
            // u protivnom, obavi filtriranje
            else {
                // The constructor's list is searched, so searching after updateListe filters
                // the original rows, not the updated ones.
                List<OsRevIzdanoRow> nRevers = new ArrayList<OsRevIzdanoRow>();
                for (OsRevIzdanoRow row : origReverslList) {
                    // Worker names match by case-insensitive substring, but asset names match only
                    // when equal to the whole search text, ignoring case. Example: the search
                    // "lap" keeps a row whose upper-cased worker name contains "LAP", but a row
                    // that matches only through the asset "Laptop" needs the search "laptop".
                    if (row.getRadnikIme().toUpperCase().contains(constraint.toString().toUpperCase())
                            || row.getOsNaziv().toUpperCase().equals(constraint.toString().toUpperCase()))
                        nRevers.add(row);
                }
                results.values = nRevers;
                results.count = nRevers.size();
            }
            return results;
        }

        /**
         * Runs on the UI thread; reversList takes the result list, which for an empty search is
         * origReverslList itself.
         */
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When nothing matches, an empty list is shown.
            if (results.count == 0) {
                reversList = (List<OsRevIzdanoRow>) results.values;
                notifyDataSetChanged();
            } else {
                reversList = (List<OsRevIzdanoRow>) results.values; // has the filtered values */
                notifyDataSetChanged();  // notifies the data with new filtered values
            }
        }
    }

}
