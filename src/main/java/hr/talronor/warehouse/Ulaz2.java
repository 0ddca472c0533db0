/*
 * Activity that shows one or two fragment pages in a ViewPager linked to a TabLayout. onCreate
 * sets brojTabova from funkcije.pubPostavke.isKoristiSpremnike before the adapter is built. When
 * that setting is true the pager shows UlazFragmentPrimka and UlazFragmentPredatnica; otherwise it
 * shows only the first. A separate helper requests landscape or portrait sensor orientation from
 * the twoPaneMode resource flag.
 */
package hr.talronor.warehouse;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import hr.talronor.warehouse.utils.funkcije;

public class Ulaz2 extends AppCompatActivity {
    private boolean isTabletLayer;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Page count returned by getCount; onCreate sets it to 2 or 1 before the adapter first reads
     * it.
     */
    private int brojTabova = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulaz2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (funkcije.pubPostavke.isKoristiSpremnike())
            brojTabova = 2;
        else
            brojTabova = 1;

        // The adapter is created only after brojTabova is set, so the pager gets the right page
        // count from its first query.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Reads the twoPaneMode boolean resource into isTabletLayer. It requests sensor landscape when
     * the flag is true and sensor portrait when it is false.
     */
    private void prilagodiOrijentacijuActvity() {
        /* Setting the orientation of this related to the layer mode */
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        if (isTabletLayer) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds UlazFragmentPrimka and position 1 builds UlazFragmentPredatnica;
            // any other position gives null.
            switch (position) {
                case 0:
                    return UlazFragmentPrimka.newInstance(position, Ulaz2.this);
                case 1:
                    return UlazFragmentPredatnica.newInstance(position, Ulaz2.this);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // When brojTabova is 1, position 1 is never requested, so UlazFragmentPredatnica is
            // not created.
            return brojTabova;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "PRIMKE (SKLADIŠNICE)";
                case 1:
                    return "PREDATNICE PROIZVODA";
                default:
                    return null;
            }
        }

        @Override
        public int getItemPosition(Object object)
        {
            if(object instanceof UlazFragmentPrimka)
            {
                return POSITION_UNCHANGED;
            }
            else
            {
                return POSITION_NONE;
            }
        }


    }


}
