/*
 * Shows a searchable list of events the user may pick for the given product type and UIO value,
 * and reports the chosen one to the host activity. The two arguments are stored by newInstance and
 * read back in onCreate. postaviSifarnik then uses them to build the allowed list, filter the
 * shared DOGADJAJI codes and bind the result to the RecyclerView. Text typed into the menu's
 * SearchView narrows the adapter. A tap on a row passes that item's id to the host through
 * OnDogadajSelectedListener.
 */
package hr.talronor.warehouse.pilana.ui;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.pilana.data.DogadajiArrayAdapter;
import hr.talronor.warehouse.pilana.slanje.PilanaFunkcije;
import hr.talronor.warehouse.ui.main.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PretraziDogadajFragment extends BaseFragment implements DogadajiArrayAdapter.ItemClickListener, SearchView.OnQueryTextListener {

    /**
     * Set in onAttach from the host context, which must implement the interface, so it is never
     * null when onItemClick runs.
     */
    private OnDogadajSelectedListener listener;
    private ArrayList<SpinnerItem> dogadajiList;
    private RecyclerView dogadajiRecycler;
    private DogadajiArrayAdapter adapter;
    private SearchView searchView;

    /**
     * Both start as empty strings and are replaced only when an arguments bundle exists, which
     * newInstance always supplies.
     */
    private String tipProizvoda = "", UIO = "";

    public static PretraziDogadajFragment newInstance(String tipProizvoda, String UIO) {
        PretraziDogadajFragment fragment = new PretraziDogadajFragment();
        Bundle args = new Bundle();
        args.putString("tip_proizvoda", tipProizvoda);
        args.putString("UIO", UIO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            tipProizvoda = getArguments().getString("tip_proizvoda");
            UIO = getArguments().getString("UIO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without this call onCreateOptionsMenu is not invoked, so the search field would never
        // appear.
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.fragment_pilana_pretrazi_dogadaj, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        dogadajiRecycler = view.findViewById(R.id.dogadajiRecycler);
        dogadajiRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));

        // setContext is called only while the shared DOGADJAJI map is empty; a map that is already
        // filled is read as it is by postaviSifarnik.
        if (OstaleSifreContent.DOGADJAJI.isEmpty()) {
            OstaleSifreContent.setContext(requireContext());
        }

        postaviSifarnik();

    }

    /**
     * Rebuilds dogadajiList and a fresh adapter each time it runs, so repeated calls replace the
     * rows rather than appending to them.
     */
    private void postaviSifarnik() {

        dogadajiList = new ArrayList<>();

        List<String> dozvoljeniDogadaji = new ArrayList<>();
        // The empty list is passed in to be filled with the allowed dodatno values for this
        // tipProizvoda and UIO; if nothing is added, no event passes the check below and the list
        // shows no rows.
        PilanaFunkcije.odrediUlazeIzlazeDogadaja(dozvoljeniDogadaji, tipProizvoda, UIO);

        for (OstaloSifraItem dogadaj : OstaleSifreContent.DOGADJAJI.values()) {
            // Both tests must hold. An entry with ind 6 whose dodatno is not in the allowed list
            // is skipped, and so is an allowed dodatno with any other ind.
            if (dogadaj.getInd() == 6 && dozvoljeniDogadaji.contains(dogadaj.getDodatno())) {
                // The numeric sifra is converted to a String for the first SpinnerItem argument,
                // and the name and the dodatno value are carried along with it.
                dogadajiList.add(new SpinnerItem(String.valueOf(dogadaj.getSifra()), dogadaj.getNaziv(), dogadaj.getDodatno()));
            }
        }
        // The order of the map's values is not relied on; sorting with SpinnerIdComparator gives
        // the rows a fixed order before the adapter is built.
        Collections.sort(dogadajiList, SpinnerItem.SpinnerIdComparator);

        adapter = new DogadajiArrayAdapter(requireContext(), dogadajiList, this);
        dogadajiRecycler.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDogadajSelectedListener) {
            listener = (OnDogadajSelectedListener) context;
        }
        else {
            // Failing here at attach time surfaces a host that lacks the callback at once, instead
            // of a NullPointerException later on a tap.
            throw new RuntimeException(context.toString() + " must implement OnDogadajSelectedListener");
        }
    }

    @Override
    public void onItemClick(SpinnerItem dogadjaj) {
        // Hands the host only the id of the tapped row; the host decides what happens next.
        listener.onDogadajSelected(dogadjaj.id);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.dogadaji, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView)searchItem.getActionView();

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if(null != searchManager) {
            try {
                // If setSearchableInfo throws, setOnQueryTextListener is skipped too, so typing
                // does not filter; the exception text is shown in a long toast instead.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
            } catch (Exception ex) {
                Toast.makeText(requireContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs on every keystroke and uses the adapter built in postaviSifarnik.
        // Returning false leaves the SearchView's own handling in place.
        adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Nothing extra happens on submit, because the list was already filtered as the text
        // changed.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Removes the top back stack entry of the activity's fragment manager.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public interface OnDogadajSelectedListener {
        void onDogadajSelected(String id);
    }
}
