/*
 * Drives the sawmill screens end to end under Robolectric against a stub HTTP server, then checks
 * both the local SQLite tables and what the stub server stored. Before each test, start() points
 * the app at the stub, rebuilds the database, writes a settings row that turns on sawmill intake,
 * stocktaking and log cutting, and downloads code lists and warehouses through the code-list
 * screen. Helpers seed specifications and packages straight into the tables and open the sawmill
 * menu through the PIN login. They also run the sync service by hand, so a send has finished
 * before the assertions read its results. Most checks read single values through tekst, which
 * returns the first column of the first row.
 */
package hr.talronor.warehouse;

import static hr.talronor.warehouse.ServerJobsTest.broj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.pilana.sifarnici.PaketiSifarnik;
import hr.talronor.warehouse.pilana.ui.PilanaActivity;
import hr.talronor.warehouse.pilana.ui.PilanaParametriUnosaSettingsActivity;
import hr.talronor.warehouse.pilana.ui.PilanaPopisHolder;
import hr.talronor.warehouse.pilana.ui.PilanaSlanjeActivity;
import hr.talronor.warehouse.pilana.ui.PilanaUlazHolder;
import hr.talronor.warehouse.pilana.uitablicno.PilanaTablUlazHolder;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/** The sawmill: menu, intake, tabular intake, stocktaking, sending to the server, input parameters. */
@RunWith(RobolectricTestRunner.class)
public class SawmillTest {

    /**
     * Stub server created in start() and stopped in stop(); tests swap its replies through the
     * handlers map and read what it received through store.list.
     */
    WmServer server;
    /**
     * Application context from Robolectric, used by sql() to open DatabaseHelper and passed to the
     * screens and PilanaAkcije.
     */
    Context ctx;

    /**
     * Runs before every test, so each test sees the same database, settings row and downloaded
     * code lists.
     */
    @Before
    public void start() {
        // Robolectric's ShadowAbsSpinner re-fires onItemSelected on every setSelection, even at the same position;
        // the sawmill screens re-select from their listeners (text watcher <-> spinner), which a device does not
        // re-fire, so the screens would recurse. The real AbsSpinner selection (listener on layout, only on change):
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The server must be running before its url is copied into funkcije and into the parametri
        // row below.
        server = WmServer.start(0);
        ctx = ApplicationProvider.getApplicationContext();
        // These are static fields and outlive a single test in the same JVM, so the logged-in user
        // from an earlier test is cleared here.
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
        // Every transfer the screens make goes to the stub server from here on.
        funkcije.pubWebServerPrijenos = server.url();
        funkcije.pubPoduzece = 1;
        funkcije.pubOJ = 1;
        // Must come before the sql calls, which rely on the tables it sets up.
        new UpdateBaze().AzurirajBazu(ctx);
        // The settings are stored as Gson JSON in the skl_primke column; with these three flags
        // the menu test expects ulaz and razrezTrupaca visible and dokIzlaz and slanjeIzlaz gone.
        Postavke p = new Postavke();
        p.setKoristiPilanaUlaz(true);
        p.setKoristiPilanaInventura(true);
        p.setKoristiPilanaRazrezTrupaca(true);
        // Arguments are bound in order, so the JSON goes into skl_primke and the stub url into
        // webserver; only the row with id 1 is changed.
        sql("UPDATE parametri SET skl_primke = ?, webserver = ?, poduzece = 1, oj = 1, aparat_id = 'uredjaj-1' WHERE id = 1",
                new Gson().toJson(p), server.url());
        // Runs last because the downloads need the server url set above.
        sifarnici();
    }

    /** The code-list screen (main menu): other code lists (product types, events, positions, wood, dryness ...) and warehouses. */
    static void sifarnici() {
        // The code-list screen is built directly, without the main menu, and its buttons start the
        // downloads.
        PrijenosCServer p = Robolectric.buildActivity(PrijenosCServer.class).setup().get();
        p.findViewById(R.id.btnLoadJedSif).performClick();
        // The other code lists count as loaded once this exact success toast appears; the
        // warehouse download starts only after that.
        ServerJobsTest.cekaj(() -> "Uspiješan prijenos ostalih šifarnika.".equals(ShadowToast.getTextOfLatestToast()));
        p.findViewById(R.id.btnLoadSkladista).performClick();
        // Warehouses are done when the row for warehouse 1 exists, which the intake and
        // stocktaking screens later need.
        ServerJobsTest.cekaj(() -> broj("SELECT COUNT(*) FROM skladista WHERE skladiste = 1") == 1);
        // Finishing the screen keeps it from staying alive into the test.
        p.finish();
    }

    /**
     * Clears the real-spinner switch so later test classes get Robolectric's default spinner
     * shadow again.
     */
    @After
    public void stop() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        server.stop();
    }

    /**
     * Opens a fresh helper for each statement and closes it again; arguments are bound, so JSON
     * and URLs need no quoting.
     */
    void sql(String upit, Object... args) {
        DatabaseHelper db = new DatabaseHelper(ctx);
        db.getWritableDatabase().execSQL(upit, args);
        db.close();
    }

    /**
     * Returns the first column of the first row as a string, or null when the query finds nothing;
     * tests lean on that null in assertNotNull. Static, so the static helpers can use it too.
     */
    static String tekst(String upit) {
        DatabaseHelper db = new DatabaseHelper(ApplicationProvider.getApplicationContext());
        Cursor c = db.VratiPodatkeRaw(upit);
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return s;
    }

    /** Main screen, login with PIN 111, sawmill button: the sawmill menu with product type D (boards) chosen. */
    PilanaActivity otvoriPilanu() {
        // Goes through the real login path rather than building PilanaActivity alone, so the
        // sawmill button's visibility rules for the logged-in user are exercised.
        MainActivity m = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(m, "111");
        View btn = m.findViewById(R.id.btnPilana);
        assertEquals(View.VISIBLE, btn.getVisibility());
        btn.performClick();
        // A click in Robolectric only records the started intent; the sawmill screen is built from
        // that intent, so its extras reach it unchanged.
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(PilanaActivity.class.getName(), i.getComponent().getClassName());
        PilanaActivity p = Robolectric.buildActivity(PilanaActivity.class, i).setup().get();
        ((Spinner) p.findViewById(R.id.pilTipSpinnerMain)).setSelection(0);
        // Idling runs the selection listener for position 0, so the intents started from the menu
        // afterwards carry tip D, as the menu test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    /** Clicks a sawmill-menu button and returns the screen it starts. */
    static Intent klik(PilanaActivity p, int id) {
        // Each call takes the next recorded started activity, so two klik calls in a row each get
        // their own intent; it returns null if the click started nothing.
        p.findViewById(id).performClick();
        return shadowOf(p).getNextStartedActivity();
    }

    /** Runs the service requests started so far, the screen's last (the test runs services by hand), and lets the replies arrive. */
    static void posluziServis(android.app.Activity a) {
        // The screen only records the service start; here each recorded intent gets a
        // SyncIntentService, and onHandleIntent is called on the test thread, so the send runs to
        // completion before any assertion.
        Intent s = shadowOf(a).getNextStartedService();
        assertNotNull("sync service started", s);
        for (; s != null; s = shadowOf(a).getNextStartedService())
            Robolectric.buildIntentService(SyncIntentService.class, s).create().get().onHandleIntent(s);
        // Replies posted back to the main thread are processed only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A local board-intake specification (partner 101, event UD) as the intake screens store it. */
    long specifikacija(String guid) {
        // Inserts a specification with number 4, type D, event UD, direction U and status 0, then
        // returns the key the table assigned, found again by its GUID; callers pass a different
        // GUID in each test so that lookup is unambiguous.
        sql("INSERT INTO specifikacija (id, tip, dogadaj, spec_GUID, spec_datum, spec_partner_kljuc, spec_partner_naziv, spec_poduzece, "
                + "spec_org_jedinica, spec_kljuc_server, spec_string, ulaz_izlaz_obrada, spec_korisnik, statusSpec, spec_indikator, spec_pozicija, "
                + "prateci_dok_broj, prateci_dok_datum) VALUES ('4', 'D', 'UD', ?, '2025-03-12', '101', 'Drvoprom d.o.o.', '1', '1', '', '', 'U', '1', '0', 'M', '1', 'OTP-77', '')", guid);
        return Long.parseLong(tekst("SELECT specifikacija_kljuc FROM specifikacija WHERE spec_GUID = '" + guid + "'"));
    }

    /** A package with one line of pieces (oak, 40 mm x 100 x 2500, 20 pcs, price from the price list). */
    long paket(long spec, int brojac, int broj, String guid) {
        // Inserts a finished package (paket_zavrseno 1) of year 25 with status 0, then looks up
        // its key by pak_GUID. If two packages share a GUID, the key of the first row found is
        // returned.
        sql("INSERT INTO specifikacija_paketi (spec_kljuc, pak_GUID, godina, brojac, paket, statusPak, paket_skladiste, paket_opis, paket_zavrseno, "
                + "nadopuna_paketa, broj_sa_terminala, paket_suhoca, paket_osobina, paket_certifikat) VALUES (?, ?, '25', ?, ?, '0', 'S1', 'hrast', 1, 0, 1, 'S', 'OK', '')",
                spec, guid, String.valueOf(brojac), String.valueOf(broj));
        long pak = Long.parseLong(tekst("SELECT kljuc FROM specifikacija_paketi WHERE pak_GUID = '" + guid + "'"));
        // The single line starts with stavka_rbr_server 0; the send tests expect it to become 1
        // once the server accepts the package and to stay 0 when it refuses it.
        sql("INSERT INTO stavke_paketa (stavka_kljuc_paket, stavka_kljuc_spec, stavka_rbr, stavka_drvo, stavka_kvaliteta, stavka_debljina, stavka_sirina, "
                + "stavka_duzina, stavka_komad, stavka_rbr_server, stavka_kljuc_server2, stavka_smjena, stavka_cijena, stavka_kubik) "
                + "VALUES (?, ?, '1', 'HR', 'I', 40, 100, 2500, 20, 0, '0', '1', 980, '0.2')", pak, spec);
        return pak;
    }

    @Test
    public void sawmillMenuShowsScreensByFlagsAndOpensIntakeWithProductType() {
        // The visibility checks follow the three flags written in start(); screens whose flag is
        // not set stay gone.
        PilanaActivity p = otvoriPilanu();
        assertEquals(View.VISIBLE, p.findViewById(R.id.ulaz).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.razrezTrupaca).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.dokIzlaz).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.slanjeIzlaz).getVisibility());

        // The intake intent carries the product type chosen in the menu spinner and U as its
        // direction.
        Intent ulaz = klik(p, R.id.ulaz);
        assertEquals(PilanaUlazHolder.class.getName(), ulaz.getComponent().getClassName());
        assertEquals("D", ulaz.getStringExtra("tip"));
        assertEquals("U", ulaz.getStringExtra("UIO"));
        Intent tabl = klik(p, R.id.ulaz_tablicno);
        assertEquals(PilanaTablUlazHolder.class.getName(), tabl.getComponent().getClassName());
        Intent inv = klik(p, R.id.inventura);
        assertEquals(PilanaPopisHolder.class.getName(), inv.getComponent().getClassName());
        assertEquals("D", inv.getStringExtra("tip"));
    }

    /** The package picker as intake opens it: a search typed after a failed fetch does not crash it. */
    @Test
    public void packagePickerSearchAfterFailedFetch() {
        // The menu is opened first so a user is logged in; then transfers are pointed at a
        // different local address, so the picker's fetch fails.
        otvoriPilanu();
        funkcije.pubWebServerPrijenos = "http://127.0.0.1:9/x";
        Intent i = new Intent(ctx, PaketiSifarnik.class).putExtra("specifikacijaGuid", "g-1").putExtra("specifikacijaGodina", 25).putExtra("dogadjajPaket", "UD");
        PaketiSifarnik a = Robolectric.buildActivity(PaketiSifarnik.class, i).setup().get();
        // Pressing OK in the filter dialog that opens with the picker starts the fetch.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkFilter).performClick();
        ServerJobsTest.cekaj(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Greška kod pokušaja"));
        // Typing a query after the failure is the whole check; the test fails only if this throws.
        PickersTest.trazilica(a).setQuery("101", false);
    }

    /** The package picker opened for a specification: a row tapped after a search narrowed the list returns that row's package, location and customer included. */
    @Test
    public void packagePickerTapAfterSearchReturnsThatPackage() {
        otvoriPilanu();
        // Changes the first package of the stub's first stored specification in place, so the
        // picker's fetch returns it with location and customer set.
        com.google.gson.JsonArray paketi = server.store.list("pilSpecifikacije").get(0).getAsJsonArray("ServerPaketi");
        JsonObject p7 = paketi.get(0).getAsJsonObject();
        p7.addProperty("Skladiste", "1");
        p7.addProperty("InterniBroj", "");
        p7.addProperty("Lokacija", "H1-A");
        p7.addProperty("KupacNaziv", "Drvoprom d.o.o.");
        p7.addProperty("KupacSifra", "101");
        // The copy differs only in package number 8 and its GUID, so the search for 7 below leaves
        // exactly the first package.
        JsonObject p8 = p7.deepCopy();
        p8.addProperty("paket", "8");
        p8.addProperty("GuidPaket", "6f1c1f0e-0000-4000-8000-000000000108");
        paketi.add(p8);
        // Opened by specification key this time, not by GUID and year as in the failed-fetch test.
        Intent i = new Intent(ctx, PaketiSifarnik.class).putExtra("specifikacijaKljuc", 9001);
        PaketiSifarnik a = Robolectric.buildActivity(PaketiSifarnik.class, i).setup().get();
        android.widget.ListView lista = a.findViewById(R.id.listPaketi);
        // Both packages must be listed before searching; otherwise the count of one after the
        // search would prove nothing.
        ServerJobsTest.cekaj(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        PickersTest.trazilica(a).setQuery("7", false);
        ServerJobsTest.cekaj(() -> lista.getAdapter().getCount() == 1);
        GoodsManagementTest.klikniRed(lista, 0);
        // The picker returns its choice as the activity result, so the extras are read from the
        // result intent.
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("6f1c1f0e-0000-4000-8000-000000000107", r.getStringExtra("paket_guid"));
        assertEquals("H1-A", r.getStringExtra("paket_lokacija"));
        assertEquals("Drvoprom d.o.o.", r.getStringExtra("paket_kupac_naziv"));
        assertEquals("101", r.getStringExtra("paket_kupac_sifra"));
    }

    /** The package picker opened for a specification: a reply without the specification list shows an empty list, and a reply cut short shows its error; neither leaves the loading dialog open. */
    @Test
    public void packagePickerReplyWithoutListOrCutShort() {
        otvoriPilanu();
        // A successful reply with no Specifikacije field at all; the list must come up empty once
        // the loading dialog closes.
        server.handlers.put("#GETPAKETISPEC", c -> "{\"Uspjesno\":1,\"Greska\":\"\"}");
        PaketiSifarnik a = Robolectric.buildActivity(PaketiSifarnik.class, new Intent(ctx, PaketiSifarnik.class).putExtra("specifikacijaKljuc", 9001)).setup().get();
        android.widget.ListView lista = a.findViewById(R.id.listPaketi);
        ServerJobsTest.cekaj(() -> lista.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, lista.getAdapter().getCount());
        // JSON cut off in the middle of the array; the fab fetches again, and the toast must name
        // Gson's JsonSyntaxException while the dialog still closes.
        server.handlers.put("#GETPAKETISPEC", c -> "{\"Uspjesno\":1,\"Specifikacije\":[");
        a.findViewById(R.id.fab).performClick();
        ServerJobsTest.cekaj(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("JsonSyntaxException") && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void intakeHeaderWithEventPartnerPositionAndServerNumbers() {
        PilanaActivity p = otvoriPilanu();
        // The intake holder is built from the menu's intent, so it gets tip D and direction U.
        PilanaUlazHolder h = Robolectric.buildActivity(PilanaUlazHolder.class, klik(p, R.id.ulaz)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // event: search button, pick "Ulaz dasaka" (the only board-intake event)
        h.findViewById(R.id.pilTraziDogadajBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only one event is offered for board intake, so position 0 below is that event.
        RecyclerView dogadaji = h.findViewById(R.id.dogadajiRecycler);
        assertEquals(1, dogadaji.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it has been measured and laid out, so
        // without these two calls findViewHolderForAdapterPosition would return null.
        dogadaji.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        dogadaji.layout(0, 0, 1000, 1500);
        dogadaji.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((EditText) h.findViewById(R.id.pilDogadajEt)).getText().toString().startsWith("UD"));

        // numbers as the server hands them out: spec 4 after spec 3 of UD/25; package 103 (7 on a spec, 101-102 on stock)
        hr.talronor.warehouse.pilana.slanje.PilanaAkcije akcije = new hr.talronor.warehouse.pilana.slanje.PilanaAkcije(ctx);
        // Each call takes the next number from the server, so a second call gets 5; the screen
        // field is therefore set to 4 by hand rather than read back.
        assertTrue(akcije.VratiNoviBrSpec("UD", "25").contains("\"SpecBroj\":4"));
        assertTrue(akcije.VratiNoviBrSpec("UD", "25").contains("\"SpecBroj\":5"));
        assertTrue(akcije.VratiNoviBrPaket("D", "1", "25").contains("\"PaketBroj\":103"));
        ((EditText) h.findViewById(R.id.pilSpecUEt)).setText("4");
        shadowOf(Looper.getMainLooper()).idle();

        // partner from the partner picker
        h.findViewById(R.id.pilTraziDobavljacBtn).performClick();
        // The partner picker is started for a result; the test hands back result code 2 with the
        // p_sifra and p_Naziv extras that the header reads.
        Intent trazi = shadowOf(h).getNextStartedActivityForResult().intent;
        assertEquals(PartneriSifarnik.class.getName(), trazi.getComponent().getClassName());
        shadowOf(h).receiveResult(trazi, 2, new Intent().putExtra("p_sifra", 101).putExtra("p_Naziv", "Drvoprom d.o.o."));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Drvoprom d.o.o.", ((EditText) h.findViewById(R.id.pilDobavljacEt)).getText().toString());

        // position from the positions code list
        Spinner pozicija = h.findViewById(R.id.pilPozicijaSpinner);
        // Selects the position whose label contains Hala 1; the spinner's listener copies that
        // position's code into the text field checked below.
        for (int i = 0; i < pozicija.getCount(); i++) if (pozicija.getItemAtPosition(i).toString().contains("Hala 1")) pozicija.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((EditText) h.findViewById(R.id.pilPozicijaUEt)).getText().toString());
    }

    @Test
    public void labelPrintIsRecordedForTheChosenPrinter() {
        // the request PilanaUlazStavkeFragment / PaketDataDialog send for a package label
        hr.talronor.warehouse.klase.WmZahtjev zahtjev = new hr.talronor.warehouse.klase.WmZahtjev();
        // Builds the same label-print request the intake screens send and posts it straight
        // through RequestServer, with no screen involved.
        zahtjev.setZahtjevOznaka("ISPISPILANA");
        zahtjev.setKorisnik("1");
        zahtjev.setZahtjevFilter("zaPaketeSpecifikacije", "b0000000-0000-4000-8000-000000000008");
        zahtjev.setZahtjevFilter("tipDokument", "67");
        zahtjev.setZahtjevFilter("nazivPrintera", "Hala2");
        String odgovor = new RequestServer().posaljiZahtjev("#ISPISPILANA", new Gson().toJson(zahtjev));
        assertTrue(odgovor.contains("\"UspjesanZapis\":1"));
        // The stub records each print request in pilIspisi with the printer name and document type
        // from the filters.
        JsonObject ispis = server.store.list("pilIspisi").get(0);
        assertEquals("Hala2", ispis.get("nazivPrintera").getAsString());
        assertEquals("67", ispis.get("tipDokument").getAsString());
    }

    @Test
    public void sendIntakeNumbersPackagesAndKeepsRefusedOnePending() {
        // Both packages use counter 1; package 8 is new to the server and package 7 is already
        // held by another server specification.
        long spec = specifikacija("a0000000-0000-4000-8000-000000000001");
        long dobar = paket(spec, 1, 8, "b0000000-0000-4000-8000-000000000008");
        long odbijen = paket(spec, 1, 7, "b0000000-0000-4000-8000-000000000007"); // 1/7 is on server spec UD-25-3

        PilanaActivity p = otvoriPilanu();
        Intent i = klik(p, R.id.slanjeUlaza);
        assertEquals("U", i.getStringExtra("UIO"));
        PilanaSlanjeActivity s = Robolectric.buildActivity(PilanaSlanjeActivity.class, i).setup().get();
        // The click only starts the sync service; posluziServis runs it.
        s.findViewById(R.id.posaljiNaServer).performClick();
        posluziServis(s);

        // The accepted package turns to status 1, gets a positive server key, and its line gets
        // server line number 1.
        assertEquals("1", tekst("SELECT statusPak FROM specifikacija_paketi WHERE kljuc = " + dobar));
        assertTrue(Integer.parseInt(tekst("SELECT paket_kljuc_server FROM specifikacija_paketi WHERE kljuc = " + dobar)) > 0);
        assertEquals("1", tekst("SELECT stavka_rbr_server FROM stavke_paketa WHERE stavka_kljuc_paket = " + dobar));
        // The refused package stays at status 0 with its line number unchanged, and its error
        // names the server specification that already holds it.
        assertEquals("0", tekst("SELECT statusPak FROM specifikacija_paketi WHERE kljuc = " + odbijen));
        assertTrue(tekst("SELECT paket_greska FROM specifikacija_paketi WHERE kljuc = " + odbijen).contains("UD-25-3"));
        assertEquals("0", tekst("SELECT stavka_rbr_server FROM stavke_paketa WHERE stavka_kljuc_paket = " + odbijen));

        // the server holds the new specification with package 1/8 and its line
        JsonObject srv = null;
        // The specification is found on the server by its GUID; only the accepted package 8 made
        // it into ServerPaketi.
        for (JsonObject o : server.store.list("pilSpecifikacije"))
            if (o.get("GUID_spec").getAsString().equals("a0000000-0000-4000-8000-000000000001")) srv = o;
        assertNotNull(srv);
        assertEquals(1, srv.getAsJsonArray("ServerPaketi").size());
        assertEquals("8", srv.getAsJsonArray("ServerPaketi").get(0).getAsJsonObject().get("paket").getAsString());

        // delete what was sent: the refused package stays
        shadowOf(s).clickMenuItem(R.id.mnu_pil_prebaceno);
        // Delete is chosen after the mnu_pil_prebaceno item, and the dialog's negative button goes
        // ahead with it; only the package the server accepted is removed.
        shadowOf(s).clickMenuItem(R.id.pil_action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, broj("SELECT COUNT(*) FROM specifikacija_paketi WHERE kljuc = " + dobar));
        assertEquals(1, broj("SELECT COUNT(*) FROM specifikacija_paketi WHERE kljuc = " + odbijen));
    }

    @Test
    public void tabularIntakeGridThenSend() {
        // The package has lengths 2000 and 2500 stored as a list for the grid and is not yet
        // finished.
        long spec = specifikacija("a0000000-0000-4000-8000-000000000002");
        sql("INSERT INTO specifikacija_paketi (spec_kljuc, pak_GUID, godina, brojac, paket, statusPak, paket_opis, paket_zavrseno, nadopuna_paketa, "
                + "broj_sa_terminala, paket_duzine_tablicno, paket_drvo_tablicno, paket_suhoca, paket_osobina) "
                + "VALUES (?, 'c0000000-0000-4000-8000-000000000009', '25', '1', '9', '0', 'tablicno', 0, 0, 1, '2000,2500', 'HR', 'S', 'OK')", spec);
        // The key is kept as a string because it is passed to the dialog and concatenated into
        // queries.
        String pak = tekst("SELECT kljuc FROM specifikacija_paketi WHERE paket = '9'");

        PilanaActivity p = otvoriPilanu();
        PilanaTablUlazHolder h = Robolectric.buildActivity(PilanaTablUlazHolder.class, klik(p, R.id.ulaz_tablicno)).setup().get();
        // The dialog is opened directly with the package key, package number 9, the specification
        // key and thickness 40; the line it writes carries that thickness.
        hr.talronor.warehouse.pilana.uitablicno.PaketDataDialog d =
                hr.talronor.warehouse.pilana.uitablicno.PaketDataDialog.newInstance(pak, "9", String.valueOf(spec), "40", "1", "I", false, "D");
        d.show(h.getSupportFragmentManager(), "paket");
        shadowOf(Looper.getMainLooper()).idle();

        // grid: lengths 2000 | 2500 as columns; tap 2500, type the width 120, write
        android.widget.TableLayout grid = d.requireView().findViewById(R.id.tableLayout);
        // Row 0 of the table holds the length headers, and the header at child 1 is the 2500
        // column tapped next.
        android.widget.TableRow duzine = (android.widget.TableRow) grid.getChildAt(0);
        assertEquals("2500", ((android.widget.TextView) duzine.getChildAt(1)).getText().toString());
        duzine.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last row of the grid is the input row; its child 1 takes the width for the tapped
        // length.
        android.widget.TableRow unos = (android.widget.TableRow) grid.getChildAt(grid.getChildCount() - 1);
        ((EditText) unos.getChildAt(1)).setText("120");
        d.requireView().findViewById(R.id.zapisiBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One line must be written with length 2500 from the tapped column, width 120 as typed and
        // thickness 40 from the dialog's arguments.
        assertEquals(1, broj("SELECT COUNT(*) FROM stavke_paketa WHERE stavka_kljuc_paket = " + pak + " AND stavka_duzina = 2500 AND stavka_sirina = 120 AND stavka_debljina = 40"));

        // The tabular package goes out through the same send screen as normal intake and reaches
        // status 1.
        PilanaSlanjeActivity s = Robolectric.buildActivity(PilanaSlanjeActivity.class, klik(p, R.id.slanjeUlaza)).setup().get();
        s.findViewById(R.id.posaljiNaServer).performClick();
        posluziServis(s);
        assertEquals("1", tekst("SELECT statusPak FROM specifikacija_paketi WHERE kljuc = " + pak));
        JsonObject srvPaket = null;
        for (JsonObject o : server.store.list("pilSpecifikacije"))
            if (o.get("GUID_spec").getAsString().equals("a0000000-0000-4000-8000-000000000002"))
                srvPaket = o.getAsJsonArray("ServerPaketi").get(0).getAsJsonObject();
        assertNotNull(srvPaket);
        // On the server the line's length and width arrive as duzina_param and sirina_param.
        JsonObject linija = srvPaket.getAsJsonArray("Stavke").get(0).getAsJsonObject();
        assertEquals(2500.0, linija.get("duzina_param").getAsDouble(), 0.001);
        assertEquals(120.0, linija.get("sirina_param").getAsDouble(), 0.001);
    }

    @Test
    public void stocktakingListsDownloadAndCountedPackagesAreSent() {
        // The download of the server's stocktaking lists must include list 2.
        String liste = new hr.talronor.warehouse.pilana.slanje.PilanaAkcije(ctx).VratiPilanaPopis();
        assertTrue(liste.contains("\"popisna_lista\":2"));

        // A local list, P7 L1, with status 0; the rows below belong to it through its generated
        // key.
        sql("INSERT INTO popis_pilanska (indikator, popis_broj, popis_lista, popis_opis, popis_status) VALUES ('M', '7', '1', 'Hala 1', '0')");
        String popis = tekst("SELECT popis_kljuc FROM popis_pilanska WHERE popis_lista = '1'");
        // Bound in order: list key, package counter, package id, on-stock flag.
        String stavka = "INSERT INTO stavke_popis_pilanska (kljuc_spec, indikator_stavka, paket_godina, paket_brojac, paket_id, rbr_server, stavka_na_lageru, "
                + "paket_skl, paket_drvo, paket_kvaliteta, osobina, paket_suhoca, paket_m3, paket_komada, paket_debljina, paket_duzina, paket_sirina, paket_cert, paket_lokacija) "
                + "VALUES (?, 'M', '2025', ?, ?, 0, ?, 'S1', 'HR', 'I', 'OK', 'S', 0.5, 10, 40, 2500, 100, '', 'A1')";
        sql(stavka, popis, "1", "101", "1");  // on stock
        sql(stavka, popis, "3", "5", "0");    // not on stock, sent with its data
        sql(stavka, popis, "1", "999", "1");  // unknown package

        PilanaActivity p = otvoriPilanu();
        PilanaSlanjeActivity s = Robolectric.buildActivity(PilanaSlanjeActivity.class, klik(p, R.id.slanjeInventure)).setup().get();
        s.findViewById(R.id.posaljiNaServer).performClick();
        posluziServis(s);

        // Three rows were counted but the server stores two records; the unknown package 999 does
        // not become one.
        List<JsonObject> popisano = server.store.list("pilPopisano");
        assertEquals(2, popisano.size());
        // The second record carries a non-empty SelectSTerminala value.
        assertTrue(popisano.get(1).get("SelectSTerminala").getAsString().length() > 0);
        // The package on stock gets a positive server line number, and the unknown one keeps the
        // server's error text.
        assertTrue(Integer.parseInt(tekst("SELECT rbr_server FROM stavke_popis_pilanska WHERE paket_id = '101'")) > 0);
        assertEquals("Paket nije na lageru", tekst("SELECT paket_greska FROM stavke_popis_pilanska WHERE paket_id = '999'"));
        // Sending leaves the list itself open, at status 0.
        assertEquals("0", tekst("SELECT popis_status FROM popis_pilanska WHERE popis_kljuc = " + popis));
    }

    @Test
    public void inputParametersAreSavedPerUserAndUsedByIntake() {
        PilanaActivity p = otvoriPilanu();
        // Menu item 1 of the sawmill menu opens the input parameters settings.
        shadowOf(p).clickMenuItem(1);
        Intent i = shadowOf(p).getNextStartedActivity();
        PilanaParametriUnosaSettingsActivity s = Robolectric.buildActivity(PilanaParametriUnosaSettingsActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(R.id.settings);
        // The preference starts unchecked; one click stores the string true for user 1 in group
        // pilanaU of params_korisnik.
        CheckBoxPreference jednostavan = f.findPreference("jednostavanUlaz");
        assertFalse(jednostavan.isChecked());
        jednostavan.performClick();
        assertEquals("true", tekst("SELECT vrijednost FROM params_korisnik WHERE param_kljuc = 'jednostavan_ulaz' AND param_grupa = 'pilanaU' AND korisnik = '1'"));

        // intake in simple mode: the package screen opens without the items button
        PilanaUlazHolder h = Robolectric.buildActivity(PilanaUlazHolder.class, klik(p, R.id.ulaz)).setup().get();
        // Calls the header's save callback directly with number 4, key 1 and event UD, skipping
        // header entry, so the package screen opens with the setting applied.
        h.onSpecifikacijaZapisana("4", "1", "UD");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, h.findViewById(R.id.btnStavke).getVisibility());
    }

    @Test
    public void intakeHeaderSavedWithPackageAndPieces() {
        // the sawmill price lists from the code-list screen (boards: oak I, dry, OK, 25-50 mm at 980)
        PrijenosCServer c = Robolectric.buildActivity(PrijenosCServer.class).setup().get();
        // The sawmill price lists are downloaded first, because the pieces screen below fills its
        // price from them.
        c.findViewById(R.id.btnLoadCjenici).performClick();
        ServerJobsTest.cekaj(() -> "Uspiješan prijenos Cjenici-pil.".equals(ShadowToast.getTextOfLatestToast()));
        c.finish();

        PilanaActivity p = otvoriPilanu();
        PilanaUlazHolder h = Robolectric.buildActivity(PilanaUlazHolder.class, klik(p, R.id.ulaz)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The event is picked as in the header test, and the server then fills the specification
        // number.
        h.findViewById(R.id.pilTraziDogadajBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView dogadaji = h.findViewById(R.id.dogadajiRecycler);
        dogadaji.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        dogadaji.layout(0, 0, 1000, 1500);
        dogadaji.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the specification number comes from the server
        ServerJobsTest.cekaj(() -> ((EditText) h.findViewById(R.id.pilSpecUEt)).getText().length() > 0);
        // The number the server handed out is what the saved row's id must match.
        String broj = ((EditText) h.findViewById(R.id.pilSpecUEt)).getText().toString();
        h.findViewById(R.id.pilTraziDobavljacBtn).performClick();
        Intent trazi = shadowOf(h).getNextStartedActivityForResult().intent;
        // As before, the partner picker's result is handed back by the test.
        shadowOf(h).receiveResult(trazi, 2, new Intent().putExtra("p_sifra", 101).putExtra("p_Naziv", "Drvoprom d.o.o."));
        ((EditText) h.findViewById(R.id.pilPozicijaUEt)).setText("1");
        // The position is typed straight into its field instead of going through the spinner.
        shadowOf(Looper.getMainLooper()).idle();
        // Saving the header writes the specification with partner and position 1 and replaces the
        // fragment with the package screen.
        h.findViewById(R.id.pilFabZapisi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Drvoprom d.o.o.", tekst("SELECT spec_partner_naziv FROM specifikacija WHERE id = '" + broj + "' AND dogadaj = 'UD' AND spec_pozicija = '1'"));
        String spec = tekst("SELECT specifikacija_kljuc FROM specifikacija WHERE id = '" + broj + "' AND dogadaj = 'UD'");

        // the package screen follows: counter 1, package number, dry, OK, FSC, warehouse 1
        androidx.fragment.app.Fragment paket = h.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After the header is saved, the fragment container holds the package fragment.
        assertTrue(paket instanceof hr.talronor.warehouse.pilana.ui.PilanaUlazPaketFragment);
        View pv = paket.requireView();
        ((EditText) pv.findViewById(R.id.pilBrojacUEt)).setText("1");
        ((EditText) pv.findViewById(R.id.pilPaketUEt)).setText("12");
        ((EditText) pv.findViewById(R.id.pilSuhocaUEt)).setText("S");
        ((EditText) pv.findViewById(R.id.pilOsobinaUEt)).setText("OK");
        ((EditText) pv.findViewById(R.id.pilCertifikatUEt)).setText("FSC");
        ((EditText) pv.findViewById(R.id.pilSkladisteDetaljEt)).setText("1");
        // Idling after the fields are set lets the screen's text listeners run before saving.
        shadowOf(Looper.getMainLooper()).idle();
        pv.findViewById(R.id.pilFabZapisi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The package row is found by its counter, number and dryness under the new specification.
        String pak = tekst("SELECT kljuc FROM specifikacija_paketi WHERE spec_kljuc = " + spec + " AND brojac = '1' AND paket = '12' AND paket_suhoca = 'S'");
        assertNotNull(pak);

        // the pieces screen: oak I, 40 x 100 x 2500, 20 pieces, shift 1; the price comes from the price list
        androidx.fragment.app.Fragment stavke = h.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Saving the package moves the container on to the pieces fragment.
        assertTrue(stavke instanceof hr.talronor.warehouse.pilana.ui.PilanaUlazStavkeFragment);
        View sv = stavke.requireView();
        ((EditText) sv.findViewById(R.id.pilDrvoUEt)).setText("HR");
        ((EditText) sv.findViewById(R.id.pilKvalitetaUEt)).setText("I");
        ((EditText) sv.findViewById(R.id.pilSmjenaUEt)).setText("1");
        // Idling between the wood, quality and shift fields and the dimensions lets listeners act
        // on the first group before the second is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) sv.findViewById(R.id.pilDebljinaEt)).setText("40");
        ((EditText) sv.findViewById(R.id.pilSirinaUEt)).setText("100");
        ((EditText) sv.findViewById(R.id.pilDuzinaUEt)).setText("2500");
        ((EditText) sv.findViewById(R.id.pilKomadUEt)).setText("20");
        shadowOf(Looper.getMainLooper()).idle();
        // The price field shows the price-list value formatted as a double.
        assertEquals("980.0", ((EditText) sv.findViewById(R.id.pilCijenaUEt)).getText().toString());
        sv.findViewById(R.id.pilFabZapisi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved line carries the typed dimensions and pieces and the price 980 from the price
        // list.
        assertEquals(1, broj("SELECT COUNT(*) FROM stavke_paketa WHERE stavka_kljuc_paket = " + pak + " AND stavka_drvo = 'HR' AND stavka_debljina = 40 "
                + "AND stavka_sirina = 100 AND stavka_duzina = 2500 AND stavka_komad = 20 AND stavka_cijena = 980"));
    }

    @Test
    public void stocktakingThroughTheScreensDownloadListScanPackageAndSend() {
        PilanaActivity p = otvoriPilanu();
        PilanaPopisHolder h = Robolectric.buildActivity(PilanaPopisHolder.class, klik(p, R.id.inventura)).setup().get();
        // Waits for the stock fetch and sets indicator M before any list is chosen.
        androidx.fragment.app.Fragment f = popisTipaM(h);
        // the stocktaking lists are downloaded from the server; pick list 1 (Hala 1)
        odaberiPopisSaServera(h, f, 0);
        // The fragment is looked up again because choosing a list replaced the container's
        // fragment with the search screen and then brought the stocktaking screen back.
        View v = h.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        // The list field shows P and L for the list chosen, here 7 and 1.
        assertEquals("P:7 L:1", ((EditText) v.findViewById(R.id.pilPopisEt)).getText().toString());

        // scan package 25-1-101 (on stock) and write it into the list
        v.findViewById(R.id.btnScanPilU).performClick();
        // The scanner is started for a result; the returned SCAN_RESULT is parsed by the screen
        // into the package field.
        Intent scan = shadowOf(h).getNextStartedActivityForResult().intent;
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(h).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "D2500001010001000000101"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("101", ((EditText) v.findViewById(R.id.pilPaketUEt)).getText().toString());
        // Saving creates the local list row for M, 7, 1 and writes the package under its key as on
        // stock.
        v.findViewById(R.id.pilFabZapisi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String kljuc = tekst("SELECT popis_kljuc FROM popis_pilanska WHERE indikator = 'M' AND popis_broj = 7 AND popis_lista = 1");
        assertNotNull(kljuc);
        assertEquals("1", tekst("SELECT stavka_na_lageru FROM stavke_popis_pilanska WHERE kljuc_spec = " + kljuc + " AND paket_godina = 2025 AND paket_brojac = 1 AND paket_id = 101"));

        // send: the server holds the counted package
        PilanaSlanjeActivity s = Robolectric.buildActivity(PilanaSlanjeActivity.class, klik(p, R.id.slanjeInventure)).setup().get();
        // Only this one counted package exists, so the server stores one record and the row gets
        // its server line number.
        s.findViewById(R.id.posaljiNaServer).performClick();
        posluziServis(s);
        assertEquals(1, server.store.list("pilPopisano").size());
        assertTrue(Integer.parseInt(tekst("SELECT rbr_server FROM stavke_popis_pilanska WHERE paket_id = '101'")) > 0);
    }

    @Test
    public void stocktakingEachNewListGetsItsOwnKeyAndStaysSelected() {
        // A list already holding key 1, so each list taken from the server has to get a new key of
        // its own.
        sql("INSERT INTO popis_pilanska (popis_kljuc, indikator, popis_broj, popis_lista, popis_opis, popis_status) VALUES (1, 'M', '5', '9', 'Hala 9', '0')");
        PilanaActivity p = otvoriPilanu();
        PilanaPopisHolder h = Robolectric.buildActivity(PilanaPopisHolder.class, klik(p, R.id.inventura)).setup().get();
        androidx.fragment.app.Fragment f = popisTipaM(h);
        // server lists L:1 and L:2 in turn, a package on stock written into each
        for (int i = 0; i < 2; i++) {
            // Picks server list i, expected as L:1 then L:2.
            odaberiPopisSaServera(h, f, i);
            View v = f.requireView();
            assertEquals("P:7 L:" + (i + 1), ((EditText) v.findViewById(R.id.pilPopisEt)).getText().toString());
            ((EditText) v.findViewById(R.id.pilBarcodeUEt)).setText("D250000101000100000010" + (i + 1));
            v.findViewById(R.id.pilFabZapisi).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String kljuc = tekst("SELECT popis_kljuc FROM popis_pilanska WHERE popis_broj = 7 AND popis_lista = " + (i + 1));
            // After saving, the spinner's selected item id is the key of the list just created,
            // not the pre-existing key 1.
            assertEquals(kljuc, ((hr.talronor.warehouse.klase.SpinnerItem) ((Spinner) v.findViewById(R.id.pilPopisSpinner)).getSelectedItem()).id);
            // The counted row is stored under that same new key.
            assertEquals(kljuc, tekst("SELECT kljuc_spec FROM stavke_popis_pilanska WHERE paket_id = 10" + (i + 1)));
        }
    }

    /** The stocktaking screen, once the stock of boards (type D) for the check "package on stock" is fetched; the
     *  lists carry the sawmill indicator M (boards), typed into the type field before choosing a list. */
    static androidx.fragment.app.Fragment popisTipaM(PilanaPopisHolder h) {
        // Idles the looper, then waits until the loading dialog closes, since the stock used for
        // the on-stock check is fetched when the screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        ServerJobsTest.cekaj(() -> !ShadowDialog.getLatestDialog().isShowing());
        androidx.fragment.app.Fragment f = h.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((EditText) f.requireView().findViewById(R.id.pilTipPopisEt)).setText("M");
        return f;
    }

    /** Downloads the server's two stocktaking lists from the screen f and picks the one at position i. */
    static void odaberiPopisSaServera(PilanaPopisHolder h, androidx.fragment.app.Fragment f, int i) {
        // The button opens the list search fragment, which fetches the server's lists; after
        // waiting for both, the recycler is laid out so that row i has a view holder to click.
        f.requireView().findViewById(R.id.pilPopisButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment trazi = h.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(trazi instanceof hr.talronor.warehouse.pilana.ui.PilanaPretraziPopisFragment);
        RecyclerView liste = trazi.requireView().findViewById(R.id.lista);
        ServerJobsTest.cekaj(() -> liste.getAdapter() != null && liste.getAdapter().getItemCount() == 2);
        liste.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        liste.layout(0, 0, 1000, 1500);
        liste.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletingIntakeDataKeepsItemsTheListDoesNotShow() {
        // Two packages under one specification; package 9 has an empty pak_GUID.
        long spec = specifikacija("a0000000-0000-4000-8000-000000000003");
        paket(spec, 1, 8, "b0000000-0000-4000-8000-000000000018");
        long nepovezan = paket(spec, 1, 9, "");
        PilanaActivity p = otvoriPilanu();
        PilanaSlanjeActivity s = Robolectric.buildActivity(PilanaSlanjeActivity.class, klik(p, R.id.slanjeUlaza)).setup().get();
        // Delete is confirmed through the dialog's negative button, as in the send test.
        shadowOf(s).clickMenuItem(R.id.pil_action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Package 8 is removed, while the line of the package with the empty GUID is still there
        // afterwards.
        assertEquals(0, broj("SELECT COUNT(*) FROM specifikacija_paketi WHERE pak_GUID = 'b0000000-0000-4000-8000-000000000018'"));
        assertEquals(1, broj("SELECT COUNT(*) FROM stavke_paketa WHERE stavka_kljuc_paket = " + nepovezan));
    }
}
