/*
 * Sends a request to the server to set a new expiry date for an item and reports the outcome
 * through two LiveData streams. The connectivity check runs on the calling thread and sets the
 * error directly. The request, the JSON parsing and the result posting run on one background
 * executor, which is shut down when the ViewModel is cleared. The request body is a WmZahtjev
 * filled with session values from funkcije and serialized with Gson.
 */
package hr.talronor.warehouse.robnoizlaz

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.klase.RezultatJson
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.utils.InternetChecker
import hr.talronor.warehouse.utils.funkcije
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RokTrajanjaViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * With a single thread, queued requests run one at a time in submission order.
     */
    private val executors: ExecutorService = Executors.newSingleThreadExecutor()
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _errorMessage
    private val _message = MutableLiveData<String>()
    val message: LiveData<String> get() = _message

    fun produziRokTrajanjaStavke(obiljezjeGuid: String, datum: String, vrijeme: String){

        // When offline, nothing is queued and only the error message is set.
        if (provjeriInternetKonekciju()) {
            executors.execute {
                try {
                    val r = RequestServer()
                    val odgovor = r.posaljiZahtjev("#ROKTRAJANJAST", izradiZahtjevRokTrajanja(obiljezjeGuid,datum,vrijeme))
                    val rezultatJson: RezultatJson = Gson().fromJson(odgovor, RezultatJson::class.java)
                    // Only a uspjesanZapis of exactly 1 counts as success; otherwise the first
                    // server error is shown, or a generic text if the list is empty.
                    if (rezultatJson.uspjesanZapis == 1) {
                        _message.postValue("Uspješan zapis")
                    } else {
                        _errorMessage.postValue (rezultatJson.greske.firstOrNull() ?: "Greška kod zapisa")
                    }
                } catch (e: Exception) {
                    // Network and parse failures both end here, prefixed with "ERR:".
                    _errorMessage.postValue("ERR: ${e.message}")
                }
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
        executors.shutdown()
    }

    private fun provjeriInternetKonekciju():Boolean{
        if (!InternetChecker.isNetworkAvaliable(getApplication<Application>().applicationContext)) {
            // This uses value rather than postValue, so it must be called on the main thread.
            _errorMessage.value = "Nema konekcije prema Internetu."
            return false
        }
        return true
    }

    private fun izradiZahtjevRokTrajanja (obiljezjeGUID: String, datum: String, vrijeme: String): String {

        try {

            // bez upisanog vremena uzima se ponoć
            val vrijemeFormatirano = if (!vrijeme.equals("Vrijeme", ignoreCase = true)) "$datum $vrijeme:00" else "$datum 00:00:00"

            val zahtjev = WmZahtjev()

            // sredi parametre
            zahtjev.zahtjevOznaka = "#ROKTRAJANJAST"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece
            zahtjev.orgJedinica = funkcije.pubOJ
            zahtjev.setZahtjevFilter("obiljezjeGuid", obiljezjeGUID)
            zahtjev.setZahtjevFilter("noviDatumGarancije", vrijemeFormatirano)

            return (Gson().toJson(zahtjev))

        } catch (_: Exception){
            // On failure, the empty string is still sent as the request body.
            return ""
        }
    }

}
