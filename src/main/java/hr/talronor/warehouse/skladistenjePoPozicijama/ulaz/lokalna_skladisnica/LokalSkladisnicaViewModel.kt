/*
 * Keeps a warehouse document's items in the local wm_dokumenti_stavke table and shows them in the
 * UI. getServerStavkeSkladisnice stores the document ID and key, asks the server for the items,
 * replaces the server-sourced rows in one transaction and then calls getLokalneStavkeSkladisnice.
 * That method re-reads the rows on the IO dispatcher and posts them as StavkaRow objects. The
 * local read filters on the ID stored by the server call, so that call must come first.
 * refreshSkladisnica separately reads the document's status and emits it through its own event.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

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
import hr.talronor.warehouse.klase.NetisDokumentPrijenos
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.LiveEvent
import hr.talronor.warehouse.utils.MutableLiveEvent
import hr.talronor.warehouse.utils.funkcije

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LokalSkladisnicaViewModel(application: Application): AbstractViewModel(application) {

    internal val _errorMessage     = MutableLiveEvent<String>()
    private val _progressMessage = MutableLiveEvent<String>()
    private val _showLoader      = MutableLiveEvent<String>()
    private val _updatedStatusDokumenta = MutableLiveEvent<String>()

    private val _stavkeSkladisnice = MutableLiveData<List<StavkaRow>>()
    internal val _enableAddButton    = MutableLiveEvent<Unit>()

    /**
     * Both values are placed in SQL without quotes, so they are stored as the integer 1. That
     * matches the ulaz_izlaz = 1 filter of the local query and the preneseno=1 filter of the
     * delete that runs before each reload.
     */
    internal val saUlazIzlaz = "1"
    internal val saPrenesenoServer = "1"

    var stavkePrikazNetis = false
    /**
     * Written only by getServerStavkeSkladisnice, and read by the local query, which therefore
     * always shows items of the last document fetched from the server.
     */
    private var skladisnicaID: String = ""
    private var skladisnicaKljucNetis: Int = 0

    override fun onError(error: String) {
        _errorMessage.postTrigger(error)
    }

    /**
     * Doubles single quotes so that a value fits inside a '...' SQL literal; for example 12'A
     * becomes 12''A. A null argument becomes the text "null" through Kotlin's toString.
     */
    private fun sqlTekst(value: Any?): String = value.toString().replace("'", "''")

    override fun onInternetError(error: String) {
        _errorMessage.trigger(error)
    }

    val errorMessage         : LiveEvent<String>      get() = _errorMessage
    val progressMessage      : LiveEvent<String>      get() = _progressMessage
    val showLoader           : LiveEvent<String>      get() = _showLoader
    val updatedStatusDokumenta: LiveEvent<String>     get() = _updatedStatusDokumenta

    val stavkeSkladisnice : LiveData<List<StavkaRow>> get() = _stavkeSkladisnice
    val enableAddButton      : LiveEvent<Unit>       get() = _enableAddButton

    /**
     * Runs on the IO dispatcher and posts the whole list once the cursor is drained. A document
     * with no matching rows posts an empty list.
     */
    fun getLokalneStavkeSkladisnice(syncStavke: Boolean = true){
        val stavke = ArrayList<StavkaRow>()
        // Fixed at 5, so only the ORDER BY netis_stavka ASC branch below is ever chosen.
        val sortiraj = 5

        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {

            DatabaseHelper(getApplication()).use {
                var sort = ""
                if (sortiraj==1) sort = "ORDER BY artikl_sifra ASC"
                else if (sortiraj==2) sort = "ORDER BY artikl_sifra DESC"
                else if (sortiraj==3) sort = "ORDER BY datum_unos ASC"
                else if (sortiraj==4) sort = "ORDER BY datum_unos DESC"
                else if (sortiraj==5) sort = "ORDER BY netis_stavka ASC"
                else sort = "ORDER BY A.id"

                // The LEFT JOINs keep items whose container or article is missing. In that case
                // the IFNULL columns come back as empty strings and the article columns as null.
                it.VratiPodatkeRaw("""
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
                        A.korisnik,
                        A.kontrola_opis AS napomena
                    FROM 
                        wm_dokumenti_stavke A 
                    LEFT JOIN 
                        wm_spremnici S ON S.kljuc = A.Spremnik 
                    LEFT JOIN 
                        artikli R ON R.id = A.artikl 
                    WHERE 
                        dokument_id = '${sqlTekst(skladisnicaID)}' 
                    AND 
                        ulaz_izlaz = 1 
                    $sort
                """.trimIndent()).use {
                    while (it.moveToNext()) {
                        var artiklSifra    = it.getString(it.getColumnIndexOrThrow("artikl_sifra"))
                        val id             = it.getString(it.getColumnIndexOrThrow("id"))
                        val datumUnos      = it.getString(it.getColumnIndexOrThrow("kljuc_ulaz"))
                        var korisnik       = it.getString(it.getColumnIndexOrThrow("korisnik"))
                        val obiljeze       = it.getString(it.getColumnIndexOrThrow("obiljezje"))
                        val kolicina       = funkcije.zaokruzi(it.getDouble(it.getColumnIndexOrThrow("kolicina")),3)
                        val datum          = it.getString(it.getColumnIndexOrThrow("datum"))
                        var datum_proizvodnje = it.getString(it.getColumnIndexOrThrow("datum_proizvodnje"))
                        val interniBroj    = it.getString(it.getColumnIndexOrThrow("interni_broj"))
                        val opisSpremnik   = it.getString(it.getColumnIndexOrThrow("opis_spremnik"))
                        var napomena       = it.getString(it.getColumnIndexOrThrow("napomena"))

                        // The note doubles as a fallback label. The insert in
                        // getServerStavkeSkladisnice stores the server's article code in
                        // kontrola_opis. So if artikl_sifra is null or empty and the note is
                        // "ABC", the row shows "ABC"; if both are null, it shows "-".
                        napomena = if (napomena == null) "-" else napomena
                        artiklSifra = if (artiklSifra != null) if(artiklSifra.length > 0) artiklSifra else napomena else napomena
                        var artiklNaziv    = it.getString(it.getColumnIndexOrThrow("artikl_naziv"))
                        artiklNaziv = if (artiklNaziv == null) "-" else artiklNaziv

                        val jmj            = it.getString(it.getColumnIndexOrThrow("jmj"))
                        val barcode        = it.getString(it.getColumnIndexOrThrow("barcode"))
                        val skladiste      = it.getInt(it.getColumnIndexOrThrow("skladiste"))
                        val prebacenoNaStavka = it.getInt(it.getColumnIndexOrThrow("prebaceno_na_stavka"))

                        // Replaces the stored user code with imePrezime when the lookup finds a
                        // match; otherwise the raw code, possibly null, stays.
                        val korisnikenity = KorisnikContent.getKorisnikBySifra(korisnik,getApplication())
                        if(korisnikenity != null){
                            korisnik = korisnikenity.imePrezime
                        }
                        // A null production date becomes an empty string before StavkaRow is
                        // built.
                        datum_proizvodnje = if (datum_proizvodnje == null) "" else datum_proizvodnje
                        val stavka = StavkaRow(
                            id, datumUnos, opisSpremnik, interniBroj,
                            artiklSifra, artiklNaziv, obiljeze,
                            datum, datum_proizvodnje, 1, kolicina,
                            opisSpremnik, jmj, barcode, 2, skladiste
                        )
                        stavka.setStavkaNetis(prebacenoNaStavka)
                        stavka.setKorisnik(korisnik)
                        stavke.add(stavka)
                    }
                    _stavkeSkladisnice.postValue(stavke)
                    // Sync runs only after the list is posted. The reload from
                    // getServerStavkeSkladisnice passes false, so fetching from the server does
                    // not start a sync.
                    if(syncStavke) SyncWorker.syncStavke(getApplication())
                }
            }
        }
    }

    /**
     * The ID and key are stored before the connectivity check, so even when the method returns
     * early offline, later local reads use this document.
     */
    fun getServerStavkeSkladisnice(skladisnicaID: String, skladisnicaKljucNetis: Int) {
        this.skladisnicaID = skladisnicaID
        this.skladisnicaKljucNetis = skladisnicaKljucNetis
        if (!provjeriInternetKonekciju()) return
        // Shown before the request; no matching hide event is emitted here.
        _showLoader.trigger("Dohvaćanje stavki...")
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val req = RequestServer()
            val data = req.posaljiZahtjev("#STSKLV", skladisnicaKljucNetis.toString())

            // Only a response starting with [ or { is parsed. Any other response ends the
            // coroutine without a reload or enableAddButton.
            if (data.startsWith("[") || data.startsWith("{")){
                DatabaseHelper(getApplication()).use { db ->
                    val gson = App.getGson()
                    val prenos = gson.fromJson(data, NetisDokumentPrijenos::class.java)
                    // -1 reports the server's error, 0 and 1 both replace the items, and any other
                    // value reports that there are no items.
                    when (prenos.getUspjesno()) {
                        -1 -> _errorMessage.postTrigger("ERR1: " + prenos.getGreska())
                        0, 1 -> {
                            // Deletes only rows with preneseno=1, meaning rows previously written
                            // by this method, so items entered locally with another value survive.
                            // The delete runs before and outside the transaction below.
                            db.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti_stavke WHERE dokument_id ='${sqlTekst(skladisnicaID)}' AND preneseno=1")
                            // Every insert is collected first and then handed to IzvrsiTransaction
                            // in a single call.
                            val sviUpiti = ArrayList<String>()
                            val stavke = prenos.getNetisStavke()

                            // A null item list adds no statements, so the document is left with no
                            // server rows.
                            stavke?.let {
                                for (stavka in it) {
                                    // Each fetch gives every row a new random id, so a row's id
                                    // does not stay the same across reloads.
                                    val uuid = UUID.randomUUID()
                                    val spremnik   = stavka.getSpremnik() ?: ""
                                    val obiljezje  = stavka.getObiljezje() ?: ""
                                    val datKnj     = stavka.getDatKnj()
                                    val artikl     = stavka.getArtikl()
                                    val kolicina   = stavka.getKolicinaObiljezje()
                                    val uloz_izlaz = saUlazIzlaz
                                    val datKnjUno  = stavka.getDatKnj()
                                    val kljuc      = stavka.getKljuc()
                                    val stavkaNetis = stavka.getStavka()
                                    // The server key and item number fill both the netis_* and the
                                    // prebaceno_na_* columns. The local read uses
                                    // prebaceno_na_stavka for setStavkaNetis.
                                    val prebacenoNaKljuc = stavka.getKljuc()
                                    val prebacenoNaStavka = stavka.getStavka()
                                    // Marks the row as server-sourced, so the next fetch deletes
                                    // and rewrites it.
                                    val preneseno  = saPrenesenoServer
                                    val korisnik   = stavka.getKorisnik() ?: ""
                                    val skladiste  = stavka.getSkladiste()
                                    val datProizvodnje = stavka.getDatProizvodnje()
                                    val artX       = stavka.getArtiklSifra() ?: ""

                                    val upit = """
                                        INSERT INTO wm_dokumenti_stavke (
                                            id, Spremnik,
                                            obiljezje, datum, artikl,
                                            kolicina, ulaz_izlaz, dat_uno,
                                            netis_kljuc, netis_stavka, 
                                            prebaceno_na_kljuc, prebaceno_na_stavka,
                                            dokument_id, preneseno,
                                            korisnik, skladiste,
                                            datum_proizvodnje, kontrola_opis
                                        ) VALUES (
                                            '$uuid', '${sqlTekst(spremnik)}',
                                            '${sqlTekst(obiljezje)}', '${sqlTekst(datKnj)}', $artikl,
                                            $kolicina, $uloz_izlaz, '${sqlTekst(datKnjUno)}', $kljuc, 
                                            $stavkaNetis, $prebacenoNaKljuc, $prebacenoNaStavka, '${sqlTekst(skladisnicaID)}', 
                                            $preneseno, '${sqlTekst(korisnik)}', $skladiste,
                                            '${sqlTekst(datProizvodnje)}','${sqlTekst(artX)}'
                                        )
                                    """.trimIndent()

                                    sviUpiti.add(upit)
                                }
                            }
                            // A failed transaction only reports an error. The local list is still
                            // reloaded below, so the screen reflects whatever the table now holds.
                            val success = db.IzvrsiTransaction(sviUpiti)
                            if (!success) _errorMessage.postTrigger("Greška pri zapisu stavki")
                        }
                        else -> _errorMessage.postTrigger("Nema stavaka")
                    }
                    // Reached after every outcome of the status check, including -1 and the
                    // no-items case. It launches a separate coroutine and passes false so that no
                    // sync is triggered.
                    getLokalneStavkeSkladisnice(false)
                    // Emitted after every parsed response, whether or not the items were written.
                    _enableAddButton.postTrigger(Unit)
                }
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. Unlike the other methods, it does not launch a
     * coroutine.
     */
    fun refreshSkladisnica(skladisnicaId: String) {
        DatabaseHelper(getApplication()).use { db ->
            db.VratiPodatkeRaw("SELECT status_netis FROM wm_dokumenti WHERE id = '${sqlTekst(skladisnicaId)}'").use { cursor ->
                if ((cursor?.count ?: 0) > 0) {
                    // Only the first row is read. If the document is missing, the count is 0 and
                    // no status is emitted.
                    cursor.moveToNext()
                    _updatedStatusDokumenta.trigger( cursor.getString(cursor.getColumnIndexOrThrow("status_netis")))
                }
            }
        }
    }
}
