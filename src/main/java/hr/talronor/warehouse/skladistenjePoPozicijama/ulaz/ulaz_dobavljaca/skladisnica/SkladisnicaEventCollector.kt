/*
 * Reacts to each sync result for SkladisnicaFragment. When poruka is non-empty, it shows a
 * snackbar with poruka and uspjeh, and then it always calls dohvatiSkladisnicuNarudzbe with
 * narudzbaKljuc.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.utils.funkcije

import kotlinx.coroutines.flow.FlowCollector

internal class SkladisnicaEventCollector(
    private val fragment: SkladisnicaFragment,
) : FlowCollector<BroadcastEvent> {

    override suspend fun emit(value: BroadcastEvent) {
        // This cast throws on any other event type, so collectSyncEvents filters to SyncResult
        // first.
        val result = value as BroadcastEvent.SyncResult
        if (result.message.poruka.isNotEmpty()) {
            funkcije.showSnackbar(
                fragment.requireContext(),
                fragment.binding.root,
                result.message.poruka,
                result.message.uspjeh,
            )
        }
        fragment.skladisnicaViewModel.dohvatiSkladisnicuNarudzbe(fragment.narudzbaKljuc)
    }
}
