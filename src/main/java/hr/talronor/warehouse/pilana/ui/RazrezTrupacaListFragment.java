/*
 * Shows the sawmill log-cutting specifications of product type "T" as a list, from local
 * "specifikacija" rows picked by the FilterItem passed in at creation, and lets the user open one,
 * filter the list or start a new one. A server fetch runs in two background passes: the first
 * stores the raw reply in rez, and the second parses JSON into stavke. After each pass the
 * UI-thread handler acts on the prefix of rez, and on "#UCIT" it rebuilds the adapter. The worker
 * threads and the handler share rez, stavke, dialog and trazimDokument. The host activity must
 * implement OnRazrezSelectedListener and OnRefreshListener, because onAttach throws otherwise. New
 * rows are written locally by KreiranjeNoveSpecifikacijeRazreza, which then reloads the list and
 * scrolls to its end.
 */
package hr.talronor.warehouse.pilana.ui;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.pilana.data.RazrezTrupacaArrayAdapter;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/**
 * The fragment is also the query listener for the toolbar SearchView and the receiver that
 * SyncMessageHandler reports sync messages to.
 */
public class RazrezTrupacaListFragment extends Fragment implements SearchView.OnQueryTextListener,
        SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {

    /**
     * Bundle key that newInstance writes the FilterItem under and onCreate reads it back from.
     */
    private static final String FILTER_ITEM = "filter_item";
    /**
     * A value of 2 orders the local query by date descending and any other value by date
     * ascending; the sort menu items switch it and save it to preferences as "SortIzdatnica".
     */
    int sortDokument = 1;
    Context mcontext;
    RazrezTrupacaArrayAdapter adapter;
    /**
     * Sent to the server as the "indikator" filter and stored as spec_indikator in newly created
     * rows.
     */
    String indikatorSearch = "D";
    /**
     * Limits local queries and the MAX(id) lookup to rows with this tip, is written as tip into
     * new rows, and is passed to the host when an item is clicked.
     */
    String tipProizvoda = "T";
    private Handler handler;
    private AlertDialog dialog;
    /**
     * Result string shared between the worker threads and the handler; its prefix ("#", "[", "{",
     * "#OK", "#UCIT", "#ERRU") picks what handleMessage does.
     */
    private String rez = "";

    FilterItem filterItem;
    ListView lista;
    /**
     * Set to true when a server fetch starts and cleared by every handler branch except the JSON
     * branch, which leaves it set until the parsing pass posts again.
     */
    private boolean trazimDokument;
    /**
     * Backing list of the adapter; each local or server load replaces it with a new list instead
     * of clearing it.
     */
    ArrayList<PilanaSpecifikacija> stavke;
    private boolean isTabletLayer;

    public RazrezTrupacaListFragment() {
    }

    public static RazrezTrupacaListFragment newInstance(FilterItem filterItem) {

        RazrezTrupacaListFragment fragment = new RazrezTrupacaListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, filterItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // An empty event filter defaults to "TRR", the same default that PozoviFilerDialog and
            // KreiranjeNoveSpecifikacijeRazreza use. filterItem is assigned only when arguments
            // exist, and the later methods dereference it.
            filterItem = (FilterItem)getArguments().getSerializable(FILTER_ITEM);
            if (TextUtils.isEmpty(filterItem.getDogadjaji())) {
                filterItem.setDogadjaji("TRR");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_razrez_trupaca_list, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // Created in onViewCreated on the main thread, so with no Looper argument it binds to the
        // main looper and handleMessage runs where Toasts and adapter changes are allowed.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // The dialog is replaced on each job. Each job shows its dialog
                // before its thread starts, so this dismiss closes the one that job opened.
                dialog.dismiss();
                if (rez == "#") {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else if (rez.startsWith("[") || rez.startsWith("{")) {
                    ObradiDobiveniJson();
                } else if (rez.startsWith("#OK")) {
                    Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else if (rez.startsWith("#UCIT")) {
                    // A fresh adapter is built here on the UI thread from the stavke list that the
                    // worker thread filled. UcitajSpecifikacijeSaServera makes no adapter of its
                    // own.
                    adapter = new RazrezTrupacaArrayAdapter(mcontext, R.layout.pilana_spec_razrez_row, stavke);
                    lista.setAdapter(adapter);
                    trazimDokument = false;
                } else if (rez.startsWith("#ERRU")) {
                    // Strips the prefix and any following whitespace: "#ERRU: Nema specifikacija…"
                    // becomes "Nema specifikacija…", and "#ERRU. java.lang…" becomes "java.lang…".
                    String rez1 = rez.replaceFirst("^#ERRU[-:.]\\s*","");
                    Toast.makeText(mcontext, "Poruka: " + rez1, Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else {
                    // Also reached for "PRAZNO", which the parsing pass sets when the server
                    // returned no specifications and no -1 code, so the user sees the generic
                    // error text followed by PRAZNO.
                    Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                }
            }
        };
        lista = view.findViewById(R.id.listLokalneIzdatnice);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Hands the clicked specification's GUID and the current product type to the host
                // activity, which decides what to open.
                PilanaSpecifikacija item = adapter.getItem(position);
                mListener.OnRazrezSelected(item.getGUID_spec(), tipProizvoda);
            }
        });
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PripremaIzradeNovogRazrezaTrupaca();
            }
        });

        FloatingActionButton fabfilerButton = view.findViewById(R.id.fabfilter);
        fabfilerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PozoviFilerDialog();
            }
        });

        // Starts the background sync first and then fills the list from the local database;
        // onResume reloads the list again each time the fragment comes back.
        StartSyncToNetis();
        ProvjeriOtvoreneRazreze(false);
    }

    private OnRazrezSelectedListener mListener;
    private OnRefreshListener refreshListener;

    public interface OnRazrezSelectedListener {
        public void OnRazrezSelected(String guid, String tipPromet);
    }

    public interface OnRefreshListener {
        public void onRefreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for Toasts, DatabaseHelper instances, dialogs and intents. It is set here, before
        // onViewCreated uses it.
        mcontext = context;
        if (!(context instanceof OnRazrezSelectedListener)) {
            throw new RuntimeException(context.toString() + " must implement onIzdatnicaSelectedListener");
        }
        mListener = (OnRazrezSelectedListener) context;

        if (!(context instanceof OnRefreshListener)) {
            throw new RuntimeException(context.toString() + " must implement OnRefreshListener");
        }
        refreshListener = (OnRefreshListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any keyboard left open by a screen the user returns from, before the list is
        // reloaded.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        ProvjeriOtvoreneRazreze(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_razrez_trupaca_list, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // Connects the SearchView to the activity's searchable config; a failure here is shown as
        // a Toast, and the menu is still built.
        if (searchManager != null) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if (searchView != null) {
            searchView.setIconifiedByDefault(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            // Both settings items open the same settings screen for this filter source; the
            // ".entry" suffix selects the settings used when a new specification is entered, which
            // is the same key PripremaIzradeNovogRazrezaTrupaca saves defaults under.
            case R.id.action_entrysettings: {
                String izvorFiltera = String.valueOf(FilterAnotation.RAZREZPILANA);
                Intent intent = new Intent(mcontext, FilterSettingsActivity.class);
                intent.putExtra("filterIZVOR", izvorFiltera + ".entry");
                startActivity(intent);

                return true;
            }
            case R.id.action_filtersettings: {
                String izvorFiltera = String.valueOf(FilterAnotation.RAZREZPILANA);
                Intent intent = new Intent(mcontext, FilterSettingsActivity.class);
                intent.putExtra("filterIZVOR", izvorFiltera);
                startActivity(intent);

                return true;
            }

            case R.id.mnu_izd_sort1:
                // Acts only when the order actually changes: it saves the new order and reloads
                // the list so the ORDER BY clause takes effect.
                if (sortDokument == 2) {
                    sortDokument = 1;
                    SharedPreferences sharedPref = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("SortIzdatnica", 1);
                    editor.commit();
                    ProvjeriOtvoreneRazreze(false);
                }

                return true;
            case R.id.mnu_izd_sort2:
                if (sortDokument == 1) {
                    sortDokument = 2;
                    SharedPreferences sharedPref = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("SortIzdatnica", 2);
                    editor.commit();
                    ProvjeriOtvoreneRazreze(false);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Opens the filter dialog in list-filter mode. Any dialog already tagged "filterdialog" is
     * removed first, so only one is shown.
     */
    private void PozoviFilerDialog() {
        if (TextUtils.isEmpty(filterItem.getDogadjaji())) {
            filterItem.setDogadjaji("TRR");
        }

        FilterDialogFragment filterDialog = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("notAlertDialog", true);
        args.putString("filterIZVOR", String.valueOf(FilterAnotation.RAZREZPILANA));

        filterDialog.setArguments(args);

        FragmentTransaction ftx = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ftx.remove(prev);
        }

        ftx.addToBackStack(null);
        filterDialog.show(ftx, "filterdialog");

        // Clearing the selected GUID makes the next reload restore the previous scroll offset
        // instead of jumping to a previously selected row.
        WorkContext.WorkSelectedGuid = "";
    }

    /**
     * Reloads the list from the local table: it saves the scroll position, builds the SQL from
     * filterItem and sortDokument, maps each row into stavke, installs a new adapter and then
     * scrolls to the last row, to the selected GUID, or back to the saved offset.
     */
    public void ProvjeriOtvoreneRazreze(boolean selectLast) {
        int index = -1;
        int top = -1;

        try {
            top = -1;
            index = lista.getFirstVisiblePosition();
            View view = lista.getChildAt(0);
            // The first child's top minus the list padding is its pixel offset;
            // setSelectionFromTop uses it later to put the list back exactly where it was.
            top = (view == null ? 0 : view.getTop() - lista.getPaddingTop());
        } catch (Exception ex) {
            top = -1;
        }

        stavke = new ArrayList<PilanaSpecifikacija>();

        // uslov za statusSpec, osnovno se traze otvoreni
        String statusSpecFilter = " A.statusSpec='0' OR ";
        // Worked cases: open only, or neither box, gives '0'; closed only gives '1'; both give any
        // status except '7'. Because of the OR with the date clause below, rows dated today or
        // later pass in every case, whatever their status.
        if (! filterItem.isOtvoreniDokumenti() && filterItem.isZatvoreniDokumenti()) {
            // traze se samo zatvoreni
            statusSpecFilter = " A.statusSpec='1' OR ";
        } else if (filterItem.isOtvoreniDokumenti() && filterItem.isZatvoreniDokumenti()) {
            // ak su mi checkani i otvoreni i zatvoreni
            statusSpecFilter = "A.statusSpec<>'7' OR";
        }

        // Company and org-unit conditions are added only for values above 0, so 0 means no
        // restriction. For example, company 3 adds " AND A.spec_poduzece=3 ".
        String where = " WHERE A.tip = '" + tipProizvoda + "' ";
        if (filterItem.getPoduzece() > 0) {
            where += " AND A.spec_poduzece=" + filterItem.getPoduzece() + " ";
        }

        if (filterItem.getOJedinica() > 0) {
            where += " AND A.spec_org_jedinica=" + filterItem.getOJedinica() + " ";
        }

        if (!TextUtils.isEmpty(filterItem.getOdDatuma())) {
            where += " AND A.spec_datum>='" + filterItem.getOdDatuma() + "' ";
        }

        // Danasnji datum je za sve iduce dane
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        // statusSpecFilter gets a non-empty value in every branch above, so this status-or-today
        // clause is always appended.
        if (! TextUtils.isEmpty(statusSpecFilter)) {
            where += " AND (" + statusSpecFilter + " A.spec_datum>='" + dateFormat.format(date) + "') ";
        }

        String order = "";
        if (sortDokument == 2) {
            // najnovije gore
            order = " ORDER BY A.spec_datum DESC, A.id ";
        } else {
            order = " ORDER BY A.spec_datum, A.id ";
        }

        DatabaseHelper db = new DatabaseHelper(mcontext);

        try {
            String sql = "SELECT A.* FROM specifikacija A " + where + order;
            Cursor cursor = db.VratiPodatkeRaw(sql);

            // Each row is mapped inside its own try, so a row with a missing column or a
            // non-numeric warehouse is skipped and the rest are still listed.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext())
                {
                    try {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                        String dogadaj = cursor.getString(cursor.getColumnIndexOrThrow("dogadaj"));
                        String specDatum = cursor.getString(cursor.getColumnIndexOrThrow("spec_datum"));
                        int specKljuc = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));
                        String smjena = cursor.getString(cursor.getColumnIndexOrThrow("spec_smjena"));
                        String pozicija = cursor.getString(cursor.getColumnIndexOrThrow("spec_pozicija"));
                        String specGUID = cursor.getString(cursor.getColumnIndexOrThrow("spec_GUID"));
                        String specString = cursor.getString(cursor.getColumnIndexOrThrow("spec_string"));
                        String skladiste = cursor.getString(cursor.getColumnIndexOrThrow("spec_skladiste"));

                        PilanaSpecifikacija specifikacija = new PilanaSpecifikacija();
                        specifikacija.setId(id);

                        specifikacija.setKljuc(specKljuc);
                        specifikacija.setDatum(specDatum);
                        specifikacija.setSmjena(smjena);
                        specifikacija.setPozicija(pozicija);
                        specifikacija.setGUID_spec(specGUID);
                        specifikacija.setSpecString(specString);
                        specifikacija.setDogadjaj(dogadaj);

                        if (!TextUtils.isEmpty(skladiste)) {
                            // The warehouse is stored as text and parsed only when it is not
                            // empty: "12" becomes 12, while "A" throws and the whole row is
                            // dropped by the inner catch.
                            int skl = Integer.parseInt(skladiste);
                            specifikacija.setSkladiste(skl);
                        }

                        // ostale varijable ne trebam u listi specifikacija razreza
                        stavke.add(specifikacija);
                    } catch (Exception ex) {
                        // Varijabla bez vrijednosti ili ne postoji u upitu - greška
                        String elem = ex.getMessage();
                    }

                }
            }

            if (cursor != null) {
                cursor.close();
            }

            // Built even when no row matched, so an empty result clears the old list from the
            // screen.
            adapter = new RazrezTrupacaArrayAdapter(mcontext, R.layout.pilana_spec_razrez_row, stavke);

            lista.setAdapter(adapter);
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }

        try {
            // Three ways to place the list: after a new row is created, go to the last entry;
            // otherwise go to the row whose GUID matches WorkContext.WorkSelectedGuid; otherwise
            // restore the saved position. Errors here are ignored because only the scroll position
            // is at stake.
            if (selectLast) {
                int last = adapter.getCount() - 1;
                scrollListViewToPosition(last);
            } else {
                if (!TextUtils.isEmpty(WorkContext.WorkSelectedGuid)) {
                    for (int i = 0; i < stavke.size(); i++) {
                        if (stavke.get(i).getGUID_spec().equalsIgnoreCase(WorkContext.WorkSelectedGuid)) {
                            scrollListViewToPosition(i);
                            break;
                        }
                    }
                } else if (index > -1) {
                    lista.setSelectionFromTop(index, top);
                }
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Starts the first pass of the server fetch: it resets rez, shows a cancelable spinner and
     * sends the request on a new thread, which posts message 0 to the handler when the reply
     * arrives.
     */
    public void VratiRazrezeTupacaServeraPoFilteru() {
        trazimDokument = true;
        rez = "";

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestServer rs = new RequestServer();

                String zahtjev = IzradiZahjev();
                // The reply of the "#GETALLSPEC" command, with the JSON body, becomes rez; the
                // handler decides whether it is an error, a status or JSON to parse.
                rez = rs.posaljiZahtjevPilana("#GETALLSPEC", zahtjev);

                handler.sendEmptyMessage(0);
            }
        };

        SpotsDialog.Builder builder = new SpotsDialog.Builder();
        dialog = builder
                .setContext(mcontext)
                .setCancelable(true)
                .setMessage("Učitavanje specifikacija razreza trupaca sa servera ...")
                .build();

        dialog.show();
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Serializes a WmZahtjev holding the user, device, company and org unit from funkcije plus the
     * filter entries. Empty text values and a year of 0 or less are left out; a serialization
     * error yields an empty body.
     */
    private String IzradiZahjev() {
        String json = "";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("GETALLSPEC");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            if (!TextUtils.isEmpty(indikatorSearch)) {
                zahtjev.setZahtjevFilter("indikator", indikatorSearch);
            }

            if (!TextUtils.isEmpty(filterItem.getDogadjaji())) {
                zahtjev.setZahtjevFilter("dogadjaj", filterItem.getDogadjaji());
            }

            int godina = filterItem.getGodina();
            if (godina > 0) {
                zahtjev.setZahtjevFilter("godina", String.valueOf(godina));
            }


            if (!TextUtils.isEmpty(filterItem.getOdDatuma())) {
                zahtjev.setOdDatuma(filterItem.getOdDatuma());
            }

            if (!TextUtils.isEmpty(filterItem.getTraziTekst())) {
                zahtjev.setZahtjevFilter("filterPlocica", filterItem.getTraziTekst());
            }

            Gson gson = new Gson();
            json = gson.toJson(zahtjev);
        } catch (Exception exc) {
            json = "";
        }

        return json;
    }


    /**
     * Second pass: it returns unless rez looks like JSON, then parses it on another thread behind
     * a new spinner so the UI thread is not blocked.
     */
    private void ObradiDobiveniJson()
    {
        if(rez == ""){
            return;
        }
        if(! (rez.startsWith("[") || rez.startsWith("{"))){
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                PilanaPrijenos prijenos;
                try {
                    prijenos = gson.fromJson(rez, PilanaPrijenos.class);
                } catch (Exception ex) {
                    // A parse error is rewritten as an "#ERRU. " message so the handler shows it
                    // as a Toast instead of the raw reply.
                    rez = "#ERRU. " + ex.toString();
                    handler.sendEmptyMessage(0);
                    return;
                }

                // A code of -1 is passed on even with an empty list so that
                // UcitajSpecifikacijeSaServera can turn the server's error text into "#ERRU: …".
                // An empty list with any other code becomes "PRAZNO".
                if (prijenos.getSpecifikacije().size() > 0 || prijenos.getUspjesno() == -1) {
                    UcitajSpecifikacijeSaServera(prijenos);
                } else {
                    rez = "PRAZNO";
                }

                handler.sendEmptyMessage(0);
            }
        };

        SpotsDialog.Builder builder = new SpotsDialog.Builder();
        dialog = builder
                .setContext(mcontext)
                .setCancelable(true)
                .setMessage("Priprema specifikacija ...")
                .build();

        dialog.show();
        Thread mythread = new Thread(runnable);
        mythread.start();
    }


    /**
     * Runs on the parsing thread. It copies every server specification into stavke and sets rez to
     * "#UCIT" on code 1, to the server error on -1, or to a no-data message otherwise; the handler
     * then builds the adapter on the UI thread.
     */
    private void UcitajSpecifikacijeSaServera(PilanaPrijenos prijenos) {
        stavke = new ArrayList<PilanaSpecifikacija>();
        rez = "OK";
        DatabaseHelper db = new DatabaseHelper(mcontext);
        ArrayList<Long> izdatniceKojeTrebamRefresh = new ArrayList<Long>();
        try {
            if(prijenos.getUspjesno()==1){

                for(PilanaSpecifikacija specifikacija : prijenos.getSpecifikacije() ){

                    // Each item is rebuilt through the full constructor with "" and null as the
                    // last two arguments, and the number, GUID, companion number and id are copied
                    // afterwards by setters.
                    PilanaSpecifikacija spec = new PilanaSpecifikacija(specifikacija.getKljuc(), specifikacija.getTipProizvoda(), specifikacija.getIndikator(), specifikacija.getDogadjaj(),
                            specifikacija.getDatum(), specifikacija.getGodina(), specifikacija.getSmjena(), specifikacija.getPozicija(), specifikacija.getPartnerSifra(),
                            specifikacija.getPartnerNaziv(), specifikacija.getPoduzece(), specifikacija.getOrgJedinica(), specifikacija.getKljucServer(),
                            specifikacija.getSpecString(), specifikacija.getUIO(), specifikacija.getSkladiste(), specifikacija.getKorisnik(), "", null);

                    spec.setBrDok(specifikacija.getBrDok());
                    spec.setGUID_spec(specifikacija.getGUID_spec());
                    spec.setPrateciBrDok(specifikacija.getPrateciBrDok());
                    spec.setId(specifikacija.getId());

                    stavke.add(spec);
                }
                // Reverses the order the server sent, so the list shows it back to front.
                Collections.reverse(stavke);
                rez = "#UCIT";
            }
            else if(prijenos.getUspjesno()==-1) {
                rez = "#ERRU: " + prijenos.getGreska();
            }
            else{
                rez = "#ERRU: Nema specifikacija razreza trupaca za zadane parametre.";
            }
        }
        catch (Exception ex) {
            rez = "#ERRU. " + ex.toString();
        } finally {
            // zatvorim bazu
            db.close();
        }

        // Cleared here on the worker thread as well; the handler branch for this rez clears it
        // again.
        trazimDokument = false;
    }

    /**
     * Saves the current company and org unit as the ".entry" defaults for the logged-in user, then
     * opens the filter dialog with filterKaoEntry set so it serves as the form for a new
     * specification.
     */
    private void PripremaIzradeNovogRazrezaTrupaca()
    {
        // Filter settings dialog
        String izvorFiltera = String.valueOf(FilterAnotation.RAZREZPILANA);
        String filterIZVOR = izvorFiltera + ".entry";

        if (filterItem.getPoduzece() > 0) {
            new ParameterUtils(mcontext).saveParametar("filter_default_poduzece",
                    filterIZVOR, String.valueOf(filterItem.getPoduzece()), WorkContext.workKorisnik.getSifra());
        }

        if (filterItem.getOJedinica() > 0) {
            new ParameterUtils(mcontext).saveParametar("filter_default_ojedinica",
                    filterIZVOR, String.valueOf(filterItem.getOJedinica()), WorkContext.workKorisnik.getSifra());
        }

        FilterDialogFragment filterDialog = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putString("filterIZVOR", filterIZVOR);
        args.putBoolean("filterKaoEntry", true);

        filterDialog.setArguments(args);

        FragmentTransaction ftx = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ftx.remove(prev);
        }

        ftx.addToBackStack(null);
        filterDialog.show(ftx, "filterdialog");

    }


    // NOVI RAZREZ KREIRAM U LOKALNOJ BAZI
    public boolean KreiranjeNoveSpecifikacijeRazreza(FilterItem filterItem)
    {
        // Builds one new local row from the filter. A company or org unit of 0 falls back to the
        // funkcije values, an empty event becomes "TRR", and an empty date becomes today; any
        // other date is parsed and reformatted as yyyy-MM-dd.
        String tekst = filterItem.getTraziTekst();

        int poduzece = filterItem.getPoduzece();
        if (poduzece == 0) {
            // dovlaci se default
            poduzece = funkcije.pubPoduzece;
        }

        int organizacionaJedinica = filterItem.getOJedinica();
        if (organizacionaJedinica == 0) {
            organizacionaJedinica = funkcije.pubOJ;
        }

        // koristi se kao skladiste
        String ulazSklad = filterItem.getUlazSkladiste();

        String datum = filterItem.getOdDatuma();
        String dogadjaj = filterItem.getDogadjaji();
        if (TextUtils.isEmpty(dogadjaj)) {
            dogadjaj = "TRR";
        }

        String pozicija = filterItem.getPozicija();
        String smjena = filterItem.getSmjena();

        String operacija = filterItem.getOperacija();

        DatabaseHelper db = new DatabaseHelper(mcontext);
        boolean novaLinija = false;
        String GUIDZaNoviDokument = UUID.randomUUID().toString();;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            if (TextUtils.isEmpty(datum)) {
                Date date = new Date();
                datum = dateFormat.format(date);
            } else {
                datum = dateFormat.format(funkcije.getDateFromString( datum, "yyyy-MM-dd"));
            }

            // sada izračunam zadnji id
            int nextId = 1;
            // Adding 0 makes SQLite compare ids as numbers even if they are stored as text, so '9'
            // and '10' give 10, not '9'. With a maximum of 41 the new row gets id 42.
            String sqlId = "SELECT MAX(id+0) AS max_id FROM specifikacija WHERE tip = '" + tipProizvoda + "'";
            Cursor cursor = db.VratiPodatkeRaw(sqlId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int maxId = cursor.getInt(cursor.getColumnIndexOrThrow("max_id"));
                nextId = maxId + 1;
                cursor.close();
            }

            // imepolja and vpolja are parallel arrays: vpolja[i] is the value for column
            // imepolja[i], with 19 entries in each. A new column needs an entry in both arrays and
            // a larger array size.
            String []imepolja = { "id", "tip","dogadaj", "spec_GUID", "spec_datum","spec_partner_kljuc", "spec_partner_naziv", "spec_poduzece", "spec_org_jedinica","spec_kljuc_server","spec_string",
                    "ulaz_izlaz_obrada","spec_korisnik", "statusSpec", "spec_indikator", "spec_pozicija", "spec_smjena", "spec_skladiste", "operacija"
            };

            String []vpolja = new String[19];
            vpolja[0] = String.valueOf(nextId);
            vpolja[1] = tipProizvoda;
            vpolja[2] = dogadjaj;
            vpolja[3] = GUIDZaNoviDokument;
            vpolja[4] = datum;
            vpolja[5] = "0";   // Partner not yet assigned
            vpolja[6] = "";
            vpolja[7] = String.valueOf(poduzece);
            vpolja[8] = String.valueOf(organizacionaJedinica);
            vpolja[9] = "0";     // this value is not known yet because document is created locally
            vpolja[10] = "";
            vpolja[11] = "T";
            vpolja[12] = funkcije.pubKorisnik;

            vpolja[13] = "0"; // otvoren
            vpolja[14] = indikatorSearch;
            vpolja[15] = pozicija;
            vpolja[16] = smjena;
            vpolja[17] = ulazSklad;
            vpolja[18] = operacija;

            String table = "specifikacija";
            // novaLinija becomes true only when the insert returns without an exception; on
            // failure the exception text is shown and false is returned.
            db.ZapisiPodatke(table, imepolja, vpolja);

            novaLinija=true;
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
        // Clearing the selection lets the reload below, with selectLast set, scroll to the final
        // row instead of a previously chosen GUID.
        WorkContext.WorkSelectedGuid = "";

        ProvjeriOtvoreneRazreze(true);

        return novaLinija;
    }


    // pokretanje sinkronizacije razreza trupaca u servisu
    private void StartSyncToNetis() {

        // Starts SyncIntentService with the log-cutting sync action and a Messenger around a
        // SyncMessageHandler bound to this fragment, so the service's messages reach
        // onReceiveResult.
        Intent mServiceIntent = new Intent(mcontext, SyncIntentService.class);

        SyncMessageHandler syncMessageHandler = new SyncMessageHandler(RazrezTrupacaListFragment.this);
        Messenger messenger = new Messenger(syncMessageHandler);
        mServiceIntent.putExtra("handler", messenger);
        mServiceIntent.setAction("hr.talronor.warehouse.action.TRURAZREZSYNC");

        getActivity().startService(mServiceIntent);
    }

    private void invalidateLista() {
        // Posted to the list's queue so the views are redrawn on the UI thread after pending
        // layout work.
        lista.post(new Runnable() {
            @Override
            public void run() {
                lista.invalidateViews();
            }
        });
    }

    private void scrollListViewToPosition(final int pos) {
        // Posted so that the selection is applied after the newly set adapter has been laid out;
        // an immediate setSelection could act on the old layout.
        lista.post(new Runnable() {
            @Override
            public void run() {
                lista.setSelection(pos);
            }
        });
    }


    /**
     * Forwards a selection to the host activity when a listener is attached.
     */
    public void OnRazrezSelected(String guid, String izvor) {
        if (mListener != null) {
            mListener.OnRazrezSelected(guid, izvor);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters the current adapter on every keystroke; the adapter comes from the load in
        // onViewCreated, and each reload replaces it with a new, unfiltered one.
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
    public void onReceiveResult(Message message) {
        // Shows the text of each sync service message as a short Toast.
        Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }


    /**
     * Lets callers ask the host activity to refresh, through the listener captured in onAttach.
     */
    public void onRefreshList() {
        if (refreshListener != null) {
            refreshListener.onRefreshList();
        }
    }
}
