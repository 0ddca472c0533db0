/*
 * Forwards each clicked PilanaTrupac to the fragment's pokreniBrisanjeTrupca, matching the
 * adapter's onTrupacClicked parameter type.
 */
package hr.talronor.warehouse.pilana.ui

import hr.talronor.warehouse.pilana.data.PilanaTrupac

internal class TrupciIzlazDetaljFragmentTrupacHandler(private val fragment: TrupciIzlazDetaljFragment) :
    Function1<PilanaTrupac, Unit> {
    override fun invoke(p1: PilanaTrupac) {
        fragment.pokreniBrisanjeTrupca(p1)
    }
}
