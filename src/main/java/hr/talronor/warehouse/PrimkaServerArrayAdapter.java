/*
 * Shows PrimkaServerRow entries in a ListView and narrows them by typed text. dataList is what the
 * list displays, and origDataList keeps the full list passed to the constructor. The filter always
 * searches origDataList and replaces dataList with its result. getCount, getItem and getView all
 * read dataList, so they follow the latest filter result, while resetData points dataList back at
 * the full list.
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

public class PrimkaServerArrayAdapter extends ArrayAdapter<PrimkaServerRow> implements Filterable {
    Context context;
    private List<PrimkaServerRow> dataList;
    /**
     * This is the same list object as dataList at construction and is never reassigned, so every
     * filter starts from the full set.
     */
    private List<PrimkaServerRow> origDataList;
    /**
     * Created on first request and then reused.
     */
    private Filter clsFilter;

    private class ViewHolder {
        TextView txtId;
        TextView txtDokument;
        TextView txtDatum;
        TextView txtNapomena;
        TextView txtOpis;
        TextView txtTip;
        TextView txtStatus;
        TextView txtKljucNetis;
    }

    public PrimkaServerArrayAdapter(Context context, int resourceId, List<PrimkaServerRow> primka) {
        super(context, resourceId, primka);
        this.context = context;
        this.dataList = primka;
        this.origDataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public PrimkaServerRow getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // PrimkaServerRow does not override hashCode, so the id is identity-based and two rows
        // with equal fields still get different ids.
        return dataList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        PrimkaServerRow cijena = dataList.get(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A view is inflated only when there is no recycled one. The holder is cached in the tag,
        // so findViewById runs once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.primka_server_row, null);
            holder = new ViewHolder();
            holder.txtId = convertView.findViewById(R.id.colUlazId);
            holder.txtDokument = convertView.findViewById(R.id.colUlazDokument);
            holder.txtDatum = convertView.findViewById(R.id.colUlazDatum);
            holder.txtNapomena = convertView.findViewById(R.id.colUlazNapomena);
            holder.txtOpis = convertView.findViewById(R.id.colUlazOpis);
            holder.txtTip = convertView.findViewById(R.id.colUlazTip);
            holder.txtStatus = convertView.findViewById(R.id.colUlazStatus);
            holder.txtKljucNetis = convertView.findViewById(R.id.colUlazKljucNetis);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.txtId.setText(cijena.id);
        holder.txtDokument.setText(cijena.dokument_netis);
        holder.txtDatum.setText(cijena.datum);
        holder.txtNapomena.setText(cijena.napomena);
        holder.txtOpis.setText(cijena.ostalo);
        // Int fields go through String.valueOf because TextView.setText(int) would treat the
        // number as a string resource id.
        holder.txtTip.setText(String.valueOf(cijena.tip));
        holder.txtStatus.setText(String.valueOf(cijena.status_primke));
        holder.txtKljucNetis.setText(String.valueOf(cijena.kljuc_netis));

        return convertView;
    }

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

    private class DataAdapterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint restores the full list rather than matching nothing.
            if (constraint == null || constraint.length() == 0) {
                results.values = origDataList;
                results.count = origDataList.size();
            } else {
                // Filtriraj puni popis
                List coupFilteredData = new ArrayList();
                // napomena, ostalo and dokument_netis are compared in upper case. broj and datum
                // are matched against the upper-cased constraint without upper-casing themselves,
                // so "12" matches broj 3120, and digits are unaffected by case.
                for (final PrimkaServerRow data : origDataList) {
                    // Look for constraint in napomena, ostalo, dokument_netis, broj and datum
                    if (data.napomena.toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            data.ostalo.toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            data.dokument_netis.toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            String.valueOf(data.broj).contains(constraint.toString().toUpperCase()) ||
                            String.valueOf(data.datum).contains(constraint.toString().toUpperCase())) {
                        coupFilteredData.add(data);
                    }
                }
                results.values = coupFilteredData;
                results.count = coupFilteredData.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches, dataList becomes empty and the view is invalidated.
            dataList = (List<PrimkaServerRow>) results.values;
            if (results.count == 0) notifyDataSetInvalidated();
            else {
                notifyDataSetChanged();
            }
        }
    }
}
