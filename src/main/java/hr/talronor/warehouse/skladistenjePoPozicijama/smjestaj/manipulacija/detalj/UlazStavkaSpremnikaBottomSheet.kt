/*
 * Presents a modal bottom sheet in which the user picks a target container and an item, either
 * typed or scanned, and then writes a manual move of that item into the container with an entered
 * quantity. The container check goes through a fragment-scoped placement view model. Item lookup
 * and the final write go through the activity-scoped view model that the host shares. Results
 * return through observed view-model data, which fills the fields held here: the container key,
 * its description and internal number, and the item row. The write is sent only once a container
 * key and an item row have both arrived and the quantity parses.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.detalj

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.StavkaRow
import hr.talronor.warehouse.databinding.FragmentUlazStavkaSpremnikBottomSheetBinding
import hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.smjestanje_boxeva.SmjestajBoxevaViewModel
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.setSafeClickListener
import hr.talronor.warehouse.utils.funkcije
import hr.talronor.warehouse.viewmodel.ArtikliViewModel

class UlazStavkaSpremnikaBottomSheet : BottomSheetDialogFragment() {

    // klasa za prikaz modalnog bottom sheeta za ručno skeniranje u neki spremnik


    companion object {
        /**
         * Bundle keys for the three container arguments, used both by newInstance and when the
         * arguments are read back in onCreateView.
         */
        const val INT_BROJ_SREMNIK = "INT_BR_SPR"
        const val KLJUC_SPREMNIK = "KLJUC_SPR"
        const val OPIS_SPREMNIK = "OPIS_SPR"

        /**
         * Null arguments are stored as empty strings, so onCreateView always reads a string, and
         * an absent key reads as empty.
         */
        fun newInstance(
            interniBrojSpremnik: String?,
            kljucSpremnik: String?,
            opisSpremnik: String?,
        ): UlazStavkaSpremnikaBottomSheet {
            val fragment = UlazStavkaSpremnikaBottomSheet()
            val args = Bundle().apply {
                putString(INT_BROJ_SREMNIK, interniBrojSpremnik ?: "")
                putString(OPIS_SPREMNIK, opisSpremnik ?: "")
                putString(KLJUC_SPREMNIK, kljucSpremnik ?: "")
            }
            fragment.arguments = args
            return fragment
        }
    }


    private lateinit var binding: FragmentUlazStavkaSpremnikBottomSheetBinding
    /**
     * Scoped to this fragment, so container lookups and their errors stay with this sheet; the
     * activity-scoped model below carries item lookup and the write result shared with the host.
     */
    private val smjestajViewModel: SmjestajBoxevaViewModel by viewModels()
    private val activityViewModel: ManipulacijaSpremnikaViewModel by activityViewModels()
    private val artikliViewModel: ArtikliViewModel by viewModels()

    /**
     * The item row to move, set only by the item-lookup observer and cleared whenever a new item
     * lookup starts; null blocks the write.
     */
    private var stavkaZaPrebaciti: StavkaRow? = null
    private var interniBrojSpremnik: String = ""
    /**
     * Empty means no confirmed container, which blocks zapocniZapisStavke; it is cleared when a
     * check starts and refilled only from a successful lookup.
     */
    private var kljucSpremnik: String = ""
    private var opisSpremnik: String = ""

    /**
     * Length of the container text just before an edit, so afterTextChanged can tell a bulk change
     * from a single typed character.
     */
    private var lastSpremnikLength = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUlazStavkaSpremnikBottomSheetBinding.inflate(inflater, container, false)

        // Lets the sheet resize when the soft keyboard opens instead of being covered by it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val argInterniBrojSpremnik: String = requireArguments().getString(INT_BROJ_SREMNIK, "")
        val argKljucSpremnik = requireArguments().getString(KLJUC_SPREMNIK, "")
        val argOpisSpremnik = requireArguments().getString(OPIS_SPREMNIK, "")

        interniBrojSpremnik = argInterniBrojSpremnik
        kljucSpremnik = argKljucSpremnik
        opisSpremnik = argOpisSpremnik

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // postavi broj spremnika ako je proslijeđen
        binding.spremnik.setText(interniBrojSpremnik)
        binding.spremnikPodaci.text = opisSpremnik

        //inicijalizacija
        setUiListeners()
        setDataListeners()

        // Passes through the item watcher; blank text clears the item labels and sends no lookup.
        binding.artikl.setText("")
    }

    private fun setUiListeners() {
        binding.spremnik.addTextChangedListener(object : funkcije.TextWatcherAdapter() {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                lastSpremnikLength = s.toString().length
                super.beforeTextChanged(s, start, count, after)
            }

            override fun afterTextChanged(s: Editable) {
                // Starts a check only when the text grew by more than one character at once, as
                // with a paste or a scan. For example, going from 3 to 10 characters gives 10 > 4,
                // so a check starts, while typing a fourth character gives 4 > 4 and does not.
                if (s.length > lastSpremnikLength + 1)
                    zapocniProvjeruSpremnika(s.toString())
                super.afterTextChanged(s)
            }
        })

        binding.artikl.addTextChangedListener(object : funkcije.TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Fires on every change, so each keystroke restarts the item lookup and clears the
                // previous item.
                zapocniProvjeruArtikla(s.toString())
                super.afterTextChanged(s)
            }
        })

        binding.btnScanSpremnik.setOnClickListener {
            val i = Intent(requireContext(), CustomScannerActivity::class.java)
            scanSpremnikLauncher.launch(i)
        }

        binding.btnScanArtikl.setOnClickListener {
            val i = Intent(requireContext(), CustomScannerActivity::class.java)
            scanArtiklLauncher.launch(i)
        }

        binding.btnSearchSpremnik.setSafeClickListener {
            zapocniProvjeruSpremnika(binding.spremnik.text.toString())
        }
        binding.btnSearchArtikl.setSafeClickListener {
            zapocniProvjeruArtikla(binding.artikl.text.toString())
        }

        binding.btnZapis.setSafeClickListener {
            zapocniZapisStavke()
        }
    }

    private fun setDataListeners() {
        // A found item becomes the row to move, and the lookup of the containers that hold that
        // item starts.
        activityViewModel.stavkaZaPrebacitiRucno.observe(
            viewLifecycleOwner,
            EventObserver {
                stavkaZaPrebaciti = it

                binding.artiklPodaci.text = it.artiklNaziv
                artikliViewModel.dohvatiSpremnikeArtikla(it.artikl, requireActivity())
            }
        )

        activityViewModel.rucniZapis.observe(
            viewLifecycleOwner,
            EventObserver {
                // Only a successful write closes the sheet; a false value leaves it open for a
                // retry.
                if (it) {
                    funkcije.showToast("Stavka zapisana", requireContext())
                    dismiss()
                }
            }
        )

        activityViewModel.errorMessageUnos.observe(
            viewLifecycleOwner,
            EventObserver {
                funkcije.showToast(it, requireContext())
            }
        )


        smjestajViewModel.errorMessageSpremnik.observe(
            this,
            EventObserver {
                // Restores container input after a failed check so the user can try again.
                binding.btnSearchSpremnik.isEnabled = true
                omoguciUnosSpremnika()

                funkcije.showToast(it, requireContext())
            }
        )

        // A confirmed container refills the key, description and internal number from the lookup
        // result and unlocks input again.
        smjestajViewModel.spremnik.observe(viewLifecycleOwner) {
            kljucSpremnik = it.spremnikKljuc
            opisSpremnik = it.spremnikOpis
            interniBrojSpremnik = it.spremnikInterniBroj

            binding.spremnikPodaci.text = it.spremnikOpis
            omoguciUnosSpremnika()
        }

        artikliViewModel.spremniciArtikla.observe(this) {
            binding.artiklSpremnici.text = "Spremnici: $it"
        }
    }

    private fun zapocniProvjeruSpremnika(interniBroj: String) {
        // Moving into the container the item already sits in is refused without any lookup.
        if (interniBroj != activityViewModel.stariSpremnikIntBroj) {
            // Input stays locked and the stored container is cleared until the lookup answers, so
            // a write cannot use the previous container meanwhile.
            onemoguciUnosSpremnika()
            binding.spremnikPodaci.setText("")
            kljucSpremnik = ""
            opisSpremnik = ""
            interniBrojSpremnik = ""
            smjestajViewModel.zapocniProvjeruSpremnika(interniBroj, false)
        } else {
            funkcije.showToast("Ne možete prebaciti na isti spremnik", requireContext())
        }
    }

    private fun zapocniZapisStavke() {
        // Checks run in this order: container, then item, then quantity, and the first one missing
        // is reported.
        if (kljucSpremnik.isEmpty()) {
            funkcije.showToast("Unesite spremnik", requireContext())
            return
        }

        if (stavkaZaPrebaciti == null) {
            funkcije.showToast("Unesite artikl", requireContext())
            return
        }

        // Parses with a dot as the decimal separator, so "2.5" gives 2.5, while "2,5" or an empty
        // field gives null and shows the quantity prompt.
        val kolicina = binding.kolicina.text.toString().toDoubleOrNull()
        if (kolicina == null) {
            funkcije.showToast("Unesite količinu", requireContext())
            return
        }


        activityViewModel.prebaciStavkuNaSpremnikRucno(
            stavkaZaPrebaciti!!,
            kolicina,
            kljucSpremnik
        )
    }

    private fun zapocniProvjeruArtikla(podaciArtikla: String) {
        // Any earlier item is dropped before the new lookup, so a failed or blank lookup leaves no
        // stale row for the write.
        binding.artiklPodaci.setText("")
        binding.artiklSpremnici.setText("")
        stavkaZaPrebaciti = null

        if (podaciArtikla.trim() != "")
            activityViewModel.pronadiNeprebacenuStavku(podaciArtikla)
    }

    private fun onemoguciUnosSpremnika() {
        binding.btnSearchSpremnik.isEnabled = false
        binding.btnScanSpremnik.isEnabled = false
        binding.spremnikLayout.isEnabled = false
    }

    private fun omoguciUnosSpremnika() {
        binding.btnSearchSpremnik.isEnabled = true
        binding.btnScanSpremnik.isEnabled = true
        binding.spremnikLayout.isEnabled = true
    }

    private fun handleScannerResult(
        result: ActivityResult,
        scanEntityType: CustomScannerActivity.ScanEntityType
    ) {
        // Parsed with the library's own request code, because the activity-result API does not
        // pass one back.
        val scanResult: IntentResult? =
            IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, result.resultCode, result.data)
        if (scanResult != null) {
            when (scanEntityType) {
                CustomScannerActivity.ScanEntityType.SPREMNIK -> {
                    // The text watcher starts the check only when the scan lands in a shorter
                    // field; otherwise it is started here.
                    val sadrzaj = scanResult.contents ?: ""
                    val prijasnjaDuljina = binding.spremnik.text.toString().length
                    binding.spremnik.setText(sadrzaj)
                    // Worked case: if the field held "ABC" (3) and the scan is "ABCD" (4), then 4
                    // <= 4 holds, the watcher skipped it, and the check starts here. If the scan
                    // is "ABCDEF" (6), then 6 > 4 and the watcher already started it.
                    if (sadrzaj.isNotEmpty() && sadrzaj.length <= prijasnjaDuljina + 1)
                        zapocniProvjeruSpremnika(sadrzaj)
                }

                CustomScannerActivity.ScanEntityType.ARTIKL -> {
                    // Setting the text fires the item watcher, which starts the lookup.
                    binding.artikl.setText(scanResult.contents ?: "")
                }

                else -> {}
            }
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it is started, as the activity-result API requires.
     */
    private val scanSpremnikLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleScannerResult(result, CustomScannerActivity.ScanEntityType.SPREMNIK)
        }

    /**
     * A separate launcher per field lets the callback know which field the scan belongs to without
     * a request code.
     */
    private val scanArtiklLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleScannerResult(result, CustomScannerActivity.ScanEntityType.ARTIKL)
        }
}
