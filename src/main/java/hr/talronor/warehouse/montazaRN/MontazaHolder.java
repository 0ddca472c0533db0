/*
 * Runs a screen with a document list fragment and a detail fragment. In two-pane mode the detail
 * goes into a second container; otherwise it replaces the list. The list filter is loaded from
 * stored settings keyed by the source number in the launching intent, and its start date is set a
 * number of days back. Each detail request first asks MontazaAkcije for an open record of the
 * current user, company and unit, and opens that record instead if one exists. Login state, filter
 * changes and the detail fragment's save codes decide when the detail is dropped and the list
 * rebuilt.
 */
package hr.talronor.warehouse.montazaRN;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import hr.talronor.warehouse.nfc.BaseNfcActivity;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MontazaHolder extends BaseNfcActivity implements  MontazaListFragment.OnDokumentSelectedListener
                                                            ,MontazaListFragment.OnRefreshListener
                                                            ,FilterDialogFragment.OnFilterSelectedListener
                                                            ,SyncMessageHandler.AppReceiver
                                                            ,LoginDialogFragment.OnKorisnikLoggedInListener
                                                            ,LoginDialogFragment.OnKorisnikLoggingCacneledListener
                                                            ,MontazaDetaljFragment.OnIzvrsenjeZapisanoListener

{

    /**
     * Filter handed to every new list fragment; built in onCreate and replaced by
     * OnFilterSelected. A company or unit of 0 in it means unset, and the global defaults are used
     * instead.
     */
    private FilterItem localFilter;
    /**
     * Source number from the intent extra "filterIZVOR", 0 when absent; its string form selects
     * which stored filter settings FilterAkcije loads.
     */
    private int filterIZVOR;
    /**
     * Read from the twoPaneMode resource; it picks the screen orientation and which container
     * receives the detail fragment.
     */
    private boolean isTabletLayer;
    /**
     * Formats only the day part; postaviFilterOdDatuma appends the time as "00:00".
     */
    final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_montaza_rn_holder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        prilagodiOrijentacijuActvity();
        filterIZVOR = getIntent().getIntExtra("filterIZVOR",0);
        localFilter = new FilterAkcije(this,String.valueOf(filterIZVOR)).getFilterSettings();
        // Must follow the assignment of localFilter, because it writes the computed start date
        // into that object.
        postaviFilterOdDatuma();
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        // Only on a fresh start; after recreation the fragment manager restores the existing list,
        // and adding another would duplicate it.
        if (savedInstanceState == null) {setFragmentMain(localFilter, "");}
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Hides the soft keyboard again after every back-stack change, such as closing the detail.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() { getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); }
        });
        ActionBar ab = getSupportActionBar();
        if (ab != null) {ab.setDisplayHomeAsUpEnabled(true);}
    }
    /**
     * Uses funkcije.pubDanaUnazad as the default day count, overridden by the filter's stored
     * value when it parses as an int; an unparsable value silently keeps the default. For example,
     * "7" moves the calendar back 7 days and yields that day formatted as "yyyy-MM-dd 00:00". A
     * negative value moves the date forward.
     */
    private void postaviFilterOdDatuma () {
        Calendar calendar = Calendar.getInstance();
        int danaUnazad = funkcije.pubDanaUnazad;
        if (!TextUtils.isEmpty(localFilter.getOdDatumaUnazad())) {
            try { danaUnazad = Integer.parseInt(localFilter.getOdDatumaUnazad()); } catch (Exception e) { }
        }
        calendar.add(Calendar.DATE, -1 * danaUnazad);
        @SuppressLint("DefaultLocale") String odDatuma = String.format("%s %s", sdfDate.format(calendar.getTime()), "00:00");
        localFilter.setOdDatuma(odDatuma);

    }
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_autoss_holder, menu);
        return true;
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up/home behaves exactly like the back button.
        if (id == android.R.id.home)  {onBackPressed();return true;}
        // Logout removes the detail first, then logs the user out and immediately starts a new
        // login.
        if (id == R.id.action_odjava) {
                RemoveSecondaryFragments();
                KorisnikUtils korisnikUtils = new KorisnikUtils(this, true);
                korisnikUtils.odjavaKorisnika();
                korisnikUtils.logiranjeKorisnika();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        super.onResume();
        // With no user in either WorkContext.workKorisnik or funkcije.pubKorisnik, the detail is
        // removed and login starts; otherwise only the title is refreshed.
        if ( WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik) ) { RemoveSecondaryFragments(); KorisnikUtils korisnikUtils = new KorisnikUtils(this, true); korisnikUtils.logiranjeKorisnika();}
        else {popuniNaslov();}
    }
    /**
     * Without a logged-in user, back just finishes. Otherwise every BaseFragment is notified, and
     * the activity finishes when the back stack, counted before notifying, holds one entry, which
     * is the list alone.
     */
    @Override public void onBackPressed() {FragmentManager fm  = getSupportFragmentManager(); int br = fm.getBackStackEntryCount(); if ( WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik) ) { finish(); } else { tellFragments(); if (br == 1) {finish();}}}
    /**
     * The title gets " - " and the user's full name appended when a user is set.
     */
    private void popuniNaslov () { String panelTitle = getResources().getString(R.string.title_activity_montaza_rn_holder); if (WorkContext.workKorisnik != null) {panelTitle = panelTitle + " - " +  WorkContext.workKorisnik.getImePrezime();} setTitle(panelTitle);}
    private void tellFragments()
    {FragmentManager fm  = getSupportFragmentManager(); List<Fragment> list = fm.getFragments();for (Fragment f:list)
    {if (f instanceof BaseFragment) { ((BaseFragment) f).onBackPressed();}}}

    /**
     * Two-pane layouts are locked to sensor landscape and others to sensor portrait.
     */
    private void prilagodiOrijentacijuActvity()
    {isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);if (isTabletLayer) {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);}
    else {setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);}}

    /**
     * Pops the "main_list_frag" entry and everything above it, detail entries included, then adds
     * a fresh list under the same name. The pop is queued before the commit, so it runs first, and
     * the stack keeps a single list entry. docId is passed to the new list.
     */
    public void setFragmentMain(FilterItem filter, String docId) {
        getSupportFragmentManager().popBackStack("main_list_frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, MontazaListFragment.newInstance(filter, true, docId));
        transaction.addToBackStack("main_list_frag");
        transaction.commit();
    }
    /**
     * Acts only in two-pane mode. When an open record is found, it is highlighted in the list and
     * its detail is opened with a local key of 0.
     */
    public void provjeriAktivanNalog() {
        int poduzece = localFilter.getPoduzece() == 0 ? funkcije.pubPoduzece : localFilter.getPoduzece();
        int oj = localFilter.getOJedinica() == 0 ? funkcije.pubOJ : localFilter.getOJedinica();
        MontazaAkcije akcije =new MontazaAkcije(this);
        String docId = akcije.DohvatiOtvorenoIzvrsenje(poduzece,oj,funkcije.pubKorisnik);
        if ( !TextUtils.isEmpty(docId) && isTabletLayer)
            {
                selektirajAktivanNalog(akcije.getNadjeniDocId());
                onDokumentSelected(akcije.getNadjeniDocId(),0,localFilter,akcije.getNadeniDocKljucServer());
            }
    }
    @SuppressLint("Recycle")
    @Override
    public void onDokumentSelected(String docId, int docKljucLokal, FilterItem filterItem, int kljucServer){
        // Removes any existing detail immediately, so the new detail replaces it rather than
        // stacking on top.
        getSupportFragmentManager().popBackStackImmediate("montazarn_detalj", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        SetSecondFragmentIzvrsenjeDetalj(docId, docKljucLokal, filterItem, kljucServer);
    }

    /**
     * An open record found for the user overrides the requested docId and server key. For example,
     * tapping document A while record B is open shows B. The lookup result string goes to the
     * detail as its second argument and is empty when nothing was found.
     */
    public void SetSecondFragmentIzvrsenjeDetalj(String docId, int docKljucLokal, FilterItem filterItem, int kljucServer) {
        String docIdZaOtvoriti = docId;
        int kljucServerZaOtvoriti = kljucServer;
        MontazaAkcije montazaAkcije = new MontazaAkcije(this);
        int poduzece = localFilter.getPoduzece() == 0 ? funkcije.pubPoduzece : localFilter.getPoduzece();
        int oj = localFilter.getOJedinica() == 0 ? funkcije.pubOJ : localFilter.getOJedinica();
        String dokument = montazaAkcije.DohvatiOtvorenoIzvrsenje(poduzece,oj,funkcije.pubKorisnik);
        if (!TextUtils.isEmpty(dokument)) {
            docIdZaOtvoriti = montazaAkcije.getNadjeniDocId();
            kljucServerZaOtvoriti = montazaAkcije.getNadeniDocKljucServer();
        }
        // In two-pane mode the list highlight moves to the open record, which may differ from the
        // tapped row.
        if (isTabletLayer && !TextUtils.isEmpty(dokument))
        {
            selektirajAktivanNalog(docIdZaOtvoriti);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment frg = MontazaDetaljFragment.newInstance(docIdZaOtvoriti,dokument, filterItem,kljucServerZaOtvoriti);
        if (isTabletLayer) {
            transaction.replace(R.id.fragment_second, frg);
        } else {
            transaction.replace(R.id.fragment_container, frg);
        }
        // Named so that onDokumentSelected can pop exactly this entry.
        transaction.addToBackStack("montazarn_detalj");
        transaction.commit();
    }
    /**
     * Any non-empty msg.obj is shown as a toast; arg1 of 99 adds a success toast, so both can
     * appear.
     */
    @Override public void onReceiveResult(Message msg) {
        if ( msg.obj != null && !TextUtils.isEmpty(msg.obj.toString()) ) {Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();}
        if ( msg.arg1 == 99) {Toast.makeText(this, "Uspješan zapis podataka na serveru.", Toast.LENGTH_SHORT).show();}
    }
    @Override
    public void onRefreshList() {

    }

    /**
     * Forwards the highlight to the first MontazaListFragment found; if no list is attached,
     * nothing happens.
     */
    private void selektirajAktivanNalog(String docId) {
        FragmentManager fm  = getSupportFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        MontazaListFragment frgMontazeLista = null;
        for (Fragment f:fragmentList)
        {
            if (f instanceof MontazaListFragment)
            {
                frgMontazeLista = (MontazaListFragment) f;
                frgMontazeLista.selektirajAktivanNalog(docId);
                break;
            }
        }
    }
    /**
     * Pops the top back-stack entry only when a detail fragment is attached, relying on the detail
     * being the most recent entry; the pop is asynchronous.
     */
    private void RemoveSecondaryFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        for (Fragment f:fragmentList) {
            if (f instanceof MontazaDetaljFragment) {
                fm.popBackStack();
                break;
            }
        }
    }
    /**
     * After a login the title gets the new name and the list is rebuilt for that user.
     */
    @Override
    public void OnKorisnikLoggedIn() {
        popuniNaslov();
        RemoveSecondaryFragments();
        setFragmentMain(localFilter,"");
    }

    @Override
    public void OnKorisnikLoggingCanceled() {
        finish();
    }

    /**
     * The chosen filter replaces localFilter as is; its start date is not recomputed here.
     */
    @Override
    public void OnFilterSelected(FilterItem filter) {
        RemoveSecondaryFragments();
        localFilter = filter;
        setFragmentMain(localFilter, "");
    }

    /**
     * Code 3 or 2 closes the detail, and 2 also toasts. In two-pane mode both then rebuild the
     * list with docListaId. Code 0 forces logout and a new login. Code 1 rebuilds the list only in
     * two-pane mode; that inclusive pop also removes the detail above it. Other codes do nothing.
     */
    @Override
    public void onIzvrsenjeZapisano(String docId, int tipZapisa, String docListaId) {
        if (tipZapisa == 3) {
            //Ako je izvršenje završeno
            RemoveSecondaryFragments();
            if (isTabletLayer)
            {
                setFragmentMain(localFilter, docListaId);
            }
        }
        else if (tipZapisa == 2) {
            RemoveSecondaryFragments();
            Toast.makeText(this, "Evidencija rada je zatvorena.", Toast.LENGTH_SHORT).show();
            if (isTabletLayer)
            {
                setFragmentMain(localFilter, docListaId);
            }

        }
        else if (tipZapisa == 0) {
            //ako je korisnik promijenjen
            RemoveSecondaryFragments();
            KorisnikUtils korisnikUtils = new KorisnikUtils(this, true);
            korisnikUtils.odjavaKorisnika();
            korisnikUtils.logiranjeKorisnika();

        }
        else if (tipZapisa == 1)
        {
            if (isTabletLayer)
            {
                setFragmentMain(localFilter, docListaId);
            }
        }
    }
}
