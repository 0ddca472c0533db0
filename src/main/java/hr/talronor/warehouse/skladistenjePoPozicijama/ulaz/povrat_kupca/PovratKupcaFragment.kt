package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.povrat_kupca

import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.TIP_DOK_POVRAT_KUPCA
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.TIP_DOK_SKL_IZ_POVRATA
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.UlazDobavljacaFragment

/**
 * Tab of customer returns (document type 19): lists the returns fetched by #OTPSKL and opens one with its lines and
 * its receipts (type 20). Works as the supplier-order tab, with the returns' filter, statuses and document types.
 */
class PovratKupcaFragment : UlazDobavljacaFragment() {
    override val filterIZVOR = "27"
    override val uiLokacija = "povrat_kupca"
    override val vrstaStatusa = "R"
    override val tipDok = TIP_DOK_POVRAT_KUPCA
    override val tipSkladisnice = TIP_DOK_SKL_IZ_POVRATA

    override fun filterItem() = ulazViewModel.povratiFilterItem

    override fun filtriraj() = ulazViewModel.filtrirajPovrateKupca()
}
