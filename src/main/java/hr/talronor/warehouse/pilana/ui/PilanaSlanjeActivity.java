/*
 * Lists local database rows for one mode taken from the "UIO" intent extra ("U", "I", "O" or
 * "INV"), lets the user filter them by transfer state, sends them to the server through
 * SyncIntentService, and deletes them. Each loader clears the shared items list, adds a header
 * row, runs a raw query through DatabaseHelper and installs a new PilanaSlanjeAdapter, and records
 * its filter in filterPodataka. Sending shows a progress dialog and hands the service a Messenger;
 * the service's reply comes back through SyncMessageHandler to onReceiveResult, which reloads the
 * list. Deletion first gathers row keys into per-table sets, then removes them in one pass and
 * reloads with the same filter.
 */
package hr.talronor.warehouse.pilana.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.pilana.data.PilanaSlanjeAdapter;
import hr.talronor.warehouse.pilana.data.PilanaSlanjeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements SyncMessageHandler.AppReceiver so that the handler built in StartSyncToNetis can pass
 * the service's reply back to this activity's onReceiveResult.
 */
public class PilanaSlanjeActivity extends AppCompatActivity implements SyncMessageHandler.AppReceiver
{

    private RecyclerView listaSlanja;
    private PilanaSlanjeAdapter adapter;
    /**
     * Rebuilt from scratch by every loader; index 0 always holds the caption row, so database rows
     * start at index 1 and the adapter shows the captions as the first row.
     */
    private List<PilanaSlanjeItem> items = new ArrayList<>();
    /**
     * Mode code read once in onCreate; the initial load, the view menu items, the delete dispatch
     * and the sync request all branch on it.
     */
    private String UIO;
    private String filterPodataka;
    private Button saljiNaServer;
    /**
     * Progress dialog created in StartSyncToNetis and dismissed in onReceiveResult when the
     * service replies.
     */
    private AlertDialog dialog;
    private Toolbar toolbar;
    /**
     * Taken from the "obradaUI" extra and false when it is absent. When true, the I/O loader and
     * delete ignore UIO and select specifications marked 'OUI' whose packages have paket_suhoca,
     * paket_osobina and paket_skladiste all filled; for mode "O" it is also forwarded to the sync
     * service.
     */
    private boolean obradaUlazIzlaz = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilana_slanje);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be the action bar before the options menu is built, so the filter and
        // delete items inflated in onCreateOptionsMenu appear on it.
        setSupportActionBar(toolbar);

        // The extras are read before any load because every loader and the initial branch below
        // depend on UIO being set.
        Bundle pribavljenaJedinica = getIntent().getExtras();
        if (pribavljenaJedinica != null)
        {
            UIO = pribavljenaJedinica.getString("UIO");
            obradaUlazIzlaz = pribavljenaJedinica.getBoolean("obradaUI");
        }

        saljiNaServer = findViewById(R.id.posaljiNaServer);
        // The button always sends the mode the screen was opened with, whatever filter is
        // currently shown.
        saljiNaServer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StartSyncToNetis(UIO);
            }
        });

        listaSlanja = findViewById(R.id.listaSlanja);
        // A vertical linear layout is set once here; each load only swaps the adapter.
        listaSlanja.setLayoutManager(new LinearLayoutManager(this));


        // The first load always uses "SVI", so filterPodataka starts as "SVI"; modes "I" and "O"
        // share one loader because their rows differ only in the UIO value used in the query.
        if(UIO.equals("U"))
        {
            ucitajPodatkeUlaz("SVI");
        }
        else if(UIO.equals("I") || UIO.equals("O"))
            {
                ucitajPodatkeOI("SVI");
            }
            else if(UIO.equals("INV"))
            {
                ucitajPodatkeInventura("SVI");
            }

    }

    /**
     * Metoda za slanje podataka na server
     *
     * @param oblikUIO Oblik prikazivanja: U, I, O ili INV
     */
    private void StartSyncToNetis(String oblikUIO)
    {
        // The dialog is cancelable, so the user can close it while the service keeps working; the
        // reply still arrives and onReceiveResult dismisses it again.
        dialog = new SpotsDialog.Builder().setContext(this).setCancelable(true).setMessage("Slanje podataka na server ...").build();
        dialog.show();
        Intent syncJava = new Intent(this, SyncIntentService.class);
        // The handler is wrapped in a Messenger because a Messenger is Parcelable and can travel
        // inside the Intent, letting the service post a Message back to this activity's handler.
        SyncMessageHandler sHdlr = new SyncMessageHandler(this);
        Messenger sMsgngr = new Messenger(sHdlr);
        syncJava.putExtra("handler", sMsgngr);

        // dovuci podatke u zavisnosti koje sinkronizacije
        switch (oblikUIO)
        {
            // All four cases use the same action and differ only in the "UIO" extra; "O"
            // additionally carries "obradaUI". A mode outside these four leaves the action unset,
            // yet the service is still started below.
            case "U":
                syncJava.setAction("hr.talronor.warehouse.action.PILANASYNC");
                syncJava.putExtra("UIO", "U");
                break;

            case "I":
                syncJava.setAction("hr.talronor.warehouse.action.PILANASYNC");
                syncJava.putExtra("UIO", "I");
                break;

            case "O":
                syncJava.setAction("hr.talronor.warehouse.action.PILANASYNC");
                syncJava.putExtra("obradaUI", obradaUlazIzlaz);
                syncJava.putExtra("UIO", "O");
                break;

            case "INV":
                syncJava.setAction("hr.talronor.warehouse.action.PILANASYNC");
                syncJava.putExtra("UIO", "INV");
                break;
        }

        // The service runs the transfer off this screen; the list is not refreshed here but only
        // after the reply reaches onReceiveResult.
        this.startService(syncJava);
    }

    /**
     * Metoda za ucitavanje podataka ulaza/izlaza
     */
    private void ucitajPodatkeOI(String tipPodatkaZaUcitati)
    {
        // Stored before querying so that a later delete and its reload use this same filter even
        // if the query fails.
        filterPodataka = tipPodatkaZaUcitati;

        items.clear();
        DatabaseHelper database = new DatabaseHelper(this);
        Cursor pribavljeniPodaci = null;

        String query;
        String tip;
        String dog;
        String id;
        String god;
        String br;
        String paket;
        String paket_greska;

        // Caption row inserted first; its eight arguments follow the same order as the data rows
        // added below, with an empty seventh field.
        items.add(new PilanaSlanjeItem("Tip", "Dog", "ID", "God", "Br", "Paket", "", "Greška"));

        try
        {
            // Joins each package to its specification and keeps packages whose specification has
            // ulaz_izlaz_obrada equal to the mode; because the WHERE tests a column of B, packages
            // without a matching specification are dropped despite the LEFT JOIN.
            query = "SELECT B.tip, B.dogadaj, B.id, A.godina, A.brojac, A.paket, A.paket_greska FROM specifikacija_paketi A LEFT JOIN specifikacija B ON A.spec_kljuc = B.specifikacija_kljuc WHERE B.ulaz_izlaz_obrada = '" + UIO + "'";

            // Four cases: without obradaUlazIzlaz, "0" or "1" adds a statusPak test to the base
            // query and any other filter such as "SVI" uses it as is; with obradaUlazIzlaz the
            // 'OUI' query with the three not-null checks is used, again narrowed by statusPak for
            // "0" or "1". Example: flag false and filter "0" gives the base query plus " AND
            // statusPak = '0'".
            if(!obradaUlazIzlaz && (tipPodatkaZaUcitati.equals("1") || tipPodatkaZaUcitati.equals("0")))
                pribavljeniPodaci = database.VratiPodatkeRaw( query + " AND statusPak = '" + tipPodatkaZaUcitati + "'");
            else if(!obradaUlazIzlaz)
                pribavljeniPodaci = database.VratiPodatkeRaw(query);
            else if(tipPodatkaZaUcitati.equals("1") || tipPodatkaZaUcitati.equals("0"))
                pribavljeniPodaci = database.VratiPodatkeRaw("SELECT B.tip, B.dogadaj, B.id, A.godina, A.brojac, A.paket, A.paket_greska FROM specifikacija_paketi A LEFT JOIN specifikacija B ON A.spec_kljuc = B.specifikacija_kljuc WHERE B.ulaz_izlaz_obrada = 'OUI' AND A.paket_suhoca IS NOT NULL AND A.paket_osobina IS NOT NULL AND A.paket_skladiste IS NOT NULL AND statusPak = '" + tipPodatkaZaUcitati + "'");
            else
                pribavljeniPodaci = database.VratiPodatkeRaw("SELECT B.tip, B.dogadaj, B.id, A.godina, A.brojac, A.paket, A.paket_greska FROM specifikacija_paketi A LEFT JOIN specifikacija B ON A.spec_kljuc = B.specifikacija_kljuc WHERE B.ulaz_izlaz_obrada = 'OUI' AND A.paket_suhoca IS NOT NULL AND A.paket_osobina IS NOT NULL AND A.paket_skladiste IS NOT NULL ");

            // The cursor is closed when loading ends, whether or not it has rows.
            if (pribavljeniPodaci != null && pribavljeniPodaci.getCount() > 0)
            {
                // moveToNext starts before the first row, so the loop visits every row exactly
                // once in query order.
                while (pribavljeniPodaci.moveToNext())
                {
                    tip = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("tip"));
                    dog = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("dogadaj"));
                    id = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("id"));
                    god = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("godina"));
                    br = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("brojac"));
                    paket = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("paket"));
                    paket_greska = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("paket_greska"));
                    // Each package becomes one row; the seventh field is left empty and the last
                    // carries paket_greska.
                    items.add(new PilanaSlanjeItem(tip, dog, id, god, br, paket, "", paket_greska));
                }
                pribavljeniPodaci.close();
            }
            // A fresh adapter is created on every load instead of notifying the old one, so the
            // view always reflects the rebuilt items list.
            adapter = new PilanaSlanjeAdapter(this, items, UIO);
            listaSlanja.setAdapter(adapter);


        } catch (Exception ex)
        {
            // Failures are only printed; the screen shows no message, and the items list may hold
            // the header plus whatever rows were added before the failure.
            ex.printStackTrace();
        } finally
        {
            // Closing in finally also covers an exception thrown while reading rows.
            if (pribavljeniPodaci != null)
                pribavljeniPodaci.close();
        }

    }

    /**
     * Metoda za ucitavanje podataka ulaza
     */
    private void ucitajPodatkeUlaz(String tipPodatkaZaUcitati)
    {
        // Loads the "U" rows, one row per distinct message of each package, and records the filter
        // for delete.
        filterPodataka = tipPodatkaZaUcitati;
        items.clear();
        DatabaseHelper database = new DatabaseHelper(this);
        Cursor pribavljeniPodaci = null;

        String query;
        String tip;
        String dog;
        String id;
        String god;
        String br;
        String paket;
        String poruka;

        // The last caption is "Poruka" because this view shows item messages rather than package
        // errors.
        items.add(new PilanaSlanjeItem("Tip", "Dog", "ID", "God", "Br", "Paket", "", "Poruka"));

        try
        {
            // The query starts from stavke_paketa, so each result row is one package item joined
            // to its package and specification; a package with several items appears several
            // times. Only items with a non-empty pak_GUID are selected.
            query = "SELECT B.tip, B.dogadaj, B.id, A.kljuc, A.godina, A.brojac, A.paket, A.paket_greska, stavka_kljuc_server2, stavka_obavijest FROM stavke_paketa " +
                    "LEFT JOIN specifikacija_paketi A ON stavka_kljuc_paket = A.kljuc " +
                    "LEFT JOIN specifikacija B ON stavka_kljuc_spec = B.specifikacija_kljuc " +
                    "WHERE B.ulaz_izlaz_obrada = '" + UIO + "' AND pak_GUID <> ''";

            // "N" keeps items with stavka_rbr_server 0, "P" keeps items with a non-zero value, and
            // any other filter such as "SVI" keeps all items.
            if (tipPodatkaZaUcitati.equals("N"))
                pribavljeniPodaci = database.VratiPodatkeRaw(query+"AND stavka_rbr_server = 0");
            else if (tipPodatkaZaUcitati.equals("P"))
                pribavljeniPodaci = database.VratiPodatkeRaw(query+"AND stavka_rbr_server <> 0");
            else pribavljeniPodaci = database.VratiPodatkeRaw(query);

            // Maps a package key to the messages already listed for it, so a package is shown once
            // per distinct stavka_obavijest. Example: three items of package 7 with messages "A",
            // "A" and "B" produce two rows, one for "A" and one for "B".
            Map<Integer,List<String>> spojeniPaketi= new HashMap<>();


            if (pribavljeniPodaci != null && pribavljeniPodaci.getCount() > 0)
            {
                while (pribavljeniPodaci.moveToNext())
                {
                    Integer kljuc = pribavljeniPodaci.getInt(pribavljeniPodaci.getColumnIndexOrThrow("kljuc"));
                    tip = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("tip"));
                    dog = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("dogadaj"));
                    id = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("id"));
                    god = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("godina"));
                    br = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("brojac"));
                    paket = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("paket"));
                    poruka = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("stavka_obavijest"));

                    // The first item of a package always adds a row and starts its message list.
                    if (!spojeniPaketi.containsKey(kljuc))
                    {
                        spojeniPaketi.put(kljuc,new ArrayList<>(Collections.singletonList(poruka)));
                        items.add(new PilanaSlanjeItem(tip, dog, id, god, br, paket, "", poruka));
                    }
                    else
                        {
                        List<String> poruke = spojeniPaketi.get(kljuc);
                        // Later items of the same package add a row only when their message
                        // differs from every message already listed for that package.
                        if(!poruke.contains(poruka))
                         {
                            poruke.add(poruka);
                            spojeniPaketi.put(kljuc,poruke);
                            items.add(new PilanaSlanjeItem(tip, dog, id, god, br, paket, "", poruka));
                         }
                        }
                }
                pribavljeniPodaci.close();
            }
            // The adapter receives UIO so it can lay out rows for this mode.
            adapter = new PilanaSlanjeAdapter(this, items, UIO);
            listaSlanja.setAdapter(adapter);


        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            if (pribavljeniPodaci != null)
                pribavljeniPodaci.close();
        }

    }

    /**
     * Učitavanje podataka POPISA
     */
    private void ucitajPodatkeInventura(String tipPodatkaZaUcitati)
    {
        // Loads inventory items with their document data and records the filter for delete.
        filterPodataka = tipPodatkaZaUcitati;
        items.clear();
        DatabaseHelper database = new DatabaseHelper(this);
        Cursor pribavljeniPodaci = null;

        String tip, dog, id, god, br, paket, poruka;

        // The inventory caption row uses the seven-argument constructor, with no empty slot, and
        // its captions match the reordered data fields below.
        items.add(new PilanaSlanjeItem("Popis", "Lista", "Tip", "God", "Br", "Paket", "Poruka"));

        try
        {
            // "N" keeps items whose rbr_server is 0, "P" keeps items with a non-zero value, and
            // any other filter keeps all items with their documents.
            if (tipPodatkaZaUcitati.equals("N"))
                pribavljeniPodaci = database.VratiPodatkeRaw("SELECT B.indikator, B.popis_broj, B.popis_lista, A.paket_godina, A.paket_brojac, A.paket_id, A.paket_greska FROM stavke_popis_pilanska A " +
                        "LEFT JOIN popis_pilanska B  ON  A.kljuc_spec = B.popis_kljuc " +
                        "WHERE A.rbr_server = 0");
            else if (tipPodatkaZaUcitati.equals("P"))
                pribavljeniPodaci = database.VratiPodatkeRaw("SELECT B.indikator, B.popis_broj, B.popis_lista, A.paket_godina, A.paket_brojac, A.paket_id, A.paket_greska FROM stavke_popis_pilanska A " +
                        "LEFT JOIN popis_pilanska B  ON  A.kljuc_spec = B.popis_kljuc " +
                        "WHERE A.rbr_server <> 0");
            else
                pribavljeniPodaci = database.VratiPodatkeRaw("SELECT B.indikator, B.popis_broj, B.popis_lista, A.paket_godina, A.paket_brojac, A.paket_id, A.paket_greska FROM stavke_popis_pilanska A " +
                        "LEFT JOIN popis_pilanska B  ON  A.kljuc_spec = B.popis_kljuc");

            if (pribavljeniPodaci != null && pribavljeniPodaci.getCount() > 0)
            {
                while (pribavljeniPodaci.moveToNext())
                {
                    tip = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("indikator"));
                    dog = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("popis_broj"));
                    id = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("popis_lista"));
                    god = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("paket_godina"));
                    br = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("paket_brojac"));
                    paket = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("paket_id"));
                    poruka = pribavljeniPodaci.getString(pribavljeniPodaci.getColumnIndexOrThrow("paket_greska"));

                    // Fields are passed in a different order than read: popis_broj first,
                    // popis_lista second, indikator third, matching the captions "Popis", "Lista",
                    // "Tip".
                    items.add(new PilanaSlanjeItem(dog, id, tip, god, br, paket, poruka));
                }
                pribavljeniPodaci.close();
            }
            adapter = new PilanaSlanjeAdapter(this, items, UIO);
            listaSlanja.setAdapter(adapter);

        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            if (pribavljeniPodaci != null)
                pribavljeniPodaci.close();
        }

    }

    /**
     * Called through SyncMessageHandler when the service replies. The message object's text is
     * shown as a long toast, and the list is reloaded with "SVI" for the current mode, so any
     * narrower filter is reset after a send.
     */
    @Override
    public void onReceiveResult(Message msg)
    {
        dialog.dismiss();
        Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_LONG).show();

        if (UIO.equals("U"))
        {
            ucitajPodatkeUlaz("SVI");
        } else if (UIO.equals("I") || UIO.equals("O"))
        {
            ucitajPodatkeOI("SVI");
        } else if (UIO.equals("INV"))
        {
            ucitajPodatkeInventura("SVI");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
            // The menu holds the delete action and the three view filters handled in
            // onOptionsItemSelected.
            getMenuInflater().inflate(R.menu.menu_pilana_slanje, menu);
        // Inflate the menu; this adds items to the action bar if it is present.

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The delete item opens a confirmation dialog and falls through to the superclass call;
        // the three view items reload and return true to consume the selection.
        switch (item.getItemId())
        {
            case R.id.pil_action_delete:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                // The dialog text follows the current filter: "P" or "1" asks about transferred
                // data, while "N", "0" and "SVI" warn that data not yet on the server will be
                // lost.
                if (filterPodataka.equals("P") || filterPodataka.equals("1"))
                {
                    alertDialogBuilder.setTitle("Brisanje prebacenih podataka");
                    alertDialogBuilder.setMessage("Želite li obrisati prebacene podatke? \n");
                }
                else if (filterPodataka.equals("N") || filterPodataka.equals("0"))
                {
                    alertDialogBuilder.setTitle("Brisanje neprebacenih podataka");
                    alertDialogBuilder.setMessage("UPOZORENJE: svi podaci koji nisu prenešeni na server biti će obrisani!\n Želite li nastaviti?\n");
                }
                else if (filterPodataka.equals("SVI"))
                {
                    alertDialogBuilder.setTitle("Brisanje svih podataka");
                    alertDialogBuilder.setMessage("UPOZORENJE: svi podaci koji nisu prenešeni na server biti će obrisani!\n Želite li nastaviti?\n");
                }

                // The positive button, labelled "Ne", only closes the dialog; deletion is wired to
                // the negative button "Da, obriši".
                alertDialogBuilder.setPositiveButton("Ne",  new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });

                alertDialogBuilder.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();

                        // Runs after the dialog closes and deletes by the filter active when the
                        // menu was opened.
                        izbrisiPodatke();
                    }
                });

                alertDialogBuilder.show();
                break;

            // Shows all rows for the mode; the loader also sets filterPodataka to "SVI".
            case R.id.mnu_pil_sve:
                if (UIO.equals("U"))
                    ucitajPodatkeUlaz("SVI");
                else if (UIO.equals("I") || UIO.equals("O"))
                    ucitajPodatkeOI("SVI");
                else if (UIO.equals("INV"))
                    ucitajPodatkeInventura("SVI");
                return true;

            case R.id.mnu_pil_neprebaceno:
                if (UIO.equals("U"))
                    ucitajPodatkeUlaz("N");
                else if (UIO.equals("I") || UIO.equals("O"))
                    ucitajPodatkeOI("0");
                else ucitajPodatkeInventura("N");
                return true;

            // Transferred rows use "1" for I/O and "P" otherwise, with the same fallback to the
            // inventory loader.
            case R.id.mnu_pil_prebaceno:
                if (UIO.equals("U"))
                    ucitajPodatkeUlaz("P");
                else if (UIO.equals("I") || UIO.equals("O"))
                    ucitajPodatkeOI("1");
                else ucitajPodatkeInventura("P");
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Metoda za poziv ispravne funkcije za brisanje podataka
     */
    private void izbrisiPodatke()
    {
        // Picks the delete routine for the mode; each one reloads its own list afterwards with the
        // current filter.
        if (UIO.equals("U"))
            izbrisiPodatkeUlaza();
        else if (UIO.equals("I") || UIO.equals("O"))
            izbrisiPodatkeOI();
        else if (UIO.equals("INV"))
            izbrisiPodatkePopisa();
    }

    /**
     * Metoda za brisanje podataka ulaza
     */
    private void izbrisiPodatkeUlaza()
    {
        // Collects the keys to delete for mode U in three sets, one per table; sets ensure a key
        // reached through several items is deleted only once.
        DatabaseHelper database = new DatabaseHelper(this);
        String query;
        Cursor pribavljeniKljucevi = null;
        int spec_kljuc;
        int pak_kljuc;
        int pak_stavka_kljuc;
        int status_spec;
        int status_pak;

        HashSet<Integer> specifikacija_kljucevi = new HashSet<>();
        HashSet<Integer> paket_kljucevi = new HashSet<>();
        HashSet<Integer> stavka_kljucevi = new HashSet<>();

        //SQL upit za dohvat svih koji se mogu izbrisati
        try
        {
            // Selects all columns of items, packages and specifications for the same rows the U
            // loader lists, so the key and status columns below can be read by name.
            query = "SELECT B.*, A.* FROM stavke_paketa B " +
                    "LEFT JOIN specifikacija_paketi A ON  B.stavka_kljuc_paket = A.kljuc " +
                    "LEFT JOIN specifikacija B ON A.spec_kljuc = B.specifikacija_kljuc " +
                    "WHERE B.ulaz_izlaz_obrada = '" + UIO + "' AND pak_GUID <> '' ";

            // Uses the same stavka_rbr_server tests as ucitajPodatkeUlaz: "N" for zero, "P" for
            // non-zero, all otherwise.
            if (filterPodataka.equals("N"))
                pribavljeniKljucevi = database.VratiPodatkeRaw(query+"AND stavka_rbr_server = 0");
            else if (filterPodataka.equals("P"))
                pribavljeniKljucevi = database.VratiPodatkeRaw(query+"AND stavka_rbr_server <> 0");
            else pribavljeniKljucevi = database.VratiPodatkeRaw(query);

            if (pribavljeniKljucevi != null && pribavljeniKljucevi.getCount() > 0)
            {
                // punimo polje sa ispravnim ključevima za brisanje do kojih smo došli u nekon od slučaja
                // (ili dosli ili da treba ostat preko funkcije koja provjerava stanje)
                while (pribavljeniKljucevi.moveToNext())
                {
                    // Reads the specification, package and item keys plus the specification and
                    // package status flags of the current row.
                    spec_kljuc = pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("specifikacija_kljuc"));
                    pak_kljuc = pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("kljuc"));
                    pak_stavka_kljuc = pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("kljuc_stavka"));
                    status_spec= pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("statusSpec"));
                    status_pak= pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("statusPak"));


                    // popunjavam podatke ključevima koji se mogu izbrisati:
                    // popunjavam polje sa ključevima stavka paketa
                    stavka_kljucevi.add(pak_stavka_kljuc);

                    // Every selected item key is queued, whatever the filter; the cases below
                    // decide whether its package and specification go as well.
                    switch (filterPodataka)
                    {
                        // With "SVI" every package and specification reached by a listed item is
                        // queued too.
                        case "SVI":
                            // ispunjavam podatke isključivo sa poljem stavke paketa, svi koji su tu su nepraljeni, dovoljno je samo obrisat RAW sa učitanim stavkama paketa (filtriranim)
                            specifikacija_kljucevi.add(spec_kljuc);
                            paket_kljucevi.add(pak_kljuc);
                            break;

                        // With "P" a specification is queued only when statusSpec is 1 and a
                        // package only when statusPak is 1; otherwise only the item row is
                        // removed.
                        case "P":
                            if (status_spec == 1)
                                specifikacija_kljucevi.add(spec_kljuc);

                            if (status_pak == 1)
                                paket_kljucevi.add(pak_kljuc);
                            break;

                        // With "N" the package of the item is checked for any item with
                        // stavka_rbr_server not 0. Example: package 5 with one item at 0 and one
                        // at 12 loses only the item at 0 and stays.
                        case "N":
                            // u ovom slučaju se trebaju čitati prebačeni paketi i pronaći koje paketi (do specifikacije) nisu validni te je sve to obrisati
                            Cursor istiPrebaceniPaketi = database.VratiPodatkeRaw("SELECT A.*, B.* FROM stavke_paketa B " +
                                    "LEFT JOIN specifikacija_paketi A ON stavka_kljuc_paket = A.kljuc WHERE A.kljuc = " + pak_kljuc + " AND B.stavka_rbr_server <> 0");

                            if (istiPrebaceniPaketi != null && istiPrebaceniPaketi.getCount() > 0)
                            {
                                // This break leaves the switch, so neither the package nor its
                                // specification is queued.
                                istiPrebaceniPaketi.close();//nije za brisati ovim paketom, iako ima neprebačenih
                                break;
                            }

                            // A null cursor skips queuing the package and specification, leaving
                            // only the item key queued.
                            if (istiPrebaceniPaketi != null)
                            {
                                paket_kljucevi.add(pak_kljuc);

                                // The specification is queued only when none of its items anywhere
                                // has a non-zero stavka_rbr_server; otherwise it stays while this
                                // package goes.
                                Cursor sveSpecKaoPrebaceni = database.VratiPodatkeRaw("SELECT A.specifikacija_kljuc, B.kljuc FROM stavke_paketa " +
                                        "LEFT JOIN specifikacija_paketi B ON stavka_kljuc_paket = B.kljuc " +
                                        "LEFT JOIN specifikacija A ON B.spec_kljuc = A.specifikacija_kljuc WHERE stavka_rbr_server <> 0 AND specifikacija_kljuc = " + spec_kljuc);

                                if (sveSpecKaoPrebaceni != null && sveSpecKaoPrebaceni.getCount() == 0)
                                {
                                    specifikacija_kljucevi.add(spec_kljuc);
                                    sveSpecKaoPrebaceni.close();
                                }
                                else if(sveSpecKaoPrebaceni != null)
                                    sveSpecKaoPrebaceni.close();

                                istiPrebaceniPaketi.close();
                            }
                            break;
                    }
                }
                pribavljeniKljucevi.close();
            }

            // proći ću cijele kljuceve koje treba obrisat i obrisad to!
            izbrisiPodatkePoKljucevima(database, specifikacija_kljucevi, paket_kljucevi, stavka_kljucevi, new HashSet<Integer>(), new HashSet<Integer>());
            // Deletion runs even when no row matched; empty sets delete nothing. The list is then
            // reloaded with the same filter so the removed rows disappear.
            ucitajPodatkeUlaz(filterPodataka);

        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            if (pribavljeniKljucevi != null)
                pribavljeniKljucevi.close();
        }

    }

    /**
     * Metoda za brisanje podataka izlaza i obrade
     */
    private void izbrisiPodatkeOI()
    {
        DatabaseHelper database = new DatabaseHelper(this);
        String query;
        Cursor pribavljeniKljucevi = null;
        int spec_kljuc;
        int pak_kljuc;
        int status_spec;
        int status_pak;

        HashSet<Integer> specifikacija_kljucevi = new HashSet<>();
        HashSet<Integer> paket_kljucevi = new HashSet<>();

        //SQL upit za dohvat svih koji se mogu izbrisati
        try
        {
            // The four query variants mirror ucitajPodatkeOI, so deletion acts on exactly the
            // packages that loader lists for the same filter and obradaUlazIzlaz flag.
            query = "SELECT B.*, A.*  FROM specifikacija_paketi A " +
                    "LEFT JOIN specifikacija B ON A.spec_kljuc = B.specifikacija_kljuc " +
                    "WHERE B.ulaz_izlaz_obrada = '" + UIO + "'";

            if(!obradaUlazIzlaz && (filterPodataka.equals("1") || filterPodataka.equals("0")))
                pribavljeniKljucevi = database.VratiPodatkeRaw( query + " AND statusPak = '" + filterPodataka + "'");
            else if(!obradaUlazIzlaz)
                pribavljeniKljucevi = database.VratiPodatkeRaw(query);
            else if(filterPodataka.equals("1") || filterPodataka.equals("0"))
                pribavljeniKljucevi = database.VratiPodatkeRaw("SELECT B.*, A.*  FROM specifikacija_paketi A " +
                        "LEFT JOIN specifikacija B ON A.spec_kljuc = B.specifikacija_kljuc " +
                        "WHERE B.ulaz_izlaz_obrada = 'OUI' AND A.paket_suhoca IS NOT NULL AND A.paket_osobina IS NOT NULL AND A.paket_skladiste IS NOT NULL" +
                        " AND statusPak = '" + filterPodataka + "'");
            else
                pribavljeniKljucevi = database.VratiPodatkeRaw("SELECT B.*, A.*  FROM specifikacija_paketi A " +
                        "LEFT JOIN specifikacija B ON A.spec_kljuc = B.specifikacija_kljuc " +
                        "WHERE B.ulaz_izlaz_obrada = 'OUI' AND A.paket_suhoca IS NOT NULL AND A.paket_osobina IS NOT NULL AND A.paket_skladiste IS NOT NULL ");

            if (pribavljeniKljucevi != null && pribavljeniKljucevi.getCount() > 0)
            {
                // punimo polje sa ispravnim ključevima za brisanje do kojih smo došli u nekon od slučaja
                // (ili dosli ili da treba ostat preko funkcije koja provjerava stanje)
                while (pribavljeniKljucevi.moveToNext())
                {
                    // Reads the specification and package keys plus both status flags of the
                    // current package row.
                    spec_kljuc = pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("specifikacija_kljuc"));
                    pak_kljuc = pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("kljuc"));
                    status_spec= pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("statusSpec"));
                    status_pak= pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("statusPak"));

                    // popunjavam podatke ključevima koji se mogu izbrisati:
                    // popunjavam polje sa ključevima paketa
                    paket_kljucevi.add(pak_kljuc);

                    // Every listed package is queued in all filters; the cases below decide only
                    // whether its specification goes too.
                    switch (filterPodataka)
                    {
                        // With "SVI" the specification of every listed package is queued.
                        case "SVI":
                            // ispunjavam podatke isključivo sa poljem stavke paketa, svi koji su tu su nepraljeni, dovoljno je samo obrisat RAW sa učitanim stavkama paketa (filtriranim)
                            specifikacija_kljucevi.add(spec_kljuc);
                            break;

                        // With "1" the rows already have statusPak '1'; the specification is
                        // queued only when its statusSpec is 1.
                        case "1":
                            if (status_spec == 1)
                                specifikacija_kljucevi.add(spec_kljuc);
                            break;

                        // With "0" a specification is queued only if none of its packages has
                        // statusPak '1'. Example: specification 3 with one package at 0 and one at
                        // 1 loses the package at 0 and stays.
                        case "0":
                            // u ovom slučaju se trebaju čitati prebačeni paketi i pronaći koje paketi (do specifikacije) nisu validni te je sve to obrisat
                            if(status_pak == 0)
                            {
                                Cursor samoPrebaceniPaketi = database.VratiPodatkeRaw("SELECT B.kljuc FROM specifikacija_paketi B " +
                                            "LEFT JOIN specifikacija A ON B.spec_kljuc = A.specifikacija_kljuc " +
                                            "WHERE B.statusPak = '1'  AND A.specifikacija_kljuc = " + spec_kljuc);

                                if (samoPrebaceniPaketi != null && samoPrebaceniPaketi.getCount() > 0)
                                    samoPrebaceniPaketi.close();//nije za brisati ovim paketom, iako ima neprebačenih
                                else if(samoPrebaceniPaketi != null)
                                {
                                    specifikacija_kljucevi.add(spec_kljuc);
                                    samoPrebaceniPaketi.close();
                                }
                            }

                            break;
                    }
                }
                pribavljeniKljucevi.close();
            }

            // proći ću cijele kljuceve koje treba obrisat i obrisad to!
            izbrisiPodatkePoKljucevima(database, specifikacija_kljucevi, paket_kljucevi, new HashSet<Integer>(), new HashSet<Integer>(), new HashSet<Integer>());
            // Only the specification and package sets are filled; the three remaining sets are
            // empty, so no item or inventory row is touched. The list is then reloaded with the
            // same filter.
            ucitajPodatkeOI(filterPodataka);

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Metoda za brisanje podataka Popisa
     */
    private void izbrisiPodatkePopisa()
    {
        // Collects inventory document keys and item keys to delete for mode INV.
        DatabaseHelper database = new DatabaseHelper(this);
        Cursor pribavljeniKljucevi = null;


        int paket_kljuc;
        int paket_stavka_kljuc;
        int status_paket;

        HashSet<Integer> dokument_kljucevi = new HashSet<>();
        HashSet<Integer> stavke_kljucevi = new HashSet<>();

        //SQL upit za dohvat svih koji se mogu izbrisati
        try
        {
            // Uses the same rbr_server tests as ucitajPodatkeInventura: "N" for zero, "P" for
            // non-zero, all otherwise.
            if (filterPodataka.equals("N"))
                pribavljeniKljucevi = database.VratiPodatkeRaw("SELECT B.popis_kljuc, B.popis_status, A.popis_stavka_kljuc FROM stavke_popis_pilanska A " +
                                "LEFT JOIN popis_pilanska B ON A.kljuc_spec = B.popis_kljuc " +
                                "WHERE A.rbr_server = 0");
            else if(filterPodataka.equals("P"))
                pribavljeniKljucevi = database.VratiPodatkeRaw("SELECT B.popis_kljuc, B.popis_status, A.popis_stavka_kljuc FROM stavke_popis_pilanska A " +
                                "LEFT JOIN popis_pilanska B ON A.kljuc_spec = B.popis_kljuc " +
                                "WHERE A.rbr_server <> 0");
            else pribavljeniKljucevi = database.VratiPodatkeRaw("SELECT B.popis_kljuc, B.popis_status, A.popis_stavka_kljuc FROM stavke_popis_pilanska A " +
                        "LEFT JOIN popis_pilanska B ON A.kljuc_spec = B.popis_kljuc");


            if (pribavljeniKljucevi != null && pribavljeniKljucevi.getCount() > 0)
            {
                // punimo polje sa ispravnim ključevima za brisanje do kojih smo došli u nekon od slučaja
                // (ili dosli ili da treba ostat preko funkcije koja provjerava stanje)
                while (pribavljeniKljucevi.moveToNext())
                {
                    // Despite the variable name, popis_kljuc is the key of the inventory document
                    // the item belongs to.
                    paket_kljuc = pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("popis_kljuc"));
                    paket_stavka_kljuc = pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("popis_stavka_kljuc"));
                    status_paket= pribavljeniKljucevi.getInt(pribavljeniKljucevi.getColumnIndexOrThrow("popis_status"));

                    // Every selected inventory item is queued in all filters.
                    stavke_kljucevi.add(paket_stavka_kljuc);

                    switch (filterPodataka)
                    {
                        // With "SVI" the document of every listed item is queued as well.
                        case "SVI":
                            // ispunjavam podatke isključivo sa poljem stavke paketa, svi koji su tu su nepraljeni, dovoljno je samo obrisat RAW sa učitanim stavkama paketa (filtriranim)
                            dokument_kljucevi.add(paket_kljuc);
                            break;

                        // With "P" a document is queued only when its popis_status is 1.
                        case "P":
                            // paket jeste prebačen, ali ili pripada onim rasprsenima, ili dao razno razno, to više nije ispravno
                            if (status_paket == 1)
                                dokument_kljucevi.add(paket_kljuc);
                            break;

                        case "N":
                            // u ovom slučaju se trebaju čitati prebačeni paketi i pronaći koje paketi (do specifikacije) nisu validni te je sve to obrisat
                            Cursor istiPrebaceniPaketi = database.VratiPodatkeRaw("SELECT B.popis_stavka_kljuc FROM stavke_popis_pilanska B LEFT JOIN popis_pilanska A ON B.kljuc_spec = A.popis_kljuc WHERE B.rbr_server <> 0  AND A.popis_kljuc = " + paket_kljuc);
                            // With "N" a document is queued only when none of its items has a
                            // non-zero rbr_server; a document with any such item keeps the
                            // document and loses only the listed items.
                            if (istiPrebaceniPaketi != null && istiPrebaceniPaketi.getCount() > 0)
                            {
                                istiPrebaceniPaketi.close();//nije za brisati ovim paketom, iako ima neprebačenih
                            }
                            else if(istiPrebaceniPaketi != null)
                            {
                                dokument_kljucevi.add(paket_kljuc);
                                istiPrebaceniPaketi.close();
                            }
                            break;
                    }
                }
                pribavljeniKljucevi.close();
            }

            // proći ću cijele kljuceve koje treba obrisat i obrisad to!
            izbrisiPodatkePoKljucevima(database, new HashSet<Integer>(), new HashSet<Integer>(), new HashSet<Integer>(), dokument_kljucevi, stavke_kljucevi);
            // Only the two inventory sets are filled; the rest are empty. The list is then
            // reloaded with the same filter.
            ucitajPodatkeInventura(filterPodataka);

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Metoda za dovlačenje ključeva po kojima je znalo za brisanje, vrsi samo fizicko brisanje
     *
     * @param database                      konekcija na bazu
     * @param specifikacija_kljucevi        ključevi specifikacije
     * @param paket_kljucevi                ključevi paketa
     * @param stavke_paketa_kljucevi        ključevi stavki paketa
     * @param popis_dokument_kljucevi       ključevi popisa
     * @param stavke_popisa_kljucevi        ključevi stavki popisa
     */
    private void izbrisiPodatkePoKljucevima(DatabaseHelper database, HashSet<Integer> specifikacija_kljucevi, HashSet<Integer> paket_kljucevi,
                                            HashSet<Integer> stavke_paketa_kljucevi, HashSet<Integer> popis_dokument_kljucevi, HashSet<Integer> stavke_popisa_kljucevi)
    {
        // spremam ključeve za specifiakciju, paket i stavke paketa i u njima tražim one koji ih se može izbrisati i brišem
        String spec_kljuc, pak_kljuc, stavka_pak_kljuc;
        // Deletes key by key in a fixed table order: package items, packages, specifications,
        // inventory documents, then inventory items. Each key is turned into a string and bound to
        // the single "?" of the where clause. Order within one set is the HashSet's iteration
        // order.
        try
        {
            Iterator<Integer> itStPak = stavke_paketa_kljucevi.iterator();
            while (itStPak.hasNext())
            {
                stavka_pak_kljuc = String.valueOf(itStPak.next());
                database.DeletePodatke("stavke_paketa", "kljuc_stavka = ? ", new String[]{stavka_pak_kljuc});
            }

            Iterator<Integer> itPak = paket_kljucevi.iterator();
            while (itPak.hasNext())
            {
                pak_kljuc = String.valueOf(itPak.next());
                database.DeletePodatke("specifikacija_paketi", "kljuc = ? ", new String[]{pak_kljuc});
            }

            Iterator<Integer> itSpec = specifikacija_kljucevi.iterator();
            while (itSpec.hasNext())
            {
                spec_kljuc = String.valueOf(itSpec.next());
                database.DeletePodatke("specifikacija", "specifikacija_kljuc = ? ", new String[]{spec_kljuc});
            }

            Iterator<Integer> itDokument = popis_dokument_kljucevi.iterator();
            while (itDokument.hasNext())
            {
                spec_kljuc = String.valueOf(itDokument.next());
                database.DeletePodatke("popis_pilanska", "popis_kljuc = ? ", new String[]{spec_kljuc});
            }

            Iterator<Integer> itDokStv = stavke_popisa_kljucevi.iterator();
            while (itDokStv.hasNext())
            {
                spec_kljuc = String.valueOf(itDokStv.next());
                database.DeletePodatke("stavke_popis_pilanska", "popis_stavka_kljuc = ? ", new String[]{spec_kljuc});
            }

            // The success toast appears after all loops finish, including when every set was
            // empty.
            Toast.makeText(this, "Uspjesno izbrisani podaci", Toast.LENGTH_SHORT).show();

        }
        catch (Exception e)
           {
            // The first failing delete stops the remaining loops and its exception text is shown
            // instead of the success toast.
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

}
