/*
 * Shows fixed-asset rows (OsRow) in a list and narrows them with a text filter. The rows on screen
 * live in osList. getCount, getItem, getItemId and getView all read osList rather than
 * ArrayAdapter's own storage. OSFilter builds a new list from origOSList on each constraint, and
 * publishResults swaps it into osList. resetData points osList back at the full list.
 */
package hr.talronor.warehouse.imovina;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import hr.talronor.warehouse.R;

import java.util.ArrayList;
import java.util.List;

public class OsArrayAdapter extends ArrayAdapter<OsRow> implements Filterable {
    Context context;
    private List<OsRow> osList;
    /**
     * Holds the full, unfiltered list. The constructor points both osList and origOSList at the
     * caller's list, so they share one list until a filter result replaces osList.
     */
    private List<OsRow> origOSList;
    private Filter osFilter;

    public OsArrayAdapter(Context context, int textViewResourceId, List<OsRow> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.osList = objects;
        this.origOSList = objects;
    }

    @Override
    public int getCount() {
        // Reads the current filter result, so the count shrinks while a constraint is active.
        return osList.size();
    }

    @Override
    public OsRow getItem(int position) {
        return osList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's hashCode, so ids depend on OsRow.hashCode and are not positional.
        return osList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        OsRow rowItem = osList.get(position);

        //inflacija layouta za stavku liste (jer prilagođeni adapter)
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A row view is inflated only when none is recycled. Its five TextViews are looked up once
        // and kept in the view's tag, so recycled views skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.os_red, null);
            viewHolder = new ViewHolder();
            viewHolder.txtBroj = convertView
                    .findViewById(R.id.colOSBroj);
            viewHolder.txtNaziv = convertView
                    .findViewById(R.id.colOSNaziv);
            viewHolder.txtBarkod = convertView
                    .findViewById(R.id.colOSBarkod);
            viewHolder.txtId = convertView
                    .findViewById(R.id.colOSId);
            viewHolder.txtOS = convertView
                    .findViewById(R.id.colOSos);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtBroj.setText(String.valueOf(rowItem.broj));
        viewHolder.txtNaziv.setText(rowItem.naziv);
        viewHolder.txtBarkod.setText(rowItem.barcode);
        viewHolder.txtId.setText(String.valueOf(rowItem.id));
        viewHolder.txtOS.setText(String.valueOf(rowItem.os));
        // Rows whose os value is 0 are highlighted yellow. The else branch resets the background
        // because a recycled view may still be yellow from an earlier row.
        if (rowItem.os == 0) {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorYellow, null));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    public void resetData() {
        // Only swaps the reference and does not call notifyDataSetChanged, so the view refreshes
        // on its next redraw or notification.
        osList = origOSList;
    }

    @Override
    public Filter getFilter() {
        // Created lazily on first request, and the same instance is returned afterwards.
        if (osFilter == null)
            osFilter = new OSFilter();

        return osFilter;
    }

    //filtriranje adaptera.
    private class OSFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            if (constraint != null && constraint.length() != 0) {
                // Matches against the full list, so each new constraint
                // searches all rows rather than the previous result.
                List<OsRow> sourceList = origOSList;
                List<OsRow> filterList = new ArrayList<>();
                for (OsRow stavkaI : sourceList) {
                    // Name and barcode match case-insensitively as substrings. broj is matched on
                    // its decimal text, so the constraint "12" keeps rows with broj 12 or 3120.
                    if (stavkaI.naziv.toUpperCase().contains(constraint.toString().toUpperCase())
                            || String.valueOf(stavkaI.broj).contains(constraint.toString().toUpperCase())
                            || stavkaI.barcode.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(stavkaI);
                    }
                }
                filterResults.values = filterList;
                filterResults.count = filterList.size();
            } else {
                // A null or empty constraint yields the full list, which brings every row back.
                filterResults.values = origOSList;
                filterResults.count = origOSList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches, the shown list becomes empty and the view is told its data
            // is invalid.
            if (results.count == 0) {
                osList = (List<OsRow>) results.values;
                notifyDataSetInvalidated();
            } else {
                osList = (List<OsRow>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    private class ViewHolder {
        TextView txtBroj;
        TextView txtNaziv;
        TextView txtBarkod;
        TextView txtOS;
        TextView txtId;
    }

}
