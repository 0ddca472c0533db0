/*
 * Screen that lists articles loaded from a server through ArtikliViewModel and lets the user
 * narrow them locally with a search field. On creation it opens the filter dialog at once. The
 * chosen filter comes back through OnFilterSelected, which shows a loader and starts the load, and
 * the view model's article or error LiveData hides the loader again. Search text goes to
 * ArtiklArrayAdapter's filter, and when the screen is started with trazi set to 1, a tapped row
 * returns its article code to the caller.
 */
package hr.talronor.warehouse;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import hr.talronor.warehouse.base.BaseActivity;
import hr.talronor.warehouse.databinding.ActivityArtikliBinding;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.utils.EventObserver;
import hr.talronor.warehouse.utils.funkcije;
import hr.talronor.warehouse.viewmodel.ArtikliViewModel;

import java.util.ArrayList;

import kotlin.Unit;

public class Artikli extends BaseActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, FilterDialogFragment.OnFilterSelectedListener{

    ArtiklArrayAdapter adapter;
    int trazi;
    ActivityArtikliBinding binding;
    private ArtikliViewModel artikliViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityArtikliBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new ArtiklArrayAdapter(this, R.layout.artikl_red, new ArrayList<>());
        binding.listArtikli.setAdapter(adapter);

        artikliViewModel = new ViewModelProvider(this).get(ArtikliViewModel.class);

        // Defaults to 0, in which case tapping a row does nothing; only the value 1 turns the list
        // into a picker.
        trazi = getIntent().getIntExtra("trazi", 0);
        binding.listArtikli.setOnItemClickListener((parent, view, position, id) -> {
            if (trazi == 1)
            {
                // The code is read back from the row's colArtiklArt TextView, which the adapter
                // filled with the article's artikl field, and is returned under the key artikl
                // with result code 2.
                String saziv = ((TextView) view.findViewById(R.id.colArtiklArt)).getText().toString();
                Bundle b = new Bundle();
                b.putString("artikl", saziv);
                Intent intent = new Intent();
                intent.putExtras(b);
                setResult(2, intent);
                finish();
            }
        });

        binding.fabOkFilter.setOnClickListener(view -> pozoviFilerDialog());

        artikliViewModel.getArtikli().observe(this, artikli -> {
            hideLoader();
            adapter.setData(artikli);
        });

        // The lambda returns Unit.INSTANCE because EventObserver takes a Kotlin function; the
        // loader is hidden here as well, so a failed load does not leave it showing.
        artikliViewModel.getErrorMessage().observe(this, new EventObserver<>(error -> {
            hideLoader();
            funkcije.showToast(Artikli.this,error);
            return Unit.INSTANCE;
        }));

        pozoviFilerDialog();
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.artikli, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Assumes current activity is the searchable activity
        if (searchManager != null) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if (searchView != null) {
            // Keeps the search field expanded instead of collapsed to an icon.
            searchView.setIconifiedByDefault(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void pozoviFilerDialog() {
        FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("notAlertDialog", true);
        // The source is passed as a string, not as an int.
        args.putString("filterIZVOR", String.valueOf(FilterAnotation.ARTIKLI));
        filterDialogFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removing any earlier fragment tagged filterdialog in the same transaction keeps at most
        // one filter dialog on screen when the button opens it again.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        filterDialogFragment.show(ft, "filterdialog");
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on each keystroke against the full loaded list; returning false leaves the
        // SearchView's default handling in place.
        adapter.getFilter().filter(newText);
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
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Each selection starts a fresh server load; the result reaches the adapter through the
     * getArtikli observer set up in onCreate, which replaces both of the adapter's lists.
     */
    @Override
    public void OnFilterSelected(FilterItem filterItem) {
        showLoader("Učitavanje artikala sa servera...");
        artikliViewModel.ucitajArtikle(filterItem);
    }
}
