/*
 * Shows a list of specification header rows from the local `specifikacija` table and keeps it in
 * step with a filter, a sort order and a remembered selection. ProvjeriOtvoreneObrade builds the
 * SQL condition from filterItem, tipProizvoda and sortDokument, turns each row into a
 * PilanaSpecifikacija, rebinds the adapter and restores the scroll position. A server fetch runs
 * on a background thread that stores the raw reply in rez and signals handler. The handler
 * branches on the prefix of rez, and a JSON reply goes through a second background pass that
 * rewrites rez and signals the handler again. New headers are inserted by
 * KreiranjeNoveObradeTrupaca once the entry filter dialog returns a FilterItem, and the host
 * context must implement both listener interfaces.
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
import java.util.List;
import java.util.UUID;

/**
 * Implements the search callbacks so typing filters the adapter, and AppReceiver so messages from
 * the sync service started in onViewCreated are shown as toasts.
 */
public class TrupciObradaListFragment extends Fragment implements SearchView.OnQueryTextListener,
        SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {

    /**
     * Set in onAttach, which throws if the host does not implement the interface, so list clicks
     * can forward to it directly.
     */
    private OnObradaSelectedListener mListener;
    private OnRefreshListener refreshListener;

    /**
     * Created in onViewCreated; each background runnable sets rez first and then sends an empty
     * message here, so the handler always reads the latest result.
     */
    private Handler handler;
    ListView lista;
    RazrezTrupacaArrayAdapter adapter;
    /**
     * Replaced by a fresh list on every local reload and every server load; the adapter is always
     * built over the current instance.
     */
    ArrayList<PilanaSpecifikacija> stavke;
    /**
     * 1 sorts by date ascending, 2 by date descending; the menu toggles it and stores it in shared
     * preferences under "SortIzdatnica".
     */
    int sortDokument = 1;
    private boolean isTabletLayer;
    /**
     * Sent to the server as the "indikator" filter and written into spec_indikator of every header
     * created here.
     */
    String indikatorSearch = "Z";
    /**
     * Restricts both the local list query and the next-id lookup, and is passed to the host
     * together with the GUID of a clicked row.
     */
    String tipProizvoda = "Z";
    Context mcontext;
    private static final String FILTER_ITEM = "filter_item";
    /**
     * Read back from the arguments in onCreate; when its event list is empty it defaults to "TOB"
     * there and again before the filter dialog opens.
     */
    FilterItem filterItem;
    /**
     * Progress dialog shown before each background run; the handler dismisses it on every message,
     * so a run must show it before its thread starts.
     */
    private AlertDialog dialog;

    /**
     * Carries either the raw server reply or a status code such as "#UCIT" or "#ERRU…"; background
     * threads write it and the handler reads it.
     */
    private String rez = "";
    /**
     * Set to true when a server fetch starts and cleared by most handler branches and at the end
     * of UcitajSpecifikacijeSaServera.
     */
    private boolean trazimDokument;

    /**
     * Puts the filter into the arguments as a Serializable so onCreate can restore it after the
     * fragment is recreated.
     */
    public static TrupciObradaListFragment newInstance(FilterItem filterItem) {
        TrupciObradaListFragment trupciObradaListFragment = new TrupciObradaListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, filterItem);
        trupciObradaListFragment.setArguments(args);

        return trupciObradaListFragment;
    }

    public TrupciObradaListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter is only read when arguments exist; newInstance always supplies them.
        if (getArguments() != null) {
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
            if (TextUtils.isEmpty(filterItem.getDogadjaji()))
                filterItem.setDogadjaji("TOB");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trupci_obrada_list, container, false);
        return rootView;
    }

    /**
     * The handler and the list must exist before the first reload at the end, because
     * ProvjeriOtvoreneObrade binds the adapter to lista.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // Created on the main thread, so handleMessage runs there and may touch views even though
        // background threads send the messages.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                dialog.dismiss();
                // The handler belongs to this instance; once it is detached there is no screen to update.
                if (!isAdded()) return;

                // Branches in this order: "#" means no connection, JSON starts a second parsing
                // pass, "#OK" confirms a connection, "#UCIT" shows the converted server rows,
                // "#ERRU" shows a server or parsing message, and anything else, including
                // "PRAZNO", shows a generic error with the raw text.
                if (rez == "#") {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else if (rez.startsWith("[") || rez.startsWith("{")) {
                    // Shows a new progress dialog and re-enters this handler with the outcome code
                    // in rez, so trazimDokument stays set until then.
                    ObradiDobiveniJson();
                } else if (rez.startsWith("#OK")) {
                    Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else if (rez.startsWith("#UCIT")) {
                    // Binds the list to the rows built from the server reply in place of the local
                    // query result.
                    adapter = new RazrezTrupacaArrayAdapter(mcontext, R.layout.pilana_spec_razrez_row, stavke);
                    lista.setAdapter(adapter);
                    trazimDokument = false;
                } else if (rez.startsWith("#ERRU")) {
                    // Strips the prefix and any following spaces, so "#ERRU: Nema…" becomes
                    // "Nema…" and "#ERRU. java.lang…" becomes "java.lang…".
                    String poruka = rez.replaceFirst("^#ERRU[-:.]\\s*", "");
                    Toast.makeText(mcontext, "Poruka: " + poruka, Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else {
                    Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                }
            }
        };

        lista = view.findViewById(R.id.listLokalneIzdatnice);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Passes the row's GUID and the fragment's current tipProizvoda to the host.
                PilanaSpecifikacija objekt = (PilanaSpecifikacija) parent.getItemAtPosition(position);
                mListener.OnObradaSelected(objekt.getGUID_spec(), tipProizvoda);
                return;
            }
        });

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the entry dialog; the header row is written later by the public
                // KreiranjeNoveObradeTrupaca with the filled FilterItem.
                PripremaIzradeNoveObradeTrupaca();
            }
        });

        FloatingActionButton fabFilter = view.findViewById(R.id.fabfilter);
        fabFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PozoviFilerDialog();
            }
        });

        // Starts the background sync before the first local load, so sync messages may arrive
        // while the list is being shown.
        StartSyncToNetis();
        ProvjeriOtvoreneObrade(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for database helpers, toasts, dialogs and intents, which all use this context
        // rather than getActivity.
        mcontext = context;
        if (context instanceof OnObradaSelectedListener) {
            mListener = (OnObradaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnObradaSelectedListener");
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
        // onResume follows onViewCreated, so getView and lista are available for hiding the
        // keyboard and for the reload.
        super.onResume();

        // hide keyboard
        InputMethodManager inputMan = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMan.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        ProvjeriOtvoreneObrade(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_razrez_trupaca_list, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // If the searchable info cannot be applied, the error is shown as a toast and the
        // listeners stay unset; the field is still expanded below.
        if (searchManager != null) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
        if (searchView != null) searchView.setIconifiedByDefault(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

            case R.id.mnu_izd_sort1:
                // Only a change of order does anything: the new value is committed to preferences
                // and the list is reloaded, while choosing the current order is ignored.
                if (sortDokument == 2) {
                    sortDokument = 1;
                    SharedPreferences settings = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("SortIzdatnica", sortDokument);
                    editor.commit();
                    ProvjeriOtvoreneObrade(false);
                }
                return true;

            case R.id.mnu_izd_sort2:
                if (sortDokument == 1) {
                    sortDokument = 2;
                    SharedPreferences settings = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("SortIzdatnica", sortDokument);
                    editor.commit();
                    ProvjeriOtvoreneObrade(false);
                }
                return true;

            case R.id.action_filtersettings:
                // Opens filter settings for the list source; the ".entry" variant below uses the
                // same key suffix as the entry dialog.
                Intent intentFS = new Intent(mcontext, FilterSettingsActivity.class);
                intentFS.putExtra("filterIZVOR", String.valueOf(FilterAnotation.OBRADATRUPACA));
                startActivity(intentFS);
                return true;

            case R.id.action_entrysettings:
                Intent intentES = new Intent(mcontext, FilterSettingsActivity.class);
                intentES.putExtra("filterIZVOR", String.valueOf(FilterAnotation.OBRADATRUPACA) + ".entry");
                startActivity(intentES);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Removes any dialog already tagged "filterdialog" before showing a new one, so only one
     * filter dialog is open, and puts it on the back stack.
     */
    private void PozoviFilerDialog() {
        if (TextUtils.isEmpty(filterItem.getDogadjaji()))
            filterItem.setDogadjaji("TOB");

        FilterDialogFragment dialog = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("notAlertDialog", true);
        args.putString("filterIZVOR", String.valueOf(FilterAnotation.OBRADATRUPACA));
        dialog.setArguments(args);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialog.show(ft, "filterdialog");

        // Clearing the remembered GUID makes the next reload fall back to the previous scroll
        // position instead of jumping to an old selection.
        WorkContext.WorkSelectedGuid = "";
    }

    /**
     * Reloads the list from the local database; when prikaziZadnju is true it scrolls to the last
     * row, otherwise it restores the remembered row or the previous position.
     */
    public void ProvjeriOtvoreneObrade(boolean prikaziZadnju) {

        //------------------------------------------
        //provjera pozicije najvišljeg elementa i ListView-a
        int index = -1;
        // top is the first visible child's offset below the list padding, or 0 with no children;
        // if reading fails, index stays -1 and no position is restored.
        int top = -1;
        try {
            index = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            top = (v == null) ? 0 : (v.getTop() - lista.getPaddingTop());
        } catch (Exception ex) {
        }

        stavke = new ArrayList<PilanaSpecifikacija>();
        // Open only, or neither box, keeps statusSpec '0'; closed only uses '1'; both accept any
        // status except '7'. Each variant is ORed with "date is today or later", so current and
        // future rows always pass the status test.
        String statusString = " A.statusSpec='0' OR ";

        if (!filterItem.isOtvoreniDokumenti() && filterItem.isZatvoreniDokumenti())
            statusString = " A.statusSpec='1' OR ";
        else if (filterItem.isOtvoreniDokumenti() && filterItem.isZatvoreniDokumenti())
            statusString = "A.statusSpec<>'7' OR";

        // Example with tipProizvoda "Z", company 3, no unit and no start date: " WHERE A.tip = 'Z'
        // AND A.spec_poduzece=3  AND ( A.statusSpec='0' OR  A.spec_datum>='<today>') ", with today
        // formatted as yyyy-MM-dd.
        String uvjet = " WHERE A.tip = '" + tipProizvoda + "' ";
        if (filterItem.getPoduzece() > 0)
            uvjet = uvjet + " AND A.spec_poduzece=" + filterItem.getPoduzece() + " ";
        if (filterItem.getOJedinica() > 0)
            uvjet = uvjet + " AND A.spec_org_jedinica=" + filterItem.getOJedinica() + " ";

        if (!TextUtils.isEmpty(filterItem.getOdDatuma()))
            uvjet = uvjet + " AND A.spec_datum>='" + filterItem.getOdDatuma() + "' ";

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = new Date();
        // statusString is never empty on any path above, so the status and date clause is always
        // appended.
        if (!TextUtils.isEmpty(statusString))
            uvjet = uvjet + " AND (" + statusString + " A.spec_datum>='" + formatter.format(date2) + "') ";

        String sort = "";
        // A.id breaks ties between rows with the same date, so their order stays stable between
        // reloads.
        if (sortDokument == 2)
            sort = " ORDER BY A.spec_datum DESC, A.id ";
        else
            sort = " ORDER BY A.spec_datum, A.id ";

        DatabaseHelper db = new DatabaseHelper(mcontext);

        try {
            Cursor cur = db.VratiPodatkeRaw("SELECT A.* FROM specifikacija A " +
                    uvjet + sort);

            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    // Errors are caught per row, so a bad value, such as a non-numeric
                    // spec_skladiste that makes parseInt throw, drops only that row.
                    try {
                        int id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                        String dogadaj = cur.getString(cur.getColumnIndexOrThrow("dogadaj"));
                        String datum = cur.getString(cur.getColumnIndexOrThrow("spec_datum"));
                        int kljuc = cur.getInt(cur.getColumnIndexOrThrow("specifikacija_kljuc"));
                        String smjena = cur.getString(cur.getColumnIndexOrThrow("spec_smjena"));
                        String pozicija = cur.getString(cur.getColumnIndexOrThrow("spec_pozicija"));
                        String guid = cur.getString(cur.getColumnIndexOrThrow("spec_GUID"));
                        String string = cur.getString(cur.getColumnIndexOrThrow("spec_string"));
                        String skladiste = cur.getString(cur.getColumnIndexOrThrow("spec_skladiste"));

                        PilanaSpecifikacija pilSpec = new PilanaSpecifikacija();
                        pilSpec.setId(id);
                        pilSpec.setKljuc(kljuc);
                        pilSpec.setDatum(datum);
                        pilSpec.setSmjena(smjena);
                        pilSpec.setPozicija(pozicija);
                        pilSpec.setGUID_spec(guid);
                        pilSpec.setSpecString(string);
                        pilSpec.setDogadjaj(dogadaj);
                        if (!TextUtils.isEmpty(skladiste))
                            pilSpec.setSkladiste(Integer.parseInt(skladiste));

                        stavke.add(pilSpec);
                    } catch (Exception ex) {
                        String greska = ex.getMessage();
                    }
                }
            }
            if (cur != null)
                cur.close();
            // The adapter is rebuilt even when no rows match, which clears the list.
            adapter = new RazrezTrupacaArrayAdapter(mcontext, R.layout.pilana_spec_razrez_row, stavke);
            lista.setAdapter(adapter);
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // The helper is closed in finally whether the query succeeded or its error was shown
            // as a toast.
            db.close();
        }

        //------------------------------------------
        //postupak vraćanja pozicije najvišljeg elementa i ListView-a
        if (prikaziZadnju) {
            try {
                // Used after a new header is created; with an empty adapter the position is -1,
                // and any exception is swallowed.
                this.scrollListViewToPosition(adapter.getCount() - 1);
            } catch (Exception ex) {

            }
        } else if (!TextUtils.isEmpty(WorkContext.WorkSelectedGuid)) {
            try {
                for (int i = 0; i < stavke.size(); i++) {
                    PilanaSpecifikacija row = stavke.get(i);
                    // Matches the remembered GUID case-insensitively and scrolls to the first
                    // matching row.
                    if (row.getGUID_spec().equalsIgnoreCase(WorkContext.WorkSelectedGuid)) {
                        this.scrollListViewToPosition(i);
                        break;
                    }
                }
            } catch (Exception ex) {

            }
        } else if (index > -1) {
            try {
                // Reached only when a position was captured at the start, so the list reopens at
                // the same row and pixel offset.
                lista.setSelectionFromTop(index, top);
            } catch (Exception ex) {

            }
        }
    }

    //---------------- vraćanje dokumenta sa servera --------------------------
    public void VratiObradeTupacaServeraPoFilteru() {
        // Clearing rez first means the handler only ever sees this request's reply or status.
        trazimDokument = true;
        rez = "";
        Runnable runnable = new Runnable() {
            public void run() {

                RequestServer req = new RequestServer();
                String zahtjev = IzradiZahjev();
                // Blocks on the network in the background thread; the reply, or "#" when there is
                // no connection, goes into rez before the handler is signalled.
                rez = req.posaljiZahtjevPilana("#GETALLSPEC", zahtjev);
                handler.sendEmptyMessage(0);
            }
        };

        dialog = new SpotsDialog.Builder()
                .setContext(mcontext)
                .setCancelable(true)
                .setMessage("Učitavanje specifikacija obrada trupaca sa servera ...")
                .build();
        // Shown before the thread starts, so the handler's dismiss always finds this dialog.
        dialog.show();

        new Thread(runnable).start();
    }

    //---------- priprema zahtjeva ------------------------------------
    private String IzradiZahjev() {

        // Fills the request with user, device, company and unit from funkcije, adds only the
        // filters that are set, and serialises it with Gson; any failure yields an empty string.
        String zahtjev = "";
        try {
            WmZahtjev zahtjev1 = new WmZahtjev();
            zahtjev1.setZahtjevOznaka("GETALLSPEC");
            zahtjev1.setKorisnik(funkcije.pubKorisnik);
            zahtjev1.setAparatId(funkcije.pubAparatId);
            zahtjev1.setPoduzece(funkcije.pubPoduzece);
            zahtjev1.setOrgJedinica(funkcije.pubOJ);

            if (!TextUtils.isEmpty(indikatorSearch))
                zahtjev1.setZahtjevFilter("indikator", indikatorSearch);
            if (!TextUtils.isEmpty(filterItem.getDogadjaji()))
                zahtjev1.setZahtjevFilter("dogadjaj", filterItem.getDogadjaji());
            if (filterItem.getGodina() > 0)
                zahtjev1.setZahtjevFilter("godina", String.valueOf(filterItem.getGodina()));
            if (!TextUtils.isEmpty(filterItem.getOdDatuma()))
                zahtjev1.setOdDatuma(filterItem.getOdDatuma());
            if (!TextUtils.isEmpty(filterItem.getTraziTekst()))
                zahtjev1.setZahtjevFilter("filterPlocica", filterItem.getTraziTekst());

            Gson gson = new Gson();
            zahtjev = gson.toJson(zahtjev1);
        } catch (Exception ex) {
            zahtjev = "";
        }

        return zahtjev;
    }

    private void ObradiDobiveniJson() {
        // Called from the handler on the main thread; the prefix check repeats the handler's test
        // before the parse is moved off the main thread.
        if (rez != "" && (rez.startsWith("[") || rez.startsWith("{")))
        {
            Runnable runnable = new Runnable() {
                public void run() {
                    Gson gson = new Gson();
                    PilanaPrijenos rezPrijenos = gson.fromJson(rez, PilanaPrijenos.class);
                    // A reply with rows, or with a failure flag of -1, goes on to conversion;
                    // otherwise rez becomes "PRAZNO", which the handler shows as a generic error.
                    if (rezPrijenos.getSpecifikacije().size() > 0 || rezPrijenos.getUspjesno() == -1)
                        UcitajSpecifikacijeSaServera(rezPrijenos);
                    else
                        rez = "PRAZNO";
                    handler.sendEmptyMessage(0);
                }
            };

            dialog = new SpotsDialog.Builder()
                    .setContext(mcontext)
                    .setCancelable(true)
                    .setMessage("Priprema specifikacija ...")
                    .build();
            dialog.show();
            new Thread(runnable).start();
        }
    }

    //-------------- inicijalizacija dokumenata sa servera ------------------------------------------
    private void UcitajSpecifikacijeSaServera(PilanaPrijenos rezPrijenos) {
        stavke = new ArrayList<PilanaSpecifikacija>();
        adapter = new RazrezTrupacaArrayAdapter(mcontext, R.layout.pilana_spec_razrez_row, stavke);
        rez = "OK";
        DatabaseHelper db = new DatabaseHelper(mcontext);
        List<PilanaSpecifikacija> array = new ArrayList<PilanaSpecifikacija>();

        try {
            // A flag of 1 copies every row and yields "#UCIT", -1 yields the server's error text,
            // and any other flag yields a "no specifications" message even when rows were sent.
            if (rezPrijenos.getUspjesno() == 1) {
                for (PilanaSpecifikacija objekt : rezPrijenos.getSpecifikacije()) {
                    PilanaSpecifikacija novi = new PilanaSpecifikacija(
                            objekt.getKljuc(),
                            objekt.getTipProizvoda(),
                            objekt.getIndikator(),
                            objekt.getDogadjaj(),
                            objekt.getDatum(),
                            objekt.getGodina(),
                            objekt.getSmjena(),
                            objekt.getPozicija(),
                            objekt.getPartnerSifra(),
                            objekt.getPartnerNaziv(),
                            objekt.getPoduzece(),
                            objekt.getOrgJedinica(),
                            objekt.getKljucServer(),
                            objekt.getSpecString(),
                            objekt.getUIO(),
                            objekt.getSkladiste(),
                            objekt.getKorisnik(), "",
                            null
                    );
                    novi.setBrDok(objekt.getBrDok());
                    novi.setGUID_spec(objekt.getGUID_spec());
                    novi.setPrateciBrDok(objekt.getPrateciBrDok());
                    novi.setId(objekt.getId());
                    stavke.add(novi);
                }
                // Reverses the server order, so rows received as A, B, C are listed as C, B, A.
                Collections.reverse(stavke);
                rez = "#UCIT";
            } else if (rezPrijenos.getUspjesno() == -1) {
                rez = "#ERRU: " + rezPrijenos.getGreska();
            } else
                rez = "#ERRU: Nema specifikacija obrade trupaca za zadane parametre.";

        } catch (Exception ex) {
            rez = "#ERRU. " + ex.toString();
        } finally {
            db.close();
        }
        trazimDokument = false;
    }

    /**
     * Stores the current company and unit as defaults for the entry source under the user's code,
     * only when they are positive, before opening the entry dialog.
     */
    private void PripremaIzradeNoveObradeTrupaca() {
        String izvor = String.valueOf(FilterAnotation.OBRADATRUPACA) + ".entry";
        //zapis default parametara za novu obradu
        if (filterItem.getPoduzece() > 0) {
            ParameterUtils paramUtils = new ParameterUtils(mcontext);
            paramUtils.saveParametar("filter_default_poduzece", izvor, String.valueOf(filterItem.getPoduzece()), WorkContext.workKorisnik.getSifra());
        }
        if (filterItem.getOJedinica() > 0) {
            ParameterUtils paramUtils = new ParameterUtils(mcontext);
            paramUtils.saveParametar("filter_default_ojedinica", izvor, String.valueOf(filterItem.getOJedinica()), WorkContext.workKorisnik.getSifra());
        }

        FilterDialogFragment dialog = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putString("filterIZVOR", izvor);
        // Marks the dialog as an entry form under the ".entry" source rather than a list filter.
        args.putBoolean("filterKaoEntry", true);
        dialog.setArguments(args);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialog.show(ft, "filterdialog");
    }

    /**
     * Returns true only when the insert finishes without an exception; the list is reloaded and
     * scrolled to the last row whether or not it succeeded.
     */
    public boolean KreiranjeNoveObradeTrupaca(FilterItem filterItem) {
        boolean result = false;
        String skladiste = filterItem.getUlazSkladiste();

        String odDatuma = filterItem.getOdDatuma();
        String dogadjaj = filterItem.getDogadjaji();
        if (TextUtils.isEmpty(dogadjaj))
            dogadjaj = "TOB";
        String pozicija = filterItem.getPozicija();
        String smjena = filterItem.getSmjena();

        String GUID = UUID.randomUUID().toString();
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        DatabaseHelper db = new DatabaseHelper(mcontext);

        try {
            // An empty date becomes today; otherwise the given date is parsed and reformatted as
            // yyyy-MM-dd, so stored dates compare correctly as text in the list query.
            if (TextUtils.isEmpty(odDatuma))
                odDatuma = formatterDate.format(date);
            else
                odDatuma = formatterDate.format(funkcije.getDateFromString(odDatuma, "yyyy-MM-dd"));

            //spremanje zaglavlja
            int spec_id = 0;
            // id+0 makes SQLite compare ids as numbers, so stored values "9" and "10" give 10
            // rather than "9". With ids 1, 2 and 5 for this type, spec_id becomes 6.
            Cursor cur2 = db.VratiPodatkeRaw("SELECT MAX(id+0) AS max_id FROM specifikacija WHERE tip = '" + tipProizvoda + "'");
            if (cur2 != null && cur2.getCount() > 0) {
                cur2.moveToFirst();
                int max_id = cur2.getInt(cur2.getColumnIndexOrThrow("max_id"));
                spec_id = max_id + 1;
                cur2.close();
            } else
                spec_id = 1;

            // Company, unit and user come from funkcije rather than from the filter, status "0"
            // makes the row match the default open-only list, and the partner and server keys
            // start at "0".
            db.ZapisiPodatke("specifikacija",
                    new String[]{"id", "tip", "dogadaj", "spec_GUID",
                            "spec_datum", "spec_partner_kljuc", "spec_partner_naziv", "spec_poduzece", "spec_org_jedinica",
                            "spec_kljuc_server", "spec_string", "ulaz_izlaz_obrada", "spec_korisnik", "statusSpec", "spec_indikator", "spec_pozicija", "spec_smjena", "spec_skladiste"},
                    new String[]{String.valueOf(spec_id), tipProizvoda, dogadjaj, GUID, odDatuma,
                            "0", "", String.valueOf(funkcije.pubPoduzece), String.valueOf(funkcije.pubOJ), "0", "","T", funkcije.pubKorisnik, "0", indikatorSearch, pozicija, smjena, skladiste});

            result = true;
        } catch (Exception ex) {
            result = false;
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
        // Clearing the selection lets prikaziZadnju decide the scroll target, which is the last
        // row of the reloaded list.
        WorkContext.WorkSelectedGuid = "";
        ProvjeriOtvoreneObrade(true);
        return result;
    }

    private void StartSyncToNetis() {
        // Passes a Messenger wrapping a SyncMessageHandler bound to this fragment, so replies from
        // the service arrive in onReceiveResult; the action string selects the sync job.
        Intent mServiceIntent = new Intent(mcontext, SyncIntentService.class);
        SyncMessageHandler appHandler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(appHandler);
        mServiceIntent.putExtra("handler", messenger);
        mServiceIntent.setAction("hr.talronor.warehouse.action.TRUOBRADASYNC");
        getActivity().startService(mServiceIntent);
    }

    private void invalidateLista() {
        // Posting puts the redraw on the list's UI queue, so it can be requested from any thread.
        lista.post(new Runnable() {
            @Override
            public void run() {
                lista.invalidateViews();
            }
        });
    }

    private void scrollListViewToPosition(final int position) {
        // Posting delays the jump until after the adapter just set has been laid out, so the
        // target row exists.
        lista.post(new Runnable() {
            @Override
            public void run() {
                lista.setSelection(position);
            }
        });
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filters the current adapter; returning false leaves the SearchView's default handling in
        // place.
        adapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning false lets the SearchView handle suggestions itself.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        return false;
    }

    /**
     * Forwards to the host; mListener is non-null once the fragment is attached.
     */
    public void OnObradaSelected(String guid, String tip) {
        if (mListener != null) {
            mListener.OnObradaSelected(guid, tip);
        }
    }

    @Override
    public void onReceiveResult(Message message) {
        // Every message from the sync service is shown as a short toast of its obj text.
        Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    public void onRefreshList() {
        // Forwards the refresh request to the host, which onAttach requires to implement
        // OnRefreshListener.
        if (refreshListener != null) {
            refreshListener.onRefreshList();
        }
    }

    /**
     * The host receives the selected row's GUID and product type.
     */
    public interface OnObradaSelectedListener {
        void OnObradaSelected(String guid, String tip);
    }

    /**
     * The host must implement this as well; onAttach throws otherwise.
     */
    public interface OnRefreshListener {
        void onRefreshList();
    }
}
