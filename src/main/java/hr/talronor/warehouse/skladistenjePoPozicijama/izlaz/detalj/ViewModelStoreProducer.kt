/*
 * Supplies the activity's ViewModelStore wherever a () -> ViewModelStore producer is expected, so
 * view models are kept in that activity's store.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val thisViewModels: ComponentActivity,
) : Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        // The store is looked up on each call rather than at construction.
        return thisViewModels.viewModelStore
    }
}
