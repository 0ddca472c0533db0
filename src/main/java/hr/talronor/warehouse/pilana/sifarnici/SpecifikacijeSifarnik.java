/*
 * Lets the user choose one PilanaSpecifikacija fetched from the server and hands its fields back
 * to the calling activity. onCreate takes indikator and dogadjaj from the starting intent and
 * opens the filter dialog. The dialog's OK button calls PreuzimanjeSpecifikacija, which sends the
 * request on a worker thread and then posts to handler. The handler reads the shared rez field: a
 * JSON reply goes to ObradiDobiveniJson, which parses it on a second thread, rewrites rez and
 * posts again, after which the handler binds the list. The search view filters the bound adapter,
 * and tapping a row finishes the activity with result code 2.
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
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class SpecifikacijeSifarnik extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener{

    /**
     * Progress spinner for the current background step. Each step replaces it before starting its
     * thread, and the handler dismisses it.
     */
    private AlertDialog dialog;
    private Handler handler;
    ListView lista;
    ArrayList<PilanaSpecifikacija> specifikacije;
    SpecifikacijeArrayAdapter adapter;

    String godinaSearch = "";
    String indikatorSearch = "";
    String dogadjajSearch = "";
    boolean trazimspecifikacije = false;
    /**
     * Reply or status text passed from the worker threads to handler. It holds raw server text,
     * "#", "OK", "PRAZNO" or a message starting with "#ERRU".
     */
    String rez = "";
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specifikacije_sifarnik);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Each message closes the spinner of the step that posted it, whatever the
                // outcome.
                dialog.dismiss();
                // provjera ima li povratka sa servera
                if (rez == "#"){
                    Toast.makeText(SpecifikacijeSifarnik.this, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                } else {
                    if(!rez.startsWith("[") && !rez.startsWith("{")){
                        // Messages marked "#ERRU" show the text after the marker and still bind
                        // the list, using whatever specifikacije holds or an empty list.
                        if (rez.startsWith("#ERRU")){
                            String poruka = rez.replace("#ERRU", "");
                            Toast.makeText(SpecifikacijeSifarnik.this, poruka, Toast.LENGTH_SHORT).show();
                            SortirajPaUcitajListu();
                        }else {
                            // Both "OK" and "PRAZNO" are set by the parsing step, and both end in
                            // binding the list.
                            if (rez == "OK") {    // preuzimanje specifikacija
                                SortirajPaUcitajListu();
                            } else if (rez == "PRAZNO") {  // provjera ima li specifikacija ?
                                SortirajPaUcitajListu();
                            }else {
                                Toast.makeText(SpecifikacijeSifarnik.this, "Greška kod pokušaja sinkronizacije podataka sa serverom! " + rez, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else {   // u slučaju da je iz servera dobivena lista
                        // Raw JSON starts the second background step, which posts again, so this
                        // handler runs twice for each fetch that returns JSON.
                        ObradiDobiveniJson();
                    }
                }
            }
        };

        Intent dobiveniIntent = getIntent();
        indikatorSearch = dobiveniIntent.getStringExtra("indikator");
        dogadjajSearch = dobiveniIntent.getStringExtra("dogadjaj");

        // The default year filter is the current year without its first two digits.
        godinaSearch = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2);

        lista = findViewById(R.id.listSpecifikacije);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // getItem reads the adapter's filtered list, so position refers to the rows
                // currently visible.
                PilanaSpecifikacija dataModel = adapter.getItem(position);
                if (dataModel != null){
                    Bundle bundle = new Bundle();
                    bundle.putInt("spec_kljuc", dataModel.getKljuc());
                    bundle.putInt("spec_partner_sifra", dataModel.getPartnerSifra());
                    bundle.putString("spec_partner_naziv", dataModel.getPartnerNaziv());
                    bundle.putString("spec_datum", dataModel.getDatum());
                    bundle.putInt("spec_kljuc_server", dataModel.getKljucServer());
                    bundle.putString("spec_godina", dataModel.getGodina());
                    bundle.putString("spec_pozicija", dataModel.getPozicija());
                    bundle.putString("spec_guid", dataModel.getGUID_spec());
                    bundle.putString("spec_dogadjaj", dataModel.getDogadjaj());
                    bundle.putInt("spec_br_dok", dataModel.getBrDok());
                    bundle.putString("spec_br_prat_dok", dataModel.getPrateciBrDok());
                    Intent finishVrati=new Intent();
                    finishVrati.putExtras(bundle);
                    // The caller receives result code 2 together with the bundle, and the activity
                    // closes right after.
                    setResult(2,finishVrati);
                    finish();
                }else {
                    Toast.makeText(SpecifikacijeSifarnik.this, "Nepostojeća specifikacija! " + rez, Toast.LENGTH_SHORT).show();
                }
            }
        });


        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // postavljanje varijabli u početno stanje
                ResetVars();
                // The floating button reopens the filter dialog so another search can be run with
                // a changed year or event.
                VracanjeSpecFilter();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        VracanjeSpecFilter();       // inicijalno prikaži filter za traženje specifikacija
    }

    private void ResetVars(){

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.partneri_sifarnik, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Search setup runs only when the search service exists. Any exception during setup is
        // shown as a long toast instead of ending the activity.
        if (null != searchManager) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception ex) {
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
        if (searchView != null) {
            searchView.setIconifiedByDefault(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebinds the list with a fresh adapter over specifikacije. If nothing has loaded yet, for
     * example after an error before any reply, it first creates an empty list. No sorting happens
     * here; the order comes from the reverse in UcitajSpecifikacijeSaServera.
     */
    private void SortirajPaUcitajListu() {

        if (specifikacije == null){
            specifikacije = new ArrayList<>();
        }
        adapter = new SpecifikacijeArrayAdapter(this, R.layout.specifikacija_row, specifikacije);
        adapter.notifyDataSetChanged();
        lista.setAdapter(adapter);
    }

    private void PreuzimanjeSpecifikacija(){
// ako nema mreže javi obavijest i prekini
        if (!InternetChecker.isNetworkAvaliable(this)){
            Toast.makeText(SpecifikacijeSifarnik.this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        trazimspecifikacije= true;

        rez = "";       // reset varijable

        Runnable uzmiRunnable = new Runnable() {
            @Override
            public void run() {
                RequestServer client = new RequestServer();
                // The request JSON is built on the worker thread, just before the server call.
                String zahtjev = IzradiZahjev();
                // pazi> ako je zahtjev="" nemoj slati zahtjev već vrati samo poruku greske
                if (!zahtjev.equals("")){
                    // The reply lands in rez, whatever it is, and the empty message at the end
                    // hands it to handler on the main thread.
                    rez = client.posaljiZahtjevPilana("#GETALLSPEC", zahtjev);
                }else {
                    rez =  "#ERRU-Greška kod vraćanja specifikacija sa servera.";
                }
                handler.sendEmptyMessage(0);
            }
        };
        // The spinner is stored in the field before the thread starts, so the handler
        // always has a dialog to dismiss.
        dialog = new SpotsDialog.Builder().setContext(this).setCancelable(true).setMessage("Vraćanje specifikacija sa servera ...").build();
        dialog.show();
        new Thread(uzmiRunnable).start();
    }

    /**
     * Builds the GETALLSPEC request as JSON from funkcije's pubKorisnik, pubAparatId, pubPoduzece
     * and pubOJ. It adds each of the indikator, dogadjaj and godina filters only when that value
     * is non-empty. Any exception leaves the result as an empty string, which the caller turns
     * into an #ERRU message instead of sending.
     */
    private String IzradiZahjev(){

        String dj = "";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("GETALLSPEC");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            if (!TextUtils.isEmpty(indikatorSearch)){
                zahtjev.setZahtjevFilter("indikator", indikatorSearch);
            }
            if (!TextUtils.isEmpty(dogadjajSearch)){
                zahtjev.setZahtjevFilter("dogadjaj", dogadjajSearch);
            }
            if (!TextUtils.isEmpty(godinaSearch)){
                zahtjev.setZahtjevFilter("godina", godinaSearch);
            }
            Gson gson = new Gson();
            dj = gson.toJson(zahtjev);
        } catch (Exception e) {
        }
        return dj;
    }

    private void ObradiDobiveniJson(){
        // Only text starting with "[" or "{" is parsed; other text does nothing here.
        if (rez != "" && (rez.startsWith("[") || rez.startsWith("{"))){   // Provjera da je vraćen JSON

            Runnable uzmiSpecSaServeraObradi = new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    // Ovo je novi objekt u čijem se korijenu nalazi informacija o uspješnosti preuzimanja specifikacija
                    PilanaPrijenos prijenosSpecifikacija = gson.fromJson(rez, PilanaPrijenos.class);

                    // A non-empty list or uspjesno -1 goes on to UcitajSpecifikacijeSaServera,
                    // which sets rez itself. An empty list with any other status ends as "PRAZNO".
                    if (prijenosSpecifikacija.getSpecifikacije().size() > 0 || prijenosSpecifikacija.getUspjesno() == -1) {     // AKO JE VRAĆENA LISTA SPECIFIKACIJA ILI UVJET kad je =-1 pošlji u funkciju za dalju obradu dohvata specifikacija
                        UcitajSpecifikacijeSaServera(prijenosSpecifikacija);
                    } else  {   // server je vratio praznu listu specifikacija
                        rez = "PRAZNO";
                    }
                    handler.sendEmptyMessage(0);
                }
            };
            dialog = new SpotsDialog.Builder().setContext(this).setCancelable(true).setMessage("Priprema specifikacija ...").build();
            dialog.show();
            new Thread(uzmiSpecSaServeraObradi).start();
        }
    }

    /**
     * Runs on the parsing thread and reports only through rez and specifikacije. With uspjesno 1
     * it copies each server record into a new PilanaSpecifikacija, passing an empty string and
     * null as the last two constructor arguments and setting brDok, GUID and the accompanying
     * document number separately. A status of -1 turns the server's greska into an #ERRU message,
     * and any other status gives a no-results message. For example, uspjesno 0 with a non-empty
     * list ends with that no-results message.
     */
    private void UcitajSpecifikacijeSaServera(PilanaPrijenos prijenosSpecifikacija){

        boolean ok = false;
        specifikacije = new ArrayList<>();
        adapter = new SpecifikacijeArrayAdapter(this, R.layout.specifikacija_row, specifikacije);

        rez = "OK";
        DatabaseHelper datab = new DatabaseHelper(this);
        ArrayList<Object> listazahtjevaPopisa = new ArrayList<>();
        try {
            if (prijenosSpecifikacija.getUspjesno() == 1) {
                // Dodaj u listu specifikacija
                for (PilanaSpecifikacija specFromServera : prijenosSpecifikacija.getSpecifikacije()) {
                    PilanaSpecifikacija spec = new PilanaSpecifikacija(specFromServera.getKljuc(), specFromServera.getTipProizvoda(), specFromServera.getIndikator(), specFromServera.getDogadjaj(), specFromServera.getDatum(),specFromServera.getGodina(), specFromServera.getSmjena(), specFromServera.getPozicija(), specFromServera.getPartnerSifra(), specFromServera.getPartnerNaziv(),specFromServera.getPoduzece(),specFromServera.getOrgJedinica(),specFromServera.getKljucServer(), specFromServera.getSpecString(), specFromServera.getUIO(), specFromServera.getSkladiste(), specFromServera.getKorisnik(), "", null);
                    spec.setBrDok(specFromServera.getBrDok());
                    spec.setGUID_spec(specFromServera.getGUID_spec());
                    spec.setPrateciBrDok(specFromServera.getPrateciBrDok());
                    specifikacije.add(spec);
                }
                // Reversing puts the last record sent by the server at the top of the list.
                Collections.reverse(specifikacije);
                ok = true;
            }else {
                // Ako uspjesno=-1 onda je vraćena samo poruka o grešci kod dohvata specifikacija sa servera
                if (prijenosSpecifikacija.getUspjesno()==-1){
                    rez = "#ERRU: " + prijenosSpecifikacija.getGreska();
                }else {
                    rez = "#ERRU: Nema specifikacija za zadane parametre.";
                }
            }

            if (ok) {
                if (listazahtjevaPopisa.size() > 0) {
                    if (!ok) {
                        rez = "#ERRU-Greška kod dohvaćanja specifikacija sa servera!";
                    }
                } else {
                    rez = "PRAZNO";
                }
            }

        } catch (Exception e) {
            // Any parsing or copying exception becomes an "#ERRU." message, and the finally block
            // closes the DatabaseHelper on every path.
            rez = "#ERRU. " + e.toString();
         } finally {
            datab.close();
        }

        // Cleared after each load, whatever its outcome.
        trazimspecifikacije = false;

    }

    /**
     * Shows the search dialog prefilled with the current year and event filters. indikator cannot
     * be edited here and keeps the value from the intent. OK stores the inputs and starts the
     * fetch, while Cancel closes the whole activity.
     */
    private void VracanjeSpecFilter(){

        rez = "";       // reset varijable

        // This local dialog is separate from the spinner field the handler dismisses.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.filter_specifikacija);
        dialog.setTitle("Pretraga specifikacija");
        dialog.setCanceledOnTouchOutside(false);

        final EditText colGodinaSearch = dialog.findViewById(R.id.colGodinaSearch);
        colGodinaSearch.setText(godinaSearch);
        // Places the cursor after the prefilled year so typing appends to it.
        colGodinaSearch.setSelection(colGodinaSearch.getText().toString().length());
        final EditText colDogadjajSearch = dialog.findViewById(R.id.colDogadjajSearch);
        colDogadjajSearch.setText(dogadjajSearch);

        Button btnOk = dialog.findViewById(R.id.btnOkFilter);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both inputs pass through funkcije.ReplaceStringNull and are trimmed before
                // IzradiZahjev reads them during the fetch.
                godinaSearch = funkcije.ReplaceStringNull(colGodinaSearch.getText().toString()).trim();
                dogadjajSearch = funkcije.ReplaceStringNull(colDogadjajSearch.getText().toString()).trim();
                PreuzimanjeSpecifikacija();
            }
        });

        Button btnOdustani = dialog.findViewById(R.id.btnOdustani);
        btnOdustani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Back closes only the dialog and leaves the activity open with its current list.
                // Returning false lets the dialog also handle the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) dialog.dismiss();
                return false;
            }
        });
        // Keeps the keyboard visible while the dialog is shown.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // filtriranje liste prema upisanom tekstu
        if (adapter != null) {
            // Filtering is skipped until the first adapter is bound. Empty text restores the full
            // list through the filter's empty branch.
            adapter.getFilter().filter(newText);
        }
        // Returning false leaves the search view's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, since filtering already follows each text change.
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
