/*
 * Bottom sheet for recording how much of one document line was checked into a storage location,
 * and for showing the amounts already recorded for it. newInstance packs the line, document id and
 * storno flag into arguments, which the lazy properties read back. onViewCreated shows the totals,
 * wires the listeners and asks the activity-scoped view model for the existing entries; its
 * observer then repaints the list and the totals. The user must match the article code before save
 * is enabled, then pick or scan a location and enter a quantity; save writes through the view
 * model and closes the sheet.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.integration.android.IntentIntegrator
import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.CustomScannerActivity.ScanEntityType
import hr.talronor.warehouse.R
import hr.talronor.warehouse.contents.OstaleSifreContent
import hr.talronor.warehouse.contents.SpremniciContent
import hr.talronor.warehouse.databinding.OtpremnicaKontrolaStavkeDialogBinding
import hr.talronor.warehouse.klase.OpcenitaStavkaRow
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.IntentHelper.getSerializableArg
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije
import kotlin.math.abs

internal class DokumentKontrolaStavkeBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: OtpremnicaKontrolaStavkeDialogBinding
    /**
     * Scoped to the host activity, so the screen behind this sheet sees the same data this sheet
     * writes and observes.
     */
    private val viewmodel: SppDokumentDetaljViewModel by activityViewModels()

    private val docStavka: OpcenitaStavkaRow by lazy {
        // requireNotNull throws if the sheet was created without newInstance, because then this
        // argument is missing.
        requireNotNull(requireArguments().getSerializableArg<OpcenitaStavkaRow>(DOC_STAVKA))
    }

    private val docId: String by lazy {
        requireNotNull(requireArguments().getString(DOC_ID))
    }

    private val stornoDokument by lazy {
        requireArguments().getBoolean(DOC_STORNO)
    }

    private val colorServer: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.colorGreen)
    }

    private val colorLocal: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.colorRed)
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the fragment is started; each one tags its result with the kind of scan it
     * asked for.
     */
    private val scanArtiklLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result -> handleScannerResult(result, CustomScannerActivity.ScanEntityType.ARTIKL) }

    private val scanSpremnikLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result -> handleScannerResult(result, CustomScannerActivity.ScanEntityType.SPREMNIK) }

    companion object {
        private const val DOC_ID = "dokument_id"
        private const val DOC_STAVKA = "dokument_stavka"
        private const val DOC_STORNO = "dokument_storno"

        @JvmStatic
        fun newInstance(
            otpremnicaStavka: OpcenitaStavkaRow,
            docId: String,
            storno: Boolean
        ) =
            DokumentKontrolaStavkeBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(DOC_STAVKA, otpremnicaStavka)
                    putString(DOC_ID, docId)
                    putBoolean(DOC_STORNO, storno)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OtpremnicaKontrolaStavkeDialogBinding.inflate(inflater)
        // Resizes the dialog when the soft keyboard opens so the input fields stay visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.stavkaNaziv.text = "${docStavka.nazivArtikl} (${docStavka.sifArtikl})"
        binding.stavkaKolNaruceno.text = docStavka.kolicinaUkupno.toString()
        binding.stavkaKolPripremljeno.text = docStavka.kontrolaUkupno.toString()
        // Absolute values make the remainder come out the same for storno lines with negative
        // amounts, e.g. ordered -10 and checked -4 gives 6.
        binding.stavkaKolZaPripremu.text =
            (abs(docStavka.kolicinaUkupno) - abs(docStavka.kontrolaUkupno)).toString()
        // Stays disabled until checkArtikl accepts the article code typed or scanned into
        // provjeraArtiklaEt.
        binding.btnSave.isEnabled = false

        postojeceLokacijeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerLokacije.adapter = postojeceLokacijeAdapter

        // check for required content
        if (OstaleSifreContent.OSTALESIFRE.isEmpty())
            OstaleSifreContent.setContext(requireContext())

        if (SpremniciContent.ITEMS.isEmpty())
            SpremniciContent.setContext(requireContext())

        setUiListeners()
        setDataListeners()
        // The answer arrives through obiljezjaStavke, so setDataListeners must run before this
        // call.
        viewmodel.dohvatiObiljezjaStavke(docId, docStavka)
    }

    private fun setUiListeners() {
        binding.preuzetaKolicina.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clears the quantity error as soon as the user edits the field again.
                binding.preuzetaKolicinaLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        ViewHelper.setSafeClickListener(binding.btnScanLokacija) {
            scanSpremnikLauncher.launch(
                Intent(
                    requireActivity(),
                    CustomScannerActivity::class.java
                )
            )
        }
        ViewHelper.setSafeClickListener(binding.btnScanArtikl) {
            scanArtiklLauncher.launch(
                Intent(
                    requireActivity(),
                    CustomScannerActivity::class.java
                )
            )
        }

        binding.btnSave.setOnClickListener {
            if (validateData()) {
                // validateData already confirmed this lookup succeeds, so the early return only
                // guards against the list changing in between.
                val spremnik =
                    SpremniciContent.ITEMS.find { it.interniBroj == binding.lokacijaEt.text.toString() }
                        ?: return@setOnClickListener
                binding.preuzetaKolicina.text.toString().toDoubleOrNull()?.let {
                    // Storno documents store the quantity negated, e.g. input 5 is sent as -5; the
                    // zero check below uses the absolute value, so the sign does not matter there.
                    it * (if (stornoDokument) -1 else 1)
                }?.also {
                    // Input "0" passes validateData, because it parses as an integer, but is
                    // rejected here.
                    if (abs(it) < 0.001) {
                        funkcije.showToast(requireContext(), "Količina mora biti veća od 0")
                        return@setOnClickListener
                    }

                    // The field is cleared before the write so no old quantity remains in the
                    // view; the location key is sent instead of the typed code.
                    binding.preuzetaKolicina.setText("")
                    viewmodel.zapisiObiljezjeStavke(docId, docStavka, it, spremnik.kljuc, stornoDokument)
                    dismiss()
                }
            }
        }

        binding.lokacijaEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including text set by a scan or by the spinner, so each path
                // gets the same location check.
                checkSpremnik(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.provjeraArtiklaEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Scanned article codes arrive here through setText, so a scan is checked exactly
                // like typed input.
                checkArtikl(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.spinnerLokacije.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val item = parent?.selectedItem // get the selected object
                if (item is SpinnerItem) {
                    // Copies the chosen location into lokacijaEt, which in turn triggers
                    // checkSpremnik through its watcher.
                    binding.lokacijaEt.setText(item.id) // use the selected item's ID
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun setDataListeners() {

        // Each entry becomes one line "description (quantity)", green when preneseno is true and
        // red otherwise, with no trailing newline after the last line.
        viewmodel.obiljezjaStavke.observe(viewLifecycleOwner, EventObserver { list ->
            val spannable =
                SpannableStringBuilder()

            list.forEachIndexed { index, stavka ->
                val segment = "${stavka.spremnikOpis} (${stavka.kolicina})"

                val start = spannable.length
                spannable.append(segment)
                val end = spannable.length

                val spanColor = if (stavka.preneseno) colorServer
                else colorLocal

                spannable.setSpan(
                    ForegroundColorSpan(spanColor),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                if (index < list.size - 1) spannable.append("\n")
            }

            binding.pripremljenoText.text = spannable
            // The sum of the entries replaces the kontrolaUkupno shown at start, e.g. entries 3
            // and 2 with 10 ordered show 5.0 prepared and 5.0 left.
            val sum = list.sumOf { it.kolicina.toDouble() }
            binding.stavkaKolPripremljeno.text = sum.toString()
            binding.stavkaKolZaPripremu.text =
                (abs(docStavka.kolicinaUkupno) - abs(sum)).toString()
        })

    }

    /**
     * Checks every field instead of stopping at the first failure, so each layout shows its own
     * error; when the location is empty and also not found, the second message overwrites the
     * first.
     */
    private fun validateData(): Boolean {
        var valid = true

        // The quantity must parse as a whole number here, although the save handler later reads it
        // as a Double.
        val quantity = binding.preuzetaKolicina.text.toString().toIntOrNull()
        if (quantity == null) {
            // Validate quantity
            binding.preuzetaKolicinaLayout.error = "Neispravna količina"
            valid = false
        }

        //validate spremnik code
        val spremnikInput = binding.lokacijaEt.text.toString()
        if (spremnikInput.isEmpty()) {
            binding.lokacijaLayout.error = "Unesite lokaciju"
            valid = false
        }

        val spremnik = SpremniciContent.ITEMS.find { it.interniBroj == spremnikInput }
        if (spremnik == null) {
            binding.lokacijaLayout.error = "Neispravna lokacija"
            valid = false
        }

        return valid
    }

    /**
     * Accepts the input when it equals the article code, or the EAN code if the line has one; the
     * EAN comparison is skipped when eanCode is empty.
     */
    private fun checkArtikl(artikl: String) {
        if (artikl != docStavka.sifArtikl) {
            if (docStavka.eanCode.isEmpty() || artikl != docStavka.eanCode) {
                // On a mismatch the save button is greyed out and disabled, so a quantity cannot
                // be saved for an article that has not been verified.
                binding.btnSave.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.colorLightGray)
                )
                binding.provjeraArtiklaLayout.error = "Artikl je neispravan"
                binding.provjeraArtiklaLayout.helperText = null
                binding.btnSave.isEnabled = false
                return
            }
        }

        binding.btnSave.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )
        binding.btnSave.isEnabled = true
        binding.provjeraArtiklaLayout.error = null
        binding.provjeraArtiklaLayout.helperText = "Uspješna provjera"
    }

    private fun checkSpremnik(spremnik: String) {
        // Blank input leaves the error and helper text unchanged; a mismatch sets the error but
        // keeps any earlier helper text.
        if (spremnik != "") {
            val found = SpremniciContent.ITEMS.find { it.interniBroj == spremnik }
            if (found == null) {
                binding.lokacijaLayout.error = "Neispravna lokacija"
                return
            }

            binding.lokacijaLayout.error = null
            binding.lokacijaLayout.helperText = "Uspješna provjera"

        }
    }

    private fun handleScannerResult(
        result: ActivityResult,
        scanEntityType: CustomScannerActivity.ScanEntityType
    ) {
        // The fixed REQUEST_CODE is passed because the launcher already pairs each result with its
        // request; a cancelled scan can still give a result with null contents.
        val intentResult = IntentIntegrator.parseActivityResult(
            IntentIntegrator.REQUEST_CODE,
            result.resultCode,
            result.data
        )

        intentResult?.also {
            when (scanEntityType) {
                // Null contents become empty text, which still triggers the field's watcher and
                // clears the article check.
                ScanEntityType.ARTIKL -> binding.provjeraArtiklaEt.setText(it.contents ?: "")
                ScanEntityType.SPREMNIK -> binding.lokacijaEt.setText(it.contents ?: "")
                else -> {}
            }
        }
    }

    private val postojeceLokacijeAdapter: ArrayAdapter<SpinnerItem> by lazy {
        val context= requireContext()
        // The blank first entry lets the spinner start without a location selected.
        val defaultSelect = listOf(SpinnerItem("", "", ""))

        // Offers only the locations listed on this document line; the adapter is lazy because it
        // needs a context and the arguments, which exist only once the fragment is attached.
        val items = docStavka.spremnici.map { SpinnerItem(it.InterniBroj, it.Opis, "") }

        ArrayAdapter(
            context, android.R.layout.simple_spinner_item,
            defaultSelect + items
        )
    }
}
