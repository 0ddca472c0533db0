/*
 * Activity that lets the user pick one sawmill package from a list fetched from a server, and
 * returns that package's fields to the caller with result code 2. onCreate reads the search
 * criteria from the intent, then either opens a filter dialog or requests packages right away.
 * Each request and each parse runs on its own worker thread, which stores its outcome in the
 * shared field rez and signals the handler. The handler runs on the main thread: it sends JSON
 * replies to the parsing step, and binds the package list to the ListView after parsing or after
 * an error reply. The filter fields persist between requests, so each new search starts from the
 * previous values.
 */
package hr.talronor.warehouse.pilana.sifarnici;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.pilana.data.PilanaPaket;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class PaketiSifarnik extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {
    /**
     * Progress dialog for the current request or parse; it is replaced on each step, and the
     * handler dismisses whichever instance is assigned when the message arrives.
     */
    private AlertDialog dialog;
    private Handler handler;

    /**
     * Adapter bound to the ListView; item clicks and search filtering both go through it, so
     * positions refer to its possibly filtered contents.
     */
    PaketArrayAdapter adapter;

    ArrayList<PilanaPaket> paketi;
    ListView lista;
    SearchView searchView;
    /**
     * Collects parsed packages in arrival order before they are copied into paketi; which entries
     * count as duplicates depends on PilanaPaket's equals and hashCode.
     */
    Set<PilanaPaket> jedinstveniPaketi;

    boolean trazimpaketi = false;
    /**
     * Outcome of the last worker step: a raw server reply, a JSON string, or a marker such as OK,
     * PRAZNO or an #ERRU-prefixed message; written on worker threads and read by the handler.
     */
    String rez = "";

    //vars za dohvacanje paketa
    int specKljucSearch = 0;
    /**
     * Holds the year as entered in the filter dialog, where a four-digit year is cut to its last
     * two digits first.
     */
    int godina = 0;
    int brojSpecifkacija = 0;
    int brojPaket = 0;
    String opisSearch = "";
    String intBrojSearch = "";
    String specGuidSearch= "";
    String dogadjaj = "";
    String indikatorSpec = "";
    String indikatorPaket = "";
    String barkodPaketSearch = "";

    //zastavice
    Boolean samoPaketiSpecifikacijeBool = false;
    Boolean jednostavanOdabirPaketa = false;
    Boolean zavrseniPaketi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paketi_sifarnik);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Created during onCreate on the main thread, so handleMessage runs there and may touch
        // views; every worker step ends with sendEmptyMessage(0) to reach it.
        handler = new Handler()
        {
            @Override
            public void handleMessage( Message msg)
            {
                dialog.dismiss();

                if( rez == "#"){
                    Toast.makeText(PaketiSifarnik.this, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                }else {
                    // A reply that starts with [ or { is JSON and goes to parsing; anything else
                    // is a status marker or an error text.
                    if (!rez.startsWith("[") && !rez.startsWith("{")) {
                        if (rez.startsWith("#ERRU")) {
                            // Strips only the marker, so "#ERRU: Nema paketa" is shown as ": Nema
                            // paketa"; the list is still rebound so that a list emptied during
                            // parsing is displayed.
                            String odg = rez.replace("#ERRU", "") ;
                            Toast.makeText(PaketiSifarnik.this, odg, Toast.LENGTH_SHORT).show();
                            SortirajPaUcitajListu();
                        } else {
                            if (rez == "OK") {
                                SortirajPaUcitajListu();
                            } else {
                                if (rez == "PRAZNO") {
                                    SortirajPaUcitajListu();
                                } else {
                                    Toast.makeText(PaketiSifarnik.this, "Greška kod pokušaja sinkronizacije podataka sa serverom! " +rez, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        ObradiDobiveniJson();
                    }
                }

            }
        };

        // With this user parameter set, the list is fetched directly even without a specification
        // key, skipping the filter dialog.
        jednostavanOdabirPaketa = WorkContext.workKorisnik.getBoolParametar("jednostavni_paketi-pilana");

        Intent intent = getIntent();
        // Missing extras leave the numeric criteria at 0 and the string criteria at null;
        // IzradiZahjev treats both as "filter not set".
        this.specKljucSearch = intent.getIntExtra("specifikacijaKljuc", 0);
        this.specGuidSearch = intent.getStringExtra("specifikacijaGuid");
        this.godina = intent.getIntExtra("specifikacijaGodina", 0);
        this.dogadjaj  = intent.getStringExtra("dogadjajPaket") ;
        this.indikatorSpec = intent.getStringExtra("indikatorSpecifikacija") ;
        this.indikatorPaket = intent.getStringExtra("indikatorPaket") ;
        this.brojSpecifkacija  = intent.getIntExtra("brojSpecifikacija", 0);

        lista = findViewById(R.id.listPaketi);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The position refers to the adapter, which a search may have narrowed.
                PilanaPaket paket = adapter.getItem(i);
                // On a found package, every field is copied into the result bundle under a paket_
                // key; the caller reads them after this activity finishes with result code 2.
                if( paket != null ) {
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("paket_kljuc", paket.getPaketKljuc());
                    dataBundle.putString("paket_guid", paket.getGuidPaket());
                    dataBundle.putString("paket_brdok", paket.getPaket());
                    dataBundle.putString("paket_brojac", paket.getBrojac());
                    dataBundle.putString("paket_godina", paket.getGodina());
                    dataBundle.putString("paket_barkod", paket.getBarkod());
                    dataBundle.putString("paket_suhoca", paket.getSuhoca());
                    dataBundle.putString("paket_osobina", paket.getOsobina());
                    dataBundle.putString("paket_cert", paket.getCertifikat());
                    dataBundle.putString("paket_skl", paket.getSkladiste());
                    dataBundle.putString("paket_lokacija", paket.getLokacija());
                    dataBundle.putString("paket_opis", paket.getOpis());
                    dataBundle.putString("paket_intnalog",paket.getInterniBroj());
                    dataBundle.putString("paket_kupac_naziv",paket.getKupacNaziv());
                    dataBundle.putString("paket_brnar",paket.getBrojNarudzbeKupca());
                    dataBundle.putString("paket_kupac_sifra",paket.getKupacSifra());
                    dataBundle.putBoolean("paket_zavrsen", paket.getZatvoren());

                    Intent intent = new Intent();
                    intent.putExtras(dataBundle);
                    setResult(2,intent);
                    finish();
                }else {
                    Toast.makeText(PaketiSifarnik.this, "Nepostojeći paket! " +rez, Toast.LENGTH_SHORT).show();
                }
            }
        });


        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ResetVars();
                // Unlike onCreate, the button ignores the simple-selection flag: without a
                // specification key it always reopens the filter dialog, and otherwise it repeats
                // the request with the current filters.
                if( specKljucSearch <= 0 ) {
                    VracanjePaketaFilter();
                }else {
                    PreuzimanjePaketa();
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // bez zadane specifikacije prvo se prikazuje filter
        if( specKljucSearch <= 0 && !jednostavanOdabirPaketa) {
            VracanjePaketaFilter();
        }else {
            PreuzimanjePaketa();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.partneri_sifarnik, menu);

        // The searchable configuration comes from this activity's component; if it cannot be
        // applied, the error text is shown and the search view stays without query listeners.
        searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if( searchManager != null )
        {
            try
            {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            }catch(Exception ex) {
                Toast.makeText(PaketiSifarnik.this, ex.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if( searchView != null )
        {
            searchView.setIconifiedByDefault(true);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query)
    {
        // Filters the adapter that is currently set; before a list was loaded there is none.
        // Returning false leaves the default SearchView handling in place.
        if( adapter != null ) {
            adapter.getFilter().filter(query);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position)
    {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position)
    {
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch( item.getItemId() )
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Binds whatever paketi holds, creating an empty list if nothing was loaded yet, so an error
     * or an empty reply still leaves a valid adapter in place.
     */
    private void SortirajPaUcitajListu(){
        if( paketi == null ) {
            paketi = new ArrayList<PilanaPaket>();
        }

        adapter = new PaketArrayAdapter(PaketiSifarnik.this, R.layout.paket_row, paketi);
        adapter.notifyDataSetChanged();

        lista.setAdapter(adapter);
    }

    private void ResetVars(){

    }

    /**
     * Without network access it only shows a toast: no dialog is shown and no handler message is
     * sent, so the current list stays as it is.
     */
    private void PreuzimanjePaketa() {
        if (!InternetChecker.isNetworkAvaliable(this)) {
            Toast.makeText(this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        trazimpaketi = true;
        rez = "";

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestServer server = new RequestServer();
                // izradi json koji saljes serveru i izvedi zahtjev za pakete
                String jsonZahtjev = IzradiZahjev();
                // An empty request means IzradiZahjev failed, so no call is made and rez gets an
                // #ERRU- message; the handler then shows "-Greška ..." and rebinds the current
                // list.
                if( !jsonZahtjev.equals("") ) {
                    rez = server.posaljiZahtjevPilana("#GETPAKETISPEC", jsonZahtjev);
                }else {
                    rez = "#ERRU-Greška kod vraćanja paketa sa servera.";
                }
                handler.sendEmptyMessage(0);
            }
        };

        // The dialog is replaced on every request. It must be assigned before the
        // worker starts so that the handler dismisses this instance.
        dialog = new SpotsDialog.Builder()
                .setContext(PaketiSifarnik.this)
                .setCancelable(true)
                .setMessage("Vraćanje paketa sa servera ...")
                .build();

        dialog.show(); new Thread(runnable).start();
    }

    /**
     * Builds the GETPAKETISPEC request from the session globals plus only those filters that hold
     * a value. For example, key 15 and year 23 with nothing else set give kljucSpecifikacija=15,
     * godina=23 and iZavrseniPaketi=false. Any exception returns an empty string, which the caller
     * checks.
     */
    private String IzradiZahjev(){
        String jsonZahtjev = "";

        try {

            WmZahtjev pl = new WmZahtjev();
            pl.setZahtjevOznaka("GETPAKETISPEC");
            pl.setKorisnik(funkcije.pubKorisnik);
            pl.setAparatId(funkcije.pubAparatId);
            pl.setPoduzece(funkcije.pubPoduzece);
            pl.setOrgJedinica(funkcije.pubOJ);


            //dodaj filter
            if( samoPaketiSpecifikacijeBool  && !TextUtils.isEmpty(this.specGuidSearch) ){
                pl.setZahtjevFilter("guidSpecifikacija", this.specGuidSearch);
            }
            if( specKljucSearch > 0 ){
                pl.setZahtjevFilter("kljucSpecifikacija", String.valueOf(this.specKljucSearch));
            }
            if( !TextUtils.isEmpty(this.indikatorSpec) ) {
                pl.setZahtjevFilter("indikatorSpecifikacija", this.indikatorSpec);
            }
            if( this.godina > 0 ){
                pl.setZahtjevFilter("godina", String.valueOf(this.godina));
            }
            if( !TextUtils.isEmpty(this.dogadjaj) ){
                pl.setZahtjevFilter("dogadjaj", this.dogadjaj);
            }
            if( this.brojSpecifkacija > 0 ){
                pl.setZahtjevFilter("brojSpecifikacija", String.valueOf(this.brojSpecifkacija));
            }
            if( !TextUtils.isEmpty(this.indikatorPaket) ) {
                pl.setZahtjevFilter("indikatorPaket", this.indikatorPaket);
            }
            if( this.brojPaket > 0 ){
                pl.setZahtjevFilter("brojPaket", String.valueOf(this.brojPaket));
            }
            if( !TextUtils.isEmpty(this.barkodPaketSearch) ){
                pl.setZahtjevFilter("barkodPaket", this.barkodPaketSearch);
            }
            if( !TextUtils.isEmpty(this.opisSearch) ){
                pl.setZahtjevFilter("opisPaket", this.opisSearch);
            }
            if( !TextUtils.isEmpty(this.intBrojSearch) ){
                pl.setZahtjevFilter("interniBrojPaket", this.intBrojSearch);
            }
            // Sent on every request, so the server always receives an explicit choice about closed
            // packages.
            pl.setZahtjevFilter("iZavrseniPaketi", String.valueOf(this.zavrseniPaketi));

            Gson gson = new Gson();
            jsonZahtjev = gson.toJson(pl);
        } catch( Exception ex ) {
            jsonZahtjev = "";
        }

        return jsonZahtjev;
    }

    private void ObradiDobiveniJson(){
        // Parsing starts only when the handler forwarded a JSON reply; each parse ends with
        // another handler message, which then finds a status marker in rez rather than JSON.
        if( this.rez != "" && (rez.startsWith("[") || rez.startsWith("{") ) ) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Gson gson;
                    gson = new Gson();
                    try {
                        PilanaPrijenos prijenos = gson.fromJson(rez, PilanaPrijenos.class);

                        // Either at least one specification arrived, or the server reported -1
                        // and the error text has to reach rez. Any other reply with no
                        // specifications, or without the list, becomes PRAZNO, which leaves the
                        // previous paketi on screen.
                        if( prijenos.getUspjesno() == -1 || (prijenos.getSpecifikacije() != null && prijenos.getSpecifikacije().size() > 0) ) {
                            UcitajPaketeSaServera(prijenos);
                        }else {
                            rez = "PRAZNO";
                        }
                    }catch( Exception ex ){
                        // A reply that does not parse becomes an #ERRU message, as a copy failure does.
                        rez = "#ERRU. " + ex.toString();
                    }

                    handler.sendEmptyMessage(0);
                }
            };

            dialog = new SpotsDialog.Builder()
                    .setContext( PaketiSifarnik.this )
                    .setCancelable(true)
                    .setMessage("Priprema paketa ...")
                    .build();
            dialog.show();
            new Thread(runnable).start();
        }
    }

    /**
     * Runs on the parsing thread and replaces paketi with a new list, so every outcome of this
     * method discards packages from earlier searches. Only uspjesno 1 fills the list; -1 turns the
     * server's error text into an #ERRU message, and any other value reports that no packages
     * matched.
     */
    private void UcitajPaketeSaServera( PilanaPrijenos prijenos ){

        paketi = new ArrayList<PilanaPaket>();
        jedinstveniPaketi = new LinkedHashSet<PilanaPaket>();
        adapter = new PaketArrayAdapter(PaketiSifarnik.this, R.layout.paket_row, paketi);
        boolean ok = false;
        rez = "OK";

        DatabaseHelper dbHelper = new DatabaseHelper(PaketiSifarnik.this);
        ArrayList<PilanaPaket> ostaliPaketi = new ArrayList<PilanaPaket>();
        try {

            if( prijenos.getUspjesno() == 1 ) {
                // Each package is copied field by field into a new PilanaPaket, so the list holds
                // only the fields used by the row layout and the result bundle.
                for (PilanaSpecifikacija spec : prijenos.getSpecifikacije()) {

                    for ( PilanaPaket paket : spec.getServerPaketi() ){
                        PilanaPaket pp = new PilanaPaket(paket.getGodina(), paket.getBrojac(), paket.getPaket(), paket.getBarkod());
                        pp.setGuidPaket(paket.getGuidPaket());
                        pp.setCertifikat(paket.getCertifikat());
                        pp.setFsc(paket.getFsc());
                        pp.setInterniBroj(paket.getInterniBroj());
                        pp.setPaketKljuc(paket.getPaketKljuc());
                        pp.setOsobina(paket.getOsobina());
                        pp.setSuhoca(paket.getSuhoca());
                        pp.setSkladiste(paket.getSkladiste());
                        pp.setOpis(paket.getOpis());
                        pp.setBrojNarudzbeKupca(paket.getBrojNarudzbeKupca());
                        pp.setLokacija(paket.getLokacija());
                        pp.setKupacNaziv(paket.getKupacNaziv());
                        pp.setKupacSifra(paket.getKupacSifra());
                        pp.setZatvoren(paket.getZatvoren());
                        jedinstveniPaketi.add(pp);
                    }
                }

                paketi.addAll(jedinstveniPaketi);
                // Reversal puts the last received package at the top of the list.
                Collections.reverse(paketi);
                ok = true;
            }else {
                ok = false;
                if( prijenos.getUspjesno() == -1 ) {
                    rez = "#ERRU: " + prijenos.getGreska();
                }else {
                    rez = "#ERRU: Nema paketa za zadane parametre.";
                }
            }

            // ostaliPaketi receives no entries in this method, so a successful pass ends with rez
            // set to PRAZNO, and the handler answers that by binding the new paketi.
            if( ok ){
                if( ostaliPaketi.size() > 0 ){
                    if( !ok ){
                        rez = "#ERRU-Greška kod dohvaćanja paketa sa servera!";
                    }
                } else {
                    rez = "PRAZNO";
                }
            }
        }catch( Exception ex ){
            rez = "#ERRU. " + ex.toString();
        }finally {
            // The helper is closed whether or not parsing succeeded.
            dbHelper.close();
        }
        // Cleared after every parse outcome, including errors, to match the true set when the
        // request started.
        trazimpaketi = false;
    }

    /**
     * Opens a modal filter dialog prefilled with the current filter values; a numeric filter of 0
     * shows as "0". Confirming stores the entered values and starts PreuzimanjePaketa, and
     * cancelling closes the whole activity.
     */
    private void VracanjePaketaFilter(){
        if (!InternetChecker.isNetworkAvaliable(this)) {
            Toast.makeText(this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        rez = "";

        // This local dialog shadows the progress-dialog field, so the handler never dismisses the
        // filter dialog; its own buttons and the back key do.
        final Dialog dialog = new Dialog(PaketiSifarnik.this);
        dialog.setContentView(R.layout.filter_paket);
        dialog.setTitle("Pretraga specifikacija");
        dialog.setCanceledOnTouchOutside(false);

        final EditText colPaketBrojSearch = dialog.findViewById(R.id.colPaketBrojSearch);
        colPaketBrojSearch.setText( String.valueOf( this.brojPaket ) );
        // Puts the cursor after the prefilled package number so the user can type straight on.
        colPaketBrojSearch.setSelection(colPaketBrojSearch.getText().toString().length());

        final EditText colSpecifikacijaBrojSearch = dialog.findViewById(R.id.colSpecifikacijaBrojSearch);
        colSpecifikacijaBrojSearch.setText( String.valueOf( this.brojSpecifkacija ) );

        final EditText colOpisSearch = dialog.findViewById(R.id.colOpisSearch);
        colOpisSearch.setText( this.opisSearch );

        final EditText colInterniBrojSearch = dialog.findViewById(R.id.colInterniBrojSearch);
        colInterniBrojSearch.setText( String.valueOf( this.intBrojSearch ) );

        final CheckBox colSamoPaketiSpecifikacije = dialog.findViewById(R.id.colPaketiSpecifikacijeSearch);
        colSamoPaketiSpecifikacije.setChecked( this.samoPaketiSpecifikacijeBool );

        final CheckBox colZatvoreniPaketi = dialog.findViewById(R.id.colZatvoreniPaketiSearch);
        colZatvoreniPaketi.setChecked( this.zavrseniPaketi );

        final EditText colGodina = dialog.findViewById(R.id.colGodina);
        colGodina.setText( String.valueOf( this.godina ) );

        Button btnOkFilter = dialog.findViewById(R.id.btnOkFilter);
        btnOkFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                brojPaket = funkcije.StringToInt( colPaketBrojSearch.getText().toString() );
                brojSpecifkacija = funkcije.StringToInt( colSpecifikacijaBrojSearch.getText().toString() );
                opisSearch = funkcije.ReplaceStringNull( colOpisSearch.getText().toString() ).trim();
                intBrojSearch = funkcije.ReplaceStringNull( colInterniBrojSearch.getText().toString() ).trim();
                samoPaketiSpecifikacijeBool = colSamoPaketiSpecifikacije.isChecked();
                zavrseniPaketi = colZatvoreniPaketi.isChecked();

                String godSearch = colGodina.getText().toString();
                // A four-digit year keeps its last two digits ("2023" becomes 23) and two digits
                // stay as they are. Other lengths show the warning but are still parsed ("123"
                // becomes 123). Text that does not parse leaves godina unchanged, as does an empty
                // field.
                if( godSearch.length() > 0 ){
                    try {
                        if (godSearch.length() == 4) {
                            godSearch = godSearch.substring(2);
                        }else if (godSearch.length() == 2) {
                        }else {
                            Toast.makeText(PaketiSifarnik.this, "Neispravna godina", Toast.LENGTH_LONG).show();
                        }
                        godina = Integer.parseInt(godSearch);
                    }catch( Exception ex ) {
                        Toast.makeText(PaketiSifarnik.this, "Neispravna godina", Toast.LENGTH_LONG).show();
                    }
                }

                // The request runs even after a year warning, using whichever godina is now set.
                PreuzimanjePaketa();
            }
        });

        Button btnOdustani = dialog.findViewById(R.id.btnOdustani);
        btnOdustani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Cancelling the filter ends the activity without setting a result.
                PaketiSifarnik.this.finish();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back only closes the filter dialog and, unlike cancel, keeps the activity open;
                // returning false still lets the dialog handle the key.
                if(keyCode==KeyEvent.KEYCODE_BACK)
                {
                    dialog.dismiss();
                }
                return false;
            }
        });

        // Opens the keyboard together with the dialog, since every filter field is typed in.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }


}
