/*
 * Shows a searchable list of rows taken from one of three static content maps and returns the
 * tapped row to the calling activity. onCreate reads the intent extras that pick the list type and
 * the filters, then one popuni method builds the podaci rows and wraps them in a
 * SifraArrayAdapter. Text typed into the SearchView is passed to that adapter's filter, so the
 * list narrows as the user types. Tapping a row reads its id, ind and sifra from the row's views,
 * sets them as the activity result and finishes.
 */
package hr.talronor.warehouse;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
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

import hr.talronor.warehouse.contents.KorisnikContent;
import hr.talronor.warehouse.contents.OsContent;
import hr.talronor.warehouse.contents.RadnikContent;
import hr.talronor.warehouse.imovina.OsRow;
import hr.talronor.warehouse.klase.Korisnik;
import hr.talronor.warehouse.klase.RadnikItem;
import hr.talronor.warehouse.klase.SifraRow;

import java.util.ArrayList;

public class Sifarnik extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener{

    ListView lista;
    /**
     * Picks which list is built: 1 for workers, 2 for assets, 3 for users; 1 is used when the
     * extra is missing.
     */
    int tipSifarnik;
    /**
     * Company number that rows must match; 0 when the extra is missing, and for workers -1 lets
     * every company through.
     */
    int filterPoduzece;
    /**
     * Read only for type 2, otherwise it stays 0; -1 accepts any os value, and any other value
     * must equal the row's os.
     */
    int osIndikator;
    SifraArrayAdapter adapter;
    /**
     * Unfiltered rows; the adapter keeps this same list as its original data.
     */
    ArrayList<SifraRow> podaci;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sifarnik);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent callingIntent = getIntent();
        tipSifarnik = callingIntent.getIntExtra("tipSifarnik", 1);
        filterPoduzece = callingIntent.getIntExtra("filterPoduzece",0);
        if (tipSifarnik == 2) {
            osIndikator = callingIntent.getIntExtra("osIndikator", 0);
        }

        lista = findViewById(R.id.listSifarnik);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The values are read back from the TextViews that SifraArrayAdapter.getView
                // fills, so these ids must exist in the row layout it inflates.
                String idRow = ((TextView) view.findViewById(R.id.txtId)).getText().toString();
                String indRow = ((TextView) view.findViewById(R.id.txtInd)).getText().toString();
                String sifraRow = ((TextView) view.findViewById(R.id.txtSifra)).getText().toString();

                Bundle resultParameters = new Bundle();
                resultParameters.putString("idRow", idRow);
                resultParameters.putString("indRow", indRow);
                resultParameters.putString("sifraRow", sifraRow);
                Intent returnIntent = new Intent();
                returnIntent.putExtras(resultParameters);
                // RESULT_FIRST_USER is 1, so the caller receives result code 2 with idRow, indRow
                // and sifraRow as string extras.
                setResult(Activity.RESULT_FIRST_USER + 1, returnIntent);
                finish();
            }
        });

        // Any other type sets no title and builds no adapter.
        switch (tipSifarnik){
            case 1:this.setTitle("Radnici"); popuniRadnike(); break;
            case 2:this.setTitle("Imovina");popuniImovinu(); break;
            case 3:this.setTitle("Korisnici");popuniKorisnike(); break;
            default:break;
        }

        try {
            // Enables the up arrow, which onOptionsItemSelected handles as home; any exception
            // here is only shown as a toast.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception ex){
            Toast.makeText(this,ex.toString(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sifarnik, menu);

        //dohvatiti searchview i postaviti da koristi searchable konfiguraciju aktivnosti
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (null!=searchManager ) {
            try {
                // Binds the search field to this activity's searchable configuration; if this
                // throws, the listeners below are not registered and typing does not filter the
                // list.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener( this);
                searchView.setOnSuggestionListener(this);
            }
            catch (Exception ex){
                Toast.makeText(this,ex.toString(),Toast.LENGTH_LONG).show();
            }
        }

        if (null != searchView ) {
            // Keeps the search field expanded instead of collapsed to an icon.
            searchView.setIconifiedByDefault(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // when a home is selected...
        switch(item.getItemId())
        {
            case android.R.id.home:
                // Going back without setResult leaves the caller with the default cancelled
                // result.
                this.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void popuniRadnike() {
        try {
            // setContext is called only when the static map is empty, so entries already held are
            // reused on later visits.
            if(RadnikContent.RADNICI.isEmpty()){
                RadnikContent.setContext(this);
            }

            podaci = new ArrayList<SifraRow>();

            for (RadnikItem item : RadnikContent.RADNICI.values()) {
                // A worker is kept when its company equals filterPoduzece, or for any company when
                // filterPoduzece is -1.
                if (filterPoduzece == item.getPoduzece() || filterPoduzece == -1) {
                    // The display name joins surname and first name with one space, e.g.
                    // getPrezime "Kovač" and getIme "Ivo" give "Kovač Ivo".
                    podaci.add(new SifraRow(String.valueOf(item.getKljuc()), String.valueOf(item.getPoduzece()), String.valueOf(item.getRadnik()), item.getPrezime() + " " + item.getIme(), item.getImeOca(), ""));
                }
            }

            // R.layout.os_red only goes to the ArrayAdapter superclass; getView draws rows from
            // sifra_red.
            adapter = new SifraArrayAdapter(Sifarnik.this, R.layout.os_red, podaci);
            lista.setAdapter(adapter);
        }
        catch (Exception ex){
            Toast.makeText(this,ex.toString(),Toast.LENGTH_LONG).show();
        }

    }

    private void popuniImovinu() {
        try {
            if(OsContent.IMOVINA.isEmpty()){
                OsContent.setContext(this);
            }

            podaci = new ArrayList<SifraRow>();

            for (OsRow row : OsContent.IMOVINA.values()) {
                // Unlike workers, assets have no -1 wildcard for the company: only rows whose
                // poduzece equals filterPoduzece are kept.
                if ((osIndikator == -1 || osIndikator == row.os) && filterPoduzece == row.poduzece) {
                    podaci.add(new SifraRow(String.valueOf(row.id), String.valueOf(row.os), String.valueOf(row.broj), row.naziv, row.barcode, ""));
                }
            }

            adapter = new SifraArrayAdapter(Sifarnik.this, R.layout.os_red, podaci);
            lista.setAdapter(adapter);
        }
        catch (Exception ex){
            Toast.makeText(this,ex.toString(),Toast.LENGTH_LONG).show();
        }

    }

    private void popuniKorisnike() {
        try {
            // Here setContext is called when the map holds at most one entry, not only when it is
            // empty.
            if(KorisnikContent.KORISNICI.size() <= 1){
                KorisnikContent.setContext(this);
            }

            podaci = new ArrayList<SifraRow>();

            for (Korisnik item : KorisnikContent.KORISNICI.values()) {
                    // Users are not filtered by company, and getSifra is passed for two of the
                    // fields.
                    podaci.add(new SifraRow(String.valueOf(item.getId()), String.valueOf(item.getSifra()), String.valueOf(item.getSifra()), item.getImePrezime(), "", ""));
            }

            adapter = new SifraArrayAdapter(Sifarnik.this, R.layout.os_red, podaci);
            lista.setAdapter(adapter);
        }
        catch (Exception ex){
            Toast.makeText(this,ex.toString(),Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change reruns the adapter's filter over the full row list; returning false keeps
        // the SearchView's own handling.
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
