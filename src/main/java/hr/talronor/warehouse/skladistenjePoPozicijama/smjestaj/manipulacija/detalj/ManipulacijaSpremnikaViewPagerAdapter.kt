/*
 * Builds the two tabbed pages for container handling. Each ManipulacijaType value pairs a tab
 * title with its fragment: IZLAZ_SPREMNIK gives IzlazSpremnikFragment and ULAZ_SPREMNIK gives
 * UlazSpremnikFragment. The activity, pager and tab layout are handed on to
 * AbstractViewPagerAdapter.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.detalj

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

import hr.talronor.warehouse.base.AbstractViewPagerAdapter
import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.ui.main.BaseFragment

class ManipulacijaSpremnikaViewPagerAdapter (
    activity: BaseActivity,
    viewPager2: ViewPager2,
    tabsView: TabLayout
) : AbstractViewPagerAdapter<ManipulacijaSpremnikaViewPagerAdapter.ManipulacijaType>(activity, viewPager2, tabsView) {

    enum class ManipulacijaType(val title: String) {
        IZLAZ_SPREMNIK("IZLAZ"),
        ULAZ_SPREMNIK("ULAZ")
    }

    init {
        // With one page kept alive on each side and only two pages, the inactive tab's fragment is
        // kept rather than recreated when the user switches tabs.
        viewPager2.offscreenPageLimit = 1
    }

    override fun getPageTitle(tab: ManipulacijaType): String {
        return tab.title
    }

    override fun getItem(type: ManipulacijaType): BaseFragment {
        // The when is exhaustive over the enum, so a new type will not compile until it gets a
        // fragment here.
        return when (type) {
            ManipulacijaType.IZLAZ_SPREMNIK -> IzlazSpremnikFragment()
            ManipulacijaType.ULAZ_SPREMNIK -> UlazSpremnikFragment()
        }
    }

}
