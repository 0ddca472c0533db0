/*
 * Draws DmsDokument objects as rows of the dms_dokument_row layout and narrows them with a text
 * filter. Two references are kept: origDataList for the full list and dataList for what is shown.
 * getCount, getItem, getItemId and getView all read dataList, so the base ArrayAdapter's own list
 * does not decide what appears. The filter builds a new list from origDataList and swaps it into
 * dataList, and resetData points dataList back at the full list. Rows reuse recycled views through
 * a ViewHolder kept in each view's tag.
 */
package hr.talronor.warehouse.dms;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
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

public class DmsDokumentArrayAdapter extends ArrayAdapter<DmsDokument> implements Filterable {

    Context context;
    private List<DmsDokument> dataList;
    /**
     * Starts as the same list object as dataList; the filter only reads it.
     */
    private List<DmsDokument> origDataList;

    private DataAdapterFilter clsFilter;
    /**
     * Returned by getSelectedIds; nothing in this class adds entries to it.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public DmsDokumentArrayAdapter(Context context, int resource, List<DmsDokument> objects) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        this.origDataList = objects;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    public int getCount() {
        return dataList.size();
    }

    public DmsDokument getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        // DmsDokument does not override hashCode, so the id is the object's identity hash and
        // stays the same for an item across filtering.
        return dataList.get(position).hashCode();
    }

    // Holder za poglede jednog retka
    private class ViewHolder {
        TextView colDmsId;
        TextView colDmsKljucNetis;
        TextView colDmsKljucOvjere;
        TextView colDmsRegBroj;
        TextView colDmsDatum;
        TextView colDmsOdobritiDo;
        TextView colDmsKratkiOpis;
        TextView colDmsKategorija;
        TextView colDmsOdgovornaOsoba;
        TextView colDmsRazlog;
        TextView colDmsPoduzece;
        TextView colDmsPlacanje;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final DmsDokument item = dataList.get(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dms_dokument_row, null);
            holder = new ViewHolder();
            holder.colDmsId = convertView.findViewById(R.id.colDmsId);
            holder.colDmsKljucNetis = convertView.findViewById(R.id.colDmsKljucNetis);
            holder.colDmsKljucOvjere = convertView.findViewById(R.id.colDmsKljucOvjere);
            holder.colDmsRegBroj = convertView.findViewById(R.id.colDmsRegBroj);
            holder.colDmsDatum = convertView.findViewById(R.id.colDmsDatum);
            holder.colDmsOdobritiDo = convertView.findViewById(R.id.colDmsOdobritiDo);
            holder.colDmsKratkiOpis = convertView.findViewById(R.id.colDmsKratkiOpis);
            holder.colDmsKategorija = convertView.findViewById(R.id.colDmsKategorija);
            holder.colDmsOdgovornaOsoba = convertView.findViewById(R.id.colDmsOdgovornaOsoba);
            holder.colDmsRazlog = convertView.findViewById(R.id.colDmsRazlog);
            holder.colDmsPoduzece = convertView.findViewById(R.id.colDmsPoduzece);
            holder.colDmsPlacanje = convertView.findViewById(R.id.colDmsPlacanje);

            // The holder stored in the tag lets a recycled row skip all twelve findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every view is set on each call, because a recycled row still shows the previous item's
        // values.
        holder.colDmsId.setText(item.getId());
        holder.colDmsKljucNetis.setText(String.valueOf(item.getKljuc()));
        holder.colDmsKljucOvjere.setText(String.valueOf(item.getKljuc_ovjere()));
        holder.colDmsRegBroj.setText(item.getBroj_registra());
        holder.colDmsDatum.setText(item.getDatum());
        holder.colDmsOdobritiDo.setText("Rok: " + item.getOdobriti_do());
        holder.colDmsKratkiOpis.setText(item.getKratki_naziv());
        holder.colDmsKategorija.setText(item.getKategorija_naziv());
        holder.colDmsOdgovornaOsoba.setText(item.getOdgovorna_osoba_ime());

        // prikaz razloga ukoliko postoji
        if(!TextUtils.isEmpty(item.getRazlog())){
            holder.colDmsRazlog.setText("Razlog: " + item.getRazlog());
            holder.colDmsRazlog.setVisibility(View.VISIBLE);
        }else{
            // Both branches set visibility, because a recycled row may still show this line from
            // an earlier item.
            holder.colDmsRazlog.setVisibility(View.GONE);
        }

        // prikaz povezanog poduzeća ukoliko postoji
        if(!TextUtils.isEmpty(item.getPovezano_podzece())){
            holder.colDmsPoduzece.setVisibility(View.VISIBLE);
            holder.colDmsPoduzece.setText("Poduzeće: " + item.getPovezano_podzece());
        }else{
            holder.colDmsPoduzece.setVisibility(View.GONE);
        }

        // prikaz odobrenje za plaćanje
        if(item.getOdobrenje_za_placanje() == 1){
            holder.colDmsPlacanje.setVisibility(View.VISIBLE);
        }else{
            // Any value other than exactly 1 hides the payment view.
            holder.colDmsPlacanje.setVisibility(View.GONE);
        }


        return convertView;
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    public void resetData() {
        // No notify call is made here, so the list view shows the full list only after a later
        // notification.
        dataList = origDataList;
    }

    @Override
    public Filter getFilter() {
        // A single filter instance is created on first use and reused after that.
        if (clsFilter == null) {
            clsFilter = new DataAdapterFilter();
        }

        return clsFilter;
    }

    /**
     * Class used to implement dataAdapter Filtering
     */
    private class DataAdapterFilter extends Filter {

        /**
         * Android runs this on a worker thread. A null or empty constraint returns origDataList
         * itself rather than a copy. Otherwise the match is a case-insensitive substring test,
         * using the default locale, on registry number, category name, short name, responsible
         * person's name and, when present, the reason. For example, "ab" matches a kratki_naziv of
         * "xABy".
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // We implement here the filter logic
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                results.values = origDataList;
                results.count = origDataList.size();
            } else {
                // We perform filtering operation
                List<DmsDokument> flteredList = new ArrayList<>();
                for (DmsDokument p : origDataList) {
                    if (p.getBroj_registra().toUpperCase().contains(constraint.toString().toUpperCase()) || p.getKategorija_naziv().toUpperCase().contains(constraint.toString().toUpperCase()) || p.getKratki_naziv().toUpperCase().contains(constraint.toString().toUpperCase()) || p.getOdgovorna_osoba_ime().toUpperCase().contains(constraint.toString().toUpperCase()) || (p.getRazlog() != null && p.getRazlog().toUpperCase().contains(constraint.toString().toUpperCase())))
                        flteredList.add(p);
                }

                results.values = flteredList;
                results.count = flteredList.size();
            }

            return results;
        }

        /**
         * Runs on the UI thread and assigns the result even when it is empty. A count of zero
         * calls notifyDataSetInvalidated; any other count calls notifyDataSetChanged.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // We get filter values and update list view
            dataList = (List<DmsDokument>) results.values;
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
