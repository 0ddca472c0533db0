/*
 * Lists the local wm_dokumenti records of document type 41 in a ListView, filtered by the
 * FilterItem passed in the fragment arguments and by status, and sorted by document date. Tapping
 * a row highlights it and hands its id to the host activity through OnDokumentSelectedListener.
 * The add button opens a filter dialog in entry mode, and IzradaDokumentaZamjeneSpremnika inserts
 * a new document with the next free number, starts the sync service and reloads the list.
 * ProvjeriOtvoreneDokumente replaces stavke and the adapter on every load, and PromjenaDokumenta
 * patches rows of that same list in place, so a load must come first.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

public class ZamjenaSpremnikaListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {

    /**
     * Set in onAttach, so it is only valid while the fragment is attached; all database helpers,
     * toasts and intents here use it.
     */
    Context mcontext;
    /**
     * Bundle key under which newInstance stores the FilterItem and onCreate reads it back.
     */
    private static final String FILTER_ITEM = "filter_item";
    FilterItem filterItem;
    ListView lista;
    ArrayList<IzdatnicaRow> stavke;
    IzdatnicaArrayAdapter adapter;
    /**
     * Date sort order used by ProvjeriOtvoreneDokumente: 1 sorts ascending, 2 sorts descending.
     */
    int sortIzdatnica = 1;
    /**
     * Row currently drawn with the selection colour, so the next click can reset it to the normal
     * background.
     */
    View lastClickedView;

    private OnDokumentSelectedListener mListener;
    private OnRefreshListener refreshListener;

    public ZamjenaSpremnikaListFragment() {
        // Required empty public constructor
    }

    /**
     * Factory to use instead of the constructor: FilterItem is serializable, so it travels in the
     * arguments Bundle and is read back in onCreate.
     */
    public static ZamjenaSpremnikaListFragment newInstance(FilterItem pFilterItem) {
        ZamjenaSpremnikaListFragment fragment = new ZamjenaSpremnikaListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, pFilterItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filterItem = (FilterItem)getArguments().getSerializable(FILTER_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zamjena_spremnika_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // Item clicks read the document id from the row's hidden id column rather than from
        // stavke, and always report menu position 1.
        lista = view.findViewById(R.id.listZamjenaSpremnika);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView txtIzdatnica = view.findViewById(R.id.colIzdatnicaId);
                String izdatnicaId = txtIzdatnica.getText().toString();
                mListener.onDokumentSelected(izdatnicaId, 1);

                if (lastClickedView != null) {
                    lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.background_light));
                }
                lastClickedView = view;
                lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_blue_light));

            }
        });

        // The add button does not create a document directly; it opens the entry dialog prepared
        // by PripremaIzradeNovogDokumenta.
        FloatingActionButton fabadd = view.findViewById(R.id.fab);
        fabadd.setImageResource(R.drawable.ic_add_white_24dp);
        fabadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PripremaIzradeNovogDokumenta();
            }
        });

        FloatingActionButton fabfilter = view.findViewById(R.id.fabfilter);
        fabfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PozoviFilerDialog();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;

        // The host activity must implement both callback interfaces; if it implements either one
        // without the other, attaching fails at once with a RuntimeException.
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

        // Hides any open soft keyboard, then reloads the open documents (status 1) on every
        // resume, so returning from a detail or settings screen shows fresh data.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        ProvjeriOtvoreneDokumente(1);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_izlaz_zahtjevnica_lokalno, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_item_search);

        SearchView searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // Failures while binding the searchable configuration are shown as a toast instead of
        // crashing menu creation; the search field is then shown expanded rather than as an icon.
        if (null!=searchManager ) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);

            } catch (Exception e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }

        }
        if (searchView != null) {
            searchView.setIconifiedByDefault(false);
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filtersettings:
                Intent intentfilter = new Intent(mcontext, FilterSettingsActivity.class);
                // The filter settings screen is keyed by the ZAMJSPREMNIKA source; the entry
                // variant below appends ".entry", the same key PripremaIzradeNovogDokumenta uses
                // for new documents.
                intentfilter.putExtra("filterIZVOR", String.valueOf(FilterAnotation.ZAMJSPREMNIKA));
                startActivity(intentfilter);
                return true;
            case R.id.action_entrysettings:
                Intent intent = new Intent(mcontext, FilterSettingsActivity.class);
                intent.putExtra("filterIZVOR", String.valueOf(FilterAnotation.ZAMJSPREMNIKA) + ".entry");
                startActivity(intent);
                return true;
            case R.id.mnu_otvoreni_dokum:
                ProvjeriOtvoreneDokumente(1);
                return true;
            case R.id.mnu_zatvoreni_dokum:
                ProvjeriOtvoreneDokumente(2);
                return true;
            case R.id.mnu_svi_dokum:
                ProvjeriOtvoreneDokumente(3);
                return true;
            // A sort choice is stored under SortIzdatnica in the NPlusWarehouse preferences and
            // reloads the list only when the order actually changes. The reload always shows open
            // documents (status 1), whatever status was shown before.
            case R.id.mnu_izd_sort1:
                if (sortIzdatnica==2) {
                    sortIzdatnica=1;

                    SharedPreferences sharedSettings = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putInt("SortIzdatnica", 1);
                    editor.commit();

                    ProvjeriOtvoreneDokumente(1);
                }
                return true;
            case R.id.mnu_izd_sort2:
                if (sortIzdatnica==1) {
                    sortIzdatnica=2;

                    SharedPreferences sharedSettings = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedSettings.edit();
                    editor.putInt("SortIzdatnica", 2);
                    editor.commit();

                    ProvjeriOtvoreneDokumente(1);
                }
                return true;
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the list filter dialog under the tag "filterdialog". Any fragment already under that
     * tag is removed in the same transaction, so only one remains, and the back-stack entry lets
     * Back dismiss it.
     */
    private void PozoviFilerDialog() {
        FilterDialogFragment filterDialogFragment;
        filterDialogFragment = new FilterDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("notAlertDialog", true);
        args.putString("filterIZVOR", String.valueOf(FilterAnotation.ZAMJSPREMNIKA));
        filterDialogFragment.setArguments(args);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("filterdialog");
        if (null!=prev) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        filterDialogFragment.show(transaction, "filterdialog");
    }

    /**
     * Rebuilds the list from the database for a status choice. 1 loads status 1, 2 loads status 2,
     * 3 loads both, and any other value falls back to status 1.
     */
    private void ProvjeriOtvoreneDokumente(int pStatus) {
        String sSortString = "";
        String sPoduzece = "";

        // Saves the scroll position before the adapter is replaced. For example, first visible
        // position 5 with its top at 20 px and list padding 8 gives index 5 and top 12, which
        // setSelectionFromTop restores after loading. If reading fails, index stays -1 and the
        // restore is skipped.
        int index = -1, top = 0;
        try {
            index = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            top = (v == null) ? 0 : v.getTop() - lista.getPaddingTop();
        }catch (Exception e){
            top = -1;
        }

        stavke = new ArrayList<>();

        DatabaseHelper db = new DatabaseHelper(mcontext);

        String sSQLDocType = "1";
        if (pStatus==2) {
            sSQLDocType = "2";
        }else if (pStatus==3) {
            sSQLDocType = "1,2";
        }
        // Each filter clause is added only when its value is set: ids greater than zero and a
        // non-empty start date. The date is quoted with embedded single quotes doubled. filterItem
        // must be non-null here.
        if (filterItem.getPoduzece() > 0) {
            sPoduzece = " AND A.poduzece=" + filterItem.getPoduzece() + " ";
        }
        if (filterItem.getOJedinica() > 0) {
            sPoduzece += " AND A.org_jedinica=" + filterItem.getOJedinica() + " ";
        }
        if (filterItem.getRadnikSifra() > 0) {
            sPoduzece += " AND A.radnik=" + filterItem.getRadnikSifra() + " ";
        }
        if (!TextUtils.isEmpty(filterItem.getOdDatuma()))
        {
            sPoduzece += " AND A.datum_dokumenta>='" +  filterItem.getOdDatuma().replace("'", "''") +"' ";
        }


        if (sortIzdatnica==2) {
            sSortString = " ORDER BY A.datum_dokumenta DESC ";
        }else {
            sSortString = " ORDER BY A.datum_dokumenta ";
        }

        try{
            Cursor cursor = db.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A WHERE tip_dokumenta=41 AND status_dokumenta IN("+ sSQLDocType + ") " + sPoduzece + sSortString) ;
            // A row whose columns cannot be read is skipped, and the rest are still listed.
            while (cursor.moveToNext()) {
                String dokumentId;
                int broj;
                int tipDokumenta;
                int statusDokumenta;
                String napomena;
                String datum;
                String ostalo;
                String korisnik;

                try {
                    dokumentId = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    broj = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                    tipDokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("tip_dokumenta"));
                    statusDokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("status_dokumenta"));
                    napomena = cursor.getString(cursor.getColumnIndexOrThrow("napomena"));
                    datum = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"));
                    ostalo = cursor.getString(cursor.getColumnIndexOrThrow("ostalo"));
                    korisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));

                    IzdatnicaRow u = new IzdatnicaRow(dokumentId, broj, tipDokumenta, datum, napomena, ostalo, korisnik, statusDokumenta, "","");
                    stavke.add(u);

                } catch (Exception e){
                    String sError = e.getMessage();
                }
            }
            cursor.close();

            // A new adapter over the new stavke list is set each time, which resets the list's
            // scroll position; hence the restore below.
            adapter = new IzdatnicaArrayAdapter(mcontext, R.layout.izdatnica_row, stavke);
            lista.setAdapter(adapter);

        }catch(Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        }finally {
            db.close();
        }

        if (index>-1) {
            try {
                lista.setSelectionFromTop(index, top);
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Inserts a new open (status 1) document of type 41 from the values entered in the entry
     * dialog. It then starts a sync and reloads the open list, returning true only if the insert
     * ran without an exception.
     */
    public boolean IzradaDokumentaZamjeneSpremnika(FilterItem pFI) {
        int novibroj = 0;
        boolean vratiovo = false;

        String filter_napomena = pFI.getTraziTekst();
        if (filter_napomena == null)
            filter_napomena = "";

        // Zero company or unit ids fall back to funkcije.pubPoduzece and funkcije.pubOJ; a null
        // note becomes an empty string.
        int filter_poduzece = pFI.getPoduzece();
        if (filter_poduzece == 0)
            filter_poduzece= funkcije.pubPoduzece;

        int filter_oj = pFI.getOJedinica();
        if (filter_oj == 0)
            filter_oj = funkcije.pubOJ;

        int filter_menzaid = pFI.getRadnikSifra();
        String filter_mjtroska = pFI.getMjestoTroska();
        String filter_poztroska = pFI.getPozicijaTroska();

        String filter_datum = pFI.getOdDatuma();
        String filter_dogadjaji = pFI.getDogadjaji();

        DatabaseHelper DBA = new DatabaseHelper(mcontext);
        try {
            SimpleDateFormat formatiranoVrijemeDatum = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date datum = new Date();
            // With no date entered, the document date is the current time in yyyy-MM-dd HH:mm, the
            // same format used for dat_uno.
            if (TextUtils.isEmpty(filter_datum)) {
                filter_datum = formatiranoVrijemeDatum.format(datum);
            }

            // The next number is the highest existing type-41 number plus one. For example, a
            // maximum of 17 gives 18. With no type-41 rows, MAX is NULL, getInt reads it as 0, and
            // the first number is 1.
            Cursor cursor = DBA.VratiPodatkeRaw("SELECT MAX(broj) AS broj FROM wm_dokumenti WHERE tip_dokumenta = 41   ");

            if (null!=cursor) {
                cursor.moveToFirst();
                novibroj = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                cursor.close();
            }

            novibroj++;

            // A random UUID is used as the id, so it does not depend on the number sequence.
            String sDokumentId = UUID.randomUUID().toString();

            String insSQL = "wm_dokumenti";
            String insPolja[] = new String[]{"id", "broj", "tip_dokumenta", "status_dokumenta", "napomena",
                    "datum_dokumenta", "ostalo", "korisnik", "dat_uno", "poduzece", "org_jedinica", "radnik_poduzece",
                    "radnik", "mjtroska", "poztroska", "dogadjaj"};

            // Values line up by position with insPolja. The resolved company id is written to both
            // poduzece and radnik_poduzece, and the filter's worker code goes to radnik.
            String insVrijednostPolja[] = new String[]{sDokumentId, String.valueOf(novibroj), "41", "1", filter_napomena, filter_datum, "", funkcije.pubKorisnik, formatiranoVrijemeDatum.format(datum),
                    String.valueOf(filter_poduzece), String.valueOf(filter_oj), String.valueOf(filter_poduzece), String.valueOf(filter_menzaid), filter_mjtroska, filter_poztroska, filter_dogadjaji};
            DBA.ZapisiPodatke(insSQL, insPolja, insVrijednostPolja);

            vratiovo = true;

        }catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        }finally {
            DBA.close();
            Toast.makeText(mcontext, "Novi dokument za zamjenu je kreiran!", Toast.LENGTH_SHORT).show();
        }

        // Sync replies come back through a Messenger wrapping a SyncMessageHandler bound to this
        // fragment, and are delivered to onReceiveResult.
        Intent mIntent = new Intent(mcontext, SyncIntentService.class);
        SyncMessageHandler mHandler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(mHandler);
        mIntent.putExtra("handler", messenger);
        mIntent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
        mcontext.startService(mIntent);

        ProvjeriOtvoreneDokumente(1);

        return vratiovo;
    }

    /**
     * Before opening the entry dialog, stores the list filter's company and unit (when greater
     * than zero) as default parameters for the ".entry" source and the current user. The dialog is
     * opened with that same source key and the entry flag, using the same single-dialog tag
     * handling as PozoviFilerDialog.
     */
    private void PripremaIzradeNovogDokumenta() {

        String TIP_REZANJA = String.valueOf(FilterAnotation.ZAMJSPREMNIKA) + ".entry";
        if (filterItem.getPoduzece() > 0) {
            new ParameterUtils(mcontext).saveParametar("filter_default_poduzece", TIP_REZANJA, String.valueOf(filterItem.getPoduzece()), WorkContext.workKorisnik.getSifra());
        }
        if (filterItem.getOJedinica() > 0) {
            new ParameterUtils(mcontext).saveParametar("filter_default_ojedinica", TIP_REZANJA, String.valueOf(filterItem.getOJedinica()), WorkContext.workKorisnik.getSifra());
        }
        FilterDialogFragment filterDialogFragment;
        filterDialogFragment = new FilterDialogFragment();

        Bundle args = new Bundle();
        args.putString("filterIZVOR", TIP_REZANJA);
        args.putBoolean("filterKaoEntry", true);
        filterDialogFragment.setArguments(args);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("filterdialog");
        if (null!=prev) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        filterDialogFragment.show(transaction, "filterdialog");
    }

    /**
     * Refreshes one already-listed document from the database, including its joined company name
     * and worker name, and copies the values into the matching rows of stavke.
     */
    public void PromjenaDokumenta(String pDokumentId) {

        DatabaseHelper db = new DatabaseHelper(mcontext);
        try{
            Cursor cursor = db.VratiPodatkeRaw("SELECT A.*, B.naziv AS naziv_poduzece, R.ime AS radnik_ime, R.prezime AS radnik_prezime  FROM wm_dokumenti A LEFT JOIN poduzece B ON B.pod_id = A.poduzece " +
                    "LEFT JOIN radnici R ON R.poduzece = A.radnik_poduzece AND R.radnik = A.radnik " +
                    "WHERE A.id='" + String.valueOf(pDokumentId).replace("'", "''") + "'; ");
            while (cursor.moveToNext()) {
                int statusDokumenta;
                String napomena;
                String datum;
                String poduzeceNaziv;
                String radnik_ime;
                String radnik_prezime;
                String sRadnik = "";


                try {
                    statusDokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("status_dokumenta"));
                    napomena = cursor.getString(cursor.getColumnIndexOrThrow("napomena"));
                    datum = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"));
                    poduzeceNaziv = cursor.getString(cursor.getColumnIndexOrThrow("naziv_poduzece"));
                    radnik_ime = cursor.getString(cursor.getColumnIndexOrThrow("radnik_ime"));
                    radnik_prezime = cursor.getString(cursor.getColumnIndexOrThrow("radnik_prezime"));

                    // The worker is shown only when both first and last name are present;
                    // otherwise the row's worker is set to an empty string.
                    if (!TextUtils.isEmpty(radnik_ime) && !TextUtils.isEmpty(radnik_prezime))
                        sRadnik = radnik_ime + " " + radnik_prezime;

                    for (IzdatnicaRow row : stavke) {
                        // Ids are compared case-insensitively; every matching row is updated.
                        if (row.getId().equalsIgnoreCase(pDokumentId)) {
                            row.setPoduzece(poduzeceNaziv);
                            row.setRadnik(sRadnik);
                            row.setDatum(datum);
                            row.setNapomena(napomena);
                            row.setStatus_izd(statusDokumenta);
                        }
                    }

                } catch (Exception e) {
                    String sError = e.getMessage();
                }
            }
            cursor.close();
        }catch(Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        }finally {
            db.close();
        }
        // adapter must already exist, so a list load must have run before this is called.
        adapter.refill(stavke);
    }

    @Override
    public void onReceiveResult(Message message) {
        // Whatever object the sync handler sends is shown as a short toast of its string form.
        String sOdgovor = message.obj.toString();
        Toast toast = Toast.makeText(mcontext, sOdgovor, Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Forwards a selection to the host activity; the null check matters only after detachment,
     * since onAttach guarantees the listener otherwise.
     */
    public void onDokumentSelected(String pZahtjevnicaId, int pPozicijaIzbornika) {
        if (mListener != null) {
            mListener.onDokumentSelected(pZahtjevnicaId, pPozicijaIzbornika);
        }
    }

    public void onRefreshList() {
        if (refreshListener != null) {
            refreshListener.onRefreshList();
        }
    }


    /**
     * Returning false from these search callbacks leaves SearchView's default handling in place,
     * such as launching the search intent on submit or on suggestion click.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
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

    /**
     * Must be implemented by the host activity; it receives the selected document id and a menu
     * position (the list itself always passes 1).
     */
    public interface OnDokumentSelectedListener {
        void onDokumentSelected(String pZahtjevnicaId, int pPosition);
    }

    /**
     * Must be implemented by the host activity; onRefreshList forwards to it.
     */
    public interface OnRefreshListener {
        void onRefreshList();
    }

}
