/*
 * Shows the articles stored at one warehouse location and lets the user load a location by typed
 * or scanned code, add an article through a bottom sheet, or delete one after confirming. Every
 * server action goes through SmjestajRobeViewModel, and the LiveData observers hide the loader and
 * refill the list and fields. zadnjaSifLokacija holds the code of the last requested location, and
 * fetches, deletes and additions all use it. After a successful delete or addition, the list is
 * fetched again for that same code.
 */
package hr.talronor.warehouse.upravljanjeRobom.smjestajRobe

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.R
import hr.talronor.warehouse.databinding.FragmentArtikliNaLokacijiBinding
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.DokumentStavkaRow
import hr.talronor.warehouse.utils.funkcije

class ArtikliNaLokacijiFragment : BaseFragment() {

    private lateinit var binding: FragmentArtikliNaLokacijiBinding
    /**
     * An empty value means no location is loaded, and adding an article is refused then. It is set
     * from the input field before a new fetch and from the server's answer on success.
     */
    private var zadnjaSifLokacija: String = ""

    private var stavke: MutableList<DokumentStavkaRow> = mutableListOf()

    /**
     * Lazy because requireContext() only works once the fragment is attached, so the adapter is
     * first built in onViewCreated.
     */
    private val adapter by lazy {
        ArtikliNaLokacijiArrayAdapter(requireContext(), R.layout.artikl_pozicija_row, stavke)
    }

    private val smjestajRobeViewModel : SmjestajRobeViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentArtikliNaLokacijiBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listaArtikala.adapter = adapter
        setListeners()
    }


    private fun setListeners() {
        binding.btnScanLokacija.setOnClickListener {
            try {
                val intent = Intent(requireActivity(), CustomScannerActivity::class.java)
                startActivityForResult(intent, IntentIntegrator.REQUEST_CODE)
            } catch (ex: Exception) {
                funkcije.showToast(ex.toString(), requireContext())
            }
        }


        binding.traziLokacijaBtn.setOnClickListener {
            // An empty code shows a toast and sends no request.
            if (binding.lokacijaSifraEt.text.toString().isNotEmpty()) {
                //idi dohvatiti stavke sa servera
                dohvatiStavkeSaServera(false)
            } else funkcije.showToast(requireContext(),
                "Unesite šifru lokacije!", false)
        }

        //reakcija na click artikla sa popisa
        binding.listaArtikala.setOnItemClickListener { parent, view, position, id ->
            pokaziDialogBrisanja(this.stavke[position])
        }

        binding.dodajArtiklBtn.setOnClickListener{
            // A loaded location is required; the current items go to the sheet as JSON together
            // with the location code.
            if (zadnjaSifLokacija.isNotEmpty()) {
                val stavke = Gson().toJson(this.stavke)
                //otvori bottom sheet za dodavanje artikla
                val bottomSheet = DodajArtiklBottomSheet.newInstance(stavke, "", zadnjaSifLokacija,
                    "", true)
                bottomSheet.show(requireActivity().supportFragmentManager, "bottom_sheet")
            } else funkcije.showToast(requireContext(),
                "Dohvatite postojeću lokaciju prije dodavanja artikla!", false)
        }

        smjestajRobeViewModel.errorMessage.observe(viewLifecycleOwner) {message ->
            // A failed fetch leaves the list empty; a failed delete keeps the shown location.
            if (stavke.isEmpty()) zadnjaSifLokacija = ""
            hideLoader()
            funkcije.hideKeyboardFrom(requireContext(), binding.lokacijaSifraEt)
            funkcije.showSnackbar(requireContext(),
                binding.root, message ,false)
        }

        smjestajRobeViewModel.artikliNaLokaciji.observe(viewLifecycleOwner) {wrapper ->
            hideLoader()
            binding.lokacijaNazivEt.setText(wrapper.lokacija.nazivLokacija)
            binding.sifraLokacijaTv.setText(wrapper.lokacija.sifraLokacija)
            // The code returned by the server replaces the typed one, so later deletes and
            // refreshes use it.
            zadnjaSifLokacija = wrapper.lokacija.sifraLokacija
            stavke.clear()
            stavke.addAll(wrapper.artikli)
            // Sorting builds a new list, so stavke then refers to a different object than before.
            // The upper-cased name makes the order ignore case, e.g. "apple" comes before
            // "Banana", which a plain sort would reverse.
            stavke = stavke.sortedBy{ it.nazivArtikl.uppercase() }
                .toMutableList()
            adapter.refill(stavke)
            funkcije.hideKeyboardFrom(requireContext(), binding.lokacijaSifraEt)
        }

        // On a successful delete, the server's message is shown and the same location is fetched
        // again.
        smjestajRobeViewModel.akcijaBrisanja.observe(viewLifecycleOwner) {wrapper ->
            Log.e("AB", "ARIKLI NA KOLAC.")
            hideLoader()
            funkcije.showSnackbar(requireContext(), binding.root, wrapper.poruka, true)
            dohvatiStavkeSaServera(true)
        }

        // The bottom sheet reports under this key; a missing or false refresh flag leaves the list
        // as it is.
        setFragmentResultListener("dodaj_artikl_na_lokaciju") {_, bundle ->
            val refresh = bundle.getBoolean("refresh")

            //na ovo reagiram ako je novi artikl uspješno dodan te osvježi popis artikala na lokaciji
            if (refresh) {
                dohvatiStavkeSaServera(true)
            }
        }
    }

    private fun pokaziDialogBrisanja(stavka: DokumentStavkaRow) {
        funkcije.makeAndShowAlertDialog(requireContext(), "Brisanje artikla sa lokacije",
            "Želite li obrisati artikl: " + "${stavka.sifArtikl} - ${stavka.nazivArtikl} " +
                    "s lokacije ${binding.lokacijaNazivEt.text} ?",
            "Ne", "Da", {dialog, which -> dialog.dismiss()}, { dialog, which ->
                izbrisiLokacijuArtiklaSaServera(stavka.kljuc)
                dialog.dismiss()
            })
    }

    override fun onResume() {
        super.onResume()
        funkcije.hideSoftKeyboard(activity)
    }

    /**
     * The flag picks the code source: false takes the text field for a new search, and true reuses
     * zadnjaSifLokacija to refresh. The list and fields are cleared before the request so stale
     * items never show, and the loader stays up until artikliNaLokaciji or errorMessage fires.
     */
    private fun dohvatiStavkeSaServera(pozoviZadnjuLkaciju: Boolean) {
        // This must run before the field is cleared a few lines below, or the code would be lost.
        if (!pozoviZadnjuLkaciju) zadnjaSifLokacija = binding.lokacijaSifraEt.text.toString()
        //očisti stavke
        this.stavke.clear()
        adapter.refill(this.stavke)
        binding.lokacijaSifraEt.setText("")
        binding.lokacijaNazivEt.setText("")
        binding.sifraLokacijaTv.setText("")
        showLoader("Učitavanje stavaka sa servera ...")
        smjestajRobeViewModel.dohvatiArtikleNaLokaciji(zadnjaSifLokacija)
    }

    private fun izbrisiLokacijuArtiklaSaServera(kljucArtikl: Int) {
        showLoader("Brisanje artikla na lokaciji...")
        // This uses the stored code, not the text field, because each fetch empties the field.
        smjestajRobeViewModel.izbrisiLokacijuArtikla(zadnjaSifLokacija, kljucArtikl)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // A null result or null contents, as when the scan is cancelled, ends here without a
            // fetch.
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data) ?: return
            if (result.contents == null) return
            //ispuni text iz skeniranog koda u šifru lokacije i krenu dohvat podataka
            binding.lokacijaSifraEt.setText(result.contents)
            // This puts the cursor after the scanned text.
            binding.lokacijaSifraEt.setSelection(binding.lokacijaSifraEt.text.toString().length)
            dohvatiStavkeSaServera(false)
        }
    }

}
