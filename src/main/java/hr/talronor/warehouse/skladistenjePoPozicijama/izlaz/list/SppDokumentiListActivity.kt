/*
 * Shows the outgoing warehouse documents for the source given by the "filterIZVOR" intent extra,
 * which defaults to 0, and lets the user filter, sort and open them. onCreate copies the filter
 * settings, the document types and the saved sort and status choices into the view model, binds
 * the lazily built adapter and asks for all documents; each list the view model emits refills the
 * adapter. Menu choices change the sort or status in the view model, reload the documents and
 * store the choice in shared preferences keyed by the local document type. A detail screen that
 * returns RESULT_OK, or a sync event asking for a full refresh, reloads the list.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.list

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.SearchView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import hr.talronor.warehouse.R
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity
import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.contents.KorisnikUtils
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.ActivityRecyclerListBinding
import hr.talronor.warehouse.filters.FilterAkcije
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.SkladistenjeIzlazHelper
import hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj.SppDokumentDetaljActivity
import hr.talronor.warehouse.statusi.StatusHelper
import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.EventBus
import hr.talronor.warehouse.sync.SyncHelper
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.DokumentRow
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.SharedPreferencesHelper
import hr.talronor.warehouse.utils.ViewHelper.setSafeClickListener
import hr.talronor.warehouse.utils.funkcije
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class SppDokumentiListActivity : BaseActivity(),
    FilterDialogFragment.OnFilterSelectedListener, SearchView.OnQueryTextListener {
    lateinit var binding: ActivityRecyclerListBinding

    lateinit var filterItem: FilterItem

    val filterIZVOR by lazy {
        intent.getIntExtra("filterIZVOR", 0)
    }

    private val vrstaDokNetis by lazy {
        SkladistenjeIzlazHelper.getSkladistenjeVrstaDoc(filterIZVOR)
    }

    private val listaStatusa: List<SpinnerItem> by lazy {
        StatusHelper.getListaStatusaDokumenta(this, vrstaDokNetis)
    }

    private val otpViewModel: SppDokumentiListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the view model block below, which reads the lateinit filterItem; reading
        // it earlier throws.
        filterItem = FilterAkcije(this, "$filterIZVOR").filterSettings
        otpViewModel.apply {
            tipDokumentaNetis = tipDokNetis
            tipDokumenta = tipDokLokalno
            otpFilterItem = filterItem
            // Sort falls back to 1 when nothing is stored; the menu stores only 1, 2 or 0.
            sortOtpremnica = SharedPreferencesHelper.getPreferencesInt(this@SppDokumentiListActivity, "filter_sort-$tipDokLokalno", 1)
            // The empty string is the value the "sve otpremnice" menu item restores; a null from
            // preferences is treated the same way.
            filterStatusa = SharedPreferencesHelper.getPreferencesString(this@SppDokumentiListActivity, "filter_status-$tipDokLokalno", "") ?: ""
        }
        binding = ActivityRecyclerListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        with(binding.documents) {
            // This first access builds the lazy adapter, which also reads listaStatusa and so the
            // intent extra.
            adapter = this@SppDokumentiListActivity.documentAdapter
            addItemDecoration(DividerItemDecoration(this@SppDokumentiListActivity, DividerItemDecoration.VERTICAL))
        }

        binding.fab.visibility = View.GONE
        binding.fabSearch.visibility = View.VISIBLE

        setUiListeners()
        setDataListeners()
        // The first load and a new filter from the dialog call dohvatiSveDokumente, while sort,
        // status, detail results and sync refreshes call dohvatiZapisaneDokumente.
        otpViewModel.dohvatiSveDokumente()
    }

    private fun setUiListeners() {
        binding.fabSearch.setSafeClickListener { pozoviFilterDialog() }
    }

    private fun setDataListeners() {
        with(otpViewModel) {
            dokumenti.observe(this@SppDokumentiListActivity) {
                // The loader is hidden on every emitted list, so the list arriving is what ends a
                // load.
                hideLoader()
                documentAdapter.refill(it)
            }

            showLoader.observe(this@SppDokumentiListActivity, EventObserver { text -> showLoader(text) })
            errorMessage.observe(this@SppDokumentiListActivity, EventObserver { text ->
                hideLoader()
                funkcije.showSnackbar(this@SppDokumentiListActivity, binding.root, text, false)
            })
        }

        // Collection runs only while the activity is at least STARTED, is cancelled on stop and
        // starts again on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                EventBus.bus.filterIsInstance<BroadcastEvent.SyncResult>().collect { event ->
                    if (event.message.poruka.isNotEmpty()) {
                        funkcije.showSnackbar(this@SppDokumentiListActivity, binding.root, event.message.poruka, event.message.uspjeh)
                    }
                    if (event.message.akcija == SyncHelper.PorukaAction.ACTION_REFRESH_ALL) {
                        otpViewModel.dohvatiZapisaneDokumente()
                    }
                }
            }
        }
    }

    private fun pozoviFilterDialog() {
        // Writes the current status filter into the user's parameters under a key tied to
        // filterIZVOR before the dialog is created.
        WorkContext.workKorisnik.setParametar("filter_status_otpremnice-$filterIZVOR", filterItem.statusOtpremnice)
        val dialog = FilterDialogFragment()
        val bundle = Bundle()
        bundle.putBoolean("notAlertDialog", true)
        bundle.putString("filterIZVOR", "$filterIZVOR")
        dialog.arguments = bundle
        val previous: Fragment? = supportFragmentManager.findFragmentByTag("filterdialog")
        // A dialog already shown under the same tag blocks a second one, for example after a quick
        // double tap.
        if (previous == null) {
            dialog.show(supportFragmentManager, "filterdialog")
        }
    }

    private fun handleDocumentResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            otpViewModel.dohvatiZapisaneDokumente()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * result API requires.
     */
    private val documentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleDocumentResult(it)
        }

    private val tipDokLokalno by lazy {
        SkladistenjeIzlazHelper.getSkladistenjeTipDoc(filterIZVOR)
    }

    private val tipDokNetis by lazy {
        SkladistenjeIzlazHelper.getSkladistenjeVrstaDoc(filterIZVOR)
    }

    private var searchView: SearchView? = null

    private val documentAdapter by lazy {
        // Each row tap opens the detail screen with the row's id, keys and status and the current
        // filter, and its result is handled by handleDocumentResult.
        DokumentiRecyclerAdapter(this, listOf(), listaStatusa) { dokument: DokumentRow ->
            val intent = Intent(this, SppDokumentDetaljActivity::class.java)
            intent.putExtra("doc_id", dokument.id)
            intent.putExtra("doc_kljuc_netis", dokument.kljuc)
            intent.putIntegerArrayListExtra("doc_kljucevi_netis", dokument.kljucevi)
            intent.putExtra("doc_status", dokument.status)
            intent.putExtra("filter_item", filterItem)
            intent.putExtra("filter_izvor", filterIZVOR)
            documentLauncher.launch(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_otpremnice_spp_list, menu)

        val searchItem = menu.findItem(R.id.menu_item_search)
        val view = searchItem?.actionView as? SearchView
        // If the menu has no SearchView, searchView stays null and onQueryTextChange skips the
        // five-part check.
        if (view != null) {
            searchView = view
            val searchManager = getSystemService(SEARCH_SERVICE) as? SearchManager

            if (searchManager != null) {
                try {
                    view.isIconifiedByDefault = false
                    view.setSearchableInfo(searchManager.getSearchableInfo(componentName))
                    view.setOnQueryTextListener(this)
                } catch (ex: Exception) {
                    Log.e("ERR", ex.toString())
                }
            }
        }

        // Each status's aditional text is split on ';' and its first part, trimmed and parsed,
        // becomes the menu item id; for example "12; x" adds item 12 titled with the status name,
        // while a status with a non-numeric first part gets no item.
        listaStatusa.forEach { status ->
            status.aditional.split(';').firstOrNull()?.trim()?.toIntOrNull()?.let {
                menu.add(0, it, 200, status.name)
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var returnVal = true
        when (item.itemId) {
            // Every branch except else returns true; else returns whatever the base class returns.
            android.R.id.home -> onBackPressed()
            R.id.action_filtersettings -> {
                val intent = Intent(this, FilterSettingsActivity::class.java)
                intent.putExtra("filterIZVOR", filterIZVOR)
                startActivity(intent)
            }
            // Logs the user out and then starts a new login.
            R.id.action_odjava -> KorisnikUtils(this, true).apply {
                odjavaKorisnika()
                logiranjeKorisnika()
            }
            R.id.action_sve_otpremnice -> {
                // Acts only when a status filter is set, so an unfiltered list is not reloaded.
                if (otpViewModel.filterStatusa != "") {
                    with(otpViewModel) {
                        filterStatusa = ""
                        dohvatiZapisaneDokumente()
                    }
                    SharedPreferencesHelper.editPreferencesString(this, "filter_status-$tipDokLokalno", "")
                }
            }
            // The three sort items map to the values 1, 2 and 0; each reloads and saves only when
            // the value changes.
            R.id.mnu_izd_sort1 -> {
                if (otpViewModel.sortOtpremnica != 1) {
                    otpViewModel.sortOtpremnica = 1
                    otpViewModel.dohvatiZapisaneDokumente()
                    SharedPreferencesHelper.editPreferenceInt(this, "filter_sort-$tipDokLokalno", 1)
                }
            }
            R.id.mnu_izd_sort2 -> {
                if (otpViewModel.sortOtpremnica != 2) {
                    otpViewModel.sortOtpremnica = 2
                    otpViewModel.dohvatiZapisaneDokumente()
                    SharedPreferencesHelper.editPreferenceInt(this, "filter_sort-$tipDokLokalno", 2)
                }
            }
            R.id.mnu_izd_sort3 -> {
                if (otpViewModel.sortOtpremnica != 0) {
                    otpViewModel.sortOtpremnica = 0
                    otpViewModel.dohvatiZapisaneDokumente()
                    SharedPreferencesHelper.editPreferenceInt(this, "filter_sort-$tipDokLokalno", 0)
                }
            }
            else -> {
                try {
                    // Status items are matched by title, not by id; the filter value is the second
                    // '-' part of the status id, so "S-3" gives "3", and an id with no '-' gives
                    // null and changes nothing.
                    val selectedStatusId = listaStatusa.firstOrNull { it.name == item.title }?.id?.split("-")?.getOrNull(1)
                    if (selectedStatusId != null && otpViewModel.filterStatusa != selectedStatusId) {
                        otpViewModel.filterStatusa = selectedStatusId
                        otpViewModel.dohvatiZapisaneDokumente()
                        SharedPreferencesHelper.editPreferencesString(this, "filter_status-$tipDokLokalno", selectedStatusId)
                    }
                } catch (ex: Exception) {
                    Log.e("SORT", ex.toString())
                }
                // Runs for every unmatched item, including status items that were just applied.
                returnVal = super.onOptionsItemSelected(item)
            }
        }
        return returnVal
    }

    override fun onResume() {
        super.onResume()
        // With no working user or an empty user name, login starts again and the title is not set.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            KorisnikUtils(this, true).logiranjeKorisnika()
        } else {
            popuniNaslov()
        }
    }

    private fun popuniNaslov() {
        val workTitle = SkladistenjeIzlazHelper.getSkladistenjeTitleShort(filterIZVOR, this)

        // With a user, the title reads as the short title followed by "- " and the user's full
        // name.
        title = if (WorkContext.workKorisnik != null) {
            workTitle + "- " + WorkContext.workKorisnik.imePrezime
        } else {
            workTitle
        }
    }

    override fun OnFilterSelected(filterItem: FilterItem?) {
        // A null filter from the dialog is ignored and the current one kept.
        if (filterItem != null) {
            this.filterItem = filterItem
            with(otpViewModel) {
                otpFilterItem = filterItem
                dohvatiSveDokumente()
            }
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves the submit to the SearchView's default handling.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        if (searchView != null) {
            // a text of five ';'-separated parts is replaced by its fifth part
            if (newText.split(";").size == 5) {
                // Submitting the fifth part calls this method again; for "a;b;c;d;e" the second
                // call gets "e", which has one part and so reaches the adapter filter.
                searchView!!.setQuery(newText.split(";")[4], true)
                return false
            }
        }
        // Filtering is done by the adapter's own filter on whatever text is in the search box, and
        // an empty string is passed on like any other text.
        documentAdapter.filter.filter(newText)
        return false
    }
}
