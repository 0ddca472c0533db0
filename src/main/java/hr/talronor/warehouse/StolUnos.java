package hr.talronor.warehouse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.base.BaseActivity;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.databinding.ActivityStolUnosBinding;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.NetisDokumentStavka;
import hr.talronor.warehouse.klase.OrgJedinica;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.klase.Stol;
import hr.talronor.warehouse.klase.StolPrijenos;
import hr.talronor.warehouse.klase.StolStavka;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.utils.EventObserver;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;
import hr.talronor.warehouse.viewmodel.ArtikliViewModel;
import hr.talronor.warehouse.viewmodel.DokumentiViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

import kotlin.Unit;

/**
 * Keeps the edited table's header in plain fields (stolKljuc, partner, document, warehouse, note)
 * that exist only in memory until AzurirajStol writes them to the stolovi row.
 */
public class StolUnos extends BaseActivity {

    private ActivityStolUnosBinding binding;
    private ArtikliViewModel artikliViewModel;
    private DokumentiViewModel dokumentiViewModel;
    private SimpleDateFormat dateFormat;

    /**
     * stolBroj is the table number passed in by the caller; stolKljuc is the row key in stolovi,
     * found or created by UcitajStol and used by every item query and update.
     */
    int stolBroj = 0;
    int stolKljuc = 0;
    TextView txtStol, idStolTxt;
    TextView txtDatum;
    TextView txtPartnerNaziv;
    Button btnZavrsena, btnDelete;
    Spinner spnSkladiste;
    /**
     * Maps a spinner position to a warehouse key stored as text; PopuniSkladista fills it in
     * cursor order, so position and key stay aligned for OdrediSifruSkladista and
     * PostaviSkladiste.
     */
    HashMap<Integer, String> spinnerMap;
    /**
     * Raw server reply, written by a worker thread and read by the handler after sendEmptyMessage;
     * each request resets it to empty before starting.
     */
    String rez = "";
    boolean trazimstavke = false;
    /**
     * Picks which parser the handler calls for a JSON reply: DohvatiStavkeSaServera sets it for
     * document lines, while the table-item request leaves it false; the handler clears it after
     * every message.
     */
    boolean trazimDokumentStavke = false;
    /**
     * Owner user code read from the table row; MozeZatvoritiStol allows closing only when it
     * equals funkcije.pubKorisnik.
     */
    String korisnikStola = "";
    /**
     * Warehouse key: it starts from the saved preference, falls back to the first warehouse row
     * when none is saved, and is saved again whenever OdrediSifruSkladista reads the spinner.
     */
    int odabranoSkladiste = 0;
    int partnerKljuc = 0;
    String partnerNaziv = "";
    /**
     * Key of the linked document; a value above 0 enables the refresh button and lets the document
     * lines be fetched and merged into the table.
     */
    int dokumentKljuc = 0;
    String dokumentOpis = "";

    /**
     * Set by UcitajStol when the row's preneseno is below 2; it blocks every edit handler, hides
     * the add and finish buttons and makes the item list come from the server.
     */
    Boolean readonly = false;
    /**
     * Taken from funkcije.pubPostavke; it makes new and edited items open IzlazStolDirektno
     * instead of IzlazStolVezno and hides the document search widgets.
     */
    boolean stolDirektniUnos = false;

    StolStavkaArrayAdapter adapter;
    /**
     * Backing list of the item adapter; list click positions index into it, so it is always
     * replaced together with a new adapter.
     */
    ArrayList<StolStavka> stavkeLokalno;

    private Handler handler;
    /**
     * Length of the barcode field just before a change, compared in afterTextChanged to tell a
     * scanner burst from typing.
     */
    private int zadnjiDocBarcodeLen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used for dat_uno when placeholder items are inserted from document lines.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        binding = ActivityStolUnosBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        Toolbar topToolBar = binding.toolbar;
        setSupportActionBar(topToolBar);

        artikliViewModel = new ViewModelProvider(this).get(ArtikliViewModel.class);
        dokumentiViewModel = new ViewModelProvider(this).get(DokumentiViewModel.class);

        // Runs on the main thread and consumes rez after a worker thread posts an empty message;
        // it returns early when the activity is already destroyed, so no toast or list update
        // touches a dead screen.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message mesg) {
                if (StolUnos.this.isDestroyed()) return;
                hideLoader();
                // A reply of "#" marks a failed connection; text starting with '[' or '{' is JSON
                // and goes to the parser chosen by trazimDokumentStavke; "#OK" is a plain
                // acknowledgement; anything else is shown as an error together with the reply
                // text.
                if (Objects.equals(rez, "#")) {
                    Toast.makeText(StolUnos.this, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                    trazimstavke = false;
                } else if (rez.startsWith("[") || rez.startsWith("{")) {
                    if (trazimDokumentStavke) {
                        UcitajStavkeDokumentaSaServera();
                    } else {
                        UcitajStavkeStolaSaServera();
                    }
                } else if (rez.startsWith("#OK")) {
                    Toast.makeText(StolUnos.this, "Uspješno spajanje!", Toast.LENGTH_SHORT).show();
                    trazimstavke = false;
                } else {
                    Toast.makeText(StolUnos.this, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_SHORT).show();
                    trazimstavke = false;
                }
                // Cleared after every reply, so the next request follows the table-item route
                // unless DohvatiStavkeSaServera sets the flag again.
                trazimDokumentStavke = false;
            }
        };

        // Restores the last warehouse chosen on this screen; it has to run before PopuniSkladista
        // so the spinner can preselect it. A saved value that is not a number only produces a
        // toast and leaves odabranoSkladiste at 0.
        SharedPreferences spref = getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
        try {
            String dfltRasporedSkl = spref.getString("StolUnos.Skladiste", "");
            if (!TextUtils.isEmpty(dfltRasporedSkl)) {
                this.odabranoSkladiste = Integer.parseInt(dfltRasporedSkl);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Greška kod čitanja Registry Skladiste: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("ERR skladiste", e.getMessage());
        }

        stolDirektniUnos = funkcije.pubPostavke.getStolDirektniUnos();
        FloatingActionButton fab = binding.fab;
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setOnClickListener(v -> NovaStavkaStola());

        FloatingActionButton fabRefresh = binding.fabRefresh;
        fabRefresh.setImageResource(R.drawable.ic_refresh_white_24dp);
        // Refresh re-fetches the linked document's lines and recomputes required quantities; with
        // no linked document it does nothing.
        fabRefresh.setOnClickListener(v -> {
            if (dokumentKljuc > 0) {
                DodajStavkeOdabranogDokumenta(dokumentKljuc);
            }
        });

        Intent intent = getIntent();
        // A missing extra gives 0, which is treated as no table and closes the screen.
        stolBroj = intent.getIntExtra("stolBroj", 0);
        if (stolBroj == 0) {
            Toast.makeText(this, "Nepostojeći stol ", Toast.LENGTH_SHORT).show();
            finish();
        }

        txtStol = findViewById(R.id.idStol);
        idStolTxt = findViewById(R.id.idStolTxt);
        txtDatum = findViewById(R.id.idStolDatum);
        txtPartnerNaziv = findViewById(R.id.txtPartnerNaziv);
        btnZavrsena = findViewById(R.id.btnFinishStol);
        btnZavrsena.setOnClickListener(v -> {
            if (readonly) {
                return;
            }

            ZatvoriStol();
        });

        btnDelete = findViewById(R.id.btnDeleteIzdatnica);
        btnDelete.setOnClickListener(v -> PripremaBrisanjaStola());


        // Lets the date view take focus; many handlers call requestFocus on it to pull focus away
        // from input fields after a child screen returns or a value is set.
        txtDatum.setFocusableInTouchMode(true);

        binding.content.btnTraziPartnera.setOnClickListener(v -> {
            if (readonly) {
                return;
            }
            PokreniTrazenjePartnera();
        });

        binding.content.btnTraziDokument.setOnClickListener(v -> {
            if (readonly) {
                return;
            }
            PokreniTrazenjeDokumenta();
        });

        // The scanner's answer arrives in onActivityResult under IntentIntegrator.REQUEST_CODE.
        binding.content.btnScanDoc.setOnClickListener(v -> startActivityForResult(new Intent(this, CustomScannerActivity.class), IntentIntegrator.REQUEST_CODE));
        // Manual lookup of whatever text is currently in the barcode field.
        binding.content.btnTraziDokumentBarcode.setOnClickListener(v -> dokumentiViewModel.zapocniProvjeruDokumenta(binding.content.dokumentBarcode.getText().toString()));
        // A jump of more than one character in a single edit is treated as scanner input: growing
        // from 0 to 12 characters triggers a lookup and clears the field, while typing from 5 to 6
        // characters does not.
        binding.content.dokumentBarcode.addTextChangedListener(new funkcije.TextWatcherAdapter() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                zadnjiDocBarcodeLen = s.toString().length();
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > zadnjiDocBarcodeLen + 1) {
                    dokumentiViewModel.zapocniProvjeruDokumenta(s.toString());
                    // Clearing the field re-enters the watcher with a shorter text (12 before, 0
                    // after), which fails the length check, so no second lookup follows.
                    binding.content.dokumentBarcode.setText("");
                }

                super.afterTextChanged(s);
            }
        });

        // In direct entry mode only the document label, the search button and the description are
        // hidden here.
        if (stolDirektniUnos) {
            TextView lblDoc = findViewById(R.id.lblDokumentTxt);
            lblDoc.setVisibility(View.GONE);
            binding.content.btnTraziDokument.setVisibility(View.GONE);
            binding.content.txtDokumentOpis.setVisibility(View.GONE);
        }

        // Items tied to a document line (izlazKljuc > 0) open the correction flow; other items
        // reopen the entry screen on the existing item by rbr with tipIzlaz 0 and request code 7,
        // which reloads the table on return.
        binding.content.listStolStavke.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View cView, int position, long id) {
                if (readonly) {
                    return;
                }

                StolStavka objItem = stavkeLokalno.get(position);

                if (objItem.getIzlazKljuc() > 0) {
                    KorekcijaStavkeVezniDokument(objItem);
                } else {
                    // Warehouse and header are saved first, so the child screen and any later
                    // reload see the values currently on screen.
                    OdrediSifruSkladista();
                    AzurirajStol();
                    txtDatum.requestFocus();
                    Intent intent = new Intent(StolUnos.this, IzlazStolVezno.class);
                    if (stolDirektniUnos) {
                        intent = new Intent(StolUnos.this, IzlazStolDirektno.class);
                    }
                    intent.putExtra("stolKljuc", stolKljuc);
                    intent.putExtra("tipIzlaz", 0);
                    intent.putExtra("skladiste", odabranoSkladiste);
                    intent.putExtra("partnerKljuc", partnerKljuc);
                    intent.putExtra("partnerNaziv", partnerNaziv);
                    intent.putExtra("rbr", objItem.getRbr());

                    // The article code is read from the clicked row's view, not from objItem.
                    TextView txtArtklSifra = cView.findViewById(R.id.colArtklSifra);
                    intent.putExtra("artiklSifra", txtArtklSifra.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 7);
                }
            }
        });

        spnSkladiste = findViewById(R.id.idSkladiste);

        // Order matters: the warehouse spinner and spinnerMap must be filled before UcitajStol
        // selects the table's stored warehouse through PostaviSkladiste.
        PopuniSkladista();
        popuniOrgJedinice();
        UcitajStol();

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            Log.e("menu", ex.getMessage());
        }

        if (stolBroj > 0) {
            setTitle("STOL " + stolBroj);
        }

        // Observers are attached last, once the table row, its key and its partner are loaded,
        // because a found document is checked against partnerKljuc.
        setDataListeners();
    }

    /**
     * Wires DokumentiViewModel's loader, error and found-document events; each handler hides or
     * shows the loader so it does not stay on screen after a lookup ends.
     */
    private void setDataListeners() {
        dokumentiViewModel.getShowLoader().observe(this, new EventObserver<>(message -> {
            showLoader(message);
            return Unit.INSTANCE;
        }));
        dokumentiViewModel.getErrorMessage().observe(this, new EventObserver<>(message -> {
            hideLoader();
            funkcije.showToast(this, message);
            return Unit.INSTANCE;
        }));
        dokumentiViewModel.getPronadenDokument().observe(this, new EventObserver<>(data -> {
            hideLoader();
            // A looked-up document is accepted only when no partner is set yet or its partner
            // matches; accepting it adopts the document's partner too, then saves the header and
            // fetches the document lines.
            if (partnerKljuc == 0 || partnerKljuc == data.getKljucPartner()) {
                dokumentKljuc = data.getKljucNetis();
                dokumentOpis = data.getDokumentNetis();
                binding.content.txtDokumentOpis.setText(funkcije.ReplaceStringNull(dokumentOpis));

                partnerKljuc = data.getKljucPartner();
                partnerNaziv = data.getNazivPartner();
                txtPartnerNaziv.setText(funkcije.ReplaceStringNull(partnerNaziv));
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                txtDatum.requestFocus();
                if (dokumentKljuc > 0) {
                    OdrediSifruSkladista();
                    AzurirajStol();
                    DodajStavkeOdabranogDokumenta(dokumentKljuc);
                }
            } else {
                funkcije.showToast(this, "Partner dokumenta je različit od odabranog partnera");
            }
            return Unit.INSTANCE;
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home arrow behaves like the back button.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (stolBroj == 0) {
            finish();
        }
    }

    /**
     * Dispatches on request code: 98 partner search, 84 document search, 11 correction of a
     * document item, 6 and 7 item entry, and the scanner code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hiding the keyboard first keeps it from covering the list after any child screen
        // returns.
        funkcije.hideSoftKeyboard(this);

        switch (requestCode) {
            case 98:
                // Result code 2 sets the chosen partner only in memory, to be saved by the next
                // AzurirajStol; result code 7 clears the partner and saves the header at once.
                if (resultCode == 2) {
                    Bundle bundle = data.getExtras();
                    partnerKljuc = bundle.getInt("p_kljuc");
                    partnerNaziv = bundle.getString("p_Naziv");
                    txtPartnerNaziv.setText(funkcije.ReplaceStringNull(partnerNaziv));
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    txtDatum.requestFocus();
                } else {
                    if (resultCode == 7) {
                        partnerKljuc = 0;
                        partnerNaziv = "";
                        txtPartnerNaziv.setText("");
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        AzurirajStol();
                        txtDatum.requestFocus();
                    }
                }
                break;
            case 84:
                // Result code 4 carries the chosen document; a positive key saves the warehouse
                // and header, then fetches the document lines.
                if (resultCode == 4) {
                    Bundle bundle = data.getExtras();

                    dokumentKljuc = bundle.getInt("p_kljuc");
                    dokumentOpis = bundle.getString("p_Dokument");
                    binding.content.txtDokumentOpis.setText(funkcije.ReplaceStringNull(dokumentOpis));

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    txtDatum.requestFocus();
                    if (dokumentKljuc > 0) {
                        OdrediSifruSkladista();
                        AzurirajStol();
                        DodajStavkeOdabranogDokumenta(dokumentKljuc);
                    }
                }
                break;
            // After a correction the document lines are fetched again, so the required quantities
            // reflect what was just issued.
            case 11:
                txtDatum.requestFocus();
                if (dokumentKljuc > 0) {
                    DodajStavkeOdabranogDokumenta(dokumentKljuc);
                }
                break;
            // After a new or edited item the whole table is reloaded, including header, read-only
            // state and items.
            case 6:
            case 7:
                txtDatum.requestFocus();
                UcitajStol();
                break;
            case IntentIntegrator.REQUEST_CODE:
                // A null result means the data was not the scanner's; null contents mean the scan
                // was cancelled, and either way no lookup starts.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

                if (result == null) {
                    return;
                }

                String contents = result.getContents();
                if (contents != null) {
                    dokumentiViewModel.zapocniProvjeruDokumenta(contents);
                    binding.content.dokumentBarcode.setText("");
                }
                break;
        }
    }

    /**
     * Fills the warehouse spinner from the local skladista rows of the current company and org
     * unit, building display texts like "5 (A) Name" and the position-to-key map in the same loop.
     */
    private void PopuniSkladista() {
        // This local rez shadows the field and holds the spinner position of the saved warehouse.
        int rez = 0;
        spinnerMap = new HashMap<Integer, String>();

        String[] arrSpinner = new String[]{};
        DatabaseHelper db = new DatabaseHelper(this);

        try {
            Cursor dbRows = db.VratiPodatkeRaw(
                    "SELECT * FROM skladista WHERE poduzece=" + String.valueOf(funkcije.pubPoduzece) +
                            " AND org_jedinica=" + String.valueOf(funkcije.pubOJ) + " ");

            if (dbRows != null) {
                arrSpinner = new String[dbRows.getCount()];
                int i = 0;

                while (dbRows.moveToNext()) {
                    int ikljuc = dbRows.getInt(dbRows.getColumnIndexOrThrow("skladiste"));
                    String oznaka = dbRows.getString(dbRows.getColumnIndexOrThrow("oznaka"));
                    String naziv = dbRows.getString(dbRows.getColumnIndexOrThrow("naziv"));

                    spinnerMap.put(i, String.valueOf(ikljuc));
                    arrSpinner[i] = String.valueOf(ikljuc) + " " + ((oznaka == null || oznaka.equals("")) ? "" : "(" + oznaka + ") ") + naziv;
                    // With no saved warehouse the first row becomes the choice; otherwise the
                    // matching row's position is remembered. Example: saved key 12 and rows with
                    // keys 5 and 12 give rez 1.
                    if (this.odabranoSkladiste == 0) {
                        if (i == 0) {
                            this.odabranoSkladiste = ikljuc;
                        }
                    } else {
                        if (ikljuc == this.odabranoSkladiste) {
                            rez = i;
                        }
                    }

                    i++;
                }
            }

            dbRows.close();
        } catch (Exception e) {
            Toast.makeText(this, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }

        ArrayAdapter<CharSequence> spinnerArrayAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, arrSpinner);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSkladiste.setAdapter(spinnerArrayAdapter);

        // Position 0 is the spinner's default already, so only a later position needs setting; a
        // saved key absent from the rows leaves the first entry shown while odabranoSkladiste
        // keeps the saved key until OdrediSifruSkladista runs.
        if (rez > 0) {
            PostaviSkladiste(String.valueOf(this.odabranoSkladiste));
        }
    }

    /**
     * Fills the org unit spinner from PoduzeceContent.OJEDINICE, loading it first when empty,
     * sorts by SpinnerIdComparator and preselects the entry whose id equals funkcije.pubOJ; the
     * selection is later sent as oj to the document search.
     */
    private void popuniOrgJedinice() {
        if (PoduzeceContent.OJEDINICE.isEmpty()) {
            PoduzeceContent.setContext(this);
        }
        ArrayList<SpinnerItem> items = new ArrayList<>();
        for (OrgJedinica obj : PoduzeceContent.OJEDINICE.values()) {
            items.add(new SpinnerItem(String.valueOf(obj.getSifra()), obj.getNaziv(), ""));
        }

        items.sort(SpinnerItem.SpinnerIdComparator);

        ArrayAdapter<Object> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items.toArray());
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.content.idOrgJed.setAdapter(spinnerArrayAdapter);
        Optional<SpinnerItem> selectedOption = items.stream().filter(s -> Objects.equals(s.id, String.valueOf(funkcije.pubOJ))).findFirst();
        if (selectedOption.isPresent()) {
            int position = items.indexOf(selectedOption.get());
            binding.content.idOrgJed.setSelection(position);
        }
    }

    /**
     * Finds the spinner position whose key text equals skladiste by scanning spinnerMap; an
     * unknown key selects position 0, while null or empty leaves the selection untouched.
     */
    private void PostaviSkladiste(String skladiste) {
        if (skladiste == null || skladiste.equals("")) {
            return;
        }

        int spinPos = 0;
        for (int his : spinnerMap.keySet()) {
            if (spinnerMap.get(his).toString().equals(skladiste)) {
                spinPos = his;
                break;
            }
        }

        spnSkladiste.setSelection(spinPos);
    }

    /**
     * Loads the table row for the current company, org unit and stolBroj, or creates it when
     * missing, and in finally reloads the item list either way. Resetting the document fields
     * first keeps an earlier load's document from surviving a missing row.
     */
    private void UcitajStol() {
        txtStol.setText("");
        txtDatum.setText("");
        dokumentKljuc = 0;
        dokumentOpis = "";

        try (DatabaseHelper db = new DatabaseHelper(this)) {
            Cursor dbRows = db.VratiPodatkeRaw(
                    "SELECT * FROM stolovi WHERE poduzece = " + String.valueOf(funkcije.pubPoduzece) +
                            " AND org_jedinica = " + String.valueOf(funkcije.pubOJ) + " AND stol = " + String.valueOf(stolBroj) + " ");

            if (dbRows != null && dbRows.getCount() > 0) {
                dbRows.moveToFirst();

                stolKljuc = dbRows.getInt(dbRows.getColumnIndexOrThrow("kljuc"));
                String stol = dbRows.getString(dbRows.getColumnIndexOrThrow("stol"));
                String datum = dbRows.getString(dbRows.getColumnIndexOrThrow("dat_vrij"));
                String skladiste = dbRows.getString(dbRows.getColumnIndexOrThrow("skladiste"));
                korisnikStola = dbRows.getString(dbRows.getColumnIndexOrThrow("kor_sif"));
                partnerKljuc = dbRows.getInt(dbRows.getColumnIndexOrThrow("partner"));
                partnerNaziv = dbRows.getString(dbRows.getColumnIndexOrThrow("partner_naziv"));
                txtPartnerNaziv.setText(funkcije.ReplaceStringNull(partnerNaziv));
                binding.content.colOpis.setText(funkcije.ReplaceStringNull(dbRows.getString(dbRows.getColumnIndexOrThrow("opis"))));
                dbRows.getString(dbRows.getColumnIndexOrThrow("otvoren"));
                dokumentKljuc = dbRows.getInt(dbRows.getColumnIndexOrThrow("izlaz_kljuc"));
                dokumentOpis = funkcije.ReplaceStringNull(dbRows.getString(dbRows.getColumnIndexOrThrow("izlaz_dokument")));
                binding.content.txtDokumentOpis.setText(dokumentOpis);

                // Rows with preneseno below 2 are read-only here; this screen writes 2 for new
                // rows and 3 for closed or deleted ones.
                int obraden = dbRows.getInt(dbRows.getColumnIndexOrThrow("preneseno"));
                if (obraden < 2) {
                    readonly = true;
                    Toast.makeText(this, "STOL SE KORISTI NA SERVERU I NE MOŽETE GA MIJENJATI." + rez, Toast.LENGTH_SHORT).show();
                }

                txtStol.setText(stol);
                txtDatum.setText("Datum: " + datum);
                this.PostaviSkladiste(skladiste);
                dbRows.close();

                if (readonly) {
                    binding.fab.hide();
                    btnZavrsena.setVisibility(View.GONE);
                }

                // Refresh is offered only for an editable table that has a linked document.
                if (dokumentKljuc > 0 && !readonly) {
                    binding.fabRefresh.show();
                }

                spnSkladiste.requestFocus();
            } else {
                if (dbRows != null) {
                    dbRows.close();
                }
                // A new row gets key MAX(kljuc)+1 within the company and org unit, otvoren 'Z', an
                // empty note, preneseno 2 and the current user as owner. Example: keys up to 41
                // give 42.
                String dateName = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                int rez2 = db.VratiKljucInt("SELECT MAX(kljuc) FROM stolovi WHERE poduzece=" + String.valueOf(funkcije.pubPoduzece) +
                        " AND org_jedinica=" + String.valueOf(funkcije.pubOJ) + " ") + 1;

                ArrayList<String> upiti = new ArrayList<>();
                upiti.add("INSERT INTO stolovi(kljuc,poduzece,org_jedinica,stol, otvoren, opis, dat_uno, kor_sif,preneseno) VALUES (" +
                        String.valueOf(rez2) + "," + String.valueOf(funkcije.pubPoduzece) + "," + String.valueOf(funkcije.pubOJ) + "," + String.valueOf(stolBroj) + ", 'Z', '','" + dateName + "','" + funkcije.pubKorisnik + "',2)");

                if (!db.IzvrsiTransaction(upiti)) {
                    Toast.makeText(this, "Greška kod zapisa stola.", Toast.LENGTH_LONG).show();
                    finish();
                }

                // The key is read back by table number to confirm the insert; a value of 0 or less
                // is treated as a failed write.
                stolKljuc = db.VratiKljucInt("SELECT kljuc FROM stolovi WHERE poduzece=" + String.valueOf(funkcije.pubPoduzece) +
                        " AND org_jedinica=" + String.valueOf(funkcije.pubOJ) + " AND stol=" + String.valueOf(stolBroj) + "; ");

                if (stolKljuc <= 0) {
                    Toast.makeText(this, "Stol nije uspješno zapisan.", Toast.LENGTH_LONG).show();
                    finish();
                }

                txtStol.setText(String.valueOf(stolBroj));
                txtDatum.setText("Datum: " + dateName);
            }
        } catch (Exception e) {
            Toast.makeText(this, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // Local items are shown first in every case; for a read-only table the server request
            // then replaces them when its reply arrives.
            UcitajStavkeStolaLokalno();
            if (readonly) {
                DohvatiStavkeStolaSaServera();
            }
        }
    }

    // doubles single quotes so the text can be placed inside an SQL string literal
    private static String sqlTekst(String tekst) {
        return tekst == null ? null : tekst.replace("'", "''");
    }

    /**
     * Writes the in-memory header (user, partner, note, linked document, warehouse) to the stolovi
     * row; text values pass through sqlTekst so a quote in a name or note does not end the SQL
     * literal. With no table key there is no row to update.
     */
    private void AzurirajStol() {
        if (stolKljuc <= 0) {
            return;
        }

        try (DatabaseHelper db = new DatabaseHelper(this)) {
            String sNapomena = funkcije.ReplaceStringNull(binding.content.colOpis.getText().toString());

            db.IzvrsiUpitNoRet("UPDATE stolovi SET kor_sif='" + funkcije.pubKorisnik + "'" +
                    ",partner=" + partnerKljuc +
                    ",partner_naziv='" + sqlTekst(partnerNaziv) + "'" +
                    ",opis='" + sqlTekst(sNapomena) + "'" +
                    ",izlaz_kljuc=" + dokumentKljuc +
                    ",izlaz_dokument='" + sqlTekst(funkcije.ReplaceStringNull(dokumentOpis)) + "'" +
                    ",skladiste=" + odabranoSkladiste + " WHERE kljuc=" + stolKljuc + " ");
        } catch (Exception e) {
            Toast.makeText(this, "ERROR: " + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the server request for this table's items on a new thread; the handler routes the
     * JSON reply to UcitajStavkeStolaSaServera because trazimDokumentStavke stays false.
     */
    private void DohvatiStavkeStolaSaServera() {
        trazimstavke = true;
        rez = "";

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestServer server = new RequestServer();
                String objZahtjev = IzradiZahjev();

                rez = server.posaljiZahtjev("#STOL_DOC", objZahtjev);
                handler.sendEmptyMessage(0);
            }
        };

        showLoader("Učitavanje stavaka stola sa servera ...");
        new Thread(runnable).start();
    }

    /**
     * Builds the #STOL_DOC request body as JSON with user, device id, company, org unit and
     * stolBroj; if building it throws, an empty string is sent.
     */
    private String IzradiZahjev() {
        String sZahjtev = "";

        try {
            WmZahtjev objZahtjev = new WmZahtjev();

            objZahtjev.setZahtjevOznaka("#STOL_DOC");
            objZahtjev.setKorisnik(funkcije.pubKorisnik);
            objZahtjev.setAparatId(funkcije.pubAparatId);
            objZahtjev.setPoduzece(funkcije.pubPoduzece);
            objZahtjev.setOrgJedinica(funkcije.pubOJ);
            objZahtjev.setZahtjevPopuniExtra("", stolBroj, "", "");

            Gson gson = App.getGson();
            sZahjtev = gson.toJson(objZahtjev);
        } catch (Exception ignore) {
        }

        return sZahjtev;
    }

    /**
     * Replaces the list with the server's items, flattening the stavke of every returned Stol;
     * these are only shown, not written to the database, and each gets required quantity 0. A
     * successful reply with no items, or uspjesno other than 1 or -1, shows the closed-on-server
     * message.
     */
    private void UcitajStavkeStolaSaServera() {
        this.stavkeLokalno = new ArrayList<>();
        int i = 0;

        if (rez.startsWith("[") || rez.startsWith("{")) {
            try {
                Gson gson = App.getGson();
                final StolPrijenos objStol = gson.fromJson(rez, StolPrijenos.class);

                if (objStol.getUspjesno() == 1) {
                    for (final Stol obj : objStol.getDokumenti()) {
                        for (final StolStavka objStavka : obj.getStavke()) {
                            i++;
                            stavkeLokalno.add(new StolStavka(objStavka.getKljuc(), objStavka.getRbr(), objStavka.getSkladiste(), objStavka.getSifra(),
                                    objStavka.getSb(), objStavka.getKolicina(), objStavka.getKorisnik(), objStavka.getDatUno(), 0, objStavka.getSpremnikKljuc(), "SKL: " + objStavka.getSkladiste(),
                                    objStavka.getNazivArtikl(),
                                    objStavka.getNazivSpremnik(), objStavka.getJmj(), objStavka.getIzlazKljuc(), objStavka.getIzlazStavka(),
                                    0, objStavka.getNapomena()));

                        }
                    }

                    if (i == 0) {
                        Toast.makeText(StolUnos.this, "STOL BROJ " + String.valueOf(stolBroj) + " NA SERVERU JE ZATVOREN I OBRISAN. OBRIŠITE GA I NA OVOM TERMINALU.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (objStol.getUspjesno() == -1) {
                        Toast.makeText(this, "PROBLEM: " + objStol.getGreska(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "STOL BROJ " + String.valueOf(stolBroj) + " NA SERVERU JE ZATVOREN I OBRISAN. OBRIŠITE GA I NA OVOM TERMINALU.", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            } finally {
                // The adapter is rebuilt even after a parse error, so the list shows whatever
                // items were collected before it.
                this.adapter = new StolStavkaArrayAdapter(this, R.layout.stol_stavka_row, stavkeLokalno);
                binding.content.listStolStavke.setAdapter(this.adapter);
            }
        } else {
            Toast.makeText(this, "Nema stavaka!", Toast.LENGTH_LONG).show();
        }

        trazimstavke = false;
    }

    /**
     * Reads the table's items with article and container details; the inner join to artikli leaves
     * out items whose code has no article row, and ordering by izlaz_stavka then rbr keeps items
     * of the same document line together.
     */
    private void UcitajStavkeStolaLokalno() {
        stavkeLokalno = new ArrayList<>();

        try (DatabaseHelper db = new DatabaseHelper(this)) {
            Cursor dbRows = db.VratiPodatkeRaw("SELECT A.*, S.interni_broj, R.artikl AS artikl_sifra, R.jmj," +
                    "R.naziv AS naziv_artikl, R.id AS kljuc_artikl, S.opis AS spremnik_opis FROM stolovi_stavke A " +
                    " LEFT JOIN wm_spremnici S ON S.kljuc=A.spremnikKljuc INNER JOIN artikli R ON R.artikl=A.sifra" +
                    " WHERE A.kljuc=" + String.valueOf(stolKljuc) + " " +
                    " ORDER BY izlaz_stavka,rbr;");

            while (dbRows.moveToNext()) {
                int kljuc = dbRows.getInt(dbRows.getColumnIndexOrThrow("kljuc"));
                int rbr = dbRows.getInt(dbRows.getColumnIndexOrThrow("rbr"));
                int skladiste = dbRows.getInt(dbRows.getColumnIndexOrThrow("skladiste"));
                String sifra = dbRows.getString(dbRows.getColumnIndexOrThrow("sifra"));
                String sb = dbRows.getString(dbRows.getColumnIndexOrThrow("sb"));
                double kolicina = dbRows.getDouble(dbRows.getColumnIndexOrThrow("kolicina"));
                String spremnikKljuc = dbRows.getString(dbRows.getColumnIndexOrThrow("spremnikKljuc"));
                String datUno = dbRows.getString(dbRows.getColumnIndexOrThrow("dat_uno"));
                String korSif = dbRows.getString(dbRows.getColumnIndexOrThrow("kor_sif"));
                String nazivArt = dbRows.getString(dbRows.getColumnIndexOrThrow("naziv_artikl"));
                String nazivSpremnika = dbRows.getString(dbRows.getColumnIndexOrThrow("spremnik_opis"));
                String jmj = dbRows.getString(dbRows.getColumnIndexOrThrow("jmj"));
                int izlazKljuc = dbRows.getInt(dbRows.getColumnIndexOrThrow("izlaz_kljuc"));
                int izlazStavka = dbRows.getInt(dbRows.getColumnIndexOrThrow("izlaz_stavka"));
                double potrebnaKolicina = dbRows.getDouble(dbRows.getColumnIndexOrThrow("potrebna_kolicina"));
                String napomena = dbRows.getString(dbRows.getColumnIndexOrThrow("napomena"));

                stavkeLokalno.add(new StolStavka(kljuc, rbr, skladiste, sifra, sb, kolicina,
                        korSif, datUno, 0, spremnikKljuc, "SKL: " + skladiste,
                        nazivArt, nazivSpremnika, jmj, izlazKljuc, izlazStavka, potrebnaKolicina, napomena));
            }

            dbRows.close();
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            this.adapter = new StolStavkaArrayAdapter(this, R.layout.stol_stavka_row, stavkeLokalno);
            binding.content.listStolStavke.setAdapter(this.adapter);
        }
    }

    /**
     * Turns the spinner position into a warehouse key through spinnerMap and saves it as the
     * default for the next visit. With an empty spinner the position has no map entry, parseInt
     * fails on null, and only a toast is shown while the previous key stays.
     */
    private void OdrediSifruSkladista() {
        try {
            this.odabranoSkladiste = Integer.parseInt(spinnerMap.get(spnSkladiste.getSelectedItemPosition()));
            SharedPreferences spref = getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spref.edit();
            editor.putString("StolUnos.Skladiste", String.valueOf(this.odabranoSkladiste));
            editor.commit();
        } catch (Exception e) {
            funkcije.showToast(this, "Greška, jeste li preuzeli šifarnik skladišta?");
        }
    }

    /**
     * Saves warehouse and header, then opens the entry screen without rbr or tipIzlaz, unlike the
     * edit path; request code 6 reloads the table on return.
     */
    private void NovaStavkaStola() {
        if (stolKljuc <= 0) {
            return;
        }

        if (readonly) {
            return;
        }

        OdrediSifruSkladista();
        AzurirajStol();
        txtDatum.requestFocus();
        Intent intent = new Intent(StolUnos.this, IzlazStolVezno.class);
        if (stolDirektniUnos) {
            intent = new Intent(StolUnos.this, IzlazStolDirektno.class);
        }
        intent.putExtra("stolKljuc", stolKljuc);
        intent.putExtra("skladiste", odabranoSkladiste);
        intent.putExtra("partnerKljuc", partnerKljuc);
        intent.putExtra("partnerNaziv", partnerNaziv);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 6);
    }

    /**
     * Opens IzlazStolVezno in mode tipIzlaz 5 for an item tied to a document line, in either entry
     * mode, passing the line identifiers and the quantity still needed from
     * OdrediPotrebnuKolicinu; request code 11 re-fetches the document lines on return.
     */
    private void KorekcijaStavkeVezniDokument(StolStavka objItem) {
        if (stolKljuc <= 0) {
            return;
        }

        if (readonly) {
            return;
        }

        OdrediSifruSkladista();
        AzurirajStol();
        double potrebnaKolicina = OdrediPotrebnuKolicinu(objItem);
        txtDatum.requestFocus();
        Intent intent = new Intent(StolUnos.this, IzlazStolVezno.class);
        intent.putExtra("stolKljuc", stolKljuc);
        intent.putExtra("tipIzlaz", 5);
        intent.putExtra("rbr", objItem.getRbr());
        intent.putExtra("kljucIzlaz", objItem.getIzlazKljuc());
        intent.putExtra("stavkaIzlaz", objItem.getIzlazStavka());
        intent.putExtra("skladiste", odabranoSkladiste);
        intent.putExtra("partnerKljuc", partnerKljuc);
        intent.putExtra("partnerNaziv", partnerNaziv);
        intent.putExtra("potrebnaKolicina", potrebnaKolicina);
        intent.putExtra("artiklSifra", objItem.getSifra());

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 11);
    }




    /**
     * Only the table's owner may close it. The positive button carries the refusing label and only
     * dismisses; the negative button saves the header, marks the table closed and finishes the
     * screen.
     */
    private void ZatvoriStol() {
        if (MozeZatvoritiStol()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Zatvaranje stola");
            builder.setMessage("Stol je gotov i želite ga zatvoriti? \n");

            builder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("Da, zatvori", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AzurirajStol();
                    ZatvaranjeStola();

                    dialog.dismiss();
                    finish();
                }
            });

            builder.show();
        } else {
            Toast.makeText(this, "Ne možete zatvarati stol koji nije Vaš.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the table first, so the owner is compared with the value in the database rather than
     * a stale field. The reload also refreshes the screen, keeping the unsaved partner and note,
     * and, for read-only tables, asks the server again.
     */
    private boolean MozeZatvoritiStol() {
        int tekPartnerKljuc = partnerKljuc;
        String tekPartnerNaziv = partnerNaziv;
        String tekOpis = binding.content.colOpis.getText().toString();
        UcitajStol();
        partnerKljuc = tekPartnerKljuc;
        partnerNaziv = tekPartnerNaziv;
        txtPartnerNaziv.setText(funkcije.ReplaceStringNull(partnerNaziv));
        binding.content.colOpis.setText(tekOpis);

        String sTekKor = funkcije.pubKorisnik;
        if (korisnikStola.equals(sTekKor)) {
            return true;
        }

        return false;
    }

    /**
     * A table without items is refused by throwing into its own catch, which shows the message;
     * otherwise the row gets preneseno=3 and otvoren 'S'. When WorkContext.workStol is this table
     * its list is flagged for refresh and the sent message is shown, else a local-only message.
     * The screen finishes after the try whether it succeeded or failed.
     */
    private void ZatvaranjeStola() {
        if (stolKljuc == 0) {
            Toast.makeText(this, "Prvo zapišite stol.", Toast.LENGTH_SHORT).show();
            return;
        }

        try (DatabaseHelper db = new DatabaseHelper(this)) {
            Cursor dbRows = db.VratiPodatkeRaw("SELECT A.* FROM stolovi_stavke A WHERE A.kljuc=" + stolKljuc + "; ");
            if (dbRows == null || dbRows.getCount() == 0) {
                if (dbRows != null) {
                    dbRows.close();
                }
                throw new Exception("Nema stavaka za zapis. Obrišite stol.");
            }
            dbRows.close();

            db.IzvrsiUpitNoRet("UPDATE stolovi SET preneseno=3,otvoren='S', kor_sif='" + funkcije.pubKorisnik + "' WHERE kljuc=" + String.valueOf(stolKljuc) + " ");
            if (WorkContext.workStol != null && WorkContext.workStol.getStolBroj() == stolBroj) {
                WorkContext.workStol.setListRefresh(true);
                Toast.makeText(this, "Stol je zatvoren i poslan na server!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Zapisan lokalno, ali nije poslan na server.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

        finish();
    }

    /**
     * Asks before deleting; as with closing, the confirming action sits on the negative button.
     */
    private void PripremaBrisanjaStola() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Brisanje stola");
        builder.setMessage("Želite obrisati stol? \n");
        builder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ObrisiStol();
            }

        });
        builder.show();
    }

    /**
     * Deletes all items of the table and marks the row preneseno=3, otvoren 'O' instead of
     * deleting it; finally closes the screen even when a statement throws.
     */
    private void ObrisiStol() {
        try (DatabaseHelper db = new DatabaseHelper(this)) {
            db.IzvrsiUpitNoRet("DELETE FROM stolovi_stavke WHERE kljuc=" + String.valueOf(stolKljuc) + " ");
            db.IzvrsiUpitNoRet("UPDATE stolovi SET preneseno=3,otvoren='O', kor_sif='" + funkcije.pubKorisnik + "' WHERE kljuc=" + String.valueOf(stolKljuc) + " ");

            // The deleted message depends on whether WorkContext.workStol refers to this table, in
            // which case its list is flagged for refresh.
            if (WorkContext.workStol != null && WorkContext.workStol.getStolBroj() == stolBroj) {
                WorkContext.workStol.setListRefresh(true);
                Toast.makeText(this, "Stol je obrisan!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Stol je obrisan samo lokalno!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            finish();
        }
    }

    /**
     * Checks connectivity first; with no network no search screen opens. The chosen partner comes
     * back under request code 98.
     */
    private void PokreniTrazenjePartnera() {
        if (!InternetChecker.isNetworkAvaliable(this)) {
            Toast.makeText(this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(StolUnos.this, PartneriSifarnik.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 98);
    }

    /**
     * Sends the current partner and, when the selected org unit id parses as a number, that unit
     * as oj; a non-numeric id just leaves oj out. The result returns under request code 84.
     */
    private void PokreniTrazenjeDokumenta() {
        if (!InternetChecker.isNetworkAvaliable(this)) {
            Toast.makeText(this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        SpinnerItem spnItem = (SpinnerItem) binding.content.idOrgJed.getSelectedItem();

        Intent intent = new Intent(StolUnos.this, DokumentiSifarnik.class);
        intent.putExtra("partnerKljuc", partnerKljuc);

        if (spnItem != null) {
            try {
                intent.putExtra("oj", Integer.parseInt(spnItem.id));
            } catch (Exception ignored) {
            }
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 84);
    }

    private void DodajStavkeOdabranogDokumenta(int netis_kljuc) {
        DohvatiStavkeSaServera(netis_kljuc);
    }

    /**
     * Sets trazimDokumentStavke so the handler passes the JSON reply to
     * UcitajStavkeDokumentaSaServera; the request carries only the document key as text.
     */
    private void DohvatiStavkeSaServera(final int netis_kljuc) {
        trazimstavke = true;
        trazimDokumentStavke = true;
        rez = "";

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestServer server = new RequestServer();
                rez = server.posaljiZahtjev("#NARKUPACST", String.valueOf(netis_kljuc));
                handler.sendEmptyMessage(0);
            }
        };

        showLoader("Učitavanje stavaka dokumenta sa servera ...");
        new Thread(runnable).start();
    }

    /**
     * Turns each returned document line into a placeholder item (kolicina 0) holding the quantity
     * still required, then reloads the local list in finally. A failure on one line is shown in a
     * toast and the loop carries on with the next line.
     */
    private void UcitajStavkeDokumentaSaServera() {
        this.trazimDokumentStavke = false;

        if (rez.startsWith("[") || rez.startsWith("{")) {
            try (DatabaseHelper db = new DatabaseHelper(this)) {
                Gson gson = App.getGson();
                final NetisDokumentPrijenos objVracenDok = gson.fromJson(rez, NetisDokumentPrijenos.class);


                if (objVracenDok.getUspjesno() == 1) {
                    Date dateNow = new Date();
                    for (final NetisDokumentStavka objNDokStavka : objVracenDok.getNetisStavke()) {
                        // The line's full article data is handed to artikliViewModel before its
                        // quantity is worked out.
                        artikliViewModel.zapisiArtiklStavkeUBazu(objNDokStavka.getArtikl_cijeli());
                        double kolicinaVrati = objNDokStavka.getKolicina();
                        double col_obiljezje = objNDokStavka.getKolicinaObiljezje();
                        // The marked quantity is used when it is nonzero or when the base quantity
                        // is 0. Example: base 10 and marked 0 give 10; base 10 and marked 8 give
                        // 8.
                        if (col_obiljezje != 0 || kolicinaVrati == 0) {
                            kolicinaVrati = col_obiljezje;
                        }
                        try {
                            double totalIzdano = 0;

                            // Subtracts what every item linked to this document line has already
                            // issued, across all tables, never going below 0. Example: 10 required
                            // and 4 issued leave 6; 3 issued against 2 required leave 0, and
                            // nothing is written.
                            Cursor dbRows = db.VratiPodatkeRaw("SELECT SUM(kolicina) AS kolicina, SUM(potrebna_kolicina) AS kolicinaPotrebno FROM stolovi_stavke\n" +
                                    "WHERE izlaz_kljuc = " + objNDokStavka.getKljuc() + " AND izlaz_stavka = " + objNDokStavka.getStavka() +
                                    " GROUP BY izlaz_kljuc,izlaz_stavka");

                            if (dbRows.getCount() > 0) {
                                dbRows.moveToFirst();

                                totalIzdano = dbRows.getDouble(dbRows.getColumnIndexOrThrow("kolicina"));

                                kolicinaVrati = Math.max(kolicinaVrati - totalIzdano, 0);
                            }
                            dbRows.close();

                            // Looks for an existing placeholder (kolicina 0) for this line; only
                            // the first one found is checked, and if it belongs to another table
                            // the line is rejected with that table's number.
                            if (kolicinaVrati > 0) {
                                dbRows = db.VratiPodatkeRaw("SELECT kljuc, rbr, kolicina AS kolicina, potrebna_kolicina AS kolicinaPotrebno FROM stolovi_stavke " +
                                        " WHERE izlaz_kljuc = " + objNDokStavka.getKljuc() + " AND izlaz_stavka = " + objNDokStavka.getStavka() + " AND kolicina = 0 ");
                                int rbr = 0;
                                if (dbRows.getCount() != 0) {
                                    dbRows.moveToFirst();
                                    int tmp = dbRows.getInt(dbRows.getColumnIndexOrThrow("kljuc"));
                                    if (tmp != stolKljuc) {
                                        int broj = db.VratiKljucInt("SELECT stol FROM stolovi WHERE kljuc=" + String.valueOf(tmp));
                                        dbRows.close();
                                        throw new Exception("OVAJ DOKUMENT SE KORISTI NA STOLU " + String.valueOf(broj) + ". NETIS dokument se može koristiti samo na jednom stolu.");
                                    }
                                    rbr = dbRows.getInt(dbRows.getColumnIndexOrThrow("rbr"));
                                }
                                dbRows.close();

                                // With no placeholder on this table a new one is inserted with rbr
                                // = MAX(rbr)+1, quantity 0 and the remainder as potrebna_kolicina
                                // (rbr up to 5 gives 6); otherwise only the existing placeholder's
                                // required quantity is updated.
                                if (rbr == 0) {
                                    rbr = db.VratiKljucInt("SELECT MAX(rbr) FROM stolovi_stavke WHERE kljuc=" + String.valueOf(stolKljuc)) + 1;

                                    db.ZapisiPodatke("stolovi_stavke",
                                            new String[]{"kljuc", "rbr", "sifra", "kolicina", "skladiste",
                                                    "dat_uno", "kor_sif", "izlaz_kljuc", "izlaz_stavka",
                                                    "potrebna_kolicina", "napomena"},
                                            new String[]{String.valueOf(stolKljuc), String.valueOf(rbr), objNDokStavka.getArtiklSifra(), String.valueOf(0),
                                                    String.valueOf(odabranoSkladiste), dateFormat.format(dateNow), funkcije.pubKorisnik,
                                                    String.valueOf(objNDokStavka.getKljuc()), String.valueOf(objNDokStavka.getStavka()),
                                                    String.valueOf(kolicinaVrati), objNDokStavka.getNapomena()});
                                } else {
                                    db.IzvrsiUpitNoRet("UPDATE stolovi_stavke SET potrebna_kolicina=" + String.valueOf(kolicinaVrati) +
                                            " WHERE kljuc=" + String.valueOf(stolKljuc) + "  AND rbr=" + String.valueOf(rbr) + " ");
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (objVracenDok.getUspjesno() == -1) {
                        Toast.makeText(this, "PROBLEM: " + objVracenDok.getGreska(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Nema stavaka.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            } finally {
                UcitajStavkeStolaLokalno();
            }
        } else {
            Toast.makeText(this, "Nema stavaka (artikala)!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sums potrebna_kolicina and kolicina over all items linked to the same document line and
     * returns their difference floored at 0, or 0 when no item matches. Example: required summing
     * to 10 and issued summing to 7 give 3.
     */
    private double OdrediPotrebnuKolicinu(StolStavka objStavka) {
        double izdnovo = 0;
        double totalNarucena = 0;
        double novoKolicina = 0;

        DatabaseHelper db = new DatabaseHelper(this);
        Cursor dbRows = db.VratiPodatkeRaw("SELECT SUM(kolicina) AS kolicina, SUM(potrebna_kolicina) AS kolicinaPotrebno FROM stolovi_stavke\n" +
                "WHERE izlaz_kljuc = " + objStavka.getIzlazKljuc() + " AND izlaz_stavka = " + objStavka.getIzlazStavka() +
                " GROUP BY izlaz_kljuc,izlaz_stavka");

        if (dbRows.getCount() > 0) {
            dbRows.moveToFirst();
            izdnovo = dbRows.getDouble(dbRows.getColumnIndexOrThrow("kolicina"));
            totalNarucena = dbRows.getDouble(dbRows.getColumnIndexOrThrow("kolicinaPotrebno"));
            novoKolicina = Math.max(totalNarucena - izdnovo, 0);
        }
        dbRows.close();
        db.close();

        return novoKolicina;
    }

    /**
     * Returns true without adding any items, so the toolbar shows no options entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }
}
