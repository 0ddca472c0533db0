/*
 * Lets the user pick one document from the server and hands it back to the screen that opened it.
 * On start, a filter dialog asks for a partner name and a start date. A background thread then
 * sends a JSON request and stores the reply in the shared field rez. The main-thread handler reads
 * rez and dispatches: a JSON reply starts a second thread that parses it into rows, which rewrites
 * rez so that the next message shows the list. Tapping a row returns its key, label and number
 * with result code 4, and the toolbar search filters the loaded rows as the user types.
 */
package hr.talronor.warehouse;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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

import hr.talronor.warehouse.klase.NetisDokument;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.klase.WmZahtjevExtra;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DokumentiSifarnik extends AppCompatActivity
        implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {

    /**
     * Rebuilt by SortirajPaUcitajListu after each load; null until the first load finishes, which
     * onQueryTextChange checks.
     */
    IzdatnicaServerArrayAdapter adapter;
    /**
     * Replaced as a whole by DokumentiSaServeraObrada on the parsing thread, including with an
     * empty list when parsing fails.
     */
    ArrayList<IzdatnicaServerRow> stavke;
    SearchView searchView;
    ListView lista;

    /**
     * Receives the empty message that both worker threads send when they finish; all UI work on
     * their results happens here on the main thread.
     */
    private static Handler handler;
    /**
     * Month is not zero-padded but day is, so March 5 formats with month 3 and day 05.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
    DatePickerDialog picker1;
    /**
     * Overwritten by FilterPopup before any request, so this initial value is not what gets sent.
     */
    String dodatuma = "2018-6-1";
    /**
     * Holds whichever progress spinner was shown last, so the handler dismisses the one belonging
     * to the thread that just finished.
     */
    private static AlertDialog dialog;

    String searchPartner = "";
    String searchBrDok = "";

    boolean trazimstavke = false;
    int sortStavaka=1;

    /**
     * Shared between worker threads and the handler: it first holds the raw server reply, then a
     * "#UCIT" or "#ERRU..." marker written by the parsing step.
     */
    String rez = "";
    int partnerKljuc = 0;
    String vrstaDokumenta="A";
    int orgJed=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dokumenti_sifarnik);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each load passes through here twice: first with the server's JSON, which starts parsing,
        // then with the marker the parser left in rez, which shows the list or an error toast.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // A worker thread can finish after the activity is closed; its message is ignored
                // so no dialog or toast touches a destroyed activity.
                if (DokumentiSifarnik.this.isDestroyed()) {
                    return;
                }
                dialog.dismiss();

                if(rez == "#"){
                    Toast.makeText(DokumentiSifarnik.this,"NEMA konkecija prema serveru. Provjerite IP adresu i port!" ,Toast.LENGTH_SHORT).show();
                }else if(rez.startsWith("[") || rez.startsWith("{")){
                    UcitajDokumenteServera();
                }else if(rez.startsWith("#ERRU")){
                    // Only the "#ERRU" prefix is removed, so "#ERRU-Nema dokumenata" is shown as
                    // "-Nema dokumenata".
                    String prikaz = rez.replace("#ERRU","");
                    Toast.makeText(DokumentiSifarnik.this,prikaz ,Toast.LENGTH_SHORT).show();
                    // The list is still rebuilt after an error, and because the parser always
                    // assigns stavke, the previous rows are replaced by an empty list.
                    SortirajPaUcitajListu();
                }else if (rez == "#UCIT"){
                    SortirajPaUcitajListu();
                }else if (rez == "PRAZNO"){
                    SortirajPaUcitajListu();
                } else{
                    Toast.makeText(DokumentiSifarnik.this,"Greška kod pokušaja sinkronizacije podataka sa serverom! " + rez ,Toast.LENGTH_SHORT).show();
                }

            }
        };

        // sortStavaka is read with a default of 1, and the catch also falls back to 1 if the
        // stored value is not an int.
        SharedPreferences sharedPrefs = this.getSharedPreferences("NPlusWarehouse",
                Context.MODE_PRIVATE);

        try {
            this.sortStavaka = sharedPrefs.getInt("SortStavaka",1);
        } catch (Exception ex) {
            this.sortStavaka = 1;
        }

        Intent t = getIntent();
        // A partnerKljuc of 0 means no partner key is sent; an oj of 0 means IzradiZahjev uses the
        // global org unit instead.
        partnerKljuc = t.getIntExtra("partnerKljuc",0);
        orgJed = t.getIntExtra("oj",0);

        lista = findViewById(R.id.listDokumenti);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicked row
                int DokumentID = Integer.parseInt(((TextView)view.findViewById(R.id.colIzdatnicaKljucNetis)).getText().toString());
                // The key in the tapped row is looked up in the full stavke list so the returned
                // document matches the row on screen; if no key matches, the adapter's item at
                // that position is kept.
                IzdatnicaServerRow stavka = adapter.getItem(position);

                for(IzdatnicaServerRow tmp:stavke){
                    if(DokumentID==tmp.kljuc_netis){
                        stavka = tmp;
                        break;
                    }
                }

                if(stavka != null){
                    // The caller reads these three keys together with result code 4; renaming a
                    // key or changing the code breaks that caller.
                    Bundle b=new Bundle();
                    b.putInt("p_kljuc",stavka.kljuc_netis);
                    b.putString("p_Dokument",stavka.dokument_netis);
                    b.putInt("p_broj",stavka.broj);

                    Intent iii=new Intent();
                    iii.putExtras(b);
                    setResult(4,iii);

                    //Zatvori ovaj activity
                    finish();
                }else{
                    Toast.makeText(DokumentiSifarnik.this,"Nepostojeći dokument! " + rez,Toast.LENGTH_SHORT).show();
                }

            }
        });

        FloatingActionButton btnFabSearch = findViewById(R.id.fab);
        btnFabSearch.setImageResource(R.drawable.ic_search_white_24dp);
        btnFabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the previous search first makes the button always open an empty filter.
                ResetVars();
                FilterPopup();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Nothing loads until the user confirms this dialog, so the list starts empty.
        FilterPopup();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dokumenti_sifarnik, menu);

        // If the SearchManager is missing, no listeners are attached and typing in the search box
        // filters nothing.
        MenuItem mSearchMenuItem = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView) mSearchMenuItem.getActionView();

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);

        if (null != searchManager) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception ex) {
                Toast.makeText(this, ex.toString(),Toast.LENGTH_LONG).show();
            }
        }

        if (null != searchView) {
            searchView.setIconifiedByDefault(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow acts as back; because setResult is not called, the caller gets the
            // default canceled result.
            case (android.R.id.home):
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void ResetVars(){
        searchPartner = "";
        searchBrDok = "";
    }

    /**
     * Creates a fresh adapter over stavke each time, replacing a null stavke with an empty list so
     * the adapter is never built on null.
     */
    private void SortirajPaUcitajListu(){
        if (stavke == null) {
            stavke = new ArrayList<IzdatnicaServerRow>();
        }

        adapter = new IzdatnicaServerArrayAdapter(this,R.layout.izdatnica_server_row, stavke,true);
        adapter.notifyDataSetChanged();

        lista.setAdapter(adapter);

    }

    /**
     * Runs the request off the main thread. An empty request string is turned into an "#ERRU"
     * message so the handler shows an error toast instead of parsing.
     */
    private void VracanjeDokumentaSaServera(){
        if (!InternetChecker.isNetworkAvaliable(DokumentiSifarnik.this)) {
            Toast.makeText(this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        trazimstavke = true;
        rez = "";
        // The runnable posts to the handler that exists when the request starts.
        final Handler odgovor = handler;

        Runnable myRunnable = new Runnable() {

            @Override
            public void run() {
                RequestServer klasa = new RequestServer();
                String SerializedObj = IzradiZahjev();
                if (!SerializedObj.equals("")) {
                    // The reply goes straight into rez; the handler decides from its first
                    // characters whether it is JSON, the "#" no-connection marker, or an
                    // unexpected error text.
                    rez = klasa.posaljiZahtjev("#NARKUPAC", SerializedObj);
                } else {
                    rez = "#ERRU-Greška kod vraćanja partnera sa servera.";
                }
                odgovor.sendEmptyMessage(0);
            }
        };

        dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setCancelable(true)
                .setMessage("Vraćanje dokumenata sa servera ...")
                .build();

        dialog.show();

        // Starting thread
        Thread thread = new Thread(myRunnable);
        thread.start();
    }

    /**
     * Builds the request from the user, device and company globals in funkcije, the org unit, the
     * start date and a filter. The local rez shadows the field. Any exception returns "", which
     * the caller treats as a failed build.
     */
    private String IzradiZahjev() {
        String rez = "";

        try {
            WmZahtjev oZahtjev = new WmZahtjev();
            oZahtjev.setZahtjevOznaka("NARKUPAC");
            oZahtjev.setKorisnik(funkcije.pubKorisnik);
            oZahtjev.setAparatId(funkcije.pubAparatId);
            oZahtjev.setPoduzece(funkcije.pubPoduzece);
            if(orgJed==0) {
                oZahtjev.setOrgJedinica(funkcije.pubOJ);
            }else{
                oZahtjev.setOrgJedinica(orgJed);
            }

            //FILTERI
            WmZahtjevExtra filter = new WmZahtjevExtra();
            // Empty values are left out of the filter, so a blank partner name and a key of 0 send
            // no partner condition; the document type is always sent.
            if(!searchPartner.equals(""))filter.setPartnerNaziv(searchPartner);
            if(partnerKljuc>0)filter.setPartnerKljuc(partnerKljuc);
            filter.setVrstaDokumenta(vrstaDokumenta);
            //FILTERI

            oZahtjev.setOdDatuma(dodatuma);
            oZahtjev.setZahtjevExtra(filter);

            Gson jsonObj = new Gson();
            rez = jsonObj.toJson(oZahtjev);

        } catch (Exception ex) {
            rez = "";
        }

        return rez;
    }

    /**
     * Parsing also runs on a separate thread behind its own spinner; when it finishes, the handler
     * receives a second message.
     */
    private void UcitajDokumenteServera(){
        final Handler odgovor = handler;
        Runnable myRunnable = new Runnable() {

            @Override
            public void run() {
                DokumentiSaServeraObrada();
                odgovor.sendEmptyMessage(0);
            }
        };

        dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setCancelable(true)
                .setMessage("Priprema dokumenata ...")
                .build();

        dialog.show();

        // Starting thread
        Thread thread = new Thread(myRunnable);
        thread.start();
    }

    /**
     * Turns the JSON reply into rows. Status 1 with documents gives "#UCIT", -1 gives the server's
     * error text, and any other outcome or a parse exception gives an "#ERRU" message. stavke is
     * assigned whatever rows were built, including none.
     */
    private void DokumentiSaServeraObrada(){
        ArrayList<IzdatnicaServerRow> noveStavke = new ArrayList<>();
        if(rez != "" && (rez.startsWith("[") || rez.startsWith("{"))) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String DateToStr = dateFormat.format(new Date());

            ArrayList<String> sql = new ArrayList<String>();
            Gson jsonObj = new Gson();

            try {
                NetisDokumentPrijenos oPrijenos = jsonObj.fromJson(rez, NetisDokumentPrijenos.class);
                if (oPrijenos.getUspjesno() == 1 && !oPrijenos.getNetisDokumenti().isEmpty()) {
                    for (NetisDokument tmp : oPrijenos.getNetisDokumenti()) {
                        String Ut = String.valueOf(tmp.getKljuc());
                        int brdok = tmp.getBrDok();
                        String Napomena = funkcije.ReplaceStringNull(tmp.getNapomena());
                        String Datum = tmp.getDatDok();
                        String Partner = funkcije.FormatZaSqlite(tmp.getOpis());
                        int Status =1;
                        String ImeKorisnika = funkcije.pubKorisnik;
                        int Kljuc = tmp.getKljuc();
                        // Label shown to the user and returned as p_Dokument; for example, year 7,
                        // event 12 and number 15 give "7 / 12-15".
                        String Dokument = tmp.getGodina() + " / " + tmp.getDogadjaj() + "-" + String.valueOf(tmp.getBrDok());
                        String KljucPartner = tmp.getNazivPartnera();

                        noveStavke.add(new IzdatnicaServerRow(Ut, brdok, 23, Datum, funkcije.ReplaceStringNull(Napomena), funkcije.ReplaceStringNull(Partner), ImeKorisnika, Status, Kljuc, Dokument, false,KljucPartner,"",""));

                    }
                    rez = "#UCIT";
                }else if(oPrijenos.getUspjesno() == -1){
                    rez = "#ERRU-PROBLEM: " + oPrijenos.getGreska();
                }else{
                    rez = "#ERRU-Nema dokumenata za zadane parametre";
                }
            } catch (Exception ex) {
                rez = "#ERRU-" + ex.toString();
            }

        }else{
            rez = "#ERRU-Nema dokumenata";
        }
        stavke = noveStavke;
    }

    /**
     * Clearing rez here means an earlier reply cannot be dispatched again by a stale handler
     * message. The dialog reopens with the previous search text and a start date that goes back
     * funkcije.pubDanaUnazad days from today.
     */
    private void FilterPopup() {
        rez="";

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.filter_dokumenti);
        dialog.setTitle("Pretraga");
        dialog.setCanceledOnTouchOutside(false);

        EditText partnernaziv = dialog.findViewById(R.id.colPartnerText);
        partnernaziv.setText(searchPartner);

        EditText brojdoc = dialog.findViewById(R.id.colBrojDokumenta);
        brojdoc.setText(searchBrDok);

        final Calendar cldr = Calendar.getInstance();
        // cldr is never updated after a date is picked, so the picker always reopens on this
        // computed date.
        cldr.add(Calendar.DAY_OF_MONTH, (funkcije.pubDanaUnazad * -1));
        dodatuma = sdf.format(cldr.getTime());

        final Button btnDatum = dialog.findViewById(R.id.btnDatePicker);
        btnDatum.setText(dodatuma);
        btnDatum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // date picker dialog
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                picker1 = new DatePickerDialog(DokumentiSifarnik.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, so monthOfYear 0 becomes 1;
                                // the day here is not zero-padded, unlike the sdf value.
                                dodatuma = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                // set day of month , month and year value on the button
                                btnDatum.setText(dodatuma);

                            }
                        }, year, month, day);
                picker1.show();
            }
        });

        Button CmdOk = dialog.findViewById(R.id.btnOkFilter);
        CmdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are trimmed before being stored, so a name made only of spaces counts
                // as empty and sends no partner condition.
                dialog.dismiss();

                searchPartner = funkcije.ReplaceStringNull(partnernaziv.getText().toString()).trim();
                searchBrDok = funkcije.ReplaceStringNull(brojdoc.getText().toString()).trim();

                VracanjeDokumentaSaServera();

            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {

                // Back only closes the dialog without sending a request, so the current list stays
                // as it was. Returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();

                }
                return false;
            }
        });

        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
        dialog.show();
    }

    /* SearchView.OnQueryTextListener START*/
    public boolean onQueryTextChange(String newText) {
        // this is your adapter that will be filtered
        if (adapter != null) {
            // Filters whatever adapter is currently shown; before the first load there is none and
            // the text is ignored.
            adapter.getFilter().filter(newText);
        }
        return false;
    }

    public boolean onQueryTextSubmit(String newText) {
        return false;
    }

    /* SearchView.OnSuggestionListener START*/
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    public boolean onSuggestionClick(int position) {
        return false;
    }
    /* SearchView.OnSuggestionListener END*/
}
