/*
 * Checks whether wm_dokumenti_stavke already has a row for this document, key, line and the line's
 * rbrObiljezje as prebaceno_na_rbr. That check decides which view-model SQL builder is used. The
 * builder also gets a text listing all of the article's containers.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.klase.NetisDokumentStavka

/**
 * Vraća upit za ažuriranje ako stavka već postoji, inače upit za ubacivanje nove.
 */
    private suspend fun upisiStavkuUpit(
    model: SppDokumentDetaljViewModel,
    stavka: NetisDokumentStavka,
    dbHelper: DatabaseHelper,
    datumDanas: String,
): String? {
    val q = """
                                        SELECT kolicina AS kolicina_priprema
                                        FROM wm_dokumenti_stavke
                                        WHERE dokument_id ${model.idWhereClause}
                                          AND netis_kljuc = ${stavka.kljuc}
                                          AND netis_stavka = ${stavka.stavka}
                                          AND prebaceno_na_rbr = ${stavka.rbrObiljezje}
                                    """.trimIndent()

    // Returns null when the query gives no cursor. Otherwise each container becomes "opis
    // (kolicina)" on its own line.
    return dbHelper.VratiPodatkeRaw(q)?.use { c ->
        val spremniciTekst = stavka.sviSpremniciArtikla.joinToString("\n", transform = { "${it.opis} (${it.kolicina})" })
        // Any matching row is enough here, and its kolicina_priprema value is never read.
        if (c.moveToFirst()) {
            model.updateStavkaUpit(stavka, spremniciTekst)
        } else {
            model.insertStavkaUpit(stavka, datumDanas, spremniciTekst)
        }
    }
}
