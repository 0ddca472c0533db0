package hr.talronor.warehouse.contents;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.klase.CjenikTrupci;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every row of the cjenik_trupci table into the shared static ITEMS list, replacing what was
 * there. Each row becomes a CjenikTrupci built from four trimmed text columns, a float cijena and
 * an int artikl. Callers must run setContext before reading ITEMS, and calling it again rebuilds
 * the list instead of appending.
 */
public class CjenikTrupciContent {
    public static final List<CjenikTrupci> ITEMS = new ArrayList<>();


    public static void setContext(Context context) {
        ITEMS.clear();
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor;

        try {
            cursor = db.VratiPodatkeRaw("SELECT * FROM cjenik_trupci");
            while (cursor.moveToNext()) {
                // A row whose columns cannot be read, for example a null text column where trim
                // throws, is left out and the loop goes on to the next row.
                try {
                    String drvo = cursor.getString(cursor.getColumnIndexOrThrow("drvo")).trim();
                    String kvaliteta = cursor.getString(cursor.getColumnIndexOrThrow("kvaliteta")).trim();
                    String cj_razred = cursor.getString(cursor.getColumnIndexOrThrow("cj_razred")).trim();
                    String cj_duzina = cursor.getString(cursor.getColumnIndexOrThrow("cj_duzina")).trim();
                    float cijena = cursor.getFloat(cursor.getColumnIndexOrThrow("cijena"));
                    int artikl = cursor.getInt(cursor.getColumnIndexOrThrow("artikl"));
                    addItem(new CjenikTrupci(drvo, kvaliteta, cj_razred, cj_duzina, cijena, artikl));
                } catch (Exception e) {
                }
            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // The helper is closed in finally whether or not the query succeeded.
            db.close();
        }
    }

    private static void addItem(CjenikTrupci item) {
        ITEMS.add(item);
    }

}
