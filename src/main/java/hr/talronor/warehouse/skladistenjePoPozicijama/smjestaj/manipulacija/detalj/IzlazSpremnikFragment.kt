/*
 * Lets the user choose a source container by typing, pasting or scanning its internal number,
 * checks it through the fragment-scoped SmjestajBoxevaViewModel, and then lists its items through
 * the activity-shared ManipulacijaSpremnikaViewModel. Every lookup goes through
 * zapocniProvjeruSpremnika, which clears the previous selection before the check starts. A
 * successful check is handled by the spremnik observer, which stores the key and number in the
 * shared view model and requests the items. The stavkeSpremnika observer then fills the adapter
 * and enables select-all. When the shared view model reports a loaded replacement with items, the
 * search controls are locked and its old container number is filled in.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.detalj

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.zxing.integration.android.IntentIntegrator
import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.databinding.FragmentIzlazSpremnikBinding
import hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.smjestanje_boxeva.SmjestajBoxevaViewModel
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.ViewHelper.setSafeClickListener
import hr.talronor.warehouse.utils.funkcije

class IzlazSpremnikFragment : BaseFragment() {

    private lateinit var binding: FragmentIzlazSpremnikBinding
    /**
     * Lazy because requireContext needs an attached fragment; the adapter is first built in
     * onViewCreated, and each item toggle is forwarded with its status to the shared view model.
     */
    private val stavkeAdapter by lazy {
        StavkeSpremnikaRecyclerAdapter(
            requireContext(),
            true,
        ) { stavka, status ->
            activityViewModel.prebaciStavku(stavka, status)
        }
    }
    private var interniBrojSpremnik: String? = null
    private var kljucSpremnik: String? = null


    private val activityViewModel: ManipulacijaSpremnikaViewModel by activityViewModels()
    /**
     * Scoped to this fragment, while activityViewModel is shared with the host activity and its
     * other fragments.
     */
    private val smjestajViewModel: SmjestajBoxevaViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIzlazSpremnikBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.stavkeSpremnikaRecycler.apply {
            adapter = stavkeAdapter
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }

        // Select-all stays off until the stavkeSpremnika observer delivers a list.
        binding.btnSelectAll.isEnabled = false
        setMenu()
        setUiListeners()
        setDataListeners()
    }

    private fun setUiListeners() {
        binding.btnScanSpremnik.setOnClickListener {
            val scanOptions = Intent(requireContext(), CustomScannerActivity::class.java)
            scanSpremnikLauncher.launch(scanOptions)
        }

        // A jump of more than one character at once means a pasted or scanned value
        binding.spremnik.addTextChangedListener(object : funkcije.TextWatcherAdapter() {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                lastSpremnikLength = s.toString().length
                super.beforeTextChanged(s, start, count, after)
            }

            override fun afterTextChanged(s: Editable) {
                // With "12" in the field, pasting "12345" gives 5 > 3 and starts a lookup, while
                // typing a third character gives 3 > 3 and does not.
                if (s.length > lastSpremnikLength + 1)
                    zapocniProvjeruSpremnika(s.toString())
                super.afterTextChanged(s)
            }
        })

        binding.btnSearchSpremnik.setSafeClickListener {
            // Clears stale items before the new lookup so select-all cannot act on the previous
            // container's list.
            stavkeAdapter.updateList(emptyList())
            binding.btnSelectAll.isEnabled = false
            zapocniProvjeruSpremnika(binding.spremnik.text.toString())
        }

        binding.btnSelectAll.setSafeClickListener {
            // The first press selects all; zapocniProvjeruSpremnika resets the flag so a new
            // container starts unselected.
            allChecked = !allChecked
            activityViewModel.prebaciSveStavke(allChecked)
        }
    }

    private var allChecked = false
    /**
     * Once set by a loaded replacement, it stops the error and success observers from re-enabling
     * the search button.
     */
    private var disableSearch = false
    private var lastSpremnikLength: Int = 0

    private fun setDataListeners() {
        activityViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            hideLoader()
            funkcije.showSnackbarAnchor(requireContext(),binding.snackbarAnchor,it,false)
        })

        activityViewModel.ucitanaZamjena.observe(viewLifecycleOwner) {
            if (it.imaStavke) {
                binding.btnSearchSpremnik.isEnabled = false
                binding.spremnikLayout.isEnabled = false
                binding.btnScanSpremnik.isEnabled = false
                disableSearch = true
                // setText runs the text watcher, which only starts a lookup on a jump of more than
                // one character. A one-character number typed into an empty field never passes
                // that test, so it is started explicitly below.
                binding.spremnik.setText(it.stariSpremnikIntBroj)
                if (it.stariSpremnikIntBroj.length == 1) {
                    zapocniProvjeruSpremnika(it.stariSpremnikIntBroj)
                }
            }
        }

        // Restores the search button that zapocniProvjeruSpremnika disabled, unless the search is
        // locked.
        smjestajViewModel.errorMessageSpremnik.observe(viewLifecycleOwner, EventObserver {
            if (!disableSearch) {
                binding.btnSearchSpremnik.isEnabled = true
            }
            hideLoader()
            funkcije.showSnackbarAnchor(requireContext(),binding.snackbarAnchor,it,false)
        })

        activityViewModel.showLoader.observe(viewLifecycleOwner, EventObserver { showLoader(it) })

        activityViewModel.stavkeSpremnika.observe(viewLifecycleOwner) {
            hideLoader()
            binding.btnSelectAll.isEnabled = true
            stavkeAdapter.updateList(it)
        }

        smjestajViewModel.showLoader.observe(viewLifecycleOwner, EventObserver { showLoader(it) })
        smjestajViewModel.spremnik.observe(viewLifecycleOwner) {
            hideLoader()
            kljucSpremnik = it.spremnikKljuc
            interniBrojSpremnik = it.spremnikInterniBroj

            // Stores the checked container in the shared view model before requesting its items by
            // key.
            activityViewModel.stariSpremnikIntBroj = it.spremnikInterniBroj
            activityViewModel.stariSpremnikGuid = it.spremnikKljuc
            activityViewModel.dohvatiStavkeSpremnika(it.spremnikKljuc)
            if (!disableSearch) {
                binding.btnSearchSpremnik.isEnabled = true
            }
            binding.spremnikPodaci.text = it.spremnikOpis
            funkcije.hideKeyboard(requireActivity())
        }
    }

    private fun zapocniProvjeruSpremnika(interniBroj: String) {
        // Clears both shared and local container fields so a failed check leaves no earlier
        // container selected; the search button stays off until an observer re-enables it.
        activityViewModel.stariSpremnikIntBroj = ""
        activityViewModel.stariSpremnikGuid = ""
        binding.btnSearchSpremnik.isEnabled = false
        binding.spremnikPodaci.text = ""
        kljucSpremnik = null
        interniBrojSpremnik = null
        allChecked = false
        smjestajViewModel.zapocniProvjeruSpremnika(interniBroj, false)
    }

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is started.
     */
    private val scanSpremnikLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleScannerResult(it)
            }

    private fun handleScannerResult(result: ActivityResult) {
        // Passing IntentIntegrator.REQUEST_CODE lets the parser accept a result from a launcher
        // that has no request code; a null parse result does nothing.
        IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, result.resultCode, result.data)?.let {
            // setText triggers the text watcher, which starts the lookup when the scanned value
            // lands in a shorter field; otherwise it is started here. A null content becomes an
            // empty field, which starts nothing.
            val sadrzaj = it.contents ?: ""
            val prijasnjaDuljina = binding.spremnik.text.toString().length
            binding.spremnik.setText(sadrzaj)
            // With "12" in the field, scanning "ABC" gives 3 <= 3, so the watcher skipped it and
            // it starts here; with an empty field, 3 > 1 already started it in the watcher.
            if (sadrzaj.isNotEmpty() && sadrzaj.length <= prijasnjaDuljina + 1)
                zapocniProvjeruSpremnika(sadrzaj)
        }
    }

    private fun setMenu() {

    }
}
