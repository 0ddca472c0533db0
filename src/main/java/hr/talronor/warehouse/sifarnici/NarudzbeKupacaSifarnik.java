/*
 * Lets the user pick a customer order fetched from the server and returns it to the calling
 * activity. On start it either fetches at once for the partner given in the intent or first shows
 * a dialog asking for partner name and OIB. Fetching and JSON parsing each run on their own thread
 * and report to one Handler through the shared rez string and the search number pretraga. The
 * handler then parses, shows an error or rebuilds the list from stavke. The search view narrows
 * the loaded list, and tapping a row finishes with result code 2.
 */
package hr.talronor.warehouse.sifarnici;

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
import hr.talronor.warehouse.klase.NarudzbaKupacDas;
import hr.talronor.warehouse.klase.SifarniciPrijenos;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

public class NarudzbeKupacaSifarnik extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {
    ListView lista;
    NarudzbaKupacaArrayAdapter adapter;
    /**
     * Rows last loaded from the server. They are replaced on the parse thread and handed to a new
     * adapter by SortirajPaUcitajListu.
     */
    ArrayList<NarudzbaKupacDas> stavke;
    SearchView searchView;
    /**
     * Search texts from the filter dialog. They are sent as request filters when non-empty and
     * shown again when the dialog reopens.
     */
    String searchPartner = "";
    String searchOib = "";
    boolean trazimstavke = false;
    int sortStavaka = 1;
    /**
     * Progress dialog of the current step. The handler dismisses whichever dialog this field holds
     * when a message arrives.
     */
    private AlertDialog dialog;
    private Handler handler;
    /**
     * Outcome shared between the worker threads and the handler: a server reply, a JSON text, or a
     * marker such as OK, PRAZNO or a text that begins with #ERRU.
     */
    String rez = "";
    /** Number of the latest search; the handler drops the messages of an earlier one. */
    int pretraga = 0;
    /**
     * Read from the zatvoreno extra. When it is 0, the request asks only for orders whose
     * Zatvoreno is 0; any other value sends no such filter.
     */
    int samoZatvoreno = 0;
    /**
     * Partner key from the zaPartnera extra. Above 0 it limits the request to that partner and
     * skips the filter dialog on start.
     */
    int zaPartnera = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_narudzbe_kupaca_sifarnik);
        Toolbar mtoolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mtoolbar);

        // Runs on the main thread. It reads the outcome the worker threads left in rez (the request
        // worker hands its reply in the message) and always dismisses the current progress dialog
        // first; the messages of an earlier search are dropped. "#" means no connection. JSON is
        // parsed on another thread, which posts back here again. "#ERRU..." shows the message and
        // reloads the list. "OK" and "PRAZNO" only reload the list.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (NarudzbeKupacaSifarnik.this.isDestroyed() || msg.what != pretraga) return;
                // Only the request thread puts its reply in msg.obj. The parse thread sends an
                // empty message because it has already written rez itself.
                if (msg.obj != null) rez = (String) msg.obj;
                dialog.dismiss(); //zatvori dijalog
                //dohvati rezultat poziva
                if (rez == "#") {
                    Toast.makeText(NarudzbeKupacaSifarnik.this, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                } else if (rez.startsWith("[") || rez.startsWith("{")) {
                    //dobiveni su podaci
                    ObradiDobiveniJson();
                } else {
                    //dohvati rezultat poziva
                    if (rez.startsWith("#ERRU")) {
                        String poruka = rez.replace("#ERRU", "");
                        Toast.makeText(NarudzbeKupacaSifarnik.this, poruka, Toast.LENGTH_SHORT).show();
                        SortirajPaUcitajListu();
                    } else {
                        //ako nema greske
                        if (rez == "OK") {
                            SortirajPaUcitajListu();
                        } else if(rez == "PRAZNO") {
                            SortirajPaUcitajListu();
                        }else {
                            Toast.makeText(NarudzbeKupacaSifarnik.this, "Greška kod pokušaja sinkronizacije podataka sa serverom! " + rez, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        };

        //dohvati zahtjev
        Intent intent = getIntent();
        samoZatvoreno = intent.getIntExtra("zatvoreno", 0);
        zaPartnera = intent.getIntExtra("zaPartnera", 0);

        lista = findViewById(R.id.listNarKupaca); //instanca liste
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() { //handler za klik na njen element

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // ListView Clicked item value
                NarudzbaKupacDas itemValue2 = adapter.getItem(position);

                // adapter.getItem reads the adapter's current, possibly filtered list, so position
                // refers to the row as it is shown on screen.
                if (itemValue2 != null) {
                    Bundle bndlanimacija = new Bundle();
                    bndlanimacija.putInt("nar_kljuc", itemValue2.getKljuc());
                    bndlanimacija.putString("nar_p_sifra", itemValue2.getPartner_sifra());
                    bndlanimacija.putString("nar_p_Naziv", itemValue2.getPartner_naziv());
                    bndlanimacija.putString("nar_p_OIB", itemValue2.getPartner_oib());
                    bndlanimacija.putString("nar_broj_kupac", itemValue2.getBroj_narudzbe_kupac());
                    bndlanimacija.putString("nar_netis", itemValue2.getBr_nar());
                    bndlanimacija.putString("nar_dat_dok", itemValue2.getDat_dok());
                    bndlanimacija.putString("nar_opis", itemValue2.getOpis());

                    Intent intent = new Intent();
                    intent.putExtras(bndlanimacija);
                    // The caller receives result code 2 with the order's key, partner code, name
                    // and OIB, both order numbers, date and description as extras.
                    setResult(2, intent); //2 je result za netis narudzbu
                    finish();

                } else {
                    Toast.makeText(NarudzbeKupacaSifarnik.this, "Nepostojeća narudžba! " + rez, Toast.LENGTH_SHORT).show();
                }
            }

        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_search_white_24dp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the previous search texts and the partner limit, so the dialog opens
                // empty and the next request is not limited to one partner.
                ResetVars();
                VracanjeNarudzbiFilter();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // With a partner key the list loads at once. Otherwise nothing is fetched until OK is
        // pressed in the dialog.
        if(zaPartnera>0)
            PreuzimanjeNarudzbi(); //povuci podatke sa servera
        else
            VracanjeNarudzbiFilter(); //postavi filter za dobivanje narudzbi sa servera!
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.partneri_sifarnik, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            try {
                // Any failure while wiring the search view is shown as a toast, and the menu is
                // still created.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener(NarudzbeKupacaSifarnik.this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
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
        switch (id) {
            // The action bar's up arrow acts like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void ResetVars(){
        searchOib="";
        searchPartner="";
        zaPartnera=0;
    }

    //SORTIRAJ PA UCITAJ LISTU
    private void SortirajPaUcitajListu() {
        // stavke is null until a parse has run, and an empty list is used then. A new adapter is
        // built each time, so text already typed in the search view does not filter the reloaded
        // rows until the text changes again.
        if (stavke == null)
            stavke = new ArrayList<>();

        //ucitaj listu
        adapter = new NarudzbaKupacaArrayAdapter(this, R.layout.nar_kupaca_das_row, stavke);
        adapter.notifyDataSetChanged();
        lista.setAdapter(adapter);
    }

    //PREUZMI NAVEDENE NARUDZBE
    private void PreuzimanjeNarudzbi() {
        // Without a network this only shows a toast. It shows no dialog, starts no thread and
        // takes no new search number.
        if (!InternetChecker.isNetworkAvaliable(NarudzbeKupacaSifarnik.this)) {
            Toast.makeText(NarudzbeKupacaSifarnik.this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        // rez is cleared before the thread starts; the handler then puts into it the reply the
        // thread hands in the message.
        trazimstavke = true;
        rez="";
        // Each fetch takes the next search number. Example: after two earlier searches this one is
        // 3, so a late reply tagged 2 reaches the handler and is dropped.
        final int broj = ++pretraga;
        Runnable runnable = new Runnable() {
            public void run() {

                RequestServer requestServer = new RequestServer();
                String zahjev = IzradiZahjev(); //daj zahtjev u json
                String odgovor;
                // An empty request means IzradiZahjev failed. The thread then sends an #ERRU text
                // instead of calling the server, so the handler shows it and reloads the list.
                if (!zahjev.equals("")) {
                    //pozovi server s instrukcijom i zahjevom
                    odgovor = requestServer.posaljiZahtjev("#NAR_KUP_DAS", zahjev);
                }
                else {
                    odgovor = "#ERRU-Greška kod vraćanja narudžbi kupca sa servera.";
                }
                //mogu update-ati UI samo preko handle-ra
                handler.obtainMessage(broj, odgovor).sendToTarget();
            }
        };
        // run a thread to start the network request
        dialog = new SpotsDialog.Builder()
                .setContext(NarudzbeKupacaSifarnik.this)
                .setCancelable(true)
                .setMessage("Vraćanje narudžbi kupca sa servera ...")
                .build();
        // No cancel listener is set, so cancelling the dialog leaves the thread running, and its
        // reply still reaches the handler.
        dialog.show();
        new Thread(runnable).start();
    }

    /**
     * Builds the JSON request from the logged-in user, device, company and unit, plus filters from
     * the current fields. Example: samoZatvoreno 0, partner text acme, no OIB and zaPartnera 0
     * give the filters Zatvoreno=0 and searchPartner=acme. Any exception yields an empty string,
     * which the request thread turns into an error text.
     */
    private String IzradiZahjev() {
        try {
            //1. izradi zahtjev
            WmZahtjev wmZahtjev = new WmZahtjev();
            wmZahtjev.setZahtjevOznaka("NAR_KUP_DAS");

            wmZahtjev.setKorisnik(funkcije.pubKorisnik);
            wmZahtjev.setAparatId(funkcije.pubAparatId);

            wmZahtjev.setPoduzece(funkcije.pubPoduzece);
            wmZahtjev.setOrgJedinica(funkcije.pubOJ);

            //ovdje postavi specificne parametre zahtjeva

            // 1. Zatvoreno
            if(samoZatvoreno==0)
                wmZahtjev.setZahtjevFilter("Zatvoreno", "0");
            
            // 2. Search Partner
            if (!TextUtils.isEmpty(searchPartner))
                wmZahtjev.setZahtjevFilter("searchPartner", searchPartner);

            // 3. Search OIB
            if (!TextUtils.isEmpty(searchOib))
                wmZahtjev.setZahtjevFilter("searchOib", searchOib);

            // 4. samo za zadanog partenr
            if(zaPartnera>0)
                wmZahtjev.setZahtjevFilter("zaPartnera", String.valueOf(zaPartnera));

            //parametri zahtjeva spremljeni u klasu!

            return new Gson().toJson(wmZahtjev);
        } catch (Exception ex) {
            return "";
        }
    }

    //Obradi dobiveni json
    private void ObradiDobiveniJson() {
        // Called from the handler. When rez holds no JSON, it returns without showing a dialog or
        // starting a thread.
        if(rez=="") return;
        if(!rez.startsWith("[") && !rez.startsWith("{")) return;

        // The parse result is sent with the search number current at this point, so it is dropped
        // if another search starts in the meantime.
        final int broj = pretraga;
        Runnable runnable = new Runnable() {
            public void run() {
                // Runs on the worker thread and reads rez directly. The handler sees the new rez
                // and stavke when this thread's message arrives.
                SifarniciPrijenos masterDetail = new Gson().fromJson(rez, SifarniciPrijenos.class);
                // The reply is loaded when it has rows, or when uspjesno is -1 so the server's
                // error text reaches rez. Otherwise (also without an order list) stavke is emptied
                // and rez becomes "PRAZNO".
                if((masterDetail.getNarudzbeKupacaDas() != null && masterDetail.getNarudzbeKupacaDas().size()>0) || masterDetail.getUspjesno()==-1) {
                    UcitajDobiveneNarudzbeKupacaSaServera(masterDetail);
                }
                else {
                    stavke = new ArrayList<>();
                    rez = "PRAZNO";
                }

                //mogu update-ati UI samo preko handle-ra
                handler.sendEmptyMessage(broj);
            }
        };
        // obrada u zasebnoj dretvi
        dialog = new SpotsDialog.Builder()
                .setContext(NarudzbeKupacaSifarnik.this)
                .setCancelable(true)
                .setMessage("Priprema narudžbi ...")
                .build();
        dialog.show();
        new Thread(runnable).start();
    }

    //UCITAVANJE DOBIVENIH NARUDZBI KUPCA
    private void UcitajDobiveneNarudzbeKupacaSaServera(SifarniciPrijenos masterDetail) {
        // Runs on the parse thread. It copies each server row into a new object and writes the
        // outcome into rez for the handler.
        DatabaseHelper dbHelper = null;
        ArrayList<NarudzbaKupacDas> noveStavke = new ArrayList<>();
        rez="OK";

        dbHelper = new DatabaseHelper(this);
        ArrayList<Long> ids = new ArrayList<Long>();

        try {
            boolean uspjehZaglavlja = false;
            boolean gresla = false;

            // uspjesno 1 copies the rows. -1 puts the server's error after #ERRU, so for the error
            // text X the handler's toast reads ": X". Any other value reports that no orders
            // matched.
            if (masterDetail.getUspjesno() == 1) {
                for (NarudzbaKupacDas stavka : masterDetail.getNarudzbeKupacaDas()) {
                    NarudzbaKupacDas narudzbaKupacDas = new NarudzbaKupacDas(stavka.getKljuc(), stavka.getBroj_narudzbe_kupac(),
                            stavka.getPartner_sifra(), stavka.getPartner_naziv(), stavka.getPartner_oib(), stavka.getDat_dok(), stavka.getOpis(), stavka.getBr_nar());

                    noveStavke.add(narudzbaKupacDas);
                }
                uspjehZaglavlja = true;
            } else if (masterDetail.getUspjesno() == -1) {
                //ima greske
                rez = "#ERRU: " + masterDetail.getGreska();
                gresla = true;
            } else { // 0
                    //nema zapisa
                rez = "#ERRU: Nema narudžbi za zadane parametre.";
                gresla=true;
            }

            // After the rows are copied, rez becomes PRAZNO when ids is empty. The handler reloads
            // the list for both PRAZNO and OK.
            if (uspjehZaglavlja) {
                if (ids.size() > 0) {
                    if (gresla) {
                        rez = "#ERRU-Greška kod dohvaćanja narudžbi kupaca sa servera!";
                    }
                } else {
                    //nema podataka sa servera
                    rez = "PRAZNO";
                }
            }
        } catch (Exception ex) {
            // An exception keeps the rows copied so far, and they still replace stavke below.
            rez = "#ERRU. " + ex.toString();
        }
        finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        // stavke is replaced in every case, so an error reply leaves the list empty.
        stavke = noveStavke;
        trazimstavke = false;
    }


    //KREIRAJ DIJALOG ZA VRACANJE NARUDZBI SA FILTEROM
    private void VracanjeNarudzbiFilter() {
        rez="";
        // This local dialog shadows the progress dialog field, so that field still points at the
        // last progress dialog.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.filter_partner);
        dialog.setTitle("Pretraga narudžbi kupaca");
        dialog.setCanceledOnTouchOutside(false);

        final EditText partnernaziv = dialog.findViewById(R.id.colPartnerText);
        partnernaziv.setText(searchPartner);

        final EditText partneroib = dialog.findViewById(R.id.colPartnerOib);
        partneroib.setText(searchOib);

        Button btnOK = dialog.findViewById(R.id.btnOkFilter); //OK
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The trimmed texts are stored first, because IzradiZahjev reads them from the
                // fields on the request thread.
                searchPartner = funkcije.ReplaceStringNull(partnernaziv.getText().toString()).trim();
                searchOib = funkcije.ReplaceStringNull(partneroib.getText().toString()).trim();
                PreuzimanjeNarudzbi(); //povuci podatke sa servera
            }
        });

        Button btnCancel = dialog.findViewById(R.id.btnOdustaniPartner); //Cancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel closes the whole activity; no result is set on this path.
                finish();
            }
        });

        Button btnBrisi = dialog.findViewById(R.id.btnBrisiPartner);
        btnBrisi.setVisibility(View.GONE);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back closes only the dialog and leaves the activity open with its current list.
                // The search button can open the dialog again.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        // The keyboard opens together with the dialog, so typing can start at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // The list already filters as the text changes, so submitting needs no extra step here.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // lista jos nije ucitana
        if (adapter == null)
            return false;
        // Filtering runs off the UI thread. Each text is matched against the full loaded list, not
        // against the previous result.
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
}
