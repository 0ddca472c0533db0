/*
 * Shows internal orders loaded from the server for a filter item taken from the fragment
 * arguments, and lets the user search, sort, filter and select them. The fragment shares an
 * activity-scoped NarudzbeViewModel with its host. onViewCreated installs the options menu, binds
 * the adapter and observers, and hands the filter item to the view model. Each onResume then
 * starts a server fetch, and the result comes back through the narudzbe LiveData to refill the
 * adapter. Menu choices save sort and filter modes in shared preferences and ask the view model to
 * reload.
 */
package hr.talronor.warehouse.robnoizlaz.interneNarudzbe

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import hr.talronor.warehouse.IzdatnicaServerRow
import hr.talronor.warehouse.R
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity
import hr.talronor.warehouse.databinding.FragmentNarudzbeListBinding
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.robnoizlaz.interneNarudzbe.adapter.NarudzbeArrayAdapter
import hr.talronor.warehouse.robnoizlaz.interneNarudzbe.viewmodel.NarudzbeViewModel
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.SharedPreferencesHelper
import hr.talronor.warehouse.utils.funkcije

class NarudzbeListFragment : BaseFragment(),
    SearchView.OnQueryTextListener,
    SearchView.OnSuggestionListener {

    private lateinit var binding: FragmentNarudzbeListBinding

    /**
     * Scoped to the activity, so the view model and its state outlive this fragment's view and are
     * shared with anything else in that activity that uses it.
     */
    private val narudzbeViewModel: NarudzbeViewModel by activityViewModels()

    /**
     * Lazy because requireContext only works once the fragment is attached. It also lets the
     * lambda declared below be initialized before this first runs in onViewCreated.
     */
    private val narudzbeArrayAdapter: NarudzbeArrayAdapter by lazy {
        NarudzbeArrayAdapter(requireContext(), onNarudzbaClicked)
    }
    private val onNarudzbaClicked: (narudzba: IzdatnicaServerRow) -> Unit = {
        narudzbeViewModel.selectNarudzba(it)
    }
    /**
     * Read once on first access; it is null when there are no arguments or when newInstance was
     * given null.
     */
    val filterItem: FilterItem? by lazy {
        arguments?.getSerializable(FILTER_ITEM) as FilterItem?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNarudzbeListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed.
        // menu.clear() drops items from other providers before this menu is inflated.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.clear()
                menuInflater.inflate(R.menu.menu_izlaz_zahtjevnica_lokalno, menu)
                menu.findItem(R.id.action_entrysettings).isVisible = false
                // Associate searchable configuration with the SearchView
                val searchManager =
                    requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
                (menu.findItem(R.id.menu_item_search).actionView as? SearchView)?.apply {
                    // Links the SearchView to the host activity's searchable configuration and
                    // routes typing and suggestion events to this fragment.
                    setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
                    setOnQueryTextListener(this@NarudzbeListFragment)
                    setOnSuggestionListener(this@NarudzbeListFragment)
                    isIconifiedByDefault = false
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return handleOptionsSelected(menuItem)
            }
        }, viewLifecycleOwner)
        binding.narudzbeRecycler.run {
            adapter = narudzbeArrayAdapter
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
        // The same filter item is also passed directly to each fetch and reload call below.
        narudzbeViewModel.filterItem = filterItem

        binding.fabfilter.setOnClickListener { pozoviFilerDialog() }

        // Every error hides the loader that vratiNarudzbeServeraPoFilteru showed and reports the
        // message in a snackbar.
        narudzbeViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver { msg ->
            hideLoader()
            funkcije.showSnackbar(requireContext(), binding.root, msg, false)
        })
        narudzbeViewModel.loadingMessage.observe(viewLifecycleOwner, {
            showLoader(it)
        })


        // A new list also ends the loading state; the adapter's contents are replaced as a whole.
        narudzbeViewModel.narudzbe.observe(viewLifecycleOwner, { list ->
            hideLoader()
            narudzbeArrayAdapter.refill(list)
        })
    }

    override fun onResume() {
        // Runs on every resume, including a return from FilterSettingsActivity, so the list is
        // refetched with whatever filter is current then.
        super.onResume()
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(requireView().windowToken, 0)
        vratiNarudzbeServeraPoFilteru()
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    /**
     * Filtering is local: each keystroke runs the adapter's Filter over the already loaded list.
     * Returning false leaves the SearchView's default handling in place.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        narudzbeArrayAdapter.filter.filter(newText)
        return false
    }

    override fun onSuggestionSelect(position: Int): Boolean {
        return false
    }

    override fun onSuggestionClick(position: Int): Boolean {
        return false
    }


    /**
     * Returns true when the item is handled here. Unknown ids return false so other menu handlers
     * can take them.
     */
    private fun handleOptionsSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> requireActivity().onBackPressedDispatcher.onBackPressed()
            R.id.action_filtersettings -> {
                val intent = Intent(requireContext(), FilterSettingsActivity::class.java)
                // The same source value is given to the filter dialog in pozoviFilerDialog.
                intent.putExtra("filterIZVOR", "24")
                startActivity(intent)
            }
            // Sort toggles only between 1 and 2. For example, with sortNarudzbi at 2, choosing
            // this item saves 1 and reloads. When it is already 1, or holds any other value,
            // nothing happens, and the same holds for mnu_izd_sort2 with the values swapped.
            R.id.mnu_izd_sort1 -> {
                val sort = narudzbeViewModel.sortNarudzbi
                if (sort == 2) {
                    SharedPreferencesHelper.editPreferenceInt(
                        requireContext(),
                        "SortNarudzbi",
                        1
                    )

                    narudzbeViewModel.sortNarudzbi = 1
                    narudzbeViewModel.provjeriOtvoreneNarudzbe(filterItem)
                }
            }
            R.id.mnu_izd_sort2 -> {
                val sort = narudzbeViewModel.sortNarudzbi
                if (sort == 1) {
                    SharedPreferencesHelper.editPreferenceInt(
                        requireContext(),
                        "SortNarudzbi",
                        2
                    )

                    narudzbeViewModel.sortNarudzbi = 2
                    narudzbeViewModel.provjeriOtvoreneNarudzbe(filterItem)
                }
            }

            // Filter items map to modes 1, 2 and 3. Unlike the sort items, they save and reload
            // even when the mode is unchanged.
            R.id.mnu_otvoreni_dokum -> {
                SharedPreferencesHelper.editPreferenceInt(
                    requireContext(),
                    "FilterNarudzbi",
                    1
                )
                narudzbeViewModel.filterNarudzbi = 1
                narudzbeViewModel.provjeriOtvoreneNarudzbe(filterItem)
            }

            R.id.mnu_zatvoreni_dokum -> {
                SharedPreferencesHelper.editPreferenceInt(
                    requireContext(),
                    "FilterNarudzbi",
                    2
                )
                narudzbeViewModel.filterNarudzbi = 2
                narudzbeViewModel.provjeriOtvoreneNarudzbe(filterItem)
            }
            R.id.mnu_svi_dokum -> {
                SharedPreferencesHelper.editPreferenceInt(
                    requireContext(),
                    "FilterNarudzbi",
                    3
                )
                narudzbeViewModel.filterNarudzbi = 3
                narudzbeViewModel.provjeriOtvoreneNarudzbe(filterItem)
            }

            else -> return false
        }
        return true
    }

    /**
     * Any dialog already tagged "filterdialog" is removed in the same transaction, so only one is
     * shown. Adding the transaction to the back stack lets Back dismiss it.
     */
    private fun pozoviFilerDialog() {
        val newFragment = FilterDialogFragment()
        val bundle = Bundle()
        bundle.putBoolean("notAlertDialog", true)
        bundle.putString("filterIZVOR", "24")
        newFragment.arguments = bundle
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val prev =
            requireActivity().supportFragmentManager.findFragmentByTag("filterdialog")
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.addToBackStack(null)
        newFragment.show(transaction, "filterdialog")
    }

    /**
     * The loader shown here stays up until the narudzbe or errorMessage observer hides it.
     */
    private fun vratiNarudzbeServeraPoFilteru() {
        showLoader("Učitavanje narudzbi sa servera ...")
        narudzbeViewModel.dohvatiNarudzbePoFilteru(filterItem)
    }

    companion object {
        private const val FILTER_ITEM: String = "filter_item"
        /**
         * Storing the filter in arguments keeps it across fragment recreation; a null filter item
         * is allowed.
         */
        fun newInstance(filterItem: FilterItem?): NarudzbeListFragment {
            return NarudzbeListFragment().also {
                val args = Bundle()
                args.putSerializable(FILTER_ITEM, filterItem)
                it.arguments = args
            }
        }
    }
}
