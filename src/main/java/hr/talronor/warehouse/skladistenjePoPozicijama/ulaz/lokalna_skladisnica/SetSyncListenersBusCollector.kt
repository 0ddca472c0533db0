/*
 * Collects the shared event bus, filtered to stavke sync results, into a handler bound to the
 * given activity.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import hr.talronor.warehouse.sync.EventBus

class SetSyncListenersBusCollector(private val activity: LokalSkladisnicaDetaljActivity) {
    suspend operator fun invoke() {
            SetSyncListenersStavkeFlow(EventBus.bus)
                .collect(SetSyncListenersStavkeHandler(activity))
        }
    }
