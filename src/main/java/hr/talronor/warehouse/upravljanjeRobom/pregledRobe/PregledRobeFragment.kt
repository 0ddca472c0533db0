/*
 * Looks up a warehouse article by a typed or scanned code, shows its name, code, EAN, weights,
 * unit of measure and image, and lets the user send edited values back or request label printing.
 * Each server call runs on a new worker thread that stores the raw reply in `rez` and then posts a
 * message to `handler`. The handler runs on the main looper and picks the parser from the message
 * code and the reply's prefix. The article identity fields are filled only by a successful
 * single-article lookup, and they gate the update and print actions.
 */
package hr.talronor.warehouse.upravljanjeRobom.pregledRobe

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator

import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.R
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.contents.OstaleSifreContent
import hr.talronor.warehouse.databinding.FragmentPregledRobeBinding
import hr.talronor.warehouse.klase.Artikl
import hr.talronor.warehouse.klase.RezultatJson
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.upravljanjeRobom.smjestajRobe.SmjestajRobePrijenos
import hr.talronor.warehouse.utils.HttpImageHelper
import hr.talronor.warehouse.utils.InternetChecker
import hr.talronor.warehouse.utils.funkcije

import java.text.DecimalFormat

class PregledRobeFragment : BaseFragment() {

    private lateinit var binding: FragmentPregledRobeBinding
    /**
     * Created in onViewCreated; worker threads post through `handler?.` and so post nothing while
     * it is still null.
     */
    private var handler: Handler? = null
    /**
     * Set together with artiklKljuc and artiklWebCode from a lookup reply and cleared when a new
     * lookup starts; an empty value blocks label printing.
     */
    private var artiklSifra = ""
    private var artiklKljuc = 0
    /**
     * Identifies the article in update and print requests; an empty value blocks
     * posaljiRobuNaServer.
     */
    private var artiklWebCode = ""
    /**
     * Shared between the worker threads and the handler: each request clears it, the worker
     * assigns the reply, and the handler reads it after the message arrives. A bare "#" is treated
     * as no connection to the server.
     */
    private var rez = ""
    /**
     * Index 0 is always a blank placeholder, so selecting 0 means no unit and an unmatched unit
     * falls back to it.
     */
    private var jediniceMjere: List<SpinnerItem> = listOf()

    companion object {
        // Shows up to three decimals without trailing zeros, e.g. 1.23456 becomes "1.235" and 2.5
        // stays "2.5"; the separator follows the default locale, so callers replace a comma with a
        // dot.
        val twoDForm = DecimalFormat("#.###")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before onViewCreated, because the listeners and the handler use
        // it.
        binding = FragmentPregledRobeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // Each reply hides the loader first, then does nothing more if the fragment has no
        // context, since requireContext() would throw.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                hideLoader()
                if (context != null) {

                    if (rez == "#") {
                        funkcije.showSnackbar(requireContext(), binding.root, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", false)
                    } else {
                        when (msg.what) {
                            // Code 12 is posted only by the print request; lookups and updates
                            // post 0 and are told apart by the reply prefix below.
                            12 -> procitajRezultat()
                            else -> {
                                // "#PODARTIKL" marks a lookup reply and "#UPDATE" an update reply;
                                // any other text is shown as a send error.
                                if (rez.startsWith("#PODARTIKL")) {
                                    ucitajPodatkeArtikla()
                                } else if (rez.startsWith("#UPDATE")) {
                                    ucitajRezultatAzuriranja()
                                } else {
                                    funkcije.showSnackbar(requireContext(), binding.root, "Greška kod slanja podataka " + rez, false)
                                }
                            }
                        }
                    }
                }
            }
        }

        postaviListenere()
        postaviSifarnike()

        binding.barkodArtiklEt.requestFocus()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_pregled_robe_holder, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each when block matches at most one id; super handles the item only when none of them
        // did.
        var handled = false
        when (item.itemId) {
            android.R.id.home -> {
                requireActivity().finish()
                handled = true
            }
        }

        when (item.itemId) {
            R.id.action_zavrseno -> {
                posaljiRobuNaServer()
                handled = true
            }
        }

        when (item.itemId) {
            R.id.action_print_naljepnica -> {
                pripremaPrintNaljepnica()
                handled = true
            }
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item)
        }

        return handled
    }

    private fun postaviListenere() {
        binding.traziArtiklBtn.setOnClickListener {
            // dohvati artikl sa servera putem šifre skeniranog artikla
            if (binding.barkodArtiklEt.text.toString().length > 0) {
                dohvatiLokacijeArtiklaSaServera(binding.barkodArtiklEt.text.toString())
                // reset barkod polja
                binding.barkodArtiklEt.setText("")
            } else {
                funkcije.showToast("Unesite šifru/barkod artikla!", requireContext())
            }
        }


        binding.btnScanArtikl.setOnClickListener {
            try {

                // The ZXing request code lets onActivityResult recognise the scanner's result and
                // parse it.
                startActivityForResult(Intent(requireActivity(), CustomScannerActivity::class.java), IntentIntegrator.REQUEST_CODE)
            } catch (e: Exception) {
                funkcije.showToast(e.toString(), requireContext())
            }
        }


    }

    private fun postaviSifarnike() {

        // The shared code table is loaded on first use only; later calls reuse the filled map.
        if (OstaleSifreContent.OSTALESIFRE.isEmpty())
            OstaleSifreContent.setContext(requireContext())

        // Only entries with ind 29 become units; the label is "dodatno (naziv)", e.g. "kg
        // (kilogram)", and the id is sifra, which the update sends and the lookup matches against.
        jediniceMjere = listOf(SpinnerItem("", "", "")) + OstaleSifreContent.OSTALESIFRE.values.filter { it.ind == 29 }.map {
            SpinnerItem(it.sifra.toString(), it.dodatno + " (" + it.naziv + ")", it.dodatno, false)
        }


        val adapter = ArrayAdapter(requireContext(),
            R.layout.custom_simple_spinner_item, jediniceMjere.toTypedArray())

        adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item)

        binding.spJedMj.adapter = adapter

    }

    override fun onResume() {
        super.onResume()
        funkcije.hideSoftKeyboard(activity)
    }

    private fun pripremaPrintNaljepnica() {

        // artiklSifra is empty until a lookup succeeds, so printing needs a found article.
        if (artiklSifra.length == 0) {
            funkcije.showSnackbar(requireContext(), binding.root, "Odaberite artikl za print naljepnica", false)
            return
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Ispis naljepnica")
        builder.setMessage("Želite ispisati naljepnice? \n")
        // The positive slot carries the "Ne" cancel choice and the negative slot carries the print
        // action.
        builder.setPositiveButton("Ne") { dialog, which ->
            dialog.dismiss()
        }

        builder.setNegativeButton("Da, ispiši") { dialog, which ->
            ispisiArtiklNaljepnice()
            dialog.dismiss()
        }


        builder.show()

    }

    private fun procitajRezultat() {
        try {
            // The print reply is parsed whole, with no prefix removed. Non-empty poruke means
            // success, otherwise non-empty greske is listed, and if both are empty nothing is
            // shown.
            val rezJson: RezultatJson = Gson().fromJson(rez, RezultatJson::class.java)

            if (rezJson.poruke != null && rezJson.poruke.size > 0) {
                funkcije.showSnackbar(requireContext(), binding.root, "Artikl poslan na ispis", true)
            } else if (rezJson.greske != null && rezJson.greske.size > 0) {
                funkcije.showSnackbar(requireContext(), binding.root, "PROBLEM: " + rezJson.greske.joinToString(), false)
            }

        } catch (e: Exception) {
            funkcije.showSnackbar(requireContext(), binding.root, "PROBLEM: " + e.message, false)
        }
    }

    private fun ispisiArtiklNaljepnice() {
        // Only printing checks the network first; lookup and update send right away.
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            funkcije.showSnackbar(requireContext(), binding.root, "Nema konekcije prema Internetu", false)
        } else {
            rez = ""
            val thread = Thread(Runnable {
                val rsServer = RequestServer()
                // The reply is stored before code 12 is posted, so the handler reads the finished
                // value.
                rez = rsServer.posaljiZahtjev("#ISPISROBNOMREZNI", kreirajZahjevIspis())!!
                handler?.sendEmptyMessage(12)
            })
            // The loader appears before the thread starts, and the handler hides it when the reply
            // arrives.
            showLoader("Slanje naljepnice na ispis ...")
            thread.start()
        }
    }

    private fun kreirajZahjevIspis(): String {
        try {
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = "ISPISROBNOMREZNI"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece
            zahtjev.orgJedinica = funkcije.pubOJ
            zahtjev.setZahtjevFilter("artiklWebCode", artiklWebCode)
            // The filter carries the current artiklWebCode, so printing needs a prior successful
            // lookup.
            zahtjev.setZahtjevFilter("tipDokument", "33")

            return Gson().toJson(zahtjev)

        } catch (e: Exception) {
            // A serialization failure sends an empty body instead of throwing.
            return ""
        }
    }

    private fun dohvatiLokacijeArtiklaSaServera(sifraArtikla: String) {

        //resetiraj pohranjene podatke o artiklu
        artiklSifra = ""
        artiklKljuc = 0
        artiklWebCode = ""

        rez = ""
        val thread = Thread(Runnable {
            val rsServer = RequestServer()
            // Posts 0; the handler then recognises the lookup reply by its "#PODARTIKL" prefix.
            rez = rsServer.posaljiZahtjevSmjestajRobe("#GETARTPODACI", izradiZahtjevPodaciArtikla(sifraArtikla))!!
            handler?.sendEmptyMessage(0)
        })
        showLoader("Učitavanje podataka artikala ...")
        thread.start()
    }

    private fun izradiZahtjevPodaciArtikla(sifraArtikla: String): String {
        try {
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = "#GETARTPODACI"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece
            zahtjev.orgJedinica = funkcije.pubOJ

            zahtjev.setZahtjevFilter("sifraArtikl", sifraArtikla)

            return Gson().toJson(zahtjev)

        } catch (e: Exception) {
            return ""
        }
    }

    private fun posaljiRobuNaServer() {

        if (artiklWebCode.length == 0) {
            funkcije.showToast("Odaberite artikl za ažuriranje", requireContext())
            return
        }

        val brutoTezina = binding.brutoTezinaEt.text.toString().toDoubleOrNull() ?: 0.0
        val netoTezina = binding.netoTezinaEt.text.toString().toDoubleOrNull() ?: 0.0
        // The blank placeholder yields an empty unit id.
        val jedMjere = (binding.spJedMj.selectedItem as? SpinnerItem)?.id ?: ""
        val eanCode = binding.eancodeArtiklEt.text.toString().trim()

        // Sent as plain Artikl JSON, not wrapped in a WmZahtjev like the other requests.
        val artikl = Artikl(brutoTezina, netoTezina, jedMjere, eanCode, artiklWebCode)


        rez = ""
        val thread = Thread(Runnable {
            val rsServer = RequestServer()
            rez = rsServer.posaljiZahtjevSmjestajRobe("#UPDATEARTIKL", Gson().toJson(artikl))!!
            handler?.sendEmptyMessage(0)
        })
        showLoader("Ažuriranje artikla ...")
        thread.start()

    }

    private fun ucitajPodatkeArtikla() {

        // reset polja
        binding.artiklSifraEt.setText("")
        binding.artiklNazivEt.setText("")

        Log.e("JSON", rez)

        // Drops the 10-character "#PODARTIKL" prefix; the handler routes here only when that
        // prefix is present, so the substring cannot fail.
        val rezStvarni = rez.substring(10)

        try {

            try {
                val rezJson: SmjestajRobePrijenos = Gson().fromJson(rezStvarni, SmjestajRobePrijenos::class.java)

                // Success needs uspjesno == 1 and exactly one article; zero or several matches
                // both count as not found.
                if (rezJson.uspjesno == 1) {
                    if (rezJson.artikli.size == 1) {
                        val artikl: Artikl = rezJson.artikli[0]
                        artiklSifra = artikl.artikl
                        artiklKljuc = artikl.id
                        artiklWebCode = artikl.WebCode

                        binding.artiklNazivEt.setText(artikl.naziv)

                        binding.artiklSifraEt.setText(artikl.artikl)

                        binding.eancodeArtiklEt.setText(artikl.barcode)

                        // A zero weight leaves the field untouched; e.g. 12.5 is written as "12.5"
                        // even under a comma locale.
                        if (artikl.tezina_bruto != 0.0) binding.brutoTezinaEt.setText(twoDForm.format(artikl.tezina_bruto).replace(",", "."))
                        if (artikl.tezina_neto != 0.0) binding.netoTezinaEt.setText(twoDForm.format(artikl.tezina_neto).replace(",", "."))
                        // A unit id that matches nothing (indexOfFirst gives -1) selects the blank
                        // placeholder at 0.
                        binding.spJedMj.setSelection(jediniceMjere.indexOfFirst { it.id == artikl.tezina_jed_mj }.let { if (it > -1) it else 0 })

                        ucitajSlikuArtikla(artikl.WebCode)


                    } else {
                        funkcije.showSnackbar(requireContext(), binding.root, "Artikl nije pronađen", false)
                    }
                } else {
                    funkcije.showSnackbar(requireContext(), binding.root, "Greška: " + rezJson.greska, false)
                }

            } catch (e: Exception) {
                funkcije.showSnackbar(requireContext(), binding.root, "ERR GET ARTIKL: " + e.message, false)
            }

        } finally {
            // Runs whether parsing succeeded or not, so the keyboard is hidden after every lookup
            // reply.
            funkcije.hideKeyboardFrom(requireContext(), binding.barkodArtiklEt)
        }
    }

    private fun ucitajSlikuArtikla(artiklWebCode: String) {
        val imageHelper = HttpImageHelper(requireContext())
        imageHelper.DisplayProductImage(artiklWebCode);
    }

    private fun ucitajRezultatAzuriranja() {
        // Drops the 7-character "#UPDATE" prefix and parses the rest as the same transfer type the
        // lookup uses.
        val rezStvarni = rez.substring(7)
        try {
            val rezElement: SmjestajRobePrijenos = Gson().fromJson(rezStvarni, SmjestajRobePrijenos::class.java)

            if (rezElement.uspjesno == 1) {
                funkcije.showSnackbar(requireContext(), binding.root, "Artikl ažuriran!", true)
            } else {
                funkcije.showSnackbar(requireContext(), binding.root, "Greška: " + rezElement.greska, false)
            }

        } catch (e: Exception) {
            funkcije.showSnackbar(requireContext(), binding.root, "ERR UPDATE: " + e.message, false)
        }
    }

    /**
     * Null or empty input leaves the current image; otherwise the Base64 text is decoded into
     * bytes and then into a bitmap.
     */
    fun prikaziSlikuArtikla(imageBase64: String?) {
        if (!imageBase64.isNullOrEmpty()) {
            // prikazuje se slika artikla
            val decodedString: ByteArray = Base64.decode(imageBase64, Base64.DEFAULT)
            val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            binding.artiklSlika!!.setImageBitmap(decodedByte)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // No parsed result or null contents (a cancelled scan) ends here without touching the
            // field.
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data) ?: return
            if (result.contents == null) return
            binding.barkodArtiklEt.setText(result.contents)
            // Puts the cursor after the scanned code, which is then looked up at once; unlike the
            // button path, the field keeps the code.
            binding.barkodArtiklEt.setSelection(binding.barkodArtiklEt.text.toString().length)
            dohvatiLokacijeArtiklaSaServera(binding.barkodArtiklEt.text.toString())
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Closes the whole host activity after the base handling, the same as the home button.
        requireActivity().finish()
    }
}
