/*
 * Hosts the goods placement screen as two tabs in a ViewPager fed by SmjestajRobePageAdapter, with
 * an optional article code from the launching intent selecting the starting tab. Each onResume
 * checks the shared WorkContext user and funkcije.pubKorisnik, then either sets the title or
 * starts login through KorisnikUtils. The login callbacks fill in the title or finish the
 * activity. The options menu adds up navigation and a log-out that immediately asks for a new
 * login.
 */
package hr.talronor.warehouse.upravljanjeRobom.smjestajRobe

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import hr.talronor.warehouse.R
import hr.talronor.warehouse.SyncMessageHandler
import hr.talronor.warehouse.contents.KorisnikUtils
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.ActivitySmjestajRobeBinding
import hr.talronor.warehouse.login.LoginDialogFragment
import hr.talronor.warehouse.utils.funkcije

class SmjestajRobeActivity : AppCompatActivity(),
    SyncMessageHandler.AppReceiver,
    LoginDialogFragment.OnKorisnikLoggedInListener,
    LoginDialogFragment.OnKorisnikLoggingCacneledListener
{
    private lateinit var binding: ActivitySmjestajRobeBinding

    // Read lazily because the intent is only available once the activity is running. The value is
    // null when the extra is absent, which leaves the first tab selected.
    private val artiklSifra by lazy { intent.getStringExtra("artikl_sifra") }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySmjestajRobeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        prilagodiOrijentacijuActvity()

        // The code is passed to the adapter so that the second tab's fragment receives it, and
        // setupWithViewPager then takes the tab labels from the adapter's page titles.
        binding.viewPager.adapter = SmjestajRobePageAdapter(supportFragmentManager, artiklSifra)

        binding.tabs.setupWithViewPager(binding.viewPager)

        // AKO JE PROSLJEDJEN PARAMETAR ARTIKALSIFRA OTVORI PRVO TAB LOKACIJE ARTIKLA
        if (artiklSifra != null) {
            // Index 1 is the LokacijeArtiklaFragment page in SmjestajRobePageAdapter.
            binding.viewPager.currentItem = 1
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }



    private fun prilagodiOrijentacijuActvity() {
        this.requestedOrientation =
            if (resources.getBoolean(R.bool.twoPaneMode)) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_otpremnice_holder, menu)
        return true
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // Logging out and calling login straight away replaces the user without leaving the
            // screen; a cancelled login then finishes the activity through
            // OnKorisnikLoggingCanceled.
            R.id.action_odjava -> {
                val utils = KorisnikUtils(this, true)
                utils.odjavaKorisnika()
                utils.logiranjeKorisnika()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }



    override fun onResume() {
        super.onResume()

        if (WorkContext.workKorisnik != null && !TextUtils.isEmpty(funkcije.pubKorisnik)) {
            popuniNaslov()
        } else {
            KorisnikUtils(this, true).logiranjeKorisnika()
        }
    }



    override fun onReceiveResult(message: Message) {
        if (message.obj != null && !TextUtils.isEmpty(message.obj.toString())) {
            Toast.makeText(this, message.obj.toString(), Toast.LENGTH_SHORT).show()
        }

        // An arg1 of 99 adds a second, fixed toast after any message text.
        if (message.arg1 == 99) {
            Toast.makeText(this, "Uspje\u0161an zapis podataka na serveru.", Toast.LENGTH_SHORT).show()
        }
    }



    override fun OnKorisnikLoggedIn() {
        popuniNaslov()
    }



    override fun OnKorisnikLoggingCanceled() {
        finish()
    }



    private fun popuniNaslov() {
        val title = resources.getString(R.string.title_acitvity_smjestaj_robe)

        val actionBarTitle = if (WorkContext.workKorisnik != null) {
            title + " - " + WorkContext.workKorisnik.imePrezime
        } else {
            title
        }

        this.title = actionBarTitle
    }
}
