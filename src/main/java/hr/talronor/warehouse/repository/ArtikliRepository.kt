/*
 * Saves the articles referenced by document lines into the local artikli table. The public entry
 * point takes the full article from each line. The private step opens one database helper and
 * checks, for each unique id, whether a row already exists. It builds either an UPDATE or an
 * INSERT statement as text and runs all of them through a single transaction call. The lookups run
 * as async jobs inside coroutineScope and are all awaited before the helper is closed.
 */
package hr.talronor.warehouse.repository

import android.content.Context
import android.util.Log
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.klase.Artikl
import hr.talronor.warehouse.klase.DokumentStavka
import hr.talronor.warehouse.utils.funkcije
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ArtikliRepository(
    val applicationContext: Context
) {

    /**
     * Lines may repeat the same article, since duplicates collapse by id in the private step, and
     * an empty list runs no transaction.
     */
    suspend fun zapisiArtikleStavakaUBazu(stavke: List<DokumentStavka>) = coroutineScope {
        val artikli = stavke.map { it.artiklCijeli }
        zapisiArtikleUBazu(artikli)
    }

    private suspend fun zapisiArtikleUBazu(artikli: List<Artikl>) = coroutineScope {
        // distinctBy keeps the first article seen for each id, so a later line with the same id
        // but different field values is ignored.
        DatabaseHelper(applicationContext).use { db ->
            val updateQueries = artikli.distinctBy { it.id }.map { artikl ->

                async {
                    // Only the row count of this lookup is used, with the id passed as a bound
                    // argument.
                    val cursor = db.VratiPodatke(
                        "artikli",
                        arrayOf("id"),
                        "id = ?",
                        arrayOf(artikl.id.toString()),
                        "",
                        "",
                        ""
                    )
                    cursor.use {
                        // A factor of zero or below is stored as 1.0, so 0.0 and -2.0 both become
                        // 1.0, while 2.5 stays 2.5.
                        val konacni_faktor_jmj2 =  if (artikl.faktor_jmj2 <= 0.0) 1.0 else artikl.faktor_jmj2

                        // A matching row is overwritten in place, and otherwise a new row is
                        // inserted with the article's own id. Text fields pass through
                        // FormatZaSqlite inside quotes, while numbers are written as they are.
                        val query = if (cursor.count > 0) {
                            Log.e("UPDATE", "Update query")
                            """
                                UPDATE artikli
                                SET artikl = '${funkcije.FormatZaSqlite(artikl.artikl)}',
                                    naziv = '${funkcije.FormatZaSqlite(artikl.naziv)}',
                                    grupa = ${artikl.grupa},
                                    cijena = ${artikl.cijena},
                                    barkod = '${funkcije.FormatZaSqlite(artikl.barcode)}',
                                    jmj = '${funkcije.FormatZaSqlite(artikl.jmj)}',
                                    jmj2 = '${funkcije.FormatZaSqlite(artikl.jmj2)}',
                                    faktor_jmj2 = ${konacni_faktor_jmj2},
                                    web_code = '${funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(artikl.WebCode))}'
                                WHERE id = ${artikl.id}
                            """.trimIndent()

                        } else {
                            Log.e("INSERT", "INSERT query")
                            """
                                INSERT INTO artikli (
                                    id, 
                                    artikl, 
                                    naziv,
                                    grupa, 
                                    cijena, 
                                    barkod,
                                    jmj, 
                                    jmj2, 
                                    faktor_jmj2,
                                    web_code
                                ) VALUES (
                                    ${artikl.id}, 
                                    '${funkcije.FormatZaSqlite(artikl.artikl)}', 
                                    '${funkcije.FormatZaSqlite(artikl.naziv)}',
                                    ${artikl.grupa}, 
                                    ${artikl.cijena}, 
                                    '${funkcije.FormatZaSqlite(artikl.barcode)}',
                                    '${funkcije.FormatZaSqlite(artikl.jmj)}', 
                                    '${funkcije.FormatZaSqlite(artikl.jmj2)}', 
                                    ${konacni_faktor_jmj2},
                                    '${funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(artikl.WebCode))}'
                                )
                            """.trimIndent()
                        }

                        // The statement string is the async result, and cursor.use closes the
                        // cursor before it is returned.
                        query
                    }
                }
            }

            // awaitAll returns results in input order, so the statements follow the first
            // appearance of each id.
            val queries = updateQueries.awaitAll()
            if (queries.isNotEmpty()) {
                db.IzvrsiTransaction(queries.toCollection(ArrayList()))
            }
        }
    }
}
