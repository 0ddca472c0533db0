/*
 * Places a box into a storage container, or removes that link, by letting the user enter or scan a
 * box number and then pick a container. The view model does every lookup and save, and the results
 * come back through LiveData observers registered in setDataListeners. Those observers fill the
 * key fields, which the save and unlink buttons read. Each new box or container lookup clears the
 * matching keys first, so a save can only use values from the latest results. The list of
 * unassigned containers is requested once in onCreate.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.smjestanje_boxeva

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.zxing.integration.android.IntentIntegrator
import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.CustomScannerActivity.ScanEntityType
import hr.talronor.warehouse.R
import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.contents.KorisnikUtils
import hr.talronor.warehouse.databinding.ActivitySmjestajBoxevaBinding
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije

class SmjestajBoxevaActivity : BaseActivity() {

    lateinit var binding: ActivitySmjestajBoxevaBinding

    private val smjestajViewModel: SmjestajBoxevaViewModel by viewModels()

    /**
     * True only after a box lookup finds no linked container. Any box error sets it back to false,
     * and refreshSmjestajUI copies it onto the container inputs.
     */
    private var smjestajEnabled = false

    /**
     * Text lengths saved in beforeTextChanged so afterTextChanged can tell a jump of two or more
     * characters (setText, scan, paste) from typing. Example: going from empty to "B123" gives 1+0
     * < 4, so a lookup starts; typing a fourth character gives 1+3 < 4, which is false.
     */
    private var lastBoxLength = 0
    private var lastSpremnikLength = 0

    /**
     * These stay null until an observer fills them and are cleared when a new lookup starts.
     * Saving needs the box key, the box number and the container key to be non-null.
     */
    private var kljucBox: String? = null
    private var interniBrojBox: String? = null
    private var kljucSpremnik: String? = null
    private var interniBrojSpremnik: String? = null

    /**
     * Lazy, so it is built only when onCreate attaches it, after binding exists. Tapping an item
     * writes that item's internal number into the box field. If the text grows by two or more
     * characters, the box watcher then starts a box lookup.
     */
    private val spremniciAdapter: NeraspSpremniciRecyclerAdapter by lazy {
        NeraspSpremniciRecyclerAdapter { spremnik ->
            binding.box.setText(spremnik.spremnikInterniBroj)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmjestajBoxevaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Keeps the soft keyboard hidden when the screen opens.
        this.window.setSoftInputMode(SOFT_INPUT_STATE_HIDDEN)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.spremniciRecycler.apply {
            addItemDecoration(DividerItemDecoration(this@SmjestajBoxevaActivity, DividerItemDecoration.VERTICAL))
            adapter = spremniciAdapter
        }

        // Listeners and observers are set up before the first request, so its loader and list
        // results are handled.
        setUIListeners()
        setDataListeners()

        smjestajViewModel.dohvatiNerasporedeneSpremnike()
    }

    /**
     * Launchers are created as property initializers, so they are registered before the activity
     * starts, as the Activity Result API requires.
     */
    private val scanSpremnikLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleScannerResult(result, ScanEntityType.SPREMNIK)
        }
    private val scanBoxLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleScannerResult(result, ScanEntityType.BOX)
        }

    private fun setUIListeners() {
        binding.btnScanBox.setOnClickListener {
            val intent = Intent(this, CustomScannerActivity::class.java)
            scanBoxLauncher.launch(intent)
        }
        binding.btnScanSpremnik.setOnClickListener {
            val intent = Intent(this, CustomScannerActivity::class.java)
            scanSpremnikLauncher.launch(intent)
        }

        binding.box.addTextChangedListener(object : funkcije.TextWatcherAdapter() {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                lastBoxLength = s.toString().length
                super.beforeTextChanged(s, start, count, after)
            }

            override fun afterTextChanged(imeBoxa: Editable) {
                // A single typed character never starts a lookup here; the search button covers
                // manual entry.
                if (1 + lastBoxLength < imeBoxa.length) {
                    zapocniProvjeruBoxa(imeBoxa.toString())
                }
                super.afterTextChanged(imeBoxa)
            }
        })
        binding.spremnik.addTextChangedListener(object : funkcije.TextWatcherAdapter() {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                lastSpremnikLength = s.toString().length
                super.beforeTextChanged(s, start, count, after)
            }

            override fun afterTextChanged(imeSpremnik: Editable) {
                // Only the container number is passed here, so row, place and level are ignored on
                // this path.
                if (1 + lastSpremnikLength < imeSpremnik.length) {
                    zapocniProvjeruSpremnika(imeSpremnik.toString())
                }
                super.afterTextChanged(imeSpremnik)
            }
        })

        ViewHelper.setSafeClickListener(binding.btnSearchBox) {
            zapocniProvjeruBoxa(binding.box.text.toString())
        }
        // A non-empty container number takes priority; row, place and level are used only when the
        // number is empty.
        ViewHelper.setSafeClickListener(binding.btnSearchSpremnik ) {
            zapocniProvjeruSpremnika(
                interniBroj = binding.spremnik.text.toString(),
                red = binding.red.text.toString(),
                kolona = binding.mjesto.text.toString(),
                razina = binding.razina.text.toString()
            )
        }
        ViewHelper.setSafeClickListener(binding.ukoloniVezuBoxSpremnik) {
            funkcije.makeAndShowAlertDialog(this,
                "Ukloni vezu",
                "Jeste li sigurni da želite ukloniti vezu između boxa i spremnika?",
                "Da",
                "Ne",
                { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // Unlinking reuses the save call with an empty container key. Nothing is sent
                    // unless a box lookup has already set both box values.
                    kljucBox?.let { boxKljuc ->
                        interniBrojBox?.let { boxInterniBroj ->
                            smjestajViewModel.postaviBoxNaSpremnik(kljucBox = boxKljuc, interniBrojBox = boxInterniBroj, kljucSpremnik = "")
                        }
                    }
                },
                { dialogInterface, _ ->
                    dialogInterface.dismiss()
                })
        }
        // Does nothing unless a box lookup and a container lookup both succeeded since the last
        // reset.
        ViewHelper.setSafeClickListener(binding.fabSave) {
            kljucBox?.let { boxKljuc ->
                interniBrojBox?.let { boxInterniBroj ->
                    kljucSpremnik?.let { spremnikKljuc ->
                        smjestajViewModel.postaviBoxNaSpremnik(kljucBox = boxKljuc, interniBrojBox = boxInterniBroj, kljucSpremnik = spremnikKljuc)
                    }
                }
            }
        }
    }

    private fun setDataListeners() {
        // On a box error, placement is switched off again and refreshSmjestajUI disables the
        // container inputs and the save button.
        smjestajViewModel.errorMessage.observe(this, EventObserver {
            smjestajEnabled = false
            binding.btnSearchBox.isEnabled = true
            hideLoader()
            funkcije.showSnackbar(this, binding.content, it, false)
            refreshSmjestajUI()
        })

        // Only the search button comes back; the container keys were already cleared when the
        // search started.
        smjestajViewModel.errorMessageSpremnik.observe(this, EventObserver {
            binding.btnSearchSpremnik.isEnabled = true
            hideLoader()
            funkcije.showSnackbar(this, binding.content, it, false)
        })

        smjestajViewModel.message.observe(this, EventObserver {
            hideLoader()
            funkcije.showSnackbar(this, binding.content, it, true)
        })

        smjestajViewModel.showLoader.observe(this, EventObserver {
            showLoader(it)
        })

        // A box that already has a linked container shows the unlink button and blocks placement;
        // an unassigned box enables it. Either way, refreshSmjestajUI disables save until a
        // container is looked up.
        smjestajViewModel.smjestajBoxPrijenos.observe(this) { smjestaj ->
            hideLoader()
            kljucBox = smjestaj.boxKljuc
            interniBrojBox = smjestaj.boxInterniBroj
            binding.btnSearchBox.isEnabled = true
            binding.boxPodaci.text = smjestaj.boxOpis

            if (!smjestaj.vezniSpremnikKljuc.isNullOrEmpty()) {
                smjestajEnabled = false
                binding.ukoloniVezuBoxSpremnik.visibility = View.VISIBLE
                binding.boxLokacijaPodaci.text = "Lokacija: u spremniku ${smjestaj.vezniSpremnikInterniBroj}"
            } else {
                binding.boxLokacijaPodaci.text = "Box je neraspoređen"
                smjestajEnabled = true
                binding.ukoloniVezuBoxSpremnik.visibility = View.GONE
            }
            refreshSmjestajUI()
        }

        // This observer is the only place that enables save and gives it the primary tint.
        smjestajViewModel.spremnik.observe(this) { smjestaj ->
            hideLoader()
            kljucSpremnik = smjestaj.spremnikKljuc
            interniBrojSpremnik = smjestaj.spremnikInterniBroj
            binding.btnSearchSpremnik.isEnabled = true

            binding.spremnikPodaci.text = "Postavljam na: ${smjestaj.spremnikOpis}"

            binding.fabSave.isEnabled = true
            binding.fabSave.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@SmjestajBoxevaActivity, R.color.colorPrimary))
        }

        // Only shows the list as text. No container key is set, so save stays disabled until a
        // specific container is looked up.
        smjestajViewModel.moguciSpremnici.observe(this) { moguciSpremnici ->
            hideLoader()
            binding.btnSearchSpremnik.isEnabled = true
            binding.moguciSpremnici.text = "Mogući spremnici: $moguciSpremnici"
        }

        // The empty-state view is shown exactly when the list is empty.
        smjestajViewModel.nerasporedeniSpremnici.observe(this) {
            hideLoader()
            spremniciAdapter.updateList(it)
            binding.nerasporedeniEmptyState.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Always disables save and greys it out, whatever smjestajEnabled is.
     */
    private fun refreshSmjestajUI() {
        binding.btnScanSpremnik.isEnabled = smjestajEnabled
        binding.btnSearchSpremnik.isEnabled = smjestajEnabled
        binding.spremnikLayout.isEnabled = smjestajEnabled
        binding.redLayout.isEnabled = smjestajEnabled
        binding.mjestoLayout.isEnabled = smjestajEnabled
        binding.razinaLayout.isEnabled = smjestajEnabled
        binding.fabSave.isEnabled = false
        binding.fabSave.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorLightGray))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // Logs the user out and then starts the login flow, in that order.
            R.id.action_odjava -> {
                val utils = KorisnikUtils(this, true)
                utils.odjavaKorisnika()
                utils.logiranjeKorisnika()

                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Clears all earlier results and keys before the request, so stale keys cannot be saved while
     * the request is pending. Setting the container field to "" does not start a lookup, because 1
     * + previous length < 0 is never true.
     */
    private fun zapocniProvjeruBoxa(interniBroj: String) {
        binding.btnSearchBox.isEnabled = false
        binding.boxLokacijaPodaci.text = ""
        binding.boxPodaci.text = ""
        binding.spremnikPodaci.text = ""
        binding.moguciSpremnici.text = ""
        binding.spremnik.setText("")
        kljucBox = null
        interniBrojBox = null
        kljucSpremnik = null
        interniBrojSpremnik = null
        binding.ukoloniVezuBoxSpremnik.visibility = View.GONE

        smjestajViewModel.zapocniProvjeruBoxa(box = interniBroj)
    }

    /**
     * The request is sent first, then the container state is reset. If both the number and the row
     * are empty, it returns early and leaves the UI unchanged.
     */
    private fun zapocniProvjeruSpremnika(interniBroj: String, red: String? = null, kolona: String? = null, razina: String? = null) {
        if (interniBroj.isNotEmpty()) {
            smjestajViewModel.zapocniProvjeruSpremnika(spremnik = interniBroj, samoNadspremnik = true)
        } else if (!red.isNullOrEmpty()) {
            smjestajViewModel.zapocniProvjeruMogucihSpremnika(
                red = red,
                kolona = kolona.let { if (it.isNullOrEmpty()) null else kolona },
                razina = razina.let { if (it.isNullOrEmpty()) null else razina }
            )
        } else {
            return
        }

        binding.btnSearchSpremnik.isEnabled = false
        binding.fabSave.isEnabled = false
        binding.spremnikPodaci.text = ""
        binding.moguciSpremnici.text = ""
        kljucSpremnik = null
        interniBrojSpremnik = null
    }

    private fun handleScannerResult(result: ActivityResult, scanEntityType: ScanEntityType) {
        // Passes the integrator's own request code, so its request-code check matches the launcher
        // result.
        val scanResult = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, result.resultCode, result.data)
        if (scanResult != null) {
            when (scanEntityType) {
                ScanEntityType.BOX -> {
                    // A cancelled or empty scan has null contents, which is turned into an empty
                    // string.
                    binding.box.setText(scanResult.contents ?: "")
                    zapocniProvjeruBoxa(interniBroj = scanResult.contents ?: "")
                }
                ScanEntityType.SPREMNIK -> {
                    // The container watcher starts the lookup only if the scanned text is at
                    // least two characters longer than the previous text; otherwise it is
                    // started here.
                    val sadrzaj = scanResult.contents ?: ""
                    // Read before setText replaces the text. Example: with "S1" in the field
                    // (length 2), scanning "S12" (length 3) gives 3 ≤ 3, so the lookup starts
                    // here; scanning "S1234" is left to the watcher.
                    val prijasnjaDuljina = binding.spremnik.text.toString().length
                    binding.spremnik.setText(sadrzaj)
                    if (sadrzaj.isNotEmpty() && sadrzaj.length <= prijasnjaDuljina + 1)
                        zapocniProvjeruSpremnika(sadrzaj)
                }
                else -> { }
            }
        }
    }
}
