/*
 * Shows a list of Stol records in rows and filters them by partner name or description. The
 * constructor stores the same list as both the visible list and the original. The filter builds a
 * new list of matches and swaps it in as dataList, and resetData swaps the original back.
 * getCount, getItem, getItemId and getView read dataList, so the rows shown follow the last filter
 * result.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.klase.Stol;

import java.util.ArrayList;
import java.util.List;

public class StolArrayAdapter extends ArrayAdapter<Stol> implements Filterable {

    Context context;
    /**
     * The visible list, which filter results replace, so it can differ from the list passed to
     * ArrayAdapter.
     */
    private List<Stol> dataList;
    private List<Stol> origDataList;
    private DataAdapterFilter clsFilter;
    /**
     * Created empty and returned by getSelectedIds; this class never writes to it.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public StolArrayAdapter(Context context, int resource,List<Stol> dataList)
    {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
        this.origDataList=dataList;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Stol getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from hashCode, so two items with equal hash codes share an id.
        return dataList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Stol clsStol = dataList.get(position);

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A row is inflated only when no recycled view is passed in. The ViewHolder kept as its
        // tag avoids repeated findViewById calls on reuse.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.stol_server_row, null);
            // Locate the TextViews in the row layout
            holder = new ViewHolder();
            holder.txtKljuc = convertView.findViewById(R.id.colStolKljuc);
            holder.txtStol = convertView.findViewById(R.id.colStolBroj);
            holder.txtDatum = convertView.findViewById(R.id.colStolDatum);
            holder.txtOpis = convertView.findViewById(R.id.colStolOpis);
            holder.txtOtvoren = convertView.findViewById(R.id.colStolOtvoren);
            holder.txtPartner = convertView.findViewById(R.id.colStolPartner);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtKljuc.setText(String.valueOf(clsStol.getKljuc()));
        holder.txtStol.setText(String.valueOf(clsStol.getStol()));
        // Values below 2, such as 0 or 1, show the number in red, and 2 and above show it in blue.
        // Both branches set a color, so a recycled row never keeps the previous row's color.
        if (clsStol.getPreneseno()<2) holder.txtStol.setTextColor(Color.RED); else holder.txtStol.setTextColor(Color.BLUE);
        holder.txtDatum.setText(clsStol.getDat_vrij());
        holder.txtOpis.setText(clsStol.getOpis());
        holder.txtOtvoren.setText(String.valueOf(clsStol.getOtvoren()));
        holder.txtPartner.setText(String.valueOf(clsStol.getPartner_naziv()));

        return convertView;
    }

    private class ViewHolder
    {
        TextView txtKljuc,txtStol,txtDatum,txtOpis,txtOtvoren,txtPartner;
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Only swaps the reference back; it sends no change notification itself.
     */
    public void resetData() {
        dataList = origDataList;
    }


    @Override
    public Filter getFilter() {
        if (clsFilter == null) {
            clsFilter = new DataAdapterFilter();
        }

        return clsFilter;
    }

    private class DataAdapterFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults fRes = new FilterResults();
            // The match is a case-insensitive substring test on partner name or description. For
            // example, constraint "ab" matches the description "Table AB". A null or empty
            // constraint returns the original list unchanged.
            if(constraint != null && constraint.length() != 0)
            {
                List<Stol> fullList = origDataList;
                List<Stol> lstData = new ArrayList<Stol>();
                for (Stol clsStol: fullList) {
                    if (clsStol.getPartner_naziv().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            clsStol.getOpis().toUpperCase().contains(constraint.toString().toUpperCase()))
                    {
                        lstData.add(clsStol);
                    }
                }
                fRes.values = lstData;
                fRes.count = lstData.size();
            }
            else
            {
                // add original
                fRes.values = origDataList;
                fRes.count = origDataList.size();
            }
            return fRes;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Now we have to inform the adapter about the new list filtered
            if (results.count == 0) {
                // Both branches replace dataList first. An empty result invalidates the view, and
                // any other result notifies it of a change.
                dataList = (List<Stol>)results.values;
                notifyDataSetInvalidated();
            } else {
                dataList = (List<Stol>)results.values;
                notifyDataSetChanged();
            }
        }
    }
}
