package hr.talronor.warehouse.pilana.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.NumberInputCheck;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SkladisteItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.pilana.data.PilanaTrupac;
import hr.talronor.warehouse.pilana.sifarnici.TrupciPlociceSifarnik;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * UI callbacks and the lookup thread share state through fields. tmpSelectedTrupac is the log
 * being edited. rbrStavkaSpecifikacije is the saved line number. rezultatPoruka is the text the
 * handler shows after a server lookup.
 */
public class TrupciObradaUnosFragment extends BaseFragment implements SyncMessageHandler.AppReceiver{
    int scanbutton = 0;
    private AlertDialog progressDialog;
    private Handler handler;
    String rezultatPoruka = "";
    /**
     * Line number stored in stavke_paketa.stavka_rbr. A value of 0 means a new line is being
     * created; on the first save ZapisStavke replaces it with the next free number.
     */
    int rbrStavkaSpecifikacije = 0;
    /**
     * GUID of the specification. It is matched against specifikacija.spec_GUID,
     * specifikacija_paketi.spec_kljuc and stavke_paketa.stavka_kljuc_spec, so all three tables tie
     * their rows to this text value.
     */
    String dokumentId = "";
    String tipDokumenta = "D";
    String smjenaSpecifikacija = "";
    /**
     * Server key of the specification (spec_kljuc_server), read by UcitajSpecifikaciju. When it is
     * above 0, BrisanjeStavke marks the packet row with status 7 instead of deleting it.
     */
    int prebacenoNaKljucNetis = 0;
    Spinner spUlazSkladiste;
    /**
     * Entry warehouse code from the specification header. It preselects spUlazSkladiste and is the
     * fallback in ZapisStavke. VratiDetaljeTrupca parses it as an integer when the loaded log has
     * no entry warehouse.
     */
    String ulaznoSkladiste = "";

    EditText colPlocica;
    EditText unosRedniBroj;
    Button btnTraziPlocica, btnScanPlocica;
    /**
     * True while the barcode scanner is open, so the focus listener on colPlocica does not start a
     * server lookup meanwhile. onActivityResult clears it again.
     */
    boolean skeniram;

    TextView detaljPromjer, detaljOpisPlocica,
            detaljKolicina, detaljJmj, detaljKlasa,
            detaljDrvo, detaljDuzina, detaljDatum,detaljIzlazSkladiste;

    PilanaTrupac tmpSelectedTrupac;

    private static final int REQUEST_CAMERA = 1;
    private static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    Context mcontext;
    private OnStavkaUnosFinsihedListener mSUFListener;

    ArrayList<SpinnerItem> skladistaList;
    Spinner spKvaliteta;
    ArrayList<SpinnerItem> kvalitetaList;

    /**
     * Key under which NoviUnos stores default filter parameters. The picker and
     * FilterSettingsActivity receive the same key, so they read the same filter set.
     */
    public static final String FILTER_LAGER_OZNAKA = "12.TrupacObrada";
    private static final String filterDodatak = ".TrupacObrada";

    private static final String ARG_TIP = "tipdokumenta";
    private static final String ARG_DOKUMENT = "dokument";
    private static final String ARG_RBR = "stavka";

    public TrupciObradaUnosFragment() {

    }

    /**
     * Puts the three values in the arguments bundle so that onCreate can restore them when the
     * system recreates the fragment.
     */
    public static TrupciObradaUnosFragment newInstance(String tip,String dokument, int rbr) {
        TrupciObradaUnosFragment fragment = new TrupciObradaUnosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TIP, tip);
        args.putString(ARG_DOKUMENT, dokument);
        args.putInt(ARG_RBR, rbr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their initial values, so the fragment behaves as if a
        // new line were being entered.
        if (getArguments() != null) {
            tipDokumenta = getArguments().getString(ARG_TIP);
            dokumentId  = getArguments().getString(ARG_DOKUMENT);
            rbrStavkaSpecifikacije  = getArguments().getInt(ARG_RBR);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_trupci_obrada_unos, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // Created on the UI thread inside onViewCreated, so handleMessage runs there and may touch
        // views. Message 2 from the lookup thread means UcitajPlocicuIzJsona found a log; any
        // other value returns focus to the plate field. It dismisses progressDialog, so it expects
        // only messages sent after PreuzimanjePlociceSaServera has shown that dialog.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressDialog.dismiss();

                // If the local query in VratiDetaljeTrupca finds no saved line, the server log
                // already held in tmpSelectedTrupac is what gets displayed, and the plate inputs
                // stay enabled.
                if (msg.what == 2){VratiDetaljeTrupca(); }
                else{colPlocica.requestFocus(); }

                if (!TextUtils.isEmpty(rezultatPoruka)) {
                    Toast.makeText(mcontext, rezultatPoruka, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Checks camera permission up front; the scan button below launches CustomScannerActivity.
        verifyCameraPermissions(getActivity());

        detaljKolicina =  view.findViewById(R.id.detaljKolicina);
        detaljKlasa =  view.findViewById(R.id.detaljKlasa);
        detaljPromjer =  view.findViewById(R.id.detaljPromjer);
        detaljDrvo =  view.findViewById(R.id.detaljDrvo);
        detaljOpisPlocica =  view.findViewById(R.id.detaljOpisPlocica);
        detaljJmj =  view.findViewById(R.id.detaljJmj);
        detaljDuzina =  view.findViewById(R.id.detaljDuzina);
        detaljDatum =  view.findViewById(R.id.detaljDatum);
        detaljIzlazSkladiste =  view.findViewById(R.id.detaljIzlazSkladiste);
        detaljDatum.setText("");
        detaljIzlazSkladiste.setText("");

        colPlocica =    view.findViewById(R.id.colPlocica);
        colPlocica.setSingleLine(true);
        // When the field loses focus after typing, the plate check runs. It starts a server lookup
        // only when the text differs from the log already selected.
        colPlocica.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus && !skeniram) {
                    provjeriPlocicu(colPlocica.getText().toString());
                }
            }
        });
        btnTraziPlocica =    view.findViewById(R.id.btnTraziPlocica);
        btnTraziPlocica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoviUnos();
            }
        });

        btnScanPlocica =    view.findViewById(R.id.btnScanPlocica);
        btnScanPlocica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before starting the scanner so the focus change does not fire a lookup.
                // tmpSelectedTrupac is cleared so the scanned plate is looked up afresh.
                skeniram = true;
                tmpSelectedTrupac = null;
                try {
                    colPlocica.requestFocus();
                    scanbutton = 2;
                    Intent i = new Intent(mcontext, CustomScannerActivity.class);
                    startActivityForResult(i, IntentIntegrator.REQUEST_CODE);
                }
                catch (Exception ex) {
                    Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        unosRedniBroj =    view.findViewById(R.id.unosRedniBroj);
        spUlazSkladiste = view.findViewById(R.id.spUlazSkladiste);
        spKvaliteta = view.findViewById(R.id.spKvaliteta);
        // SetupPolja only clears the detail labels. UcitajSpecifikaciju must run next to fill the
        // spinners and the suggested line number, before VratiDetaljeTrupca selects spinner
        // entries for a saved line.
        SetupPolja();

        UcitajSpecifikaciju();

        if (rbrStavkaSpecifikacije>0){VratiDetaljeTrupca();}
    }

    private void SetupPolja() {
        BrisanjePolja();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mcontext is set here, before onCreate and onViewCreated use it. The host activity must
        // implement the listener, or attaching fails with a RuntimeException.
        mcontext = context;
        if (context instanceof OnStavkaUnosFinsihedListener) {
            mSUFListener = (OnStavkaUnosFinsihedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnStavkaUnosFinsihedListener");
        }
    }

    @Override
    public void onBackPressed() {

        // Pops the host activity's fragment back stack. It is also called after a successful save
        // and from FinishFragment.
        getActivity().getSupportFragmentManager().popBackStack();
    }


    public interface OnStavkaUnosFinsihedListener {
        void onStavkaUnosFinsihed(String tipdokumenta, String dokumentid, int rbrstavka);

    }

    /**
     * Forwards to the host listener. Unlike FinishFragment, it neither pops the back stack nor
     * hides the keyboard.
     */
    public void onStavkaUnosFinsihed(String tip, String dokument, int rbr) {
        if (mSUFListener != null) {
            mSUFListener.onStavkaUnosFinsihed(tip, dokument, rbr);
        }
    }
    @Override
    public void onReceiveResult(Message message) {
        // Shows message.obj as text, so the sender must put a non-null object there.
        Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard, pops this fragment, then reports the document type, GUID and
     * current line number to the host. mSUFListener is set in onAttach, so this relies on the
     * fragment having been attached.
     */
    private void FinishFragment(){
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
        onBackPressed();
        mSUFListener.onStavkaUnosFinsihed(tipDokumenta,dokumentId, rbrStavkaSpecifikacije);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_razrez_trupaca_unos, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Saving runs only after ProvjeraPrijeZapisa confirms that a log is selected and still
            // matches the typed plate.
            case R.id.action_zapis:
                if (ProvjeraPrijeZapisa()) {
                    ZapisStavke();
                }
                return true;
            case R.id.action_deletestavka:
                // Deletion is offered only for a saved line, that is, one whose line number is
                // above 0.
                if (rbrStavkaSpecifikacije>0){confirmDialog();}
                return true;
            case R.id.action_filtersettings:
                if (!TextUtils.isEmpty(FILTER_LAGER_OZNAKA)) {
                    Intent i = new Intent(this.mcontext,
                            FilterSettingsActivity.class);
                    i.putExtra("filterIZVOR", FILTER_LAGER_OZNAKA);
                    startActivityForResult(i, 17);
                }

                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the quality list from the shared code table. Only entries with ind 14 whose dodatno
     * text contains "T" are kept, each with its code as id and naziv as label, and the list is
     * sorted with SpinnerItem.SpinnerIdComparator. The table is loaded through setContext only
     * when it is empty.
     */
    private void PopuniSpinnerKvaliteta() {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {OstaleSifreContent.setContext(mcontext); }
        kvalitetaList = new ArrayList<>();
        for (OstaloSifraItem si : OstaleSifreContent.OSTALESIFRE.values()) {

            boolean ok = false;
            if(si.getInd()==14){
                if(!TextUtils.isEmpty(si.getDodatno())) {
                    if (si.getDodatno().contains("T")) {ok=true;}
                }
            }

            if(ok){kvalitetaList.add(new SpinnerItem(String.valueOf(si.getSifra()), si.getNaziv(), ""));}
        }

        Collections.sort(kvalitetaList, SpinnerItem.SpinnerIdComparator);
        if (spKvaliteta != null) {
            // The adapter is built from kvalitetaList in the same order, so spinner positions
            // match list indexes; ZapisStavke and SelektirajKvalitetuSpinner rely on this.
            ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(mcontext, R.layout.custom_simple_spinner_item, kvalitetaList.toArray() );
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spKvaliteta.setAdapter(adapter);

        }
    }
    /**
     * Selects the first adapter item whose id equals value, ignoring case, so value "a" matches id
     * "A". With no match, the current selection stays.
     */
    private void SelektirajKvalitetuSpinner(Spinner spinner,String value)
    {
        for(int i=0;i<kvalitetaList.size();i++)
        {
            SpinnerItem it = ((SpinnerItem)spinner.getItemAtPosition(i));
            if (it!=null) {
                if (it.id.equalsIgnoreCase(value)) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Lists the warehouses of the given company and organisational unit. Each item's id is the
     * warehouse code and its third field is the warehouse record id. After binding, the
     * specification's entry warehouse is selected when one is known.
     */
    private void PopuniSpinnerSkladiste(int poduzece, int ojedinica) {
        if (PoduzeceContent.SKLADISTA.isEmpty()) {PoduzeceContent.setContext(mcontext); }
        skladistaList = new ArrayList<>();
        for (SkladisteItem si : PoduzeceContent.SKLADISTA.values()) {
            if(si.getPoduzece() == poduzece && si.getOJedinica() == ojedinica){
                skladistaList.add(new SpinnerItem(String.valueOf(si.getSkladiste()), si.getNaziv(), String.valueOf(si.getId())));
            }
        }

        Collections.sort(skladistaList, SpinnerItem.SpinnerIdComparator);
        if (spUlazSkladiste != null) {
            ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(mcontext, R.layout.custom_simple_spinner_item, skladistaList.toArray() );
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spUlazSkladiste.setAdapter(adapter);
            if (!TextUtils.isEmpty(ulaznoSkladiste)){
                SelektirajSkladisteSpinner(spUlazSkladiste,ulaznoSkladiste);
            }
        }
    }
    /**
     * Same lookup as SelektirajKvalitetuSpinner, but over skladistaList. The value is a warehouse
     * code such as the one in ulaznoSkladiste.
     */
    private void SelektirajSkladisteSpinner(Spinner spinner, String value)
    {
        for(int i=0;i<skladistaList.size();i++)
        {
            SpinnerItem it = ((SpinnerItem)spinner.getItemAtPosition(i));
            if (it!=null) {
                if (it.id.equalsIgnoreCase(value)) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result from TrupciPlociceSifarnik. Result code 3 carries the chosen log as JSON plus its
        // GUID, and the log is shown only when the GUID has 36 characters, the length of the
        // textual UUID form. Any other result code, including a cancelled picker, closes this
        // fragment.
        if (requestCode == 41 ) { //TrupciPlociceSifarnik
            if (resultCode == 3) {
                Bundle extras = data.getExtras();
                String plocicaGUID = extras.getString("trupac_guid");
                String tmpTrupac = extras.getString("trupac_json");
                Gson gson = new Gson();
                // The parsed log replaces tmpSelectedTrupac even when the GUID test below fails;
                // it is then held but not displayed.
                tmpSelectedTrupac = gson.fromJson(tmpTrupac,PilanaTrupac.class);

                if (!TextUtils.isEmpty(plocicaGUID) && plocicaGUID.length() == 36) {
                    VratiDetaljeTrupca();
                }
            }
            else{FinishFragment();}
        }
        // Scanner result. A null parse result or null contents leaves the field unchanged, and
        // skeniram is cleared in every case.
        if (requestCode == IntentIntegrator.REQUEST_CODE) { //skener popunjava plocicu
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result == null) { skeniram = false; }
            else {
                String plocica = result.getContents();
                if (plocica != null) { PopuniPlocicuPoslijeOdabira(plocica);}
                skeniram = false;
            }
        }
    }

    /**
     * Puts the scanned text into the plate field and runs the plate check, which starts the server
     * lookup when needed.
     */
    private void PopuniPlocicuPoslijeOdabira(String skenPlocica) {
        colPlocica.setText(skenPlocica);
        if (!provjeriPlocicu(skenPlocica)) {
            colPlocica.requestFocus();
            Toast.makeText(mcontext, "Nepostoje\u0107i trupac (plo\u010dica).", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the specification header for dokumentId and fills the shift, server key and entry
     * warehouse fields, then the suggested line number and both spinners. A company or unit of 0
     * falls back to the global values in funkcije. When no header row exists, none of this is
     * filled and the spinners are not populated.
     */
    private void UcitajSpecifikaciju()
    {
        smjenaSpecifikacija = "";
        prebacenoNaKljucNetis = 0;
        DatabaseHelper dh = new DatabaseHelper(mcontext);
        Cursor crs = null;
        try {
            crs = dh.VratiPodatkeRaw("SELECT * FROM specifikacija A  WHERE A.spec_GUID=" + sqlTekst(dokumentId) + " ");
            if (crs !=null) {
                if (crs.getCount() > 0) {
                    crs.moveToFirst();
                    int spec_kljuc = crs.getInt(crs.getColumnIndexOrThrow("id"));
                    String spec_datum = crs.getString(crs.getColumnIndexOrThrow("spec_datum"));
                    int statusSpec = crs.getInt(crs.getColumnIndexOrThrow("statusSpec"));
                    smjenaSpecifikacija = crs.getString(crs.getColumnIndexOrThrow("spec_smjena"));
                    prebacenoNaKljucNetis = crs.getInt(crs.getColumnIndexOrThrow("spec_kljuc_server"));
                    ulaznoSkladiste = crs.getString(crs.getColumnIndexOrThrow("spec_skladiste"));
                    int trupacPoduzece = crs.getInt(crs.getColumnIndexOrThrow("spec_poduzece"));
                    if (trupacPoduzece == 0){trupacPoduzece = funkcije.pubPoduzece;}
                    int trupacOJedinica = crs.getInt(crs.getColumnIndexOrThrow("spec_org_jedinica"));
                    if (trupacOJedinica == 0){trupacOJedinica = funkcije.pubOJ;}

                    // The cursor is closed before OdrediRbrTrupca runs its own query on the same
                    // helper.
                    crs.close();

                    int newRBR = OdrediRbrTrupca(dh);
                    unosRedniBroj.setText(String.valueOf(newRBR));


                    PopuniSpinnerSkladiste(trupacPoduzece, trupacOJedinica);
                    PopuniSpinnerKvaliteta();

                }
            }
        } catch (Exception ex) {
            Toast.makeText(mcontext, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (crs != null) {crs.close();}
            dh.close();
        }
    }
    /**
     * Returns the highest stavka_novi_rbr among this document's lines plus one, counting missing
     * values as 0. Example: stored numbers 3, null and 7 give a maximum of 7 and a result of 8.
     */
    private int OdrediRbrTrupca(DatabaseHelper dh)
    {
        int sljedeciRbrStavke = 0;

        String strSQLRBR = "SELECT MAX(IFNULL(stavka_novi_rbr,0)) AS max_rbr " +
                "FROM stavke_paketa " +
                "WHERE stavka_kljuc_spec=" + sqlTekst(dokumentId);
        int max_rbr= dh.VratiKljucInt(strSQLRBR);
        sljedeciRbrStavke = max_rbr + 1;
        return sljedeciRbrStavke;
    }
    /**
     * Clears the detail labels only; the plate field, line number and spinners keep their values.
     */
    private void BrisanjePolja() {

        detaljOpisPlocica.setText("");
        detaljPromjer.setText("");
        detaljKlasa.setText("");
        detaljDrvo.setText("");
        detaljKolicina.setText("");
        detaljPromjer.setText("");
        detaljDuzina.setText("");
        detaljDatum.setText("");
        detaljIzlazSkladiste.setText("");

    }
    /**
     * Starts picking a new log. It drops the current selection and saves the specification's
     * company and unit as default filters for the current user under FILTER_LAGER_OZNAKA. It then
     * opens TrupciPlociceSifarnik with request code 41, passing the GUIDs of packets already on
     * this document as a JSON string array in vecDodaniTrupci.
     */
    private void NoviUnos() {
        tmpSelectedTrupac = null;
        BrisanjePolja();

        ParameterUtils pUtils = new ParameterUtils(mcontext);
        pUtils.AddDefaultParametersLager(FILTER_LAGER_OZNAKA);
        int trupacPoduzece = 0;
        int trupacOJedinica = 0;

        DatabaseHelper dh = new DatabaseHelper(mcontext);
        try {
            Cursor crs = dh.VratiPodatkeRaw("SELECT * FROM specifikacija A  WHERE A.spec_GUID=" + sqlTekst(dokumentId) + " ");
            if (crs !=null) {
                if (crs.getCount() > 0) {
                    crs.moveToFirst();
                    trupacPoduzece = crs.getInt(crs.getColumnIndexOrThrow("spec_poduzece"));
                    trupacOJedinica = crs.getInt(crs.getColumnIndexOrThrow("spec_org_jedinica"));
                    pUtils.saveParametar("filter_default_poduzece", FILTER_LAGER_OZNAKA,String.valueOf(trupacPoduzece),WorkContext.workKorisnik.getSifra());
                    pUtils.saveParametar("filter_default_ojedinica", FILTER_LAGER_OZNAKA,String.valueOf(trupacOJedinica),WorkContext.workKorisnik.getSifra());
                }
            }
            crs.close();
        } catch (Exception ex) {
            Toast.makeText(mcontext, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dh.close();
        }

        // The result arrives in onActivityResult under request code 41.
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings a running picker instance forward instead of
        // starting another.
        Intent i = new Intent(mcontext, TrupciPlociceSifarnik.class);
        i.putExtra("trazi", 1);
        i.putExtra("filterLagerOznaka",FILTER_LAGER_OZNAKA);

        ArrayList<String> vecDodaniTrupci = new ArrayList<>();
        vecDodaniTrupci = UcitajPlociceIzDokumenta();
        Gson gson = new Gson();
        String jsonVecDodaniTrupci = gson.toJson(vecDodaniTrupci);
        i.putExtra("vecDodaniTrupci",jsonVecDodaniTrupci );

        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(i, 41);
    }

    /**
     * Collects the non-empty pak_GUID values of this document's specifikacija_paketi rows. A row
     * that fails to read is skipped. A failing query shows a toast and returns what was collected
     * so far.
     */
    private ArrayList<String> UcitajPlociceIzDokumenta()
    {
        ArrayList<String> vecDodaniTrupci = new ArrayList<>();
        DatabaseHelper dh = new DatabaseHelper(mcontext);
        try {
            Cursor crs = dh.VratiPodatkeRaw("SELECT o.pak_GUID" +
                    " FROM specifikacija_paketi o" +
                    " WHERE o.spec_kljuc=" + sqlTekst(dokumentId) + "   ");

            while (crs.moveToNext()) {
                try {
                    String pak_GUID = crs.getString(crs.getColumnIndexOrThrow("pak_GUID"));
                    if (!TextUtils.isEmpty(pak_GUID)) {
                        vecDodaniTrupci.add(pak_GUID);
                    }
                } catch (Exception ignored) {
                    ignored.getMessage();
                }
            }
            crs.close();

        } catch (Exception ex) {Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();}
        finally {dh.close();}

        return vecDodaniTrupci;
    }

    /**
     * Saves the selected log. Quality comes from the spinner, or from the log itself when the
     * selected id is empty; the entry warehouse comes from the spinner, starting from the header
     * value. The typed line number must pass funkcije.UpisanaKolicinaOk, otherwise the field is
     * cleared and nothing is written. A line counts as new only when rbrStavkaSpecifikacije is 0
     * and no packet row with this document and GUID exists; otherwise the existing rows are
     * updated.
     */
    private void ZapisStavke(){
        DatabaseHelper dh = new DatabaseHelper(mcontext);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            SpinnerItem selekcijaKvalitete = kvalitetaList.get(spKvaliteta.getSelectedItemPosition());
            String kvaliteta = "";
            if (selekcijaKvalitete != null){kvaliteta = selekcijaKvalitete.id;}
            if (TextUtils.isEmpty(kvaliteta)){kvaliteta = tmpSelectedTrupac.getKvaliteta();}

            String ulazSkladiste = ulaznoSkladiste;//defaultno sko je upisano u specifikaciji
            SpinnerItem selekcijaSkladisteUlaz = skladistaList.get(spUlazSkladiste.getSelectedItemPosition());
            if (selekcijaSkladisteUlaz != null){ulazSkladiste = selekcijaSkladisteUlaz.id;}

            int noviRBR = 0;

            NumberInputCheck nbrCheck = funkcije.UpisanaKolicinaOk(unosRedniBroj.getText().toString());
            if (nbrCheck.isOk() == false){
                if(!TextUtils.isEmpty(nbrCheck.getPoruka())){Toast.makeText(mcontext, nbrCheck.getPoruka(), Toast.LENGTH_SHORT).show();}
                else{Toast.makeText(mcontext, "Neispravan redni broj. Upi\u0161ite ponovo.", Toast.LENGTH_SHORT).show();}
                unosRedniBroj.setText("");
                unosRedniBroj.requestFocus();
                return;
            }
            noviRBR =  (int)nbrCheck.getNumber();

            String pak_guid = tmpSelectedTrupac.getPak_guid();
            int pak_kljuc = 0;
            String strSQL = "SELECT kljuc FROM specifikacija_paketi WHERE spec_kljuc=" + sqlTekst(dokumentId) + " AND pak_GUID=" + sqlTekst(pak_guid);
            pak_kljuc = dh.VratiKljucInt(strSQL);
            // Example: stavka_rbr values 1, 2 and 5 give a new line number of 6. CAST compares the
            // values as integers, so text "10" ranks above "9".
            if (rbrStavkaSpecifikacije==0 && pak_kljuc ==0) {
                rbrStavkaSpecifikacije = dh.VratiKljucInt("SELECT MAX(CAST(stavka_rbr AS INT )) AS max_rbr FROM stavke_paketa WHERE stavka_kljuc_spec=" + sqlTekst(dokumentId))+1;
                tmpSelectedTrupac.setStavka_specifikacija(rbrStavkaSpecifikacije);
                if (!TextUtils.isEmpty(pak_guid)){
                    // A result above 0 is taken as the new packet row key and becomes
                    // stavka_kljuc_paket of the detail row. The log's id_nase is stored as the
                    // plate number.
                    long rezultatSpremanja = ZapisiTrupac(dh,pak_guid,sdf.format(currentTime), tmpSelectedTrupac.getId_nase(),ulazSkladiste);

                    if (rezultatSpremanja>0){
                        ZapisiTrupacDetalj(dh, rezultatSpremanja, "TOB","I", kvaliteta, tmpSelectedTrupac.getDuzina(),tmpSelectedTrupac.getM3(),1,noviRBR);
                        Toast.makeText(mcontext, "Podaci su zapisani.", Toast.LENGTH_SHORT).show();

                        // Leaves the screen without calling the host listener, unlike
                        // FinishFragment.
                        onBackPressed();
                    }
                    else{
                        Toast.makeText(mcontext, "Gre\u0161ka kod zapisa trupca " + tmpSelectedTrupac.getId_nase()+".", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                else {
                    Toast.makeText(mcontext, "Trupac nema ispravnu oznaku na serveru (GUID). Zapis nije dozvoljen.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else{
                String[] colsWrite = {"paket_ulaz_skladiste"};
                String[] valsWrite = {ulazSkladiste};
                String[] whereArgs = {dokumentId, tmpSelectedTrupac.getPak_guid()};
                // The match is on this document and pak_GUID, so only this document's
                // specifikacija_paketi row gets the new entry warehouse.
                dh.UpdatePodatke("specifikacija_paketi", colsWrite, valsWrite, "spec_kljuc=? AND pak_GUID=?", whereArgs);

                // The line-number update matches stavka_kljuc_paket against the log's getKljuc
                // value, so every detail row of that packet gets the typed number.
                String[] colsWriteStavka = {"stavka_novi_rbr"};
                String[] valsWriteStavka = {String.valueOf(noviRBR)};
                String[] whereArgsStavka = {String.valueOf(tmpSelectedTrupac.getKljuc())};
                dh.UpdatePodatke("stavke_paketa", colsWriteStavka, valsWriteStavka, "stavka_kljuc_paket=?", whereArgsStavka);

                Toast.makeText(mcontext, "Podaci su a\u017eurirani.", Toast.LENGTH_SHORT).show();

                onBackPressed();
            }
        }
        catch (Exception ex) {Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();}
        finally {dh.close();}

    }

    /**
     * Inserts the packet row for the selected log into specifikacija_paketi with statusPak 0, type
     * 1 and year "0". It copies the counter, certificate, exit warehouse, server key and quality
     * from tmpSelectedTrupac, and the cjrazred value goes into paket_osobina. The plate goes into
     * paket_interni_broj, which VratiDetaljeTrupca reads back as the barcode, and datum is the
     * current time as yyyy-MM-dd HH:mm:ss.
     */
    private long ZapisiTrupac(DatabaseHelper dh, String guid, String datum, String plocica, String ulazSkladiste){
        long rezultatSpremanja = 0;
        String brojilo = String.valueOf(tmpSelectedTrupac.getBrojac());

        String _spec_kljuc = dokumentId;

        rezultatSpremanja =dh.ZapisiPodatke("specifikacija_paketi",
                new String[] {"pak_GUID","spec_kljuc","godina","brojac","paket","barkod","paket_certifikat","statusPak","paket_skladiste","paket_osobina","paket_suhoca","paket_lokacija","paket_opis","paket_interni_broj","paket_kljuc_server","paket_datum","paket_tip","paket_ulaz_skladiste","paket_kvaliteta_tablicno"},
                new String[] {guid,_spec_kljuc,"0",brojilo,"0","",tmpSelectedTrupac.getCertifikat(),"0", String.valueOf(tmpSelectedTrupac.getSkladiste()),tmpSelectedTrupac.getCjrazred(),"","","",plocica,String.valueOf(tmpSelectedTrupac.getKljucServer()),datum,"1", ulazSkladiste,tmpSelectedTrupac.getKvaliteta()});

        return rezultatSpremanja;
    }

    /**
     * Inserts the matching stavke_paketa row, keyed to the new packet row and this document. The
     * diameter goes into stavka_debljina and the length into stavka_duzina, which
     * VratiDetaljeTrupca reads back as promjer and duzina. stavka_rbr gets rbrStavkaSpecifikacije,
     * the number the screen later loads by, and stavka_novi_rbr gets the typed number.
     */
    private void ZapisiTrupacDetalj(DatabaseHelper dh, long paketKljuc, String dogadjaj, String UI, String kvaliteta,  int duzina, double m3, int brojpaketa, int noviRBR){

        dh.ZapisiPodatke("stavke_paketa",
                new String[] {"stavka_kljuc_paket","stavka_kljuc_spec","stavka_drvo","stavka_kvaliteta","stavka_debljina","stavka_sirina","stavka_duzina","stavka_dimenzija","stavka_komad","stavka_kubik","stavka_rbr","stavka_rbr_server",
                             "stavka_smjena","stavka_od_duzina","stavka_do_duzina","stavka_visina_plocice","stavka_sirina_plocice","stavka_artikl","stavka_cijena",
                             "stavka_dogadjaj","stavka_ui","stavka_do_duzina","stavka_novi_rbr"},

                new String[] {String.valueOf(paketKljuc),dokumentId,tmpSelectedTrupac.getDrvo(),kvaliteta, String.valueOf(tmpSelectedTrupac.getPromjer()),"0", String.valueOf(duzina),
                        "0", "1", String.valueOf(m3),String.valueOf(rbrStavkaSpecifikacije),"0",
                        smjenaSpecifikacija,"0","0","0","0",String.valueOf(tmpSelectedTrupac.getArtikl()),String.valueOf(tmpSelectedTrupac.getCijena()),
                        dogadjaj,UI,String.valueOf(brojpaketa),String.valueOf(noviRBR)});

    }
    /**
     * Loads saved line rbrStavkaSpecifikacije of this document from stavke_paketa, joined with its
     * specification header and packet row. It builds tmpSelectedTrupac from the row and fills the
     * labels and spinners. When no row matches, the log already held in tmpSelectedTrupac is shown
     * instead; with none at all, the fragment reports an unknown plate and closes.
     */
    private void VratiDetaljeTrupca()
    {
        BrisanjePolja();
        DatabaseHelper dh = new DatabaseHelper(mcontext);
        try
        {
            boolean uspostavljenaVeza = false;

            String strSQL = "SELECT a.*, k.id, k.specifikacija_kljuc, k.spec_smjena, k.spec_pozicija, k.spec_korisnik," +
                    "k.spec_poduzece, k.spec_org_jedinica, k.statusSpec, k.dogadaj," +
                    "o.paket_interni_broj,o.pak_GUID,o.godina,o.paket_certifikat,o.brojac,o.paket_skladiste,o.paket_ulaz_skladiste, o.paket_kljuc_server, o.paket_datum, o.kljuc, o.paket_tip " +
                    "FROM stavke_paketa a " +
                    "LEFT JOIN specifikacija k ON k.spec_GUID=a.stavka_kljuc_spec " +
                    "LEFT JOIN specifikacija_paketi o ON o.spec_kljuc=a.stavka_kljuc_spec and o.kljuc = a.stavka_kljuc_paket " +
                    "WHERE a.stavka_kljuc_spec=" + sqlTekst(dokumentId) + " AND a.stavka_rbr=" + rbrStavkaSpecifikacije + " AND o.statusPak<>7";

            Cursor crs = dh.VratiPodatkeRaw(strSQL);
            if (crs.getCount() > 0) {

                Integer id = 0;
                int kljuc = 0;
                int specifikacija_kljuc = 0;
                String guid = "";
                String smjena = "";
                double kubik = 0;
                int promjer = 0;
                int duzina = 0;
                String grupa = "";
                int do_duzina = 0;
                String datum = "";

                String korisnik = "";
                int poduzece = 0;
                int OJedinica = 0;

                int brojac = 0;
                int godina = 0;
                String certifikat = "";
                int skladiste = 0;
                int skladisteUlaz = 0;
                String statusStavka = "";
                String barkod = "";
                String dogadaj = "";
                String UI = "";
                int kljuc_server = 0;
                int log_create = 0;
                String drvo = "";
                String kvaliteta = "";
                int noviRbr = 0;


                // Each row overwrites tmpSelectedTrupac, so with several matches the last row
                // wins. A row that fails to read is skipped.
                while (crs.moveToNext()) {
                    try {

                        id = crs.getInt(crs.getColumnIndexOrThrow("id"));
                        kljuc =  crs.getInt(crs.getColumnIndexOrThrow("kljuc"));
                        specifikacija_kljuc =  crs.getInt(crs.getColumnIndexOrThrow("specifikacija_kljuc"));

                        smjena = crs.getString(crs.getColumnIndexOrThrow("stavka_smjena"));
                        String pozicija = crs.getString(crs.getColumnIndexOrThrow("spec_pozicija"));
                        kubik = funkcije.zaokruzi(crs.getDouble(crs.getColumnIndexOrThrow("stavka_kubik")),3);
                        datum = crs.getString(crs.getColumnIndexOrThrow("paket_datum"));

                        drvo = crs.getString(crs.getColumnIndexOrThrow("stavka_drvo"));
                        kvaliteta = crs.getString(crs.getColumnIndexOrThrow("stavka_kvaliteta"));
                        promjer = crs.getInt(crs.getColumnIndexOrThrow("stavka_debljina"));
                        duzina = crs.getInt(crs.getColumnIndexOrThrow("stavka_duzina"));
                        guid = crs.getString(crs.getColumnIndexOrThrow("pak_GUID"));

                        poduzece = crs.getInt(crs.getColumnIndexOrThrow("spec_poduzece"));
                        OJedinica = crs.getInt(crs.getColumnIndexOrThrow("spec_org_jedinica"));

                        godina = crs.getInt(crs.getColumnIndexOrThrow("godina"));
                        brojac = crs.getInt(crs.getColumnIndexOrThrow("brojac"));
                        statusStavka = crs.getString(crs.getColumnIndexOrThrow("statusSpec"));
                        skladiste = crs.getInt(crs.getColumnIndexOrThrow("paket_skladiste"));
                        skladisteUlaz = crs.getInt(crs.getColumnIndexOrThrow("paket_ulaz_skladiste"));
                        dogadaj = crs.getString(crs.getColumnIndexOrThrow("dogadaj"));
                        barkod = crs.getString(crs.getColumnIndexOrThrow("paket_interni_broj"));//plocica
                        korisnik = crs.getString(crs.getColumnIndexOrThrow("spec_korisnik"));
                        UI = crs.getString(crs.getColumnIndexOrThrow("stavka_ui"));
                        kljuc_server = crs.getInt(crs.getColumnIndexOrThrow("paket_kljuc_server"));
                        log_create = crs.getInt(crs.getColumnIndexOrThrow("paket_tip"));
                        certifikat = crs.getString(crs.getColumnIndexOrThrow("paket_certifikat"));

                        do_duzina = crs.getInt(crs.getColumnIndexOrThrow("stavka_do_duzina"));

                        noviRbr = crs.getInt(crs.getColumnIndexOrThrow("stavka_novi_rbr"));

                        // stavka je procitana iz baze, unos plocice se zakljucava
                        uspostavljenaVeza = true;

                        // Example: length 400 and diameter 35 give the group "400x35".
                        grupa = String.valueOf(duzina) + "x" + String.valueOf(promjer);

                        tmpSelectedTrupac = new PilanaTrupac(
                                kljuc,
                                "T",
                                godina,
                                poduzece,
                                OJedinica,
                                brojac,
                                id,
                                "",
                                "",
                                barkod,
                                guid,
                                specifikacija_kljuc,
                                rbrStavkaSpecifikacije,
                                statusStavka,
                                dogadaj,
                                datum,
                                skladiste,
                                smjena,
                                kubik,
                                drvo,
                                kvaliteta,
                                grupa,
                                duzina,
                                promjer,
                                0,
                                0.0,
                                guid,
                                "",
                                "",
                                0,
                                "",
                                "",
                                korisnik,
                                kljuc_server,
                                UI,
                                "",
                                log_create,
                                certifikat,
                                skladisteUlaz,
                                noviRbr
                        );

                    }

                    catch (Exception ex) {ex.getMessage();}
                }
            }
            crs.close();
            if (tmpSelectedTrupac != null) {
                colPlocica.setText(tmpSelectedTrupac.getId_nase());
                detaljPromjer.setText(tmpSelectedTrupac.getId_nase());
                detaljOpisPlocica.setText("");
                detaljDrvo.setText(tmpSelectedTrupac.getDrvo());
                detaljKlasa.setText(tmpSelectedTrupac.getKvaliteta());
                detaljKolicina.setText(funkcije.formatHRiznos(tmpSelectedTrupac.getM3(),true,3));
                detaljJmj.setText("m3");
                detaljDuzina.setText(String.valueOf(tmpSelectedTrupac.getDuzina()));
                detaljPromjer.setText(String.valueOf(tmpSelectedTrupac.getPromjer()));
                detaljIzlazSkladiste.setText(funkcije.getSkladisteOznaka(mcontext,tmpSelectedTrupac.getPoduzece(),tmpSelectedTrupac.getOrg_jedinica(),tmpSelectedTrupac.getSkladiste(),String.valueOf(tmpSelectedTrupac.getSkladiste())));
                detaljDatum.setText(tmpSelectedTrupac.getDatum());

                if (tmpSelectedTrupac.getArtikl() == 0) {
                    tmpSelectedTrupac.setArtikl(OdrediRbrTrupca(dh));
                }

                if(tmpSelectedTrupac.getNoviRbr()>0){unosRedniBroj.setText(String.valueOf(tmpSelectedTrupac.getNoviRbr()));}

                // Without its own entry warehouse, the log takes the header value, which must then
                // be a numeric code for parseInt.
                if (tmpSelectedTrupac.getSkladisteUlaz() == null || tmpSelectedTrupac.getSkladisteUlaz() == 0){
                    tmpSelectedTrupac.setSkladisteUlaz(Integer.parseInt(this.ulaznoSkladiste));
                }

                SelektirajSkladisteSpinner(spUlazSkladiste,String.valueOf(tmpSelectedTrupac.getSkladisteUlaz()));
                SelektirajKvalitetuSpinner(spKvaliteta,tmpSelectedTrupac.getKvaliteta());

                // A log shown without a saved line leaves the plate field and both buttons
                // enabled, so another log can still be chosen.
                if (uspostavljenaVeza) {
                    colPlocica.setEnabled(false);
                    btnTraziPlocica.setEnabled(false);
                    btnScanPlocica.setEnabled(false);
                }
            }
            else{
                Toast.makeText(mcontext, "Nepostoje\u0107i trupac (plo\u010dica).", Toast.LENGTH_LONG).show();
                FinishFragment();
            }
        }
        catch (Exception ex) {Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();}
        finally
        {
            dh.close();
        }
    }

    /**
     * Quotes a value for inline SQL with DatabaseUtils.sqlEscapeString, which wraps it in single
     * quotes and doubles the quotes inside. Example: a'b becomes 'a''b'. A null value becomes the
     * quoted text null.
     */
    private static String sqlTekst(String vrijednost)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(vrijednost));
    }

    private boolean ArrayContains(ArrayList<Integer> vrijednosti, int odabranaVrijednost)
    {
        boolean rezVal = false;
        for (int i : vrijednosti) {
            if (i == odabranaVrijednost){rezVal = true;break;}
        }
        return rezVal;
    }

    /**
     * Lets the host reuse this fragment for another document or line. A line above 0 is loaded
     * from the database; otherwise the picker opens for a new log. The specification header is not
     * read again here, so the spinners and shift keep the previously loaded values.
     */
    public void LoadStavkaUnos(String tip,String dokument, int rbr, int rezultatVracanjaPodataka) {

        tipDokumenta = tip;
        dokumentId = dokument;
        rbrStavkaSpecifikacije = rbr;
        SetupPolja();

        if (rbrStavkaSpecifikacije>0){VratiDetaljeTrupca();}
        else{
            NoviUnos();
        }
    }

    /**
     * Passes only when a log is selected and the plate field still names it. If the typed text
     * differs, provjeriPlocicu starts a new lookup that clears tmpSelectedTrupac at once, so the
     * second null test fails and focus returns to the field.
     */
    private boolean ProvjeraPrijeZapisa()
    {
        if(tmpSelectedTrupac == null){
            Toast.makeText(mcontext, "Nije odabran trupac (plo\u010dica)!", Toast.LENGTH_LONG).show();
            colPlocica.requestFocus();
            colPlocica.selectAll();
            return false;
        }
        if (!provjeriPlocicu(colPlocica.getText().toString()) || tmpSelectedTrupac == null) {
            Toast.makeText(mcontext, "Nepostoje\u0107i trupac (plo\u010dica)!", Toast.LENGTH_LONG).show();
            colPlocica.requestFocus();
            colPlocica.selectAll();
            return false;
        }
        return true;
    }
    /**
     * Asks before deleting. On yes it deletes and then closes through FinishFragment, so the host
     * is told about the line even after deletion.
     */
    private void confirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext)
                .setMessage("\u017Delite obrisati trupac?")
                .setPositiveButton("Da",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                BrisanjeStavke();
                                FinishFragment();
                            }
                        })
                .setNegativeButton("Ne",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.show();
    }
    /**
     * Empty text only moves focus back to the field. A server lookup starts when no log is
     * selected or the text differs from the selected log's plate, ignoring case. Every path
     * returns true; the lookup's outcome arrives later through handler.
     */
    boolean provjeriPlocicu(String plocica)
    {
        if (TextUtils.isEmpty(plocica)){colPlocica.requestFocus();}
        if (tmpSelectedTrupac==null || (!TextUtils.isEmpty(plocica) && !tmpSelectedTrupac.getId_nase().equalsIgnoreCase(plocica))) {PreuzimanjePlociceSaServera();}
        return true;
    }

    /**
     * Requires a non-empty plate and a network connection. The selection and labels are cleared
     * before the network test, so a failed test leaves nothing selected. The request runs on a new
     * thread while a cancellable progress dialog shows, and the thread reports back only through
     * handler: 2 for a found log, 0 otherwise.
     */
    private void PreuzimanjePlociceSaServera() {
        rezultatPoruka ="";
        if (TextUtils.isEmpty(colPlocica.getText().toString().trim())){
            Toast.makeText(mcontext, "Broj plo\u010dice ili barkod mora biti upisan.", Toast.LENGTH_SHORT).show();
            return;
        }

        tmpSelectedTrupac = null;
        BrisanjePolja();

        if (!InternetChecker.isNetworkAvaliable(mcontext)) {
            Toast.makeText(mcontext, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestServer rs = new RequestServer();
                String json = IzradiZahjev();
                // An empty request string means IzradiZahjev failed, and it is reported as a
                // lookup error.
                if (!json.equals("")) {
                    String wmResponse = rs.posaljiZahtjevPilana("#PILTRUPACPLO",json);
                    // The raw response is kept in rezultatPoruka first. UcitajPlocicuIzJsona
                    // replaces it with a readable message, but if parsing throws, the handler's
                    // toast shows the raw response.
                    rezultatPoruka = wmResponse;
                    try {
                        int rezultat = 0;
                        rezultat = UcitajPlocicuIzJsona(rezultatPoruka);
                        handler.sendEmptyMessage(rezultat);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(0);
                    }
                }
                else
                {
                    rezultatPoruka ="Gre\u0161ka kod vra\u0107anja trupaca sa servera.";
                    handler.sendEmptyMessage(0);
                }
            }
        };

        progressDialog = new SpotsDialog.Builder()
                .setContext(mcontext)
                .setCancelable(true)
                .setMessage("Vra\u0107anje plo\u010dice trupca sa servera ...")
                .build();

        progressDialog.show();
        new Thread(runnable).start();
    }
    /**
     * Runs on the lookup thread. It accepts only text starting with [ or {, parsed as
     * PilanaPrijenos. When getUspjesno is 1 and a log exists, it takes the first log of the first
     * specification and returns 2. Every other case returns 0 with the unknown-plate message,
     * because the final null test overwrites any earlier message.
     */
    private int UcitajPlocicuIzJsona(String strResponse)
    {
        tmpSelectedTrupac =null;
        if (strResponse != "" && (strResponse.startsWith("[") || strResponse.startsWith("{"))) {

            Gson gson = new Gson();
            PilanaPrijenos prMatProizvodi = gson.fromJson(strResponse, PilanaPrijenos.class);

            if(prMatProizvodi.getUspjesno() == 1){
                if (prMatProizvodi.getSpecifikacije().size() > 0) {
                    PilanaSpecifikacija wmSpec = prMatProizvodi.getSpecifikacije().get(0);
                    if (wmSpec.getTrupci().size() > 0) {
                        tmpSelectedTrupac = wmSpec.getTrupci().get(0);
                        rezultatPoruka = "Trupac u\u010ditan.";
                        return 2;
                    }
                }
            }
            else{
                rezultatPoruka = "Problem kod dohva\u0107anja trupca sa servera.";
            }
        }
        else{rezultatPoruka ="Gre\u0161ka 2 kod vra\u0107anja trupaca sa servera.";}
        if (tmpSelectedTrupac == null){rezultatPoruka ="NEPOSTOJE\u0106I TRUPAC (PLO\u010cICA)";}
        return 0;
    }

    /**
     * Builds the PILTRUPACPLO request from the global user, device, company and unit in funkcije.
     * It adds the trimmed plate text as the "plocica" filter when present, and any exception
     * yields an empty string.
     */
    private String IzradiZahjev()
    {
        String json ="";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("PILTRUPACPLO");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            if (!TextUtils.isEmpty(colPlocica.getText().toString().trim())) {zahtjev.setZahtjevFilter("plocica", colPlocica.getText().toString().trim());}

            Gson gsonX = new Gson();
            json = gsonX.toJson(zahtjev);
        }
        catch (Exception ex) {json="";}
        return json;
    }

    /**
     * Removes only a saved line that has a selected log. If the specification has a server key,
     * the packet row stays and statusPak is set to 7, which hides the line from
     * VratiDetaljeTrupca. Otherwise the packet row and its detail rows are deleted by the packet
     * key. The success toast sits in finally, so it follows any error toast.
     */
    private void BrisanjeStavke() {
        if(rbrStavkaSpecifikacije>0 && tmpSelectedTrupac !=null ) {
            DatabaseHelper dh = new DatabaseHelper(mcontext);
            try {
                if(prebacenoNaKljucNetis>0){
                    dh.IzvrsiUpitNoRet("UPDATE specifikacija_paketi SET statusPak=7 WHERE kljuc=" + tmpSelectedTrupac.getKljuc() + " ");
                }
                else {
                    dh.IzvrsiUpitNoRet("DELETE FROM specifikacija_paketi WHERE kljuc=" + tmpSelectedTrupac.getKljuc() + " ");
                    dh.IzvrsiUpitNoRet("DELETE FROM stavke_paketa WHERE stavka_kljuc_paket=" + tmpSelectedTrupac.getKljuc() + " ");
                }

            } catch (Exception ex) {
                Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
            } finally {
                dh.close();
                Toast.makeText(mcontext, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();
            }

        }
        else{Toast.makeText(mcontext, "Brisati se mogu samo postoje\u0107e stavke. Prekid brisanja podataka!", Toast.LENGTH_LONG).show();}
    }

    /**
     * Requests camera permission through ActivityCompat when it is not already granted.
     * REQUEST_CAMERA identifies the answer in the activity's permission callback.
     */
    public static void verifyCameraPermissions(Activity activity) {
        // Check if we have camera permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_CAMERA,
                    REQUEST_CAMERA
            );
        }
    }
}
