/*
 * Lets the user pick an asset, a worker or an application user, builds a text label for that
 * object and writes the label onto a physical NFC tag, then records the binding locally and pushes
 * it to the server. The radio group sets tipNfc and shows the matching picker button. Each picker
 * opens a list screen, and onActivityResult turns the returned code into the label in nfcTekst.
 * While the screen is in front, foreground dispatch sends each tag that is held to the phone to
 * onNewIntent, which wraps the tag and reads what it holds into nfcTag. InitZapisNaTag compares
 * that content with the chosen object before writing, so a tag must be read before it can be
 * written. After a write, ZapisTagaNaObjekat saves the binding, starts a server sync and clears
 * both the tag state and the selection, so the next write needs a fresh read and a fresh pick.
 */
package hr.talronor.warehouse.nfc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.nfc.FormatException;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.Sifarnik;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.KorisnikContent;
import hr.talronor.warehouse.contents.OsContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.imovina.OsLista;
import hr.talronor.warehouse.imovina.OsRow;
import hr.talronor.warehouse.klase.Korisnik;
import hr.talronor.warehouse.klase.PoduzeceItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.utils.funkcije;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;


/**
 * Also acts as the receiver for SyncMessageHandler, so messages from the sync service started here
 * are shown to the user through onReceiveResult.
 */
public class NfcWriteTag extends AppCompatActivity implements SyncMessageHandler.AppReceiver {

    Context context;
    /**
     * Company code of the chosen company; 0 means none chosen, and the worker and asset pickers
     * and the write step refuse to run with 0.
     */
    int odabranoPoduzece=0;
    int radnikSifra=0;
    /**
     * Asset kind sent to the asset list and stored with an asset tag: 1 for real fixed assets, 0
     * for small inventory, 2 for the third radio choice.
     */
    int osIndikator=0;
    /**
     * Number of the chosen asset, worker code of the chosen worker, and code and name of the
     * chosen user; 0 or empty means nothing is chosen for that type.
     */
    int osSifra=0;
    String korisnik="";
    String korisnikIme="";
    FloatingActionButton fabSign, fabDelete;
    /**
     * One of the NfcAnotation type constants; it decides which check, owner comparison and save
     * path a write uses.
     */
    int tipNfc=0;
    LinearLayout layoutPoduzece;


    private EditText nfcTekst;
    private TextView nfcObjetkt;

    TextView nfcSadrzajTag, nfcTagPripadaTren;

    /**
     * Wrapper around the last tag delivered by the system; it stays null until the first tag is
     * read, and both write buttons then only show ERROR_DETECTED.
     */
    NfcTagWrapper nfcTagWrapper;
    /**
     * Content parsed from the last read; its owner code drives the overwrite confirmation in
     * InitZapisNaTag.
     */
    NfcTag nfcTag;

    /**
     * User-facing toast texts shared by the write and delete paths.
     */
    public static final String ERROR_DETECTED = "NFC tag nije detektiran! (nfc tag nije prislonjen?)";
    public static final String WRITE_SUCCESS = "Oznaka je uspješno zapisana na NFC tag!";
    public static final String WRITE_ERROR = "GREŠKA kod zapisa na NFC (nfc tag nije prislonjen?)";
    public static final String DELETE_SUCCESS = "NFC tag je uspješno obrisan!";
    public static final String TAG_EMPTY = "Tag oznaka za zapis je prazna.";


    private Button nfcOdabirImovina, nfcOdabirRadnika, nfcOdabirKorisnika;

    RadioGroup rbNcfGrupa;
    RadioButton rbImovina, rbRadnici, rbKorisnici;

    Spinner nfcPoduzece;

    private NfcAdapter nfcAdapter;

    PendingIntent pendingIntent;
    IntentFilter[] writeTagFilters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_write_tag);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;

        // Ako dolazimo iz Radnici ili OS, imamo informaciju o šifri radnika i poduzeću
        Intent intent = getIntent();
        // Starts in asset mode, matching the asset picker being the only picker visible at start.
        tipNfc = NfcAnotation.OSINVENTAR;
        odabranoPoduzece = intent.getIntExtra("odabranoPoduzece" , 0);
        radnikSifra = intent.getIntExtra("radnikSifra" , 0);
        // Falls back to the company chosen elsewhere in the app, held in funkcije.pubPoduzece,
        // when the caller passed none.
        if (odabranoPoduzece==0) odabranoPoduzece=funkcije.pubPoduzece;

        nfcTekst = findViewById(R.id.nfcTekst);
        nfcObjetkt = findViewById(R.id.nfcObjetkt);

        nfcSadrzajTag = findViewById(R.id.nfcSadrzajTag);
        nfcTagPripadaTren = findViewById(R.id.nfcTagPripadaTren);

        layoutPoduzece = findViewById(R.id.layoutPoduzece);

        fabSign = findViewById(R.id.fabSign);
        fabSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InitZapisNaTag();
            }
        });
        fabDelete = findViewById(R.id.fabDelete);
        fabDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deleting needs a tag delivered earlier through onNewIntent; without one,
                    // only the error is shown.
                    if (nfcTagWrapper == null)
                    {
                        Toast.makeText(context, ERROR_DETECTED, Toast.LENGTH_SHORT).show();
                        nfcSadrzajTag.setText("Ne mogu pročitati NFC tag.");
                        nfcTagPripadaTren.setText("");
                    }
                    else
                    {
                        // Writing an empty string clears the tag. ZapisTagaNaObjekat("") then
                        // saves nothing, because its text is empty, but it still resets the tag
                        // state and the selection.
                        if (nfcTagWrapper.writeToTag("")) {
                            ZapisTagaNaObjekat("");
                            Toast.makeText( context, DELETE_SUCCESS, Toast.LENGTH_SHORT ).show();
                            nfcSadrzajTag.setText("PRAZAN NFC tag");
                            nfcTagPripadaTren.setText("");
                        } else {
                            Toast.makeText(context, WRITE_ERROR, Toast.LENGTH_SHORT).show();
                        };

                    }
                } catch (IOException | FormatException | SecurityException e) {
                    Toast.makeText(context, WRITE_ERROR, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        rbImovina = findViewById(R.id.rbImovina);
        rbRadnici = findViewById(R.id.rbRadnici);
        rbKorisnici = findViewById(R.id.rbKorisnici);

        rbNcfGrupa = findViewById(R.id.rbNcfGrupa);
        rbNcfGrupa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets the object type, shows only that type's picker and clears the
                // previous choice, so a code picked for one type can never be written under
                // another. The company row is hidden for users because the user picker does not
                // filter by company.
                if (rbRadnici.isChecked()) {
                    tipNfc=NfcAnotation.RADNIK;
                    layoutPoduzece.setVisibility(View.VISIBLE);
                    nfcOdabirRadnika.setVisibility(View.VISIBLE);
                    nfcOdabirKorisnika.setVisibility(View.GONE);
                    nfcOdabirImovina.setVisibility(View.GONE);
                    PonostiOdabraniObjekt();
                }
                else if (rbKorisnici.isChecked())
                 {
                    tipNfc=NfcAnotation.KORISNIK;
                    nfcOdabirKorisnika.setVisibility(View.VISIBLE);
                    layoutPoduzece.setVisibility(View.GONE);
                    nfcOdabirRadnika.setVisibility(View.GONE);
                    nfcOdabirImovina.setVisibility(View.GONE);
                    PonostiOdabraniObjekt();
                 }
                else
                {
                    tipNfc=NfcAnotation.OSINVENTAR;
                    layoutPoduzece.setVisibility(View.VISIBLE);
                    nfcOdabirImovina.setVisibility(View.VISIBLE);
                    nfcOdabirRadnika.setVisibility(View.GONE);
                    nfcOdabirKorisnika.setVisibility(View.GONE);
                    PonostiOdabraniObjekt();
                }
            }
        });

        nfcPoduzece = findViewById(R.id.nfcPoduzece);
        nfcPoduzece.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Spinner ids are company codes kept as strings; the "-" entry has id "0", which
                // sets the company back to none.
                SpinnerItem si = (SpinnerItem) nfcPoduzece.getItemAtPosition(position);
                odabranoPoduzece = Integer.parseInt(si.id);
                int odab = odabranoPoduzece;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Fills the shared company cache when it is still empty, before the spinner entries are
        // built from it.
        if (PoduzeceContent.PODUZECA.isEmpty()) PoduzeceContent.setContext(context);
        ArrayList<SpinnerItem> spinnerArray = new ArrayList<>();
        // Placeholder entry with id "0" so that "no company" can be chosen.
        spinnerArray.add(new SpinnerItem("0", "-", ""));
        SpinnerItem item;
        for (PoduzeceItem i : PoduzeceContent.PODUZECA.values()) {
            item = new SpinnerItem(String.valueOf(i.getSifra()), i.getNaziv(), "");
            spinnerArray.add(item);
        }
        Collections.sort(spinnerArray, SpinnerItem.SpinnerIdComparator);

        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(context, R.layout.custom_simple_spinner_item, spinnerArray.toArray());
        adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        nfcPoduzece.setAdapter(adapter);

        // Preselects the spinner entry whose id matches the company code as a string; for example,
        // company 12 matches the entry with id "12". When nothing matches, the selection is left
        // unchanged.
        if (odabranoPoduzece>0) {
            int i;
            for (i = 0; i < spinnerArray.size(); i++) {
                item = (SpinnerItem) nfcPoduzece.getItemAtPosition(i);
                if (item != null && String.valueOf(odabranoPoduzece).equals(item.id)) {
                    nfcPoduzece.setSelection(i);
                    break;
                }
            }
        }


        nfcOdabirImovina = findViewById(R.id.nfcOdabirImovina);
        nfcOdabirImovina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PonostiOdabraniObjekt();
                StartTrazenjeImovine();
            }
        });

        nfcOdabirRadnika = findViewById(R.id.nfcOdabirRadnika);
        nfcOdabirRadnika.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PonostiOdabraniObjekt();
                TrazenjeRadnik();
            }
        });
        // Only the asset picker is visible at start, to match tipNfc OSINVENTAR.
        nfcOdabirRadnika.setVisibility(View.GONE);  // Inicijalni programu uključeno zapisivanje NFC TAG-ova za osnovna sredstva...


        // The user picker works like the worker picker, but it is limited to administrators inside
        // trazenjeKorisnika.
        nfcOdabirKorisnika = findViewById(R.id.nfcOdabirKorisnika);
        nfcOdabirKorisnika.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PonostiOdabraniObjekt();
                trazenjeKorisnika();
            }
        });
        nfcOdabirKorisnika.setVisibility(View.GONE);

        // A worker code passed in by the caller puts the screen straight into worker mode and
        // loads that worker's label.
        if (radnikSifra>0) {
            // Switching to worker mode clears the chosen object, so the passed code is kept aside.
            int sifraIzIntenta = radnikSifra;
            rbRadnici.setChecked(true);
            radnikSifra = sifraIzIntenta;
            // Loads the worker with the restored code, because the radio listener had set it to 0
            // when it fired synchronously inside setChecked.
            UcitajPodatkeRadnika();
        }

        initNfcAdapter();
        // A missing or disabled adapter is only logged. The activity still opens, and enabling or
        // disabling dispatch later fails inside those methods' try blocks and is logged there.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            Log.e("NFC", "No NFC Adapter found.");
        }

        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);

        try {
            ndef.addDataType("*/*");    // Handles all MIME based dispatches. You should specify only the ones that you need.
        }
        catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("failed to add MIME type", e);
        }

        // The PendingIntent reopens this same activity with SINGLE_TOP, so tag intents reach the
        // running instance through onNewIntent. FLAG_MUTABLE lets the system add the tag extras to
        // it.
        pendingIntent = PendingIntent.getActivity(this,  0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        tech.addCategory(Intent.CATEGORY_DEFAULT);
        writeTagFilters = new IntentFilter[] {tech};

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Asks the sync service for the tags held on the server each time the screen opens; its
        // reply comes back as a toast through onReceiveResult.
        DohvatTagovaSaServera();
    }
    //---------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Keeps the soft keyboard hidden when returning from a picker screen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        String idRow;

        // The request codes match the pickers: 83 for the worker list, 84 for the user list and 98
        // for the asset list. Result code 2 means the picker returned a choice, and any other
        // result is ignored.
        switch (requestCode) {
            case 83:
                if (resultCode == 2) {
                    // The worker list returns the worker code as a string under "sifraRow"; it is
                    // parsed into radnikSifra before that worker's row is loaded.
                    idRow = intent.getExtras().getString("sifraRow");
                    if (!TextUtils.isEmpty(idRow)) {
                        radnikSifra = Integer.parseInt(idRow);
                        UcitajPodatkeRadnika();
                    }
                }
                break;
            case 84:
                if (resultCode == 2) {
                    idRow = intent.getExtras().getString("idRow");
                    if (!idRow.matches("")) popuniKorisnikaPoIDu(idRow);
                }
                break;
            case 98:
                if (resultCode==2) {
                    // The asset list returns an asset number or barcode under "os_broj", which
                    // provjeriSifru resolves against the in-memory asset list.
                    idRow = intent.getExtras().getString("os_broj");
                    if (!idRow.matches("")) PopuniOsPoslijeOdabira(idRow);
                }
        }
    }
    //------------------------------------
    private void InitZapisNaTag() {
        // The label to write is whatever nfcTekst holds, trimmed. It is usually filled by a
        // picker, but the user can also edit it.
        String txt = nfcTekst.getText().toString().trim();

        try {
            if (TextUtils.isEmpty(txt)) {
                Toast.makeText( context, TAG_EMPTY, Toast.LENGTH_SHORT ).show();
                return;
            }
            if (nfcTagWrapper == null){
                Toast.makeText( context, ERROR_DETECTED, Toast.LENGTH_SHORT ).show();
                nfcTagPripadaTren.setText("");
            }
            else
            {
                // Each type requires its own selection before anything is written: company and
                // worker code for workers, company and asset number for assets, and a user code
                // for users.
                if (tipNfc==NfcAnotation.RADNIK) {
                    if ((odabranoPoduzece==0)||(radnikSifra==0)) {
                        Toast.makeText( context, "Morate odabrati radnika kojem se pridružuje NFC tag.", Toast.LENGTH_SHORT ).show();
                        return;
                    }
                }
                else
                if (tipNfc==NfcAnotation.OSINVENTAR) {
                    if ((odabranoPoduzece==0)||(osSifra==0)) {
                        Toast.makeText( context, "Morate odabrati šifru imovine kojoj se pridružuje NFC tag.", Toast.LENGTH_SHORT ).show();
                        return;
                    }
                }
                else
                if (tipNfc==NfcAnotation.KORISNIK) {
                    if (TextUtils.isEmpty(korisnik)) {
                        Toast.makeText( context, "Morate odabrati korisnika kojem se pridružuje NFC tag.", Toast.LENGTH_SHORT ).show();
                        return;
                    }
                }


                // Asks for confirmation only when the last read found a non-empty owner code that
                // differs from the chosen object's code. For example, a tag read with owner "15"
                // and a chosen worker 20 opens the dialog, while owner "20" or an empty owner
                // writes at once.
                if ( ((tipNfc==NfcAnotation.RADNIK) && !(TextUtils.isEmpty(nfcTag.getSifra())) && !nfcTag.getSifra().equals(String.valueOf(radnikSifra)) ) ||
                     ((tipNfc==NfcAnotation.OSINVENTAR) && !(TextUtils.isEmpty(nfcTag.getSifra())) && !nfcTag.getSifra().equals(String.valueOf(osSifra))  ) ||
                     ((tipNfc==NfcAnotation.KORISNIK) && !(TextUtils.isEmpty(nfcTag.getSifra())) && !nfcTag.getSifra().equals(String.valueOf(korisnik))   ))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder( context );
                    builder.setTitle("Tag");
                    builder.setMessage( "Tag trenutno pripada drugom objektu. Želite li zapisati promjenu? \n" );
                    // The positive slot holds "Ne" and only dismisses the dialog; the write runs
                    // from the negative slot, labelled "Da, ZAPIŠI".
                    builder.setPositiveButton( "Ne", new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int whichButton ) {
                            dialog.dismiss();
                        }
                    } );
                    builder.setNegativeButton( "Da, ZAPIŠI", new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int whichButton ) {
                            dialog.dismiss();
                            try {
                                if (nfcTagWrapper.writeToTag(txt)) {
                                    ZapisTagaNaObjekat(txt);
                                    Toast.makeText( context, WRITE_SUCCESS, Toast.LENGTH_SHORT ).show();
                                } else {
                                    Toast.makeText(context, WRITE_ERROR, Toast.LENGTH_SHORT).show();
                                };
                            } catch (Exception e1) {
                                Toast.makeText(context, WRITE_ERROR, Toast.LENGTH_SHORT).show();
                                e1.printStackTrace();
                            }

                        }
                    } );
                    builder.show();

                } else {
                    if (nfcTagWrapper.writeToTag(txt)) {
                        ZapisTagaNaObjekat(txt);
                        Toast.makeText( context, WRITE_SUCCESS, Toast.LENGTH_SHORT ).show();
                    } else {
                        Toast.makeText(context, WRITE_ERROR, Toast.LENGTH_SHORT).show();
                    };
                }


            }
        } catch (IOException | FormatException | SecurityException e) {
            Toast.makeText(context, WRITE_ERROR, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    //---------------------------------------------------------------
    private void PonistiTrenutniTag() {
        // Replaces the parsed content with a new NfcTag and blanks both tag labels. It runs before
        // every read and after every write, so the screen and the owner check only reflect the
        // latest read.
        nfcTag = new NfcTag();
        nfcSadrzajTag.setText("");
        nfcTagPripadaTren.setText("");
    }
    //---------------------------------------------------------------
    private void PonostiOdabraniObjekt() {
        // Clears all three object codes and both text fields, so InitZapisNaTag refuses to write
        // until a new object is picked; korisnikIme and osIndikator are left as they are.
        osSifra=0;
        radnikSifra=0;
        korisnik="";
        nfcObjetkt.setText("");
        nfcTekst.setText("");
    }
    //---------------------------------------------------------------
    private void PodesiTipkeZaZapis() {
        // The write button is enabled and tinted with the primary colour only while the label text
        // is non-empty; otherwise it is disabled and grey. It is called after each fill or clear
        // of nfcTekst.
        if(TextUtils.isEmpty(nfcTekst.getText().toString().trim())) {
            fabSign.setEnabled(false);
            fabSign.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorLightGray));
        }
        else {
            fabSign.setEnabled(true);
            fabSign.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorPrimary));
        }
    }
    //---------------------------------------------------------------
    private void readFromIntent(Intent intent) {
        // Clears the previous tag's content first, so a read that yields nothing shows an empty
        // state instead of stale data.
        PonistiTrenutniTag();

        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED .equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            // NDEF messages are present only for NDEF-formatted tags and may be null otherwise;
            // they are passed unchanged to the wrapper, which turns them into a string for
            // PostaviSadrzajTaga.
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            PostaviSadrzajTaga(nfcTagWrapper.readTagData(rawMsgs));
        }
    }
    //---------------------------------------------------------------
    private void initNfcAdapter() {
        nfcAdapter = NfcAdapter.getDefaultAdapter( this );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Foreground dispatch may only be active while this activity is resumed, so it is turned
        // on here and off in onPause, before the superclass call.
        enableNfcForegroundDispatch();
        super.onResume();
    }

    @Override
    protected void onPause() {
        disableNfcForegroundDispatch();
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the latest tag intent instead of
        // the launch intent.
        setIntent(intent);
        try {
            // A tag the wrapper cannot handle throws FormatException. The method then returns
            // before reading, so the earlier wrapper and the screen contents stay as they were.
            nfcTagWrapper = new NfcTagWrapper((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
        } catch (FormatException e) {
            Log.e("NFC", "Očitan je nepodržani tag", e);
            return;
        }
        readFromIntent(intent);
    }
    //---------------------------------------------------------------
    private void enableNfcForegroundDispatch() {
        try {
            Intent intent = new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            // Null filters and tech lists route every tag type to this activity while it is in
            // front.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        } catch (Exception e) {
            Log.e("NFC", "Error enabling NFC foreground dispatch", e);
        }
    }
    //---------------------------------------------------------------
    private void disableNfcForegroundDispatch() {
        try {
            nfcAdapter.disableForegroundDispatch(this);
        } catch (Exception e) {
            Log.e("NFC", "Error disabling NFC foreground dispatch", e);
        }
    }

    private void PostaviSadrzajTaga(String tagData) {

        // NfcManager turns the raw tag text into an NfcTag carrying the tag text and a description
        // of its current owner; an empty tag text is shown as an empty tag.
        nfcTag = new NfcManager(context).ReadTag(tagData);
        if (!TextUtils.isEmpty(nfcTag.getTag())) {
            nfcSadrzajTag.setText("NFC tag: " + nfcTag.getTag());
            Log.e("TAG", "GET OPIS"+nfcTag.getOpis());
            nfcTagPripadaTren.setText( nfcTag.getOpis() );
        } else {
            nfcSadrzajTag.setText("PRAZAN NFC tag");
            nfcTagPripadaTren.setText("");
        }
    }
    //---------------------------------------------------------------
    private void ZapisTagaNaObjekat(String TagTekst) {
        // An empty text means a deletion, which stores nothing; otherwise the binding is saved
        // through the path for the current tipNfc.
        if (!TextUtils.isEmpty(TagTekst)) {

            switch (tipNfc) {
                case NfcAnotation.RADNIK:
                    ZapisTagaNaRadnika(TagTekst);
                    break;
                case NfcAnotation.OSINVENTAR:
                    ZapisTagaNaImovinu(TagTekst);
                    break;
                case NfcAnotation.KORISNIK:
                    zapisTagaNaKorisnika(TagTekst);
            }
            Toast.makeText(this, "NFC Tag je zapisan. Ponovo pročitajte tag.", Toast.LENGTH_SHORT).show();
        }
        // Runs for both writes and deletes, so after any write the user has to read the tag again
        // and pick a new object.
        PonistiTrenutniTag();
        PonostiOdabraniObjekt();
        PodesiTipkeZaZapis();
    }
    //---------------------------------------------------------------
    private void TrazenjeRadnik() {
        // Workers are listed per company, so a company must be chosen first.
        if (odabranoPoduzece == 0) {
            Toast.makeText(this, "Prvo odaberite poduzeće za radnika.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, Sifarnik.class);
        // Type 1 opens the worker list in Sifarnik, filtered by the chosen company; its result
        // arrives under request code 83.
        intent.putExtra("tipSifarnik", 1);
        intent.putExtra("filterPoduzece", odabranoPoduzece);  // Odabrano poduzeće u Spinneru
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 83);
    }
    //---------------------------------------------------------------
    private void trazenjeKorisnika() {
        // Only the user whose global code in funkcije.pubKorisnik is "1" may bind tags to users;
        // type 3 opens the user list with no company filter and returns under 84.
        if (!funkcije.pubKorisnik.equals("1")) {
            Toast.makeText(this, "Samo administrator moze zapisivati korisnike", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, Sifarnik.class);
        intent.putExtra("tipSifarnik", 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 84);
    }

    //---------------------------------------------------------------
    private void ZapisTagaNaRadnika(String TagTekst) {
        // Stores the binding with the worker code and an empty extra field, then sends the local
        // tag data to the server.
        new NfcManager(context).SaveTag(TagTekst, odabranoPoduzece, String.valueOf(radnikSifra), "", NfcAnotation.RADNIK);
        SyncNaServer();
    }

    private void zapisTagaNaKorisnika(String TagTekst) {
        // Stores the binding with the user's code and full name, taken from popuniKorisnikaPoIDu,
        // then syncs.
        new NfcManager(context).SaveTag(TagTekst, odabranoPoduzece, korisnik, korisnikIme, NfcAnotation.KORISNIK);
        SyncNaServer();
    }

    //---------------------------------------------------------------
    private void UcitajPodatkeRadnika() {
        // Clears the old label first, so a worker that is not found leaves the fields empty and
        // the write button disabled.
        nfcObjetkt.setText("");
        nfcTekst.setText("");

        Cursor cursorRadnici=null;
        DatabaseHelper dbHelper;
        dbHelper = new DatabaseHelper(this);
        try {
            // Both codes are ints built straight into the query, which reads the worker row from
            // the local radnici table.
            String where =" A.poduzece="+odabranoPoduzece+" AND A.radnik="+radnikSifra+" ";
            String query="SELECT * FROM radnici A "+
                    " WHERE "+where;
            cursorRadnici = dbHelper.VratiPodatkeRaw(query);
            if ((cursorRadnici != null) && (cursorRadnici.getCount() > 0)) {
                cursorRadnici.moveToFirst();

                int radnik=cursorRadnici.getInt(cursorRadnici.getColumnIndexOrThrow("radnik"));
                int poduzece=cursorRadnici.getInt(cursorRadnici.getColumnIndexOrThrow("poduzece"));
                String ime=cursorRadnici.getString(cursorRadnici.getColumnIndexOrThrow("ime"));
                String prezime=cursorRadnici.getString(cursorRadnici.getColumnIndexOrThrow("prezime"));
                // Worker labels have the form RD_<company>_<worker>; for example, company 3 and
                // worker 45 give "RD_3_45".
                String NFCtext = "RD_"+poduzece+"_"+radnik;

                nfcObjetkt.setText("Radnik: "+ime+" "+prezime+" (šifra: "+radnik+", NFC: "+NFCtext+")");
                nfcTekst.setText(NFCtext);

                cursorRadnici.close();
            }
        } catch (Exception e) {
            Toast.makeText(this, "ERROR: " + e.toString(),Toast.LENGTH_SHORT).show();
        }
        finally {
            // The finally block releases the cursor and the database helper even when reading a
            // column throws.
            if (cursorRadnici != null) cursorRadnici.close();
            dbHelper.close();
        }
        PodesiTipkeZaZapis();
    }
    //---------------------------------------------------------------
    private void StartTrazenjeImovine() {
        if (odabranoPoduzece==0) {
            Toast.makeText(this, "Prvo odaberite poduzeće.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Dialog odabira vrste osnovnih sredstava (pravih OS ili Sitni inventar)...
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.revers_odabir_os);
        dialog.setTitle("Novi unos");
        dialog.setCanceledOnTouchOutside(false);

        final RadioButton rbOS = dialog.findViewById(R.id.rbOS);
        final RadioButton rbSI = dialog.findViewById(R.id.rbSI);
        final RadioButton rbAL = dialog.findViewById(R.id.rbAL);

        // The kind defaults to 1 and is then replaced by the last choice stored in shared
        // preferences. A stored 1 checks OS, 0 checks SI and any other number checks AL.
        osIndikator = 1; // Inicijalno su uvijek prava osnovna sredstva
        final SharedPreferences settings_start = getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
        try {
            String tmpOsIndikator = settings_start.getString("NFCprog.osIndikator", "");
            if (! TextUtils.isEmpty(tmpOsIndikator)) {
                osIndikator = Integer.parseInt(tmpOsIndikator);
                if (osIndikator == 1) rbOS.setChecked(true);
                else if  (osIndikator == 0) rbSI.setChecked(true);
                else rbAL.setChecked(true);
            }
        } catch (Exception e) {
            Toast.makeText(context, "Greška kod čitanja Registry OS Indikator: "+e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("ERR osIndikator", e.getMessage());
        }

        RadioGroup rbGrupa = dialog.findViewById(R.id.rbGrupa);
        rbGrupa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button back to a kind, 1 for OS, 0 for SI and 2 otherwise, and
                // saves it at once with commit, so the next dialog starts from the same choice.
                osIndikator=2;
                if (rbOS.isChecked()) osIndikator=1;
                else if (rbSI.isChecked()) osIndikator=0;

                SharedPreferences.Editor editor = settings_start.edit();
                editor.putString("NFCprog.osIndikator", String.valueOf(osIndikator));
                editor.commit();
            }
        });

        Button dlgOK=dialog.findViewById(R.id.btnOkFilter);
        dlgOK.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the dialog with OK is the only path that opens the asset list.
                TrazenjeImovine();
            }
        });

        Button dlgIzlaz=dialog.findViewById(R.id.btnIzlazFilter);
        dlgIzlaz.setOnClickListener(new View.OnClickListener (){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Back closes the dialog; returning false leaves the key event to the default handling.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            // Back pressed
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        dialog.show();
    }
    //---------------------------------------------------------------
    private void TrazenjeImovine() {
        // This repeats the company check because the company can change while the kind dialog is
        // open.
        if (odabranoPoduzece==0) {
            Toast.makeText(this, "Prvo odaberite poduzeće.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, OsLista.class);
        // The asset list receives the chosen kind and company, and its pick arrives under request
        // code 98.
        intent.putExtra("osIndikator", osIndikator);
        intent.putExtra("osPoduzece", odabranoPoduzece);  // Odabrano poduzeće u Spinneru
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 98);
    }
    //---------------------------------------------------------------
    private void PopuniOsPoslijeOdabira(String os_broj) {
        provjeriSifru(os_broj);  // pročitaj i popuni
    }
    //---------------------------------------------------------------
    private void popuniKorisnikaPoIDu(String id) {
        Log.e("KOR", "Id korisnik "+id);
        // The user is looked up by the id the user list returned. Its code then gives a label of
        // the form KO_<code>, and the code and name are kept for SaveTag.
        Korisnik k = KorisnikContent.getKorisnikById(id);
        if (k != null) {
            Log.e("KOR", "Id korisnik2");
            nfcObjetkt.setText("Korisnik: " + k.getImePrezime() + " (šifra: " + k.getSifra() + ")");
            String NFCtext = "KO_" + k.getSifra();
            nfcTekst.setText(NFCtext);

            korisnik = k.getSifra();
            korisnikIme = k.getImePrezime();
            PodesiTipkeZaZapis();
        } else {
            Toast.makeText(this, "Nepoznat korisnik", Toast.LENGTH_LONG).show();
        }

    }

    //---------------------------------------------------------------
    boolean provjeriSifru(String u) {
        // Clears the asset number and description first, so a failed lookup leaves no asset
        // chosen.
        OsRow r = null;
        osSifra = 0;
        nfcObjetkt.setText("");

        if (!TextUtils.isEmpty(u)) {
            // Searches the in-memory asset list. A case-insensitive barcode match wins and takes
            // over that asset's kind, but a barcode that matches an asset from another company
            // stops the search with no result. Otherwise an asset matches when company, kind and
            // number as a string all equal the input.
            for (OsRow i : OsContent.IMOVINA.values()) {
                if (i.barcode.toUpperCase().equals(u.toString().toUpperCase())) {
                    if (odabranoPoduzece == i.poduzece) {
                        osIndikator = i.os;
                        r = i;
                        break;
                    } else {
                        break; // nije
                    }
                } else
                if ((odabranoPoduzece == i.poduzece) && (osIndikator == i.os) && (String.valueOf(i.broj).equals(u.toString().toUpperCase()))) {
                    r = i;
                    break;
                }
            }
        }
        if (r != null) {
            // Asset labels use the internal row id while osSifra keeps the asset number; for
            // example, company 2 with an asset of id 731 and number 15 gives "IM_2_731" with
            // osSifra 15.
            String NFCtext="IM_"+odabranoPoduzece+"_"+r.id;
            nfcObjetkt.setText("OS: " + r.naziv+" (šifra: "+r.broj+", NFC: "+NFCtext+")");
            nfcTekst.setText(NFCtext);
            osSifra=r.broj;
            PodesiTipkeZaZapis();
            return true;
        } else {
            nfcObjetkt.setText("");
            nfcTekst.setText("");
            if (!TextUtils.isEmpty("Nepostojeća šifra imovine.")) {
                Toast.makeText(this, "Nepostojeća šifra imovine.", Toast.LENGTH_LONG).show();
            }
            PodesiTipkeZaZapis();
            return false;
        }
    }
    //---------------------------------------------------------------
    private void ZapisTagaNaImovinu(String TagTekst) {
        // Stores the binding with the asset number and its kind in the extra field, then syncs.
        new NfcManager(context).SaveTag(TagTekst, odabranoPoduzece, String.valueOf(osSifra), String.valueOf(osIndikator), NfcAnotation.OSINVENTAR);
        SyncNaServer();
    }
    //---------------------------------------------------------------
    private void SyncNaServer() {
        // Starts SyncIntentService with the tag-sync action. The Messenger wraps a
        // SyncMessageHandler bound to this activity, so the service's reply reaches
        // onReceiveResult.
        Intent synchIntent = new Intent(this, SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(this);
        // Create a new Messenger for the communication back
        Messenger messenger = new Messenger(handler);
        synchIntent.putExtra("handler", messenger);
        synchIntent.setAction("hr.talronor.warehouse.action.NFCTAGSYNC");
        startService(synchIntent);
    }
    //---------------------------------------------------------------
    private void DohvatTagovaSaServera() {
        Intent synchIntent = new Intent(this, SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(this);
        // Create a new Messenger for the communication back
        Messenger messenger = new Messenger(handler);
        synchIntent.putExtra("handler", messenger);
        // Same setup as SyncNaServer, but the action asks the service to fetch the tags held on
        // the server.
        synchIntent.setAction("hr.talronor.warehouse.action.NFCTAGGET");
        startService(synchIntent);
    }
    //---------------------------------------------------------------
    @Override
    public void onReceiveResult(Message message) {
        // Shows whatever text the service put into the message object as a short toast.
        Toast.makeText(NfcWriteTag.this, message.obj.toString(),
                Toast.LENGTH_SHORT).show();
    }
    //---------------------------------------------------------------

}
