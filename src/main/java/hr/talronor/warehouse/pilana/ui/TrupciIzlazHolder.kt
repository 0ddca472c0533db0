/*
 * Hosts a list fragment, a detail fragment and a virtual fragment, and coordinates them through
 * the support fragment manager. onCreate reads the filter source from the intent, loads its saved
 * filter and shows the list. A selection in the list calls onIzlazSelected, which shows the
 * detail. The detail calls onUnosIzlazVirtualTrupac to push the virtual fragment, and that
 * fragment calls onVirtualIzlazTrupacKreiran to pop back to a refreshed detail. On a two-pane
 * layout the detail and virtual fragments go into fragment_second; otherwise they replace the list
 * in fragment_container. Back-stack entries are tagged with the companion constants so they can be
 * popped by tag, and onResume and onBackPressed both check the logged-in user.
 */
package hr.talronor.warehouse.pilana.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import hr.talronor.warehouse.R
import hr.talronor.warehouse.contents.KorisnikUtils
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.filters.FilterAkcije
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.login.LoginDialogFragment
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.funkcije

/**
 * Fragments reach this activity through the listener interfaces below, and the activity finds its
 * fragments again by type in supportFragmentManager.fragments rather than by holding references.
 */
class TrupciIzlazHolder : AppCompatActivity(),
        LoginDialogFragment.OnKorisnikLoggedInListener,
        LoginDialogFragment.OnKorisnikLoggingCacneledListener,
        FilterDialogFragment.OnEntrySelectedListener, FilterDialogFragment.OnFilterSelectedListener,
        TrupciIzlazDetaljFragment.OnDocumentChangedListener,
        // Kod zakljucenja izdatnice
        TrupciIzlazDetaljFragment.OnDocumentFinsihedListener,
        // Kod selekcije nove izdatnice iz liste za detalje
        TrupciIzlazListFragment.OnIzlazSelectedListener,
        TrupciIzlazListFragment.OnRefreshListener,

        TrupacIzlazVirtualniFragment.OnVirtualIzlazTrupacKreiranListener,
        TrupciIzlazDetaljFragment.OnUnosVirtualIzlazTrupacListener
    {
    override fun OnKorisnikLoggedIn() {

    }

    // Set from R.bool.twoPaneMode; it decides whether detail and virtual fragments go into
    // fragment_second or replace the list in fragment_container.
    private var isTabletLayer = false
    // Starts from the settings FilterAkcije loads for filterIZVOR and is replaced whenever the
    // filter dialog returns a new filter.
    private var localFilter: FilterItem? = null
    // Defaults to 0 when the intent has no extra, so its string form "0" is then the key passed to
    // FilterAkcije.
    private var filterIZVOR=0

        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trupci_izlaz_holder)

        val toolbar = this.findViewById(R.id.toolbar) as Toolbar
        this.setSupportActionBar(toolbar)
        // Locks orientation from the same two-pane flag, so the layout chosen for the pane mode
        // does not flip with rotation.
        prilagodiOrijentacijuActvity()

        filterIZVOR = intent.getIntExtra("filterIZVOR", 0)
        localFilter= FilterAkcije(this, filterIZVOR.toString()).filterSettings
        isTabletLayer = resources.getBoolean(R.bool.twoPaneMode)

        // Only on a fresh start; after recreation the fragment manager restores its own back
        // stack, and adding the list again would stack a second copy.
        if (savedInstanceState == null){
            setFragmentMain(localFilter)
        }
        // Hides the soft keyboard on every push or pop, so a keyboard opened in one fragment does
        // not carry over to the next.
        this.supportFragmentManager.addOnBackStackChangedListener {
            this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }

        val actionBar = this.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

        override fun onCreateOptionsMenu(menu: Menu): Boolean {
            menuInflater.inflate(R.menu.menu_izdatnica_holder, menu)
            return true
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_odjava -> {
                    // Logs the user out and immediately asks for a new login with the same
                    // KorisnikUtils instance.
                    val objKorisnikUtils = KorisnikUtils(this, true)
                    objKorisnikUtils.odjavaKorisnika()
                    objKorisnikUtils.logiranjeKorisnika()
                    return true
                }
                // The Up arrow goes through onBackPressed, so it gets the same user check and
                // fragment notification as the hardware back key.
                android.R.id.home -> {
                    onBackPressed()
                    return true
                }
                else -> return super.onOptionsItemSelected(item)
            }
        }

        override fun onResume() {
        super.onResume()
        // Hides the keyboard from three views (current focus, decor view, content root), since the
        // focused view may be null or may not own the keyboard.
        if (funkcije.pubPostavke.isBezSoftTipkovnice) {
            funkcije.hideKeyboardFrom(this, this.currentFocus)
            funkcije.hideKeyboardFrom(this, this.window.decorView)
            funkcije.hideKeyboardFrom(this, this.findViewById<View>(android.R.id.content))
        }
        // With no user, a login prompt opens; cancelling it reaches OnKorisnikLoggingCanceled,
        // which finishes the activity.
        if (WorkContext.workKorisnik == null || funkcije.pubKorisnik.isEmpty()) {
            KorisnikUtils(this, true).logiranjeKorisnika()
        }
    }

        override fun onBackPressed() {
        // Without a logged-in user, back closes the activity at once.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            finish()
        } else {
            // super.onBackPressed is never called, so the activity itself pops nothing: with count
            // 1 (only the list) it finishes, and with count 2 or more any pop comes from the
            // fragments' own handlers.
            val count = supportFragmentManager.backStackEntryCount
            Log.i("FRAGS", "No. frags prije onBackPressed: $count")

            this.tellFragments()

            if (count == 1) {
                finish()
            }
        }
    }

    // Notifies every attached fragment that is a BaseFragment, in the manager's order, whether or
    // not it is on top.
    private fun tellFragments() {
        val fragments = supportFragmentManager.fragments
        for (f in fragments) {
            if (f != null && f is BaseFragment)
                f.onBackPressed()
        }
    }

        // A new filter clears the detail level and rebuilds the list with that filter.
        override fun OnFilterSelected(filterItem: FilterItem) {
        localFilter = filterItem
        this.ukloniDrugiNivoFragmenata()
        setFragmentMain(filterItem)
    }

        // An empty or null dokumentId starts a new entry in the list fragment; otherwise the
        // detail fragment updates the given document.
        override fun OnEntrySelected(filterItem: FilterItem, dokumentId: String) {
        this.ukloniDrugiNivoFragmenata()
        //bez dokumentId novi izlaz, inace update postojeceg
        if (TextUtils.isEmpty(dokumentId))
            setFragmentMainEntry(filterItem)
        else {
            updateSecondFragment(filterItem, dokumentId)
        }
    }

        ///////////////Funkcije
        private fun setFragmentMainEntry(filterItem: FilterItem?) {
        // Does nothing when no list fragment is attached or the filter is null.
        supportFragmentManager.fragments
            .firstOrNull { f -> f is TrupciIzlazListFragment }
            ?.let { it as TrupciIzlazListFragment }
            ?.also { if (filterItem != null) (it).kreiranjeNovogIzlaza(filterItem) }
    }

        private fun updateSecondFragment(filterItem: FilterItem, dokumentId: String) {

        supportFragmentManager.fragments
            .firstOrNull { f -> f is TrupciIzlazDetaljFragment }
            ?.let { it as TrupciIzlazDetaljFragment }
            ?.also { (it).updateIzlazTrupca(filterItem, dokumentId) }
        }

        // Removes the first detail fragment in its own transaction, then pops the top back-stack
        // entry; both run asynchronously. commit() returns an Int, so the let is non-null whenever
        // a detail exists, and false is returned only when none exists, leaving the stack
        // untouched.
        private fun ukloniDrugiNivoFragmenata(): Boolean {
            supportFragmentManager.fragments
                    .firstOrNull { f -> f is TrupciIzlazDetaljFragment }
                    ?.let { it ->
                        val backupTransaction = supportFragmentManager.beginTransaction()
                        backupTransaction.remove(it)
                        backupTransaction.commit()
                    }
                    ?: return false

            supportFragmentManager.popBackStack()
            return true
        }

        private fun setFragmentMain(filterItem: FilterItem?) {
        // The inclusive pop by the list tag clears the old list entry and everything above it, so
        // only one list entry remains; on the first call no entry matches and nothing is popped.
        supportFragmentManager.popBackStackImmediate(fragTagMainIzlazT, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        val transaction = supportFragmentManager.beginTransaction()
        // A null filter falls back to a default FilterItem.
        val frag = TrupciIzlazListFragment.newInstance(filterItem ?: FilterItem())
        transaction.replace(R.id.fragment_container, frag)
        transaction.addToBackStack(fragTagMainIzlazT)
        transaction.commit()
    }


    //Slusaci iz Listing fragmenta
    //Poziva se kod selekcije izlaza iz liste
    override fun onIzlazSelected(itemId: String?, itemType: String?) {
        this.ukloniDrugiNivoFragmenata()
        // The synchronous inclusive pop removes the detail entry and anything above it before the
        // new detail is shown.
        supportFragmentManager.popBackStackImmediate(fragTagIzlazT, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        setSecondFragmentIzlazDetalj(itemId, itemType)
    }

    // Reuses an attached detail fragment by loading the new item into it. A new fragment is
    // created only when fragementExits is null, that is when no detail is found or the load call
    // returns null.
    fun setSecondFragmentIzlazDetalj(itemId: String?, itemType: String?) {
        this.ukloniDrugiNivoFragmenata()

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        val fragementExits = supportFragmentManager.fragments
                .firstOrNull { it is TrupciIzlazDetaljFragment }
                ?.let {
                    (it as TrupciIzlazDetaljFragment).loadIzlazTrupcaDetalj(itemId,itemType)
            }

        var fragement: Fragment? = null
        if (fragementExits == null){
            fragement = TrupciIzlazDetaljFragment.newInstance(itemId, itemType, "")
            if (isTabletLayer) {
                transaction.replace(R.id.fragment_second, fragement)
            } else {
                transaction.replace(R.id.fragment_container, fragement)
            }
            // The fragTagIzlazT tag lets onIzlazSelected and onVirtualIzlazTrupacKreiran pop this
            // entry by tag.
            transaction.addToBackStack(fragTagIzlazT)
            transaction.commit()
        }
    }

    //Slusaci iz Virtual fragmenta
    override fun onVirtualIzlazTrupacKreiran(dokumentTip: String, dokumentId: String,
                                             rbr:Int, data: String) {
        // Drops the virtual-log entry and the detail entry under it before showing the detail, so
        // the new detail replaces the old one instead of stacking on it. The pop stays
        // asynchronous because the virtual fragment still saves its parameters after this call.
        supportFragmentManager.popBackStack(fragTagIzlazT, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = supportFragmentManager.beginTransaction()

        // The pop above is still pending here, so the old detail can still be found and reloaded
        // with only id and type instead of being recreated.
        val fragementExits = supportFragmentManager.fragments
                .firstOrNull { it is TrupciIzlazDetaljFragment }
                ?.let {
                    (it as TrupciIzlazDetaljFragment).loadIzlazTrupcaDetalj(dokumentId,dokumentTip)
                }

        var fragement: Fragment? = null
        if (fragementExits == null){
            // data reaches the detail only through newInstance; a reused detail fragment does not
            // receive it.
            fragement = TrupciIzlazDetaljFragment.newInstance(dokumentId, dokumentTip, data)
            if (isTabletLayer) {
                transaction.replace(R.id.fragment_second, fragement)
            } else {
                transaction.replace(R.id.fragment_container, fragement)
            }
            transaction.addToBackStack(fragTagIzlazT)
            transaction.commit()
        }
    }

    //Poziva se iz detalja izlaza za unos virtualnog trupca
    override fun onUnosIzlazVirtualTrupac(dokumentTip: String, dokumentId: String,
                                   data: String?, dogadaj: String,
                                   brojPlocice:String) {
        val transaction = supportFragmentManager.beginTransaction()

        // An attached virtual fragment only reloads data and keeps its earlier document, event and
        // plate arguments.
        val fragementExits = supportFragmentManager.fragments
                .firstOrNull { it is TrupacIzlazVirtualniFragment }
                ?.let {
                    (it as TrupacIzlazVirtualniFragment).loadData(data)
                }

        if (fragementExits == null){
            // A null data becomes an empty string, because newInstance takes a non-null String.
            var fragement = TrupacIzlazVirtualniFragment.newInstance(dokumentTip,
                    dokumentId,
                    if (data == null) "" else data,
                    dogadaj, brojPlocice)
            if (isTabletLayer) {
                transaction.replace(R.id.fragment_second, fragement)
            } else {
                transaction.replace(R.id.fragment_container, fragement)
            }
            // A tag of its own, so the inclusive pop by fragTagIzlazT in
            // onVirtualIzlazTrupacKreiran also removes this entry, which sits above the detail.
            transaction.addToBackStack(fragTagVirtualnaUlaznicaIzlaz)
            transaction.commit()
        }
    }

    override fun onDocumentChanged(dokumentId: String?, isDeleted: Boolean?) {

    }

    override fun onDocumentFinsihedSelected(dokumentId: String?) {

    }

    // Cancelling login closes the activity instead of leaving it open with no user.
    override fun OnKorisnikLoggingCanceled() {
        finish()
    }

    // Failures in the list refresh are logged under "Refresh" and not rethrown; the message falls
    // back to toString() when it is null.
    override fun onRefreshList() {
        supportFragmentManager.fragments
            .firstOrNull { it is TrupciIzlazListFragment }
            ?.let {
                try {
                    (it as TrupciIzlazListFragment).provjeriOtvoreneIzlaze(false)
                } catch (ex: Exception) {
                    Log.e("Refresh", ex.message ?: ex.toString())
                }
            }
    }

    private fun prilagodiOrijentacijuActvity() {
            // Two-pane devices are held in landscape and others in portrait; the sensor variants
            // still allow the 180-degree flip.
            this.requestedOrientation = when (resources.getBoolean(R.bool.twoPaneMode)) {
                true -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                false -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }

        companion object {
        const val fragTagMainIzlazT = "main_izlazt_frag"
        const val fragTagIzlazT = "izlaz_detalj"

        const val fragTagVirtualnaUlaznicaIzlaz = "virtual_trupac_izlaz"
    }
}
