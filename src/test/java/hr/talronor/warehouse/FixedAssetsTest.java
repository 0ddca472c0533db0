package hr.talronor.warehouse;

import static hr.talronor.warehouse.ServerJobsTest.broj;
import static hr.talronor.warehouse.ServerJobsTest.cekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import hr.talronor.warehouse.contents.OsContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.imovina.OsInventuraStavkeUnos;
import hr.talronor.warehouse.imovina.OsInventuraUnos;
import hr.talronor.warehouse.imovina.OsLista;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/** Fixed assets: asset stocktaking, reverses (issue to and return from workers), assets held per worker, NFC tags. */
@RunWith(RobolectricTestRunner.class)
public class FixedAssetsTest {

    WmServer server;
    Application app;

    @Before
    public void start() {
        server = WmServer.start(0);
        app = ApplicationProvider.getApplicationContext();
        funkcije.pubWebServerPrijenos = server.url();
        funkcije.pubAparatId = "uredjaj-1";
        funkcije.pubPoduzece = 1;
        funkcije.pubOJ = 1;
        // code-list caches are static: start each test from the downloaded lists
        OsContent.IMOVINA.clear();
        PoduzeceContent.PODUZECA.clear();
    }

    @After
    public void stop() {
        EKRANI.clear();
        server.stop();
        funkcije.pubKorisnik = "";
    }

    // ---- helpers ----

    /** Logs in from the main screen, then downloads assets, workers and companies on the code-list screen. */
    MainActivity glavni() {
        MainActivity a = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(a, "111");
        funkcije.pubWebServerPrijenos = server.url();
        PrijenosCServer p = Robolectric.buildActivity(PrijenosCServer.class).setup().get();
        p.findViewById(R.id.btnLoadImovina).performClick();
        cekaj(() -> !OsContent.IMOVINA.isEmpty());
        p.findViewById(R.id.btnLoadRadnici).performClick();
        cekaj(() -> broj("SELECT COUNT(*) FROM radnici") > 0);
        p.findViewById(R.id.btnLoadPoduzeca).performClick();
        cekaj(() -> broj("SELECT COUNT(*) FROM poduzece WHERE pod_id=2") > 0);
        p.finish();
        return a;
    }

    /** The screen the given one started, built and shown. */
    static <T extends Activity> T otvori(Activity od, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(od).getNextStartedActivity();
        assertNotNull("a screen was started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        EKRANI.put(c.get(), c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    static final Map<Activity, ActivityController<?>> EKRANI = new HashMap<>();

    /** Back on a screen after the one it started has closed: it pauses and resumes. */
    static void povratak(Activity a) {
        ActivityController<?> c = EKRANI.get(a);
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the sync requests the screens started (SyncIntentService), oldest first. */
    void sinkroniziraj() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (!SyncIntentService.class.getName().equals(i.getComponent().getClassName())) continue;
            Robolectric.buildIntentService(SyncIntentService.class, i).create().get().onHandleIntent(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a scanned code back to the screen, as CustomScannerActivity returns it. */
    static void skeniraj(Activity a, View gumb, String kod) {
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", kod));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens OsLista from the screen, clicks the row of the asset number, hands its result back. */
    static void odaberiIzListe(Activity a, String brojOs) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(OsLista.class.getName(), i.getComponent().getClassName());
        OsLista l = Robolectric.buildActivity(OsLista.class, i).setup().get();
        kliknuRedak(l.findViewById(R.id.listOS), R.id.colOSBroj, brojOs);
        assertTrue(l.isFinishing());
        shadowOf(a).receiveResult(i, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the list row whose text view idTeksta shows tekst. */
    static void kliknuRedak(ListView lista, int idTeksta, String tekst) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int n = 0; n < lista.getAdapter().getCount(); n++) {
            View red = lista.getAdapter().getView(n, null, lista);
            if (tekst.equals(((android.widget.TextView) red.findViewById(idTeksta)).getText().toString())) {
                lista.performItemClick(red, n, lista.getAdapter().getItemId(n));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + tekst);
    }

    static void pritisni(AlertDialog d, int gumb) {
        d.getButton(gumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog zadnjiAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("an alert is shown", d instanceof AlertDialog && d.isShowing());
        return (AlertDialog) d;
    }

    static <F extends Fragment> F fragment(AppCompatActivity a, Class<F> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no fragment " + cls.getSimpleName());
    }

    // ---- asset stocktaking ----

    @Test
    public void assetStocktakingListCountedByScanAndListAndSent() {
        MainActivity m = glavni();
        m.findViewById(R.id.btnInventuraOS).performClick();
        InventuraImovina inv = otvori(m, InventuraImovina.class);
        InventuraImovina.InventuraPopis popis = fragment(inv, InventuraImovina.InventuraPopis.class);

        // new list: description, company 1, type "osnovno sredstvo"
        popis.requireView().findViewById(R.id.fab).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.colOpisText)).setText("Popis ureda");
        d.findViewById(R.id.btnOkFilter).performClick();
        sinkroniziraj();
        String id = server.store.documents.values().stream().filter(x -> x.get("tip_dokumenta").getAsInt() == 37)
                .map(x -> x.get("id").getAsString()).findFirst().orElseThrow();

        kliknuRedak(popis.requireView().findViewById(R.id.listInventura), R.id.colInvId, id);
        OsInventuraUnos unos = otvori(inv, OsInventuraUnos.class);

        // first asset by its barcode
        unos.findViewById(R.id.fab).performClick();
        OsInventuraStavkeUnos st = otvori(unos, OsInventuraStavkeUnos.class);
        st.findViewById(R.id.unosBCArtikl).requestFocus();
        st.findViewById(R.id.btnScan).performClick();
        skeniraj(st, st.findViewById(R.id.btnScan), "IMO101");
        ((EditText) st.findViewById(R.id.unosKolicina)).setText("1");
        st.findViewById(R.id.btnSaveUlaz).performClick();
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(st.isFinishing());
        povratak(unos);

        // second asset picked from the asset list
        unos.findViewById(R.id.fab).performClick();
        st = otvori(unos, OsInventuraStavkeUnos.class);
        st.findViewById(R.id.btnTraziArtikl).performClick();
        odaberiIzListe(st, "102");
        ((EditText) st.findViewById(R.id.unosKolicina)).setText("1");
        st.findViewById(R.id.btnSaveUlaz).performClick();
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE);
        povratak(unos);

        unos.findViewById(R.id.btnFinishDoc).performClick();
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE);
        sinkroniziraj();

        JsonObject doc = server.store.documents.get(id);
        assertEquals(2, doc.get("status_dokumenta").getAsInt());
        List<Integer> sredstva = server.store.items.values().stream().filter(x -> id.equals(x.get("dokument_id").getAsString()))
                .map(x -> x.get("artikl").getAsInt()).sorted().collect(Collectors.toList());
        assertEquals(List.of(511, 512), sredstva);
    }
}

