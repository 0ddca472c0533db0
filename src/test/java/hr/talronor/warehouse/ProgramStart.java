/*
 * Sets the server address in the settings row before anything reads it, starts the start-up
 * provider and then MainActivity, and idles the main looper so queued work has run. The window and
 * any dialog still showing are then walked by ispisi, and the same decor view is drawn into a
 * bitmap of its laid-out size.
 */
package hr.talronor.warehouse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (build/start.sh runs it; not part of the test suite): points the settings'
 * server address at -Dserver, launches MainActivity, prints the visible texts of the screen and
 * of the dialog on top of it, and saves target/screenshots/MainActivity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class ProgramStart {

    @Test
    public void start() throws Exception {
        // Without -Dserver the stored address is left unchanged; only the parametri row with id 1
        // is updated.
        String server = System.getProperty("server");
        if (server != null) {
            DatabaseHelper db = new DatabaseHelper(ApplicationProvider.getApplicationContext());
            db.getWritableDatabase().execSQL("UPDATE parametri SET webserver = ? WHERE id = 1", new Object[]{server});
            db.close();
        }
        // Set up before the activity is built, so what it starts is in place when MainActivity is
        // created.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class); // the manifest's start-up provider: WorkManager
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = a.getWindow().getDecorView();
        System.out.println("== " + a.getTitle());
        ispisi(root);
        // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            ispisi(dialog.getWindow().getDecorView());
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/MainActivity.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screenshots/MainActivity.png");
    }

    /**
     * EditText is tested before TextView because it is a TextView subclass; it prints its text, or
     * its hint when the text is empty, in brackets. A view that is not shown returns before its
     * children, so a hidden group skips its whole subtree.
     */
    private static void ispisi(View v) {
        if (!v.isShown()) return;
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            System.out.println("[" + (e.getText().length() > 0 ? e.getText() : e.getHint()) + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) ispisi(g.getChildAt(i));
        }
    }
}
