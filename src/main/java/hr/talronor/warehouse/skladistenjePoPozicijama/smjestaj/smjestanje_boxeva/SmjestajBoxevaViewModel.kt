/*
 * Runs the steps for placing a box onto a container. Each public method sends a tagged request
 * through RequestServer on an IO coroutine, parses the JSON reply with Gson, and publishes the
 * result through LiveData or one-shot events. Box lookup and placement failures go to
 * errorMessage. Container lookups and the list fetch report on errorMessageSpremnik, so the UI can
 * tell the two inputs apart. Every network method calls provjeriInternetKonekciju and raises
 * showLoader with a status text. After a successful placement, postaviBoxNaSpremnik re-runs the
 * box lookup and the container list fetch, so both views are reloaded.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.smjestanje_boxeva

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import hr.talronor.warehouse.App
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.base.AbstractViewModel
import hr.talronor.warehouse.klase.DokumentPrijenos
import hr.talronor.warehouse.klase.SmjestajBoxPrijenos
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.utils.LiveEvent
import hr.talronor.warehouse.utils.MutableLiveEvent
import hr.talronor.warehouse.utils.funkcije

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmjestajBoxevaViewModel(application: Application): AbstractViewModel(application) {

    //Objects
    data class SmjestajBoxWrapper(val boxKljuc: String, val boxInterniBroj: String, val boxOpis: String, val vezniSpremnikKljuc: String?, val vezniSpremnikOpis: String?, val vezniSpremnikInterniBroj: String?)
    /**
     * Container as shown in the UI. The lookups build it from SmjestajBoxPrijenos (BoxKljuc,
     * BoxInterniBroj, VezniOpis), and dohvatiNerasporedeneSpremnike builds it from list items
     * (spremnik, obiljezje, lokacija).
     */
    data class SpremnikWrapper(val spremnikKljuc: String, val spremnikInterniBroj: String, val spremnikOpis: String)

    //Live data
    private val _smjestajBoxPrijenos = MutableLiveData<SmjestajBoxWrapper>()
    val smjestajBoxPrijenos : LiveData<SmjestajBoxWrapper> get() = _smjestajBoxPrijenos
    /**
     * Written both by zapocniProvjeruSpremnika and by a status 1 reply of
     * zapocniProvjeruMogucihSpremnika, so whichever reply is posted last is what observers see.
     */
    private val _spremnik = MutableLiveData<SpremnikWrapper>()
    val spremnik : LiveData<SpremnikWrapper> get() = _spremnik
    private val _nerasporedeniSpremnici = MutableLiveData<List<SpremnikWrapper>>()
    val nerasporedeniSpremnici : LiveData<List<SpremnikWrapper>> get() = _nerasporedeniSpremnici
    /**
     * Free-text description of candidate containers, posted only when the possible-containers
     * request answers with status 2.
     */
    private val _moguciSpremnici = MutableLiveData<String>()
    val moguciSpremnici : LiveData<String> get() = _moguciSpremnici
    //Trigger events
    private val _errorMessageSpremnik = MutableLiveEvent<String>()
    val errorMessageSpremnik : LiveEvent<String> get() = _errorMessageSpremnik
    private val _errorMessage = MutableLiveEvent<String>()
    val errorMessage : LiveEvent<String> get() = _errorMessage
    private val _message = MutableLiveEvent<String>()
    val message : LiveEvent<String> get() = _message
    /**
     * Carries the loader status text; each network method triggers it with its own wording.
     */
    private val _showLoader = MutableLiveEvent<String>()
    val showLoader : LiveEvent<String> get() = _showLoader

    /**
     * Both hooks route the text to errorMessage. onError uses postTrigger, the same call the IO
     * coroutines in this class use for their updates.
     */
    public override fun onInternetError(error: String) {
        _errorMessage.trigger(error)
    }

    public override fun onError(error: String) {
        _errorMessage.postTrigger(error)
    }

    /**
     * Provjerava uneseni box na serveru i objavljuje njegove podatke ili poruku o grešci.
     */
    fun zapocniProvjeruBoxa(box: String) {

        // Input made only of spaces is refused before any loader or request.
        if(box.trim().isEmpty()) {
            _errorMessage.trigger("Unesite broj boxa!")
            return
        }

        // The loader is raised before the connectivity check, so it is triggered even when no
        // request follows.
        _showLoader.trigger("Dohvaćanje boxa...")
        if(provjeriInternetKonekciju()) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                // The raw box text is the payload here, not a WmZahtjev JSON like the built
                // requests.
                val odgovor =  RequestServer().posaljiZahtjev("#SPRMNK_GET",box)
                // Only replies starting with [ or { are parsed; any other text is reported as a
                // sending failure.
                var smjestajBox: SmjestajBoxPrijenos?
                if((odgovor.startsWith("[") || odgovor.startsWith("{"))) {
                    smjestajBox = App.getGson().fromJson<SmjestajBoxPrijenos>(odgovor, SmjestajBoxPrijenos::class.java)
                } else {
                    _errorMessage.postTrigger("Greška kod slanja podataka")
                    return@launch
                }
                // Uspjesno 0 means not found and 1 means found; any other value posts the server's
                // Greska text.
                when(smjestajBox.Uspjesno) {
                    0 -> _errorMessage.postTrigger("Nepostojeći box")
                    1 -> {

                        // A found box with PodSpremnik 0 is refused, so only boxes marked as
                        // sub-containers reach smjestajBoxPrijenos.
                        if(smjestajBox.PodSpremnik.toInt() == 0) {
                            _errorMessage.postTrigger("Box nije označen kao podspremnik!")
                            return@launch
                        }

                        // Empty linked-container fields become null. For example, a
                        // VezniSpremnikKljuc of "" gives a null vezniSpremnikKljuc, while a
                        // non-empty value passes through unchanged.
                        _smjestajBoxPrijenos.postValue(
                            SmjestajBoxWrapper(
                                boxKljuc = smjestajBox.BoxKljuc,
                                boxInterniBroj = smjestajBox.BoxInterniBroj,
                                boxOpis = smjestajBox.VezniOpis,
                                vezniSpremnikKljuc = if(smjestajBox.VezniSpremnikKljuc.isNotEmpty()) smjestajBox.VezniSpremnikKljuc else null,
                                vezniSpremnikOpis = if(smjestajBox.VezniSpremnikOpis.isNotEmpty()) smjestajBox.VezniSpremnikOpis else null,
                                vezniSpremnikInterniBroj = if(smjestajBox.VezniSpremnikInterniBroj.isNotEmpty()) smjestajBox.VezniSpremnikInterniBroj else null
                            )
                        )
                    }
                    else -> _errorMessage.postTrigger(smjestajBox.Greska)
                }
            }
        }

    }

    /**
     * Same lookup request as zapocniProvjeruBoxa, but for the target container; success fills
     * spremnik and every error goes to errorMessageSpremnik.
     */
    fun zapocniProvjeruSpremnika(spremnik: String, samoNadspremnik: Boolean = false) {

        if(spremnik.trim().isEmpty()) {
            _errorMessageSpremnik.trigger("Unesite broj spremnika!")
            return
        }

        _showLoader.trigger("Dohvaćanje spremnika...")
        if(provjeriInternetKonekciju()) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                val odgovor =  RequestServer().posaljiZahtjev("#SPRMNK_GET", spremnik)
                var smjestajBox: SmjestajBoxPrijenos?
                if((odgovor.startsWith("[") || odgovor.startsWith("{"))) smjestajBox = App.getGson().fromJson<SmjestajBoxPrijenos>(odgovor, SmjestajBoxPrijenos::class.java)
                else {
                    _errorMessageSpremnik.postTrigger("Greška kod slanja podataka")
                    return@launch
                }
                when(smjestajBox.Uspjesno) {
                    0 -> _errorMessageSpremnik.postTrigger("Nepostojeći spremnik")
                    1 -> {

                        // The result is refused only when both conditions hold. With PodSpremnik 1
                        // and samoNadspremnik false it is accepted, so with the default argument
                        // any found container passes.
                        if(smjestajBox.PodSpremnik.toInt() == 1 && samoNadspremnik) {
                            _errorMessageSpremnik.postTrigger("Spremnik nije označen kao nadspremnik!")
                            return@launch
                        }

                        _spremnik.postValue(
                            SpremnikWrapper(
                                spremnikKljuc = smjestajBox.BoxKljuc,
                                spremnikInterniBroj = smjestajBox.BoxInterniBroj,
                                spremnikOpis = smjestajBox.VezniOpis
                            )
                        )
                    }
                    else -> _errorMessageSpremnik.postTrigger(smjestajBox.Greska)
                }
            }
        }

    }

    /**
     * Looks up a container by row, with optional column and level. The reply either names one
     * container (Uspjesno 1) or only describes candidates (Uspjesno 2). Here samoNadspremnik
     * defaults to true, unlike in zapocniProvjeruSpremnika.
     */
    fun zapocniProvjeruMogucihSpremnika(samoNadspremnik: Boolean = true, red: String, kolona: String? = null, razina: String? = null) {

        // Only an empty row is refused. A row of spaces passes this check and goes into the
        // request uppercased.
        if(red.isEmpty()) {
            _errorMessageSpremnik.trigger("Unesite podatke spremnika!")
            return
        }

        _showLoader.trigger("Dohvaćanje mogućih spremnika...")
        if(provjeriInternetKonekciju()) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                val odgovor =  RequestServer().posaljiZahtjev("#SPRMNK_GET_MOG", izradiZahtjevGetSpremnik(red, kolona, razina))
                var smjestajBox: SmjestajBoxPrijenos?
                if((odgovor.startsWith("[") || odgovor.startsWith("{"))) smjestajBox = App.getGson().fromJson<SmjestajBoxPrijenos>(odgovor, SmjestajBoxPrijenos::class.java)
                else {
                    _errorMessageSpremnik.postTrigger("Greška kod slanja podataka")
                    return@launch
                }
                when(smjestajBox.Uspjesno) {
                    0 -> _errorMessageSpremnik.postTrigger("Nepostojeći spremnik")
                    1 -> {

                        if(smjestajBox.PodSpremnik.toInt() == 1 && samoNadspremnik) {
                            _errorMessageSpremnik.postTrigger("Spremnik nije označen kao nadspremnik!")
                            return@launch
                        }

                        _spremnik.postValue(
                            SpremnikWrapper(
                                spremnikKljuc = smjestajBox.BoxKljuc,
                                spremnikInterniBroj = smjestajBox.BoxInterniBroj,
                                spremnikOpis = smjestajBox.VezniOpis
                            )
                        )
                    }
                    // Posts the server's description, or a fixed no-candidates text when
                    // MoguciSpremniciOpis is null.
                    2 -> {
                        _moguciSpremnici.postValue(
                            smjestajBox.MoguciSpremniciOpis ?: "Nema mogućih spremnika"
                        )
                    }
                    else -> _errorMessageSpremnik.postTrigger(smjestajBox.Greska)
                }
            }
        }

    }

    /**
     * Fetches the #SPRMNK_NER list and maps each item to a SpremnikWrapper. It takes no input, so
     * no empty-input check comes first.
     */
    fun dohvatiNerasporedeneSpremnike() {

        _showLoader.trigger("Dohvaćanje nerasporedenih spremnika...")
        if(provjeriInternetKonekciju()) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                val odgovor =  RequestServer().posaljiZahtjev("#SPRMNK_NER", izradiZahtjevNerasporedeniSpremnici())
                var dokumentPrijenos: DokumentPrijenos?
                if((odgovor.startsWith("[") || odgovor.startsWith("{"))) dokumentPrijenos = App.getGson().fromJson<DokumentPrijenos>(odgovor, DokumentPrijenos::class.java)
                else {
                    _errorMessageSpremnik.postTrigger("Greška kod dohvata ner.spremnika")
                    return@launch
                }
                // Status -1 is an error with an optional greska text, 1 maps stavke into the list,
                // and any other status clears the list.
                when(dokumentPrijenos.uspjesno) {
                    -1 -> {
                        _errorMessageSpremnik.postTrigger(dokumentPrijenos.greska ?: "Greška kod dohvata spremnika")
                    }
                    // Each item maps spremnik to the key, obiljezje to the internal number and
                    // lokacija to the description.
                    1 -> {
                        _nerasporedeniSpremnici.postValue(
                            dokumentPrijenos.stavke.map { stavka -> SpremnikWrapper(
                                spremnikKljuc = stavka.spremnik,
                                spremnikInterniBroj = stavka.obiljezje,
                                spremnikOpis = stavka.lokacija
                            ) }
                        )
                    }
                    else -> {
                        // Posting an empty list, rather than nothing, makes observers replace any
                        // list shown earlier.
                        _nerasporedeniSpremnici.postValue(listOf())
                    }
                }
            }
        }

    }

    /**
     * Sends the box and container keys. interniBrojBox is not part of the request and is used only
     * to reload the box afterwards.
     */
    fun postaviBoxNaSpremnik(kljucBox: String, interniBrojBox: String, kljucSpremnik: String) {
        if(provjeriInternetKonekciju()) {
            // Unlike the lookups, this method raises the loader only after the connectivity check
            // has passed.
            _showLoader.trigger("Zapisivanje boxa...")
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                val odgovorServer = RequestServer().posaljiZahtjev("#SPRMNK_SMJ", izradiZahtjevSmjestajBoxa(kljucBox, kljucSpremnik))
                val smjestajBoxPrijenos: SmjestajBoxPrijenos?
                if(!(odgovorServer.startsWith("[") || odgovorServer.startsWith("{"))) {
                    _errorMessage.postTrigger("Greška kod slanja podataka")
                    return@launch
                }
                smjestajBoxPrijenos = App.getGson().fromJson(odgovorServer, SmjestajBoxPrijenos::class.java)
                when(smjestajBoxPrijenos.Uspjesno) {
                    1 -> {
                        // Poruka falls back to a fixed success text when the server sent none.
                        _message.postTrigger(smjestajBoxPrijenos.Poruka ?: "Uspješno ažuriranje boxa")
                        // The two follow-up calls run on Main because each one calls trigger
                        // directly, just as it does when called from the UI. Together they reload
                        // the box and the container list.
                        withContext(Dispatchers.Main) {
                            zapocniProvjeruBoxa(interniBrojBox)
                            dohvatiNerasporedeneSpremnike()
                        }
                    }
                    else -> _errorMessage.postTrigger(smjestajBoxPrijenos.Greska)
                }
            }
        }
    }

    //Priprema zahtjeva
    private fun izradiZahtjevSmjestajBoxa(kljucBox: String, kljucSpremnik: String): String {

        // Any exception while building or serialising the request yields an empty string, which
        // the caller then sends as the payload.
        try {

            val wmZahtjev = WmZahtjev().apply {
                this.zahtjevOznaka = "#SPRMNK_SMJ"
                this.korisnik = funkcije.pubKorisnik
                this.aparatId = funkcije.pubAparatId
                // Filters are set by name. kljuc_box and kljuc_spremnik carry the keys, not the
                // internal numbers.
                this.setZahtjevFilter("kljuc_box", kljucBox)
                this.setZahtjevFilter("kljuc_spremnik", kljucSpremnik)
            }

            return App.getGson().toJson(wmZahtjev)

        } catch (ex: Throwable) {
            return ""
        }

    }

    private fun izradiZahtjevGetSpremnik(red: String, kolona: String? = null, razina: String? = null): String {

        try {

            val wmZahtjev = WmZahtjev().apply {
                zahtjevOznaka = "#SPRMNK_GET"
                korisnik = funkcije.pubKorisnik
                aparatId = funkcije.pubAparatId
                // The row is uppercased, so "a3" is sent as "A3". Column and level are added only
                // when given, so a null leaves that filter out entirely.
                setZahtjevFilter("red", red.uppercase())
                if(kolona != null) this.setZahtjevFilter("kolona", kolona)
                if(razina != null) this.setZahtjevFilter("razina", razina)
            }

            return App.getGson().toJson(wmZahtjev)

        } catch (ex: Throwable) {
            return ""
        }

    }

    //Priprema zahtjeva
    private fun izradiZahtjevNerasporedeniSpremnici(): String {

        try {

            val wmZahtjev = WmZahtjev().apply {
                this.zahtjevOznaka = "#SPRMNK_NER"
                this.korisnik = funkcije.pubKorisnik
                this.aparatId = funkcije.pubAparatId
                // Unlike the other builders, this request adds company and org unit from funkcije
                // and sets no filters.
                this.poduzece = funkcije.pubPoduzece
                this.orgJedinica = funkcije.pubOJ
            }

            return App.getGson().toJson(wmZahtjev)

        } catch (ex: Throwable) {
            return ""
        }

    }


}
