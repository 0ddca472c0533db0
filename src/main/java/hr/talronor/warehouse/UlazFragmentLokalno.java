/*
 * Fragment that lists local documents of tip_dokumenta 15 from the wm_dokumenti table, opens a
 * tapped one in PrimkaUnosLokalno, and creates new ones. ProvjeriOtvorenePrimke rebuilds the list
 * on every resume and after each menu choice. It filters by status and orders by document date,
 * ascending or descending as sortPrimka says, and it keeps the scroll position. The floating
 * button opens a note dialog whose confirm button calls IzradaLokalnePrimke, which inserts the
 * record, starts the sync service and reloads the list. Text typed into the menu's SearchView is
 * passed to the adapter's filter.
 */
package hr.talronor.warehouse;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UlazFragmentLokalno#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UlazFragmentLokalno extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {
    /**
     * Rows built by the last ProvjeriOtvorenePrimke call; each call replaces it with a new list.
     */
    ArrayList<IzdatnicaRow> stavke;
    ListView lista;
    SearchView searchView;
    /**
     * Adapter over stavke, created again on each reload; the search callbacks filter whichever
     * instance is current.
     */
    IzdatnicaArrayAdapter adapter;
    /**
     * Cleared each time the note dialog opens; IzradaLokalnePrimke uses its own local rez instead.
     */
    String rez = "";
    /**
     * 1 sorts by document date ascending and 2 descending. The sort menu items switch it and write
     * it to the SortPrimka preference.
     */
    int sortPrimka = 1;
    boolean trazimprimku = false;
    String dodatuma = "2018-6-1";
    int sortIzdatnica = 1;
    /**
     * Status of the last reload, reused when the sort order changes: 1 selects status_dokumenta 1,
     * 2 selects 2, and 3 selects both.
     */
    int statusPrimka = 1;
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Static context shared by all instances, set in newInstance and again in onAttach. Database
     * helpers, intents, dialogs and toasts here use it.
     */
    private static Context mcontext;

    public UlazFragmentLokalno() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment UlazFragmentLokalno.
     */
    public static UlazFragmentLokalno newInstance(int sectionNumber, Context context) {
        // Stores the section number in the arguments bundle and the given context in the static
        // mcontext.
        UlazFragmentLokalno fragment = new UlazFragmentLokalno();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        mcontext = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ulaz_fragment_lokalno, container, false);
        setHasOptionsMenu(true);
        lista = view.findViewById(R.id.listPrimkeLokalno);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The document id is read from the tapped row's colIzdatnicaId text rather than
                // from the adapter, and is sent as the "primka" extra.
                String kljucstavka = ((TextView) view.findViewById(R.id.colIzdatnicaId)).getText().toString();
                Intent intent2 = new Intent(mcontext, PrimkaUnosLokalno.class);
                intent2.putExtra("primka", kljucstavka);

                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running PrimkaUnosLokalno
                // forward instead of starting a second one.
                intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // When the user comes back, onResume reloads the list.
                startActivityForResult(intent2, 7);
            }
        });
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PripremaIzradeNoveIzdatnice();
            }
        });


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads with status 1, so a status chosen from the menu is replaced after
        // leaving and returning.
        ProvjeriOtvorenePrimke(1);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Removes any items already in the menu, so only the items from menu_primka_odabir remain.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_primka_odabir, menu);
        MenuItem findItem = menu.findItem(R.id.menu_item_search);
        SearchView searchView = (SearchView) findItem.getActionView();
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (null != searchManager) {
            // An error while attaching searchable info or the listeners is shown as a toast, and
            // menu creation carries on.
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
        if (null != searchView)
            searchView.setIconifiedByDefault(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            case R.id.mnu_izd_sort1:
                // Only a change of direction writes the preference and reloads; picking the order
                // already in use does nothing.
                if (sortPrimka == 2) {
                    sortPrimka = 1;
                    SharedPreferences prefs = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("SortPrimka", 1);
                    // commit writes the preference synchronously before the list reloads.
                    edit.commit();
                    ProvjeriOtvorenePrimke(statusPrimka);
                }
                return true;
            case R.id.mnu_izd_sort2:
                if (sortPrimka == 1) {
                    sortPrimka = 2;
                    SharedPreferences prefs = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("SortPrimka", 2);
                    edit.commit();
                    ProvjeriOtvorenePrimke(statusPrimka);
                }
                return true;
            // Status choices map to 1, 3 (both) and 2. Each reload also stores the choice in
            // statusPrimka.
            case R.id.mnu_otvorene_primke:
                ProvjeriOtvorenePrimke(1);
                return true;
            case R.id.mnu_sve_primke:
                ProvjeriOtvorenePrimke(3);
                return true;
            case R.id.mnu_zatvorene_primke:
                ProvjeriOtvorenePrimke(2);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void ProvjeriOtvorenePrimke(int status) {
        statusPrimka = status;

        // The scroll position is read before the adapter is replaced. index is the first visible
        // row, and top is that row's offset below the list padding. For example, a row scrolled
        // 30px out of view with 8px of padding gives top -38.
        int index = -1;
        int top = -1;
        try {
            index = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            top = (v == null) ? 0 : (v.getTop() - lista.getPaddingTop());
        } catch (Exception ex) {
            top = -1;

        }

        stavke = new ArrayList<IzdatnicaRow>();

        DatabaseHelper helper;
        helper = new DatabaseHelper(mcontext);
        // The status becomes the SQL IN list: 1 gives IN(1), 2 gives IN(2) and 3 gives IN(1,2).
        // Any other status falls back to IN(1).
        String whereuvjet = "1";
        if (status == 2) whereuvjet = "2";
        if (status == 3) whereuvjet = "1,2";

        String sortupit = " ORDER BY A.datum_dokumenta ";
        if (sortPrimka == 2)
            sortupit = " ORDER BY A.datum_dokumenta DESC ";

        try {
            // Only tip_dokumenta 15 rows are read, and the sort clause is appended after the
            // WHERE.
            String sql = "SELECT * FROM wm_dokumenti A WHERE tip_dokumenta=15 AND status_dokumenta IN(" + whereuvjet + ") " + sortupit;
            Cursor cur = helper.VratiPodatkeRaw(sql);
            while (cur.moveToNext()) {
                // A row whose column read throws is skipped, so one bad record does not stop the
                // rest of the list from loading.
                try {
                    String id = cur.getString(cur.getColumnIndexOrThrow("id"));
                    int broj = cur.getInt(cur.getColumnIndexOrThrow("broj"));
                    int tip = cur.getInt(cur.getColumnIndexOrThrow("tip_dokumenta"));
                    int status_dokumenta = cur.getInt(cur.getColumnIndexOrThrow("status_dokumenta"));
                    String napomena = cur.getString(cur.getColumnIndexOrThrow("napomena"));
                    String datum_dokumenta = cur.getString(cur.getColumnIndexOrThrow("datum_dokumenta"));
                    String ostalo = cur.getString(cur.getColumnIndexOrThrow("ostalo"));
                    String korisnik = cur.getString(cur.getColumnIndexOrThrow("korisnik"));
                    IzdatnicaRow custom = new IzdatnicaRow(id, broj, tip, datum_dokumenta, napomena, ostalo, korisnik, status_dokumenta,"","");

                    stavke.add(custom);
                } catch (Exception e) {
                    String a = e.getMessage();
                }

            }
            cur.close();
            // Setting a new adapter resets the scroll, which is why the saved position is restored
            // below.
            adapter = new IzdatnicaArrayAdapter(mcontext, R.layout.izdatnica_row, stavke);
            lista.setAdapter(adapter);

        } catch (Exception e) {
            // A failure in the query or adapter setup is shown as a toast, and the helper is
            // closed either way.
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            helper.close();
        }

        // setSelectionFromTop places row index at offset top from the list's top edge, returning
        // the user to where they were.
        if (index > -1) {
            try {
                lista.setSelectionFromTop(index, top);
            } catch (Exception ex) {
            }
        }

    }


    /**
     * Inserts a document of type 15 with status 1, numbered one past the current highest broj; for
     * example, a highest broj of 41 gives 42. It returns true only if the insert did not throw.
     */
    private boolean IzradaLokalnePrimke(String napomena) {
        boolean rez = false;
        String text = napomena;
        DatabaseHelper helper;
        // A null note is stored as an empty string.
        if (text == null) {
            text = "";
        }
        helper = new DatabaseHelper(mcontext);
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date datum = new Date();
            String id = "";
            int posljednji = 0;
            Cursor c = helper.VratiPodatkeRaw("SELECT MAX(broj) AS broj FROM wm_dokumenti WHERE tip_dokumenta = 15   ");
            if (c != null) {
                c.moveToFirst();
                posljednji = c.getInt(c.getColumnIndexOrThrow("broj"));
                c.close();
            }
            posljednji++;
            String brdok = String.valueOf(posljednji);

            // The id is a random UUID, and the same formatted timestamp goes into both
            // datum_dokumenta and dat_uno.
            id = UUID.randomUUID().toString();
            // The row records funkcije.pubKorisnik as korisnik and leaves ostalo empty.
            helper.ZapisiPodatke("wm_dokumenti", new String[]{"id", "broj", "tip_dokumenta", "status_dokumenta", "napomena", "datum_dokumenta", "ostalo", "korisnik", "dat_uno"},
                    new String[]{id, brdok, "15", "1", text, sdf.format(datum), "", funkcije.pubKorisnik, sdf.format(datum)}
            );


            rez = true;
            Toast.makeText(mcontext, "Nova interna primka je kreirana!", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();

        } finally {
            helper.close();

        }

        // The sync service is started and the list reloaded with status 1 whether or not the
        // insert succeeded.
        Intent intsync = new Intent(mcontext, SyncIntentService.class);
        intsync.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
        mcontext.startService(intsync);
        ProvjeriOtvorenePrimke(1);
        return rez;
    }

    /**
     * Opens a dialog for the note. Touching outside does not close it; only the confirm button or
     * the back key does.
     */
    private void PripremaIzradeNoveIzdatnice() {
        rez = "";
        final Dialog dialog = new Dialog(mcontext);
        dialog.setContentView(R.layout.napomena_unos);
        dialog.setTitle("Napomena");
        dialog.setCanceledOnTouchOutside(false);
        //set up text
        final TextView napomena = dialog.findViewById(R.id.colIzdNapomenaUnos);
        Button potvrdi = dialog.findViewById(R.id.btnOkNapomena);
        //set up button
        potvrdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming creates the document with the typed note and then closes the dialog.
                IzradaLokalnePrimke(napomena.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                // Returning false leaves the key event to the dialog's own handling as well.
                return false;
            }
        });
        // Asks for the soft keyboard to show when the dialog opens, so the note can be typed at
        // once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because filtering already happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each text change filters the current adapter with the new text.
        adapter.getFilter().filter(newText);
        return false;
    }


    @Override
    public boolean onSuggestionSelect(int position) {

        // Returning false lets the SearchView apply its default suggestion handling.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {

        return false;
    }
}
