/*
 * Hosts a list, detail and entry fragment flow inside one activity, placing the detail and entry
 * fragments in fragment_second on two-pane layouts and in fragment_container otherwise. The
 * fragments and dialogs call back through listener interfaces. Picking an item in the list opens
 * or reloads the detail, and picking a row in the detail opens or reloads the entry fragment.
 * Filter dialogs either rebuild the list or forward a filter to the list or detail fragment. The
 * two-pane flag and current filter set in onCreate are shared by these methods, login is checked
 * on every resume, and back closes the activity once only the root list entry remains or no user
 * is logged in.
 */
package hr.talronor.warehouse.pilana.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
import hr.talronor.warehouse.login.LoginDialogFragment;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

public class TrupciObradaHolder extends AppCompatActivity
        implements TrupciObradaListFragment.OnObradaSelectedListener,
        TrupciObradaListFragment.OnRefreshListener,
        LoginDialogFragment.OnKorisnikLoggedInListener,
        LoginDialogFragment.OnKorisnikLoggingCacneledListener,
        FilterDialogFragment.OnEntrySelectedListener,
        FilterDialogFragment.OnFilterSelectedListener,
        TrupciObradaDetaljFragment.OnStavkaSelectedListener,
        TrupciObradaDetaljFragment.OnDocumentChangedListener,
        TrupciObradaDetaljFragment.OnDocumentFinsihedListener,
        TrupciObradaUnosFragment.OnStavkaUnosFinsihedListener {


    private Button btnLogOut;
    /**
     * Read from the twoPaneMode resource; it decides the locked orientation and whether detail and
     * entry fragments sit beside the list or replace it.
     */
    private boolean isTabletLayer;


    private String _currentDocumentId;
    private int _currentDocumentType;
    /**
     * Taken from the launching intent's filterIZVOR extra, defaulting to 0; its string form
     * selects which saved filter settings FilterAkcije loads.
     */
    private int filterIZVOR;

    /**
     * Current filter, replaced whenever OnFilterSelected delivers a new one from the dialog.
     */
    private FilterItem localFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trupci_obrada_holder);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        prilagodiOrijentacijuActvity();

        filterIZVOR = getIntent().getIntExtra("filterIZVOR", 0);
        // Filter settings are keyed by the source value as text, so an extra of 3 loads the
        // settings stored under "3".
        localFilter = new FilterAkcije(this, String.valueOf(filterIZVOR)).getFilterSettings();

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);//Prepoznaje da li je tablet

        // Only on first creation; after a restore the FragmentManager rebuilds its own back stack,
        // and adding the list again would stack a second copy.
        if (savedInstanceState == null) {
            SetFragmentMain(localFilter);
        }

        //Prilagodba ponašanja tipkovnice u svakoj situaciji fragmenata
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Every back stack change, push or pop, asks the window to keep the soft keyboard
                // hidden.
                TrupciObradaHolder.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                );
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow arrives as android.R.id.home and is routed to onBackPressed below.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_izdatnica_holder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_odjava:
                // The user is signed out and the login flow is started again at once, so the
                // screen does not stay open without a user.
                KorisnikUtils korisnikUtils = new KorisnikUtils(this,true);
                korisnikUtils.odjavaKorisnika();
                korisnikUtils.logiranjeKorisnika();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hiding is tried against three views because the focused view may be null or may not be
        // the one that opened the keyboard.
        if (funkcije.pubPostavke.isBezSoftTipkovnice()) {
            funkcije.hideKeyboardFrom(this, getCurrentFocus());
            funkcije.hideKeyboardFrom(this, getWindow().getDecorView());
            funkcije.hideKeyboardFrom(this, findViewById(android.R.id.content));
        }

        // Login is requested when either the shared user object or the user name is missing.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            KorisnikUtils korisnikUtils = new KorisnikUtils(this,true);
            korisnikUtils.logiranjeKorisnika();
        }
    }

    @Override
    public void onBackPressed() {
        if (WorkContext.workKorisnik != null && !TextUtils.isEmpty(funkcije.pubKorisnik)) {
            int fragmentsCount = getSupportFragmentManager().getBackStackEntryCount();
            Log.i("FRAGS", "No. frags prije onBackPressed: " + String.valueOf(fragmentsCount));

            // All BaseFragment instances are notified before the finish check; this method itself
            // pops no back stack entry.
            tellFragments();

            // The count is read before anything changes; 1 means only the "main_obradat_frag" list
            // entry is left, so back closes the activity instead of leaving an empty container.
            if (fragmentsCount == 1) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Every attached fragment that extends BaseFragment is told about back, not only the one on
     * top.
     */
    private void tellFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != null && f instanceof BaseFragment)
                ((BaseFragment) f).onBackPressed();
        }
    }

    /**
     * Popping "main_obradat_frag" inclusively removes the old list and every entry stacked above
     * it, such as detail and entry, so the list is rebuilt at the root; on the first call no such
     * entry exists and the pop does nothing.
     */
    public void SetFragmentMain(FilterItem localFilter) {
        //Makni sve fragmente do Main
        getSupportFragmentManager().popBackStackImmediate("main_obradat_frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        //Stavi pocetne fragmente
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        TrupciObradaListFragment mainFrag;
        mainFrag = TrupciObradaListFragment.newInstance(localFilter);

        fragmentTransaction.replace(R.id.fragment_container, mainFrag);
        // This name is what the inclusive pop above targets and is the single entry onBackPressed
        // treats as the last one.
        fragmentTransaction.addToBackStack("main_obradat_frag");
        fragmentTransaction.commit();
    }


    /**
     * Both orientations follow the sensor: landscape for two-pane resources, portrait otherwise.
     */
    private void prilagodiOrijentacijuActvity() {
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);//Prepoznaje da li je tablet
        if (isTabletLayer) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Removes the first attached TrupciObradaUnosFragment and pops one back stack entry, returning
     * true only if such a fragment was found.
     */
    private boolean ukloniDrugiNivoFragmenata() {
        //Uklanja postojeci fragment za unos stavke prije stavljanja novog
        boolean result = false;

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if ((f instanceof TrupciObradaUnosFragment)) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(f);
                fragmentTransaction.commit();
                // Unlike the Immediate pops elsewhere, this pop is queued and takes effect after
                // the current call returns.
                getSupportFragmentManager().popBackStack();
                result = true;
                break;

            }
        }
        return result;
    }

    /**
     * Hands the filter to the first attached list fragment to create a new record; with no list
     * fragment attached nothing happens.
     */
    public void SetFragmentMainEntry(FilterItem localFilter) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof TrupciObradaListFragment) {
                ((TrupciObradaListFragment) f).KreiranjeNoveObradeTrupaca(localFilter);
                break;
            }
        }
    }

    @Override
    public void OnKorisnikLoggedIn() {
    }

    @Override
    public void OnKorisnikLoggingCanceled() {
        // Cancelling login closes the screen, since the other paths here expect a logged-in user.
        TrupciObradaHolder.this.finish();
    }

    @Override
    public void OnObradaSelected(String DocId, String mode) {
        //Nakon odabira neke obrade (iz liste) prikazuje se sljedeci fragment s detaljima odabrane obrade
        ukloniDrugiNivoFragmenata();
        // The entry fragment is removed first, then the detail entry is popped inclusively, so the
        // next call normally finds no detail fragment and builds a new one.
        getSupportFragmentManager().popBackStackImmediate("obrada_detalj", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        SetSecondFragmentObradaDetalj(DocId, mode);
    }

    public void SetSecondFragmentObradaDetalj(String docID, String mode) {
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        TrupciObradaDetaljFragment detaljObradeFrag;

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            // An attached detail fragment is reloaded with the new id and mode instead of a second
            // one being added.
            if ((f instanceof TrupciObradaDetaljFragment)) {
                ((TrupciObradaDetaljFragment) f).LoadObradaTrupcaDetalj(docID, mode);
                return;
            }
        }

        detaljObradeFrag = TrupciObradaDetaljFragment.newInstance(docID, mode);

        // On two-pane the detail appears beside the list; on one pane it replaces the list, which
        // stays on the back stack so back returns to it.
        if (isTabletLayer) {
            fragmentTransaction.replace(R.id.fragment_second, detaljObradeFrag);
        } else {
            fragmentTransaction.replace(R.id.fragment_container, detaljObradeFrag);
        }
        fragmentTransaction.addToBackStack("obrada_detalj");
        fragmentTransaction.commit();
    }

    @Override
    public void onRefreshList() {
        // Only the first list fragment found is asked to recheck open records, and an exception is
        // logged rather than rethrown so a failed refresh does not end the activity.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof TrupciObradaListFragment) {
                try {
                    ((TrupciObradaListFragment) f).ProvjeriOtvoreneObrade(false);
                } catch (Exception ex) {
                    Log.e("Refresh", ex.getMessage());
                }
                break;
            }
        }
    }

    @Override
    public void onDocumentChanged(String docID, Boolean pUpdate) {

    }

    @Override
    public void OnFilterSelected(FilterItem localFilter) {
        // The new filter is kept, the entry fragment is removed, and the list is rebuilt from the
        // root with that filter.
        this.localFilter = localFilter;
        ukloniDrugiNivoFragmenata();
        SetFragmentMain(localFilter);
    }

    @Override
    public void OnEntrySelected(FilterItem filter, String docID) {
        ukloniDrugiNivoFragmenata();

        // A null or empty id means a new record is to be made from the list; otherwise the
        // attached detail fragment updates that document.
        if (TextUtils.isEmpty(docID)) {
            SetFragmentMainEntry(filter);
        } else {
            UpdateSecondFragment(filter, docID);
        }
    }

    /**
     * Applies the filter and id to the first attached detail fragment; with none attached nothing
     * happens.
     */
    public void UpdateSecondFragment(FilterItem filter, String docID) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof TrupciObradaDetaljFragment) {
                ((TrupciObradaDetaljFragment) f).UpdateObradaTrupca(filter, docID);
                break;
            }
        }
    }

    @Override
    public void onStavkaSelected(String obradaId, String zadJolId, int position, int writeAccess) {
        SetFragmentIzlazUnos(obradaId, zadJolId, position, writeAccess);
    }

    /**
     * An attached entry fragment is reloaded in place with the ids, position and writeAccess;
     * otherwise a new one is created and shown.
     */
    public void SetFragmentIzlazUnos(String pObradaId, String pZadJolId, int position, int writeAccess) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof TrupciObradaUnosFragment) {
                ((TrupciObradaUnosFragment) f).LoadStavkaUnos(pObradaId, pZadJolId, position, writeAccess);
                return;
            }
        }

        TrupciObradaUnosFragment izlazUnosFragment;
        izlazUnosFragment = TrupciObradaUnosFragment.newInstance(pObradaId, pZadJolId, position);

        if (isTabletLayer) {
            fragmentTransaction.replace(R.id.fragment_second, izlazUnosFragment);
        } else {
            fragmentTransaction.replace(R.id.fragment_container, izlazUnosFragment);
        }
        // The entry has no name, so it leaves the stack through the plain pop in
        // ukloniDrugiNivoFragmenata, the back button, or an inclusive pop of a named entry below
        // it.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onStavkaUnosFinsihed(String pZadavicaId, String obradaId, int writeAccess) {

    }

    @Override
    public void onDocumentFinsihedSelected(String docID) {

    }
}
