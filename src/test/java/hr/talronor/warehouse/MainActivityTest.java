/*
 * Drives MainActivity under Robolectric through PIN login, logout, the licence and settings
 * screens, a database version upgrade and the Bluetooth scan dialog. It checks the statics of
 * funkcije that the start screen fills from row 1 of the parametri table. Every test starts the
 * screen with pokreni, which drains the main looper so the login dialog fragment is attached
 * before it is looked up by its "logindialog" tag. The user statics are cleared before each test,
 * so a test sees the login dialog unless it logs in itself. Other test classes reuse pokreni and
 * upisiPin.
 */
package hr.talronor.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hr.talronor.warehouse.bluetooth.BluetoothScanDialogFragment;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.utils.funkcije;

/** The start screen: login, logout, the licence text and the locally stored settings. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The logged-in user is held in these two statics. With both cleared the start screen asks for
     * a PIN, which startAndLogin and every caller of upisiPin rely on.
     */
    @Before
    public void odjava() {
        funkcije.pubKorisnik = "";
        WorkContext.workKorisnik = null;
    }

    static MainActivity pokreni() {
        // setup() takes the activity through create, start and resume. The idle then runs work
        // posted to the main looper, such as the fragment transaction that adds the login dialog.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static DialogFragment loginDialog(MainActivity a) {
        // Null when no fragment carries the tag, which is how startAndLogin checks that a
        // remembered user gets no login dialog.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("logindialog");
    }

    /** Types the PIN into the login dialog and presses its login button. */
    static void upisiPin(MainActivity a, String pin) {
        DialogFragment login = loginDialog(a);
        ((EditText) login.requireView().findViewById(R.id.colPin)).setText(pin);
        login.requireView().findViewById(R.id.btnPrijava).performClick();
        // Runs what the click posted, so the toast, the title and funkcije.pubKorisnik can be
        // asserted right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAndLogin() {
        MainActivity a = pokreni();
        assertNotNull("login dialog asks for the PIN", loginDialog(a));

        // A rejected PIN shows the toast and leaves funkcije.pubKorisnik empty.
        upisiPin(a, "999");
        assertEquals("Kriva lozinka", ShadowToast.getTextOfLatestToast());
        assertEquals("", funkcije.pubKorisnik);

        upisiPin(a, "111");
        assertEquals("1", funkcije.pubKorisnik);
        assertEquals("ADMINISTRATOR", a.getTitle().toString());

        // started again with the user remembered: no login, the user's name as the title
        MainActivity b = pokreni();
        // The user from the previous login is still in the statics, so the second screen skips the
        // dialog and shows the user's name at once.
        assertEquals(null, loginDialog(b));
        assertEquals("ADMINISTRATOR", b.getTitle().toString());
    }

    /** A database file left by the previous app version (32) opens on start and keeps its rows. */
    @Test
    public void startUpgradesDatabaseOfPreviousVersion() {
        MainActivity a = pokreni();
        SyncJobsTest.sql(a, "UPDATE parametri SET webserver = ? WHERE id = 1", "http://127.0.0.1:9/ws");
        DatabaseHelper db = new DatabaseHelper(a);
        // Lowering the stored version to 32 makes the next helper open see an older file, so
        // SQLiteOpenHelper runs its upgrade. The test expects version 33 afterwards, with the
        // webserver value written before still in place.
        db.getWritableDatabase().setVersion(32);
        db.close();

        // Cleared so the assertion below can only pass if the second start reads the address back
        // from the upgraded table.
        funkcije.pubWebServerPrijenos = "";
        pokreni();
        assertEquals("http://127.0.0.1:9/ws", funkcije.pubWebServerPrijenos);
        db = new DatabaseHelper(a);
        assertEquals(33, db.getReadableDatabase().getVersion());
        db.close();
    }

    @Test
    public void logoutAsksForLoginAgain() {
        MainActivity a = pokreni();
        upisiPin(a, "111");
        a.findViewById(R.id.btnOdjava).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", funkcije.pubKorisnik);
        DialogFragment login = loginDialog(a);
        assertNotNull(login);
        // The fragment could be attached but hidden, so the test checks that its dialog is
        // actually showing.
        assertTrue(login.getDialog().isShowing());
    }

    @Test
    public void licenceTextOpensAndCloses() {
        MainActivity a = pokreni();
        shadowOf(a).clickMenuItem(R.id.action_licenca);
        // The shadow records the started intent instead of launching it, so the test builds
        // LicencaPrava itself from that intent.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(LicencaPrava.class.getName(), intent.getComponent().getClassName());

        LicencaPrava licenca = Robolectric.buildActivity(LicencaPrava.class, intent).setup().get();
        TextView tekst = licenca.findViewById(R.id.textLicenca);
        assertTrue(tekst.getText().toString().startsWith("UGOVOR O LICENCI"));
        licenca.findViewById(R.id.button1).performClick();
        // The close button finishes the activity.
        assertTrue(licenca.isFinishing());
    }

    @Test
    public void settingsAreStoredAndLoadedAtStart() {
        MainActivity a = pokreni();
        shadowOf(a).clickMenuItem(R.id.action_postavke);
        Intent intent = shadowOf(a).getNextStartedActivity();
        ActivityController<PostavkePromjena> c = Robolectric.buildActivity(PostavkePromjena.class, intent).setup();
        PostavkePromjena postavke = c.get();

        // PostavkePromjena shows a PIN dialog on create. The first PIN typed is rejected with a
        // toast, and the second one opens the form for editing.
        Dialog pin = ShadowDialog.getLatestDialog();
        ((TextView) pin.findViewById(R.id.logLozinka)).setText("1234");
        pin.findViewById(R.id.btnPrijava).performClick();
        assertEquals("Krivi pin", ShadowToast.getTextOfLatestToast());
        ((TextView) pin.findViewById(R.id.logLozinka)).setText("3664");
        pin.findViewById(R.id.btnPrijava).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) postavke.findViewById(R.id.paramServer)).setText("http://127.0.0.1:9/ws");
        ((EditText) postavke.findViewById(R.id.paramPod)).setText("2");
        ((EditText) postavke.findViewById(R.id.paramOJ)).setText("3");
        ((Button) postavke.findViewById(R.id.zapisParam)).performClick();
        // Lets the save run before the row is read back.
        shadowOf(Looper.getMainLooper()).idle();

        DatabaseHelper db = new DatabaseHelper(postavke);
        // Reads the saved values straight from the database, independent of the statics.
        Cursor cursor = db.VratiPodatkeRaw("SELECT webserver, poduzece, oj FROM parametri WHERE id=1");
        cursor.moveToFirst();
        assertEquals("http://127.0.0.1:9/ws", cursor.getString(0));
        assertEquals(2, cursor.getInt(1));
        assertEquals(3, cursor.getInt(2));
        cursor.close();
        db.close();

        // Reset so the next pokreni must load all three values from row 1 again. The texts "2" and
        // "3" typed above must come back as the ints 2 and 3.
        funkcije.pubWebServerPrijenos = "";
        funkcije.pubPoduzece = 0;
        funkcije.pubOJ = 0;
        pokreni();
        assertEquals("http://127.0.0.1:9/ws", funkcije.pubWebServerPrijenos);
        assertEquals(2, funkcije.pubPoduzece);
        assertEquals(3, funkcije.pubOJ);
    }

    /** The reader scan opened from the login dialog is restored when the screen turns, and its button closes it. */
    @Test
    public void bluetoothScanSurvivesRotation() {
        // The controller is kept because recreate() is called on it to imitate a screen rotation.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(((BluetoothManager) c.get().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // The adapter is enabled and both Bluetooth permissions are granted before the tap. This
        // is the state in which the scan dialog is expected to open.
        shadowOf(c.get().getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        loginDialog(c.get()).requireView().findViewById(R.id.btnBluetooth).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys the activity and builds a new one from its saved state. The fragment
        // manager restores the dialog fragment there, and c.get() now returns the new activity.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment scan = null;
        // Found by type among all restored fragments; if several match, the last one wins.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments())
            if (f instanceof BluetoothScanDialogFragment) scan = (DialogFragment) f;
        assertNotNull("scan dialog restored", scan);
        ((AlertDialog) scan.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button dismisses it, the DialogFragment no longer holds a dialog.
        assertEquals(null, scan.getDialog());
    }
}
