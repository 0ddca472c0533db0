/*
 * Edits one line of a container-swap document. It loads the line and the intake it draws stock
 * from out of the local database, and lets the user choose a target container by typing, scanning
 * or picking from a list. It checks the entered amount against the available balance, then writes
 * the line as a movement of type 2 that holds both the old and the new container key. onCreate
 * reads the document and line keys from the intent, fills the screen through UcitajDetalje and
 * then starts a background stock fetch whose handler reloads the same details. Saving runs
 * ProvjeraPrijeZapisa before ZapisStavke, and both saving and deleting start SyncIntentService,
 * whose replies come back as toasts through onReceiveResult.
 */
package hr.talronor.warehouse;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.contents.SpremniciContent;
import hr.talronor.warehouse.klase.NumberInputCheck;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class ZamjenaSpremnika extends AppCompatActivity implements SyncMessageHandler.AppReceiver {
    EditText txtKolicinaEdit;
    EditText txtBCspremnikEdit;
    Button traziSpremnik;
    Button btnSave;
    Button btnScan;
    Button btnDelete;
    TextView txtKolicina;
    TextView txtObiljezje;
    TextView txtArtikl;
    TextView txtOpisArtikl;
    TextView txtJmj;
    TextView txtOpisSpremnik;
    TextView txtDatumProizvodnje;
    /**
     * Key of the intake row whose balance this line draws down. It comes from the intent but is
     * overwritten from the stored line when one exists, and the screen closes if it is still empty
     * after loading.
     */
    String kljucUlazArtiklPromjena = "";
    /**
     * Target container key, set only as a side effect of provjeriSpremnik, which first clears it
     * to "". A failed check therefore leaves it empty, and the value saved is whatever the last
     * check found.
     */
    String noviSpremnikGuid = "";
    /**
     * Source container key, taken from the first readable intake row in UcitajDetalje and written
     * to the line's Spremnik column.
     */
    String stariSpremnikGuid = "";
    String artiklSifra = "";
    int scanbutton = 0;
    /**
     * Empty means a new line. ZapisStavke fills it after the first insert, so saving again updates
     * that row instead of inserting a second one.
     */
    String kljucStavkeDokumenta = "";
    String docZamjenaSpremnika = "";
    /**
     * Article id, 0 until UcitajDetalje reads it; ProvjeraPrijeZapisa refuses to save while it is
     * 0 or less.
     */
    int nartikl = 0;
    private ProgressDialog dialog;
    private Handler handler;

    private static final int REQUEST_CAMERA = 1;
    int trazi;
    int type;
    boolean dobrasifra;
    /**
     * Warehouse written with the line, taken as MAX(skladiste) over the intake's open rows.
     */
    int nskladiste = 0;
    /**
     * Upper limit for the amount: the open balance of the intake plus this line's own stored
     * amount.
     */
    double kolicinaSUM = 0;
    /**
     * Written by the background fetch thread and read by the main-thread handler only after the
     * thread sends its message.
     */
    String rezultatPoruka = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zamjena_spremnika);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Created on the main thread, so the background stock fetch can touch views through it. It
        // closes the progress dialog, reloads the details, and then shows the server's message.
        // A reply that arrives after this screen is destroyed is dropped.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message mesg)
            {
                if (ZamjenaSpremnika.this.isDestroyed()) return;
                dialog.dismiss();
                UcitajDetalje();
                if (!TextUtils.isEmpty(rezultatPoruka)) {
                    Toast.makeText(ZamjenaSpremnika.this, rezultatPoruka, Toast.LENGTH_SHORT).show();
                }
            }
        };


        // Permission is asked for up front, because scanning opens a camera screen later. The scan
        // button does not check the outcome of this request.
        verifyCameraPermissions(this);
        Intent myIntent = getIntent();
        txtKolicina = findViewById(R.id.detaljKolicina);
        txtObiljezje = findViewById(R.id.detaljObiljezje);
        txtArtikl = findViewById(R.id.detaljArtikl);
        txtOpisSpremnik = findViewById(R.id.detaljSpremnik);
        txtOpisArtikl = findViewById(R.id.detaljArtiklNaziv);
        txtJmj = findViewById(R.id.detaljJmj);
        txtDatumProizvodnje = findViewById(R.id.detaljDatProizvodnje);

        // finish() only schedules closing, so the setup below still runs when the document key is
        // missing.
        docZamjenaSpremnika = myIntent.getStringExtra("docZamjenaSpremnika");
        if (TextUtils.isEmpty(docZamjenaSpremnika)) {
            Toast.makeText(this, "Nepostojeći dokument.", Toast.LENGTH_LONG).show();
            finish();
        }

        kljucUlazArtiklPromjena = myIntent.getStringExtra("kljucUlazArtikl");
        kljucStavkeDokumenta = myIntent.getStringExtra("kljucStavka");
        // A missing extra is turned into "" because later code calls equals and matches on this
        // key.
        if (kljucStavkeDokumenta == null) {
            kljucStavkeDokumenta = ""; // nova stavka
        }
        txtKolicinaEdit = findViewById(R.id.unosKolicina);
        txtBCspremnikEdit = findViewById(R.id.unosBCSpremnik);

        txtBCspremnikEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter runs the container check. A valid code consumes the key, and an invalid
                // one returns false so the field handles Enter as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {   // checkuje koliko smo s unosom sifre
                    boolean uspjeh = provjeriSpremnik(txtBCspremnikEdit.getText().toString());
                    return uspjeh;
                }
                return false;
            }
        });
        traziSpremnik = findViewById(R.id.btnTraziSpremnik);
        traziSpremnik.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the container list in pick mode with request code 99. onActivityResult
                // takes the chosen code from extra "spremnik" when the result code is 2.
                Intent myIntent = new Intent(ZamjenaSpremnika.this, Spremnici.class);
                myIntent.putExtra("trazi", 1);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(myIntent, 99);
            }
        });

        btnSave = findViewById(R.id.btnSaveUlaz);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Validation runs first; ZapisStavke parses the amount again and negates it.
                if (ProvjeraPrijeZapisa()) ZapisStavke();
            }
        });

        btnScan = findViewById(R.id.btnScan);
        btnScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dobrasifra = false;
                try {
                    // Scanning fills only the container field, so the button does nothing unless
                    // that field has focus.
                    if (!txtBCspremnikEdit.isFocused()) return;
                    scanbutton = 2; // 2 - spremnik
                    Intent i = new Intent(ZamjenaSpremnika.this, CustomScannerActivity.class);
                    startActivityForResult(i, IntentIntegrator.REQUEST_CODE);
                } catch (Exception ex) {
                    Toast.makeText(ZamjenaSpremnika.this, ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        btnDelete = findViewById(R.id.btnDeleteUlaz);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a line that already has a key can be deleted; for a new line the button
                // does nothing.
                if (!kljucStavkeDokumenta.equals("")) {
                    confirmDialog();
                }
            }
        });
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            Log.e("menu", ex.getMessage());
        }
        // Details load before the fetch so that artiklSifra is set when the background thread
        // passes it to VratiLager.
        UcitajDetalje();


        PreuzimanjeLagera();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves the same as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When offline it shows a toast and returns before any dialog exists. Otherwise it shows a
     * progress dialog and runs VratiLager for the current article code on a new thread, which then
     * signals the handler.
     */
    private void PreuzimanjeLagera() {
        rezultatPoruka = "";
        if (!InternetChecker.isNetworkAvaliable(this)) {
            Toast.makeText(this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }
        Runnable runnable = new Runnable()
        {
            @Override
            public void run() {
                RequestServer rs = new RequestServer();
                SkladisteAkcije skl = new SkladisteAkcije(ZamjenaSpremnika.this);
                // Runs on the worker thread; the handler shows this message after reloading the
                // details.
                rezultatPoruka = skl.VratiLager(artiklSifra, "","");
                handler.sendEmptyMessage(0);
            }
        };

        dialog = ProgressDialog.show(
                this,
                "Spajanje",
                "Vraćanje stanja artikala sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        // Back cannot close the dialog, but the Cancel button can. Cancelling only hides the
        // dialog: the thread keeps running and the handler still reloads when it finishes.
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Thread t = new Thread(runnable);
        t.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 99 is the container list opened by traziSpremnik.
        if (requestCode == 99) {
            if (resultCode == 2) {
                Bundle bundle = intent.getExtras();
                String patern = bundle.getString("spremnik");
                if (!patern.matches("")) {
                    PopuniSpremnikPoslijeOdabira(patern);
                }
            }
        } else if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // The scanner result is parsed with the zxing helper, which returns null for a request
            // code it does not own. Its contents are null when the scan was cancelled.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result == null) return;
            final String scanContent = result.getContents();
            if (scanContent != null) {
                // post runs this Runnable directly on the main thread; it does not go through
                // handleMessage, so no dialog is dismissed and no reload happens.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PopuniSpremnikPoslijeOdabira(scanContent);
                    }
                });
            }
        }
    }

    /**
     * Puts the chosen or scanned code into the field and checks it. A valid code moves focus to
     * the amount field; an invalid one keeps focus on the container field and shows a toast.
     */
    private void PopuniSpremnikPoslijeOdabira(String patern)
    {
        txtBCspremnikEdit.setText(patern);
        dobrasifra = provjeriSpremnik(patern);
        if (dobrasifra) {
            txtKolicinaEdit.requestFocus();
        } else {
            txtBCspremnikEdit.requestFocus();
            Toast.makeText(this, "Netočna šifra spremnika!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the line as a type 2 movement with the entered amount negated. For example, entering 4
     * stores -4, and UcitajDetalje later shows it again as 4 through Math.abs.
     */
    private void ZapisStavke() {

        DatabaseHelper dh = new DatabaseHelper(this);
        boolean zapisano = true;
        try {
            SimpleDateFormat sdf1, sdf2;
            sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt = new Date();

            sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            Date dtmin = new Date();
            double kolicinaRescan, kolicinaSum = 0;
            String novaobilj = txtObiljezje.getText().toString();

            // izlaz mora biti -
            NumberInputCheck provjera = UpisanaKolicinaOk(txtKolicinaEdit.getText().toString());
            // If parsing fails, the return inside try still runs finally, so the helper is closed,
            // but the sync below is skipped.
            if (provjera.isOk()) {
                kolicinaRescan = provjera.getNumber();
                kolicinaRescan = kolicinaRescan * -1;
            } else {
                Toast.makeText(ZamjenaSpremnika.this, "Netočna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                txtKolicina.setText("");
                txtKolicina.requestFocus();
                return;
            }

            // matches("") is true only for the empty string, so any stored key takes the update
            // path.
            if (!kljucStavkeDokumenta.matches("")) {
                // An update rewrites both containers, the amount, the entry time, the user and the
                // warehouse. It also resets preneseno to 0 so the service can pick the row up
                // again.
                dh.UpdatePodatke("wm_dokumenti_stavke",
                        new String[]{"Spremnik", "kolicina", "ulaz_izlaz", "dat_uno", "preneseno", "korisnik", "NoviSpremnik", "skladiste"},
                        new String[]{this.stariSpremnikGuid, String.valueOf(kolicinaRescan), "2", sdf1.format(dt), "0", funkcije.pubKorisnik, noviSpremnikGuid, String.valueOf(this.nskladiste)},
                        "id=?", new String[]{kljucStavkeDokumenta});
            } else {
                // NEW izlaz
                String noviKljuc = UUID.randomUUID().toString();
                // An insert also writes the intake key, marking, article, document id and a fresh
                // UUID as id. ZapisiPodatke returning -1 is turned into an exception so the catch
                // reports it and marks the save as failed.
                if (dh.ZapisiPodatke("wm_dokumenti_stavke",
                        new String[]{"id", "kljuc_ulaz", "Spremnik", "obiljezje", "datum", "artikl", "kolicina", "ulaz_izlaz", "dat_uno", "netis_kljuc", "netis_stavka", "preneseno", "dokument_id", "korisnik",
                                "NoviSpremnik", "skladiste"},
                        new String[]{noviKljuc, kljucUlazArtiklPromjena, this.stariSpremnikGuid, novaobilj, sdf1.format(dtmin), String.valueOf(this.nartikl), String.valueOf(kolicinaRescan), "2", sdf1.format(dt), null, null, "0", this.docZamjenaSpremnika, funkcije.pubKorisnik,
                                noviSpremnikGuid,  String.valueOf(this.nskladiste)}) == -1)
                    throw new IllegalStateException("Greška kod zapisa stavke.");
                // Keeping the new key makes any further save on this screen an update of the same
                // row.
                kljucStavkeDokumenta = noviKljuc;
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            zapisano = false;
        }
        finally {
            dh.close();
        }

        // sinkronizacija se pokreće i kad zapis nije uspio
        StartSyncToNetis();

        // "Nastavi" keeps the screen open for more edits; "Gotovo" closes it.
        if (zapisano) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Zapis podataka");
            dialogBuilder.setMessage("Podaci su uspješno zapisani. \n");
            dialogBuilder.setPositiveButton("Nastavi", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            dialogBuilder.setNegativeButton("Gotovo", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialogBuilder.show();
        }

    }

    /**
     * Parses with Double.parseDouble, so only a dot works as the decimal separator; "2,5" fails
     * the parse. Values above 999999 are rejected, and negative values pass this check. Both
     * failure paths show their own toast, and the callers then show another.
     */
    private NumberInputCheck UpisanaKolicinaOk(String kolicina) {
        NumberInputCheck nic;
        double amount;
        try {
            amount = Double.parseDouble(kolicina);
            if (amount > 999999) {
                Toast.makeText(this, "Netočna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                return new NumberInputCheck(false, 0);
            }
            nic = new NumberInputCheck(true, amount);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Neispravan format količine!", Toast.LENGTH_SHORT).show();
            return new NumberInputCheck(false, 0);
        }
        return nic;
    }

    /**
     * The Messenger lets SyncIntentService reply; replies reach onReceiveResult. The local handler
     * hides the field of the same name.
     */
    private void StartSyncToNetis()
    {
        //start service
        Intent intent;
        intent = new Intent(this, SyncIntentService.class);

        //create a handler so that we know when our service completes
        SyncMessageHandler handler = new SyncMessageHandler(this);
        intent.putExtra("handler", new Messenger(handler));
        // The action separates this request from the delete request that BrisanjeStavke sends to
        // the same service.
        intent.setAction("hr.talronor.warehouse.action.STAVKESYNC");
        startService(intent);
    }

    /**
     * Runs three queries. First it reads the line itself and shows its stored amount as an
     * absolute value rounded to three places. Next it sums the intake's movements to get the
     * limit. Last it reads the intake's rows to fill the header fields and the source container. A
     * new line has key "", matches no row and leaves kolInt at 0.
     */
    private void UcitajDetalje()
    {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        kolicinaSUM = 0;
        try
        {   // ucitaj old spremnik
            // The line is joined to the container by NoviSpremnik, so the field shows the target
            // container's code.
            String upitSpremnik = "SELECT A.*, (S.interni_broj) AS interni_broj FROM " +
                    "wm_dokumenti_stavke A LEFT JOIN wm_spremnici S ON S.kljuc=A.NoviSpremnik " +
                    "WHERE A.id = " + DatabaseUtils.sqlEscapeString(this.kljucStavkeDokumenta) + " ";
            Cursor dataRows = databaseHelper.VratiPodatkeRaw(upitSpremnik);
            double kolInt = 0;
            if (dataRows != null) {
                if (dataRows.getCount() > 0) {
                    dataRows.moveToFirst();
                    kolInt = dataRows.getDouble(dataRows.getColumnIndexOrThrow("kolicina"));
                    kolInt = Math.abs(kolInt);
                    txtKolicinaEdit.setText(String.valueOf(funkcije.zaokruzi(kolInt, 3)));
                    txtBCspremnikEdit.setText(dataRows.getString(dataRows.getColumnIndexOrThrow("interni_broj")));
                    this.noviSpremnikGuid = dataRows.getString((dataRows.getColumnIndexOrThrow("NoviSpremnik")));
                    this.kljucUlazArtiklPromjena = dataRows.getString(dataRows.getColumnIndexOrThrow("kljuc_ulaz"));
                }
                dataRows.close();
            }
            dataRows.close();
            // Without an intake key there is no balance to draw from, so the screen closes.
            if (!TextUtils.isEmpty(this.kljucUlazArtiklPromjena)) {
                // ucitaj kolicinu sa salda artikla u svim dokumentima iz kojih je artikl uzet
                String kolicinaQuery = "SELECT SUM(A.kolicina) AS kolicina, " +
                        "MAX(A.skladiste) AS skladiste FROM wm_dokumenti_stavke A " +
                        "LEFT JOIN wm_dokumenti B ON B.id=A.dokument_id " +
                        "WHERE A.kljuc_ulaz = " + DatabaseUtils.sqlEscapeString(this.kljucUlazArtiklPromjena) + "  " +
                        "AND A.ulaz_izlaz IN (0,1,2) " +
                        "AND (IFNULL(B.status_dokumenta,1) = 1)";
                Cursor sumRows = databaseHelper.VratiPodatkeRaw(kolicinaQuery);
                if (sumRows != null) {
                    // An aggregate query without GROUP BY returns one row even when nothing
                    // matches, so moveToFirst has a row to move to.
                    sumRows.moveToFirst();
                    kolicinaSUM = sumRows.getDouble(sumRows.getColumnIndexOrThrow("kolicina"));
                    this.nskladiste = sumRows.getInt(sumRows.getColumnIndexOrThrow("skladiste"));
                    sumRows.close();
                }
                // This item's own stored amount is added back, so editing it may reuse what it
                // already took. Example: the rows sum to 10 and this item was stored as -4, so
                // kolInt is 4 and the upper limit becomes 14.
                kolicinaSUM += kolInt; // s ovim stavkama ukupno
                // ucitaj stavke za kljuc_ulaz, do prve uspjesno procitane
                String u = "SELECT A.kljuc_ulaz, (A.id) AS id, (A.artikl) AS artikl, " +
                        "(A.obiljezje) AS obiljezje, (A.datum) AS datum, " +
                        "(A.kolicina) AS kolicina, A.ulaz_izlaz, (S.interni_broj) AS interni_broj, " +
                        "(S.opis) AS opis_spremnik, (R.artikl) AS artikl_sifra, " +
                        "(R.naziv) AS artikl_naziv, " +
                        "(A.Spremnik) AS spremnik, A.datum_proizvodnje As datum_proizvodnje, R.jmj, " +
                        "IZ.broj AS broj_doc, IZ.tip_dokumenta, " +
                        "IZ.status_dokumenta, IZ.dokument_netis, IZ.ostalo " +
                        "FROM wm_dokumenti_stavke A " +
                        "LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik " +
                        "INNER JOIN artikli R ON R.id=A.artikl " +
                        "LEFT JOIN wm_dokumenti IZ ON IZ.id = A.dokument_id " +
                        "WHERE A.kljuc_ulaz = " + DatabaseUtils.sqlEscapeString(this.kljucUlazArtiklPromjena) + " " +
                        "AND A.ulaz_izlaz IN (0,1,2) " +
                        "ORDER BY A.ulaz_izlaz, A.datum ";
                // Rows are ordered by movement type and then by date. The first row that reads
                // without an exception fills the header and breaks the loop. A row that throws is
                // skipped and the next row is tried.
                Cursor dataRows0 = databaseHelper.VratiPodatkeRaw(u);
                int brojac = 1;
                while (dataRows0.moveToNext())
                {
                    try {
                        String id, kulaz, nSpremnik, datum;
                        double kol = 0;
                        id = dataRows0.getString(dataRows0.getColumnIndexOrThrow("id"));
                        kulaz = dataRows0.getString(dataRows0.getColumnIndexOrThrow("kljuc_ulaz"));
                        kol = dataRows0.getDouble(dataRows0.getColumnIndexOrThrow("kolicina"));
                        datum = dataRows0.getString(dataRows0.getColumnIndexOrThrow("datum"));

                        String spremnik, opisSpremnika;
                        spremnik = dataRows0.getString(dataRows0.getColumnIndexOrThrow("interni_broj"));
                        opisSpremnika = dataRows0.getString(dataRows0.getColumnIndexOrThrow("opis_spremnik"));
                        // The source container comes from that first row's Spremnik column, not
                        // from the joined container table.
                        this.stariSpremnikGuid = dataRows0.getString(dataRows0.getColumnIndexOrThrow("spremnik"));
                        int stavkaZakljucana = dataRows0.getInt(dataRows0.getColumnIndexOrThrow("status_dokumenta"));
                        // dokument
                        String datumProizvodnje = funkcije.ReplaceStringNull(dataRows0.getString(dataRows0.getColumnIndexOrThrow("datum_proizvodnje")));
                        int ulaz = dataRows0.getInt(dataRows0.getColumnIndexOrThrow("ulaz_izlaz"));
                        this.nartikl = dataRows0.getInt(dataRows0.getColumnIndexOrThrow("artikl"));
                        // artikl
                        this.artiklSifra = dataRows0.getString(dataRows0.getColumnIndexOrThrow("artikl_sifra"));
                        String artiklNaziv = dataRows0.getString(dataRows0.getColumnIndexOrThrow("artikl_naziv"));
                        String jmj = dataRows0.getString(dataRows0.getColumnIndexOrThrow("jmj"));
                        // The loop breaks after its first successful row, so this block runs at
                        // most once for each load.
                        if (brojac == 1) {// upisuju u gornji sloj
                            txtArtikl.setText(artiklSifra);
                            txtOpisArtikl.setText(artiklNaziv);
                            txtOpisSpremnik.setText(spremnik);
                            txtObiljezje.setText(dataRows0.getString(dataRows0.getColumnIndexOrThrow("obiljezje")));
                            txtKolicina.setText(String.valueOf(funkcije.zaokruzi(kolicinaSUM,3)));
                            txtJmj.setText(jmj);
                            txtDatumProizvodnje.setText(datumProizvodnje);
                            // The full balance is offered as the default only when the field is
                            // empty. An existing line already shows its stored amount here.
                            if (TextUtils.isEmpty(txtKolicinaEdit.getText())) txtKolicinaEdit.setText(String.valueOf(funkcije.zaokruzi(kolicinaSUM,3)));
                            brojac = 0;
                        }

                        String dokumentNetis = dataRows0.getString(dataRows0.getColumnIndexOrThrow("dokument_netis"));
                        int tipDokumenta = dataRows0.getInt(dataRows0.getColumnIndexOrThrow("tip_dokumenta"));
                        int brojdocumenta = dataRows0.getInt(dataRows0.getColumnIndexOrThrow("broj_doc"));
                        break;
                    } catch (Exception e) {
                        String poruka = e.getMessage();
                    }
                }
                dataRows0.close();
            } else {
                Toast.makeText(this, "Nepostojeći ulaz artikla.", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
        finally {
            databaseHelper.close();
        }

    }

    /**
     * Checks run in order: article, container code, amount format, nonzero amount, and amount no
     * larger than the limit. The container check also sets noviSpremnikGuid for the save. For
     * example, with a limit of 14, an entry of 15 is rejected and 14 passes.
     */
    private boolean ProvjeraPrijeZapisa() {
        if (this.nartikl <= 0) {
            Toast.makeText(this, "Nepostojeća šifra artikla. Prekid zapisa podataka!", Toast.LENGTH_LONG).show();
            return false;
        }

        String file = txtBCspremnikEdit.getText().toString();
        if (!provjeriSpremnik(file)) {
            Toast.makeText(this, "Nepostojeća šifra spremnika!", Toast.LENGTH_LONG).show();
            txtBCspremnikEdit.requestFocus();
            return false;
        }
        double kolicinaRescan;
        NumberInputCheck provjera = UpisanaKolicinaOk(txtKolicinaEdit.getText().toString());
        if (provjera.isOk()) {
            kolicinaRescan = provjera.getNumber();
        } else {
            Toast.makeText(this, "Neispravna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
            txtKolicinaEdit.requestFocus();
            return false;
        }
        if (kolicinaRescan == 0) {
            Toast.makeText(this, "Količina mora biti različina od 0.", Toast.LENGTH_SHORT).show();
            txtKolicinaEdit.requestFocus();
            return false;
        }
        if (kolicinaRescan > kolicinaSUM) {
            Toast.makeText(this, "Količina mora biti manja ili jednaka raspoloživoj količini.", Toast.LENGTH_SHORT).show();
            txtKolicinaEdit.requestFocus();
            return false;
        }


        return true;
    }

    /**
     * Confirming deletes the line; declining just closes the dialog.
     */
    private void confirmDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Želite obrisati ovaj podatak?")
                .setPositiveButton("Da",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                BrisanjeStavke();
                            }
                        })

                .setNegativeButton("Ne",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Matches the code without regard to case against the container list held in
     * SpremniciContent.ITEMS; the first match wins. It returns true only when a match stored a
     * key, and empty input returns false after clearing the key.
     */
    boolean provjeriSpremnik(String spremnik) {
        this.noviSpremnikGuid = "";
        if (spremnik.equals("")) return false;
        for (SpremnikRow ct : SpremniciContent.ITEMS) {
            if (ct.interni_broj.toUpperCase().equals(spremnik.toString().toUpperCase())) {
                this.noviSpremnikGuid = ct.kljuc;
                String rslt =ct.opis + "\n" + ct.getDimenzije();
                break;
            }
        }
        if (this.noviSpremnikGuid =="") return false;
        return true;
    }

    /**
     * Deletes by setting ulaz_izlaz to 7, which takes the row out of the 0, 1, 2 filters used in
     * UcitajDetalje, so its amount no longer counts against the balance. If the update throws, it
     * returns before the sync and the screen stays open.
     */
    private void BrisanjeStavke() {
        if (this.kljucStavkeDokumenta.equals("")) {
            Toast.makeText(this, "Brisati se mogu samo postojeće stavke. Prekid brisanja podataka!", Toast.LENGTH_LONG).show();
            return;
        }

        DatabaseHelper db = new DatabaseHelper(this);
        try {
            String query = "UPDATE wm_dokumenti_stavke SET ulaz_izlaz=7 WHERE id=" + DatabaseUtils.sqlEscapeString(kljucStavkeDokumenta) + " ";
            db.IzvrsiUpitNoRet(query);
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            return;
        } finally {
            db.close();
        }

        Toast.makeText(this, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();

        Intent intent;
        intent = new Intent(this, SyncIntentService.class);

        //create a handler so that we know when our service completes
        SyncMessageHandler handler = new SyncMessageHandler(this);
        intent.putExtra("handler", new Messenger(handler));
        intent.setAction("hr.talronor.warehouse.action.STAVKEDELETE");
        startService(intent);
        // After the delete request is sent, the screen closes.
        finish();
        return;
    }


    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };

    /**
     * Requests the camera permission only when it is not already granted.
     */
    public static void verifyCameraPermissions(Activity activity) {

        // Check if we have camera permission
        int result = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        if (result != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_CAMERA,
                    REQUEST_CAMERA
            );
        }
    }

    /**
     * Shows each reply from the sync service as a toast; obj must be non-null, because toString is
     * called on it.
     */
    @Override
    public void onReceiveResult(Message mesg) {
        Toast.makeText(this, mesg.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true without inflating anything, so the bar shows only the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }
}
