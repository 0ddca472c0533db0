/*
 * Activity that hosts a document list fragment and a detail fragment for a logged-in user.
 * onCreate reads filterIZVOR, loads the saved filter for it and, on a fresh start, puts the list
 * into fragment_container under the back-stack name "main_list_frag". Choosing a document replaces
 * any earlier "racun_detalj" entry with a new detail, placed beside the list in two-pane mode and
 * over it otherwise. With no user set, onResume removes a fragment and starts a login, and
 * onBackPressed finishes. A login or a new filter rebuilds the list from localFilter.
 */
package hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

public class KontrolaDokumentaHolder extends AppCompatActivity
        implements
                FilterDialogFragment.OnFilterSelectedListener,
                SyncMessageHandler.AppReceiver,
                LoginDialogFragment.OnKorisnikLoggedInListener,
                LoginDialogFragment.OnKorisnikLoggingCacneledListener,
                KontrolaDokumentaListFragment.OnDokumentSelectedListener
{

    /**
     * Used to pick the saved filter settings and passed on to both fragments; it is 0 when the
     * intent has no extra.
     */
    private int filterIZVOR;
    private Button btnLogOut;
    /**
     * The current filter, replaced in OnFilterSelected and reused when the list is rebuilt after a
     * login.
     */
    private FilterItem localFilter;

    /**
     * Set from the twoPaneMode resource; it decides the orientation and where the detail goes.
     */
    boolean isTabletLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kontrola_racuna_holder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        prilagodiOrijentacijuActvity(  );

        Intent intent = getIntent();
        filterIZVOR = intent.getIntExtra("filterIZVOR", 0);
        localFilter = new FilterAkcije(this, String.valueOf(filterIZVOR)).getFilterSettings();
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        // On recreation the fragment manager restores the existing fragments, so adding the list
        // again would duplicate it.
        if (savedInstanceState == null) {
            SetFragmentMain(localFilter);
        }

        // keeps the keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Re-applies the hidden keyboard mode after every back-stack change, not only at creation.
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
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
        getMenuInflater().inflate(R.menu.menu_kontrola_dokumenta_holder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                onBackPressed();
                return true;
            // Pops one back-stack entry, then clears the user and immediately starts a new login.
            case R.id.action_odjava:
                RemoveSecondaryFragments();

                KorisnikUtils korUtils = new KorisnikUtils(this, true);
                korUtils.odjavaKorisnika();
                korUtils.logiranjeKorisnika();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both values must be set; DozvoleStatusa reads status permissions for
        // funkcije.pubKorisnik.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)){
            RemoveSecondaryFragments();
            KorisnikUtils korUtils = new KorisnikUtils(this, true);
            korUtils.logiranjeKorisnika();
        }
        else{
            popuniNaslov();
        }
    }

    /**
     * Does not call super, so no entry is popped here. BaseFragments are told of the press, and
     * the activity finishes only when the main list is the single entry.
     */
    @Override
    public void onBackPressed() {

        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)){
            finish();
            return;
        }
        // Read before the fragments are told, so the decision uses the count from the moment back
        // was pressed.
        int brojBackStackova = getSupportFragmentManager().getBackStackEntryCount();

        tellFragments();

        if (brojBackStackova == 1) {
            finish();
        }
    }

    private void popuniNaslov() {
        String naslov = getResources().getString(R.string.title_acitvity_kontrola_dokumenta_holder);

        if (WorkContext.workKorisnik != null) {
            naslov += " - " + WorkContext.workKorisnik.getImePrezime();
        }
        setTitle(naslov);
    }

    /**
     * Every BaseFragment the manager holds gets the call, not only the visible one.
     */
    private void tellFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> listFragmenata = fm.getFragments();

        for(Fragment fragment : listFragmenata){
            if(fragment != null && fragment instanceof BaseFragment){
                ((BaseFragment)fragment).onBackPressed();
            }
        }
    }

    /**
     * The sensor variants let the screen turn within landscape on two-pane layouts and within
     * portrait otherwise.
     */
    private void prilagodiOrijentacijuActvity() {
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        if (isTabletLayer) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void SetFragmentMain(FilterItem filter) {
        // Popping inclusively removes the old list and everything above it, so the stack starts
        // over with just the new list; this is why a count of 1 in onBackPressed means only the
        // list is shown.
        getSupportFragmentManager().popBackStack( "main_list_frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, KontrolaDokumentaListFragment.newInstance(filter, filterIZVOR));
        ft.addToBackStack("main_list_frag");
        ft.commit();

    }

    @Override
    public void onDokumentSelected(String itemID, ArrayList<String> ids, int kljuc, ArrayList<Integer> kljucevi, int dokTipID, FilterItem filterItem, Boolean dokumentStorniran) {
        // Removing the previous detail synchronously keeps details from piling up on the back
        // stack.
        getSupportFragmentManager().popBackStackImmediate("racun_detalj", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        SetSecondFragmentRacunDetalj(itemID, ids, kljuc, kljucevi, filterItem, dokumentStorniran);

    }

    public void SetSecondFragmentRacunDetalj(String racunID, ArrayList<String> ids, int kljuc, ArrayList<Integer> kljucevi, FilterItem filterItem, Boolean dokumentStorniran) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        KontrolaDokumentaDetaljFragment fr = KontrolaDokumentaDetaljFragment.newInstance(
                racunID,
                ids,
                kljuc,
                kljucevi,
                filterItem,
                dokumentStorniran,
                filterIZVOR);

        // In two-pane mode the list stays visible and the detail fills fragment_second; otherwise
        // the detail replaces the list.
        if( isTabletLayer )
            ft.replace(R.id.fragment_second, fr);
        else
            ft.replace(R.id.fragment_container, fr);

        ft.addToBackStack("racun_detalj");
        ft.commit();

    }

    @Override
    public void onReceiveResult(Message message) {

        // Shows any message text, plus the fixed success toast when arg1 equals 99; one message
        // can show both.
        if (message.obj != null && !TextUtils.isEmpty(message.obj.toString()))
            Toast.makeText(this, message.obj.toString(), Toast.LENGTH_SHORT).show();

        if (message.arg1 == 99)
            Toast.makeText(this, "Uspješan zapis podataka na serveru.", Toast.LENGTH_SHORT).show();
    }

    private void RemoveSecondaryFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> listFragmenata = fm.getFragments();

        // Pops at most one entry, the top one, and only while a list fragment exists. With a
        // detail open this removes the detail; with only the list, it removes the list.
        for(Fragment fragment : listFragmenata) {
            if (fragment instanceof KontrolaDokumentaListFragment) {
                fm.popBackStack();
                break;
            }
        }
    }

    /**
     * Puts the user's name in the title and rebuilds the list with localFilter for the new user.
     */
    @Override
    public void OnKorisnikLoggedIn() {
        popuniNaslov();
        RemoveSecondaryFragments();
        SetFragmentMain(localFilter);
    }

    /**
     * Cancelling the login closes the activity rather than leaving it without a user.
     */
    @Override
    public void OnKorisnikLoggingCanceled() {
        finish();
    }

    @Override
    public void OnFilterSelected(FilterItem filter) {
        RemoveSecondaryFragments();
        // Stored before the rebuild, so a later re-login keeps this filter.
        this.localFilter = filter;
        SetFragmentMain(filter);
    }
}
