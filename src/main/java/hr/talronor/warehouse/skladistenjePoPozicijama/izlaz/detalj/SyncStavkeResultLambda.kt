/*
 * Block that feeds item sync results from the shared event bus into the detail activity's item
 * handler, suspending while collection runs.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.sync.EventBus

import kotlinx.coroutines.CoroutineScope

class SyncStavkeResultLambda(
    private val activity: SppDokumentDetaljActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SyncStavkeResultFlow(EventBus.bus).collect(SyncStavkeResultHandler(activity))
    }
}
