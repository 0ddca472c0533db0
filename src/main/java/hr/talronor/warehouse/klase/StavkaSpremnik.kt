/*
 * Serializable item in which only Kolicina can change; Redoslijed defaults to zero.
 */
package hr.talronor.warehouse.klase

import java.io.Serializable

data class StavkaSpremnik (
    val InterniBroj :String,
    val Opis :String,
    var Kolicina :Double,
    val Redoslijed :Int = 0
) :Serializable
