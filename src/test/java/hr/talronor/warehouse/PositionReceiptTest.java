package hr.talronor.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.Supplier;

import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.SpremniciContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.sifarnici.SifarniciAkcije;
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.UlazActivity;
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.UlazViewPagerAdapter;
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.UlazViewPagerAdapter.UlazType;
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica.LokalSkladisnicaDetaljActivity;
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.NarudzbaSkladisnicaDetaljActivity;
import hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica.UnosSkladisnicaStavkaActivity;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/**
 * Warehousing by position, receipt side (UlazActivity from the main screen): supplier orders,
 * local warehouse slips and customer returns received into containers, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionReceiptTest {

    static final String SP_A01 = "c09ffdeb-8e72-5ae5-8153-9fb0844cb01d";

    WmServer server;
    Context ctx;

    @Before
    public void start() {
        server = WmServer.start(0);
        ctx = ApplicationProvider.getApplicationContext();
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
        funkcije.pubWebServerPrijenos = server.url();
        funkcije.pubAparatId = "uredjaj-1";
        funkcije.pubPoduzece = 1;
        funkcije.pubOJ = 1;
        // WorkManager's network constraint reads the capabilities of the active network.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        novaAplikacija();

        // device settings as PostavkePromjena stores them: server, company 1 / unit 1, warehousing by position
        new UpdateBaze().AzurirajBazu(ctx);
        Postavke postavke = new Postavke();
        postavke.setKoristiSkladistenjePoPozicijama(true);
        SyncJobsTest.sql(ctx, "UPDATE parametri SET webserver=?, poduzece=1, oj=1, aparat_id='uredjaj-1', skl_primke=? WHERE id=1",
                server.url(), new Gson().toJson(postavke));
        // code lists as PrijenosCServer downloads them: statuses, events, status rights, containers
        SifarniciAkcije sifarnici = new SifarniciAkcije(ctx);
        assertTrue(sifarnici.DohvatiJednostavneSifarnike());
        assertTrue(sifarnici.DohvatiParametreKorNetis());
        OstaleSifreContent.setContext(ctx);
        PrijenosCServer p = Robolectric.buildActivity(PrijenosCServer.class).setup().get();
        p.findViewById(R.id.btnLoadSpremnici).performClick();
        cekaj(() -> broj("SELECT COUNT(*) FROM wm_spremnici WHERE interni_broj='BOX-001'") > 0);
        SpremniciContent.setContext(ctx);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each test's application starts as on a device: the manifest's start-up provider starts WorkManager.
     * The libraries keep the first test's WorkManager, start-up initializer and view-model factory for the
     * JVM, so those are forgotten first (Robolectric does not create the manifest's providers itself).
     */
    static void novaAplikacija() {
        PositionIssueTest.zaboraviWorkManager();
        try {
            for (Class<?> c : new Class<?>[]{androidx.startup.AppInitializer.class, androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("sInstance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
    }

    static void cekaj(java.util.function.BooleanSupplier uvjet) {
        ServerJobsTest.cekaj(uvjet);
    }

    static int broj(String sql) {
        return ServerJobsTest.broj(sql);
    }

    // ---- driving the screens ----

    /** Main screen, PIN 111, the receipt-by-position button (its lists filtered by the app's default filters). */
    UlazActivity ulaz() {
        MainActivity a = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(a, "111");
        View gumb = a.findViewById(R.id.btnUlazSkladistenje);
        assertEquals(View.VISIBLE, gumb.getVisibility());
        gumb.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(UlazActivity.class.getName(), i.getComponent().getClassName());
        UlazActivity u = Robolectric.buildActivity(UlazActivity.class, i).setup().get();
        rasporedi(u);
        return u;
    }

    static void rasporedi(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the pager's page and returns its fragment. */
    static Fragment stranica(AppCompatActivity a, int page) {
        ViewPager2 pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(page, false);
        rasporedi(a);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("f" + page);
        assertNotNull("page " + page, f);
        return f;
    }

    static RecyclerView lista(View v) {
        return (RecyclerView) v;
    }

    /** Waits for a row whose text view (textId) contains the text, and taps it. */
    static void tapni(Activity a, RecyclerView rv, int textId, String tekst) {
        cekaj(() -> red(a, rv, textId, tekst) != null);
        red(a, rv, textId, tekst).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at each position, bound as the list binds it (rows beyond the screen included). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View red(Activity a, RecyclerView rv, int textId, String tekst) {
        int n = redova(a, rv);
        RecyclerView.Adapter ad = rv.getAdapter();
        for (int pos = 0; pos < n; pos++) {
            RecyclerView.ViewHolder vh = ad.createViewHolder(rv, ad.getItemViewType(pos));
            ad.bindViewHolder(vh, pos);
            TextView t = vh.itemView.findViewById(textId);
            if (t != null && t.getText().toString().contains(tekst)) return vh.itemView;
        }
        return null;
    }

    static int redova(Activity a, RecyclerView rv) {
        rasporedi(a);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The last started activity built from its intent. */
    static <T extends Activity> T otvori(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("started " + cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T t = Robolectric.buildActivity(cls, i).setup().get();
        rasporedi(t);
        return t;
    }

    /** Hands a scan back to the screen as CustomScannerActivity returns it. */
    static void skeniraj(Activity a, int gumb, String kod) {
        a.findViewById(gumb).performClick();
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", kod));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On the item entry screen: article scanned, then the container scanned (or, with
     * pozicija set, the temporary position picked), the quantity typed; saved from the menu.
     */
    /**
     * Sends what the screens queued for SyncWorker (items, then documents), as the worker does,
     * so that the test need not wait for WorkManager to run it.
     */
    void posalji() {
        hr.talronor.warehouse.sync.SyncHelper.INSTANCE.prepareIzdatniceSyncToNetis(ctx);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button guarded against double taps (setSafeClickListener: 500 ms). */
    static void klikni(View v) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static UnosSkladisnicaStavkaActivity unesiStavku(Activity detalj, String artikl, String spremnik, String pozicija, String kolicina) {
        UnosSkladisnicaStavkaActivity u = otvori(detalj, UnosSkladisnicaStavkaActivity.class);
        skeniraj(u, R.id.btn_scan_artikl, artikl);
        TextView naziv = u.findViewById(R.id.artikl_naziv);
        cekaj(() -> naziv.getText().toString().contains("(" + artikl + ")"));
        if (pozicija != null) {
            ((SwitchCompat) u.findViewById(R.id.skladistenje_switch)).setChecked(true);
            Spinner s = u.findViewById(R.id.spinner_pozicije);
            for (int n = 0; n < s.getCount(); n++)
                if (s.getItemAtPosition(n).toString().contains(pozicija))
                    s.setSelection(n);
            rasporedi(u);
        } else {
            skeniraj(u, R.id.btn_scan_spremnik, spremnik);
            TextView opis = u.findViewById(R.id.opis_spremnik);
            cekaj(() -> opis.getText().length() > 0);
        }
        ((EditText) u.findViewById(R.id.unos_kolicina)).setText(kolicina);
        shadowOf(u).clickMenuItem(R.id.action_zavrseno);
        shadowOf(Looper.getMainLooper()).idle();
        return u;
    }

    static void vratiRezultat(Activity detalj, UnosSkladisnicaStavkaActivity u) {
        cekaj(u::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        shadowOf(detalj).receiveResult(u.getIntent(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks "Postavi <status>" in the options menu of the screen. */
    static void postaviStatus(AppCompatActivity a, String naziv) {
        a.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        MenuItem item = null;
        for (int n = 0; n < menu.size(); n++) if (("Postavi " + naziv).contentEquals(menu.getItem(n).getTitle())) item = menu.getItem(n);
        assertNotNull("menu item Postavi " + naziv, item);
        menu.performIdentifierAction(item.getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DialogFragment statusDialog(AppCompatActivity a) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("promjena_statusa_dialog");
        assertNotNull("status dialog", d);
        return d;
    }

    /** The slip the device uploaded for a server document (by the document's Kljuc) and type. */
    JsonObject poslanaSkladisnica(int kljuc, int tip) {
        for (JsonObject d : server.store.documents.values())
            if (d.get("netis_kljuc").getAsInt() == kljuc && d.get("tip_dokumenta").getAsInt() == tip) return d;
        return null;
    }

    /** Open quantity of a document line as #NARDSTV answers it. */
    double otvoreno(int kljuc, int stavka) {
        JsonObject r = JsonParser.parseString(server.call("ProcessData", "#NARDSTV", String.valueOf(kljuc))).getAsJsonObject();
        for (var e : r.getAsJsonArray("NetisStavke")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("Stavka").getAsInt() == stavka) return l.get("Kolicina").getAsDouble() - l.get("KolicinaNaSkladistu").getAsDouble();
        }
        throw new AssertionError("no line " + stavka);
    }

    /** Stock of an article (id) in a container (key) on the server. */
    double uSpremniku(int artikl, String spremnik) {
        double q = 0;
        for (JsonObject l : server.store.stock())
            if (l.get("artikl").getAsInt() == artikl && l.get("Spremnik").getAsString().equalsIgnoreCase(spremnik)) q += l.get("kolicina").getAsDouble();
        return q;
    }

    String kljucSpremnika(String interniBroj) {
        return server.store.container(interniBroj).get("kljuc").getAsString();
    }

    /** Opens an order (or return) from its list tab and, on the slip tab, makes the slip and sends it. */
    NarudzbaSkladisnicaDetaljActivity otvoriDokument(UlazActivity u, int tab, String broj) {
        Fragment lista = stranica(u, tab);
        RecyclerView rv = lista.requireView().findViewById(R.id.dokumenti_recycler);
        tapni(u, rv, R.id.colUlazDokument, broj);
        return otvori(u, NarudzbaSkladisnicaDetaljActivity.class);
    }

    /**
     * Opens the order (or return) from its list tab, makes its slip on the slip tab (sent at once)
     * and opens the document again: the slip tab shows the slip's server number, ready for lines.
     */
    NarudzbaSkladisnicaDetaljActivity saSkladisnicom(UlazActivity u, int tab, String broj, int kljuc, int tip) {
        NarudzbaSkladisnicaDetaljActivity d = otvoriDokument(u, tab, broj);
        View dodaj = stranica(d, 1).requireView().findViewById(R.id.add_stavka);
        cekaj(dodaj::isEnabled);
        dodaj.performClick();
        AlertDialog pitanje = (AlertDialog) ShadowDialog.getLatestDialog();
        pitanje.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        cekaj(() -> broj("SELECT COUNT(*) FROM wm_dokumenti WHERE netis_kljuc=" + kljuc + " AND tip_dokumenta=" + tip) == 1);
        posalji();
        assertNotNull(poslanaSkladisnica(kljuc, tip));
        d.finish();

        NarudzbaSkladisnicaDetaljActivity d2 = otvoriDokument(u, tab, broj);
        View skl = stranica(d2, 1).requireView();
        TextView brojSkl = skl.findViewById(R.id.skladisnica_broj);
        View dodaj2 = skl.findViewById(R.id.add_stavka);
        cekaj(() -> brojSkl.getText().toString().contains("WM" + tip) && dodaj2.isEnabled());
        return d2;
    }

    /** Texts of the snackbars shown on the screen. */
    static String snackbar(Activity a) {
        StringBuilder sb = new StringBuilder();
        skupi(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void skupi(View v, StringBuilder sb) {
        if (v.getId() == com.google.android.material.R.id.snackbar_text) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup g) for (int n = 0; n < g.getChildCount(); n++) skupi(g.getChildAt(n), sb);
    }

    @Test
    public void supplierReceiptByPosition() {
        double prije = uSpremniku(1, SP_A01);
        String prijem = kljucSpremnika("PRIJEM-01");
        UlazActivity u = ulaz();
        // the order's lines tab
        NarudzbaSkladisnicaDetaljActivity d = otvoriDokument(u, 0, "ND-15");
        RecyclerView stavke = stranica(d, 0).requireView().findViewById(R.id.stavke_recycler);
        cekaj(() -> redova(d, stavke) == 2);
        d.finish();

        // its receipts tab: a new slip, two lines (scanned container; temporary position)
        NarudzbaSkladisnicaDetaljActivity d2 = saSkladisnicom(u, 0, "ND-15", 77001, 17);
        View dodaj = d2.findViewById(R.id.add_stavka);
        dodaj.performClick();
        vratiRezultat(d2, unesiStavku(d2, "10001", "SP-A01", null, "60"));
        klikni(dodaj);
        vratiRezultat(d2, unesiStavku(d2, "10002", null, "PRIJEM-01", "15"));
        cekaj(() -> broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE ulaz_izlaz=1 AND netis_kljuc=77001") == 2);

        // status through the dialog, then everything goes out
        postaviStatus(d2, "Skladisnica zatvorena");
        statusDialog(d2).requireView().findViewById(R.id.zapisiBtn).performClick();
        cekaj(() -> broj("SELECT COUNT(*) FROM wm_dokumenti WHERE netis_kljuc=77001 AND tip_dokumenta=17 AND status_netis='2'") == 1);
        posalji();
        assertEquals("2", stubserver.Wire.s(poslanaSkladisnica(77001, 17), "statusNetis"));
        assertEquals(0, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE netis_kljuc=77001 AND IFNULL(preneseno,0)=0"));

        assertEquals(40, otvoreno(77001, 1), 1e-9);
        assertEquals(25, otvoreno(77001, 2), 1e-9);
        assertEquals(60, uSpremniku(1, SP_A01) - prije, 1e-9);
        assertEquals(15, uSpremniku(2, prijem), 1e-9);
    }

    @Test
    public void localWarehouseReceipt() {
        String spB01 = kljucSpremnika("SP-B01");
        double prije = uSpremniku(3, spB01);
        UlazActivity u = ulaz();
        RecyclerView lista = stranica(u, 1).requireView().findViewById(R.id.dokumenti_recycler);
        tapni(u, lista, R.id.colUlazDokument, "SLO-3");
        LokalSkladisnicaDetaljActivity d = otvori(u, LokalSkladisnicaDetaljActivity.class);

        View dodaj = d.findViewById(R.id.add_stavka);
        cekaj(dodaj::isEnabled);
        dodaj.performClick();
        vratiRezultat(d, unesiStavku(d, "10003", "SP-B01", null, "30"));
        cekaj(() -> broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE prebaceno_na_kljuc=77004") == 1);
        posalji();
        assertTrue(server.store.items.values().stream().anyMatch(it -> it.get("prebaceno_na_kljuc").getAsInt() == 77004));
        cekaj(() -> snackbar(d).contains("Stavke uspješno sinkronizirane!"));

        // status change; the contact who took the goods over is picked from the contacts list
        postaviStatus(d, "Skladisnica zatvorena");
        DialogFragment dialog = statusDialog(d);
        dialog.requireView().findViewById(R.id.traziKontakta).performClick();
        KontaktiSifarnikActivity k = otvori(d, KontaktiSifarnikActivity.class);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.colPartnerText)).setText("Drvoprom");
        filter.findViewById(R.id.btnOkFilter).performClick();
        PickersTest.popunjeno(k);
        PickersTest.tapniPrvi(k);
        shadowOf(d).receiveResult(k.getIntent(), shadowOf(k).getResultCode(), shadowOf(k).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        EditText kontakt = dialog.requireView().findViewById(R.id.preuzeoKontaktEt);
        assertTrue(kontakt.getText().toString().endsWith(";Josip Maric"));
        dialog.requireView().findViewById(R.id.zapisiBtn).performClick();

        cekaj(() -> broj("SELECT COUNT(*) FROM wm_dokumenti WHERE netis_kljuc=77004 AND status_netis='2'") == 1);
        posalji();
        assertEquals("2", stubserver.Wire.s(poslanaSkladisnica(77004, 18), "statusNetis"));
        JsonObject skl = poslanaSkladisnica(77004, 18);
        assertEquals("Josip Maric", stubserver.Wire.s(skl, "vozacNaziv"));
        assertEquals(30, uSpremniku(3, spB01) - prije, 1e-9);
        // the server's list of local slips shows the new status
        assertTrue(server.call("ProcessData", "#LOKSKL", "{}").contains("\"OtpremnicaStatus\":\"2\""));
        gotovo(d);
    }

    /** The screen is left: its sync listeners end (else a later test's sync reaches them and its snackbar bumps that test's). */
    static void gotovo(Activity a) {
        ((androidx.lifecycle.LifecycleRegistry) ((AppCompatActivity) a).getLifecycle()).setCurrentState(androidx.lifecycle.Lifecycle.State.DESTROYED);
    }

    @Test
    public void customerReturnByPosition() {
        String spB02 = kljucSpremnika("SP-B02");
        double prije = uSpremniku(14, spB02);
        UlazActivity u = ulaz();
        NarudzbaSkladisnicaDetaljActivity d = saSkladisnicom(u, 2, "211-7", 77003, 20);
        d.findViewById(R.id.add_stavka).performClick();
        vratiRezultat(d, unesiStavku(d, "40002", "SP-B02", null, "4"));
        cekaj(() -> broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE ulaz_izlaz=1 AND netis_kljuc=77003") == 1);
        posalji();
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE ulaz_izlaz=1 AND netis_kljuc=77003 AND preneseno=1"));

        assertEquals(0, otvoreno(77003, 1), 1e-9);
        assertEquals(4, uSpremniku(14, spB02) - prije, 1e-9);
    }

    @Test
    public void unknownContainerAndQuantityAboveOpenAreRefused() {
        UlazActivity u = ulaz();
        NarudzbaSkladisnicaDetaljActivity d = saSkladisnicom(u, 0, "ND-16", 77002, 17);
        View dodaj = d.findViewById(R.id.add_stavka);

        // a container the device does not know: said on scanning, and the line is not saved
        dodaj.performClick();
        UnosSkladisnicaStavkaActivity e = otvori(d, UnosSkladisnicaStavkaActivity.class);
        skeniraj(e, R.id.btn_scan_artikl, "20003");
        TextView naziv = e.findViewById(R.id.artikl_naziv);
        cekaj(() -> naziv.getText().toString().contains("(20003)"));
        // a known container first: the unknown code scanned after it does not keep it
        skeniraj(e, R.id.btn_scan_spremnik, "SP-A02");
        TextView opis = e.findViewById(R.id.opis_spremnik);
        cekaj(() -> opis.getText().length() > 0);
        skeniraj(e, R.id.btn_scan_spremnik, "SP-X99");
        cekaj(() -> snackbar(e).contains("Nepostojeći spremnik"));
        ((EditText) e.findViewById(R.id.unos_kolicina)).setText("5");
        shadowOf(e).clickMenuItem(R.id.action_zavrseno);
        cekaj(() -> snackbar(e).contains("Izaberite box/poziciju za unos"));
        assertEquals(0, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE netis_kljuc=77002"));
        e.finish();
        // with the position switch on, the blank first position is no position either
        klikni(dodaj);
        UnosSkladisnicaStavkaActivity p = otvori(d, UnosSkladisnicaStavkaActivity.class);
        skeniraj(p, R.id.btn_scan_artikl, "20003");
        cekaj(() -> ((TextView) p.findViewById(R.id.artikl_naziv)).getText().toString().contains("(20003)"));
        ((SwitchCompat) p.findViewById(R.id.skladistenje_switch)).setChecked(true);
        rasporedi(p);
        ((EditText) p.findViewById(R.id.unos_kolicina)).setText("5");
        shadowOf(p).clickMenuItem(R.id.action_zavrseno);
        cekaj(() -> broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE netis_kljuc=77002") > 0 || snackbar(p).contains("Izaberite box/poziciju za unos"));
        assertEquals(0, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE netis_kljuc=77002"));
        p.finish();
        // a checked article code typed on (the field keeps focus, no new check) is no longer the checked article
        klikni(dodaj);
        UnosSkladisnicaStavkaActivity t = otvori(d, UnosSkladisnicaStavkaActivity.class);
        skeniraj(t, R.id.btn_scan_artikl, "20003");
        cekaj(() -> ((TextView) t.findViewById(R.id.artikl_naziv)).getText().toString().contains("(20003)"));
        skeniraj(t, R.id.btn_scan_spremnik, "SP-A02");
        cekaj(() -> ((TextView) t.findViewById(R.id.opis_spremnik)).getText().length() > 0);
        ((EditText) t.findViewById(R.id.sifra_artikl)).append("9");
        ((EditText) t.findViewById(R.id.unos_kolicina)).setText("5");
        shadowOf(t).clickMenuItem(R.id.action_zavrseno);
        Supplier<Boolean> pitano = () -> ShadowDialog.getLatestDialog() instanceof AlertDialog a && a.isShowing()
                && ((TextView) a.findViewById(android.R.id.message)).getText().toString().startsWith("Artikl nije pronađen");
        cekaj(() -> broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE netis_kljuc=77002") > 0 || pitano.get());
        assertEquals(0, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE netis_kljuc=77002"));
        t.finish();

        // 20 of the 12 ordered: the server refuses the line, it stays unsent and the reason is shown
        klikni(dodaj);
        vratiRezultat(d, unesiStavku(d, "20003", "SP-A02", null, "20"));
        cekaj(() -> broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE netis_kljuc=77002") == 1);
        posalji();
        cekaj(() -> snackbar(u).contains("veća je od otvorene količine 12"));
        assertEquals(1, broj("SELECT COUNT(*) FROM wm_dokumenti_stavke WHERE netis_kljuc=77002 AND IFNULL(preneseno,0)=0"));
        assertTrue(server.store.items.values().stream().noneMatch(it -> it.get("netis_kljuc").getAsInt() == 77002));
        assertEquals(12, otvoreno(77002, 1), 1e-9);
    }

    @Test
    public void tabAddedAgainMovesToItsNewPlace() {
        UlazActivity u = ulaz();
        UlazViewPagerAdapter a = (UlazViewPagerAdapter) ((ViewPager2) u.findViewById(R.id.viewPager)).getAdapter();
        com.google.android.material.tabs.TabLayout tabs = u.findViewById(R.id.tabs);
        a.addFragment(UlazType.POVRAT_KUPCA, 0);
        rasporedi(u);
        assertEquals(3, tabs.getTabCount());
        assertEquals("POVRAT KUPCA", tabs.getTabAt(0).getText().toString());
        assertEquals("LOK.SKLAD", tabs.getTabAt(2).getText().toString());
    }
}
