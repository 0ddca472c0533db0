/*
 * Hosts the list screen PilanaPopisFragment and opens a search fragment and a package-detail
 * fragment from its callbacks. On two-pane layouts these go into fragment_second, otherwise into
 * fragment_container. Each one is pushed on the back stack under a name so it can be popped by
 * that name later. A list picked in the search is handed back to the main fragment after the
 * search entry is popped, and saving a detail pops the detail entry. Rotation lock, "tip" handling
 * and back handling follow the same rules as the processing holder.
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
import hr.talronor.warehouse.pilana.data.PilanaPopisnaLista;
import hr.talronor.warehouse.ui.main.BaseFragment;

import java.util.List;
import java.util.Objects;

public class PilanaPopisHolder extends AppCompatActivity implements PilanaPopisFragment.OnPaketPopisanListener
        , PilanaPopisFragment.OnPretraziPopisListener
        , PilanaPretraziPopisFragment.OnPopisPretrazeniSelectedListener
        , PilanaPopisDetaljFragment.OnPaketDetaljZapisanListener

{

    /**
     * From the twoPaneMode resource; chooses which container the search and detail fragments
     * replace.
     */
    private boolean isTabletLayer;
    private String tip = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilana_holder4);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        //check if we have initial data coming intent
        if (savedInstanceState == null){
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                tip = extras.getString("tip");
            }
        } else {
            // Restores the type after recreation, because the intent branch runs only on first
            // creation.
            tip = (String) savedInstanceState.getSerializable("tip");
        }

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        //fiksiraj orijentaciju za phone i tablete
        prilagodiOrijentacijuActivity();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        //postavi glavni fragment. Ako nije tabletLayer, onda ovo bude cijeli ekran koji se ukljuci
        if (savedInstanceState == null) {
            // Skipped after recreation, because the restored back stack already holds the main
            // fragment.
            setFragmentMain();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tip", tip);
    }

    private void prilagodiOrijentacijuActivity() {
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        if (isTabletLayer) {
            //tablet
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            //ovo je klasicni phone
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }


    public void setFragmentMain() {

        FragmentTransaction ftx = getSupportFragmentManager().beginTransaction();

            //pokazi fragment
        PilanaPopisFragment firstFragment = PilanaPopisFragment.newInstance(tip);
        ftx.replace(R.id.fragment_container, firstFragment);
        // Having the main entry on the back stack makes the count 1 when only it is left, which is
        // the finish condition in onBackPressed.
        ftx.addToBackStack("main_list_frag");
        ftx.commit();

    }

    private void setSecondFragmentPretraziPopis(String search) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The search text is passed as the fragment's single argument, which that fragment stores
        // under "tip_proizvoda".
        PilanaPretraziPopisFragment secondFragment = PilanaPretraziPopisFragment.newInstance(search);

        if (isTabletLayer)
            ft.replace(R.id.fragment_second, secondFragment);
        else
            ft.replace(R.id.fragment_container, secondFragment);

        ft.addToBackStack("pretrazi_popis");
        ft.commit();

    }

    private void setSecondFragmentPopisDetalj(String Sifra, String Naziv, String Pozicija, String SpecTip, Boolean Predano, String BrojPaketa) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        PilanaPopisDetaljFragment secondFragment = PilanaPopisDetaljFragment.newInstance(Sifra, Naziv, Pozicija, SpecTip, Predano, BrojPaketa);

        if (isTabletLayer)
            ft.replace(R.id.fragment_second, secondFragment);
        else
            ft.replace(R.id.fragment_container, secondFragment);

        // Each call pushes another "popis_detalj" entry; onPaketDetaljZapisan pops back to before
        // the first one, taking any later entries with it.
        ft.addToBackStack("popis_detalj");
        ft.commit();

    }


    @Override
    public void onBackPressed(){

        FragmentManager fm = getSupportFragmentManager();

        //moram uhvatit broj (INDEX) frajmeta
        int cnt = fm.getBackStackEntryCount();
        //i prvo poslati command BACKPRESS svim frajmentima
        tellFragments();

        //ako je ostao samo glavni fragment, roditelj izadje
        if (cnt==1) {
            finish();
        }
    }

    private void tellFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();

        for(Fragment f : fragments){
            if(f != null && f instanceof BaseFragment)
                ((BaseFragment)f).onBackPressed();
        }
    }

    @Override
    public void OnPretraziListener(String search){

        // Routes the search request from the main fragment to the second-pane or full-screen
        // search.
        setSecondFragmentPretraziPopis(search);
    }

    @Override
    public void onPopisPretrazeniSelected(PilanaPopisnaLista popis) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getSupportFragmentManager();

        //ovdje imam zelju obrisati sve iz fm ukljuciv i ovaj
        fm.popBackStackImmediate("pretrazi_popis", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (fm.findFragmentById(R.id.fragment_container) instanceof PilanaPopisFragment)
        {
            // The chosen list reaches the main fragment through setPopis; it is silently dropped
            // if the container holds another fragment.
            Objects.requireNonNull((PilanaPopisFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container)).setPopis(popis);
        }
    }


    @Override
    public void onPaketPopisan(String Sifra, String Naziv, String Pozicija, String SpecTip, Boolean Detalji, Boolean Predano, String BrojPaketa) {
        // A package opens the detail screen only when Detalji is false; when it is true, no
        // navigation happens.
        if (!Detalji)
            setSecondFragmentPopisDetalj(Sifra,Naziv,Pozicija, SpecTip, Predano, BrojPaketa);
    }

    @Override
    public void onPaketDetaljZapisan(){

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getSupportFragmentManager();

        //ovdje imam zelju obrisati sve iz fm ukljuciv i ovaj
        fm.popBackStackImmediate("popis_detalj", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // Up navigation is handled exactly as a back press.
            onBackPressed(); // postupi kao na tipku back
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
