package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Activity kolekcija (repeatOnLifecycle) — delegira Activity-specifičnim event handlerima.
 */
suspend fun SppDokumentDetaljActivity.subscribeToEventBlock(owner: LifecycleOwner, state: Lifecycle.State) =
    owner.repeatOnLifecycle(state, SubscribeToEventCollector(this))
