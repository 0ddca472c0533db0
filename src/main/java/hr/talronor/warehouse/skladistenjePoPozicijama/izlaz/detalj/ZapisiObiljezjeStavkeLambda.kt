/*
 * Records a marking quantity against a document item and then refreshes and syncs it. For a
 * shipment item, it inserts one wm_dokumenti_stavke row with the next marking number. For a
 * grouped item, it spreads the quantity over the grouped entries through
 * zapisiObiljezjeGrupiraneStavke. Both paths then call SyncWorker.syncStavke and reload the
 * markings with dohvatiObiljezjaStavke.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import android.app.Application
import android.database.DatabaseUtils
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.klase.GrupnaStavkaRow
import hr.talronor.warehouse.klase.OpcenitaStavkaRow
import hr.talronor.warehouse.klase.OtpremnicaStavkaRow
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.DateFormatHelper
import hr.talronor.warehouse.utils.funkcije
import java.util.Date
import java.util.UUID
import kotlin.math.abs
import kotlin.math.min

internal fun SppDokumentDetaljViewModel.zapisiObiljezjeStavkeLambda(row: OpcenitaStavkaRow, kolicina: Double, docId: String, spremnikKljuc: String, storno:Boolean){

    if (row is OtpremnicaStavkaRow) {
        DatabaseHelper(getApplication<Application>()).use { db ->
            val sqlRbr = """
                        SELECT IFNULL(MAX(rbr_obiljezje)+1,1) AS max_rbr
                        FROM wm_dokumenti_stavke
                        WHERE dokument_id $idWhereClause
                          AND netis_kljuc = ${row.kljuc}
                          AND netis_stavka = ${row.stavka}
                       """.trimIndent()
            // IFNULL makes the first marking of an item get number 1. Otherwise the number is one
            // above the highest already stored for this netis_kljuc and netis_stavka in the
            // documents matched by idWhereClause.
            val rbrCursor = db.VratiPodatkeRaw(sqlRbr)
            var max_rbr = 1
            if (rbrCursor.count > 0) {
                rbrCursor.moveToFirst()
                 max_rbr = rbrCursor.getInt(rbrCursor.getColumnIndexOrThrow("max_rbr"))
            }
            rbrCursor.close()

            // Each marking is a new row with a random UUID, type 43 and the current time as both
            // datum and dat_uno. It starts with kontrola and preneseno at 0.
            val sql = """
                          INSERT INTO wm_dokumenti_stavke (
                             id,
                             dokument_id,
                             rbr_obiljezje,
                             tip_stavke,
                             Spremnik,
                             netis_kljuc,
                             netis_stavka,
                             datum,
                             dat_uno,
                             kolicina,
                             kontrola,
                             preneseno,
                             korisnik,
                             ulaz_izlaz
                          ) VALUES (
                            '${UUID.randomUUID()}',
                            ${DatabaseUtils.sqlEscapeString(dokumentId)},
                             $max_rbr,
                             43,
                            ${DatabaseUtils.sqlEscapeString(spremnikKljuc)},
                             ${row.kljuc},
                             ${row.stavka},
                            '${DateFormatHelper.yyyyMMddHHmmSS.format(Date())}',
                            '${DateFormatHelper.yyyyMMddHHmmSS.format(Date())}',
                             $kolicina,
                             0,
                             0,
                             ${DatabaseUtils.sqlEscapeString(funkcije.pubKorisnik.toString())},
                             '1')
                           """.trimIndent()
            db.IzvrsiUpitNoRet(sql)
        }
        SyncWorker.syncStavke(getApplication<Application>())
        dohvatiObiljezjaStavke(docId, row)
        // Returning here keeps a shipment item out of the grouped branch and the second sync
        // below.
        return
    }


    if (row is GrupnaStavkaRow) {
        // Work is done on magnitudes, and the sign is restored per entry from storno. For example,
        // 5 against entries with 3, 0 and 4 available writes 3 to the first entry, skips the
        // second and writes 2 to the third.
        var preostalaKolicina = abs(kolicina)
        var done = false
        // Setting done after the for loop limits this to a single pass. Any quantity above the
        // total available across all entries is not written.
        while (preostalaKolicina > 0 && !done) {
            for (i in row.kljucevi.indices) {
                val robKljuc = row.kljucevi[i].toInt()
                // Availability is the entry's quantity minus what is already marked, both taken as
                // absolute values.
                val raspoloziva = abs(row.kolicine[i].toDouble()) - abs(row.kontrola[i].toDouble())
                if (raspoloziva <= 0) continue
                if (preostalaKolicina <= 0) break
                val koristi = min(raspoloziva, preostalaKolicina)
                preostalaKolicina -= koristi
                val stavka = row.stavke[i].toInt()
                // dokumentId is treated as a comma-separated list aligned with kljucevi, so
                // position i must name the document of entry i.
                val docId = dokumentId.split(",")[i].replace("'", "")
                val koristiStorno = if (storno) {koristi * -1} else {koristi}
                zapisiObiljezjeGrupiraneStavke(koristiStorno, robKljuc, stavka, docId, spremnikKljuc)
            }
            done = true
        }
    }

    // This is also reached when row is neither type, so only the sync and reload happen then.
    SyncWorker.syncStavke(getApplication<Application>())
    dohvatiObiljezjaStavke(docId, row)

    }
