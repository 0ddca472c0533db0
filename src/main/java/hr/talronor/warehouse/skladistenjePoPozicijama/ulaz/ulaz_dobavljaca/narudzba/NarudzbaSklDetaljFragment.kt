/*
 * Shows the items of one supplier order, or of a return, as a list. newInstance packs the order
 * key, id, number and document type into the arguments, and lazy properties read them back.
 * onViewCreated sets the header, attaches the adapter and observers, then asks the view model to
 * load the items. LiveData observers fill the adapter, toggle the loader or show a snackbar on
 * error. A SyncStavkeResult event from the EventBus repeats the same load, so the list refreshes
 * after a sync.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.narudzba

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration

import hr.talronor.warehouse.databinding.FragmentNarDetaljBinding
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.NarudzbaSkladisnicaDetaljViewModel
import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.EventBus
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.funkcije

import kotlinx.coroutines.launch

class NarudzbaSklDetaljFragment : BaseFragment() {
    private lateinit var binding: FragmentNarDetaljBinding
    private val stavkeAdapter by lazy {
        NarudzbaStavkeRecyclerAdapter(requireContext(),
            onStavkaClicked = {
                // item clicks are not handled on this screen
            })
    }
    private val ulazViewModel: NarudzbaSkladisnicaDetaljViewModel by viewModels()
    /**
     * requireNotNull throws if the id argument is missing, so the fragment must be built with
     * newInstance rather than a bare constructor.
     */
    private val narudzbaId: String by lazy { requireNotNull(requireArguments().getString(NARUDZBA_ID)) }
    /**
     * getInt yields 0 when the key is absent instead of failing, unlike the string arguments.
     */
    private val narudzbaKljuc: Int by lazy { requireArguments().getInt(NARUDZBA_KLJUC) }
    private val narudzbaBroj: String by lazy { requireNotNull(requireArguments().getString(NARUDZBA_BROJ)) }
    private val tipDokumenta: Int by lazy { requireArguments().getInt(TIP_DOKUMENTA) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNarDetaljBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading narudzbaBroj here is the first lazy argument access, so a missing number fails
        // as soon as the view is created.
        binding.narudzba.text = narudzbaBroj
        binding.stavkeRecycler.adapter = stavkeAdapter
        binding.stavkeRecycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        setUI()
        setStavkeListeners()
        // The observers are registered in setStavkeListeners before this call, so its results go
        // to the adapter.
        ulazViewModel.dohvatiStavkeNarudzbe(narudzbaKljuc, narudzbaId)
    }

    private fun setUI() {
        // document type 19 is a return
        if (tipDokumenta == 19) {
            // For any other document type the label keeps the text from the layout.
            binding.narudzbaTxt.text = "Povrat: "
        }
    }

    private fun setStavkeListeners() {
        ulazViewModel.narudzbaStavke.observe(viewLifecycleOwner) { narudzbaStavke ->
            hideLoader()
            // The loader is hidden on every list result, including reloads triggered by sync
            // events.
            stavkeAdapter.updateList(narudzbaStavke)
        }
        ulazViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            hideLoader()
            funkcije.showSnackbar(requireContext(), binding.root, it, false)
        })
        ulazViewModel.showLoader.observe(viewLifecycleOwner, EventObserver {
            showLoader(it)
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and starts again on each
            // return to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                EventBus.bus.collect { event ->
                    when (event) {
                        is BroadcastEvent.SyncStavkeResult -> {
                            // Reloads with the same key and id as the first load, so synced
                            // changes replace the list through the narudzbaStavke observer.
                            ulazViewModel.dohvatiStavkeNarudzbe(narudzbaKljuc, narudzbaId)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    companion object {
        private const val NARUDZBA_ID = "ID_NAR"
        private const val NARUDZBA_KLJUC = "KLJUC_NAR"
        private const val NARUDZBA_BROJ = "BROJ_NAR"
        private const val TIP_DOKUMENTA = "TIP_DOKUMENTA"

        /**
         * The bundle keys must match the constants read by the lazy properties, or the string
         * reads fail and the int reads fall back to 0.
         */
        fun newInstance(
            kljucNarudzbe: Int, idNarudzbe: String,
            narudzbaBroj: String, tipDokumenta: Int,
        ) =
            NarudzbaSklDetaljFragment().apply {
                arguments = Bundle().apply {
                    putString(NARUDZBA_ID, idNarudzbe)
                    putInt(NARUDZBA_KLJUC, kljucNarudzbe)
                    putString(NARUDZBA_BROJ, narudzbaBroj)
                    putInt(TIP_DOKUMENTA, tipDokumenta)
                }
            }
    }
}
