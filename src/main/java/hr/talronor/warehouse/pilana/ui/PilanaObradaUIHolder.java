/*
 * Hosts a screen that shows the main PilanaObradaUIFragment and opens detail and search fragments
 * from that fragment's callbacks. The "tip" value comes from the launching intent or from saved
 * state and is handed to the main fragment. When the twoPaneMode resource is true, the activity is
 * locked to landscape and detail fragments go into fragment_second; otherwise it is locked to
 * portrait and everything replaces fragment_container. Each screen is pushed on the back stack
 * under a name ("main_list_frag", "pilana_obrada_detalj", "pretrazi_dogadaj"), so it can later be
 * popped by that name. Back presses are passed to every BaseFragment, and the activity finishes
 * when only the main entry was on the stack.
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

public class PilanaObradaUIHolder extends AppCompatActivity implements PilanaObradaUIFragment.OnSpecifikacijaZapisanaListener
        , PilanaObradaUIFragment.OnSpecifikacijaOdabranaListener
        , PilanaObradaUIFragment.OnDogadajPretraziListener
        , PretraziDogadajFragment.OnDogadajSelectedListener
{

    /**
     * Read from the twoPaneMode resource; it decides whether detail fragments use the second pane
     * or take over fragment_container.
     */
    private boolean isTabletLayer;
    /**
     * Passed unchanged to the main fragment; stays empty only if there are no extras, and becomes
     * null when the extras lack a "tip" key.
     */
    private String tip = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilana_holder3);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        //check if we have initial data coming intent
        if (savedInstanceState == null){
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                tip = extras.getString("tip");
            }
        } else {
            // After recreation the intent branch is skipped, so the value saved in
            // onSaveInstanceState is what keeps the type across rotation.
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
            // Only on first creation: after recreation the FragmentManager restores the fragments
            // and back stack itself, so adding the main fragment again would duplicate it.
            setFragmentMain();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tip", tip);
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
        PilanaObradaUIFragment firstFragment = PilanaObradaUIFragment.newInstance(tip);
        ftx.replace(R.id.fragment_container, firstFragment);

        // The main fragment is itself a back-stack entry, so the count is 1 while it alone is
        // shown; onBackPressed relies on this to decide when to finish.
        ftx.addToBackStack("main_list_frag");
        ftx.commit();

    }

    @Override
    public void onSpecifikacijaZapisana(String sifra, String naziv, String kljuc, String opis, String kolicina, String MJ, String datumObrade) {
        FragmentManager fm = getSupportFragmentManager();
        setSecondFragmentSpecifikacijaDetalj(sifra, naziv, kljuc, opis, kolicina, MJ, datumObrade);
    }

    /**
     * On two-pane, compares kljuc with the key of the detail already in fragment_second and
     * returns without committing if they match. Example: the pane shows key "A"; saving "A" again
     * leaves it as is, while saving "B" replaces it. On a phone the detail always replaces the
     * main fragment in fragment_container.
     */
    private void setSecondFragmentSpecifikacijaDetalj(String sifra, String naziv, String kljuc, String opis, String kolicina,String MJ, String datumObrade) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        PilanaObradaUIDetaljFragment secondFragment = PilanaObradaUIDetaljFragment.newInstance(sifra, naziv, kljuc, opis, kolicina, MJ, datumObrade);
        String SpecKljuc="";

        FragmentManager fm = getSupportFragmentManager();
        if (isTabletLayer){
            //ako nadjes fragment, uzmi njegov ID specifikacije (u suprotnom je naravno prazan string)
            if (fm.findFragmentById(R.id.fragment_second) instanceof PilanaObradaUIDetaljFragment)
                SpecKljuc = Objects.requireNonNull((PilanaObradaUIDetaljFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_second)).getSpecKljuc();

            if (!kljuc.equals(SpecKljuc))
                ft.replace(R.id.fragment_second, secondFragment);
            else
                return;
        }
        else
        {
            ft.replace(R.id.fragment_container, secondFragment);
        }

        //obrisi sve ako je fragment obrade vec otvoren
        fm.popBackStackImmediate("pilana_obrada_detalj", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ft.addToBackStack("pilana_obrada_detalj");
        ft.commit();
    }

    /**
     * Does nothing on a phone. On two-pane it always replaces the second pane, even when the key
     * is unchanged, unlike onSpecifikacijaZapisana.
     */
    @Override
    public void onSpecifikacijaOdabrana(String sifra, String naziv, String kljuc, String opis, String kolicina, String MJ, String datumObrade) {

        if (isTabletLayer){
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStackImmediate("pilana_obrada_detalj", FragmentManager.POP_BACK_STACK_INCLUSIVE);


            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            PilanaObradaUIDetaljFragment secondFragment = PilanaObradaUIDetaljFragment.newInstance(sifra, naziv, kljuc, opis, kolicina, MJ, datumObrade);

            ft.replace(R.id.fragment_second, secondFragment);
            ft.addToBackStack("pilana_obrada_detalj");
            ft.commit();
        }

    }

    /**
     * The search fragment always replaces fragment_container, on tablets as well; the tip
     * parameter here hides the field of the same name.
     */
    @Override
    public void onPretraziDogadajPressed(String dogadaj,String tip){

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        PretraziDogadajFragment thirdFragment = PretraziDogadajFragment.newInstance(dogadaj, tip);
        ft.replace(R.id.fragment_container, thirdFragment);

        ft.addToBackStack("pretrazi_dogadaj");
        ft.commit();
    }

    @Override
    public void onDogadajSelected(String dogadaj){

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getSupportFragmentManager();
        // Popping the search entry synchronously brings the main fragment back into
        // fragment_container, so the lookup below can find it.
        fm.popBackStackImmediate("pretrazi_dogadaj", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // The selected value goes to the main fragment through setDogadaj; if another fragment
        // fills the container, the value is dropped.
        if (fm.findFragmentById(R.id.fragment_container) instanceof PilanaObradaUIFragment)
        {
            Objects.requireNonNull((PilanaObradaUIFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container)).setDogadaj(dogadaj);
        }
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

    /**
     * Notifies every attached BaseFragment in the FragmentManager's list order, including
     * fragments that are not on top.
     */
    private void tellFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();

        for(Fragment f : fragments){
            if(f != null && f instanceof BaseFragment)
                ((BaseFragment)f).onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The toolbar Up arrow goes through the same fragment notification and finish rule as
            // the hardware back key.
            onBackPressed(); // postupi kao na tipku back
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
