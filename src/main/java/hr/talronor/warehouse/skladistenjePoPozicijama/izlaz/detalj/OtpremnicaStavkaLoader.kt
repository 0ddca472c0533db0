/*
 * Sums the quantity already recorded in wm_dokumenti_stavke for one source line of the current
 * document. It then wraps that sum, with the line's own fields and containers, into an
 * OtpremnicaStavkaRow. Only rows with a nonzero prebaceno_na_rbr or rbr_obiljezje are counted.
 * Returns null when the query gives no cursor or no row.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.klase.NetisDokumentStavka
import hr.talronor.warehouse.klase.OtpremnicaStavkaRow

private suspend fun otpremnicaStavkaLoader(
    model: SppDokumentDetaljViewModel,
    stavka: NetisDokumentStavka,
    dbHelper: DatabaseHelper,
): OtpremnicaStavkaRow? {
    // Key values go straight into the SQL text, and idWhereClause must carry its own comparison
    // operator after dokument_id.
    val q = """
                        SELECT SUM(kolicina) AS pripremljena_kolicina 
                        FROM wm_dokumenti_stavke
                            WHERE dokument_id ${model.idWhereClause}
                            AND netis_kljuc = ${stavka.kljuc}
                            AND netis_stavka = ${stavka.stavka}
                            AND (IFNULL(prebaceno_na_rbr,0)<>0 OR IFNULL(rbr_obiljezje,0)<>0)
                        """.trimIndent()

    val stavkaDB = dbHelper.VratiPodatkeRaw(q)?.use { c ->
        if (c.moveToFirst()) {
            val colIdx = c.getColumnIndexOrThrow("pripremljena_kolicina")
            val pripremljena = c.getDouble(colIdx)

            // pripremljenaKolicina gets the line's full kolicina, while the summed database figure
            // goes into pripremljenoKolicina.
            OtpremnicaStavkaRow(
                netisKljuc = stavka.kljuc,
                netisStavka = stavka.stavka,
                artiklSifra = stavka.artiklSifra,
                nazivArtikla = stavka.nazivArtikla,
                kolicinaNetis = stavka.kolicina,
                kolicinaStanjeNaSkladistu = stavka.kolicinaNaSkladistu,
                pripremljenaKolicina = stavka.kolicina,
                netisMpc = stavka.iznos,
                artiklLokacija = stavka.lokacija,
                pripremljenoKolicina = pripremljena,
                eanCode = stavka.eanCode,
                webCode = stavka.webCode,
            ).apply {
                spremnici = stavka.sviSpremniciArtikla
            }
        } else null
    }
    return stavkaDB
}
