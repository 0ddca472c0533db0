/*
 * Shows one fixed-asset inventory document from the local database and lets the user add or edit
 * its rows, close it or mark it deleted. onCreate takes the document id from the intent, wires the
 * buttons and list, then loads the header, which sets osPoduzece and osIndikator. onResume
 * rebuilds the row list each time the screen returns. Tapping a row or the add button opens
 * OsInventuraStavkeUnos with those header values. Closing and deleting each update the document's
 * status, then start SyncIntentService with a Messenger whose replies come back to onReceiveResult
 * as toasts.
 */
package hr.talronor.warehouse.imovina;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.StavkaArrayAdapter;
import hr.talronor.warehouse.StavkaRow;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

public class OsInventuraUnos extends AppCompatActivity implements SyncMessageHandler.AppReceiver {

    /**
     * Document id from the "id_inventure" extra, put into every query as a quoted literal with
     * single quotes doubled; onResume finishes the screen while it is empty.
     */
    String id_inventure = "";
    Button btnZavrsena, btnDelete;
    TextView txtDokument, txtDatum;
    StavkaArrayAdapter adapter;
    ArrayList<StavkaRow> stavke;
    ListView lista;
    /**
     * tipDokument keeps 0 here and is only passed on; osPoduzece and osIndikator are replaced by
     * the header's poduzece and ostalo columns in UcitajInventuruOS.
     */
    int tipDokument=0, osIndikator=1, osPoduzece=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_os_inventura_unos);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        id_inventure = intent.getStringExtra("id_inventure");
        // matches("") is true only for an empty string, so both a missing and an empty extra end
        // the screen.
        if (id_inventure==null || id_inventure.matches("")) {
            Toast.makeText(this, "Nepostojeća popisna lista", Toast.LENGTH_SHORT).show();
            finish();
        }

        txtDokument = findViewById(R.id.idDoc);
        txtDatum = findViewById(R.id.idDocDatum);

        FloatingActionButton fab = findViewById(R.id.fab);

        fab.setImageResource(R.drawable.ic_add_white_24dp);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NovaStavkaInventure();
            }
        });


        btnZavrsena = findViewById(R.id.btnFinishDoc);
        btnZavrsena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZatvoriPrimku();
            }
        });

        btnDelete = findViewById(R.id.btnDeleteDoc);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PripremaBrisanjaIzdatnice();
            }
        });


        // From API 23 the buttons get icons, and the delete button drops its text and shows only
        // the icon.
        if (funkcije.getAndroidVersion() >= 23) {
            btnZavrsena.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_black_24dp, 0, 0, 0);
            btnDelete.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delete_white_24dp, 0);
            btnDelete.setText("");
        }

        lista = findViewById(R.id.listDocStavke);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View vrsta, int pozicija, long id) {
                if (id_inventure==null || id_inventure.matches("")) {
                    Toast.makeText(OsInventuraUnos.this, "Nepostojeća popisna lista", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // The row id comes from the colStavkaID view inside the tapped row's layout,
                    // not from the adapter position.
                    String id_stavka = ((TextView) vrsta.findViewById(R.id.colStavkaID)).getText().toString();

                    Intent unosStavki = new Intent(OsInventuraUnos.this, OsInventuraStavkeUnos.class);
                    unosStavki.putExtra("id_inventure", id_inventure);
                    unosStavki.putExtra("id_stavka", id_stavka);
                    unosStavki.putExtra("tipDokument", tipDokument);
                    unosStavki.putExtra("osIndikator", osIndikator);
                    unosStavki.putExtra("osPoduzece", osPoduzece);
                    // REORDER_TO_FRONT brings an existing entry screen forward instead of stacking
                    // a second one.
                    unosStavki.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The list refresh after returning comes from onResume reloading the rows.
                    startActivityForResult(unosStavki, 6);
                }
            }
        });
        // The header must load before any row is opened, so osPoduzece and osIndikator hold the
        // document's values when they are passed on.
        UcitajInventuruOS();
        // getSupportActionBar() can return null; the resulting exception is only logged.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         }
         catch (Exception ex) {
            Log.e("menu", ex.getMessage());
        }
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
        // Runs after onCreate and again on each return from the entry screen, so added or edited
        // rows show up.
        if (!id_inventure.equals("")) {
            UcitajStavkeInventure();
        } else {
            finish();
        }
    }

    private void UcitajInventuruOS() {
        txtDokument.setText("");

        DatabaseHelper db = new DatabaseHelper(this);
        Cursor c_header = null;

        try {
            // String.valueOf turns a null id into the text "null" instead of throwing.
            c_header = db.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A " + " WHERE A.id='" + String.valueOf(id_inventure).replace("'", "''") + "' ");

            if (c_header != null) {
                // Only the first matching row is read; if none matches, the column reads throw and
                // the catch shows the error toast.
                c_header.moveToFirst();

                osPoduzece = c_header.getInt(c_header.getColumnIndexOrThrow("poduzece"));
                // A poduzece of 0 is read as 1, so for example a header with poduzece 0 passes 1
                // on to the entry screen.
                if (osPoduzece == 0) osPoduzece=1;
                osIndikator = c_header.getInt(c_header.getColumnIndexOrThrow("ostalo"));

                int vrBroj = c_header.getInt(c_header.getColumnIndexOrThrow("broj"));
                String dtDatum = c_header.getString(c_header.getColumnIndexOrThrow("datum_dokumenta"));
                String strNapomena = c_header.getString(c_header.getColumnIndexOrThrow("napomena"));

                txtDokument.setText(String.valueOf(vrBroj));
                String strZaDatum = "Datum: " + dtDatum;
                // The note is added on a new line only when it is non-null and non-empty, giving
                // "Datum: <datum>\n<napomena>".
                if (strNapomena != null && !strNapomena.equals("")) strZaDatum += "\n" + strNapomena;
                txtDatum.setText(strZaDatum);

                // The finally block checks isClosed, so this early close does not cause a second
                // close.
                c_header.close();
            }

        } catch (Exception e) {
            Toast.makeText(OsInventuraUnos.this, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (c_header != null && !c_header.isClosed()) c_header.close();
            db.close();
        }
    }

    private void UcitajStavkeInventure() {
        // A new list on every call makes a reload replace the rows instead of appending to them.
        stavke = new ArrayList<StavkaRow>();

        DatabaseHelper db = new DatabaseHelper(this);

        try {
                // Keeps only this document's rows with ulaz_izlaz = 1, oldest datum first. The
                // LEFT JOIN keeps rows without a container, and IFNULL turns their container
                // fields into empty strings. The INNER JOIN drops rows whose artikl has no match
                // in osnovna_sredstva.
                String strQ = "SELECT A.kljuc_ulaz, (A.id) AS id, (A.artikl) AS artikl, (A.obiljezje) AS obiljezje, (A.datum) AS datum, " +
                        "(A.kolicina) AS kolicina, IFNULL(S.interni_broj,'') AS interni_broj, " +
                        "IFNULL(S.opis,'') AS opis_spremnik, " +
                        "(R.broj) AS artikl_sifra, (R.naziv) AS artikl_naziv, " +
                        "(A.spremnik) AS spremnik, " +
                        "(R.jedmj) AS jmj, (R.barkod) AS barcode, A.datum_proizvodnje AS datum_proizvodnje, A.skladiste " +
                        "FROM wm_dokumenti_stavke A " +
                        "LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik " +
                        "INNER JOIN osnovna_sredstva R ON R.os_id=A.artikl " +
                        "WHERE dokument_id = '" + id_inventure.replace("'", "''") + "' AND ulaz_izlaz = 1 " +
                        "ORDER BY A.datum ASC ";

            Cursor stavkeInventure = db.VratiPodatkeRaw(strQ);
            while (stavkeInventure.moveToNext()) {
                // Each row is read in its own try, so a row that fails to read is skipped and the
                // rest are still listed.
                try {
                    String id = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("id"));
                    String kljuc = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("kljuc_ulaz"));
                    String artikl = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("artikl"));
                    String obiljezje = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("obiljezje"));

                    double kolicina = funkcije.zaokruzi(stavkeInventure.getDouble(stavkeInventure.getColumnIndexOrThrow("kolicina")), 3);
                    String dtDatum = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("datum"));
                    String dtDtmProizvodnje = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("datum_proizvodnje"));

                    // The container's interni_broj fills the spremnik slot of StavkaRow, and the
                    // raw spremnik key further down fills the serija slot.
                    String spremnik = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("interni_broj"));
                    String spremnik_naziv = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("opis_spremnik"));
                    String artikl_sifra = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("artikl_sifra"));
                    String artikl_naziv = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("artikl_naziv"));
                    String serija = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("spremnik"));
                    String jmj = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("jmj"));
                    String barcode = stavkeInventure.getString(stavkeInventure.getColumnIndexOrThrow("barcode"));
                    int skladiste = stavkeInventure.getInt(stavkeInventure.getColumnIndexOrThrow("skladiste"));

                    stavke.add(new StavkaRow(id, kljuc, serija, spremnik, artikl_sifra, artikl_naziv, obiljezje, dtDatum, funkcije.ReplaceStringNull(dtDtmProizvodnje), 1, kolicina, spremnik_naziv, jmj, barcode, 2, skladiste));

                } catch (Exception ex) {
                    String errorMsg =  ex.getMessage();
                }
            }
            stavkeInventure.close();

            // A new adapter is bound on every reload.
            adapter = new StavkaArrayAdapter(this, R.layout.stavka_row, stavke);
            lista.setAdapter(adapter);

        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }

    }

    private void NovaStavkaInventure() {
        Intent novaStavka = new Intent(this, OsInventuraStavkeUnos.class);
        novaStavka.putExtra("id_inventure", id_inventure);
        novaStavka.putExtra("tipDokument", tipDokument);
        novaStavka.putExtra("osPoduzece", osPoduzece);
        novaStavka.putExtra("osIndikator", osIndikator);
        novaStavka.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(novaStavka, 6);
    }

    private void ZatvoriPrimku() {
        // Closing needs at least one loaded row; stavke is filled by onResume before the button
        // can be tapped.
        if (id_inventure.equals("") || stavke.size() <= 0) {
            Toast.makeText(this, "Ne možete zatvarati dokument koja nema stavaka.", Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder prompt = new AlertDialog.Builder(this);
            prompt.setTitle("Zatvaranje dokumenta");
            prompt.setMessage("Dokument je gotov i želite ga zatvoriti te prebaciti na server? \n");

            // The positive button is the one labelled "Ne" and only dismisses; the negative "Da,
            // zatvori" button is the one that closes the document.
            prompt.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            prompt.setNegativeButton("Da, zatvori", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The database update and the service start run on this thread before the
                    // dialog is dismissed.
                    ZatvaranjePrimke();
                    dialog.dismiss();
                    finish();
                }
            });

            prompt.show();
        }
    }

    private void ZatvaranjePrimke() {
        DatabaseHelper db = new DatabaseHelper(this);

        try {
            // Sets status_dokumenta to 2 and resets preneseno_na_server to 0 for this document
            // only.
            String strUpit = "UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=0 WHERE id='" + id_inventure.replace("'", "''") + "' ";

            db.IzvrsiUpitNoRet(strUpit);

            // The toast and the sync start run only after the update succeeded.
            Toast.makeText(OsInventuraUnos.this, "Dokument je zatvoren!", Toast.LENGTH_SHORT).show();
            //Pokretanje SYNC servisa
            Intent i = new Intent(this, SyncIntentService.class);
            // The handler is built with this activity as its AppReceiver, so the service's replies
            // reach onReceiveResult through the Messenger.
            SyncMessageHandler mHandler = new SyncMessageHandler(this);
            Messenger messenger = new Messenger(mHandler);
            i.putExtra("handler", messenger);
            // The action string picks the service's job: IZDATNICESYNC for closing,
            // IZDATNICEDELETE for deleting.
            i.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
            startService(i);

        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
            // The screen finishes in finally, whether the update succeeded or threw.
            finish();
        }
    }

    private void PripremaBrisanjaIzdatnice() {
        AlertDialog.Builder prompt = new AlertDialog.Builder(this);
        prompt.setTitle("Brisanje dokumenta");
        prompt.setMessage("Želite obrisati dokument? \n");

        prompt.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        // As in closing, the negative "Da, obriši" button does the work, and "Ne" only dismisses.
        prompt.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                ObrisiIzdatnicu();
                dialog.dismiss();
                finish();
            }
        });

        prompt.show();
    }

    private void ObrisiIzdatnicu() {
        DatabaseHelper db = new DatabaseHelper(this);

        try {
            // Only status_dokumenta changes, to 7; unlike closing, preneseno_na_server is left as
            // it is.
            String strUpit = "UPDATE wm_dokumenti SET status_dokumenta=7 WHERE id='" + id_inventure.replace("'", "''") + "' ";

            db.IzvrsiUpitNoRet(strUpit);

            // As in closing, the toast and the sync start run only after the update succeeded.
            Toast.makeText(OsInventuraUnos.this, "Dokument je obrisan!", Toast.LENGTH_SHORT).show();
            //Pokretanje SYNC servisa
            Intent i = new Intent(this, SyncIntentService.class);
            SyncMessageHandler mHandler = new SyncMessageHandler(this);
            Messenger messenger = new Messenger(mHandler);
            i.putExtra("handler", messenger);
            i.setAction("hr.talronor.warehouse.action.IZDATNICEDELETE");
            startService(i);

        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
            finish();
        }
    }

    @Override
    public void onReceiveResult(Message msg) {
        // Shows msg.obj as text, so each message from the service must carry a non-null obj.
        Toast.makeText(OsInventuraUnos.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows only the up arrow.
        return true;
    }

}
