/*
 * Screen for entering or editing one stock-entry line: an article code, an optional container and
 * marking, an optional location, a quantity in one or two units and a production date, saved as a
 * row of wm_dokumenti_stavke in the local database. Intent extras pick the mode. A non-empty
 * KljucUlaz loads an existing row through VratiPodatkeStavke, an artiklSifra pre-fills fields
 * through ProvjeriRobnoUlaz, and the inventura flags hide the marking or container inputs. Article
 * and location codes are checked asynchronously through two view models, whose observers fill the
 * descriptions, move focus and, when a save is pending, continue into ZapisStavke. After a save or
 * delete a sync service is started, and its messages come back through onReceiveResult.
 */
package hr.talronor.warehouse;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.base.BaseActivity;
import hr.talronor.warehouse.contents.SpremniciContent;
import hr.talronor.warehouse.upravljanjeRobom.smjestajRobe.SmjestajRobeViewModel;
import hr.talronor.warehouse.utils.EventObserver;
import hr.talronor.warehouse.utils.HttpImageHelper;
import hr.talronor.warehouse.utils.funkcije;
import hr.talronor.warehouse.viewmodel.ArtikliViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import kotlin.Unit;

/**
 * Implements AppReceiver so replies from the sync service reach onReceiveResult, and OnTaskDone so
 * a product image fetched by HttpImageHelper arrives in onTaskDone.
 */
public class UlazArtikala extends BaseActivity implements SyncMessageHandler.AppReceiver, HttpImageHelper.OnTaskDone {
    EditText txtKolicina,txtBCspremnik,txtBCartikl,txtObiljezje, txtKolicina2;
    EditText txtLokacija;
    TextView txtOpisArtikl,txtJmj,txtJmj2,txtOpisSpremnik,lblMessage;
    Button trazi, traziSpremnik, btnSave, btnDelete, btnScan,btnDatumProizvodnje;
    LinearLayout layoutDrugaJmj;

    ImageView artiklSlika;

    private ArtikliViewModel artikliViewModel;
    private SmjestajRobeViewModel smjestajRobeViewModel;
    private HttpImageHelper httpImageHelper;

    /**
     * Set just before a save-time article check, so the article observer goes on to ZapisStavke or
     * confirmDialog instead of only moving focus. Both flags are cleared by the success observer
     * and by the error observer.
     */
    boolean provjeraPrijeZapisa=false;
    boolean provjeraPrijeBrisanja=false;
    /**
     * Number of first units in one second unit. At 0 there is no second unit, and conversion runs
     * only when the factor is above 0.001.
     */
    double faktorDrugaJmj=0;

    /**
     * Taken from the intent. Values 1, 2 and 4 change which fields stay editable in
     * ProvjeriRobnoUlaz, and any non-zero value locks the code fields when an existing row is
     * loaded.
     */
    int tipPrimke=0;

    private Handler handler = new Handler();
    /**
     * Id of the verified article. It is reset to 0 whenever a new check starts, and ZapisStavke
     * refuses to save while it is 0 or less.
     */
    int nartikl=0;
    String nazivartikl;
    boolean dobrasifra;

    /**
     * Last code the server confirmed. The key, focus and editor listeners compare the field text
     * with it so the same code is not checked twice; it is cleared on a failed check.
     */
    String sifraProvjerenogArtikla = "";
    /**
     * Location code confirmed by the server and written into the lokacija column. It stays empty
     * when there is no valid location.
     */
    String sifraProvjereneLokacije = "";

    /**
     * Holds the container's kljuc from SpremniciContent, not the typed interni_broj. It is empty
     * when nothing matched.
     */
    String nSpremnik = "";
    /**
     * Tells onActivityResult where a scan result goes: 1 article, 2 container, 3 marking, 4
     * location. It is set just before the scanner is launched.
     */
    int scanbutton = 0;
    /**
     * Guard that stops the two quantity watchers from triggering each other when one writes into
     * the other's field.
     */
    private boolean stopCalc;


    /**
     * Empty for a new line. The first save sets it to a fresh UUID, so later saves from this
     * screen take the update path instead of inserting again.
     */
    String kljucUlaz="";
    int netisKljuc=0;
    int netisStavka=0;
    /**
     * Written to prebaceno_na_rbr on insert only.
     */
    int NUrbr=0;

    String DatumProizvodnje="";
    String dokumentId = "";

    /**
     * A value of 1 hides the marking input. For the container flag, 1 also skips the container
     * check in ZapisStavke.
     */
    int inventuraBezObiljezja=0;
    int inventuraBezSpremnika=0;

    /**
     * From the prikazi_lokacije extra. It turns on the location input, the product image and the
     * location observers.
     */
    boolean koristiLokacijeArtikla = false;

    /**
     * Text lengths before the latest edit. The afterTextChanged handlers compare against them to
     * spot a multi-character insertion.
     */
    private int zadnjaDuljinaSifreArtikla=0;
    private int zadnjaDuljinaSifreLokacije=0;

    /**
     * Wires every view and listener, reads the intent extras, pre-fills from them, then loads an
     * existing row. The row is loaded last because it writes into views that must already be
     * found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulaz_artikala);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The image helper is created only in location mode, and the article observer checks it
        // for null before asking for an image.
        koristiLokacijeArtikla = getIntent().getBooleanExtra("prikazi_lokacije", false);
        if (koristiLokacijeArtikla) {
            httpImageHelper = new HttpImageHelper(this);
        }

        smjestajRobeViewModel = new ViewModelProvider(this).get(SmjestajRobeViewModel.class);
        artikliViewModel = new ViewModelProvider(this).get(ArtikliViewModel.class);
        // Success path of an article check: stores code, id and name, shows the unit and the
        // optional second unit, then either finishes a pending save or delete, or moves focus to
        // the next input.
        artikliViewModel.getProvjereniArtikl().observe(this,x->{
            hideLoader();
            sifraProvjerenogArtikla = x.artikl;
            nartikl = x.id;
            nazivartikl = x.naziv;
            txtJmj.setText(x.jmj);
            txtOpisArtikl.setText(nazivartikl+"\n("+x.artikl+")");
            if (artiklSlika.getVisibility() == View.VISIBLE && httpImageHelper != null) {
                httpImageHelper.DisplayProductImage(x.WebCode);
            }
            // The second unit is shown only when the article has a jmj2 and a factor above 0.001.
            // A quantity already typed is converted at once so both fields agree.
            if(!TextUtils.isEmpty(x.jmj2) && x.faktor_jmj2>0.001){
                layoutDrugaJmj.setVisibility(View.VISIBLE);
                txtJmj2.setText(x.jmj2);
                txtKolicina2.setText("");
                faktorDrugaJmj=x.faktor_jmj2;
                if(!txtKolicina.getText().toString().isEmpty())
                    RacunajOdKolicine();
            }
            else{
                if(layoutDrugaJmj.getVisibility()==View.VISIBLE) {
                    txtJmj2.setText("");
                    txtKolicina2.setText("");
                    layoutDrugaJmj.setVisibility(View.GONE);
                }
            }
            // Pending save or delete. Without container input the action runs directly. Otherwise
            // the typed container is checked again with provjeriSpremnik, and ZapisStavke runs
            // only on a match.
            if(provjeraPrijeZapisa || provjeraPrijeBrisanja) {
                if (inventuraBezSpremnika == 1) {
                    if (provjeraPrijeZapisa) {
                        ZapisStavke();
                    }
                    else if(provjeraPrijeBrisanja) {
                        confirmDialog();
                    }
                } else {
                    if (!provjeriSpremnik(txtBCspremnik.getText().toString())) {
                        Toast.makeText(this, "Nepostojeća šifra spremnika!", Toast.LENGTH_LONG).show();
                        txtBCspremnik.requestFocus();
                    } else {
                        ZapisStavke();
                    }
                }
                provjeraPrijeZapisa = false;
                provjeraPrijeBrisanja = false;
            }
            else{
                // Focus order when nothing is pending. With marking and container both hidden,
                // focus goes to location when locations are used and the article field has focus
                // or location is empty; otherwise it goes to quantity. Otherwise focus goes to
                // container or marking. post() defers the request until the current focus change
                // has finished.
                if (inventuraBezObiljezja == 1 && inventuraBezSpremnika == 1) {
                    if(koristiLokacijeArtikla && (txtBCartikl.isFocused() || txtLokacija.getText().toString().isEmpty())) {
                        txtLokacija.post(() -> txtLokacija.requestFocus());
                    }
                    else {
                        txtKolicina.post(()->txtKolicina.requestFocus());
                    }
                } else if (inventuraBezObiljezja == 1)
                    txtBCspremnik.requestFocus();
                else
                    txtObiljezje.requestFocus();
            }
        });
        // Failure path: clears the pending flags and the article display so nothing is saved under
        // a rejected code. The lambda returns Unit.INSTANCE because EventObserver takes a Kotlin
        // function.
        artikliViewModel.getErrorMessage().observe(this, new EventObserver<>(x->{
            hideLoader();
            provjeraPrijeZapisa=false;
            provjeraPrijeBrisanja=false;
            funkcije.showToast(UlazArtikala.this,x,Toast.LENGTH_LONG);
            txtOpisArtikl.setText("");
            txtJmj.setText("");
            txtBCartikl.requestFocus();
            // Clearing the confirmed code makes the next Enter or focus loss check the same text
            // again.
            sifraProvjerenogArtikla = "";
            return Unit.INSTANCE;
        }));


        // Asks for camera permission up front, since the scan button starts a camera scanner.
        verifyCameraPermissions(this);

        Intent dat = getIntent();

        tipPrimke = dat.getIntExtra("tipPrimke", 0);
        dokumentId = dat.getStringExtra("primka");

        netisKljuc = dat.getIntExtra("KljucRobno", 0);
        netisStavka = dat.getIntExtra("StavkaRobno", 0);
        nSpremnik = dat.getStringExtra("Spremnik");
        // A missing Spremnik extra becomes "", so nSpremnik.matches in ZapisStavke never runs on
        // null.
        if (nSpremnik == null) nSpremnik = "";
        NUrbr = dat.getIntExtra("NUrbr", 0);
        inventuraBezObiljezja=dat.getIntExtra("inventuraBezObiljezja", 0);
        inventuraBezSpremnika=dat.getIntExtra("inventuraBezSpremnika", 0);


        nartikl = dat.getIntExtra("Artikl",0);
        String artiklSifra = dat.getStringExtra("artiklSifra");
        String obiljezje = dat.getStringExtra("obiljezje");
        if(obiljezje==null){
            obiljezje="";
        }
        // Defaults to 0 when the extra is missing. It is only put into the quantity field when an
        // article code came with the intent.
        Double kolicinaUlaz = dat.getDoubleExtra("kolicina",0);
        DatumProizvodnje = dat.getStringExtra("datumProizvodnje");


        kljucUlaz = dat.getStringExtra("KljucUlaz");
        // An empty kljucUlaz marks a new line. The save and delete buttons branch on it.
        if(kljucUlaz==null) kljucUlaz = "";
        txtKolicina = findViewById(R.id.unosKolicina);
        // Typing a first-unit quantity keeps the second-unit field in step while the article has a
        // conversion factor.
        txtKolicina.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged( Editable editable) {
                if(faktorDrugaJmj>0.001)
                    RacunajOdKolicine();
            }
        });

        artiklSlika = findViewById(R.id.artikl_slika);
        if (koristiLokacijeArtikla)
            artiklSlika.setVisibility(View.VISIBLE);

        txtObiljezje = findViewById(R.id.unosObiljezje);
        txtObiljezje.setText(obiljezje);
        txtBCartikl = findViewById(R.id.unosBCArtikl);
        // Enter starts a server check only when the text differs from the last confirmed code.
        // Returning true consumes the key so focus does not jump before the result arrives.
        txtBCartikl.setOnKeyListener((View v, int keyCode, KeyEvent event) ->{
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!sifraProvjerenogArtikla.equals(txtBCartikl.getText().toString())) {
                        zapocniProvjeruArtikla();
                        return true;
                    }
                }
            }
            return false;
        });

        // Leaving the field with an unchecked code also starts a check.
        txtBCartikl.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if (!sifraProvjerenogArtikla.equals(txtBCartikl.getText().toString())) {
                    zapocniProvjeruArtikla();
                }
            }
        });

        // Same check for the soft keyboard's Done action.
        txtBCartikl.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!sifraProvjerenogArtikla.equals(txtBCartikl.getText().toString())) {
                    zapocniProvjeruArtikla();
                    return true;
                }
            }
            return false;
        });

        // A jump in length of more than one character means a scanned or pasted code
        txtBCartikl.addTextChangedListener(new funkcije.TextWatcherAdapter() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                zadnjaDuljinaSifreArtikla = s.toString().length();
                super.beforeTextChanged(s, start, count, after);
            }

            public void afterTextChanged(Editable s) {
                // Example: typing one character into "12" gives length 3, which is not above 2+1,
                // so no check. A scanner inserting "4005" into an empty field gives 4 > 0+1, so
                // the check starts.
                if (s.length() > zadnjaDuljinaSifreArtikla+1) {
                    zapocniProvjeruArtikla();
                }
                super.afterTextChanged(s);
            }
        });

        txtBCspremnik = findViewById(R.id.unosBCSpremnik);
        // Enter is consumed only when the container code matches, so a wrong code leaves normal
        // key handling in place.
        txtBCspremnik.setOnKeyListener((View v, int keyCode, KeyEvent event) ->{
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return provjeriSpremnik(txtBCspremnik.getText().toString());
                }
            }
            return false;
        });
        txtOpisArtikl = findViewById(R.id.txtOpisArtikl);
        txtJmj = findViewById(R.id.txtKolicinaJmj);
        txtOpisSpremnik = findViewById(R.id.txtOpisSpremnik);

        lblMessage = findViewById(R.id.lblMessage);
        lblMessage.setText("");

        txtKolicina2 = findViewById(R.id.unosKolicina2);
        // Reverse direction: a second-unit quantity is multiplied back into the first unit.
        txtKolicina2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(faktorDrugaJmj>0.001)
                    RacunajOdKolicine2();
            }
        });
        txtJmj2 = findViewById(R.id.txtKolicinaJmj2);
        layoutDrugaJmj = findViewById(R.id.layoutDrugaJmj);
        trazi = findViewById(R.id.btnTraziArtikl);

        // Opens the article search with request code 98. onActivityResult reads its "artikl" extra
        // when the result code is 2.
        trazi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inte = new Intent(UlazArtikala.this, Artikli.class);
                inte.putExtra("trazi", 1);
                inte.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(inte, 98);
            }
        });

        traziSpremnik = findViewById(R.id.btnTraziSpremnik);
        // Opens the container search with request code 99. Its "spremnik" extra is read the same
        // way.
        traziSpremnik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent(UlazArtikala.this, Spremnici.class);
                inte.putExtra("trazi", 1);
                inte.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(inte, 99);
            }
        });
        btnSave = findViewById(R.id.btnSaveUlaz);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing row is saved at once. A new row first has its article checked again,
                // and the observer, seeing provjeraPrijeZapisa, calls ZapisStavke.
                if(!kljucUlaz.equals(""))
                    ZapisStavke();
                else {
                    //ovdje treba provjeriti spremnik prije zapisa
                    provjeraPrijeZapisa = true;
                    zapocniProvjeruArtiklaPrijeZapisa();
                }
            }
        });

        btnScan = findViewById(R.id.btnScan);
        // The scan target is taken from the focused field. If none of the four inputs has focus,
        // nothing is launched.
        btnScan.setOnClickListener(x->{
            dobrasifra = false;
            try {
                if (txtBCartikl.isFocused()) {
                    scanbutton = 1;
                } else if (txtBCspremnik.isFocused()) {
                    scanbutton = 2;
                } else if (txtObiljezje.isFocused()) {
                    scanbutton = 3;
                } else if (txtLokacija.isFocused()) {
                    scanbutton = 4;
                } else return;

                // This request code must match the IntentIntegrator.REQUEST_CODE case in onActivityResult, where
                // IntentIntegrator parses the result.
                startActivityForResult(new Intent(UlazArtikala.this, CustomScannerActivity.class), IntentIntegrator.REQUEST_CODE);
            } catch (Exception anfe) {
                Toast.makeText(this, anfe.toString(), Toast.LENGTH_LONG).show();
            }
        });

        txtLokacija = findViewById(R.id.unosLokacija);
        txtLokacija.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // The location is checked only when it is non-empty and differs from the
                        // confirmed code, and then Enter is consumed.
                        if (!txtLokacija.getText().toString().isEmpty() && !sifraProvjereneLokacije.equals(txtLokacija.getText().toString())) {
                            provjeriLokaciju();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        txtLokacija.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if (!txtLokacija.getText().toString().isEmpty() && !sifraProvjereneLokacije.equals(txtLokacija.getText().toString())) {
                    provjeriLokaciju();
                }
            }
        });

        txtLokacija.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!txtLokacija.getText().toString().isEmpty() && !sifraProvjereneLokacije.equals(txtLokacija.getText().toString())) {
                    provjeriLokaciju();
                    return true;
                }
            }
            return false;
        });

        txtLokacija.addTextChangedListener(new funkcije.TextWatcherAdapter() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                zadnjaDuljinaSifreLokacije = s.toString().length();
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same multi-character insertion test as for the article code, here starting a
                // location check.
                if (s.length() > zadnjaDuljinaSifreLokacije+1) {
                    provjeriLokaciju();
                }
                super.afterTextChanged(s);
            }
        });

        btnDelete = findViewById(R.id.btnDeleteUlaz);
        // For a saved row the user is asked to confirm deletion. For a row not yet saved this only
        // starts the article check.
        btnDelete.setOnClickListener(x->{
            if(!kljucUlaz.equals(""))
                confirmDialog();
            else
                zapocniProvjeruArtiklaPrijeZapisa();
        });

        btnDatumProizvodnje = findViewById(R.id.btnDatumProizvodnje);
        btnDatumProizvodnje.setOnClickListener(x->{
            OdrediDatumProizvodnje();
        });
        // Shows a production date passed in the intent on the date button.
        if(DatumProizvodnje!=null && !DatumProizvodnje.isEmpty())
            btnDatumProizvodnje.setText(DatumProizvodnje);

        // Pre-fill from the intent runs before VratiPodatkeStavke, so values from a stored row
        // overwrite it.
        ProvjeriRobnoUlaz(artiklSifra, obiljezje, kolicinaUlaz);

        try {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
        }

        // Hidden inputs stay empty. ZapisStavke then skips the container requirement when
        // inventuraBezSpremnika is 1, and saves an empty marking.
        if (inventuraBezObiljezja == 1) {
            LinearLayout layoutObiljezje = findViewById(R.id.lLayoutObiljezje);
            layoutObiljezje.setVisibility(View.GONE);
        }
        if (inventuraBezSpremnika == 1) {
            LinearLayout layoutSpremnik = findViewById(R.id.lLayoutSpremnik);
            layoutSpremnik.setVisibility(View.GONE);
            txtOpisSpremnik.setVisibility(View.GONE);
        }

        // Keeps the soft keyboard open because every input on this screen is typed or scanned.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        VratiPodatkeStavke();

        if (koristiLokacijeArtikla) {
            LinearLayout layoutLokacija = findViewById(R.id.lokacija_layout);
            TextView txtOpisLokacija = findViewById(R.id.txtOpisLokacija);
            layoutLokacija.setVisibility(View.VISIBLE);
            txtOpisLokacija.setVisibility(View.VISIBLE);

            // Location observers exist only in location mode. An error clears the description and
            // the confirmed code and returns focus to the location; success stores the code and
            // moves to quantity.
            smjestajRobeViewModel.getErrorMessage().observe(this, x -> {
                txtOpisLokacija.setText("");
                sifraProvjereneLokacije = "";
                funkcije.showToast(x, UlazArtikala.this);
                txtLokacija.post(() -> txtLokacija.requestFocus());
            });

            smjestajRobeViewModel.getProvjerenaLokacija().observe(this, lokacija -> {
                txtOpisLokacija.setText(lokacija.getNaziv());
                sifraProvjereneLokacije = lokacija.getSifra();
                txtKolicina.post(() -> txtKolicina.requestFocus());
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches results from the two search screens and the barcode scanner by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 98:
                // 2 is the result code the search screens use to return a selection. Other codes,
                // such as a cancel, are ignored.
                if (resultCode == 2) {
                    Bundle b = data.getExtras();
                    String s = b.getString("artikl");
                    if (!s.matches("")) {

                        PopuniArtiklPoslijeOdabira(s);
                    }
                }
                break;
            case 99:
                if (resultCode == 2) {
                    Bundle b = data.getExtras();
                    String s = b.getString("spremnik");
                    if (!s.matches("")) {
                        PopuniSpremnikPoslijeOdabira(s);
                    }
                }
                break;
            case IntentIntegrator.REQUEST_CODE:
                // parseActivityResult returns null for results that are not a scan, and null
                // contents mean nothing was read.
                IntentResult res = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (res == null)
                    break;
                String s = res.getContents();

                if (s != null) {
                    // Posting to the handler runs the fill after onActivityResult returns.
                    // scanbutton picks the target field.
                    handler.post(() -> {
                        if (scanbutton == 2) {
                            //txtBCSpremnik
                            PopuniSpremnikPoslijeOdabira(s);
                        } else if (scanbutton == 1) {
                            //txtArtikl
                            PopuniArtiklPoslijeOdabira(s);
                        } else if (scanbutton == 3) {
                            txtObiljezje.setText(s);
                        }
                        else if (scanbutton == 4) {
                            popuniLokacijuPoslijeOdabira(s);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Writes the chosen code into the field and starts the server check for it.
     */
    private void PopuniArtiklPoslijeOdabira(String s) {
        txtBCartikl.setText(s);
        zapocniProvjeruArtikla();
    }

    private void popuniLokacijuPoslijeOdabira(String s) {
        txtLokacija.setText(s);
        provjeriLokaciju();
    }

    /**
     * Container codes are checked against the local list. On a match focus moves to quantity;
     * otherwise it stays on the container with a message.
     */
    private void PopuniSpremnikPoslijeOdabira(String s) {
        txtBCspremnik.setText(s);
        dobrasifra = provjeriSpremnik(s);

        if (dobrasifra)
            txtKolicina.requestFocus();
        else {
            txtBCspremnik.requestFocus();
            Toast.makeText(this, "Netočna šifra spremnika!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears id, name and factor before the asynchronous check, so the previous article cannot be
     * saved while the server answers. It also puts back the placeholder image.
     */
    private void zapocniProvjeruArtikla() {
        nazivartikl = "";
        nartikl = 0;
        faktorDrugaJmj = 0;
        artiklSlika.setImageResource(R.drawable.ic_photo_camera_white_24dp);
        showLoader("Provjera artikla sa servera...");
        artikliViewModel.provjeriSifruArtikla(txtBCartikl.getText().toString());
    }

    /**
     * Unlike zapocniProvjeruArtikla this keeps the current id, name and factor. It is used right
     * before a save.
     */
    private void zapocniProvjeruArtiklaPrijeZapisa() {
        showLoader("Provjera artikla sa servera...");
        artikliViewModel.provjeriSifruArtikla(txtBCartikl.getText().toString());
    }

    /**
     * An empty location clears the confirmed code, so the lokacija column is saved empty.
     */
    private void provjeriLokaciju() {
        if (!txtLokacija.getText().toString().isEmpty()) {
            smjestajRobeViewModel.provjeriLokaciju(txtLokacija.getText().toString());
        }
        else {
            txtLokacija.setText("");
            sifraProvjereneLokacije = "";
        }
    }

    // Provjerava i postavlja sifru spremnika te vraca true ako je spremnik valjan
    boolean provjeriSpremnik(String sifra) {
        // Reset first so a code with no match leaves nSpremnik empty.
        nSpremnik = "";
        String nazivSpremnika = "";
        if (!sifra.isEmpty()) {
            // Case-insensitive match of interni_broj against the in-memory SpremniciContent.ITEMS,
            // first match wins. For example "a12" matches a row whose interni_broj is "A12", and
            // that row's kljuc is stored.
            for (SpremnikRow row : SpremniciContent.ITEMS) {
                if (row.interni_broj.toUpperCase().equals(sifra.toUpperCase())) {
                    nSpremnik = row.kljuc;
                    nazivSpremnika = row.opis + "\n" + row.getDimenzije();
                    break;
                }
            }
        }

        if (nSpremnik != "") {
            txtOpisSpremnik.setText(nazivSpremnika);
            return true;
        }
        else {
            txtOpisSpremnik.setText("");
            return false;
        }
    }

    /**
     * First unit to second unit: quantity divided by the factor, rounded to 7 places. With factor
     * 12, entering 36 shows 3.0. stopCalc is set around setText so the other watcher returns at
     * once.
     */
    private void RacunajOdKolicine() {
        if (stopCalc || faktorDrugaJmj <= 0)
            return;
        double izlazPrva;
        try {
            izlazPrva = Double.parseDouble(txtKolicina.getText().toString());
            // Quantities above 99999 are rejected and cleared. The same limit applies in
            // ZapisStavke.
            if (izlazPrva > 99999) {
                Toast.makeText(this, "Netočna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                txtKolicina.setText("");
                txtKolicina.requestFocus();
                return;
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(this, "Neispravan format količine!", Toast.LENGTH_SHORT).show();
            txtKolicina.requestFocus();
            return;
        }
        stopCalc = true;
        double izlazDruga=izlazPrva/faktorDrugaJmj;
        txtKolicina2.setText(String.valueOf(funkcije.zaokruzi(izlazDruga, 7)));
        stopCalc = false;
    }

    /**
     * Second unit to first unit: 2 with factor 12 writes 24.0 into the first quantity field.
     */
    private void RacunajOdKolicine2() {
        if (stopCalc || faktorDrugaJmj <= 0)
            return;
        double izlazDruga;
        try {
            izlazDruga = Double.parseDouble(txtKolicina2.getText().toString());
            if (izlazDruga > 99999) {
                Toast.makeText(this, "Netočna količina u drugoj jedinici mjere. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                txtKolicina2.setText("");
                txtKolicina2.requestFocus();
                return;
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(this, "Neispravan format količine u drugoj jedinici mjere!", Toast.LENGTH_SHORT).show();
            txtKolicina2.requestFocus();
            return;
        }
        stopCalc = true;
        double izlazPrva=izlazDruga*faktorDrugaJmj;
        txtKolicina.setText(String.valueOf(funkcije.zaokruzi(izlazPrva, 7)));
        stopCalc = false;
    }

    /**
     * Checks run in order, and any failure stops with a message. First the container is checked
     * unless inventuraBezSpremnika is 1, then the article id must be positive, then the quantity
     * must parse and be at most 99999.
     */
    private void ZapisStavke() {
        lblMessage.setText("");
        if (inventuraBezSpremnika != 1) {
            if (nSpremnik.matches("")) {
                Toast.makeText(this, "Nepostojeći spremnik. Prekid zapisa podataka!", Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (nartikl <= 0) {
            Toast.makeText(this, "Nepostojeća šifra artikla. Prekid zapisa podataka!", Toast.LENGTH_LONG).show();
            return;
        }

        boolean postavi = false;

        DatabaseHelper inventarDB = new DatabaseHelper(this);
        try {
            // dat_uno always gets the current time, and on insert datum does too, both formatted
            // as yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat formateur = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date_ = new Date();

            SimpleDateFormat formateur2 = new SimpleDateFormat("yyyy-MM-dd");
            Date dateNow = new Date();

            String ob = txtObiljezje.getText().toString();

            String Kol=txtKolicina.getText().toString();
            double kolicina = 0;

            try {
                kolicina = Double.parseDouble(Kol);
                if(kolicina>99999){
                    Toast.makeText(this, "Netočna količina. Upišite ponovo.",
                            Toast.LENGTH_SHORT).show();
                    txtKolicina.setText("");
                    txtKolicina.requestFocus();
                    return;
                }
            } catch (NumberFormatException ex) {
                Toast.makeText(this, "Neispravan format količine!",
                        Toast.LENGTH_SHORT).show();
                txtKolicina.requestFocus();
                return;
            }


            if(DatumProizvodnje==null)
                DatumProizvodnje="";
            // Update path. The row id is looked up by kljuc_ulaz among rows with ulaz_izlaz=1,
            // then all editable columns are rewritten and preneseno is set to 0. If no row
            // matches, nothing is updated.
            if(!kljucUlaz.matches("")){
                // Single quotes in the key are doubled so the value stays inside the SQL string
                // literal.
                String sql = "SELECT id FROM wm_dokumenti_stavke WHERE kljuc_ulaz='"+kljucUlaz.replace("'", "''")+"' AND ulaz_izlaz=1 ";
                String idUlaz = inventarDB.VratiKljucString(sql);
                if(!idUlaz.equals("")) {
                    inventarDB.UpdatePodatke("wm_dokumenti_stavke", new String[]{"Spremnik","obiljezje","artikl","kolicina","ulaz_izlaz","dat_uno","preneseno","dokument_id","korisnik","datum_proizvodnje","lokacija"},
                            new String[]{nSpremnik,ob, String.valueOf(nartikl) ,String.valueOf(kolicina),"1",formateur.format(date_),"0",funkcije.ReplaceStringNull(dokumentId),funkcije.pubKorisnik, DatumProizvodnje,sifraProvjereneLokacije}, "id=?", new String[]{idUlaz});
                }
            }else{
                // Insert path. The row id and kljuc_ulaz get separate random UUIDs, and the new
                // key is kept in kljucUlaz so the next save on this screen updates this row.
                String uuid = UUID.randomUUID().toString();
                //postavljamo kljuc ulaza
                kljucUlaz=UUID.randomUUID().toString();
                inventarDB.ZapisiPodatke("wm_dokumenti_stavke", new String[]{"id", "kljuc_ulaz", "Spremnik", "obiljezje", "datum", "artikl", "kolicina", "ulaz_izlaz","dat_uno","netis_kljuc", "netis_stavka","preneseno","datum_proizvodnje","dokument_id","korisnik","prebaceno_na_rbr","lokacija"},
                        new String[]{uuid, kljucUlaz, nSpremnik,ob, formateur.format(dateNow), String.valueOf(nartikl), String.valueOf(kolicina), "1",formateur.format(date_),String.valueOf(netisKljuc),String.valueOf(netisStavka),"0", DatumProizvodnje,funkcije.ReplaceStringNull(dokumentId),funkcije.pubKorisnik,String.valueOf(NUrbr),sifraProvjereneLokacije});
            }
            lblMessage.setText("ZAPISANO");
            postavi = true;

        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            inventarDB.close();
        }
        //sinkronizacija
        StartSyncToNetis();

        // Shown only after a successful write. Nastavi keeps the screen open for more edits, and
        // Gotovo closes it.
        if (postavi) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Zapis podataka");
            dialog.setMessage("Podaci su uspješno zapisani. \n");
            dialog.setNeutralButton("Nastavi", (dialogInterface, i) -> dialogInterface.dismiss());
            dialog.setPositiveButton("Gotovo", (dialog1, which) -> {
                dialog1.dismiss();
                finish();
            });

            dialog.show();
        }
    }

    /**
     * Starts SyncIntentService with the STAVKESYNC action. It passes a Messenger around
     * SyncMessageHandler so the service's messages reach onReceiveResult.
     */
    private void StartSyncToNetis() {
        Intent serviceIntent = new Intent(this, SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(handler);
        serviceIntent.putExtra("handler", messenger);

        serviceIntent.setAction("hr.talronor.warehouse.action.STAVKESYNC");
        startService(serviceIntent);
    }

    private void VratiPodatkeStavke() {
        DatabaseHelper inventarDB = new DatabaseHelper(this);
        Cursor crs = null;
        try{
            // The LEFT JOIN with IFNULL gives an empty container code for rows without a
            // container. The INNER JOIN means a row whose article is missing from artikli is not
            // loaded.
            String query = "SELECT A.*, IFNULL(S.interni_broj,'') AS sp_int_br, R.artikl AS artikl_sifra FROM wm_dokumenti_stavke A " +
                    " LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik INNER JOIN artikli R ON R.id=A.artikl WHERE A.kljuc_ulaz='"+kljucUlaz.replace("'", "''")+"' AND A.ulaz_izlaz=1 ";
            crs = inventarDB.VratiPodatkeRaw(query);
            if (crs != null && crs.getCount() > 0) {
                crs.moveToFirst();
                txtBCartikl.setText(crs.getString(crs.getColumnIndexOrThrow("artikl_sifra")));
                txtBCspremnik.setText(crs.getString(crs.getColumnIndexOrThrow("sp_int_br")));
                txtObiljezje.setText(crs.getString(crs.getColumnIndexOrThrow("obiljezje")));
                txtLokacija.setText(crs.getString(crs.getColumnIndexOrThrow("lokacija")));
                double kolicina=crs.getDouble(crs.getColumnIndexOrThrow("kolicina"));
                txtKolicina.setText(String.valueOf(kolicina));
                nartikl = crs.getInt(crs.getColumnIndexOrThrow("artikl"));
                nSpremnik = crs.getString(crs.getColumnIndexOrThrow("Spremnik"));
                netisKljuc = crs.getInt(crs.getColumnIndexOrThrow("netis_kljuc"));
                netisStavka = crs.getInt(crs.getColumnIndexOrThrow("netis_stavka"));
                dokumentId = crs.getString(crs.getColumnIndexOrThrow("dokument_id"));
                DatumProizvodnje=crs.getString(crs.getColumnIndexOrThrow("datum_proizvodnje"));
                if(DatumProizvodnje!=null && !DatumProizvodnje.equals(""))
                    btnDatumProizvodnje.setText(DatumProizvodnje);

                // The loaded codes are checked again. The article check is asynchronous, so its
                // observer fills the name and unit later and converts the already-filled quantity
                // into the second unit.
                dobrasifra = true;
                zapocniProvjeruArtikla();
                provjeriSpremnik(txtBCspremnik.getText().toString());
                provjeriLokaciju();
                crs.close();
                // For any non-zero tipPrimke the codes of a loaded row are locked and the search
                // buttons hidden, so only quantity and date can change.
                if(tipPrimke!=0) {
                    txtBCartikl.setEnabled(false);
                    txtBCspremnik.setEnabled(false);
                    txtObiljezje.setEnabled(false);
                    txtLokacija.setEnabled(false);
                    trazi.setVisibility(View.GONE);
                    traziSpremnik.setVisibility(View.GONE);
                }
                if (koristiLokacijeArtikla) {
                    txtLokacija.requestFocus();
                }
                else {
                    txtKolicina.requestFocus();
                }
                if(faktorDrugaJmj>0.001 && Math.abs(kolicina)>0.001)
                    RacunajOdKolicine();
            }
        }
        catch (Exception ex){
            Toast.makeText(this, "ERROR: "+ex.toString(), Toast.LENGTH_LONG).show();
        }
        finally {
            if (crs != null && !crs.isClosed())
                crs.close();
            inventarDB.close();
        }
    }
    /**
     * Only Da leads to BrisanjeStavke; Ne just closes the dialog.
     */
    private void confirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Želite obrisati ovaj podatak?")
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        BrisanjeStavke();
                    }
                })
                .setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Deletion sets ulaz_izlaz to 7 instead of removing the row, so queries that filter on
     * ulaz_izlaz=1 no longer find it. It then starts the STAVKEDELETE sync and closes the screen.
     */
    private void BrisanjeStavke() {
        lblMessage.setText("");

        // Without a key there is no stored row to mark.
        if(kljucUlaz.equals("")){
            Toast.makeText(this, "Brisati se mogu samo postojeće stavke. Prekid brisanja podataka!", Toast.LENGTH_LONG).show();
            return;
        }

        DatabaseHelper inventarDB = new DatabaseHelper(this);
        try {
            inventarDB.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET ulaz_izlaz=7 WHERE kljuc_ulaz='"+kljucUlaz.replace("'", "''")+"' ");

            Toast.makeText(this, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();
            Intent serviceIntent = new Intent(this, SyncIntentService.class);
            SyncMessageHandler handler = new SyncMessageHandler(this);
            Messenger messenger = new Messenger(handler);
            serviceIntent.putExtra("handler", messenger);
            serviceIntent.setAction("hr.talronor.warehouse.action.STAVKEDELETE");
            startService(serviceIntent);
            finish();
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            inventarDB.close();
        }
    }

    /**
     * Pre-fill from the intent locks the article field. tipPrimke 1 moves focus to the container
     * and 2 to the marking. 4 also locks marking and container and moves to quantity, and any
     * other value moves to the marking. The quantity appears as String.valueOf(double), so 5
     * becomes "5.0".
     */
    private void ProvjeriRobnoUlaz(String artiklSifra, String obiljezje, Double kol) {
        if(artiklSifra!=null && !artiklSifra.equals("")){
            txtBCartikl.setText(artiklSifra);
            zapocniProvjeruArtikla();
            txtBCartikl.setEnabled(false);
            txtObiljezje.setText(funkcije.ReplaceStringNull(obiljezje));
            txtKolicina.setText(String.valueOf(kol));
            if(tipPrimke==1){
                trazi.setVisibility(View.GONE);
                txtBCspremnik.requestFocus();
            } else if (tipPrimke==2) {
                trazi.setVisibility(View.GONE);
                txtObiljezje.requestFocus();
            } else if (tipPrimke==4){
                trazi.setVisibility(View.GONE);
                traziSpremnik.setVisibility(View.GONE);
                txtObiljezje.setEnabled(false);
                txtBCspremnik.setEnabled(false);
                txtKolicina.requestFocus();
            }
            else{
                txtObiljezje.requestFocus();
            }
        }
    }

    /**
     * The picker opens on the stored date, or on today when none is stored or it fails to parse.
     */
    private void OdrediDatumProizvodnje() {
        Date date1 = new Date();
        SimpleDateFormat formateur1 =  new SimpleDateFormat("yyyy-MM-dd");
        if(DatumProizvodnje!=null &&!DatumProizvodnje.equals("")){
            try {
                date1 = formateur1.parse(DatumProizvodnje);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        final Calendar c = Calendar.getInstance();
        c.setTime(date1);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);

        c.setTime(date1);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence +1. Month and day are not zero-padded,
                        // and the yyyy-MM-dd pattern still parses that form when the picker
                        // reopens.
                        DatumProizvodnje=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                        btnDatumProizvodnje.setText(DatumProizvodnje);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public void onReceiveResult(Message msg) {
        Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Request code passed to requestPermissions; the request is made only while camera permission
     * is not granted.
     */
    private static final int REQUEST_CAMERA = 1;
    private static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};

    public static void verifyCameraPermissions(Activity activity) {
        // Check if we have camera permission
        int denied = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        if (denied != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_CAMERA,
                    REQUEST_CAMERA
            );
        }
    }

    @Override
    public void onTaskDone(String base64) {
        if (!TextUtils.isEmpty(base64)) {
            byte[] decodedBytes = Base64.decode(base64, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            artiklSlika.setImageBitmap(bitmap);
        }
    }
}
