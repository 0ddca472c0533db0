/*
 * Lets the user enter one item of a receiving document, made up of an article code, a quantity and
 * a storage container, and saves it through UnosSkladisnicaStavkaViewModel. Article and container
 * codes can be typed, pasted or scanned. Each is checked through ArtikliViewModel, whose observed
 * results fill in the verified keys and descriptions held in this activity's fields. Editing a
 * code clears those keys again. A switch chooses between a scanned or typed container and one
 * picked from a spinner of containers whose privremeni is 1. Saving starts from the toolbar's done
 * action, and a successful write returns RESULT_OK and closes the activity.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.zxing.integration.android.IntentIntegrator
import hr.talronor.warehouse.ArtiklRow
import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.R
import hr.talronor.warehouse.SpremnikRow
import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.contents.KorisnikUtils
import hr.talronor.warehouse.contents.SpremniciContent
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.ActivityUnosStavkaSklBinding
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.funkcije
import hr.talronor.warehouse.viewmodel.ArtikliViewModel

class UnosSkladisnicaStavkaActivity : BaseActivity() {
    private lateinit var binding: ActivityUnosStavkaSklBinding
    /**
     * The document identifiers come from the intent built by createIntent. A missing extra falls
     * back to an empty string or 0.
     */
    private val dokumentId: String by lazy {
        intent.getStringExtra(DOKUMENT_ID) ?: ""
    }

    private val dokumentKljucNetis: Int by lazy {
        intent.getIntExtra(DOKUMENT_KLJUC_NETIS, 0)
    }

    private val narudzbaKljucNetis: Int by lazy {
        intent.getIntExtra(NARUDZBA_KLJUC_NETIS, 0)
    }

    /**
     * A value of 0, which is the default when the extra is absent, makes zapocniZapisStavke refuse
     * to save.
     */
    private val tipStavke: Int by lazy { intent.getIntExtra(TIP_STAVKE, 0) }

    private val artikliViewModel by viewModels<ArtikliViewModel>()
    private val viewModel by viewModels<UnosSkladisnicaStavkaViewModel>()

    /**
     * These text lengths are recorded before each edit and compared after it, to tell a single
     * keystroke apart from a paste or scan.
     */
    private var lastArtiklLength = 0
    private var lastSpremnikLength = 0
    /**
     * This is the verified article code and key. Both stay null until the server check answers,
     * and again after any edit. A null key makes saving ask for confirmation first.
     */
    private var sifraProvjereniArtikl: String? = null
    private var kljucProvjereniArtikl: Int? = null
    /**
     * kljucProvjereniSpremnik comes from a verified scanned or typed code, and
     * kljucOdabraniSpremnik comes from the spinner. zapisiStavku sends one of them, depending on
     * the switch.
     */
    private var kljucProvjereniSpremnik: String? = null
    private var kljucOdabraniSpremnik: String? = null
    private val spremniciAdapter: ArrayAdapter<SpinnerItem> by lazy {
        ArrayAdapter<SpinnerItem>(
            this,
            R.layout.custom_simple_spinner_item,
            ArrayList()
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item)
        }
    }
    /**
     * Both launchers are registered as fields so they exist before the activity starts. They
     * differ only in which input receives the scanned code.
     */
    private val scanArtiklLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleScannerResult(result, CustomScannerActivity.ScanEntityType.ARTIKL)
        }
    private val scanSpremnikLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleScannerResult(result, CustomScannerActivity.ScanEntityType.SPREMNIK)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnosStavkaSklBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Show the Up button in the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The screen starts in the switch-off mode: the container code field and its scan button
        // are shown, and the spinner is hidden.
        binding.layout.spinnerPozicije.visibility = View.GONE
        binding.layout.pozicijaTxt.visibility = View.GONE
        binding.layout.btnScanSpremnik.visibility = View.VISIBLE
        binding.layout.spremnikLayout.visibility = View.VISIBLE

        // The spinner and all listeners need the inflated binding, so they are set up only after
        // setContentView.
        setSpinner()
        setUIListeners()
        setArtikliListeners()
        setStavkaListeners()
    }

    private fun setSpinner() {
        binding.layout.spinnerPozicije.adapter = spremniciAdapter
        // The blank first item lets the spinner show no choice, and position 0 is what turning the
        // switch off selects. Example: with container A (privremeni 1) and container B (privremeni
        // 0), the list is the blank item followed by A.
        val prviElementSpinnera = listOf(SpinnerItem("", "", ""))
        val spinnerItems =
            prviElementSpinnera + SpremniciContent.ITEMS.filter { it.privremeni == 1 }
                .map { SpinnerItem(it.interni_broj, it.opis, it.kljuc, false) }
        spremniciAdapter.apply {
            clear()
            addAll(spinnerItems)
        }
    }


    private fun setUIListeners() {
        binding.layout.btnScanArtikl.setOnClickListener {
            scanArtiklLauncher.launch(Intent(this, CustomScannerActivity::class.java))
        }

        binding.layout.btnScanSpremnik.setOnClickListener {
            scanSpremnikLauncher.launch(Intent(this, CustomScannerActivity::class.java))
        }

        // A jump of more than one character means the text was pasted or scanned
        binding.layout.spremnik.addTextChangedListener(object : funkcije.TextWatcherAdapter() {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                lastSpremnikLength = s.toString().length
                super.beforeTextChanged(s, start, count, after)
            }

            override fun afterTextChanged(s: Editable) {
                // A changed code drops the verified container until the new code is verified.
                kljucProvjereniSpremnik = null
                // Example: with "12" in the field, typing one character gives length 3, which is
                // not greater than 2 + 1, so no check runs. A scan that leaves "12345678" gives 8
                // > 3 and starts the check.
                if (s.length > lastSpremnikLength + 1) {
                    artikliViewModel.provjeriSpremnik(s.toString())
                }
                super.afterTextChanged(s)
            }
        })

        binding.layout.sifraArtikl.addTextChangedListener(object : funkcije.TextWatcherAdapter() {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                lastArtiklLength = s.toString().length
                super.beforeTextChanged(s, start, count, after)
            }

            override fun afterTextChanged(s: Editable) {
                // A changed code drops the verified article until the new code is verified.
                sifraProvjereniArtikl = null
                kljucProvjereniArtikl = null
                if (s.length > lastArtiklLength + 1) {
                    zapocniProvjeruArtikla()
                }
                super.afterTextChanged(s)
            }
        })

        // Leaving the field re-checks only a non-empty code that differs from the last verified
        // one, so a code that was already verified is not sent again on focus loss.
        binding.layout.sifraArtikl.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && binding.layout.sifraArtikl.text.isNotEmpty() && sifraProvjereniArtikl != binding.layout.sifraArtikl.text.toString()) {
                zapocniProvjeruArtikla()
            }
        }

        binding.layout.spremnik.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && binding.layout.spremnik.text.isNotEmpty()) {
                artikliViewModel.provjeriSpremnik(binding.layout.spremnik.text.toString())
            }
        }

        // Either direction clears the container of the mode being hidden, so a key from an input
        // the user can no longer see is not saved.
        binding.layout.skladistenjeSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                kljucProvjereniSpremnik = null
                binding.layout.opisSpremnik.setText("")
                binding.layout.spremnik.setText("")
            } else {
                kljucOdabraniSpremnik = null
                binding.layout.spinnerPozicije.setSelection(0)
            }
            binding.layout.spinnerPozicije.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.layout.pozicijaTxt.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.layout.btnScanSpremnik.visibility = if (!isChecked) View.VISIBLE else View.GONE
            binding.layout.spremnikLayout.visibility = if (isChecked) View.GONE else View.VISIBLE
        }

        binding.layout.spinnerPozicije.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                (parent?.getItemAtPosition(position) as? SpinnerItem)?.let {
                    // The selected item's aditional value is the container key used when saving
                    // with the switch on. The blank first item has no container.
                    kljucOdabraniSpremnik = it.aditional.ifEmpty { null }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    private fun setArtikliListeners() {
        // Only the article check shows a loader, so only its result hides one. An error hides it
        // for either check.
        artikliViewModel.provjereniArtikl.observe(this) { provjereniArtikl ->
            hideLoader()
            handleProvjereniArtikl(provjereniArtikl)
        }
        artikliViewModel.provjereniSpremnik.observe(this) { provjereniSpremnik ->
            handleProvjereniSpremnik(provjereniSpremnik)
        }
        artikliViewModel.errorMessage.observe(this, EventObserver {
            hideLoader()
            funkcije.showSnackbar(this, binding.root, it, false)
        })
    }

    private fun setStavkaListeners() {
        viewModel.errorMessage.observe(this, EventObserver {
            hideLoader()
            funkcije.showSnackbar(this, binding.root, it, false)
        })
        // A successful write reports RESULT_OK to the launching activity and closes this screen.
        viewModel.stavkaZapisana.observe(this, EventObserver {
            hideLoader()
            setResult(RESULT_OK)
            finish()
        })
    }

    /**
     * The verified state is cleared before the request, so until the answer arrives saving treats
     * the article as unknown. The loader stays up until provjereniArtikl or errorMessage is
     * delivered.
     */
    private fun zapocniProvjeruArtikla() {
        sifraProvjereniArtikl = null
        kljucProvjereniArtikl = null
        showLoader("Provjera artikla sa servera...")
        artikliViewModel.provjeriSifruArtikla(binding.layout.sifraArtikl.text.toString())
    }

    private fun handleProvjereniArtikl(provjereniArtikl: ArtiklRow) {
        // The server's code and id become the verified pair. The name field ends up showing the
        // name followed by the code in parentheses.
        sifraProvjereniArtikl = provjereniArtikl.artikl
        kljucProvjereniArtikl = provjereniArtikl.id
        binding.layout.artiklNaziv.setText(provjereniArtikl.naziv)
        binding.layout.kolicinaJmj.setText(provjereniArtikl.jmj)
        binding.layout.artiklNaziv.setText("${provjereniArtikl.naziv} (${provjereniArtikl.artikl})")
    }

    private fun handleProvjereniSpremnik(provjereniSpremnikPair: Pair<String, String>) {
        // The pair's first value is the container key, and its second is the description shown to
        // the user.
        binding.layout.opisSpremnik.setText(provjereniSpremnikPair.second)
        kljucProvjereniSpremnik = provjereniSpremnikPair.first
    }

    private fun handleScannerResult(result: ActivityResult, scanEntityType: CustomScannerActivity.ScanEntityType) {
        // The result is parsed with IntentIntegrator.REQUEST_CODE because the launcher's result
        // carries no request code of its own. A cancelled scan has null contents and is written as
        // empty text.
        IntentIntegrator.parseActivityResult(
            IntentIntegrator.REQUEST_CODE,
            result.resultCode,
            result.data
        )?.also { result ->
            when (scanEntityType) {
                CustomScannerActivity.ScanEntityType.ARTIKL -> {
                    binding.layout.sifraArtikl.setText(result.contents ?: "")
                    zapocniProvjeruArtikla()
                }
                CustomScannerActivity.ScanEntityType.SPREMNIK -> {
                    binding.layout.spremnik.setText(result.contents ?: "")
                    artikliViewModel.provjeriSpremnik(result.contents ?: "")
                }
                else -> {}
            }
        }
    }

    /**
     * The checks run in order. An unsupported tipStavke stops the save. Otherwise, an unverified
     * but non-empty code asks for confirmation and then saves with a null article key and the raw
     * code. An empty code only prompts for input.
     */
    private fun zapocniZapisStavke() {
        if (tipStavke == 0) {
            funkcije.showToast(this, "Tip stavke nije podržan")
        } else if (kljucProvjereniArtikl == null) {
            if (binding.layout.sifraArtikl.text.toString().trim().isNotEmpty()) {
                funkcije.makeAndShowAlertDialog(this, "Upozorenje","Artikl nije pronađen, želite li zapisati stavku sa barkodom?", "DA", "NE, Odustani", { dialog, which ->
                    zapisiStavku()
                    dialog.dismiss() }) { dialog, _ -> dialog.dismiss() }
            } else {
                funkcije.showSnackbar(this, binding.root, "Unesite šifru artikla", false)
            }
        } else {
            zapisiStavku()
        }
    }

    private fun zapisiStavku() {
        showLoader("Zapis stavke...")
        // The container key may still be null when no code was verified or the blank spinner item
        // is selected. The quantity is passed as raw text.
        val kljucSpremnika = if (binding.layout.skladistenjeSwitch.isChecked) kljucOdabraniSpremnik else kljucProvjereniSpremnik
            viewModel.zapisiStavkuSkladisnice(
                dokumentId,
                narudzbaKljucNetis,
                dokumentKljucNetis,
                kljucProvjereniArtikl,
                binding.layout.sifraArtikl.text.toString().trim(),
                binding.layout.unosKolicina.text.toString(),
                kljucSpremnika,
                "",
                "",
                tipStavke
            )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_skladisnica_unos, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up button behaves like Back.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_zavrseno -> {
                zapocniZapisStavke()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The logged-in user is checked each time the activity comes to the front. Without one, login
     * starts through KorisnikUtils; with one, the title is set.
     */
    override fun onResume() {
        super.onResume()
        if (WorkContext.workKorisnik != null && !TextUtils.isEmpty(funkcije.pubKorisnik)) { popuniNaslov() }
        else { KorisnikUtils(this, true).logiranjeKorisnika() }
    }

    private fun popuniNaslov() {
        val naslov = resources.getString(R.string.title_activity_ulaz_skladistenje)
        // The user's name is appended to the title, for example "title - name".
        title = if (WorkContext.workKorisnik != null) { naslov + " - " + WorkContext.workKorisnik.imePrezime } else { naslov }
    }



    companion object {
        private const val DOKUMENT_ID = "DOK_ID"
        private const val DOKUMENT_KLJUC_NETIS = "DOK_KLJUC_NETIS"
        private const val NARUDZBA_KLJUC_NETIS = "NAR_KLJUC_NETIS"
        private const val STAVKA_ID = "STAVKA_ID"
        private const val TIP_STAVKE = "TIP_STAVKE"

        /**
         * Callers should build the intent here so the extra keys match the ones read by the lazy
         * fields. stavkaId defaults to an empty string and is stored under STAVKA_ID.
         */
        fun createIntent(
            context: Context,
            dokumentId: String,
            dokumentKljucNetis: Int,
            narudzbaKljucNetis: Int,
            tipStavke: Int,
            stavkaId: String = ""
        ): Intent =
            Intent(context, UnosSkladisnicaStavkaActivity::class.java).apply {
                putExtra(DOKUMENT_ID, dokumentId)
                putExtra(DOKUMENT_KLJUC_NETIS, dokumentKljucNetis)
                putExtra(NARUDZBA_KLJUC_NETIS, narudzbaKljucNetis)
                putExtra(STAVKA_ID, stavkaId)
                putExtra(TIP_STAVKE, tipStavke)
            }
    }
}
