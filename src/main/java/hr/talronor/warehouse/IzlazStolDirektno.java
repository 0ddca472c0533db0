/*
 * Edits one stored line of a table record (stolovi_stavke) for outgoing goods, or adds a new one.
 * The launching intent gives the table key, row number, warehouse and partner. An existing row is
 * loaded into the fields on start. The article code comes from typing, scanning or the Artikli
 * search, and a serial or lot code is looked up on the server to fill the article, quantity and
 * partner. Saving always passes through a server check of the article code: callers set
 * provjeraPrijeZapisa, call zapocniProvjeruArtikla, and the ArtikliViewModel observer then calls
 * ZapisStavke. ZapisStavke writes the row and the table header to the local database and starts a
 * sync service, whose replies come back through onReceiveResult.
 */
package hr.talronor.warehouse;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.base.BaseActivity;
import hr.talronor.warehouse.utils.EventObserver;
import hr.talronor.warehouse.utils.funkcije;
import hr.talronor.warehouse.viewmodel.ArtikliViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Unit;

public class IzlazStolDirektno extends BaseActivity implements SyncMessageHandler.AppReceiver {

    /**
     * Request code sent with the camera permission request in verifyCameraPermissions.
     */
    private static final int REQUEST_CAMERA = 1;
    private static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    private Handler handler = new Handler();

    EditText txtKolicina;
    TextView txtKolicinaJmj;
    EditText txtBCartikl;
    EditText txtObiljezje;
    TextView txtOpisArtikl;
    TextView txtJmj;
    TextView lblMessage;
    Button btnScan;
    Button btnDelete;
    Button btnSave;
    Button trazi;

    /**
     * Name of the article last confirmed by the server; it is cleared before each new check.
     */
    String nazivartikl;
    double tmpKolicina;
    /**
     * Id of the article the server confirmed; 0 means no confirmed article, and ZapisStavke
     * refuses to write unless it is positive.
     */
    int nartikl = 0;
    /**
     * Which field a scan result goes to: 1 for the article code, 3 for the serial or lot field;
     * set just before the scanner is launched.
     */
    int scanbutton = 0;
    boolean trazimObiljezje;
    boolean dobrasifra;

    /**
     * Together with rbr, identifies the row; both above 0 means an existing row is updated or
     * deleted, otherwise a new row is appended. The initial value of skladiste is always replaced
     * by the intent extra, which defaults to 0.
     */
    int stolKljuc = 0;
    int skladiste = 1;
    int rbr = 0;
    int tmpKljucArtikl = 0;
    String tmpObiljezje = "";
    int tmpPartner = 0;
    String tmpPartnerNaziv = "";

    String rezultatPoruka = "";
    int rezultatStatus = 0;
    /**
     * Partner of the table; 0 means none yet, in which case it can be taken over from a serial
     * number lookup, and it is written to the stolovi header on save.
     */
    int partnerKljuc = 0;
    String partnerNaziv = "";

    private ArtikliViewModel artikliViewModel;
    /**
     * Set only when an article check should end in a save; cleared on success before writing and
     * on any error, so a check started by scanning or search only fills the fields.
     */
    boolean provjeraPrijeZapisa = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_izlaz_stol_direktno);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        artikliViewModel = new ViewModelProvider(IzlazStolDirektno.this)
                .get(ArtikliViewModel.class);

        // Result of a successful article code check: stores the id and name, then either saves
        // (flag cleared first so the save runs once) or moves on to the serial field.
        artikliViewModel.getProvjereniArtikl().observe(IzlazStolDirektno.this, artikl -> {
            hideLoader();
            nartikl = artikl.id;
            nazivartikl = artikl.naziv;
            txtJmj.setText(artikl.jmj);
            txtOpisArtikl.setText(nazivartikl);
            if (provjeraPrijeZapisa) {
                provjeraPrijeZapisa = false;
                ZapisStavke();
            } else {
                txtObiljezje.requestFocus();
            }
        });

        // Result of a serial or lot lookup from dohvatiObiljezjeSaServera; fills the whole form
        // from it.
        artikliViewModel.getProvjereniArtiklObiljezje().observe(IzlazStolDirektno.this, wrapper -> {
            hideLoader();
            popuniPodatkeSerijskogBroja(wrapper);
        });

        // Errors from either lookup end here; clearing the flag keeps a later, unrelated check
        // from triggering a save, and the article fields are blanked so no stale name is shown.
        artikliViewModel.getErrorMessage().observe(IzlazStolDirektno.this, new EventObserver<>(message -> {
            provjeraPrijeZapisa = false;
            hideLoader();
            funkcije.showToast(this, message, Toast.LENGTH_LONG);
            txtBCartikl.requestFocus();
            txtOpisArtikl.setText("");
            txtJmj.setText("");
            return Unit.INSTANCE;
        }));

        // The permission request runs asynchronously, so setup continues without waiting for the
        // user's answer.
        verifyCameraPermissions(this);
        Intent intent = getIntent();
        // Missing extras read as 0, which puts the screen in new-row mode.
        stolKljuc = intent.getIntExtra("stolKljuc", 0);
        rbr = intent.getIntExtra("rbr", 0);
        skladiste = intent.getIntExtra("skladiste", 0);
        partnerKljuc = intent.getIntExtra("partnerKljuc", 0);
        partnerNaziv = funkcije.ReplaceStringNull(intent.getStringExtra("partnerNaziv"));

        txtKolicina = findViewById(R.id.unosKolicina);
        // Enter or Tab in the quantity field starts a save through the article check; returning
        // false lets the key still reach the field's own handling.
        txtKolicina.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_TAB))) {
                    provjeraPrijeZapisa = true;
                    zapocniProvjeruArtikla();
                }
                return false;
            }
        });

        txtKolicinaJmj = findViewById(R.id.txtKolicinaJmj);
        txtBCartikl = findViewById(R.id.unosBCArtikl);
        // Enter in the article field only checks the code; the flag is not set here, so no save
        // follows, and returning true consumes the key.
        txtBCartikl.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    zapocniProvjeruArtikla();
                    return true;
                }
                return false;
            }
        });

        txtObiljezje = findViewById(R.id.unosObiljezje);
        // Enter or Tab in the serial field starts a server lookup; empty text is ignored by
        // provjeriObiljezje.
        txtObiljezje.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        ((keyCode == KeyEvent.KEYCODE_ENTER) || keyCode == KeyEvent.KEYCODE_TAB)) {
                    provjeriObiljezje(txtObiljezje.getText().toString());
                }
                return false;
            }
        });
        txtOpisArtikl = findViewById(R.id.txtOpisArtikl);

        txtJmj = findViewById(R.id.txtKolicinaJmj);
        lblMessage = findViewById(R.id.lblMessage);

        // Shows the customer passed in by the caller before any lookup runs.
        if (!TextUtils.isEmpty(partnerNaziv)) {
            lblMessage.setText("\nKUPAC: " + partnerNaziv);
        }

        trazi = findViewById(R.id.btnTraziArtikl);
        // Opens the article search with request code 98; onActivityResult takes the chosen code
        // from the "artikl" extra when the result code is 2.
        trazi.setOnClickListener((View v) -> {
            Intent intent1 = new Intent(IzlazStolDirektno.this, Artikli.class);
            intent1.putExtra("trazi", 1);
            intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent1, 98);
        });

        btnSave = findViewById(R.id.btnSaveUlaz);
        btnSave.setOnClickListener((View v) -> {
            provjeraPrijeZapisa = true;
            zapocniProvjeruArtikla();
        });

        btnScan = findViewById(R.id.btnScan);
        // The scan target is chosen by which field has focus; with neither focused the scanner is
        // not opened. The result returns with IntentIntegrator.REQUEST_CODE.
        btnScan.setOnClickListener((View v) -> {
            dobrasifra = false;
            try {
                if (txtBCartikl.isFocused()) { // artikl
                    scanbutton = 1;
                } else if (txtObiljezje.isFocused()) { // serijski ili lot
                    scanbutton = 3;
                } else {
                    return; // nijedan prozor aktivan
                }
                startActivityForResult(new Intent(IzlazStolDirektno.this, CustomScannerActivity.class), IntentIntegrator.REQUEST_CODE);
            } catch (Exception ex) {
                Toast toast = Toast.makeText(IzlazStolDirektno.this,
                        ex.toString(), Toast.LENGTH_LONG);
                toast.show();
            }
        });

        btnDelete = findViewById(R.id.btnDeleteUlaz);
        // Deletion is offered only for a stored row, and only after confirmation.
        btnDelete.setOnClickListener((View v) -> {
            if (stolKljuc > 0 && rbr > 0) {
                confirmDialog();
            }
        });
        // getSupportActionBar can return null; the exception is swallowed, so the screen then just
        // has no up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        // Runs last because it writes into the views bound above.
        VratiPodatkeStavke();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar carries only the up arrow handled below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String scanContent;
        // Two request codes arrive here: 98 from the article search and the scanner's
        // REQUEST_CODE. A scanned article code is checked at once; a scanned serial is only placed
        // in the field and is looked up when the user presses Enter or Tab there.
        if (requestCode != 98) {
            if (requestCode == IntentIntegrator.REQUEST_CODE) {
                IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (scanningResult != null) {
                    //we have a result
                    scanContent = scanningResult.getContents();
                    if (scanContent != null) {
                        if (scanbutton == 1) // artikl
                            PopuniArtiklPoslijeOdabira(scanContent);
                        else if (scanbutton == 3) { // serijski ili lot
                            txtObiljezje.setText(scanContent);
                        }
                    }
                }
            }
        } else { //  trazi
            // Result code 2 means a code was chosen; any other result, such as backing out, is
            // ignored. matches("") is true only for an empty string, so an empty choice is
            // skipped.
            if (resultCode == 2) {    // odabrana sifra
                Bundle bundle = intent.getExtras();
                String nasao = bundle.getString("artikl");
                if (!nasao.matches("")) {
                    PopuniArtiklPoslijeOdabira(nasao);
                }
            }
        }
    }

    private void provjeriObiljezje(String obiljezje) {

        if (TextUtils.isEmpty(obiljezje)) {
            return;
        }
        dohvatiObiljezjeSaServera(obiljezje);
    }

    /**
     * Checks the partner against the table. When both the table and the serial have a partner and
     * they differ, a warning is shown as a toast and in red below the form. When the table has
     * none, the serial's partner is adopted and later saved. Example: partnerKljuc 0 and serial
     * partner 15 gives partnerKljuc 15; partnerKljuc 7 and serial partner 15 keeps 7 and warns.
     */
    private void popuniPodatkeSerijskogBroja(ArtikliViewModel.ProvjereniArtiklWrapper artikl) {
        String upozorenje = "";

        int tmpPartner = artikl.getPartner();
        String tmpPartnerNaziv = artikl.getPartnerNaziv();

        if (partnerKljuc > 0) {
            if (tmpPartner > 0) {
                if (partnerKljuc != tmpPartner) {
                    upozorenje = "UPOZORENJE: Partner na stolu (" + partnerNaziv + ") i na serijskom broju (" + tmpPartnerNaziv + ") se razlikuju.";
                    Toast.makeText(this, upozorenje, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (tmpPartner > 0) {
                if (partnerKljuc == 0) {
                    partnerKljuc = tmpPartner;
                    partnerNaziv = tmpPartnerNaziv;
                }
            }
        }

        // Fills the form from the serial's row with quantity 1. nartikl is not set here, so a save
        // still checks the code now in txtBCartikl on the server.
        txtBCartikl.setText(artikl.getStavka().getArtiklCijeli().artikl);
        txtOpisArtikl.setText(artikl.getStavka().getArtiklCijeli().naziv);

        txtObiljezje.setText(artikl.getStavka().getObiljezje());
        txtKolicina.setText("1");
        txtKolicinaJmj.setText(artikl.getStavka().getArtiklCijeli().jmj);

        String sPorukaMatch;
        // Shows the quantity the server reports for this serial, plus the customer and any partner
        // warning.
        sPorukaMatch = "DOSTUPNA KOLIČINA: " + artikl.getStavka().getKolicina();
        if (!TextUtils.isEmpty(partnerNaziv)) {
            sPorukaMatch += "\nKUPAC: " + partnerNaziv;
        }
        if (!TextUtils.isEmpty(upozorenje)) {
            lblMessage.setTextColor(getResources().getColor(R.color.colorRed));
            sPorukaMatch += "\n" + upozorenje;
        } else {
            lblMessage.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        lblMessage.setText(sPorukaMatch);
    }

    /**
     * The answer arrives through getProvjereniArtiklObiljezje or getErrorMessage, both of which
     * hide the loader.
     */
    private void dohvatiObiljezjeSaServera(String obiljezje) {
        showLoader("Vraćanje stanja artikala sa servera ...");
        artikliViewModel.dohvatiArtiklPoObiljezju(obiljezje, skladiste,
                IzlazStolDirektno.this);
    }

    /**
     * Checks the chosen or scanned code without saving, since the flag is cleared first.
     */
    private void PopuniArtiklPoslijeOdabira(String scanContent) {
        txtBCartikl.setText(scanContent);
        provjeraPrijeZapisa = false;
        zapocniProvjeruArtikla();
    }

    /**
     * Resets the article before asking the server, so if the check fails nartikl stays 0 and
     * ZapisStavke cannot reuse the previous article's id.
     */
    private void zapocniProvjeruArtikla() {
        nazivartikl = "";
        nartikl = 0;
        showLoader("Provjera artikla sa servera ...");
        artikliViewModel.provjeriSifruArtikla(
                txtBCartikl.getText().toString());
    }

    private void ZapisStavke() {
        lblMessage.setText("");

        // Guards against a save reached without a confirmed article id.
        if (nartikl <= 0) {
            Toast.makeText(this, "Nepostojeća šifra artikla. Prekid zapisa podataka!", Toast.LENGTH_LONG).show();
            return;
        }

        boolean zatvoriformu = false;
        DatabaseHelper db = new DatabaseHelper(this);
        try {
            Date datum = new Date();
            SimpleDateFormat sdfDatumRez = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdfDatum = new SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date();
            String tmpObiljezje = txtObiljezje.getText().toString();
            String tmpKolicina = txtKolicina.getText().toString();
            String tmpArtikl = txtBCartikl.getText().toString();
            double kolicina;

            // Quantity must parse as a double and be at most 99999: "100000" is rejected and the
            // field cleared, "99999" passes, and "1,5" fails to parse and only refocuses the
            // field.
            try {
                kolicina = Double.parseDouble(tmpKolicina);
                if (kolicina > 99999) {
                    Toast.makeText(this, "Netočna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                    txtKolicina.setText("");
                    txtKolicina.requestFocus();
                    return;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Neispravan format količine!", Toast.LENGTH_SHORT).show();
                txtKolicina.requestFocus();
                return;
            }

            // Existing row: overwrites serial, code, quantity, warehouse, time and user, matched
            // by kljuc and rbr.
            if ((stolKljuc > 0) && (rbr > 0)) {
                String[] data1 = {"sb", "sifra", "kolicina", "skladiste", "dat_uno", "kor_sif"};
                String[] data2 = {tmpObiljezje, tmpArtikl, String.valueOf(kolicina), String.valueOf(skladiste),
                        sdfDatumRez.format(datum), funkcije.pubKorisnik};
                db.UpdatePodatke("stolovi_stavke", data1, data2, "kljuc=? AND rbr=?",
                        new String[]{String.valueOf(stolKljuc), String.valueOf(rbr)});
            } else {
                // nema postojece stavke, dodaje se nova s prvim slobodnim rbr
                String tmpSQL = "SELECT MAX(rbr) FROM stolovi_stavke WHERE kljuc=" + String.valueOf(stolKljuc);
                // New row gets the highest rbr of this table plus one; rows 1, 2 and 4 give 5. rbr
                // keeps this value, so with stolKljuc above 0 a second save after "Nastavi"
                // updates this row instead of adding another, and delete becomes possible.
                rbr = db.VratiKljucInt(tmpSQL);
                ++rbr;
                String[] data1 = {"kljuc", "rbr", "sb", "sifra", "kolicina", "skladiste", "dat_uno", "kor_sif"};
                String[] data2 = {String.valueOf(stolKljuc), String.valueOf(rbr), tmpObiljezje, tmpArtikl,
                        String.valueOf(kolicina), String.valueOf(skladiste), sdfDatumRez.format(datum), funkcije.pubKorisnik};
                db.ZapisiPodatke("stolovi_stavke", data1, data2);
            }

            // navodnici se udvostrucuju da tekst ne prekine SQL literal
            String korisnikSql = String.valueOf(funkcije.pubKorisnik).replace("'", "''");
            // Doubling single quotes keeps the user code and partner name from closing the SQL
            // string literal built below.
            String partnerNazivSql = String.valueOf(partnerNaziv).replace("'", "''");
            // Stamps the table header with preneseno=2, otvoren 'S', the save time, user, partner
            // and warehouse, so a partner adopted from a serial is stored here.
            db.IzvrsiUpitNoRet("UPDATE stolovi SET preneseno=2,otvoren='S',dat_vrij='" + sdfDatumRez.format(datum) + "', " +
                    "kor_sif='" + korisnikSql + "',partner=" + partnerKljuc + ",partner_naziv='" + partnerNazivSql + "',skladiste=" + skladiste +
                    " WHERE kljuc=" + String.valueOf(stolKljuc) + " ");

            lblMessage.setText("ZAPISANO");
            zatvoriformu = true;
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
        // Sync is started outside the try, so it runs after a failed write as well as a successful
        // one.
        StartSyncToNetis();
        if (zatvoriformu) {
            // "Nastavi" keeps the screen open with the saved values for another save; "Gotovo"
            // closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Zapis podataka");
            builder.setMessage("Podaci su uspješno zapisani. \n");
            builder.setPositiveButton("Nastavi", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Gotovo", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.show();
        }
    }

    /**
     * The service receives a Messenger wrapping a SyncMessageHandler bound to this activity; its
     * replies are delivered to onReceiveResult.
     */
    private void StartSyncToNetis() {
        Intent intent = new Intent(this, SyncIntentService.class);
        SyncMessageHandler replyHandler = new SyncMessageHandler(this);
        intent.putExtra("handler", new Messenger(replyHandler));
        intent.setAction("hr.talronor.warehouse.action.STAVKESYNC");
        this.startService(intent);
    }

    private void VratiPodatkeStavke() {
        txtKolicina.setText("");

        // New-row mode has nothing to load, so only the cleared quantity remains.
        if ((stolKljuc == 0) || (rbr == 0)) {
            return;
        }

        Cursor cursor = null;
        DatabaseHelper db = new DatabaseHelper(this);
        try {
            // The INNER JOIN on artikli means a row whose code is missing from the local artikli
            // table is not found, and the screen then closes with the message below.
            String tmpSQL = "SELECT A.*, S.interni_broj, R.artikl AS artikl_sifra, R.naziv AS artikl_naziv, S.opis AS spremnik_opis, " +
                    "R.jmj, R.id AS kljuc_artikl FROM stolovi_stavke A  " +
                    "LEFT JOIN wm_spremnici S ON S.kljuc=A.spremnikKljuc " +
                    "INNER JOIN artikli R ON R.artikl=A.sifra " +
                    "WHERE A.kljuc=" + String.valueOf(stolKljuc) + " AND A.rbr=" + String.valueOf(rbr) + ";";
            cursor = db.VratiPodatkeRaw(tmpSQL);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                String vrati = cursor.getString(cursor.getColumnIndexOrThrow("artikl_sifra"));
                txtBCartikl.setText(vrati);
                vrati = cursor.getString(cursor.getColumnIndexOrThrow("artikl_naziv"));
                txtOpisArtikl.setText(vrati);
                vrati = cursor.getString(cursor.getColumnIndexOrThrow("sb"));
                txtObiljezje.setText(vrati);

                double kol = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina"));
                txtKolicina.setText(String.valueOf(kol));

                vrati = cursor.getString(cursor.getColumnIndexOrThrow("jmj"));
                txtKolicinaJmj.setText(vrati);
                cursor.close();
                // The delete button is made visible only when a stored row was loaded.
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "Zatvorena i poslana stavka se ne može mijenjati.", Toast.LENGTH_SHORT).show();
                finish();
            }
            // Focus on quantity so Enter there saves straight away.
            txtKolicina.requestFocus();

        } catch (Exception ex) {
            Toast.makeText(this, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    private void confirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Želite obrisati ovaj podatak?")
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletion runs only on the positive answer; "Ne" just closes the dialog.
                        BrisanjeStavkeStavke();
                    }
                })
                .setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void BrisanjeStavkeStavke() {
        lblMessage.setText("");
        // Needs both keys, because the delete matches exactly one table and row number.
        if ((stolKljuc == 0) || (rbr == 0)) {
            Toast.makeText(this, "Brisati se mogu samo postojeće stavke. Prekid brisanja podataka!", Toast.LENGTH_SHORT).show();
            return;
        }

        DatabaseHelper db = new DatabaseHelper(this);
        try {
            String tmpSQL = "";
            // Only the line row is removed; the activity then closes with a message.
            tmpSQL = "DELETE FROM stolovi_stavke WHERE kljuc=" + String.valueOf(stolKljuc) + " AND rbr=" + String.valueOf(rbr) + " ";
            db.IzvrsiUpitNoRet(tmpSQL);
            // The activity closes after a successful delete.
            Toast.makeText(this, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        } finally {
            db.close();
        }
    }
    /*************************************  Camera Stuff */

    /**
     * Checks if the app has permission to use the camera
     * <p>
     * If the app does not have permission then the user will be prompted to grant it
     */
    public static void verifyCameraPermissions(Activity activity) {
        // Check if we have camera permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        // The system dialog is shown only while the permission is not granted.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_CAMERA,
                    REQUEST_CAMERA
            );
        }
    }

    @Override
    public void onReceiveResult(@NonNull Message msg) {
        // Each message from the sync service is shown as a short toast; msg.obj must be non-null
        // here.
        Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
