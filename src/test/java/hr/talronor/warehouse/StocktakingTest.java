/*
 * Exercises stocktaking and the classic container swap end to end against WmServer. Count lists
 * are created in InventuraUnos, filled through PrimkaUnosLokalno and UlazArtikala, then closed and
 * sent. The opening-balance job replaces local stock lines with the server's, and the swap
 * document moves part of a container's stock into another container. Screen steps reuse helpers
 * from GoodsReceiptTest, PickersTest and StockBrowserTest, while naServeru and naSpremniku sum
 * quantities from the server's store for the asserts. Tests change funkcije.pubPostavke, which
 * stop() resets to a new Postavke so later tests start from defaults.
 */
package hr.talronor.warehouse;

import static hr.talronor.warehouse.GoodsReceiptTest.fragment;
import static hr.talronor.warehouse.GoodsReceiptTest.gotovo;
import static hr.talronor.warehouse.GoodsReceiptTest.posaljiPokrenuto;
import static hr.talronor.warehouse.GoodsReceiptTest.potvrdiZatvaranje;
import static hr.talronor.warehouse.GoodsReceiptTest.skeniraj;
import static hr.talronor.warehouse.GoodsReceiptTest.spremi;
import static hr.talronor.warehouse.ServerJobsTest.broj;
import static hr.talronor.warehouse.ServerJobsTest.cekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.robnoizlaz.ZamjenaSpremnikaDetaljFragment;
import hr.talronor.warehouse.robnoizlaz.ZamjenaSpremnikaHolder;
import hr.talronor.warehouse.robnoizlaz.ZamjenaSpremnikaListFragment;
import hr.talronor.warehouse.robnoizlaz.ZamjenaSpremnikaUnosFragment;
import hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.list.ManipulacijaSpremnikaListActivity;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/** Stocktaking (btnInventura: count lists, opening balance) and the classic container swap (btnPremjestanje). */
@RunWith(RobolectricTestRunner.class)
public class StocktakingTest {

    WmServer server;

    @Before
    public void start() {
        server = WmServer.start(0);
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
    }

    @After
    public void stop() {
        server.stop();
        funkcije.pubPostavke = new Postavke();
    }

    // ---- helpers ----

    InventuraUnos otvoriInventuru() {
        // The login and btnInventura must lead to InventuraUnos. The intent is then built into a
        // running screen.
        Intent i = StockBrowserTest.izGlavnog(server, R.id.btnInventura);
        assertEquals(InventuraUnos.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(InventuraUnos.class, i).setup().get();
    }

    /** New count list from the first tab; returns the count-list screen's intent. */
    static Intent novaLista(InventuraUnos u, String opis) {
        InventuraUnos.InventuraPopis f = fragment(u, InventuraUnos.InventuraPopis.class);
        // The fab opens a dialog for the list's description, and its OK button creates the list.
        f.requireView().findViewById(R.id.fab).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.colOpisText)).setText(opis);
        d.findViewById(R.id.btnOkFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView liste = f.requireView().findViewById(R.id.listInventura);
        // Relies on an empty local database, so the new list is the only row and sits at position
        // 0.
        assertEquals(1, liste.getAdapter().getCount());
        PickersTest.tapniRedak(liste, 0);
        Intent i = shadowOf(u).getNextStartedActivity();
        assertEquals(PrimkaUnosLokalno.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("inventura", 0));
        return i;
    }

    /** fab of the count list: the item screen, the article from the picker. */
    static UlazArtikala stavkaIzPopisa(PrimkaUnosLokalno p, String artikl) {
        p.findViewById(R.id.fab).performClick();
        // The item screen is built from the intent the count list's fab started.
        UlazArtikala a = Robolectric.buildActivity(UlazArtikala.class, shadowOf(p).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.btnTraziArtikl).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Feeds the picker's reply back as result code 2 with the article code in the artikl
        // extra.
        shadowOf(a).receiveResult(picker, 2, new Intent().putExtra("artikl", artikl));
        return a;
    }

    double naServeru(String dokId, int artikl) {
        // Sums one document's item quantities for an article, so repeated lines add up. For 10001
        // below that is 12 + 8 = 20.
        return server.store.itemsOf(dokId).stream().filter(it -> it.get("artikl").getAsInt() == artikl)
                .mapToDouble(it -> it.get("kolicina").getAsDouble()).sum();
    }

    static int artiklId(String sifra) {
        // Looks up the local row id, which the server's items and stock lines carry as artikl.
        return broj("SELECT id FROM artikli WHERE artikl='" + sifra + "'");
    }

    double naSpremniku(int artikl, String spremnik, String obiljezje) {
        // The container match ignores case, while the lot must match exactly. Every stock line
        // matching all three is summed.
        return server.store.stock().stream().filter(l -> l.get("artikl").getAsInt() == artikl
                        && l.get("Spremnik").getAsString().equalsIgnoreCase(spremnik) && l.get("obiljezje").getAsString().equals(obiljezje))
                .mapToDouble(l -> l.get("kolicina").getAsDouble()).sum();
    }

    // ---- jobs ----

    @Test
    public void countListSentServerHoldsCountedQuantities() {
        InventuraUnos u = otvoriInventuru();
        // counted with container and lot (the settings' defaults count without a container)
        funkcije.pubPostavke.setInvBezObljezja(false);
        // With both flags false, the count screen passes inventuraBezSpremnika = 0 to the item
        // screen, which is checked below.
        funkcije.pubPostavke.setInvBezSpremnika(false);
        Intent li = novaLista(u, "Popis skladista 1");
        String dokId = li.getStringExtra("primka");
        ActivityController<PrimkaUnosLokalno> c = Robolectric.buildActivity(PrimkaUnosLokalno.class, li).setup();
        PrimkaUnosLokalno p = c.get();

        // 10001 by scanned barcode, 10002 and 10003 from the article picker, each with container and lot
        p.findViewById(R.id.fab).performClick();
        Intent ai = shadowOf(p).getNextStartedActivity();
        // The default of -1 proves the extra is actually sent, carrying 0.
        assertEquals(0, ai.getIntExtra("inventuraBezSpremnika", -1));
        UlazArtikala a1 = Robolectric.buildActivity(UlazArtikala.class, ai).setup().get();
        // Article 10001 comes from its scanned barcode. spremi then fills container, lot and
        // quantity, and saves.
        skeniraj(a1, a1.findViewById(R.id.unosBCArtikl), a1.findViewById(R.id.btnScan), "3850123100012");
        spremi(a1, "SP-A01", "L2501", "12");
        spremi(stavkaIzPopisa(p, "10002"), "SP-A01", "L2501", "295");
        // An empty lot: 10003 is counted in SP-A03 without one.
        spremi(stavkaIzPopisa(p, "10003"), "SP-A03", "", "1000");
        // a second count of the same article and lot is a line of its own (the item screen always inserts)
        spremi(stavkaIzPopisa(p, "10001"), "SP-A01", "L2501", "8");

        // Pausing and resuming brings the list up to date with the lines saved on the item
        // screens.
        c.pause().resume();
        assertEquals(4, ((ListView) p.findViewById(R.id.listPrimkaStavke)).getAdapter().getCount());
        // Two separate rows exist for 10001 with lot L2501, holding 12 and 8.
        assertEquals(2, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE dokument_id='" + dokId + "' AND obiljezje='L2501' AND artikl=" + artiklId("10001")));

        // 10002's stock is read before sending and compared after, to show the count moved
        // nothing.
        double prije = server.store.onStock(artiklId("10002"), 0);
        p.findViewById(R.id.btnFinishPrimka).performClick();
        potvrdiZatvaranje();
        posaljiPokrenuto();

        JsonObject dok = server.store.documents.get(dokId);
        assertNotNull(dok);
        // The server must hold the sent list with type 31 and status 2 and all four lines.
        // Quantities are then compared per article.
        assertEquals(31, dok.get("tip_dokumenta").getAsInt());
        assertEquals(2, dok.get("status_dokumenta").getAsInt());
        assertEquals(4, server.store.itemsOf(dokId).size());
        assertEquals(20, naServeru(dokId, artiklId("10001")), 1e-9);
        assertEquals(295, naServeru(dokId, artiklId("10002")), 1e-9);
        assertEquals(1000, naServeru(dokId, artiklId("10003")), 1e-9);
        // the count is held, it does not move stock
        assertEquals(prije, server.store.onStock(artiklId("10002"), 0), 1e-9);
    }

    @Test
    public void countListSettingsHideLotAndContainerShowLocations() {
        InventuraUnos u = otvoriInventuru();
        // With all three settings on, the extras become 1, 1 and true. The item screen then hides
        // lot and container and shows the location.
        funkcije.pubPostavke.setInvBezObljezja(true);
        funkcije.pubPostavke.setInvBezSpremnika(true);
        funkcije.pubPostavke.setKoristiLokacijeUInventuri(true);
        Intent li = novaLista(u, "Popis bez spremnika");
        PrimkaUnosLokalno p = Robolectric.buildActivity(PrimkaUnosLokalno.class, li).setup().get();
        p.findViewById(R.id.fab).performClick();
        Intent ai = shadowOf(p).getNextStartedActivity();
        assertEquals(1, ai.getIntExtra("inventuraBezObiljezja", 0));
        assertEquals(1, ai.getIntExtra("inventuraBezSpremnika", 0));
        assertTrue(ai.getBooleanExtra("prikazi_lokacije", false));

        UlazArtikala a = Robolectric.buildActivity(UlazArtikala.class, ai).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.lLayoutObiljezje).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lLayoutSpremnik).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lokacija_layout).getVisibility());
        skeniraj(a, a.findViewById(R.id.unosBCArtikl), a.findViewById(R.id.btnScan), "3850123100012");
        // The article description fills after the barcode lookup, so the quantity is entered only
        // once the article is known.
        cekaj(() -> ((TextView) a.findViewById(R.id.txtOpisArtikl)).getText().length() > 0);
        ((EditText) a.findViewById(R.id.unosKolicina)).setText("7");
        a.findViewById(R.id.btnSaveUlaz).performClick();
        // Afterwards exactly one line with quantity 7 must exist with no container and no lot.
        // IFNULL treats NULL and an empty value alike.
        gotovo(a);
        // saved without a container or lot
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE dokument_id='" + li.getStringExtra("primka")
                + "' AND IFNULL(Spremnik,'')='' AND IFNULL(obiljezje,'')='' AND kolicina=7"));
    }

    /** The second tab's button and its confirmation dialog. */
    static AlertDialog pitanjePocetnogStanja(InventuraUnos u) {
        InventuraUnos.PocetnoStanjeIzrada f = fragment(u, InventuraUnos.PocetnoStanjeIzrada.class);
        f.requireView().findViewById(R.id.btnIzradaPS).performClick();
        // Runs the looper so the confirmation dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        return d;
    }

    @Test
    public void openingBalanceConfirmedReloadsStockCancelLeavesIt() {
        InventuraUnos u = otvoriInventuru();
        DatabaseHelper db = new DatabaseHelper(u);
        // A marker line with id 'stara' shows whether local stock lines were replaced.
        db.IzvrsiUpitNoRet("INSERT INTO wm_dokumenti_stavke(id, kljuc_ulaz, artikl, kolicina, ulaz_izlaz) VALUES ('stara', 'stara', 1, 99, 0)");
        db.close();

        // "Ne" leaves the device's stock as it is
        pitanjePocetnogStanja(u).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the marker row remains.
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke"));

        // Here the negative button confirms. The old rows are removed and server stock is written
        // on another thread, so both conditions are polled together.
        pitanjePocetnogStanja(u).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        cekaj(() -> broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE id='stara'") == 0
                && broj("SELECT COUNT(*) FROM wm_dokumenti_stavke") > 0);
        // The job ends with a dialog whose positive button reads OK.
        cekaj(() -> {
            AlertDialog kraj = ShadowAlertDialog.getLatestAlertDialog();
            return kraj != null && kraj.isShowing() && kraj.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().equals("OK");
        });
        // every stock line of the company's warehouses (1 and 2), every article
        long naServeru = server.store.stock().stream()
                .filter(s -> Math.abs(s.get("kolicina").getAsDouble()) > 1e-9 && s.get("skladiste").getAsInt() != 3).count();
        // Expects one local line per nonzero server stock line outside warehouse 3, and 750 in
        // total for article 10001 across them.
        assertEquals(naServeru, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke"));
        assertEquals(750, broj("SELECT SUM(kolicina) FROM wm_dokumenti_stavke WHERE artikl=" + artiklId("10001")));
    }

    /** A reply that is neither success (1) nor error (-1) leaves the device's stock and shows no success. */
    @Test
    public void openingBalanceReplyWithoutSuccessKeepsStock() {
        InventuraUnos u = otvoriInventuru();
        SyncJobsTest.sql(u, "INSERT INTO wm_dokumenti_stavke(id, kljuc_ulaz, artikl, kolicina, ulaz_izlaz) VALUES ('stara', 'stara', 1, 99, 0)");
        // Replies to #DBSSYNC with Uspjesno 0, an empty error and empty lists.
        server.handlers.put("#DBSSYNC", c -> "{\"Uspjesno\":0,\"Greska\":\"\",\"Dokumenti\":[],\"Stavke\":[]}");

        AlertDialog pitanje = pitanjePocetnogStanja(u);
        pitanje.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // done when the last progress dialog is closed, or another dialog (the success message) is shown
        cekaj(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Keeps waiting while the latest dialog is still the question or a progress dialog
            // that is showing.
            return d != pitanje && !(d instanceof android.app.ProgressDialog && d.isShowing());
        });
        // The latest dialog is still the closed progress dialog, so no success message was shown
        // after it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        // The marker row survives, so local stock was left untouched.
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE id='stara'"));
    }

    @Test
    public void containerSwapMovesStockToNewContainer() {
        // With the default settings the swap button opens ZamjenaSpremnikaHolder.
        Intent hi = StockBrowserTest.izGlavnog(server, R.id.btnPremjestanje);
        assertEquals(ZamjenaSpremnikaHolder.class.getName(), hi.getComponent().getClassName());
        ZamjenaSpremnikaHolder h = Robolectric.buildActivity(ZamjenaSpremnikaHolder.class, hi).setup().get();

        // new swap document from the entry dialog
        ZamjenaSpremnikaListFragment lf = fragment(h, ZamjenaSpremnikaListFragment.class);
        lf.requireView().findViewById(R.id.fab).performClick();
        FilterDialogFragment fd = fragment(h, FilterDialogFragment.class);
        // Confirming the filter dialog creates the swap document, stored locally with type 41 and
        // status 1.
        fd.requireView().findViewById(R.id.fabOkFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView dokumenti = lf.requireView().findViewById(R.id.listZamjenaSpremnika);
        assertEquals(1, dokumenti.getAdapter().getCount());
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti WHERE tip_dokumenta=41 AND status_dokumenta=1"));
        // Tapping the document opens its item list fragment in the same holder.
        PickersTest.tapniRedak(dokumenti, 0);
        ZamjenaSpremnikaDetaljFragment df = fragment(h, ZamjenaSpremnikaDetaljFragment.class);

        // new item: the stock picker in swap mode, the old container scanned there
        df.requireView().findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZamjenaSpremnikaUnosFragment uf = fragment(h, ZamjenaSpremnikaUnosFragment.class);
        // The fab starts LagerStvarni for a result. The test builds and drives that screen itself,
        // then hands its result back to the holder.
        Intent li = shadowOf(h).getNextStartedActivityForResult().intent;
        assertEquals(LagerStvarni.class.getName(), li.getComponent().getClassName());
        LagerStvarni l = Robolectric.buildActivity(LagerStvarni.class, li).setup().get();
        ListView lager = StockBrowserTest.lista(l);
        cekaj(() -> lager.getAdapter() != null && lager.getAdapter().getCount() > 0);
        // skeniraj gets the fab as both the field and the scan button. The list then holds only
        // the scanned container's three lines.
        skeniraj(l, l.findViewById(R.id.fab), l.findViewById(R.id.fab), "SP-A02");
        // the container holds three articles; 10001 is picked
        assertEquals(3, lager.getAdapter().getCount());
        // Finds the row whose article code is 10001. If several rows match, the last one wins.
        int red = -1;
        for (int n = 0; n < lager.getAdapter().getCount(); n++)
            if ("10001".contentEquals(((TextView) lager.getAdapter().getView(n, null, lager).findViewById(R.id.colStavkaArtiklSifra)).getText())) red = n;
        PickersTest.tapniRedak(lager, red);
        // The picker finishes with result code 41, which is passed back unchanged along with its
        // result intent.
        assertEquals(41, shadowOf(l).getResultCode());
        shadowOf(h).receiveResult(li, 41, shadowOf(l).getResultIntent());
        View v = uf.requireView();
        cekaj(() -> "10001".contentEquals(((TextView) v.findViewById(R.id.detaljArtikl)).getText()));
        // The picked line's whole quantity, 250, is proposed.
        assertEquals("250.0", ((EditText) v.findViewById(R.id.unosKolicina)).getText().toString());

        // the new container scanned, 100 moved
        skeniraj(h, v.findViewById(R.id.unosBCSpremnik), v.findViewById(R.id.btnScan), "SP-A03");
        assertEquals("SP-A03", ((EditText) v.findViewById(R.id.unosBCSpremnik)).getText().toString());
        ((EditText) v.findViewById(R.id.unosKolicina)).setText("100");
        // Saving from the menu stores a line with ulaz_izlaz 2, quantity -100 and NoviSpremnik
        // filled.
        shadowOf(h).clickMenuItem(R.id.action_zapis);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE ulaz_izlaz=2 AND kolicina=-100 AND IFNULL(NoviSpremnik,'')<>''"));

        // close the document and send
        ZamjenaSpremnikaDetaljFragment df2 = fragment(h, ZamjenaSpremnikaDetaljFragment.class);
        // The item list fragment is fetched again and polled until it shows the one saved line.
        cekaj(() -> ((ListView) df2.requireView().findViewById(R.id.listZSpremnikaStavke)).getAdapter().getCount() == 1);
        shadowOf(h).clickMenuItem(R.id.action_zavrseno);
        potvrdiZatvaranje();
        posaljiPokrenuto();

        // These values are compared with each server stock line's Spremnik field, ignoring case.
        String a02 = "e930b2d5-a1f5-5e94-b570-2a4c2e8e7688", a03 = "b99bdf7a-05c8-51b8-8ef6-a22d01f9adff";
        int art = artiklId("10001");
        // 250 on the old container minus 100 moved leaves 150, and the new container gets 100,
        // both under lot L2502.
        assertEquals(150, naSpremniku(art, a02, "L2502"), 1e-9);
        assertEquals(100, naSpremniku(art, a03, "L2502"), 1e-9);
    }

    @Test
    public void swapButtonWithPositionalWarehousingStartsContainerManipulation() {
        StockBrowserTest.sifarnici(server);
        MainActivity a = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(a, "111");
        // Set after login and before the press. With positional warehousing on, the same button
        // opens ManipulacijaSpremnikaListActivity instead. stop() resets the setting afterwards.
        funkcije.pubPostavke.setKoristiSkladistenjePoPozicijama(true);
        a.findViewById(R.id.btnPremjestanje).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ManipulacijaSpremnikaListActivity.class.getName(), i.getComponent().getClassName());
    }
}
