/*
 * Shows PilanaPaket items as rows of the paket_row layout and filters them by a search string. It
 * holds origDataList, the full list from the constructor, and dataList, the list on screen that
 * the count, item and row methods read. DataAdapterFilter scans origDataList and replaces dataList
 * with its result, and resetData restores the full list. Property and dryness codes are turned
 * into names through PilanaFunkcije when each row is drawn.
 */
package hr.talronor.warehouse.pilana.sifarnici;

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
import hr.talronor.warehouse.pilana.data.PilanaPaket;
import hr.talronor.warehouse.pilana.slanje.PilanaFunkcije;

import java.util.ArrayList;
import java.util.List;

public class PaketArrayAdapter  extends ArrayAdapter<PilanaPaket> implements Filterable {

    // Declare Variables
    Context context;
    private List<PilanaPaket> dataList;
    /**
     * Full list given to the constructor; each filter pass reads from it, so a search never
     * depends on the previous result.
     */
    private List<PilanaPaket> origDataList;
    private Filter clsFilter;

    public PaketArrayAdapter(Context context, int resource, List<PilanaPaket> objects) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        // Both references start as the same list object; only dataList is later replaced by the
        // filter.
        this.origDataList = objects;

    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    //return an item at a specific position
    @Override
    public PilanaPaket getItem(int position) {
        return dataList.get(position);
    }

    //return an item ID at a specific position
    @Override
    public long getItemId(int position) {
        // The id comes from the package's hashCode, so it follows the item rather than its row
        // position in a filtered list.
        return dataList.get(position).hashCode();
    }

    //this method is called for every single row , and is responsible for drawing it within the listview
    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        // first check to see if the view is null. if so, we have to inflate it.
        // to inflate it basically means to render, or show, the view.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so view lookups run only once
        // per inflated row.
        if (view== null) {
            view = inflater.inflate(R.layout.paket_row, null);
            holder = new ViewHolder();

            holder.colBrojPaketa = view.findViewById(R.id.colBrojPaketa);
            holder.colBrojac = view.findViewById(R.id.colBrojac);
            holder.colInterniBroj = view.findViewById(R.id.colInterniBroj);
            holder.colKljuc = view.findViewById(R.id.colKljuc);
            holder.colGuid = view.findViewById(R.id.colGuid);
            holder.colSkladiste = view.findViewById(R.id.colSkladiste);
            holder.colSuhoca = view.findViewById(R.id.colSuhoca);
            holder.colOsobina = view.findViewById(R.id.colOsobina);
            holder.colFSC = view.findViewById(R.id.colFSC);
            holder.colOtvorenZatvoren = view.findViewById(R.id.colOtvorenZatvoren);

            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();


        // Get the item at this position
        PilanaPaket paket = dataList.get(position);




        // Set the results into TextViews
        holder.colBrojPaketa.setText(paket.getGodina() + " / " + paket.getPaket());
        holder.colBrojac.setText("Brojač: " + paket.getBrojac());
        holder.colKljuc.setText(String.valueOf(paket.getPaketKljuc()));
        holder.colGuid.setText(paket.getGuidPaket());
        holder.colInterniBroj.setText("INT.BROJ: " + paket.getInterniBroj());
        // Property and dryness are shown as names from PilanaFunkcije, while the filter below
        // matches their raw codes.
        holder.colOsobina.setText("OSOB: " + PilanaFunkcije.VratiOsobinaNaziv(paket.getOsobina()));
        holder.colSuhoca.setText("SUH: " + PilanaFunkcije.VratiSuhocaNaziv(paket.getSuhoca()));
        holder.colSkladiste.setText("SKL: " + paket.getSkladiste());
        // Closed packages show Z and open ones O; text is set in both branches so a recycled row
        // keeps nothing from its previous package.
        if (paket.getZatvoren())
            holder.colOtvorenZatvoren.setText("O/Z: Z");
        else
            holder.colOtvorenZatvoren.setText("O/Z: O");

        // A null or empty FSC gives a blank field instead of a bare "FSC: " label.
        if (!TextUtils.isEmpty(paket.getFsc())) {
            holder.colFSC.setText("FSC: " + paket.getFsc());
        }
        else
        {
            holder.colFSC.setText("");
        }

        return view;
    }

    /**
     * No notifyDataSetChanged call is made here, so the list on screen changes only at its next
     * refresh.
     */
    public void resetData() {
        dataList=origDataList;
    }

    private class ViewHolder {
        TextView colBrojPaketa;
        TextView colBrojac;
        TextView colInterniBroj;
        TextView colKljuc;
        TextView colGuid;
        TextView colSkladiste;
        TextView colOsobina;
        TextView colSuhoca;
        TextView colFSC;
        TextView colOtvorenZatvoren;
    }

    // Filter Class
    @Override
    public Filter getFilter() {
        // One filter instance is created on first request and reused for every search.
        if(clsFilter == null) {
            clsFilter = new DataAdapterFilter();
        }
        return clsFilter;
    }

    private class DataAdapterFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults FilterResults = new FilterResults();

            if (constraint != null && constraint.length() != 0) {
                List<PilanaPaket> filteredPaketList = new ArrayList<>();
                List<PilanaPaket> sourceList = origDataList;

                for (PilanaPaket paket : sourceList) {
                    // All five fields match on any substring, ignoring case, so the search "21"
                    // keeps a package numbered "2021" as well as one whose internal number holds
                    // "21"; osobina and suhoca are compared as raw codes, not the names shown.
                    if (paket.getSkladiste().toUpperCase().contains(constraint.toString().toUpperCase())
                            || paket.getOsobina().toUpperCase().contains(constraint.toString().toUpperCase())
                            || paket.getSuhoca().toUpperCase().contains(constraint.toString().toUpperCase())
                            || paket.getInterniBroj().toUpperCase().contains(constraint.toString().toUpperCase())
                            || paket.getPaket().toUpperCase().contains(constraint.toString().toUpperCase())){
                        filteredPaketList.add(paket);
                    }
                }

                FilterResults.values = filteredPaketList;
                FilterResults.count =  filteredPaketList.size();
            }else{
                // A null or empty constraint publishes the full list.
                FilterResults.values = origDataList;
                FilterResults.count =  origDataList.size();
            }

            return FilterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The chosen list, even an empty one, becomes dataList directly and the view is told
            // to redraw.
            dataList = (List<PilanaPaket>) results.values;
            notifyDataSetChanged();

        }

    }
}
