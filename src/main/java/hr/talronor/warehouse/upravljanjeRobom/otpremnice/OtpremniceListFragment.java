/*
 * Shows the documents of type 24 from the local SQLite table wm_dokumenti in a ListView and keeps
 * them in step with a server. VratiOtpremniceSaServeraPoFilteru sends a "#OTPR" request on a
 * worker thread and stores the reply in rez. The main-thread handler then reads rez: a JSON reply
 * starts a second worker, OtpremniceObrada, which writes the documents into wm_dokumenti and turns
 * rez into "#UCIT" or an "#ERRU-" message. "#UCIT" makes the handler rebuild the list from the
 * local table through filtrirajOtpremnice. The host activity must implement both listener
 * interfaces and be an OtpremniceHolder, and the fragment must be created through newInstance so
 * that filterItem exists.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAnotation;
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Row clicks, status menu items, sorting and the filter dialog all change filterItem or
 * sortOtpremnica and then rebuild the list from the local table; only the server load reaches the
 * network.
 */
public class OtpremniceListFragment extends BaseFragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {

    /**
     * Raw server reply, then a status marker; the worker threads write it and the handler reads it
     * after each sendEmptyMessage, so it is shared between threads.
     */
    String rez = "";
    private static final String FILTER_ITEM = "filter_item";

    Context mcontext;
    ListView lista;
    /**
     * Set to true when a server load or database write starts, and back to false when the handler
     * or filtrirajOtpremnice finishes.
     */
    boolean trazimDokument;
    /**
     * Rows currently shown; it stays null until filtrirajOtpremnice first runs, and
     * setAktivnaOtpremnica and the click handler iterate it.
     */
    ArrayList<OtpremnicaRow> stavke;

    /**
     * Status entries for the menu and adapter, sorted by the number before the first ';' in
     * aditional.
     */
    private List<SpinnerItem> listaStatusa;

    /**
     * 1 sorts by date ascending, 2 by date descending; any other value orders by document number
     * descending when loading from the database.
     */
    int sortOtpremnica = 0;
    /**
     * Netis key to reselect after the next list rebuild; 0 means none, and filtrirajOtpremnice
     * resets it to 0 after using it.
     */
    int kljucAktivnaOtpremnica = 0;

    FilterItem filterItem;
    OtpremniceArrayAdapter adapter;

    private OnDokumentSelectedListener mListener;
    private OnRefreshListener refreshListener;
    ParameterUtils parameterUtils;
    CoordinatorLayout root;
    private SearchView searchView;
    private Handler handler;

    /**
     * The filter is passed as a Serializable argument, so it is restored with the fragment;
     * onViewCreated dereferences filterItem and fails without it.
     */
    public static OtpremniceListFragment newInstance(FilterItem filterItem) {
        OtpremniceListFragment fragment = new OtpremniceListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, filterItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
        }
        // Used only to persist the user's status and sort choices from the options menu.
        parameterUtils = new ParameterUtils(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otpremnice_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);


        // Each instance has its own handler, rebuilt on every view creation, so worker threads post
        // to the fragment that started them. rez is written on the worker thread and read here
        // after sendEmptyMessage.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                hideLoader();
                if (getContext() != null) {
                    // "#" alone is the connection-failure marker; the other markers are checked by
                    // prefix.
                    if (Objects.equals(rez, "#")) {
                        Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                        trazimDokument = false;
                    } else if (rez.startsWith("[") || rez.startsWith("{")) {
                        // JSON is not shown directly; a second worker stores it, and that worker's
                        // own sendEmptyMessage brings control back here with rez set to "#UCIT" or
                        // "#ERRU-…".
                        ObradiOtpremniceSaServera();
                    } else if (rez.startsWith("#OK")) {
                        Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                        trazimDokument = false;
                    } else if (rez.startsWith("#UCIT")) {
                        filtrirajOtpremnice(false);
                        trazimDokument = false;
                        // Runs after the reload so the reopened detail view matches a row that is
                        // already in the new list.
                        provjeriAzuriranuOtpremnicu();
                    } else if (rez.startsWith("#ERRU")) {
                        // Strips the "#ERRU-" prefix, so "#ERRU-Nema novih otpremnica" is shown as
                        // "Poruka: Nema novih otpremnica".
                        String poruka = rez.replace("#ERRU-","");
                        funkcije.showSnackbar(requireContext(), root,"Poruka: "+ poruka, false);
                        trazimDokument = false;
                    } else {
                        funkcije.showSnackbar(requireContext(), root,"Greška kod pokušaja slanja podataka! " + rez, false);
                        trazimDokument = false;
                    }
                }
            }
        };

        root =view.findViewById(R.id.root);

        lista = view.findViewById(R.id.listDokumenti);
        // The document id and Netis key are read from TextViews in the clicked row; the Netis key
        // text must parse as an int or parseInt throws.
        lista.setOnItemClickListener((parent, rowView, position, l) -> {
            TextView colOtprID = rowView.findViewById(R.id.colOtprId);
            String kljucDok = colOtprID.getText().toString();
            TextView colOtprNetisKljuc = rowView.findViewById(R.id.colOtprKljucNetis);
            String netisKljuc = colOtprNetisKljuc.getText().toString();
            // Exactly one row is marked selected, the one at the clicked position, before the
            // adapter is refilled so the highlight moves.
            for (int i = 0; i < stavke.size(); i++) {
                stavke.get(i).setSelected(i == position);
            }
            adapter.refill(stavke);
            mListener.onDokumentSelected(kljucDok, Integer.parseInt(netisKljuc),0, filterItem);
        });

        // Must run before onCreateOptionsMenu, which iterates listaStatusa.
        postaviSifarnikStatusa();
        String statusFilter = "";
        if (WorkContext.workKorisnik != null)
        {
            // The saved status and sort come from the current user's parameters; with no user the
            // status filter becomes "" and the sort stays 0.
            statusFilter = WorkContext.workKorisnik.getStringParametar("filter_status-otpremnice");
            sortOtpremnica =  WorkContext.workKorisnik.getIntParametar("filter_sort-otpremnice");
        }
        filterItem.setStatusOtpremnice(statusFilter);

        FloatingActionButton fabfilter = view.findViewById(R.id.fabfilter);
        fabfilter.setOnClickListener(v -> PozoviFilerDialog());
        // Each view creation starts a server load with no document to reselect.
        VratiOtpremniceSaServeraPoFilteru(0);
    }

    private void postaviSifarnikStatusa()
    {
        // Loads the shared code table only when it is empty.
        if (OstaleSifreContent.OSTALESIFRE.isEmpty())
        {
            OstaleSifreContent.setContext(requireContext());
        }
        listaStatusa =new ArrayList<>();
        for (OstaloSifraItem os :OstaleSifreContent.OSTALESIFRE.values())
        {
            // Only codes with ind 21 whose sifra has exactly two '-' parts and starts with "O" are
            // kept; for example "O-3" passes, while "O-3-1" and "P-3" do not.
            if (os.getInd() == 21 && os.getSifra().split("-").length == 2)
            {
                String tip = os.getSifra().split("-")[0];
                if (tip.equals("O")) {
                    listaStatusa.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(), os.getDodatno()));
                }
            }

        }
        // Fewer than four statuses is treated as a sign that the code table was not downloaded;
        // the list is still used.
        if (listaStatusa.size() < 4)
        {
            funkcije.showToast("Nije preuzet šifarnik statusa (ostali sifarnici)", requireContext());
        }

        // The first ';' field of aditional must be an integer; for example "2;…" sorts before
        // "10;…". A non-numeric field throws here.
        listaStatusa.sort(Comparator.comparingInt(sifra -> Integer.parseInt(sifra.aditional.split(";")[0])));


    }
    private int selectedId = -1;

    /**
     * Marks every row whose Netis key matches and unmarks the rest; selectedId ends as the last
     * matching index, or -1 if none match.
     */
    public void setAktivnaOtpremnica(int idNetisKljuc, boolean ucitajDetalje)
    {
        selectedId = -1;
        for (int i = 0; i < stavke.size(); i++) {
            if (stavke.get(i).getNetisKljuc() == idNetisKljuc)
            {
                stavke.get(i).setSelected(true);
                selectedId = i;
            }
            else
            {
                stavke.get(i).setSelected(false);
            }
        }
        adapter.refill(stavke);

        // Scrolls to the selected row only when the caller asks for details to be loaded.
        if (ucitajDetalje) {
            lista.setSelection(selectedId);
        }
    }
    /**
     * Stores the context for toasts and database access, and rejects hosts that lack either
     * callback interface by throwing immediately.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mcontext = context;
        if (context instanceof OnDokumentSelectedListener) {
            mListener  = (OnDokumentSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDokumentSelectedListener");
        }

        if (context instanceof OnRefreshListener) {
            refreshListener  = (OnRefreshListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnRefreshListener");
        }
    }

    public interface OnDokumentSelectedListener {
        void onDokumentSelected(String kljucDok, int netisKljuc, int dokumentId, FilterItem filterItem);
    }

    public interface OnRefreshListener {
        void onRefreshList();
    }

    /**
     * Hides the soft keyboard and, outside the tablet layout, reloads the list from the local
     * table, so returning from a detail screen shows the stored changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() is used unchecked, which relies on onResume running after onViewCreated.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        if (!((OtpremniceHolder) requireActivity()).isTabletLayer)
        {
            filtrirajOtpremnice(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_otpremnice_list, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView) searchMenuItem.getActionView();

        SearchManager searchManager = (SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);

        if (searchManager != null) {
            try {
                // Search setup errors are logged and toasted, not rethrown, so the menu still
                // opens.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            }
            catch (Exception e)
            {
                Log.e("ERR", e.toString());
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if (searchView != null) {
            searchView.setIconifiedByDefault(false);
        }

        // Each status becomes a menu item whose id is the number before the first ';' in
        // aditional, placed at order 200 after the fixed items; onOptionsItemSelected maps that id
        // back to a list index.
        for (SpinnerItem statusItem: listaStatusa) {
            menu.add(0, Integer.parseInt(statusItem.aditional.split(";")[0]), 200, statusItem.name);
        }
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Text with exactly five ';'-separated fields is replaced by its fifth field and
        // resubmitted; for example "a;b;c;d;1234" becomes "1234". The nested call sees only one
        // field and goes no further.
        if (searchView   != null && newText.split(";").length == 5) {
            String pretraziKljuc = newText.split(";")[4];
            searchView.setQuery(pretraziKljuc,true);
        }
        if (adapter != null) {
            // Filtering happens only inside the adapter, on the rows already loaded.
            adapter.getFilter().filter(newText);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submission to SearchView's default handling.
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int i) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int i) {
        // Returning false lets SearchView run its default suggestion action.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                requireActivity().onBackPressed();
                return true;
            case R.id.action_filtersettings:
                Intent intent = new Intent(mcontext, FilterSettingsActivity.class);
                intent.putExtra("filterIZVOR", String.valueOf(FilterAnotation.OTPREMNICE));
                startActivity(intent);
                return true;
            // Clears the status filter, rebuilds the list, closes detail views and saves the empty
            // status for the user.
            case R.id.action_sve_otpremnice:
                filterItem.setStatusOtpremnice("");
                filtrirajOtpremnice(true);
                if (WorkContext.workKorisnik != null)
                    parameterUtils.saveParametar("filter_status",  "otpremnice", "", WorkContext.workKorisnik.getSifra());
                return true;
            // Sorts the rows in memory and saves the choice; the same value later drives ORDER BY
            // in filtrirajOtpremnice.
            case R.id.mnu_izd_sort1:
                sortOtpremnica = 1;
                sortirajListu(sortOtpremnica);
                if (WorkContext.workKorisnik != null)
                    parameterUtils.saveParametar("filter_sort",  "otpremnice", String.valueOf(sortOtpremnica), WorkContext.workKorisnik.getSifra());
                return true;
            case R.id.mnu_izd_sort2:
                sortOtpremnica = 2;
                sortirajListu(sortOtpremnica);
                if (WorkContext.workKorisnik != null)
                    parameterUtils.saveParametar("filter_sort",  "otpremnice", String.valueOf(sortOtpremnica), WorkContext.workKorisnik.getSifra());
                return true;
            // Resets the sort to 0 without re-sorting the current rows; the number-descending
            // order takes effect on the next rebuild.
            case R.id.mnu_izd_sort3:
                sortOtpremnica= 0;
                if (WorkContext.workKorisnik != null)
                    parameterUtils.saveParametar("filter_sort",  "otpremnice", String.valueOf(sortOtpremnica), WorkContext.workKorisnik.getSifra());
                return true;
            default:
                try {
                    // Status item ids run from 1 while list indexes run from 0, so id 1 selects
                    // listaStatusa[0]; this holds only when the sorted aditional numbers are 1, 2,
                    // 3 and so on.
                    int idMenijaStatusa= item.getItemId() -1;
                    // The part after '-' in the code becomes the filter; for example "O-3" gives
                    // "3".
                    statusOtpremniceFilter = listaStatusa.get(idMenijaStatusa).id.split("-")[1];
                    filterItem.setStatusOtpremnice(statusOtpremniceFilter);
                    if (WorkContext.workKorisnik != null)
                        parameterUtils.saveParametar("filter_status", "otpremnice", statusOtpremniceFilter, WorkContext.workKorisnik.getSifra());
                    filtrirajOtpremnice(true);
                }
                catch (Exception e)
                {

                }
                return super.onOptionsItemSelected(item);
        }
    }

    private void sortirajListu(int sort)
    {
        // Sort 1 orders by date and then by document number; sort 2 reverses that whole ordering,
        // so both keys become descending.
        if (sort == 1)
        {
            stavke.sort(Comparator.comparing(OtpremnicaRow::getDatumDok).thenComparing(OtpremnicaRow::getBrDok));
        }
        else if (sort == 2)
        {
            stavke.sort(Comparator.comparing(OtpremnicaRow::getDatumDok).thenComparing(OtpremnicaRow::getBrDok).reversed());
        }
        adapter.notifyDataSetChanged();

        // Any open detail views are closed after re-sorting.
        OtpremniceHolder holder = ((OtpremniceHolder) requireActivity());
        holder.zatvoriDetaljFragmente();
    }

    private String statusOtpremniceFilter = "";
    private void PozoviFilerDialog()
    {
        // Stores the current status in the user's parameters before the dialog opens.
        if (WorkContext.workKorisnik != null)
            WorkContext.workKorisnik.setParametar("filter_status_otpremnice-14", filterItem.getStatusOtpremnice());
        FilterDialogFragment frag = new FilterDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("notAlertDialog",true);
        args.putString("filterIZVOR", String.valueOf(FilterAnotation.OTPREMNICE));
        frag.setArguments(args);

        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        // Removes an existing dialog with the same tag so only one filter dialog is shown.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        frag.show(ft, "filterdialog");
    }
    public void VratiOtpremniceSaServeraPoFilteru(int aktivnaOtpremnica)
    {
        // Remembers which document to reselect after the next rebuild.
        kljucAktivnaOtpremnica = aktivnaOtpremnica;
        trazimDokument = true;
        // rez is cleared before the worker starts so that no earlier reply is still in it.
        rez = "";
        Runnable runnable = () -> {
            RequestServer requestServer = new RequestServer();
            // The request body is also built on the worker thread, from filterItem as it is at
            // that moment.
            rez = requestServer.posaljiZahtjev("#OTPR", IzradiZahjev());
            handler.sendEmptyMessage(0); // Updates the UI safely
        };

        // Show loader
        showLoader("Učitavanje otpremnica sa servera ...");

        // Start the thread
        new Thread(runnable).start();
    }

    /**
     * Builds the JSON body of the "#OTPR" request from filterItem, with global defaults, and
     * returns "" if anything throws.
     */
    private String IzradiZahjev()
    {
        try
        {
            WmZahtjev waZahtjev = new WmZahtjev();
            waZahtjev.setZahtjevOznaka("#OTPR");
            waZahtjev.setKorisnik(funkcije.pubKorisnik);
            waZahtjev.setAparatId(funkcije.pubAparatId);
            // A company or unit of 0 in the filter falls back to the global value.
            waZahtjev.setPoduzece(filterItem.getPoduzece() == 0 ? funkcije.pubPoduzece : filterItem.getPoduzece());
            waZahtjev.setOrgJedinica(filterItem.getOJedinica() == 0 ? funkcije.pubOJ: filterItem.getOJedinica());

            // With neither a year nor a start date, the current year is written back into
            // filterItem, so the local query in filtrirajOtpremnice also limits itself to that
            // year.
            if (filterItem.getGodina() == 0 && (filterItem.getOdDatuma() == null || filterItem.getOdDatuma().equals(""))) {
                filterItem.setGodina(Year.now().getValue()); //uzimamo tekucu godinu
            }

            if (filterItem.getGodina() > 0)
            {
                // A year Y gives the range "Y-1-1" to "Y-12-31" with unpadded month and day; an
                // explicit start date below replaces only the start.
                waZahtjev.setOdDatuma(filterItem.getGodina() + "-1-1");
                waZahtjev.setDoDatuma(filterItem.getGodina() + "-12-31");
            }

            if (filterItem.getOdDatuma() != null && !filterItem.getOdDatuma().isEmpty())
            {
                waZahtjev.setOdDatuma(funkcije.ReplaceStringNull(filterItem.getOdDatuma()));
            }

            // "Days back" is used when odDatuma is null or empty.
            // Calendar.MONTH is zero-based, hence the +1. For example, 10 days back from the 5th
            // of a month lands in the previous month.
            if (filterItem.getOdDatumaUnazad() != null && !filterItem.getOdDatumaUnazad().equals("") && TextUtils.isEmpty(filterItem.getOdDatuma()))
            {
                Calendar calendar = Calendar.getInstance();
                // The days-back value must parse as an int; it is negated and added to today.
                calendar.add(Calendar.DATE, Integer.parseInt(filterItem.getOdDatumaUnazad()) * -1);
                int dan = calendar.get(Calendar.DATE);
                int mjesec = calendar.get(Calendar.MONTH);

                // The month and day are padded to two digits; for example a result of 3 January
                // has MONTH 0, which gives "01", and day 3 gives "03".
                String nazad = calendar.get(Calendar.YEAR) + "-" + funkcije.padLeft(String.valueOf(mjesec + 1), 2, "0") + "-" + funkcije.padLeft(String.valueOf(dan),2,"0");

                waZahtjev.setOdDatuma(nazad + " 00:00");
            }
            int brojDok = 0;
            if (!TextUtils.isEmpty(filterItem.getBrojDokument())) {
                try {
                    // A document number that is not numeric is ignored and sent as 0.
                    brojDok = Integer.parseInt(filterItem.getBrojDokument());
                }
                catch (Exception ignore){}
            }
            waZahtjev.setZahtjevPopuniExtra(funkcije.ReplaceStringNull(filterItem.getPartnerTrazi()),
                    brojDok,
                    filterItem.getSkladista(),
                    filterItem.getDogadjaji(),
                    filterItem.getNacinPlacanja(),
                    filterItem.getNacinOtpreme());

            Gson gson = new Gson();
            return gson.toJson(waZahtjev);
        }
        catch (Exception e)
        {
            Log.e("ZAHTJEV",e.toString());
            return "";
        }
    }
    /**
     * Second worker pass: stores the parsed reply and then posts to the same handler, which
     * dispatches again on the new rez.
     */
    private void ObradiOtpremniceSaServera()
    {
        trazimDokument = true;
        Runnable runnable = () -> {
            OtpremniceObrada();
            handler.sendEmptyMessage(0); // Updates the UI safely
        };

        // Show loader
        showLoader("Zapis preuzetih otpremnica sa servera ...");

        // Start the thread
        new Thread(runnable).start();
    }
    /**
     * Doubles single quotes so a value stays inside a quoted SQL literal; for example "a'b"
     * becomes "a''b". A null becomes the text "null".
     */
    private static String sqlTekst(Object vrijednost)
    {
        return String.valueOf(vrijednost).replace("'", "''");
    }

    /**
     * Turns rez from a JSON reply into a status marker, writing every received document into
     * wm_dokumenti in one transaction.
     */
    private void OtpremniceObrada()
    {

        if (rez != "" && (rez.startsWith("[") || rez.startsWith("{"))) {

            DatabaseHelper db = new DatabaseHelper(mcontext);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date datum = new Date();
            // Every row written in this pass gets the same dat_uno timestamp, in local time.
            String sadaString = formatter.format(datum);
            List<String> izraz_sql_update_insert = new ArrayList<>();
            boolean insUpdOK = true;
            try {
                NetisDokumentPrijenos dokumenti = new Gson().fromJson(rez, NetisDokumentPrijenos.class);
                // Only uspjesno == 1 carries documents; -1 carries the server's error text, and
                // any other value is treated as "nothing new".
                if (dokumenti.getUspjesno() == 1)
                {
                    for (NetisDokument d : dokumenti.getNetisDokumenti())
                    {
                        // Existing rows are matched by netis_kljuc; the row's own id is kept and
                        // used in the UPDATE.
                        String findZak = "SELECT id FROM wm_dokumenti WHERE netis_kljuc = " +String.valueOf(d.getKljuc());
                        Cursor dataModa = db.VratiPodatkeRaw(findZak);
                        if (dataModa.getCount() > 0)
                        {
                            dataModa.moveToFirst();
                            String id = dataModa.getString(dataModa.getColumnIndexOrThrow("id"));
                            // The cursor is closed in both branches before the next document is
                            // looked up.
                            dataModa.close();
                            String update =
                                    "UPDATE wm_dokumenti"
                                            + " SET "
                                            + "datum_dokumenta" + "='"+ sqlTekst(d.getDatDok())+"', "
                                            + "dat_uno" + "='" + sadaString + "',"
                                            + "dogadjaj" + "='" + sqlTekst(d.getDogadjaj()) + "',"
                                            + "ostalo" + "= '" + funkcije.FormatZaSqlite(d.getOpis()) + "', "
                                            + "napomena" + " = '" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(d.getNazivPartnera())) + "', "
                                            + "org_jedinica" + " = " + d.getOrgJedinica() + ", "
                                            + "poduzece" + "= " + d.getPoduzece() + ","
                                            + "status_netis" + "='" + sqlTekst(d.getOtpremnicaStatus()) + "',"
                                            + "status_netis_namjenjeno" + "='" + sqlTekst(d.getOtpremnicaStatusNamjenjeno()) + "',"
                                            + "partner_adresa" + "='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(d.getAdresaPartner())) + "',"
                                            + "partner_naziv" + "='" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(d.getNazivPartnera())) + "',"
                                            + "partner_kljuc" + "=" + d.getPartner() + ","
                                            + "nacin_placanja" + "='" + sqlTekst(d.getNacinPlacanja()) + "',"
                                            + "nacin_otpreme" + "='" + sqlTekst(d.getNacinOtpreme()) + "',"
                                            + "prebaceno_na_kljuc" + "=" + d.getNaKljuc() + ", "
                                            + "ukupan_iznos" + "=" + d.getUkupanIznos()
                                            + " WHERE " + "id" + "='" + id + "' "
                                            ;
                            izraz_sql_update_insert.add(update);
                        }
                        else {
                            dataModa.close();
                            // New rows get a random UUID id, tip_dokumenta 24 and status_dokumenta
                            // 1; dokument_netis is composed as "godina / dogadjaj-brDok".
                            String insert_zakljucak = "INSERT INTO wm_dokumenti"
                                    + "(id,netis_kljuc,broj,tip_dokumenta"
                                    + ", status_dokumenta, dogadjaj, dokument_netis"
                                    + ", datum_dokumenta, ostalo, dat_uno"
                                    + ", partner_naziv, partner_kljuc,partner_adresa"
                                    + ",status_netis,status_netis_namjenjeno,ukupan_iznos,korisnik,poduzece,org_jedinica," +
                                            "prebaceno_na_kljuc,nacin_placanja,nacin_otpreme)"
                                            + " VALUES ('" + UUID.randomUUID().toString() + "'," + String.valueOf(d.getKljuc()) + "," + String.valueOf(d.getBrDok()) + "," + String.valueOf(24) + ",1"
                                            + ",'" + sqlTekst(d.getDogadjaj()) + "','" + String.valueOf(d.getGodina()) + " / " + sqlTekst(d.getDogadjaj()) + "-" + sqlTekst(d.getBrDok()) + "','" + sqlTekst(d.getDatDok()) + "','" + funkcije.FormatZaSqlite(d.getOpis()) + "'"
                                            + ",'" + sadaString + "','" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(d.getNazivPartnera())) + "'," + d.getPartner() + ",'" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(d.getAdresaPartner())) + "','" + sqlTekst(d.getOtpremnicaStatus()) + "','" + sqlTekst(d.getOtpremnicaStatusNamjenjeno()) + "'"
                                            +"," + d.getUkupanIznos() + ",'" + sqlTekst(funkcije.pubKorisnik)+ "'," + d.getPoduzece() + ","+ d.getOrgJedinica()+ ","+ String.valueOf(d.getNaKljuc())+ ",'"+sqlTekst(d.getNacinPlacanja())+"','"+sqlTekst(d.getNacinOtpreme())+"')";
                            izraz_sql_update_insert.add(insert_zakljucak);
                        }
                    }
                }
                else {
                    if (dokumenti.getUspjesno() == -1)
                    {
                        rez = "#ERRU-PROBLEM: "+ dokumenti.getGreska();
                    }
                    else
                    {
                        rez = "#ERRU-Nema novih otpremnica";
                    }
                }
                if (izraz_sql_update_insert.size() > 0) {
                    // All statements run as one transaction, and a false result replaces rez with
                    // a write-error message.
                    insUpdOK = db.IzvrsiTransaction(izraz_sql_update_insert);
                    if (!insUpdOK)
                        rez = "#ERRU-Greška kod zapisa otpremnica u bazu!";
                }
            }
            catch (Exception e)
            {
                // Any parse or database exception becomes an "#ERRU-" message, which the handler
                // shows in a snackbar.
                rez = "#ERRU-"+e;
            }
            finally {
                db.close();
                // rez becomes "#UCIT" only when the write succeeded and no error was recorded, so
                // a "nothing new" reply keeps its "#ERRU-" message.
                if (insUpdOK && !rez.startsWith("#ERRU")) rez = "#UCIT";
            }
        }
        else
        {
            rez = "#ERRU-Nema novih otpremnica.";
        }
    }


    /**
     * Rebuilds the rows from the local table using filterItem and sortOtpremnica, then restores
     * the scroll position, optionally closes detail views and reselects a pending document.
     */
    private void filtrirajOtpremnice(boolean zatvorifragments)
    {
        int pos = -1;
        int offset = -1;
        try {
            // Saves the first visible index and its pixel offset so the list does not jump back to
            // the top after the adapter is replaced.
            pos = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            offset = (v == null) ? 0 : v.getTop() - lista.getPaddingTop();

        }catch (Exception e) {}

        stavke = new ArrayList<>();
        String whereSQL = "";

        // Keys are quoted status strings, which is why they can be joined straight into IN(…) and
        // why lookups wrap the status in quotes.
        Map<String, Boolean> dozvoljeni = OtpremnicaAkcije.dozvoljeniStatusiOtpremnice(requireContext());
        String filterStatus = "AND status_netis IN(" + String.join(",", dozvoljeni.keySet()) + ") ";
        if ((filterItem.getStatusOtpremnice() != null) && !filterItem.getStatusOtpremnice().equals("")){
            String st = "'" + filterItem.getStatusOtpremnice() + "'";
            // A chosen status outside the allowed set falls back to status_netis='', which matches
            // only rows with an empty status.
            if (dozvoljeni.containsKey(st)) {
                filterStatus = "AND status_netis IN(" + st + ") ";
            } else {
                filterStatus = " AND status_netis='' ";
            }
        }
        whereSQL= whereSQL + filterStatus;
        if (filterItem.getPoduzece() > 0) {

            whereSQL = whereSQL+ " AND poduzece=" + filterItem.getPoduzece() ;
        }
        if (filterItem.getOJedinica() > 0 ) {
            whereSQL = whereSQL+ " AND org_jedinica=" + filterItem.getOJedinica() ;
        }
        if (!TextUtils.isEmpty(filterItem.getOdDatuma())) {
            // Only the date part before the first space is compared, so "2000-05-01 00:00" filters
            // from "2000-05-01".
            whereSQL = whereSQL+ " AND datum_dokumenta>='"+filterItem.getOdDatuma().split(" ")[0]+"' " ;
        }
        else if (filterItem.getGodina() > 0) {
            String odGodine = filterItem.getGodina() +"-01-01";
            String doGodine = filterItem.getGodina() +"-12-31";
            whereSQL = whereSQL+ " AND datum_dokumenta>='"+odGodine+"' AND datum_dokumenta<='"+doGodine+"' " ;
        }
        // A comma list becomes quoted IN items; for example "10,20" gives IN ('10','20').
        if (!TextUtils.isEmpty(filterItem.getDogadjaji())) whereSQL = whereSQL+ " AND dogadjaj IN ('"+ sqlTekst(filterItem.getDogadjaji()).replace(",","','") + "') ";
        if (!TextUtils.isEmpty(filterItem.getPartnerTrazi())) whereSQL = whereSQL+ " AND partner_naziv LIKE  '%" + filterItem.getPartnerTrazi().replace("'", "''") + "%' ";
        if (!TextUtils.isEmpty(filterItem.getBrojDokument())) {
            try {

                // A document number that is not numeric adds no condition.
                whereSQL = whereSQL + " AND broj=" + Integer.parseInt(filterItem.getBrojDokument());
            }
            catch (Exception ignore){}
        }
        if (!TextUtils.isEmpty(filterItem.getNacinOtpreme())) whereSQL = whereSQL+ " AND nacin_otpreme='" + sqlTekst(filterItem.getNacinOtpreme()) + "' ";
        if (!TextUtils.isEmpty(filterItem.getNacinPlacanja())) whereSQL = whereSQL+ " AND nacin_placanja='" + sqlTekst(filterItem.getNacinPlacanja()) + "' ";
        String orderBy = "";
        if (sortOtpremnica == 1)
        {
            orderBy = " ORDER BY datum_dokumenta ASC ";
        }
        else if (sortOtpremnica == 2)
        {
            orderBy = " ORDER BY datum_dokumenta DESC ";
        }
        else orderBy = " ORDER BY broj DESC ";

        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
               Cursor dataModa = db.VratiPodatkeRaw("SELECT * FROM wm_dokumenti WHERE tip_dokumenta =24 " +whereSQL + orderBy );

                while (dataModa.moveToNext()) {

                        try {
                            String ID = dataModa.getString(dataModa.getColumnIndexOrThrow("id"));
                            int NetisKljuc = dataModa.getInt(dataModa.getColumnIndexOrThrow("netis_kljuc"));
                            String broj = dataModa.getString(dataModa.getColumnIndexOrThrow("broj"));
                            String dokument = dataModa.getString(dataModa.getColumnIndexOrThrow("dokument_netis"));
                            String datum = dataModa.getString(dataModa.getColumnIndexOrThrow("datum_dokumenta"));
                            String adresa = dataModa.getString(dataModa.getColumnIndexOrThrow("partner_adresa"));
                            String partner = dataModa.getString(dataModa.getColumnIndexOrThrow("partner_naziv"));
                            String dogadjaj = dataModa.getString(dataModa.getColumnIndexOrThrow("dogadjaj"));
                            String status = dataModa.getString(dataModa.getColumnIndexOrThrow("status_netis"));
                            Double iznos = dataModa.getDouble(dataModa.getColumnIndexOrThrow("ukupan_iznos"));
                            String vlasnik= dataModa.getString(dataModa.getColumnIndexOrThrow("status_netis_namjenjeno"));
                            String nacinPlacanja= dataModa.getString(dataModa.getColumnIndexOrThrow("nacin_placanja"));
                            String nacinOtpreme= dataModa.getString(dataModa.getColumnIndexOrThrow("nacin_otpreme"));
                            int isAzurirana = dataModa.getInt(dataModa.getColumnIndexOrThrow("prebaceno_na_kljuc"));
                            boolean isAzuriranaBool;
                            // A prebaceno_na_kljuc value of -1 marks the row as updated.
                            if (isAzurirana == -1) isAzuriranaBool = true;
                            else isAzuriranaBool = false;
                            // Statuses mapped to FALSE are listed only when the document is
                            // assigned to the current user; statuses mapped to TRUE, or not in the
                            // map, are always listed.
                            if (Boolean.FALSE.equals(dozvoljeni.get( "'"+status +"'"))) {
                                if (vlasnik.equals(funkcije.pubKorisnik)) {
                                    stavke.add(new OtpremnicaRow(ID, NetisKljuc, datum, broj, dogadjaj, partner, status, iznos, adresa, dokument, nacinPlacanja, nacinOtpreme, isAzuriranaBool));
                                }
                            }
                            else
                            {
                                stavke.add(new OtpremnicaRow(ID, NetisKljuc, datum, broj, dogadjaj, partner, status, iznos, adresa, dokument, nacinPlacanja, nacinOtpreme, isAzuriranaBool));
                            }
                        }
                        catch (Exception e)
                        {
                        }

                }
                dataModa.close();
            // A new adapter is built on every rebuild, so the search filter applies to this fresh
            // set.
            adapter = new OtpremniceArrayAdapter(mcontext, R.layout.dokument_opcenit_row, stavke, listaStatusa);
            lista.setAdapter(adapter);
        }
        catch (Exception e) {
            Log.e("ERR",e.toString());
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        }
        trazimDokument = false;


        // The scroll position is restored only if it was read successfully earlier.
        if (pos > -1) {
            try {
                lista.setSelectionFromTop(pos, offset);
            }
            catch (Exception ignore){}
        }
        if (zatvorifragments)
        {
            OtpremniceHolder holder = (OtpremniceHolder) requireActivity();
            holder.zatvoriDetaljFragmente();
        }

        // Reselects and reopens the remembered document, and only one time, because the key is
        // reset to 0 right after.
        if (kljucAktivnaOtpremnica != 0)
        {
            setAktivnaOtpremnica(kljucAktivnaOtpremnica, true);
            stavke.stream().filter(o -> o.getNetisKljuc() == kljucAktivnaOtpremnica).findFirst().ifPresent(it -> mListener.onDokumentSelected(it.getID(), kljucAktivnaOtpremnica,0, filterItem));
            kljucAktivnaOtpremnica = 0;
        }
    }

    /**
     * Reopens the details of the document the host reports as updated, if there is one.
     */
    private void provjeriAzuriranuOtpremnicu()
    {
        OtpremnicaRow otpremnicaDetalji = ((OtpremniceHolder) requireActivity()).getAzuriranaOtpremnica();
        if (otpremnicaDetalji != null)
        {
            onDokumentSelected(otpremnicaDetalji.getID(),otpremnicaDetalji.getNetisKljuc(),0, filterItem);
        }
    }

    /**
     * arg1 == 5 is shown as a success snackbar; the text comes from message.obj, and nothing is
     * shown when the fragment is detached.
     */
    @Override
    public void onReceiveResult(Message message) {
        boolean success = (message.arg1 == 5) ;
        if (getContext() != null)
        {
            funkcije.showSnackbar(requireContext(), root, message.obj.toString(), success);
        }
    }

    /**
     * Forwards to the host activity's listener when one is attached.
     */
    public void onDokumentSelected(String kljucDok,int netisKljuc, int dokumentid, FilterItem filterItem) {
        if (mListener != null) {
            mListener.onDokumentSelected(kljucDok, netisKljuc, dokumentid, filterItem);
        }
    }

    /**
     * Forwards a refresh request to the host when one is attached.
     */
    public void onRefreshList() {
        if (refreshListener != null) {
            refreshListener.onRefreshList();
        }
    }


}
