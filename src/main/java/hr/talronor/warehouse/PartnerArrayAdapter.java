/*
 * Both lists start as the same list object passed to the constructor; publishing a filter result
 * points dataList at another list, while origDataList keeps pointing at the full set. getCount,
 * getItem, getItemId and getView all read dataList, so the base ArrayAdapter's own list plays no
 * part in what is shown. Filtering goes through one DataAdapterFilter, created the first time
 * getFilter is called.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;

import hr.talronor.warehouse.databinding.PartnerRowBinding;
import hr.talronor.warehouse.klase.Partner;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

/**
 * Partner list for PartneriSifarnik. origDataList is the full data set and dataList is what is
 * shown after filtering; getItem reads the shown list.
 */
public class PartnerArrayAdapter extends ArrayAdapter<Partner> implements Filterable {
    Context context;
    private List<Partner> dataList;
    private List<Partner> origDataList;
    private Filter clsFilter;

    public PartnerArrayAdapter(Context context, int resource, List<Partner> dataList) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
        // Same reference as dataList until the first filter result is published.
        this.origDataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Partner getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are partner keys (Kljuc), not positions.
        return dataList.get(position).Kljuc;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Partner partner = dataList.get(position);
        PartnerRowBinding binding;

        // A row is inflated only when there is no view to recycle; its binding is kept in the tag,
        // so recycled rows skip the view lookups.
        if (convertView == null) {
            binding = PartnerRowBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (PartnerRowBinding) convertView.getTag();
        }

        // The key column is read back by the item click in PartneriSifarnik.
        binding.colPartnerKljuc.setText(String.valueOf(partner.Kljuc));
        binding.colPartnerSifra.setText(String.valueOf(partner.Sifra));
        binding.colPartnerNaziv.setText(partner.Naziv);
        binding.colPartnerOib.setText(partner.OIB);
        // Street and place joined by a comma, each passed through ReplaceStringNull first.
        binding.colPartnerAdresa.setText(funkcije.ReplaceStringNull(partner.Ulica) + ", " + funkcije.ReplaceStringNull(partner.Mjesto));

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Created on the first request and reused afterwards.
        if (clsFilter == null)
            clsFilter = new DataAdapterFilter();

        return clsFilter;
    }

    private class DataAdapterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query shows the full list.
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = origDataList;
                filterResults.count = origDataList.size();
            } else {
                // Each query searches all rows, not the previous result: a case-insensitive
                // substring of the name.
                String filterPattern = constraint.toString().toUpperCase();
                List<Partner> list = new ArrayList<>();
                for (Partner partner : origDataList) {
                    // Names go through ReplaceStringNull before uppercasing; e.g. the query "ab"
                    // becomes "AB" and keeps a partner named "Drvo Abc".
                    if (funkcije.ReplaceStringNull(partner.Naziv).toUpperCase().contains(filterPattern)) {
                        list.add(partner);
                    }
                }
                filterResults.values = list;
                filterResults.count = list.size();
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter delivers results on the UI thread, where replacing dataList and notifying the
            // list view is allowed; performFiltering ran on a worker thread.
            dataList = (List<Partner>) results.values;
            notifyDataSetChanged();
        }
    }
}
