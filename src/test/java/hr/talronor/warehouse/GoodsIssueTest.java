package hr.talronor.warehouse;

import static hr.talronor.warehouse.ServerJobsTest.cekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.robnoizlaz.IzdatniceHolder;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

import static stubserver.Wire.i;
import static stubserver.Wire.s;

/** Goods issue: issue notes, requisitions and returns, internal orders, shelf life, table picking. */
@RunWith(RobolectricTestRunner.class)
public class GoodsIssueTest {

    WmServer server;

    @Before
    public void start() {
        PositionReceiptTest.novaAplikacija();
        server = WmServer.start(0);
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
    }

    @After
    public void stop() {
        server.stop();
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
    }

    /** Main screen with the server address in the settings, logged in as user 1. */
    MainActivity prijava() {
        MainActivity a = MainActivityTest.pokreni();
        DatabaseHelper db = new DatabaseHelper(a);
        db.getWritableDatabase().execSQL("UPDATE parametri SET webserver=?, poduzece=1, oj=1, aparat_id='T1' WHERE id=1", new Object[]{server.url()});
        db.close();
        MainActivityTest.upisiPin(a, "111");
        a.ucitajParametre();
        return a;
    }

    /** Presses the goods-issue button and picks an entry of its list; returns the started screen. */
    <T extends Activity> T izbornik(MainActivity a, int stavka, Class<T> ekran) {
        a.findViewById(R.id.btnIzlazIzdatnica).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lista = d.getListView();
        lista.performItemClick(lista.getAdapter().getView(stavka, null, lista), stavka, stavka);
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ekran.getName(), i.getComponent().getClassName());
        T e = Robolectric.buildActivity(ekran, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return e;
    }

    /** The tables screen from the goods-issue popup, its tables refreshed from the server (#STOL_SVI). */
    org.robolectric.android.controller.ActivityController<Izlaz> stolovi(MainActivity a) {
        a.findViewById(R.id.btnIzlazIzdatnica).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView izb = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        izb.performItemClick(izb.getAdapter().getView(4, null, izb), 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.android.controller.ActivityController<Izlaz> ctl = Robolectric.buildActivity(Izlaz.class, shadowOf(a).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ctl.get().findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkFilter).performClick();
        // the server's two tables are stored locally; the list shows every table number of the range
        cekaj(() -> ServerJobsTest.broj("SELECT COUNT(*) FROM stolovi") == 2);
        return ctl;
    }

    /** Presses the scan button and hands back the code as the scanner screen returns it. */
    static void skeniraj(FragmentActivity a, String kod) {
        a.findViewById(R.id.btnScan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", kod));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new line in simple entry: the article is scanned, its stock comes from the server, the quantity is saved.
     * The scan looks the article up twice (the scan, then the focus moving to the quantity) and each stock answer
     * empties the quantity, so it is typed once no lookup runs any more.
     */
    static void izdajSkenirano(FragmentActivity a, String barkod, String kolicina) {
        a.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        skeniraj(a, barkod);
        int[] mirno = {0};
        cekaj(() -> {
            shadowOf(Looper.getMainLooper()).idle(); // a finished lookup's posted result lands before the quantity is typed
            mirno[0] = traziSe() ? 0 : mirno[0] + 1;
            return mirno[0] >= 3 && ((TextView) a.findViewById(R.id.izlRaspolozivo)).getText().length() > 0;
        });
        ((EditText) a.findViewById(R.id.izlKolicina)).setText(kolicina);
        meni(a, R.id.action_zapis);
    }

    /** Whether a lookup of the line screen runs: its stock request or the article view model's. */
    static boolean traziSe() {
        return Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream).anyMatch(e ->
                e.getClassName().startsWith(hr.talronor.warehouse.robnoizlaz.IzlazStavkaUnosFragment.class.getName() + "$")
                        || e.getClassName().equals(hr.talronor.warehouse.viewmodel.ArtikliViewModel.class.getName()));
    }

    /** Ticks or unticks "simple entry" in the issue note's menu (a checkable item: the tap flips it). */
    static void jednostavanUnos(FragmentActivity a, boolean ukljuci) {
        org.robolectric.fakes.RoboMenuItem item = new org.robolectric.fakes.RoboMenuItem(R.id.simple_prod_entry);
        item.setCheckable(true);
        item.setChecked(!ukljuci);
        a.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ukljuci, WorkContext.workKorisnik.getBoolParametar("simple_prod_entry-izdatnice"));
    }

    static void klikNaRed(ListView lista, int red) {
        shadowOf(Looper.getMainLooper()).idle();
        lista.performItemClick(lista.getAdapter().getView(red, null, lista), red, lista.getAdapter().getItemId(red));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new issue note from the main screen, opened, its outgoing warehouse 1. */
    IzdatniceHolder novaIzdatnica(MainActivity a) {
        IzdatniceHolder h = izbornik(a, 0, IzdatniceHolder.class);
        h.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) h.getSupportFragmentManager().findFragmentByTag("filterdialog")).requireView().findViewById(R.id.fabOkFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the outgoing warehouse, as the entry dialog's warehouse list sets it (that list is filled from the code lists)
        SyncJobsTest.sql(h, "UPDATE wm_dokumenti SET izlazno_skladiste='1' WHERE tip_dokumenta=1");
        klikNaRed(h.findViewById(R.id.listLokalneIzdatnice), 0);
        return h;
    }

    @Test
    public void issueNote() {
        MainActivity a = prijava();
        IzdatniceHolder h = novaIzdatnica(a);

        // header: production order from the server's list
        h.findViewById(R.id.btnPNalog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) h.getSupportFragmentManager().findFragmentByTag("filterdialog");
        f.requireView().findViewById(R.id.fabOkFilter).performClick();
        cekaj(() -> h.findViewById(R.id.lista) != null && ((ListView) h.findViewById(R.id.lista)).getCount() >= 2);
        ListView nalozi = h.findViewById(R.id.lista);
        int red = 0;
        while (!"81101".equals(((TextView) nalozi.getAdapter().getView(red, null, nalozi).findViewById(R.id.colNalogKljuc)).getText().toString())) red++;
        klikNaRed(nalozi, red);
        assertEquals("2026/RN-101", ((TextView) h.findViewById(R.id.txtPNalog)).getText().toString());

        // line 1, simple entry: the article is scanned, its stock comes from the server
        jednostavanUnos(h, true);
        izdajSkenirano(h, "3850123100012", "30");
        cekaj(() -> h.findViewById(R.id.listIzdatnicaStavke) != null);

        // line 2: picked in the stock browser (lot L2502), handed back as LagerStvarni returns it
        assertEquals(-30, ServerJobsTest.broj("SELECT SUM(kolicina) FROM wm_dokumenti_stavke WHERE ulaz_izlaz=2 AND dokument_id=(SELECT id FROM wm_dokumenti WHERE tip_dokumenta=1)"));
        while (shadowOf(h).getNextStartedActivityForResult() != null) ;
        jednostavanUnos(h, false);
        h.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult lager = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(LagerStvarni.class.getName(), lager.intent.getComponent().getClassName());
        String kljucUlaz = tekst("SELECT kljuc_ulaz FROM wm_dokumenti_stavke WHERE ulaz_izlaz=0 AND obiljezje='L2502'");
        shadowOf(h).receiveResult(lager.intent, 2, new Intent().putExtra("kljuc_ulaz", kljucUlaz));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("L2502", ((TextView) h.findViewById(R.id.izlObiljezje)).getText().toString());
        ((EditText) h.findViewById(R.id.izlKolicina)).setText("20");
        meni(h, R.id.action_zapis);
        assertEquals(-50, ServerJobsTest.broj("SELECT SUM(kolicina) FROM wm_dokumenti_stavke WHERE ulaz_izlaz=2"));

        // back to the note; close and send
        h.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        meni(h, R.id.action_zavrseno);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pokreniServise(h);
        String dokId = tekst("SELECT id FROM wm_dokumenti WHERE tip_dokumenta=1");
        assertEquals(2, i(server.store.documents.get(dokId), "status_dokumenta"));
        assertEquals(750 - 50, server.store.onStock(1, 1), 1e-9);

        // print: the reopened note now has its server key
        h.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        klikNaRed(h.findViewById(R.id.listLokalneIzdatnice), 0);
        meni(h, R.id.action_print);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        cekaj(() -> server.store.list("ispisi").size() == 1);
        assertEquals(dokId, s(server.store.list("ispisi").get(0), "zaDokumentGuid"));
    }

    /** The event picked in the notes list's filter keeps the notes of that event only. */
    @Test
    public void notesFilteredByPickedEvent() {
        MainActivity a = prijava();
        // the events as the code-list download leaves them, the event field switched on for the notes list
        SyncJobsTest.sql(a, "INSERT INTO ostali_sifarnici (id, ind, sifra, naziv, dodatno) VALUES (651, 6, '51', 'Izdatnica materijala', 'I;1'), (652, 6, '52', 'Izdatnica za prodaju', 'I;0')");
        hr.talronor.warehouse.contents.OstaleSifreContent.setContext(a);
        new hr.talronor.warehouse.parameters.ParameterUtils(a).saveParametar("filter_use_dogadjaje", "1", "true", WorkContext.workKorisnik.getSifra());
        SyncJobsTest.sql(a, "INSERT INTO wm_dokumenti (id, broj, tip_dokumenta, datum_dokumenta, korisnik, status_dokumenta, preneseno_na_server, poduzece, org_jedinica, dogadjaj) "
                + "VALUES ('izd-51', 1, 1, '2026-12-01', '1', 1, 1, 1, 1, '51'), ('izd-52', 2, 1, '2026-12-02', '1', 1, 1, 1, 1, '52')");
        IzdatniceHolder h = izbornik(a, 0, IzdatniceHolder.class);
        assertEquals(2, ((ListView) h.findViewById(R.id.listLokalneIzdatnice)).getCount());

        h.findViewById(R.id.fabfilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View f = ((DialogFragment) h.getSupportFragmentManager().findFragmentByTag("filterdialog")).requireView();
        FiltersTest.odaberi(f.findViewById(R.id.mssDogadjaji), java.util.List.of("51 - Izdatnica materijala", "52 - Izdatnica za prodaju"), "51 - Izdatnica materijala");
        f.findViewById(R.id.fabOkFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) h.findViewById(R.id.listLokalneIzdatnice)).getCount());
    }

    /** An expired lot tapped in the stock browser opens the shelf-life sheet; the new expiry date is stored on the server. */
    @Test
    public void expiredLotShelfLifeExtended() {
        MainActivity a = prijava();
        // the users' parameters from the code-list download: user 1 may extend shelf life (pnk_994)
        assertTrue(new hr.talronor.warehouse.sifarnici.SifarniciAkcije(a).DohvatiParametreKorNetis());
        IzdatniceHolder h = novaIzdatnica(a);
        jednostavanUnos(h, false);
        while (shadowOf(h).getNextStartedActivityForResult() != null) ;
        h.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LagerStvarni l = Robolectric.buildActivity(LagerStvarni.class, shadowOf(h).getNextStartedActivityForResult().intent).setup().get();
        potvrdiFilter(l);
        ListView lv = l.findViewById(R.id.listStavke);
        cekaj(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        int red = 0;
        while (!"B-7790".equals(((TextView) lv.getAdapter().getView(red, null, lv).findViewById(R.id.colStavkaObiljezje)).getText().toString())) red++;
        klikNaRed(lv, red);

        Fragment sheet = l.getSupportFragmentManager().findFragmentByTag("rok_trajanja_bottom_sheet");
        assertNotNull("an expired lot is not handed back", sheet);
        assertEquals("365 dana", ((TextView) sheet.requireView().findViewById(R.id.rokTrajanja)).getText().toString());
        sheet.requireView().findViewById(R.id.btnNoviDatum).performClick();
        java.time.LocalDate novi = java.time.LocalDate.now().plusDays(30);
        android.app.DatePickerDialog datum = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        datum.updateDate(novi.getYear(), novi.getMonthValue() - 1, novi.getDayOfMonth());
        datum.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.requireView().findViewById(R.id.zapisiBtn).performClick();
        cekaj(() -> ShadowToast.showedToast("Uspješan zapis"));
        com.google.gson.JsonObject lot = server.store.list("obiljezja").get(0);
        assertEquals(novi.toString(), s(lot, "datum_garancije"));
        assertEquals(65, i(lot, "produljeni_rok_trajanja"));
    }

    /** A quantity above 99999 is refused; one above the lot's stock only warns and is saved, as the code says. */
    @Test
    public void quantityAboveStockWarnsAndTooLargeIsRefused() {
        MainActivity a = prijava();
        IzdatniceHolder h = novaIzdatnica(a);
        jednostavanUnos(h, true);
        izdajSkenirano(h, "3850123100012", "100000");
        assertTrue(ShadowToast.showedToast("Netočna količina. Upišite ponovo."));
        assertEquals(0, ServerJobsTest.broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE ulaz_izlaz=2"));
        ((EditText) h.findViewById(R.id.izlKolicina)).setText("600");
        meni(h, R.id.action_zapis);
        // the scanned article's lots hold 500 and 250
        cekaj(() -> ShadowToast.showedToast("UPOZORENJE: Raspoloživa količina je 250.0.") || ShadowToast.showedToast("UPOZORENJE: Raspoloživa količina je 500.0."));
        assertEquals(-600, ServerJobsTest.broj("SELECT SUM(kolicina) FROM wm_dokumenti_stavke WHERE ulaz_izlaz=2"));
    }

    /** Requisitions (2) and returns (13) are listed from the server, each kind on its own screen; a return is closed and sent. */
    @Test
    public void requisitionsListedAndReturnSent() {
        MainActivity a = prijava();
        hr.talronor.warehouse.robnoizlaz.ZahtjevniceHolder z = izbornik(a, 1, hr.talronor.warehouse.robnoizlaz.ZahtjevniceHolder.class);
        potvrdiFilter(z);
        cekaj(() -> ServerJobsTest.broj("SELECT COUNT(*) FROM wm_dokumenti WHERE tip_dokumenta=21") == 1);
        assertEquals(74001, ServerJobsTest.broj("SELECT netis_kljuc FROM wm_dokumenti WHERE tip_dokumenta=21"));

        hr.talronor.warehouse.robnoizlaz.ZahtjevniceHolder p = izbornik(a, 2, hr.talronor.warehouse.robnoizlaz.ZahtjevniceHolder.class);
        potvrdiFilter(p);
        cekaj(() -> ServerJobsTest.broj("SELECT COUNT(*) FROM wm_dokumenti WHERE tip_dokumenta=22") == 1);
        assertEquals(74002, ServerJobsTest.broj("SELECT netis_kljuc FROM wm_dokumenti WHERE tip_dokumenta=22"));

        // the return is opened with its server line, closed and sent as it is (its lines are not edited)
        cekaj(() -> ((ListView) p.findViewById(R.id.listZahtjevnice)).getCount() == 1);
        klikNaRed(p.findViewById(R.id.listZahtjevnice), 0);
        cekaj(() -> p.findViewById(R.id.listIzdatnicaStavke) != null && ((ListView) p.findViewById(R.id.listIzdatnicaStavke)).getCount() == 1);
        while (shadowOf(p).getNextStartedService() != null) ;
        meni(p, R.id.action_zavrseno);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pokreniServise(p);
        String dokId = tekst("SELECT id FROM wm_dokumenti WHERE tip_dokumenta=22");
        assertEquals(2, i(server.store.documents.get(dokId), "status_dokumenta"));
        assertEquals(74002, i(server.store.documents.get(dokId), "netis_kljuc"));
    }

    /** The server answering the requisition list with an error: its message is shown, not taken for a loaded list; a search typed then filters nothing. */
    @Test
    public void requisitionListErrorIsShown() {
        MainActivity a = prijava();
        server.handlers.put("#ZAHTPRO", c -> stubserver.Wire.json(stubserver.Wire.error("Baza nije dostupna")));
        ShadowToast.reset();
        hr.talronor.warehouse.robnoizlaz.ZahtjevniceHolder z = izbornik(a, 1, hr.talronor.warehouse.robnoizlaz.ZahtjevniceHolder.class);
        potvrdiFilter(z);
        cekaj(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Poruka: PROBLEM: Baza nije dostupna", ShadowToast.getTextOfLatestToast());
        PickersTest.trazilica(z).setQuery("74001", false);
        assertEquals(0, ((ListView) z.findViewById(R.id.listZahtjevnice)).getCount());
    }

    /** Table picking: the tables are refreshed from the server (#STOL_SVI) and a table opens in its entry screen. */
    @Test
    public void tablesListedAndOpened() {
        MainActivity a = prijava();
        Izlaz iz = stolovi(a).get();
        assertEquals(85001, ServerJobsTest.broj("SELECT kljuc FROM stolovi WHERE stol=1"));

        klikNaRed(iz.findViewById(R.id.listStolovi), 0);
        Intent unos = shadowOf(iz).getNextStartedActivity();
        assertEquals(StolUnos.class.getName(), unos.getComponent().getClassName());
        assertEquals(1, unos.getIntExtra("stolBroj", 0));
        StolUnos stol = Robolectric.buildActivity(StolUnos.class, unos).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(stol.findViewById(R.id.listStolStavke));
    }

    /** Deleting an unsent note (menu Obriši, confirmed) removes it from the device and from the server's list. */
    @Test
    public void unsentNoteDeleted() {
        MainActivity a = prijava();
        IzdatniceHolder h = izbornik(a, 0, IzdatniceHolder.class);
        h.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) h.getSupportFragmentManager().findFragmentByTag("filterdialog")).requireView().findViewById(R.id.fabOkFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ServerJobsTest.broj("SELECT COUNT(*) FROM wm_dokumenti WHERE tip_dokumenta=1"));
        while (shadowOf(h).getNextStartedService() != null) ;
        klikNaRed(h.findViewById(R.id.listLokalneIzdatnice), 0);
        meni(h, R.id.action_delete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pokreniServise(h);
        assertEquals(0, ServerJobsTest.broj("SELECT COUNT(*) FROM wm_dokumenti WHERE tip_dokumenta=1"));
    }

    /** A requisition's line is issued into its note (#ZAHTPROST lines), the note closed and sent: the server's stock drops. */
    @Test
    public void requisitionIssuedAndSent() {
        MainActivity a = prijava();
        hr.talronor.warehouse.robnoizlaz.ZahtjevniceHolder z = izbornik(a, 1, hr.talronor.warehouse.robnoizlaz.ZahtjevniceHolder.class);
        potvrdiFilter(z);
        cekaj(() -> ServerJobsTest.broj("SELECT COUNT(*) FROM wm_dokumenti WHERE tip_dokumenta=21") == 1);
        cekaj(() -> ((ListView) z.findViewById(R.id.listZahtjevnice)).getCount() == 1);
        double prije = server.store.onStock(1, 1);
        klikNaRed(z.findViewById(R.id.listZahtjevnice), 0);
        cekaj(() -> z.findViewById(R.id.listIzdatnicaStavke) != null && ((ListView) z.findViewById(R.id.listIzdatnicaStavke)).getCount() == 2);
        klikNaRed(z.findViewById(R.id.listIzdatnicaStavke), 0);
        // simple entry (as the issue note's menu sets it): the article is scanned, its stock comes from the server
        new hr.talronor.warehouse.parameters.ParameterUtils(z).saveParametar("simple_prod_entry", "izdatnice", "true", WorkContext.workKorisnik.getSifra());
        izdajSkenirano(z, "3850123100012", "25");
        cekaj(() -> ServerJobsTest.broj("SELECT SUM(kolicina) FROM wm_dokumenti_stavke WHERE ulaz_izlaz=2 AND netis_kljuc=74001 AND netis_stavka=1") == -25);

        // back from the line's issued list to the requisition; close and send
        z.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(z.findViewById(R.id.listIzdatnicaStavke));
        while (shadowOf(z).getNextStartedService() != null) ;
        meni(z, R.id.action_zavrseno);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pokreniServise(z);
        assertEquals(prije - 25, server.store.onStock(1, 1), 1e-9);
        assertEquals(25, server.store.booked(74001, 1), 1e-9);
    }

    /**
     * Logs in with direct table entry on or off, as the settings screen saves it (settings JSON in
     * parametri row 1), and downloads the containers a linked line is confirmed against, as the
     * code-list screen does.
     */
    MainActivity stolDirektniUnos(boolean direktno) {
        MainActivity a = prijava();
        hr.talronor.warehouse.klase.Postavke postavke = new hr.talronor.warehouse.klase.Postavke();
        postavke.setStolDirektniUnos(direktno);
        SyncJobsTest.sql(a, "UPDATE parametri SET skl_primke=? WHERE id=1", new com.google.gson.Gson().toJson(postavke));
        a.ucitajParametre();
        StockBrowserTest.sifarnici(server);
        return a;
    }

    /** Table picking by hand: a line entered directly (IzlazStolDirektno) and one on a customer-order line (IzlazStolVezno) reach the server's table. */
    @Test
    public void tableLinesAddedByHand() {
        MainActivity a = stolDirektniUnos(true);
        org.robolectric.android.controller.ActivityController<Izlaz> ctl = stolovi(a);
        Izlaz iz = ctl.get();
        klikNaRed(iz.findViewById(R.id.listStolovi), 0);
        StolUnos stol = Robolectric.buildActivity(StolUnos.class, shadowOf(iz).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // partner and customer order (warehouse 1) as the pickers return them; the order's three lines come onto the table
        stol.findViewById(R.id.btnTraziPartnera).performClick();
        shadowOf(stol).receiveResult(shadowOf(stol).getNextStartedActivityForResult().intent, 2, new Intent().putExtra("p_kljuc", 3003).putExtra("p_Naziv", "Gradevinar"));
        stol.findViewById(R.id.btnTraziDokument).performClick();
        shadowOf(stol).receiveResult(shadowOf(stol).getNextStartedActivityForResult().intent, 4, new Intent().putExtra("p_kljuc", 70002).putExtra("p_Dokument", "NK 42"));
        cekaj(() -> ServerJobsTest.broj("SELECT COUNT(*) FROM stolovi_stavke WHERE izlaz_kljuc=70002") == 3);

        // direct line: article from the Artikli picker, 5 pieces; "Gotovo" closes the entry screen
        stol.findViewById(R.id.fab).performClick();
        Intent di = shadowOf(stol).getNextStartedActivityForResult().intent;
        assertEquals(IzlazStolDirektno.class.getName(), di.getComponent().getClassName());
        IzlazStolDirektno dir = Robolectric.buildActivity(IzlazStolDirektno.class, di).setup().get();
        dir.findViewById(R.id.btnTraziArtikl).performClick();
        shadowOf(dir).receiveResult(shadowOf(dir).getNextStartedActivityForResult().intent, 2, new Intent().putExtra("artikl", "10002"));
        cekaj(() -> !((TextView) dir.findViewById(R.id.txtOpisArtikl)).getText().toString().isEmpty());
        ((EditText) dir.findViewById(R.id.unosKolicina)).setText("5");
        dir.findViewById(R.id.btnSaveUlaz).performClick();
        cekaj(() -> ServerJobsTest.broj("SELECT COUNT(*) FROM stolovi_stavke WHERE sifra='10002' AND kolicina=5") == 1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dir.isFinishing());
        shadowOf(stol).receiveResult(di, shadowOf(dir).getResultCode(), shadowOf(dir).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // linked line: the order's line of 20003 (4 needed), stock picked in LagerStvarni, container confirmed
        ListView stavke = stol.findViewById(R.id.listStolStavke);
        int red = 0;
        while (!"20003".equals(((hr.talronor.warehouse.klase.StolStavka) stavke.getAdapter().getItem(red)).getSifra())) red++;
        klikNaRed(stavke, red);
        Intent vi = shadowOf(stol).getNextStartedActivityForResult().intent;
        assertEquals(IzlazStolVezno.class.getName(), vi.getComponent().getClassName());
        assertEquals(5, vi.getIntExtra("tipIzlaz", 0));
        IzlazStolVezno vez = Robolectric.buildActivity(IzlazStolVezno.class, vi).setup().get();
        Intent li = shadowOf(vez).getNextStartedActivityForResult().intent;
        LagerStvarni lag = Robolectric.buildActivity(LagerStvarni.class, li).setup().get();
        ListView lager = StockBrowserTest.lista(lag);
        cekaj(() -> lager.getAdapter() != null && lager.getAdapter().getCount() > 0);
        PickersTest.tapniRedak(lager, 0);
        shadowOf(vez).receiveResult(li, shadowOf(lag).getResultCode(), shadowOf(lag).getResultIntent());
        assertEquals("20003", ((TextView) vez.findViewById(R.id.izlArtikl)).getText().toString());
        ((EditText) vez.findViewById(R.id.izlSpremnikPotvrda)).setText("SP-B02");
        ((EditText) vez.findViewById(R.id.izlKolicina)).setText("4");
        vez.findViewById(R.id.btnSaveIzlaz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowToast.getTextOfLatestToast(), 12, shadowOf(vez).getResultCode());
        shadowOf(stol).receiveResult(vi, 12, shadowOf(vez).getResultIntent());
        cekaj(() -> !stol.trazimDokumentStavke);

        // close the table; the table list resumes and sends it
        stol.findViewById(R.id.btnFinishStol).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(iz).getNextStartedService() != null) ;
        ctl.pause().resume();
        pokreniServise(iz);
        com.google.gson.JsonObject t = null;
        for (com.google.gson.JsonElement e : server.store.seed.getAsJsonArray("stolovi"))
            if (i(e.getAsJsonObject(), "kljuc") == 85001) t = e.getAsJsonObject();
        assertNotNull(t);
        java.util.Map<String, com.google.gson.JsonObject> poSifri = new java.util.HashMap<>();
        for (com.google.gson.JsonElement e : t.getAsJsonArray("Stavke")) poSifri.put(s(e.getAsJsonObject(), "sifra"), e.getAsJsonObject());
        assertEquals(5, poSifri.get("10002").get("kolicina").getAsDouble(), 1e-9);
        assertEquals(0, i(poSifri.get("10002"), "izlazKljuc"));
        assertEquals(4, poSifri.get("20003").get("kolicina").getAsDouble(), 1e-9);
        assertEquals(70002, i(poSifri.get("20003"), "izlazKljuc"));
        assertEquals(3, i(poSifri.get("20003"), "izlazStavka"));
    }

    /** A new table line without direct entry: IzlazStolVezno opened without rbr stores the line picked from stock. */
    @Test
    public void newTableLineFromStockIsStored() {
        MainActivity a = stolDirektniUnos(false);
        Izlaz iz = stolovi(a).get();
        klikNaRed(iz.findViewById(R.id.listStolovi), 0);
        StolUnos stol = Robolectric.buildActivity(StolUnos.class, shadowOf(iz).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int prije = ServerJobsTest.broj("SELECT COUNT(*) FROM stolovi_stavke");
        stol.findViewById(R.id.fab).performClick();
        Intent vi = shadowOf(stol).getNextStartedActivityForResult().intent;
        assertEquals(IzlazStolVezno.class.getName(), vi.getComponent().getClassName());
        IzlazStolVezno vez = Robolectric.buildActivity(IzlazStolVezno.class, vi).setup().get();
        Intent li = shadowOf(vez).getNextStartedActivityForResult().intent;
        LagerStvarni lag = Robolectric.buildActivity(LagerStvarni.class, li).setup().get();
        potvrdiFilter(lag);
        ListView lager = StockBrowserTest.lista(lag);
        cekaj(() -> lager.getAdapter() != null && lager.getAdapter().getCount() > 0);
        PickersTest.tapniRedak(lager, 0);
        shadowOf(vez).receiveResult(li, shadowOf(lag).getResultCode(), shadowOf(lag).getResultIntent());
        ((EditText) vez.findViewById(R.id.izlKolicina)).setText("1");
        vez.findViewById(R.id.btnSaveIzlaz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prije + 1, ServerJobsTest.broj("SELECT COUNT(*) FROM stolovi_stavke"));
        assertEquals(1, ServerJobsTest.broj("SELECT COUNT(*) FROM stolovi_stavke WHERE kolicina=1 AND sifra='" + ((TextView) vez.findViewById(R.id.izlArtikl)).getText() + "'"));
    }

    /** Internal orders (24) are listed from the server (#INTNAR). */
    @Test
    public void internalOrdersListed() {
        MainActivity a = prijava();
        hr.talronor.warehouse.robnoizlaz.interneNarudzbe.NarudzbeHolder n = izbornik(a, 3, hr.talronor.warehouse.robnoizlaz.interneNarudzbe.NarudzbeHolder.class);
        potvrdiFilter(n);
        androidx.recyclerview.widget.RecyclerView r = n.findViewById(R.id.narudzbe_recycler);
        cekaj(() -> { shadowOf(Looper.getMainLooper()).idle(); return r.getAdapter().getItemCount() == 1; });
        androidx.recyclerview.widget.RecyclerView.Adapter ad = r.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder red = ad.createViewHolder(r, ad.getItemViewType(0));
        ad.bindViewHolder(red, 0);
        assertTrue(((TextView) red.itemView.findViewById(R.id.colNarudzbaDokument)).getText().toString().endsWith("7"));
    }

    /** An internal order's line is issued, the order closed and sent by SyncWorker: the server's stock drops. */
    @Test
    public void internalOrderIssuedAndSent() {
        MainActivity a = prijava();
        hr.talronor.warehouse.robnoizlaz.interneNarudzbe.NarudzbeHolder n = izbornik(a, 3, hr.talronor.warehouse.robnoizlaz.interneNarudzbe.NarudzbeHolder.class);
        potvrdiFilter(n);
        androidx.recyclerview.widget.RecyclerView r = n.findViewById(R.id.narudzbe_recycler);
        cekaj(() -> { shadowOf(Looper.getMainLooper()).idle(); return r.getAdapter().getItemCount() == 1; });
        double prije = server.store.onStock(2, 1);
        klikNaRed(r);
        cekaj(() -> { shadowOf(Looper.getMainLooper()).idle(); View v = n.findViewById(R.id.stavke_list);
            return v != null && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() == 1; });
        klikNaRed((androidx.recyclerview.widget.RecyclerView) n.findViewById(R.id.stavke_list));
        new hr.talronor.warehouse.parameters.ParameterUtils(n).saveParametar("simple_prod_entry", "izdatnice", "true", WorkContext.workKorisnik.getSifra());
        izdajSkenirano(n, "3850123100029", "5");
        cekaj(() -> ServerJobsTest.broj("SELECT SUM(kolicina) FROM wm_dokumenti_stavke WHERE ulaz_izlaz=2 AND netis_kljuc=74003") == -5);

        n.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        cekaj(() -> { shadowOf(Looper.getMainLooper()).idle(); View v = n.findViewById(R.id.stavke_list);
            return v != null && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() == 1; });
        // SyncWorker sends the closed order (WorkManager needs a validated network)
        android.content.Context ctx = ApplicationProvider.getApplicationContext();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) ctx.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        meni(n, R.id.action_zavrseno);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowToast.getTextOfLatestToast(), 2, ServerJobsTest.broj("SELECT status_dokumenta FROM wm_dokumenti WHERE netis_kljuc=74003"));
        pokreniServise(n);
        cekaj(() -> server.store.booked(74003, 1) == 5);
        assertEquals(prije - 5, server.store.onStock(2, 1), 1e-9);
        String dokId = tekst("SELECT id FROM wm_dokumenti WHERE netis_kljuc=74003");
        cekaj(() -> server.store.documents.containsKey(dokId) && i(server.store.documents.get(dokId), "status_dokumenta") == 2);
    }

    /** Taps the first row of a list shown as a RecyclerView. */
    static void klikNaRed(androidx.recyclerview.widget.RecyclerView r) {
        androidx.recyclerview.widget.RecyclerView.Adapter ad = r.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder red = ad.createViewHolder(r, ad.getItemViewType(0));
        ad.bindViewHolder(red, 0);
        red.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK in the screen's filter dialog when it is open (it opens on a first start). */
    static void potvrdiFilter(FragmentActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (f != null) {
            f.requireView().findViewById(R.id.fabOkFilter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** First column of the first row of a local query. */
    static String tekst(String sql) {
        DatabaseHelper db = new DatabaseHelper(ApplicationProvider.getApplicationContext());
        Cursor c = db.VratiPodatkeRaw(sql);
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return v;
    }

    /** Runs the syncs the screens started, in order, as the system would. */
    static void pokreniServise(Activity a) {
        int n = 0;
        for (Intent intent; (intent = shadowOf(a).getNextStartedService()) != null; n++)
            Robolectric.buildIntentService(SyncIntentService.class, intent).create().get().onHandleIntent(intent);
        assertTrue("a sync was started", n > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on an options-menu item of the screen (fragments' items included). */
    static void meni(FragmentActivity a, int id) {
        a.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new org.robolectric.fakes.RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
