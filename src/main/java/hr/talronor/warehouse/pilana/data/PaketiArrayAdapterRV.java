/*
 * Displays packages (year, counter, package), numbered from 1 in list order and coloured by entry
 * state, and passes the tapped PilanaPaket to ItemClickListener. The list is held by reference and
 * replaced or edited through refill, addPaket and removePaket, each followed by a full redraw.
 * onBindViewHolder stores each row number back into the package. Clicks resolve against the list
 * that is current at click time.
 */
package hr.talronor.warehouse.pilana.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.R;

import java.util.List;

public class PaketiArrayAdapterRV extends RecyclerView.Adapter<PaketiArrayAdapterRV.ViewHolder> {
    private List<PilanaPaket> paketi;

    Context context;
    private ItemClickListener mItemClickListener;

    public PaketiArrayAdapterRV(Context context, List<PilanaPaket> paketi, ItemClickListener mItemClickListener) {
        this.context = context;
        this.paketi = paketi;
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pilana_paket_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PilanaPaket paket = paketi.get(position);
        // Row numbers are one-based positions, so the third row gets "3". This overwrites any rbr
        // the package already carried each time the row is bound.
        paket.setRbr(String.valueOf(position + 1));
        holder.rbr.setText(paket.getRbr());
        holder.godina.setText(paket.getGodina());
        holder.brojac.setText(paket.getBrojac());
        holder.paket.setText(paket.getPaket());
        // A package sent to the server shows green, otherwise an unfinished entry shows red,
        // otherwise black. Both blocks run on every bind, so a recycled holder never keeps an
        // earlier row's colour.
        if (paket.getNedovrsenUnos()) {
            holder.godina.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.brojac.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.paket.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.godina.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.brojac.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.paket.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        if (paket.getPoslanNaServer()) {
            holder.godina.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.brojac.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.paket.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else {
            if (!paket.getNedovrsenUnos()) {
                holder.godina.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.brojac.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.paket.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
        }
    }

    @Override
    public int getItemCount() {
        return paketi.size();
    }

    public void addItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void refill(List<PilanaPaket> paketi) {
        this.paketi = paketi;
        notifyDataSetChanged();
    }

    /**
     * Appended packages go to the end and get the next number; the full refresh also renumbers
     * rows after a removal.
     */
    public void addPaket(PilanaPaket paket) {
        paketi.add(paket);
        notifyDataSetChanged();
    }

    public void removePaket(PilanaPaket paket) {
        paketi.remove(paket);
        notifyDataSetChanged();
    }

    /**
     * Compares by PilanaPaket equality, the same test removePaket relies on to find its target.
     */
    public boolean containsPaket(PilanaPaket paket) {
        return paketi.contains(paket);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView rbr, godina, brojac, paket;

        public ViewHolder(View view) {
            super(view);

            rbr = view.findViewById(R.id.colRbr);
            // The field names do not match the layout ids: godina uses colTip, brojac uses
            // colDogadaj and paket uses colIDSpec.
            godina = view.findViewById(R.id.colTip);
            brojac = view.findViewById(R.id.colDogadaj);
            paket = view.findViewById(R.id.colIDSpec);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A row with no current adapter position, such as one being removed, produces no
            // callback.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PilanaPaket paket = paketi.get(position);
            mItemClickListener.onItemClick(paket);
        }
    }

    public interface ItemClickListener {
        void onItemClick(PilanaPaket paket);
    }
}
