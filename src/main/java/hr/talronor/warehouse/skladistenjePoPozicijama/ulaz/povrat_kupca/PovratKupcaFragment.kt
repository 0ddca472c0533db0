package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.povrat_kupca

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import hr.talronor.warehouse.R
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.FragmentUlazDobavljacaBinding
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.parameters.ParameterUtils
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.DokumentUlazRecyclerAdapter
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.TIP_DOK_POVRAT_KUPCA
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.TIP_DOK_SKL_IZ_POVRATA
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.UlazViewModel
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.NarudzbaSkladisnicaDetaljActivity
import hr.talronor.warehouse.statusi.StatusHelper
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije

/**
 * Tab of customer returns (document type 19): lists the returns fetched by #OTPSKL and opens one with its lines and its receipts (type 20).
 */
class PovratKupcaFragment : BaseFragment() {

    private lateinit var binding: FragmentUlazDobavljacaBinding
    private val filterIZVOR = "27"
    private val uiLokacija = "povrat_kupca"

    private val detaljLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handlePromjenaStatusa(result.resultCode) }

    private val documentAdapter: DokumentUlazRecyclerAdapter by lazy {
        DokumentUlazRecyclerAdapter(
            requireContext(),
            onDokumentClick = { docId, _, docKljuc, docBroj, _, _ ->
                launchDetaljActivity(docId, docKljuc ?: 0, docBroj)
            },
            useColoredIds = true,
            useStatus = true,
            statusi = listaStatusa
        )
    }

    private val ulazViewModel: UlazViewModel by activityViewModels()

    private val listaStatusa: List<SpinnerItem> by lazy {
        StatusHelper.getListaStatusaDokumenta(requireContext(), "R")
    }
    private val parameterUtils: ParameterUtils by lazy { ParameterUtils(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUlazDobavljacaBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dokumentiRecycler.adapter = documentAdapter
        binding.dokumentiRecycler.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
        // Customer returns come from the server only: no new document here.
        binding.fabAddNew.visibility = View.GONE
        setMenu()
        setUiListeners()
        setDataListeners()
    }

    private fun setMenu() {
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.clear()
                listaStatusa.forEach { status ->
                    // Menu item id is the status code shifted by 100
                    val statusCode = status.aditional.split(";").firstOrNull()?.toIntOrNull()?.plus(100) ?: 0
                    menu.add(0, statusCode, 200, status.name)
                }
                menuInflater.inflate(R.menu.menu_otpremnice_holder, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return onOptionsSelected(menuItem)
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun onOptionsSelected(item: MenuItem): Boolean {
        // A status title filters the list by that status; other items go on to the activity.
        val sifra = listaStatusa.firstOrNull { it.name == item.title }?.id?.split("-")?.get(1) ?: return false

        ulazViewModel.povratiFilterItem?.statusOtpremnice = sifra
        parameterUtils.saveParametar("filter_status", uiLokacija, sifra, WorkContext.workKorisnik.sifra)
        ulazViewModel.dohvatiOtvoreneDokumente(TIP_DOK_POVRAT_KUPCA)
        return true
    }

    private fun setUiListeners() {
        ViewHelper.setSafeClickListener(binding.fabfilter) {
            pozoviFilerDialog()
        }
    }

    private fun setDataListeners() {
        ulazViewModel.dokumenti[TIP_DOK_POVRAT_KUPCA]?.observe(viewLifecycleOwner) {
            hideLoader()
            documentAdapter.updateList(it)
        }
        ulazViewModel.errorMessage[TIP_DOK_POVRAT_KUPCA]?.observe(viewLifecycleOwner, EventObserver {
            hideLoader()
            funkcije.showSnackbar(requireContext(), binding.root, it, false)
        })
        ulazViewModel.showLoader[TIP_DOK_POVRAT_KUPCA]?.observe(viewLifecycleOwner, EventObserver {
            if (isVisible)
                showLoader(it)
        })
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        ulazViewModel.filtrirajPovrateKupca()
    }

    private fun pozoviFilerDialog() {
        val filterDialogFragment = FilterDialogFragment()
        val bundle = Bundle()
        bundle.putBoolean("notAlertDialog", true)
        bundle.putString("filterIZVOR", filterIZVOR)
        filterDialogFragment.arguments = bundle

        if (requireActivity().supportFragmentManager.findFragmentByTag("filterdialog") == null)
            filterDialogFragment.show(requireActivity().supportFragmentManager, "filterdialog")
    }

    private fun handlePromjenaStatusa(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK)
            ulazViewModel.dohvatiOtvoreneDokumente(TIP_DOK_POVRAT_KUPCA)
    }

    /**
     * Opens the document with its lines and its receipts (tabs of NarudzbaSkladisnicaDetaljActivity).
     */
    private fun launchDetaljActivity(docId: String, docKljucNetis: Int, docBrojNetis: String) {
        Intent(requireContext(), NarudzbaSkladisnicaDetaljActivity::class.java).apply {
            putExtra(NarudzbaSkladisnicaDetaljActivity.ARG_NAR_ID, docId)
            putExtra(NarudzbaSkladisnicaDetaljActivity.ARG_KLJUC_NETIS, docKljucNetis)
            putExtra(NarudzbaSkladisnicaDetaljActivity.ARG_BROJ_NETIS, docBrojNetis)
            putExtra(NarudzbaSkladisnicaDetaljActivity.ARG_TIP_DOK, TIP_DOK_SKL_IZ_POVRATA)
            detaljLauncher.launch(this)
        }
    }
}
