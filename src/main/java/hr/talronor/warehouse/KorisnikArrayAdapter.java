package hr.talronor.warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.klase.Korisnik;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists users (full name and code) and filters them by a name substring. A tap reports the tapped
 * Korisnik to the listener.
 */
public class KorisnikArrayAdapter extends RecyclerView.Adapter<KorisnikArrayAdapter.ViewHolder> implements Filterable {

        Context context;
        private List<Korisnik> dataList;
        private List<Korisnik> origDataList;

        private Filter clsFilter;

        private ItemClickListener mItemClickListener;

        public KorisnikArrayAdapter(Context context, List<Korisnik> dataList, ItemClickListener itemClickListener) {
            this.context = context;
            this.dataList = dataList;
            // Both fields start as the caller's list. origDataList is the full set used for resets
            // and empty searches.
            this.origDataList = dataList;
            mItemClickListener = itemClickListener;
        }

        @Override
        public KorisnikArrayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.korisnik_row, parent, false);
            return new KorisnikArrayAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(KorisnikArrayAdapter.ViewHolder viewHolder, int i) {
            viewHolder.txtPartnerNaziv.setText(dataList.get(i).getImePrezime());
            viewHolder.txtPartnerSifra.setText(dataList.get(i).getSifra());
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public void resetData(){
            // A copy, so later replacement of dataList never changes origDataList.
            dataList = new ArrayList<>(origDataList);
        }

        @Override
        public Filter getFilter() {
            // One filter instance is created and reused.
            if (clsFilter == null) {
                clsFilter = new DataAdapterFilter();
            }
            return clsFilter;
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView txtPartnerSifra;
            private final TextView txtPartnerNaziv;

            public ViewHolder(View view) {
                super(view);

                txtPartnerSifra = view.findViewById(R.id.colPartnerSifra);
                txtPartnerNaziv = view.findViewById(R.id.colPartnerNaziv);

                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The position indexes the current, possibly filtered, dataList, so the listener
                // gets the visible row's user.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Korisnik korisnik = dataList.get(position);
                mItemClickListener.onItemClick(korisnik);
            }
        }

        public interface ItemClickListener {
            void onItemClick(Korisnik korisnik);
        }


        private class DataAdapterFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                //Create a FilterResults object
                FilterResults results = new FilterResults();

                //If the constraint (search string/pattern) is null or its length is 0, i.e., its empty then
                //we just set the `values` property to the original list which contains all users
                if (constraint == null || constraint.length() == 0) {
                    // An empty search returns the original list itself, not a copy.
                    results.values = origDataList;
                    results.count = origDataList.size();
                } else {
                    //Some search constraint has been passed so let's filter accordingly
                    List<Korisnik> sviKorisnici = new ArrayList<Korisnik>(origDataList);
                    List<Korisnik> filteredContacts = new ArrayList<Korisnik>();

                    //We'll go through all the users and see if their name contains the supplied string
                    for (Korisnik korisnik : sviKorisnici) {

                        // Case-insensitive substring match on the full name; getImePrezime must
                        // not return null.
                        if (korisnik.getImePrezime().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            //if `contains` == true then add it to our filtered list
                            filteredContacts.add(korisnik);
                        }
                    }

                    //Finally let's set the filtered values as results to return back
                    results.values = filteredContacts;
                    results.count = filteredContacts.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //Set the current `dataList` to the values returned by the filter,
                //which could be the original list or a filtered list
                dataList = (List<Korisnik>) results.values;
                // The whole list may change, so every row is rebound.
                notifyDataSetChanged();
            }

        }

    }
