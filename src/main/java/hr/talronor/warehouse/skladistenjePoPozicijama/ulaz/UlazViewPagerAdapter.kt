/*
 * Sets up the three tabs of the incoming-goods screen on a ViewPager2 with a TabLayout. The base
 * adapter gets the activity, pager and tabs, while this class supplies titles and one fragment per
 * UlazType. When a page is selected and its fragment is a BaseFragment, that fragment is told it
 * was selected.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import hr.talronor.warehouse.base.AbstractViewPagerAdapter
import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica.LokalnaSladisnicaFragment
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.povrat_kupca.PovratKupcaFragment
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.UlazDobavljacaFragment
import hr.talronor.warehouse.ui.main.BaseFragment

class UlazViewPagerAdapter(
    activity: BaseActivity,
    viewPager2: ViewPager2,
    tabsView: TabLayout,
) : AbstractViewPagerAdapter<UlazViewPagerAdapter.UlazType>(
    activity, viewPager2, tabsView
) {
    enum class UlazType(val title: String) {
        ULAZ_DOBAVLJACA("ULAZ DOBAVLJAČA"),
        LOKALNA_SKLADISNICA("LOK.SKLAD"),
        POVRAT_KUPCA("POVRAT KUPCA"),
    }

    init {
        // Keeps one page on each side alive, so moving one tab over does not destroy the
        // neighbouring fragment.
        viewPager2.offscreenPageLimit = 1

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // When getFragment gives null for the position, no fragment is notified.
                getFragment(position)?.let {
                    if (it is BaseFragment) {
                        it.onFragmentSelected()
                    }
                }
            }
        })
    }

    override fun getPageTitle(tab: UlazType): String = tab.title

    /**
     * Returns a new fragment instance on every call; the when covers every UlazType, so no else
     * branch is needed.
     */
    override fun getItem(type: UlazType): BaseFragment {
        return when (type) {
            UlazType.ULAZ_DOBAVLJACA -> {
                UlazDobavljacaFragment()
            }
            UlazType.LOKALNA_SKLADISNICA -> {
                LokalnaSladisnicaFragment()
            }
            UlazType.POVRAT_KUPCA -> {
                PovratKupcaFragment()
            }
        }
    }
}
