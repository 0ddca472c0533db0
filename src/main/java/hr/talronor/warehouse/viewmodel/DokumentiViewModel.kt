/*
 * Turns a semicolon-separated barcode into five document keys, asks the server for the matching
 * document and reports the result through three one-shot events. zapocniProvjeruDokumenta checks
 * the fields, shows the loader and checks the connection. It then builds the request body with
 * izradiZahtjevNarudzbaKupca on an IO coroutine, sends it and parses the JSON reply. Each run ends
 * with either a pronadenDokument event or an errorMessage event. Error callbacks from the base
 * class also feed errorMessage, so the screen listens to one error stream.
 */
package hr.talronor.warehouse.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import hr.talronor.warehouse.App
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.base.AbstractViewModel
import hr.talronor.warehouse.klase.NetisDokumentPrijenos
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.klase.WmZahtjevExtra
import hr.talronor.warehouse.utils.LiveEvent
import hr.talronor.warehouse.utils.MutableLiveEvent
import hr.talronor.warehouse.utils.funkcije
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DokumentiViewModel(application: Application) :
    AbstractViewModel(application) {

    private val _errorMessage = MutableLiveEvent<String>()
    private val _showLoader = MutableLiveEvent<String>()
    private val _pronadenDokument = MutableLiveEvent<OdabranDokumentWrapper>()

    /**
     * Errors from the base class are sent with postTrigger, the same call the IO coroutine uses
     * below.
     */
    override fun onError(error: String) {
        _errorMessage.postTrigger(error)
    }

    override fun onInternetError(error: String) {
        _errorMessage.trigger(error)
    }

    val errorMessage: LiveEvent<String>
        get() {
            return _errorMessage
        }

    val showLoader: LiveEvent<String>
        get() {
            return _showLoader
        }

    val pronadenDokument: LiveEvent<OdabranDokumentWrapper>
        get() {
            return _pronadenDokument
        }

    /**
     * Each field is read by index from its own split. A missing or non-integer field gives null
     * and the whole scan is rejected, so "5;2;x;A;9" fails because its third field is not an
     * integer. The fourth field must also be non-empty.
     */
    fun zapocniProvjeruDokumenta(scanString: String) {
        val poduzece = scanString.split(";").getOrNull(0)?.toIntOrNull()
        val orgJed = scanString.split(";").getOrNull(1)?.toIntOrNull()
        val godina = scanString.split(";").getOrNull(2)?.toIntOrNull()
        val dogadjaj = scanString.split(";").getOrNull(3) ?: ""
        val brDok = scanString.split(";").getOrNull(4)?.toIntOrNull()

        if (poduzece != null &&
            orgJed != null &&
            godina != null &&
            dogadjaj != "" &&
            brDok != null
        ) {
            _showLoader.trigger("Dohvaćanje dokumenta sa barkoda...")
            if (provjeriInternetKonekciju()) {
                // Work inside this coroutine runs on Dispatchers.IO, so its results are emitted
                // with postTrigger. The checks before it run on the calling thread and use
                // trigger.
                viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                    val response = RequestServer().posaljiZahtjev(
                        "#NARKUPAC",
                        izradiZahtjevNarudzbaKupca(
                            poduzeceParam = poduzece,
                            orgJedParam = orgJed,
                            godinaParam = godina,
                            dogadjaj = dogadjaj,
                            brojDokumentParam = brDok
                        )
                    )!!

                    // Only a reply that starts like JSON is parsed. Any other text is reported as
                    // a send failure.
                    if (response.startsWith("[") || response.startsWith("{")) {
                        val dokument = App.getGson().fromJson(
                            response,
                            NetisDokumentPrijenos::class.java
                        )

                        // A match needs uspjesno == 1 and at least one document. Only the first
                        // document is used, even if the list holds more.
                        if (dokument.uspjesno == 1 && dokument.netisDokumenti.isNotEmpty()) {
                            val dokumentInfo = dokument.netisDokumenti.first()
                            val kljucNetis = dokumentInfo.kljuc
                            // With godina 7, dogadjaj "A" and brDok 42, this gives "7 / A-42".
                            val dokumentNetis = "${dokumentInfo.godina} / ${dokumentInfo.dogadjaj}-${dokumentInfo.brDok}"
                            val nazivPartner = dokumentInfo.nazivPartnera!!
                            val kljucPartner = dokumentInfo.partner

                            _pronadenDokument.postTrigger(
                                OdabranDokumentWrapper(
                                    kljucNetis = kljucNetis,
                                    dokumentNetis = dokumentNetis,
                                    nazivPartner = nazivPartner,
                                    kljucPartner = kljucPartner
                                )
                            )
                        } else {
                            // A value of -1 shows the server's own error text. Any other value, or
                            // 1 with an empty list, is reported as not found.
                            if (dokument.uspjesno == -1) {
                                _errorMessage.postTrigger("Greška: ${dokument.greska}")
                            } else {
                                _errorMessage.postTrigger("Nije pronađen dokument")
                            }
                        }
                    } else {
                        _errorMessage.postTrigger("Greška kod slanja podataka")
                    }
                }
            }
        } else {
            _errorMessage.trigger("Neispravni podaci barkoda")
        }
    }

    /**
     * Builds the request body as JSON. Anything thrown while building or serializing yields an
     * empty string, which the caller still sends.
     */
    private fun izradiZahtjevNarudzbaKupca(
        poduzeceParam: Int,
        orgJedParam: Int,
        godinaParam: Int,
        dogadjaj: String,
        brojDokumentParam: Int
    ): String = try {
        val zahtjev = WmZahtjev().apply {
            poduzece = poduzeceParam
            orgJedinica = orgJedParam
            zahtjevOznaka = "#NARKUPAC"
            korisnik = funkcije.pubKorisnik
            aparatId = funkcije.pubAparatId
            zahtjevExtra = WmZahtjevExtra().apply {
                vrstaDokumenta = "A"
                brojDokumenta = brojDokumentParam
                dogadjaji = dogadjaj
            }

            // The year is not set as a field. It goes in as a string filter under the key
            // "godina".
            setZahtjevFilter("godina", godinaParam.toString())
        }

        App.getGson().toJson(zahtjev)
    } catch (ex: Throwable) {
        ""
    }

    /**
     * Holds the found document's keys, its formatted label and the partner's name and key for the
     * screen.
     */
    data class OdabranDokumentWrapper(
        val kljucNetis: Int,
        val dokumentNetis: String,
        val nazivPartner: String,
        val kljucPartner: Int
    )
}
