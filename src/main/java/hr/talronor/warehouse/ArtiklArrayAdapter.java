/*
 * List adapter that shows article rows and narrows them by a text query. It keeps two list
 * references: origArtiklList, the full set last given to setData, and artiklList, the set
 * currently shown, which getCount, getItem, getItemId and getView read. The inner ArtiklFilter
 * always builds its matches from the full set, and publishResults points artiklList at them.
 * setData replaces both lists, which drops any active filter.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

public class ArtiklArrayAdapter extends ArrayAdapter<ArtiklRow> implements Filterable {
    Context context;
    /**
     * Starts as the same list object as origArtiklList; only publishResults and resetData point it
     * elsewhere.
     */
    private List<ArtiklRow> artiklList;
    private List<ArtiklRow> origArtiklList;
    private Filter artiklFilter;

    public ArtiklArrayAdapter(Context context, int resource, List<ArtiklRow> artiklList) {
        super(context, resource, artiklList);
        this.context = context;
        this.artiklList = artiklList;
        this.origArtiklList = artiklList;
    }

    @Override
    public int getCount() {
        return artiklList.size();
    }

    @Override
    public ArtiklRow getItem(int position) {
        return artiklList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // ArtiklRow does not override hashCode, so the id comes from object identity, not from the
        // row's field values.
        return artiklList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArtiklRow artikl = artiklList.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;

        // Inflates the row layout only when no recycled view is passed in, and caches its three
        // TextViews in the view's tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.artikl_red, null);
            viewHolder = new ViewHolder();
            viewHolder.txtArtikl = convertView.findViewById(R.id.colArtiklArt);
            viewHolder.txtNaziv = convertView.findViewById(R.id.colNazivArt);
            viewHolder.txtCijena = convertView.findViewById(R.id.colCijenaArt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtArtikl.setText(String.valueOf(artikl.artikl));
        // For example, a row with naziv Mlijeko, artikl 1001 and jmj L shows as Mlijeko (1001 JM:
        // L).
        viewHolder.txtNaziv.setText(artikl.naziv + " (" + artikl.artikl +  " JM: " + artikl.jmj + ")");
        viewHolder.txtCijena.setText(funkcije.formatHRiznos(artikl.cijena,false,2));

        return convertView;
    }

    /**
     * Points the shown list back at the full set without notifying observers, so the view changes
     * only after the next notify call.
     */
    public void resetData() {
        artiklList = origArtiklList;
    }

    public void setData(List<ArtiklRow> artikli) {
        origArtiklList = artikli;
        artiklList = artikli;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        if (artiklFilter == null)
            artiklFilter = new ArtiklFilter();

        return artiklFilter;
    }

    private class ViewHolder {
        TextView txtArtikl;
        TextView txtNaziv;
        TextView txtCijena;
    }

    private class ArtiklFilter extends Filter {

        /**
         * Runs on the Filter's worker thread; a null or empty query returns the full set,
         * otherwise a new list of the matching rows.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<ArtiklRow> filteredResults = null;

            if (constraint == null || (constraint.length() == 0)) {
                filterResults.values = origArtiklList;
                filterResults.count = origArtiklList.size();
            } else {
                // Search the full set, so each query searches all rows and not the previous result.
                filteredResults = new ArrayList<>();

                for (ArtiklRow artikl : origArtiklList) {
                    // The name matches on a case-insensitive substring, but the barcode only on a
                    // case-insensitive exact match, so the query MLI finds Mlijeko while a partial
                    // barcode finds nothing.
                    if (artikl.naziv.toUpperCase().contains(constraint.toString().toUpperCase()) ||
                        artikl.barcode.toUpperCase().equals(constraint.toString().toUpperCase())){
                        //dodaj u filtrirani dio
                        filteredResults.add(artikl);
                    }
                }
                filterResults.values = filteredResults;
                filterResults.count = filteredResults.size();
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Zero matches show the empty result and invalidate the view.
            if (results.count == 0){
                artiklList = (List<ArtiklRow>) results.values;
                notifyDataSetInvalidated();
            } else {
                artiklList = (List<ArtiklRow>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
