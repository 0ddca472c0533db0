/*
 * Sends locally stored warehouse documents and their items from the SQLite tables wm_dokumenti and
 * wm_dokumenti_stavke to the server, then writes the server's per-batch and per-row verdicts back
 * into those tables. Each sync method opens its own DatabaseHelper, reads pending rows into
 * Gson-serializable objects and collects their quoted ids into an SQL IN list. It posts the batch
 * through RequestServer with a tag such as "#SYNC", parses the reply as RezultatJson and runs
 * UPDATE or DELETE statements that depend on uspjesanZapis and on the id lists in the reply.
 * prepareIzdatniceSyncToNetis is the main entry point: it pushes items first, then pending item
 * deletions, then document headers, while prepareDeleteIzdatnica is called separately. Every
 * outcome is reported through pozadinskaPoruka, which broadcasts a SyncMessage on the EventBus and
 * picks the event type by SYNC_TYPE.
 */
package hr.talronor.warehouse.sync

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.klase.Dokument
import hr.talronor.warehouse.klase.DokumentStavka
import hr.talronor.warehouse.klase.RezultatJson
import hr.talronor.warehouse.sifarnici.AppPorukeAkcija
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.TIP_DOK_LOK_SKLAD
import hr.talronor.warehouse.utils.funkcije

object SyncHelper {

    /**
     * Chooses which event pozadinskaPoruka broadcasts; the item sync passes STAVKE and every other
     * call uses the DOKUMENT default.
     */
    enum class SYNC_TYPE { DOKUMENT, STAVKE }
    /**
     * Travels inside SyncMessage to listeners; only the success paths ever set ACTION_REFRESH_ALL.
     */
    enum class PorukaAction { ACTION_NOTHING, ACTION_REFRESH_ALL }

    /**
     * A single Gson instance both serializes outgoing batches and parses RezultatJson replies for
     * every method here.
     */
    val gson = Gson()

    /**
     * Prenosi izdatnice iz SQLite-a na Netis server.
     */
    fun prepareIzdatniceSyncToNetis(context: Context) {

        // Runs before the header query, so unsent item rows go out before the success branch below
        // can delete the items of type-16, status-2 documents; pending item deletions are handled
        // next, also before the headers.
        syncStavkeToNetis(context)
        prepareDeleteFromNetis(context)

        // id-jevi za SQL IN (...): dokumenti za brisanje i dokumenti za oznaku prenesenosti
        var dokumentId = ""
        var dokumentIdZaUpdate = ""

        // Collects ids of TIP_DOK_LOK_SKLAD documents; only these get netis_kljuc overwritten from
        // the server reply further down.
        var listaInventureSDocKey = ArrayList<String>()
        val dokumenti = ArrayList<Dokument>()
        // The connection belongs to this call alone and is closed in the finally block, whatever
        // path the sync takes.
        var dbConn = DatabaseHelper(context)

        try {
            // Picks documents with status 1 or 2 that are not yet flagged as transferred; IFNULL
            // makes a NULL flag count as 0.
            val cr = dbConn.VratiPodatkeRaw(
                "SELECT * FROM wm_dokumenti WHERE status_dokumenta IN (1,2) AND IFNULL(preneseno_na_server,0) = 0 "
            )

            while (cr.moveToNext()) {
                val idDokumenta = cr.getString(cr.getColumnIndexOrThrow("id"))
                val brDok = cr.getInt(cr.getColumnIndexOrThrow("broj"))
                val opis = cr.getString(cr.getColumnIndexOrThrow("napomena"))
                val korisnik = cr.getString(cr.getColumnIndexOrThrow("korisnik"))
                val ostaloPolje = cr.getString(cr.getColumnIndexOrThrow("ostalo"))
                val tipDokumenta = cr.getInt(cr.getColumnIndexOrThrow("tip_dokumenta"))
                val statusDokumenta = cr.getInt(cr.getColumnIndexOrThrow("status_dokumenta"))
                val datumDokumentaString = cr.getString(cr.getColumnIndexOrThrow("datum_dokumenta"))
                val datumUnosaString = cr.getString(cr.getColumnIndexOrThrow("dat_uno"))
                var netisKljuc = cr.getInt(cr.getColumnIndexOrThrow("netis_kljuc"))
                var poduzece = cr.getInt(cr.getColumnIndexOrThrow("poduzece"))
                // A stored zero falls back to the app-wide funkcije.pubPoduzece, and org_jedinica
                // below does the same with funkcije.pubOJ.
                if (poduzece == 0) poduzece = funkcije.pubPoduzece

                var orgJedinica = cr.getInt(cr.getColumnIndexOrThrow("org_jedinica"))
                if (orgJedinica == 0) orgJedinica = funkcije.pubOJ

                val radnikPoduzece = cr.getInt(cr.getColumnIndexOrThrow("radnik_poduzece"))
                val radnik = cr.getInt(cr.getColumnIndexOrThrow("radnik"))
                val mjtroska = cr.getString(cr.getColumnIndexOrThrow("mjtroska"))
                val poztroska = cr.getString(cr.getColumnIndexOrThrow("poztroska"))
                val ulaznoSkladiste = cr.getInt(cr.getColumnIndexOrThrow("ulazno_skladiste"))
                val dogadaj = cr.getString(cr.getColumnIndexOrThrow("dogadjaj"))
                val netisDok = cr.getString(cr.getColumnIndexOrThrow("dokument_netis"))
                val statusNetis = cr.getString(cr.getColumnIndexOrThrow("status_netis"))
                val statusNetisNamjenjeno = cr.getString(cr.getColumnIndexOrThrow("status_netis_namjenjeno"))
                val prijevoznikDatumUtovara = cr.getString(cr.getColumnIndexOrThrow("prijevoznik_datum_utovara"))
                val prijevoznikVozac = cr.getInt(cr.getColumnIndexOrThrow("prijevoznik_vozac"))
                val prijevoznikVozacNaziv = cr.getString(cr.getColumnIndexOrThrow("prijevoznik_vozac_naziv"))
                val prijevoznikVoziloRegOzn = cr.getString(cr.getColumnIndexOrThrow("prijevoznik_vozilo_reg_ozn"))
                val paketiJson = cr.getString(cr.getColumnIndexOrThrow("paketi_json"))
                val lokacijaPripreme = cr.getString(cr.getColumnIndexOrThrow("lokacija_pripreme"))

                val dokument = Dokument(
                    idDokumenta, brDok, tipDokumenta, datumDokumentaString,
                    funkcije.ReplaceStringNull(korisnik), funkcije.ReplaceStringNull(opis),
                    funkcije.ReplaceStringNull(ostaloPolje),
                    statusDokumenta, datumUnosaString, 0, netisKljuc, netisDok,
                    funkcije.pubAparatId, poduzece, orgJedinica, dogadaj,
                    statusNetis, statusNetisNamjenjeno,
                    prijevoznikDatumUtovara, prijevoznikVozac, prijevoznikVozacNaziv,
                    prijevoznikVoziloRegOzn, paketiJson, lokacijaPripreme
                )
                dokumenti.add(dokument)

                // The worker is copied only when both company and worker are positive; otherwise
                // Dokument keeps its own values for these fields.
                if (radnikPoduzece > 0 && radnik > 0) {
                    dokument.radnikPoduzece = radnikPoduzece
                    dokument.radnik = radnik
                }
                // TextUtils.isEmpty is true for both null and "", so an empty cost centre or cost
                // position leaves mt and pt untouched.
                if (!TextUtils.isEmpty(mjtroska)) dokument.mt = mjtroska
                if (!TextUtils.isEmpty(poztroska)) dokument.pt = poztroska
                if (ulaznoSkladiste > 0) dokument.ulaznoSkladiste = ulaznoSkladiste

                // Razvrstaj po statusu za brisanje/set-preneseno
                if (tipDokumenta == 16 && statusDokumenta == 2) {
                    // The separator is omitted only for the first id; ids a then b build the
                    // string 'a','b' for the IN clause.
                    val sep = if (dokumentId == "") "" else ","
                    dokumentId += "$sep'$idDokumenta'"
                } else {
                    // Every document that is not type 16 with status 2 lands here and is only
                    // flagged as transferred after a successful send.
                    val sep2 = if (dokumentIdZaUpdate == "") "" else ","
                    dokumentIdZaUpdate += "$sep2'$idDokumenta'"
                }

                if (tipDokumenta == TIP_DOK_LOK_SKLAD) listaInventureSDocKey.add(idDokumenta)
            }
            // The cursor is closed before the network call; no rows means no request and no
            // message at all.
            cr.close()

            if (dokumenti.size > 0) {
                val xml = gson.toJson(dokumenti)
                // A parsing failure or an unusable reply is caught by the inner catch, which
                // records it and broadcasts an "ERROR SYNC" failure.
                val rezXml = RequestServer().posaljiZahtjev("#IZDSYNC", xml)
                try {
                    val json = gson.fromJson(rezXml, RezultatJson::class.java)

                    // Value 1 means the batch was accepted as a whole, -1 is handled per id from
                    // the reply lists, and any other value changes nothing locally.
                    if (json.uspjesanZapis == 1) {
                        if (dokumentId.isNotEmpty()) {
                            // Items are deleted before their header rows, so no item outlives its
                            // document in this branch.
                            dbConn.IzvrsiUpitNoRet(
                                "DELETE FROM wm_dokumenti_stavke WHERE dokument_id IN (" + dokumentId + ")"
                            )
                            dbConn.IzvrsiUpitNoRet(
                                "DELETE FROM wm_dokumenti WHERE id IN (" + dokumentId + ")"
                            )
                        }
                        if (dokumentIdZaUpdate.isNotEmpty()) {
                            dbConn.IzvrsiUpitNoRet(
                                "UPDATE wm_dokumenti SET preneseno_na_server=1 WHERE id IN (" + dokumentIdZaUpdate + ")"
                            )
                        }

                        var refreshliPodatke = PorukaAction.ACTION_NOTHING
                        // Only rows with uspjelo set write back; a failed row leaves its document
                        // exactly as the bulk update above left it.
                        for (row in json.rezultatPoDokumentu) {
                            if (row.uspjelo) {
                                // For akcija 5 the server's razlog text is stored in status_netis
                                // with quotes doubled, and the final message asks listeners to
                                // refresh everything.
                                if (row.akcija == 5) {
                                    refreshliPodatke = PorukaAction.ACTION_REFRESH_ALL
                                    val q = "UPDATE wm_dokumenti SET status_netis='" + row.razlog?.replace("'", "''") + "'  WHERE id =" + sqlText(row.dokumentId)
                                    dbConn.IzvrsiUpitNoRet(q)
                                } else {
                                    // razlog is copied into dokument_netis only when it matches
                                    // "text / text - text"; for example "A / B - C" matches, while
                                    // "ABC" leaves the column alone.
                                    val netisPodatciReg = Regex(".+ / .+ - .+")
                                    var updateDokumentNetis = if (row.razlog != null && netisPodatciReg.matches(row.razlog!!)) {
                                        ",dokument_netis='" + row.razlog!!.replace("'", "''") + "'"
                                    } else ""
                                    val updateKljucNaSifri = if (listaInventureSDocKey.contains(row.dokumentId)) {
                                        ",netis_kljuc='" + row.netisKljuc + "'"
                                    } else ""
                                    // Each optional fragment starts with a comma or is empty, so
                                    // the SET list stays valid; with key 42 on an inventory
                                    // document it reads prebaceno_na_kljuc=42 ,netis_kljuc='42'
                                    // WHERE id ='x'.
                                    val q = "UPDATE wm_dokumenti SET prebaceno_na_kljuc=" + row.netisKljuc +
                                            " " + updateDokumentNetis + " " + updateKljucNaSifri +
                                            " WHERE id =" + sqlText(row.dokumentId)
                                    dbConn.IzvrsiUpitNoRet(q)
                                }
                            }
                        }
                        // Server notes from poruke are joined one per line and shown as a success;
                        // with no notes a fixed completion text is sent, and both carry the
                        // refresh flag from the loop.
                        val greske = json.poruke
                        if (greske != null && greske.size > 0) {
                            var porukaZaPrikaz = ""
                            for (s in greske) porukaZaPrikaz += "${s}\n"
                            if (porukaZaPrikaz != "") {
                                pozadinskaPoruka(porukaZaPrikaz.trim(), "", true, refreshliPodatke)
                            }
                        } else {
                            pozadinskaPoruka("Završen prijenos", "", true, refreshliPodatke)
                        }
                    } else if (json.uspjesanZapis == -1) {
                        // Rejected documents return to status 1 with the transferred flag cleared,
                        // so the next run selects and resends them.
                        for (id in json.akcijaNotOk) {
                            dbConn.IzvrsiUpitNoRet(
                                "UPDATE wm_dokumenti SET status_dokumenta=1, preneseno_na_server= 0 WHERE id = ${sqlText(id)} "
                            )
                        }
                        for (id in json.akcijaOk) {
                            dbConn.IzvrsiUpitNoRet(
                                "UPDATE wm_dokumenti SET preneseno_na_server=1 WHERE id = ${sqlText(id)} "
                            )
                        }
                        // Ids the server accepted for deletion lose their items first, then the
                        // header row.
                        for (id in json.akcijaOkDelete) {
                            dbConn.IzvrsiUpitNoRet(
                                "DELETE FROM wm_dokumenti_stavke WHERE dokument_id = " + sqlText(id) + " "
                            )
                            dbConn.IzvrsiUpitNoRet(
                                "DELETE FROM wm_dokumenti WHERE id = " + sqlText(id) + " "
                            )
                        }
                        // This branch reads greske rather than poruke and reports a failure
                        // without any refresh action.
                        val greske = json.greske
                        if (greske != null && greske.size > 0) {
                            var porukaZaPrikaz = ""
                            for (s in greske) porukaZaPrikaz += "${s}\n"
                            if (porukaZaPrikaz != "") {
                                pozadinskaPoruka(porukaZaPrikaz.trim(), "", false)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Covers parsing and write-back after the request; the outer catch covers the
                    // query, object building and the request itself.
                    AppPorukeAkcija(context).SaveAppMessage("E", "PrepareIzdatniceSyncToNetis", "ERROR: $ex")
                    pozadinskaPoruka("ERROR SYNC: ${ex.message}", "", false)
                }
            }
        } catch (e: Exception) {
            AppPorukeAkcija(context).SaveAppMessage("E", "PrepareIzdatniceSyncToNetis", "ERROR: $e")
            pozadinskaPoruka("ERROR: $e", "", false)
        } finally {
            dbConn.close()
        }
    }

    /**
     * Prenosi stavke iz SQLite-a na Netis server.
     */
    fun syncStavkeToNetis(context: Context) {

        var stavkeList = ArrayList<DokumentStavka>()
        var dbConn = DatabaseHelper(context)
        // id-jevi stavki za SQL IN (...)
        var stavkaid = ""
        try {
            // Selects unsent items whose ulaz_izlaz is 1 or 2; rows set to 2 by the delete
            // handlers also carry preneseno=1, so they are not picked up here again.
            val cr = dbConn.VratiPodatkeRaw(
                "SELECT * FROM wm_dokumenti_stavke WHERE IFNULL(preneseno,0) = 0 AND ulaz_izlaz IN (1,2) "
            )
            // use closes the cursor even if reading a column throws, for example when
            // getColumnIndexOrThrow finds no such column.
            cr.use {
                while (cr.moveToNext()) {
                    val mjtro = cr.getString(cr.getColumnIndexOrThrow("st_mjtroska"))
                    val potro = cr.getString(cr.getColumnIndexOrThrow("st_poztroska"))
                    val idStavke = cr.getString(cr.getColumnIndexOrThrow("id"))
                    val datumProizvodnje = cr.getString(cr.getColumnIndexOrThrow("datum_proizvodnje"))

                    // A NULL production date is sent as an empty string; several positional
                    // arguments are fixed values rather than columns.
                    val stavka = DokumentStavka(
                        idStavke,
                        cr.getString(cr.getColumnIndexOrThrow("kljuc_ulaz")),
                        cr.getString(cr.getColumnIndexOrThrow("Spremnik")),
                        cr.getString(cr.getColumnIndexOrThrow("obiljezje")),
                        datumProizvodnje ?: "",
                        cr.getInt(cr.getColumnIndexOrThrow("artikl")),
                        cr.getDouble(cr.getColumnIndexOrThrow("kolicina")),
                        cr.getString(cr.getColumnIndexOrThrow("datum")),
                        cr.getInt(cr.getColumnIndexOrThrow("netis_kljuc")),
                        cr.getInt(cr.getColumnIndexOrThrow("netis_stavka")),
                        cr.getString(cr.getColumnIndexOrThrow("dat_uno")),
                        cr.getInt(cr.getColumnIndexOrThrow("ulaz_izlaz")),
                        cr.getString(cr.getColumnIndexOrThrow("dokument_id")),
                        0,
                        cr.getString(cr.getColumnIndexOrThrow("korisnik")),
                        funkcije.pubAparatId,
                        cr.getInt(cr.getColumnIndexOrThrow("prebaceno_na_kljuc")),
                        0,
                        0,
                        "",
                        cr.getString(cr.getColumnIndexOrThrow("NoviSpremnik")),
                        cr.getInt(cr.getColumnIndexOrThrow("skladiste")),
                        cr.getDouble(cr.getColumnIndexOrThrow("kontrola_neispravno")),
                        cr.getString(cr.getColumnIndexOrThrow("kontrola_opis")),
                        cr.getString(cr.getColumnIndexOrThrow("lokacija")),
                        cr.getString(cr.getColumnIndexOrThrow("dat_garancije")),
                        cr.getInt(cr.getColumnIndexOrThrow("tip_stavke"))
                    )
                    stavkeList.add(stavka)
                    // The item is already in the list, but the list holds the same object, so the
                    // cleared lokacija is what gets serialized for tipStavke 43.
                    if (stavka.tipStavke == 43) stavka.lokacija = ""

                    if (!TextUtils.isEmpty(mjtro)) stavka.mt = mjtro
                    if (!TextUtils.isEmpty(potro)) stavka.pt = potro
                    // Same comma-joining as the document ids, giving 'a','b' for two items.
                    val stavkaId2 = if (stavkaid == "") "" else ","
                    stavkaid += "$stavkaId2'$idStavke'"
                }
            }

            if (stavkeList.size > 0) {
                val xml = gson.toJson(stavkeList)
                // The tag "#SYNC" names the item batch for RequestServer; the reply is parsed into
                // the same RezultatJson shape as the document sync.
                val rezXml = RequestServer().posaljiZahtjev("#SYNC", xml)
                try {
                    val json = gson.fromJson(rezXml, RezultatJson::class.java)

                    // Value 1 marks every collected item as transferred at once, -1 only reports
                    // greske, and any other value skips the bulk update.
                    when (json.uspjesanZapis) {
                        1 -> dbConn.IzvrsiUpitNoRet(
                            "UPDATE wm_dokumenti_stavke SET preneseno=1 WHERE id IN (" + stavkaid + ")"
                        )
                        -1 -> {
                            val greske = json.greske
                            if (greske != null && greske.size > 0) {
                                pozadinskaPoruka(
                                    greske.joinToString("\n"),
                                    "", false, syncType = SYNC_TYPE.STAVKE
                                )
                            }
                        }
                    }
                    // Per-item results apply whatever the overall value was, and they run after
                    // the bulk update, so a failed item goes back to preneseno=0 even when the
                    // whole batch was marked.
                    val rezultatPoStavki = json.rezultatPoStavki
                    if (rezultatPoStavki != null) {
                        for (row in rezultatPoStavki) {
                            // Anything other than true takes the reset branch; a success stores
                            // the server key, item and ordinal number and marks the row as
                            // transferred.
                            if (row.Uspjelo == true) {
                                dbConn.IzvrsiUpitNoRet(
                                    "UPDATE wm_dokumenti_stavke SET prebaceno_na_kljuc=" + row.NetisKljuc +
                                            ",prebaceno_na_stavka=" + row.NetisStavka +
                                            ",preneseno=1,prebaceno_na_rbr=" + row.NetisRbr + "  WHERE id =" + sqlText(row.stavkaId)
                                )
                            } else {
                                dbConn.IzvrsiUpitNoRet(
                                    "UPDATE wm_dokumenti_stavke SET preneseno=0  WHERE id =" + sqlText(row.stavkaId)
                                )
                            }
                        }
                    }
                    // Ids listed as accepted are marked transferred individually, which also
                    // covers a -1 reply where some items still went through.
                    for (id in json.akcijaOk) {
                        dbConn.IzvrsiUpitNoRet(
                            "UPDATE wm_dokumenti_stavke SET preneseno=1 WHERE id = ${sqlText(id)} "
                        )
                    }
                    // Only a fully accepted batch broadcasts success with a refresh request; -1
                    // has already reported its errors above.
                    if (json.uspjesanZapis == 1) {
                        pozadinskaPoruka("Sync završen", "", true,
                            PorukaAction.ACTION_REFRESH_ALL, syncType = SYNC_TYPE.STAVKE)
                    }
                } catch (ex: Exception) {
                    AppPorukeAkcija(context).SaveAppMessage("E", "PrepareSyncToNetis", "ERROR: $ex")
                    pozadinskaPoruka("ERROR SYNC: ${ex.message}", "", false, syncType = SYNC_TYPE.STAVKE)
                }
            }
        } catch (e: Exception) {
            // The outer failure is also written to the Android log under the tag "SYNC STAVKE"
            // before being saved and broadcast.
            Log.e("SYNC STAVKE", e.toString())
            AppPorukeAkcija(context).SaveAppMessage("E", "PrepareSyncToNetis", "ERROR: $e")
            pozadinskaPoruka("ERROR: $e", "", false, syncType = SYNC_TYPE.STAVKE)
        } finally {
            dbConn.close()
        }
    }

    /**
     * Sends pending item deletions, which are rows with ulaz_izlaz 7; in this object it is called
     * only from prepareIzdatniceSyncToNetis.
     */
    private fun prepareDeleteFromNetis(context: Context) {

        var itemList = ArrayList<DokumentStavka>()
        val dbConn = DatabaseHelper(context)
        // id-jevi stavki za SQL IN (...)
        var stavkaid = ""
        try {
            val cr = dbConn.VratiPodatkeRaw("SELECT id FROM wm_dokumenti_stavke WHERE ulaz_izlaz = 7 ")
            while (cr.moveToNext()) {
                val idStavke = cr.getString(cr.getColumnIndexOrThrow("id"))
                // Only the id, the current user and the device id are filled in; the rest of
                // DokumentStavka keeps its default values.
                val stavka = DokumentStavka().apply {
                    id = idStavke
                    korisnik = funkcije.pubKorisnik
                    aparatId = funkcije.pubAparatId
                }
                itemList.add(stavka)
                val stavkaId2 = if (stavkaid == "") "" else ","
                stavkaid += "$stavkaId2'$idStavke'"
            }
            cr.close()

            if (itemList.size > 0) {
                val xml = gson.toJson(itemList)
                // Unlike the two sync methods, a parsing failure here goes straight to the single
                // outer catch.
                val rezXml = RequestServer().posaljiZahtjev("#DEL", xml)
                val json = gson.fromJson(rezXml, RezultatJson::class.java)

                // Value 1 deletes only the ids listed in akcijaOk, while -1 turns every collected
                // item back into ulaz_izlaz 2 with preneseno=1, so neither this query nor the item
                // sync selects it again.
                when (json.uspjesanZapis) {
                    1 -> {
                        val listaOk = json.akcijaOk
                        if (listaOk != null && listaOk.size > 0) {
                            for (id in listaOk) {
                                dbConn.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti_stavke WHERE id = ${sqlText(id)}")
                            }
                        }
                    }
                    -1 -> dbConn.IzvrsiUpitNoRet(
                        "UPDATE wm_dokumenti_stavke SET ulaz_izlaz=2, preneseno=1 WHERE id IN (" + stavkaid + "); "
                    )
                }
                // Ids listed as not done get the same restore as the -1 branch, whatever the
                // overall value was.
                val listaNotOk = json.akcijaNotOk
                if (listaNotOk != null && listaNotOk.size > 0) {
                    for (id in listaNotOk) {
                        dbConn.IzvrsiUpitNoRet(
                            "UPDATE wm_dokumenti_stavke SET ulaz_izlaz=2, preneseno=1 WHERE id = ${sqlText(id)}; "
                        )
                    }
                }
                val greske = json.greske
                // Errors are joined one per line and reported as a failure; trim { it <= ' ' }
                // also drops the trailing newline and any control characters at the ends.
                if (greske != null && greske.size > 0) {
                    var porukaZaPrikaz = ""
                    for (s in greske) porukaZaPrikaz += "${s}\n"
                    if (porukaZaPrikaz != "") {
                        pozadinskaPoruka(porukaZaPrikaz.trim { it <= ' ' }, "", false)
                    }
                }
            }
        } catch (e: Exception) {
            AppPorukeAkcija(context).SaveAppMessage("E", "PrepareDeleteFromNetis", "ERROR: $e")
            pozadinskaPoruka("ERROR: $e", "", false)
        } finally {
            dbConn.close()
        }
    }

    /**
     * Public entry point for documents with status 7, separate from prepareIzdatniceSyncToNetis;
     * it follows the same collect, send and apply pattern as the item deletion.
     */
    fun prepareDeleteIzdatnica(context: Context) {

        var listaDokumenata = ArrayList<Dokument>()
        val dbConn = DatabaseHelper(context)
        // id-jevi dokumenata za SQL IN (...)
        var dokumentId = ""
        try {
            val cr = dbConn.VratiPodatkeRaw(
                "SELECT id, broj \nFROM wm_dokumenti \nWHERE status_dokumenta = 7"
            )
            while (cr.moveToNext()) {
                val idDokumenta = cr.getString(cr.getColumnIndexOrThrow("id"))

                // Only id, user and device id are filled in before the documents are serialized.
                val dokument = Dokument().apply {
                    id = idDokumenta
                    korisnik = funkcije.pubKorisnik
                    aparatId = funkcije.pubAparatId
                }
                listaDokumenata.add(dokument)
                val sep = if (dokumentId == "") "" else ","
                dokumentId += "$sep'$idDokumenta'"
            }
            cr.close()

            if (listaDokumenata.size > 0) {
                val xmlDokument = gson.toJson(listaDokumenata)
                // The tag "#IZDDEL" sends the document deletion batch; as in the item deletion,
                // parsing errors reach the outer catch.
                val rezXml = RequestServer().posaljiZahtjev("#IZDDEL", xmlDokument)
                val json = gson.fromJson(rezXml, RezultatJson::class.java)

                // Value 1 deletes each accepted header and its items and always broadcasts
                // "gotovo" with a refresh, even if akcijaOk is empty; -1 restores all collected
                // documents to status 2 with preneseno_na_server=1, which keeps them out of both
                // this query and the document sync query.
                when (json.uspjesanZapis) {
                    1 -> {
                        val listaOk = json.akcijaOk
                        if (listaOk != null && listaOk.size > 0) {
                            for (id in listaOk) {
                                dbConn.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti WHERE id = ${sqlText(id)}; ")
                                dbConn.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti_stavke WHERE dokument_id = ${sqlText(id)} ")
                            }
                        }
                        pozadinskaPoruka("gotovo", "", true, PorukaAction.ACTION_REFRESH_ALL)
                    }
                    -1 -> dbConn.IzvrsiUpitNoRet(
                        "UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=1 WHERE id IN (" + dokumentId + "); "
                    )
                }
                // Rejected ids are restored one by one the same way, independently of the overall
                // result.
                val listaNotOk = json.akcijaNotOk
                if (listaNotOk != null && listaNotOk.size > 0) {
                    for (id in listaNotOk) {
                        dbConn.IzvrsiUpitNoRet(
                            "UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=1 WHERE id = ${sqlText(id)}; "
                        )
                    }
                }
                // As in the item deletion, the server errors are joined one per line and broadcast
                // as a failure without a refresh.
                val greske = json.greske
                if (greske != null && greske.size > 0) {
                    var porukaZaPrikaz = ""
                    for (s in greske) porukaZaPrikaz += "${s}\n"
                    if (porukaZaPrikaz != "") {
                        pozadinskaPoruka(porukaZaPrikaz.trim { it <= ' ' }, "", false)
                    }
                }
            }
        } catch (e: Exception) {
            AppPorukeAkcija(context).SaveAppMessage("E", "PrepareDeleteIzdatnica", "ERROR: $e")
            pozadinskaPoruka("ERROR: $e", "", false)
        } finally {
            dbConn.close()
        }
    }

    /**
     * The payload for listeners; every call in this object passes an empty lokacija.
     */
    data class SyncMessage(val poruka: String, val lokacija: String, val uspjeh: Boolean, val akcija: PorukaAction)

    /**
     * Wraps the message in a SyncMessage and broadcasts it; callers leave syncType at DOKUMENT
     * unless they come from the item sync.
     */
    private fun pozadinskaPoruka(
        poruka: String,
        lokacija: String,
        uspjeh: Boolean,
        action: PorukaAction = PorukaAction.ACTION_NOTHING,
        syncType: SYNC_TYPE = SYNC_TYPE.DOKUMENT
    ) {
        val syncMessage = SyncMessage(poruka, lokacija, uspjeh, action)
        when (syncType) {
            SYNC_TYPE.DOKUMENT -> EventBus.broadcastEvent(BroadcastEvent.SyncResult(syncMessage))
            SYNC_TYPE.STAVKE -> {
                // Item results go out twice: once as SyncStavkeResult, and then as a generic app
                // event, with success mapped to SyncComplete for the item table and failure to
                // SyncFail carrying the text.
                EventBus.broadcastEvent(BroadcastEvent.SyncStavkeResult(syncMessage))
                // The local warehouse slip screen hears of its item sync as a table sync.
                EventBus.broadcastEvent(if (uspjeh) EventBus.AppEvent.SyncComplete(listOf("wm_dokumenti_stavke")) else EventBus.AppEvent.SyncFail(poruka))
            }
        }
    }

    /**
     * Quotes any value for SQL by doubling single quotes, so ab'c becomes 'ab''c' and the number
     * 42 becomes '42'; a null value becomes the text 'null'.
     */
    private fun sqlText(value: Any?): String = "'" + value.toString().replace("'", "''") + "'"
}
