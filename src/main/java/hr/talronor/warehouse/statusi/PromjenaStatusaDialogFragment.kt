/*
 * A dialog that gathers the inputs for moving a document from one status to another and returns
 * them through a callback. newInstance puts the status names, the target status id, a permission
 * string, an event value and a flag into the arguments bundle, and stores the callback in a field.
 * onViewCreated reads those arguments lazily to reveal optional inputs. Three picker launchers
 * open KontaktiSifarnikActivity, and a shared result handler writes "id;name" text into the
 * fields. The save button splits that text back into separate values, invokes the callback and
 * dismisses.
 */
package hr.talronor.warehouse.statusi

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import hr.talronor.warehouse.KontaktiSifarnikActivity
import hr.talronor.warehouse.databinding.OtpremnicaPromjenaStatusaDialogBinding
import hr.talronor.warehouse.klase.GrupaKorisnika
import hr.talronor.warehouse.klase.Partner
import hr.talronor.warehouse.klase.RadnikItem
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PromjenaStatusaDialogFragment : DialogFragment() {
    /**
     * Null means the caller granted nothing, so the dialog shows a toast and dismisses. Otherwise
     * each character, in any case, reveals one group of inputs.
     */
    private val ovlastenja by lazy {
        requireArguments().getString("ovlastenja")
    }
    private val statusNaziv by lazy {
        requireArguments().getString("status_ime", "")
    }
    private val statusNoviNaziv by lazy {
        requireArguments().getString("novi_status_ime", "")
    }
    private val statusNoviID by lazy {
        requireArguments().getString("novi_status_id", "")
    }
    private val dogadjaj by lazy {
        requireArguments().getString("dogadjaj","")
    }
    private val prikaziKorisnikGrupu by lazy {
        // getBoolean returns false when the key is absent.
        requireArguments().getBoolean("prikazi_korisnik_grupu")
    }
    private lateinit var binding: OtpremnicaPromjenaStatusaDialogBinding
    /**
     * Assigned only in newInstance and held in a field rather than the bundle. The parameter order
     * is target status id, date, picked contact id and name, group id and name, user id and name,
     * registration mark. When it is null, saving only dismisses.
     */
    private var onZapisiClicked: ((String, String, String, String, String, String, String, String, String) -> Unit)? =
        null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        binding = OtpremnicaPromjenaStatusaDialogBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The group and user inputs are only ever made visible here, never hidden.
        if (prikaziKorisnikGrupu) {
            binding.grupaTL.visibility = View.VISIBLE
            binding.traziGrupuCV.visibility = View.VISIBLE
            binding.korisnikTL.visibility = View.VISIBLE
            binding.traziKorisnikaCv.visibility = View.VISIBLE
        }
        // dismiss() does not return from this method, so the title and listeners below are still
        // set up.
        if (ovlastenja == null) {
            funkcije.showToast("Nemate ovlaštenja za ovu promjenu statusa", requireContext())
            dismiss()
        } else {
            // For "rP" the registration field and the contact picker appear. Letters other than R,
            // P and D are ignored. The date button gets today's value only when D is present.
            for (ovl in ovlastenja!!.toCharArray()) {
                when (ovl.toString().uppercase(Locale.getDefault())) {
                    "R" -> binding.regOznakaTxt.visibility = View.VISIBLE
                    "P" -> {
                        binding.preuzeoPartner.visibility = View.VISIBLE
                        binding.traziKontaktaCV.visibility = View.VISIBLE
                    }
                    "D" -> {
                        binding.datumOtpreme.visibility = View.VISIBLE
                        binding.btnDatePicker.visibility = View.VISIBLE
                        postaviDatum()
                    }
                }
            }
        }
        binding.title.text = "Promjena statusa $statusNaziv -> $statusNoviNaziv"
        ViewHelper.setSafeClickListener(binding.zapisiBtn) {
            val preuzeo = binding.preuzeoKontaktEt.text.toString()
            // For "42;Store" the ID is "42" and the name is "Store". Empty text splits to [""],
            // giving an empty ID and an empty name. Any text after a second ';' is dropped.
            val preuzeoID = preuzeo.split(";").getOrNull(0) ?: ""
            val preuzeoNaziv = preuzeo.split(";").getOrNull(1) ?: ""
            val korisnik = binding.korisnikEt.text.toString()
            val korisnikID = korisnik.split(";").getOrNull(0) ?: ""
            val korisnikNaziv = korisnik.split(";").getOrNull(1) ?: ""
            val grupa = binding.grupaEt.text.toString()
            val grupaID = grupa.split(";").getOrNull(0) ?: ""
            val grupaNaziv = grupa.split(";").getOrNull(1) ?: ""
            // The date is taken from the button's text, which postaviDatum fills only when D was
            // granted.
            onZapisiClicked?.invoke(statusNoviID, binding.btnDatePicker.text.toString(), preuzeoID,
                preuzeoNaziv, grupaID, grupaNaziv,
                korisnikID, korisnikNaziv,
                binding.regOznakaEt.text.toString().trim())
            dismiss()
        }

        // Cancel uses a plain listener and never calls the callback.
        binding.odustaniBtn.setOnClickListener {
            dismiss()
        }
        // Each picker sends a different tip_sifarnika value, and the group picker also forwards
        // the document event. All three results go to handlerSifarnikResult.
        ViewHelper.setSafeClickListener(binding.traziKontakta) {
            kontaktLauncher.launch(Intent(requireContext(),
                KontaktiSifarnikActivity::class.java).apply {
                putExtra("tip_sifarnika", "kontakt")
            })
        }
        ViewHelper.setSafeClickListener(binding.traziGrupu) {
            grupaLauncher.launch(Intent(requireContext(), KontaktiSifarnikActivity::class.java).apply {
                putExtra("tip_sifarnika", "grupa")
                putExtra("dogadjaj_grupe", dogadjaj)
            })
        }
        ViewHelper.setSafeClickListener(binding.traziKorisnika) {
            korisnikLauncher.launch(Intent(requireContext(), KontaktiSifarnikActivity::class.java).apply {
                putExtra("tip_sifarnika", "korisnik")
            })
        }
    }
    /**
     * Shows today's date as yyyy-MM-dd on the button and makes the button open a date picker. The
     * calendar is captured once and never updated, so the picker always opens on that day, not on
     * the last chosen one.
     */
    private fun postaviDatum() {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val trenutniDatum = sdf.format(calendar.time)
        binding.btnDatePicker.text = trenutniDatum
        binding.btnDatePicker.setOnClickListener {
            val trenutniDan = calendar.get(Calendar.DAY_OF_MONTH)
            val trenutniMjesec = calendar.get(Calendar.MONTH)
            val trenutnaGodina = calendar.get(Calendar.YEAR)

            DatePickerDialog(requireContext(),
                { _: DatePicker, godina: Int, mjesec: Int, dayOfMonth: Int ->
                    val odabraniDatum = "$godina-" + funkcije.padLeft((mjesec + 1).toString(), 2, "0") +
                        "-" + funkcije.padLeft(dayOfMonth.toString(), 2, "0")
                    (it as Button).text = odabraniDatum
                },  trenutnaGodina, trenutniMjesec, trenutniDan).show()
        }
    }
    /**
     * The launchers are registered as property initializers so registration happens while the
     * fragment is created, before it is started, as registerForActivityResult requires. All three
     * share one handler.
     */
    private val kontaktLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handlerSifarnikResult(result)
        }
    private val korisnikLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handlerSifarnikResult(result)
        }
    private val grupaLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handlerSifarnikResult(result)
        }
    /**
     * The handler does not know which launcher fired and does not check the result code. It probes
     * all three extras and fills whichever is present, and null data changes nothing. Group and
     * user are kept exclusive: choosing one clears the other.
     */
    private fun handlerSifarnikResult(result: ActivityResult) {

        result.data?.let {
            // On API 33 and above the typed overload is used. Below that, the untyped extra is
            // safe-cast, so a value of another type yields null and is skipped.
            val partner = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra("kontakt", Partner::class.java)
            } else {
                it.getSerializableExtra("kontakt") as? Partner
            }
            partner?.let { kontakt ->
                binding.preuzeoKontaktEt.setText(kontakt.KontaktSifra.toString() + ";" + kontakt.KontaktNaziv)
            }
        }

        result.data?.let {
            val grupa = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra("grupa_korisnika", GrupaKorisnika::class.java)
            } else {
                it.getSerializableExtra("grupa_korisnika") as? GrupaKorisnika
            }
            grupa?.let { grupaKorisnika ->
                binding.grupaEt.setText("${grupaKorisnika.GrupaID};${grupaKorisnika.Naziv}")
                binding.korisnikEt.setText("")
            }
        }

        result.data?.let {
            val radnik = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra("korisnik", RadnikItem::class.java)
            } else {
                it.getSerializableExtra("korisnik") as? RadnikItem
            }
            radnik?.let { grupaKorisnika ->
                binding.grupaEt.setText("")
                binding.korisnikEt.setText("${grupaKorisnika.userNo};${grupaKorisnika.ime}")
            }
        }
    }
    companion object {
        /**
         * The callback parameter names document what onZapisiClicked will receive. ovlastenja is
         * stored as given, so a null arrives in the dialog as null.
         */
        fun newInstance(status: SpinnerItem, noviStatus: SpinnerItem,
                        ovlastenja: String?, prikaziKorisnikGrupu: Boolean,
                        dogadjajDokumenta: String,
                        onOpcijaDialogaClicked: (noviStatusID: String,
                                       datumOtpreme: String, preuzeoID: String,
                                       preuzeoNaziv: String,
                                       grupaID: String, grupaNaziv: String,
                                       korisnikID: String, korisnikNaziv: String,
                                       regOznaka: String) -> Unit):PromjenaStatusaDialogFragment {
            return PromjenaStatusaDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("status_ime", status.name)
                    putString("novi_status_ime", noviStatus.name)
                    // Only the part after the first '-' is kept: "3-17" gives "17", and an id with
                    // no '-' gives "".
                    putString("novi_status_id", noviStatus.id.split("-").getOrNull(1) ?: "")
                    putString("ovlastenja",ovlastenja)
                    putString("dogadjaj",dogadjajDokumenta)
                    putBoolean("prikazi_korisnik_grupu",prikaziKorisnikGrupu)
                }
                onZapisiClicked = onOpcijaDialogaClicked
            }
        }
    }
}
