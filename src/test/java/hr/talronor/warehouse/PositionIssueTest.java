/*
 * Runs warehousing by position end to end: box placement, container swap documents and outbound
 * picking documents. Each test starts from MainActivity with user 1 logged in, works against a
 * WmServer and then inspects that server's store. @Before resets the app, runs UpdateBaze and
 * empties this module's tables. It then writes the server address, company, unit, device id and a
 * Postavke JSON with the by-position and container options into parametri row 1, which the start
 * screen loads. Tests that sync first give WorkManager a network via workManager(). @After cancels
 * and drains WorkManager and clears its static instance, so the next test initialises its own.
 */
package hr.talronor.warehouse;

import static hr.talronor.warehouse.ServerJobsTest.cekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPopupMenu;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.contents.SpremniciContent;
import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.sifarnici.SifarniciAkcije;
import hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj.SppDokumentDetaljActivity;
import hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.list.SppDokumentiListActivity;
import hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.detalj.ManipulacijaSpremnikaActivity;
import hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.list.ManipulacijaSpremnikaListActivity;
import hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.smjestanje_boxeva.SmjestajBoxevaActivity;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/** Warehousing by position, issue side: outbound documents, container manipulation and box placement. */
@RunWith(RobolectricTestRunner.class)
public class PositionIssueTest {

    /**
     * Server keys of containers SP-A01 and SP-A02. They are compared with the Spremnik of stock
     * lines and of local document lines.
     */
    static final String SP_A01 = "c09ffdeb-8e72-5ae5-8153-9fb0844cb01d";
    static final String SP_A02 = "e930b2d5-a1f5-5e94-b570-2a4c2e8e7688";

    WmServer server;
    Context ctx;

    @Before
    public void start() {
        // Runs first, before the server starts and the database is prepared.
        PositionReceiptTest.novaAplikacija();
        server = WmServer.start(0);
        ctx = ApplicationProvider.getApplicationContext();
        funkcije.pubKorisnik = "";
        // Logged out, so prijava goes through the login dialog.
        WorkContext.workKorisnik = null;
        // the device settings the start screen loads: server address and the warehousing-by-position option
        Postavke p = new Postavke();
        p.setKoristiSkladistenjePoPozicijama(true);
        p.setKoristiSpremnike(true);
        // UpdateBaze runs before the tables below are emptied and row 1 is updated.
        new UpdateBaze().AzurirajBazu(ctx);
        // the device database may outlive a test: start from no documents and no code lists of this module
        for (String t : new String[]{"wm_dokumenti", "wm_dokumenti_stavke", "params_korisnik", "ostali_sifarnici", "wm_spremnici", "wm_sjedinice"})
            SyncJobsTest.sql(ctx, "DELETE FROM " + t);
        // The server address and the Postavke options (as JSON in skl_primke) are bound as
        // parameters. Company 1, unit 1 and aparat_id are literals.
        SyncJobsTest.sql(ctx, "UPDATE parametri SET webserver=?, poduzece=1, oj=1, aparat_id='uredjaj-1', skl_primke=? WHERE id=1",
                server.url(), new Gson().toJson(p));
    }

    @After
    public void stop() {
        // Work is cancelled and drained while the server is still running, and WorkManager is
        // forgotten before the next test.
        zaustaviWorkManager();
        server.stop();
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
    }

    /** The start screen with user 1 logged in. */
    static MainActivity prijava() {
        // PIN "111" logs in user "1", as MainActivityTest asserts.
        MainActivity a = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(a, "111");
        return a;
    }

    /** Starts the activity the given one asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T sljedeci(Activity a, Class<T> klasa) {
        // Takes the next intent the shadow recorded, checks its target class and builds that
        // activity from it, so its extras reach the new screen.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(klasa.getName(), intent.getComponent().getClassName());
        T t = Robolectric.buildActivity(klasa, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return t;
    }

    static void upisi(Activity a, int id, String tekst) {
        ((EditText) a.findViewById(id)).setText(tekst);
        // Runs the work posted by text watchers, such as a lookup started by typing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String tekst(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether some TextView of the window shows text containing the given text (snackbars included). */
    static boolean prikazano(Activity a, String dio) {
        return nadji(a.getWindow().getDecorView(), dio);
    }

    static boolean nadji(View v, String dio) {
        // Matches on contains, testing the view itself and then every child recursively. Returns
        // false when nothing matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(dio)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (nadji(g.getChildAt(i), dio)) return true;
        }
        return false;
    }

    /** Taps a row of a list. */
    static void tapni(RecyclerView r, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        // The first idle lets adapter updates land. Measure and layout at a fixed size then make
        // the view holders exist before the click.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        r.findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pauza() {
        try {
            // 600 ms is longer than the half second during which the search button ignores a
            // second tap.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject box(WmServer server, String interniBroj) {
        // The server's JSON record of a container or box, looked up by its internal number. Tests
        // read its "opis", "kljuc" and "nadspremnik".
        return server.store.container(interniBroj);
    }

    // ---- box placement ----

    SmjestajBoxevaActivity smjestaj() {
        MainActivity a = prijava();
        a.findViewById(R.id.btnSmjestajSkladistenje).performClick();
        return sljedeci(a, SmjestajBoxevaActivity.class);
    }

    @Test
    public void placeBoxOnContainerByRowPlaceAndLevel() {
        SmjestajBoxevaActivity s = smjestaj();
        RecyclerView neraspodijeljeni = s.findViewById(R.id.spremniciRecycler);
        // Two unassigned containers are listed before any placement.
        cekaj(() -> neraspodijeljeni.getAdapter().getItemCount() == 2);

        upisi(s, R.id.box, "BOX-001");
        // Typing the box code looks the box up; before placement it is reported as unassigned.
        cekaj(() -> tekst(s, R.id.boxLokacijaPodaci).equals("Box je neraspoređen"));
        assertEquals("Transportni box 1", tekst(s, R.id.boxPodaci));

        // row A alone matches three containers: they are listed
        upisi(s, R.id.red, "a");
        s.findViewById(R.id.btn_search_spremnik).performClick();
        // Waits for SP-A03, then also expects SP-A01 among the three matches.
        cekaj(() -> tekst(s, R.id.moguciSpremnici).contains("SP-A03"));
        assertTrue(tekst(s, R.id.moguciSpremnici).contains("SP-A01"));

        // row, place and level give one container
        upisi(s, R.id.mjesto, "1");
        upisi(s, R.id.razina, "2");
        pauza(); // the search button ignores a second tap within half a second
        s.findViewById(R.id.btn_search_spremnik).performClick();
        // Save is enabled only once a single container has been found.
        cekaj(() -> s.findViewById(R.id.fabSave).isEnabled());
        assertEquals("Postavljam na: Regal A, kolona 1, polica 2", tekst(s, R.id.spremnik_podaci));

        s.findViewById(R.id.fabSave).performClick();
        // After saving, the screen shows the box in SP-A02, and the server's record of the box
        // holds SP_A02's key as "nadspremnik".
        cekaj(() -> tekst(s, R.id.boxLokacijaPodaci).equals("Lokacija: u spremniku SP-A02"));
        assertEquals("e930b2d5-a1f5-5e94-b570-2a4c2e8e7688", box(server, "BOX-001").get("nadspremnik").getAsString());
        // The unassigned list loses one entry.
        cekaj(() -> neraspodijeljeni.getAdapter().getItemCount() == 1);
    }

    @Test
    public void unknownBoxIsReported() {
        SmjestajBoxevaActivity s = smjestaj();
        upisi(s, R.id.box, "BOX-999");
        cekaj(() -> prikazano(s, "Nepostojeći box"));
        // An unknown box leaves the box details empty and save disabled.
        assertEquals("", tekst(s, R.id.boxPodaci));
        assertFalse(s.findViewById(R.id.fabSave).isEnabled());
    }

    // ---- sync through WorkManager ----

    /** A connected network for the WorkManager the app started, as SyncWorker's requests need. */
    void workManager() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities are attached to the active network that the shadow ConnectivityManager
        // reports.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Cancels the work still queued (e.g. syncs started by screens) and waits until none runs, then forgets WorkManager. */
    void zaustaviWorkManager() {
        try {
            // getInstance throws IllegalStateException when this test never initialised
            // WorkManager; that case is caught below.
            WorkManager wm = WorkManager.getInstance(ctx);
            // Waits at most five seconds for the cancel to be applied.
            wm.cancelAllWork().getResult().get(5, java.util.concurrent.TimeUnit.SECONDS);
            // Cancelled work can still be running, so this polls until no work is in the RUNNING
            // state.
            cekaj(() -> {
                try {
                    return wm.getWorkInfos(androidx.work.WorkQuery.fromStates(androidx.work.WorkInfo.State.RUNNING)).get().isEmpty();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (IllegalStateException notInitialised) {
            // this test did not use WorkManager
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Runs in every case, so the next test always gets a new instance.
        zaboraviWorkManager();
    }

    /** WorkManager keeps its instance in static fields across tests: forget it, so each test starts its own. */
    static void zaboraviWorkManager() {
        try {
            // Both private static fields of WorkManagerImpl are set to null by reflection. If
            // either field is missing, the test fails with an IllegalStateException.
            for (String polje : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
                java.lang.reflect.Field f = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(polje);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Quantity on the server's stock of an article (by id) in a container (by key). */
    double naStanju(int artikl, String spremnik) {
        double q = 0;
        // Sums kolicina over every stock line of the article in the container, comparing container
        // keys without regard to case. Returns 0 when there is none. Several lots count together,
        // so lines of 100 and 20 give 120.
        for (JsonObject l : server.store.stock())
            if (l.get("artikl").getAsInt() == artikl && l.get("Spremnik").getAsString().equalsIgnoreCase(spremnik)) q += l.get("kolicina").getAsDouble();
        return q;
    }

    /** Answers the open question whose message contains the given text (sync messages may pop up meanwhile). */
    static void odgovori(String pitanje, boolean da) {
        AlertDialog d = null;
        // Keeps the last showing AlertDialog whose message contains the text, which skips other
        // pop-ups.
        for (android.app.Dialog dl : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (dl instanceof AlertDialog && dl.isShowing() && String.valueOf(shadowOf((AlertDialog) dl).getMessage()).contains(pitanje)) d = (AlertDialog) dl;
        assertNotNull("a question is asked", d);
        // With da true the positive button is pressed; otherwise the negative one is.
        d.getButton(da ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- container manipulation ----

    static final String SP_B01 = "5e91d96f-a2f8-5ba9-be61-229e28f670b5";
    /**
     * Server keys of SP-B01 and SP-B02, compared with stock lines by naStanju.
     */
    static final String SP_B02 = "6ab7a585-b60d-5c43-a3be-a22de5d44d4d";

    @Test
    public void moveContainerContentsToAnotherContainer() {
        // The network is set first, so the sync started by the closed document can reach the
        // server.
        workManager();
        premjesti(prijava(), "SP-B01", "SP-B02", 2);
        // After the sync, articles 6 and 7 sit in SP-B02 at 120 and 40 and nothing of them is left
        // in SP-B01. Article 8 in SP-B02 stands at 60.
        cekaj(() -> naStanju(6, SP_B02) == 120 && naStanju(7, SP_B02) == 40);
        assertEquals(0, naStanju(6, SP_B01), 0.001);
        assertEquals(0, naStanju(7, SP_B01), 0.001);
        assertEquals(60, naStanju(8, SP_B02), 0.001);
    }

    /** A target container scanned over one of the same length is looked up, so the transfer goes to it. */
    @Test
    public void scannedTargetContainerReplacesTheOneBefore() {
        ManipulacijaSpremnikaActivity m = noviDokument(prijava());
        // ViewPager2's FragmentStateAdapter tags page fragments "f" plus the item id, so "f0" is
        // the first (izlaz) page and "f1" the second.
        Fragment izlaz = m.getSupportFragmentManager().findFragmentByTag("f0");
        ((EditText) izlaz.requireView().findViewById(R.id.spremnik)).setText("SP-B01");
        RecyclerView stavke = izlaz.requireView().findViewById(R.id.stavke_spremnika_recycler);
        // SP-B01 holds two lines on the server.
        cekaj(() -> stavke.getAdapter().getItemCount() == 2);

        ((ViewPager2) m.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The page was switched without animation, so this idle creates the second page at once.
        shadowOf(Looper.getMainLooper()).idle();
        View ulaz = m.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        TextView podaci = ulaz.findViewById(R.id.spremnik_podaci);
        ((EditText) ulaz.findViewById(R.id.spremnik)).setText("SP-B02");
        // Waits until the details show the server's description of SP-B02.
        cekaj(() -> podaci.getText().toString().equals(box(server, "SP-B02").get("opis").getAsString()));
        GoodsReceiptTest.skeniraj(m, ulaz.findViewById(R.id.spremnik), ulaz.findViewById(R.id.btn_scan_spremnik), "SP-A01");
        // SP-A01 is scanned over SP-B02, a code of the same length, and the details must switch to
        // SP-A01's description.
        cekaj(() -> podaci.getText().toString().equals(box(server, "SP-A01").get("opis").getAsString()));
    }

    /** From the main screen: a new swap document (the entry dialog's OK), opened. */
    ManipulacijaSpremnikaActivity noviDokument(MainActivity a) {
        a.findViewById(R.id.btnPremjestanje).performClick();
        ManipulacijaSpremnikaListActivity lista = sljedeci(a, ManipulacijaSpremnikaListActivity.class);
        // The fab opens the entry dialog, whose OK adds one document to the list.
        lista.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PickersTest.filterView(lista).findViewById(R.id.fabOkFilter).performClick();
        RecyclerView dokumenti = lista.findViewById(R.id.documents);
        cekaj(() -> dokumenti.getAdapter().getItemCount() == 1);
        tapni(dokumenti, 0);
        return sljedeci(lista, ManipulacijaSpremnikaActivity.class);
    }

    /** From the main screen: a new swap document moving every line of one container (it holds stavki) to another, closed and sent. */
    void premjesti(MainActivity a, String iz, String u, int stavki) {
        ManipulacijaSpremnikaActivity m = noviDokument(a);
        cekaj(() -> m.findViewById(R.id.dokumentPrebacen).getVisibility() == View.GONE); // open for editing

        // izlaz: the container emptied, its stock from the server, all lines selected
        Fragment izlaz = m.getSupportFragmentManager().findFragmentByTag("f0");
        ((EditText) izlaz.requireView().findViewById(R.id.spremnik)).setText(iz);
        RecyclerView stavke = izlaz.requireView().findViewById(R.id.stavke_spremnika_recycler);
        // The source container's lines arrive from the server; stavki is their expected count.
        cekaj(() -> stavke.getAdapter().getItemCount() == stavki);
        // Selects every line for the transfer.
        izlaz.requireView().findViewById(R.id.btn_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // ulaz: the container filled
        ((ViewPager2) m.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment ulaz = m.getSupportFragmentManager().findFragmentByTag("f1");
        ((EditText) ulaz.requireView().findViewById(R.id.spremnik)).setText(u);
        // Waits until the target container is recognised by its server description.
        cekaj(() -> ((TextView) ulaz.requireView().findViewById(R.id.spremnik_podaci)).getText().toString().equals(box(server, u).get("opis").getAsString()));
        RecyclerView zaPrebaciti = ulaz.requireView().findViewById(R.id.stavke_spremnika_recycler);
        // The ulaz page lists the same number of selected lines.
        cekaj(() -> zaPrebaciti.getAdapter().getItemCount() == stavki);
        ulaz.requireView().findViewById(R.id.btn_prebaci_na_spremnik).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        odgovori("prebaciti sve stavke", false); // "Da" is the dialog's second button
        // Waits until that many local lines name the target container's key as NoviSpremnik.
        cekaj(() -> ServerJobsTest.broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE NoviSpremnik='" + box(server, u).get("kljuc").getAsString() + "'") == stavki);

        // close and send
        shadowOf(m).clickMenuItem(R.id.action_zavrseno);
        // Confirms closing the document. Callers then wait for the server's stock to change.
        odgovori("zatvoriti dokument", true);
    }

    // ---- outbound documents by position ----

    /**
     * The code-list download for this job, as the code-list screen runs it: the statuses, the users' status
     * rights (user 1 may pick by position on O, M and Q documents: "L") and the containers.
     */
    void sifarnici() {
        SifarniciAkcije s = new SifarniciAkcije(ctx);
        // Each download must report success, or the test stops here.
        assertTrue(s.DohvatiJednostavneSifarnike());
        assertTrue(s.DohvatiParametreKorNetis());
        PrijenosCServer p = Robolectric.buildActivity(PrijenosCServer.class).setup().get();
        // Containers are loaded through the code-list screen's button, and the wait ends once
        // SP-A01 is stored locally.
        p.findViewById(R.id.btnLoadSpremnici).performClick();
        cekaj(() -> ServerJobsTest.broj("SELECT COUNT(*) FROM wm_spremnici WHERE interni_broj='SP-A01'") > 0);
        // SpremniciContent is given the context only after the containers are stored.
        SpremniciContent.setContext(ctx);
    }

    /** From the main screen: outbound by position, the list of one kind (its popup item), the first document opened. */
    SppDokumentDetaljActivity otvoriDokument(int vrsta, String naslov, int stavki, String status) {
        // The network is set before login, so syncs started by the screens can run.
        workManager();
        MainActivity a = prijava();
        sifarnici();
        a.findViewById(R.id.btnIzlazSkladistenje).performClick();
        PopupMenu izbor = ShadowPopupMenu.getLatestPopupMenu();
        // The popup item with id vrsta must carry the expected title.
        assertEquals(naslov, izbor.getMenu().findItem(vrsta).getTitle().toString());
        // The item is clicked by calling the popup's listener, which the shadow exposes.
        shadowOf(izbor).getOnMenuItemClickListener().onMenuItemClick(izbor.getMenu().findItem(vrsta));
        SppDokumentiListActivity lista = sljedeci(a, SppDokumentiListActivity.class);
        RecyclerView dokumenti = lista.findViewById(R.id.documents);
        cekaj(() -> dokumenti.getAdapter().getItemCount() == 1);
        tapni(dokumenti, 0);
        SppDokumentDetaljActivity d = sljedeci(lista, SppDokumentDetaljActivity.class);
        RecyclerView stavke = d.findViewById(R.id.stavke);
        // Both the line count and the status text must match before the document is returned.
        cekaj(() -> stavke.getAdapter().getItemCount() == stavki && tekst(d, R.id.txtOtpremnicaStatus).equals(status));
        return d;
    }

    SppDokumentDetaljActivity otvoriOtpremnicu() {
        // Popup item 29, expected to give two lines and this status text.
        return otvoriDokument(29, "Otpremnica", 2, "Otpremnica u pripremi");
    }

    /** Scans an article on the document: the check sheet of its line opens. */
    static DialogFragment provjera(SppDokumentDetaljActivity d, String artikl) {
        // Typing the article into barkodET opens the check sheet of its line without the scanner.
        upisi(d, R.id.barkodET, artikl);
        DialogFragment f = (DialogFragment) d.getSupportFragmentManager().findFragmentByTag("kontrola_stavke_dialog");
        assertNotNull("the check sheet is open", f);
        return f;
    }

    /** Scans in the sheet (the scan button, then the result as the scanner hands it back). */
    static void skeniraj(SppDokumentDetaljActivity d, DialogFragment f, int gumb, String kod) {
        f.requireView().findViewById(gumb).performClick();
        // The scan request is kept, so receiveResult answers that exact request.
        Intent scan = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
        Intent rezultat = new Intent("com.google.zxing.client.android.SCAN");
        rezultat.putExtra("SCAN_RESULT", kod);
        // CODE_128 here, unlike the EAN_13 used for articles in PickersTest.
        rezultat.putExtra("SCAN_RESULT_FORMAT", "CODE_128");
        shadowOf(d).receiveResult(scan, Activity.RESULT_OK, rezultat);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickDeliveryNoteByPositionAndSend() {
        SppDokumentDetaljActivity d = otvoriOtpremnicu();
        DialogFragment f = provjera(d, "10001");
        skeniraj(d, f, R.id.btn_scan_artikl, "10001");
        skeniraj(d, f, R.id.btn_scan_lokacija, "SP-A01");
        ((EditText) f.requireView().findViewById(R.id.preuzeta_kolicina)).setText("30");
        // Save must write exactly one local line with tip_stavke 43, rbr_obiljezje 1, SP_A01's key
        // and quantity 30.
        f.requireView().findViewById(R.id.btn_save).performClick();
        cekaj(() -> ServerJobsTest.broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE tip_stavke=43 AND rbr_obiljezje=1 AND Spremnik='" + SP_A01 + "' AND kolicina=30") == 1);

        // Once this status is set, the picking reaches the server.
        postaviStatus(d, "Otpremnica spremna");

        // Article 1 in SP-A01 drops to 470 on the server, while SP-A02 stays at 250.
        cekaj(() -> naStanju(1, SP_A01) == 470);
        assertEquals(250, naStanju(1, "e930b2d5-a1f5-5e94-b570-2a4c2e8e7688"), 0.001);
        // The server's document 80001 must carry statusNetis "2".
        assertTrue("the server holds the new status", server.store.documents.values().stream()
                .anyMatch(dok -> dok.get("netis_kljuc").getAsInt() == 80001 && "2".equals(dok.get("statusNetis").getAsString())));
    }

    /** The status menu: "Postavi <status>", confirmed in the status dialog. */
    static void postaviStatus(SppDokumentDetaljActivity d, String status) {
        Menu menu = new MenuBuilder(d);
        // The options menu is built into a MenuBuilder through onCreatePanelMenu. The item with
        // the exact title is then dispatched through onMenuItemSelected, as a menu tap would be.
        d.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        MenuItem item = null;
        // contentEquals compares against the CharSequence title; if several items match, the last
        // one wins.
        for (int i = 0; i < menu.size(); i++) if (("Postavi " + status).contentEquals(menu.getItem(i).getTitle())) item = menu.getItem(i);
        assertNotNull("the next status is offered", item);
        d.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) d.getSupportFragmentManager().findFragmentByTag("promjena_statusa_dialog");
        // zapisiBtn confirms the change in the status dialog.
        dialog.requireView().findViewById(R.id.zapisiBtn).performClick();
    }

    /** A return to supplier is a storno (line -4): picking 4 from a container takes them out of it. */
    @Test
    public void pickReturnToSupplierByPositionAndSend() {
        // Popup item 31, expected to give one line.
        SppDokumentDetaljActivity d = otvoriDokument(31, "Povrat dobavljaču", 1, "Povrat u pripremi");
        // the article scanned on the document opens the check sheet of its (negative) line
        GoodsReceiptTest.skeniraj(d, d.findViewById(R.id.barkodET), d.findViewById(R.id.btnScan), "30001");
        DialogFragment f = (DialogFragment) d.getSupportFragmentManager().findFragmentByTag("kontrola_stavke_dialog");
        assertNotNull("the check sheet is open", f);
        skeniraj(d, f, R.id.btn_scan_artikl, "30001");
        skeniraj(d, f, R.id.btn_scan_lokacija, "SP-A02");
        ((EditText) f.requireView().findViewById(R.id.preuzeta_kolicina)).setText("4");
        f.requireView().findViewById(R.id.btn_save).performClick();
        // The return line is stored with quantity -4 against SP_A02's key.
        cekaj(() -> ServerJobsTest.broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE tip_stavke=43 AND rbr_obiljezje=1 AND Spremnik='" + SP_A02 + "' AND kolicina=-4") == 1);
        postaviStatus(d, "Povrat spreman");
        // On the server, article 10 in SP-A02 ends at 20 after the 4 are taken out.
        cekaj(() -> naStanju(10, SP_A02) == 20);

        // back on the main screen, a swap afterwards moves what the container still holds (its three lots)
        premjesti(MainActivityTest.pokreni(), "SP-A02", "SP-B02", 3);
        // The freshly started main screen needs no login because user 1 is still remembered. The
        // swap moves all three lots of article 10 to SP-B02 and leaves none of it in SP-A02.
        cekaj(() -> naStanju(10, SP_B02) == 20);
        assertEquals(0, naStanju(10, SP_A02), 0.001);
    }

    /** A scanned search text of five ';' parts searches by its fifth part, the document number. */
    @Test
    public void scannedSearchTextFindsTheDocumentByItsNumber() {
        workManager();
        MainActivity a = prijava();
        sifarnici();
        a.findViewById(R.id.btnIzlazSkladistenje).performClick();
        PopupMenu izbor = ShadowPopupMenu.getLatestPopupMenu();
        // Opens the list for popup item 29 without checking its title.
        shadowOf(izbor).getOnMenuItemClickListener().onMenuItemClick(izbor.getMenu().findItem(29));
        SppDokumentiListActivity lista = sljedeci(a, SppDokumentiListActivity.class);
        RecyclerView dokumenti = lista.findViewById(R.id.documents);
        cekaj(() -> dokumenti.getAdapter().getItemCount() == 1);
        // This list's search field sits in its own toolbar, the view with id toolbar.
        android.widget.SearchView trazi = (android.widget.SearchView) ((androidx.appcompat.widget.Toolbar) lista.findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.menu_item_search).getActionView();
        trazi.setQuery("nema takvog", false);
        // A query that matches nothing hides the one document.
        cekaj(() -> dokumenti.getAdapter().getItemCount() == 0);
        // Five ';'-separated parts, of which only the fifth is used as the document number.
        trazi.setQuery("80001;3003;1;2W1;101", false);
        cekaj(() -> dokumenti.getAdapter().getItemCount() == 1);
    }

    @Test
    public void pickedArticleNotOnTheLineIsReported() {
        SppDokumentDetaljActivity d = otvoriOtpremnicu();
        DialogFragment f = provjera(d, "10001");
        // A different article scanned on this line's sheet sets an error on the article field and
        // keeps save disabled.
        skeniraj(d, f, R.id.btn_scan_artikl, "10003");
        com.google.android.material.textfield.TextInputLayout l = f.requireView().findViewById(R.id.provjera_artikla_layout);
        assertEquals("Artikl je neispravan", String.valueOf(l.getError()));
        assertFalse(f.requireView().findViewById(R.id.btn_save).isEnabled());
    }
}
