/*
 * Shows a filterable list of event items, each with a code and a name from SpinnerItem, and
 * reports the tapped item through ItemClickListener. Two list references are kept.
 * origDogadajItems is fixed at construction and is the source every filter pass searches.
 * dogadajItems is what the rows currently show, and filter results, refill or resetData replace
 * it. Filtering goes through the Android Filter returned by getFilter, whose results are published
 * back into dogadajItems before the list is redrawn.
 */
package hr.talronor.warehouse.pilana.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.klase.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

public class DogadajiArrayAdapter extends RecyclerView.Adapter<DogadajiArrayAdapter.ViewHolder> implements Filterable {
    private List<SpinnerItem> dogadajItems;
    private Filter filter;
    /**
     * Set once from the constructor; refill does not change it, so later filtering still searches
     * the constructor's list.
     */
    private List<SpinnerItem> origDogadajItems;

    Context context;
    private ItemClickListener mItemClickListener;

    public DogadajiArrayAdapter(Context context, List<SpinnerItem> dogadajItems, ItemClickListener mItemClickListener) {

        this.context = context;
        this.dogadajItems = dogadajItems;
        this.origDogadajItems = dogadajItems;
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public DogadajiArrayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pilana_dogadaj_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DogadajiArrayAdapter.ViewHolder holder, int position) {
        holder.sifra.setText(dogadajItems.get(position).id);
        holder.naziv.setText(dogadajItems.get(position).name);
    }

    @Override
    public int getItemCount() {
        return dogadajItems.size();
    }

    public void addItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void refill(List<SpinnerItem> dogadajItems) {
        this.dogadajItems = dogadajItems;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView sifra, naziv;

        public ViewHolder(View view) {
            super(view);

            sifra = view.findViewById(R.id.dogadajSifra);
            naziv = view.findViewById(R.id.dogadajNaziv);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Returns early while this row has no settled adapter position, for example during a
            // pending data change, so no stale index reaches the list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            SpinnerItem item = dogadajItems.get(position);
            mItemClickListener.onItemClick(item);
        }
    }

    public interface ItemClickListener {
        void onItemClick(SpinnerItem item);
    }

    /**
     * Points the shown list back at the constructor's list without sending a change notification.
     */
    public void resetData() {
        dogadajItems = origDogadajItems;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused by later calls.
        if (filter == null)
            filter = new DataAdapterFilter();
        return filter;
    }

    private class DataAdapterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // performFiltering runs on a background thread, so it only builds a new list and
            // leaves the assignment to dogadajItems to publishResults on the UI thread.
            FilterResults results = new FilterResults();

            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                results.values = origDogadajItems;
                results.count = origDogadajItems.size();
            } else {

                // We perform filtering operation
                List<SpinnerItem> nDataList = new ArrayList<SpinnerItem>();
                for (SpinnerItem p : origDogadajItems) {
                    // Case-insensitive substring match on either the name or the code: the
                    // constraint "ab" keeps an item named "Trabo" because "TRABO" contains "AB".
                    if (p.name.toUpperCase().contains(constraint.toString().toUpperCase())
                            || p.id.toUpperCase().contains(constraint.toString().toUpperCase())
                    )
                        nDataList.add(p);
                }

                results.values = nDataList;
                results.count = nDataList.size();

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            dogadajItems = (List<SpinnerItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
