/*
 * Drives the fixed-asset screens end to end under Robolectric against a stub warehouse server,
 * then checks both the app's SQLite tables and what the server stored. start() points the
 * parameters row and static globals at the server and clears the static asset and company caches;
 * most tests then call glavni() to log in and download code lists. otvori opens the screen a click
 * started and records its controller in EKRANI, which povratak needs later to pause it, deliver a
 * closed child's result and resume it. sinkroniziraj runs recorded SyncIntentService intents by
 * hand, because Robolectric only records started services.
 */
package hr.talronor.warehouse;

import static hr.talronor.warehouse.ServerJobsTest.broj;
import static hr.talronor.warehouse.ServerJobsTest.cekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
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
import org.robolectric.shadows.ShadowNfcAdapter;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import hr.talronor.warehouse.contents.OsContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.imovina.OsInventuraStavkeUnos;
import hr.talronor.warehouse.imovina.OsInventuraUnos;
import hr.talronor.warehouse.imovina.ImovinaViewModel;
import hr.talronor.warehouse.nfc.NfcManager;
import hr.talronor.warehouse.nfc.NfcWriteTag;
import hr.talronor.warehouse.imovina.OsLista;
import hr.talronor.warehouse.imovina.OsReversStavkaUnos;
import hr.talronor.warehouse.imovina.OsReversUnos;
import hr.talronor.warehouse.imovina.OsRevHolder;
import hr.talronor.warehouse.imovina.OsRevIzdanoDetaljFragment;
import hr.talronor.warehouse.imovina.OsRevIzdanoListFragment;
import hr.talronor.warehouse.imovina.OsReversiFragmentRazduzenje;
import hr.talronor.warehouse.imovina.OsReversiFragmentZaduzenje;
import hr.talronor.warehouse.imovina.OsReversiHolder;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/** Fixed assets: asset stocktaking, reverses (issue to and return from workers), assets held per worker, NFC tags. */
@RunWith(RobolectricTestRunner.class)
public class FixedAssetsTest {

    /**
     * Stub server, created in start() and stopped in stop(); its store holds whatever the sync
     * requests sent, and the tests read it directly.
     */
    WmServer server;
    Application app;

    @Before
    public void start() {
        // Each test gets its own server instance.
        server = WmServer.start(0);
        app = ApplicationProvider.getApplicationContext();
        // The address goes into the persisted parameters row (id 1) as well as the static transfer
        // field, so code that reads either one reaches this server.
        SyncJobsTest.sql(app, "UPDATE parametri SET webserver = ? WHERE id = 1", server.url());
        funkcije.pubWebServerPrijenos = server.url();
        funkcije.pubAparatId = "uredjaj-1";
        // Company 1 is the one picked in the revers dialogs and the one in the RD_1_ NFC keys used
        // below.
        funkcije.pubPoduzece = 1;
        funkcije.pubOJ = 1;
        // code-list caches are static: start each test from the downloaded lists
        OsContent.IMOVINA.clear();
        PoduzeceContent.PODUZECA.clear();
    }

    @After
    public void stop() {
        // EKRANI is static and would otherwise keep the previous test's activities and
        // controllers.
        EKRANI.clear();
        server.stop();
        // The logged-in user is a static field, so it is reset to let the next test log in from
        // scratch.
        funkcije.pubKorisnik = "";
    }

    // ---- helpers ----

    /** Logs in from the main screen, then downloads assets, workers and companies on the code-list screen. */
    MainActivity glavni() {
        MainActivity a = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(a, "111");
        // Set again after the login, so the code-list screen uses the stub's address whatever the
        // login left in this static field.
        funkcije.pubWebServerPrijenos = server.url();
        PrijenosCServer p = Robolectric.buildActivity(PrijenosCServer.class).setup().get();
        p.findViewById(R.id.btnLoadImovina).performClick();
        // Each download's effect is awaited before the next button is clicked, so the three
        // requests run one after another.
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
        // Idling first lets handlers posted by the click run, so the start intent has been
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each started screen can be opened only
        // once and a later call sees the next start.
        Intent i = shadowOf(od).getNextStartedActivity();
        assertNotNull("a screen was started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Built from the recorded intent, so the screen gets the extras its caller put in; setup()
        // takes it through create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        // Registered so povratak can later pause and resume this same controller.
        EKRANI.put(c.get(), c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /**
     * Activity to its controller, filled by otvori and read by povratak, NFC tests use it to
     * deliver newIntent; cleared in stop().
     */
    static final Map<Activity, ActivityController<?>> EKRANI = new HashMap<>();

    /** Back on a screen after the one it started has closed: it gets that screen's result and resumes. */
    static void povratak(Activity a, Activity zatvoren) {
        // The child must have finished, otherwise its result code and data may not be final.
        assertTrue(zatvoren.isFinishing());
        ActivityController<?> c = EKRANI.get(a);
        // Pause, result, resume follows Android's order, where onActivityResult arrives before
        // onResume, so a screen that reloads in onResume already sees the child's data.
        c.pause();
        // The child's own intent is passed as the request intent so Robolectric can match it to
        // the request code the parent used when starting it.
        shadowOf(a).receiveResult(zatvoren.getIntent(), shadowOf(zatvoren).getResultCode(), shadowOf(zatvoren).getResultIntent());
        c.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the sync requests the screens started (SyncIntentService), oldest first. */
    void sinkroniziraj() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        // Drains every recorded service start in order; starts of other services are consumed and
        // skipped.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (!SyncIntentService.class.getName().equals(i.getComponent().getClassName())) continue;
            // onHandleIntent is called directly on the test thread, so the sync work is finished
            // when it returns and the server store can be asserted right after.
            Robolectric.buildIntentService(SyncIntentService.class, i).create().get().onHandleIntent(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a scanned code back to the screen, as CustomScannerActivity returns it. */
    static void skeniraj(Activity a, View gumb, String kod) {
        // The scanner's start intent is consumed and answered with RESULT_OK and the code under
        // SCAN_RESULT.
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
        // OsLista must finish itself after the row click, which the next assertion checks before
        // its result is passed back.
        kliknuRedak(l.findViewById(R.id.listOS), R.id.colOSBroj, brojOs);
        assertTrue(l.isFinishing());
        // Same request intent as the start, so the caller's request code matches.
        shadowOf(a).receiveResult(i, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the list row whose text view idTeksta shows tekst. */
    static void kliknuRedak(ListView lista, int idTeksta, String tekst) {
        shadowOf(Looper.getMainLooper()).idle();
        // Rows are built with a null convertView, one fresh view per position, so rows off screen
        // are searched too.
        for (int n = 0; n < lista.getAdapter().getCount(); n++) {
            View red = lista.getAdapter().getView(n, null, lista);
            if (tekst.equals(((android.widget.TextView) red.findViewById(idTeksta)).getText().toString())) {
                // performItemClick passes the built row, position and id to the list's
                // OnItemClickListener as a tap would.
                lista.performItemClick(red, n, lista.getAdapter().getItemId(n));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No matching row fails the test and names the text looked for.
        throw new AssertionError("no row shows " + tekst);
    }

    /**
     * gumb is a DialogInterface.BUTTON_ constant; idling afterwards runs whatever the button's
     * handler posted.
     */
    static void pritisni(AlertDialog d, int gumb) {
        d.getButton(gumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog zadnjiAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is an AlertDialog still on screen, so a button of an
        // already dismissed dialog is never pressed.
        assertTrue("an alert is shown", d instanceof AlertDialog && d.isShowing());
        return (AlertDialog) d;
    }

    static <F extends Fragment> F fragment(AppCompatActivity a, Class<F> cls) {
        // Idling commits pending fragment transactions before the attached fragments are listed;
        // the first instance of the class wins.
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
        // The fab opens a dialog for the new list's description; its OK button creates the list.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.colOpisText)).setText("Popis ureda");
        d.findViewById(R.id.btnOkFilter).performClick();
        // The new list reaches the server only through the sync service, so its id is read from
        // the server store afterwards.
        sinkroniziraj();
        // The stocktaking list is the document of type 37, the type the date-order test inserts
        // too; findFirst assumes exactly one such document in the store.
        String id = server.store.documents.values().stream().filter(x -> x.get("tip_dokumenta").getAsInt() == 37)
                .map(x -> x.get("id").getAsString()).findFirst().orElseThrow();

        // The list row shows the document id in colInvId, so the id read from the server also
        // identifies the row.
        kliknuRedak(popis.requireView().findViewById(R.id.listInventura), R.id.colInvId, id);
        OsInventuraUnos unos = otvori(inv, OsInventuraUnos.class);

        // first asset by its barcode, with the asset map empty as after a restart of the app
        unos.findViewById(R.id.fab).performClick();
        OsInventuraStavkeUnos st = otvori(unos, OsInventuraStavkeUnos.class);
        // Cleared after the entry screen is open, so looking up IMO101 cannot be served from the
        // in-memory map filled by glavni().
        OsContent.IMOVINA.clear();
        // Focus is put on the barcode field before the scan, the same order the revers tests
        // follow.
        st.findViewById(R.id.unosBCArtikl).requestFocus();
        st.findViewById(R.id.btnScan).performClick();
        skeniraj(st, st.findViewById(R.id.btnScan), "IMO101");
        ((EditText) st.findViewById(R.id.unosKolicina)).setText("1");
        st.findViewById(R.id.btnSaveUlaz).performClick();
        // NEGATIVE is the finishing choice on this alert: povratak next requires the entry screen
        // to be finishing.
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE);
        povratak(unos, st);

        // second asset picked from the asset list
        unos.findViewById(R.id.fab).performClick();
        st = otvori(unos, OsInventuraStavkeUnos.class);
        st.findViewById(R.id.btnTraziArtikl).performClick();
        odaberiIzListe(st, "102");
        ((EditText) st.findViewById(R.id.unosKolicina)).setText("1");
        st.findViewById(R.id.btnSaveUlaz).performClick();
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE);
        povratak(unos, st);

        unos.findViewById(R.id.btnFinishDoc).performClick();
        // Finishing the list asks for confirmation; NEGATIVE confirms here, and the finished
        // document is then sent by the sync run.
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE);
        sinkroniziraj();

        JsonObject doc = server.store.documents.get(id);
        // Status 2 on the server shows the finished state arrived, not just the items.
        assertEquals(2, doc.get("status_dokumenta").getAsInt());
        // Items are matched by dokument_id and their artikl values sorted, so entry order does not
        // matter; 511 and 512 are the os_id values the revers tests wait on for IMO101 and asset
        // 102.
        List<Integer> sredstva = server.store.items.values().stream().filter(x -> id.equals(x.get("dokument_id").getAsString()))
                .map(x -> x.get("artikl").getAsInt()).sorted().collect(Collectors.toList());
        assertEquals(List.of(511, 512), sredstva);
    }

    @Test
    public void assetListSearchWithoutMatchShowsNoRows() {
        glavni();
        // OsLista is built directly with the company and indicator extras a caller would pass,
        // without any calling screen.
        OsLista l = Robolectric.buildActivity(OsLista.class, new Intent().putExtra("osPoduzece", 1).putExtra("osIndikator", 1)).setup().get();
        ListView lista = l.findViewById(R.id.listOS);
        // Asset number 102 matches one row; text matching nothing leaves an empty adapter rather
        // than the full list.
        assertEquals(1, trazi(lista, "102"));
        assertEquals(0, trazi(lista, "nema takvog"));
    }

    /** Types the text into the list's search, as OsLista passes it on, and waits for the filter. */
    static int trazi(ListView lista, String tekst) {
        // One-element array so the filter callback lambda can set it; a local boolean would have
        // to be effectively final.
        boolean[] gotovo = {false};
        ((android.widget.Filterable) lista.getAdapter()).getFilter().filter(tekst, n -> gotovo[0] = true);
        cekaj(() -> gotovo[0]);
        return lista.getAdapter().getCount();
    }

    /** Lists dated in September and October come out in date order, not in text order. */
    @Test
    public void stocktakingListsInDateOrderAcrossMonths() {
        // Dates are not zero-padded: as text '2024-10-1' sorts before '2024-9-05' because '1' <
        // '9', so getting the September list first proves the order is by date.
        SyncJobsTest.sql(app, "INSERT INTO wm_dokumenti(id, broj, tip_dokumenta, status_dokumenta, datum_dokumenta) VALUES ('p-okt', 1, 37, 1, '2024-10-1'), ('p-ruj', 2, 37, 1, '2024-9-05')");
        // Opened directly from the seeded rows, without login or code-list downloads.
        InventuraImovina inv = Robolectric.buildActivity(InventuraImovina.class).setup().get();
        ListView lista = fragment(inv, InventuraImovina.InventuraPopis.class).requireView().findViewById(R.id.listInventura);
        // Adapter items are InventuraRow objects whose id is the document id inserted above.
        assertEquals("p-ruj", ((InventuraRow) lista.getAdapter().getItem(0)).id);
        assertEquals("p-okt", ((InventuraRow) lista.getAdapter().getItem(1)).id);
    }

    // ---- reverses ----

    /** From the main screen: reverses, tab "Zaduženje", new revers of company 1 for worker 11 (picked in Sifarnik). */
    OsReversUnos noviReversZaRadnika(MainActivity m) {
        m.findViewById(R.id.btnReversImovine).performClick();
        OsReversiHolder h = otvori(m, OsReversiHolder.class);
        return noviRevers(h, fragment(h, OsReversiFragmentZaduzenje.class), "11", "Horvat");
    }

    /** In the tab's fragment: new revers of company 1. */
    static OsReversUnos noviRevers(OsReversiHolder h, Fragment tab) {
        // fabAdd shows a dialog listing companies; the row with code 1 starts the revers entry
        // screen.
        tab.requireView().findViewById(R.id.fabAdd).performClick();
        kliknuRedak(ShadowDialog.getLatestDialog().findViewById(R.id.lista), R.id.txtSifra, "1");
        return otvori(h, OsReversUnos.class);
    }

    /** In the tab's fragment: new revers of company 1, worker picked in Sifarnik. */
    static OsReversUnos noviRevers(OsReversiHolder h, Fragment tab, String radnik, String prezime) {
        // Builds the revers first, then fills in the worker through the code-list screen.
        OsReversUnos u = noviRevers(h, tab);

        u.findViewById(R.id.btnTraziRadnik).performClick();
        // btnTraziRadnik started Sifarnik; its intent is consumed here and reused to return its
        // result.
        Intent si = shadowOf(u).getNextStartedActivity();
        Sifarnik s = Robolectric.buildActivity(Sifarnik.class, si).setup().get();
        kliknuRedak(s.findViewById(R.id.listSifarnik), R.id.txtSifra, radnik);
        shadowOf(u).receiveResult(si, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The worker description must contain the surname passed in, which shows the picked worker
        // was applied.
        assertTrue(((android.widget.TextView) u.findViewById(R.id.txtRadnikOpis)).getText().toString().contains(prezime));
        return u;
    }

    /** New line of the revers (asset type "osnovno sredstvo"). */
    static OsReversStavkaUnos novaStavka(OsReversUnos u) {
        u.findViewById(R.id.fab).performClick();
        // OK on the type dialog keeps its default choice and starts the line entry screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkFilter).performClick();
        return otvori(u, OsReversStavkaUnos.class);
    }

    /** Waits for the asset's availability (#LAGIMO) to reach the local asset list. */
    static void cekajRaspolozivo(int osId, double kolicina) {
        // The query is built by concatenation; a double such as 1 prints as "1.0", which SQLite
        // compares numerically with the stored amount, and exactly one row must match.
        cekaj(() -> broj("SELECT COUNT(*) FROM osnovna_sredstva WHERE os_id=" + osId + " AND kolicina=" + kolicina) == 1);
        // Second wait: it ends only when the latest dialog is gone or is an AlertDialog, so any
        // other dialog still showing keeps the test waiting.
        cekaj(() -> !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof AlertDialog)));
    }

    List<JsonObject> reversiNaServeru(int radnik) {
        // Server reverses are filtered by their Radnik field; list order is the store's.
        return server.store.list("imoReversi").stream().filter(r -> r.get("Radnik").getAsInt() == radnik).collect(Collectors.toList());
    }

    @Test
    public void issueTwoAssetsToWorkerByScanAndList() {
        MainActivity m = glavni();
        OsReversUnos u = noviReversZaRadnika(m);

        // first asset scanned: availability and picture come from the server
        OsReversStavkaUnos st = novaStavka(u);
        st.findViewById(R.id.unosBCArtikl).requestFocus();
        st.findViewById(R.id.btnScan).performClick();
        skeniraj(st, null, "IMO101");
        cekajRaspolozivo(511, 1);
        // A ViewModelProvider on the same activity returns the activity's own ImovinaViewModel
        // instance, so the image LiveData observed here is the one the screen fills.
        ImovinaViewModel vm = new ViewModelProvider(st).get(ImovinaViewModel.class);
        cekaj(() -> vm.getImage().getValue() != null);
        // Once the picture arrived, the missing-image text is hidden.
        assertEquals(View.INVISIBLE, st.findViewById(R.id.missing_img_txt).getVisibility());
        assertEquals("Laptop Lenovo T14", ((android.widget.TextView) st.findViewById(R.id.txtOpisArtikl)).getText().toString());
        ((EditText) st.findViewById(R.id.unosKolicina)).setText("1");
        st.findViewById(R.id.btnSaveUlaz).performClick();
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE); // Gotovo
        povratak(u, st);

        // second asset picked from the asset list
        st = novaStavka(u);
        st.findViewById(R.id.btnTraziArtikl).performClick();
        odaberiIzListe(st, "102");
        cekajRaspolozivo(512, 1);
        ((EditText) st.findViewById(R.id.unosKolicina)).setText("1");
        st.findViewById(R.id.btnSaveUlaz).performClick();
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE);
        povratak(u, st);
        // Both saved lines are listed on the revers before it is finished.
        assertEquals(2, ((ListView) u.findViewById(R.id.listReversStavke)).getAdapter().getCount());

        u.findViewById(R.id.btnFinishRevers).performClick();
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE); // Da, zatvori
        sinkroniziraj();

        List<JsonObject> rev = reversiNaServeru(11);
        assertEquals(1, rev.size());
        // Stavke hold one object per line; their Broj values are sorted so line order does not
        // matter.
        List<Integer> sredstva = rev.get(0).getAsJsonArray("Stavke").asList().stream()
                .map(l -> l.getAsJsonObject().get("Broj").getAsInt()).sorted().collect(Collectors.toList());
        assertEquals(List.of(511, 512), sredstva);
        // Every local revers is marked transferred after the sync.
        assertEquals(0, broj("SELECT COUNT(*) FROM imo_revers WHERE preneseno<>1"));
        // the server now counts both assets as held: none left to issue
        assertTrue(server.call("ProcessImovina", "#LAGIMO", "{}").contains("\"KljucOS\":511,\"Kolicina\":1.0,\"Stanje\":0.0,\"ReversKolicina\":1.0"));
    }

    @Test
    public void savedReversLineOpensWithItsDescriptionAndAssetName() {
        OsReversUnos u = noviReversZaRadnika(glavni());
        OsReversStavkaUnos st = novaStavka(u);
        st.findViewById(R.id.unosBCArtikl).requestFocus();
        st.findViewById(R.id.btnScan).performClick();
        skeniraj(st, null, "IMO101");
        cekajRaspolozivo(511, 1);
        ((EditText) st.findViewById(R.id.unosKolicina)).setText("1");
        ((EditText) st.findViewById(R.id.unosOpis)).setText("Za teren");
        st.findViewById(R.id.btnSaveUlaz).performClick();
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE);
        povratak(u, st);

        ListView l = u.findViewById(R.id.listReversStavke);
        // Clicking the first saved line reopens it in the line entry screen.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        st = otvori(u, OsReversStavkaUnos.class);
        // The reopened screen fetches availability again, and its fields are read only after that
        // wait.
        cekajRaspolozivo(511, 1);
        assertEquals("Za teren", ((EditText) st.findViewById(R.id.unosOpis)).getText().toString());
        assertEquals("Laptop Lenovo T14", ((TextView) st.findViewById(R.id.txtOpisArtikl)).getText().toString());
    }

    @Test
    public void issuingAnAssetHeldByAnotherWorkerIsRefused() {
        MainActivity m = glavni();
        OsReversUnos u = noviReversZaRadnika(m);
        OsReversStavkaUnos st = novaStavka(u);
        st.findViewById(R.id.unosBCArtikl).requestFocus();
        st.findViewById(R.id.btnScan).performClick();
        skeniraj(st, null, "IMO103"); // held by worker 12 (seed revers)
        // Availability 0 for asset 513 confirms the server already counts it as held.
        cekajRaspolozivo(513, 0);
        ((EditText) st.findViewById(R.id.unosKolicina)).setText("1");

        // the app warns that nothing is available; "Ne" writes nothing
        st.findViewById(R.id.btnSaveUlaz).performClick();
        // Saving with nothing available raises a warning; its NEGATIVE button cancels the save.
        AlertDialog upozorenje = zadnjiAlert();
        pritisni(upozorenje, DialogInterface.BUTTON_NEGATIVE);
        // Counts lines on any revers of worker 11, so it is 0 only if the cancelled save wrote
        // nothing.
        String moje = "SELECT COUNT(*) FROM imo_revers_stavke WHERE guid_doc IN (SELECT guid FROM imo_revers WHERE radnik=11)";
        assertEquals(0, broj(moje));

        // "Da" writes the line, but the server refuses the issue and the revers stays unsent
        st.findViewById(R.id.btnSaveUlaz).performClick();
        // POSITIVE on the same warning saves the line anyway.
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, broj(moje + " AND broj=513"));
        sinkroniziraj();
        // Nothing reaches the server for worker 11, while the local revers keeps preneseno=0 so it
        // stays queued.
        assertTrue(reversiNaServeru(11).isEmpty());
        assertEquals(1, broj("SELECT COUNT(*) FROM imo_revers WHERE preneseno=0 AND radnik=11"));
        // The toast count includes every toast since the test started, so this only shows some
        // message was raised.
        assertTrue(org.robolectric.shadows.ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void returnAssetsOfWorkerListedFromServer() {
        MainActivity m = glavni();
        m.findViewById(R.id.btnReversImovine).performClick();
        OsReversiHolder h = otvori(m, OsReversiHolder.class);
        OsReversiFragmentRazduzenje r = fragment(h, OsReversiFragmentRazduzenje.class);

        // pull the worker's reverses from the server (refresh, filter by name)
        r.requireView().findViewById(R.id.fab).performClick();
        // The refresh asks for confirmation first; POSITIVE then opens the name filter dialog.
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_POSITIVE);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.colRadnikText)).setText("Kovacic");
        filter.findViewById(R.id.btnOkFilter).performClick();
        // The seeded revers of worker 12 arrives marked as transferred, and its two lines arrive
        // with it under its guid.
        cekaj(() -> broj("SELECT COUNT(*) FROM imo_revers WHERE radnik=12 AND preneseno=1") == 1);
        assertEquals(2, broj("SELECT COUNT(*) FROM imo_revers_stavke WHERE guid_doc='5f1c0d2e-0000-4000-8000-000000007001'"));

        // return the measuring station (held by worker 12)
        OsReversUnos u = noviRevers(h, r, "12", "Kovacic");
        OsReversStavkaUnos st = novaStavka(u);
        // The line screen's title shows it was opened from the return tab.
        assertEquals("Razduženje", st.getTitle().toString());
        st.findViewById(R.id.unosBCArtikl).requestFocus();
        st.findViewById(R.id.btnScan).performClick();
        skeniraj(st, null, "IMO103");
        cekajRaspolozivo(513, 0);
        ((EditText) st.findViewById(R.id.unosKolicina)).setText("1");
        st.findViewById(R.id.btnSaveUlaz).performClick();
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE); // Gotovo
        povratak(u, st);
        u.findViewById(R.id.btnFinishRevers).performClick();
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE);
        sinkroniziraj();

        List<JsonObject> rev = reversiNaServeru(12);
        // Worker 12 now has the seeded revers and the new return; rev.get(1) assumes the store
        // lists the new one second.
        assertEquals(2, rev.size());
        assertEquals(1, rev.get(1).get("Indikator").getAsInt());
        // After the return, asset 513 is back in stock (Stanje 1.0) with nothing on reverses, the
        // reverse of the issue test.
        assertTrue(server.call("ProcessImovina", "#LAGIMO", "{}").contains("\"KljucOS\":513,\"Kolicina\":1.0,\"Stanje\":1.0,\"ReversKolicina\":0.0"));
    }

    @Test
    public void assetsHeldPerWorkerListAndDetailWithPicture() {
        MainActivity m = glavni();
        m.findViewById(R.id.btnReversImovine).performClick();
        OsReversiHolder h = otvori(m, OsReversiHolder.class);
        OsReversUnos u = noviRevers(h, fragment(h, OsReversiFragmentZaduzenje.class), "12", "Kovacic");

        // Opens the holdings screen of the worker chosen on the revers.
        u.findViewById(R.id.btnZaduzenjaRadnika).performClick();
        OsRevHolder rh = otvori(u, OsRevHolder.class);
        OsRevIzdanoListFragment lista = fragment(rh, OsRevIzdanoListFragment.class);
        ListView l = lista.requireView().findViewById(R.id.listOsDokumenti);
        cekaj(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        assertEquals(2, l.getAdapter().getCount()); // worker 12 holds an asset of type 1 and one of type 0
        // The row showing type 1 opens the detail fragment listing that type's assets.
        kliknuRedak(l, R.id.colReversOs, "1");

        OsRevIzdanoDetaljFragment detalj = fragment(rh, OsRevIzdanoDetaljFragment.class);
        ListView d = detalj.requireView().findViewById(R.id.listOsDokumenti);
        cekaj(() -> d.getAdapter() != null && d.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the detail ignores a click within a second
        // Clicking asset 513 in the detail loads its picture and shows it in an alert.
        kliknuRedak(d, R.id.colReversIdOs, "513");
        // Scoped to the detail fragment, so this is the view model the fragment loads the picture
        // into.
        ImovinaViewModel vm = new ViewModelProvider(detalj).get(ImovinaViewModel.class);
        cekaj(() -> vm.getImage().getValue() != null);
        AlertDialog slika = zadnjiAlert();
        // The image view becomes visible only after the picture has been set.
        cekaj(() -> slika.findViewById(R.id.imovina_image).getVisibility() == View.VISIBLE);
    }

    // ---- NFC tags ----

    /**
     * An NDEF tag held to the phone. Robolectric shadows the NfcAdapter (ShadowNfcAdapter: hardware,
     * enabled, foreground dispatch) but not Tag/Ndef: the tag is the platform's mock tag
     * (Tag.createMockTag, reflection-free) with the NDEF technology, and its content is the NDEF
     * text record the app writes (NfcTagWrapper.createRecord: language "en", then the key).
     */
    static Intent ocitanjeTaga(String sadrzaj) {
        // Extras the Ndef technology reads from a tag: maximum size, read-write state and tag
        // type.
        Bundle ndef = new Bundle();
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 137);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        Tag tag = Tag.createMockTag(new byte[]{4, 1, 2, 3, 4, 5, 6}, new int[]{TagTechnology.NDEF}, new Bundle[]{ndef}, 1L);
        Intent i = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        // With null content the intent carries no NDEF message, which the screen shows as a blank
        // tag.
        if (sadrzaj != null) {
            byte[] tekst = sadrzaj.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // NDEF text payload: a status byte, the language code, then the UTF-8 text.
            byte[] payload = new byte[3 + tekst.length];
            // In the status byte the low bits give the language code length, 2 for "en"; bit 7
            // clear marks the text as UTF-8.
            payload[0] = 2;
            payload[1] = 'e';
            payload[2] = 'n';
            System.arraycopy(tekst, 0, payload, 3, tekst.length);
            // A well-known type with RTD_TEXT marks a text record; the record has an empty id.
            NdefRecord r = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload);
            i.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(new NdefRecord[]{r})});
        }
        return i;
    }

    NfcWriteTag otvoriNfc(MainActivity m) {
        // clickMenuItem returns true only if the activity handled the item.
        assertTrue(shadowOf(m).clickMenuItem(R.id.action_nfc_tag));
        NfcWriteTag w = otvori(m, NfcWriteTag.class);
        // the screen takes the tags in front (foreground dispatch) and downloads the tag map
        assertSame(w, shadowOf(NfcAdapter.getDefaultAdapter(w)).getEnabledActivity());
        // Runs the tag-map download the NFC screen requested on opening.
        sinkroniziraj();
        return w;
    }

    @Test
    public void assignNfcTagToWorkerWriteStoreSendAndDownloadBack() {
        // Hardware and the NFC feature are set before the screens are created, so they see NFC
        // present; the adapter is enabled after glavni().
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        MainActivity m = glavni();
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        NfcWriteTag w = otvoriNfc(m);
        // Two tags come down from the server's seed data.
        assertEquals(2, broj("SELECT COUNT(*) FROM nfc_kodovi"));

        // worker 13 picked in Sifarnik: the key to write is RD_<company>_<worker>
        ((RadioButton) w.findViewById(R.id.rbRadnici)).setChecked(true);
        w.findViewById(R.id.nfcOdabirRadnika).performClick();
        Intent si = shadowOf(w).getNextStartedActivity();
        Sifarnik s = Robolectric.buildActivity(Sifarnik.class, si).setup().get();
        kliknuRedak(s.findViewById(R.id.listSifarnik), R.id.txtSifra, "13");
        shadowOf(w).receiveResult(si, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // Company 1 and worker 13 give the key RD_1_13.
        assertEquals("RD_1_13", ((EditText) w.findViewById(R.id.nfcTekst)).getText().toString());

        // a blank tag is held to the phone
        EKRANI.get(w).newIntent(ocitanjeTaga(null));
        // A tag with no NDEF message is shown as blank.
        assertEquals("PRAZAN NFC tag", ((TextView) w.findViewById(R.id.nfcSadrzajTag)).getText().toString());
        // Writing (fabSign: NfcTagWrapper.writeToTag -> Ndef.connect/writeNdefMessage) goes to the
        // NFC service, which no Robolectric shadow carries. After a successful write InitZapisNaTag
        // calls ZapisTagaNaObjekat -> ZapisTagaNaRadnika: NfcManager.SaveTag(key, company, worker,
        // "", 1) and the NFCTAGSYNC request; the test takes those two steps as the code does.
        new NfcManager(w).SaveTag("RD_1_13", 1, "13", "", 1);
        // startService only records the intent; sinkroniziraj below runs it.
        w.startService(new Intent(w, SyncIntentService.class).setAction(SyncIntentService.ACTION_NFC_TAG_SYNC));
        // SaveTag writes the row immediately, before any sync, with type 1 and code 13.
        assertEquals(1, broj("SELECT COUNT(*) FROM nfc_kodovi WHERE nfc_tag='RD_1_13' AND tip=1 AND sifra='13'"));

        // stored and sent
        sinkroniziraj();
        assertTrue(server.store.list("nfcTagovi").stream().anyMatch(t -> "RD_1_13".equals(t.get("Tag").getAsString())
                && "13".equals(t.get("Sifra").getAsString()) && t.get("Tip").getAsInt() == 1));
        // After the send the local row is marked transferred.
        assertEquals(1, broj("SELECT COUNT(*) FROM nfc_kodovi WHERE nfc_tag='RD_1_13' AND preneseno=1"));

        // another device (empty tag map) downloads it back and knows the tag when it is read
        SyncJobsTest.sql(app, "DELETE FROM nfc_kodovi");
        // The old screen is finished so the next menu click starts a fresh NfcWriteTag, which
        // downloads the map again into the emptied table.
        w.finish();
        NfcWriteTag w2 = otvoriNfc(m);
        // Three rows: the two seeded tags plus the one just sent.
        assertEquals(3, broj("SELECT COUNT(*) FROM nfc_kodovi"));
        EKRANI.get(w2).newIntent(ocitanjeTaga("RD_1_13"));
        // Reading the tag resolves its key against the downloaded map and shows the worker with
        // code 13.
        assertEquals("RADNIK: Luka Pavlovic (šifra: 13)", ((TextView) w2.findViewById(R.id.nfcTagPripadaTren)).getText().toString());
    }

    @Test
    public void workerOfReversPickedByHisNfcTag() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        MainActivity m = glavni();
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        m.findViewById(R.id.btnReversImovine).performClick();
        OsReversiHolder h = otvori(m, OsReversiHolder.class);
        // Revers created without a worker; the NFC tag chooses him below.
        OsReversUnos u = noviRevers(h, fragment(h, OsReversiFragmentZaduzenje.class));
        // with NFC the revers screen downloads the tag map and takes the tags in front
        sinkroniziraj();
        // With NFC on, opening the revers screen requested the tag-map download that this sync run
        // performs.
        assertEquals(2, broj("SELECT COUNT(*) FROM nfc_kodovi"));
        assertSame(u, shadowOf(NfcAdapter.getDefaultAdapter(u)).getEnabledActivity());

        // Delivered to the revers screen's controller as a new intent, the way foreground dispatch
        // hands over a tag.
        EKRANI.get(u).newIntent(ocitanjeTaga("RD_1_11")); // worker 11's tag (seed)
        pritisni(zadnjiAlert(), DialogInterface.BUTTON_NEGATIVE); // "Da, potpiši"
        // The tag's owner fills the worker line, shown by the surname it contains.
        assertTrue(((TextView) u.findViewById(R.id.txtRadnikOpis)).getText().toString().contains("Horvat"));
        // The signed revers stores the tag key in potpis.
        assertEquals(1, broj("SELECT COUNT(*) FROM imo_revers WHERE radnik=11 AND potpis='RD_1_11'"));
    }
}
