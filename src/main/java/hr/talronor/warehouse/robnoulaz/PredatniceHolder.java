/*
 * Hosts the document list, document detail and line-detail fragments, using one pane or two
 * depending on R.bool.twoPaneMode. On first creation it loads the saved filter chosen by the
 * filterIZVOR intent extra and shows the list. Filter, refresh and document-finished callbacks
 * rebuild the back stack from the list, and selecting a document pushes its detail into the second
 * pane or the main container. A back press first goes to each BaseFragment and finishes the
 * activity once only the root entry is left. onResume sends the user to login when no user is set.
 */
package hr.talronor.warehouse.robnoulaz;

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

/**
 * Fragments reach these callbacks by casting their context, as PredatnicaStavkaDetaljFragment does
 * in onAttach, so dropping an interface makes that fragment throw on attach.
 */
public class PredatniceHolder extends AppCompatActivity implements PredatnicaListFragment.OnDokumentSelectedListener,
                                                                    PredatnicaListFragment.OnRefreshListener,
                                                                    FilterDialogFragment.OnFilterSelectedListener,
                                                                    PredatnicaDetaljFragment.OnStavkaSelectedListener,
                                                                    PredatnicaDetaljFragment.OnDocumentChangedListener,
                                                                    PredatnicaDetaljFragment.OnDocumentFinsihedListener,
                                                                    PredatnicaStavkaDetaljFragment.OnDetaljStavkaSelectedListener {

    /**
     * Chooses the container for detail fragments: fragment_second in two-pane mode,
     * fragment_container otherwise.
     */
    private boolean isTabletLayer;
    private Button btnLogOut;
    private FilterItem localFilter;
    private int filterIZVOR;

    // filteri za pripadajuće liste i fragmente
    private String _currentDocumentId;
    private int _currentDocumentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predatnice_holder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Defaults to 0 when the extra is missing; the value is passed as text to FilterAkcije to
        // pick the stored filter.
        filterIZVOR = getIntent().getIntExtra("filterIZVOR", 0);

        FilterAkcije akcije = new FilterAkcije(this, String.valueOf(filterIZVOR));
        localFilter = akcije.getFilterSettings();

        // orijentacija ekrana
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // Skipped on recreation, because the FragmentManager restores the fragments and back stack
        // itself and adding the list again would duplicate it.
        if (savedInstanceState == null)
            SetFragmentMain(localFilter);

        // keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Re-hides the keyboard after every back-stack change, as well as once at creation.
        this.getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                List<Fragment> fragList = getSupportFragmentManager().getFragments();
                for (Fragment f : fragList) {
                }
                // keyboard
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        });

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);     // button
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
        // Handle item selection
        int locID = item.getItemId();

        switch (locID) {
            // The Up arrow behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            // Logs the user out and goes straight to the login flow.
            case (R.id.action_odjava):

                // odjavljujemo korisnika i prikazujemo login
                KorisnikUtils uth = new KorisnikUtils(this);

                uth.odjavaKorisnika();
                uth.logiranjeKorisnika();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so losing either the work user or pubKorisnik while away leads
        // to login.
        if ((WorkContext.workKorisnik == null) || (TextUtils.isEmpty(funkcije.pubKorisnik))) {
            // korisnik je izgubljen -> prikazujemo login
            KorisnikUtils uth = new KorisnikUtils(this);
            uth.logiranjeKorisnika();
        }
    }

    @Override
    public void onBackPressed() {

        // The count is read before tellFragments pops anything; for example, list plus detail
        // gives 2, so one entry is popped and the activity stays, while the root list alone gives
        // 1 and the activity finishes.
        if ((WorkContext.workKorisnik != null) && (!TextUtils.isEmpty(funkcije.pubKorisnik))) {
            int zbir = getSupportFragmentManager().getBackStackEntryCount();
            Log.i("FRAGS", "No. frags prije onBackPressed: " + String.valueOf(zbir));

            tellFragments();

            // ako je zadnji fragment (root) na stogu onda zatvori Activity
            if (zbir == 1) {
                finish();
            }
        } else {
            // With no logged-in user, back closes the activity without touching the fragments.
            finish();
        }
    }

    /**
     * Every BaseFragment currently in the manager receives onBackPressed, not only the topmost
     * one.
     */
    private void tellFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != null && f instanceof BaseFragment)
                ((BaseFragment)f).onBackPressed();
        }
    }

    /**
     * Locks the orientation to sensor landscape for the two-pane layout and to sensor portrait
     * otherwise.
     */
    private void prilagodiOrijentacijuActvity() {
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        if (isTabletLayer) {
            // landscape
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void SetFragmentMain(FilterItem filter) {
        // brisemo eventualni backstack pa nema potrebe backStackEntryCount == 1 u onBack()
        this.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, PredatnicaListFragment.newInstance(filter));
        transaction.addToBackStack("main_predlist_frag");
        transaction.commit();
    }

    // callback iz DialogFilter fragmenta
    @Override
    public void OnFilterSelected(FilterItem item) {
        this.localFilter = item;
        SetFragmentMain(localFilter);
    }

    // callback iz fragmenta
    @Override
    public void onDokumentSelected(String docId, int docTip) {
        // brisemo eventualni backstack predatnica_detalj
        getSupportFragmentManager().popBackStackImmediate("predatnica_detalj", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        SetSecondFragmentDetalj(docId, docTip);
    }

    public void SetSecondFragmentDetalj(String docId, int docTip) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // brisemo prethodni fragment i transaction commit -> korekcija za Tablet
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        // The old detail is removed in a separate transaction that is not added to the back stack.
        for(Fragment f: frags) {
            if(f instanceof PredatnicaDetaljFragment) {
                fm.beginTransaction().remove(f).commit();
                break;
            }
        }

        Fragment fragmentDetalj = PredatnicaDetaljFragment.newInstance(docTip, docId);

        // In two-pane mode the detail goes beside the list, so the list stays visible.
        if (isTabletLayer)
            transaction.replace(R.id.fragment_second, fragmentDetalj);
        else
            transaction.replace(R.id.fragment_container, fragmentDetalj);

        // The name lets onDokumentSelected pop this entry again when another document is chosen.
        transaction.addToBackStack("predatnica_detalj");
        transaction.commit();
    }

    @Override
    public void onDocumentChanged(String documentId) {
        // nista se ne pravi
    }

    /**
     * Rebuilds the stack with the current filter, which drops the finished document's detail.
     */
    @Override
    public void onDocumentFinsihedSelected(String documentId) {
        // zatvorili smo dokument, treba se vratiti na listu dokumenta
        SetFragmentMain(localFilter);
    }

    @Override
    public void onRefreshList() {
        SetFragmentMain(localFilter);
    }

    /**
     * The old line detail is removed in the same transaction as the replace; the entry has no
     * name, so only a normal back press pops it.
     */
    public void SetSecondFragmentStavkaDetalj(int idTip, String idDoc, int kljucRobno, int stavkaRobno, double kolicina, String obiljezje, int artikl, String artiklSifra, String artiklNaziv,
                                              int NUkljuc, int NUstavka, int NUrbr, int NaKljuc) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        for(Fragment f: frags) {
            if(f instanceof PredatnicaStavkaDetaljFragment) {
                transaction.remove(f);
                break;
            }
        }
        PredatnicaStavkaDetaljFragment f = PredatnicaStavkaDetaljFragment.newInstance(idTip, idDoc, kljucRobno, stavkaRobno, kolicina, obiljezje, artikl, artiklSifra, artiklNaziv, NUkljuc, NUstavka, NUrbr, NaKljuc);
        if (isTabletLayer)
            transaction.replace(R.id.fragment_second, f);
        else
            transaction.replace(R.id.fragment_container, f);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onStavkaSelected(int idTip, String idDoc, int kljucRobno, int stavkaRobno, double kolicina, String obiljezje, int artikl, String artiklSifra, String artiklNaziv,
                                 int NUkljuc, int NUstavka, int NUrbr, int NaKljuc) {
    }

    // returns from child fragment
    @Override
    public void onDetaljStavkaSelected(int idTip, String idDoc, String idPrimka, String obiljezje, String artiklSifra, double kolicinaZaUpis,
                                       int kljucRobno, int stavkaRobno, int NUkljuc, int NUstavka, int NUrbr, int NaKljuc) {

        // no implement
    }
}
