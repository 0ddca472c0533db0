/*
 * Row click callback handed to the items adapter; its body does nothing.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import hr.talronor.warehouse.StavkaRow

internal object StavkaRowClickListener: (StavkaRow) -> Unit {
    override fun invoke(row: StavkaRow) {}
}
