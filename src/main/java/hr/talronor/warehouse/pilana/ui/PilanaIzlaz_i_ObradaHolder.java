/*
 * Hosts the sawmill output and processing screens as fragments in one activity, with a one-pane or
 * two-pane layout chosen by a boolean resource. The main list fragment sits in fragment_container.
 * Its callbacks open a detail fragment either beside it in fragment_second (two-pane) or in its
 * place (one-pane), and open an event search fragment whose selection is handed back to the list.
 * Named back-stack entries let each flow pop its own earlier transactions. Back presses go to
 * every BaseFragment, and the activity finishes once only the main list entry remains.
 */
package hr.talronor.warehouse.pilana.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.ui.main.BaseFragment;

import java.util.List;
import java.util.Objects;

/**
 * Implements the listener interfaces of the list and search fragments so they can report actions
 * here; each callback rearranges fragments through the support FragmentManager.
 */
public class PilanaIzlaz_i_ObradaHolder extends AppCompatActivity
        implements PilanaIzlaz_i_ObradaFragment.OnSpecifikacijaZapisanaListener,
                    PilanaIzlaz_i_ObradaFragment.OnDogadajPretraziListener,
                   PretraziDogadajFragment.OnDogadajSelectedListener,
                    PilanaIzlaz_i_ObradaFragment.OnSpecifikacijaOdabranaListener {

    /**
     * These launch values are passed unchanged to the main fragment and survive recreation through
     * onSaveInstanceState; kupac becomes false when the activity starts with no extras.
     */
    private boolean kupac = true;
    /**
     * True when the twoPaneMode resource is set; it decides where detail fragments go and which
     * orientation is requested.
     */
    private boolean isTabletLayer;
    private String UIO = "";
    private String tip = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilana_holder2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A fresh start reads the intent extras, while a recreation reads the values saved in
        // onSaveInstanceState instead.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                kupac = false;
            } else {
                kupac = extras.getBoolean("kupac");
                UIO = extras.getString("UIO");
                tip = extras.getString("tip");
            }
        } else {
            // The casts rely on onSaveInstanceState having stored all three keys.
            kupac = (Boolean) savedInstanceState.getSerializable("kupac");
            UIO = (String) savedInstanceState.getSerializable("UIO");
            tip = (String) savedInstanceState.getSerializable("tip");
        }

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        prilagodiOrijentacijuActivity();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Only on a fresh start: after recreation the FragmentManager restores the existing
        // fragments and back stack, so adding the list again would stack a duplicate.
        if (savedInstanceState == null) {
            setFragmentMain();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("kupac", kupac);
        outState.putSerializable("UIO", UIO);
        outState.putSerializable("tip", tip);
    }

    /**
     * Locks the orientation to the layout: sensor landscape for two-pane, sensor portrait for
     * one-pane.
     */
    private void prilagodiOrijentacijuActivity() {
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        if (isTabletLayer) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void setFragmentMain() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, PilanaIzlaz_i_ObradaFragment.newInstance(kupac, UIO, tip));
        // This is the entry onBackPressed treats as the last one; with exactly one back-stack
        // entry the activity finishes.
        transaction.addToBackStack("main_list_frag");
        transaction.commit();
    }

    @Override
    public void onSpecifikacijaZapisana(String pilaSifra, String pilaNaziv, String pilaJedinica, String pilaDatum, String pilaSpecKljuc) {
        setSecondFragmentSpecifikacijaDetalj(pilaSifra, pilaNaziv, pilaJedinica, pilaDatum, pilaSpecKljuc);
    }


    private void setSecondFragmentSpecifikacijaDetalj(String artikl_sifra, String artikl_naziv, String artikl_jedinica, String artikl_datum, String artikl_spec_kljuc) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PilanaIzlaz_i_ObradaDetaljFragment detaljFrag = PilanaIzlaz_i_ObradaDetaljFragment.newInstance(artikl_sifra, artikl_naziv, artikl_jedinica, artikl_datum, artikl_spec_kljuc);

        FragmentManager fManager = getSupportFragmentManager();

        if (isTabletLayer) {
            // detalj se mijenja samo ako je prikazana druga specifikacija
            String specKljuc = "";
            if (fManager.findFragmentById(R.id.fragment_second) instanceof PilanaIzlaz_i_ObradaDetaljFragment) {
                specKljuc = ((PilanaIzlaz_i_ObradaDetaljFragment) Objects.requireNonNull(fManager.findFragmentById(R.id.fragment_second))).getSpecKljuc();
            }
            // Example: if fragment_second already shows key K and K is saved again, the method
            // returns and the begun transaction is dropped uncommitted; with a different key, or
            // no detail fragment, the pane is replaced.
            if (artikl_spec_kljuc.equals(specKljuc)) {
                return;
            }
            transaction.replace(R.id.fragment_second, detaljFrag);
        } else {
            transaction.replace(R.id.fragment_container, detaljFrag);
        }
        // Flag 1 is POP_BACK_STACK_INCLUSIVE: it pops the earlier "pilana_detalj" entry and all
        // above it, so at most one detail entry stays on the stack; if none exists nothing is
        // popped. It runs before the new entry is added so the new one survives.
        fManager.popBackStackImmediate("pilana_detalj", 1);
        transaction.addToBackStack("pilana_detalj");
        transaction.commit();
    }

    @Override
    public void onPretraziDogadajPressed(String startDate, String endDate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentManager fManager = getSupportFragmentManager();

        // On both layouts the search fragment replaces the list in fragment_container; its named
        // entry lets onDogadajSelected remove it.
        transaction.replace(R.id.fragment_container, PretraziDogadajFragment.newInstance(startDate, endDate));
        transaction.addToBackStack("pretrazi_dogadaj");
        transaction.commit();
    }

    @Override
    public void onDogadajSelected(String selektiranDogadaj) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentManager fManager = getSupportFragmentManager();

        // The inclusive pop must come first: it restores the list fragment into
        // fragment_container, which until then holds the search fragment and would fail the check
        // below.
        fManager.popBackStackImmediate("pretrazi_dogadaj", 1);

        // The selection is dropped if anything other than the list fragment is shown after the
        // pop.
        if(fManager.findFragmentById(R.id.fragment_container)
                instanceof PilanaIzlaz_i_ObradaFragment){
            (Objects.requireNonNull((PilanaIzlaz_i_ObradaFragment) fManager.findFragmentById(R.id.fragment_container))).setDogadaj(selektiranDogadaj);
        }

    }

    @Override
    public void onSpecifikacijaOdabrana(String pilaSifra, String pilaNaziv, String pilaJedinica, String pilaDatum, String pilaSpecKljuc) {
        // Only the second pane changes, so on one-pane layouts this callback does nothing; unlike
        // the save callback, it replaces the detail even when the same key is shown.
        if (isTabletLayer) {
            getSupportFragmentManager().popBackStackImmediate("pilana_detalj", 1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            PilanaIzlaz_i_ObradaDetaljFragment detaljFrag = PilanaIzlaz_i_ObradaDetaljFragment.newInstance(pilaSifra, pilaNaziv, pilaJedinica, pilaDatum, pilaSpecKljuc);
            transaction.replace(R.id.fragment_second, detaljFrag);
            transaction.addToBackStack("pilana_detalj");
            transaction.commit();
        }
    }

    /*
    Svim BaseFragment fragmentima se javlja pritisak na tipku natrag.
    Ako je u back stacku samo glavni fragment (1, jer je dodan preko transakcije), aktivnost se zatvara.
         */
    @Override
    public void onBackPressed() {
        // Counted before the fragments are notified, so the decision uses the stack as it stood
        // when back was pressed; super is not called and this method pops nothing itself.
        int brojDodanihFrag = getSupportFragmentManager().getBackStackEntryCount();
        tellFragments();

        // One entry means only the main list transaction from setFragmentMain remains.
        if (brojDodanihFrag == 1) {
            finish();
        }
    }

    /**
     * Each currently added BaseFragment gets the back event, so in two-pane mode fragments in both
     * containers are told.
     */
    private void tellFragments() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onBackPressed();
                }
            }
        }
    }


    /*
    Metodu je potrebno override-at kako bi se definirala strelica za vraćanje u toolbaru
    */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow enabled in onCreate goes through the same back handling as the back
        // key; other items fall through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
