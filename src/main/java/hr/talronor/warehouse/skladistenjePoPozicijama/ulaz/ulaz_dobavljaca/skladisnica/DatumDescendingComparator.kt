/*
 * Comparator that orders StavkaRow values by their datum.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import hr.talronor.warehouse.StavkaRow

// Orders rows by datum, newest first.
internal class DatumDescendingComparator<T> : Comparator<Any> {
    /**
     * Right is passed first to reverse compareValues; any argument that is not a StavkaRow fails
     * the cast.
     */
    override fun compare(
        left: Any?,
        right: Any?,
    ): Int = compareValues((right as StavkaRow).datum, (left as StavkaRow).datum)
}
