/*
 * Fetches the lines of one supplier order from the server, maps them to PrimkaServerStavkaRow
 * objects and publishes them through narudzbaStavke. Calling dohvatiStavkeNarudzbe first checks
 * the connection and raises the loader event. It then runs the request on the IO dispatcher and
 * parses the JSON into NetisDokumentPrijenos. Failures are sent as one-shot messages through
 * errorMessage, while the line list is held as ordinary LiveData, so new observers receive the
 * last list.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hr.talronor.warehouse.App
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.PrimkaServerStavkaRow
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.base.AbstractViewModel
import hr.talronor.warehouse.klase.NetisDokumentPrijenos
import hr.talronor.warehouse.utils.LiveEvent
import hr.talronor.warehouse.utils.MutableLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NarudzbaSkladisnicaDetaljViewModel(application: Application) : AbstractViewModel(application) {
    private val _errorMessage = MutableLiveEvent<String>()
    private val _showLoader = MutableLiveEvent<String>()
    private val _narudzbaStavke = MutableLiveData<List<PrimkaServerStavkaRow>>()

    /**
     * The incoming error text is discarded and a fixed message is posted; postTrigger allows this
     * to run from a background thread.
     */
    override fun onError(error: String) {
        _errorMessage.postTrigger("Greška kod zapisa")
    }

    override fun onInternetError(error: String) {
        _errorMessage.trigger("Nema konekcije prema Internetu.")
    }

    val errorMessage: LiveEvent<String>
        get() = _errorMessage
    val narudzbaStavke: LiveData<List<PrimkaServerStavkaRow>>
        get() = _narudzbaStavke
    val showLoader: LiveEvent<String>
        get() = _showLoader

    fun dohvatiStavkeNarudzbe(kljucNarudzbe: Int, narudzbaId: String) {
        // With no connection nothing is launched and the loader event is never raised.
        if (provjeriInternetKonekciju()) {
            _showLoader.trigger("Učitavanje stavki narudžbe..")

            // exceptionHandler is part of the coroutine context, so exceptions thrown outside the
            // try below, for example by posaljiZahtjev, go to it instead of being caught here.
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                //dohvati podatke o dokumentu sa servisa
                val requestServer = RequestServer()
                // The order key is sent as text together with the "#NARDSTV" command.
                val mServerResponse =
                    requestServer.posaljiZahtjev("#NARDSTV", kljucNarudzbe.toString())

                // Only a response starting with '[' or '{' is parsed as JSON; an empty or
                // plain-text response takes the generic send-error branch.
                if (mServerResponse.startsWith("[") || mServerResponse.startsWith("{")) {
                    // use closes the helper when the block ends, including when an exception is
                    // caught inside it.
                    DatabaseHelper(getApplication()).use { databaseHelper ->
                        //deserialize
                        try {
                            val netisDokument = App.getGson().fromJson(
                                mServerResponse,
                                NetisDokumentPrijenos::class.java
                            )
                            // -1 reports the server's own error text, 1 is success, and any other
                            // value, such as 0, is reported as no lines.
                            val uspjesnostDohvata = netisDokument.uspjesno
                            if (uspjesnostDohvata == -1) {
                                //dogodila se greška
                                _errorMessage.postTrigger(
                                    "ERR1: ${netisDokument.greska}"
                                )
                            } else if (uspjesnostDohvata == 1) {
                                //ok
                                val stavke = ArrayList<PrimkaServerStavkaRow>()
                                for (stavka in netisDokument.netisStavke) {
                                    val kolicinaNetis = stavka.kolicina
                                    val kolicinaNetisSkl = stavka.kolicinaNaSkladistu
                                    // For 10 ordered and 4 already stored, the remainder is 6; for
                                    // 10 ordered and 12 stored, it is clamped to 0 rather than -2.
                                    val kolicinaOstatak = maxOf(kolicinaNetis - kolicinaNetisSkl, 0.0)

                                    // Required quantity starts at the ordered amount and actual
                                    // quantity at the remaining amount, and kljuc and stavka fill
                                    // both the row key and the source key positions.
                                    stavke.add(
                                        PrimkaServerStavkaRow(
                                            stavka.kljuc,
                                            stavka.stavka,
                                            stavka.godina,
                                            stavka.dogadjaj,
                                            stavka.brDok,
                                            stavka.datDok,
                                            stavka.opis,
                                            stavka.artikl,
                                            stavka.artiklSifra,
                                            stavka.nazivArtikla,
                                            stavka.jm,
                                            stavka.obiljezje,
                                            stavka.skladiste,
                                            "",
                                            kolicinaNetis,  //potrebna količina iz narudžbe
                                            kolicinaOstatak,  //stvarna količina
                                            stavka.datProizvodnje,
                                            kolicinaNetisSkl,
                                            stavka.kljuc,
                                            stavka.stavka,
                                            stavka.ulazRbr,
                                            stavka.naKljuc,
                                            stavka.naStavka,
                                        )
                                    )
                                }
                                // postValue is needed because this runs on an IO thread; a success
                                // with no lines posts an empty list and replaces any earlier one.
                                _narudzbaStavke.postValue(stavke)
                            } else {
                                _errorMessage.postTrigger(
                                    "Nema stavaka"
                                )
                            }
                        } catch (e: Exception) {
                            // Any parsing or mapping exception is reported with its toString text,
                            // and narudzbaStavke keeps its previous value.
                            _errorMessage.postTrigger("ERR: $e")
                        }
                    }
                } else {
                    // A non-JSON response leaves narudzbaStavke unchanged.
                    _errorMessage.postTrigger("Greška kod slanja podataka")
                }
            }
        }
    }
}
