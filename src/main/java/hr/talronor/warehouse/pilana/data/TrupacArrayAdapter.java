/*
 * Binds a list of PilanaTrupac items into rows of the trupac_row layout and narrows that list by a
 * text search. The adapter keeps two references: origDataList, the full list given to the
 * constructor, and dataList, the list on screen, which getCount, getItem, getItemId and getView
 * all read. TrupciFilter searches origDataList and publishes its result into dataList, and
 * resetData points dataList back at the full list. Tapping a row's check box flips the selected
 * flag on the item itself, so selection is kept in the data, not in the row view.
 */
package hr.talronor.warehouse.pilana.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

public class TrupacArrayAdapter extends ArrayAdapter<PilanaTrupac>  implements Filterable {
    private Filter dataFilter;
    private List<PilanaTrupac> dataList;
    /**
     * Full list as passed in; it is never reassigned, so each filter pass and resetData start from
     * it.
     */
    private List<PilanaTrupac> origDataList;
    Context context;

    public TrupacArrayAdapter(Context context, int resource, List<PilanaTrupac> objects) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        // Both references start as the same list object; only dataList is later swapped for a
        // filtered list.
        this.origDataList = objects;

    }

    @Override
    public int getCount() {
        // Counts the shown, possibly filtered list rather than the base adapter's list, so the
        // ListView sees the filter result.
        return dataList.size();
    }

    //return an item at a specific position
    @Override
    public PilanaTrupac getItem(int position) {
        return dataList.get(position);
    }

    //return an item ID at a specific position
    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so it follows the item rather than its position
        // in a filtered list.
        return dataList.get(position).hashCode();
    }

    //this method is called for every single row , and is responsible for drawing it within the listview
    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        final PilanaTrupac p = dataList.get(position);
        // first check to see if the view is null. if so, we have to inflate it.
        // to inflate it basically means to render, or show, the view.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only once per inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.trupac_row, null);
            holder = new ViewHolder();

            holder.colTrupacPlocica = view.findViewById(R.id.colTrupacPlocica);
            holder.colVrsta = view.findViewById(R.id.colVrsta);
            holder.colDrvo = view.findViewById(R.id.colDrvo);
            holder.colKvalteta = view.findViewById(R.id.colKvalteta);
            holder.colDatum = view.findViewById(R.id.colDatum);
            holder.colKubika = view.findViewById(R.id.colKubika);
            holder.colKljuc = view.findViewById(R.id.colKljuc);
            holder.colGuid = view.findViewById(R.id.colGuid);
            holder.colOpis = view.findViewById(R.id.colOpis);
            holder.colSkladiste = view.findViewById(R.id.colSkladiste);
            holder.colUlaznoSkladiste = view.findViewById(R.id.colUlaznoSkladiste);
            holder.colTrupacNoviRbr = view.findViewById(R.id.colTrupacNoviRbr);
            holder.chkContent = view.findViewById(R.id.chkContent);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        // The listener is set again on every call because a recycled check box would otherwise
        // still act on the item shown before in that row; the closure captures the current item p
        // and only flips its flag.
        holder.chkContent.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(p.isSelected()){
                    p.setSelected(false);
                }
                else
                {
                    p.setSelected(true);
                }
            }});


        holder.colTrupacPlocica.setText(p.getId_nase());
        holder.colVrsta.setText(p.getVrsta());
        holder.colDrvo.setText("Drvo: " + p.getDrvo());
        holder.colKvalteta.setText("Kvaliteta: " + p.getKvaliteta());
        holder.colDatum.setText(p.getDatum());
        holder.colKubika.setText(funkcije.formatHRiznos(p.getM3(), true, 2) + " m3");

        holder.colKljuc.setText(String.valueOf(p.getKljuc()));
        holder.colGuid.setText(p.getStavka_guid());
        holder.colOpis.setText(p.getOpis());
        // Hides the description when it is null or empty; the else branch is needed because a
        // recycled row may have been hidden earlier.
        if (TextUtils.isEmpty(p.getOpis())){
            holder.colOpis.setVisibility(View.GONE);
        }
        else
        {
            holder.colOpis.setVisibility(View.VISIBLE);
        }
        // A warehouse number of 0 or less counts as none and the text is cleared, so a recycled
        // row does not keep an old warehouse; otherwise code and name are looked up by company,
        // org unit and number.
        if (p.getSkladiste() > 0)
            holder.colSkladiste.setText(funkcije.getSkladisteOznaka(context, p.getPoduzece(), p.getOrg_jedinica(), p.getSkladiste(), String.valueOf(p.getSkladiste())) + " " + funkcije.getSkladisteNaziv(context, p.getPoduzece(), p.getOrg_jedinica(), p.getSkladiste(), ""));
        else
            holder.colSkladiste.setText("");
        if (p.getSkladisteUlaz() > 0)
            holder.colUlaznoSkladiste.setText("Ulaz skladište: " + funkcije.getSkladisteOznaka(context, p.getPoduzece(), p.getOrg_jedinica(), p.getSkladisteUlaz(), String.valueOf(p.getSkladisteUlaz())) + " " + funkcije.getSkladisteNaziv(context, p.getPoduzece(), p.getOrg_jedinica(), p.getSkladisteUlaz(), ""));
        else
            holder.colUlaznoSkladiste.setText("");
        // Shows the new ordinal only when positive; otherwise the view is hidden instead of
        // showing 0.
        if (p.getNoviRbr() > 0){
            holder.colTrupacNoviRbr.setVisibility(View.VISIBLE);
            holder.colTrupacNoviRbr.setText(String.valueOf(p.getNoviRbr()));
        }
        else{
                holder.colTrupacNoviRbr.setVisibility(View.GONE);
        }
        // An item whose selected state is null gets no check box; otherwise the box mirrors the
        // item's flag, which keeps ticks correct on recycled rows.
        if (!p.isSelectedNull()){
            holder.chkContent.setVisibility(View.VISIBLE);
            holder.chkContent.setChecked(p.isSelected());
        }
        else{
            holder.chkContent.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHolder {
        TextView colTrupacPlocica;
        TextView colVrsta;
        TextView colDrvo;
        TextView colKvalteta;
        TextView colDatum;
        TextView colKubika;
        TextView colKljuc;
        TextView colGuid;
        TextView colSkladiste;
        TextView colUlaznoSkladiste;
        TextView colTrupacNoviRbr;
        TextView colOpis;
        CheckBox chkContent;
    }

    /**
     * No notifyDataSetChanged call is made here, so the list on screen changes only at its next
     * refresh.
     */
    public void resetData() {
        dataList = origDataList;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created on first request and reused for every search.
        if (dataFilter == null) {
            dataFilter = new TrupciFilter();
        }
        return dataFilter;
    }

    private class TrupciFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults FilterResults = new FilterResults();
            // A null or empty constraint publishes the full list.
            if (constraint != null && constraint.length() != 0) {
                List<PilanaTrupac> filteredPlayerList = new ArrayList<>();
                // Each search starts from the full list, not from the previous result.
                List<PilanaTrupac> sourceList = origDataList;

                for (PilanaTrupac paket : sourceList) {
                    // Matching ignores case: the plate id matches on any substring, while wood,
                    // quality and type must equal the whole text. Searching "bu" keeps an item
                    // with plate id "BU12" but not one whose wood is "Bukva", since "BUKVA" does
                    // not equal "BU".
                    if (paket.getId_nase().toUpperCase().contains(constraint.toString().toUpperCase())
                            || paket.getDrvo().toUpperCase().equals(constraint.toString().toUpperCase())
                            || paket.getKvaliteta().toUpperCase().equals(constraint.toString().toUpperCase())
                            || paket.getVrsta().toUpperCase().equals(constraint.toString().toUpperCase())) {
                        filteredPlayerList.add(paket);
                    }
                }

                FilterResults.values = filteredPlayerList;
                FilterResults.count = filteredPlayerList.size();
            } else {
                FilterResults.values = origDataList;
                FilterResults.count = origDataList.size();
            }

            return FilterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no match (or a failed pass, whose values are null), dataList becomes an empty
            // list and the view is invalidated.
            if (results.count == 0) {
                dataList = new ArrayList<>();
                notifyDataSetInvalidated();
            } else {
                // values is either the newly built list or origDataList itself, so after an empty
                // search dataList is the full list again.
                dataList = (List<PilanaTrupac>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
