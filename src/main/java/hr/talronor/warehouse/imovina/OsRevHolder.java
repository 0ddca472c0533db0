/*
 * Hosts two screens: a list fragment driven by a FilterItem, and a detail fragment for one picked
 * document. The detail goes in a second pane on two-pane layouts and in place of the list
 * otherwise. onCreate loads the filter from intent extras and adds the list once. Picking a list
 * item opens the detail, and choosing a filter rebuilds the list. While no user is logged in,
 * onResume drops the detail and starts login, whose callbacks either rebuild the list or close the
 * activity.
 */
package hr.talronor.warehouse.imovina;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.KorisnikUtils;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAkcije;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.login.LoginDialogFragment;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

public class OsRevHolder extends AppCompatActivity
        implements FilterDialogFragment.OnFilterSelectedListener, FilterDialogFragment.OnEntrySelectedListener,
        SyncMessageHandler.AppReceiver, LoginDialogFragment.OnKorisnikLoggedInListener,
        LoginDialogFragment.OnKorisnikLoggingCacneledListener,

        OsRevIzdanoListFragment.OnDokumentSelectedListener, OsRevIzdanoListFragment.OnRefreshListener,
        OsRevIzdanoDetaljFragment.OnDokumentReversSelectedListener {

    /**
     * Read from R.bool.twoPaneMode; it picks the requested orientation and the container that
     * receives the detail fragment.
     */
    private boolean isTabletLayer;

    private int filterIZVOR;
    /**
     * Current list filter, also updated by OnFilterSelected, so a completed login rebuilds the
     * list with the last chosen filter.
     */
    private FilterItem localFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_os_rev_holder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        prilagodiOrijentacijuActvity();

        filterIZVOR = getIntent().getIntExtra("filterIZVOR", 0);
        // filterIZVOR defaults to 0 when the extra is absent; its string form selects which saved
        // filter settings FilterAkcije returns.
        FilterAkcije ff = new FilterAkcije(this, String.valueOf(filterIZVOR));
        localFilter = ff.getFilterSettings();

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        //
        // provjeri da li je poslan radnik
        //
        if (getIntent().hasExtra("radnik")) {
            int radnikSif = getIntent().getIntExtra("radnik", 0);
            localFilter.setRadnikSifra(radnikSif);
        }

        // After recreation the fragment manager restores the back stack itself, so the list is
        // added only on first creation.
        if (savedInstanceState == null) {
            SetFragmentMain(localFilter);
        }

        //
        // sakrij tipkovnicu
        //
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        });

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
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

        // Checked on each resume; the detail is dropped here, and the list is rebuilt only once
        // OnKorisnikLoggedIn arrives.
        if ((WorkContext.workKorisnik == null) || (TextUtils.isEmpty(funkcije.pubKorisnik))) {
            RemoveSecondaryFragments();

            KorisnikUtils loginUtil = new KorisnikUtils(this, true);
            loginUtil.logiranjeKorisnika();
        }

    }

    /**
     * super is never called, so this method pops nothing itself: without a user it closes the
     * activity, and otherwise it only forwards Back to each BaseFragment.
     */
    @Override
    public void onBackPressed() {
        // pozdravi fragmente da su backani
        if ((WorkContext.workKorisnik == null) || (TextUtils.isEmpty(funkcije.pubKorisnik))) {
            finish();
            return;
        }

        // Counted before the fragments are told, so the check sees the stack as it was when Back
        // was pressed.
        int fragCount = getSupportFragmentManager().getBackStackEntryCount();

        tellFragments();

        // One entry means only the main list remains, as right after SetFragmentMain, so Back then
        // closes the activity.
        if (fragCount == 1) {
            finish();
        }

    }

    private void tellFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof BaseFragment) ((BaseFragment) f).onBackPressed();
        }
    }

    /**
     * Two-pane layouts lock to landscape and others to portrait, each still turning with the
     * sensor between its two directions.
     */
    private void prilagodiOrijentacijuActvity() {
        isTabletLayer = (getResources().getBoolean(R.bool.twoPaneMode));

        if (isTabletLayer) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * The inclusive pop clears "main_list_frag" and every entry above it before a new list is
     * added under that name; both steps are queued and run in order. Example: [main_list_frag,
     * osrev_detalj] becomes just the new main_list_frag, giving a count of 1.
     */
    public void SetFragmentMain(FilterItem filter) {
        // popni until sve do main
        getSupportFragmentManager().popBackStack("main_list_frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();

        OsRevIzdanoListFragment cpListFragment = OsRevIzdanoListFragment.newInstance(filter);

        trans.replace(R.id.fragment_container, cpListFragment);

        trans.addToBackStack("main_list_frag");
        trans.commit();

    }

    @Override
    public void onDokumentSelected(int poduzece, int wrhoid, int odokid) {
        // The immediate pop removes an open detail before SetSecondFragmentIzdatnicaDetalj checks
        // for one; a deferred pop would leave it attached, and the new selection would be dropped.
        getSupportFragmentManager().popBackStackImmediate("osrev_detalj", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        SetSecondFragmentIzdatnicaDetalj(poduzece, wrhoid, odokid);
    }

    public void SetSecondFragmentIzdatnicaDetalj(int poduzece, int wrhoid, int odokid) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();

        // postoji li ?
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // While a detail fragment is attached, the begun transaction is left uncommitted and
        // nothing changes.
        for (Fragment f : fragments) {
            if (f instanceof OsRevIzdanoDetaljFragment) {
                return;
            }
        }
        Fragment osRevFragment = OsRevIzdanoDetaljFragment.newInstance(poduzece, wrhoid, odokid);

        if (isTabletLayer) {
            trans.replace(R.id.fragment_second, osRevFragment);
        } else {
            trans.replace(R.id.fragment_container, osRevFragment);
        }

        // Named so that onDokumentSelected can pop it before showing another document.
        trans.addToBackStack("osrev_detalj");
        trans.commit();
    }

    @Override
    public void onRefreshList() {
    }

    @Override
    public void onDokumentReversSelected(int poduzece, int wrhoid, int odokid) {
    }

    @Override
    public void OnFilterSelected(FilterItem filter) {
        localFilter = filter;

        SetFragmentMain(filter);

    }

    @Override
    public void OnEntrySelected(FilterItem localfilter, String selItem) {
    }

    @Override
    public void onReceiveResult(Message message) {
        // Non-empty message text is shown as is; an arg1 of 99 adds a fixed toast, so one message
        // can show two toasts.
        if ((message.obj != null) && (!TextUtils.isEmpty(message.obj.toString()))) {
            Toast.makeText(this, message.obj.toString(), Toast.LENGTH_SHORT).show();
        }

        if (message.arg1 == 99) {
            Toast.makeText(this, "Uspješan zapis podataka na serveru.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Pops the topmost back stack entry once, queued rather than immediate, and only while a
     * detail fragment is attached.
     */
    private void RemoveSecondaryFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (Fragment f : fragments) {
            if (f instanceof OsRevIzdanoDetaljFragment) {
                getSupportFragmentManager().popBackStack();
                break;
            }
        }
    }

    @Override
    public void OnKorisnikLoggedIn() {
        RemoveSecondaryFragments();

        SetFragmentMain(localFilter);
    }

    @Override
    public void OnKorisnikLoggingCanceled() {
        finish();
    }
}
