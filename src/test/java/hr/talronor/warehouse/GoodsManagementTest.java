/*
 * Robolectric tests drive the goods-management popup of the main screen into delivery notes,
 * document control, goods lookup and goods placement, and check the results in the device's SQLite
 * tables and in the stub WmServer's store. start() points the parameters row at a fresh stub
 * server, turns on the delivery-note options, logs in by PIN and downloads the code lists before
 * any test runs. stop() stops the server and clears the static user fields again. The helpers
 * below open a popup entry as a built activity, click rows, feed scanner results, press dialog
 * buttons, run started sync services and read snackbar text; waiting and row counting come from
 * ServerJobsTest. Tests that hold a server reply back use latches and timed idle loops, so a late
 * reply meets the screen state that followed it.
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
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;


import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.sifarnici.SifarniciAkcije;
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.DokumentStavkaRow;
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.KontrolaDokumentaHolder;
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.KontrolaDokumentaListFragment;
import hr.talronor.warehouse.upravljanjeRobom.otpremnice.OtpremniceHolder;
import hr.talronor.warehouse.upravljanjeRobom.otpremnice.OtpremniceListFragment;
import hr.talronor.warehouse.upravljanjeRobom.pregledRobe.PregledRobeActivity;
import hr.talronor.warehouse.upravljanjeRobom.smjestajRobe.ArtikliNaLokacijiFragment;
import hr.talronor.warehouse.upravljanjeRobom.smjestajRobe.LokacijeArtiklaFragment;
import hr.talronor.warehouse.upravljanjeRobom.smjestajRobe.SmjestajRobeActivity;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.HandlersGoodsManagement;
import stubserver.WmServer;

/** Goods management from the main screen: delivery notes, document control, goods lookup, goods placement. */
@RunWith(RobolectricTestRunner.class)
public class GoodsManagementTest {

    /**
     * A new stub server per test; some tests replace entries of its handlers map to change or
     * delay one kind of reply.
     */
    WmServer server;
    MainActivity main;
    /**
     * The application context, shared by the app's screens and the DatabaseHelper instances opened
     * here.
     */
    final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void start() {
        // The URL is read from the started server afterwards, so the parameters row follows
        // whatever address it took.
        server = WmServer.start(0);
        // Static login state is cleared so a previous test's user does not carry into this one;
        // stop() clears it again.
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
        // These settings reach the app only as Gson JSON stored in the skl_primke column of
        // parameters row 1, next to the server URL.
        Postavke p = new Postavke();
        p.setKoristiOtpremnice(true);
        p.setKoristiKontroluOtpremnice(true);
        DatabaseHelper helper = new DatabaseHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();
        // This must run before MainActivityTest.pokreni(), because the main screen reads the row
        // when it starts.
        db.execSQL("UPDATE parametri SET webserver = ?, poduzece = 1, oj = 1, skl_primke = ? WHERE id = 1",
                new Object[]{server.url(), new Gson().toJson(p)});
        // The helper is closed before the activity opens the same database through its own helper.
        helper.close();
        main = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(main, "111");
        // the code-list download: statuses, weight units, the users' status rights
        SifarniciAkcije s = new SifarniciAkcije(ctx);
        // Asserting both downloads stops the test here if one fails, instead of at a later screen
        // that needs the statuses or the rights.
        assertTrue(s.DohvatiJednostavneSifarnike());
        assertTrue(s.DohvatiParametreKorNetis());
    }

    @After
    public void stop() {
        server.stop();
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
    }

    static void idle() {
        // Runs everything queued on the main looper, so posted UI work and callbacks from finished
        // requests happen before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the goods-management button and picks an entry of its popup; returns the screen it opens. */
    <T extends Activity> T otvori(int stavka, Class<T> cls) {
        // The popup only appears after the click; ShadowPopupMenu then hands back the latest one
        // so its listener can be called with the item at index stavka.
        main.findViewById(R.id.btnUpravljanjeRobom).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(stavka));
        // Robolectric records the started intent but does not launch it, so the class is checked
        // and the activity is built and set up from that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    static void klikniRed(ListView l, int pos) {
        ListAdapter ad = l.getAdapter();
        // A fresh row view from the adapter is passed to performItemClick, so the list's listener
        // gets the row, position and id as a real tap would give them.
        l.performItemClick(ad.getView(pos, null, l), pos, ad.getItemId(pos));
        idle();
    }

    static void klikniRed(RecyclerView rv, int pos) {
        // RecyclerView creates view holders only after measure and layout; a 1000 x 3000 area lays
        // out the rows these tests click, and a position outside it would have no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    /** Hands a scanned code back to the screen as the scanner activity returns it. */
    static void skeniraj(Activity a, View gumb, String kod) {
        gumb.performClick();
        // The scan button must have started the scanner activity for a result; that recorded
        // intent is what receiveResult uses to route the answer back.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The result carries the code under SCAN_RESULT with a fixed EAN_13 format, even for codes
        // such as "10003" or "L-A1-02".
        Intent rezultat = new Intent("com.google.zxing.client.android.SCAN");
        rezultat.putExtra("SCAN_RESULT", kod);
        rezultat.putExtra("SCAN_RESULT_FORMAT", "EAN_13");
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, rezultat);
        idle();
    }

    /** Presses a button of the dialog on screen (platform or AppCompat alert dialog). */
    static void dialogGumb(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // ShadowDialog may hold either the platform or the AppCompat AlertDialog, which share no
        // getButton type, so each is cast on its own.
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(which).performClick();
        else ((AlertDialog) d).getButton(which).performClick();
        idle();
    }

    /** Runs the sync service requests the screen started (the device's background send). */
    static void posaljiPokrenuto(Activity a) {
        Intent s;
        // Drains every service the screen started; only SyncIntentService requests are run,
        // synchronously on the test thread by calling onHandleIntent, and the rest are dropped.
        while ((s = shadowOf(a).getNextStartedService()) != null)
            if (SyncIntentService.class.getName().equals(s.getComponent().getClassName()))
                Robolectric.buildIntentService(SyncIntentService.class, s).create().get().onHandleIntent(s);
    }

    static String poruka(View root) {
        // The snackbar's text view is looked up from the root view; with no snackbar this returns
        // "", so the string checks in cekaj keep polling.
        TextView t = root.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? "" : t.getText().toString();
    }

    // ---- delivery notes ----

    /** Opens the delivery-note list (notes of the server), then the first note (number 102 sorts first) by Kljuc. */
    OtpremniceHolder otvoriOtpremnicu(int kljuc) {
        // Two notes are expected on the server list; the loop walks rows until the
        // colOtprKljucNetis text equals kljuc, so the key must be one of them.
        OtpremniceHolder h = otvori(0, OtpremniceHolder.class);
        ListView lista = h.findViewById(R.id.listDokumenti);
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        int pos = 0;
        while (!((TextView) lista.getAdapter().getView(pos, null, lista).findViewById(R.id.colOtprKljucNetis)).getText().toString().equals(String.valueOf(kljuc))) pos++;
        klikniRed(lista, pos);
        ListView stavke = h.findViewById(R.id.listOtpremnicaStavke);
        // The lines load after the click, so the test waits until the lines list has at least one
        // row.
        cekaj(() -> stavke.getAdapter() != null && stavke.getAdapter().getCount() > 0);
        return h;
    }

    @Test
    public void deliveryNoteListOpenAndCheckLinesByScanning() {
        OtpremniceHolder h = otvoriOtpremnicu(75001);
        assertEquals("Namjestaj Lika d.d.", ((TextView) h.findViewById(R.id.txtKupac)).getText().toString());
        assertEquals(2, ((ListView) h.findViewById(R.id.listOtpremnicaStavke)).getAdapter().getCount());
        // Both notes of the server list are stored locally as documents of type 24.
        assertEquals(2, broj("SELECT COUNT(*) FROM wm_dokumenti WHERE tip_dokumenta = 24"));
        assertFalse("the downloaded statuses are enough", ShadowToast.showedToast("Nije preuzet šifarnik statusa (ostali sifarnici)"));

        // article 10001 by its barcode: one of the two pieces on the note is checked
        skeniraj(h, h.findViewById(R.id.btnScan), "3850123100012");
        assertEquals(1, broj("SELECT kontrola FROM wm_dokumenti_stavke WHERE netis_kljuc = 75001 AND netis_stavka = 1"));
        EditText barkod = h.findViewById(R.id.barkodET);
        assertEquals("", barkod.getText().toString());

        // a code that is not on the note stays in the field and checks nothing
        skeniraj(h, h.findViewById(R.id.btnScan), "3850123100036");
        assertEquals("3850123100036", barkod.getText().toString());
        assertEquals(1, broj("SELECT SUM(kontrola) FROM wm_dokumenti_stavke WHERE dokument_id IN (SELECT id FROM wm_dokumenti WHERE netis_kljuc = 75001)"));
    }

    @Test
    public void deliveryNotePackagesAndStatusChangeReachTheServer() {
        OtpremniceHolder h = otvoriOtpremnicu(75001);

        // a package
        h.findViewById(R.id.btnPaketi).performClick();
        idle();
        dialogGumb(DialogInterface.BUTTON_NEGATIVE);
        idle();
        Dialog paket = ShadowDialog.getLatestDialog();
        ((EditText) paket.findViewById(R.id.broj_paket_et)).setText("PK-1");
        ((EditText) paket.findViewById(R.id.tezina_paket_bruto_et)).setText("12.5");
        // The positive button saves the package with its number and gross weight as one row in
        // paketi_otpremnice.
        dialogGumb(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertEquals(1, broj("SELECT COUNT(*) FROM paketi_otpremnice"));

        // status 1 -> 2 with date, pickup contact and plate
        shadowOf(h).clickMenuItem(102);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, d.findViewById(R.id.regOznakaTxt).getVisibility());
        ((EditText) d.findViewById(R.id.preuzeoKontaktEt)).setText("1;Tomislav Rukavina");
        ((EditText) d.findViewById(R.id.regOznakaEt)).setText("ZG-1234-AB");
        d.findViewById(R.id.zapisiBtn).performClick();
        idle();
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti WHERE netis_kljuc = 75001 AND status_netis = '2'"));

        // The status change reaches the server only through the SyncIntentService the screen
        // started, run here by hand.
        posaljiPokrenuto(h);
        JsonObject up = HandlersGoodsManagement.lastUpload(server.store, 75001);
        assertNotNull("the server got the status change", up);
        assertEquals("2", up.get("statusNetis").getAsString());
        assertEquals("ZG-1234-AB", up.get("voziloRegistracija").getAsString());
        assertEquals("Tomislav Rukavina", up.get("vozacNaziv").getAsString());
        // The load date sent is the device's current date, compared in ISO form.
        assertEquals(java.time.LocalDate.now().toString(), up.get("datumUtovar").getAsString());
        // The package entered earlier travels inside the same upload as a JSON string.
        assertTrue(up.get("paketiJson").getAsString().contains("PK-1"));
        // the server's list now shows the note in its new status
        String lista = server.call("ProcessData", "#OTPR", "{\"Poduzece\":1}");
        assertTrue(lista.contains("\"Kljuc\":75001") && lista.matches("(?s).*\"Kljuc\":75001[^}]*\"OtpremnicaStatus\":\"2\".*"));
    }

    /** The status dialog's contact search on note 75001, partner name typed and OK pressed. */
    OtpremniceHolder traziKontakt(OtpremniceHolder h) {
        // Opens the status dialog, then its contact search, which opens a filter dialog of its
        // own.
        shadowOf(h).clickMenuItem(102);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.traziKontakta).performClick();
        idle();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.colPartnerText)).setText("Drvoprom");
        // No idle after OK, so each caller decides when the reply is handled.
        filter.findViewById(R.id.btnOkFilter).performClick();
        return h;
    }

    @Test
    public void contactSearchReplyWithoutPartnerListShowsEmptyList() {
        // A reply with Uspjesno 0, an empty Greska and no partner list; the screen must show an
        // empty list and close its progress dialog.
        server.handlers.put("#KONTAKT", c -> "{\"Uspjesno\":0,\"Greska\":\"\"}");
        OtpremniceHolder h = traziKontakt(otvoriOtpremnicu(75001));
        cekaj(() -> ((RecyclerView) h.findViewById(R.id.listKontakti)).getAdapter() != null);
        assertEquals(0, ((RecyclerView) h.findViewById(R.id.listKontakti)).getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A search left while its reply is on the way: the reply does not reach the search opened next. */
    @Test
    public void contactSearchReplyAfterLeavingIsNotShownToNextSearch() throws Exception {
        java.util.concurrent.CountDownLatch pusti = new java.util.concurrent.CountDownLatch(1), odgovoreno = new java.util.concurrent.CountDownLatch(1);
        // The real handler is kept and wrapped, so the delayed reply still carries the stub's
        // normal data.
        WmServer.Handler kontakt = server.handlers.get("#KONTAKT");
        server.handlers.put("#KONTAKT", c -> {
            // The handler blocks on the server's thread for up to 10 seconds until the test
            // releases it; the finally counts the reply as done even if the real handler throws.
            pusti.await(10, java.util.concurrent.TimeUnit.SECONDS);
            try { return kontakt.handle(c); } finally { odgovoreno.countDown(); }
        });
        OtpremniceHolder h = traziKontakt(otvoriOtpremnicu(75001));
        idle();
        // Cancelling the progress dialog and pressing back leaves the search, then a new search
        // dialog is opened without pressing OK.
        ShadowDialog.getLatestDialog().cancel();
        h.onBackPressed();
        idle();
        shadowOf(h).clickMenuItem(102);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.traziKontakta).performClick();
        idle();
        // The toast count taken now must not change after the held reply arrives; the latest toast
        // text is the failure message so a stray toast is visible.
        int toasti = ShadowToast.shownToastCount();
        pusti.countDown();
        odgovoreno.await(10, java.util.concurrent.TimeUnit.SECONDS);
        // The reply comes back on a background thread; twenty rounds of idle and 100 ms sleep give
        // it about two seconds to post to the main looper and be run.
        for (int n = 0; n < 20; n++) {
            idle();
            Thread.sleep(100);
        }
        idle();
        assertEquals(ShadowToast.getTextOfLatestToast(), toasti, ShadowToast.shownToastCount());
    }

    /** A second search started after cancelling the first one's progress: the first one's late reply does not replace the second's list. */
    @Test
    public void contactSearchEarlierReplyDoesNotReplaceTheNextSearchsList() {
        // Only the request whose data holds "Drvoprom" is held; the second search for "Lika"
        // passes straight through.
        Runnable pusti = zadrziOdgovor(server, "#KONTAKT", "Drvoprom");
        OtpremniceHolder h = traziKontakt(otvoriOtpremnicu(75001));
        idle();
        ShadowDialog.getLatestDialog().cancel();
        // The floating button opens a fresh filter dialog for the second search.
        h.findViewById(R.id.fab).performClick();
        idle();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.colPartnerText)).setText("Lika");
        filter.findViewById(R.id.btnOkFilter).performClick();
        RecyclerView lista = h.findViewById(R.id.listKontakti);
        // Once the second search shows its single row, the first reply is released; the list must
        // still have that one row.
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 1);
        pusti.run();
        assertEquals(1, lista.getAdapter().getItemCount());
    }

    /**
     * Holds the server's reply to the request oznaka whose data holds tekst (the first search waits, letting the
     * server answer a later one); the returned Runnable lets it go, waits for it and gives the app two seconds.
     */
    static Runnable zadrziOdgovor(WmServer server, String oznaka, String tekst) {
        java.util.concurrent.CountDownLatch pusti = new java.util.concurrent.CountDownLatch(1), odgovoreno = new java.util.concurrent.CountDownLatch(1);
        WmServer.Handler pravi = server.handlers.get(oznaka);
        server.handlers.put(oznaka, c -> {
            // Requests without tekst in their data go to the real handler at once.
            if (!c.podaci.contains(tekst)) return pravi.handle(c);
            while (pusti.getCount() > 0) c.store.wait(50);
            // countDown in finally marks the held reply as sent even when the real handler throws.
            try { return pravi.handle(c); } finally { odgovoreno.countDown(); }
        });
        return () -> {
            pusti.countDown();
            try {
                // Waits up to 10 seconds for the held reply, then idles for about two seconds so
                // its callbacks reach the screen before the caller asserts.
                odgovoreno.await(10, java.util.concurrent.TimeUnit.SECONDS);
                for (int n = 0; n < 20; n++) {
                    idle();
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        };
    }

    @Test
    public void statusChangeTheRightsDoNotAllowIsNotOffered() {
        OtpremniceHolder h = otvoriOtpremnicu(75002);
        // The toolbar menu of note 75002 has item 103 but no item 104; the test's name ties this
        // to the status rights downloaded in start().
        Menu menu = ((androidx.appcompat.widget.Toolbar) h.findViewById(R.id.toolbar)).getMenu();
        assertNotNull("2 -> 3 is offered", menu.findItem(103));
        assertEquals(null, menu.findItem(104));
    }

    @Test
    public void deliveryNotePrint() {
        OtpremniceHolder h = otvoriOtpremnicu(75002);
        // The print action opens a choice dialog whose negative button sends the print request;
        // the stub records each print in its seed under ispisi.
        shadowOf(h).clickMenuItem(R.id.action_printnaljep);
        idle();
        dialogGumb(DialogInterface.BUTTON_NEGATIVE);
        cekaj(() -> "Otpremnica poslana na ispis".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray ispisi = server.store.seed.getAsJsonArray("ispisi");
        assertEquals(1, ispisi.size());
        assertEquals(75002, ispisi.get(0).getAsJsonObject().get("dokument").getAsInt());
    }

    @Test
    public void deliveryNoteLinePreparationTakesADecimalComma() {
        OtpremniceHolder h = otvoriOtpremnicu(75001);
        // Clicking the first line fills the preparation fields; a quantity typed with a decimal
        // comma must be stored as 1.5 when the line is finished.
        klikniRed((ListView) h.findViewById(R.id.listOtpremnicaStavke), 0);
        ((EditText) h.findViewById(R.id.komPripremaEt)).setText("1,5");
        shadowOf(h).clickMenuItem(R.id.action_zavrseno);
        idle();
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE netis_kljuc = 75001 AND netis_stavka = 1 AND kolicina = 1.5"));
    }

    @Test
    public void deliveryNoteBarcodeBeforeItsLinesLoadedIsKept() {
        OtpremniceHolder h = otvori(0, OtpremniceHolder.class);
        ListView lista = h.findViewById(R.id.listDokumenti);
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        // The server stops after the list is loaded, so opening the note fails with the app's send
        // error in a snackbar and no lines load.
        server.stop();
        klikniRed(lista, 0);
        cekaj(() -> poruka(h.findViewById(R.id.btnScan)).startsWith("Greška kod pokušaja slanja podataka"));
        // With no lines to match, the scanned code stays in the barcode field.
        skeniraj(h, h.findViewById(R.id.btnScan), "3850123100012");
        assertEquals("3850123100012", ((EditText) h.findViewById(R.id.barkodET)).getText().toString());
    }

    @Test
    public void documentListSearchWithNoMatchShowsNoRows() {
        OtpremniceHolder h = otvori(0, OtpremniceHolder.class);
        ListView lista = h.findViewById(R.id.listDokumenti);
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        // onQueryTextChange is called on the list fragment directly, as a search view would, and
        // text matching no note empties the list.
        for (Fragment f : h.getSupportFragmentManager().getFragments())
            if (f instanceof OtpremniceListFragment) ((OtpremniceListFragment) f).onQueryTextChange("nema takvog");
        cekaj(() -> lista.getAdapter().getCount() == 0);

        // Document control uses a RecyclerView of three invoices, filtered the same way.
        KontrolaDokumentaHolder k = otvori(1, KontrolaDokumentaHolder.class);
        RecyclerView racuni = k.findViewById(R.id.listDokumenti);
        cekaj(() -> racuni.getAdapter() != null && racuni.getAdapter().getItemCount() == 3);
        for (Fragment f : k.getSupportFragmentManager().getFragments())
            if (f instanceof KontrolaDokumentaListFragment) ((KontrolaDokumentaListFragment) f).onQueryTextChange("nema takvog");
        cekaj(() -> racuni.getAdapter().getItemCount() == 0);
    }

    // ---- document control ----

    @Test
    public void invoiceControlListOpenAndCheckByScanning() {
        KontrolaDokumentaHolder h = otvori(1, KontrolaDokumentaHolder.class);
        RecyclerView lista = h.findViewById(R.id.listDokumenti);
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 3);
        int pos = 0;
        while (!((TextView) holderView(lista, pos).findViewById(R.id.colOtprKljucNetis)).getText().toString().equals("76001")) pos++;
        klikniRed(lista, pos);
        RecyclerView stavke = h.findViewById(R.id.listRacunStavke);
        cekaj(() -> stavke.getAdapter() != null && stavke.getAdapter().getItemCount() == 2);

        skeniraj(h, h.findViewById(R.id.btnScan), "10003");
        assertEquals(1, broj("SELECT kontrola FROM wm_dokumenti_stavke WHERE netis_kljuc = 76001 AND netis_stavka = 2"));
        assertEquals("", ((EditText) h.findViewById(R.id.barkodET)).getText().toString());
    }

    static View holderView(RecyclerView rv, int pos) {
        // Creates a holder of the position's view type and binds it without attaching it to the
        // list, just to read the row's text.
        RecyclerView.ViewHolder vh = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(pos));
        bind(rv.getAdapter(), vh, pos);
        return vh.itemView;
    }

    /**
     * The raw Adapter type lets onBindViewHolder take any holder without a generic cast.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void bind(RecyclerView.Adapter ad, RecyclerView.ViewHolder vh, int pos) {
        ad.onBindViewHolder(vh, pos);
    }

    @Test
    public void groupedPreCalculationsShowTheirSum() {
        // Popup entry 2 opens the same holder class with pre-calculations, where two of one group
        // make one row, so the list has two rows.
        KontrolaDokumentaHolder h = otvori(2, KontrolaDokumentaHolder.class);
        RecyclerView lista = h.findViewById(R.id.listDokumenti);
        // two pre-calculations of one group are one row
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 2);
        int pos = 0;
        while (!((TextView) holderView(lista, pos).findViewById(R.id.colBrDok)).getText().toString().contains("PK-602")) pos++;
        klikniRed(lista, pos);
        RecyclerView stavke = h.findViewById(R.id.listRacunStavke);
        cekaj(() -> stavke.getAdapter() != null && stavke.getAdapter().getItemCount() == 2);
        // String.format uses the default locale, as the expected amount text does, so the decimal
        // separator matches: the group's two amounts add up to 14.75.
        assertEquals(String.format("%.2f", 14.75) + " € ", ((TextView) h.findViewById(R.id.racunIznos)).getText().toString());
    }

    @Test
    public void groupedPreCalculationsWithEqualAmountsShowTheirSum() {
        KontrolaDokumentaHolder h = otvori(2, KontrolaDokumentaHolder.class);
        RecyclerView lista = h.findViewById(R.id.listDokumenti);
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 2);
        try (DatabaseHelper db = new DatabaseHelper(ctx)) {
            // Both pre-calculations of group PK-G1 are set to 5, so the row must show 5 + 5 =
            // 10.00; equal amounts must still be added both.
            db.getWritableDatabase().execSQL("UPDATE wm_dokumenti SET ukupan_iznos = 5 WHERE grupa_dokumenta = 'PK-G1'");
        }
        int pos = 0;
        while (!((TextView) holderView(lista, pos).findViewById(R.id.colBrDok)).getText().toString().contains("PK-602")) pos++;
        klikniRed(lista, pos);
        assertEquals(String.format("%.2f", 10.0) + " € ", ((TextView) h.findViewById(R.id.racunIznos)).getText().toString());
    }

    // ---- goods lookup ----

    PregledRobeActivity nadjiArtikl(String kod) {
        // Popup entry 5 opens the goods lookup; the search ends when the article's name field is
        // filled.
        PregledRobeActivity a = otvori(5, PregledRobeActivity.class);
        ((EditText) a.findViewById(R.id.barkodArtiklEt)).setText(kod);
        a.findViewById(R.id.traziArtiklBtn).performClick();
        cekaj(() -> ((EditText) a.findViewById(R.id.artiklNazivEt)).getText().length() > 0);
        return a;
    }

    @Test
    public void goodsLookupFindChangeAndSave() {
        // the article's picture is already in the device's image cache
        try (DatabaseHelper db = new DatabaseHelper(ctx)) {
            // A cached picture for the article's GUID lets the screen show a BitmapDrawable
            // without fetching one.
            db.getWritableDatabase().execSQL("INSERT INTO artikli_slike (artikl_guid, slika_base64) VALUES (?, ?)",
                    new Object[]{"8f6e967c-274a-50bc-a450-56141157def8", SLIKA});
        }
        PregledRobeActivity a = nadjiArtikl("3850123100012");
        assertEquals("10001", ((EditText) a.findViewById(R.id.artiklSifraEt)).getText().toString());
        assertEquals("Vijak M8x40 pocinculani", ((EditText) a.findViewById(R.id.artiklNazivEt)).getText().toString());
        assertTrue(((ImageView) a.findViewById(R.id.artikl_slika)).getDrawable() instanceof BitmapDrawable);

        ((EditText) a.findViewById(R.id.brutoTezinaEt)).setText("0.05");
        ((EditText) a.findViewById(R.id.netoTezinaEt)).setText("0.04");
        ((EditText) a.findViewById(R.id.eancodeArtiklEt)).setText("3850123199999");
        // Saving sends the edited weights and barcode; the test waits until the stub's article has
        // the new barcode before reading the other fields.
        shadowOf(a).clickMenuItem(R.id.action_zavrseno);
        cekaj(() -> server.store.articleByCode("10001").get("barcode").getAsString().equals("3850123199999"));
        JsonObject art = server.store.articleByCode("10001");
        assertEquals(0.05, art.get("tezina_bruto").getAsDouble(), 1e-9);
        assertEquals(0.04, art.get("tezina_neto").getAsDouble(), 1e-9);
        // The weight unit comes back as "kg" although the test sets no unit.
        assertEquals("kg", art.get("tezina_jed_mj").getAsString());
    }

    @Test
    public void goodsLookupPrintsALabel() {
        // The article is found by its code 10002 rather than by a barcode.
        PregledRobeActivity a = nadjiArtikl("10002");
        shadowOf(a).clickMenuItem(R.id.action_print_naljepnica);
        idle();
        dialogGumb(DialogInterface.BUTTON_NEGATIVE);
        // The print choice's negative button sends the label request; the first recorded print
        // must name the article.
        cekaj(() -> server.store.seed.has("ispisi"));
        assertEquals("10002", server.store.seed.getAsJsonArray("ispisi").get(0).getAsJsonObject().get("artikl").getAsString());
    }

    // ---- goods placement ----

    @Test
    public void articleLocations() {
        SmjestajRobeActivity a = otvori(6, SmjestajRobeActivity.class);
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        View v = tab(a, LokacijeArtiklaFragment.class);
        ((EditText) v.findViewById(R.id.barkodArtiklEt)).setText("10002");
        v.findViewById(R.id.traziArtiklBtn).performClick();
        RecyclerView lok = v.findViewById(R.id.listaArtikala);
        cekaj(() -> lok.getAdapter() != null && lok.getAdapter().getItemCount() == 2);
        assertEquals("Regal A1, polica 1", ((TextView) holderView(lok, 0).findViewById(R.id.nazivLokacija)).getText().toString());
        // The article has two locations, the first named as below, and a stock of 300.
        assertEquals("300", ((TextView) v.findViewById(R.id.stanje)).getText().toString());

        // backing out of the scanner keeps the loaded article and its locations
        v.findViewById(R.id.btnScanArtikl).performClick();
        // A cancelled scanner result with no data must leave the loaded article and both locations
        // in place.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(2, lok.getAdapter().getItemCount());
    }

    @Test
    public void locationArticlesByScanAddAndRemove() {
        SmjestajRobeActivity a = otvori(6, SmjestajRobeActivity.class);
        View v = tab(a, ArtikliNaLokacijiFragment.class);
        ListView lista = v.findViewById(R.id.listaArtikala);
        // Scanning a location code fills its name and lists the one article stored there.
        skeniraj(a, v.findViewById(R.id.btnScanLokacija), "L-A1-02");
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 1);
        assertEquals("Regal A1, polica 2", ((TextView) v.findViewById(R.id.lokacijaNazivEt)).getText().toString());

        // add article 10003 to the location
        v.findViewById(R.id.dodajArtiklBtn).performClick();
        idle();
        // The add button opens a bottom sheet fragment tagged "bottom_sheet", whose view holds the
        // code field and the add button.
        View sheet = a.getSupportFragmentManager().findFragmentByTag("bottom_sheet").requireView();
        ((EditText) sheet.findViewById(R.id.barkodPoljeEt)).setText("10003");
        sheet.findViewById(R.id.dodaj_item).performClick();
        // The test waits for the stub's record of article 10003 to list the location, then for the
        // screen to show two articles.
        cekaj(() -> HandlersGoodsManagement.codes(server.store.articleByCode("10003")).contains("L-A1-02"));
        cekaj(() -> lista.getAdapter().getCount() == 2);

        // remove article 10002 from it
        int pos = 0;
        while (!((DokumentStavkaRow) lista.getAdapter().getItem(pos)).getSifArtikl().equals("10002")) pos++;
        klikniRed(lista, pos);
        // The dialog's negative button is the one that removes the article; the stub's record of
        // 10002 then loses the location and one row remains.
        dialogGumb(DialogInterface.BUTTON_NEGATIVE);
        cekaj(() -> !HandlersGoodsManagement.codes(server.store.articleByCode("10002")).contains("L-A1-02"));
        cekaj(() -> lista.getAdapter().getCount() == 1);
    }

    @Test
    public void unknownLocationGivesTheAppsMessage() {
        SmjestajRobeActivity a = otvori(6, SmjestajRobeActivity.class);
        View v = tab(a, ArtikliNaLokacijiFragment.class);
        skeniraj(a, v.findViewById(R.id.btnScanLokacija), "X-99");
        // An unknown location code gives the app's message in a snackbar, and the stub adds no
        // such location to an article.
        cekaj(() -> poruka(v).equals("Ne postoji lokacija sa tom šifrom!"));
        assertFalse(HandlersGoodsManagement.codes(server.store.articleByCode("10001")).contains("X-99"));
    }

    static View tab(FragmentActivity a, Class<? extends Fragment> cls) {
        // Returns the view of the first fragment of the given class in the activity, or fails the
        // test when none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.requireView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A 1x1 PNG. */
    static final String SLIKA = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
}
