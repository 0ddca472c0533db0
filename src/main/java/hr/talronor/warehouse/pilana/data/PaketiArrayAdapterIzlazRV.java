/*
 * Displays outgoing packages (year, counter, package, m3), numbered in reverse order and coloured
 * by entry state, and passes the tapped PilanaPaket to ItemClickListenerIzlaz. The list is held by
 * reference and changed through refill, addPaket and removePaket, each of which triggers a full
 * redraw. onBindViewHolder writes each package's row number into the model as it binds. Row clicks
 * read the adapter's current list, so they follow whichever list refill last set.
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

public class PaketiArrayAdapterIzlazRV extends RecyclerView.Adapter<PaketiArrayAdapterIzlazRV.ViewHolder> {
    private List<PilanaPaket> paketi;

    Context context;
    private ItemClickListenerIzlaz mItemClickListener;

    public PaketiArrayAdapterIzlazRV(Context context, List<PilanaPaket> paketi, ItemClickListenerIzlaz mItemClickListener) {
        this.context = context;
        this.paketi = paketi;
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pilana_paket_izlaz_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PilanaPaket paket = paketi.get(position);
        // Numbers count down from the list size: with 5 packages, position 0 shows 5 and position
        // 4 shows 1. Because the value depends on the size, every row number shifts when a package
        // is added or removed.
        paket.setRbr(String.valueOf(paketi.size() - position));
        holder.rbr.setText(paket.getRbr());
        holder.godina.setText(paket.getGodina());
        holder.brojac.setText(paket.getBrojac());
        holder.paket.setText(paket.getPaket());
        holder.m3.setText(paket.getM3());
        // Colour precedence is green for a package sent to the server, otherwise red for an
        // unfinished entry, otherwise black. The second block can overwrite the first, so its
        // order matters. Colours are set on every bind because recycled holders keep the previous
        // row's colours.
        if (paket.getNedovrsenUnos()) {
            holder.godina.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.brojac.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.paket.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.m3.setTextColor(context.getResources().getColor(R.color.colorRed));

        } else {
            holder.godina.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.brojac.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.paket.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.m3.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        if (paket.getPoslanNaServer()) {
            holder.godina.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.brojac.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.paket.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.m3.setTextColor(context.getResources().getColor(R.color.colorGreen));

        } else {
            if (!paket.getNedovrsenUnos()) {
                holder.godina.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.brojac.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.paket.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.m3.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
        }
    }

    @Override
    public int getItemCount() {
        return paketi.size();
    }

    public void addItemClickListener(ItemClickListenerIzlaz mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void refill(List<PilanaPaket> paketi) {
        this.paketi = paketi;
        notifyDataSetChanged();
    }

    public void addPaket(PilanaPaket paket) {
        paketi.add(paket);
        // A full refresh rather than an insertion notice, because every other row's countdown
        // number changes too.
        notifyDataSetChanged();
    }

    public void removePaket(PilanaPaket paket) {
        // Removal and containsPaket use PilanaPaket equality through List.remove and
        // List.contains; if nothing matches, the list is unchanged but still redrawn.
        paketi.remove(paket);
        notifyDataSetChanged();
    }

    public boolean containsPaket(PilanaPaket paket) {
        return paketi.contains(paket);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView rbr, godina, brojac, paket, m3;

        public ViewHolder(View view) {
            super(view);
            m3 = view.findViewById(R.id.colm3);
            rbr = view.findViewById(R.id.colRbr);
            // The layout ids do not match the field names: godina shows in colTip, brojac in
            // colDogadaj and paket in colIDSpec.
            godina = view.findViewById(R.id.colTip);
            brojac = view.findViewById(R.id.colDogadaj);
            paket = view.findViewById(R.id.colIDSpec);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignores clicks while the row has no current adapter position.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PilanaPaket paket = paketi.get(position);
            mItemClickListener.onItemClickIzlaz(paket);
        }
    }

    public interface ItemClickListenerIzlaz {
        void onItemClickIzlaz(PilanaPaket paket);
    }
}
