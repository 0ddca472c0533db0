/*
 * End-to-end Robolectric tests for the production diary, car-service and assembly work orders, and
 * DMS approval. Each test starts a local WmServer and writes its url and module settings into the
 * parametri row, then logs in through MainActivity and presses a module button. Each next screen
 * is built from the intent its predecessor recorded, and the main looper is idled after each
 * action so queued work runs. Robolectric does not start services, so pokreniSync replays the last
 * requested sync on a SyncIntentService. Assertions check local SQLite rows (statusdoc, preneseno)
 * against what HandlersProduction reads from the server's store.
 */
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
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.proizvodnja.ProNalozi;
import hr.talronor.warehouse.proizvodnja.ProNaloziIzvrsenje;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.HandlersProduction;
import stubserver.WmServer;

/** Production diary, car-service and assembly work orders, DMS approval: from the main screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductionServiceDmsTest {

    /**
     * Started before each test and stopped after it. Its url goes into parametri so the app talks
     * to it, and its store is read to see what a sync delivered.
     */
    WmServer server;
    /**
     * Application context, used by every DatabaseHelper opened in sql and by OstaleSifreContent.
     */
    Context ctx;

    @Before
    public void start() {
        // The port actually in use is read back later with server.port(), so no test depends on a
        // fixed number.
        server = WmServer.start(0);
        ctx = ApplicationProvider.getApplicationContext();
        // Resets the user globals a previous test may have left, so the login in otvori starts
        // from no user.
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
        // Serialized with Gson into the skl_primke column. It switches on the modules whose
        // buttons the tests press, and it keeps open-order loading off; one test turns that on by
        // hand.
        Postavke p = new Postavke();
        p.setProizvodnjaRN(true);
        p.setPNUcitajOtvOperaciju(false);
        p.setDMS(true);
        p.setAssNalozi(true);
        p.setKoristiMontazaRN(true);
        // The two placeholders bind the server url and the settings JSON. Being an UPDATE, it
        // relies on the parametri row with id 1 already existing.
        sql("UPDATE parametri SET webserver = ?, poduzece = 1, oj = 1, skl_primke = ? WHERE id = 1", server.url(), new Gson().toJson(p));
        // the events of production orders, as the code-list download leaves them (ind 3)
        sql("INSERT INTO ostali_sifarnici (id, ind, sifra, naziv, dodatno) VALUES (301, 3, 'PN', 'Radni nalog proizvodnje', '')");
        // With the PN row above, the event list in unosIzvrsenja has exactly 2 rows. PN sorts
        // first and is the one tapped, so the PND order is filtered out.
        sql("INSERT INTO ostali_sifarnici (id, ind, sifra, naziv, dodatno) VALUES (302, 3, 'PND', 'Dorada', '')");
        // Called after both inserts, so the events are in the table before any screen opens.
        OstaleSifreContent.setContext(ctx);
    }

    @After
    public void stop() {
        // Frees the server's port before the next test starts its own.
        server.stop();
    }

    /**
     * Opens and closes a helper for every statement. execSQL binds args to the ? placeholders in
     * order.
     */
    void sql(String upit, Object... args) {
        DatabaseHelper db = new DatabaseHelper(ctx);
        db.getWritableDatabase().execSQL(upit, args);
        db.close();
    }

    static void idle() {
        // Runs every task queued on the main looper; without it, work posted by clicks and
        // searches would not have happened when the next assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the main screen, presses the module button and returns the screen it starts. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T otvori(int gumb, Class<T> klasa) {
        // Logs in with PIN 111 unless a test needs another user.
        return otvori(gumb, klasa, "111");
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T otvori(int gumb, Class<T> klasa, String pin) {
        // Uses MainActivityTest's helpers to log in. The visibility assertion fails early if the
        // login or settings leave the module button hidden.
        MainActivity m = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(m, pin);
        View b = m.findViewById(gumb);
        assertEquals(View.VISIBLE, b.getVisibility());
        b.performClick();
        // The click only records the intent. The screen is then built from that intent with setup,
        // which runs create through resume, and the looper is idled.
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(klasa.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(klasa, i).setup().get();
        idle();
        return a;
    }

    static <T extends Activity> T sljedeci(Activity od, Class<T> klasa) {
        // Takes the next intent the given screen started. The message names the failure when no
        // screen was started at all.
        Intent i = shadowOf(od).getNextStartedActivity();
        assertNotNull("a screen was started", i);
        assertEquals(klasa.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(klasa, i).setup().get();
        idle();
        return a;
    }

    /**
     * Rows are not laid out in these tests, so the row view is made from the adapter.
     * performItemClick then passes the same view, position and id a real tap would.
     */
    static void tapni(AdapterView<?> l, int pos) {
        ListAdapter ad = (ListAdapter) l.getAdapter();
        View red = ad.getView(pos, null, l);
        l.performItemClick(red, pos, ad.getItemId(pos));
        idle();
    }

    /** Sets the time in the time picker the button opens and confirms it. */
    static void vrijeme(View gumb, int sat, int minuta) {
        gumb.performClick();
        // The latest dialog is the picker the click just opened.
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(sat, minuta);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The sync service, created ahead (creating a service runs the main looper, and with it the screens' pending work). */
    static SyncIntentService servis() {
        return Robolectric.buildIntentService(SyncIntentService.class).create().get();
    }

    /**
     * Runs the sync the screen last asked SyncIntentService for (Robolectric does not start
     * services); earlier requests of the same sync are dropped, since one run sends every pending row.
     */
    static void pokreniSync(SyncIntentService svc, String akcija) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent i, zadnji = null;
        // Drains every started-service request, including other actions, and keeps only the last
        // one with the wanted action.
        while ((i = shadowOf(app).getNextStartedService()) != null)
            if (akcija.equals(i.getAction())) zadnji = i;
        assertNotNull("no " + akcija + " sync was started", zadnji);
        // Called directly on the test thread, so the sync has finished before the next assertion
        // reads the database or the store.
        svc.onHandleIntent(zadnji);
        idle();
    }

    static void pokreniSync(String akcija) {
        // Creates the service only now, which runs pending looper work first. The DMS test creates
        // its service ahead instead.
        pokreniSync(servis(), akcija);
    }

    static String tekst(View v, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // ---- production diary ----

    /** Filter (this year, event PN only), the order list, the order's operations, its executions list and the entry screen. */
    Activity unosIzvrsenja() {
        ProNalozi pn = otvori(R.id.btnDnevnikProizvodnje, ProNalozi.class);
        View filter = pn.findViewById(R.id.fragment_container);
        // The year filter defaults to the current year, which keeps last year's order out of the
        // list.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), tekst(filter, R.id.filterGodina));
        ListView dog = filter.findViewById(R.id.listDogadjaji);
        // The two event rows inserted in start.
        assertEquals(2, dog.getAdapter().getCount());
        tapni(dog, 0); // PN
        filter.findViewById(R.id.btnOkFilter).performClick();
        idle();

        ListView nalozi = pn.findViewById(R.id.lista);
        // The list is filled from the server's answer, so the test waits until rows appear.
        cekaj(() -> nalozi.getAdapter() != null && nalozi.getAdapter().getCount() > 0);
        // Only order 81001 remains after the year and PN filters.
        assertEquals("the PND order and last years' order are filtered out", 1, nalozi.getAdapter().getCount());
        View red = nalozi.getAdapter().getView(0, null, nalozi);
        assertEquals("81001", tekst(red, R.id.colNalogKljuc));
        tapni(nalozi, 0);

        ProNaloziIzvrsenje izv = sljedeci(pn, ProNaloziIzvrsenje.class);
        ExpandableListView ops = izv.findViewById(R.id.listaOperacije);
        cekaj(() -> ops.getExpandableListAdapter() != null && ops.getExpandableListAdapter().getGroupCount() > 0);
        ops.expandGroup(0);
        idle();
        // Once group 0 is expanded, its header sits at flat position 0 and its first child at 1.
        // The packed child position is converted so the click goes to the operation, not the
        // group.
        int flat = ops.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        View op = ops.getExpandableListAdapter().getChildView(0, 0, false, null, ops);
        assertEquals("REZ", tekst(op, R.id.colOperacija));
        ops.performItemClick(op, flat, 0);
        idle();

        // Opens the entry form for the selected operation. Callers fill it and press save.
        izv.findViewById(R.id.btnNovi).performClick();
        idle();
        return izv;
    }

    @Test
    public void productionDiaryExecutionIsSentAndCounted() {
        Activity izv = unosIzvrsenja();
        ((EditText) izv.findViewById(R.id.colKolicina)).setText("12");
        ((EditText) izv.findViewById(R.id.colSkart)).setText("1");
        ((Spinner) izv.findViewById(R.id.spinnerSmjena)).setSelection(1);
        // 06:00 to 08:30 is 2 h 30 min, the 150 minutes asserted after the sync.
        vrijeme(izv.findViewById(R.id.btnVrijemeOd), 6, 0);
        vrijeme(izv.findViewById(R.id.btnVrijemeDo), 8, 30);
        izv.findViewById(R.id.btnSave).performClick();
        idle();
        // The saved row is counted only while its statusdoc is not 1, which the sync assertion
        // below treats as sent.
        assertEquals(1, broj("SELECT COUNT(*) FROM nalozi_oper_izvrseno WHERE kljuc=81001 AND kolicinaunos=12 AND statusdoc<>1"));
        // "Gotovo" goes back to the operation's executions list, which shows the quantity and shift
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        ListView izvrseno = izv.findViewById(R.id.listaIzvrseno);
        View red = izvrseno.getAdapter().getView(0, null, izvrseno);
        // Only the start is compared, since the quantity is shown as formatted text of 12.
        assertTrue(tekst(red, R.id.colKolicina).startsWith("12.0"));
        // Spinner index 1 is displayed and sent as shift "2".
        assertEquals("2", tekst(red, R.id.colSmjena));

        pokreniSync(SyncIntentService.ACTION_RN_IZVRSENJE_SYNC);
        // The same row is now statusdoc 1 after the sync ran.
        assertEquals("sent and marked", 1, broj("SELECT COUNT(*) FROM nalozi_oper_izvrseno WHERE kljuc=81001 AND statusdoc=1"));
        List<JsonObject> naServeru = HandlersProduction.izvrsenjaNaloga(server.store, 81001);
        assertEquals(1, naServeru.size());
        JsonObject e = naServeru.get(0);
        assertEquals(12.0, e.get("KolicinaUnos").getAsDouble(), 1e-9);
        assertEquals(1.0, e.get("KolicinaSkart").getAsDouble(), 1e-9);
        assertEquals("2", e.get("Smjena").getAsString());
        assertTrue(e.get("VrijemeOd").getAsString().endsWith("06:00"));
        assertTrue(e.get("VrijemeDo").getAsString().endsWith("08:30"));
        // Worked out as (8·60+30) − (6·60) = 510 − 360 = 150.
        assertEquals(150, e.get("VrijemeMinute").getAsInt());

        // the operation's achieved quantity grows from 10 to 22
        JsonObject oper = JsonParser.parseString(server.call("ProcessProizvodnja", "#PRONALOPER",
                "{\"Filteri\":[{\"NazivFilter\":\"kljuc\",\"VrijednostFilter\":\"81001\"}]}")).getAsJsonObject()
                .getAsJsonArray("Nalozi").get(0).getAsJsonObject().getAsJsonArray("Operacije").get(0).getAsJsonObject();
        // The server adds the sent 12 to the 10 it already held for the operation.
        assertEquals(22.0, oper.get("KolicinaOstvareno").getAsDouble(), 1e-9);
    }

    @Test
    public void productionEntryWithoutQuantityIsRefusedAndEndBeforeStartIsNextDay() {
        Activity izv = unosIzvrsenja();
        vrijeme(izv.findViewById(R.id.btnVrijemeOd), 22, 0);
        // The end is earlier than the start: 2 h to midnight plus 6 h after it gives 480 minutes.
        vrijeme(izv.findViewById(R.id.btnVrijemeDo), 6, 0);
        izv.findViewById(R.id.btnSave).performClick();
        idle();
        // Saving with an empty quantity shows the format toast and writes nothing.
        assertEquals("Neispravan format količine!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, broj("SELECT COUNT(*) FROM nalozi_oper_izvrseno"));

        // as the code says, an end before the start is the next day's: 22:00 to 06:00 is 480 minutes
        ((EditText) izv.findViewById(R.id.colKolicina)).setText("5");
        izv.findViewById(R.id.btnSave).performClick();
        idle();
        // The times picked before the refused save still hold, so only the quantity had to be
        // filled.
        assertEquals(1, broj("SELECT COUNT(*) FROM nalozi_oper_izvrseno WHERE vrijeme_minute=480"));
    }

    @Test
    public void operationsListIsFilledAgainAfterGoingBack() {
        Activity izv = unosIzvrsenja();
        izv.onBackPressed(); // entry -> executions list
        idle();
        izv.onBackPressed(); // executions list -> operations, whose view is made anew
        idle();
        ExpandableListView ops = izv.findViewById(R.id.listaOperacije);
        // The test passes once the recreated operations list has an adapter with at least one
        // group.
        cekaj(() -> ops.getExpandableListAdapter() != null && ops.getExpandableListAdapter().getGroupCount() > 0);
    }

    /** The production-order screen opened from the main screen, its first search's orders listed. */
    ProNalozi naloziNadeni() {
        // Presses OK on the filter as it opens, without picking an event.
        ProNalozi pn = otvori(R.id.btnDnevnikProizvodnje, ProNalozi.class);
        pn.findViewById(R.id.btnOkFilter).performClick();
        idle();
        ListView nalozi = pn.findViewById(R.id.lista);
        cekaj(() -> nalozi.getAdapter() != null && nalozi.getAdapter().getCount() > 0);
        return pn;
    }

    @Test
    public void failedSearchAfterAFoundOneShowsTheErrorAndNoOldOrders() {
        ProNalozi pn = naloziNadeni();
        ListView nalozi = pn.findViewById(R.id.lista);
        // the server address with a mistyped port
        funkcije.pubWebServerPrijenos = server.url().replace(":" + server.port() + "/", ":99999/");
        ShadowToast.reset();
        ((hr.talronor.warehouse.proizvodnja.PNFragmentNalozi) pn.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .StartTrazenjeNaloga(new hr.talronor.warehouse.proizvodnja.PNFilter(), false);
        cekaj(() -> ShadowToast.getTextOfLatestToast() != null);
        // Restored before asserting, so a failed assertion does not leave the global pointing at
        // the bad port.
        funkcije.pubWebServerPrijenos = server.url();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("port out of range"));
        // The orders found by the first search are not left on screen.
        assertEquals(0, nalozi.getAdapter().getCount());
    }

    /** A search asked not to open the open order (as the issue note's order picker asks) leaves it closed while the setting is on. */
    @Test
    public void searchAskedNotToOpenTheOpenOrderLeavesItClosed() {
        ProNalozi pn = naloziNadeni();
        ListView nalozi = pn.findViewById(R.id.lista);
        // The current adapter is kept so the wait can notice when the second search replaces it.
        Object prvi = nalozi.getAdapter();
        funkcije.pubPostavke.setPNUcitajOtvOperaciju(true);
        ((hr.talronor.warehouse.proizvodnja.PNFragmentNalozi) pn.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .StartTrazenjeNaloga(new hr.talronor.warehouse.proizvodnja.PNFilter(), false);
        cekaj(() -> nalozi.getAdapter() != prvi);
        // No screen was started, so the open order was not opened.
        assertEquals(null, shadowOf(pn).getNextStartedActivity());
    }

    // ---- car-service work order ----

    @Test
    public void carServiceOrderTimerIsSent() {
        AppCompatActivity a = otvori(R.id.btnAssNalozi, hr.talronor.warehouse.autoss.AutoNalogHolder.class);
        ListView lista = a.findViewById(R.id.listDokumenti);
        // The server holds two car-service orders, and the wanted one is found by its id, not its
        // position.
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        int pos = -1;
        for (int k = 0; k < 2; k++)
            if (tekst(lista.getAdapter().getView(k, null, lista), R.id.colAssId).equals("6f1c1a52-0001-4a8e-9c11-5e2a5b0a0001")) pos = k;
        tapni(lista, pos);

        View start = a.findViewById(R.id.assbtnVrijemeStart), stop = a.findViewById(R.id.assbtnVrijemeStop);
        start.performClick();
        idle();
        // Start enables stop.
        assertTrue(stop.isEnabled());
        stop.performClick();
        idle();
        // One execution with both times set, stored but not yet sent.
        assertEquals(1, broj("SELECT COUNT(*) FROM ass_izvrsenja WHERE start_dat<>'' AND end_dat<>'' AND statusdoc<>1"));

        pokreniSync(SyncIntentService.ACTION_ASSRN_IZVRSENJE_SYNC);
        assertEquals(1, broj("SELECT COUNT(*) FROM ass_izvrsenja WHERE statusdoc=1"));
        // The timing is filed on the server under assNalozi for order 82001.
        List<JsonObject> naServeru = HandlersProduction.timingsOf(server.store, "assNalozi", 82001);
        assertEquals(1, naServeru.size());
        assertEquals("1", naServeru.get(0).get("KorSif").getAsString());
        assertTrue(!naServeru.get(0).get("Pocetak").getAsString().isEmpty());
        assertTrue(!naServeru.get(0).get("Zavrsetak").getAsString().isEmpty());
    }

    @Test
    public void carServiceSearchWithoutOrdersShowsTheServersMessage() {
        hr.talronor.warehouse.autoss.AutoNalogHolder a = otvori(R.id.btnAssNalozi, hr.talronor.warehouse.autoss.AutoNalogHolder.class);
        ListView lista = a.findViewById(R.id.listDokumenti);
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        // a document number the server holds no order of
        hr.talronor.warehouse.filters.FilterItem f = new hr.talronor.warehouse.filters.FilterAkcije(a, "7").getFilterSettings();
        f.setBrojDokumentVisible(true);
        f.setBrojDokument("999");
        ShadowToast.reset();
        // Runs the search. The toast carries the server's message after the "Poruka: " prefix.
        a.OnFilterSelected(f);
        cekaj(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Poruka: Nema novih radnih naloga", ShadowToast.getTextOfLatestToast());
    }

    // ---- assembly work order ----

    /** Technicians as the user download leaves them (serviser set). */
    void serviseri() {
        // Two users marked as technicians, with PINs 444 and 666 and serviser values '1' and '2'.
        sql("INSERT INTO korisnici (korisnik, imeprezime, lozinka, serviser) VALUES ('4', 'Ivan Babic', '444', '1')");
        sql("INSERT INTO korisnici (korisnik, imeprezime, lozinka, serviser) VALUES ('6', 'Luka Peric', '666', '2')");
    }

    @Test
    public void assemblyOrderWithSecondTechnicianIsSentWithStatus() {
        serviseri();
        // Logs in as user '4' through PIN 444, the value later sent as KorSif.
        AppCompatActivity a = otvori(R.id.btnMontazaRN, hr.talronor.warehouse.montazaRN.MontazaHolder.class, "444");
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.listDokumenti);
        cekaj(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // RecyclerView makes view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        // the order's delivery-note lines
        androidx.recyclerview.widget.RecyclerView stavke = a.findViewById(R.id.stavke_rv);
        // The selected order has two lines.
        cekaj(() -> stavke.getAdapter() != null && stavke.getAdapter().getItemCount() == 2);

        // second technician by PIN
        a.findViewById(R.id.serviser_2_btn).performClick();
        idle();
        androidx.fragment.app.DialogFragment odabir = (androidx.fragment.app.DialogFragment)
                a.getSupportFragmentManager().findFragmentByTag("odabir_servisera_fragment");
        ((EditText) odabir.requireView().findViewById(R.id.colPin)).setText("666");
        odabir.requireView().findViewById(R.id.btnPrijava).performClick();
        idle();
        // After the PIN login, the button shows the second technician's name.
        assertEquals("Luka Peric", ((TextView) a.findViewById(R.id.serviser_2_btn)).getText().toString());

        a.findViewById(R.id.assbtnVrijemeStart).performClick();
        idle();
        // Each start and stop is synced separately, so the server's status can be checked after
        // each: "I" after start, "O" after stop.
        pokreniSync(SyncIntentService.ACTION_OTPRN_IZVRSENJE_SYNC);
        assertEquals("started", "I", stanjeNaloga(83001));

        a.findViewById(R.id.assbtnVrijemeStop).performClick();
        idle();
        pokreniSync(SyncIntentService.ACTION_OTPRN_IZVRSENJE_SYNC);
        assertEquals("done", "O", stanjeNaloga(83001));
        List<JsonObject> naServeru = HandlersProduction.timingsOf(server.store, "otpremnice", 83001);
        assertEquals(1, naServeru.size());
        // One timing carries both the logged-in technician (4) and the second one (6).
        assertEquals("4", naServeru.get(0).get("KorSif").getAsString());
        assertEquals("6", naServeru.get(0).get("KorSif2").getAsString());
        assertTrue(!naServeru.get(0).get("Zavrsetak").getAsString().isEmpty());
        // Local rows are marked sent after the sync.
        assertEquals(1, broj("SELECT COUNT(*) FROM orn_izvrsenja WHERE statusdoc=1"));
    }

    @Test
    public void assemblyExecutionStartedYesterdayKeepsItsStartWhenStopped() {
        serviseri();
        AppCompatActivity a = otvori(R.id.btnMontazaRN, hr.talronor.warehouse.montazaRN.MontazaHolder.class, "444");
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.listDokumenti);
        cekaj(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // technician 4 started the order yesterday at 16:00 and has not stopped it
        Calendar jucer = Calendar.getInstance();
        jucer.add(Calendar.DATE, -1);
        // A start timestamp from yesterday at 16:00, in the same text format the table holds.
        String start = new java.text.SimpleDateFormat("yyyy-MM-dd").format(jucer.getTime()) + " 16:00";
        // The INSERT…SELECT takes the document id from the downloaded order 83001, so the
        // execution belongs to it. An empty end_dat leaves it running, and preneseno 0 marks it
        // not yet sent.
        sql("INSERT INTO orn_izvrsenja (id, doc_id, korisnik, start_dat, end_dat, statusdoc, preneseno) "
                + "SELECT 'izv-1', id, '4', ?, '', 2, 0 FROM ass_dokumenti WHERE kljuc = 83001", start);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        a.findViewById(R.id.assbtnVrijemeStop).performClick();
        idle();
        String danas = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The stop keeps yesterday's start and writes today's date as the end.
        assertEquals(1, broj("SELECT COUNT(*) FROM orn_izvrsenja WHERE id = 'izv-1' AND start_dat = '" + start
                + "' AND end_dat LIKE '" + danas + "%'"));
    }

    String stanjeNaloga(int kljuc) {
        // Scans the store's otpremnice entries for the key; returns null if none matches.
        for (JsonObject o : server.store.list("otpremnice"))
            if (o.get("Kljuc").getAsInt() == kljuc) return o.get("NalogStatus").getAsString();
        return null;
    }

    // ---- DMS approval ----

    static int redSaId(ListView l, int idView, String id) {
        // Builds each row's view to read its id. An AssertionError with the id fails the test when
        // no row matches.
        for (int k = 0; k < l.getAdapter().getCount(); k++)
            if (tekst(l.getAdapter().getView(k, null, l), idView).equals(id)) return k;
        throw new AssertionError("no row " + id);
    }

    /** Waits until the list screen has fetched and stored the server's documents (its progress dialogs are gone). */
    static void cekajUcitavanje() {
        // Waits until no dialog exists or the latest one is hidden.
        cekaj(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Ids of the two server documents, used to find rows whatever their order.
     */
    static final String RACUN = "d0c5e7a1-0001-4c33-8e55-7b1f2c3d0001", UGOVOR = "d0c5e7a1-0002-4c33-8e55-7b1f2c3d0002";

    @Test
    public void dmsAttachmentApproveAndRejectWithReason() throws Exception {
        AppCompatActivity a = otvori(R.id.btnDMS, hr.talronor.warehouse.dms.DmsHolder.class);
        ListView lista = a.findViewById(R.id.listDmsDokumenti);
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        tapni(lista, redSaId(lista, R.id.colDmsId, RACUN));
        // The details show the register number in full, while the list row shows only "143", as
        // the last test checks.
        assertEquals("UR-2025-0143", ((TextView) a.findViewById(R.id.colDmsRegBroj)).getText().toString());

        // the attachment: fetched, saved under the working directory and handed to a viewer
        ListView datoteke = a.findViewById(R.id.listDatoteke);
        assertEquals(1, datoteke.getAdapter().getCount());
        tapni(datoteke, 0);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] pregled = new Intent[1];
        cekaj(() -> (pregled[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, pregled[0].getAction());
        assertEquals("application/pdf", pregled[0].getType());
        java.io.File pdf = new java.io.File(new java.io.File(funkcije.radniDirektorij, "files"), "racun_r1043.pdf");
        // ISO-8859-1 maps each byte to one character, so the first four characters are exactly the
        // file's first four bytes.
        assertTrue(new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // approve the invoice
        a.findViewById(R.id.btnOkDokument).performClick();
        // The approval is sent by the replayed sync, and the server records the decision under
        // _odluka.
        pokreniSync(SyncIntentService.ACTION_DMS_ODOBRAVANJE);
        assertEquals("odobren", HandlersProduction.dmsDokument(server.store, RACUN).get("_odluka").getAsString());

        // the contract: rejecting needs a reason
        ListView lista2 = a.findViewById(R.id.listDmsDokumenti);
        // Approving reloads the list, so the test waits for that before tapping the contract.
        cekajUcitavanje();
        tapni(lista2, redSaId(lista2, R.id.colDmsId, UGOVOR));
        a.findViewById(R.id.btnCancelDokument).performClick();
        idle();
        assertEquals("Morate upisati razlog/objašnjenje odbijanja dokumenta", ShadowToast.getTextOfLatestToast());
        // The refused rejection leaves the contract as it was, still statusdoc 1.
        assertEquals(1, broj("SELECT COUNT(*) FROM dms_dokumenti WHERE id='" + UGOVOR + "' AND statusdoc=1"));

        ((EditText) a.findViewById(R.id.colDmsRazlogUnos)).setText("Cijena najma previsoka");
        // the decision goes out before the list the screen reloads is stored again (that reload
        // refreshes unsent documents from the server, reason included)
        SyncIntentService svc = servis();
        a.findViewById(R.id.btnCancelDokument).performClick();
        pokreniSync(svc, SyncIntentService.ACTION_DMS_ODOBRAVANJE);
        JsonObject ugovor = HandlersProduction.dmsDokument(server.store, UGOVOR);
        assertEquals("odbijen", ugovor.get("_odluka").getAsString());
        assertEquals("Cijena najma previsoka", ugovor.get("razlog").getAsString());
        // Both documents, the approved and the rejected, are now marked transferred.
        assertEquals(2, broj("SELECT COUNT(*) FROM dms_dokumenti WHERE preneseno=1"));
    }

    @Test
    public void dmsListShowsTheRegisterNumber() throws Exception {
        AppCompatActivity a = otvori(R.id.btnDMS, hr.talronor.warehouse.dms.DmsHolder.class);
        ListView lista = a.findViewById(R.id.listDmsDokumenti);
        cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        cekajUcitavanje();
        // The list row shows only the trailing register number, 143.
        assertEquals("143", tekst(lista.getAdapter().getView(redSaId(lista, R.id.colDmsId, RACUN), null, lista), R.id.colDmsRegBroj));
    }
}
