/*
 * Records how one sawmill log from a specification is cut into new logs and stores the result in
 * the local specifikacija_paketi and stavke_paketa tables. It works in the classic mode (tipRarzez
 * 0) or the veneer mode (1). A log can arrive from the scanner, from the picker screen answering
 * request 41, from a background server lookup that reports back through handler, or as virtual-log
 * JSON from the host, and every path fills the shared tmpSelectedTrupac. UcitajDetalje rebuilds
 * the screen from the database, splitting rows into the source log and the list of cut pieces
 * while it sums their volume and length. ZapisStavke writes the source row on the first save and
 * then the new pieces. The host activity must implement both nested listener interfaces, and it
 * gets control back through FinishFragment or the virtual-log request.
 */
package hr.talronor.warehouse.pilana.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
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
import hr.talronor.warehouse.pilana.data.TrupacArrayAdapter;
import hr.talronor.warehouse.pilana.sifarnici.TrupciPlociceSifarnik;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/**
 * Implements SyncMessageHandler.AppReceiver only to toast the text of received sync messages. All
 * other work is driven by view listeners, activity results and handler.
 */
public class RazrezTrupacaUnosFragment extends BaseFragment implements SyncMessageHandler.AppReceiver {
    /**
     * Argument keys written by newInstance and read back in onCreate. ARG_RBR holds the item
     * number, where 0 means a new item with no saved rows yet.
     */
    private static final String ARG_TIP = "tipdokumenta";
    private static final String ARG_DOKUMENT = "dokument";
    private static final String ARG_RBR = "stavka";
    private static final String ARG_TIPRAZREZ = "tip_razrez";
    private static final String ARG_VIRTRUPAC = "virt_trupac";
    /**
     * Created on the main thread in onViewCreated. The lookup thread posts result codes to it: 2
     * when the log loaded, 9 when it is already used, 0 when it was not found or the lookup
     * failed. It must exist before any lookup starts, because it also dismisses progressDialog.
     */
    private Handler handler;

    /**
     * Permission list passed to requestPermissions by verifyCameraPermissions, together with
     * REQUEST_CAMERA as the request code.
     */
    private static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    private static final int REQUEST_CAMERA = 1;
    /**
     * Key under which NoviUnos saves the default company and unit. The picker and the filter
     * settings screen receive it as their filter source.
     */
    public static final String FILTER_LAGER_OZNAKA = "12.Razrez";
    private static final String filterDodatak = ".Razrez";

    Context mcontext;
    /**
     * Set while a scan or picker search is open, so that colPlocica losing focus does not start a
     * server lookup for stale text. Every result path resets it.
     */
    boolean skeniram;
    int scanbutton = 0;

    private OnStavkaUnosFinsihedListener mSUFListener;
    private OnUnosVirtualTrupacListener unosVirtualTrupacListener;

    TrupacArrayAdapter adapter;
    EditText colPlocica;
    TextView detaljDrvo, detaljPromjer, detaljDuzinaSUM;
    TextView detaljOpisPlocica, detaljDuzina, detaljKlasa, detaljKolicina, detaljKolicinaSUM, detaljJmj;
    ListView lista;
    Spinner spKvaliteta, spSkladiste;
    Button btnDodajPlocica, btnTraziPlocica, btnScanPlocica;

    EditText unosNovaDuzina, colNovaPlocica, colNovPromjer;
    Switch switch2ili4,switchSamoStorno, switchJeOtpad;

    LinearLayout llZaFurnire;
    LinearLayout llZaRazdvajanje;
    LinearLayout linlayoutRazrez;

    /**
     * Totals of the piece rows loaded by UcitajDetalje. duzinaSUM drives the prefilled remaining
     * length and the length warnings before saving.
     */
    double m3SUM = 0;
    int duzinaSUM = 0;

    /**
     * The source log being cut, shared by every load path and by all writes. Null means nothing is
     * selected, and saving is then refused.
     */
    PilanaTrupac tmpSelectedTrupac;
    ArrayList<SpinnerItem> kvalitetaList;
    ArrayList<SpinnerItem> skladistaList;
    /**
     * Piece rows (stavka_ui U) of the current item, rebuilt by UcitajDetalje and shown in lista.
     * The adapter is built from this same list, so list positions index it directly.
     */
    ArrayList<PilanaTrupac> stavke;

    /**
     * Text of the last server lookup. It is written on the background thread and toasted by
     * handler when not empty.
     */
    String rezultatPoruka = "";
    /**
     * Warehouse for waste pieces, read from the OtpadRezanjeSkl parameter. ZapisStavke parses it
     * as an integer.
     */
    String skladisteOtpad = "";

    private AlertDialog progressDialog;

    /**
     * Item number (stavka_rbr) inside the specification. It stays 0 until the first save assigns
     * the next free number.
     */
    int rbrStavkaSpecifikacije = 0;
    String dokumentId = "";
    String tipDokumenta = "D";
    String smjenaSpecifikacija = "";
    String virtualniTrupac = "";
    /**
     * Server key of the specification. When it is above 0, deletions set statusPak to 7 instead of
     * removing rows.
     */
    int prebacenoNaKljucNetis = 0;
    int tipRarzez = 0; // 0 - klasičan 1 - za furnir
    /**
     * Input warehouse of the specification. It is written as paket_ulaz_skladiste of each new
     * piece unless the waste warehouse overrides it.
     */
    String ulaznoSkladiste = "";

    public RazrezTrupacaUnosFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the five values into arguments so they survive fragment recreation. An empty
     * virtulanitrupac means onViewCreated loads no virtual log.
     */
    public static RazrezTrupacaUnosFragment newInstance(String tipDokumenta, String dokumentId, int rbrStavka, int tiprazrez, String virtulanitrupac) {
        RazrezTrupacaUnosFragment fragment = new RazrezTrupacaUnosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TIP, tipDokumenta);
        args.putString(ARG_DOKUMENT, dokumentId);
        args.putInt(ARG_RBR, rbrStavka);
        args.putInt(ARG_TIPRAZREZ, tiprazrez);
        args.putString(ARG_VIRTRUPAC, virtulanitrupac);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the field defaults stay: document type D, an empty document, item 0
        // and the classic mode.
        if (getArguments() != null) {
            tipDokumenta = getArguments().getString(ARG_TIP);
            dokumentId = getArguments().getString(ARG_DOKUMENT);
            rbrStavkaSpecifikacije = getArguments().getInt(ARG_RBR);
            tipRarzez = getArguments().getInt(ARG_TIPRAZREZ);
            virtualniTrupac = getArguments().getString(ARG_VIRTRUPAC);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_razrez_trupaca_unos, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed first, because every message comes from a lookup thread that is only
                // started after progressDialog was shown.
                progressDialog.dismiss();

                // Code 2 means the log was loaded and is not yet used, so the details and any
                // saved cuts are reloaded. Code 3 only dismisses and toasts.
                if (msg.what == 2) {
                    UcitajDetalje();
                } else if (msg.what == 3) {
                } else if (msg.what == 9) {
                    // Code 9 means the log's GUID already exists in specifikacija_paketi. The
                    // selection was dropped on the lookup thread, and here the fields and plate
                    // text are cleared for another entry.
                    skeniram = false;
                    BrisanjePolja();
                    colPlocica.setText("");
                    colPlocica.requestFocus();
                } else {
                    //NOT FOUND
                    colPlocica.requestFocus();
                }
                if (!TextUtils.isEmpty(rezultatPoruka)) {
                    Toast.makeText(mcontext, rezultatPoruka, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Requests camera access up front so the scanner button can use the camera. The request
        // does not hold up the rest of the setup.
        verifyCameraPermissions(getActivity());

        // mcontext was set in onAttach, which runs before this method.
        ParameterUtils pu = new ParameterUtils(mcontext);
        skladisteOtpad = pu.getParametar("OtpadRezanjeSkl", "Trupci");


        detaljKolicina = view.findViewById(R.id.detaljKolicina);
        detaljKlasa = view.findViewById(R.id.detaljKlasa);
        detaljPromjer = view.findViewById(R.id.detaljPromjer);
        detaljDrvo = view.findViewById(R.id.detaljDrvo);
        detaljOpisPlocica = view.findViewById(R.id.detaljOpisPlocica);
        detaljJmj = view.findViewById(R.id.detaljJmj);
        detaljDuzina = view.findViewById(R.id.detaljDuzina);
        detaljDuzinaSUM = view.findViewById(R.id.detaljDuzinaSUM);
        detaljKolicinaSUM = view.findViewById(R.id.detaljKolicinaSUM);

        linlayoutRazrez = view.findViewById(R.id.linlayoutRazrez);

        llZaFurnire = view.findViewById(R.id.llZaFurnire);
        llZaRazdvajanje = view.findViewById(R.id.llZaRazdvajanje);

        colPlocica = view.findViewById(R.id.colPlocica);
        colPlocica.setSingleLine(true);
        // Leaving the plate field calls provjeriPlocicu, which contacts the server only when the
        // text differs from the selected log. While a scan or search is moving focus, skeniram
        // skips this.
        colPlocica.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !skeniram) {
                    provjeriPlocicu(colPlocica.getText().toString());
                }
            }
        });

        btnDodajPlocica = view.findViewById(R.id.btnDodajPlocica);
        btnDodajPlocica.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DodavanjeVirtualnePlocice();
            }
        });

        btnTraziPlocica = view.findViewById(R.id.btnTraziPlocica);
        btnTraziPlocica.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Flags a search before NoviUnos clears the fields and opens the picker, so the
                // focus change it causes does not start a lookup.
                skeniram = true;
                NoviUnos();
            }
        });

        btnScanPlocica = view.findViewById(R.id.btnScanPlocica);
        btnScanPlocica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skeniram = true;
                // Clears the selection so the scanned plate is looked up on the server even when
                // it matches the previous log.
                tmpSelectedTrupac = null;
                try {
                    colPlocica.requestFocus();
                    scanbutton = 2;
                    Intent intent = new Intent(mcontext, CustomScannerActivity.class);
                    // Started with IntentIntegrator's request code so that onActivityResult can
                    // decode the result with parseActivityResult.
                    startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);

                } catch (Exception ex) {
                    Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        lista = view.findViewById(R.id.listRazrezi);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes stavke directly. The popup then edits or deletes that
                // one piece.
                PilanaTrupac pt = stavke.get(i);
                UrediOdabraniRazrez(pt);
            }
        });

        colNovaPlocica = view.findViewById(R.id.colNovaPlocica);
        colNovPromjer =  view.findViewById(R.id.colNovPromjer);

        unosNovaDuzina = view.findViewById(R.id.unosNovaDuzina);
        unosNovaDuzina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opens the soft keyboard whenever the length field gains focus. Many paths move
                // focus here after a log is chosen.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        spKvaliteta = view.findViewById(R.id.spKvaliteta);

        switch2ili4 = view.findViewById(R.id.switch2ili4);

        switchJeOtpad = view.findViewById(R.id.switchJeOtpad);

        switchSamoStorno = view.findViewById(R.id.switchSamoStorno);
        // Storno-only mode creates no new log. The new label and diameter are cleared and locked,
        // and the length is set to the whole source log, so saving writes only the source row.
        switchSamoStorno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                colNovaPlocica.setEnabled(!isChecked);
                colNovPromjer.setEnabled(!isChecked);
                if (isChecked) {
                    colNovaPlocica.setText("");
                    colNovPromjer.setText("");

                    if (tmpSelectedTrupac != null) {
                        unosNovaDuzina.setText(String.valueOf(tmpSelectedTrupac.getDuzina()));
                    }
                }
            }
        });

        // Order matters here. Spinners are filled before SetupPolja clears the fields, and
        // UcitajSpecifikaciju must set stavke, the shift and the input warehouse before
        // UcitajDetalje or a save reads them.
        PopuniSpinnere();

        SetupPolja();

        UcitajSpecifikaciju();

        // A saved item is loaded from the database. A new item waits for a log from the scanner,
        // the picker or a server lookup.
        if (rbrStavkaSpecifikacije > 0) {
            UcitajDetalje();
        }

        // The virtual-log JSON is used once and then cleared, so a later view recreation of this
        // same instance does not select it again.
        if (!TextUtils.isEmpty(virtualniTrupac)) {
            UcitajVirtualniTrupac(virtualniTrupac);
            virtualniTrupac = "";
        }
    }

    /**
     * Shows the classic panel (new label and diameter) or the veneer panel (piece count and waste
     * switches), then clears all detail fields.
     */
    private void SetupPolja() {
        if (tipRarzez == 0) {
            llZaFurnire.setVisibility(View.GONE);
            llZaRazdvajanje.setVisibility(View.VISIBLE);
        } else {
            llZaFurnire.setVisibility(View.VISIBLE);
            llZaRazdvajanje.setVisibility(View.GONE);
        }

        BrisanjePolja();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;

        if (context instanceof OnStavkaUnosFinsihedListener) {
            mSUFListener = (OnStavkaUnosFinsihedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnStavkaUnosFinsihedListener");
        }

        if (context instanceof OnUnosVirtualTrupacListener) {
            unosVirtualTrupacListener = (OnUnosVirtualTrupacListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnUnosVirtualTrupacListener");
        }
    }

    @Override
    public void onBackPressed()  {
        getActivity().getSupportFragmentManager().popBackStack();
    }


    /**
     * Forwards to the host. The null check covers calls made before onAttach has stored the
     * listener.
     */
    public void onStavkaUnosFinsihed(String tipdokumeta, String dokument, int stavka) {
        if (mSUFListener != null) {
            mSUFListener.onStavkaUnosFinsihed(tipdokumeta, dokument, stavka);
        }
    }

    public void onUnosVirtualTrupac(String tipdokumeta, String dokument, int stavka, int tiprazrez, String virt_trupac) {
        if (unosVirtualTrupacListener != null) {
            unosVirtualTrupacListener.onUnosVirtualTrupac(tipdokumeta, dokument, stavka, tiprazrez, virt_trupac);
        }
    }

    @Override
    public void onReceiveResult(Message msg) {
        Toast.makeText(mcontext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the keyboard, pops this fragment, and only then tells the host which item finished.
     * The host therefore acts with this screen already off the back stack.
     */
    private void FinishFragment() {
        funkcije.hideKeyboardFrom(mcontext, unosNovaDuzina);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        onBackPressed();
        mSUFListener.onStavkaUnosFinsihed(tipDokumenta, dokumentId, rbrStavkaSpecifikacije);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_razrez_trupaca_unos, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Delete is offered only for a saved item (number above 0). A new item has nothing
            // stored to remove.
            case R.id.action_deletestavka:
                if (rbrStavkaSpecifikacije > 0) {
                    confirmDialog();
                }
                return true;

            case R.id.action_filtersettings:
                if (!TextUtils.isEmpty(FILTER_LAGER_OZNAKA)) {
                    Intent intent = new Intent(mcontext, FilterSettingsActivity.class);
                    intent.putExtra("filterIZVOR", FILTER_LAGER_OZNAKA);
                    // Opens the filter settings for the same key the picker uses, with request
                    // code 17. That code has no branch in onActivityResult.
                    startActivityForResult(intent, 17);
                }
                return true;

            case R.id.action_zapis:
                // Validation runs first and may clear the selection or refocus a field. Only a
                // passing check reaches the write.
                if (ProvjeraPrijeZapisa()) {
                    ZapisStavke();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the quality choices from the shared code list. It keeps only entries with ind 14
     * whose dodatno text contains the document type, so with type D an entry marked 'D,P' is kept.
     * The list is sorted by id, and ZapisStavke reads it by the spinner's selected position, so
     * list order and spinner order must stay the same.
     */
    private void PopuniSpinnere() {
        // Loads the shared code list on first use, when it is still empty.
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {
            OstaleSifreContent.setContext(mcontext);
        }
        kvalitetaList = new ArrayList<>();
        for (OstaloSifraItem osiItem : OstaleSifreContent.OSTALESIFRE.values()) {
            if (osiItem.getInd() == 14){
                if (!TextUtils.isEmpty(osiItem.getDodatno()) && osiItem.getDodatno().contains(tipDokumenta)) {
                    kvalitetaList.add(new SpinnerItem(String.valueOf(osiItem.getSifra()), osiItem.getNaziv(), ""));
                }
            }
        }

        Collections.sort(kvalitetaList, SpinnerItem.SpinnerIdComparator);

        if (spKvaliteta != null) {
            ArrayAdapter<Object> a = new ArrayAdapter<>(mcontext, R.layout.custom_simple_spinner_item, kvalitetaList.toArray());
            a.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spKvaliteta.setAdapter(a);
        }
    }

    /**
     * Lists the warehouses of one company and unit. The label gets a 'mark - ' prefix only when
     * the mark differs from the warehouse number, so warehouse 5 marked 5 shows just its name. The
     * item id is the warehouse number, which OpenItemPopup writes into paket_ulaz_skladiste.
     */
    private void PopuniSpinnerSkladiste(int PodId, int OjId) {
        if (PoduzeceContent.SKLADISTA.isEmpty()) {
            PoduzeceContent.setContext(mcontext);
        }

        skladistaList = new ArrayList<>();
        for (SkladisteItem item : PoduzeceContent.SKLADISTA.values()) {
            if (item.getPoduzece() == PodId && item.getOJedinica() == OjId) {
                String skl = "";
                if (!TextUtils.isEmpty(item.getOznaka()) && !item.getOznaka().equals(String.valueOf(item.getSkladiste()))) {
                    skl = item.getOznaka() + " - ";
                }
                skladistaList.add(new SpinnerItem(String.valueOf(item.getSkladiste()), skl + item.getNaziv(), String.valueOf(item.getId())));
            }
        }

        Collections.sort(skladistaList, SpinnerItem.SpinnerIdComparator);

        if (spSkladiste != null) {
            ArrayAdapter<Object> a = new ArrayAdapter<>(mcontext, R.layout.custom_simple_spinner_item, skladistaList.toArray());
            a.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spSkladiste.setAdapter(a);
        }
    }

    /**
     * Selects the first entry whose id equals the code, ignoring case. With no match the spinner
     * keeps its selection. The loop runs to kvalitetaList.size(), so the spinner passed in must
     * use an adapter built from that list.
     */
    private void SelektirajKvalitetuSpinner(Spinner spin, String tipKomL) {
        for(int i=0;i<kvalitetaList.size();i++){

            SpinnerItem spitem = (SpinnerItem)spin.getItemAtPosition(i);
            if (spitem != null){
                if(spitem.id.equalsIgnoreCase(tipKomL)){
                    spin.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Works the same way as the quality selector, but is bounded by skladistaList. The popup uses
     * it with the piece's input warehouse number.
     */
    private void SelektirajSkladisteSpinner(Spinner spin, String skl) {
        for(int i=0;i<skladistaList.size();i++){

            SpinnerItem spitem = (SpinnerItem)spin.getItemAtPosition(i);
            if (spitem != null){
                if(spitem.id.equalsIgnoreCase(skl)){
                    spin.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case IntentIntegrator.REQUEST_CODE:
                IntentResult result = null;
                result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                // A null result means the data was not a scan result. The search flag is reset so
                // later focus changes look up plates again.
                if (result == null) {
                    skeniram = false;
                    return;
                }

                String artikl = result.getContents();

                // A cancelled scan gives null contents and leaves the plate field unchanged.
                if (artikl != null) {
                    PopuniPlocicuPoslijeOdabira(artikl);
                }
                skeniram = false;
                break;

            // Result of the TrupciPlociceSifarnik picker opened by NoviUnos. Result code 3 carries
            // the chosen log as JSON, and any other code closes this entry screen.
            case 41:
                if (resultCode == 3) {
                    Bundle bundle = data.getExtras();
                    String pak_guid = bundle.getString("trupac_guid");
                    String trupacJson = bundle.getString("trupac_json");

                    Gson gson = new Gson();
                    // The picker's JSON replaces the selection and is tagged with the current mode
                    // before anything reads it.
                    tmpSelectedTrupac = gson.fromJson(trupacJson, PilanaTrupac.class);
                    tmpSelectedTrupac.setTipRazrez(tipRarzez);

                    // 36 is the length of a hyphenated UUID string. Any other value skips the
                    // reload and leaves the parsed log selected without redrawing the screen.
                    if (!TextUtils.isEmpty(pak_guid) && pak_guid.length() == 36) {
                        // Runs before the usage check. It reloads the saved rows of the current
                        // item and shows the picked log, and the check below may then discard it
                        // again.
                        UcitajDetalje();
                        if (tmpSelectedTrupac != null) {
                            if (!ProvjeriKoristenjePlocice(tmpSelectedTrupac.getPak_guid())) {
                                tmpSelectedTrupac = null;
                                BrisanjePolja();
                                colPlocica.setText("");
                                Toast.makeText(mcontext, "Trupac (pločica) je već iskorišen.", Toast.LENGTH_SHORT).show();
                                skeniram = false;
                                return;
                            }
                        }
                        skeniram = false;
                        unosNovaDuzina.requestFocus();
                        unosNovaDuzina.selectAll();
                    }

                } else {
                    // Any result code other than 3, including a cancelled picker, ends this entry
                    // through FinishFragment.
                    FinishFragment();
                }
                skeniram = false;
                break;
        }
    }

    /**
     * Returns true when no specifikacija_paketi row carries this GUID, which means the log is
     * still free to cut. A found key above 0 returns false, and so does an empty GUID. It runs on
     * the main thread and on the lookup thread, each call with its own DatabaseHelper.
     */
    private boolean ProvjeriKoristenjePlocice(String pakGuid) {
        if (!TextUtils.isEmpty(pakGuid)) {
            DatabaseHelper datlok = new DatabaseHelper(mcontext);
            int kljuc = datlok.VratiKljucInt("SELECT kljuc FROM specifikacija_paketi WHERE pak_GUID=" + DatabaseUtils.sqlEscapeString(pakGuid));
            if (kljuc > 0) {
                datlok.close();
                return false;
            } else {
                datlok.close();
                return true;
            }
        }
        return false;
    }

    private void PopuniPlocicuPoslijeOdabira(String scan) {
        // The scanned text goes into the plate field, and provjeriPlocicu then starts a server
        // lookup when it differs from the selected log. Because that method returns true on every
        // path, focus moves to the length field while the lookup runs.
        colPlocica.setText(scan);
        if (provjeriPlocicu(scan)) {
            unosNovaDuzina.requestFocus();
            unosNovaDuzina.selectAll();
        } else {
            colPlocica.requestFocus();
            Toast.makeText(mcontext, "Nepostojeći trupac (pločica).", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resets the list and header values, then reads the header row by spec_GUID. A company or unit
     * stored as 0 falls back to the global defaults before the warehouse list is built.
     * ulaznoSkladiste is not reset, so with no matching row it keeps its previous value.
     */
    private void UcitajSpecifikaciju() {
        smjenaSpecifikacija = "";
        prebacenoNaKljucNetis = 0;

        stavke = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(mcontext);
        Cursor cSpc = null;

        try {
            cSpc = databaseHelper.VratiPodatkeRaw("SELECT * FROM specifikacija A " +
                    " WHERE A.spec_GUID=" + "'" + dokumentId + "' ");

            if (cSpc != null && cSpc.getCount() > 0) {
                cSpc.moveToFirst();

                int kljucdok = cSpc.getInt(cSpc.getColumnIndexOrThrow("id"));
                String datum = cSpc.getString(cSpc.getColumnIndexOrThrow("spec_datum"));
                int dokstatus = cSpc.getInt(cSpc.getColumnIndexOrThrow("statusSpec"));
                // The shift is copied into every stavke_paketa row written later. The server key
                // decides between soft and hard deletion.
                smjenaSpecifikacija = cSpc.getString(cSpc.getColumnIndexOrThrow("spec_smjena"));
                prebacenoNaKljucNetis = cSpc.getInt(cSpc.getColumnIndexOrThrow("spec_kljuc_server"));
                ulaznoSkladiste = cSpc.getString(cSpc.getColumnIndexOrThrow("spec_skladiste"));

                int po = cSpc.getInt(cSpc.getColumnIndexOrThrow("spec_poduzece"));
                int pooj = po == 0 ? funkcije.pubPoduzece : po;
                int oj = cSpc.getInt(cSpc.getColumnIndexOrThrow("spec_org_jedinica"));
                int ooj = oj == 0 ? funkcije.pubOJ : oj;

                // Closed as soon as it has been read. The finally block only closes it again if it
                // is still open.
                cSpc.close();

                PopuniSpinnerSkladiste(pooj, ooj);
            }
        } catch (Exception ex) {
            Toast.makeText(mcontext, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (cSpc != null && !cSpc.isClosed()) {
                cSpc.close();
            }
            databaseHelper.close();
        }
    }

    /**
     * Clears the detail labels and the three input fields but not the plate field. Callers clear
     * the plate themselves when needed.
     */
    private void BrisanjePolja() {
        detaljOpisPlocica.setText("");
        detaljKlasa.setText("");
        detaljDrvo.setText("");
        detaljKolicina.setText("");
        detaljKolicinaSUM.setText("");
        detaljPromjer.setText("");
        detaljDuzina.setText("");
        detaljDuzinaSUM.setText("");
        unosNovaDuzina.setText("");
        colNovPromjer.setText("");
        colNovaPlocica.setText("");
    }

    /**
     * Starts a new item. It clears the selection, saves the specification's company and unit as
     * this user's default picker filter, and opens the log picker with request code 41. Typed
     * plate text is passed along as the picker's search value, and the answer arrives in
     * onActivityResult.
     */
    private void NoviUnos() {
        tmpSelectedTrupac = null;
        BrisanjePolja();

        ParameterUtils pu = new ParameterUtils(mcontext);
        pu.AddDefaultParametersLager(FILTER_LAGER_OZNAKA);

        DatabaseHelper databaseHelper = new DatabaseHelper(mcontext);
        try {
            Cursor cSpc = databaseHelper.VratiPodatkeRaw("SELECT * FROM specifikacija A " +
                    " WHERE A.spec_GUID=" + "'" + dokumentId + "' ");

            if (cSpc != null && cSpc.getCount() > 0) {
                cSpc.moveToFirst();
                int po = cSpc.getInt(cSpc.getColumnIndexOrThrow("spec_poduzece"));
                int oj = cSpc.getInt(cSpc.getColumnIndexOrThrow("spec_org_jedinica"));

                pu.saveParametar("filter_default_poduzece", FILTER_LAGER_OZNAKA, String.valueOf(po), WorkContext.workKorisnik.getSifra());
                pu.saveParametar("filter_default_ojedinica", FILTER_LAGER_OZNAKA, String.valueOf(oj), WorkContext.workKorisnik.getSifra());
            }
            cSpc.close();

        } catch (Exception ex) {
            Toast.makeText(mcontext, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            databaseHelper.close();
        }

        Intent intent = new Intent(mcontext, TrupciPlociceSifarnik.class);
        intent.putExtra("trazi", 1);
        intent.putExtra("filterLagerOznaka", FILTER_LAGER_OZNAKA);
        if (!TextUtils.isEmpty(colPlocica.getText().toString().trim())) {
            intent.putExtra("plocicaTrupac", colPlocica.getText().toString().trim());
        }
        // Brings an existing picker activity to the front instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 41);
    }

    /**
     * Writes one cut. It checks both warehouses and the length, takes the diameter from the log
     * or, in classic mode, from the new-diameter field, and computes the volume with
     * funkcije.RacunajKubike. A volume of 0 writes nothing. On an item's first save it assigns the
     * item number and writes the source row (TRR, event I), then writes the new pieces (TRD, event
     * U) for the current mode.
     */
    private void ZapisStavke() {
        DatabaseHelper databaseHelper = new DatabaseHelper(mcontext);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String now = sdf.format(new Date());
            SimpleDateFormat ssdf = new SimpleDateFormat("yyyy-MM-dd");

            int duzina = 0;
            int promjer = 0;
            double kubik = 0;

            String kvaliteta = "";
            String skladiste_ulaz = "";
            String pak_guid = "";
            String oznaka = "";

            // A position of -1 (nothing selected) gives null. An empty code then falls back to the
            // source log's own quality.
            SpinnerItem si = spKvaliteta.getSelectedItemPosition() >= 0 ? kvalitetaList.get(spKvaliteta.getSelectedItemPosition()) : null;
            if (si != null) {
                kvaliteta = si.id;
            }
            if (TextUtils.isEmpty(kvaliteta)){
                kvaliteta = tmpSelectedTrupac.getKvaliteta();
            }
            // The source warehouse is copied into every new row as paket_skladiste, so a log
            // without one is refused before anything is written.
            if (tmpSelectedTrupac.getSkladiste() == 0) {
                Toast.makeText(mcontext, "Odabrani trupac nema skladište. Podaci NISU zapisani.", Toast.LENGTH_SHORT).show();
                return;
            }
            skladiste_ulaz = ulaznoSkladiste;
            if (TextUtils.isEmpty(skladiste_ulaz) || "0".equals(skladiste_ulaz)) {
                Toast.makeText(mcontext, "Nije odabrano ulazno skladište za novo nastale trupce. Podaci NISU zapisani.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Parsed again because the field may have changed after validation. The cast drops any
            // decimal part.
            NumberInputCheck nic = funkcije.UpisanaKolicinaOk(unosNovaDuzina.getText().toString());
            if (!nic.isOk()) {
                if (!TextUtils.isEmpty(nic.getPoruka())) {
                    Toast.makeText(mcontext, nic.getPoruka(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mcontext, "Netočna nova dužina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                }
                unosNovaDuzina.setText("");
                unosNovaDuzina.requestFocus();
                return;
            }
            duzina = (int) nic.getNumber();
            promjer = tmpSelectedTrupac.getPromjer();

            // The diameter field counts only in classic mode. An empty field keeps the source
            // log's diameter.
            if (tipRarzez == 0 && !TextUtils.isEmpty(colNovPromjer.getText())) {
                NumberInputCheck nicpromjer = funkcije.UpisanaKolicinaOk(colNovPromjer.getText().toString());
                if (!nicpromjer.isOk()) {
                    if (!TextUtils.isEmpty(nicpromjer.getPoruka())) {
                        Toast.makeText(mcontext, nicpromjer.getPoruka(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mcontext, "Neispravan novi promjer. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                    }
                    colNovPromjer.setText("");
                    colNovPromjer.requestFocus();
                    return;
                }
                promjer = (int) nicpromjer.getNumber();
            }
            kubik = funkcije.RacunajKubike(duzina, promjer);

            if (kubik > 0) {
                // Item number 0 means nothing is saved yet. The next number is the highest
                // stavka_rbr of this specification plus one, so 4 gives 5. The source row is
                // written first with count 1 and its own length and volume. Each failure in this
                // block resets the number to 0 so the next attempt starts over.
                if (rbrStavkaSpecifikacije == 0) {
                    rbrStavkaSpecifikacije = databaseHelper.VratiKljucInt("SELECT " +
                            "MAX(CAST(stavka_rbr AS INT )) AS max_rbr FROM stavke_paketa " +
                            "WHERE stavka_kljuc_spec=" + "'" + dokumentId + "'") + 1;

                    tmpSelectedTrupac.setStavka_specifikacija(rbrStavkaSpecifikacije);

                    pak_guid = tmpSelectedTrupac.getPak_guid();

                    if (TextUtils.isEmpty(pak_guid)) {
                        Toast.makeText(mcontext, "Trupac nema ispravnu oznaku na serveru (GUID). Zapis nije dozvoljen.", Toast.LENGTH_SHORT).show();
                        rbrStavkaSpecifikacije = 0;
                        return;
                    }

                    oznaka = tmpSelectedTrupac.getId_nase();
                    long noviId = ZapisiTrupac(databaseHelper, pak_guid, now, oznaka, "");

                    if (noviId > 0) {
                        ZapisiTrupacDetalj(databaseHelper, noviId, "TRR", "I", tmpSelectedTrupac.getKvaliteta(), tmpSelectedTrupac.getDuzina(), tmpSelectedTrupac.getM3(), 1, 0);
                    } else {
                        Toast.makeText(mcontext, "Greška kod zapisa trupca " + oznaka + ".", Toast.LENGTH_SHORT).show();
                        rbrStavkaSpecifikacije = 0;
                        return;
                    }

                }

                // brojac is the next label suffix. VratiRbrOznakuTrupca returns 1 for an empty
                // piece list, so the first cut uses 2. The value is also stored in
                // stavka_do_duzina of every piece of this cut.
                int brojac = VratiRbrOznakuTrupca() + 1;

                double kubikNovo = 0.0;

                // In classic mode each save adds at most one piece, holding the whole computed
                // volume rounded to 2 decimals. Storno-only mode adds none.
                if (tipRarzez == 0) {
                    if (!switchSamoStorno.isChecked()) {
                        // prvi novi trupac u razrezu
                        kubikNovo = funkcije.zaokruzi(kubik, 2);

                        // zapisivanje novog trupaca prilikom razdvajanja
                        pak_guid = UUID.randomUUID().toString();
                        oznaka = colNovaPlocica.getText().toString();

                        if (TextUtils.isEmpty(oznaka)) {
                            // An empty label field gets a generated label, which is also written
                            // back into the field.
                            oznaka = GenerirajOznakuPlocice();
                        }

                        long noviId = ZapisiTrupac(databaseHelper, pak_guid, now, oznaka, "");
                        if (noviId > 0) {
                            ZapisiTrupacDetalj(databaseHelper, noviId, "TRD", "U", kvaliteta, duzina, kubikNovo, brojac, promjer);
                        } else {
                            Toast.makeText(mcontext, "Greška kod zapisa trupca " + oznaka + ".", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } else {
                    // zapis novonastalih trupaca

                    kubik = funkcije.zaokruzi(kubik, 2);
                    // The rounded volume is split evenly into 2 or 4 pieces, so 0.84 m3 into 4
                    // gives 0.21 each. Labels append brojac and the piece number with no
                    // separator, so log A12 with brojac 2 gives A12-21 and A12-22.
                    int brojkomada = 2;
                    if (switch2ili4.isChecked()) {
                        brojkomada = 4;
                    }
                    if (!switchJeOtpad.isChecked()) {
                        kubikNovo = funkcije.zaokruzi(kubik/brojkomada, 2);
                        for (int i = 0; i < brojkomada; i++) {
                            pak_guid = UUID.randomUUID().toString();
                            oznaka = tmpSelectedTrupac.getId_nase() + "-" + String.valueOf(brojac) + String.valueOf(i + 1);

                            long noviId = ZapisiTrupac(databaseHelper, pak_guid, now, oznaka, "");
                            if (noviId > 0) {
                                ZapisiTrupacDetalj(databaseHelper, noviId, "TRD", "U", kvaliteta, duzina, kubikNovo, brojac, 0);
                            } else {
                                Toast.makeText(mcontext, "Greška kod zapisa trupca " + oznaka + ".", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } else {
                        //oznaka za otpad
                        pak_guid = UUID.randomUUID().toString();
                        // Waste is written as a single piece holding the whole volume, labelled
                        // with the log label, a hyphen and brojac. When the waste parameter is
                        // set, that warehouse overrides the input warehouse. A non-numeric value
                        // throws in parseInt and lands in the catch below.
                        oznaka = tmpSelectedTrupac.getId_nase()  + "-" + String.valueOf(brojac);

                        if (!TextUtils.isEmpty(skladisteOtpad)) {
                            tmpSelectedTrupac.setSkladisteUlaz(Integer.parseInt(skladisteOtpad));
                        }

                        long noviId = ZapisiTrupac(databaseHelper, pak_guid, now, oznaka, skladisteOtpad);
                        if (noviId > 0) {
                            ZapisiTrupacDetalj(databaseHelper, noviId, "TRD", "U", kvaliteta, duzina, kubik, brojac, 0);
                        } else {
                            Toast.makeText(mcontext, "Greška kod zapisa trupca " + oznaka + ".", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                funkcije.showToast(mcontext, "Podaci su zapisani.");


            } else {
                Toast.makeText(mcontext, "Izračun kubika je 0. Razrez nije zapisan.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            databaseHelper.close();
        }

        // Reached after a completed save, after the zero-volume message, or after a caught
        // exception. The early returns inside the try skip it.
        UcitajDetalje();

        // A storno-only save leaves the screen after the reload. Other saves stay open for the
        // next cut.
        if (switchSamoStorno.isChecked()) {
            FinishFragment();
        }
    }

    /**
     * Uses the label field if it is filled, otherwise the source log's label. A suffix is added
     * only when pieces already exist, so source A12 with pieces A12-1 and A12-3 gives A12-4. The
     * result is written back to colNovaPlocica and also returned.
     */
    private String GenerirajOznakuPlocice() {
        String oznaka = colNovaPlocica.getText().toString();
        if (!TextUtils.isEmpty(oznaka) ) {
        } else {
            oznaka = tmpSelectedTrupac.getId_nase();
        }
        if (stavke.size() != 0) {
            oznaka = oznaka + "-" + (VratiRbrOznakuTrupca() + 1);
        }
        colNovaPlocica.setText(oznaka);

        return  oznaka;
    }

    /**
     * Finds the highest numeric suffix among piece labels that start with the source label,
     * ignoring case. The source label and every hyphen are removed and the rest is parsed, so
     * a12-3 gives 3 and A12-21 gives 21. Non-numeric remainders are logged and skipped. An empty
     * list returns 1, while a list with no matching label returns 0.
     */
    private int VratiRbrOznakuTrupca() {
        int rbr = 0;
        if (stavke == null || stavke.size() == 0) {
            return 1;
        }
        for (PilanaTrupac t : stavke) {
            if (t.getId_nase().toLowerCase().startsWith(tmpSelectedTrupac.getId_nase().toLowerCase())) {
                String ostatak = t.getId_nase().toLowerCase().replace(tmpSelectedTrupac.getId_nase().toLowerCase(), "").replace("-", "");
                if (!TextUtils.isEmpty(ostatak)) {
                    try {
                        int strRbr = Integer.parseInt(ostatak);
                        if (strRbr > rbr) {
                            rbr = strRbr;
                        }
                    } catch (Exception ex) {
                        Log.e("OZN", ex.getMessage());
                    }
                }
            }
        }

        return rbr;
    }

    /**
     * Inserts one specifikacija_paketi row and returns its new key. Callers treat a key that is
     * not above 0 as a failure. Counter, certificate, source warehouse, class and server key come
     * from the source log, and paket_tip records the cut mode.
     */
    private long ZapisiTrupac(DatabaseHelper databaseHelper, String pak_guid, String now, String oznaka, String skl) {
        String skladiste = ulaznoSkladiste;
        if (!TextUtils.isEmpty(skl)) {
            skladiste = skl;
        }

        return databaseHelper.ZapisiPodatke("specifikacija_paketi",
                new String[]{"pak_GUID", "spec_kljuc", "godina", "brojac", "paket", "barkod", "paket_certifikat", "statusPak",
                        "paket_skladiste", "paket_osobina", "paket_suhoca", "paket_lokacija", "paket_opis", "paket_interni_broj",
                        "paket_kljuc_server", "paket_datum", "paket_tip", "paket_ulaz_skladiste"},
                new String[]{pak_guid, dokumentId, "0", String.valueOf(tmpSelectedTrupac.getBrojac()),
                        "0", "", tmpSelectedTrupac.getCertifikat(), "0",
                        String.valueOf(tmpSelectedTrupac.getSkladiste()), tmpSelectedTrupac.getCjrazred(), "", "", "",
                        oznaka, String.valueOf(tmpSelectedTrupac.getKljucServer()), now, String.valueOf(tipRarzez), skladiste});
    }

    /**
     * Inserts the stavke_paketa row for log row noviId. A promjer of 0 stands for the source log's
     * diameter. rbrOznake goes into stavka_do_duzina, tipRedaka into stavka_dogadjaj and dogadaj
     * into stavka_ui, where U marks a new piece. The insert result is not checked.
     */
    private void ZapisiTrupacDetalj(DatabaseHelper databaseHelper, long noviId, String tipRedaka,
                                     String dogadaj, String kvaliteta, int duzina, double kubik, int rbrOznake, int promjer) {
        databaseHelper.ZapisiPodatke("stavke_paketa",
                new String[]{"stavka_kljuc_paket", "stavka_kljuc_spec", "stavka_drvo", "stavka_kvaliteta", "stavka_debljina", "stavka_sirina", "stavka_duzina", "stavka_dimenzija", "stavka_komad", "stavka_kubik", "stavka_rbr", "stavka_rbr_server", "stavka_smjena", "stavka_od_duzina", "stavka_visina_plocice", "stavka_sirina_plocice", "stavka_artikl", "stavka_cijena", "stavka_dogadjaj", "stavka_ui", "stavka_do_duzina"},
                new String[]{String.valueOf(noviId), dokumentId, tmpSelectedTrupac.getDrvo(), kvaliteta, (promjer == 0 ? String.valueOf(tmpSelectedTrupac.getPromjer()) : String.valueOf(promjer)), "0", String.valueOf(duzina), "0", "1", String.valueOf(kubik), String.valueOf(rbrStavkaSpecifikacije), "0", smjenaSpecifikacija, "0", "0", "0", String.valueOf(tmpSelectedTrupac.getArtikl()), String.valueOf(tmpSelectedTrupac.getCijena()), tipRedaka, dogadaj, String.valueOf(rbrOznake)});
    }

    /**
     * Rebuilds the item from the database. It reads every stavke_paketa row of this item, joined
     * with its log row and specification header, and leaves out logs with statusPak 7. A row whose
     * stavka_ui is not U becomes tmpSelectedTrupac, and U rows become summed pieces. For a new
     * item nothing matches, so a log picked elsewhere stays selected and is only redisplayed; with
     * no log at all the screen closes.
     */
    private void UcitajDetalje() {
        DatabaseHelper databaseHelper = new DatabaseHelper(mcontext);
        m3SUM = 0;
        duzinaSUM = 0;
        boolean zavrseno = false;
        try {
            BrisanjePolja();

            // Keeps the selected log's mode equal to the screen's mode, since the fragment can be
            // reused with another mode through LoadStavkaUnos.
            if (tmpSelectedTrupac != null && (tmpSelectedTrupac.getTipRazrez() != tipRarzez)) {
                tmpSelectedTrupac.setTipRazrez(tipRarzez);
            }

            stavke = new ArrayList<PilanaTrupac>();

            String selectStr = "SELECT a.*" +
                    ", k.id, k.specifikacija_kljuc, k.spec_smjena, k.spec_pozicija, k.spec_korisnik" +
                    ",k.spec_poduzece, k.spec_org_jedinica, k.statusSpec, k.dogadaj" +
                    ",o.paket_interni_broj,o.pak_GUID,o.godina,o.paket_certifikat,o.brojac,o.paket_skladiste,o.paket_ulaz_skladiste" +
                    ", o.paket_kljuc_server, o.paket_datum, o.kljuc, o.paket_tip" +
                    " FROM stavke_paketa a " +
                    " LEFT JOIN specifikacija k ON k.spec_GUID=a.stavka_kljuc_spec" +
                    " LEFT JOIN specifikacija_paketi o ON o.spec_kljuc=a.stavka_kljuc_spec and o.kljuc = a.stavka_kljuc_paket" +
                    " WHERE a.stavka_kljuc_spec=" + "'" + dokumentId + "'" +
                    " AND a.stavka_rbr=" + rbrStavkaSpecifikacije +
                    " AND o.statusPak<>7"; // statusPak 7 označava obrisane trupce
            Cursor cSpc = databaseHelper.VratiPodatkeRaw(selectStr);
            if (cSpc.getCount() > 0) {
                ArrayList<Integer> do_duznenum = new ArrayList<Integer>();
                // Errors while reading one row are caught inside the loop, so that row is skipped
                // and the remaining rows still load.
                while (cSpc.moveToNext()) {
                    try {
                        int id = cSpc.getInt(cSpc.getColumnIndexOrThrow("id"));
                        int kljuc = cSpc.getInt(cSpc.getColumnIndexOrThrow("kljuc"));
                        int specifikacija_kljuc = cSpc.getInt(cSpc.getColumnIndexOrThrow("specifikacija_kljuc"));
                        String smjena = cSpc.getString(cSpc.getColumnIndexOrThrow("stavka_smjena"));
                        String pozicija = cSpc.getString(cSpc.getColumnIndexOrThrow("spec_pozicija"));
                        double m3 = funkcije.zaokruzi(cSpc.getDouble(cSpc.getColumnIndexOrThrow("stavka_kubik")), 3);
                        String datum = cSpc.getString(cSpc.getColumnIndexOrThrow("paket_datum"));
                        String drvo = cSpc.getString(cSpc.getColumnIndexOrThrow("stavka_drvo"));
                        String klasa = cSpc.getString(cSpc.getColumnIndexOrThrow("stavka_kvaliteta"));
                        int promjer = cSpc.getInt(cSpc.getColumnIndexOrThrow("stavka_debljina"));
                        int duzina = cSpc.getInt(cSpc.getColumnIndexOrThrow("stavka_duzina"));
                        String pak_guid = cSpc.getString(cSpc.getColumnIndexOrThrow("pak_GUID"));

                        int po = cSpc.getInt(cSpc.getColumnIndexOrThrow("spec_poduzece"));
                        int oj = cSpc.getInt(cSpc.getColumnIndexOrThrow("spec_org_jedinica"));

                        int godina = cSpc.getInt(cSpc.getColumnIndexOrThrow("godina"));
                        int brojac = cSpc.getInt(cSpc.getColumnIndexOrThrow("brojac"));
                        String spec_status = cSpc.getString(cSpc.getColumnIndexOrThrow("statusSpec"));
                        int skladiste = cSpc.getInt(cSpc.getColumnIndexOrThrow("paket_skladiste"));
                        int skladisteUlaz = cSpc.getInt(cSpc.getColumnIndexOrThrow("paket_ulaz_skladiste"));
                        String dogadaj = cSpc.getString(cSpc.getColumnIndexOrThrow("dogadaj"));
                        String interni_broj = cSpc.getString(cSpc.getColumnIndexOrThrow("paket_interni_broj"));
                        String korisnik = cSpc.getString(cSpc.getColumnIndexOrThrow("spec_korisnik"));
                        String ui = cSpc.getString(cSpc.getColumnIndexOrThrow("stavka_ui"));
                        int paket_kljuc_server = cSpc.getInt(cSpc.getColumnIndexOrThrow("paket_kljuc_server"));
                        int paket_tip = cSpc.getInt(cSpc.getColumnIndexOrThrow("paket_tip"));
                        String certifikat = cSpc.getString(cSpc.getColumnIndexOrThrow("paket_certifikat"));
                        int do_duzina = cSpc.getInt(cSpc.getColumnIndexOrThrow("stavka_do_duzina"));

                        // a row was read, the log is already being cut
                        zavrseno = true;

                        if (!ui.equalsIgnoreCase("U")) {
                            tmpSelectedTrupac = new PilanaTrupac(kljuc, "T", godina, po, oj, brojac, id, "", "", interni_broj, pak_guid, specifikacija_kljuc, rbrStavkaSpecifikacije, spec_status, dogadaj, datum, skladiste, smjena, m3, drvo,
                                    klasa, duzina + "x" + promjer, duzina,
                                    promjer, 0, 0.0, pak_guid, "", "", 0, "", "", korisnik, paket_kljuc_server,
                                    ui, "", paket_tip, certifikat, skladisteUlaz, 0);

                        } else {
                            stavke.add(new PilanaTrupac(kljuc, "T", godina, po, oj, brojac, id, "", "", interni_broj, pak_guid, specifikacija_kljuc, rbrStavkaSpecifikacije, spec_status, dogadaj, datum, skladiste, smjena, m3, drvo,
                                    klasa, duzina + "x" + promjer, duzina,
                                    promjer, 0, 0.0, pak_guid, "", "", 0, "", "", korisnik, paket_kljuc_server,
                                    ui, "", paket_tip, certifikat, skladisteUlaz, 0));

                            m3SUM += m3;

                            // In split mode every piece's length is added. In veneer mode the
                            // pieces of one cut share stavka_do_duzina, so each cut's length is
                            // added once; do_duznenum gathers the values already counted.
                            if (tipRarzez == 0) {
                                duzinaSUM += duzina;
                            } else if (!ArrayContains(do_duznenum, do_duzina)) {
                                do_duznenum.add(do_duzina);
                                duzinaSUM += duzina;
                            }
                        }
                    } catch (Exception exRet) {
                        String tstR = exRet.getMessage();
                    }
                }
            }
            cSpc.close();

            // The selected log is either one loaded from a non-U row or one kept from an earlier
            // selection. Without either, there is nothing to show.
            if (tmpSelectedTrupac != null) {
                UcitajDetaljeTrupca();

                adapter = new TrupacArrayAdapter(mcontext, R.layout.trupac_row, stavke);
                lista.setAdapter(adapter);

                // Once saved rows exist, the log can no longer be swapped, so plate entry and the
                // three lookup buttons are disabled. A 600 cm log with 350 cm of pieces prefills
                // 250. When the sum reaches the length, the field stays empty as BrisanjePolja
                // left it.
                if (zavrseno) {
                    // blokirati daljnje dodavanje za rezanje
                    colPlocica.setEnabled(false);
                    btnDodajPlocica.setEnabled(false);
                    btnTraziPlocica.setEnabled(false);
                    btnScanPlocica.setEnabled(false);

                    if (duzinaSUM < tmpSelectedTrupac.getDuzina()) {
                        unosNovaDuzina.setText(String.valueOf(tmpSelectedTrupac.getDuzina() - duzinaSUM));
                    }
                    unosNovaDuzina.requestFocus();
                    unosNovaDuzina.selectAll();
                }
            } else {
                Toast.makeText(mcontext, "Nepostojeći trupac (pločica).", Toast.LENGTH_LONG).show();
                FinishFragment();
            }
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            databaseHelper.close();
        }
    }

    /**
     * Shows the selected log and the current totals. In classic mode it also proposes the next
     * piece label and the log's diameter. It needs tmpSelectedTrupac set, and it should run after
     * the totals are computed.
     */
    private void UcitajDetaljeTrupca() {
        colPlocica.setText(tmpSelectedTrupac.getId_nase());
        detaljOpisPlocica.setText("");
        detaljDrvo.setText(tmpSelectedTrupac.getDrvo());
        detaljKlasa.setText(tmpSelectedTrupac.getKvaliteta());
        detaljKolicina.setText(funkcije.formatHRiznos(tmpSelectedTrupac.getM3(),true, 3));
        detaljJmj.setText("m3");
        detaljDuzina.setText(String.valueOf(tmpSelectedTrupac.getDuzina()));
        detaljPromjer.setText(String.valueOf(tmpSelectedTrupac.getPromjer()));
        detaljDuzinaSUM.setText("(" + duzinaSUM + " cm)");
        detaljKolicinaSUM.setText("(" + funkcije.formatHRiznos(m3SUM,false, 3) + " m3)");
        if (tipRarzez == 0) {
            colNovaPlocica.setText(GenerirajOznakuPlocice());
            colNovPromjer.setText(String.valueOf(tmpSelectedTrupac.getPromjer()));
        }

        SelektirajKvalitetuSpinner(spKvaliteta, tmpSelectedTrupac.getKvaliteta());
    }

    /**
     * Each Integer is unboxed before the comparison, so values are compared rather than object
     * identities.
     */
    private boolean ArrayContains(ArrayList<Integer> list, int value) {
        for (Integer item : list) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the host reuse this instance for another item by setting the fields directly instead of
     * through arguments. A saved item is then loaded, or for item 0 the picker opens at once.
     * UcitajSpecifikaciju is not called, so the header values and the warehouse list stay as last
     * loaded.
     */
    public void LoadStavkaUnos(String tip, String dokument, int rbr, int tiprazrez) {

        tipDokumenta = tip;
        dokumentId = dokument;
        rbrStavkaSpecifikacije = rbr;
        tipRarzez = tiprazrez;

        SetupPolja();

        if (rbrStavkaSpecifikacije > 0) {
            UcitajDetalje();
        } else {
            NoviUnos();
        }
    }

    /**
     * Entry point for the host once a virtual log has been built. An empty JSON string only shows
     * a message.
     */
    public void LoadVirtualTrupac(String virt_trupac) {
        if (!TextUtils.isEmpty(virt_trupac)) {
            UcitajVirtualniTrupac(virt_trupac);
        } else {
            Toast.makeText(mcontext, "Nije dodan virtualni trupac!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Selects a log parsed from the host's JSON and shows it as given. This path skips the
     * used-GUID check and the mode tagging that the picker and server paths apply. Focus then
     * moves to the length field.
     */
    private void UcitajVirtualniTrupac(String virt_trupac) {
        Gson gson = new Gson();
        tmpSelectedTrupac = gson.fromJson(virt_trupac, PilanaTrupac.class);

        UcitajDetaljeTrupca();

        unosNovaDuzina.requestFocus();
        unosNovaDuzina.selectAll();

        skeniram = false;
        Toast.makeText(mcontext, "Učitan virtualni trupac!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Blocks only when no log is selected, a plate lookup has started, or the length is invalid
     * or not above 0. The two checks
     * on the remaining length only show a message and still return true.
     */
    private boolean ProvjeraPrijeZapisa() {
        if (tmpSelectedTrupac == null) {
            Toast.makeText(mcontext, "Nije odabran trupac (pločica)!", Toast.LENGTH_LONG).show();
            colPlocica.requestFocus();
            colPlocica.selectAll();
            return false;
        }

        // When the field no longer matches the selected log, provjeriPlocicu starts a server
        // lookup and clears tmpSelectedTrupac before returning. This second test then stops the
        // save until that lookup finishes.
        if (!provjeriPlocicu(colPlocica.getText().toString()) || tmpSelectedTrupac == null) {
            Toast.makeText(mcontext, "Nepostojeći trupac (pločica)!", Toast.LENGTH_LONG).show();
            colPlocica.requestFocus();
            colPlocica.selectAll();
            return false;
        }

        if (switchSamoStorno.isChecked()) {
            // In storno-only mode the length is forced to the full log length before validation,
            // so the typed value is ignored.
            unosNovaDuzina.setText(String.valueOf(tmpSelectedTrupac.getDuzina()));
        }

        NumberInputCheck nic = funkcije.UpisanaKolicinaOk(unosNovaDuzina.getText().toString());
        if (!nic.isOk()) {
            if (!TextUtils.isEmpty(nic.getPoruka())) {
                Toast.makeText(mcontext, nic.getPoruka(), Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(mcontext, "Neispravna dužina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
            unosNovaDuzina.requestFocus();
            unosNovaDuzina.selectAll();
            return false;
        }

        if (nic.getNumber() <= 0) {
            Toast.makeText(mcontext, "Dužina mora biti veća od 0.", Toast.LENGTH_SHORT).show();
            unosNovaDuzina.requestFocus();
            unosNovaDuzina.selectAll();
            return false;
        }

        if (duzinaSUM >= tmpSelectedTrupac.getDuzina()) {
            Toast.makeText(mcontext, "Cijela dužina trupca je iskorištena.", Toast.LENGTH_SHORT).show();
        }
        if (duzinaSUM + nic.getNumber() > tmpSelectedTrupac.getDuzina()) {
            Toast.makeText(mcontext, "Dužina mora biti manja ili jednaka raspoloživoj dužini (" + (tmpSelectedTrupac.getDuzina() - duzinaSUM) + ").", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    private void confirmDialog() {
        // Asks before deleting the whole item, meaning the source log row and every piece. Only Da
        // runs BrisanjeStavke.
        new AlertDialog.Builder(mcontext)
                .setMessage("Želite obrisati sve razreze za ovaj trupac?")
                .setPositiveButton("Da",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                BrisanjeStavke();
                            }
                        })
                .setNegativeButton("Ne", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Returns true on every path. It starts a server lookup when no log is selected, or when
     * non-empty text differs from the selected label ignoring case. With log A12 selected, typing
     * a12 does nothing, while typing A13 starts a lookup. Empty text with no selection still calls
     * the lookup, which then only reports the empty field.
     */
    boolean provjeriPlocicu(String tmpplocicaX) {
        if (TextUtils.isEmpty(tmpplocicaX)) {
            colPlocica.requestFocus();
        }

        if (tmpSelectedTrupac == null || (!TextUtils.isEmpty(tmpplocicaX) && !tmpSelectedTrupac.getId_nase().equalsIgnoreCase(tmpplocicaX))) {
            PreuzimanjePlociceSaServera();
        }

        return true;
    }

    /**
     * Looks up a plate on the server for the text in colPlocica. Empty text only shows a message.
     * Otherwise the selection and fields are cleared at once, and with network access a background
     * thread fetches the log while a cancelable progress dialog waits for handler to dismiss it.
     */
    private void PreuzimanjePlociceSaServera() {
        rezultatPoruka = "";

        if (TextUtils.isEmpty(colPlocica.getText().toString().trim()))
        {
            Toast.makeText(mcontext, "Broj pločice ili barkod mora biti upisan.", Toast.LENGTH_SHORT).show();
            return;
        }

        tmpSelectedTrupac = null;
        BrisanjePolja();
        if(InternetChecker.isNetworkAvaliable(mcontext))
        {
            // Runs off the main thread. It sends the #PILTRUPACPLO request, parses the reply into
            // tmpSelectedTrupac and posts the result code. An exception while parsing posts 0,
            // leaving rezultatPoruka holding the raw server reply.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    RequestServer rs = new RequestServer();
                    String zahtjevJson = IzradiZahjev();
                    if (!zahtjevJson.equals("")) {
                        rezultatPoruka = rs.posaljiZahtjevPilana("#PILTRUPACPLO", zahtjevJson);

                        try {
                            int rez = UcitajPlocicuIzJsona(rezultatPoruka);
                            handler.sendEmptyMessage(rez);
                        }
                        catch(Exception ex) {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        rezultatPoruka = "Greška kod vraćanja trupaca sa servera.";
                        handler.sendEmptyMessage(0);
                    }

                }
            };

            // Built and shown before the thread starts, because handler dismisses it on every
            // result.
            progressDialog = new SpotsDialog.Builder()
                    .setContext(mcontext)
                    .setCancelable(true)
                    .setMessage("Vraćanje pločice trupca sa servera ...")
                    .build();

            progressDialog.show();

            Thread mythread = new Thread(runnable);
            mythread.start();
        }
        else
        {
            Toast.makeText(mcontext, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts only replies starting with [ or {. When uspjesno is 1 it takes the first log of the
     * first specification. It returns 2 for a free log, 9 when the log's GUID is already saved
     * locally, and 0 otherwise, and sets rezultatPoruka to match. A successful reply with no logs
     * ends in the not-found message.
     */
    private int UcitajPlocicuIzJsona(String json) {
        tmpSelectedTrupac = null;
        if (json != "" && (json.startsWith("[") || json.startsWith("{"))) {
            Gson gson = new Gson();
            PilanaPrijenos rs = gson.fromJson(json, PilanaPrijenos.class);

            if (rs.getUspjesno() == 1) {
                if (rs.getSpecifikacije().size() > 0) {
                    PilanaSpecifikacija spec = rs.getSpecifikacije().get(0);

                    if (spec.getTrupci().size() > 0) {
                        tmpSelectedTrupac = spec.getTrupci().get(0);
                        tmpSelectedTrupac.setTipRazrez(tipRarzez);

                        if (tmpSelectedTrupac != null) {
                            if (!ProvjeriKoristenjePlocice(tmpSelectedTrupac.getPak_guid())) {
                                tmpSelectedTrupac = null;
                                rezultatPoruka = "Trupac (pločica) je već iskorišten.";
                                return 9;
                            }
                        }
                        rezultatPoruka = "Trupac učitan.";
                        return 2;
                    }
                }
            } else {
                rezultatPoruka = "Problem kod dohvaćanja trupca sa servera.";
            }
        } else {
            rezultatPoruka = "Greška 2 kod vraćanja trupaca sa servera.";
        }

        if (tmpSelectedTrupac == null) {
            rezultatPoruka = "NEPOSTOJEĆI TRUPAC (PLOČICA)";
        }

        return 0;
    }

    /**
     * Builds the lookup request from the global user, device, company and unit, plus the
     * NumPlocica filter when a plate is typed. Any exception returns an empty string, which the
     * caller reports as a server error.
     */
    private String IzradiZahjev() {
        try {
            WmZahtjev wyr = new WmZahtjev();
            wyr.setZahtjevOznaka("PILTRUPACPLO");
            wyr.setKorisnik(funkcije.pubKorisnik);
            wyr.setAparatId(funkcije.pubAparatId);
            wyr.setPoduzece(funkcije.pubPoduzece);
            wyr.setOrgJedinica(funkcije.pubOJ);

            if (!TextUtils.isEmpty(colPlocica.getText().toString().trim())) {
                wyr.setZahtjevFilter("NumPlocica", colPlocica.getText().toString().trim());
            }

            Gson gson = new Gson();
            String json = gson.toJson(wyr);
            return json;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Deletes the whole item: each piece in stavke and then the source log. A specification with a
     * server key gets statusPak 7 on its log rows, which UcitajDetalje then leaves out. Otherwise
     * the log rows and their stavke_paketa rows are removed. Only a run without exceptions shows
     * the message and closes the screen.
     */
    private void BrisanjeStavke() {
        if (rbrStavkaSpecifikacije <= 0 || tmpSelectedTrupac == null) {
            Toast.makeText(mcontext, "Brisati se mogu samo postojeće stavke. Prekid brisanja podataka!", Toast.LENGTH_LONG).show();
            FinishFragment();
            return;
        }

        DatabaseHelper databaseHelper = new DatabaseHelper(mcontext);

        boolean obrisano = false;
        try {
            for (PilanaTrupac pk : stavke) {
                if (prebacenoNaKljucNetis > 0) {
                    databaseHelper.IzvrsiUpitNoRet("UPDATE specifikacija_paketi SET statusPak=7 WHERE kljuc=" + pk.getKljuc() + " ");
                } else {
                    databaseHelper.IzvrsiUpitNoRet("DELETE FROM specifikacija_paketi WHERE kljuc=" + pk.getKljuc() + " ");
                    databaseHelper.IzvrsiUpitNoRet("DELETE FROM stavke_paketa WHERE stavka_kljuc_paket=" + pk.getKljuc() + " ");
                }
            }
            if (prebacenoNaKljucNetis > 0) {
                databaseHelper.IzvrsiUpitNoRet("UPDATE specifikacija_paketi SET statusPak=7 WHERE kljuc=" + tmpSelectedTrupac.getKljuc() + " ");
            } else {
                databaseHelper.IzvrsiUpitNoRet("DELETE FROM specifikacija_paketi WHERE kljuc=" + tmpSelectedTrupac.getKljuc() + " ");
                databaseHelper.IzvrsiUpitNoRet("DELETE FROM stavke_paketa WHERE stavka_kljuc_paket=" + tmpSelectedTrupac.getKljuc() + " ");
            }
            obrisano = true;

        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            databaseHelper.close();
        }
        if (obrisano) {
            Toast.makeText(mcontext, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();
            FinishFragment();
        }
    }

    private void UrediOdabraniRazrez(PilanaTrupac pilanaTrupac) {
        OpenItemPopup(pilanaTrupac);
    }

    /**
     * Removes one piece, by status 7 or by deleting rows, in the same way as BrisanjeStavke. The
     * success toast sits in finally, so it also follows a caught error message. The caller reloads
     * the list afterwards.
     */
    private void BrisanjeRazreza(PilanaTrupac pilanaTrupac) {
        DatabaseHelper databaseHelper = new DatabaseHelper(mcontext);

        try {
            if (prebacenoNaKljucNetis > 0) {
                databaseHelper.IzvrsiUpitNoRet("UPDATE specifikacija_paketi SET statusPak=7 WHERE kljuc=" + pilanaTrupac.getKljuc() + " ");
            } else {
                databaseHelper.IzvrsiUpitNoRet("DELETE FROM specifikacija_paketi WHERE kljuc=" + pilanaTrupac.getKljuc() + " ");
                databaseHelper.IzvrsiUpitNoRet("DELETE FROM stavke_paketa WHERE stavka_kljuc_paket=" + pilanaTrupac.getKljuc() + " ");
            }

        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            databaseHelper.close();
            Toast.makeText(mcontext, "Razrez je obrisan!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Virtual-log entry is refused once pieces exist, because the source log cannot change after
     * cutting has started. Otherwise this screen is popped and the host is asked to build a log,
     * which it later passes back as JSON.
     */
    private void DodavanjeVirtualnePlocice() {
        if (stavke != null && stavke.size() > 0) {
            Toast.makeText(mcontext, "Postoje stavke razreza. Unos novog trupca nije moguć.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tmpSelectedTrupac != null) {
            tmpSelectedTrupac = null;
            BrisanjePolja();
            colPlocica.setText("");
        }
        onBackPressed();
        unosVirtualTrupacListener.onUnosVirtualTrupac(tipDokumenta, dokumentId, rbrStavkaSpecifikacije, tipRarzez,"");
    }

    /**
     * Edits one piece in a dialog. It offers the quality and the input warehouse, preselected from
     * the piece, plus delete and save actions, and both of those reload the item afterwards. The
     * spinners use adapters over kvalitetaList and skladistaList, so their selected positions
     * index those lists directly.
     */
    private void OpenItemPopup(final PilanaTrupac pilanaTrupac) {
        final Dialog popupdialog = new Dialog(mcontext, R.style.DialogWithTitle);
        popupdialog.setContentView(R.layout.trupac_razrezi_furnira_edit);
        popupdialog.setTitle("Razrez za furnire");
        popupdialog.setCanceledOnTouchOutside(false);

        Spinner spKvalitetaP = popupdialog.findViewById(R.id.spKvalitetaPop);
        ArrayAdapter<Object> k_adapter = new ArrayAdapter<Object>(mcontext, R.layout.custom_simple_spinner_item, kvalitetaList.toArray());
        k_adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        spKvalitetaP.setAdapter(k_adapter);
        SelektirajKvalitetuSpinner(spKvalitetaP, pilanaTrupac.getKvaliteta());

        Spinner spSkladisteP = popupdialog.findViewById(R.id.spSkladistePop);
        ArrayAdapter<Object> s_adapter = new ArrayAdapter<Object>(mcontext, R.layout.custom_simple_spinner_item, skladistaList.toArray());
        s_adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        spSkladisteP.setAdapter(s_adapter);
        SelektirajSkladisteSpinner(spSkladisteP, String.valueOf(pilanaTrupac.getSkladisteUlaz()));

        Button btobrisi = popupdialog.findViewById(R.id.btnObrisi);
        btobrisi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new AlertDialog.Builder(mcontext)
                        .setMessage("Želite obrisati ovaj razrez?")
                        .setPositiveButton("Da",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        BrisanjeRazreza(pilanaTrupac);
                                        UcitajDetalje();
                                    }
                                })
                        .setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissing the confirmation, whether by Da, Ne or cancel, also closes
                        // the edit dialog behind it.
                        popupdialog.dismiss();
                    }
                }).show();
            }
        });

        Button btZapis = popupdialog.findViewById(R.id.btnZapis);
        btZapis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupdialog.dismiss();

                String kvalitetaSifra = "";
                String skladisteSifra = "";

                SpinnerItem si = kvalitetaList.get(spKvalitetaP.getSelectedItemPosition());
                if (si != null) {
                    kvalitetaSifra = si.id;
                }
                SpinnerItem sis = skladistaList.get(spSkladisteP.getSelectedItemPosition());
                if (sis != null) {
                    skladisteSifra = sis.id;
                }

                // Both a quality code and a warehouse number must be present before the piece is
                // updated.
                if (!TextUtils.isEmpty(kvalitetaSifra) && !TextUtils.isEmpty(skladisteSifra)) {
                    AzuriranjeRazrezaTrupca(pilanaTrupac.getKljuc(), kvalitetaSifra, skladisteSifra);
                }

            }
        });

        Button btnZatvori = popupdialog.findViewById(R.id.btnZatvori);
        btnZatvori.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupdialog.dismiss();
            }
        });
        popupdialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Close the popup when the back key is pressed.
                    popupdialog.dismiss();
                }
                // Returns false so the key event still reaches the dialog's own handling after the
                // popup is dismissed.
                return false;
            }
        });
        popupdialog.show();
    }

    /**
     * Sets the input warehouse on the piece's log row and the quality on its stavke_paketa row,
     * with both values escaped by sqlEscapeString. The toast and the reload sit in finally, so
     * they also follow a caught error.
     */
    private void AzuriranjeRazrezaTrupca(int pakKljuc, String kvaliteta, String skladiste) {
        DatabaseHelper databaseHelper = new DatabaseHelper(mcontext);

        try {
            databaseHelper.IzvrsiUpitNoRet("UPDATE specifikacija_paketi SET paket_ulaz_skladiste=" + DatabaseUtils.sqlEscapeString(skladiste) + " WHERE kljuc=" + pakKljuc + " ");
            databaseHelper.IzvrsiUpitNoRet("UPDATE stavke_paketa SET stavka_kvaliteta=" + DatabaseUtils.sqlEscapeString(kvaliteta) + " WHERE stavka_kljuc_paket=" + pakKljuc + " ");

        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            databaseHelper.close();
            Toast.makeText(mcontext, "Razrez je ažuriran!", Toast.LENGTH_SHORT).show();
            UcitajDetalje();
        }

    }

    /**
     * Requests the camera permission only when it has not been granted. The request is
     * asynchronous, and its answer is not awaited here.
     */
    public static void verifyCameraPermissions(Activity activity) {
        // Check if we have camera permission
        int permission_camera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        if (permission_camera != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_CAMERA,
                    REQUEST_CAMERA
            );
        }
    }

    /**
     * The host implements this to learn which document and item finished, after this fragment has
     * left the back stack.
     */
    public interface OnStavkaUnosFinsihedListener {
        void onStavkaUnosFinsihed(String tipdokumeta, String dokument, int stavka);
    }

    /**
     * The host implements this to build a virtual log. An empty virt_trupac in the call means that
     * no log has been built yet.
     */
    public interface OnUnosVirtualTrupacListener {
        void onUnosVirtualTrupac(String tipdokumeta, String dokument, int stavka, int tiprazrez, String virt_trupac);
    }
}
