/*
 * Builds request payloads for document queries from a FilterItem. One method joins shared values
 * from funkcije and filter fields into a semicolon-separated line. The other fills a WmZahtjev and
 * serializes it to JSON with the app's Gson. Both take the start date either from an explicit date
 * or from a number of days back from today, and the explicit date wins. The second method can
 * write a default year back into the FilterItem passed to it.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz

import android.util.Log
import hr.talronor.warehouse.App
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.utils.funkcije
import java.util.Calendar

object UlazZahtjevi {
    fun izradiZahtjevNarudzbeDobavljaca(filterItem: FilterItem): String {
        var odDatuma = ""
        var doBroj = ""
        val partnerTrazi = filterItem.partnerTrazi ?: ""
        filterItem.brojDokument?.takeIf { it.trim().isNotEmpty() }?.let { doBroj = it }
        if (!filterItem.odDatuma.isNullOrEmpty()) odDatuma = funkcije.ReplaceStringNull(filterItem.odDatuma)
        // The look-back applies only when odDatuma is null, so an empty-string odDatuma leaves the
        // start date empty. toInt throws on non-numeric text, and nothing here catches it.
        if (!filterItem.odDatumaUnazad.isNullOrEmpty() && filterItem.odDatuma == null) {
            val now = Calendar.getInstance() // current date
            val odDatumaUnazad = filterItem.odDatumaUnazad
            now.add(Calendar.DATE, odDatumaUnazad.toInt() * -1)
            val day = now.get(Calendar.DATE)
            // Calendar.MONTH is 0-based, so March reads as 2 and is written as "03" after the +1
            // and padding.
            val month = now.get(Calendar.MONTH)
            val year = now.get(Calendar.YEAR)
            odDatuma = "$year-${
                funkcije.padLeft(
                    (month + 1).toString(), 2, "0"
                )
            }-${funkcije.padLeft(day.toString(), 2, "0")}"

            odDatuma = "$odDatuma 00:00"
        }
        // The field order is company, OJ, start date, events, warehouses, partner search, document
        // number. Unset fields stay empty between the separators.
        return "${funkcije.pubPoduzece};${funkcije.pubOJ};${odDatuma};${funkcije.pubDogadjajiNarD};${funkcije.pubSkladistaNarD};${partnerTrazi};${doBroj}"

    }

    /**
     * Returns the JSON text, or an empty string if building or serializing fails. The label
     * defaults to "#LOKSKL".
     */
    fun izradiZahtjevFiltrirajDokumente(filterItem: FilterItem, oznaka: String? = null): String  {
        var zahtevosut = ""

        try {
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = oznaka ?: "#LOKSKL"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            // Zero counts as unset and falls back to the shared funkcije value.
            zahtjev.poduzece = filterItem.poduzece.takeIf { it != 0 } ?: funkcije.pubPoduzece
            zahtjev.orgJedinica = filterItem.oJedinica.takeIf { it != 0 } ?: funkcije.pubOJ
            // With neither a year, a start date nor a look-back given, the current year is used,
            // so the request always has a date range.
            if (filterItem.godina == 0 && filterItem.odDatuma.isNullOrEmpty() && (filterItem.odDatuma != null || (filterItem.odDatumaUnazad?.toIntOrNull() ?: 0) == 0)) {
                filterItem.godina = Calendar.getInstance()[Calendar.YEAR]
            }


            var odDatuma = ""
            var doDatuma = ""


            if (filterItem.godina > 0) {
                odDatuma = "${filterItem.godina}-01-01"
                doDatuma = "${filterItem.godina}-12-31"
            }


            // An explicit date replaces the year start, but doDatuma stays at the year's end.
            if (!filterItem.odDatuma.isNullOrEmpty()) odDatuma = funkcije.ReplaceStringNull(filterItem.odDatuma)

            if (!filterItem.odDatumaUnazad.isNullOrEmpty() && filterItem.odDatuma == null) {
                val days = filterItem.odDatumaUnazad?.toIntOrNull()
                // A zero or non-numeric look-back leaves any year-start date in place.
                if (days != null && days != 0) {
                    val cal = java.util.Calendar.getInstance()
                    cal.add(java.util.Calendar.DATE, -days) // povuče X dana unazad
                    val year = cal.get(java.util.Calendar.YEAR)
                    val month = cal.get(java.util.Calendar.MONTH) + 1 // 0-based → 1-12
                    val day = cal.get(java.util.Calendar.DATE)
                    odDatuma = "${year}-${funkcije.padLeft(month.toString(), 2, "0")}-${funkcije.padLeft(day.toString(), 2, "0")} 00:00"
                }
            }



            zahtjev.odDatuma = odDatuma
            zahtjev.doDatuma = doDatuma
            val partnerTrazi = funkcije.ReplaceStringNull(filterItem.partnerTrazi)
            // A non-numeric document number becomes 0.
            val brojDokument: Int = filterItem.brojDokument?.toIntOrNull() ?: 0


            zahtjev.setZahtjevPopuniExtra(
                partnerTrazi,
                brojDokument,
                filterItem.skladista,
                filterItem.dogadjaji,
                filterItem.nacinPlacanja,
                filterItem.nacinOtpreme
            )

            zahtevosut = App.getGson().toJson(zahtjev)
            return zahtevosut

        } catch (e: Exception) {
            Log.e("ZAHTJEV", "Error creating or serializing WmZahtjev", e)
            return zahtevosut
        }

    }


}
