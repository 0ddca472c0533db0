/*
 * Delegates to the given owner producer on every call, returning the ViewModelStoreOwner it
 * yields.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProducer<T>(
    private val ownerProducer: () -> T,
) : () -> T where T : ViewModelStoreOwner {

    override fun invoke(): T = ownerProducer()
}
