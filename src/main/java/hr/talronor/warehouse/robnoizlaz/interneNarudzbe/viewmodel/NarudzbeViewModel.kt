/*
 * Fetches internal order documents from a server, stores them in the local SQLite table
 * wm_dokumenti, and publishes a filtered, sorted list of them to the UI, plus the line items of a
 * chosen order with their remaining quantities. A list refresh runs a connectivity check, then a
 * "#INTNAR" request on the IO dispatcher with a JSON body from izradiZahtjevNarudzbe.
 * zahtjevniceSaServeraObrada then writes the reply in one transaction, and
 * provjeriOtvoreneNarudzbe reads the rows back into narudzbe. Item loading follows the same
 * pattern with "#ZAHTPROST" and ucitajStavkeNarudzbe. Failures are reported through errorMessage:
 * trigger is used on the calling thread, postTrigger inside coroutines.
 */
package hr.talronor.warehouse.robnoizlaz.interneNarudzbe.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.IzdatnicaServerRow
import hr.talronor.warehouse.IzdatnicaServerStavkaRow
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.contents.OstaleSifreContent
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.klase.NetisDokumentPrijenos
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.CursorHelper
import hr.talronor.warehouse.utils.DateFormatHelper
import hr.talronor.warehouse.utils.InternetChecker
import hr.talronor.warehouse.utils.MutableLiveEvent
import hr.talronor.warehouse.utils.SharedPreferencesHelper
import hr.talronor.warehouse.utils.funkcije

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NarudzbeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Document type code used as the tip_dokumenta filter in every query here and as the value
     * written into newly inserted documents.
     */
    private val internaOznakaDokumenta = "29"

    /**
     * One-shot events rather than state: errors are reported here and never stored in a LiveData.
     */
    val errorMessage = MutableLiveEvent<String>()
    val documentFinished = MutableLiveEvent<Unit>()
    private val _loadingMessage = MutableLiveData<String>()
    private val _narudzbe = MutableLiveData<List<IzdatnicaServerRow>>()
    private val _stavkeNarudzbe =
        MutableLiveData<StavkeNarudzbeWrapper>()
    private val _selectedNarudzba = MutableLiveData<IzdatnicaServerRow?>()
    private val _selectedStavkaNarudzbe = MutableLiveData<IzdatnicaServerStavkaRow?>()
    /**
     * The list refresh after a server sync reads this field, not the argument given to
     * dohvatiNarudzbePoFilteru, so callers must set it themselves.
     */
    var filterItem: FilterItem? = null

    /**
     * 2 sorts by date and number descending; 1 and any other value sort ascending.
     */
    var sortNarudzbi = 1
    /**
     * 1 shows status 1, 2 shows status 2, 3 shows both; any other value falls back to status 1.
     */
    var filterNarudzbi = 1

    /**
     * postojeOtvoreneStavke is true when at least one item still has more than 0.0001 left to
     * issue.
     */
    data class StavkeNarudzbeWrapper(val stavke: List<IzdatnicaServerStavkaRow>, val postojeOtvoreneStavke: Boolean)

    init {
        /**
         * Both values are only read here, with a default of 1; assigning the fields later does not
         * write them back to preferences.
         */
        sortNarudzbi = SharedPreferencesHelper.getPreferencesInt(application, "SortNarudzbi", 1)
        filterNarudzbi = SharedPreferencesHelper.getPreferencesInt(application, "FilterNarudzbi", 1)
    }

    val loadingMessage: LiveData<String> get() = _loadingMessage
    val narudzbe: LiveData<List<IzdatnicaServerRow>> get() = _narudzbe
    val stavkeNarudzbe: LiveData<StavkeNarudzbeWrapper> get() = _stavkeNarudzbe

    val selectedNarudzba: LiveData<IzdatnicaServerRow?> get() = _selectedNarudzba
    val selectedStavkaNarudzbe: LiveData<IzdatnicaServerStavkaRow?> get() = _selectedStavkaNarudzbe

    /**
     * Uses setValue, so it must be called on the main thread; provjeriOtvoreneNarudzbe later marks
     * the list row whose id matches this selection.
     */
    fun selectNarudzba(narudzba: IzdatnicaServerRow) {
        _selectedNarudzba.value = narudzba
    }

    fun selectStavkaNarudzbe(stavka: IzdatnicaServerStavkaRow) {
        _selectedStavkaNarudzbe.value = stavka
    }

    fun finishDocument() {
        documentFinished.trigger(Unit)
    }


    fun dohvatiNarudzbePoFilteru(filterItem: FilterItem?) {

        // The connectivity check runs before the coroutine starts; when offline the user sees a
        // message and no request is sent.
        if (!provjeriInternetKonekciju()) return
        viewModelScope.launch(Dispatchers.IO) {
            // If building the body threw, izradiZahtjevNarudzbe returns an empty string, and that
            // empty body is still sent.
            val response =
                RequestServer().posaljiZahtjev("#INTNAR", izradiZahtjevNarudzbe(filterItem))
            // A bare "#" reply is treated as the server being unreachable.
            if (response == "#") {
                errorMessage.postTrigger("NEMA konkecija prema serveru. Provjerite IP adresu i port!")
                return@launch
            } else if (response.startsWith("[") || response.startsWith("{")) {
                //ucitaj u DB response
                zahtjevniceSaServeraObrada(response)
                SyncWorker.syncIzdatnice(getApplication())

            } else if (response.startsWith("#ERRU")) {
                // Strips the prefix, so a reply of "#ERRU-Bad user" is shown as "Bad user".
                errorMessage.postTrigger(response.replace("#ERRU-", ""))
            } else {
                errorMessage.postTrigger("Greška kod pokušaja slanja podataka! $response")
            }
        }
    }

    fun dohvatiStavkeNarudzbe(netisKljuc: Int, narudzbaId: String) {

        // Clears the previous order's items at once, on the main thread, even when the
        // connectivity check then fails.
        _stavkeNarudzbe.value = StavkeNarudzbeWrapper(emptyList(), false)
        if (!provjeriInternetKonekciju()) return

        viewModelScope.launch(Dispatchers.IO) {
            val response =
                RequestServer().posaljiZahtjev("#ZAHTPROST", netisKljuc.toString())
            if (response == "#") {
                errorMessage.postTrigger("NEMA konkecija prema serveru. Provjerite IP adresu i port!")

            } else if (response.startsWith("[") || response.startsWith("{")) {
                // narudzbaId is the local document id; it is used to sum the quantities already
                // recorded on the device for this order.
                ucitajStavkeNarudzbe(response, narudzbaId)

            } else {
                errorMessage.postTrigger("Greška kod pokušaja slanja podataka! $response")
            }
        }
    }

    private fun zahtjevniceSaServeraObrada(jsonData: String) {
        if (jsonData == "" || (!jsonData.startsWith("[") && !jsonData.startsWith("{"))) return
        // A single timestamp is written as dat_uno on every row touched in this batch.
        val syncDatum = DateFormatHelper.yyyyMMddHHmmSS.format(Date())
        val sqlTransactionQueries = ArrayList<String>()
        DatabaseHelper(getApplication()).use { db ->
            try {
                val gson = Gson()
                val netisDokumentPrijenos = gson.fromJson(jsonData, NetisDokumentPrijenos::class.java)
                // uspjesno -1 means a server-side error, 1 means documents follow, and any other
                // value means there is nothing new.
                when (netisDokumentPrijenos.uspjesno) {
                    -1 -> {
                        errorMessage.postTrigger("PROBLEM: ${netisDokumentPrijenos.greska}")
                        // Returns before anything is queued, so the database is left unchanged.
                        return
                    }

                    1 -> {
                        // svi dokumenti se označe statusom 2, pristigli se ponovo otvaraju ili dodaju
                        sqlTransactionQueries.add("UPDATE wm_dokumenti SET status_dokumenta = 2 WHERE tip_dokumenta ='$internaOznakaDokumenta' AND status_dokumenta <>2; ")

                        for (noviDok in netisDokumentPrijenos.netisDokumenti) {
                            // A server document is matched to a local row by netis_kljuc; a match
                            // is updated, and no match means a new row is inserted.
                            val cursorST = db.VratiPodatkeRaw(
                                "SELECT id FROM wm_dokumenti WHERE tip_dokumenta = '$internaOznakaDokumenta " +
                                        "' AND netis_kljuc = " + noviDok.kljuc
                            )
                            if (cursorST.count > 0) {
                                cursorST.moveToFirst()
                                val id = cursorST.getString(cursorST.getColumnIndexOrThrow("id"))
                                cursorST.close()
                                // On an update the local id is kept, and the date, text fields,
                                // cost position, organisational unit and company are overwritten.
                                val datumDokumenta = sqlTekst(noviDok.datDok)
                                val ostalo = funkcije.FormatZaSqlite(noviDok.opis)
                                val napomena =
                                    funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(noviDok.nazivPartnera))
                                val pozicijaTroska = sqlTekst(noviDok.pozicijaTroska)
                                val orgJedinica = noviDok.orgJedinica
                                val poduzece = noviDok.poduzece
                                sqlTransactionQueries.add(
                                    "UPDATE wm_dokumenti SET datum_dokumenta ='$datumDokumenta', dat_uno ='$syncDatum', ostalo ='$ostalo'," +
                                            " napomena ='$napomena', poztroska='$pozicijaTroska',org_jedinica=${orgJedinica},status_dokumenta=1, poduzece=$poduzece  WHERE id ='$id' "
                                )
                            } else {
                                cursorST.close()
                                // dokument_netis is built as "godina / dogadjaj-brDok"; for
                                // example godina 24, dogadjaj 5 and brDok 17 give "24 / 5-17".
                                val noviId = UUID.randomUUID().toString()
                                val unijeo = sqlTekst(funkcije.ReplaceStringNull(noviDok.indikator))
                                sqlTransactionQueries.add(
                                    "INSERT INTO wm_dokumenti(id,indikator,netis_kljuc,broj,tip_dokumenta, status_dokumenta, " +
                                            "dokument_netis, datum_dokumenta, ostalo, dat_uno, napomena, korisnik,poduzece,mjtroska,poztroska,org_jedinica) " +
                                            "VALUES ('$noviId','$unijeo'," + noviDok.kljuc + "," + noviDok.brDok + "," + internaOznakaDokumenta + ",1,'" +
                                            sqlTekst(noviDok.godina) + " / " + sqlTekst(noviDok.dogadjaj) + "-" + sqlTekst(noviDok.brDok) + "','" +
                                            sqlTekst(noviDok.datDok) + "','" + funkcije.FormatZaSqlite(noviDok.opis) + "','" + syncDatum + "','" +
                                            funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(noviDok.nazivPartnera)) +
                                            "','" + sqlTekst(funkcije.pubKorisnik) + "'," + noviDok.poduzece + ",'" + sqlTekst(noviDok.mjestoTroska) + "','" + sqlTekst(noviDok.pozicijaTroska) +
                                            "'," + noviDok.orgJedinica + ")"
                                )
                            }
                        }
                    }

                    else -> {
                        // No statements are queued on this path; the list is simply reloaded from
                        // what is already stored.
                        errorMessage.postTrigger("Nema novih neprebacenih dokumenata")
                        provjeriOtvoreneNarudzbe(filterItem)
                    }
                }
            } catch (ex: Exception) {
                // Statements queued before the exception are discarded.
                sqlTransactionQueries.clear()
                // The queue was cleared just above, so nothing from a partially parsed reply is
                // written.
                errorMessage.postTrigger("Greška $ex")
            }
            // The transaction runs only when something was queued, which after a successful parse
            // is at least the closing UPDATE.
            if (sqlTransactionQueries.count() > 0) {
                val ret = db.IzvrsiTransaction(sqlTransactionQueries)
                // When the transaction fails the list is not reloaded, so the UI keeps its
                // previous contents.
                if (!ret) {
                    errorMessage.postTrigger("Greška kod zapisa dokumenata u bazu!")
                } else {
                    provjeriOtvoreneNarudzbe(filterItem)
                }
            }
        }

    }

    /**
     * Runs on the IO dispatcher. It also writes transfer links into wm_dokumenti_stavke one
     * statement at a time, outside any transaction, before it builds the item list.
     */
    private fun ucitajStavkeNarudzbe(jsonData: String, narudzbaId: String) {
        val stavkeNarudzbe = mutableListOf<IzdatnicaServerStavkaRow>()
        DatabaseHelper(getApplication()).use { db ->
            val gson = Gson()
            val netisDokumentPrijenos = gson.fromJson(jsonData, NetisDokumentPrijenos::class.java)
            when (netisDokumentPrijenos.uspjesno) {
                -1 -> {
                    errorMessage.postTrigger("PROBLEM: ${netisDokumentPrijenos.greska}")
                }

                1 -> {
                    var postojeOtvoreneStavke = false
                    for (netisStavka in netisDokumentPrijenos.netisStavke) {
                        // A zero quantity for the feature falls back to the plain quantity; for
                        // example, 0.0 and 5.0 give 5.0.
                        var kolicinaObiljezje = netisStavka.kolicinaObiljezje
                        if (kolicinaObiljezje == 0.0 && netisStavka.kolicina != 0.0) kolicinaObiljezje =
                            netisStavka.kolicina
                        // A null link list counts as empty. Only links with naKljuc above 0 are
                        // written, each as an immediate UPDATE matched by local item id.
                        for (naStavka in netisStavka.vezneWmStavke ?: emptyList()) {
                            if (naStavka.naKljuc > 0) {
                                db.IzvrsiUpitNoRet(
                                    "UPDATE wm_dokumenti_stavke SET prebaceno_na_kljuc=${naStavka.naKljuc}," +
                                            "prebaceno_na_stavka=${naStavka.naStavka}, prebaceno_na_detalji='${
                                                funkcije.FormatZaSqlite(
                                                    funkcije.ReplaceStringNull(naStavka.netisOpis)
                                                )
                                            }'" +
                                            " WHERE id='${sqlTekst(naStavka.id)}' "
                                )
                            }
                        }

                        var serveMinusWM: Double = 0.0
                        // preostala količina nakon već izdanih stavaka na uređaju
                        var preostalaKolicina = kolicinaObiljezje
                        try {


                            // Sums the local outgoing items (ulaz_izlaz 2) for this order and
                            // server item that are not yet transferred, meaning prebaceno_na_kljuc
                            // is null or not positive.
                            val cursorST = db.VratiPodatkeRaw(
                                "SELECT SUM(kolicina) AS kolicina FROM wm_dokumenti_stavke WHERE dokument_id = '" +
                                        sqlTekst(narudzbaId) + "' AND netis_kljuc = " + netisStavka.kljuc+ " AND netis_stavka = " + netisStavka.stavka+
                                        " AND IFNULL(prebaceno_na_kljuc,0)<=0 AND ulaz_izlaz IN (2) GROUP BY netis_kljuc,netis_stavka"

                            )
                            // Because of the GROUP BY, no matching items gives no rows, so
                            // serveMinusWM stays 0 and preostalaKolicina stays kolicinaObiljezje.
                            if (cursorST.count > 0) {
                                cursorST.moveToFirst()
                                // With kolicinaObiljezje 10, a stored sum of -3 gives serveMinusWM
                                // 3 and preostalaKolicina 7, while a sum of 3 gives -3 and 13; the
                                // result never goes below 0.
                                serveMinusWM =
                                    -1 * cursorST.getDouble(cursorST.getColumnIndexOrThrow("kolicina"))

                                preostalaKolicina =
                                    Math.max(kolicinaObiljezje - serveMinusWM, 0.0)
                                cursorST.close()
                            } else {
                                cursorST.close()
                            }

                        } catch (ex: Exception) {
                            // The error is reported and the item is still added, with the default
                            // quantities.
                            errorMessage.postTrigger(ex.toString())
                        }

                        // Once the flag is set it stays set; the 0.0001 threshold keeps tiny
                        // floating-point leftovers from counting as open items.
                        if (!postojeOtvoreneStavke) {
                            postojeOtvoreneStavke = preostalaKolicina > 0.0001
                        }
                        // preostalaKolicina does not go into the row; it only affects the flag.
                        // kolicinaObiljezje fills two fields, and serveMinusWM is carried as
                        // computed.
                        val stavkaRow = IzdatnicaServerStavkaRow(
                            netisStavka.kljuc,
                            netisStavka.stavka,
                            netisStavka.godina,
                            netisStavka.dogadjaj,
                            netisStavka.brDok,
                            netisStavka.datDok,
                            netisStavka.opis,
                            netisStavka.artikl,
                            netisStavka.artiklSifra,
                            netisStavka.nazivArtikla,
                            netisStavka.jm,
                            netisStavka.obiljezje,
                            netisStavka.skladiste,
                            "",
                            kolicinaObiljezje,
                            kolicinaObiljezje,
                            netisStavka.datProizvodnje,
                            serveMinusWM,
                            netisStavka.naKljuc,
                            netisStavka.naStavka,
                            netisStavka.napomena
                        )

                        stavkeNarudzbe.add(stavkaRow)
                    }
                    // postValue is used because this runs on the IO thread.
                    _stavkeNarudzbe.postValue(
                        StavkeNarudzbeWrapper(
                            stavkeNarudzbe,
                            postojeOtvoreneStavke
                        )
                    )

                }
                else -> {
                    // The list was already cleared in dohvatiStavkeNarudzbe, so the user sees an
                    // empty list together with this message.
                    errorMessage.postTrigger("Nema stavaka za skladištenje artikala.")
                }
            }
        }
    }

    /**
     * Reads the database on the calling thread and publishes with postValue, so it works both from
     * the sync coroutine and from any direct caller.
     */
    fun provjeriOtvoreneNarudzbe(filterItem: FilterItem?) {
        val sifre = mutableListOf<IzdatnicaServerRow>()
        // Each filter is added only when its value is above 0 or not empty; a null filterItem adds
        // no conditions at all.
        val wherePoduzece: String = if ((filterItem?.poduzece ?: 0) > 0) {
            " AND A.poduzece=${filterItem?.poduzece} "
        } else
            ""
        var whereOJ = ""
        if ((filterItem?.oJedinica ?: 0) > 0) {
            whereOJ = " AND A.org_jedinica=${filterItem?.oJedinica} "
        }
        var whereRadnik = ""
        if ((filterItem?.radnikSifra ?: 0) > 0) {
            whereRadnik = " AND A.radnik=${filterItem?.radnikSifra} "
        }

        var whereDatumOD = ""
        // A year takes priority over odDatuma: year Y limits datum_dokumenta to Y-01-01 through
        // Y-12-31. Otherwise odDatuma sets only a lower bound.
        if ((filterItem?.godina ?: 0) > 0) {
            val datumOd = "${filterItem?.godina ?: 0}-01-01"
            val datumDo = "${filterItem?.godina ?: 0}-12-31"
            whereDatumOD =
                " AND A.datum_dokumenta>='$datumOd' AND A.datum_dokumenta<='$datumDo' "
        } else if (!filterItem?.odDatuma.isNullOrEmpty()) {
            whereDatumOD = " AND A.datum_dokumenta>='${sqlTekst(filterItem?.odDatuma)}' "
        }
        var wherePartnerTrazi = ""
        if (!filterItem?.partnerTrazi.isNullOrEmpty()) {
            // Single quotes are doubled, and the % on both sides makes this a substring match on
            // the partner name.
            wherePartnerTrazi = " AND A.partner_naziv LIKE  '%${filterItem?.partnerTrazi?.replace("'", "''")}%' "
        }

        val context = getApplication<Application>()
        DatabaseHelper(context).use { db ->
            try {
                var statusDokumenta = "1"
                when (filterNarudzbi) {
                    2 -> {
                        statusDokumenta = "2"
                    }

                    3 -> {
                        statusDokumenta = "1,2"
                    }
                }
                var sort = " ORDER BY A.datum_dokumenta, A.broj"
                when (sortNarudzbi) {
                    2 ->{ sort = " ORDER BY A.datum_dokumenta DESC, A.broj DESC"}
                }

                // Values are joined straight into the SQL text, so every string part must already
                // have its quotes doubled, as sqlTekst and the replace calls do.
                val query = ("SELECT * FROM wm_dokumenti A WHERE tip_dokumenta=" + internaOznakaDokumenta + " AND status_dokumenta IN ("+ statusDokumenta+")" +wherePoduzece + whereOJ + whereRadnik + whereDatumOD +
                        wherePartnerTrazi+ sort)
                val cursorTransfers = db.VratiPodatkeRaw(query)
                while (cursorTransfers.moveToNext()) {
                    // A row that fails to read is logged and skipped; the remaining rows are still
                    // listed.
                    try {
                        val id = CursorHelper.getStringColumn(cursorTransfers, "id")
                        val broj = CursorHelper.getIntColumn(cursorTransfers, "broj")
                        val tipDokumenta = CursorHelper.getIntColumn(cursorTransfers, "tip_dokumenta")
                        val datumDokumenta = CursorHelper.getStringColumn(cursorTransfers, "datum_dokumenta")
                        val napomena = CursorHelper.getStringColumn(cursorTransfers, "napomena") ?: ""
                        val ostalo = CursorHelper.getStringColumn(cursorTransfers, "ostalo") ?: ""
                        val korisnik = CursorHelper.getStringColumn(cursorTransfers, "korisnik")
                        val status_dokumenta =
                            CursorHelper.getIntColumn(cursorTransfers, "status_dokumenta")
                        val netisKljuc = CursorHelper.getIntColumn(cursorTransfers, "netis_kljuc")
                        val dokumentNetis = CursorHelper.getStringColumn(cursorTransfers, "dokument_netis")
                        val oznaceno = false
                        val mtroskaSifra = CursorHelper.getStringColumn(cursorTransfers, "mjtroska")
                        // The cost-centre and cost-position codes are turned into display names
                        // through OstaleSifreContent, using the application context.
                        val mtroska = OstaleSifreContent.getMjestoTroskaNaziv(mtroskaSifra,context)
                        val ptroskaSifra = CursorHelper.getStringColumn(cursorTransfers, "poztroska")
                        val ptroska = OstaleSifreContent.getPozicijaTroskaNaziv(ptroskaSifra,context)
                        val transfer = IzdatnicaServerRow(
                            id,
                            broj,
                            tipDokumenta,
                            datumDokumenta,
                            napomena,
                            ostalo,
                            korisnik,
                            status_dokumenta,
                            netisKljuc,
                            dokumentNetis,
                            oznaceno,
                            "",
                            mtroska,
                            ptroska

                        )
                        sifre.add(transfer)
                    } catch (ex: Exception) {
                        // Handle any exceptions that occur during processing
                        Log.e("ERR:", ex.toString())
                    }
                }
                // Restores the highlight on the currently selected order, if it is still in the
                // list; comparing ids works across reloads because new row objects are built each
                // time.
                val first = sifre.firstOrNull { i: IzdatnicaServerRow ->
                    i.id == _selectedNarudzba.value?.id
                }
                first?.oznaceno = true
                _narudzbe.postValue(sifre)
                cursorTransfers.close()

            } catch (ex: Exception) {
                // A failure in the query or a lookup aborts the whole reload, and narudzbe keeps
                // its previous value.
                errorMessage.postTrigger(ex.toString())
            }
        }
    }

    /**
     * Converts with toString and doubles single quotes, so O'Neil becomes O''Neil; a null value
     * becomes the text null.
     */
    private fun sqlTekst(vrijednost: Any?): String = vrijednost.toString().replace("'", "''")

    /**
     * Uses trigger rather than postTrigger, so it is meant to be called from the main thread.
     */
    private fun provjeriInternetKonekciju(): Boolean {
        val isNetworkAvailableCard =
            InternetChecker.isNetworkAvaliable(getApplication<Application>().applicationContext)
        return if (!isNetworkAvailableCard) {
            errorMessage.trigger("Nema konekcije prema Internetu.")
            false
        } else {
            true
        }
    }

    /**
     * Any exception while building the request gives an empty string instead of JSON.
     */
    private fun izradiZahtjevNarudzbe(filterItem: FilterItem?): String {
        try {
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = "#INTNAR"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece.takeIf { filterItem?.poduzece == 0 } ?: filterItem?.poduzece ?: 0
            zahtjev.orgJedinica = funkcije.pubOJ.takeIf { filterItem?.oJedinica == 0 } ?: filterItem?.oJedinica ?: 0
           if ((filterItem?.godina ?: 0) > 0) {
                // The server request uses unpadded dates such as Y-1-1, while the local query uses
                // Y-01-01.
                zahtjev.odDatuma = "${filterItem?.godina ?: 0}-1-1"
                zahtjev.doDatuma = "${filterItem?.godina ?: 0}-12-31"
            } else {
               zahtjev.odDatuma = funkcije.ReplaceStringNull(filterItem?.odDatuma)
            }

            var brojDokument = 0
            // A document number that is not numeric is sent as 0.
            if(!filterItem?.brojDokument.isNullOrEmpty()){brojDokument = filterItem?.brojDokument?.toIntOrNull()?:0}
            // A missing partner search is sent as an empty string; dogadjaji is passed on as
            // given, which may be null.
            zahtjev.setZahtjevPopuniExtra(filterItem?.partnerTrazi ?: "", brojDokument,"", filterItem?.dogadjaji)

            val gson = Gson()
            return gson.toJson(zahtjev)
        } catch (e: Exception) {
            return ""
        }
    }


}
