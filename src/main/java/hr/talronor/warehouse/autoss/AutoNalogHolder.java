/*
 * Hosts a document list fragment and, for a selected document, a detail fragment. On two-pane
 * layouts the detail goes into a second pane; otherwise it replaces the list in the main
 * container. The filter kept in localFilter is built at startup from the launching intent's source
 * id, replaced when the filter dialog returns, and passed to every new list fragment and detail
 * lookup. Every resume checks for a logged-in user. A missing user removes the detail and starts
 * login, and a completed login rebuilds the list. Back, logout and save callbacks all work through
 * the back stack entries named "main_list_frag" and "ass_detalj".
 */
package hr.talronor.warehouse.autoss;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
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

public class AutoNalogHolder extends AppCompatActivity
        implements AutoNalogListFragment.OnDokumentSelectedListener,
        AutoNalogListFragment.OnRefreshListener,
        FilterDialogFragment.OnFilterSelectedListener,
        SyncMessageHandler.AppReceiver,
        LoginDialogFragment.OnKorisnikLoggedInListener,
        LoginDialogFragment.OnKorisnikLoggingCacneledListener,
        AutoNalogDetaljFragment.OnIzvrsenjeZapisanoListener {

    private Button btnLogOut;
    /**
     * Holds the twoPaneMode resource value, which selects the detail container and whether the
     * list is told the active document.
     */
    private boolean isTabletLayer;

    /**
     * Holds the current filter. A company or unit of 0 in it means the global funkcije values are
     * used for the detail lookup.
     */
    private FilterItem localFilter;
    /**
     * Source id from the intent, defaulting to 0, used as the key for loading the saved filter
     * settings.
     */
    private int filterIZVOR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_nalog_holder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Locks orientation before any fragment is added: sensor landscape on two-pane layouts,
        // sensor portrait otherwise.
        prilagodiOrijentacijuActvity();

        filterIZVOR = getIntent().getIntExtra("filterIZVOR", 0);
        FilterAkcije filterAkcije = new FilterAkcije(this, String.valueOf(filterIZVOR));
        localFilter = filterAkcije.getFilterSettings();

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // Only on a fresh start. After recreation the FragmentManager restores its fragments and
        // back stack, so adding the list again would duplicate it.
        if(savedInstanceState == null) {
            SetFragmentMain(localFilter);
        }

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Reapplies the hidden soft-input mode after every back stack change, so a keyboard opened
        // in a popped fragment does not stay up.
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {

                    @Override
                    public void onBackStackChanged() {
                        List<Fragment> frags = getSupportFragmentManager().getFragments();
                        for (Fragment fragment : frags) { //one of these may be the visible dialog fragment
                            if (fragment instanceof FilterDialogFragment)
                            {
                            }
                        }
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }

                });



        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_autoss_holder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            // Logout removes the detail first, then logs the user out and starts login. The
            // activity's login listener methods then either rebuild the list or finish.
            case R.id.action_odjava:
                RemoveSecondaryFragments();
                KorisnikUtils korisnikUtils = new KorisnikUtils(this, true);
                korisnikUtils.odjavaKorisnika();
                korisnikUtils.logiranjeKorisnika();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user counts as logged in only when workKorisnik is non-null and pubKorisnik is
        // non-empty. Either one missing triggers login.
        if(WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            RemoveSecondaryFragments(); //korisnik odjavljen...ukloni fragmente sekundarne za odabrani nalog
            KorisnikUtils korisnikUtils = new KorisnikUtils(this, true);
            korisnikUtils.logiranjeKorisnika();
        } else {
            popuniNaslov(); //pohranjeni korisnik...samo ispisi naslov
        }
    }


    @Override
    public void onBackPressed() {

            if(WorkContext.workKorisnik != null && !TextUtils.isEmpty(funkcije.pubKorisnik)) {  //korisnik je logiran
                // The count is read before the fragments are notified. With more than one entry
                // the activity pops nothing itself; it only forwards the press through
                // tellFragments.
                int popCnt = getSupportFragmentManager().getBackStackEntryCount();

                tellFragments();

                // A count of 1 means only the list entry is left, so the activity finishes instead
                // of leaving an empty container.
                if(popCnt == 1) this.finish(); //u back stack listi je samo glavni fragment
            } else finish();
    }

    private void popuniNaslov() {
        // Builds the title as the base string, plus " - " and the user's full name when a user is
        // set.
        String ttl = getResources().getString(R.string.title_activity_auto_nalog_holder);
        if(WorkContext.workKorisnik != null)
        {
            ttl = ttl + " - " + WorkContext.workKorisnik.getImePrezime();
        }
        setTitle(ttl);
    }

    /**
     * Forwards a back press to each attached BaseFragment, skipping null entries and other
     * fragment types such as dialogs.
     */
    private void tellFragments() {

        List<Fragment> frags = getSupportFragmentManager().getFragments();
        for (Fragment fragment : frags) {
            if (fragment != null) //one of these may be the visible dialog fragment
                if(fragment instanceof BaseFragment) ((BaseFragment)fragment).onBackPressed();
        }
    }

    private void prilagodiOrijentacijuActvity()
    {
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        if(isTabletLayer) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void SetFragmentMain(FilterItem localFilter) {
        // Popping "main_list_frag" inclusively removes the old list and anything above it. For
        // example, a stack of list then detail becomes a single new list entry.
        getSupportFragmentManager().popBackStack("main_list_frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, AutoNalogListFragment.newInstance(localFilter));
        transaction.addToBackStack("main_list_frag");
        transaction.commit();
    }

    @Override
    public void onRefreshList() {
    }

    @Override
    public void onDokumentSelected(String docId, int poz) {
        // The detail is removed immediately, so the new one never stacks on an older one. On
        // phones this also brings the list back first.
        getSupportFragmentManager().popBackStackImmediate("ass_detalj", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        SetSecondFragmentIzvrsenjeDetalj(docId, poz);
    }

    public void SetSecondFragmentIzvrsenjeDetalj(String docId, int poz) {
        AssAkcije assAkcije = new AssAkcije(this);
        // Looks up an open execution for the company, unit and current user. Filter values of 0
        // fall back to the globals: with a filter company of 0 and pubPoduzece 5, company 5 is
        // used.
        String statKorIzvrsenja = assAkcije.DohvatiOtvorenoIzvrsenje((localFilter.getPoduzece() == 0 ? funkcije.pubPoduzece : localFilter.getPoduzece()), (localFilter.getOJedinica() == 0 ? funkcije.pubOJ : localFilter.getOJedinica()), funkcije.pubKorisnik);

        //ako je DocID aktivnog nadjen i prethodno, koristi taj
        if (!TextUtils.isEmpty(statKorIzvrsenja)) {
            // A non-empty status means an open execution was found, and its document is shown
            // instead of the tapped one.
            docId = assAkcije.getNadjeniDocId();
        }

        // Only in two-pane mode is the list still visible, so only then is the found document
        // marked in it.
        if(isTabletLayer && !TextUtils.isEmpty(statKorIzvrsenja)) {
            SetAktivniNalog(docId);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment frag2 = AutoNalogDetaljFragment.newInstance(docId, statKorIzvrsenja);
        if (isTabletLayer)
            transaction.replace(R.id.fragment_second, frag2);
        else
            transaction.replace(R.id.fragment_container, frag2);
        // The "ass_detalj" name lets onDokumentSelected pop this entry before opening another
        // detail.
        transaction.addToBackStack("ass_detalj");
        transaction.commit();
    }

    @Override
    public void onReceiveResult(Message msg) {
        // Shows the message text when present. An arg1 of 99 adds a separate success toast, so
        // both can appear for one message.
        if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString()))
            Toast.makeText(AutoNalogHolder.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();

        if (msg.arg1 == 99)
            Toast.makeText(this, "Uspješan zapis podataka na serveru.", Toast.LENGTH_SHORT).show();
    }

    private void SetAktivniNalog(String docID)
    {
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        // Only the first list fragment found is updated, and the loop stops there.
        for (Fragment fragment : frags) {  //one of these may be the visible dialog fragment
            if (fragment instanceof AutoNalogListFragment) {
                ((AutoNalogListFragment) fragment).setAktivniNalog(docID);
                break;
            }
        }
    }

    /**
     * Pops just the topmost back stack entry, and only while a detail fragment is attached.
     */
    private void RemoveSecondaryFragments() {
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        for (Fragment fragment : frags) {
            if (fragment instanceof AutoNalogDetaljFragment) {
                getSupportFragmentManager().popBackStack();
                break;
            }
        }
    }

    @Override
    public void OnKorisnikLoggedIn() {
        popuniNaslov();

        // The detail is dropped because the new user may differ. The list is then rebuilt with the
        // current filter.
        RemoveSecondaryFragments(); //korisnik može biti drugačiji od prethodnog

        SetFragmentMain(localFilter);
    }

    @Override
    public void OnKorisnikLoggingCanceled() {
        // Without a logged-in user the screen cannot work, so cancelling login closes it.
        finish();
    }

    @Override
    public void OnFilterSelected(FilterItem localFilter) {
        RemoveSecondaryFragments();

        // The new filter is stored before the list is rebuilt, so later detail lookups use it too.
        this.localFilter = localFilter;
        SetFragmentMain(localFilter);
    }

    @Override
    public void onIzvrsenjeZapisano(String docId, int statKor) {
        // A status of 3 or 2 closes the detail, and 2 also shows a toast. A status of 0 closes it,
        // logs out and restarts login. Any other value changes nothing.
        if (statKor == 3){
            RemoveSecondaryFragments();
        }
        else if (statKor == 2){
            RemoveSecondaryFragments();
            Toast.makeText(this, "Evidencija rada je zatvorena.", Toast.LENGTH_SHORT).show();
        }
        else if (statKor == 0){
            RemoveSecondaryFragments();

            KorisnikUtils korisnikUtils = new KorisnikUtils(this, true);
            korisnikUtils.odjavaKorisnika();
            korisnikUtils.logiranjeKorisnika();
        }
    }
}
