/*
 * Lists Bluetooth LE scan results as rows showing each device's name and address, and hands the
 * tapped ScanResult to an ItemClickListener. The adapter keeps the caller's list by reference, so
 * results appended through addResult are also visible to the caller. Each row's click handler
 * looks the result up by its current adapter position.
 */
package hr.talronor.warehouse.pilana.bluetooth;

import android.bluetooth.le.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.R;

import java.util.Comparator;
import java.util.List;

public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ViewHolder> {
    ItemClickListener itemClickListener;
    List<ScanResult> items;
    Comparator<ScanResult> comparator;

    public ScanResultAdapter(List<ScanResult> items, ItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        comparator = new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult o1, ScanResult o2) {
                return Integer.compare(o1.getRssi(), o2.getRssi());
            }
        };
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_devices_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanResultAdapter.ViewHolder holder, int position) {
        ScanResult result = items.get(position);
        holder.naziv.setText(result.getDevice().getName());
        holder.adresa.setText(result.getDevice().getAddress());
    }

    /**
     * Appends to the end and announces only that one insertion, so existing rows are not rebound;
     * with three results already present, the new one goes to index 3.
     */
    public void addResult(ScanResult result) {
        items.add(result);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView naziv;
        private final TextView adresa;

        public ViewHolder(View view) {
            super(view);
            // The handler is set once per holder and reads the position at click time, so a
            // recycled row reports whichever result it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanResult result = items.get(getAdapterPosition());
                    itemClickListener.onItemClick(result);
                }
            });
            naziv = view.findViewById(R.id.colNaziv);
            adresa = view.findViewById(R.id.colAdresa);
        }

    }

    public interface ItemClickListener {
        void onItemClick(ScanResult result);
    }
}
