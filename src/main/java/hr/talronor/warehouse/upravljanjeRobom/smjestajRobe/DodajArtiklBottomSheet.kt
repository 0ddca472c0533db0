/*
 * Shows a bottom sheet that adds an article to a storage location from a typed or scanned barcode.
 * It runs in one of two modes set by the ARTIKL_LAYOUT argument. In article mode the location is
 * fixed and the entered code is the article; otherwise the article is fixed and the entered code
 * is the location. Each code first passes provjeriSifru, then dodajArtiklNaLokaciju shows a
 * progress dialog, disables the add button and calls the view model. The view model's LiveData
 * observers close the dialog and re-enable the button; on success they also post a fragment result
 * asking the caller to refresh, then dismiss.
 */
package hr.talronor.warehouse.upravljanjeRobom.smjestajRobe

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.integration.android.IntentIntegrator
import dmax.dialog.SpotsDialog
import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.databinding.FragmentDodajArtiklBottomSheetBinding
import hr.talronor.warehouse.klase.ArtiklLokacija
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.DokumentStavkaRow
import hr.talronor.warehouse.utils.funkcije

class DodajArtiklBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentDodajArtiklBottomSheetBinding
    private lateinit var lokacijaSifra: String
    private lateinit var artiklSifra: String
    private var progressDialog: AlertDialog? = null;
    /**
     * onCreateView overwrites this value, and a missing argument makes it false, not true.
     */
    private var artiklLayout: Boolean = true

    /**
     * Used only in article mode, to reject articles already listed; it stays empty when its JSON
     * argument is empty.
     */
    private var stavke: List<DokumentStavkaRow> = ArrayList()
    /**
     * Used only in location mode, to reject locations the article already has.
     */
    private var lokacije: List<ArtiklLokacija> = ArrayList()

    private val smjestajRobeViewModel: SmjestajRobeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentDodajArtiklBottomSheetBinding.inflate(inflater, container, false)

        // Resizes the sheet's window when the keyboard opens, so the barcode field stays visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val args = requireArguments()
        // A missing key yields an empty string, so these lateinit fields are always set before
        // use.
        lokacijaSifra = args.getString(LOKACIJA_SIFRA, "")
        artiklSifra = args.getString(ARTIKL_SIFRA, "")

        val stavkeJson = args.getString(STAVKE_JSON, "")
        if (stavkeJson.isNotEmpty()) {
            val tokenTypeStavke =
                object : TypeToken<List<DokumentStavkaRow>>() {}.type
            stavke = Gson().fromJson(stavkeJson, tokenTypeStavke)
        }

        val lokacijeJson = args.getString(LOKACIJE_JSON, "")
        if (lokacijeJson.isNotEmpty()) {
            val typeTokenLokacije =
                object : TypeToken<List<ArtiklLokacija>>() {}.type
            lokacije = Gson().fromJson(lokacijeJson, typeTokenLokacije)
        }

        artiklLayout = args.getBoolean(ARTIKL_LAYOUT, false)

        // Only a toast is shown; the sheet still opens and can submit with an empty fixed code.
        if (artiklLayout) {
            if (lokacijaSifra.isEmpty()) {
                funkcije.showToast(
                    requireContext(),
                    "Greska, potrebna lokacija"
                )
            }
        } else {
            if (artiklSifra.isEmpty()) {
                funkcije.showToast(
                    requireContext(),
                    "Greska, potreban artikl"
                )
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            dodajItem.setOnClickListener {
                if (provjeriSifru()) {
                    if (artiklLayout) {
                        // The local value shadows the field. The typed text fills whichever role
                        // the mode leaves open, and the other code comes from the arguments.
                        val artiklSifra = barkodPoljeEt.text.toString()
                        dodajArtiklNaLokaciju(artiklSifra, lokacijaSifra)
                    } else {
                        val lokacijaSifra = barkodPoljeEt.text.toString()
                        dodajArtiklNaLokaciju(artiklSifra, lokacijaSifra)
                    }
                }
            }

            btnScanArtikl.setOnClickListener {
                try {
                    // onActivityResult matches the scanner's result by this request code.
                    startActivityForResult(Intent(requireActivity(), CustomScannerActivity::class.java), IntentIntegrator.REQUEST_CODE)
                } catch (e: Exception) {
                    funkcije.showToast(
                        e.toString(),
                        requireContext()
                    )
                }
            }
        }

        binding.barkodPolje.hint = if (artiklLayout) "Barkod artikla" else "Barkod lokacije"
        binding.dodajItem.text = if (artiklLayout) "Dodaj artikl" else "Dodaj lokaciju"

        // On failure the sheet stays open and the button is re-enabled so the user can retry.
        smjestajRobeViewModel.errorMessage.observe(viewLifecycleOwner) {
            progressDialog?.dismiss()
            funkcije.showToast(
                requireContext(),
                it,
                true
            )
            binding.dodajItem.isEnabled = true
        }

        // On success the result key depends on the mode, so only the caller that opened this mode
        // refreshes. The keyboard is hidden before the sheet closes.
        smjestajRobeViewModel.akcijaDodavanja.observe(viewLifecycleOwner) {
            progressDialog?.dismiss()
            binding.dodajItem.isEnabled = true
            funkcije.showToast(requireContext(), it.poruka, true)

            funkcije.hideKeyboardFrom(requireContext(), binding.barkodPoljeEt)

            if (artiklLayout) {
                setFragmentResult("dodaj_artikl_na_lokaciju", bundleOf("refresh" to true))

            } else {
                setFragmentResult("dodaj_lokaciju_artikla", bundleOf("refresh" to true))
            }

            dismiss()
        }

    }

    /**
     * The button stays disabled, and the progress dialog cannot be cancelled, until one of the two
     * observers fires. This blocks duplicate requests while one is running.
     */
    private fun dodajArtiklNaLokaciju(artiklSifra: String, lokacijaSifra: String) {
        progressDialog = SpotsDialog.Builder()
            .setContext(requireContext())
            .setCancelable(false)
            .setMessage("Dodavanje artikla na lokaciju  ...")
            .build()
        progressDialog?.show()

        binding.dodajItem.isEnabled = false

        smjestajRobeViewModel.dodajArtiklNaLokaciju(artiklSifra, lokacijaSifra)
    }

    /**
     * Returns true only for a non-empty code that is not already present. For example, in article
     * mode, if stavke holds a row with sifArtikl "A1", typing "A1" shows a toast and returns
     * false. A value matching any row's eanCode is rejected the same way. Location mode compares
     * only sifraLokacija. Both modes show the same duplicate message.
     */
    private fun provjeriSifru(): Boolean {
        val sifra = binding.barkodPoljeEt.text.toString()

        if (sifra.isEmpty()) {
            funkcije.showToast(
                requireContext(),
                if (artiklLayout) "Unesite šifru artikla" else "Unesite šifru lokacije",
                true
            )
            return false
        }

        if (artiklLayout) {
            if (stavke.stream().anyMatch { stavka -> stavka.sifArtikl == sifra || stavka.eanCode == sifra }) {
                funkcije.showToast(
                    requireContext(),
                    "Artikl je već na toj lokaciji!",
                    true
                )
                return false
            }
        } else {
            if (lokacije.stream().anyMatch { lokacija -> lokacija.sifraLokacija == sifra }) {
                funkcije.showToast(
                    requireContext(),
                    "Artikl je već na toj lokaciji!",
                    true
                )
                return false
            }
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == IntentIntegrator.REQUEST_CODE) {

            // Returns early when the integrator does not recognise the result as its own.
            val resultScanner = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
                ?: return

            // Putting the scan into the field lets provjeriSifru and the error messages treat it
            // exactly like typed input.
            binding.barkodPoljeEt.setText(resultScanner.contents)

            // A valid scan is submitted at once, without pressing the add button.
            if (provjeriSifru()) {
                val sifra = binding.barkodPoljeEt.text.toString()
                if (artiklLayout) {
                    dodajArtiklNaLokaciju(sifra, lokacijaSifra)
                } else {
                    dodajArtiklNaLokaciju(artiklSifra, sifra)
                }
            }
        }
    }

    companion object {
        const val STAVKE_JSON = "stavke_json"
        const val LOKACIJE_JSON = "lokacije_json"
        const val LOKACIJA_SIFRA = "lokacija_sifra"
        const val ARTIKL_SIFRA = "artikl_SIFRA"
        const val ARTIKL_LAYOUT = "artikl_layout"

        /**
         * Everything is passed as fragment arguments, so the values survive fragment recreation.
         * The lists must already be Gson JSON of the matching row types.
         */
        fun newInstance(
            stavkeJson: String,
            lokacijeJson: String,
            lokacija: String,
            artiklSifra: String,
            artiklLayout: Boolean
        ): DodajArtiklBottomSheet {
            val fragment = DodajArtiklBottomSheet()

            val args = Bundle().apply {
                putString(STAVKE_JSON, stavkeJson)
                putString(LOKACIJE_JSON, lokacijeJson)
                putString(LOKACIJA_SIFRA, lokacija)
                putString(ARTIKL_SIFRA, artiklSifra)
                putBoolean(ARTIKL_LAYOUT, artiklLayout)
            }
            fragment.arguments = args
            return fragment
        }

    }
}
