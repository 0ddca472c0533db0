/*
 * Backs a ListView of SifraRow items and narrows them by a text filter. The constructor stores the
 * given list both as the shown list and as the original. SifraFilter builds a new list from the
 * original, and publishResults swaps it in as the shown list. getCount, getItem and getView all
 * read the shown list, so the ListView sees only matching rows. Each row view is inflated from
 * sifra_red and reuses a ViewHolder kept in the view's tag.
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

import hr.talronor.warehouse.klase.SifraRow;

import java.util.ArrayList;
import java.util.List;

public class SifraArrayAdapter extends ArrayAdapter<SifraRow> implements Filterable {
    Context context;
    /**
     * Rows currently shown; the filter replaces it with its result list.
     */
    private List<SifraRow> sifraList;
    /**
     * Full list passed to the constructor; every filter pass starts from it, and filtering reads
     * it without changing it.
     */
    private List<SifraRow> origSifraList;
    private Filter sifraFilter;

    public SifraArrayAdapter(Context context, int resId,
                             List<SifraRow> sifraList) {
        super(context, resId, sifraList);
        this.context = context;
        this.sifraList = sifraList;
        this.origSifraList = sifraList;
    }

    @Override
    public int getCount() {
        // Counts the shown, possibly filtered list rather than the superclass's list, so only
        // matching rows are displayed.
        return sifraList.size();
    }

    @Override
    public SifraRow getItem(int position) {
        return sifraList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row object's hashCode, not its position.
        return sifraList.get(position).hashCode();
    }

    private class ViewHolder {
        TextView txtId;
        TextView txtInd;
        TextView txtSifra;
        TextView txtNaziv;
        TextView txtDodatno;
        TextView txtDodatno2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        SifraRow rowItem = sifraList.get(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // A sifra_red view is inflated only when no recycled view is passed in; the holder
            // caches its six TextViews in the tag so recycled views skip the lookups.
            convertView = mInflater.inflate(R.layout.sifra_red, null);
            holder = new ViewHolder();
            holder.txtId = convertView.findViewById(R.id.txtId);
            holder.txtInd = convertView.findViewById(R.id.txtInd);
            holder.txtSifra = convertView.findViewById(R.id.txtSifra);
            holder.txtNaziv = convertView.findViewById(R.id.txtNaziv);
            holder.txtDodatno = convertView.findViewById(R.id.txtDodatno);
            holder.txtDodatno2 = convertView.findViewById(R.id.txtDodatno2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtId.setText(rowItem.id);
        holder.txtInd.setText(rowItem.ind);
        holder.txtSifra.setText(rowItem.sifra);
        // The name line repeats the code in parentheses, e.g. naziv "Drill" and sifra "12" show
        // "Drill (12)".
        holder.txtNaziv.setText(rowItem.naziv + " (" + rowItem.sifra +")");
        holder.txtDodatno.setText(rowItem.dodatno);
        holder.txtDodatno2.setText(rowItem.dodatno2);

        return convertView;
    }

    public void resetData() {
        // Restores the full list without calling notifyDataSetChanged, so the ListView is not told
        // of the change.
        sifraList = origSifraList;
    }

    /*
     * We create our filter
     */

    @Override
    public Filter getFilter() {
        // A single filter instance is created on first use and then reused.
        if (sifraFilter == null)
            sifraFilter = new SifraFilter();

        return sifraFilter;
    }

    private class SifraFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // We implement here the filter logic
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                results.values = origSifraList;
                results.count = origSifraList.size();
            }
            else {
                // We perform filtering operation
                List<SifraRow> allRows = origSifraList;
                List<SifraRow> tmplstItems = new ArrayList<SifraRow>();

                for (SifraRow sifra : allRows) {
                    // A row matches when its naziv contains the text or its sifra equals it, both
                    // compared in upper case; e.g. "12" matches sifra "12" but not "123" unless
                    // the naziv contains "12".
                    if ((sifra.naziv.toUpperCase().contains(constraint.toString().toUpperCase()))
                            || (sifra.sifra.toUpperCase().equals(constraint.toString().toUpperCase())))
                        tmplstItems.add(sifra);
                }

                results.values = tmplstItems;
                results.count = tmplstItems.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches the empty list is kept and the view is invalidated; otherwise the
            // ListView is told that the data changed.
            sifraList = (List<SifraRow>) results.values;
            if (results.count == 0)
                notifyDataSetInvalidated();
            else {
               sifraList = (List<SifraRow>) results.values;
                notifyDataSetChanged();
            }
        }
    }

}
