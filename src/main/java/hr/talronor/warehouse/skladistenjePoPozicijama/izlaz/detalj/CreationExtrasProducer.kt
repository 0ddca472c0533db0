/*
 * Supplies CreationExtras for view model creation: the caller's producer when one is given,
 * otherwise the activity's default extras.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisViewModels: ComponentActivity,
) : Function0<androidx.lifecycle.viewmodel.CreationExtras> {

    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        // Only a null producer triggers the fallback; when a producer is given, its extras are
        // used as returned.
        return extrasProducer?.invoke()
            ?: thisViewModels.defaultViewModelCreationExtras
    }
}
