/*
 * Shows the detail screen for one supplier order as a tabbed pager, passing the order id, key,
 * number and document type from the intent extras to the pager adapter. Each resume checks for a
 * logged-in user and, if there is none, starts login through KorisnikUtils. The login dialog then
 * calls back here: success sets the title and resets filters, and cancel closes the screen.
 * Results from the filter dialog are stored on the shared UlazViewModel and trigger its matching
 * filter method.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.viewModels
import hr.talronor.warehouse.R
import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.contents.KorisnikUtils
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.ActivityUlazSkladistenjeBinding
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.login.LoginDialogFragment
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.UlazViewModel
import hr.talronor.warehouse.utils.funkcije

/**
 * The listener interfaces let the login and filter dialogs call back into this activity.
 */
class NarudzbaSkladisnicaDetaljActivity : BaseActivity(),
    LoginDialogFragment.OnKorisnikLoggedInListener,
    LoginDialogFragment.OnKorisnikLoggingCacneledListener,
    FilterDialogFragment.OnFilterSelectedListener {
    private lateinit var binding: ActivityUlazSkladistenjeBinding
    private val ulazViewModel: UlazViewModel by viewModels()
    /**
     * A missing extra becomes an empty string, so the adapter always gets a non-null id.
     */
    private val narudzbaId by lazy { intent.getStringExtra(ARG_NAR_ID) ?: "" }
    private val narudzbaKljucNetis by lazy { intent.getIntExtra(ARG_KLJUC_NETIS, 0) }
    private val narudzbaBroj by lazy { intent.getStringExtra(ARG_BROJ_NETIS) ?: "" }
    /**
     * A value of 0 counts as missing, and requireNotNull then throws IllegalArgumentException;
     * this first happens in onCreate, when the adapter is built, so the screen cannot open without
     * a non-zero document type.
     */
    private val tipDokumenta by lazy { requireNotNull(intent.getIntExtra(ARG_TIP_DOK, 0).takeIf { it != 0 }) }
    /**
     * This is lazy and reads binding, so it must not be touched before binding is assigned in
     * onCreate.
     */
    private val ulazDetaljViewPagerAdapter by lazy {
        UlazDetaljViewPagerAdapter(this, binding.viewPager, binding.tabs, narudzbaId, narudzbaKljucNetis, narudzbaBroj, tipDokumenta)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUlazSkladistenjeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.viewPager.adapter = ulazDetaljViewPagerAdapter
        // Adds one fragment for each UlazDetaljType entry, in the enum's declared order.
        ulazDetaljViewPagerAdapter.addFragments(UlazDetaljViewPagerAdapter.UlazDetaljType.entries)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_otpremnice_holder, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // Logs the user out and starts login again at once; the dialog's callbacks then either
            // set a new title or finish the screen.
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

        // Login starts if either the global user object is null or pubKorisnik is empty; otherwise
        // only the title is refreshed on each resume.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            val korisnikUtils = KorisnikUtils(this, true)
            korisnikUtils.logiranjeKorisnika()
        } else {
            popuniNaslov()
        }
    }

    override fun OnKorisnikLoggedIn() {
        popuniNaslov()
        // Filter items are reset after every successful login, not only the first.
        ulazViewModel.resetFilterItems()
    }

    override fun OnKorisnikLoggingCanceled() {
        // Cancelling login closes the screen, so it is never shown without a user.
        finish()
    }

    private fun popuniNaslov() {
        val naslov = resources.getString(R.string.title_activity_ulaz_skladistenje)
        // For a user named "Ana Horvat" the title reads "<screen title> - Ana Horvat".
        title = if (WorkContext.workKorisnik != null) {
            naslov + " - " + WorkContext.workKorisnik.imePrezime
        } else {
            naslov
        }
    }

    /**
     * The chosen item is stored on the view model before the filter method runs; any other source
     * value is ignored.
     */
    override fun OnFilterSelected(filterItem: FilterItem) {
        // 26 = narudžbe dobavljača, 27 = povrati kupaca
        when (filterItem.filterIZVOR) {
            26 -> {
                ulazViewModel.narudzbeFilterItem = filterItem
                ulazViewModel.filtrirajNarudzbeDobavljaca()
            }

            27 -> {
                ulazViewModel.povratiFilterItem = filterItem
                ulazViewModel.filtrirajPovrateKupca()
            }

            else -> {}
        }
    }

    /**
     * These keys must match the extras set by callers that start this activity.
     */
    companion object {
        const val ARG_NAR_ID = "NAR_ID"
        const val ARG_KLJUC_NETIS = "NAR_KLJUC_NETIS"
        const val ARG_BROJ_NETIS = "NAR_BROJ"
        const val ARG_TIP_DOK = "TIP_DOKUMENTA"
    }
}
