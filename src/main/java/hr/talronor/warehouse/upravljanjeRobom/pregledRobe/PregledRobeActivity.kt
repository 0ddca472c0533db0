/*
 * Shows the goods overview screen with a PregledRobeFragment in its container, and locks the
 * orientation according to the twoPaneMode resource. Each onResume checks the shared WorkContext
 * user and funkcije.pubKorisnik, then either sets the title or starts login through KorisnikUtils.
 * The login callbacks then fill in the title or finish the activity. onReceiveResult turns sync
 * messages into toasts, and onTaskDone passes loaded images to the overview fragment.
 */
package hr.talronor.warehouse.upravljanjeRobom.pregledRobe

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import hr.talronor.warehouse.R
import hr.talronor.warehouse.SyncMessageHandler
import hr.talronor.warehouse.contents.KorisnikUtils
import hr.talronor.warehouse.contents.WorkContext
import hr.talronor.warehouse.databinding.ActivityPregledRobeBinding
import hr.talronor.warehouse.login.LoginDialogFragment
import hr.talronor.warehouse.utils.HttpImageHelper
import hr.talronor.warehouse.utils.funkcije

class PregledRobeActivity : AppCompatActivity(),
    SyncMessageHandler.AppReceiver,
    LoginDialogFragment.OnKorisnikLoggedInListener,
    LoginDialogFragment.OnKorisnikLoggingCacneledListener,
    HttpImageHelper.OnTaskDone
{
    private lateinit var binding: ActivityPregledRobeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPregledRobeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        prilagodiOrijentacijuActvity()

        setFragmentMain()

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }



    private fun prilagodiOrijentacijuActvity() {
        // A true twoPaneMode selects sensor landscape and false selects sensor portrait; either
        // setting still allows both rotations of that orientation.
        this.requestedOrientation =
            if (resources.getBoolean(R.bool.twoPaneMode)) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }



    fun setFragmentMain() {
        // clear back stack entries up to and including main_list_frag
        supportFragmentManager.popBackStack("main_list_frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // This entry reuses the main_list_frag name so that the pop above finds it on the next
        // call, which keeps repeated calls from stacking copies of the fragment.
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(binding.fragmentContainer.id, PregledRobeFragment())
        ft.addToBackStack("main_list_frag")
        ft.commit()
    }



    override fun onResume() {
        super.onResume()

        // If either the user object or pubKorisnik is missing, login starts instead of the title
        // being set.
        if (WorkContext.workKorisnik != null && !TextUtils.isEmpty(funkcije.pubKorisnik)) {
            popuniNaslov()
        } else {
            KorisnikUtils(this, true).logiranjeKorisnika()
        }
    }



    override fun onReceiveResult(message: Message) {
        // Non-blank obj text is shown first, and an arg1 of 99 adds a second, fixed toast, so one
        // message can produce two toasts.
        if (message.obj != null && !TextUtils.isEmpty(message.obj.toString())) {
            Toast.makeText(this, message.obj.toString(), Toast.LENGTH_SHORT).show()
        }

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
        val title = resources.getString(R.string.title_acitvity_pregled_robe)

        // Produces "<title> - <imePrezime>" when a user is set, or only the resource title when
        // none is.
        val actionBarTitle = if (WorkContext.workKorisnik != null) {
            title + " - " + WorkContext.workKorisnik.imePrezime
        } else {
            title
        }

        this.title = actionBarTitle
    }



    override fun onBackPressed() {
        super.onBackPressed()

        finish()
    }



    override fun onTaskDone(imageBase64: String?) {
        // Because of as?, a fragment of another type or an empty container makes this a no-op, and
        // the image is dropped.
        val navHostFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)
        (navHostFragment as? PregledRobeFragment)?.prikaziSlikuArtikla(imageBase64)
    }
}
