package hr.talronor.warehouse;

import static hr.talronor.warehouse.GoodsManagementTest.dialogGumb;
import static hr.talronor.warehouse.GoodsManagementTest.idle;
import static hr.talronor.warehouse.GoodsManagementTest.klikniRed;
import static hr.talronor.warehouse.GoodsManagementTest.posaljiPokrenuto;
import static hr.talronor.warehouse.ServerJobsTest.broj;
import static hr.talronor.warehouse.ServerJobsTest.cekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.pilana.data.RazrezTrupacaArrayAdapter;
import hr.talronor.warehouse.pilana.sifarnici.TrupciPlociceSifarnik;
import hr.talronor.warehouse.pilana.ui.PilanaIzlaz_i_ObradaHolder;
import hr.talronor.warehouse.pilana.ui.PilanaIzlaz_i_ObradaDetaljFragment;
import hr.talronor.warehouse.pilana.ui.PilanaIzlaz_i_ObradaFragment;
import hr.talronor.warehouse.pilana.ui.PilanaActivity;
import hr.talronor.warehouse.pilana.ui.PilanaSlanjeActivity;
import hr.talronor.warehouse.pilana.ui.PilanaObradaUIDetaljFragment;
import hr.talronor.warehouse.pilana.ui.PilanaObradaUIFragment;
import hr.talronor.warehouse.pilana.ui.PilanaObradaUIHolder;
import hr.talronor.warehouse.pilana.ui.RazrezTrupacaDetaljFragment;
import hr.talronor.warehouse.pilana.ui.RazrezTrupacaHolder;
import hr.talronor.warehouse.pilana.ui.RazrezTrupacaUnosFragment;
import hr.talronor.warehouse.pilana.ui.TrupacIzlazVirtualniFragment;
import hr.talronor.warehouse.pilana.ui.TrupciIzlazDetaljFragment;
import hr.talronor.warehouse.pilana.ui.TrupciIzlazHolder;
import hr.talronor.warehouse.pilana.ui.TrupciObradaDetaljFragment;
import hr.talronor.warehouse.pilana.ui.TrupciObradaHolder;
import hr.talronor.warehouse.pilana.ui.TrupciObradaUnosFragment;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.HandlersSawmillLogs;
import stubserver.WmServer;

/** Sawmill, part 2: log output (and the screens the sawmill menu opens with the extras it passes). */
@RunWith(RobolectricTestRunner.class)
public class SawmillLogsTest {

    WmServer server;
    final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void start() {
        server = WmServer.start(0);
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
        DatabaseHelper helper = new DatabaseHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("UPDATE parametri SET webserver = ?, poduzece = 1, oj = 1 WHERE id = 1", new Object[]{server.url()});
        helper.close();
        MainActivity main = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(main, "111");
        SawmillTest.sifarnici();
    }

    @After
    public void stop() {
        server.stop();
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
    }

    /** The log-output screen as the sawmill menu's izlazTrupaca button opens it. */
    TrupciIzlazHolder izlazTrupaca() {
        Intent i = new Intent(ctx, TrupciIzlazHolder.class).putExtra("filterIZVOR", 18);
        TrupciIzlazHolder a = Robolectric.buildActivity(TrupciIzlazHolder.class, i).setup().get();
        idle();
        return a;
    }

    /** New output document from the entry dialog's values (event, shift, position, customer), then opened. */
    TrupciIzlazDetaljFragment noviIzlaz(TrupciIzlazHolder a) {
        a.OnEntrySelected(zaglavlje("ITF"), "");
        idle();
        // the open (new) document's row
        ListView lista = a.findViewById(R.id.list_specifikacije);
        int red = 0;
        for (int k = 0; k < lista.getAdapter().getCount(); k++)
            if (broj("SELECT COUNT(*) FROM specifikacija WHERE statusSpec=0 AND spec_GUID='"
                    + ((PilanaSpecifikacija) lista.getAdapter().getItem(k)).getGUID_spec() + "'") == 1) red = k;
        klikniRed(lista, red);
        return (TrupciIzlazDetaljFragment) fragment(a, TrupciIzlazDetaljFragment.class);
    }

    /** Document header as the entry dialog hands it over: event, shift, position, warehouse, customer. */
    static FilterItem zaglavlje(String dogadjaj) {
        FilterItem f = new FilterItem();
        f.setDogadjajiVisible(true);
        f.setSmjenaVisible(true);
        f.setPozicijaVisible(true);
        f.setUlazSkladistaVisible(true);
        f.setPartnerVisible(true);
        f.setPartnerNoviVisible(true);
        f.setOperacijaVisible(true);
        f.setDogadjaji(dogadjaj);
        f.setSmjena("1");
        f.setPozicija("TP");
        f.setUlazSkladiste("1");
        f.setPartner(3001);
        f.setPartnerNoviNaziv("Drvoprom d.o.o.");
        f.setOperacija("");
        return f;
    }

    static Fragment fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Types a tag number in the detail, opens the manual (virtual) log entry, fills it and saves: the server checks the log. */
    void izlazTrupca(TrupciIzlazHolder a, TrupciIzlazDetaljFragment detalj, String plocica) {
        View d = detalj.requireView();
        ((EditText) d.findViewById(R.id.colPlocica)).setText(plocica);
        d.findViewById(R.id.btnDodajPlocica).performClick();
        idle();
        View v = fragment(a, TrupacIzlazVirtualniFragment.class).requireView();
        assertEquals(plocica, ((EditText) v.findViewById(R.id.colPlocica)).getText().toString());
        ((EditText) v.findViewById(R.id.unosPromjer)).setText("45");
        ((EditText) v.findViewById(R.id.unosDuzina)).setText("400");
        ((EditText) v.findViewById(R.id.unosKubikaza)).setText("0.64");
        shadowOf(a).clickMenuItem(R.id.action_zapis);
    }

    @Test
    public void izlazTrupaca_provjeraNaServeru_dodanNaDokument_poslan() {
        TrupciIzlazHolder a = izlazTrupaca();
        TrupciIzlazDetaljFragment detalj = noviIzlaz(a);
        assertEquals(1, broj("SELECT COUNT(*) FROM specifikacija WHERE ulaz_izlaz_obrada='IT' AND dogadaj='ITF'"));

        izlazTrupca(a, detalj, "T1001");
        cekaj(() -> broj("SELECT COUNT(*) FROM stavke_paketa a JOIN specifikacija_paketi o ON o.kljuc=a.stavka_kljuc_paket WHERE o.paket_interni_broj='T1001'") == 1);
        idle();

        detalj = (TrupciIzlazDetaljFragment) fragment(a, TrupciIzlazDetaljFragment.class);
        detalj.requireView().findViewById(R.id.btnZapisi).performClick();
        idle();
        dialogGumb(DialogInterface.BUTTON_POSITIVE);
        posaljiPokrenuto(a);

        List<JsonObject> izlazi = HandlersSawmillLogs.documents(server.store, "IT");
        assertEquals(1, izlazi.size());
        JsonObject trupac = izlazi.get(0).getAsJsonArray("Trupci").get(0).getAsJsonObject();
        assertEquals("T1001", trupac.get("id_nase").getAsString());
        assertEquals(400, trupac.get("duzina").getAsInt());
        assertEquals(1, broj("SELECT COUNT(*) FROM specifikacija WHERE ulaz_izlaz_obrada='IT' AND statusSpec=1 AND spec_kljuc_server>0"));
    }

    @Test
    public void izlazTrupaca_blokiranTrupacOdbijenSRazlogomServera() {
        TrupciIzlazHolder a = izlazTrupaca();
        TrupciIzlazDetaljFragment detalj = noviIzlaz(a);
        izlazTrupca(a, detalj, "T1003");
        cekaj(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("rezerviran za razrez"));
        assertEquals(0, broj("SELECT COUNT(*) FROM stavke_paketa"));
        assertTrue(HandlersSawmillLogs.documents(server.store, "IT").isEmpty());
    }

    /** A manually entered log brings back the one document screen: list and document stay the only back-stack entries. */
    @Test
    public void izlazTrupaca_rucniTrupac_dokumentNijeDvaputNaStogu() {
        TrupciIzlazHolder a = izlazTrupaca();
        izlazTrupca(a, noviIzlaz(a), "T1001");
        cekaj(() -> broj("SELECT COUNT(*) FROM stavke_paketa") == 1);
        idle();
        assertEquals(2, a.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** With a one-letter tag prefix set for the user, a manual log with no tag gets the number after the highest one with that prefix. */
    @Test
    public void izlazTrupaca_predznakPlocice_sljedeciBroj() {
        TrupciIzlazHolder a = izlazTrupaca();
        izlazTrupca(a, noviIzlaz(a), "T1001");
        cekaj(() -> broj("SELECT COUNT(*) FROM stavke_paketa") == 1);
        idle();
        for (String vrsta : new String[]{"Prodaja", "Usluga"}) {
            new hr.talronor.warehouse.parameters.ParameterUtils(ctx).saveParametar("trupacIzlaz" + vrsta + "Predznak", "pilana", "T", WorkContext.workKorisnik.getSifra());
            WorkContext.workKorisnik.getParametri().put("koristiPredznakPlocice" + vrsta + "-pilana", "true");
        }
        fragment(a, TrupciIzlazDetaljFragment.class).requireView().findViewById(R.id.btnDodajPlocica).performClick();
        idle();
        View v = fragment(a, TrupacIzlazVirtualniFragment.class).requireView();
        assertEquals("1002", ((EditText) v.findViewById(R.id.colPlocica)).getText().toString());
    }

    /** Log processing as the menu's obradaTrupaca button opens it: a document, a log by its tag number from the server, closed and sent. */
    @Test
    public void obradaTrupaca_trupacPoPlociciSaServera_poslano() {
        TrupciObradaHolder a = Robolectric.buildActivity(TrupciObradaHolder.class,
                new Intent(ctx, TrupciObradaHolder.class).putExtra("filterIZVOR", 16)).setup().get();
        idle();
        a.OnEntrySelected(zaglavlje("TOB"), "");
        idle();
        assertEquals(1, broj("SELECT COUNT(*) FROM specifikacija WHERE ulaz_izlaz_obrada='T' AND dogadaj='TOB'"));
        klikniRed((ListView) a.findViewById(R.id.listLokalneIzdatnice), 0);
        fragment(a, TrupciObradaDetaljFragment.class).requireView().findViewById(R.id.btnDodajTrupac).performClick();
        idle();
        // the log picker opens first; the tag is typed instead and leaving the field looks it up (#PILTRUPACPLO)
        View u = fragment(a, TrupciObradaUnosFragment.class).requireView();
        EditText plocica = u.findViewById(R.id.colPlocica);
        plocica.requestFocus();
        plocica.setText("T1002");
        u.findViewById(R.id.unosRedniBroj).requestFocus();
        cekaj(() -> "T1002".equals(plocica.getText().toString()) && "Trupac učitan.".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        shadowOf(a).clickMenuItem(R.id.action_zapis);
        idle();
        assertEquals(1, broj("SELECT COUNT(*) FROM specifikacija_paketi WHERE paket_interni_broj='T1002'"));

        shadowOf(a).clickMenuItem(R.id.action_zavrseno);
        idle();
        dialogGumb(DialogInterface.BUTTON_POSITIVE);
        posaljiPokrenuto(a);
        List<JsonObject> obrade = HandlersSawmillLogs.documents(server.store, "OT");
        assertEquals(1, obrade.size());
        assertEquals("T1002", obrade.get(0).getAsJsonArray("Trupci").get(0).getAsJsonObject().get("id_nase").getAsString());
        assertEquals(1, broj("SELECT COUNT(*) FROM specifikacija WHERE ulaz_izlaz_obrada='T' AND statusSpec=1"));
    }

    /** The log picker as log processing opens it: a search before any load, then a server error that carries no specifications is shown; a reply without the list shows an empty list, one cut short its error. */
    @Test
    public void trupciPlocice_greskaServeraBezSpecifikacija_prikazana() {
        server.handlers.put("#PILTRUPACPLO", c -> stubserver.Wire.json(stubserver.Wire.error("Baza nedostupna")));
        Intent i = new Intent(ctx, TrupciPlociceSifarnik.class).putExtra("filterLagerOznaka", TrupciObradaDetaljFragment.FILTER_LAGER_OZNAKA);
        TrupciPlociceSifarnik a = Robolectric.buildActivity(TrupciPlociceSifarnik.class, i).setup().get();
        idle();
        // a search typed before anything was loaded filters nothing
        PickersTest.trazilica(a).setQuery("T1", false);
        a.OnFilterSelected(new FilterItem());
        cekaj(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Baza nedostupna"));
        ListView lista = a.findViewById(R.id.listTrupci);
        Object prije = lista.getAdapter();
        server.handlers.put("#PILTRUPACPLO", c -> "{\"Uspjesno\":1,\"Greska\":\"\"}");
        a.OnFilterSelected(new FilterItem());
        cekaj(() -> lista.getAdapter() != prije);
        server.handlers.put("#PILTRUPACPLO", c -> "{\"Uspjesno\":1,\"Specifikacije\":[");
        a.OnFilterSelected(new FilterItem());
        cekaj(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("JsonSyntaxException"));
    }

    /** Output and processing documents as the menu's dokIzlaz / dokObrade buttons open them: only the output document asks for a customer. */
    @Test
    public void dokumentIzlazaIObrade_otvaranjeSIzbornika() {
        Intent izlaz = new Intent(ctx, PilanaIzlaz_i_ObradaHolder.class).putExtra("UIO", "I").putExtra("kupac", true).putExtra("tip", "D");
        PilanaIzlaz_i_ObradaHolder a = Robolectric.buildActivity(PilanaIzlaz_i_ObradaHolder.class, izlaz).setup().get();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.pilKupacButton).getVisibility());

        Intent obrada = new Intent(ctx, PilanaIzlaz_i_ObradaHolder.class).putExtra("UIO", "O").putExtra("kupac", false).putExtra("tip", "D");
        PilanaIzlaz_i_ObradaHolder b = Robolectric.buildActivity(PilanaIzlaz_i_ObradaHolder.class, obrada).setup().get();
        idle();
        assertEquals(View.GONE, b.findViewById(R.id.pilKupacButton).getVisibility());

        PilanaObradaUIHolder c = Robolectric.buildActivity(PilanaObradaUIHolder.class,
                new Intent(ctx, PilanaObradaUIHolder.class).putExtra("tip", "D")).setup().get();
        idle();
        fragment(c, PilanaObradaUIFragment.class);
    }

    /** The output document screen recreated (e.g. a configuration change): it keeps its mode and Back still closes it. */
    @Test
    public void dokumentIzlaza_ponovnoStvoren_zadrzavaKupcaINatragZatvara() {
        Intent izlaz = new Intent(ctx, PilanaIzlaz_i_ObradaHolder.class).putExtra("UIO", "I").putExtra("kupac", true).putExtra("tip", "D");
        org.robolectric.android.controller.ActivityController<PilanaIzlaz_i_ObradaHolder> c =
                Robolectric.buildActivity(PilanaIzlaz_i_ObradaHolder.class, izlaz).setup();
        idle();
        c.recreate();
        idle();
        PilanaIzlaz_i_ObradaHolder a = c.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.pilKupacButton).getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** The output document's volume total after its last package is deleted reads zero, not the old sum. */
    @Test
    public void dokumentIzlaza_obrisanZadnjiPaket_ukupnoNula() {
        String kljuc = dokumentSJednimPaketom("5", "ID", "g-5", "I", 101);
        PilanaIzlaz_i_ObradaHolder a = Robolectric.buildActivity(PilanaIzlaz_i_ObradaHolder.class,
                new Intent(ctx, PilanaIzlaz_i_ObradaHolder.class).putExtra("UIO", "I").putExtra("kupac", true).putExtra("tip", "D")).setup().get();
        a.onSpecifikacijaZapisana("5", "I", "D", "ID", kljuc);
        idle();
        View d = fragment(a, PilanaIzlaz_i_ObradaDetaljFragment.class).requireView();
        obrisiJediniPaket(d);
    }

    /** The processing document, opened from the sawmill menu: its total after its last package is deleted reads zero. */
    @Test
    public void dokumentObrade_obrisanZadnjiPaket_ukupnoNula() {
        String kljuc = dokumentSJednimPaketom("3", "OD", "g-3", "OUI", 102);
        PilanaObradaUIHolder a = otvori(pilana(), R.id.obradaIzlUlaz, PilanaObradaUIHolder.class);
        a.onSpecifikacijaZapisana("3", "OD", kljuc, "", "K", "", "D");
        idle();
        View d = fragment(a, PilanaObradaUIDetaljFragment.class).requireView();
        obrisiJediniPaket(d);
    }

    /** A processing document without dryness: each package written takes the dryness its stock row has, not the first package's. */
    @Test
    public void dokumentObrade_bezSuhoce_paketiSuhocomSaStanja() {
        server.store.list("pilLager").get(1).addProperty("Suhoca", "V");
        String kljuc = dokumentSJednimPaketom("3", "OD", "g-3", "OUI", 500);
        PilanaObradaUIHolder a = otvori(pilana(), R.id.obradaIzlUlaz, PilanaObradaUIHolder.class);
        a.onSpecifikacijaZapisana("3", "OD", kljuc, "", "", "", "D");
        cekaj(() -> "Lager paketa preuzet".equals(ShadowToast.getTextOfLatestToast()));
        PilanaObradaUIDetaljFragment d = (PilanaObradaUIDetaljFragment) fragment(a, PilanaObradaUIDetaljFragment.class);
        upisiSkladiste1(d);
        for (int paket : new int[]{101, 102}) {
            skeniraj(a, d.requireView().findViewById(R.id.btnScanPil), barkod(1, paket));
            d.requireView().findViewById(R.id.pilFabZapisi).performClick();
            idle();
        }
        assertEquals("S", SawmillTest.tekst("SELECT paket_suhoca FROM specifikacija_paketi WHERE paket='101'"));
        assertEquals("V", SawmillTest.tekst("SELECT paket_suhoca FROM specifikacija_paketi WHERE paket='102'"));
    }

    /** A board document (id, event, GUID, kind) with one package; its key. */
    String dokumentSJednimPaketom(String id, String dogadaj, String guid, String uio, int paket) {
        DatabaseHelper helper = new DatabaseHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO specifikacija (id, tip, dogadaj, spec_GUID, spec_datum, ulaz_izlaz_obrada, statusSpec) VALUES (?, 'D', ?, ?, '2025-03-12', ?, '0')", new Object[]{id, dogadaj, guid, uio});
        String kljuc = String.valueOf(broj("SELECT specifikacija_kljuc FROM specifikacija WHERE spec_GUID = '" + guid + "'"));
        db.execSQL("INSERT INTO specifikacija_paketi (spec_kljuc, godina, brojac, paket, barkod, statusPak) VALUES (?, '2025', '1', ?, ?, '0')", new Object[]{kljuc, String.valueOf(paket), barkod(1, paket)});
        helper.close();
        return kljuc;
    }

    /** In a document's detail view: waits for its total, deletes its only package as the user does; the total then reads zero. */
    void obrisiJediniPaket(View d) {
        android.widget.TextView m3 = d.findViewById(R.id.pilUkupnoM3);
        cekaj(() -> !m3.getText().toString().matches("m3: 0[.,]000"));
        androidx.recyclerview.widget.RecyclerView lista = d.findViewById(R.id.pilListaPaketaIO);
        lista.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1000, 1500);
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        d.findViewById(R.id.pilFabObrisi).performClick();
        idle();
        assertEquals(0, broj("SELECT COUNT(*) FROM specifikacija_paketi"));
        assertTrue(m3.getText().toString(), m3.getText().toString().matches("m3: 0[.,]000"));
    }

    /** A search in a log-document list that matches nothing shows no rows, not the whole list. */
    @Test
    public void pretragaDokumenataTrupaca_bezPogotka_praznaLista() {
        PilanaSpecifikacija s = new PilanaSpecifikacija();
        s.setSpecString("TRR-25-1");
        s.setDatum("2025-03-12");
        s.setSmjena("1");
        s.setKorisnik("1");
        RazrezTrupacaArrayAdapter adapter = new RazrezTrupacaArrayAdapter(ctx, R.layout.pilana_spec_razrez_row, new java.util.ArrayList<>(List.of(s)));
        boolean[] gotovo = {false};
        adapter.getFilter().filter("ZZZ", n -> gotovo[0] = true);
        cekaj(() -> gotovo[0]);
        assertEquals(0, adapter.getCount());
    }

    /** Log cutting as the menu's razrezTrupaca button opens it: a log by its tag number (scanned) cut to a new length, closed and sent. */
    @Test
    public void razrezTrupaca_trupacPoPlociciRazrezanIPoslan() {
        RazrezTrupacaHolder a = Robolectric.buildActivity(RazrezTrupacaHolder.class,
                new Intent(ctx, RazrezTrupacaHolder.class).putExtra("filterIZVOR", 11)).setup().get();
        idle();
        a.OnEntrySelected(zaglavlje("TRR"), "");
        idle();
        assertEquals(1, broj("SELECT COUNT(*) FROM specifikacija WHERE ulaz_izlaz_obrada='T'"));
        klikniRed((ListView) a.findViewById(R.id.listLokalneIzdatnice), 0);
        fragment(a, RazrezTrupacaDetaljFragment.class).requireView().findViewById(R.id.btnRazrezKlaskik).performClick();
        idle();
        View u = fragment(a, RazrezTrupacaUnosFragment.class).requireView();
        // a scanned tag is looked up on the server (#PILTRUPACPLO)
        u.findViewById(R.id.btnScanPlocica).performClick();
        Intent scan;
        do scan = shadowOf(a).getNextStartedActivityForResult().intent;
        while (!CustomScannerActivity.class.getName().equals(scan.getComponent().getClassName()));
        Intent rezultat = new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_RESULT", "T1004").putExtra("SCAN_RESULT_FORMAT", "CODE_128");
        shadowOf(a).receiveResult(scan, android.app.Activity.RESULT_OK, rezultat);
        cekaj(() -> "Trupac učitan.".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        ((EditText) u.findViewById(R.id.unosNovaDuzina)).setText("200");
        shadowOf(a).clickMenuItem(R.id.action_zapis);
        idle();
        assertTrue(broj("SELECT COUNT(*) FROM specifikacija_paketi WHERE paket_interni_broj LIKE 'T1004%'") > 0);

        // back to the document, closed and sent
        a.onBackPressed();
        idle();
        shadowOf(a).clickMenuItem(R.id.action_zavrseno);
        idle();
        dialogGumb(DialogInterface.BUTTON_POSITIVE);
        posaljiPokrenuto(a);
        List<JsonObject> razrezi = HandlersSawmillLogs.documents(server.store, "RT");
        assertEquals(1, razrezi.size());
        assertTrue(razrezi.get(0).getAsJsonArray("Paketi").toString().contains("T1004"));
        assertEquals(1, broj("SELECT COUNT(*) FROM specifikacija WHERE statusSpec=1"));
    }

    /** The sawmill menu (main screen → btnPilana) with board output and in-out processing on, product type D (boards). */
    PilanaActivity pilana() {
        funkcije.pubPostavke.setKoristiPilanaIzlaz(true);
        funkcije.pubPostavke.setKoristiPilanaObradeUI(true);
        PilanaActivity p = Robolectric.buildActivity(PilanaActivity.class, new Intent(ctx, PilanaActivity.class)).setup().get();
        ((android.widget.Spinner) p.findViewById(R.id.pilTipSpinnerMain)).setSelection(0);
        idle();
        return p;
    }

    /** The screen a sawmill-menu button starts. */
    static <T extends android.app.Activity> T otvori(PilanaActivity p, int gumb, Class<T> cls) {
        Intent i = SawmillTest.klik(p, gumb);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }

    /** Barcode of a sawmill package: product, year, warehouse, FIFO link, counter, number. */
    static String barkod(int brojac, int paket) {
        return String.format("D25%05d00%04d%09d", 1, brojac, paket);
    }

    static void skeniraj(android.app.Activity a, View gumb, String kod) {
        gumb.performClick();
        Intent scan;
        do scan = shadowOf(a).getNextStartedActivityForResult().intent;
        while (!CustomScannerActivity.class.getName().equals(scan.getComponent().getClassName()));
        shadowOf(a).receiveResult(scan, android.app.Activity.RESULT_OK,
                new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_RESULT", kod).putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
        idle();
    }

    @Test
    public void dokumentIzlaza_kupacPaketiSaStanja_poslano_stanjeSmanjeno() {
        PilanaActivity p = pilana();
        PilanaIzlaz_i_ObradaHolder a = otvori(p, R.id.dokIzlaz, PilanaIzlaz_i_ObradaHolder.class);
        // the header is entered offline: under Robolectric Spinner.setSelection re-fires onItemSelected, so the
        // document-number request would answer, reset the spinner and ask again without end (a device does not re-fire)
        String url = funkcije.pubWebServerPrijenos;
        funkcije.pubWebServerPrijenos = "http://127.0.0.1:9/x";
        a.onDogadajSelected("ID");
        idle();
        View h = fragment(a, PilanaIzlaz_i_ObradaFragment.class).requireView();
        ((EditText) h.findViewById(R.id.pilSpecID_Et)).setText("5");
        ((EditText) h.findViewById(R.id.pilSmjenaEt)).setText("1");
        ((EditText) h.findViewById(R.id.pilPozicijaET)).setText("TP");
        h.findViewById(R.id.pilKupacButton).performClick();
        Intent trazi = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PartneriSifarnik.class.getName(), trazi.getComponent().getClassName());
        shadowOf(a).receiveResult(trazi, 2, new Intent().putExtra("p_sifra", 3001).putExtra("p_Naziv", "Drvoprom d.o.o."));
        idle();
        h.findViewById(R.id.pilFabZapisi).performClick();
        funkcije.pubWebServerPrijenos = url;
        idle();
        assertEquals(1, broj("SELECT COUNT(*) FROM specifikacija WHERE ulaz_izlaz_obrada='I' AND dogadaj='ID' AND id='5' AND spec_partner_kljuc='3001' AND spec_partner_naziv='Drvoprom d.o.o.'"));

        // packages scanned: 1/101 is on the server's stock, 1/999 is not
        PilanaIzlaz_i_ObradaDetaljFragment d = (PilanaIzlaz_i_ObradaDetaljFragment) fragment(a, PilanaIzlaz_i_ObradaDetaljFragment.class);
        for (int paket : new int[]{101, 999}) {
            skeniraj(a, d.requireView().findViewById(R.id.btnScanPil), barkod(1, paket));
            d.requireView().findViewById(R.id.pilFabZapisi).performClick();
            idle();
        }
        assertEquals(2, broj("SELECT COUNT(*) FROM specifikacija_paketi WHERE brojac='1' AND paket IN ('101','999') AND statusPak='0'"));

        PilanaSlanjeActivity s = otvori(p, R.id.slanjeIzlaz, PilanaSlanjeActivity.class);
        s.findViewById(R.id.posaljiNaServer).performClick();
        SawmillTest.posluziServis(s);
        assertEquals("1", SawmillTest.tekst("SELECT statusPak FROM specifikacija_paketi WHERE paket='101'"));
        assertEquals("0", SawmillTest.tekst("SELECT statusPak FROM specifikacija_paketi WHERE paket='999'"));
        assertTrue(SawmillTest.tekst("SELECT paket_greska FROM specifikacija_paketi WHERE paket='999'").contains("nije na lageru"));
        // the server's stock no longer holds 1/101
        String lager = new hr.talronor.warehouse.pilana.slanje.PilanaAkcije(ctx).VratiPilanaLager("D", "");
        assertTrue(lager.contains("\"id\":102"));
        assertTrue(!lager.contains("\"id\":101"));
    }

    @Test
    public void obradaUlazIzlaz_paketiSaStanjaSM3_poslano() {
        PilanaActivity p = pilana();
        PilanaObradaUIHolder a = otvori(p, R.id.obradaIzlUlaz, PilanaObradaUIHolder.class);
        // header offline for the same Spinner re-fire as the output document
        String url = funkcije.pubWebServerPrijenos;
        funkcije.pubWebServerPrijenos = "http://127.0.0.1:9/x";
        a.onDogadajSelected("OD");
        idle();
        View h = fragment(a, PilanaObradaUIFragment.class).requireView();
        ((EditText) h.findViewById(R.id.pilSpecID_Et)).setText("3");
        ((EditText) h.findViewById(R.id.pilPozicijaET)).setText("TP");
        ((EditText) h.findViewById(R.id.pilSuhocaUEt)).setText("K");
        h.findViewById(R.id.pilFabZapisi).performClick();
        funkcije.pubWebServerPrijenos = url;
        idle();
        assertEquals(1, broj("SELECT COUNT(*) FROM specifikacija WHERE ulaz_izlaz_obrada='OUI' AND dogadaj='OD' AND id='3'"));

        // the detail loads the server's stock; packages scanned into warehouse 1 with the new dryness
        PilanaObradaUIDetaljFragment d = (PilanaObradaUIDetaljFragment) fragment(a, PilanaObradaUIDetaljFragment.class);
        upisiSkladiste1(d);
        assertEquals(1, ((android.widget.Spinner) d.requireView().findViewById(R.id.pilSkladisteDetaljOSpinner)).getSelectedItemPosition());
        for (int paket : new int[]{102, 999}) {
            skeniraj(a, d.requireView().findViewById(R.id.btnScanPil), barkod(1, paket));
            d.requireView().findViewById(R.id.pilFabZapisi).performClick();
            idle();
        }
        assertEquals(2, broj("SELECT COUNT(*) FROM specifikacija_paketi WHERE paket IN ('102','999') AND paket_suhoca='K' AND paket_skladiste='1'"));
        android.widget.TextView m3 = d.requireView().findViewById(R.id.pilUkupnoM3);
        cekaj(() -> m3.getText().toString().matches("m3: 0[.,]980"));

        PilanaSlanjeActivity s = otvori(p, R.id.slanjeObradeIzlUlaz, PilanaSlanjeActivity.class);
        s.findViewById(R.id.posaljiNaServer).performClick();
        SawmillTest.posluziServis(s);
        assertEquals("1", SawmillTest.tekst("SELECT statusPak FROM specifikacija_paketi WHERE paket='102'"));
        assertTrue(SawmillTest.tekst("SELECT paket_greska FROM specifikacija_paketi WHERE paket='999'").contains("nije na lageru"));
        // 1/102 stays on the server's stock, now dried
        String lager = new hr.talronor.warehouse.pilana.slanje.PilanaAkcije(ctx).VratiPilanaLager("D", "");
        assertTrue(lager, lager.contains("\"id\":102,\"indikator\":\"M\",\"suhoca\":\"K\""));
    }

    /** An in-out processing header chosen in the spinner and saved again: the user goes to its user column, not to the warehouse, and its detail gets the document number. */
    @Test
    public void obradaUlazIzlaz_izmjenaZaglavlja_korisnikNijeSkladiste() {
        dokumentSJednimPaketom("3", "OD", "g-3", "OUI", 102);
        PilanaObradaUIHolder a = otvori(pilana(), R.id.obradaIzlUlaz, PilanaObradaUIHolder.class);
        // offline for the same Spinner re-fire as the output document
        String url = funkcije.pubWebServerPrijenos;
        funkcije.pubWebServerPrijenos = "http://127.0.0.1:9/x";
        a.onDogadajSelected("OD");
        idle();
        View h = fragment(a, PilanaObradaUIFragment.class).requireView();
        ((android.widget.Spinner) h.findViewById(R.id.pilIDSpinner)).setSelection(1);
        idle();
        ((EditText) h.findViewById(R.id.pilPozicijaET)).setText("TP");
        h.findViewById(R.id.pilFabZapisi).performClick();
        funkcije.pubWebServerPrijenos = url;
        idle();
        assertEquals("TP", SawmillTest.tekst("SELECT spec_pozicija FROM specifikacija WHERE spec_GUID='g-3'"));
        assertEquals(funkcije.pubKorisnik, SawmillTest.tekst("SELECT spec_korisnik FROM specifikacija WHERE spec_GUID='g-3'"));
        assertEquals(null, SawmillTest.tekst("SELECT spec_skladiste FROM specifikacija WHERE spec_GUID='g-3'"));
        assertEquals("3", fragment(a, PilanaObradaUIDetaljFragment.class).requireArguments().getString("specifikacijaId"));
    }

    /** Veneer cut: a 400 cm log cut at 150 cm gives two pieces of 150 cm, which use 150 cm of the log, not 300. */
    @Test
    public void razrezFurnira_komadiJednogRezaBrojeDuzinuJednom() {
        RazrezTrupacaHolder a = Robolectric.buildActivity(RazrezTrupacaHolder.class,
                new Intent(ctx, RazrezTrupacaHolder.class).putExtra("filterIZVOR", 11)).setup().get();
        idle();
        a.OnEntrySelected(zaglavlje("TRR"), "");
        idle();
        klikniRed((ListView) a.findViewById(R.id.listLokalneIzdatnice), 0);
        fragment(a, RazrezTrupacaDetaljFragment.class).requireView().findViewById(R.id.btnRazrezFurnir).performClick();
        idle();
        View u = fragment(a, RazrezTrupacaUnosFragment.class).requireView();
        skeniraj(a, u.findViewById(R.id.btnScanPlocica), "T1004");
        cekaj(() -> "Trupac učitan.".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        ((EditText) u.findViewById(R.id.unosNovaDuzina)).setText("150");
        shadowOf(a).clickMenuItem(R.id.action_zapis);
        idle();
        assertEquals(2, broj("SELECT COUNT(*) FROM specifikacija_paketi WHERE paket_interni_broj LIKE 'T1004-%'"));
        assertEquals("(150 cm)", ((android.widget.TextView) u.findViewById(R.id.detaljDuzinaSUM)).getText().toString());
        assertEquals("250", ((EditText) u.findViewById(R.id.unosNovaDuzina)).getText().toString());
    }

    /**
     * Types warehouse 1 into the detail: its watcher selects the spinner, whose listener sets the text again; under
     * Robolectric (ShadowAbsSpinner) setSelection re-fires onItemSelected at once even for the same position, so the
     * two would call each other without end. A device fires only on a changed position: the listener is left out
     * while the text is typed.
     */
    static void upisiSkladiste1(PilanaObradaUIDetaljFragment d) {
        android.widget.Spinner skladista = d.requireView().findViewById(R.id.pilSkladisteDetaljOSpinner);
        android.widget.AdapterView.OnItemSelectedListener l = skladista.getOnItemSelectedListener();
        skladista.setOnItemSelectedListener(null);
        ((EditText) d.requireView().findViewById(R.id.pilSkladisteDetaljEt)).setText("1");
        idle();
        skladista.setOnItemSelectedListener(l);
    }
}
