/*
 * Shows PilanaPaketTabl items as cards in a RecyclerView, marks one as selected on tap and narrows
 * the list by filter values. The constructor stores one list as both the shown list and the
 * original. onBindViewHolder formats a row from the shown list and looks up the wood name in
 * drvoList. A tap flags the item, clears the flag on the others, rebinds all rows, then passes the
 * item to the PaketiClickListener. filtrirajPakete always starts again from the original list, so
 * filters do not stack between calls.
 */
package hr.talronor.warehouse.pilana.data;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.SpinnerItem;

import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class PaketiArrayAdapterTablRv extends RecyclerView.Adapter<PaketiArrayAdapterTablRv.ViewHolder> {
    Context context;
    private List<PilanaPaketTabl> paketi;
    private List<PilanaPaketTabl> originalPaketi;
    /**
     * Up to three decimals with trailing zeros dropped: 1.25 prints as "1.25" and 2.0 as "2".
     */
    DecimalFormat format = new DecimalFormat("0.###");

    /**
     * drvoList maps the drvo id stored on each item to the name shown in the row.
     */
    private List<SpinnerItem> drvoList, smjenaList;

    // data is passed into the constructor
    public PaketiArrayAdapterTablRv(Context context, List<PilanaPaketTabl> paketi,
                                    PaketiClickListener listener, List<SpinnerItem> drvoList,
                                    List<SpinnerItem> smjenaList) {
        this.context = context;
        // Both fields point at the same list object, so removePaket on the unfiltered list also
        // changes what resetData later restores.
        this.originalPaketi = paketi;
        this.paketi = paketi;
        this.mItemClickListener = listener;
        this.drvoList = drvoList;
        this.smjenaList = smjenaList;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.pilana_paket_tabl_cardview, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PilanaPaketTabl piPa = paketi.get(position);
        holder.paket.setText("Paket " + piPa.getPaket() + "-" + piPa.getDebljina());
        String dRaspon = piPa.getDuzineRaspon();
        List<Integer> niz = new ArrayList<>();
        try {
            // duzineRaspon is read as comma-separated integers: "300,250,400" sorts to 250, 300,
            // 400 and shows as "250 - 400 cm". Parsing stops at the first bad token, so "300, 250"
            // keeps only 300 and shows "300 - 300 cm". A null string fails at once and leads to
            // the error text below.
            String[] pos = dRaspon.split(",");
            for (String s : pos) {
                niz.add(Integer.parseInt(s));
            }
        } catch (Exception e) {
            // unparsable lengths keep only the values read so far
        }
        Collections.sort(niz);
        if (niz.size() > 0) {
            holder.paketDuzine.setText(niz.get(0) + " - " + niz.get(niz.size() - 1) + " cm");
        } else {
            holder.paketDuzine.setText("Neispravne du\u017eine!");
        }
        holder.kvaliteta.setText("Kvaliteta: " + piPa.getKvaliteta());
        // The id match ignores case; a null drvo matches nothing, since equalsIgnoreCase returns
        // false for null, and shows "Drvo: /".
        Optional<SpinnerItem> drvo = drvoList.stream().filter(p -> p.id.equalsIgnoreCase(piPa.getDrvo())).findFirst();
        if (drvo.isPresent()) {
            holder.drvo.setText("Drvo: " + drvo.get().name);
        } else {
            holder.drvo.setText("Drvo: /");
        }
        // zavrsen is unboxed here, so it must be non-null for every item.
        if (piPa.getZavrsen()) {
            holder.zatvoren.setVisibility(View.VISIBLE);
        } else holder.zatvoren.setVisibility(View.GONE);
        try {
            // A null m3 prints as "0"; m3 "1.250" with komad "12" gives "1.25m3: 12kom". If m3 is
            // not a number, a long Toast shows the exception message and this view keeps its
            // previous text.
            String m3 = "0.0";
            if (piPa.getM3() != null)
                m3 = piPa.getM3();
            holder.kubikazaKomad.setText(format.format(Float.parseFloat(m3)) + "m3: " + piPa.getKomad() + "kom");
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Both branches set a colour because holders are reused: red for the selected row,
        // colorPrimary for the rest.
        if (piPa.getOdabranPaket()) {
            holder.paket.setTextColor(Color.RED);
        } else {
            holder.paket.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return paketi.size();
    }

    /**
     * Set by the constructor or addItemClickListener and called without a null check in onClick,
     * so it must be set before any row is tapped.
     */
    private PaketiClickListener mItemClickListener;

    public void addItemClickListener(PaketiClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface PaketiClickListener {
        void onItemClickIzlaz(PilanaPaketTabl piPa);
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView paket, kvaliteta, drvo, paketDuzine, zatvoren, kubikazaKomad;
        private final ImageView resizeBtn;
        private final ConstraintLayout paketUnosLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            zatvoren = itemView.findViewById(R.id.zatvorenCv);
            paket = itemView.findViewById(R.id.paketCv);
            kvaliteta = itemView.findViewById(R.id.paketKvalitetaCv);
            drvo = itemView.findViewById(R.id.paketDrvoCv);
            paketDuzine = itemView.findViewById(R.id.paketDuzinaCv);
            resizeBtn = itemView.findViewById(R.id.resize_image_btn);
            paketUnosLayout = itemView.findViewById(R.id.paket_unos_layout);
            kubikazaKomad = itemView.findViewById(R.id.paketM3iKolicina);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            // The position is NO_POSITION while the list is being changed, and then the tap is
            // dropped.
            if (pos == RecyclerView.NO_POSITION) return;
            PilanaPaketTabl piPa = paketi.get(pos);
            piPa.setOdabranPaket(true);
            // Only items whose paket differs from the tapped one are cleared, so items with the
            // same paket value keep their flag.
            for (PilanaPaketTabl p : paketi) {
                if (!p.getPaket().equals(piPa.getPaket()))
                    p.setOdabranPaket(false);
            }
            // Rebinding every row removes the red from the previously selected title before the
            // listener runs.
            notifyDataSetChanged();
            mItemClickListener.onItemClickIzlaz(piPa);
        }

    }

    public void refill(List<PilanaPaketTabl> paketi) {
        // originalPaketi still refers to the constructor list, so a later filtrirajPakete starts
        // from that one, not from this list.
        this.paketi = paketi;
        notifyDataSetChanged();
    }

    public void removePaket(PilanaPaketTabl paket) {
        // Removes the first item equal by GuidPaket; after filtering the shown list is a new list,
        // so the original keeps the item.
        paketi.remove(paket);
        notifyDataSetChanged();
    }

    private void resetData() {
        this.paketi = originalPaketi;
    }

    public boolean containsPaket(PilanaPaket paket) {
        return paketi.contains(paket);
    }

    public void filtrirajPakete(FilterItem filterItem) {
        // A null filter leaves the list as it is. All three values must be non-null, and an empty
        // string turns its criterion off. Kvaliteta and drvo must match exactly, case included.
        if (filterItem != null) {
            resetData();
            String kvaliteta = filterItem.getKvaliteta();
            String drvo = filterItem.getDrvo();
            String datum = filterItem.getOdDatuma();
            paketi = paketi.stream()
                    .filter(kvaliteta.equals("") ? s -> true : s -> s.getKvaliteta().equals(kvaliteta))
                    .collect(Collectors.toList());
            paketi = paketi.stream()
                    .filter(drvo.equals("") ? s -> true : s -> s.getDrvo().equals(drvo))
                    .collect(Collectors.toList());
            // The filter date is read as "yyyy-MM-dd HH:mm" and each datum in ISO form, with a 'T'
            // between date and time. Items with an empty datum, or a datum equal to the filter
            // time, are dropped.
            paketi = paketi.stream()
                    .filter(datum.equals("") ? s -> true : s -> !s.getDatum().equals("") && LocalDateTime.parse(s.getDatum()).isAfter(LocalDateTime.parse(datum, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))))
                    .collect(Collectors.toList());
            notifyDataSetChanged();
        }
    }
}
