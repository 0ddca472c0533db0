/*
 * Feeds AssNalog objects to a list view, one ass_nalog_row layout per order, and lets the user
 * narrow the list by text. Two list references drive it: origDokumentList holds every order and
 * dokumentList holds the orders shown. getCount, getItem and getView all read dokumentList, which
 * the filter replaces with its result and refill or resetData point back at the full list. A
 * ViewHolder stored in each row's tag saves the view lookups when rows are recycled.
 */
package hr.talronor.warehouse.autoss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.R;

import java.util.ArrayList;
import java.util.List;

public class AssNalogArrayAdapter extends ArrayAdapter<AssNalog> implements Filterable {

    Context context;
    // lista svih naloga
    private List <AssNalog> origDokumentList;
    // lista koja se prikazuje
    private List <AssNalog> dokumentList;
    private Filter dokumentFilter;
    /**
     * When true, the status column is shown and filled; when false, it is hidden.
     */
    private Boolean prikaziStatuse;

    public AssNalogArrayAdapter(Context context, int resource, List<AssNalog> objects, Boolean p_status) {
        super(context, resource, objects);
        this.context = context;
        // Both fields start as the same list object, so until a filter runs every order is shown.
        this.dokumentList = objects;
        this.origDokumentList = objects;
        this.prikaziStatuse = p_status;
    }

    @Override
    public int getCount() {
        return this.dokumentList.size();
    }

    @Override
    public AssNalog getItem(int position) {
        return this.dokumentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the order's hashCode as the row id; AssNalog does not override hashCode, so the id
        // follows object identity.
        return this.dokumentList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssNalog nalog = this.dokumentList.get(position);

        LayoutInflater vi = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // the view must be inflated
        ViewHolder holder;

        // A new row is inflated only when no recycled view is offered; otherwise the ViewHolder
        // cached in its tag is reused.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.ass_nalog_row, null);

            holder = new ViewHolder();

            holder.colAssNalog = convertView.findViewById(R.id.colAssNalog);
            holder.colAssDatum = convertView.findViewById(R.id.colAssDatum);
            holder.colAssId = convertView.findViewById(R.id.colAssId);
            holder.colAssRegOznaka = convertView.findViewById(R.id.colAssRegOznaka);
            holder.colAssKupac = convertView.findViewById(R.id.colAssKupac);
            holder.colAssTipVozila = convertView.findViewById(R.id.colAssTipVozila);
            holder.colAssKljuc =   convertView.findViewById(R.id.colAssKljucNetis);
            holder.colStatusDoc = convertView.findViewById(R.id.colStatusDoc);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // set the text values of the TextViews
        holder.colAssNalog.setText(String.valueOf(nalog.getGodina()) + "/" + nalog.getDogadjaj() + "-" + String.valueOf(nalog.getBrDok()));
        holder.colAssDatum.setText(nalog.getDatDok());
        holder.colAssId.setText(nalog.getGuidDoc());
        // a missing registration is shown as an empty cell.
        holder.colAssRegOznaka.setText(nalog.getRegOznaka() == null ? "" : String.valueOf(nalog.getRegOznaka()));
        holder.colAssKupac.setText(nalog.getKupacNaziv());
        holder.colAssTipVozila.setText(nalog.getVozilo());
        holder.colAssKljuc.setText(String.valueOf(nalog.getKljuc())); // int je u stringu
        // Example: status "I" shows Započeto, "Z" shows Završeno, and any other value shows Nije
        // započeto.
        if (this.prikaziStatuse) {
            holder.colStatusDoc.setVisibility(View.VISIBLE);
            String status = "";
            if (nalog.getNalogStatus().equals("I"))
                status = "Započeto";
            else if (nalog.getNalogStatus().equals("Z"))
                status = "Završeno";
            else
                status = "Nije započeto";
            holder.colStatusDoc.setText(status);
        } else
            holder.colStatusDoc.setVisibility(View.GONE);

        // Both branches set the background, because a recycled row may still carry the colour of
        // the order it showed before.
        if(nalog.isSelected() == true) {
            convertView.setBackgroundColor(context.getResources().getColor(android.R.color.holo_blue_light));
        }
        else{
            convertView.setBackgroundColor(context.getResources().getColor(android.R.color.background_light));
        }

        return convertView;
    }

    // This method should be called every time the data in the adapter changes
    public void refill(List<AssNalog> nalozi) {
        // Replacing both lists drops any active filter result; the next filter pass starts from
        // the new list.
        this.origDokumentList = nalozi;
        this.dokumentList = nalozi;
        notifyDataSetChanged();
    }

    /**
     * Restores the full list without notifying, so the view changes only after
     * notifyDataSetChanged is called.
     */
    public void resetData() {
        dokumentList = origDokumentList;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused on later calls.
        if (dokumentFilter == null)
            dokumentFilter = new dokumentFilter();

        return dokumentFilter;
    }

    private class ViewHolder {
        TextView colAssNalog;
        TextView colAssDatum;
        TextView colAssId;
        TextView colAssRegOznaka;
        TextView colAssKupac;
        TextView colAssTipVozila;
        TextView colAssKljuc; //zaskrivljen kljuc id iz netisa
        TextView colStatusDoc;
    }

    private class dokumentFilter extends Filter {
        // String na temelju kojeg se radi pretraga
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // prazna pretraga
            if (constraint == null || constraint.length() == 0) {
                // An empty or null constraint returns the full list object itself, not a copy.
                results.values = origDokumentList;
                results.count = origDokumentList.size();
            }
            else {
                // pretraga koja daje rezultate
                List<AssNalog> sviNalozi = origDokumentList;
                List<AssNalog> filterResultsData = new ArrayList<>();

                for (AssNalog nalog : sviNalozi) {
                    // filtrira po nazivu broja dokumenta i po nazivu kupca
                    if ( String.valueOf(nalog.getBrDok()).toUpperCase().contains(constraint.toString().toUpperCase())
                            || nalog.getKupacNaziv().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterResultsData.add(nalog);
                    }
                }

                results.values = filterResultsData;
                results.count = filterResultsData.size();
            }

            return results;
        }

        // metoda koja prikazuje rezultate filtriranja
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // predan filter koji nema rezultate
            if (results.count == 0) {
                // Both branches install the result list, so an empty result shows an empty list
                // rather than the full one.
                dokumentList = (List<AssNalog>) results.values;
                notifyDataSetChanged();
            }
            else {
                // predan filter koji ima rezultate
                dokumentList = (List<AssNalog>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
