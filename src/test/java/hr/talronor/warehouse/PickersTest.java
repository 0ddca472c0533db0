/*
 * Exercises the shared pickers (Artikli, PartneriSifarnik, KontaktiSifarnikActivity,
 * NarudzbeKupacaSifarnik) against a WmServer started for each test. @Before points the parametri
 * row and funkcije.pubWebServerPrijenos at that server and installs a Korisnik whose parameters
 * enable the article filter's text field. @After stops the server and clears the user. Each test
 * opens a picker, fills its filter dialog and waits with cekaj for the asynchronous reply to fill
 * the list. It then checks the result code and the extras the picker sets when a row is tapped.
 * Other test classes reuse helpers such as filterView.
 */
package hr.talronor.warehouse;

import static hr.talronor.warehouse.ServerJobsTest.cekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.GrupaKorisnika;
import hr.talronor.warehouse.klase.Korisnik;
import hr.talronor.warehouse.klase.NarudzbaKupacDas;
import hr.talronor.warehouse.klase.Partner;
import hr.talronor.warehouse.klase.RadnikItem;
import hr.talronor.warehouse.sifarnici.NarudzbeKupacaSifarnik;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/** The shared pickers: articles, partners, contacts / groups / users, customer orders, and the barcode scanner hand-back. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    WmServer server;

    @Before
    public void start() {
        server = WmServer.start(0);
        // The address is written both to row 1 of parametri and to funkcije.pubWebServerPrijenos,
        // so the pickers find it whichever of the two they read.
        SyncJobsTest.sql(ApplicationProvider_context(), "UPDATE parametri SET webserver = ? WHERE id = 1", server.url());
        funkcije.pubWebServerPrijenos = server.url();
        // Company 1, unit 1 and user "1" are set directly, so no login screen has to run.
        funkcije.pubPoduzece = 1;
        funkcije.pubOJ = 1;
        funkcije.pubKorisnik = "1";
        // the logged-in user; the article filter (source 23) shows its article text field
        Korisnik k = new Korisnik(1, "1", "ADMINISTRATOR");
        k.setParametar(funkcije.formatKeyGroup("filter_using", "23"), "true");
        k.setParametar(funkcije.formatKeyGroup("filter_use_artikltext", "23"), "true");
        // The user is published only after its filter parameters are set.
        WorkContext.workKorisnik = k;
    }

    @After
    public void stop() {
        server.stop();
        // Clears the user statics so that later test classes start logged out.
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
    }

    // ---- articles ----

    static Artikli pokreniArtikle() {
        Intent i = new Intent(ApplicationProvider_context(), Artikli.class);
        // With "trazi" set to 1, a tapped row finishes the screen with result code 2 and the
        // article code in "artikl", as pickArticleByServerFilterThenLocalSearch asserts.
        i.putExtra("trazi", 1);
        Artikli a = Robolectric.buildActivity(Artikli.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static android.content.Context ApplicationProvider_context() {
        // Gives the Robolectric application context to static helpers and to @Before, where no
        // activity exists yet.
        return androidx.test.core.app.ApplicationProvider.getApplicationContext();
    }

    static View filterView(AppCompatActivity a) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("filterdialog");
        // Fails at once when the filter dialog is not open, instead of failing later with a
        // NullPointerException on requireView.
        assertNotNull("filter dialog is open", f);
        return f.requireView();
    }

    /** Types the article text into the filter dialog and presses its OK button. */
    static void filtrirajArtikle(Artikli a, String tekst) {
        View f = filterView(a);
        ((EditText) f.findViewById(R.id.colTraziArtklTekst)).setText(tekst);
        // The OK button starts the server query. The idle only runs main-looper work, so callers
        // still wait for the reply with cekaj.
        f.findViewById(R.id.fabOkFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView listaArtikala(Artikli a) {
        return a.findViewById(R.id.listArtikli);
    }

    static String sifraRetka(ListView l, int pos) {
        // A null convertView makes the adapter build a fresh row view, so the text can be read
        // without the ListView being measured or laid out.
        View red = l.getAdapter().getView(pos, null, l);
        return ((TextView) red.findViewById(R.id.colArtiklArt)).getText().toString();
    }

    /** The search field of the screen's action bar menu. */
    static SearchView trazilica(Activity a) {
        // Lets the options menu be created before the Toolbar's menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The action bar is looked up as a Toolbar anywhere in the window's view tree, not by id.
        Toolbar bar = nadjiToolbar(a.getWindow().getDecorView());
        assertNotNull("action bar", bar);
        Menu menu = bar.getMenu();
        return (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
    }

    static Toolbar nadjiToolbar(View v) {
        // Depth-first search that tests the view itself before its children and returns the first
        // Toolbar found, or null when the tree holds none.
        if (v instanceof Toolbar) return (Toolbar) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Toolbar t = nadjiToolbar(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    static void tapniRedak(ListView l, int pos) {
        ListAdapter ad = l.getAdapter();
        View red = ad.getView(pos, null, l);
        // performItemClick with the row view, position and id calls the list's OnItemClickListener
        // just as a touch would.
        l.performItemClick(red, pos, ad.getItemId(pos));
    }

    @Test
    public void pickArticleByServerFilterThenLocalSearch() {
        Artikli a = pokreniArtikle();
        filtrirajArtikle(a, "M8");
        ListView l = listaArtikala(a);
        // Waits for the reply to fill the list, then checks the exact count. The "M8" text is
        // expected to give two articles.
        cekaj(() -> l.getAdapter().getCount() > 0);
        assertEquals(2, l.getAdapter().getCount());

        // local search by name, then by barcode, over the rows the server returned
        SearchView sv = trazilica(a);
        // With submit false only the query text changes. The narrowing therefore comes from the
        // text listener, working over the rows already loaded.
        sv.setQuery("matica", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("10003", sifraRetka(l, 0));
        // The same field also matches a barcode; this one narrows the rows to article 10001.
        sv.setQuery("3850123100012", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("10001", sifraRetka(l, 0));

        tapniRedak(l, 0);
        assertTrue(a.isFinishing());
        // The pick ends with result code 2 and the article code in the "artikl" extra.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("10001", shadowOf(a).getResultIntent().getStringExtra("artikl"));
    }

    @Test
    public void localArticleSearchWithNoMatchShowsNoRows() {
        Artikli a = pokreniArtikle();
        filtrirajArtikle(a, "M8");
        ListView l = listaArtikala(a);
        cekaj(() -> l.getAdapter().getCount() > 0);
        // A query matching nothing leaves an empty adapter rather than the previous rows.
        trazilica(a).setQuery("nema takvog", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, l.getAdapter().getCount());
    }

    @Test
    public void unknownArticleShowsNoDataMessage() {
        Artikli a = pokreniArtikle();
        filtrirajArtikle(a, "NEPOSTOJI999");
        // String.valueOf turns a missing toast into "null", so the wait keeps polling until the
        // message appears.
        cekaj(() -> "Nema podataka za prijenos".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, listaArtikala(a).getAdapter().getCount());
    }

    /** The filter's scan button starts the scanner; its result fills the focused article field. */
    @Test
    public void scannedBarcodeFillsArticleFilter() {
        Artikli a = pokreniArtikle();
        View f = filterView(a);
        EditText artTekst = f.findViewById(R.id.colTraziArtklTekst);
        // The scanned code is written into the focused field, so this field is focused first.
        artTekst.requestFocus();
        assertTrue(artTekst.isFocused());
        f.findViewById(R.id.fabScan).performClick();
        // getNextStartedActivityForResult keeps the request, so receiveResult below answers that
        // same request code.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());

        Intent rezultat = new Intent("com.google.zxing.client.android.SCAN");
        rezultat.putExtra("SCAN_RESULT", "3850123100036");
        rezultat.putExtra("SCAN_RESULT_FORMAT", "EAN_13");
        // Hands the barcode back as the scanner would: RESULT_OK with SCAN_RESULT and its format.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, rezultat);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3850123100036", artTekst.getText().toString());

        // Filtering by the scanned barcode returns the single article 10003.
        f.findViewById(R.id.fabOkFilter).performClick();
        ListView l = listaArtikala(a);
        cekaj(() -> l.getAdapter().getCount() > 0);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("10003", sifraRetka(l, 0));
    }

    // ---- partners ----

    static PartneriSifarnik trazipartnera(String naziv, String oib) {
        PartneriSifarnik p = Robolectric.buildActivity(PartneriSifarnik.class).setup().get();
        // The partner filter dialog is already showing once setup() returns, so it is the latest
        // dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.colPartnerText)).setText(naziv);
        ((EditText) d.findViewById(R.id.colPartnerOib)).setText(oib);
        d.findViewById(R.id.btnOkFilter).performClick();
        return p;
    }

    @Test
    public void findPartnerByNameAndPick() {
        PartneriSifarnik p = trazipartnera("drvoprom", "");
        ListView l = p.findViewById(R.id.listPartneri);
        // The adapter stays null until the first reply arrives, hence both checks.
        cekaj(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        assertEquals(1, l.getAdapter().getCount());
        tapniRedak(l, 0);
        assertTrue(p.isFinishing());
        assertEquals(2, shadowOf(p).getResultCode());
        Intent r = shadowOf(p).getResultIntent();
        // The picked partner comes back as separate extras for its key, name and OIB.
        assertEquals(3001, r.getIntExtra("p_kljuc", 0));
        assertEquals("Drvoprom d.o.o.", r.getStringExtra("p_Naziv"));
        assertEquals("45678912345", r.getStringExtra("p_OIB"));
    }

    @Test
    public void unknownPartnerLeavesListEmpty() {
        PartneriSifarnik p = trazipartnera("Nepostojeci partner", "");
        ListView l = p.findViewById(R.id.listPartneri);
        // With no match there is no row to wait for, so the wait ends once the reply has set an
        // adapter. The screen then stays open.
        cekaj(() -> l.getAdapter() != null);
        assertEquals(0, l.getAdapter().getCount());
        assertTrue(!p.isFinishing());
    }

    @Test
    public void secondPartnerSearchWithNoMatchEmptiesList() {
        PartneriSifarnik p = trazipartnera("drvoprom", "");
        ListView l = p.findViewById(R.id.listPartneri);
        cekaj(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        // The fab reopens the filter dialog for a second search on the same screen.
        p.findViewById(R.id.fab).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.colPartnerText)).setText("Nepostojeci partner");
        d.findViewById(R.id.btnOkFilter).performClick();
        // The same ListView must drop to zero rows, so the second search replaces the earlier rows
        // instead of keeping them.
        cekaj(() -> l.getAdapter().getCount() == 0);
    }

    // ---- contacts / user groups / users ----

    static KontaktiSifarnikActivity kontakti(String tip) {
        Intent i = new Intent(ApplicationProvider_context(), KontaktiSifarnikActivity.class);
        // The "tip_sifarnika" extra picks the list: "kontakt", "grupa" or "korisnik" in these
        // tests. Only "kontakt" is filled through a filter dialog here.
        i.putExtra("tip_sifarnika", tip);
        return Robolectric.buildActivity(KontaktiSifarnikActivity.class, i).setup().get();
    }

    static RecyclerView.Adapter<?> popunjeno(KontaktiSifarnikActivity k) {
        RecyclerView rv = k.findViewById(R.id.listKontakti);
        // Waits until the reply has set an adapter that holds rows.
        cekaj(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv.getAdapter();
    }

    static void tapniPrvi(KontaktiSifarnikActivity k) {
        RecyclerView rv = k.findViewById(R.id.listKontakti);
        // A RecyclerView creates view holders only during layout. Without this measure and layout
        // at a fixed 1080 by 1920 size, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void contactsFillFromServerAndPick() {
        KontaktiSifarnikActivity k = kontakti("kontakt");
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.colPartnerText)).setText("Drvoprom");
        d.findViewById(R.id.btnOkFilter).performClick();
        assertEquals(2, popunjeno(k).getItemCount());
        tapniPrvi(k);
        // In all three tests of this screen, a pick ends with result code 500 and the picked
        // object as a Serializable extra.
        assertEquals(500, shadowOf(k).getResultCode());
        Partner kontakt = (Partner) shadowOf(k).getResultIntent().getSerializableExtra("kontakt");
        assertEquals("Josip Maric", kontakt.KontaktNaziv);
        assertEquals(3001, kontakt.Kljuc);
    }

    @Test
    public void secondContactSearchWithNoMatchEmptiesList() {
        KontaktiSifarnikActivity k = kontakti("kontakt");
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.colPartnerText)).setText("Drvoprom");
        d.findViewById(R.id.btnOkFilter).performClick();
        // The adapter is kept because the second search is expected to empty this same instance.
        RecyclerView.Adapter<?> ad = popunjeno(k);
        k.findViewById(R.id.fab).performClick();
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.colPartnerText)).setText("Nepostojeci partner");
        d.findViewById(R.id.btnOkFilter).performClick();
        cekaj(() -> ad.getItemCount() == 0);
    }

    @Test
    public void userGroupsFillFromServer() {
        KontaktiSifarnikActivity k = kontakti("grupa");
        // Three groups arrive without any filter dialog.
        assertEquals(3, popunjeno(k).getItemCount());
        tapniPrvi(k);
        assertEquals(500, shadowOf(k).getResultCode());
        GrupaKorisnika g = (GrupaKorisnika) shadowOf(k).getResultIntent().getSerializableExtra("grupa_korisnika");
        assertEquals("Skladistari", g.getNaziv());
    }

    @Test
    public void usersFillFromServer() {
        KontaktiSifarnikActivity k = kontakti("korisnik");
        // Four users arrive without any filter dialog.
        assertEquals(4, popunjeno(k).getItemCount());
        tapniPrvi(k);
        assertEquals(500, shadowOf(k).getResultCode());
        RadnikItem r = (RadnikItem) shadowOf(k).getResultIntent().getSerializableExtra("korisnik");
        assertEquals("Marko Horvat", r.getIme());
    }

    // ---- customer orders ----

    static void traziNarudzbe(String partner) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.colPartnerText)).setText(partner);
        d.findViewById(R.id.btnOkFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second search started after cancelling the first one's progress: the first one's late reply does not replace the second's list. */
    @Test
    public void customerOrderEarlierReplyDoesNotReplaceTheNextSearchsList() {
        // Holds the server's "#NAR_KUP_DAS" reply for "Lika". The returned Runnable lets it
        // through later.
        Runnable pusti = GoodsManagementTest.zadrziOdgovor(server, "#NAR_KUP_DAS", "Lika");
        NarudzbeKupacaSifarnik n = Robolectric.buildActivity(NarudzbeKupacaSifarnik.class).setup().get();
        traziNarudzbe("Lika");
        // Cancels the progress dialog of the first search while its reply is still held.
        ShadowDialog.getLatestDialog().cancel();
        n.findViewById(R.id.fab).performClick();
        traziNarudzbe("Gradevinar");
        ListView l = n.findViewById(R.id.listNarKupaca);
        // The second search's one-row list is on screen before the first reply is released.
        cekaj(() -> l.getAdapter() != null && l.getAdapter().getCount() == 1);
        pusti.run();
        // The row is still the second search's order, so the late reply did not replace the list.
        assertEquals("GS-5521", ((NarudzbaKupacDas) l.getAdapter().getItem(0)).getBroj_narudzbe_kupac());
    }

    /** The server answering the order search with an error (no order list): its message is shown. */
    @Test
    public void customerOrderServerErrorIsShown() {
        // Makes the order request answer with an error body instead of a list.
        server.handlers.put("#NAR_KUP_DAS", c -> stubserver.Wire.json(stubserver.Wire.error("Baza nije dostupna")));
        Robolectric.buildActivity(NarudzbeKupacaSifarnik.class).setup();
        traziNarudzbe("Lika");
        // The toast carries the server's message after a ": " prefix.
        cekaj(() -> ShadowToast.showedToast(": Baza nije dostupna"));
    }
}
