/*
 * Creates, edits and deletes the packages of one sawmill specification in the local SQLite store.
 * Each package is identified by godina, brojac and paket, and can also be filled from a
 * 23-character barcode. Code fields sit next to spinners built from OstaleSifreContent and
 * PoduzeceContent, and text watchers keep each pair in step. Typing godina, brojac or paket
 * selects the matching saved package in spinnerPaketi, whose listener loads that row into the
 * form. New numbers come from a worker-thread server request applied by the main-thread handler,
 * or from the local maximum when offline. Saving validates the active mode, remembers values as
 * user parameters, writes the rows and reports to the host through OnPaketZapisanListener.
 */
package hr.talronor.warehouse.pilana.ui;

import static hr.talronor.warehouse.utils.funkcije.ReplaceStringNull;
import static hr.talronor.warehouse.utils.funkcije.formatKeyGroup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.PartneriSifarnik;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SkladisteItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.sifarnici.PaketiSifarnik;
import hr.talronor.warehouse.pilana.slanje.PilanaAkcije;
import hr.talronor.warehouse.pilana.uitablicno.PilanaTablUlazHolder;
import hr.talronor.warehouse.sifarnici.InterniNaloziSifarnik;
import hr.talronor.warehouse.sifarnici.NarudzbeKupacaSifarnik;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PilanaUlazPaketFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PilanaUlazPaketFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back. Both sides must use these same constants, or the fragment starts with null or
     * false values.
     */
    private static final String SPEC_ID = "specifikacijaId";
    private static final String TIP_PROIZVOD = "tipProizvoda";
    private static final String SPEC_KLJUC = "specKljuc";
    private static final String SPEC_DOG = "specDogadaj";
    private static final String TABL = "tablicniPrikaz";
    /**
     * Host callbacks assigned in onAttach, which throws unless the host activity implements both
     * interfaces. mListener receives every save and the search-button shortcut.
     * paketOdabranListener receives every selection change of spinnerPaketi, including the return
     * to the blank entry.
     */
    private OnPaketZapisanListener mListener;
    private OnPaketOdabranListener paketOdabranListener;
    /**
     * Specification id taken from the arguments. The value "-1" means no specification is open:
     * onViewCreated then greys the form with onemoguciZapis, and selektirajPostojeciPaket never
     * matches a package.
     */
    private String specifkacijaId;
    private String tipProizvoda;
    private String specKljuc;
    private String dogadaj;
    private TextView paketZapisanTxt;
    private Button traziPlaniraniKupac, traziInterniNalog, traziNarudzbuKupca, scanBarcodeBtn;
    private ImageButton traziPaket, noviPaketBtn, noviPaketBtn2;
    private FloatingActionButton zapisiButton, obrisiButton;
    /**
     * Original background tint of the delete button, captured by onemoguciZapis before it greys
     * the button, so that omoguciZapis can put the same tint back.
     */
    private ColorStateList obrisiTint;
    private EditText m3Et, komadEt, duzinaEt;
    private CardView traziPaketCV;
    /**
     * Main-looper handler that receives the result of the worker thread started in
     * zatraziNoviBrojPaketa. The worker stores rezultatPoruka, rezultatStatus and brojPaketaServer
     * before sending the empty message, so these fields carry the data from the worker thread to
     * the UI thread.
     */
    private Handler handler;
    /**
     * Progress dialog shown while the server is asked for a package number. The handler dismisses
     * it on every message, whether the request succeeded or failed.
     */
    private AlertDialog dialog;
    private String rezultatPoruka;
    private int rezultatStatus;
    /**
     * GUID of the open specification, read from the specifikacija table in onCreate. It is passed
     * with every listener callback and to the package picker as its filter, and stays null when no
     * row matches specKljuc.
     */
    private String specifikacijaGUID;
    /**
     * Key for the next inserted specifikacija_paketi row. postavi_ID computes it as the numeric
     * maximum of kljuc plus one, and refreshes it whenever spinnerPaketi returns to its blank
     * entry.
     */
    private String newPakId;
    /**
     * kljuc of the package selected in spinnerPaketi. The edit branch of zapisiDokument updates
     * the package row and its item rows by this key.
     */
    private String updatePakid;
    private Toast toast;
    /**
     * Spinner backing lists. Index 0 of each is a blank "-" entry, so position 0 means nothing is
     * chosen, and ispunjeniPodaci treats it as a missing value. In paketi, id is the read index of
     * the row, name is "godina-brojac-paket" and aditional is the row kljuc.
     */
    private ArrayList<SpinnerItem> drvoList, dimenzijeList, kvalitetaList, osobinaList, suhocaList, certList,
            skladistaList, paketi, lokacijaList, brojacList, smjenaList;
    private SearchableSpinner spinnerDrvo, spinnerKvaliteta, spinnerOsobina, spinnerSkladista, spinnerDimenzija;
    private Spinner spinnerPaketi, spinnerCert, spinnerSuhoca, spinnerLokacija, spinnerBrojac, spinnerSmjena;
    private EditText godina, brojac, paketID, osobina, suhoca, certifikat, skladiste, lokacija, opis, interniNalogEt, planiraniKupacEt, brNarudzbeKupacEt,
            duzinePaketaEt, debljinaPaketaEt, kvalitetaEt, drvoEt, razmakDuzina, dimenzijeEt, smjenaEt;
    private SelectionAwareEditText barkod;
    private ScrollView paketScrollView;
    private ConstraintLayout mainLayout;
    /**
     * Argument flag for the tablicni layout. It shows the length range, spacing, thickness, wood
     * and quality fields, and ispunjeniPodaci requires them before a save.
     */
    private Boolean tablicniPrikaz;
    /**
     * Set just before a programmatic reset of spinnerPaketi to position 0. The spinner listener
     * then skips clearing the fields a second time, and sets the flag back to false at the end of
     * each call.
     */
    private boolean spinnerPromijenjen = false;
    /**
     * Specification key received under request code 93. In this fragment it is only stored and
     * echoed in a toast.
     */
    private int kljucSpecifikacije = 0;
    /**
     * Package number returned by the server. The worker thread writes it, and the handler copies
     * it into paketID when rezultatStatus is 2.
     */
    private int brojPaketaServer = 0;
    /**
     * Partner code of the planned buyer, set from PartneriSifarnik, a server package or a loaded
     * row, and written with the package. A value above zero is also passed to the customer-order
     * picker.
     */
    private int planKupacSifra;
    private String planKupacNaziv = "";
    /**
     * Comma-separated lengths built by ispunjeniPodaci from the tablicni range and spacing, then
     * stored in paket_duzine_tablicno. For example, range "100-200" with spacing 50 gives
     * "100,150,200".
     */
    private String duzine = "";
    /**
     * Watchers kept as fields so the same instances can be removed and re-added around
     * programmatic text changes. paketWatcher and paketIDWatcher drive package matching, the
     * komad, duzina and dimension watchers recompute m3, and adapterBarkod parses barcode text.
     */
    funkcije.TextWatcherAdapter paketWatcher, paketIDWatcher, adapterKomad, adapterDuzina, adapterDimenzije, adapterBarkod;

    /**
     * User parameters read in onCreate. jednostavanUlaz adds a single item row (dimension, length,
     * count, m3, shift) to each package. pamtiUnos restores the last entered values.
     * jednostavanOdabirPaketa hides the form until a package is chosen, and saves picked server
     * packages straight away.
     */
    private boolean jednostavanUlaz;
    private boolean pamtiUnos;
    private boolean jednostavanOdabirPaketa;

    /**
     * Per-field switches and default values. ucitajDefaultVrijednosti applies them only when
     * jednostavanUlaz is on.
     */
    private boolean pamtiKolicinu, pamtiSmjenu, pamtiSkladiste, pamtiDrvo, pamtiCert, pamtiSuhocu;
    private int defaultKolicina = 1;
    private String defaultDrvo = "";
    private String defaultSmjena = "";
    private String defaultSkladiste = "";
    /**
     * Holds 1 when the package picked from PaketiSifarnik was marked finished, and 0 otherwise. It
     * is stored in paket_zavrseno on insert and reset to 0 by obrisiPolja.
     */
    private int paketZavrsen = 0;
    private String defaultCert = "";
    private String defaultSuhoca = "";
    /**
     * GUID of the last package picked from the server list. zapisiDokument reuses it as pak_GUID
     * on insert while paketServer is true.
     */
    private String paketGUID = "";
    /**
     * Read from the twoPaneMode resource. It decides whether back navigation is handled here and
     * what the package search button does.
     */
    private boolean isTabletLayer;
    /**
     * True while the form holds a package loaded from the server picker. Any change to paketID
     * clears it through paketIDWatcher, so an edited number is saved under a fresh random GUID.
     */
    private boolean paketServer = false;
    /**
     * True while fields are filled programmatically from a row or from picker extras. Both package
     * watchers skip selektirajPostojeciPaket while it is set, so partial field values are never
     * matched.
     */
    private boolean ucitavanjePaketa = false;
    /**
     * True while provjeriBarkod writes godina, brojac and paketID. Those writes reach obrisiPolja
     * through the package watchers, and obrisiPolja then keeps the barcode text instead of
     * clearing it.
     */
    private boolean ucitanBarkod = false;
    /**
     * Stored in broj_sa_terminala as 1 or 0 with each new package.
     */
    private boolean brojPaketaSaTerminala;



    /**
     * Packs the specification id, product type, specification key, event and tablicni flag into
     * the arguments. param1 becomes specifkacijaId; passing "-1" opens the form read-only.
     */
    public static PilanaUlazPaketFragment newInstance(String param1, String tipProizvoda1, String specKljuc1, String specDogadaj1, Boolean tablicniPrikaz) {
        PilanaUlazPaketFragment fragment = new PilanaUlazPaketFragment();
        Bundle args = new Bundle();
        args.putString(SPEC_ID, param1);
        args.putString(TIP_PROIZVOD, tipProizvoda1);
        args.putString(SPEC_KLJUC, specKljuc1);
        args.putString(SPEC_DOG, specDogadaj1);
        args.putBoolean(TABL, tablicniPrikaz);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor, which the fragment framework needs to recreate the fragment. The
     * real inputs arrive through the arguments set by newInstance.
     */
    public PilanaUlazPaketFragment() {

    }

    /**
     * Reads the arguments, builds the result handler and loads the user parameters before any view
     * exists, so every flag and specifikacijaGUID is ready when onViewCreated runs.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            specifkacijaId = getArguments().getString(SPEC_ID);
            tipProizvoda = getArguments().getString(TIP_PROIZVOD);
            specKljuc = getArguments().getString(SPEC_KLJUC);
            dogadaj = getArguments().getString(SPEC_DOG);
            tablicniPrikaz = getArguments().getBoolean(TABL);
        }
        // Runs on the main thread, so it may touch views. Status 2 puts the server number in
        // paketID, then povecajPaketID(true) replaces it with the local next number if that
        // godina-brojac-paket already exists locally for the event. Example: the server sends 15,
        // local rows hold 15 and 17, so paketID ends up 18.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                // Dismissed first so the progress dialog closes whatever the outcome.
                dialog.dismiss();

                if (rezultatStatus == -1) {
                    showToast("NEMA konkecija prema serveru. Provjerite IP adresu i port!");
                } else if (rezultatStatus == 1) {
                    if (rezultatPoruka.equals("OK-paketi sa servera ucitani")) {

                    }
                } else if (rezultatStatus == 2) {
                    //ucitaj novi broj paketa
                    paketID.setText(String.valueOf(brojPaketaServer));
                    paketID.requestFocus();
                    paketID.setSelection(paketID.getText().toString().length());
                    povecajPaketID(true); // sigurnosna provjera
                    // opis gets the logged-in user, a dash and the final number; for example, user
                    // U and number 18 give "U-18".
                    opis.setText(funkcije.pubKorisnik + "-" + paketID.getText().toString());
                } else if (rezultatStatus == 0) {
                    // Status 0 covers both a reply without a new number and an exception thrown in
                    // the worker, each with its own message text.
                    showToastShort(rezultatPoruka);
                }
            }
        };
        // Flags and defaults come from the logged-in user's parameters. Some keys are plain
        // strings; others are built by formatKeyGroup from a name and the group "pilana".
        jednostavanUlaz = WorkContext.workKorisnik.getBoolParametar("jednostavan_ulaz-pilanaU");
        pamtiUnos = WorkContext.workKorisnik.getBoolParametar("pamti_zadnji_paket-pilanaU");
        jednostavanOdabirPaketa = WorkContext.workKorisnik.getBoolParametar("jednostavni_paketi-pilana");
        pamtiKolicinu = WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_kolicinu", "pilana"));
        defaultKolicina = WorkContext.workKorisnik.getIntParametar("default_kolicina-pilana");
        pamtiSmjenu = WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_smjenu", "pilana"));
        defaultSmjena = WorkContext.workKorisnik.getStringParametar("default_smjena-pilana");
        pamtiSkladiste = WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_skladiste", "pilana"));
        defaultSkladiste = WorkContext.workKorisnik.getStringParametar("default_skladiste-pilana");
        pamtiDrvo = WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_drvo", "pilana"));
        defaultDrvo = WorkContext.workKorisnik.getStringParametar("default_drvo-pilana");
        pamtiCert = WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_certifikat", "pilana"));
        defaultCert = WorkContext.workKorisnik.getStringParametar("default_certifikat-pilana");
        pamtiSuhocu = WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("koristi_suhocu", "pilana"));
        defaultSuhoca = WorkContext.workKorisnik.getStringParametar("default_suhoca-pilana");
        brojPaketaSaTerminala = WorkContext.workKorisnik.getBoolParametar(formatKeyGroup("broj_paketa_sa_terminala", "pilana"));

        // Depends on specKljuc, so it must run after the arguments are read.
        ucitajSpecifikacijaGUID();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pilana_ulaz_paket, container, false);
    }

    /**
     * Binds the views, then the order of the set-up calls matters. postaviDatum runs before
     * postaviListenere, so setting the year fires no watcher. postaviSifarnike creates the lists,
     * including paketi, that the watchers and ucitajPaketeSpecifikacijeZaSpinner search, so it
     * must run before any later text change.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read from a boolean resource, so the value follows the layout qualifier of the device.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        paketScrollView = view.findViewById(R.id.paketScrollView);
        mainLayout = view.findViewById(R.id.main_layout);
        razmakDuzina = view.findViewById(R.id.razmakDuzinaUEt);
        debljinaPaketaEt = view.findViewById(R.id.pilDebljinaUEt);
        kvalitetaEt = view.findViewById(R.id.pilKvalitetaUEt);
        smjenaEt = view.findViewById(R.id.pilSmjenaUEt);
        drvoEt = view.findViewById(R.id.pilDrvoUEt);
        dimenzijeEt = view.findViewById(R.id.pilDimenzijeUEt);
        duzinePaketaEt = view.findViewById(R.id.pilDuzineUEt);
        spinnerSuhoca = view.findViewById(R.id.pilSpinnerSuhocaU);
        spinnerOsobina = view.findViewById(R.id.pilSpinnerOsobinaU);
        spinnerCert = view.findViewById(R.id.pilSpinnerCertU);
        spinnerSkladista = view.findViewById(R.id.pilSpinnerSkladisteU);
        spinnerPaketi = view.findViewById(R.id.pilPaketiSpinnerU);
        spinnerLokacija = view.findViewById(R.id.pilSpinnerLokacijaU);
        spinnerBrojac = view.findViewById(R.id.pilSpinnerBrojac);
        spinnerDrvo = view.findViewById(R.id.pilSpinnerDrvoU);
        spinnerKvaliteta = view.findViewById(R.id.pilSpinnerKvalitetaU);
        spinnerDimenzija = view.findViewById(R.id.pilSpinnerDimenzijaU);
        spinnerSmjena = view.findViewById(R.id.pilSpinnerSmjenaU);
        traziPlaniraniKupac = view.findViewById(R.id.pilTraziPlaniraniKupac);
        traziInterniNalog = view.findViewById(R.id.pilTraziInterniNalog);
        traziNarudzbuKupca = view.findViewById(R.id.pilTraziNarudzbuKupca);
        traziPaket = view.findViewById(R.id.pilTraziPaket);
        barkod = view.findViewById(R.id.pilBarcodeUEt);
        godina = view.findViewById(R.id.pilGodinaUEt);
        brojac = view.findViewById(R.id.pilBrojacUEt);
        paketID = view.findViewById(R.id.pilPaketUEt);
        osobina = view.findViewById(R.id.pilOsobinaUEt);
        suhoca = view.findViewById(R.id.pilSuhocaUEt);
        certifikat = view.findViewById(R.id.pilCertifikatUEt);
        skladiste = view.findViewById(R.id.pilSkladisteDetaljEt);
        lokacija = view.findViewById(R.id.pilLokacijaUEt);
        opis = view.findViewById(R.id.pilOpisUEt);
        interniNalogEt = view.findViewById(R.id.pilIntNalogUEt);
        planiraniKupacEt = view.findViewById(R.id.pilPlanKupacUEt);
        brNarudzbeKupacEt = view.findViewById(R.id.pilBrNarudzbeKupacUEt);
        zapisiButton = view.findViewById(R.id.pilFabZapisi);
        obrisiButton = view.findViewById(R.id.pilFabObrisi);

        scanBarcodeBtn = view.findViewById(R.id.btnScanPilU);
        noviPaketBtn = view.findViewById(R.id.btnNoviPaket);
        noviPaketBtn2 = view.findViewById(R.id.btnNoviPaket2);
        traziPaketCV = view.findViewById(R.id.traziPaketCardView);
        m3Et = view.findViewById(R.id.pilm3UEt);
        komadEt = view.findViewById(R.id.pilKomadUEt);
        duzinaEt = view.findViewById(R.id.pilDuzinaUEt);
        paketZapisanTxt = view.findViewById(R.id.txtPaketZapisan);

        // Computes newPakId so it is ready before the first save.
        postavi_ID();
        postaviDatum();
        postaviListenere(); //postavi listenere
        postaviSifarnike(); //postavi šifranike
        // "-1" matches no package key, so the spinner stays on its blank entry.
        ucitajPaketeSpecifikacijeZaSpinner("-1"); //postavi pakete od specifikacije
        // Defaults are applied here first. ucitajParametre, called next, may then overwrite them
        // with remembered values.
        ucitajDefaultVrijednosti(); /// ako se pamti kolicina...

        if (!specifkacijaId.equals("-1")) {
            // Remembered values are restored only when the specification already has at least one
            // package besides the blank entry.
            if (pamtiUnos && paketi.size() > 1)
                ucitajParametre();

            prilagodiUI();

            if (!jednostavanOdabirPaketa) {
                // Forces the soft keyboard onto the barcode field, so scanning or typing can start
                // at once.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(barkod, InputMethodManager.SHOW_FORCED);
            }
        } else {
            // With no specification open, every input stays disabled and nothing can be saved.
            onemoguciZapis();

        }

    }

    /**
     * Fills the jednostavanUlaz fields with the user's configured defaults. Each setText fires
     * that field's watcher, which selects the matching spinner entry or position 0 when the code
     * is not in the list. Setting komadEt also recomputes m3.
     */
    private void ucitajDefaultVrijednosti() {


        if (jednostavanUlaz) {
            if (pamtiKolicinu)
                komadEt.setText(String.valueOf(defaultKolicina));

            if (pamtiSmjenu)
                smjenaEt.setText(defaultSmjena);

            if (pamtiSkladiste)
                skladiste.setText(defaultSkladiste);

            if (pamtiDrvo)
                drvoEt.setText(defaultDrvo);

            if (pamtiCert)
                certifikat.setText(defaultCert);

            if (pamtiSuhocu)
                suhoca.setText(defaultSuhoca);
        }


    }

    /**
     * Sets field visibility for the active mode. The tablicni block runs first. The
     * jednostavanUlaz block runs only when tablicni and jednostavanOdabirPaketa are both off, and
     * overrides some of the same views, such as the wood and quality fields.
     */
    private void prilagodiUI() {
        //sakrij main layout ako je odabran fragment od paketa
        if (jednostavanOdabirPaketa && !(getActivity() instanceof PilanaTablUlazHolder)) {
            // Outside PilanaTablUlazHolder the form stays hidden until a package is picked or
            // noviPaketBtn is pressed. Both of those paths make it visible again.
            mainLayout.setVisibility(View.GONE);
        }

        if (tablicniPrikaz) {
            getView().findViewById(R.id.razmakDuzinaUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.pilDebljinaUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.pilDuzineUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.pilDrvoUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.pilKvalitetaUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.pilSpinnerDrvoCV).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.pilSpinnerKvalitetaCV).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.razmakDuzinaUTL).setVisibility(View.GONE);
            getView().findViewById(R.id.pilDebljinaUTL).setVisibility(View.GONE);
            getView().findViewById(R.id.pilDuzineUTL).setVisibility(View.GONE);
            getView().findViewById(R.id.pilDrvoUTL).setVisibility(View.GONE);
            getView().findViewById(R.id.pilKvalitetaUTL).setVisibility(View.GONE);
            getView().findViewById(R.id.pilSpinnerDrvoCV).setVisibility(View.GONE);
            getView().findViewById(R.id.pilSpinnerKvalitetaCV).setVisibility(View.GONE);
        }


        if (jednostavanUlaz && !tablicniPrikaz && !jednostavanOdabirPaketa) {
            // paketID is enabled so the number can be typed directly, and focus moves from brojac
            // straight to the dimension field.
            paketID.setEnabled(true);

            brojac.setNextFocusDownId(R.id.pilDimenzijeUEt);

            //sakrij polja
            traziPaketCV.setVisibility(View.GONE);
            traziInterniNalog.setVisibility(View.GONE);
            traziPlaniraniKupac.setVisibility(View.GONE);
            traziNarudzbuKupca.setVisibility(View.GONE);

            getView().findViewById(R.id.pilBrNarudzbeKupacUTL).setVisibility(View.GONE);
            getView().findViewById(R.id.pilPlanKupacUTL).setVisibility(View.GONE);
            getView().findViewById(R.id.pilIntNalogUTL).setVisibility(View.GONE);
            getView().findViewById(R.id.pilOpisUTL).setVisibility(View.GONE);
            getView().findViewById(R.id.pilLokacijaUTL).setVisibility(View.GONE);

            getView().findViewById(R.id.pilDrvoUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.pilSpinnerDrvoCV).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.lokacijaCV).setVisibility(View.GONE);
            getView().findViewById(R.id.pilKvalitetaUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.pilSpinnerKvalitetaCV).setVisibility(View.VISIBLE);

            //dodaj nova polja
            getView().findViewById(R.id.pilSuhocaUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.suhocaCV).setVisibility(View.VISIBLE);

            getView().findViewById(R.id.pilm3UTL).setVisibility(View.VISIBLE);

            getView().findViewById(R.id.pilDuzinaUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.pilKomadUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.pilDimenzijeUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.dimenzijeCV).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.pilSmjenaUTL).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.smjenaCV).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Greys the form and disables every input and both action buttons. It is used when no
     * specification is open, and when a loaded jednostavanUlaz package has statusPak "1".
     */
    private void onemoguciZapis() {

        zapisiButton.setEnabled(false);
        obrisiButton.setEnabled(false);
        zapisiButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));
        // The delete button's tint is captured only once and before it is overwritten. A second
        // capture would take the grey tint instead of the original.
        if (obrisiTint == null)
            obrisiTint = obrisiButton.getBackgroundTintList();
        obrisiButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));
        paketScrollView.setBackgroundColor(getResources().getColor(R.color.colorLightGray));

        // In jednostavanUlaz the new-package buttons stay enabled, so a new number can still be
        // requested from a read-only form.
        if (!jednostavanUlaz) {
            noviPaketBtn.setEnabled(false);
            noviPaketBtn2.setEnabled(false);
        }

        scanBarcodeBtn.setEnabled(false);
        traziNarudzbuKupca.setEnabled(false);
        traziPaket.setEnabled(false);
        barkod.setEnabled(false);
        godina.setEnabled(false);
        brojac.setEnabled(false);
        spinnerBrojac.setEnabled(false);
        paketID.setEnabled(false);
        suhoca.setEnabled(false);
        spinnerSuhoca.setEnabled(false);
        osobina.setEnabled(false);
        spinnerOsobina.setEnabled(false);
        certifikat.setEnabled(false);
        spinnerCert.setEnabled(false);
        skladiste.setEnabled(false);
        spinnerSkladista.setEnabled(false);
        lokacija.setEnabled(false);
        spinnerLokacija.setEnabled(false);
        opis.setEnabled(false);
        interniNalogEt.setEnabled(false);
        traziInterniNalog.setEnabled(false);
        traziPlaniraniKupac.setEnabled(false);
        brNarudzbeKupacEt.setEnabled(false);
        duzinePaketaEt.setEnabled(false);
        debljinaPaketaEt.setEnabled(false);
        kvalitetaEt.setEnabled(false);
        drvoEt.setEnabled(false);
        razmakDuzina.setEnabled(false);
        spinnerDrvo.setEnabled(false);
        spinnerKvaliteta.setEnabled(false);
        duzinaEt.setEnabled(false);
        komadEt.setEnabled(false);
        m3Et.setEnabled(false);
        smjenaEt.setEnabled(false);
        dimenzijeEt.setEnabled(false);
        spinnerDimenzija.setEnabled(false);
        spinnerSmjena.setEnabled(false);

    }

    /**
     * Reverses onemoguciZapis. It does nothing while zapisiButton is already enabled, so it can be
     * called after every spinner change without work, and it restores obrisiTint only after a
     * disable.
     */
    private void omoguciZapis() {
        if (!zapisiButton.isEnabled()) {

            paketZapisanTxt.setVisibility(View.GONE);
            zapisiButton.setEnabled(true);
            obrisiButton.setEnabled(true);
            zapisiButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            // Restores the delete tint saved by onemoguciZapis.
            obrisiButton.setBackgroundTintList(obrisiTint);
            paketScrollView.setBackgroundColor(getResources().getColor(R.color.colorWhite));

            noviPaketBtn.setEnabled(true);
            noviPaketBtn2.setEnabled(true);
            scanBarcodeBtn.setEnabled(true);
            traziNarudzbuKupca.setEnabled(true);
            traziPaket.setEnabled(true);
            barkod.setEnabled(true);
            godina.setEnabled(true);
            brojac.setEnabled(true);
            spinnerBrojac.setEnabled(true);
            paketID.setEnabled(true);
            suhoca.setEnabled(true);
            spinnerSuhoca.setEnabled(true);
            osobina.setEnabled(true);
            spinnerOsobina.setEnabled(true);
            certifikat.setEnabled(true);
            spinnerCert.setEnabled(true);
            skladiste.setEnabled(true);
            spinnerSkladista.setEnabled(true);
            lokacija.setEnabled(true);
            spinnerLokacija.setEnabled(true);
            opis.setEnabled(true);
            interniNalogEt.setEnabled(true);
            traziInterniNalog.setEnabled(true);
            traziPlaniraniKupac.setEnabled(true);
            brNarudzbeKupacEt.setEnabled(true);
            duzinePaketaEt.setEnabled(true);
            debljinaPaketaEt.setEnabled(true);
            kvalitetaEt.setEnabled(true);
            drvoEt.setEnabled(true);
            razmakDuzina.setEnabled(true);
            spinnerDrvo.setEnabled(true);
            spinnerKvaliteta.setEnabled(true);
            duzinaEt.setEnabled(true);
            komadEt.setEnabled(true);
            m3Et.setEnabled(true);
            smjenaEt.setEnabled(true);
            dimenzijeEt.setEnabled(true);
            spinnerDimenzija.setEnabled(true);
            spinnerSmjena.setEnabled(true);
        }
    }

    /**
     * Computes the next local package key. kljuc+0 makes SQLite compare the keys as numbers: keys
     * "9" and "10" give 10 rather than "9", so newPakId becomes "11". An empty table makes MAX
     * return NULL, and the key starts at "1". Errors are only printed, leaving the previous
     * newPakId.
     */
    private void postavi_ID() {
        try (DatabaseHelper dbh = new DatabaseHelper(requireContext())) {

            Cursor c = dbh.VratiPodatkeRaw("SELECT MAX(kljuc+0) AS max_id FROM specifikacija_paketi");

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                @SuppressLint("Range") String maxId = c.getString(c.getColumnIndexOrThrow("max_id"));
                if (maxId != null) {
                    int incrementedId = Integer.parseInt(maxId) + 1;
                    newPakId = String.valueOf(incrementedId);
                } else {
                    newPakId = "1";
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills godina with the current calendar year. It runs before the package watchers are
     * attached.
     */
    private void postaviDatum() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        godina.setText(String.valueOf(year));
    }

    /**
     * Restores the last values saved for the user, from the pilanaU, pilanaUtabl and pilanaUjedn
     * groups that zapisiParametre writes. A field is set only when the stored value differs, so
     * unchanged fields fire no watcher. A null parameter leaves the field as it is.
     */
    private void ucitajParametre() {
        String param;

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("osobina", "pilanaU"));
        if (param != null && !param.equals(osobina.getText().toString()))
            osobina.setText(param);

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("suhoca", "pilanaU"));
        if (param != null && !param.equals(suhoca.getText().toString()))
            suhoca.setText(param);

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("certifikat", "pilanaU"));
        if (param != null && !param.equals(certifikat.getText().toString()))
            certifikat.setText(param);

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("skladiste_detalj", "pilanaU"));
        if (param != null && !param.equals(skladiste.getText().toString()))
            skladiste.setText(param);

        // Changing brojac fires paketWatcher, which may select a saved package when godina and
        // paketID already match one.
        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("brojac", "pilanaU"));
        if (param != null && !param.equals(brojac.getText().toString()))
            brojac.setText(param);

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("lokacija", "pilanaU"));
        if (param != null && !param.equals(lokacija.getText().toString()))
            lokacija.setText(param);

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("razmakDuzina", "pilanaUtabl"));
        if (param != null && !param.equals(razmakDuzina.getText().toString()))
            razmakDuzina.setText(param);

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("debljina", "pilanaUtabl"));
        if (param != null && !param.equals(debljinaPaketaEt.getText().toString()))
            debljinaPaketaEt.setText(param);

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("kvaliteta", "pilanaUtabl"));
        if (param != null && !param.equals(kvalitetaEt.getText().toString()))
            kvalitetaEt.setText(param);

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("drvo", "pilanaUtabl"));
        if (param != null && !param.equals(drvoEt.getText().toString()))
            drvoEt.setText(param);


        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("duzina", "pilanaUjedn"));
        if (param != null && !param.equals(duzinaEt.getText().toString()))
            duzinaEt.setText(param);

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("komad", "pilanaUjedn"));
        if (param != null && !param.equals(komadEt.getText().toString()))
            komadEt.setText(param);

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("smjena", "pilanaUjedn"));
        if (param != null && !param.equals(smjenaEt.getText().toString()))
            smjenaEt.setText(param);
    }

    /**
     * Wires all views. Each code field and its spinner stay in step both ways. A text watcher
     * selects the entry whose id equals the typed code ignoring case, or position 0. A spinner
     * listener writes the chosen id into the field only when it differs, so the two cannot keep
     * triggering each other.
     */
    private void postaviListenere() {
        // The watcher removes itself while it may rewrite the field, so its own setText does not
        // re-enter it. When more than 23 characters build up, only the text after the first 23 is
        // kept. For example, a second 23-character scan appended to the first leaves just the
        // second.
        adapterBarkod = new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is ignored, so clearing the field in obrisiPolja triggers no parsing.
                if (barkod.getText().toString().equals(""))
                    return;

                barkod.removeTextChangedListener(this);
                if (barkod.getText().toString().length() > 23) {
                    barkod.setText(barkod.getText().toString().substring(23));
                }
                // manualLoad is false, so input shorter than a full barcode is parsed without a
                // length check. An error toast appears only once the text reaches 23 characters.
                provjeriBarkod(barkod.getText().toString(), false);
                barkod.addTextChangedListener(this);
            }
        };

        // Every change in the piece count recomputes m3 and keeps the cursor at the end of the
        // field.
        adapterKomad = new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                komadEt.setSelection(komadEt.getText().length());
                String kubik = izracunajKubikazu();
                m3Et.setText(kubik);
            }
        };

        adapterDuzina = new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {

                duzinaEt.setSelection(duzinaEt.getText().length());
                String kubik = izracunajKubikazu();
                m3Et.setText(kubik);
            }
        };

        adapterDimenzije = new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The dimension text drives both the thickness and width parts of the m3 formula
                // in izracunajKubikazu.
                String kubik = izracunajKubikazu();
                m3Et.setText(kubik);
            }
        };

        // In two-pane mode with jednostavanOdabirPaketa, outside PilanaTablUlazHolder, the button
        // does not open PaketiSifarnik. It calls onPaketZapisan with package key "-1" and empty
        // values, leaving the search to the host.
        traziPaket.setOnClickListener(v -> {
            if (!jednostavanOdabirPaketa || !isTabletLayer || (getActivity() instanceof PilanaTablUlazHolder))
                pokreniTrazenjePaketa();
            else
                mListener.onPaketZapisan(specKljuc, "-1", "", "", specifikacijaGUID, dogadaj, "");
        });

        traziNarudzbuKupca.setOnClickListener(view -> pokreniTrazenjeNarudzbiKupca());
        traziInterniNalog.setOnClickListener(view -> pokreniTrazenjeInternihNaloga());
        traziPlaniraniKupac.setOnClickListener(view -> pokreniTrazenjePartnera());

        // Shows a hidden form, then asks povecajPaketID for the next number: from the server when
        // online, from the local maximum otherwise.
        noviPaketBtn.setOnClickListener(view -> {
            if (mainLayout.getVisibility() == View.GONE) {
                mainLayout.setVisibility(View.VISIBLE);
            }
            povecajPaketID(false);
        });

        noviPaketBtn2.setOnClickListener(view -> povecajPaketID(false));

        // This click always validates. The only unvalidated save is the automatic one after a
        // server pick in onActivityResult.
        zapisiButton.setOnClickListener(view -> zapisiDokument(true));
        obrisiButton.setOnClickListener(view -> obrisiPaket());


        // On focus, scrolls down by twice the field's height once layout has run, so the field
        // moves up on screen.
        suhoca.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                paketScrollView.post(() -> paketScrollView.smoothScrollBy(0, suhoca.getHeight() * 2));
            }
        });


        // Add a TextChangedListener to the EditText
        dimenzijeEt.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String selectedSifra = dimenzijeEt.getText().toString();
                // Check if the selected sifra is already in the spinner
                Optional<SpinnerItem> selectedItem = dimenzijeList.stream().filter(d -> d.id.equalsIgnoreCase(selectedSifra)).findFirst();
                if (selectedItem.isPresent() && dimenzijeList.contains(selectedItem.get())) {
                    spinnerDimenzija.setSelection(dimenzijeList.indexOf(selectedItem.get()));
                    dimenzijeEt.setSelection(dimenzijeEt.getText().length());
                } else {
                    spinnerDimenzija.setSelection(0);
                }
            }
        });

        brojac.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String selectedSifra = brojac.getText().toString();
                Optional<SpinnerItem> selectedItem = brojacList.stream().filter(d -> d.id.equalsIgnoreCase(selectedSifra)).findFirst();
                if (selectedItem.isPresent()) {
                    spinnerBrojac.setSelection(brojacList.indexOf(selectedItem.get()));
                    brojac.setSelection(brojac.getText().length());
                } else {
                    spinnerBrojac.setSelection(0);
                }
            }
        });

        osobina.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String selectedSifra = osobina.getText().toString();
                Optional<SpinnerItem> selectedItem = osobinaList.stream().filter(d -> d.id.equalsIgnoreCase(selectedSifra)).findFirst();
                if (selectedItem.isPresent()) {
                    spinnerOsobina.setSelection(osobinaList.indexOf(selectedItem.get()));
                    osobina.setSelection(osobina.getText().length());
                } else {
                    spinnerOsobina.setSelection(0);
                }
            }
        });

        suhoca.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String selectedSifra = suhoca.getText().toString();
                Optional<SpinnerItem> selectedItem = suhocaList.stream().filter(d -> d.id.equalsIgnoreCase(selectedSifra)).findFirst();
                if (selectedItem.isPresent()) {
                    spinnerSuhoca.setSelection(suhocaList.indexOf(selectedItem.get()));
                    suhoca.setSelection(suhoca.getText().length());
                } else {
                    spinnerSuhoca.setSelection(0);
                }
            }
        });

        certifikat.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String selectedSifra = certifikat.getText().toString();
                Optional<SpinnerItem> selectedItem = certList.stream().filter(d -> d.id.equalsIgnoreCase(selectedSifra)).findFirst();
                if (selectedItem.isPresent()) {
                    spinnerCert.setSelection(certList.indexOf(selectedItem.get()));
                    certifikat.setSelection(certifikat.getText().length());
                } else {
                    spinnerCert.setSelection(0);
                }
            }
        });

        skladiste.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String selectedSifra = skladiste.getText().toString();
                Optional<SpinnerItem> selectedItem = skladistaList.stream().filter(d -> d.id.equalsIgnoreCase(selectedSifra)).findFirst();
                if (selectedItem.isPresent()) {
                    spinnerSkladista.setSelection(skladistaList.indexOf(selectedItem.get()));
                    skladiste.setSelection(skladiste.getText().length());
                } else {
                    spinnerSkladista.setSelection(0);
                }
            }
        });

        lokacija.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String selectedSifra = lokacija.getText().toString();
                Optional<SpinnerItem> selectedItem = lokacijaList.stream().filter(d -> d.id.equalsIgnoreCase(selectedSifra)).findFirst();
                if (selectedItem.isPresent()) {
                    spinnerLokacija.setSelection(lokacijaList.indexOf(selectedItem.get()));
                    lokacija.setSelection(lokacija.getText().length());
                } else {
                    spinnerLokacija.setSelection(0);
                }
            }
        });

        drvoEt.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String selectedSifra = drvoEt.getText().toString();
                Optional<SpinnerItem> selectedItem = drvoList.stream().filter(d -> d.id.equalsIgnoreCase(selectedSifra)).findFirst();
                if (selectedItem.isPresent()) {
                    spinnerDrvo.setSelection(drvoList.indexOf(selectedItem.get()));
                    drvoEt.setSelection(drvoEt.getText().length());
                } else {
                    spinnerDrvo.setSelection(0);
                }
            }
        });

        kvalitetaEt.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String selectedSifra = kvalitetaEt.getText().toString();
                Optional<SpinnerItem> selectedItem = kvalitetaList.stream().filter(d -> d.id.equalsIgnoreCase(selectedSifra)).findFirst();
                if (selectedItem.isPresent()) {
                    spinnerKvaliteta.setSelection(kvalitetaList.indexOf(selectedItem.get()));
                    kvalitetaEt.setSelection(kvalitetaEt.getText().length());
                } else {
                    spinnerKvaliteta.setSelection(0);
                }
            }
        });

        smjenaEt.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String selectedSifra = smjenaEt.getText().toString();
                Optional<SpinnerItem> selectedItem = smjenaList.stream().filter(d -> d.id.equalsIgnoreCase(selectedSifra)).findFirst();
                if (selectedItem.isPresent()) {
                    spinnerSmjena.setSelection(smjenaList.indexOf(selectedItem.get()));
                    smjenaEt.setSelection(smjenaEt.getText().length());
                } else {
                    spinnerSmjena.setSelection(0);
                }
            }
        });


        interniNalogEt.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                interniNalogEt.setSelection(interniNalogEt.getText().toString().length());
            }
        });


        spinnerDimenzija.setTitle("Dimenzije");
        spinnerDimenzija.setPositiveButton("OK");
        // Dimension codes are split on x or X. Three parts also set duzinaEt to the third part:
        // "25x100x4000" fills length "4000". Two parts are copied as they are. A single part must
        // parse as a float; otherwise the field shows "Kriva sifra". Setting dimenzijeEt also
        // fires adapterDimenzije, which recomputes m3.
        spinnerDimenzija.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0 && !dimenzijeEt.getText().toString().equals(dimenzijeList.get(i).id)) {

                    if (dimenzijeList.get(i).id.split("[xX]").length == 3) {

                        dimenzijeEt.setText(dimenzijeList.get(i).id);

                        duzinaEt.setText(dimenzijeList.get(i).id.split("[xX]")[2]);

                    } else if (dimenzijeList.get(i).id.split("[xX]").length == 2) {

                        dimenzijeEt.setText(dimenzijeList.get(i).id);

                    } else {

                        try {
                            Float.parseFloat(dimenzijeList.get(i).id);
                            dimenzijeEt.setText(dimenzijeList.get(i).id);
                        } catch (Exception e) {

                            dimenzijeEt.setText("Kriva sifra");
                        }

                    }
                    // Cursor to the end and focus back on the text field, so typing can continue
                    // after a pick from the list.
                    dimenzijeEt.setSelection(dimenzijeEt.getText().length());
                    dimenzijeEt.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerKvaliteta.setTitle("Kvalitete");
        spinnerKvaliteta.setPositiveButton("OK");
        spinnerKvaliteta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the blank entry and never overwrites the typed code. The equality
                // check keeps the kvalitetaEt watcher, which reselects this spinner, from looping.
                if (i != 0 && !kvalitetaEt.getText().toString().equals(kvalitetaList.get(i).id)) {
                    kvalitetaEt.setText(kvalitetaList.get(i).id);
                    kvalitetaEt.setSelection(kvalitetaEt.getText().length());
                    kvalitetaEt.requestFocus();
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0 && !drvoEt.getText().toString().equals(drvoList.get(i).id)) {
                    drvoEt.setText(drvoList.get(i).id);
                    drvoEt.setSelection(drvoEt.getText().length());
                    drvoEt.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerOsobina.setTitle("Osobine");
        spinnerOsobina.setPositiveButton("OK");
        spinnerOsobina.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0 && !osobina.getText().toString().equals(osobinaList.get(i).id)) {
                    osobina.setText(osobinaList.get(i).id);
                    osobina.setSelection(osobina.getText().length());
                    osobina.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerBrojac.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // As for the other code spinners, a pick copies the id into brojac, which in turn
                // fires paketWatcher and may select a saved package with that counter.
                if (i != 0 && !brojac.getText().toString().equals(brojacList.get(i).id)) {
                    brojac.setText(brojacList.get(i).id);
                    brojac.setSelection(brojac.getText().length());
                    brojac.requestFocus();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerSuhoca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0 && !suhoca.getText().toString().equals(suhocaList.get(i).id)) {
                    suhoca.setText(suhocaList.get(i).id);
                    suhoca.setSelection(suhoca.getText().length());
                    suhoca.requestFocus();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerCert.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0 && !certifikat.getText().toString().equals(certList.get(i).id)) {
                    certifikat.setText(certList.get(i).id);
                    certifikat.setSelection(certifikat.getText().length());
                    certifikat.requestFocus();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spinnerSmjena.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0 && !smjenaEt.getText().toString().equals(smjenaList.get(i).id)) {
                    smjenaEt.setText(smjenaList.get(i).id);
                    smjenaEt.setSelection(smjenaEt.getText().length());
                    smjenaEt.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerLokacija.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0 && !lokacija.getText().toString().equals(lokacijaList.get(i).id)) {
                    lokacija.setText(lokacijaList.get(i).id);
                    lokacija.setSelection(lokacija.getText().length());
                    lokacija.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerSkladista.setTitle("Skladišta");
        spinnerSkladista.setPositiveButton("OK");
        spinnerSkladista.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0 && !skladiste.getText().toString().equals(skladistaList.get(i).id)) {
                    skladiste.setText(skladistaList.get(i).id);
                    skladiste.setSelection(skladiste.getText().length());
                    skladiste.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position 0 means a new package. Unless the reset came from obrisiPolja or a picker
        // (spinnerPromijenjen), paketID and the fields are cleared. newPakId is recomputed, the
        // form is enabled when a specification is open, and the host gets key "-1". Any other
        // position loads that row by its kljuc and reports the key.
        spinnerPaketi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (!spinnerPromijenjen) {
                        paketID.setText("");
                        obrisiPolja(true);
                    }
                    postavi_ID();
                    if (!specifkacijaId.equals("-1")) {
                        omoguciZapis();
                    }
                    // osobina and suhoca are read after the fields were cleared, so the host
                    // receives whatever ucitajParametre or the defaults put back.
                    paketOdabranListener.onPaketOdabran(specKljuc, "-1", osobina.getText().toString(), suhoca.getText().toString(), specifikacijaGUID, dogadaj);
                } else {
                    if (mainLayout.getVisibility() == View.GONE) {
                        mainLayout.setVisibility(View.VISIBLE);
                    }
                    postaviPoljaCrno();

                    // updatePakid is set before loading, so a save made right after the pick
                    // updates this row.
                    updatePakid = paketi.get(position).aditional;
                    ucitajPaket(updatePakid, paketi.get(position).id);
                    // ucitajPaket runs synchronously, so the host receives the osobina and suhoca
                    // of the package just loaded.
                    paketOdabranListener.onPaketOdabran(specKljuc, paketi.get(position).aditional, osobina.getText().toString(), suhoca.getText().toString(), specifikacijaGUID, dogadaj);
                }
                spinnerPromijenjen = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The scan result comes back to onActivityResult under IntentIntegrator.REQUEST_CODE and
        // is parsed there with the strict length check.
        scanBarcodeBtn.setOnClickListener(view -> {
            try {
                // Start the custom scanner activity
                startActivityForResult(new Intent(requireActivity(), CustomScannerActivity.class), IntentIntegrator.REQUEST_CODE);
            } catch (Exception e) {
                showToast(e.toString());
            }
        });

        // Attached to brojac and godina. Both package watchers are detached while
        // selektirajPostojeciPaket runs. That method can clear fields and reset spinnerPaketi,
        // which would otherwise fire the watchers again from inside themselves. Both are attached
        // again afterwards.
        paketWatcher = new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                paketID.removeTextChangedListener(paketIDWatcher);
                brojac.removeTextChangedListener(this);
                godina.removeTextChangedListener(this);
                if (!ucitavanjePaketa)
                    selektirajPostojeciPaket();
                paketID.addTextChangedListener(paketIDWatcher);
                brojac.addTextChangedListener(this);
                godina.addTextChangedListener(this);
            }
        };

        paketIDWatcher = new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any change to the number, typed or set by code, drops the server origin. For
                // this reason onActivityResult sets paketServer only after it writes paketID.
                paketServer = false;
                paketID.removeTextChangedListener(this);
                brojac.removeTextChangedListener(paketWatcher);
                godina.removeTextChangedListener(paketWatcher);
                if (!ucitavanjePaketa)
                    selektirajPostojeciPaket();
                // The cursor is moved only while the user is in the field, so setting the text
                // from code does not move focus.
                if (paketID.hasFocus())
                    paketID.setSelection(paketID.getText().toString().length());
                paketID.addTextChangedListener(this);
                brojac.addTextChangedListener(paketWatcher);
                godina.addTextChangedListener(paketWatcher);
            }
        };


        // Attached after the initial year is set, so the first matching happens only on later
        // changes.
        paketID.addTextChangedListener(paketIDWatcher);
        brojac.addTextChangedListener(paketWatcher);
        godina.addTextChangedListener(paketWatcher);


        postaviListenereZaKubikazu();
        postaviListenerBarkod();

    }

    /**
     * Paired with makniListenerBarkod, so provjeriBarkod can detach and re-attach the same watcher
     * instance.
     */
    private void postaviListenerBarkod() {
        barkod.addTextChangedListener(adapterBarkod);
    }

    private void postaviListenereZaKubikazu() {
        komadEt.addTextChangedListener(adapterKomad);
        duzinaEt.addTextChangedListener(adapterDuzina);
        dimenzijeEt.addTextChangedListener(adapterDimenzije);
    }

    private void makniListenerBarkod() {
        barkod.removeTextChangedListener(adapterBarkod);
    }

    /**
     * Used by ucitajPaket, so loading komad, duzina and dimension from a row keeps the stored m3
     * instead of recomputing it.
     */
    private void makniListenereZaKubikazu() {
        komadEt.removeTextChangedListener(adapterKomad);
        duzinaEt.removeTextChangedListener(adapterDuzina);
        dimenzijeEt.removeTextChangedListener(adapterDimenzije);
    }


    /**
     * Acts only in single-pane mode: it pops this fragment off the back stack and tells the host
     * it closed. The host must be a PilanaUlazHolder for the cast. In two-pane mode back does
     * nothing here.
     */
    @Override
    public void onBackPressed() {
        if (!isTabletLayer) { //ako nije u horizontalnom modu
            getActivity().getSupportFragmentManager().popBackStack();
            ((PilanaUlazHolder) getActivity()).zatvorenFragmentPaketa();
        }
    }

    /**
     * Builds the code lists. The shared content caches are loaded only when empty.
     * OstaleSifreContent items are routed by getInd as the inline mapping shows. Suhoca, osobina
     * and kvaliteta codes are kept only when getDodatno is empty or contains tipProizvoda: dodatno
     * "D,P" with type "P" keeps the code. Storages come from PoduzeceContent for the current
     * company and unit.
     */
    private void postaviSifarnike() {

        if (PoduzeceContent.SKLADISTA.isEmpty())
            PoduzeceContent.setContext(requireContext());

        if (OstaleSifreContent.OSTALESIFRE.isEmpty())
            OstaleSifreContent.setContext(requireContext());

        if (PoduzeceContent.PODUZECA.isEmpty())
            PoduzeceContent.setContext(requireContext());

        //init lists
        drvoList = new ArrayList<>();
        dimenzijeList = new ArrayList<>();
        kvalitetaList = new ArrayList<>();
        osobinaList = new ArrayList<>();
        suhocaList = new ArrayList<>();
        certList = new ArrayList<>();
        skladistaList = new ArrayList<>();
        paketi = new ArrayList<>();
        lokacijaList = new ArrayList<>();
        brojacList = new ArrayList<>();
        smjenaList = new ArrayList<>();


        //First member Default blank and hint
        drvoList.add(new SpinnerItem("", "-", ""));
        kvalitetaList.add(new SpinnerItem("", "-", ""));
        osobinaList.add(new SpinnerItem("", "-", ""));
        suhocaList.add(new SpinnerItem("", "-", ""));
        certList.add(new SpinnerItem("", "-", ""));
        skladistaList.add(new SpinnerItem("", "-", ""));
        lokacijaList.add(new SpinnerItem("", "-", "-"));
        brojacList.add(new SpinnerItem("", "-", "-"));
        dimenzijeList.add(new SpinnerItem("", "-", "-"));
        smjenaList.add(new SpinnerItem("", "-", "-"));


        for (OstaloSifraItem item : OstaleSifreContent.OSTALESIFRE.values()) {
            // drvo 10, suhoca 11, osobina 12, kvaliteta 14, smjena 15, certifikat 17, lokacija 18, dimenzije 19, brojac 20
            if (item.getInd() == 10)
                drvoList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), ""));
            else if (item.getInd() == 11) {
                if (item.getDodatno().isEmpty() || item.getDodatno().contains(tipProizvoda))
                    suhocaList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), ""));
            } else if (item.getInd() == 12) {
                if (item.getDodatno().isEmpty() || item.getDodatno().contains(tipProizvoda))
                    osobinaList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), ""));
            } else if (item.getInd() == 14) {
                if (item.getDodatno().isEmpty() || item.getDodatno().contains(tipProizvoda))
                    kvalitetaList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), ""));
            } else if (item.getInd() == 15) {
                smjenaList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), ""));
            } else if (item.getInd() == 17)
                certList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), ""));
            else if (item.getInd() == 18)
                lokacijaList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), ""));
            else if (item.getInd() == 19)
                dimenzijeList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), item.getDodatno()));
            else if (item.getInd() == 20)
                brojacList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), ""));

        }

        //punjenje iz PoduzeceContent
        for (SkladisteItem item : PoduzeceContent.SKLADISTA.values()) {
            // Only storages of the current pubPoduzece and pubOJ are offered.
            if (item.getPoduzece() == funkcije.pubPoduzece && item.getOJedinica() == funkcije.pubOJ) {
                // Storage entry: id is the storage number, the shown name is number plus name, and
                // the extra data is the row id.
                skladistaList.add(new SpinnerItem(String.valueOf(item.getSkladiste()), String.valueOf(item.getSkladiste() + " " + item.getNaziv()), String.valueOf(item.getId()))); //id kao additional data
            }
        }

        drvoList.sort(SpinnerItem.SpinnerNazivComparator);
        kvalitetaList.sort(SpinnerItem.SpinnerIdComparator);
        osobinaList.sort(SpinnerItem.SpinnerNazivComparator);
        suhocaList.sort(SpinnerItem.SpinnerNazivComparator);
        lokacijaList.sort(SpinnerItem.SpinnerIdComparator);
        brojacList.sort(SpinnerItem.SpinnerIdComparator);
        skladistaList.sort(SpinnerItem.SpinnerIdComparator);
        dimenzijeList.sort(SpinnerItem.SpinnerIdComparator);
        smjenaList.sort(SpinnerItem.SpinnerIdComparator);

        //create the adapter and pass in ArrayList as parameter
        ArrayAdapter<Object> adapterDrvo = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, drvoList.toArray());
        adapterDrvo.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        ArrayAdapter<Object> adapterKvaliteta = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, kvalitetaList.toArray());
        adapterKvaliteta.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        ArrayAdapter<Object> adapterOsobina = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, osobinaList.toArray());
        adapterOsobina.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        ArrayAdapter<Object> adapterSuhoca = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, suhocaList.toArray());
        adapterSuhoca.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        ArrayAdapter<Object> adapterSkladista = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, skladistaList.toArray());
        adapterSkladista.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        ArrayAdapter<Object> adapterCert = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, certList.toArray());
        adapterCert.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        ArrayAdapter<Object> adapterLokacija = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, lokacijaList.toArray());
        adapterLokacija.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        ArrayAdapter<Object> adapterBrojac = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, brojacList.toArray());
        adapterBrojac.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        ArrayAdapter<Object> adapterDimenzije = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, dimenzijeList.toArray());
        adapterDimenzije.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        ArrayAdapter<Object> adapterSmjena = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, smjenaList.toArray());
        adapterSmjena.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        spinnerDrvo.setAdapter(adapterDrvo);
        spinnerKvaliteta.setAdapter(adapterKvaliteta);
        spinnerOsobina.setAdapter(adapterOsobina);
        spinnerSuhoca.setAdapter(adapterSuhoca);
        spinnerSkladista.setAdapter(adapterSkladista);
        spinnerCert.setAdapter(adapterCert);
        spinnerLokacija.setAdapter(adapterLokacija);
        spinnerBrojac.setAdapter(adapterBrojac);
        spinnerDimenzija.setAdapter(adapterDimenzije);
        spinnerSmjena.setAdapter(adapterSmjena);

    }

    /**
     * Reads spec_GUID for specKljuc. An empty GUID is still stored, and a toast points it out.
     * With no matching row, specifikacijaGUID stays null.
     */
    private void ucitajSpecifikacijaGUID() {
        try (DatabaseHelper dbh = new DatabaseHelper(requireContext())) {

            Cursor tableCursor = dbh.VratiPodatkeRaw("SELECT spec_GUID FROM specifikacija WHERE specifikacija_kljuc = " + sqlText(specKljuc));

            if (tableCursor != null && tableCursor.getCount() > 0) {
                if (tableCursor.moveToNext()) {
                    @SuppressLint("Range") String specGUID = tableCursor.getString(tableCursor.getColumnIndexOrThrow("spec_GUID"));
                    if (specGUID.equals(""))
                        showToast("Prazan GUID specifikacije");
                    specifikacijaGUID = specGUID;
                }
                tableCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds spinnerPaketi from the packages of specKljuc. Each row becomes id = 1-based read
     * index, name = "godina-brojac-paket" and extra data = kljuc. After sorting, the blank entry
     * goes to position 0. Outside jednostavanUlaz the entry whose key equals kljuc is selected,
     * and "-1" selects none. In jednostavanUlaz the spinner returns to blank and paketID is
     * cleared.
     */
    private void ucitajPaketeSpecifikacijeZaSpinner(@NonNull String kljuc) {
        // paketi is shared with the watchers and pickers, so it is emptied here and refilled
        // before anything reads it again.
        paketi.clear();
        try (DatabaseHelper dbh = new DatabaseHelper(requireContext())) {

            Cursor tableCursor = dbh.VratiPodatkeRaw("SELECT P.* FROM " + "specifikacija_paketi " + "P INNER JOIN " + "specifikacija " + "S ON P.spec_kljuc = S.specifikacija_kljuc WHERE specifikacija_kljuc = " + sqlText(specKljuc));

            if (tableCursor != null && tableCursor.getCount() > 0) {
                int index = 1;
                while (tableCursor.moveToNext()) {
                    @SuppressLint("Range") String paketKljuc = tableCursor.getString(tableCursor.getColumnIndexOrThrow("kljuc"));
                    @SuppressLint("Range") String godina = tableCursor.getString(tableCursor.getColumnIndexOrThrow("godina"));
                    @SuppressLint("Range") String brojac = tableCursor.getString(tableCursor.getColumnIndexOrThrow("brojac"));
                    @SuppressLint("Range") String paket = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket"));

                    // Example: godina Y, brojac 7 and paket 123 give the shown name "Y-7-123",
                    // which selektirajPostojeciPaket compares against the typed fields.
                    paketi.add(new SpinnerItem(String.valueOf(index), godina + "-" + brojac + "-" + paket, paketKljuc));
                    index++;
                }
                tableCursor.close();

                //sort kljuc opadajuci
                paketi.sort(SpinnerItem.SpinnerIdComparator.reversed());
            }

            //First member is blank and hint
            paketi.add(0, new SpinnerItem("", "-", "-"));

            //create the adapter and pass in ArrayList as paketi
            ArrayAdapter<Object> adapterPaketi = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, paketi.toArray());
            adapterPaketi.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

            spinnerPaketi.setAdapter(adapterPaketi);

            // The selection is looked up after the blank entry is inserted, so the index is the
            // spinner position.
            if (!jednostavanUlaz)
                paketi.stream().filter(p -> p.aditional.equals(kljuc)).findFirst().ifPresent(item -> spinnerPaketi.setSelection(paketi.indexOf(item)));
            else {
                spinnerPaketi.setSelection(0);
                // Clearing paketID fires paketIDWatcher, which also resets the rest of the form
                // when a package was selected.
                paketID.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one specifikacija_paketi row into the form while ucitavanjePaketa stops package
     * matching. pozIndex must be the spinner id of the same package; without a matching entry in
     * paketi the package fields stay as they are. Fields are set only when their text differs. In
     * jednostavanUlaz the first item row fills the item fields, and statusPak "1" locks the form.
     */
    private void ucitajPaket(String kljuc, String pozIndex) {
        ucitavanjePaketa = true;
        if (kljuc.isEmpty())
            return;

        try (DatabaseHelper dbh = new DatabaseHelper(requireContext())) {
            Cursor tableCursor = dbh.VratiPodatkeRaw("SELECT * FROM specifikacija_paketi WHERE kljuc = " + sqlText(kljuc));

            if (tableCursor != null && tableCursor.getCount() > 0) {
                tableCursor.moveToFirst();

                @SuppressLint("Range") String pbarkod = tableCursor.getString(tableCursor.getColumnIndexOrThrow("barkod"));
                @SuppressLint("Range") String pgodina = tableCursor.getString(tableCursor.getColumnIndexOrThrow("godina"));
                @SuppressLint("Range") String pbrojac = tableCursor.getString(tableCursor.getColumnIndexOrThrow("brojac"));
                @SuppressLint("Range") String posobina = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_osobina"));
                @SuppressLint("Range") String psuhoca = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_suhoca"));
                @SuppressLint("Range") String pcertifikat = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_certifikat"));
                @SuppressLint("Range") String pskladiste = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_skladiste"));
                @SuppressLint("Range") String ppaket = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket"));
                @SuppressLint("Range") String plokacija = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_lokacija"));
                @SuppressLint("Range") String popis = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_opis"));
                @SuppressLint("Range") String pplanner_interni_broj = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_interni_broj"));
                @SuppressLint("Range") String ppartner_naziv = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_plan_kupac"));
                @SuppressLint("Range") String ppartner_sifra = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_plan_kupac_sifra"));
                @SuppressLint("Range") String pkupac_broj_narudzbe = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_narudzba_kupca"));
                @SuppressLint("Range") String pduzine = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_duzine_tablicno"));
                @SuppressLint("Range") String pdebljina = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_debljina_tablicno"));
                @SuppressLint("Range") String pdrvo = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_drvo_tablicno"));
                @SuppressLint("Range") String pkvaliteta = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket_kvaliteta_tablicno"));
                @SuppressLint("Range") String paketZatvoren = tableCursor.getString(tableCursor.getColumnIndexOrThrow("statusPak"));

                tableCursor.close();

                // The m3 watchers are detached so setting komad, duzina and dimension below does
                // not replace the stored m3.
                makniListenereZaKubikazu();


                paketi.stream().filter(p -> p.id.equals(pozIndex)).findFirst().ifPresent(item -> {
                    updatePakid = item.aditional;
                    if (!paketID.getText().toString().equals(ppaket))
                        paketID.setText(ppaket);
                    if (!brojac.getText().toString().equals(pbrojac))
                        brojac.setText(pbrojac);
                    if (!barkod.getText().toString().equals(pbarkod))
                        barkod.setText(pbarkod);
                    if (!godina.getText().toString().equals(pgodina))
                        godina.setText(pgodina);
                    if (!osobina.getText().toString().equals(posobina))
                        osobina.setText(posobina);
                    if (!suhoca.getText().toString().equals(psuhoca))
                        suhoca.setText(psuhoca);
                    if (!certifikat.getText().toString().equals(pcertifikat))
                        certifikat.setText(pcertifikat);
                    if (!skladiste.getText().toString().equals(pskladiste))
                        skladiste.setText(pskladiste);
                    if (!lokacija.getText().toString().equals(plokacija))
                        lokacija.setText(plokacija);
                    if (!opis.getText().toString().equals(popis))
                        opis.setText(popis);
                    if (!interniNalogEt.getText().toString().equals(pplanner_interni_broj))
                        interniNalogEt.setText(pplanner_interni_broj);
                    if (!planiraniKupacEt.getText().toString().equals(ppartner_naziv))
                        planiraniKupacEt.setText(ppartner_naziv);
                    if (!debljinaPaketaEt.getText().toString().equals(pdebljina))
                        debljinaPaketaEt.setText(pdebljina);
                    if (!drvoEt.getText().toString().equals(pdrvo))
                        drvoEt.setText(pdrvo);
                    if (!kvalitetaEt.getText().toString().equals(pkvaliteta))
                        kvalitetaEt.setText(pkvaliteta);

                    // A stored partner code that is not a number throws here. The outer catch
                    // reports it in a toast.
                    planKupacSifra = Integer.parseInt(ppartner_sifra);
                    planKupacNaziv = ppartner_naziv;
                    brNarudzbeKupacEt.setText(pkupac_broj_narudzbe);

                    // paket_duzine_tablicno holds a comma list such as "100,150,200". Its first
                    // and last values give the range shown as "100-200", and the spacing is the
                    // second value minus the first: 50. A stored "100,100" gives spacing 0. A
                    // value without a comma ends in the catch, which only shows a toast.
                    if (tablicniPrikaz) {
                        try {
                            String paketOd,paketDo;
                            //iz raspona od-do stvoriti minVal, maxVal i razmak

                            paketOd = pduzine.substring(0, pduzine.indexOf(","));
                            paketDo = pduzine.substring(pduzine.lastIndexOf(",") + 1);

                            if(paketOd.equals(paketDo)){
                                razmakDuzina.setText("0");
                            }else{
                                int razmak = Integer.parseInt(pduzine.split(",")[1]) - Integer.parseInt(paketOd);
                                razmakDuzina.setText(String.valueOf(razmak));
                            }

                            duzinePaketaEt.setText(paketOd + "-" + paketDo);

                        } catch (Exception e) {
                            showToast("Neispravni podaci paketa. Jeste li koristili tablični ulaz za unos?");
                        }
                    }

                });
                if (jednostavanUlaz) {
                    //puni i ostale podatke iz stavke
                    tableCursor = dbh.VratiPodatkeRaw("SELECT * FROM stavke_paketa WHERE stavka_kljuc_paket = " + sqlText(kljuc));
                    if (tableCursor != null && tableCursor.getCount() > 0) {
                        tableCursor.moveToFirst();

                        @SuppressLint("Range") String pdimenzija = tableCursor.getString(tableCursor.getColumnIndexOrThrow("stavka_dimenzija"));
                        @SuppressLint("Range") String pkomad = tableCursor.getString(tableCursor.getColumnIndexOrThrow("stavka_komad"));
                        @SuppressLint("Range") String pkubik = tableCursor.getString(tableCursor.getColumnIndexOrThrow("stavka_kubik"));
                        @SuppressLint("Range") String psmjena = tableCursor.getString(tableCursor.getColumnIndexOrThrow("stavka_smjena"));
                        @SuppressLint("Range") String pduzina = tableCursor.getString(tableCursor.getColumnIndexOrThrow("stavka_duzina"));
                        @SuppressLint("Range") String pstavkaDrvo = tableCursor.getString(tableCursor.getColumnIndexOrThrow("stavka_drvo"));

                        dimenzijeEt.setText(pdimenzija);
                        komadEt.setText(pkomad);
                        m3Et.setText(pkubik);
                        smjenaEt.setText(psmjena);
                        duzinaEt.setText(pduzina);
                        drvoEt.setText(pstavkaDrvo);

                        tableCursor.close();
                    }

                    //onemogući unos ako je paket zatvoren
                    if (Objects.equals(paketZatvoren, "1")) {
                        onemoguciZapis();
                        paketZapisanTxt.setVisibility(View.VISIBLE);
                    } else {
                        omoguciZapis();
                        paketZapisanTxt.setVisibility(View.GONE);
                    }
                }

            }
            postaviListenereZaKubikazu();
        } catch (Exception e) {
            ucitavanjePaketa = false;
            showToast(e.getMessage());
            e.printStackTrace();
        }
        ucitavanjePaketa = false;
    }

    /**
     * Saves the form. Spinner position 0 inserts a new package, plus its single item row in
     * jednostavanUlaz. Any other position updates the package selected by updatePakid. Both paths
     * report the package key and GUID to the host, then clear paketID; through paketIDWatcher this
     * drops any selected package and resets the fields for the next one.
     */
    private void zapisiDokument(Boolean validiraj) {
        if (validiraj && !ispunjeniPodaci()) //provjera podataka
            return;

        String guid = "";
        // Parameters are remembered before the database write, so they are kept even when the
        // write then fails.
        zapisiParametre();

        int brojPaketaSaTerminal = this.brojPaketaSaTerminala ? 1 : 0;

        try (DatabaseHelper dbh = new DatabaseHelper(requireContext())) {

            if (spinnerPaketi.getSelectedItemPosition() == 0) {
                // novi zapis paketa
                String guid1 = UUID.randomUUID().toString();

                // A package picked from the server keeps its server GUID. Every other new package
                // gets a fresh random UUID.
                if(paketServer) {
                    guid = paketGUID;
                }else{
                    guid = guid1;
                }


                // Refuses a second local copy of the same GUID within this specification. The
                // condition pak_GUID <> '' keeps rows without a GUID from matching.
                Cursor tableCursor = dbh.VratiPodatkeRaw("SELECT * FROM specifikacija_paketi WHERE pak_GUID =" + sqlText(guid) + " AND pak_GUID <> '' AND spec_kljuc = " + sqlText(specKljuc));

                if (tableCursor != null && tableCursor.getCount() > 0) {
                    tableCursor.moveToNext();
                    showToast("Pogreška: paket je već zapisan lokalno kao " + tableCursor.getString(tableCursor.getColumnIndexOrThrow("godina")) + "-" + tableCursor.getString(tableCursor.getColumnIndexOrThrow("brojac")) + "-" + tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket")));
                    tableCursor.close();
                    return;
                } else {
                    if (tableCursor != null)
                        tableCursor.close();

                    // Each newly added package sets statusSpec of its specification back to "0".
                    dbh.UpdatePodatke("specifikacija", new String[]{"statusSpec"}, new String[]{"0"}, "specifikacija_kljuc=? ", new String[]{specKljuc});

                    //ubaci novi paket u bazu
                    dbh.ZapisiPodatke("specifikacija_paketi", new String[]{"pak_GUID", "kljuc", "spec_kljuc", "godina", "brojac", "paket", "barkod", "paket_certifikat", "statusPak", "paket_skladiste",
                                    "paket_osobina", "paket_suhoca", "paket_lokacija", "paket_opis", "paket_interni_broj", "paket_plan_kupac", "paket_plan_kupac_sifra", "paket_narudzba_kupca", "nadopuna_paketa",
                                    "paket_zavrseno", "paket_duzine_tablicno", "paket_debljina_tablicno", "paket_drvo_tablicno", "paket_kvaliteta_tablicno", "paket_datum", "broj_sa_terminala"}, new String[]{guid, newPakId, specKljuc, godina.getText().toString(),
                            brojac.getText().toString(), paketID.getText().toString(), barkod.getText().toString(), certifikat.getText().toString(), "0",
                            skladiste.getText().toString(), osobina.getText().toString(), suhoca.getText().toString(), lokacija.getText().toString(),
                            opis.getText().toString(), interniNalogEt.getText().toString(), planKupacNaziv, String.valueOf(planKupacSifra), brNarudzbeKupacEt.getText().toString(),
                            String.valueOf(1), String.valueOf(paketZavrsen), duzine, debljinaPaketaEt.getText().toString(),
                            drvoEt.getText().toString(), kvalitetaEt.getText().toString(), LocalDateTime.now().toString(), String.valueOf(brojPaketaSaTerminal)});


                    String paketKljuc = newPakId;

                    if (jednostavanUlaz) {
                        // Dimension "25x100" gives d1 "25" and d2 "100". A missing part raises an
                        // index error and falls back to "0", so "25" alone gives d2 "0".
                        String d1, d2;
                        try {
                            d1 = dimenzijeEt.getText().toString().split("[xX]")[0];
                        } catch (Exception e) {
                            d1 = "0";
                        }

                        try {
                            d2 = dimenzijeEt.getText().toString().split("[xX]")[1];
                        } catch (Exception e) {
                            d2 = "0";
                        }

                        // The item row gets stavka_rbr "1" and stavka_rbr_server "0". The full
                        // dimension text goes into both stavka_dimenzija and
                        // stavka_sirina_plocice.
                        dbh.ZapisiPodatke("stavke_paketa", new String[]{"stavka_kljuc_paket", "stavka_kljuc_spec", "stavka_kvaliteta", "stavka_drvo", "stavka_debljina", "stavka_sirina", "stavka_duzina", "stavka_dimenzija", "stavka_sirina_plocice", "stavka_komad", "stavka_kubik", "stavka_rbr", "stavka_rbr_server", "stavka_smjena"}, new String[]{paketKljuc, specKljuc, kvalitetaEt.getText().toString(), drvoEt.getText().toString(), d1, d2, duzinaEt.getText().toString(), dimenzijeEt.getText().toString(), dimenzijeEt.getText().toString(), komadEt.getText().toString(), m3Et.getText().toString(), "1", "0", smjenaEt.getText().toString()});

                        showToast("Paket uspješno zapisan");
                    }
                    // Reloads the spinner with the new key, so outside jednostavanUlaz the new
                    // package becomes the selected entry.
                    ucitajPaketeSpecifikacijeZaSpinner(paketKljuc);
                    mListener.onPaketZapisan(specKljuc, paketKljuc, osobina.getText().toString(), suhoca.getText().toString(), specifikacijaGUID, dogadaj, guid);
                }

            } else {
                // uredi stari zapis

                Cursor tableCursor = dbh.VratiPodatkeRaw("SELECT pak_guid FROM specifikacija_paketi WHERE kljuc=" + sqlText(this.updatePakid));

                if (tableCursor != null && tableCursor.getCount() > 0) {
                    tableCursor.moveToNext();
                    guid = tableCursor.getString(tableCursor.getColumnIndexOrThrow("pak_GUID"));
                }
                if (tableCursor != null)
                    tableCursor.close();

                // The update writes statusPak "0" again. It leaves pak_GUID, paket_zavrseno,
                // paket_datum and broj_sa_terminala unchanged.
                dbh.UpdatePodatke("specifikacija_paketi", new String[]{"spec_kljuc", "godina", "brojac", "paket", "barkod", "paket_certifikat", "statusPak", "paket_skladiste",
                                "paket_osobina", "paket_suhoca", "paket_lokacija", "paket_opis", "paket_interni_broj", "paket_plan_kupac", "paket_plan_kupac_sifra",
                                "paket_narudzba_kupca", "nadopuna_paketa", "paket_duzine_tablicno", "paket_debljina_tablicno", "paket_kvaliteta_tablicno", "paket_drvo_tablicno"}, new String[]{specKljuc, godina.getText().toString(), brojac.getText().toString(),
                            paketID.getText().toString(), barkod.getText().toString(), certifikat.getText().toString(), "0",
                            skladiste.getText().toString(), osobina.getText().toString(), suhoca.getText().toString(), lokacija.getText().toString(),
                            opis.getText().toString(), interniNalogEt.getText().toString(), planKupacNaziv, String.valueOf(planKupacSifra), brNarudzbeKupacEt.getText().toString(),
                            String.valueOf(1), duzine, debljinaPaketaEt.getText().toString(),
                            kvalitetaEt.getText().toString(), drvoEt.getText().toString()}, "kljuc=?", new String[]{this.updatePakid});


                if (jednostavanUlaz) {
                    String d1, d2;

                    try {
                        d1 = dimenzijeEt.getText().toString().split("[xX]")[0];
                    } catch (Exception e) {
                        d1 = "0";
                    }

                    try {
                        d2 = dimenzijeEt.getText().toString().split("[xX]")[1];
                    } catch (Exception e) {
                        d2 = "0";
                    }


                    //nađi stavku za update
                    dbh.UpdatePodatke("stavke_paketa", new String[]{"stavka_kvaliteta", "stavka_debljina", "stavka_sirina", "stavka_duzina",
                                    "stavka_dimenzija", "stavka_sirina_plocice", "stavka_komad", "stavka_kubik", "stavka_smjena"},
                            new String[]{kvalitetaEt.getText().toString(), d1, d2,
                                    duzinaEt.getText().toString(), dimenzijeEt.getText().toString(), dimenzijeEt.getText().toString(),
                                    komadEt.getText().toString(), m3Et.getText().toString(), smjenaEt.getText().toString()}, "stavka_kljuc_paket=?", new String[]{this.updatePakid});

                    showToast("Paket ažuriran!");
                }

                mListener.onPaketZapisan(specKljuc, updatePakid, osobina.getText().toString(), suhoca.getText().toString(), specifikacijaGUID, dogadaj, guid);
            }
            // Fires paketIDWatcher, which resets a selected package to the blank entry and clears
            // the fields.
            paketID.setText("");

        } catch (Exception e) {
            // Failures are logged and shown. Nothing written before the failure is rolled back
            // here.
            Log.e("ERROR", String.valueOf(e.getMessage()));
            showToast(e.toString());
        }
    }

    /**
     * Validates the active mode; in tablicni mode it also builds duzine as a side effect. The
     * first test groups as (not jednostavanUlaz and no suhoca) or any other missing value. So
     * suhoca is required only outside jednostavanUlaz, while godina, brojac, paketID, osobina,
     * certificate, storage and the brojac spinner are always required.
     */
    private boolean ispunjeniPodaci() {

        if (!jednostavanUlaz && spinnerSuhoca.getSelectedItemPosition() == 0 || godina.getText().toString().isEmpty() || brojac.getText().toString().isEmpty() ||
                paketID.getText().toString().equals("") || spinnerOsobina.getSelectedItemPosition() == 0 || spinnerCert.getSelectedItemPosition() == 0 || spinnerSkladista.getSelectedItemPosition() == 0 ||
                spinnerBrojac.getSelectedItemPosition() == 0) {
            showToast("Pogreška: Unesite sve podatke o paketu!");
            return false;

        }

        // Tablicni mode needs the range, the spacing, the thickness and a wood and quality chosen
        // from the lists.
        if (tablicniPrikaz) {
            if (duzinePaketaEt.getText().toString().isEmpty()) {
                showToast("Pogreška: Unesite dužine paketa za tablični prikaz!");
                return false;
            } else if (razmakDuzina.getText().toString().isEmpty()) {
                showToast("Pogreška: Unesite razmak između dužina za paket!");
                return false;
            } else if (debljinaPaketaEt.getText().toString().isEmpty()) {
                showToast("Pogreška: Unesite debljinu paketa za tablični prikaz!");
                return false;
            } else if (spinnerDrvo.getSelectedItemPosition() == 0) {
                showToast("Pogreška: Unesite drvo paketa za tablični prikaz!");
                return false;
            } else if (spinnerKvaliteta.getSelectedItemPosition() == 0) {
                showToast("Pogreška: Unesite kvalitetu paketa za tablični prikaz!");
                return false;
            }

            int razmak;
            String dzn;

            try {
                razmak = Integer.parseInt(razmakDuzina.getText().toString());
                dzn = duzinePaketaEt.getText().toString();

                int paketMin = Integer.parseInt(dzn.split("-")[0]);
                int paketMax = Integer.parseInt(dzn.split("-")[1]);

                int orginal =  paketMax - paketMin;

                //Za razmak 0 u slučaju da je paketi s jednakom dužinom
                if(orginal < 0 || razmak < 0 || (razmak == 0 && orginal != 0) || (razmak != 0 && orginal % razmak != 0)){
                    showToast("Unesite raspon dužina koji se može podijeliti sa razmakom");
                    return false;
                }

                duzine = "";

                // With spacing 50, 100-200 builds "100,150,200,", and the trailing comma is cut
                // below.
                if (razmak == 0) {
                    duzine = paketMin + ",";
                } else {
                    for (int i = paketMin; i <= paketMax; i += razmak) {
                        duzine += i + ",";
                    }
                }

                //duzina za duplicirani paket
                if(duzine.split(",").length == 1)
                    duzine += duzine;

                duzine = duzine.substring(0, duzine.length() -1);

            } catch (Exception e) {
                showToast("Pogreška: Unesite pravilne duzine (od-do) i razmak između dužina (broj)");
                return false;
            }
        } else
            // nije tablicni prikaz verifikacija
            if (jednostavanUlaz) {

                if (spinnerDimenzija.getSelectedItemPosition() == 0) {
                    showToast("Pogreška: Unesite dimenziju paketa za jednostavan ulaz!");
                    return false;
                } else if (spinnerSmjena.getSelectedItemPosition() == 0) {
                    showToast("Pogreška: Unesite smjenu!");
                    return false;
                } else if (spinnerDrvo.getSelectedItemPosition() == 0) {
                    showToast("Pogreška: Unesite drvo!");
                    return false;
                } else if (duzinaEt.getText().toString().isEmpty()) {
                    showToast("Pogreška: Unesite dužinu paketa za jednostavan ulaz!");
                    return false;
                } else if (komadEt.getText().toString().isEmpty()) {
                    showToast("Pogreška: Unesite broj komada stavke za jednostavan ulaz!");
                    return false;
                } else if (m3Et.getText().toString().isEmpty()) {
                    // An empty m3 is stored as "0" rather than rejected.
                    m3Et.setText("0");
                }

                try
                {
                    Float.parseFloat(m3Et.getText().toString());
                }
                catch (NumberFormatException e)
                {
                    showToast("Neispravan unos kubikaže!");
                    return false;
                }

                // Only the first dimension part must be numeric; a missing width is later written
                // as "0".
                try {
                    String f1;
                    f1 = dimenzijeEt.getText().toString().split("[xX]")[0];
                    Float.parseFloat(f1);


                } catch (Exception e) {
                    showToast("Neispravna dimenzija!");
                    return false;
                }

                // Quality is checked last, after the numeric checks on m3 and dimension.
                if (spinnerKvaliteta.getSelectedItemPosition() == 0) {
                    showToast("Pogreška: Unesite kvalitetu paketa za jednostavan ulaz!");
                    return false;
                } else
                    return true;
            }

        // Plain mode needs nothing beyond the common fields.
        return true;
    }

    /**
     * Finds the next package number for brojac and godina. The local query takes the numeric
     * maximum of paket over every specification with the same brojac, godina and dogadaj, plus
     * one; with none it is 1. Offline that number is used. Online, iz_barkoda false asks the
     * server after the year check; iz_barkoda true keeps paketID unless it already exists locally.
     */
    private void povecajPaketID(Boolean iz_barkoda) {
        int max = 1;

        // A typed counter that is not in the list leaves the spinner at position 0, so it also
        // stops here.
        if (spinnerBrojac.getSelectedItemPosition() == 0) {
            showToast("Unesite brojač za izračun slijedećeg broja paketa!");
            return;
        }

        if (godina.getText().toString().isEmpty()) {
            showToast("Unesite godinu za izračun slijedećeg broja paketa!");
            return;
        }

        //provjeri broj paketa offline
        if (!InternetChecker.isNetworkAvaliable(requireContext()) || iz_barkoda) {
            try (DatabaseHelper dbh = new DatabaseHelper(requireContext())) {

                Cursor tableCursor = dbh.VratiPodatkeRaw("SELECT MAX(paket+0) AS max_id FROM specifikacija_paketi INNER JOIN " +
                        "specifikacija ON spec_kljuc = specifikacija_kljuc WHERE brojac = " + sqlText(brojac.getText().toString()) + " AND godina = " +
                        sqlText(godina.getText().toString()) + " AND dogadaj = " + sqlText(dogadaj));

                if (tableCursor != null && tableCursor.getCount() > 0) {
                    tableCursor.moveToFirst();
                    @SuppressLint("Range") String maxId = tableCursor.getString(tableCursor.getColumnIndexOrThrow("max_id"));
                    if (maxId != null) {
                        max = Integer.parseInt(maxId);
                        max = max + 1;
                    }
                    tableCursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("Neispravan broj paketa kod uvećanja");
            }
        }

        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            paketID.setText(String.valueOf(max));
            paketID.setSelection(paketID.getText().toString().length());
            showToast("Offline broj paketa učitan");
        } else if (!iz_barkoda) {
            if (provjeriGodinu()) {
                zatraziNoviBrojPaketa();
            }
        } else {
            try (DatabaseHelper dbh = new DatabaseHelper(requireContext())) {

                Cursor tableCursor = dbh.VratiPodatkeRaw("SELECT * FROM specifikacija_paketi INNER JOIN specifikacija ON spec_kljuc = specifikacija_kljuc WHERE brojac = " + sqlText(brojac.getText().toString()) + " AND godina = " + sqlText(godina.getText().toString()) + " AND paket = " + sqlText(paketID.getText().toString()) + " AND dogadaj = " + sqlText(dogadaj));

                if (tableCursor != null && tableCursor.getCount() > 0) {
                    // Only a number already used locally is replaced. An unused number in paketID
                    // is left as it is.
                    paketID.setText(String.valueOf(max));
                    paketID.setSelection(paketID.getText().toString().length());
                }
                if (tableCursor != null)
                    tableCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                showToast("Neispravan broj paketa kod uvećanja");
            }
        }
    }

    /**
     * Accepts only years strictly between 2000 and 2099, i.e. 2001 to 2098. The server request
     * then sends godina from its third character on, the last two digits of a four-digit year.
     */
    private boolean provjeriGodinu() {
        String par = godina.getText().toString();
        int god;

        try {
            god = Integer.parseInt(par);

            if (god > 2000 && god < 2099) {
                return true;
            }

            showToast("Neispravna godina");
            return false;
        } catch (Exception e) {
            showToast("Neispravna godina");
            return false;
        }
    }

    /**
     * Resets the form for a new package. Text colours go back to black, spinnerPaketi returns to
     * blank with spinnerPromijenjen set, and buyer, order and internal-order data are emptied.
     * With pamtiUnos and saved packages, remembered values replace the blanking of the code
     * fields. Defaults are applied afterwards, so in jednostavanUlaz they win over remembered
     * values.
     */
    public void obrisiPolja(boolean premjestiFokus) {
        // While provjeriBarkod is filling the number fields, the barcode just scanned must stay.
        if (!ucitanBarkod)
            barkod.setText("");

        postaviPoljaCrno();

        if (spinnerPaketi.getSelectedItemPosition() != 0) {
            spinnerPromijenjen = true;
            spinnerPaketi.setSelection(0);
        }
        opis.setText("");
        planiraniKupacEt.setText("");
        planKupacNaziv = "";
        interniNalogEt.setText("");
        planKupacSifra = 0;
        paketZavrsen = 0;
        brNarudzbeKupacEt.setText("");
        // The tablicni length range is always emptied, even when the other values are restored.
        duzinePaketaEt.setText("");

        if (pamtiUnos && paketi.size() > 1)
            ucitajParametre();
        else {
            suhoca.setText("");
            osobina.setText("");
            certifikat.setText("");
            skladiste.setText("");
            lokacija.setText("");
            razmakDuzina.setText("");
            debljinaPaketaEt.setText("");
            kvalitetaEt.setText("");
            drvoEt.setText("");
            dimenzijeEt.setText("");
            duzinaEt.setText("");
            komadEt.setText("");
            m3Et.setText("");
            smjenaEt.setText("");
        }

        ucitajDefaultVrijednosti();

        //focus premjestiti na barkod, godinu, brojac, paket
        if (!specifkacijaId.equals("-1")) {
            // Focus goes to barkod unless the user is in paketID or godina. Outside
            // jednostavanUlaz, and only with premjestiFokus, focus then goes to an empty brojac,
            // or else to an empty and enabled paketID.
            if (jednostavanUlaz) {
                if (!paketID.isFocused() && !godina.isFocused()) {
                    barkod.requestFocus();
                }
            } else if (premjestiFokus) {
                if (!paketID.isFocused() && !godina.isFocused()) {
                    barkod.requestFocus();
                } else if (brojac.getText().toString().isEmpty()) {
                    brojac.requestFocus();
                } else if (paketID.isEnabled() && paketID.getText().toString().isEmpty()) { //paket može biti onemogućen
                    paketID.requestFocus();
                }
            }
        }

        // Scrolls back toward the top after layout, by a fixed 1200 pixels.
        paketScrollView.post(() -> paketScrollView.smoothScrollBy(0, -1200));
    }

    /**
     * Handles picker and scanner results. resultCode 2 means a selection in each picker case
     * handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 92:
                //prihvat povratne informacije sa PaketiSifarnika
                if (resultCode == 2) {
                    // ucitavanjePaketa keeps the package watchers from matching half-filled
                    // fields, and spinnerPromijenjen keeps the spinner listener from clearing
                    // them.
                    ucitavanjePaketa = true;
                    spinnerPromijenjen = true;
                    spinnerPaketi.setSelection(0);

                    Bundle bacoData = data.getExtras();
                    paketGUID = bacoData.getString("paket_guid");
                    paketZavrsen = bacoData.getBoolean("paket_zavrsen") ? 1 : 0;

                    // When this GUID is already stored in the specification and shown in the
                    // spinner, the local row is selected instead and the extras are not copied.
                    if (nePostojiLokalniPaket(paketGUID)) {
                        // ne postoji lokalno

                        //ucitaj nove podatke
                        String godinaPak = bacoData.getString("paket_godina");
                        String brojacPak = bacoData.getString("paket_brojac");
                        String paketPak = bacoData.getString("paket_brdok");

                        //dvoznamenkastu godinu proširi na četiri znamenke
                        if(godinaPak.length() == 2)
                            godinaPak = "20".concat(godinaPak);

                        // Only warns through a dialog when the same godina-brojac-paket exists in
                        // this specification; the load goes on.
                        provjeriIstePodatkeLokalniPaket(godinaPak, brojacPak, paketPak);

                        paketID.setText(paketPak);
                        brojac.setText(brojacPak);
                        godina.setText(godinaPak);
                        barkod.setText(bacoData.getString("paket_barkod"));
                        suhoca.setText(bacoData.getString("paket_suhoca"));
                        osobina.setText(bacoData.getString("paket_osobina"));
                        certifikat.setText(bacoData.getString("paket_cert"));
                        skladiste.setText(bacoData.getString("paket_skl"));
                        lokacija.setText(bacoData.getString("paket_lokacija"));
                        opis.setText(bacoData.getString("paket_opis"));
                        interniNalogEt.setText(bacoData.getString("paket_intnalog"));
                        planiraniKupacEt.setText(bacoData.getString("paket_kupac_naziv"));
                        brNarudzbeKupacEt.setText(bacoData.getString("paket_brnar"));

                        // An empty or non-numeric code in the extras leaves planKupacSifra as it
                        // was.
                        try {
                            planKupacSifra = Integer.parseInt(bacoData.getString("paket_kupac_sifra"));
                        } catch (NumberFormatException e) {
                            // neispravna ili prazna šifra kupca se ignorira
                        }
                        // The primary text colour marks values that came from the server.
                        // postaviPoljaCrno sets them back when a local package is matched or the
                        // form is cleared.
                        postaviPoljaPlavo();

                        // Set after paketID is written, because paketIDWatcher clears this flag on
                        // every change to paketID.
                        paketServer = true;

                    } else { //postoji lokalno

                        // In jednostavanOdabirPaketa mode the local package already selected by
                        // nePostojiLokalniPaket is loaded into the form again.
                        if (jednostavanOdabirPaketa && !(getActivity() instanceof PilanaTablUlazHolder)) {
                            updatePakid = paketi.get(spinnerPaketi.getSelectedItemPosition()).aditional;
                            ucitajPaket(updatePakid, paketi.get(spinnerPaketi.getSelectedItemPosition()).id);
                        }
                    }

                    // Writes the finished flag from the picker to any local row with this GUID.
                    azurirajZatvorenostPaketa(paketGUID, paketZavrsen);

                    ucitavanjePaketa = false;

                    // In this mode the picked package is saved at once, without validation. A new
                    // local row gets the server GUID, and an already stored package is updated.
                    if (jednostavanOdabirPaketa && !(getActivity() instanceof PilanaTablUlazHolder)) {
                        zapisiDokument(false);
                    }
                }
                break;
            case 98:
                //prihvat povratne informacije sa PartneriSifarnik
                if (resultCode == 2) {
                    Bundle bacoData = data.getExtras();
                    // Partner code and name come from the extras. The name is shown through
                    // ReplaceStringNull.
                    planKupacSifra = bacoData.getInt("p_kljuc");
                    planKupacNaziv = bacoData.getString("p_Naziv");
                    planiraniKupacEt.setText(ReplaceStringNull(planKupacNaziv));
                    // nakon što odabere partnera, odmah pozicionirati na broj narudžbe kupca
                    brNarudzbeKupacEt.requestFocus();
                } else if (resultCode == 7) {
                    // resultCode 7 clears the stored partner code and name and hides the keyboard.
                    planKupacSifra = 0;
                    planKupacNaziv = "";
                    requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }

                break;
            case 93:
                //SIFARNIK SPECIFIKACIJA
                if (resultCode == 2) {
                    kljucSpecifikacije = data.getExtras().getInt("spec_kljuc", 0);
                    Toast.makeText(requireContext(), "Odabran ključ specifikacije: " + kljucSpecifikacije, Toast.LENGTH_SHORT).show();
                }
                break;
            case 94:
                //prihvat poruke sa intern nalog sifrarnik
                if (resultCode == 2) {
                    Bundle bacoData = data.getExtras();
                    String intNalog = bacoData.getString("intnal_oznaka");
                    interniNalogEt.setText(intNalog);
                    interniNalogEt.requestFocus();
                }
                break;
            case 95:
                if (resultCode == 2) {
                    Bundle bacoData = data.getExtras();
                    String brojKupca = bacoData.getString("nar_broj_kupac");
                    brNarudzbeKupacEt.setText(brojKupca);
                    brNarudzbeKupacEt.requestFocus();
                }
                break;
            case IntentIntegrator.REQUEST_CODE:
                //prihvat skeniranog barkoda paketa
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result == null) {
                    return;
                }
                String barkodTemp = result.getContents();
                if (barkodTemp != null) {
                    // manualLoad true: the scanned text must be exactly 23 characters, and it is
                    // written into the barcode field.
                    provjeriBarkod(barkodTemp, true);
                }
                break;
        }
    }

    /**
     * Writes paket_zavrseno, 1 or 0, to every local row with this pak_GUID. The paketID parameter
     * holds a GUID, not the value of the field with the same name.
     */
    private void azurirajZatvorenostPaketa(String paketID, int paketZavrsen) {
        try(DatabaseHelper dbh = new DatabaseHelper(requireContext())) {
            dbh.UpdatePodatke("specifikacija_paketi", new String[]{"paket_zavrseno"}, new String[]{String.valueOf(paketZavrsen)}, "pak_GUID=? ", new String[]{paketID});
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    /**
     * Returns false only when a row with this GUID exists in the open specification and its key is
     * in paketi. It then selects that entry, which loads the package through the spinner listener,
     * and shows a toast. A row missing from the spinner, no row, or any error returns true, so the
     * caller treats the package as new.
     */
    private boolean nePostojiLokalniPaket(String paketGuid) {
        try(DatabaseHelper dbh = new DatabaseHelper(requireContext())) {

            //provjeri samo za pilansku specifikaciju
            Cursor tableCursor = dbh.VratiPodatkeRaw("SELECT * FROM specifikacija_paketi WHERE pak_GUID = " + sqlText(paketGuid) + " AND spec_kljuc =" + sqlText(specKljuc));

            if (tableCursor != null && tableCursor.getCount() > 0) {
                tableCursor.moveToNext();

                String kljucPak = tableCursor.getString(tableCursor.getColumnIndexOrThrow("kljuc"));
                String godinaPak = tableCursor.getString(tableCursor.getColumnIndexOrThrow("godina"));
                String brojacPak = tableCursor.getString(tableCursor.getColumnIndexOrThrow("brojac"));
                String paketPak = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket"));

                Optional<SpinnerItem> selectedItem = paketi.stream().filter(x -> x.aditional.equals(kljucPak)).findFirst();

                tableCursor.close();
                if(!selectedItem.isPresent()){
                    return true;
                }

                spinnerPaketi.setSelection(paketi.indexOf(selectedItem.get()));
                showToast("Već zapisani paket: " + godinaPak + "-" + brojacPak + "-" + paketPak + " učitan");
                return false;
            }
            if (tableCursor != null)
                tableCursor.close();
            return true;
        } catch (Exception ex) {
            return true;
        }
    }

    /**
     * Shows a warning dialog when the open specification already holds a package with the same
     * godina, brojac and paket, whatever its GUID. It never blocks the load, and any error is
     * ignored.
     */
    private void provjeriIstePodatkeLokalniPaket(String godina, String brojac, String paket) {
        try(DatabaseHelper dbh = new DatabaseHelper(requireContext())) {
            Cursor tableCursor = dbh.VratiPodatkeRaw("SELECT * FROM specifikacija_paketi WHERE godina = " + sqlText(godina) + " AND brojac =" + sqlText(brojac) + " AND paket="+ sqlText(paket) + " AND spec_kljuc =" + sqlText(specKljuc));

            if (tableCursor != null && tableCursor.getCount() > 0) {
                tableCursor.moveToNext();

                String kljucPak = tableCursor.getString(tableCursor.getColumnIndexOrThrow("kljuc"));
                String godinaPak = tableCursor.getString(tableCursor.getColumnIndexOrThrow("godina"));
                String brojacPak = tableCursor.getString(tableCursor.getColumnIndexOrThrow("brojac"));
                String paketPak = tableCursor.getString(tableCursor.getColumnIndexOrThrow("paket"));

                Optional<SpinnerItem> selectedItem = paketi.stream().filter(x -> x.aditional.equals(kljucPak)).findFirst();

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
                androidx.appcompat.app.AlertDialog alertD = builder.create();
                alertD.setTitle("Upozorenje");
                alertD.setMessage("Paket sa istim podacima " + godinaPak + "-" + brojacPak + "-" + paketPak + " već zapisan lokalno pod drugim GUID-om!");
                alertD.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialogInterface, i2) -> {
                    dialogInterface.dismiss();
                });
                alertD.show();
            }
            if (tableCursor != null)
                tableCursor.close();
        } catch (Exception ex) {
        }

    }

    /**
     * Splits a 23-character barcode by position. Character 0 is skipped; two year digits sit at
     * 1-2. Five digits at 3-7 and two at 8-9 are only checked to be numbers. brojac is at 10-13,
     * and paket runs from 14 to the end. Leading zeros vanish: "0007" gives brojac "7",
     * "000000123" gives paket "123", and year digits YY become "20YY".
     */
    private void provjeriBarkod(@NonNull String scannedBarcode, boolean manualLoad) {

        // Scanner results must be exactly 23 characters long. Typed text is checked only by the
        // parsing below.
        if (scannedBarcode.length() != 23 && manualLoad) {
            showToast("Neispravan barkod");
            return;
        }

        // The barcode watcher is detached, so writing the scanned text into the field does not
        // parse it a second time.
        makniListenerBarkod();

        try {
            scannedBarcode.substring(0, 1); // oznaka poduzeća
            String godinaPak = scannedBarcode.substring(1, 3);
            Integer.parseInt(scannedBarcode.substring(3, 8));
            Integer.parseInt(scannedBarcode.substring(8, 10));
            String brojacPak = String.valueOf(Integer.parseInt(scannedBarcode.substring(10, 14)));
            String paketPak = String.valueOf(Integer.parseInt(scannedBarcode.substring(14)));

            // Keeps obrisiPolja, reached through the package watchers fired by the three setText
            // calls below, from wiping the barcode.
            ucitanBarkod = true;

            if (manualLoad)
                barkod.setText(scannedBarcode);

            // Each of these setText calls fires the package watchers, so the last one can select a
            // matching saved package.
            godina.setText("20".concat(godinaPak));
            brojac.setText(brojacPak);
            paketID.setText(paketPak);

            ucitanBarkod = false;

        } catch (Exception e) {
            // Text still being typed, 22 characters or shorter, fails quietly; longer text gets a
            // toast.
            if (manualLoad || scannedBarcode.length() > 22)
                showToast("Neispravan barkod");
        } finally {
            // Runs on both success and failure, so the barcode watcher is always attached again.
            postaviListenerBarkod();
        }
    }

    /**
     * Matches "godina-brojac-paket" against the names in paketi. With no open specification, no
     * saved packages, an empty brojac or paket, or no match, a selected package is dropped: the
     * fields are cleared and the spinner returns to blank. A match selects the entry and resets
     * colours. Example: Y, 7 and 123 select the entry named "Y-7-123".
     */
    private void selektirajPostojeciPaket() {
        String par1 = godina.getText().toString();
        String par2 = brojac.getText().toString();
        String par3 = paketID.getText().toString();

        if (specifkacijaId.equals("-1") || paketi.size() <= 1 || par3.isEmpty() || par2.isEmpty()) { //ako je 1 tu je default "-" vrijednost
            if (spinnerPaketi.getSelectedItemPosition() != 0) {
                obrisiPolja(false);

                spinnerPaketi.setSelection(0);
            }
            return;
        }

        Optional<SpinnerItem> selectedItem = paketi.stream().filter(x -> x.name.equals(par1 + "-" + par2 + "-" + par3)).findFirst();

        if (selectedItem.isPresent()) {
            spinnerPaketi.setSelection(paketi.indexOf(selectedItem.get()));
            postaviPoljaCrno();
        } else if (spinnerPaketi.getSelectedItemPosition() != 0) {
            obrisiPolja(false);

            spinnerPaketi.setSelection(0);
        }
    }

    /**
     * Returns the row key of the selected package, or an empty string when the blank entry is
     * selected.
     */
    public String getSelectedPaketId() {

        if (spinnerPaketi.getSelectedItemPosition() == 0)
            return "";
        else
            return ((SpinnerItem) spinnerPaketi.getSelectedItem()).aditional;

    }

    /**
     * Accessors for the host activity, which reads the current specification and package values
     * from the fragment.
     */
    public String getSpecifikacijaKljuc() {
        return specKljuc;
    }

    public String getPaketOsobina() {
        return osobina.getText().toString();
    }

    public String getPaketSuhoca() {
        return suhoca.getText().toString();
    }

    public String getSpecGuid() {
        return specifikacijaGUID;
    }

    public String getDogadaj() {
        return dogadaj;
    }

    /**
     * Stores the current field values as the user's parameters, under the same keys and groups
     * that ucitajParametre reads. A value is written only when none is stored or the stored one
     * differs. The jednostavanUlaz group is written only in that mode.
     */
    private void zapisiParametre() {
        String param;

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("osobina", "pilanaU"));
        if (param == null || !osobina.getText().toString().equals(param))
            new ParameterUtils(requireContext()).saveParametar("osobina", "pilanaU", osobina.getText().toString(), WorkContext.workKorisnik.getSifra());

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("suhoca", "pilanaU"));
        if (param == null || !suhoca.getText().toString().equals(param))
            new ParameterUtils(requireContext()).saveParametar("suhoca", "pilanaU", suhoca.getText().toString(), WorkContext.workKorisnik.getSifra());

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("certifikat", "pilanaU"));
        if (param == null || !certifikat.getText().toString().equals(param))
            new ParameterUtils(requireContext()).saveParametar("certifikat", "pilanaU", certifikat.getText().toString(), WorkContext.workKorisnik.getSifra());

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("skladiste_detalj", "pilanaU"));
        if (param == null || !skladiste.getText().toString().equals(param))
            new ParameterUtils(requireContext()).saveParametar("skladiste_detalj", "pilanaU", skladiste.getText().toString(), WorkContext.workKorisnik.getSifra());

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("brojac", "pilanaU"));
        if (param == null || !brojac.getText().toString().equals(param))
            new ParameterUtils(requireContext()).saveParametar("brojac", "pilanaU", brojac.getText().toString(), WorkContext.workKorisnik.getSifra());

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("lokacija", "pilanaU"));
        if (param == null || !lokacija.getText().toString().equals(param))
            new ParameterUtils(requireContext()).saveParametar("lokacija", "pilanaU", lokacija.getText().toString(), WorkContext.workKorisnik.getSifra());


        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("razmakDuzina", "pilanaUtabl"));
        if (param == null || !razmakDuzina.getText().toString().equals(param))
            new ParameterUtils(requireContext()).saveParametar("razmakDuzina", "pilanaUtabl", razmakDuzina.getText().toString(), WorkContext.workKorisnik.getSifra());

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("debljina", "pilanaUtabl"));
        if (param == null || !debljinaPaketaEt.getText().toString().equals(param))
            new ParameterUtils(requireContext()).saveParametar("debljina", "pilanaUtabl", debljinaPaketaEt.getText().toString(), WorkContext.workKorisnik.getSifra());

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("kvaliteta", "pilanaUtabl"));
        if (param == null || !kvalitetaEt.getText().toString().equals(param))
            new ParameterUtils(requireContext()).saveParametar("kvaliteta", "pilanaUtabl", kvalitetaEt.getText().toString(), WorkContext.workKorisnik.getSifra());

        param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("drvo", "pilanaUtabl"));
        if (param == null || !drvoEt.getText().toString().equals(param))
            new ParameterUtils(requireContext()).saveParametar("drvo", "pilanaUtabl", drvoEt.getText().toString(), WorkContext.workKorisnik.getSifra());


        if (jednostavanUlaz) {
            param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("duzina", "pilanaUjedn"));
            if (param == null || !duzinaEt.getText().toString().equals(param))
                new ParameterUtils(requireContext()).saveParametar("duzina", "pilanaUjedn", duzinaEt.getText().toString(), WorkContext.workKorisnik.getSifra());

            param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("komad", "pilanaUjedn"));
            if (param == null || !komadEt.getText().toString().equals(param))
                new ParameterUtils(requireContext()).saveParametar("komad", "pilanaUjedn", komadEt.getText().toString(), WorkContext.workKorisnik.getSifra());

            param = WorkContext.workKorisnik.getStringParametar(formatKeyGroup("smjena", "pilanaUjedn"));
            if (param == null || !smjenaEt.getText().toString().equals(param))
                new ParameterUtils(requireContext()).saveParametar("smjena", "pilanaUjedn", smjenaEt.getText().toString(), WorkContext.workKorisnik.getSifra());
        }
    }

    /**
     * Opens NarudzbeKupacaSifarnik for request 95 and needs a network connection. A chosen buyer
     * code above zero is passed under the extra "zaPartnera". The chosen order number comes back
     * in onActivityResult.
     */
    private void pokreniTrazenjeNarudzbiKupca() {

        //provjeri konekciju
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            Toast.makeText(requireContext(), "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        // start novu aktivnost
        Intent itnen = new Intent(requireContext(), NarudzbeKupacaSifarnik.class);

        if (planKupacSifra > 0) {
            itnen.putExtra("zaPartnera", planKupacSifra);
        }

        itnen.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        startActivityForResult(itnen, 95);
    }

    /**
     * Opens InterniNaloziSifarnik for request 94 and needs a network connection. The chosen mark
     * is written into interniNalogEt in onActivityResult.
     */
    private void pokreniTrazenjeInternihNaloga() {

        //provjeri konekciju
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            Toast.makeText(requireContext(), "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent itnen = new Intent(requireContext(), InterniNaloziSifarnik.class);

        itnen.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        startActivityForResult(itnen, 94);
    }

    /**
     * Opens PartneriSifarnik for request 98 and needs a network connection. The chosen partner
     * fills planKupacSifra and planKupacNaziv in onActivityResult.
     */
    private void pokreniTrazenjePartnera() {

        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            Toast.makeText(requireContext(), "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent itnen = new Intent(requireContext(), PartneriSifarnik.class);

        itnen.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        startActivityForResult(itnen, 98);
    }

    /**
     * Opens PaketiSifarnik for request 92 with the specification GUID, the current year minus 2000
     * and the event as filters. It is public so the host can start the search, and it needs a
     * network connection.
     */
    public void pokreniTrazenjePaketa() {

        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            Toast.makeText(requireContext(), "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        // start novu aktivnost
        Intent itnen = new Intent(requireContext(), PaketiSifarnik.class);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        //filter pilana specifikacija godina, guid i tip
        itnen.putExtra("specifikacijaGuid", specifikacijaGUID);
        itnen.putExtra("specifikacijaGodina", year - 2000);
        itnen.putExtra("dogadjajPaket", dogadaj);

        itnen.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        startActivityForResult(itnen, 92);
    }

    /**
     * Cancels any toast still showing, so messages replace each other instead of queueing. A null
     * message only cancels.
     */
    public void showToast(String message) {
        if (toast != null)
            toast.cancel();
        if (message != null) {
            toast = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * The short variant has no null check and always creates a new toast.
     */
    public void showToastShort(String message) {
        if (toast != null)
            toast.cancel();

        toast = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Both host interfaces are required. Attaching to an activity that lacks either one fails at
     * once with a RuntimeException, before any callback could be lost.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnPaketZapisanListener) {
            mListener = (OnPaketZapisanListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnPaketZapisanListenerListener");
        }

        if (context instanceof OnPaketOdabranListener) {
            paketOdabranListener = (OnPaketOdabranListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnPaketOdabranListener");
        }
    }

    /**
     * Asks the server for the next package number on a new thread, showing a cancellable progress
     * dialog meanwhile. The worker calls VratiNoviBrPaket with tipProizvoda, brojac and godina
     * from its third character on, so "20YY" is sent as "YY". It then parses the reply and signals
     * the handler, which applies the result on the main thread.
     */
    private void zatraziNoviBrojPaketa() {
        Runnable runKomande;

        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            showToast("Nema konkecije prema Internetu. Nemoguće provjeriti postoji li paket na serveru");
            return;
        }

        runKomande = () -> {
            try {
                //dohvati novi broj paketa sa servera
                PilanaAkcije pilanaAkcija = new PilanaAkcije(requireContext());
                rezultatPoruka = ucitajNoviBrojPaketa(pilanaAkcija.VratiNoviBrPaket(tipProizvoda, brojac.getText().toString(), godina.getText().toString().substring(2)));

                //prikazi rezultat
                handler.sendEmptyMessage(0);

            } catch (Exception e) {
                // On an exception the message is still delivered, with status 0, so the handler
                // closes the dialog and shows the error.
                e.printStackTrace();
                rezultatPoruka = e.getMessage();
                rezultatStatus = 0;
                handler.sendEmptyMessage(0);
            }
        };

        // The dialog is created and shown before the thread starts, so the handler always finds a
        // dialog to dismiss.
        dialog = new SpotsDialog.Builder().setContext(requireContext()).setCancelable(true).setMessage("Dohvaćanje broja paketa sa servera ...").build();
        dialog.show();

        Thread mythread = new Thread(runKomande);
        mythread.start();
    }

    /**
     * Turns the server reply into a message and sets rezultatStatus. getUspjesno 1 gives status 2
     * and stores the number in brojPaketaServer. Otherwise the status stays 0 with a not-found
     * text for 0, the server error text, or the parse error. Replies not starting with "[" or "{"
     * count as a transfer error. Runs on the worker thread, before the handler reads these fields.
     */
    private String ucitajNoviBrojPaketa(String poruka) {
        String rezultat;
        rezultatStatus = 0;

        if (poruka != "" && (poruka.startsWith("[") || poruka.startsWith("{"))) {
            try {
                Gson gson = new Gson();
                PilanaPrijenos pp = gson.fromJson(poruka, PilanaPrijenos.class);

                int paketbroj = pp.getPaketBroj();

                if (pp.getUspjesno() == 1) {
                    rezultat = String.valueOf(paketbroj);
                    rezultatStatus = 2;

                    brojPaketaServer = paketbroj;

                } else if (pp.getUspjesno() == 0) {
                    rezultat = "Novi broj paketa nije pronađen";
                } else {
                    rezultat = "ERROR: " + pp.getGreska();
                }
            } catch (Exception e) {
                rezultat = "ERROR: " + e.getMessage();
            }
        } else {
            rezultat = "GREŠKA KOD PRIJENOSA PODATAKA. Nuspješan dohvat slijedeceg broja paketa sa servera.";
        }
        return rezultat;
    }

    /**
     * Deletes the selected package after confirmation. Its item keys are collected first, so the
     * dialog can warn when items exist. The positive button is "Ne" and the negative one is "Da,
     * obriši", so only the negative button deletes.
     */
    private void obrisiPaket() {

        if (spinnerPaketi.getSelectedItemPosition() == 0) {
            showToast("Odaberite paket za brisanje");
            return;
        }

        String kljucPak = paketi.get(spinnerPaketi.getSelectedItemPosition()).aditional;

        try (DatabaseHelper dbh = new DatabaseHelper(requireContext())) {
            //s ovim paketom treba obrisati i stavke
            int idStavke;
            List<Integer> aList = new ArrayList<>();

            Cursor tableCursor = dbh.VratiPodatkeRaw("SELECT A.kljuc_stavka FROM stavke_paketa A INNER JOIN specifikacija_paketi B ON A.stavka_kljuc_paket = B.kljuc WHERE kljuc =" + sqlText(kljucPak));

            if (tableCursor != null && tableCursor.getCount() > 0) {
                while (tableCursor.moveToNext()) {
                    idStavke = tableCursor.getInt(tableCursor.getColumnIndexOrThrow("kljuc_stavka"));
                    aList.add(idStavke);
                }
            }
            if (tableCursor != null)
                tableCursor.close();

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
            if (!aList.isEmpty()) {
                alertDialogBuilder.setTitle("Brisanje paketa - upozorenje !");
                alertDialogBuilder.setMessage("Paket ima zapisane stavke, želite li ga svejedno obrisati? \n");
            } else {
                alertDialogBuilder.setTitle("Brisanje praznog paketa");
                alertDialogBuilder.setMessage("Želite li nastaviti brisanje praznog paketa?\n");
            }
            alertDialogBuilder.setPositiveButton("Ne", (dialog, which) -> dialog.dismiss());
            alertDialogBuilder.setNegativeButton("Da, obriši", (dialog, which) -> {
                dialog.dismiss();
                izbrisiPodatke(aList, kljucPak);
            });

            alertDialogBuilder.show();
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    /**
     * Quotes a value for the raw queries with DatabaseUtils.sqlEscapeString: a'b becomes 'a''b'. A
     * null value becomes the text 'null' through String.valueOf.
     */
    private static String sqlText(String vrijednost) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(vrijednost));
    }

    /**
     * Deletes the items one by one by key, then the package row, and reloads the spinner with
     * "-1", so no package remains selected.
     */
    private void izbrisiPodatke(List<Integer> list, String kljucPak) {
        try (DatabaseHelper dbh = new DatabaseHelper(requireContext())) {
            for (Integer id : list) {
                dbh.DeletePodatke("stavke_paketa", "kljuc_stavka = ? ", new String[]{String.valueOf(id)});
            }
            dbh.DeletePodatke("specifikacija_paketi", "kljuc = ? ", new String[]{kljucPak});

            showToast("Uspjesno izbrisani podaci");
            ucitajPaketeSpecifikacijeZaSpinner("-1");

        } catch (Exception e) {
            showToast(e.toString());
        }
    }

    /**
     * Computes m3 from the dimension text, length and piece count; commas count as decimal points.
     * Type "D" divides width and length by 100, other types by 1000. "25x100", length 4000 and 10
     * pieces give 0.025 × 0.1 × 4 × 10 = 0.1. Returns "" on a blank dimension entry, a missing or
     * empty value, or a parse error, including a fractional count.
     */
    private String izracunajKubikazu() {
        //m3 = debljina/1000 * sirina/djelitelj * duzina/djelitelj * komad (djelitelj 100 za tip "D", inače 1000)

        String debljina;
        String sirina;
        String duzina = duzinaEt.getText().toString();
        String broj = komadEt.getText().toString();
        float kubiq;

        //osigurati preko spinnera da nemože ući kriva šifra
        if (spinnerDimenzija.getSelectedItemPosition() == 0)
            return "";

        try {
            debljina = dimenzijeEt.getText().toString().split("[xX]")[0];
            sirina = dimenzijeEt.getText().toString().split("[xX]")[1];
        } catch (Exception e) {
            return "";
        }

        if (!debljina.isEmpty() && !sirina.isEmpty() && !duzina.isEmpty() && !broj.isEmpty()) {
            try {
                debljina = debljina.replaceAll(",", ".");
                sirina = sirina.replaceAll(",", ".");
                duzina = duzina.replaceAll(",", ".");
                broj = broj.replaceAll(",", ".");

                if (tipProizvoda.equals("D"))
                    kubiq = Float.parseFloat(debljina) / 1000.0F * Float.parseFloat(sirina) / 100.0F * Float.parseFloat(duzina) / 100.0F * Integer.parseInt(broj);
                else
                    kubiq = Float.parseFloat(debljina) / 1000.0F * Float.parseFloat(sirina) / 1000.0F * Float.parseFloat(duzina) / 1000.0F * Integer.parseInt(broj);
            } catch (Exception e) {
                return "";
            }
        } else
            return "";

        // Keeps at most three decimals. A decimal comma from the default locale is turned into a
        // dot, so the result is "0.1", never "0,1".
        return new DecimalFormat("#.###").format(kubiq).replaceAll(",", ".");
    }

    /**
     * Black marks values entered or loaded locally; postaviPoljaPlavo marks values taken from the
     * server picker in the primary colour.
     */
    @SuppressLint("ResourceAsColor")
    private void postaviPoljaCrno() {
        barkod.setTextColor(getResources().getColor(R.color.colorBlack));
        godina.setTextColor(getResources().getColor(R.color.colorBlack));
        brojac.setTextColor(getResources().getColor(R.color.colorBlack));
        suhoca.setTextColor(getResources().getColor(R.color.colorBlack));
        paketID.setTextColor(getResources().getColor(R.color.colorBlack));
        osobina.setTextColor(getResources().getColor(R.color.colorBlack));
        certifikat.setTextColor(getResources().getColor(R.color.colorBlack));
        skladiste.setTextColor(getResources().getColor(R.color.colorBlack));
        lokacija.setTextColor(getResources().getColor(R.color.colorBlack));
        opis.setTextColor(getResources().getColor(R.color.colorBlack));
        interniNalogEt.setTextColor(getResources().getColor(R.color.colorBlack));
        planiraniKupacEt.setTextColor(getResources().getColor(R.color.colorBlack));
        brNarudzbeKupacEt.setTextColor(getResources().getColor(R.color.colorBlack));
    }

    private void postaviPoljaPlavo() {
        barkod.setTextColor(getResources().getColor(R.color.colorPrimary));
        godina.setTextColor(getResources().getColor(R.color.colorPrimary));
        brojac.setTextColor(getResources().getColor(R.color.colorPrimary));
        paketID.setTextColor(getResources().getColor(R.color.colorPrimary));
        suhoca.setTextColor(getResources().getColor(R.color.colorPrimary));
        osobina.setTextColor(getResources().getColor(R.color.colorPrimary));
        certifikat.setTextColor(getResources().getColor(R.color.colorPrimary));
        skladiste.setTextColor(getResources().getColor(R.color.colorPrimary));
        lokacija.setTextColor(getResources().getColor(R.color.colorPrimary));
        opis.setTextColor(getResources().getColor(R.color.colorPrimary));
        interniNalogEt.setTextColor(getResources().getColor(R.color.colorPrimary));
        planiraniKupacEt.setTextColor(getResources().getColor(R.color.colorPrimary));
        brNarudzbeKupacEt.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Implemented by the host. It receives the package key after a save, or "-1" from the
     * search-button shortcut, together with the package GUID, which is empty for the shortcut.
     */
    public interface OnPaketZapisanListener {
        void onPaketZapisan(String specKljuc, String paketKljuc, String osobina, String suhoca, String specGUID, String dogadaj, String paket_guid);
    }

    /**
     * Implemented by the host. It receives the key of the selected package, or "-1" when
     * spinnerPaketi returns to the blank entry, together with the current osobina and suhoca.
     */
    public interface OnPaketOdabranListener {
        void onPaketOdabran(String specKljuc, String paketKljuc, String osobina, String suhoca, String specGUID, String dogadaj);
    }
}
