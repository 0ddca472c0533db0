/*
 * Lists and creates type '42' documents in the local wm_dokumenti table and exposes the results to
 * the screen as observable state. dohvatiSveZamjene turns the saved filter and sort settings into
 * a query, reads the rows on the IO dispatcher and posts them to zamjeneSpremnika.
 * izradiNovuZamjenu inserts a new document numbered one past the current highest number. It then
 * resets the filter, starts a sync and reloads the list. Failures reach errorMessage through the
 * overridden error callbacks, and success text goes to message.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.list

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.IzdatnicaRow
import hr.talronor.warehouse.base.AbstractViewModel
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.DateFormatHelper
import hr.talronor.warehouse.utils.LiveEvent
import hr.talronor.warehouse.utils.MutableLiveEvent
import hr.talronor.warehouse.utils.SharedPreferencesHelper
import hr.talronor.warehouse.utils.funkcije

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManipulacijaSpremnikaListViewModel(application: Application) : AbstractViewModel(application) {

    private val _errorMessage = MutableLiveEvent<String>()
    private val _message = MutableLiveEvent<String>()
    private val _showLoader = MutableLiveEvent<String>()
    private val _zamjeneSpremnika = MutableLiveData<List<IzdatnicaRow>>()

    /**
     * Posts the error, so it can be called from a background coroutine.
     */
    override fun onError(error: String) {
        _errorMessage.postTrigger(error)
    }

    override fun onInternetError(error: String) {
        _errorMessage.trigger(error)
    }

    val errorMessage: LiveEvent<String> get() = _errorMessage
    val message: LiveEvent<String> get() = _message
    val showLoader: LiveEvent<String> get() = _showLoader
    val zamjeneSpremnika: LiveData<List<IzdatnicaRow>> get() = _zamjeneSpremnika

    /**
     * Both settings are read once, when the view model is built, and default to 1; later changes
     * to the stored values are not seen until these fields are set again.
     */
    var sortZamjena = SharedPreferencesHelper.getPreferencesInt(application, "sort_zamjena", 1)
    var filterZamjena = SharedPreferencesHelper.getPreferencesInt(application, "filter_zamjena", 1)

    fun dohvatiSveZamjene(){
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val data = mutableListOf<IzdatnicaRow>()

            // Maps the filter to a status list: 2 selects status 2, 3 selects statuses 1 and 2,
            // and any other value selects status 1.
            val status = when (filterZamjena) {
                2 -> "'2'"
                3 -> "'1', '2'"
                else -> "'1'"
            }
            // The leading space keeps the keyword apart from the column name in the query; only 2
            // sorts newest first.
            val sort = if (sortZamjena == 2) " DESC" else " ASC"

            // The use blocks close the cursor and the database even if reading a column throws.
            DatabaseHelper(getApplication()).use { db ->
                db.VratiPodatkeRaw(
                """
                    SELECT * FROM wm_dokumenti A
                    WHERE A.tip_dokumenta = '42' 
                    AND A.status_dokumenta IN ($status)
                    ORDER BY A.datum_dokumenta $sort
                """.trimIndent()
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        val id = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                        val broj = cursor.getInt(cursor.getColumnIndexOrThrow("broj"))
                        val tip = cursor.getInt(cursor.getColumnIndexOrThrow("tip_dokumenta"))
                        val statusDokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("status_dokumenta"))
                        val napomena = cursor.getString(cursor.getColumnIndexOrThrow("napomena"))
                        val datum = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"))
                        val ostalo = cursor.getString(cursor.getColumnIndexOrThrow("ostalo"))
                        val korisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"))

                        // The last two row fields have no source in this table and are filled with
                        // empty strings.
                        data.add(IzdatnicaRow(id, broj, tip, datum, napomena, ostalo, korisnik, statusDokumenta, "", ""))
                    }
                }
            }

            // postValue is needed because this runs on the IO dispatcher, not the main thread.
            _zamjeneSpremnika.postValue(data)
        }
    }

    fun izradiNovuZamjenu(napomena: String, poduzece: Int, ojedinica: Int, radnik: Int, mt: String, pt: String, datum: String, dogadjaj: String) {
        // The fallback date is taken on the calling thread before the coroutine starts, and the
        // same value fills both the document date and the entry date.
        val current = Date()
        // Prazan datum znači trenutno vrijeme
        val datumUnos = datum.takeIf { it.isNotEmpty() } ?: DateFormatHelper.yyyyMMddHHmm.format(current)

        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            DatabaseHelper(getApplication()).use { db ->
                var previousBroj = 0
                // The number comes from the highest broj among type '42' documents, so a maximum
                // of 17 gives the new document broj 18.
                val sqlGetBroj = "SELECT MAX(broj) AS broj \nFROM wm_dokumenti \nWHERE tip_dokumenta='42'"
                db.VratiPodatkeRaw(sqlGetBroj).use { res ->
                    if (res.moveToFirst()) {
                        previousBroj = res.getInt(res.getColumnIndexOrThrow("broj"))
                    }
                }

                // A random UUID identifies the document.
                val idDokumenta = UUID.randomUUID().toString()
                db.ZapisiPodatke(
                    "wm_dokumenti",
                    arrayOf(
                        "id", "broj", "tip_dokumenta", "status_dokumenta", "napomena", "datum_dokumenta",
                        "ostalo", "korisnik", "dat_uno", "poduzece", "org_jedinica", "radnik_poduzece",
                        "radnik", "mjtroska", "poztroska", "dogadjaj"
                    ),
                    arrayOf(
                        idDokumenta,
                        (previousBroj + 1).toString(),
                        "42",
                        "1",
                        napomena,
                        datumUnos,
                        "",
                        funkcije.pubKorisnik,
                        datumUnos,
                        poduzece.toString(),
                        ojedinica.toString(),
                        poduzece.toString(),
                        radnik.toString(),
                        mt,
                        pt,
                        dogadjaj
                    )
                )

                // The filter is reset to 1, both in storage and in memory, so the new status 1
                // document shows up in the reloaded list.
                SharedPreferencesHelper.editPreferenceInt(getApplication(), "filter_zamjena", 1)
                filterZamjena = 1

                SyncWorker.syncIzdatnice(getApplication())

                // This starts a separate coroutine, which reads the filter value that was just
                // reset.
                dohvatiSveZamjene()
            }

            // This is reached only if every step above finishes, because a thrown exception ends
            // the block and goes to exceptionHandler.
            _message.postTrigger("Zamjena uspješno kreirana")
        }
    }
}
