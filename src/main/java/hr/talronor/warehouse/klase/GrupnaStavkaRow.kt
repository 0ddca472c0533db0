/*
 * Groups several item lines of one article into a single row, keeping per-line keys, item numbers,
 * quantities and controls as lists.
 */
package hr.talronor.warehouse.klase

/**
 * Totals default to list sums: kolicine [2.0, 3.0] gives kolicinaUkupno 5.0.
 */
data class GrupnaStavkaRow (
    val kljucevi: List<Int>,
    val stavke: List<Int>,
    override val sifArtikl: String,
    override val nazivArtikl: String,
    val kolicine: List<Double>,
    val kolicineNaSkl: List<Double>,
    val kolicinaPriprema: List<Double>,
    val iznosVelBP: List<Double>,
    val kontrola: List<Double>,
    override val eanCode: String,
    val webCode: String,
    override var spremnici: List<StavkaSpremnik>,
    override var lokacija: String,
    override val kolicinaUkupno: Double = kolicine.sum(),
    override val kontrolaUkupno: Double = kontrola.sum()
): OpcenitaStavkaRow
