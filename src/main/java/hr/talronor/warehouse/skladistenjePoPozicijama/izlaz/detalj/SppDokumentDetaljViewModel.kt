/*
 * Shows the header and lines of one or several outgoing documents stored in wm_dokumenti and lets
 * the user record quantities per container against each line. Setting dokumentId builds
 * idWhereClause and grupniDokument, and every query and statement here reads them, so it must be
 * assigned before any other call. dohvatiStavkeDokumenta asks the server for the lines, rewrites
 * the local wm_dokumenti_stavke rows, and then calls ucitajStavkeSaZapisanimKolicinama to publish
 * rows carrying the quantities already recorded. Results reach the screen through LiveData for
 * state and LiveEvent for one-shot messages; all database and network work runs in viewModelScope
 * on Dispatchers.IO.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import android.app.Application
import android.database.DatabaseUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hr.talronor.warehouse.App
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.base.AbstractViewModel
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.klase.GrupnaStavkaRow
import hr.talronor.warehouse.klase.NetisDokumentPrijenos
import hr.talronor.warehouse.klase.NetisDokumentStavka
import hr.talronor.warehouse.klase.OpcenitaStavkaRow
import hr.talronor.warehouse.klase.OtpremnicaStavkaRow
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.DateFormatHelper
import hr.talronor.warehouse.utils.LiveEvent
import hr.talronor.warehouse.utils.MutableLiveEvent
import hr.talronor.warehouse.utils.funkcije
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date
import java.util.UUID
import kotlin.math.abs

    /**
     * Each database operation opens its own DatabaseHelper and closes it with use, and each launch
     * adds the inherited exceptionHandler, so an exception thrown inside a coroutine goes there
     * instead of escaping.
     */
    class SppDokumentDetaljViewModel(application: Application) : AbstractViewModel(application) {

    /**
     * Merged header for the loaded documents: for a group, each text field holds the distinct
     * values of all documents joined with a comma and line break, while iznosM is the sum of every
     * document's amount.
     */
    data class DocumentWrapper(
        val broj: String,
        val datum: String,
        val kupac: String,
        val kupacAdresa : String,
        val statusOtpremnice:String,
        val iznosM : Double,
        val dogadjaj : String
    )


        /**
         * One recorded container entry for a line, as read by dohvatiObiljezjaStavke; opis falls
         * back to "Nepoznato" when no container matches.
         */
        data class StavkaObiljezjeWrapper(
            val spremnikOpis: String,
            val kolicina: Float,
            val preneseno: Boolean
        )

        /**
         * Must be assigned before dohvatiStavkeDokumenta, because the request reads poduzece,
         * oJedinica and skladista from it; reading it unassigned throws inside a try block, and
         * the request body is then empty.
         */
        lateinit var filterItem: FilterItem

        /**
         * When non-empty, this key takes precedence over dokumentNetisKljuceviList in the server
         * request; like filterItem, it must be assigned before the request is built.
         */
        lateinit var dokumentNetiskljuc: String
        /**
         * Written only by setIDwhereClause: it is true when dokumentId contains a comma, and it
         * selects per-article grouping and per-key document lookup.
         */
        private var grupniDokument: Boolean = false // grupni jer dolazi vise netis kljuceva

        var zadnjeOtvorenaStavka: OpcenitaStavkaRow? = null

    /**
     * SQL fragment that always follows a column name, such as "= '7'" or "IN ('12','15')"; it
     * stays empty until dokumentId is assigned.
     */
    private var idWhereClause: String = ""

    /**
     * Every assignment rebuilds idWhereClause and grupniDokument, so reassigning the id switches
     * all later queries to the new documents.
     */
    var dokumentId: String = ""
        set(value) { field = value; setIDwhereClause(value) }

    /**
     * Must follow the same order as the ids in dokumentId: the position of a key here picks the
     * document id at the same position when rows are inserted or written.
     */
    var dokumentNetisKljuceviList: List<Int> = emptyList()

    /**
     * General errors, including those passed to onError and onInternetError.
     */
    private val _errorMessage = MutableLiveEvent<String>()
    val errorMessage: LiveEvent<String> get() = _errorMessage

    /**
     * Errors raised while writing lines or container entries, kept apart from errorMessage.
     */
    private val _errorMessageZapis = MutableLiveEvent<String>()
    val errorMessageZapis: LiveEvent<String> get() = _errorMessageZapis

    private val _progressMessage = MutableLiveEvent<String>()
    val progressMessage: LiveEvent<String> get() = _progressMessage

    private val _showLoader = MutableLiveEvent<String>()
    val showLoader: LiveEvent<String> get() = _showLoader

    private val _dokument = MutableLiveData<DocumentWrapper>()
    val dokument: LiveData<DocumentWrapper> get() = _dokument

    /**
     * Holds OtpremnicaStavkaRow items for a single document and GrupnaStavkaRow items for a group;
     * sortirajLokacijeStavki reorders the containers of these same objects in place.
     */
    private val _dokumentStavke = MutableLiveData<List<OpcenitaStavkaRow>>()
    val dokumentStavke: LiveData<List<OpcenitaStavkaRow>> get() = _dokumentStavke

    /**
     * An event rather than state, so each list of entries is delivered once for each
     * dohvatiObiljezjaStavke call.
     */
    private val _obiljezjaStavke = MutableLiveEvent<List<StavkaObiljezjeWrapper>>()
    val obiljezjaStavke: LiveEvent<List<StavkaObiljezjeWrapper>> get() = _obiljezjaStavke

    /**
     * 1 sorts container locations ascending; any other value sorts them descending.
     */
    var sortLokacijaStavki: Int = 1

    /**
     * Uses postTrigger, the same call this class makes from inside IO coroutines, while
     * onInternetError calls trigger.
     */
    override fun onError(error: String) {
        _errorMessage.postTrigger(error)
    }

    override fun onInternetError(error: String) {
        _errorMessage.trigger(error)
    }
    /**
     * Example: "'12','15'" splits into "'12'" and "'15'", the surrounding quotes are removed and
     * sqlText quotes each again, giving "IN ('12','15')"; a single value "7" gives "= '7'".
     */
    private fun setIDwhereClause(dokumentId: String) {
        val isGrupni = dokumentId.split(",").size > 1

        idWhereClause = if (isGrupni) {
            "IN (" + dokumentId.split(",").joinToString(",") { sqlText(it.trim().removeSurrounding("'")) } + ")"
        } else {
            "= " + sqlText(dokumentId)
        }

        grupniDokument = isGrupni
    }

    /**
     * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any inner quote,
     * so O'Neil becomes 'O''Neil'; a null argument turns into the text null through toString.
     */
    private fun sqlText(value: Any?): String = DatabaseUtils.sqlEscapeString(value.toString())
    //Dohvati detalje dokumenta
        fun dohvatiDokumentDetalji() {

            // Reads every row matched by idWhereClause and posts one merged DocumentWrapper.
            viewModelScope.launch(Dispatchers.IO + exceptionHandler)
            {
                // Rows are ordered by document number, and the sets below are insertion-ordered
                // and drop duplicates; amounts are kept in a list so every document's total is
                // summed. The joined lists therefore show each distinct value once,
                // in document order.
                val sqlQuery =
                    "SELECT * FROM wm_dokumenti WHERE id $idWhereClause ORDER BY dokument_netis ASC"

                // Izvrši upit i dohvati podatke
                DatabaseHelper(getApplication()).use { database ->
                    database.VratiPodatkeRaw(sqlQuery)?.use { cursor ->

                        // Skupovi za sumarne vrijednosti
                        val dokumentNetisSet = mutableSetOf<String>()
                        val datumDokumentaSet = mutableSetOf<String>()
                        val partnerNazivSet = mutableSetOf<String>()
                        val partnerAdresaSet = mutableSetOf<String>()
                        val statusNetisSet = mutableSetOf<String>()
                        val iznosSet = mutableListOf<Double>()
                        val dogadjajSet = mutableSetOf<String>()

                        // With no matching rows nothing is posted, so observers keep whatever
                        // value they had before.
                        if (cursor.count > 0) {

                            while (cursor.moveToNext()) {
                                val dokumentNetis = cursor.getString(cursor.getColumnIndexOrThrow("dokument_netis"))
                                dokumentNetisSet.add(dokumentNetis)

                                val datumDokumenta = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"))
                                datumDokumentaSet.add(datumDokumenta)

                                val partnerNaziv = cursor.getString(cursor.getColumnIndexOrThrow("partner_naziv"))
                                partnerNazivSet.add(partnerNaziv)

                                val partnerAdresa = cursor.getString(cursor.getColumnIndexOrThrow("partner_adresa"))
                                partnerAdresaSet.add(partnerAdresa)

                                val statusNetis = cursor.getString(cursor.getColumnIndexOrThrow("status_netis"))
                                statusNetisSet.add(statusNetis)

                                val iznos = cursor.getDouble(cursor.getColumnIndexOrThrow("ukupan_iznos"))
                                iznosSet.add(iznos)

                                val dogadjaj = cursor.getString(cursor.getColumnIndexOrThrow("dogadjaj"))
                                dogadjajSet.add(dogadjaj)
                            }

                            // Kreiraj wrapper sa sumarnim vrijednostima
                            val wrapper = DocumentWrapper(
                                broj = dokumentNetisSet.joinToString(",\n"),
                                datum = datumDokumentaSet.joinToString(",\n"),
                                kupac = partnerNazivSet.joinToString(",\n"),
                                kupacAdresa = partnerAdresaSet.joinToString(",\n"),
                                statusOtpremnice = statusNetisSet.joinToString(",\n"),
                                iznosM = iznosSet.sum(), // Zbroj iznosa
                                dogadjaj = dogadjajSet.joinToString(",\n")
                            )

                            // Example: documents A1 and A2 for the same customer with amounts 100
                            // and 50 give broj "A1,\nA2", a single kupac value and iznosM 150.0.
                            _dokument.postValue(wrapper)
                        }

                    }
                }
            }
        }
        //dohvati stavke dokumenta
        fun dohvatiStavkeDokumenta() {
            // Provjera internet konekcije
            if (!provjeriInternetKonekciju()) return
            // The loader is triggered only after the inherited connection check passes; with no
            // connection the method returns without starting any work.
            _showLoader.trigger("Učitavanje stavaka...")

            // A null server response throws at !!, and like any exception in this block it goes to
            // exceptionHandler; a body that starts with neither [ nor { ends the coroutine without
            // any message.
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {

                // Slanje zahtjeva za stavke dokumenta
                val response = RequestServer().posaljiZahtjev(
                    "#DOC_ST_SKL",
                    izradiZahtjevStavkeOtpremnice()
                )!!

                // Provjera validnosti odgovora servera
                if (!response.startsWith("[") && !response.startsWith("{")) return@launch


                // Dohvaćanje objekta iz JSON odgovora
                val mainObject = App.getGson().fromJson(response, NetisDokumentPrijenos::class.java)
                // -1 means the server failed, 1 means lines were returned, and any other value is
                // reported as a document without lines.
                val uspjesno = mainObject.uspjesno

                if (uspjesno == -1) {
                    _errorMessage.postTrigger("Greška kod zapisa  stavaka sa servera")
                    return@launch
                }

                if (uspjesno != 1) {
                    _errorMessage.postTrigger("Nema stavaka dokumenta")
                    return@launch
                }

                // One timestamp is shared by every row inserted in this pass.
                val dateTimeStr = DateFormatHelper.yyyyMMddHHmmSS.format(Date())

                DatabaseHelper(getApplication()).use { database ->
                    // Brisanje prenesenih stavki dokumenta, neprenesene ostaju
                    val deleteUpit =
                        "DELETE FROM wm_dokumenti_stavke WHERE dokument_id $idWhereClause AND preneseno =1"
                    // Because this delete runs before the existence checks below, only rows with
                    // preneseno other than 1, such as entries written locally by
                    // zapisiObiljezjeGrupiraneStavke, can still match and be updated; every other
                    // line is inserted again.
                    database.IzvrsiUpitNoRet(deleteUpit)
                    val netisStavke = mainObject.netisStavke
                    // Paralelno generiraj sve upite za stavke
                    val jobs = netisStavke.map { stavka ->
                        async {
                            // Always empty here, so lokacija is written as an empty string by both
                            // the update and the insert.
                            val spremniciKolicine = ""
                            // Postojeća stavka se ažurira, inače se dodaje nova
                            val postoji = database.VratiPodatkeRaw(
                                """
                                SELECT id
                                FROM wm_dokumenti_stavke
                                WHERE dokument_id $idWhereClause
                                  AND netis_kljuc = ${stavka.kljuc}
                                  AND netis_stavka = ${stavka.stavka}
                                  AND IFNULL(prebaceno_na_rbr,0) = ${stavka.rbrObiljezje}
                                  AND (${stavka.rbrObiljezje} <> 0 OR IFNULL(rbr_obiljezje,0) = 0)
                                """.trimIndent()
                            )?.use { cursor -> cursor.count > 0 } ?: false
                            // A base line (rbrObiljezje 0) matches only a row whose
                            // prebaceno_na_rbr and rbr_obiljezje are both 0 or NULL; a container
                            // line matches the row whose prebaceno_na_rbr equals its rbrObiljezje.
                            // The async blocks run concurrently on Dispatchers.IO and share one
                            // database object.
                            if (postoji) {
                                updateStavkaUpit(stavka, spremniciKolicine)
                            } else {
                                insertStavkaUpit(stavka, dateTimeStr, spremniciKolicine)
                            }
                        }
                    }
                    // Pričekaj sve i filtriraj null vrijednosti
                    val upiti = jobs.awaitAll().filterNotNull()


                    // Lines whose document could not be resolved produced null and were already
                    // dropped; when every line is dropped, no transaction runs.
                    if (upiti.isNotEmpty()) {
                        database.IzvrsiTransaction(ArrayList(upiti))
                    }
                    // Rows are rebuilt from the server lines just received, only after the
                    // transaction has run, so the written quantities it sums include this pass.
                    ucitajStavkeSaZapisanimKolicinama(mainObject?.netisStavke ?: emptyList())


                }
            }


        }

    /**
     * Base lines update quantity and location on the row whose two counters are zero; container
     * lines take kolicinaObiljezje and the container and match on prebaceno_na_rbr. Both set
     * preneseno to 1. Numeric fields are written unquoted, and only spremnik goes through sqlText.
     */
    private fun updateStavkaUpit(
        stavka: NetisDokumentStavka,
        spremniciKolicine: String
    ): String =
        if (stavka.rbrObiljezje == 0) {
            """
            UPDATE wm_dokumenti_stavke
                SET kolicina = ${stavka.kolicina},
                    lokacija = '${spremniciKolicine}',
                    preneseno = 1
            WHERE dokument_id $idWhereClause
            AND netis_kljuc = ${stavka.kljuc}
            AND netis_stavka = ${stavka.stavka}
            AND (IFNULL(prebaceno_na_rbr,0)=0 AND IFNULL(rbr_obiljezje,0)=0)
            """.trimIndent()
        } else {
            """
            UPDATE wm_dokumenti_stavke
                SET kolicina = ${stavka.kolicinaObiljezje},
                    Spremnik = ${sqlText(stavka.spremnik)},
                    preneseno = 1
            WHERE dokument_id $idWhereClause
            AND netis_kljuc = ${stavka.kljuc}
            AND netis_stavka = ${stavka.stavka}
            AND prebaceno_na_rbr = ${stavka.rbrObiljezje}
            """.trimIndent()
        }

        /**
         * Builds an INSERT for a server line, or returns null after posting to errorMessageZapis
         * when no document id can be matched to the line's key.
         */
        private fun insertStavkaUpit(
            stavka: NetisDokumentStavka,
            dateTimeStr: String,
            spremniciKolicine: String
        ): String? {
        // Base lines store kolicina; container lines (rbrObiljezje other than 0) store
        // kolicinaObiljezje.
        var kolicina = stavka.kolicina
        // Ako broj obilježja nije 0, spremamo količinu obilježja
        if (stavka.rbrObiljezje != 0) {
            kolicina = stavka.kolicinaObiljezje
        }


        //DOHVAT KLJUČA DOKUMENTA
        val dokumentnetis = if (grupniDokument) {
            // Example: dokumentId "'12','15'" with keys [501, 502] and kljuc 502 gives index 1 and
            // the id 15; a key missing from the list gives index -1, getOrNull returns null, and
            // the id becomes "".
            val index = dokumentNetisKljuceviList.indexOf(stavka.kljuc)
            val dokumentId1List = dokumentId.split(",")
            dokumentId1List.getOrNull(index)?.replace("'", "") ?: ""
        } else {
            // Jedan dokument – koristi direktno
            dokumentId
        }

        if (dokumentnetis.isEmpty()) {
            _errorMessageZapis.postTrigger("Nema dokumenta za stavku")
            return null
        }





        // A fresh UUID for each row keeps ids unique across repeated loads; datum is the local
        // timestamp, while dat_uno comes from the server's datDok.
        return """
        INSERT INTO wm_dokumenti_stavke (
            id,
            tip_stavke,
            datum,
            artikl,
            kolicina,
            kontrola,
            dat_uno,
            netis_kljuc,
            netis_stavka,
            dokument_id,
            preneseno,
            korisnik,
            skladiste,
            ulaz_izlaz,
            Spremnik,
            prebaceno_na_rbr,
            lokacija
        ) VALUES (
            '${UUID.randomUUID()}',
            43,
            '$dateTimeStr',
            ${stavka.artikl},
            $kolicina,
            0,
            ${sqlText(stavka.datDok)},
            ${stavka.kljuc},
            ${stavka.stavka},
            ${sqlText(dokumentnetis)},
            1,
            ${sqlText(funkcije.pubKorisnik)},
            ${stavka.skladiste},
            '1',
            ${sqlText(stavka.spremnik)},
            ${stavka.rbrObiljezje},
            '$spremniciKolicine'
        )
        """.trimIndent()
    }

    /**
     * Reads and sets _dokumentStavke.value directly, so it must run on the main thread, which
     * LiveData requires for setting a value.
     */
    fun sortirajLokacijeStavki() {
        val stavke = _dokumentStavke.value

        stavke?.forEach { row ->
            if (sortLokacijaStavki == 1) {
                // Rastuće, spremnici bez redoslijeda idu na kraj
                row.spremnici = row.spremnici.sortedBy {
                    // A Redoslijed of 0 counts as Int.MAX_VALUE and goes last: [3, 0, 1] becomes
                    // [1, 3, 0].
                    if (it.Redoslijed == 0) Int.MAX_VALUE else it.Redoslijed
                }

            } else {
                // Padajuće
                row.spremnici = row.spremnici.sortedByDescending {
                    // Zero and negative values count as 0 and go last: [3, 0, 1] becomes [3, 1,
                    // 0].
                    it.Redoslijed.takeIf { r -> r > 0 } ?: 0
                }
            }
        }

        // Postavi i eksplicitno LiveData da okine Observer
        _dokumentStavke.value?.let { list ->
            _dokumentStavke.value = list
        }
    }

        /**
         * Publishes one row per base line (rbrObiljezje 0), each paired with the sum of its
         * container entries for the same key and line number; entries from storno are negative and
         * reduce the sum, so 4, 3 and -2 give zapisano 5.0.
         */
        private fun ucitajStavkeSaZapisanimKolicinama(netisStavke : List<NetisDokumentStavka>) {

            // A separate coroutine with its own DatabaseHelper, started only after the caller's
            // writes are done.
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                DatabaseHelper(getApplication()).use { database ->

                    // Paralelno generiraj stavke samo za osnovne stavke (bez obilježja)
                    val jobs = netisStavke
                        .filter { stavka -> stavka.rbrObiljezje == 0 }
                        .map { stavka ->
                            async {
                                // Zbroj zapisanih količina obilježja stavke
                                val zapisano = database.VratiPodatkeRaw(
                                    """
                                    SELECT IFNULL(SUM(kolicina),0) AS zapisano
                                    FROM wm_dokumenti_stavke
                                    WHERE dokument_id $idWhereClause
                                      AND netis_kljuc = ${stavka.kljuc}
                                      AND netis_stavka = ${stavka.stavka}
                                      AND (IFNULL(prebaceno_na_rbr,0)<>0 OR IFNULL(rbr_obiljezje,0)<>0)
                                    """.trimIndent()
                                )?.use { cursor ->
                                    if (cursor.moveToFirst()) cursor.getDouble(cursor.getColumnIndexOrThrow("zapisano")) else 0.0
                                } ?: 0.0
                                // zapisano is 0.0 when the query returns nothing or null.
                                OtpremnicaStavkaRow(stavka, zapisano)
                            }
                        }
                    // awaitAll keeps the order of the filtered server lines.
                    val stavke = jobs.awaitAll()
                    if(grupniDokument){
                        //grupne stavke
                        val grupirane = stavke
                            .filterNotNull() // uklanja null
                            .groupBy { it.sifArtikl }
                            .map { (sifArtikl, li) ->
                                GrupnaStavkaRow(
                                    kljucevi = li.map { it.kljuc }.toList(),
                                    stavke = li.map {it.stavka}.toList(),
                                    sifArtikl = sifArtikl,
                                    nazivArtikl = li.firstOrNull()?.nazivArtikl ?: "",
                                    kolicine = li.map { it.kolicina },
                                    kolicineNaSkl = li.map { it.kolicinaNaSkl },
                                    kolicinaPriprema = li.map { it.kolicinaPriprema },
                                    iznosVelBP = li.map { it.iznosVelBP },
                                    lokacija = li.firstOrNull()?.lokacija ?: "",
                                    spremnici = li.firstOrNull()?.spremnici ?: emptyList(),
                                    kontrola = li.map { it.kontrola },
                                    eanCode = li.firstOrNull()?.eanCode ?: "",
                                    webCode = li.firstOrNull()?.webCode ?: ""
                                )

                            }
                        // postValue because this runs on an IO thread.
                        _dokumentStavke.postValue(grupirane)
                    } else {
                        _dokumentStavke.postValue(
                            stavke.filterNotNull()
                        )
                        }
                    }
        }
    }
        /**
         * Only OtpremnicaStavkaRow and GrupnaStavkaRow are handled; any other row type returns
         * before any query runs.
         */
        fun dohvatiObiljezjaStavke(docId: String, stavka: OpcenitaStavkaRow) {

            val kljucDio: String
            val stavkaDio: String

            when (stavka) {
                is OtpremnicaStavkaRow -> {
                    // Key and line number are compared as quoted text.
                    kljucDio = "= '" + stavka.kljuc + "' "
                    stavkaDio = "= '" + stavka.stavka + "' "
                }

                is GrupnaStavkaRow -> {
                    // For a group, the keys and line numbers become two separate IN lists.
                    kljucDio = " IN (" + stavka.kljucevi.joinToString(",") { "'$it'" } + ")"
                    stavkaDio = " IN (" + stavka.stavke.joinToString(",") { "'$it'" } + ")"
                }

                else -> return
            }

            // The LEFT JOIN keeps entries whose Spremnik matches no container key; their opis is
            // NULL.
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                //SQL upit da dohvatiš sva obilježja osnovne stavke

                val sql = """
                SELECT opis, kolicina, prebaceno_na_rbr
                FROM wm_dokumenti_stavke
                LEFT JOIN wm_spremnici ON Spremnik = kljuc
                WHERE dokument_id ${idWhereClause}
                  AND netis_kljuc ${kljucDio}
                  AND netis_stavka ${stavkaDio}
                  AND (IFNULL(prebaceno_na_rbr,0)<>0 OR IFNULL(rbr_obiljezje,0)<>0)
                """.trimIndent()


                val list = mutableListOf<StavkaObiljezjeWrapper>()

                DatabaseHelper(getApplication()).use { db ->
                    db.VratiPodatkeRaw(sql)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // do/while after moveToFirst reads every row exactly once; with no
                            // rows the empty list is still posted.
                            do {
                                val opis =
                                    cursor.getString(cursor.getColumnIndexOrThrow("opis")) ?: "Nepoznato"
                                val kolicina =
                                    cursor.getFloat(cursor.getColumnIndexOrThrow("kolicina"))
                                // Lines that came from the server carry prebaceno_na_rbr and show
                                // true; entries written by zapisiObiljezjeGrupiraneStavke leave
                                // that column unset and show false.
                                val preneseno =
                                    cursor.getInt(cursor.getColumnIndexOrThrow("prebaceno_na_rbr")) != 0
                                list.add(StavkaObiljezjeWrapper(opis, kolicina, preneseno))
                            } while (cursor.moveToNext())
                        }
                    }
                }

                _obiljezjaStavke.postTrigger(list)
            }
        }

        fun zapisiObiljezjeStavke(
            docId: String,
            stavka: OpcenitaStavkaRow,
            kolicina: Double,
            spremnikKljuc: String,
            storno: Boolean
            ) {
            // Zbroji količinu novog zapisa s postojećom kontrolom
            val ukupnaKolicina = abs(kolicina) + abs(stavka.kontrolaUkupno)
            // Triggered directly rather than posted, because this runs on the calling thread
            // before any coroutine starts.
            when {
                // Provjera da se ne zapiše veća količina od količine stavke
                ukupnaKolicina > abs(stavka.kolicinaUkupno) -> {
                    _errorMessageZapis.trigger("Ne možete zapisati veću količinu od količine stavke")
                    return
                }
            }

            // Each write below starts its own coroutine, so this launch only dispatches them.
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                // Storno se zapisuje kao negativna količina
                val kolicinaZaZapis = if (storno) -abs(kolicina) else kolicina

                when (stavka) {
                    is GrupnaStavkaRow -> {
                        // Each key and line pair receives the same kolicinaZaZapis. The document
                        // id is the entry of dokumentId at the key's index in
                        // dokumentNetisKljuceviList, with quotes and spaces removed, or docId when
                        // the key is not in the list; keys without a matching line number are
                        // skipped.
                        stavka.kljucevi.forEachIndexed { index, dokKljuc ->
                            stavka.stavke.getOrNull(index)?.let { stavkaKljuc ->
                                zapisiObiljezjeGrupiraneStavke(
                                    kolicinaZaZapis,
                                    dokKljuc,
                                    stavkaKljuc,
                                    dokumentId.split(",").getOrNull(dokumentNetisKljuceviList.indexOf(dokKljuc))?.replace("'", "")?.trim() ?: docId,
                                    spremnikKljuc
                                )
                            }
                        }
                    }
                    is OtpremnicaStavkaRow -> {
                        //Obična otpremnica
                        zapisiObiljezjeGrupiraneStavke(
                            kolicinaZaZapis,
                            stavka.kljuc,
                            stavka.stavka,
                            docId,
                            spremnikKljuc
                        )
                    }
                }
            }
        }

        /**
         * Numbers the new entry one above the highest rbr_obiljezje for this document, key and
         * line, or 1 when there is none: existing 1 and 2 give 3. The entry is written with
         * preneseno 0 and no prebaceno_na_rbr, so dohvatiStavkeDokumenta keeps it and
         * ucitajStavkeSaZapisanimKolicinama adds it to the sum.
         */
        private fun zapisiObiljezjeGrupiraneStavke(
            kolicinaZaZapis: Double,
            kljuc: Int,
            stavka: Int,
            dokumentId: String,
            spremnikKljuc: String
        ) {

            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                // Matches dokument_id with = on the single id passed in, not on idWhereClause.
                DatabaseHelper(getApplication()).use { database ->
                    database.VratiPodatkeRaw("""
                                    SELECT IFNULL(MAX(rbr_obiljezje)+1,1) AS max_rbr
                                    FROM wm_dokumenti_stavke
                                    WHERE dokument_id=${sqlText(dokumentId)}
                                      AND netis_kljuc = ${kljuc}
                                      AND netis_stavka = ${stavka}
                                   """.trimIndent()).use { cursor ->
                        var rbrObiljezje = 1
                        // If the cursor returns no row, the number stays at 1.
                        if (cursor.count > 0) {
                            cursor.moveToFirst()
                            rbrObiljezje = cursor.getInt(cursor.getColumnIndexOrThrow("max_rbr"))
                        }

                        // datum and dat_uno each format their own Date, so in rare cases they can
                        // differ by a second.
                        database.IzvrsiUpitNoRet("""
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
                            ${sqlText(dokumentId)},
                             ${rbrObiljezje},
                             43,
                            ${sqlText(spremnikKljuc)},
                             $kljuc,
                             ${stavka},
                            '${DateFormatHelper.yyyyMMddHHmmSS.format(Date())}',
                            '${DateFormatHelper.yyyyMMddHHmmSS.format(Date())}',
                             ${kolicinaZaZapis},
                             0,
                             0,
                             ${sqlText(funkcije.pubKorisnik)},
                             '1')
                           """.trimIndent())
                    }
                }
            }
        }

        /**
         * Returns the request as JSON, or "" when no document key is known (after posting an
         * error) and whenever any Throwable is thrown while building it.
         */
        private fun izradiZahtjevStavkeOtpremnice(): String {

            return try {
                val zahtjev = WmZahtjev()

                zahtjev.zahtjevOznaka = "#DOC_ST_SKL"
                zahtjev.korisnik = funkcije.pubKorisnik
                zahtjev.aparatId = funkcije.pubAparatId
                // A value of 0 in the filter falls back to the values stored in funkcije; the same
                // rule applies to the organisational unit on the next line.
                zahtjev.poduzece = if (filterItem.poduzece == 0) funkcije.pubPoduzece else filterItem.poduzece
                zahtjev.orgJedinica =  if (filterItem.oJedinica == 0) funkcije.pubOJ else filterItem.oJedinica

                if (dokumentNetiskljuc != "") {
                    zahtjev.setZahtjevFilter("otpremnicaKljuc", dokumentNetiskljuc)
                } else if (dokumentNetisKljuceviList.isNotEmpty()) {
                    zahtjev.setZahtjevFilter(
                        "otpremnicaKljucevi",
                        dokumentNetisKljuceviList.joinToString(",")
                    )
                } else {
                    _errorMessage.postTrigger("Greška nepoznat kljuc dokumenta")
                    return ""  // PRVO izađi iz funkcije
                }
                zahtjev.setZahtjevPopuniExtra("", 0, filterItem.skladista, "")
                return App.getGson().toJson(zahtjev)
            } catch (ex: Throwable) {
                // Fails without posting a message; dohvatiStavkeDokumenta still sends the empty
                // body.
                return ""
            }
        }

        /**
         * Marks every document matched by idWhereClause with status_dokumenta 2 and
         * preneseno_na_server 0, stores the new server status and carrier details, and then asks
         * SyncWorker to sync.
         */
        fun promijeniStatusDokumenta(noviStatus: String, korisnikNaziv: String, korisnikSifra: String, grupaNaziv: String, grupaSifra: String, kontaktSifra: String, kontaktIme: String, datumIsporuke: String, regOznaka: String) {

            val kontakt_sifra = if (kontaktSifra.isNotEmpty()) kontaktSifra else null
            // An empty contact code is stored as "0".
            val finalKontaktSifra = kontakt_sifra ?: "0"

            // A user code wins; otherwise a group code is stored with a "G!" prefix, so group 7
            // becomes "G!7", and with neither it is empty.
            val namjenjeno=
                if(korisnikSifra.isNotEmpty()){
                    korisnikSifra
                } else{
                    if (grupaSifra.isNotEmpty()) "G!$grupaSifra" else ""
                }

            // Only a start message is triggered; this method sends no event when the update
            // finishes.
            _progressMessage.trigger("Promjena statusa u tijeku..")

            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                DatabaseHelper(getApplication()).use { database ->
                    val sqlQuery = """
                    UPDATE wm_dokumenti
                    SET status_dokumenta = 2,
                        preneseno_na_server = 0,
                        status_netis = ${sqlText(noviStatus)},
                        status_netis_namjenjeno = ${sqlText(namjenjeno)},
                        prijevoznik_datum_utovara = ${sqlText(datumIsporuke)},
                        prijevoznik_vozac = ${sqlText(finalKontaktSifra)},
                        prijevoznik_vozac_naziv = ${sqlText(kontaktIme)},
                        prijevoznik_vozilo_reg_ozn = ${sqlText(regOznaka)},
                        korisnik = ${sqlText(funkcije.pubKorisnik)}
                    WHERE id $idWhereClause
                """.trimIndent()

                    database.IzvrsiUpitNoRet(sqlQuery)

                    // Called only after the UPDATE has run, inside the same use block.
                    SyncWorker.syncIzdatnice(getApplication())

                }
            }
        }

    }
