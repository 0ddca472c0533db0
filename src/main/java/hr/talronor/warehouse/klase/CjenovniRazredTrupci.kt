/*
 * Immutable record of three strings and two Double values, compared field by field.
 */
package hr.talronor.warehouse.klase

data class CjenovniRazredTrupci(
    val drvo: String,
    val kvaliteta: String,
    val cj_razred: String,
    val od_promjer: Double,
    val do_promjer: Double)
