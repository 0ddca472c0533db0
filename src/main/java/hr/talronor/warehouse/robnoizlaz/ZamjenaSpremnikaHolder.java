/*
 * Hosts the container-exchange screens as stacked fragments: a filtered document list, a document
 * detail and an item entry form, each reached through a callback from the fragment before it. On a
 * two-pane layout the list stays in fragment_container while the detail and entry form go to
 * fragment_second; otherwise each replaces the list. The named entries "main_list_frag" and
 * "zamjspremnika_detalj" mark the levels that are popped to reset the stack. An open entry form is
 * closed before document, filter and finish changes. Back presses go to BaseFragment children, and
 * the activity closes when no user is logged in or one entry remains.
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

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.KorisnikUtils;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAkcije;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.util.List;

public class ZamjenaSpremnikaHolder extends AppCompatActivity
        implements ZamjenaSpremnikaListFragment.OnDokumentSelectedListener, ZamjenaSpremnikaListFragment.OnRefreshListener
        , FilterDialogFragment.OnFilterSelectedListener
        , FilterDialogFragment.OnEntrySelectedListener
        , ZamjenaSpremnikaDetaljFragment.OnStavkaSelectedListener
        , ZamjenaSpremnikaDetaljFragment.OnDocumentChangedListener
        , ZamjenaSpremnikaDetaljFragment.OnDocumentFinsihedListener
        , ZamjenaSpremnikaUnosFragment.OnStavkaUnosFinsihedListener {

    /**
     * Filter reused by every list rebuild. It is set from stored settings in onCreate and replaced
     * by OnFilterSelected.
     */
    private FilterItem localFilter;
    /**
     * Intent extra "filterIZVOR", or 0 when absent; its string form picks the stored filter
     * settings.
     */
    private int filterIZVOR;
    private Button btnLogOut;
    /**
     * Read from the twoPaneMode resource. It chooses fragment_second or fragment_container for
     * detail and entry fragments, and it limits onDocumentChanged to two-pane layouts.
     */
    private boolean isTabletLayer;

    private int _currentDocumentType;
    private String _currentDocumentId;

    // ============================================================================================
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zamjena_spremnika_holder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        filterIZVOR = getIntent().getIntExtra("filterIZVOR", 0);

        localFilter = new FilterAkcije(this, String.valueOf(filterIZVOR)).getFilterSettings();
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // Only on first creation, because a recreated activity gets its fragments and back stack
        // restored by the FragmentManager.
        if (savedInstanceState == null) {
            SetFragmentMain(localFilter);
        }

        // Postavka STATE_HIDDEN gdje se otvara tastatura
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Fires on every push or pop, so a fragment brought into view never opens with the
        // keyboard up.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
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
        getMenuInflater().inflate(R.menu.menu_zamjenaspremnika_holder, menu);
        return true;
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow behaves exactly like the back key.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Logs out and starts a new login at once, while the activity stays open.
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

        // Re-checks the login on every resume; a missing work user or an empty or null user name
        // starts the login flow.
        if  (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik) ) {
            KorisnikUtils ku = new KorisnikUtils(this);
            ku.logiranjeKorisnika();
        }
    }


    // ---------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        // No super call is made, so the activity never pops entries itself; it only closes or
        // forwards the press to the fragments.
        if  (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik) ) {
            // zatvara aktivnost ako nema nikakvog logiranog korisnika
            finish();
        } else {
            // prenosi Back Pressed do fragmenata
            int count = getSupportFragmentManager().getBackStackEntryCount();
            Log.i("FRAGS", "No. frags prije onBackPressed: " + String.valueOf(count));

            // obavijesti child fragmente o promjeni
            tellFragments();

            // Only the single list entry is left, e.g. [main_list_frag], so back closes the
            // activity; deeper stacks are left to the fragments.
            if (count == 1) {
                finish();
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    private void tellFragments() {
        // All attached BaseFragment instances are notified, so on two panes the list and the
        // detail both react; null entries are skipped.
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
        // Landscape on two-pane devices, portrait otherwise, with the pane flag refreshed from
        // resources first.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        if (isTabletLayer) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    // ---------------------------------------------------------------------------------------------
    public void SetFragmentMain(FilterItem filterSettings) {
        // The pop runs synchronously, so the old list and every level above it are gone before the
        // new list is committed. Example: [main_list_frag, zamjspremnika_detalj, unnamed] becomes
        // [] and then [main_list_frag]; if the name is absent, nothing is popped.
        getSupportFragmentManager().popBackStackImmediate("main_list_frag", POP_BACK_STACK_INCLUSIVE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ZamjenaSpremnikaListFragment docFragment = ZamjenaSpremnikaListFragment.newInstance(filterSettings);
        transaction.replace(R.id.fragment_container, docFragment);
        transaction.addToBackStack("main_list_frag");
        transaction.commit();
    }


    // ---------------------------------------------------------------------------------------------
    private boolean ukloniDrugiNivoFragmenata() {
        // Removes at most one ZamjenaSpremnikaUnosFragment and pops one entry. It returns true only in
        // that case.
        boolean izbrisani = false;
        // The remove commit and the pop are both queued, so the form is still attached when this
        // method returns.
        List<Fragment> fraglist = getSupportFragmentManager().getFragments();
        for (Fragment frag : fraglist) {
            if (frag instanceof ZamjenaSpremnikaUnosFragment){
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
    public void onDokumentSelected(String item, int rowid) {
        // Closes an open entry form first, then synchronously drops the previous detail and
        // anything above it before the new detail is requested.
        ukloniDrugiNivoFragmenata();

        getSupportFragmentManager().popBackStackImmediate("zamjspremnika_detalj", POP_BACK_STACK_INCLUSIVE);
        // pokretanje izvedbe selekcije u "detalj" fragmentu
        SetSecondFragmentZamjenaDetalj(item, rowid);
    }

    // ---------------------------------------------------------------------------------------------
    public void SetSecondFragmentZamjenaDetalj(String docid, int rowDokID) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fraglist = getSupportFragmentManager().getFragments();
        for (Fragment frag : fraglist) {
            // Returns without any change whenever a ZamjenaSpremnikaDetaljFragment is still
            // attached, leaving that detail in place instead of adding a second one.
            if (frag instanceof ZamjenaSpremnikaDetaljFragment){
                return;
            }
        }

        ZamjenaSpremnikaDetaljFragment ldsf = ZamjenaSpremnikaDetaljFragment.newInstance(docid, rowDokID);
        if (isTabletLayer) {
            fragmentTransaction.replace(R.id.fragment_second, ldsf);
        } else {
            fragmentTransaction.replace(R.id.fragment_container, ldsf);
        }
        // Named so onDokumentSelected can pop this level and everything above it in one call.
        fragmentTransaction.addToBackStack("zamjspremnika_detalj");
        fragmentTransaction.commit();
    }

    @Override
    public void onRefreshList() {
        // Discards all open levels and rebuilds the list with the current filter.
        SetFragmentMain(localFilter);
    }

    @Override
    public void OnFilterSelected(FilterItem filterSettings) {
        // The filter is stored first, then any entry form is closed, and only then is the list
        // rebuilt with the new filter.
        this.localFilter = filterSettings;
        ukloniDrugiNivoFragmenata();

        SetFragmentMain(localFilter);
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public void OnEntrySelected(FilterItem filterItem, String EntryValue) {
        ukloniDrugiNivoFragmenata();

        // TextUtils.isEmpty is true for both null and "", so either value routes to the list
        // fragment, which builds a new exchange document from the filter item; a non-empty value
        // goes to the detail level instead.
        if ( TextUtils.isEmpty(EntryValue) ) {
            // FIRST FRAGEMNT
            SetFragmentMainEntry(filterItem);
        } else {
            // SECOND FRAGEMNT
            UpdateSecondFragment(filterItem, EntryValue);
        }

    }

    // ---------------------------------------------------------------------------------------------
    public void SetFragmentMainEntry(FilterItem filterItem) {
        // Hands the filter item to the first attached list fragment; if no list is attached,
        // nothing happens.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        List<Fragment> fraglist = getSupportFragmentManager().getFragments();
        for (Fragment frag : fraglist) {
            if (frag instanceof ZamjenaSpremnikaListFragment){
                ((ZamjenaSpremnikaListFragment) frag).IzradaDokumentaZamjeneSpremnika(filterItem);
                break;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    public void UpdateSecondFragment(FilterItem filterItem, String EntryValue) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        List<Fragment> fraglist = getSupportFragmentManager().getFragments();
        for (Fragment frag : fraglist) {
            if (frag instanceof ZamjenaSpremnikaDetaljFragment){
                break;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public void onStavkaSelected(int saktID, String musItem, String itemDesc, String itemStatus, String mItem, double mReserveQty) {
        SetFragmentIzlazUnos(saktID, musItem, itemDesc, itemStatus, mItem, mReserveQty);
    }

    // ---------------------------------------------------------------------------------------------
    public void SetFragmentIzlazUnos(int saktID, String musItem, String itemDesc, String itemStatus, String mItem, double mReserveQty) {
        // An entry form that is already attached is reloaded in place with LoadStavkaUnos, with no
        // transaction or back-stack entry added, so repeated item selections do not stack forms.
        // Only when none is attached is a new form placed and pushed as an unnamed entry.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        List<Fragment> fraglist = getSupportFragmentManager().getFragments();
        for (Fragment frag : fraglist) {
            if (frag instanceof ZamjenaSpremnikaUnosFragment){
                ((ZamjenaSpremnikaUnosFragment) frag).LoadStavkaUnos(saktID, musItem, itemDesc, itemStatus, mItem);
                return;
            }
        }

        ZamjenaSpremnikaUnosFragment izlazStavkaUnosFragment =
            ZamjenaSpremnikaUnosFragment.newInstance(saktID, musItem, itemDesc, itemStatus, mItem);
        if (isTabletLayer) {
            fragmentTransaction.replace(R.id.fragment_second, izlazStavkaUnosFragment);
        } else {
            fragmentTransaction.replace(R.id.fragment_container, izlazStavkaUnosFragment);
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public void onDocumentChanged(String s) {
        // On a phone the list is hidden behind the detail in fragment_container, so only the
        // two-pane layout tells the visible list about the changed document.
        if(isTabletLayer){
            List<Fragment> fraglist = getSupportFragmentManager().getFragments();
            for (Fragment frag : fraglist) {
                if (frag instanceof ZamjenaSpremnikaListFragment){
                    ((ZamjenaSpremnikaListFragment) frag).PromjenaDokumenta(s);
                    break;
                }
            }
        }
    }

    @Override
    public void onDocumentFinsihedSelected(String s) {
        // izbacuje iz child form

        ukloniDrugiNivoFragmenata();
        // After the entry form is closed, the list rebuild pops every level and shows the list
        // again with the stored filter.
        SetFragmentMain(localFilter);
    }

    @Override
    public void onStavkaUnosFinsihed(int itemid, String itemNo, String musItem) {

    }
}
