/*
 * Lists warehouse documents for control: it fetches them from a server, caches them in the local
 * SQLite table wm_dokumenti, then filters, groups and sorts them for display. onViewCreated builds
 * the status list and adapter, then vratiDokumenteSaServeraPoFilteru sends a #RACVEL request on a
 * worker thread. The reply is left in rez, and a main-looper Handler acts on its prefix. A JSON
 * reply goes to obradiDokumenteSaServera, which upserts rows on a second worker thread and
 * rewrites rez to #UCIT or an #ERRU message. The same Handler then reacts to that value. The
 * shared rez string and the trazimDokument flag carry state between the threads and the Handler.
 * Selected rows are passed to the host activity, which must implement OnDokumentSelectedListener.
 */
package hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.databinding.FragmentRacuniKontrolaListBinding;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.NetisDokument;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.time.Year;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class KontrolaDokumentaListFragment extends BaseFragment implements
        SearchView.OnQueryTextListener,
        SearchView.OnSuggestionListener,
        SyncMessageHandler.AppReceiver {

    private FragmentRacuniKontrolaListBinding binding;
    private static final String FILTER_ITEM = "filter_item";
    private static final String FILTER_IZVOR = "filter_izvor";
    /**
     * Formats the current moment into the dat_uno column of every inserted or updated wm_dokumenti
     * row.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    FilterItem filterItem;
    /**
     * Defaults to 15, which dohvatiTipDokumenta maps to document type "25"; it is replaced by the
     * argument value when arguments exist.
     */
    int filterIzvor = 15;
    /**
     * Holds the raw server reply, which dokumentiObrada later overwrites with a status code such
     * as "#UCIT" or "#ERRU-..."; worker threads write it and the Handler reads it after each
     * posted message.
     */
    String rez = "";
    private DokumentiArrayAdapter adapter;
    private OnDokumentSelectedListener mListener;
    private Handler handler;
    private SearchView searchView;
    /**
     * Set to true while a fetch or database write is running; cleared by the Handler branches and
     * at the end of filtrirajDokumente.
     */
    boolean trazimDokument;
    String tipDokumenta;
    /**
     * 0 keeps the query order (broj descending), 1 sorts oldest first and 2 sorts newest first,
     * both by DokumentRow.getPrviDatum.
     */
    int sortDokumenta = 0;
    /**
     * Reset to 0 at the start of every server fetch.
     */
    int kljucAktivniRacun = 0;
    /**
     * Replaced by a fresh list on each filtrirajDokumente call and then handed to the adapter
     * through refill.
     */
    private ArrayList<DokumentRow> stavke =  new ArrayList<>();
    /**
     * Filled by postaviSifarnikStatusa; the same list feeds the adapter and the dynamic status
     * menu items.
     */
    private List<SpinnerItem> listaStatusa = new ArrayList<>();
    ParameterUtils parameterUtils;

    /**
     * Packs the filter and source into the fragment arguments so that onCreate can restore them
     * when the fragment is recreated.
     */
    public static KontrolaDokumentaListFragment newInstance(FilterItem filterItem, int filterIzvor) {
        KontrolaDokumentaListFragment fragment = new KontrolaDokumentaListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, filterItem);
        args.putInt(FILTER_IZVOR, filterIzvor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
            filterIzvor = getArguments().getInt(FILTER_IZVOR);
            // Derives the local document type from the source, for example filterIzvor 21 gives
            // "27"; every local query and insert uses this value.
            tipDokumenta = dohvatiTipDokumenta(filterIzvor);
        }
        // Used to store the per-user sort and status choices made from the options menu.
        parameterUtils = new ParameterUtils(requireContext());
    } //ON CREATE

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRacuniKontrolaListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // Both worker threads set rez and then post an empty message, so this code always runs on
        // the main thread after rez is final for that step.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Hides the loader first, because every message ends either the fetch phase or the
                // write phase.
                hideLoader();
                Context context = getContext();
                // The worker may finish after the fragment has detached, so nothing is shown
                // without a context.
                if (context == null)
                    return;
                if (rez == "#") {
                    Toast.makeText(requireContext(), "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else if (rez.startsWith("[") || (rez.startsWith("{"))) { //dokumenti
                    obradiDokumenteSaServera();
                } else if (rez.startsWith("#OK")) {
                    Toast.makeText(requireContext(), "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimDokument = false;
                } else if (rez.startsWith("#UCIT")) {
                    startSyncDokumenti();
                    filtrirajDokumente();
                    trazimDokument = false;
                } else if (rez.startsWith("#ERRU")) {
                    String greska = rez.replace("#ERRU-", "");
                    if (getContext() == null) {
                        Toast.makeText(requireContext(), "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                        trazimDokument = false;
                    } else {
                        funkcije.showSnackbar(requireContext(), binding.getRoot(), "Poruka: " + greska, false);
                        trazimDokument = false;
                    }
                }
            }
        }; // HENDLER

        // Must run before the adapter is built, because postaviSifarnikStatusa assigns a new list
        // to listaStatusa and the adapter receives that reference.
        postaviSifarnikStatusa();
        // Row clicks forward the row's keys and ids to the host activity and then mark the row as
        // selected in the adapter.
        adapter = new DokumentiArrayAdapter(requireContext(), stavke, listaStatusa, dokumentRow -> {
            int kljuc = dokumentRow.getKljuc();
            String id = dokumentRow.getId();
            ArrayList<Integer> kljucevi = dokumentRow.getKljucevi();
            ArrayList<String> idevi = dokumentRow.getIDevi();
            // A grouped row carries comma-joined ids, so "a,b" splits into 2 parts and counts as a
            // group, while "a" does not.
            boolean grupniDokument = id.split(",").length > 1;
            onDokumentSelected(id, idevi, kljuc, kljucevi, 0, filterItem, grupniDokument);
            adapter.setSelected(dokumentRow);
            return null;
        });
        binding.listDokumenti.setAdapter(adapter);
        binding.listDokumenti.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        binding.fabfilter.setOnClickListener(v -> pozoviFilerDialog());

        // Restores the status filter and sort order stored for this user and document type;
        // without a logged-in user the status filter is empty and sort stays 0.
        String filterStatus = "";
        if (WorkContext.workKorisnik != null) {
            filterStatus = WorkContext.workKorisnik.getStringParametar("filter_status-kontrola-" + tipDokumenta);
            if (filterStatus == null) filterStatus = "";
            sortDokumenta = WorkContext.workKorisnik.getIntParametar("filter_sort-kontrola-" + tipDokumenta);
        }
        // filterItem comes from the arguments and must be non-null here; the restored status is
        // applied before the first fetch.
        filterItem.setStatusOtpremnice(filterStatus);
        // idi povuci sa servera
        vratiDokumenteSaServeraPoFilteru();
    } // ON VIEW CREATED

    /**
     * Builds the status code list from code-table entries with ind 21 whose code has the form
     * "V-x". The list is sorted by the number that leads the entry's additional field.
     */
    private void postaviSifarnikStatusa() {
        //u sifarnicima dohvati sifarnik sa ind 21 i spremi u spiner u meniju
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {OstaleSifreContent.setContext(requireContext());}
        listaStatusa = new ArrayList<>();

        for (OstaloSifraItem item : OstaleSifreContent.OSTALESIFRE.values()) {
            if (item.getInd() == 21 ) {
                // Keeps "V-3", which splits into exactly ["V","3"], and rejects "V-3-1" and "X-3".
                if ((item.getSifra().split("-").length == 2) && (item.getSifra().split("-")[0].equals("V"))) {
                    listaStatusa.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), item.getDodatno()));
                }
            }
        }
        // Without any status codes the screen cannot filter by status, so it shows a message and
        // goes back.
        if (listaStatusa.isEmpty()) {
            funkcije.showToast("Nije preuzet šifarnik statusa (ostali sifarnici)", requireContext());
            requireActivity().onBackPressed();
        }
        // prebacuje vrijednost iz SpinnerItem.aditional; substringa do ; i to je int i prema tom poljem sortira listu
        listaStatusa.sort(Comparator.comparingInt(item -> Integer.parseInt(item.aditional.split(";")[0])));

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement the listener; otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnDokumentSelectedListener) {
            mListener = (OnDokumentSelectedListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnDokumentSelectedListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard on every resume; getView is non-null here because the view was
        // created before resume.
        InputMethodManager imm = (InputMethodManager)
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // Re-reads the local table on resume only when the host is not in the tablet layout.
        if (!((KontrolaDokumentaHolder)requireActivity()).isTabletLayer)
            filtrirajDokumente();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_kontrola_dokumenata_list, menu);

        // Connects the search view to the activity's searchable configuration; typed text reaches
        // onQueryTextChange.
        final MenuItem itemSearch = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView) itemSearch.getActionView();
        SearchManager searchManager = (SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);
        if (null != searchManager) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception ex) {
                // Setup failures are shown as a toast instead of crashing the menu creation.
                Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
        if (searchView != null) {
            searchView.setIconifiedByDefault(false);
        }

        // dodaj u meni sifarnik statusa i to po id itemu
        for (SpinnerItem item : listaStatusa) {
            // Adds one menu item per status at order 200. The item id is the status's leading
            // number, and the default branch of onOptionsItemSelected maps that id back to a
            // status.
            menu.add(
                    Menu.NONE,  // groupId
                    Integer.parseInt(item.aditional.split(";")[0]),  // itemId
                    200, // order
                    item.name  // title
            );
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes back through the activity; getActivity is not null-checked here.
                getActivity().onBackPressed();
                return true;

            case R.id.action_filtersettings:
                Intent filterActivity = new Intent(requireContext(), FilterSettingsActivity.class);
                // Passes the source as a string so the settings screen can open the settings for
                // this list.
                filterActivity.putExtra("filterIZVOR", String.valueOf(filterIzvor));
                startActivity(filterActivity);
                return true;

            case R.id.mnu_izd_sort1: // vremenski_najstarije
                // Sorts the list shown now at once and saves the choice so that later filtering
                // applies it again.
                sortDokumenta = 1;
                sortirajListu(1);
                if (WorkContext.workKorisnik != null)
                    parameterUtils.saveParametar("filter_sort", "kontrola-" + tipDokumenta, String.valueOf(sortDokumenta), WorkContext.workKorisnik.getSifra());
                return true;

            case R.id.mnu_izd_sort2: // vremenski_najnovije
                sortDokumenta = 2;
                sortirajListu(2);
                if (WorkContext.workKorisnik != null)
                    parameterUtils.saveParametar("filter_sort", "kontrola-" + tipDokumenta, String.valueOf(sortDokumenta), WorkContext.workKorisnik.getSifra());
                return true;

            case R.id.mnu_izd_sort3: //default
                // Unlike the other sort cases, the current list is not re-sorted; the
                // broj-descending order returns on the next filtrirajDokumente call.
                sortDokumenta = 0;
                if (WorkContext.workKorisnik != null)
                    parameterUtils.saveParametar("filter_sort", "kontrola-" + tipDokumenta, String.valueOf(sortDokumenta), WorkContext.workKorisnik.getSifra());
                return true;

            case R.id.svi_racuni:
                // Clears both the status and the document number so that every document of this
                // type in the other filters is shown, and stores an empty status for the user.
                filterItem.setStatusOtpremnice("");
                filterItem.setBrojDokument("");
                filtrirajDokumente();
                if (WorkContext.workKorisnik != null)
                    parameterUtils.saveParametar("filter_status", "kontrola-" + tipDokumenta, "", WorkContext.workKorisnik.getSifra());
                return true;

            // Maps the item id back to a status as listaStatusa.get(id - 1). This assumes the
            // sorted leading numbers run 1, 2, 3 and so on; for example id 3 selects the third
            // entry, and its code "V-5" gives status "5". An id with no match throws, which is
            // caught and ignored.
            default: // sifarnik statusa ide u menu u vidoju NOVA; SPREMLJENA;...
                try {
                    int id = item.getItemId();
                    String statusDoc = listaStatusa.get(id - 1).id.split("-")[1];
                    filterItem.setStatusOtpremnice(statusDoc);
                    filterItem.setBrojDokument("");
                    if (WorkContext.workKorisnik != null)
                        parameterUtils.saveParametar("filter_status", "kontrola-" + tipDokumenta, statusDoc, WorkContext.workKorisnik.getSifra());
                    filtrirajDokumente();
                } catch (Exception ignored) {
                }
        }
        // Handled cases return true above; only the default branch reaches the superclass call.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sorts stavke in place by each row's first date, ascending for 1 and descending for 2; any
     * other value leaves the order as it is but still refreshes the adapter.
     */
    private void sortirajListu(int i) {
        if (i == 1) {
            stavke.sort(Comparator.comparing(DokumentRow::getPrviDatum));
        } else if (i == 2) {
            stavke.sort(Comparator.comparing(DokumentRow::getPrviDatum).reversed());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the filter dialog, first removing any dialog still shown under the same tag. The
     * dialog is added to the back stack so that Back dismisses it.
     */
    private void pozoviFilerDialog() {
        FilterDialogFragment newFragment = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("notAlertDialog", true);
        args.putString("filterIZVOR", String.valueOf(filterIzvor));

        newFragment.setArguments(args);

        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();

        // ukloni prethodni dijalog ako je jos prikazan
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        newFragment.show(transaction, "filterdialog");
    }

    /**
     * rez is cleared before the thread starts so that the Handler never reads a reply from an
     * earlier request. The network call runs off the main thread, and the empty message hands
     * control back to the Handler.
     */
    public void vratiDokumenteSaServeraPoFilteru() {
        kljucAktivniRacun = 0;
        trazimDokument = true;
        rez = "";
        Runnable runnable = () -> {
            RequestServer server = new RequestServer();
            rez = server.posaljiZahtjev("#RACVEL", IzradiZahjev());
            handler.sendEmptyMessage(0);
        };
        showLoader("Učitavanje dokumenata sa servera ...");
        new Thread(runnable).start();
    }

    /**
     * Serialises a #RACVEL WmZahtjev to JSON from the current filter and the global user, device,
     * company and unit. An exception is logged and an empty string is returned.
     */
    private String IzradiZahjev() {
        try {
            WmZahtjev zahtjev = new WmZahtjev();

            zahtjev.setZahtjevOznaka("#RACVEL");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            // A filter value of 0 means "not set", so the global company and organisational unit
            // are used.
            zahtjev.setPoduzece(filterItem.getPoduzece() == 0 ? funkcije.pubPoduzece : filterItem.getPoduzece());
            zahtjev.setOrgJedinica(filterItem.getOJedinica() == 0 ? funkcije.pubOJ : filterItem.getOJedinica());

            //ako nije zadana sifra ili drug filter u OD DATUMA onda je default godina Value
            if (filterItem.getGodina() == 0 && (filterItem.getOdDatuma() == null || filterItem.getOdDatuma().isEmpty())) {
                filterItem.setGodina(Year.now().getValue());
            }

            // For year Y the requested range is "Y-1-1" to "Y-12-31".
            if (filterItem.getGodina() > 0) {
                zahtjev.setOdDatuma(filterItem.getGodina() + "-1-1");
                zahtjev.setDoDatuma(filterItem.getGodina() + "-12-31");
            }

            //ako je zadan 'od datuma' onda se on ucitava  u zahjtev za dohvet dokumenata sa servera
            if (filterItem.getOdDatuma() != null && !filterItem.getOdDatuma().isEmpty()) {
                zahtjev.setOdDatuma(funkcije.ReplaceStringNull(filterItem.getOdDatuma()));

            }

            //ako je u filteru postavljeno povuci zapise unazad od jednog datuma
            if (filterItem.getOdDatumaUnazad() != null && !filterItem.getOdDatumaUnazad().isEmpty() && TextUtils.isEmpty(filterItem.getOdDatuma())) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, (Integer.parseInt(filterItem.getOdDatumaUnazad())*-1));
                int day = cal.get(Calendar.DAY_OF_MONTH); //day as an int
                int month = cal.get(Calendar.MONTH); // January is 0
                int year = cal.get(Calendar.YEAR);
                // Calendar months are zero-based, so 1 is added before formatting.
                month = month + 1;

                String formatedDayMonth = year +"-" + funkcije.padLeft(String.valueOf(month), 2, "0") + "-" + funkcije.padLeft(String.valueOf(day), 2, "0");
                zahtjev.setOdDatuma(formatedDayMonth + " 00:00");
            }

            // A document number that does not parse stays 0.
            int brDok = 0;
            if (!TextUtils.isEmpty(filterItem.getBrojDokument())){
                try {
                    brDok = Integer.parseInt(filterItem.getBrojDokument());
                }
                catch (Exception ignored) {}
            }

            zahtjev.setZahtjevPopuniExtra(
                    funkcije.ReplaceStringNull(filterItem.getPartnerTrazi()),
                    brDok,
                    filterItem.getSkladista(),
                    filterItem.getDogadjaji(),
                    0,
                    filterItem.getDefaultTipoviDogadjaja());

            Gson gson = new Gson();
            return gson.toJson(zahtjev);

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(ex.toString());
        }
        return "";
    }

    /**
     * Writes the JSON reply on a worker thread, then posts to the Handler, which by then sees rez
     * rewritten to "#UCIT" or an "#ERRU-" message.
     */
    private void obradiDokumenteSaServera() {
        trazimDokument = true;
        Runnable runnable = () -> {
            dokumentiObrada();
            handler.sendEmptyMessage(0);
        };
        showLoader("Zapis preuzetih dokumenata sa servera ...");
        new Thread(runnable).start();
    }

    /**
     * Runs on the worker thread and turns the JSON in rez into one batch of SQL statements against
     * wm_dokumenti. It communicates only by overwriting rez.
     */
    private void dokumentiObrada() {
        // Non-JSON input is turned into an error so that the Handler does not hand it back here.
        if (!rez.startsWith("[") && !rez.startsWith("{")) {
            rez = "#ERRU-Nema novih otpremnica.";
            return;
        }
        boolean uspjesnaTransakcija = true;
        Context context = getContext();
        if (context == null)
            return;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        Date datum = new Date();
        String danasnjiDatum = dateFormat.format(datum);
        ArrayList<String> upiti = new ArrayList<>();

        try {
            //deserializacija odgovora servera
            NetisDokumentPrijenos netisDokumentPrijenos = new Gson().fromJson(rez, NetisDokumentPrijenos.class);

            // Uspjesno 1 means success, -1 carries a server error text, and any other value is
            // reported as no new documents. The return still passes through finally, where the
            // "#ERRU" prefix keeps rez from becoming "#UCIT".
            if (netisDokumentPrijenos.getUspjesno() != 1 ) {
                if (netisDokumentPrijenos.getUspjesno() == -1)
                    rez = "#ERRU-PROBLEM: " + netisDokumentPrijenos.getGreska();
                else
                    rez = "#ERRU-Nema novih otpremnica";
                return;
            }

            // Upserts by netis_kljuc: a document already stored keeps its local id and is updated,
            // and a new one gets a random UUID id.
            for (NetisDokument netisDokument : netisDokumentPrijenos.getNetisDokumenti()) {
                //obrada tablice dokumente
                String id = "";
                Cursor cursor = databaseHelper.VratiPodatkeRaw("SELECT id FROM wm_dokumenti " +
                        "WHERE netis_kljuc = " + netisDokument.getKljuc());
                if (cursor.getCount() > 0) {// postoji zapis
                    cursor.moveToFirst();
                    id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    cursor.close();
                    upiti.add( "UPDATE wm_dokumenti SET " +
                            "datum_dokumenta='" + funkcije.FormatZaSqlite(String.valueOf(netisDokument.getDatDok())) + "', " +
                            "dat_uno" + "='" + danasnjiDatum + "'," +
                            "ostalo" + "= '"  + funkcije.FormatZaSqlite(netisDokument.getOpis()) + "', " +
                            "napomena" + " = '" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(netisDokument.getNazivPartnera())) + "', " +
                            "org_jedinica" + " = " + netisDokument.getOrgJedinica()+ ", " +
                            "poduzece" + "= " + netisDokument.getPoduzece() + "," +
                            "partner_adresa" + "='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(netisDokument.getAdresaPartner())) + "'," +
                            "partner_naziv" + "='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(netisDokument.getNazivPartnera())) + "'," +
                            "partner_kljuc" + "=" + netisDokument.getPartner() + "," +
                            "ukupan_iznos" + "=" + netisDokument.getUkupanIznos() + "," +
                            "dogadjaj" + "='" + funkcije.FormatZaSqlite(String.valueOf(netisDokument.getDogadjaj())) + "'," +
                            "grupa_dokumenta" + "='" + funkcije.FormatZaSqlite(String.valueOf(netisDokument.getGrupa())) + "'," +
                            "status_netis" + "='" + funkcije.FormatZaSqlite(String.valueOf(netisDokument.getOtpremnicaStatus())) + "' " +
                            "WHERE " + "id" + "='" + id + "' ");
                } else {
                    cursor.close();
                    // New rows start with status_dokumenta '1' and the local type tipDokumenta.
                    // dokument_netis is built as year, " / ", event, "-" and number, so year G,
                    // event D and number 15 give "G / D-15".
                    upiti.add("INSERT INTO wm_dokumenti(id,netis_kljuc,broj," +
                            "tip_dokumenta, status_dokumenta, dokument_netis, datum_dokumenta, ostalo, dat_uno, partner_naziv, " +
                            "partner_kljuc,partner_adresa,ukupan_iznos," + "korisnik,poduzece,org_jedinica,dogadjaj,grupa_dokumenta,status_netis) VALUES ('" +
                            UUID.randomUUID().toString() + "'," + netisDokument.getKljuc() + "," + netisDokument.getBrDok() + "," +
                            "'" + tipDokumenta + "','1','" + funkcije.FormatZaSqlite(netisDokument.getGodina() + " / " + netisDokument.getDogadjaj() + "-" + netisDokument.getBrDok()) +"', "+
                            "'" + funkcije.FormatZaSqlite(String.valueOf(netisDokument.getDatDok())) + "'," +
                            "'" + funkcije.FormatZaSqlite(netisDokument.getOpis()) + "'," +
                            "'" + danasnjiDatum + "','" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(netisDokument.getNazivPartnera())) + "',"  +
                            netisDokument.getPartner() + "," + "'" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(netisDokument.getAdresaPartner())) + "'," +
                            netisDokument.getUkupanIznos() + "," +
                            "'" + funkcije.pubKorisnik + "'," +
                            netisDokument.getPoduzece() + "," +
                            netisDokument.getOrgJedinica() + "," +
                            "'" + funkcije.FormatZaSqlite(String.valueOf(netisDokument.getDogadjaj())) + "'," +
                            "'" + funkcije.FormatZaSqlite(String.valueOf(netisDokument.getGrupa())) + "'," +
                            "'" + funkcije.FormatZaSqlite(String.valueOf(netisDokument.getOtpremnicaStatus())) + "'" +
                            ")");
                }
            }

            // All statements are passed together to IzvrsiTransaction, and its boolean result
            // decides success; with no documents nothing is executed and the step counts as
            // successful.
            if (!upiti.isEmpty())
                uspjesnaTransakcija = databaseHelper.IzvrsiTransaction(upiti);
            else
                uspjesnaTransakcija = true;

            if (!uspjesnaTransakcija) {
                rez = "#ERRU-Greška kod zapisa otpremnica u bazu!";
            }
        } catch (Exception ex) {
            // Any parse or database exception becomes an "#ERRU-" message that the Handler shows
            // in a snackbar.
            rez = "#ERRU-" + ex;
        } finally {
            // The helper is closed on every path. rez becomes "#UCIT" only when the write
            // succeeded and no earlier step set an error.
            databaseHelper.close();
            if (uspjesnaTransakcija && !rez.startsWith("#ERRU"))
                rez = "#UCIT";
        }
    } //dokumentiObrada

    /**
     * Starts the sync service only while the fragment is visible and attached.
     */
    private void startSyncDokumenti() {
        // Create a new Intent to start our SyncIntentService
        if (isVisible() && getActivity() != null) {
            Intent intent = new Intent(requireContext(), SyncIntentService.class);
            // Create a new Messenger for the communication back
            // From the SyncIntentService to the SyncMessageHandler above
            SyncMessageHandler handler = new SyncMessageHandler(this); //app receiver
            Messenger messenger = new Messenger(handler);
            intent.putExtra("handler", messenger);
            // since we can start other actions on our intent service
            // we need to identify this specific action with a String constant
            intent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
            // Start our service
            requireActivity().startService(intent);
        }
    }

    /**
     * Rebuilds stavke from the local table using the same filter used for the server request, then
     * groups, sorts and hands the rows to the adapter.
     */
    private void filtrirajDokumente () {
        stavke = new ArrayList<>();
        String upit = " WHERE tip_dokumenta='" + tipDokumenta+ "'";

        if (filterItem.getPoduzece() > 0)
            upit += " AND poduzece=" + filterItem.getPoduzece();
        if (filterItem.getOJedinica() > 0)
            upit += " AND org_jedinica=" + filterItem.getOJedinica();
        // Only the date part before the first space is compared, so "D 00:00" filters on "D"; the
        // year range applies only when there is no start date.
        if (!TextUtils.isEmpty(filterItem.getOdDatuma()))
            upit += " AND datum_dokumenta>='" + filterItem.getOdDatuma().split(" ")[0] + "' ";
        else if (filterItem.getGodina() > 0) {
            String godinaO = filterItem.getGodina() + "-01-01";
            String godinaD = filterItem.getGodina() + "-12-31";
            upit += " AND datum_dokumenta>='" + godinaO + "' AND datum_dokumenta<='" + godinaD + "' ";
        }

        // A comma list becomes an IN list, for example "a,b" gives IN ('A','B'), uppercased with
        // single quotes doubled.
        if (!TextUtils.isEmpty(filterItem.getDogadjaji()))
            upit += " AND dogadjaj IN ('" + filterItem.getDogadjaji().toUpperCase().replace("'", "''").replace(",","','") + "') ";

        // Matches partner names that contain the search text anywhere.
        if (!TextUtils.isEmpty(filterItem.getPartnerTrazi()))
            upit += " AND partner_naziv LIKE  '%" + filterItem.getPartnerTrazi().replace("'", "''") + "%' ";

        // A document number replaces the status filter. A value that does not parse becomes
        // broj=-1 instead of raising an error.
        if (!TextUtils.isEmpty(filterItem.getBrojDokument())) {
            try {
                upit += " AND broj=" + Integer.parseInt(filterItem.getBrojDokument());
            } catch (Exception ex) {
                upit += " AND broj=-1";
            }
        } else {
            if (!TextUtils.isEmpty(filterItem.getStatusOtpremnice())) {
                // The literal text "null" counts as no status.
                if (!filterItem.getStatusOtpremnice().equals("null"))
                    upit += " AND status_netis='" + filterItem.getStatusOtpremnice().replace("'", "''") + "' ";
            }
        }
        try (DatabaseHelper dbHelper = new DatabaseHelper(requireContext())) {
            Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT * FROM wm_dokumenti" + upit + " ORDER BY broj DESC ");

            //stvaranje GRUPNIH/POJEDINACNIH dokumenata za prikaz u listi dokumenata
            Map<String, List<SingleDokumentRow>> groupedDocuments = new LinkedHashMap<>(); //linked kako bi ostao poredak po broju dokumenta
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                int kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("netis_kljuc"));
                String brojDokumenta = cursor.getString(cursor.getColumnIndexOrThrow("broj"));
                String netisBroj = cursor.getString(cursor.getColumnIndexOrThrow("dokument_netis"));
                String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"));
                String partner = cursor.getString(cursor.getColumnIndexOrThrow("partner_adresa"));
                String kupacNaziv = cursor.getString(cursor.getColumnIndexOrThrow("partner_naziv"));
                String dogadaj = cursor.getString(cursor.getColumnIndexOrThrow("dogadjaj"));
                Double velBPDV = cursor.getDouble(cursor.getColumnIndexOrThrow("ukupan_iznos"));
                String status = cursor.getString(cursor.getColumnIndexOrThrow("status_netis"));
                String grupa = cursor.getString(cursor.getColumnIndexOrThrow("grupa_dokumenta"));

                SingleDokumentRow dok = new SingleDokumentRow(
                        id, kljuc, dogadaj, brojDokumenta, kupacNaziv, velBPDV, partner, datum,
                        netisBroj, status, "", "", false
                );

                // Only sources 20, 21 and 22 group rows by grupa_dokumenta; every other source
                // lists each row on its own.
                if ((filterIzvor == 21)
                || (filterIzvor == 22)
                || (filterIzvor == 20)) {
                    List<SingleDokumentRow> temp = groupedDocuments.getOrDefault(grupa, new ArrayList<>());
                    temp.add(dok);
                    groupedDocuments.put(grupa, temp);
                } else {
                    stavke.add(dok);
                }
            }

            //formiranje grupnih dokumenata
            for (Map.Entry<String, List<SingleDokumentRow>> entry : groupedDocuments.entrySet()) {
                // Rows with a null or empty group under those sources are added back as single
                // rows in the order they were read.
                if ((entry.getKey() == null) || (entry.getKey().isEmpty())) {     //pojedinačan dokument, grupa je prazna
                    stavke.addAll(entry.getValue());
                } else {     //formiraj novi objekt tipa grupni dokument
                    // A group row keeps parallel per-member lists, so index i in every list
                    // describes the same document.
                    List<String> tvIds = entry.getValue().stream().map(SingleDokumentRow::getId).collect(Collectors.toList());
                    List<Integer> kljucevi = entry.getValue().stream().map(SingleDokumentRow::getKljuc).collect(Collectors.toList());
                    List<String> dogadaji = entry.getValue().stream().map(SingleDokumentRow::getDogadaj).collect(Collectors.toList());
                    List<String> brojeviOtpremnica = entry.getValue().stream().map(SingleDokumentRow::getNetisBroj).collect(Collectors.toList());
                    List<String> kupciNazivi = entry.getValue().stream().map(SingleDokumentRow::getKupacNaziv).collect(Collectors.toList());
                    List<Double> velBPDViznosi = entry.getValue().stream().map(SingleDokumentRow::getIznosVelBPuk).collect(Collectors.toList());
                    List<String> datumi = entry.getValue().stream().map(SingleDokumentRow::getDatum).collect(Collectors.toList());
                    List<String> statusi = entry.getValue().stream().map(SingleDokumentRow::getStatus).collect(Collectors.toList());
                    GrupniDokumentRow grupniDokument = new GrupniDokumentRow(
                            tvIds,
                            kljucevi,
                            dogadaji,
                            brojeviOtpremnica,
                            kupciNazivi,
                            velBPDViznosi,
                            datumi,
                            statusi,
                            Collections.emptyList(),
                            Collections.emptyList(),
                            false
                    );
                    stavke.add(grupniDokument);
                }
            }

            // Applies the saved sort, since each rebuild starts again from the query order.
            if (sortDokumenta == 1) { // vremenski najstarije
                stavke.sort(Comparator.comparing(DokumentRow::getPrviDatum));
            } else if (sortDokumenta == 2) { // vremenski najnovije
                stavke.sort(Comparator.comparing(DokumentRow::getPrviDatum).reversed());
            }
            adapter.refill(stavke);
            cursor.close();
        } catch (Exception ex){
            // Query or cursor errors are shown as a toast; the adapter keeps its previous rows.
            Toast.makeText(requireContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
        trazimDokument = false;
    } // FILTRIRANJE DOKUMENATA

    /**
     * Maps source 15, 20, 21 and 22 to types "25", "26", "27" and "28"; any other source falls
     * back to "25".
     */
    private String dohvatiTipDokumenta(int filterIzvor) {
        if (filterIzvor == 15)
            return "25";
        else if  (filterIzvor == 20)
            return "26";
        else if  (filterIzvor == 21)
            return "27";
        else if  (filterIzvor == 22)
            return "28";
        else
            return "25";
    }

    // ONDOKUMENTSELECTED
    public interface OnDokumentSelectedListener {
        /**
         * Implemented by the host activity, which receives each selected row's ids, keys, filter
         * and whether it is a group.
         */
        void onDokumentSelected(String id, ArrayList<String> idevi, int godina, ArrayList<Integer> dogadjajiBrDok, int modHrGrupTransfer, FilterItem filterItem, Boolean grupniDok);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            // Input with more than four ';'-separated fields is cut down to the fifth field, for
            // example "a;b;c;d;1234" becomes "1234". That value is written back into the search
            // view without submitting.
            if (newText.split(";").length > 4) {
                newText = newText.split(";")[4];
                if (searchView != null) {
                    searchView.setQuery(newText, false);
                }
            }
        } catch (Exception ignored) {
        }
        // Filters the adapter's rows in memory; false lets the search view keep its default
        // handling.
        adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because filtering already happens on every change.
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
    public void onReceiveResult(Message msg) {
        // The sync service marks an error with arg1 5; the message object's text is shown either
        // way.
        boolean error = (msg.arg1 == 5);
        if (getContext() != null)
            funkcije.showSnackbar(requireContext(), binding.getRoot(), msg.obj.toString(), error);
    }

 //************* METHODS **************************
    public void onDokumentSelected(String id, ArrayList<String> idevi, int godina, ArrayList<Integer> dogadjajiBrDok, int sto, FilterItem filterItem, Boolean grupniDok) {
        if (mListener != null) {
            mListener.onDokumentSelected(id, idevi, godina, dogadjajiBrDok, sto, filterItem, grupniDok);
        }
    }

 @Override
 public void onDestroy() {
     // Drops messages still queued by the worker threads, so the Handler does not run after the
     // fragment is destroyed.
     if (handler != null) handler.removeCallbacksAndMessages(null);
     super.onDestroy();
 }

}// MAIN CLASS
