/*
 * Lists documents with tip_dokumenta 16 from a local SQLite table and refreshes that table from a
 * server each time the view is created. VratiPredatniceServeraPoFilteru builds a JSON request from
 * the FilterItem argument and sends it on a worker thread, which leaves the reply in the shared
 * field rez and pings handler. The handler branches on the prefix of rez. A JSON reply starts
 * UcitajPredatniceSaServera, which writes the rows on a second thread and rewrites rez to "#UCIT"
 * or "#ERRU-...", so the handler runs again. ProvjeriOtvorenePredatnice rebuilds the list from the
 * table using the filter, the status choice and the sort order.
 */
package hr.talronor.warehouse.robnoulaz;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.PrimkaServerArrayAdapter;
import hr.talronor.warehouse.PrimkaServerRow;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.NetisDokument;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Implements the SearchView listeners so typed text filters the adapter, and
 * SyncMessageHandler.AppReceiver so results from SyncIntentService come back through
 * onReceiveResult.
 */
public class PredatnicaListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener,  SyncMessageHandler.AppReceiver {

    /**
     * Bundle key under which newInstance stores the FilterItem; onCreate reads it back under the
     * same key.
     */
    private static final String FILTER_ITEM = "filter_item";
    /**
     * Created in onViewCreated on the main thread. Both worker threads send it an empty message,
     * and it reads its input from rez rather than from the message.
     */
    private Handler handler;

    public PredatnicaListFragment() { }

    /**
     * The filter travels in the arguments bundle, so FilterItem must be Serializable. The fragment
     * should be built here, because IzradiZahjev and ProvjeriOtvorenePredatnice both dereference
     * filterItem.
     */
    public static PredatnicaListFragment newInstance(FilterItem filterItem) {
        PredatnicaListFragment fragment = new PredatnicaListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, filterItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments filterItem stays null.
        if (getArguments() != null) {
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_predatnica_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
        // The Handler() constructor binds to the looper of the calling thread, which here is the
        // main thread, so the toasts, the list reload and startService below all run on the UI
        // thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // A worker may finish after the fragment has been detached; the result is then
                // dropped so mcontext and lista are not used.
                if (!isAdded()) return;

                // Dismisses whichever dialog is current, because UcitajPredatniceSaServera
                // replaces progressDialog with a second one.
                progressDialog.dismiss();
                // The value "#" is handled as no connection to the server.
                if(rez=="#"){
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                }
                else if(rez.startsWith("[") || rez.startsWith("{")){
                     UcitajPredatniceSaServera();

                } else if(rez.startsWith("#OK")){
                    Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                }
                else if(rez.startsWith("#UCIT")) {
                    ProvjeriOtvorenePredatnice(1);
                    //POKRENI sync servis
                    Intent i = new Intent(mcontext, SyncIntentService.class);
                    // The Messenger wraps a SyncMessageHandler that points back at this fragment,
                    // so the service's replies reach onReceiveResult.
                    SyncMessageHandler syncMessageHandler = new SyncMessageHandler(PredatnicaListFragment.this);
                    i.putExtra("handler", new Messenger(syncMessageHandler));
                    i.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
                    mcontext.startService(i);

                    trazimprimku = false;
                }
                else if(rez.startsWith("#ERRU")) {
                    // Strips the prefix, so "#ERRU-Nema novih predatnica" is shown as "Poruka:
                    // Nema novih predatnica".
                    String poruka = rez.replace("#ERRU-", "");
                    Toast.makeText(mcontext, "Poruka: " + poruka, Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                }
                else {
                    Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                }

            }
        };
        lista = view.findViewById(R.id.listPredatniceServer);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // The document id is read from the row's colUlazId TextView, not from the adapter,
                // so the row layout must fill that view with the wm_dokumenti id. The value 5 is
                // passed as vrsta_zahtjeva.
                String id_dok = ((TextView)v.findViewById(R.id.colUlazId)).getText().toString();
                mListener.onDokumentSelected(id_dok,5);

                // Only one row stays highlighted: the previously clicked view is reset before the
                // new one is coloured.
                if (lastClickedView != null) {
                    lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.background_light));
                }
                // set the current view as the last clicked view
                lastClickedView = v;
                // change the background color of the current view when clicked
                lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_blue_light));
            }
        });

        FloatingActionButton fabfilter = view.findViewById(R.id.fabfilter);
        fabfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PozoviFilerDialog();
            }
        });

        // Fetches from the server on every view creation. The list itself is filled by onResume
        // and again by the handler once the rows are stored.
        VratiPredatniceServeraPoFilteru();
    }

    /**
     * Stores the context for the handler, the worker threads and the database helpers. Attaching
     * to a host that lacks either listener interface throws immediately.
     */
    @Override
    public void onAttach(Context context) {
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

        // getView() is non-null here because onViewCreated has already run.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);

        // Every resume reloads with status 1 (open only), so a closed or all choice made from the
        // menu does not survive a pause.
        ProvjeriOtvorenePredatnice(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity before inflating the shared menu, and hides the entry
        // settings item, which this screen does not use.
        menu.clear();
        inflater.inflate(R.menu.menu_izlaz_zahtjevnica_lokalno, menu);
        MenuItem mnuEntry = menu.findItem(R.id.action_entrysettings);
        mnuEntry.setVisible(false);

        // Registers this fragment as the query listener, so each keystroke reaches
        // onQueryTextChange and filters the adapter.
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        // Assumes current activity is the searchable activity
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            }catch (Exception e){
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }

        }
        if(searchView != null){
            searchView.setIconifiedByDefault(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            case R.id.action_filtersettings: {
                Intent intent = new Intent(mcontext, FilterSettingsActivity.class);
                intent.putExtra("filterIZVOR", String.valueOf(FilterAnotation.PREDATNICA));
                startActivity(intent);
                return true;
            }
            case R.id.mnu_izd_sort1: {
                // Acts only when the order actually changes: with sortPrimka at 2, choosing this
                // item sets 1, stores it under "SortPredatnice" and reloads. Choosing the current
                // order does nothing.
                int izabrano_sort = sortPrimka;
                if(izabrano_sort==2){
                    sortPrimka = 1;
                    SharedPreferences prefs = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("SortPredatnice", sortPrimka);
                    // commit() writes the preference synchronously before the reload.
                    editor.commit();
                    ProvjeriOtvorenePredatnice(1);
                }
                return true;
            }
            case R.id.mnu_izd_sort2: {
                int izabrano_sort2 = sortPrimka;
                if(izabrano_sort2==1){
                    sortPrimka = 2;
                    SharedPreferences prefs = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("SortPredatnice", sortPrimka);
                    editor.commit();
                    ProvjeriOtvorenePredatnice(1);
                }
                return true;
            }
            // The arguments 1, 2 and 3 select open, closed or both statuses;
            // ProvjeriOtvorenePredatnice turns them into the IN list.
            case R.id.mnu_otvoreni_dokum:
                ProvjeriOtvorenePredatnice(1);
                return true;
            case R.id.mnu_zatvoreni_dokum:
                ProvjeriOtvorenePredatnice(2);
                return true;
            case R.id.mnu_svi_dokum:
                ProvjeriOtvorenePredatnice(3);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Any existing "filterdialog" is removed in the same transaction, so only one filter dialog is
     * shown. addToBackStack lets Back dismiss it, and show(tx, tag) commits the transaction.
     */
    private void PozoviFilerDialog() {
        FilterDialogFragment fragment = new FilterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("notAlertDialog", true);
        bundle.putString("filterIZVOR", String.valueOf(FilterAnotation.PREDATNICA));
        fragment.setArguments(bundle);

        FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment existingDialog = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if(existingDialog != null)
            tx.remove(existingDialog);
        tx.addToBackStack(null);

        fragment.show(tx,"filterdialog");
    }

    private void VratiPredatniceServeraPoFilteru(){
        // Without a network this only warns; the request is still sent, and the failure comes back
        // through rez.
        if(!InternetChecker.isNetworkAvaliable(mcontext)){
            Toast.makeText(mcontext, "Nema konekcije prema internetu.", Toast.LENGTH_LONG).show();
        }

        // rez is cleared before the thread starts. trazimprimku is set here and cleared by each
        // handler branch except the JSON one, whose second pass clears it.
        trazimprimku = true;
        rez = "";
        Runnable myRunnable = new Runnable() {
            public void run() {
                RequestServer req = new RequestServer();
                String dpod = "";

                // An empty string from IzradiZahjev means building the request failed; it is
                // turned into an "#ERRU-" reply so the handler shows a message.
                dpod = IzradiZahjev();
                if(!dpod.equals(""))
                    rez = req.posaljiZahtjev("#PREDPRO",dpod);
                else
                    rez = "#ERRU-" + "Greška kod pripreme zahtjeva za slanje na server.";

                // The worker writes rez and then signals; the handler on the main thread reads it.
                handler.sendEmptyMessage(0);
            }
        };
        // Cancelable, but only the handler dismisses it; cancelling does not stop the thread.
        progressDialog = new SpotsDialog.Builder()
                .setContext(mcontext)
                .setCancelable(true)
                .setMessage("Učitavanje predatnica sa servera ...")
                .build();
        progressDialog.show();

        new Thread(myRunnable).start();
    }

    /**
     * Serialises a WmZahtjev for #PREDPRO with Gson. A zero company or unit in the filter falls
     * back to the global funkcije values. A year Y in the filter becomes the range "Y-1-1" to
     * "Y-12-31"; otherwise only the from-date is sent.
     */
    private String IzradiZahjev() {

        String jsonZahtjev = "";
        try {
            WmZahtjev zht = new WmZahtjev();
            zht.setZahtjevOznaka("#PREDPRO");
            zht.setKorisnik(funkcije.pubKorisnik);
            zht.setAparatId(funkcije.pubAparatId);
            zht.setPoduzece(filterItem.getPoduzece() == 0 ? funkcije.pubPoduzece : filterItem.getPoduzece());
            zht.setOrgJedinica(filterItem.getOJedinica() == 0 ? funkcije.pubOJ : filterItem.getOJedinica());
            if(filterItem.getGodina() > 0) {
                zht.setOdDatuma(String.valueOf(filterItem.getGodina())+"-1-1");
                zht.setDoDatuma(String.valueOf(filterItem.getGodina())+"-12-31");
            }
            else
                zht.setOdDatuma(funkcije.ReplaceStringNull(filterItem.getOdDatuma()));

            int brDok = 0;
            // A document number that is empty or does not parse stays 0.
            if(!TextUtils.isEmpty(filterItem.getBrojDokument())) {
                try {
                    brDok = Integer.parseInt(filterItem.getBrojDokument());
                } catch (Exception e) {
                }
            }
            String karakt_vr = funkcije.ReplaceStringNull(filterItem.getPartnerTrazi());
            // The arguments are the partner search text, the document number, an empty string and
            // the filter's event list.
            zht.setZahtjevPopuniExtra(karakt_vr, brDok, "", filterItem.getDogadjaji());

            Gson gson = new Gson();
            jsonZahtjev = gson.toJson(zht);
        }
        catch (Exception e){}

        return jsonZahtjev;
    }

    /**
     * Replaces the fetch dialog with a write dialog, runs the database work off the main thread,
     * and signals handler again with rez rewritten.
     */
    private void UcitajPredatniceSaServera() {

        trazimprimku = true;
        if(progressDialog!=null)
            progressDialog.dismiss();

        Runnable myRunnable = new Runnable() {
            public void run() {
                PredatniceSaServeraObrada();
                handler.sendEmptyMessage(0);
            }
        };
        progressDialog = new SpotsDialog.Builder()
                .setContext(mcontext)
                .setCancelable(true)
                .setMessage("Zapis preuzetih predatnica sa servera ...")
                .build();
        progressDialog.show();

        new Thread(myRunnable).start();

    }

    /**
     * Parses rez as NetisDokumentPrijenos. uspjesno 1 builds one SQL statement per document, -1
     * carries the server's error text, and any other value means nothing new. The statements are
     * executed together by IzvrsiTransaction, and a false result becomes an error.
     */
    private void PredatniceSaServeraObrada() {
        if(rez != "" && (rez.startsWith("[") || rez.startsWith("{"))) {
            Boolean rezultat = true;
            DatabaseHelper db = new DatabaseHelper(mcontext);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // One timestamp is used as dat_uno for every row in this batch.
            String sDatumUnosa = sdf.format(new Date());

            ArrayList<String> rezListQ = new ArrayList<>();
            try {
                Gson gson = new Gson();
                NetisDokumentPrijenos _dlst = gson.fromJson(rez, NetisDokumentPrijenos.class);

                if(_dlst.getUspjesno() == 1) {
                    for (NetisDokument dlst : _dlst.getNetisDokumenti()) {
                        // Display number, for example godina Y, dogadjaj "PR" and brDok 17 give "Y
                        // / PR-17".
                        String broj_dok_netis = String.valueOf(dlst.getGodina()) + " / " + dlst.getDogadjaj() + "-" + String.valueOf(dlst.getBrDok());

                        /////////////////////////////////
                        //provjeri da li postoji dokument
                        String postoji = "SELECT id FROM wm_dokumenti WHERE netis_kljuc = " + String.valueOf(dlst.getKljuc());
                        // netis_kljuc ties a local row to a server document, so fetching again
                        // updates the row and keeps its local id instead of adding a duplicate.
                        Cursor cst_postoji = db.VratiPodatkeRaw(postoji);
                        if (cst_postoji.getCount() > 0) {
                            //////// UPDATE DOKUMENTA //////
                            String id_dokumenta = "";
                            cst_postoji.moveToFirst();
                            int id_idex = cst_postoji.getColumnIndexOrThrow("id");
                            id_dokumenta = cst_postoji.getString(id_idex);
                            cst_postoji.close();

                            // The update also sets status_dokumenta back to 1, so a fetched
                            // document is listed as open again.
                            String inst_hea = "UPDATE wm_dokumenti SET datum_dokumenta='" + sqlTekst(dlst.getDatDok()) + "', dat_uno='" + sDatumUnosa + "',dokument_netis='" + sqlTekst(broj_dok_netis) + "',status_dokumenta=1,poduzece=" + dlst.getPoduzece() + ",org_jedinica=" + dlst.getOrgJedinica() + ",dogadjaj='" + sqlTekst(dlst.getDogadjaj()) + "',ostalo= '" + funkcije.FormatZaSqlite(dlst.getOpis()) + "' WHERE id='" + sqlTekst(id_dokumenta) + "' ";
                            rezListQ.add(inst_hea);
                        } else {
                            cst_postoji.close();

                            ///////// INSERT DOKUMENTA //////
                            String id_dokumenta = UUID.randomUUID().toString();
                            // New rows get a random UUID, tip_dokumenta 16 and status 1, matching
                            // the WHERE used by ProvjeriOtvorenePredatnice.
                            String inst_hea = "INSERT INTO wm_dokumenti(id,netis_kljuc,broj,tip_dokumenta, status_dokumenta, dokument_netis, datum_dokumenta, ostalo, dat_uno, korisnik,poduzece, org_jedinica, dogadjaj) VALUES ('" + id_dokumenta + "'," + String.valueOf(dlst.getKljuc()) + "," + String.valueOf(dlst.getBrDok()) + ",16,1,'" + sqlTekst(broj_dok_netis) + "','" + sqlTekst(dlst.getDatDok()) + "','" + funkcije.FormatZaSqlite(dlst.getOpis()) + "','" + sDatumUnosa + "','" + sqlTekst(String.valueOf(funkcije.pubKorisnik)) + "'," + dlst.getPoduzece() + "," + dlst.getOrgJedinica() + ",'" + sqlTekst(dlst.getDogadjaj()) + "')";
                            rezListQ.add(inst_hea);
                        }

                    }
                }
                else if(_dlst.getUspjesno()==-1) {
                    rez = "#ERRU-" + "PROBLEM: " + _dlst.getGreska();
                }
                else {
                    rez = "#ERRU-" + "Nema novih predatnica";
                }

                // When uspjesno is 1 but the document list is empty, nothing runs, rez still
                // starts with "[" or "{" and rezultat stays true, so finally turns it into
                // "#UCIT".
                if(rezListQ.size() > 0) {
                    rezultat = db.IzvrsiTransaction(rezListQ);
                    if(!rezultat){
                        rez = "#ERRU-" + "Greška kod zapisa predatnica u bazu!";
                    }
                }

            }
            catch (Exception e){
                rez = "#ERRU-" + e.toString();
            }
            finally {
                db.close();
                // Only a run with no "#ERRU" prefix and a successful transaction becomes "#UCIT";
                // error texts set above are kept for the handler.
                if(rezultat && !rez.startsWith("#ERRU")){
                    rez = "#UCIT";
                }
            }
        }
        else {
            // A reply that is neither "[" nor "{" is reported as no new documents.
            rez = "#ERRU-" + "Nema novih predatnica.";
        }
    }

    /**
     * Doubles single quotes for SQL string literals: O'Neil becomes O''Neil. Null passes through
     * and is concatenated as the text "null".
     */
    private static String sqlTekst(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Saves the scroll position, builds the WHERE clause from the filter, status and sort, reads
     * every row into a new PrimkaServerRow list, sets a fresh adapter and restores the scroll.
     */
    private void ProvjeriOtvorenePredatnice(int s_status)
    {
        int index = -1;
        int top = -1;
        try {
            index = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            // top is measured below the padding, so setSelectionFromTop brings back the same pixel
            // offset and not just the same first row.
            top = (v == null) ? 0 : (v.getTop() - lista.getPaddingTop());
        }
        catch (Exception g){}
        // Each call builds a new list and a new adapter rather than updating the old ones.
        stavke = new ArrayList<>();

        String filterDodatni = "";
        if(filterItem.getPoduzece()> 0)
            filterDodatni += " AND A.poduzece="+filterItem.getPoduzece()+" ";
        if(filterItem.getOJedinica()> 0)
            filterDodatni += " AND A.org_jedinica="+filterItem.getOJedinica()+" ";
        if(filterItem.getRadnikSifra()> 0)
            filterDodatni += " AND A.radnik="+filterItem.getRadnikSifra()+" ";
        if(filterItem.getGodina()> 0) {
            String od_date = String.valueOf(filterItem.getGodina()) + "-01-01";
            String do_date = String.valueOf(filterItem.getGodina()) + "-12-31";
            filterDodatni += " AND A.datum_dokumenta>='" + od_date + "' AND A.datum_dokumenta<='" + do_date + "' ";
        }
        else {
            if (!TextUtils.isEmpty(filterItem.getOdDatuma()))
                filterDodatni += " AND A.datum_dokumenta>='" + sqlTekst(filterItem.getOdDatuma()) + "' ";
        }
        if(!TextUtils.isEmpty(filterItem.getPartnerTrazi()))
            filterDodatni += " AND A.partner_naziv LIKE " + " '%" + filterItem.getPartnerTrazi().replace("'", "''") + "%' ";
        if(!TextUtils.isEmpty(filterItem.getDogadjaji()))
            filterDodatni += " AND A.dogadjaj IN " + " ('" + sqlTekst(filterItem.getDogadjaji()).replace(",","','") + "') ";

        DatabaseHelper db = new DatabaseHelper(mcontext);
        // 1 becomes "1", 2 becomes "2", 3 becomes "1,2"; any other value also falls back to "1".
        String status_dok = "1"; //default otvoreni dokument: 1 - otvoren dokument, 2 - zatvoren dokument
        if(s_status==2){
            status_dok = "2";
        }
        else if(s_status==3){
            status_dok = "1,2";
        }
        // sortPrimka 1 sorts ascending by date and 2 descending; ties are ordered by dogadjaj and
        // then broj.
        String sort_dok = " ORDER BY A.datum_dokumenta, A.dogadjaj, A.broj ";
        if(sortPrimka==2) {
            sort_dok = " ORDER BY A.datum_dokumenta DESC, A.dogadjaj, A.broj ";
        }

        try {
            String sqlStringHeder = "SELECT * FROM wm_dokumenti A WHERE tip_dokumenta=16 AND status_dokumenta IN (" + status_dok + ") " + filterDodatni + sort_dok;
            Cursor cst = db.VratiPodatkeRaw(sqlStringHeder);
            // Each row has its own try, so a row that fails to read is skipped and the rest still
            // load.
            while (cst.moveToNext()) {
                try {
                    String dok_id = "";
                    int br_dok;
                    int tip_dok;
                    int status_dokumenta;
                    String datum_dok;
                    String napomena_dok;
                    String opis_dok;
                    String korisnik;

                    int idx = cst.getColumnIndexOrThrow("id");
                    dok_id = cst.getString(idx);

                    idx = cst.getColumnIndexOrThrow("broj");
                    br_dok = cst.getInt(idx);

                    idx = cst.getColumnIndexOrThrow("tip_dokumenta");
                    tip_dok = cst.getInt(idx);

                    idx = cst.getColumnIndexOrThrow("status_dokumenta");
                    status_dokumenta = cst.getInt(idx);

                    idx = cst.getColumnIndexOrThrow("napomena");
                    napomena_dok = cst.getString(idx);

                    idx = cst.getColumnIndexOrThrow("datum_dokumenta");
                    datum_dok = cst.getString(idx);

                    idx = cst.getColumnIndexOrThrow("ostalo");
                    opis_dok = cst.getString(idx);

                    idx = cst.getColumnIndexOrThrow("korisnik");
                    korisnik = cst.getString(idx);

                    idx = cst.getColumnIndexOrThrow("netis_kljuc");
                    int netis_kljuc = cst.getInt(idx);

                    idx = cst.getColumnIndexOrThrow("dokument_netis");
                    String dokument_netis = cst.getString(idx);
                    ////////// upisati novi red u creiranu listu ////////////////
                    PrimkaServerRow redak = new PrimkaServerRow(dok_id, br_dok, tip_dok, datum_dok, funkcije.ReplaceStringNull(napomena_dok), funkcije.ReplaceStringNull(opis_dok), korisnik, status_dokumenta, netis_kljuc, dokument_netis, "", "");
                    stavke.add(redak);

                } catch (Exception e) {
                    String gg = e.getMessage();
                }
            }

            cst.close();
            adapter = new PrimkaServerArrayAdapter(mcontext, R.layout.primka_server_row, stavke);
            lista.setAdapter(adapter);

        } catch(Exception e){
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        }
        finally{
            db.close();
        }

        // Cleared here as well, because this reload is the last step after a successful write.
        trazimprimku = false;
        try {
            if(index > -1)
                lista.setSelectionFromTop(index, top);

            // Reapplies the highlight colour to the remembered view after the new adapter is set.
            if (lastClickedView != null)
                lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_blue_light));

        }
        catch (Exception e){}
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters through the adapter that ProvjeriOtvorenePredatnice created in onResume.
        adapter.getFilter().filter(s);
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int i) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int i) {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onReceiveResult(Message message) {
            Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    private OnDokumentSelectedListener mListener;
    private OnRefreshListener refreshListener;

    View lastClickedView;
    /**
     * Written by the worker threads and read by the handler on the main thread. Its prefix ("#",
     * "[", "{", "#OK", "#UCIT", "#ERRU-") selects the handler branch.
     */
    String rez = "";
    ListView lista;
    PrimkaServerArrayAdapter adapter;
    ArrayList<PrimkaServerRow> stavke;
    Context mcontext;
    /**
     * True while a fetch or write is in progress; set and cleared only within this class.
     */
    boolean trazimprimku = false;
    FilterItem filterItem ;
    /**
     * 1 is ascending and 2 is descending by date; the menu sort items switch between the two
     * values.
     */
    int sortPrimka = 1;
    private AlertDialog progressDialog;

    /**
     * The host activity must implement this; onAttach enforces it, and list clicks pass
     * vrsta_zahtjeva 5.
     */
    public interface OnDokumentSelectedListener{
        void onDokumentSelected(String id, int vrsta_zahtjeva);
    }

    /**
     * Forwards to the host; the null check covers calls made before onAttach.
     */
    public void onDokumentSelected(String id, int vrsta_zahtjeva){
        if(mListener!=null)
            mListener.onDokumentSelected(id,vrsta_zahtjeva);
    }

    public interface OnRefreshListener{
        void onRefreshList();
    }

    /**
     * Forwards to the host's refresh callback when one has been attached.
     */
    public void onRefreshList(){
        if(refreshListener!=null)
            refreshListener.onRefreshList();
    }

}
