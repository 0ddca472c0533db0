/*
 * Shows the logged-in user's documents awaiting approval from a local SQLite table, and refreshes
 * that table from a server. On view creation, a worker thread sends a "#DMS_LIST" request built
 * from the FilterItem passed to newInstance. It stores the raw reply in rez and signals the
 * main-thread handler, which acts on the reply's prefix. A JSON reply starts a second worker
 * thread that inserts or updates rows in one transaction and rewrites rez to "#UCIT" or an
 * "#ERRU-" message, after which the handler reloads the list. Row taps and refresh requests go to
 * the hosting activity, which must implement both listener interfaces.
 */
package hr.talronor.warehouse.dms;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own SearchView listener so typed text filters the adapter, and as a
 * SyncMessageHandler receiver that shows incoming messages as toasts.
 */
public class DmsOdobravanjeListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {

    /**
     * Bundle key under which newInstance stores the filter and onCreate reads it back.
     */
    private static final String FILTER_ITEM = "filter_item";
    private ProgressDialog dialog;
    private Handler handler;

    /**
     * Holds the server reply or, after local processing, a status code such as "#UCIT" or
     * "#ERRU-text". Worker threads write it before they post to the handler, and the handler reads
     * it on the main thread.
     */
    String rez = "";
    /**
     * Set when a server fetch or local save starts, and cleared once the handler or the list
     * reload has finished.
     */
    boolean trazimDokument;

    /**
     * Row currently highlighted in blue; kept so the previous row can be reset on the next tap and
     * highlighted again after a reload.
     */
    View lastClickedView;
    ArrayList<DmsDokument> stavke;
    /**
     * Sort order of the local list: 2 sorts by date descending, and any other value sorts
     * ascending.
     */
    int sortdokumenata = 1;
    ListView lista;
    DmsDokumentArrayAdapter adapter;
    FilterItem filterItem;
    /**
     * Context captured in onAttach; it is used for toasts, progress dialogs and database helpers,
     * including from worker threads.
     */
    Context mcontext;

    private OnDokumentSelectedListener mListener;

    private OnRefreshListener refreshListener;

    public DmsOdobravanjeListFragment() {
        // Required empty public constructor
    }

    /**
     * Implemented by the host activity; receives the tapped document id and a source code, which
     * is 6 for taps in this list.
     */
    public interface OnDokumentSelectedListener {
        void onDokumentSelected(String dokid, int izvor);
    }

    /**
     * Implemented by the host activity and reached through onRefreshList.
     */
    public interface OnRefreshListener {
        void onRefreshList();
    }

    /**
     * Passes the filter through the argument bundle so it survives fragment recreation;
     * putSerializable accepts it only because FilterItem is Serializable.
     */
    public static DmsOdobravanjeListFragment newInstance(FilterItem filterItem) {
        DmsOdobravanjeListFragment fragment = new DmsOdobravanjeListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, filterItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is created without newInstance there are no arguments, and filterItem
        // stays null.
        if (getArguments() != null) {
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
        }
        // Needed so onCreateOptionsMenu is called and the search and filter-settings items appear.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dms_odobravanje_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created on the main thread, so messages posted from worker threads are handled on the UI
        // thread, where the dialog, toasts and list may be touched. Each message answers exactly
        // one progress dialog, so the dialog is dismissed before the reply in rez is inspected.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();

                // Checks run in this order: a lone "#" means no connection, and a reply opening
                // with "[" or "{" is JSON to be saved. Then come the "#OK", "#UCIT" and "#ERRU"
                // prefixes; anything else is shown as a generic send error with the raw reply
                // appended.
                if (rez == "#") {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else if (rez.startsWith("[") || rez.startsWith("{")) {
                    // Saving runs on another thread and posts back here with rez rewritten, so
                    // this handler runs twice per JSON reply, and trazimDokument stays set until
                    // the second pass.
                    UcitajDokumenataServera();
                } else if (rez.startsWith("#OK")) {
                    Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else if (rez.startsWith("#UCIT")) {
                    // Reloading with status 1 shows the rows that were just stored.
                    ProvjeriOtvoreneDokumente(1);
                    trazimDokument = false;
                } else if (rez.startsWith("#ERRU")) {
                    // Strips the prefix, so "#ERRU-Nema novih dokumenata." is shown as "Poruka:
                    // Nema novih dokumenata.".
                    String poruka = rez.replace("#ERRU-", "");

                    Toast.makeText(mcontext, "Poruka: " + poruka, Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else {
                    Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                }
            }
        };

        lista = view.findViewById(R.id.listDmsDokumenti);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The id comes from the tapped row's own text view, so it matches what is
                // displayed even while a search filter is active.
                TextView txt = view.findViewById(R.id.colDmsId);
                String dokid = txt.getText().toString();
                mListener.onDokumentSelected(dokid, 6);
                // Resets the previous row before highlighting the new one, so only the last tapped
                // row is blue.
                if (lastClickedView != null) {
                    lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.background_light));
                }

                lastClickedView = view;
                lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_blue_light));
            }
        });

        // The floating button opens the in-page filter dialog, while the menu item opens the full
        // filter settings screen.
        final FloatingActionButton fabsettings = view.findViewById(R.id.fabfilter);
        fabsettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PozoviFilerDialog();
            }
        });

        // Starts the server fetch on each view creation. onResume then loads the local rows at
        // once, so stored documents appear while the request is still running.
        VratiOdobravanjaSaServeraPoFilteru();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;

        // A host that lacks either interface fails here with a RuntimeException, not later on a
        // tap or refresh.
        if (context instanceof DmsOdobravanjeListFragment.OnDokumentSelectedListener) {
            mListener = (DmsOdobravanjeListFragment.OnDokumentSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDokumentSelectedListener");
        }

        if (context instanceof DmsOdobravanjeListFragment.OnRefreshListener) {
            refreshListener = (DmsOdobravanjeListFragment.OnRefreshListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnRefreshListener");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Spusti tipkovnicu
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any keyboard left open by the search field or the previous screen; getView() is
        // available because onResume follows onViewCreated.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        // Reloads from the local table with status 1 each time the fragment resumes, for example
        // after the filter settings activity closes.
        ProvjeriOtvoreneDokumente(1);
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_dms_odobravanje_list, menu);
        final MenuItem searchItem = menu.findItem(R.id.menu_item_search);

        SearchView searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // Without the search service the listeners are not attached, and typing does not filter
        // the list. An exception while attaching them is shown as a toast instead of breaking menu
        // creation.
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
            // Keeps the search field expanded, not collapsed to an icon.
            searchView.setIconifiedByDefault(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button behaves like Back.
                getActivity().onBackPressed();
                return true;
            case R.id.action_filtersettings:
                Intent showNbpFilterOpcije = new Intent(mcontext, FilterSettingsActivity.class);
                // The filter source is sent as the string form of DMSODOBRAVANJE, the same value
                // the filter dialog receives.
                showNbpFilterOpcije.putExtra("filterIZVOR", String.valueOf(FilterAnotation.DMSODOBRAVANJE));
                startActivity(showNbpFilterOpcije);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows FilterDialogFragment embedded as a fragment (notAlertDialog true) for the approval
     * filter source.
     */
    private void PozoviFilerDialog() {
        FilterDialogFragment filterDialog = new FilterDialogFragment();
        Bundle parametar = new Bundle();
        boolean otvoriKaoFragment = true;
        parametar.putBoolean("notAlertDialog", otvoriKaoFragment);
        parametar.putString("filterIZVOR", String.valueOf(FilterAnotation.DMSODOBRAVANJE));
        filterDialog.setArguments(parametar);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Removes any dialog still registered under "filterdialog", so repeated taps do not stack
        // copies. The back-stack entry lets Back close the dialog.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        filterDialog.show(ft, "filterdialog");
    }



    /**
     * Public so the host can start a new server fetch. rez is cleared first so a stale reply
     * cannot be taken for the new one.
     */
    public void VratiOdobravanjaSaServeraPoFilteru() {
        trazimDokument = true;
        rez = "";
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestServer rs = new RequestServer();
                // The request JSON is built on the worker thread from the current filterItem; if
                // building it failed, an empty string is sent.
                String zahtjev = IzradiZahjev();
                rez = rs.posaljiZahtjev("#DMS_LIST", zahtjev);

                // Posting only after rez is written means the handler reads this request's reply.
                handler.sendEmptyMessage(0);
            }
        };

        dialog = ProgressDialog.show(mcontext, "Spajanje", "Učitavanje dokumenata za odobravanje sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        // setCancelable(false) comes last, so neither Back nor an outside touch closes the dialog;
        // only the Cancel button does.
        dialog.setCancelable(false);

        // Cancel only dismisses the dialog: the worker thread keeps running, and its reply is
        // still handled when it arrives.
        dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        Thread ddThread = new Thread(runnable);
        ddThread.start();

    }

    /**
     * Builds the "#DMS_LIST" request from the logged-in user, the device id and the filter, then
     * serialises it with Gson.
     */
    private String IzradiZahjev() {
        String request = "";
        try {
            WmZahtjev novizhtjev = new WmZahtjev();
            novizhtjev.setZahtjevOznaka("#DMS_LIST");
            novizhtjev.setKorisnik(funkcije.pubKorisnik);
            novizhtjev.setAparatId(funkcije.pubAparatId);

            // A 0 in the filter falls back to the user's default: with filter company 0 and
            // default 3, company 3 is sent; with filter company 5, company 5 is sent. The org unit
            // works the same way.
            int filtpod = filterItem.getPoduzece() == 0 ? funkcije.pubPoduzece : filterItem.getPoduzece();
            int filtoj = filterItem.getOJedinica() == 0 ? funkcije.pubOJ : filterItem.getOJedinica();
            novizhtjev.setPoduzece(filtpod);
            novizhtjev.setOrgJedinica(filtoj);

            // A year takes precedence over the from-date: year Y sends Y-1-1 to Y-12-31. Without a
            // year, only the from-date is sent, with no upper bound.
            if (filterItem.getGodina() > 0) {
                novizhtjev.setOdDatuma(String.valueOf(filterItem.getGodina()) + "-1-1");
                novizhtjev.setDoDatuma(String.valueOf(filterItem.getGodina()) + "-12-31");
            } else {
                novizhtjev.setOdDatuma(funkcije.ReplaceStringNull(filterItem.getOdDatuma()));
            }

            // Categories are sent as the filter's raw string, and only when it is non-empty.
            if (!TextUtils.isEmpty(filterItem.getKategorijeDMS())) {
                novizhtjev.setZahtjevFilter("KategorijeDMS", filterItem.getKategorijeDMS());
            }

            novizhtjev.setZahtjevPopuniExtra(funkcije.ReplaceStringNull(filterItem.getPartnerTrazi()), 0, "", "");

            Gson gson = new Gson();
            request = gson.toJson(novizhtjev);

        } catch (Exception e) {
        }

        // Any exception while building, such as a null filterItem, leaves the request as an empty
        // string.
        return  request;
    }

    /**
     * Runs parsing and database writes off the main thread under a progress dialog that outside
     * touches don't close. It then posts to the handler, which reacts to the rewritten rez.
     */
    private void UcitajDokumenataServera() {
        trazimDokument = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DokumentiSaServeraObrada();
                handler.sendEmptyMessage(0);
            }
        };

        dialog = ProgressDialog.show(mcontext, "Zapis", "Zapis preuzetih dokumenata sa servera ...");
        dialog.setCanceledOnTouchOutside(false);

        Thread ddThread = new Thread(runnable);
        ddThread.start();

    }

    /**
     * Parses rez as a DmsPrijenos, queues one SQL statement per document and runs them all in one
     * transaction. The outcome is reported only through rez: "#UCIT" on success, otherwise an
     * "#ERRU-" message.
     */
    private void DokumentiSaServeraObrada() {
        // Returns before the try, so the finally block cannot turn this message into "#UCIT".
        if (rez == "" || (!rez.startsWith("[") && !rez.startsWith("{"))) {
            rez = "#ERRU-Nema novih dokumenata.";
            return;
        }


        boolean success = true;
        DatabaseHelper dbHelper = new DatabaseHelper(mcontext);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String dat_unosa = sdf.format(new Date());

        ArrayList<String> selectQuery = new ArrayList<>();

        try {
            Gson gson = new Gson();
            DmsPrijenos doc = gson.fromJson(rez, DmsPrijenos.class);
            // uspjesno 1 means documents follow, and -1 means the server put an error text in
            // greska.
            if (doc.getUspjesno() == 1) {
                // ako je sve u redu spremam dokument u bazu

                for (DmsDokument lgm : doc.getDokumenti()) {
                    // Each id is looked up first, so existing rows are updated and new ones
                    // inserted; this method never inserts an id twice.
                    String upit = "SELECT id, preneseno FROM dms_dokumenti WHERE id = '" + sqlTekst(lgm.getId()) + "';";
                    Cursor cursor = dbHelper.VratiPodatkeRaw(upit);
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int preneseno = cursor.getInt(cursor.getColumnIndexOrThrow("preneseno"));
                        cursor.close();
                        // vec preneseni dokumenti se ne diraju
                        if (preneseno == 0) {
                            // Only approval flags, files, reason, user, company and org unit are
                            // refreshed; names, dates and other descriptive columns keep their
                            // stored values.
                            upit = "UPDATE dms_dokumenti SET kljuc=" + lgm.getKljuc() + ", kljuc_ovjere= " + lgm.getKljuc_ovjere() + ", datoteke= '" + sqlTekst(funkcije.ReplaceStringNull(lgm.getDatoteke())) +"'"
                                    + ", razlog = '" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(lgm.getRazlog())) +"'"
                                    + ", korisnik = '" + sqlTekst(lgm.getKorisnik()) +"'"
                                    + ", odobrenje_za_placanje = " + lgm.getOdobrenje_za_placanje() + ", ObavezanUnosRazloga = " + lgm.getObavezanUnosRazloga() + ", obavezna_napomena = " + lgm.getObavezna_napomena() + ", org_jedinica = " + lgm.getOrg_jedinica() + ", poduzece= " + lgm.getPoduzece()
                                    + " WHERE id='" + sqlTekst(lgm.getId()) + "' ";
                            selectQuery.add(upit);
                        }
                        // Skips the insert for any id that already exists, whether or not it was
                        // updated.
                        continue;
                    }

                    // Closes the cursor for ids not found, just as the found branch closes it
                    // before continuing.
                    cursor.close();

                    // New rows start with preneseno 0 and status 1, exactly what the default list
                    // query selects, so they appear after the reload.
                    int preneseno = 0;
                    int statusdoc = 1;
                    upit = "INSERT INTO dms_dokumenti(id,kljuc,registarski_broj,naziv,kratki_naziv, kategorija, kategorija_naziv, odgovorna_osoba, odgovorna_osoba_ime, broj_registra, datum, odobriti_do, sifra_poduzece, povezano_podzece, sljedeci_u_nizu, kljuc_ovjere, odobrenje_za_placanje, obavezna_napomena, razlog, ObavezanUnosRazloga, ovjeren, datum_ovjere, kor_sif, dat_uno, poduzece,org_jedinica,preneseno,statusdoc, datoteke,korisnik) VALUES"
                            + " ('" + sqlTekst(lgm.getId()) + "'," + lgm.getKljuc() + ",'" + sqlTekst(lgm.getRegistarski_broj()) + "'"
                            + ",'" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(lgm.getNaziv())) + "','" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(lgm.getKratki_naziv())) + "'"
                            + "," + lgm.getKategorija() + ",'" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(lgm.getKategorija_naziv())) + "','" + sqlTekst(lgm.getOdgovorna_osoba()) + "','" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(lgm.getOdgovorna_osoba_ime())) + "'"
                            + ",'" + sqlTekst(lgm.getBroj_registra()) + "'"
                            + ",'" + sqlTekst(lgm.getDatum()) + "','" + sqlTekst(funkcije.ReplaceStringNull(lgm.getOdobriti_do())) + "'"
                            + "," + lgm.getSifra_poduzece() + ",'" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(lgm.getPovezano_podzece())) + "'"
                            + "," + lgm.getSljedeci_u_nizu() + "," + lgm.getKljuc_ovjere() + "," + lgm.getOdobrenje_za_placanje() + "," + lgm.getObavezna_napomena() + ",'" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(lgm.getRazlog())) + "'," + lgm.getObavezanUnosRazloga()
                            + "," + lgm.getOvjeren() + ",'" + sqlTekst(funkcije.ReplaceStringNull(lgm.getDatum_ovjere())) + "','" + sqlTekst(lgm.getKor_sif()) + "','" + sqlTekst(lgm.getDat_uno()) + "'," + lgm.getPoduzece() + "," + lgm.getOrg_jedinica()
                            + ","+ preneseno + "," + statusdoc + ",'" + sqlTekst(funkcije.ReplaceStringNull(lgm.getDatoteke())) +  "','" + sqlTekst(lgm.getKorisnik()) +  "')";
                    selectQuery.add(upit);
                }
            } else if (doc.getUspjesno() == -1) {
                // Clearing success keeps this message, since the finally block overwrites rez only
                // on success.
                rez = "#ERRU-PROBLEM: " + doc.getGreska();
                success = false;
            } else {
                // success stays true here, so the finally block turns this into "#UCIT" and the
                // handler just reloads the list.
                rez = "#ERRU-Nema novih dokumenata";
            }
            // All statements go through one IzvrsiTransaction call; when nothing is queued, the
            // database is not written.
            if (selectQuery.size() > 0) {
                success = dbHelper.IzvrsiTransaction(selectQuery);

                if (!success)
                    rez = "#ERRU-Greška kod zapisa dokumenata u bazu!";
            }
        } catch (Exception e) {
            // Parse or database exceptions reach the user as toast text through the "#ERRU-"
            // prefix.
            rez = "#ERRU-" + e.toString();
            success = false;
        } finally {
            // The helper is closed on every exit from the try, and rez becomes "#UCIT" whenever
            // success was not cleared.
            dbHelper.close();
            if (success)
                rez = "#UCIT";
        }
    }

    /**
     * Renders any value as text for a single-quoted SQL literal by doubling each single quote, so
     * it's becomes it''s. String.valueOf turns null into the text "null".
     */
    private static String sqlTekst(Object vrijednost) {
        return String.valueOf(vrijednost).replace("'", "''");
    }


    /**
     * Rebuilds the list from the current user's untransferred rows, narrowed by the filter and by
     * status, and keeps the scroll position. statusdoc 2 selects status 2, 3 selects 1 and 2, and
     * any other value selects status 1.
     */
    private void ProvjeriOtvoreneDokumente(int statusdoc) {
        // Uzimam trenutnu poiciju u listview-u i vracam se na tu poziciju kako izbjegao skakanje u listi
        int currPosition = -1;
        int currPosTop = -1;
        try {
            // Records the first visible row and its offset below the padding; if this fails,
            // currPosition stays -1 and restoring is skipped.
            currPosition = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            currPosTop = (v == null) ? 0 : (v.getTop() - lista.getPaddingTop());
        } catch (Exception e) {}
        // A new list is created rather than clearing the old one, so the previous adapter's data
        // is left as it was.
        stavke = new ArrayList<>();

        String uslov = "";
        // Only positive company and org-unit values filter locally, whereas the request replaces 0
        // with the user's defaults.
        if(filterItem.getPoduzece() > 0)
            uslov += " AND A.poduzece=" + filterItem.getPoduzece() + " ";

        if(filterItem.getOJedinica() > 0)
            uslov += " AND A.org_jedinica=" + filterItem.getOJedinica() + " ";

        // The category string goes straight into the IN list, so it must already be
        // comma-separated values such as "2,5".
        if(!TextUtils.isEmpty(filterItem.getKategorijeDMS()))
            uslov += " AND A.kategorija IN (" + filterItem.getKategorijeDMS() + ") ";

        // Year Y limits datum to Y-01-01 through Y-12-31. The bounds compare as text, which orders
        // correctly for zero-padded yyyy-MM-dd values.
        if (filterItem.getGodina() > 0) {
            String pregodina = String.valueOf(filterItem.getGodina()) + "-01-01";
            String posgodina = String.valueOf(filterItem.getGodina()) + "-12-31";
            uslov += " AND A.datum>='" + pregodina + "' AND A.datum<='" + posgodina + "' ";
        } else {
            if (!TextUtils.isEmpty(filterItem.getOdDatuma()))
                uslov += " AND A.datum>='" + filterItem.getOdDatuma() + "' ";
        }


        // Partner text matches anywhere in povezano_podzece, with single quotes doubled.
        if(!TextUtils.isEmpty(filterItem.getPartnerTrazi()))
            uslov += " AND A.povezano_podzece LIKE  '%" + filterItem.getPartnerTrazi().replace("'", "''") + "%' ";


        DatabaseHelper dbHelper = new DatabaseHelper(mcontext);

        String statuslist = "1";
        if (statusdoc == 2)
            statuslist = "2";
        else if (statusdoc == 3)
            statuslist = "1,2";

        String uslovsort = " ORDER BY A.datum ";
        if (sortdokumenata == 2)
            uslovsort = " ORDER BY A.datum DESC ";


        try {
            // preneseno=0 hides rows already transferred, and the korisnik condition keeps only
            // the logged-in user's rows.
            String query = "SELECT * FROM dms_dokumenti A WHERE preneseno=0 AND korisnik='" + funkcije.pubKorisnik + "' AND statusdoc IN (" + statuslist + ") " + uslov + uslovsort;

            Cursor cursor = dbHelper.VratiPodatkeRaw(query);


            while (cursor.moveToNext()) {
                // A row that fails to read is skipped, and the remaining rows still load.
                try {
                    String dokid = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    int dokkljuc= cursor.getInt(cursor.getColumnIndexOrThrow("kljuc"));
                    int kljuc_ovjere= cursor.getInt(cursor.getColumnIndexOrThrow("kljuc_ovjere"));
                    int kategorija = cursor.getInt(cursor.getColumnIndexOrThrow("kategorija"));
                    String kategorija_naziv = cursor.getString(cursor.getColumnIndexOrThrow("kategorija_naziv"));
                    String datumslaganja = cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                    String odobriti_do = cursor.getString(cursor.getColumnIndexOrThrow("odobriti_do"));
                    String datum_ovjere = cursor.getString(cursor.getColumnIndexOrThrow("datum_ovjere"));
                    String regbroj = cursor.getString(cursor.getColumnIndexOrThrow("registarski_broj"));
                    String dokvrijednost= cursor.getString(cursor.getColumnIndexOrThrow("naziv"));
                    String kr_naziv= cursor.getString(cursor.getColumnIndexOrThrow("kratki_naziv"));
                    String odgovorna_osoba= cursor.getString(cursor.getColumnIndexOrThrow("odgovorna_osoba"));
                    String odgovorna_osoba_ime = cursor.getString(cursor.getColumnIndexOrThrow("odgovorna_osoba_ime"));
                    String broj_registra= cursor.getString(cursor.getColumnIndexOrThrow("broj_registra"));
                    String slogdokumenta= cursor.getString(cursor.getColumnIndexOrThrow("povezano_podzece"));
                    int sifraslogdokumenta= cursor.getInt(cursor.getColumnIndexOrThrow("sifra_poduzece"));
                    int sljedeci_u_nizu = cursor.getInt(cursor.getColumnIndexOrThrow("sljedeci_u_nizu"));
                    int tiporacuna= cursor.getInt(cursor.getColumnIndexOrThrow("odobrenje_za_placanje"));
                    int obavezna_napomena= cursor.getInt(cursor.getColumnIndexOrThrow("obavezna_napomena"));
                    int ObavezanUnosRazloga= cursor.getInt(cursor.getColumnIndexOrThrow("ObavezanUnosRazloga"));
                    int ovjeren= cursor.getInt(cursor.getColumnIndexOrThrow("ovjeren"));
                    String razlog = cursor.getString(cursor.getColumnIndexOrThrow("razlog"));
                    String datoteke = cursor.getString(cursor.getColumnIndexOrThrow("datoteke"));
                    String korisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));

                    // Fields not read from the row are passed as empty strings and zeros.
                    DmsDokument dok = new DmsDokument(dokid, dokkljuc, regbroj, dokvrijednost, kr_naziv, kategorija, kategorija_naziv,
                            odgovorna_osoba, odgovorna_osoba_ime, broj_registra, datumslaganja, odobriti_do, sifraslogdokumenta,
                            slogdokumenta, sljedeci_u_nizu, kljuc_ovjere, tiporacuna, obavezna_napomena, razlog,
                            ObavezanUnosRazloga, ovjeren, datum_ovjere, "","", 0, 0, datoteke,
                            korisnik );

                    stavke.add(dok);

                } catch (Exception e) {
                    e.getMessage();
                }
            }
            cursor.close();

            // A new adapter is set on each reload, so search text typed earlier no longer filters
            // the new list.
            adapter = new DmsDokumentArrayAdapter(mcontext,
                    R.layout.izdatnica_server_row,
                    stavke);
            lista.setAdapter(adapter);


        } catch (Exception ex) {
            // Query errors are shown as a toast, and the helper is still closed.
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dbHelper.close();
        }

        trazimDokument = false;
        try {
            // vracam na pocetnu poziciju
            if (currPosition > -1)
                lista.setSelectionFromTop(currPosition, currPosTop);

            // Applies the highlight again to the remembered row view after the new adapter is set.
            if (lastClickedView != null) {
                lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_blue_light));
            }
        } catch (Exception e) {}

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters whichever adapter is currently on the list; returning false leaves the
        // SearchView's default handling in place.
        adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit adds nothing, since filtering already follows each text change.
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
        // Shows the text of any received sync message.
        Toast.makeText(mcontext, msg.obj.toString(), Toast.LENGTH_SHORT).show();

    }

    /**
     * Forwards to the host only while a listener is attached.
     */
    public void onDokumentSelected(String dokid, int izvor) {
        if (mListener != null) {
            mListener.onDokumentSelected(dokid, izvor);
        }
    }

    /**
     * Passes a refresh request to the host, which decides how to reload.
     */
    public void onRefreshList() {
        if (refreshListener != null) {
            refreshListener.onRefreshList();
        }
    }


}
