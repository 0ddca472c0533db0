/*
 * Shows a list of records from the view model in a RecyclerView and reloads it when the screen is
 * created, when a detail screen returns result code 666, when sort or filter changes, and on each
 * SyncResult broadcast while resumed. Tapping a row opens ManipulacijaSpremnikaActivity with that
 * row's docId through an activity-result launcher. The floating button opens a
 * FilterDialogFragment in entry mode; an entry returned without a document id is handed to the
 * view model to create a new record. Menu choices for sort and filter are stored both in the view
 * model and in shared preferences. onResume requires a logged-in user, and cancelling the login
 * closes the activity.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.list

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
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
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.login.LoginDialogFragment
import hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.detalj.ManipulacijaSpremnikaActivity
import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.EventBus
import hr.talronor.warehouse.utils.SharedPreferencesHelper
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije
import kotlinx.coroutines.launch

/**
 * Receives callbacks from the login dialog (logged in or cancelled) and from the filter dialog
 * (entry selected).
 */
class ManipulacijaSpremnikaListActivity :
    BaseActivity(),
    LoginDialogFragment.OnKorisnikLoggedInListener,
    LoginDialogFragment.OnKorisnikLoggingCacneledListener,
    FilterDialogFragment.OnEntrySelectedListener {

    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityRecyclerListBinding

    internal val viewModel: ManipulacijaSpremnikaListViewModel by viewModels()

    /**
     * Registered as a field initializer because activity-result callers must be registered before
     * the activity reaches STARTED.
     */
    internal val documentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->

            handleDocumentResult(result)
        }

    /**
     * Lazy, so the adapter is built on first access in onCreate; the lambda receives the clicked
     * row's docId.
     */
    private val documentAdapter: ZamjenaSpremnikaRecyclerAdapter by lazy {
        ZamjenaSpremnikaRecyclerAdapter(this) { docId ->
            // poziva se kada je item kliknut...
            // ovdje se otvara sljedeci ekran
            val intent = Intent(this, ManipulacijaSpremnikaActivity::class.java)
            intent.putExtra("docId", docId)
            // Goes through documentLauncher so the detail screen's result code reaches
            // handleDocumentResult.
            documentLauncher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRecyclerListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        //dodaj action arrow lijevo u toolbar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //Recycler 'Liste dokumenata'
        binding.documents.apply {
            adapter = documentAdapter
            addItemDecoration(DividerItemDecoration(this@ManipulacijaSpremnikaListActivity, DividerItemDecoration.VERTICAL))
        }


        setUiListeners()
        setDataListeners()

        // Runs on every onCreate, including recreation where the view model survives, so the list
        // is fetched again each time.
        viewModel.dohvatiSveZamjene()
    }

    private fun setDataListeners() {
        // Observer is bound to this activity's lifecycle, so the adapter only receives lists while
        // the activity is active.
        viewModel.zamjeneSpremnika.observe(this) {
            documentAdapter.updateList(it)
        }

        // eventovi se skupljaju dok je aktivnost u RESUMED stanju
        lifecycleScope.launch {
            // Collection is cancelled whenever the activity drops below RESUMED and restarts on
            // each resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                //pokupi event i prikazi poruku...
                EventBus.bus.collect { event ->
                    if (event is BroadcastEvent.SyncResult) {

                        event.message.apply {
                            // An empty message only skips the snackbar; the list is still reloaded
                            // below.
                            if (poruka.isNotEmpty()) {
                                funkcije.showSnackbar(
                                    this@ManipulacijaSpremnikaListActivity,
                                    binding.root,
                                    poruka,
                                    uspjeh,
                                )
                            }
                        }

                        // Reloads after every SyncResult, whatever its message.
                        viewModel.dohvatiSveZamjene()
                    }
                }
            }
        }
    }

    private fun setUiListeners() {
        ViewHelper.setSafeClickListener(binding.fab) {
            pozoviFilterDialog()
        }
    }

    private fun pozoviFilterDialog() {
        val dialogFragment = FilterDialogFragment()

        val args = Bundle()
        // Filter source "5.entry" is the same value the entry-settings menu item passes to
        // FilterSettingsActivity.
        args.putBoolean("notAlertDialog", true)
        args.putString("filterIZVOR", "5.entry")
        args.putBoolean("filterKaoEntry", true)
        dialogFragment.arguments = args

        // The tag check stops a second dialog from opening if the button fires again while one is
        // showing.
        if (supportFragmentManager.findFragmentByTag("filterdialog") == null) {
            dialogFragment.show(supportFragmentManager, "filterdialog")
        }
    }

    private fun handleDocumentResult(result: ActivityResult) {
        // Only code 666 triggers a reload; any other code, including a cancelled result, leaves
        // the list as it is.
        if (result.resultCode == 666) {
            viewModel.dohvatiSveZamjene()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_izlaz_zahtjevnica_lokalno, menu)
        val menuItem = menu?.findItem(R.id.menu_item_search)
        // The menu resource includes a search item that this screen hides.
        if (menuItem != null) menuItem.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                // Up behaves the same as the back button.
                onBackPressed()
                return true
            }
            R.id.action_filtersettings -> {
                val intent = Intent(this, FilterSettingsActivity::class.java)
                // Plain "5" opens filter settings, while "5.entry" below opens the settings for
                // the entry dialog.
                intent.putExtra("filterIZVOR", "5")

                startActivity(intent)
                return true
            }
            R.id.action_entrysettings -> {
                val intent = Intent(this, FilterSettingsActivity::class.java)
                intent.putExtra("filterIZVOR", "5.entry")
                startActivity(intent)
                return true
            }
            R.id.action_odjava -> {
                val korisnikUtils = KorisnikUtils(this, true)
                korisnikUtils.odjavaKorisnika()
                // Logs the user out and immediately shows the login prompt again.
                korisnikUtils.logiranjeKorisnika()
                return true
            }

            R.id.mnu_izd_sort1 -> {
                promjeniSortZamjena(1)
                return true
            }

            R.id.mnu_izd_sort2 -> {
                promjeniSortZamjena(2)
                return true
            }

            R.id.mnu_otvoreni_dokum -> {
                // Filter codes used here: 1 for open, 2 for closed, 3 for all.
                promjeniFilterZamjena(1)
                return true
            }

            R.id.mnu_svi_dokum -> {
                promjeniFilterZamjena(3)
                return true
            }

            R.id.mnu_zatvoreni_dokum -> {
                promjeniFilterZamjena(2)

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun promjeniSortZamjena(sortZamjena: Int) {
        // Selecting the value already in use does nothing: for example, choosing sort 2 while
        // sortZamjena is 2 skips the preference write and the reload.
        if (viewModel.sortZamjena != sortZamjena) {
            viewModel.sortZamjena = sortZamjena

            // Stored under "sort_zamjena" so the choice outlives this activity.
            SharedPreferencesHelper.editPreferenceInt(
                this,
                "sort_zamjena",
                sortZamjena,
            )
            viewModel.dohvatiSveZamjene()
        }
    }

    private fun promjeniFilterZamjena(filterZamjena: Int) {
        // Same rule as sorting: an unchanged filter causes no write and no reload.
        if (viewModel.filterZamjena != filterZamjena) {
            viewModel.filterZamjena = filterZamjena

            SharedPreferencesHelper.editPreferenceInt(
                this,
                "filter_zamjena",
                filterZamjena,
            )
            viewModel.dohvatiSveZamjene()
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts login if either the work user is missing or pubKorisnik is null or empty;
        // otherwise it just refreshes the title.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            KorisnikUtils(this, true).logiranjeKorisnika()
        } else {
            popuniNaslov()
        }
    }

    override fun OnKorisnikLoggedIn() {
        popuniNaslov()
    }

    override fun OnKorisnikLoggingCanceled() {
        // Cancelling login closes the screen, so the list is never shown without a user.
        finish()
    }

    private fun popuniNaslov() {
        var naslov = resources.getString(R.string.title_activity_manipulacija_spremnika)
        if (WorkContext.workKorisnik != null ) {
            // Appends the user's name, for example "title - name".
            naslov += " - ${WorkContext.workKorisnik.imePrezime}"
        }

        title = naslov
    }

    override fun OnEntrySelected(filterItem: FilterItem, dokumentId: String?) {
        //klik tipka za novi dokument
        if (dokumentId.isNullOrEmpty()) izradiNovuZamjenu(filterItem)
    }


    private fun izradiNovuZamjenu(entryData: FilterItem) {
        val traziTekst = entryData.traziTekst ?: ""
        // A value of 0 falls back to the global default: poduzece 0 uses funkcije.pubPoduzece,
        // while 12 stays 12; oj follows the same rule using pubOJ.
        val pos = if (entryData.poduzece == 0) funkcije.pubPoduzece else entryData.poduzece
        val oj = if (entryData.oJedinica  != 0) entryData.oJedinica else funkcije.pubOJ
        val radnikSifra = entryData.radnikSifra
        val mjestoTroska = entryData.mjestoTroska
        val pozicijaTroska = entryData.pozicijaTroska
        val odDatum = entryData.odDatuma
        val docEve = entryData.dogadjaji

        // The four !! operators throw NullPointerException if the filter entry leaves
        // mjestoTroska, pozicijaTroska, odDatuma or dogadjaji null.
        viewModel.izradiNovuZamjenu(
            traziTekst,
            pos,
            oj,
            radnikSifra,
            mjestoTroska!!,
            pozicijaTroska!!,
            odDatum!!,
            docEve!!,
        )
    }
}
