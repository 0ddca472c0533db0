/*
 * Runs a three-level flow in one activity: a specification list, then the package list for a
 * chosen specification, then the item list for a chosen package. Phones use one container and
 * tablets use two panes. Fragments report choices through the listener callbacks implemented here.
 * Each callback pushes a named back stack entry and first pops any earlier entry of the same name,
 * so each level appears at most once. On phones three buttons step between levels, and their
 * visibility is reset after each move. A package picked from the server is written to the local
 * specifikacija_paketi table before its items open.
 */
package hr.talronor.warehouse.pilana.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.pilana.sifarnici.PaketiSifarnikFragment;
import hr.talronor.warehouse.ui.main.BaseFragment;

import java.util.Calendar;
import java.util.Objects;

public class PilanaUlazHolder extends AppCompatActivity implements PilanaUlazFragment.OnSpecifikacijaZapisanaListener, PilanaUlazFragment.OnSpecifikacijaOdabranaListener, PilanaUlazPaketFragment.OnPaketZapisanListener , PilanaUlazPaketFragment.OnPaketOdabranListener , PilanaUlazFragment.OnDogadajPretraziListener , PretraziDogadajFragment.OnDogadajSelectedListener, PaketiSifarnikFragment.OnPaketServerOdabranListener{

    /**
     * User setting read in onCreate. When true, the tablet items step puts the server package
     * picker in the left pane, and closing the items screen restarts the package search.
     */
    private boolean jednostavanOdabirPaketa;

    private Toast toast;

    /**
     * User setting read in onCreate. When true, onPaketZapisan never opens the items screen and
     * the Stavke button is hidden.
     */
    private boolean jednostavanUlaz;

    /**
     * True when the twoPaneMode resource is set. It chooses between the two-pane tablet flow and
     * the single-container phone flow throughout.
     */
    private boolean isTabletLayer;

    /**
     * Last specification key chosen or saved. It is passed to every new main list built by
     * setFragmentMain.
     */
    private String specKljuc = "";

    /**
     * Both values come from the launching intent extras "UIO" and "tip", and are restored from
     * saved state on recreation. They are handed to every fragment created here.
     */
    private String UIO = "";
    private String tipProizvoda = "";

    /**
     * Phone-only navigation buttons. Each navigation method shows the buttons for the levels
     * reachable from the current one and hides the rest.
     */
    private AppCompatButton btnSpecifikacija, btnStavke, btnPaketi;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilana_holder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btnStavke = findViewById(R.id.btnStavke);
        btnPaketi = findViewById(R.id.btnPaketi);
        btnSpecifikacija = findViewById(R.id.btnSpec);
        postaviListenere();

        // The key suffixes differ ("pilana" versus "pilanaU"), so the two flags are read
        // independently.
        jednostavanOdabirPaketa =  WorkContext.workKorisnik.getBoolParametar("jednostavni_paketi-" + "pilana");
        jednostavanUlaz =  WorkContext.workKorisnik.getBoolParametar("jednostavan_ulaz-" + "pilanaU");

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        prilagodiOrijentacijuActivity();

        // A fresh start reads the extras. A recreation uses the values written in
        // onSaveInstanceState. The Strings are stored with putString and read back through
        // getSerializable, and the cast works because String is Serializable.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                UIO = extras.getString("UIO");
                tipProizvoda = extras.getString("tip");
            }
        } else {
            UIO= (String) savedInstanceState.getSerializable("UIO");
            tipProizvoda= (String) savedInstanceState.getSerializable("tip");
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Always builds the main list, also after recreation. setFragmentMain pops any restored
        // "main_list_frag" entry first, so the list is not doubled.
        setFragmentMain(false);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("UIO", UIO);
        outState.putString("tip", tipProizvoda);
    }

    private void postaviListenere() {

        btnPaketi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                // A count of 3 means main list, package list and items are stacked, so the items
                // screen is on top. Its fragment is told to go back, then the buttons are reset
                // for the package level.
                if (fm.getBackStackEntryCount() == 3) {
                    Fragment currentFragment = fm.findFragmentById(R.id.fragment_container);
                    if (currentFragment != null && currentFragment instanceof BaseFragment) {
                        ((BaseFragment) currentFragment).onBackPressed();
                        zatvorenFragmentStavki();
                    }
                } else if (fm.findFragmentById(R.id.fragment_container) instanceof PilanaUlazFragment) {
                    String specifikacijaKljuc = ((PilanaUlazFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container))).getSelectedSpecifikacijaKljuc();
                    String sifraDogadaj = ((PilanaUlazFragment)   Objects.requireNonNull(getSupportFragmentManager().findFragmentById(R.id.fragment_container))).getSifraDogadaj();
                    if (!specifikacijaKljuc.equals("")) {
                        onSpecifikacijaZapisana(specifikacijaKljuc, specifikacijaKljuc, sifraDogadaj );
                    }
                }
            }
        });

        btnStavke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                // Works only while the package list is showing, and only when the specification,
                // osobina and suhoca values are all non-empty. The values are forwarded
                // positionally: the package id travels as barkod, osobina as partija and suhoca as
                // kupac.
                if (fm.findFragmentById(R.id.fragment_container) instanceof PilanaUlazPaketFragment) {
                    String paketId = ((PilanaUlazPaketFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container))).getSelectedPaketId();
                    String specifikacijaKljuc = ((PilanaUlazPaketFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container))).getSpecifikacijaKljuc();
                    String paketOsobina = ((PilanaUlazPaketFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container))).getPaketOsobina();
                    String paketSuhoca = ((PilanaUlazPaketFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container))).getPaketSuhoca();
                    String dogadaj = ((PilanaUlazPaketFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container))).getDogadaj();
                    String SpecGuid = ((PilanaUlazPaketFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container))).getSpecGuid();
                    if (!specifikacijaKljuc.equals("") && !paketOsobina.equals("") && !paketSuhoca.equals("")) {
                        onPaketZapisan(specifikacijaKljuc, paketId, paketOsobina, paketSuhoca, SpecGuid, dogadaj, "");
                    }
                }
            }
        });

        btnSpecifikacija.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fm = getSupportFragmentManager();
                // Calls onBackPressed on the fragment in the container once for every back stack
                // entry above the first, which is the main list. With 3 entries that is two calls.
                for (int i = fm.getBackStackEntryCount() - 1; i > 0; i--) {
                    Fragment currentFragment = fm.findFragmentById(R.id.fragment_container);
                    if (currentFragment != null && currentFragment instanceof BaseFragment) {
                        ((BaseFragment) currentFragment).onBackPressed();
                    }
                }
                zatvorenFragmentPaketa();
            }
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void prilagodiOrijentacijuActivity() {
        // Re-reads the resource, so the result does not depend on the field having been set
        // before. Tablets are locked to landscape and phones to portrait.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        if (isTabletLayer) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void setFragmentMain(Boolean prikaziPopup) {

        // Popping "main_list_frag" inclusively also removes every entry above it. The stack is
        // therefore left holding only the new main list.
        getSupportFragmentManager().popBackStack("main_list_frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // prikaziPopup is false on first creation and true when the tablet back handler rebuilds
        // the list.
        Fragment fragment_main = PilanaUlazFragment.newInstance(UIO, tipProizvoda, prikaziPopup,specKljuc);
        t.replace(R.id.fragment_container, fragment_main);
        t.addToBackStack("main_list_frag");
        t.commit();

        if (!isTabletLayer) {
            btnPaketi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSpecifikacijaZapisana(String brojSpecifikacije, String SpecKljuc, String sifraDogadaj) {

        // ukloni prethodni fragment paketa sa stoga
        getSupportFragmentManager().popBackStackImmediate("pilana_ulaz_paket", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        specKljuc = SpecKljuc;
        setSecondFragmentSpecifikacijaDetalj(brojSpecifikacije, tipProizvoda, SpecKljuc, sifraDogadaj );
    }

    @Override
    public void onPaketZapisan(String brojSpecifikacije,String barkod, String partija, String kupac, String SpecKljuc, String sifraDogadaj, String jednostavniUlaz) {
        // In simple entry mode nothing opens here. Otherwise any existing items entry is popped
        // before the new one is pushed.
        if (!jednostavanUlaz) {
            getSupportFragmentManager().popBackStackImmediate("pilana_ulaz_stavke", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            setThirdFragmentStavkePaketa(brojSpecifikacije, barkod, partija, kupac, SpecKljuc, sifraDogadaj, jednostavniUlaz);
        }
    }


    @Override
    public void onPaketOdabran(String brojSpecifikacije, String barkod, String partija, String kupac, String SpecKljuc, String sifraDogadaj) {

        // Tablet only, and only while the items screen is the top entry. Choosing another package
        // then reopens the right pane with that package's items.
        if (isTabletLayer) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentManager.BackStackEntry top = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
            if ((top.getName().equals("pilana_ulaz_stavke"))) {
                // samo kad je na vrhu pilana_ulaz_stavke
                onPaketZapisan(brojSpecifikacije, barkod, partija, kupac, SpecKljuc, sifraDogadaj, "");
            }
        }
    }

    private void setSecondFragmentSpecifikacijaDetalj(String specifikacijaKljuc, String tipProizvoda, String SpecK, String sifraDogadaj) {
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        PilanaUlazPaketFragment fragment_detail = PilanaUlazPaketFragment.newInstance(specifikacijaKljuc, tipProizvoda, SpecK, sifraDogadaj, false);

        // On tablets the package list goes in the right pane next to the main list. On phones it
        // replaces the main list in the single container.
        if (isTabletLayer) {
            t.replace(R.id.fragment_second, fragment_detail);
        } else {
            t.replace(R.id.fragment_container, fragment_detail);
        }

        t.addToBackStack("pilana_ulaz_paket");
        t.commit();

        if (!isTabletLayer) {
            btnSpecifikacija.setVisibility(View.VISIBLE);
            btnStavke.setVisibility(View.VISIBLE);
            btnPaketi.setVisibility(View.GONE);
        }

        if (jednostavanUlaz) {
            btnStavke.setVisibility(View.GONE);
        }
    }

    private void setThirdFragmentStavkePaketa(String specifikacijaKljuc, String barkod, String partija, String kupac,
                                              String SpecK, String sifraDogadaj, String jednostavniUlaz) {

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        PilanaUlazStavkeFragment fragment_third = PilanaUlazStavkeFragment.newInstance(specifikacijaKljuc, barkod, tipProizvoda, partija, kupac);

        if (isTabletLayer) {
            // With 2 entries (main list plus package list in the right pane), the package list
            // fragment is removed from the right pane and its entry popped. The same instance is
            // then placed in the left container, or the server package picker is placed there when
            // jednostavanOdabirPaketa is set.
            if(fm.getBackStackEntryCount() == 2) {
                Fragment fragment = fm.findFragmentById(R.id.fragment_container);
                Fragment fragment_second = fm.findFragmentById(R.id.fragment_second);

                FragmentTransaction g = fm.beginTransaction();

                if (fragment != null) {
                    fm.beginTransaction().remove(fragment_second).commit();
                    fm.popBackStackImmediate("pilana_ulaz_paket", FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    fm.executePendingTransactions();
                    // ako ima odabir paket iz servera
                    if (jednostavanOdabirPaketa) {
                        // The year argument is the current year minus 2000, so a four-digit year
                        // in the 2000s becomes its last two digits.
                        g.replace(R.id.fragment_container, PaketiSifarnikFragment.newInstance(SpecK, specifikacijaKljuc, sifraDogadaj, Calendar.getInstance().get(Calendar.YEAR) - 2000, jednostavniUlaz));
                    }else {
                        g.replace(R.id.fragment_container, fragment_second);
                    }
                    g.commit();
                }

                // After the move, the items fragment fills the right pane, replacing whatever was
                // there.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_second, fragment_third).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_second, fragment_third).commit();
            }

            // Pushes an entry named "pilana_ulaz_stavke" that carries no operations. It exists so
            // that name checks, such as the one in onPaketOdabran and the tablet back handler, see
            // the items level on top.
            getSupportFragmentManager().beginTransaction().addToBackStack("pilana_ulaz_stavke").commit();
            getSupportFragmentManager().beginTransaction().commit();

        } else {
            // On phones the items screen replaces the package list in the container under its own
            // entry. The back stack count is then 3, which the Paketi button checks for.
            t.replace(R.id.fragment_container, fragment_third);
            t.addToBackStack("pilana_ulaz_stavke");
            t.commit();
        }

        if (!isTabletLayer) {
            btnSpecifikacija.setVisibility(View.VISIBLE);
            btnPaketi.setVisibility(View.VISIBLE);
            btnStavke.setVisibility(View.GONE);
        }
    }


    /**
     * Resets the buttons to the main-list level: only Paketi stays visible.
     */
    public void zatvorenFragmentPaketa() {

        btnStavke.setVisibility(View.GONE);
        btnSpecifikacija.setVisibility(View.GONE);
        btnPaketi.setVisibility(View.VISIBLE);
    }

    public void zatvorenFragmentStavki() {

        btnStavke.setVisibility(View.VISIBLE);
        btnPaketi.setVisibility(View.GONE);
        btnSpecifikacija.setVisibility(View.VISIBLE);

        FragmentManager fm = getSupportFragmentManager();

        // In simple package mode, returning to the package list restarts its package search. This
        // happens only if that list is the fragment now in the container.
        if (jednostavanOdabirPaketa) {

            if (fm.findFragmentById(R.id.fragment_container) instanceof PilanaUlazPaketFragment) {

                ((PilanaUlazPaketFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container))).pokreniTrazenjePaketa();
            }
        }
    }

    @Override
    public void onSpecifikacijaOdabrana(String brojSpecifikacije, String SpecKljuc, String sifraDogadaj) {

        // Tablet only. A plain selection opens the package list in the right pane straight away,
        // replacing any earlier package entry. On phones only a saved specification
        // (onSpecifikacijaZapisana) moves forward.
        if (isTabletLayer) {
            getSupportFragmentManager().popBackStackImmediate("pilana_ulaz_paket", FragmentManager.POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();

            PilanaUlazPaketFragment fragment_detail = PilanaUlazPaketFragment.newInstance(brojSpecifikacije, tipProizvoda, SpecKljuc, sifraDogadaj, false);
            specKljuc = SpecKljuc;
            t.replace(R.id.fragment_second, fragment_detail);
            t.addToBackStack("pilana_ulaz_paket");
            t.commit();
        }
    }

    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
        int c = fm.getBackStackEntryCount();

        // On phones every BaseFragment is notified, and the activity finishes only when just the
        // main list entry remains. Nothing in this branch pops the back stack itself.
        if (!isTabletLayer) {

            tellFragments();  // obavijesti fragmente o povratku
            if (c == 1)
                finish();

        }else {

            // On tablets back closes the activity from the main list alone or from main list plus
            // package pane. From deeper levels it pops down to the first entry, clears the right
            // pane and rebuilds the main list with the popup flag set.
            if ((c == 1) || (fm.getBackStackEntryAt(c - 1).getName().equals("pilana_ulaz_paket"))) {
                finish();
            } else {
                while (fm.getBackStackEntryCount() > 1) {
                    fm.popBackStackImmediate();
                }

                // zatvara drugi fragment, zatim se ponovno prikazuje glavni fragment
                Fragment fragment_second = fm.findFragmentById(R.id.fragment_second);
                if (fragment_second != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment_second).commit();
                    fm.executePendingTransactions();
                }

                setFragmentMain(true);
            }
        }
    }

    private void tellFragments() {

        FragmentManager fm = getSupportFragmentManager();

        // Every attached fragment of type BaseFragment is notified, not just the one in the main
        // container.
        for(Fragment fragment: fm.getFragments()) {
            if(fragment != null && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow goes through the same back handling as the device back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPretraziDogadajPressed(String oznaka, String kljuc) {
        // The event search replaces the container content under "pretrazi_dogadaj", so
        // onDogadajSelected can pop back to the previous screen by that name.
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment_third = PretraziDogadajFragment.newInstance(oznaka, kljuc);

        t.replace(R.id.fragment_container, fragment_third);
        t.addToBackStack("pretrazi_dogadaj");
        t.commit();

    }

    @Override
    public void onDogadajSelected(String oznaka) {

        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getSupportFragmentManager();
        // The pop is immediate, so the fragment restored beneath is already in the container when
        // it is looked up on the next line and given the chosen event label.
        getSupportFragmentManager().popBackStackImmediate("pretrazi_dogadaj", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (fm.findFragmentById(R.id.fragment_container) instanceof PilanaUlazFragment) {

            ((PilanaUlazFragment) Objects.requireNonNull(fm.findFragmentById(R.id.fragment_container))).setDogadaj(oznaka);
        }
    }

    @Override
    public void onPaketServerOdabran(Bundle podaciServerPaketa) {

        String spec_kljuc = podaciServerPaketa.getString("spec_kljuc");
        String paket_guid = podaciServerPaketa.getString("paket_guid");
        String paket_godina = podaciServerPaketa.getString("paket_godina");
        String paket_brojac = podaciServerPaketa.getString("paket_brojac");
        String paket_brdok = podaciServerPaketa.getString("paket_brdok");
        // A two-character year gets the prefix "20", so a value "xy" is stored as "20xy". Longer
        // values are kept as they are. A missing year throws here and is reported by the catch
        // below.
        if (paket_godina.length() == 2)
            paket_godina = "20".concat(paket_godina);

        String paket_barkod = podaciServerPaketa.getString("paket_barkod");
        String paket_suhoca = podaciServerPaketa.getString("paket_suhoca");
        String paket_osobina = podaciServerPaketa.getString("paket_osobina");
        String paket_cert = podaciServerPaketa.getString("paket_cert");
        String paket_skl = podaciServerPaketa.getString("paket_skl");
        String paket_lokacija = podaciServerPaketa.getString("paket_lokacija");
        String paket_opis = podaciServerPaketa.getString("paket_opis");
        String paket_intnalog = podaciServerPaketa.getString("paket_intnalog");
        String paket_kupac_naziv = podaciServerPaketa.getString("paket_kupac_naziv");
        String paket_kupac_sifra = podaciServerPaketa.getString("paket_kupac_sifra");
        String paket_brnar = podaciServerPaketa.getString("paket_brnar");
        boolean paket_zavrsen = podaciServerPaketa.getBoolean("paket_zavrseno");

        int zavrseno = paket_zavrsen ? 1:0;

        DatabaseHelper dbHandler = new DatabaseHelper(this);

        try {
            // Looks for a row with this package GUID on this specification. Quotes are doubled
            // first, because the values are spliced into the SQL text.
            Cursor cursor = dbHandler.VratiPodatkeRaw("SELECT * FROM specifikacija_paketi WHERE pak_GUID = '" + escapeSql(paket_guid) + "' AND spec_kljuc ='" + escapeSql(spec_kljuc) + "'");

            // The package is already recorded for this specification, so its existing local key is
            // used to open its items and no new row is written.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String kljuc = cursor.getString(cursor.getColumnIndexOrThrow("kljuc"));

                showToast("U\u010ditane stavke ve\u0107 zapisanog paketa na trenutnoj specifikaciji ");
                
                FragmentManager fm = getSupportFragmentManager();
                PilanaUlazStavkeFragment f =   PilanaUlazStavkeFragment.newInstance( spec_kljuc, kljuc, tipProizvoda, paket_osobina, paket_suhoca);
                fm.beginTransaction().replace(R.id.fragment_second, f).commit();

            } else {


                // Adding 0 makes SQLite compare kljuc as a number. With keys "9" and "10" the
                // maximum is 10 rather than "9", and the new key becomes "11". An empty table
                // gives NULL, which becomes key "1".
                Cursor maxKljucCursor = dbHandler.VratiPodatkeRaw("SELECT MAX(kljuc+0) AS max_id FROM specifikacija_paketi");
                if (maxKljucCursor != null && maxKljucCursor.getCount() > 0) {
                    maxKljucCursor.moveToFirst();
                    String maxKljuc = maxKljucCursor.getString(maxKljucCursor.getColumnIndexOrThrow("max_id"));

                    String noviKljuc;
                    if (maxKljuc != null) {
                        int noviKljucInt = Integer.parseInt(maxKljuc) + 1;
                        noviKljuc = String.valueOf(noviKljucInt);
                    } else {
                        noviKljuc = "1";
                    }

                    // Writes the server package as a new local row. statusPak and nadopuna_paketa
                    // start as "0", and paket_zavrseno is 1 or 0 from the server flag.
                    dbHandler.ZapisiPodatke("specifikacija_paketi",
                            new String[] {
                                    "pak_GUID","kljuc", "spec_kljuc", "godina", "brojac", "paket", "barkod", "paket_certifikat", "statusPak", "paket_skladiste"
                                    , "paket_osobina", "paket_suhoca" , "paket_lokacija", "paket_opis", "paket_interni_broj", "paket_plan_kupac", "paket_plan_kupac_sifra", "paket_narudzba_kupca"
                                    , "nadopuna_paketa", "paket_zavrseno"
                            },
                            new String[] {

                                    paket_guid, noviKljuc, spec_kljuc, paket_godina, paket_brojac, paket_brdok, paket_barkod, paket_cert, "0", paket_skl
                                    , paket_osobina, paket_suhoca, paket_lokacija, paket_opis, paket_intnalog, paket_kupac_naziv, paket_kupac_sifra, paket_brnar
                                    , "0", String.valueOf(zavrseno)
                            });

                    maxKljucCursor.close();

                    FragmentManager fm = getSupportFragmentManager();
                    // Opens the items of the new row in the right pane, using the generated key.
                    PilanaUlazStavkeFragment f =   PilanaUlazStavkeFragment.newInstance(spec_kljuc, noviKljuc, tipProizvoda, paket_osobina, paket_suhoca );
                    fm.beginTransaction().replace(R.id.fragment_second, f).commit();

                    showToast("Novi paket zapisan lokalno");

                } else {
                    showToast("Gre\u0161ka kod zapisa ");
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            // Runs in both branches. It sets the same completion flag on every local row with this
            // GUID, whichever specification the row belongs to.
            azurirajZatvorenostSvihPaketa(paket_guid, zavrseno);

        } catch (Exception e) {
            showToast("Gre\u0161ka kod zapisa " + e.toString());
        }
    }

    // udvostručuje apostrofe kako vrijednost ne bi prekinula SQL literal
    private static String escapeSql(String value) {
        // Null passes through unchanged. For example, a'b becomes a''b, which SQLite reads back as
        // a'b.
        return value == null ? null : value.replace("'", "''");
    }

    private void azurirajZatvorenostSvihPaketa(String paket_guid, int paket_zavrseno) {

        DatabaseHelper dbHandler = new DatabaseHelper(this);

        try {

            // Uses a bound argument for the GUID, so this update needs no quote escaping.
            dbHandler.UpdatePodatke("specifikacija_paketi", new String[]{"paket_zavrseno"}, new String[] {String.valueOf(paket_zavrseno)}, "pak_GUID=? ",
                    new String[] {paket_guid});
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }


    public void showToast(String message) {
        // The previous toast is cancelled first, so fast successive messages replace one another
        // instead of queueing.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

}
