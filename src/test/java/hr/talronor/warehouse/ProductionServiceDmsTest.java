package hr.talronor.warehouse;

import static hr.talronor.warehouse.ServerJobsTest.broj;
import static hr.talronor.warehouse.ServerJobsTest.cekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

    WmServer server;
    Context ctx;

    @Before
    public void start() {
        server = WmServer.start(0);
        ctx = ApplicationProvider.getApplicationContext();
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
        Postavke p = new Postavke();
        p.setProizvodnjaRN(true);
        p.setPNUcitajOtvOperaciju(false);
        p.setDMS(true);
        p.setAssNalozi(true);
        p.setKoristiMontazaRN(true);
        sql("UPDATE parametri SET webserver = ?, poduzece = 1, oj = 1, skl_primke = ? WHERE id = 1", server.url(), new Gson().toJson(p));
        // the events of production orders, as the code-list download leaves them (ind 3)
        sql("INSERT INTO ostali_sifarnici (id, ind, sifra, naziv, dodatno) VALUES (301, 3, 'PN', 'Radni nalog proizvodnje', '')");
        sql("INSERT INTO ostali_sifarnici (id, ind, sifra, naziv, dodatno) VALUES (302, 3, 'PND', 'Dorada', '')");
        OstaleSifreContent.setContext(ctx);
    }

    @After
    public void stop() {
        server.stop();
    }

    void sql(String upit, Object... args) {
        DatabaseHelper db = new DatabaseHelper(ctx);
        db.getWritableDatabase().execSQL(upit, args);
        db.close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the main screen, presses the module button and returns the screen it starts. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T otvori(int gumb, Class<T> klasa) {
        MainActivity m = MainActivityTest.pokreni();
        MainActivityTest.upisiPin(m, "111");
        View b = m.findViewById(gumb);
        assertEquals(View.VISIBLE, b.getVisibility());
        b.performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(klasa.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(klasa, i).setup().get();
        idle();
        return a;
    }

    static <T extends Activity> T sljedeci(Activity od, Class<T> klasa) {
        Intent i = shadowOf(od).getNextStartedActivity();
        assertNotNull("a screen was started", i);
        assertEquals(klasa.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(klasa, i).setup().get();
        idle();
        return a;
    }

    static void tapni(AdapterView<?> l, int pos) {
        ListAdapter ad = (ListAdapter) l.getAdapter();
        View red = ad.getView(pos, null, l);
        l.performItemClick(red, pos, ad.getItemId(pos));
        idle();
    }

    /** Sets the time in the time picker the button opens and confirms it. */
    static void vrijeme(View gumb, int sat, int minuta) {
        gumb.performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(sat, minuta);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Runs the sync the screen asked SyncIntentService for (Robolectric does not start services). */
    void pokreniSync(String akcija) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (!akcija.equals(i.getAction())) continue;
            Robolectric.buildIntentService(SyncIntentService.class, i).create().get().onHandleIntent(i);
            idle();
            return;
        }
        throw new AssertionError("no " + akcija + " sync was started");
    }

    static String tekst(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // ---- production diary ----

    /** Filter (this year, event PN only), the order list, the order's operations, its executions list and the entry screen. */
    Activity unosIzvrsenja() {
        ProNalozi pn = otvori(R.id.btnDnevnikProizvodnje, ProNalozi.class);
        View filter = pn.findViewById(R.id.fragment_container);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), tekst(filter, R.id.filterGodina));
        ListView dog = filter.findViewById(R.id.listDogadjaji);
        assertEquals(2, dog.getAdapter().getCount());
        tapni(dog, 0); // PN
        filter.findViewById(R.id.btnOkFilter).performClick();
        idle();

        ListView nalozi = pn.findViewById(R.id.lista);
        cekaj(() -> nalozi.getAdapter() != null && nalozi.getAdapter().getCount() > 0);
        assertEquals("the PND order and last years' order are filtered out", 1, nalozi.getAdapter().getCount());
        View red = nalozi.getAdapter().getView(0, null, nalozi);
        assertEquals("81001", tekst(red, R.id.colNalogKljuc));
        tapni(nalozi, 0);

        ProNaloziIzvrsenje izv = sljedeci(pn, ProNaloziIzvrsenje.class);
        ExpandableListView ops = izv.findViewById(R.id.listaOperacije);
        cekaj(() -> ops.getExpandableListAdapter() != null && ops.getExpandableListAdapter().getGroupCount() > 0);
        ops.expandGroup(0);
        idle();
        int flat = ops.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        View op = ops.getExpandableListAdapter().getChildView(0, 0, false, null, ops);
        assertEquals("REZ", tekst(op, R.id.colOperacija));
        ops.performItemClick(op, flat, 0);
        idle();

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
        vrijeme(izv.findViewById(R.id.btnVrijemeOd), 6, 0);
        vrijeme(izv.findViewById(R.id.btnVrijemeDo), 8, 30);
        izv.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(1, broj("SELECT COUNT(*) FROM nalozi_oper_izvrseno WHERE kljuc=81001 AND kolicinaunos=12 AND statusdoc<>1"));

        pokreniSync(SyncIntentService.ACTION_RN_IZVRSENJE_SYNC);
        assertEquals("sent and marked", 1, broj("SELECT COUNT(*) FROM nalozi_oper_izvrseno WHERE kljuc=81001 AND statusdoc=1"));
        List<JsonObject> naServeru = HandlersProduction.izvrsenjaNaloga(server.store, 81001);
        assertEquals(1, naServeru.size());
        JsonObject e = naServeru.get(0);
        assertEquals(12.0, e.get("KolicinaUnos").getAsDouble(), 1e-9);
        assertEquals(1.0, e.get("KolicinaSkart").getAsDouble(), 1e-9);
        assertEquals("2", e.get("Smjena").getAsString());
        assertTrue(e.get("VrijemeOd").getAsString().endsWith("06:00"));
        assertTrue(e.get("VrijemeDo").getAsString().endsWith("08:30"));
        assertEquals(150, e.get("VrijemeMinute").getAsInt());

        // the operation's achieved quantity grows from 10 to 22
        JsonObject oper = JsonParser.parseString(server.call("ProcessProizvodnja", "#PRONALOPER",
                "{\"Filteri\":[{\"NazivFilter\":\"kljuc\",\"VrijednostFilter\":\"81001\"}]}")).getAsJsonObject()
                .getAsJsonArray("Nalozi").get(0).getAsJsonObject().getAsJsonArray("Operacije").get(0).getAsJsonObject();
        assertEquals(22.0, oper.get("KolicinaOstvareno").getAsDouble(), 1e-9);
    }

    @Test
    public void productionEntryWithoutQuantityIsRefusedAndEndBeforeStartIsNextDay() {
        Activity izv = unosIzvrsenja();
        vrijeme(izv.findViewById(R.id.btnVrijemeOd), 22, 0);
        vrijeme(izv.findViewById(R.id.btnVrijemeDo), 6, 0);
        izv.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("Neispravan format količine!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, broj("SELECT COUNT(*) FROM nalozi_oper_izvrseno"));

        // as the code says, an end before the start is the next day's: 22:00 to 06:00 is 480 minutes
        ((EditText) izv.findViewById(R.id.colKolicina)).setText("5");
        izv.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(1, broj("SELECT COUNT(*) FROM nalozi_oper_izvrseno WHERE vrijeme_minute=480"));
    }
}
