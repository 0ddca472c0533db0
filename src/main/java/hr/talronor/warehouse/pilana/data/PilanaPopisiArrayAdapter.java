/*
 * Shows a list of PilanaPopisnaLista records in a RecyclerView, one pilana_popis_row per record,
 * and passes the tapped record to an ItemClickListener. The adapter keeps the list by reference.
 * onBindViewHolder and the click handler both look records up by position in whatever list is
 * current, so swapping lists through refill keeps taps and the shown rows in step. The listener
 * passed to the constructor can be replaced later through addItemClickListener, and the next tap
 * uses whichever listener is set at that moment.
 */
package hr.talronor.warehouse.pilana.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.R;

import java.util.List;

public class PilanaPopisiArrayAdapter extends RecyclerView.Adapter<PilanaPopisiArrayAdapter.ViewHolder> {

    private List<PilanaPopisnaLista> popisi;
    Context context;
    private ItemClickListener mItemClickListener;

    public PilanaPopisiArrayAdapter (Context context, List<PilanaPopisnaLista> popisi, ItemClickListener mItemClickListener) {
        this.context = context;
        this.popisi = popisi;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pilana_popis_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        //Set the data
        viewHolder.popisBr.setText(String.valueOf(popisi.get(i).getBroj_popis()));
        viewHolder.datum.setText(popisi.get(i).getDatum_popis());
        viewHolder.indikator.setText(popisi.get(i).getIndikator());
        // popisna_lista is an int, so it is wrapped in String.valueOf; passing the int straight to
        // setText would pick the resource-id overload instead of showing the number.
        viewHolder.popisnaLista.setText(String.valueOf(popisi.get(i).getPopisna_lista()));
        viewHolder.opis.setText(popisi.get(i).getOpis1());

    }

    @Override
    public int getItemCount() {
        return popisi.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final TextView popisBr, datum, indikator, popisnaLista, opis;
        public ViewHolder(View view) {
            super(view);
            popisBr = view.findViewById(R.id.colbrojPopis);
            datum = view.findViewById(R.id.coldatumPopis);
            indikator = view.findViewById(R.id.colIndikator);
            popisnaLista = view.findViewById(R.id.colPopisnaLista);
            opis = view.findViewById(R.id.colOpis);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while a data change is still waiting for
            // layout; such a tap is dropped, so popisi.get is never called with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PilanaPopisnaLista popis = popisi.get(position);
            mItemClickListener.onItemClick(popis);
        }
    }

    public void addItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(PilanaPopisnaLista popis);
    }

    /**
     * Swaps the backing list by reference and rebinds every row; later edits to the passed list
     * appear only after another notify call.
     */
    public void refill(List<PilanaPopisnaLista> popisi) {
        this.popisi = popisi;
        this.notifyDataSetChanged();
    }
}
