/*
 * Shows a list of Partner rows in a RecyclerView and narrows it by contact name as the user types.
 * The adapter keeps two references: origDataList is the full set and dataList is what is currently
 * shown, and the constructor and setData point both at the same caller list. The Filter from
 * getFilter builds a new list of matches from origDataList and swaps it into dataList. Row binding
 * and clicks then use that swapped list. A tapped row is handed to the ItemClickListener given to
 * the constructor.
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

import hr.talronor.warehouse.klase.Partner;

import java.util.ArrayList;
import java.util.List;

public class KontaktArrayAdapter extends RecyclerView.Adapter<KontaktArrayAdapter.ViewHolder> implements Filterable {
    private List<Partner> dataList;
    private List<Partner> origDataList;
    private ItemClickListener mItemClickListener;
    private Filter clsFilter;
    Context context;

    public KontaktArrayAdapter(Context c, List<Partner> dataList, ItemClickListener itemClickListener) {
        this.context = c;
        this.dataList = dataList;
        // Both fields hold the caller's list itself, not a copy, so changes the caller makes to
        // that list show up in both until a filter result replaces dataList.
        this.origDataList = dataList;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kontakt_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions index dataList, so after filtering, row 0 is the first match and not the first
        // partner overall.
        holder.txtKontaktNaziv.setText(dataList.get(position).KontaktNaziv);
        holder.txtKontaktSifra.setText(String.valueOf(dataList.get(position).KontaktSifra));

        holder.txtPartnerSifra.setText(String.valueOf(dataList.get(position).Sifra));
        holder.txtPartnerNaziv.setText(dataList.get(position).Naziv);
        holder.txtPartnerOib.setText(dataList.get(position).OIB);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // reset data metoda
    public void resetData() {
        // Copies the full list into the shown one but does not notify the RecyclerView, so the
        // rows change on screen only after a later notify call.
        this.dataList = new ArrayList<Partner>(origDataList);
    }

    // metoda za setanje data informacija
    public void setData(List<Partner> origDataList) {
        // Points both the full and the shown list at the new data, which drops any active filter
        // result, then redraws every row.
        this.origDataList = origDataList;
        this.dataList = origDataList;
        notifyDataSetChanged();
    }

    @Override
    public android.widget.Filter getFilter() {
        // The filter is created on first use and then reused, so every filter call goes through
        // this one instance.
        if (clsFilter == null) {
            clsFilter = new DataAdapterFilter();
        }
        return clsFilter;
    }

    public interface ItemClickListener {
        void onItemClick(Partner objGrupa);
    }

    // filteri implementiran kao nested class
    private class DataAdapterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Android runs performFiltering on a background thread. A null or empty constraint
            // returns the full list itself, which brings back every row.
            if ((constraint != null) && (constraint.length() != 0)) {
                // reset podataka prije filtriranja
                List<Partner> source = new ArrayList<Partner>(origDataList);

                List<Partner> list = new ArrayList<>();
                // Upper-casing both the pattern and the name makes the match case-insensitive. For
                // example, "ana" becomes "ANA" and matches a contact named "Ivana", whose upper
                // form "IVANA" contains it.
                String filterPattern = constraint.toString().toUpperCase();

                // pretraga po nazivu kontakta
                for (Partner objGrupa : source) {
                    if (objGrupa.KontaktNaziv.toUpperCase().contains(filterPattern)) {
                        list.add(objGrupa);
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
            // publishResults runs on the UI thread, so dataList is swapped only there, just before
            // the redraw.
            dataList = (List<Partner>) results.values;
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView txtPartnerSifra;
        private final TextView txtPartnerNaziv;
        private final TextView txtKontaktNaziv;
        private final TextView txtKontaktSifra;
        private final TextView txtPartnerOib;

        public ViewHolder(View itemView) {
            super(itemView);

            txtPartnerSifra = itemView.findViewById(R.id.colPartnerSifra);
            txtPartnerNaziv = itemView.findViewById(R.id.colPartnerNaziv);
            txtKontaktNaziv = itemView.findViewById(R.id.colKontaktNaziv);
            txtKontaktSifra = itemView.findViewById(R.id.colKontaktSifra);
            txtPartnerOib = itemView.findViewById(R.id.colPartnerOib);

            // definiraj clickListener za cijeli redak (row view)
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder is no longer tied to a row, for example during an
            // update; returning here avoids calling dataList.get(-1).
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Looks the partner up in dataList, so it matches the row as shown under the current
            // filter.
            Partner objStavka = dataList.get(position);
            mItemClickListener.onItemClick(objStavka);
        }
    }
}
