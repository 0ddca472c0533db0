/*
 * Immutable record of four strings, a Float and an Int, compared field by field.
 */
package hr.talronor.warehouse.klase

data class CjenikTrupci(
    val drvo: String,
    val kvaliteta: String,
    val cj_razred: String,
    val cj_duzina: String,
    val cijena_planska: Float,
    val artikl: Int
)
