/*
 * Shows the packets (PilanaPaket rows in specifikacija_paketi) stored under one specification key,
 * and lets the user add packets by typing or scanning a 23-character barcode or delete packets not
 * yet sent. onViewCreated binds the views, fills the warehouse spinner and loads the packet list.
 * Unless the key is "-1", which makes the screen read-only, it first starts a background download
 * of product stock; each packet gets its m3 and dryness from the stock row with the same year,
 * counter and packet id. The worker thread leaves its result in rezultatStatus and rezultatPoruka
 * and signals a main-thread Handler, which reloads the list after a successful download. Saving
 * inserts a row with status 0, sets the specification's status back to 0 and can store the
 * warehouse and counter as user parameters.
 */
package hr.talronor.warehouse.pilana.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.SkladisteItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.pilana.data.PaketiArrayAdapterIzlazRV;
import hr.talronor.warehouse.pilana.data.PilanaLager;
import hr.talronor.warehouse.pilana.data.PilanaPaket;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.slanje.PilanaAkcije;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Optional;

/**
 * Implements ItemClickListenerIzlaz so that tapping a row in the packet list copies that packet
 * into the input fields and makes it the target of the delete button.
 */
public class PilanaObradaUIDetaljFragment extends BaseFragment implements PaketiArrayAdapterIzlazRV.ItemClickListenerIzlaz {

    /**
     * Argument keys: newInstance stores values under these constants and onCreate reads them back,
     * so both must use the same constant for each value.
     */
    private static final String SPEC_ID = "specifikacijaId";
    private static final String SPEC_KLJUC = "specKljuc";
    private static final String DOG = "specDogadaj";
    private static final String PAK_SUHOCA = "suhoca";
    private static final String PAK_OSOBINA = "osobina";
    private static final String TIP = "tipProizvoda";


    private String dogadaj;
    private String specifkacijaId;
    /**
     * Every query, insert and delete on packets filters by this key; the value "-1" turns the
     * screen read-only for its whole life.
     */
    private String specKljuc;

    /**
     * osobinaPak and suhocaPak are written into every new packet row; an empty suhocaPak makes
     * zapisiPaket take dryness from the matching stock row instead.
     */
    private String osobinaPak;
    private String suhocaPak;
    private String skladistePak;
    private String tip;

    private boolean isTabletLayer;
    /**
     * Set by the worker thread in pokreniUcitavanjeLagera and read by the handler once the message
     * arrives; rezultatStatus is 1 only when the stock was taken, otherwise 0.
     */
    private String rezultatPoruka;
    private int rezultatStatus;

    private boolean rucnoMijenjanPaketId = false;
    private String updatePakid;

    /**
     * Stock rows from the server, appended only on the main thread through handler.post; until the
     * download finishes it is empty and loaded packets show m3 "0.0".
     */
    private ArrayList<PilanaLager> pilanaLager = new ArrayList<>();

    private boolean omogucivanjeNikad = false;
    private boolean spinnerPromijenjen = false;
    private boolean onlineRad = true;
    /**
     * The last packet tapped in the list; obrisiPaket deletes this one, and onViewCreated resets
     * it to null.
     */
    private PilanaPaket selectedPaket;
    private boolean pamtiUnos = false;

    funkcije.TextWatcherAdapter paketWatcher;


    /**
     * Stores param1 as the specification id, param2 as the event, param3 as the key, param4 as
     * osobina, param5 as suhoca and param7 as the product type.
     */
    public static PilanaObradaUIDetaljFragment newInstance(String param1, String param2, String param3, String param4, String param5, String param6, String param7 ) {
       PilanaObradaUIDetaljFragment fragment = new PilanaObradaUIDetaljFragment();
        Bundle args = new Bundle();
        args.putString(SPEC_ID, param1);
        args.putString(DOG, param2);
        args.putString(SPEC_KLJUC, param3);
        args.putString(PAK_OSOBINA, param4);
        args.putString(PAK_SUHOCA, param5);
        args.putString(TIP, param7);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            specifkacijaId = getArguments().getString(SPEC_ID);
            dogadaj = getArguments().getString(DOG);
            specKljuc = getArguments().getString(SPEC_KLJUC);
            osobinaPak = getArguments().getString(PAK_OSOBINA);
            suhocaPak = getArguments().getString(PAK_SUHOCA);
            tip = getArguments().getString(TIP);
        }

// Definiraj handler koji ce reagirati na rezultat call-a servisa
        handler = new Handler() {

            // The handler is created in onCreate on the main thread, so this method and the
            // runnables posted to it run there and may touch views.
            @Override
            public void handleMessage(Message msg) {
                // Dismissed before the isAdded check so the progress dialog goes away even when
                // the fragment has already been detached.
                dialog.dismiss();
                // The handler belongs to this instance; once it is detached there is no screen to update.
                if (!isAdded()) return;
                if (rezultatStatus == -1) {

                    showToast("Nema konkecije prema Internetu.");
                } else if (rezultatStatus == 1) {
                    showToast(rezultatPoruka);
                    // This reload sees the new stock because ucitajJSONLager queued its addAll
                    // runnable on this same handler before the worker sent this message, and the
                    // handler runs them in that order.
                    ucitajPakete();
                } else if (rezultatStatus == 0) {
                    showToast(rezultatPoruka);
                }

                if(dialog.isShowing()) dialog.dismiss();
            }
        };
        // When this user parameter is true, onViewCreated restores the last warehouse and counter
        // and zapisiPaket stores them again after each save.
        pamtiUnos = WorkContext.workKorisnik.getBoolParametar("pamti_zadnja_spec-pilanaO");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pilana_obrada_detalj, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // twoPaneMode decides in onBackPressed whether back closes the whole activity or only pops
        // this fragment.
        isTabletLayer=getResources().getBoolean(R.bool.twoPaneMode);
        spinnerSkladista = view.findViewById(R.id.pilSkladisteDetaljOSpinner);
        barkod = view.findViewById(R.id.pilBarcodeUEt);
        godina = view.findViewById(R.id.pilGodinaUEt);
        brojac = view.findViewById(R.id.pilBrojacUEt);
        paketID = view.findViewById(R.id.pilPaketUEt);
        skladiste = view.findViewById(R.id.pilSkladisteDetaljEt);
        zapisiButton = view.findViewById(R.id.pilFabZapisi);
        obrisiButton = view.findViewById(R.id.pilFabObrisi);
        scanBarcodeBtn = view.findViewById(R.id.btnScanPil);
        lista = view.findViewById(R.id.pilListaPaketaIO);
        lista.setLayoutManager(new LinearLayoutManager(getContext()));
        lista.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        ukupnoM3tv = view.findViewById(R.id.pilUkupnoM3);


        // The list and adapter must exist before ucitajPakete runs, because that method clears and
        // refills paketi and hands it to the adapter.
        paketi = new ArrayList<PilanaPaket>();
        adapter = new PaketiArrayAdapterIzlazRV(requireContext(), paketi, this);
        lista.setAdapter(adapter);
        if (barkod.isEnabled()) barkod.requestFocus();

        // postaviSifarnike has to fill the spinner before the user can save, because
        // ispunjeniPodaci reads the spinner position.
        postavi_ID();
        postaviDatum();
        postaviListenere();
        postaviSifarnike();


        // With key "-1" the fields are locked and no stock is fetched; otherwise the download runs
        // in the background while the screen is already usable.
        if(specKljuc.equals("-1")) {
            omogucivanjeNikad = true;
            onemoguciPoljaZaStalno();
        } else if(onlineRad) {
            pokreniUcitavanjeLagera();
        }

        selectedPaket = null;

        // Runs right away with whatever stock is in memory, so m3 values may be zero until the
        // handler reloads after a successful download.
        ucitajPakete();

        // The last warehouse and counter are restored only when more than one packet is already
        // listed, e.g. with two loaded packets but not with one.
        if (pamtiUnos && paketi.size() > 1)
            ucitajParametre();
    }

    /**
     * kljuc+0 makes SQLite compare keys as numbers, so "10" beats "9"; e.g. a maximum of 41 gives
     * newPakId "42", and an empty table gives MAX null and newPakId "1". On an exception the stack
     * trace is printed and newPakId keeps its old value.
     */
    private void postavi_ID() {
        Cursor cursor = null;
        DatabaseHelper dbHelper = new DatabaseHelper(requireContext());
        try {
            cursor = dbHelper.VratiPodatkeRaw("SELECT MAX(kljuc+0) AS max_id FROM specifikacija_paketi");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String Id = cursor.getString(cursor.getColumnIndexOrThrow("max_id"));
                if (Id != null) {
                    newPakId = String.valueOf(Integer.parseInt(Id) + 1);
                } else {
                    newPakId = "1";
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pre-fills the year with the full calendar year, e.g. "2024", which zapisiPaket later cuts to
     * its last two digits.
     */
    private void postaviDatum() {
        Calendar datum = Calendar.getInstance();
        int godinaDanas = datum.get(Calendar.YEAR);
        godina.setText((String.valueOf(godinaDanas)));
    }


    private TextView paketZapisan;

    private void postaviListenere() {
        zapisiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zapisiPaket();
            }
        });
        spinnerSkladista.setTitle("Skladišta");
        spinnerSkladista.setPositiveButton("Povratak");
        spinnerSkladista.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pozicija, long l) {
                // Position 0 is the placeholder "-" entry; choosing it leaves the typed warehouse
                // text as it is.
                if (pozicija != 0) {
                    // Writing the item's id into the text box fires the watcher below, which finds
                    // the same item and selects it again, so text and spinner stay in step.
                    skladiste.setText(skladistaList.get(pozicija).id);
                    skladiste.setSelection(skladiste.getText().length());
                    skladiste.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Matches the typed text against the item ids, ignoring case; text with no match moves the
        // spinner to 0, and ispunjeniPodaci then refuses to save.
        skladiste.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {

                String skladistePoznato = skladiste.getText().toString();

                Optional<SpinnerItem> optionalSkladiste = skladistaList
                        .stream()
                        .filter(s -> s.id.equalsIgnoreCase(skladistePoznato))
                        .findFirst();

                if (optionalSkladiste.isPresent()) {
                    spinnerSkladista.setSelection(skladistaList.indexOf(optionalSkladiste.get()));
                    skladiste.setSelection(skladiste.getText().length());
                } else {
                    spinnerSkladista.setSelection(0);
                }
            }
        });

        // Started with IntentIntegrator.REQUEST_CODE so that onActivityResult recognises the
        // scanner's result and parses it with IntentIntegrator.
        scanBarcodeBtn.setOnClickListener(v -> {
            try {
                final Intent scanerBarcodu = new Intent(requireActivity(), CustomScannerActivity.class);
                startActivityForResult(scanerBarcodu, IntentIntegrator.REQUEST_CODE);
            } catch (Exception e) {
                showToast(e.toString());
            }
        });

        // Reads selectedPaket when the click happens, not when the listener is set up, so it
        // always deletes the most recently tapped packet.
        obrisiButton.setOnClickListener(v -> obrisiPaket(selectedPaket));

        barkod.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text longer than 23 characters keeps only what follows the first 23, e.g. a
                // second scan typed into a full field gives 46 characters and the last 23 stay;
                // the setText call fires this watcher once more with the shorter text.
                if (barkod.getText().toString().length() > 23) {
                    barkod.setText(barkod.getText().toString().substring(23));
                }
                // Typed input passes zapisi=false, so there is no length check and short partial
                // codes fail silently inside provjeriBarkod.
                provjeriBarkod(barkod.getText().toString(), false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isTabletLayer) {
            getActivity().finish();
        }

        else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public String getSpecKljuc() {
        return this.specKljuc;
    }

    /**
     * Fills the warehouse spinner, starting with a placeholder "-" entry that the spinner listener
     * and ispunjeniPodaci treat as no choice.
     */
    private void postaviSifarnike() {

        skladistaList = new ArrayList<>();
        skladistaList.add(new SpinnerItem("", "-", ""));
        // PoduzeceContent is loaded through setContext when either its company map or its
        // warehouse map is still empty.
        if (PoduzeceContent.PODUZECA.isEmpty())
            PoduzeceContent.setContext(requireContext());
        if (PoduzeceContent.SKLADISTA.isEmpty())
            PoduzeceContent.setContext(requireContext());

        // Only warehouses whose company and organisational unit equal funkcije.pubPoduzece and
        // funkcije.pubOJ are offered.
        for (SkladisteItem s : PoduzeceContent.SKLADISTA.values()) {
            if (s.getPoduzece() == funkcije.pubPoduzece && s.getOJedinica() == funkcije.pubOJ) {
                skladistaList.add(new SpinnerItem(String.valueOf(s.getSkladiste()), s.getNaziv(), String.valueOf(s.getId())));
            }
        }

        Collections.sort(skladistaList, SpinnerItem.SpinnerIdComparator);

        ArrayAdapter<SpinnerItem> dataAdapter = new ArrayAdapter<SpinnerItem>(requireContext(), R.layout.custom_simple_spinner_item, skladistaList.toArray(new SpinnerItem[skladistaList.size()]));
        dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        spinnerSkladista.setAdapter(dataAdapter);
    }

    private ArrayList<PilanaPaket> paketi;
    private PaketiArrayAdapterIzlazRV adapter;
    private Button scanBarcodeBtn;
    RecyclerView lista;
    private TextView ukupnoM3tv;
    private String newPakId;
    private String etNewPakId;
    private SelectionAwareEditText barkod;
    private EditText godina;
    private EditText brojac;
    private EditText paketID;
    private EditText skladiste;
    private SearchableSpinner spinnerSkladista;
    private FloatingActionButton zapisiButton;
    private FloatingActionButton obrisiButton;
    private ArrayList<SpinnerItem> skladistaList;


    /**
     * Rebuilds paketi from the database for specKljuc, joins each row with the stock by year,
     * counter and packet id, and shows the total m3 with three decimals.
     */
    private void ucitajPakete() {
        DatabaseHelper dbHelper = new DatabaseHelper((getActivity()));
        paketi.clear();
        Float ukupno = 0.0f;
        ukupnoM3tv.setText("m3: " + String.format("%.3f", ukupno));
        Cursor cursor = null;
        try {
            // navodnici u ključu se udvostručuju da ne prekinu SQL literal
            cursor = dbHelper.VratiPodatkeRaw("SELECT * FROM specifikacija_paketi P INNER JOIN specifikacija S ON P.spec_kljuc = S.specifikacija_kljuc WHERE spec_kljuc = '" + specKljuc.replace("'", "''") + "'");
            // With no rows the adapter is not updated here; obrisiPaket removes the row from the
            // adapter itself for that case. The m3 label is reset before the query.
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                    String godina = cursor.getString(cursor.getColumnIndexOrThrow("godina"));
                    String brojac = cursor.getString(cursor.getColumnIndexOrThrow("brojac"));
                    String paket = cursor.getString(cursor.getColumnIndexOrThrow("paket"));
                    String barkod = cursor.getString(cursor.getColumnIndexOrThrow("barkod"));
                    String status = cursor.getString(cursor.getColumnIndexOrThrow("statusPak"));
                    String kljuc = cursor.getString(cursor.getColumnIndexOrThrow("kljuc"));
                    String skladiste = cursor.getString(cursor.getColumnIndexOrThrow("paket_skladiste"));
                    // The stored four-digit year is reduced to the form the stock uses, e.g.
                    // "2024" becomes 24.
                    int godinaRez = Integer.parseInt(godina.substring(2));

                    PilanaPaket noviPaket = new PilanaPaket(godina, brojac, paket, barkod);
                    noviPaket.setKljuc(kljuc);
                    noviPaket.setSkladiste(skladiste);

                    // statusPak "1" marks a packet already sent to the server; obrisiPaket refuses
                    // to delete such packets.
                    if (status.equals("1"))
                        noviPaket.setPoslanNaServer(true);

                    // A stock match copies its dryness and m3 and adds the m3 to the total;
                    // without a match m3 is "0.0" and the total is unchanged.
                    Optional<PilanaLager> stavaka = this.pilanaLager.stream()
                            .filter(st -> st.getGodina() == godinaRez && String.valueOf(st.getBrojac()).equals(brojac) && String.valueOf(st.getId()).equals(paket)).findFirst();
                    if (stavaka.isPresent()) {
                        noviPaket.setSuhoca(stavaka.get().getSuhoca());
                        noviPaket.setM3(String.format("%.3f", stavaka.get().getM3()));
                        ukupno += stavaka.get().getM3();
                    } else noviPaket.setM3("0.0");

                    paketi.add(noviPaket);
                    ukupnoM3tv.setText("m3: " + String.format("%.3f", ukupno));
                }

                // Reversed so the list shows the rows in the opposite order to the cursor before
                // the adapter is refilled.
                Collections.reverse(paketi);
                adapter.refill(paketi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * The barcode is set first: its watcher parses it and may overwrite year, counter and packet,
     * and the next three lines then put back the stored values.
     */
    @Override
    public void onItemClickIzlaz(PilanaPaket paket) {
        barkod.setText(paket.getBarkod());
        godina.setText(paket.getGodina());
        brojac.setText(paket.getBrojac());
        paketID.setText(paket.getPaket());
        skladiste.setText(paket.getSkladiste());
        brojac.setSelection(brojac.length());
        selectedPaket = paket;
    }

    /**
     * Locks the screen for good: unlike onemoguciPolja it also disables the entry fields and the
     * scan button, and both buttons get the background tint.
     */
    private void onemoguciPoljaZaStalno() {
        skladiste.setEnabled(false);
        zapisiButton.setEnabled(false);
        obrisiButton.setEnabled(false);
        spinnerSkladista.setEnabled(false);
        zapisiButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));
        obrisiButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));
        barkod.setEnabled(false);
        godina.setEnabled(false);
        brojac.setEnabled(false);
        paketID.setEnabled(false);
        scanBarcodeBtn.setEnabled(false);

    }
    /**
     * Disables only the warehouse and the two buttons and greys the buttons; omoguciPolja below
     * undoes this and restores their primary and red tints.
     */
    private void onemoguciPolja() {
        skladiste.setEnabled(false);
        zapisiButton.setEnabled(false);
        obrisiButton.setEnabled(false);
        spinnerSkladista.setEnabled(false);
        zapisiButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));
        obrisiButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));
    }

    private void omoguciPolja() {
        skladiste.setEnabled(true);
        zapisiButton.setEnabled(true);
        obrisiButton.setEnabled(true);
        spinnerSkladista.setEnabled(true);
        paketZapisan.setVisibility(View.GONE);
        zapisiButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        obrisiButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRed)));
    }


    /**
     * Validates the fields, rejects a packet already in the list, checks the year, then inserts
     * the row and refreshes list, next id, specification status and stored parameters in that
     * order.
     */
    private void zapisiPaket() {

        if (!ispunjeniPodaci()) return;
        String god = godina.getText().toString();
        String brj = brojac.getText().toString();
        String pak = paketID.getText().toString();
        // The text "Barkod" is treated as no barcode and saved as an empty string.
        String barkodA = barkod.getText().toString().equals("Barkod") ? "" : barkod.getText().toString();
        DatabaseHelper dbHelper = new DatabaseHelper(requireContext());

        // The duplicate check compares year, packet and counter only against the packets currently
        // loaded in paketi.
        Optional<PilanaPaket> optPak = paketi.stream().filter(i -> i.getGodina().equals(god) &&
                i.getPaket().equals(pak) && i.getBrojac().equals(brj)).findFirst();
        if (optPak.isPresent()) {
            showToast("Pogreška: paket je već zapisan!");
        } else {

            try {
                int godinaRez;
                try {
                    // Only years whose last two digits are 1 to 99 pass: "2024" gives 24, "2000"
                    // gives 0 and is rejected, and "20" leaves an empty string that fails to
                    // parse.
                    godinaRez = Integer.parseInt(god.substring(2));
                    if (godinaRez < 1 || godinaRez > 99)  // ako je godina upisana krivo potrebna je zaštita
                        throw new NumberFormatException();
                } catch (NumberFormatException e) {
                    showToast("Neispravna godina " + godina.getText().toString() + " , nemoguć zapis");
                    return;
                }

                // Empty dryness is filled from the matching stock row, for this packet only; the
                // specification's dryness stays empty for the next packet.
                String suhoca = suhocaPak;
                if (suhocaPak.equals("")) {
                    suhoca = pilanaLager.stream().filter(st -> st.getGodina() == godinaRez
                            && String.valueOf(st.getBrojac()).equals(brojac.getText().toString())
                            && String.valueOf(st.getId()).equals(pak)).findFirst().map(PilanaLager::getSuhoca).orElse("");
                }

                // New rows always start with statusPak "0", the not-sent state that allows
                // deleting.
                dbHelper.ZapisiPodatke("specifikacija_paketi", new String[]{"spec_kljuc", "godina", "brojac", "paket", "barkod", "paket_skladiste", "paket_suhoca", "paket_osobina", "statusPak"},
                        new String[]{specKljuc, god, brj, pak, barkodA, skladiste.getText().toString(), suhoca, osobinaPak, "0"});
                // The list is reloaded first so the new packet appears with its stock m3, then
                // postavi_ID recomputes the next key from the table.
                ucitajPakete();
                postavi_ID();

                // Puts the specification's statusSpec back to "0" whenever a packet is added.
                dbHelper.UpdatePodatke("specifikacija",
                        new String[]{"statusSpec"},
                        new String[]{"0"},
                        "specifikacija_kljuc=?", new String[]{specKljuc});

                // Only barcode, counter and packet are cleared, so the year and warehouse stay
                // filled for the next packet.
                obrisiPolja();
                barkod.requestFocus();
                zapisiParametre();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A null parameter means nothing is stored and the field is left alone; the counter is set
     * only when it differs from the field.
     */
    private void ucitajParametre() {
        String skladiste = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("skladiste_detalj", "pilanaO"));
        String brojac = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("brojac", "pilanaO"));
        if (skladiste != null) {
            this.skladiste.setText(skladiste);
        }
        if (brojac != null && !this.brojac.getText().toString().equals(brojac)) {
            this.brojac.setText(brojac);
        }
    }

    /**
     * Each value is saved only when the field differs from what is already stored for this user
     * under the pilanaO group.
     */
    private void zapisiParametre() {
        String skladiste = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("skladiste_detalj", "pilanaO"));
        String brojac = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("brojac", "pilanaO"));
        ParameterUtils parametri = new ParameterUtils(requireContext());
        if (!this.skladiste.getText().toString().equals(skladiste))
            parametri.saveParametar("skladiste_detalj", "pilanaO", this.skladiste.getText().toString(), WorkContext.workKorisnik.getSifra());
        if (!this.brojac.getText().toString().equals(brojac))
            parametri.saveParametar("brojac", "pilanaO", this.brojac.getText().toString(), WorkContext.workKorisnik.getSifra());

    }

    private void azurirajDrugePakete(String kljuc) {
        DatabaseHelper dbHelper = new DatabaseHelper((requireContext()));

        for (PilanaPaket p : paketi) {
            String kljucDrugog = p.getKljuc();
            // Skips the given key, the "-" key and packets marked as sent; the WHERE clause also
            // excludes rows whose statusPak is '1' in the database.
            if (!kljucDrugog.equals(kljuc) && !kljucDrugog.equals("-") && !p.getPoslanNaServer()) {
                dbHelper.UpdatePodatke("specifikacija_paketi", new String[]{"paket_skladiste", "paket_osobina", "paket_suhoca"}, new String[]{skladistePak, osobinaPak, suhocaPak}, "kljuc=? AND statusPak <> '1'", new String[]{kljucDrugog});
            }
        }
    }


    /**
     * Needs a tapped packet that is still in the adapter and was not sent; otherwise only a toast
     * is shown.
     */
    private void obrisiPaket(PilanaPaket paket) {
        if (paket == null || !adapter.containsPaket(paket)) {
            showToast("Odaberite paket za brisanje!");
        } else if (paket.getPoslanNaServer()) {
            showToast("Paket je već poslan na server, nemoguće brisanje!");
        } else {
            DatabaseHelper dbHelper = new DatabaseHelper(requireContext());
            try {
                // The row is found by specification key plus year, counter, packet and barcode, so
                // two rows with the same values are both deleted.
                dbHelper.DeletePodatke("specifikacija_paketi", "spec_kljuc = ? AND godina = ? AND brojac = ? AND paket = ? AND barkod = ?",
                        new String[] {specKljuc, paket.getGodina(), paket.getBrojac(), paket.getPaket(), paket.getBarkod()});
                // Removed from the adapter first because ucitajPakete does not refill the adapter
                // when no rows are left.
                adapter.removePaket(paket);
                ucitajPakete();
                obrisiPolja();
                showToast("Paket uspješno izbrisan!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Year, counter and packet must be non-empty and the spinner must not be on the placeholder at
     * position 0.
     */
    private boolean ispunjeniPodaci() {
        if (godina.getText().toString().equals("")
                || brojac.getText().toString().equals("")
                || (paketID.getText().toString().equals(""))
                || spinnerSkladista.getSelectedItemPosition() == 0) {
            showToast("Pogreška: Unesite sve podatke o paketu!");
            return false;
        }
        return true;
    }

    /**
     * Clearing the barcode fires its watcher with an empty string; provjeriBarkod then fails to
     * parse and stays silent because zapisi is false.
     */
    private void obrisiPolja() {
        barkod.setText("");
        brojac.setText("");
        paketID.setText("");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that are not from this request code; the
        // contents are null when the scan was cancelled.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult == null)
                return;
            final String result = scanResult.getContents();
            if (result != null) {
                provjeriBarkod(result, true);
            }
        }
    }

    /**
     * Layout: character 0, year at 1–2, series at 3–7, two digits at 8–9, counter at 10–13, packet
     * from 14 on. E.g. "1"+"24"+"00012"+"03"+"0045"+"000000007" gives year "2024", counter "45"
     * and packet "7", since parseInt drops leading zeros.
     */
    private void provjeriBarkod(String barkod, boolean zapisi) {
        if (barkod.length() != 23 && zapisi) {
            showToast("Neispravan barkod");
            return;
        }

        try {
            // The first three values are parsed only so that non-numeric input throws and is
            // treated as a bad barcode.
            String vagaId = barkod.substring(0, 1);
            String godinaP = barkod.substring(1, 3);
            int serijaId = Integer.parseInt(barkod.substring(3, 8));
            int pilId = Integer.parseInt(barkod.substring(8, 10));
            String brojacP = String.valueOf(Integer.parseInt(barkod.substring(10, 14)));
            String paketP = String.valueOf(Integer.parseInt(barkod.substring(14)));

            // Only scans write the barcode field, and that write fires the barcode watcher, which
            // parses the same text again with zapisi=false.
            if (zapisi) this.barkod.setText(barkod);
            this.godina.setText("20".concat(godinaP));
            this.brojac.setText(brojacP);
            this.paketID.setText(paketP);

        } catch (Exception e) {
            // While typing, errors are reported only once the text is 23 characters or longer, so
            // partial input does not show a toast.
            if (zapisi || barkod.length() > 22)
                showToast("Neispravan barkod");
        }
    }

    /**
     * Cancels the previous toast so a new message replaces it at once instead of waiting in the
     * queue.
     */
    private void showToast(String s) {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(requireContext(), s, Toast.LENGTH_LONG);
        toast.show();
    }

    private Toast toast;

    private Handler handler;
    private ProgressDialog dialog;

    /**
     * Without a network only a warning is shown and the download is still attempted, so the result
     * arrives through the handler as usual.
     */
    private void pokreniUcitavanjeLagera() {

        if (!InternetChecker.isNetworkAvaliable(requireContext())) {

            showToast("Nema konkecije prema Internetu. Nemoguće učitati lager");
        }

        // Runs on a separate thread because it makes the server call; it reports to the main
        // thread only through the fields and the handler.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    PilanaAkcije akcija = new PilanaAkcije(requireContext());
                    String lager = akcija.VratiPilanaLager(tip, "");
                    rezultatPoruka = ucitajJSONLager(lager);
                } catch (Exception e) {
                    e.printStackTrace();
                    rezultatPoruka = e.getMessage();
                }
                // Sent after both success and exception, so the handler always dismisses the
                // progress dialog and shows rezultatPoruka.
                handler.sendEmptyMessage(0);
            }
        };

        // "dijalog is class member"
        dialog = ProgressDialog.show(requireContext(), "Lager proizvoda",
                "Dohvaćanje lagera proizvoda sa servera ...");
        // The user may dismiss the dialog; the worker keeps running and the handler still handles
        // its message.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        Thread thread = new Thread(r);
        thread.start();
    }


    /**
     * Returns the message for the toast; rezultatStatus starts at 0 here and becomes 1 only after
     * the stock is parsed and uspjesno equals 1.
     */
    private String ucitajJSONLager(String jsonString) {
        rezultatStatus = 0;
        if (jsonString == "" || (!jsonString.startsWith("[") && !jsonString.startsWith("{"))) {
            return "GREŠKA KOD PRIJENOSA PODATAKA. Neispravan format.";
        } else {

            try {
                Gson gson = new Gson();
                PilanaPrijenos pilLager;
                pilLager = gson.fromJson(jsonString, PilanaPrijenos.class);
                // uspjesno 1 means the stock was delivered, 0 means it is empty, and any other
                // value comes with the server's error text.
                if (pilLager.getUspjesno() == 1) {
                    // The list is changed on the main thread, where ucitajPakete reads it, rather
                    // than on this worker thread.
                    handler.post(() -> this.pilanaLager.addAll(pilLager.getLager()));
                    rezultatStatus = 1;
                    return "Lager paketa preuzet";
                } else if (pilLager.getUspjesno() == 0) {
                    return "Lager je prazan";
                } else {
                    return "ERROR: " + pilLager.getGreska();
                }
            } catch (Exception e) {
                return "ERROR: " + e.getMessage();
            }
        }
    }
}
