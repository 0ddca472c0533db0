/*
 * Robolectric tests of the filter dialog and the per-screen filter settings, run against a
 * WmServer stub started for each test. start() points parameter row 1 at the stub and seeds three
 * events. It also adds two orders, so the server holds three company-1 orders (G1, G2, G3) and one
 * company-2 order. The helpers form a chain: otvoriListu logs in and opens the list, postavka
 * edits one filter preference, filter opens the dialog, odaberi ticks events, and redovi waits for
 * and reads the rows. The tests check narrowing by event, the saved filter being reused at the
 * next login, a default company, text search, a kept partner and the stock switch.
 */
package hr.talronor.warehouse;

import static hr.talronor.warehouse.ServerJobsTest.broj;
import static hr.talronor.warehouse.ServerJobsTest.cekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.autoss.AutoNalogHolder;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.customcontols.MultiSelectSpinner;
import hr.talronor.warehouse.filters.FilterAkcije;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.utils.funkcije;
import stubserver.WmServer;

/**
 * The filter dialog with its multi-select spinner, and the per-screen default filters of
 * FilterSettingsActivity, on the car-service order list (filter source 7).
 */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    WmServer server;
    Context ctx;

    @Before
    public void start() {
        server = WmServer.start(0);
        ctx = ApplicationProvider.getApplicationContext();
        // Clears any logged-in user left by a previous test.
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
        Postavke p = new Postavke();
        p.setAssNalozi(true);
        // Row 1 of parametri gets the stub's url, company 1, oj 1, and a Postavke JSON with
        // setAssNalozi(true).
        sql("UPDATE parametri SET webserver = ?, poduzece = 1, oj = 1, skl_primke = ? WHERE id = 1", server.url(), new Gson().toJson(p));
        // events as the code-list download leaves them (ind 6); service events are of type S
        sql("INSERT INTO ostali_sifarnici (id, ind, sifra, naziv, dodatno) VALUES (601, 6, 'RNS', 'Servis vozila', 'S')");
        sql("INSERT INTO ostali_sifarnici (id, ind, sifra, naziv, dodatno) VALUES (602, 6, 'RNP', 'Popravak', 'S')");
        // IZD has type I, so a type-S filter leaves it out; filtrirajPopravke expects only RNP and
        // RNS to be offered.
        sql("INSERT INTO ostali_sifarnici (id, ind, sifra, naziv, dodatno) VALUES (603, 6, 'IZD', 'Izdatnica', 'I')");
        OstaleSifreContent.setContext(ctx);
        // besides the two seeded RNS orders: a repair order, and an order of company 2
        dodajNalog(82003, "RNP", 1, "6f1c1a52-0003-4a8e-9c11-5e2a5b0a0003");
        // Company 2, so the default list, which shows three orders, leaves this one out.
        dodajNalog(82004, "RNS", 2, "6f1c1a52-0004-4a8e-9c11-5e2a5b0a0004");
    }

    @After
    public void stop() {
        server.stop();
    }

    void sql(String upit, Object... args) {
        // A new helper is opened and closed for each statement.
        DatabaseHelper db = new DatabaseHelper(ctx);
        db.getWritableDatabase().execSQL(upit, args);
        db.close();
    }

    void dodajNalog(int kljuc, String dogadjaj, int poduzece, String guid) {
        // Copies seed entry 1 with deepCopy so the original entry is unchanged, then appends the
        // copy. BrDok derives from the key: 82003 gives 17, 82004 gives 18.
        JsonObject n = server.store.seed.getAsJsonArray("assNalozi").get(1).getAsJsonObject().deepCopy();
        n.addProperty("Kljuc", kljuc);
        n.addProperty("BrDok", kljuc - 82000 + 14);
        n.addProperty("Dogadjaj", dogadjaj);
        n.addProperty("Poduzece", poduzece);
        n.addProperty("GuidDoc", guid);
        server.store.seed.getAsJsonArray("assNalozi").add(n);
    }

    static void idle() {
        // Runs the tasks waiting on the main looper, such as posted UI work and dialog display.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the main screen and opens the car-service order list. */
    AppCompatActivity otvoriListu() {
        // a fresh session each time: the login reads the user's parameters back from the database
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
        MainActivity m = MainActivityTest.pokreni();
        // Logs in with PIN 111, then taps the car-service button and checks that the next activity
        // is AutoNalogHolder before building it from the same intent.
        MainActivityTest.upisiPin(m, "111");
        m.findViewById(R.id.btnAssNalozi).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(AutoNalogHolder.class.getName(), i.getComponent().getClassName());
        AppCompatActivity a = Robolectric.buildActivity(AutoNalogHolder.class, i).setup().get();
        idle();
        return a;
    }

    /** The order numbers (guids) the list shows once it has n rows. */
    static List<String> redovi(AppCompatActivity a, int n) {
        ListView lista = a.findViewById(R.id.listDokumenti);
        // The condition idles the looper on each check, and it only holds once the adapter exists
        // with exactly n rows.
        cekaj(() -> { idle(); return lista.getAdapter() != null && lista.getAdapter().getCount() == n; });
        List<String> out = new ArrayList<>();
        for (int k = 0; k < n; k++)
            out.add(((TextView) lista.getAdapter().getView(k, null, lista).findViewById(R.id.colAssId)).getText().toString());
        return out;
    }

    /** Opens the screen's filter settings from its menu and types a value into one preference. */
    static void postavka(AppCompatActivity lista, String kljuc, String vrijednost) {
        shadowOf(lista).clickMenuItem(R.id.action_filtersettings);
        Intent i = shadowOf(lista).getNextStartedActivity();
        assertEquals(FilterSettingsActivity.class.getName(), i.getComponent().getClassName());
        // The list screen passes filter source 7 to the settings screen.
        assertEquals("7", i.getStringExtra("filterIZVOR"));
        FilterSettingsActivity s = Robolectric.buildActivity(FilterSettingsActivity.class, i).setup().get();
        idle();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(R.id.settings);
        EditTextPreference p = f.findPreference(kljuc);
        // callChangeListener runs the preference's change listener as a user edit would; the text
        // is set only if the listener accepts it.
        if (p.callChangeListener(vrijednost)) p.setText(vrijednost);
        // The settings screen is finished and the looper idled before the test goes back to the
        // list.
        s.finish();
        idle();
    }

    static View filter(AppCompatActivity a) {
        a.findViewById(R.id.fabfilter).performClick();
        idle();
        // Found by the same tag that the list screen uses when it shows the dialog.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("filterdialog");
        assertNotNull("filter dialog is open", f);
        return f.requireView();
    }

    /** Opens the event spinner's dialog, ticks the named events and confirms. */
    static void odaberi(MultiSelectSpinner mss, List<String> ocekivano, String... dogadjaji) {
        mss.performClick();
        idle();
        // The spinner shows its choices in an AlertDialog, which is the latest dialog that
        // Robolectric has recorded.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = d.getListView();
        List<String> ponuda = new ArrayList<>();
        for (int k = 0; k < lv.getAdapter().getCount(); k++) ponuda.add(String.valueOf(lv.getAdapter().getItem(k)));
        // Checks both which events are offered and their order.
        assertEquals(ocekivano, ponuda);
        for (String dog : dogadjaji) {
            int k = ponuda.indexOf(dog);
            // Each event is ticked by clicking its row at the position where it is offered.
            lv.performItemClick(lv.getAdapter().getView(k, null, lv), k, k);
        }
        // The positive button confirms the ticked events.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * G1 and G2 are the guids of the two seeded orders; G3 is the guid of the RNP order added in
     * start().
     */
    static final String G1 = "6f1c1a52-0001-4a8e-9c11-5e2a5b0a0001", G2 = "6f1c1a52-0002-4a8e-9c11-5e2a5b0a0002",
            G3 = "6f1c1a52-0003-4a8e-9c11-5e2a5b0a0003";

    /** Picks the repair event (RNP) in the filter's multi-select spinner; the list keeps the repair order only. */
    void filtrirajPopravke(AppCompatActivity a) {
        // the service-event type S, so the spinner offers the service events only
        postavka(a, "dogadjajiTip", "S");
        View f = filter(a);
        MultiSelectSpinner mss = f.findViewById(R.id.mssDogadjaji);
        // The events section of the dialog has to be visible before the spinner is used.
        assertEquals(View.VISIBLE, f.findViewById(R.id.layoutDogadjaji).getVisibility());
        odaberi(mss, List.of("RNP - Popravak", "RNS - Servis vozila"), "RNP - Popravak");
        // After confirming, the spinner shows the picked code rather than its label.
        assertEquals("RNP", ((TextView) mss.getSelectedView()).getText().toString());
        // Confirming the dialog applies the filter to the list.
        f.findViewById(R.id.fabOkFilter).performClick();
        idle();
        assertEquals(List.of(G3), redovi(a, 1));
    }

    @Test
    public void eventPickedInMultiSelectSpinnerNarrowsTheList() {
        AppCompatActivity a = otvoriListu();
        // containsAll, because the test does not depend on the order of the rows.
        assertTrue(redovi(a, 3).containsAll(List.of(G1, G2, G3)));
        filtrirajPopravke(a);
    }

    @Test
    public void pickedEventsAreSavedAndApplyNextTime() {
        filtrirajPopravke(otvoriListu());
        // filter source 7 saves the chosen filter (auto-save) as the user's default
        assertEquals(1, broj("SELECT COUNT(*) FROM params_korisnik WHERE param_kljuc='filter_dogadjaji' AND param_grupa='7' AND vrijednost='RNP'"));

        // The second login reads the saved filter back, so the list opens already narrowed and the
        // spinner is preselected.
        AppCompatActivity opet = otvoriListu();
        assertEquals(List.of(G3), redovi(opet, 1));
        MultiSelectSpinner mss = filter(opet).findViewById(R.id.mssDogadjaji);
        assertEquals("RNP", ((TextView) mss.getSelectedView()).getText().toString());
    }

    @Test
    public void defaultCompanyFromFilterSettingsAppliesNextTime() {
        AppCompatActivity a = otvoriListu();
        assertEquals(3, redovi(a, 3).size());
        // The value is saved for the user as filter_default_poduzece in group 7.
        postavka(a, "defaultPoduzece", "2");
        assertEquals(1, broj("SELECT COUNT(*) FROM params_korisnik WHERE param_kljuc='filter_default_poduzece' AND param_grupa='7' AND vrijednost='2'"));

        AppCompatActivity opet = otvoriListu();
        // At the next open only the company-2 order is listed.
        assertEquals(List.of("6f1c1a52-0004-4a8e-9c11-5e2a5b0a0004"), redovi(opet, 1));
    }

    @Test
    public void searchMatchingNoOrderEmptiesTheList() {
        AppCompatActivity a = otvoriListu();
        assertEquals(3, redovi(a, 3).size());
        ListView lista = a.findViewById(R.id.listDokumenti);
        ((Filterable) lista.getAdapter()).getFilter().filter("NEMA TAKVOG");
        assertEquals(0, redovi(a, 0).size());
    }

    /** A document's header edited without picking its partner again keeps the stored partner. */
    @Test
    public void editedDocumentKeepsItsPartner() {
        AppCompatActivity a = otvoriListu();
        // A document header with partner 3001 and its name, flagged so that the filter is used and
        // the new-partner field is shown.
        FilterItem dok = new FilterItem();
        dok.setFilterSeKoristi(true);
        dok.setPartnerNoviVisible(true);
        dok.setPartner(3001);
        dok.setPartnerNoviNaziv("Drvo d.o.o.");
        FilterDialogFragment f = new FilterDialogFragment();
        Bundle b = new Bundle();
        // The entry form of source 18, with a document id and the header as JSON, so the dialog
        // edits that document.
        b.putString("filterIZVOR", "18.entry");
        b.putString(FilterDialogFragment.ENTRY_DOCUMENTID, "dok-1");
        b.putString(FilterDialogFragment.ENTRY_DOCUMENTFILTER, new Gson().toJson(dok));
        f.setArguments(b);
        f.show(a.getSupportFragmentManager(), "filterdialog");
        idle();
        assertEquals("Drvo d.o.o.", ((TextView) f.requireView().findViewById(R.id.etPartnerNovi)).getText().toString());
        // Builds the result from the dialog without picking a partner again; both the stored id
        // and the stored name must survive.
        FilterItem potvrden = f.kreirajFilter();
        assertEquals(3001, potvrden.getPartner());
        assertEquals("Drvo d.o.o.", potvrden.getPartnerNoviNaziv());
    }

    /** Saving a filter whose stock switch is shown but off keeps the switch shown. */
    @Test
    public void savedFilterKeepsStockSwitchShown() {
        otvoriListu();
        // Turns on the stock switch for the logged-in user; then the switch value is set false and
        // the settings saved, and the switch must still be visible when they are read back.
        new ParameterUtils(ctx).saveParametar("filter_use_na_lageru", "7", "true", WorkContext.workKorisnik.getSifra());
        FilterItem f = new FilterAkcije(ctx, "7").getFilterSettings();
        f.setNaLageru(false);
        new FilterAkcije(ctx, "7").SaveFilterSettings(f);
        assertTrue(new FilterAkcije(ctx, "7").getFilterSettings().isNaLageruVisible());
    }
}
