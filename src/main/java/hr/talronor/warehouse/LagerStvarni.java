/*
 * Shows the live stock list of warehouse entries and returns the row the user taps to the calling
 * screen, or opens that entry's details. Loading runs in stages: PreuzimanjeLagera builds a
 * request in IzradiZahjev and sends it on a worker thread, and the main-thread handler then passes
 * a JSON reply to ObradiDobiveniJson. That parses it on a second worker thread, where
 * UcitajDobiveneArtikleSaServera reduces each quantity by local unsent documents and rewrites the
 * local stock table. The handler then sorts and shows the list in SortirajPaUcitajListu. The field
 * rez is the only channel between these threads: each worker writes its outcome there before
 * messaging the handler, which branches on its prefix.
 */
package hr.talronor.warehouse;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.SpremniciContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAkcije;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.Artikl;
import hr.talronor.warehouse.klase.DokumentPrijenos;
import hr.talronor.warehouse.klase.DokumentStavka;
import hr.talronor.warehouse.klase.NumberInputCheck;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.klase.WmZahtjevExtra;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.robnoizlaz.RokTrajanjaStavkeBottomSheet;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;
import hr.talronor.warehouse.viewmodel.ArtikliViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CancellationException;

public class LagerStvarni extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, FilterDialogFragment.OnFilterSelectedListener
{

    boolean skeniram=false;
    boolean trazimstavke= false;
    int scanbutton;
    /**
     * Holds the intent extra "trazi", 0 when absent; the row click handler compares it only
     * against 4 and takes the selection path for any other value.
     */
    int trazi; //Ako je 4 onda se otvaraju detalji odabranog ulaza

    /**
     * 2 sorts rows by article name then date, 1 by article name then quantity; the sort menu items
     * switch between the two.
     */
    int sortStavaka=2;

    /**
     * Container key from the "spremnik" extra; when it is non-empty IzradiZahjev asks only for
     * that container and forces document number 0.
     */
    String stavkaKey="";
    /**
     * Article code that narrows the server request; onCreate turns a missing extra into "" so
     * later isEmpty checks suffice, and fabDown clears it unless artiklNaStanju is set.
     */
    String artiklSifra ="";
    /**
     * Written by the worker threads and read by the handler after sendEmptyMessage, so each worker
     * must assign it before sending the message.
     */
    String rez ="";
    /**
     * Warehouse number from the intent; 0 means no warehouse restriction, and a filter's own
     * warehouse list overrides it in IzradiZahjev.
     */
    int skladiste=0;

    private ArtikliViewModel artikliViewModel;

    SearchView searchView;
    private Handler handler;
    /**
     * Replaced each time a loading stage starts, and the handler dismisses whichever dialog was
     * created last.
     */
    private AlertDialog dialog;

    private boolean isTabletLayer;

    ListView lista;
    ArrayList<StavkaRow> stavke;
    StavkaArrayAdapter adapter;

    /**
     * True only when the caller passed a filter tag; it decides whether the filter dialog opens
     * before loading and whether the oldest-entry rule is read.
     */
    private boolean koristiFiltere = false;
    FilterItem filterItem;
    String IZVOR_FIlterOznaka;
    boolean artiklNaStanju = false;
    private ParameterUtils parameterUtils;
    /**
     * Maps an article code to the id of that article's earliest stock row with a positive
     * quantity; it is rebuilt on every load and read by the row click handler.
     */
    Map<String, String> najstarijiUlazArtikla;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Layout, toolbar and view model are set up before the handler and listeners, because
        // those reach the views and fields they create.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lager_stvarni);

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        artikliViewModel = new ViewModelProvider(this).get(ArtikliViewModel.class);
        parameterUtils = new ParameterUtils(this);

        // Bound to the main looper, so the toasts, the dialog and the list are touched on the UI
        // thread even though both workers send to it.
        handler = new Handler(Looper.getMainLooper()){
            public void handleMessage(Message msg) {
                // A worker can finish after the screen has closed; returning here keeps the
                // handler from touching a dead dialog or showing toasts for it.
                if (LagerStvarni.this.isDestroyed()) return;

                dialog.dismiss();

                // "#" is treated as the no-connection reply from the request call.
                if(Objects.equals(rez, "#"))
                    Toast.makeText(LagerStvarni.this, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                else
                {
                    // JSON starts the second stage instead of showing anything, and that stage
                    // sends a second message to this handler when it finishes.
                    if(rez.startsWith("[") || rez.startsWith("{"))
                    {
                        ObradiDobiveniJson();
                    }
                    else if(rez.startsWith("#ERRU"))
                    {
                        // The error text follows the "#ERRU" marker; the list is still redrawn, so
                        // rows loaded before the error, or an empty list, become visible.
                        String greska= rez.replace("#ERRU", "");
                        Toast.makeText(LagerStvarni.this, greska, Toast.LENGTH_SHORT).show();

                        SortirajPaUcitajListu();
                    }
                    else if(rez.equals("OK"))
                    {
                        // "OK" is what UcitajDobiveneArtikleSaServera leaves in rez after a full
                        // load with no error.
                        SortirajPaUcitajListu();
                    }
                    else if(rez.startsWith("#PRAZNO"))
                    {
                        // Set by the second stage when the server returned no rows; the long toast
                        // lists the warehouse and article that were asked for.
                        String greska= rez.replace("#PRAZNO", "");
                        Toast.makeText(LagerStvarni.this, greska, Toast.LENGTH_LONG).show();
                        SortirajPaUcitajListu();
                    }
                    else
                        Toast.makeText(LagerStvarni.this, "Greška kod pokušaja sinkronizacije podataka sa serverom! "+rez, Toast.LENGTH_SHORT).show();
                }
            }
        };

        sortStavaka = 2;

        Intent intentLager = this.getIntent();
        // Read before anything else in the click handler, which chooses between opening details
        // and returning a selection from this value alone.
        trazi = intentLager.getIntExtra("trazi", 0);

        artiklSifra = intentLager.getStringExtra("artiklSifra");
        stavkaKey = intentLager.getStringExtra("spremnik");
         if(artiklSifra==null)artiklSifra="";

        skladiste = intentLager.getIntExtra("skladiste", 0);

        // Container replacement mode changes the result code to 41, adds container and quantity to
        // the returned bundle and skips the expiry check.
        if(!TextUtils.isEmpty(intentLager.getStringExtra("docZamjenaSpremnika")))
            zaZamjenuSpremnika=true; //MOZE BITI NULL

        artiklNaStanju = Objects.requireNonNull(intentLager).getBooleanExtra("samoZaOvajArtikl", false);


        IZVOR_FIlterOznaka = intentLager.getStringExtra("filterLagerOznaka");
        // An empty or missing tag turns filters off, and then FilterAkcije is never created.
        koristiFiltere = !TextUtils.isEmpty(IZVOR_FIlterOznaka);
        if (koristiFiltere) {
            final FilterAkcije filterAkcije = new FilterAkcije(this, IZVOR_FIlterOznaka);
            filterItem = filterAkcije.getFilterSettings();

            // A stored filter with company or unit 0 falls back to the logged-in user's company
            // and unit, so the request never carries 0 for these.
            if(filterItem.getPoduzeceNoCheck()==0)
                filterItem.setPoduzece(funkcije.pubPoduzece);
            if(filterItem.getOJedinicaNoCheck()==0)
                filterItem.setOJedinica(funkcije.pubOJ);

            // The oldest-entry rule applies only when the user parameter equals 1 and only in
            // filter mode; without filters the flag stays false.
            odabirNajstarijegUlaza=(WorkContext.workKorisnik.getIntParametar(
                    funkcije.formatKeyGroup("pnk_836", "param_netis_kor")) == 1);
        }

        lista =findViewById(R.id.listStavke);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
            {
                // In details mode the row is not returned; StavkaDetalji is opened with the row's
                // entry key, and REORDER_TO_FRONT brings an existing instance forward instead of
                // stacking a new one.
                if(trazi==4)
                {
                    //1. MORAM UZETI KLJUC
                    TextView colKljuc= view.findViewById(R.id.colStavkaKljuc);
                    String kljucUlaz= colKljuc.getText().toString();

                    Bundle bundle = new Bundle();
                    bundle.putString("kljuc_ulaz", kljucUlaz);

                    Intent details = new Intent(LagerStvarni.this, StavkaDetalji.class);

                    details.putExtras(bundle);
                    details.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) ;
                    startActivity(details);
                }
                else
                {
                    // Values are read from the row's view fields, not from the adapter list, so
                    // these view ids must stay filled by StavkaArrayAdapter.
                    TextView colID = view.findViewById(R.id.colStavkaID);
                    String stavkaId = colID.getText().toString();
                    TextView colSif = view.findViewById(R.id.colStavkaArtiklSifra);
                    String artiklSifra = colSif.getText().toString();

                    TextView colPrekoraceno = view.findViewById(R.id.colStavkaPrekoraceniRokTrajanja);
                    String prekoraceno = colPrekoraceno.getText().toString();

                    TextView colObiljezjeID = view.findViewById(R.id.colStavkaObiljezjeId);
                    String obiljezjeID = colObiljezjeID.getText().toString();

                    TextView colDatumProizvedeno = view.findViewById(R.id.colStavkaDatumProizvedeno);
                    String datumProizvedeno = colDatumProizvedeno.getText().toString();

                    TextView colRokTrajanja = view.findViewById(R.id.colStavkRokTrajanjaVrijednost);
                    String rokTrajanja = colRokTrajanja.getText().toString();

                    TextView colProduljeniRokTrajanja = view.findViewById(R.id.colStavkaProduljeniRokTrajanja);
                    String produljeniRokTrajanja = colProduljeniRokTrajanja.getText().toString();


                    // A row built from a stock line with no full article record has an empty code,
                    // and it cannot be returned.
                    if(TextUtils.isEmpty(artiklSifra))
                    {
                        funkcije.showToast(LagerStvarni.this, "Artikl nema šifru. Učitajte ponovo šifarnik artikala.", 2);
                        return;
                    }

                    // With the rule on, a tap is refused when the map holds a different id for
                    // this article; for example, if article "A1" maps to id "17", tapping its row
                    // with id "22" shows the warning and tapping "17" goes on.
                    if (odabirNajstarijegUlaza && najstarijiUlazArtikla.containsKey(artiklSifra)
                            && !Objects.requireNonNull(najstarijiUlazArtikla.get(artiklSifra))
                            .equalsIgnoreCase(stavkaId)) {
                        funkcije.showToast(LagerStvarni.this,
                                "Morate odabrati najstariji ulaz za ovaj artikl.", 2);
                        return;
                    }

                    TextView colKljuc= view.findViewById(R.id.colStavkaKljuc);
                    String kljucUlaz= colKljuc.getText().toString();

                    Bundle bundle = new Bundle();
                    bundle.putString("kljuc_ulaz", kljucUlaz);

                    // For container replacement the caller also gets the container key and the
                    // row's quantity, parsed through UpisanaKolicinaOk and sent as 0 when parsing
                    // fails.
                    if(zaZamjenuSpremnika) {
                        TextView colSpremnik = view.findViewById(R.id.colStavkaSpremnik);
                        String spremnik = colSpremnik.getText().toString();

                        bundle.putString("spremnik", spremnik);

                        TextView colKolicina = view.findViewById(R.id.colStavkaKolicina);
                        String kolicinaSUM = colKolicina.getText().toString();

                        NumberInputCheck numberInputCheck = UpisanaKolicinaOk(kolicinaSUM);

                        if (!numberInputCheck.isOk()) {
                            bundle.putDouble("kolicinaSUM", 0);
                        } else {
                            bundle.putDouble("kolicinaSUM", numberInputCheck.getNumber());
                        }
                    }

                    //PROVJERA UVJETA ZA PRODUZUJE ROK TRAJANJA
                    if (!zaZamjenuSpremnika && prekoraceno.equals("1")) {
                        // Only the value "D" of this user parameter allows extending the shelf
                        // life; null or any other value leads to the toast.
                        String parametarProduziRok = parameterUtils.getParametar("pnk_994", "param_netis_kor", funkcije.pubKorisnik);
                        if (parametarProduziRok != null && parametarProduziRok.equals("D")) {
                            //PRIKAŽI BOTTOMSHEET
                            RokTrajanjaStavkeBottomSheet.Companion.newInstance(obiljezjeID, rokTrajanja, produljeniRokTrajanja, datumProizvedeno)
                                    .show(getSupportFragmentManager(), "rok_trajanja_bottom_sheet");
                        } else {
                            //PRIKAŽI TOAST
                            funkcije.showToast("Ne možete odabrati stavku kojoj je istekao rok trajanja", LagerStvarni.this);
                        }
                    } else { //RETURNAJ BUNDLE
                            Intent returnIntent = new Intent();
                            returnIntent.putExtras(bundle);
                            // Result code 41 marks a container replacement selection and 2 a
                            // normal selection; the activity finishes right after, so the caller
                            // receives the bundle at once.
                            setResult(zaZamjenuSpremnika ? 41:2, returnIntent);
                            finish();
                    }
                }
            }
        });

        FloatingActionButton fabCode = findViewById(R.id.fab);
        fabCode.setImageResource(R.drawable.barcode_scaner);
        fabCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Expanding the search view first lets the scanned code land in its text field
                // when the scanner returns.
                skeniram=true;
                try
                {
                    scanbutton=1;
                    searchView.setIconified(false);
                    Intent intent = new Intent(LagerStvarni.this, CustomScannerActivity.class);
                    // IntentIntegrator.parseActivityResult returns null for any other request code.
                    startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
                } catch (Exception ex) {
                    Toast.makeText(LagerStvarni.this, ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        FloatingActionButton fabDown = findViewById(R.id.fabSve);
        fabDown.setImageResource(R.drawable.ic_file_download_white_24dp);
        fabDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the screen was opened for one article only, the code is kept and the reload
                // stays limited to it; otherwise it is cleared so everything, or the filter
                // dialog, comes next.
                if (!artiklNaStanju)
                    artiklSifra = "";

                StartFiltriranjeArtikala();
            }
        });

        // The exception is ignored so that a layout without an action bar still opens.
        try { this.getSupportActionBar().setDisplayHomeAsUpEnabled(true); } catch (Exception ignored) {}

        // The first load starts from onCreate, either at once or after the filter dialog returns
        // through OnFilterSelected.
        StartFiltriranjeArtikala();

        // After the shelf-life sheet reports a change, the list is reloaded and scrolled back to
        // the changed mark; the filterItem check limits this to filter mode.
        getSupportFragmentManager().setFragmentResultListener("rok_trajanja", this, ((requestKey, result) -> {
            if(requestKey.equals("rok_trajanja") && result.getBoolean("refresh") && filterItem != null) {
                scrollDoObiljezja = result.getString("obiljezje_id","");
                PreuzimanjeLagera();
            }
        }));

    }

    /**
     * A given article code always loads directly and skips the filter dialog; only without it does
     * filter mode open the dialog first.
     */
    private void StartFiltriranjeArtikala()
    {
        //PREUZMI SAMO STAVKE ZA SIFRU
        if (!TextUtils.isEmpty(artiklSifra))
            PreuzimanjeLagera();
        else if (koristiFiltere)
            PozoviFilerDialog();
        else
            PreuzimanjeLagera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the scanning flag when the screen comes back, including after the scanner
        // activity.
        skeniram=false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.lager_stvarni, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        // searchView exists only after this runs, so the scan button and the scan result both
        // depend on the menu having been created.
        searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        if (searchManager != null)
        {
            try
            {
                // Registering this activity as both listeners connects typing to
                // onQueryTextChange, which filters the list adapter.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception ex)
            {
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if (searchView != null){
            searchView.setIconifiedByDefault(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection

        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            case R.id.action_filtersettings: {
                // Without a filter tag the settings screen is not opened, but the item is still
                // reported as handled.
                if (!TextUtils.isEmpty(IZVOR_FIlterOznaka)) {
                    Intent intentSettings = new Intent(hr.talronor.warehouse.LagerStvarni.this, FilterSettingsActivity.class);
                    intentSettings.putExtra("filterIZVOR", IZVOR_FIlterOznaka);
                    // Request code 17 makes onActivityResult reload the stored filter settings
                    // when that screen closes.
                    startActivityForResult(intentSettings,17);
                }
                return true;
            }
            case R.id.mnu_stavke_sort1: {
                    // Selecting the order already in effect does nothing; otherwise the choice is
                    // stored under "SortStavaka" and the shown list is sorted again without a new
                    // request.
                    if(sortStavaka==2) {
                        sortStavaka=1;
                        Context context = this;
                        SharedPreferences.Editor editor = context.getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE).edit();
                        editor.putInt("SortStavaka", 1);
                        editor.commit();
                        SortirajPaUcitajListu();
                    }

                return true;
            }
            case R.id.mnu_stavke_sort2: {

                if(sortStavaka==1) {

                    sortStavaka=2;
                    Context context = this;
                    SharedPreferences.Editor editor = context.getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE).edit();
                    editor.putInt("SortStavaka", 2);
                    editor.commit();
                    SortirajPaUcitajListu();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 17: {
                // The filter is reread from storage whatever the result code, but no reload
                // starts; the next load uses the new settings.
                filterItem = new FilterAkcije(this, IZVOR_FIlterOznaka).getFilterSettings();
                break;
            }
            case IntentIntegrator.REQUEST_CODE: {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

                if (result == null) {
                    return;
                }

                String QR = result.getContents();

                if (QR != null) {
                    // Submitting the scanned text sets the search query, and the text change
                    // filters the shown rows through onQueryTextChange.
                    searchView.setQuery(QR, true);
                }
            }

        }

    }

    /**
     * Called only from the handler and the sort menu, on the main thread; it sorts the current
     * rows in place and attaches a fresh adapter.
     */
    private void SortirajPaUcitajListu() {

        // Before the first load finishes stavke is still null, and an empty list is used so the
        // adapter always gets a list.
        if (stavke == null)
            stavke = new ArrayList<>();

        if (!stavke.isEmpty()) {
            if(sortStavaka==2)
            {
                // Both orders group by article name first; for example, two rows of the same
                // article with dates "2024-01-05" and "2023-11-02" put the second first in order
                // 2.
                stavke.sort(Comparator.comparing(StavkaRow::getArtiklNaziv)
                        .thenComparing(StavkaRow::getDatum));

            }
            else
            {
                stavke.sort(Comparator.comparing(StavkaRow::getArtiklNaziv)
                        .thenComparing(StavkaRow::getKolicina));
            }

        }

        adapter = new StavkaArrayAdapter(this, R.layout.stavka_row, stavke);
        adapter.notifyDataSetChanged();
        lista.setAdapter(adapter);

        //FIND INDEX
        if (!scrollDoObiljezja.isEmpty()) {
            Optional<StavkaRow> optObj = stavke.stream()
                    .filter(stavkaRow -> Objects.equals(stavkaRow.getObiljezjeId(), scrollDoObiljezja))
                    .findFirst();
            if (optObj.isPresent()) {
                StavkaRow row = optObj.get();
                int position = stavke.indexOf(row);
                if (position != -1)
                    lista.setSelection(position);
            }
            scrollDoObiljezja = "";
        }


    }

    /**
     * Any dialog still shown under the same tag is removed in the same transaction, so only one
     * filter dialog is open at a time.
     */
    private void PozoviFilerDialog()
    {
        final FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("notAlertDialog", true);
        bundle.putString("filterIZVOR", IZVOR_FIlterOznaka);
        // A warehouse of 0 is sent as an empty string, which leaves the dialog without a preset
        // warehouse.
        bundle.putString("FilterIzlaznaSkladista", skladiste>0?String.valueOf(skladiste):"");
        filterDialogFragment.setArguments(bundle);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        final Fragment prev = getSupportFragmentManager().findFragmentByTag("filterdialog");

        if (prev != null)
        {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        filterDialogFragment.show(ft, "filterdialog");
    }


    @Override
    public void OnFilterSelected(FilterItem filterItem) {
        this.filterItem = filterItem;
        PreuzimanjeLagera();
    }

    /**
     * Set in onCreate from the "docZamjenaSpremnika" extra.
     */
    boolean zaZamjenuSpremnika = false;
    /**
     * Mark id to scroll to after the next list redraw; empty means no scrolling.
     */
    private String scrollDoObiljezja = "";

    /**
     * Starts the first stage: it checks the network, shows a cancelable progress dialog and sends
     * the request on a new thread, and the handler continues the flow.
     */
    private void PreuzimanjeLagera() {
        String poruka;

        if (!TextUtils.isEmpty(artiklSifra))
            poruka = " za šifru " + artiklSifra;
        else
            poruka = "";


        // Without a network nothing is sent and no dialog appears, so the list keeps its current
        // rows.
        if (!InternetChecker.isNetworkAvaliable(this)) {
            Toast.makeText(hr.talronor.warehouse.LagerStvarni.this,
                    "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        trazimstavke= true;
        // Clearing rez here means a stale reply from an earlier load cannot reach the handler.
        rez= "";

        Runnable runnable = new Runnable() {
            public void run() {

                RequestServer request = new RequestServer();

                String jsonSTAV = IzradiZahjev();

                // IzradiZahjev returns "" when building the request fails, and that case becomes a
                // "#ERRU" message without contacting the server.
                if(!jsonSTAV.equals(""))
                {
                    rez= request.posaljiZahtjev("#DBSSYNC", jsonSTAV);
                }
                else
                {
                    rez= "#ERRU-Greška kod vraćanja stanja artikala sa servera.";
                }

                handler.sendEmptyMessage(0);
            }
        };

        dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setCancelable(true)
                .setMessage("Vraćanje stanja artikala" + poruka + " sa servera ...")
                .build();
        dialog.show();

        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Builds the JSON stock request: defaults come from the logged-in user and device, the intent
     * values narrow it, and a chosen filter overrides company, unit and warehouses; any exception
     * gives "".
     */
    private String IzradiZahjev()
    {
        String json="";
        try
        {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("SVE");

            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);

            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            WmZahtjevExtra zahtjevExtra= new WmZahtjevExtra();

            if (!TextUtils.isEmpty(artiklSifra))
                zahtjevExtra.setArtikl(artiklSifra);

            if(stavkaKey!=null && !stavkaKey.equals(""))
                zahtjevExtra.setSpremnik(stavkaKey);

            // Document number 1 comes from the "load all articles" setting, but a container
            // request or container replacement resets it to 0 on the next check.
            if (funkcije.pubPostavke.getUcitajSveArtikle()) {
                zahtjevExtra.setBrojDokumenta(1);
            }

            if (zaZamjenuSpremnika || (stavkaKey != null && !stavkaKey.equals("")))
                zahtjevExtra.setBrojDokumenta(0);

            if (skladiste>0)
                zahtjevExtra.setSkladista(String.valueOf(skladiste));

            // The filter is applied after the intent values, so a non-empty filter warehouse list
            // replaces the intent warehouse, while a filter article is used only when no article
            // code came from the intent.
            if (filterItem != null) {
                if (filterItem.getPoduzeceNoCheck() >0)
                    zahtjev.setPoduzece(filterItem.getPoduzeceNoCheck());
                if (filterItem.getOJedinicaNoCheck() > 0)
                    zahtjev.setOrgJedinica(filterItem.getOJedinicaNoCheck());
                if (!TextUtils.isEmpty(filterItem.getSkladista()))
                    zahtjevExtra.setSkladista(String.valueOf(filterItem.getSkladista()));

                if (TextUtils.isEmpty(artiklSifra) && !TextUtils.isEmpty(filterItem.getArtiklTekst()))
                    zahtjevExtra.setArtikl(filterItem.getArtiklTekst().trim());

                if (!TextUtils.isEmpty(filterItem.getObiljezjeTekst()))
                    zahtjev.setZahtjevFilter("Obiljezje", filterItem.getObiljezjeTekst().trim());

                // The in-stock filter is sent only when that option is visible in the filter and
                // switched on, and then always as "true".
                if (filterItem.isNaLageruVisible() && filterItem.isNaLageru())
                    zahtjev.setZahtjevFilter("naLageru",
                            String.valueOf(filterItem.isNaLageru()));
            }

            zahtjev.setZahtjevExtra(zahtjevExtra);

            json= new Gson().toJson(zahtjev);

        }
        catch (Exception ex)
        {

        }
        return json;
    }

    private void ObradiDobiveniJson()
    {
        if(rez=="")
        {

        }
        else
        {
            // Runs the second stage only for a JSON reply; parsing and the database work happen on
            // a new worker thread behind a progress dialog.
            if(rez.startsWith("[") || rez.startsWith("{"))
            {
                Runnable runnable = new Runnable() {
                    public void run() {

                        Gson gson = new Gson();
                        DokumentPrijenos dokument;
                        try {
                            // A reply that is not valid JSON for the transfer document ends this
                            // stage with a "#ERRU" message and no list change.
                            dokument= gson.fromJson(rez, DokumentPrijenos.class);
                        } catch (JsonParseException ex) {
                            rez= "#ERRU-Greška kod čitanja podataka sa servera.";
                            handler.sendEmptyMessage(0);
                            return;
                        }

                        // A server error (-1) or a non-empty row list goes to the loader, which
                        // also writes the error text into rez; an empty successful reply gives an
                        // empty list and a "#PRAZNO" message.
                        if(dokument.getUspjesno()==-1 || (dokument.getStavke()!=null && dokument.getStavke().size()>0))
                        {
                            UcitajDobiveneArtikleSaServera(dokument);
                        }
                        else
                        {
                            String srvar = "";
                            stavke = new ArrayList<>();
                            adapter = new StavkaArrayAdapter(LagerStvarni.this, R.layout.stavka_row, stavke);

                            if(skladiste>0)
                                srvar = "\n SKLADIŠTE: " + String.valueOf(skladiste);
                            if(artiklSifra!=null && !artiklSifra.equals(""))
                                srvar += "\n ARTIKL: "+ artiklSifra;

                            rez= "#PRAZNO NEMA STAVAKA LAGERA: " + srvar;
                        }

                        handler.sendEmptyMessage(0);
                    }
                };

                dialog = new SpotsDialog.Builder()
                        .setContext(this)
                        .setCancelable(true)
                        .setMessage("Zapis učitanih stavaka ...")
                        .build();
                dialog.show();

                Thread mythread = new Thread(runnable);
                mythread.start();
            }
        }
    }


    /**
     * Read from user parameter "pnk_996" on each load; when true, rows in inactive containers are
     * shown and flagged instead of hidden.
     */
    private boolean pregledSvihSpremnika = false;
    /**
     * Set in onCreate only in filter mode; read by the row click handler together with
     * najstarijiUlazArtikla.
     */
    private boolean odabirNajstarijegUlaza = false;

    /**
     * Runs on the worker thread: it rebuilds the shown rows and collects delete and insert
     * statements, which run in one transaction so the local stock table is replaced as a whole or
     * not at all.
     */
    private void UcitajDobiveneArtikleSaServera(DokumentPrijenos dokument)
    {
        stavke = new ArrayList<>();
        adapter = new StavkaArrayAdapter(LagerStvarni.this, R.layout.stavka_row, stavke);

        // Stays "OK" unless a later check or query failure replaces it.
        rez = "OK";
        double kolicina=0;

        DatabaseHelper dbHelper = new DatabaseHelper(LagerStvarni.this);
        ArrayList<String> OBJ = new ArrayList<String>();

        try
        {
            Boolean isValidObject= false;

            if(dokument.getUspjesno()==1 && dokument.getStavke().size()>0) {
                isValidObject = true;
            }
            else if(dokument.getUspjesno()==-1) {
                rez= "#ERRU: "+dokument.getGreska();
            }
            else {
                String broj= ""; if(skladiste>0)broj=String.valueOf(skladiste);
                if(artiklSifra!=null && !artiklSifra.equals(""))broj+=" - artikl: "+ artiklSifra;

                rez = "#ERRU: " + "Nema stavaka lagera za skladište: " + broj;
            }

            if (isValidObject) {
                SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = new Date();

                boolean zaPojedinArtikl = false;

                if (artiklSifra != null && !artiklSifra.equals("")) zaPojedinArtikl = true;

                // A full load deletes every incoming stock row before reinserting; a
                // single-article load deletes only that article's rows, and nothing when the
                // article is not in the local table.
                if(!zaPojedinArtikl)
                    OBJ.add("DELETE FROM  wm_dokumenti_stavke WHERE ulaz_izlaz = 0");
                else
                {
                    int artiklId = dbHelper.VratiKljucInt("SELECT id FROM artikli WHERE artikl='" + artiklSifra.replace("'", "''") + "'");
                    if (artiklId > 0)
                        OBJ.add("DELETE FROM  wm_dokumenti_stavke WHERE ulaz_izlaz = 0 AND artikl=" + String.valueOf(artiklId));
                }

                najstarijiUlazArtikla = new HashMap<>();

                List<DokumentStavka> dokumentStavke = dokument.getStavke();
                // Sorting by article id and then date puts each article's earliest entry first,
                // which is what lets the loop below record the oldest entry by keeping the first
                // one seen.
                dokumentStavke.sort(Comparator.comparing(DokumentStavka::getArtikl).thenComparing(DokumentStavka::getDatum));
                artikliViewModel.zapisiArtikleStavakaUBazu(dokumentStavke);
                pregledSvihSpremnika = Objects.equals(parameterUtils.getParametar("pnk_996", "param_netis_kor", funkcije.pubKorisnik), "1");
                for (DokumentStavka stavka : dokumentStavke) {

                    // Starts from the server quantity; the two local queries below can only lower
                    // it, and never below 0.
                    kolicina = stavka.getKolicina();

                    //Umanjenje kolicine za nepreneseno u lokalnoj bazi; greska kod upita ne prekida obradu
                    try {
                        Cursor row;

                        String query = "SELECT SUM(A.kolicina) AS kolicina, MAX(B.status_dokumenta) AS status_dokumenta FROM wm_dokumenti_stavke A LEFT JOIN wm_dokumenti B ON B.id=A.dokument_id WHERE " +
                                "A.artikl = " + String.valueOf(stavka.getArtikl()) + " AND A.Spremnik = '" + sqlTekst(stavka.getSpremnik()) + "' AND A.obiljezje = '" + sqlTekst(stavka.getObiljezje()) + "' AND A.skladiste = '" + sqlTekst(stavka.getSkladiste()) + "' AND " +
                                "A.ulaz_izlaz = 2 AND IFNULL(A.prebaceno_na_kljuc,0)<=0 AND " +
                                "B.status_dokumenta = 1 GROUP BY A.artikl,A.Spremnik,A.obiljezje ";

                        row = dbHelper.VratiPodatkeRaw(query);

                        if (row.getCount() > 0) {
                            row.moveToFirst();
                            double anInt = row.getDouble(row.getColumnIndexOrThrow("kolicina"));
                            // Local outgoing rows are summed and then negated before subtracting;
                            // for example, a server quantity of 10 and a local sum of -3 give 10 -
                            // 3 = 7.
                            anInt *= -1;

                            kolicina = Math.max(kolicina - anInt, 0);
                        }

                        row.close();

                        Artikl sifra= stavka.getArtiklCijeli();

                        // Quantities held in the local "stolovi" tables for the same article,
                        // container, mark and warehouse are subtracted as well; for example, 7
                        // less 2 gives 5, and 7 less 9 gives 0.
                        row = dbHelper.VratiPodatkeRaw("SELECT SUM(A.kolicina) AS kolicina FROM stolovi_stavke A LEFT JOIN stolovi B ON B.kljuc=A.kljuc WHERE A.sifra = " + (sifra != null ? "'" + sqlTekst(sifra.artikl) + "'" : "(SELECT artikl FROM artikli WHERE id = " + String.valueOf(stavka.getArtikl()) + ")") + " AND A.spremnikKljuc = '" + sqlTekst(stavka.getSpremnik()) + "' AND A.sb = '" + sqlTekst(stavka.getObiljezje()) + "' AND A.skladiste = '" + sqlTekst(stavka.getSkladiste()) + "' GROUP BY A.sifra,A.spremnikKljuc,A.sb ");

                        if (row.getCount() > 0) {
                            row.moveToFirst();
                            double anInt = row.getDouble(row.getColumnIndexOrThrow("kolicina"));
                            kolicina = Math.max(kolicina -  anInt, 0);
                        }

                        row.close();
                    } catch (Exception exq) {
                        // A failed local query only records an error and keeps the quantity
                        // reached so far; the loop continues with the next row.
                        rez = "#ERRU: " + exq.toString();
                    }

                    String spremnikBarcode = "";
                    String spremnikNaziv = "";

                    if (stavka.getSpremnik() != null && !stavka.getSpremnik().equals("")) {
                        for (SpremnikRow spremnik : SpremniciContent.ITEMS) {
                            // The container key is matched without regard to case, and the first
                            // matching entry in SpremniciContent supplies its internal number and
                            // description.
                            if (stavka.getSpremnik().toLowerCase().equals(spremnik.kljuc.toLowerCase())) {
                                spremnikBarcode = spremnik.interni_broj;
                                spremnikNaziv = spremnik.opis;
                                break;
                            }
                        }
                    }

                    String artiklSifra = "";
                    String ArtiklNaziv = "";
                    String jmj = "";
                    String artiklBarcode = "";

                    Artikl artiklCijeli = stavka.getArtiklCijeli();

                    if (artiklCijeli != null) {
                        artiklBarcode = artiklCijeli.barcode;
                        artiklSifra = artiklCijeli.artikl;
                        ArtiklNaziv = artiklCijeli.naziv;
                        jmj = artiklCijeli.jmj;
                    }

                    // Rows whose remaining quantity is 0, or only a rounding remainder, are not
                    // shown but are still written to the table below with that quantity.
                    if (kolicina > 0.0000001) {
                        // Only the first shown row per article counts as oldest, and only when it
                        // has no container or an active one, so an inactive container never
                        // becomes the required choice.
                        if (!TextUtils.isEmpty(artiklSifra) && !najstarijiUlazArtikla.containsKey(artiklSifra) &&
                                (stavka.getSpremnik() == null || stavka.getSpremnik().trim().isEmpty()
                                        || stavka.getSpremnikAktivan() == 1)) {
                            najstarijiUlazArtikla.put(artiklSifra, stavka.getId());
                        }
                        StavkaRow stavkaRow = new StavkaRow(stavka.getId(), stavka.getKljucUlaz(), stavka.getSpremnik(), spremnikBarcode, artiklSifra, ArtiklNaziv, stavka.getObiljezje(), stavka.getDatum(), funkcije.ReplaceStringNull(stavka.getDatumProizvodnje()), 1, kolicina, spremnikNaziv, jmj, artiklBarcode, 2, stavka.getSkladiste());

                        stavkaRow.setRokTrajanja(stavka.getRok_trajanja());
                        stavkaRow.setProduljeniRokTrajanja(stavka.getProduljeniRokTrajanja());
                        stavkaRow.setObiljezjeId(stavka.getObiljezjeId());
                        stavkaRow.setDatumGarancije(stavka.getDatumGarancije());
                        stavkaRow.setVidljivRokTrajanja(stavka.getRokTrajanjaVidljiv() == 1);
                        // A row with a container is shown when the container is active or when all
                        // containers may be viewed; rows without a container are always shown.
                        if(stavka.getSpremnik() != null && !stavka.getSpremnik().trim().isEmpty())
                        {
                            if(stavka.getSpremnikAktivan() == 1 || pregledSvihSpremnika)
                            {
                                if(stavka.getSpremnikAktivan() != 1)
                                    stavkaRow.setAktivanSpremnik(false);
                                stavke.add(stavkaRow);
                            }
                        }
                        else
                            stavke.add(stavkaRow);
                    }

                    // For a single-article load each row is also deleted by id before its insert,
                    // so a row already stored is replaced rather than duplicated.
                    if (zaPojedinArtikl)
                        OBJ.add("DELETE FROM wm_dokumenti_stavke WHERE id = '" + sqlTekst(stavka.getId()) + "'");

                    // The stored quantity is the reduced one computed above, and preneseno is
                    // always 1; every text value passes through sqlTekst first.
                    OBJ.add("INSERT INTO wm_dokumenti_stavke(id,kljuc_ulaz,Spremnik" +
                            ",obiljezje,datum" +
                            ",artikl" +
                            ",kolicina,ulaz_izlaz" +
                            ",dat_uno" +
                            ",netis_kljuc,netis_stavka,dokument_id,preneseno" +
                            ",korisnik,skladiste,st_rok_trajanja,dat_garancije,datum_proizvodnje" +
                            ")" + " VALUES ('" + sqlTekst(stavka.getId()) + "','" + sqlTekst(stavka.getKljucUlaz()) + "','" + sqlTekst(stavka.getSpremnik()) + "','" + sqlTekst(funkcije.ReplaceStringNull(stavka.getObiljezje()))
                            + "','" + sqlTekst(stavka.getDatum()) + "'," + String.valueOf(stavka.getArtikl())
                            + "," + String.valueOf(kolicina) + "," + stavka.getUlaz_izlaz() + ",'"
                            + sqlTekst(funkcije.ReplaceStringNull(stavka.getDatUno()))
                            + "'," + String.valueOf(stavka.getNetisKljuc()) + ","
                            + String.valueOf(stavka.getNetisStavka()) + ",'" + sqlTekst(funkcije.ReplaceStringNull(stavka.getDokumentId()))
                            + "',1,'" + sqlTekst(funkcije.ReplaceStringNull(stavka.getKorisnik())) + "',"
                            + String.valueOf(stavka.getSkladiste()) + "," + stavka.getRok_trajanja() + ",'"
                            + sqlTekst(stavka.getDatumGarancije()) + "','" + sqlTekst(stavka.getDatumProizvodnje()) + "')");
                }

                if (OBJ.size() > 0) {
                    // A failed transaction replaces rez with an error, so the handler shows a
                    // toast but still draws the rows built above.
                    if (!dbHelper.IzvrsiTransaction(OBJ))
                        rez = "#ERRU-Greška kod zapisa dokumenata i stavaka sa servera!";
                } else
                    rez = "PRAZNO";
            }

        } catch (Exception exd) {
            rez = "#ERRU. " + exd.toString();
            // A cancellation is rethrown after rez is set, so it leaves the worker thread, the
            // handler message is skipped and trazimstavke stays set.
            if(exd instanceof CancellationException)
                throw exd;
        } finally {
            // The helper is closed on every path, including the rethrown cancellation.
            dbHelper.close();
        }
        trazimstavke= false;

    }

    /**
     * Converts any value to text and doubles single quotes for an SQL string literal; for example
     * "a'b" becomes "a''b", and null becomes the text "null".
     */
    private static String sqlTekst(Object vrijednost)
    {
        return String.valueOf(vrijednost).replace("'", "''");
    }

    /**
     * Parses a quantity text; values above 999999 and text that cannot be parsed give not-ok with
     * 0, for example "12.5" gives ok 12.5 and "abc" gives not-ok 0.
     */
    private NumberInputCheck UpisanaKolicinaOk(String kolicinaInput)
    {
        boolean ok= true;
        double a=0;
        try
        {
            a = Double.parseDouble(kolicinaInput);

            if(a>999999) {
                ok = false;
                a = 0;
            }
        }
        catch (NumberFormatException e)
        {
            ok= false;
            a = 0;
        }

        return new NumberInputCheck(ok, a);
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Returning false leaves submit handling to the search view; filtering happens only
        // through text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        if (adapter != null)
        {
            // Filtering works on the current adapter, which is replaced after each load and each
            // sort, so the filtered view resets then.
            adapter.getFilter().filter(newText);
        }

        return false;
    }

    @Override
    public boolean onSuggestionSelect(int i)
    {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int i)
    {
        return false;
    }

    /**
     * Orders server rows by their date text, compared without regard to case.
     */
    public class StavkaDatumComparator implements Comparator<DokumentStavka>
    {
        @Override
        public int compare(DokumentStavka o1, DokumentStavka o2)
        {
            return o1.getDatum().compareToIgnoreCase(o2.getDatum());
        }
    }

    /**
     * Orders shown rows by article name using plain string comparison.
     */
    public class StavkaRowNameComparator implements Comparator<StavkaRow>
    {
        @Override
        public int compare(StavkaRow o1, StavkaRow o2)
        {
            return o1.ArtiklNaziv.compareTo(o2.ArtiklNaziv);
        }
    }

    public class StavkaRowKolicinaComparator implements Comparator<StavkaRow>
    {
        @Override
        public int compare(StavkaRow o1, StavkaRow o2)
        {
            return (int) (o2.kolicina - o1.kolicina);
        }
    }


    /**
     * Orders shown rows by their date text, earliest first when the dates share one fixed-width
     * format.
     */
    public class StavkaRowDateComparator implements Comparator<StavkaRow>
    {
        @Override
        public int compare(StavkaRow o1, StavkaRow o2)
        {
            return o1.datum.compareTo(o2.datum);
        }
    }

    private void prilagodiOrijentacijuActvity(){
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        if(isTabletLayer)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }


}
