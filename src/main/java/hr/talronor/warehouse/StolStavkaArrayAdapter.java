/*
 * Binds a list of StolStavka items to rows inflated from the stol_stavka_row layout so an
 * AdapterView can show them. getCount, getItem, getItemId and getView all read dataList. The
 * constructor points dataList at the same list it passes to the superclass, and resetData points
 * it back at origDataList. getView reuses recycled rows through a ViewHolder kept in each row's
 * tag. It then fills every text field and shows the required-quantity block only when that
 * quantity is positive.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.klase.StolStavka;
import hr.talronor.warehouse.utils.funkcije;

import java.util.List;

public class StolStavkaArrayAdapter extends ArrayAdapter<StolStavka> implements Filterable {
    private Filter clsFilter;
    /**
     * List read by getCount, getItem, getItemId and getView; the constructor sets it to the same
     * list object as origDataList.
     */
    private List<StolStavka> dataList;
    /**
     * List that resetData copies back into dataList.
     */
    private List<StolStavka> origDataList;
    Context context;

    /**
     * Caches a row's child TextViews so that binding a recycled row skips findViewById; one holder
     * is stored in the tag of each row inflated here.
     */
    private class ViewHolder {
        TextView colArtklSifra;
        TextView colArtiklNaziv;
        TextView colKolicina;
        TextView colObiljezje;
        TextView colJmjTxt;
        TextView colSpremnik;
        TextView colSkladiste;
        TextView colIzlazKljuc;
        TextView colIzlazStavka;
        TextView colIzlazKolicinaPotrebno;
        TextView colIzlazKolicinaPotrebnoTxt;
        TextView colJmjPotrebnoTxt;
        TextView colRbr;
        TextView colStavkaKljuc;
    }

    public StolStavkaArrayAdapter(Context context, int textViewResourceId, List<StolStavka> stavke) {
        super(context, textViewResourceId, stavke);
        this.context = context;
        dataList = stavke;
        origDataList= stavke;
    }

    public int getCount() {
        return dataList.size();
    }

    public StolStavka getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        // The id is the item's hashCode, so two items with equal hashCodes report the same id.
        return dataList.get(position).hashCode();
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        // assign the data at the passed-in position to a local variable so we don't
        // have to make this call multiple times in the code below
        StolStavka stavka = dataList.get(position);
        // create temporary holder object to cache references to all the child
        // views of the passes-in row so we don't need to continue to call findViewById
        // and traverse the heirarchy of view compontents to find each needed widget

        // use a layout inflater to create a view for the desired row using the
        // xml defined in res/layout/stol_stavka_row.xml
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // A null convertView means there is no row to reuse, so a new row is inflated and its
        // holder built. Otherwise the holder saved in the tag is read back, which relies on every
        // recycled view having been made by this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stol_stavka_row, null);

            // create a new "Holder" with subviews
            holder = new ViewHolder();
            holder.colRbr = convertView.findViewById(R.id.colRbr);
            holder.colArtiklNaziv = convertView.findViewById(R.id.colArtiklNaziv);
            holder.colArtklSifra = convertView.findViewById(R.id.colArtklSifra);
            holder.colObiljezje = convertView.findViewById(R.id.colObiljezje);
            holder.colKolicina = convertView.findViewById(R.id.colKolicina);
            holder.colJmjTxt = convertView.findViewById(R.id.colJmjTxt);
            holder.colSpremnik = convertView.findViewById(R.id.colSpremnik);
            holder.colStavkaKljuc = convertView.findViewById(R.id.colStavkaKljuc);
            holder.colSkladiste = convertView.findViewById(R.id.colSkladiste);
            holder.colIzlazKljuc = convertView.findViewById(R.id.colStavkaIzlazKljuc);
            holder.colIzlazStavka = convertView.findViewById(R.id.colStavkaIzlazStavka);
            holder.colIzlazKolicinaPotrebno = convertView.findViewById(R.id.colIzlazKolicinaPotrebno);
            holder.colIzlazKolicinaPotrebnoTxt = convertView.findViewById(R.id.colIzlazKolicinaPotrebnoTxt);
            holder.colJmjPotrebnoTxt = convertView.findViewById(R.id.colJmjPotrebnoTxt);

            // The else branch below depends on this tag to find the cached views.
            convertView.setTag(holder);
        }
        else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        // assign values
        holder.colRbr.setText(String.valueOf(stavka.getRbr()));
        // The quantity goes through funkcije.zaokruzi with an argument of 3 before it is turned
        // into text.
        holder.colKolicina.setText(String.valueOf(funkcije.zaokruzi(stavka.getKolicina(), 3)));
        holder.colArtiklNaziv.setText(stavka.getNazivArtikl());
        holder.colArtklSifra.setText(stavka.getSifra());
        holder.colObiljezje.setText(stavka.getSb());
        holder.colJmjTxt.setText(stavka.getJmj());
        holder.colSpremnik.setText(stavka.getNazivSpremnik());
        holder.colStavkaKljuc.setText(String.valueOf(stavka.getKljuc()));
        holder.colSkladiste.setText(stavka.getNazivSkladiste());
        holder.colIzlazKljuc.setText(String.valueOf(stavka.getIzlazKljuc()));
        // A positive IzlazStavka is shown in parentheses, so 4 becomes "(4)". Zero or a negative
        // value clears the text, which also removes a value left over from a recycled row.
        if( stavka.getIzlazStavka()>0)
            holder.colIzlazStavka.setText("(" + String.valueOf(stavka.getIzlazStavka()) + ")");
        else
            holder.colIzlazStavka.setText("");
        // The three required-quantity views appear only when KolicinaPotrebno is above 0.0. Both
        // branches set visibility explicitly because a recycled row may still carry another item's
        // state.
        if(stavka.getKolicinaPotrebno()>0.0){
            holder.colIzlazKolicinaPotrebnoTxt.setVisibility(View.VISIBLE);
            holder.colIzlazKolicinaPotrebno.setVisibility(View.VISIBLE);
            holder.colJmjPotrebnoTxt.setVisibility(View.VISIBLE);
            holder.colIzlazKolicinaPotrebno.setText(String.valueOf(funkcije.zaokruzi(stavka.getKolicinaPotrebno(),3)));
            // The required quantity is labelled with the same unit as the item's main quantity.
            holder.colJmjPotrebnoTxt.setText(stavka.getJmj());
        }
        else {
            holder.colIzlazKolicinaPotrebnoTxt.setVisibility(View.GONE);
            holder.colIzlazKolicinaPotrebno.setVisibility(View.GONE);
            holder.colJmjPotrebnoTxt.setVisibility(View.GONE);
        }


        // return the completed view to render on screen
        return convertView;
    }

    /**
     * Points dataList back at origDataList; right after construction both already refer to the
     * same list.
     */
    public void resetData() {
        dataList = origDataList;
    }
}
