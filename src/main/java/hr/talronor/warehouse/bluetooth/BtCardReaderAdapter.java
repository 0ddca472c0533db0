/*
 * Shows card terminals in a RecyclerView, one row per terminal with its name, and hands a tapped
 * terminal to the ItemClickListener given at construction. The list passed in is kept by
 * reference, so addResult appends to the caller's own list and tells the view about the single
 * inserted row.
 */
package hr.talronor.warehouse.bluetooth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.R;

import java.util.Comparator;
import java.util.List;

import javax.smartcardio.CardTerminal;

public class BtCardReaderAdapter extends RecyclerView.Adapter<BtCardReaderAdapter.ViewHolder> {
    List<CardTerminal> items;

    Comparator<CardTerminal> comparator;

    ItemClickListener itemClickListener;



    public BtCardReaderAdapter(List<CardTerminal> items, ItemClickListener itemClickListener) {
        this.items=items;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_devices_row,parent,false);
        return new ViewHolder(v);
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardTerminal item = items.get(position);
        holder.naziv.setText(item.getName());
    }



    /**
     * The new item goes at the end, so its row index is size minus one after the add; with two
     * rows shown, the new one lands at position 2.
     */
    public void addResult(CardTerminal result) {
        items.add(result);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView naziv;

        public ViewHolder(View view) {
            super(view);

            view.setOnClickListener(v -> {
                // The position is read when the row is tapped, not when the holder is created,
                // because a holder is reused for different rows as the list scrolls.
                CardTerminal clickedItem = items.get(getAdapterPosition());
                itemClickListener.onItemClick(clickedItem);
            });
            naziv = view.findViewById(R.id.colNaziv);
        }

    }

    public interface ItemClickListener {
        void onItemClick(CardTerminal clickedItem);
    }

}
