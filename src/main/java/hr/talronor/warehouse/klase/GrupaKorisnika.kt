/*
 * Immutable two-string record, Serializable so it can go through Java object serialization.
 */
package hr.talronor.warehouse.klase

import java.io.Serializable

data class GrupaKorisnika(
    val GrupaID: String,
    val Naziv: String
):Serializable
