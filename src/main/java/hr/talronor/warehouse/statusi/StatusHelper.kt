/*
 * Filters document statuses and checks user groups against the shared code table in
 * OstaleSifreContent, loading that table from the context whenever it is empty. Statuses come from
 * entries with ind 21 whose sifra reads "type-status". Only those whose status part appears in the
 * current user's permission parameter are kept, sorted by the first ";" field of their extra data.
 * Group checks scan entries with ind 33 shaped "user-group".
 */
package hr.talronor.warehouse.statusi

import android.content.Context
import hr.talronor.warehouse.contents.OstaleSifreContent
import hr.talronor.warehouse.klase.OstaloSifraItem
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.parameters.ParameterUtils
import hr.talronor.warehouse.utils.funkcije

object StatusHelper {

    fun getListaStatusaDokumenta(context: Context, vrstaDokumenta: String): List<SpinnerItem> {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) OstaleSifreContent.setContext(context)

        val listaStatusaZaVrstuDok = ArrayList<OstaloSifraItem>()
        OstaleSifreContent.OSTALESIFRE.values.forEach {
            // Exactly one dash is required, so "A-B-C" splits into three parts and is skipped.
            if (it.ind == 21 && it.sifra.split("-").size == 2) {
                if (it.sifra.split("-")[0] == vrstaDokumenta) listaStatusaZaVrstuDok.add(it)
            }
        }

        val listaSpinnerItemaStatusa = ArrayList<SpinnerItem>()
        listaStatusaZaVrstuDok.forEach { listaSpinnerItemaStatusa.add(SpinnerItem(it.sifra, it.naziv, it.dodatno)) }

        val dozvoleTrenutnogKorisnika = ParameterUtils(context).getParametar("pnk_9999", "param_netis_kor", funkcije.pubKorisnik)
        val listaDozvoljenihStatusa = sviMoguciStatusiIzDozvole(dozvoleTrenutnogKorisnika ?: "", vrstaDokumenta)

        val retList = ArrayList<SpinnerItem>()
        listaSpinnerItemaStatusa.forEach {
            // An id with no dash yields "", and "" is never in the permitted list.
            if (listaDozvoljenihStatusa.contains(it.id.split("-").getOrNull(1) ?: "")) retList.add(it)
        }

        // A missing or non-numeric first field sorts as 0; sortedBy is stable, so ties keep table
        // order.
        return retList.sortedBy { it.aditional.split(";").getOrNull(0)?.toIntOrNull() ?: 0 }

    }

    private fun sviMoguciStatusiIzDozvole(dozvoleTrenutnogKorisnika: String, vrstaDokumenta: String): List<String> {
        val retSet = mutableSetOf<String>()
        // With type "P", the entry "P2X5" adds "2" and "5", while "P2" adds only "2".
        dozvoleTrenutnogKorisnika.split("|").filter { it.startsWith(vrstaDokumenta) }.forEach {
            it.getOrNull(1)?.toString()?.let { red -> retSet.add(red) }
            it.getOrNull(3)?.toString()?.let { red -> retSet.add(red) }
        }

        return retSet.toList()
    }

    fun getGrupaKorisnikaDozvoljena(context: Context, grupaNamjenjeno: String, trenutniKorisnikSif: String): Boolean {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) OstaleSifreContent.setContext(context)

        OstaleSifreContent.OSTALESIFRE.values.forEach {
            if (it.ind == 33) {
                // The first entry matching both the user code and the group returns true.
                if (it.sifra.split("-").getOrNull(0) == trenutniKorisnikSif)
                    if (it.sifra.split("-").getOrNull(1) == grupaNamjenjeno) return true
            }
        }
        return false
    }

}
