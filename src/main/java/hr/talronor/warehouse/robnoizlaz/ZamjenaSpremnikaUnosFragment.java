/*
 * Edits one swap row and the shared state it needs. LoadStavkaUnos either loads an existing item
 * through UcitajDetalje or starts the stock picker, whose answer in onActivityResult supplies the
 * entry key. UcitajDetalje fills the fields and sets nartikl, nskladiste, stariSpremnikGuid and
 * kolicinaSUM, which ProvjeraPrijeZapisa and ZapisStavke then use; provjeriSpremnik sets the
 * target key noviSpremnikGuid. A server stock fetch runs on a worker thread and calls
 * UcitajDetalje again through a main-thread Handler. Saving or deleting writes the local table,
 * starts SyncIntentService and leaves through FinishFragment, which notifies the host activity.
 */
package hr.talronor.warehouse.robnoizlaz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.LagerStvarni;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SkladisteAkcije;
import hr.talronor.warehouse.Spremnici;
import hr.talronor.warehouse.SpremnikRow;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.SpremniciContent;
import hr.talronor.warehouse.databinding.FragmentZamjenaSpremnikaUnosBinding;
import hr.talronor.warehouse.klase.NumberInputCheck;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Enters one item of a container-swap document (tip 41): an entry taken from the stock picker
 * (LagerStvarni in swap mode) is moved, whole or in part, from its container into a new one that
 * is typed, picked or scanned. The row is an issue (ulaz_izlaz 2, negative amount) with the new
 * container in NoviSpremnik.
 */
public class ZamjenaSpremnikaUnosFragment extends BaseFragment implements SyncMessageHandler.AppReceiver {

    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    private static final String ARG_TIP = "tipdokumenta";
    private static final String ARG_DOKUMENT = "dokument";
    private static final String ARG_STAVKA = "stavka";
    private static final String ARG_BARKOD = "barkod";
    private static final String ARG_LOKACIJA = "lokacija";
    /**
     * Request codes that tell the stock picker and the container picker apart in onActivityResult.
     * Scanner answers arrive under IntentIntegrator.REQUEST_CODE instead.
     */
    private static final int REQ_LAGER = 52;
    private static final int REQ_SPREMNIK = 99;

    /**
     * Set in onAttach; used for toasts, database helpers, intents and the service start.
     */
    Context context;
    private OnStavkaUnosFinsihedListener mSUFListener;
    private FragmentZamjenaSpremnikaUnosBinding binding;
    /**
     * Created in onViewCreated on the main looper. The worker thread of PreuzimanjeLagera posts to
     * it when the fetch ends.
     */
    private Handler handler;
    /**
     * Message returned by the stock fetch. It is written on the worker thread and read by the
     * handler, which shows it only when not empty.
     */
    private String rezultatPoruka = "";

    /**
     * Item context set by LoadStavkaUnos. An empty stavkaId means a new item; after the first
     * insert it holds the new row id.
     */
    int tip = 0;
    String dokumentId = "", stavkaId = "", barkod = "", lokacija = "";
    /**
     * Entry key that groups every row of one article entry; the queries in UcitajDetalje filter on
     * it.
     */
    String kljucUlazArtiklPromjena = "";
    /**
     * Key of the target container. It is set by provjeriSpremnik or from NoviSpremnik of a loaded
     * row, and written into NoviSpremnik on save.
     */
    String noviSpremnikGuid = "";
    /**
     * Container of the first row of the entry. UcitajDetalje sets it, and ZapisStavke writes it
     * into Spremnik.
     */
    String stariSpremnikGuid = "";
    String artiklSifra = "";
    /**
     * nartikl, nskladiste and kolicinaSUM come from UcitajDetalje. nartikl must be above 0 before
     * saving, and kolicinaSUM is the upper limit for the typed quantity.
     */
    int nartikl = 0;
    int nskladiste = 0;
    double kolicinaSUM = 0;

    public ZamjenaSpremnikaUnosFragment() {
        // Required empty public constructor
    }

    /**
     * Maps the parameters by position: saktID to the type, musItem to the document, itemDesc to
     * the item, itemStatus to the barcode and mItem to the location.
     */
    public static ZamjenaSpremnikaUnosFragment newInstance(int saktID, String musItem, String itemDesc, String itemStatus, String mItem) {
        ZamjenaSpremnikaUnosFragment fragment = new ZamjenaSpremnikaUnosFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TIP, saktID);
        args.putString(ARG_DOKUMENT, musItem);
        args.putString(ARG_STAVKA, itemDesc);
        args.putString(ARG_BARKOD, itemStatus);
        args.putString(ARG_LOKACIJA, mItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the save and delete items appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentZamjenaSpremnikaUnosBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The stock fetch ends on a worker thread; the reload of the views runs here.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Runs on the main thread, so it may hide the loader and touch the views.
                // UcitajDetalje returns early if the view is already gone.
                hideLoader();
                UcitajDetalje();
                if (!TextUtils.isEmpty(rezultatPoruka)) {
                    Toast.makeText(context, rezultatPoruka, Toast.LENGTH_SHORT).show();
                }
            }
        };

        binding.unosBCSpremnik.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter validates the container code; the key is consumed only when it matched.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    return provjeriSpremnik(binding.unosBCSpremnik.getText().toString());
                }
                return false;
            }
        });

        // Opens the container list in pick mode. Its answer, result code 2 with the extra
        // "spremnik", is handled in onActivityResult.
        binding.btnTraziSpremnik.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(context, Spremnici.class);
                myIntent.putExtra("trazi", 1);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(myIntent, REQ_SPREMNIK);
            }
        });

        binding.btnScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The scan fills the new container.
                binding.unosBCSpremnik.requestFocus();
                Intent i = new Intent(context, CustomScannerActivity.class);
                startActivityForResult(i, IntentIntegrator.REQUEST_CODE);
            }
        });

        // Loads the item described by the arguments that newInstance stored.
        if (getArguments() != null) {
            LoadStavkaUnos(getArguments().getInt(ARG_TIP), getArguments().getString(ARG_DOKUMENT),
                    getArguments().getString(ARG_STAVKA), getArguments().getString(ARG_BARKOD),
                    getArguments().getString(ARG_LOKACIJA));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a late handler message cannot reach released views; UcitajDetalje checks for
        // null.
        binding = null;
    }

    @Override
    public void onAttach(Context ctxt) {
        super.onAttach(ctxt);
        this.context = ctxt;
        // The host activity must implement the listener; otherwise attaching throws.
        if (ctxt instanceof OnStavkaUnosFinsihedListener) {
            mSUFListener = (OnStavkaUnosFinsihedListener) ctxt;
        } else {
            throw new RuntimeException(ctxt.toString()
                    + " must implement OnStavkaUnosFinsihedListener");
        }
    }

    /**
     * FinishFragment calls this with tip, stavkaId and dokumentId after a save, a delete or an
     * abandoned new item.
     */
    public interface OnStavkaUnosFinsihedListener {
        void onStavkaUnosFinsihed(int itemid, String itemNo, String musItem);
    }

    @Override
    public void onBackPressed() {
        // Leaves by popping this fragment off the activity's back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_izlaz_stavka_unos, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_zapis) {
            // ZapisStavke runs only after every check in ProvjeraPrijeZapisa passes.
            if (ProvjeraPrijeZapisa()) ZapisStavke();
            return true;
        } else if (id == R.id.action_deletestavka) {
            // Delete is offered only for an item that already has a row.
            if (!stavkaId.equals("")) confirmDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads this instance for another item: an existing item loads its row, a new one opens the
     * stock picker for the entry to move.
     */
    public void LoadStavkaUnos(int saktID, String musItem, String itemDesc, String itemStatus, String mItem) {
        // The entry key and target container are cleared before loading, so the previous item's
        // values do not carry over.
        tip = saktID;
        dokumentId = funkcije.ReplaceStringNull(musItem);
        stavkaId = funkcije.ReplaceStringNull(itemDesc);
        barkod = funkcije.ReplaceStringNull(itemStatus);
        lokacija = funkcije.ReplaceStringNull(mItem);
        kljucUlazArtiklPromjena = "";
        noviSpremnikGuid = "";
        // Empty fields matter here: UcitajDetalje puts the whole available quantity into
        // unosKolicina only when that field is empty.
        IsprazniPolja();

        // An existing item loads its row first, which supplies kljuc_ulaz. The server fetch then
        // reloads the details with fresh stock.
        if (!stavkaId.equals("")) {
            UcitajDetalje();
            PreuzimanjeLagera();
        } else {
            NoviUnos();
        }
    }

    private void NoviUnos() {
        // Opens the stock picker in swap mode for this document. When a barcode was passed, it
        // narrows the picker as the article code. The answer arrives under REQ_LAGER.
        Intent j = new Intent(context, LagerStvarni.class);
        j.putExtra("trazi", 1);
        j.putExtra("docZamjenaSpremnika", dokumentId);
        if (!TextUtils.isEmpty(barkod)) j.putExtra("artiklSifra", barkod);
        j.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(j, REQ_LAGER);
    }

    private void IsprazniPolja() {
        binding.detaljArtikl.setText("");
        binding.detaljArtiklNaziv.setText("");
        binding.detaljSpremnik.setText("");
        binding.detaljObiljezje.setText("");
        binding.detaljKolicina.setText("");
        binding.detaljJmj.setText("");
        binding.txtKolicinaJmj.setText("");
        binding.detaljDatProizvodnje.setText("");
        binding.unosBCSpremnik.setText("");
        binding.unosKolicina.setText("");
    }

    /**
     * Hides the keyboard, pops this fragment, and only then tells the host which item finished.
     * After a new insert, stavkaId is already the new row id.
     */
    private void FinishFragment() {
        funkcije.hideKeyboardFrom(context, binding.unosKolicina);
        onBackPressed();
        mSUFListener.onStavkaUnosFinsihed(tip, stavkaId, dokumentId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The stock picker in swap mode answers 41 with the chosen entry; anything else means
            // no entry was chosen and the new item is dropped.
            case REQ_LAGER:
                if (resultCode == 41 && data != null) {
                    String kljuc = funkcije.ReplaceStringNull(data.getStringExtra("kljuc_ulaz"));
                    if (!kljuc.equals("")) {
                        // The chosen entry becomes the key for all detail queries. The return
                        // skips FinishFragment, so the screen stays open for the container and
                        // quantity.
                        kljucUlazArtiklPromjena = kljuc;
                        UcitajDetalje();
                        PreuzimanjeLagera();
                        binding.unosBCSpremnik.requestFocus();
                        return;
                    }
                }
                FinishFragment();
                break;
            case REQ_SPREMNIK:
                // The container list answers 2 with the container code in "spremnik"; any other
                // answer changes nothing.
                if (resultCode == 2 && data != null) {
                    String patern = funkcije.ReplaceStringNull(data.getStringExtra("spremnik"));
                    if (!patern.equals("")) PopuniSpremnikPoslijeOdabira(patern);
                }
                break;
            case IntentIntegrator.REQUEST_CODE:
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                // A cancelled scan gives null contents and leaves the field as it was.
                if (result != null && result.getContents() != null) PopuniSpremnikPoslijeOdabira(result.getContents());
                break;
            default:
                break;
        }
    }

    /**
     * Puts the picked or scanned code into the field and checks it. A match moves focus to the
     * quantity; a miss keeps focus on the container and shows a toast.
     */
    private void PopuniSpremnikPoslijeOdabira(String patern) {
        binding.unosBCSpremnik.setText(patern);
        if (provjeriSpremnik(patern)) {
            binding.unosKolicina.requestFocus();
        } else {
            binding.unosBCSpremnik.requestFocus();
            Toast.makeText(context, "Netočna šifra spremnika!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the code in SpremniciContent.ITEMS by interni_broj, ignoring case; noviSpremnikGuid
     * is cleared first, so a failed lookup leaves it empty.
     */
    boolean provjeriSpremnik(String spremnik) {
        this.noviSpremnikGuid = "";
        if (spremnik.equals("")) return false;
        // When the cache is empty, SpremniciContent.setContext is called before the search.
        if (SpremniciContent.ITEMS.isEmpty()) SpremniciContent.setContext(context);
        for (SpremnikRow ct : SpremniciContent.ITEMS) {
            // The comparison ignores case, so "ab12" matches "AB12"; the first match wins.
            if (ct.interni_broj.toUpperCase().equals(spremnik.toUpperCase())) {
                this.noviSpremnikGuid = ct.kljuc;
                break;
            }
        }
        return !this.noviSpremnikGuid.equals("");
    }

    /**
     * Fetches the server stock of the current article on a worker thread, then reloads the
     * details. Without a network the local details stay as they are.
     */
    private void PreuzimanjeLagera() {
        // Cleared first so the handler never shows a message left from an earlier fetch.
        rezultatPoruka = "";
        // With no article code, because no details are loaded yet, there is nothing to fetch and
        // no loader is shown.
        if (TextUtils.isEmpty(artiklSifra)) return;
        if (!InternetChecker.isNetworkAvaliable(context)) {
            Toast.makeText(context, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copied so the worker uses the code current at start, even if artiklSifra changes
        // meanwhile.
        final String sifra = artiklSifra;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SkladisteAkcije skl = new SkladisteAkcije(context);
                rezultatPoruka = skl.VratiLager(sifra, "", "");
                handler.sendEmptyMessage(0);
            }
        };
        // The loader is shown before the thread starts and hidden by the handler once the fetch
        // reports back.
        showLoader("Vraćanje stanja artikala sa servera ...");
        new Thread(runnable).start();
    }

    /**
     * Loads the edited item, the quantity available in the entry and the article header.
     */
    private void UcitajDetalje() {
        if (binding == null) return;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Reset so a failed or empty load leaves no old limit behind.
        kolicinaSUM = 0;
        try {
            double kolInt = 0;
            // For a new item stavkaId is empty. When no row matches, kolInt stays 0 and the entry
            // key from the picker is kept.
            Cursor dataRows = databaseHelper.getWritableDatabase().rawQuery("SELECT A.*, (S.interni_broj) AS interni_broj FROM " +
                    "wm_dokumenti_stavke A LEFT JOIN wm_spremnici S ON S.kljuc=A.NoviSpremnik " +
                    "WHERE A.id = ?", new String[]{stavkaId});
            if (dataRows != null) {
                if (dataRows.moveToFirst()) {
                    // Swap rows store negative amounts, so the absolute value is shown: a stored
                    // -4 becomes 4.
                    kolInt = Math.abs(dataRows.getDouble(dataRows.getColumnIndexOrThrow("kolicina")));
                    binding.unosKolicina.setText(String.valueOf(funkcije.zaokruzi(kolInt, 3)));
                    binding.unosBCSpremnik.setText(funkcije.ReplaceStringNull(dataRows.getString(dataRows.getColumnIndexOrThrow("interni_broj"))));
                    noviSpremnikGuid = funkcije.ReplaceStringNull(dataRows.getString(dataRows.getColumnIndexOrThrow("NoviSpremnik")));
                    // A loaded row supplies its own entry key, replacing whatever was set before.
                    kljucUlazArtiklPromjena = funkcije.ReplaceStringNull(dataRows.getString(dataRows.getColumnIndexOrThrow("kljuc_ulaz")));
                }
                dataRows.close();
            }
            // Without an entry key the remaining queries find nothing, so the detail fields stay
            // empty.
            if (TextUtils.isEmpty(kljucUlazArtiklPromjena)) {
                Toast.makeText(context, "Nepostojeći ulaz artikla.", Toast.LENGTH_LONG).show();
                return;
            }
            // Quantity left in the entry in open documents, plus what this item already takes.
            Cursor sumRows = databaseHelper.getWritableDatabase().rawQuery("SELECT SUM(A.kolicina) AS kolicina, " +
                    "MAX(A.skladiste) AS skladiste FROM wm_dokumenti_stavke A " +
                    "LEFT JOIN wm_dokumenti B ON B.id=A.dokument_id " +
                    "WHERE A.kljuc_ulaz = ? " +
                    "AND A.ulaz_izlaz IN (0,1,2) AND (IFNULL(B.status_dokumenta,1) = 1)", new String[]{kljucUlazArtiklPromjena});
            if (sumRows != null) {
                if (sumRows.moveToFirst()) {
                    kolicinaSUM = sumRows.getDouble(sumRows.getColumnIndexOrThrow("kolicina"));
                    nskladiste = sumRows.getInt(sumRows.getColumnIndexOrThrow("skladiste"));
                }
                sumRows.close();
            }
            // Adds back this item's own amount so an edit may reuse it. An entry of 10 with this
            // item at -4 gives a sum of 6; adding kolInt 4 allows up to 10.
            kolicinaSUM += kolInt;
            // Ordered by ulaz_izlaz, then datum, so the first row is the earliest with the lowest
            // ulaz_izlaz, and its container becomes the old container. The inner join drops rows
            // whose article is missing; if none remain, no header is loaded.
            Cursor c = databaseHelper.getWritableDatabase().rawQuery("SELECT A.artikl, A.obiljezje, A.Spremnik AS spremnik, " +
                    "A.datum_proizvodnje, (S.interni_broj) AS interni_broj, (R.artikl) AS artikl_sifra, " +
                    "(R.naziv) AS artikl_naziv, R.jmj FROM wm_dokumenti_stavke A " +
                    "LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik " +
                    "INNER JOIN artikli R ON R.id=A.artikl " +
                    "WHERE A.kljuc_ulaz = ? " +
                    "AND A.ulaz_izlaz IN (0,1,2) ORDER BY A.ulaz_izlaz, A.datum ", new String[]{kljucUlazArtiklPromjena});
            if (c != null) {
                if (c.moveToFirst()) {
                    stariSpremnikGuid = c.getString(c.getColumnIndexOrThrow("spremnik"));
                    nartikl = c.getInt(c.getColumnIndexOrThrow("artikl"));
                    artiklSifra = c.getString(c.getColumnIndexOrThrow("artikl_sifra"));
                    String jmj = c.getString(c.getColumnIndexOrThrow("jmj"));
                    binding.detaljArtikl.setText(artiklSifra);
                    binding.detaljArtiklNaziv.setText(c.getString(c.getColumnIndexOrThrow("artikl_naziv")));
                    binding.detaljSpremnik.setText(c.getString(c.getColumnIndexOrThrow("interni_broj")));
                    binding.detaljObiljezje.setText(c.getString(c.getColumnIndexOrThrow("obiljezje")));
                    binding.detaljKolicina.setText(String.valueOf(funkcije.zaokruzi(kolicinaSUM, 3)));
                    binding.detaljJmj.setText(jmj);
                    binding.txtKolicinaJmj.setText(jmj);
                    binding.detaljDatProizvodnje.setText(funkcije.ReplaceStringNull(c.getString(c.getColumnIndexOrThrow("datum_proizvodnje"))));
                    // A new item starts with the whole available quantity.
                    if (TextUtils.isEmpty(binding.unosKolicina.getText()))
                        binding.unosKolicina.setText(String.valueOf(funkcije.zaokruzi(kolicinaSUM, 3)));
                }
                c.close();
            }
        } catch (Exception ex) {
            // Any failure, such as a missing column from getColumnIndexOrThrow, is shown as a
            // toast. finally closes the helper on every path, including the early return.
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            databaseHelper.close();
        }
    }

    /**
     * Returns the parsed amount with an ok flag. Text that does not parse, such as "1,5" with a
     * comma, is rejected with a toast and 0, and so is any amount above 999999.
     */
    private NumberInputCheck UpisanaKolicinaOk(String kolicina) {
        try {
            double amount = Double.parseDouble(kolicina);
            if (amount > 999999) {
                Toast.makeText(context, "Netočna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                return new NumberInputCheck(false, 0);
            }
            return new NumberInputCheck(true, amount);
        } catch (NumberFormatException e) {
            Toast.makeText(context, "Neispravan format količine!", Toast.LENGTH_SHORT).show();
            return new NumberInputCheck(false, 0);
        }
    }

    private boolean ProvjeraPrijeZapisa() {
        // Checks run in this order and stop at the first failure, focusing the field to fix:
        // article, container, quantity format, non-zero, and not above kolicinaSUM. With 10
        // available, 12 is refused.
        if (nartikl <= 0) {
            Toast.makeText(context, "Nepostojeća šifra artikla. Prekid zapisa podataka!", Toast.LENGTH_LONG).show();
            return false;
        }
        // Also re-resolves noviSpremnikGuid from the text now in the field, so the saved key
        // matches what is typed even after a pick.
        if (!provjeriSpremnik(binding.unosBCSpremnik.getText().toString())) {
            Toast.makeText(context, "Nepostojeća šifra spremnika!", Toast.LENGTH_LONG).show();
            binding.unosBCSpremnik.requestFocus();
            return false;
        }
        NumberInputCheck provjera = UpisanaKolicinaOk(binding.unosKolicina.getText().toString());
        if (!provjera.isOk()) {
            binding.unosKolicina.requestFocus();
            return false;
        }
        if (provjera.getNumber() == 0) {
            Toast.makeText(context, "Količina mora biti različina od 0.", Toast.LENGTH_SHORT).show();
            binding.unosKolicina.requestFocus();
            return false;
        }
        if (provjera.getNumber() > kolicinaSUM) {
            Toast.makeText(context, "Količina mora biti manja ili jednaka raspoloživoj količini.", Toast.LENGTH_SHORT).show();
            binding.unosKolicina.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Writes the swap row: negative amount, ulaz_izlaz 2, old container in Spremnik and the new
     * one in NoviSpremnik, then starts the item sync and closes the entry.
     */
    private void ZapisStavke() {
        DatabaseHelper dh = new DatabaseHelper(context);
        boolean zapisano = true;
        try {
            // One timestamp string serves both datum and dat_uno of a new row.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt = new Date();
            // Parsed again from the checked field and negated: 4 becomes -4, the issue sign that
            // UcitajDetalje undoes with Math.abs.
            double kolicina = UpisanaKolicinaOk(binding.unosKolicina.getText().toString()).getNumber() * -1;
            // An existing row gets its containers, amount, warehouse, user and time rewritten and
            // preneseno set back to "0". Its entry key, article and datum stay as they were.
            if (!stavkaId.equals("")) {
                dh.UpdatePodatke("wm_dokumenti_stavke",
                        new String[]{"Spremnik", "kolicina", "ulaz_izlaz", "dat_uno", "preneseno", "korisnik", "NoviSpremnik", "skladiste"},
                        new String[]{stariSpremnikGuid, String.valueOf(kolicina), "2", sdf1.format(dt), "0", funkcije.pubKorisnik, noviSpremnikGuid, String.valueOf(nskladiste)},
                        "id=?", new String[]{stavkaId});
            } else {
                // A new row gets a random UUID id and null netis_kljuc and netis_stavka. A -1 from
                // ZapisiPodatke is turned into an exception, so the failure toast path handles it.
                String noviId = UUID.randomUUID().toString();
                if (dh.ZapisiPodatke("wm_dokumenti_stavke",
                        new String[]{"id", "kljuc_ulaz", "Spremnik", "obiljezje", "datum", "artikl", "kolicina", "ulaz_izlaz", "dat_uno", "netis_kljuc", "netis_stavka", "preneseno", "dokument_id", "korisnik",
                                "NoviSpremnik", "skladiste"},
                        new String[]{noviId, kljucUlazArtiklPromjena, stariSpremnikGuid, binding.detaljObiljezje.getText().toString(), sdf1.format(dt), String.valueOf(nartikl), String.valueOf(kolicina), "2", sdf1.format(dt), null, null, "0", dokumentId, funkcije.pubKorisnik,
                                noviSpremnikGuid, String.valueOf(nskladiste)}) == -1)
                    throw new IllegalStateException("Greška kod zapisa stavke.");
                // Stored so FinishFragment reports the id of the row just inserted.
                stavkaId = noviId;
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
            zapisano = false;
        } finally {
            dh.close();
        }
        // The item sync starts whether or not the write succeeded. The screen closes only on
        // success, keeping the fields for another try.
        StartSyncToNetis("hr.talronor.warehouse.action.STAVKESYNC");
        if (zapisano) {
            Toast.makeText(context, "Podaci su uspješno zapisani.", Toast.LENGTH_SHORT).show();
            FinishFragment();
        }
    }

    /**
     * Only "Da" deletes; "Ne" just cancels the dialog.
     */
    private void confirmDialog() {
        new AlertDialog.Builder(context)
                .setMessage("Želite obrisati ovaj podatak?")
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        BrisanjeStavke();
                    }
                })
                .setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Marks the row deleted (ulaz_izlaz 7) and sends the deletion.
     */
    private void BrisanjeStavke() {
        // A soft delete: the row stays, but ulaz_izlaz 7 keeps it out of every query here that
        // filters on IN (0,1,2).
        DatabaseHelper db = new DatabaseHelper(context);
        try {
            db.UpdatePodatke("wm_dokumenti_stavke", new String[]{"ulaz_izlaz"}, new String[]{"7"}, "id=?", new String[]{stavkaId});
        } catch (Exception ex) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
            // On failure the helper is still closed by finally, and neither the sync nor
            // FinishFragment runs.
            return;
        } finally {
            db.close();
        }
        Toast.makeText(context, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();
        StartSyncToNetis("hr.talronor.warehouse.action.STAVKEDELETE");
        FinishFragment();
    }

    /**
     * Starts SyncIntentService with the given action and a Messenger around a SyncMessageHandler
     * bound to this fragment. The service's replies come back through onReceiveResult.
     */
    private void StartSyncToNetis(String action) {
        Intent intent = new Intent(context, SyncIntentService.class);
        SyncMessageHandler mHandler = new SyncMessageHandler(this);
        intent.putExtra("handler", new Messenger(mHandler));
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public void onReceiveResult(Message message) {
        // Shows the text of the reply object as a toast.
        Toast.makeText(context, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
