/*
 * Shows one stock document for an order: its number, date, coloured status and item list, plus a
 * button that creates the document, starts a sync or opens item entry. Data comes from
 * SkladisnicaViewModel LiveData and EventBus events into the binding and the adapter. The options
 * menu is rebuilt from listaStatusa and DozvoleStatusa whenever the document changes. Picking a
 * status opens PromjenaStatusaDialogFragment, whose callback writes the new status into
 * wm_dokumenti and starts SyncWorker. The fragment must be built through newInstance with non-zero
 * order key and document type, and the add button stays disabled until an event turns it on.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import android.app.Activity.RESULT_OK
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.R
import hr.talronor.warehouse.StavkaRow
import hr.talronor.warehouse.databinding.FragmentSkladisnicaBinding
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.statusi.DozvoleStatusa
import hr.talronor.warehouse.statusi.PromjenaStatusaDialogFragment
import hr.talronor.warehouse.statusi.StatusHelper
import hr.talronor.warehouse.sync.AppEvent
import hr.talronor.warehouse.sync.EventBus
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije

/**
 * Holds no document state of its own; the view model owns the document and its items, and the
 * fragment only renders them and routes user actions.
 */
class SkladisnicaFragment : BaseFragment() {
    lateinit var binding: FragmentSkladisnicaBinding
    private val skladisnicaViewModel: SkladisnicaViewModel by viewModels()
    /**
     * getInt yields 0 for a missing key, so takeIf turns both a missing and a zero value into null
     * and requireNotNull throws on first access, which happens in onViewCreated.
     */
    private val narudzbaKljuc: Int by lazy { requireNotNull(requireArguments().getInt(NARUDZBA_KLJUC).takeIf { it != 0 }) }
    private val tipDokumenta: Int by lazy { requireNotNull(requireArguments().getInt(TIP_DOKUMENTA).takeIf { it != 0 }) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is replaced on each view creation, so it always points at the current view
        // hierarchy.
        binding = FragmentSkladisnicaBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The document type is handed to the view model before any loading call in
        // setSkladisnicaListeners.
        skladisnicaViewModel.tipDokumenta = tipDokumenta

        // The button starts disabled and only omoguciFab turns it on, from the enableAddButton
        // event or a socket-connected event.
        binding.addStavka.isEnabled = false
        binding.stavkeRecycler.adapter = stavkeAdapter
        binding.stavkeRecycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        ViewHelper.setSafeClickListener(binding.addStavka) {
            // Branches are tried in order, and a null number is not empty here: it skips creation
            // and the "LOKAL" sync and falls through to the ID check.
            if (skladisnicaViewModel.skladisnicaNetisBroj?.isEmpty() == true) {
                funkcije.makeAndShowAlertDialog(
                    requireContext(),
                    "Izrada skladišnice",
                    "Još ne postoji skladišnica za ovu narudžbu. Želite li započeti izradu?",
                    "Da",
                    "Ne",
                    { dialog, _ ->
                        onemoguciFab()
                        // onemoguciFab runs first, so the button cannot start a second creation
                        // while this one runs.
                        skladisnicaViewModel.zapocniIzraduSkladisnice(narudzbaKljuc)
                        dialog.dismiss()
                    },
                    { dialog, _ -> dialog.dismiss() }
                )
            } else if (skladisnicaViewModel.skladisnicaNetisBroj == "LOKAL") {
                funkcije.showNotificationSnackbar(requireContext(), binding.root, "Sync skladisnice na serveru...")
                SyncWorker.syncIzdatnice(requireContext())
            } else if (skladisnicaViewModel.skladisnicaID.isNotEmpty()) {
                // Opens item entry for this document; the result returns through
                // unosStavkaLauncher to handleUnosStavkaResult.
                unosStavkaLauncher.launch(
                    UnosSkladisnicaStavkaActivity.createIntent(
                        requireContext(),
                        skladisnicaViewModel.skladisnicaID,
                        skladisnicaViewModel.skladisnicaKljucNetis,
                        skladisnicaViewModel.narudzbaKljucNetis,
                        17,
                        ""
                    )
                )
            } else {
                funkcije.showToast(requireContext(), "Skladišnica nije pronađena.")
            }
        }

        // These run after the adapter is attached, and setSkladisnicaListeners also starts loading
        // the document.
        setSkladisnicaListeners()
        setStavkeListeners()
        setMenu()
    }

    private fun setMenu() {
        // The provider is tied to the view lifecycle and applies only while RESUMED, so it is
        // removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // The menu is cleared and the status items are added before the static menu is
                // inflated, so each rebuild shows only the current allowed transitions.
                menu.clear()
                prilagodiMenuOpcijeKorisniku(menu)
                menuInflater.inflate(R.menu.menu_lokal_skladisnica, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return handleOptionsSelected(menuItem)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun prilagodiMenuOpcijeKorisniku(menu: Menu) {
        // The `!!` makes a null result from the permission lookup throw instead of showing an
        // empty menu.
        val dozvoljeniStatusi = DozvoleStatusa.dozvoljeniNoviStatusi(
            requireContext(),
            skladisnicaViewModel.skladisnicaStatus,
            'S'
        )!!

        dozvoljeniStatusi.forEach { statusCode ->
            val fullId = listaStatusa.find { statusItem ->
                val parts = statusItem.id.split("-")
                // A status is matched by the part of its id after the first '-', so every id in
                // listaStatusa needs a '-'.
                parts[1] == statusCode
            }

            fullId?.let { statusItem ->
                val statusCodeDigit = fullId.aditional.split(";")[0].toIntOrNull()
                if (statusCodeDigit != null) {
                    menu.add(0, statusCodeDigit + 100, 400, "Postavi ${statusItem.name}")
                }
            }
        }
    }

    private fun handleOptionsSelected(menuItem: MenuItem): Boolean {

        // Items that are not status items are left unhandled, so they reach other handlers.
        if (skladisnicaViewModel.skladisnicaID == "") return false
        try {
            // Selection is resolved by title, not id: "Postavi Novi" splits into "Novi", then
            // becomes "NOVI". A title without "Postavi" gives null, matches no status and returns
            // false.
            val statusName = menuItem.title?.split("Postavi")?.getOrNull(1)?.trim()?.uppercase()
            val noviStatusItem = listaStatusa.find { it.name.uppercase() == statusName } ?: return false

            // If the current status is not in the list, the item counts as handled but no dialog
            // opens.
            val currentStatusItem = listaStatusa.find { it.id.split("-")[1] == skladisnicaViewModel.skladisnicaStatus } ?: return true
            val ovlastenjePromjene = DozvoleStatusa.ovlastenjaPromjeneStatusa(
                requireContext(),
                currentStatusItem.id.split("-")[1],
                noviStatusItem.id.split("-")[1],
                'S'
            )
            // A third ';' field equal to "O" makes the dialog show the user and group choice.
            val zahtjevaNastavak = noviStatusItem.aditional.split(";").getOrNull(2) == "O"

            // The tag check keeps a second dialog from opening while one is already shown.
            if (parentFragmentManager.findFragmentByTag("promjena_statusa_dialog") == null) {
                // The callback passes the company code and name on as kontaktSifra and kontaktIme,
                // and the argument order differs from the lambda's.
                PromjenaStatusaDialogFragment.newInstance(
                    status = currentStatusItem,
                    noviStatus = noviStatusItem,
                    ovlastenja = ovlastenjePromjene,
                    prikaziKorisnikGrupu = zahtjevaNastavak,
                    dogadjajDokumenta = skladisnicaViewModel.skladisnicaDogadjaj,
                    onOpcijaDialogaClicked = { NoviStatus, DatumIsporuke, TvrtkaSifraMax3,
                                       TvrtkaNaziv, GrupaSifra,
                                       GrupaNaziv, KorisnikSifra, KorisnikNaziv, RegOznaka ->
                        promijeniStatusDokumenta(NoviStatus, KorisnikNaziv, KorisnikSifra,
                            GrupaNaziv, GrupaSifra, TvrtkaSifraMax3, TvrtkaNaziv,
                            DatumIsporuke, RegOznaka)
                    }
                ).show(parentFragmentManager, "promjena_statusa_dialog")
            }
            return true
        } catch (e: Exception) {
            // Any failure while building the dialog is swallowed and the item still counts as
            // handled.
            return true
        }
    }

    // Funkcija za prikazivanje stavki u netis verziji ili fizičke stavke
    private fun promjeniPrikazStavki() {
        // The flag is read before the toggle at the end. With false, grouped rows are shown and
        // the flag becomes true; with true, the raw rows are shown and it becomes false.
        val showNetisStavke = skladisnicaViewModel.stavkePrikazNetis
        if (!showNetisStavke) {
            // Rows are sorted descending by stavkaNetis and grouped in that order. Each group
            // yields one row built from its first item, with spremnik and korisnik joined by
            // newlines and kolicina summed: two rows with quantities 2 and 3 in containers A and B
            // give 5 with "A\nB".
            skladisnicaViewModel.stavkeSkladisnice.value?.let { stavke ->
                val grupiraneStavke = stavke.sortedByDescending { it.stavkaNetis }
                    .groupBy { it.stavkaNetis }
                    .map { (stavkaNetis, group) ->
                        val firstStavka = group.first()
                        StavkaRow(
                            firstStavka.id,
                            firstStavka.kljuc,
                            group.joinToString("\n") { it.spremnik },
                            "",
                            firstStavka.artikl,
                            firstStavka.artiklNaziv,
                            firstStavka.obiljezje,
                            firstStavka.datum,
                            firstStavka.datumProizvodnje ?: "",
                            1,
                            group.sumOf { it.kolicina },
                            "",
                            firstStavka.ArtiklJmj,
                            firstStavka.Barcode,
                            2,
                            firstStavka.skladiste
                        ).also {
                            it.stavkaNetis = firstStavka.stavkaNetis
                            it.korisnik = group.joinToString("\n") { stavka -> stavka.korisnik }
                        }
                    }
                stavkeAdapter.updateItems(grupiraneStavke)
            }
        } else {
            // FIZIČKE STAVKE
            skladisnicaViewModel.stavkeSkladisnice.value?.let {
                stavkeAdapter.updateItems(it)
            }
        }

        // The flag flips even when the list value is null and the adapter was left unchanged.
        skladisnicaViewModel.stavkePrikazNetis = !skladisnicaViewModel.stavkePrikazNetis
    }

    private fun handleUnosStavkaResult(result: ActivityResult) {
        //Dohvaćanje stavki i osvježenje prikaza
        if (result.resultCode == RESULT_OK) {
            // Only RESULT_OK reloads the items; a cancelled entry leaves the list as it is.
            skladisnicaViewModel.getLokalneStavkeSkladisnice(true)
            funkcije.showNotificationSnackbar(requireContext(), binding.root, "Sync stavke na serveru..")
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * started, as the Activity Result API requires.
     */
    private val unosStavkaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleUnosStavkaResult(result)
    }

    /**
     * Created lazily once per fragment instance, so the same adapter is reattached after the view
     * is recreated.
     */
    private val stavkeAdapter: SkladisnicaStavkeRecyclerAdapter by lazy {
        SkladisnicaStavkeRecyclerAdapter()
    }

    private fun setStavkeListeners() {
        //Promatranje promjene u listi stavki skladišnice i osvježenje adaptera
        skladisnicaViewModel.stavkeSkladisnice.observe(viewLifecycleOwner) { stavki ->
            stavkeAdapter.updateItems(stavki!!)
            // A fresh list is shown raw first. If the grouped view was on screen (flag true), the
            // flag is reset and promjeniPrikazStavki regroups and sets it back to true, so
            // grouping survives reloads.
            if (skladisnicaViewModel.stavkePrikazNetis) {
                skladisnicaViewModel.stavkePrikazNetis = false
                promjeniPrikazStavki()
            }
        }
    }

    private fun setSkladisnicaListeners() {
        // Each tap alternates between grouped and raw rows.
        ViewHelper.setSafeClickListener(binding.switchList) { promjeniPrikazStavki() }
        //Promatranje promjena na detalje skladišnice
        skladisnicaViewModel.skladisnica.observe(viewLifecycleOwner) { skladisnica ->
            binding.skladisnicaBroj.text = skladisnica.netisBroj
            binding.datum.text = skladisnica.datum
            //Postavljanje trenutnog stanja statusa skladišnice
            postaviStatusDokumenta(skladisnica.status)
            // Invalidating the menu reruns onCreateMenu, so the status items follow the status
            // just shown.
            requireActivity().invalidateMenu()
        }
        // Postavljanje ostale logike
        skladisnicaViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver { errorMessage ->
            funkcije.showSnackbar(context, binding.root, errorMessage, false)
        })
        skladisnicaViewModel.progressMessage.observe(viewLifecycleOwner, EventObserver { progressMessage ->
            funkcije.showNotificationSnackbar(context, binding.root, progressMessage)
        })
        skladisnicaViewModel.enableAddButton.observe(viewLifecycleOwner, EventObserver {
            omoguciFab()
        })
        // Loading starts only after the observers above are attached, so the first results are not
        // missed.
        skladisnicaViewModel.dohvatiSkladisnicuNarudzbe(narudzbaKljuc)
        EventBus.subscribeToEvent<AppEvent>(this) { event ->
            if (event == AppEvent.STAVKE_UCITANE) {
                // This header refresh reads the view model fields directly, and the date goes
                // through FormatirajDatum, unlike the LiveData observer above.
                binding.skladisnicaBroj.text = skladisnicaViewModel.skladisnicaNetisBroj
                binding.datum.text = funkcije.FormatirajDatum(skladisnicaViewModel.skladisnicaDatum)

            }
        }
        // Socket events toggle the add button only while the fragment is added and resumed; other
        // events are ignored.
        EventBus.subscribeToEvent<AppEvent>(this, Lifecycle.State.STARTED) { event ->
            if (!isAdded || !isResumed) return@subscribeToEvent // fragment nije spreman

            when (event) {
                AppEvent.SOCKET_STATUS_CHANGED_CONNECTED -> {
                    omoguciFab()
                }
                AppEvent.SOCKET_STATUS_CHANGED_DISCONNECTED -> {
                    onemoguciFab()
                }
                AppEvent.SOCKET_STATUS_CHANGED_CLOSED -> {
                    onemoguciFab()
                }
                else -> {}
            }
        }
    }

    private val listaStatusa: List<SpinnerItem> by lazy {
        // The status list is loaded once per fragment instance, on first use.
        StatusHelper.getListaStatusaDokumenta(requireContext(), "S")
    }

    // Setanje statusa skladošnice
    private fun postaviStatusDokumenta(statusDokumenta: String) {
        val statusItem = listaStatusa.find { it.id.split("-")[1] == statusDokumenta }
        statusItem?.let { status ->
            binding.status.text = "${status.name}"
            // The second ';' field of aditional is the colour number. runCatching swallows
            // failures there, leaving the texts in their previous colours.
            val brojBoje = status.aditional.split(";").getOrNull(1)?.toIntOrNull()
            runCatching {
                val color = funkcije.dohvatiBojuIzIntegera(brojBoje)
                binding.status.setTextColor(color)
                binding.statusTxt.setTextColor(color)
                binding.datumTxt.setTextColor(color)
                binding.datum.setTextColor(color)
            }
        }
    }
    // Funkcije onemogućavanja i omogućavanja FAB-a
    private fun onemoguciFab() {
        binding.addStavka.isEnabled = false
        // The disabled state is also shown by tint: default_text when off, colorPrimary when on.
        binding.addStavka.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.default_text))
    }
    private fun omoguciFab() {
        binding.addStavka.isEnabled = true
        binding.addStavka.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
    }

    private fun promijeniStatusDokumenta(
        noviStatus: String,
        korisnikNaziv: String,
        korisnikSifra: String,
        grupaNaziv: String,
        grupaSifra: String,
        kontaktSifra: String,
        kontaktIme: String,
        datumIsporuke: String,
        regOznaka: String
    ) {
        // An empty contact code is stored as "0".
        val kontakt = kontaktSifra.ifEmpty { "0" }
        // A user code takes precedence; otherwise a group code is stored as "G!" plus the code, so
        // group "12" gives "G!12"; with neither, the value is empty.
        val namjenjeno = korisnikSifra.ifEmpty {
            if (grupaSifra.isNotEmpty()) "G!$grupaSifra" else ""
        }

        // Udvostručavanje navodnika kako vrijednost ne bi prekinula SQL literal
        fun sql(value: String) = value.replace("'", "''")

        funkcije.showNotificationSnackbar(requireContext(), binding.root, "Promjena statusa u tijeku..")
        // Ažuriranje u wm_dokumenti
        try {
            // `use` closes the helper after the update. preneseno_na_server is set to 0 together
            // with the new values, then syncIzdatnice starts; the screen's status is not changed
            // here.
            DatabaseHelper(requireContext()).use { db ->
                db.IzvrsiUpitNoRet("""
                    UPDATE wm_dokumenti
                    SET preneseno_na_server = 0,
                        status_netis = '${sql(noviStatus)}',
                        status_netis_namjenjeno = '${sql(namjenjeno)}',
                        prijevoznik_datum_utovara = '${sql(datumIsporuke)}',
                        prijevoznik_vozac = '${sql(kontakt)}',
                        prijevoznik_vozac_naziv = '${sql(kontaktIme)}',
                        prijevoznik_vozilo_reg_ozn = '${sql(regOznaka)}',
                        korisnik = '${sql(funkcije.pubKorisnik.toString())}'
                    WHERE id = '${sql(skladisnicaViewModel.skladisnicaID)}'
                """.trimIndent())

                SyncWorker.syncIzdatnice(requireActivity())
            }
        } catch (e: Exception) {
            // Any failure in the update or sync start is shown as a snackbar with the exception
            // text.
            funkcije.showSnackbar(requireContext(), binding.root, e.toString(), false)
        }
    }

    companion object {
        private const val NARUDZBA_KLJUC = "KLJUC_NAR"
        private const val TIP_DOKUMENTA = "TIP_DOKUMENTA"

        /**
         * This is where the arguments are set; passing 0 for either value makes the lazy reads in
         * the fragment throw.
         */
        fun newInstance(kljucNarudzbe: Int, tipDokumenta: Int): SkladisnicaFragment {
            val fragment = SkladisnicaFragment()
            val args = Bundle().apply {
                putInt(NARUDZBA_KLJUC, kljucNarudzbe)
                putInt(TIP_DOKUMENTA, tipDokumenta)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
