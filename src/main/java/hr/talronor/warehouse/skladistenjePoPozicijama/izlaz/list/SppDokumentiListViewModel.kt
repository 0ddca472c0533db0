/*
 * Downloads document headers from the server into the local SQLite table wm_dokumenti, then shows
 * a filtered and grouped list of them to the UI. dohvatiSveDokumente builds a JSON request from
 * otpFilterItem through izradiZahtjevDokumenti and posts it. It inserts or updates each returned
 * document by netis_kljuc in one transaction, then calls dohvatiZapisaneDokumente. That method
 * turns the same filter into a WHERE clause and keeps only rows whose status is allowed or
 * assigned to the current user or their group. It merges rows that share grupa_dokumenta into one
 * GrupniDokumentRow, sorts the list and posts it to dokumenti. otpFilterItem must be assigned
 * before either fetch runs, and izradiZahtjevDokumenti may write a default year into it, which the
 * later local query then uses.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.list

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import hr.talronor.warehouse.App
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.base.AbstractViewModel
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.klase.NetisDokument
import hr.talronor.warehouse.klase.NetisDokumentPrijenos
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.statusi.DozvoleStatusa
import hr.talronor.warehouse.statusi.StatusHelper
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.DokumentRow
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.GrupniDokumentRow
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.SingleDokumentRow
import hr.talronor.warehouse.utils.DateFormatHelper
import hr.talronor.warehouse.utils.LiveEvent
import hr.talronor.warehouse.utils.MutableLiveEvent
import hr.talronor.warehouse.utils.funkcije
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SppDokumentiListViewModel(applicationContext: Application): AbstractViewModel(applicationContext) {
    /**
     * Posts with postTrigger, the same call the IO-dispatched coroutines below use to report their
     * own errors.
     */
    override fun onError(error: String) {
        _errorMessage.postTrigger(error)
    }

    /**
     * Uses trigger rather than postTrigger, so this path expects to run on the main thread.
     */
    override fun onInternetError(error: String) {
        _errorMessage.trigger(error)
    }

    private val _errorMessage = MutableLiveEvent<String>()
    val errorMessage: LiveEvent<String> = _errorMessage

    private val _message = MutableLiveEvent<String>()
    val message: LiveEvent<String> = _message

    /**
     * The event carries the loader text to display.
     */
    private val _showLoader = MutableLiveEvent<String>()
    val showLoader: LiveEvent<String> = _showLoader

    /**
     * Holds a mix of SingleDokumentRow and GrupniDokumentRow and is replaced as a whole on every
     * reload.
     */
    private val _dokumenti = MutableLiveData<List<DokumentRow>>()
    val dokumenti: LiveData<List<DokumentRow>> = _dokumenti

    /**
     * Both fetch methods read this without an initialization check, so it must be assigned first.
     */
    lateinit var otpFilterItem: FilterItem

    /**
     * Written into tip_dokumenta on insert and used as the first WHERE condition, so downloaded
     * rows only appear under the same value.
     */
    var tipDokumenta: Int = 0

    /**
     * 1 sorts by date ascending, 2 by date descending, and any other value by number descending,
     * both in SQL and again after grouping.
     */
    var sortOtpremnica: Int = 1
    /**
     * Empty means every permitted status; otherwise only this single status is shown, provided it
     * is permitted.
     */
    var filterStatusa: String = ""
    /**
     * Must be exactly one character, because .single() throws otherwise; "O" also adds the vrsta
     * filter to the server request.
     */
    var tipDokumentaNetis: String = "O"

    /**
     * Does nothing without a connection; otherwise it shows the loader and runs the request, the
     * upsert and the reload on the IO dispatcher.
     */
    fun dohvatiSveDokumente() {
        if (provjeriInternetKonekciju()) {
            _showLoader.trigger("Učitavanje dokumenata...")
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) server@{
                val requestServer = RequestServer()
                val body = izradiZahtjevDokumenti()
                // An empty body means izradiZahtjevDokumenti has already posted its error, so the
                // coroutine just stops.
                if (body.isEmpty()) return@server
                val url = "#DOC_SKL"
                val result = requestServer.posaljiZahtjev(url, body)

                // The code treats a bare "#" response as a connection failure to the configured
                // server.
                if (result == "#") {
                    _errorMessage.postTrigger("NEMA konkecija prema serveru. Provjerite IP adresu i port!")
                    return@server
                }

                // Any reply that is not a JSON object or array is rejected before Gson parses it.
                if (!result.startsWith("{") && !result.startsWith("[")) {
                    _errorMessage.postTrigger("Greška kod slanja podataka")
                    return@server
                }

                DatabaseHelper(getApplication()).use { dbh ->
                    val datumUnosa = DateFormatHelper.yyyyMMddHHmmSS.format(Date())
                    val upiti = ArrayList<String>()
                    val prijenos = App.getGson().fromJson(result, NetisDokumentPrijenos::class.java)
                    // 1 means documents were returned, -1 carries a server error text in greska,
                    // and any other value clears the list and reports no new documents.
                    when (prijenos.uspjesno) {
                        1 -> {
                            prijenos.netisDokumenti.forEach { dok ->

                                val cursor = dbh.VratiPodatkeRaw("SELECT id FROM wm_dokumenti WHERE netis_kljuc  = ${dok.kljuc}")
                                if (cursor.count > 0) {
                                    cursor.moveToFirst()
                                    val id = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                                    upiti.add(updateDokumentUpit(dok, datumUnosa, id))
                                } else {
                                    upiti.add(insertDokumentUpit(dok, datumUnosa))
                                }
                                cursor.close()

                            }
                            // A successful reply with zero documents leaves upiti empty, so the
                            // stored list is not reloaded.
                            if (upiti.isNotEmpty()) {
                                // On a failed transaction the error is posted but the reload still
                                // runs, so the UI shows whatever is stored.
                                if (!dbh.IzvrsiTransaction(upiti))
                                    _errorMessage.postTrigger("Greška kod zapisa narudžbi u bazu")

                                dohvatiZapisaneDokumente()
                            }

                        }
                        -1 -> _errorMessage.postTrigger("ERR: ${prijenos.greska}")
                        else -> {
                            _dokumenti.postValue(emptyList())
                            _errorMessage.postTrigger("Nema novih dokumenata")
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates only the server-owned fields. The local status_dokumenta, korisnik, broj,
     * dokument_netis and tip_dokumenta keep the values set at insert time. napomena is overwritten
     * with the partner name.
     */
    private fun updateDokumentUpit(dok: NetisDokument, datumUnosa: String, id: String): String {
        // Text fields are null-replaced and then run through FormatZaSqlite; the numeric fields
        // below are interpolated as they are.
        val partnerNaziv = funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(dok.nazivPartnera))
        val partnerAdresa = funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(dok.adresaPartner))
        val opis = funkcije.FormatZaSqlite(dok.opis)
        val datum = dok.datDok
        val dogadjaj = dok.dogadjaj
        val orgJed = dok.orgJedinica
        val poduzece = dok.poduzece
        val statusNetis = dok.otpremnicaStatus
        val statusNetisNamjenjeno = dok.otpremnicaStatusNamjenjeno
        val partnerKljuc = dok.partner
        val nacinPlacanja = dok.nacinPlacanja
        val nacinOtpreme = dok.nacinOtpreme
        val prebacenoNaKljuc = dok.naKljuc
        val ukupanIznos = dok.ukupanIznos
        val grupa = dok.grupa
        return """
            UPDATE wm_dokumenti SET
            datum_dokumenta='${sqlTekst(datum)}',
            dat_uno='$datumUnosa',
            dogadjaj='${sqlTekst(dogadjaj)}',
            ostalo='$opis',
            napomena='$partnerNaziv',
            org_jedinica=$orgJed,
            poduzece=$poduzece,
            status_netis='${sqlTekst(statusNetis)}',
            status_netis_namjenjeno='${sqlTekst(statusNetisNamjenjeno)}',
            partner_adresa='$partnerAdresa',
            partner_naziv='$partnerNaziv',
            partner_kljuc=$partnerKljuc,
            nacin_placanja='${sqlTekst(nacinPlacanja)}',
            nacin_otpreme='${sqlTekst(nacinOtpreme)}',
            prebaceno_na_kljuc=$prebacenoNaKljuc,
            ukupan_iznos=$ukupanIznos,
            grupa_dokumenta='${sqlTekst(grupa)}'
            WHERE id='$id'
        """.trimIndent()
    }

    /**
     * New rows get a random UUID as local id and start with status_dokumenta 1.
     */
    private fun insertDokumentUpit(dok: NetisDokument, datumUnosa: String): String {
        val id = UUID.randomUUID()
        val kljuc = dok.kljuc
        val broj = dok.brDok
        val dogadjaj = dok.dogadjaj
        val brojSplit = dok.godina

        val docNoSplit = dok.dogadjaj
        val brojDokumenta = dok.brDok
        val datDok = dok.datDok
        val opis = funkcije.FormatZaSqlite(dok.opis)
        val partnerNaziv = funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(dok.nazivPartnera))
        val partnerKljuc = dok.partner
        val partnerAdresa = funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(dok.adresaPartner))
        val statusNetis = dok.otpremnicaStatus
        val statusNetisNamjenjeno = dok.otpremnicaStatusNamjenjeno
        val ukupanIznos = dok.ukupanIznos
        // Records the currently logged-in user as the row owner.
        val korisnik = funkcije.pubKorisnik
        val poduzece = dok.poduzece
        val orgJedinica = dok.orgJedinica
        val prebacenoNaKljuc = dok.naKljuc
        val nacinPlacanja = dok.nacinPlacanja
        val nacinOtpreme = dok.nacinOtpreme
        val grupa = dok.grupa
        return """
        INSERT INTO wm_dokumenti (
            id, netis_kljuc, broj,
            tip_dokumenta, status_dokumenta, dogadjaj,
            dokument_netis, datum_dokumenta,
            ostalo, dat_uno, partner_naziv,
            partner_kljuc, partner_adresa,
            status_netis, status_netis_namjenjeno, ukupan_iznos,
            korisnik, poduzece, org_jedinica,
            prebaceno_na_kljuc, nacin_placanja, nacin_otpreme,
            grupa_dokumenta
        ) VALUES (
            '$id', $kljuc, $broj, $tipDokumenta, 1, '${sqlTekst(dogadjaj)}',
            '${sqlTekst("$brojSplit / $docNoSplit-$brojDokumenta")}', '${sqlTekst(datDok)}',
            '$opis', '$datumUnosa',
            '$partnerNaziv',
            $partnerKljuc, '$partnerAdresa',
            '${sqlTekst(statusNetis)}', '${sqlTekst(statusNetisNamjenjeno)}', $ukupanIznos,
            '${sqlTekst(korisnik)}', $poduzece, $orgJedinica, $prebacenoNaKljuc,
            '${sqlTekst(nacinPlacanja)}', '${sqlTekst(nacinOtpreme)}', '${sqlTekst(grupa)}'
        )
        """.trimIndent()
    }

    /**
     * Converts any value to text and doubles single quotes, so O'Neil becomes O''Neil; a null
     * value becomes the text "null".
     */
    private fun sqlTekst(value: Any?): String = value.toString().replace("'", "''")

    /**
     * Builds a WHERE clause from the filter fields, reads the matching rows, drops those the user
     * may not see, folds grouped rows together, sorts and posts the result.
     */
    fun dohvatiZapisaneDokumente() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Keys are status codes already wrapped in single quotes, which is why they are looked
            // up as "'X'" and joined straight into IN (...). A true value marks a status visible
            // to everyone.
            val statusiDokumenta = DozvoleStatusa.dozvoljeniStatusiDokumenta(getApplication(), tipDokumentaNetis.single())

            val params = ArrayList<String>()
            params.add("tip_dokumenta = $tipDokumenta")
            // A requested status outside the permitted set becomes a condition on the placeholder
            // 'NEDOZVOLJENO'. Having no permitted statuses becomes status_netis = ''.
            if (filterStatusa.isNotEmpty()) {
                if (statusiDokumenta.containsKey("'$filterStatusa'"))
                    params.add("status_netis IN ('${sqlTekst(filterStatusa)}')")
                else
                    params.add("status_netis = 'NEDOZVOLJENO'")
            }
            else {
                if (statusiDokumenta.keys.isNotEmpty())
                    params.add("status_netis IN (${statusiDokumenta.keys.joinToString (",")})")
                else
                    params.add("status_netis = ''")
            }

            if (otpFilterItem.poduzece > 0)
                params.add("poduzece = ${otpFilterItem.poduzece}")

            if (otpFilterItem.oJedinica > 0)
                params.add("org_jedinica = ${otpFilterItem.oJedinica}")

            // Only the date part before the first space is compared. Without a start date, a
            // positive godina Y restricts the query to Y-01-01 through Y-12-31.
            if (otpFilterItem.odDatuma?.isNotEmpty() == true)
                params.add("datum_dokumenta >= '${sqlTekst(otpFilterItem.odDatuma?.substringBefore(" "))}'")
            else {
                val year = otpFilterItem.godina
                if (year > 0) {
                    val odDatuma = "$year-01-01"
                    val doDatuma = "$year-12-31"
                    params.add("(datum_dokumenta >= '$odDatuma' AND datum_dokumenta <= '$doDatuma')")
                }
            }

            if (otpFilterItem.dogadjaji?.isNotEmpty() == true) {
                val split = otpFilterItem.dogadjaji?.split(",")
                // A comma-separated list such as "A,b" becomes IN ('A','b'), matched
                // case-insensitively.
                params.add("dogadjaj COLLATE NOCASE IN (" + split?.joinToString(separator = "','", "'", "'") { sqlTekst(it) } + ")")
            }
            if (otpFilterItem.partnerTrazi?.isNotEmpty() == true)
                // Substring match on the partner name, with quotes doubled.
                params.add("partner_naziv LIKE '%${otpFilterItem.partnerTrazi?.replace("'", "''")}%'")

            if (otpFilterItem.brojDokument?.isNotEmpty() == true) {
                // A non-numeric document number is silently ignored instead of filtering.
                val broj = otpFilterItem.brojDokument?.toIntOrNull()
                if (broj != null)
                    params.add("broj = $broj")
            }

            if (otpFilterItem.nacinOtpreme?.isNotEmpty() == true)
                params.add("nacin_otpreme = '${sqlTekst(otpFilterItem.nacinOtpreme)}'")

            if (otpFilterItem.nacinPlacanja?.isNotEmpty() == true)
                params.add("nacin_placanja = '${sqlTekst(otpFilterItem.nacinPlacanja)}'")

            // params always holds the type and status conditions, so the WHERE clause is never
            // empty.
            val paramsStr = params.joinToString(separator = " AND ")
            val orderBy = when (sortOtpremnica) {
                1 -> "ORDER BY datum_dokumenta ASC"
                2 -> "ORDER BY datum_dokumenta DESC"
                else -> "ORDER BY broj DESC"
            }

            val otpremniceList = ArrayList<DokumentRow>()
            // LinkedHashMap keeps groups in first-seen order, which follows the SQL ORDER BY.
            // Ungrouped rows collect under the "" key.
            val grupniDokumenti = LinkedHashMap<String, MutableList<SingleDokumentRow>>()

            DatabaseHelper(getApplication()).use { dbh ->
                val upit = "SELECT * FROM wm_dokumenti WHERE $paramsStr $orderBy"
                dbh.VratiPodatkeRaw(upit).use { cursor ->
                    val idIndex = cursor.getColumnIndexOrThrow("id")
                    val netisKljucIndex = cursor.getColumnIndexOrThrow("netis_kljuc")
                    val brojIndex = cursor.getColumnIndexOrThrow("broj")
                    val dokumentNetisIndex = cursor.getColumnIndexOrThrow("dokument_netis")
                    val datumDokumentaIndex = cursor.getColumnIndexOrThrow("datum_dokumenta")
                    val partnerAdresaIndex = cursor.getColumnIndexOrThrow("partner_adresa")
                    val partnerNazivIndex = cursor.getColumnIndexOrThrow("partner_naziv")
                    val dogadjajIndex = cursor.getColumnIndexOrThrow("dogadjaj")
                    val statusNetisIndex = cursor.getColumnIndexOrThrow("status_netis")
                    val ukupanIznosIndex = cursor.getColumnIndexOrThrow("ukupan_iznos")
                    val statusNetisNamjIndex = cursor.getColumnIndexOrThrow("status_netis_namjenjeno")
                    val nacinPlacanjaIndex = cursor.getColumnIndexOrThrow("nacin_placanja")
                    val nacinOtpremeIndex = cursor.getColumnIndexOrThrow("nacin_otpreme")
                    val prebacenoNaIndex = cursor.getColumnIndexOrThrow("prebaceno_na_kljuc")

                    while(cursor.moveToNext()) {
                        val id = cursor.getString(idIndex)
                        val netisKljuc = cursor.getInt(netisKljucIndex)
                        val broj = cursor.getString(brojIndex)
                        val dokumentNetis = cursor.getString(dokumentNetisIndex)
                        val datumDokumenta = cursor.getString(datumDokumentaIndex)
                        val partnerAdresa = cursor.getString(partnerAdresaIndex)
                        val partnerNaziv = cursor.getString(partnerNazivIndex)
                        val dogadjaj = cursor.getString(dogadjajIndex)
                        val status = cursor.getString(statusNetisIndex)
                        val ukupanIznos: Double = cursor.getDouble(ukupanIznosIndex)
                        val statusNamjenjeno = cursor.getString(statusNetisNamjIndex)
                        val nacinPlacanja = cursor.getString(nacinPlacanjaIndex)
                        val nacinOtpreme = cursor.getString(nacinOtpremeIndex)
                        val stornirano = cursor.getInt(prebacenoNaIndex) == -1

                        val row = SingleDokumentRow(id, netisKljuc, dogadjaj, broj, partnerNaziv, ukupanIznos, partnerAdresa, datumDokumenta, dokumentNetis, status, nacinPlacanja, nacinOtpreme, stornirano)
                        // A NULL group column is normalized to "", which is the ungrouped key.
                        val grupa = cursor.getString(cursor.getColumnIndexOrThrow("grupa_dokumenta")) ?: ""
                        // Fetches the group's list or a fresh one. It is stored back at the end of
                        // the iteration, so every group seen gets an entry even when none of its
                        // rows pass the visibility check.
                        val list = grupniDokumenti.getOrDefault(grupa, ArrayList())
                        // Rows with a status visible to everyone are kept directly. Otherwise the
                        // row must be assigned to the current user or to a user group they belong
                        // to.
                        if (statusiDokumenta["'$status'"] == true) {
                            list.add(row)
                        } else {
                            // "!" in the assignee marks a user group instead of a single user
                            if (statusNamjenjeno.contains("!")) {
                                // Takes the text after the first "!", so "x!g1" yields "g1"; a
                                // value with nothing after the marker keeps the row hidden.
                                val value = statusNamjenjeno.split("!").getOrNull(1)
                                if (value != null) {
                                    if (StatusHelper.getGrupaKorisnikaDozvoljena(getApplication(), value, funkcije.pubKorisnik)) {
                                        list.add(row)
                                    }
                                }
                            }
                            else {
                                // Without the marker the assignee must equal the logged-in user
                                // exactly.
                                if (statusNamjenjeno == funkcije.pubKorisnik) {
                                    list.add(row)
                                }
                            }
                        }

                        grupniDokumenti[grupa] = list
                    }

                    // Ungrouped rows are added one by one; each named group becomes a single
                    // GrupniDokumentRow.
                    for ((grupa, dokumenti) in grupniDokumenti) {
                        if (grupa.isNullOrEmpty()) {
                            otpremniceList.addAll(dokumenti)
                            continue
                        }

                        // Sorting first keeps all the parallel lists below in the same brRacun
                        // order.
                        dokumenti.sortBy { it.brRacun }

                        val id = dokumenti.map { it.id }
                        val kljuc = dokumenti.map { it.kljuc }
                        val dogadjaj = dokumenti.map { it.dogadaj }
                        val brojDokumenta = dokumenti.map { it.netisBroj }
                        val kupac = dokumenti.map { it.kupacNaziv }
                        val iznos = dokumenti.map { it.iznosVelBPuk }
                        val datum = dokumenti.map { it.datum }
                        val status = dokumenti.map { it.status }
                        val nacinPlacanja = dokumenti.map { it.nacinPlacanja }
                        val nacinOtpreme = dokumenti.map { it.nacinOtpreme }
                        // A group counts as stornirano only if every member has prebaceno_na_kljuc
                        // equal to -1.
                        val stornirano = dokumenti.all { it.isStornirano }

                        val grupa = GrupniDokumentRow(id, kljuc, dogadjaj, brojDokumenta, kupac, iznos, datum, status, nacinPlacanja, nacinOtpreme, stornirano)
                        otpremniceList.add(grupa)
                    }
                }
            }
            // Re-sorts the combined list, because merged groups break the SQL order. prviDatum and
            // brRacun mirror the ORDER BY choice made earlier.
            when (sortOtpremnica) {
                1 -> otpremniceList.sortBy { it.prviDatum }
                2 -> otpremniceList.sortByDescending { it.prviDatum }
                else -> otpremniceList.sortByDescending { it.brRacun }
            }
            // Uses postValue because this runs on the IO dispatcher.
            _dokumenti.postValue(otpremniceList)
        }
    }


    /**
     * Returns the request JSON, or an empty string after posting the exception text if building it
     * throws.
     */
    private fun izradiZahtjevDokumenti(): String {
        return try {
            val waZahtjev = WmZahtjev()
            waZahtjev.zahtjevOznaka = "#DOC_SKL"
            waZahtjev.korisnik = funkcije.pubKorisnik
            waZahtjev.aparatId = funkcije.pubAparatId
            // A zero company or unit in the filter falls back to the session defaults.
            waZahtjev.poduzece = if (otpFilterItem.poduzece != 0) otpFilterItem.poduzece else funkcije.pubPoduzece
            waZahtjev.orgJedinica = if (otpFilterItem.oJedinica != 0) otpFilterItem.oJedinica else funkcije.pubOJ

            waZahtjev.setZahtjevFilter("pracenje_lokacija", "1")

            if (tipDokumentaNetis == "O")
                waZahtjev.setZahtjevFilter("vrsta", "O")

            // Defaults to the current year when there is no year, no start date and no usable
            // days-back setting. The year is written back into otpFilterItem, so the local query
            // uses the same range.
            if (otpFilterItem.godina == 0 && otpFilterItem.odDatuma.isNullOrEmpty() && (otpFilterItem.odDatumaUnazad.isNullOrEmpty() || otpFilterItem.odDatuma != null)) {
                val currentDate = Calendar.getInstance()
                otpFilterItem.godina = currentDate.get(Calendar.YEAR)
            }

            if (otpFilterItem.godina > 0) {
                // Month and day are not zero-padded here, giving "Y-1-1".
                waZahtjev.odDatuma = "${otpFilterItem.godina}-1-1"
                waZahtjev.doDatuma = "${otpFilterItem.godina}-12-31"
            }

            // An explicit start date replaces the year start, while doDatuma keeps the year end if
            // godina is set.
            if (otpFilterItem.odDatuma?.isNotEmpty() == true) {
                waZahtjev.odDatuma = funkcije.ReplaceStringNull(otpFilterItem.odDatuma)
            }

            // Days-back applies only when odDatuma is null. "7" gives today minus seven days,
            // zero-padded, with " 00:00" appended. Non-numeric text throws and is caught below.
            if (otpFilterItem.odDatumaUnazad?.isNotEmpty() == true && otpFilterItem.odDatuma == null) {
                val currentDate = Calendar.getInstance()
                currentDate.add(Calendar.DAY_OF_MONTH, -otpFilterItem.odDatumaUnazad!!.toInt())

                val datumUnatrag = "${currentDate.get(Calendar.YEAR)}-" +
                        funkcije.padLeft((currentDate.get(Calendar.MONTH) + 1).toString(), 2, "0") + "-" +
                        funkcije.padLeft(currentDate.get(Calendar.DAY_OF_MONTH).toString(), 2, "0")
                waZahtjev.odDatuma = "$datumUnatrag 00:00"
            }

            // A blank or non-numeric number is sent as 0.
            val brojDokument = otpFilterItem.brojDokument?.takeIf{ it.isNotEmpty() }?.toIntOrNull() ?: 0
            waZahtjev.setZahtjevPopuniExtra(funkcije.ReplaceStringNull(otpFilterItem.partnerTrazi), brojDokument,
                otpFilterItem.skladista, otpFilterItem.dogadjaji, otpFilterItem.nacinPlacanja, otpFilterItem.nacinOtpreme)

            val gson: Gson = App.getGson()
            gson.toJson(waZahtjev)
        } catch (ex: Throwable) {
            _errorMessage.postTrigger(ex.message ?: ex.toString())
            ""
        }
    }

}
