/*
 * Edits the items of one sawmill package that belongs to one specification. Items are read from
 * and written to the local tables stavke_paketa and specifikacija_paketi. The user picks a stored
 * item from the ordinal spinner, or picks position 0 to start a new one. Code text fields and
 * their spinners are kept in sync, and each change to a dimension recomputes the cubic volume and
 * the price. Closing the package and printing labels both run server calls on a worker thread and
 * report back to the main thread through a Handler, using message codes 1, 0 and 12 and the fields
 * rez, rezPoruka and rezultat. onCreate must read the arguments and user flags before
 * onViewCreated binds the views, attaches listeners, builds the code lists and loads the items, in
 * that order. The host activity feeds measured values into zalijepiVrijednost and reacts to the
 * Bluetooth button through OnBluetoothBtnClicked.
 */
package hr.talronor.warehouse.pilana.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PilCjeniciContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.PilCjenik;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.pilana.slanje.PilanaAkcije;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Needs a host activity that is a PilanaUlazHolder in single-pane mode, because onBackPressed
 * casts to it. The host may also implement OnBluetoothBtnClicked to receive the Bluetooth button
 * press.
 */
public class PilanaUlazStavkeFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     * Renaming one key on only one side would leave the matching field null after the fragment is
     * recreated.
     */
    private static final String TIP_PROIZVOD = "tipProizvoda";
    private static final String PAKET_KLJUC = "paketKljuc";
    private static final String SPEC_KLJUC = "specifikacijaKljuc";
    private static final String PAKET_OSOBINA = "osobina";
    private static final String PAKET_SUHOCA = "suhoca";

    /**
     * Shows the package number read from specifikacija_paketi. It is visible only when the simple
     * package choice parameter is set.
     */
    private TextView paketID;

    private Button zatvoriPaketBtn;

    /**
     * Becomes 1 when the package row has paket_zavrseno = 1 or after a successful close. While it
     * is 1, omoguciPolja does nothing, so no later item selection can unlock the form.
     */
    private int zatvorenPaket=0;

    /**
     * Product type from the arguments. "D" switches hints, volume and measured values to
     * centimetres for width and length, "E" allows the plate height and width fields, and the
     * value also filters the quality list and the price lookup.
     */
    private String tipProizvoda;
    private String paketKljuc;
    private String specKljuc;

    private EditText drvo, kvaliteta, debljina, dimenzije, duzina, sirina, komad, m3, smjena, rbrStavke, odDuzine, doDuzine, visinaPlocice, sirinaPlocice, artikl, cijena;

    private TextInputLayout debljinaTL, duzinaTL, sirinaTL, dimenzijeTL, odDuzinaTL, doDuzinaTL, visinaPlociceTL, sirinaPlociceTL;

    /**
     * Ordinal written to stavka_rbr on insert and update. It is set to stavke.size() when position
     * 0 is chosen. Because index 0 of stavke is the placeholder, this equals the next free number:
     * with 3 stored items the size is 4, so the new item gets "4".
     */
    private String etStavkaRbr;

    /**
     * Set when the package key is "-1". It stops the new-item selection from re-enabling the
     * fields, and it is the only case in which onemoguciPolja writes the "already on server" text.
     */
    private boolean tabletOnemogucenaPolja = false;

    /**
     * kljuc_stavka of the item chosen in the ordinal spinner. It is the WHERE argument when
     * zapisiDokument updates an existing row, so it must be refreshed on every selection.
     */
    private String updateStavkaID;

    private Spinner spinnerDimenzije, spinnerSmjena, spinnerRbrStavke;
    private SearchableSpinner spinnerDrvo, spinnerKvaliteta;

    private TextView stavkaZapisana;

    private FloatingActionButton zapisiButton, obrisiStavkuButton, bluetoothButton;
    private ImageButton novaStavkaBtn;

    /**
     * Feature flags read from user parameters in onCreate. They decide which fields are shown in
     * prilagodiUIParametrima, which values are validated in ispunjeniPodaci, and which values are
     * remembered by ucitajParametre and zapisiParametre.
     */
    private boolean jednostavanUnos=false;
    private boolean dimenzijeSifarnik=false;
    private boolean visinaSirinaPlocice=false;
    private boolean odDoDuzinaPaketa=false;

    /**
     * Backing lists for the spinners. Each list gets a placeholder at index 0, and spinner
     * positions index straight into these lists, so position 0 is treated as "nothing chosen"
     * everywhere.
     */
    private ArrayList<SpinnerItem> drvoList, kvalitetaList, stavke, dimenzijeList, smjenaList;

    /**
     * Kept as fields so the same instances can be removed and added again. ucitajStavka detaches
     * them while it fills the fields from the database, so the stored volume is not recomputed
     * over.
     */
    private funkcije.TextWatcherAdapter adapterKomad, adapterDebljina, adapterDuzina, adapterSirina;

    private ScrollView scroll;

    private Dialog dialog;
    private Toast toast;

    private String suhoca;
    private String osobina;

    private boolean isTabletLayer;

    private boolean jednostavanOdabirPaketa;

    /**
     * Printer chosen in the printer dialog. It is sent as nazivPrinter in the print request and
     * remembered as the last printer. It stays empty when no printer list is configured.
     */
    private String printerNaziv = "";

    private boolean pamtiUnos;
    private Handler handler;

    private boolean bluetoothMetar;

    /**
     * When set, the pieces field is prefilled with defaultKolicina on start and after every save
     * or clear, instead of being emptied.
     */
    private boolean pamtiKolicinu;
    private int defaultKolicina=0;

    /**
     * Results handed from worker threads to the handler. rezPoruka and rezultat are filled by the
     * package close worker; rez holds the raw JSON reply of the print request, which
     * ProcitajRezultat parses.
     */
    private String rezPoruka ="";
    private String rez = "";
    private Boolean rezultat=false;

    private PilanaUlazStavkeFragment.OnBluetoothBtnClicked onBluetoothBtnClickedListener;


    /**
     * Packs the specification key, package key, product type, property and dryness into the
     * argument bundle, so the values survive recreation of the fragment.
     */
    public static PilanaUlazStavkeFragment newInstance(String specifikacija, String paketKljuc, String tipProizvoda, String osobina, String suhoca) {
        PilanaUlazStavkeFragment fragment = new PilanaUlazStavkeFragment();
        Bundle args = new Bundle();
        args.putString(TIP_PROIZVOD, tipProizvoda);
        args.putString(PAKET_KLJUC, paketKljuc);
        args.putString(SPEC_KLJUC, specifikacija);
        args.putString(PAKET_OSOBINA, osobina);
        args.putString(PAKET_SUHOCA, suhoca);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments, every key field stays null. Later code calls equals on
        // paketKljuc and tipProizvoda, so a caller must supply the arguments.
        if (getArguments() != null) {
            tipProizvoda = getArguments().getString(TIP_PROIZVOD);
            paketKljuc = getArguments().getString(PAKET_KLJUC);
            specKljuc = getArguments().getString(SPEC_KLJUC);
            osobina = getArguments().getString(PAKET_OSOBINA);
            suhoca = getArguments().getString(PAKET_SUHOCA);
        }

        // Some flags use literal keys and others are built with funkcije.formatKeyGroup from a
        // name and a group. The same pairs are used by ucitajParametre and zapisiParametre, so the
        // keys must match across those methods.
        jednostavanUnos = WorkContext.workKorisnik.getBoolParametar("simple_pilana_entry-pilanaU");
        dimenzijeSifarnik = WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("dimenzijeSifarnik","pilanaU"));
        odDoDuzinaPaketa = WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("odDoDuzinaPaketa", "pilanaU"));
        visinaSirinaPlocice = WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("visinaSirinaPlocice","pilanaU"));
        jednostavanOdabirPaketa = WorkContext.workKorisnik.getBoolParametar("jednostavni_paketi-pilana");
        pamtiUnos = WorkContext.workKorisnik.getBoolParametar("pamti_zadnju_stavku-pilanaU");
        bluetoothMetar = false;

        pamtiKolicinu = WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("koristi_kolicinu","pilana"));
        defaultKolicina = WorkContext.workKorisnik.getIntParametar("default_kolicina-pilana");

        // Runs on the main thread for the worker threads. Code 1 means the package close
        // succeeded: the package is marked closed locally, the fields are locked and label
        // printing is offered. Code 0 shows rezPoruka. Code 12 parses the print reply. The dialog
        // field must be assigned before any worker starts, because the handler dismisses it first.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                dialog.dismiss();

                if (msg.what == 1) {
                    showToast("Paket uspješno poslan na server");
                    zatvoriLokalnePakete();
                    onemoguciPolja(false);
                    pripremaPrintNaljepnica();
                }else if (msg.what == 0) {
                    showToast(rezPoruka);
                }else if(msg.what == 12){
                    ProcitajRezultat();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pilana_ulaz_stavke, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Enables the options menu that holds the print labels action. twoPaneMode decides whether
        // back navigation is handled here.
        setHasOptionsMenu(true);
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        paketID = view.findViewById(R.id.paketIdTv);

        zatvoriPaketBtn = view.findViewById(R.id.zatvoriPaketBtn);
        spinnerRbrStavke = view.findViewById(R.id.pilRbrStavkiSpinner);
        spinnerDimenzije = view.findViewById(R.id.pilSpinnerDimenzijaU);
        spinnerSmjena = view.findViewById(R.id.pilSpinnerSmjenaU);
        spinnerDrvo = view.findViewById(R.id.pilSpinnerDrvoU);
        spinnerKvaliteta = view.findViewById(R.id.pilSpinnerKvalitetaU);
        kvaliteta = view.findViewById(R.id.pilKvalitetaUEt);
        drvo = view.findViewById(R.id.pilDrvoUEt);
        debljina = view.findViewById(R.id.pilDebljinaEt);
        debljinaTL = view.findViewById(R.id.pilDebljinaTL);
        duzina = view.findViewById(R.id.pilDuzinaUEt);
        duzinaTL = view.findViewById(R.id.pilDuzinaUTL);
        sirina = view.findViewById(R.id.pilSirinaUEt);
        sirinaTL = view.findViewById(R.id.pilSirinaUTL);
        dimenzijeTL = view.findViewById(R.id.pilDimenzijeUTL);
        komad = view.findViewById(R.id.pilKomadUEt);
        m3 = view.findViewById(R.id.pilm3UEt);
        smjena = view.findViewById(R.id.pilSmjenaUEt);
        rbrStavke = view.findViewById(R.id.pilStavkaURbrEt);
        dimenzije = view.findViewById(R.id.pilDimenzijeUEt);
        stavkaZapisana = view.findViewById(R.id.textStavkaZapisana);

        zapisiButton = view.findViewById(R.id.pilFabZapisi);
        obrisiStavkuButton = view.findViewById(R.id.pilFabObrisi);
        bluetoothButton = view.findViewById(R.id.pilFabBluetooth);

        odDuzine = view.findViewById(R.id.pilOdDuzinaUEt);
        doDuzine = view.findViewById(R.id.pilDoDuzinaUEt);
        visinaPlocice = view.findViewById(R.id.pilVisinaPlociceUEt);
        sirinaPlocice = view.findViewById(R.id.pilSirinaPlociceUEt);

        odDuzinaTL = view.findViewById(R.id.pilOdDuzinaUTL);
        doDuzinaTL = view.findViewById(R.id.pilDoDuzinaUTL);
        visinaPlociceTL = view.findViewById(R.id.pilVisinaPlociceUTL);
        sirinaPlociceTL = view.findViewById(R.id.pilSirinaPlociceUTL);
        artikl = view.findViewById(R.id.pilArtiklUEt);
        cijena = view.findViewById(R.id.pilCijenaUEt);

        novaStavkaBtn =  view.findViewById(R.id.btnNovaStavka);

        scroll = view.findViewById(R.id.scrollview);


        // Listeners are attached before the lists exist. They reach the lists only when they fire,
        // so postaviSifarnike must finish before any text or spinner change happens.
        postaviListenere();
        postaviSifarnike();

        // Replaces the ordinal spinner's adapter with the stored items of this package. It must
        // run before the check below, which counts stavke.
        ucitajStavkeZaPaket(paketKljuc);
        prilagodiUIParametrima(view);
        // stavke.size() > 1 means at least one stored item exists besides the placeholder. Only
        // then are the last-used values restored.
        if (pamtiUnos && stavke.size()>1) {
            ucitajParametre();
        }
        if(pamtiKolicinu){
            komad.setText(String.valueOf(defaultKolicina));
        }
        // Key "-1" marks a screen with no real package. The form is greyed and locked, and
        // tabletOnemogucenaPolja keeps it locked when position 0 is selected later.
        if(paketKljuc.equals("-1")){
            scroll.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
            tabletOnemogucenaPolja=true;
            onemoguciPolja(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_pilana_ulaz, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Print labels can also be started from the menu at any time, not only after a successful
        // close.
        if (id == R.id.action_printnaljep) {
            pripremaPrintNaljepnica();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapts the form to the user flags and the product type, and then reads the package row to
     * show its number and closed state. It runs after the lists are loaded, so locking a closed
     * package applies to the final views.
     */
    private void prilagodiUIParametrima(View view){
        if(jednostavanUnos){
            m3.setEnabled(true);
            spinnerDrvo.setVisibility(View.GONE);
            view.findViewById(R.id.pilDrvoUTL).setVisibility(View.GONE);
        }
        // With the dimension code list, thickness and width are no longer typed. They are filled
        // when a dimension code is chosen, so their input layouts are hidden and focus moves from
        // shift to the dimension field.
        if(dimenzijeSifarnik){
            debljinaTL.setVisibility(View.GONE);
            sirinaTL.setVisibility(View.GONE);
            dimenzijeTL.setVisibility(View.VISIBLE);
            spinnerDimenzije.setVisibility(View.VISIBLE);
            smjena.setNextFocusDownId(R.id.pilDimenzijeUEt);
        }
        // The plate height and width block only makes sense for type "E". Focus from length and
        // to-length is sent there so keyboard entry follows the visible fields.
        if(visinaSirinaPlocice && tipProizvoda.equals("E")){
            view.findViewById(R.id.layout_visinaSirinaPlocice).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pilDoDuzinaUEt).setNextFocusDownId(R.id.pilVisinaPlociceUEt);
            view.findViewById(R.id.pilDuzinaUEt).setNextFocusDownId(R.id.pilVisinaPlociceUEt);
        }
        if(odDoDuzinaPaketa){
            view.findViewById(R.id.layout_OdDoDuzina).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pilDuzinaUEt).setNextFocusDownId(R.id.pilOdDuzinaUEt);
        }else {
            // Without the from/to length option, length is required by ispunjeniPodaci, and the
            // red hint marks it as a required field.
            duzinaTL.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorRed)));
        }

        // The hints match izracunajKubikazu: for "D", width and length are divided by 100, so they
        // are typed in centimetres; for any other type they are divided by 1000 and typed in
        // millimetres.
        if(tipProizvoda.equals("D")){
            sirinaTL.setHint("Širina cm");
            duzinaTL.setHint("Dužina cm");
            odDuzinaTL.setHint("Od dužine cm");
            doDuzinaTL.setHint("Do dužine cm");
        }else {
            sirinaTL.setHint("Širina mm");
            duzinaTL.setHint("Dužina mm");
            odDuzinaTL.setHint("Od dužine mm");
            doDuzinaTL.setHint("Do dužine mm");
        }
        // Reads the package row by its key to show the number and to learn whether it is closed.
        // An already closed package gets its close button turned grey and every field locked.
        Cursor betweencursor = null;
        zatvoriPaketBtn.setVisibility(View.VISIBLE);
        DatabaseHelper mDBHelper = new DatabaseHelper(requireContext());
        try {
            String betweenQ = "SELECT * FROM specifikacija_paketi WHERE kljuc = " + paketKljuc;
            betweencursor = mDBHelper.VratiPodatkeRaw(betweenQ);
            if (betweencursor != null && betweencursor.getCount() > 0) {
                betweencursor.moveToFirst();
                String paket = betweencursor.getString(betweencursor.getColumnIndexOrThrow("paket"));

                zatvorenPaket = betweencursor.getInt(betweencursor.getColumnIndexOrThrow("paket_zavrseno"));

                paketID.setText("Paket ID: " + paket);

                if (zatvorenPaket == 1) {
                    onemoguciZatvaranjePaketa();
                    onemoguciPolja(false);
                }
            }
        } catch (Exception e) {
            showToast(e.getMessage());
        } finally {
            betweencursor.close();
        }
        if (jednostavanOdabirPaketa) {
            paketID.setVisibility(View.VISIBLE);
        }else {
            paketID.setVisibility(View.GONE);
        }
    }

    private void onemoguciZatvaranjePaketa(){
        zatvoriPaketBtn.setText("Paket zatvoren");
        zatvoriPaketBtn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorLightGray)));
        zatvoriPaketBtn.setEnabled(false);
    }

    /**
     * Restores the values saved by zapisiParametre for the last saved item. Null means the value
     * was never saved. Setting the drvo, kvaliteta, smjena and dimenzije text fires their
     * watchers, which move the matching spinners as well.
     */
    private void ucitajParametre() {
        String drvoParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("drvo","pilanaU"));
        String kvalitetaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("kvaliteta","pilanaU"));
        String debljinaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("debljina","pilanaU"));
        String sirinaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("sirina","pilanaU"));
        String dimenzijaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("dimenzija","pilanaU"));
        String smjenaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("smjena","pilanaU"));

        if(drvoParametar != null){
            drvo.setText(drvoParametar);
        }
        if(kvalitetaParametar != null){
            kvaliteta.setText(kvalitetaParametar);
        }

        // Dimension, width and thickness are restored in mutually exclusive ways. In
        // dimension-code mode only the code is set, and its spinner listener derives thickness and
        // width; otherwise the typed thickness and width are restored directly.
        if(dimenzijeSifarnik && dimenzijaParametar != null){
            dimenzije.setText(dimenzijaParametar);
        }
        if(smjenaParametar != null){
            smjena.setText(smjenaParametar);
        }
        if(!dimenzijeSifarnik && sirinaParametar != null){
            sirina.setText(sirinaParametar);
        }
        if(!dimenzijeSifarnik && debljinaParametar != null){
            debljina.setText(debljinaParametar);
        }
        if(odDoDuzinaPaketa){
            String odDuzinaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("od_duzina","pilanaU"));
            if(odDuzinaParametar != null){
                odDuzine.setText(odDuzinaParametar);
            }
            String doDuzinaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("do_duzina","pilanaU"));
            if(doDuzinaParametar != null){
                doDuzine.setText(doDuzinaParametar);
            }
        }

        if(visinaSirinaPlocice){
            String visinaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("visina_plocice","pilanaU"));
            if(visinaParametar != null){
                visinaPlocice.setText(visinaParametar);
            }
            String sirinaPlociceParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("sirina_plocice","pilanaU"));
            if(sirinaPlociceParametar != null){
                sirinaPlocice.setText(sirinaPlociceParametar);
            }
        }

    }

    /**
     * Wires all listeners. The four volume watchers are created here but attached at the end
     * through postaviListenereZaKubikazu, so ucitajStavka can detach and reattach the same
     * instances.
     */
    private void postaviListenere(){
        // Any change in pieces recomputes m3. Pieces do not take part in the price, so
        // pronađiCijenu is not called here.
        adapterKomad = new funkcije.TextWatcherAdapter(){
            @Override
            public void afterTextChanged(final Editable s) {
                komad.setSelection(komad.getText().length());
                m3.setText(izracunajKubikazu());
            }
        };

        // A thickness change first looks up a new price, then moves the cursor to the end and
        // recomputes m3. Width and length below follow the same steps.
        adapterDebljina = new funkcije.TextWatcherAdapter(){
            @Override
            public void afterTextChanged(final Editable s) {
                pronađiCijenu();
                debljina.setSelection(debljina.getText().length());
                m3.setText(izracunajKubikazu());
            }
        };

        adapterDuzina = new funkcije.TextWatcherAdapter(){
            @Override
            public void afterTextChanged(final Editable s) {
                pronađiCijenu();
                duzina.setSelection(duzina.getText().length());
                m3.setText(izracunajKubikazu());
            }
        };

        adapterSirina = new funkcije.TextWatcherAdapter(){
            @Override
            public void afterTextChanged(final Editable s) {
                pronađiCijenu();
                sirina.setSelection(sirina.getText().length());
                m3.setText(izracunajKubikazu());
            }
        };

        // The button only forwards the click to the host. Starting or stopping the measuring
        // device and recolouring the button through postaviBluetoothBtnActive or
        // postaviBluetoothBtnPasive happen in the host.
        bluetoothButton.setOnClickListener(view -> {
            if (onBluetoothBtnClickedListener != null) {
                onBluetoothBtnClickedListener.onBluetoothBtnClicked();
            }
        });

        zatvoriPaketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text is the guard: onemoguciZatvaranjePaketa sets "Paket zatvoren",
                // and after that a click does nothing even when the button is enabled. Confirming
                // the dialog starts pokreniZatvaranjePaketa.
                if(!zatvoriPaketBtn.getText().toString().equals("Paket zatvoren")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
                    alertDialog.setTitle("Zatvaranje paketa");
                    alertDialog.setMessage("Želte li zatvoriti paket i poslati ga na server?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "DA",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    pokreniZatvaranjePaketa();
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NE",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });

        // Each focus listener posts the scroll to the ScrollView's queue, so it runs after the
        // focus change and layout pass. The scroll distance is twice the height of the shift
        // field, which keeps the next inputs in view. This listener scrolls only when the field
        // already has text.
        dimenzije.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean hasFocus) {
                if(hasFocus)
                {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!dimenzije.getText().toString().equals("")) {
                                scroll.smoothScrollBy(0, smjena.getHeight()*2);
                            }
                        }
                    });
                }
            }
        });

        kvaliteta.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean hasFocus) {
                if(hasFocus)
                {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!kvaliteta.getText().toString().equals("")) {
                                scroll.smoothScrollBy(0, smjena.getHeight()*2);
                            }
                        }
                    });
                }
            }
        });

        smjena.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean hasFocus) {
                if(hasFocus)
                {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!smjena.getText().toString().equals("")) {
                                scroll.smoothScrollBy(0, smjena.getHeight()*2);
                            }
                        }
                    });
                }
            }
        });

        visinaPlocice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean hasFocus) {
                if(hasFocus)
                {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!visinaPlocice.getText().toString().equals("")) {
                                scroll.smoothScrollBy(0, smjena.getHeight()*2);
                            }
                        }
                    });
                }
            }
        });

        // Length, pieces, article and thickness scroll on every focus gain, without checking their
        // own text.
        duzina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean hasFocus) {
                if(hasFocus)
                {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.smoothScrollBy(0, smjena.getHeight()*2);
                        }
                    });
                }
            }
        });

        odDuzine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean hasFocus) {
                if(hasFocus)
                {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!odDuzine.getText().toString().equals("")) {
                                scroll.smoothScrollBy(0, smjena.getHeight()*2);
                            }
                        }
                    });
                }
            }
        });

        komad.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean hasFocus) {
                if(hasFocus)
                {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.smoothScrollBy(0, smjena.getHeight()*2);
                        }
                    });
                }
            }
        });

        artikl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean hasFocus) {
                if(hasFocus)
                {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.smoothScrollBy(0, smjena.getHeight()*2);
                        }
                    });
                }
            }
        });

        debljina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean hasFocus) {
                if(hasFocus)
                {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.smoothScrollBy(0, smjena.getHeight()*2);
                        }
                    });
                }
            }
        });

        odDuzine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean hasFocus) {
                if(hasFocus)
                {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!debljina.getText().toString().equals("")) {
                                scroll.smoothScrollBy(0, smjena.getHeight()*2);
                            }
                        }
                    });
                }
            }
        });


        // Choosing position 0 goes through the ordinal spinner listener, which clears the fields
        // and prepares the next ordinal for a new item.
        novaStavkaBtn.setOnClickListener(view -> spinnerRbrStavke.setSelection(0));

        // Saving and deleting act on whatever the ordinal spinner shows. Position 0 means insert
        // in zapisiDokument and means "nothing to delete" in obrisiStavkuPaketa.
        zapisiButton.setOnClickListener(view -> zapisiDokument());

        obrisiStavkuButton.setOnClickListener(view -> obrisiStavkuPaketa());

        // Keeps the typed wood code and the spinner in step. The code is compared with each item's
        // id, ignoring case. A match looks up the price and moves the spinner to that index; any
        // other text moves the spinner back to the placeholder, which later fails validation.
        drvo.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable s) {
                String partnerIdtoCompare = drvo.getText().toString();
                Optional<SpinnerItem> selected = drvoList.stream().filter(item -> item.id.equalsIgnoreCase(partnerIdtoCompare)).findFirst();
                if (selected.isPresent()) {
                    pronađiCijenu();
                    spinnerDrvo.setSelection(drvoList.indexOf(selected.get()));
                    drvo.setSelection(drvo.getText().length());
                } else {
                    spinnerDrvo.setSelection(0);
                }
            }
        });

        // Same sync for quality codes. The quality list holds only entries whose extra field is
        // empty or contains the product type, so a code valid for another type falls back to the
        // placeholder.
        kvaliteta.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable s) {
                String partnerIdtoCompare = kvaliteta.getText().toString();
                Optional<SpinnerItem> selected = kvalitetaList.stream().filter(item -> item.id.equalsIgnoreCase(partnerIdtoCompare)).findFirst();
                if (selected.isPresent()) {
                    pronađiCijenu();
                    spinnerKvaliteta.setSelection(kvalitetaList.indexOf(selected.get()));
                    kvaliteta.getText().length();
                } else {
                    spinnerKvaliteta.setSelection(0);
                }
            }
        });

        smjena.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable s) {
                String partnerIdtoCompare = smjena.getText().toString();
                Optional<SpinnerItem> selected = smjenaList.stream().filter(item -> item.id.equalsIgnoreCase(partnerIdtoCompare)).findFirst();
                if (selected.isPresent()) {
                    spinnerSmjena.setSelection(smjenaList.indexOf(selected.get()));
                    smjena.setSelection(smjena.getText().length());
                } else {
                    spinnerSmjena.setSelection(0);
                }
            }
        });

        // Dimension codes sync the spinner only. Moving the spinner to a new position fires its
        // listener, which splits the code into thickness, width and length.
        dimenzije.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable s) {
                String partnerIdtoCompare = dimenzije.getText().toString();
                Optional<SpinnerItem> selected = dimenzijeList.stream().filter(item -> item.id.equalsIgnoreCase(partnerIdtoCompare)).findFirst();
                if (selected.isPresent()) {
                    if(dimenzijeList.contains(selected.get())) {
                        spinnerDimenzije.setSelection((dimenzijeList.indexOf(selected.get())));
                    }
                } else {
                    spinnerDimenzije.setSelection(0);
                }
            }
        });

        spinnerKvaliteta.setTitle("Kvalitete");
        spinnerKvaliteta.setPositiveButton("OK");

        // Writes the chosen code into the text field only when it differs from the current text.
        // That check stops the loop of text watcher → spinner → text field from firing again.
        // Position 0 leaves the text as it is.
        spinnerKvaliteta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0 && !kvaliteta.getText().toString().equals(kvalitetaList.get(position).id)) {
                    kvaliteta.setText(kvalitetaList.get(position).id);
                    kvaliteta.setSelection(kvaliteta.getText().length());
                    kvaliteta.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerDrvo.setTitle("Drvo");
        spinnerDrvo.setPositiveButton("OK");

        spinnerDrvo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0 && !drvo.getText().toString().equals(drvoList.get(position).id)) {
                    drvo.setText(drvoList.get(position).id);
                    drvo.setSelection(drvo.getText().length());
                    drvo.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerSmjena.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0 && !smjena.getText().toString().equals(smjenaList.get(position).id)) {
                    smjena.setText(smjenaList.get(position).id);
                    smjena.setSelection(smjena.getText().length());
                    smjena.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Splits the chosen dimension code on x or X. "25x100x4000" gives thickness 25, width 100
        // and length 4000. "25x100" gives thickness and width and keeps the length. A single
        // number such as "25" gives thickness 25 and width 0. A single part that does not parse as
        // a number writes "Kriva sifra". Position 0 clears all three dimensions.
        spinnerDimenzije.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0 && !dimenzije.getText().toString().equals(dimenzijeList.get(position).id)) {
                    if(dimenzijeList.get(position).id.split("[xX]").length == 3) {
                        dimenzije.setText(dimenzijeList.get(position).id);
                        debljina.setText(dimenzijeList.get(position).id.split("[xX]")[0]);
                        sirina.setText(dimenzijeList.get(position).id.split("[xX]")[1]);
                        duzina.setText(dimenzijeList.get(position).id.split("[xX]")[2]);
                    }else if(dimenzijeList.get(position).id.split("[xX]").length == 2){
                        dimenzije.setText(dimenzijeList.get(position).id);
                        debljina.setText(dimenzijeList.get(position).id.split("[xX]")[0]);
                        sirina.setText(dimenzijeList.get(position).id.split("[xX]")[1]);
                    }else {
                        try {
                            Float.parseFloat(dimenzijeList.get(position).id);
                            debljina.setText(dimenzijeList.get(position).id.split("[xX]")[0]);
                            sirina.setText("0");
                            dimenzije.setText(dimenzijeList.get(position).id);
                        } catch (Exception e) {
                            dimenzije.setText("Kriva sifra");
                        }
                    }

                    dimenzije.setSelection(dimenzije.getText().length());
                    dimenzije.requestFocus();
                }else if (position == 0) {
                    debljina.setText("");
                    sirina.setText("");
                    duzina.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Position 0 starts a new item: the fields are cleared or refilled from the remembered
        // values, unlocked unless tabletOnemogucenaPolja is set, and given the next ordinal. Any
        // other position loads that stored row through the key kept in the item's aditional field
        // and puts focus on the dimension input.
        spinnerRbrStavke.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    obrisiPoljaStavke();
                    if (!tabletOnemogucenaPolja) omoguciPolja();
                    etStavkaRbr = String.valueOf(stavke.size());
                    rbrStavke.setText(String.valueOf(stavke.size()));
                }else {

                    etStavkaRbr = stavke.get(position).id;
                    rbrStavke.setText(stavke.get(position).id);
                    updateStavkaID = stavke.get(position).aditional;
                    ucitajStavku(updateStavkaID, stavke.get(position).id);
                    fokusirajDimenzije();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        postaviListenereZaKubikazu();
    }

    /**
     * Adding the same watcher instance twice would run it twice per edit, so each call here must
     * pair with a call to makniListenereZaKubikazu.
     */
    private void postaviListenereZaKubikazu(){
        komad.addTextChangedListener(adapterKomad);
        debljina.addTextChangedListener(adapterDebljina);
        duzina.addTextChangedListener(adapterDuzina);
        sirina.addTextChangedListener(adapterSirina);
    }

    /**
     * Marks the package closed in the local table after the server confirmed the close. With a
     * pak_GUID, every row that shares that GUID is updated; without one, only the row with this
     * key is updated. It then sets zatvorenPaket so the fields stay locked.
     */
    private void zatvoriLokalnePakete() {
        zatvorenPaket = 1;
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(requireContext());
        Cursor betweencursor;
        try {
            String betweenQ = "SELECT pak_GUID FROM specifikacija_paketi WHERE kljuc = " + paketKljuc;
            betweencursor = mDatabaseHelper.VratiPodatkeRaw(betweenQ);
            String paketGUID = "";
            if (betweencursor != null && betweencursor.getCount() > 0) {
                betweencursor.moveToFirst();
                paketGUID = betweencursor.getString(betweencursor.getColumnIndexOrThrow("pak_GUID"));
            }
            if (betweencursor != null) betweencursor.close();
            String where;
            if (paketGUID.equals("")) {
                where = "kljuc=? ";
                mDatabaseHelper.UpdatePodatke("specifikacija_paketi", new String[]{"paket_zavrseno"}, new String[]{"1"}, where, new String[]{paketKljuc});
            } else {
                where = "pak_GUID=? ";
                mDatabaseHelper.UpdatePodatke("specifikacija_paketi", new String[]{"paket_zavrseno"}, new String[]{"1"}, where, new String[]{paketGUID});
            }
            onemoguciZatvaranjePaketa();
        } catch (Exception c) {
            showToast(c.getMessage());
        }
    }

    /**
     * Closes the package on the server. This needs a network connection, a non-empty pak_GUID (a
     * package linked to the server) and at least one item whose stavka_rbr_server is still 0. The
     * send runs on a new thread; the result is reported through handler code 1 or 0, and rezPoruka
     * carries the message.
     */
    private void pokreniZatvaranjePaketa(){
        if(!InternetChecker.isNetworkAvaliable(requireContext())){
            showToast("Internetska veza nije dostupna, nemoguće zatvaranje paketa");
        }else {
            Cursor betweencursor;
            DatabaseHelper mDatabaseHelper = new DatabaseHelper(requireContext());
            String betweenQ;
            try {
                betweenQ = "SELECT pak_GUID FROM specifikacija_paketi WHERE kljuc = " + paketKljuc;
                betweencursor = mDatabaseHelper.VratiPodatkeRaw(betweenQ);
                betweencursor.moveToFirst();
                String pakGuid = betweencursor.getString(betweencursor.getColumnIndexOrThrow("pak_GUID"));
                betweencursor.close();

                if(pakGuid.equals("")){
                    showToast("Nemoguće zatvaranje nepovezanog paketa");
                }else {

                    // Items inserted by zapisiDokument start with stavka_rbr_server 0. With no
                    // such item, nothing is sent and a toast says so.
                    betweenQ = "SELECT kljuc_stavka FROM stavke_paketa INNER JOIN specifikacija_paketi ON kljuc=stavka_kljuc_paket WHERE kljuc = " + paketKljuc + " AND stavka_rbr_server = 0";
                    betweencursor = mDatabaseHelper.VratiPodatkeRaw(betweenQ);
                    boolean imaNeposlanih = betweencursor != null && betweencursor.getCount() > 0;
                    if (betweencursor != null) betweencursor.close();
                    if (imaNeposlanih) {

                        // PilanaAkcije performs the network send, so it must stay off the main
                        // thread. Exceptions are turned into code 0 with their message, so the
                        // progress dialog is always dismissed.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PilanaAkcije skladAkcije = new PilanaAkcije(requireContext());
                                    skladAkcije.posaljiStavkeIZatvoriPaketU(paketKljuc, specKljuc);
                                    rezultat = skladAkcije.getRezultat();
                                    rezPoruka = skladAkcije.getPoruka();
                                    if (rezultat) {
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(0);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    rezPoruka = e.getMessage();
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        };
                        // The dialog is assigned to the field before the thread starts, because
                        // the handler dismisses it. Cancelling it only hides it; the empty cancel
                        // listener leaves the worker running, and the handler still reports its
                        // result.
                        dialog = ProgressDialog.show(requireContext(), "Zatvaranje paketa", "Slanje paketa i stavaka na server...");
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.setOnCancelListener(dialog -> {
                        });
                        new Thread(runnable).start();
                    }else {
                        showToast("Ne postoji ni jedna stavka koja nije poslana na server!");
                    }
                }
            } catch (Exception c) {
                showToast(c.getMessage());
            }
        }
    }

    /**
     * The positive button is labelled "Ne" and only closes the dialog. The negative button, "Da,
     * ispiši", continues to printer choice.
     */
    private void pripremaPrintNaljepnica(){
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(requireContext());
        alertDialog.setTitle("Ispis naljepnica");
        alertDialog.setMessage("Želite ispisati naljepnice za trenutni paket? \n");
        alertDialog.setPositiveButton("Ne", (dialog, which) -> dialog.dismiss());

        alertDialog.setNegativeButton("Da, ispiši", (dialog, which) -> {
            odaberiPrinterNaljepnica();
            dialog.dismiss();
        });
        alertDialog.show();
    }


    /**
     * With no printer list parameter, it prints right away with the current printerNaziv.
     * Otherwise the parameter is split on commas and trimmed: "P1, P2" gives P1 and P2. The dialog
     * preselects the last used printer when it is still in the list.
     */
    private void odaberiPrinterNaljepnica() {
        String printeri = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("printeriNaljepnica","pilana"));

        if(printeri == null || printeri.equals("")){
            IspisiNaljepnicuPaketa();
        }else {
            List<String> printeriList = new ArrayList<String>();
            if (printeri.split(",").length > 0) {
                for (String printerNaziv : printeri.split(",")) {
                    printeriList.add(printerNaziv.trim());
                }
            }else {
                printeriList.add(printeri.trim());
            }
            final Dialog dialog = new Dialog(requireContext());
            dialog.setContentView(R.layout.pilana_printer_dialog);
            dialog.show();

            Spinner spinner = dialog.findViewById(R.id.printeriSpinner);
            ArrayAdapter<Object> dataAdapter2 = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, printeriList.toArray());
            dataAdapter2.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter2);
            String zadnjiPrinter = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("zadnji_printer","pilana"));
            if(zadnjiPrinter != null && printeriList.contains(zadnjiPrinter)){
                spinner.setSelection(printeriList.indexOf(zadnjiPrinter));
            }

            View odustaniBtn = dialog.findViewById(R.id.odustaniBtn);
            View zapisiBtn = dialog.findViewById(R.id.zapisiBtn);

            odustaniBtn.setOnClickListener(v -> dialog.dismiss());

            // The chosen printer is stored in printerNaziv before the request is built, because
            // KreirajZahjevIspis reads the field and not the spinner.
            zapisiBtn.setOnClickListener(v -> {
                printerNaziv = spinner.getSelectedItem().toString();
                zapisiParametarPrinter();
                IspisiNaljepnicuPaketa();
                dialog.dismiss();
            });
        }
    }

    /**
     * Saves the last printer only when it changed, which avoids a parameter write for every print.
     */
    private void zapisiParametarPrinter(){
        String trenutniPrinter = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("zadnji_printer","pilana"));

        ParameterUtils parameterUtils = new ParameterUtils(requireContext());
        if(!printerNaziv.equals(trenutniPrinter)){
            parameterUtils.saveParametar("zadnji_printer", "pilana", printerNaziv, WorkContext.workKorisnik.getSifra());
        }
    }

    /**
     * Prints the package label through the server. The package must be known there (non-empty
     * pak_GUID). The request runs on a worker thread, rez is reset first so an old reply is not
     * read, and handler code 12 passes the reply to ProcitajRezultat.
     */
    private void IspisiNaljepnicuPaketa() {
        if(!InternetChecker.isNetworkAvaliable(requireContext())){
            showToast("Nema konekcije prema Internetu.");
        }else {
            Cursor cursor;
            DatabaseHelper mDatabaseHelper = new DatabaseHelper(requireContext());
            String betweenQ;
            String pakGuid = "";
            try {
                betweenQ = "SELECT pak_GUID FROM specifikacija_paketi WHERE kljuc = " + paketKljuc;
                cursor = mDatabaseHelper.VratiPodatkeRaw(betweenQ);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    pakGuid = cursor.getString(cursor.getColumnIndexOrThrow("pak_GUID"));
                }
                if (cursor != null) cursor.close();
            } catch (Exception c) {
                showToast(c.getMessage());
            }
            if(TextUtils.isEmpty(pakGuid)){
                showToast("Paket još nije evidentiran u NETIS-u.");
            }else {
                rez="";
                String finalPakGuid = pakGuid;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        RequestServer req = new RequestServer();
                        String zahtjev = KreirajZahjevIspis(finalPakGuid);
                        rez = req.posaljiZahtjev("#ISPISPILANA", zahtjev);
                        handler.sendEmptyMessage(12);
                    }
                };
                dialog = new SpotsDialog.Builder().setContext(requireContext()).setCancelable(true).setMessage("Slanje naljepnice paketa na ispis ...").build();
                dialog.show();
                new Thread(runnable).start();
            }
        }
    }


    /**
     * Builds the print request as JSON: the user, device, company and org unit from funkcije, plus
     * filters for the package GUID, document type "67" and the printer name. If serialisation
     * fails, an empty string is sent.
     */
    private String KreirajZahjevIspis(String finalPakGuid) {
        try {
            WmZahtjev noviZahtjev = new WmZahtjev();
            noviZahtjev.setZahtjevOznaka("ISPISPILANA");

            noviZahtjev.setKorisnik(funkcije.pubKorisnik);
            noviZahtjev.setAparatId(funkcije.pubAparatId);
            noviZahtjev.setPoduzece(funkcije.pubPoduzece);
            noviZahtjev.setOrgJedinica(funkcije.pubOJ);

            noviZahtjev.setZahtjevFilter("zaPaketeSpecifikacije",finalPakGuid);
            noviZahtjev.setZahtjevFilter("tipDokument","67");
            noviZahtjev.setZahtjevFilter("nazivPrintera",printerNaziv);


            Gson gsonT = new Gson();
            String zahtjevt;
            zahtjevt = gsonT.toJson(noviZahtjev);
            return zahtjevt;

        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Parses rez as RezultatJson and shows each message, then each error with a "PROBLEM" prefix.
     * showToast cancels the previous toast, so when there are several entries the last one is the
     * one that stays on screen. A reply that cannot be parsed, or a null result, ends in the catch
     * toast.
     */
    private void ProcitajRezultat() {
        try {


            Gson gson = new Gson();
            RezultatJson rezultatJson = gson.fromJson(rez, RezultatJson.class);


            if (rezultatJson.getPoruke() != null && rezultatJson.getPoruke().size() > 0) {
                for (String poruka : rezultatJson.getPoruke()) {
                    showToast(poruka);
                }
            }

            if (rezultatJson.getGreske() != null && rezultatJson.getGreske().size() > 0) {
                for (String greska : rezultatJson.getGreske()) {
                    showToast("PROBLEM: " + greska);
                }
            }
        } catch (Exception ex) {
            showToast("Problem: " + ex.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // In two-pane mode the list and this fragment share the screen, so back is ignored here.
        // In single-pane mode the fragment is popped immediately and the holder is told the item
        // screen closed.
        if(!isTabletLayer){
            PilanaUlazHolder parent = (PilanaUlazHolder) getActivity();
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            parent.zatvorenFragmentStavki();
        }
    }

    /**
     * Loads the shared code tables when they are still empty, then builds the five spinner lists.
     * Each list gets a placeholder first. Codes are split by their ind value into wood (10),
     * quality (14), shift (15) and dimension (19) lists. Quality codes are kept only when their
     * extra text is empty or contains the product type.
     */
    private void postaviSifarnike(){
        if(OstaleSifreContent.OSTALESIFRE.isEmpty()){
            OstaleSifreContent.setContext(requireContext());
        }
        if(PoduzeceContent.PODUZECA.isEmpty()){
            PoduzeceContent.setContext(requireContext());
        }
        if(PilCjeniciContent.ITEMS.isEmpty()){
            PilCjeniciContent.setContext(requireContext());
        }

        drvoList = new ArrayList<>();
        kvalitetaList = new ArrayList<>();
        stavke = new ArrayList<>();
        dimenzijeList = new ArrayList<>();
        smjenaList = new ArrayList<>();

        drvoList.add(new SpinnerItem("", "-",""));
        kvalitetaList.add(new SpinnerItem("", "-",""));
        stavke.add(new SpinnerItem("", "-","-"));
        dimenzijeList.add(new SpinnerItem("", "-","-"));
        smjenaList.add(new SpinnerItem("", "-","-"));

        for (OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
            if (os.getInd() == 10) {
                drvoList.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(),""));
            } else if (os.getInd() == 14) {
                if(os.getDodatno().equals("") || os.getDodatno().contains(tipProizvoda)) {
                    kvalitetaList.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(),""));
                }
            }else if (os.getInd() == 15) {
                smjenaList.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(),""));
            }else if (os.getInd() == 19) {
                dimenzijeList.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(), os.getDodatno()));
            }
        }
        // Wood and quality are ordered by name and shift and dimension by id. Spinner positions
        // are indices into these sorted lists, so every later index lookup must use the same list
        // instances.
        Collections.sort(drvoList, SpinnerItem.SpinnerNazivComparator);
        Collections.sort(smjenaList, SpinnerItem.SpinnerIdComparator);
        Collections.sort(kvalitetaList, SpinnerItem.SpinnerNazivComparator);
        Collections.sort(dimenzijeList, SpinnerItem.SpinnerIdComparator);

        ArrayAdapter<Object>
                drvoAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item,
                drvoList.toArray());
        drvoAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object>
                kvalitetaAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item,
                kvalitetaList.toArray());
        kvalitetaAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        // This first ordinal adapter shows only the placeholder; ucitajStavkeZaPaket replaces it
        // with the stored items straight away.
        ArrayAdapter<Object>
                rbrStavkeAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item,
                stavke.toArray());
        rbrStavkeAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object>
                dimenzijeAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item,
                dimenzijeList.toArray());
        dimenzijeAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object>
                smjenaAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item,
                smjenaList.toArray());
        smjenaAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        spinnerDrvo.setAdapter(drvoAdapter);
        spinnerKvaliteta.setAdapter(kvalitetaAdapter);
        spinnerRbrStavke.setAdapter(rbrStavkeAdapter);
        spinnerDimenzije.setAdapter(dimenzijeAdapter);
        spinnerSmjena.setAdapter(smjenaAdapter);
    }

    /**
     * Rebuilds the ordinal spinner from the stored rows of this package and specification, ordered
     * by kljuc_stavka. The rows are numbered 1, 2, 3… in that order, labelled with wood, quality
     * and dimensions (wood is left out in dimension-code mode), and carry their row key in
     * aditional. The list is then sorted by the comparator's reversed id order and the placeholder
     * is put back at index 0.
     */
    private void ucitajStavkeZaPaket(String kljucPaketa) {
        stavke.clear();
        Cursor cursor;
        String stavkaKljuc;
        String s;
        DatabaseHelper mDBHelper = new DatabaseHelper(requireContext());
        try {
            s = "SELECT * FROM stavke_paketa WHERE " +
                    "stavka_kljuc_paket = " + kljucPaketa + " AND stavka_kljuc_spec = " + specKljuc + " ORDER BY kljuc_stavka ASC ";


            cursor = mDBHelper.VratiPodatkeRaw(s);
            int rbr = 1;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    stavkaKljuc = cursor.getString(cursor.getColumnIndexOrThrow("kljuc_stavka"));
                    String stavka_drvo = cursor.getString(cursor.getColumnIndexOrThrow("stavka_drvo"));
                    String stavka_kvaliteta = cursor.getString(cursor.getColumnIndexOrThrow("stavka_kvaliteta"));
                    String stavka_debljina = cursor.getString(cursor.getColumnIndexOrThrow("stavka_debljina"));
                    String stavka_duzina = cursor.getString(cursor.getColumnIndexOrThrow("stavka_duzina"));
                    String stavka_sirina = cursor.getString(cursor.getColumnIndexOrThrow("stavka_sirina"));
                    if(!dimenzijeSifarnik) {
                        stavke.add(new SpinnerItem(String.valueOf(rbr),
                                stavka_drvo + "-" + stavka_kvaliteta + "-" + stavka_debljina + "x" + stavka_sirina + "x" + stavka_duzina,
                                stavkaKljuc));
                    }else {
                        stavke.add(new SpinnerItem(String.valueOf(rbr),
                                stavka_kvaliteta + "-" + stavka_debljina + "x" + stavka_sirina + "x" + stavka_duzina,
                                stavkaKljuc));
                    }
                    rbr++;
                }

                // After three rows rbr is 4, so the next new item would be number 4; with no rows
                // it is "1". Selecting position 0 later overwrites this with stavke.size(), which
                // gives the same value.
                etStavkaRbr = String.valueOf(rbr);
                Collections.sort(stavke, SpinnerItem.SpinnerIdComparator.reversed());
                cursor.close();
            }else if (cursor != null && cursor.getCount() == 0){
                etStavkaRbr = "1";
                cursor.close();
            }

            stavke.add(0, new SpinnerItem("", "-","-"));
            ArrayAdapter<Object>
                    rbrStavkeAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item,
                    stavke.toArray());
            rbrStavkeAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spinnerRbrStavke.setAdapter(rbrStavkeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from one stored row. An empty key (the placeholder's aditional) returns at
     * once. The volume watchers are detached while the fields are filled, so the stored m3 is kept
     * instead of being recalculated. The wood and quality watchers stay attached and may set a
     * price, which is why cijena is written last.
     */
    private void ucitajStavku(String kljucStavke, String stavkaId) {
        if(kljucStavke.equals("")){
            return;
        }
        DatabaseHelper mDBHelper = new DatabaseHelper(requireContext());
        Cursor cursor;
        String s;
        try {
            s = "SELECT * FROM stavke_paketa WHERE kljuc_stavka = " + kljucStavke;
            cursor = mDBHelper.VratiPodatkeRaw(s);


            // učitava odabranu stavku; stavka već poslana na server ne može se uređivati
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
               String stavka_kljuc_stavka= cursor.getString(cursor.getColumnIndexOrThrow("kljuc_stavka"));
               String stavka_drvo = cursor.getString(cursor.getColumnIndexOrThrow("stavka_drvo"));
               String stavka_kvaliteta = cursor.getString(cursor.getColumnIndexOrThrow("stavka_kvaliteta"));
               String stavka_debljina = cursor.getString(cursor.getColumnIndexOrThrow("stavka_debljina"));
               String stavka_duzina = cursor.getString(cursor.getColumnIndexOrThrow("stavka_duzina"));
               String stavka_sirina = cursor.getString(cursor.getColumnIndexOrThrow("stavka_sirina"));
               String stavka_komad = cursor.getString(cursor.getColumnIndexOrThrow("stavka_komad"));
               String stavka_kubik = cursor.getString(cursor.getColumnIndexOrThrow("stavka_kubik"));
               String stavka_dimenzija = cursor.getString(cursor.getColumnIndexOrThrow("stavka_dimenzija"));
               String stavka_smjena = cursor.getString(cursor.getColumnIndexOrThrow("stavka_smjena"));
               String stavka_odDuzina = cursor.getString(cursor.getColumnIndexOrThrow("stavka_od_duzina"));
               String stavka_doDuzina = cursor.getString(cursor.getColumnIndexOrThrow("stavka_do_duzina"));
               String stavka_visinaPlocice = cursor.getString(cursor.getColumnIndexOrThrow("stavka_visina_plocice"));
               String stavka_sirinaPlocice = cursor.getString(cursor.getColumnIndexOrThrow("stavka_sirina_plocice"));
               String stavka_artikl = cursor.getString(cursor.getColumnIndexOrThrow("stavka_artikl"));
               String stavka_cijena = cursor.getString(cursor.getColumnIndexOrThrow("stavka_cijena"));

                int stavka_rbr_server = cursor.getInt(cursor.getColumnIndexOrThrow("stavka_rbr_server"));

                makniListenereZaKubikazu();

                Optional<SpinnerItem> selected = stavke.stream().filter(item -> item.id.equals(stavkaId)).findFirst();

                selected.ifPresent(item -> {
                updateStavkaID=selected.get().aditional;
                    drvo.setText(stavka_drvo);
                    kvaliteta.setText(stavka_kvaliteta);
                    dimenzije.setText(stavka_dimenzija);
                    debljina.setText(stavka_debljina);
                    duzina.setText(stavka_duzina);
                    sirina.setText(stavka_sirina);
                    komad.setText(stavka_komad);
                    smjena.setText(stavka_smjena);
                    odDuzine.setText(stavka_odDuzina);
                    doDuzine.setText(stavka_doDuzina);
                    visinaPlocice.setText(stavka_visinaPlocice);
                    sirinaPlocice.setText(stavka_sirinaPlocice);
                    m3.setText(stavka_kubik);
                    artikl.setText(stavka_artikl);
                    cijena.setText(stavka_cijena);
                });

                // A row with a non-zero stavka_rbr_server is already on the server, so the form is
                // locked. Otherwise it is unlocked, but only when the package is not closed.
                if (stavka_rbr_server != 0)
                    onemoguciPolja(true);
                else {
                    omoguciPolja();
                }
                cursor.close();
            }
            // Runs whether or not the row was found, so the watchers removed above are always
            // restored.
            postaviListenereZaKubikazu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void makniListenereZaKubikazu(){
        komad.removeTextChangedListener(adapterKomad);
        debljina.removeTextChangedListener(adapterDebljina);
        sirina.removeTextChangedListener(adapterSirina);
        duzina.removeTextChangedListener(adapterDuzina);
    }

    /**
     * Locks every input, both save and delete buttons, and the close button. The ordinal spinner
     * stays enabled so other items can still be viewed. The flag only decides whether the "written
     * on server" notice becomes visible.
     */
    private void onemoguciPolja(Boolean zapisanaNaServeru) {
        zatvoriPaketBtn.setEnabled(false);
        drvo.setEnabled(false);
        kvaliteta.setEnabled(false); debljina.setEnabled(false);
        duzina.setEnabled(false);
        sirina.setEnabled(false); komad.setEnabled(false);
        smjena.setEnabled(false); dimenzije.setEnabled(false);
        spinnerDrvo.setEnabled(false); spinnerKvaliteta.setEnabled(false);
        spinnerSmjena.setEnabled(false); spinnerDimenzije.setEnabled(false);
        obrisiStavkuButton.setEnabled(false); zapisiButton.setEnabled(false);

        odDuzine.setEnabled(false);
        doDuzine.setEnabled(false);
        visinaPlocice.setEnabled(false);
        sirinaPlocice.setEnabled(false);
        artikl.setEnabled(false);
        cijena.setEnabled(false);
        m3.setEnabled(false);

        obrisiStavkuButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));
        zapisiButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));

        if (zapisanaNaServeru) {
            if (tabletOnemogucenaPolja) stavkaZapisana.setText("Stavka je zapisana na serveru, nemoguce uređivanje!");

            stavkaZapisana.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlocks everything only while the package is open. With zatvorenPaket at 1 the call does
     * nothing, so a closed package stays read-only.
     */
    private void omoguciPolja() {
        if (zatvorenPaket != 1) {
            zatvoriPaketBtn.setEnabled(true);
            spinnerRbrStavke.setEnabled(true);

            drvo.setEnabled(true);
            kvaliteta.setEnabled(true); debljina.setEnabled(true);
            duzina.setEnabled(true);
            sirina.setEnabled(true); komad.setEnabled(true);
            dimenzije.setEnabled(true); smjena.setEnabled(true);
            spinnerDrvo.setEnabled(true);
            spinnerSmjena.setEnabled(true);
            spinnerKvaliteta.setEnabled(true);
            spinnerDimenzije.setEnabled(true);
            obrisiStavkuButton.setEnabled(true); zapisiButton.setEnabled(true);

            odDuzine.setEnabled(true);
            doDuzine.setEnabled(true);
            visinaPlocice.setEnabled(true);
            sirinaPlocice.setEnabled(true);
            artikl.setEnabled(true);
            cijena.setEnabled(true);
            m3.setEnabled(true);

            obrisiStavkuButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRed)));
            zapisiButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

            stavkaZapisana.setVisibility(View.GONE);
        }
    }


    /**
     * Validates the form and remembers its values. It then inserts a new row when position 0 is
     * selected, or updates the row keyed by updateStavkaID. New rows get stavka_rbr_server "0",
     * which is what pokreniZatvaranjePaketa looks for as unsent. The update does not touch that
     * column. Afterwards the ordinal list is reloaded and the fields are cleared.
     */
    private void zapisiDokument() {
        if (!ispunjeniPodaci()) {
            return;
        }
        zapisiParametre();

        DatabaseHelper mDatabaseHelper = new DatabaseHelper(requireContext());

        try {

            //Stavka se zapisuje
            if (spinnerRbrStavke.getSelectedItemPosition() == 0 && paketKljuc != null) {

                mDatabaseHelper.ZapisiPodatke("stavke_paketa", new String[]{"stavka_kljuc_paket", "stavka_kljuc_spec", "stavka_drvo", "stavka_kvaliteta",
                                "stavka_debljina", "stavka_sirina", "stavka_duzina", "stavka_dimenzija", "stavka_komad", "stavka_kubik","stavka_rbr", "stavka_rbr_server","stavka_smjena","stavka_od_duzina","stavka_do_duzina",
                                "stavka_visina_plocice","stavka_sirina_plocice","stavka_artikl","stavka_cijena"},
                        new String[]{paketKljuc, specKljuc, drvo.getText().toString(),
                                kvaliteta.getText().toString(), debljina.getText().toString(), sirina.getText().toString(),
                                duzina.getText().toString(), dimenzije.getText().toString(), komad.getText().toString(),
                                m3.getText().toString(), etStavkaRbr, "0", smjena.getText().toString(),
                                odDuzine.getText().toString(), doDuzine.getText().toString(), visinaPlocice.getText().toString(),
                                sirinaPlocice.getText().toString(), artikl.getText().toString(), cijena.getText().toString()});
                showToast("Stavka zapisana!");
            }
            //Stavka se ažurira
            else if (paketKljuc != null) {

                mDatabaseHelper.UpdatePodatke("stavke_paketa",
                        new String[]{"stavka_kljuc_paket", "stavka_kljuc_spec", "stavka_drvo", "stavka_kvaliteta",
                                "stavka_debljina", "stavka_sirina", "stavka_duzina", "stavka_dimenzija", "stavka_komad",
                                "stavka_kubik","stavka_rbr", "stavka_smjena", "stavka_od_duzina", "stavka_do_duzina", "stavka_visina_plocice",
                                "stavka_sirina_plocice", "stavka_artikl", "stavka_cijena"},

                        new String[]{paketKljuc, specKljuc, drvo.getText().toString(),
                                kvaliteta.getText().toString(), debljina.getText().toString(),
                                sirina.getText().toString(), duzina.getText().toString(),
                                dimenzije.getText().toString(), komad.getText().toString(),
                                m3.getText().toString(), etStavkaRbr, smjena.getText().toString(),
                                odDuzine.getText().toString(), doDuzine.getText().toString(), visinaPlocice.getText().toString(),
                                sirinaPlocice.getText().toString(), artikl.getText().toString(), cijena.getText().toString()},

                        "kljuc_stavka=?", new String[]{updateStavkaID});
            }

            ucitajStavkeZaPaket(paketKljuc);
            obrisiPoljaStavke();

        } catch (Exception e) {
            // Any database exception shows one generic message. The list is not reloaded in this
            // case, so the form keeps the user's input.
            showToast("Pogreška kod zapisa u bazu");
        }

    }

    /**
     * In dimension-code mode an empty code gets focus; with a code already chosen, length is
     * focused and fully selected so the next value replaces it. Otherwise width is focused and
     * selected.
     */
    private void fokusirajDimenzije(){
        if(dimenzijeTL.getVisibility() == View.VISIBLE) {
            if (dimenzije.getText().toString().equals("")) {
                dimenzije.requestFocus();
            } else {
                duzina.requestFocus();
                duzina.setSelection(0, duzina.getText().toString().length());
            }
        }else {
            sirina.requestFocus();
            sirina.setSelection(0, sirina.getText().toString().length());
        }
    }

    /**
     * Deletes the selected row by the key kept in aditional and reloads the list, which resets the
     * spinner to the placeholder. The reload runs even when the delete throws.
     */
    private void obrisiStavkuPaketa() {
        if (spinnerRbrStavke.getSelectedItemPosition() == 0) {
            showToast("Odaberite stavku za brisanje!");
            return;
        }

        DatabaseHelper mDatabaseHelper = new DatabaseHelper(requireContext());

        try {
            String stavkaKljuc = ((SpinnerItem) spinnerRbrStavke.getSelectedItem()).aditional;
            mDatabaseHelper.DeletePodatke("stavke_paketa", "kljuc_stavka = ?", new String[]{stavkaKljuc});

            showToast("Stavka paketa uspješno izbrisana!");
        } catch (Exception e) {
            showToast(e.getMessage());
        }
        ucitajStavkeZaPaket(paketKljuc);
    }

    /**
     * Sets cijena from the price list once wood, quality and thickness are given. Values that
     * cannot be parsed show a toast and count as 0. For type "D" the first entry with matching
     * wood, quality, dryness and property, thickness inside its from–to range and a non-zero price
     * is used; a thickness of 25 matches an entry with range 20 to 30.
     */
    private void pronađiCijenu(){
        if(spinnerDrvo.getSelectedItemPosition() != 0 && spinnerKvaliteta.getSelectedItemPosition() != 0 && !debljina.getText().toString().equals("")){
            float deb = 0;
            float duz = 0;
            float sir = 0;

            try {
                deb = Float.parseFloat(debljina.getText().toString());
            } catch (NumberFormatException nfe) {
                showToast("Neispravna debljina");
            }

            if(!duzina.getText().toString().equals("")){
                try {
                    duz= Float.parseFloat(duzina.getText().toString());
                } catch (NumberFormatException nfe) {
                    showToast("Neispravna dužina");
                }
            }

            if(!sirina.getText().toString().equals("")){
                try {
                    sir = Float.parseFloat(sirina.getText().toString());
                } catch (NumberFormatException nfe) {
                    showToast("Neispravna širina");
                }
            }

            if(tipProizvoda.equals("D")){
                float finalDeb = deb;

                Optional<PilCjenik> cjenik = PilCjeniciContent.ITEMS
                        .stream()
                        .filter(item -> item.getTip().equals(tipProizvoda)
                                && item.getDrvo().equals(drvo.getText().toString())
                                && item.getKvaliteta().equals(kvaliteta.getText().toString())
                                && item.getSuhoca().equals(suhoca)
                                && item.getOsobina().equals(osobina)
                                && finalDeb >= item.getOd_debljina()
                                && finalDeb <= item.getDo_debljina()
                                && item.getCijena() != 0)
                        .findFirst();

                if(cjenik.isPresent()){
                    cijena.setText(String.valueOf(cjenik.get().getCijena()));
                }else {
                    cijena.setText("0");
                }
            }else {
                // For other types thickness, width and length must each be within 0.01 of the
                // entry's values. An empty length or width counts as 0, so it matches only entries
                // with 0 there. With no match the price is "0".
                float finalDeb1 = deb;
                float finalDuz = duz;
                float finalSir = sir;
                Optional<PilCjenik> cjenik = PilCjeniciContent.ITEMS
                        .stream()
                        .filter(item -> item.getTip().equals(tipProizvoda)
                                && item.getDrvo().equals(drvo.getText().toString())
                                && item.getKvaliteta().equals(kvaliteta.getText().toString())
                                && item.getSuhoca().equals(suhoca)
                                && item.getOsobina().equals(osobina)
                                && Math.abs(item.getDebljina() - finalDeb1) < 0.01
                                && Math.abs(item.getSirina() - finalSir) < 0.01
                                && Math.abs(item.getDuzina() - finalDuz) < 0.01)
                        .findFirst();

                if(cjenik.isPresent()){
                    cijena.setText(String.valueOf(cjenik.get().getCijena()));
                }else {
                    cijena.setText("0");
                }
            }
        }
    }

    /**
     * Checks the required fields and returns false after one toast. Wood is required unless simple
     * entry is on; in that mode a dimension code is required instead. Quality, thickness, width,
     * pieces and shift are always required. Length may be missing only when from/to lengths are
     * used and at least one of the three is filled.
     */
    private boolean ispunjeniPodaci() {

        if ((!jednostavanUnos && spinnerDrvo.getSelectedItemPosition() == 0)
                || (jednostavanUnos && spinnerDimenzije.getSelectedItemPosition() == 0)
                || spinnerKvaliteta.getSelectedItemPosition() == 0
                || debljina.getText().toString().equals("") || sirina.getText().toString().equals("") || komad.getText().toString().equals("") || spinnerSmjena.getSelectedItemPosition() == 0) {
            showToast("Pogreška: Unesite sve podatke o stavki paketa!");
            return false;
        }

        if(dimenzijeSifarnik){
            if(spinnerDimenzije.getSelectedItemPosition() == 0){
                showToast("Pogreška: Unesite sve podatke o stavki paketa!");
                return false;
            }
        }
        if(odDoDuzinaPaketa){
            if(odDuzine.getText().toString().equals("") && doDuzine.getText().toString().equals("") && duzina.getText().toString().equals("")){
                showToast("Pogreška: Unesite sve podatke o stavki paketa!");
                return false;
            }
        }else {
            if(duzina.getText().toString().equals("")){
                showToast("Pogreška: Unesite sve podatke o stavki paketa!");
                return false;
            }
        }


        // An empty volume becomes "0" before parsing, so only text that is not a number blocks the
        // save.
        if (m3.getText().toString().equals("")) m3.setText("0");
        try {Float.parseFloat(m3.getText().toString());
        }catch (NumberFormatException nfe) {
            showToast("Neispravan unos kubikaže!");
            return false;
        }

        return true;
    }


    /**
     * Prepares the form for the next item. With remembered input and at least one stored item the
     * saved values are restored; otherwise every field is emptied. In both cases length, article
     * and price are cleared, and pieces get the default quantity or are emptied.
     */
    private void obrisiPoljaStavke() {
        if (pamtiUnos && stavke.size()>1) {
            ucitajParametre();
            fokusirajDimenzije();
        }else {
            drvo.setText("");
            kvaliteta.setText("");
            smjena.setText("");
            dimenzije.setText("");
            debljina.setText("");
            sirina.setText("");
            duzina.setText("");
            visinaPlocice.setText("");
            sirinaPlocice.setText("");
            odDuzine.setText("");
            doDuzine.setText("");
            artikl.setText("");
            cijena.setText("");

            drvo.requestFocus();
        }

        duzina.setText("");
        if(pamtiKolicinu){
            komad.setText(String.valueOf(defaultKolicina));
        }else {
            komad.setText("" );
        }
        artikl.setText("");
        cijena.setText("");
    }

    /**
     * Returns the volume of the package item in m³ as text, or "" when any input is empty or
     * cannot be parsed. Commas become dots before parsing. Thickness is always in mm (÷1000).
     * Width and length are in cm (÷100) for "D" and in mm (÷1000) otherwise. Example, type E: 25,
     * 100, 4000 and 10 pieces give 0.025 × 0.1 × 4 × 10 = 0.1. Pieces must be a whole number.
     */
    private String izracunajKubikazu() {
        String debljinaET = debljina.getText().toString();
        String sirinaET = sirina.getText().toString();
        String duzinaET = duzina.getText().toString();
        String komadET = komad.getText().toString();
        if (!debljinaET.equals("") && !sirinaET.equals("") && !duzinaET.equals("") && !komadET.equals("")) {
            try {
                debljinaET = debljinaET.replaceAll(",", ".");
                sirinaET = sirinaET.replaceAll(",", ".");
                duzinaET = duzinaET.replaceAll(",", ".");
                komadET = komadET.replaceAll(",", ".");
                float debljina = 0;
                float sirina = 0;
                float duzina = 0;
                int komad = 0;

                if(tipProizvoda.equals("D")){
                    debljina = (Float.parseFloat(debljinaET) / 1000);
                    sirina = (Float.parseFloat(sirinaET) / 100);
                    duzina = (Float.parseFloat(duzinaET) / 100);
                    komad = Integer.parseInt(komadET);
                }else {
                    debljina = (Float.parseFloat(debljinaET) / 1000);
                    sirina = (Float.parseFloat(sirinaET) / 1000);
                    duzina = (Float.parseFloat(duzinaET) / 1000);
                    komad = Integer.parseInt(komadET);
                }

                float kubikaza = debljina * sirina * duzina * komad;
                // "#.###" keeps at most three decimals and drops trailing zeros. The locale may
                // format with a comma, which is turned back into a dot so the value parses again
                // in ispunjeniPodaci.
                DecimalFormat df = new DecimalFormat("#.###");
                return df.format(kubikaza).replaceAll(",", ".");

            }catch (Exception e){
                return "";
            }
        } else return "";
    }

    /**
     * Remembers the current values as user parameters for ucitajParametre, and writes a value only
     * when it differs from the stored one. Dimension, from/to length and plate values are saved
     * only when their feature flag is on, matching what ucitajParametre restores.
     */
    private void zapisiParametre() {
        String drvoParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("drvo","pilanaU"));
        String kvalitetaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("kvaliteta","pilanaU"));
        String debljinaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("debljina","pilanaU"));
        String sirinaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("sirina","pilanaU"));
        String dimenzijaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("dimenzija","pilanaU"));
        String smjenaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("smjena","pilanaU"));
        ParameterUtils parameterUtils = new ParameterUtils(requireContext());
        if(!drvo.getText().toString().equals(drvoParametar)){
            parameterUtils.saveParametar("drvo", "pilanaU", drvo.getText().toString(), WorkContext.workKorisnik.getSifra());
        }
        if(!kvaliteta.getText().toString().equals(kvalitetaParametar)){
            parameterUtils.saveParametar("kvaliteta", "pilanaU", kvaliteta.getText().toString(), WorkContext.workKorisnik.getSifra());
        }
        if(!debljina.getText().toString().equals(debljinaParametar)){
            parameterUtils.saveParametar("debljina", "pilanaU", debljina.getText().toString(), WorkContext.workKorisnik.getSifra());
        }
        if(!sirina.getText().toString().equals(sirinaParametar)){
            parameterUtils.saveParametar("sirina", "pilanaU", sirina.getText().toString(), WorkContext.workKorisnik.getSifra());
        }
        if(dimenzijeSifarnik && !dimenzije.getText().toString().equals(dimenzijaParametar)){
            parameterUtils.saveParametar("dimenzija", "pilanaU", dimenzije.getText().toString(), WorkContext.workKorisnik.getSifra());
        }
        if(!smjena.getText().toString().equals(smjenaParametar)){
            parameterUtils.saveParametar("smjena", "pilanaU", smjena.getText().toString(), WorkContext.workKorisnik.getSifra());
        }
        if(odDoDuzinaPaketa){
            String odDuzinaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("od_duzina","pilanaU"));
            if(!odDuzine.getText().toString().equals(odDuzinaParametar)){
                parameterUtils.saveParametar("od_duzina", "pilanaU", odDuzine.getText().toString(), WorkContext.workKorisnik.getSifra());
            }
            String doDuzinaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("do_duzina","pilanaU"));
            if(!doDuzine.getText().toString().equals(doDuzinaParametar)){
                parameterUtils.saveParametar("do_duzina", "pilanaU", doDuzine.getText().toString(), WorkContext.workKorisnik.getSifra());
            }
        }
        if(visinaSirinaPlocice){
            String visinaParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("visina_plocice","pilanaU"));
            if(!visinaPlocice.getText().toString().equals(visinaParametar)){
                parameterUtils.saveParametar("visina_plocice", "pilanaU", visinaPlocice.getText().toString(), WorkContext.workKorisnik.getSifra());
            }
            String sirinaPlociceParametar = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("sirina_plocice","pilanaU"));
            if(!sirinaPlocice.getText().toString().equals(sirinaPlociceParametar)){
                parameterUtils.saveParametar("sirina_plocice", "pilanaU", sirinaPlocice.getText().toString(), WorkContext.workKorisnik.getSifra());
            }
        }
    }

    /**
     * Cancels the previous toast before showing a new one, so quick successive messages replace
     * each other instead of queueing up.
     */
    public void showToast(String msg) {
        if (toast != null)
            toast.cancel();

        toast = Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Takes a reading from the host, trims it and drops its last character before parsing. The
     * number × 1000 is the mm text and × 100 is the cm text, each with two decimals: 0.025 gives
     * "25.00" and "2.50". The focused field gets the value, and focus moves on through thickness →
     * width → length → from/to length or plate fields → thickness.
     */
    public void zalijepiVrijednost(String izmjereno) {
        izmjereno = izmjereno.trim();
        float izmjerenoFloat = Float.parseFloat(izmjereno.substring(0, (izmjereno.length() - 1)));
        izmjereno = String.format("%.2f", (izmjerenoFloat * 1000)).replace(",", ".");
        String cm_izmjereno = String.format("%.2f", (izmjerenoFloat * 100)).replace(",", ".");
        // Thickness always uses the ×1000 value. A reading of zero while thickness is focused and
        // width and length are filled saves the item instead of being entered.
        if (debljina.isFocused()) {
            if (cm_izmjereno.equals("0.00") && !sirina.getText().toString().equals("") && !duzina.getText().toString().equals("")) {
                zapisiDokument();
            } else {
                debljina.setText(izmjereno);
                sirina.requestFocus();
            }
        } else if (sirina.isFocused()) {
            // For "D", width and length take the centimetre value, matching the cm hints and the
            // ÷100 in izracunajKubikazu.
            if (tipProizvoda.equals("D")){
                sirina.setText(cm_izmjereno);
            }else sirina.setText(izmjereno);
            duzina.requestFocus();
        } else if (duzina.isFocused()) {
            if (tipProizvoda.equals("D")) {
                duzina.setText(cm_izmjereno);
            } else {
                duzina.setText(izmjereno);
            }

            if(odDoDuzinaPaketa){
                odDuzine.requestFocus();
            }else
            if(visinaSirinaPlocice && tipProizvoda.equals("E")){
                visinaPlocice.requestFocus();
            }else {
                debljina.requestFocus();
            }
        } else if (odDuzine.isFocused()) {
            if (tipProizvoda.equals("D")) {
               odDuzine.setText(cm_izmjereno);
            } else {
               odDuzine.setText(izmjereno);
            }
           doDuzine.requestFocus();
        } else if (doDuzine.isFocused()) {
            if (tipProizvoda.equals("D")) {
                doDuzine.setText(cm_izmjereno);
            } else {
                doDuzine.setText(izmjereno);
            }
            if(visinaSirinaPlocice && tipProizvoda.equals("E")){
                visinaPlocice.requestFocus();
            }else {
                debljina.requestFocus();
            }
        }else if (visinaPlocice.isFocused()) {
            visinaPlocice.setText(izmjereno);
            sirinaPlocice.requestFocus();
        }else if(sirinaPlocice.isFocused()) {
            sirinaPlocice.setText(izmjereno);
            debljina.requestFocus();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements the interface; otherwise the Bluetooth
        // button does nothing.
        if (context instanceof OnBluetoothBtnClicked) {
            onBluetoothBtnClickedListener = (OnBluetoothBtnClicked) context;
        }
    }

    /**
     * Called by the host to show the measuring connection as active (primary colour) or inactive
     * (grey).
     */
    public void postaviBluetoothBtnActive(){
        bluetoothButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
    }

    public void postaviBluetoothBtnPasive(){
        bluetoothButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorLightGray)));
    }

    /**
     * Callback from this fragment to its host for the Bluetooth button press.
     */
    public interface OnBluetoothBtnClicked{
        void onBluetoothBtnClicked();
    }
}
