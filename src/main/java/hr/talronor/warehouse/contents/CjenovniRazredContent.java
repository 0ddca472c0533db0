package hr.talronor.warehouse.contents;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.klase.CjenovniRazredTrupci;

import java.util.ArrayList;
import java.util.List;

/**
 * Reloads the shared static ITEMS list from the cjenovni_razredi table: ITEMS is cleared first,
 * then each row becomes a CjenovniRazredTrupci holding trimmed text for drvo, kvaliteta and razred
 * plus od_promjer and do_promjer read as floats. Callers read ITEMS after setContext; a second
 * call replaces the whole list.
 */
public class CjenovniRazredContent {
    public static final List<CjenovniRazredTrupci> ITEMS = new ArrayList<>();


    public static void setContext(Context context) {
        ITEMS.clear();
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor;

        try {
            cursor = db.VratiPodatkeRaw("SELECT * FROM cjenovni_razredi");
            while (cursor.moveToNext()) {
                // Per-row try: a null drvo, kvaliteta or razred makes trim throw, and only that
                // row is dropped.
                try {
                    String drvo = cursor.getString(cursor.getColumnIndexOrThrow("drvo")).trim();
                    String kvaliteta = cursor.getString(cursor.getColumnIndexOrThrow("kvaliteta")).trim();
                    String razred = cursor.getString(cursor.getColumnIndexOrThrow("razred")).trim();
                    float od_promjer = cursor.getFloat(cursor.getColumnIndexOrThrow("od_promjer"));
                    float do_promjer = cursor.getFloat(cursor.getColumnIndexOrThrow("do_promjer"));
                    addItem(new CjenovniRazredTrupci(drvo, kvaliteta, razred, od_promjer, do_promjer));

                } catch (Exception e) {
                }
            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
    }

    private static void addItem(CjenovniRazredTrupci item) {
        ITEMS.add(item);
    }
}
