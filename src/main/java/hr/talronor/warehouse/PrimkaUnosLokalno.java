/*
 * Shows one locally stored receiving or inventory document with its lines, and lets the user add
 * or open lines, reorder and filter them, and close or delete the document. onCreate reads the
 * document id and the inventory flag from the launching intent, restores the saved sort choice and
 * fills the header. onResume reloads the lines from the local database each time the screen comes
 * back, so lines saved in UlazArtikala appear. Closing or deleting first updates the document row
 * locally, then starts SyncIntentService with a Messenger that lets the service report back
 * through onReceiveResult, and finishes the activity.
 */
package hr.talronor.warehouse;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

public class PrimkaUnosLokalno extends AppCompatActivity implements
        SyncMessageHandler.AppReceiver,
        SearchView.OnQueryTextListener,
        SearchView.OnSuggestionListener
{
    /**
     * Lines of the open document, replaced by a new list on every reload. ZatvoriPrimku checks
     * this list to refuse closing a document that has no lines.
     */
    ArrayList<StavkaRow> stavke = new ArrayList<StavkaRow>();
    /**
     * Built anew by each UcitajStavkePrimke call. The search box filters through this adapter.
     */
    StavkaArrayAdapter adapter;

    ListView lista;

    /**
     * Document id from the "primka" intent extra. It keys every query and update in this class,
     * and an empty value makes onResume close the screen.
     */
    String primka = "";
    /**
     * Sent as the "tipPrimke" extra when an existing line is opened.
     */
    int tipPrimke = 0;
    /**
     * Becomes 1 when the intent's "inventura" extra asks for inventory mode. It changes the header
     * label, allows the two flags below to be set, and allows the locations extra.
     */
    int inventura = 0;
    /**
     * Set to 1 in UcitajPrimku only in inventory mode when the matching setting is on. It is
     * forwarded to UlazArtikala for both new and existing lines, and the next flag works the same
     * way.
     */
    int inventuraBezObiljezja = 0;
    int inventuraBezSpremnika = 0;
    TextView txtPrimka;
    TextView txtDatum;

    /**
     * Line order: 1 and 2 sort by article code ascending and descending, 3 and 4 by entry time
     * ascending and descending, and any other value by line id. The value is restored per user
     * from the "filter_sort" parameter and saved again when the menu changes it.
     */
    private int sort = 0;

    SearchView searchView;

    Button btnZavrsena;
    Button btnDelete;

    private ParameterUtils parameterUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(hr.talronor.warehouse.R.layout.activity_primka_unos_lokalno);
        Toolbar toolbar = findViewById(hr.talronor.warehouse.R.id.toolbar);
        setSupportActionBar(toolbar);

        parameterUtils = new ParameterUtils(this);
        try {
            // A missing or non-numeric stored value makes parseInt throw. The exception is
            // swallowed, so sort stays 0 and the lines keep id order.
            sort = Integer.parseInt(parameterUtils.getParametar("filter_sort", "primka_lokalno", WorkContext.workKorisnik.getSifra()));
        }catch (Exception ex){}

        Intent i = getIntent();
        primka = i.getStringExtra("primka");
        inventura = i.getIntExtra("inventura", 0);

        txtPrimka = findViewById(hr.talronor.warehouse.R.id.idPrimka);
        txtDatum = findViewById(hr.talronor.warehouse.R.id.idPrimkaDatum);

        // Inventory documents change only this label; the rest of the layout stays the same.
        if (inventura == 1)
        {
            TextView tt = findViewById(hr.talronor.warehouse.R.id.idIzdatnicaTxt);
            tt.setText("Popisna lista: ");
        }

        FloatingActionButton fab = findViewById(hr.talronor.warehouse.R.id.fab);

        fab.setImageResource(hr.talronor.warehouse.R.drawable.ic_add_white_24dp);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NovaStavkaPrimke();
            }
        });

        btnZavrsena = findViewById(hr.talronor.warehouse.R.id.btnFinishPrimka);

        btnZavrsena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZatvoriPrimku();
            }
        });

        btnDelete = findViewById(hr.talronor.warehouse.R.id.btnDeletePrimka);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PripremaBrisanjaIzdatnice();
            }
        });


        lista = findViewById(hr.talronor.warehouse.R.id.listPrimkaStavke);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The line key is read from the tapped row's key TextView, so it matches the row
                // as drawn even while a search filter is active.
                String kljucUlaz = ((TextView)view.findViewById(hr.talronor.warehouse.R.id.colStavkaKljuc)).getText().toString();
                Intent intent = new Intent(PrimkaUnosLokalno.this, UlazArtikala.class);
                intent.putExtra("primka",primka);
                intent.putExtra("KljucUlaz",kljucUlaz);
                intent.putExtra("tipPrimke",tipPrimke);
                intent.putExtra("inventuraBezObiljezja", inventuraBezObiljezja);
                intent.putExtra("inventuraBezSpremnika", inventuraBezSpremnika);

                // The locations extra is added only for inventory documents when the setting
                // allows locations, so normal receipts never carry it.
                if (inventura == 1 && funkcije.pubPostavke.isKoristiLokacijeUInventuri())
                    intent.putExtra("prikazi_lokacije",funkcije.pubPostavke.isKoristiLokacijeUInventuri());

                // REORDER_TO_FRONT brings an already running UlazArtikala forward instead of
                // starting a second copy. The list is refreshed through onResume when this screen
                // returns.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 6);
            }
        });

        // The header is loaded once here, while the lines are loaded in onResume, which runs after
        // onCreate.
        UcitajPrimku();

        try {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception ex){
            Log.e("menu", ex.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the lines on each return to this screen, so lines entered in UlazArtikala show
        // up. Without a document id there is nothing to show, so the activity closes.
        if (!this.primka.isEmpty())
            UcitajStavkePrimke();
        else
            finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(hr.talronor.warehouse.R.menu.primka_unos_menu, menu);

        MenuItem searchItem = menu.findItem(hr.talronor.warehouse.R.id.menu_item_search);
        searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // If the search service is unavailable, no listeners are attached and typing in the search
        // box filters nothing.
        if (searchManager != null)
        {
            try {

                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception ex) {
                Toast.makeText(this,ex.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if (searchView != null)
            searchView.setIconifiedByDefault(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each sort entry stores its choice for the current user, so the next opening of this
        // screen uses the same order.
        switch (item.getItemId()) {

            // Up navigation returns here at once and skips the reload below.
            case android.R.id.home:
                onBackPressed();
                return true;

            case hr.talronor.warehouse.R.id.sort_sifra_asc:
                sort = 1;
                parameterUtils.saveParametar("filter_sort", "primka_lokalno", "1", WorkContext.workKorisnik.getSifra());
                break;
            case hr.talronor.warehouse.R.id.sort_sifra_desc:
                sort = 2;
                parameterUtils.saveParametar("filter_sort", "primka_lokalno", "2", WorkContext.workKorisnik.getSifra());
                break;
            case hr.talronor.warehouse.R.id.unos_asc:
                sort = 3;
                parameterUtils.saveParametar("filter_sort", "primka_lokalno", "3", WorkContext.workKorisnik.getSifra());
                break;
            case hr.talronor.warehouse.R.id.unos_desc:
                sort = 4;
                parameterUtils.saveParametar("filter_sort", "primka_lokalno", "4", WorkContext.workKorisnik.getSifra());
                break;

        }

        // Every other item, including the four sort entries, reloads the lines so a new order
        // takes effect immediately.
        if (!this.primka.isEmpty())
            UcitajStavkePrimke();

        return super.onOptionsItemSelected(item);
    }

    private void UcitajPrimku()
    {
        txtPrimka.setText("");

        // Reads the wm_dokumenti row for this id and shows its number, then the date plus the note
        // on a second line when the note is non-empty. For example, a note of "hitno" gives
        // "Datum: <date>\nhitno", while a null or empty note leaves only the date line.
        try(DatabaseHelper db = new DatabaseHelper(this))
        {
            // Single quotes in the id are doubled so the id fits inside a quoted SQL literal.
            Cursor cursor = db.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A  WHERE A.id='" + primka.replace("'", "''") + "' ");

            if (cursor != null)
            {
                try {
                // When no row matches, moveToFirst returns false and the column reads throw.
                // Control then reaches the outer catch, which shows a toast and leaves the header
                // blank.
                cursor.moveToFirst();

                int broj = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"));
                String napomena = cursor.getString(cursor.getColumnIndexOrThrow("napomena"));
                String tekst = "";

                txtPrimka.setText(String.valueOf(broj));

                tekst = "Datum: " + datum;
                if (napomena != null)
                {
                    if (!napomena.equals(""))
                        tekst += "\n" + napomena;
                }
                txtDatum.setText(tekst);

                } finally {
                    // Closes the cursor even when a column read throws.
                    cursor.close();
                }
            }

            // The flags are set only in inventory mode; otherwise both stay 0.
            if (inventura == 1)
            {
                if (funkcije.pubPostavke.getInvBezObljezja())
                    inventuraBezObiljezja = 1;
                if (funkcije.pubPostavke.getInvBezSpremnika())
                    inventuraBezSpremnika = 1;
            }

        } catch (Exception e) {
            Toast.makeText(this,"ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dohvat stavaka primke
     */
    private void UcitajStavkePrimke()
    {
        // Builds a new list instead of clearing the old one, so the current adapter keeps its own
        // data until it is replaced below.
        stavke = new ArrayList<StavkaRow>();

        try(DatabaseHelper db = new DatabaseHelper(this))
        {
            // Id order is the default for sort 0 and any unknown value; the four cases below
            // replace it.
            String order_by = "ORDER BY A.id ";

            switch (sort)
            {
                case 1:
                    order_by = "ORDER BY artikl_sifra ASC";
                    break;
                case 2:
                    order_by = "ORDER BY artikl_sifra DESC";
                    break;
                case 3:
                    order_by = "ORDER BY datum_unos ASC";
                    break;
                case 4:
                    order_by = "ORDER BY datum_unos DESC";
                    break;
            }

            // Only incoming lines (ulaz_izlaz = 1) of this document are read. The article join is
            // INNER, so a line whose article is missing from artikli is left out. The container
            // join is LEFT, and IFNULL turns absent container data into empty strings.
            Cursor cursor = db.VratiPodatkeRaw("SELECT A.kljuc_ulaz, (A.id) AS id, (A.artikl) AS artikl, (A.obiljezje) AS obiljezje, (A.datum) AS datum, (A.dat_uno) AS datum_unos, " +
                    "(A.kolicina) AS kolicina, IFNULL(S.interni_broj,'') AS interni_broj, IFNULL(S.opis,'') AS opis_spremnik, (R.artikl) AS artikl_sifra, " +
                    "(R.naziv) AS artikl_naziv, (A.spremnik) AS spremnik, (R.jmj) AS jmj, (R.barkod) AS barcode, A.datum_proizvodnje AS datum_proizvodnje, A.skladiste" +
                    " FROM wm_dokumenti_stavke A " +
                    "LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik " +
                    "INNER JOIN artikli R ON R.id=A.artikl " +
                    "WHERE dokument_id = '" + primka.replace("'", "''") + "' AND ulaz_izlaz = 1 " + order_by);

            while(cursor.moveToNext())
            {
                // A row that fails to read is skipped, and the remaining rows still load.
                try {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    String kljuc_ulaz = cursor.getString(cursor.getColumnIndexOrThrow("kljuc_ulaz"));
                    String artikl = cursor.getString(cursor.getColumnIndexOrThrow("artikl"));

                    String obiljezje = cursor.getString(cursor.getColumnIndexOrThrow("obiljezje"));
                    // Quantity is rounded to three decimals before it is stored in the row.
                    double kolicina = funkcije.zaokruzi(cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina")),3);
                    String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                    String datum_proiz = cursor.getString(cursor.getColumnIndexOrThrow("datum_proizvodnje"));
                    String interni_broj = cursor.getString(cursor.getColumnIndexOrThrow("interni_broj"));
                    String opis_spremnik = cursor.getString(cursor.getColumnIndexOrThrow("opis_spremnik"));
                    String artikl_sifra = cursor.getString(cursor.getColumnIndexOrThrow("artikl_sifra"));
                    String artikl_naziv = cursor.getString(cursor.getColumnIndexOrThrow("artikl_naziv"));
                    String spremnik = cursor.getString(cursor.getColumnIndexOrThrow("spremnik"));
                    String jmj = cursor.getString(cursor.getColumnIndexOrThrow("jmj"));
                    String barcode = cursor.getString(cursor.getColumnIndexOrThrow("barcode"));
                    int skladiste = cursor.getInt(cursor.getColumnIndexOrThrow("skladiste"));

                    stavke.add(new StavkaRow(id, kljuc_ulaz, spremnik,interni_broj, artikl_sifra,artikl_naziv, obiljezje, datum, funkcije.ReplaceStringNull(datum_proiz), 1, kolicina,opis_spremnik,jmj, barcode, 2, skladiste));
                } catch (Exception ignored) {ignored.getMessage();}
            }
            cursor.close();

            // The new adapter replaces the old one, so filter text typed earlier does not apply to
            // the fresh list until the query changes again.
            adapter = new StavkaArrayAdapter(this,
                    hr.talronor.warehouse.R.layout.stavka_row, stavke);

            lista.setAdapter(adapter);

        } catch (Exception e) {
            Toast.makeText(this,e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // Filters the current adapter on every keystroke; it depends on UcitajStavkePrimke having
        // built the adapter first.
        adapter.getFilter().filter(query);

        // Returning false leaves the SearchView to handle the change in its default way.
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Suggestions get no special handling here; returning false keeps the default behaviour,
        // as in onSuggestionClick.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {

        return false;
    }

    /**
     * Dodavanje nove stavke primke
     */
    private void NovaStavkaPrimke()
    {
        // Uses the same extras as opening an existing line, but without the line key and
        // tipPrimke, so UlazArtikala starts on a new line.
        Intent intent = new Intent(this, UlazArtikala.class);
        intent.putExtra("primka", primka);
        intent.putExtra("inventuraBezObiljezja", inventuraBezObiljezja);
        intent.putExtra("inventuraBezSpremnika", inventuraBezSpremnika);

        if (inventura == 1 && funkcije.pubPostavke.isKoristiLokacijeUInventuri())
            intent.putExtra("prikazi_lokacije",funkcije.pubPostavke.isKoristiLokacijeUInventuri());

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 6);
    }

    /**
     * Zatvaranje primke
     */
    private void ZatvoriPrimku()
    {
        // The check uses the last loaded list, so a document whose lines all failed to read also
        // counts as empty.
        if (primka.isEmpty() || stavke.isEmpty())
        {
            Toast.makeText(this,"Ne možete zatvarati dokument koja nema stavaka.", Toast.LENGTH_LONG).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dlg;

        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setTitle("Zatvaranje dokumenta");
        builder.setMessage("Dokument je gotov i želite ga zatvoriti te prebaciti na server? \n");

        // 3. Add the buttons
        builder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Da, zatvori", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // ZatvaranjePrimke finishes the activity itself; the dismiss afterwards only
                // removes the dialog.
                ZatvaranjePrimke();

                dialog.dismiss();
            }
        });

// 4. Get the AlertDialog from create()
        dlg = builder.create();
        dlg.show();
    }

    /**
     * Prebacivanje primke na server
     */
    private void ZatvaranjePrimke()
    {
        Intent i;
        SyncMessageHandler handler;
        try(DatabaseHelper db = new DatabaseHelper(this))
        {
            // Sets status 2 and resets preneseno_na_server to 0 before the service is started, so
            // the row already holds these values when the sync runs.
            db.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=0 WHERE id='" + primka.replace("'", "''") + "' ");

            Toast.makeText(this,"Dokument je zatvoren!", Toast.LENGTH_SHORT).show();
            i = new Intent(this, SyncIntentService.class);
            handler = new SyncMessageHandler(this);
            // The Messenger wraps a handler bound to this activity, so messages the service sends
            // reach onReceiveResult.
            Messenger messenger = new Messenger(handler);
            i.putExtra("handler", messenger);
            i.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
            this.startService(i);

            // The activity finishes right after starting the service and does not wait for the
            // sync result.
            finish();
        } catch (Exception ex) {
            Toast.makeText(this,ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void PripremaBrisanjaIzdatnice()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dlg;

        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setTitle("Brisanje dokumenta");
        builder.setMessage("Želite obrisati dokument? \n");

        // 3. Add the buttons
        builder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.dismiss();
            }
        });

        // Uses the same button layout as the close dialog: the negative button confirms the
        // delete.
        builder.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ObrisiIzdatnicu();

                dialog.dismiss();
            }
        });

// 4. Get the AlertDialog from create()
        dlg = builder.create();
        dlg.show();
    }

    /**
     * Brisanje dokumenta i sinkronizacija sa serverom
     */
    private void ObrisiIzdatnicu()
    {
        Intent i;
        SyncMessageHandler handler;
        try(DatabaseHelper db = new DatabaseHelper(this))
        {
            // Only the status changes, to 7; the line rows stay in place, and the service is then
            // started with the delete action.
            db.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=7 WHERE id='" + primka.replace("'", "''") + "' ");

            Toast.makeText(this,"Dokument je obrisan!", Toast.LENGTH_SHORT).show();
            i = new Intent(this, SyncIntentService.class);
            handler = new SyncMessageHandler(this);
            Messenger messenger = new Messenger(handler);
            i.putExtra("handler", messenger);
            i.setAction("hr.talronor.warehouse.action.IZDATNICEDELETE");
            this.startService(i);

            finish();
        } catch (Exception ex) {
            Toast.makeText(this,ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReceiveResult(Message message) {
        // Shows as a short toast whatever the sync service put in the message's obj.
        Toast.makeText(this, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
