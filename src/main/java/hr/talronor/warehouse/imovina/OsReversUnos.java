/*
 * Edits one locally stored asset handover document (a row of imo_revers keyed by the docGuid
 * extra) and its item rows (imo_revers_stavke). On start it loads the header and then the items,
 * then lets the user pick the employee's company and the employee through a company dialog, the
 * employee code list, a QR scan or an NFC tag, writing each pick back to the header at once. Items
 * are created or edited in OsReversStavkaUnos, and returning from that screen reloads the item
 * list. Closing or deleting updates the header and starts SyncIntentService with the REVERSSEND
 * action; service replies arrive in onReceiveResult. The selected ids (odabranoPodRadnik,
 * odabranoRadnik, odabranoPoduzece) and docGuid are the shared state that every database write
 * keys on.
 */
package hr.talronor.warehouse.imovina;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.Sifarnik;
import hr.talronor.warehouse.SifraArrayAdapter;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.RadnikContent;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.klase.PoduzeceItem;
import hr.talronor.warehouse.klase.RadnikItem;
import hr.talronor.warehouse.klase.SifraRow;
import hr.talronor.warehouse.nfc.BaseNfcActivity;
import hr.talronor.warehouse.nfc.NfcTag;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

public class OsReversUnos extends BaseNfcActivity implements SyncMessageHandler.AppReceiver {
    TextView idReversBroj;
    TextView idReversBrojTxt; /* zaduženje / razduženje */
    TextView idReversDatum;
    TextView idReversPoduzece;
    TextView txtRadnikOpis;

    Button btnScanRadnik;
    Button btnPoduzeceRadnik;
    Button btnTraziRadnik;
    Button btnDelete;
    Button btnZaduzenjaRadnika;
    Button btnZavrsena;

    ListView lista;
    OsReversStavkaArrayAdapter adapter;
    ArrayList<OsReversStavkaRow> stavkeLokalno;

    String rez = "";
    boolean trazimstavke = false;
    boolean trazimDokumentStavke = false;

    /**
     * Company of the employee, which is separate from the document's own company. 0 means none
     * chosen, and it must be set before the employee can be picked, scanned or used for new items.
     */
    int odabranoPodRadnik = 0;
    /**
     * Document's company as loaded from the header's poduzece column; NFC asset tags must match
     * it.
     */
    int odabranoPoduzece = 0;
    /**
     * Selected employee id within odabranoPodRadnik; 0 or less means no employee, which blocks new
     * items and the holdings view.
     */
    int odabranoRadnik = 0;
    /**
     * 0 labels the document "ZADUŽENJE", any other value "ODOBRENJE"; it is also forwarded to the
     * item editor.
     */
    int docIndikator = 0;
    /**
     * Item type for a new item, coded 1=OS, 0=SI, 2=AL. The last choice is kept in shared
     * preferences and forwarded to OsReversStavkaUnos.
     */
    int osIndikator = 0;

    /**
     * Guid of the edited header; every query and update filters on it, and an empty value closes
     * the screen.
     */
    String docGuid = "";

    /**
     * When true, the click handlers for finishing, scanning, picking the company or employee, and
     * editing items return without acting.
     */
    Boolean readonly = false; /* Control Mode&State */

    /**
     * Created on the main thread during construction, so posted work runs on the UI thread after
     * the current callback returns.
     */
    private Handler handler = new Handler();

    /**
     * Holds the "employees of all companies" flag shared by the options menu and TrazenjeRadnik.
     */
    OsReversiViewModel osReversiViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_os_revers_unos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        osReversiViewModel = new ViewModelProvider(this).get(OsReversiViewModel.class);

        // Asks for camera access up front so the QR scanner can open later; the answer arrives
        // asynchronously and is not waited for.
        verifyCameraPermissions(this); /* Camera Permission */

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setOnClickListener(view -> {
               NovaStavkaReversa();
            }
        );

        Intent intent = getIntent();
        docGuid = intent.getStringExtra("docGuid");
        // finish() only schedules closing, so the rest of onCreate still runs; onResume repeats
        // the same check.
        if (TextUtils.isEmpty(docGuid)) {
            Toast.makeText(this, "Nepostojeći dokument reversa.", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Defaults to 0 when absent. UcitajRevers then replaces it with the header's ind column
        // when the row is found.
        docIndikator = intent.getIntExtra("docIndikator", 0);

        idReversBrojTxt = findViewById(R.id.idReversBrojTxt); /* zaduženje / razduženje */
        idReversBroj = findViewById(R.id.idReversBroj);
        idReversDatum = findViewById(R.id.idReversDatum);
        idReversPoduzece = findViewById(R.id.idReversPoduzece);
        txtRadnikOpis = findViewById(R.id.txtRadnikOpis);
        txtRadnikOpis.setText("");

        btnZavrsena = findViewById(R.id.btnFinishRevers);
        btnZavrsena.setOnClickListener(v -> {
            if (readonly) return;
            ZatvoriRevers();
        });
        btnDelete = findViewById(R.id.btnDeleteRevers);
        btnDelete.setOnClickListener(v -> PripremaBrisanjaReversa());
        btnScanRadnik = findViewById(R.id.btnScanRadnik);
        // The scanner is started with IntentIntegrator.REQUEST_CODE, so onActivityResult can hand
        // its result to parseActivityResult.
        btnScanRadnik.setOnClickListener(v -> {
            if (readonly) return;
            /* from QRCODE scan */
            try {
                Intent qrIntent = new Intent(OsReversUnos.this,
                        CustomScannerActivity.class);
                startActivityForResult(qrIntent, IntentIntegrator.REQUEST_CODE);
            } catch (Exception e) {
                Toast.makeText(OsReversUnos.this, e.toString(), Toast.LENGTH_LONG).show();
            }
        });
        btnPoduzeceRadnik = findViewById(R.id.btnPoduzeceRadnik);
        // Lets the date label take focus, which onActivityResult and PokreniNovuStavkuReversa use
        // to pull focus away from input fields.
        idReversDatum.setFocusableInTouchMode(true);
        btnPoduzeceRadnik.setOnClickListener(v -> {
            if (readonly) return;
            TrazenjePoduzeceRadnik();
        });

        btnZaduzenjaRadnika = findViewById(R.id.btnZaduzenjaRadnika);
        // Not blocked by readonly. It opens OsRevHolder filtered to items issued
        // (FilterAnotation.OSIZDANO) to the selected employee.
        btnZaduzenjaRadnika.setOnClickListener(v -> {
                if (odabranoRadnik <= 0) {
                    Toast.makeText(this, "Prvo odaberite radnika", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent1 = new Intent(OsReversUnos.this, OsRevHolder.class);
                intent1.putExtra("filterIZVOR", FilterAnotation.OSIZDANO);
                intent1.putExtra("radnik", odabranoRadnik);
                intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent1);
            }
        );
        btnTraziRadnik = findViewById(R.id.btnTraziRadnik);
        btnTraziRadnik.setOnClickListener(v -> {
            if (readonly) return;
            TrazenjeRadnik();
        });
        lista = findViewById(R.id.listReversStavke);
        // Position i indexes stavkeLokalno, the same list given to the adapter, so the tapped row
        // and the edited item match.
        lista.setOnItemClickListener((adapterView, view, i, l) -> {
            if (readonly) return;

            OsReversStavkaRow rw = stavkeLokalno.get(i);
            Intent intent1 = new Intent(OsReversUnos.this, OsReversStavkaUnos.class);
            intent1.putExtra("docIndikator", docIndikator);
            intent1.putExtra("docStavkaGuid", rw.guid);
            intent1.putExtra("docGuid", docGuid);
            intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Request code 7 falls into the final else branch of onActivityResult, which reloads
            // the items after editing.
            startActivityForResult(intent1, 7); /* promjenjena stavka */
        });

        // Loads the header and, through its finally block, the item list.
        UcitajRevers();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        /* NFC moguća upotreba ... */
        if (nfcAdapter != null) {
            DohvatTagovaSaServera();
        }

    }

    /**
     * Inflates the menu and sets the check mark of the all-companies filter from the view model,
     * so it survives recreation.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_revers_unos, menu);
        MenuItem mnuFilter = menu.findItem(R.id.mnu_radnici_svih_poduzeca);
        mnuFilter.setChecked(osReversiViewModel.getFilterRadniciSvihPoduzeca());
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Up navigation acts as Back. The filter item is checkable but is not toggled automatically,
     * so its state is flipped by hand and then stored in the view model.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.mnu_radnici_svih_poduzeca) {
            boolean isChecked = item.isChecked();
            item.setChecked(!isChecked);
            osReversiViewModel.setFilterRadniciSvihPoduzeca(item.isChecked());
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Closes the screen if it resumes without a document guid.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(docGuid)) finish();
    }

    /**
     * Routes returning results by request code: the scanner, the employee code list (83), and
     * everything else, including item edits 6 and 7, which reloads the items.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Hides the soft keyboard and moves focus to the date label, so no input field stays
        // active after a returning screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        /* Reset focus da se polje za unos ne vidi */
        idReversDatum.requestFocus();

        // The scanner button starts CustomScannerActivity with IntentIntegrator.REQUEST_CODE, so
        // only scanner results enter this branch.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                final String contents = result.getContents();
                // Contents are null when the scan is cancelled. The lookup is posted so it runs
                // after this callback finishes.
                if (contents != null) handler.post(() -> OdrediRadnikaIzBarkoda(contents));
            }
        } else if (requestCode == 83) {
            // Only result code 2 carries a pick. The employee code arrives as a string in
            // "sifraRow", and a non-numeric value makes parseInt throw.
            if (resultCode == 2) {
                Bundle bundle = intent.getExtras();
                final String radnikPicked = bundle.getString("sifraRow");
                if (!TextUtils.isEmpty(radnikPicked)) {
                   odabranoRadnik = Integer.parseInt(radnikPicked);
                   // The header is saved only if the picked id resolves to a name within
                   // odabranoPodRadnik. Otherwise odabranoRadnik changes in memory while the label
                   // and stored row stay as they were.
                   String radnikOpis = VratiImeRadnika(odabranoPodRadnik, odabranoRadnik);
                   if (!TextUtils.isEmpty(radnikOpis)) {
                        txtRadnikOpis.setText(radnikOpis);
                        AzurirajRevers();
                   }
                }
            }
        } else {
            UcitajStavkeReversaLokalno();
        }
    }

    /**
     * Treats the scanned text as the employee key inside the selected company. On a match it shows
     * "Prezime Ime", stores the id and saves the header; an unknown code changes nothing.
     */
    private void OdrediRadnikaIzBarkoda(String scanContents) {
        if (odabranoPodRadnik <= 0) {
            Toast.makeText(this, "Prvo odaberite poduzeće za radnika.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(scanContents)) {
            return;
        }

        // RadnikContent gets a context only while its static collection is empty, so an already
        // filled cache is reused.
        if (RadnikContent.RADNICI.isEmpty()) {
            RadnikContent.setContext(this);
        }

        RadnikItem radnik = RadnikContent.getRadnikItemByKljuc(String.valueOf(odabranoPodRadnik), scanContents);
        if (radnik != null) {
            String opisRadnika = radnik.getPrezime() + " " + radnik.getIme();
            txtRadnikOpis.setText(opisRadnika);
            odabranoRadnik = radnik.getRadnik();
            AzurirajRevers();
        }
    }

    /**
     * Looks up the employee by company and employee id. It returns "Prezime Ime", or an empty
     * string when not found, which callers use to decide whether to update the label.
     */
    private String VratiImeRadnika(int odabranoPod, int odabranoRad) {
        if (RadnikContent.RADNICI.isEmpty()) {
            RadnikContent.setContext(this);
        }

        RadnikItem radnikItem = RadnikContent.getRadnikItemByKljuc(String.valueOf(odabranoPod), String.valueOf(odabranoRad));
        if (radnikItem != null) {
            return radnikItem.getPrezime() + " " + radnikItem.getIme();
        } else return "";
    }

    /**
     * Returns the company name from PoduzeceContent, or an empty string when the id is unknown
     * (for example 0).
     */
    private String VratiNazivPoduzeca(int odabranoPod) {
        if (PoduzeceContent.PODUZECA.isEmpty()) {
            PoduzeceContent.setContext(this);
        }

        PoduzeceItem item = PoduzeceContent.getPoduzeceItemByKljuc( String.valueOf(odabranoPod));
        if (item != null) {
            return item.getNaziv();
        } else return "";
    }

    /**
     * Reads the header with a LEFT JOIN to poduzece, so the header still loads when its company is
     * missing from that table. It then fills the labels and the selected ids, and always reloads
     * the items afterwards.
     */
    private void UcitajRevers() {
        idReversBroj.setText("");
        idReversDatum.setText("");

        DatabaseHelper ob = new DatabaseHelper(this);

        try {
            // sqlEscapeString wraps the guid in quotes and doubles any embedded quotes.
            String sqlupit = "SELECT A.*, P.naziv AS poduzeceNaziv FROM imo_revers A LEFT JOIN poduzece P ON P.pod_id=A.poduzece WHERE A.guid = " + DatabaseUtils.sqlEscapeString(docGuid) + "; ";
            Cursor cursor = ob.VratiPodatkeRaw(sqlupit);
            if (cursor != null) {
               if (cursor.getCount() > 0) {
                   cursor.moveToFirst();
                   String broj = cursor.getString(cursor.getColumnIndexOrThrow("br_dok"));
                   String godina = cursor.getString(cursor.getColumnIndexOrThrow("godina"));
                   String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum"));

                   // These ids replace whatever was selected before; MozeZatvoritiRevers depends
                   // on that to show the stored state.
                   odabranoPoduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                   String poduzece = cursor.getString(cursor.getColumnIndexOrThrow("poduzeceNaziv"));

                   odabranoPodRadnik = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece_radnik"));
                   odabranoRadnik = cursor.getInt(cursor.getColumnIndexOrThrow("radnik"));

                   docIndikator = cursor.getInt(cursor.getColumnIndexOrThrow("ind"));

                   idReversPoduzece.setText(poduzece);
                   String sifruPodRad = VratiNazivPoduzeca(odabranoPodRadnik);
                   if (!TextUtils.isEmpty(sifruPodRad)) {
                       btnPoduzeceRadnik.setText(sifruPodRad);
                   }
                   String radnik = VratiImeRadnika(odabranoPodRadnik, odabranoRadnik);
                   if (!TextUtils.isEmpty(radnik)) {
                       txtRadnikOpis.setText(radnik);
                   }

                   // For godina 7 and broj 15 the label reads "7 / 15".
                   idReversBroj.setText(godina + " / " + broj);
                   idReversDatum.setText(datum);
                   // Replaces the plain name set above with name plus id, for example "Name (12)".
                   idReversPoduzece.setText(poduzece + " (" + odabranoPoduzece + ")");

               }
               cursor.close();
            }
            // Also runs when no row was found, and docIndikator then keeps the intent value.
            if (docIndikator == 0)
                idReversBrojTxt.setText("ZADUŽENJE broj");
            else
                idReversBrojTxt.setText("ODOBRENJE broj");
        } catch (Exception e) {
            Toast.makeText(this, "ERROR: " + e, Toast.LENGTH_LONG).show();
        }
        finally {
            // Items are reloaded even when the header query failed.
            ob.close();
            UcitajStavkeReversaLokalno();
        }
    }

    /**
     * Rebuilds stavkeLokalno from the items of this document ordered by rbr, skipping rows whose
     * preneseno_st is -1. A fresh adapter is attached in finally, so after an error the list shows
     * the rows read so far.
     */
    private void UcitajStavkeReversaLokalno() {
        stavkeLokalno = new ArrayList<>();
        DatabaseHelper ob = new DatabaseHelper(this);
        try {
            // The nazivOS column from the join is read below, but the displayed name comes from
            // funkcije.vratiOsRow.
            String sqlupit = "SELECT A.*, S.naziv AS nazivOS FROM imo_revers_stavke A "
                    + " LEFT JOIN osnovna_sredstva S ON S.os_id=A.broj WHERE A.guid_doc=" + DatabaseUtils.sqlEscapeString(docGuid)
                    + " AND A.preneseno_st<>-1 " + " ORDER BY rbr;";
            Cursor cursor = ob.VratiPodatkeRaw(sqlupit);

            while (cursor.moveToNext()) {
                String guid = cursor.getString(cursor.getColumnIndexOrThrow("guid"));
                int rbr = cursor.getInt(cursor.getColumnIndexOrThrow("rbr"));
                int broj = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                String nazivOS = cursor.getString(cursor.getColumnIndexOrThrow("nazivOS"));
                double kolicina = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina"));
                String obracun = cursor.getString(cursor.getColumnIndexOrThrow("opis"));
                String mjestotroska = cursor.getString(cursor.getColumnIndexOrThrow("mjestotroska"));
                String pozicijatroska = cursor.getString(cursor.getColumnIndexOrThrow("pozicijatroska"));
                int st = cursor.getInt(cursor.getColumnIndexOrThrow("preneseno_st"));

                /* pronađi u listi kolko je poznato */
                OsRow osRow = funkcije.vratiOsRow(this, broj);

                // When the asset number is not found, the row is still listed, with asset id 0,
                // number 0 and an empty name.
                if (osRow != null)
                    stavkeLokalno.add(new OsReversStavkaRow(guid, docGuid, rbr, osRow.os, osRow.broj, obracun, osRow.naziv, mjestotroska, "", pozicijatroska, "", st, kolicina, 0));
                else stavkeLokalno.add(new OsReversStavkaRow(guid, docGuid, rbr, 0, 0, obracun, "", mjestotroska, "", pozicijatroska, "", st, kolicina, 0));
            }
            cursor.close();

        } catch (Exception ee) {
            Toast.makeText(this, ee.toString(), Toast.LENGTH_LONG).show();
        } finally {
            ob.close();
            adapter = new OsReversStavkaArrayAdapter(this, R.layout.os_revers_stavka_row, stavkeLokalno);
            lista.setAdapter(adapter);
        }
    }

    /**
     * Asks which kind of item to add before opening the item editor. The default is OS (1),
     * replaced by the last choice saved in preferences.
     */
    private void NovaStavkaReversa() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.revers_odabir_os);
        dialog.setTitle("Novi unos");
        dialog.setCanceledOnTouchOutside(false);

        RadioButton rbOs = dialog.findViewById(R.id.rbOS);
        RadioButton rbSi = dialog.findViewById(R.id.rbSI);
        RadioButton rbAl = dialog.findViewById(R.id.rbAL);

        osIndikator = 1; /* def OS */
        SharedPreferences pr = getSharedPreferences("NPlusWarehouse", MODE_PRIVATE);
        try {
            // The value is stored as a string. If parsing fails, osIndikator keeps the default 1
            // and only an error toast is shown.
            String ind = pr.getString("OsReversUnos.osIndikator", ""); /* 1=OS 0=SI 2=AL */
            if (!TextUtils.isEmpty(ind)) {
                osIndikator = Integer.parseInt(ind);
                // Any stored value other than 1 or 0 checks the AL button.
                if (osIndikator == 1) rbOs.setChecked(true);
                else if (osIndikator == 0) rbSi.setChecked(true);
                else rbAl.setChecked(true);
            }
        } catch (Exception ee) {
            Toast.makeText(this, "Greška kod čitanja Registry OS Indikator: " + ee.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("ERR osIndikator", ee.getMessage());
        }

        RadioGroup radioGrupa = dialog.findViewById(R.id.rbGrupa);
        radioGrupa.setOnCheckedChangeListener((group, checkedId) -> {
            // Anything that is neither OS nor SI counts as AL (2). commit() writes the choice
            // synchronously, so the next dialog restores it.
            osIndikator = 2;
            if (rbOs.isChecked()) osIndikator = 1;
            else if (rbSi.isChecked()) osIndikator = 0;

            SharedPreferences.Editor editor = getSharedPreferences("NPlusWarehouse", MODE_PRIVATE).edit();
            editor.putString("OsReversUnos.osIndikator", String.valueOf(osIndikator));
            editor.commit();
        });

        Button btnOk = dialog.findViewById(R.id.btnOkFilter);
        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
            PokreniNovuStavkuReversa();
        });
        Button btnIzlaz = dialog.findViewById(R.id.btnIzlazFilter);
        btnIzlaz.setOnClickListener(view -> dialog.dismiss());

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Back dismisses the dialog. Returning false leaves the key to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK)
                dialog.dismiss();
            return false;
        });

        dialog.getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

    /**
     * Opens the editor for a new item with an empty docStavkaGuid. It requires a guid, an editable
     * document, and both company and employee chosen.
     */
    private void PokreniNovuStavkuReversa() {
        if (TextUtils.isEmpty(docGuid)) return;

        if (readonly) return;

        if (odabranoPodRadnik == 0 || odabranoRadnik == 0) {
            Toast.makeText(this, "Prije dodavanja stavki odaberite poduzeće i radnika.", Toast.LENGTH_SHORT).show();
            return;
        }

        idReversDatum.requestFocus();

        Intent intent = new Intent(OsReversUnos.this, OsReversStavkaUnos.class);
        intent.putExtra("docIndikator", docIndikator);
        intent.putExtra("docStavkaGuid", "");
        intent.putExtra("osIndikator", osIndikator);
        intent.putExtra("docGuid", docGuid);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 6 reaches the final else branch of onActivityResult, which reloads the item
        // list.
        startActivityForResult(intent, 6); /* nova stavka */
    }

    /**
     * Asks for confirmation before closing. The "Ne" label sits on the positive button and only
     * dismisses; "Da, zatvori" on the negative button closes the document and the screen.
     */
    private void ZatvoriRevers() {

        if (MozeZatvoritiRevers()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Zatvaranje dokumenta");
            builder.setMessage("Dokument je gotov i želite ga zatvoriti? \n");
            builder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("Da, zatvori", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ZatvaranjeReversa();
                    dialog.dismiss();
                    finish();
                }
            });
            builder.show();
        }
        else
            Toast.makeText(this, "Ne možete zatvarati stol koji nije Vaš.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the header and items from the database before the close dialog; its boolean decides
     * whether the dialog appears.
     */
    private boolean MozeZatvoritiRevers() {
        UcitajRevers();

        return true;
    }

    /**
     * Marks the header finished (zavrseno=1, preneseno=0) under the current user, then starts the
     * REVERSSEND sync. A failed update returns before the service is started.
     */
    private void ZatvaranjeReversa() {
        if (TextUtils.isEmpty(docGuid)) {
            Toast.makeText(this, "Nepostojeći dokument", Toast.LENGTH_SHORT).show();
            return;
        }

        DatabaseHelper ob = new DatabaseHelper(this);
        String upit = "";
        try {
            upit = "UPDATE imo_revers SET preneseno=0, zavrseno=1, korisnik=" + DatabaseUtils.sqlEscapeString(String.valueOf(funkcije.pubKorisnik))
                    + " WHERE guid=" + DatabaseUtils.sqlEscapeString(docGuid) + " ";
            ob.IzvrsiUpitNoRet(upit);
            Toast.makeText(this, "Dokument je zatvoren i poslan na server!", Toast.LENGTH_SHORT).show();
        }  catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            return;
        } finally {
            ob.close();
        }

        /* localno varijanta servisa */
        Intent session_Intent = new Intent(this, SyncIntentService.class);
        // The Messenger lets SyncIntentService reply through SyncMessageHandler, which passes
        // messages to onReceiveResult.
        SyncMessageHandler msgHandler = new SyncMessageHandler(this);
        session_Intent.putExtra("handler", new Messenger(msgHandler));
        session_Intent.setAction("hr.talronor.warehouse.action.REVERSSEND");
        startService(session_Intent);

        finish();
        return;
    }

    /**
     * Asks for confirmation before deletion; as in ZatvoriRevers, only the "Da, obriši" button
     * acts.
     */
    private void PripremaBrisanjaReversa() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Brisanje reversa");
        builder.setMessage("Želite obrisati dokument? \n");
        builder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ObrisiRevers();
                dialog.dismiss();
                finish();
            }
        });

        builder.show();
    }

    /**
     * Deletes by setting preneseno to -1 on the header rather than removing the row, records the
     * user, and sends the same REVERSSEND sync as closing.
     */
    private void ObrisiRevers() {

        DatabaseHelper ob = new DatabaseHelper(this);
        String upit = "";
        try {
            upit = "UPDATE imo_revers SET preneseno=-1, korisnik=" + DatabaseUtils.sqlEscapeString(String.valueOf(funkcije.pubKorisnik))
                    + " WHERE guid=" + DatabaseUtils.sqlEscapeString(docGuid) + " ";
            ob.IzvrsiUpitNoRet(upit);
            Toast.makeText(this, "Dokument je obrisan!", Toast.LENGTH_SHORT).show();

        }  catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            return;
        } finally {
            ob.close();
        }

        /* localno varijanta servisa */
        Intent session_Intent = new Intent(this, SyncIntentService.class);
        SyncMessageHandler msgHandler = new SyncMessageHandler(this);
        session_Intent.putExtra("handler", new Messenger(msgHandler));
        session_Intent.setAction("hr.talronor.warehouse.action.REVERSSEND");
        startService(session_Intent);

        finish();
        return;
    }

    /**
     * Shows the service reply text; message.obj must be non-null or toString throws.
     */
    @Override
    public void onReceiveResult(Message message) {
        String resultValue = message.obj.toString();
        Toast.makeText(this, resultValue, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a list adapter from the cached PoduzeceContent.PODUZECA values, with the company code
     * in both code columns. It returns an adapter over an empty list when the cache is empty or
     * loading fails.
     */
    private SifraArrayAdapter popuniSvaPoduzeca() {
        ArrayList<SifraRow> items = new ArrayList<>();
        SifraArrayAdapter adapter = new SifraArrayAdapter(this, R.layout.sifra_red, items);

        DatabaseHelper ob = new DatabaseHelper(this);
        try {
            if (PoduzeceContent.PODUZECA.isEmpty()) {
                PoduzeceContent.setContext(this);
            }

            for(PoduzeceItem item: PoduzeceContent.PODUZECA.values())
                items.add(new SifraRow(String.valueOf(item.getSifra()), "", String.valueOf(item.getSifra()), item.getNaziv(),"","" ));

            adapter = new SifraArrayAdapter(this, R.layout.sifra_red, items);
        } catch (Exception ee) {
            Toast.makeText(this, ee.toString(), Toast.LENGTH_LONG).show();
        } finally {
            ob.close();
        }
        return adapter;
    }

    /**
     * Shows a company picker for the employee's company. Without companies it shows a toast and
     * returns before the dialog is shown.
     */
    private void TrazenjePoduzeceRadnik() {
        Dialog dijalog = new Dialog(this);
        dijalog.setContentView(R.layout.filter_poduzece);
        dijalog.setTitle("Poduzeća");
        dijalog.setCanceledOnTouchOutside(false);

        ListView listaPoduzeca = dijalog.findViewById(R.id.lista);
        SifraArrayAdapter coa = popuniSvaPoduzeca();
        if ( coa != null && coa.getCount() != 0) {
            listaPoduzeca.setAdapter(coa);
        } else {
            Toast.makeText(this, "Nema raspoloživih poduzeća. Na postavke -> šifarnici preuzmite poduzeća sa servera.", Toast.LENGTH_SHORT).show();
            return;
        }

        listaPoduzeca.setOnItemClickListener((adapterView, view, i, l) -> {
            // The code is read from the row's txtSifra view, which popuniSvaPoduzeca fills with
            // the company code.
            String sifraKt = ((TextView) view.findViewById(R.id.txtSifra)).getText().toString();
            dijalog.dismiss();
            if (!TextUtils.isEmpty(sifraKt)) {
                odabranoPodRadnik = Integer.parseInt(sifraKt);
                btnPoduzeceRadnik.setText(VratiNazivPoduzeca(odabranoPodRadnik));
                // The previous employee belongs to the old company, so it is cleared.
                // AzurirajRevers then stores company 12 with employee 0, for example, because only
                // one id needs to be positive.
                odabranoRadnik = 0;
                txtRadnikOpis.setText("");
                AzurirajRevers();
            }
        });

        dijalog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK)
                dijalog.dismiss();
            return false;
        });
        dijalog.getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dijalog.show();
    }

    /**
     * Opens the employee code list (tipSifarnik 1). It filters by the selected company, or passes
     * -1 when the all-companies flag is on. The pick returns with request code 83.
     */
    private void TrazenjeRadnik() {
        if (odabranoPodRadnik == 0) {
            Toast.makeText(this, "Prvo odaberite poduzeće za radnika.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent pos_Intent = new Intent(this, Sifarnik.class);
        pos_Intent.putExtra("tipSifarnik", 1);
        pos_Intent.putExtra("filterPoduzece", (osReversiViewModel.getFilterRadniciSvihPoduzeca()) ? -1 : odabranoPodRadnik);
        pos_Intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(pos_Intent, 83); /* 83=sifarnik radnika */
    }

    /**
     * Saves the user, the employee's company and the employee to the header. It skips the write
     * only when the guid is empty or both ids are 0 or less.
     */
    private void AzurirajRevers() {
        if (TextUtils.isEmpty(docGuid) || (odabranoRadnik <= 0 && odabranoPodRadnik <= 0))
            return;

        DatabaseHelper ob = new DatabaseHelper(this);
        String upit = "";
        try {
            upit = "UPDATE imo_revers SET korisnik=" + DatabaseUtils.sqlEscapeString(String.valueOf(funkcije.pubKorisnik)) + ",poduzece_radnik=" + odabranoPodRadnik
                    + ",radnik=" + odabranoRadnik + " WHERE guid=" + DatabaseUtils.sqlEscapeString(docGuid) + " ";
            ob.IzvrsiUpitNoRet(upit);
        } catch (Exception e) {
            Toast.makeText(this, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        finally {
            ob.close();
        }
    }

    /**
     * Request code passed with the camera permission request.
     */
    private static final int REQUEST_CAMERA = 1;

    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };

    /**
     * Requests the camera permission only when it is not already granted.
     */
    public static void verifyCameraPermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA, REQUEST_CAMERA);
        }
    }

    /**
     * Starts SyncIntentService with the NFCTAGGET action, and replies come back to
     * onReceiveResult.
     */
    private void DohvatTagovaSaServera() {
        Intent session_Intent = new Intent(this, SyncIntentService.class);
        SyncMessageHandler msgHandler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(msgHandler);
        session_Intent.putExtra("handler", messenger);
        session_Intent.setAction("hr.talronor.warehouse.action.NFCTAGGET");
        OsReversUnos.this.startService(session_Intent);
    }

    /**
     * Called by BaseNfcActivity for each read tag: type 1 is an employee, type 2 is an asset, and
     * any other type only warns. An empty tag value is rejected first.
     */
    @Override   /* BaseNFCActivity */
    protected void upravljajOcitanimNfcTagom(NfcTag tag) {
        if (!TextUtils.isEmpty(tag.getTag())) {
            switch (tag.getTip()) {
                case 1: /* radnik */
                    ocitanTagRadnika(tag);
                    break;
                case 2: /* imovina */
                    ocitanTagInventara(tag);
                    break;
                default:
                    funkcije.showToast("UPOZORENJE: Ovaj TIP oznake nije za RADNIKA ni IMOVINU (" + tag.getOpis() + ")", this);
            }
        } else {
            Toast.makeText(this, "PRAZNA OZNAKA (TAG)", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Signs the document with an employee tag. The tag's company must equal odabranoPodRadnik. A
     * different employee, including the case where none is selected (tag 5 vs current 0), needs
     * confirmation; a match signs at once.
     */
    private void ocitanTagRadnika(NfcTag tag) {
        // The tag's sifra must be numeric, otherwise parseInt throws before any checks.
        int odabranoRad = Integer.parseInt(tag.getSifra());

        if (tag.getPoduzece() != odabranoPodRadnik) {
            Toast.makeText(this, "UPOZORENJE: Radnik s pročitane oznake ne pripada poduzeću " + odabranoPodRadnik + "  (" + tag.getOpis() + ")", Toast.LENGTH_SHORT).show();
            return;
        }

        if (Integer.parseInt(tag.getSifra()) != odabranoRadnik) {
            funkcije.makeAndShowAlertDialog(this, "Potpis dokumenta", "Trenutni radnik ne odgovora radniku sa očitane oznake (" + tag.getOpis() + ") \nŽelite promjeniti radnika i potpisati revers", "Ne", "Da, potpiši",
                 (dialog, which) -> dialog.dismiss(),
                 (dialog, which) -> {
                    PotpisDokumenta(odabranoRad, tag.getTag());
                    dialog.dismiss();
            });
        } else {
            PotpisDokumenta(odabranoRad, tag.getTag());
        }
    }

    /**
     * Finds the asset by tag company, sifra as broj and dodatno as os. It then requires the tag
     * company to equal the document's company (odabranoPoduzece), not the employee's, and opens a
     * new item pre-filled with the tag's code and company.
     */
    private void ocitanTagInventara(NfcTag tag) {
        // try-with-resources closes the helper on every path, including the early return.
        try (DatabaseHelper ob = new DatabaseHelper(this)) {
            String sqlupit = "SELECT * FROM osnovna_sredstva A "
                    + " WHERE A.poduzece=" + tag.getPoduzece() + " AND A.broj=" + DatabaseUtils.sqlEscapeString(String.valueOf(tag.getSifra()))
                    + " AND A.os=" + DatabaseUtils.sqlEscapeString(String.valueOf(tag.getDodatno())) + " ";
            Cursor cursor = ob.VratiPodatkeRaw(sqlupit);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) cursor.close();
                funkcije.showToast("Nije pronađeno osnovno sredstvo u bazi", this);
                return;
            } else {
                cursor.moveToFirst();
                int tipa = 0;
                try {
                    // dodatno doubles as the item type; a non-numeric value leaves type 0.
                    tipa = Integer.parseInt(tag.getDodatno());
                } catch (Exception ee) {
                    /* def tip = 0 (OS) */
                }
                cursor.close();
                if (tag.getPoduzece() != odabranoPoduzece) {
                    funkcije.showToast("Imovina s pročitane oznake ne pripada poduzeću " + odabranoPoduzece + "  (" + tag.getOpis() + ")", this);
                    return;
                } else {
                    Intent intent = new Intent(this, OsReversStavkaUnos.class);
                    intent.putExtra("docIndikator", docIndikator);
                    intent.putExtra("docStavkaGuid", "");
                    intent.putExtra("osIndikator", tipa);
                    intent.putExtra("docGuid", docGuid);
                    intent.putExtra("osSifra", tag.getSifra());
                    intent.putExtra("osPoduzece", tag.getPoduzece());
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 6); /* nova stavka */
                }
            }
        } catch (Exception e) { funkcije.showToast(e.toString(), this); }
    }

    /**
     * Switches to the tag's employee in memory. The label and the signature are saved only when
     * that employee resolves within odabranoPodRadnik.
     */
    private void PotpisDokumenta(int odabranoRad, String NFCtag) {
        odabranoRadnik = odabranoRad;
        String opis = VratiImeRadnika(odabranoPodRadnik, odabranoRadnik);
        if (!TextUtils.isEmpty(opis)) {
            txtRadnikOpis.setText(opis);
            if (AzurirajPotpisReversa(NFCtag))
                Toast.makeText(this, "DOKUMENT REVERSA JE POTPISAN.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same header update as AzurirajRevers, with the tag value stored as potpis. It returns true
     * only when the update ran without error, and false for an empty tag, a missing guid, no ids,
     * or an exception.
     */
    private boolean AzurirajPotpisReversa(String NFCtag) {
        if (TextUtils.isEmpty(NFCtag)) {
            Toast.makeText(this, "PRAZNA OZNAKA (TAG) POTPISA.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(docGuid) || (odabranoRadnik <= 0 && odabranoPodRadnik <= 0))
            return false;

        try (DatabaseHelper ob = new DatabaseHelper(this)){
            String upit = "UPDATE imo_revers SET korisnik=" + DatabaseUtils.sqlEscapeString(String.valueOf(funkcije.pubKorisnik)) + ",poduzece_radnik=" + odabranoPodRadnik
                    + ",radnik=" + odabranoRadnik + ", potpis=" + DatabaseUtils.sqlEscapeString(NFCtag) + " WHERE guid=" + DatabaseUtils.sqlEscapeString(docGuid) + " ";
            ob.IzvrsiUpitNoRet(upit);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, "ERROR: " + e, Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
