/*
 * Shows one outgoing warehouse document from the local database, with its header and its lines,
 * and lets the user edit the header, add or open lines, link a production order, close, print or
 * delete the document. Each change is written to the wm_dokumenti table first. SyncIntentService
 * is then started with a Messenger, and its reply arrives in onReceiveResult, which reloads the
 * header. The header loader sets the shared fields (readOnly, skladiste, poduzece, dogadjaj,
 * mjestoTroska, kljucPNalog) that the edit, close, print and new-line guards read, so the header
 * must be loaded before those actions run. Printing runs a server request on a worker thread and
 * hands the reply back through the shared rez field and a main-thread Handler.
 */
package hr.talronor.warehouse.robnoizlaz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.StavkaArrayAdapter;
import hr.talronor.warehouse.StavkaRow;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.RadnikContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterAkcije;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.PoduzeceItem;
import hr.talronor.warehouse.klase.RadnikItem;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.proizvodnja.PNFilter;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements SyncMessageHandler.AppReceiver so that replies from the sync service reach
 * onReceiveResult. Each write method routes them there through the Messenger it builds.
 */
public class IzdatnicaDetaljFragment extends BaseFragment implements SyncMessageHandler.AppReceiver {

    /**
     * Bundle keys under which newInstance stores the document id and type and onCreate reads them
     * back. The order key and the order info use the literal keys "kljucPNalog" and "pNalogInfo"
     * instead.
     */
    private static final String ARG_DOKGUID = "paramguid";
    private static final String ARG_DOKTYPE = "param_type";

    /**
     * Read from the twoPaneMode boolean resource. It decides whether back finishes the whole
     * activity or only pops this fragment.
     */
    private boolean isTabletLayer;

    /**
     * Set in onAttach from the host context, which must implement all three interfaces, so these
     * listeners are non-null once the fragment is attached.
     */
    private OnStavkaSelectedListener mListener;
    private OnDocumentFinsihedListener mDFListener;
    private OnDocumentChangedListener mDChangedListener;

    Context mcontext;
    /**
     * Id of the loaded wm_dokumenti row. An empty value means there is no document: line loading
     * is skipped in onResume and LoadIzdatnicaDetalj, and closing is refused.
     */
    String dokumentId = "";
    int dokumentTip = 0;
    /**
     * Production order key. It arrives through the arguments or PostaviKljucProNalogaResult, and
     * UcitajIzdatnicu overwrites it with the stored netis_kljuc column.
     */
    int kljucPNalog = 0;
    /**
     * Copy of the prebaceno_na_kljuc column. It is reset to 0 at every header load, and printing
     * is refused while it is 0.
     */
    int prebacenoNaKljucNetis = 0;
    /**
     * Description of a production order waiting to be linked. A non-empty value together with a
     * positive key triggers UpdatePNalogKljucZaIzdatnicu, which clears it afterwards so the same
     * link is not written twice.
     */
    String pNalogInfo = "";

    TextView txtIzdatnica, txtDatum, txtPoduzece, txtRadnik, txtNapomena, txtPNalog;
    ListView lista;
    Button btnPNalog;
    StavkaArrayAdapter adapter;
    /**
     * Lines of the current document, rebuilt by UcitajStavkeIzdatnice. ZatvoriIzdatnicu reads its
     * size to refuse closing a document that has no lines.
     */
    ArrayList<StavkaRow> stavke;

    /**
     * Progress dialog shown while a print request runs. The handler dismisses it when the reply
     * arrives.
     */
    private AlertDialog dialog;
    private Handler handler;
    /**
     * Raw server reply, written by the print worker thread before it signals the handler. The
     * handler branches on it: "#" means no connection, a leading "[" or "{" means JSON to parse, a
     * "#ERRU" prefix means a message for the user, and anything else is shown as a sync error.
     */
    String rez = "";


    LinearLayout layoutRadnik, layoutNapomena;

    /**
     * Header values shared between methods. poduzece and ojedinica are set by
     * UcitajVrijednostiUFilter and UpdateIzdatnice and reused as defaults for the production order
     * filter. skladiste is the outgoing store passed to the line screens.
     */
    int poduzece = 0, ojedinica = 0, skladiste = 0;

    /**
     * Event code and cost centre of the document. mozeUnosNoveStavke compares them to refuse new
     * lines when the event demands a cost centre and none is set.
     */
    String dogadjaj = "";
    String mjestoTroska = "";
    /**
     * True when the stored status_dokumenta is 2. It is recomputed on every header load and
     * checked by each editing action.
     */
    boolean readOnly = false;
    /**
     * Set only after this screen closes the document itself. It stays set until another document
     * is loaded through LoadIzdatnicaDetalj, so closing again asks for a reload instead.
     */
    boolean readOnlyTemp = false;

    public IzdatnicaDetaljFragment() {
        // Required empty public constructor
    }

    /**
     * Host callback that opens a line. An empty stavkaId asks for a new line, and the fragment
     * always passes the document's outgoing store along.
     */
    public interface OnStavkaSelectedListener{
        void onStavkaSelected(int dokTip, String dokId, String stavkaId, String izvor,String filter, double originalnaKolicina, int skladiste);
    }

    /**
     * Host callback sent after the document is deleted and this screen is leaving.
     */
    public interface OnDocumentFinsihedListener{
        void onDocumentFinsihedSelected(String dokId);
    }

    /**
     * Host callback sent after the header changed locally or a sync reply arrived. This fragment
     * always passes novi as false.
     */
    public interface OnDocumentChangedListener{
        void onDocumentChanged(String dokId, Boolean novi);
    }


    /**
     * Production order search callback. It is not checked in onAttach, so the cast in
     * UcitavanjeProizvodnogNaloga throws ClassCastException if the activity does not implement it.
     */
    public interface OnProNalogSearchListener{
        void OnProNalogSearch(PNFilter pnf, String dokumentGuid, int dokumentTip);

    }


    /**
     * Packs the document id, type, production order key and order info into arguments so they
     * survive re-creation of the fragment. onCreateView uses the key and info to decide whether to
     * link the order before showing the header.
     */
    public static IzdatnicaDetaljFragment newInstance(String dokumentGuid, int tip, int kljuc, String NalogInfo) {
        IzdatnicaDetaljFragment fragment = new IzdatnicaDetaljFragment();
        Bundle args = new Bundle();

        args.putString(ARG_DOKGUID, dokumentGuid);
        args.putInt(ARG_DOKTYPE, tip);
        args.putInt("kljucPNalog", kljuc);
        args.putString("pNalogInfo", NalogInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments the field defaults stay in place, so the id is "" and no document or
        // lines are loaded.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dokumentId = getArguments().getString(ARG_DOKGUID);
            dokumentTip = getArguments().getInt(ARG_DOKTYPE);
            kljucPNalog = getArguments().getInt("kljucPNalog");
            pNalogInfo = getArguments().getString("pNalogInfo");
        }
    }

    /**
     * Inflates the layout, wires the buttons and the list, builds the print reply handler, and
     * loads the header. When both a key and an order info were given, it links the pending
     * production order first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_izdatnica_detalj, container, false);

        // Needed so this fragment's close, print, settings, delete and simple-entry items are
        // added to the activity's options menu.
        setHasOptionsMenu(true);

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);


        // The handler is created on the main thread, so the worker's sendEmptyMessage runs
        // handleMessage on the main thread, where toasts and dialogs may be used.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Returns early when the fragment is no longer added, so no toast work runs for a
                // screen that is gone.
                if (!isAdded()) return;
                dialog.dismiss();
                String tekst = "";

                // Dispatches on the reply's prefix. For example, "#ERRUPrinter busy" shows
                // "Printer busy", while text with no known prefix is appended to a generic sync
                // error message.
                if("#".equals(rez))
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                else if (rez.startsWith("[") || rez.startsWith("{")) {
                    ProcitajRezultat();
                }
                else if (rez.startsWith("#ERRU")) {
                    tekst = rez.replace("#ERRU","");
                    Toast.makeText(mcontext, tekst , Toast.LENGTH_SHORT).show();
                }
                else{
                    tekst = "Greška kod pokušaja sinkronizacije podataka sa serverom! " + rez;
                    Toast.makeText(mcontext,tekst,Toast.LENGTH_SHORT).show();
                }
            }
        };

        txtIzdatnica = view.findViewById(R.id.idIzdatnica);
        txtDatum = view.findViewById(R.id.idIzdatnicaDatum);
        txtPoduzece =view.findViewById(R.id.txtPoduzece);
        layoutRadnik =view.findViewById(R.id.layoutRadnik);
        txtRadnik =view.findViewById(R.id.txtRadnik);
        layoutNapomena =view.findViewById(R.id.layoutNapomena);
        txtNapomena =view.findViewById(R.id.txtNapomena);
        txtPNalog =view.findViewById(R.id.txtPNalog);
        btnPNalog = view.findViewById(R.id.btnPNalog);

        // A production order can only be picked while the document is open. Clicks on a closed
        // document are ignored silently, whereas list clicks show a toast.
        btnPNalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!readOnly)
                    DodavanjePNalogaNaIzdatnicuFilter();

            }
        });


        // Dohvat objekta za dodavanje nove stavke

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same silent guard applies to adding a line; NovaStavkaIzdatnice repeats the
                // check and shows a toast.
                if (!readOnly)
                    NovaStavkaIzdatnice();

            }
        });

        lista = view.findViewById(R.id.listIzdatnicaStavke);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (readOnly){
                    Toast.makeText(mcontext,"Dokument je zatvoren i ne može se mijenjati.",Toast.LENGTH_LONG).show();
                    return;
                }
                // The line id is read from the colStavkaID view of the clicked row, not from the
                // adapter position. The source, filter and original quantity are passed as empty
                // or 0.
                String stavkaId = ((TextView) view.findViewById(R.id.colStavkaID)).getText().toString();
                mListener.onStavkaSelected(dokumentTip,dokumentId,stavkaId,"","",0,skladiste);
            }
        });

        // With a pending order link, the update method reloads the header itself in its finally
        // block. UcitajIzdatnicu therefore runs in both branches.
        if (kljucPNalog > 0 && !TextUtils.isEmpty(pNalogInfo))
            UpdatePNalogKljucZaIzdatnicu(kljucPNalog, pNalogInfo);
        else
            UcitajIzdatnicu();

        return view;
    }

    /**
     * Stores the context used for every database helper, toast and service start. It throws a
     * RuntimeException unless the host implements all three required listener interfaces.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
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
        // On the two-pane layout the whole activity is finished; otherwise only the top back stack
        // entry is popped.
        if (isTabletLayer) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }

    /**
     * Public pass-throughs to the host listeners. Each does nothing while its listener is null.
     */
    public void onStavkaSelected(int dokTip, String dokId, String stavkaId, String izvor,String filter, double originalnaKolicina, int skladiste){
        if(mListener != null)
        {
            mListener.onStavkaSelected(dokTip,dokId,stavkaId,izvor,filter,originalnaKolicina,skladiste);
        }

    }

    public void onDocumentFinsihedSelected(String dokId){
        if(mDFListener != null)
        {
            mDFListener.onDocumentFinsihedSelected(dokId);
        }
    }


    public void onDocumentChanged(String dokId, Boolean novi){
        if(mDChangedListener != null)
            mDChangedListener.onDocumentChanged(dokId, novi);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_izdatnica_detalj, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);


        // Syncs the checkbox of the simple-entry item with the user's stored boolean parameter
        // each time the menu is shown. The key comes from formatKeyGroup with group "izdatnice".
        boolean spe = WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("simple_prod_entry","izdatnice"));
        MenuItem spem = menu.findItem(R.id.simple_prod_entry);

        spem.setChecked(spe);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_zavrseno:

                Log.i("SIZ","Pokrenuto zatvaranje dokumenta.");
                ZatvoriIzdatnicu();
                return true;


            case R.id.action_print:
                PripremaPrintIzdatnice();
                return true;

            case R.id.action_general_setting:
                PromjenaOpcenitihPodataka();
                return true;


            case R.id.action_entrysettings:
                Intent settingsActivity = new Intent(mcontext, FilterSettingsActivity.class);
                // Opens the settings screen for the entry filter. It uses the IZDATNICA source
                // with an ".entry" suffix, the same key the header dialog and
                // UcitajVrijednostiUFilter use.
                settingsActivity.putExtra("filterIZVOR", String.valueOf(FilterAnotation.IZDATNICA) + ".entry");
                startActivity(settingsActivity);
                return true;

            case R.id.action_pnalog_filter:
                PostavkeFilteraPNaloga();
                return true;

            case R.id.action_delete:
                PripremaBrisanjaIzdatnice();
                return true;

            case R.id.simple_prod_entry:
                // Menu items do not toggle themselves, so the check state is flipped here. The new
                // state is stored as the text "true" or "false" for the current user, and
                // onPrepareOptionsMenu reads it back.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }

                new ParameterUtils(mcontext).saveParametar("simple_prod_entry","izdatnice",String.valueOf(item.isChecked()), WorkContext.workKorisnik.getSifra());

                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the soft keyboard once the activity exists, using this fragment's window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
    }


    @Override
    public void onResume() {
        super.onResume();
        funkcije.hideSoftKeyboard(getActivity());
        // Lines are reloaded on every resume, so edits made on the line screen appear on return.
        // With no document id nothing is queried.
        if(!dokumentId.equals(""))
            UcitajStavkeIzdatnice();
    }

    /**
     * Switches the same fragment instance to another document: it reloads the header, applies a
     * pending order link, then reloads the lines.
     */
    public void LoadIzdatnicaDetalj(String GUID, int tip, int kljuc, String prInfo) {
        this.dokumentId = GUID;
        this.dokumentTip = tip;
        this.kljucPNalog = kljuc;
        this.pNalogInfo = prInfo;
        this.readOnlyTemp = false;

        // The header is read before the order link so that readOnly reflects the new document when
        // UpdatePNalogKljucZaIzdatnicu checks it.
        UcitajIzdatnicu();
        if (kljuc > 0 && !TextUtils.isEmpty(prInfo))
            UpdatePNalogKljucZaIzdatnicu(kljuc, prInfo);

        if(!this.dokumentId.equals(""))
            UcitajStavkeIzdatnice();

    }


    /**
     * Pops this screen only when more than one entry is on the back stack, so the last entry is
     * never removed. It then tells the host the document is finished.
     */
    private void FinishFragment() {
        int cntFragmenta = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        if( cntFragmenta > 1 )
            getActivity().getSupportFragmentManager().popBackStack();

        mDFListener.onDocumentFinsihedSelected(dokumentId);
    }

    /**
     * Opens the header edit dialog with the current stored values serialized as JSON under
     * "entryDocFILTER". UpdateIzdatnice is the public method that writes a FilterItem of this
     * shape back to the row.
     */
    private void PromjenaOpcenitihPodataka() {
        FilterDialogFragment newFragment = new FilterDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("filterIZVOR", String.valueOf(FilterAnotation.IZDATNICA) + ".entry");
        arguments.putString("entryDocId", dokumentId);

        FilterItem filter = UcitajVrijednostiUFilter();
        String json = new Gson().toJson(filter);

        arguments.putString("entryDocFILTER", json);

        newFragment.setArguments(arguments);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        // Any dialog already tagged "filterdialog" is removed first so that only one is shown.
        // Adding the transaction to the back stack lets back dismiss it.
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        // Create and show the dialog.
        newFragment.show(transaction, "filterdialog");
    }

    private void UcitajIzdatnicu() {
        // The number and the transfer flag are cleared first, so a missing row leaves them blank
        // and 0. Other views keep their previous text.
        txtIzdatnica.setText("");
        prebacenoNaKljucNetis = 0;

        DatabaseHelper dbh = new DatabaseHelper(mcontext);
        Cursor cursor = null;
        String sql = "";

        try {
            // Reads the single row for the current id; only the first row of the cursor is used.
            sql = "SELECT * FROM wm_dokumenti A  WHERE A.id='" + dokumentId + "' ";
            cursor = dbh.VratiPodatkeRaw(sql);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int broj = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"));
                int statusDokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("status_dokumenta"));
                kljucPNalog = cursor.getInt(cursor.getColumnIndexOrThrow("netis_kljuc"));
                String izl = cursor.getString(cursor.getColumnIndexOrThrow("izlazno_skladiste"));
                // The outgoing store is stored as text and is parsed only when present. A
                // non-numeric value throws into the catch below, which shows an error toast and
                // leaves the rest of the header unread.
                if (!TextUtils.isEmpty(izl))
                    skladiste = Integer.parseInt(izl);

                cursor.getString(cursor.getColumnIndexOrThrow("ostalo"));

                prebacenoNaKljucNetis = cursor.getInt(cursor.getColumnIndexOrThrow("prebaceno_na_kljuc"));
                String dokumentNetis = cursor.getString(cursor.getColumnIndexOrThrow("dokument_netis"));
                txtPNalog.setText(funkcije.ReplaceStringNull(dokumentNetis));


                // Only status 2 makes the document read-only. Any other status, including the 7
                // written by ObrisiIzdatnicu, leaves it editable.
                readOnly = (statusDokumenta == 2) ? true:false;

                String napomena = cursor.getString(cursor.getColumnIndexOrThrow("napomena"));
                dogadjaj = cursor.getString(cursor.getColumnIndexOrThrow("dogadjaj"));
                mjestoTroska = cursor.getString(cursor.getColumnIndexOrThrow("mjtroska"));
                String datumTxt = "Datum: " + datum;
                // The note text is replaced only when it is non-empty. The layout below is hidden
                // when the note is empty, so an old note stays out of view.
                if(napomena != null && !napomena.equals(""))
                txtNapomena.setText(napomena);

                txtIzdatnica.setText(String.valueOf(broj));
                if (!TextUtils.isEmpty(napomena))
                    funkcije.showView(layoutNapomena,true);
                else
                    funkcije.showView(layoutNapomena,false);

                txtDatum.setText(datumTxt);

                poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                if (poduzece > 0) {
                    // The company and worker caches are filled from the context when empty, then
                    // searched by key.
                    if (PoduzeceContent.PODUZECA.isEmpty()) PoduzeceContent.setContext(mcontext);
                    PoduzeceItem pdz = PoduzeceContent.getPoduzeceItemByKljuc(String.valueOf(poduzece));
                    if (pdz != null)
                        txtPoduzece.setText(pdz.getNaziv());
                }

                int radnikPDZ = cursor.getInt(cursor.getColumnIndexOrThrow("radnik_poduzece"));
                int radnik = cursor.getInt(cursor.getColumnIndexOrThrow("radnik"));

                String rNaziv="";
                // The worker row is shown only when both keys are positive and the lookup finds a
                // name. Otherwise rNaziv stays empty and the layout is hidden.
                if (radnikPDZ > 0 && radnik > 0) {
                    if (RadnikContent.RADNICI.isEmpty()) RadnikContent.setContext(mcontext);
                    RadnikItem radnikItem = RadnikContent.getRadnikItemByKljuc(String.valueOf(radnikPDZ), String.valueOf(radnik));
                    if (radnikItem != null) {
                        rNaziv = radnikItem.getIme() + " " + radnikItem.getPrezime();
                        txtRadnik.setText(rNaziv);
                    }
                }

                if (!TextUtils.isEmpty(rNaziv))
                    funkcije.showView(layoutRadnik,true);
                else
                    funkcije.showView(layoutRadnik,false);

                cursor.close();

            }

        } catch (Exception ex) {
            Toast.makeText(mcontext,"ERROR: "+ ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null) cursor.close();
            if (dbh != null) dbh.close();
        }

    }


    /**
     * Rebuilds the line list for the current document and replaces the adapter each time, so the
     * list always shows a fresh query.
     */
    private void UcitajStavkeIzdatnice() {

        stavke = new ArrayList<StavkaRow>();
        DatabaseHelper dbh = new DatabaseHelper(mcontext);
        Cursor cursor;
        String sql = "";

        double kolicina=0;
        String idStavka="";
        String datum="";
        String obiljezje = "";
        String interni_broj="";
        String opis_spremnik="";
        String artikl="";
        String artikl_naziv="";
        String spremnik="";
        String jmj="";
        String barcode="";
        String kljuc_ulaz = "";
        String datum_proizvodnje = "";
        int skl = 0;

        try {
            // Joins each line to its document, container and article. The INNER JOIN drops lines
            // whose article is missing from artikli, and ulaz_izlaz = 2 keeps only outgoing lines,
            // ordered by date.
            sql = "SELECT A.kljuc_ulaz, (A.id) AS id, (A.artikl) AS artikl, (A.obiljezje) AS obiljezje, (A.datum) AS datum, (A.kolicina) AS kolicina, ";
            sql += "(S.interni_broj) AS interni_broj, (S.opis) AS opis_spremnik, (R.artikl) AS artikl_sifra, (R.naziv) AS artikl_naziv, ";
            sql += "(A.spremnik) AS spremnik, (R.jmj) AS jmj, (R.barkod) AS barcode, (B.status_dokumenta) AS status_dokumenta, A.datum_proizvodnje AS datum_proizvodnje, A.skladiste ";
            sql += "FROM wm_dokumenti_stavke A LEFT JOIN wm_dokumenti B ON B.id=A.dokument_id LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik ";
            sql += "INNER JOIN artikli R ON R.id=A.artikl ";
            sql += "WHERE dokument_id = '" + dokumentId + "' AND ulaz_izlaz = " + 2 + " ORDER BY A.datum ";

            cursor = dbh.VratiPodatkeRaw(sql);

            while(cursor.moveToNext()) {
                // Each row is read inside its own try, so a row that fails to read is skipped and
                // the remaining rows are still listed.
                try {
                    idStavka = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    kljuc_ulaz = cursor.getString(cursor.getColumnIndexOrThrow("kljuc_ulaz"));
                    artikl = cursor.getString(cursor.getColumnIndexOrThrow("artikl"));
                    obiljezje = cursor.getString(cursor.getColumnIndexOrThrow("obiljezje"));
                    kolicina = funkcije.zaokruzi(cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina")), 3);
                    // The sign is flipped for display. For example, a stored -5 passes through
                    // funkcije.zaokruzi with 3 and is listed as 5.
                    kolicina *= -1;
                    datum = cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                    datum_proizvodnje = cursor.getString(cursor.getColumnIndexOrThrow("datum_proizvodnje"));
                    interni_broj = cursor.getString(cursor.getColumnIndexOrThrow("interni_broj"));
                    opis_spremnik = cursor.getString(cursor.getColumnIndexOrThrow("opis_spremnik"));
                    // artikl is reassigned to the article code from artikli, replacing the line's
                    // article id read above, so StavkaRow receives the code.
                    artikl = cursor.getString(cursor.getColumnIndexOrThrow("artikl_sifra"));
                    artikl_naziv = cursor.getString(cursor.getColumnIndexOrThrow("artikl_naziv"));
                    spremnik = cursor.getString(cursor.getColumnIndexOrThrow("spremnik"));

                    jmj = cursor.getString(cursor.getColumnIndexOrThrow("jmj"));

                    barcode = cursor.getString(cursor.getColumnIndexOrThrow("barcode"));

                    skl = cursor.getInt(cursor.getColumnIndexOrThrow("skladiste"));

                    stavke.add(new StavkaRow(idStavka, kljuc_ulaz, spremnik, interni_broj, artikl, artikl_naziv,
                            obiljezje,datum,
                            funkcije.ReplaceStringNull(datum_proizvodnje), 1,
                            kolicina, opis_spremnik,jmj,
                            barcode, 2, skl));

                } catch (Exception ex) {
                    String porukaGreske = ex.getMessage();
                }

            }
            cursor.close();
            adapter = new StavkaArrayAdapter(mcontext, R.layout.stavka_row, stavke);
            lista.setAdapter(adapter);

        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (dbh != null) dbh.close();
        }
    }

    /**
     * Opening a new line is refused on a closed document or when mozeUnosNoveStavke fails.
     * Otherwise the host opens the line screen with an empty line id and the document's outgoing
     * store.
     */
    private void NovaStavkaIzdatnice() {

        if (readOnly){
            Toast.makeText(mcontext,"Dokument je zatvoren i ne može se mijenjati.",Toast.LENGTH_LONG).show();
            return;
        }

        if (!mozeUnosNoveStavke())
            return;

        mListener.onStavkaSelected(dokumentTip, dokumentId, "", "","", 0, skladiste);


    }

    /**
     * Loads the event codes when the cache is empty. For each event whose code matches the
     * document's event, ignoring case, it refuses when that event's dodatno2 is "1" and no cost
     * centre is set. Example: event "X" with dodatno2 "1" and mjestoTroska "" gives false and a
     * toast.
     */
    private boolean mozeUnosNoveStavke() {

        if (OstaleSifreContent.DOGADJAJI.isEmpty()){
            OstaleSifreContent.setContext(mcontext);
        }

        // DOGADJAJI
        for(OstaloSifraItem os:OstaleSifreContent.DOGADJAJI.values())
        {
            if (dogadjaj.equalsIgnoreCase(os.getSifra())) {
                if (!TextUtils.isEmpty(os.getDodatno2()) && os.getDodatno2().equals("1") && TextUtils.isEmpty(mjestoTroska)) {
                    Toast.makeText(mcontext, "Morate odabrati mjesto troška prije unosa stavaka.", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        }  // end FOR - DOGADJAJI

        return true;
    }

    /**
     * The guards run in order: closed on this screen, closed in the database, no id or no lines.
     * Only after all of them pass is confirmation asked.
     */
    private void ZatvoriIzdatnicu(){
        if (readOnlyTemp){
            funkcije.showToast(mcontext,"Dokument je privremeno zatvoren. Zatvorite ga i ponovo učitajte (potrebna provjera na serveru).",2);
            return;
        }

        if (readOnly){
            funkcije.showToast(mcontext, "Dokument je zatvoren i ne može se mijenjati.", 2);
            return;
        }

        // The id test comes first, so stavke, which is only loaded when an id exists, is not read
        // for an empty document.
        if (dokumentId.equals("") || stavke.size() <= 0)
        {
            funkcije.showToast(mcontext, "Ne možete zatvarati dokument koja nema stavaka.", 2);
        }
        else
        {
            AlertDialog.Builder adb = new AlertDialog.Builder(mcontext);
            adb.setTitle("Zatvaranje dokumenta");
            adb.setMessage("Dokument je gotov i želite ga zatvoriti? \n");

            adb.setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            adb.setPositiveButton("Da, zatvori", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ZatvaranjeIzdatnice();
                    dialog.dismiss();
                }
            });

            adb.show();

        }
    }

    /**
     * The guards are checked again because this runs from the dialog callback. Then the row is
     * marked closed (status 2) and pending upload (preneseno_na_server 0), both flags are set, and
     * the sync service is started.
     */
    private void ZatvaranjeIzdatnice() {
        if (readOnlyTemp){
            funkcije.showToast(mcontext,"Dokument je privremeno zatvoren. Zatvorite ga i ponovo učitajte (potrebna provjera na serveru).",2);
            return;
        }

        if (readOnly){
            funkcije.showToast(mcontext, "Dokument je zatvoren i ne može se mijenjati.", 2);
            return;
        }


        DatabaseHelper dbh = new DatabaseHelper(mcontext);
        String sql = "UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=0 WHERE id='" + dokumentId + "' ";

        try {
            dbh.IzvrsiUpitNoRet(sql);
            readOnlyTemp = true;
            readOnly = true;
            funkcije.showToast(mcontext,"Dokument je zatvoren!",3);

            // Uses the same IZDATNICESYNC action as header edits and order links. The Messenger
            // carries the reply back to onReceiveResult.
            Intent intent = new Intent(mcontext, SyncIntentService.class);
            SyncMessageHandler handler = new SyncMessageHandler(this);
            Messenger messenger = new Messenger(handler);
            intent.putExtra("handler", messenger);
            intent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
            getActivity().startService(intent);
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (dbh != null) dbh.close();
        }

    }

    /**
     * Printing needs a closed document, a non-zero prebaceno_na_kljuc from the last header load
     * and a document id, checked in that order. The "Da, ispiši" button then starts
     * IspisiIzdatnicu.
     */
    private void PripremaPrintIzdatnice() {
        if (!readOnly){
            funkcije.showToast(mcontext,"Dokument nije zatvoren i ne može se slati na ispis.",true);
            return;
        }

        if (prebacenoNaKljucNetis == 0) {
            funkcije.showToast(mcontext,"Dokument još nije evidentiran u NETIS-u.",true);
            return;
        }

        if (TextUtils.isEmpty(dokumentId)) {
            funkcije.showToast(mcontext, "Dokument nije zapisan i ne može se slati na ispis.", true);
            return;
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(mcontext);

        adb.setTitle("Ispis dokumenta");
        adb.setMessage("Želite ispisati dokument? \n");

        adb.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.setNegativeButton("Da, ispiši", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IspisiIzdatnicu();
                dialog.dismiss();
            }
        });




        adb.show();
    }

    private void IspisiIzdatnicu() {
        // Without a network the request is not started and no progress dialog is shown.
        if (!InternetChecker.isNetworkAvaliable(mcontext)) {
            funkcije.showToast(mcontext,"Nema konekcije prema Internetu.",2);
            return;
        }

        // rez is cleared before the worker starts. The worker then builds the JSON, calls
        // RequestServer and signals the handler, which reads rez on the main thread.
        rez = "";
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestServer rs = new RequestServer();
                String command = "#ISPISROBNODOC";
                String json = KreirajZahjevIspis();

                rez = rs.posaljiZahtjev(command, json);

                // rez is assigned before the message is sent, so the handler reads this request's
                // reply.
                handler.sendEmptyMessage(0);

            }
        };

        dialog = new SpotsDialog.Builder()
                .setContext(mcontext)
                .setCancelable(true)
                .setMessage("Slanje dokumenata na ispis ...")
                .build();
        dialog.show();


        Thread mythread = new Thread(runnable);
        mythread.start();

    }

    /**
     * Builds the print request from the global user, device, company and org unit values plus this
     * document's id. It returns "" if serialization throws.
     */
    private String KreirajZahjevIspis() {
        try {
            String json = "";
            WmZahtjev zahtjev = new WmZahtjev();

            zahtjev.setZahtjevOznaka("ISPISROBNODOC");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setZahtjevFilter("zaDokumentGuid", dokumentId);

            zahtjev.setZahtjevFilter("tipDokument", "21");

            json = (new Gson()).toJson(zahtjev);

            return json;

        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Parses rez as RezultatJson. Each message is shown as a short toast and each error as a long
     * toast prefixed "PROBLEM: "; a parse failure becomes a single "Problem:" toast.
     */
    private void ProcitajRezultat()
    {
        try {
            String json = rez;
            RezultatJson rj = (new Gson()).fromJson(json, RezultatJson.class);
            if (rj.getPoruke() != null && rj.getPoruke().size() > 0) {
                for (String p : rj.getPoruke()) {
                    Toast.makeText(mcontext, p, Toast.LENGTH_SHORT).show();

                }
            }


            if (rj.getGreske() != null && rj.getGreske().size() > 0) {
                for (String p : rj.getGreske()) {
                    Toast.makeText(mcontext, "PROBLEM: " + p, Toast.LENGTH_LONG).show();

                }
            }
        } catch (Exception ex){
            Toast.makeText(mcontext, "Problem: "+ ex.getMessage(), Toast.LENGTH_LONG).show();

        }


    }

    /**
     * Deletion is refused on a closed document. Confirming with "Da, obriši" marks the row,
     * dismisses the dialog and leaves the screen through FinishFragment.
     */
    private void PripremaBrisanjaIzdatnice() {
        if (readOnly){
            funkcije.showToast(mcontext, "Dokument je zatvoren i ne može se mijenjati.", true);
            return;
        }


        AlertDialog.Builder adb = new AlertDialog.Builder(mcontext);

        adb.setTitle("Brisanje dokumenta");
        adb.setMessage("Želite obrisati dokument? \n");

        adb.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ObrisiIzdatnicu();
                dialog.dismiss();
                FinishFragment();
            }
        });




        adb.show();
    }

    /**
     * Deletion only sets status_dokumenta to 7 in the local row and then starts the sync service
     * with the IZDATNICEDELETE action.
     */
    private void ObrisiIzdatnicu() {

        DatabaseHelper dbh = new DatabaseHelper(mcontext);
        String sql = "UPDATE wm_dokumenti SET status_dokumenta=7 WHERE id='" + dokumentId + "' ";

        try {
            dbh.IzvrsiUpitNoRet(sql);
            funkcije.showToast(mcontext,"Dokument je obrisan!",3);

            Intent intent = new Intent(mcontext, SyncIntentService.class);
            SyncMessageHandler handler = new SyncMessageHandler(this);
            Messenger messenger = new Messenger(handler);
            intent.putExtra("handler", messenger);
            intent.setAction("hr.talronor.warehouse.action.IZDATNICEDELETE");
            getActivity().startService(intent);
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (dbh != null) dbh.close();
        }

    }

    /**
     * Writes the header values from the edit dialog's FilterItem into the row for dokId and sets
     * status_dokumenta to "1".
     */
    public void UpdateIzdatnice(FilterItem filter, String dokId) {

        if (readOnly){
            funkcije.showToast(mcontext, "Dokument je zatvoren i ne može se mijenjati.", 3);
            return;
        }

        String napomena = "";
        String tros = "";
        int radnik = 0;
        String pr = "";
        String us = "";
        String is = "";
        String dogadjaj = "";
        String datumDok = "";

        napomena = filter.getTraziTekst();
        if (TextUtils.isEmpty(napomena))
            napomena = "";

        // A zero company or org unit falls back to funkcije.pubPoduzece or funkcije.pubOJ. The
        // result is kept in the shared fields that the production order filter reuses.
        poduzece = filter.getPoduzece();
        if (poduzece == 0)
            poduzece = funkcije.pubPoduzece;

        ojedinica = filter.getOJedinica();
        if (ojedinica == 0)
            ojedinica = funkcije.pubOJ;

        radnik = filter.getRadnikSifra();


        tros = filter.getMjestoTroska();
        // Cost centre and event change only when the filter gives a non-empty value, so clearing
        // them in the dialog keeps the previous ones. mozeUnosNoveStavke sees the new values at
        // once.
        if (!TextUtils.isEmpty(tros))
            mjestoTroska = tros;

        pr = filter.getPozicijaTroska();
        us = filter.getUlazSkladiste();
        is = filter.getSkladista();

        dogadjaj = filter.getDogadjaji();
        if (!TextUtils.isEmpty(dogadjaj))
            this.dogadjaj = dogadjaj;

        datumDok = filter.getOdDatuma();


        DatabaseHelper dbh = new DatabaseHelper(mcontext);

        try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();

                // radnik_poduzece is written with the same value as poduzece. dat_uno gets the
                // current time in yyyy-MM-dd HH:mm:ss format.
                dbh.UpdatePodatke("wm_dokumenti",
                        new String[]{"status_dokumenta", "napomena", "datum_dokumenta", "korisnik","dat_uno", "poduzece", "org_jedinica",
                                "radnik_poduzece", "radnik","mjtroska","poztroska","ulazno_skladiste","izlazno_skladiste","dogadjaj"},
                        new String[]{"1", napomena, datumDok, funkcije.pubKorisnik, sdf.format(date), String.valueOf(poduzece),String.valueOf(ojedinica),
                                String.valueOf(poduzece), String.valueOf(radnik), mjestoTroska, pr, us, is, this.dogadjaj}
                        , "id=?", new String[]{dokId});

        }catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // The finally block runs even when the update threw. The success toast, the sync
            // start, the header reload and the host notice therefore always follow.
            dbh.close();
            Toast.makeText(mcontext, "Dokument je ažuriran!", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(mcontext, SyncIntentService.class);
            SyncMessageHandler handler = new SyncMessageHandler(this);
            Messenger messenger = new Messenger(handler);
            intent.putExtra("handler", messenger);
            intent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
            mcontext.startService(intent);

            UcitajIzdatnicu();
            mDChangedListener.onDocumentChanged(dokId,false);
        }
    }

    /**
     * Builds the FilterItem the header dialog starts from: which fields are visible, the user's
     * allowed events and defaults for the IZDATNICA entry key, and the stored values of the
     * current row.
     */
    private FilterItem UcitajVrijednostiUFilter()
    {
        FilterItem filterItem = new FilterItem();
        filterItem.setFilterSeKoristi(true);
        filterItem.setOdDatumaVisible(true);
        filterItem.setTraziTekstVisible(true);
        filterItem.setPoduzeceVisible(true);
        filterItem.setRadnikSifraVisible(true);
        filterItem.setMjestoTroskaVisible(true);
        filterItem.setPozicijaTroskaVisible(true);
        filterItem.setAutoSave(false);
        filterItem.setUlazSkladistaVisible(true);
        filterItem.setDogadjajiVisible(true);

        new ParameterUtils(mcontext);
        filterItem.setDozvoljeniDogadjaji(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_allowed_dogadjaji",FilterAnotation.IZDATNICA) + ".entry"));
        filterItem.setDefaultTipoviDogadjaja(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_dogadjaji_type",FilterAnotation.IZDATNICA) + ".entry"));
        filterItem.setDefaultUpotrebaMjestoTroska(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_mt_type",FilterAnotation.IZDATNICA)  + ".entry"));


        String sql = "";
        DatabaseHelper dbh = new DatabaseHelper(mcontext);
        Cursor cursor = null;

        try {
            sql = "SELECT * FROM wm_dokumenti A  WHERE A.id='" + dokumentId + "' ";
            cursor = dbh.VratiPodatkeRaw(sql);

            if (cursor!=null) {
                // If the row is missing, moveToFirst leaves the cursor before the first row and
                // the first column read throws. The catch shows an error toast, and the returned
                // filter has only its visibility and parameter settings.
                cursor.moveToFirst();

                String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"));
                if (!TextUtils.isEmpty(datum))
                    filterItem.setOdDatuma(datum);


                String napomena = cursor.getString(cursor.getColumnIndexOrThrow("napomena"));
                filterItem.setTraziTekst(napomena);

                // Also overwrites the shared poduzece and ojedinica fields with the row's stored
                // values.
                poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                if (poduzece > 0)
                    filterItem.setPoduzece(poduzece);

                ojedinica = cursor.getInt(cursor.getColumnIndexOrThrow("org_jedinica"));
                if (ojedinica > 0)
                    filterItem.setOJedinica(ojedinica);

                int radnik = cursor.getInt(cursor.getColumnIndexOrThrow("radnik"));
                if (radnik > 0)
                    filterItem.setRadnikSifra(radnik);

                String dg = cursor.getString(cursor.getColumnIndexOrThrow("dogadjaj"));
                if (!TextUtils.isEmpty(dg))
                    filterItem.setDogadjaji(dg);

                String tros = cursor.getString(cursor.getColumnIndexOrThrow("mjtroska"));
                if (!TextUtils.isEmpty(tros))
                    filterItem.setMjestoTroska(tros);

                String pr = cursor.getString(cursor.getColumnIndexOrThrow("poztroska"));
                if (!TextUtils.isEmpty(pr))
                    filterItem.setPozicijaTroska(pr);

                String us = cursor.getString(cursor.getColumnIndexOrThrow("ulazno_skladiste"));
                if (!TextUtils.isEmpty(us))
                    filterItem.setUlazSkladiste(us);

                String is = cursor.getString(cursor.getColumnIndexOrThrow("izlazno_skladiste"));
                // The store selector is shown only when the row has an outgoing store. It is
                // limited to the allowed stores saved for the IZDATNICA entry filter when such a
                // list exists.
                if (!TextUtils.isEmpty(is)){
                    FilterAkcije fa = new FilterAkcije(mcontext,String.valueOf(FilterAnotation.IZDATNICA) + ".entry");

                    filterItem.setSkladista(is);
                    filterItem.setSkladistaVisible(true);

                    FilterItem savedFilter = fa.getFilterSettings();
                    if (savedFilter != null && !TextUtils.isEmpty(savedFilter.getDozvoljenaSkladista())) {
                        filterItem.setDozvoljenaSkladista(savedFilter.getDozvoljenaSkladista());
                    }



                }

                cursor.close();
            }
        } catch (Exception ex) {
            Toast.makeText(mcontext,"ERROR: "+ ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null) cursor.close();
            if (dbh != null) dbh.close();
        }

        return filterItem;
    }




    /**
     * Opens the settings screen for the production order filter, keyed by the PRONALOG source.
     */
    private void PostavkeFilteraPNaloga() {
        Intent settingsActivity = new Intent(mcontext, FilterSettingsActivity.class);
        String key = String.valueOf(FilterAnotation.PRONALOG);
        settingsActivity.putExtra("filterIZVOR", key);

        startActivity(settingsActivity);

    }

    private void DodavanjePNalogaNaIzdatnicuFilter() {

        // Before the search dialog opens, the document's company and org unit, when positive, are
        // stored as the current user's PRONALOG filter defaults so the dialog starts with them.
        if (poduzece > 0)
            new ParameterUtils(mcontext).saveParametar("filter_default_poduzece",String.valueOf(FilterAnotation.PRONALOG),String.valueOf(poduzece), WorkContext.workKorisnik.getSifra());

        if ( ojedinica > 0)
            new ParameterUtils(mcontext).saveParametar("filter_default_ojedinica",String.valueOf(FilterAnotation.PRONALOG),String.valueOf(ojedinica), WorkContext.workKorisnik.getSifra());

        funkcije.pubPostavke.setPNUcitajOtvOperaciju(false);

        FilterDialogFragment newFragment = new FilterDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("notAlertDialog", true);
        arguments.putString("filterIZVOR", String.valueOf(FilterAnotation.PRONALOG));
        // Names this fragment as the requester of the filter dialog, which is tagged
        // "filterdialog" like the header dialog. Only one of the two can be open at a time.
        arguments.putString("filterFromFragment","IzdatnicaDetaljFragment");


        newFragment.setArguments(arguments);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        // Create and show the dialog.
        newFragment.show(transaction, "filterdialog");

    }

    /**
     * Turns the chosen year, event and company into a PNFilter with FilterIzFragmenta 3. It hands
     * this filter, with the document id and type, to the activity's OnProNalogSearch.
     */
    public void UcitavanjeProizvodnogNaloga(FilterItem filter){

        PNFilter pnf = new PNFilter();
        pnf.Godina = filter.getGodina();
        pnf.Dogadjaj = filter.getDogadjaji();
        pnf.Poduzece = filter.getPoduzece();

        pnf.FilterIzFragmenta = 3;

        ((OnProNalogSearchListener)getActivity()).OnProNalogSearch(pnf,dokumentId,dokumentTip);
    }


    /**
     * Receives the chosen order. Only a positive key with non-empty info is written to the row;
     * otherwise just the two fields change.
     */
    public void PostaviKljucProNalogaResult(int kljuc, String prinfo){

        kljucPNalog = kljuc;
        pNalogInfo = prinfo;

        if (kljucPNalog > 0 && !TextUtils.isEmpty(pNalogInfo))
            UpdatePNalogKljucZaIzdatnicu(kljucPNalog, pNalogInfo);
    }

    /**
     * Stores the order key and info on the row and sets preneseno_na_server to "0". In finally it
     * shows the linked toast, starts the sync, clears pNalogInfo and reloads the header, which
     * reads the key back from netis_kljuc.
     */
    private void UpdatePNalogKljucZaIzdatnicu(int kljuc, String prInfo){


        if (readOnly){
            Toast.makeText(mcontext,"Dokument je zatvoren i ne može se mijenjati.",Toast.LENGTH_LONG).show();
            return;
        }

        DatabaseHelper dbh = new DatabaseHelper(mcontext);

        try {


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();

            dbh.UpdatePodatke("wm_dokumenti",
                    new String[]{"netis_kljuc", "dokument_netis", "preneseno_na_server"},
                    new String[]{String.valueOf(kljuc),prInfo,"0"}
                    , "id=?", new String[]{dokumentId});

        }catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dbh.close();
            Toast.makeText(mcontext, "Pro. nalog je povezan sa izdatnicom.", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(mcontext, SyncIntentService.class);
            SyncMessageHandler handler = new SyncMessageHandler(this);
            Messenger messenger = new Messenger(handler);
            intent.putExtra("handler", messenger);
            intent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
            mcontext.startService(intent);
            pNalogInfo = "";
            UcitajIzdatnicu();
        }


    }

    /**
     * Handles the sync service reply. An arg1 of 5 selects toast style 3 and anything else style
     * 2; the header is then reloaded from the database and the host is told the document changed.
     */
    @Override
    public void onReceiveResult(Message message) {
        funkcije.showToast(mcontext,message.obj.toString(), message.arg1 == 5? 3:2);
        UcitajIzdatnicu();
        mDChangedListener.onDocumentChanged(dokumentId,false);
    }
}
