/*
 * Hosts a two-tab ViewPager of revers fragments and an options menu with two checkable filter
 * items. onCreate gets the ViewModel before the options menu is built. This order is needed
 * because onCreateOptionsMenu reads the current filter flags from it to set the check marks.
 * Selecting a filter item flips its check mark and writes the new state back to the ViewModel,
 * while Home finishes the activity.
 */
package hr.talronor.warehouse.imovina;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import hr.talronor.warehouse.R;

/**
 * Tab host of the asset reverses: issue to a worker (zaduženje, indikator 0) and return from a
 * worker (razduženje, indikator 1). It owns the OsReversiViewModel the two fragments share; its
 * menu switches the shared list filters (all documents, other users' documents).
 */
public class OsReversiHolder extends AppCompatActivity {

    /**
     * Item ids 1 and 2 share one switch with android.R.id.home, so they must not collide with it.
     */
    private static final int MENU_SVI_DOKUMENTI = 1;
    private static final int MENU_TUDI_DOKUMENTI = 2;

    private OsReversiViewModel osReversiViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_os_reversi_holder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Reversi imovine");

        // Scoped to this activity, so the same instance, with its filter flags, survives
        // configuration changes.
        osReversiViewModel = new ViewModelProvider(this).get(OsReversiViewModel.class);

        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Orders 100 and 101 keep "Svi dokumenti" above the other filter item.
        menu.add(Menu.NONE, MENU_SVI_DOKUMENTI, 100, "Svi dokumenti").setCheckable(true)
                .setChecked(osReversiViewModel.getFilterSviDokumenti());
        menu.add(Menu.NONE, MENU_TUDI_DOKUMENTI, 101, "Dokumenti drugih korisnika").setCheckable(true)
                .setChecked(osReversiViewModel.getFilterTudiDokumenti());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case MENU_SVI_DOKUMENTI:
                // Android does not toggle checkable options items by itself. The handler flips the
                // mark and passes the new state to the ViewModel.
                item.setChecked(!item.isChecked());
                osReversiViewModel.setFilterSviDokumenti(item.isChecked());
                return true;
            case MENU_TUDI_DOKUMENTI:
                item.setChecked(!item.isChecked());
                osReversiViewModel.setFilterTudiDokumenti(item.isChecked());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** Tab 0 = zaduženje (indikator 0), tab 1 = razduženje (indikator 1). */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            // Only the visible tab's fragment reaches RESUMED; the other one stays STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the razduženje fragment. The adapter is created
            // only when the fragment manager has no fragment for that position.
            if (position == 0)
                return OsReversiFragmentZaduzenje.newInstance(position, OsReversiHolder.this, 0);
            return OsReversiFragmentRazduzenje.newInstance(position, OsReversiHolder.this, 1);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Zaduženje" : "Razduženje";
        }
    }
}
