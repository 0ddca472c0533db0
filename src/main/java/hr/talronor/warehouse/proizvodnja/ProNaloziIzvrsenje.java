/*
 * An Android activity that shows a production order's operations and lets the worker record work
 * done on one of them. It uses one fragment container on phones and two panes on tablets. onCreate
 * reads the order key from the intent and installs the operations list; on tablets it also opens
 * the execution list in the second pane. Choices made in the fragments come back through the
 * listener callbacks: picking an operation opens either the execution list or the simple entry
 * form, depending on a settings flag, and picking an executed item opens the edit form. The save
 * button is visible only while the edit form is in use, and its click passes the write to that
 * fragment.
 */
package hr.talronor.warehouse.proizvodnja;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import hr.talronor.warehouse.klase.ProNalogOperacija;
import hr.talronor.warehouse.klase.ProNalogOperacijaIzvrseno;
import hr.talronor.warehouse.utils.funkcije;

import java.util.List;

//ekran s aktivnim fragmentima - 1 dio operacije (counter podaci)
//2 dio edit - izvršenje operacije, lista evidentiranih, unos novog
public class ProNaloziIzvrsenje extends AppCompatActivity
        implements PNFragmentOperacije.OnOperacijaSelectedListener,
        PNFragmentIzvrsenje.OnIzvrsenoSelectedListener,
        PNFragmentUnosDP.OnIzvrsenjeZapisanoListener,
        PNFragmentUnosDPsimple.OnIzvrsenjeSimpleZapisanoListener {

    /**
     * The visibility of this button acts as the "saving allowed" flag. StartZapisIzvrsenje acts
     * only when it is VISIBLE, and only SetSecondFragmentEdit makes it VISIBLE.
     */
    Button btnSave;
    
    /**
     * The order key from the intent extra. A value of 0 means no key was passed, and onCreate then
     * finishes the activity.
     */
    private int kljucNalog;
    private String oznakaNalog;
    private Button btnLogOut;

    /**
     * Read from the twoPaneMode boolean resource. True selects landscape, the second container
     * fragment_second, and a back press that finishes instead of popping.
     */
    private boolean isTabletLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the orientation request comes before the layout is
        // inflated. It also sets isTabletLayer.
        prilagodiOrijentacijuActvity();

        setContentView(R.layout.activity_pro_nalozi_izvrsenje);
        
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent mainIntent = getIntent();
        kljucNalog = mainIntent.getIntExtra("kljucNalog",0);
        // A missing extra defaults to 0. The return skips view lookup and fragment setup for an
        // activity that is already finishing.
        if(kljucNalog==0){
            finish();
            return;
        }
        oznakaNalog = mainIntent.getStringExtra("oznakaNalog");
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartZapisIzvrsenje();
            }
        });

        btnLogOut = findViewById(R.id.btnLogOut);
        btnLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out closes only this activity.
                KorisnikUtils korisniciUtils = new KorisnikUtils(ProNaloziIzvrsenje.this);
                korisniciUtils.odjavaKorisnika();
                finish();
            }
        });

        // Runs only on a fresh start. After recreation the fragment manager restores the fragments
        // itself, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            SetFragmentMain();   //PNFragmentOperacije
        }
        // On tablets the execution list opens with a null operation so the second pane is not left
        // empty.
        if(this.isTabletLayer==true && savedInstanceState == null) {
            this.SetSecondFragment(null);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle("P.nalog: "+oznakaNalog);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //provjeriti aktivni-zadnji fragment koji je gledan i ako je od ostalih onda sakriti gumb zapis
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    // Hides save whenever the back stack changes and no PNFragmentUnosDP is among
                    // the current fragments. It never shows the button.
                    public void onBackStackChanged() {
                        boolean isFound = false;
                        List<Fragment> aktivniFragmenti = getSupportFragmentManager().getFragments();
                        for (Fragment fragment : aktivniFragmenti) {
                            if(fragment instanceof PNFragmentUnosDP) {
                                isFound = true;
                                break;
                            }
                        }
                        if(isFound==false){
                            btnSave.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu stays empty while the home arrow
        // still reaches onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow goes through the same logic as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    
    @Override
    public void onBackPressed() {
        // Save is hidden first, because any back step leaves the edit form or the activity.
        this.btnSave.setVisibility(View.GONE);
        
        //prije iskakanja sa stranice PNFragmentOperacije provjeriti stanja, možda postoje stare otvorene operacije
        List<Fragment> activeFragments = getSupportFragmentManager().getFragments();
        // Lets the operations list check for operations still left open before navigation happens.
        for (Fragment fragment : activeFragments) {
            if(fragment instanceof PNFragmentOperacije) {
                ((PNFragmentOperacije) fragment).provjeriOtvoreneOperacijeEvent();
                break;
            }
        }

        // With no work user, or an empty pubKorisnik, the activity closes instead of stepping back
        // through fragments.
        if(WorkContext.workKorisnik== null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            finish();
        }else{
            // On phones the operations list is itself one back stack entry. With a count of 1,
            // popping would leave an empty container, so the activity finishes instead; popping
            // happens only when the count is 2 or more. On tablets, back always finishes.
            if(isTabletLayer==false && getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            }else{
                finish();
            }
        }
        
    }

    //u osnovnom frejmu prikazati listu operacija
    public void SetFragmentMain() {
        PNFragmentOperacije fragment = PNFragmentOperacije.newInstance(kljucNalog);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // Putting the list on the back stack is why onBackPressed compares the count with 1 rather
        // than 0.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    //pri odabiru liste izvršenih
    public void SetSecondFragment(ProNalogOperacija operacija){
        btnSave.setVisibility(View.GONE);

        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        List<Fragment> activeFragments = getSupportFragmentManager().getFragments();
        // Removes any edit form, each with its own commit, so an old form does not stay on screen
        // beside or under the list.
        for (Fragment fragment : activeFragments) {
            if(fragment instanceof PNFragmentUnosDP) {
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
        }

        // If an execution list already exists, for example in the tablet's second pane, it reloads
        // for the new operation and returns. Repeated picks therefore add no extra fragments.
        for (Fragment fragment : activeFragments) {
            if(fragment instanceof PNFragmentIzvrsenje) {
                ((PNFragmentIzvrsenje) fragment).StartUcitavanjeIzvrsenja(operacija);
                return;
            }
        }


        PNFragmentIzvrsenje fragment = PNFragmentIzvrsenje.newInstance(operacija);
        FragmentManager fragmentManager2 = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
        // On tablets it is added to the second pane beside the list. On phones it replaces the
        // list in the main container.
        if(isTabletLayer) {
            fragmentTransaction2.add(R.id.fragment_second, fragment);
        }else{
            fragmentTransaction2.replace(R.id.fragment_container, fragment);
        }
        fragmentTransaction2.addToBackStack(null);
        fragmentTransaction2.commit();

    }

    //pri odabiru pojedinačnog izvršenog (edit postojećeg, unos novog)
    public void SetSecondFragmentEdit(ProNalogOperacija operacija, ProNalogOperacijaIzvrseno izvrseno){
        // The only place that shows the save button.
        btnSave.setVisibility(View.VISIBLE);

        String operGuid = "";
        // A null izvrseno passes an empty guid to the edit form, so it opens with no existing
        // record.
        if(izvrseno!=null){
            operGuid = izvrseno.getOperacijaGuid();
        }
        List<Fragment> activeFragments = getSupportFragmentManager().getFragments();
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        for (Fragment fragment : activeFragments) {
            if(fragment instanceof PNFragmentUnosDP) {
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
        }

        PNFragmentUnosDP fragment = PNFragmentUnosDP.newInstance(operacija, operGuid);
        FragmentManager fragmentManager2 = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
        // On tablets replace is used, unlike add in SetSecondFragment, so the edit form takes the
        // execution list's place in the second pane. Popping the back stack brings the list back.
        if(isTabletLayer) {
            fragmentTransaction2.replace(R.id.fragment_second, fragment);
        }else{
            fragmentTransaction2.replace(R.id.fragment_container, fragment);
        }
        fragmentTransaction2.addToBackStack(null);
        fragmentTransaction2.commit();
    }

    //unos bez edit liste
    public void SetSecondFragmentSamoUnos(ProNalogOperacija operacija){
        btnSave.setVisibility(View.GONE);

        //poziv na unos, prvo makni fragment unosa ako postoji
        if(operacija==null) return;
        List<Fragment> activeFragments = getSupportFragmentManager().getFragments();
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        for (Fragment fragment : activeFragments) {
            if(fragment instanceof PNFragmentUnosDPsimple) {
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
        }

        // Always opens with an empty guid, so this path has no existing record to edit.
        PNFragmentUnosDPsimple fragment = PNFragmentUnosDPsimple.newInstance(operacija, "");
        FragmentManager fragmentManager2 = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
        if(isTabletLayer) {
            // add puts the simple form on top of whatever the second pane already holds.
            fragmentTransaction2.add(R.id.fragment_second, fragment);
        }else{
            fragmentTransaction2.replace(R.id.fragment_container, fragment);
        }
        fragmentTransaction2.addToBackStack(null);
        fragmentTransaction2.commit();
    }

    private void StartZapisIzvrsenje(){
        // Ignores clicks unless the edit form made the button visible.
        if(btnSave.getVisibility()!= View.VISIBLE) return;
        //pronaći fragment
        List<Fragment> activeFragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : activeFragments) {
            if(fragment instanceof PNFragmentUnosDP) {
                ((PNFragmentUnosDP) fragment).zapisIzvrsenje();
                break;
            }
        }
    }

    @Override
    public void onOperacijaSelected(ProNalogOperacija operacija) {
        // The settings flag chooses between direct entry and the execution list for the picked
        // operation.
        if(funkcije.pubPostavke.getPRNSamoUnosIzvsenja()){
            SetSecondFragmentSamoUnos(operacija);
        }else{
            SetSecondFragment(operacija);
        }
    }

    @Override
    public void onIzvrsenjeZapisano(String operacijaGuid) {
    }

    @Override
    public void onIzvrsenoSelected(ProNalogOperacija operacija, ProNalogOperacijaIzvrseno izvrseno) {
        SetSecondFragmentEdit(operacija, izvrseno);
    }

    private void prilagodiOrijentacijuActvity(){
        // Reads the same resource that onCreate reads again later.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        if(isTabletLayer) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void onIzvrsenjeSimpleZapisano(String operacijaGuid, int kljucOperacija) {
        // After a simple entry is saved, the matching operation row in the list is refreshed.
        osvjeziOperaciju(operacijaGuid, kljucOperacija);
    }

    private void osvjeziOperaciju(String operacijaGuid, int kljucOperacija) {
        //dohvat fragmenta liste operacija i osvježavanje trenutne operacije
        List<Fragment> activeFragments = getSupportFragmentManager().getFragments();
        // Acts only if a PNFragmentOperacije is among the manager's current fragments; otherwise
        // nothing is refreshed.
        for (Fragment fragment : activeFragments) {
            if(fragment instanceof PNFragmentOperacije) {
                ((PNFragmentOperacije) fragment).osvjeziTrenutnuOperaciju(operacijaGuid, kljucOperacija);
                break;
            }
        }
    }
}
