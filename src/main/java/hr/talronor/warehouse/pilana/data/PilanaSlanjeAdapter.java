/*
 * Renders PilanaSlanjeItem rows in a RecyclerView, one pilana_slanje_item_row per item. Binding
 * picks the text colour by whether the item's tip is the literal "Tip". The UIO string set at
 * construction picks which fields fill the dogadaj and IDSpec cells: "INV" shows popis and lista,
 * and any other value shows dogadaj and IDSpec. The list is held by reference. refill swaps it,
 * addSlanjeItem and removeSlanjeItem change it in place, and each of these three redraws every
 * row.
 */
package hr.talronor.warehouse.pilana.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.R;

import java.util.ArrayList;
import java.util.List;

public class PilanaSlanjeAdapter extends RecyclerView.Adapter<PilanaSlanjeAdapter.ViewHolder>{

    /**
     * The empty ArrayList is replaced by the constructor argument, so the caller's list is the one
     * that add and remove change.
     */
    private List<PilanaSlanjeItem> slanjeItems = new ArrayList<>();
    Context context;
    /**
     * UIO chooses the column mapping in onBindViewHolder and no method here changes it after
     * construction.
     */
    private String UIO;

    public PilanaSlanjeAdapter(Context context, List<PilanaSlanjeItem> slanjeItems, String UIO) {
        this.context = context;
        this.slanjeItems = slanjeItems;
        this.UIO = UIO;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pilana_slanje_item_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // A row whose tip equals "Tip" gets colorBlack in all seven cells, and any other row,
        // including one with a null tip, gets default_text. Both branches set every cell because
        // RecyclerView reuses holders, so a holder last bound to a black row would otherwise keep
        // black text when rebound to an ordinary row.
        if (slanjeItems.get(i).getTip() != null && slanjeItems.get(i).getTip().equals("Tip")) {

            viewHolder.tip.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            viewHolder.dogadaj.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            viewHolder.IDSpec.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            viewHolder.godPaket.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            viewHolder.brojacPaket.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            viewHolder.IDPaket.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            viewHolder.greska.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));

        } else {
            viewHolder.tip.setTextColor(ContextCompat.getColor(context, R.color.default_text));
            viewHolder.dogadaj.setTextColor(ContextCompat.getColor(context, R.color.default_text));
            viewHolder.IDSpec.setTextColor(ContextCompat.getColor(context, R.color.default_text));
            viewHolder.godPaket.setTextColor(ContextCompat.getColor(context, R.color.default_text));
            viewHolder.brojacPaket.setTextColor(ContextCompat.getColor(context, R.color.default_text));
            viewHolder.IDPaket.setTextColor(ContextCompat.getColor(context, R.color.default_text));
            viewHolder.greska.setTextColor(ContextCompat.getColor(context, R.color.default_text));

        }

        //Set the data
        viewHolder.tip.setText(slanjeItems.get(i).getTip());
        viewHolder.godPaket.setText(slanjeItems.get(i).getGodinaPaket());
        viewHolder.brojacPaket.setText(slanjeItems.get(i).getBrojacPaket());
        viewHolder.IDPaket.setText(slanjeItems.get(i).getIDPaket());
        viewHolder.greska.setText(slanjeItems.get(i).getGreska());

        // Example: with UIO "INV", an item built by the seven-argument constructor shows its popis
        // and lista here. With any other UIO the same item shows dogadaj and IDSpec, which that
        // constructor leaves null, so both cells appear empty.
        if (UIO.equals("INV")) {
            viewHolder.dogadaj.setText(slanjeItems.get(i).getPopis());
            viewHolder.IDSpec.setText(slanjeItems.get(i).getLista());
        } else {
            viewHolder.dogadaj.setText(slanjeItems.get(i).getDogadaj());
            viewHolder.IDSpec.setText(slanjeItems.get(i).getIDSpec());
        }
    }

    @Override
    public int getItemCount() {
        return slanjeItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tip, dogadaj, IDSpec, godPaket, brojacPaket, IDPaket, greska;
        public ViewHolder(View view) {
            super(view);
            tip = view.findViewById(R.id.colTip);
            dogadaj = view.findViewById(R.id.colDogadaj);
            IDSpec = view.findViewById(R.id.colIDSpec);
            godPaket = view.findViewById(R.id.colGodPaket);
            brojacPaket = view.findViewById(R.id.colBrojacPaket);
            IDPaket = view.findViewById(R.id.colIDPaket);
            greska = view.findViewById(R.id.colGreska);
        }
    }

    public void refill(List<PilanaSlanjeItem> slanjeItems) {
        this.slanjeItems = slanjeItems;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the end of the list given to the constructor or refill, so that list must support
     * add.
     */
    public void addSlanjeItem(PilanaSlanjeItem slanjeItem) {
        this.slanjeItems.add(slanjeItem);
        this.notifyDataSetChanged();
    }

    /**
     * remove relies on equals, which PilanaSlanjeItem does not override, so only the very same
     * instance is removed; a field-for-field copy leaves the list unchanged, though every row is
     * still redrawn.
     */
    public void removeSlanjeItem( PilanaSlanjeItem slanjeItem ) {
        this.slanjeItems.remove(slanjeItem);
        this.notifyDataSetChanged();
    }

}
