/*
 * Backs a screen that moves stock from an old container onto a new one inside a local document,
 * showing both the container's live state and the moves already written. dohvatiStavkeSpremnika
 * pulls the old container's stock from the server into stavkeSpremnika. The user ticks rows into
 * stavkeZaPrebaciti, and prebaciStavkeNaSpremnik or prebaciStavkuNaSpremnikRucno write
 * negative-quantity rows to wm_dokumenti_stavke. Each write triggers a sync, then dohvatiZamjenu
 * and ucitajSveZapisaneStavke reload the header and written rows. ucitajSveZapisaneStavke then
 * marks matching container rows as already moved. documentId must be set before any database
 * method runs, and dohvatiZamjenu sets readOnly and the old container fields that the move methods
 * check.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.detalj

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hr.talronor.warehouse.App
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.StavkaRow
import hr.talronor.warehouse.base.AbstractViewModel
import hr.talronor.warehouse.contents.PoduzeceContent
import hr.talronor.warehouse.klase.DokumentPrijenos
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.repository.ArtikliRepository
import hr.talronor.warehouse.sync.SyncHelper
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.DateFormatHelper
import hr.talronor.warehouse.utils.LiveEvent
import hr.talronor.warehouse.utils.MutableLiveEvent
import hr.talronor.warehouse.utils.funkcije
import hr.talronor.warehouse.utils.postTrigger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

class ManipulacijaSpremnikaViewModel(application: Application) : AbstractViewModel(application) {
    /**
     * Header values read by dohvatiZamjenu; imaStavke is true when the document has at least one
     * stored item row, and stariSpremnikIntBroj is the largest Spremnik_int_broj among those rows.
     */
    data class UcitanaZamjenaWrapper(
        val broj: Int,
        val datum: String,
        val poduzeceNaziv: String,
        val statusDoc: Int,
        val imaStavke: Boolean,
        val stariSpremnikIntBroj: String
    )

    /**
     * Used only to cache the articles of a fetched container state in the local database before
     * they are shown.
     */
    private val artikliRepository = ArtikliRepository(application)

    /**
     * Together with stariSpremnikGuid, must be non-empty before either move method will write
     * anything; dohvatiZamjenu fills both from the document's stored items, giving "" when there
     * are none.
     */
    var stariSpremnikIntBroj = ""

    /**
     * dohvatiZamjenu assigns stariSpremnikIntBroj first and this second, so observers of
     * ucitanStariSpremnik already see both values set.
     */
    var stariSpremnikGuid: String = ""
        set(value) {
            field = value
            // postTrigger is used because dohvatiZamjenu assigns this from a Dispatchers.IO
            // coroutine.
            _ucitanStariSpremnik.postTrigger(value)
        }

    /**
     * Lateinit, so every query and update method fails if it runs before the caller assigns the
     * document id.
     */
    lateinit var documentId: String

    /**
     * Starts true, so prebaciSveStavke and prebaciStavku do nothing until dohvatiZamjenu loads a
     * status other than 2.
     */
    var readOnly = true

    private val _errorMessage = MutableLiveEvent<String>()
    val errorMessage: LiveEvent<String> get() = _errorMessage

    /**
     * Separate channel for the manual single-item move, so its validation messages can be shown
     * apart from the general errors.
     */
    private val _errorMessageUnos = MutableLiveEvent<String>()
    val errorMessageUnos: LiveEvent<String> get() = _errorMessageUnos

    private val _deletedDoc = MutableLiveEvent<Unit>()
    val deletedDoc: LiveEvent<Unit> get() = _deletedDoc

    private val _updatedDoc = MutableLiveEvent<Unit>()
    val updatedDoc: LiveEvent<Unit> get() = _updatedDoc

    private val _zatvorenDoc = MutableLiveEvent<Unit>()
    val zatvorenDoc: LiveEvent<Unit> get() = _zatvorenDoc

    /**
     * Fired with true only after a manual move has been written and the reloads started.
     */
    private val _rucniZapis = MutableLiveEvent<Boolean>()
    val rucniZapis: LiveEvent<Boolean> get() = _rucniZapis

    private val _showLoader = MutableLiveEvent<String>()
    val showLoader: LiveEvent<String> get() = _showLoader

    /** Vraca guid starog spremnika kod njegovog postavljanja **/
    private val _ucitanStariSpremnik = MutableLiveEvent<String>()
    val ucitanStariSpremnik: LiveEvent<String> get() = _ucitanStariSpremnik

    /**
     * Holds the last loaded header; unlike the LiveEvent fields it keeps its value for observers
     * that attach later.
     */
    private val _ucitanaZamjena = MutableLiveData<UcitanaZamjenaWrapper>()
    val ucitanaZamjena: LiveData<UcitanaZamjenaWrapper> get() = _ucitanaZamjena

    /**
     * Container stock from the server; its StavkaRow objects are mutated in place (isOznaceno,
     * isStavkaPrebacena) and the same list is re-posted to notify observers.
     */
    private val _stavkeSpremnika = MutableLiveData<List<StavkaRow>>()
    val stavkeSpremnika: LiveData<List<StavkaRow>> get() = _stavkeSpremnika
    
    /**
     * Rows the user has ticked for moving; cleared whenever a new container is fetched or a bulk
     * move finishes.
     */
    private val _stavkeZaPrebaciti = MutableLiveData<List<StavkaRow>>()
    val stavkeZaPrebaciti: LiveData<List<StavkaRow>> get() = _stavkeZaPrebaciti

    private val _stavkaZaPrebacitiRucno = MutableLiveEvent<StavkaRow>()
    val stavkaZaPrebacitiRucno: LiveEvent<StavkaRow> get() = _stavkaZaPrebacitiRucno

    /**
     * Rows already written for this document, with quantities turned positive; zatvoriDokument
     * refuses to close while this is null or empty.
     */
    private val _zapisaneStavke = MutableLiveData<List<StavkaRow>>()
    val zapisaneStavke: LiveData<List<StavkaRow>> get() = _zapisaneStavke

    /**
     * Uses postTrigger, so it can be called from background coroutines, while onInternetError uses
     * trigger and so runs on the caller's thread.
     */
    override fun onError(error: String) = _errorMessage.postTrigger(error)

    override fun onInternetError(error: String) = _errorMessage.trigger(error)

    /**
     * Fetches the stock of the container with key spremnikKljuc via the #SPRMNK_STANJE request and
     * publishes it as stavkeSpremnika, marking rows that already match a written row.
     */
    fun dohvatiStavkeSpremnika(spremnikKljuc: String) {
        _showLoader.trigger("Dohvaćanje stanja spremnika...")

        // Clears any earlier selection first, so ticked rows from another container cannot be
        // moved against the new one.
        _stavkeZaPrebaciti.value = emptyList()

        // When provjeriInternetKonekciju returns false, this method does nothing after showing the
        // loader.
        if(provjeriInternetKonekciju()) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                val zahtjev = izradiZahtjevStanjeSpremnika(spremnikKljuc)
                val odgovor = RequestServer().posaljiZahtjev("#SPRMNK_STANJE", zahtjev)
                // Any reply not starting with [ or { is treated as a transport error and never
                // handed to Gson.
                if(odgovor.startsWith("[") || odgovor.startsWith("{")) {
                    val dokumentPrijenos = App.getGson().fromJson(odgovor, DokumentPrijenos::class.java)

                    // uspjesno 1 carries data, 0 means the container is empty, and any other value
                    // reports the server's greska text or a generic message.
                    when (dokumentPrijenos.uspjesno) {
                        1 -> {
                            val stavke = dokumentPrijenos.stavke
                            if(stavke == null) {
                                _errorMessage.postTrigger("Spremnik je prazan")
                                return@launch
                            }

                            // Articles are stored locally before mapping, so later lookups by
                            // article key can resolve them.
                            artikliRepository.zapisiArtikleStavakaUBazu(stavke)

                            val stavkeRows = stavke.map {
                                StavkaRow(it.id, it.kljucUlaz, it.spremnik, "", it.artiklCijeli.artikl, it.artiklCijeli.naziv,
                                    it.obiljezje, it.datum, it.datumProizvodnje ?: "", 1, it.kolicina, "",
                                    it.artiklCijeli.jmj, it.artiklCijeli.barcode, 0, it.skladiste
                                ).apply {
                                    artiklKljuc = it.artiklCijeli.id
                                    // A fetched row counts as already moved when a written row has
                                    // the same article key, mark and warehouse, e.g. article 12,
                                    // mark "A", warehouse 3. With no written rows loaded yet, the
                                    // value is false.
                                    isStavkaPrebacena = _zapisaneStavke.value?.any {
                                        stav -> stav.artiklKljuc == it.artiklCijeli.id && stav.obiljezje == it.obiljezje && stav.skladiste == it.skladiste
                                    } ?: false
                                }
                            }

                            _stavkeSpremnika.postValue(stavkeRows)
                        }
                        0 -> {
                            _errorMessage.postTrigger("Spremnik je prazan")
                            return@launch
                        }
                        else -> {
                            _errorMessage.postTrigger(dokumentPrijenos.greska ?: "Greška kod slanja podataka")
                            return@launch
                        }
                    }
                } else {
                    _errorMessage.postTrigger("Greška kod slanja podataka")
                    return@launch
                }
            }
        }
    }

    /**
     * Called from ucitajSveZapisaneStavke on the IO thread, so it re-posts with postValue; only
     * rows not yet marked are examined.
     */
    private fun onemoguciPrebacivanjeZapisanihStavaka(zapisaneStavke: List<StavkaRow>) {
        var promjenjeno = false
        _stavkeSpremnika.value?.filter { !it.isStavkaPrebacena }?.forEach {
            if (zapisaneStavke.any { sz ->
                    sz.artiklKljuc == it.artiklKljuc
                    && sz.obiljezje == it.obiljezje
                    && sz.skladiste == it.skladiste
            }) {
                promjenjeno = true
                it.isStavkaPrebacena = true
            }
        }

        // Re-posts the same list instance, so observers run only when at least one row changed.
        if(promjenjeno) _stavkeSpremnika.postValue(_stavkeSpremnika.value)
    }

    /**
     * Ticks or unticks every row not yet moved, then rebuilds stavkeZaPrebaciti from all rows that
     * end up ticked.
     */
    fun prebaciSveStavke(oznaceno: Boolean) {
        if (!readOnly) {
            _stavkeSpremnika.value?.forEach { if(!it.isStavkaPrebacena) { it.isOznaceno = oznaceno} }
            // Reassigning the current list, or an empty one when none is loaded, is what notifies
            // observers of the in-place isOznaceno changes.
            _stavkeSpremnika.value = _stavkeSpremnika.value ?: emptyList()

            _stavkeZaPrebaciti.value = _stavkeSpremnika.value?.filter { it.isOznaceno } ?: emptyList()
        }
    }

    /**
     * Clears only the selection list; the isOznaceno flags on stavkeSpremnika rows are left as
     * they are.
     */
    fun izbrisiNeprebaceneStavke() {
        _stavkeZaPrebaciti.value = emptyList()
    }

    /**
     * Adds or removes one row from the selection without changing isOznaceno; the contains check
     * prevents the same row from being added twice.
     */
    fun prebaciStavku(stavka: StavkaRow, oznaceno: Boolean) {
        if (!readOnly) {
            if(oznaceno) {
                if(!(_stavkeZaPrebaciti.value ?: emptyList()).contains(stavka)) {
                    _stavkeZaPrebaciti.value = _stavkeZaPrebaciti.value?.plus(stavka) ?: listOf(stavka)
                }
            } else {
                _stavkeZaPrebaciti.value = _stavkeZaPrebaciti.value?.minus(stavka) ?: emptyList()
            }
        }
    }

    /**
     * Builds the JSON body for #SPRMNK_STANJE, filtered by kljuc_spremnik, from the session values
     * in funkcije; returns "" if building or serialising throws.
     */
    private fun izradiZahtjevStanjeSpremnika(kljucSpremnik: String) = try {
        val wmZahtjev = WmZahtjev().apply {
            zahtjevOznaka = "#SPRMNK_STANJE"
            korisnik = funkcije.pubKorisnik
            aparatId = funkcije.pubAparatId
            poduzece = funkcije.pubPoduzece
            orgJedinica = funkcije.pubOJ

            setZahtjevFilter("kljuc_spremnik", kljucSpremnik)
        }

        App.getGson().toJson(wmZahtjev)
    } catch (ex: Throwable) { "" }

    // Ucitava zaglavlje zamjene i stari spremnik iz baze
    fun dohvatiZamjenu() {
        // Reads one row per document: the LEFT JOIN with GROUP BY gives the item count and the
        // largest container values even when there are no items, in which case the MAX columns are
        // null.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val dbHelper = DatabaseHelper(getApplication<Application>().applicationContext)
            dbHelper.use { db ->
                val sqlString = "SELECT A.*, COUNT(B.id) AS hasStavke, MAX(B.Spremnik_int_broj) AS stari_spremnik, MAX(B.Spremnik) AS stari_spremnik_guid FROM wm_dokumenti A LEFT JOIN wm_dokumenti_stavke B ON B.dokument_id = A.id WHERE A.id = '$documentId' GROUP BY A.id"
                db.VratiPodatkeRaw(sqlString)?.use { row ->
                    if (row.moveToFirst()) {
                        // A company of 0 or less, or one not found in PoduzeceContent, yields an
                        // empty name; the list is loaded first when it is still empty.
                        val dokPoduzece = row.getInt(row.getColumnIndexOrThrow("poduzece"))
                        val nazivPoduzeca = if(dokPoduzece > 0) {
                            if (PoduzeceContent.PODUZECA.isEmpty()) {
                                PoduzeceContent.setContext(getApplication<Application>().applicationContext)
                            }
                            PoduzeceContent.getPoduzeceItemByKljuc(dokPoduzece.toString())?.naziv ?: ""
                        } else ""
                        
                        val poslanaStavka = row.getInt(row.getColumnIndexOrThrow("hasStavke"))

                        stariSpremnikIntBroj = row.getString(row.getColumnIndexOrThrow("stari_spremnik")) ?: ""
                        stariSpremnikGuid = row.getString(row.getColumnIndexOrThrow("stari_spremnik_guid")) ?: ""

                        val statusDoc = row.getInt(row.getColumnIndexOrThrow("status_dokumenta"))

                        // Status 2 makes the document read-only for the selection methods; any
                        // other status makes it editable.
                        readOnly = statusDoc == 2

                        _ucitanaZamjena.postValue(
                            UcitanaZamjenaWrapper(
                            row.getInt(row.getColumnIndexOrThrow("broj")),
                            row.getString(row.getColumnIndexOrThrow("datum_dokumenta")),
                            nazivPoduzeca,
                            statusDoc,
                            poslanaStavka > 0,
                            stariSpremnikIntBroj
                        ))
                    }
                }
            }
        }
    }

    /**
     * Marks the document with status 7 rather than deleting rows, then runs
     * SyncHelper.prepareDeleteIzdatnica before deletedDoc fires.
     */
    fun izbrisiDokument() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val dbHelper = DatabaseHelper(getApplication<Application>().applicationContext)
            dbHelper.use {
                it.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=7 WHERE id='$documentId'")
                SyncHelper.prepareDeleteIzdatnica(getApplication<Application>().applicationContext)
            }

            _deletedDoc.postTrigger(Unit)
        }
    }

    /**
     * Closing needs at least one written row in zapisaneStavke, so ucitajSveZapisaneStavke must
     * have run first.
     */
    fun zatvoriDokument() {
        if(!zapisaneStavke.value.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                val dbHelper = DatabaseHelper(getApplication<Application>().applicationContext)
                dbHelper.use {
                    // Sets status 2, which makes the document read-only on the next
                    // dohvatiZamjenu, and resets preneseno_na_server to 0 before the document sync
                    // is started.
                    it.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=0 WHERE id='$documentId'")
                }

                SyncWorker.syncIzdatnice(getApplication<Application>().applicationContext)
                _zatvorenDoc.postTrigger()
            }
        } else _errorMessage.trigger("Ne možete zatvarati dokument koji nema stavaka.")
    }

    /**
     * Bulk move: checks every selected row and, only if all pass, writes one outgoing row per
     * selected row for its full quantity from the old container onto kljucSpremnik.
     */
    fun prebaciStavkeNaSpremnik(kljucSpremnik: String?) {
        // Both old container values and a target key are required; each missing case reports the
        // same message through errorMessage.
        if(stariSpremnikGuid.isNotEmpty() && stariSpremnikIntBroj.isNotEmpty()) {
            if (!kljucSpremnik.isNullOrEmpty()) {
                if (!_stavkeZaPrebaciti.value.isNullOrEmpty()) {
                    viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                        // Any failing row clears this flag, so nothing is written when even one
                        // row fails, though every failing row still posts its own message.
                        var moguceKreirati = true

                        val dbHelper = DatabaseHelper(getApplication<Application>().applicationContext)
                        dbHelper.use { db ->

                            _stavkeZaPrebaciti.value?.forEach {
                                // A row with a quantity of zero or less is rejected before its
                                // written total is read from the database.
                                if (it.kolicina <= 0.0) {
                                    _errorMessage.postTrigger("Kolicina mora biti veca od 0")
                                    moguceKreirati = false
                                } else {
                                    val kolicina = (dohvatiZapisanuKolicinuStavke(it) + it.kolicina)
                                    // Blocks an item when the quantity already written for its
                                    // article, mark and warehouse plus the amount about to be
                                    // written exceeds its stock, as in the manual path. For
                                    // example, stock 5 with nothing written passes, while 4
                                    // written gives 5 - 9 = -4 and is blocked.
                                    if ((it.kolicina - kolicina) < -0.00001) {
                                        _errorMessage.postTrigger("Kolicina mora biti manja ili jednaka raspoloživoj količini.")
                                        moguceKreirati = false
                                    }
                                }
                            }

                            // Rows loaded by ucitajSveZapisaneStavke always carry a non-empty
                            // spremnikZaPrebacitiIntBroj because of its fallback text, so the
                            // filter below drops them and keeps only fetched container rows.
                            if (moguceKreirati) {
                                val trenutnoVrijeme = Date()
                                _stavkeZaPrebaciti.value?.filter { it.spremnikZaPrebacitiIntBroj.isNullOrEmpty() }
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.forEach { stavka ->
                                        dbHelper.ZapisiPodatke(
                                            "wm_dokumenti_stavke",
                                            arrayOf(
                                                "id", "kljuc_ulaz", "Spremnik", "Spremnik_int_broj", "obiljezje", "datum", "artikl",
                                                "kolicina", "ulaz_izlaz", "dat_uno", "netis_kljuc", "netis_stavka", "preneseno",
                                                "dokument_id", "korisnik", "NoviSpremnik", "skladiste", "dat_garancije",
                                                "datum_proizvodnje"
                                            ),
                                            arrayOf(
                                                UUID.randomUUID().toString(),
                                                UUID.randomUUID().toString(),
                                                stariSpremnikGuid,
                                                stariSpremnikIntBroj,
                                                stavka.obiljezje,
                                                DateFormatHelper.yyyyMMddHHmmSS.format(trenutnoVrijeme),
                                                stavka.artiklKljuc.toString(),
                                                (stavka.kolicina * -1).toString(),
                                                "2",
                                                DateFormatHelper.yyyyMMddHHmmSS.format(trenutnoVrijeme),
                                                null,
                                                null,
                                                "0",
                                                documentId,
                                                funkcije.pubKorisnik,
                                                kljucSpremnik,
                                                stavka.skladiste.toString(),
                                                stavka.datumGarancije,
                                                stavka.datumProizvodnje
                                            )
                                        )

                                        // Runs after each inserted row, so with three selected
                                        // rows the sync, header reload and written-row reload each
                                        // start three times.
                                        SyncWorker.syncStavke(getApplication<Application>().applicationContext)
                                        // Ažuriramo zamjenu
                                        dohvatiZamjenu()
                                        // micemo sve prebacene stavke
                                        _stavkeZaPrebaciti.postValue(emptyList())
                                    // Ucitamo sve zapisane stavke
                                        ucitajSveZapisaneStavke()
                                    } ?: _errorMessage.postTrigger("Nema neprebacenih stavaka")
                            }
                        }
                    }
                } else {
                    _errorMessage.trigger("Nisu selektirane stavke za prebacivanje")
                }
            } else {
                _errorMessage.trigger("Nisu odabrani spremnici")
            }
        } else {
            _errorMessage.trigger("Nisu odabrani spremnici")
        }
    }

    /**
     * Manual move of a chosen quantity of one row; messages go to errorMessageUnos, and success
     * fires rucniZapis.
     */
    fun prebaciStavkuNaSpremnikRucno(stavka: StavkaRow, kolicina: Double, kljucSpremnik: String) {
        if(stariSpremnikGuid.isNotEmpty() && stariSpremnikIntBroj.isNotEmpty() && kljucSpremnik.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                var moguceKreirati = true

                val dbHelper = DatabaseHelper(getApplication<Application>().applicationContext)
                dbHelper.use { db ->
                    if (kolicina <= 0.0) {
                        _errorMessageUnos.postTrigger("Kolicina mora biti veca od 0")
                        moguceKreirati = false
                    } else {
                        // Adds the quantity already written for this article, mark and warehouse
                        // to the new amount. For example, stock 10 with 4 written accepts 6 (10 -
                        // 10 = 0) and rejects 7 (10 - 11 = -1).
                        val kolicinaStavki = (dohvatiZapisanuKolicinuStavke(stavka) + kolicina)
                        if ((stavka.kolicina - kolicinaStavki) < -0.00001) {
                            _errorMessageUnos.postTrigger("Kolicina mora biti manja ili jednaka raspoloživoj količini.")
                            moguceKreirati = false
                        }
                    }

                    if (moguceKreirati) {
                        val trenutnoVrijeme = Date()
                        // Same column layout as the bulk path, except that the stored quantity is
                        // the entered amount negated, e.g. 2.5 is stored as "-2.5".
                        dbHelper.ZapisiPodatke(
                            "wm_dokumenti_stavke",
                            arrayOf(
                                "id", "kljuc_ulaz", "Spremnik", "Spremnik_int_broj", "obiljezje", "datum", "artikl",
                                "kolicina", "ulaz_izlaz", "dat_uno", "netis_kljuc", "netis_stavka", "preneseno",
                                "dokument_id", "korisnik", "NoviSpremnik", "skladiste", "dat_garancije",
                                "datum_proizvodnje"
                            ),
                            arrayOf(
                                UUID.randomUUID().toString(),
                                UUID.randomUUID().toString(),
                                stariSpremnikGuid,
                                stariSpremnikIntBroj,
                                stavka.obiljezje,
                                DateFormatHelper.yyyyMMddHHmmSS.format(trenutnoVrijeme),
                                stavka.artiklKljuc.toString(),
                                (kolicina * -1).toString(),
                                "2",
                                DateFormatHelper.yyyyMMddHHmmSS.format(trenutnoVrijeme),
                                null,
                                null,
                                "0",
                                documentId,
                                funkcije.pubKorisnik,
                                kljucSpremnik,
                                stavka.skladiste.toString(),
                                stavka.datumGarancije,
                                stavka.datumProizvodnje
                            )
                        )

                        SyncWorker.syncStavke(getApplication<Application>().applicationContext)
                        // Ažuriramo zamjenu
                        dohvatiZamjenu()
                        // Ucitamo sve zapisane stavke
                        ucitajSveZapisaneStavke()

                        _rucniZapis.postTrigger(true)
                    }
                }
            }
        } else _errorMessageUnos.trigger("Nisu odabrani spremnici")
    }

    /**
     * Looks up a row by article code, ignoring case, or by exact barcode. It searches every
     * fetched row, including ones already marked as moved, and emits nothing when none match.
     */
    fun pronadiNeprebacenuStavku(sifraArtikl: String) {
        _stavkeSpremnika.value?.firstOrNull { it.artikl.uppercase() == sifraArtikl.uppercase() || it.Barcode == sifraArtikl }
            ?.let { trigger -> _stavkaZaPrebacitiRucno.trigger(trigger) }
    }

    /**
     * Loads this document's written rows, newest first, into zapisaneStavke, then marks matching
     * container rows as moved.
     */
    fun ucitajSveZapisaneStavke() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val dbHelper = DatabaseHelper(getApplication<Application>().applicationContext)
            dbHelper.use { db ->
                val stavkeList = ArrayList<StavkaRow>()
                // LEFT JOINs keep rows whose container or article is missing locally, leaving
                // those columns null, and rows with ulaz_izlaz 7 are left out.
                val query = """
                    SELECT A.kljuc_ulaz, (A.id) AS id, (A.artikl) AS artikl, (A.obiljezje) AS obiljezje, 
                           (A.datum) AS datum, (A.kolicina) AS kolicina, 
                           (S.interni_broj) AS interni_broj, (S.opis) AS opis_spremnik, 
                           (R.artikl) AS artikl_sifra, (R.naziv) AS artikl_naziv, 
                           (A.spremnik) AS spremnik, (R.jmj) AS jmj, 
                           (R.barkod) AS barcode, 
                           (B.status_dokumenta) AS status_dokumenta, 
                           A.datum_proizvodnje AS datum_proizvodnje, 
                           (NS.interni_broj) AS novi_interni_broj, 
                           (NS.opis) AS novi_spremnik, 
                           A.skladiste 
                    FROM wm_dokumenti_stavke A 
                    LEFT JOIN wm_dokumenti B ON B.id = A.dokument_id 
                    LEFT JOIN wm_spremnici S ON S.kljuc = A.Spremnik 
                    LEFT JOIN wm_spremnici NS ON NS.kljuc = A.NoviSpremnik 
                    LEFT JOIN artikli R ON R.id = A.artikl 
                    WHERE dokument_id = '$documentId' 
                    AND ulaz_izlaz <> 7 
                    ORDER BY datum DESC
                """

                db.VratiPodatkeRaw(query)?.use { row ->
                    while (row.moveToNext()) {
                        // Dohvaćanje podataka iz kursora
                        val id = row.getString(row.getColumnIndexOrThrow("id"))
                        val kljucUlaz = row.getString(row.getColumnIndexOrThrow("kljuc_ulaz"))
                        val artiklKljuc = row.getInt(row.getColumnIndexOrThrow("artikl"))
                        val obiljezje = row.getString(row.getColumnIndexOrThrow("obiljezje"))
                        // Stored quantities are negative, so rounding to three decimals and
                        // negating shows them as positive, e.g. -2.5 becomes 2.5.
                        val kolicina = funkcije.zaokruzi(row.getDouble(row.getColumnIndexOrThrow("kolicina")), 3) * -1
                        val datum = row.getString(row.getColumnIndexOrThrow("datum"))
                        val datumProizvodnje = row.getString(row.getColumnIndexOrThrow("datum_proizvodnje")) ?: ""
                        val spremnikIntBroj = funkcije.ReplaceStringNull(row.getString(row.getColumnIndexOrThrow("interni_broj")))
                        val artiklSifra = row.getString(row.getColumnIndexOrThrow("artikl_sifra"))
                        val artiklNaziv = row.getString(row.getColumnIndexOrThrow("artikl_naziv"))
                        val spremnik = row.getString(row.getColumnIndexOrThrow("spremnik"))
                        // When the target container is not found in wm_spremnici, the fixed
                        // fallback text is used, so this value is never empty.
                        val noviSpremnikIntBroj = (row.getString(row.getColumnIndexOrThrow("novi_interni_broj")) ?: "")
                            .takeIf { it.isNotEmpty() } ?: "Nepoznat spremnik-preuzet sifarnik"
                        val noviSpremnik = row.getString(row.getColumnIndexOrThrow("novi_spremnik"))
                        val jmj = row.getString(row.getColumnIndexOrThrow("jmj"))
                        val barcode = row.getString(row.getColumnIndexOrThrow("barcode"))
                        val skladiste = row.getInt(row.getColumnIndexOrThrow("skladiste"))

                        // Kreiranje StavkaRow objekta
                        val stavkaRow = StavkaRow(
                            id, kljucUlaz, spremnik, spremnikIntBroj, artiklSifra, artiklNaziv, obiljezje, datum,
                            datumProizvodnje, 1, kolicina, "", jmj, barcode, 2, skladiste
                        ).apply {
                            spremnikZaPrebacitiIntBroj = noviSpremnikIntBroj
                            spremnikZaPrebaciti = noviSpremnik
                            this.artiklKljuc = artiklKljuc
                        }
                        stavkeList.add(stavkaRow)
                    }
                }
                // Postavljanje vrijednosti u LiveData
                _zapisaneStavke.postValue(stavkeList)
                // Gets the freshly built list directly, because postValue has not yet updated
                // _zapisaneStavke when this line runs.
                onemoguciPrebacivanjeZapisanihStavaka(stavkeList)
            }
        }
    }

    /**
     * Returns how much of this article, mark and warehouse has already been written as outgoing,
     * summed across all documents with status 1 or with no matching document row.
     */
    private fun dohvatiZapisanuKolicinuStavke(stavka: StavkaRow): Double {
        val dbHelper = DatabaseHelper(getApplication<Application>().applicationContext)
        dbHelper.use { db ->
            val sqlQuery = """
                        SELECT 
                            SUM(A.kolicina) AS kolicina, 
                            MAX(A.skladiste) AS skladiste 
                        FROM wm_dokumenti_stavke A 
                        LEFT JOIN wm_dokumenti B 
                            ON B.id = A.dokument_id 
                        WHERE A.skladiste =${stavka.skladiste} AND
                              A.artikl=${stavka.artiklKljuc} AND
                              A.obiljezje IS ${stavka.obiljezje?.let { "'" + it.replace("'", "''") + "'" } ?: "NULL"} AND
                              A.ulaz_izlaz IN (2) AND
                              (IFNULL(B.status_dokumenta, 1) = 1)
                        """

            db.VratiPodatkeRaw(sqlQuery).use { cursor ->

                // Provjera i dohvat ukupne količine
                var ukupnoKolicina: Double? = null
                // SUM over no matching rows still gives one row with NULL, which becomes 0.0;
                // stored rows -2 and -3 give a sum of -5, returned as 5.
                if (cursor.moveToFirst()) {
                    val indexUkupno = cursor.getColumnIndexOrThrow("kolicina")
                    ukupnoKolicina = if (!cursor.isNull(indexUkupno)) {
                        cursor.getDouble(indexUkupno)
                    } else null

                    // Vrati količinu u ispravnom obliku
                    return (ukupnoKolicina ?: 0.0) * -1
                }
            }
        }
        // Reached only when the cursor has no first row.
        return 0.0
    }

    /**
     * Saves the header fields and resets the status to 1, making the document editable again on
     * the next dohvatiZamjenu.
     */
    fun updateZamjene(
        napomena: String,
        poduzece: Int,
        ojedinica: Int,
        radnik: Int,
        mt: String,
        pt: String,
        datum: String
    ) {
        // An empty datum falls back to the current time only for dat_uno; datum_dokumenta is
        // written from datum as given, even when empty.
        val datumParsed = datum.ifEmpty { DateFormatHelper.yyyyMMddHHmm.format(Date()) }

        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val dbHelper = DatabaseHelper(getApplication<Application>().applicationContext)
            dbHelper.use {
                // The company value is written to both poduzece and radnik_poduzece, and the
                // document is matched with a bound id=? argument.
                it.UpdatePodatke(
                    "wm_dokumenti", arrayOf(
                        "status_dokumenta",
                        "napomena",
                        "datum_dokumenta",
                        "korisnik",
                        "dat_uno",
                        "poduzece",
                        "org_jedinica",
                        "radnik_poduzece",
                        "radnik",
                        "mjtroska",
                        "poztroska"
                    ),
                    arrayOf(
                        "1",
                        napomena,
                        datum,
                        funkcije.pubKorisnik,
                        datumParsed,
                        poduzece.toString(),
                        ojedinica.toString(),
                        poduzece.toString(),
                        radnik.toString(),
                        mt,
                        pt
                    ), "id=?", arrayOf(documentId)
                )
            }

            // updatedDoc fires before the document sync is started.
            _updatedDoc.postTrigger()

            SyncWorker.syncIzdatnice(getApplication<Application>().applicationContext)
        }
    }
}
