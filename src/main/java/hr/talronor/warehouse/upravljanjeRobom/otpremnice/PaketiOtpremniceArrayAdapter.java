/*
 * Adapts a list of package rows to a list view. Each row layout shows the row's sequence number,
 * package number, width, height and length, volume, and gross and net weight, plus a delete
 * button. The adapter keeps its own reference to the list it was given, and getCount, getItem and
 * getItemId read that reference, so refill can swap in a new list. When dozvolaPaketi is true, a
 * delete click removes the row from that list, redraws, and then hands the removed row to the
 * OnZapisiPaketeClicked listener. Otherwise it only shows a toast.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.utils.funkcije;

import java.util.List;

public class PaketiOtpremniceArrayAdapter extends ArrayAdapter<OtpremnicaPaketRow> implements Filterable {

    Context context;
    /**
     * This is the same List object the caller passed in, not a copy, so a delete here also shrinks
     * the caller's list.
     */
    private List<OtpremnicaPaketRow> paketList;
    //interface
    private OnZapisiPaketeClicked listener;
    /**
     * Set once at construction, it decides for every row whether the delete button removes the
     * package or only shows a warning.
     */
    private boolean dozvolaPaketi;

    public PaketiOtpremniceArrayAdapter(Context context, boolean dozvolaPaketi, int resource, List<OtpremnicaPaketRow> objects, OnZapisiPaketeClicked listener) {
        super(context, resource, objects);
        this.context = context;
        this.paketList = objects;
        this.listener = listener;
        this.dozvolaPaketi = dozvolaPaketi;
    }//constructor

    @Override
    public int getCount() {
        return paketList.size();
    }

    @Override
    public OtpremnicaPaketRow getItem(int position) {
        return paketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the row's hashCode, so two rows with equal hash codes share an id.
        return paketList.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //Makni fokus s trenutnog polja
        View focusView = ((Activity) context).getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }

        ViewHolder holder;
        View row;

        final OtpremnicaPaketRow paketLiniija = paketList.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only once per inflated row.
        if (convertView == null) {
            row = inflater.inflate(R.layout.otpremnica_paket_row, null);

            holder = new ViewHolder();
            holder.rbr = row.findViewById(R.id.rbr_paket_row);
            holder.brPaket = row.findViewById(R.id.br_paket_row);
            holder.dimenzije = row.findViewById(R.id.podaciSVD);
            holder.volumen = row.findViewById(R.id.volumen_row);
            holder.tezine = row.findViewById(R.id.tezine_row);
            holder.obrisi = row.findViewById(R.id.obrisiBtn);

            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }

        holder.rbr.setText(String.valueOf(paketLiniija.getRbr()));
        holder.brPaket.setText(paketLiniija.getBrPaket());
        // Example: width 10, height 20 and length 30 give "Š:10 V:20 D:30".
        holder.dimenzije.setText("Š:" + paketLiniija.getSirina() + " V:" + paketLiniija.getVisina() + " D:" + paketLiniija.getDuzina());
        holder.volumen.setText("Vol: " + paketLiniija.getVolumen());
        holder.tezine.setText("BrutoT: " + paketLiniija.getTezinaBruto() + " NetoT: " + paketLiniija.getTezinaNeto());

        // A new listener is set on every bind, because a recycled row would otherwise keep the
        // listener and position of the row it showed before.
        holder.obrisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dozvolaPaketi) {
                    // This reads by the position captured when the row was bound. The
                    // notifyDataSetChanged that follows rebinds the rows, so the remaining rows
                    // get listeners with their new positions.
                    final OtpremnicaPaketRow selPaket = paketList.get(position);
                    paketList.remove(position);
                    PaketiOtpremniceArrayAdapter.this.notifyDataSetChanged();

                    // The listener is called only after the row is gone from the list and the view
                    // has been told to redraw.
                    listener.onObrisiPaketClicked(selPaket);
                } else {
                    funkcije.showToast("Nemate dozvolu za brisanje paketa (S)",context);
                }

            }
        });


        return row;
    }


    /**
     * This replaces the list reference instead of copying into it. ArrayAdapter's own storage
     * still holds the constructor list, which is why the count and item getters read paketList.
     */
    public void refill(List<OtpremnicaPaketRow> objects) {
        this.paketList = objects;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it show on the next redraw.
     */
    public List<OtpremnicaPaketRow> getAllPaketi() {
        return this.paketList;
    }

    private class ViewHolder {
        TextView rbr;
        TextView brPaket;
        TextView dimenzije;
        TextView volumen;
        TextView tezine;
        ImageButton obrisi;
    }

    public interface OnZapisiPaketeClicked {
        void onObrisiPaketClicked(OtpremnicaPaketRow selPaket);
    }


}//class
