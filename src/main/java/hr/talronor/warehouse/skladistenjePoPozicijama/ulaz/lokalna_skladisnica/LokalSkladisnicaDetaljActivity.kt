/*
 * Shows one stored document's header (number, date, coloured status) and its items, lets the user
 * add items through a separate entry screen, and lets them move the document to another status
 * through menu entries built from the allowed transitions. Item data comes from
 * LokalSkladisnicaViewModel, which onCreate asks to load; observers set up in setStavkeListeners
 * refresh the adapter, the loader, messages, the add button and the status. The current status
 * code lives in skladisnicaStatus, seeded from saved state or the intent and replaced only by the
 * view model's updatedStatusDokumenta event, after which the menu is rebuilt and the label
 * recoloured. A status change writes an UPDATE to wm_dokumenti and starts a sync, and EventBus
 * sync events then reload the items or report the failure. onResume forces a login when no user is
 * set, and cancelling that login closes the screen.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.R
import hr.talronor.warehouse.StavkaRow
import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.contents.KorisnikUtils
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.ActivityUlazSkladistenjeDetaljBinding
import hr.talronor.warehouse.login.LoginDialogFragment
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica.SkladisnicaStavkeRecyclerAdapter
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica.UnosSkladisnicaStavkaActivity
import hr.talronor.warehouse.statusi.DozvoleStatusa
import hr.talronor.warehouse.statusi.PromjenaStatusaDialogFragment
import hr.talronor.warehouse.statusi.StatusHelper
import hr.talronor.warehouse.sync.EventBus
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.setSafeClickListener
import hr.talronor.warehouse.utils.funkcije.dohvatiBojuIzIntegera
import hr.talronor.warehouse.utils.funkcije.pubKorisnik
import hr.talronor.warehouse.utils.funkcije.showNotificationSnackbar
import hr.talronor.warehouse.utils.funkcije.showSnackbar
import hr.talronor.warehouse.utils.funkcije.showToast
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Implements the login dialog's listeners so that a successful login sets the title and a
 * cancelled one finishes the screen.
 */
class LokalSkladisnicaDetaljActivity : BaseActivity(), LoginDialogFragment.OnKorisnikLoggedInListener, LoginDialogFragment.OnKorisnikLoggingCacneledListener {

    internal lateinit var binding: ActivityUlazSkladistenjeDetaljBinding
    internal val viewModel: LokalSkladisnicaViewModel by viewModels()
    /**
     * Missing extras fall back to "" or 0, and the add button treats an empty id or a zero key as
     * a document that was not found.
     */
    private val skladisnicaId by lazy { intent.getStringExtra("SKLAD_ID") ?: "" }
    private val skladisnicaDogadjaj by lazy { intent.getStringExtra("SKLAD_DOG") ?: "" }
    private val skladisnicaBrojNetis by lazy { intent.getStringExtra("SKLAD_BROJ_NETIS") ?: "" }
    private val skladisnicaKljucNetis by lazy { intent.getIntExtra("SKLAD_KLJUC_NETIS", 0) }
    private val skladisnicaDatum by lazy { intent.getStringExtra("SKLAD_DATUM") ?: "" }
    /**
     * Holds only the status code, which is compared with the part after the dash in each status
     * id; it is assigned in onCreate before anything reads it.
     */
    private lateinit var skladisnicaStatus: String
    private val listaStatusa by lazy { StatusHelper.getListaStatusaDokumenta(this, "S") }
    private val stavkeAdapter by lazy { SkladisnicaStavkeRecyclerAdapter() }

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires; the
     * entry screen's result goes to handleUnosStavkaResult.
     */
    private val unosStavkaLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleUnosStavkaResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUlazSkladistenjeDetaljBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setSupportActionBar(binding.toolbar)
        // Keyboard stays hidden when the screen is opened
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Stays disabled until the view model sends enableAddButton, which calls omoguciFab.
        binding.addStavka.isEnabled = false

        // Inicijalizacija
        binding.stavkeRecycler.apply {
            adapter = stavkeAdapter
            addItemDecoration(DividerItemDecoration(this@LokalSkladisnicaDetaljActivity, DividerItemDecoration.VERTICAL))
        }

        // Saved state takes precedence over the intent, so a status changed during this session
        // survives recreation instead of reverting to the value the screen was opened with.
        skladisnicaStatus = savedInstanceState?.getString("SKLAD_STATUS") ?: intent.getStringExtra("SKLAD_STATUS") ?: ""

        // Postavi osnovne podatke
        binding.skladisnicaBroj.text = skladisnicaBrojNetis
        binding.datum.text = skladisnicaDatum

        // Dohvati stavke
        viewModel.getServerStavkeSkladisnice(skladisnicaId, skladisnicaKljucNetis)

        setMenu()
        postaviStatusDokumenta()

        setUiListeners()
        setStavkeListeners()
        setSyncListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("SKLAD_STATUS", skladisnicaStatus)
    }

    private fun postaviStatusDokumenta() {
        // Status ids are split on "-", and the second part is the code, so an id such as "S-3"
        // matches skladisnicaStatus "3". When nothing matches, the label and colours are left
        // unchanged.
        val status = listaStatusa.firstOrNull { it.id.split("-").getOrNull(1) == skladisnicaStatus }

        if (status != null) {
            binding.status.text = status.name.toString()
            // aditional is split on ";". The first field feeds the menu item id, the second is the
            // colour integer read here, and the third is the "O" flag used in
            // handleOptionsSelected.
            val statusColor = status.aditional.split(";").getOrNull(1)
            val intColor = statusColor?.toIntOrNull()
            // A missing or unconvertible colour throws here and is swallowed, so the texts keep
            // their default colours.
            try {
                val color = dohvatiBojuIzIntegera(intColor)
                binding.status.setTextColor(color)
                binding.statusTxt.setTextColor(color)
                binding.datumTxt.setTextColor(color)
                binding.datum.setTextColor(color)
            } catch (_: Throwable) {
            }
        }
    }

    private fun setMenu() {
        val menuHost: MenuHost = this
        menuHost.addMenuProvider(object : MenuProvider {
            // Clearing the menu first removes the status entries from the previous build, because
            // invalidateMenu runs this again after every status change.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menu.clear()
                prilagodiOpcijeUloziKorisnika(menu)
                menuInflater.inflate(R.menu.menu_lokal_skladisnica, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return handleOptionsSelected(menuItem)
            }
        }, this)
    }

    private fun handleOptionsSelected(item: MenuItem): Boolean {
        try {
            // Recovers the target status from the title written in prilagodiOpcijeUloziKorisnika.
            // For example, "Postavi Zaprimljeno" splits to " Zaprimljeno", which is trimmed and
            // compared case-insensitively with each status name. Items whose titles match no
            // status return true without doing anything.
            val statusItem = listaStatusa.firstOrNull { it.name.uppercase(Locale.ROOT) == item.title?.split("Postavi")?.getOrNull(1)?.trim()?.uppercase(Locale.ROOT) }
                ?: return true

            // Unlike postaviStatusDokumenta, this uses [1]. An id without a dash throws, and the
            // catch below returns false.
            val statusDokumenta = listaStatusa.firstOrNull { it.id.split("-")[1] == skladisnicaStatus }

            if (statusDokumenta == null) {
                // Možda izbaci poruku da nije pronađen trenutni status?
                return true
            }

            // Looks up the permissions for moving from the current code to the chosen code within
            // document kind 'S'.
            val ovlastenja = DozvoleStatusa.ovlastenjaPromjeneStatusa(this, statusDokumenta.id.split("-")[1], statusItem.id.split("-")[1], 'S')
            // The third aditional field being "O" decides whether the dialog offers a user or
            // group choice.
            val istaLokacijaMagacina = statusItem.aditional.split(";").getOrNull(2) == "O"

            // Provjeri je li dialog već prikazan
            if (supportFragmentManager.findFragmentByTag("promjena_statusa_dialog") == null) {
                // The dialog callback supplies its values in its own order, and the lambda
                // reorders them to match promijeniStatusDokumenta's parameters.
                val dialog = PromjenaStatusaDialogFragment.newInstance(
                    status = statusDokumenta,
                    noviStatus = statusItem,
                    ovlastenja = ovlastenja,
                    prikaziKorisnikGrupu = istaLokacijaMagacina,
                    dogadjajDokumenta = skladisnicaDogadjaj,
                    onOpcijaDialogaClicked = { novoStanje, vozacDatumDostave, kontaktNovi, kontaktFirme,
                        grupaSifra, grupaIme, korisnikSifra, korisnikIme, regOznaka ->
                        promijeniStatusDokumenta(novoStanje, korisnikIme, korisnikSifra, grupaIme ,grupaSifra, kontaktNovi, kontaktFirme,
                            vozacDatumDostave, regOznaka)
                    }
                )
                dialog.show(supportFragmentManager, "promjena_statusa_dialog")
            }
        } catch (e: Exception){
            // Any exception while resolving statuses or building the dialog reports the item as
            // not handled.
            return false
        }

        return true
    }

    private fun prilagodiOpcijeUloziKorisnika(menu: Menu) {
        // Only transitions permitted from the current code become menu entries.
        val dozvoljeniNoviStatusi = DozvoleStatusa.dozvoljeniNoviStatusi(this, skladisnicaStatus, 'S')

        for(status in dozvoljeniNoviStatusi) {
            val ovlatenitNoviStatus = listaStatusa.firstOrNull{ it.id.split("-")[1] == status } ?: continue
            // The item id is the first aditional field plus 100, so "3" gives 103; a non-numeric
            // field skips that status. The order value is 400, and the title "Postavi <name>" is
            // what handleOptionsSelected parses back.
            menu.add (Menu.NONE,  (ovlatenitNoviStatus.aditional.split(";")[0].toIntOrNull() ?: continue) + 100, 400,"Postavi ${ovlatenitNoviStatus.name}")
        }
    }

    private fun setUiListeners() {
        binding.switchList.setSafeClickListener {
            promjeniPrikazStavki()
        }

        binding.addStavka.setSafeClickListener {
            if (skladisnicaId.isEmpty() || skladisnicaKljucNetis == 0)  {
                showToast(this, "Skladišnica nije pronađena.")
                return@setSafeClickListener
            }

            // Opens the entry screen for this document's id and key; the remaining arguments are
            // fixed values passed unchanged.
            val unosStavkaIntent = UnosSkladisnicaStavkaActivity.createIntent(this, skladisnicaId, skladisnicaKljucNetis, 0, 18, "")

            unosStavkaLauncher.launch(unosStavkaIntent)
        }
    }

    private fun setStavkeListeners() {
        viewModel.showLoader.observe(this, EventObserver { message ->
            showLoader(message)
        })

        // Every new list first replaces the adapter contents with the flat items. If the grouped
        // view was on, the flag is reset and the toggle regroups, so the grouped view survives
        // reloads.
        viewModel.stavkeSkladisnice.observe(this) { stavke ->
            hideLoader()
            stavkeAdapter.updateItems(stavke)
            if (viewModel.stavkePrikazNetis) {
                viewModel.stavkePrikazNetis = false
                promjeniPrikazStavki()
            }
        }

        viewModel.errorMessage.observe(this, EventObserver { message ->
            hideLoader()
            showSnackbar(this, binding.root, message, false)
        })

        viewModel.progressMessage.observe(this, EventObserver { message ->
            showNotificationSnackbar(this, binding.root, message)
        })

        viewModel.enableAddButton.observe(this, EventObserver {
            omoguciFab()
        })

        viewModel.updatedStatusDokumenta.observe(this, EventObserver { statusId ->
            skladisnicaStatus = statusId
            // Rebuilding the menu is needed because the allowed next statuses depend on the new
            // code.
            invalidateMenu()
            postaviStatusDokumenta()
        })
    }

    private fun setSyncListeners() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and stops below that
            // state.
            EventBus.events.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { event ->
                if (event is EventBus.AppEvent.SyncComplete && (event.syncedTables.contains("wm_dokumenti_stavke"))) {

                    // Items are reloaded from the server only for completions whose synced tables
                    // include wm_dokumenti_stavke.
                    hideLoader()
                    showNotificationSnackbar(this@LokalSkladisnicaDetaljActivity, binding.root, "Stavke uspješno sinkronizirane!")

                    viewModel.getServerStavkeSkladisnice(skladisnicaId, skladisnicaKljucNetis)
                }
            }
        }

        lifecycleScope.launch {
            EventBus.events.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { event ->
                if (event is EventBus.AppEvent.SyncFail) {
                    // Reacts to every SyncFail whatever was being synced, hiding the loader and
                    // showing the reason.
                    hideLoader()
                    showSnackbar(this@LokalSkladisnicaDetaljActivity, binding.root, "Stavke nije moguće sinkronizirati.\n${event.reason}", false)
                }
            }
        }
    }

    private fun promjeniPrikazStavki() {
        // A false flag means the flat list is on screen, so grouped rows are built; otherwise the
        // flat list is restored.
        if (!viewModel.stavkePrikazNetis) {
            viewModel.stavkeSkladisnice.value?.let {
                // Sorting descending before groupBy, which keeps first-seen order, yields one row
                // per stavkaNetis in descending order. For example, items with stavkaNetis 2, 1, 2
                // give a group 2 with two items, then a group 1.
                val grupiraneStavke = it.sortedByDescending { stavka -> stavka.stavkaNetis }
                    .groupBy { it.stavkaNetis }
                    .map { (stavkaNetis, stavke) ->
                        val prvaStavka = stavke.first()
                        // Each grouped row copies the first item's fields, lists every item's
                        // spremnik one per line and sums the quantities, so kolicina 3 and 4 show
                        // as 7.
                        StavkaRow(
                            prvaStavka.id,
                            prvaStavka.kljuc,
                            stavke.joinToString("\n") { stavkaNet -> stavkaKoNetis(stavkaNet) },
                            "",
                            prvaStavka.artikl,
                            prvaStavka.artiklNaziv,
                            prvaStavka.obiljezje,
                            prvaStavka.datum,
                            prvaStavka.datumProizvodnje ?: "",
                            1,
                            stavke.sumOf { stavka -> stavka.kolicina },
                            "",
                            prvaStavka.ArtiklJmj,
                            prvaStavka.Barcode,
                            2,
                            prvaStavka.skladiste
                        ).apply {
                            // These are set after construction. korisnik lists each item's user in
                            // the same order as the spremnik lines, so the two columns line up.
                            this.stavkaNetis = prvaStavka.stavkaNetis
                            korisnik = stavke.joinToString("\n") { stavkaNet -> korisnikKoNetis(stavkaNet) }
                        }
                    }
                stavkeAdapter.updateItems(grupiraneStavke)
            }
        } else {
            viewModel.stavkeSkladisnice.value?.let {
                stavkeAdapter.updateItems(it)
            }
        }

        // Flipped last, so the flag records the view that is now on screen.
        viewModel.stavkePrikazNetis = !viewModel.stavkePrikazNetis
    }

    /** A grouped row's lines: the container and the user of each item, as they are. */
    private fun stavkaKoNetis(stavka: StavkaRow): String = stavka.spremnik
    private fun korisnikKoNetis(stavka: StavkaRow): String = stavka.korisnik

    private fun handleUnosStavkaResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Reloads local items only on RESULT_OK; a cancelled entry screen leaves the list as
            // it is.
            viewModel.getLokalneStavkeSkladisnice(true)

            showNotificationSnackbar(this, binding.root, "Sync stavke na serveru..")
        }
    }

    private fun omoguciFab() {
        binding.addStavka.apply {
            isEnabled = true
            // Paired with isEnabled so the enabled button also looks active.
            backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@LokalSkladisnicaDetaljActivity,
                    R.color.colorPrimary
                )
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_otpremnice_holder, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_odjava -> {
                // Logs out and immediately asks for a new login; the outcome comes back through
                // OnKorisnikLoggedIn or OnKorisnikLoggingCanceled.
                val korisnikUtil = KorisnikUtils(this, true)
                korisnikUtil.odjavaKorisnika()
                korisnikUtil.logiranjeKorisnika()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Provjeri da li se korisnik mora logirati
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(pubKorisnik)) {
            // Checked on every resume, so returning to the screen without a user forces a login
            // before the title is set.
            val korisnikUtil = KorisnikUtils(this, true)
            korisnikUtil.logiranjeKorisnika()
        } else {
            // Postavi naziv forme
            popuniNaslov()
        }
    }

    override fun OnKorisnikLoggedIn() {
        popuniNaslov()
    }

    override fun OnKorisnikLoggingCanceled() {
        // Cancelling the login closes the screen rather than leaving it open without a user.
        finish()
    }

    private fun popuniNaslov() {
        var nazivForme: String = resources.getString(R.string.title_activity_ulaz_skladistenje)
        // Appends " - " and the full name only when a user is known; otherwise the title is just
        // the base string.
        if (WorkContext.workKorisnik != null) nazivForme += " - " + WorkContext.workKorisnik.imePrezime
        setTitle(nazivForme)
    }

    // Escapes single quotes for use inside an SQL string literal
    private fun sqlText(value: String?): String? = value?.replace("'", "''")

    private fun promijeniStatusDokumenta(novoStanje: String, korisnikNaziv: String, korisnikSifra: String, grupaNaziv: String, grupaSifra: String, kontaktNovi: String, kontaktIme: String,
                                         vrijemeIsplate: String, regOznaka: String){
        // An empty contact is stored as "0".
        var partnerNovi = kontaktNovi
        if (kontaktNovi.isEmpty()) partnerNovi = "0"
        var namjenjenoZa = korisnikSifra
        // Stores the user code if one is given, otherwise "G!" followed by the group code,
        // otherwise an empty string. For example, an empty user with group "12" gives "G!12".
        if (korisnikSifra.isEmpty()) namjenjenoZa = if (grupaSifra.isNotEmpty()) "G!$grupaSifra" else  ""

        showNotificationSnackbar(this, binding.root, "Promjena statusa u tijeku..")

        try{
            // use closes the helper when the block ends, including when it throws.
            DatabaseHelper(this).use { dbH ->

                // 1. Ažurirati status dokumenta u wm_dokumenti
                val azurirajSkladisnicuUpit =
                    """
                    UPDATE wm_dokumenti
                    SET preneseno_na_server = 0,
                        status_netis = '${sqlText(novoStanje)}',
                        status_netis_namjenjeno = '${sqlText(namjenjenoZa)}',
                        prijevoznik_datum_utovara = '${sqlText(vrijemeIsplate)}',
                        prijevoznik_vozac = '${sqlText(partnerNovi)}',
                        prijevoznik_vozac_naziv = '${sqlText(kontaktIme)}',
                        prijevoznik_vozilo_reg_ozn = '${sqlText(regOznaka)}',
                        korisnik = '${sqlText(pubKorisnik)}'
                    WHERE id = '${sqlText(skladisnicaId)}'
                    """.trimIndent()

                dbH.IzvrsiUpitNoRet(azurirajSkladisnicuUpit)
                // This method does not change skladisnicaStatus or the menu itself; those change
                // only on the view model's updatedStatusDokumenta event.
                SyncWorker.syncIzdatnice(this)
            }

        }
        catch (ex: Exception){
            // A failure in either the update or the sync start is shown as a snackbar with the
            // exception text.
            showSnackbar(this, binding.root, ex.toString(), false)
        }

    }
}
