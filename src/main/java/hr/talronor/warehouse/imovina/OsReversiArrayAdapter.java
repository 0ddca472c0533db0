/*
 * Feeds a list of revers documents from two list references. getView fills a recycled row through
 * its cached ViewHolder from the OsReversRow at that position. getFilter returns one ReversFilter
 * that builds a narrowed list from the full list. Its publishResults swaps that list into
 * reversList, and getCount, getItem, getItemId and getView all read whichever list is current at
 * that moment. resetData points reversList back at the full list.
 */
package hr.talronor.warehouse.imovina;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over revers header rows (os_red_revers). reversList is what the list shows and
 * origReversList the full list given at construction; filtering only ever replaces reversList.
 * The row's colReversGUID holds the document guid that the fragments read on a click.
 */
public class OsReversiArrayAdapter extends ArrayAdapter<OsReversRow> implements Filterable {
    Context context;
    private List<OsReversRow> reversList;
    private List<OsReversRow> origReversList;
    private Filter reversFilter;

    public OsReversiArrayAdapter(Context context, int resource, List<OsReversRow> objects) {
        super(context, resource, objects);
        this.context = context;
        // Both fields start as the same list object. Filtering assigns new lists to reversList and
        // never adds to or removes from origReversList.
        this.reversList = objects;
        this.origReversList = objects;
    }

    @Override
    public int getCount() {
        return reversList.size();
    }

    @Override
    public OsReversRow getItem(int position) {
        return reversList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the row object's hashCode, not its position, so a row keeps its id
        // when filtering moves it to another position.
        return reversList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OsReversRow dokument = reversList.get(position);
        View row = convertView;
        ViewHolder holder;
        // A fresh row is inflated and its nine lookups are cached in the tag. A recycled
        // convertView reuses the cached holder, so findViewById runs once per row view.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so the root's layout_ attributes in
            // os_red_revers are not applied.
            row = inflater.inflate(R.layout.os_red_revers, null);
            holder = new ViewHolder();
            holder.colReversGUID = row.findViewById(R.id.colReversGUID);
            holder.colReversBroj = row.findViewById(R.id.colReversBroj);
            holder.colReversDatum = row.findViewById(R.id.colReversDatum);
            holder.colReversPoduzece = row.findViewById(R.id.colReversPoduzece);
            holder.colReversPoduzeceNaziv = row.findViewById(R.id.colReversPoduzeceNaziv);
            holder.colReversRadnik = row.findViewById(R.id.colReversRadnik);
            holder.colReversRadnikNaziv = row.findViewById(R.id.colReversRadnikNaziv);
            holder.colReversOs = row.findViewById(R.id.colReversOs);
            holder.colReversTipImovineNaziv = row.findViewById(R.id.colReversTipImovineNaziv);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.colReversGUID.setText(dokument.guid);
        // The number shows as godina-broj; for example, godina 24 and broj 15 give "24-15".
        holder.colReversBroj.setText(dokument.godina + "-" + dokument.broj);
        holder.colReversDatum.setText(dokument.datum);
        holder.colReversPoduzece.setText(String.valueOf(dokument.poduzece));
        holder.colReversPoduzeceNaziv.setText(dokument.nazivPoduzece);
        // A radnik of 0 or less blanks both worker columns, so documents without a worker show no
        // "0" and no name.
        holder.colReversRadnik.setText(dokument.radnik > 0 ? String.valueOf(dokument.radnik) : "");
        holder.colReversRadnikNaziv.setText(dokument.radnik > 0 ? dokument.nazivRadnik : "");
        holder.colReversOs.setText(funkcije.formatHRiznos(dokument.kolicina, true, 0, 2));
        holder.colReversTipImovineNaziv.setText(dokument.naziviImovine);
        // The active document (the one last opened) is highlighted.
        row.setBackgroundColor(context.getResources().getColor(dokument.selected
                ? android.R.color.holo_blue_light : android.R.color.background_light));
        return row;
    }

    /**
     * This does not call notifyDataSetChanged, so the visible list changes only at the next
     * notify.
     */
    public void resetData() {
        reversList = origReversList;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and then reused for every later call.
        if (reversFilter == null)
            reversFilter = new ReversFilter();
        return reversFilter;
    }

    // Case-insensitive substring match on worker name, company name and the document number.
    private class ReversFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint publishes the full list, which undoes any earlier
            // narrowing.
            if (constraint != null && constraint.length() != 0) {
                // Names are upper-cased on both sides for the match. broj is matched as plain
                // digits, so "15" matches broj 15 and broj 115.
                String c = constraint.toString().toUpperCase();
                List<OsReversRow> filterList = new ArrayList<>();
                // Each pass starts from the full list, so a shorter search text brings back rows
                // that a longer one removed.
                for (OsReversRow r : origReversList) {
                    if (String.valueOf(r.nazivRadnik).toUpperCase().contains(c)
                            || String.valueOf(r.nazivPoduzece).toUpperCase().contains(c)
                            || String.valueOf(r.broj).contains(c)) {
                        filterList.add(r);
                    }
                }
                filterResults.values = filterList;
                filterResults.count = filterList.size();
            } else {
                filterResults.values = origReversList;
                filterResults.count = origReversList.size();
            }
            return filterResults;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls publishResults on the UI thread after performFiltering has run on a
            // worker thread, so the list swap and the notify happen where the list view reads
            // them.
            reversList = (List<OsReversRow>) results.values;
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        TextView colReversGUID;
        TextView colReversBroj;
        TextView colReversDatum;
        TextView colReversPoduzece;
        TextView colReversPoduzeceNaziv;
        TextView colReversRadnik;
        TextView colReversRadnikNaziv;
        TextView colReversOs;
        TextView colReversTipImovineNaziv;
    }
}
