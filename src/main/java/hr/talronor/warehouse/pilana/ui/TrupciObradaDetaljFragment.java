/*
 * Shows one document whose header is a row of the specifikacija table and whose items are rows of
 * stavke_paketa, each tied to a package row in specifikacija_paketi, and lets the user add items,
 * edit the header, close, delete and print it. onViewCreated reads the header through
 * UcitajSpecifikaciju and onResume rebuilds the item list, so each return to the screen shows
 * fresh data. Items come back from a picker activity as JSON and ZapisTrupcaStavke writes each one
 * as a package row plus an item row. Closing writes a status and starts a sync service whose reply
 * arrives in onReceiveResult and reloads the header. Printing posts a request on a worker thread
 * and hands the reply to the main thread through the shared rez field and the handler.
 */
package hr.talronor.warehouse.pilana.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.SkladisteItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.pilana.data.PilanaTrupac;
import hr.talronor.warehouse.pilana.data.TrupacArrayAdapter;
import hr.talronor.warehouse.pilana.sifarnici.TrupciPlociceSifarnik;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Implements SyncMessageHandler.AppReceiver so that the handler built in StartSyncToNetis can
 * deliver the sync service's reply to onReceiveResult on this instance.
 */
public class TrupciObradaDetaljFragment extends BaseFragment implements SyncMessageHandler.AppReceiver {
    private static final String ARG_DOKGUID = "paramguid";
    private static final String ARG_DOKTYPE = "param_type";
    /**
     * Used in two places: as the parameter entity key under which PozoviSifarnikTrupaca saves the
     * default company and org unit, and as the "filterLagerOznaka" extra sent to the picker
     * activity.
     */
    public static final String FILTER_LAGER_OZNAKA = "12.TrupacObrada";
    private static final String filterDodatak =".TrupacObrada";
    private OnStavkaSelectedListener mListener;
    private OnDocumentFinsihedListener mDFListener;
    private OnDocumentChangedListener mDChangedListener;
    TextView idIntBrojSpecifikacije, idDocDatum, txtNetisDoc;
    LinearLayout layoutNapomena;
    TextView txtNapomena,txtPozicija, txtSmjena;
    Button btnDodajTrupac, btnDodajSkladiste;
    ListView lista;
    /**
     * Stays empty until onCreate reads the argument or LoadObradaTrupcaDetalj sets it; the item
     * load is skipped while it is empty. Every query below embeds it through sqlTekst as the
     * header GUID.
     */
    String dokumentId = "";
    String dokumentTip = "";
    /**
     * Copied from spec_smjena by UcitajSpecifikaciju and written into stavka_smjena of every item
     * row that ZapisTrupcaStavke adds.
     */
    String smjenaDokument="";
    /**
     * Server key read from spec_kljuc_server. Zero blocks printing; a value above zero makes
     * deletion only mark the header with status 7 instead of removing rows.
     */
    int prebacenoNaKljucNetis = 0;
    /**
     * Assigned by UcitajVrijednostiUFilter and UpdateObradaTrupca; OdabirIzlaznogSkladista lists
     * only warehouses whose company equals this value.
     */
    int poduzece = 0;
    int ojedinica = 0;
    Context mcontext;
    /**
     * Taken from the twoPaneMode resource; onBackPressed finishes the whole activity when it is
     * true and pops one back-stack entry otherwise.
     */
    private boolean isTabletLayer;
    /**
     * True when the header's statusSpec is 1, or right after a successful close. It blocks adding,
     * opening, deleting, editing and closing, while printing requires it to be true.
     */
    boolean readOnly = false;
    /**
     * Set only in ZatvaranjeObradeTrupca and never cleared in this class, so once set it keeps
     * blocking a second close for the life of this instance, even after UcitajSpecifikaciju
     * reassigns readOnly from the database.
     */
    boolean readOnlyTemp = false;
    /**
     * Rebuilt by UcitajStavkeObradeTrupca and holding only rows whose stavka_ui is "I". It is null
     * until the first load, and PozoviSifarnikTrupaca and ZatvoriObraduTrupca read it.
     */
    ArrayList<PilanaTrupac> stavke;
    TrupacArrayAdapter adapter;
    /**
     * The header's spec_skladiste. Import is refused while it is empty, and ZapisiTrupac stores it
     * as paket_ulaz_skladiste of each new package.
     */
    String ulaznoSkladiste = "";
    /**
     * Written by the print worker thread and read by ProcitajRezultat on the main thread after the
     * handler message arrives; IspisiObradeTrupca clears it before each request.
     */
    String rez = "";

    /**
     * Each onViewCreated replaces the handler, and each print request replaces the dialog.
     */
    private AlertDialog dialog;
    private Handler handler;

    public TrupciObradaDetaljFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the document GUID and type in the argument bundle, which onCreate reads back, so both
     * values survive the system recreating the fragment.
     */
    public static TrupciObradaDetaljFragment newInstance(String dokumentId, String dokumentTip) {
        TrupciObradaDetaljFragment fragment = new TrupciObradaDetaljFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DOKGUID, dokumentId);
        args.putString(ARG_DOKTYPE, dokumentTip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their empty-string defaults, so onResume loads no
        // items and the header query finds no row.
        if (getArguments() != null) {
            dokumentId = getArguments().getString(ARG_DOKGUID);
            dokumentTip = getArguments().getString(ARG_DOKTYPE);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_trupci_obrada_detalj, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        final boolean mTwoPane=getResources().getBoolean(R.bool.twoPaneMode);
        isTabletLayer=mTwoPane;
        // The handler is bound to the main looper so that the print worker thread can report
        // completion with sendEmptyMessage. The callback closes the progress dialog first and only
        // then parses rez; the message content itself is ignored.
        handler=new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dialog.dismiss();
                ProcitajRezultat();
                return true;
            }
        });
        idIntBrojSpecifikacije=view.findViewById(R.id.idIntBrojSpecifikacije);
        idDocDatum=view.findViewById(R.id.idDocDatum);
        txtNetisDoc=view.findViewById(R.id.txtNetisDoc);
        layoutNapomena=view.findViewById(R.id.layoutNapomena);
        txtNapomena=view.findViewById(R.id.txtNapomena);
        txtPozicija=view.findViewById(R.id.txtPozicija);
        txtSmjena=view.findViewById(R.id.txtSmjena);
        btnDodajTrupac=view.findViewById(R.id.btnDodajTrupac);
        btnDodajTrupac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Because readOnly is tested here as well as inside NovaStavkaObradeTrupca, a tap
                // on a closed document does nothing and the inner toast never shows.
                if(!readOnly) {
                    NovaStavkaObradeTrupca(0);
                }
            }
        });

        btnDodajSkladiste=view.findViewById(R.id.btnDodajSkladiste);
        btnDodajSkladiste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the add button, the outer readOnly test keeps a closed document silent;
                // the warehouse check inside UveziSveIzSkladista still runs for open ones.
                if(!readOnly) {
                    UveziSveIzSkladista();
                }
            }
        });
        lista=view.findViewById(R.id.listSpecStavke);
        lista.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                if(readOnly) {
                    Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Position i indexes stavke directly, which is valid because
                // UcitajStavkeObradeTrupca builds the adapter on this same list. The host receives
                // the item's getStavka_specifikacija value as the key and 0 in the last argument.
                PilanaTrupac stavka = stavke.get(i);
                mListener.onStavkaSelected(dokumentTip, dokumentId, stavka.getStavka_specifikacija(), 0);
            }
        });

        // Only the header is read here; the item list is filled in onResume, which runs after this
        // method.
        UcitajSpecifikaciju();
    }

    @Override
    public void onAttach(Context context) {
        // mcontext, saved here, is used by every DatabaseHelper and toast below. Each of the three
        // listener interfaces is required; a host missing one throws at attach time, so the
        // listener fields are non-null once attached.
        super.onAttach(context);
        mcontext=context;
        if (context instanceof OnStavkaSelectedListener) {
            mListener = (OnStavkaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnStavkaSelectedListener");
        }
        if (context instanceof OnDocumentFinsihedListener) {
            mDFListener = (OnDocumentFinsihedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDocumentFinsihedListener");
        }
        if (context instanceof OnDocumentChangedListener) {
            mDChangedListener = (OnDocumentChangedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDocumentChangedListener");
        }
    }

    @Override
    public void onBackPressed() {

        if (isTabletLayer) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Public forwarders that pass the call to the matching host listener and do nothing while the
     * listener is null.
     */
    public void onStavkaSelected(String dokType, String dokGuid, int kljuc, int OJedinica) {
        if (mListener != null) {
            mListener.onStavkaSelected(dokType, dokGuid, kljuc, OJedinica);
        }
    }

    public void onDocumentFinsihedSelected(String guid) {
        if (mDFListener != null) {
            mDFListener.onDocumentFinsihedSelected(guid);
        }
    }

    public void onDocumentChanged(String guid, Boolean finish) {
        if (mDChangedListener != null) {
            mDChangedListener.onDocumentChanged(guid,finish);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_obrada_trupaca_detalj, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each known menu id runs its action and returns true to mark the item handled; any other
        // id is passed to the superclass.
        switch(id)
        {
            case R.id.action_print:
                PripremaPrintObradaTrupca();
                return true;
            case R.id.action_general_setting:
                PromjenaOpcenitihPodataka();
                return true;
            case R.id.action_delete:
                PripremaBrisanjaSpecifikacijeObrade();
                return true;
            case R.id.action_entrysettings:
                // Opens the settings screen for the filter source OBRADATRUPACA plus ".entry", the
                // same key PromjenaOpcenitihPodataka gives the header dialog.
                Intent intent= new Intent(mcontext, FilterSettingsActivity.class);
                intent.putExtra("filterIZVOR", String.valueOf(FilterAnotation.OBRADATRUPACA)+".entry");
                startActivity(intent);
                return true;
            case R.id.action_zavrseno:
                ZatvoriObraduTrupca();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is already set here because onViewCreated has run, so its window token can be
        // used to hide the keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(),0);
    }

    @Override
    public void onResume() {
        super.onResume();
        funkcije.hideSoftKeyboard(getActivity());
        // onActivityResult runs before onResume, so items written after the picker returns are
        // shown by this reload without any extra call.
        if (!dokumentId.equals("")) {
            UcitajStavkeObradeTrupca();
        }
    }
/*
CATCH ACTIVITY RESULTS
 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 41 matches startActivityForResult in PozoviSifarnikTrupaca. Only result
        // code 5 with a non-empty "trupci_json" extra is processed; Gson turns it into the list of
        // chosen items, and any other result leaves the document unchanged.
        if(requestCode==41)
        {
            if (resultCode == 5) {

                Bundle res = data.getExtras();
                String json_pretraga = res.getString("trupci_json");
                Gson gson = new Gson();
                if (!TextUtils.isEmpty(json_pretraga)) {
                    ArrayList<PilanaTrupac> pretragaTxt = gson.fromJson(json_pretraga, new TypeToken<ArrayList<PilanaTrupac>>() {
                    }.getType());
                    if (pretragaTxt != null)
                        DodajOdabraneTrupce(pretragaTxt);
                }

            }
        }
    }

    private void DodajOdabraneTrupce(ArrayList<PilanaTrupac> pretragaTxt) {
        // TrupciRbrComparator puts higher noviRbr first, so values 3, 0, 7 are written in the
        // order 7, 3, 0. The item without a number goes last and, with no earlier rows,
        // OdrediRbrTrupca then gives it 8. Each write opens and closes its own DatabaseHelper.
        Collections.sort(pretragaTxt, new TrupciRbrComparator());
        for(PilanaTrupac trup:pretragaTxt)
        {
            ZapisTrupcaStavke(trup);
        }
    }
    public  class TrupciRbrComparator implements Comparator<PilanaTrupac> {

        @Override
        public int compare(PilanaTrupac e1, PilanaTrupac e2) {
            // Subtracting e1 from e2 gives a negative result when e1 has the larger number, which
            // sorts larger numbers first.
            return e2.getNoviRbr()- e1.getNoviRbr();
        }
    }

    // escape apostrophes for use inside SQL string literals
    private static String sqlTekst(String vrijednost) {
        // For example ab'c becomes ab''c, so the quote stays inside the literal; a null value is
        // returned as null.
        return vrijednost == null ? null : vrijednost.replace("'", "''");
    }

    private int OdrediRbrTrupca(DatabaseHelper db)
    {

        // Takes the highest stavka_novi_rbr in this document, counting nulls as 0, and adds one:
        // rows numbered 2 and 5 give 6. Filtering by stavka_kljuc_spec keeps the numbering
        // separate for each document.
        String upitSvih = "SELECT MAX(IFNULL(stavka_novi_rbr,0)) AS max_rbr FROM stavke_paketa  "+
                " WHERE stavka_kljuc_spec='"+sqlTekst(this.dokumentId)+"'";
        int maxRbr = db.VratiKljucInt(upitSvih);
        maxRbr++;
        return maxRbr;
    }
    /**
     * Writes one chosen item as a package row and an item row that points to it. Items without a
     * GUID are refused, items whose GUID is already in this document are skipped, and any
     * exception is shown as a toast. The finally block closes the helper on every path, including
     * the early return.
     */
    private void ZapisTrupcaStavke(PilanaTrupac trupac)
    {
        //inicijalizacija
        DatabaseHelper db = new DatabaseHelper(mcontext);
        try {
            SimpleDateFormat sdfVrijeme = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date();
            long paket_id = 0;
            // This value goes in as stavka_komada, so every item row records one piece.
            int duzina = 1;
            // Stored as stavka_ui; UcitajStavkeObradeTrupca builds list entries only from rows
            // with "I", so another value would keep new rows out of the list.
            String tip_promjene_tr_ma = "I";
            String paket_interni_broj = trupac.getId_nase();
            String kvaliteta = trupac.getKvaliteta();
            int do_duzina = trupac.getDuzina();
            double kubik_kom = trupac.getM3();
            String skladiste = this.ulaznoSkladiste;
            String pakGUID = trupac.getPak_guid();
            String smjena = smjenaDokument;
            if (TextUtils.isEmpty(pakGUID)) {
                Toast.makeText(mcontext, "Trupac " + paket_interni_broj + " nema ispravnu oznaku na serveru (GUID). Zapis nije dozvoljen.", Toast.LENGTH_SHORT).show();
                return;
            }
            // A positive number from the picker is kept; zero or a negative number is replaced by
            // the next number for this document.
            int noviRbr = trupac.getNoviRbr();
            if(noviRbr<=0)
                noviRbr = OdrediRbrTrupca(db);

            //dozvola zapisa trupca ako ih nema u dokumentu
            boolean dozvoliZapis = false;
            if(!dozvoliZapis)
            {
                // Looks for a package row in this document with the same GUID. A key of 0 or less
                // means there is none, and only then is the item written, so choosing the same
                // item twice adds it once.
                String upitSpec_paketi = "SELECT kljuc FROM specifikacija_paketi "+
                        " WHERE spec_kljuc='"+sqlTekst(this.dokumentId)+"'"+
                        " AND pak_GUID='"+ sqlTekst(pakGUID) +"'";
                int pakKljuc = db.VratiKljucInt(upitSpec_paketi);
                if(pakKljuc<=0)
                {
                    dozvoliZapis = true;
                }
            }

            if(dozvoliZapis) {
                // The cast makes stavka_rbr compare as a number, so 10 ranks above 9 even though
                // the values are written as strings; the maximum plus one becomes the new row's
                // stavka_rbr.
                int maxStavkaRbr = db.VratiKljucInt("SELECT MAX(CAST(stavka_rbr AS INT )) AS max_rbr FROM stavke_paketa  " +
                        " WHERE stavka_kljuc_spec='" + sqlTekst(this.dokumentId) + "'");
                maxStavkaRbr++;
                // The package is written first because the item row stores its returned id as
                // stavka_kljuc_paket. A result of 0 or less skips the item row and shows an error
                // toast.
                paket_id = ZapisiTrupac(db, trupac, pakGUID, sdfVrijeme.format(today), paket_interni_broj, skladiste);
                if (paket_id > 0) {
                    ZapisiTrupacDetalj(db, trupac, paket_id, "TOB", tip_promjene_tr_ma, kvaliteta ,
                            do_duzina, kubik_kom, duzina, noviRbr, maxStavkaRbr, smjena);
                } else {
                    Toast.makeText(mcontext, "Greška kod zapisa trupca " + paket_interni_broj + ".", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }


    }

    /**
     * The column and value arrays are matched by position (19 each), so they must change together.
     * godina and statusPak are written as "0" and paket_tip as "1". The item's own warehouse goes
     * to paket_skladiste, and the document's entry warehouse goes to paket_ulaz_skladiste.
     */
    private long ZapisiTrupac(DatabaseHelper db, PilanaTrupac trupac, String pak_GUID, String paket_datum, String paket_interni_broj, String skladiste) {
        long paket_id;
        paket_id = db.ZapisiPodatke("specifikacija_paketi", new String[]{"pak_GUID", "spec_kljuc", "godina",
                        "brojac", "paket", "barkod", "paket_certifikat", "statusPak", "paket_skladiste", "paket_osobina", "paket_suhoca", "paket_lokacija",
                        "paket_opis", "paket_interni_broj", "paket_kljuc_server", "paket_datum", "paket_tip", "paket_ulaz_skladiste", "paket_kvaliteta_tablicno"},
                new String[]{pak_GUID, this.dokumentId, "0", String.valueOf(trupac.getBrojac()), "0", "", trupac.getCertifikat(), "0", String.valueOf(trupac.getSkladiste()), trupac.getCjrazred(), "", "", "", paket_interni_broj,String.valueOf(trupac.getKljucServer()), paket_datum, "1",skladiste,trupac.getKvaliteta()});

        return paket_id;
    }

    /**
     * The two arrays are matched by position (22 each). getPromjer goes into stavka_debljina and
     * do_duzina into stavka_duzina, which are the two columns the list load joins into the
     * dimension text. vrstaPlocica fills stavka_dogadjaj and tip_promjene_pl_snimka fills
     * stavka_ui.
     */
    private void ZapisiTrupacDetalj(DatabaseHelper db, PilanaTrupac trupac, long paket_id, String vrstaPlocica, String tip_promjene_pl_snimka,
                                    String kvalitetaDetalj, int do_duzina, double kubik_stavka, int stavka_komada, int stavka_novi_rbr, int maxStavkaRbr,
                                    String stavka_smjena) {
        db.ZapisiPodatke("stavke_paketa", new String[]{"stavka_kljuc_paket", "stavka_kljuc_spec", "stavka_drvo", "stavka_kvaliteta",
                        "stavka_debljina", "stavka_sirina", "stavka_duzina", "stavka_dimenzija", "stavka_komad", "stavka_kubik",
                        "stavka_rbr", "stavka_rbr_server", "stavka_smjena",
                        "stavka_od_duzina", "stavka_do_duzina", "stavka_visina_plocice", "stavka_sirina_plocice",
                        "stavka_artikl", "stavka_cijena", "stavka_dogadjaj", "stavka_ui", "stavka_novi_rbr"},
                new String[]{String.valueOf(paket_id), this.dokumentId, trupac.getDrvo(), kvalitetaDetalj, String.valueOf(trupac.getPromjer()),
                        "0", String.valueOf(do_duzina), "0", String.valueOf(stavka_komada),
                        String.valueOf(kubik_stavka), String.valueOf(maxStavkaRbr), "0", stavka_smjena,
                        "0", "0",
                        "0", "0", String.valueOf(trupac.getArtikl()), String.valueOf(trupac.getCijena()), vrstaPlocica, tip_promjene_pl_snimka,
                        String.valueOf(stavka_novi_rbr)});
    }

    /**
     * Lets the host switch this fragment to another document without recreating it: the header is
     * reloaded, and the items too when the new GUID is not empty.
     */
    public void LoadObradaTrupcaDetalj(String dGuid, String dtype) {
        this.dokumentId = dGuid;
        this.dokumentTip = dtype;
        UcitajSpecifikaciju();
        if (!this.dokumentId.equals("")) {
            UcitajStavkeObradeTrupca();
        }

    }

    /**
     * Pops the back stack only when it holds more than one entry, then always reports the document
     * GUID to the host through mDFListener.
     */
    private void FinishFragment() {
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1)
            getActivity().getSupportFragmentManager().popBackStack();

        mDFListener.onDocumentFinsihedSelected(this.dokumentId);
    }

    /**
     * The dialog gets the filter source, the document GUID and a JSON FilterItem prefilled from
     * the database. Any earlier "filterdialog" is removed in the same transaction so only one is
     * shown. The public UpdateObradaTrupca writes the same header fields back.
     */
    private void PromjenaOpcenitihPodataka() {

        FilterDialogFragment filterFragment = new FilterDialogFragment();
        Bundle bundledialog = new Bundle();
        bundledialog.putString("filterIZVOR", String.valueOf(FilterAnotation.OBRADATRUPACA) + ".entry");
        bundledialog.putString("entryDocId", dokumentId);
        FilterItem defItem = UcitajVrijednostiUFilter();
        bundledialog.putString("entryDocFILTER", new Gson().toJson(defItem));
        filterFragment.setArguments(bundledialog);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        filterFragment.show(ft, "filterdialog");
    }


    private void UcitajSpecifikaciju() {
        // Number, server-document text and server key are cleared first, so they stay empty and 0
        // when no header row is found. readOnly, ulaznoSkladiste, shift and position keep their
        // earlier values in that case.
        idIntBrojSpecifikacije.setText("");
        txtNetisDoc.setText("");
        prebacenoNaKljucNetis = 0;
        DatabaseHelper db = new DatabaseHelper(this.mcontext);
        Cursor dRow = null;
        try {
            String upit = "SELECT * FROM specifikacija A  WHERE A.spec_GUID='" + sqlTekst(dokumentId) + "' ";

            dRow = db.VratiPodatkeRaw(upit);
            if (dRow != null) {
                if (dRow.getCount() > 0) {
                    dRow.moveToFirst();
                    int internibroj = dRow.getInt(dRow.getColumnIndexOrThrow("id"));
                    String datum = dRow.getString(dRow.getColumnIndexOrThrow("spec_datum"));
                    int stat = dRow.getInt(dRow.getColumnIndexOrThrow("statusSpec"));
                    this.ulaznoSkladiste=dRow.getString(dRow.getColumnIndexOrThrow("spec_skladiste"));
                    prebacenoNaKljucNetis = dRow.getInt(dRow.getColumnIndexOrThrow("spec_kljuc_server"));
                    String brojnetis = dRow.getString(dRow.getColumnIndexOrThrow("spec_string"));
                    txtNetisDoc.setText(brojnetis);
                    String smjena = dRow.getString(dRow.getColumnIndexOrThrow("spec_smjena"));
                    this.smjenaDokument=smjena;
                    // Shift and position text are set only when the stored value is non-empty, so
                    // an empty value leaves whatever text the view already held. Both codes are
                    // turned into display text by funkcije.getSifraNaziv.
                    if(smjena!=null && !smjena.equals(""))
                        txtSmjena.setText(funkcije.getSifraNaziv(mcontext,15, smjenaDokument, ""));
                    String pozicija = dRow.getString(dRow.getColumnIndexOrThrow("spec_pozicija"));
                    if(pozicija!=null && !pozicija.equals(""))
                        txtPozicija.setText(funkcije.getSifraNaziv(mcontext,4, pozicija, ""));
                    // Only status 1 counts as read-only here, and this assignment replaces
                    // whatever value ZatvaranjeObradeTrupca set in memory.
                    this.readOnly = stat == 1;
                    idIntBrojSpecifikacije.setText(String.valueOf(internibroj));
                    String bDatum = "Datum: " + datum;
                    String napomena = "";
                    funkcije.showView(layoutNapomena, !TextUtils.isEmpty(napomena));
                    idDocDatum.setText(bDatum);
                }
            }//end if
        } catch (Exception ex) {
            Toast.makeText(mcontext, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (dRow != null)
                dRow.close();
            db.close();
        }
    }

    private void UcitajStavkeObradeTrupca() {
        // A new list is built on every call, and a new adapter is set on the ListView at the end,
        // so the click handler and the adapter always share the same list.
        this.stavke = new ArrayList<>();
        DatabaseHelper db = new DatabaseHelper(this.mcontext);
        try {
            // Joins each item to its header by GUID and to its package by package key. The WHERE
            // clause tests columns of both joined tables, so items with no matching header or
            // package drop out, as do packages with statusPak 7 or null. Rows are sorted by
            // stavka_ui, then stavka_novi_rbr.
            String upit = "SELECT " +
                    "a.*, " +
                    "k.id, " +
                    "k.specifikacija_kljuc, " +
                    "k.spec_smjena, " +
                    "k.spec_pozicija, " +
                    "k.spec_korisnik," +
                    "k.spec_poduzece, " +
                    "k.spec_org_jedinica, " +
                    "k.statusSpec, " +
                    "k.dogadaj," +
                    "o.paket_interni_broj," +
                    "o.pak_GUID," +
                    "o.godina," +
                    "o.paket_certifikat," +
                    "o.brojac," +
                    "o.paket_skladiste," +
                    "o.paket_ulaz_skladiste, " +
                    "o.paket_kljuc_server, " +
                    "o.paket_datum, " +
                    "o.paket_tip, " +
                    "o.kljuc " +
                    "FROM stavke_paketa a " +
                    "LEFT JOIN specifikacija k ON k.spec_GUID=a.stavka_kljuc_spec " +
                    "LEFT JOIN specifikacija_paketi o ON o.spec_kljuc=a.stavka_kljuc_spec and o.kljuc = a.stavka_kljuc_paket " +
                    "WHERE k.spec_GUID='" + sqlTekst(this.dokumentId) + "' AND o.statusPak<>7 ORDER BY a.stavka_ui, a.stavka_novi_rbr ";


            Cursor dRow = db.VratiPodatkeRaw(upit);
            // looping through all stavke
            while (dRow.moveToNext()) {
                // The inner try means one row that fails to read is left out while the remaining
                // rows still load.
                try {
                    int id_prip = dRow.getInt(dRow.getColumnIndexOrThrow("id"));
                    int dgd_bracid = dRow.getInt(dRow.getColumnIndexOrThrow("kljuc_stavka"));
                    int dgd_paketstavke = dRow.getInt(dRow.getColumnIndexOrThrow("kljuc"));
                    int sp_spec_kljuc = dRow.getInt(dRow.getColumnIndexOrThrow("specifikacija_kljuc"));
                    String sp_smjena = dRow.getString(dRow.getColumnIndexOrThrow("stavka_smjena"));
                    String sp_pozicija = dRow.getString(dRow.getColumnIndexOrThrow("spec_pozicija"));
                    // The cubic value is rounded by funkcije.zaokruzi to 2 decimal places before
                    // it is stored in the list entry.
                    double total_kubik = funkcije.zaokruzi(dRow.getDouble(dRow.getColumnIndexOrThrow("stavka_kubik")), 2);
                    String p_datum = dRow.getString(dRow.getColumnIndexOrThrow("paket_datum"));
                    String p_drvo = dRow.getString(dRow.getColumnIndexOrThrow("stavka_drvo"));
                    String s_kvaliteta = dRow.getString(dRow.getColumnIndexOrThrow("stavka_kvaliteta"));
                    int s_dimenzijad = dRow.getInt(dRow.getColumnIndexOrThrow("stavka_debljina"));
                    int duzina = dRow.getInt(dRow.getColumnIndexOrThrow("stavka_duzina"));
                    int rbr_trupca = dRow.getInt(dRow.getColumnIndexOrThrow("stavka_rbr"));
                    String pak_GUID = dRow.getString(dRow.getColumnIndexOrThrow("pak_GUID"));
                    int poduzece = dRow.getInt(dRow.getColumnIndexOrThrow("spec_poduzece"));
                    int oj = dRow.getInt(dRow.getColumnIndexOrThrow("spec_org_jedinica"));
                    int godina_paketa = dRow.getInt(dRow.getColumnIndexOrThrow("godina"));
                    int brojac_paketa = dRow.getInt(dRow.getColumnIndexOrThrow("brojac"));
                    String status = dRow.getString(dRow.getColumnIndexOrThrow("statusSpec"));
                    int skladiste = dRow.getInt(dRow.getColumnIndexOrThrow("paket_skladiste"));
                    int ulaz_skladiste=dRow.getInt(dRow.getColumnIndexOrThrow("paket_ulaz_skladiste"));
                    String pogadjaj = dRow.getString(dRow.getColumnIndexOrThrow("dogadaj"));
                    String internibroj = dRow.getString(dRow.getColumnIndexOrThrow("paket_interni_broj"));
                    String korisnik = dRow.getString(dRow.getColumnIndexOrThrow("spec_korisnik"));
                    String ui = dRow.getString(dRow.getColumnIndexOrThrow("stavka_ui"));

                    int kljucServer = dRow.getInt(dRow.getColumnIndexOrThrow("paket_kljuc_server"));
                    int p_tip = dRow.getInt(dRow.getColumnIndexOrThrow("paket_tip"));
                    int novirbr=dRow.getInt(dRow.getColumnIndexOrThrow("stavka_novi_rbr"));
                    String certif = dRow.getString(dRow.getColumnIndexOrThrow("paket_certifikat"));
                    // Only "I" rows become list entries. A null stavka_ui throws here and the row
                    // catch skips it. The dimension text is the length and then the
                    // stavka_debljina value, so 400 and 35 give "400x35".
                    if (ui.equalsIgnoreCase("I")) {
                        String dimenzija = duzina + "x" + s_dimenzijad;

                        PilanaTrupac plocica = new PilanaTrupac(dgd_paketstavke, "T", godina_paketa,
                                poduzece, oj, brojac_paketa,
                                id_prip, "", "", internibroj,
                                pak_GUID, sp_spec_kljuc, rbr_trupca,
                                status, pogadjaj, p_datum,
                                skladiste, sp_smjena,
                                total_kubik,
                                p_drvo, s_kvaliteta, dimenzija,
                                duzina, s_dimenzijad,
                                0, 0.00, pak_GUID, "",
                                "", 0, "", "",
                                korisnik, kljucServer, ui,
                                "", p_tip, certif, ulaz_skladiste,novirbr);

                        stavke.add(plocica);
                    }
                    else {
                        for(PilanaTrupac tmpTrupac:stavke) {
                            if(tmpTrupac.getUI().equals("I") && tmpTrupac.getStavka_specifikacija()==rbr_trupca )
                            {

                                break;
                            }
                        }

                    }
                } catch (Exception rowEx) {
                    // neispravan redak se preskače
                }
            }
            dRow.close();
            this.adapter = new TrupacArrayAdapter(this.mcontext, R.layout.trupac_row, this.stavke);
            lista.setAdapter(adapter);

        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
    }

    /**
     * Passes 0 as the item key and ibroj as the last argument to the host's onStavkaSelected; the
     * only caller in this class passes 0.
     */
    private void NovaStavkaObradeTrupca(int ibroj) {
        if (this.readOnly) {
            Toast.makeText(this.mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
            return;
        }
        mListener.onStavkaSelected(this.dokumentTip, this.dokumentId, 0, ibroj);
    }

    /**
     * Two checks run before the picker opens: the document must be open, and an entry warehouse
     * must be set, because every written package stores that warehouse.
     */
    private void UveziSveIzSkladista()
    {
        if (this.readOnly) {
            Toast.makeText(this.mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
            return;
        }
        if(TextUtils.isEmpty(this.ulaznoSkladiste))
        {
            Toast.makeText(mcontext,"Odaberite ulazno skladište gdje će se zapisati trupci.",Toast.LENGTH_LONG).show();
            return;
        }

        PozoviSifarnikTrupaca();
    }

    private void PozoviSifarnikTrupaca()
    {
        //postavi parametre
        String idEntitetaNaKojiSeParametriOdnose = FILTER_LAGER_OZNAKA;
        // Default lager parameters for FILTER_LAGER_OZNAKA are created first, then the header's
        // company and org unit are saved over them under the current user's code from
        // WorkContext.workKorisnik.
        ParameterUtils parUt=new ParameterUtils(mcontext);
        parUt.AddDefaultParametersLager(idEntitetaNaKojiSeParametriOdnose);
        DatabaseHelper db = new DatabaseHelper(this.mcontext);
        try {

            String upit = "SELECT * FROM specifikacija A  WHERE A.spec_GUID='" + sqlTekst(dokumentId) + "' ";
            Cursor dRow = db.VratiPodatkeRaw(upit);
            if (dRow != null) {
                if (dRow.getCount() > 0) {
                    dRow.moveToFirst();
                    int parPoduzece=dRow.getInt(dRow.getColumnIndexOrThrow("spec_poduzece"));
                    int parOJ=dRow.getInt(dRow.getColumnIndexOrThrow("spec_org_jedinica"));
                    parUt.saveParametar("filter_default_poduzece", idEntitetaNaKojiSeParametriOdnose, String.valueOf(parPoduzece), WorkContext.workKorisnik.getSifra());
                    parUt.saveParametar("filter_default_ojedinica", idEntitetaNaKojiSeParametriOdnose, String.valueOf(parOJ), WorkContext.workKorisnik.getSifra());
                }

            }
            dRow.close();
        } catch (Exception ex) {
            Toast.makeText(mcontext, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
        //pozovi aktivity
        Intent trupciIntent = new Intent(mcontext, TrupciPlociceSifarnik.class);

        trupciIntent.putExtra("trazi", 1);
        trupciIntent.putExtra("filterLagerOznaka", FILTER_LAGER_OZNAKA);
        trupciIntent.putExtra("preuzmiSve",true);
        trupciIntent.putExtra("pojedinacniOdabir",true);
        //proslijedi u parametru sve vec dodane trupce iz ove specifikacije
        ArrayList<String> dodaniTrupci = new ArrayList<>();
        for(PilanaTrupac trupac:stavke)
        {
            dodaniTrupci.add(trupac.getPak_guid());
        }
        String dodaniJson = new Gson().toJson(dodaniTrupci);
        trupciIntent.putExtra("vecDodaniTrupci",dodaniJson);
        trupciIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The chosen items come back to onActivityResult under request code 41.
        startActivityForResult(trupciIntent,41);
    }
    /**
     * Builds a modal dialog whose spinner lists the warehouses of the company held in poduzece,
     * sorted with SpinnerIdComparator. PoduzeceContent is initialized first when its warehouse map
     * is empty, and a touch outside the dialog does not close it.
     */
    private void OdabirIzlaznogSkladista()
    {
        final Dialog dialog = new Dialog(mcontext);
        dialog.setContentView(R.layout.skladiste_odabir);
        dialog.setTitle("Izvorno skladište za uvoz trupaca.");
        dialog.setCanceledOnTouchOutside(false);
        final Spinner spSelSkladiste =dialog.findViewById(R.id.spSelSkladiste);
        if(PoduzeceContent.SKLADISTA.isEmpty())
            PoduzeceContent.setContext(mcontext);


        final ArrayList<SpinnerItem> skladistaList = new ArrayList<>();
        for (SkladisteItem item : PoduzeceContent.SKLADISTA.values()) {
            if (item.getPoduzece()==this.poduzece)
                skladistaList.add(new SpinnerItem(String.valueOf(item.getSkladiste()), item.getNaziv(), String.valueOf(item.getId())));

        }

        Collections.sort(skladistaList,SpinnerItem.SpinnerIdComparator);
        ArrayAdapter<Object> skladistaAdapter = new ArrayAdapter<>(this.mcontext, R.layout.custom_simple_spinner_item, skladistaList.toArray());
        skladistaAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        spSelSkladiste.setAdapter(skladistaAdapter);

        FloatingActionButton btnOK = dialog.findViewById(R.id.fabOkFilter);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String skladiste="";
                // The spinner position indexes skladistaList directly; this holds because the
                // adapter was built from skladistaList.toArray() in the same order. An empty id
                // stops after the dialog closes.
                SpinnerItem mSkl = skladistaList.get(spSelSkladiste.getSelectedItemPosition());
                if(mSkl!=null)
                    skladiste=mSkl.id;
                dialog.dismiss();
                if(!TextUtils.isEmpty(skladiste)){
                    pokreniUvozSkladista(skladiste);
                }

            }
        });
        FloatingActionButton btnCancel = dialog.findViewById(R.id.fabCancelFilter);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // The back key closes the dialog, and returning false lets the key event continue
                // to its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }
    private void pokreniUvozSkladista(String skladiste)
    {
        // Shows a toast naming the chosen warehouse.
        Toast.makeText(mcontext,"Uvoz trupca iz skladišta "+skladiste+". Pričekajte ...",Toast.LENGTH_SHORT).show();
    }
    /**
     * The checks run in order: temporarily closed, closed, shift shown, position shown, then a
     * document id and at least one item. Each failure shows a toast and stops. Only after all of
     * them pass does the confirmation appear, where "Da, zatvori" calls ZatvaranjeObradeTrupca.
     */
    private void ZatvoriObraduTrupca() {
        if (this.readOnlyTemp) {
            funkcije.showToast(mcontext, "Dokument je privremeno zatvoren. Zatvorite ga i ponovo učitajte (potrebna provjera na serveru).", 2);
            return;
        }
        if (this.readOnly) {
            funkcije.showToast(this.mcontext, "Dokument je zatvoren i ne može se mijenjati.", 2);
            return;
        }

        // Shift and position are tested through the text that UcitajSpecifikaciju put in the
        // views, not by reading the database again.
        if(TextUtils.isEmpty(txtSmjena.getText().toString()))
        {
            Toast.makeText(mcontext,"Smjena je obavezan podatak. Odaberite smjenu.",Toast.LENGTH_LONG).show();
            return;
        }
        if(TextUtils.isEmpty(txtPozicija.getText().toString()))
        {
            Toast.makeText(mcontext,"Pozicija je obavezan podatak. Odaberite poziciju.",Toast.LENGTH_LONG).show();
            return;
        }

        if(this.dokumentId.equals("") || this.stavke.size()<=0)
        {
            funkcije.showToast(mcontext, "Ne možete zatvarati dokument koja nema stavaka.", 2);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mcontext);
        builder.setTitle("Zatvaranje dokumenta");
        builder.setMessage("Dokument je gotov i želite ga poslati na server? \n");
        builder.setNegativeButton("Ne", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setPositiveButton("Da, zatvori", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ZatvaranjeObradeTrupca();
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Repeats the checks of ZatvoriObraduTrupca because the flags may change while the
     * confirmation is open, for example when a sync reply reloads the header. The "closed" toast,
     * the sync start and the in-memory flags happen only when the UPDATE succeeds.
     */
    private void ZatvaranjeObradeTrupca()
    {
        if (this.readOnlyTemp) {
            funkcije.showToast(mcontext, "Dokument je privremeno zatvoren. Zatvorite ga i ponovo učitajte (potrebna provjera na serveru).", 2);
            return;
        }
        if (this.readOnly) {
            funkcije.showToast(mcontext, "Dokument je zatvoren i ne može se mijenjati.", 2);
            return;
        }
        DatabaseHelper db = new DatabaseHelper(this.mcontext);
        try {

            // The extra condition leaves a header marked with status 7 unchanged.
            db.IzvrsiUpitNoRet("UPDATE specifikacija SET statusSpec=2 WHERE spec_GUID='" + sqlTekst(this.dokumentId) + "' AND statusSpec<>7 ");
            this.readOnly = true;
            this.readOnlyTemp = true;
            funkcije.showToast(mcontext, "Dokument je zatvoren!", 3);
            StartSyncToNetis();

        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
    }
    private void StartSyncToNetis() {
        // The service receives a Messenger that wraps a SyncMessageHandler bound to this fragment,
        // so its reply comes back to onReceiveResult. getActivity is used, so the fragment must be
        // attached when this runs.
        Intent syncintent = new Intent(mcontext, SyncIntentService.class);
        SyncMessageHandler rezHandler = new SyncMessageHandler(this);
        Messenger mMessenger = new Messenger(rezHandler);
        syncintent.putExtra("handler", mMessenger);
        syncintent.setAction("hr.talronor.warehouse.action.TRUOBRADASYNC");
        getActivity().startService(syncintent);
    }
    private void PripremaBrisanjaSpecifikacijeObrade() {
        // Deletion needs an open document and a confirmation; only "Da, obriši" goes on to
        // ObrisiObraduTrupca.
        if (this.readOnly) {
            funkcije.showToast(mcontext, "Dokument je zatvoren i ne može se mijenjati.",true);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mcontext);
        builder.setTitle("Brisanje specifikacije obrade");
        builder.setMessage("Želite obrisati specifikaciju? \n");
        builder.setNegativeButton("Ne", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Da, obriši", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ObrisiObraduTrupca();
            }
        });
        builder.show();
    }
    private void ObrisiObraduTrupca() {
        DatabaseHelper db = new DatabaseHelper(this.mcontext);
        try {
            // A header that already has a server key is only marked with status 7, a status the
            // close UPDATE skips. A header with no server key is removed together with its package
            // and item rows. Either way the toast and FinishFragment follow.
            if (this.prebacenoNaKljucNetis > 0)
                db.IzvrsiUpitNoRet("UPDATE specifikacija SET statusSpec=7 WHERE spec_GUID='" + sqlTekst(this.dokumentId) + "' ");
            else {
                db.IzvrsiUpitNoRet("DELETE FROM specifikacija WHERE spec_GUID='" + sqlTekst(this.dokumentId) + "' ");
                db.IzvrsiUpitNoRet("DELETE FROM specifikacija_paketi WHERE spec_kljuc='" + sqlTekst(this.dokumentId) + "' ");
                db.IzvrsiUpitNoRet("DELETE FROM stavke_paketa WHERE stavka_kljuc_spec='" + sqlTekst(this.dokumentId) + "' ");
            }
            funkcije.showToast(mcontext, "Dokument je obrisan!",3);
            FinishFragment();
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
    }
    /**
     * Writes the edited header values back by GUID, using bound arguments rather than string
     * concatenation. Company and org unit fall back to funkcije.pubPoduzece and pubOJ when the
     * filter holds 0; they are kept in the fields but not written. The finally block shows the
     * success toast, reloads the header and notifies the host with finish false whether or not the
     * update threw.
     */
    public void UpdateObradaTrupca(FilterItem docFilter, String guid) {
        if (this.readOnly) {
            funkcije.showToast(mcontext, "Dokument je zatvoren i ne može se mijenjati.", 3);
            return;
        }
        String podaci = docFilter.getTraziTekst();
        poduzece = docFilter.getPoduzece();
        if (poduzece == 0) poduzece = funkcije.pubPoduzece;
        ojedinica = docFilter.getOJedinica();
        if (ojedinica == 0) ojedinica = funkcije.pubOJ;
        String pozicija = docFilter.getPozicija();
        String smjena = docFilter.getSmjena();
        String datum = docFilter.getOdDatuma();
        String skl=docFilter.getUlazSkladiste();

        DatabaseHelper db = new DatabaseHelper(this.mcontext);
        try {
            SimpleDateFormat dbSDF = new SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date();
            String datumZapis = datum;
            // A non-empty date is parsed and formatted again with the yyyy-MM-dd pattern before it
            // is stored; an empty date is stored as given.
            if (!TextUtils.isEmpty(datum)) {
                Date datumSelektiran = funkcije.getDateFromString(datum, "yyyy-MM-dd");
                datumZapis = dbSDF.format(datumSelektiran);
            }

            db.UpdatePodatke("specifikacija", new String[]{"spec_smjena", "spec_pozicija", "spec_datum", "spec_korisnik","spec_skladiste"},
                    new String[]{smjena, pozicija,datumZapis, funkcije.pubKorisnik,skl},"spec_GUID=?", new String[]{guid});
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
            Toast.makeText(mcontext,  "Dokument je ažuriran!", Toast.LENGTH_SHORT).show();
            UcitajSpecifikaciju();
            mDChangedListener.onDocumentChanged(guid,false);
        }
    }
    /**
     * Turns on the dialog fields for date, text, company, position, shift and entry warehouse, and
     * turns off autosave. It then copies only non-empty or positive header values and also assigns
     * the poduzece and ojedinica fields. With no header row, moveToFirst fails, the first column
     * read throws, and the catch shows a toast while the item keeps only its flags.
     */
    private FilterItem UcitajVrijednostiUFilter() {
        FilterItem filterItem = new FilterItem();
        filterItem.setFilterSeKoristi(true);
        filterItem.setOdDatumaVisible(true);
        filterItem.setTraziTekstVisible(true);
        filterItem.setPoduzeceVisible(true);
        filterItem.setPozicijaVisible(true);
        filterItem.setSmjenaVisible(true);
        filterItem.setAutoSave(false);
        filterItem.setUlazSkladistaVisible(true);
        DatabaseHelper db = new DatabaseHelper(this.mcontext);
        try {

            String upit = "SELECT * FROM specifikacija A  WHERE A.spec_GUID='" + sqlTekst(dokumentId) + "' ";
            Cursor dRow = db.VratiPodatkeRaw(upit);
            if (dRow != null) {
                dRow.moveToFirst();
                String datum = dRow.getString(dRow.getColumnIndexOrThrow("spec_datum"));
                if (!TextUtils.isEmpty(datum))
                    filterItem.setOdDatuma(datum);
                poduzece = dRow.getInt(dRow.getColumnIndexOrThrow("spec_poduzece"));
                if (poduzece > 0)
                    filterItem.setPoduzece(poduzece);
                ojedinica = dRow.getInt(dRow.getColumnIndexOrThrow("spec_org_jedinica"));
                if (ojedinica > 0)
                    filterItem.setOJedinica(ojedinica);
                String smjena = dRow.getString(dRow.getColumnIndexOrThrow("spec_smjena"));
                if (!TextUtils.isEmpty(smjena))
                    filterItem.setSmjena(smjena);
                String pozicija = dRow.getString(dRow.getColumnIndexOrThrow("spec_pozicija"));
                if (!TextUtils.isEmpty(pozicija))
                    filterItem.setPozicija(pozicija);
                String dogadjaj = dRow.getString(dRow.getColumnIndexOrThrow("dogadaj"));
                if (!TextUtils.isEmpty(dogadjaj))
                    filterItem.setDogadjaji(dogadjaj);
                String skl = dRow.getString(dRow.getColumnIndexOrThrow("spec_skladiste"));
                if (!TextUtils.isEmpty(skl))
                    filterItem.setUlazSkladiste(skl);
                dRow.close();
            }//end if
        } catch (Exception ex) {
            Toast.makeText(mcontext, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
        return filterItem;
    }
    private void PripremaPrintObradaTrupca()
    {
        // Printing requires a closed document, a server key and a document id, checked in that
        // order.
        if (!this.readOnly) {
            funkcije.showToast(mcontext, "Dokument nije zatvoren i ne može se slati na ispis.", true);
            return;
        }
        if(this.prebacenoNaKljucNetis==0)
        {
            funkcije.showToast(mcontext, "Dokument još nije evidentiran u NETIS-u.", true);
            return;
        }
        if (TextUtils.isEmpty(this.dokumentId)) {
            funkcije.showToast(mcontext, "Dokument nije zapisan i ne može se slati na ispis.", true);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mcontext);
        builder.setTitle("Ispis dokumenta");
        builder.setMessage("Želite ispisati dokument? \n");
        // The "Ne" button only closes the dialog; "Da, ispiši", set as the negative button, calls
        // IspisiObradeTrupca.
        builder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Da, ispiši", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                IspisiObradeTrupca();
                dialog.dismiss();

            }
        });
        builder.show();
    }
    private void IspisiObradeTrupca() {
        // Without a network the method stops before the dialog or the thread is created.
        if (!InternetChecker.isNetworkAvaliable(mcontext)) {
            funkcije.showToast(this.mcontext, "Nema konekcije prema Internetu.", 2);
            return;
        }
        rez = "";
        final Runnable r = new Runnable() {
            public void run() {
                RequestServer zahtjevServer = new RequestServer();
                String zahtjevJSON = KreirajZahjevIspis();
                // posaljiZahtjev returns the reply synchronously, so the call runs on this worker
                // thread. The reply is stored in rez before the handler is signalled, so
                // ProcitajRezultat reads the finished value.
                String odgovorServer = zahtjevServer.posaljiZahtjev("#ISPISPILANA", zahtjevJSON);
                rez = odgovorServer;
                handler.sendEmptyMessage(0);

            }
        };
        // The progress dialog is built and shown before the thread starts; the handler callback
        // dismisses this same field.
        dialog=new SpotsDialog.Builder().setContext(mcontext).setCancelable(true).setMessage("Slanje dokumenata na ispis ...").build();
        dialog.show();
        Thread mojThread = new Thread(r);
        mojThread.start();

    }
    /**
     * User, device id, company and org unit come from the funkcije globals, and the document is
     * selected by its GUID through zaDokumentGuid. If building or serializing the request throws,
     * an empty string is returned.
     */
    private String KreirajZahjevIspis() {
        String jsonZahjtjev = "";

        try {
            WmZahtjev zahtjev = new WmZahtjev();

            zahtjev.setZahtjevOznaka("ISPISPILANA");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setZahtjevFilter("zaDokumentGuid", dokumentId);
            zahtjev.setZahtjevFilter("tipDokument","64");
            Gson gs = new Gson();
            jsonZahjtjev = gs.toJson(zahtjev);

        } catch (Exception ex) {

        }
        return jsonZahjtjev;
    }
    private void ProcitajRezultat() {

        try {
            Gson gs = new Gson();
            // A reply that Gson maps to null, such as an empty string, fails on getPoruke and is
            // reported by the catch. Messages are shown as short toasts and errors as long toasts
            // with a "PROBLEM: " prefix.
            RezultatJson repRez = gs.fromJson(rez, RezultatJson.class);
            if (repRez.getPoruke() != null && repRez.getPoruke().size() > 0) {
                for (String por : repRez.getPoruke()) {
                    Toast.makeText(mcontext, por, Toast.LENGTH_SHORT).show();
                }
            }
            if (repRez.getGreske() != null && repRez.getGreske().size() > 0) {
                for (String por : repRez.getGreske()) {
                    Toast.makeText(mcontext, "PROBLEM: " + por, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Toast.makeText(mcontext, "Problem: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public void onReceiveResult(Message msgResult) {
        // The sync reply's text is shown with toast style 3 when arg1 is 5 and style 2 otherwise.
        // The header is then reloaded so readOnly and the server key match the database, and the
        // host is notified with finish false.
        String ret_poruka = msgResult.obj.toString();
        int resultCode = msgResult.arg1;
        funkcije.showToast(mcontext, ret_poruka, resultCode == 5 ? 3 : 2);
        UcitajSpecifikaciju();
        mDChangedListener.onDocumentChanged(this.dokumentId, false);
    }
    /**
     * Host contracts; onAttach requires the attaching context to implement all three of them.
     */
    public interface OnStavkaSelectedListener {
        void onStavkaSelected(String parenttype, String parentguid, int ibroj, int mode);
    }
    public interface OnDocumentFinsihedListener {
        void onDocumentFinsihedSelected(String parentguid);
    }
    public interface OnDocumentChangedListener {
        void onDocumentChanged(String guid, Boolean finish);
    }

}
