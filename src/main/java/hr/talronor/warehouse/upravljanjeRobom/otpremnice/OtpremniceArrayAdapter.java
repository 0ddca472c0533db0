/*
 * Shows delivery-note rows in a list and filters them by typed text. getView fills a recycled row
 * through a view holder with the row's values, the matching status label and the payment and
 * shipping names, then colours its text by the status colour. Two references are shared:
 * dokumentList is what the list shows, and origDokumentList is what the filter searches. refill
 * points both at a new list. The filter replaces only dokumentList, and resetData copies
 * origDokumentList back into it.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class OtpremniceArrayAdapter extends ArrayAdapter<OtpremnicaRow> implements Filterable {

    Context context;
    /**
     * getCount, getItem, getItemId and getView all read this reference rather than the list handed
     * to the ArrayAdapter superclass, so swapping it is enough to change what is shown.
     */
    private List<OtpremnicaRow> dokumentList;
    /**
     * Starts as the same list object as dokumentList; performFiltering always searches this one,
     * so successive filters never narrow an already filtered result.
     */
    private List<OtpremnicaRow> origDokumentList;
    private List<SpinnerItem> statusi;
    private Filter dokumentFilter;
    /**
     * Fixed once per adapter, so rows are hidden or shown consistently across recycling.
     */
    private boolean sakrijIznose =
            false;

    public OtpremniceArrayAdapter(Context context, int textViewResourceId, List<OtpremnicaRow> items, List<SpinnerItem> statusi) {
        super(context, textViewResourceId, items);
        this.context = context;
        dokumentList = items;
        origDokumentList = items;
        this.statusi = statusi;
        sakrijIznose = funkcije.pubPostavke.isBezIznosaRobno();

        // The context is handed to OstaleSifreContent only while its OSTALESIFRE map is empty;
        // getView later scans that map for payment and shipping names.
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {
            OstaleSifreContent.setContext(context);
        }

    }

    @Override
    public int getCount() {
        return dokumentList.size();
    }

    @Override
    public OtpremnicaRow getItem(int i) {
        return dokumentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the row's hashCode, so two rows with equal hashes share an id.
        return dokumentList.get(i).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OtpremniceViewHolder holder;
        final OtpremnicaRow dokument = dokumentList.get(position);
        Integer statusBoja = null;
        String statStr = "Nepoznat status";


        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated and its views looked up once, with the holder stored as the tag;
        // a recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.dokument_otpremnica_row, null);

            holder = new OtpremniceViewHolder();

            // IDs
            holder.colOtprBr = convertView.findViewById(R.id.colBrDok);
            holder.colOtprID = convertView.findViewById(R.id.colOtprId);
            holder.colOtprKljucNetis = convertView.findViewById(R.id.colOtprKljucNetis);

            holder.colOtprDatum = convertView.findViewById(R.id.colDatum);

            holder.colOtprKupac = convertView.findViewById(R.id.colKupac);
            holder.colOtprKupacAdresa = convertView.findViewById(R.id.colKupacAdresa);

            holder.colOtprIznos = convertView.findViewById(R.id.colIznos);
            holder.colOtprStatus = convertView.findViewById(R.id.colOtprStatus);

            holder.coltxtOtprBr = convertView.findViewById(R.id.colBrDokTxt);
            holder.coltxtOtprKupac = convertView.findViewById(R.id.colOtprKupacTxt);

            holder.coltxtOtprDatum = convertView.findViewById(R.id.colDatumTxt);

            holder.coltxtOtprIznos = convertView.findViewById(R.id.colIznosTxt);
            holder.coltxtOtprIznosV = convertView.findViewById(R.id.colOtprIznosTxt2);
            holder.coltxtOtprStatus = convertView.findViewById(R.id.colOtprStatusTxt);

            // ispis načina plaćanja i otpreme

            holder.colNacinPlacanjaOtpreme = convertView.findViewById(R.id.colNacinPlacanjaOtpreme);
            holder.colNacinPlacanjaOtpremeTxt = convertView.findViewById(R.id.colNacinPlacanjaOtpremeTxt);

            convertView.setTag(holder);
        } else {
            holder = (OtpremniceViewHolder) convertView.getTag();
        }

        holder.colOtprID.setText(dokument.getID());
        holder.colOtprKljucNetis.setText(String.valueOf(dokument.getNetisKljuc()));

        holder.colOtprBr.setText(dokument.getNetisDokument());
        holder.colOtprDatum.setText(dokument.getDatumDok());

        // ako je postavljeno da nema iznosa ne ispisuje ih
        if (sakrijIznose) {
            // Views are only set to GONE and never back to VISIBLE, which works because
            // sakrijIznose cannot change for this adapter.
            holder.coltxtOtprIznos.setVisibility(View.GONE);
            holder.colOtprIznos.setVisibility(View.GONE);
        }

        String status = dokument.getStatus();

        // Every status id must contain a '-' and is matched on the part after it, for example id
        // "P-3" matches a row whose status is "3"; only the first match is used.
        Optional<SpinnerItem> statusLabel = statusi.stream()
                .filter(st -> st.id.split("-")[1].equals(status))
                .findFirst();

        if (statusLabel.isPresent()) {
            // The label becomes, for example, "3(Name)", and the colour is the integer after the
            // first ';' in aditional, so aditional "x;255" gives 255; a non-numeric part throws
            // NumberFormatException.
            statStr = statusLabel.get().id.split("-")[1] + "(" + statusLabel.get().name + ")";
            statusBoja = Integer.parseInt(statusLabel.get().aditional.split(";")[1]);
        }

        // With no matching status the text stays "Nepoznat status" and statusBoja stays null,
        // which is passed on to the colouring step as is.
        holder.colOtprStatus.setText(statStr);

        holder.colOtprKupacAdresa.setText(dokument.getKupacAdresa());
        holder.colOtprKupac.setText(dokument.getKupacNaziv());

        // String.format uses the device's default locale, so 12.5 prints as "12,50 €" where the
        // comma is the decimal separator.
        holder.colOtprIznos.setText(String.format("%.2f", dokument.getIznosVelBPuk()) + " €");

        // Both branches set a background because recycled views keep the previous row's colour;
        // the grey for stornirano rows is applied afterwards so it overrides the selection colour.
        if (dokument.isSelected()) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_blue_light));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.background_light));
        }

        // ako je storniran ispisuje se na sivoj pozadini
        if (dokument.isStornirano()) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLightGray));
        }

        // ispiši način plaćanja i otpreme
        String nacPlacStr = "";
        String nacOtpStvar = "";

        // Every code entry is scanned on each call: index 30 holds payment codes and 31 holds
        // shipping codes. If several entries match, the last one wins; if none match, the text is
        // just "/" and a newline.
        for (OstaloSifraItem ostalaSifra : OstaleSifreContent.OSTALESIFRE.values()) {
            if (ostalaSifra.getInd() == 30 && ostalaSifra.getSifra().equals(dokument.getNacinPlacanja())) {
                nacPlacStr = ostalaSifra.getNaziv();
            }
            else if (ostalaSifra.getInd() == 31 && ostalaSifra.getSifra().equals(dokument.getNacinOtpreme())) {
                nacOtpStvar = ostalaSifra.getNaziv();
            }
        }

        // colNacinPlacanjaOtpreme
        String infStr = nacPlacStr + "/\n" + nacOtpStvar;
        holder.colNacinPlacanjaOtpreme.setText(infStr);

        // If the colour conversion or any setTextColor throws, the exception is caught inside and
        // a recycled row keeps its earlier text colours.
        prilagodiPoljaBojiStatusa(statusBoja, holder);

        return convertView;
    }

    /**
     * Colours fourteen of the holder's text views; the ID and key columns keep their layout
     * colour.
     */
    private void prilagodiPoljaBojiStatusa(Integer statusBoja, OtpremniceViewHolder holder) {

        try {
            int bojaOtprTeksta = funkcije.dohvatiBojuIzIntegera(statusBoja);


            holder.colOtprBr.setTextColor(bojaOtprTeksta);
            holder.colOtprDatum.setTextColor(bojaOtprTeksta);
            holder.colOtprStatus.setTextColor(bojaOtprTeksta);
            holder.colOtprKupacAdresa.setTextColor(bojaOtprTeksta);
            holder.colOtprKupac.setTextColor(bojaOtprTeksta);
            holder.colOtprIznos.setTextColor(bojaOtprTeksta);
            holder.coltxtOtprBr.setTextColor(bojaOtprTeksta);
            holder.coltxtOtprKupac.setTextColor(bojaOtprTeksta);
            holder.coltxtOtprDatum.setTextColor(bojaOtprTeksta);
            holder.coltxtOtprIznos.setTextColor(bojaOtprTeksta);
            holder.coltxtOtprIznosV.setTextColor(bojaOtprTeksta);
            holder.coltxtOtprStatus.setTextColor(bojaOtprTeksta);

            holder.colNacinPlacanjaOtpreme.setTextColor(bojaOtprTeksta);
            holder.colNacinPlacanjaOtpremeTxt.setTextColor(bojaOtprTeksta);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Call when the user include things in list and demand that you refill your list view
     *
     * @param dokumente new items in list
     */
    public void refill(List<OtpremnicaRow> dokumente) {
        // Both references move to the new list, so any active filter result is dropped and later
        // filters search the new data.
        dokumentList = dokumente;
        origDokumentList = dokumente;
        notifyDataSetChanged();
    }

    /**
     * Restores the unfiltered list.
     */
    public void resetData() {
        // No notify call is made here, so the list only redraws after the caller calls
        // notifyDataSetChanged.
        dokumentList = origDokumentList;
    }

    @Override
    public Filter getFilter() {
        // Created lazily on the first call and reused afterwards, so every caller shares one
        // Filter.
        if (dokumentFilter == null)
            dokumentFilter = new dokumentFilter();
        return dokumentFilter;
    }

    private class dokumentFilter extends Filter {
        /**
         * Filter runs this off the main thread and then delivers the result to publishResults on
         * the main thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint returns origDokumentList itself, not a copy.
            if (constraint != null && constraint.length() != 0) {
                // Some sequence
                List<OtpremnicaRow> filtLista = new ArrayList<OtpremnicaRow>();
                // A row matches when its document number or customer name contains the text,
                // ignoring case, so "ab" matches the customer "Zabc" and "12" matches document
                // 3120.
                for (OtpremnicaRow dokument : origDokumentList) {
                    // filtriraj po broju dokumenta ili nazivu kupca
                    if (String.valueOf(dokument.getBrDok()).toUpperCase().contains(constraint.toString().toUpperCase())
                            ||
                            (dokument.getKupacNaziv().toUpperCase().contains(constraint.toString().toUpperCase()))) {
                        filtLista.add(dokument);
                    }
                }
                filterResults.values = filtLista;
                filterResults.count = filtLista.size();
            } else {
                // add all objects
                filterResults.values = origDokumentList;
                filterResults.count = origDokumentList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // With no matches dokumentList becomes the empty result and the view is only
            // invalidated.
            if (filterResults.count == 0) {
                // The same reference swap happens in both branches; only the notification differs.
                dokumentList = (List<OtpremnicaRow>) filterResults.values;
                notifyDataSetInvalidated();
            } else {
                // We have filtered results!
                dokumentList = (List<OtpremnicaRow>) filterResults.values;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Caches the row's TextViews so a recycled row needs no findViewById calls.
     */
    private class OtpremniceViewHolder {
        TextView colOtprBr;
        TextView colOtprID;
        TextView colOtprKljucNetis;
        TextView colOtprDatum;
        TextView colOtprKupac;
        TextView colOtprKupacAdresa;
        TextView colOtprIznos;
        TextView colOtprStatus;
        TextView coltxtOtprBr;
        TextView coltxtOtprKupac;
        TextView coltxtOtprDatum;
        TextView coltxtOtprIznos;
        TextView coltxtOtprIznosV;
        TextView coltxtOtprStatus;

        TextView colNacinPlacanjaOtpreme;

        TextView colNacinPlacanjaOtpremeTxt;
    }
}
