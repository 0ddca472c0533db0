/*
 * Lets the user enter, edit or delete one outgoing line of a warehouse document, drawn from one
 * stock entry identified by kljucUlaz. onViewCreated builds the views and picks a start path:
 * reload a saved line (VratiPodatkeStavke, after a server stock refresh in PreuzimanjeLagera when
 * the article code is known), fill from a chosen stock entry (VratiPodatkeUlaza), or start fresh
 * (NoviUnos, which may open the LagerStvarni picker). Article codes are checked through
 * ArtikliViewModel.provjeriSifruArtikla, and boolean flags set just before each call tell the two
 * shared observers what to do with the answer. Saving writes the line with a negated quantity to
 * the local wm_dokumenti_stavke table and then starts SyncIntentService. Finishing pops the
 * fragment and reports type, document and line id to the host activity through
 * OnStavkaUnosFinsihedListener.
 */
package hr.talronor.warehouse.robnoizlaz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.ArtiklRow;
import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.LagerStvarni;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SkladisteAkcije;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.EventObserver;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;
import hr.talronor.warehouse.viewmodel.ArtikliViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import kotlin.Unit;

/**
 * The hosting activity must implement OnStavkaUnosFinsihedListener, because onAttach throws
 * otherwise. The fragment also acts as the AppReceiver that SyncMessageHandler calls with replies
 * from the sync service.
 */
public class IzlazStavkaUnosFragment extends BaseFragment implements SyncMessageHandler.AppReceiver {

    /**
     * Bundle keys used by newInstance to write the arguments and by onCreate to read them back, so
     * each pair must keep the same key.
     */
    private static final String ARG_TIP = "tipdokumenta";
    private static final String ARG_DOKUMENT = "dokument";
    private static final String ARG_STAVKA = "stavka";
    private static final String ARG_ULAZKLJUC = "ulazk";
    private static final String ARG_ARTIKL = "artikl";
    private static final String ARG_KOLICINA = "kol";
    private static final String KLJUC_ROBNO = "KljucRobno";
    private static final String STAVKA_ROBNO = "StavkaRobno";
    private static final String ARG_SKLADISTE = "skladiste_art";
    /**
     * Set in onAttach and used for toasts, database helpers, parameters and intents, so none of
     * those calls work before the fragment is attached.
     */
    Context context;
    private OnStavkaUnosFinsihedListener mSUFListener;
    /**
     * Reassigned in every onViewCreated; the worker thread in PreuzimanjeLagera posts to the
     * instance that started it.
     */
    private Handler handler = null;
    /**
     * Text returned by the server stock load. It is written on the worker thread in
     * PreuzimanjeLagera and shown as a toast by the main-thread handler only when it is non-empty.
     */
    private String rezultatPoruka;
    private ArtikliViewModel artikliViewModel;
    TextView txtArtikl, txtObiljezje, txtOpisSpremnik, txtRaspolozivo, txtOpisArtikl, lblMessage, lblRezultatSken;
    TextView txtKolicinaJmj, txtKolicinaJmj2,txtRaspolozivoJmj;
    LinearLayout layoutDrugaJmj;
    EditText txtKolicina;
    EditText txtKolicina2;
    /**
     * Factor between the first and second unit of measure. It is set by provjeriDruguJMJ, and the
     * quantity watchers convert only while it is above 0.001.
     */
    double faktorDrugaJmj = 0;
    /**
     * Breaks the feedback loop between the two quantity fields. Each Racunaj method sets it while
     * writing the other field, so that field's watcher returns at once instead of converting back.
     */
    private boolean stopCalc;
    /**
     * True while the scanner is open or while VratiPodatkeUlaza writes into the article field.
     * During that time the focus listener on unosBCArtikl does not start a server check for text
     * that code has set.
     */
    private boolean skeniram;
    EditText unosBCArtikl;
    /**
     * Simple-entry mode, read from a user parameter. The article is typed or scanned into
     * unosBCArtikl, a valid lookup loads stock from the server, and every save or delete is
     * preceded by a server check of the typed code.
     */
    private boolean jednostavanUnos;
    Button btnTraziArtikl;
    Button btnScan;
    private boolean dobrasifra;
    /**
     * Records which button opened the scanner, so onActivityResult knows what to do with the code:
     * 1 fills the article field and looks it up, 2 compares the scanned article with the selected
     * one.
     */
    int odabraniScanBtn = 0;
    /**
     * Numeric id of the current article. 0 means none is chosen, which blocks the compare scan and
     * makes ZapisStavkeStavke refuse to save.
     */
    int nartikl = 0;
    /**
     * kljucUlaz is the key of the stock entry the issue draws from. While it is empty the save and
     * delete menu actions do nothing, and StanjeRaspolozivo reports that there is no stock.
     */
    String nSpremnik = "", kljucUlaz = "", artiklSifra = "";
    /**
     * netisKljuc and netisStavka come from the caller and are written unchanged into every saved
     * row. skladiste is the warehouse passed to the stock list and to the server stock query.
     */
    int netisKljuc = 0, netisStavka = 0, skladiste = 0;
    /**
     * Id of the line being edited. It is empty for a new line until the first save assigns a UUID,
     * and after that later saves update that same row.
     */
    String stavkaId = "", dokumentId = "";
    /**
     * Quantity the caller requires. It is shown as a hint only when it is positive.
     */
    double potrebnaKolicina = 0;
    TextView txtPotrebnaKolicina;
    Button btnScanProvjera;
    private static final String filterDodatak = ".Izd";
    private String mjestoTroska = "", pozicijaTroska = "";
    ArrayList<SpinnerItem> mtList, ptList;
    Spinner spMTroska, spPTroska;
    /**
     * Controls whether the cost place and cost position spinners are shown. It is read from the
     * per-user parameter filter_mt_po_stavkama for this issue type, and only the text "true" (in
     * any case) turns it on.
     */
    boolean mtPoStavkama;
    int tipIzlaz = 0;
    /**
     * Filter tag passed to the stock list and used as the group for the default company and unit
     * parameters. onCreate replaces it for issue type 14.
     */
    private String FILTER_LAGER_OZNAKA = "4.Izd";
    /**
     * Mode flags that tell the shared article-check observers in onViewCreated what the pending
     * provjeriSifruArtikla call was for. The error observer clears all of them, and the success
     * observer clears the one it handles, except saProvjeromLagera, which it clears only on the
     * plain-lookup path.
     */
    private boolean saProvjeromLagera, usporediArtikle, provjeraPrijeZapisa, provjeraPrijeBrisanja, provjeraJMJ2;
    public IzlazStavkaUnosFragment() {

        // Required empty public constructor
    }

    /**
     * Packs every entry parameter into the arguments bundle so that the values survive re-creation
     * of the fragment. onCreate copies them back into fields.
     */
    public static IzlazStavkaUnosFragment newInstance(int tipzapisa, String dokument, String stavka, String ulazkljuc, String artikl, double potrebnakolicina,int ulazkljuc_robno, int ulazstavka_robno, int skladiste_ulaz) {
        IzlazStavkaUnosFragment fragment = new IzlazStavkaUnosFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TIP, tipzapisa);
        args.putString(ARG_DOKUMENT,dokument);
        args.putString(ARG_STAVKA, stavka);
        args.putString(ARG_ULAZKLJUC, ulazkljuc);
        args.putString(ARG_ARTIKL, artikl);
        args.putDouble(ARG_KOLICINA, potrebnakolicina);
        args.putInt(KLJUC_ROBNO,ulazkljuc_robno);
        args.putInt(STAVKA_ROBNO,ulazstavka_robno);
        args.putInt(ARG_SKLADISTE,skladiste_ulaz);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, so its article-check results reach only the
        // observers registered in onViewCreated.
        artikliViewModel  = new ViewModelProvider(this).get(ArtikliViewModel.class);

        // Without arguments every field keeps its default, which is an empty string or zero, and
        // onViewCreated then takes the new-entry path.
        if (getArguments() != null) {
            tipIzlaz = getArguments().getInt(ARG_TIP);
            dokumentId = getArguments().getString(ARG_DOKUMENT);
            stavkaId = getArguments().getString(ARG_STAVKA);
            artiklSifra = getArguments().getString(ARG_ARTIKL);
            kljucUlaz = getArguments().getString(ARG_ULAZKLJUC);
            potrebnaKolicina = getArguments().getDouble(ARG_KOLICINA);
            netisKljuc = getArguments().getInt(KLJUC_ROBNO);
            netisStavka = getArguments().getInt(STAVKA_ROBNO);
            skladiste = getArguments().getInt(ARG_SKLADISTE);
        }
        // Issue type 14 uses a different stock filter tag. That tag then reaches the stock list
        // and the default filter parameters saved in NoviUnos.
        if (tipIzlaz == 14) {
            FILTER_LAGER_OZNAKA = String.valueOf(FilterAnotation.LAGER_INTERNA_NARUDZBA);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_izlaz_stavka_unos, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on the main thread after the worker in PreuzimanjeLagera finishes. A saved line is
        // reloaded from the database; otherwise the stock entry is reloaded, using the kljucUlaz
        // the worker may have replaced.
        handler  = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // The worker can finish after the fragment is detached, and reloading would then
                // touch views and a stale context, so the handler returns early in that case.
                if (!isAdded()) return;
                hideLoader();
                if (stavkaId != null && !stavkaId.equals("")) {
                    VratiPodatkeStavke();
                } else {
                    VratiPodatkeUlaza();
                }

                if(!TextUtils.isEmpty(rezultatPoruka)) {
                    Toast.makeText(context, rezultatPoruka, Toast.LENGTH_SHORT).show();
                }

            }
        };

        // Null arguments become empty strings here because later code calls equals and
        // equalsIgnoreCase on these fields without checking for null.
        if (artiklSifra == null) artiklSifra = "";
        if (kljucUlaz == null) kljucUlaz = "";
        if (stavkaId == null) stavkaId = "";

        txtKolicina = view.findViewById(R.id.izlKolicina);
        // Typing a first-unit quantity fills the second-unit field, but only while the loaded
        // article has a second unit with a usable factor.
        txtKolicina.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(faktorDrugaJmj>0.001){
                    RacunajOdKolicine();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });
        txtKolicina2 = view.findViewById(R.id.izlKolicina2);
        // This is the mirror of the watcher above: typing a second-unit quantity recalculates the
        // first-unit field.
        txtKolicina2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(faktorDrugaJmj>0.001){
                    RacunajOdKolicine2();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        txtKolicinaJmj2 = view.findViewById(R.id.txtIzlKolicinaJmj2);
        layoutDrugaJmj = view.findViewById(R.id.layoutDrugaJmj);
        jednostavanUnos = WorkContext.workKorisnik.getBoolParametar("simple_prod_entry-izdatnice");

        txtArtikl = view.findViewById(R.id.izlArtikl);
        unosBCArtikl = view.findViewById(R.id.unosBCArtikl);
        btnTraziArtikl = view.findViewById(R.id.btnTraziArtikl);
        btnScan = view.findViewById(R.id.btnScan);

        // In simple mode the read-only article label is hidden and the editable code field, the
        // search button and the scan button are shown, with focus placed on the code field.
        if(jednostavanUnos) {
            txtArtikl.setVisibility(View.GONE);
            unosBCArtikl.setVisibility(View.VISIBLE);
            unosBCArtikl.setSingleLine(true);
            unosBCArtikl.requestFocus();
            btnTraziArtikl.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.VISIBLE);
            // Starts a new article lookup. The current article, stock key and stock fields are
            // cleared before the scanner opens, and its result returns to onActivityResult with
            // odabraniScanBtn set to 1.
            btnScan.setOnClickListener(v -> {
                dobrasifra = false;
                skeniram = true;
                odabraniScanBtn = 1;

                IsprazniPolja();

                try {
                    Intent intent = new Intent(context, CustomScannerActivity.class);
                    startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
                } catch (Exception e) {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                }
            });

            // The check runs only when focus moves to a quantity field, so a server call is not
            // made for each keystroke or when the user leaves for some other control.
            unosBCArtikl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // When focus moves to a quantity field, check the typed article code
                    if (!hasFocus && !skeniram) {
                        if (txtKolicina2.hasFocus() || txtKolicina.hasFocus()) {
                            String artikl = "";
                            if(!TextUtils.isEmpty(unosBCArtikl.getText().toString())) {
                                artikl = unosBCArtikl.getText().toString().toLowerCase();
                            }

                            // The typed code is lowercased and compared with artiklSifra ignoring
                            // case. Example: stored "ab12" and typed "AB12" match, so nothing
                            // happens; typed "ab13" is stored and checked with stock loading
                            // enabled.
                            if (!TextUtils.isEmpty(artikl) && !artiklSifra.equalsIgnoreCase(artikl)) {
                                artiklSifra = artikl;

                                saProvjeromLagera = true;
                                showLoader("Provjera artikla sa servera..");
                                artikliViewModel.provjeriSifruArtikla(artiklSifra);
                            }
                        }
                    }

                }
            });

            // Opens the stock list with request code 52, passing the current code and warehouse
            // when they are known. A chosen entry key comes back in onActivityResult, and any
            // other result code closes this fragment.
            btnTraziArtikl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent j = new Intent(context, LagerStvarni.class);
                    j.putExtra("trazi", 1);
                    j.putExtra("filterLagerOznaka", FILTER_LAGER_OZNAKA);
                    if(artiklSifra != null &&  !artiklSifra.equals("") ) {
                        j.putExtra("artiklSifra", artiklSifra);
                    }
                    if(skladiste > 0){
                        j.putExtra("skladiste", skladiste);
                    }
                    j.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(j, 52);

                }
            });
        }

        btnScanProvjera = view.findViewById(R.id.btnScanProvjera);
        // Comparing a scan makes sense only against an article that is already selected, so the
        // scanner is not opened while nartikl is 0.
        btnScanProvjera.setOnClickListener(v -> {
            if (nartikl==0){
                Toast.makeText(context, "Prvo odaberite artikl.", Toast.LENGTH_SHORT).show();
                return;
            }

            skeniram = true;
            odabraniScanBtn = 2;
            try {
                Intent intent = new Intent(context, CustomScannerActivity.class);
                startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
            } catch (Exception e) {
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            }
        });

        txtObiljezje = view.findViewById(R.id.izlObiljezje);
        txtOpisSpremnik = view.findViewById(R.id.izlSpremnik);
        txtRaspolozivo = view.findViewById(R.id.izlRaspolozivo);
        txtRaspolozivoJmj = view.findViewById(R.id.txtIzlRaspolozivoJmj);
        txtKolicinaJmj = view.findViewById(R.id.txtIzlKolicinaJmj);
        txtPotrebnaKolicina = view.findViewById(R.id.lblPotrebnoKol);
        if (potrebnaKolicina > 0) {
            txtPotrebnaKolicina.setText("Potrebno: " + String.valueOf(funkcije.zaokruzi(potrebnaKolicina, 3)));
            txtPotrebnaKolicina.setVisibility(View.VISIBLE);
        }

        ParameterUtils putils = new ParameterUtils(context);
        // The parameter group is the issue type followed by ".entry". Example: type 14 reads group
        // "14.entry" for the current user.
        String param_mt = putils.getParametar("filter_mt_po_stavkama", tipIzlaz + ".entry",  WorkContext.workKorisnik.getSifra());
        mtPoStavkama = false;
        if (!TextUtils.isEmpty(param_mt)) {
            mtPoStavkama = Boolean.parseBoolean(param_mt);
        }

        if (mtPoStavkama) {
            LinearLayout layoutmt_entry = view.findViewById(R.id.layoutMTroska);
            layoutmt_entry.setVisibility(View.VISIBLE);
            spMTroska = view.findViewById(R.id.spMTroska);

            spMTroska.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                    SpinnerItem selObj = (SpinnerItem) spMTroska.getItemAtPosition(pos);
                    if (selObj != null) {
                        mjestoTroska = selObj.id;
                    }

                }

                public void onNothingSelected(AdapterView<?> arg0) {
                    mjestoTroska = "";
                }
            });

            // Loads the shared code list on first use, so both spinner lists can be built from it.
            if(OstaleSifreContent.OSTALESIFRE.isEmpty()){
                OstaleSifreContent.setContext(context);
            }

            // The first item, with an empty id and the label "-", stands for no cost place. mtList
            // takes the codes whose ind is 1 and ptList those whose ind is 2, and both lists are
            // sorted by SpinnerIdComparator.
            mtList = new ArrayList<>();
            mtList.add(new SpinnerItem("", "-", ""));
            for(OstaloSifraItem o: OstaleSifreContent.OSTALESIFRE.values()){
                if(o.getInd() == 1){
                    mtList.add(new SpinnerItem(String.valueOf(o.getSifra()), o.getNaziv(), ""));
                }

            }
            Collections.sort(mtList, SpinnerItem.SpinnerIdComparator);
            ArrayAdapter<Object> mtAdapter = new ArrayAdapter<Object>(context, R.layout.custom_simple_spinner_item, mtList.toArray());
            mtAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spMTroska.setAdapter(mtAdapter);

            LinearLayout layoutpt_entry = view.findViewById(R.id.layoutPTroska);
            layoutpt_entry.setVisibility(View.VISIBLE);
            spPTroska = view.findViewById(R.id.spPTroska);


            spPTroska.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                    SpinnerItem selObj = (SpinnerItem) spPTroska.getItemAtPosition(pos);
                    if (selObj != null) {
                        pozicijaTroska = selObj.id;
                    }

                }

                public void onNothingSelected(AdapterView<?> arg0) {
                    pozicijaTroska = "";
                }
            });

            if(OstaleSifreContent.OSTALESIFRE.isEmpty()){
                OstaleSifreContent.setContext(context);
            }

            ptList = new ArrayList<>();
            ptList.add(new SpinnerItem("", "-", ""));
            for(OstaloSifraItem o: OstaleSifreContent.OSTALESIFRE.values()){
                if(o.getInd() == 2){
                    ptList.add(new SpinnerItem(String.valueOf(o.getSifra()), o.getNaziv(), ""));
                }

            }
            Collections.sort(ptList, SpinnerItem.SpinnerIdComparator);
            ArrayAdapter<Object> ptAdapter = new ArrayAdapter<Object>(context, R.layout.custom_simple_spinner_item, ptList.toArray());
            ptAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spPTroska.setAdapter(ptAdapter);


        }

        txtOpisArtikl = view.findViewById(R.id.izlArtiklNaziv);


        lblMessage = view.findViewById(R.id.lblMessage);
        lblMessage.setText("");

        lblRezultatSken = view.findViewById(R.id.lblRezultatSken);
        lblRezultatSken.setText("");

        // Chooses the start path. A saved line whose article code is known, either passed in or
        // read from the database, first refreshes stock from the server; a saved line without a
        // code loads local data only; otherwise a given stock key fills a new line, and with no
        // key a fresh entry starts.
        if (stavkaId!=null && !(stavkaId.equals(""))) {
            if(TextUtils.isEmpty(artiklSifra)) {
                artiklSifra = VratiSifruArtikla();
            }
            if(TextUtils.isEmpty(artiklSifra)) {
                VratiPodatkeStavke();
            } else {
                PreuzimanjeLagera();
            }
        } else {
            if (!kljucUlaz.equals("")) {
                VratiPodatkeUlaza();
            } else {
                NoviUnos();
            }
        }

        // Handles a failed article check. The branch depends on which flag was set before the
        // call.
        artikliViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new EventObserver<String>(s -> {
            hideLoader();
            // During a compare, save check, delete check or unit check only the message is shown,
            // and the current article stays as it is.
            if (usporediArtikle || provjeraPrijeZapisa || provjeraPrijeBrisanja || provjeraJMJ2) {

                funkcije.showToast(requireContext(), s);

            } else {

                // A plain lookup that fails clears the article. nartikl returns to 0, so
                // ZapisStavkeStavke refuses to save until a valid code is entered.
                nartikl = 0;
                txtOpisArtikl.setText("");
                if(jednostavanUnos){
                    artiklSifra = "";
                }
                txtRaspolozivo.setText("");
                txtRaspolozivoJmj.setText("");
                if(unosBCArtikl.isEnabled()) {
                    unosBCArtikl.requestFocus();
                }
                funkcije.showToast(requireContext(), s);
            }
            saProvjeromLagera = false;
            usporediArtikle = false;
            provjeraPrijeZapisa = false;
            provjeraPrijeBrisanja = false;
            provjeraJMJ2 = false;
            // EventObserver takes a Kotlin function, so the Java lambda has to return Unit.
            return Unit.INSTANCE;
        }));

        // Handles a successful article check. In compare mode only the scanned id is checked
        // against nartikl; every other mode adopts the returned article, refreshes the second unit
        // and then continues with whatever action requested the check.
        artikliViewModel.getProvjereniArtikl().observe(getViewLifecycleOwner(), artiklRow -> {
            hideLoader();
            if (usporediArtikle) {
                usporediArtikle = false;
                if (nartikl == artiklRow.id) {
                    lblRezultatSken.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGreen));
                    lblRezultatSken.setText("Odabrani i skrenirani artikl su isti.");
                } else {
                    lblRezultatSken.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed));
                    String dt = "\n" + artiklRow.artikl + " " + artiklRow.naziv;
                    lblRezultatSken.setText("Odabrani i skrenirani artikl NISU isti." + dt);
                }

            }else {

                // In simple mode the code the server returns replaces the typed one, so later
                // comparisons in the focus listener use the server's form of the code.
                nartikl = artiklRow.id;
                if (jednostavanUnos )
                    artiklSifra = artiklRow.artikl;
                txtOpisArtikl.setText(artiklRow.naziv);
                provjeriDruguJMJ(artiklRow);

                // The article and its unit factor are applied before saving or asking to delete.
                // This means the nartikl check in ZapisStavkeStavke sees the article that was just
                // verified.
                if (provjeraPrijeZapisa) {
                    provjeraPrijeZapisa = false;
                    ZapisStavkeStavke();
                } else if (provjeraPrijeBrisanja) {
                    provjeraPrijeBrisanja = false;
                    confirmDialog();
                } else if(provjeraJMJ2) {
                    provjeraJMJ2 = false;
                } else {
                    // Only a lookup the user started (by scan or by typing) in simple mode loads
                    // server stock; other lookups only move focus to the quantity field.
                    if (jednostavanUnos && saProvjeromLagera) {
                        PreuzimanjeLagera();
                    }
                    saProvjeromLagera = false;
                    txtKolicina.requestFocus();
                }
            }
        });


    }


    @Override
    public void onAttach(Context ctxt) {
        super.onAttach(ctxt);

        this.context = ctxt;
        // The host activity is stored as the listener that is notified when entry finishes, and a
        // host that does not implement it stops attachment with an exception.
        if (ctxt instanceof OnStavkaUnosFinsihedListener) {
             mSUFListener = (OnStavkaUnosFinsihedListener) ctxt;
        } else {
            throw new RuntimeException(ctxt.toString()
                    + " must implement OnStavkaUnosFinsihedListener");
        }
    }

    public interface OnStavkaUnosFinsihedListener {
        void onStavkaUnosFinsihed(int tip, String dokument, String stavka);
    }


    @Override
    public void onBackPressed() {
        getActivity().getSupportFragmentManager().popBackStack();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_izlaz_stavka_unos, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save and delete do nothing until a stock entry is chosen. In simple mode both first
        // check the typed code on the server, and the success observer then calls
        // ZapisStavkeStavke or confirmDialog.
        if (id == R.id.action_zapis) {
            if(!kljucUlaz.equals("")) {
                if(jednostavanUnos) {
                    provjeriPrijeZapisa();
                } else {
                    ZapisStavkeStavke();
                }
            }
            return true;
        } else if (id == R.id.action_deletestavka) {
            if(!kljucUlaz.equals("")) {
                provjeriPrijeBrisanja();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onStavkaUnosFinsihed(int tip, String dokument, String stavka) {
        if (mSUFListener != null) {
            mSUFListener.onStavkaUnosFinsihed(tip, dokument, stavka);
        }
    }

    /**
     * Hides the keyboard, pops this fragment and then reports the type, document and line id to
     * the host. After a first save, stavkaId already holds the new UUID.
     */
    private void FinishFragment() {

        funkcije.hideKeyboardFrom(context, txtKolicina);
        onBackPressed();
        mSUFListener.onStavkaUnosFinsihed(tipIzlaz, dokumentId, stavkaId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Handles the barcode scanner result. What happens to the scanned code depends on
            // which button opened the scanner.
            case IntentIntegrator.REQUEST_CODE:
                IntentResult barcode = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                // A null parse result means there is no scanner result to use. The scan flag is
                // cleared so the focus listener works again.
                if (barcode == null) {
                    skeniram = false;
                    return;
                }

                String skenirano = barcode.getContents();

                // A cancelled scan leaves the contents null, and then neither action runs.
                if (odabraniScanBtn == 1) {
                    if(skenirano!= null)
                        PopuniArtiklPoslijeOdabira(skenirano);

                } else if (odabraniScanBtn == 2) {
                    if(skenirano != null)
                        UsporediArtikle(skenirano);
                }

                skeniram = false;
                break;

            case 99:

                if (resultCode == 2) {
                    String skl = data.getExtras().getString("spremnik");
                    skl.matches("");
                }
                break;

            // Handles the result of the stock list picker started with request code 52.
            case 52:
                // Result code 2 carries the chosen entry key. Any other result closes the
                // fragment, because no stock entry was picked.
                if (resultCode == 2) {
                    String kljuc = data.getExtras().getString("kljuc_ulaz");
                    // A key is accepted only when it is 36 characters long, the length of the
                    // standard string form of a UUID.
                    if (!(kljuc.matches("")) && kljuc.length() == 36) {
                        kljucUlaz = kljuc;
                        VratiPodatkeUlaza();
                    }
                } else {
                   //nije odabran artikl
                    FinishFragment();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Shows the scanned code and checks it with stock loading enabled, so a valid article then
     * triggers PreuzimanjeLagera through the success observer.
     */
    private void PopuniArtiklPoslijeOdabira(String code) {
        unosBCArtikl.setText(code);
        saProvjeromLagera = true;
        showLoader("");
        artikliViewModel.provjeriSifruArtikla(code);


    }

    /**
     * The check result is used only to colour and fill lblRezultatSken; the selected article and
     * the line are not changed.
     */
    private void UsporediArtikle(String code) {
        usporediArtikle = true;
        showLoader("Provjera artikla sa servera..." );
        artikliViewModel.provjeriSifruArtikla(code);

    }

    /**
     * Used after a line or stock entry is loaded, to fetch the article's second-unit data. No
     * stock load starts and focus does not change.
     */
    private void zapocniProvjeruDrugeJMJ(String code){
        provjeraJMJ2 = true;
        showLoader("Provjera podataka artikla..");
        artikliViewModel.provjeriSifruArtikla(code);
    }

    /**
     * Shows the second-unit row when the article has a unit name and a factor above 0.001, and
     * otherwise hides the row if it is showing. It ends by converting any first-unit quantity
     * already typed.
     */
    private void provjeriDruguJMJ(ArtiklRow a) {

        if (!TextUtils.isEmpty(a.jmj2) && a.faktor_jmj2 > 0.001) {
            layoutDrugaJmj.setVisibility(View.VISIBLE);
            txtKolicinaJmj2.setText(a.jmj2);
            txtKolicina2.setText("");
            faktorDrugaJmj = a.faktor_jmj2;
        } else {
            if (layoutDrugaJmj.getVisibility() == View.VISIBLE) {
                txtKolicinaJmj2.setText("");
                txtKolicina2.setText("");
                layoutDrugaJmj.setVisibility(View.GONE);
            }
        }
        RacunajOdKolicine();
    }

    /**
     * Converts the first-unit quantity into the second unit by dividing by the factor. Example: 12
     * with factor 4 gives kol2 = 3, which is passed through funkcije.zaokruzi with 7 and written
     * to the second field.
     */
    private void RacunajOdKolicine() {
        if (stopCalc) {
            return;
        }
        // An empty field leaves the other field untouched, so clearing one quantity does not clear
        // the other.
        if (faktorDrugaJmj <= 0) {
            return;
        }
        if (TextUtils.isEmpty(txtKolicina.getText().toString())) {
            return;
        }
        double kol = 0,kol2=0;
        try {
            kol = Double.parseDouble(txtKolicina.getText().toString());
            // Values above 99999 are treated as input errors, for example a scanned barcode
            // landing in the quantity field, and the field is cleared.
            if (kol > 99999.0) {
                Toast.makeText(context, "Netočna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                txtKolicina.setText("");
                txtKolicina.requestFocus();
                return;
            }
        } catch (NumberFormatException nfe) {
            Toast.makeText(context, "Neispravan format količine!", Toast.LENGTH_SHORT).show();
            txtKolicina.requestFocus();
            return;
        }

        // stopCalc stays set while the other field is written, so its watcher does not convert the
        // value straight back.
        stopCalc = true;
        kol2 = kol / faktorDrugaJmj;
        txtKolicina2.setText(String.valueOf(funkcije.zaokruzi(kol2, 7)));
        stopCalc = false;
    }

    /**
     * Converts the second-unit quantity into the first unit by multiplying by the factor. Example:
     * 2.5 with factor 4 gives 10.
     */
    private void RacunajOdKolicine2() {
        if (stopCalc) {
            return;
        }
        if (faktorDrugaJmj <= 0) {
            return;
        }
        if (TextUtils.isEmpty(txtKolicina2.getText().toString())) {
            return;
        }
        double kol=0,kol2=0;
        try {
            kol = Double.parseDouble(txtKolicina2.getText().toString());
            if (kol > 99999.0) {
                Toast.makeText(context, "Netočna količina u drugoj jedinici mjere. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                txtKolicina2.setText("");
                txtKolicina2.requestFocus();
                return;
            }
        } catch (NumberFormatException nfe) {
            Toast.makeText(context, "Neispravan format količine u drugoj jedinici mjere!", Toast.LENGTH_SHORT).show();
            txtKolicina2.requestFocus();
            return;
        }
        stopCalc = true;
        kol2 = kol * faktorDrugaJmj;
        txtKolicina.setText(String.valueOf(funkcije.zaokruzi(kol2, 7)));
        stopCalc = false;

    }


    /**
     * Reloads the fragment for new parameters without re-creating it, using the same start-path
     * choice as onViewCreated. The views must already exist, and kljucUlaz must not be null
     * because it is compared with equals.
     */
    public void LoadStavkaUnos(int tipzapisa, String dokument, String stavka, String ulazkljuc, String artikl, double potrebnakolicina,int ulazkljuc_robno, int ulazstavka_robno, int skladiste_ulaz) {

        this.tipIzlaz = tipzapisa;
        this.dokumentId = dokument;
        this.stavkaId = stavka;
        this.artiklSifra = artikl;
        this.kljucUlaz = ulazkljuc;
        potrebnaKolicina = potrebnakolicina;
        netisKljuc = ulazkljuc_robno;
        netisStavka = ulazstavka_robno;
        skladiste = skladiste_ulaz;

        if (stavkaId != null && !(stavkaId.equals(""))) {
            if(TextUtils.isEmpty(artiklSifra)) {
                artiklSifra = VratiSifruArtikla();
            }
            if(TextUtils.isEmpty(artiklSifra)) {
                VratiPodatkeStavke();
            } else {
                PreuzimanjeLagera();
            }

        } else {
            if (!kljucUlaz.equals("")) {
                VratiPodatkeUlaza();
            } else {
                NoviUnos();
            }
        }
    }

    /**
     * Clears all fields and saves the document's company and organisational unit as default
     * filters for the stock list. Outside simple mode it then opens that list at once with request
     * code 52.
     */
    private void NoviUnos() {

        lblMessage.setText("");
        lblRezultatSken.setText("");

        txtOpisArtikl.setText("");
        txtArtikl.setText("");
        txtObiljezje.setText("");
        txtOpisSpremnik.setText("");
        txtKolicina.setText("");
        txtKolicina2.setText("");
        txtKolicinaJmj.setText("");
        txtKolicinaJmj2.setText("");
        txtRaspolozivo.setText("");
        txtRaspolozivoJmj.setText("");
        ParameterUtils putils = new ParameterUtils(context);

        // The defaults for this filter tag are added before the document values overwrite the
        // company and unit entries.
        putils.AddDefaultParametersLager(FILTER_LAGER_OZNAKA);
        DatabaseHelper dh = new DatabaseHelper(context);
        try {
            Cursor cur = dh.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A  WHERE A.id=" + sqlText(dokumentId) + " ");
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                int default_poduzece = cur.getInt(cur.getColumnIndexOrThrow("poduzece"));
                int default_ojedinica = cur.getInt(cur.getColumnIndexOrThrow("org_jedinica"));

                putils.saveParametar("filter_default_poduzece", FILTER_LAGER_OZNAKA, String.valueOf(default_poduzece), WorkContext.workKorisnik.getSifra());
                putils.saveParametar("filter_default_ojedinica", FILTER_LAGER_OZNAKA, String.valueOf(default_ojedinica), WorkContext.workKorisnik.getSifra());

            }
            cur.close();
        } catch (Exception e) {
            Toast.makeText(context, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dh.close();
        }

        // In simple mode no picker opens; the user types or scans a code instead.
        if(!jednostavanUnos) {

            Intent j = new Intent(context, LagerStvarni.class);
            j.putExtra("trazi", 1);
            j.putExtra("filterLagerOznaka", FILTER_LAGER_OZNAKA);
            if (artiklSifra != null && !artiklSifra.equals("")) {
                j.putExtra("artiklSifra", artiklSifra);
            }
            if (skladiste > 0) {
                j.putExtra("skladiste", skladiste);
            }
            j.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(j, 52);
        }

    }

    /**
     * The typed code is checked rather than artiklSifra, so a code edited just before saving is
     * still verified.
     */
    private void provjeriPrijeZapisa() {
        provjeraPrijeZapisa = true;
        showLoader("Provjera artikla sa servera..");
        artikliViewModel.provjeriSifruArtikla(unosBCArtikl.getText().toString());
    }

    /**
     * Runs the same check as saving, with the delete flag set, so a confirmed article leads to the
     * delete confirmation dialog.
     */
    private void provjeriPrijeBrisanja() {
        provjeraPrijeBrisanja = true;
        showLoader("Provjera artikla sa servera..");
        artikliViewModel.provjeriSifruArtikla(unosBCArtikl.getText().toString());
    }


    /**
     * Validates the input, reads the available stock for the entry, writes the line locally and
     * starts sync. It then closes the fragment or offers to continue. Early returns skip the sync;
     * a write that throws is reported and sync still starts.
     */
    private void ZapisStavkeStavke() {

        lblMessage.setText("");

        // A missing container is only a warning and does not stop the save.
        if (TextUtils.isEmpty(nSpremnik) && !funkcije.pubPostavke.getUcitajSveArtikle())
            Toast.makeText(context, "UPOZORENJE: Nepostojeći spremnik!", Toast.LENGTH_SHORT).show();

        if (kljucUlaz.equals("")) {
            Toast.makeText(context, "Nije odabran nit jedan artikl iz skladišta. Prekid zapisa podataka!", Toast.LENGTH_LONG).show();
            return;
        }

        // nartikl is checked before the database step, so a failed or missing article lookup
        // blocks the save.
        if (nartikl <= 0) {
            Toast.makeText(context, "Nepostojeća šifra artikla. Prekid zapisa podataka!", Toast.LENGTH_LONG).show();
            return;
        }

        boolean uspjesnoZapisan = false;
        DatabaseHelper dh = new DatabaseHelper(context);
        try {
            String dt = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(dt);
            Date datum = new Date();

            String novostavkaId = "";

            String obilj = txtObiljezje.getText().toString();
            String kol = txtKolicina.getText().toString();
            double kolicina = 0;
            double kolicinaraspolozivo = 0;
            try {
                kolicina = Double.parseDouble(kol);
                if (kolicina > 99999.0) {
                    Toast.makeText(context, "Netočna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                    txtKolicina.setText("");
                    txtKolicina.requestFocus();
                    return;
                }
            } catch (NumberFormatException nfe) {
                Toast.makeText(context, "Neispravan format količine!", Toast.LENGTH_SHORT).show();
                txtKolicina.requestFocus();
                return;
            }

            // Sums every other row of this stock entry, leaving out the line being edited.
            // Example: an entry of 10, another pending issue of -3 and this line's old -2 give 7,
            // so editing this line to 6 is compared against 7.
            String sql = "SELECT A.kljuc_ulaz, A.Spremnik, MIN(A.id) AS id, MAX(A.artikl) AS artikl, MAX(A.obiljezje) AS obiljezje, MIN(A.datum) AS datum, SUM(A.kolicina) AS kolicina, MAX(S.interni_broj) AS interni_broj, MAX(S.opis) AS opis_spremnik, MAX(R.artikl) AS artikl_sifra, MAX(R.naziv) AS artikl_naziv, MAX(A.spremnik) AS spremnik, MAX(A.skladiste) AS skladiste FROM wm_dokumenti_stavke A " +
                    "LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik INNER JOIN artikli R ON R.id=A.artikl WHERE A.kljuc_ulaz=" +
                    sqlText(kljucUlaz) + " AND A.id <>" + sqlText(stavkaId) + " AND (A.ulaz_izlaz=0 OR " +
                    "   (A.ulaz_izlaz IN (1,2) AND IFNULL(A.preneseno,0) = 0)) " +
                    "GROUP BY A.kljuc_ulaz  ";
            Cursor cur = dh.VratiPodatkeRaw(sql);

            if (cur != null && cur.getCount() > 0) {

                cur.moveToFirst();
                kolicinaraspolozivo = cur.getDouble(cur.getColumnIndexOrThrow("kolicina"));
                // A shortfall only produces a warning; the save goes ahead with the entered
                // quantity.
                if (kolicinaraspolozivo < kolicina)
                    Toast.makeText(context, "UPOZORENJE: Raspoloživa količina je " + String.valueOf(kolicinaraspolozivo) + ".", Toast.LENGTH_SHORT).show();


                // The article, container and warehouse saved come from the stock entry rows, not
                // from the typed code.
                nartikl = cur.getInt(cur.getColumnIndexOrThrow("artikl"));
                nSpremnik = cur.getString(cur.getColumnIndexOrThrow("Spremnik"));
                int skladisteStavke = cur.getInt(cur.getColumnIndexOrThrow("skladiste"));

                cur.close();

                novostavkaId = stavkaId;
                // Outgoing quantities are stored as negative values
                kolicina = kolicina * -1;

                // Rows are written with ulaz_izlaz 2 and preneseno 0, the same state the
                // availability queries count as pending. An edited line is therefore sent again by
                // the next sync.
                if (stavkaId != null && !(stavkaId.equals(""))) {

                    dh.UpdatePodatke("wm_dokumenti_stavke",
                            new String[]{"kljuc_ulaz", "Spremnik" ,"obiljezje", "artikl", "kolicina", "ulaz_izlaz", "dat_uno", "netis_kljuc", "netis_stavka", "preneseno", "korisnik", "skladiste", "st_mjtroska", "st_poztroska"},
                            new String[]{kljucUlaz, nSpremnik, obilj, String.valueOf(nartikl), String.valueOf(kolicina),   "2", sdf.format(datum),   String.valueOf(netisKljuc), String.valueOf(netisStavka), "0", funkcije.pubKorisnik, String.valueOf(skladisteStavke), funkcije.ReplaceStringNull(mjestoTroska), funkcije.ReplaceStringNull(pozicijaTroska)},
                            "id=?", new String[]{stavkaId});

                } else {
                    // A new line gets a random UUID as its id, and the document id is stored with
                    // it.
                    novostavkaId = UUID.randomUUID().toString();
                    // An insert result of -1 is turned into an exception, so the catch shows the
                    // error and the save counts as failed.
                    if (dh.ZapisiPodatke("wm_dokumenti_stavke",
                            new String[]{"id", "kljuc_ulaz", "Spremnik", "obiljezje", "datum", "artikl", "kolicina", "ulaz_izlaz", "dat_uno", "netis_kljuc", "netis_stavka", "dokument_id", "preneseno", "korisnik", "skladiste", "st_mjtroska", "st_poztroska"},
                            new String[]{novostavkaId, kljucUlaz, nSpremnik, obilj, sdf.format(datum), String.valueOf(nartikl), String.valueOf(kolicina), "2", sdf.format(datum), String.valueOf(netisKljuc), String.valueOf(netisStavka), funkcije.ReplaceStringNull(dokumentId), "0", funkcije.pubKorisnik, String.valueOf(skladisteStavke), funkcije.ReplaceStringNull(mjestoTroska), funkcije.ReplaceStringNull(pozicijaTroska)}) == -1)
                        throw new IllegalStateException("Greška kod zapisa stavke.");
                    // From here on, further saves from this screen update this row instead of
                    // inserting another.
                    stavkaId = novostavkaId;

                }
                lblMessage.setText("ZAPISANO");
                uspjesnoZapisan = true;

            } else {
                // No pending or entry rows match the key, so nothing is written.
                if (cur != null) {
                    cur.close();
                }
                Toast.makeText(context, "Ne postojeći artikl", Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            uspjesnoZapisan = false;
        } finally {
            dh.close();
        }

        // Sync starts even when the write failed, so any earlier pending lines are still sent.
        StartSyncToNetis();

        if (uspjesnoZapisan) {
            // Outside simple mode the user chooses between staying on the form (Nastavi) and
            // closing it (Gotovo). In simple mode the fragment closes right away.
            if (!jednostavanUnos) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Zapis podataka");
                builder.setMessage("Podaci su uspješno zapisani. \n");
                builder.setPositiveButton("Nastavi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("Gotovo", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        FinishFragment();
                    }
                });
                builder.show();
            } else {
                FinishFragment();
            }
        }
    }

    /**
     * Deleting happens only when the user picks Da; Ne just cancels the dialog.
     */
    private void confirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Želite obrisati ovaj podatak?")
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        BrisanjeStavkeStavke();
                    }
                })
                .setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Marks the line as deleted, starts the delete sync and closes the fragment.
     */
    private void BrisanjeStavkeStavke() {

        lblMessage.setText("");
        lblRezultatSken.setText("");

        // Only a saved line has a row to mark, so a line that was never saved is rejected.
        if (stavkaId == null || stavkaId.equals("")) {
            Toast.makeText(context, "Brisati se mogu samo postojeće stavke. Prekid brisanja podataka!", Toast.LENGTH_LONG).show();
            return;
        }

        DatabaseHelper dh = new DatabaseHelper(context);
        try {

            // Item is marked as deleted, the sync service removes it
            dh.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET ulaz_izlaz=7 WHERE id=" + sqlText(stavkaId) + " ");


        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                return;
        } finally {
            dh.close();
        }
        Toast.makeText(context, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();
        // The messenger lets the service's reply reach onReceiveResult, which shows it as a toast.
        Intent intent = new Intent(context, SyncIntentService.class);
        SyncMessageHandler mHandler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(mHandler);
        intent.putExtra("handler", messenger);
        intent.setAction("hr.talronor.warehouse.action.STAVKEDELETE");
        getActivity().startService(intent);
        FinishFragment();
    }

    /**
     * Refreshes server stock for the article, then reloads the fields on the main thread. Without
     * a network connection it falls back to VratiPodatkeStavke, which reads only the local
     * database.
     */
    private void PreuzimanjeLagera() {
        rezultatPoruka = "";

        if (!InternetChecker.isNetworkAvaliable(context)) {
            Toast.makeText(context,"Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            VratiPodatkeStavke();
            return;
        }

        // SkladisteAkcije.VratiLager does the network work, so it runs on a separate thread and
        // the handler brings control back to the main thread.
        Runnable runnable = new Runnable() {
            @Override public void run() {

                new RequestServer();
                SkladisteAkcije skl = new SkladisteAkcije(context);
                rezultatPoruka = skl.VratiLager(artiklSifra, "", String.valueOf(skladiste));

                // kljucUlaz is replaced only when a code was requested and the server named a
                // stock entry; otherwise the previous key stays.
                if(!TextUtils.isEmpty(artiklSifra)) {
                    if(!TextUtils.isEmpty(skl.getKljucUlazArtikl())) {
                        kljucUlaz = skl.getKljucUlazArtikl();
                    }
                }
                handler.sendEmptyMessage(0);
            }
        };

        showLoader("Vraćanje stanja artikala sa servera ...");
        Thread mythread = new Thread(runnable);
        mythread.start();

    }

    /**
     * Reads the article code of the saved line and, as a side effect, its warehouse into
     * skladiste. On an error it returns the code read so far, which is empty if the first query
     * failed.
     */
    private String VratiSifruArtikla() {

        String artikl = "";

        DatabaseHelper dh = new DatabaseHelper(context);
        try {
            artikl = dh.VratiKljucString("SELECT R.artikl AS artikl FROM wm_dokumenti_stavke A  INNER JOIN artikli R ON R.id=A.artikl" +
                    " WHERE A.id=" + sqlText(stavkaId) + " ");

            String skladisteStr = dh.VratiKljucString("SELECT A.skladiste AS skladiste FROM wm_dokumenti_stavke A  WHERE A.id=" + sqlText(stavkaId) + " ");
            if(!TextUtils.isEmpty(skladisteStr)) {
                skladiste = Integer.parseInt(skladisteStr);
            }

        } catch (Exception e) {
            Toast.makeText(context, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
            return artikl;
        } finally {
            dh.close();
        }

        return artikl;

    }

    /**
     * Fills the form from the saved line. kljucUlaz is cleared first, so if the row is missing
     * StanjeRaspolozivo reports that there is no stock.
     */
    private void VratiPodatkeStavke() {

        kljucUlaz = "";
        txtKolicina.setText("");

        DatabaseHelper dh = new DatabaseHelper(context);
        try {
            Cursor cur = dh.VratiPodatkeRaw("SELECT A.*, S.interni_broj, R.artikl AS artikl_sifra, R.jmj, S.opis AS spremnik_opis,R.naziv AS artikl_naziv FROM wm_dokumenti_stavke A  " +
                    "LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik INNER JOIN artikli R ON R.id=A.artikl WHERE A.id=" + sqlText(stavkaId) + " ");

            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();

                String artiklSifra = cur.getString(cur.getColumnIndexOrThrow("artikl_sifra"));
                String skladisteStr = cur.getString(cur.getColumnIndexOrThrow("skladiste"));
                if(!TextUtils.isEmpty(skladisteStr)) {
                    skladiste = Integer.parseInt(skladisteStr);
                }
                kljucUlaz = cur.getString(cur.getColumnIndexOrThrow("kljuc_ulaz"));
                // In simple mode the article of a saved line becomes fixed: the code field is
                // disabled and the scan and search buttons are hidden.
                if(!jednostavanUnos) {
                    txtArtikl.setText(artiklSifra);
                } else {
                    unosBCArtikl.setText(artiklSifra);
                    unosBCArtikl.setEnabled(false);
                    btnScan.setVisibility(View.GONE);
                    btnTraziArtikl.setVisibility(View.GONE);
                }
                txtOpisArtikl.setText(cur.getString(cur.getColumnIndexOrThrow("artikl_naziv")));
                String spremnikOpis = cur.getString(cur.getColumnIndexOrThrow("spremnik_opis"));

                txtOpisSpremnik.setText(spremnikOpis);
                txtObiljezje.setText(cur.getString(cur.getColumnIndexOrThrow("obiljezje")));

                // Issues are stored as negative values and shown as positive ones. Example: a
                // stored -5 appears as 5.0.
                double kolicina = cur.getDouble(cur.getColumnIndexOrThrow("kolicina"));
                kolicina = kolicina * -1;
                txtKolicina.setText(String.valueOf(kolicina));

                nartikl = cur.getInt(cur.getColumnIndexOrThrow("artikl"));
                nSpremnik = cur.getString(cur.getColumnIndexOrThrow("Spremnik"));

                netisKljuc = cur.getInt(cur.getColumnIndexOrThrow("netis_kljuc"));
                netisStavka = cur.getInt(cur.getColumnIndexOrThrow("netis_stavka"));

                String jmj = cur.getString(cur.getColumnIndexOrThrow("jmj"));
                dokumentId = cur.getString(cur.getColumnIndexOrThrow("dokument_id"));

                txtRaspolozivoJmj.setText(jmj);
                txtKolicinaJmj.setText(jmj);
                // The line's own cost place and position are loaded, and ucitajMTPT selects them
                // in the spinners.
                mjestoTroska = cur.getString(cur.getColumnIndexOrThrow("st_mjtroska"));
                pozicijaTroska = cur.getString(cur.getColumnIndexOrThrow("st_poztroska"));

                cur.close();
                ucitajMTPT();
                if(jednostavanUnos) {
                    txtKolicina.requestFocus();
                }

                // Starts the second-unit lookup after the cursor is closed. The answer arrives
                // later, in the success observer.
                zapocniProvjeruDrugeJMJ(artiklSifra);
            } else if (cur != null) {
                cur.close();
            }

            // The available quantity shown here already includes this line's own pending quantity.
            StanjeRaspolozivo(dh);
            txtKolicina.requestFocus();

            // Forces the soft keyboard open and selects the quantity, so typing replaces the old
            // value.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            txtKolicina.selectAll();


        } catch (Exception e) {
            Toast.makeText(context, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
            return;
        } finally {
            dh.close();

        }

    }

    /**
     * Selects the spinner items whose ids match the loaded cost place and position, ignoring case.
     * Empty or unmatched values leave the current selection as it is.
     */
    private void ucitajMTPT() {

        if (mtPoStavkama) {
            if (!TextUtils.isEmpty(mjestoTroska)) {
                for(int i=0;i<mtList.size();i++) {
                    SpinnerItem selObj = (SpinnerItem) spMTroska.getItemAtPosition(i);
                    if (selObj != null) {
                        if(selObj.id.equalsIgnoreCase(mjestoTroska)) {
                            spMTroska.setSelection(i);
                            break;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(pozicijaTroska)) {
                for(int i=0;i<ptList.size();i++) {
                    SpinnerItem selObj = (SpinnerItem) spPTroska.getItemAtPosition(i);
                    if (selObj != null) {
                        if(selObj.id.equalsIgnoreCase(pozicijaTroska)) {
                            spPTroska.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the line sync action in SyncIntentService. The service's reply comes back through
     * onReceiveResult.
     */
    private void StartSyncToNetis() {

        Intent intent = new Intent(context, SyncIntentService.class);
        SyncMessageHandler mHandler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(mHandler);
        intent.putExtra("handler", messenger);
        intent.setAction("hr.talronor.warehouse.action.STAVKESYNC");
        getActivity().startService(intent);

    }

    /**
     * Prepares a new line from a stock entry. stavkaId is cleared so the next save inserts a row,
     * and the cost place and position default to the document's values.
     */
    private void VratiPodatkeUlaza() {

        stavkaId = "";
        txtKolicina.setText("");

        String spremnikOpis = "";

        DatabaseHelper dh = new DatabaseHelper(context);
        try {
            Cursor curD = dh.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A  WHERE A.id=" + sqlText(dokumentId) + " ");
            if (curD != null && curD.getCount() > 0) {
                curD.moveToFirst();
                mjestoTroska = curD.getString(curD.getColumnIndexOrThrow("mjtroska"));
                pozicijaTroska = curD.getString(curD.getColumnIndexOrThrow("poztroska"));
            }
            curD.close();

            // Only the entry row (ulaz_izlaz 0) of the key supplies the article, container, mark
            // and unit.
            Cursor cur = dh.VratiPodatkeRaw("SELECT A.*, S.interni_broj, R.artikl AS artikl_sifra, R.naziv AS artikl_naziv, S.opis AS spremnik_opis, R.jmj " +
                    "FROM wm_dokumenti_stavke A  " +
                    "LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik " +
                    "INNER JOIN artikli R ON R.id=A.artikl " +
                    "WHERE A.kljuc_ulaz=" + sqlText(kljucUlaz) + " AND ulaz_izlaz = 0 LIMIT 1");
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                // Set while the article field is written by code, so the focus listener does not
                // start a server check.
                skeniram = true;
                String artiklSifra = cur.getString(cur.getColumnIndexOrThrow("artikl_sifra"));
                if(!jednostavanUnos) {
                    txtArtikl.setText(artiklSifra);
                } else {
                    unosBCArtikl.setText(artiklSifra);
                }

                txtOpisArtikl.setText(cur.getString(cur.getColumnIndexOrThrow("artikl_naziv")));
                spremnikOpis = cur.getString(cur.getColumnIndexOrThrow("spremnik_opis"));
                String spremnikSifra = cur.getString(cur.getColumnIndexOrThrow("interni_broj"));

                txtOpisSpremnik.setText(spremnikOpis);
                txtObiljezje.setText(cur.getString(cur.getColumnIndexOrThrow("obiljezje")));

                nartikl = cur.getInt(cur.getColumnIndexOrThrow("artikl"));
                nSpremnik = cur.getString(cur.getColumnIndexOrThrow("Spremnik"));

                // netis keys passed in by the caller take precedence; they are taken from the
                // entry row only when netisKljuc is 0.
                if(netisKljuc == 0) {
                    netisKljuc = cur.getInt(cur.getColumnIndexOrThrow("netis_kljuc"));
                    netisStavka = cur.getInt(cur.getColumnIndexOrThrow("netis_stavka"));
                }

                String jmj = cur.getString(cur.getColumnIndexOrThrow("jmj"));

                txtRaspolozivoJmj.setText(jmj);
                txtKolicinaJmj.setText(jmj);


                cur.close();

                if(jednostavanUnos) {
                    txtKolicina.requestFocus();
                }

                zapocniProvjeruDrugeJMJ(artiklSifra);
            } else if (cur != null) {
                cur.close();
            }

            ucitajMTPT();
            StanjeRaspolozivo(dh);

        } catch (Exception e) {
            Toast.makeText(context, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
            return;
        } finally {
            dh.close();
        }

        // Reached only when no exception occurred.
        skeniram = false;

    }

    /**
     * Shows the available quantity for kljucUlaz and returns it. Example: an entry of 10 and a
     * pending issue of -3 show 3 decimals of 7.
     */
    private double StanjeRaspolozivo(DatabaseHelper dh) {
        double kolicina = 0;

        if (kljucUlaz.equals("")) {
            txtRaspolozivo.setText("");
            txtRaspolozivoJmj.setText("");
            Toast.makeText(context, "Ne postoji lager za ovu šifru.", Toast.LENGTH_LONG).show();
        } else {

            // Rows moved to another key (prebaceno_na_kljuc above 0) are left out. Issue rows
            // count only until they are marked as transferred.
            String sql = "SELECT SUM(A.kolicina) AS kolicina FROM wm_dokumenti_stavke A WHERE A.kljuc_ulaz = " + sqlText(kljucUlaz) + " AND IFNULL(A.prebaceno_na_kljuc,0)<=0 AND (A.ulaz_izlaz=0 OR " +
                    "   (A.ulaz_izlaz IN (1,2) AND IFNULL(A.preneseno,0) = 0)) ";
            Cursor cur = dh.VratiPodatkeRaw(sql);

            if (cur != null) {

                cur.moveToFirst();
                kolicina = cur.getDouble(cur.getColumnIndexOrThrow("kolicina"));
                cur.close();

            }
            txtRaspolozivo.setText(String.valueOf(funkcije.zaokruzi(kolicina, 3)));

        }

        return kolicina;

    }


    /**
     * Builds a quoted SQL literal with its quotes escaped. String.valueOf turns null into the text
     * null, which is then quoted like any other value.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Clears the article identity and the stock key so a new scan starts with nothing selected.
     * The quantity fields are left unchanged.
     */
    private void IsprazniPolja() {

        artiklSifra = "";
        nartikl = 0;
        kljucUlaz = "";
        txtRaspolozivo.setText("");
        txtRaspolozivoJmj.setText("");
        txtOpisSpremnik.setText("");
        txtObiljezje.setText("");
        txtOpisArtikl.setText("");

    }

    /**
     * Shows the text the sync service sent back through the messenger; message.obj must not be
     * null.
     */
    @Override
    public void onReceiveResult(Message message) {

        Toast.makeText(context, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }

}
