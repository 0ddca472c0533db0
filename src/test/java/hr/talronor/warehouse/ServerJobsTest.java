/*
 * Drives the app's server jobs in Robolectric against a WmServer that is started before each test
 * and stopped after it. The jobs covered are device registration from the PIN-guarded settings
 * screen, a registration refused when nothing listens, and the code-list downloads that fill the
 * local SQLite tables. Each test clicks buttons, then polls with cekaj, which advances the main
 * looper while requests run on background threads. Results are checked with broj, which reads one
 * integer from a query. cekaj and broj are static, and the other test classes import them.
 */
package hr.talronor.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/** Jobs against the server stand-in: device registration and the code-list download. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    WmServer server;

    @Before
    public void start() {
        // Port 0 is passed, and the tests read the real address back through url() and port().
        server = WmServer.start(0);
        // Clears the static login state, so each test starts with nobody logged in whatever an
        // earlier test left there.
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (the app's requests run on threads). The looper's
     * clock moves on 50 ms a round, as on a device, so animations end (a snackbar waits for the one
     * before it to slide out).
     */
    static void cekaj(BooleanSupplier uvjet) {
        // The deadline is 40 seconds of wall-clock time. On failure the message carries the latest
        // toast, so a hang shows the app's last message.
        long kraj = System.currentTimeMillis() + 40000;
        while (!uvjet.getAsBoolean()) {
            // Moves the paused main looper's clock on by 50 ms and runs whatever has come due, so
            // posted callbacks and delayed animations complete.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (System.currentTimeMillis() > kraj) fail("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            try {
                // A real sleep gives the app's background threads time to finish their requests
                // between rounds. An interrupt is rethrown unchecked.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns the integer in the first column of the first row, for COUNT, SUM or single-value
     * queries. An empty result makes getInt throw, since moveToFirst leaves no row to read.
     */
    static int broj(String sql) {
        // Opens a fresh helper on every call and closes both the cursor and the helper, so polling
        // loops that call this many times leave no handles open.
        DatabaseHelper db = new DatabaseHelper(ApplicationProvider.getApplicationContext());
        Cursor c = db.VratiPodatkeRaw(sql);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    /** Opens the settings behind the admin PIN, types the server address and saves. */
    static PostavkePromjena spremiPostavke(String adresa) {
        PostavkePromjena p = Robolectric.buildActivity(PostavkePromjena.class).setup().get();
        // The settings screen opens behind a PIN dialog, and the latest dialog shown is taken to
        // be that one.
        Dialog pin = ShadowDialog.getLatestDialog();
        ((TextView) pin.findViewById(R.id.logLozinka)).setText("3664");
        pin.findViewById(R.id.btnPrijava).performClick();
        // Runs the main looper so the login click takes effect before the settings fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) p.findViewById(R.id.paramServer)).setText(adresa);
        ((EditText) p.findViewById(R.id.paramPod)).setText("1");
        ((EditText) p.findViewById(R.id.paramOJ)).setText("1");
        // Saving starts the registration request, and callers wait with cekaj for its outcome.
        p.findViewById(R.id.zapisParam).performClick();
        return p;
    }

    @Test
    public void registerDevice() {
        PostavkePromjena p = spremiPostavke(server.url());
        // The unregistered-device notice hides once the server accepts. The server's device store
        // must then contain this device's id.
        cekaj(() -> p.findViewById(R.id.pNeregistiranUredjaj).getVisibility() == View.GONE);
        assertTrue(server.store.devices.contains(funkcije.pubAparatId));
        // the options the server offers become visible
        cekaj(() -> p.findViewById(R.id.switchBezIzlaza).getVisibility() == View.VISIBLE);
        // The local parametri row records the registration as reg_aparat = 1.
        assertEquals(1, broj("SELECT reg_aparat FROM parametri WHERE id=1"));
    }

    @Test
    public void registerWithServerDownIsRefused() {
        // The port is read before stopping, so the address points at a closed port on the loopback
        // host.
        int port = server.port();
        server.stop();
        PostavkePromjena p = spremiPostavke("http://127.0.0.1:" + port + "/ws");
        // String.valueOf turns a missing toast into "null", so polling does not throw before the
        // first toast appears.
        cekaj(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Uređaj NIJE registriran"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.pNeregistiranUredjaj).getVisibility());
        // A fresh server is started so the @After method has one to stop.
        server = WmServer.start(0);
    }

    @Test
    public void downloadCodeListsThenLoginAsDownloadedUser() {
        // The download screen is pointed at the server through this static field before it is
        // built.
        funkcije.pubWebServerPrijenos = server.url();
        PrijenosCServer p = Robolectric.buildActivity(PrijenosCServer.class).setup().get();
        int[] gumbi = {R.id.btnLoadArtikli, R.id.btnLoadSkladista, R.id.btnLoadLokacija, R.id.btnLoadSpremnici,
                R.id.btnLoadImovina, R.id.btnLoadKorisnika, R.id.btnLoadRadnici, R.id.btnLoadJedSif,
                R.id.btnLoadPoduzeca, R.id.btnLoadCjenici};
        // provjere[i] is the query proving that the download behind gumbi[i] landed. The two
        // arrays must keep the same length and order.
        String[] provjere = {
                "SELECT COUNT(*) FROM artikli WHERE artikl='10001' AND barkod='3850123100012'",
                "SELECT COUNT(*) FROM skladista WHERE skladiste=3",
                "SELECT COUNT(*) FROM wm_lokacije",
                "SELECT COUNT(*) FROM wm_spremnici WHERE interni_broj='SP-A01'",
                "SELECT COUNT(*) FROM osnovna_sredstva",
                "SELECT COUNT(*) FROM korisnici WHERE korisnik='2' AND lozinka='222'",
                "SELECT COUNT(*) FROM radnici",
                "SELECT COUNT(*) FROM ostali_sifarnici",
                "SELECT COUNT(*) FROM poduzece WHERE pod_id=2",
                "SELECT COUNT(*) FROM cjenik_trupci"};
        for (int i = 0; i < gumbi.length; i++) {
            // Copied to a local variable because the lambda needs an effectively final value.
            String sql = provjere[i];
            p.findViewById(gumbi[i]).performClick();
            // Each download is finished before the next button is pressed.
            cekaj(() -> broj(sql) > 0);
        }
        // User 2's parameters with keys starting pnk_ are written too, and are awaited before
        // logging in as that user.
        cekaj(() -> broj("SELECT COUNT(*) FROM params_korisnik WHERE korisnik='2' AND param_kljuc LIKE 'pnk_%'") > 0);

        // Logs in with user 2's downloaded password 222. The window title must then show that
        // user's name from the downloaded data.
        MainActivity a = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(a, "222");
        assertEquals("2", funkcije.pubKorisnik);
        assertEquals("Marko Horvat", a.getTitle().toString());
        assertFalse(a.isFinishing());
    }

    /** A company with containers but no storage units yet: the empty storage-unit part still lets the containers load. */
    @Test
    public void containersLoadWithoutStorageUnits() {
        // Seeds an empty sjedinice list, so the containers download meets an empty storage-unit
        // part in its reply.
        server.store.seed.add("sjedinice", new com.google.gson.JsonArray());
        funkcije.pubWebServerPrijenos = server.url();
        PrijenosCServer p = Robolectric.buildActivity(PrijenosCServer.class).setup().get();
        p.findViewById(R.id.btnLoadSpremnici).performClick();
        cekaj(() -> "Smještajne jedinice i njihovi spremnici su prebačeni!".equals(ShadowToast.getTextOfLatestToast()));
        // Every container the server lists must end up as a local row.
        assertEquals(server.store.list("spremnici").size(), broj("SELECT COUNT(*) FROM wm_spremnici"));
    }
}
