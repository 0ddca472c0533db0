/*
 * Dialog for choosing a serviser that reuses the login layout and its Bluetooth card-reader base
 * class. It looks up a user in the local korisnici table, either by the typed pin or password or
 * by the code read from an NFC tag. On a match it posts the fragment result "odaberi_servisera",
 * which carries serviser_sifra (the korisnik column) and serviser_naziv (imeprezime), and then
 * closes. If there is no match, a toast is shown and the dialog stays open. The keyboard mode is
 * set to resize while the view exists and set back to pan when the view is destroyed.
 */
package hr.talronor.warehouse.montazaRN

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.bluetooth.BluetoothNfcListener
import hr.talronor.warehouse.databinding.FragmentLoginBinding
import hr.talronor.warehouse.login.BluetoothLoginDialogFragment
import hr.talronor.warehouse.nfc.NfcManager
import hr.talronor.warehouse.utils.funkcije

class OdabirServiseraFragment : BluetoothLoginDialogFragment(), BluetoothNfcListener {


    private lateinit var binding: FragmentLoginBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater)

        // ADJUST_RESIZE lets the dialog shrink above the keyboard so the pin field and the buttons
        // stay visible; when there is no dialog, the safe call skips this step.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnPrijava.setOnClickListener {
            prijavaSaLozinkom(binding.colPin.text.toString())
        }

        // The login layout's texts are overwritten here so that the reused screen reads as a
        // serviser picker.
        binding.btnPrijava.text = " Učitaj"

        binding.btnOtkazi.setOnClickListener {
            dismiss()
        }

        binding.btnBluetooth.setOnClickListener {
            connectToCardReader()
        }

        binding.layoutTitle.text = "Odabir servisera"
        binding.inputLayoutPin.hint = "Upišite pin/lozinku servisera2"
    }


    override fun onDestroyView() {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The keyboard is hidden using the view's window token, which is read before
        // super.onDestroyView runs.
        val imm =
            requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        super.onDestroyView()
    }

    /**
     * The result is sent only when the korisnik code (first) is non-null; the name (second) may
     * still be null and is passed on unchanged.
     */
    private fun prijavaSaLozinkom(lozinka: String) {
        with(provjeraLozinkeKorisnika(lozinka)) {

            if (first != null) {
                setFragmentResult(
                    "odaberi_servisera", bundleOf(
                        "serviser_naziv" to second,
                        "serviser_sifra" to first
                    )
                )
                dismiss()
            } else {
                funkcije.showToast("Nesipravni podaci korisnika", requireContext())
            }
        }
    }

    /**
     * Follows the same flow as prijavaSaLozinkom, but the user is looked up by korisnik code
     * instead of by password.
     */
    private fun prijavaSaSifromKorisnika(sifraKorisnika: String) {
        with(provjeraSifreKorisnika(sifraKorisnika)) {
            if (first != null) {
                setFragmentResult(
                    "odaberi_servisera", bundleOf(
                        "serviser_naziv" to second,
                        "serviser_sifra" to first
                    )
                )
                dismiss()
            } else {
                funkcije.showToast("Nesipravni podaci korisnika", requireContext())
            }
        }
    }

    /**
     * Returns the korisnik and imeprezime of the user whose lozinka equals zaLoz, or a pair of
     * nulls; empty input returns at once without opening the database.
     */
    private fun provjeraLozinkeKorisnika(zaLoz: String): Pair<String?, String?> {

        if (TextUtils.isEmpty(zaLoz)) {
            return Pair(null, null)
        }

        DatabaseHelper(requireContext()).use { db ->

            val cursor = db.VratiPodatke(
                "korisnici",
                arrayOf("id", "korisnik", "partner", "skladiste", "imeprezime"),
                "lozinka = ?",
                arrayOf(zaLoz),
                "",
                "",
                ""
            )

            if (cursor.count > 0) {
                cursor.moveToFirst()
                val rezultat = Pair(
                    cursor.getString(cursor.getColumnIndexOrThrow("korisnik")),
                    cursor.getString(cursor.getColumnIndexOrThrow("imeprezime"))
                )
                // The cursor is closed on both paths, and use closes the helper even when the
                // block returns early.
                cursor.close()
                return rezultat

            }
            cursor.close()
        }

        return Pair(null, null)
    }

    /**
     * Matches on the korisnik column, so on a match the first element holds the same code that was
     * passed in; empty input gives a pair of nulls straight away.
     */
    private fun provjeraSifreKorisnika(sifraKorisnika: String): Pair<String?, String?> {

        if (TextUtils.isEmpty(sifraKorisnika)) {
            return Pair(null, null)
        }

        DatabaseHelper(requireContext()).use { db ->
            val cursor = db.VratiPodatke(
                "korisnici",
                arrayOf("id", "korisnik", "partner", "skladiste", "imeprezime"),
                "korisnik = ?",
                arrayOf(sifraKorisnika),
                "",
                "",
                ""
            )
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val rezultat = Pair(
                    cursor.getString(cursor.getColumnIndexOrThrow("korisnik")),
                    cursor.getString(cursor.getColumnIndexOrThrow("imeprezime"))
                )
                cursor.close()
                return rezultat
            } else {
                cursor.close()
            }
        }

        return Pair(null, null)
    }

    /**
     * NfcManager.ReadTag parses the tag text; a serviser is chosen only when both opis and sifra
     * come back non-null, and opis is shown as a toast before that.
     */
    override fun onNdefMessageRead(message: String) {
        if (TextUtils.isEmpty(message)) {
            funkcije.showToast("PRAZNA OZNAKA (TAG)", requireContext())
            return
        }

        with(NfcManager(requireContext()).ReadTag(message)) {
            if (opis != null && sifra != null) {
                funkcije.showToast(opis, requireContext())
                // The serviser is picked from the tag only while no user is logged in
                if (TextUtils.isEmpty(funkcije.pubKorisnik)) {
                    prijavaSaSifromKorisnika(sifra)
                }
            } else {
                funkcije.showToast("Neispravni podaci NFC oznake", requireContext())
            }
        }
    }
}
