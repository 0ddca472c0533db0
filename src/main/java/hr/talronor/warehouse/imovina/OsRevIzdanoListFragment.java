/*
 * Shows fixed assets issued to workers on revers documents, one row per company, worker and asset
 * type, read from the local database. On view creation a worker thread asks OsAkcije for revers
 * data using filterItem and stores the reply in rez. The handler then closes the progress dialog
 * and picks a toast from the reply's prefix. On "#REV" it also reloads the list through
 * DohvatiRadnikeSaZaduzenjem, which onResume calls too. The host activity must implement both
 * listener interfaces, and search text filters the current adapter.
 */
package hr.talronor.warehouse.imovina;

import android.app.SearchManager;
import android.content.Context;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.customcontols.ProgressDialogFragment;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

/**
 * Use the {@link OsRevIzdanoListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OsRevIzdanoListFragment extends Fragment implements SearchView.OnQueryTextListener,
        SearchView.OnSuggestionListener,SyncMessageHandler.AppReceiver{
    /**
     * Host activity cast in onAttach; receives the company, worker and asset type numbers of a
     * tapped row.
     */
    private OnDokumentSelectedListener mListener;
    private OnRefreshListener refreshListener;
    /**
     * Set in onAttach and used for toasts, the database helper, the network check and the worker
     * thread's OsAkcije.
     */
    Context mcontext;
    ListView lista;
    /**
     * Row view tapped last; it is painted blue on tap and painted blue again after each reload.
     */
    View lastClickedView;
    /**
     * Reply of the last server request, written on the worker thread and read by the handler. It
     * is reset to "" before each request, and its prefix ("#", "#OK", "#REV", "#ERRU-") selects
     * the handler branch.
     */
    String rez = "";
    int sortdokumenata = 1;
    /**
     * True while a server request is running; the handler and DohvatiRadnikeSaZaduzenjem set it
     * back to false.
     */
    boolean trazimDokument;
    /**
     * Rows of the current list, rebuilt from scratch on every reload and handed to a new adapter.
     */
    ArrayList<OsRevIzdanoRow> stavke;
    /**
     * Each instance has its own handler, created in onViewCreated, so a worker thread delivers its
     * message to the fragment that started it.
     */
    private Handler handler;
    OsRevIzdanoArrayAdapter adapter;
    private static final String FILTER_ITEM = "filter_item";
    /**
     * Search criteria used both for the server request and for the extra WHERE clauses of the
     * local query.
     */
    FilterItem filterItem;

    public OsRevIzdanoListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *   @return A new instance of fragment OsRevIzdanoListFragment.
     */
    public static OsRevIzdanoListFragment newInstance(FilterItem filterItem) {
        // filterItem goes into the arguments Bundle so that onCreate can read it back, including
        // when the system recreates the fragment.
        OsRevIzdanoListFragment fragment = new OsRevIzdanoListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, filterItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments filterItem stays null, and DohvatiRadnikeSaZaduzenjem reads it with no
        // null check, so the fragment relies on being created through newInstance.
        if (getArguments() != null) {
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
        }
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_os_rev_izdano_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The no-argument Handler binds to the looper of the thread running onViewCreated, so
        // handleMessage runs there and may touch views. The progress dialog is closed first, then
        // the branches are tested in order. An exact "#" is a connection failure. "#ERRU-x" shows
        // "Poruka: x", and any other reply is shown raw after an error text. Every branch clears
        // trazimDokument.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ZatoriProgressDialog();
                if (rez == "#") {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimDokument=false;
                }
                else if (rez.startsWith("#OK")) {
                    Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimDokument=false;
                }
                else if (rez.startsWith("#REV")) {
                    // This is the only branch that reloads the list; the toast shows the reply
                    // minus its prefix, so "#REVabc" shows "abc".
                    DohvatiRadnikeSaZaduzenjem();
                    Toast.makeText(mcontext, rez.replace("#REV", ""), Toast.LENGTH_LONG).show();
                    trazimDokument=false;
                }
                else if (rez.startsWith("#ERRU")) {
                    String poruka = rez.replace("#ERRU-", "");
                    Toast.makeText(mcontext, "Poruka: " + poruka, Toast.LENGTH_LONG).show();
                    trazimDokument=false;
                } else {

                    Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                    trazimDokument=false;
                }
            }
        };

        lista = view.findViewById(R.id.listOsDokumenti);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                         @Override
                                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                             // The numbers are parsed from the tapped row's
                                             // TextViews, not taken from the adapter item.
                                             // Integer.parseInt throws NumberFormatException if a
                                             // column does not hold a plain integer.
                                             String colPoduzece = ((TextView) view.findViewById(R.id.colReversPoduzece)).getText().toString();
                                             String colRadnik = ((TextView) view.findViewById(R.id.colReversRadnik)).getText().toString();
                                             String colOs= ((TextView) view.findViewById(R.id.colReversOs)).getText().toString();
                                             mListener.onDokumentSelected(Integer.parseInt(colPoduzece),Integer.parseInt(colRadnik),Integer.parseInt(colOs));

                                             // The previous row goes back to the light background
                                             // before the new one is highlighted, so at most one
                                             // row shows as selected.
                                             if (lastClickedView != null) {
                                                 lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.background_light));
                                             }
                                             lastClickedView = view;
                                             lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_blue_light));
                                         }
                                     }
        );
        FloatingActionButton fab = view.findViewById(R.id.fabfilter);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PozoviFilerDialog();
            }
        });
        // The first server request starts as soon as the view exists; the list itself is filled in
        // onResume.
        VratiIzdanihOSSaServeraPoFilteru();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
        // Both interfaces are required, and a host lacking either makes onAttach throw, so misuse
        // fails at attach time rather than on the first tap.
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
    public void onResume(){
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() is non-null here because onResume follows onViewCreated.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);


        // Reloads from the local database on every resume. On first display this shows local data
        // at once, and a "#REV" reply later reloads it again.
        DohvatiRadnikeSaZaduzenjem();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_osrev_izdano_list,menu);

        final SearchView searchView = (SearchView)menu.findItem(R.id.menu_item_search).getActionView();

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            try {
                // Failures in setting up search are shown as a toast instead of propagating, so
                // the menu is still built.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            }
            catch(Exception e){
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }
        if (searchView != null) {
            // Keeps the search field expanded instead of collapsing it to an icon.
            searchView.setIconifiedByDefault(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_filtersettings:
                Intent intent = new Intent(mcontext, FilterSettingsActivity.class);
                // The filter settings screen is told which list it serves through the OSIZDANO
                // source tag.
                intent.putExtra("filterIZVOR", String.valueOf(FilterAnotation.OSIZDANO));
                this.startActivity(intent);
                return true;
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void PozoviProgressDialog(String tekst)
    {
        // Any dialog already shown under PROGRESS_CUST_DIALOG is removed in the same transaction,
        // so a single progress dialog stays visible. ZatoriProgressDialog finds it by that tag.
        ProgressDialogFragment progressFragment= new ProgressDialogFragment();

        Bundle args = new Bundle();
        args.putString( "progressText", tekst);
        progressFragment.setArguments(args);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment prevDialog = getActivity().getSupportFragmentManager().findFragmentByTag("PROGRESS_CUST_DIALOG");
        if (prevDialog != null)
        {
            ft.remove(prevDialog);
        }
        ft.addToBackStack(null);

        progressFragment.show(ft, "PROGRESS_CUST_DIALOG");
    }
    private void ZatoriProgressDialog()
    {
        // The handler's message can arrive after the fragment has left its activity, and then
        // there is no fragment manager to use.
        if (getActivity() == null) return;
        Fragment prevDialog = getActivity().getSupportFragmentManager().findFragmentByTag("PROGRESS_CUST_DIALOG");
        if (prevDialog != null && !prevDialog.isDetached())
        {
            // Cast to DialogFragment, because PozoviProgressDialog shows a ProgressDialogFragment
            // under this tag.
            DialogFragment df = (DialogFragment) prevDialog;
            df.dismiss();
        }
    }

    private void PozoviFilerDialog()
    {
        // Same replace-by-tag pattern as the progress dialog, using the "filterdialog" tag. The
        // dialog is told it is not an alert dialog and that it serves the OSIZDANO source.
        FilterDialogFragment filterFragment= new FilterDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("notAlertDialog", true);
        args.putString("filterIZVOR", String.valueOf(FilterAnotation.OSIZDANO));
        filterFragment.setArguments(args);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment prevDialog = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prevDialog != null)
        {
            ft.remove(prevDialog);
        }
        ft.addToBackStack(null);

        filterFragment.show(ft, "filterdialog");
    }

    public void VratiIzdanihOSSaServeraPoFilteru()
    {
        // A missing network only produces a warning; the request below is still started.
        if (!InternetChecker.isNetworkAvaliable(mcontext)) Toast.makeText(mcontext, "Nema konekcije prema internetu.", Toast.LENGTH_LONG).show();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    OsAkcije Akcija;
                    RequestServer requestServer;

                    Akcija = new OsAkcije(mcontext);
                    requestServer = new RequestServer();
                    // Runs on the worker thread, and the blocking call's reply is stored in the
                    // shared rez. The message number is ignored, because handleMessage reads only
                    // rez.
                    rez=Akcija.VratiReverseImovine(filterItem);

                    handler.sendEmptyMessage(0);
                }
            };
        // State is reset before the thread starts so the handler never sees a previous reply. The
        // progress dialog opens here and the handler closes it.
        trazimDokument = true;
        rez="";
        PozoviProgressDialog("Učitavanje dokumenata reversa sa servera ...");
        new Thread(runnable).start();

    }

    private void DohvatiRadnikeSaZaduzenjem()
    {
        // Saves the scroll position so the list returns to the same place after setAdapter. If the
        // first visible row is 5 and its top is 20px above the padding, setSelectionFromTop(5,
        // -20) runs later. indexJ stays -1 if reading fails, and then no restore is attempted.
        int indexJ = -1;
        int topV=-1;
        try {
            indexJ = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            topV = (v == null) ? 0 : v.getTop() - lista.getPaddingTop();
        }catch (Exception ex){}

        stavke = new ArrayList<OsRevIzdanoRow>();

        // Extra AND clauses are added after "WHERE preneseno=1". A numeric criterion applies only
        // when above 0, and a text criterion only when non-empty.
        String filterDodatniIzbornik = "";

        if (filterItem.getPoduzece()>0){
            filterDodatniIzbornik = filterDodatniIzbornik + " AND A.poduzece="+filterItem.getPoduzece() + " ";
        }
        if (filterItem.getRadnikSifra()>0){
            filterDodatniIzbornik = filterDodatniIzbornik + " AND A.radnik = "+filterItem.getRadnikSifra() + " ";
        }
        if (filterItem.getGodina()>0){
            // A year Y limits dates to 'Y-01-01' through 'Y-12-31' and takes precedence over the
            // from-date, which is used only when no year is set.
            String datOD = String.valueOf(filterItem.getGodina()) + "-01-01";
            String datDO = String.valueOf(filterItem.getGodina()) + "-12-31";

            filterDodatniIzbornik = filterDodatniIzbornik + " AND A.datum>='"+ datOD + "' AND A.datum<='" + datDO + "' ";
        }
        else{
            if (!TextUtils.isEmpty(filterItem.getOdDatuma())){
                filterDodatniIzbornik = filterDodatniIzbornik + " AND A.datum>='"+ filterItem.getOdDatuma().replace("'", "''") + "' ";
            }
        }
        if (!TextUtils.isEmpty(filterItem.getTipImovine())){
            // The comma-separated asset types become an IN list through sqlInLista.
            filterDodatniIzbornik = filterDodatniIzbornik + " AND B.os IN (" + sqlInLista(filterItem.getTipImovine()) + ") ";
        }

        if (!TextUtils.isEmpty(filterItem.getArtiklTekst())) {
            // Numeric text matches the asset number exactly, so "123" gives O.broj=123. Any other
            // text matches part of the asset name.
            if (funkcije.isNumeric(filterItem.getArtiklTekst())) {
                filterDodatniIzbornik = filterDodatniIzbornik + " AND O.broj=" + Integer.parseInt(filterItem.getArtiklTekst()) + " ";
            } else
                // apostrophes are doubled so the text stays inside the SQL literal
                filterDodatniIzbornik = filterDodatniIzbornik + " AND O.naziv LIKE '%" + filterItem.getArtiklTekst().replace("'", "''") + "%' ";
            }
        DatabaseHelper sqlH = new DatabaseHelper(mcontext);
        try  {
            // Sums item quantities of documents with preneseno=1 per company, worker and asset
            // type, taking the latest date and names through MAX. The INNER JOIN drops items with
            // no matching asset. Rows are ordered by company, then worker.
            String s = "SELECT A.poduzece, A.radnik, O.os, SUM(B.kolicina) AS kolicina,MAX(A.datum) AS datum, " +
                    "MAX(R.prezime) AS prezime,MAX(R.ime) AS ime, MAX(P.naziv) AS poduzece_naziv " +
                    "FROM imo_revers A " +
                    "LEFT JOIN imo_revers_stavke B ON A.guid=B.guid_doc " +
                    "INNER JOIN osnovna_sredstva O ON O.os_id=B.broj " +
                    "LEFT JOIN radnici R ON R.poduzece=A.poduzece_radnik AND R.radnik=A.radnik " +
                    "LEFT JOIN poduzece P ON P.pod_id=A.poduzece " +
                    "WHERE preneseno=1 " + filterDodatniIzbornik + " " +
                    "GROUP BY A.poduzece, A.radnik, O.os  " +
                    "ORDER BY A.poduzece, A.radnik ";

            Cursor cur =sqlH.VratiPodatkeRaw(s);

            while (cur.moveToNext()) {
                try {
                    double kolicina = cur.getDouble(cur.getColumnIndexOrThrow("kolicina"));
                    // Groups whose net quantity is within 0.001 of zero are left out, so a sum of
                    // 0.0005 is not listed.
                    if (Math.abs(kolicina)>0.001)
                    {
                        int os = cur.getInt(cur.getColumnIndexOrThrow("os"));
                        int radnik = cur.getInt(cur.getColumnIndexOrThrow("radnik"));
                        String datum = cur.getString(cur.getColumnIndexOrThrow("datum"));
                        String prezime = cur.getString(cur.getColumnIndexOrThrow("prezime"));
                        String ime = cur.getString(cur.getColumnIndexOrThrow("ime"));
                        int poduzece = cur.getInt(cur.getColumnIndexOrThrow("poduzece"));
                        String NazivIm = cur.getString(cur.getColumnIndexOrThrow("ime"));
                        String poduzeceNaziv = cur.getString(cur.getColumnIndexOrThrow("poduzece_naziv"));
                        // Revers number, asset number and asset id are 0, and guid and type name
                        // are empty. The worker name is "prezime ime".
                        stavke.add(new OsRevIzdanoRow("", poduzece, 0, radnik, os, 0, 0, prezime + " " + ime, kolicina, datum, NazivIm, "",poduzeceNaziv));
                    }

                } catch (Exception ex) {
                    String xx = ex.getMessage();
                }
            }
            cur.close();

            // A new adapter replaces the old one on every reload, and onQueryTextChange filters
            // this adapter.
            adapter = new OsRevIzdanoArrayAdapter(mcontext, R.layout.os_rev_izdano_row, stavke);
            lista.setAdapter(adapter);
        }
        catch (Exception ex)
        {
            Toast.makeText(mcontext,ex.toString(), Toast.LENGTH_LONG).show();
        }
        finally
        {
            // The helper is closed even when the query or setAdapter throws.
            sqlH.close();
        }
        trazimDokument = false;
        try {

             // Restores the saved scroll position and re-highlights the last tapped view. Failures
             // here are ignored so a reload never fails on them.
             if (indexJ>-1) lista.setSelectionFromTop(indexJ, topV);
            if (lastClickedView != null) {
                lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_blue_light));
            }
        }
        catch (Exception ex){}
    }
    private static String sqlInLista(String vrijednosti) {
        // Turns a comma-separated list into SQL IN items. Each entry is trimmed and one pair of
        // surrounding quotes is stripped, and empty entries are dropped. Numbers are written bare,
        // and other text is quoted with apostrophes doubled. Example: "1, '2',abc" becomes
        // "1,2,'abc'".
        StringBuilder sb = new StringBuilder();
        for (String dio : vrijednosti.split(",")) {
            String v = dio.trim();
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1);
            }
            if (v.isEmpty()) continue;
            if (sb.length() > 0) sb.append(",");
            if (funkcije.isNumeric(v)) {
                sb.append(v);
            } else {
                sb.append("'").append(v.replace("'", "''")).append("'");
            }
        }
        return sb.toString();
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit and suggestion handling to SearchView's default behaviour.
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
    public boolean onQueryTextChange(String newText) {
        // Filters the list on each keystroke through the adapter's Filter.
        adapter.getFilter().filter(newText);
        return false;
    }
    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onReceiveResult(Message msg) {
        // Shows the text of the message object as a short toast.
        Toast.makeText(mcontext,msg.obj.toString(),Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards the selection to the host activity when one is attached.
     */
    public void onDokumentSelected(int poduzece, int radnik, int os) {
        if (mListener != null) {
            mListener.onDokumentSelected(poduzece,radnik,os);
        }
    }

    public void onRefreshList() {
        if (refreshListener != null) {
            refreshListener.onRefreshList();
        }
    }

    /**
     * The host activity must implement this to receive the company, worker and asset type of a
     * tapped row.
     */
    public interface OnDokumentSelectedListener  {
        void onDokumentSelected(int poduzece, int radnik, int os);
    }
    /**
     * The host activity must implement this as well, or onAttach throws.
     */
    public interface OnRefreshListener  {
        void onRefreshList();
    }
}
