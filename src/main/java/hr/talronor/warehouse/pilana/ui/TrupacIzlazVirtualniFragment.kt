/*
 * Lets the user record one log leaving stock by hand, as a virtual log with no existing record.
 * Spinners filled from local code tables, and the length, diameter and plate fields, feed a chain
 * of watchers that fill in price class, price length, price, item and volume. Saving runs a field
 * check, then a server check on a background thread, then a second field check on the UI thread
 * through the handler. Only then is a PilanaTrupac built, handed to the host activity as JSON, and
 * the spinner choices stored as user parameters. The plate number can carry a prefix that depends
 * on the event, with the next free number taken from the local database.
 */
package hr.talronor.warehouse.pilana.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator

import dmax.dialog.SpotsDialog

import hr.talronor.warehouse.CustomScannerActivity
import hr.talronor.warehouse.DatabaseHelper
import hr.talronor.warehouse.R
import hr.talronor.warehouse.RequestServer
import hr.talronor.warehouse.SyncMessageHandler
import hr.talronor.warehouse.contents.CjenikTrupciContent
import hr.talronor.warehouse.contents.CjenovniRazredContent
import hr.talronor.warehouse.contents.OstaleSifreContent
import hr.talronor.warehouse.contents.PoduzeceContent
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.FragmentIzlazTrupacVirtualniBinding
import hr.talronor.warehouse.klase.NumberInputCheck
import hr.talronor.warehouse.klase.RezultatJson
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.parameters.ParameterUtils
import hr.talronor.warehouse.pilana.data.PilanaPrijenos
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija
import hr.talronor.warehouse.pilana.data.PilanaTrupac
import hr.talronor.warehouse.ui.main.BaseFragment
import hr.talronor.warehouse.utils.InternetChecker
import hr.talronor.warehouse.utils.funkcije

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Fragment that builds a virtual outgoing log. The host activity must implement
 * OnVirtualIzlazTrupacKreiranListener, and server replies come back through the main-thread
 * handler.
 */
class TrupacIzlazVirtualniFragment : BaseFragment(), SyncMessageHandler.AppReceiver {

    /**
     * Callback to the host activity. It gets the document type, the document id, the specification
     * item number and the new log as JSON.
     */
    interface OnVirtualIzlazTrupacKreiranListener {
        fun onVirtualIzlazTrupacKreiran(dokumentTip: String, dokumentId: String,rbr: Int, data: String)
    }

    private val parameterUtils by lazy { ParameterUtils(requireContext()) }
    private lateinit var binding: FragmentIzlazTrupacVirtualniBinding
    /**
     * Main-looper handler. The background server check posts to it: what == 1 means the server
     * accepted the log, and any other value means show rez.
     */
    private var handler: Handler? = null
    private var progressDialog: android.app.AlertDialog? = null
    private var virtualTrupacKreiranListener: OnVirtualIzlazTrupacKreiranListener? = null
    /**
     * The log built by zapisTrupca, or the one loadData reads from JSON.
     */
    private var tmpSelectedTrupac: PilanaTrupac? = null
    private var trupacString = ""
    private var dokumentId = ""
    private var tipDokumenta=""
    private var dogadaj = ""
    /**
     * Plate number passed in by the caller. When it is non-empty it goes into the plate field as
     * is, and no prefix or generated number is used.
     */
    private var brojPlocice = ""
    /**
     * Plate prefix from the user parameter picked by the event type in onCreate. Stays empty when
     * the event is unknown.
     */
    private var predznak = ""
    private var koristiPredznak = false
    /**
     * Error text set on the background thread just before message 0 is sent. The handler reads it
     * on the UI thread.
     */
    private var rez = ""
    private var rbrStavkaSpecifikacije = 0

    private val kvalitetaList: MutableList<SpinnerItem> = mutableListOf()
    private val drvoList: MutableList<SpinnerItem> = mutableListOf()
    private val skladistaList: MutableList<SpinnerItem> = mutableListOf()
    private val fscList: MutableList<SpinnerItem> = mutableListOf()

    // same order as sifarnik_keys
    private val liste = listOf(skladistaList, drvoList, kvalitetaList, fscList)
    /**
     * Lazy because binding only exists after onCreateView. The order must match liste and
     * sifarnik_keys, so that index i refers to the same spinner, list and key in zapisiParametre
     * and dohvatiParametre.
     */
    private val spinneri: List<Spinner> by lazy {
        listOf(binding.spSkladiste, binding.spDrvo, binding.spKvaliteta, binding.spFsc)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            trupacString = it.getString(ARG_TRUPAC).orEmpty()
            // A missing document type falls back to "D".
            tipDokumenta = it.getString(ARG_TIP) ?: "D"
            dokumentId = it.getString(ARG_DOKUMENT).orEmpty()
            dogadaj = it.getString(ARG_DOGADAJ).orEmpty()
            brojPlocice = it.getString(ARG_BROJ_PLOCICE).orEmpty()
            // Bundle.getInt returns 0 when the key is absent.
            rbrStavkaSpecifikacije = arguments?.getInt(ARG_RBR) ?: 0
            // Event codes are loaded on demand, so the lookup below can find the event by its
            // sifra.
            if (OstaleSifreContent.DOGADJAJI.isEmpty()) {
                OstaleSifreContent.setContext(requireContext())
            }
            val work = OstaleSifreContent.DOGADJAJI.values.firstOrNull { it.sifra == dogadaj }
            if (work != null) {
                val parameterUtils = ParameterUtils(requireContext())
                // dodatno3 equal to "0" picks the service parameters, and any other value picks
                // the sales parameters. The same test picks both the prefix key and the flag that
                // says whether to use the prefix.
                val paramKey = if (work.dodatno3.dogadajBezUlaznogSkladista()) {
                    PARAM_TRUPAC_USLUGA_PREDZNAK
                } else {
                    PARAM_TRUPAC_PRODAJA_PREDZNAK
                }
                predznak = parameterUtils.getParametar(
                    paramKey,
                    "pilana",
                    WorkContext.workKorisnik.sifra
                ) ?: ""
                val koristiPredznakParam = if (work.dodatno3.dogadajBezUlaznogSkladista()) {
                    PARAM_KORISTI_PREDZNAK_USLUGA
                } else {
                    PARAM_KORISTI_PREDZNAK_PRODAJA
                }
                koristiPredznak = WorkContext.workKorisnik.getBoolParametar(
                    funkcije.formatKeyGroup(
                        koristiPredznakParam,
                        "pilana"
                    )
                )
            } else {
                funkcije.showToast(requireContext(), "Nepoznat događaj")
            }

        }
        // Dismisses the progress dialog first so it never stays open. It then stops if the
        // fragment has been detached, because requireContext and binding would fail.
        handler = Handler(Looper.getMainLooper()) { message: Message -> //bind on UI thread
            if (progressDialog != null) progressDialog!!.dismiss()
            if (!isAdded) return@Handler true
            if (message.what == 1) {
                // Fields are checked again because the user may have edited them while the server
                // check was running.
                if (provjeraPrijeZapisa()) zapisTrupca()
            } else {
                if (rez.isNotEmpty()) {
                    funkcije.showToast(rez, requireContext())
                }
            }
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        // Inflates with the fragment's own layoutInflater, and the view is not attached to the
        // container.
        binding = FragmentIzlazTrupacVirtualniBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The specification must load first. It fills the storage spinner, which dohvatiParametre
        // needs before it can restore a selection by index.
        ucitajSpecifikaciju()
        popuniSpinnerKvaliteta()
        popuniSpinnerDrvo()
        popuniSpinnerFsc()
        // Restores the last saved choices once all four lists are filled.
        dohvatiParametre()
        // Changing species or quality recomputes the price class. Writing that class then triggers
        // the cjenRazred watcher, which refreshes price and item.
        listOf(binding.spDrvo, binding.spKvaliteta).forEach {
            it.onItemSelectedListener= object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)  = azurirajCjenovniRazred()
                override fun onNothingSelected(parent: AdapterView<*>?) { }
            }
        }
        binding.cjenRazred.addTextChangedListener(object : TextWatcher {
            // Any change of price class, including the clearing done at the start of
            // azurirajCjenovniRazred, refreshes price and item.
            override fun afterTextChanged(p0: Editable?) =  azurirajCijenuArtikl()
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        binding.cjenDuzina.addTextChangedListener(object : TextWatcher {
            // A new price length refreshes price and item, and then the volume.
            override fun afterTextChanged(p0: Editable?) =  azurirajCijenuArtikl().also { azurirajM3() }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        binding.unosPromjer.addTextChangedListener(object : TextWatcher {
            // Diameter drives both the price class and the volume.
            override fun afterTextChanged(p0: Editable?) =  azurirajCjenovniRazred().also { azurirajM3() }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        binding.unosDuzina.addTextChangedListener(object : TextWatcher {
            // Length only sets the price length here. The cjenDuzina watcher then updates price,
            // item and volume.
            override fun afterTextChanged(p0: Editable?) =  azurirajCjenovnuDuzinu()
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        binding.btnScanPlocica.setOnClickListener {
            try {
                // Focus goes to the plate field, which the scan result later fills in
                // onActivityResult.
                binding.colPlocica.requestFocus()
                val intent = Intent(requireContext(), CustomScannerActivity::class.java)
                startActivityForResult(intent, IntentIntegrator.REQUEST_CODE)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show()
            }
        }
        // Shows the prefix when it is in use. The block below clears it again when a plate number
        // was passed in or no prefix is set.
        if (koristiPredznak) binding.colPredznak.setText(predznak)

        // The plate number is generated only when a prefix exists, its use is switched on, and no
        // plate number was passed in. Otherwise the given number is shown as is, with no prefix.
        if (predznak=="" || !koristiPredznak || brojPlocice != "")
        {
            binding.colPlocica.setText(brojPlocice)
            binding.colPredznak.setText("")
            binding.colPlocica.setSelection(brojPlocice.length)
        }
        else  ucitajSljedeciBrojPlocice()
    }

    /**
     * Finds the highest existing plate number with the current prefix and shows the next one. For
     * example, prefix "V" with highest "V41" gives "41", so 42 is shown. With no match the field
     * shows 1, and a non-numeric suffix counts as 0, which also gives 1. On a database error the
     * field still gets the default 1.
     */
    private fun ucitajSljedeciBrojPlocice() {
        //vrati interni broj ploce za generirani predznak
        val c = DatabaseHelper(requireContext())

        // SQLite SUBSTR is 1-based, so SUBSTR(..., prefix length + 1) skips the prefix. This
        // matches substring(predznak.length) below, so the numbering treats everything after the
        // prefix as the number. The prefix has its quotes doubled so it cannot break the LIKE literal.
        val tmpQuery = "SELECT paket_interni_broj FROM specifikacija_paketi A WHERE A.paket_interni_broj LIKE '${predznak.replace("'", "''")}%' ORDER BY CAST(SUBSTR(paket_interni_broj,${predznak.length + 1}) AS INTEGER) DESC LIMIT 1;"
        var sNovi = 1
        try {
            val cursor = c.VratiPodatkeRaw(tmpQuery)
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    sNovi = cursor.getString(cursor.getColumnIndexOrThrow("paket_interni_broj")).substring(predznak.length).toIntOrNull() ?: 0
                    sNovi += 1
                }
            } finally {
                cursor?.close()
            }
        } catch (ex: Exception) {
            funkcije.showToast("Greška kod izračunavanja broja pločice", requireContext())
        } finally {
            c.close()
        }

        binding.colPlocica.setText(sNovi.toString())
        binding.colPlocica.setSelection(sNovi.toString().length)

    }
    /**
     * Sets the price class from species, quality and diameter. The first table row with matching
     * species and quality (case-insensitive) and od_promjer <= diameter <= do_promjer wins. For
     * example, diameter 32 matches a row with range 30 to 39. If a selection is missing, the
     * diameter is not a number, or no row matches, the field stays empty.
     */
    private fun azurirajCjenovniRazred() {
        if (CjenovniRazredContent.ITEMS.isEmpty())
            CjenovniRazredContent.setContext(requireContext())
        binding.cjenRazred.setText("")
        val drvo=drvoList.getOrNull(binding.spDrvo.selectedItemPosition)?.id ?: ""
        val kvaliteta= kvalitetaList.getOrNull(binding.spKvaliteta.selectedItemPosition)?.id ?: ""
        val promjer = binding.unosPromjer.text.toString().toDoubleOrNull()
        if ((drvo!="") && (kvaliteta!="") && (promjer!=null)) {
            val rowString = CjenovniRazredContent.ITEMS.firstOrNull {
                it.drvo.equals(drvo, ignoreCase = true) &&
                        it.kvaliteta.equals(kvaliteta, ignoreCase = true) &&
                        it.od_promjer <=promjer &&
                        it.do_promjer >=promjer
            }
            rowString?.let { row -> binding.cjenRazred.setText(row.cj_razred) }
        }
    }
    /**
     * Picks the price length from rows with ind 25, sorted by dodatno from largest to smallest,
     * taking the first one not above the entered length. For example, with limits 400, 300 and 200
     * and length 350, it takes the 300 row's sifra. A dodatno that is not an integer counts as
     * 99999, so such a row never matches a normal length.
     */
    private fun azurirajCjenovnuDuzinu() {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty())
            OstaleSifreContent.setContext(requireContext())
        binding.cjenDuzina.setText("")
        val duzina = binding.unosDuzina.text.toString().toIntOrNull()
        if ( (duzina!=null)) {
            val rowString = OstaleSifreContent.OSTALESIFRE.values
                .filter { it.ind == 25 }
                .sortedByDescending { it.dodatno.toDoubleOrNull() }
                .firstOrNull {
                    (it.dodatno.toIntOrNull() ?: 99999) <= duzina
                }

            rowString?.let { row -> binding.cjenDuzina.setText(row.sifra) }
        }
    }

    /**
     * Looks up price and item by exact price length and price class, and by species and quality
     * ignoring case. Both fields are cleared first, so an incomplete input or no match leaves them
     * empty.
     */
    private fun azurirajCijenuArtikl() {
        if (CjenikTrupciContent.ITEMS.isEmpty())
            CjenikTrupciContent.setContext(requireContext())
        binding.cijena.setText("")
        binding.artikl.setText("")
        val drvo = drvoList.getOrNull(binding.spDrvo.selectedItemPosition)?.id ?: ""
        val kvaliteta = kvalitetaList.getOrNull(binding.spKvaliteta.selectedItemPosition)?.id ?: ""
        val cjenDuzina = binding.cjenDuzina.text.toString()
        val cjenRazred = binding.cjenRazred.text.toString()
        if (drvo.isEmpty() || kvaliteta.isEmpty() || cjenDuzina.isEmpty() || cjenRazred.isEmpty()) return

        val rowString = CjenikTrupciContent.ITEMS.firstOrNull {
            it.cj_duzina == cjenDuzina &&
                    it.cj_razred == cjenRazred &&
                    it.kvaliteta.equals(kvaliteta, ignoreCase = true) &&
                    it.drvo.equals(drvo, ignoreCase = true)

        }
        rowString?.let { row ->
            binding.cijena.setText(row.cijena_planska.toString())
            binding.artikl.setText(row.artikl.toString())
        }
    }

    /**
     * Volume comes from the integer length and diameter, rounded to 2 decimals. An empty field, or
     * any value toInt cannot parse such as "3.5", gives "0.00".
     */
    private fun azurirajM3() {
        val duzina = binding.unosDuzina.text.toString()
        val promjer = binding.unosPromjer.text.toString()
        try {
            if (duzina.isEmpty() || promjer.isEmpty()) {
                binding.unosKubikaza.setText("0.00")
            } else {
                val vrijednost = funkcije.RacunajKubike(duzina.toInt(), promjer.toInt())
                binding.unosKubikaza.setText(funkcije.zaokruzi(vrijednost, 2).toString())
            }
        } catch (ex: Exception) {
            binding.unosKubikaza.setText("0.00")
        }
    }


    /**
     * The cast runs before super.onAttach, so a host that does not implement the listener fails at
     * once with IllegalStateException.
     */
    override fun onAttach(context: Context) {
        virtualTrupacKreiranListener =
            context as? OnVirtualIzlazTrupacKreiranListener
                ?: throw IllegalStateException("Must implement OnVirtualTrupacKreiranListener")
        super.onAttach(context)

    }

    /**
     * Pops this fragment, then asks the host, if it is a TrupciIzlazHolder, to show the document
     * detail again for the same document and type.
     */
    override fun onBackPressed() {
        requireActivity().supportFragmentManager.popBackStack()
        ((requireActivity()) as? TrupciIzlazHolder)
            ?.setSecondFragmentIzlazDetalj(dokumentId,tipDokumenta)

    }

    /**
     * Shows the message object as a toast, only while a context is attached.
     */
    override fun onReceiveResult(message: Message) {
        if (context!=null) Toast.makeText(requireContext(), message.obj.toString(),
            Toast.LENGTH_SHORT).show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_trupac_virtualni_unos, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_zapis -> {
                // Saving starts with the field check. Nothing is written here: the server check
                // leads to zapisTrupca through the handler.
                if (provjeraPrijeZapisa()) provjeraTrupcaServer()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Fills the storage spinner with storages of the given company and organisational unit. If the
     * user's koristiIzlazSkladTrupacDetalj flag is on, only storages in the comma list
     * izlazSkladTrupacDetalj are kept, and blank entries are dropped. An empty list keeps all of
     * them.
     */
    private fun popuniSpinnerSkladiste(iPoduzece: Int, iOrgJEd: Int) {
        //skladista
        if (PoduzeceContent.SKLADISTA.isEmpty())
            PoduzeceContent.setContext(requireContext())
        skladistaList.clear()
        val tSkladista = mutableListOf<String>()
        if (WorkContext.workKorisnik.getBoolParametar(funkcije.formatKeyGroup("koristiIzlazSkladTrupacDetalj", "pilana")))
            tSkladista.addAll(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("izlazSkladTrupacDetalj", "pilana"))!!.split(",").filter{it.isNotEmpty()})

        for (sklad in PoduzeceContent.SKLADISTA.values.filter {
            it.poduzece == iPoduzece && it.oJedinica == iOrgJEd &&
                    (tSkladista.isEmpty() || tSkladista.contains(it.skladiste.toString()))
        }) {

            // Label prefix shown only when oznaka differs from the storage number. For example,
            // oznaka "A", storage 12 and name "Glavno" give "A - Glavno". Oznaka "12" gives just
            // "Glavno".
            val oznaka =
                if (sklad.oznaka!="" && sklad.oznaka != sklad.skladiste.toString())
                    sklad.oznaka+" - " else ""
            skladistaList.add(
                SpinnerItem(
                    sklad.skladiste.toString(),
                    oznaka + sklad.naziv, sklad.id.toString()
                )
            )
        }
        skladistaList.sortWith(SpinnerItem.SpinnerIdComparator)

        // Unlike the other spinners, this adapter gets an array copy of the list.
        val dataAdapter: ArrayAdapter<SpinnerItem> = ArrayAdapter(
            requireContext(),
            R.layout.custom_simple_spinner_item, skladistaList.toTypedArray()
        )
        dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item)
        binding.spSkladiste.adapter = dataAdapter
    }


    private fun popuniSpinnerDrvo() {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty())
            OstaleSifreContent.setContext(requireContext())
        drvoList.clear()

        // Species come from code rows with ind 10, using sifra as the item id.
        for (row in OstaleSifreContent.OSTALESIFRE.values.filter { it.ind == 10 }) {
            drvoList.add(
                SpinnerItem(
                    row.sifra.toString(),
                    row.naziv, ""
                )
            )
        }
        drvoList.sortWith(SpinnerItem.SpinnerIdComparator)
        val dataAdapter: ArrayAdapter<SpinnerItem> = ArrayAdapter(
            requireContext(),
            R.layout.custom_simple_spinner_item, drvoList
        )
        dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item)
        binding.spDrvo.adapter = dataAdapter
    }

    private fun popuniSpinnerFsc() {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty())
            OstaleSifreContent.setContext(requireContext())
        fscList.clear()

        // FSC choices come from code rows with ind 17.
        for (row in OstaleSifreContent.OSTALESIFRE.values.filter { it.ind == 17 }) {
            fscList.add(
                SpinnerItem(
                    row.sifra.toString(),
                    row.naziv, ""
                )
            )
        }
        fscList.sortWith(SpinnerItem.SpinnerIdComparator)
        val dataAdapter: ArrayAdapter<SpinnerItem> = ArrayAdapter(
            requireContext(),
            R.layout.custom_simple_spinner_item, fscList
        )
        dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item)
        binding.spFsc.adapter = dataAdapter
    }
    private fun popuniSpinnerKvaliteta() {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty())
            OstaleSifreContent.setContext(requireContext())
        kvalitetaList.clear()

        // Qualities come from rows with ind 14 whose dodatno contains "T".
        for (row in OstaleSifreContent.OSTALESIFRE.values.filter { it.ind == 14 && it.dodatno.isNotEmpty() && it.dodatno.contains("T" )} ) {
            kvalitetaList.add(
                SpinnerItem(
                    row.sifra.toString(),
                    row.naziv, ""
                )
            )
        }
        kvalitetaList.sortWith(SpinnerItem.SpinnerIdComparator)
        val dataAdapter: ArrayAdapter<SpinnerItem> = ArrayAdapter(
            requireContext(),
            R.layout.custom_simple_spinner_item, kvalitetaList
        )
        dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item)
        binding.spKvaliteta.adapter = dataAdapter
    }

    /**
     * Returns false on the first problem, after showing a toast. Empty fields are checked first in
     * the order plate, volume, length, diameter, with porukeObaveznoPolje[i] giving the message
     * for each. The three numeric fields then go through UpisanaKolicinaOk, and the first one with
     * a non-empty message gets focus.
     */
    private fun provjeraPrijeZapisa(): Boolean {
        val controls: List<EditText> = listOf(
            binding.colPlocica,
            binding.unosKubikaza,
            binding.unosDuzina,
            binding.unosPromjer
        )
        controls.forEachIndexed { i, editText ->
            val text = editText.getText().toString()

            if (text.isEmpty()) {
                funkcije.showToast(requireContext(), porukeObaveznoPolje[i])
                return false
            }
        }

        var res: NumberInputCheck
        listOf(binding.unosKubikaza, binding.unosDuzina, binding.unosPromjer).forEach {
            res = funkcije.UpisanaKolicinaOk(it.getText().toString())
            if (res.poruka!="") {
                funkcije.showToast(
                    requireContext(),
                    res.poruka
                )
                it.requestFocus()
                return false
            }
        }
        return true
    }

    /**
     * Reads the specification by GUID to get its company and organisational unit. A 0 falls back
     * to funkcije.pubPoduzece or funkcije.pubOJ. If no row is found, the storage spinner is left
     * as it was.
     */
    private fun ucitajSpecifikaciju() {
        val c = DatabaseHelper(requireContext())
        try {
            val cursor =
                c.VratiPodatkeRaw("SELECT * FROM specifikacija A  WHERE A.spec_GUID='" + dokumentId.replace("'", "''") + "' ")
            try {
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    val iPoduzece =
                        cursor.getInt(cursor.getColumnIndexOrThrow("spec_poduzece"))
                    val poduzece = if (iPoduzece == 0) funkcije.pubPoduzece else iPoduzece
                    val iOrgJEd =
                        cursor.getInt(cursor.getColumnIndexOrThrow("spec_org_jedinica"))
                    val orgjed = if (iOrgJEd == 0) funkcije.pubOJ else iOrgJEd
                    cursor.close()

                    popuniSpinnerSkladiste(poduzece, orgjed)
                }
            } finally {
                cursor?.close()
            }
        } catch (ex: java.lang.Exception) {
            Toast.makeText(requireContext(), "ERROR: $ex", Toast.LENGTH_LONG).show()
        } finally {
            c.close()
        }
    }
    private fun provjeraTrupcaServer() {
        // Without a network the check stops here and the log is not saved.
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            Toast.makeText(
                requireContext(),
                "Nema konekcije prema Internetu.",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Runs on a worker thread. Results go back only through handler messages and the rez
        // field, because views may only be touched on the UI thread.
        val runnable = Runnable { //background thread
            val rv = RequestServer()
            val zahtjevJson: String = izradiZahjev()
            if (zahtjevJson!="") {
                val jsonResult =
                    rv.posaljiZahtjevPilana("#PROVTRUPACIZLAZ", zahtjevJson)
                var tmpOK: RezultatJson
                try {
                    // Only uspjesanZapis == 1 counts as success. For any other value the first
                    // server error, if any, goes into rez. An unparsable reply puts the exception
                    // text into rez.
                    tmpOK = Gson().fromJson<RezultatJson>(jsonResult, RezultatJson::class.java)
                    if (tmpOK.uspjesanZapis == 1) {
                        handler?.sendEmptyMessage(1) //sve je u redu
                    } else {
                        if (tmpOK.greske.isNotEmpty()) {
                            rez = tmpOK.greske[0]
                        }
                        handler?.sendEmptyMessage(0)
                    }
                } catch (e: Exception) {
                    Log.e("ERR", e.stackTraceToString())
                    rez = e.toString()
                    handler?.sendEmptyMessage(0)
                }
            }
            else
            {
                rez= "Greška kod provjere trupca"
                handler?.sendEmptyMessage(0)
            }
        }
        // The dialog can be cancelled, but the worker thread keeps running and the handler still
        // gets its message.
        progressDialog = SpotsDialog.Builder()
            .setContext(requireContext())
            .setCancelable(true)
            .setMessage("Provjera rucnog izlaza ...")
            .build()
        progressDialog?.show()
        Thread(runnable).start()
    }

    /**
     * Request body: one PilanaPrijenos with one specification holding one log identified only by
     * prefix plus plate number.
     */
    private fun izradiZahjev():String {
        val trupacJson = PilanaPrijenos().apply {
            specifikacije =
                listOf(PilanaSpecifikacija().apply {
                    setTrupac(PilanaTrupac("${binding.colPredznak.text}${binding.colPlocica.text}")) }
                )
        }
        return Gson().toJson(trupacJson)
    }

    /**
     * Builds the virtual log from the form, hands it to the host as JSON, then stores the spinner
     * choices. The numeric parses rely on the fields having passed provjeraPrijeZapisa just
     * before.
     */
    private fun zapisTrupca() {
        val broj_plocice = binding.colPredznak.text.toString() + binding.colPlocica.text.toString()
        val kvaliteta = kvalitetaList.getOrNull(binding.spKvaliteta.selectedItemPosition)?.id ?: ""
        val drvo = drvoList.getOrNull(binding.spDrvo.selectedItemPosition)?.id ?: ""
        val fsc = fscList.getOrNull(binding.spFsc.selectedItemPosition)?.id ?: ""
        val skladiste = skladistaList.getOrNull(binding.spSkladiste.selectedItemPosition)?.id ?: ""
        val promjer = binding.unosPromjer.text.toString().toInt()
        val duzina = binding.unosDuzina.text.toString().toInt()
        val kubikaza = binding.unosKubikaza.text.toString().toDouble()
        // Size label is length x diameter. For example, length 400 and diameter 35 give "400x35".
        val raspon = duzina.toString()+'x'+promjer.toString()
            try {
            // skladiste.toInt() throws when nothing is selected. Nothing is then handed over or
            // saved.
            tmpSelectedTrupac= PilanaTrupac(
                0, "T", 0, 0, 0, 1, 0, "", "", broj_plocice, UUID.randomUUID().toString(), 0, 0, "V",
                dogadaj, dateFormat.format(Date()), skladiste.toInt(), "", kubikaza, drvo, kvaliteta, raspon,
                duzina, promjer, 0, 0.0, null, "", "", 0, null, dateFormat.format(Date()),
                funkcije.pubKorisnik, 0, "", "", 0, fsc, 0, 0)
        }
        catch (ex:Exception)
        {
            funkcije.showToast(requireContext(), "Greška kod zapisa")
            return
        }

        // Marked as selected before it is serialised, so the host gets the log with that flag set.
        tmpSelectedTrupac?.setSelected(true)
        virtualTrupacKreiranListener?.onVirtualIzlazTrupacKreiran(tipDokumenta, dokumentId, rbrStavkaSpecifikacije,Gson().toJson(tmpSelectedTrupac))
        zapisiParametre()
    }
    /**
     * Stores each spinner's selected id, or "" if none, under its sifarnik_keys key in group
     * "pilana_trupac_izlaz" for the current user. dohvatiParametre reads the same group.
     */
    private fun zapisiParametre() {
        sifarnik_keys.forEachIndexed { index, key ->
            var id = liste[index].getOrNull(spinneri[index].selectedItemPosition)?.id ?: ""
            parameterUtils.saveParametar(key, "pilana_trupac_izlaz", id, WorkContext.workKorisnik.sifra)
        }
    }
    /**
     * For each key, selects the list item whose id matches the saved value, ignoring case. A
     * missing value or an id no longer in the list leaves the spinner unchanged.
     */
    private fun dohvatiParametre() {
        sifarnik_keys.forEachIndexed { index, key ->
            var id = WorkContext.workKorisnik.getStringParametar(
                funkcije.formatKeyGroup(key, "pilana_trupac_izlaz")
            )
            if (id!=null)
            {
                val pozicija = liste[index].firstOrNull { it.id.equals(id, ignoreCase = true)  }
                pozicija?.let {
                    spinneri[index].setSelection(maxOf(0, liste[index].indexOf(it)))
                }

            }
        }
    }

    /**
     * Reloads the specification and storages. When data is given, it also replaces
     * tmpSelectedTrupac with the log parsed from the JSON.
     */
    fun loadData(data: String?) {
        ucitajSpecifikaciju()
        data?.let {
            tmpSelectedTrupac = Gson().fromJson(it, PilanaTrupac::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // A null result, for example when the scan is cancelled, leaves the plate field
            // unchanged.
            val contents = IntentIntegrator.parseActivityResult(requestCode, resultCode, data).contents
            if (contents != null) {
                binding.colPlocica.setText(contents)
                binding.colPlocica.setSelection(contents.length)
            }
        }
    }

    companion object {
        private const val ARG_TRUPAC = "trupac"
        private const val ARG_TIP = "tipdokumenta"
        private const val ARG_DOKUMENT = "dokument"
        private const val ARG_DOGADAJ = "dogadaj"
        private const val ARG_BROJ_PLOCICE = "broj_plocice"
        private const val ARG_RBR = "stavka"
        /**
         * Date only, without time, used for both date fields of the new log.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

        /**
         * Parameter keys for the storage, species, quality and FSC choices, in the same order as
         * liste and spinneri.
         */
        private val sifarnik_keys = listOf("skladiste_id", "drvo_id", "kvaliteta_id","fsc_id")

        /**
         * Event checks based on an event attribute value. onCreate uses the first one to pick
         * between service and sales prefix parameters.
         */
        fun String.dogadajBezUlaznogSkladista(): Boolean = this == "0"
        fun String.indikatorDogadajaUsluge(): Boolean = this == "24"
        fun String.indikatorDogadajaProdaja(): Boolean = this == "22"

        /**
         * Stores the document type, document id, log string, event code and plate number in the
         * arguments that onCreate reads.
         */
        fun newInstance(itemType :String,dokumentId: String, trupacString: String, dogadaj: String, brojPlocice:String) = TrupacIzlazVirtualniFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TRUPAC, trupacString)
                putString(ARG_TIP, itemType)
                putString(ARG_DOKUMENT, dokumentId)
                putString(ARG_DOGADAJ, dogadaj)
                putString(ARG_BROJ_PLOCICE, brojPlocice)
            }
        }
        private const val PARAM_TRUPAC_USLUGA_PREDZNAK = "trupacIzlazUslugaPredznak"
        private const val PARAM_TRUPAC_PRODAJA_PREDZNAK = "trupacIzlazProdajaPredznak"
        private const val PARAM_KORISTI_PREDZNAK_USLUGA = "koristiPredznakPlociceUsluga"
        private const val PARAM_KORISTI_PREDZNAK_PRODAJA = "koristiPredznakPlociceProdaja"
        /**
         * Messages for empty required fields, indexed in the same order as the controls list in
         * provjeraPrijeZapisa.
         */
        val porukeObaveznoPolje = listOf<String>(
            "Pločica je obaveno polje.",
            "Kubikaža je obaveno polje.",
            "Dužina je obaveno polje.",
            "Promjer je obaveno polje."
        )
    }
}
