/*
 * Immutable data class holding two location strings, equal when both fields match.
 */
package hr.talronor.warehouse.klase

data class ArtiklLokacija(
    val sifraLokacija: String,
    val nazivLokacija: String
)
