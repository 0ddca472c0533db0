/*
 * Singleton function that maps a StavkaRow to its spremnik, usable wherever a (StavkaRow) ->
 * CharSequence is expected.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import hr.talronor.warehouse.StavkaRow

internal object SpremnikSelector : (StavkaRow) -> CharSequence {
    override fun invoke(it: StavkaRow): CharSequence {
        return it.spremnik
    }
}
