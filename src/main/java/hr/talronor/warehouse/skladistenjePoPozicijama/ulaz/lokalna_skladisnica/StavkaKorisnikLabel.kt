/*
 * Stateless function object mapping a row to its korisnik, for any (StavkaRow) -> CharSequence
 * parameter.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import hr.talronor.warehouse.StavkaRow

internal object StavkaKorisnikLabel : (StavkaRow) -> CharSequence {
    override fun invoke(it: StavkaRow): CharSequence {
        return it.korisnik
    }
}
