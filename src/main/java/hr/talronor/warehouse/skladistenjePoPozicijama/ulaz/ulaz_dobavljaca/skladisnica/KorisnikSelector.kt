/*
 * Singleton function that maps a StavkaRow to its korisnik, usable wherever a (StavkaRow) ->
 * CharSequence is expected.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import hr.talronor.warehouse.StavkaRow

internal object KorisnikSelector : (StavkaRow) -> CharSequence {
    override fun invoke(it: StavkaRow): CharSequence {
        return it.korisnik
    }
}
