/*
 * Handles article placement: it looks up the locations of an article, lists the articles at a
 * location, and adds or removes an article at a location through a server, and it also checks a
 * location code against a locally held list. Each server method first checks connectivity on the
 * calling thread, then queues a task that sends a tagged request through RequestServer and parses
 * the JSON reply with Gson into SmjestajRobePrijenos. The result goes out as a wrapper on its own
 * LiveData, or as text on errorMessage. All operations share errorMessage, so observers must watch
 * it alongside the result streams.
 */
package hr.talronor.warehouse.upravljanjeRobom.smjestajRobe

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import hr.talronor.warehouse.LokacijaArtiklaRow
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.contents.LokacijaArtiklaContent
import hr.talronor.warehouse.klase.Artikl
import hr.talronor.warehouse.klase.ArtiklLokacija
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.DokumentStavkaRow
import hr.talronor.warehouse.utils.InternetChecker
import java.util.Comparator
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.stream.Collectors

/**
 * The public methods write LiveData through setValue in the connectivity check or in
 * provjeriLokaciju, so they must be called from the main thread.
 */
class SmjestajRobeViewModel(application: Application) : AndroidViewModel(application) {

    // Izvršitelji za dretvu za mrežne pozive i parsiranje
    private val executors: ExecutorService = Executors.newSingleThreadExecutor()

    // LiveData varijable za pohranu stanja
    private val _errorMessage = MutableLiveData<String>()
    /**
     * Every operation sends its failures here, as does the connectivity check. Background tasks
     * use postValue, so if several messages are posted before the main thread runs, only the last
     * one may reach observers.
     */
    val errorMessage: LiveData<String> = _errorMessage

    private val _lokacijeArtikla = MutableLiveData<LokacijeArtiklaWrapper>()
    val lokacijeArtikla: LiveData<LokacijeArtiklaWrapper> = _lokacijeArtikla

    private val _artikliNaLokaciji = MutableLiveData<ArtikliNaLokacijiWrapper>()
    val artikliNaLokaciji: LiveData<ArtikliNaLokacijiWrapper> = _artikliNaLokaciji

    private val _akcijaBrisanja = MutableLiveData<AkcijaArtiklaWrapper>()
    val akcijaBrisanja: LiveData<AkcijaArtiklaWrapper> = _akcijaBrisanja

    private val _akcijaDodavanja = MutableLiveData<AkcijaArtiklaWrapper>()
    val akcijaDodavanja: LiveData<AkcijaArtiklaWrapper> = _akcijaDodavanja

    private val _provjerenaLokacija = MutableLiveData<LokacijaArtiklaRow>()
    val provjerenaLokacija: LiveData<LokacijaArtiklaRow> = _provjerenaLokacija

    // Dohvat lokacija artikla
    fun dohvatiLokacijeArtikla(sifraArtikla: String) {
        // Provjeri internet prije svega
        if (!provjeriInternetKonekciju()) return

        // The code treats a bare "#" reply as the server being unreachable. Any other reply
        // without the #LOKART prefix is reported with the raw answer attached.
        executors.execute {
            var answer = ""
            val rs = RequestServer()

            var rezultatZahtjeva: SmjestajRobePrijenos

            answer = rs.posaljiZahtjevSmjestajRobe("#GETARTLOK",
                SmjestajRobeZahtjevi.izradiZahtjevLokacijeArtikla(sifraArtikla))

            if (answer == "#") {
                _errorMessage.postValue("NEMA konkecija prema serveru. Provjerite IP adresu i port!")
                return@execute
            }

            if (answer.startsWith("#LOKART")) {
                try {
                    // Uzimamo JSON deo (sve poslije prvih 7 znakova #LOKART)
                    val jsonString = answer.substring(7)
                    val gson = Gson()
                    rezultatZahtjeva = gson.fromJson(jsonString, SmjestajRobePrijenos::class.java)

                    // An empty location list is still posted as a wrapper after the warning, so
                    // the screen can show the article with no locations.
                    if (rezultatZahtjeva.uspjesno == 1 && rezultatZahtjeva.artikli.isNotEmpty()) {
                        val artiklRes = rezultatZahtjeva.artikli[0]

                        if (artiklRes.lokacijeArtikla.isEmpty()) {
                            _errorMessage.postValue("Artikl još nema lokacija")
                        }

                        // Sortiranje lokacija po nazivu
                        val sortirane = artiklRes.lokacijeArtikla.stream()
                            .sorted(Comparator.comparing { it.nazivLokacija.uppercase() })
                            .collect(Collectors.toList())

                        // Sorting compares the uppercased names, so "b1" and "A2" come out as "A2"
                        // then "b1".
                        val wrapper = LokacijeArtiklaWrapper(artiklRes, sortirane)
                        _lokacijeArtikla.postValue(wrapper)

                    } else if (rezultatZahtjeva.uspjesno == 1 && rezultatZahtjeva.artikli.isEmpty()) {
                        _errorMessage.postValue("Artikl nije pronađen")
                    } else {
                        // This branch covers any uspjesno value other than 1.
                        _errorMessage.postValue("Greška: ${rezultatZahtjeva.greska}")
                    }

                } catch (ex: Exception) {
                    _errorMessage.postValue("ERR GET ARTIKL: ${ex.message}")
                }
            } else {
                _errorMessage.postValue("Greška kod slanja podataka $answer")
            }
        }
    }

    // Dohvat artikala na lokaciji
    fun dohvatiArtikleNaLokaciji(sifraLokacija: String) {
        if (!provjeriInternetKonekciju()) return

        // Unlike the article lookup, this reply is expected to be plain JSON with no tag. Anything
        // not starting with "[" or "{" is rejected before parsing.
        executors.execute {
            val rs = RequestServer()
            val answer = rs.posaljiZahtjevSmjestajRobe("#LOKART",
                SmjestajRobeZahtjevi.izradiZahtjevArtikliNaLokaciji(sifraLokacija))

            if (answer == "#") {
                _errorMessage.postValue("NEMA konkecija prema serveru. Provjerite IP adresu i port!")
                return@execute
            }

            if (answer.startsWith("[") || answer.startsWith("{")) {
                try {
                    val result = Gson().fromJson(answer, SmjestajRobePrijenos::class.java)

                    // Codes: -1 is a server problem, 1 is a location with articles, 2 is an
                    // existing but empty location, and any other code means the location was not
                    // found.
                    when (result.uspjesno) {
                        -1 -> {
                            _errorMessage.postValue("PROBLEM:${result.greska}")
                        }
                        1 -> {
                            // Uspjeh
                            val popisArtikala = result.artikli.map {
                                // Only artikl, naziv, jmj, id and barcode come from each response
                                // item. The remaining constructor arguments are fixed empty
                                // strings and zeros.
                                DokumentStavkaRow(
                                    "", it.artikl, 0, it.naziv, it.jmj,
                                    0.0, 0.0, 0.0, it.id, it.barcode, "", ""
                                )
                            }

                            val wrapper = ArtikliNaLokacijiWrapper(
                                ArtiklLokacija(result.sifraLokacija, result.nazivLokacija),
                                popisArtikala // Šaljemo listu stavki
                            )
                            _artikliNaLokaciji.postValue(wrapper)
                        }
                        2 -> {
                            // Uspjeh, ali LOKACIJA nema artikala
                            // Ovdje prosleđujemo listu od 0 elemenata
                            val wrapper = ArtikliNaLokacijiWrapper(
                                ArtiklLokacija(result.sifraLokacija, result.nazivLokacija),
                                emptyList()
                            )
                            _artikliNaLokaciji.postValue(wrapper)
                            // Both values are posted, so observers receive the empty list and the
                            // notice.
                            _errorMessage.postValue("Nema artikala na navedenoj lokaciji")
                        }
                        else -> {
                            // Ostali kodovi: lokacija ne postoji
                            _errorMessage.postValue("Ne postoji lokacija sa tom šifrom!")
                        }
                    }

                } catch (ex: Exception) {
                    _errorMessage.postValue("ERR: ${ex.message}")
                }
            } else {
                // Odgovor nije JSON
                _errorMessage.postValue("Greška kod slanja podataka")
            }
        }
    }

    // Brisanje lokacije
    fun izbrisiLokacijuArtikla(lokacijaSifra: String, artiklKljuc: Int) {
        if (!provjeriInternetKonekciju()) return

        executors.execute {
            val rs = RequestServer()
            val answer = rs.posaljiZahtjevSmjestajRobe("#DELLOKART",
                SmjestajRobeZahtjevi.izradiZahtjevBrisanje(lokacijaSifra, artiklKljuc))

            // The message is chosen from the prefix, but parsing still runs on whatever follows
            // the first four characters. A reply shorter than four characters makes substring
            // throw, and that error is reported through the catch block.
            val infoAction = if (answer.startsWith("#DEL")) "Uspješno izbrisan artikl s lokacije!" else "Err"
            try {
                val jsonPart = answer.substring(4)
                val response = Gson().fromJson(jsonPart, SmjestajRobePrijenos::class.java)

                if (response.uspjesno == 1) {
                    // The article code comes from the first returned article, or is null when the
                    // server returns no articles.
                    _akcijaBrisanja.postValue(AkcijaArtiklaWrapper(response.artikli.firstOrNull()?.artikl, infoAction))
                } else {
                    _errorMessage.postValue("Greška: ${response.greska}")
                }
            } catch (ex: Exception) {
                _errorMessage.postValue("ERR: ${ex.message}")
            }
        }
    }

    // Dodavanje lokacije
    fun dodajArtiklNaLokaciju(sifraArtikl: String, sifraLokacija: String) {
        if (!provjeriInternetKonekciju()) return

        executors.execute {
            val rs = RequestServer()
            val answer = rs.posaljiZahtjevSmjestajRobe("#ADDLOKART",
                SmjestajRobeZahtjevi.izradiZahtjevDodavanje(sifraArtikl, sifraLokacija))

            // If the prefix is missing, the message is empty, yet a reply whose remainder parses
            // with uspjesno 1 still counts as success.
            val infoAction = if (answer.startsWith("#ADD")) "Uspješno dodan artikl na lokaciju!" else ""
            try {
                val jsonPart = answer.substring(4)
                val response = Gson().fromJson(jsonPart, SmjestajRobePrijenos::class.java)

                if (response.uspjesno == 1) {
                    // The article code is always empty here, unlike in the delete result.
                    _akcijaDodavanja.postValue(AkcijaArtiklaWrapper("", infoAction))
                } else if (response.uspjesno == -1) {
                    _errorMessage.postValue("PROBLEM: ${response.greska}")
                } else {
                    _errorMessage.postValue("Greška: ${response.greska}")
                }
            } catch (ex: Exception) {
                _errorMessage.postValue("ERR: ${ex.message}")
            }
        }
    }

    // Provjera internet konekcije
    private fun provjeriInternetKonekciju(): Boolean {
        // When this returns false, the message is set synchronously and the calling method exits
        // without queuing any work.
        val context = getApplication<Application>().applicationContext

        if (!InternetChecker.isNetworkAvaliable(context)) {
           _errorMessage.value ="Nema konekcije prema Internetu."
            return false
        }
        return true
    }

    override fun onCleared() {
        super.onCleared()
        // shutdown lets an already queued request finish but accepts no new tasks, so the methods
        // must not be called after the ViewModel is cleared.
        executors.shutdown()
    }

    // Pomoćne klase za prijenos rezultata
    data class LokacijeArtiklaWrapper(val artikl: Artikl, val lokacije: List<ArtiklLokacija>)
    /**
     * The list is empty when the server reports code 2 for the location.
     */
    data class ArtikliNaLokacijiWrapper (val lokacija: ArtiklLokacija,  val artikli: List<DokumentStavkaRow>)
    // Klasa za poruke nakon brisanja/dodavanja
    data class AkcijaArtiklaWrapper(val artiklSifra: String?, val poruka: String)

    /**
     * Runs synchronously on the caller thread without the network check, and answers on
     * provjerenaLokacija or errorMessage.
     */
    fun provjeriLokaciju(sifraLokacija: String) {
        // Osiguravamo da je lista popunjena
        if (LokacijaArtiklaContent.ITEMS.isEmpty()) {
            // setContext is called only while ITEMS is empty. Once the list holds entries, later
            // calls search it as it stands without reloading.
            LokacijaArtiklaContent.setContext(getApplication())
        }

        /**
         * Matching is an exact, case-sensitive comparison of sifra, and the first matching entry
         * wins if codes repeat.
         */
        val lokacija = LokacijaArtiklaContent.ITEMS
            .find { it.sifra == sifraLokacija }

        if (lokacija != null) {
            _provjerenaLokacija.value = lokacija
        } else {
            // A missing code produces only an error message, and provjerenaLokacija keeps its
            // previous value.
            _errorMessage.value = "Ne postoji lokacija sa šifrom $sifraLokacija"
        }
    }
}
