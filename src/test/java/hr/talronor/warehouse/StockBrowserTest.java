/*
 * Tests the stock browser. A PIN login and a press of a main-screen button yield an intent to
 * LagerStvarni, which the test builds itself. That screen lists the stock lines fetched from the
 * server, filters them by search text and opens item details. sifarnici downloads articles and
 * containers first, and izGlavnog chains that download, the login and the button press.
 * StocktakingTest reuses izGlavnog, sifarnici and lista.
 */
package hr.talronor.warehouse;

import static hr.talronor.warehouse.ServerJobsTest.broj;
import static hr.talronor.warehouse.ServerJobsTest.cekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/** Stock browser: main screen button "Inventar" opens LagerStvarni in browse mode (trazi=4). */
@RunWith(RobolectricTestRunner.class)
public class StockBrowserTest {

    WmServer server;

    @Before
    public void start() {
        server = WmServer.start(0);
        // Writes the server address into the local parametri row. The helpers below set the static
        // address field separately.
        SyncJobsTest.sql(androidx.test.core.app.ApplicationProvider.getApplicationContext(), "UPDATE parametri SET webserver = ? WHERE id = 1", server.url());
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Downloads articles and containers the way the code-list screen does. */
    static void sifarnici(WmServer server) {
        funkcije.pubWebServerPrijenos = server.url();
        PrijenosCServer p = Robolectric.buildActivity(PrijenosCServer.class).setup().get();
        p.findViewById(R.id.btnLoadArtikli).performClick();
        // Waits until a known article is stored before starting the containers download.
        cekaj(() -> broj("SELECT COUNT(*) FROM artikli WHERE artikl='10001'") > 0);
        p.findViewById(R.id.btnLoadSpremnici).performClick();
        cekaj(() -> broj("SELECT COUNT(*) FROM wm_spremnici WHERE interni_broj='SP-A01'") > 0);
    }

    /** Logs in on the main screen and presses the button; returns the screen it starts. */
    static Intent izGlavnog(WmServer server, int gumb) {
        sifarnici(server);
        MainActivity a = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(a, "111");
        // These session statics are set after the login, so they are the values in place when the
        // button is pressed.
        funkcije.pubWebServerPrijenos = server.url();
        funkcije.pubPoduzece = 1;
        funkcije.pubOJ = 1;
        funkcije.pubAparatId = "uredjaj-1";
        a.findViewById(gumb).performClick();
        // The started activity is not run here. Only its intent is returned, and the caller builds
        // the screen from it.
        return shadowOf(a).getNextStartedActivity();
    }

    static ListView lista(LagerStvarni l) {
        return l.findViewById(R.id.listStavke);
    }

    @Test
    public void browseStockFilterAndOpenDetails() {
        Intent i = izGlavnog(server, R.id.btnInventar);
        assertEquals(LagerStvarni.class.getName(), i.getComponent().getClassName());
        assertEquals(4, i.getIntExtra("trazi", 0));
        LagerStvarni l = Robolectric.buildActivity(LagerStvarni.class, i).setup().get();
        ListView lv = lista(l);
        // Stock arrives asynchronously, so the adapter is polled until it exists and has rows.
        cekaj(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // The unfiltered count is kept so each search can be shown to narrow the list.
        int sve = lv.getAdapter().getCount();
        // every line on stock in the company's warehouses (company 1: warehouses 1 and 2)
        assertEquals(server.store.stock().stream()
                .filter(s -> s.get("kolicina").getAsDouble() > 0 && s.get("skladiste").getAsInt() != 3).count(), sve);

        SearchView sv = PickersTest.trazilica(l);
        // false only sets the text without submitting it. The list narrows on the text change once
        // the looper idles.
        sv.setQuery("10001", false);
        shadowOf(Looper.getMainLooper()).idle();
        int poArtiklu = lv.getAdapter().getCount();
        // Strictly between 0 and all rows: the filter must narrow the list, not empty it.
        assertTrue(poArtiklu > 0 && poArtiklu < sve);
        for (int n = 0; n < poArtiklu; n++) {
            // getView with a null convertView inflates each row, so its article code can be read.
            TextView sif = lv.getAdapter().getView(n, null, lv).findViewById(R.id.colStavkaArtiklSifra);
            assertEquals("10001", sif.getText().toString());
        }
        // A container code narrows the list too, so the search covers more than the article
        // column.
        sv.setQuery("SP-A02", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lv.getAdapter().getCount() > 0 && lv.getAdapter().getCount() < sve);

        // The first row of the SP-A02 result opens StavkaDetalji, whose container field must then
        // read SP-A02.
        PickersTest.tapniRedak(lv, 0);
        Intent det = shadowOf(l).getNextStartedActivity();
        assertEquals(StavkaDetalji.class.getName(), det.getComponent().getClassName());
        StavkaDetalji d = Robolectric.buildActivity(StavkaDetalji.class, det).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SP-A02", ((TextView) d.findViewById(R.id.detaljSpremnik)).getText().toString());
    }

    @Test
    public void articleWithoutStockShowsEmptyMessage() {
        sifarnici(server);
        funkcije.pubPoduzece = 1;
        funkcije.pubOJ = 1;
        // Builds the intent directly with an article filter, skipping the main screen. The server
        // holds no stock lines for 10005.
        Intent i = new Intent(ApplicationProviderHolder.ctx(), LagerStvarni.class).putExtra("trazi", 4).putExtra("artiklSifra", "10005");
        LagerStvarni l = Robolectric.buildActivity(LagerStvarni.class, i).setup().get();
        // The empty result is reported in a toast naming the article, and the list's adapter is
        // set but has no rows.
        cekaj(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("NEMA STAVAKA LAGERA"));
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("ARTIKL: 10005"));
        assertEquals(0, lista(l).getAdapter().getCount());
    }

    /**
     * Supplies the application context for building intents outside an activity.
     */
    static final class ApplicationProviderHolder {
        static android.content.Context ctx() {
            return androidx.test.core.app.ApplicationProvider.getApplicationContext();
        }
    }
}
