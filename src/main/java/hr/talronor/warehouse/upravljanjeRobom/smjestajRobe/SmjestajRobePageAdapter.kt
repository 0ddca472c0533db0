/*
 * Supplies the two placement tabs: position 0 is ArtikliNaLokacijiFragment and position 1 is
 * LokacijeArtiklaFragment, built with the article code.
 */
package hr.talronor.warehouse.upravljanjeRobom.smjestajRobe

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment is resumed and the
 * other stays started.
 */
class SmjestajRobePageAdapter(
    fm : FragmentManager,
    val artiklSifra : String?
)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
{
    private val tabTitles = arrayOf("LOKACIJE", "ARTIKLI")

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            ArtikliNaLokacijiFragment()
        } else {
            LokacijeArtiklaFragment.newInstance(artiklSifra)
        }
    }

    override fun getPageTitle(position: Int): String {
        return tabTitles[position]
    }

    override fun getCount(): Int {
        return 2
    }
}
