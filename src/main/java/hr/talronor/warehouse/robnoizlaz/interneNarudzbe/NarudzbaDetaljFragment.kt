/*
 * Shows and edits one internal order document, a wm_dokumenti row chosen by its id. The header
 * comes from the local database, and the item list comes from the server through the
 * activity-scoped NarudzbeViewModel, keyed by netis_kljuc. The readOnly flag is true when
 * status_dokumenta is 2, and it gates every edit path. A closed document is set back to status 1
 * when the server still reports open items. The menu closes the document (status 2), deletes it
 * (status 7), opens the event/cost-center dialog or opens the filter settings. Each local change
 * sets preneseno_na_server to 0 and then calls a SyncWorker method.
 */
package hr.talronor.warehouse.robnoizlaz.interneNarudzbe

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration

import com.google.gson.Gson

import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.R
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity
import hr.talronor.warehouse.contents.OstaleSifreContent
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.FragmentNarudzbaDetaljBinding
import hr.talronor.warehouse.filters.FilterAnotation
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.robnoizlaz.interneNarudzbe.adapter.NarudzbaStavkeArrayAdapter
import hr.talronor.warehouse.robnoizlaz.interneNarudzbe.viewmodel.NarudzbeViewModel
import hr.talronor.warehouse.sync.SyncWorker
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.CursorHelper
import hr.talronor.warehouse.utils.DateFormatHelper
import hr.talronor.warehouse.utils.EventObserver
import hr.talronor.warehouse.utils.funkcije

import java.util.Date

/**
 * The view, the shared view model and the local database meet here, and every database access
 * opens a fresh DatabaseHelper and closes it in finally.
 */
class NarudzbaDetaljFragment : BaseFragment() {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    companion object {
        private const val DOKUMENT_ID = "dokumentId"
        private const val TIP_IZLAZ = "dokumentTip"

        /**
         * Both values go into the arguments, but onCreate reads back only the DOKUMENT_ID entry.
         */
        fun newInstance(
            dokumentTip: Int,
            dokumentId: String
        ): NarudzbaDetaljFragment = NarudzbaDetaljFragment().apply {
            arguments = Bundle().apply {
                putInt(TIP_IZLAZ, dokumentTip)
                putString(DOKUMENT_ID, dokumentId)
            }
        }
    }

    private lateinit var binding: FragmentNarudzbaDetaljBinding
    /**
     * Set from status_dokumenta in ucitajNarudzbu, set to true after a successful close, and
     * cleared by otvaranjeDokumenta; it is checked before every change to the row or the items.
     */
    var readOnly = false

    /**
     * Scoped to the activity, so the item and error LiveData outlive this fragment's view, and
     * other fragments in the same activity get the same instance.
     */
    internal val narudzbeViewModel: NarudzbeViewModel by activityViewModels()

    /**
     * The event and cost center start from the user's saved parameters, and updateNarudzbe
     * replaces them; provjeraObaveznihPolja and updateNarudzbeSamoIzdatnicaParams read them.
     */
    private var dogadjaj: String? = null
    private var mjestoTroska: String? = null
    /**
     * Prefixes every parameter key and the "filterIZVOR" value as "<annotation>.entry".
     */
    private var filterAnnotation = FilterAnotation.INTERNA_NARUDZBA

    private var dokumentId: String = ""
    /**
     * Server key of the document; 0 means no server copy, and then no item fetch is made.
     */
    private var netisKljuc = 0
    private var prebacenoNaKljucNetis = 0
    private var imaOtvoreneStavke = false
    /**
     * Read from the twoPaneMode resource; onBackPressed uses it to choose between finishing the
     * activity and popping the back stack.
     */
    private var isTabletLayer = false

    /**
     * Lazy because requireContext only works once the fragment is attached. The click handler lets
     * an item open for editing only when the document is not read-only, the required fields pass,
     * and the item has not been moved.
     */
    private val adapter by lazy {
        NarudzbaStavkeArrayAdapter(requireContext()) {
            if (readOnly) {
                funkcije.showToast(
                    requireContext(),
                    "Dokument je zatvoren i ne može se mijenjati."
                )
                return@NarudzbaStavkeArrayAdapter
            }
            if (provjeraObaveznihPolja()) {
                // NaKljuc 0 marks an item not yet moved to another document; any other value
                // blocks editing.
                if (it.NaKljuc == 0) {
                    narudzbeViewModel.selectStavkaNarudzbe(it)
                } else {
                    funkcije.showToast(
                        requireContext(),
                        "Ne možete mijenjati stavku koja je već prebačena na drugi dokument."
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing id stays "", and onResume then ends the fragment.
            dokumentId = it.getString(DOKUMENT_ID, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here; the fragment framework adds binding.root
        // itself.
        binding = FragmentNarudzbaDetaljBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isTabletLayer = resources.getBoolean(R.bool.twoPaneMode)
        // Bound to viewLifecycleOwner, so the provider is removed when the view is destroyed and
        // menu callbacks never reach a dead binding.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // Removes these ids before inflating, so items already put there by another
                    // provider are not shown twice.
                    listOf(
                        R.id.action_general_setting,
                        R.id.action_delete,
                        R.id.action_zavrseno,
                        R.id.action_izdatnica_entrysettings
                    ).forEach { menu.removeItem(it) }
                    menuInflater.inflate(R.menu.menu_narudzba_detalj, menu)
                }
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return handleOptionsSelected(menuItem)
                }
            },
            viewLifecycleOwner
        )


        binding.stavkeList.adapter = adapter
        binding.stavkeList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // Loads the saved event and cost center before the header, so provjeraObaveznihPolja has
        // values before any item click; ucitajNarudzbu also sets netisKljuc, which onResume needs
        // for the first fetch.
        vratiParametreDetalj()
        ucitajNarudzbu()
        // Every item result hides the loader that dohvatiStavkeSaServera showed.
        narudzbeViewModel.stavkeNarudzbe.observe(viewLifecycleOwner) { stavke ->
            hideLoader()
            imaOtvoreneStavke = stavke.postojeOtvoreneStavke
            // Example: a local row with status 2 whose server items still report open entries is
            // written back to status 1, and readOnly becomes false before the list refills.
            if (readOnly) {
                if (imaOtvoreneStavke) {
                    otvaranjeDokumenta()
                }
            }
            adapter.refill(stavke.stavke)
        }
        // A failed fetch also hides the loader, so the spinner does not stay on after an error.
        narudzbeViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            hideLoader()
            funkcije.showSnackbar(requireContext(), binding.root, it, false)
        })
    }

    /**
     * Reloads the header first, so netisKljuc reflects the synced row before the item fetch.
     */
    fun onSyncFinished(){
        ucitajNarudzbu()
        if(netisKljuc>0) dohvatiStavkeSaServera(netisKljuc)
    }


    /**
     * Returns true for the four ids this fragment handles and false otherwise, so the activity can
     * handle the rest.
     */
    private fun handleOptionsSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                pripremaBrisanjaDokumenta()
                return true
            }
            R.id.action_zavrseno -> {
                // With no context attached the read-only toast is skipped, and control goes on to
                // zatvoriDokument.
                if (readOnly) {
                    context?.let {
                        funkcije.showToast(
                            it,
                            "Dokument je zatvoren i ne može se mijenjati.",
                            true
                        )
                        return true
                    }
                }
                zatvoriDokument()
                return true
            }
            R.id.action_general_setting -> {
                promjenaOpcenitihPodataka()
                return true
            }
            R.id.action_izdatnica_entrysettings -> {
                context?.let {
                    val intent = Intent(it, FilterSettingsActivity::class.java)
                    // Uses the same "<annotation>.entry" source key as the general-data dialog, so
                    // both work on one set of settings.
                    intent.putExtra("filterIZVOR", "${filterAnnotation}.entry")
                    startActivity(intent)
                }
                return true
            }
            else -> return false
        }
    }


    /**
     * An empty id triggers finishFragment, but the key check still runs; netisKljuc is 0 in that
     * case, so no fetch starts.
     */
    override fun onResume() {
        super.onResume()
        funkcije.hideSoftKeyboard(activity)
        if (dokumentId.isEmpty()) {
            finishFragment()
        }
        if (netisKljuc > 0) {
            dohvatiStavkeSaServera(netisKljuc)
        }
    }

    override fun onBackPressed() {
        if (isTabletLayer) {
            requireActivity().finish()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Pops only when more than one entry is on the back stack, so the last one stays; the view
     * model is told the document is finished either way.
     */
    private fun finishFragment() {
        if (requireActivity().supportFragmentManager.backStackEntryCount > 1) {
            requireActivity().supportFragmentManager.popBackStack()
        }
        narudzbeViewModel.finishDocument()
    }

    /**
     * Returns false only when the event is set, is marked with dodatno2 "1", and no cost center is
     * set. Example: event "A" marked with dodatno2 "1" and mjestoTroska null gives a toast and
     * false, while an empty event always passes.
     */
    internal fun provjeraObaveznihPolja(): Boolean {
        if (dogadjaj.isNullOrEmpty()) {
            return true
        }

        // Loads the event table when it is empty, so the search below has data on first use.
        if (OstaleSifreContent.DOGADJAJI.isEmpty()) {
            OstaleSifreContent.setContext(requireContext())
        }

        // Events marked with dodatno2 == "1" require a cost center
        val d = OstaleSifreContent.DOGADJAJI.values.find {
            ((it.sifra.equals(dogadjaj, true)) == true
                    && !it.dodatno2.isNullOrEmpty() && it.dodatno2 == "1")
        }
        if (d != null) {
            if (!mjestoTroska.isNullOrEmpty()) {
                return true
            } else {
                funkcije.showToast(
                    requireContext(),
                    "Morate odabrati mjesto troška za događaj $dogadjaj."
                )
                return false
            }
        } else {
            return true
        }
    }

    /**
     * Keys are built as formatKeyGroup(name, filterAnnotation) + ".entry"; missing parameters
     * leave the fields as returned.
     */
    private fun vratiParametreDetalj() {
        dogadjaj =
            WorkContext.workKorisnik.getStringParametar("${funkcije.formatKeyGroup("filter_dogadjaji", filterAnnotation)}.entry")

        mjestoTroska =
            WorkContext.workKorisnik.getStringParametar("${funkcije.formatKeyGroup("filter_default_mt", filterAnnotation)}.entry")
    }

    /**
     * The fields and labels are cleared before the query, so a failed load leaves an empty header
     * and netisKljuc 0. An empty cursor makes the column reads throw, and the catch turns that
     * into a log entry and a toast.
     */
    private fun ucitajNarudzbu() {
        netisKljuc = 0
        binding.idNarudzbe.text = ""
        binding.narudzbaDatum.text = ""
        prebacenoNaKljucNetis = 0
        val database = DatabaseHelper(requireContext())
        try {

            var query = "SELECT * FROM wm_dokumenti A  WHERE A.id='$dokumentId' "
            var c = database.VratiPodatkeRaw(query)
            if (c != null) {
                c!!.moveToFirst()

                var dokNetis =
                    c!!.getString(c!!.getColumnIndexOrThrow("dokument_netis"))
                var datumDok =
                    c!!.getString(c!!.getColumnIndexOrThrow("datum_dokumenta"))
                var ostalo =
                    c!!.getString(c!!.getColumnIndexOrThrow("ostalo"))
                var docStatus =
                    c!!.getInt(c!!.getColumnIndexOrThrow("status_dokumenta"))
                prebacenoNaKljucNetis =
                    c!!.getInt(c!!.getColumnIndexOrThrow("prebaceno_na_kljuc"))
                // Only status 2 counts as closed; 1 (open) and 7 (deleted) leave the document
                // editable here.
                readOnly = docStatus == 2
                netisKljuc =
                    c!!.getInt(c!!.getColumnIndexOrThrow("netis_kljuc"))

                binding.idNarudzbe.setText(dokNetis)
                binding.narudzbaDatum.setText(datumDok)
                binding.txtNapomena.setText(ostalo)
                funkcije.showView(binding.layoutNapomena, !ostalo.isNullOrEmpty())

                // Refreshes the saved defaults. A row without a cost center then gets the current
                // event and cost center written to it, unless the document is read-only, because
                // the update returns early in that case.
                vratiParametreDetalj()
                val mtroska =
                    c!!.getString(c!!.getColumnIndexOrThrow("mjtroska"))
                if (TextUtils.isEmpty(mtroska) && !TextUtils.isEmpty(mjestoTroska)) {
                    updateNarudzbeSamoIzdatnicaParams(dokumentId)
                }
                c!!.close()
            }
        } catch (e: Exception) {
            Log.e("UCIT2", e.toString())
            Toast.makeText(requireContext(), "ERROR: $e", Toast.LENGTH_LONG).show()
        } finally {
            // Closed in finally, so the helper is released even when a column lookup throws.
            database.close()
        }
    }


    /**
     * The loader stays up until either view model observer fires.
     */
    private fun dohvatiStavkeSaServera(netisKljuc: Int) {
        showLoader("Učitavanje stavaka sa servera...")

        narudzbeViewModel.dohvatiStavkeNarudzbe(
            netisKljuc,
            dokumentId
        )
    }

    /**
     * Closing needs the required fields, a non-empty id and at least one loaded item; otherwise it
     * shows a toast or does nothing.
     */
    private fun zatvoriDokument() {
        if (!provjeraObaveznihPolja()) return

        if (TextUtils.isEmpty(dokumentId) || adapter.getItemCount() <= 0) {
            funkcije.showToast(
                "Ne možete zatvarati dokument koji nema stavaka.",
                requireContext()
            )
        } else {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle("Zatvaranje dokumenta")
            builder.setMessage("Dokument je gotov i želite ga zatvoriti? \n")
            // The positive button is labelled "Ne" and only dismisses; the negative button "Da,
            // zatvori" runs the close.
            builder.setPositiveButton("Ne") { dialog, _ -> dialog.dismiss() }
            builder.setNegativeButton("Da, zatvori") { dialog, _ ->
                zatvaranjeDokumenta()
                dialog.dismiss()
            }
            builder.show()
        }
    }


    /**
     * Checks readOnly again because the dialog can be confirmed after the state has changed.
     */
    private fun zatvaranjeDokumenta() {
        if (readOnly) {
            funkcije.showToast(
                requireContext(),
                "Dokument je zatvoren i ne može se mijenjati.",
                true
            )
            return
        }

        val database = DatabaseHelper(requireContext())
        var query: String = ""
        try {
            // Status 2 closes the document, preneseno_na_server=0 marks it for upload, and the
            // current user is stored as the one who closed it.
            query =
                "UPDATE wm_dokumenti SET status_dokumenta=2, " +
                        "preneseno_na_server=0, " +
                        "korisnik='${funkcije.pubKorisnik}'" +
                        " " +
                        "WHERE id='$dokumentId' "
            database.IzvrsiUpitNoRet(query)
            // Set only after the update returned without an exception.
            readOnly = true
            funkcije.showToast(requireContext(), "Dokument je zatvoren!", true)
        } catch (e: Exception) {
            Log.e("ERR", e.toString())
            funkcije.showToast(requireContext(), e.toString(), true)
        } finally {
            // Runs in finally, so syncIzdatnice is called whether the update succeeded or threw.
            SyncWorker.syncIzdatnice(requireContext())
            database.close()
        }
    }

    private fun pripremaBrisanjaDokumenta() {
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle("Brisanje dokumenta")
            builder.setMessage("Želite obrisati dokument? \n")
            // Same button layout as the close dialog: "Ne" dismisses, and "Da, obriši" deletes.
            builder.setPositiveButton("Ne") { dialog, which -> dialog.dismiss() }
            builder.setNegativeButton("Da, obriši") { dialog, which ->
                obrisiIzdatnicu()
                dialog.dismiss()
            }
            builder.show()
        }
    }


    /**
     * Status 7 marks the row as deleted without removing it. The read-back only logs the stored
     * status. The delete sync is scheduled only when the update succeeded.
     */
    private fun obrisiIzdatnicu() {
        val database = DatabaseHelper(requireContext())
        try {
            database.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=7 WHERE id='$dokumentId' ")

            var cursor =
                database.VratiPodatkeRaw("SELECT status_dokumenta FROM wm_dokumenti WHERE id='$dokumentId'")
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                Log.e(
                    "DELETE",
                    "Naden doc sa statusom ${
                        CursorHelper.getIntColumn(
                            cursor,
                            "status_dokumenta"
                        )
                    }"
                )
            }
            cursor?.close()
            funkcije.showToast(requireContext(), "Dokument je obrisan!")
            SyncWorker.deleteIzdatnice(requireContext())
        } catch (e: Exception) {
            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show()
        } finally {
            database.close()
        }
    }


    /**
     * Sets status 1 and clears readOnly; preneseno_na_server is left unchanged here.
     */
    private fun otvaranjeDokumenta() {
        val database = DatabaseHelper(requireContext())
        try {
            database.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=1 WHERE id='$dokumentId' ")
            readOnly = false
        } catch (e: Exception) {
            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show()
        } finally {
            database.close()
        }
    }

    /**
     * Builds the dialog arguments from the source key, the document id and a Gson-serialised
     * FilterItem of the current values.
     */
    private fun promjenaOpcenitihPodataka() {
        context?.run {
            val d = FilterDialogFragment()
            val args = Bundle()
            args.putString("filterIZVOR", "${filterAnnotation}.entry")
            args.putString("entryDocId", dokumentId)
            val item = ucitajVrijednostiUFilter()
            args.putString("entryDocFILTER", Gson().toJson(item))
            d.arguments = args
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            // Removes an earlier dialog with the same tag, so only one can be open at a time.
            val prev =
                requireActivity().supportFragmentManager.findFragmentByTag("filterdialog")
            if (prev != null) {
                ft.remove(prev)
            }
            // With the transaction on the back stack, Back closes the dialog before the fragment.
            ft.addToBackStack(null)
            d.show(ft, "filterdialog")
        }
    }

    /**
     * The visibility and auto-save flags are fixed, and the allowed and default lists come from
     * the user's parameters. The current event and cost center come from the document row, and
     * empty row values leave the FilterItem defaults in place.
     */
    private fun ucitajVrijednostiUFilter(): FilterItem {
        val item = FilterItem()
        item.isFilterSeKoristi = true
        item.isMjestoTroskaVisible = true
        item.isAutoSave = true
        item.isDogadjajiVisible = true
        item.dozvoljeniDogadjaji =
            WorkContext.workKorisnik.getStringParametar(
                "${funkcije.formatKeyGroup(
                    "filter_allowed_dogadjaji",
                    filterAnnotation
                )}.entry"
            )
        item.defaultTipoviDogadjaja =
            WorkContext.workKorisnik.getStringParametar(
                "${funkcije.formatKeyGroup(
                    "filter_dogadjaji_type",
                    filterAnnotation
                )}.entry"
            )
        item.defaultUpotrebaMjestoTroska =
            WorkContext.workKorisnik.getStringParametar(
                "${funkcije.formatKeyGroup(
                    "filter_mt_type",
                    filterAnnotation
                )}.entry"
            )

        val database = DatabaseHelper(requireContext())
        try {
            val query = "SELECT * FROM wm_dokumenti A  WHERE A.id='$dokumentId' "
            // If the row is missing, the cursor has no rows and the column reads throw; the catch
            // logs the error and shows a toast, and the item is still returned with only the
            // parameter values set.
            val c = database.VratiPodatkeRaw(query)
            if (c != null) {
                c.moveToFirst()
                val d: String? =
                    c.getString(c.getColumnIndexOrThrow("dogadjaj"))
                if (!TextUtils.isEmpty(d)) item.setDogadjaji(d)
                val mtroska: String? =
                    c.getString(c.getColumnIndexOrThrow("mjtroska"))
                if (!TextUtils.isEmpty(mtroska)) item.setMjestoTroska(mtroska)
                c.close()
            }
        } catch (e: Exception) {
            Log.e("ERR", e.toString())
            Toast.makeText(requireContext(), "ERROR: $e", Toast.LENGTH_LONG).show()
        } finally {
            database.close()
        }
        return item
    }

    /**
     * Refuses changes to a closed document, showing a toast with 3 as the last argument. Otherwise
     * it adopts the dialog's cost center and event and writes them to the row given by dokumentId.
     */
    fun updateNarudzbe(
        entryData: FilterItem,
        dokumentId: String
    ) {
        if (readOnly) {
            funkcije.showToast(
                requireContext(),
                "Dokument je zatvoren i ne može se mijenjati.",
                3
            )
            return
        }
        mjestoTroska = entryData.mjestoTroska
        dogadjaj = entryData.dogadjaji
        updateNarudzbeSamoIzdatnicaParams(dokumentId)
    }

    /**
     * Returns silently when the document is read-only. Otherwise it writes status 1, the user, a
     * yyyyMMddHHmmSS timestamp, the cost center, the event and preneseno_na_server=0 with a bound
     * id=? argument.
     */
    private fun updateNarudzbeSamoIzdatnicaParams(dokumentId: String) {
        if (readOnly) return
        val database = DatabaseHelper(requireContext())
        try {
            val datum = Date()
            database.UpdatePodatke(
                "wm_dokumenti",
                arrayOf(
                    "status_dokumenta",
                    "korisnik",
                    "dat_uno",
                    "mjtroska",
                    "dogadjaj",
                    "preneseno_na_server"
                ),
                arrayOf(
                    "1",
                    funkcije.pubKorisnik,
                    DateFormatHelper.yyyyMMddHHmmSS.format(datum),
                    mjestoTroska,
                    dogadjaj,
                    "0"
                ),
                "id=?",
                arrayOf(dokumentId)
            )
        } catch (e: Exception) {
            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show()
        } finally {
            // The "updated" toast and the sync call run in finally, after the update attempt
            // whatever its result, and the database closes last.
            funkcije.showToast("Dokument je ažuriran!", requireContext())
            SyncWorker.syncIzdatnice(requireContext())
            database.close()
        }
    }

}
