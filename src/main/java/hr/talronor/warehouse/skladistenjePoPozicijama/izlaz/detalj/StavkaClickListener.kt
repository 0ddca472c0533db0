/*
 * Passes each clicked OpcenitaStavkaRow to the activity's otvoriKontrolaStavkeBottomSheet, so it
 * can serve wherever a (row) -> Unit callback is expected.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.klase.OpcenitaStavkaRow

internal class StavkaClickListener(
    private val activity: SppDokumentDetaljActivity,
) : Function1<OpcenitaStavkaRow, Unit> {
    override fun invoke(row: OpcenitaStavkaRow) {
        activity.otvoriKontrolaStavkeBottomSheet(row)
    }
}
