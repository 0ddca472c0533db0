/*
 * Lets the user look up partners on the server and pick one to return to the calling screen. A
 * filter dialog collects a name and a second search value. One worker thread then sends the
 * request, and a second worker parses the JSON reply. Both workers post to the shared handler,
 * which reads the shared rez string to choose the next step. A tapped partner goes back as result
 * code 2, and the dialog's delete button returns code 7 with p_delete set to 1.
 */
package hr.talronor.warehouse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.klase.Partner;
import hr.talronor.warehouse.klase.SifarniciPrijenos;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.klase.WmZahtjevExtra;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

/**
 * Acts as its own search box listener: only text changes do work, and the submit and suggestion
 * callbacks return false so the SearchView keeps its default handling.
 */
public class PartneriSifarnik extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {

    ListView lista;
    /**
     * Partners behind the list. Each finished load replaces the whole list, and a tapped row is
     * matched against it by key.
     */
    ArrayList<Partner> stavke;
    PartnerArrayAdapter adapter;
    /**
     * Progress dialog of the running worker. It is static and rebuilt for each worker, so the
     * handler dismisses whichever one was created last.
     */
    private static AlertDialog dialog;
    /**
     * Created in onCreate and posted to by both worker threads. It runs on the main thread, where
     * the toasts and list updates must happen.
     */
    private static Handler handler;
    SearchView searchView;
    /**
     * Filter values from the dialog are kept between openings so the dialog shows the last search.
     * An empty value means that criterion is not sent.
     */
    String searchPartner = "";
    String searchOib = "";
    /**
     * Set to true when a download starts and back to false once a reply has been turned into a
     * list.
     */
    boolean trazimstavke = false;
    int sortStavaka = 1;
    /**
     * Outcome of the last worker step, written on worker threads and read by the handler. The
     * handler treats "#" as no connection and a leading [ or { as raw JSON. It reads an "#ERRU"
     * prefix as a message to show, and OK or PRAZNO as a ready list.
     */
    String rez = "";


    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partneri_sifarnik);
        //zamjena toolbera
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A worker can finish after the screen is closed. Returning early avoids
                // dismissing the dialog and touching views of a destroyed activity.
                if (PartneriSifarnik.this.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                if (rez == "#") {
                    Toast.makeText(PartneriSifarnik.this, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                } else {
                    // First pass: raw server JSON is handed to a second worker for parsing and the
                    // list is not refreshed yet. That worker posts again with OK, PRAZNO or an
                    // #ERRU message.
                    if (rez.startsWith("[") || rez.startsWith("{")) { //uspjesan json od servera
                        ObradiDobiveniJson();
                        return;
                    } else {
                        if (rez.startsWith("#ERRU")) { //user friendly error poruka
                            // Only the marker is stripped, so "#ERRU: Nema partnera..." shows as
                            // ": Nema partnera...". The list is still rebuilt from whatever stavke
                            // holds.
                            String poruka = rez.replace("#ERRU", "");
                            Toast.makeText(PartneriSifarnik.this, poruka, Toast.LENGTH_SHORT).show();
                            SortirajPaUcitajListu();
                        } else if (rez == "OK") { //uspjesno pripremljene stavke
                            SortirajPaUcitajListu();
                        } else if (rez == "PRAZNO") { //uspjesno pripremljene stavke
                            SortirajPaUcitajListu();
                        } else {
                            // Any other reply is shown raw after the generic sync error text, and
                            // the list is left untouched.
                            Toast.makeText(PartneriSifarnik.this, "Greška kod pokušaja sinkronizacije podataka sa serverom! " + rez, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };
        //parametri ekrana
        SharedPreferences shpref = getSharedPreferences("NPlusWarehouse", MODE_PRIVATE);
        try {
            // getInt throws if the key holds a non-int value. The catch falls back to 1, the same
            // as the default for a missing key.
            sortStavaka = shpref.getInt("SortStavaka", 1);
        } catch (Exception err) {
            sortStavaka = 1;
        }
        getIntent();
        //pozicioniramo se na listu i postavljam proviđaj
        lista = findViewById(R.id.listPartneri);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row at position i is only the fallback. The loop replaces it with the stavke
                // entry whose Kljuc equals the key printed in the row, so key 57 selects the
                // partner with Kljuc 57.
                int partKljuc = 0;
                Partner partner = null;
                TextView txtPartKljuc = view.findViewById(R.id.colPartnerKljuc);
                partKljuc = Integer.parseInt(txtPartKljuc.getText().toString());
                partner = adapter.getItem(i);
                for (Partner rw : stavke) {
                    if (partKljuc == rw.Kljuc) {
                        partner = rw;
                        break;
                    }
                }
                if (partner != null) {//prosljedjivanje natrag
                    PopuniForm(partner);
                } else {
                    Toast.makeText(PartneriSifarnik.this, "Nepostojeći partner! " + rez, Toast.LENGTH_SHORT).show();
                }
            }
        });
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_search_white_24dp);
        // Clearing the last search first makes the reopened filter dialog start empty.
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ResetVars();
                VracanjePartnerFilter();
            }
        });
        //postavi listu i forsiraj povratak nazad
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The filter dialog opens at once, so no request is sent until the user confirms it.
        VracanjePartnerFilter();
        //find out whether you should run in Landscape
        if (getResources().getBoolean(R.bool.twoPaneMode)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.partneri_sifarnik, menu);
        // Listeners are attached only when the SearchManager exists and setup does not throw. A
        // failure is shown as a long toast instead of crashing the menu.
        searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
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
        // The toolbar up arrow acts like the back key and ends the screen without setting a
        // result.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void ResetVars() {
        searchOib = "";
        searchPartner = "";
    }

    /**
     * A fresh adapter is built over stavke on every call, with an empty list standing in for null.
     * Any text filter applied through the old adapter is therefore dropped.
     */
    private void SortirajPaUcitajListu() {
        if (stavke == null) {
            stavke = new ArrayList();
        }
        adapter = new PartnerArrayAdapter(this, R.layout.partner_row, stavke);
        adapter.notifyDataSetChanged();
        lista.setAdapter(adapter);
    }

    private void PreuzimanjePartnera() {
        // Without a network signal the method stops before any dialog or thread is created, and
        // rez keeps its previous value.
        if (!InternetChecker.isNetworkAvaliable(this)) { //provjeri mrežni signal
            Toast.makeText(this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }
        trazimstavke = true;
        rez = ""; //resetiraj varijablu zbog provođaja
        //definiraj radnu dretvu i zadatak koji ima izvesti
        final Runnable task = new Runnable() {
            public void run() { //servis ce vratiti partnere
                RequestServer rs = new RequestServer(); //instanca klase za pristup serveru
                //treba izraditi json zahtjeva
                String json = "";
                // An empty string means request building failed, so no network call is made.
                json = IzradiZahjev();
                if (!json.equals("")) { //odgovor je OK
                    // The network call runs on the worker thread because Android forbids network
                    // access on the main thread. The reply is stored in rez unchanged.
                    rez = rs.posaljiZahtjev("#PART", json);
                } else { //json nije uredu izradjen
                    rez = "#ERRU-Greška kod vraćanja partnera sa servera.";
                }
                handler.sendEmptyMessage(0);
            }
        };
        // The dialog is cancelable, so the user can hide it while the worker keeps running. The
        // handler dismisses it either way.
        dialog = new SpotsDialog.Builder().setContext(this).setCancelable(true).setMessage("Vraćanje partnera sa servera ...").build();
        dialog.show();
        //pokreni radnu dretvu
        Thread worker = new Thread(task);
        worker.start();
    }

    /**
     * Serialises a WmZahtjev with Gson. It carries the tag "SVE", the user, device, company and
     * unit values from funkcije, and a WmZahtjevExtra holding any non-empty filter values. The
     * name goes to PartnerNaziv and the second value to Skladista. Any exception leaves "", which
     * the caller turns into an #ERRU message.
     */
    private String IzradiZahjev() {
        String json = "";
        try {

            WmZahtjev wmZahtjev = new WmZahtjev();
            wmZahtjev.setZahtjevOznaka("SVE");
            wmZahtjev.setKorisnik(funkcije.pubKorisnik);
            wmZahtjev.setAparatId(funkcije.pubAparatId);
            wmZahtjev.setPoduzece(funkcije.pubPoduzece);
            wmZahtjev.setOrgJedinica(funkcije.pubOJ);

            WmZahtjevExtra zahtjevExtra = new WmZahtjevExtra();
            if (!searchPartner.equals("")) {
                zahtjevExtra.setPartnerNaziv(searchPartner);
            }
            if (!searchOib.equals("")) {
                zahtjevExtra.setSkladista(searchOib);
            }
            wmZahtjev.setZahtjevExtra(zahtjevExtra);

            Gson gson = new Gson();
            json = gson.toJson(wmZahtjev);
        } catch (Exception err) {
        }
        return json;
    }

    private void ObradiDobiveniJson() {
        // Nothing to parse. No dialog or thread is started, so the handler is not called again.
        if (rez == "") {
            return;
        }
        if (rez.startsWith("[") || rez.startsWith("{")) {
            final Runnable task = new Runnable() {
                public void run() {
                    Gson gson = new Gson();
                    SifarniciPrijenos sifarnici;
                    try {
                        // A parse failure becomes an #ERRU message. The handler shows it and
                        // rebuilds the list from the current stavke.
                        sifarnici = gson.fromJson(rez, SifarniciPrijenos.class);
                    } catch (Exception err) {
                        rez = "#ERRU. " + err.toString();
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    // A non-empty list or a server error (-1) goes on to loading. An empty
                    // successful reply becomes PRAZNO and clears the previous list.
                    if (sifarnici.getPartneri().size() > 0 || sifarnici.getUspjesno() == -1) {
                        // Parsing and copying happen on this worker thread. The handler then
                        // rebuilds the adapter on the main thread.
                        UcitajDobivenePartnereSaServera(sifarnici);
                    } else { //PRAZNO
                        stavke = new ArrayList();
                        rez = "PRAZNO";
                    }
                    handler.sendEmptyMessage(0);
                }
            };
            dialog = new SpotsDialog.Builder().setContext(this).setCancelable(true).setMessage("Priprema partnera ...").build();
            dialog.show();
            //pokreni radnu dretvu
            Thread worker = new Thread(task);
            worker.start();
        }
    }

    /**
     * Copies each partner into a new list when uspjesno is 1. A value of -1 yields the server's
     * greska text, and any other value yields the no-partners message. For example, uspjesno 1
     * with three partners leaves uspjesne empty, so rez becomes PRAZNO while stavke holds the
     * three copies, and the handler shows them.
     */
    private void UcitajDobivenePartnereSaServera(SifarniciPrijenos sifarnici) {
        ArrayList<Partner> noveStavke = new ArrayList();
        rez = "OK";
        boolean status = true;
        DatabaseHelper databaseHelper = new DatabaseHelper(PartneriSifarnik.this); //instanca osnovne klase
        ArrayList<Integer> uspjesne = new ArrayList(); //nikad se ne puni, pa uspjesno preuzimanje zavrsava kao PRAZNO
        try {
            if (sifarnici.getUspjesno() == 1) {
                for (Partner ovajPartner : sifarnici.getPartneri()) {
                    noveStavke.add(new Partner(ovajPartner.Kljuc, ovajPartner.Sifra, ovajPartner.Naziv, ovajPartner.Ulica, ovajPartner.Kbroj, ovajPartner.Posta, ovajPartner.Mjesto, ovajPartner.Drzava, ovajPartner.Email, ovajPartner.Telefon, ovajPartner.Fax, ovajPartner.Kontakt, ovajPartner.KontaktNaziv, ovajPartner.OIB, ovajPartner.PdvId));
                }
            } else { //javio server grešku
                if (sifarnici.getUspjesno() == -1) {
                    rez = "#ERRU: " + sifarnici.getGreska();
                    status = false;
                } else {
                    rez = "#ERRU: Nema partnera za zadane parametre.";
                    status = false;
                }
            }
            if (status) {
                if (uspjesne.size() > 0) {
                    if (status == false) {
                        rez = "#ERRU-Greška kod pripreme partnera sa servera!";
                    }
                } else { //nema uspjesno pripremljenih stavki
                    rez = "PRAZNO";
                }
            }
        } catch (Exception err) {
            rez = "#ERRU. " + err.toString();
        } finally {
            // Closing in finally releases the helper on both normal and exception paths.
            databaseHelper.close();
        }
        // Assigned on every path that reaches here, so an error reply leaves stavke empty and the
        // shown list is cleared.
        stavke = noveStavke;
        trazimstavke = false;
    }

    /**
     * Packs the partner under the p_ keys, with Kljuc and Sifra as ints and the rest as strings.
     * It then finishes with result code 2, and the caller reads these keys.
     */
    private void PopuniForm(Partner partner) {
        Bundle b = new Bundle();

        b.putInt("p_kljuc", partner.Kljuc); //Kljuc
        b.putInt("p_sifra", partner.Sifra);
        b.putString("p_Naziv", partner.Naziv);
        b.putString("p_OIB", partner.OIB);
        b.putString("p_Ulica", partner.Ulica);
        b.putString("p_Kbroj", partner.Kbroj);
        b.putString("p_Posta", partner.Posta);
        b.putString("p_Mjesto", partner.Mjesto);
        b.putString("p_Telefon", partner.Telefon);
        b.putString("p_Fax", partner.Fax);
        b.putString("p_Email", partner.Email);
        b.putString("p_Drzava", partner.Drzava);
        b.putString("p_Kontakt", partner.Kontakt);
        b.putString("p_KontaktNaziv", partner.KontaktNaziv);
        b.putString("p_PdvId", partner.PdvId);

        Intent mIntent = new Intent();
        mIntent.putExtras(b);
        setResult(2, mIntent);
        finish();
    }

    /**
     * Builds a new filter dialog on each call, prefilled with the last search. OK stores the
     * trimmed values, passed through ReplaceStringNull, and starts the download. Cancel closes the
     * screen without a result.
     */
    private void VracanjePartnerFilter() {
        rez = "";
        // This local dialog shadows the static progress dialog field; only the buttons below close
        // it.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.filter_partner);
        dialog.setTitle("Pretraga partnera");
        // Touches outside are ignored, so the user must press a button or the back key.
        dialog.setCanceledOnTouchOutside(false);
        final EditText partnernaziv = dialog.findViewById(R.id.colPartnerText);
        partnernaziv.setText(searchPartner);
        final EditText partneroib = dialog.findViewById(R.id.colPartnerOib);
        partneroib.setText(searchOib);
        Button btnOk = dialog.findViewById(R.id.btnOkFilter);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                searchPartner = funkcije.ReplaceStringNull(partnernaziv.getText().toString()).trim();
                searchOib = funkcije.ReplaceStringNull(partneroib.getText().toString()).trim();
                PreuzimanjePartnera();
            }
        });
        Button btnCancel = dialog.findViewById(R.id.btnOdustaniPartner);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        Button btnDelete = dialog.findViewById(R.id.btnBrisiPartner);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Bundle b = new Bundle();
                b.putInt("p_delete", 1);
                Intent mIntent = new Intent();
                mIntent.putExtras(b);
                setResult(7, mIntent);
                finish();
            }
        });
        // Back only dismisses the dialog and returns false, so the activity stays open with its
        // current list.
        dialog.setOnKeyListener((arg0, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        });
        // The keyboard is forced up so the user can type straight away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter is null until the first load, so typing before then filters nothing.
        if (adapter != null) {
            adapter.getFilter().filter(newText);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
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
