/*
 * Runs the stock-receipt screen: a tabbed pager with one page per UlazType, backed by
 * UlazViewModel. onCreate starts an item sync and collects sync results from EventBus, showing
 * their messages in a snackbar. Only the general sync result also reloads the open documents. Each
 * resume checks that a user is logged in, and the login dialog callbacks either set the title or
 * close the screen. Filter dialog callbacks pass the chosen FilterItem to the view model according
 * to its source number.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import hr.talronor.warehouse.R
import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.contents.KorisnikUtils
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.ActivityUlazSkladistenjeBinding
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.login.LoginDialogFragment
import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.EventBus
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.funkcije
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class UlazActivity : BaseActivity(), LoginDialogFragment.OnKorisnikLoggedInListener, LoginDialogFragment.OnKorisnikLoggingCacneledListener, FilterDialogFragment.OnFilterSelectedListener, FilterDialogFragment.OnEntrySelectedListener {

    lateinit var binding: ActivityUlazSkladistenjeBinding

    private val ulazViewPagerAdapter by lazy {
        UlazViewPagerAdapter(this, binding.viewPager, binding.tabs)
    }

    val ulazViewModel: UlazViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUlazSkladistenjeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.viewPager.adapter = ulazViewPagerAdapter
        ulazViewPagerAdapter.addFragments(UlazViewPagerAdapter.UlazType.values().toList())

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        SyncWorker.syncStavke(this)

        // Rezultati sinkronizacije stavki
        lifecycleScope.launch {
            // Collection stops when the activity falls below STARTED and begins again when it
            // returns, so item-sync messages are shown only while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                EventBus.bus.filterIsInstance<BroadcastEvent.SyncStavkeResult>()
                    .collect { result ->
                        if (result.message.poruka.isNotEmpty()) {
                            funkcije.showSnackbar(
                                this@UlazActivity,
                                binding.root,
                                result.message.poruka,
                                result.message.uspjeh
                            )
                        }
                    }
            }
        }

        // Rezultati sinkronizacije, nakon kojih se ponovno dohvaćaju otvoreni dokumenti
        lifecycleScope.launch {
            // This collector runs only while RESUMED, which is narrower than the STARTED collector
            // above, so general sync results are handled only while the screen is in the
            // foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                EventBus.bus.filterIsInstance<BroadcastEvent.SyncResult>()
                    .collect { result ->
                        if (result.message.poruka.isNotEmpty()) {
                            funkcije.showSnackbar(
                                this@UlazActivity,
                                binding.root,
                                result.message.poruka,
                                result.message.uspjeh
                            )
                        }
                        // Runs whether or not a message was shown, so even a silent sync result
                        // refreshes the open documents.
                        ulazViewModel.dohvatiSveOtvoreneDokumente()
                    }
            }
        }

        // Errors raised by the view model are always shown as failure snackbars.
        ulazViewModel.errorMessageActivity.observe(this, EventObserver { errorMessage ->
            funkcije.showSnackbar(
                this@UlazActivity,
                binding.root,
                errorMessage,
                false
            )
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_otpremnice_holder, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // Logs the user out first, then starts a new login with the same helper, so a
            // different user can sign in without leaving the screen.
            R.id.action_odjava -> {
                val korisnikUtils = KorisnikUtils(this, true)
                korisnikUtils.odjavaKorisnika()
                korisnikUtils.logiranjeKorisnika()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // A login is required if either the work user is null or the public user string is empty.
        // Because this check runs on every resume, it also runs when the screen returns from other
        // activities.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            val korisnikUtils = KorisnikUtils(this, true)
            korisnikUtils.logiranjeKorisnika()
        } else {
            popuniNaslov()
        }
    }

    override fun OnKorisnikLoggedIn() {
        popuniNaslov()
        // Filters are reset after a login so that the new user does not inherit the previous
        // user's filter selections.
        ulazViewModel.resetFilterItems()
    }

    /**
     * Cancelling the login closes the screen, so it never stays open without a user.
     */
    override fun OnKorisnikLoggingCanceled() {
        finish()
    }

    private fun popuniNaslov() {
        val titleToolbar = resources.getString(R.string.title_activity_ulaz_skladistenje)
        // Example: a logged-in user yields "<title> - <imePrezime>", and with no user only the
        // base title is shown.
        val naslov = if (WorkContext.workKorisnik != null) {
            titleToolbar + " - " + WorkContext.workKorisnik?.imePrezime
        } else {
            titleToolbar
        }
        title = naslov
    }

    // Izvori filtera: 26 narudžbe dobavljača, 27 povrati kupca, 28 lokalne skladišnice
    override fun OnFilterSelected(filterItem: FilterItem) {
        // A filter source other than 26, 27 or 28 is ignored.
        when (filterItem.filterIZVOR) {
            26 -> {
                ulazViewModel.narudzbeFilterItem = filterItem
                ulazViewModel.filtrirajNarudzbeDobavljaca()
            }
            27 -> {
                ulazViewModel.povratiFilterItem = filterItem
                ulazViewModel.filtrirajPovrateKupca()
            }
            28 -> {
                ulazViewModel.lokalSkladisnicaFilterItem = filterItem
                ulazViewModel.filtrirajLokalneSkladisnice()
            }
        }
    }

    override fun OnEntrySelected(filterItem: FilterItem?, dokumentId: String?) {
        // Only source 28 creates a local warehouse document, and a null filter item does nothing.
        if (filterItem != null && filterItem.filterIZVOR == 28) {
            ulazViewModel.izradiLokalnuSkladisnicu(filterItem)
        }
    }
}
