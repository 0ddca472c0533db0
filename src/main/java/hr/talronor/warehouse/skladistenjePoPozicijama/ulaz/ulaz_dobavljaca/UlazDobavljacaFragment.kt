/*
 * Shows a list of inbound documents of one type, taken from the activity-scoped UlazViewModel, and
 * opens a tapped document in NarudzbaSkladisnicaDetaljActivity. Subclasses reuse the whole flow by
 * overriding the protected open values and the filterItem/filtriraj pair. onFirstLoad starts the
 * fetch through filtriraj, and the view model then publishes into maps keyed by tipDok. The
 * observers in setDataListeners hide the loader and feed the adapter. Picking a status in the
 * options menu stores it in the filter item and as a user parameter, then refetches; a detail
 * screen that returns RESULT_OK also triggers a refetch.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca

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
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.TIP_DOK_NARUDZBA
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.TIP_DOK_SKL_IZ_NARUZDBE
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.UlazViewModel
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.NarudzbaSkladisnicaDetaljActivity
import hr.talronor.warehouse.statusi.StatusHelper
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije

/**
 * Tab of supplier orders (document type 11): lists the orders fetched by #NARDSKL and opens one with its lines and its receipts (type 17).
 * PovratKupcaFragment is the same tab for customer returns.
 */
open class UlazDobavljacaFragment : BaseFragment() {

    /**
     * Set in onCreateView, so it may only be read once the view exists.
     */
    private lateinit var binding: FragmentUlazDobavljacaBinding
    /**
     * These open values are only read from lazy blocks, listeners and callbacks, all of which run
     * after construction, so a subclass override such as "27" or TIP_DOK_POVRAT_KUPCA is what gets
     * used.
     */
    protected open val filterIZVOR = "26"
    protected open val uiLokacija = "narudzbe_dobavljaca"
    protected open val vrstaStatusa = "O"
    protected open val tipDok = TIP_DOK_NARUDZBA
    protected open val tipSkladisnice = TIP_DOK_SKL_IZ_NARUZDBE

    /**
     * Registered as a property initializer because registration has to happen before the fragment
     * is started; the callback passes only the result code on.
     */
    private val detaljLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handlePromjenaStatusa(result.resultCode) }

    /**
     * Lazy because requireContext needs an attached fragment; the first access comes from
     * onViewCreated. A missing docKljuc is passed on as 0.
     */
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

    /**
     * Scoped to the activity, so tabs hosted in the same activity share one instance and keep
     * their data apart by tipDok.
     */
    protected val ulazViewModel: UlazViewModel by activityViewModels()

    /**
     * Lazy so that a subclass's vrstaStatusa (for example "R" instead of "O") is the one read.
     * Both the adapter and the menu use this same list.
     */
    private val listaStatusa: List<SpinnerItem> by lazy {
        StatusHelper.getListaStatusaDokumenta(requireContext(), vrstaStatusa)
    }
    private val parameterUtils: ParameterUtils by lazy { ParameterUtils(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is rebuilt each time onCreateView runs, and binding is replaced with it.
        binding = FragmentUlazDobavljacaBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter instance outlives the view, so a rebuilt view gets the same adapter and its
        // current list back.
        binding.dokumentiRecycler.adapter = documentAdapter
        binding.dokumentiRecycler.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
        // Supplier orders come from the server only: no new document here.
        binding.fabAddNew.visibility = View.GONE
        setMenu()
        setUiListeners()
        setDataListeners()
    }

    private fun setMenu() {
        val menuHost: MenuHost = requireActivity()
        // Tied to viewLifecycleOwner and RESUMED, so the status items are only in the menu while
        // this tab's view is resumed, and they are removed after that.
        menuHost.addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clears what is already in the menu before the status items and the holder menu
                // are added.
                menu.clear()
                listaStatusa.forEach { status ->
                    // Menu item id is the status code shifted by 100
                    val statusCode = status.aditional.split(";").firstOrNull()?.toIntOrNull()?.plus(100) ?: 0
                    // For example, aditional "5;x" gives id 105; a missing or non-numeric first
                    // part gives id 0. All status items share group 0 and order 200.
                    menu.add(0, statusCode, 200, status.name)
                }
                menuInflater.inflate(R.menu.menu_otpremnice_holder, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return onOptionsSelected(menuItem)
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Matches the item by its title against the status names. A title that is no status returns
     * false, so the item is handled elsewhere.
     */
    private fun onOptionsSelected(item: MenuItem): Boolean {
        // A status title filters the list by that status; other items go on to the activity.
        val sifra = listaStatusa.firstOrNull { it.name == item.title }?.id?.split("-")?.get(1) ?: return false

        // If filterItem() is null, the status is still saved and the list is still refetched.
        filterItem()?.statusOtpremnice = sifra
        // Saved per user under key filter_status, in the group named by uiLokacija.
        parameterUtils.saveParametar("filter_status", uiLokacija, sifra, WorkContext.workKorisnik.sifra)
        ulazViewModel.dohvatiOtvoreneDokumente(tipDok)
        return true
    }

    private fun setUiListeners() {
        ViewHelper.setSafeClickListener(binding.fabfilter) {
            pozoviFilerDialog()
        }
    }

    private fun setDataListeners() {
        // Each map is looked up by tipDok; a type with no entry gets no observer. The observers
        // are bound to the view lifecycle, so they are dropped along with the view.
        ulazViewModel.dokumenti[tipDok]?.observe(viewLifecycleOwner) {
            hideLoader()
            documentAdapter.updateList(it)
        }
        ulazViewModel.errorMessage[tipDok]?.observe(viewLifecycleOwner, EventObserver {
            hideLoader()
            funkcije.showSnackbar(requireContext(), binding.root, it, false)
        })
        ulazViewModel.showLoader[tipDok]?.observe(viewLifecycleOwner, EventObserver {
            // The loader is only shown while this fragment is visible.
            if (isVisible)
                showLoader(it)
        })
    }

    /**
     * The first fetch goes through filtriraj, so a subclass loads through its own view-model call.
     */
    override fun onFirstLoad() {
        super.onFirstLoad()
        filtriraj()
    }

    protected open fun filterItem() = ulazViewModel.narudzbeFilterItem

    protected open fun filtriraj() = ulazViewModel.filtrirajNarudzbeDobavljaca()

    /**
     * notAlertDialog and filterIZVOR go to the dialog as arguments; filterIZVOR selects which
     * filter source it edits.
     */
    private fun pozoviFilerDialog() {
        val filterDialogFragment = FilterDialogFragment()
        val bundle = Bundle()
        bundle.putBoolean("notAlertDialog", true)
        bundle.putString("filterIZVOR", filterIZVOR)
        filterDialogFragment.arguments = bundle

        // The tag check keeps repeated taps from stacking a second dialog while one is already
        // open.
        if (requireActivity().supportFragmentManager.findFragmentByTag("filterdialog") == null)
            filterDialogFragment.show(requireActivity().supportFragmentManager, "filterdialog")
    }

    private fun handlePromjenaStatusa(resultCode: Int) {
        // Only RESULT_OK refreshes the list; any other result leaves it as it is.
        if (resultCode == Activity.RESULT_OK)
            ulazViewModel.dohvatiOtvoreneDokumente(tipDok)
    }

    /**
     * Opens the document with its lines and its receipts (tabs of NarudzbaSkladisnicaDetaljActivity).
     */
    private fun launchDetaljActivity(docId: String, docKljucNetis: Int, docBrojNetis: String) {
        Intent(requireContext(), NarudzbaSkladisnicaDetaljActivity::class.java).apply {
            putExtra(NarudzbaSkladisnicaDetaljActivity.ARG_NAR_ID, docId)
            putExtra(NarudzbaSkladisnicaDetaljActivity.ARG_KLJUC_NETIS, docKljucNetis)
            putExtra(NarudzbaSkladisnicaDetaljActivity.ARG_BROJ_NETIS, docBrojNetis)
            // tipSkladisnice gives the detail screen the receipt document type (17 here, 20 for
            // returns).
            putExtra(NarudzbaSkladisnicaDetaljActivity.ARG_TIP_DOK, tipSkladisnice)
            detaljLauncher.launch(this)
        }
    }
}
