/*
 * Supplies the tabs of the detail screen for one document, shown in a ViewPager2 with a TabLayout.
 * Each UlazDetaljType constant is one tab: getPageTitle picks its label, and getItem builds its
 * fragment. The document key, id, number and type given to the constructor are passed into those
 * fragments, and tipDokumenta also chooses which titles appear.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

import hr.talronor.warehouse.base.AbstractViewPagerAdapter
import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.TIP_DOK_SKL_IZ_NARUZDBE
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.TIP_DOK_SKL_IZ_POVRATA
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.narudzba.NarudzbaSklDetaljFragment
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica.SkladisnicaFragment

class UlazDetaljViewPagerAdapter(
    activity: BaseActivity,
    viewPager2: ViewPager2,
    tabsView: TabLayout,
    private val narudzbaId: String,
    private val narudzbaKljuc: Int,
    private val narudzbaBroj: String,
    private val tipDokumenta: Int
) : AbstractViewPagerAdapter<UlazDetaljViewPagerAdapter.UlazDetaljType>(activity, viewPager2, tabsView) {

    enum class UlazDetaljType(
        val title: String,
        val title2: String? = null
    ) {
        /**
         * The second title is used only for return documents; SKLADISNICA has none, so it keeps
         * its first title in that case.
         */
        NARUDZBA("NARUDŽBA", "POVRAT KUPCA"),
        SKLADISNICA("SKLADIŠNICA")
    }

    override fun getPageTitle(tab: UlazDetaljType): String {
        // Example: with TIP_DOK_SKL_IZ_POVRATA, NARUDZBA shows "POVRAT KUPCA" and SKLADISNICA
        // falls back to "SKLADIŠNICA". Any other document type labels every tab "UNDEFINED".
        return when(this.tipDokumenta) {
            TIP_DOK_SKL_IZ_NARUZDBE -> tab.title
            TIP_DOK_SKL_IZ_POVRATA -> tab.title2 ?: tab.title
            else -> "UNDEFINED"
        }

    }

    override fun getItem(type: UlazDetaljType): Fragment {
        // This when covers every enum constant with no else branch, so adding a constant fails to
        // compile until it gets its own fragment here.
        return when(type) {
            UlazDetaljType.NARUDZBA -> NarudzbaSklDetaljFragment.newInstance(narudzbaKljuc, narudzbaId, narudzbaBroj, tipDokumenta)
            UlazDetaljType.SKLADISNICA -> SkladisnicaFragment.newInstance(narudzbaKljuc, tipDokumenta)
        }
    }
}
