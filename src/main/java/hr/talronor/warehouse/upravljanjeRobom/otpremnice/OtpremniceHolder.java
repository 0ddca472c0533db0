/*
 * Hosts the document list and its detail screens. A list fragment sits in fragment_container.
 * Document detail, contact search and item detail go into fragment_second when the twoPaneMode
 * resource is true, and replace the list in fragment_container otherwise. Each transaction goes on
 * the back stack under a name ("main_list_frag", "otpremnice_detalj", "kontakti_fragment") or
 * none, so a later inclusive pop can clear a whole level and everything above it. Login is checked
 * in onResume, and a login or a new filter rebuilds the list from localFilter. On phones an
 * updated document is held in azuriranaOtpremnica until getAzuriranaOtpremnica reads and clears
 * it.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import hr.talronor.warehouse.KontaktiSifarnikFragment;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.KorisnikUtils;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAkcije;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.Partner;
import hr.talronor.warehouse.login.LoginDialogFragment;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.HttpImageHelper;
import hr.talronor.warehouse.utils.funkcije;

import java.util.List;
import java.util.Objects;

public class OtpremniceHolder extends AppCompatActivity implements FilterDialogFragment.OnFilterSelectedListener,
        SyncMessageHandler.AppReceiver,
        LoginDialogFragment.OnKorisnikLoggedInListener,
        LoginDialogFragment.OnKorisnikLoggingCacneledListener,
        OtpremniceListFragment.OnDokumentSelectedListener,
        OtpremniceDetaljFragment.OnStavkaSelectedListener,
        OtpremniceDetaljFragment.OnDocumentChangedListener,
        OtpremniceListFragment.OnRefreshListener,
        KontaktiSifarnikFragment.OnKontaktOdabranListener,
        OtpremniceDetaljFragment.OnPretraziKontakteClicked,
        HttpImageHelper.OnTaskDone {
    /**
     * True on two-pane layouts, read from R.bool.twoPaneMode; it decides whether secondary
     * fragments go to fragment_second or replace the list in fragment_container.
     */
    boolean isTabletLayer;
    /**
     * Intent extra "filterIZVOR", 0 when absent, passed as a string to FilterAkcije to load the
     * filter settings for this source.
     */
    private int filterIZVOR;
    /**
     * Filter currently applied to the list; replaced in OnFilterSelected and reused every time the
     * list is rebuilt, including after login.
     */
    private FilterItem localFilter;

    /**
     * Updated document waiting to be collected on phone layouts; set by osvjeziMainFragmentTablet
     * and handed out once by getAzuriranaOtpremnica.
     */
    private OtpremnicaRow azuriranaOtpremnica = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpremnice_holder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Fixes orientation before any fragment is added, and as a side effect also assigns
        // isTabletLayer.
        prilagodiOrijentacijuActvity();

        filterIZVOR = getIntent().getIntExtra("filterIZVOR", 0);
        localFilter = new FilterAkcije(this, String.valueOf(filterIZVOR)).getFilterSettings();
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // Only on a fresh start: after recreation the FragmentManager restores its fragments and
        // back stack itself, so adding the list again would stack a second copy.
        if (savedInstanceState == null)
            SetFragmentMain(localFilter, "");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A back-stack change can bring up a fragment with an input field, so the keyboard is
        // hidden again on every change.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_otpremnice_holder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Pops the top back-stack entry, clears the user and at once starts login again; the
            // login callbacks implemented below take it from there.
            case R.id.action_odjava:
                RemoveSecondaryFragments();
                KorisnikUtils korisnikUtils = new KorisnikUtils(this, true);
                korisnikUtils.odjavaKorisnika();
                korisnikUtils.logiranjeKorisnika();
                return true;
            // The toolbar up arrow runs through the same custom back handling as the hardware key.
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
        // A missing user object or an empty user name string both count as logged out; the top
        // entry is popped before login is started.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            RemoveSecondaryFragments();
            KorisnikUtils korisnikUtils = new KorisnikUtils(this, true);
            korisnikUtils.logiranjeKorisnika();
        } else {
            popuniNaslov();
        }
    }

    @Override
    public void onBackPressed() {
        // With no logged-in user, back closes the activity at once.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            finish();
        } else {
            // super.onBackPressed is never called, so nothing is popped here and each BaseFragment
            // handles back itself. The count is read before they react, so a single entry (the
            // list alone) finishes the activity.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            tellFragments();
            if (count == 1) finish();
        }

    }

    /**
     * Queued inclusive pop of the "otpremnice_detalj" entry and every entry above it, such as
     * contact search or item detail.
     */
    public void zatvoriDetaljFragmente() {
        getSupportFragmentManager().popBackStack("otpremnice_detalj", getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The activity title plus " - " and the user's full name when a user is set, otherwise the
     * plain title.
     */
    private void popuniNaslov() {
        String naslov = getResources().getString(R.string.title_activity_otpremnice_holder);
        if (WorkContext.workKorisnik != null) {
            naslov = naslov + " - " + WorkContext.workKorisnik.getImePrezime();
        }
        setTitle(naslov);
    }

    /**
     * Forwards back to every BaseFragment the manager holds, visible or not, not only the top one.
     */
    private void tellFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();
            }
        }
    }

    private void prilagodiOrijentacijuActvity() {
        // The assignment inside the condition stores the resource value in isTabletLayer, and that
        // value picks sensor landscape for two-pane and sensor portrait otherwise.
        if (this.isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * The inclusive pop of "main_list_frag" removes the old list and everything pushed above it.
     * The pop is queued and the replace commits after it, so the stack ends with one list entry.
     * On an empty stack the pop finds no entry and does nothing.
     */
    public void SetFragmentMain(FilterItem filterItem, String broj) {
        // izbrisi postojeći frag sa istim tagom s backStacka ako postoji
        getSupportFragmentManager().popBackStack("main_list_frag", getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        OtpremniceListFragment fragment = OtpremniceListFragment.newInstance(filterItem);
        ft.replace(R.id.fragment_container, fragment);
        ft.addToBackStack("main_list_frag");
        ft.commit();
    }

    /**
     * The immediate pop runs synchronously, so any earlier detail and the screens above it are
     * gone before the new detail is added, and only one detail entry ever exists.
     */
    @Override
    public void onDokumentSelected(String broj, int otpremnicaId, int rbr, FilterItem filterItem) {
        //izbrisi postojeći frag sa istim tagom s backStacka ako postoji
        getSupportFragmentManager().popBackStackImmediate("otpremnice_detalj", getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);

        SetSecondFragmentOtpremnicaDetalj(broj, otpremnicaId, filterItem);
    }

    /**
     * On phones the contact list replaces the document detail in fragment_container. The named
     * entry lets onKontaktOdabran pop straight back to the detail.
     */
    public void setSecondFragmentPretraziKontakte() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        KontaktiSifarnikFragment fragment = new KontaktiSifarnikFragment();
        if (isTabletLayer) {
            ft.replace(R.id.fragment_second, fragment);
        } else {
            ft.replace(R.id.fragment_container, fragment);
        }
        ft.addToBackStack("kontakti_fragment");
        ft.commit();
    }

    @Override
    public void onKontaktOdabran(Partner partner) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getSupportFragmentManager();
        // Popping synchronously first puts the detail fragment back into its container, so
        // findFragmentById below finds it. If that container holds no detail fragment, the chosen
        // partner is dropped.
        fm.popBackStackImmediate("kontakti_fragment", getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);

        if (isTabletLayer) {
            if (fm.findFragmentById(R.id.fragment_second) instanceof OtpremniceDetaljFragment) {
                OtpremniceDetaljFragment otpremaRdr = (OtpremniceDetaljFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_second));
                otpremaRdr.postaviOdabraniKontakt(partner);
            }
        } else {
            if (fm.findFragmentById(R.id.fragment_container) instanceof OtpremniceDetaljFragment) {
                OtpremniceDetaljFragment otpremaRdr = (OtpremniceDetaljFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container));
                otpremaRdr.postaviOdabraniKontakt(partner);
            }
        }
    }

    public void SetSecondFragmentOtpremnicaDetalj(String broj, int otpremnicaId, FilterItem filterItem) {
        // On tablets the opened document is also highlighted in the list; id 0 skips the
        // highlight.
        if (isTabletLayer && otpremnicaId != 0) {
            SetAktivnaOtpremnica(otpremnicaId);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        OtpremniceDetaljFragment fragment = OtpremniceDetaljFragment.newInstance(broj, otpremnicaId, filterItem);
        if (isTabletLayer) {
            ft.replace(R.id.fragment_second, fragment);
        } else {
            ft.replace(R.id.fragment_container, fragment);
        }
        // Every detail entry shares this name, which is what onDokumentSelected and
        // zatvoriDetaljFragmente pop by.
        ft.addToBackStack("otpremnice_detalj");
        ft.commit();
    }

    public void SetSecondFragmentOtpremnicaStavkaDetalj(int stavkaId, String sifArtikl, String nazivArtikl, Double kolicina, Double kolicinaPriprema, Double kolicinaNaSkl, Double kontrola, Double neto, String lokacija, int rbr, String jmj, String ean) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removes an existing item detail, the first one found, in the same transaction before the
        // new one is placed.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof OtpremniceDetaljStavkaFragment) {
                ft.remove(fragment);
                break;
            }
        }

        OtpremniceDetaljStavkaFragment fragment = OtpremniceDetaljStavkaFragment.newInstance(stavkaId, sifArtikl, nazivArtikl, kolicina, kolicinaPriprema, kolicinaNaSkl, kontrola, neto, lokacija, rbr, jmj, ean);

        if (isTabletLayer) {
            ft.replace(R.id.fragment_second, fragment);
        } else {
            ft.replace(R.id.fragment_container, fragment);
        }
        // Unnamed entry: it can be popped one step at a time, or together with the
        // "otpremnice_detalj" entry below it.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onReceiveResult(Message message) {
        // Any non-empty text in message.obj is shown, and arg1 == 99 adds a fixed success toast,
        // so one message can produce both.
        if (message.obj != null && !TextUtils.isEmpty(message.obj.toString())) {
            Toast.makeText(this, message.obj.toString(), Toast.LENGTH_SHORT).show();
        }
        if (message.arg1 == 99) {
            Toast.makeText(this, "Uspješan zapis podataka na serveru.", Toast.LENGTH_SHORT).show();
        }
    }

    public void SetAktivnaOtpremnica(int otpremnicaId) {
        // Marks the document active in the first list fragment found, passing false as the second
        // argument.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof OtpremniceListFragment) {
                ((OtpremniceListFragment) fragment).setAktivnaOtpremnica(otpremnicaId, false);
                break;
            }
        }
    }

    private void RemoveSecondaryFragments() {
        // Pops exactly one entry, the top one whatever it is, and only when a list fragment
        // exists; the pop is queued, not immediate.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof OtpremniceListFragment) {
                getSupportFragmentManager().popBackStack();
                break;
            }
        }
    }

    public void osvjeziMainFragmentTablet(int otpremnicaId, String broj, FilterItem filterItem) {
        // On tablets the list in fragment_container reloads from the server for that document id.
        // On phones the list is not touched; instead a minimal row holding only number and id is
        // stored, and id 0 stores nothing.
        if (isTabletLayer) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentById(R.id.fragment_container) instanceof OtpremniceListFragment) {
                OtpremniceListFragment otpListFragment = (OtpremniceListFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container));
                otpListFragment.VratiOtpremniceSaServeraPoFilteru(otpremnicaId);
            }
        } else {
            if (otpremnicaId != 0) {
                this.azuriranaOtpremnica = new OtpremnicaRow(broj, otpremnicaId,
                        null, null, null, null, null, null, null, null, "", "", false);
            }

        }
    }

    /**
     * One-shot read: returns the stored row and clears it, so a second call returns null until the
     * next update.
     */
    public OtpremnicaRow getAzuriranaOtpremnica() {
        OtpremnicaRow otpremnicaRow = this.azuriranaOtpremnica;
        this.azuriranaOtpremnica = null;
        return otpremnicaRow;
    }

    @Override
    public void onDocumentChanged(String zaglavlje) {

    }

    @Override
    public void onRefreshList() {

    }

    @Override
    public void OnKorisnikLoggedIn() {
        // Sets the title first, then pops the top entry and rebuilds the list with the current
        // localFilter.
        popuniNaslov();
        RemoveSecondaryFragments();
        SetFragmentMain(localFilter, "");
    }

    @Override
    public void OnKorisnikLoggingCanceled() {
        // Cancelling login closes the whole activity.
        finish();
    }

    @Override
    public void OnFilterSelected(FilterItem filter) {
        // Keeps the new filter in localFilter so later rebuilds, such as after login, use it too.
        RemoveSecondaryFragments();
        localFilter = filter;
        SetFragmentMain(localFilter, "");
    }

    @Override
    public void onStavkaSelected(int stavkaId, String sifArtikl, String nazivArtikl, Double kolicina, Double kolicinaPriprema, Double kolicinaNaSkl, Double kontrola, Double neto, String lokacija, int rbr,
                                 String jmj, String ean) {
        SetSecondFragmentOtpremnicaStavkaDetalj(stavkaId, sifArtikl, nazivArtikl, kolicina, kolicinaPriprema, kolicinaNaSkl, kontrola, neto, lokacija, rbr, jmj, ean);
    }

    @Override
    public void onPretraziKontakteClicked() {
        setSecondFragmentPretraziKontakte();
    }

    @Override
    public void onTaskDone(String base64) {
        FragmentManager fm = getSupportFragmentManager();
        // Only an item detail in fragment_second on tablets or fragment_container on phones
        // receives the image; otherwise the result is dropped.
        int containerId = isTabletLayer ? R.id.fragment_second : R.id.fragment_container;
        if (fm.findFragmentById(containerId) instanceof OtpremniceDetaljStavkaFragment) {
            OtpremniceDetaljStavkaFragment detaljStavkaFragment = (OtpremniceDetaljStavkaFragment) Objects.requireNonNull(fm.findFragmentById(containerId));
            detaljStavkaFragment.LoadImageFromBase64(base64);
        }
    }

}
