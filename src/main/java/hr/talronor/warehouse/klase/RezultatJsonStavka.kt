/*
 * Mutable per-item result record; every field has a default, so it can be built empty.
 */
package hr.talronor.warehouse.klase

data class RezultatJsonStavka(
    var stavkaId: String? = null,
    var Akcija: Int = 0,
    var Uspjelo: Boolean? = null,
    var Razlog: String? = null,
    var NetisKljuc: Int = 0,
    var NetisStavka: Int = 0,
    var NetisRbr: Int = 0
)
