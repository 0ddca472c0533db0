/*
 * Shows inventory rows in a ListView and filters them by text. It overrides count, item and
 * getView to read from dataList instead of the list kept by ArrayAdapter. Filtering always starts
 * from origDataList and swaps the match list into dataList. resetData puts the full list back. Row
 * views are reused through a ViewHolder stored in each view's tag.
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

public class InventuraArrayAdapter extends ArrayAdapter<InventuraRow> implements Filterable {
    Context context;
    private List<InventuraRow> dataList;
    private List<InventuraRow> origDataList;
    private Filter clsFilter;

    public InventuraArrayAdapter(Context context, int resource, List<InventuraRow> objects) {
        super(context, resource, objects);
        this.context = context;
        // Both fields start as the caller's list; filtering only reassigns dataList, so
        // origDataList keeps every row.
        dataList = objects;
        origDataList = objects;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public InventuraRow getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is the row's hashCode, so two rows with equal hashes get the same id.
        return dataList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        InventuraRow palePodaci = dataList.get(position);
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            // Inflated without a parent, so size attributes set on the row layout's root are not
            // applied.
            view = layoutInflater.inflate(R.layout.inventura_row, null);
            holder = new ViewHolder();
            holder.txtId = view.findViewById(R.id.colInvId);
            holder.txtBroj = view.findViewById(R.id.colInvBroj);
            holder.txtDatum = view.findViewById(R.id.colInvDatum);
            holder.txtNapomena = view.findViewById(R.id.colInvNapomena);
            holder.txtTip = view.findViewById(R.id.colInvTip);
            holder.txtStatus = view.findViewById(R.id.colInvStatus);
            holder.txtPoduzece = view.findViewById(R.id.colInvPoduzece);
            holder.txtTipImovine = view.findViewById(R.id.colInvTipImovine);

            view.setTag(holder);
        } else {
            // A recycled view already holds its looked-up TextViews, so findViewById runs only
            // once per created view.
            holder = (ViewHolder) view.getTag();
        }

        holder.txtId.setText(palePodaci.id);
        holder.txtBroj.setText(String.valueOf(palePodaci.broj));
        holder.txtDatum.setText(palePodaci.datum);
        holder.txtNapomena.setText(palePodaci.napomena);
        holder.txtTip.setText(String.valueOf(palePodaci.tip));
        holder.txtStatus.setText(String.valueOf(palePodaci.status_izd));
        holder.txtPoduzece.setText(palePodaci.poduzeceNaziv);
        holder.txtTipImovine.setText(palePodaci.tipImovine);

        return view;
    }

    private class ViewHolder {
        TextView txtId, txtBroj ,txtDatum,txtNapomena,txtTip,txtStatus,txtPoduzece,txtTipImovine;
    }

    public void resetData() {
        // Restores the full list without notifying, so the ListView keeps showing the filtered
        // rows until something refreshes it.
        dataList = origDataList;
    }

    @Override
    public Filter getFilter() {

        if (clsFilter == null) {
            clsFilter = new DataAdapterFilter();
        }

        return clsFilter;
    }

    private class DataAdapterFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults rez = new FilterResults();

            if (constraint != null && constraint.length() != 0) {

                // The full list is read directly without copying; the filter only reads it.
                List<InventuraRow> izvor = origDataList;

                List<InventuraRow> lista = new ArrayList<InventuraRow>();
                for (InventuraRow row : izvor) {
                    //Filtriraj po napomeni, broju i datumu
                    if (row.napomena.toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            String.valueOf(row.broj).contains(constraint.toString().toUpperCase()) ||
                            String.valueOf(row.datum).contains(constraint.toString().toUpperCase())
                            ) {
                        lista.add(row);
                    }
                }

                rez.values = lista;
                rez.count = lista.size();

            } else {

                // A null or empty query returns the full list, which ends any filtering.
                rez.values = origDataList;
                rez.count = origDataList.size();
            }
            return rez;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // With no matches, dataList takes the empty result and only an invalidation is signalled.
            if (results.count == 0) {
                dataList = (List<InventuraRow>) results.values;
                InventuraArrayAdapter.this.notifyDataSetInvalidated();
            } else {
                // Any non-empty match list replaces dataList and the view is redrawn.
                dataList = (List<InventuraRow>) results.values;
                InventuraArrayAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
