/*
 * Shows document line rows in a list and narrows them by a text search. The constructor stores one
 * list reference as both dataList and origDataList. getCount, getItem, getItemId and getView read
 * dataList, while the filter always searches origDataList. DataAdapterFilter builds a new list off
 * the UI thread, and publishResults swaps it into dataList, so the shown rows change while
 * origDataList stays whole. resetData swaps the full list back without notifying the view.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

public class PrimkaServerStavkaArrayAdapter extends ArrayAdapter<PrimkaServerStavkaRow>  implements Filterable {
    private List<PrimkaServerStavkaRow> dataList;
    private List<PrimkaServerStavkaRow> origDataList;
    private Filter clsFilter;
    Context context;

    /**
     * Both fields start as the same list object, so until a filter runs, changes made to the
     * passed list show up through both of them.
     */
    public PrimkaServerStavkaArrayAdapter(Context context, int resource, List<PrimkaServerStavkaRow> dataList) {
        super(context, resource, dataList);
        this.context  = context;
        this.dataList = dataList;
        this.origDataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }
    @Override
    public PrimkaServerStavkaRow getItem(int position) {
        return dataList.get(position);
    }
    /**
     * The id comes from the row's hashCode, which PrimkaServerStavkaRow does not override, so it
     * follows object identity rather than field values.
     */
    @Override
    public long getItemId(int position) {
        return dataList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PrimkaServerStavkaRow row = dataList.get(position);

        ViewHolder mViewHolder;
        LayoutInflater inflater = (LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );

        // Views are recycled: a new one is inflated and its TextViews are looked up only once,
        // then kept in the tag so that later calls for the same view skip findViewById.
        if (convertView == null) {
            convertView     = inflater.inflate(R.layout.primka_server_stavka_row, null);
            mViewHolder = new ViewHolder();
            mViewHolder.txtStavka = convertView.findViewById(R.id.colPrimkaServerStavkaStavka);
            mViewHolder.txtKljuc = convertView.findViewById(R.id.colPrimkaServerStavkaKljuc);
            mViewHolder.txtStavkaObiljezje = convertView.findViewById(R.id.colPrimkaServerStavkaObiljezje);
            mViewHolder.txtStavkaArtiklNaziv = convertView.findViewById(R.id.colPrimkaServerStavkaArtiklNaziv);
            mViewHolder.txtStavkaKolicina = convertView.findViewById(R.id.colPrimkaServerStavkaKolicina);
            mViewHolder.txtStavkaIzdano = convertView.findViewById(R.id.colPrimkaServerStavkaKolicinaIzdano);
            mViewHolder.txtStavkaArtiklSifra = convertView.findViewById(R.id.colPrimkaServerStavkaArtiklSifra);
            mViewHolder.txtStavkaArtikl = convertView.findViewById(R.id.colPrimkaServerStavkaArtikl);
            mViewHolder.txtStavkaNaKljuc = convertView.findViewById(R.id.colPrimkaServerStavkaNaKljuc);
            mViewHolder.txtStavkaJmj = convertView.findViewById(R.id.colPrimkaServerStavkaJmj);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.txtKljuc.setText(String.valueOf(row.kljuc));
        mViewHolder.txtStavka.setText(String.valueOf(row.stavka));
        mViewHolder.txtStavkaObiljezje.setText(row.Obiljezje);
        mViewHolder.txtStavkaArtiklNaziv.setText(row.ArtiklNaziv);
        // The quantity column shows kolicina_obiljezje and the issued column shows
        // kolicina_izdano, each passed through funkcije.zaokruzi with 3.
        mViewHolder.txtStavkaKolicina.setText(String.valueOf(funkcije.zaokruzi(row.kolicina_obiljezje,3)));
        mViewHolder.txtStavkaIzdano.setText(String.valueOf(funkcije.zaokruzi(row.kolicina_izdano,3)));
        mViewHolder.txtStavkaArtiklSifra.setText(row.ArtiklSifra);
        mViewHolder.txtStavkaArtikl.setText(String.valueOf(row.artikl));
        mViewHolder.txtStavkaNaKljuc.setText(String.valueOf(row.NaKljuc));
        mViewHolder.txtStavkaJmj.setText(row.jm);

        // The colour compares issued against kolicina, not against the shown kolicina_obiljezje.
        // With kolicina 10, izdano 10 or 12 gives light gray and izdano 4 gives light green. Both
        // branches set a colour because a recycled view would otherwise keep the colour of its
        // previous row.
        if (row.kolicina_izdano >= row.kolicina ) {
            convertView.setBackgroundColor(Color.LTGRAY);
        }
        else {
            convertView.setBackgroundColor(Color.parseColor("#EAFFE0"));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtStavka;
        TextView txtKljuc;
        TextView txtStavkaObiljezje;
        TextView txtStavkaArtiklNaziv;
        TextView txtStavkaKolicina;
        TextView txtStavkaIzdano;
        TextView txtStavkaArtikl;
        TextView txtStavkaArtiklSifra;
        TextView txtStavkaNaKljuc;
        TextView txtStavkaJmj;
    }

    /**
     * Reset data to the original state
     */
    public void resetData() {
        // No notify call follows, so the caller must call notifyDataSetChanged for the list to
        // redraw with all rows.
        dataList = origDataList;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused for every search.
        if (clsFilter == null) {
            clsFilter = new DataAdapterFilter();
        }
        return clsFilter;
    }

    private class DataAdapterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the Filter's worker thread, so it only reads origDataList and returns a
            // fresh list instead of touching dataList.
            FilterResults filterResults = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                // no filter implemented we return all the list
                filterResults.values = origDataList;
                filterResults.count = origDataList.size();
            }
            else {
                // Reads origDataList so each search matches against all rows, not against the
                // previous result.
                List<PrimkaServerStavkaRow> newDataList;

                newDataList = new ArrayList();

                // Matching is a case-insensitive substring test that uppercases with the default
                // locale. For example, the constraint "kab" keeps a row whose ArtiklNaziv is
                // "Kabel". Obiljezje must be non-null for every row, and ArtiklNaziv and
                // ArtiklSifra must be non-null whenever an earlier field fails to match, because
                // each is uppercased before its test.
                for (PrimkaServerStavkaRow strData : origDataList) {
                    // match on marking, article name or article code
                    if (strData.Obiljezje.toUpperCase().contains(constraint.toString().toUpperCase())||strData.ArtiklNaziv.toUpperCase().contains(constraint.toString().toUpperCase()) || strData.ArtiklSifra.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        newDataList.add(strData);
                    }
                }
                filterResults.values = newDataList;
                filterResults.count = newDataList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Runs on the UI thread after performFiltering, which is why dataList, the list
            // getView reads, is replaced here.
            dataList = (List<PrimkaServerStavkaRow>) results.values;
            // With zero results the adapter is invalidated instead.
            // This also happens when an empty constraint meets an empty origDataList.
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
