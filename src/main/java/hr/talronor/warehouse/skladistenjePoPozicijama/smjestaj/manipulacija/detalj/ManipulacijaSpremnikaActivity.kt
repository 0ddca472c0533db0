/*
 * Shows one document whose id arrives in the "docId" intent extra, with a tabbed pager and its
 * number, date and closed state, backed by ManipulacijaSpremnikaViewModel. onCreate hands the id
 * to the view model, registers observers and then triggers an item sync and the document load.
 * Delete, close and edit menu actions first pass the read-only check. Editing opens a
 * FilterDialogFragment prefilled from the local wm_dokumenti row, and its choice returns through
 * OnEntrySelected to viewModel.updateZamjene. Sync results from the shared EventBus appear as
 * snackbars, and onResume either refreshes the title or starts the login flow.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.detalj

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import hr.talronor.warehouse.App
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.R
import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.contents.KorisnikUtils
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.ActivityManipulacijaSpremnikaBinding
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.login.LoginDialogFragment
import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.EventBus
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.funkcije
import kotlinx.coroutines.launch

/**
 * Prikaz i uređivanje jednog dokumenta zamjene spremnika.
 */

class ManipulacijaSpremnikaActivity : BaseActivity(),
    LoginDialogFragment.OnKorisnikLoggedInListener,
    LoginDialogFragment.OnKorisnikLoggingCacneledListener,
    FilterDialogFragment.OnEntrySelectedListener{

    private val viewModel: ManipulacijaSpremnikaViewModel by viewModels()

    /**
     * requireNotNull throws IllegalArgumentException when the extra is missing, and that happens
     * on first access in onCreate.
     */
    private val docId: String by lazy {
        requireNotNull(intent.getStringExtra("docId"))
    }

    /**
     * Lazy because it needs binding, which exists only after inflation in onCreate; its first use
     * comes after that.
     */
    private val viewPagerAdapter: ManipulacijaSpremnikaViewPagerAdapter by lazy {
        ManipulacijaSpremnikaViewPagerAdapter(this, binding.viewPager, binding.tabs)
    }

    lateinit var binding: ActivityManipulacijaSpremnikaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityManipulacijaSpremnikaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // The id must be set before dohvatiZamjenu and the delete, close and update calls, since
        // the view model works on this document.
        viewModel.documentId = docId

        binding.viewPager.adapter = viewPagerAdapter

        // Adds one page per ManipulacijaType entry, in the enum's declared order.
        viewPagerAdapter.addFragments(ManipulacijaSpremnikaViewPagerAdapter.ManipulacijaType.entries)

        window.setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Observers are registered before the load is requested, so the loaded document's fields
        // reach the views.
        setDataListeners()

        SyncWorker.syncStavke(this)
        viewModel.dohvatiZamjenu()
    }

    private fun setDataListeners(){
        lifecycleScope.launch {
            this@ManipulacijaSpremnikaActivity.repeatOnLifecycle(Lifecycle.State.STARTED) { // repeat when the Lifecycle enters STARTED state and cancel when enters STOPPED state
                EventBus.bus.collect { event ->
                    if (event is BroadcastEvent.SyncStavkeResult) {
                        // Empty messages are skipped, so a sync that reports nothing shows no
                        // snackbar.
                        if (event.message.poruka.isNotEmpty()) funkcije.showSnackbar(
                            this@ManipulacijaSpremnikaActivity,
                            binding.root,
                            event.message.poruka,
                            event.message.uspjeh
                        )
                    }
                }
            }
        }

        // This collector runs only while the screen is resumed, so SyncResult events sent while it
        // is paused are not shown here.
        lifecycleScope.launch {
            this@ManipulacijaSpremnikaActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) { // repeat when the Lifecycle enters RESUMED state and cancel when enters PAUSED state
                EventBus.bus.collect { event ->
                    if (event is BroadcastEvent.SyncResult) {
                        if (event.message.poruka.isNotEmpty()) funkcije.showSnackbar(
                            this@ManipulacijaSpremnikaActivity,
                            binding.root,
                            event.message.poruka,
                            event.message.uspjeh
                        )
                        // Uses the same result code as the delete, update and close handlers, so
                        // the caller sees that the document may have changed.
                        setResult(666)
                    }
                }
            }
        }

        viewModel.ucitanaZamjena.observe(this, {
            binding.brojDokumenta.setText(it.broj.toString())
            binding.datumDokumenta.setText(it.datum)

            // The closed banner follows readOnly at the moment each loaded document arrives.
            binding.dokumentPrebacen.visibility = if (viewModel.readOnly) View.VISIBLE else View.GONE
        })

        // EventObserver handles each event once, so a configuration change does not repeat the
        // toast or finish.
        viewModel.deletedDoc.observe(this, EventObserver {
            funkcije.showToast("Zamjena spremnika je obrisana!", this)
            setResult(666)
            finish()
        })

        viewModel.updatedDoc.observe(this, EventObserver {
            funkcije.showToast("Zamjena spremnika je ažurirana!", this)
            setResult(666)
        })

        // Closing behaves like deletion: it shows a toast, sets the result code and leaves the
        // screen.
        viewModel.zatvorenDoc.observe(this, EventObserver {
            funkcije.showToast("Zamjena spremnika je zatvorena!", this)
            setResult(666)
            finish()
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_manipulacija_spremnika, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_delete -> deleteZamjene()
            R.id.action_zavrseno -> zatvoriDokument()
            R.id.action_update -> updateZamjene()
            // Logs the user out, then starts a fresh login; the outcome arrives through
            // OnKorisnikLoggedIn or OnKorisnikLoggingCanceled.
            R.id.action_odjava -> {
                val korisnikUtils = KorisnikUtils(this, true)
                korisnikUtils.odjavaKorisnika()
                korisnikUtils.logiranjeKorisnika()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    private fun deleteZamjene(){
        // Nothing happens for a closed document beyond the snackbar from provjeriDokumentOtvoren;
        // the listener paired with "Da, obriši" is the only one that deletes.
        if (provjeriDokumentOtvoren()) funkcije.makeAndShowAlertDialog(this,
            "Brisanje dokumenta",
            "Želite obrisati dokument? \n",
            "Ne",
            "Da, obriši",
            { dialog, _ ->
                dialog.dismiss()
            },
            { dialog, _ ->
                viewModel.izbrisiDokument()
                dialog.dismiss()
            })
    }

    private fun updateZamjene(){
        if (provjeriDokumentOtvoren()) {
            val filterPopup = FilterDialogFragment()

            val bundle = Bundle()
            // The dialog receives the document id and the current values as a Gson-serialised
            // FilterItem built by ucitajVrijednostiUFilter.
            bundle.putString("filterIZVOR", "5.entry")
            bundle.putString("entryDocId", docId)
            bundle.putString("entryDocFILTER", App.getGson().toJson(ucitajVrijednostiUFilter()))

            filterPopup.arguments = bundle

            // If a dialog tagged "update_dialog" is already attached, no second one is shown, so a
            // quick double tap opens only one.
            supportFragmentManager.findFragmentByTag("update_dialog") ?: filterPopup.show(
                supportFragmentManager,
                "update_dialog"
            )
        }
    }

    /**
     * Returns true when the document can be edited; for a read-only document it shows a snackbar
     * and returns false, so each action stops before any dialog.
     */
    private fun provjeriDokumentOtvoren(): Boolean{
        val readonly = viewModel.readOnly
        if (readonly) {
            funkcije.showSnackbar(
                this,
                binding.root,
                "Dokument je zatvoren i ne može se mijenjati",
                false
            )
            return false
        }else return true
    }

    /**
     * Builds the dialog's starting state: flags choose which fields it shows, and values come from
     * the document's row when it exists; with no row only the flags are set.
     */
    private fun ucitajVrijednostiUFilter(): FilterItem {
        val entryData = FilterItem()

        entryData.isFilterSeKoristi = true
        entryData.isOdDatumaVisible = true
        entryData.isTraziTekstVisible = true
        entryData.isPoduzeceVisible = true
        entryData.isRadnikSifraVisible = true
        entryData.isMjestoTroskaVisible = true
        entryData.isPozicijaTroskaVisible = true

        entryData.isAutoSave = false

        // use closes the helper after the query, and the inner use closes the cursor.
        val db = DatabaseHelper(this)

        db.use { value ->
            // single quotes are doubled so the id stays inside the SQL literal
            val safeDocId = docId.replace("'", "''")
            value.VratiPodatkeRaw("Select * from wm_dokumenti A where A.id='${safeDocId}'")?.use {
                    // Only the first row is read; the id is expected to match at most one
                    // document.
                    if (it.moveToFirst()) {

                        val datdok = it.getString(it.getColumnIndexOrThrow("datum_dokumenta"))
                        if (!datdok.isNullOrEmpty()) entryData.odDatuma = datdok

                        // Copied without a check, so an empty or null note replaces the default
                        // text.
                        entryData.traziTekst = it.getString(it.getColumnIndexOrThrow("napomena"))

                        // SQLite getInt yields 0 for NULL, so the > 0 checks keep the FilterItem
                        // defaults for missing codes; for example a poduzece of 12 is copied,
                        // while 0 is ignored.
                        val pcode = it.getInt(it.getColumnIndexOrThrow("poduzece"))
                        if (pcode > 0) entryData.poduzece = pcode

                        val ojcode = it.getInt(it.getColumnIndexOrThrow("org_jedinica"))
                        if (ojcode > 0) entryData.oJedinica = ojcode

                        val rsfcode = it.getInt(it.getColumnIndexOrThrow("radnik"))
                        if (rsfcode > 0) entryData.radnikSifra = rsfcode

                        val mjtroska = it.getString(it.getColumnIndexOrThrow("mjtroska"))
                        if (!mjtroska.isNullOrEmpty()) entryData.mjestoTroska = mjtroska

                        val ptroska = it.getString(it.getColumnIndexOrThrow("poztroska"))
                        if (!ptroska.isNullOrEmpty()) entryData.pozicijaTroska = ptroska
                    }
            }
        }

        return entryData
    }

    private fun zatvoriDokument(){
        if (provjeriDokumentOtvoren()) {
            // Here the first listener, paired with "Da", closes the document, which is the reverse
            // of the order in deleteZamjene.
            funkcije.makeAndShowAlertDialog(this,
                "Zamjena spremnika",
                "Zamjena spremnika je gotova i želite zatvoriti dokument? \n",
                "Da",
                "Ne",
                { dialog, _ ->
                    viewModel.zatvoriDokument()
                    dialog.dismiss()
                },
                { dialog, _ ->
                    dialog.dismiss()
                })
        }
    }

    override fun onResume() {
        super.onResume()

        // A title needs both a work user and a non-empty pubKorisnik; if either is missing, the
        // login flow runs instead.
        if (WorkContext.workKorisnik != null && !TextUtils.isEmpty(funkcije.pubKorisnik))
            popuniNaslov()
        else {
            val korisnikUtils = KorisnikUtils(this, true)
            korisnikUtils.logiranjeKorisnika()
        }
    }

    override fun OnKorisnikLoggedIn() { popuniNaslov() }

    /**
     * Cancelling login leaves the screen, so the document is never shown without a user.
     */
    override fun OnKorisnikLoggingCanceled() { finish() }

    private fun popuniNaslov(){
        // show user name in the title
        var imePrezime = resources.getString(R.string.title_activity_manipulacija_spremnika)
        // Without a user the plain title is kept; with one, the title becomes "<title> -
        // <imePrezime>".
        if (WorkContext.workKorisnik != null)
            imePrezime = imePrezime + " - " + WorkContext.workKorisnik.imePrezime

        title = imePrezime
    }

    override fun OnEntrySelected(entryData: FilterItem, dokumentId: String?) {
        // A null or empty dokumentId makes the selection do nothing.
        if (!dokumentId.isNullOrEmpty()){
            val traziPo = entryData.traziTekst ?: ""
            // A missing or zero company falls back to the global default: poduzece 0 or null gives
            // funkcije.pubPoduzece, while 7 stays 7. oJedinica follows the same rule with pubOJ.
            val pCode = entryData.poduzece?.let { if (it != 0) it else funkcije.pubPoduzece } ?: funkcije.pubPoduzece
            val ojCode = entryData.oJedinica?.let { if (it != 0) it else  funkcije.pubOJ} ?: funkcije.pubOJ
            val rsfCode = entryData.radnikSifra
            val mjestoT: String? = entryData.mjestoTroska
            val pozicijaT: String? = entryData.pozicijaTroska
            val dd = entryData.odDatuma

            // Passes the chosen values to the view model, which reports success through
            // updatedDoc.
            viewModel.updateZamjene(traziPo, pCode, ojCode, rsfCode, mjestoT!!, pozicijaT!!, dd!!)
        }
    }

}
