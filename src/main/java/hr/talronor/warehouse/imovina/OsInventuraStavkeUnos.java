/*
 * Activity for entering, editing or deleting one line of a fixed-asset inventory document. It
 * reads from its intent the inventory id, an optional existing line id, the asset type
 * (osIndikator) and the company (osPoduzece). An asset code is typed, scanned or picked from
 * OsLista. provjeriSifru checks it against OsContent.IMOVINA and stores the matching asset id in
 * kljucOS. Saving writes wm_dokumenti_stavke, updating when id_stavka is set and inserting
 * otherwise. Deleting sets ulaz_izlaz to 7. Both save and delete then start SyncIntentService,
 * whose replies come back through a Messenger to onReceiveResult.
 */
package hr.talronor.warehouse.imovina;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.base.BaseActivity;
import hr.talronor.warehouse.contents.OsContent;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public class OsInventuraStavkeUnos extends BaseActivity  implements SyncMessageHandler.AppReceiver   {

    int tipDokument = 0;
    private Handler handler = new Handler();
    EditText txtOSSifra;
    EditText txtKolicina;
    TextView txtOpisArtikl;
    TextView txtJmj;
    TextView lblMessage;
    Button btnSave;
    Button btnDelete;
    Button btnScan;
    Button trazi;
    /**
     * Id of the asset accepted by the last check, 0 when none. ZapisStavke refuses to write while
     * it is 0 or less.
     */
    int kljucOS = 0;
    int osIndikator = 1;
    int osPoduzece = 0;

    boolean dobrasifra;
    /**
     * Set to 1 when the scanner is launched from the scan button. A scan result is applied only
     * while it is 1.
     */
    int scanbutton = 0;
    int netisKljuc = 0;
    int netisStavka = 0;
    /**
     * Inventory document the line belongs to; it is written as dokument_id on insert.
     */
    String id_inventure = "";
    /**
     * An empty value means a new line. After an insert it holds the new UUID, so saving again from
     * the same screen updates that row instead of inserting another.
     */
    String id_stavka = "";
    String nazivartikl;



    private static final int REQUEST_CAMERA = 1;
    private static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_os_inventura_stavke_unos);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        verifyCameraPermissions(this);

        Intent mIntent = getIntent();

        //TIP DOKUMENT
        tipDokument = mIntent.getIntExtra("tipDokument", 0);

        //POVEZANI DOKUMENT
        id_inventure = mIntent.getStringExtra("id_inventure");
        // An empty or missing inventory id closes the screen, since a line cannot be stored
        // without its document.
        if (id_inventure == null || id_inventure.matches("")) {
            Toast.makeText(this, "Nepostojeća inventura", Toast.LENGTH_SHORT).show();
            finish();
        }

        //potencijalni ključ u bazi za ažuriranje - provjera jeli == ""
        id_stavka = mIntent.getStringExtra("id_stavka");
        if (id_stavka == null) id_stavka = "";

        //Indikator OS
        osIndikator = mIntent.getIntExtra("osIndikator", 0);

        //Poduzeće
        osPoduzece = mIntent.getIntExtra("osPoduzece", 0);
        // Company 0 means none was chosen, and the screen closes because the code check compares
        // each asset's company with this value.
        if (osPoduzece == 0) {
            Toast.makeText(this, "Nije odabrano poduzeće za popis inventure.", Toast.LENGTH_SHORT).show();
            finish();
        }

        //povratna stavka i ključ
        netisKljuc = mIntent.getIntExtra("KljucRobno", 0);
        netisStavka = mIntent.getIntExtra("StavkaRobno", 0);

        //UI OBJEKTI
        txtOSSifra = findViewById(R.id.unosBCArtikl);
        txtOSSifra.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter on key-down validates the typed code, and returning true consumes the key
                // so it is not handled further. Other keys return false and behave normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {

                        case KeyEvent.KEYCODE_ENTER: {
                            //OCEKIVANO
                            String sifra = txtOSSifra.getText().toString();
                            provjeriSifru(sifra);
                            return true;
                        }
                        default:
                            break;
                    }
                }
                return false;
            }

        });

        txtKolicina = findViewById(R.id.unosKolicina);
        txtKolicina.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Moving into the quantity field re-validates the code. With an empty code, focus
                // is sent back to the code field.
                if (hasFocus) {
                    if (!txtOSSifra.getText().toString().matches("")) {
                        dobrasifra=provjeriSifru(txtOSSifra.getText().toString());
                    } else {
                        Toast.makeText(getApplicationContext(), "Upišite prvo artikl.", Toast.LENGTH_SHORT).show();
                        txtOSSifra.requestFocus();
                    }
                }
            }
        });


        txtOpisArtikl = findViewById(R.id.txtOpisArtikl);
        txtJmj = findViewById(R.id.txtKolicinaJmj);

        lblMessage = findViewById(R.id.lblMessage);
        lblMessage.setText("");

        trazi = findViewById(R.id.btnTraziArtikl);
        // Opens the asset list with request code 98 and the same type and company extras. A pick
        // comes back in onActivityResult as result code 2 with extra os_broj.
        trazi.setOnClickListener(v -> {
            Intent intent = new Intent(OsInventuraStavkeUnos.this, OsLista.class);
            intent.putExtra("osIndikator", osIndikator);
            intent.putExtra("osPoduzece", osPoduzece);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 98);
        });

        //UPIS OBRADA
        btnSave = findViewById(R.id.btnSaveUlaz);
        btnSave.setOnClickListener(view -> {
            if(ProvjeraPrijeZapisa()){
                ZapisStavke();
            }
        });

        //SKENIRANJE
        btnScan = findViewById(R.id.btnScan);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dobrasifra = false;
                try {
                    // A scan starts only while the code field has focus; otherwise the click does
                    // nothing.
                    if (!txtOSSifra.isFocused()) return;
                    scanbutton = 1;
                    Intent intent = new Intent(OsInventuraStavkeUnos.this, CustomScannerActivity.class);
                    startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
                } catch (Exception ex) {
                    Toast.makeText(OsInventuraStavkeUnos.this, ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });


        btnDelete = findViewById(R.id.btnDeleteUlaz);
        btnDelete.setOnClickListener(view -> {
            confirmDialog();
        });

        // On API 23 and above, both buttons show icons and the delete button loses its text.
        if (funkcije.getAndroidVersion() >= 23) {
            btnSave.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_white_24dp, 0, 0, 0);
            btnDelete.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delete_white_24dp, 0);
            btnDelete.setText("");
        }


        try {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }

        //tipkovnica vidljiva pri pokretanju
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);


        //PROVJERI IMA LI KLJUCA I OVISNO O TOME RADI INSERT ILI UPDATE
        VratiPodatkeStavke();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {

            // The Up button behaves like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            // proslijedjujemo u metodu osnove klase
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {

        switch (requestCode) {

            // Request 98 is the asset list. Result code 2 carries the chosen asset number, which
            // is validated as if it had been typed.
            case 98: {
                //odabir iz liste imovine
                if (resultCode == 2) {
                    Bundle bundle = i.getExtras();
                    String sifra = bundle.getString("os_broj");
                    if (!sifra.matches("")) {
                        PopuniArtiklPoslijeOdabira(sifra);
                    }
                }
                break;
            }
            case 99: {
                if (resultCode == 2) {
                    Bundle bundle = i.getExtras();
                }
                break;
            }
            case IntentIntegrator.REQUEST_CODE: {

                // The scan result is posted to the handler, so filling the field runs on the main
                // thread after onActivityResult has returned.
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, i);
                if (scanResult == null) return;
                final String result = scanResult.getContents();
                if (result != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (scanbutton == 1) {
                                //novi unos
                                PopuniArtiklPoslijeOdabira(result);
                            }
                        }
                    });
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, i);
    }


    /**
     * Puts the code in the field and validates it. On success focus moves to quantity; otherwise
     * focus stays on the code and an error toast is shown.
     */
    private void PopuniArtiklPoslijeOdabira(String sifra) {

        txtOSSifra.setText(sifra);
        dobrasifra = provjeriSifru(sifra);
        if (dobrasifra) {
            txtKolicina.requestFocus();
        } else {
            txtOSSifra.requestFocus();
            Toast.makeText(this, "Netočna šifra/barkoda imovine!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when the code matches an asset of the wanted type and company. It clears
     * kljucOS and nazivartikl first, so a failed check also drops an earlier valid choice.
     */
    boolean provjeriSifru(String kljuc) {
        nazivartikl = "";
        kljucOS = 0;
        if (!kljuc.equals("")) {

            //imovina se nalazi u OsContent.IMOVINA
            if (OsContent.IMOVINA.isEmpty()) OsContent.setContext(this);
            String poruka = "";
            for (OsRow stavka : OsContent.IMOVINA.values()) {
                // Barcodes compare case-insensitively, while broj compares as its decimal text.
                // For example, the input "ab12" matches the barcode "AB12", and the input "305"
                // matches broj 305.
                if (stavka.barcode.toUpperCase().equals(kljuc.toString().toUpperCase()) || String.valueOf(stavka.broj).equals(kljuc.toString().toUpperCase())) {
                    //nije ispravan os
                    if(osIndikator != stavka.os){
                        poruka = "Ovo nije odgovarajući tip imovine!\nTreba biti "+ funkcije.TipImovine(osIndikator)+ ".";
                    }
                    //nije ispravno poduzeće
                    if(osPoduzece != stavka.poduzece){
                        poruka = "Šifra pripada drugom poduzeću!";
                    }
                    // A code match of the wrong type or company only records a message and
                    // continues, so a later row with the same code but the right type and company
                    // can still be accepted. When both differ, the company message wins because it
                    // is assigned second.
                    if (osIndikator != stavka.os || osPoduzece != stavka.poduzece) {
                        continue;
                    }

                    //ODABRANA DOBRA IMOVINA
                    kljucOS = stavka.id;
                    nazivartikl = stavka.naziv;
                    txtJmj.setText(stavka.jmj);

                    // Clearing the message on success means earlier mismatched rows with the same
                    // code do not raise a toast.
                    poruka = "";
                    break;
                }
            }
            if (!poruka.matches("")) Toast.makeText(this, poruka, Toast.LENGTH_LONG).show();
        }
        // Name and unit are shown only for an accepted asset; otherwise both labels are emptied.
        if (kljucOS > 0) {
            //ODABRANA DOBRA IMOVINA
            txtOpisArtikl.setText(nazivartikl);
            return true;
        } else {
            //nije validna šifra osnovnog sredstva - obriši podatke
            txtOpisArtikl.setText("");
            txtJmj.setText("");
            return false;
        }
    }

    private boolean ProvjeraPrijeZapisa() {

        // Re-checks the current text before saving, so an edited code field cannot be saved with a
        // stale kljucOS.
        if(!provjeriSifru(txtOSSifra.getText().toString())) {
            Toast.makeText(this, "Nepostojeća šifra imovine!", Toast.LENGTH_LONG).show();
            txtOSSifra.requestFocus();
            return false;
        }
        return true;
    }


    private void ZapisStavke() {
        lblMessage.setText("");

        if (kljucOS <= 0) {
            Toast.makeText(this, "Nepostojeća šifra imovine. Prekid zapisa podataka!", Toast.LENGTH_LONG).show();
            return;
        }

        DatabaseHelper dh = new DatabaseHelper(this);

        boolean uspjesno = false;
        double kolicina = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentDate = new Date();

            SimpleDateFormat sdfId = new SimpleDateFormat("yyyy-MM-dd");
            Date noviUlaz = new Date();

            //kol
            try {
                // An empty or non-numeric quantity throws NumberFormatException and stops the save
                // with a format message. Values above 99999 are cleared and refocused.
                kolicina = Double.parseDouble(txtKolicina.getText().toString());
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

            //UPDATE
            if (!id_stavka.matches("")) {
                // An update replaces the asset, quantity and entry time and sets preneseno back to
                // "0". ulaz_izlaz is written as "1" on both the update and insert paths.
                dh.UpdatePodatke("wm_dokumenti_stavke",
                        new String[]{"artikl", "kolicina", "ulaz_izlaz", "dat_uno", "preneseno", "korisnik"},
                        new String[]{String.valueOf(kljucOS), String.valueOf(kolicina), "1", sdf.format(currentDate), "0", funkcije.pubKorisnik},
                        "id=?", new String[]{id_stavka});

            } else {

                //INSERT
                UUID uuid = UUID.randomUUID();
                // Stored before the insert so that any later save on this screen takes the update
                // branch.
                id_stavka = uuid.toString();
                dh.ZapisiPodatke("wm_dokumenti_stavke",
                        new String[]{"id", "dokument_id", "datum", "artikl", "kolicina", "ulaz_izlaz", "dat_uno", "preneseno", "korisnik"},
                        new String[]{id_stavka, id_inventure, sdf.format(noviUlaz), String.valueOf(kljucOS),
                                String.valueOf(kolicina), "1", sdf.format(currentDate), "0", funkcije.pubKorisnik});
            }

            uspjesno = true;
            lblMessage.setText("ZAPISANO");

        } catch (Exception ex) {
            uspjesno = false;
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dh.close();
        }

        // Runs after both successful and failed writes, because it sits outside the success check.
        StartSyncToNetis();


        if (uspjesno) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Zapis podataka");

            //DOBAR ZAPIS
            builder.setMessage("Podaci su uspješno zapisani. \n");
            // "Nastavi" keeps the screen open for further edits of the same line, and "Gotovo"
            // closes it.
            builder.setPositiveButton("Nastavi", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("Gotovo", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
            builder.show();
        }
    }

    //pokretanje synca
    private void StartSyncToNetis() {

        Intent mServiceIntent = new Intent(this, SyncIntentService.class);

        //podaci za povratni poziv od servisa
        SyncMessageHandler mHandler = new SyncMessageHandler(this);
        Messenger messager = new Messenger(mHandler);
        mServiceIntent.putExtra("handler", messager);
        mServiceIntent.setAction("hr.talronor.warehouse.action.STAVKESYNC");
        startService(mServiceIntent);
    }


    private void VratiPodatkeStavke() {


        DatabaseHelper dh = new DatabaseHelper(this);

        Cursor mCursor = null;
        try {

            // The INNER JOIN on osnovna_sredstva means a stored line whose asset is missing there
            // loads nothing. The id is quoted with sqlEscapeString before being concatenated.
            mCursor = dh.VratiPodatkeRaw("SELECT A.*, IFNULL(S.interni_broj,'') AS sp_int_br, R.broj AS imovina_broj,R.os,R.naziv AS naziv_os " +
                    "FROM wm_dokumenti_stavke A  " +
                    "LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik " +
                    "INNER JOIN osnovna_sredstva R ON R.os_id=A.artikl " +
                    "WHERE A.id=" + DatabaseUtils.sqlEscapeString(id_stavka) + " ");
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                //PRVO VRATI SIFRU
                txtOSSifra.setText(mCursor.getString(mCursor.getColumnIndexOrThrow("imovina_broj")));
                double stavkaKolicina = mCursor.getDouble(mCursor.getColumnIndexOrThrow("kolicina"));
                txtKolicina.setText(String.valueOf(stavkaKolicina));

                // The asset id comes straight from the stored row and dobrasifra is set without
                // calling provjeriSifru. That is why the unit label stays empty until the code is
                // checked again.
                kljucOS = mCursor.getInt(mCursor.getColumnIndexOrThrow("artikl"));
                netisKljuc = mCursor.getInt(mCursor.getColumnIndexOrThrow("netis_kljuc"));
                netisStavka = mCursor.getInt(mCursor.getColumnIndexOrThrow("netis_stavka"));

                nazivartikl = mCursor.getString(mCursor.getColumnIndexOrThrow("naziv_os"));
                txtOpisArtikl.setText(nazivartikl);

                dobrasifra = true;

                mCursor.close();
                txtKolicina.requestFocus();
            }

        } catch (Exception ex) {
            Toast.makeText(this, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (mCursor != null) mCursor.close();
            dh.close();
        }
    }

    //POTVRDA ZA BRISANJE
    private void confirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage("Želite obrisati ovaj podatak?")
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BrisanjeStavke();
                    }
                })
                .setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .show();
    }

    //BRISANJE STAVKE
    private void BrisanjeStavke() {
        lblMessage.setText("");

        // Only a line that already exists can be deleted; a new, unsaved line has no id.
        if (id_stavka.equals("")) {
            Toast.makeText(this, "Brisati se mogu samo postojeće stavke. Prekid brisanja podataka!", Toast.LENGTH_LONG).show();
            return;
        }

        DatabaseHelper dh = new DatabaseHelper(this);

        boolean obrisano = false;
        try {
            // The row is kept and marked with ulaz_izlaz 7 rather than removed. The sync below is
            // started with the delete action.
            dh.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET ulaz_izlaz=7 WHERE id=" + DatabaseUtils.sqlEscapeString(id_stavka) + " ");
            obrisano = true;
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dh.close();
            // On success it notifies, starts the delete sync and closes the screen. On failure the
            // toast from the catch block is all the user sees and the screen stays open.
            if (obrisano) {
                Toast.makeText(this, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();

                //SYNC TO NETIS
                Intent mServiceIntent = new Intent(this, SyncIntentService.class);
                SyncMessageHandler mHandler = new SyncMessageHandler(this);
                Messenger messager = new Messenger(mHandler);
                mServiceIntent.putExtra("handler", messager);
                mServiceIntent.setAction("hr.talronor.warehouse.action.STAVKEDELETE");
                startService(mServiceIntent);

                finish();
            }
        }

    }



    public static void verifyCameraPermissions(Activity activity) {
        // Check if we have camera permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        // Asks for the camera permission when it is missing. onCreate does not wait for the
        // answer.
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
    public void onReceiveResult(Message m) {
        // Shows the service's reply text, so m.obj must be non-null.
        Toast.makeText(this, m.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
