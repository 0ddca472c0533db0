/*
 * Activity that shows two fragment pages in a ViewPager linked to a TabLayout: one from
 * UlazFragmentNarudzbaD and one from UlazFragmentLokalno. SectionsPagerAdapter builds those
 * fragments by position and supplies their tab titles. The toolbar becomes the action bar with the
 * up button shown. A page listener stores the selected page index in selectedTab.
 */
package hr.talronor.warehouse;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class Ulaz extends AppCompatActivity {

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Index of the last selected page, updated by the page change listener; starts at 0.
     */
    int selectedTab = 0;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulaz);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The fragment manager passed in keeps the created fragments, so getItem runs only when a
        // page's fragment does not exist yet.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedTab=position;
                if(selectedTab!=0) {
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The TabLayout takes its tabs and titles from the adapter set on the pager above.
        tabLayout.setupWithViewPager(mViewPager);
        // getSupportActionBar returns the toolbar installed by setSupportActionBar earlier in this
        // method.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 match the count of 2 from getCount; any other position gives null.
            switch (position) {
                case 0:
                    return UlazFragmentNarudzbaD.newInstance(position, Ulaz.this);
                case 1:
                    return UlazFragmentLokalno.newInstance(position, Ulaz.this);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "IZ NARUDŽBE D";
                case 1:
                    return "LOKALNE";
                default:
                    return null;
            }
        }

        @Override
        public int getItemPosition(Object object)
        {
            if(object instanceof UlazFragmentNarudzbaD)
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
