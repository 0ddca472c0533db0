/*
 * Builds a fresh SkladisnicaStavkeRecyclerAdapter on every call, passing it an empty trailing
 * lambda.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

internal object SkladisnicaStavkeAdapterProvider : () -> SkladisnicaStavkeRecyclerAdapter {

    override fun invoke(): SkladisnicaStavkeRecyclerAdapter = SkladisnicaStavkeRecyclerAdapter { }
}
