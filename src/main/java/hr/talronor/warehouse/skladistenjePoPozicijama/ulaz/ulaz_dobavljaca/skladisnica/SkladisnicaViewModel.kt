/*
 * Keeps a local receipt document for a supplier order in step with the server and exposes it to
 * the screen as LiveData and one-shot events. dohvatiSkladisnicuNarudzbe asks the server for the
 * order's document, then deletes or writes the matching wm_dokumenti row and calls
 * osvjeziSkladisnicu. That call reloads the row into the skladisnica* properties, posts the header
 * and pulls the server items, which getLokalneStavkeSkladisnice then reads back.
 * zapocniIzraduSkladisnice instead creates a new local document and hands it to SyncWorker. Each
 * step runs in its own IO coroutine and reads ids that earlier steps stored in shared properties.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hr.talronor.warehouse.App
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.StavkaRow
import hr.talronor.warehouse.base.AbstractViewModel
import hr.talronor.warehouse.contents.KorisnikContent
import hr.talronor.warehouse.klase.NetisDokument
import hr.talronor.warehouse.klase.NetisDokumentPrijenos
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.klase.WmZahtjevExtra
import hr.talronor.warehouse.sync.AppEvent
import hr.talronor.warehouse.sync.EventBus
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.DateFormatHelper
import hr.talronor.warehouse.utils.LiveEvent
import hr.talronor.warehouse.utils.MutableLiveEvent
import hr.talronor.warehouse.utils.funkcije
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

/**
 * Owns the state of one receipt at a time: the skladisnica* properties describe whichever document
 * osvjeziSkladisnicu last loaded, and the item queries and deletes use skladisnicaID from that
 * load.
 */
class SkladisnicaViewModel(application: Application) : AbstractViewModel(application) {

    /**
     * Errors, progress text and the add-button signal are one-shot events; the header and item
     * list are LiveData and keep their last value.
     */
    private val _errorMessage = MutableLiveEvent<String>()
    private val _progressMessage = MutableLiveEvent<String>()
    private val _skladisnica = MutableLiveData<SkladisnicaHeader>()
    private val _stavkeSkladisnice = MutableLiveData<List<StavkaRow>>()
    private val _enableAddButton = MutableLiveEvent<Unit>()

    /**
     * Must be assigned before any database method runs, because every wm_dokumenti query filters
     * on it and reading an unassigned notNull delegate throws IllegalStateException.
     */
    var tipDokumenta by Delegates.notNull<Int>()
    /**
     * Set only when osvjeziSkladisnicu finds a local document; until then it stays 0.
     */
    var narudzbaKljucNetis = 0
        private set
    /**
     * Both constants are put into the SQL unquoted, so they are stored as the number 1, which is
     * what the ulaz_izlaz = 1 filter in getLokalneStavkeSkladisnice and the preneseno=1 delete in
     * getServerStavkeSkladisnice match.
     */
    private val saUlazIzlaz = "1"
    private val saPrenesenoServer = "1"
    var stavkePrikazNetis: Boolean = false

    /**
     * Key of the server-side document, read from prebaceno_na_kljuc; getServerStavkeSkladisnice
     * sends it as the #STSKLV request.
     */
    var skladisnicaKljucNetis: Int = 0
        private set
    var skladisnicaNetisBroj = ""
        private set
    /**
     * Local wm_dokumenti id that every item query and delete is scoped to; it stays an empty
     * string until a document has been loaded or updated.
     */
    var skladisnicaID = ""
        private set
    var skladisnicaDogadjaj = ""
        private set
    var skladisnicaDatum = ""
        private set
    var skladisnicaStatus = ""
        private set

    /**
     * Posts the error rather than setting it directly, so the IO coroutines below can report
     * through the same path.
     */
    override fun onError(error: String) {
        _errorMessage.postTrigger(error)
    }

    /**
     * Unlike onError, this uses the direct trigger.
     */
    override fun onInternetError(error: String) {
        _errorMessage.trigger(error)
    }

    val errorMessage: LiveEvent<String>
        get() = _errorMessage

    val progressMessage: LiveEvent<String>
        get() = _progressMessage

    val skladisnica: LiveData<SkladisnicaHeader>
        get() = _skladisnica

    val stavkeSkladisnice: LiveData<List<StavkaRow>>
        get() = _stavkeSkladisnice

    val enableAddButton: LiveEvent<Unit>
        get() = _enableAddButton

    /**
     * Starts the full refresh for an order. The server's uspjesno value picks the path: -1 shows
     * the server error, 0 removes the local document, and 1 with a document stores it. Both the 0
     * and the 1 paths end in osvjeziSkladisnicu. Nothing happens when the connection check fails.
     */
    fun dohvatiSkladisnicuNarudzbe(kljucNarudzbe: Int){
        if(provjeriInternetKonekciju()) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                // The request body comes from izradiZahtjevSklNarudzbe, which may be an empty
                // string if building it failed.
                val serverOdgovor = RequestServer().posaljiZahtjev("#SKLNARD",izradiZahtjevSklNarudzbe(kljucNarudzbe))
                // Only a reply that starts like JSON is parsed; any other reply text counts as a
                // send error.
                if (serverOdgovor.startsWith("[") || serverOdgovor.startsWith("{")) {
                    val serverData =
                        App.getGson().fromJson(serverOdgovor, NetisDokumentPrijenos::class.java)
                    when (serverData.uspjesno) {
                        -1 -> _errorMessage.postTrigger("ERR1: ${serverData.greska}")
                        0 -> izbrisiSkladisnicu(kljucNarudzbe)
                        1 -> when {
                            // Exactly one document is expected; zero or several documents with a
                            // success flag both end in the same error message.
                            serverData.netisDokumenti.size == 1 -> {
                                zapisiPreuzetuSkladisnicu(kljucNarudzbe, serverData.netisDokumenti.first())
                            }
                            else -> _errorMessage.postTrigger("Uspješno a nema doca?")
                        }
                    }
                }
                else _errorMessage.postTrigger("Greška kod slanja podataka")
            }
        }
    }

    /**
     * Reads the current document's items from the local tables, posts them as the list, broadcasts
     * STAVKE_UCITANE and, unless syncStavke is false, starts an item sync.
     * getServerStavkeSkladisnice passes false so that a server refresh does not set off another
     * sync.
     */
    fun getLokalneStavkeSkladisnice(syncStavke : Boolean = true){
        // The list is filled inside the coroutine and posted once, after the cursor is exhausted.
        val listaStavkiSkl = ArrayList<StavkaRow>()
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val db = DatabaseHelper(getApplication<Application>())
            db.use { db ->
                val sort = when (5) {
                    1 -> "ORDER BY artikl_sifra ASC"
                    2 -> "ORDER BY artikl_sifra DESC"
                    3 -> "ORDER BY datum_unos ASC"
                    4 -> "ORDER BY datum_unos DESC"
                    5 -> "ORDER BY netis_stavka ASC"
                    else -> "ORDER BY A.id"
                }

                // Items join their container with a LEFT JOIN, so an item without a container
                // still appears with empty interni_broj and opis. They join the article with an
                // INNER JOIN, so an item whose article row is missing is left out of the list.
                db.VratiPodatkeRaw(
                    """
                    SELECT A.kljuc_ulaz, (A.id) AS id, (A.artikl) AS artikl,
                        (A.obiljezje) AS obiljezje, (A.datum) AS datum, A.dat_uno AS datum_unos, 
                        (A.kolicina) AS kolicina,  
                        (A.netis_stavka) as netis_stavka,
                        IFNULL(S.interni_broj,'') AS interni_broj, 
                        IFNULL(S.opis,'') AS opis_spremnik, 
                        R.artikl AS artikl_sifra, 
                        R.naziv AS artikl_naziv, 
                        (A.spremnik) AS spremnik, (R.jmj) AS jmj, 
                        R.barkod AS barcode, 
                        A.datum_proizvodnje AS datum_proizvodnje, 
                        A.skladiste,
                        A.prebaceno_na_stavka,
                        A.korisnik
                    FROM 
                        wm_dokumenti_stavke A 
                    LEFT JOIN 
                        wm_spremnici S ON S.kljuc = A.Spremnik 
                    INNER JOIN 
                        artikli R ON R.id = A.artikl 
                    WHERE 
                        dokument_id = '$skladisnicaID' 
                    AND 
                        ulaz_izlaz = 1 
                    $sort
                """.trimIndent()
                ).use { stavkeSkladisnice ->
                    while (stavkeSkladisnice.moveToNext()) {
                        val id = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("id"))
                        val kljucUlaz = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("kljuc_ulaz"))
                        // Holds the stored user code; it is replaced below by the full name when
                        // the lookup finds a user.
                        var korisnik = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("korisnik"))
                        val obiljezje = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("obiljezje"))
                        val kolicina: Double = funkcije.zaokruzi(stavkeSkladisnice.getDouble(stavkeSkladisnice.getColumnIndexOrThrow("kolicina")), 3)
                        val datum = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("datum"))
                        // A null production date becomes an empty string, so StavkaRow never
                        // receives null here.
                        val datumProizvodnje: String = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("datum_proizvodnje")) ?: ""
                        val spremnik = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("interni_broj"))
                        val opisSpremnika = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("opis_spremnik"))
                        val artiklID = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("artikl_sifra"))
                        val artiklNaziv = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("artikl_naziv"))
                        val jmj = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("jmj"))
                        val barkod = stavkeSkladisnice.getString(stavkeSkladisnice.getColumnIndexOrThrow("barcode"))
                        val skladisteID: Int = stavkeSkladisnice.getInt(stavkeSkladisnice.getColumnIndexOrThrow("skladiste"))
                        // The shown Netis item number comes from prebaceno_na_stavka, which
                        // server-loaded rows fill with the same value as netis_stavka.
                        val stavkaNetis = stavkeSkladisnice.getInt(stavkeSkladisnice.getColumnIndexOrThrow("prebaceno_na_stavka"))
                        val korisnickoIme = KorisnikContent.getKorisnikBySifra(korisnik, this@SkladisnicaViewModel.getApplication())
                        if(korisnickoIme != null) korisnik = korisnickoIme.imePrezime
                        val artiklStavke = StavkaRow(id, kljucUlaz, opisSpremnika,
                            spremnik, artiklID, artiklNaziv, obiljezje, datum, datumProizvodnje,
                            1, kolicina, opisSpremnika, jmj, barkod, 2, skladisteID)
                        artiklStavke.stavkaNetis = stavkaNetis
                        artiklStavke.korisnik = korisnik
                        listaStavkiSkl.add(artiklStavke)
                    }
                    // The list is posted even when the cursor is empty, so the screen clears stale
                    // items.
                    _stavkeSkladisnice.postValue(listaStavkiSkl)
                    EventBus.broadcastEvent(AppEvent.STAVKE_UCITANE)
                    if(syncStavke) SyncWorker.syncStavke(getApplication())
                }
            }
        }
    }

    /**
     * Handles the server saying the order has no document: it removes the local wm_dokumenti row
     * for this order and type, then refreshes. The refresh finds nothing and shows the "not yet
     * created" header.
     */
    private fun izbrisiSkladisnicu(kljucNarudzbe: Int){
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val db = DatabaseHelper(getApplication<Application>())
            db.use { db ->
                db.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti WHERE netis_kljuc=$kljucNarudzbe AND tip_dokumenta=$tipDokumenta")
            }
            // Runs after the database has been closed, and it launches its own coroutine with a
            // fresh helper.
            osvjeziSkladisnicu(kljucNarudzbe)
        }
    }

    /**
     * Loads the local document for the order into the shared properties and posts the header. If a
     * row exists, it goes on to fetch the server items; if not, it shows a placeholder header and
     * enables adding.
     */
    private fun osvjeziSkladisnicu(kljucNarudzbe: Int){
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val db = DatabaseHelper(getApplication<Application>())
            db.use { db ->
                db.VratiPodatkeRaw("SELECT * FROM wm_dokumenti WHERE netis_kljuc=$kljucNarudzbe AND tip_dokumenta=$tipDokumenta").use { skladisnica ->
                    if (skladisnica != null && skladisnica.count > 0){
                        skladisnica.moveToFirst()
                        // Only the first row is read if several match the order and type.
                        skladisnicaID = skladisnica.getString(skladisnica.getColumnIndexOrThrow("id"))
                        skladisnicaDogadjaj = skladisnica.getString(skladisnica.getColumnIndexOrThrow("dogadjaj")) ?: ""
                        skladisnicaStatus = skladisnica.getString(skladisnica.getColumnIndexOrThrow("status_netis")) ?: ""
                        val netisBroj = skladisnica.getString(skladisnica.getColumnIndexOrThrow("dokument_netis"))
                        val datum = skladisnica.getString(skladisnica.getColumnIndexOrThrow("datum_dokumenta"))
                        skladisnicaDatum = datum ?: ""
                        skladisnicaKljucNetis = skladisnica.getInt(skladisnica.getColumnIndexOrThrow("prebaceno_na_kljuc"))
                        narudzbaKljucNetis = kljucNarudzbe
                        // A null dokument_netis is stored as "LOKAL", while the header shows
                        // "*Lokalno*" for null or empty. An empty string therefore leaves
                        // skladisnicaNetisBroj empty but still shows "*Lokalno*".
                        skladisnicaNetisBroj = netisBroj ?: "LOKAL"
                        val brojSifraStatus = if(netisBroj.isNullOrEmpty()) "*Lokalno*" else netisBroj
                        val skl = SkladisnicaHeader(brojSifraStatus, datum, skladisnicaStatus)
                        _skladisnica.postValue(skl)

                        // Needs skladisnicaID and skladisnicaKljucNetis, which were assigned just
                        // above in this same coroutine.
                        getServerStavkeSkladisnice()
                    }else{
                        // The empty value marks that no document exists for the order.
                        skladisnicaNetisBroj = ""
                        val skl = SkladisnicaHeader("Još nije izrađena", "/", "")
                        _skladisnica.postValue(skl)
                        _enableAddButton.postTrigger(Unit)
                    }
                }
            }
        }
    }

    /**
     * Replaces the server-sourced items of the current document with a fresh copy from the server.
     * It then reloads the local list without a sync and enables adding, even when the server
     * returned no items or the insert failed.
     */
    private fun getServerStavkeSkladisnice(){
        if(provjeriInternetKonekciju()) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                // Sends only the server document key; if the key is still 0, the request carries
                // "0".
                val serverOdgovor = RequestServer().posaljiZahtjev("#STSKLV", skladisnicaKljucNetis.toString())
                if (serverOdgovor.startsWith("[") || serverOdgovor.startsWith("{")) {
                    val db = DatabaseHelper(getApplication<Application>())
                    db.use { db ->
                        val serverData = App.getGson().fromJson(serverOdgovor,NetisDokumentPrijenos::class.java)
                        when (serverData.uspjesno) {
                            -1 -> _errorMessage.postTrigger("ERR1: ${serverData.greska}")
                            0, 1 -> {
                                //Dohvaćene stavke, prvo brišemo stare
                                val sql = "DELETE FROM wm_dokumenti_stavke WHERE dokument_id ='${skladisnicaID}' AND preneseno=1"
                                db.IzvrsiUpitNoRet(sql)
                                val stavkeRetroTransakcija = ArrayList<String>()
                                // A null item list leaves the transaction empty, so the old server
                                // items are deleted and none come back.
                                serverData.netisStavke?.let { stavkeNetis->
                                    stavkeNetis.forEach{ st ->
                                        val idStavke = UUID.randomUUID()
                                        stavkeRetroTransakcija.add(
                                            """
                                        INSERT INTO wm_dokumenti_stavke (
                                            id, Spremnik,
                                            obiljezje, datum, artikl,
                                            kolicina, ulaz_izlaz, dat_uno,
                                            netis_kljuc, netis_stavka, 
                                            prebaceno_na_kljuc, prebaceno_na_stavka,
                                            dokument_id, preneseno,
                                             korisnik, skladiste,
                                            datum_proizvodnje
                                        ) VALUES (
                                            '${idStavke}', '${funkcije.FormatZaSqlite(st.spremnik ?: "")}',
                                            '${funkcije.FormatZaSqlite(st.obiljezje ?: "")}', '${funkcije.FormatZaSqlite(st.datKnj.toString())}', ${st.artikl},
                                            ${st.kolicinaObiljezje}, $saUlazIzlaz, '${funkcije.FormatZaSqlite(st.datKnj.toString())}', ${st.kljuc}, 
                                            ${st.stavka}, ${st.kljuc}, ${st.stavka}, '$skladisnicaID', 
                                            $saPrenesenoServer, '${funkcije.FormatZaSqlite(st.korisnik ?: "")}', ${st.skladiste},
                                            '${funkcije.FormatZaSqlite(st.datProizvodnje.toString())}'
                                        )
                                    """.trimIndent()
                                        )
                                    }
                                }
                                // A failed transaction is only reported; the local reload below
                                // still runs and shows whatever the table now holds.
                                if(!db.IzvrsiTransaction(stavkeRetroTransakcija)){
                                    _errorMessage.postTrigger("Greška pri zapisu stavki")
                                }
                            }
                            else -> {
                                // Reached for any uspjesno value other than -1, 0 or 1.
                                _errorMessage.postTrigger("Nema stavaka")
                            }
                        }
                        getLokalneStavkeSkladisnice(false)
                        _enableAddButton.postTrigger(Unit)
                    }
                }
            }
        }
    }

    /**
     * Saves the server document for the order. It inserts a new wm_dokumenti row when none exists
     * for this order and type, and otherwise updates the existing row in place. It then refreshes
     * from that row.
     */
    private fun zapisiPreuzetuSkladisnicu(kljucNarudzbe: Int, doc: NetisDokument){
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val db = DatabaseHelper(getApplication<Application>())
            db.use { db ->
                val sql = "SELECT id FROM wm_dokumenti WHERE netis_kljuc=${kljucNarudzbe} AND tip_dokumenta=${tipDokumenta}"
                db.VratiPodatkeRaw(sql).use { dociQuery ->
                    val dat = DateFormatHelper.yyyyMMddHHmmSS.format(Date())
                    if (dociQuery.count <= 0) {
                        // dokument_netis is built as "godina / dogadjaj-brDok", so godina G,
                        // dogadjaj D and brDok 15 give "G / D-15". That non-empty value makes the
                        // header show the number instead of "*Lokalno*".
                        val sql = """
                        INSERT INTO wm_dokumenti (
                            id,
                            netis_kljuc,
                            prebaceno_na_kljuc,
                            broj,
                            tip_dokumenta,
                            status_dokumenta,
                            dokument_netis, 
                            datum_dokumenta, 
                            status_netis, 
                            ostalo, 
                            dat_uno, 
                            napomena, 
                            korisnik,
                            dogadjaj,
                            preneseno_na_server
                        ) VALUES (
                            '${UUID.randomUUID().toString()}',
                            $kljucNarudzbe,
                            ${doc.kljuc},
                            ${doc.brDok},
                            $tipDokumenta,
                            1,
                            '${funkcije.FormatZaSqlite("${doc.godina} / ${doc.dogadjaj}-${doc.brDok}")}',
                            '${funkcije.FormatZaSqlite(doc.datDok.toString())}',
                            '${funkcije.FormatZaSqlite(doc.otpremnicaStatus.toString())}',
                            '${funkcije.FormatZaSqlite(doc.opis)}',
                            '${dat}',
                            '${funkcije.FormatZaSqlite(doc.nazivPartnera ?: "")}',
                            '${funkcije.pubKorisnik}',
                            '${funkcije.FormatZaSqlite(doc.dogadjaj.toString())}',
                            1
                        )
                        """
                        // The insert does not set skladisnicaID; the osvjeziSkladisnicu call below
                        // reads the new id back from the table.
                        db.IzvrsiUpitNoRet(sql)
                    } else {
                        dociQuery.moveToFirst()
                        // The id is stored before the update, because the update's WHERE clause
                        // uses it.
                        skladisnicaID = dociQuery.getString(dociQuery.getColumnIndexOrThrow("id"))
                        val updateSql = """
                        UPDATE wm_dokumenti 
                        SET datum_dokumenta = '${funkcije.FormatZaSqlite(doc.datDok.toString())}',
                            dat_uno = '${dat}',
                            dogadjaj = '${funkcije.FormatZaSqlite(doc.dogadjaj.toString())}',
                            status_netis = '${funkcije.FormatZaSqlite(doc.otpremnicaStatus.toString())}',
                            prebaceno_na_kljuc = ${doc.kljuc},
                            ostalo = '${funkcije.FormatZaSqlite(doc.opis ?: "")}',
                            dokument_netis = '${funkcije.FormatZaSqlite("${doc.godina} / ${doc.dogadjaj}-${doc.brDok}")}',
                            napomena = '${funkcije.FormatZaSqlite(doc.nazivPartnera ?: "")}',
                            preneseno_na_server = 1
                        WHERE id = '$skladisnicaID'
                        """
                        db.IzvrsiUpitNoRet(updateSql)
                    }
                }
                // Called while the helper is still open, but the refresh launches a separate
                // coroutine with its own DatabaseHelper.
                osvjeziSkladisnicu(kljucNarudzbe)
            }
        }
    }

    /**
     * Creates a new local document for the order when none exists yet, then asks SyncWorker to
     * push documents. The progress message and sync run after either branch, including when the
     * order already has a document.
     */
    fun zapocniIzraduSkladisnice(kljucNarudzbe: Int){
        if(provjeriInternetKonekciju()) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                val db = DatabaseHelper(getApplication<Application>())
                db.use { db ->
                    db.VratiPodatkeRaw("SELECT * FROM wm_dokumenti WHERE netis_kljuc=$kljucNarudzbe AND tip_dokumenta=$tipDokumenta").use { skladisnica ->
                        if (skladisnica != null && skladisnica.count > 0){
                            _errorMessage.postTrigger("Greška, narudžba je već izrađena")
                        }else{
                            // This local value shadows the property, so the property keeps its
                            // earlier value until a later refresh loads the new row.
                            val skladisnicaID = UUID.randomUUID().toString()

                            // Preuzimanje najvećeg broja dokumenta za brDok
                            val dokKursor = db.VratiPodatkeRaw("SELECT MAX(broj) AS broj FROM wm_dokumenti WHERE tip_dokumenta=${tipDokumenta}")
                            val datum = Date()
                            // The new number is one more than the highest broj of this document
                            // type, so an existing maximum of 41 gives 42.
                            var najviskiBrDok: Int = 0
                            if (dokKursor != null) {
                                dokKursor.moveToFirst()
                                najviskiBrDok = dokKursor.getInt(dokKursor.getColumnIndexOrThrow("broj"))
                                dokKursor.close()
                            }
                            najviskiBrDok +=  1

                            // Column names and values are matched by position, so the two arrays
                            // must keep the same length and order.
                            val dokumentlista = arrayOf("id",
                                "broj",
                                "tip_dokumenta",
                                "status_dokumenta",
                                "napomena",
                                "datum_dokumenta",
                                "ostalo",
                                "korisnik",
                                "dat_uno",
                                "netis_kljuc")

                            val dokumentpod = arrayOf(
                                skladisnicaID,
                                najviskiBrDok.toString(),
                                tipDokumenta.toString(),
                                "1",
                                "",
                                DateFormatHelper.yyyyMMddHHmmSS.format(datum),
                                "",
                                funkcije.pubKorisnik,
                                DateFormatHelper.yyyyMMddHHmmSS.format(datum),
                                kljucNarudzbe.toString())

                            val tablica = "wm_dokumenti"
                            db.ZapisiPodatke(tablica, dokumentlista, dokumentpod)
                        }
                        _progressMessage.postTrigger("Zapis skladišnice u tijeku...")
                        SyncWorker.syncIzdatnice(getApplication())
                    }
                }
            }
        }
    }

    /**
     * Builds the JSON body for the #SKLNARD request from the logged-in user, device, company and
     * unit, with the order key sent as brojDokumenta. Any exception gives an empty string, which
     * the caller still sends.
     */
    private fun izradiZahtjevSklNarudzbe(narudzbaKljuc: Int): String{
        return try {
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = "#SKLNARD"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece
            zahtjev.orgJedinica = funkcije.pubOJ
            val zahtjevPod = WmZahtjevExtra()
            zahtjevPod.brojDokumenta = narudzbaKljuc
            zahtjev.zahtjevExtra = zahtjevPod
            App.getGson().toJson(zahtjev)
        } catch (ex: Exception) {
            ""
        }
    }
}
