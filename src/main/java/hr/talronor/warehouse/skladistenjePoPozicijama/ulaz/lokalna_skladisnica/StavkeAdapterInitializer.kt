/*
 * Builds a SkladisnicaStavkeRecyclerAdapter wired to StavkaRowClickListener; each invoke creates a
 * new adapter, so callers decide whether to reuse one.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica.SkladisnicaStavkeRecyclerAdapter

private object StavkeAdapterInitializer: () -> SkladisnicaStavkeRecyclerAdapter {
    override fun invoke(): SkladisnicaStavkeRecyclerAdapter =
        SkladisnicaStavkeRecyclerAdapter(StavkaRowClickListener)
}
