/*
 * Hosts the outgoing-goods document screens in one activity that swaps fragments in one or two
 * panes. A list fragment is shown first, with a filter loaded from stored settings keyed by the
 * intent's filterIZVOR extra. Picking a document opens a detail fragment, and picking a line opens
 * an entry fragment. A production-order search opens an order list, and the chosen order is fed
 * back into the detail fragment. Fragment callbacks arrive through the implemented listener
 * interfaces; the activity routes each one by scanning the fragment manager for a live instance to
 * reuse before adding a new one. A logged-in user is checked on resume and on back, and cancelling
 * login closes the activity.
 */
package hr.talronor.warehouse.robnoizlaz;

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
import androidx.fragment.app.DialogFragment;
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
import hr.talronor.warehouse.proizvodnja.PNFilter;
import hr.talronor.warehouse.proizvodnja.PNFragmentNalozi;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.util.List;

public class IzdatniceHolder extends AppCompatActivity implements  IzdatniceListFragment.OnIzdatnicaSelectedListener, IzdatnicaDetaljFragment.OnStavkaSelectedListener,
        FilterDialogFragment.OnFilterSelectedListener, IzdatnicaDetaljFragment.OnDocumentFinsihedListener, IzdatniceListFragment.OnRefreshListener,
        FilterDialogFragment.OnEntrySelectedListener, IzdatnicaDetaljFragment.OnDocumentChangedListener, IzdatnicaDetaljFragment.OnProNalogSearchListener,
        PNFragmentNalozi.OnNalogSelectedListener, IzlazStavkaUnosFragment.OnStavkaUnosFinsihedListener, LoginDialogFragment.OnKorisnikLoggingCacneledListener,
        LoginDialogFragment.OnKorisnikLoggedInListener{

    /**
     * Read from R.bool.twoPaneMode. When true, second-level fragments go into fragment_second so
     * the list stays visible beside them, and onDocumentChanged forwards changes to that list.
     */
    private boolean isTabletLayer;
    /**
     * Intent extra, defaulting to 0, converted to a string as the key FilterAkcije uses to load
     * saved filter settings.
     */
    private int filterIZVOR;
    /**
     * Filter reused whenever the list is rebuilt on refresh or on document finish.
     * OnFilterSelected replaces it, except for filters aimed at the detail fragment.
     */
    private FilterItem localFilter;
    private Button btnLogOut;

    /**
     * Document id and type saved by OnProNalogSearch so onNalogSelected can reopen the same
     * document after the order list closes. Both are reset to "" and 0 once used.
     */
    private String _currentDocumentId;
    private int _currentDocumentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_izdatnice_holder);

        // Postavljanje toolbara na Activity
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        filterIZVOR = getIntent().getIntExtra("filterIZVOR", 0);
        FilterAkcije filter = new FilterAkcije(this, String.valueOf(filterIZVOR));
        localFilter = filter.getFilterSettings();

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // Only on first creation. After recreation the fragment manager restores the list and its
        // back stack itself, so adding it again would stack a second list.
        if (savedInstanceState == null) {
            SetFragmentMain(localFilter);
        }

        // Asks for the soft keyboard to be hidden on every back-stack change, so a keyboard opened
        // in a popped fragment does not stay over the next one.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        });


        // Poziv backbuttona u Toolbaru.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_izdatnica_holder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }else if(id == R.id.action_odjava){
            // Logs the user out and immediately starts a new login, so the screen stays open for
            // whoever logs in next.
            KorisnikUtils korisnik = new KorisnikUtils(this, true);
            korisnik.odjavaKorisnika();
            korisnik.logiranjeKorisnika();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Hides the keyboard through three views because getCurrentFocus can return null; the
        // decor view and content view still give a window token.
        if (funkcije.pubPostavke.isBezSoftTipkovnice()) {
            funkcije.hideKeyboardFrom(this, this.getCurrentFocus());
            funkcije.hideKeyboardFrom(this, this.getWindow().getDecorView());
            funkcije.hideKeyboardFrom(this, findViewById(android.R.id.content));
        }
        // Either a missing work user or an empty user name starts login. Cancelling it reaches
        // OnKorisnikLoggingCanceled, which finishes the activity.
        if (WorkContext.workKorisnik == null ||
                TextUtils.isEmpty(funkcije.pubKorisnik)) {
            KorisnikUtils korisnik = new KorisnikUtils(this, true);
            korisnik.logiranjeKorisnika();

        }




    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called here, so the activity itself never pops the back
        // stack; it only notifies fragments and decides whether to finish.
        if (WorkContext.workKorisnik != null &&
                !TextUtils.isEmpty(funkcije.pubKorisnik)) {

            FragmentManager fm = getSupportFragmentManager();
            int noFragmenata = fm.getBackStackEntryCount();
            Log.i("FRAGS", "No. frags prije onBackPressed: " + String.valueOf(noFragmenata));



            tellFragments();

            // The count is taken before tellFragments runs. Example: only the list entry from
            // SetFragmentMain gives 1 and the activity finishes; list plus detail gives 2 and it
            // stays.
            if(noFragmenata == 1){
                finish();
            }
        }else {
            // Without a logged-in user, back always closes the screen.
            finish();
        }

    }

    /**
     * Calls onBackPressed on every attached fragment that is a BaseFragment; in two-pane mode that
     * can be both the list and the second pane.
     */
    private void tellFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != null && f instanceof BaseFragment)
                ((BaseFragment)f).onBackPressed();
        }
    }

    /**
     * Re-reads the pane flag, then locks landscape for two panes and portrait otherwise, still
     * following the sensor within that orientation.
     */
    private void prilagodiOrijentacijuActvity(){

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        if (isTabletLayer){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

    }

    /**
     * Rebuilds the list. Popping "main_list_frag" inclusively also pops every entry above it
     * (detail, entry, order list), so the stack restarts with exactly one list entry, which
     * onBackPressed relies on.
     */
    public void SetFragmentMain(FilterItem filtrItem){

        String tag = "main_list_frag";
        FragmentManager fm = getSupportFragmentManager();
        // The immediate pop runs synchronously, so the old stack is gone before the new
        // transaction is built.
        fm.popBackStackImmediate (tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // Begin the transaction
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Replace the contents of the container with the new fragment
        ft.replace(R.id.fragment_container, IzdatniceListFragment.newInstance(filtrItem));

        // Complete the changes added above

        ft.addToBackStack(tag);

        ft.commit();
    }

    /**
     * Removes the first entry or order-list fragment found and pops one back-stack entry. Only one
     * fragment is removed per call; it returns whether one was found.
     */
    private boolean ukloniDrugiNivoFragmenata(){
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if ((f instanceof IzlazStavkaUnosFragment) ||
                    (f instanceof PNFragmentNalozi)) {

                FragmentTransaction ftrans = getSupportFragmentManager().beginTransaction();
                ftrans.remove(f);
                ftrans.commit();
                getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }

    /**
     * Popping the tagged detail entry inclusively leaves no detail fragment, so the next call
     * always builds a fresh one; 0 and "" mean no production order.
     */
    @Override
    public void onIzdatnicaSelected(String docId, int statId){

        ukloniDrugiNivoFragmenata();

        String tag = "izdatnica_detalj";
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate (tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        SetSecondFragmentIzdatnicaDetalj(docId, statId, 0, "");

    }

    /**
     * If a detail fragment is already attached, it is reloaded in place and the method returns
     * before the begun transaction is committed; otherwise a new one is added.
     */
    public void SetSecondFragmentIzdatnicaDetalj(String docId, int statId, int nalogId, String nalogNaziv){

        // Begin the transaction
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof IzdatnicaDetaljFragment) {
                IzdatnicaDetaljFragment fragment = (IzdatnicaDetaljFragment) f;
                fragment.LoadIzdatnicaDetalj(docId, statId, nalogId, nalogNaziv);
                return;
            }
        }

        // Replace the contents of the container with the new fragment
        IzdatnicaDetaljFragment fragment = IzdatnicaDetaljFragment.newInstance(docId, statId, nalogId, nalogNaziv);

        // On tablets the detail goes into the second pane; on phones it covers the list in the
        // main container. The "izdatnica_detalj" tag lets onIzdatnicaSelected pop it.
        if (isTabletLayer)
            ft.replace(R.id.fragment_second, fragment);
        else
            ft.replace(R.id.fragment_container, fragment);

        // Complete the changes added above
        ft.addToBackStack("izdatnica_detalj");
        ft.commit();

    }

    @Override
    public void onStavkaSelected(int katId, String korId, String sifra, String naziv, String lokacija, double mpc, int pozicija){

        SetFragmentIzlazUnos(katId, korId, sifra, naziv, lokacija, mpc, pozicija);

    }

    /**
     * Same reuse-or-add pattern as the detail. A new entry fragment is pushed without a tag, so
     * only a plain pop or an inclusive pop of an earlier tagged entry removes it.
     */
    public void SetFragmentIzlazUnos(int katId, String korId, String sifra, String naziv, String lokacija, double mpc, int pozicija){

        // Begin the transaction
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {

            if (f instanceof IzlazStavkaUnosFragment) {
                IzlazStavkaUnosFragment fragment = (IzlazStavkaUnosFragment) f;
                fragment.LoadStavkaUnos(katId, korId, sifra, naziv, lokacija, mpc, 0, 0, pozicija);
                return;
            }

        }

        IzlazStavkaUnosFragment fragment = IzlazStavkaUnosFragment.newInstance(katId, korId, sifra,naziv, lokacija, mpc, 0, 0, pozicija);


        // Replace the contents of the container with the new fragment
        if (isTabletLayer)
            ft.replace(R.id.fragment_second, fragment);
        else
            ft.replace(R.id.fragment_container, fragment);

        // Complete the changes added above
        ft.addToBackStack(null);
        ft.commit();

    }

    /**
     * Closes any second-level fragment, then rebuilds the list with the current filter; that
     * rebuild also pops the finished document's detail.
     */
    @Override
    public void onDocumentFinsihedSelected(String docId){
        ukloniDrugiNivoFragmenata();
        SetFragmentMain(localFilter);
    }

    @Override
    public void onRefreshList(){

        SetFragmentMain(localFilter);

    }

    /**
     * A null or empty getFilterFor counts as a list filter.
     */
    @Override
    public void OnFilterSelected(FilterItem filterItem){

        ukloniDrugiNivoFragmenata();

        // Filters aimed at "IzdatnicaDetaljFragment" load a production order into the detail and
        // leave localFilter unchanged. Any other filter becomes the new localFilter and rebuilds
        // the list.
        if (!TextUtils.isEmpty(filterItem.getFilterFor()) && (filterItem.getFilterFor().equals("IzdatnicaDetaljFragment"))){
            StartUcitavanjeProNalogNaIzdatnici(filterItem);
        } else {
            localFilter = filterItem;
            SetFragmentMain(filterItem);
        }

    }

    @Override
    public void OnEntrySelected(FilterItem filtrItem, String entryId){

        ukloniDrugiNivoFragmenata();

        // An empty entryId sends the filter to the list to build a local document; otherwise the
        // detail updates that entry. If the target fragment is not attached, nothing happens.
        if (TextUtils.isEmpty(entryId)){
            SetFragmentMainEntry(filtrItem);
        } else {
            UpdateSecondFragment(filtrItem, entryId);
        }

    }


    /**
     * Forwards to the first attached IzdatniceListFragment, and does nothing when none is
     * attached.
     */
    public void SetFragmentMainEntry(FilterItem filterItem){

        // Begin the transaction
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {

            if (f instanceof IzdatniceListFragment) {
                IzdatniceListFragment fragment = (IzdatniceListFragment) f;
                fragment.IzradaLokalneIzdatnice(filterItem);
                break;
            }

        }

    }

    /**
     * Forwards the filter and entry id to the first attached detail fragment, and does nothing
     * when none is attached.
     */
    public void UpdateSecondFragment(FilterItem filterItem, String entry){

        // Begin the transaction
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof IzdatnicaDetaljFragment) {
                IzdatnicaDetaljFragment fragment = (IzdatnicaDetaljFragment) f;
                fragment.UpdateIzdatnice(filterItem, entry);
                break;
            }
        }

    }


    @Override
    public void onDocumentChanged(String docId, Boolean rebuildRequested){

        // On phones the list is hidden under the detail, so changes are not forwarded to it.
        if(!isTabletLayer) {
            return;
        }

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof IzdatniceListFragment) {
                IzdatniceListFragment fragment = (IzdatniceListFragment) f;

                // A rebuild request re-checks open documents; otherwise only the changed document
                // is refreshed in the list.
                if (rebuildRequested) {
                    fragment.ProvjeriOtvoreneIzdatnice(1, false);
                } else {
                    fragment.PromjenaDokumenta(docId);
                }
                return;
            }
        }
    }


    /**
     * Passes the filter to the attached detail fragment to load a production order; it does
     * nothing if no detail is shown.
     */
    public void StartUcitavanjeProNalogNaIzdatnici(FilterItem filterItem){

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {

            if (f instanceof IzdatnicaDetaljFragment) {
                IzdatnicaDetaljFragment fragment = (IzdatnicaDetaljFragment) f;
                fragment.UcitavanjeProizvodnogNaloga(filterItem);
                break;
            }
        }

    }

    @Override
    public void OnProNalogSearch(PNFilter pnFilter, String docId, int statId){

        // Saved here because the order list replaces the detail on phones, and onNalogSelected
        // needs these values to rebuild it.
        _currentDocumentId = docId;
        _currentDocumentType = statId;

        SetProNalogFilterFragment(pnFilter, false);

    }

    /**
     * Dismisses the "filterdialog" dialog first so it does not stay over the order list. It then
     * reuses an attached order list with the new filter, or adds one without a back-stack tag.
     */
    public void SetProNalogFilterFragment(PNFilter pnFilter, boolean forceLoad){

        // Begin the transaction
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        DialogFragment fragm = (DialogFragment)getSupportFragmentManager().findFragmentByTag("filterdialog");

        if (fragm != null)
            fragm.dismiss();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {

            if (f instanceof PNFragmentNalozi) {
                PNFragmentNalozi fragment = (PNFragmentNalozi) f;
                fragment.StartTrazenjeNaloga(pnFilter, forceLoad);
                return;
            }

        }

        PNFragmentNalozi fragment = PNFragmentNalozi.newInstance(pnFilter, forceLoad);

        if (isTabletLayer)
            ft.replace(R.id.fragment_second, fragment);
        else
            ft.replace(R.id.fragment_container, fragment);

        // Complete the changes added above
        ft.addToBackStack(null);
        ft.commit();

    }

    /**
     * Example: a search from document "A" of type 2 followed by picking order 15 "X" removes the
     * order list, loads the detail with ("A", 2, 15, "X"), then resets the fields to "" and 0.
     */
    @Override
    public void onNalogSelected(int nplNalog, String nplNalogNaziv){

        ukloniDrugiNivoFragmenata();

        SetSecondFragmentIzdatnicaDetalj(_currentDocumentId, _currentDocumentType, nplNalog, nplNalogNaziv);

        _currentDocumentId = "";
        _currentDocumentType = 0;
    }

    @Override
    public void onStavkaUnosFinsihed(int zapIme, String artSifra, String artNaziv){

    }

    /**
     * The screen needs a logged-in user, so cancelling login closes it.
     */
    @Override
    public void OnKorisnikLoggingCanceled(){
        finish();
    }

    @Override
    public void OnKorisnikLoggedIn(){

    }

}
