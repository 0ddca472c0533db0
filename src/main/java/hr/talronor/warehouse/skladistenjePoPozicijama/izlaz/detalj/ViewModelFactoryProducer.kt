/*
 * Supplies the activity's default ViewModelProvider.Factory wherever a () -> Factory producer is
 * expected.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val thisViewModels: ComponentActivity,
) : Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        // The factory is read from the activity on each call, not captured at construction.
        return thisViewModels.defaultViewModelProviderFactory
    }
}
