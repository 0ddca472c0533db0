/*
 * Shows a searchable pick list of partners (contacts), user groups or users, picked by the
 * tip_sifarnika intent extra, and returns the tapped item to the caller. For "kontakt" a filter
 * dialog collects partner, OIB and contact text before any download; other types download at once.
 * Download and JSON parsing each run on a background thread that writes the shared rez string and
 * then posts an empty message to a main-thread handler. The handler reads rez's prefix to show an
 * error, start parsing, or pass the loaded list to the matching adapter. A JSON reply therefore
 * goes through the handler twice: once to start parsing and once to show the result.
 */
package hr.talronor.warehouse

import android.app.Dialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.SearchView
import android.widget.Toast

import com.google.gson.Gson

import hr.talronor.warehouse.base.BaseActivity
import hr.talronor.warehouse.databinding.ActivityKontaktiSifarnikBinding
import hr.talronor.warehouse.klase.GrupaKorisnika
import hr.talronor.warehouse.klase.Partner
import hr.talronor.warehouse.klase.RadnikItem
import hr.talronor.warehouse.klase.SifarniciPrijenos
import hr.talronor.warehouse.klase.WmZahtjev
import hr.talronor.warehouse.klase.WmZahtjevExtra
import hr.talronor.warehouse.utils.InternetChecker
import hr.talronor.warehouse.utils.setSafeClickListener
import hr.talronor.warehouse.utils.funkcije

/**
 * Serves as the search view's listener and as the click callback for all three adapters; the three
 * onItemClick overloads differ only by parameter type.
 */
class KontaktiSifarnikActivity : BaseActivity(), SearchView.OnQueryTextListener, SearchView.OnSuggestionListener,
    KontaktArrayAdapter.ItemClickListener, GrupaKorisnikaArrayAdapter.ItemClickListener, KorisniciArrayAdapter.ItemClickListener{
    private lateinit var binding: ActivityKontaktiSifarnikBinding
    /**
     * Built in onCreate before any download starts, because the background threads post to it when
     * they finish.
     */
    private var handler: Handler? = null
    private var searchView: SearchView? = null
    private var trazimstavke = false
    /**
     * Read on first use; null when the extra is missing, and every when below then takes its else
     * branch.
     */
    private val tipSifarnika by lazy {
        intent.getStringExtra("tip_sifarnika")
    }
    /**
     * Defaults to an empty string and is sent only in the group request.
     */
    private val dogadjajGrupeKorisnika by lazy {
        intent.getStringExtra("dogadjaj_grupe") ?: ""
    }
    /**
     * Filter values from the dialog; an empty value is left out of the contact request.
     */
    private var searchPartner = ""
    private var searchKontakt = ""
    private var searchOib = ""
    /**
     * Loaders on a background thread replace or fill these lists, and SortirajPaUcitajListu reads
     * them on the main thread only after the handler message arrives.
     */
    private var stavke = arrayListOf<Partner>()
    private var grupe = arrayListOf<GrupaKorisnika>()
    private var korisnici = arrayListOf<RadnikItem>()
    /**
     * Each adapter is created on first access; every when here selects by the same tipSifarnika,
     * so a screen builds only one of them.
     */
    private val adapter: KontaktArrayAdapter by lazy {
        KontaktArrayAdapter(this, arrayListOf(), this)
    }
    private val grupaAdapter: GrupaKorisnikaArrayAdapter by lazy {
        GrupaKorisnikaArrayAdapter(this, arrayListOf(), this)
    }
    private val korisnikAdapter: KorisniciArrayAdapter by lazy {
        KorisniciArrayAdapter(this, arrayListOf(), this)
    }

    /**
     * Shared result channel between the worker threads and the handler: "#", raw JSON, "#ERRU..."
     * text, "OK" or "PRAZNO".
     */
    private var rez = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKontaktiSifarnikBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Any value other than "korisnik" or "grupa", including a missing extra, shows partners.
        binding.listKontakti.adapter = when (tipSifarnika) {
            "korisnik" -> korisnikAdapter
            "grupa" -> grupaAdapter
            else -> {
                adapter
            }
        }
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // A message can still arrive after the activity is gone, so it returns before
                // touching views.
                if (isDestroyed) return
                hideLoader()
                when {
                    // A bare "#" from the server call means no connection, as the toast says.
                    rez == "#" -> {
                        Toast.makeText(
                            this@KontaktiSifarnikActivity,
                            "NEMA konkecija prema serveru. Provjerite IP adresu i port!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Raw JSON only starts the second, parsing stage; this branch does not change
                    // the list.
                    rez.startsWith("[") || rez.startsWith("{") -> {
                        ObradiDobiveniJson()
                    }
                    rez.startsWith("#ERRU") -> {
                        // Only the marker is removed, so the punctuation after it stays: "#ERRU:
                        // Nema grupa za zadane parametre." is shown as ": Nema grupa za zadane
                        // parametre.".
                        val msg = rez.replace("#ERRU", "")
                        Toast.makeText(this@KontaktiSifarnikActivity, msg, Toast.LENGTH_SHORT)
                            .show()
                        // The list is still refreshed after an error, so it shows whatever the
                        // loader left in the list.
                        SortirajPaUcitajListu()
                    }
                    rez == "OK" -> {
                        SortirajPaUcitajListu()
                    }
                    // An empty result also refreshes the list instead of showing a toast.
                    rez == "PRAZNO" -> {
                        SortirajPaUcitajListu()
                    }
                    else -> {
                        Toast.makeText(
                            this@KontaktiSifarnikActivity,
                            "Greška kod pokušaja sinkronizacije podataka sa serverom! $rez",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        // Only the contact list offers the FAB and the filter dialog; the other types have no
        // filters to enter.
        if (tipSifarnika == "kontakt") {
            binding.fab.setSafeClickListener {
                ResetVars()
                VracanjePartnerFilter()
            }

            // On first open only the dialog appears; the download starts from its OK button.
            VracanjePartnerFilter()
        } else {
            binding.fab.visibility = View.GONE
            zapocniPreuzimanjeSifarnika()
        }
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.partneri_sifarnik, menu)
        val searchItem: MenuItem? = menu?.findItem(R.id.menu_item_search)
        searchView = searchItem?.actionView as SearchView?
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager?
        if (null != searchManager) {
            try {
                searchView?.setOnQueryTextListener(this)
                searchView?.setOnSuggestionListener(this)
            } catch (e: Exception) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show()
            }
        }
        searchView?.isIconifiedByDefault = true

        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The FAB calls this before reopening the dialog, so the dialog opens with empty fields.
     */
    private fun ResetVars() {
        searchOib = ""
        searchPartner = ""
        searchKontakt = ""
    }
    /**
     * Only passes the current list to the active adapter; this method applies no ordering.
     */
    private fun SortirajPaUcitajListu() {
        if (stavke == null) {
            stavke = arrayListOf()
        }
        Log.e("SORT", "SET DATA")
        when(tipSifarnika) {
            "korisnik" -> {
                korisnikAdapter.setData(korisnici)
            }
            "grupa" -> {
                grupaAdapter.setData(grupe)
            }
            else -> {
                adapter.setData(stavke)
            }
        }
    }

    private fun zapocniPreuzimanjeSifarnika() {
        // With no network it stops here without showing the loader, so nothing is left to hide.
        if (!InternetChecker.isNetworkAvaliable(this)) {
            Toast.makeText(this, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show()
            return
        }
        showLoader("Vraćanje podataka sa servera ...")
        trazimstavke = true
        // Cleared before the thread starts, so the handler never sees an earlier result.
        rez = ""
        val runnable = Runnable {
            val server = RequestServer()
            // Any type other than "kontakt" or "grupa", including a missing extra, sends the
            // #KO_OTP user request.
            val(zahtjev, zahtjevOznaka) = when(tipSifarnika) {
                "kontakt" -> {
                    IzradiZahjev() to "#KONTAKT"
                }
                "grupa" -> {
                    izradiZahtjevGrupa() to "#GRKO"
                }
                else -> {
                    izradiZahtjevKorisnik() to "#KO_OTP"
                }
            }
            // An empty request means serialization failed; the server is then skipped and the
            // handler gets an error that it shows as a toast.
            rez = if (zahtjev != "") {
                server.posaljiZahtjev(zahtjevOznaka, zahtjev)
            } else {
                "#ERRU-Greška kod vraćanja sifarnika sa servera."
            }

            handler?.sendEmptyMessage(0)
        }
        Thread(runnable).start()
    }
    /**
     * Builds the #KONTAKT JSON request from the user, device, company and unit globals plus
     * whichever dialog filters are non-empty; returns an empty string if building throws.
     */
    private fun IzradiZahjev(): String { // #KONTAKT
        var request = ""
        try {
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = "#KONTAKT"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece
            zahtjev.orgJedinica = funkcije.pubOJ
            val zahtjevExtra = WmZahtjevExtra()
            if (searchPartner != "") {
                zahtjevExtra.partnerNaziv = searchPartner
            }
            if (searchOib != "") {
                zahtjevExtra.skladista = searchOib
            }
            // The contact name goes through the request's filter map, whereas partner name and OIB
            // go into zahtjevExtra.
            if (searchKontakt != "") {
                zahtjev.setZahtjevFilter("kontaktIme", searchKontakt)
            }
            zahtjev.zahtjevExtra = zahtjevExtra
            val gson = Gson()
            request = gson.toJson(zahtjev)
        } catch (e: Exception) {
            return request
        }
        return request
    }
    /**
     * Same header as the contact request, with no filters, so the server returns the full user
     * list.
     */
    private fun izradiZahtjevKorisnik(): String { //#KO_OTP
        var request = ""
        try {
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = "#KO_OTP"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece
            zahtjev.orgJedinica = funkcije.pubOJ
            val gson = Gson()
            request = gson.toJson(zahtjev)
        } catch (e: Exception) {
            return request
        }
        return request
    }
    private fun izradiZahtjevGrupa(): String { //#GRKO
        var request = ""
        try {
            val zahtjev = WmZahtjev()
            zahtjev.zahtjevOznaka = "#GRKO"
            zahtjev.korisnik = funkcije.pubKorisnik
            zahtjev.aparatId = funkcije.pubAparatId
            zahtjev.poduzece = funkcije.pubPoduzece
            zahtjev.orgJedinica = funkcije.pubOJ
            val zahtjevExtra = WmZahtjevExtra()
            // The group request is narrowed only by the event value taken from the intent.
            zahtjevExtra.dogadjaji = dogadjajGrupeKorisnika
            zahtjev.zahtjevExtra = zahtjevExtra
            val gson = Gson()
            request = gson.toJson(zahtjev)
        } catch (e: Exception) {
            return request
        }
        return request
    }
    /**
     * Runs from the handler on the main thread, so parsing moves to a new thread and the loader
     * stays up until the next handler message.
     */
    private fun ObradiDobiveniJson() {
        showLoader("Priprema partnera ...")
        if (rez != "" && (rez.startsWith("[") || rez.startsWith("{"))) {
            val runnable = Runnable {
                val gson = Gson()
                val sifarniciPrijenos: SifarniciPrijenos = try {
                    gson.fromJson(rez, SifarniciPrijenos::class.java)
                } catch (e: Exception) {
                    // On a parse failure rez becomes an "#ERRU. " text, which the handler shows
                    // and then refreshes the list.
                    rez = "#ERRU. " + e
                    handler?.sendEmptyMessage(0)
                    return@Runnable
                }
                // A reply with uspjesno -1 goes through the partner loader for every type, and
                // that loader turns it into an "#ERRU: " message with the server's greska text.
                if (tipSifarnika == "kontakt" || sifarniciPrijenos.uspjesno == -1) {
                    UcitajDobivenePartnereSaServera(sifarniciPrijenos)
                } else if (tipSifarnika == "korisnik" && sifarniciPrijenos.radnici.size > 0) {
                    ucitajDobiveneKorisnikeSaServera(sifarniciPrijenos)
                } else if (sifarniciPrijenos.grupeKorisnika.size > 0) {
                    ucitajDobiveneGrupeSaServera(sifarniciPrijenos)
                } else {
                    // Nothing usable came back; the handler then refreshes the list without a
                    // toast.
                    rez = "PRAZNO"
                }
                handler?.sendEmptyMessage(0)
            }
            Thread(runnable).start()
        }
    }
    /**
     * Replaces stavke and sets rez, which the handler reads after the message from
     * ObradiDobiveniJson; it sends no message of its own.
     */
    private fun UcitajDobivenePartnereSaServera(sifPrijenos: SifarniciPrijenos) {
        stavke = arrayListOf()
        rez = "OK"
        var jelOK = true
        val partneri = arrayListOf<Partner>()
        try {
            // uspjesno 1 means success, -1 a server error with greska text, and any other value an
            // empty result.
            if (sifPrijenos.uspjesno == 1) {
                stavke.addAll(sifPrijenos.partneri)
            } else {
                jelOK = false
                if (sifPrijenos.uspjesno == -1) {
                    rez = "#ERRU: " + sifPrijenos.greska
                } else {
                    rez = "#ERRU: Nema partnera za zadane parametre."
                }
            }
            if (jelOK) {
                if (partneri.size > 0) {
                    if (!jelOK) {
                        rez = "#ERRU-Greška kod pripreme partnera sa servera!"
                    }
                } else {
                    rez = "PRAZNO"
                }
            }
        } catch (e: Exception) {
            rez = "#ERRU. " + e
        }
        trazimstavke = false
    }

    /**
     * Replaces grupe and keeps the same uspjesno rules as the partner loader, leaving rez "OK" on
     * success.
     */
    private fun ucitajDobiveneGrupeSaServera(sifPrijenos: SifarniciPrijenos) {
        grupe = arrayListOf()
        rez = "OK"
        try {
            if (sifPrijenos.uspjesno == 1) {
                grupe.addAll(sifPrijenos.grupeKorisnika)
            } else {
                if (sifPrijenos.uspjesno == -1) {
                    rez = "#ERRU: " + sifPrijenos.greska
                } else {
                    rez = "#ERRU: Nema grupa za zadane parametre."
                }
            }

        } catch (e: Exception) {
            rez = "#ERRU. " + e
        }
        trazimstavke = false
    }

    /**
     * Follows the same uspjesno rules, adding radnici to korisnici when uspjesno is 1.
     */
    private fun ucitajDobiveneKorisnikeSaServera(sifPrijenos: SifarniciPrijenos) {
        grupe = arrayListOf()
        rez = "OK"
        try {
            if (sifPrijenos.uspjesno == 1) {
                korisnici.addAll(sifPrijenos.radnici)
            } else {
                if (sifPrijenos.uspjesno == -1) {
                    rez = "#ERRU: " + sifPrijenos.greska
                } else {
                    rez = "#ERRU: Nema grupa za zadane parametre."
                }
            }

        } catch (e: Exception) {
            rez = "#ERRU. " + e
        }
        trazimstavke = false
    }

    /**
     * Builds the partner filter dialog, filled with the current filter values; only OK stores the
     * fields and starts a download.
     */
    private fun VracanjePartnerFilter() {
        rez = ""
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.filter_kontakt)
        dialog.setTitle("Pretraga partnera")
        dialog.setCanceledOnTouchOutside(false)
        val colKontakt = dialog.findViewById<View>(R.id.colKontaktText) as EditText
        colKontakt.setText(searchKontakt)
        val colPartner = dialog.findViewById<View>(R.id.colPartnerText) as EditText
        colPartner.setText(searchPartner)
        val colOib = dialog.findViewById<View>(R.id.colPartnerOib) as EditText
        colOib.setText(searchOib)
        val okBtn = dialog.findViewById<View>(R.id.btnOkFilter) as Button
        okBtn.setOnClickListener {
            dialog.dismiss()
            // Trimming everything at or below a space also strips control characters, so input
            // made only of blanks becomes an empty filter.
            searchPartner = funkcije.ReplaceStringNull(colPartner.text.toString()).trim { it <= ' ' }
            searchOib = funkcije.ReplaceStringNull(colOib.text.toString()).trim { it <= ' ' }
            searchKontakt = funkcije.ReplaceStringNull(colKontakt.text.toString()).trim { it <= ' ' }
            zapocniPreuzimanjeSifarnika()
        }
        val btnOdustani = dialog.findViewById<View>(R.id.btnOdustaniPartner) as Button
        btnOdustani.setOnClickListener { dialog.dismiss() }

        val btnBrisi = dialog.findViewById<View>(R.id.btnBrisiPartner) as Button
        // Dismisses without touching the stored filters, just like the cancel button.
        btnBrisi.setOnClickListener { dialog.dismiss() }

        // Returns false, so the dialog still handles the back key itself after this dismiss.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
            }
            false
        }
        val window = dialog.window
        // Keeps the keyboard open so the user can type a filter right away.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    /**
     * Returning false leaves submit handling to the SearchView; filtering already happens while
     * the user types.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }
    /**
     * Filters the adapter of the active type on each keystroke; it works only on the loaded list
     * and sends no server request.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        when(tipSifarnika) {
            "korisnik" -> {
                korisnikAdapter.getFilter().filter(newText)
            }
            "grupa" -> {
                grupaAdapter.getFilter().filter(newText)
            }
            else -> {
                adapter.getFilter().filter(newText)
            }
        }
        return false
    }

    override fun onSuggestionSelect(position: Int): Boolean {
        return false
    }

    override fun onSuggestionClick(position: Int): Boolean {
        return false
    }
    /**
     * Each selection returns result code 500 with the item under a type-specific extra key
     * ("kontakt", "grupa_korisnika" or "korisnik") and closes the screen.
     */
    override fun onItemClick(kontakt: Partner) {
        val itin = Intent()
        itin.putExtra("kontakt", kontakt)
        setResult(500, itin)
        finish()
    }
    /**
     * The group may be null, and it is then put into the result extra as null.
     */
    override fun onItemClick(grupaKorisnika: GrupaKorisnika?) {
        val itin = Intent()
        itin.putExtra("grupa_korisnika", grupaKorisnika)
        setResult(500, itin)
        finish()
    }

    override fun onItemClick(radnikItem: RadnikItem) {
        val itin = Intent()
        itin.putExtra("korisnik", radnikItem)
        setResult(500, itin)
        finish()
    }

    override fun onDestroy() {
        // Removes pending messages so that a worker that finishes late cannot update this
        // activity.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
