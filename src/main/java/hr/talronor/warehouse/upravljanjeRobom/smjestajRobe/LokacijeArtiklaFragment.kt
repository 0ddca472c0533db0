/*
 * Looks up one article's storage locations by typed, scanned or passed-in code, and lets the user
 * add or delete them. Each lookup goes through dohvatiLokacijeArtiklaSaServera, which clears the
 * current article and asks the view model; the lokacijeArtikla observer then fills the list and
 * stores artiklSifra and artiklKljuc. Adding a location needs artiklSifra and deleting sends
 * artiklKljuc. Both a finished delete and a positive "dodaj_lokaciju_artikla" result reload the
 * same article. The loader shown before each request is hidden by whichever observer fires next.
 */
package hr.talronor.warehouse.upravljanjeRobom.smjestajRobe

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.databinding.FragmentLokacijeArtiklaBinding
import hr.talronor.warehouse.klase.ArtiklLokacija
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.upravljanjeRobom.pregledRobe.PregledRobeFragment
import hr.talronor.warehouse.utils.funkcije

class LokacijeArtiklaFragment : BaseFragment() {
    private val smjestajRobeViewModel: SmjestajRobeViewModel by viewModels()
    private lateinit var binding: FragmentLokacijeArtiklaBinding
    private val artiklSifraArgument: String? by lazy { arguments?.getString(ARG_ARTIKL_SIFRA) }
    /**
     * Empty code and key 0 mean no article is loaded; only the lokacijeArtikla observer sets real
     * values, and every fetch resets them first.
     */
    private var artiklSifra = ""
    private var artiklKljuc = 0
    /**
     * Lazy because requireContext only works once the fragment is attached; each row's callback
     * opens the delete confirmation for that location.
     */
    private val lokacijeAdapter : LokacijeArtiklaArrayAdapter by lazy { LokacijeArtiklaArrayAdapter(requireContext(),
        mutableListOf(), { artiklLokacija -> pokaziDialogBrisanja(artiklLokacija) }) }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so the root is not attached here; the fragment manager
        // attaches it.
        binding = FragmentLokacijeArtiklaBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listaArtikala = binding.listaArtikala
        listaArtikala.adapter = lokacijeAdapter
        listaArtikala.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        setListeners()

        // A code from newInstance starts a search by clicking the search button. This works only
        // because setListeners ran first, and the click also clears the field.
        if (artiklSifraArgument != null) {
            binding.barkodArtiklEt.setText(artiklSifraArgument)
            binding.traziArtiklBtn.performClick()
        }
    }

    private fun setListeners() {
        // A non-empty field starts a lookup and is then cleared; an empty field only shows a
        // toast.
        binding.traziArtiklBtn.setOnClickListener { view: View? ->
            if (binding.barkodArtiklEt.text.toString().isNotEmpty()) {
                dohvatiLokacijeArtiklaSaServera(binding.barkodArtiklEt.text.toString())
                binding.barkodArtiklEt.setText("")
            } else funkcije.showToast("Unesite šifru/barkod artikla!", requireContext())
        }

       binding.dodajLokacijuBtn.setOnClickListener {
           if (artiklSifra.isEmpty()) {
               funkcije.showToast(requireContext(), "Dohvatite artikl prije dodavanja na lokaciju!")
           } else {
               val lokacije = lokacijeAdapter.lokacije;
               val json = Gson().toJson(lokacije)
               // The bottom sheet receives the currently listed locations serialized as JSON,
               // together with the loaded article code.
               val bottomSheet = DodajArtiklBottomSheet.newInstance("", json, "", artiklSifra,false)
               bottomSheet.show(requireActivity().supportFragmentManager, "bottom_sheet")
           }
       }

        binding.btnScanArtikl.setOnClickListener { view: View? ->
            try {
                val intent = Intent(requireActivity(), CustomScannerActivity::class.java)
                startActivityForResult(intent, IntentIntegrator.REQUEST_CODE)
            } catch (e: Exception) {
                funkcije.showToast(e.toString(), requireContext())
            }
        }

        // Because each fetch resets artiklSifra first, a failed lookup leaves adding blocked until
        // a later lookup succeeds.
        smjestajRobeViewModel.errorMessage.observe(viewLifecycleOwner) { message: String? ->
            hideLoader()
            funkcije.showSnackbar(requireContext(), binding.root, message, false)
        }

        smjestajRobeViewModel.lokacijeArtikla.observe(viewLifecycleOwner) { artiklILokacije ->
            hideLoader()
            funkcije.hideKeyboardFrom(requireContext(), binding.barkodArtiklEt)
            lokacijeAdapter.updateList(artiklILokacije.lokacije)
            // The code used for later reloads is taken from the server response, not from the text
            // that was typed or scanned.
            artiklSifra = artiklILokacije.artikl.artikl
            artiklKljuc = artiklILokacije.artikl.id

            binding.artiklNazivEt.setText(artiklILokacije.artikl.naziv)
            binding.artiklSifraEt.setText(artiklILokacije.artikl.artikl)
            binding.zadnjiUnosDatum.setText(artiklILokacije.artikl.zadnji_unos_datum)
            binding.stanje.setText(PregledRobeFragment.twoDForm.format(artiklILokacije.artikl.kolicina))
        }

        smjestajRobeViewModel.akcijaBrisanja.observe(viewLifecycleOwner) { akcijaObrisi ->
            Log.e("AB", "LOKAC ART.")
            hideLoader()
            funkcije.showSnackbar(requireContext(), binding.root, akcijaObrisi.poruka, true)
            // Reloads the article whose location was just deleted, so the list shows the server's
            // current state.
            dohvatiLokacijeArtiklaSaServera(artiklSifra)
        }

        // Reloads only when the bundle's "refresh" flag is true and an article is loaded;
        // otherwise the result is ignored.
        setFragmentResultListener("dodaj_lokaciju_artikla") { requestKey, bundle ->
            val result = bundle.getBoolean("refresh")
            if (result) {
                if(artiklSifra.isNotEmpty()) dohvatiLokacijeArtiklaSaServera(artiklSifra)
            }
        }
    }

    fun pokaziDialogBrisanja(artiklLokacija : ArtiklLokacija) {
        // The article name in the question is read from the displayed name field, not from the
        // location row.
        var naziv = binding.artiklNazivEt.text;
        var nazivLokacije = artiklLokacija.nazivLokacija

        funkcije.makeAndShowAlertDialog(requireContext(),
            "Brisanje artikla sa lokacije",
            "Želite li obrisati artikl: $naziv s lokacije $nazivLokacije ?", "Ne", "Da",
            { dialog, which -> dialog.dismiss() }
        ) { dialog, which ->
            izbrisiLokacijuArtiklaSaServera(artiklLokacija)
            dialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        funkcije.hideSoftKeyboard(activity)
    }

    private fun dohvatiLokacijeArtiklaSaServera(sifraArtikla: String) {
        // Resetting before the request means an error leaves no stale article that add or delete
        // could act on; the list is emptied too.
        artiklSifra = ""
        artiklKljuc = 0
        lokacijeAdapter.updateList(listOf())
        showLoader("Učitavanje stavaka sa servera ...")
        smjestajRobeViewModel.dohvatiLokacijeArtikla(sifraArtikla)
    }

    private fun izbrisiLokacijuArtiklaSaServera(artiklLokacija: ArtiklLokacija) {
        showLoader("Brisanje artikla na lokaciji  ...")
        // The delete dialog is reached only from list rows, and rows are filled in the same
        // observer that sets artiklKljuc.
        smjestajRobeViewModel.izbrisiLokacijuArtikla(artiklLokacija.sifraLokacija, artiklKljuc)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scanner activity is started with IntentIntegrator.REQUEST_CODE, so only its results
        // are parsed here.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            // When there is no parsed result, or the scan was cancelled and has no contents, the
            // field and list are left unchanged.
            if (result == null || result.contents == null) {
                return
            }
            binding.barkodArtiklEt.setText(result.contents)
            // Puts the cursor after the scanned text before that text is used for the lookup.
            binding.barkodArtiklEt.setSelection(binding.barkodArtiklEt.text.toString().length)
            dohvatiLokacijeArtiklaSaServera(binding.barkodArtiklEt.text.toString())
        }
    }


    companion object {
        private const val ARG_ARTIKL_SIFRA = "artikl_sifra"
        fun newInstance(artiklSifra: String? = null): LokacijeArtiklaFragment {
            val fragment = LokacijeArtiklaFragment()
            // Without a code no arguments are set, so artiklSifraArgument stays null and no
            // automatic search runs.
            artiklSifra?.let {
                fragment.arguments = bundleOf(ARG_ARTIKL_SIFRA to it)
            }
            return fragment
        }
    }

}
