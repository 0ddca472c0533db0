/*
 * Downloads master data from a server into the local SQLite database: articles, warehouses,
 * locations, storage units and containers, assets, users, companies, workers, price lists and
 * simple code lists. It also offers pin-protected deletion of local work data. Each load button
 * starts a background thread that calls RequestServer or SifarniciAkcije, stores the reply text in
 * the shared field rez and posts an empty message. The main-looper handler then reads the prefix
 * of rez and either shows a toast or parses the payload and writes it through DatabaseHelper. A
 * counter of running requests keeps one shared progress dialog open until the last reply is
 * handled. Protected tasks record a task id, ask for the pin once per activity instance, then
 * dispatch on that id.
 */
package hr.talronor.warehouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import hr.talronor.warehouse.contents.OsContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.SpremniciContent;
import hr.talronor.warehouse.databinding.ActivityPrijenosCserverBinding;
import hr.talronor.warehouse.klase.Artikl;
import hr.talronor.warehouse.klase.SifarniciPrijenos;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.sifarnici.SifarniciAkcije;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PrijenosCServer extends Activity {

    /**
     * Single reply slot shared by every request. Each worker overwrites it just before posting to
     * the handler, and the handler reads whatever value it holds when the message is processed.
     */
    String rez;
    /**
     * One progress dialog shared by all loads. A load started while it is showing only changes its
     * message instead of opening a second dialog.
     */
    private ProgressDialog dialog;
    /**
     * Created in onCreate on the main looper, so all reply handling runs on the UI thread.
     */
    private Handler handler;
    boolean isTabletLayer;
    /**
     * Set to true once the pin is accepted and never reset in this class, so later protected tasks
     * in the same activity instance skip the pin dialog.
     */
    boolean logiranAdmin;
    /**
     * Pending protected task: 1 clears work tables, 2 clears user filter parameters, 3 deletes
     * documents not yet sent. The value 0 means none was chosen yet.
     */
    int taskId=0;
    private ActivityPrijenosCserverBinding binding;

    /**
     * Number of started requests whose reply message has not yet been handled. It is incremented
     * in the load methods and decremented in the handler, both on the main thread, so no locking
     * is used.
     */
    private int activeThreads = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation is requested before the layout is inflated and set as content.
        prilagodiOrijentacijuActvity();
        // prikaz content viewa
        binding = ActivityPrijenosCserverBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Bound to the main looper so the dialog, toasts and the write methods called from here
        // run on the UI thread, whichever worker posted the message.
        handler=new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // A reply arriving after the activity is destroyed is dropped, so it cannot touch
                // the dialog or show toasts for a screen that is gone.
                if (PrijenosCServer.this.isDestroyed()) return;
                activeThreads--;
                // The dialog closes only when the last outstanding reply is handled. For example,
                // with two loads running, the first reply takes the count from 2 to 1 and the
                // dialog stays; the second takes it to 0 and closes it.
                if (activeThreads <= 0) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                // The prefixes are tested top to bottom and the first match wins. A bare "#" is
                // reported as no connection, and the payload-carrying prefixes hand off to the
                // matching write method.
                if (rez == "#") {
                    Toast.makeText(PrijenosCServer.this, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                } else if(rez.startsWith("#Z1#")) {
                    Toast.makeText(PrijenosCServer.this, "Podaci su uspješno prebačeni na server.", Toast.LENGTH_SHORT).show();
                } else if (rez.startsWith("#err")) {
                    Toast.makeText(PrijenosCServer.this, "Problem kod zapisa podataka: " + rez, Toast.LENGTH_SHORT).show();
                }else if (rez.startsWith("#K#")) {
                    // A user list reply; writing it also starts the user-parameter request, which
                    // raises the counter again.
                    zapisiKorisnike();
                }else if (rez.startsWith("#SKLAD#")) {
                    // Warehouse, storage unit and asset payloads are parsed and written here on
                    // the main thread, unlike articles and locations, which are written by their
                    // worker.
                    zapisiSkladista();
                }else if (rez.startsWith("#LOK_USPJESNO#")) {
                    Toast.makeText(PrijenosCServer.this, "Uspješno zapisane lokacije!", Toast.LENGTH_SHORT).show();
                } else if (rez.startsWith("#SMJ#")) {
                    zapisiSpremnika();
                } else if (rez.startsWith("#IMO#")) {
                    zapisiImovinu();
                } else if (rez.startsWith("#OK")) {
                    Toast.makeText(PrijenosCServer.this, "Uspješno spajanje!", Toast.LENGTH_SHORT).show();
                } else if (rez.startsWith("#RAD")) {
                    // The article and other worker-side results arrive as "#RAD" plus a readable
                    // message. Only the prefix is stripped before the message is shown.
                    Toast.makeText(PrijenosCServer.this, rez.replace("#RAD", ""), Toast.LENGTH_SHORT).show();
                } else {
                    // Any reply matching no known prefix ends here, including text returned by
                    // SifarniciAkcije that carries none of these markers.
                    Toast.makeText(PrijenosCServer.this, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Every load button first requires the global server name in funkcije.pubWebServerPrijenos
        // to be set. When it is empty, only a toast is shown and no request or dialog is started.
        binding.btnLoadArtikli.setOnClickListener(v -> {
            if (funkcije.pubWebServerPrijenos.isEmpty()){
                Toast.makeText(this,"Upišite ime web servera.",Toast.LENGTH_SHORT).show();
            } else {
                ucitajArtikle();
            }
        });
        binding.btnLoadImovina.setOnClickListener(v -> {
            if (funkcije.pubWebServerPrijenos.isEmpty()){
                Toast.makeText(this,"Upišite ime web servera.",Toast.LENGTH_SHORT).show();
            } else {
                ucitajImovinu();
            }
        });
        binding.btnLoadRadnici.setOnClickListener(v -> {
            if (funkcije.pubWebServerPrijenos.isEmpty()){
                Toast.makeText(this,"Upišite ime web servera.",Toast.LENGTH_SHORT).show();
            } else {
                ucitajRadnike();
            }
        });
        binding.btnLoadJedSif.setOnClickListener(v -> {
            if (funkcije.pubWebServerPrijenos.isEmpty()){
                Toast.makeText(this,"Upišite ime web servera.",Toast.LENGTH_SHORT).show();
            } else {
                ucitajJednostavneSifarnike();
            }
        });
        binding.btnLoadPoduzeca.setOnClickListener(v -> {
            if (funkcije.pubWebServerPrijenos.isEmpty()){
                Toast.makeText(this,"Upišite ime web servera.",Toast.LENGTH_SHORT).show();
            } else {
                ucitajPoduzeca();
            }
        });
        binding.btnLoadSkladista.setOnClickListener(v -> {
            if (funkcije.pubWebServerPrijenos.isEmpty()){
                Toast.makeText(this,"Upišite ime web servera.",Toast.LENGTH_SHORT).show();
            } else {
                ucitajSkladista();
            }
        });
        binding.btnLoadLokacija.setOnClickListener(v -> {
            if (funkcije.pubWebServerPrijenos.isEmpty()){
                Toast.makeText(this,"Upišite ime web servera.",Toast.LENGTH_SHORT).show();
            } else {
                ucitajLokacije();
            }
        });
        binding.btnLoadKorisnika.setOnClickListener(v -> {
            if (funkcije.pubWebServerPrijenos.isEmpty()){
                Toast.makeText(this,"Upišite ime web servera.",Toast.LENGTH_SHORT).show();
            } else {
                ucitajKorisnike();
            }
        });
        binding.btnLoadSpremnici.setOnClickListener(v -> {
            if (funkcije.pubWebServerPrijenos.isEmpty()){
                Toast.makeText(this,"Upišite ime web servera.",Toast.LENGTH_SHORT).show();
            } else {
                ucitajSpremnike();
            }
        });
        binding.btnLoadCjenici.setOnClickListener(v -> {
            if (funkcije.pubWebServerPrijenos.isEmpty()){
                Toast.makeText(this,"Upišite ime web servera.",Toast.LENGTH_SHORT).show();
            } else {
                ucitajCjenikePil();
            }
        });
        // The three protected actions share one entry point that stores the action id and asks for
        // the pin if needed.
        binding.btnBrisanjeBaze.setOnClickListener(v -> {
            ZasticeniTask(1);
        });
        binding.btnPonistiFilterParams.setOnClickListener(v -> { ZasticeniTask(2); });
        binding.btnBrisanjeNeprebacenih.setOnClickListener(v -> { ZasticeniTask(3); });

        // The network check only warns. The buttons stay usable, and a failed request is then
        // reported through the handler's reply prefixes.
        if(!InternetChecker.isNetworkAvaliable(this)) { Toast.makeText(this, "NEMA VEZE S INTERNETOM. POVEŽITE SE NA WIFI ILI MOBILNE PODATKE.", Toast.LENGTH_SHORT).show(); }
    }

    //===================================================================================================
    // dohvati artikle
    //===================================================================================================

    private void ucitajArtikle(){
        // The worker sends the article request with a JSON body, then parses and stores the reply
        // itself. It replaces rez with a "#RAD" status line, so the handler only has to show that
        // text.
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                RequestServer klase=new RequestServer();
                rez=klase.posaljiZahtjev("#ARTTERM", KreirajZahjevArtikli());
                // Runs on the worker thread, so the database write for articles happens off the UI
                // thread.
                rez= zapisiJsonArtikli();
                handler.sendEmptyMessage(0);
            }
        };

        // Incremented on the main thread before the worker starts. The handler cannot process this
        // request's message until this method returns, so the count already includes it.
        activeThreads++;
        // Reuses the dialog if another load is still showing it; otherwise a new dialog is opened.
        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Učitavanje artikala sa servera ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Spajanje","Učitavanje artikala sa servera ...");
        }
        // Touches outside the dialog do not close it, so it stays until the counter reaches zero
        // in the handler.
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }

    /**
     * Builds the article request from the global session values: company, organisational unit,
     * user and device id. A group filter is added only when groups are configured. A storage-only
     * filter with value "1" is added when the setting to load all articles is off. Any exception
     * is swallowed and the empty string is returned, so the request is then sent with an empty
     * body.
     */
    private String KreirajZahjevArtikli(){
        String poruka="";
        try {
            WmZahtjev zahtjev=new WmZahtjev();
            zahtjev.setZahtjevOznaka("ARTTERM");
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);

            if (!TextUtils.isEmpty(funkcije.pubPostavke.getGrupeArtikala())) {
                zahtjev.setZahtjevFilter("zaGrupe",funkcije.pubPostavke.getGrupeArtikala());
            }
            if(!funkcije.pubPostavke.getUcitajSveArtikle()){
                zahtjev.setZahtjevFilter("zaSkladistenje", "1");
            }

            Gson gson = new Gson();
            poruka = gson.toJson(zahtjev);

        }catch (Exception ex){}
        return poruka;
    }

    /**
     * Accepts only text starting with "[" or "{" and maps it onto SifarniciPrijenos. A success
     * flag of 1 replaces all article rows, 0 means nothing to transfer, and any other value
     * returns the server's error text. Every return value starts with "#RAD" so the handler shows
     * it as a plain message.
     */
    private String zapisiJsonArtikli() {
        String json = rez;
        DatabaseHelper pomocna=new DatabaseHelper(this);
        if(json!="" && (json.startsWith("[") || json.startsWith("{"))) {
            try {
                Gson gson = new Gson();
                SifarniciPrijenos syncSifarnika=gson.fromJson(json, SifarniciPrijenos.class);

                if(syncSifarnika.getUspjesno()==1){
                    // All existing articles are removed before any insert statement is built, so
                    // the table is replaced rather than merged.
                    pomocna.IzvrsiUpitNoRet("DELETE FROM artikli ");
                    ArrayList<String> stringList=new ArrayList<>();
                    for(Artikl entity : syncSifarnika.getArtikli()){
                        // A non-positive second-unit factor becomes 1. For example, 0 or -2 is
                        // stored as 1, while 2.5 stays 2.5.
                        double faktor2=entity.faktor_jmj2;
                        if (faktor2<=0) faktor2=1;

                        // Text columns go through FormatZaSqlite inside quotes, and numeric fields
                        // are concatenated as they are. WebCode is passed through
                        // ReplaceStringNull before escaping.
                        stringList.add("INSERT INTO artikli(id,artikl, naziv, grupa, cijena, barkod, jmj, jmj2, faktor_jmj2, web_code) VALUES ("
                                +entity.id+",'"+ funkcije.FormatZaSqlite(entity.artikl) +"','"+ funkcije.FormatZaSqlite(entity.naziv) +"',"+entity.grupa+","+entity.cijena+",'"+funkcije.FormatZaSqlite(entity.barcode)+"','"+funkcije.FormatZaSqlite(entity.jmj)+"','"+funkcije.FormatZaSqlite(entity.jmj2)+"',"+faktor2+",'"+funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(entity.WebCode))+"')");
                    }
                    // All inserts run in one transaction. With no articles, the transaction is
                    // skipped and the method still reports a successful transfer.
                    if(!stringList.isEmpty()){
                        boolean uspjesno= pomocna.IzvrsiTransaction(stringList);
                        if(!uspjesno) return  "#RADGreška kod zapisa artikala u bazu!";
                    }

                }
                else if(syncSifarnika.getUspjesno()==0) {
                    return "#RADNema podataka za prijenos.";
                }
                else{
                    return "#RADGreška kod zapisa artikala: " + syncSifarnika.getGreska();
                }

            } catch (Exception ex1) {
                // The helper is closed on each exit path before returning, since there is no
                // finally block here.
                pomocna.close();
                return "#RADGreška: " + ex1.getMessage();
            }
            pomocna.close();
            return "#RADUspiješan prijenos Artikala.";
        }
        else{
            pomocna.close();
            return  "#RADNeispravan format podataka. "+rez;
        }
    }

    //===================================================================================================
    // dohvati skladista
    //===================================================================================================

    private void ucitajSkladista(){

        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                RequestServer klase=new RequestServer();
                // Sends the warehouse request with an empty body; the handler recognises the reply
                // by its "#SKLAD#" prefix and calls zapisiSkladista.
                rez=klase.posaljiZahtjev("#SKLAD","");
                handler.sendEmptyMessage(0);
            }
        };

        activeThreads++;
        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Učitavanje skladišta sa servera ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Spajanje","Učitavanje skladišta sa servera ...");
        }
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }

    /**
     * Strips the prefix, splits the payload into sections on "¤" and uses only the first one. That
     * section is split into records on "|" and fields on ";". The whole table is cleared first,
     * then each record is inserted individually.
     */
    private void zapisiSkladista(){
        String viewResult=rez;
        viewResult=viewResult.replace("#SKLAD#","");
        if(!viewResult.isEmpty()) {
            DatabaseHelper pomocna = new DatabaseHelper(this);
            pomocna.IzvrsiUpitNoRet("DELETE FROM skladista; ");

            String[] rowRezultat=viewResult.split("\\¤");
            try{

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();

                if(rowRezultat.length>0) {
                    String[] colData = rowRezultat[0].split("\\|");
                    for (int i = 0; i < colData.length; i++) {
                        String[] colDataParam = colData[i].split("\\;");
                        // Records need at least eight fields and are otherwise skipped.
                        // String.split drops trailing empty fields, so a record whose last fields
                        // are empty can fall below this limit.
                        if (colDataParam.length > 7) {
                            // The fields are not stored in order: field 7 goes to skladiste, 2 to
                            // oznaka and 3 to naziv. For example, "1;10;A;Main;Street;City;V;5"
                            // stores warehouse 5 named Main with mark A.
                            pomocna.ZapisiPodatke(
                                    "skladista",
                                    new String[]{
                                            "poduzece", "org_jedinica", "skladiste", "naziv", "oznaka", "adresa", "mjesto", "vrsta"
                                    },
                                    new String[]{
                                            colDataParam[0], colDataParam[1], colDataParam[7], colDataParam[3], colDataParam[2], colDataParam[4], colDataParam[5], colDataParam[6]
                                    });
                        }
                    }
                    PoduzeceContent.setContext(this); ////refresh contant list spinnera poduzeca/skladista
                }
            }
            catch(Exception ex){
                // An exception stops the remaining records. Because the finally block always shows
                // the transferred message, both toasts then appear.
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            }
            finally{
                pomocna.close();
                Toast.makeText(this, "Skladišta su prebačena!", Toast.LENGTH_LONG).show();
            }
        }
        else {
            Toast.makeText(this, "Nema skladišta!", Toast.LENGTH_LONG).show();
        }
    }



    //===================================================================================================
    // dohvati lokacije
    //===================================================================================================

    private void ucitajLokacije(){

        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                RequestServer klase=new RequestServer();
                // Unlike the other plain requests, the location reply is parsed on the worker. A
                // reply without the "#LOK#" prefix goes to the handler unchanged.
                rez=klase.posaljiZahtjev("#LOK","");
                if(rez.startsWith("#LOK#")) {
                    zapisiLokacija();
                }
                handler.sendEmptyMessage(0);
            }
        };

        activeThreads++;
        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Učitavanje lokacija sa servera ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Spajanje","Učitavanje lokacija sa servera ...");
        }
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }

    /**
     * The payload has three sections separated by "¤": storage unit types, locations and
     * article-locations, each made of "|" records with ";" fields. The three tables are cleared
     * first in one transaction. The first two sections are inserted row by row and the third as a
     * batch. On success rez is set to the marker that the handler reports.
     */
    private void zapisiLokacija(){
        String viewResult=rez;
        viewResult=viewResult.replace("#LOK#","");
        if(viewResult!="") {
            // Try-with-resources closes the helper on both the success and the exception path.
            try(DatabaseHelper pomocna=new DatabaseHelper(this))
            {
                ArrayList<String> stringList=new ArrayList<>();
                stringList.add("DELETE FROM wm_lokacije");
                stringList.add("DELETE FROM wm_tipsjedinice");
                stringList.add("DELETE FROM artikl_lokacije");

                pomocna.IzvrsiTransaction(stringList);
                String[] rowRezultat = viewResult.split("\\¤");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();

                if (rowRezultat.length > 0) {
                    String[] colData = rowRezultat[0].split("\\|");
                    for (int i = 0; i < colData.length; i++) {
                        String[] colDataParam = colData[i].split("\\;");
                        // Type records need at least three fields. dodatno is stored empty and
                        // dat_uno gets the same timestamp for every row of this run.
                        if (colDataParam.length > 2) {
                            pomocna.ZapisiPodatke(
                                    "wm_tipsjedinice",
                                    new String[]{
                                            "sifra", "naziv", "nacin_upravljanja", "dodatno", "dat_uno"
                                    },
                                    new String[]{
                                            colDataParam[0], colDataParam[1], colDataParam[2], "", sdf.format(date)
                                    });
                        }
                    }
                }

                if (rowRezultat.length > 1) {
                    String[] colData = rowRezultat[1].split("\\|");
                    for (int i = 0; i < colData.length; i++) {
                        String[] colDataParam = colData[i].split("\\;");
                        // Location records need at least four fields: code, name, address and
                        // place.
                        if (colDataParam.length > 3) {
                            pomocna.ZapisiPodatke(
                                    "wm_lokacije",
                                    new String[]{
                                            "sifra", "naziv", "adresa", "mjesto", "dat_uno"
                                    },
                                    new String[]{
                                            colDataParam[0], colDataParam[1], colDataParam[2], colDataParam[3], sdf.format(date)
                                    });
                        }
                    }
                }

                //Artikl-lokacije
                if (rowRezultat.length > 2) {
                    String[] colData = rowRezultat[2].split("\\|");
                    // The list that held the delete statements is cleared and reused for the
                    // article-location inserts, since those deletes have already run.
                    stringList.clear();
                    for (int i = 0; i < colData.length; i++) {
                        String[] colDataParam = colData[i].split("\\;");
                        if (colDataParam.length > 2) {
                            // The warehouse field goes through sqlBroj, so "12" is stored unquoted
                            // as 12, "null" as NULL and other text as a quoted string.
                            stringList.add("INSERT INTO artikl_lokacije (art_lok_sifra,art_lok_naziv,art_lok_skladiste,art_lok_dat_uno) VALUES ('"+funkcije.FormatZaSqlite(colDataParam[0])+"','"+funkcije.FormatZaSqlite(colDataParam[1])+"',"+sqlBroj(colDataParam[2])+",'"+sdf.format(date)+"')");
                        }
                    }
                    if(!stringList.isEmpty()){
                        pomocna.IzvrsiTransaction(stringList);
                    }
                }
                // The handler matches this marker to show the success toast.
                rez = "#LOK_USPJESNO#";

            } catch (Exception ex) {
                // The exception message replaces rez, so the handler shows it through its generic
                // error branch.
                rez = ex.getMessage();
            }
        }
    }


    //===================================================================================================
    // dohvati spremnike
    //===================================================================================================

    private void ucitajSpremnike(){

        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                RequestServer klase=new RequestServer();
                // Requests storage units and containers; the reply is written on the main thread
                // by zapisiSpremnika after the handler sees "#SMJ#".
                rez=klase.posaljiZahtjev("#SMJ","");
                handler.sendEmptyMessage(0);
            }
        };

        activeThreads++;
        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Učitavanje smj.jedinica i spremnika sa servera ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Spajanje","Učitavanje smj.jedinica i spremnika sa servera ...");
        }
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }

    /**
     * Clears both tables, then reads two "¤" sections. Section 0 holds storage units, needing 14
     * fields, and section 1 holds containers, needing 13. Every numeric-looking field goes through
     * sqlBroj. All inserts run in one transaction, and the list is refreshed only if nothing
     * failed.
     */
    private void zapisiSpremnika(){
        DatabaseHelper pomocna;
        String viewResult = rez;
        viewResult = viewResult.replace("#SMJ#", "");
        if (!viewResult.isEmpty()) {
            pomocna = new DatabaseHelper(this);
            pomocna.IzvrsiUpitNoRet("DELETE FROM wm_sjedinice; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM wm_spremnici; ");
            String[] dijelovi = viewResult.split("\\¤");
            ArrayList<String> stringList = new ArrayList<>();
            // Starts as true, so a payload with no valid records still counts as success and
            // triggers the refresh and the success toast.
            boolean uspjesno=true;

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                String scurDate = sdf.format(date);

                if (dijelovi.length > 0) {
                    String[] colData = dijelovi[0].split("\\|");
                    for (int i = 0; i < colData.length; i++) {
                        String[] colDataParam = colData[i].split("\\;");
                        if (colDataParam.length > 13) {
                            // The unit code is the first field and goes through sqlBroj. For
                            // example, "7" is stored as 7 and "A7" as 'A7'. The timestamp is
                            // shared by all rows of this run.
                            stringList.add("INSERT INTO wm_sjedinice(sifra,naziv, opis, tipsjedinice, lokacija, redova, kolona, polica, visina, sirina, duzina, promjer, ZadnjaLokacija, aktivna,dat_uno) VALUES ("
                                    +sqlBroj(colDataParam[0])+",'"+ funkcije.FormatZaSqlite(colDataParam[1])+"','"+ funkcije.FormatZaSqlite(colDataParam[2])+"',"+sqlBroj(colDataParam[3])+","+sqlBroj(colDataParam[4])+","+sqlBroj(colDataParam[5])+","+sqlBroj(colDataParam[6])+","+sqlBroj(colDataParam[7])+","+sqlBroj(colDataParam[8])+","+sqlBroj(colDataParam[9])+","+sqlBroj(colDataParam[10])+","+sqlBroj(colDataParam[11])+","+sqlBroj(colDataParam[12])+","+sqlBroj(colDataParam[13])+",'"+scurDate+"')");
                        }
                    }
                }

                if (dijelovi.length > 1) {
                    String[] colData = dijelovi[1].split("\\|");
                    for (int i = 0; i < colData.length; i++) {
                        String[] colDataParam = colData[i].split("\\;");
                        if (colDataParam.length > 12) {
                            // The container key, description and internal number are always quoted
                            // text. The remaining ten fields are passed through sqlBroj.
                            stringList.add("INSERT INTO wm_spremnici(kljuc,opis, interni_broj, aktivan, max_tezina, duzina, visina, sirina, promjer, volumen, paletizacija,SmjestajnaJedinica,privremeni,dat_uno) VALUES ("
                                    +"'"+funkcije.FormatZaSqlite(colDataParam[0])+"','"+ funkcije.FormatZaSqlite(colDataParam[1])+"','"+funkcije.FormatZaSqlite(colDataParam[2])+"',"+sqlBroj(colDataParam[3])+","+sqlBroj(colDataParam[4])+","+sqlBroj(colDataParam[5])+","+sqlBroj(colDataParam[6])+","+sqlBroj(colDataParam[7])+","+sqlBroj(colDataParam[8])+","+sqlBroj(colDataParam[9])+","+sqlBroj(colDataParam[10])+","+sqlBroj(colDataParam[11])+","+sqlBroj(colDataParam[12])+",'"+scurDate+"')");
                        }
                    }
                }

                if(stringList.size()>0) {
                    Toast.makeText(PrijenosCServer.this, "Zapis podataka je u tijeku. Pričekajte ...", Toast.LENGTH_SHORT).show();
                    uspjesno = pomocna.IzvrsiTransaction(stringList);
                    if (!uspjesno) {
                        Toast.makeText(PrijenosCServer.this, "Greška kod zapisa podataka u bazu!", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
                // An exception marks the run as failed, so the finally block closes the database
                // but skips the refresh and the success toast.
                uspjesno = false;
            } finally {
                pomocna.close();
                if (uspjesno) {
                    SpremniciContent.setContext(this); ////refresh contant list spinnera i spremnici skladišta
                    Toast.makeText(this, "Smještajne jedinice i njihovi spremnici su prebačeni!", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, "Nema smještajne jedinice!", Toast.LENGTH_LONG).show();
        }
    }

    //===================================================================================================
    // dohvati imovinu
    //===================================================================================================

    private void ucitajImovinu(){

        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                RequestServer klase=new RequestServer();
                rez=klase.posaljiZahtjev("#IMO","");
                handler.sendEmptyMessage(0);
            }
        };

        activeThreads++;
        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Učitavanje imovine sa servera ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Spajanje","Učitavanje imovine sa servera ...");
        }
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }

    /**
     * Asset records are separated only by "|", with no "¤" sections. Each record needs at least
     * ten ";" fields and is otherwise skipped. All inserts run in one transaction after the table
     * is cleared.
     */
    private void zapisiImovinu(){
        String viewResult=rez;
        viewResult=viewResult.replace("#IMO#","");
        if(!viewResult.isEmpty()) {
            DatabaseHelper pomocna = new DatabaseHelper(this);
            pomocna.IzvrsiUpitNoRet("DELETE FROM osnovna_sredstva; ");
            String[] dijelovi=viewResult.split("\\|");
            boolean uspjesno=true;
            ArrayList<String> stringList=new ArrayList<>();
            try{
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                String scurDate = sdf.format(date);

                for (int i = 0; i < dijelovi.length; i++) {
                    String[] dijeloviParam=dijelovi[i].split("\\;");
                    if (dijeloviParam.length > 9) {
                        // Field 9 is written first as os_id, followed by fields 0 to 8. For
                        // example, a record ending in ";55" gets os_id 55, while its first field
                        // becomes poduzece.
                        stringList.add("INSERT INTO osnovna_sredstva(os_id,poduzece, os, broj, naziv, barkod, jedmj, dobavljac, datum_nabave, oznaka) VALUES ("
                                +sqlBroj(dijeloviParam[9])+","+sqlBroj(dijeloviParam[0])+","+sqlBroj(dijeloviParam[1])+","+sqlBroj(dijeloviParam[2])+",'"+ funkcije.FormatZaSqlite(dijeloviParam[3])+"','"+funkcije.FormatZaSqlite(dijeloviParam[4])+"','"+ funkcije.FormatZaSqlite(dijeloviParam[5])+"','"+ funkcije.FormatZaSqlite(dijeloviParam[6])+"','"+funkcije.FormatZaSqlite(dijeloviParam[7])+"','"+funkcije.FormatZaSqlite(dijeloviParam[8])+"')");
                    }
                }

                if(stringList.size()>0) {
                    Toast.makeText(PrijenosCServer.this, "Zapis podataka je u tijeku. Pričekajte ...", Toast.LENGTH_SHORT).show();
                    uspjesno = pomocna.IzvrsiTransaction(stringList);
                    if (!uspjesno) {
                        Toast.makeText(PrijenosCServer.this, "Greška kod zapisa podataka u bazu!", Toast.LENGTH_LONG).show();
                    }
                }
            }
            catch(Exception ex){
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
                uspjesno=false;
            }
            finally {
                pomocna.close();
                // Success is true when no record was inserted, so the refresh and the toast then
                // still run.
                if(uspjesno){
                    OsContent.setContext(this); ////refresh contant list osnovna sredstva
                    Toast.makeText(this, "Imovina (osnovna sredstva, inventar) je prebačena!", Toast.LENGTH_LONG).show();
                }
            }
        }
        else{
            Toast.makeText(this, "Nema podataka!", Toast.LENGTH_LONG).show();
        }
    }


    //===================================================================================================
    // dohvati korisnike
    //===================================================================================================

    private void ucitajParametreKorisnike(){

        // Started only from zapisiKorisnike after the user list is written. The reply text comes
        // from SifarniciAkcije.getPoruka and goes through the same handler prefixes.
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                SifarniciAkcije klase=new SifarniciAkcije(PrijenosCServer.this);
                klase.DohvatiParametreKorNetis();
                rez=klase.getPoruka();
                handler.sendEmptyMessage(0);
            }
        };

        activeThreads++;
        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Učitavanje parametara korisnika sa servera ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Spajanje","Učitavanje parametara korisnika sa servera ...");
        }
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }

    private void ucitajKorisnike(){

        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                RequestServer klase=new RequestServer();
                // Sends "#KO", while the handler expects the reply to start with "#K#" to call
                // zapisiKorisnike.
                rez=klase.posaljiZahtjev("#KO","");
                handler.sendEmptyMessage(0);
            }
        };

        activeThreads++;
        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Učitavanje korisnika sa servera ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Spajanje","Učitavanje korisnika sa servera ...");
        }
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }

    /**
     * Upserts users by the korisnik key. A select on the escaped key decides between updating the
     * seven other columns and inserting all eight. Records are handled one at a time without a
     * transaction. A record with fewer than eight fields throws, and the catch shows the exception
     * and ends the loop.
     */
    private void zapisiKorisnike(){
        String viewResult=rez;
        viewResult=viewResult.replace("#K#","");
        if(!viewResult.isEmpty()) {
            DatabaseHelper pomocna = new DatabaseHelper(this);
            String[] dijelovi=viewResult.split("\\|");
            try{
                for (int i = 0; i < dijelovi.length; i++) {
                    String[] dijeloviParam=TextUtils.split(dijelovi[i], ";");
                    Cursor cursor=pomocna.VratiPodatkeRaw("SELECT korisnik FROM korisnici WHERE korisnik='"+funkcije.FormatZaSqlite(dijeloviParam[0])+"'");
                    if(cursor.getCount()>0){
                        // The update does not touch korisnik itself, and the key is passed as a
                        // bound argument rather than concatenated.
                        pomocna.UpdatePodatke(
                                "korisnici",
                                new String[]{
                                        "imeprezime", "partner", "skladiste", "lozinka", "nivo", "OIB", "serviser"
                                },
                                new String[]{
                                        dijeloviParam[1], dijeloviParam[2], dijeloviParam[3], dijeloviParam[4], dijeloviParam[5], dijeloviParam[6], dijeloviParam[7]
                                }, "korisnik=?", new String[]{String.valueOf(dijeloviParam[0])});
                    }
                    else {
                        pomocna.ZapisiPodatke(
                                "korisnici",
                                new String[]{
                                        "korisnik", "imeprezime", "partner", "skladiste", "lozinka", "nivo", "OIB", "serviser"
                                },
                                new String[]{
                                        dijeloviParam[0], dijeloviParam[1], dijeloviParam[2], dijeloviParam[3], dijeloviParam[4], dijeloviParam[5], dijeloviParam[6], dijeloviParam[7]
                                });
                    }
                     cursor.close();
                }
            }
            catch(Exception ex){
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            }
            finally{
                pomocna.close();
                // In finally, so the transferred message also follows an exception toast.
                Toast.makeText(this, "Korisnici su prebačeni!", Toast.LENGTH_LONG).show();
            }
        }
        else{
            Toast.makeText(this, "Nema korisnika!", Toast.LENGTH_LONG).show();
        }
        // Runs on every path, including an empty user list. The chained request raises the counter
        // and reuses the dialog.
        ucitajParametreKorisnike();
    }

    //===================================================================================================
    // dohvati poduzeca i org.jedinice
    //===================================================================================================

    private void ucitajPoduzeca(){

        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // Companies, workers, price lists and simple code lists are all loaded through
                // SifarniciAkcije on the worker. Only its message returns to the handler.
                SifarniciAkcije klase=new SifarniciAkcije(PrijenosCServer.this);
                klase.DohvatiPoduzecaOJ();
                rez=klase.getPoruka();
                handler.sendEmptyMessage(0);
            }
        };

        activeThreads++;
        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Učitavanje poduzeća i org.jedinica sa servera ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Spajanje","Učitavanje poduzeća i org.jedinica sa servera ...");
        }
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }

    //===================================================================================================
    // dohvati radnike
    //===================================================================================================

    private void ucitajRadnike(){

        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                SifarniciAkcije klase=new SifarniciAkcije(PrijenosCServer.this);
                klase.DohvatiRadnike();
                rez=klase.getPoruka();
                handler.sendEmptyMessage(0);
            }
        };

        activeThreads++;
        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Učitavanje radnika sa servera ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Spajanje","Učitavanje radnika sa servera ...");
        }
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }

    //===================================================================================================
    // dohvati cjenike pilana
    //===================================================================================================

    private void ucitajCjenikePil(){

        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                SifarniciAkcije klase=new SifarniciAkcije(PrijenosCServer.this);
                klase.DohvatiCjenikePilana();
                rez=klase.getPoruka();
                handler.sendEmptyMessage(0);
            }
        };

        activeThreads++;
        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Učitavanje cjenika sa servera ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Spajanje","Učitavanje cjenika sa servera ...");
        }
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }

    //===================================================================================================
    // dohvati jednostavne sifarnike
    //===================================================================================================

    private void ucitajJednostavneSifarnike(){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                SifarniciAkcije klase=new SifarniciAkcije(PrijenosCServer.this);
                klase.DohvatiJednostavneSifarnike();
                rez=klase.getPoruka();
                handler.sendEmptyMessage(0);
            }
        };
        activeThreads++;

        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Učitavanje ostalih šifarnika sa servera ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Spajanje","Učitavanje ostalih šifarnika sa servera ...");
        }
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }

    //===================================================================================================
    // obavljanje zasticenih taskova
    //===================================================================================================

    private void ZasticeniTask(int idTask){
        // The id is stored before the pin check, because the pin dialog's button dispatches on
        // this field rather than on a parameter.
        taskId=idTask;
        if (!logiranAdmin) {
            logPostavke();
        }
        else{
            nastaviZasticeniTask();
        }
    }

    private void nastaviZasticeniTask(){
        // Ids other than 1 to 3, including the initial 0, do nothing.
        switch (taskId){
            case 1: brisanjeBaze(); break;
            case 2: brisanjePostavkiFilteraKorisnika(); break;
            case 3: brisanjeNeprebacenihDokumenata(); break;
        }
    }

    private void brisanjeBaze(){
        // Rechecks the admin flag and the task id before asking for confirmation, so the deletion
        // runs only for task 1 after the pin is accepted.
        if (logiranAdmin && taskId==1) {
            new AlertDialog.Builder(this)
                    .setMessage("Želite obrisati podatke iz radnih tablica?")
                    .setPositiveButton("Da", (dialog, id) -> BrisanjeRadnihTablica()
                    ).setNegativeButton("Ne", (dialog, id) -> dialog.cancel()).show();
        }
    }

    /**
     * Item tables are deleted before their header tables, for example document items before
     * documents. Each delete is a separate statement with no transaction, so an exception stops
     * the remaining deletes while the earlier ones stay applied.
     */
    private void BrisanjeRadnihTablica(){
        DatabaseHelper pomocna = new DatabaseHelper(this);
        try {
            pomocna.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti_stavke; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM imo_revers_stavke; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM imo_revers; ");

            pomocna.IzvrsiUpitNoRet("DELETE FROM nalozi_oper_izvrseno; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM stolovi_stavke; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM stolovi; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM ass_dokumenti; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM ass_izvrsenja; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM orn_izvrsenja; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM dms_dokumenti; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM ostali_sifarnici; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM specifikacija; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM specifikacija_paketi; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM stavke_paketa; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM stavke_popis_pilanska; ");

            Toast.makeText(this,"Radne tablice su obrisane.", Toast.LENGTH_SHORT).show();
        }
        catch(Exception exc){
            Toast.makeText(this,exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally{
            pomocna.close();
        }
    }

    private void brisanjePostavkiFilteraKorisnika(){
        // Task 2 asks for confirmation like task 1, while task 3 deletes without a dialog.
        if (logiranAdmin && taskId==2) {
            new AlertDialog.Builder(this)
                    .setMessage("Želite obrisati sve postavke filtera za korisnike?")
                    .setPositiveButton("Da", (dialog, id) -> BrisanjeParametaraFilteraKorisnika()
                    ).setNegativeButton("Ne", (dialog, id) -> dialog.cancel()).show();
        }
    }

    private void BrisanjeParametaraFilteraKorisnika(){
        DatabaseHelper pomocna = new DatabaseHelper(this);
        try {
            // The user parameter rows are deleted first, so the defaults added next are not
            // removed.
            pomocna.IzvrsiUpitNoRet("DELETE FROM params_korisnik; ");
            ParameterUtils params = new ParameterUtils(PrijenosCServer.this);
            params.AddDefaultParameters();
            Toast.makeText(this,"Parametri filtera za korisnike su obrisani.", Toast.LENGTH_SHORT).show();
        }
        catch(Exception exc){
            Toast.makeText(this,exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally{
            pomocna.close();
        }
    }

    private void brisanjeNeprebacenihDokumenata(){
        // Only documents flagged as not sent are removed: headers by preneseno_na_server=0 and
        // items by preneseno=0. Try-with-resources closes the helper.
        try (DatabaseHelper pomocna = new DatabaseHelper(this))
        {
            pomocna.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti WHERE preneseno_na_server=0; ");
            pomocna.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti_stavke WHERE preneseno=0; ");

            Toast.makeText(this,"Neprebaceni dokumenti su obrisani.", Toast.LENGTH_SHORT).show();
        }
        catch(Exception exc){
            Toast.makeText(this,exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /////////////// provjera pina korisnika
    private void logPostavke(){
        // Asks for the pin in a dialog. A match sets the admin flag, runs the stored task and
        // closes the dialog. A mismatch clears the field and shows a toast, leaving the dialog
        // open for another try.
        final Dialog logDialog = new Dialog(this);
        logDialog.setContentView(R.layout.login_kor);
        logDialog.setTitle("Prijava - prijenos");
        logDialog.setCanceledOnTouchOutside(false);

        final TextView textLoz = logDialog.findViewById(R.id.logLozinka);
        Button prijavaBtn = logDialog.findViewById(R.id.btnPrijava);
        prijavaBtn.setOnClickListener(
                v -> {
                    String novaLoz=textLoz.getText().toString();
                    // The entered text is compared exactly with a fixed pin, with no trimming.
                    if(textLoz.getText().toString().equals("3664")) {
                        logiranAdmin = true;
                        nastaviZasticeniTask();
                        logDialog.dismiss();
                    }
                    else{
                        textLoz.setText("");
                        Toast.makeText(PrijenosCServer.this, "Krivi pin", Toast.LENGTH_LONG).show();
                    }
                } );

        // Back closes the dialog without running the task. Returning false leaves the key event to
        // default handling.
        logDialog.setOnKeyListener((dialog12, keyCode, event) -> {
            if(keyCode==KeyEvent.KEYCODE_BACK) logDialog.dismiss();
            return false;
        });

        // The keyboard is forced visible while the dialog is open and hidden again when it is
        // dismissed.
        logDialog.setOnDismissListener(dialog1 -> logDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) );
        logDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        logDialog.show();
    }

    /**
     * Sends a test request through the same counter, dialog and handler path as the loads, with
     * its own dialog title.
     */
    private void provjeriKonekciju(){
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                RequestServer klase=new RequestServer();
                rez=klase.posaljiZahtjev("#01test","");
                handler.sendEmptyMessage(0);
            }
        };

        activeThreads++;
        if(dialog!=null && dialog.isShowing()){
            dialog.setMessage("Spajanje na server ...");
        }
        else {
            dialog=ProgressDialog.show(this,"Veza","Spajanje na server ...");
        }
        dialog.setCanceledOnTouchOutside(false);
        Thread nit=new Thread(runnable);
        nit.start();
    }


    /**
     * Turns a field into SQL literal text. Null or "null" in any case, after trimming, becomes
     * NULL. A plain decimal or exponent number is inserted as it is: " 42 " gives 42 and "-3.5e2"
     * stays -3.5e2. Anything else is escaped and quoted, so "1,5" and ".5" become '1,5' and '.5'.
     */
    private static String sqlBroj(String vrijednost) {
        if (vrijednost == null || vrijednost.trim().equalsIgnoreCase("null")) return "NULL";
        String v = vrijednost.trim();
        if (v.matches("[-+]?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) return v;
        return "'" + funkcije.FormatZaSqlite(v) + "'";
    }

    private void prilagodiOrijentacijuActvity() {
        // When the twoPaneMode resource is true, the screen follows the sensor in landscape;
        // otherwise it follows the sensor in portrait.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        if(isTabletLayer){ setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); }
        else{ setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); }
    }

}
