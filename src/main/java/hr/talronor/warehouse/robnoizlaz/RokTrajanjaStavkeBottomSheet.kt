/*
 * A bottom sheet that shows an item's production date, shelf life and extended shelf life, and
 * lets the user pick a new guarantee date and time to save. newInstance packs the values into
 * string arguments, which onCreateView and onViewCreated read back. Saving with a picked date
 * shows a non-cancelable progress dialog and hands the GUID, date and time to the view model. The
 * view model's message LiveData closes that dialog, shows a toast, publishes a fragment result and
 * dismisses the sheet, while errorMessage only closes the dialog and shows a toast.
 */
package hr.talronor.warehouse.robnoizlaz

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dmax.dialog.SpotsDialog
import hr.talronor.warehouse.databinding.FragmentRokTrajanjaBottomSheetBinding
import hr.talronor.warehouse.utils.funkcije
import java.util.Calendar

class RokTrajanjaStavkeBottomSheet : BottomSheetDialogFragment() {

    private val rokTrajanjaViewModel: RokTrajanjaViewModel by viewModels()
    private lateinit var binding: FragmentRokTrajanjaBottomSheetBinding

    private var stariProduljeniRok = 0
    private var obiljezjeGuid = ""
    /**
     * Created once with the fragment, so both pickers open at the date and time the sheet was
     * built, not the moment the button is pressed.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private var progressDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRokTrajanjaBottomSheetBinding.inflate(inflater, container, false)
        // The window resizes when the soft keyboard opens instead of being covered by it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        requireArguments().apply {
            // The "0" default applies only when the key is absent, and non-numeric text also falls
            // back to 0, so "abc" shows as "0 dana".
            stariProduljeniRok = getString(PRODULJENI_ROK_TRAJANJA, "0").toIntOrNull() ?: 0
            obiljezjeGuid = getString(OBILJEZJE_GUID, "")
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.datumProizvodnje.text = requireArguments().getString(DATUM_PROIZVODNJE)
        binding.rokTrajanja.text = "${requireArguments().getString(ROK_TRAJNJA)} dana"
        binding.produljeniRokTrajanja.text = "$stariProduljeniRok dana"

        binding.zapisiBtn.setOnClickListener {
            // The button still shows its default label when no new date was picked
            if (binding.btnNoviDatum.text == "Novi datum garancije") {
                dismiss()
            } else {
                // Only the date label is checked above, so the time button's current text is sent
                // unchanged even if no time was picked.
                val datumGarancije = binding.btnNoviDatum.text.toString()
                val vrijemeGarancije = binding.btnNoviDatumVrijeme.text.toString()

                progressDialog = SpotsDialog.Builder().setContext(requireContext())
                    .setCancelable(false).setMessage("Zapis datuma garancije...").build()
                progressDialog?.show()

                rokTrajanjaViewModel.produziRokTrajanjaStavke(
                    obiljezjeGuid,
                    datumGarancije,
                    vrijemeGarancije
                )
            }
        }

        binding.btnNoviDatum.setOnClickListener {
            // The picker's month is zero-based, hence month + 1, and nothing is zero-padded, so
            // month index 2 and day 5 end in "-3-5".
            DatePickerDialog(
                requireContext(),
                { _, year, month, day -> binding.btnNoviDatum.text = "$year-${month + 1}-$day" },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        binding.btnNoviDatumVrijeme.setOnClickListener {
            val tpd = TimePickerDialog(
                requireContext(),
                { _, hourOfDay, minute ->
                    val h = funkcije.padLeft(hourOfDay.toString(), 2, "0")
                    // Both parts are padded to two digits in 24-hour form, so 9 and 5 become
                    // "09:05".
                    val m = funkcije.padLeft(minute.toString(), 2, "0")
                    binding.btnNoviDatumVrijeme.text = "$h:$m"
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
            )
            tpd.show()
        }

        rokTrajanjaViewModel.message.observe(viewLifecycleOwner) {
            // Safe call because the progress dialog exists only after the save button has started
            // a request.
            progressDialog?.dismiss()
            funkcije.showToast(it, requireContext())
            // The parent listens under "rok_trajanja" and uses obiljezje_id to refresh that item;
            // the result is set before dismiss so it is delivered.
            val bundle = bundleOf("refresh" to true, "obiljezje_id" to obiljezjeGuid)
            setFragmentResult("rok_trajanja", bundle)
            dismiss()
        }

        // On error the sheet stays open, so the user can change the date and press save again.
        rokTrajanjaViewModel.errorMessage.observe(viewLifecycleOwner) {
            progressDialog?.dismiss()
            funkcije.showToast(it, requireContext())
        }

    }

    companion object {
        private const val DATUM_PROIZVODNJE = "datum_proizvodnje"
        private const val PRODULJENI_ROK_TRAJANJA = "produljeni_rok_trajanja"
        private const val OBILJEZJE_GUID = "obiljezje_guid"
        private const val ROK_TRAJNJA = "rok_trajanja"

        /**
         * All values travel as strings, and the extended shelf life is parsed to an integer only
         * on read.
         */
        fun newInstance(
            obiljezjeGuid: String,
            rokTrajanja: String,
            produljeniRokTrajanja: String,
            datumProizvodnje: String
        ): RokTrajanjaStavkeBottomSheet {
            val fragment = RokTrajanjaStavkeBottomSheet()
            fragment.arguments = Bundle().apply {
                putString(OBILJEZJE_GUID, obiljezjeGuid)
                putString(ROK_TRAJNJA, rokTrajanja)
                putString(PRODULJENI_ROK_TRAJANJA, produljeniRokTrajanja)
                putString(DATUM_PROIZVODNJE, datumProizvodnje)
            }
            return fragment
        }
    }
}
