/*
 * Checks and saves one incoming line item of a warehouse document into the local
 * wm_dokumenti_stavke table, then signals the screen. zapisiStavkuSkladisnice first checks the
 * position and quantity on the calling thread and reports failures through errorMessage. It then
 * writes on the IO dispatcher under a mutex. The first save inserts a new row and keeps its
 * generated id in stavkaId, and later saves on the same ViewModel update that row instead.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import android.app.Application
import androidx.lifecycle.viewModelScope
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.base.AbstractViewModel
import hr.talronor.warehouse.utils.DateFormatHelper
import hr.talronor.warehouse.utils.LiveEvent
import hr.talronor.warehouse.utils.MutableLiveEvent
import hr.talronor.warehouse.utils.funkcije
import hr.talronor.warehouse.utils.postTrigger
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UnosSkladisnicaStavkaViewModel(application: Application) : AbstractViewModel(application) {

    private val _errorMessage = MutableLiveEvent<String>()
    val errorMessage: LiveEvent<String> get() = _errorMessage

    private val _stavkaZapisana = MutableLiveEvent<Unit>()
    val stavkaZapisana: LiveEvent<Unit> get() = _stavkaZapisana

    /**
     * Empty until the first insert. Once it is set, later saves update the row instead of
     * inserting one.
     */
    var stavkaId: String = ""
        private set

    /**
     * Reading and setting stavkaId both happen under this lock, so two quick saves cannot both see
     * an empty id and insert two rows.
     */
    private val zapisMutex = Mutex()

    fun zapisiStavkuSkladisnice(
        dokumentId: String,
        narudzbaKljucNetis: Int,
        skladisnicaKljucNetis: Int,
        artiklKljuc: Int?,
        artiklBarkod: String,
        kolicinaView: String,
        spremnik: String?,
        obiljezje: String,
        datumProizvodnje: String,
        tipStavke: Int
    ) {
        if (spremnik == null) {
            _errorMessage.trigger("Izaberite box/poziciju za unos")
            return
        }

        // Text that is not a number becomes 0 and fails the check. Accepted values are above 0 and
        // at most 9999, so "12.5" passes while "0" and "10000" fail.
        val kolicina = kolicinaView.toFloatOrNull() ?: 0f
        if (kolicina > 9999 || kolicina <= 0) {
            _errorMessage.trigger("Netočna količina. Upišite ponovo.")
            return
        }

        // Without a known article key, the scanned barcode is stored as the control description
        val artiklKrivi = if (artiklKljuc == null) artiklBarkod else null

        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {

            zapisMutex.withLock {
            DatabaseHelper(getApplication()).use { dbHelper ->
                val netisvrijeme = Date()

                // The update runs only if the stored id still exists as an incoming row
                // (ulaz_izlaz=1). If it is gone, nothing is written, but stavkaZapisana is still
                // posted.
                if (stavkaId.isNotEmpty()) {
                    val stavkaIdExist = dbHelper.VratiKljucString(
                        "SELECT id FROM wm_dokumenti_stavke WHERE id='$stavkaId' AND ulaz_izlaz=1"
                    )
                    if (stavkaIdExist.isNotEmpty()) {
                        // These are the insert's columns minus id, kljuc_ulaz, datum, netis_stavka
                        // and prebaceno_na_rbr, which keep their first values. dat_uno gets the
                        // new timestamp, and preneseno is reset to 0.
                        val column = arrayOf(
                            "Spremnik", "obiljezje", "artikl", "kolicina", "ulaz_izlaz",
                            "dat_uno", "preneseno", "dokument_id", "korisnik", "datum_proizvodnje",
                            "netis_kljuc", "prebaceno_na_kljuc", "tip_stavke", "kontrola_opis"
                        )
                        // Each value matches the column at the same index, so both arrays must
                        // keep one order and length. A null artiklKljuc is written as the text
                        // "null".
                        val cValue = arrayOf(
                            spremnik, obiljezje, artiklKljuc.toString(), kolicina.toString(), "1",
                            DateFormatHelper.yyyyMMddHHmmSS.format(netisvrijeme), "0", dokumentId,
                            funkcije.pubKorisnik, datumProizvodnje, narudzbaKljucNetis.toString(), skladisnicaKljucNetis.toString(), tipStavke.toString(), artiklKrivi
                        )

                        dbHelper.UpdatePodatke(
                            "wm_dokumenti_stavke", column, cValue, "id=?", arrayOf(stavkaIdExist)
                        )
                    }
                } else {
                    // The id is set before the insert and inside the lock, so the next call finds
                    // it and takes the update path.
                    stavkaId = UUID.randomUUID().toString()
                    val kljucUlaz = UUID.randomUUID().toString()

                    val column = arrayOf(
                        "id", "kljuc_ulaz", "Spremnik", "obiljezje", "datum", "artikl",
                        "kolicina", "ulaz_izlaz", "dat_uno", "netis_kljuc", "prebaceno_na_kljuc",
                        "netis_stavka", "preneseno", "dokument_id", "korisnik", "prebaceno_na_rbr", "tip_stavke", "kontrola_opis",
                        "datum_proizvodnje"
                    )

                    // netis_stavka, preneseno and prebaceno_na_rbr start at 0. datum stores only
                    // the day, while dat_uno stores the full timestamp of the same moment.
                    val cValue = arrayOf(
                        stavkaId, kljucUlaz, spremnik,
                        obiljezje, DateFormatHelper.yyyyMMdd.format(netisvrijeme),
                        artiklKljuc.toString(), kolicina.toString(), "1",
                        DateFormatHelper.yyyyMMddHHmmSS.format(netisvrijeme), narudzbaKljucNetis.toString(), skladisnicaKljucNetis.toString(), "0",
                        "0", dokumentId, funkcije.pubKorisnik, "0",
                        tipStavke.toString(), artiklKrivi, datumProizvodnje
                    )

                    dbHelper.ZapisiPodatke("wm_dokumenti_stavke", column, cValue)
                }

                // Uses postTrigger because this code runs on an IO thread.
                _stavkaZapisana.postTrigger()
            }
            }
        }
    }

    /**
     * Sends errors reported through the base class into the same errorMessage event that the input
     * checks use.
     */
    override fun onError(error: String) {
        _errorMessage.postTrigger(error)
    }

    override fun onInternetError(error: String) {
        _errorMessage.trigger(error)
    }
}
