/*
 * Immutable data holder of box and container strings, a Short, an Int and two nullable strings;
 * equality compares every field.
 */
package hr.talronor.warehouse.klase

data class SmjestajBoxPrijenos (
    val BoxKljuc :String,
    val BoxInterniBroj :String,
    val PodSpremnik :Short,
    val VezniOpis :String,
    val VezniSpremnikKljuc :String,
    val VezniSpremnikInterniBroj :String,
    val VezniSpremnikOpis :String,

    val Uspjesno :Int,
    val Greska :String,
    val Poruka :String?,
    val MoguciSpremniciOpis :String?

)
