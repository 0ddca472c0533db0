/*
 * Lets the user pick a target container by scanning or typing its internal number, then moves all
 * pending items onto it after a confirmation. The internal number goes to smjestajViewModel for
 * lookup, and the spremnik observer stores the returned key, description and number. Container
 * input stays disabled while a lookup runs and whenever the document is read-only; an error or a
 * finished lookup re-enables it. Pending items and already written items come from the shared
 * activityViewModel and appear one after the other in a single list. Adding items by hand opens a
 * bottom sheet that gets the currently chosen target.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.detalj

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.zxing.integration.android.IntentIntegrator
import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.databinding.FragmentUlazSpremnikBinding
import hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.smjestanje_boxeva.SmjestajBoxevaViewModel
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije

class UlazSpremnikFragment : BaseFragment() {

    /**
     * The target container's fields are set only by a successful lookup and are nulled when a new
     * lookup starts; a null key makes the transfer button show "Odaberite spremnik" instead of
     * transferring.
     */
    private var kljucSpremnik: String? = null
    private var opisSpremnik: String? = null
    private var interniBrojSpremnik: String? = null
    /**
     * Field length just before each edit, used to tell a multi-character insert from typing: with
     * "12" in the field, pasting "12345" gives 5 > 2 + 1 and starts a lookup, while typing a third
     * character gives 3 > 3, which is false.
     */
    private var lastSpremnikLength = 0

    private lateinit var binding: FragmentUlazSpremnikBinding
    /**
     * Pending items; as the first adapter in the ConcatAdapter, they are listed above the written
     * items.
     */
    private val stavkeZaPrebacitiAdapter by lazy {
        StavkeSpremnikaRecyclerAdapter(
            requireContext(),
            false,
            onStavkaClicked = { _, _ -> { } }
        )
    }

    /**
     * Already written items, built with an extra true flag and shown after the pending items.
     */
    private val zapisaneStavkeAdapter by lazy {
        StavkeSpremnikaRecyclerAdapter(
            requireContext(),
            false,
            true,
            onStavkaClicked = { _, _ -> { } }
        )
    }

    /**
     * Declared as a property initializer because the activity result launcher has to be registered
     * before the fragment is started.
     */
    private val scanSpremnikLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleScannerResult(result, CustomScannerActivity.ScanEntityType.SPREMNIK)
    }

    /**
     * The activity-scoped model holds the items and document state shared with the host activity;
     * the container lookup model lives only as long as this fragment.
     */
    private val activityViewModel: ManipulacijaSpremnikaViewModel by activityViewModels()
    private val smjestajViewModel: SmjestajBoxevaViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUlazSpremnikBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.stavkeSpremnikaRecycler.apply {
            adapter = ConcatAdapter(
                stavkeZaPrebacitiAdapter,
                zapisaneStavkeAdapter
            )
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }

        // Input starts disabled and is enabled later by ucitanStariSpremnik, a lookup result or a
        // lookup error; observers are attached before the written items are requested.
        onemoguciUnosSpremnika()
        setUiListeners()
        setDataListeners()
        activityViewModel.ucitajSveZapisaneStavke()
    }

    private fun setUiListeners() {
        binding.btnScanSpremnik.setOnClickListener {
            val intent = Intent(requireContext(), CustomScannerActivity::class.java)
            scanSpremnikLauncher.launch(intent)
        }
        binding.spremnik.addTextChangedListener(object : funkcije.TextWatcherAdapter() {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
                lastSpremnikLength = s.toString().length
                super.beforeTextChanged(s, start, count, after)
            }

            override fun afterTextChanged(s: Editable) {
                // More than one character added at once is treated as scanner input
                if (s.length > lastSpremnikLength + 1)
                    zapocniProvjeruSpremnika(s.toString())
                super.afterTextChanged(s)
            }
        })

        // Manual lookup path that uses whatever text is currently in the field.
        ViewHelper.setSafeClickListener(binding.btnSearchSpremnik) {
            zapocniProvjeruSpremnika(
                binding.spremnik.text.toString()
            )
        }

        ViewHelper.setSafeClickListener(binding.fabAdd) {
            // A read-only document shows a snackbar and opens no bottom sheet.
            if (provjeriDokumentOtvoren()) {
                zapocniRucniUnosStavaka()
            }
        }

        ViewHelper.setSafeClickListener(binding.btnPrebaciNaSpremnik) {
            // In a read-only document the click is ignored without any message.
            if (!activityViewModel.readOnly) {
                if (kljucSpremnik.isNullOrEmpty()) {
                    funkcije.showSnackbarAnchor(
                        requireContext(),
                        binding.snackbarAnchor,
                        "Odaberite spremnik",
                        false
                    )
                } else {
                    // The confirming callback reads kljucSpremnik when it runs, so it uses the
                    // target chosen at that moment.
                    funkcije.makeAndShowAlertDialog(
                        requireContext(),
                        "Prebacivanje na spremnik",
                        "Želite li prebaciti sve stavke na odabrani spremnik i zapisati ih?",
                        "Ne",
                        "Da",
                        { dialog, _: Int ->
                            dialog.dismiss()
                        },
                    ) { dialog: DialogInterface, _: Int ->
                        activityViewModel.prebaciStavkeNaSpremnik(kljucSpremnik)
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    private fun setDataListeners() {
        activityViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            hideLoader()
            funkcije.showSnackbarAnchor(
                requireContext(),
                binding.snackbarAnchor,
                it,
                false
            )
        })
        // A failed lookup must re-enable input, because zapocniProvjeruSpremnika disabled it
        // before asking the model.
        smjestajViewModel.errorMessageSpremnik.observe(viewLifecycleOwner, EventObserver {
            hideLoader()
            omoguciUnosSpremnika()
            funkcije.showSnackbarAnchor(
                requireContext(),
                binding.snackbarAnchor,
                it,
                false
            )
        })

        activityViewModel.showLoader.observe(viewLifecycleOwner, EventObserver {
            // The loader is shown only while the fragment is visible; hiding happens in the error,
            // item and lookup observers.
            if (isVisible)
                showLoader(it)
        })

        // A non-empty value enables container input and an empty one disables it, subject to the
        // read-only check in omoguciUnosSpremnika.
        activityViewModel.ucitanStariSpremnik.observe(viewLifecycleOwner, EventObserver {
            if (it.isNotEmpty())
                omoguciUnosSpremnika()
            else
                onemoguciUnosSpremnika()
        })

        activityViewModel.stavkeZaPrebaciti.observe(viewLifecycleOwner) {
            // The transfer button is visible only while pending items exist.
            binding.btnPrebaciNaSpremnik.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            hideLoader()
            stavkeZaPrebacitiAdapter.updateList(it)
        }

        activityViewModel.zapisaneStavke.observe(viewLifecycleOwner) {
            zapisaneStavkeAdapter.updateList(it)
        }

        // A successful lookup stores the target, shows its description and re-enables input.
        smjestajViewModel.spremnik.observe(viewLifecycleOwner) {
            hideLoader()
            kljucSpremnik = it.spremnikKljuc
            opisSpremnik = it.spremnikOpis
            interniBrojSpremnik = it.spremnikInterniBroj
            omoguciUnosSpremnika()
            binding.spremnikPodaci.text = it.spremnikOpis
            funkcije.hideKeyboard(requireActivity())
        }
    }

    /**
     * Rejects the source container itself by comparing with stariSpremnikIntBroj; otherwise it
     * clears the old target first, so no stale key can be transferred to while the lookup is
     * running.
     */
    private fun zapocniProvjeruSpremnika(interniBroj: String) {
        if (!provjeriDokumentOtvoren()) return

        if (interniBroj == activityViewModel.stariSpremnikIntBroj) {
            funkcije.showSnackbarAnchor(
                requireContext(),
                binding.snackbarAnchor,
                "Ne možete prebaciti na isti spremnik",
                false
            )
        } else {
            onemoguciUnosSpremnika()
            binding.spremnikPodaci.text = ""
            kljucSpremnik = null
            opisSpremnik = null
            interniBrojSpremnik = null
            smjestajViewModel.zapocniProvjeruSpremnika(interniBroj, false)
        }
    }

    /**
     * Disables transfer, search, scan and the text field together, so no second lookup or transfer
     * can start meanwhile.
     */
    private fun onemoguciUnosSpremnika() {
        binding.btnPrebaciNaSpremnik.isEnabled = false
        binding.btnSearchSpremnik.isEnabled = false
        binding.btnScanSpremnik.isEnabled = false
        binding.spremnikLayout.isEnabled = false
    }

    private fun omoguciUnosSpremnika() {
        // Read-only documents keep every container control disabled.
        if (activityViewModel.readOnly) return

        binding.btnPrebaciNaSpremnik.isEnabled = true
        binding.btnSearchSpremnik.isEnabled = true
        binding.btnScanSpremnik.isEnabled = true
        binding.spremnikLayout.isEnabled = true
    }

    /**
     * Pending items must be deleted before manual entry; if there are none, the bottom sheet opens
     * directly with the current target, which may still be null.
     */
    private fun zapocniRucniUnosStavaka() {
        val stavkeZaPrebaciti = activityViewModel.stavkeZaPrebaciti.value

        if (!stavkeZaPrebaciti.isNullOrEmpty()) {
            funkcije.makeAndShowAlertDialog(
                requireContext(),
                "Upozorenje",
                "Imate neprebačene stavke. Želite li ih izbrisati i nastaviti sa ručnim unosom?",
                "Da",
                "Ne",
                { dialog, _ ->
                    activityViewModel.izbrisiNeprebaceneStavke()
                    dialog.dismiss()
                    UlazStavkaSpremnikaBottomSheet.newInstance(
                        interniBrojSpremnik,
                        kljucSpremnik,
                        opisSpremnik
                    ).show(childFragmentManager, "ulaz_sp_bottom_sheet")
                },
                { dialog, _ -> dialog.dismiss() }
            )
        } else {
            UlazStavkaSpremnikaBottomSheet.newInstance(
                interniBrojSpremnik,
                kljucSpremnik,
                opisSpremnik
            ).show(childFragmentManager, "ulaz_sp_bottom_sheet")
        }
    }

    private fun handleScannerResult(result: ActivityResult, scanType: CustomScannerActivity.ScanEntityType) {
        // Passing REQUEST_CODE makes the request code match, so parsing goes ahead whenever the
        // result carries scanner data.
        IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, result.resultCode, result.data)?.let {
            when (scanType) {
                CustomScannerActivity.ScanEntityType.SPREMNIK -> {
                    // setText fires the TextWatcher above, which starts the lookup when the
                    // scanned value lands in a shorter field; otherwise it is started here. A
                    // cancelled scan gives an empty string, which starts nothing.
                    val sadrzaj = it.contents ?: ""
                    val prijasnjaDuljina = binding.spremnik.text.toString().length
                    binding.spremnik.setText(sadrzaj)
                    // With an empty field, a scan of "A1" is 2 > 0 + 1, so the watcher starts the
                    // lookup; a scan of "A" is 1 <= 1, so it is started here instead.
                    if (sadrzaj.isNotEmpty() && sadrzaj.length <= prijasnjaDuljina + 1)
                        zapocniProvjeruSpremnika(sadrzaj)
                }

                else -> {}
            }
        }
    }

    /**
     * Returns whether the document can be edited, showing a snackbar on the root view when it
     * cannot.
     */
    private fun provjeriDokumentOtvoren(): Boolean {
        if (activityViewModel.readOnly) {
            funkcije.showSnackbar(
                requireContext(),
                binding.root,
                "Dokument je zatvoren i ne može se mijenjati",
                false
            )
            return false
        }

        return true
    }

}
