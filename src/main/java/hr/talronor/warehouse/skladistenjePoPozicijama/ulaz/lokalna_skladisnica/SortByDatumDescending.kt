/*
 * Comparator over StavkaRow keyed only on datum.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import hr.talronor.warehouse.StavkaRow

import kotlin.comparisons.compareValues

// Newest datum first.
class SortByDatumDescending<T> : java.util.Comparator<StavkaRow> {
    /**
     * Swapped arguments reverse the order; a null datum, which compareValues ranks lowest, ends up
     * last.
     */
    override fun compare(a: StavkaRow, b: StavkaRow): Int = compareValues(b.datum, a.datum)
}
