/*
 * Shows a list of PilanaSpecifikacija entries in a row layout and narrows them with a text filter.
 * The adapter keeps origDataList as the full set and dataList as what is currently shown, and
 * getCount, getItem and getView read only dataList. Each query builds a new result from
 * origDataList, which publishResults swaps into dataList. setItems replaces both lists, and
 * resetData points dataList back at the full set. Each row is filled from one entry and coloured
 * by whether its spec string is empty.
 */
package hr.talronor.warehouse.pilana.data;

import android.content.Context;
import android.text.TextUtils;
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

public class RazrezTrupacaArrayAdapter extends ArrayAdapter<PilanaSpecifikacija> implements Filterable {
    Context context;
    private List<PilanaSpecifikacija> dataList;
    private List<PilanaSpecifikacija> origDataList;
    private Filter dataFilter;
    /**
     * dataList, origDataList and ArrayAdapter's own storage all start as the same caller-owned
     * list, so changes the caller makes to it show up until setItems or a filter result replaces
     * dataList.
     */
    public RazrezTrupacaArrayAdapter(Context context, int resource, List<PilanaSpecifikacija> dataList) {
        super(context, resource, dataList);
        this.context=context;
        this.dataList=dataList;
        origDataList=dataList;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public PilanaSpecifikacija getItem(int position) {
        return dataList.get(position);
    }

    /**
     * The id is the entry's hashCode, so entries with equal hash codes get the same id.
     */
    @Override
    public long getItemId(int position) {
        return dataList.get(position).hashCode();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PilanaSpecifikacija podatak = dataList.get(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A row is inflated only when there is no recycled view to reuse; the ViewHolder stored as
        // the tag limits the findViewById lookups to this first inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pilana_spec_razrez_row, null);
            holder = new ViewHolder();

            holder.colbrojRazrez = convertView.findViewById(R.id.colbrojRazrez);
            holder.coldatumRazrez = convertView.findViewById(R.id.coldatumRazrez);
            holder.colPozicija = convertView.findViewById(R.id.colPozicija);
            holder.colSmjena = convertView.findViewById(R.id.colSmjena);
            holder.colNetisSpec = convertView.findViewById(R.id.colNetisSpec);
            holder.colKljuc = convertView.findViewById(R.id.colKljuc);
            holder.colGuid = convertView.findViewById(R.id.colGuid);
            holder.colPartner = convertView.findViewById(R.id.colPartner);
            holder.partnerTxt = convertView.findViewById(R.id.partnerTxt);
            holder.colOperacija = convertView.findViewById(R.id.colOperacija);
            holder.operacijaTxt = convertView.findViewById(R.id.operacijaTxt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.colbrojRazrez.setText(String.valueOf(podatak.getId()));
        holder.coldatumRazrez.setText(podatak.getDatum());
        holder.colPozicija.setText(funkcije.getSifraNaziv(context, 4, podatak.getPozicija(),""));
        holder.colSmjena.setText(funkcije.getSifraNaziv(context, 15, podatak.getSmjena(),""));
        holder.colNetisSpec.setText(podatak.getSpecString());
        holder.colKljuc.setText(String.valueOf(podatak.getKljuc()));
        holder.colGuid.setText(podatak.getGUID_spec());

        // The text set just above is overwritten here in both branches. The background is also set
        // in both branches, because a recycled row would otherwise keep the green colour of the
        // entry it showed before. An empty or null spec string shows the fixed text instead.
        if(!TextUtils.isEmpty(podatak.getSpecString())){
            holder.colNetisSpec.setText(podatak.getSpecString());
            convertView.setBackgroundResource(R.color.colorLightGreen);
        }else{
            holder.colNetisSpec.setText("NIJE POSLANO NA SERVER");
            convertView.setBackgroundResource(android.R.color.background_light);
        }
        // Visibility is set in both branches for the same reuse reason; a partner code of 0 hides
        // both the partner value and its label.
        if (podatak.getPartnerSifra() != 0) {
            holder.colPartner.setVisibility(View.VISIBLE);
            holder.colPartner.setText(podatak.getPartnerNaziv());
            holder.partnerTxt.setVisibility(View.VISIBLE);
        } else {
            holder.colPartner.setVisibility(View.GONE);
            holder.partnerTxt.setVisibility(View.GONE);
        }
        // A null or empty operation hides both the value and its label.
        if (podatak.getOperacija() != null && !podatak.getOperacija().equals("")) {
            holder.colOperacija.setVisibility(View.VISIBLE);
            holder.operacijaTxt.setVisibility(View.VISIBLE);
            holder.colOperacija.setText(podatak.getOperacija());
        } else {
            holder.colOperacija.setVisibility(View.GONE);
            holder.operacijaTxt.setVisibility(View.GONE);
        }


        return  convertView;
    }
    /**
     * Points dataList back at the full list without notifying, so the caller must call
     * notifyDataSetChanged for the view to show the change.
     */
    public void resetData(){
        dataList=origDataList;
    }
    /**
     * Copies the given list twice, so the full and shown lists are separate from each other and
     * from the caller's list. ArrayAdapter's own storage from the constructor is left as it was;
     * the overridden getCount and getItem never read it.
     */
    public void setItems(List<PilanaSpecifikacija> types) {
        dataList = new ArrayList<PilanaSpecifikacija>(types);
        origDataList = new ArrayList<PilanaSpecifikacija>(types);
        notifyDataSetChanged();
    }
    private class ViewHolder{
        TextView colbrojRazrez;
        TextView coldatumRazrez;
        TextView colPozicija;
        TextView colSmjena;
        TextView colKljuc;
        TextView colGuid;
        TextView colNetisSpec;
        TextView colPartner;
        TextView partnerTxt;
        TextView colOperacija;
        TextView operacijaTxt;

    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused, so every getFilter call returns the same
        // RazreziFilter.
        if (dataFilter == null)
            dataFilter = new RazreziFilter();

        return dataFilter;
    }
    private class RazreziFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null query returns origDataList itself rather than a copy, so after
            // publishResults dataList and origDataList are the same list again.
            if (constraint == null || constraint.length() == 0) {
                results.values = origDataList;
                results.count = origDataList.size();
            } else {
                // Filtering from the full list makes each query filter all items rather than the
                // result of the previous query.
                List<PilanaSpecifikacija> filtriraniList= new ArrayList<>();
                for (PilanaSpecifikacija klijent : origDataList) {
                    // Matching ignores case: the spec string only needs to contain the query,
                    // while datum, smjena and korisnik must equal it in full. For a query of b, an
                    // entry whose spec string is ab-12 is kept because AB-12 contains B, but a
                    // datum of ab-12 alone would not keep it.
                    if (    (klijent.getSpecString().toUpperCase().contains(constraint.toString().toUpperCase())) ||
                            (klijent.getDatum().toUpperCase().equals(constraint.toString().toUpperCase())) ||
                            (klijent.getSmjena().toUpperCase().equals(constraint.toString().toUpperCase())) ||
                            (klijent.getKorisnik().toUpperCase().equals(constraint.toString().toUpperCase()))
                        ) filtriraniList.add(klijent);

                }

                results.values = filtriraniList;
                results.count = filtriraniList.size();
            }

            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // dataList is always replaced, so with no matches (or a failed pass, whose values
            // are null) the view is invalidated and shows an empty list.
            if (results.count == 0) {
                dataList = new ArrayList<>();
                notifyDataSetInvalidated();
            } else {
                // The cast is unchecked; performFiltering only ever puts a List of
                // PilanaSpecifikacija into values.
                dataList = (List<PilanaSpecifikacija>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
