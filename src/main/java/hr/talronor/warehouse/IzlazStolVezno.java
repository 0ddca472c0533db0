/*
 * Lets a user add, edit or delete one line of stolovi_stavke that issues stock from a specific
 * receipt, identified by its kljuc_ulaz. At start the screen either loads the stored line named by
 * stolKljuc and rbr, or clears the form and opens LagerStvarni so the user can pick a receipt. The
 * 36-character key that comes back through onActivityResult fills the form via VratiPodatkeUlaza.
 * Saving checks the entered quantity against the receipt's remaining balance, the same figure
 * StanjeRaspolozivo shows, then inserts or updates the line and restamps the stolovi header row.
 * When tipIzlaz is 5 the user must also confirm the container by typing or scanning its internal
 * number, and the quantity may not exceed potrebnaKolicina. Leaving through Gotovo after a save,
 * or after a delete, returns result code 12.
 */
package hr.talronor.warehouse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IzlazStolVezno extends AppCompatActivity implements SyncMessageHandler.AppReceiver {

    /**
     * filterDodatak is a constant literal, so the compiler folds it in even though it is declared
     * below, and this value is "4.StolVez". It keys the stock-filter parameters written in
     * NoviUnos and is passed to LagerStvarni as filterLagerOznaka.
     */
    public final static String FILTER_LAGER_OZNAKA = "4" + IzlazStolVezno.filterDodatak;
    private static final String filterDodatak = ".StolVez";
    /**
     * Request code handed to requestPermissions in verifyCameraPermissions.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Container key of the chosen stock entry, filled from the receipt or from the stored line and
     * written to spremnikKljuc on save. When it is empty, saving only warns, and only if the
     * load-all-articles setting is off.
     */
    String nSpremnik = "";
    /**
     * Receipt key chosen in LagerStvarni, accepted only at 36 characters, or read back from the
     * stored line. Every availability query filters on it, and save refuses to write while it is
     * empty.
     */
    String kljucUlaz = "";
    String artiklSifra = "";
    /**
     * stolKljuc and rbr together identify the line in stolovi_stavke. An rbr of 0 means a new
     * line; after the first insert, rbr holds the number just assigned.
     */
    int stolKljuc = 0;
    int rbr = 0;
    int skladiste = 0;
    int partnerKljuc = 0;
    /**
     * Comes from the caller and is shown on screen, but it is enforced as a cap only when tipIzlaz
     * is 5.
     */
    double potrebnaKolicina = 0;
    String partnerNaziv = "";
    /**
     * A value of 5 switches on container confirmation, the scanner button and the quantity cap.
     * Any other value skips all three.
     */
    int tipIzlaz = 0;

    TextView txtArtikl;
    TextView txtOpisArtikl;
    TextView txtOpisSpremnik;
    EditText txtKolicina;
    TextView txtObiljezje;
    Button btnSave;
    Button btnNew;
    Button btnDelete;
    TextView lblMessage;
    TextView txtPotrebnaKolicina;
    LinearLayout llSpremnikPotvrda;
    EditText izlSpremnikPotvrda;

    TextView txtRaspolozivo;
    TextView txtRaspolozivoJmj;
    TextView txtKolicinaJmj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_izlaz_stol_vezno);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);


        Intent intent = getIntent();
        // Missing extras default to 0, or to empty text for the strings below. With stolKljuc or
        // rbr at 0, onCreate takes the new-entry path.
        stolKljuc = intent.getIntExtra("stolKljuc", 0);
        tipIzlaz = intent.getIntExtra("tipIzlaz",0);
        rbr = intent.getIntExtra("rbr", 0);
        skladiste = intent.getIntExtra("skladiste", 0);
        partnerKljuc = intent.getIntExtra("partnerKljuc", 0);
        partnerNaziv = funkcije.ReplaceStringNull(intent.getStringExtra("partnerNaziv"));
        potrebnaKolicina = intent.getDoubleExtra("potrebnaKolicina", 0);


        artiklSifra = intent.getStringExtra("artiklSifra");
        if (artiklSifra==null) artiklSifra="";
        kljucUlaz = intent.getStringExtra("KljucUlaz");
        if (kljucUlaz==null) kljucUlaz = "";

        txtKolicina = findViewById(R.id.izlKolicina);
        txtObiljezje = findViewById(R.id.izlObiljezje);
        txtArtikl = findViewById(R.id.izlArtikl);
        txtOpisSpremnik = findViewById(R.id.izlSpremnik);
        txtRaspolozivo = findViewById(R.id.izlRaspolozivo);
        txtRaspolozivoJmj = findViewById(R.id.txtIzlRaspolozivoJmj);
        txtKolicinaJmj = findViewById(R.id.txtIzlKolicinaJmj);
        txtPotrebnaKolicina = findViewById(R.id.lblPotrebnoKol);
        // For a linked line (tipIzlaz 5) the required quantity is the upper bound checked when saving.
        txtPotrebnaKolicina.setText("Potrebno: " + String.valueOf(potrebnaKolicina));

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtKolicina.getWindowToken(), 0);

        txtOpisArtikl = findViewById(R.id.izlArtiklNaziv);

        lblMessage = findViewById(R.id.lblMessage);
        lblMessage.setText("");

        btnSave = findViewById(R.id.btnSaveIzlaz);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving runs whenever a receipt key is set. Otherwise ProvjeraPrijeZapisa
                // decides; it returns true, so ZapisStavkeStavke still runs and reports the
                // missing key itself.
                if ((kljucUlaz != null && !kljucUlaz.equals("")) || ProvjeraPrijeZapisa()) {
                    ZapisStavkeStavke();
                }
            }
        });

        btnNew = findViewById(R.id.btnNoviIzlaz);
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoviUnos();
            }
        });


        btnDelete = findViewById(R.id.btnDeleteIzlaz);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a stored line can be deleted, so the confirmation appears only when both
                // keys are positive.
                if (stolKljuc > 0 && rbr > 0) {
                    confirmDialog();
                }
            }
        });

        // Za tip izlaza 5 spremnik se potvrđuje upisom ili skeniranjem
        if(tipIzlaz == 5){
            // Camera access is requested up front because the scanner started from the fab needs
            // it.
            verifyCameraPermissions(this);
            llSpremnikPotvrda = findViewById(R.id.llSpremnikPotvrda);
            llSpremnikPotvrda.setVisibility(View.VISIBLE);
            izlSpremnikPotvrda = findViewById(R.id.izlSpremnikPotvrda);


            FloatingActionButton fab = findViewById(R.id.fab);
            fab.setImageResource(R.drawable.barcode_scaner);

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(IzlazStolVezno.this, CustomScannerActivity.class);
                        startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
                    }
                    catch(Exception e){
                        Toast.makeText(IzlazStolVezno.this, e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            fab.show();
        }

        // A stored line is loaded straight from the database. Anything else clears the form, and
        // NoviUnos immediately opens the stock picker.
        if (stolKljuc > 0 && rbr > 0) {
            VratiPodatkeStavke();
        } else {
            NoviUnos();
        }

        try {
        // Any failure enabling the up arrow is swallowed, so the screen still opens without it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ass) {
        }


        // show keyboard every time the activity launches
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu. The only toolbar action is the up arrow, which
        // onOptionsItemSelected turns into back navigation.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 99:
                if (resultCode == 2) {
                    String spremnikKljuc = data.getExtras().getString("spremnik");
                    if (!spremnikKljuc.matches("")) {

                    }
                }
                break;
            // parseActivityResult returns null for any other code, so the scanner launch on the fab
            // must use the same code.
            case IntentIntegrator.REQUEST_CODE:
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result == null) {
                    return;
                }
                // When the scan returns no content, the confirmation field keeps whatever text it
                // already had.
                String sifra = result.getContents();
                if (sifra != null) {

                    izlSpremnikPotvrda.setText(sifra);
                }

                break;
            case 52:
                // Result code 2 from LagerStvarni carries the chosen receipt. Any other result,
                // such as backing out of the picker, closes this screen as well, since there is no
                // receipt to issue from.
                if (resultCode == 2) {
                    String kljuc = data.getExtras().getString("kljuc_ulaz");

                    if (!kljuc.matches("")) {
                        // Only a 36-character key is accepted. An empty or shorter one leaves the
                        // form blank and the screen open, with no message.
                        if (kljuc.length() == 36) {
                            kljucUlaz = kljuc;
                            VratiPodatkeUlaza();
                        }
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Resets every field and opens LagerStvarni so the user picks a receipt. The reply arrives in
     * onActivityResult under code 52.
     */
    private void NoviUnos() {
        lblMessage.setText("");
        txtOpisArtikl.setText("");
        txtArtikl.setText("");
        txtObiljezje.setText("");
        txtOpisSpremnik.setText("");
        txtKolicina.setText("");
        txtKolicinaJmj.setText("");

        txtRaspolozivo.setText("");
        txtRaspolozivoJmj.setText("");


        // Makes sure default parameters exist for this filter key before the company and org unit
        // are overwritten below.
        ParameterUtils pUtils = new ParameterUtils(this);
        pUtils.AddDefaultParametersLager(FILTER_LAGER_OZNAKA);

        DatabaseHelper databaseHelper = new DatabaseHelper(this);

        Cursor dměStola = null;
        try {
            // Reads the stolovi row and copies its poduzece and org_jedinica into the current
            // user's filter parameters. This way the picker opens restricted to that company and
            // unit.
            dměStola = databaseHelper.VratiPodatkeRaw(" SELECT * FROM stolovi WHERE kljuc = " + String.valueOf(stolKljuc) + " ");

            if (dměStola != null && dměStola.getCount() > 0) {
                dměStola.moveToFirst();

                int defaultPoduzece = dměStola.getInt(dměStola.getColumnIndexOrThrow("poduzece"));
                int defaultOJ = dměStola.getInt(dměStola.getColumnIndexOrThrow("org_jedinica"));

                pUtils.saveParametar("filter_default_poduzece", FILTER_LAGER_OZNAKA, String.valueOf(defaultPoduzece), WorkContext.workKorisnik.getSifra());
                pUtils.saveParametar("filter_default_ojedinica", FILTER_LAGER_OZNAKA, String.valueOf(defaultOJ), WorkContext.workKorisnik.getSifra());
            }
            dměStola.close();

        } catch (Exception ex) {
            Toast.makeText(this, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            databaseHelper.close();
        }



        Intent intent = new Intent(this, LagerStvarni.class);
        intent.putExtra("trazi", 1);
        intent.putExtra("filterLagerOznaka", FILTER_LAGER_OZNAKA);
        // Together with samoZaOvajArtikl, this narrows the picker to the article the line is for.
        // When the code is empty, the article extra is left out.
        if (artiklSifra != null && !artiklSifra.equals("")) intent.putExtra("artiklSifra", artiklSifra);
        intent.putExtra("skladiste", skladiste);
        intent.putExtra("samoZaOvajArtikl", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 52);
    }

    /**
     * Validates and then writes the line. The order is: container warning, article code, receipt
     * key, container confirmation for tipIzlaz 5, quantity format and bounds, remaining balance.
     * Each failing step shows a toast and returns before anything is written.
     */
    private void ZapisStavkeStavke() {
        lblMessage.setText("");

        // A missing container is only a warning; saving carries on.
        if (nSpremnik.matches("")) {
            if (!funkcije.pubPostavke.getUcitajSveArtikle()) {
                Toast.makeText(this, "UPOZORENJE: Nepostojući spremnik!", Toast.LENGTH_SHORT).show();
            }
        }
        if (artiklSifra.equals("")) {
            Toast.makeText(this, "Nepostojeća šifra artikla. Prekid zapisa podataka!", Toast.LENGTH_LONG).show();
            return;
        }
        if (kljucUlaz == null || kljucUlaz.equals("")) {
            Toast.makeText(this, "Nije odabran nit jedan artikl iz skladišta. Prekid zapisa podataka!", Toast.LENGTH_LONG).show();
        } else {
            final DatabaseHelper databaseHelper = new DatabaseHelper(this);
            if(tipIzlaz == 5){
                //Kontrola potvrde spremnika
                String spremnikKljuc = databaseHelper.VratiKljucString("SELECT kljuc FROM wm_spremnici WHERE interni_broj = '" + izlSpremnikPotvrda.getText().toString().trim().replace("'", "''") + "'");

                if(!nSpremnik.trim().toLowerCase().matches(spremnikKljuc.trim().toLowerCase())){
                    Toast.makeText(this, "Upisana šifra spremnika ne odgovara šifri odabranog spremnika. Zapis je prekinut.", Toast.LENGTH_LONG).show();
                    databaseHelper.close();
                    return;
                }
            }

            try {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();

                String obiljezje = txtObiljezje.getText().toString();

                String postKolicina = txtKolicina.getText().toString();
                double kolicina = 0;
                try {
                    // Parsing follows Java number syntax. For example, "12,5" with a comma throws
                    // and gives the format message, while "12.5" parses.
                    kolicina = Double.parseDouble(postKolicina);
                    // Any amount above 999999 clears the field and refocuses it, so the user can
                    // type the quantity again.
                    if (kolicina > 999999) {
                        Toast.makeText(this, "Netočna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                        txtKolicina.setText("");
                        txtKolicina.requestFocus();
                        return;
                    }
                    // For example, with potrebnaKolicina 10, an entry of 12 clears the field and
                    // stops, while 10 passes.
                    if (tipIzlaz == 5 && kolicina>potrebnaKolicina){
                        txtKolicina.setText("");
                        txtKolicina.requestFocus();
                        Toast.makeText(this, "Maksimalno potrebna količina je " + String.valueOf(potrebnaKolicina) + ".", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (NumberFormatException ex) {
                    Toast.makeText(this, "Neispravan format količine!", Toast.LENGTH_SHORT).show();
                    txtKolicina.requestFocus();
                    return;
                }

                // Sums kolicina over rows with this receipt key that are either receipts
                // (ulaz_izlaz 0) or issues of type 1 or 2 not yet transferred. The result is the
                // quantity still available. HAVING drops a key whose sum is 0.00001 or less, so a
                // used-up receipt returns no row and the else branch reports it.
                Cursor ulaz = databaseHelper.VratiPodatkeRaw(
                        "SELECT A.kljuc_ulaz, A.Spremnik, MIN(A.id) AS id, MAX(A.artikl) AS artikl, MAX(A.obiljezje) AS obiljezje, MIN(A.datum) AS datum, " +
                                " SUM(A.kolicina) AS kolicina, MAX(S.interni_broj) AS interni_broj, MAX(S.opis) AS opis_spremnik, " +
                                " MAX(R.artikl) AS artikl_sifra, MAX(R.naziv) AS artikl_naziv, MAX(A.spremnik) AS spremnik " +
                                " FROM wm_dokumenti_stavke A" +
                                " LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik" +
                                " INNER JOIN artikli R ON R.id=A.artikl" +
                                " WHERE A.kljuc_ulaz=" + DatabaseUtils.sqlEscapeString(kljucUlaz) + " AND (A.ulaz_izlaz=0 OR    (A.ulaz_izlaz IN (1,2) AND IFNULL(A.preneseno,0) = 0)) " +
                                " GROUP BY A.kljuc_ulaz HAVING SUM(A.kolicina) > 0.00001 ");


                if (ulaz != null && ulaz.getCount() > 0) {
                    ulaz.moveToFirst();

                    double staraKol = ulaz.getDouble(ulaz.getColumnIndexOrThrow("kolicina"));

                    // For example, with 7.5 available and 10 entered, the field is reset to 7.5
                    // and the user must press save again.
                    if (staraKol<kolicina){
                        txtKolicina.setText(String.valueOf(staraKol));
                        Toast.makeText(this, "Raspoloživa količina je " + String.valueOf(staraKol) + ". Ponovo zapišite podatke.", Toast.LENGTH_SHORT).show();
                        ulaz.close();
                        return;
                    }

                    // The container is re-read from the receipt, so the stored line carries the
                    // receipt's current container.
                    nSpremnik = ulaz.getString(ulaz.getColumnIndexOrThrow("Spremnik"));

                    ulaz.close();


                    // An existing row, keyed by kljuc and rbr, is updated here. With rbr 0 a new
                    // row is added after the highest rbr of the table, and its rbr is kept, so
                    // saving again after "Nastavi" updates that same row.
                    if (stolKljuc > 0 && rbr > 0) {
                        databaseHelper.UpdatePodatke("stolovi_stavke",
                                new String[]{"spremnikKljuc", "sb", "sifra", "kljuc_ulaz", "kolicina", "skladiste", "dat_uno", "kor_sif","potrebna_kolicina"},
                                new String[]{nSpremnik, obiljezje, artiklSifra, kljucUlaz, String.valueOf(kolicina), String.valueOf(skladiste), sdf.format(date), funkcije.pubKorisnik, String.valueOf(kolicina)},
                                "kljuc=? AND rbr=?",
                                new String[]{String.valueOf(stolKljuc), String.valueOf(rbr)}
                        );
                    } else {
                        Cursor zadnji = databaseHelper.VratiPodatke("stolovi_stavke", new String[]{"MAX(rbr)"}, "kljuc=?", new String[]{String.valueOf(stolKljuc)}, null, null, null);
                        zadnji.moveToFirst();
                        rbr = zadnji.getInt(0) + 1;
                        zadnji.close();
                        databaseHelper.ZapisiPodatke("stolovi_stavke",
                                new String[]{"kljuc", "rbr", "spremnikKljuc", "sb", "sifra", "kljuc_ulaz", "kolicina", "skladiste", "dat_uno", "kor_sif","potrebna_kolicina"},
                                new String[]{String.valueOf(stolKljuc), String.valueOf(rbr), nSpremnik, obiljezje, artiklSifra, kljucUlaz, String.valueOf(kolicina), String.valueOf(skladiste), sdf.format(date), funkcije.pubKorisnik, String.valueOf(kolicina)});
                    }

                    // Restamps the stolovi header: preneseno 2, otvoren 'S', current time and
                    // user, plus the partner and warehouse taken from the intent extras. Quotes in
                    // the partner name are doubled so it stays inside the SQL literal.
                    databaseHelper.IzvrsiUpitNoRet("UPDATE stolovi SET preneseno=2,otvoren='S',dat_vrij='" +sdf.format(date)+ "', kor_sif='" + funkcije.pubKorisnik + "',partner=" + String.valueOf(partnerKljuc) + ",partner_naziv='" + partnerNaziv.replace("'", "''") + "',skladiste=" + String.valueOf(skladiste) + " WHERE kljuc=" + String.valueOf(stolKljuc) + " ");


                    lblMessage.setText("ZAPISANO");

                } else {
                    if (ulaz != null) ulaz.close();
                    Toast.makeText(this, "Nema više raspoložive količine ili ne postojeći artikl.", Toast.LENGTH_SHORT).show();
                    return;
                }

            } catch (Exception ex) {
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
                return;
            } finally {
                databaseHelper.close();
            }

            // This dialog is reached only when no step above returned early. Nastavi keeps the
            // screen with the current rbr; Gotovo returns result 12 and closes.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Zapis podataka");
            builder.setMessage("Podaci su uspješno zapisani. \n");
            builder.setPositiveButton("Nastavi", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Gotovo", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent returnIntent = new Intent();
                    setResult(12, returnIntent);
                    finish();
                }
            });

            builder.show();

        }

    }

    /**
     * Asks before deleting. Da runs BrisanjeStavkeStavke, and Ne only closes the dialog.
     */
    private void confirmDialog() {
        new AlertDialog.Builder(
                this).setMessage("Želite obrisati ovaj podatak?")
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        BrisanjeStavkeStavke();
                    }
                })
                .setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Removes the stored line and closes the screen with result 12, the same code Gotovo returns
     * after a save. If either key is 0, it refuses and stays open.
     */
    private void BrisanjeStavkeStavke() {
        lblMessage.setText("");

        if (stolKljuc == 0 || rbr == 0) {
            Toast.makeText(this, "Brisati se mogu samo postojeće stavke. Prekid brisanja podataka!", Toast.LENGTH_LONG).show();
        } else {
            final DatabaseHelper databaseHelper = new DatabaseHelper(this);
            try {

                // Deletes only this one line, matched by kljuc and rbr. The stolovi header row is
                // not touched here.
                databaseHelper.IzvrsiUpitNoRet("DELETE FROM stolovi_stavke WHERE kljuc=" + String.valueOf(stolKljuc) + " AND rbr=" + String.valueOf(rbr) + " ");

            } catch (Exception ex) {
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
                return;
            } finally {
                databaseHelper.close();
            }

            Toast.makeText(this, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();
            Intent returnIntent = new Intent();
            setResult(12, returnIntent);
            finish();

        }
    }

    /**
     * Loads the stored line into the form. The article is joined by code (R.artikl = A.sifra),
     * whereas the receipt queries join by id. Spremnik is a left join, so a line without a
     * container still loads, with empty container text.
     */
    private void VratiPodatkeStavke() {
        txtKolicina.setText("");

        final DatabaseHelper databaseHelper = new DatabaseHelper(this);

        Cursor stavke = null;
        try {
            stavke = databaseHelper.VratiPodatkeRaw(
                    "SELECT A.*, S.interni_broj, R.artikl AS artikl_sifra, R.naziv AS artikl_naziv, S.opis AS spremnik_opis, R.jmj, R.id AS kljuc_artikl " +
                            " FROM stolovi_stavke A " +
                            " LEFT JOIN wm_spremnici S ON S.kljuc=A.spremnikKljuc" +
                            " INNER JOIN artikli R ON R.artikl=A.sifra" +
                            " WHERE A.kljuc=" + String.valueOf(stolKljuc) + " AND A.rbr=" + String.valueOf(rbr) +  ";");
            if (stavke != null && stavke.getCount() > 0) {
                stavke.moveToFirst();

                double kol = stavke.getDouble(stavke.getColumnIndexOrThrow("kolicina"));
                // A stored quantity of 0 is treated as an empty line: the form is reset and the
                // picker opens, as for a new entry.
                if (kol==0){
                    stavke.close();
                    NoviUnos();
                    return;
                }
                kljucUlaz = stavke.getString(stavke.getColumnIndexOrThrow("kljuc_ulaz"));
                artiklSifra = stavke.getString(stavke.getColumnIndexOrThrow("artikl_sifra"));
                txtArtikl.setText(artiklSifra);
                txtOpisArtikl.setText(stavke.getString(stavke.getColumnIndexOrThrow("artikl_naziv")));
                String opisSpremnik = stavke.getString(stavke.getColumnIndexOrThrow("spremnik_opis"));
                txtOpisSpremnik.setText(opisSpremnik);
                if(tipIzlaz == 5){
                    // Prefills the confirmation field with the stored container number, so
                    // re-saving an existing line passes the container check without a new scan.
                    izlSpremnikPotvrda.setText(stavke.getString(stavke.getColumnIndexOrThrow("interni_broj")));
                }

                txtObiljezje.setText(stavke.getString(stavke.getColumnIndexOrThrow("sb")));

                txtKolicina.setText(String.valueOf(kol));

                nSpremnik = stavke.getString(stavke.getColumnIndexOrThrow("spremnikKljuc"));


                String jmj = stavke.getString(stavke.getColumnIndexOrThrow("jmj"));
                txtRaspolozivoJmj.setText(jmj);
                txtKolicinaJmj.setText(jmj);

                stavke.close();

                // On a stored line, Delete is offered and New is hidden, so this screen only edits
                // or removes that line.
                btnDelete.setVisibility(View.VISIBLE);
                btnNew.setVisibility(View.GONE);

            }else{
                // When no row matches, the message says a closed and sent line cannot be changed,
                // and the screen finishes. StanjeRaspolozivo below still runs first.
                Toast.makeText(this, "Zatvorena i poslana stavka se ne može mijenjati.", Toast.LENGTH_SHORT).show();
                finish();
            }
            // Shows the remaining balance of the receipt just loaded, to compare against the
            // quantity.
            StanjeRaspolozivo(databaseHelper);
            txtKolicina.requestFocus();

        } catch (Exception ex) {
            Toast.makeText(this, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            databaseHelper.close();
        }
    }

    /**
     * Fills the form from the chosen receipt. LIMIT 1 together with ulaz_izlaz = 0 reads the
     * receipt row itself, never an issue row. When nothing matches, the fields stay empty and only
     * the balance is refreshed.
     */
    private void VratiPodatkeUlaza() {
        txtKolicina.setText("");

        final DatabaseHelper databaseHelper = new DatabaseHelper(this);

        Cursor ulaz = null;
        try {
            ulaz = databaseHelper.VratiPodatkeRaw(
                    "SELECT A.*, S.interni_broj, R.artikl AS artikl_sifra, R.naziv AS artikl_naziv, S.opis AS spremnik_opis, R.jmj " +
                            " FROM wm_dokumenti_stavke A " +
                            " LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik" +
                            " INNER JOIN artikli R ON R.id=A.artikl" +
                            " WHERE A.kljuc_ulaz=" + DatabaseUtils.sqlEscapeString(kljucUlaz) + " AND ulaz_izlaz = 0 LIMIT 1");
            if (ulaz != null && ulaz.getCount() > 0) {
                ulaz.moveToFirst();
                artiklSifra = ulaz.getString(ulaz.getColumnIndexOrThrow("artikl_sifra"));
                txtArtikl.setText(artiklSifra);
                txtOpisArtikl.setText(ulaz.getString(ulaz.getColumnIndexOrThrow("artikl_naziv")));
                String opisSpremnik = ulaz.getString(ulaz.getColumnIndexOrThrow("spremnik_opis"));
                String spremnikOznaka = funkcije.ReplaceStringNull(ulaz.getString(ulaz.getColumnIndexOrThrow("interni_broj")));
                // The container description is shown only when the container has an internal
                // number; otherwise the field is cleared.
                if (!spremnikOznaka.equals("")) {
                    txtOpisSpremnik.setText(opisSpremnik);
                } else {
                    txtOpisSpremnik.setText("");
                }
                txtObiljezje.setText(ulaz.getString(ulaz.getColumnIndexOrThrow("obiljezje")));

                nSpremnik = ulaz.getString(ulaz.getColumnIndexOrThrow("Spremnik"));


                String jmj = ulaz.getString(ulaz.getColumnIndexOrThrow("jmj"));
                txtRaspolozivoJmj.setText(jmj);
                txtKolicinaJmj.setText(jmj);

                ulaz.close();

            }
            StanjeRaspolozivo(databaseHelper);

        } catch (Exception ex) {
            Toast.makeText(this, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            databaseHelper.close();
        }
    }

    /**
     * Computes the receipt's remaining quantity with the same row filter as the save query, but
     * without its HAVING threshold. It shows the sum rounded to 3 decimals through
     * funkcije.zaokruzi and returns the unrounded sum. With no receipt key, it blanks the field
     * and returns 0.
     */
    private double StanjeRaspolozivo(DatabaseHelper databaseHelper) {
        double stanje = 0;

        if (kljucUlaz != null && !kljucUlaz.equals("")) {
            Cursor ulazi = databaseHelper.VratiPodatkeRaw(
                    " SELECT SUM(A.kolicina) AS kolicina " +
                            " FROM wm_dokumenti_stavke A" +
                            " WHERE A.kljuc_ulaz = " + DatabaseUtils.sqlEscapeString(kljucUlaz) + " AND (A.ulaz_izlaz=0 OR    (A.ulaz_izlaz IN (1,2) AND IFNULL(A.preneseno,0) = 0)) ");

            if (ulazi != null && ulazi.getCount() > 0) {
                ulazi.moveToFirst();
                stanje = ulazi.getDouble(ulazi.getColumnIndexOrThrow("kolicina"));

                ulazi.close();
            }
            txtRaspolozivo.setText(String.valueOf(funkcije.zaokruzi(stanje, 3)));
        } else {
            txtRaspolozivo.setText("");
        }

        return stanje;


    }

    // Dozvole za korištenje kamere
    public static void verifyCameraPermissions(Activity activity) {
        // Check if we have camera permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_CAMERA,
                    REQUEST_CAMERA
            );
        }
    }

    /**
     * The single permission that verifyCameraPermissions requests when camera access is not yet
     * granted.
     */
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };

    @Override
    public void onReceiveResult(Message message) {
        // Receives messages from SyncMessageHandler and shows the text of message.obj as a short
        // toast.
        Toast.makeText(IzlazStolVezno.this, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Pre-save check, consulted only when no receipt key is set. It returns true.
     */
    private boolean ProvjeraPrijeZapisa() {
        boolean provjera = true;

        return provjera;
    }

}
