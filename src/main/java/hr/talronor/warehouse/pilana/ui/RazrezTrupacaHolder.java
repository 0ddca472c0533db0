/*
 * Activity that hosts the log cutting screens: a list of cutting documents, their detail, item
 * entry and a virtual log form. Fragments report user actions through the implemented listener
 * interfaces. Each "Set" or "Update" method first searches the currently added fragments for one
 * of the target type and reloads it in place. Only when none exists does it create one and add it
 * to the back stack. In two-pane mode, detail and entry screens go into fragment_second; otherwise
 * they replace the list in fragment_container. Login state is checked on resume and on back, and
 * the list filter comes from FilterAkcije keyed by the filterIZVOR intent extra.
 */
package hr.talronor.warehouse.pilana.ui;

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
import hr.talronor.warehouse.login.LoginDialogFragment;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.util.List;

public class RazrezTrupacaHolder extends AppCompatActivity implements
        RazrezTrupacaListFragment.OnRazrezSelectedListener,
        RazrezTrupacaListFragment.OnRefreshListener,
        LoginDialogFragment.OnKorisnikLoggedInListener,
        LoginDialogFragment.OnKorisnikLoggingCacneledListener,
        FilterDialogFragment.OnEntrySelectedListener,
        FilterDialogFragment.OnFilterSelectedListener,
        RazrezTrupacaDetaljFragment.OnStavkaSelectedListener,
        RazrezTrupacaDetaljFragment.OnDocumentChangedListener,
        RazrezTrupacaDetaljFragment.OnDocumentFinsihedListener,
        RazrezTrupacaUnosFragment.OnStavkaUnosFinsihedListener,
        RazrezTrupacaUnosFragment.OnUnosVirtualTrupacListener,
        TrupacVirtualniFragment.OnVirtualTrupacKreiranListener {

    private Button btnLogOut;
    /**
     * Taken from the intent extra of the same name with a default of 0, and used as the key for
     * the stored filter settings.
     */
    private int filterIZVOR;
    private String _currentDocumentId;
    private int _currentDocumentType;
    /**
     * Starts as the saved filter for filterIZVOR and is replaced whenever the filter dialog
     * reports a new choice.
     */
    private FilterItem localFilter;
    /**
     * Read from R.bool.twoPaneMode; it decides whether second-level fragments go into
     * fragment_second or replace the list.
     */
    private boolean isTabletLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_razrez_trupaca_holder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Locks the orientation before any fragment is added: sensor landscape in two-pane mode,
        // sensor portrait otherwise.
        prilagodiOrijentacijuActvity();

        filterIZVOR = getIntent().getIntExtra("filterIZVOR", 0);

        FilterAkcije filterAkcije = new FilterAkcije(this, String.valueOf(filterIZVOR));
        localFilter = filterAkcije.getFilterSettings();

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // Only on a fresh start; on re-creation the fragment manager restores the existing
        // fragments, and adding the list again would duplicate it.
        if (savedInstanceState == null) {
            SetFragmentMain(localFilter);
        }

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Every push or pop of the back stack asks the window to keep the soft keyboard
                // hidden.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        });

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_izdatnica_holder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow takes the same path as the hardware back button, including the
            // login check.
            onBackPressed();
            return true;
        }
        else if (item.getItemId() == R.id.action_odjava) {
            KorisnikUtils korisnik = new KorisnikUtils(RazrezTrupacaHolder.this, true);
            // Logs the user out and immediately asks for a login again in the same activity.
            korisnik.odjavaKorisnika();
            korisnik.logiranjeKorisnika();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Hides the keyboard from three different views (focus, decor, content) so that whichever
        // one holds the window token is covered.
        if (funkcije.pubPostavke.isBezSoftTipkovnice()) {
            funkcije.hideKeyboardFrom(this, getCurrentFocus());
            funkcije.hideKeyboardFrom(this, getWindow().getDecorView());
            funkcije.hideKeyboardFrom(this, findViewById(android.R.id.content));
        }

        // Without a work user or a user name, the login prompt is shown; if it is cancelled,
        // OnKorisnikLoggingCanceled closes the activity.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            KorisnikUtils korisnik = new KorisnikUtils(RazrezTrupacaHolder.this, true);
            korisnik.logiranjeKorisnika();
        }

    }

    @Override
    public void onBackPressed() {
        // With no logged-in user, back simply closes the activity.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            finish();
        }
        else {
            // The count is taken before the fragments react, so it reflects the stack as the user
            // saw it.
            int frags = getSupportFragmentManager().getBackStackEntryCount();
            Log.i("FRAGS", "No. frags prije onBackPressed: " + String.valueOf(frags));

            // super.onBackPressed is not called; popping is left to each BaseFragment's own
            // onBackPressed.
            tellFragments();

            // One entry means only the main list added by SetFragmentMain is left, so back closes
            // the activity. With list and detail, the count is 2 and the activity stays open.
            if (frags == 1) {
                finish();
            }
        }
    }

    /**
     * Calls onBackPressed on every added BaseFragment, not only on the top one.
     */
    private void tellFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (Fragment f : fragments) {
            if (f != null && f instanceof BaseFragment)
                ((BaseFragment)f).onBackPressed();
        }
    }

    public void SetFragmentMain(FilterItem localFilter) {

        // Pops the previous main list entry and everything above it at once, so the list stays the
        // bottom entry of the stack.
        getSupportFragmentManager().popBackStackImmediate("main_razrez_frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        RazrezTrupacaListFragment main = RazrezTrupacaListFragment.newInstance(localFilter);
        fragmentTransaction.replace(R.id.fragment_container, main);
        // The name "main_razrez_frag" is what the popBackStackImmediate above matches on the next
        // call.
        fragmentTransaction.addToBackStack("main_razrez_frag");
        fragmentTransaction.commit();

    }

    /**
     * Also sets isTabletLayer, because onCreate calls this before its own assignment of the field.
     */
    private void prilagodiOrijentacijuActvity() {

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        if (isTabletLayer) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Removes the first RazrezTrupacaUnosFragment found and schedules one back stack pop; returns
     * true only if such a fragment existed.
     */
    private boolean ukloniDrugiNivoFragmenata() {

        List<Fragment> records =  getSupportFragmentManager().getFragments();

        for (Fragment current : records) {
            if (current instanceof RazrezTrupacaUnosFragment) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(current);
                transaction.commit();
                getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }

    // ================== Interface implementation ==================== //

    @Override
    public void OnKorisnikLoggedIn() { }

    @Override
    public void OnKorisnikLoggingCanceled() {
        // A cancelled login leaves no user, so the activity closes.
        finish();
    }

    @Override
    public void OnRazrezSelected(String docId, String docType) {

        // The entry screen and any previous detail are cleared before the new detail is shown; the
        // docType value is passed on as the filterId.
        ukloniDrugiNivoFragmenata();
        getSupportFragmentManager().popBackStackImmediate("razrez_detalj", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        SetSecondFragmentRazrezDetalj(docId, docType);

    }

    @Override
    public void onRefreshList() { }

    /**
     * When a detail fragment is already added, it reloads in place and returns before the
     * transaction is committed, so the back stack is unchanged.
     */
    public void SetSecondFragmentRazrezDetalj(String docId, String filterId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> records =  getSupportFragmentManager().getFragments();

        for (Fragment current : records) {
            if (current instanceof RazrezTrupacaDetaljFragment) {
                RazrezTrupacaDetaljFragment toFill = (RazrezTrupacaDetaljFragment) current;
                toFill.LoadRazrezTrupcaDetalj(docId, filterId);
                return;
            }
        }

        RazrezTrupacaDetaljFragment newFragment = RazrezTrupacaDetaljFragment.newInstance(docId, filterId);

        if (isTabletLayer) {
            ft.replace(R.id.fragment_second, newFragment);
        }
        else {
            ft.replace(R.id.fragment_container, newFragment);
        }

        // The name "razrez_detalj" is what OnRazrezSelected pops by before showing another
        // document.
        ft.addToBackStack("razrez_detalj");
        ft.commit();
    }

    @Override
    public void OnFilterSelected(FilterItem filter) {

        // Kept so the activity holds the latest choice; the list is then rebuilt from scratch with
        // that filter.
        localFilter = filter;
        ukloniDrugiNivoFragmenata();
        SetFragmentMain(filter);

    }

    @Override
    public void OnEntrySelected(FilterItem filter, String resultText) {

        ukloniDrugiNivoFragmenata();

        // TextUtils.isEmpty is true for both null and "", and either one starts a new cutting
        // specification in the list. Any other text is treated as the new id for the open detail.
        if (TextUtils.isEmpty(resultText)) {
            SetFragmentMainEntry(filter);
        }
        else {
            UpdateSecondFragment(filter, resultText);
        }
    }

    /**
     * Only the first list fragment found is asked to create the specification; if none is added,
     * nothing happens.
     */
    public void SetFragmentMainEntry(FilterItem filter) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> records =  getSupportFragmentManager().getFragments();

        for (Fragment current : records) {
            if (current instanceof RazrezTrupacaListFragment) {
                RazrezTrupacaListFragment toFill = (RazrezTrupacaListFragment) current;
                toFill.KreiranjeNoveSpecifikacijeRazreza(filter);
                break;
            }
        }

    }

    /**
     * Only the first detail fragment found is updated; with no detail on screen the call has no
     * effect.
     */
    public void UpdateSecondFragment(FilterItem filter, String newId) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> records =  getSupportFragmentManager().getFragments();

        for (Fragment current : records) {
            if (current instanceof RazrezTrupacaDetaljFragment) {
                RazrezTrupacaDetaljFragment toUpdate = (RazrezTrupacaDetaljFragment) current;
                toUpdate.UpdateRazrezaTrupca(filter, newId);
                break;
            }
        }

    }

    @Override
    public void onDocumentChanged(String docId, Boolean remove) {

    }

    @Override
    public void onDocumentFinsihedSelected(String docId) {

    }

    @Override
    public void onStavkaSelected(String docId, String filterId, int fitItemId, int selectedRow) {

        // A tapped detail row opens or reloads the entry screen for that row.
        SetFragmentIzlazUnos(docId, filterId, fitItemId, selectedRow);

    }

    /**
     * An already added entry fragment is reused through LoadStavkaUnos. Otherwise a new one starts
     * with an empty note.
     */
    public void SetFragmentIzlazUnos(String docId, String filterId, int fitItemId, int selectedRow) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> records = getSupportFragmentManager().getFragments();

        for (Fragment current : records) {
            if (current instanceof RazrezTrupacaUnosFragment) {
                RazrezTrupacaUnosFragment toFill = (RazrezTrupacaUnosFragment) current;
                toFill.LoadStavkaUnos(docId, filterId, fitItemId, selectedRow);
                return;
            }
        }

        RazrezTrupacaUnosFragment newFragment = RazrezTrupacaUnosFragment.newInstance(docId, filterId, fitItemId, selectedRow, "");

        if (isTabletLayer) {
            ft.replace(R.id.fragment_second, newFragment);
        }
        else {
            ft.replace(R.id.fragment_container, newFragment);
        }

        // Added without a name, so it can only be popped positionally, as
        // ukloniDrugiNivoFragmenata does.
        ft.addToBackStack(null);
        ft.commit();

    }

    @Override
    public void onStavkaUnosFinsihed(String docId, String filterId, int fitItemId) {

    }

    /**
     * Opens the virtual log form for the current entry row, or reloads it with the given values if
     * it is already added.
     */
    @Override
    public void onUnosVirtualTrupac(String docId, String filterId, int fitItemId, int selectedRow, String note) {

        Fragment newFragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        List<Fragment> records = getSupportFragmentManager().getFragments();
        for (Fragment current : records) {
            if (current instanceof TrupacVirtualniFragment) {
                TrupacVirtualniFragment toUpdate = (TrupacVirtualniFragment) current;
                toUpdate.LoadData(docId, filterId, fitItemId, selectedRow, note);
                return;
            }
        }

        newFragment = TrupacVirtualniFragment.newInstance(docId, filterId, fitItemId, selectedRow, note);

        if (isTabletLayer) {
            ft.replace(R.id.fragment_second, newFragment);
        }
        else {
            ft.replace(R.id.fragment_container, newFragment);
        }

        ft.addToBackStack(null);
        ft.commit();

    }

    /**
     * Returns the note from the virtual log form to the entry screen. An existing entry fragment
     * only receives the note; otherwise a new one is created with all values and that note.
     */
    @Override
    public void onVirtualTrupacKreiran(String docId, String filterId, int fitItemId, int selectedRow, String note) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> records = getSupportFragmentManager().getFragments();

        for (Fragment current : records) {
            if (current instanceof RazrezTrupacaUnosFragment) {
                RazrezTrupacaUnosFragment toEdit = (RazrezTrupacaUnosFragment) current;
                toEdit.LoadVirtualTrupac(note);
                return;
            }
        }

        RazrezTrupacaUnosFragment newFragment = RazrezTrupacaUnosFragment.newInstance(docId, filterId, fitItemId, selectedRow, note);

        if (isTabletLayer) {
            ft.replace(R.id.fragment_second, newFragment);
        }
        else {
            ft.replace(R.id.fragment_container, newFragment);
        }

        ft.addToBackStack(null);
        ft.commit();

    }

}
