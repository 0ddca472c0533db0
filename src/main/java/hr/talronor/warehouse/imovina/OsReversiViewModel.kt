/*
 * Holds three boolean filter flags for a document list, each read from and written back to
 * ParameterUtils under its own name with the second key "reversi". Setting either of the first two
 * flags also pushes true into osvjeziDokumente, so observers can reload the documents.
 */
package hr.talronor.warehouse.imovina

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import hr.talronor.warehouse.parameters.ParameterUtils

class OsReversiViewModel(application: Application) : AndroidViewModel(application) {

    val parameterUtils = ParameterUtils(application)

    /**
     * Any stored value other than null or "0" reads as true, and the setter writes back "1" or
     * "0".
     */
    var filterSviDokumenti = parameterUtils.getParametar("filter_svi_dokumenti", "reversi").let { it != null && it != "0"}
        set(value) {
            field = value
            _osvjeziDokumente.value = true
            parameterUtils.saveParametar("filter_svi_dokumenti", "reversi", if (value) "1" else "0", "")
        }

    var filterTudiDokumenti = parameterUtils.getParametar("filter_tudi_dokumenti", "reversi").let { it != null && it != "0"}
        set(value) {
            field = value
            _osvjeziDokumente.value = true
            parameterUtils.saveParametar("filter_tudi_dokumenti", "reversi", if (value) "1" else "0", "")
        }

    /**
     * Unlike the other two flags, changing this one does not signal osvjeziDokumente.
     */
    var filterRadniciSvihPoduzeca = parameterUtils.getParametar("filter_radnici_svih_poduzeca", "reversi").let { it != null && it != "0"}
        set(value) {
            field = value
            parameterUtils.saveParametar("filter_radnici_svih_poduzeca", "reversi", if (value) "1" else "0", "")
        }

    private val _osvjeziDokumente = MutableLiveData<Boolean>(false)
    val osvjeziDokumente : LiveData<Boolean> = _osvjeziDokumente

}
