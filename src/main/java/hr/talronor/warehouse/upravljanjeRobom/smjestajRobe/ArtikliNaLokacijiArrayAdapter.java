/*
 * Adapts a list of document item rows to a list view, showing each item's article code, article
 * name and unit of measure in a row layout, with no click handling. The adapter keeps its own list
 * reference, which getCount, getItem and getItemId read. This lets refill swap in a new list and
 * redraw, while ArrayAdapter's internal storage keeps the list from the constructor.
 */
package hr.talronor.warehouse.upravljanjeRobom.smjestajRobe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.DokumentStavkaRow;

import java.util.List;

public class ArtikliNaLokacijiArrayAdapter extends ArrayAdapter<DokumentStavkaRow> implements Filterable
{

    Context context;
    private List<DokumentStavkaRow> dokumentList;

    public ArtikliNaLokacijiArrayAdapter(Context context, int resource, List<DokumentStavkaRow> objects)
    {
        super(context, resource, objects);

        this.context = context;
        this.dokumentList = objects;
    }

    @Override
    public int getCount() { return dokumentList.size(); }

    @Override
    public DokumentStavkaRow getItem(int position) { return dokumentList.get(position); }

    @Override
    public long getItemId(int position) { return dokumentList.get(position).hashCode();  }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View row;

        final DokumentStavkaRow red = dokumentList.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // New rows are inflated and their child views cached in a ViewHolder; recycled rows reuse
        // the cached views from their tag.
        if (convertView == null)
        {
            row = inflater.inflate(R.layout.artikl_pozicija_row, null);

            holder = new ViewHolder();
            holder.layout = row.findViewById(R.id.stavka_layout);
            holder.colArtiklSifra = row.findViewById(R.id.colArtiklSifra);
            holder.colArtiklNaziv = row.findViewById(R.id.colArtiklNaziv);
            holder.colJedMjere = row.findViewById(R.id.colJedMjere);

            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }

        // String.valueOf turns the code into text, so a non-text code can still be shown.
        holder.colArtiklSifra.setText(String.valueOf(red.getSifArtikl()));
        holder.colArtiklNaziv.setText(red.getNazivArtikl());
        holder.colJedMjere.setText(red.getJedMjera());

        return row;
    }

    /**
     * This swaps the reference rather than copying into it, so the list the caller passes becomes
     * the one displayed.
     */
    public void refill(List<DokumentStavkaRow> objects)
    {
        this.dokumentList = objects;
        notifyDataSetChanged();
    }

    private class ViewHolder
    {
        /**
         * The layout is looked up and kept in the holder but is not written to in getView.
         */
        ConstraintLayout layout;
        TextView colArtiklSifra;
        TextView colArtiklNaziv;
        TextView colJedMjere;
    }

}//class
