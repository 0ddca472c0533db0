/*
 * Shows a list of documents of one kind, loaded from a server into a local SQLite table and then
 * read back for display. When the fragment resumes, a worker thread sends a "#ZAHTPRO" request
 * built from the FilterItem. The reply lands in the shared rez field, and a main-looper Handler
 * dispatches on its prefix. A JSON reply goes to a second worker, which writes the documents in
 * one transaction and rewrites rez as "#UCIT" or an "#ERRU-" message for the same Handler. On
 * "#UCIT" the open documents are read from the table into the list and SyncIntentService is
 * started, with its replies shown as toasts. A row tap is passed to the host activity, which must
 * implement both listener interfaces.
 */
package hr.talronor.warehouse.robnoizlaz;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import hr.talronor.warehouse.IzdatnicaServerArrayAdapter;
import hr.talronor.warehouse.IzdatnicaServerRow;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.NetisDokument;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * The host context must implement OnDokumentSelectedListener and OnRefreshListener, or onAttach
 * throws. The FilterItem argument must be set through newInstance, because onViewCreated and every
 * query read it without a null check.
 */
public class ZahtjevniceListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener,
        SyncMessageHandler.AppReceiver {

    /**
     * Receives the text of the tapped row's id column and a code: 13 in the return-document mode
     * (jePovratnica), 2 otherwise.
     */
    public interface OnDokumentSelectedListener {
        void onDokumentSelected(String opis, int idClick);
    }

    private OnDokumentSelectedListener mListener;
    private OnRefreshListener refreshListener;

    /**
     * Holds the progress dialog of whichever background step is running. Both steps assign it, and
     * the Handler dismisses it when a result arrives.
     */
    private ProgressDialog dialog;
    /**
     * Runs on the main looper, so UI work after a background step happens on the UI thread. The
     * same instance serves the server request and the database write. It tells them apart only by
     * the content of rez.
     */
    private Handler handler;

    /**
     * Set when the filter source is 13. It chooses indikator, internaOznakaDokumenta, the listener
     * code, the filter source sent to the settings and filter screens, and the title.
     */
    private boolean jePovratnica;
    /**
     * Compared with IFNULL(indikator,'1') when reading rows, so rows with a null indikator count
     * as "1" and appear only in the non-return list.
     */
    private String indikator;
    private static final String FILTER_ITEM = "filter_item";
    FilterItem filterItem;


    boolean trazimZahtjevnicu;
    /**
     * Shared between the worker threads and the Handler. It holds first the raw server reply, then
     * the status string produced by the database write.
     */
    String rez = "";
    ListView lista;
    IzdatnicaServerArrayAdapter adapter;
    /**
     * The row last highlighted by a tap, so its blue background can be reset on the next tap.
     */
    View lastClickedView;
    /**
     * 1 sorts by document date ascending, 2 descending. Only the two sort menu items change it.
     */
    int sortZahtjevnica = 1;

    Handler handlerScroll;
    Runnable r;
    /**
     * Rebuilt on every local reload. Row taps index into it by position, and its oznaceno flags
     * mark the selected document.
     */
    ArrayList<IzdatnicaServerRow> stavke;
    Context mcontext;

    /**
     * Value written to and matched against tip_dokumenta: "22" in return mode, "21" otherwise.
     */
    private String internaOznakaDokumenta = "21";


    public ZahtjevniceListFragment() {
        // Required empty public constructor
    }

    /**
     * The filter is passed through the argument bundle rather than a field, so it is restored by
     * onCreate if the system recreates the fragment.
     */
    public static ZahtjevniceListFragment newInstance(FilterItem fItem) {
        ZahtjevniceListFragment fragment = new ZahtjevniceListFragment();

        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, fItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zahtjevnice_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // Dispatch order matters: "#" alone means no connection, JSON starts the database write,
        // and then the "#OK", "#UCIT" and "#ERRU" prefixes are tested. Anything else is shown as a
        // generic send error with the raw text.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // A result can arrive after the fragment is detached. Returning here avoids
                // touching the dialog or a context that is no longer shown.
                if (!isAdded()) return;
                dialog.dismiss();

                if ("#".equals(rez)) {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimZahtjevnicu = false;
                } else {
                    // A server reply starting with "[" or "{" is treated as document data, and a
                    // second background step stores it. That step then sends another message to
                    // this same Handler.
                    if (rez.startsWith("[") || rez.startsWith("{")) {
                        //Ovo su dokumenti preuzeti sa servera

                        UcitajZahtjevniceServera();

                    } else {
                        // On "#ERRU" and the other failure branches the list is not reloaded, so
                        // the previous adapter, or none at all, stays in place.
                        if (rez.startsWith("#OK")) {
                            Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                            trazimZahtjevnicu = false;
                        } else if (rez.startsWith("#UCIT")) {
                            //ZAPIS JE OBAVLJEN
                            ProvjeriOtvoreneZahtjevnice(1);

                            //Treba pozvati i zapis ostalih dokumenti ....
                            Intent serviceIntent = new Intent(mcontext, SyncIntentService.class);
                            // The Messenger carries this fragment's receiver to the service, so
                            // its messages come back through onReceiveResult as short toasts.
                            SyncMessageHandler receiver = new SyncMessageHandler(ZahtjevniceListFragment.this);
                            Messenger messenger = new Messenger(receiver);
                            serviceIntent.putExtra("handler", messenger);
                            serviceIntent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
                            mcontext.startService(serviceIntent);

                            trazimZahtjevnicu = false;

                        } else {
                            if (rez.startsWith("#ERRU")) {
                                // Only the "#ERRU-" prefix is stripped. For example,
                                // "#ERRU-PROBLEM: x" shows as "Poruka: PROBLEM: x".
                                String pom = rez.replace("#ERRU-", "");
                                Toast.makeText(mcontext, "Poruka: " + pom, Toast.LENGTH_LONG).show();
                                trazimZahtjevnicu = false;
                            } else {
                                Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                                trazimZahtjevnicu = false;
                            }
                        }
                    }
                }

            }

        };


        // Evaluated after the Handler is created and before anything else, because every later
        // query and request depends on it.
        jePovratnica = filterItem.getFilterIZVOR() == 13;

        this.indikator = jePovratnica ? "2" : "1";
        this.internaOznakaDokumenta = jePovratnica ? "22" : "21";

        lista = view.findViewById(R.id.listZahtjevnice);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View clickedView, int position, long id) {
                // The value passed to the listener is the text shown in the row's id column. The
                // id saved for scroll restoring comes from stavke at the same position.
                TextView projectIdView = clickedView.findViewById(R.id.colIzdatnicaId);
                String rel_project_id = projectIdView.getText().toString();

                WorkContext.setLastListItemId("lstZahtjevniceList", stavke.get(position).id);

                // Only one row may be marked at a time, so all flags are cleared before the tapped
                // row is set.
                for (IzdatnicaServerRow za : stavke) {
                    za.oznaceno = false;
                }
                stavke.get(position).oznaceno = true;

                mListener.onDokumentSelected(rel_project_id, (jePovratnica ? 13 : 2));

                // Only the previously tapped view is recoloured, not the whole list. A reload
                // builds a new adapter, so the old reference may point at a recycled view.
                if (lastClickedView != null) {
                    lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.background_light));
                }
                lastClickedView = clickedView;
                lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_blue_light));
            }
        });


        FloatingActionButton fltfilter = view.findViewById(R.id.fabfilter);
        fltfilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PozoviFilerDialog();
            }
        });

        if (jePovratnica) {
            getActivity().setTitle("Povratnice materijala");
        }
    }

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

    // Container Activity must implement this interface
    public interface OnRefreshListener {
        public void onRefreshList();
    }


    /**
     * Every resume sends a fresh server request, so returning from the filter screens or a detail
     * screen always reloads. The mode fields are reassigned with the same values computed in
     * onViewCreated.
     */
    public void onResume() {
        super.onResume();
        this.indikator = jePovratnica ? "2" : "1";
        this.internaOznakaDokumenta = jePovratnica ? "22" : "21";
        // Hides a keyboard left open by the search field or a previous screen before the progress
        // dialog appears.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        VratiZahtjevniceServeraPoFilteru();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps items contributed by the host activity out of this fragment's menu.
        menu.clear();
        inflater.inflate(R.menu.menu_izlaz_zahtjevnica_lokalno, menu);
        menu.findItem(R.id.action_entrysettings).setVisible(false);

        // Get the SearchView and set the searchable configuration
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        // Assumes current activity is the searchable activity
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Any failure while wiring the search view is only shown as a toast. The menu is still
        // built.
        if (searchManager != null) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if (searchView != null) {
            // Keeps the search field expanded instead of collapsed behind an icon.
            searchView.setIconifiedByDefault(false);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The three status menu items re-read the local table without contacting the server: 1
            // shows open documents, 2 closed ones, 3 both.
            case R.id.mnu_otvoreni_dokum:
                ProvjeriOtvoreneZahtjevnice(1);
                return true;

            case R.id.mnu_zatvoreni_dokum:
                ProvjeriOtvoreneZahtjevnice(2);
                return true;

            case R.id.mnu_svi_dokum:
                ProvjeriOtvoreneZahtjevnice(3);
                return true;


            case R.id.mnu_izd_sort1:
                // Selecting the sort already in effect does nothing. Switching stores the choice
                // under "SortZahtjevnica" in the "NPlusWarehouse" preferences and reloads with the
                // open-documents filter, whichever status view was shown before.
                if (sortZahtjevnica == 2) {
                    sortZahtjevnica = 1;
                    SharedPreferences prefs = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("SortZahtjevnica", 1);     // Spremiti sortiranje
                    editor.commit();
                    ProvjeriOtvoreneZahtjevnice(1);
                }
                return true;

            case R.id.mnu_izd_sort2:
                if (sortZahtjevnica == 1) {
                    sortZahtjevnica = 2;
                    SharedPreferences prefs = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("SortZahtjevnica", 2);     // Spremiti sortiranje
                    editor.commit();
                    ProvjeriOtvoreneZahtjevnice(1);
                }
                return true;

            case R.id.action_filtersettings:

                Intent fintent = new Intent(mcontext, FilterSettingsActivity.class);
                // The settings screen receives the filter source as a string of the POVRATNICA or
                // ZAHTJEVNICA constant, matching the mode.
                fintent.putExtra("filterIZVOR", String.valueOf(jePovratnica ? FilterAnotation.POVRATNICA : FilterAnotation.ZAHTJEVNICA));
                startActivity(fintent);

                return true;

            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Any dialog already tagged "filterdialog" is removed in the same transaction, so at most one
     * filter dialog is shown. Adding to the back stack lets the back key dismiss it.
     */
    private void PozoviFilerDialog() {
        // Promjena filtera
        FilterDialogFragment fltDialog = new FilterDialogFragment();

        Bundle bundleFlt = new Bundle();
        bundleFlt.putBoolean("notAlertDialog", true);
        bundleFlt.putString("filterIZVOR", String.valueOf(jePovratnica ? FilterAnotation.POVRATNICA : FilterAnotation.ZAHTJEVNICA));

        fltDialog.setArguments(bundleFlt);

        FragmentTransaction fltransaction = getActivity().getSupportFragmentManager().beginTransaction();

        // Remove the dialog if it's already present
        Fragment fltprev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");

        if (fltprev != null) {
            fltransaction.remove(fltprev);
        }

        fltransaction.addToBackStack(null);

        // And add it back...
        fltDialog.show(fltransaction, "filterdialog");
    }


    //ZAHTJEVNICE
    public void VratiZahtjevniceServeraPoFilteru() {

        // Marks a load in progress until the Handler reaches a final branch.
        trazimZahtjevnicu = true;

        // Cleared before the worker starts, so the Handler never sees the reply of an earlier
        // request.
        rez = "";
        Runnable runnable = new Runnable() {

            public void run() {

                RequestServer rs = new RequestServer();
                String zaht = IzradiZahjev();
                // posaljiZahtjev blocks on this worker thread. Its result is published through
                // rez, and the empty message only signals that rez is ready.
                rez = rs.posaljiZahtjev("#ZAHTPRO", zaht);
                handler.sendEmptyMessage(0);

            }

        };

        dialog = ProgressDialog.show(mcontext, "Spajanje",
                "Učitavanje dokumenata materijala sa servera ...");
        // The back key cannot close the dialog. The Cancel button and a touch outside only dismiss
        // it: the thread keeps running, and its result is still handled.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Thread thread = new Thread(runnable);
        thread.start();

    }


    /**
     * Serialises a WmZahtjev with Gson. If any step throws, an empty string is returned and sent
     * as the request body.
     */
    private String IzradiZahjev() {
        String rez = "";
        try {

            WmZahtjev zaht = new WmZahtjev();
            zaht.setZahtjevOznaka("#ZAHTPRO");
            zaht.setKorisnik(funkcije.pubKorisnik);
            zaht.setAparatId(funkcije.pubAparatId);

            // U dokumentu potreban i filter .......
            int rpoduzece = 0;
            int rOrgJed = 0;

            // A zero company or unit in the filter falls back to the logged-in defaults in
            // funkcije.
            rpoduzece = filterItem.getPoduzece() == 0 ? funkcije.pubPoduzece : filterItem.getPoduzece();
            rOrgJed = filterItem.getOJedinica() == 0 ? funkcije.pubOJ : filterItem.getOJedinica();

            zaht.setPoduzece(rpoduzece);
            zaht.setOrgJedinica(rOrgJed);

            // A year takes precedence over the start date. Year Y becomes the range "Y-1-1" to
            // "Y-12-31". Without a year only the start date is sent, and a null start becomes
            // whatever ReplaceStringNull returns.
            if (filterItem.getGodina() > 0) {
                zaht.setOdDatuma(String.valueOf(filterItem.getGodina()) + "-1-1");
                zaht.setDoDatuma(String.valueOf(filterItem.getGodina()) + "-12-31");
            } else {
                //Koristi se samo početni datum
                zaht.setOdDatuma(funkcije.ReplaceStringNull(filterItem.getOdDatuma()));
            }
            int pbroj = 0;
            // A document number that does not parse as an int, such as "12a", is sent as 0.
            if (!TextUtils.isEmpty(filterItem.getBrojDokument())) {
                try {
                    pbroj = Integer.parseInt(filterItem.getBrojDokument());
                } catch (Exception e) {
                    pbroj = 0;
                }
            }
            // The last argument repeats the indikator value for the mode, so the server filter
            // matches what the local query shows.
            zaht.setZahtjevPopuniExtra(funkcije.ReplaceStringNull(filterItem.getPartnerTrazi()), pbroj,
                    "", filterItem.getDogadjaji(), 0, jePovratnica ? "2" : "1");


            //Pretvara objekt zahtjev u json oblik ....
            Gson gson = new Gson();
            rez = gson.toJson(zaht);

            return rez;

        } catch (Exception ex) {
            rez = "";
            return rez;
        }

    }


    /**
     * Runs the database write off the UI thread behind a dialog that cannot be cancelled by an
     * outside touch. The result again goes to the Handler through rez.
     */
    private void UcitajZahtjevniceServera() {
        trazimZahtjevnicu = true;

        Runnable runnable = new Runnable() {

            public void run() {

                ZahtjevniceSaServeraObrada();

                handler.sendEmptyMessage(0);

            }

        };

        dialog = ProgressDialog.show(mcontext, "Zapis",
                "Zapis preuzetih dokumenata sa servera ...");
        dialog.setCanceledOnTouchOutside(false);

        Thread thread = new Thread(runnable);
        // Start the thread
        thread.start();

    }


    /**
     * Synchronises the local table with the server reply. On success the reply's documents end up
     * with status 1, and the others of this type keep or get status 2. For example, with keys 5
     * and 7 open locally and a reply of 7 and 9, key 5 becomes 2, key 7 is updated, and key 9 is
     * inserted.
     */
    private void ZahtjevniceSaServeraObrada() {
        if (rez != "") {
            if (rez.startsWith("[") || rez.startsWith("{")) {

                //Ovo je ok, mogu se iščitati dokumenti
                DatabaseHelper databSaveHelper = null;

                databSaveHelper = new DatabaseHelper(this.mcontext);

                // One timestamp is used for dat_uno on every row written in this batch.
                String vdatum = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                boolean uspjesno = true;
                try {

                    ArrayList<String> listas = new ArrayList<String>();


                    String jsonString = rez;
                    Gson gson = new Gson();
                    NetisDokumentPrijenos njsont = gson.fromJson(jsonString, NetisDokumentPrijenos.class);

                    // The status field of the parsed reply: 1 carries documents, -1 carries an
                    // error text, and any other value is reported as no new documents.
                    if (njsont.getUspjesno() == 1) {
                        //Prvo se postave svi dokumenti tog tipa kao zatvoreni
                        String sSQL = "UPDATE wm_dokumenti SET status_dokumenta= 2 WHERE tip_dokumenta='" + this.internaOznakaDokumenta + "' AND status_dokumenta<> 2; ";
                        listas.add(sSQL);

                        for (NetisDokument dokm : njsont.getNetisDokumenti()) {

                            //Traži po Netis ključu
                            Cursor cursorT = databSaveHelper.VratiPodatkeRaw("SELECT id FROM wm_dokumenti WHERE tip_dokumenta = '" + this.internaOznakaDokumenta + "' AND  netis_kljuc = " + dokm.getKljuc());

                            if (cursorT.getCount() > 0) {

                                String dnid = "";
                                cursorT.moveToFirst();
                                dnid = cursorT.getString(cursorT.getColumnIndexOrThrow("id"));
                                cursorT.close();

                                // An existing row keeps its id and number. Its date, description,
                                // partner text, unit, company and entry time are refreshed, and it
                                // is reopened with status 1.
                                sSQL = "UPDATE wm_dokumenti SET datum_dokumenta='" + funkcije.FormatZaSqlite(String.valueOf(dokm.getDatDok())) + "', dat_uno='" + vdatum + "',ostalo= '";
                                sSQL = sSQL + funkcije.FormatZaSqlite(dokm.getOpis()) + "', napomena = '";

                                sSQL = sSQL + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(dokm.getNazivPartnera())) + "', org_jedinica = " + String.valueOf(dokm.getOrgJedinica()) + ", status_dokumenta = 1, poduzece= " + String.valueOf(dokm.getPoduzece());
                                sSQL = sSQL + " WHERE id='" + dnid + "' ";
                                listas.add(sSQL);

                            } else {
                                cursorT.close();

                                sSQL = "INSERT INTO wm_dokumenti(id,indikator,netis_kljuc,broj,tip_dokumenta, status_dokumenta, dokument_netis, datum_dokumenta, ostalo, dat_uno, napomena, korisnik,poduzece,org_jedinica) VALUES (";

                                // New rows get a random UUID as primary key. netis_kljuc stores
                                // the server key used for later matching.
                                String dokUid = UUID.randomUUID().toString();
                                String indikator = funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(dokm.getIndikator()));

                                sSQL = sSQL + "'" + dokUid + "','" + indikator + "',";
                                sSQL = sSQL + String.valueOf(dokm.getKljuc()) + "," + String.valueOf(dokm.getBrDok()) + "," + this.internaOznakaDokumenta + ",1" + ",'";
                                // dokument_netis is composed as "godina / dogadjaj-brDok". For
                                // example, year 7, event "A" and number 15 give "7 / A-15".
                                sSQL = sSQL + String.valueOf(dokm.getGodina()) + " / " + funkcije.FormatZaSqlite(String.valueOf(dokm.getDogadjaj())) + "-" + String.valueOf(dokm.getBrDok());
                                sSQL += "','" + funkcije.FormatZaSqlite(String.valueOf(dokm.getDatDok())) + "','" + funkcije.FormatZaSqlite(dokm.getOpis()) + "','" + vdatum + "','" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(dokm.getNazivPartnera())) + "','" + funkcije.pubKorisnik + "',";

                                sSQL += String.valueOf(dokm.getPoduzece()) + "," + String.valueOf(dokm.getOrgJedinica()) + ")";

                                listas.add(sSQL);

                            }
                        }

                    } else if (njsont.getUspjesno() == -1) {
                        this.rez = "#ERRU-PROBLEM: " + njsont.getGreska();
                    } else {
                        this.rez = "#ERRU-Nema novih dokumenata";
                    }


                    //Ovo je TRANSACTION
                    if (listas.size() > 0) {
                        // All statements, including the initial status reset, run in one
                        // transaction. If it fails, rez becomes an "#ERRU-" message and uspjesno
                        // is cleared.
                        if (!databSaveHelper.IzvrsiTransaction(listas)) {
                            uspjesno = false;
                            this.rez = "#ERRU-Greška kod zapisa dokumenata u bazu!";
                        }
                    }


                } catch (Exception e) {
                    // A parse or database exception becomes an "#ERRU-" message, so the Handler
                    // shows the exception text as a toast.
                    this.rez = "#ERRU-" + e.toString();

                } finally {

                    databSaveHelper.close();

                    // Reached after every path through the try. rez becomes "#UCIT" only if no
                    // earlier step set an "#ERRU" value. That keeps "-1" replies and empty
                    // document sets reported as errors.
                    if (uspjesno && !this.rez.startsWith("#ERRU")) {
                        this.rez = "#UCIT";
                    }
                }

            } else {
                // A reply that is not JSON is reported with the same no-new-documents message as
                // an empty reply.
                this.rez = "#ERRU-Nema novih dokumenata.";
            }

        } else {
            this.rez = "#ERRU-Nema novih dokumenata.";
        }
    }


    /**
     * Replaces stavke and the adapter with the rows of this mode that match the filter. Any
     * vFilter other than 2 or 3 shows open documents (status 1). Zero or empty filter fields add
     * no condition.
     */
    private void ProvjeriOtvoreneZahtjevnice(int vFilter) {

        int fixScrollPos = -1;

        // The id stored by the last row tap. A matching row is marked and its position remembered,
        // so the selection survives reloads.
        String scrollId = WorkContext.getLastListItemId("lstZahtjevniceList");

        stavke = new ArrayList<>();

        String dodatniUvjet = "";
        String dodatniSort = "";

        if (filterItem.getPoduzece() > 0) {
            dodatniUvjet = dodatniUvjet + " AND A.poduzece=" + String.valueOf(filterItem.getPoduzece()) + " ";
        }

        if (filterItem.getOJedinica() > 0) {
            dodatniUvjet = dodatniUvjet + " AND A.org_jedinica=" + String.valueOf(filterItem.getOJedinica()) + " ";
        }

        if (filterItem.getRadnikSifra() > 0) {
            dodatniUvjet = dodatniUvjet + " AND A.radnik=" + String.valueOf(filterItem.getRadnikSifra()) + " ";
        }

        if (filterItem.getGodina() > 0) {
            String datumS = String.valueOf(filterItem.getGodina()) + "-01-01";
            String datumE = String.valueOf(filterItem.getGodina()) + "-12-31";
            dodatniUvjet = dodatniUvjet + " AND A.datum_dokumenta>='" + datumS + "' AND A.datum_dokumenta<='" + datumE + "' ";
        } else {
            if (!TextUtils.isEmpty(filterItem.getOdDatuma())) {
                dodatniUvjet = dodatniUvjet + " AND A.datum_dokumenta>='" + filterItem.getOdDatuma() + "' ";
            }
        }

        if (!TextUtils.isEmpty(filterItem.getPartnerTrazi())) {
            // Single quotes in the partner text are doubled, so a name such as O'Neil stays inside
            // the LIKE string literal.
            dodatniUvjet = dodatniUvjet + " AND A.partner_naziv LIKE  '%" + filterItem.getPartnerTrazi().replace("'", "''") + "%' ";
        }

        DatabaseHelper dm = new DatabaseHelper(mcontext);
        try {

            String statusnig = "1";
            if (vFilter == 2) {
                statusnig = "2";  //ZATVORENI
            } else if (vFilter == 3) {
                statusnig = "1,2"; //OBA
            }


            if (sortZahtjevnica == 2) {
                dodatniSort = " ORDER BY A.datum_dokumenta DESC ";
            } else {
                dodatniSort = " ORDER BY A.datum_dokumenta ";
            }

            try {
                //DETALJI DOKUMENTA
                Cursor cur = dm.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A WHERE tip_dokumenta=" + this.internaOznakaDokumenta + " AND status_dokumenta IN (" + statusnig + ") AND IFNULL(indikator,'1') = '" + this.indikator + "' " + dodatniUvjet + dodatniSort);
                while (cur.moveToNext()) {

                    // A row whose columns cannot be read is skipped, and the remaining rows are
                    // still loaded.
                    try {

                        String id = cur.getString(cur.getColumnIndexOrThrow("id"));
                        int broj = cur.getInt(cur.getColumnIndexOrThrow("broj"));
                        int ti_dokum = cur.getInt(cur.getColumnIndexOrThrow("tip_dokumenta"));
                        int statusD = cur.getInt(cur.getColumnIndexOrThrow("status_dokumenta"));
                        String partner = cur.getString(cur.getColumnIndexOrThrow("napomena"));
                        String datum = cur.getString(cur.getColumnIndexOrThrow("datum_dokumenta"));
                        String opis = cur.getString(cur.getColumnIndexOrThrow("ostalo"));
                        String korisnik = cur.getString(cur.getColumnIndexOrThrow("korisnik"));
                        int netisKljuc = cur.getInt(cur.getColumnIndexOrThrow("netis_kljuc"));
                        String dokNetis = cur.getString(cur.getColumnIndexOrThrow("dokument_netis"));

                        IzdatnicaServerRow dOzp = new IzdatnicaServerRow(id, broj, ti_dokum, datum, funkcije.ReplaceStringNull(partner), funkcije.ReplaceStringNull(opis), korisnik, statusD, netisKljuc, dokNetis, false, "", "", "");
                        stavke.add(dOzp);

                        //Fokus na željeni dokument
                        if (!TextUtils.isEmpty(scrollId)) {
                            if (scrollId.equalsIgnoreCase(id)) {
                                dOzp.oznaceno = true;
                                fixScrollPos = stavke.indexOf(dOzp);
                            }
                        }

                    } catch (Exception ers) {
                        String error = ers.getMessage();
                    }

                }
                cur.close();

                // A new adapter is built on every reload. Search filtering works on this adapter,
                // so a reload drops any filter text applied before.
                adapter = new IzdatnicaServerArrayAdapter(mcontext, R.layout.izdatnica_server_row, stavke, false);

                lista.setAdapter(adapter);

            } catch (Exception ex) {
                Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
            }

        } finally {
            dm.close();
        }


        trazimZahtjevnicu = false;
        try {
            // Position 0 is already at the top, so only positions from 1 upward are scrolled to.
            if (fixScrollPos > 0) {
                ScrollToPos(fixScrollPos);
            }
        } catch (Exception exs) {

        }

    }


    /**
     * The selection is posted with a 1000 ms delay on the thread that calls this, which is the
     * main thread in the shown paths. The bound is checked when the runnable runs, because stavke
     * may have been replaced in the meantime.
     */
    private void ScrollToPos(int pos1) {
        handlerScroll = new Handler();
        r = new Runnable() {
            @Override
            public void run() {
                try {
                    if (stavke.size() - 1 >= pos1) {
                        lista.setSelection(pos1);
                    }
                } catch (Exception ex) {
                    Log.e("SCROLL", ex.getMessage());
                }
            }
        };

        handlerScroll.postDelayed(r, 1000);
    }

    /*
    * Returns the View associated with position ''i'' if it is currently displayed;
    * otherwise, it builds the view through the list adapter.
    *
    * It can be useful in case you want to change something on a visible item without
    * having to update it with an adapter.
    */
    public View getViewByPosition(int pos, ListView listView) {
        // For example, with the first visible position 10 and five child views, positions 10 to 14
        // are on screen: position 12 returns child 2, and position 20 is built freshly by the
        // adapter.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView apply its default submit handling. Filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before a list was loaded (the server unreachable or answering an error) there is no
        // adapter to filter.
        if (adapter != null)
            adapter.getFilter().filter(newText);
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
    public void onReceiveResult(Message msg) {
        Toast.makeText(this.mcontext, msg.obj.toString(), Toast.LENGTH_SHORT).show();

    }

    /**
     * Forwards to the host only while attached, because mListener is set in onAttach.
     */
    public void onDokumentSelected(String opis, int idClick) {
        if (mListener != null) {
            mListener.onDokumentSelected(opis, idClick);
        }
    }

    /**
     * Forwards to the host's refresh callback when one was captured in onAttach.
     */
    public void onRefreshList() {
        if (refreshListener != null) {
            refreshListener.onRefreshList();
        }
    }

}
