/*
 * Loads rows of wm_dokumenti with tip_dokumenta 1 into a searchable ListView, narrowed by a
 * FilterItem passed in the fragment arguments, and lets the user switch between open, closed and
 * all documents, change date sort order, open filter dialogs and create a new document. onCreate
 * restores the FilterItem, onAttach binds the host as both listener interfaces, and onResume calls
 * ProvjeriOtvoreneIzdatnice, which rebuilds the stavke list and a fresh adapter on every reload.
 * Clicks store the row id in the static WorkContext.WorkSelectedGuid, which later reloads use to
 * scroll back to that row. IzradaLokalneIzdatnice inserts a new row, starts SyncIntentService and
 * reloads, while PromjenaDokumenta patches a single row in place. Reloads need filterItem, lista
 * and mcontext to be set first, and search and PromjenaDokumenta need the adapter and stavke from
 * an earlier reload.
 */
package hr.talronor.warehouse.robnoizlaz;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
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

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.IzdatnicaArrayAdapter;
import hr.talronor.warehouse.IzdatnicaRow;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Implements the SearchView callbacks for live filtering, and SyncMessageHandler.AppReceiver so
 * that sync service replies routed through the handler built in IzradaLokalneIzdatnice reach
 * onReceiveResult.
 */
public class IzdatniceListFragment extends Fragment
        implements SearchView.OnQueryTextListener
        , SearchView.OnSuggestionListener
        , SyncMessageHandler.AppReceiver {

    /**
     * Host activity, assigned in onAttach; row clicks and onIzdatnicaSelected forward document ids
     * to it.
     */
    private OnIzdatnicaSelectedListener mListener;
    Context mcontext;
    ListView lista;
    IzdatnicaArrayAdapter adapter;
    /**
     * Rows behind the current adapter; each reload swaps in a new list, and PromjenaDokumenta
     * edits its elements in place.
     */
    ArrayList<IzdatnicaRow> stavke;
    /**
     * 1 sorts by datum_dokumenta ascending and 2 descending; the value also decides which end of
     * the list a newly created document scrolls to.
     */
    int sortIzdatnica = 1;
    /**
     * Read from the arguments in onCreate; ProvjeriOtvoreneIzdatnice and
     * PripremaIzradeNoveIzdatnice call its getters with no null check, so the fragment must be
     * created with a non-null filter.
     */
    FilterItem filterItem;
    /**
     * Taken from R.bool.twoPaneMode; when true, a row click also redraws the list because the
     * detail pane is shown next to it.
     */
    private boolean isTabletLayer;

    /**
     * Host activity, assigned in onAttach; onRefreshList forwards to it.
     */
    private OnRefreshListener refreshListener;
    private static final String FILTER_ITEM = "filter_item";

    public IzdatniceListFragment() {

    }

    /**
     * Stores the filter as a Serializable argument so it survives fragment recreation; onCreate
     * reads it back under the same key.
     */
    public static IzdatniceListFragment newInstance(FilterItem filterItem) {
        IzdatniceListFragment fragment = new IzdatniceListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, filterItem);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments filterItem stays null, and the first reload in onResume will then fail
        // on filterItem.getPoduzece().
        if (getArguments() != null) {
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_izdatnice_list, container, false);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        lista = view.findViewById(R.id.listLokalneIzdatnice);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the current adapter, so a SearchView filter changes which row
                // a position refers to; the id is kept in WorkContext so a later reload without
                // IsNew scrolls back to it.
                IzdatnicaRow dm = adapter.getItem(position);
                String selectedGuid = dm.getId();
                WorkContext.WorkSelectedGuid = dm.getId();
                mListener.onIzdatnicaSelected(selectedGuid, 1);
                // Highlights the clicked row view; in two-pane mode invalidateLista then redraws
                // every visible row after this handler returns.
                view.setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_blue_light));
                if (isTabletLayer) {
                    invalidateLista();
                }
            }
        });

        // The add button opens the entry dialog through PripremaIzradeNoveIzdatnice, and the
        // filter button below opens the list filter dialog.
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PripremaIzradeNoveIzdatnice();
            }
        });

        FloatingActionButton fabFilter = view.findViewById(R.id.fabfilter);
        fabFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PozoviFilerDialog();
            }
        });

        return view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for database helpers, toasts, intents and starting the sync service in the other
        // methods.
        mcontext = context;

        // The host must implement both callback interfaces; otherwise attaching fails at once with
        // a RuntimeException instead of failing later on a null listener.
        if (context instanceof OnIzdatnicaSelectedListener) {
            mListener = (OnIzdatnicaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onIzdatnicaSelectedListener");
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
        // getView() is non-null here because onCreateView has already returned the view; hiding
        // the keyboard clears input left over from a dialog or search.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        // Each resume reloads the open documents (Tip 1) with IsNew false, so the list scrolls
        // back to the selected row or to the saved scroll position.
        ProvjeriOtvoreneIzdatnice(1, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_izlaz_zahtjevnica_lokalno, menu);

        // The search view takes its searchable configuration from the hosting activity's
        // component; any exception while wiring it is shown as a long toast so the menu still
        // appears.
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        if (null != searchManager) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }
        // Keeps the search field expanded instead of collapsing it to an icon.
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

            case R.id.action_entrysettings:
                Intent settingsEntry = new Intent(mcontext, FilterSettingsActivity.class);
                // The ".entry" suffix selects the settings used by the new-document dialog, the
                // same source string that PripremaIzradeNoveIzdatnice builds, so they stay
                // separate from the list filter settings below.
                settingsEntry.putExtra("filterIZVOR", String.valueOf(FilterAnotation.IZDATNICA) + ".entry");
                startActivity(settingsEntry);
                return true;

            case R.id.action_filtersettings:
                Intent settings = new Intent(mcontext, FilterSettingsActivity.class);
                settings.putExtra("filterIZVOR", String.valueOf(FilterAnotation.IZDATNICA));
                startActivity(settings);
                return true;

            // Each sort item acts only when the order actually changes; the choice is committed
            // synchronously to the NPlusWarehouse preferences, and then the open documents are
            // reloaded whatever status view was shown before.
            case R.id.mnu_izd_sort1:
                if (sortIzdatnica == 2) {
                    sortIzdatnica = 1;
                    SharedPreferences pref = getActivity()
                            .getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("SortIzdatnica", sortIzdatnica);
                    editor.commit();
                    ProvjeriOtvoreneIzdatnice(1, false);
                }
                return true;
            case R.id.mnu_izd_sort2:
                if (sortIzdatnica == 1) {
                    sortIzdatnica = 2;
                    SharedPreferences pref = getActivity()
                            .getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("SortIzdatnica", sortIzdatnica);
                    editor.commit();
                    ProvjeriOtvoreneIzdatnice(1, false);
                }
                return true;
            // Tip 1, 2 and 3 become status sets "1", "2" and "1,2" inside
            // ProvjeriOtvoreneIzdatnice.
            case R.id.mnu_otvoreni_dokum:
                ProvjeriOtvoreneIzdatnice(1, false);
                return true;
            case R.id.mnu_svi_dokum:
                ProvjeriOtvoreneIzdatnice(3, false);
                return true;
            case R.id.mnu_zatvoreni_dokum:
                ProvjeriOtvoreneIzdatnice(2, false);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Narrows the rows through the adapter's Filter as the text changes; the adapter exists
        // only after the first reload, and returning false leaves the SearchView's default
        // handling in place.
        adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because filtering already happens on each text change.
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

    /**
     * Opens the list filter dialog with notAlertDialog set; any dialog tagged "filterdialog" is
     * removed in the same transaction so only one is shown, and the back stack entry lets Back
     * dismiss it.
     */
    private void PozoviFilerDialog() {
        FilterDialogFragment fimfl = new FilterDialogFragment();
        Bundle filter = new Bundle();
        filter.putBoolean("notAlertDialog", true);
        filter.putString("filterIZVOR", String.valueOf(FilterAnotation.IZDATNICA));
        fimfl.setArguments(filter);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        fimfl.show(ft, "filterdialog");
        // Clearing the selected id makes the next reload without IsNew restore the saved scroll
        // position instead of jumping to an older selection.
        WorkContext.WorkSelectedGuid = "";
    }

    @SuppressWarnings("deprecation")
    public void ProvjeriOtvoreneIzdatnice(int Tip, boolean IsNew) {
        int memFirstVisib = -1;
        int memTop = -1;
        // memTop is the first visible child's offset below the list padding, so
        // setSelectionFromTop can restore the exact pixel position; if reading it throws, both
        // stay -1 and no restore happens.
        try {                                                       // zapamti position u listi
            memFirstVisib = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            memTop = (v == null) ? 0 : (v.getTop() - lista.getPaddingTop());
        } catch (Exception ex) {
            //ostalo je vrijednost -1
        }

        stavke = new ArrayList<IzdatnicaRow>();

        String WHEREpoduzece = "";
        String WHEREojedinica = "";
        String WHEREradnik = "";
        String WHEREdatum = "";
        String WHEREdogdjaj = "";

        // A value of 0 or less, or an empty string, adds no condition; each part starts with AND
        // and is appended after the status group.
        if (filterItem.getPoduzece() > 0) {
            WHEREpoduzece = " AND A.poduzece=" + filterItem.getPoduzece() + " ";
        }
        if (filterItem.getOJedinica() > 0) {
            WHEREojedinica = " AND A.org_jedinica=" + filterItem.getOJedinica() + " ";
        }
        if (filterItem.getRadnikSifra() > 0) {
            WHEREradnik = " AND A.radnik=" + filterItem.getRadnikSifra() + " ";
        }
        if (!TextUtils.isEmpty(filterItem.getOdDatuma())) {     // od datuma u filteru postavlja donju graniju vremenskog scope-a
            // Doubling single quotes keeps the value inside the SQL literal, so a'b becomes
            // 'a''b'.
            WHEREdatum = " AND A.datum_dokumenta>='" + filterItem.getOdDatuma().replace("'", "''") + "' ";
        }
        if (!TextUtils.isEmpty(filterItem.getDogadjaji())) {
            // The comma-separated list becomes an IN list, so A,B turns into IN ('A','B'); spaces
            // after commas stay part of each value.
            WHEREdogdjaj = " AND A.dogadjaj IN ('" + filterItem.getDogadjaji().replace("'", "''").replace(",", "','") + "') ";
        }

        // uzima i dokumente s današnjim ili kasnijim datumom
        String WHEREdatumTekuci = "";
        SimpleDateFormat dat_ser = new SimpleDateFormat("yyyy-MM-dd");
        Date danas = new Date();
        // yyyy-MM-dd strings sort the same way as dates, and a stored value with a time of day on
        // today's date still compares >= because it starts with today's date string.
        WHEREdatumTekuci = " OR A.datum_dokumenta>='" + dat_ser.format(danas) + "' ";

        DatabaseHelper db = new DatabaseHelper(mcontext);
        String WHEREtip = "";
        switch (Tip) {
            case 2:                                             // zatvorene
                WHEREtip = "2";
                break;
            case 3:                                             // sve
                WHEREtip = "1,2";
                break;
            default:                                            // otvorene
                WHEREtip = "1";
                break;
        }

        String ODERsort = "";
        switch (sortIzdatnica) {
            case 2:
                ODERsort = " ORDER BY A.datum_dokumenta DESC ";
                break;                                 // 2=sortira po dat_zah desc
            default:
                ODERsort = " ORDER BY A.datum_dokumenta ";
                break;                                 // 1=sortira po dat_zah asc
        }
        try {
            // Rows must have tip_dokumenta 1 and status other than 7, and then match the chosen
            // status set, or have preneseno_na_server 0, or be dated today or later; the filter
            // conditions after the closing parenthesis apply to all three cases.
            Cursor mCursor = db.VratiPodatkeRaw("" +
                    "SELECT A.*, " +
                    "B.naziv AS naziv_poduzece, " +
                    "R.ime AS radnik_ime, " +
                    "R.prezime AS radnik_prezime " +
                    " FROM wm_dokumenti A " +
                    " LEFT JOIN poduzece B ON B.pod_id = A.poduzece " +
                    " LEFT JOIN radnici R ON R.poduzece = A.poduzece AND R.radnik = A.radnik " +
                    " WHERE A.tip_dokumenta=1 AND status_dokumenta<>7 AND ((A.status_dokumenta IN(" + WHEREtip + ")  " +
                    " OR preneseno_na_server= 0) " + WHEREdatumTekuci + ") " +
                    WHEREpoduzece + WHEREojedinica + WHEREradnik + WHEREdatum + WHEREdogdjaj + ODERsort);

            // A row whose columns fail to read is skipped and the remaining rows still load.
            while (mCursor.moveToNext()) {
                try {
                    String id = mCursor.getString(mCursor.getColumnIndexOrThrow("id"));
                    int broj = mCursor.getInt(mCursor.getColumnIndexOrThrow("broj"));
                    int tip_dokumenta = mCursor.getInt(mCursor.getColumnIndexOrThrow("tip_dokumenta"));
                    int status_dokumenta = mCursor.getInt(mCursor.getColumnIndexOrThrow("status_dokumenta"));
                    String napomena = mCursor.getString(mCursor.getColumnIndexOrThrow("napomena"));
                    String datum_dokumenta = mCursor.getString(mCursor.getColumnIndexOrThrow("datum_dokumenta"));
                    String ostalo = mCursor.getString(mCursor.getColumnIndexOrThrow("ostalo"));
                    String korisnik = mCursor.getString(mCursor.getColumnIndexOrThrow("korisnik"));
                    String naziv_poduzece = mCursor.getString(mCursor.getColumnIndexOrThrow("naziv_poduzece"));

                    String radnik_ime = mCursor.getString(mCursor.getColumnIndexOrThrow("radnik_ime"));
                    String radnik_prezime = mCursor.getString(mCursor.getColumnIndexOrThrow("radnik_prezime"));
                    String radnik = "";
                    // The worker name is filled only when both first and last names are present,
                    // so a missing join gives an empty string.
                    if (!TextUtils.isEmpty(radnik_ime) && !TextUtils.isEmpty(radnik_prezime)) {
                        radnik = radnik_ime + " " + radnik_prezime;
                    }

                    stavke.add(new IzdatnicaRow(
                            id
                            , broj
                            , tip_dokumenta
                            , datum_dokumenta
                            , napomena
                            , ostalo
                            , korisnik
                            , status_dokumenta
                            , naziv_poduzece
                            , radnik
                    ));
                } catch (Exception e) {
                    String poruka = e.getMessage();
                }
            }
            mCursor.close();

            // A new adapter on every reload resets the ListView scroll position, which is why the
            // position is saved before the query and restored below.
            adapter = new IzdatnicaArrayAdapter(
                    mcontext
                    , R.layout.izdatnica_row
                    , stavke);
            lista.setAdapter(adapter);

        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // The helper is closed in finally even when the query or the adapter setup failed.
            db.close();
        }
        try {
            // If the query failed, adapter may be null or from an earlier reload; any exception
            // here is swallowed and the list keeps its default position.
            if (IsNew) {
                // With descending sort the newest end is position 0, and with ascending sort it is
                // the last row, for example position 4 of 5 rows.
                scrollListViewToPosition(sortIzdatnica == 2 ? 0 : adapter.getCount() - 1);
            } else {
                // A remembered selection wins over the saved scroll position, and the first row
                // whose id matches ignoring case is chosen.
                if (!TextUtils.isEmpty(WorkContext.WorkSelectedGuid)) {
                    for (int i = 0; i < stavke.size(); i++) {
                        if (stavke.get(i).getId().equalsIgnoreCase(WorkContext.WorkSelectedGuid)) {
                            scrollListViewToPosition(i);
                            break;
                        }
                    }

                } else if (memFirstVisib > -1) {
                    lista.setSelectionFromTop(memFirstVisib, memTop);
                }
            }
        } catch (Exception ex) {
            //ostaje prikaz od 0 elementa liste
        }

    }

    /**
     * Posting to the list's queue lets the redraw run after the current click handling has
     * finished.
     */
    private void invalidateLista() {
        lista.post(new Runnable() {
            @Override
            public void run() {
                lista.invalidateViews();
            }
        });
    }

    /**
     * Posting delays the selection until the ListView has handled the adapter that was just set.
     */
    private void scrollListViewToPosition(final int pos) {
        lista.post(new Runnable() {
            @Override
            public void run() {
                lista.setSelection(pos);
            }
        });
    }

    /**
     * Inserts a new open document built from filterNew, starts a sync and reloads the list; the
     * result is false only when the insert step threw, and the sync and the reload run in either
     * case.
     */
    public boolean IzradaLokalneIzdatnice(FilterItem filterNew) {
        boolean uspjesno = true;

        // A null note is stored as an empty string.
        String pubNapomenaTekst = filterNew.getTraziTekst();
        if (pubNapomenaTekst == null) {
            pubNapomenaTekst = "";
        }

        // A company or unit code of 0 falls back to funkcije.pubPoduzece and funkcije.pubOJ; a
        // worker code of 0 is stored as "0".
        int pubPoduzece = filterNew.getPoduzece();
        if (pubPoduzece == 0) {
            pubPoduzece = funkcije.pubPoduzece;
        }
        int pubOjedinica = filterNew.getOJedinica();
        if (pubOjedinica == 0) {
            pubOjedinica = funkcije.pubOJ;
        }
        int pubRadnikSifra = filterNew.getRadnikSifra();
        String pubMjestoTroska = filterNew.getMjestoTroska();
        String pubPoziacijaTroska = filterNew.getPozicijaTroska();
        String pubUlazSkladiste = filterNew.getUlazSkladiste();
        String pubIzlazSkladiste = filterNew.getSkladista();
        String pubDatumIzrade = filterNew.getOdDatuma();
        String pubDogadjaji = filterNew.getDogadjaji();

        DatabaseHelper db = new DatabaseHelper(mcontext);
        // A random UUID becomes the document id, the same id that clicks and PromjenaDokumenta
        // match on.
        String IDCursora = UUID.randomUUID().toString();
        try {
            SimpleDateFormat dat_ser = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date danas = new Date();
            String datumIzrade = "";
            // A date from the filter is stored exactly as given; otherwise the current time is
            // used in yyyy-MM-dd HH:mm form.
            if (TextUtils.isEmpty(pubDatumIzrade)) {
                datumIzrade = dat_ser.format(danas);
            } else {
                datumIzrade = pubDatumIzrade;
            }

            // The new number is one more than the highest broj over all tip_dokumenta 1 rows,
            // whatever their status; with no such rows MAX returns a single row holding NULL.
            Cursor cursor = db.VratiPodatkeRaw("SELECT MAX(broj) AS broj FROM wm_dokumenti " +
                    "WHERE tip_dokumenta = 1 " +
                    "  ");
            int najveciBroj = 0;
            if (cursor != null) {
                cursor.moveToFirst();
                najveciBroj = cursor.getInt(cursor
                        .getColumnIndexOrThrow("broj"));
                cursor.close();
            }

            // Each value sits at the same index as its column name, so adding or removing a column
            // means editing both arrays in step; radnik_poduzece takes the same company code as
            // poduzece.
            db.ZapisiPodatke("wm_dokumenti",
                    new String[]{"id",
                            "broj",
                            "tip_dokumenta",
                            "status_dokumenta",
                            "napomena",
                            "datum_dokumenta",
                            "ostalo",
                            "korisnik",
                            "dat_uno",
                            "poduzece",
                            "org_jedinica",
                            "radnik_poduzece",
                            "radnik",
                            "mjtroska",
                            "poztroska",
                            "dogadjaj",
                            "ulazno_skladiste",
                            "izlazno_skladiste"
                    },
                    new String[]{IDCursora,
                            String.valueOf(najveciBroj + 1),                // broj
                            "1",                // tip_dokumenta
                            "1",                // otvoreni dokument
                            pubNapomenaTekst,           // napomena
                            datumIzrade,              // datum_dokumenta
                            "", // ostalo
                            funkcije.pubKorisnik,
                            dat_ser.format(danas),                               // dat_uno
                            String.valueOf(pubPoduzece),            // poduzece
                            String.valueOf(pubOjedinica),           // org_jedinica
                            String.valueOf(pubPoduzece),            // radnik_poduzece
                            String.valueOf(pubRadnikSifra),         // radnik
                            pubMjestoTroska,                    // mjtroska
                            pubPoziacijaTroska,                 // poztroska
                            pubDogadjaji,                         // dogadjaj
                            pubUlazSkladiste,                       // ulazno_skladiste
                            pubIzlazSkladiste                       // izlazno_skladiste
                    });

        } catch (Exception e) {
            // Failure shows the exception as a long toast and makes the method return false.
            uspjesno = false;
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }


        // The Messenger wraps a SyncMessageHandler bound to this fragment, so messages from
        // SyncIntentService arrive in onReceiveResult; the IZDATNICESYNC action tells the service
        // which sync to run.
        Intent SYNCintent = new Intent(mcontext, SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(IzdatniceListFragment.this);
        SYNCintent.putExtra("handler", new Messenger(handler));
        SYNCintent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
        mcontext.startService(SYNCintent);

        // Clears the selection so the reload with IsNew scrolls to the newest end of the list and
        // not to an older selection.
        WorkContext.WorkSelectedGuid = "";
        // The reload always lists open documents (Tip 1), even if closed or all documents were
        // shown before.
        ProvjeriOtvoreneIzdatnice(1, true);

        return uspjesno;
    }

    /**
     * Copies the list filter's positive company and unit codes into the current user's parameters
     * under the entry source, so the entry dialog opens with them; WorkContext.workKorisnik must
     * be set whenever either code is positive.
     */
    private void PripremaIzradeNoveIzdatnice() {
        String pubIZVOR = String.valueOf(FilterAnotation.IZDATNICA);
        String FilterIZVOR = pubIZVOR + ".entry";

        if (filterItem.getPoduzece() > 0) {
            ParameterUtils dropPR = new ParameterUtils(mcontext);
            dropPR.saveParametar("filter_default_poduzece",
                    FilterIZVOR,
                    String.valueOf(filterItem.getPoduzece()),
                    WorkContext.workKorisnik.getSifra());
        }

        if (filterItem.getOJedinica() > 0) {
            ParameterUtils dropPOJ = new ParameterUtils(mcontext);
            dropPOJ.saveParametar("filter_default_ojedinica",
                    FilterIZVOR,
                    String.valueOf(filterItem.getOJedinica()),
                    WorkContext.workKorisnik.getSifra());
        }

        // Uses the same "filterdialog" tag as the list filter dialog, so opening one replaces the
        // other.
        FilterDialogFragment fimfl = new FilterDialogFragment();
        Bundle filter = new Bundle();
        filter.putString("filterIZVOR", FilterIZVOR);
        filter.putBoolean("filterKaoEntry", true);
        fimfl.setArguments(filter);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        fimfl.show(ft, "filterdialog");

    }

    /**
     * Refreshes one document from the database into the matching element of stavke and refills the
     * adapter, keeping the list and scroll position; it needs stavke and adapter from an earlier
     * reload.
     */
    public void PromjenaDokumenta(String dokument_ID) {

        DatabaseHelper db = new DatabaseHelper(mcontext);

        try {
            // Here the worker join uses A.radnik_poduzece, while the list query joins on
            // A.poduzece; IzradaLokalneIzdatnice writes the same company code to both.
            Cursor mCursor = db.VratiPodatkeRaw("SELECT A.*, " +
                    "B.naziv AS naziv_poduzece, " +
                    "R.ime AS radnik_ime, " +
                    "R.prezime AS radnik_prezime " +
                    " FROM wm_dokumenti A " +
                    " LEFT JOIN poduzece B ON B.pod_id = A.poduzece " +
                    " LEFT JOIN radnici R ON R.poduzece = A.radnik_poduzece AND R.radnik = A.radnik" +
                    " WHERE A.id='" + String.valueOf(dokument_ID).replace("'", "''") + "'; ");

            while (mCursor.moveToNext()) {
                try {
                    int status_dokumenta = mCursor.getInt(mCursor.getColumnIndexOrThrow("status_dokumenta"));
                    String napomena = mCursor.getString(mCursor.getColumnIndexOrThrow("napomena"));
                    String datum_dokumenta = mCursor.getString(mCursor.getColumnIndexOrThrow("datum_dokumenta"));
                    String ostalo = mCursor.getString(mCursor.getColumnIndexOrThrow("ostalo"));
                    String naziv_poduzece = mCursor.getString(mCursor.getColumnIndexOrThrow("naziv_poduzece"));

                    String radnik_ime = mCursor.getString(mCursor.getColumnIndexOrThrow("radnik_ime"));
                    String radnik_prezime = mCursor.getString(mCursor.getColumnIndexOrThrow("radnik_prezime"));
                    String radnik = "";
                    if (!TextUtils.isEmpty(radnik_ime) && !TextUtils.isEmpty(radnik_prezime)) {
                        radnik = radnik_ime + " " + radnik_prezime;
                    }

                    // promjena dokumenta

                    for (IzdatnicaRow dok : stavke) {
                        // Every element whose id matches ignoring case is updated; broj, tip and
                        // korisnik keep their loaded values, and an id missing from stavke changes
                        // nothing.
                        if (dok.getId().equalsIgnoreCase(dokument_ID)) {
                            dok.setPoduzece(naziv_poduzece);
                            dok.setRadnik(radnik);
                            dok.setDatum(datum_dokumenta);
                            dok.setNapomena(napomena);
                            dok.setOstalo(ostalo);
                            dok.setStatus_izd(status_dokumenta);
                        }
                    }
                } catch (Exception e) {
                    String poruka = e.getMessage();
                }
            }
            mCursor.close();

        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }

        // Runs even when the query failed or found no row, so the adapter is refilled from stavke
        // as it stands.
        adapter.refill(stavke);
    }

    @Override
    public void onReceiveResult(Message message) {
        String test = message.obj.toString();
        Toast.makeText(mcontext, test, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes a selection on to the host only when a listener is attached.
     */
    public void onIzdatnicaSelected(String dokumentID, int TipDokumenta) {
        if (null != mListener) {
            mListener.onIzdatnicaSelected(dokumentID, TipDokumenta);
        }
    }

    /**
     * Passes a refresh request on to the host only when a listener is attached.
     */
    public void onRefreshList() {
        if (null != refreshListener) {
            refreshListener.onRefreshList();
        }
    }


    /**
     * Implemented by the host activity; row clicks in this fragment always pass TipDokumenta 1.
     */
    public interface OnIzdatnicaSelectedListener {
        void onIzdatnicaSelected(String dokumentID, int TipDokumenta);
    }

    /**
     * Implemented by the host activity, which onAttach requires; onRefreshList calls it.
     */
    public interface OnRefreshListener {
        void onRefreshList();
    }
}
