/*
 * Hosts a specification list in fragment_container and, when the twoPaneMode resource is set, a
 * package-entry fragment in fragment_second. UIO and product type come from the launching intent
 * on a fresh start and from saved state after recreation. Child fragments report back through the
 * listener interfaces, and the activity swaps fragments under the named back-stack entries
 * "main_list_frag", "pilana_ulaz_paket" and "pretrazi_dogadaj". The back-button logic depends on
 * those names. The toolbar button opens PilanaTablUlazActivity for the specification currently
 * selected in the list fragment.
 */
package hr.talronor.warehouse.pilana.uitablicno;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.ui.PilanaUlazFragment;
import hr.talronor.warehouse.pilana.ui.PilanaUlazPaketFragment;
import hr.talronor.warehouse.pilana.ui.PretraziDogadajFragment;
import hr.talronor.warehouse.ui.main.BaseFragment;

import java.util.List;
import java.util.Objects;

//Pilana UI-Ulaz
public class PilanaTablUlazHolder extends AppCompatActivity implements PilanaUlazFragment.OnSpecifikacijaZapisanaListener,
        PilanaUlazFragment.OnSpecifikacijaOdabranaListener,
        PilanaUlazPaketFragment.OnPaketZapisanListener,
        PilanaUlazPaketFragment.OnPaketOdabranListener,
        PilanaUlazFragment.OnDogadajPretraziListener,
        PretraziDogadajFragment.OnDogadajSelectedListener {
    /**
     * Passed into every fragment built here, together with tipProizvoda; both stay empty strings
     * until intent extras or saved state supply them.
     */
    private String UIO = "";
    private String tipProizvoda = "";
    /**
     * Read once from the twoPaneMode boolean resource; it chooses between single-pane and two-pane
     * fragment handling in every callback and in back navigation.
     */
    private boolean isTabletLayer;
    /**
     * Last specification key written or selected; setFragmentMain hands it to the new list
     * fragment when the list is rebuilt.
     */
    private String specKljuc = "";
    private AppCompatButton tablicniPrikaz;
    /**
     * Kept so showToast can cancel the previous toast before showing the next.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilana_holder_tabl);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        tablicniPrikaz = findViewById(R.id.btnTablicno);

        // On a fresh start with no extras both fields keep their empty defaults.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                UIO = extras.getString("UIO");
                tipProizvoda = extras. getString("tip");
            }
        } else {
            // These were stored with putString in onSaveInstanceState; a String is Serializable,
            // so getSerializable returns it and the cast holds.
            UIO = (String) savedInstanceState.getSerializable("UIO");
            tipProizvoda = (String) savedInstanceState.getSerializable("tip");
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setDisplayHomeAsUpEnabled(true);

        // Runs on every onCreate, including after recreation; setFragmentMain first drops any old
        // "main_list_frag" entry so the list is never stacked twice.
        setFragmentMain(false);

        //zbog vise fragmenata postavi ovdje event za BUTTON tablicnog prikaza
        tablicniPrikaz.setOnClickListener(v -> {
            //na specifikacijskom tabu prelazi u paket dio tablicnog prikaza
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PilanaUlazFragment) {

                // Reached only while the container holds the specification list; with the event
                // search fragment shown, the click does nothing.
                PilanaUlazFragment pilUlFrag = (PilanaUlazFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // An empty key means nothing is selected; the call assumes the fragment never
                // returns null here.
                if (pilUlFrag.getSelectedSpecifikacijaKljuc().equals(""))
                    showToast("Odaberite specifikaciju na koju ćete unositi stavke paketa");
                else {
                    //aktiviraj paket details activity
                    Intent intent = new Intent(this, PilanaTablUlazActivity.class);
                    intent.putExtra("tipProizvoda",tipProizvoda);
                    intent.putExtra("specifikacijaBroj", pilUlFrag.getSelectedSpecifikacijaBroj());
                    intent.putExtra("specifikacijaKljuc", pilUlFrag.getSelectedSpecifikacijaKljuc());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that onCreate reads back when savedInstanceState is not null.
        outState.putString("UIO", UIO);
        outState.putString("tip", tipProizvoda);
    }

    //glavni interfejs implementacija
    @Override
    public void onSpecifikacijaZapisana(String uio, String specKljuc, String specifikacijaBroj) {
        // The inclusive pop removes any earlier package entry (and anything above it) so at most
        // one "pilana_ulaz_paket" sits above the list; if none exists, nothing is popped.
        getSupportFragmentManager().popBackStackImmediate("pilana_ulaz_paket", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        this.specKljuc = specKljuc;
        // Product type comes from the activity field, not from the callback.
        setSecondFragmentSpecifikacijaDetalj(uio, tipProizvoda, specKljuc, specifikacijaBroj);
    }

    //glavni interfejs implementacija 2
    @Override
    public void onPaketZapisan(String UIO, String TipProizvoda, String specKljuc, String specifikacijaBroj,
                               String paketKljuc, String paketBroj, String dodatno) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        //ocisti polja paket fragmenta za unos sljedeceg paketa
        if (fragmentManager.findFragmentById(R.id.fragment_second) instanceof PilanaUlazPaketFragment) {
            // The instanceof check above already excludes null, so requireNonNull cannot throw
            // here.
            PilanaUlazPaketFragment pilanaUlazPaketFragment = (PilanaUlazPaketFragment) Objects.requireNonNull(fragmentManager.findFragmentById(R.id.fragment_second));
            showToast("Paket zapisan!");
            // Clears the form for the next package. When fragment_second holds anything else, no
            // toast is shown and nothing is cleared.
            pilanaUlazPaketFragment.obrisiPolja(false);
        }
    }

    @Override
    public void onPaketOdabran(String UIO, String TipProizvoda, String specKljuc, String specifikacijaBroj,
                               String paketKljuc, String paketBroj) {
        // In single-pane layout a package selection is ignored here.
        if (isTabletLayer) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Assumes at least one back-stack entry; the "main_list_frag" entry added in onCreate
            // normally provides it.
            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            String entryName = backStackEntry.getName();
            // Treated like a save: shows the toast and clears the package form.
            if (entryName.equals("pilana_ulaz_stavke")) {
                //samo na tablet layeru
                onPaketZapisan(UIO, TipProizvoda, specKljuc, specifikacijaBroj,paketKljuc, paketBroj, "");
            }
        }
    }

    /**
     * On tablets this puts a new package fragment into the second pane. On phones the transaction
     * holds no fragment operation and only records a "pilana_ulaz_paket" entry, which
     * onBackPressed later inspects by name.
     */
    private void setSecondFragmentSpecifikacijaDetalj(String UIO, String tipProizvoda, String specKljuc, String specifikacijaBroj) {
        FragmentTransaction firstPilanaTxx = getSupportFragmentManager().beginTransaction();
        PilanaUlazPaketFragment pilanaUlazPaketFragment = PilanaUlazPaketFragment.newInstance(UIO,tipProizvoda,specKljuc, specifikacijaBroj, true);

        if (isTabletLayer)
            firstPilanaTxx.replace(R.id.fragment_second, pilanaUlazPaketFragment);
        //oba layera (mob/tablet pridjeljuju na isti backstack)
        firstPilanaTxx.addToBackStack("pilana_ulaz_paket");
        firstPilanaTxx.commit();
    }

    //glavni interfejs implementacija 5
    @Override
    public void onSpecifikacijaOdabrana(String UIO, String specKljuc, String specifikacijaBroj) {
        // Phones ignore selection here; only the two-pane layout shows details beside the list.
        if (isTabletLayer) {
            //očisti druge fragmente (vrati me na main_list)
            getSupportFragmentManager().popBackStackImmediate("pilana_ulaz_paket", FragmentManager.POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction pilanaUlazStavkeFragTxx = getSupportFragmentManager().beginTransaction();
            PilanaUlazPaketFragment pilanaUlazPaketFragment = PilanaUlazPaketFragment.newInstance(UIO,tipProizvoda,specKljuc, specifikacijaBroj, true);

            //spremi ključ u globalnu varijablu
            this.specKljuc = specKljuc;

            pilanaUlazStavkeFragTxx.replace(R.id.fragment_second, pilanaUlazPaketFragment);
            pilanaUlazStavkeFragTxx.addToBackStack("pilana_ulaz_paket");
            pilanaUlazStavkeFragTxx.commit();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int brojStvari = fragmentManager.getBackStackEntryCount();
        // Phone path: each BaseFragment is told first, and the activity closes only when the list
        // entry alone remains. With more entries nothing is popped here.
        if (!isTabletLayer) {
            tellFragments();
            //mobile layer
            if (brojStvari == 1)
                PilanaTablUlazHolder.this.finish();
        }
        else {
            // Example: with a stack of [main_list_frag, pilana_ulaz_paket] the activity closes.
            // With [main_list_frag, pretrazi_dogadaj] the else branch pops back to one entry,
            // clears the second pane and reloads the list with hideSpec true.
            if (brojStvari == 1 || fragmentManager.getBackStackEntryAt(brojStvari - 1).getName().equals("pilana_ulaz_paket")) {
                //samo jedan fragment na backstacku
                PilanaTablUlazHolder.this.finish();
            } else {
                //cisti do prvog fragmenta
                while (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    // The immediate pop updates the count on each pass; a queued pop would leave
                    // the count unchanged and the loop would not end.
                    getSupportFragmentManager().popBackStackImmediate();
                }
                //ukloni i drugi fragment
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_second);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    FragmentManager fm = getSupportFragmentManager();
                    // Forces the removal to run now so the second pane is empty before
                    // setFragmentMain queues its own transaction.
                    fm.executePendingTransactions();
                }
                //i konacno ponovno ucitaj main fragment
                setFragmentMain(true);
            }
        }
    }

    //ucitava glavni fragment sa specifikacijama
    public void setFragmentMain(Boolean hideSpec) {
        int id = R.id.fragment_container;
        // The queued pop runs before the transaction committed below, so the old list entry and
        // everything above it go first. The stack then ends with a single "main_list_frag".
        getSupportFragmentManager().popBackStack("main_list_frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction transaction;
        transaction = getSupportFragmentManager().beginTransaction();
        // hideSpec and the remembered specKljuc tell the new list how to present itself.
        transaction.replace(id, PilanaUlazFragment.newInstance(UIO, tipProizvoda, hideSpec, specKljuc));
        transaction.addToBackStack("main_list_frag");
        transaction.commit();
    }

    /**
     * Used only on the phone path of onBackPressed; it walks every fragment currently added to the
     * activity's manager.
     */
    private void tellFragments() {
        List<Fragment> fragList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragList) {
            // The instanceof test is already false for null.
            if (fragment != null && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The toolbar up arrow follows the same rules as the hardware back button.
            case android.R.id.home:
                onBackPressed();
                return(true);
        }
        return(super.onOptionsItemSelected(item));
    }

    @Override
    public void onPretraziDogadajPressed(String tip, String spec) {
        FragmentTransaction txx = getSupportFragmentManager().beginTransaction();
        FragmentManager frag = getSupportFragmentManager();
        // The search replaces the list in the same container; its named entry lets
        // onDogadajSelected pop back to the list.
        txx.replace(R.id.fragment_container, PretraziDogadajFragment.newInstance(tip,spec));
        txx.addToBackStack("pretrazi_dogadaj");
        txx.commit();
    }

    @Override
    public void onDogadajSelected(String dogadaj) {
        getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getSupportFragmentManager();
        // The inclusive immediate pop restores the list fragment synchronously, so the lookup
        // below already sees it.
        fm.popBackStackImmediate("pretrazi_dogadaj",FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // If the container holds anything else, the chosen event is dropped.
        if (fm.findFragmentById(R.id.fragment_container) instanceof PilanaUlazFragment) {
            PilanaUlazFragment nepFrag = (PilanaUlazFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container));
            nepFrag.setDogadaj(dogadaj);
        }
    }

    private void azurirajZatvorenostSvihPaketa(String pakId, int paketZavrsen) {
        DatabaseHelper db = new DatabaseHelper(this);
        try {
            db.UpdatePodatke("specifikacija_paketi", new String[]{"paket_zavrseno"}, new String[]{String.valueOf(paketZavrsen)}, "pak_GUID=? ", new String[]{pakId});
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    public void showToast(String message) {
        // Cancelling the old toast keeps rapid messages from queuing up one after another.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
