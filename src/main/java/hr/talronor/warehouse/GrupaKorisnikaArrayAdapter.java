/*
 * Backs a RecyclerView of groups, showing each group's name and id and passing tapped groups to an
 * ItemClickListener supplied by the caller. dataList is what is displayed and origDataList is the
 * full set. The filter always searches origDataList by case-insensitive substring of the name, and
 * its result replaces dataList. setData replaces both lists and refreshes the view.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.klase.GrupaKorisnika;

import java.util.ArrayList;
import java.util.List;

public class GrupaKorisnikaArrayAdapter extends RecyclerView.Adapter<GrupaKorisnikaArrayAdapter.ViewHolder> implements Filterable {

    private List<GrupaKorisnika> dataList;
    private List<GrupaKorisnika> origDataList;
    private Filter clsFilter;
    private ItemClickListener mItemClickListener;
    Context context;

    public GrupaKorisnikaArrayAdapter(Context context, List<GrupaKorisnika> objects, ItemClickListener itemClickListener) {
        this.context = context;
        dataList = objects;
        // Both fields start as the same list; filtering assigns a new list to dataList, so the
        // caller's list is not modified.
        origDataList = objects;
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        public void onItemClick(GrupaKorisnika item);
    }

    @Override
    public GrupaKorisnikaArrayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grupa_korisnika_row, parent, false);
        GrupaKorisnikaArrayAdapter.ViewHolder vh = new GrupaKorisnikaArrayAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(GrupaKorisnikaArrayAdapter.ViewHolder holder, int position) {
        GrupaKorisnika item = dataList.get(position);
        holder.naziv.setText(item.getNaziv());
        holder.sifra.setText(item.getGrupaID());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void resetData() {
        // Copies the full list back into dataList but does not notify, so the caller must refresh
        // the view.
        dataList = new ArrayList<GrupaKorisnika>(origDataList);
    }

    public void setData(List<GrupaKorisnika> objects) {
        this.origDataList = objects;
        this.dataList = objects;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView sifra;
        private final TextView naziv;

        public ViewHolder(View view) {
            super(view);

            sifra = view.findViewById(R.id.colSifra);
            naziv = view.findViewById(R.id.colNaziv);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs while the item is being removed or re-laid out; such taps are
            // dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The position is read from dataList, so after filtering it maps to the visible group
            // and not to one in the full list.
            GrupaKorisnika datasetItem = dataList.get(position);
            mItemClickListener.onItemClick(datasetItem);
        }
    }

    @Override
    public Filter getFilter() {

        if (clsFilter == null) {
            clsFilter = (Filter) new DataAdapterFilter();
        }

        return clsFilter;
    }

    private class DataAdapterFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults rez = new FilterResults();

            if (constraint != null && constraint.length() != 0) {

                List<GrupaKorisnika> izvor = new ArrayList<GrupaKorisnika>(origDataList);

                List<GrupaKorisnika> lista = new ArrayList<GrupaKorisnika>();
                for (GrupaKorisnika row : izvor) {
                    // Both sides are uppercased, so "ab" matches a name such as "Labos".
                    if (row.getNaziv().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        lista.add(row);
                    }
                }

                rez.values = lista;
                rez.count = lista.size();

            } else {

                // A null or empty query restores the full list itself rather than a copy.
                rez.values = origDataList;
                rez.count = origDataList.size();
            }
            return rez;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread, so the swap and the refresh do not race with
            // binding.
            dataList = (List<GrupaKorisnika>) results.values;
            GrupaKorisnikaArrayAdapter.this.notifyDataSetChanged();
        }
    }
}
