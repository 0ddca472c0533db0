/*
 * Shows SmjestajnaJedinicaRow items in a list using the smjestajna_jedinica_row layout and filters
 * them by name. It keeps two references: origDataList, the full list given to the constructor, and
 * dataList, the list currently shown. getCount, getItem and getView read dataList. The filter
 * builds its results from origDataList and swaps them into dataList on the UI thread, while
 * resetData points dataList back at the full list.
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

import java.util.ArrayList;
import java.util.List;

public class SmjestajnaJedinicaArrayAdapter extends ArrayAdapter<SmjestajnaJedinicaRow> implements Filterable {

    Context context;
    /**
     * At construction, this and origDataList refer to the same list; only filtering and resetData
     * reassign it.
     */
    private List<SmjestajnaJedinicaRow> dataList = null;
    private List<SmjestajnaJedinicaRow> origDataList;

    /** The CLS filter. */
    private Filter clsFilter;

    public SmjestajnaJedinicaArrayAdapter(Context context, int textViewResourceId,
                                          List<SmjestajnaJedinicaRow> dataList) {
        super(context, textViewResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.origDataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public SmjestajnaJedinicaRow getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Uses the row's hashCode, which SmjestajnaJedinicaRow does not override, so the id depends on
     * the object instance rather than its fields.
     */
    @Override
    public long getItemId(int position) {
        return dataList.get(position).hashCode();
    }

    /**
     * Reuses a recycled view and the ViewHolder in its tag, so the four TextViews are looked up
     * only when a new row view is inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        SmjestajnaJedinicaRow rowItem = dataList.get(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.smjestajna_jedinica_row, null);
            holder = new ViewHolder();

            holder.txtSifra = convertView.findViewById(R.id.colSmjJedinicaSifra);
            holder.txtNaziv = convertView.findViewById(R.id.colSmjJedinicaNaziv);
            holder.txtLokacija = convertView.findViewById(R.id.colSmjJedinicaLokacija);
            holder.txtTip = convertView.findViewById(R.id.colSmjJedinicaTip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // String.valueOf shows a null code as the text "null" instead of failing.
        holder.txtSifra.setText(String.valueOf(rowItem.getSifra()));
        holder.txtNaziv.setText(rowItem.getNaziv());
        holder.txtLokacija.setText( rowItem.getLokacijaNaziv()  );
        holder.txtTip.setText(rowItem.getTipSmjJedinice());

        return convertView;
    }

    /**
     * Reset data.
     */
    public void resetData() {
        // Issues no change notification, so the list shows the full data only after the adapter is
        // next refreshed.
        dataList = origDataList;
    }

    /*
     * (non-Java)
     *
     * @see android.widget.Filterable#getFilter()
     */
    @Override
    public Filter getFilter() {
        // Creates one filter on first use and hands back the same instance afterwards.
        if (clsFilter == null)
            clsFilter = new DataAdapterFilter();
        return clsFilter;
    }

    /**
     * The Class DataAdapterFilter.
     */
    private class DataAdapterFilter extends Filter {

        /*
         * (non-Java)
         *
         * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // NOTE: this function is *always* called from a background worker
            // thread
            // and thus cannot update the UI from within this function.

            FilterResults results = new FilterResults();
            // Matches the text anywhere in naziv, ignoring case; for example, "reg" matches "Regal
            // A". A null or empty constraint returns the whole original list.
            if (constraint != null && constraint.length() != 0) {
                // constraint is not empty so perform filtering
                List<SmjestajnaJedinicaRow> filteredSmjestajna = new ArrayList<SmjestajnaJedinicaRow>();

                for (SmjestajnaJedinicaRow dataAdapter : origDataList) {
                    if (dataAdapter.getNaziv().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filteredSmjestajna.add(dataAdapter);
                    }
                }

                results.values = filteredSmjestajna;
                results.count = filteredSmjestajna.size();
            } else {
                results.values = origDataList;
                results.count = origDataList.size();
            }
            return results;
        }

        /*
         * (non-Java)
         *
         * @see
         * android.widget.Filter#publishResults(java.lang.CharSequence,
         * android.widget.Filter.FilterResults)
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // NOTE: this function is *always* called from the UI thread
            if (results.count == 0) {
                // Both branches install the results; zero matches invalidates the view, while any
                // other count just reports a change.
                dataList = (List<SmjestajnaJedinicaRow>) results.values;
                notifyDataSetInvalidated();
            } else {
                dataList = (List<SmjestajnaJedinicaRow>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The Class ViewHolder.
     */
    private class ViewHolder {
        TextView txtSifra;
        TextView txtNaziv;
        TextView txtLokacija;
        TextView txtTip;
    }
}
