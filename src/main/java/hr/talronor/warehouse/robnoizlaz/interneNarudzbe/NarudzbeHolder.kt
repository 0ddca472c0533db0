/*
 * Hosts the internal-order screens: a list fragment, an order detail, an item detail and an item
 * entry form. Phones swap them in one container, while tablets put the second level in a separate
 * pane. Selections published by NarudzbeViewModel are turned into fragment transactions here. A
 * finished document, a manual refresh, a new filter or a refresh-all sync event rebuilds the list
 * from localFilter. Back presses go through a dispatcher callback that first notifies the
 * BaseFragment children and then finishes the activity when only the list entry is left.
 */
package hr.talronor.warehouse.robnoizlaz.interneNarudzbe

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import hr.talronor.warehouse.R
import hr.talronor.warehouse.contents.KorisnikUtils
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.ActivityZahtjevniceHolderBinding
import hr.talronor.warehouse.filters.FilterAkcije
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.proizvodnja.PNFragmentNalozi
import hr.talronor.warehouse.robnoizlaz.IzlazStavkaUnosFragment
import hr.talronor.warehouse.robnoizlaz.ZahtjevnicaStavkaDetaljFragment
import hr.talronor.warehouse.robnoizlaz.ZahtjevniceListFragment
import hr.talronor.warehouse.robnoizlaz.interneNarudzbe.viewmodel.NarudzbeViewModel
import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.EventBus
import hr.talronor.warehouse.sync.SyncHelper
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.funkcije
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Implements the callbacks that the list, filter dialog, item-detail and entry fragments call on
 * their host activity.
 */
class NarudzbeHolder : AppCompatActivity(),
    ZahtjevniceListFragment.OnRefreshListener,
    FilterDialogFragment.OnFilterSelectedListener,
    ZahtjevnicaStavkaDetaljFragment.OnDetaljStavkaSelectedListener,
    IzlazStavkaUnosFragment.OnStavkaUnosFinsihedListener,
    FilterDialogFragment.OnEntrySelectedListener {

    private lateinit var binding: ActivityZahtjevniceHolderBinding

    /**
     * Read from R.bool.twoPaneMode; when true, second-level fragments go into fragment_second so
     * the list stays visible, otherwise they replace it in fragment_container.
     */
    private var isTabletLayer: Boolean = false
    /**
     * Every list rebuild reuses this filter; if the saved settings yield null, the list is created
     * with a null filter.
     */
    var localFilter: FilterItem? = null
    /**
     * Defaults to 0 when the intent has no "filterIZVOR" extra; its string form also selects which
     * saved filter settings are loaded.
     */
    private var filterIZVOR: Int = 0
    private val narudzbaViewModel: NarudzbeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZahtjevniceHolderBinding.inflate(LayoutInflater.from(this))

        // The callback is always enabled and pops nothing itself, so with more than one back stack
        // entry, leaving a screen depends on what the BaseFragment children do in onBackPressed.
        this.onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (WorkContext.workKorisnik == null || TextUtils.isEmpty(
                            funkcije.pubKorisnik
                        )
                    ) {
                        finish()
                        return
                    }
                    // The count is read before the fragments are told, so the finish check sees
                    // the stack as it was when back was pressed.
                    val nFrags = supportFragmentManager.backStackEntryCount
                    Log.i("FRAGS", "No. frags prije onBackPressed: $nFrags")
                    tellFragments()
                    if (nFrags == 1) finish()
                }
            })



        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)


        filterIZVOR = intent.getIntExtra("filterIZVOR", 0)
        // For example, an extra of 3 loads the settings stored under "3", and the same number is
        // then written back onto the loaded filter.
        localFilter = FilterAkcije(this, filterIZVOR.toString()).getFilterSettings()
        localFilter?.filterIZVOR = filterIZVOR

        this.isTabletLayer = resources.getBoolean(R.bool.twoPaneMode)
        // Only on first creation; after recreation the fragment manager restores its own back
        // stack, and adding the list again would stack a second copy.
        if (savedInstanceState == null) {
            setFragmentMain(localFilter)
        }
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        // Re-hides the keyboard after every back stack change, since popping an entry form could
        // otherwise leave it open.
        this.supportFragmentManager.addOnBackStackChangedListener {
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            )
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Open the detail when a narudzba is selected
        narudzbaViewModel.selectedNarudzba.observe(this) { selectedNarudzba ->
            setSecondFragmentDetalj(
                selectedNarudzba!!.id
            )
        }
        // An item selection is ignored while no order is selected, because the item detail needs
        // the order id.
        narudzbaViewModel.selectedStavkaNarudzbe.observe(this) { selectedStavka ->
            narudzbaViewModel.selectedNarudzba.value?.let {
                setSecondFragmentStavkaDetalj(
                    it.id,
                    selectedStavka!!.kljuc,
                    selectedStavka.stavka,
                    funkcije.zaokruzi(selectedStavka.kolicina_obiljezje, 3),
                    selectedStavka.Obiljezje,
                    selectedStavka.artikl,
                    selectedStavka.ArtiklSifra,
                    selectedStavka.ArtiklNaziv,
                    selectedStavka.skladiste
                )
            }
        }

        /** Observe finish for document */
        narudzbaViewModel.documentFinished.observe(this, EventObserver {
            // Rebuilding the list also pops every detail screen above it, through the named pop in
            // setFragmentMain.
            setFragmentMain(localFilter)
        })

        // SyncHelper start
        lifecycleScope.launch {
            // Collection stops when the activity leaves RESUMED and starts again on resume, so
            // fragment transactions are not run while it is paused.
            this@NarudzbeHolder.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                EventBus.bus.filterIsInstance<BroadcastEvent.SyncResult>().collect { event ->
                    if(event.message.poruka.isNotEmpty())
                        funkcije.showToast(this@NarudzbeHolder, event.message.poruka, true)
                    // Only a refresh-all action rebuilds the list; any other action just notifies
                    // the order detail, and only if one is currently added.
                    if (event.message.akcija == SyncHelper.PorukaAction.ACTION_REFRESH_ALL)
                        setFragmentMain(localFilter)
                    else {
                        val fragment =
                            supportFragmentManager.fragments.filterIsInstance<NarudzbaDetaljFragment>()
                                .firstOrNull()
                        if (fragment != null && fragment.isAdded)
                            fragment.onSyncFinished()
                    }
                }
            }
        }
    }



    // sync helper end

    override fun onCreateOptionsMenu(menu: Menu): Boolean { // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_izdatnica_holder, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_odjava -> {
                val logiranjeKorisnika = KorisnikUtils(this)
                // Logs the user out and immediately starts a new login.
                logiranjeKorisnika.odjavaKorisnika()
                logiranjeKorisnika.logiranjeKorisnika()
                return true
            }
            android.R.id.home -> {
                // Toolbar up goes through the same callback as system back.
                this.onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()
        // Starts the login flow whenever the shared user state is missing on resume, e.g. after
        // the process was restarted.
        if (WorkContext.workKorisnik == null || funkcije.pubKorisnik
                .isNullOrEmpty()
        ) {
            KorisnikUtils(this).logiranjeKorisnika()
        }
    }

    /**
     * Only BaseFragment instances are notified, in fragment manager order.
     */
    private fun tellFragments() {
        val frags = supportFragmentManager.fragments
        for (f in frags) {
            if (f != null && f is BaseFragment) f.onBackPressed()
        }
    }

    /**
     * Re-reads the two-pane flag and locks rotation to landscape sensors in two-pane mode and to
     * portrait sensors otherwise.
     */
    private fun prilagodiOrijentacijuActvity() {
        isTabletLayer = resources.getBoolean(R.bool.twoPaneMode)
        if (isTabletLayer) { // Tablet mode
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else { // Phone mode
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    /**
     * The inclusive pop by name is queued before this commit, so it runs first and the stack ends
     * with exactly one "main_list_frag" entry, which the back callback's count of 1 relies on.
     * E.g. [main_list_frag, narudzba_detalj, unnamed] becomes [main_list_frag] holding a new list.
     */
    fun setFragmentMain(filterItem: FilterItem?) {
        // force pop everything above main level
        supportFragmentManager.popBackStack(
            "main_list_frag",
            POP_BACK_STACK_INCLUSIVE
        )
        val trans = supportFragmentManager.beginTransaction()
        val fragment =
            NarudzbeListFragment.newInstance(filterItem)
        trans.replace(R.id.fragment_container, fragment)
        trans.addToBackStack("main_list_frag")
        trans.commit()
    }

    private fun setSecondFragmentDetalj(idDokumenta: String) {
        val fm = supportFragmentManager
        // The immediate pop runs synchronously, removing the previous detail entry and any
        // item-detail or entry screens above it before the new transaction is built.
        supportFragmentManager.popBackStackImmediate(
            "narudzba_detalj",
            POP_BACK_STACK_INCLUSIVE
        )
        val trans = supportFragmentManager.beginTransaction()
        val frags = fm.fragments
        for (f in frags) {
            if (f is NarudzbaDetaljFragment) {
                // Any detail fragment still attached after the pop is removed in its own commit,
                // separate from the transaction below.
                fm.beginTransaction().remove(f).commit()
                break
            }
        }
        val fragment = NarudzbaDetaljFragment.newInstance(
            14,
            idDokumenta
        )
        if (isTabletLayer) {
            trans.replace(R.id.fragment_second, fragment)
        } else {
            trans.replace(R.id.fragment_container, fragment)
        }
        trans.addToBackStack("narudzba_detalj")
        trans.commit()
    }

    /**
     * Built from the selected item's fields; the entry is unnamed, so a single back step removes
     * it, and a later pop of "narudzba_detalj" removes it too because it sits above that entry.
     */
    private fun setSecondFragmentStavkaDetalj(
        dokumentId: String?,
        kljuc: Int,
        stavka: Int,
        kolicina: Double,
        obiljezje: String?,
        artikl: Int,
        artiklSifra: String?,
        artiklNaziv: String?,
        skladiste: Int
    ) {
        val fm = supportFragmentManager
        val trans = supportFragmentManager.beginTransaction()
        for (f in fm.fragments) {
            if (f is ZahtjevnicaStavkaDetaljFragment) {
                // The old item detail is removed inside the same transaction that adds the new
                // one.
                trans.remove(f)
                break
            }
        }
        val fragment = ZahtjevnicaStavkaDetaljFragment.newInstance(
            14,
            dokumentId,
            kljuc,
            stavka,
            kolicina,
            obiljezje,
            artikl,
            artiklSifra,
            artiklNaziv,
            skladiste
        )
        if (isTabletLayer) {
            trans.replace(R.id.fragment_second, fragment)
        } else {
            trans.replace(R.id.fragment_container, fragment)
        }
        trans.addToBackStack(null)
        trans.commit()
    }

    override fun onRefreshList() {
        setFragmentMain(localFilter)
    }

    override fun OnFilterSelected(filterItem: FilterItem) {
        localFilter = filterItem
        setFragmentMain(localFilter)
    }

    // implement ZahtjevnicaStavkaDetaljFragment.OnDetaljStavkaSelectedListener

    override fun onDetaljStavkaSelected(
        dokumentTip: Int,
        dokumentId: String,
        stavkaId: String,
        ulazKljuc: String,
        artiklSifra: String,
        kolicina: Double,
        kljucRobno: Int,
        stavkaRobno: Int,
        skladiste: Int
    ) {
        // Forwards the chosen item unchanged to open the entry form.
        setFragmentIzlazUnos(
            dokumentTip,
            dokumentId,
            stavkaId,
            ulazKljuc,
            artiklSifra,
            kolicina,
            kljucRobno,
            stavkaRobno,
            skladiste
        )
    }

    /**
     * Opens the entry form in the second pane on tablets or over the list on phones, after
     * removing any entry form already attached.
     */
    private fun setFragmentIzlazUnos(
        dokumentTip: Int,
        dokumentId: String,
        stavkaId: String,
        ulazKljuc: String,
        artiklSifra: String,
        kolicina: Double,
        kljucRobno: Int,
        stavkaRobno: Int,
        skladiste: Int
    ) {
        val fm = supportFragmentManager
        val trans = supportFragmentManager.beginTransaction()
        for (f in fm.fragments) {
            if (f is IzlazStavkaUnosFragment) {
                fm.beginTransaction().remove(f).commit()
                break
            }
        }
        val fragment = IzlazStavkaUnosFragment.newInstance(
            dokumentTip,
            dokumentId,
            stavkaId,
            ulazKljuc,
            artiklSifra,
            kolicina,
            kljucRobno,
            stavkaRobno,
            skladiste
        )
        if (isTabletLayer) {
            trans.replace(R.id.fragment_second, fragment)
        } else {
            trans.replace(R.id.fragment_container, fragment)
        }
        trans.addToBackStack(null)
        trans.commit()
    }

    override fun onStavkaUnosFinsihed(dokumentTip: Int, dokumentId: String, stavkaId: String) {
    }

    /**
     * Clears the second-level screen first, then refreshes the order detail in place instead of
     * recreating it.
     */
    override fun OnEntrySelected(filterItem: FilterItem, dokumentId: String) {
        // clear frag_2_container
        ukloniDrugiNivoFragmenata()
        // update frag_2_container
        updateSecondFragment(filterItem, dokumentId)
    }

    /**
     * Updates only the first NarudzbaDetaljFragment found; nothing changes if none is attached.
     */
    private fun updateSecondFragment(filterItem: FilterItem, dokumentId: String) {
        val man = supportFragmentManager
        val ft = man.beginTransaction()
        val frags = man.fragments
        for (f in frags) {
            if (f is NarudzbaDetaljFragment) {
                f.updateNarudzbe(filterItem, dokumentId)
                break
            }
        }
    }

    /**
     * Removes the first entry, nalozi or item-detail fragment found and pops the top back stack
     * entry, returning true; returns false and leaves the stack untouched when none is attached.
     */
    private fun ukloniDrugiNivoFragmenata(): Boolean { // makni prvi fragment drugog nivoa (unos, nalozi ili detalj stavke)
        val man = supportFragmentManager
        val frags = man.fragments
        for (f in frags) {
            if ((f is IzlazStavkaUnosFragment
                        || f is PNFragmentNalozi
                        || f is ZahtjevnicaStavkaDetaljFragment)
            ) {
                val trans = man.beginTransaction()
                trans.remove(f)
                trans.commit()
                // pop iz BackStacka
                man.popBackStack()
                return true
            }
        }
        return false
    }
}
