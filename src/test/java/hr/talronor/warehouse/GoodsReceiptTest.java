/*
 * Robolectric tests drive the goods-receipt screens end to end against a stub warehouse server
 * that start creates for each test and whose URL it writes into the local parameters table. Most
 * tests open a screen from the main menu or by intent, then walk through list, document, line and
 * item activities by tapping rows and taking the next started intent, fill fields, and confirm
 * dialogs, idling the main looper after clicks. Closing a document records SyncIntentService
 * starts, which posaljiPokrenuto runs by hand on the test thread. Assertions then read open
 * quantities, stored documents and stock from the stub server, or count rows in the local database
 * through broj. Static fields on funkcije and WorkContext are shared between tests, which is why
 * start and stop reset them.
 */
package hr.talronor.warehouse;

import static hr.talronor.warehouse.ServerJobsTest.broj;
import static hr.talronor.warehouse.ServerJobsTest.cekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.EditTextPreference;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hr.talronor.warehouse.activitysettings.WebImagesSettingsActivity;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/** Goods receipt: supplier orders and local receipts (Ulaz), warehouse notes and handovers (Ulaz2), article image. */
@RunWith(RobolectricTestRunner.class)
public class GoodsReceiptTest {

    /**
     * Stub server recreated by start for every test and stopped by stop; its url() and port() are
     * what the app and the web API settings are pointed at.
     */
    WmServer server;

    @Before
    public void start() {
        server = WmServer.start(0);
        // The parameters row with id 1 gets this test's server URL, so screens that read the web
        // server setting talk to the stub; it has to happen before any activity is built.
        SyncJobsTest.sql(ApplicationProvider.getApplicationContext(), "UPDATE parametri SET webserver = ? WHERE id = 1", server.url());
        // The user fields are static and outlive a test, so they are cleared to keep an earlier
        // login from leaking into this one.
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
    }

    @After
    public void stop() {
        server.stop();
        // A fresh Postavke replaces the static settings because a test switches containers off
        // with setKoristiSpremnike(false), which would otherwise carry into later tests.
        funkcije.pubPostavke = new hr.talronor.warehouse.klase.Postavke();
    }

    // ---- helpers ----

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        // Idling first lets pending fragment transactions commit, so fragments added during setup
        // are in the list; the first matching instance is returned, and an AssertionError is
        // thrown when there is none.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError("no " + c.getSimpleName());
    }

    /** Runs the sync services the screens started (items, documents), as the device would. */
    static void posaljiPokrenuto() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent s;
        // Drains every service start the shadow application recorded, including starts of other
        // services, which are consumed and skipped; each SyncIntentService start is run
        // synchronously through onHandleIntent, so the sync has reached the stub server by the
        // time the loop ends on null.
        while ((s = shadowOf(app).getNextStartedService()) != null)
            if (SyncIntentService.class.getName().equals(s.getComponent().getClassName()))
                Robolectric.buildIntentService(SyncIntentService.class, s).create().get().onHandleIntent(s);
    }

    /** Confirms the open "close the document" question (its confirming button is the negative one). */
    static void potvrdiZatvaranje() {
        // Relies on the close question being the most recent alert dialog; any dialog opened after
        // it would be clicked instead.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView tekst(Activity a, int id) {
        // The view is cast to TextView, so an id of some other view type fails with
        // ClassCastException.
        return a.findViewById(id);
    }

    /** Opens the item screen, waits for the article check, fills container, lot and quantity, saves. */
    static UlazArtikala unesi(Intent i, String spremnik, String obiljezje, String kolicina) {
        // setup takes the activity through create, start and resume, so the screen begins its
        // article check straight away.
        UlazArtikala u = Robolectric.buildActivity(UlazArtikala.class, i).setup().get();
        // A non-empty description means the article check has finished; saving before that would
        // save against an unchecked article.
        cekaj(() -> tekst(u, R.id.txtOpisArtikl).getText().length() > 0);
        // A null container keeps whatever the screen put in that field from the intent.
        if (spremnik != null) ((EditText) u.findViewById(R.id.unosBCSpremnik)).setText(spremnik);
        ((EditText) u.findViewById(R.id.unosObiljezje)).setText(obiljezje);
        ((EditText) u.findViewById(R.id.unosKolicina)).setText(kolicina);
        // Only the click is done here; callers pass the screen to gotovo to wait for the save.
        u.findViewById(R.id.btnSaveUlaz).performClick();
        return u;
    }

    /** After a save: the "saved" question is answered with "Gotovo" (done). */
    static void gotovo(UlazArtikala u) {
        // ZAPISANO in the message label is the screen's sign that the row was written; the dialog
        // is looked up only after that so it is the one the save opened.
        cekaj(() -> "ZAPISANO".contentEquals(tekst(u, R.id.lblMessage).getText()));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen must finish itself after Gotovo; a screen left open means the answer was not
        // taken as done.
        assertTrue(u.isFinishing());
    }

    /** The scanner's hand-back for the focused field. */
    static void skeniraj(Activity a, View polje, View gumb, String kod) {
        // Focus must be set before the click because the scanned code is handed to the focused
        // field.
        polje.requestFocus();
        gumb.performClick();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        // The scan must go through CustomScannerActivity; the result is then built by hand instead
        // of running the scanner.
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
        Intent rez = new Intent("com.google.zxing.client.android.SCAN");
        rez.putExtra("SCAN_RESULT", kod);
        rez.putExtra("SCAN_RESULT_FORMAT", "CODE_128");
        // receiveResult pairs the result with the captured request, so onActivityResult gets that
        // request's code along with SCAN_RESULT and its format.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, rez);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView cekajListu(View root, int id) {
        ListView l = root.findViewById(id);
        // Returns only once the adapter is set and has at least one row, so it cannot be used to
        // wait for a list that should stay empty.
        cekaj(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        return l;
    }

    /** Open quantity of a document line as the server reports it (0 when the line is no longer listed). */
    double otvoreno(String oznaka, int kljuc, int stavka) {
        // The stub answers a ProcessData call for the document tag and key with the document's
        // lines in NetisStavke.
        JsonObject r = JsonParser.parseString(server.call("ProcessData", oznaka, String.valueOf(kljuc))).getAsJsonObject();
        for (var e : r.getAsJsonArray("NetisStavke")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("Stavka").getAsInt() == stavka) return s.get("KolicinaObiljezje").getAsDouble();
        }
        // A fully received line and a line the server no longer lists both give 0.
        return 0;
    }

    /** From the main screen: Ulaz (receipt from orders / local). */
    Ulaz otvoriUlaz() {
        Intent i = StockBrowserTest.izGlavnog(server, R.id.btnUlazArtikli);
        // The button has to lead to Ulaz; the check stops the test from building the wrong screen
        // from the intent.
        assertEquals(Ulaz.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(Ulaz.class, i).setup().get();
    }

    Ulaz2 otvoriUlaz2() {
        Intent i = StockBrowserTest.izGlavnog(server, R.id.btnUlazSkladisnica);
        assertEquals(Ulaz2.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(Ulaz2.class, i).setup().get();
    }

    /** A server document's screen (PrimkaServerUlaz) opened from the list's first row. */
    static PrimkaServerUlaz otvoriDokument(Activity host, ListView l) {
        // Takes the host's next started activity, so any earlier start still unconsumed on that
        // host would be picked up instead.
        PickersTest.tapniRedak(l, 0);
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(PrimkaServerUlaz.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(PrimkaServerUlaz.class, i).setup().get();
    }

    /** Opens one line of the server document and asks for a new receipt row; returns UlazArtikala's intent. */
    static Intent novaStavka(PrimkaServerUlaz p, ListView stavke, int red) {
        // Two hops: the row tap opens PrimkaServerUlazStavka for that document line, and its fab
        // asks for a new receipt row.
        PickersTest.tapniRedak(stavke, red);
        Intent i = shadowOf(p).getNextStartedActivity();
        PrimkaServerUlazStavka s = Robolectric.buildActivity(PrimkaServerUlazStavka.class, i).setup().get();
        s.findViewById(R.id.fab).performClick();
        // The UlazArtikala intent is returned unbuilt so callers can read its extras first, as
        // warehouseNoteReceived does with the lot.
        return shadowOf(s).getNextStartedActivity();
    }

    // ---- jobs ----

    /** A search that matches no receipt empties the receipt list instead of showing every receipt. */
    @Test
    public void receiptSearchWithoutMatchListsNoReceipts() {
        PrimkaServerRow r = new PrimkaServerRow("p1", 7, 11, "2024-01-02", "Dobavljac", "", "", 1, 1, "2024 / 1-7", "", "");
        PrimkaServerArrayAdapter a = new PrimkaServerArrayAdapter(ApplicationProvider.getApplicationContext(), R.layout.primka_server_row, new java.util.ArrayList<>(java.util.List.of(r)));
        // A one-element array lets the lambda set the flag; the filter runs asynchronously and
        // reports through this listener.
        boolean[] gotovo = {false};
        a.getFilter().filter("nema", n -> gotovo[0] = true);
        cekaj(() -> gotovo[0]);
        // "nema" matches nothing in the only row, so the list must be empty rather than fall back
        // to all receipts.
        assertEquals(0, a.getCount());
    }

    @Test
    public void receiptFromSupplierOrder() {
        Ulaz u = otvoriUlaz();
        UlazFragmentNarudzbaD f = fragment(u, UlazFragmentNarudzbaD.class);
        // The fab opens the search dialog; confirming it unchanged makes the fragment ask the stub
        // for orders, of which it has two.
        f.requireView().findViewById(R.id.fab).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.btnOkFilter).performClick();
        ListView narudzbe = cekajListu(f.requireView(), R.id.listPrimkeServerNarD);
        assertEquals(2, narudzbe.getAdapter().getCount());

        PrimkaServerUlaz p = otvoriDokument(u, narudzbe);
        ListView stavke = cekajListu(p.getWindow().getDecorView(), R.id.listPrimkaStavke);
        // The first order carries three lines.
        assertEquals(3, stavke.getAdapter().getCount());

        // line 1 (10001, 100 ordered): container typed, 40 received
        UlazArtikala a1 = unesi(novaStavka(p, stavke, 0), "SP-A01", "LOT-N1", "40");
        gotovo(a1);
        // line 2 (10003, 200 ordered): container by scanned barcode, 150 received
        Intent i2 = novaStavka(p, stavke, 1);
        UlazArtikala a2 = Robolectric.buildActivity(UlazArtikala.class, i2).setup().get();
        cekaj(() -> tekst(a2, R.id.txtOpisArtikl).getText().length() > 0);
        skeniraj(a2, a2.findViewById(R.id.unosBCSpremnik), a2.findViewById(R.id.btnScan), "SP-A02");
        assertEquals("SP-A02", ((EditText) a2.findViewById(R.id.unosBCSpremnik)).getText().toString());
        ((EditText) a2.findViewById(R.id.unosObiljezje)).setText("LOT-N2");
        ((EditText) a2.findViewById(R.id.unosKolicina)).setText("150");
        a2.findViewById(R.id.btnSaveUlaz).performClick();
        gotovo(a2);
        // One local row per save, both tied to order 71001 as receipts (ulaz_izlaz=1).
        assertEquals(2, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE netis_kljuc=71001 AND ulaz_izlaz=1"));

        // The stub's stock for the arguments (1, 0) is read before closing so the increase can be
        // compared afterwards.
        double naLageru = server.store.onStock(1, 0);
        p.findViewById(R.id.btnFinishPrimka).performClick();
        potvrdiZatvaranje();
        posaljiPokrenuto();

        assertEquals(60, otvoreno("#NARDST", 71001, 1), 1e-9);
        assertEquals(50, otvoreno("#NARDST", 71001, 2), 1e-9);
        assertEquals(50, otvoreno("#NARDST", 71001, 3), 1e-9);
        assertEquals(naLageru + 40, server.store.onStock(1, 0), 1e-9);
    }

    @Test
    public void quantityThatIsNotANumberIsRefused() {
        Ulaz u = otvoriUlaz();
        UlazFragmentNarudzbaD f = fragment(u, UlazFragmentNarudzbaD.class);
        f.requireView().findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkFilter).performClick();
        PrimkaServerUlaz p = otvoriDokument(u, cekajListu(f.requireView(), R.id.listPrimkeServerNarD));
        ListView stavke = cekajListu(p.getWindow().getDecorView(), R.id.listPrimkaStavke);
        // "dvadeset" is not a number, so the save is refused with a format toast.
        unesi(novaStavka(p, stavke, 0), "SP-A01", "", "dvadeset");
        cekaj(() -> "Neispravan format količine!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No receipt row is stored at all, for any document.
        assertEquals(0, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE ulaz_izlaz=1"));
    }

    /** Fills container, lot and quantity of an item screen whose article is checked, and saves. */
    static void spremi(UlazArtikala u, String spremnik, String obiljezje, String kolicina) {
        // Like unesi but for a screen that is already built; the container is always written and
        // the save is waited for through gotovo.
        cekaj(() -> tekst(u, R.id.txtOpisArtikl).getText().length() > 0);
        ((EditText) u.findViewById(R.id.unosBCSpremnik)).setText(spremnik);
        ((EditText) u.findViewById(R.id.unosObiljezje)).setText(obiljezje);
        ((EditText) u.findViewById(R.id.unosKolicina)).setText(kolicina);
        u.findViewById(R.id.btnSaveUlaz).performClick();
        gotovo(u);
    }

    @Test
    public void localReceiptSent() {
        Ulaz u = otvoriUlaz();
        UlazFragmentLokalno f = fragment(u, UlazFragmentLokalno.class);
        // On the local tab the fab opens a note dialog, and confirming it creates one local
        // receipt, the list's only row.
        f.requireView().findViewById(R.id.fab).performClick();
        Dialog napomena = ShadowDialog.getLatestDialog();
        ((TextView) napomena.findViewById(R.id.colIzdNapomenaUnos)).setText("Dostava bez narudzbe");
        napomena.findViewById(R.id.btnOkNapomena).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lokalne = cekajListu(f.requireView(), R.id.listPrimkeLokalno);
        assertEquals(1, lokalne.getAdapter().getCount());

        PickersTest.tapniRedak(lokalne, 0);
        Intent i = shadowOf(u).getNextStartedActivity();
        assertEquals(PrimkaUnosLokalno.class.getName(), i.getComponent().getClassName());
        // The primka extra is the local receipt's id, and it is also the key of the document the
        // stub stores after sending.
        String dokId = i.getStringExtra("primka");
        // The controller is kept so the screen can be paused and resumed later to refresh its
        // list.
        ActivityController<PrimkaUnosLokalno> c = Robolectric.buildActivity(PrimkaUnosLokalno.class, i).setup();
        PrimkaUnosLokalno p = c.get();

        // article 10001 by its scanned barcode
        p.findViewById(R.id.fab).performClick();
        UlazArtikala a1 = Robolectric.buildActivity(UlazArtikala.class, shadowOf(p).getNextStartedActivity()).setup().get();
        // The first item is found by scanning the article barcode into the article field.
        skeniraj(a1, a1.findViewById(R.id.unosBCArtikl), a1.findViewById(R.id.btnScan), "3850123100012");
        spremi(a1, "SP-A01", "L-LOK1", "12");
        // article 10003 from the article picker
        p.findViewById(R.id.fab).performClick();
        UlazArtikala a2 = Robolectric.buildActivity(UlazArtikala.class, shadowOf(p).getNextStartedActivity()).setup().get();
        a2.findViewById(R.id.btnTraziArtikl).performClick();
        Intent picker = shadowOf(a2).getNextStartedActivityForResult().intent;
        assertEquals(Artikli.class.getName(), picker.getComponent().getClassName());
        // The picker's result code 2 and the artikl extra are what UlazArtikala accepts as a
        // picked article.
        shadowOf(a2).receiveResult(picker, 2, new Intent().putExtra("artikl", "10003"));
        spremi(a2, "SP-A03", "", "30");

        // The item list is checked only after pause and resume, letting the screen's resume path
        // reload both saved rows.
        c.pause().resume();
        assertEquals(2, ((ListView) p.findViewById(R.id.listPrimkaStavke)).getAdapter().getCount());
        p.findViewById(R.id.btnFinishPrimka).performClick();
        potvrdiZatvaranje();
        posaljiPokrenuto();

        // After sending, the stub holds the document under the local receipt's id with its type,
        // status and item rows.
        JsonObject dok = server.store.documents.get(dokId);
        assertNotNull(dok);
        assertEquals(15, dok.get("tip_dokumenta").getAsInt());
        assertEquals(2, dok.get("status_dokumenta").getAsInt());
        assertEquals(2, server.store.itemsOf(dokId).size());
        // The picked article must arrive on the server as artikl 3 with quantity 30.
        assertTrue(server.store.itemsOf(dokId).stream().anyMatch(it -> it.get("artikl").getAsInt() == 3 && it.get("kolicina").getAsDouble() == 30));
    }

    /** Ulaz2 tab fragment: search dialog confirmed as it opens (last days), list of server documents. */
    static ListView trazi(Fragment f, int listaId) {
        f.requireView().findViewById(R.id.fab).performClick();
        // The search dialog is confirmed as it opens, keeping its default period.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkFilter).performClick();
        return cekajListu(f.requireView(), listaId);
    }

    @Test
    public void warehouseNoteReceived() {
        Ulaz2 u = otvoriUlaz2();
        // The stub offers one warehouse note with two lines.
        ListView primke = trazi(fragment(u, UlazFragmentPrimka.class), R.id.listPrimkeServer);
        assertEquals(1, primke.getAdapter().getCount());
        PrimkaServerUlaz p = otvoriDokument(u, primke);
        ListView stavke = cekajListu(p.getWindow().getDecorView(), R.id.listPrimkaStavke);
        assertEquals(2, stavke.getAdapter().getCount());

        Intent i = novaStavka(p, stavke, 0);
        // The new row's intent carries the line's lot, so the lot field starts filled.
        assertEquals("B-7781", i.getStringExtra("obiljezje"));
        // the container from the container picker
        UlazArtikala a = Robolectric.buildActivity(UlazArtikala.class, i).setup().get();
        a.findViewById(R.id.btnTraziSpremnik).performClick();
        Intent si = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Spremnici.class.getName(), si.getComponent().getClassName());
        // The container picker is opened in search mode, with trazi set to 1.
        assertEquals(1, si.getIntExtra("trazi", 0));
        Spremnici sp = Robolectric.buildActivity(Spremnici.class, si).setup().get();
        ListView spremnici = sp.findViewById(R.id.listSifarnik);
        // Picks the row whose interni_broj is SP-A02; if none matches, -1 is what gets tapped.
        int red = -1;
        for (int n = 0; n < spremnici.getAdapter().getCount(); n++)
            if (((SpremnikRow) spremnici.getAdapter().getItem(n)).interni_broj.equals("SP-A02")) red = n;
        PickersTest.tapniRedak(spremnici, red);
        // Tapping a row sets result code 2, and that result is handed back to the item screen so
        // the container field is filled.
        assertEquals(2, shadowOf(sp).getResultCode());
        shadowOf(a).receiveResult(si, 2, shadowOf(sp).getResultIntent());
        assertEquals("SP-A02", ((EditText) a.findViewById(R.id.unosBCSpremnik)).getText().toString());
        spremi(a, "SP-A02", "B-7781", "12");
        p.findViewById(R.id.btnFinishPrimka).performClick();
        potvrdiZatvaranje();
        posaljiPokrenuto();

        assertEquals(0, otvoreno("#STPRMSKL", 72001, 1), 1e-9);
        assertEquals(6, otvoreno("#STPRMSKL", 72001, 2), 1e-9);
        // back on the main screen (still logged in), Inventar: the lot in the note's warehouse, 24 on stock + 12 received
        MainActivity m = MainActivityTest.pokreni();
        funkcije.pubPoduzece = 1; // the session's company, as StockBrowserTest.izGlavnog gives it
        m.findViewById(R.id.btnInventar).performClick();
        LagerStvarni l = Robolectric.buildActivity(LagerStvarni.class, shadowOf(m).getNextStartedActivity()).setup().get();
        ListView lv = cekajListu(l.getWindow().getDecorView(), R.id.listStavke);
        java.util.List<String> lot = new java.util.ArrayList<>();
        for (int n = 0; n < lv.getAdapter().getCount(); n++) {
            // A null convertView makes the adapter build a fresh row for every position, so rows
            // that are not on screen are read too.
            View r = lv.getAdapter().getView(n, null, lv);
            if (((TextView) r.findViewById(R.id.colStavkaObiljezje)).getText().toString().equals("B-7781"))
                lot.add(((TextView) r.findViewById(R.id.colStavkaSkladiste)).getText() + " " + ((TextView) r.findViewById(R.id.colStavkaSpremnik)).getText()
                        + " " + ((TextView) r.findViewById(R.id.colStavkaKolicina)).getText());
        }
        // The quantity is formatted with formatHRiznos the way the column shows it, so the
        // comparison is done on text.
        assertEquals(java.util.List.of("1 Sp: SP-A02 " + funkcije.formatHRiznos(36, true, 0, 3)), lot);
    }

    @Test
    public void handoverOverOpenQuantityIsRefusedThenReceived() {
        Ulaz2 u = otvoriUlaz2();
        ListView predatnice = trazi(fragment(u, UlazFragmentPredatnica.class), R.id.listPredatniceServer);
        PickersTest.tapniRedak(predatnice, 0);
        Intent pi = shadowOf(u).getNextStartedActivity();
        // The handover opens PrimkaServerUlaz with tipPrimke 5.
        assertEquals(5, pi.getIntExtra("tipPrimke", 0));
        ActivityController<PrimkaServerUlaz> c = Robolectric.buildActivity(PrimkaServerUlaz.class, pi).setup();
        PrimkaServerUlaz p = c.get();
        ListView stavke = cekajListu(p.getWindow().getDecorView(), R.id.listPrimkaStavke);
        assertEquals(2, stavke.getAdapter().getCount());

        // 7 of the 5 handed over, and the second line exactly
        gotovo(unesi(novaStavka(p, stavke, 0), "SP-G01", "", "7"));
        gotovo(unesi(novaStavka(p, stavke, 1), "SP-G01", "", "20"));
        // The old adapter is kept and a new one is waited for after pause and resume, so the
        // reload is finished before closing is tried.
        Object prvi = stavke.getAdapter();
        c.pause().resume();
        cekaj(() -> ((ListView) p.findViewById(R.id.listPrimkaStavke)).getAdapter() != prvi);
        p.findViewById(R.id.btnFinishPrimka).performClick();
        assertEquals("Ne možete zatvarati predatnicu za koju nije uskladištena točna količina za skladištenje.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());

        // the stored row of line 1 corrected to 5
        ListView st2 = (ListView) p.findViewById(R.id.listPrimkaStavke);
        PickersTest.tapniRedak(st2, 0);
        PrimkaServerUlazStavka s = Robolectric.buildActivity(PrimkaServerUlazStavka.class, shadowOf(p).getNextStartedActivity()).setup().get();
        ListView redovi = cekajListu(s.getWindow().getDecorView(), R.id.listPrimkaServerStavkaDodano);
        PickersTest.tapniRedak(redovi, 0);
        UlazArtikala a = Robolectric.buildActivity(UlazArtikala.class, shadowOf(s).getNextStartedActivity()).setup().get();
        cekaj(() -> tekst(a, R.id.txtOpisArtikl).getText().length() > 0);
        ((EditText) a.findViewById(R.id.unosKolicina)).setText("5");
        a.findViewById(R.id.btnSaveUlaz).performClick();
        // Saving the corrected 5 goes through the same ZAPISANO and Gotovo path as a new row.
        gotovo(a);

        Object prije = ((ListView) p.findViewById(R.id.listPrimkaStavke)).getAdapter();
        c.pause().resume();
        // Same reload wait as above, so the corrected quantity is in the list before finishing.
        cekaj(() -> ((ListView) p.findViewById(R.id.listPrimkaStavke)).getAdapter() != prije);
        p.findViewById(R.id.btnFinishPrimka).performClick();
        potvrdiZatvaranje();
        posaljiPokrenuto();
        // Both handover lines now read 0 open on the stub.
        assertEquals(0, otvoreno("#PREDST", 73001, 1), 1e-9);
        assertEquals(0, otvoreno("#PREDST", 73001, 2), 1e-9);
        // The #PREDPRO answer for company 1 is checked as text for "Uspjesno":0.
        assertTrue(server.call("ProcessData", "#PREDPRO", "{\"Poduzece\":1}").contains("\"Uspjesno\":0"));
    }

    /** UlazArtikala as a count list opens it when article locations are in use (images shown), article 10001 typed. */
    static UlazArtikala ulazSaSlikom() {
        // The empty primka and prikazi_lokacije true make the screen show the article image view,
        // which the assert checks.
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), UlazArtikala.class)
                .putExtra("primka", "").putExtra("prikazi_lokacije", true);
        UlazArtikala u = Robolectric.buildActivity(UlazArtikala.class, i).setup().get();
        assertEquals(View.VISIBLE, u.findViewById(R.id.artikl_slika).getVisibility());
        ((EditText) u.findViewById(R.id.unosBCArtikl)).setText("10001");
        return u;
    }

    @Test
    public void articleImageFromWebApi() {
        MainActivity m = MainActivityTest.pokreni();
        // The PIN logs in, and the transfer server is set to the stub before the web image
        // settings are opened from the menu.
        MainActivityTest.upisiPin(m, "111");
        funkcije.pubWebServerPrijenos = server.url();
        shadowOf(m).clickMenuItem(R.id.action_web_slike);
        Intent si = shadowOf(m).getNextStartedActivity();
        WebImagesSettingsActivity s = Robolectric.buildActivity(WebImagesSettingsActivity.class, si).setup().get();
        WebImagesSettingsActivity.SettingsFragment f =
                (WebImagesSettingsActivity.SettingsFragment) s.getSupportFragmentManager().findFragmentById(R.id.settings);
        // The web API base points at the stub's port on the loopback address.
        String[][] vrijednosti = {{"webapi_http", "http://127.0.0.1:" + server.port() + "/"}, {"webapi_user", "shop"}, {"webapi_pass", "tajna"}};
        for (String[] v : vrijednosti) {
            EditTextPreference p = f.findPreference(v[0]);
            // Each value goes through the preference's change listener first, which must accept
            // it, and setText then stores it.
            assertTrue(p.callChangeListener(v[1]));
            p.setText(v[1]);
        }

        UlazArtikala u = ulazSaSlikom();
        ImageView slika = u.findViewById(R.id.artikl_slika);
        try {
            // A row in artikli_slike shows that the image was fetched and saved locally.
            cekaj(() -> broj("SELECT COUNT(*) FROM artikli_slike") > 0);
        } catch (AssertionError e) {
            // On timeout the latest toast is added to the failure, so the screen's own error shows
            // in the report.
            throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
        // Idling lets the image update posted to the main thread reach the view before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slika.getDrawable() instanceof BitmapDrawable);
        // The stub serves an image four pixels high, so that height shows the bitmap came from it.
        assertEquals(4, ((BitmapDrawable) slika.getDrawable()).getBitmap().getHeight());
        // Exactly one image row is stored for the article's guid.
        assertEquals(1, broj("SELECT COUNT(*) FROM artikli_slike WHERE artikl_guid='8f6e967c-274a-50bc-a450-56141157def8'"));
    }

    @Test
    public void noArticleImageWithoutWebApiSettings() {
        MainActivity m = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(m, "111");
        funkcije.pubWebServerPrijenos = server.url();
        UlazArtikala u = ulazSaSlikom();
        // Without web API settings the screen toasts that they are missing instead of fetching.
        cekaj(() -> "Nisu upisani parametri za spajanje na web API za dohvat slika.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The article lookup still succeeds; only the image is skipped, and nothing is stored.
        assertTrue(tekst(u, R.id.txtOpisArtikl).getText().toString().startsWith("Vijak M8x40"));
        assertEquals(0, broj("SELECT COUNT(*) FROM artikli_slike"));
    }

    /** After login: the handovers screen with its filter confirmed, so the server's list is asked for. */
    hr.talronor.warehouse.robnoulaz.PredatniceHolder otvoriPredatnice() {
        MainActivity m = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(m, "111");
        // Login first; then the transfer server, company and OJ are set as the session would set
        // them.
        funkcije.pubWebServerPrijenos = server.url();
        funkcije.pubPoduzece = 1;
        funkcije.pubOJ = 1;
        // The holder is started with filterIZVOR 10.
        Intent i = new Intent(m, hr.talronor.warehouse.robnoulaz.PredatniceHolder.class).putExtra("filterIZVOR", 10);
        hr.talronor.warehouse.robnoulaz.PredatniceHolder h =
                Robolectric.buildActivity(hr.talronor.warehouse.robnoulaz.PredatniceHolder.class, i).setup().get();
        // fabfilter opens the filter view and fabOkFilter confirms it, which asks the server for
        // the list; each click is followed by idling the looper.
        fragment(h, hr.talronor.warehouse.robnoulaz.PredatnicaListFragment.class).requireView().findViewById(R.id.fabfilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PickersTest.filterView(h).findViewById(R.id.fabOkFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return h;
    }

    @Test
    public void handoversListedAndReceivedInHolder() {
        hr.talronor.warehouse.robnoulaz.PredatniceHolder h = otvoriPredatnice();
        ListView predatnice = cekajListu(fragment(h, hr.talronor.warehouse.robnoulaz.PredatnicaListFragment.class).requireView(), R.id.listPredatniceServer);
        assertEquals(1, predatnice.getAdapter().getCount());

        PickersTest.tapniRedak(predatnice, 0);
        // Tapping a handover shows its detail fragment inside the same holder rather than starting
        // another activity.
        Fragment detalj = fragment(h, hr.talronor.warehouse.robnoulaz.PredatnicaDetaljFragment.class);
        ListView stavke = cekajListu(detalj.requireView(), R.id.listPredatnicaStavke);
        assertEquals(2, stavke.getAdapter().getCount());

        // with containers in use (the default), nothing stored yet: closing is refused
        shadowOf(h).clickMenuItem(R.id.action_zavrseno);
        assertEquals("Ne možete zatvarati predatnicu za koju nije uskladištena točna količina za skladištenje.",
                ShadowToast.getTextOfLatestToast());
        // without containers in use, closing receives every line at its open quantity
        funkcije.pubPostavke.setKoristiSpremnike(false);
        shadowOf(h).clickMenuItem(R.id.action_zavrseno);
        potvrdiZatvaranje();
        // Without containers the close is accepted after confirmation and receives each line at
        // its open quantity.
        assertEquals("Primka je zatvorena!", ShadowToast.getTextOfLatestToast());
        // the detail screen sends the document itself (IzlazUlazAkcije on its own thread)
        cekaj(() -> otvoreno("#PREDST", 73001, 1) == 0);
        assertEquals(0, otvoreno("#PREDST", 73001, 1), 1e-9);
        assertEquals(0, otvoreno("#PREDST", 73001, 2), 1e-9);
        // The stub's stock read with (13, 0) must come to 1 + 1 + 5 = 7 after the receipt.
        assertEquals(1 + 1 + 5, server.store.onStock(13, 0), 1e-9);
    }

    @Test
    public void closingHandoverWhoseLinesDidNotLoadIsRefused() {
        hr.talronor.warehouse.robnoulaz.PredatniceHolder h = otvoriPredatnice();
        ListView predatnice = cekajListu(fragment(h, hr.talronor.warehouse.robnoulaz.PredatnicaListFragment.class).requireView(), R.id.listPredatniceServer);

        // the server can no longer be reached, so the handover's lines never load
        funkcije.pubWebServerPrijenos = "http://127.0.0.1:1/ws";
        PickersTest.tapniRedak(predatnice, 0);
        cekaj(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Greška kod pokušaja slanja podataka!"));
        shadowOf(h).clickMenuItem(R.id.action_zavrseno);
        // With no lines loaded, closing is refused because the document has no lines.
        assertEquals("Ne možete zatvarati dokument koji nema stavaka.", ShadowToast.getTextOfLatestToast());
    }
}
