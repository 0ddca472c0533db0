/*
 * Lets the user pick trupci that a server returns for a chosen filter. On start a filter dialog
 * opens, and its result is sent as a request on a background thread. A JSON reply is parsed on a
 * second background thread into the trupci list. Both background steps store their outcome in the
 * shared rez string and signal the handler, which dismisses the progress dialog and then either
 * starts parsing or sorts and shows the list. Tapping a row returns that trupac with result code
 * 3, and the take-all button returns the list with result code 5.
 */
package hr.talronor.warehouse.pilana.sifarnici;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.filters.FilterAkcije;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.pilana.data.PilanaTrupac;
import hr.talronor.warehouse.pilana.data.TrupacArrayAdapter;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TrupciPlociceSifarnik extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, FilterDialogFragment.OnFilterSelectedListener {

    /**
     * rez holds the last server reply or outcome text. Background threads write it and the handler
     * reads it, and it is reset to "" before each fetch. filterLagerOznaka is the filter source
     * key from the intent.
     */
    String filterLagerOznaka, rez = "";
    ArrayList<PilanaTrupac> trupci;
    ListView lista;
    SearchView searchView;
    private AlertDialog dialog;
    private Handler handler;
    TrupacArrayAdapter adapter;
    Button btnPreuzmiSve;
    FilterItem filterItem;
    /**
     * Set true when a fetch starts and false once UcitajTrupaceSaServera has built the list.
     */
    boolean trazimtrupci = false;
    /**
     * Sent as the "barkodTrupac" request filter when non-empty; nothing in this class changes it
     * from "".
     */
    String barkodTrupacSearch = "";
    /**
     * koristiFiltere is true only when the intent carries a filterLagerOznaka. preuzmiSve shows
     * the take-all button. pojedinacniOdabir makes that button return only checked rows.
     */
    Boolean koristiFiltere = false, preuzmiSve = false, pojedinacniOdabir = false;

    /**
     * pak_guid values of trupci the caller already holds; matching trupci are skipped when the
     * reply is loaded.
     */
    ArrayList<String> vecDodaniTrupci;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trupci_plocice_sifarnik);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Created in onCreate, so handleMessage runs on the main thread and is where background
        // results reach the views. Messages carry no data; the outcome is read from rez.
        handler = new Handler() {
            //Metoda koja prihvaća poruke od ostalih threadova te na temelju vrijednost poruke ažurira grafički interfejs u ovom threadu
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();

                // A JSON reply starts the parse step, which later sends a second message with
                // "OK", "PRAZNO" or an "#ERRU" text, so one fetch normally reaches this handler
                // twice.
                if (rez == "#") {
                    Toast.makeText(TrupciPlociceSifarnik.this, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                } else if (rez.startsWith("[") || rez.startsWith("{"))//Dobiven je JSON?
                {
                    ObradiDobiveniJson();
                } else if (rez.startsWith("#ERRU")) //Obrada vraćene greške sa servera
                {
                    String greska = rez.replace("#ERRU", "");
                    Toast.makeText(TrupciPlociceSifarnik.this, greska, Toast.LENGTH_SHORT).show();
                    // The list is rebuilt even on error so trupci already loaded stay visible;
                    // an error in the server's reply has emptied trupci first.
                    SortirajPaUcitajListu(); //za slučaj da je već bilo podataka
                } else if (rez == "OK") {
                    SortirajPaUcitajListu();
                } else if (rez == "PRAZNO") {
                    SortirajPaUcitajListu(); //za slučaj da je već bilo podataka
                } else
                    Toast.makeText(TrupciPlociceSifarnik.this, "Greška kod pokušaja sinkronizacije podataka sa serverom! " + rez, Toast.LENGTH_SHORT).show();
            }
        };

        Intent intent = getIntent();
        filterLagerOznaka = intent.getStringExtra("filterLagerOznaka");
        String traziTrupac = intent.getStringExtra("plocicaTrupac");
        // For example, an extra "X" makes koristiFiltere true, while a missing or "" extra leaves
        // it false and filterItem is never set here.
        koristiFiltere = !TextUtils.isEmpty(filterLagerOznaka);
        preuzmiSve = intent.getBooleanExtra("preuzmiSve", false);
        pojedinacniOdabir = intent.getBooleanExtra("pojedinacniOdabir", false);
        String vecDodaniTrupciJson = intent.getStringExtra("vecDodaniTrupci");
        vecDodaniTrupci = new ArrayList<String>(); //guid-ovi vec dodanih trupaca, koje necemo prikazati ponovo
        // The extra is a JSON string array of guids, e.g. ["g1","g2"]; without it the list stays
        // empty and nothing is skipped.
        if (!TextUtils.isEmpty(vecDodaniTrupciJson)) {
            Gson gson = new Gson();
            vecDodaniTrupci = gson.fromJson(vecDodaniTrupciJson, new TypeToken<ArrayList<String>>() {}.getType());
        }

        btnPreuzmiSve = findViewById(R.id.btnPreuzmiSve);
        btnPreuzmiSve.setVisibility((preuzmiSve) ? View.VISIBLE : View.GONE);

        if (preuzmiSve) {
            btnPreuzmiSve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();

                    Gson gson = new Gson();
                    String default_myJSON_Object = "";
                    // In single-selection mode only rows with isSelected true are returned. No
                    // list, or no checked row, shows a toast and keeps the activity open.
                    if(pojedinacniOdabir) {
                        if(trupci == null || trupci.size() <= 0){
                            Toast.makeText(TrupciPlociceSifarnik.this, "Nema odabranih trupaca.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        ArrayList<PilanaTrupac> odabraniTrupci = new ArrayList<>();
                        for (PilanaTrupac trupac : trupci) {
                            if(trupac.isSelected()){
                                odabraniTrupci.add(trupac);
                            }
                        }

                        if(odabraniTrupci.size() <= 0){
                            Toast.makeText(TrupciPlociceSifarnik.this, "Nema odabranih trupaca.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        default_myJSON_Object = gson.toJson(odabraniTrupci);
                    }
                    else
                        default_myJSON_Object = gson.toJson(trupci);

                    b.putString("trupci_json", default_myJSON_Object);
                    Intent intent = new Intent();
                    intent.putExtras(b);
                    // Result code 5 with the JSON under "trupci_json", which lets the caller tell
                    // it apart from a single pick (code 3).
                    setResult(5, intent);
                    finish();
                }
            });
        }

        if(koristiFiltere){
            FilterAkcije FA = new FilterAkcije(this, filterLagerOznaka);
            filterItem = FA.getFilterSettings();
            // A company or unit of 0 in the saved settings is replaced by the current session
            // values from funkcije.
            if(filterItem.getPoduzeceNoCheck() == 0)
                filterItem.setPoduzece(funkcije.pubPoduzece);
            if(filterItem.getOJedinicaNoCheck() == 0)
                filterItem.setOJedinica(funkcije.pubOJ);

            // A value passed as "plocicaTrupac" becomes the search text, so it pre-fills the
            // filter dialog and is sent as the "plocica" filter.
            if(!TextUtils.isEmpty(traziTrupac))
                filterItem.setTraziTekst(traziTrupac);
        }

        lista = findViewById(R.id.listTrupci);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row as the adapter presents it, so this can differ from the
                // index into trupci once search text filters the rows.
                PilanaTrupac odabraniTrupac = adapter.getItem(position);
                if (odabraniTrupac != null) {
                    Bundle b = new Bundle();
                    b.putString("trupac_guid", odabraniTrupac.getPak_guid());

                    Gson gson = new Gson();
                    String myJSON_Object = gson.toJson(odabraniTrupac);
                    b.putString("trupac_json", myJSON_Object);

                    Intent intent = new Intent();
                    intent.putExtras(b);
                    // Single pick: result code 3 with the guid and the whole trupac as JSON.
                    setResult(3, intent);
                    finish();
                } else
                    Toast.makeText(TrupciPlociceSifarnik.this, "Nepostojeći trupac! " + rez, Toast.LENGTH_SHORT).show();
            }
        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the search text means the reopened dialog is not pre-filled, since
                // PozoviFilerDialog passes filterItem only when that text is set.
                ResetVars();
                PozoviFilerDialog();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // No fetch happens here; it starts only when the user confirms the dialog and
        // OnFilterSelected runs.
        PozoviFilerDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_trupci_plocice, menu);

        MenuItem menuSearchItem = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView) menuSearchItem.getActionView();

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            try {
                // Any failure while wiring the search view is shown as a long toast and the menu
                // is still shown.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception e) {
                Toast.makeText(TrupciPlociceSifarnik.this, e.toString(), Toast.LENGTH_LONG).show();
            }

        }

        if (searchView != null)
            searchView.setIconifiedByDefault(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_filtersettings:
                // Settings need a source key; without one the item does nothing. The screen is
                // started with request code 17.
                if(!TextUtils.isEmpty(filterLagerOznaka)){
                    Intent inet2 = new Intent(this, FilterSettingsActivity.class);
                    inet2.putExtra("filterIZVOR", filterLagerOznaka);
                    startActivityForResult(inet2, 17);
                }
                return true;
            case R.id.action_selectall:
                // Sets the checked flag on every loaded trupac and redraws. With nothing loaded it
                // does nothing; deselect all below works the same way.
                if(trupci != null && trupci.size() > 0){
                    for (PilanaTrupac trupac : trupci) {
                        trupac.setSelected(true);
                    }
                    adapter.notifyDataSetChanged();
                }
                return true;
            case R.id.action_deselectall:
                if(trupci != null && trupci.size() > 0){
                    for (PilanaTrupac trupac : trupci) {
                        trupac.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submitted query to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Search text only filters the rows already loaded; it does not query the server. Before a
        // list was loaded there is no adapter to filter.
        if (adapter != null)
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

    private void ResetVars()
    {
        // Only the search text is cleared; the other filter fields keep their last values.
        filterItem.setTraziTekst("");
    }

    private void SortirajPaUcitajListu() {
        // A list that was never loaded becomes empty, so the handler can always redraw, even after
        // an error.
        if (trupci == null)
            trupci = new ArrayList<>();

        // Sorted by id_nase ignoring case, then by noviRbr; e.g. ("b",1),("A",2),("a",1) becomes
        // ("a",1),("A",2),("b",1).
        Collections.sort(trupci, Comparator.comparing(PilanaTrupac::getId_nase, (x, y) -> x.compareToIgnoreCase(y)).thenComparing(PilanaTrupac::getNoviRbr));

        // Each redraw builds a new adapter over the sorted list, so a search filter applied to the
        // old adapter does not carry over.
        adapter = new TrupacArrayAdapter(this, R.layout.trupac_row, trupci);
        adapter.notifyDataSetChanged();
        lista.setAdapter(adapter);
    }

    // poziv postupka koji dohvaca trupce sa servera i stvara listu
    private void PreuzimanjeTrupaca() {
        // Without a network nothing is sent, and the current list and rez stay as they are.
        if (!InternetChecker.isNetworkAvaliable(this)) {
            Toast.makeText(this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
        } else {
            trazimtrupci = true;
            // Cleared so that a result left from an earlier fetch is not read as this one's.
            rez = "";
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    RequestServer rs = new RequestServer();

                    String pisanjePodatakaResponse;
                    String endpoint = "#PILTRUPACPLO";
                    String json = IzradiZahjev();
                    // IzradiZahjev returns "" when building the request throws; then nothing is
                    // sent and the handler shows an "#ERRU" text.
                    if (!json.equals("")) {
                        pisanjePodatakaResponse = rs.posaljiZahtjevPilana(endpoint, json);
                        rez = pisanjePodatakaResponse;
                    } else {
                        rez = "#ERRU-Greška kod vraćanja trupaca sa servera.";
                    }

                    // Signals the handler on the main thread once rez holds the reply.
                    handler.sendEmptyMessage(0);
                }
            };

            // The dialog is kept in a field so the handler can dismiss it; each fetch
            // replaces it with a new one.
            dialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setCancelable(true)
                    .setMessage("Vraćanje trupaca sa servera ...")
                    .build();

            dialog.show();

            new Thread(runnable).start();
        }
    }

    /**
     * Builds the PILTRUPACPLO request from the session user, device, company and unit in funkcije.
     * Each filter value is added only when non-empty, and any exception makes the method return
     * "".
     */
    private String IzradiZahjev() {
        String json = "";
        try {
            WmZahtjev req = new WmZahtjev();
            req.setZahtjevOznaka("PILTRUPACPLO");
            req.setKorisnik(funkcije.pubKorisnik);
            req.setAparatId(funkcije.pubAparatId);
            req.setPoduzece(funkcije.pubPoduzece);
            req.setOrgJedinica(funkcije.pubOJ);

            if (!TextUtils.isEmpty(filterItem.getOdDatuma()))
                req.setOdDatuma(filterItem.getOdDatuma());

            if (!TextUtils.isEmpty(filterItem.getTraziTekst()))
                req.setZahtjevFilter("plocica", filterItem.getTraziTekst());
            if (!TextUtils.isEmpty(filterItem.getSkladista()))
                req.setZahtjevFilter("skladista", filterItem.getSkladista());
            if (!TextUtils.isEmpty(filterItem.getDrvo()))
                req.setZahtjevFilter("drvo", filterItem.getDrvo());
            if (!TextUtils.isEmpty(filterItem.getKvaliteta()))
                req.setZahtjevFilter("kvaliteta", filterItem.getKvaliteta());

            if (!TextUtils.isEmpty(barkodTrupacSearch))
                req.setZahtjevFilter("barkodTrupac", barkodTrupacSearch);

            // naLageru is sent only when true; false is left out of the request.
            if(filterItem.isNaLageru())
                req.setZahtjevFilter("naLageru", "true");

            Gson gson = new Gson();
            json = gson.toJson(req);
        } catch (Exception e) {
        }
        return json;
    }

    // poziv postupka koji koverira dobiveni Json u listu trupaca, te puni trupce

    private void ObradiDobiveniJson() {
        // Repeats the handler's JSON test, so a non-JSON rez starts no thread and no second
        // dialog.
        if (rez != "" && (rez.startsWith("[") || rez.startsWith("{"))) //Dobiven je JSON?
        {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    Gson gson = new Gson();
                    try {
                        // Parsing and list building run on this background thread so the progress
                        // dialog stays responsive.
                        PilanaPrijenos pp = gson.fromJson(rez, PilanaPrijenos.class);
                        // An empty reply, or one without the list, leaves trupci unchanged, and
                        // "PRAZNO" makes the handler just redraw the list that is already there. A
                        // server error (-1) goes on so its text is shown, even when it carries no
                        // specifications.
                        if (pp.getUspjesno() == -1 || (pp.getSpecifikacije() != null && pp.getSpecifikacije().size() > 0))
                            UcitajTrupaceSaServera(pp);
                        else
                            rez = "PRAZNO";
                    } catch (Exception e) {
                        // A reply that does not parse becomes a "#ERRU" text, as a read failure does.
                        rez = "#ERRU. " + e.toString();
                    }

                    handler.sendEmptyMessage(0);
                }
            };

            dialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setCancelable(true)
                    .setMessage("Priprema trupaca ...")
                    .build();

            dialog.show();

            new Thread(runnable).start();
        }
    }

    // puni listu trupaca iz dobivenog prijenosa
    private void UcitajTrupaceSaServera(PilanaPrijenos sadrzajJSONa) {
        // The old list and adapter are replaced before the reply is checked, so after an error
        // here trupci is empty. rez starts as "OK" and changes only on failure.
        trupci = new ArrayList<PilanaTrupac>();//reset vracanja trupaca
        adapter = new TrupacArrayAdapter(this, R.layout.trupac_row, trupci);

        rez = "OK";
        DatabaseHelper db = new DatabaseHelper(this);
        ArrayList<String> sifraGrupaTrupci = new ArrayList<String>();

        try {

            // 1 loads the list, and -1 yields the server's greska text. Any other value, reachable
            // here only when specifications are present, reports that no trupci match the
            // parameters.
            if (sadrzajJSONa.getUspjesno() == 1) {

                for (PilanaSpecifikacija spec : sadrzajJSONa.getSpecifikacije()) {

                    // Trupci of all specifications go into one flat list.
                    for (PilanaTrupac trup : spec.getTrupci()) {
                        // ako se je trupac u vec dodan onda slijedeci u foreach-u
                        if(vecDodaniTrupci != null && vecDodaniTrupci.size() > 0)
                            if(vecDodaniTrupci.contains(trup.getPak_guid()))
                                continue;

                        // Each received trupac is copied into a new PilanaTrupac built from its
                        // fields, with the last arguments set to fixed values.
                        PilanaTrupac stipac = new PilanaTrupac(trup.getKljuc(),
                                trup.getIndikator(),
                                trup.getGodina(), trup.getPoduzece(),
                                trup.getOrg_jedinica(),
                                trup.getBrojac(), trup.getId(),
                                trup.getBarcode(), trup.getGrupa(),
                                trup.getId_nase(), trup.getPak_guid(),
                                trup.getKljuc_specifikacija(), trup.getStavka_specifikacija(),
                                trup.getStatus(), trup.getDogadjaj(),
                                trup.getDatum(), trup.getSkladiste(),
                                trup.getSmjena(), trup.getM3(), trup.getDrvo(), trup.getKvaliteta(),
                                trup.getVrsta(), trup.getDuzina(), trup.getPromjer(), trup.getArtikl(), trup.getCijena(),
                                trup.getStavka_guid(), trup.getCjrazred(), trup.getCjduzina(), trup.getCjenik(),
                                trup.getBr_dok_ulaz(), trup.getDat_uno(), trup.getKor_sif(),
                                trup.getKljuc(), "", "",
                                0,trup.getCertifikat(), 0, trup.getNoviRbr());

                        // In single-selection mode rows start unchecked, so the user must check
                        // them or use select all.
                        if(pojedinacniOdabir)
                            stipac.setSelected(false);

                        trupci.add(stipac);
                    }

                }

                // Reverses the received order. Because the later sort is stable, this decides the
                // order of trupci equal on both id_nase and noviRbr.
                Collections.reverse(trupci);

            } else if (sadrzajJSONa.getUspjesno() == -1)
                rez = "#ERRU: " + sadrzajJSONa.getGreska();
            else
                rez = "#ERRU: " + "Nema trupaca za zadane parametre.";
        } catch (Exception e) {
            rez = "#ERRU. " + e.toString();
        } finally {
            db.close();
        }

        trazimtrupci = false;
    }

    /**
     * Compares only id_nase ignoring case, so "ab" and "AB" count as equal.
     */
    public class TrupacPlocicaComparator implements Comparator<PilanaTrupac> {

        @Override
        public int compare(PilanaTrupac o1, PilanaTrupac o2) {
            return o1.getId_nase().compareToIgnoreCase(o2.getId_nase());
        }

    }


    /******************** ZADAVANJE FILTERA ***********************************/
    private void PozoviFilerDialog() {
        FilterDialogFragment dialogFragment = new FilterDialogFragment();
        Bundle args = new Bundle();
        // Arguments tell the dialog to run in non-alert mode and which filter source to use.
        args.putBoolean("notAlertDialog", true);
        args.putString("filterIZVOR", filterLagerOznaka);

        // The current filter is passed as JSON only when search text is set; otherwise the dialog
        // starts from its own state.
        if (!TextUtils.isEmpty(filterItem.getTraziTekst())) {
            Gson gson = new Gson();
            String myJSON_Object = gson.toJson(filterItem);
            args.putString("entryDocFILTER", myJSON_Object);
        }
        dialogFragment.setArguments(args);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any dialog already shown under this tag is removed first, so only one is open. Adding to
        // the back stack lets Back close it.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialogFragment.show(ft, "filterdialog");
    }

    @Override
    public void OnFilterSelected(FilterItem filterI) {
        // Called back by the filter dialog: the chosen filter replaces the current one and a new
        // fetch starts.
        filterItem = filterI;
        PreuzimanjeTrupaca();
    }

}
