/*
 * Shows RadnikItem rows with name and user number in a RecyclerView and narrows them by name as
 * the user types. origDataList keeps the full set and dataList keeps the rows shown. The filter
 * builds a new list of matches from origDataList and swaps it into dataList, which binding and
 * clicks then use. A tapped row is handed to the ItemClickListener passed in.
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

import hr.talronor.warehouse.klase.RadnikItem;

import java.util.ArrayList;
import java.util.List;

public class KorisniciArrayAdapter extends RecyclerView.Adapter<KorisniciArrayAdapter.ViewHolder> implements Filterable {
    private List<RadnikItem> dataList;
    private List<RadnikItem> origDataList;
    private KorisniciArrayAdapter.ItemClickListener mItemClickListener;
    private Filter clsFilter;
    Context context;

    public KorisniciArrayAdapter(Context c, List<RadnikItem> dataList, KorisniciArrayAdapter.ItemClickListener itemClickListener) {
        this.context = c;
        this.dataList = dataList;
        // Both fields point at the caller's list, not a copy, until a filter result or setData
        // replaces them.
        this.origDataList = dataList;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public KorisniciArrayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grupa_korisnika_row, parent, false);
        return new KorisniciArrayAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(KorisniciArrayAdapter.ViewHolder holder, int position) {
        // Rows are read from dataList, so positions follow the filtered list.
        holder.naziv.setText(dataList.get(position).getIme());
        holder.sifra.setText(dataList.get(position).getUserNo());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // reset data metoda
    public void resetData() {
        // Copies the full list into the shown one without notifying, so the view changes only
        // after a later notify call.
        this.dataList = new ArrayList<RadnikItem>(origDataList);
    }

    // metoda za setanje data informacija
    public void setData(List<RadnikItem> origDataList) {
        // Points both fields at the new list, which drops any filter result, then redraws every
        // row.
        this.origDataList = origDataList;
        this.dataList = origDataList;
        notifyDataSetChanged();
    }

    @Override
    public android.widget.Filter getFilter() {
        // One filter instance is made on first use and reused for every search.
        if (clsFilter == null) {
            clsFilter = new KorisniciArrayAdapter.DataAdapterFilter();
        }
        return clsFilter;
    }

    public interface ItemClickListener {
        void onItemClick(RadnikItem objStavka);
    }

    // filteri implementiran kao nested class
    private class DataAdapterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Runs on a background thread. A null or empty constraint returns origDataList itself,
            // which shows all rows again.
            if ((constraint != null) && (constraint.length() != 0)) {
                // reset podataka prije filtriranja
                List<RadnikItem> izvor = new ArrayList<RadnikItem>(origDataList);

                List<RadnikItem> list = new ArrayList<>();
                // Both sides are upper-cased, so "mar" becomes "MAR" and matches a name like
                // "Marko" through "MARKO".
                String filterPattern = constraint.toString().toUpperCase();

                // pretraga po imenu korisnika
                for (RadnikItem objKorisnik : izvor) {
                    if (objKorisnik.getIme().toUpperCase().contains(filterPattern)) {
                        list.add(objKorisnik);
                    }
                }
                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                filterResults.values = origDataList;
                filterResults.count = origDataList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, so dataList is swapped only there, just before the redraw.
            dataList = (List<RadnikItem>) results.values;
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView sifra;
        private final TextView naziv;

        public ViewHolder(View itemView) {
            super(itemView);

            sifra = itemView.findViewById(R.id.colSifra);
            naziv = itemView.findViewById(R.id.colNaziv);

            // definiraj clickListener za cijeli redak (row view)
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A holder without a current adapter position is ignored, which avoids calling
            // dataList.get(-1).
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Resolves the item against dataList, so it matches the row as shown under the current
            // filter.
            RadnikItem objStavka = dataList.get(position);
            mItemClickListener.onItemClick(objStavka);
        }
    }
}
