/*
 * Common serializable view of an article row; spremnici and lokacija stay mutable.
 */
package hr.talronor.warehouse.klase

import java.io.Serializable

interface OpcenitaStavkaRow : Serializable {
    val sifArtikl: String
    val nazivArtikl: String
    val kolicinaUkupno: Double
    val kontrolaUkupno: Double
    val eanCode: String
    var spremnici: List<StavkaSpremnik>
    var lokacija: String
}
