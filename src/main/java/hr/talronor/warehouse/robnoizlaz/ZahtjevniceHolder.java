/*
 * Hosts the requisition screens as a stack of fragments: a filtered document list, a document
 * detail, an item detail and an item entry form. Each level is opened by a callback from the
 * fragment before it. On a two-pane layout the list stays in fragment_container and later levels
 * replace fragment_second; otherwise every level replaces the list in fragment_container. The
 * named back-stack entries "main_list_frag" and "zahtjevnica_detalj" are popped to reset the stack
 * before a level is rebuilt. Back presses are forwarded to BaseFragment children, and the activity
 * closes when no user is logged in or only one entry remains.
 */
package hr.talronor.warehouse.robnoizlaz;

import static androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.KorisnikUtils;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAkcije;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.proizvodnja.PNFragmentNalozi;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

public class ZahtjevniceHolder extends AppCompatActivity
        implements ZahtjevniceListFragment.OnDokumentSelectedListener, ZahtjevniceListFragment.OnRefreshListener
                   , FilterDialogFragment.OnFilterSelectedListener
                   , ZahtjevnicaDetaljFragment.OnDocumentChangedListener
                   , ZahtjevnicaDetaljFragment.OnDocumentFinsihedListener
                   , ZahtjevnicaDetaljFragment.OnStavkaSelectedListener
                   , ZahtjevnicaStavkaDetaljFragment.OnDetaljStavkaSelectedListener
                   , IzlazStavkaUnosFragment.OnStavkaUnosFinsihedListener
                   , FilterDialogFragment.OnEntrySelectedListener {
    /**
     * Filter used by every rebuild of the main list. It is loaded in onCreate and replaced by
     * OnFilterSelected, so onRefreshList and onDocumentFinsihedSelected reopen the list with the
     * last filter chosen.
     */
    private FilterItem localFilter;
    /**
     * Taken from the launching intent extra "filterIZVOR", or 0 when the extra is absent. Its
     * string form selects which stored filter settings FilterAkcije loads.
     */
    private int filterIZVOR;
    private Button btnLogOut;
    /**
     * True when the twoPaneMode resource is set. It decides whether detail and entry fragments go
     * into fragment_second beside the list or replace the list in fragment_container.
     */
    private boolean isTabletLayer;

    // ============================================================================================
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zahtjevnice_holder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        filterIZVOR = getIntent().getIntExtra("filterIZVOR", 0);

        // The stored settings are read first, then the source value is written into the filter, so
        // the list fragment receives the source together with the filter.
        localFilter = new FilterAkcije(this, String.valueOf(filterIZVOR)).getFilterSettings();
        localFilter.setFilterIZVOR(filterIZVOR);

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // Only on first creation: after recreation the FragmentManager restores the fragments and
        // back stack itself, so adding the list again would put a second copy on the stack.
        if (savedInstanceState == null) {
            SetFragmentMain(localFilter);
        }

        // Postavka STATE_HIDDEN gdje se otvara tastatura
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Every push or pop can bring a fragment with input fields into view; resetting the mode
        // here keeps the keyboard closed until the user taps a field.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                public void onBackStackChanged() {
                    List<Fragment> fraglist = getSupportFragmentManager().getFragments();
                    for ( Fragment frag : fraglist) {
                    }
                    // Postavka STATE_HIDDEN gdje se otvara tastatura
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
        });

        // enable ActionBar app icon to behave as up navigation
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // ---------------------------------------------------------------------------------------------
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_izdatnica_holder, menu);
        return true;
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow runs the same path as the hardware back key, including the logged-in user
        // check and the finish on the last entry.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Logs the user out and starts a new login right away, without closing this activity
            // or its fragments.
            case R.id.action_odjava:
                KorisnikUtils ku = new KorisnikUtils(this);
                ku.odjavaKorisnika();
                ku.logiranjeKorisnika();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public void onResume() {
        super.onResume();

        // A missing work user or an empty user name (TextUtils.isEmpty is true for null and "")
        // starts the login flow each time the activity returns to the foreground.
        if  (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik) ) {
            KorisnikUtils ku = new KorisnikUtils(this);
            ku.logiranjeKorisnika();
        }
    }



    // ---------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity pops nothing itself; any popping is
        // left to the BaseFragment children, and the activity only decides whether to close.
        if  (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik) ) {
            // zatvara aktivnost ako nema nikakvog logiranog korisnika
            finish();
        } else {
            // prenosi Back Pressed do fragmenata
            int count = getSupportFragmentManager().getBackStackEntryCount();
            // The count is read before the fragments react, so it reflects the stack as it was
            // when back was pressed.
            Log.i("FRAGS", "No. frags prije onBackPressed: " + String.valueOf(count));

            // obavijesti child fragmente o promjeni
            tellFragments();

            // After SetFragmentMain the stack is [main_list_frag], count 1, so back closes the
            // activity; with [main_list_frag, zahtjevnica_detalj] the count is 2 and only the
            // fragments handle the press.
            if (count == 1) {
                finish();
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    private void tellFragments() {
        // Every attached BaseFragment is told, not only the top one, so on a two-pane layout both
        // the list and the detail receive the event; null entries in the list are skipped.
        List<Fragment> fraglist = getSupportFragmentManager().getFragments();
        for (Fragment frag : fraglist) {
            if (frag != null) {
                if (frag instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) frag;
                    baseFragment.onBackPressed();
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    private void prilagodiOrijentacijuActvity() {
        // Requests landscape on two-pane devices and portrait otherwise, rereading the resource so
        // the field matches the current configuration.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        if (isTabletLayer) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    // ---------------------------------------------------------------------------------------------
    public void SetFragmentMain(FilterItem filterSettings) {
        // Pops "main_list_frag" and everything above it, then adds a fresh list under the same
        // name, so the stack returns to one entry. Example: [main_list_frag, zahtjevnica_detalj,
        // unnamed] becomes [] and then [main_list_frag]. popBackStack is asynchronous but is
        // queued before this commit, so it runs first. If the name is not on the stack, nothing is
        // popped.
        getSupportFragmentManager().popBackStack("main_list_frag", POP_BACK_STACK_INCLUSIVE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ZahtjevniceListFragment mlg = ZahtjevniceListFragment.newInstance(filterSettings);
        transaction.replace(R.id.fragment_container, mlg);
        transaction.addToBackStack("main_list_frag");
        transaction.commit();
    }


    // ---------------------------------------------------------------------------------------------
    @Override
    public void onDokumentSelected(String item, int rowid) {
        // Synchronously drops the previous detail and any item detail or entry form above it, so
        // selecting another document replaces the detail instead of stacking a second one.
        getSupportFragmentManager().popBackStackImmediate("zahtjevnica_detalj", POP_BACK_STACK_INCLUSIVE);
        // pokretanje izvedbe selekcije u "detalj" fragmentu
        SetSecondFragmentDetalj(item, rowid);
    }

    // ---------------------------------------------------------------------------------------------
    public void SetSecondFragmentDetalj(String docid, int robDokID) {
        // The removal and the new fragment share one transaction, so an existing detail disappears
        // and the new one appears in a single step; only the first detail found is removed.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fraglist = getSupportFragmentManager().getFragments();
        for (Fragment frag : fraglist) {
            if (frag instanceof ZahtjevnicaDetaljFragment){
                fragmentTransaction.remove(frag);
                break;
            }
        }

        ZahtjevnicaDetaljFragment ldsf = ZahtjevnicaDetaljFragment.newInstance(robDokID, docid);
        // On a phone the detail covers the list in the single container; popping the named entry
        // shows the list again.
        if (isTabletLayer) {
            fragmentTransaction.replace(R.id.fragment_second, ldsf);
        } else {
            fragmentTransaction.replace(R.id.fragment_container, ldsf);
        }
        // Named so onDokumentSelected can pop exactly this level together with everything pushed
        // above it.
        fragmentTransaction.addToBackStack("zahtjevnica_detalj");
        fragmentTransaction.commit();
    }

    /**
     * Rebuilds the list from scratch with the current filter, which also discards any open detail
     * levels above it.
     */
    @Override
    public void onRefreshList() {
        SetFragmentMain(localFilter);
    }

    @Override
    public void onDocumentChanged(String item) {

    }

    /**
     * The new filter is kept for later rebuilds before the list is reset with it.
     */
    @Override
    public void OnFilterSelected(FilterItem filterSettings) {
        this.localFilter = filterSettings;
        SetFragmentMain(localFilter);
    }

    // ---------------------------------------------------------------------------------------------
    public void onStavkaSelected(int dokID, String uid, int rbr, int robdokmasterID, double initKol, String musUnit, int spremGetID, String inLOT, String itemName, int itemTIP) {
        SetSecondFragmentStavkaDetalj(dokID, uid, rbr, robdokmasterID, initKol, musUnit, spremGetID, inLOT, itemName, itemTIP);
    }

    // ---------------------------------------------------------------------------------------------
    public void SetSecondFragmentStavkaDetalj(int dokID, String uid, int rbr, int robdokmasterID, double initKol, String musUnit, int spremGetID, String inLOT, String itemName, int itemTIP) {
        // Same pattern as SetSecondFragmentDetalj, but the entry is unnamed, so it leaves the
        // stack only by popping "zahtjevnica_detalj" or "main_list_frag" below it, or by single
        // pops.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        List<Fragment> fraglist = getSupportFragmentManager().getFragments();
        for (Fragment frag : fraglist) {
            if (frag instanceof ZahtjevnicaStavkaDetaljFragment){
                fragmentTransaction.remove(frag);
                break;
            }
        }

        ZahtjevnicaStavkaDetaljFragment ldsf = ZahtjevnicaStavkaDetaljFragment.newInstance(dokID, uid, rbr, robdokmasterID, initKol, musUnit, spremGetID, inLOT, itemName, itemTIP);
        if (isTabletLayer) {
            fragmentTransaction.replace(R.id.fragment_second, ldsf);
        } else {
            fragmentTransaction.replace(R.id.fragment_container, ldsf);
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The argument is ignored; finishing a document returns to a fresh list built with the stored
     * filter.
     */
    @Override
    public void onDocumentFinsihedSelected(String filterSettings) {
        SetFragmentMain(localFilter);
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public void onDetaljStavkaSelected(int itemid, String itemno, String itemDesc, String musItem, String iLot, double reqQty, int i, int locatorID, int itemTip) {
        SetFragmentIzlazUnos(itemid, itemno, itemDesc, musItem, iLot, reqQty, i, locatorID, itemTip);
    }

    // ---------------------------------------------------------------------------------------------
    public void SetFragmentIzlazUnos(int itemTIMid, String itemDOKno, String itemNAME, String musItem, String iLot, double reqQty, int i, int locatorID, int itemTip) {
        // An entry form that is already attached is removed in the same transaction that places
        // the new one, so the earlier form is replaced rather than left underneath.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        List<Fragment> fraglist = getSupportFragmentManager().getFragments();
        for (Fragment frag : fraglist) {
            if (frag instanceof IzlazStavkaUnosFragment){
                fragmentTransaction.remove(frag);
                break;
            }
        }

        IzlazStavkaUnosFragment izlazStavkaUnosFragment = IzlazStavkaUnosFragment.newInstance(itemTIMid, itemDOKno, itemNAME, musItem, iLot, reqQty, i, locatorID, itemTip);
        if (isTabletLayer) {
            fragmentTransaction.replace(R.id.fragment_second, izlazStavkaUnosFragment);
        } else {
            fragmentTransaction.replace(R.id.fragment_container, izlazStavkaUnosFragment);
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onStavkaUnosFinsihed(int itemid, String itemno, String itemDesc) {
    }


    // ---------------------------------------------------------------------------------------------
    private boolean ukloniDrugiNivoFragmenata() {
        // Looks through the fragments in FragmentManager order and handles only the first item
        // entry form, PNFragmentNalozi or item detail it meets. It removes that fragment and
        // queues one back-stack pop, and returns true only when such a fragment was found. Both
        // the remove and the pop are asynchronous.
        boolean izbrisani = false;
        List<Fragment> fraglist = getSupportFragmentManager().getFragments();
        for (Fragment frag : fraglist) {
            if (frag instanceof IzlazStavkaUnosFragment){
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(frag);
                fragmentTransaction.commit();
                // aktiavcija pop back!
                getSupportFragmentManager().popBackStack();

                izbrisani = true;
                break;
            } else if (frag instanceof PNFragmentNalozi){
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(frag);
                fragmentTransaction.commit();
                // aktiavcija pop back!
                getSupportFragmentManager().popBackStack();

                izbrisani = true;
                break;
            } else if (frag instanceof ZahtjevnicaStavkaDetaljFragment){
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(frag);
                fragmentTransaction.commit();
                // aktiavcija pop back!
                getSupportFragmentManager().popBackStack();

                izbrisani = true;
                break;
            }
        }
        return izbrisani;
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public void OnEntrySelected(FilterItem filterItem, String EntryValue) {
        // obavijesti detalj form u zaglavlju
        ukloniDrugiNivoFragmenata();
        // Applies the queued remove and pop before searching for the detail fragment, so
        // UpdateSecondFragment sees the stack with the second level already gone.
        getSupportFragmentManager().executePendingTransactions();
        UpdateSecondFragment(filterItem, EntryValue);
    }

    // ---------------------------------------------------------------------------------------------
    public void UpdateSecondFragment(FilterItem filterItem, String EntryValue) {
        // Passes the chosen filter entry to the first ZahtjevnicaDetaljFragment found; when no
        // detail is attached, nothing happens.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        List<Fragment> fraglist = getSupportFragmentManager().getFragments();
        for (Fragment frag : fraglist) {
            if (frag instanceof ZahtjevnicaDetaljFragment){
                ((ZahtjevnicaDetaljFragment) frag).UpdateZahtjevnice(filterItem, EntryValue);
                break;
            }
        }
    }

}
