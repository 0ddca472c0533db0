/*
 * Hosts a tabbed screen. onCreate sets the layout and toolbar, builds a pager adapter holding one
 * IzlazFragmentStol page titled "Stol", and binds it to the ViewPager. The TabLayout is then
 * linked so its tabs follow the adapter's titles. The inner adapter keeps two parallel lists,
 * pages and titles, and both of its changing methods edit them at the same index so that entry i
 * of one matches entry i of the other.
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

import java.util.ArrayList;
import java.util.List;

public class Izlaz extends AppCompatActivity {

    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_izlaz);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Pages are added before the adapter is attached, so the pager's first getCount call
        // already sees the single page.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mSectionsPagerAdapter.addFragment(new IzlazFragmentStol(), "Stol", 0);

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per page and takes each tab's text from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        // The up arrow shown here is answered in the fragment's onOptionsItemSelected, which
        // treats android.R.id.home as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * pozicija must be between 0 and the current size, or List.add throws
         * IndexOutOfBoundsException. Inserting shifts later pages and titles up by one.
         */
        public void addFragment(Fragment fragment, String title, int pozicija) {
           mFragmentList.add(pozicija, fragment);
           mFragmentTitleList.add(pozicija, title);
        }

        /**
         * Removes the page and its title at pozicija, shifting later ones down by one.
         */
        public void removeFragment(Fragment fragment, int pozicija) {
            mFragmentList.remove(pozicija);
            mFragmentTitleList.remove(pozicija);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
