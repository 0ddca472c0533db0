/*
 * Shows one log-output document's header and logs and edits them in the local database through
 * DatabaseHelper. onViewCreated runs three steps in order. First it loads the header, which also
 * sets readOnly, dogadaj, smjena and skladiste. Next it writes any log JSON handed in through
 * arguments, and last it lists the logs. The order matters because the write stores the shift and
 * warehouse just read from the header. Tag entry and scanning do not write anything themselves;
 * they pass the tag to the host activity, which must implement all three listener interfaces. Log
 * entry and removal, header edits, closing and deleting all refuse while readOnly is set.
 */
package hr.talronor.warehouse.pilana.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.R
import hr.talronor.warehouse.SyncIntentService
import hr.talronor.warehouse.SyncMessageHandler
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity
import hr.talronor.warehouse.databinding.FragmentTrupciIzlazDetaljBinding
import hr.talronor.warehouse.filters.FilterDialogFragment
import hr.talronor.warehouse.filters.FilterItem
import hr.talronor.warehouse.pilana.data.HorizontalScrollState
import hr.talronor.warehouse.pilana.data.PilanaTrupac
import hr.talronor.warehouse.pilana.data.TrupacIzlazDetaljArrayAdapter
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.funkcije
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Detail of one log-output document (specifikacija with ulaz_izlaz_obrada "IT"). Each log on it
 * is a package row (specifikacija_paketi) with one item row (stavke_paketa), as
 * PilanaAkcije.prijenosIzlazaTrupacaNaServer reads them. Logs come from TrupacIzlazVirtualniFragment,
 * which checks them on the server first; closing sets statusSpec 2 and starts TRUIZLAZSYNC.
 */
class TrupciIzlazDetaljFragment : BaseFragment(), SyncMessageHandler.AppReceiver {

    /**
     * The host gets the document id with false after a header change and true after the document
     * is deleted.
     */
    interface OnDocumentChangedListener {
        fun onDocumentChanged(dokumentId: String?, isDeleted: Boolean?)
    }

    interface OnDocumentFinsihedListener {
        fun onDocumentFinsihedSelected(dokumentId: String?)
    }

    /**
     * data is always null when called from unosTrupca; the host receives the trimmed tag and the
     * header's dogadaj.
     */
    interface OnUnosVirtualIzlazTrupacListener {
        fun onUnosIzlazVirtualTrupac(dokumentTip: String, dokumentId: String, data: String?, dogadaj: String, brojPlocice: String)
    }

    private lateinit var binding: FragmentTrupciIzlazDetaljBinding
    /**
     * Holds the spec_GUID of the header. It is also the key that package and item rows use in
     * spec_kljuc and stavka_kljuc_spec.
     */
    private var dokumentId = ""
    private var dokumentTip = ""
    /**
     * Log JSON from the arguments, written once in onViewCreated and then cleared.
     */
    private var data = ""
    private var dogadaj = ""
    private var smjena = ""
    private var skladiste = ""
    /**
     * Set from statusSpec 1 or 2 on load, and set to true on closing.
     */
    private var readOnly = false
    /**
     * spec_kljuc_server of the header. A value above 0 makes deletion mark the document instead of
     * removing its rows.
     */
    private var prebacenoNaKljucNetis = 0
    /**
     * A copy of the listed logs; zatvoriIzlaz uses it to refuse closing an empty document.
     */
    private val stavke: MutableList<PilanaTrupac> = mutableListOf()
    /**
     * The same LiveData goes to the header view and to the adapter, so the header scrolls
     * horizontally with the rows.
     */
    private val scrollLiveData = MutableLiveData(HorizontalScrollState())
    private lateinit var adapter: TrupacIzlazDetaljArrayAdapter
    private lateinit var headerView: TrupacIzlazAdapterHeaderView

    private var documentChangedListener: OnDocumentChangedListener? = null
    private var documentFinishedListener: OnDocumentFinsihedListener? = null
    private var unosVirtualListener: OnUnosVirtualIzlazTrupacListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, all three values stay "".
        arguments?.let {
            dokumentId = it.getString(ARG_DOKGUID).orEmpty()
            dokumentTip = it.getString(ARG_DOKTYPE).orEmpty()
            data = it.getString(ARG_DATA).orEmpty()
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTrupciIzlazDetaljBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView = TrupacIzlazAdapterHeaderView(requireContext())
        headerView.init(scrollLiveData)
        binding.listHeaderContainer.addView(headerView)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again with the next view.
        scrollLiveData.observe(viewLifecycleOwner) { headerView.scrollHeaderView(it) }

        // The adapter starts empty; ucitajStavke fills it through updateList.
        adapter = TrupacIzlazDetaljArrayAdapter(requireContext(), mutableListOf(), scrollLiveData, TrupciIzlazDetaljFragmentTrupacHandler(this))
        binding.listaIzlaza.layoutManager = LinearLayoutManager(requireContext())
        binding.listaIzlaza.adapter = adapter

        binding.btnDodajPlocica.setOnClickListener { unosTrupca() }
        binding.btnTraziPlocica.setOnClickListener { unosTrupca() }
        binding.btnZapisi.setOnClickListener { zatvoriIzlaz() }
        binding.btnScanPlocica.setOnClickListener {
            try {
                binding.colPlocica.requestFocus()
                // The scan result comes back in onActivityResult under
                // IntentIntegrator.REQUEST_CODE. Focus moves to the tag field first.
                startActivityForResult(Intent(requireContext(), CustomScannerActivity::class.java), IntentIntegrator.REQUEST_CODE)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show()
            }
        }

        ucitajSpecifikaciju()
        // A log handed over by the virtual entry is written once; the argument is then cleared.
        if (data.isNotEmpty()) {
            zapisTrupca(data)
            data = ""
            // The argument is cleared as well as the field. onCreate reads the arguments again
            // after the fragment is recreated, and this keeps the same log from being written a
            // second time.
            arguments?.putString(ARG_DATA, "")
        }
        ucitajStavke()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails at once if the host lacks any of the three interfaces, so the later ?.
        // calls find the listeners set.
        documentChangedListener = context as? OnDocumentChangedListener
            ?: throw RuntimeException("$context must implement OnDocumentChangedListener")
        documentFinishedListener = context as? OnDocumentFinsihedListener
            ?: throw RuntimeException("$context must implement OnDocumentFinsihedListener")
        unosVirtualListener = context as? OnUnosVirtualIzlazTrupacListener
            ?: throw RuntimeException("$context must implement OnUnosVirtualIzlazTrupacListener")
    }

    override fun onBackPressed() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_obrada_trupaca_detalj, menu)
        // No print form exists for log output.
        menu.findItem(R.id.action_print)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_general_setting -> promjenaOpcenitihPodataka()
            R.id.action_delete -> pripremaBrisanja()
            // Uses the same "18.entry" source that promjenaOpcenitihPodataka passes to the header
            // dialog.
            R.id.action_entrysettings -> startActivity(
                Intent(requireContext(), FilterSettingsActivity::class.java).putExtra("filterIZVOR", "18.entry")
            )
            R.id.action_zavrseno -> zatvoriIzlaz()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // A cancelled scan gives null contents, and then nothing is entered.
            val contents = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.contents
            if (contents != null) {
                binding.colPlocica.setText(contents)
                // The cursor goes to the end of the scanned text before it is sent, exactly like a
                // typed tag.
                binding.colPlocica.setSelection(contents.length)
                unosTrupca()
            }
        }
    }

    /** Reloads header and logs of another (or the same) document. */
    fun loadIzlazTrupcaDetalj(id: String?, type: String?) {
        // Null id or type becomes "". A document with no header row then loads as editable with no
        // logs.
        dokumentId = id.orEmpty()
        dokumentTip = type.orEmpty()
        ucitajSpecifikaciju()
        ucitajStavke()
    }

    /** Header change from the entry dialog (18.entry): date, shift, position, warehouse, partner. */
    fun updateIzlazTrupca(filterItem: FilterItem, guid: String) {
        if (readOnly) {
            funkcije.showToast(requireContext(), "Dokument je zatvoren i ne može se mijenjati.", 3)
            return
        }
        // The current user is also written into spec_korisnik with the other header fields.
        val db = DatabaseHelper(requireContext())
        try {
            db.UpdatePodatke(
                "specifikacija",
                arrayOf("spec_smjena", "spec_pozicija", "spec_datum", "spec_korisnik", "spec_skladiste", "spec_partner_kljuc", "spec_partner_naziv", "operacija"),
                arrayOf(filterItem.smjena.orEmpty(), filterItem.pozicija.orEmpty(), filterItem.odDatuma.orEmpty(), funkcije.pubKorisnik,
                    filterItem.ulazSkladiste.orEmpty(), filterItem.partner.toString(), filterItem.partnerNoviNaziv.orEmpty(), filterItem.operacija.orEmpty()),
                "spec_GUID=?", arrayOf(guid)
            )
        } catch (ex: Exception) {
            Toast.makeText(requireContext(), ex.toString(), Toast.LENGTH_LONG).show()
        } finally {
            db.close()
        }
        // Reloading refreshes the shift and position texts, which zatvoriIzlaz checks before
        // closing.
        ucitajSpecifikaciju()
        documentChangedListener?.onDocumentChanged(guid, false)
    }

    /** Row click: asks to remove the log from the document. */
    fun pokreniBrisanjeTrupca(trupac: PilanaTrupac) {
        if (readOnly) {
            funkcije.showToast(requireContext(), "Dokument je zatvoren i ne može se mijenjati.", 2)
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle("Brisanje trupca")
            .setMessage("Želite obrisati trupac ${trupac.id_nase}?")
            .setNegativeButton("Ne") { d, _ -> d.dismiss() }
            .setPositiveButton("Da, obriši") { d, _ ->
                val db = DatabaseHelper(requireContext())
                try {
                    // The item row goes first, then its package row. Both are matched by document
                    // and by trupac.kljuc, which ucitajStavke took from the package's kljuc.
                    db.DeletePodatke("stavke_paketa", "stavka_kljuc_spec=? AND stavka_kljuc_paket=?", arrayOf(dokumentId, trupac.kljuc.toString()))
                    db.DeletePodatke("specifikacija_paketi", "spec_kljuc=? AND kljuc=?", arrayOf(dokumentId, trupac.kljuc.toString()))
                } finally {
                    db.close()
                }
                d.dismiss()
                ucitajStavke()
            }
            .show()
    }

    private fun unosTrupca() {
        if (readOnly) {
            funkcije.showToast(requireContext(), "Dokument je zatvoren i ne može se mijenjati.", 2)
            return
        }
        unosVirtualListener?.onUnosIzlazVirtualTrupac(dokumentTip, dokumentId, null, dogadaj, binding.colPlocica.text.toString().trim())
    }

    private fun ucitajSpecifikaciju() {
        // Reset before the query, so a document with no row stays editable with server key 0.
        readOnly = false
        prebacenoNaKljucNetis = 0
        val db = DatabaseHelper(requireContext())
        try {
            val c = db.VratiPodatke("specifikacija", null, "spec_GUID=?", arrayOf(dokumentId), null, null, null)
            if (c != null) {
                if (c.moveToFirst()) {
                    binding.idIntBrojSpecifikacije.text = c.getString(c.getColumnIndexOrThrow("id"))
                    binding.idDocDatum.text = "Datum: " + c.getString(c.getColumnIndexOrThrow("spec_datum")).orEmpty()
                    binding.txtNetisDoc.text = c.getString(c.getColumnIndexOrThrow("spec_string")).orEmpty()
                    binding.partnerTxt.text = c.getString(c.getColumnIndexOrThrow("spec_partner_naziv")).orEmpty()
                    dogadaj = c.getString(c.getColumnIndexOrThrow("dogadaj")).orEmpty()
                    binding.dogadajTxt.text = dogadaj
                    binding.operacijaTxt.text = c.getString(c.getColumnIndexOrThrow("operacija")).orEmpty()
                    smjena = c.getString(c.getColumnIndexOrThrow("spec_smjena")).orEmpty()
                    // With no shift stored the text stays empty, and zatvoriIzlaz then refuses to
                    // close. The position below works the same way.
                    binding.txtSmjena.text = if (smjena.isNotEmpty()) funkcije.getSifraNaziv(requireContext(), 15, smjena, smjena) else ""
                    val pozicija = c.getString(c.getColumnIndexOrThrow("spec_pozicija")).orEmpty()
                    binding.txtPozicija.text = if (pozicija.isNotEmpty()) funkcije.getSifraNaziv(requireContext(), 4, pozicija, pozicija) else ""
                    skladiste = c.getString(c.getColumnIndexOrThrow("spec_skladiste")).orEmpty()
                    prebacenoNaKljucNetis = c.getInt(c.getColumnIndexOrThrow("spec_kljuc_server"))
                    val status = c.getInt(c.getColumnIndexOrThrow("statusSpec"))
                    // Only statuses 1 and 2 lock the document; any other value, 7 included, leaves
                    // it editable.
                    readOnly = status == 1 || status == 2
                }
                c.close()
            }
        } catch (ex: Exception) {
            Toast.makeText(requireContext(), "ERROR: $ex", Toast.LENGTH_LONG).show()
        } finally {
            db.close()
        }
    }

    private fun ucitajStavke() {
        val lista = mutableListOf<PilanaTrupac>()
        val db = DatabaseHelper(requireContext())
        try {
            // Each item row is joined to its package row of the same document, and rows come back
            // in stavka_novi_rbr order.
            val c = db.VratiPodatke(
                "stavke_paketa a JOIN specifikacija_paketi o ON o.spec_kljuc=a.stavka_kljuc_spec AND o.kljuc=a.stavka_kljuc_paket",
                arrayOf("a.*", "o.kljuc", "o.pak_GUID", "o.paket_interni_broj", "o.paket_skladiste", "o.paket_certifikat", "o.paket_kljuc_server"),
                "a.stavka_kljuc_spec=?", arrayOf(dokumentId), null, null, "a.stavka_novi_rbr"
            )
            if (c != null) {
                while (c.moveToNext()) {
                    val duzina = c.getInt(c.getColumnIndexOrThrow("stavka_duzina"))
                    val promjer = c.getInt(c.getColumnIndexOrThrow("stavka_debljina"))
                    // kljuc comes from the package row, which is the key pokreniBrisanjeTrupca
                    // later uses to delete both rows of the log.
                    lista.add(
                        PilanaTrupac(
                            c.getInt(c.getColumnIndexOrThrow("kljuc")), "T", 0, 0, 0, 0, 0, "", "",
                            c.getString(c.getColumnIndexOrThrow("paket_interni_broj")), c.getString(c.getColumnIndexOrThrow("pak_GUID")),
                            0, c.getInt(c.getColumnIndexOrThrow("stavka_rbr")), "", dogadaj, "",
                            c.getInt(c.getColumnIndexOrThrow("paket_skladiste")), c.getString(c.getColumnIndexOrThrow("stavka_smjena")),
                            funkcije.zaokruzi(c.getDouble(c.getColumnIndexOrThrow("stavka_kubik")), 3),
                            c.getString(c.getColumnIndexOrThrow("stavka_drvo")), c.getString(c.getColumnIndexOrThrow("stavka_kvaliteta")),
                            "${duzina}x$promjer", duzina, promjer, 0, 0.0, "", "", "", 0, "", "", "",
                            c.getInt(c.getColumnIndexOrThrow("paket_kljuc_server")), "I", "", 0,
                            c.getString(c.getColumnIndexOrThrow("paket_certifikat")), 0, c.getInt(c.getColumnIndexOrThrow("stavka_novi_rbr"))
                        )
                    )
                }
                c.close()
            }
        } catch (ex: Exception) {
            Toast.makeText(requireContext(), ex.toString(), Toast.LENGTH_LONG).show()
        } finally {
            db.close()
        }
        stavke.clear()
        stavke.addAll(lista)
        adapter.updateList(lista)
        // Shows the count of logs and their m3 sum, rounded to three decimals.
        binding.trupciTxt.text = "${lista.size} kom, ${funkcije.zaokruzi(lista.sumOf { it.m3 }, 3)} m3"
    }

    /** Writes the log JSON from the virtual entry as one package + one item of this document. */
    private fun zapisTrupca(json: String) {
        // JSON that fails to parse makes this return, and nothing is written.
        val trupac = try {
            Gson().fromJson(json, PilanaTrupac::class.java)
        } catch (ex: Exception) {
            null
        } ?: return
        val db = DatabaseHelper(requireContext())
        try {
            // A log whose id_nase is already stored as paket_interni_broj on this document is
            // rejected.
            val postoji = db.VratiPodatke("specifikacija_paketi", arrayOf("kljuc"), "spec_kljuc=? AND paket_interni_broj=?",
                arrayOf(dokumentId, trupac.id_nase.orEmpty()), null, null, null)
            val vecDodan = postoji != null && postoji.count > 0
            postoji?.close()
            if (vecDodan) {
                funkcije.showToast(requireContext(), "Trupac ${trupac.id_nase} je već na dokumentu.", 2)
                return
            }
            // The new number is the highest stavka_rbr plus 1, for example 1, 2 and 5 give 6, and
            // a document with no items starts at 1. The cast makes MAX compare numbers, so 10 wins
            // over 9.
            val maxRbr = db.VratiPodatke("stavke_paketa", arrayOf("MAX(CAST(stavka_rbr AS INT))"), "stavka_kljuc_spec=?", arrayOf(dokumentId), null, null, null)
            val rbr = (if (maxRbr != null && maxRbr.moveToFirst()) maxRbr.getInt(0) else 0) + 1
            maxRbr?.close()
            // The returned id of the new package row becomes the item's stavka_kljuc_paket.
            val paketId = db.ZapisiPodatke(
                "specifikacija_paketi",
                arrayOf("pak_GUID", "spec_kljuc", "godina", "brojac", "paket", "barkod", "paket_certifikat", "statusPak", "paket_skladiste",
                    "paket_osobina", "paket_suhoca", "paket_lokacija", "paket_opis", "paket_interni_broj", "paket_kljuc_server", "paket_datum",
                    "paket_tip", "paket_ulaz_skladiste", "paket_kvaliteta_tablicno"),
                arrayOf(trupac.pak_guid, dokumentId, "0", trupac.brojac.toString(), "0", "", trupac.certifikat.orEmpty(), "0",
                    (trupac.skladiste ?: 0).toString(), trupac.cjrazred.orEmpty(), "", "", "", trupac.id_nase, "0",
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()), "1", skladiste, trupac.kvaliteta.orEmpty())
            )
            // A failed package insert stops here, so no item is written without its package.
            if (paketId <= 0) {
                funkcije.showToast(requireContext(), "Greška kod zapisa trupca ${trupac.id_nase}.", 2)
                return
            }
            // stavka_rbr and stavka_novi_rbr get the same number, and the shift comes from the
            // header loaded earlier.
            db.ZapisiPodatke(
                "stavke_paketa",
                arrayOf("stavka_kljuc_paket", "stavka_kljuc_spec", "stavka_drvo", "stavka_kvaliteta", "stavka_debljina", "stavka_sirina",
                    "stavka_duzina", "stavka_dimenzija", "stavka_komad", "stavka_kubik", "stavka_rbr", "stavka_rbr_server", "stavka_smjena",
                    "stavka_od_duzina", "stavka_do_duzina", "stavka_visina_plocice", "stavka_sirina_plocice", "stavka_artikl", "stavka_cijena",
                    "stavka_dogadjaj", "stavka_ui", "stavka_novi_rbr"),
                arrayOf(paketId.toString(), dokumentId, trupac.drvo.orEmpty(), trupac.kvaliteta.orEmpty(), trupac.promjer.toString(), "0",
                    trupac.duzina.toString(), "0", "1", trupac.m3.toString(), rbr.toString(), "0", smjena,
                    "0", "1", "0", "0", (trupac.artikl ?: 0).toString(), (trupac.cijena ?: 0.0).toString(),
                    "TIZ", "I", rbr.toString())
            )
        } catch (ex: Exception) {
            Toast.makeText(requireContext(), ex.toString(), Toast.LENGTH_LONG).show()
        } finally {
            db.close()
        }
        // A duplicate or a failed insert returns inside the try, so the tag field is cleared only
        // after a successful write or a caught exception.
        binding.colPlocica.setText("")
    }

    private fun zatvoriIzlaz() {
        // Checks run in this order and only the first failing one is reported. The shift and
        // position texts come from ucitajSpecifikaciju.
        when {
            readOnly -> funkcije.showToast(requireContext(), "Dokument je zatvoren i ne može se mijenjati.", 2)
            TextUtils.isEmpty(binding.txtSmjena.text) -> Toast.makeText(requireContext(), "Smjena je obavezan podatak. Odaberite smjenu.", Toast.LENGTH_LONG).show()
            TextUtils.isEmpty(binding.txtPozicija.text) -> Toast.makeText(requireContext(), "Pozicija je obavezan podatak. Odaberite poziciju.", Toast.LENGTH_LONG).show()
            stavke.isEmpty() -> funkcije.showToast(requireContext(), "Ne možete zatvarati dokument koja nema stavaka.", 2)
            else -> AlertDialog.Builder(requireContext())
                .setTitle("Zatvaranje dokumenta")
                .setMessage("Dokument je gotov i želite ga poslati na server? \n")
                .setNegativeButton("Ne") { d, _ -> d.dismiss() }
                .setPositiveButton("Da, zatvori") { d, _ ->
                    val db = DatabaseHelper(requireContext())
                    try {
                        // A document already marked 7 is not moved to status 2. readOnly is set
                        // whatever the update changed.
                        db.UpdatePodatke("specifikacija", arrayOf("statusSpec"), arrayOf("2"), "spec_GUID=? AND statusSpec<>7", arrayOf(dokumentId))
                        readOnly = true
                    } finally {
                        db.close()
                    }
                    d.dismiss()
                    funkcije.showToast(requireContext(), "Dokument je zatvoren!", 3)
                    // The sync starts after the status is stored, and the host is told only
                    // afterwards.
                    startSyncToNetis()
                    documentFinishedListener?.onDocumentFinsihedSelected(dokumentId)
                }
                .show()
        }
    }

    private fun pripremaBrisanja() {
        if (readOnly) {
            funkcije.showToast(requireContext(), "Dokument je zatvoren i ne može se mijenjati.", 2)
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle("Brisanje izlaza trupaca")
            .setMessage("Želite obrisati dokument? \n")
            .setNegativeButton("Ne") { d, _ -> d.dismiss() }
            .setPositiveButton("Da, obriši") { d, _ ->
                val db = DatabaseHelper(requireContext())
                try {
                    // A document with a server key is only marked 7. Otherwise items, packages and
                    // the header are deleted, in that order.
                    if (prebacenoNaKljucNetis > 0) {
                        db.UpdatePodatke("specifikacija", arrayOf("statusSpec"), arrayOf("7"), "spec_GUID=?", arrayOf(dokumentId))
                    } else {
                        db.DeletePodatke("stavke_paketa", "stavka_kljuc_spec=?", arrayOf(dokumentId))
                        db.DeletePodatke("specifikacija_paketi", "spec_kljuc=?", arrayOf(dokumentId))
                        db.DeletePodatke("specifikacija", "spec_GUID=?", arrayOf(dokumentId))
                    }
                } finally {
                    db.close()
                }
                d.dismiss()
                documentChangedListener?.onDocumentChanged(dokumentId, true)
                // The back stack is popped after the host has been told, because this view shows a
                // document that no longer exists.
                requireActivity().supportFragmentManager.popBackStack()
            }
            .show()
    }

    private fun promjenaOpcenitihPodataka() {
        // Only date, position, shift and warehouse are shown, and the dialog does not save on its
        // own.
        val filterItem = FilterItem()
        filterItem.isFilterSeKoristi = true
        filterItem.isOdDatumaVisible = true
        filterItem.isPozicijaVisible = true
        filterItem.isSmjenaVisible = true
        filterItem.isUlazSkladistaVisible = true
        filterItem.isAutoSave = false
        val frag = FilterDialogFragment()
        frag.arguments = Bundle().apply {
            putString("filterIZVOR", "18.entry")
            putString("entryDocId", dokumentId)
            putString("entryDocFILTER", Gson().toJson(filterItem))
        }
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        // Any dialog still open under the same tag is removed first, so only one shows.
        // addToBackStack lets Back close the dialog.
        requireActivity().supportFragmentManager.findFragmentByTag("filterdialog")?.let { ft.remove(it) }
        ft.addToBackStack(null)
        frag.show(ft, "filterdialog")
    }

    private fun startSyncToNetis() {
        val intent = Intent(requireContext(), SyncIntentService::class.java)
        // The Messenger wraps a SyncMessageHandler for this fragment, so the service's replies
        // arrive in onReceiveResult.
        intent.putExtra("handler", Messenger(SyncMessageHandler(this)))
        intent.action = SyncIntentService.ACTION_TRUPCI_IZLAZ_SYNC
        requireActivity().startService(intent)
    }

    override fun onReceiveResult(message: Message) {
        // A reply that arrives after the fragment is detached is ignored. Otherwise the header is
        // reloaded to pick up the status and server key after the sync.
        if (context != null) {
            Toast.makeText(requireContext(), message.obj.toString(), Toast.LENGTH_SHORT).show()
            ucitajSpecifikaciju()
        }
    }

    companion object {
        private const val ARG_DOKGUID = "paramguid"
        private const val ARG_DOKTYPE = "param_type"
        private const val ARG_DATA = "param_data"

        @JvmStatic
        fun newInstance(id: String?, type: String?, data: String?) = TrupciIzlazDetaljFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_DOKGUID, id)
                putString(ARG_DOKTYPE, type)
                putString(ARG_DATA, data)
            }
        }
    }
}
