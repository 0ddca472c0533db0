/*
 * Handles one line of an asset charge-out (Zaduženje) or return (Razduženje) document in the local
 * imo_revers tables. The screen can create, edit or soft-delete that line, then starts a sync. An
 * asset code can come from the keyboard, the camera scanner, the OsLista picker, an intent extra
 * or an NFC tag, and every path ends in provjeriSifru. provjeriSifru resolves the code against
 * OsContent.IMOVINA and fills the shared kljucOS, nazivOS and osIndikator fields. Saving runs
 * ProvjeraPrijeZapisa, then ZapisStavke, which compares the typed quantity with
 * raspolozivaKolicina, then zavrsiZapisStavke, which inserts or updates the row, re-marks the
 * header and starts SyncIntentService. Opening an existing line loads it through
 * VratiPodatkeStavke and locks most inputs; background loads report back through handlerAkcija
 * using the shared rez string.
 */
package hr.talronor.warehouse.imovina;

import static hr.talronor.warehouse.utils.funkcije.ReplaceStringNull;
import static hr.talronor.warehouse.utils.funkcije.TipImovine;
import static hr.talronor.warehouse.utils.funkcije.pubKorisnik;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.OsContent;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.databinding.ActivityOsReversStavkaUnosBinding;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.nfc.BaseNfcActivity;
import hr.talronor.warehouse.nfc.NfcTag;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

/**
 * Implements SyncMessageHandler.AppReceiver so messages sent back by the sync service reach
 * onReceiveResult, while the NFC base class hands read tags to upravljajOcitanimNfcTagom.
 */
public class OsReversStavkaUnos extends BaseNfcActivity implements SyncMessageHandler.AppReceiver{

    /**
     * Request code passed with the camera permission request in verifyCameraPermissions.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request code used to start CustomScannerActivity; the same code selects the scanner branch
     * in onActivityResult and is handed to IntentIntegrator.parseActivityResult there.
     */
    private static final int CODE_BARCODE = 49374;
    private static String[] PERMISSIONS_CAMERA = {android.Manifest.permission.CAMERA};
    private ActivityOsReversStavkaUnosBinding binding;
    private ImovinaViewModel imovinaViewModel;
    /**
     * trazimPodatke is set true when the background document load starts and set false in every
     * branch of handlerAkcija; dobrasifra holds the result of the latest provjeriSifru call made
     * from the input paths.
     */
    boolean trazimPodatke, dobrasifra;
    String nazivOS;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 0 titles the screen Zaduženje and forces stored quantities negative; any other value titles
     * it Razduženje and keeps positive quantities, and the value 1 also runs provjeraZaduzenjaOS
     * when a code is resolved.
     */
    int docIndikator = 0;
    /**
     * Bound to the main looper so the worker thread in VratiDokumenteInventarskogBroja can update
     * the UI through it.
     */
    private Handler handlerAkcija;

    private AlertDialog progressDialog;
    /**
     * Created while the activity object is constructed on the main thread, so posted scanner
     * results run on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * OsRow.id of the resolved asset, reset to 0 at the start of every provjeriSifru call;
     * ZapisStavke refuses to write while it is not positive.
     */
    int kljucOS = 0;
    /**
     * raspolozivaKolicina is the amount the typed quantity is compared with, filled by
     * ProvjeriRaspolozivuKolicinu for Zaduženje and by provjeraZaduzenjaOS for Razduženje;
     * originalKolicina is the stored quantity of the line being edited and stays 0 for a new line.
     */
    double raspolozivaKolicina = 0.0, originalKolicina = 0.0;
    /**
     * Asset type shown through TipImovine; a barcode match in provjeriSifru can change it, lookups
     * by number must match it, and NFC tags must carry it in their dodatno value.
     */
    int osIndikator = 1;
    /**
     * Company of the document; number lookups and NFC tags must match it, and 0 makes onCreate
     * load the company from the header through VratiPodatkeStavke.
     */
    int osPoduzece = 0;
    /**
     * Ids of the chosen cost place and cost position; the empty string matches the "-" placeholder
     * item, so nothing chosen stores empty values.
     */
    String selectedMT = "", selectedPT = "";

    /**
     * Set to 1 only when the scan button starts the scanner; a posted scan result is applied only
     * while it is 1.
     */
    int scanbutton = 0;

    int netisKljuc = 0, netisStavka = 0;
    /**
     * docGuid identifies the header and is required; docStavkaGuid is empty for a new line and is
     * assigned on the first insert, so later saves from this screen update that same row.
     */
    String docGuid = "", docStavkaGuid = "";

    /**
     * Written by the worker thread and read by handlerAkcija after the message; recognised codes
     * are "#", "#OK", "#REV" and "#ERRU-" prefixes.
     */
    String rez = "";

    private ArrayList<SpinnerItem> pozicijeTroska = new ArrayList<>();
    private ArrayList<SpinnerItem> mjestaTroska = new ArrayList<>();
    /**
     * Marks a code already validated, so the focus move into the quantity field does not validate
     * it a second time; the quantity focus listener clears it on every focus change.
     */
    private boolean sifraProvjerena = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOsReversStavkaUnosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        imovinaViewModel = new ViewModelProvider(this).get(ImovinaViewModel.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        verifyCameraPermissions(this);

        handlerAkcija = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // progressDialog is built and shown before the worker thread starts, so it exists
                // when this message arrives.
                progressDialog.dismiss();
                // Maps rez to feedback: exactly "#" means no server connection, a "#OK" prefix is
                // silent, "#REV" text is shown without its prefix, and "#ERRU-abc" is shown as
                // "Poruka: abc". Anything else is shown as a send error with the raw text.
                if (Objects.equals(rez, "#")){
                    Toast.makeText(OsReversStavkaUnos.this, "NEMA konkecija prema serveru. Provjerite IP adresu i port!",
                            Toast.LENGTH_LONG).show();
                    trazimPodatke = false;
                } else if (rez.startsWith("#OK")) {
                    trazimPodatke = false;
                }else if (rez.startsWith("#REV")) {
                    Toast.makeText(OsReversStavkaUnos.this, rez.replace("#REV", ""),Toast.LENGTH_LONG).show();
                    trazimPodatke = false;
                }else if (rez.startsWith("#ERRU")) {
                    String poruka = rez.replace("#ERRU-", "");
                    Toast.makeText(OsReversStavkaUnos.this, "Poruka: " + poruka,Toast.LENGTH_LONG).show();
                    trazimPodatke = false;
                } else {
                    Toast.makeText(OsReversStavkaUnos.this, "Greška kod pokušaja slanja podataka! " + rez,Toast.LENGTH_LONG).show();
                    trazimPodatke = false;
                }
            }
        };

        //VRATI VRIJEDNOSTI PROSLIJEĐENIH PARAMETARA
        Intent i = getIntent();
        docIndikator =  i.getIntExtra("docIndikator",0);
        docGuid = i.getStringExtra("docGuid");
        // A missing or empty docGuid closes the screen at once; no listeners or data are set up in
        // that case.
        if (docGuid ==null || docGuid.matches("")) {
            Toast.makeText(this, "Nepostojeći dokument", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            docStavkaGuid = i.getStringExtra("docStavkaGuid");
            // Normalised to "" so the later isEmpty and matches checks never see null.
            if(docStavkaGuid==null) docStavkaGuid="";
            osIndikator = i.getIntExtra("osIndikator",0);
            netisKljuc = i.getIntExtra("KljucRobno", 0);
            netisStavka = i.getIntExtra("StavkaRobno", 0);

            binding.stavkaUnosLayout.txtTipOs.setText(TipImovine(osIndikator));

            //--------------------------- IMPLEMENTACIJA NEKIH DOGAĐAJA ------
            binding.stavkaUnosLayout.unosBCArtikl.setOnKeyListener((v, keyCode, event) -> {
                // Only ENTER on key-down is consumed; returning true keeps it out of the field,
                // and every other key is passed on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // The flag is set before focus moves to quantity, so that field's focus
                        // listener skips a second provjeriSifru.
                        if (provjeriSifru(binding.stavkaUnosLayout.unosBCArtikl.getText().toString(), true, false)) {
                            sifraProvjerena = true;
                            binding.stavkaUnosLayout.unosKolicina.requestFocus();
                        }
                        return true;
                    }
                }
                return false;
            });

            binding.stavkaUnosLayout.unosKolicina.setOnFocusChangeListener((v, hasFocus) -> {
                if(hasFocus) {
                    // An empty code sends focus back to the code field; a code not yet validated
                    // is checked here, and that check also loads the image.
                    if (!binding.stavkaUnosLayout.unosBCArtikl.getText().toString().matches("")) {
                        if (!sifraProvjerena) dobrasifra = provjeriSifru(binding.stavkaUnosLayout.unosBCArtikl.getText().toString(), true, false);
                    } else {
                        Toast.makeText(getApplicationContext(), "Upišite prvo imovinu (sredstvo).", Toast.LENGTH_SHORT).show();
                        binding.stavkaUnosLayout.unosBCArtikl.requestFocus();
                    }
                }
                // Cleared on both gaining and losing focus, so the skip covers only the one focus
                // change that follows a validation.
                sifraProvjerena = false;
            });


            //dodirom na button pretraži
            binding.stavkaUnosLayout.btnTraziArtikl.setOnClickListener(v -> {
                // The picker gets the current type and company so its list can be limited to them;
                // its choice returns under request code 98.
                Intent osLista = new Intent(OsReversStavkaUnos.this, OsLista.class);
                osLista.putExtra("osIndikator", osIndikator);
                osLista.putExtra("osPoduzece", osPoduzece);
                osLista.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(osLista, 98);
            });


            binding.btnSaveUlaz.setOnClickListener(v -> {
                if(ProvjeraPrijeZapisa())
                    ZapisStavke();
            });

            binding.stavkaUnosLayout.btnScan.setOnClickListener(view -> {
                dobrasifra = false;
                try {
                    // The scanner starts only while the code field has focus; otherwise scanbutton
                    // keeps its previous value.
                    if (!binding.stavkaUnosLayout.unosBCArtikl.isFocused()) {
                        return;
                    }
                    scanbutton = 1;
                    Intent skeniraj = new Intent(OsReversStavkaUnos.this, CustomScannerActivity.class);
                    startActivityForResult(skeniraj, CODE_BARCODE);

                } catch (Exception e) {
                    Toast.makeText(OsReversStavkaUnos.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            });

            binding.stavkaUnosLayout.spPozicijaTroska.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position indexes the list that ucitajSpinnere also turned into the adapter
                    // array, so both share the same order.
                    selectedPT = pozicijeTroska.get(position).id;
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            binding.stavkaUnosLayout.spMjestoTroska.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same position-to-list mapping as for cost positions, using the cost place
                    // list.
                    selectedMT = mjestaTroska.get(position).id;
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });


            binding.btnDeleteUlaz.setOnClickListener(v -> confirmDialog());

            // An image download error shows its text in the label, and a loaded bitmap hides the
            // label and is drawn through Glide.
            imovinaViewModel.getErrorMessage().observe(this, message -> {
                binding.stavkaUnosLayout.missingImgTxt.setText(message);
                binding.stavkaUnosLayout.missingImgTxt.setVisibility(View.VISIBLE);
            });

            imovinaViewModel.getImage().observe(this, bitmap -> {
                Log.e("GLIDE", "Load");
                binding.stavkaUnosLayout.missingImgTxt.setVisibility(View.INVISIBLE);
                Glide.with(OsReversStavkaUnos.this)
                        .load(bitmap)
                        .into(binding.stavkaUnosLayout.imovinaImage);
            });

            // On API 23 and later the buttons get icons, and the delete button's text is cleared
            // so only its icon remains.
            if (funkcije.getAndroidVersion() >= 23) {
                binding.btnSaveUlaz.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_white_24dp, 0, 0, 0);
                binding.btnDeleteUlaz.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delete_white_24dp, 0);
                binding.btnDeleteUlaz.setText("");
            }

            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } catch (Exception ignored) {
            }

            if (docIndikator == 0)
                setTitle("Zaduženje");
            else
                setTitle("Razduženje");
            // Spinners are filled before VratiPodatkeStavke runs, because it looks up the stored
            // cost ids in these lists to set the selections.
            ucitajSpinnere();
            // The company is read after the spinners are built. A company of 0 or an existing line
            // loads data from the database, which also reads the company from the header;
            // otherwise an osSifra extra preselects the asset.
            osPoduzece = i.getIntExtra("osPoduzece", 0);
            if (osPoduzece == 0 || !docStavkaGuid.isEmpty()){
                VratiPodatkeStavke();
            } else{
                String osSifra = i.getStringExtra("osSifra");
                if(osSifra!=null && !osSifra.isEmpty())
                    PopuniOsPoslijeOdabira(osSifra);
            }

        }
    }

    /**
     * Rebuilds both lists from OstaleSifreContent, each starting with a "-" placeholder with id
     * "". Rows with ind 1 become cost places, rows with ind 2 become cost positions, and other
     * rows are skipped. Each adapter is built from its sorted list, so spinner positions match
     * list indexes.
     */
    private void ucitajSpinnere(){
        pozicijeTroska = new ArrayList<>();
        mjestaTroska = new ArrayList<>();
        pozicijeTroska.add(new SpinnerItem("", "-", ""));
        mjestaTroska.add(new SpinnerItem("", "-", ""));
        try {
            // Loads the code table only when it is still empty, so repeated screens reuse what is
            // already loaded.
            if(OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(this);
            
            for (OstaloSifraItem row : OstaleSifreContent.OSTALESIFRE.values()) {
                if(row.getInd() ==1)
                    mjestaTroska.add(new SpinnerItem(row.getSifra(), row.getNaziv(),""));
                else if(row.getInd() ==2)
                    pozicijeTroska.add(new SpinnerItem(row.getSifra(), row.getNaziv(), ""));
            }

            pozicijeTroska.sort(SpinnerItem.SpinnerIdComparator);
            mjestaTroska.sort(SpinnerItem.SpinnerIdComparator);
            
            ArrayAdapter<Object> adapterPT = new ArrayAdapter<>(this,
                    R.layout.custom_simple_spinner_item, pozicijeTroska.toArray());
            ArrayAdapter<Object> adapterMT = new ArrayAdapter<>(this,
                    R.layout.custom_simple_spinner_item, mjestaTroska.toArray());

            adapterPT.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            adapterMT.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

            binding.stavkaUnosLayout.spPozicijaTroska.setAdapter(adapterPT);
            binding.stavkaUnosLayout.spMjestoTroska.setAdapter(adapterMT);
        } catch (Exception ex){
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }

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
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the base back handling has run.
        funkcije.hideSoftKeyboard(OsReversStavkaUnos.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {

            case CODE_BARCODE:
                //ako je unos šifre artikla (barcode scan)
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                // A null result means the returned data is not a scanner result, so nothing is
                // done.
                if (result == null) {
                    return;
                }

                String barkodRez = result.getContents();
                if (barkodRez != null) {
                    //obrada se odgađa na glavnu nit nakon povratka sa skenera
                    handler.post(() -> {
                        if(scanbutton == 1){
                            PopuniOsPoslijeOdabira(barkodRez);
                        }
                    });
                }
                break;

            case 99:
                if (resultCode == 2) {
                    Bundle extras = intent.getExtras();
                }
                break;

            case 98:

                // resultCode 2 is the picker's success result here, and its os_broj extra carries
                // the chosen asset code; an empty code is ignored.
                if (resultCode == 2) {
                    Bundle extras = intent.getExtras();
                    String osSifra = extras.getString("os_broj");
                    if (!osSifra.matches(""))
                        PopuniOsPoslijeOdabira(osSifra);
                }
                break;

        }
    }

    /**
     * Returns at once when no asset is resolved. Otherwise it shows a cancellable progress dialog,
     * runs both OsAkcije lookups for kljucOS on a new thread, then messages handlerAkcija, which
     * dismisses the dialog. rez is set to "#OK" after both calls, so the handler takes its silent
     * branch.
     */
    private void VratiDokumenteInventarskogBroja(){
        if(kljucOS==0)
            return;

        trazimPodatke = true;
        rez = "";

        Runnable runnable = () -> {
            OsAkcije osAkcije = new OsAkcije(OsReversStavkaUnos.this);
            rez = osAkcije.VratiLagerImovine(kljucOS);
            osAkcije.VratiReverseImovine(kljucOS, "", "");

            rez = "#OK";
            handlerAkcija.sendEmptyMessage(0);
        };

        // The dialog is built and shown before the thread starts, so handlerAkcija can dismiss it.
        progressDialog = new SpotsDialog.Builder()
                .setContext(OsReversStavkaUnos.this)
                .setCancelable(true)
                .setMessage("Učitavanje podataka inv. broja ...")
                .build();
        progressDialog.show();

        // podaci se učitavaju u zasebnoj niti
        new Thread(runnable).start();
    }

    /**
     * Shared by the scanner, the picker, NFC tags and the osSifra intent extra. It writes the code
     * into the field and validates it with an image load. On success it focuses quantity and
     * starts the document load; on failure it refocuses the code field with a warning.
     */
    private void PopuniOsPoslijeOdabira(String sifra){
        binding.stavkaUnosLayout.unosBCArtikl.setText(sifra);
        dobrasifra = provjeriSifru(sifra, true, false);
        if (dobrasifra) {
            binding.stavkaUnosLayout.unosKolicina.requestFocus();
            VratiDokumenteInventarskogBroja();
        } else {
            binding.stavkaUnosLayout.unosBCArtikl.requestFocus();
            Toast.makeText(OsReversStavkaUnos.this, "Netočna šifra/barkoda imovine!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resets nazivOS, kljucOS and the barcode label first, so a failed check leaves kljucOS at 0,
     * which blocks ZapisStavke. provjerimImovinu requests the asset image, and
     * provjeraZaZapisStavke suppresses the provjeraZaduzenjaOS warnings during a save.
     */
    boolean provjeriSifru(String unesenaSifra,boolean provjerimImovinu,boolean provjeraZaZapisStavke) {
        boolean uredu = false;
        nazivOS = "";
        kljucOS = 0;
        binding.stavkaUnosLayout.txtBarKod.setText("");

        OsRow artikl = null;
        if (!TextUtils.isEmpty(unesenaSifra)) {
            // A case-insensitive barcode match ends the search: it is accepted if its company
            // equals osPoduzece, otherwise the search stops with no result. A row also matches
            // when its company and type equal osPoduzece and osIndikator and its number equals the
            // text. Example: company 3, type 1 and text "125" find the row with poduzece 3, os 1,
            // broj 125.
            for (OsRow row : OsContent.IMOVINA.values()) {
                if (row.barcode.toUpperCase().equals(unesenaSifra.toString().toUpperCase())) {
                    if(osPoduzece != row.poduzece)
                        break;
                    // A barcode match adopts the row's type, so one barcode can switch
                    // osIndikator.
                    osIndikator = row.os;
                    artikl = row;
                    break;
                } else if (osPoduzece == row.poduzece && osIndikator == row.os
                        && String.valueOf(row.broj).equals(unesenaSifra.toString().toUpperCase())) {
                    artikl = row;
                    break;
                }
            }
        }
        if (artikl != null) {
            kljucOS = artikl.id;
            nazivOS = artikl.naziv;
            binding.stavkaUnosLayout.txtKolicinaJmj.setText(artikl.jmj);
            // The field is rewritten with the asset number, so the check at save time matches by
            // number.
            binding.stavkaUnosLayout.unosBCArtikl.setText(String.valueOf(artikl.broj));

            binding.stavkaUnosLayout.txtBarKod.setText(ReplaceStringNull(artikl.barcode));
            binding.stavkaUnosLayout.txtOpisArtikl.setText(nazivOS);
            binding.stavkaUnosLayout.txtTipOs.setText(TipImovine(osIndikator));


            // Runs only for Razduženje and not during a save; it computes the amount charged to
            // the worker and may show a warning.
            if (docIndikator==1 && !provjeraZaZapisStavke)
                provjeraZaduzenjaOS();

            if(provjerimImovinu) {
                binding.stavkaUnosLayout.imovinaImage.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_photo_camera_white_24dp));
                // A placeholder icon is shown until the ViewModel delivers the image or an error
                // message.
                imovinaViewModel.preuzmiSlikuImovine(this, artikl.poduzece, artikl.os, artikl.broj);
                sifraProvjerena = true;
            }

            uredu = true;

        } else {
            // On no match the name, unit and barcode labels are cleared and a toast reports the
            // unknown code.
            binding.stavkaUnosLayout.txtOpisArtikl.setText("");
            binding.stavkaUnosLayout.txtKolicinaJmj.setText("");
            binding.stavkaUnosLayout.txtBarKod.setText("");
            if (!TextUtils.isEmpty("Nepostojeća šifra imovine."))
                Toast.makeText(OsReversStavkaUnos.this, "Nepostojeća šifra imovine.", Toast.LENGTH_LONG).show();
        }
        return uredu;
    }

    /**
     * Checks the field's current text again at save time, without image load or warnings, so
     * kljucOS reflects any edit made since the last check.
     */
    private boolean ProvjeraPrijeZapisa() {
        if (!provjeriSifru(binding.stavkaUnosLayout.unosBCArtikl.getText().toString(), false, true)) {
            Toast.makeText(OsReversStavkaUnos.this, "Nepostojeća šifra imovine!", Toast.LENGTH_LONG).show();
            binding.stavkaUnosLayout.unosBCArtikl.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Reads the worker and the worker's company from the header, then sums every stored quantity
     * of this asset across that worker's documents, except the current line. Example: a charge-out
     * line of -3 and a return of +1 give -2, which ZapisStavke compares as 2. A sum of 0 or no
     * rows shows a warning; the method returns true either way.
     */
    private boolean provjeraZaduzenjaOS() {
        raspolozivaKolicina = 0.0;
        try (DatabaseHelper databaseHelper = new DatabaseHelper(this)) {
            Cursor cursor1 = databaseHelper.VratiPodatkeRaw("SELECT A.* FROM imo_revers A WHERE A.guid = " + DatabaseUtils.sqlEscapeString(docGuid) + "; ");
            // Both stay 0 when the header row is not found.
            int radnik = 0, radnikPoduzece = 0;
            if (cursor1 != null && cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                radnik = cursor1.getInt(cursor1.getColumnIndexOrThrow("radnik"));
                radnikPoduzece = cursor1.getInt(cursor1.getColumnIndexOrThrow("poduzece_radnik"));
            }
            cursor1.close();

            Cursor cursor = databaseHelper.VratiPodatkeRaw("SELECT A.broj, SUM(A.kolicina) AS kolicina FROM imo_revers_stavke A "
                    + " INNER JOIN imo_revers B ON B.guid=A.guid_doc WHERE A.broj=" + kljucOS
                    + " AND B.radnik=" + radnik + " AND B.poduzece_radnik=" + radnikPoduzece
                    + " AND A.guid<>" + DatabaseUtils.sqlEscapeString(docStavkaGuid)
                    + " GROUP BY A.broj ");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                raspolozivaKolicina = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina"));
                if (raspolozivaKolicina == 0.0)
                    funkcije.makeAndShowOkAlertDialog(this, "UPOZORENJE",
                            "NEMA zadužene količine ove imovine za odabranog radnika.", "OK", (dialog, which) -> dialog.dismiss());
            } else {
                funkcije.makeAndShowOkAlertDialog(this, "UPOZORENJE",
                        "NE POSTOJI niti jedno zaduženje ove imovine za odabranog radnika.", "OK", (dialog, which) -> dialog.dismiss());
            }

            cursor.close();
            return true;
        } catch (Exception e) {
            Toast.makeText(this, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
            return true;
        }
    }

    /**
     * Validates the typed quantity and then calls zavrsiZapisStavke, directly or from a
     * confirmation dialog. Example for Zaduženje with 3 available: typing 5 gives -5, which
     * exceeds 3 and asks first, while typing 2 writes -2 at once. For Razduženje with -2 charged,
     * typing 4 exceeds 2 and asks first.
     */
    private void ZapisStavke() {

        // kljucOS comes from the ProvjeraPrijeZapisa check that runs just before this call.
        if (kljucOS <= 0) {
            Toast.makeText(OsReversStavkaUnos.this, "Nepostojeća šifra imovine. Prekid zapisa podataka!", Toast.LENGTH_LONG).show();
            return;
        }
        String u = binding.stavkaUnosLayout.unosKolicina.getText().toString();
        try{
            // An empty or non-numeric field throws here and reaches the outer catch.
            double kolicina = Double.parseDouble(u);

            if (docIndikator == 0) {
                // For an existing line, its original quantity is added back to the available
                // amount.
                if (!TextUtils.isEmpty(docStavkaGuid)) ProvjeriRaspolozivuKolicinu(true);
                else ProvjeriRaspolozivuKolicinu(false);
            }

            // For Zaduženje with nothing available, confirming writes -|kolicina| straight away.
            if(docIndikator == 0 && raspolozivaKolicina <= 0.0){
                funkcije.makeAndShowAlertDialog(this, "Upozorenje",
                        "Nema dostupne količine ovog inventarskog broja." +
                                "\nŽelite li nastaviti sa zapisom?",
                        "Da", "Ne",
                        (dialog, which) -> zavrsiZapisStavke(Math.abs(kolicina) * -1),
                        (dialog, which) -> dialog.dismiss());
            } else {
                try {
                    double kol = kolicina;
                    if (docIndikator == 0) {
                        // The sign is forced negative whatever was typed, so 5 and -5 both become
                        // -5, and the accepted range is -99999 to 0.
                        kol = Math.abs(kol) * -1;
                        if (kol > 0 || kol < -99999) {
                            Toast.makeText(OsReversStavkaUnos.this, "Netočna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                            binding.stavkaUnosLayout.unosKolicina.setText("");
                            binding.stavkaUnosLayout.unosKolicina.requestFocus();
                        } else if (Math.abs(kol) > raspolozivaKolicina) {
                            double finalKol = kol;
                            funkcije.makeAndShowAlertDialog(this, "UPOZORENJE",
                                    "Upisana količina je veća od raspoložive (" +
                                            Math.abs(raspolozivaKolicina) + ").\nŽelite li nastaviti sa zapisom?",
                                    "Da", "Ne",
                                    (dialog, which) -> zavrsiZapisStavke(finalKol),
                                    (dialog, which) -> dialog.dismiss());
                        } else {
                            zavrsiZapisStavke(kol);
                        }
                    } else {
                        // Razduženje keeps the typed sign; values below 0 or above 99999 are
                        // rejected and the field is cleared.
                        if (kol < 0 || kol > 99999) {
                            Toast.makeText(OsReversStavkaUnos.this, "Netočna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                            binding.stavkaUnosLayout.unosKolicina.setText("");
                            binding.stavkaUnosLayout.unosKolicina.requestFocus();
                        } else {
                            if (kol > Math.abs(raspolozivaKolicina)) {
                                double finalKol = kol;
                                funkcije.makeAndShowAlertDialog(this, "UPOZORENJE",
                                        "Upisana količina je veća od one koju je radnik zadužio (" +
                                                Math.abs(raspolozivaKolicina) + "). \nŽelite li nastaviti sa zapisom?",
                                        "Da", "Ne",
                                        (dialog, which) -> zavrsiZapisStavke(finalKol),
                                        (dialog, which) -> dialog.dismiss());
                            } else {
                                zavrsiZapisStavke(kol);
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(OsReversStavkaUnos.this, "Neispravan format količine!", Toast.LENGTH_SHORT).show();
                    binding.stavkaUnosLayout.unosKolicina.requestFocus();
                }
            }
        } catch (NumberFormatException e) {
            Toast.makeText(OsReversStavkaUnos.this, "Neispravan format količine!", Toast.LENGTH_SHORT).show();
            binding.stavkaUnosLayout.unosKolicina.requestFocus();
        }
    }

    /**
     * Writes the line and runs the follow-up steps only after a successful write. A new line gets
     * the next rbr and a fresh guid and is inserted with 11 columns, and the header's zavrseno is
     * set to "0". An existing line has 8 columns updated by its guid, while guid_doc and rbr stay
     * as they were.
     */
    private void zavrsiZapisStavke(double unesenaKolicina){
        try (DatabaseHelper databaseHelper = new DatabaseHelper(this)) {

            String unosOpis = binding.stavkaUnosLayout.unosOpis.getText().toString();
            Date date = new Date();
            if (docStavkaGuid.matches(""))
            {
                //nova stavka
                int docRbr = databaseHelper.VratiKljucInt("SELECT MAX(rbr) AS rbr FROM imo_revers_stavke " +
                        "WHERE guid_doc = " + DatabaseUtils.sqlEscapeString(docGuid) + ";")+1;
                // Kept in the field, so a later save from this screen updates this row instead of
                // inserting another.
                docStavkaGuid = UUID.randomUUID().toString();
                    String[] poljaVrijednosti = new String[11];
                    poljaVrijednosti[0] = docGuid;
                    poljaVrijednosti[1] = String.valueOf(kljucOS);
                    poljaVrijednosti[2] = String.valueOf(docRbr);
                    poljaVrijednosti[3] = String.valueOf(unesenaKolicina);
                    poljaVrijednosti[4] = ReplaceStringNull(unosOpis);
                    poljaVrijednosti[5] = selectedMT;
                    poljaVrijednosti[6] = selectedPT;
                    poljaVrijednosti[7] = dateFormat.format(date);
                    //GUID
                    poljaVrijednosti[8] = docStavkaGuid;
                    poljaVrijednosti[9] = pubKorisnik;
                    // preneseno_st starts at "0" here, and BrisanjeStavke later sets the same
                    // column to -1.
                    poljaVrijednosti[10] = "0";
                    String[] poljaNaziva = new String[11];
                    poljaNaziva[0] = "guid_doc";
                    poljaNaziva[1] = "broj";
                    poljaNaziva[2] = "rbr";
                    poljaNaziva[3] = "kolicina";
                    poljaNaziva[4] = "opis";
                    poljaNaziva[5] = "mjestotroska";
                    poljaNaziva[6] = "pozicijatroska";
                    poljaNaziva[7] = "dat_uno";
                    //GUID
                    poljaNaziva[8] = "guid";
                    poljaNaziva[9] = "korisnik";
                    poljaNaziva[10] = "preneseno_st";
                    databaseHelper.ZapisiPodatke("imo_revers_stavke", poljaNaziva, poljaVrijednosti);
                    String[] vrijednosti = new String[]{"0"};
                    String[] nizImena = new String[]{"zavrseno"};
                    databaseHelper.UpdatePodatke("imo_revers", nizImena, vrijednosti, "guid=?", new String[]{ docGuid });

                    } else {
                String[] vrijednosti = new String[8];
                vrijednosti[0] =  String.valueOf(kljucOS);
                vrijednosti[1] = String.valueOf(unesenaKolicina);
                vrijednosti[2] = ReplaceStringNull(unosOpis);
                vrijednosti[3] = selectedMT;
                vrijednosti[4] = selectedPT;
                vrijednosti[5] = dateFormat.format(date);
                vrijednosti[6] = pubKorisnik;
                vrijednosti[7] = "0";
                String[] nizImena = new String[]{"broj", "kolicina", "opis", "mjestotroska", "pozicijatroska", "dat_uno", "korisnik", "preneseno_st" };
                databaseHelper.UpdatePodatke("imo_revers_stavke", nizImena, vrijednosti,"guid=?", new String[]{ docStavkaGuid });
            }
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            return;
        }

        // A write error is shown as a toast and ends the save. The refresh, the sync start and the
        // success dialog below run only after a successful write.
        OsContent.setContext(this);

        AzurirajRevers();
        StartSyncToNetis();

        // "Nastavi" keeps the screen with its current values; "Gotovo" hides the keyboard and
        // closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Zapis podataka");
        builder.setMessage("Podaci su uspješno zapisani. \n");
        builder.setPositiveButton("Nastavi", (dialog, i) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton("Gotovo", (dialog, which) -> {
            dialog.dismiss();
            funkcije.hideSoftKeyboard(OsReversStavkaUnos.this);
            finish();
        });
        builder.show();
    }

    /**
     * Takes the stock quantity of the kljucOS row from OsContent and stays 0 when the asset is not
     * found. For an existing line it adds back the original amount: stock 3 and original -2 give 3
     * - (2 * -1) = 5.
     */
    private void ProvjeriRaspolozivuKolicinu(boolean postojecaStavka) {
        raspolozivaKolicina = 0.0;
        if(OsContent.IMOVINA.isEmpty())
            OsContent.setContext(OsReversStavkaUnos.this);

        if(kljucOS > 0) {
            OsRow itemOS = OsContent.getItemByOSid(String.valueOf(kljucOS));
            if(itemOS !=null) {
                raspolozivaKolicina = itemOS.kolicina;
                //za postojeću stavku raspoloživoj količini se vraća njezina originalna količina
                if(postojecaStavka)
                    raspolozivaKolicina = raspolozivaKolicina - Math.abs(originalKolicina) * -1;
            }
        }
    }

    /**
     * Sets the header's korisnik to pubKorisnik and preneseno to 0; it is skipped when docGuid is
     * empty, and the helper is closed in finally.
     */
    private void AzurirajRevers() {
        if (!TextUtils.isEmpty(docGuid)) {
            DatabaseHelper databaseHelper = new DatabaseHelper(this);
            try {
                String query = "UPDATE imo_revers SET korisnik='"+ pubKorisnik +"',preneseno=0 WHERE guid=" + DatabaseUtils.sqlEscapeString(docGuid) + " ";
                databaseHelper.IzvrsiUpitNoRet(query);
            } catch (Exception e) {
                Toast.makeText(this, "ERROR: " + e, Toast.LENGTH_LONG).show();
            } finally {
                databaseHelper.close();
            }
        }
    }

    /**
     * Starts SyncIntentService with the REVERSSEND action and a Messenger, so the service's
     * replies arrive in onReceiveResult.
     */
    private void StartSyncToNetis() {
        Intent sIntent = new Intent(this, SyncIntentService.class);
        SyncMessageHandler messageHandler = new SyncMessageHandler(OsReversStavkaUnos.this);
        sIntent.putExtra("handler", new Messenger(messageHandler));
        sIntent.setAction("hr.talronor.warehouse.action.REVERSSEND");
        startService(sIntent);
    }

    /**
     * Resets cost spinners, description, company and original amount, then reads the company from
     * the header and the line joined to its asset through os_id = broj. When the line row is
     * missing, the fields stay reset and nothing is locked.
     */
    private void VratiPodatkeStavke() {

        osPoduzece = 0;
        originalKolicina = 0.0;
        binding.stavkaUnosLayout.spPozicijaTroska.setSelection(0);
        binding.stavkaUnosLayout.spMjestoTroska.setSelection(0);
        binding.stavkaUnosLayout.unosOpis.setText("");
        try (DatabaseHelper databaseHelper = new DatabaseHelper(this)) {
            Cursor cursor1 = databaseHelper.VratiPodatkeRaw("SELECT A.*, P.naziv AS poduzeceNaziv FROM imo_revers A" +
                    " LEFT JOIN poduzece P ON P.pod_id=A.poduzece WHERE A.guid = " + DatabaseUtils.sqlEscapeString(docGuid) + "; ");
            if (cursor1 != null && cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                // osPoduzece stays 0 when the header row is not found.
                osPoduzece = cursor1.getInt(cursor1.getColumnIndexOrThrow("poduzece"));
                cursor1.close();
            }


            Cursor cursor = databaseHelper.VratiPodatkeRaw("SELECT A.*, R.broj AS imovina_broj,R.os as oznaka_os," +
                    "R.naziv AS naziv_os,R.barkod AS barkod_os FROM imo_revers_stavke A " +
                    " INNER JOIN osnovna_sredstva R ON R.os_id=A.broj WHERE A.guid=" + DatabaseUtils.sqlEscapeString(docStavkaGuid) + " ");

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                binding.stavkaUnosLayout.unosBCArtikl.setText(cursor.getString(cursor.getColumnIndexOrThrow("imovina_broj")));
                binding.stavkaUnosLayout.txtBarKod.setText(cursor.getString(cursor.getColumnIndexOrThrow("barkod_os")));
                // Kept for ProvjeriRaspolozivuKolicinu, which adds it back when an existing line
                // is saved again.
                originalKolicina = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina"));
                binding.stavkaUnosLayout.unosKolicina.setText(String.valueOf(originalKolicina));
                kljucOS = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                netisKljuc = cursor.getInt(cursor.getColumnIndexOrThrow("kljuc"));
                nazivOS = cursor.getString(cursor.getColumnIndexOrThrow("naziv_os"));
                // The asset name label is filled with the asset name.
                binding.stavkaUnosLayout.txtOpisArtikl.setText(nazivOS);
                osIndikator = cursor.getInt(cursor.getColumnIndexOrThrow("oznaka_os"));
                binding.stavkaUnosLayout.txtTipOs.setText(TipImovine(osIndikator));

                selectedMT = cursor.getString(cursor.getColumnIndexOrThrow("mjestotroska"));
                selectedPT = cursor.getString(cursor.getColumnIndexOrThrow("pozicijatroska"));

                // Selects the entries whose ids equal the stored ids; an id not found in a list
                // leaves that spinner at position 0.
                Optional<SpinnerItem> accGrpItem = mjestaTroska.stream().filter(a -> Objects.equals(a.id, selectedMT)).findFirst();
                if(accGrpItem.isPresent())
                    binding.stavkaUnosLayout.spMjestoTroska.setSelection(mjestaTroska.indexOf(accGrpItem.get()));

                accGrpItem = pozicijeTroska.stream().filter(a -> Objects.equals(a.id, selectedPT)).findFirst();
                if(accGrpItem.isPresent())
                    binding.stavkaUnosLayout.spPozicijaTroska.setSelection(pozicijeTroska.indexOf(accGrpItem.get()));

                // The description field is filled with the line's stored opis.
                binding.stavkaUnosLayout.unosOpis.setText(cursor.getString(cursor.getColumnIndexOrThrow("opis")));
                dobrasifra = true;

                cursor.close();

                //ne dozvoljava izmjenu podataka postojećeg retka
                binding.stavkaUnosLayout.unosBCArtikl.setEnabled(false);
                binding.stavkaUnosLayout.btnScan.setEnabled(false);
                binding.stavkaUnosLayout.btnTraziArtikl.setEnabled(false);
                // The save button is disabled too, so a loaded line can only be deleted from this
                // screen.
                binding.btnSaveUlaz.setEnabled(false);
                binding.stavkaUnosLayout.spMjestoTroska.setEnabled(false);
                binding.stavkaUnosLayout.spPozicijaTroska.setEnabled(false);

                binding.stavkaUnosLayout.unosKolicina.requestFocus();

                // Loads documents for the asset just read from the line.
                VratiDokumenteInventarskogBroja();
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Toast.makeText(this, "ERROR: " + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * "Da" runs BrisanjeStavke, and "Ne" only cancels the dialog.
     */
    private void confirmDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Želite obrisati ovaj podatak?")
                .setPositiveButton("Da", (dialog, id) -> BrisanjeStavke())
                .setNegativeButton("Ne", (dialog, id) ->
                        dialog.cancel());
        builder.show();
    }

    /**
     * Marks the line deleted by setting preneseno_st to -1 instead of removing the row. A line not
     * yet saved has no guid and is refused with a toast.
     */
    private void BrisanjeStavke(){
        if(docStavkaGuid.isEmpty()){
            Toast.makeText(this, "Brisati se mogu samo postojeće stavke. Prekid brisanja podataka!", Toast.LENGTH_LONG).show();
            return;
        }
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        boolean obrisano = false;
        try {
            databaseHelper.IzvrsiUpitNoRet("UPDATE imo_revers_stavke SET preneseno_st=-1 WHERE guid=" + DatabaseUtils.sqlEscapeString(docStavkaGuid) + " ");
            obrisano = true;
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } finally{
            // After a successful update, the finally block reports deletion, re-marks the header,
            // starts the sync and closes the screen.
            databaseHelper.close();
            if (!obrisano) return;
            Toast.makeText(this, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();
            AzurirajRevers();
            Intent sIntent = new Intent(this, SyncIntentService.class);
            SyncMessageHandler messageHandler = new SyncMessageHandler(OsReversStavkaUnos.this);
            sIntent.putExtra("handler", new Messenger(messageHandler));
            sIntent.setAction("hr.talronor.warehouse.action.REVERSSEND");
            startService(sIntent);
            finish();
        }

    }

    /**
     * Requests the camera permission only when it is not already granted, using REQUEST_CAMERA as
     * the request code.
     */
    public static void verifyCameraPermissions(Activity activity){
        int kamera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (kamera != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA, REQUEST_CAMERA);
    }

    @Override
    public void onReceiveResult(Message message) {
        // Shows the text of message.obj, which must be set, because toString is called on it.
        Toast.makeText(this, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void upravljajOcitanimNfcTagom(@NonNull NfcTag nfcTag) {

        if(TextUtils.isEmpty(nfcTag.getTag())) {
            Toast.makeText(this, "PRAZNA OZNAKA (TAG)", Toast.LENGTH_SHORT).show();
            return;
        }

        if(nfcTag.getTip() != 2){
            Toast.makeText(this, "UPOZORENJE: Ovaj TIP oznake nije za IMOVINU (" + nfcTag.getOpis() + ").", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(nfcTag.getDodatno()) || (!nfcTag.getDodatno().equals(String.valueOf(osIndikator)))){
            Toast.makeText(this, "UPOZORENJE: Ova oznaka nije za " + funkcije.TipImovine(osIndikator) + "  (" + nfcTag.getOpis() + ")", Toast.LENGTH_SHORT).show();
            return;
        }
        if(nfcTag.getPoduzece() != osPoduzece){
            Toast.makeText(this, "UPOZORENJE: Ova oznaka nije za poduzeće " + osPoduzece + "  (" + nfcTag.getOpis() + ")", Toast.LENGTH_SHORT).show();
            return;
        }
        PopuniOsPoslijeOdabira(nfcTag.getSifra());
    }

}
