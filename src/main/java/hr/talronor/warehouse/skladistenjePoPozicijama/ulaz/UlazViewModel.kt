/*
 * Loads incoming-warehouse documents of three kinds, keyed by TIP_DOK_NARUDZBA, TIP_DOK_LOK_SKLAD
 * and TIP_DOK_POVRAT_KUPCA. It exposes per-kind LiveData for the list, loader, progress and error
 * messages. The filtriraj methods send a filter request to the server and parse the reply into
 * NetisDokumentPrijenos. They turn its documents into SQL statements for the local wm_dokumenti
 * table, pass them to IzvrsiTransaction, then call dohvatiOtvoreneDokumente to reload.
 * dohvatiOtvoreneDokumente builds a WHERE clause from that kind's FilterItem and posts the rows it
 * reads. The three FilterItem properties are filled from FilterAkcije on first read, and
 * listaStatusaSkl, built in init, supplies a default status_netis for imported documents.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz

import android.app.Application
import android.database.Cursor
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import hr.talronor.warehouse.App
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.PrimkaServerRow
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.base.AbstractViewModel
import hr.talronor.warehouse.contents.OstaleSifreContent
import hr.talronor.warehouse.filters.FilterAkcije
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.klase.NetisDokument
import hr.talronor.warehouse.klase.NetisDokumentPrijenos
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.statusi.DozvoleStatusa
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.DateFormatHelper
import hr.talronor.warehouse.utils.LiveEvent
import hr.talronor.warehouse.utils.MutableLiveEvent
import hr.talronor.warehouse.utils.funkcije

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * Document type codes. Those passed as tip are stored in wm_dokumenti.tip_dokumenta, and the first
 * three key the per-kind maps below.
 */
const val TIP_DOK_NARUDZBA = 11
const val TIP_DOK_POVRAT_KUPCA = 19 // -> skladiste R
const val TIP_DOK_LOK_SKLAD = 18 // -> skladiste S
const val TIP_DOK_SKL_IZ_NARUZDBE = 17
const val TIP_DOK_SKL_IZ_POVRATA = 20

class UlazViewModel(application: Application) : AbstractViewModel(application) {
    /**
     * Errors meant for the whole activity rather than for one tab.
     */
    private val _errorMessageActivity = MutableLiveEvent<String>()
    /**
     * Each of these maps holds entries for exactly the three kinds. A lookup with any other code
     * gives null, and the ?. calls then do nothing.
     */
    private val _errorMessage = mutableMapOf(TIP_DOK_NARUDZBA to MutableLiveEvent<String>(), TIP_DOK_LOK_SKLAD to MutableLiveEvent<String>(), TIP_DOK_POVRAT_KUPCA to MutableLiveEvent<String>())
    private val _dokumenti = mutableMapOf(TIP_DOK_NARUDZBA to MutableLiveData<List<PrimkaServerRow>>(), TIP_DOK_LOK_SKLAD to MutableLiveData<List<PrimkaServerRow>>(), TIP_DOK_POVRAT_KUPCA to MutableLiveData<List<PrimkaServerRow>>())
    private val _showLoader = mutableMapOf(TIP_DOK_NARUDZBA to MutableLiveEvent<String>(), TIP_DOK_LOK_SKLAD to MutableLiveEvent<String>(), TIP_DOK_POVRAT_KUPCA to MutableLiveEvent<String>())
    private val _progressMessage = mutableMapOf(TIP_DOK_NARUDZBA to MutableLiveEvent<String>(), TIP_DOK_LOK_SKLAD to MutableLiveEvent<String>(), TIP_DOK_POVRAT_KUPCA to MutableLiveEvent<String>())

    val errorMessageActivity: LiveEvent<String>
        get() = _errorMessageActivity

    val errorMessage: Map<Int, LiveEvent<String>>
        get() = _errorMessage

    val dokumenti: Map<Int, LiveData<List<PrimkaServerRow>>>
        get() = _dokumenti

    val showLoader: Map<Int, LiveEvent<String>>
        get() = _showLoader

    val progressMessage: Map<Int, LiveEvent<String>>
        get() = _progressMessage

    /**
     * The getter falls back to initNarudzbeFilterItem, which reads the settings and stores them.
     * The first read loads them, later reads return the stored item, and assigning null makes the
     * next read load again.
     */
    var narudzbeFilterItem: FilterItem? = null
        get() = field ?: initNarudzbeFilterItem()

    var povratiFilterItem: FilterItem? = null
        get() = field ?: initPovratiFilterItem()

    var lokalSkladisnicaFilterItem: FilterItem? = null
        get() = field ?: initLokalnaSkladisnicaFilterItem()

    /**
     * Status choices for stored documents. The first entry's number is the default status_netis in
     * updateDokumentUpit and insertDokumentUpit.
     */
    private var listaStatusaSkl:List<SpinnerItem> = listOf()

    init {
        // OSTALESIFRE is filled from the application only while it is still empty, so the lookup
        // below has data.
        if(OstaleSifreContent.OSTALESIFRE.isEmpty())
            OstaleSifreContent.setContext(application)

        // Keeps entries with ind 21 whose sifra splits on "-" into exactly two parts starting with
        // "S". They are sorted by the number before the first ";" in dodatno, non-numeric counting
        // as 0; e.g. dodatno "3;5" sorts after "1;5".
        listaStatusaSkl = OstaleSifreContent.OSTALESIFRE.values
            .filter { it.ind == 21 && (it.sifra.split("-").size == 2) && (it.sifra.split("-")[0] == "S")}
            .map { SpinnerItem(it.sifra, it.naziv, it.dodatno) }
            .sortedWith(compareBy { it.aditional.split(";")[0].toIntOrNull() ?: 0})
    }


    /**
     * Every write error reports one fixed message, and the error text passed in is not shown.
     */
    override fun onError(error: String) {
        _errorMessageActivity.postTrigger("Greška kod zapisa")
    }

    override fun onInternetError(error: String) {
        _errorMessageActivity.trigger(error)
    }

    /**
     * Clears the shown order list and triggers the loader on the calling thread, then fetches on
     * IO. Rows already present with the same netis_kljuc are updated and the rest inserted, so
     * repeated fetches do not add a second row for a key.
     */
    fun filtrirajNarudzbeDobavljaca() {
        if (provjeriInternetKonekciju()) {
            _dokumenti[TIP_DOK_NARUDZBA]?.value = emptyList()
            _showLoader[TIP_DOK_NARUDZBA]?.trigger("Učitavanje narudžbi..")
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) { // postavlja novu korutinu i odmah pokreće
                val postaviZahtjev = RequestServer().posaljiZahtjev(
                    "#NARDSKL",
                    UlazZahtjevi.izradiZahtjevNarudzbeDobavljaca(narudzbeFilterItem!!)
                )

                // A reply of exactly "#" is treated as no connection to the server.
                if (postaviZahtjev == "#") {
                    _errorMessageActivity.postTrigger("NEMA konkecija prema serveru. Provjerite IP adresu i port!")
                    return@launch
                }

                // Only a reply starting with a JSON array or object is parsed. Anything else is
                // reported as a send error.
                if (postaviZahtjev.startsWith("[") || postaviZahtjev.startsWith("{")) {
                    DatabaseHelper(getApplication<Application>()).use{
                        val currentDate: String = DateFormatHelper.yyyyMMddHHmmSS.format(Date())
                        val queries: ArrayList<String> = java.util.ArrayList()

                        val prijenos = App.getGson().fromJson(
                            postaviZahtjev,
                            NetisDokumentPrijenos::class.java
                        )

                        // uspjesno -1 carries an error text in greska, and 1 carries documents.
                        // Any other value is reported as nothing new.
                        when (prijenos.uspjesno) {
                            -1 -> {
                                _errorMessage[TIP_DOK_NARUDZBA]?.postTrigger("ERR: ${prijenos.greska}")
                                return@launch
                            }
                            1 -> {
                                for (dokument in prijenos.netisDokumenti) {
                                    // Finds the local row by the server key. If several rows
                                    // match, only the first one's id is updated.
                                    val c: Cursor =
                                        it.VratiPodatkeRaw("SELECT id FROM wm_dokumenti WHERE netis_kljuc  = ${dokument.kljuc}")

                                    if (c.getCount() > 0) {
                                        c.moveToFirst()
                                        val tmpId = c.getString(c.getColumnIndexOrThrow("id"))
                                        queries.add(updateDokumentUpit(dokument, currentDate, tmpId))
                                    } else {
                                        Log.e("QUERY", insertDokumentUpit(dokument, currentDate, TIP_DOK_NARUDZBA))
                                        queries.add(insertDokumentUpit(dokument, currentDate, TIP_DOK_NARUDZBA))
                                    }
                                    c.close()
                                }

                                // With no documents nothing is written and the list is not
                                // reloaded, so it stays empty after the clear above.
                                if (queries.isNotEmpty()) {
                                    val transactionResult = it.IzvrsiTransaction(queries)

                                    if (!transactionResult)
                                        _errorMessage[TIP_DOK_NARUDZBA]?.postTrigger("Greška kod zapisa narudžbi u bazu")

                                    // The reload runs even when the transaction failed, showing
                                    // whatever the table holds.
                                    dohvatiOtvoreneDokumente(TIP_DOK_NARUDZBA)
                                }
                            }
                            else -> _errorMessage[TIP_DOK_NARUDZBA]?.postTrigger("Nema novih narudžbi")
                        }
                    }
                } else {
                    _errorMessage[TIP_DOK_NARUDZBA]?.postTrigger("Greška kod slanja podataka")
                }
            }
        }
    }

    /**
     * Needs at least one selected event in dogadjaji. Otherwise it reports an error without
     * sending a request.
     */
    fun filtrirajLokalneSkladisnice() {
        if (lokalSkladisnicaFilterItem?.dogadjaji.isNullOrEmpty()) {
            _errorMessage[TIP_DOK_LOK_SKLAD]?.trigger("Nisu izabrani događaji za filtriranje")
            return
        }

        if (provjeriInternetKonekciju()) {
            _dokumenti[TIP_DOK_LOK_SKLAD]?.value = emptyList()
            _showLoader[TIP_DOK_LOK_SKLAD]?.trigger("Učitavanje lok.skladišnica..")
            viewModelScope.launch(Dispatchers.IO + exceptionHandler){
                val postaviZahtjev = RequestServer().posaljiZahtjev(
                    "#LOKSKL",
                    UlazZahtjevi.izradiZahtjevFiltrirajDokumente(lokalSkladisnicaFilterItem!!)
                )

                // This branch does not return early, so the sync at the end still runs after a
                // missing connection.
                if (postaviZahtjev == "#") {
                    _errorMessage[TIP_DOK_LOK_SKLAD]?.postTrigger("NEMA konkecija prema serveru. Provjerite IP adresu i port!")
                } else if (postaviZahtjev.startsWith("[") || postaviZahtjev.startsWith("{")) {
                    DatabaseHelper(getApplication<Application>()).use{
                        val currentDate: String = DateFormatHelper.yyyyMMddHHmmSS.format(Date())
                        val queries: ArrayList<String> = java.util.ArrayList()

                        val prijenos =
                            App.getGson().fromJson(
                                postaviZahtjev,
                                NetisDokumentPrijenos::class.java
                            )

                        when (prijenos.uspjesno) {
                            -1 -> {
                                _errorMessage[TIP_DOK_LOK_SKLAD]?.postTrigger("ERR: ${prijenos.greska}")
                            }
                            1 -> {
                                // Unlike the other two kinds, local documents are not matched by
                                // key. Rows of type 18 already marked preneseno_na_server=1 are
                                // deleted by a separate call before the transaction, and the
                                // server's list is inserted anew.
                                it.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti WHERE tip_dokumenta=18 AND preneseno_na_server=1")

                                for (dokument in prijenos.netisDokumenti) {
                                    queries.add(insertDokumentUpit(dokument, currentDate, TIP_DOK_LOK_SKLAD))
                                }

                                if (queries.isNotEmpty()) {
                                    val transactionResult = it.IzvrsiTransaction(queries)

                                    if (!transactionResult)
                                        _errorMessage[TIP_DOK_LOK_SKLAD]?.postTrigger("Greška kod zapisa narudžbi u bazu")

                                    dohvatiOtvoreneDokumente(TIP_DOK_LOK_SKLAD)
                                }
                            }
                            else -> _errorMessage[TIP_DOK_LOK_SKLAD]?.postTrigger("Nema novih lok.skladišnica")
                        }
                    }
                } else {
                    _errorMessage[TIP_DOK_LOK_SKLAD]?.postTrigger("Greška kod slanja podataka")
                }

                // Reached after each reply branch, including no connection and a non-JSON reply.
                SyncWorker.syncIzdatnice(getApplication<Application>())
            }
        }
    }

    /**
     * Same flow as the order fetch, using request "#OTPSKL" and the return filter, and it first
     * requires selected events.
     */
    fun filtrirajPovrateKupca() {
        if (povratiFilterItem?.dogadjaji.isNullOrEmpty()) {
            _errorMessage[TIP_DOK_POVRAT_KUPCA]?.trigger("Nisu izabrani događaji za filtriranje")
            return
        }

        if (provjeriInternetKonekciju()) {
            _dokumenti[TIP_DOK_POVRAT_KUPCA]?.value = emptyList()
            _showLoader[TIP_DOK_POVRAT_KUPCA]?.trigger("Učitavanje povrata kupaca..")
            viewModelScope.launch(Dispatchers.IO + exceptionHandler){
                val postaviZahtjev = RequestServer().posaljiZahtjev(
                    "#OTPSKL",
                    UlazZahtjevi.izradiZahtjevFiltrirajDokumente(povratiFilterItem!!, "#OTPSKL")
                )

                if (postaviZahtjev == "#") {
                    _errorMessage[TIP_DOK_POVRAT_KUPCA]?.postTrigger("NEMA konkecija prema serveru. Provjerite IP adresu i port!")
                    return@launch
                }

                if (postaviZahtjev.startsWith("[") || postaviZahtjev.startsWith("{")) {
                    DatabaseHelper(getApplication<Application>()).use{
                        val currentDate: String = DateFormatHelper.yyyyMMddHHmmSS.format(Date())
                        val queries: ArrayList<String> = java.util.ArrayList()

                        val prijenos =
                            App.getGson().fromJson(
                                postaviZahtjev,
                                NetisDokumentPrijenos::class.java
                            )

                        when (prijenos.uspjesno) {
                            -1 -> {
                                _errorMessage[TIP_DOK_POVRAT_KUPCA]?.postTrigger("ERR: ${prijenos.greska}")
                                return@launch
                            }
                            1 -> {
                                for (dokument in prijenos.netisDokumenti) {
                                    val c: Cursor =
                                        it.VratiPodatkeRaw("SELECT id FROM wm_dokumenti WHERE netis_kljuc  = ${dokument.kljuc}")

                                    if (c.getCount() > 0) {
                                        c.moveToFirst()
                                        val tmpId = c.getString(c.getColumnIndexOrThrow("id"))
                                        queries.add(updateDokumentUpit(dokument, currentDate, tmpId))
                                    } else {
                                        queries.add(insertDokumentUpit(dokument, currentDate, TIP_DOK_POVRAT_KUPCA))
                                    }
                                    c.close()
                                }

                                if (queries.isNotEmpty()) {
                                    val transactionResult = it.IzvrsiTransaction(queries)

                                    if (!transactionResult)
                                        _errorMessage[TIP_DOK_POVRAT_KUPCA]?.postTrigger("Greška kod zapisa narudžbi u bazu")

                                    dohvatiOtvoreneDokumente(TIP_DOK_POVRAT_KUPCA)
                                }
                            }
                            else -> _errorMessage[TIP_DOK_POVRAT_KUPCA]?.postTrigger("Nema novih povrata")
                        }
                    }
                } else {
                    _errorMessage[TIP_DOK_POVRAT_KUPCA]?.postTrigger("Greška kod slanja podataka")
                }
            }
        }
    }

    /**
     * Writes a new local document of type 18 built from filterItem, then posts a progress message,
     * reloads that list and starts SyncWorker.syncIzdatnice.
     */
    fun izradiLokalnuSkladisnicu(filterItem: FilterItem) {
        if (provjeriInternetKonekciju()) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                // Sets the stored local filter's status to "I", the same status_netis given to the
                // new row. The reload below then filters on "I", or on an empty status if "'I'" is
                // not among the allowed statuses.
                lokalSkladisnicaFilterItem?.statusOtpremnice = "I"

                DatabaseHelper(getApplication<Application>()).use {
                    // new local document gets the next number after the highest existing one
                    val c: Cursor? = it.VratiPodatkeRaw("SELECT MAX(broj) AS broj FROM wm_dokumenti WHERE tip_dokumenta=18")
                    val datum = Date()
                    val zadnjiBroj: Int
                    if (c != null) {
                        c.moveToFirst()
                        // The new document takes the next number, e.g. highest broj 41 gives 42.
                        zadnjiBroj = c.getInt(c.getColumnIndexOrThrow("broj"))
                        c.close()
                    } else {
                        zadnjiBroj = 0
                    }

                    // Only the first of the comma-separated events is stored, e.g. "A,B" gives
                    // "A".
                    val dogadjaj = filterItem.dogadjaji.split(",")[0]

                    // Columns and values pair up by position, so both arrays must keep the same
                    // order and length.
                    val stupci = arrayOf("id", "broj", "tip_dokumenta", "status_dokumenta", "ostalo", "datum_dokumenta",
                        "korisnik", "dat_uno", "dogadjaj", "status_netis")
                    val vrijednosti = arrayOf(
                        UUID.randomUUID().toString(),
                        (zadnjiBroj + 1).toString(),
                        "18",
                        "1",
                        filterItem.traziTekst ?: "",
                        DateFormatHelper.yyyyMMdd.format(datum),
                        funkcije.pubKorisnik,
                        DateFormatHelper.yyyyMMddHHmmSS.format(datum),
                        dogadjaj,
                        "I"
                    )
                    it.ZapisiPodatke("wm_dokumenti", stupci, vrijednosti)
                }

                _progressMessage[TIP_DOK_LOK_SKLAD]?.postTrigger("Zapis skladišnice u tijeku...")
                dohvatiOtvoreneDokumente(TIP_DOK_LOK_SKLAD)
                SyncWorker.syncIzdatnice(getApplication<Application>())
            }
        }
    }

    /**
     * Reloads all three filter settings on an IO coroutine, replacing in-memory changes. A read
     * made before it finishes sees the old items.
     */
    fun resetFilterItems() {
        viewModelScope.launch(Dispatchers.IO){
            initNarudzbeFilterItem()
            initPovratiFilterItem()
            initLokalnaSkladisnicaFilterItem()
        }

    }

    /**
     * The three init methods differ only in the key passed to FilterAkcije and the property they
     * fill.
     */
    private fun initNarudzbeFilterItem(): FilterItem{
        narudzbeFilterItem = FilterAkcije(getApplication<Application>(), "26").filterSettings
        return narudzbeFilterItem!!
    }

    private fun initPovratiFilterItem(): FilterItem{
        povratiFilterItem = FilterAkcije(getApplication<Application>(), "27").filterSettings
        return povratiFilterItem!!
    }

    private fun initLokalnaSkladisnicaFilterItem(): FilterItem{
        lokalSkladisnicaFilterItem = FilterAkcije(getApplication<Application>(), "28").filterSettings
        return lokalSkladisnicaFilterItem!!
    }

    /**
     * Builds an UPDATE by concatenating strings, with text values passed through FormatZaSqlite.
     * When the server sends no status, status_netis takes the part after "-" of listaStatusaSkl's
     * first id ("S-2" gives "2"), or "" if that list is empty. napomena is also set from the
     * partner name.
     */
    private fun updateDokumentUpit(doc : NetisDokument, datum : String, id : String) : String {
        return "UPDATE wm_dokumenti SET datum_dokumenta ='" + funkcije.FormatZaSqlite(doc.datDok) +
                "', dat_uno ='" + datum + "',"+
                " dogadjaj='" + funkcije.FormatZaSqlite(doc.dogadjaj) + "'," +
                " ostalo='" + funkcije.FormatZaSqlite(doc.opis) + "',"+
                "status_netis='" + funkcije.FormatZaSqlite(doc.otpremnicaStatus.takeIf { !it.isNullOrEmpty() } ?: listaStatusaSkl.firstOrNull()?.id?.split("-")?.get(1) ?: "") + "'," +
                " partner_naziv = '" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(doc.nazivPartnera)) + "'," +
                "napomena = '" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(doc.nazivPartnera)) + "'" +
                " WHERE id='" + id + "'"
    }

    /**
     * dokument_netis is composed as "<godina> / <dogadjaj>-<brDok>". kljuc and brDok go in
     * unquoted, so they must be numeric text. status_dokumenta 1 is what the default nstatus of
     * dohvatiOtvoreneDokumente selects.
     */
    private fun insertDokumentUpit(doc : NetisDokument, datum : String, tip : Int) : String {
        val uuid = UUID.randomUUID()
        return  "INSERT INTO wm_dokumenti (id, netis_kljuc, broj, tip_dokumenta, status_dokumenta, dokument_netis, " +
                "dogadjaj, datum_dokumenta, ostalo, dat_uno, partner_naziv,napomena, korisnik, preneseno_na_server, " +
                "status_netis) " +
                "VALUES ('" + uuid + "', " + doc.kljuc + ", " + doc.brDok + ", $tip, 1, '" +
                doc.godina + " / " + funkcije.FormatZaSqlite(doc.dogadjaj) + "-" + doc.brDok + "'," +
                "'" + funkcije.FormatZaSqlite(doc.dogadjaj) + "', '" + funkcije.FormatZaSqlite(doc.datDok) + "', '" +
                funkcije.FormatZaSqlite(doc.opis) + "', '" + datum + "', '" +
                funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(doc.nazivPartnera)) + "', '" +
                funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(doc.nazivPartnera)) + "', '" +
                funkcije.pubKorisnik + "',1," +
                "'" + funkcije.FormatZaSqlite(doc.otpremnicaStatus.takeIf { !it.isNullOrEmpty() } ?: listaStatusaSkl.firstOrNull()?.id?.split("-")?.get(1) ?: "") + "')"
    }

    /**
     * Starts the three reloads together and waits for all of them. Each reload launches its own IO
     * coroutine, so awaitAll returns once the queries are started, not when the lists are posted.
     */
    fun dohvatiSveOtvoreneDokumente(){
        viewModelScope.launch {
            listOf(
                async{ dohvatiOtvoreneDokumente(TIP_DOK_LOK_SKLAD) },
                async{ dohvatiOtvoreneDokumente(TIP_DOK_NARUDZBA) },
                async{ dohvatiOtvoreneDokumente(TIP_DOK_POVRAT_KUPCA) }
            ).awaitAll()
        }
    }

    /**
     * Builds the SQL condition on the calling thread, then queries on IO and posts the rows for
     * that kind. nstatus 2 selects status 2, 3 selects 1 and 2, and any other value selects 1.
     * sortPrimka 2 sorts newest first by date then number; any other value sorts by date
     * ascending, and an unknown kind returns without doing anything.
     */
    fun dohvatiOtvoreneDokumente(tipDokumenta : Int, nstatus : Int = 1, sortPrimka : Int = 2) {
        var filter: FilterItem

        filter = when(tipDokumenta) {
            TIP_DOK_LOK_SKLAD -> lokalSkladisnicaFilterItem!!
            TIP_DOK_NARUDZBA -> narudzbeFilterItem!!
            TIP_DOK_POVRAT_KUPCA -> povratiFilterItem!!
            else -> return
        }

        // The kind letter is a one-character string, and single() turns it into a Char.
        val tipovi = SkladistenjeUlazHelper.getSkladistenjeUlazVrstaDoc(tipDokumenta).single()

        // The keys are compared with a quoted status and joined straight into IN(...), so each key
        // is expected to carry its own quotes.
        val statusi = DozvoleStatusa.dozvoljeniStatusiDokumenta(getApplication<Application>(), tipovi).keys

        val pomoc = StringBuilder()
        // A set status (not null, empty or the text "null") is used only if it is allowed; a
        // disallowed one becomes status_netis=''. With no status set, all allowed statuses are
        // used, e.g. keys 'A','B' give IN('A','B').
        if (filter.statusOtpremnice != null && filter.statusOtpremnice != "" && filter.statusOtpremnice != "null") {
            if (statusi.contains("'" + filter.statusOtpremnice + "'"))
                pomoc.append("AND status_netis IN('" + filter.statusOtpremnice + "') ")
            else
                pomoc.append(" AND status_netis='' ")
        } else
            pomoc.append("AND status_netis IN(" + statusi.joinToString(",") + ")")
        if (filter.poduzece > 0)
            pomoc.append(" AND poduzece=" + filter.poduzece)
        if (filter.oJedinica > 0)
            pomoc.append(" AND org_jedinica=" + filter.oJedinica)
        // odDatuma takes precedence over godina, and only its part before the first space is used.
        // Without it, a positive year Y limits results to Y-01-01 through Y-12-31.
        if (filter.odDatuma != null && filter.odDatuma.isNotEmpty())
            pomoc.append(" AND datum_dokumenta>='" + filter.odDatuma.split(" ")[0] + "' ")
        else if (filter.godina > 0)
            pomoc.append(" AND datum_dokumenta>='" + filter.godina + "-01-01' AND datum_dokumenta<='" + filter.godina + "-12-31' ")
        // The days-back limit applies only when odDatuma is null, not merely empty, and only for a
        // non-zero number. For example, 7 keeps documents dated from midnight seven days ago, and
        // this limit can be added on top of the year range.
        if (filter.odDatumaUnazad != null && filter.odDatumaUnazad.isNotEmpty() && filter.odDatuma == null) {
            val dani = filter.odDatumaUnazad.toIntOrNull()
            if (dani != null && dani != 0) {
                val calendar = java.util.Calendar.getInstance()
                calendar.add(java.util.Calendar.DAY_OF_MONTH, -dani)
                val year : Int = calendar.get(java.util.Calendar.YEAR)
                val month : Int = calendar.get(java.util.Calendar.MONTH)+1
                val day : Int = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                pomoc.append(" AND datum_dokumenta>='" + year + "-" + funkcije.padLeft(month.toString(), 2, "0") + "-" + funkcije.padLeft(day.toString(), 2, "0") + " 00:00'")
            }
        }
        if (filter.dogadjaji != null && filter.dogadjaji.isNotEmpty())
            // Comma-separated events become a quoted list, e.g. "A,B" gives IN ('A','B').
            pomoc.append(" AND dogadjaj IN ('" + filter.dogadjaji.replace(",", "','") + "') ")
        if (filter.partnerTrazi != null && filter.partnerTrazi.isNotEmpty())
            // Single quotes in the partner search are doubled so they stay inside the SQL string
            // literal.
            pomoc.append(" AND partner_naziv LIKE '%" + filter.partnerTrazi.replace("'", "''") + "%' ")
        if (filter.brojDokument != null && filter.brojDokument.isNotEmpty()) {
            try {
                pomoc.append(" AND broj=" + Integer.parseInt(filter.brojDokument))
            } catch (e: Exception) {
                // a non-numeric document number is not used as a filter
            }
        }
        val uvjet = pomoc.toString()
        val tmpLista = mutableListOf<PrimkaServerRow>()
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            DatabaseHelper(getApplication<Application>()).use {
                val querys =  when(nstatus) {
                    2 -> "2"
                    3 -> "1,2"
                    else -> "1"
                }

                val sortUpit =  when(sortPrimka) {
                    2 -> " ORDER BY A.datum_dokumenta DESC, A.broj DESC "
                    else -> " ORDER BY A.datum_dokumenta "
                }
                val query = "SELECT * FROM wm_dokumenti A WHERE tip_dokumenta=${tipDokumenta} $uvjet AND status_dokumenta IN($querys) $sortUpit"
                Log.e("QUERY",query)
                val c : Cursor =
                    it.VratiPodatkeRaw(query)

                // A row that fails to read is skipped after its exception is posted as an error,
                // so the rest of the list still loads.
                while(c.moveToNext()){
                    try {
                        tmpLista.add(PrimkaServerRow(
                            c.getString(c.getColumnIndexOrThrow("id")),
                            c.getInt(c.getColumnIndexOrThrow("broj")),
                            c.getInt(c.getColumnIndexOrThrow("tip_dokumenta")),
                            c.getString(c.getColumnIndexOrThrow("datum_dokumenta")),
                            c.getString(c.getColumnIndexOrThrow("napomena")) ?: "",
                            c.getString(c.getColumnIndexOrThrow("ostalo")) ?: "",
                            c.getString(c.getColumnIndexOrThrow("korisnik")),
                            c.getInt(c.getColumnIndexOrThrow("status_dokumenta")),
                            c.getInt(c.getColumnIndexOrThrow("netis_kljuc")),
                            c.getString(c.getColumnIndexOrThrow("dokument_netis")),
                            c.getString(c.getColumnIndexOrThrow("status_netis")),
                            c.getString(c.getColumnIndexOrThrow("dogadjaj")) ?: ""
                            ))
                    }catch (w : Exception){
                        _errorMessage[tipDokumenta]?.postTrigger("ERR: ${w}")
                    }
                }

                c.close()

                Log.e("QUERY","Broj doc: ${tmpLista.size}")
                // postValue is used because this runs on the IO dispatcher.
                _dokumenti[tipDokumenta]?.postValue(tmpLista)
            }
        }
    }
}
