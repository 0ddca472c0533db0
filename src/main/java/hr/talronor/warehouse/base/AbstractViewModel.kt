/*
 * Base view model that checks for a network connection and turns uncaught coroutine failures into
 * onError calls. Subclasses decide how both kinds of error are shown.
 */
package hr.talronor.warehouse.base

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel

import hr.talronor.warehouse.utils.InternetChecker

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineExceptionHandler

abstract class AbstractViewModel(application: Application): AndroidViewModel(application)
{
    abstract fun onError(error: String)
    abstract fun onInternetError(error: String)

    /**
     * Reports through onInternetError and returns false when no network is available, so callers
     * can stop before starting a request.
     */
    fun provjeriInternetKonekciju(): Boolean
    {
        if (!InternetChecker.isNetworkAvaliable(getApplication<Application>().applicationContext))
        {
            onInternetError("Nema konekcije prema Internetu.")
            return false
        }

        return true
    }

    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        if (exception is CancellationException)
        {
            // Cancellation is rethrown, so only real failures are logged and reported.
            throw exception
        }

        Log.e("UlazViewModel", "Greška kod zapisa", exception)
        onError("Greška kod zapisa")
    }
}
