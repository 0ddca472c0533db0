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
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for OsRevIzdanoRow that filters rows by a case-insensitive substring match on
 * worker name or asset name.
 */
public class OsRevIzdanoArrayAdapter extends ArrayAdapter<OsRevIzdanoRow> implements Filterable {
    Context context;

    private List<OsRevIzdanoRow> reversList;
    private List<OsRevIzdanoRow> origReverslList;

    private Filter reversFilter;

    public OsRevIzdanoArrayAdapter(Context context, int resourceId, List<OsRevIzdanoRow> reversList) {
        super(context, resourceId, reversList);
        this.context = context;
        this.reversList = reversList;
        // Both fields point to the same list passed in. The original reference is what an empty
        // constraint and resetData return to.
        this.origReverslList = reversList;

    }

    @Override
    public int getCount() {
        return reversList.size();
    }

    @Override
    public OsRevIzdanoRow getItem(int position) {
        return reversList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only as distinct as the rows' hash codes.
        return reversList.get(position).hashCode();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        OsRevIzdanoRow rowRevers = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.os_rev_izdano_row, null);

            holder = new ViewHolder();
            holder.colReversPoduzece = convertView.findViewById(R.id.colReversPoduzece);
            holder.colReversPoduzeceNaziv = convertView.findViewById(R.id.colReversPoduzeceNaziv);
            holder.colReversRadnik = convertView.findViewById(R.id.colReversRadnik);
            holder.colReversRadnikNaziv = convertView.findViewById(R.id.colReversRadnikNaziv);
            holder.colReversOs = convertView.findViewById(R.id.colReversOs);
            holder.colReversGUID = convertView.findViewById(R.id.colReversGUID);
            holder.colReversTipImovineNaziv = convertView.findViewById(R.id.colReversTipImovineNaziv);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Shows the name followed by the number in brackets, e.g. a name with company 12 shows as
        // "Name (12)".
        holder.colReversPoduzeceNaziv.setText(rowRevers.getPoduzeceNaziv() + " (" + rowRevers.getPoduzece() + ")");
        holder.colReversPoduzece.setText(String.valueOf(rowRevers.getPoduzece()));

        holder.colReversRadnikNaziv.setText(rowRevers.getRadnikIme() + " (" + rowRevers.getRadnik() + ")");
        holder.colReversRadnik.setText(String.valueOf(rowRevers.getRadnik()));

        holder.colReversOs.setText(String.valueOf(rowRevers.getOs()));
        holder.colReversGUID.setText(rowRevers.getGuidId());

        holder.colReversTipImovineNaziv.setText(funkcije.TipImovine(rowRevers.getOs()));

        return convertView;
    }

    public void resetData() {
        // Restores the full list reference without notifying the view.
        reversList = origReverslList;
    }

    public Filter getFilter() {
        if (reversFilter == null)
            reversFilter = new OsReversFilter();

        return reversFilter;
    }

    private class ViewHolder {
        TextView colReversPoduzece;
        TextView colReversPoduzeceNaziv;
        TextView colReversRadnik;
        TextView colReversRadnikNaziv;
        TextView colReversOs;
        TextView colReversTipImovineNaziv;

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

        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // ako je filter prazan, vrati pocetno stanje
            if (constraint == null || constraint.length() == 0) {
                results.values = origReverslList;
                results.count = origReverslList.size();
            }
            // u protivnom, obavi filtriranje
            else {
                // Each search reads from the full list so it starts from all rows, not from
                // the previous search's result.
                List<OsRevIzdanoRow> nRevers = new ArrayList<>();
                for (OsRevIzdanoRow row : origReverslList) {
                    // Both sides are upper-cased, so "ana" matches "IVANA". The constraint is
                    // converted again for every row and field.
                    if (funkcije.ReplaceStringNull(row.getRadnikIme()).toUpperCase().contains(constraint.toString().toUpperCase())
                            || funkcije.ReplaceStringNull(row.getOsNaziv()).toUpperCase().contains(constraint.toString().toUpperCase()))
                        nRevers.add(row);
                }
                results.values = nRevers;
                results.count = nRevers.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches the empty result is shown and the view is invalidated.
            if (results.count == 0) {
                reversList = (List<OsRevIzdanoRow>) results.values;
                notifyDataSetInvalidated();
            } else {
                // publishResults runs on the UI thread, so the displayed list is swapped here and
                // not in performFiltering.
                reversList = (List<OsRevIzdanoRow>) results.values; // has the filtered values */
                notifyDataSetChanged();  // notifies the data with new filtered values
            }
        }
    }

}
