/*
 * Runs the screen for recording sawmill packages into an inventory list, stored locally in the
 * SQLite tables popis_pilanska (list headers) and stavke_popis_pilanska (list items). Picking a
 * product type in the type spinner starts a background download of that type's stock into
 * pilanaLager. A typed or scanned barcode is split into year, counter and package id. Saving
 * writes or updates the list header, inserts the package item marked as on or off stock, reloads
 * the item list and reports the package to the host activity. The host must implement both nested
 * listener interfaces, and the worker thread reports back only through the shared
 * rezultatStatus/rezultatPoruka fields and the handler.
 */
package hr.talronor.warehouse.pilana.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.pilana.data.PilanaLager;
import hr.talronor.warehouse.utils.InternetChecker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Optional;

/**
 * Implements the adapter's click callback so that tapping a row in the package list lands in
 * onItemClick.
 */
public class PilanaPopisFragment extends hr.talronor.warehouse.ui.main.BaseFragment implements hr.talronor.warehouse.pilana.data.PaketiArrayAdapterRV.ItemClickListener {

    RecyclerView listaPaketa;
    private Toast toast;
    private hr.talronor.warehouse.pilana.data.PaketiArrayAdapterRV adapter;
    private OnPretraziPopisListener pretraziPopisListener;
    private OnPaketPopisanListener paketPopisanListener;
    /**
     * Backs the RecyclerView adapter; ucitajPaketePopisa clears and refills it, then reverses it
     * so the last row read from the database is shown first.
     */
    private ArrayList<hr.talronor.warehouse.pilana.data.PilanaPaket> paketiPopisani;
    private Context context;
    private FloatingActionButton zapisiButton, obrisiButton;
    /**
     * Argument key under which newInstance stores the product type and onCreate reads it back.
     */
    private static final String TIP_PROIZVODA = "tip";
    private String tipProizvoda = "";
    /**
     * True when R.bool.twoPaneMode is set; only onBackPressed uses it.
     */
    private boolean isTabletLayer = false;
    /**
     * Row chosen by onItemClick; obrisiPaket deletes it and then sets it back to null.
     */
    private hr.talronor.warehouse.pilana.data.PilanaPaket selectedPaket;
    private SelectionAwareEditText barkod;
    private EditText godina, brojac, paketID, tip, popis;
    private Button popisButton, scanBarcodeBtn;
    private Spinner popisSpinner, spinnerTip;
    /**
     * Set by setPopis so the next index-0 event of the list spinner keeps the list text setPopis
     * just wrote instead of clearing it; that event resets the flag, so it works once.
     */
    private boolean odabranPopis = false;
    /**
     * List spinner entries; index 0 is always the "-" placeholder and the rest are sorted by id in
     * reverse order (see ucitajPopiseZaSpinner).
     */
    private ArrayList<hr.talronor.warehouse.klase.SpinnerItem> popisi;
    /**
     * Type spinner entries with an empty-id placeholder added first, then product-type codes.
     */
    private ArrayList<hr.talronor.warehouse.klase.SpinnerItem> tipList;
    /**
     * indikator and datumPopisa describe the list currently loaded or chosen through setPopis;
     * zapisiPopis checks the type against indikator and uses datumPopisa to find the header.
     * newPopisID is the key the next new header will get.
     */
    private String datumPopisa, indikator, newPopisID;
    /**
     * Stock downloaded from the server; the worker thread appends to it and paketNaLageru reads it
     * on the UI thread, and both lock on this list object. Each load appends, so entries from
     * earlier loads stay in it.
     */
    private ArrayList<hr.talronor.warehouse.pilana.data.PilanaLager> pilanaLager = new ArrayList<>();
    //dohvat lagera sa servera
    private Handler handler;
    /**
     * Type id whose stock load was last started; reset in onCreate so that the first real type
     * selection always starts a load, and used to skip reloading when the same type is chosen
     * again.
     */
    private String zadnjiTip = "";
    private ProgressDialog dialog;
    /**
     * Outcome read by the handler: 1 shows nothing, 0 shows rezultatPoruka, -1 shows the
     * no-internet toast.
     */
    private int rezultatStatus;
    private String rezultatPoruka;

    /**
     * The type goes into the arguments Bundle, so it survives fragment recreation and is read back
     * in onCreate.
     */
    public static PilanaPopisFragment newInstance(String tip) {
        PilanaPopisFragment fragment = new PilanaPopisFragment();
        Bundle args = new Bundle();
        args.putString(TIP_PROIZVODA, tip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zadnjiTip = "";
        // Without arguments tipProizvoda stays "", so the type field starts empty.
        if (getArguments() != null) {
            tipProizvoda = getArguments().getString(TIP_PROIZVODA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Closes the progress dialog and shows a message when needed; a status of 1 (stock loaded)
        // shows nothing.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                if (rezultatStatus == -1)
                    Toast.makeText(context, "Nema konkecije prema Internetu.", Toast.LENGTH_SHORT).show();
                else if (rezultatStatus != 1) {
                    if (rezultatStatus == 0 )
                        Toast.makeText(context, rezultatPoruka, Toast.LENGTH_SHORT).show();
                }
            }
        };
        return inflater.inflate(R.layout.fragment_pilana_popis, container, false);
    }

    @Override
    public void onViewCreated(View view,
                             Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //check for two-pan
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        barkod = view.findViewById(R.id.pilBarcodeUEt);
        godina = view.findViewById(R.id.pilGodinaUEt);
        brojac = view.findViewById(R.id.pilBrojacUEt);
        paketID = view.findViewById(R.id.pilPaketUEt);
        obrisiButton = view.findViewById(R.id.pilFabObrisi);
        zapisiButton = view.findViewById(R.id.pilFabZapisi);
        scanBarcodeBtn = view.findViewById(R.id.btnScanPilU);
        tip = view.findViewById(R.id.pilTipPopisEt);
        spinnerTip = view.findViewById(R.id.pilTipSpinner);
        popis = view.findViewById(R.id.pilPopisEt);
        popisButton = view.findViewById(R.id.pilPopisButton);
        popisSpinner = view.findViewById(R.id.pilPopisSpinner);
        listaPaketa = view.findViewById(R.id.pilListaPaketa);
        listaPaketa.setLayoutManager(new LinearLayoutManager(context));
        listaPaketa.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        paketiPopisani = new ArrayList<>();
        adapter = new hr.talronor.warehouse.pilana.data.PaketiArrayAdapterRV(requireContext(), paketiPopisani, this);
        listaPaketa.setAdapter(adapter);

        // Focuses the barcode field and asks for the soft keyboard so a barcode can be typed or
        // scanned in right away.
        barkod.requestFocus();
        InputMethodManager imm;
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(barkod, InputMethodManager.SHOW_IMPLICIT);

        // The shared code tables are loaded only when they are still empty; postaviSifarnike reads
        // OSTALESIFRE right after this.
        if (OstaleSifreContent.OSTALESIFRE.isEmpty())
            OstaleSifreContent.setContext(requireContext());

        if (PoduzeceContent.PODUZECA.isEmpty())
            PoduzeceContent.setContext(requireContext());

        // Order matters: postaviSifarnike creates popisi before ucitajPopiseZaSpinner clears it,
        // and the type text is set only after tipList exists, so the type watcher fired by setText
        // can match it and sync the type spinner.
        selectedPaket = null;
        postaviIDNovogPopisa();
        postaviDatum();
        postaviListenere();
        postaviSifarnike();
        ucitajPopiseZaSpinner(0);
        tip.setText(tipProizvoda);
        barkod.requestFocus();
    }

    /**
     * Works out the key for the next new header. Adding 0 makes SQLite compare popis_kljuc as a
     * number, so keys "9" and "10" give 10 rather than "9", and newPopisID becomes "11". On an
     * empty table MAX yields null and the key is "1". If the query fails, the exception is only
     * printed and newPopisID keeps its previous value.
     */
    private void postaviIDNovogPopisa() {
        hr.talronor.warehouse.DatabaseHelper db = new hr.talronor.warehouse.DatabaseHelper(requireContext());
        try {
            Cursor csPodaci = db.VratiPodatkeRaw("SELECT MAX(popis_kljuc+0) AS max_id FROM popis_pilanska");
            if (csPodaci != null && csPodaci.getCount() > 0) {
                csPodaci.moveToFirst();
                String maxId = csPodaci.getString(csPodaci.getColumnIndexOrThrow("max_id"));
                if (maxId != null) {
                    newPopisID = String.valueOf(Integer.parseInt(maxId) + 1);
                } else {
                    newPopisID = "1";
                }
                csPodaci.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the year field with the current four-digit year; obrisiPolja calls it again after a
     * delete.
     */
    private void postaviDatum() {
        Calendar c = Calendar.getInstance();
        int godina = c.get(Calendar.YEAR);
        this.godina.setText(String.valueOf(godina));
    }

    private void postaviListenere() {
        // Keeps the type spinner in step with the typed type: the first tipList entry whose id
        // matches the text, ignoring case, is selected, and with no match the placeholder at index
        // 0 is selected.
        tip.addTextChangedListener(new hr.talronor.warehouse.utils.funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String tip = PilanaPopisFragment.this.tip.getText().toString();
                Optional<hr.talronor.warehouse.klase.SpinnerItem> sifra =
                        tipList.stream().filter(x -> x.id.equalsIgnoreCase(tip)).findFirst();
                if (sifra.isPresent())
                    spinnerTip.setSelection(tipList.indexOf(sifra.get()));
                else
                    spinnerTip.setSelection(0);

            }
        });
        barkod.addTextChangedListener(new hr.talronor.warehouse.utils.funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Anything past 23 characters is treated as a new barcode appended to an old one,
                // so only the text after the first 23 characters is kept; a field with 46
                // characters keeps its last 23. The setText call fires this watcher again with the
                // shorter text.
                if (barkod.getText().toString().length() > 23 )
                    barkod.setText(barkod.getText().toString().substring(23));
                // auto=false means a partial, still-being-typed barcode fails quietly instead of
                // showing a toast.
                provjeriBarkod(barkod.getText().toString(),false);
            }
        });
        zapisiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zapisiPopis();
            }
        });
        spinnerTip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Index 0 is the "-" placeholder and is ignored, so the field keeps whatever the
                // user typed.
                if (i==0)
                    return;
                else {
                    // Writes the canonical id back into the type field and starts a stock download
                    // only when the type differs from the one loaded last.
                    tip.setText(tipList.get(i).id);
                    //ucitaj lager
                    if (!zadnjiTip.equals(tipList.get(i).id))
                        pokreniUcitavanjeLagera();
                    zadnjiTip = tipList.get(i).id;
                    tip.setSelection(tip.getText().toString().length());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        scanBarcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(requireActivity(), CustomScannerActivity.class);
                    // The request code is IntentIntegrator.REQUEST_CODE so that onActivityResult
                    // can recognise the scanner's answer.
                    startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
                } catch (Exception e) {
                    showToast(e.toString());
                }
            }

        });
        obrisiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                obrisiPaket();
            }
        });
        popisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the list search to the host activity along with the current type.
                pretraziPopisListener.OnPretraziListener(tip.getText().toString());
            }
        });
        popisSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The placeholder entry loads key "-1", which empties the package list unless a
                // header with that key exists. It also clears the list text, unless setPopis has
                // just filled it.
                if (i == 0) {
                    ucitajPaketePopisa("-1");
                    if (!odabranPopis)
                        popis.setText("");
                    else
                        odabranPopis = false;
                }
                else {
                    ucitajPaketePopisa(popisi.get(i).id);
                    // Entry names are "indikator-broj-lista", so the first character is taken as
                    // the type, and aditional holds the "P:broj L:lista" text that zapisiPopis
                    // later parses.
                    tip.setText(popisi.get(i).name.substring(0,1));
                    popis.setText(popisi.get(i).aditional);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog may still be showing while the stock download runs, so it is closed together
        // with the view.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // In two-pane mode this fragment's activity is closed; on a phone only this fragment is
        // popped from the back stack.
        if (isTabletLayer)
            getActivity().finish();
        else
            getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Creates popisi here as well, so this must run before ucitajPopiseZaSpinner. Product types
     * are the code entries with indicator 16, with their code as id and their name as label,
     * sorted by SpinnerIdComparator.
     */
    private void postaviSifarnike() {
        //sifarnik tipova proizvoda
        popisi = new ArrayList<>();
        tipList = new ArrayList<>();
        tipList.add(new hr.talronor.warehouse.klase.SpinnerItem("", "-", ""));
        for (hr.talronor.warehouse.klase.OstaloSifraItem tipProiz: OstaleSifreContent.OSTALESIFRE.values()) {
            if (tipProiz.getInd() == 16)
                tipList.add(new hr.talronor.warehouse.klase.SpinnerItem(String.valueOf(tipProiz.getSifra()), tipProiz.getNaziv(),""));
        }
        Collections.sort(tipList, hr.talronor.warehouse.klase.SpinnerItem.SpinnerIdComparator);
        ArrayAdapter aaTipovi = new ArrayAdapter(requireContext(), R.layout.custom_simple_spinner_item, tipList.toArray());
        aaTipovi.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        spinnerTip.setAdapter(aaTipovi);
    }

    /**
     * Builds one entry per header row, e.g. key "5", indicator X, list number 3, sheet 12 become
     * id "5", name "X-3-12" and aditional "P:3 L:12". The rows are sorted by id in reverse order,
     * and only then is the placeholder inserted at index 0, so it always stays first. selector is
     * the position selected once the new adapter is set.
     */
    private void ucitajPopiseZaSpinner(int selector) {
        popisi.clear();
        hr.talronor.warehouse.DatabaseHelper db = new hr.talronor.warehouse.DatabaseHelper(requireContext());
        try {
            Cursor popisPodaci = db.VratiPodatkeRaw("SELECT * FROM popis_pilanska");
            if (popisPodaci != null && popisPodaci.getCount() > 0) {
                while (popisPodaci.moveToNext()) {
                    String popisKljuc = popisPodaci.getString(popisPodaci.getColumnIndexOrThrow("popis_kljuc"));
                    String indikator = popisPodaci.getString(popisPodaci.getColumnIndexOrThrow("indikator"));
                    String popisBroj = popisPodaci.getString(popisPodaci.getColumnIndexOrThrow("popis_broj"));
                    String popisniBroj = popisPodaci.getString(popisPodaci.getColumnIndexOrThrow("popis_lista"));
                    popisi.add(new hr.talronor.warehouse.klase.SpinnerItem(popisKljuc, indikator + "-" + popisBroj + "-" + popisniBroj, "P:" + popisBroj + " L:" + popisniBroj));
                }
                Collections.sort(popisi, hr.talronor.warehouse.klase.SpinnerItem.SpinnerIdComparator.reversed());
                popisPodaci.close();
            }
            popisi.add(0, new hr.talronor.warehouse.klase.SpinnerItem("", "-", "-"));
            ArrayAdapter aaPopisi = new ArrayAdapter(requireContext(), R.layout.custom_simple_spinner_item, popisi.toArray());
            aaPopisi.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            popisSpinner.setAdapter(aaPopisi);
            popisSpinner.setSelection(selector);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty key returns before anything is cleared. The header query sets datumPopisa,
     * indikator and the list text from the last matching row, and the item query builds one
     * PilanaPaket per row.
     */
    private void ucitajPaketePopisa(String klusc){
        if(klusc.equals("")) return;

        paketiPopisani.clear();
        hr.talronor.warehouse.DatabaseHelper db = new hr.talronor.warehouse.DatabaseHelper(requireContext());
        try {
            Cursor csPopis = db.VratiPodatkeRaw("SELECT * FROM popis_pilanska WHERE popis_kljuc = " + klusc);
            if(csPopis != null && csPopis.getCount() > 0) {
                while (csPopis.moveToNext()) {
                    String popisBroj = csPopis.getString(csPopis.getColumnIndexOrThrow("popis_broj"));
                    String popisniBroj = csPopis.getString(csPopis.getColumnIndexOrThrow("popis_lista"));
                    String datum = csPopis.getString(csPopis.getColumnIndexOrThrow("popis_datum"));
                    String ind = csPopis.getString(csPopis.getColumnIndexOrThrow("indikator"));

                    datumPopisa = datum;
                    indikator = ind;

                    popis.setText("P:"+popisBroj+" L:"+popisniBroj);
                }
            }
            if (csPopis != null)
                csPopis.close();

            Cursor csStavkePopisa = db.VratiPodatkeRaw("SELECT * FROM stavke_popis_pilanska WHERE kljuc_spec = " + klusc);
            if(csStavkePopisa != null && csStavkePopisa.getCount() > 0) {
                while (csStavkePopisa.moveToNext()) {
                    String stavkaKluc = csStavkePopisa.getString(csStavkePopisa.getColumnIndexOrThrow("popis_stavka_kljuc"));
                    String godina = csStavkePopisa.getString(csStavkePopisa.getColumnIndexOrThrow("paket_godina"));
                    String brojac = csStavkePopisa.getString(csStavkePopisa.getColumnIndexOrThrow("paket_brojac"));
                    String barkod = csStavkePopisa.getString(csStavkePopisa.getColumnIndexOrThrow("paket_barkod"));
                    String paket = csStavkePopisa.getString(csStavkePopisa.getColumnIndexOrThrow("paket_id"));
                    String naLageru = csStavkePopisa.getString(csStavkePopisa.getColumnIndexOrThrow("stavka_na_lageru"));
                    String sklPaket = csStavkePopisa.getString(csStavkePopisa.getColumnIndexOrThrow("paket_skl"));
                    String arhZapis = csStavkePopisa.getString(csStavkePopisa.getColumnIndexOrThrow("rbr_server"));

                    hr.talronor.warehouse.pilana.data.PilanaPaket pilanaPaket = new hr.talronor.warehouse.pilana.data.PilanaPaket(godina, brojac, paket, barkod);

                    // stavka_na_lageru "0" means off stock and any other value means on stock; a
                    // non-null rbr_server other than "0" marks the item as already sent to the
                    // server.
                    if (naLageru.equals("0"))
                        pilanaPaket.setNaLageru(false);
                    else
                        pilanaPaket.setNaLageru(true);

                    if (arhZapis != null && !arhZapis.equals("0"))
                        pilanaPaket.setPoslanNaServer(true);

                    // An off-stock item with no paket_skl value is flagged as having unfinished
                    // data.
                    if (naLageru.equals("0") && (sklPaket == null || sklPaket.equals("")))
                        pilanaPaket.setNedovrsenUnos(true);

                    pilanaPaket.setPaketKljuc(stavkaKluc);
                    paketiPopisani.add(pilanaPaket);
                }
                csStavkePopisa.close();
            }
            // Reversed so the last row read appears at the top of the list.
            Collections.reverse(paketiPopisani);
            adapter.refill(paketiPopisani);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves in two stages. First the list header: the list text "P:12 L:3" is split on the space
     * and each part loses its two-character prefix, giving broj "12" and lista "3". Then, once the
     * package fields pass validation, the package item. The header is written even when the
     * package fields turn out to be incomplete.
     */
    private void zapisiPopis() {
        if (!ispunjeniPodaciPopisa()) return;

        hr.talronor.warehouse.DatabaseHelper db = new hr.talronor.warehouse.DatabaseHelper(requireContext());
        Boolean naLageru = null;
        String popisKljuc = null;

        // indikator comes from the loaded list or from setPopis, so a list can only take packages
        // of its own type.
        if(!tip.getText().toString().equals(indikator)) {
            showToast("Greška: Tip proizvoda je različit od indikatora popisa!");
            return;
        }
        try {
            String broj = popis.getText().toString().split(" ")[0].substring(2);
            String lista = popis.getText().toString().split(" ")[1].substring(2);
            Cursor csPodaci = db.VratiPodatkeRaw("SELECT * FROM popis_pilanska WHERE indikator = "+DatabaseUtils.sqlEscapeString(tip.getText().toString())+" AND popis_broj = "+Long.parseLong(broj)+" AND popis_lista = "+Long.parseLong(lista)+ " AND popis_datum = "+DatabaseUtils.sqlEscapeString(String.valueOf(datumPopisa)));
            // Exactly one matching header means it already exists: it is updated under the key of
            // the selected spinner entry, and the spinner is moved to the entry whose name matches
            // the new values.
            if(csPodaci != null && csPodaci.getCount() == 1) { // update popisa
                db.UpdatePodatke("popis_pilanska",
                        new String[]{"indikator", "popis_broj", "popis_lista"},
                        new String[]{tip.getText().toString(), broj, lista}, "popis_kljuc=?", new String[]{((hr.talronor.warehouse.klase.SpinnerItem) popisSpinner.getSelectedItem()).id});
                Optional<hr.talronor.warehouse.klase.SpinnerItem> noviGodina = popisi.stream()
                        .filter(x -> x.name.equals(tip.getText().toString() + "-" + broj + "-" + lista))
                        .findFirst();
                if (noviGodina.isPresent())
                    popisSpinner.setSelection(popisi.indexOf(noviGodina.get()));

                popisKljuc = noviGodina.get().id;
            }
            else { //insert novog popisa
                // Otherwise a new header is inserted with newPopisID and status "0". The next free
                // key is then worked out again, and the spinner is reloaded and moved to the new
                // key.
                db.ZapisiPodatke("popis_pilanska",
                        new String[]{"popis_kljuc", "indikator", "popis_broj", "popis_lista", "popis_datum", "popis_status"},
                        new String[]{newPopisID,tip.getText().toString(),broj,lista,datumPopisa, "0"});
                popisKljuc = newPopisID;
                postaviIDNovogPopisa();
                //selectaj taj popis
                ucitajPopiseZaSpinner(0);
                for (int i = 0; i < popisi.size(); i++)
                    if (popisi.get(i).id.equals(popisKljuc))
                        popisSpinner.setSelection(i);
            }
            if (csPodaci != null)
                csPodaci.close();

            if (!ispunjeniPodaci()) return;

            // The on-stock state is decided only from the stock downloaded for the selected type.
            naLageru = paketNaLageru();
            String stanjePaketa = naLageru ? "1" : "0";

            //ZAPISIVANJE STAVKE POPISA
            Cursor csPaketi = db.VratiPodatkeRaw("SELECT * FROM stavke_popis_pilanska WHERE paket_godina = "+godina.getText().toString()+" AND paket_brojac = "+brojac.getText().toString()+" AND paket_id = "+paketID.getText().toString());
            if (csPaketi != null && csPaketi.getCount() > 0) {
                csPaketi.close();
                showToast("Pogreška: paket je već zapisan u nekom popisu!");
                return;
            }
            if (csPaketi != null)
                csPaketi.close();

            // rbr_server "0" marks the item as not yet sent, which ucitajPaketePopisa reads back
            // as not sent.
            db.ZapisiPodatke("stavke_popis_pilanska",
                    new String[]{"kljuc_spec", "popis_stavka_broj","popis_stavka_lista","paket_godina","paket_brojac","paket_id","stavka_na_lageru","rbr_server"},
                    new String[]{popisKljuc, broj, lista, godina.getText().toString(), brojac.getText().toString(), paketID.getText().toString(),stanjePaketa,"0"});

            ucitajPaketePopisa(popisKljuc);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // naLageru stays null when an exception was thrown before the stock check, and then the
        // host is not notified.
        if (naLageru == null)
            return;
        if (naLageru) {
            showToast("Paket je na lageru!");
            // The host is told which package was recorded, under which list key, whether it is on
            // stock, and that it is not yet sent.
            paketPopisanListener.onPaketPopisan(godina.getText().toString(), brojac.getText().toString(), paketID.getText().toString(), popisKljuc,true, false, tip.getText().toString());
        } else {
            showToast("Paket nije na lageru, unesite podatke o paketu!");
            paketPopisanListener.onPaketPopisan(godina.getText().toString(), brojac.getText().toString(), paketID.getText().toString(), popisKljuc,false, false, tip.getText().toString());
        }
    }

    /**
     * Deletes the selected item by its popis_stavka_kljuc, removes it from the adapter and resets
     * the input fields.
     */
    private void obrisiPaket() {
        if (selectedPaket == null) {
            showToast("Odaberite paket za brisanje!");
            return;
        } else {
            hr.talronor.warehouse.DatabaseHelper db = new hr.talronor.warehouse.DatabaseHelper(requireContext());
            try {
                db.DeletePodatke("stavke_popis_pilanska", "popis_stavka_kljuc = ?", new String[]{selectedPaket.getPaketKljuc()});
                adapter.removePaket(selectedPaket);
                selectedPaket = null;
                obrisiPolja();
                showToast("Paket uspješno izbrisan!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The year field is cut to its last two digits, the form the barcode carries, and then matched
     * with counter and id against the downloaded stock. The list is read under the same lock the
     * loader thread uses while appending.
     */
    private boolean paketNaLageru() {
        int g = Integer.parseInt(godina.getText().toString().substring(2));
        int b = Integer.parseInt(brojac.getText().toString());
        int id = Integer.parseInt(paketID.getText().toString());

        Optional<PilanaLager> proizvod;
        synchronized (pilanaLager) {
            proizvod = pilanaLager.stream()
                    .filter(x -> x.getGodina() == g && x.getBrojac() == b && x.getId() == id)
                    .findFirst();
        }

        return proizvod.isPresent();
    }

    /**
     * A list is usable only when both the list text and the type are filled in.
     */
    private boolean ispunjeniPodaciPopisa() {
        if (popis.getText().toString().equals("") || tip.getText().toString().equals("")) {
            showToast("Greška: Unesite sve podatke o popisu!");
            return false;
        } else {
            return true;
        }

    }

    /**
     * All package fields and the list text must be non-empty, and year, counter and package id
     * must parse as int; the parsed values are only used for this check.
     */
    private boolean ispunjeniPodaci() {
        if (godina.getText().toString().equals("") || brojac.getText().toString().equals("") || paketID.getText().toString().equals("") || popis.getText().toString().equals("")) {
            showToast("Greška: Unesite sve podatke o paketu!");
            return false;
        } else {
            try {
                int i = Integer.parseInt(godina.getText().toString());
                i = Integer.parseInt(brojac.getText().toString());
                i = Integer.parseInt(paketID.getText().toString());
            } catch (NumberFormatException e) {
                showToast("Greška: Neispravni podaci (godina,brojac,paketID)");
                return false;
            }
            return true;
        }
    }

    /**
     * Raises the package id by one: an empty field is left as it is, and text that is not a number
     * shows a toast and is cleared.
     */
    private void povecajPaketID() {
        String current = paketID.getText().toString();
        int i = -1;
        if (current.equals("")) return;
        try {
            i = Integer.parseInt(current) + 1;
        } catch (NumberFormatException e) {
            showToast("Neispravan broj paketa");
        }
        if (i != -1)
            paketID.setText(String.valueOf(i));
        else
            paketID.setText("");
    }

    /**
     * Clearing the barcode fires its watcher, which fails quietly on the empty text. Focus moves
     * to the counter field once it is empty.
     */
    private void obrisiPolja() {
        barkod.setText("");
        brojac.setText("");
        paketID.setText("");
        povecajPaketID();
        postaviDatum();
        if (brojac.getText().toString().equals(""))
            brojac.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner started from scanBarcodeBtn is handled; a null content, as on a
        // cancelled scan, is ignored.
        if (requestCode != IntentIntegrator.REQUEST_CODE) {
            return;
        }
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            return;
        }
        String barkodText = result.getContents();
        if (barkodText != null)
            provjeriBarkod(barkodText,true);
    }
    /**
     * A 23-character barcode is read as: 1 type character, 2 year digits, 5 digits at 3–7, 2
     * wood-type digits at 8–9, 4 counter digits at 10–13 and 9 package digits from 14 on. For
     * example, year "07", counter "0042" and package "000000017" fill in "2007", "42" and "17",
     * since parsing drops the leading zeros. The two middle parts are parsed only so that
     * non-numeric text fails.
     */
    private void provjeriBarkod(String barkodText,boolean auto) {
        String godTmp, brojacTmp, paketTmp;
        // Scanner results (auto) must be exactly 23 characters; typed text is parsed at any length
        // so that partial input is handled as the user types.
        if (barkodText.length() != 23 && auto){ //skener
            showToast("Neispravan barkod");
        }
        else {
            try {
                String tipTmp = barkodText.substring(0, 1);
                godTmp = barkodText.substring(1, 3);
                int skl = Integer.parseInt(barkodText.substring(3, 8));
                int vrstaDrva = Integer.parseInt(barkodText.substring(8, 10));
                brojacTmp = String.valueOf(Integer.parseInt(barkodText.substring(10,14)));
                paketTmp = String.valueOf(Integer.parseInt(barkodText.substring(14)));

                // Writing the scanned text into the field fires the barcode watcher, which parses
                // it again with auto=false.
                if(auto)
                    this.barkod.setText(barkodText);
                this.godina.setText("20".concat(godTmp));
                this.brojac.setText(brojacTmp);
                this.paketID.setText(paketTmp);

            } catch (Exception e) {
                // Typed text shows an error only at full length (over 22 characters), so typing
                // half a barcode stays quiet.
                if(auto || barkodText.length() > 22)
                    showToast("Neispravan barkod");
            }
        }
    }

    /**
     * Called from outside with a list chosen elsewhere; its indicator must match the current type.
     * The list text, indikator and datumPopisa are taken from the item, and odabranPopis keeps the
     * placeholder selection from clearing that text.
     */
    public void setPopis(hr.talronor.warehouse.pilana.data.PilanaPopisnaLista item) {
        if (!tip.getText().toString().equals(item.getIndikator())) {
            showToast("Greška: Odaberite popis sa indikatorom tipa proizvoda: " + tip.getText().toString());
            return;
        }

        popis.setText("P:"+item.getBroj_popis()+" L:"+item.getPopisna_lista());
        odabranPopis = true;
        indikator = item.getIndikator();
        datumPopisa = item.getDatum_popis();
        hr.talronor.warehouse.DatabaseHelper db = new hr.talronor.warehouse.DatabaseHelper(requireContext());
        try {
            Cursor csPopisniBroj = db.VratiPodatkeRaw("SELECT * FROM popis_pilanska WHERE indikator = "+DatabaseUtils.sqlEscapeString(String.valueOf(item.getIndikator()))+" AND popis_broj = "+Long.parseLong(String.valueOf(item.getBroj_popis()))+" AND popis_lista = "+Long.parseLong(String.valueOf(item.getPopisna_lista()))+ " AND popis_datum = "+DatabaseUtils.sqlEscapeString(String.valueOf(item.getDatum_popis())));
            // When exactly one local header matches, the spinner moves to the entry whose name
            // matches, and that spinner event loads its packages; otherwise the placeholder is
            // selected.
            if(csPopisniBroj != null && csPopisniBroj.getCount() == 1) {
                while (csPopisniBroj.moveToNext()) {
                    Optional<hr.talronor.warehouse.klase.SpinnerItem> noviGodina =
                            popisi.stream().filter(x -> x.name.equals(item.getIndikator() + "-" + item.getBroj_popis() + "-" + item.getPopisna_lista())).findFirst();
                    noviGodina.ifPresent(spinnerItem -> popisSpinner.setSelection(popisi.indexOf(spinnerItem)));
                }
            }
            else
                popisSpinner.setSelection(0);
            csPopisniBroj.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The previous toast is cancelled so rapid messages replace each other instead of queuing.
     */
    private void showToast(String text) {
        if (toast != null)
            toast.cancel();

        toast = Toast.makeText(requireContext(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both callbacks, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnPretraziPopisListener) {
            pretraziPopisListener = (OnPretraziPopisListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnPretraziPopisListener");
        }
        if (context instanceof  OnPaketPopisanListener) {
            paketPopisanListener = (OnPaketPopisanListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnPaketPopisanListener");
        }
    }

    @Override
    public void onItemClick(hr.talronor.warehouse.pilana.data.PilanaPaket item) {
        // Items already sent to the server can't be selected for editing or deleting.
        if(item.getPoslanNaServer()) {
            showToast("Paket je već poslan na server, nemoguće uređivanje");
            return;
        }
        // The barcode is set first: its watcher parses it and fills the fields, and the item's own
        // year, counter and id are written afterwards, so they win.
        barkod.setText(item.getBarkod());
        godina.setText(item.getGodina());
        brojac.setText(item.getBrojac());
        paketID.setText(item.getPaket());
        //set cursor
        brojac.setSelection(brojac.length());
        selectedPaket = item;
        // The host receives the key of the currently selected list along with the item's stock and
        // sent state.
        paketPopisanListener.onPaketPopisan(item.getGodina(), item.getBrojac(), item.getPaket(), ((hr.talronor.warehouse.klase.SpinnerItem) popisSpinner.getSelectedItem()).id, item.getNaLageru(), item.getPoslanNaServer(),tip.getText().toString());
    }

    //dohvat lagera proizvoda
    private void pokreniUcitavanjeLagera() {

        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            showToast("Nema konkecije prema Internetu. Nemoguće učitati lager");
        }

        // The worker fetches stock for the type currently selected in the spinner and parses it,
        // which sets rezultatStatus; an exception sets status 0 with the exception message. Either
        // way one empty message wakes the handler, which closes the dialog.
        final Runnable r = new Runnable() {
            public void run() {
                try {
                    hr.talronor.warehouse.pilana.slanje.PilanaAkcije pilana = new hr.talronor.warehouse.pilana.slanje.PilanaAkcije(requireContext());
                    String result = pilana.VratiPilanaLager(((hr.talronor.warehouse.klase.SpinnerItem) spinnerTip.getSelectedItem()).id,"");

                    rezultatPoruka = ucitajJSONLager(result);
                    handler.sendEmptyMessage(0);

                } catch (Exception e) {
                    e.printStackTrace();
                    rezultatStatus = 0;
                    rezultatPoruka = e.getMessage();
                    handler.sendEmptyMessage(0);
                }
            }
        };

        // The dialog is shown before the thread starts so the handler always has one to close;
        // cancelling it only hides it, and the thread still finishes and posts its result.
        dialog = ProgressDialog.show(context, "Lager proizvoda",
                "Dohvaćanje lagera proizvoda sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });
        Thread thread = new Thread(r);
        thread.start();
    }

    /**
     * Sets rezultatStatus to 0 first and to 1 only on a successful transfer, so every other path
     * leads the handler to show the returned text. Input must start with "[" or "{" before Gson
     * parses it into PilanaPrijenos. uspjesno 1 appends the stock, 0 means the type has no stock,
     * and any other value returns the server's error text.
     */
    private String ucitajJSONLager(String json) {
        //samo JSON
        rezultatStatus = 0;
        if (json == "" || (!json.startsWith("[") && !json.startsWith("{"))) {
            return "GREŠKA KOD PRIJENOSA PODATAKA. Neispravan format.";
        }
        try {
            hr.talronor.warehouse.pilana.data.PilanaPrijenos prijenos;
            Gson gson = new Gson();
            prijenos = gson.fromJson(json, hr.talronor.warehouse.pilana.data.PilanaPrijenos.class);
            if (prijenos.getUspjesno() == 1) {
                synchronized (pilanaLager) {
                    pilanaLager.addAll(prijenos.getLager());
                }
                rezultatStatus = 1;
                return "OK";
            } else if (prijenos.getUspjesno() == 0) {
                return "Lager za tip proizvoda je prazan";
            } else {
                return "ERROR: " + prijenos.getGreska();
            }
        } catch (Exception ee) {
            return "ERROR: " + ee.getMessage();
        }
    }//end ucitajJSONLager


    /**
     * Implemented by the host activity; receives the current product type when the list search
     * button is pressed.
     */
    public interface OnPretraziPopisListener {
        void OnPretraziListener(String tip);
    }

    /**
     * Implemented by the host activity; receives the package's year, counter and id, the list key,
     * whether it is on stock, whether it has already been sent, and the product type.
     */
    public interface OnPaketPopisanListener {
        void onPaketPopisan(String godina, String brojac, String paket, String popisKljuc, Boolean naLageru, Boolean poslan, String tip);
    }
}
