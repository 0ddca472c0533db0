/*
 * Lets the user search the server for internal orders and hand one back to the calling screen. It
 * opens straight into a filter dialog, whose OK button saves the name and mark terms and starts a
 * background "#INT_NAL_PIL" request built from a WmZahtjev. The reply goes into the shared field
 * rez and a message to handler, which runs on the main thread, closes the progress dialog and
 * branches on rez. A JSON reply is parsed on a second background thread that replaces stavke, sets
 * rez to a status marker and messages handler again, and that second pass builds the list adapter.
 * Tapping a row returns its name, mark and date with result code 2 and closes the activity.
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
import hr.talronor.warehouse.klase.InterniNalogPilana;
import hr.talronor.warehouse.klase.SifarniciPrijenos;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

public class InterniNaloziSifarnik extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener{
    SearchView searchView;
    ListView lista;
    ArrayList<InterniNalogPilana> stavke;
    InterniNaloziArrayAdapter adapter;
    String rez = "";
    private Handler handler;
    private AlertDialog dialog;

    String searchNaziv = "";
    String searchOznaka = "";

    boolean trazimstavke = false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interni_nalozi_sifarnik);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Created in onCreate, so the handler belongs to the main thread; the worker threads only
        // post an empty message and leave their data in rez and stavke.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg){
                // Messages can arrive after the activity is gone, and this guard stops any work on
                // a destroyed activity.
                if(InterniNaloziSifarnik.this.isDestroyed()) return;
                // dialog holds whichever progress dialog was shown last, from either the request
                // step or the parsing step.
                dialog.dismiss();
                if(rez == "#"){
                    Toast.makeText(InterniNaloziSifarnik.this, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                }else if(rez.startsWith("[") || rez.startsWith("{")){
                    ObradiDobiveniJson();
                }else if(rez.startsWith("#ERRU")){
                    // Only the "#ERRU" prefix is cut, so "#ERRU: Nema..." is shown as ": Nema..."
                    // and "#ERRU-Greška..." as "-Greška...".
                    String komentar = rez.replace("#ERRU", "");
                    Toast.makeText(InterniNaloziSifarnik.this, komentar, Toast.LENGTH_SHORT).show();
                    // The list is still rebuilt after an error and shows whatever stavke holds at
                    // that point.
                    SortirajPaUcitajListu();
                }else if(rez == "OK"){
                    SortirajPaUcitajListu();
                }else if(rez == "PRAZNO"){
                    SortirajPaUcitajListu();
                }else{
                    Toast.makeText(InterniNaloziSifarnik.this, "Greška kod pokušaja sinkronizacije podataka sa serverom! " + rez, Toast.LENGTH_SHORT).show();
                }
            }
        };

        getIntent();
        lista = findViewById(R.id.listIntNalozi);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // getItem reads the adapter's current filtered list, so the position matches the
                // row that was tapped.
                InterniNalogPilana selectedItem = adapter.getItem(position);
                if(selectedItem != null){
                    Bundle bnd = new Bundle();
                    bnd.putString("intnal_naziv", selectedItem.getNaziv());
                    bnd.putString("intnal_oznaka", selectedItem.getOznaka());
                    bnd.putString("intnal_datum", selectedItem.getDatum());
                    Intent intRez = new Intent();
                    intRez.putExtras(bnd);
                    // The caller gets result code 2 and reads the keys intnal_naziv, intnal_oznaka
                    // and intnal_datum.
                    setResult(2, intRez);
                    finish();
                }else{
                    Toast.makeText(InterniNaloziSifarnik.this, "Nepostojeći interni nalog! " + rez, Toast.LENGTH_SHORT).show();
                }
            }
        });
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Clearing the terms first makes the dialog open with empty fields.
                ResetVars();
                VracanjeNalogaFilter();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        VracanjeNalogaFilter();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.partneri_sifarnik, menu);
        // The inflated menu must contain menu_item_search, or getActionView is called on null.
        searchView = (SearchView)menu.findItem(R.id.menu_item_search).getActionView();
        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        if(null != searchManager){
            try{
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            }catch(Exception ex){
                // A failure while wiring the search view is shown as a toast instead of ending the
                // activity.
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
        if(null != searchView){
            searchView.setIconifiedByDefault(true);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query){
        // Returning false leaves submit to the SearchView's default handling, and filtering
        // happens on each text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText){
        // the list may not be loaded yet
        if(adapter != null){
            // Filters only the orders already loaded, on the device, and sends no new request to
            // the server.
            adapter.getFilter().filter(newText);
        }
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position){
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position){
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void ResetVars(){
        searchOznaka = "";
        searchNaziv = "";
    }

    private void SortirajPaUcitajListu(){
        if(stavke == null) stavke = new ArrayList<>();
        // A new adapter is made on each load, so text already typed in the search view does not
        // apply to the new list.
        adapter = new InterniNaloziArrayAdapter(this, R.layout.interni_nalog_row, stavke);
        adapter.notifyDataSetChanged();
        lista.setAdapter(adapter);
    }

    private void PreuzimanjeInterniNaloga(){
        // Without a network, no request is sent and no progress dialog is shown.
        if(!InternetChecker.isNetworkAvaliable(this)){
            Toast.makeText(InterniNaloziSifarnik.this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
        }else{
            trazimstavke = true;
            // Cleared so the handler never acts on an older reply.
            rez = "";
            final Runnable r = new Runnable(){
                public void run(){
                    RequestServer rs = new RequestServer();
                    // Runs on the worker thread and reads searchNaziv and searchOznaka, which the
                    // filter dialog set just before this call.
                    String postojiInfo = IzradiZahjev();
                    if(!postojiInfo.equals("")){
                        rez = rs.posaljiZahtjev("#INT_NAL_PIL", postojiInfo);
                    }else{
                        // An empty request means building the JSON failed, and the handler shows
                        // this text after cutting "#ERRU".
                        rez = "#ERRU-Greška kod vraćanja internih naloga sa servera.";
                    }
                    handler.sendEmptyMessage(0);
                }
            };
            // Kept in the field so the handler can dismiss it when the reply arrives;
            // setCancelable(true) lets the user close it earlier.
            dialog = new SpotsDialog.Builder().setContext(InterniNaloziSifarnik.this).setCancelable(true).setMessage("Vraćanje internih naloga sa servera ...").build();
            dialog.show();
            new Thread(r).start();
        }
    }

    private String IzradiZahjev(){
        try{
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("INT_NAL_PIL");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            // Empty terms are left out, so the server gets no filter for that field.
            if(!TextUtils.isEmpty(searchNaziv)) zahtjev.setZahtjevFilter("searchNaziv", searchNaziv);
            if(!TextUtils.isEmpty(searchOznaka)) zahtjev.setZahtjevFilter("searchOznaka", searchOznaka);
            return new Gson().toJson(zahtjev);
        }catch(Exception ex){
            return "";
        }
    }

    private void ObradiDobiveniJson(){
        String jsonStr = rez;
        if(jsonStr != "" && (jsonStr.startsWith("[") || jsonStr.startsWith("{"))){
            final Runnable r = new Runnable(){
                public void run(){
                    SifarniciPrijenos sifarniciPrijenos;
                    Gson gson = new Gson();
                    // Parsing runs off the main thread, and its result reaches the handler only
                    // through stavke and rez.
                    sifarniciPrijenos = gson.fromJson(rez, SifarniciPrijenos.class);
                    // An empty list counts as "PRAZNO" unless the status is -1, in which case the
                    // next method still runs so the server error is shown.
                    if(sifarniciPrijenos.getIntNaloziPilana().size() <= 0 && sifarniciPrijenos.getUspjesno() != -1){
                        stavke = new ArrayList<>();
                        rez = "PRAZNO";
                    }else{
                        UcitajDobiveneInterneNalogeSaServera(sifarniciPrijenos);
                    }
                    // This second message lets the handler see "OK", "PRAZNO" or an "#ERRU" text
                    // and build the list.
                    handler.sendEmptyMessage(0);
                }
            };
            dialog = new SpotsDialog.Builder().setContext(this).setCancelable(true).setMessage("Priprema internih naloga ...").build();
            dialog.show();
            new Thread(r).start();
        }
    }

    /**
     * Runs on the background thread. stavke is replaced here by a fully built list, and the list
     * shows it only after SortirajPaUcitajListu runs on the main thread. uspjesno 1 copies the orders, -1
     * reports the server error, and any other value reports that no orders matched.
     */
    private void UcitajDobiveneInterneNalogeSaServera(SifarniciPrijenos sifarniciPrijenos){
        ArrayList<InterniNalogPilana> noveStavke = new ArrayList<>();
        // "OK" is the default, replaced below by the status found.
        rez = "OK";
        DatabaseHelper db = new DatabaseHelper(this);
        List<InterniNalogPilana> stavkeInterneList = new ArrayList<>();
        try{
            boolean uspjesno = false;
            // Only status 1 copies orders; for -1 or any other status noveStavke stays empty.
            if(sifarniciPrijenos.getUspjesno() == 1){
                uspjesno = true;
                for(InterniNalogPilana st : sifarniciPrijenos.getIntNaloziPilana()){
                    // Each order is copied into a new object holding only the mark, name and date.
                    noveStavke.add(new InterniNalogPilana(st.getOznaka(), st.getNaziv(), st.getDatum()));
                }
            }else{
                if(sifarniciPrijenos.getUspjesno() == -1){
                    rez = "#ERRU: " + sifarniciPrijenos.getGreska();
                }else{
                    rez = "#ERRU: Nema internih naloga za zadane parametre.";
                }
                uspjesno = false;
            }
            if(uspjesno){
                // stavkeInterneList is never filled in this method, so with status 1 rez becomes
                // "PRAZNO". The handler loads the list for "PRAZNO" just as for "OK", so the
                // copied orders still appear.
                if(stavkeInterneList.size() > 0){
                    if(uspjesno == false){
                        rez = "#ERRU-Greška kod dohvaćanja internih naloga sa servera!";
                    }
                }else{
                    rez = "PRAZNO";
                }
            }
        }catch(Exception exSto){
            rez = "#ERRU. " + exSto.toString();
        }finally{
            db.close();
        }
        // Assigned after the try, so stavke is replaced even on error, with the orders copied
        // before the failure or with an empty list.
        stavke = noveStavke;
        trazimstavke = false;
    }

    private void VracanjeNalogaFilter(){
        rez = "";
        // This local dialog is the filter form, not the progress dialog kept in the field of the
        // same name.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.filter_int_nalozi);
        dialog.setTitle("Pretraga internih naloga");
        dialog.setCanceledOnTouchOutside(false);
        final EditText colNazivSearch = dialog.findViewById(R.id.colNazivSearch);
        // The fields start with the last terms, so reopening the form keeps the previous search.
        colNazivSearch.setText(searchNaziv);
        final EditText colOznakaSearch = dialog.findViewById(R.id.colOznakaSearch);
        colOznakaSearch.setText(searchOznaka);
        Button btnOk = dialog.findViewById(R.id.btnOkFilter);
        btnOk.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                dialog.dismiss();
                // Terms are trimmed before they are stored, so "  ab " is sent as "ab".
                searchNaziv = funkcije.ReplaceStringNull(colNazivSearch.getText().toString()).trim();
                searchOznaka = funkcije.ReplaceStringNull(colOznakaSearch.getText().toString()).trim();
                PreuzimanjeInterniNaloga();
            }
        });
        Button btnOdustani = dialog.findViewById(R.id.btnOdustani);
        btnOdustani.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                dialog.dismiss();
                // Closing without setResult means the caller receives RESULT_CANCELED.
                finish();
            }
        });
        dialog.setOnKeyListener(new Dialog.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event){
                // Back closes only the form and leaves the activity open, unlike Odustani, which
                // also finishes it.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dialog.dismiss();
                }
                return false;
            }
        });
        // Shows the keyboard as soon as the form opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }
}
