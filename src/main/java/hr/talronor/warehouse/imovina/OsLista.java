/*
 * Lets the user pick a fixed asset from the in-memory map OsContent.IMOVINA and returns its id and
 * number to the caller. Only assets matching the company and indicator from the intent are listed,
 * sorted by name without regard to case. Typing in the toolbar search box filters the adapter. A
 * tap puts os_id and os_broj in the result with code 2 and finishes.
 */
package hr.talronor.warehouse.imovina;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OsContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OsLista extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {

    ListView lista;
    ArrayList<OsRow> imovina;
    OsArrayAdapter adapter;
    /**
     * Both stay 0 when the caller omits the extras.
     */
    int osPoduzece = 0, osIndikator = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_os_lista);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        osPoduzece = intent.getIntExtra("osPoduzece", 0);
        osIndikator = intent.getIntExtra("osIndikator", 0);

        lista = findViewById(R.id.listOS);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View vrsta, int pozicija, long id) {
                // Id and number are read from the tapped row's text views, so they follow what the
                // adapter currently shows, including after filtering.
                String os_id = ((TextView) vrsta.findViewById(R.id.colOSId)).getText().toString();
                String os_broj = ((TextView) vrsta.findViewById(R.id.colOSBroj)).getText().toString();
                Bundle args = new Bundle();
                args.putString("os_id", os_id);
                args.putString("os_broj", os_broj);
                Intent resIntent = new Intent();
                resIntent.putExtras(args);
                // Result code 2 rather than RESULT_OK, so the caller has to check for 2.
                setResult(2, resIntent);
                finish();
            }
        });

        popuniImovinu();
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.imovina, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        if (searchManager != null) {
            try {
                // Any failure in search setup is only shown as a toast; the search view is still
                // shown expanded below.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception ex) {
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
        if (searchView != null) {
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

    private void popuniImovinu() {
        try {
            // When the map is empty, OsContent.setContext(this) is called before the map is read.
            if (OsContent.IMOVINA.isEmpty()) OsContent.setContext(this);

            imovina = new ArrayList<>();

            for (OsRow sredstvo : OsContent.IMOVINA.values()) {
                // An osIndikator of -1 accepts any os value; otherwise os must match, and poduzece
                // must always match. For example, osIndikator 1 and osPoduzece 1 keep only assets
                // with os 1 and poduzece 1.
                if ((osIndikator == -1 || osIndikator == sredstvo.os) && osPoduzece == sredstvo.poduzece) {
                    // Each asset is rebuilt as a new OsRow, so sorting and filtering work on this
                    // activity's own list.
                    imovina.add(new OsRow(sredstvo.naziv, sredstvo.poduzece, sredstvo.os, sredstvo.broj, sredstvo.barcode, sredstvo.id, sredstvo.jmj, sredstvo.kolicina, sredstvo.reversKolicina));
                }
            }

            Collections.sort(imovina, new OsRowNameComparator());

            adapter = new OsArrayAdapter(this, R.layout.os_red, imovina);
            lista.setAdapter(adapter);

        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public class OsRowNameComparator implements Comparator<OsRow> {
        @Override
        public int compare(OsRow p1, OsRow p2) {
            return p1.naziv.compareToIgnoreCase(p2.naziv);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke filters the adapter; returning false leaves the SearchView's default
        // handling in place.
        adapter.getFilter().filter(newText);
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
}
