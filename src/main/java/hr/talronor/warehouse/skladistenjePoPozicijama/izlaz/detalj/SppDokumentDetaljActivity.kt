/*
 * Shows one outgoing warehouse document with its line items, lets the user control items by typed
 * or scanned barcode, and changes the document's status. onCreate hands the intent extras to the
 * view model and asks it to load the header and the items; the observers pass the header to
 * popuniPodatkeDokumenta and the items to the adapter. popuniPodatkeDokumenta sets the status
 * color, rbrStatus and dozvoljenoSkladistenje, and these fields later decide whether an item's
 * control sheet may open and whether the status-change warning appears. The options menu is
 * rebuilt from the statuses allowed from docStatus, and the chosen one goes through a dialog back
 * to the view model. Sync events from EventBus reload the items or the header.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.zxing.integration.android.IntentIntegrator
import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.R
import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.databinding.ActivityOtpremniceSppDetaljBinding
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.klase.GrupnaStavkaRow
import hr.talronor.warehouse.klase.OpcenitaStavkaRow
import hr.talronor.warehouse.klase.OtpremnicaStavkaRow
import hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.SkladistenjeIzlazHelper
import hr.talronor.warehouse.statusi.DozvoleStatusa
import hr.talronor.warehouse.statusi.PromjenaStatusaDialogFragment
import hr.talronor.warehouse.statusi.StatusHelper
import hr.talronor.warehouse.sync.DokumentSyncEvent
import hr.talronor.warehouse.sync.EventBus
import hr.talronor.warehouse.sync.StavkeSyncEvent
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.IntentHelper.getSerializable
import hr.talronor.warehouse.utils.SharedPreferencesHelper
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije
import java.util.Locale
import kotlin.math.abs

class SppDokumentDetaljActivity : BaseActivity() {
    private lateinit var binding: ActivityOtpremniceSppDetaljBinding
    /**
     * requireNotNull throws on first access, in onCreate, if the doc_id extra is missing.
     */
    private val docId by lazy { requireNotNull(intent.getStringExtra("doc_id")) }
    /**
     * 0 stands for no key; onCreate turns 0 into an empty string, so 1234 becomes "1234".
     */
    private val docKljucNetis by lazy { intent.getIntExtra("doc_kljuc_netis", 0) }
    private val docKljuceviNetis by lazy { intent.getIntegerArrayListExtra("doc_kljucevi_netis") }
    private val filterItem by lazy { requireNotNull(intent.getSerializable<FilterItem>("filter_item")) }
    private val filterIzvor by lazy { intent.getIntExtra("filter_izvor", 0) }
    /**
     * Both values come from filterIzvor, which is 0 when the extra is absent. vrstaDokNetis is
     * later passed through single(), which throws unless it is exactly one character long.
     */
    private val tipDokLokalno by lazy { SkladistenjeIzlazHelper.getSkladistenjeTipDoc(filterIzvor) }
    private val vrstaDokNetis by lazy { SkladistenjeIzlazHelper.getSkladistenjeVrstaDoc(filterIzvor) }
    /**
     * Starts as the intent's doc_status and is overwritten by every loaded header; the menu and
     * the status dialog read the current value.
     */
    private var docStatus = ""
    private var docDogadjaj = ""
    /**
     * This field, rbrStatus and dozvoljenoSkladistenje are set only when the header's status is
     * found in listaStatusa. Until then they keep 0 and false, so item control sheets are refused
     * before the header loads.
     */
    private var bojaOtpremnice: Int = 0
    private var rbrStatus: Int = 0
    private var dozvoljenoSkladistenje = false
    /**
     * The adapter starts empty and routes item taps to otvoriKontrolaStavkeBottomSheet.
     */
    private val stavkeAdapter: DokumentStavkeRecyclerAdapter by lazy {
        DokumentStavkeRecyclerAdapter(this, emptyList(), ::otvoriKontrolaStavkeBottomSheet)
    }
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val scanArtiklLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleScannerResult(result, CustomScannerActivity.ScanEntityType.ARTIKL)
        }
    /**
     * Entries are read by position: the id part after "-" is the status code, and aditional is
     * ";"-separated with the order number at index 0, a color integer at index 1 and an "O" flag
     * at index 2.
     */
    private val listaStatusa by lazy { StatusHelper.getListaStatusaDokumenta(this, vrstaDokNetis) }
    val detaljViewModel: SppDokumentDetaljViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpremniceSppDetaljBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Throws if the doc_status extra is missing.
        docStatus = requireNotNull(intent.getStringExtra("doc_status"))
        // The sort choice is stored per local document type and defaults to 1; the menu handler
        // writes 1 or 2 under the same key.
        detaljViewModel.sortLokacijaStavki = SharedPreferencesHelper.getPreferencesInt(this, "filter_sort_lok-$tipDokLokalno", 1)
        detaljViewModel.dokumentId = docId
        detaljViewModel.dokumentNetiskljuc = docKljucNetis.takeIf { it != 0 }?.toString() ?: ""
        detaljViewModel.dokumentNetisKljuceviList = docKljuceviNetis?.toList() ?: emptyList()
        detaljViewModel.filterItem = filterItem

        binding.stavke.apply {
            adapter = stavkeAdapter
            addItemDecoration(DividerItemDecoration(this@SppDokumentDetaljActivity, DividerItemDecoration.VERTICAL))
        }
        setMenu()
        setUiListeners()
        setDataListeners()

        // The observers are registered before these loads start, so their results reach
        // popuniPodatkeDokumenta and the adapter.
        detaljViewModel.dohvatiDokumentDetalji()
        detaljViewModel.dohvatiStavkeDokumenta()

        // A StavkeSyncEvent, subscribed in setDataListeners, reloads the items.
        SyncWorker.syncStavke(this)

    }

    private fun setUiListeners() {
        // Every edit runs provjeriBarkod. When a match opens a sheet, the field is cleared, which
        // fires this watcher again with empty text, and that returns early.
        binding.barkodET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                provjeriBarkod(s.toString())
            }
        })

        // The scan result is written into barkodET, so scanned codes go through the same text
        // watcher as typed ones.
        ViewHelper.setSafeClickListener(binding.btnScan) {
            val intent = Intent(this, CustomScannerActivity::class.java)
            scanArtiklLauncher.launch(intent)
        }
    }


    private fun setDataListeners() {
        detaljViewModel.dokument.observe(this) { dokument ->
            popuniPodatkeDokumenta(dokument)
            // The menu options depend on docStatus, which the line above has just updated.
            invalidateMenu()
        }
        detaljViewModel.showLoader.observe(this, EventObserver { arg ->
            showLoader(arg)
        })
        detaljViewModel.errorMessageZapis.observe(this, EventObserver { errorMessage ->
            funkcije.showToast(errorMessage, this)
        })
        detaljViewModel.errorMessage.observe(this, EventObserver { errorMessage ->
            hideLoader()
            funkcije.showSnackbar(this, binding.root, errorMessage, false)
        })
        detaljViewModel.dokumentStavke.observe(this) { dokument ->
            hideLoader()
            stavkeAdapter.refill(dokument)
            // After the items refresh, an open control sheet has the features of the last opened
            // item reloaded.
            updateObiljezjaBottomSheet()
        }
        detaljViewModel.progressMessage.observe(this, EventObserver { progressMessage ->
            funkcije.showNotificationSnackbar(this, binding.root, progressMessage)
        })
        // Items reload while the activity is at least STARTED; the header reloads only while it is
        // RESUMED.
        EventBus.subscribeToEvent<StavkeSyncEvent>(this, Lifecycle.State.STARTED) {
            detaljViewModel.dohvatiStavkeDokumenta()
        }
        EventBus.subscribeToEvent<DokumentSyncEvent>(this, Lifecycle.State.RESUMED) {
            detaljViewModel.dohvatiDokumentDetalji()
        }

    }

    private fun popuniPodatkeDokumenta(dokument: SppDokumentDetaljViewModel.DocumentWrapper) {
        docStatus = dokument.statusOtpremnice
        docDogadjaj = dokument.dogadjaj
        // The status name is shown only when a match is found; otherwise the earlier text stays.
        listaStatusa.firstOrNull { sta ->
            sta.id.split("-")[1] == dokument.statusOtpremnice
        }?.let {
            binding.txtOtpremnicaStatus.text = it.name
        }

        binding.idOtpremnicaText.text = dokument.broj
        binding.txtKupac.text = dokument.kupac
        binding.txtKupacAdresa.text = dokument.kupacAdresa
        binding.idOtpremnicaDatum.text = dokument.datum
        binding.textOtpremnicaIznos.visibility =
            if (!funkcije.pubPostavke.isBezIznosaRobno) View.VISIBLE else View.GONE
        // "%.2f" formats with the default locale, so 12.5 shows as 12.50 or 12,50 depending on the
        // device.
        binding.textOtpremnicaIznos.text = "Ukupno iznosV: ${
            String.format(
                "%.2f",
                dokument.iznosM
            )
        } € "


        // Any failure while parsing the status's aditional field shows a snackbar and leaves the
        // later fields at their previous values.
        try {
            val status =
                listaStatusa.firstOrNull { sta -> sta.id.split("-")[1] == docStatus }
            // For aditional "4;123", the color is derived from 123 and rbrStatus becomes 4.
            status?.let { sta ->
                bojaOtpremnice =
                    funkcije.dohvatiBojuIzIntegera(sta.aditional.split(";")[1].toInt())
                stavkeAdapter.bojaOtpremnice = bojaOtpremnice
                postaviBojuOtpremnice()
                rbrStatus = sta.aditional.split(";")[0].toInt()


                val noviStatusi =
                    DozvoleStatusa.dozvoljeniNoviStatusi(this, docStatus, vrstaDokNetis.single())
                // The permission strings of every allowed next status are concatenated, and
                // storage is allowed if any of them contains 'L'; for example "A" plus "AL" allows
                // it. A null permission adds nothing.
                var pravaNaStanje = ""
                noviStatusi.forEach { statusDoc ->
                    pravaNaStanje += DozvoleStatusa.ovlastenjaPromjeneStatusa(
                        this,
                        sta.id.split("-").getOrNull(1) ?: "",
                        statusDoc,
                        vrstaDokNetis.single()
                    ) ?: ""
                }
                dozvoljenoSkladistenje = pravaNaStanje.contains('L')
            }
        } catch (ex: Exception) {
            funkcije.showSnackbar(this, binding.root, "Pogreška kod učitavanja boje statusa", false)
        }
    }

    private fun updateObiljezjaBottomSheet() {
        // The same tag is used when the sheet is opened in otvoriKontrolaStavkeBottomSheet.
        val fragmentTag = "kontrola_stavke_dialog"
        supportFragmentManager.findFragmentByTag(fragmentTag)?.let { fragment ->
            if (fragment.isVisible) {
                detaljViewModel.zadnjeOtvorenaStavka?.let { stavka ->
                    detaljViewModel.dohvatiObiljezjaStavke(docId, stavka)
                }
            }
        }
    }

    fun otvoriKontrolaStavkeBottomSheet(stavka: OpcenitaStavkaRow) {
        // This check runs first, so even a fully controlled item reports the status restriction
        // when storage is not allowed.
        if (!dozvoljenoSkladistenje) {
            funkcije.showToast(this, "Trenutni status nema dozvolu skladištenja")
            return
        }
        when (stavka) {
            is OtpremnicaStavkaRow -> if (stavka.kontrola >= abs(stavka.kolicina)) {
                funkcije.showSnackbar(this, binding.root, "Stavka je već pripremljena", false)
                return
            }
            is GrupnaStavkaRow -> if ((stavka.kontrola.sum()) >= abs(stavka.kolicine.sum())) {
                funkcije.showSnackbar(this, binding.root, "Stavka je već pripremljena", false)
                return
            }
        }
        // Stored before the sheet is shown so that updateObiljezjaBottomSheet can reload this item
        // after later item refreshes.
        detaljViewModel.zadnjeOtvorenaStavka = stavka
        // The tag check prevents a second sheet when a quick second tap or scan arrives.
        if (supportFragmentManager.findFragmentByTag("kontrola_stavke_dialog") == null) {
            DokumentKontrolaStavkeBottomSheet
                .newInstance(stavka, docId, vrstaDokNetis == "Q")
                .show(supportFragmentManager, "kontrola_stavke_dialog")
        }
    }

    private fun postaviBojuOtpremnice() {
        binding.txtKupacAdresa.setTextColor(bojaOtpremnice)
        binding.idOtpremnicaText.setTextColor(bojaOtpremnice)
        binding.idOtpremnicaDatum.setTextColor(bojaOtpremnice)
        binding.txtOtpremnicaStatus.setTextColor(bojaOtpremnice)
        binding.txtLabelKupac.setTextColor(bojaOtpremnice)
        binding.txtKupac.setTextColor(bojaOtpremnice)
    }

    private fun setMenu() {
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // prilagodiOpcijeUloziKorisnika clears the menu again and adds the status items;
                // the static items are then inflated after them.
                menu.clear()
                // Ovdje prilagodite opcije menija
                prilagodiOpcijeUloziKorisnika(menu)

                menuInflater.inflate(R.menu.menu_otpremnica_spp_detalj, menu)

            }

            override fun onMenuItemSelected(menuItem: MenuItem) = handleOptionsSelected(menuItem)
        }, this)
    }

    /**
     * The sort options act only when the choice changes: they re-sort in the view model and
     * persist the choice.
     */
    private fun handleOptionsSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.sort_lokacije_abecedno -> {
                if (detaljViewModel.sortLokacijaStavki != 1) {
                    detaljViewModel.sortLokacijaStavki = 1
                    detaljViewModel.sortirajLokacijeStavki()
                    SharedPreferencesHelper.editPreferenceInt(this, "filter_sort_lok-$tipDokLokalno", 1)
                }
            }
            R.id.sort_lokacije_kolicina -> {
                if (detaljViewModel.sortLokacijaStavki != 2) {
                    detaljViewModel.sortLokacijaStavki = 2
                    detaljViewModel.sortirajLokacijeStavki()
                    SharedPreferencesHelper.editPreferenceInt(this, "filter_sort_lok-$tipDokLokalno", 2)
                }
            }
            else -> {
                // Every other id, including the status items, goes to the status handler. An id
                // whose title does not follow the "Postavi" pattern makes
                // otvoriPromjenaStatusaDialog return without showing anything.
                handleStatusOptionsClick(item)
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    private fun handleStatusOptionsClick(item: MenuItem) {
        // This compares kolicinaPriprema with kontrola exactly and without abs, unlike the check
        // before opening a sheet. An empty or not yet loaded list counts as complete.
        var sveStavkeKompletne = true
        detaljViewModel.dokumentStavke.value?.forEach { stavka ->
            when (stavka) {
                is OtpremnicaStavkaRow ->
                    if (stavka.kolicinaPriprema != stavka.kontrola)
                        sveStavkeKompletne = false
                is GrupnaStavkaRow ->
                    if (stavka.kolicinaPriprema.sum() != stavka.kontrola.sum())
                        sveStavkeKompletne = false
            }
        }
        // The warning appears only when the current status's order number is 4; otherwise the
        // dialog opens directly.
        if (!sveStavkeKompletne && rbrStatus == 4) {
            funkcije.makeAndShowAlertDialog(this, "Upozorenje",
                "Niste dovršili kontrolu dokumenta, želite li svejedno promijeniti status?",
                "Da", "Ne, odustani",
                { dialog, _ ->
                    dialog.dismiss()
                    otvoriPromjenaStatusaDialog(item)
                },
                { dialog, _ ->
                    dialog.dismiss()
                }
            )
        } else {
            otvoriPromjenaStatusaDialog(item)
        }
    }

    private fun otvoriPromjenaStatusaDialog(item: MenuItem) {
        // The target status is found by reversing the menu title: "Postavi Spremno" gives
        // "SPREMNO", which is compared case-insensitively with the status names.
        val noviStatus = listaStatusa.firstOrNull { spinner ->
            val uvjet = item.title?.split("Postavi")?.getOrNull(1)?.trim()
                ?.uppercase(Locale.ROOT)
            uvjet == spinner.name.uppercase(Locale.ROOT)
        } ?: return

        // If the current status is not in the list, nothing happens.
        val trenutniStatus = listaStatusa.firstOrNull { spinner ->
            spinner.id.split("-").getOrNull(1) == docStatus
        } ?: return

        val pravaNaStanje = DozvoleStatusa.ovlastenjaPromjeneStatusa(
            this,
            trenutniStatus.id.split("-")[1],
            noviStatus.id?.split("-")?.getOrNull(1) ?: "",
            vrstaDokNetis.single()
        )
        // The third aditional field "O" turns on the user and group part of the dialog.
        val traziDatum = noviStatus.aditional.split(";").getOrNull(2) == "O"

        // The tag check prevents stacking a second status dialog.
        if (supportFragmentManager.findFragmentByTag("promjena_statusa_dialog") == null) {
            PromjenaStatusaDialogFragment.newInstance(
                status = trenutniStatus,
                noviStatus = noviStatus,
                ovlastenja = pravaNaStanje,
                prikaziKorisnikGrupu = traziDatum,
                dogadjajDokumenta = docDogadjaj
            ) { noviStatus, datumIsporuke, kontaktSifra, kontaktIme, grupaSifra, grupaIme, korisnikSifra, korisnikIme, regOznaka ->
                detaljViewModel.promijeniStatusDokumenta(
                    noviStatus = noviStatus,
                    korisnikNaziv = korisnikIme,
                    korisnikSifra = korisnikSifra,
                    grupaNaziv = grupaIme,
                    grupaSifra = grupaSifra,
                    kontaktSifra = kontaktSifra,
                    kontaktIme = kontaktIme,
                    datumIsporuke = datumIsporuke,
                    regOznaka = regOznaka
                )
            }.show(supportFragmentManager, "promjena_statusa_dialog")
        }
    }

    private fun prilagodiOpcijeUloziKorisnika(menu: Menu) {
        menu.clear()
        // Dodavanje opcija na početku funkcije
        DozvoleStatusa.dozvoljeniNoviStatusi(this, docStatus, vrstaDokNetis.single()).forEach { st ->
            listaStatusa.firstOrNull { spinner -> spinner.id.split("-").getOrNull(1) == st }?.let { item ->
                val order = (item.aditional.split(";").getOrNull(0)?.toIntOrNull() ?: 0) + 100
                menu.add(0, order, Menu.NONE + 400, "Postavi ${item.name}")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        funkcije.hideSoftKeyboard(this)
    }


    /**
     * Items match when the code equals either their article code or their EAN.
     */
    private fun provjeriBarkod(barkod: String) {
        if (barkod.isEmpty()) {
            return
        }

        // Step 1: Get the list of stavke
        val stavke = detaljViewModel.dokumentStavke.value ?: emptyList()

        // Step 2: Filter the stavke based on matching barkod
        val stavkeSBarkodom = mutableListOf<OpcenitaStavkaRow>()
        stavke.forEach { item ->
            if (item.sifArtikl == barkod || item.eanCode == barkod) {
                stavkeSBarkodom.add(item)
            }
        }

        // Step 3: Check if all filtered stavke are of type OtpremnicaStavkaRow or GrupnaStavkaRow
        when {
            // An empty match list enters this branch and does nothing, and a mixed list of both
            // row types matches neither branch. Only the first item not yet fully controlled is
            // opened.
            stavkeSBarkodom.isEmpty() || stavkeSBarkodom.all { it is OtpremnicaStavkaRow } -> {
                stavkeSBarkodom.filterIsInstance<OtpremnicaStavkaRow>().firstOrNull { abs(it.kontrola) < abs(it.kolicina) }?.let { stavkaSB ->
                    binding.barkodET.setText("")
                    otvoriKontrolaStavkeBottomSheet(stavkaSB)
                }
            }
            stavkeSBarkodom.all { it is GrupnaStavkaRow } -> {
                // Group rows are compared by the sums of their control values and quantities, as
                // in otvoriKontrolaStavkeBottomSheet.
                stavkeSBarkodom.filterIsInstance<GrupnaStavkaRow>().firstOrNull { abs(it.kontrola.sum()) < abs(it.kolicine.sum()) }?.let { grupaSB ->
                    binding.barkodET.setText("")
                    otvoriKontrolaStavkeBottomSheet(grupaSB)
                }
            }
        }
    }

    private fun handleScannerResult(
        result: ActivityResult,
        scanEntityType: CustomScannerActivity.ScanEntityType
    ) {
        // Check for barcode result
        val barkodRezultat =
            IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, result.resultCode, result.data)

        barkodRezultat?.let {
            when (scanEntityType) {
                CustomScannerActivity.ScanEntityType.ARTIKL -> {
                    binding.barkodET.setText(barkodRezultat.contents ?: "")
                }
                else -> {}
            }
        }
    }

}
