package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.CoroutineScope

/**
 * Below minState the collector is cancelled, and a fresh one starts when the owner returns. invoke
 * suspends until the owner is destroyed.
 */
class SyncResultRepeatBlock(
    private val lifecycleOwner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val activity: SppDokumentDetaljActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collects sync results only while the owner is at least in minState
        lifecycleOwner.repeatOnLifecycle(minState, SyncResultLambda(activity))
    }
}
