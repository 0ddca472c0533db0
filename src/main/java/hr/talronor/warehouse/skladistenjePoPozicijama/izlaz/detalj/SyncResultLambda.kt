/*
 * Block that feeds sync results from the shared event bus into the detail activity's handler,
 * suspending while collection runs.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.sync.EventBus

import kotlinx.coroutines.CoroutineScope

class SyncResultLambda(
    private val activity: SppDokumentDetaljActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SyncResultFlow(EventBus.bus).collect(SyncResultHandler(activity))
    }
}
