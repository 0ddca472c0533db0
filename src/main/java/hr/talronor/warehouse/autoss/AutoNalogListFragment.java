/*
 * Loads work orders from a server according to the filter passed in at creation, stores them in
 * the local ass_dokumenti table, and shows the open or closed ones from that table in a searchable
 * list. On view creation a worker thread sends the request and stores the reply in rez. The
 * main-thread handler then branches on rez's prefix. A JSON reply goes to a second worker thread
 * that writes the database and replaces rez with "#UCIT" or an "#ERRU-" message, and the same
 * handler runs again. After a successful write the list is reloaded and a sync service is started.
 * The host activity must implement both nested listener interfaces.
 */
package hr.talronor.warehouse.autoss;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.utils.funkcije;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Search callbacks filter the adapter, and AppReceiver receives the messages that the sync service
 * posts back through SyncMessageHandler.
 */
public class AutoNalogListFragment extends Fragment  implements
        SearchView.OnQueryTextListener,
        SearchView.OnSuggestionListener,
        SyncMessageHandler.AppReceiver{


    /**
     * Bundle key under which newInstance stores the serializable filter and onCreate reads it
     * back.
     */
    private static final String FILTER_ITEM = "filter_item";
    private Handler handler;
    private ProgressDialog dialog;
    /**
     * Last server reply or status code; written on worker threads and read by the handler, where
     * its prefix ("#", "[", "{", "#OK", "#UCIT", "#ERRU") picks the branch.
     */
    String rez="";
    Context mcontext;
    /**
     * Rebuilt from the local table by ProvjeriOtvoreneDokumente; each item carries the selected
     * flag that the adapter renders.
     */
    ArrayList<AssNalog> stavke;
    AssNalogArrayAdapter adapter;
    /**
     * Set true when a server fetch or database write starts and false when the handler or a list
     * reload finishes.
     */
    boolean trazimDokument;
    FilterItem filterItem;
    ListView lista;
    /**
     * Position of the last row matched by setAktivniNalog, or -1 when no row matched.
     */
    int selectedId = -1;
    private OnDokumentSelectedListener mListener;
    private OnRefreshListener refreshListener;

    /**
     * Both the request builder and the local query read filterItem, so the fragment should be
     * created here; a FilterItem passed in must be Serializable to go into the Bundle.
     */
    public static AutoNalogListFragment newInstance(FilterItem filterItem) {
        AutoNalogListFragment fragment = new AutoNalogListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, filterItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive fragment recreation, so the filter is restored here on every onCreate.
        if (getArguments() != null) {
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_auto_nalog_list, container, false);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // Both worker threads send message 0 to this handler, so it serves the fetch phase and the
        // write phase and dismisses whichever dialog the dialog field holds at that moment.
        handler = new Handler() {
            //ovo je u main threadu i nakon sto je u backgroudthreadu zavrsio dohvat sa servera javlja se kroz handler sendEmptyMessage
            @Override
            public void handleMessage(Message mesg) {
                dialog.dismiss();
                // "#" marks a failed connection, as the toast text says.
                if (rez == "#") {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else {
                    // A raw JSON list from the server starts the write phase, which comes back to
                    // this handler with a new rez.
                    if (rez.startsWith("[") || rez.startsWith("{")) {
                        ObradiRadneNalogeServera();
                    } else if (rez.startsWith("#OK")) {
                        Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                        trazimDokument = false;
                    } else if (rez.startsWith("#UCIT")) {
                       ProvjeriOtvoreneDokumente(1);
                       StartSyncToNetis();
                        trazimDokument = false;

                    } else if (rez.startsWith("#ERRU")) {
                        // Strips the "#ERRU-" prefix so only the message text is shown;
                        // "#ERRU-Nema novih radnih naloga." becomes "Nema novih radnih naloga.".
                        String s = rez.replace("#ERRU-", "");
                        Toast.makeText(mcontext, "Poruka: " + s, Toast.LENGTH_LONG).show();
                        trazimDokument = false;
                    } else {
                        Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                        trazimDokument = false;
                    }
                }

            }
        };

        lista = view.findViewById(R.id.listDokumenti);
        // Marks only the clicked position selected, refills the adapter, and passes the id shown
        // in the row's colAssId view to the host with prijavaU 0.
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                TextView txtId;
                txtId = view.findViewById(R.id.colAssId);
                String codrn = txtId.getText().toString();
                  for (int i=0 ; i< stavke.size();i++){
                     if (i==pos) stavke.get(i).setSelected(true); else stavke.get(i).setSelected(false);
                  }
                  adapter.refill(stavke);
                  mListener.onDokumentSelected(codrn,0);

            }
        });

        FloatingActionButton fabfilter = view.findViewById(R.id.fabfilter);
        fabfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PozoviFilerDialog();
            }
        });

        // Starts a server fetch every time the view is created, using the filter from the
        // arguments.
        VratiAssNalogeSaServeraPoFilteru();
    }

    //za pozicioniranje na dokument koji je prethodno otvreno
    public void setAktivniNalog(String id) {
        // The id match ignores case, so "ABC" selects an item whose guid is "abc". If several
        // items match, selectedId ends at the last one. This needs stavke to exist, which onResume
        // ensures through ProvjeriOtvoreneDokumente.
        selectedId = -1;
        for (int i = 0; i < stavke.size(); i++) {
            if (stavke.get(i).getGuidDoc().toLowerCase().equals(id.toLowerCase())) {
                stavke.get(i).setSelected(true);
                selectedId =i;
            } else
                stavke.get(i).setSelected(false);
        }
        adapter.refill(stavke);
        lista.setSelection(selectedId);
    }

    /**
     * The context is kept for toasts, dialogs, the database and the service. A host that lacks
     * either interface makes the fragment throw here, on attach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mcontext = context;
        if (context instanceof OnDokumentSelectedListener) {
            mListener = (OnDokumentSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDokumentSelectedListener");
        }
        if (context instanceof OnRefreshListener) {
            refreshListener = (OnRefreshListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnRefreshListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard, then rebuilds the open-document list from the local table without
        // contacting the server.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        ProvjeriOtvoreneDokumente(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_ass_nalog_list, menu);

        // Wires the search view to the activity's searchable configuration; a failure is shown as
        // a toast instead of stopping the menu from appearing.
        final MenuItem item = menu.findItem(R.id.menu_item_search);
        SearchView mSearchView = (SearchView) item.getActionView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            try {
                mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                mSearchView.setOnQueryTextListener(this);
                mSearchView.setOnSuggestionListener(this);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if(mSearchView != null) {
            // Keeps the search field expanded instead of collapsed to an icon.
            mSearchView.setIconifiedByDefault(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        Intent intent;
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

            case R.id.action_filtersettings:
                intent = new Intent(mcontext, FilterSettingsActivity.class);
                // The ASSNALOG source tag tells the settings screen which filter to edit.
                intent.putExtra("filterIZVOR", String.valueOf(FilterAnotation.ASSNALOG));
                startActivity(intent);
                return true;


            case R.id.action_otvoreni_rn:
                // Source 1 lists open documents and source 2 closed ones; see
                // ProvjeriOtvoreneDokumente.
                ProvjeriOtvoreneDokumente(1);
                return true;

            case R.id.action_zatvoreni_rn:
                ProvjeriOtvoreneDokumente(2);
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Removes any dialog already tagged "filterdialog" in the same transaction before showing a
     * new one, so only one is shown, and the back stack entry lets Back close it.
     */
    private void PozoviFilerDialog() {
        FilterDialogFragment editNameDialogFragment = new FilterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("notAlertDialog", true);
        bundle.putString("filterIZVOR", String.valueOf(FilterAnotation.ASSNALOG));
        editNameDialogFragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        editNameDialogFragment.show(ft, "filterdialog");
    }

    public void VratiAssNalogeSaServeraPoFilteru() {
        //dohvaćanje podataka sa servera prema filteru spremljenom u filterItem
        trazimDokument = true;
        // Clearing rez first keeps an earlier reply from being handled again if this request
        // yields nothing.
        rez = "";
        Runnable runnable = new Runnable() {
            public void run() {
                RequestServer serverDohvat = new RequestServer();
                String zahJSON = IzradiZahjev();
                // Blocking network call on the worker thread; whatever it returns becomes rez for
                // the handler.
                rez = serverDohvat.posaljiZahtjevASS("#ASSNAL",zahJSON);
                handler.sendEmptyMessage(0);
            }
        };
        dialog = ProgressDialog.show(mcontext, "Spajanje", "Učitavanje radnih naloga sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        // Cancel only dismisses the dialog; the worker thread keeps running and its reply is still
        // handled.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Builds the JSON request from filterItem and the global values in funkcije, and returns "" if
     * any step throws.
     */
    private String IzradiZahjev(){
        //filter-podaci se uzimaju iz globalne varijable filteritem
        String strjson = "";
        try {
            WmZahtjev jsonzahtjev = new WmZahtjev();
            jsonzahtjev.setZahtjevOznaka("#ASSNAL");
            jsonzahtjev.setKorisnik(funkcije.pubKorisnik);
            jsonzahtjev.setAparatId(funkcije.pubAparatId);
            // A zero company or org unit in the filter falls back to the global default, so 0
            // never reaches the server for these two fields.
            int poduz = filterItem.getPoduzece()==0 ? funkcije.pubPoduzece : filterItem.getPoduzece();
            jsonzahtjev.setPoduzece(poduz);
            int oj = filterItem.getOJedinica()==0 ? funkcije.pubOJ : filterItem.getOJedinica() ;
            jsonzahtjev.setOrgJedinica(oj);
            // A year Y sends Y-1-1 through Y-12-31. Otherwise only the start date is sent, with
            // null turned into a string by ReplaceStringNull, and no end date.
            if (filterItem.getGodina()>0){
                jsonzahtjev.setOdDatuma( String.valueOf(filterItem.getGodina()) + "-1-1");
                jsonzahtjev.setDoDatuma( String.valueOf(filterItem.getGodina()) + "-12-31");
            } else {
                jsonzahtjev.setOdDatuma(funkcije.ReplaceStringNull(filterItem.getOdDatuma()));
            }
            int int_parametar=0;
            // A non-numeric document number becomes 0, so "12a" sends 0 and an empty field also
            // stays 0.
            if(!TextUtils.isEmpty( filterItem.getBrojDokument())){
                try {
                    int_parametar  = Integer.parseInt( filterItem.getBrojDokument());
                }
                catch (Exception e){
                    int_parametar = 0;
                }
            }
            jsonzahtjev.setZahtjevPopuniExtra(funkcije.ReplaceStringNull(filterItem.getPartnerTrazi()), int_parametar, "",  filterItem.getDogadjaji() );
            Gson gson = new Gson();
            strjson = gson.toJson(jsonzahtjev);
        } catch (Exception e){}
        return strjson;
    }

    /**
     * Second phase: the database write runs off the main thread and then sends the same message 0,
     * so the handler acts on the rez left by RNSaServeraObrada.
     */
    private void ObradiRadneNalogeServera() {
        trazimDokument = true;
        Runnable runnable = new Runnable() {
            public void run() {
                RNSaServeraObrada();
                handler.sendEmptyMessage(0);
            }
        };
        dialog = ProgressDialog.show(mcontext, "Zapis", "Zapis preuzetih radnih naloga sa servera ...");
        dialog.setCanceledOnTouchOutside(false);
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    private void RNSaServeraObrada() {
        // Anything that is not a JSON array or object is reported as having no new orders, and
        // nothing is written.
        if (rez == "" || (!rez.startsWith("[") && !rez.startsWith("{"))) {
            rez = "#ERRU-Nema novih radnih naloga.";
            return;
        }
        DatabaseHelper mydatabase = new DatabaseHelper(mcontext);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date today = new Date();
        String DatVrijeme = df.format(today);
        boolean uspjehTransakcije = true;
        ArrayList<String> sqlTransakcije = new ArrayList<>();

        try {
            Gson gson;
            gson = new Gson();
            AssPrijenos podaci = gson.fromJson(rez, AssPrijenos.class);

            // uspjesno 1 means data follow, -1 means a server error text in greska, and any other
            // value means no new orders.
            if(podaci.getUspjesno() == 1){
                //sve otvorene dokumente prvo označava zatvorenima
                String sqlKomanda = "UPDATE ass_dokumenti SET statusdoc=2 WHERE statusdoc=1 ";
                // This runs in the same transaction as the statements below, so every document in
                // the reply ends with statusdoc 1 and any other previously open one stays at 2.
                // Example: local open A and B, reply B and C, gives A closed, B updated and C
                // inserted, all in one commit.
                sqlTransakcije.add(sqlKomanda);

                //dokumenti iz poruke servera: postojeći se ažuriraju, novi se upisuju
                for (AssNalog rnal : podaci.getAssNalozi()) {
                    // Text values go through FormatZaSqlite before being quoted into SQL; numeric
                    // values are concatenated directly.
                    String guidDoc = funkcije.FormatZaSqlite(String.valueOf(rnal.getGuidDoc()));
                    String datDok = funkcije.FormatZaSqlite(String.valueOf(rnal.getDatDok()));
                    String dogadjaj = funkcije.FormatZaSqlite(String.valueOf(rnal.getDogadjaj()));
                    // One lookup per document by its id decides between UPDATE and INSERT; the
                    // cursor is closed before the statement is built.
                    Cursor cursor = mydatabase.VratiPodatkeRaw("SELECT id FROM ass_dokumenti WHERE id = '" + guidDoc + "'");
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        cursor.close();
                        sqlKomanda = "UPDATE ass_dokumenti SET dat_dok='" + datDok + "', kupac_kljuc=" + rnal.getKupac() +","+
                                "kupac_sifra="+ rnal.getKupacSifra() +",vozilo= '"+funkcije.FormatZaSqlite(rnal.getVozilo())+"', kupac_naziv = '" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(rnal.getKupacNaziv())) + "', " +
                                "org_jedinica = " + rnal.getOrgJedinica() + ", statusdoc = 1, poduzece= "+rnal.getPoduzece() +  " WHERE id='" + guidDoc + "' ";
                        sqlTransakcije.add(sqlKomanda);
                    } else {
                        cursor.close();
                        // New rows are stored as open (statusdoc 1) with preneseno 0 and the
                        // current global user as korisnik.
                        sqlKomanda = "INSERT INTO ass_dokumenti(id,kljuc,godina,dogadjaj, br_dok, dat_dok, " +
                                "kupac_kljuc, kupac_sifra, kupac_naziv, vozilo, registracija, " +
                                "korisnik,poduzece,org_jedinica,statusdoc,preneseno,OtvoreniRbr) VALUES ('" +
                                guidDoc + "'," + rnal.getKljuc() +","+ rnal.getGodina() +","+
                                "'"+dogadjaj+"'," +
                                rnal.getBrDok() + ",'" + datDok + "'," +
                                rnal.getKupac() + "," + rnal.getKupacSifra() +",'" +
                                funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(rnal.getKupacNaziv())) + "','" +
                                funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(rnal.getVozilo())) + "','" +
                                funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(rnal.getRegOznaka())) + "','" +
                                funkcije.pubKorisnik + "',"+ rnal.getPoduzece() +"," + rnal.getOrgJedinica() + ",1,0,"+rnal.getOtvoreniRbr()+")" ;
                        sqlTransakcije.add(sqlKomanda);
                    }
                }

            }
            else
            if(podaci.getUspjesno() == -1){
                rez = "#ERRU-PROBLEM: " + podaci.getGreska();
            }
            else {
                rez = "#ERRU-Nema novih radnih naloga";
            }

            // All collected statements go to IzvrsiTransaction in one call; when uspjesno is not 1
            // the list is empty and the database is left untouched.
            if (sqlTransakcije.size() > 0) {
                uspjehTransakcije = mydatabase.IzvrsiTransaction(sqlTransakcije);
                if (!uspjehTransakcije) {
                    rez = "#ERRU-Greška kod zapisa radnih naloga u bazu!";
                }
            }

        } catch (Exception e) {
            // Any exception, including a reply that parses but has no document list, becomes an
            // "#ERRU-" message for the handler to show.
            rez = "#ERRU-"+ e.toString();
        } finally {
            mydatabase.close();
        }
        // "#UCIT" is set only when the transaction did not fail and no "#ERRU" message was set.
        // For example, uspjesno 0 leaves "#ERRU-Nema novih radnih naloga" in rez.
        if (uspjehTransakcije && !rez.startsWith("#ERRU"))  {
            rez = "#UCIT";
        }

    }

    /**
     * Source 2 selects closed documents, 3 both open and closed, and any other value open ones.
     * The first visible position and its pixel offset are saved before the adapter is replaced and
     * restored afterwards, so a reload does not jump back to the top.
     */
    private void ProvjeriOtvoreneDokumente(int izvor) {

        int index = -1;
        int top = -1;
        try {
            index = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            // The offset is measured from the list's top padding; with no child view it is 0.
            top = (v == null) ? 0 : (v.getTop() - lista.getPaddingTop());
        } catch (Exception e) {
        }

        // A fresh list and adapter are created on each call, so earlier selection flags are
        // dropped.
        stavke = new ArrayList<AssNalog>();

        String filter="";
        // Unlike the server request, a zero company or org unit adds no condition here, so every
        // value matches.
        if (filterItem.getPoduzece() > 0)
            filter += " AND A.poduzece=" + filterItem.getPoduzece() + " ";
        if (filterItem.getOJedinica()>0)
            filter += " AND A.org_jedinica=" + filterItem.getOJedinica() + " ";

        String odDatuma="", doDatuma="";
        if (filterItem.getGodina() > 0){
            // A year Y becomes the zero-padded range Y-01-01 to Y-12-31 on dat_dok; otherwise an
            // optional start date gives a lower bound only.
            odDatuma=String.valueOf(filterItem.getGodina())+"-01-01";
            doDatuma=String.valueOf(filterItem.getGodina())+"-12-31";
            filter += " AND A.dat_dok>='" + odDatuma + "' AND A.dat_dok<='" + doDatuma + "' ";
        } else if (!TextUtils.isEmpty(filterItem.getOdDatuma())){
            filter += " AND A.dat_dok>='"+filterItem.getOdDatuma()+"' ";
        }

        if (!TextUtils.isEmpty(filterItem.getDogadjaji())) {
            // A comma list of events becomes a quoted IN list, so "A,B" gives ('A','B').
            filter += " AND A.dogadjaj IN  ('" + filterItem.getDogadjaji().replace(",","','") + "') ";
        }

        String strstatusi1;
        //zatvoreno
        if (izvor == 2) {
            strstatusi1 = "2";
        }else if (izvor == 3) {
            //ukupno moze biti otvoreno i zatvoreno
            strstatusi1 = "1,2";
        }
        else {
            //otvoreno
            strstatusi1 = "1";
        }

        DatabaseHelper mydatabase = new DatabaseHelper(mcontext);

        try {
            // Rows come newest date first, and by descending document number within the same date.
            Cursor cursor = mydatabase.VratiPodatkeRaw("SELECT * FROM ass_dokumenti A WHERE statusdoc IN (" + strstatusi1 + ") "+filter + " ORDER BY A.dat_dok DESC, A.br_dok DESC ");
            while (cursor.moveToNext()) {
                // A row that fails to read is skipped; the remaining rows are still listed.
                try {
                    String guid = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    int brojNaloga = cursor.getInt(cursor.getColumnIndexOrThrow("br_dok"));
                    int godina = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                    int statusnalog = cursor.getInt(cursor.getColumnIndexOrThrow("statusdoc"));
                    String dogadjaj = cursor.getString(cursor.getColumnIndexOrThrow("dogadjaj"));
                    String datnalog = cursor.getString(cursor.getColumnIndexOrThrow("dat_dok"));
                    String vozilo = cursor.getString(cursor.getColumnIndexOrThrow("vozilo"));
                    String korisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));
                    int kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("kljuc"));
                    int otvoreniRbr = cursor.getInt(cursor.getColumnIndexOrThrow("OtvoreniRbr"));
                    String registracija = cursor.getString(cursor.getColumnIndexOrThrow("registracija"));
                    String kupac_naziv = cursor.getString(cursor.getColumnIndexOrThrow("kupac_naziv"));
                    int kupac_sifra = cursor.getInt(cursor.getColumnIndexOrThrow("kupac_sifra"));
                    // Values not read from the table are passed as zeros and empty strings.
                    AssNalog nt = new AssNalog(kljuc, guid, godina,0,0,dogadjaj, brojNaloga, datnalog,
                            0, 0,kupac_sifra,kupac_naziv,otvoreniRbr,vozilo, registracija,"","","");

                    stavke.add(nt);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            cursor.close();
            adapter = new AssNalogArrayAdapter(mcontext, R.layout.ass_nalog_row, stavke, false);
            lista.setAdapter(adapter);

        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            mydatabase.close();
        }
        trazimDokument = false;

        // The index stays -1 only when reading the scroll position threw, and then no position is
        // restored.
        if (index>-1) {
            try {
                lista.setSelectionFromTop(index, top);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts SyncIntentService with the ASSRNIZVRSENJE action and a Messenger around a
     * SyncMessageHandler bound to this fragment, so replies from the service arrive in
     * onReceiveResult.
     */
    private void StartSyncToNetis() {

        Intent mServiceIntent = new Intent(mcontext, SyncIntentService.class);
        mServiceIntent.setAction("hr.talronor.warehouse.action.ASSRNIZVRSENJE");
        // Create a new Messenger for the communication back
        SyncMessageHandler dohvatiPodatkeOdmaHandler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(dohvatiPodatkeOdmaHandler);
        mServiceIntent.putExtra("handler", messenger);
        mcontext.startService(mServiceIntent);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the adapter on every keystroke; returning false leaves the search view's default
        // handling in place.
        adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onReceiveResult(Message message) {
        // Shows the text of message.obj as a short toast, so the service must put a non-null obj
        // in the message.
        Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Implemented by the host activity; codrn is the document id and prijavaU is 0 for list
     * clicks.
     */
    public interface OnDokumentSelectedListener {
        void onDokumentSelected(String codrn,int prijavaU);

    }

    /**
     * Forwards to the host listener and does nothing when the fragment has no listener.
     */
    public void onDokumentSelected(String guid,int prijavaU) {
        if (mListener != null) {
            mListener.onDokumentSelected(guid,prijavaU);
        }
    }

    public interface OnRefreshListener {
        void onRefreshList();
    }

    /**
     * Forwards a refresh request to the host and does nothing when the fragment has no refresh
     * listener.
     */
    public void onRefreshList() {

        if (refreshListener != null) {
            refreshListener.onRefreshList();
        }
    }
}
