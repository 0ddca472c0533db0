package hr.talronor.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import hr.talronor.warehouse.robnoizlaz.IzdatniceHolder;
import hr.talronor.warehouse.sync.SyncWorker;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/** Sending pending work through SyncIntentService to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    WmServer server;
    Context ctx;

    @Before
    public void start() {
        PositionReceiptTest.novaAplikacija();
        server = WmServer.start(0);
        ctx = ApplicationProvider.getApplicationContext();
        sql(ctx, "UPDATE parametri SET webserver = ?, aparat_id = 'uredjaj-1', poduzece = 1, oj = 1 WHERE id = 1", server.url());
        funkcije.pubWebServerPrijenos = server.url();
        funkcije.pubAparatId = "uredjaj-1";
        funkcije.pubKorisnik = "1";
        funkcije.pubPoduzece = 1;
        funkcije.pubOJ = 1;
    }

    @After
    public void stop() {
        server.stop();
    }

    static void sql(Context ctx, String upit, Object... args) {
        DatabaseHelper db = new DatabaseHelper(ctx);
        db.getWritableDatabase().execSQL(upit, args);
        db.close();
    }

    /** A closed issue note with two item lines of article 10001 (id 1) from container SP-A01. */
    void izdatnica(String id, String napomena) {
        sql(ctx, "INSERT INTO wm_dokumenti (id, broj, tip_dokumenta, datum_dokumenta, napomena, korisnik, status_dokumenta, "
                + "preneseno_na_server, poduzece, org_jedinica, dogadjaj) VALUES (?, 1, 1, '2026-12-17', ?, '1', 2, 0, 1, 1, '51')", id, napomena);
        for (int i = 1; i <= 2; i++) {
            sql(ctx, "INSERT INTO wm_dokumenti_stavke (id, dokument_id, artikl, kolicina, ulaz_izlaz, preneseno, korisnik, skladiste, "
                    + "Spremnik, obiljezje, datum) VALUES (?, ?, 1, -5, 2, 0, '1', 1, 'c09ffdeb-8e72-5ae5-8153-9fb0844cb01d', 'L2501', '2026-12-17')",
                    id + "-" + i, id);
        }
    }

    void posalji(String akcija) {
        Intent intent = new Intent(ctx, SyncIntentService.class).setAction(akcija);
        Robolectric.buildIntentService(SyncIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    static int broj(String sql) {
        return ServerJobsTest.broj(sql);
    }

    @Test
    public void sendDocumentWithItemsThenDeleteIt() {
        izdatnica("dok-1", "");
        posalji(SyncIntentService.ACTION_STAVKE_SYNC);
        posalji(SyncIntentService.ACTION_IZDATNICE_SYNC);

        assertTrue(server.store.documents.containsKey("dok-1"));
        assertEquals(2, server.store.itemsOf("dok-1").size());
        assertEquals(0, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE IFNULL(preneseno,0)=0"));
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti WHERE id='dok-1' AND preneseno_na_server=1"));

        sql(ctx, "UPDATE wm_dokumenti SET status_dokumenta = 7 WHERE id = 'dok-1'");
        posalji(SyncIntentService.ACTION_IZDATNICE_DELETE);
        assertFalse(server.store.documents.containsKey("dok-1"));
        assertEquals(0, broj("SELECT COUNT(*) FROM wm_dokumenti WHERE id='dok-1'"));
    }

    @Test
    public void refusedDocumentStaysPending() {
        izdatnica("dok-2", "");
        izdatnica("dok-3", "ODBIJ: kriva skladišnica");
        posalji(SyncIntentService.ACTION_STAVKE_SYNC);
        posalji(SyncIntentService.ACTION_IZDATNICE_SYNC);

        assertTrue(server.store.documents.containsKey("dok-2"));
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti WHERE id='dok-2' AND preneseno_na_server=1"));
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti WHERE id='dok-3' AND IFNULL(preneseno_na_server,0)=0"));
    }

    @Test
    public void syncWorkerSendsItemsThenDocuments() throws Exception {
        // WorkManager's network constraint reads the capabilities of the active network.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        izdatnica("dok-4", "");
        SyncWorker.syncStavke(ctx);
        SyncWorker.syncIzdatnice(ctx);
        ServerJobsTest.cekaj(() -> {
            try {
                return WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("SyncWorker").get().stream()
                        .allMatch(w -> w.getState() == WorkInfo.State.SUCCEEDED);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(2, server.store.itemsOf("dok-4").size());
        assertTrue(server.store.documents.containsKey("dok-4"));
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti WHERE id='dok-4' AND preneseno_na_server=1"));
    }

    /** Work left unsent while the server was out of reach (a document and the app's error message) is sent when the start screen starts again. */
    @Test
    public void pendingWorkIsSentWhenTheStartScreenStarts() {
        MainActivity a = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(a, "111");
        a.findViewById(R.id.btnIzlazIzdatnica).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView izbornik = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        izbornik.performItemClick(izbornik.getAdapter().getView(0, null, izbornik), 0, 0);
        IzdatniceHolder h = Robolectric.buildActivity(IzdatniceHolder.class, shadowOf(a).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        h.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) h.getSupportFragmentManager().findFragmentByTag("filterdialog")).requireView().findViewById(R.id.fabOkFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        funkcije.pubWebServerPrijenos = "http://127.0.0.1:9/ws";
        GoodsReceiptTest.posaljiPokrenuto();
        String id = GoodsIssueTest.tekst("SELECT id FROM wm_dokumenti WHERE tip_dokumenta=1 AND IFNULL(preneseno_na_server,0)=0");
        assertTrue(broj("SELECT COUNT(*) FROM tabapp_poruke WHERE IFNULL(preneseno,0)=0") > 0);

        MainActivityTest.pokreni();
        GoodsReceiptTest.posaljiPokrenuto();
        assertTrue(server.store.documents.containsKey(id));
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti WHERE id='" + id + "' AND preneseno_na_server=1"));
        assertFalse(server.store.appMessages.isEmpty());
        assertEquals(0, broj("SELECT COUNT(*) FROM tabapp_poruke WHERE IFNULL(preneseno,0)=0"));
    }
}
