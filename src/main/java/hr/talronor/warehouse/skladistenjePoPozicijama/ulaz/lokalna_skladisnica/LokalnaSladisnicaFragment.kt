/*
 * Shows the open documents of type TIP_DOK_LOK_SKLAD held in the activity-scoped UlazViewModel,
 * and lets the user filter them by status, open one in LokalSkladisnicaDetaljActivity, or start a
 * new entry through a dialog. The view model's LiveData maps, keyed by that type, feed the
 * adapter, the error snackbar and the loader. The first load calls filtrirajLokalneSkladisnice,
 * and later refreshes call dohvatiOtvoreneDokumente. Picking a status from the options menu stores
 * it in the view model's filter item, saves it through ParameterUtils and fetches again. Coming
 * back from the detail activity with RESULT_OK also fetches again.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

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
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.TIP_DOK_LOK_SKLAD
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.UlazViewModel
import hr.talronor.warehouse.statusi.StatusHelper
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije

class LokalnaSladisnicaFragment : BaseFragment() {

    private lateinit var binding: FragmentUlazDobavljacaBinding
    /**
     * Passed as "filterIZVOR" to both dialogs, and the entry dialog gets it with ".entry"
     * appended.
     */
    private val skladIZVOR = "28"
    /**
     * Location key under which the chosen status filter is saved for the current user.
     */
    private val skladUiLokacija = "lokal_skladisnica"

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val dokumentUlazLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handlePromjenaStatusa(result.resultCode) }

    /**
     * Lazy because requireContext needs an attached fragment, and the first access is in
     * onViewCreated. The callback replaces a null docKljuc with 0 and passes the key after the
     * number.
     */
    private val documentAdapter: DokumentUlazRecyclerAdapter by lazy {
        DokumentUlazRecyclerAdapter(
            requireContext(),
            onDokumentClick = { docId, docDogadjaj, docKljuc, docBroj, docDatum, docStatus ->
                launchSkladisnicaDetaljActivity(
                    docId,
                    docDogadjaj,
                    docBroj,
                    docKljuc ?: 0,
                    docDatum,
                    docStatus
                )
            },
            useColoredIds = true,
            useStatus = true,
            statusi = listaStatusa
        )
    }

    private val ulazViewModel: UlazViewModel by activityViewModels()

    /**
     * Status list of kind "S". It supplies the adapter's status display, the menu entries and the
     * lookup in onOptionsSelected.
     */
    private val listaStatusa: List<SpinnerItem> by lazy {
        StatusHelper.getListaStatusaDokumenta(
            requireContext(),
            "S"
        )
    }
    private val parameterUtils: ParameterUtils by lazy { ParameterUtils(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no container, and a new binding
        // replaces the old one each time the view is created.
        binding = FragmentUlazDobavljacaBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dokumentiRecycler.adapter = documentAdapter
        binding.dokumentiRecycler.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
        setMenu()
        setUiListeners()
        setDataListeners()
    }

    private fun setMenu() {
        val menuHost: MenuHost = requireActivity()
        // Bound to viewLifecycleOwner at RESUMED, so the entries exist only while the view is
        // resumed and are removed when it is destroyed.
        menuHost.addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clears the whole menu, including items added earlier by the activity or other
                // providers, before the statuses and the resource menu are added.
                menu.clear()
                listaStatusa.forEach { status ->
                    // Menu item id is the status code shifted by 100
                    val sifraStatusa = status.aditional.split(";").firstOrNull()
                    // For an aditional value of "3;x" the id is 103. A missing or non-numeric
                    // first part gives 0.
                    val statusCode = sifraStatusa?.toIntOrNull()?.plus(100) ?: 0
                    menu.add(0, statusCode, 200, status.name)
                }

                menuInflater.inflate(R.menu.menu_lokal_skladisnica, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return onOptionsSelected(menuItem)
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun onOptionsSelected(item: MenuItem): Boolean {
        // Matches by title, not by item id, so selecting an item whose title matches no status
        // does nothing. For example, an id of "S-3" gives "3".
        val sifra = listaStatusa.firstOrNull { it.name == item.title }?.id?.split("-")?.get(1)

        sifra?.let {
            // If the view model has no filter item, only the save and the refetch happen.
            ulazViewModel.lokalSkladisnicaFilterItem?.statusOtpremnice = it
            parameterUtils.saveParametar(
                "filter_status",
                skladUiLokacija,
                it,
                WorkContext.workKorisnik.sifra
            )

            ulazViewModel.dohvatiOtvoreneDokumente(TIP_DOK_LOK_SKLAD)
        }
        // Reports every item as handled, whether or not a status matched.
        return true
    }

    private fun setUiListeners() {
        ViewHelper.setSafeClickListener(binding.fabfilter) {
            pozoviFilerDialog()
        }
        ViewHelper.setSafeClickListener(binding.fabAddNew) {
            pozoviEntryDialog()
        }
    }

    private fun setDataListeners() {
        // If a map has no entry for this type, no observer is attached.
        ulazViewModel.dokumenti[TIP_DOK_LOK_SKLAD]?.observe(viewLifecycleOwner) {
            hideLoader()
            documentAdapter.updateList(it)
        }
        ulazViewModel.errorMessage[TIP_DOK_LOK_SKLAD]?.observe(viewLifecycleOwner, EventObserver {
            hideLoader()
            funkcije.showSnackbar(requireContext(), binding.root, it, false)
        })
        ulazViewModel.showLoader[TIP_DOK_LOK_SKLAD]?.observe(viewLifecycleOwner, EventObserver {
            // The loader appears only while the fragment is visible, but data and errors hide it
            // either way.
            if (isVisible)
                showLoader(it)
        })
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        ulazViewModel.filtrirajLokalneSkladisnice()
    }

    private fun pozoviFilerDialog() {
        val filterDialogFragment = FilterDialogFragment()
        val bundle = Bundle()
        bundle.putBoolean("notAlertDialog", true)
        bundle.putString("filterIZVOR", skladIZVOR)
        filterDialogFragment.arguments = bundle

        // Both dialogs use the tag "filterdialog", so an open filter or entry dialog blocks
        // opening another.
        if (requireActivity().supportFragmentManager.findFragmentByTag("filterdialog") == null)
            filterDialogFragment.show(requireActivity().supportFragmentManager, "filterdialog")
    }

    private fun handlePromjenaStatusa(resultCode: Int) {
        // Any other result, such as a cancelled activity, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK)
            ulazViewModel.dohvatiOtvoreneDokumente(TIP_DOK_LOK_SKLAD)
    }

    private fun pozoviEntryDialog() {
        val filterDialogFragment = FilterDialogFragment()
        val bundle = Bundle()
        bundle.putString("filterIZVOR", "$skladIZVOR.entry")
        bundle.putBoolean("filterKaoEntry", true)
        filterDialogFragment.arguments = bundle

        if (requireActivity().supportFragmentManager.findFragmentByTag("filterdialog") == null)
            filterDialogFragment.show(requireActivity().supportFragmentManager, "filterdialog")
    }

    private fun launchSkladisnicaDetaljActivity(
        skladId: String, skladDogadjaj: String, skladBrojNetis: String,
        skladKljucNetis: Int, skladDatum: String, skladStatus: String
    ) {
        // These extra keys carry the clicked document, and launching through dokumentUlazLauncher
        // routes the result to handlePromjenaStatusa.
        Intent(requireContext(), LokalSkladisnicaDetaljActivity::class.java).apply {
            putExtra("SKLAD_ID", skladId)
            putExtra("SKLAD_DOG", skladDogadjaj)
            putExtra("SKLAD_BROJ_NETIS", skladBrojNetis)
            putExtra("SKLAD_KLJUC_NETIS", skladKljucNetis)
            putExtra("SKLAD_DATUM", skladDatum)
            putExtra("SKLAD_STATUS", skladStatus)
            dokumentUlazLauncher.launch(this)
        }
    }
}
