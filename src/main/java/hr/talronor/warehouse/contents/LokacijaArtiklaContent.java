package hr.talronor.warehouse.contents;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.LokacijaArtiklaRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads artikl_lokacije into two static views of the same rows: ITEMS in query order and ITEM_MAP
 * keyed by art_lok_sifra. setContext clears both before reading, so a reload replaces them instead
 * of adding to them. Each row becomes a LokacijaArtiklaRow with the warehouse number turned into
 * text.
 */
public class LokacijaArtiklaContent {

    public static final List<LokacijaArtiklaRow> ITEMS = new ArrayList<>();

    public static final Map<String, LokacijaArtiklaRow> ITEM_MAP = new HashMap<>();


    public static void setContext(Context context) {
        ITEMS.clear();
        ITEM_MAP.clear();
        String query = "SELECT art_lok_sifra, art_lok_naziv, art_lok_skladiste FROM artikl_lokacije";

        // try-with-resources closes the helper even when the query throws.
        try (DatabaseHelper db = new DatabaseHelper(context)) {
            Cursor cursor = db.VratiPodatkeRaw(query);

            while (cursor.moveToNext()) {
                try {
                    String sifra = cursor.getString(cursor.getColumnIndexOrThrow("art_lok_sifra"));
                    int skladiste = cursor.getInt(cursor.getColumnIndexOrThrow("art_lok_skladiste"));
                    String naziv = cursor.getString(cursor.getColumnIndexOrThrow("art_lok_naziv"));
                    // skladiste is read as an int and then turned into text, so 3 is stored as
                    // "3".
                    addItem(new LokacijaArtiklaRow(sifra, naziv, String.valueOf(skladiste)));
                } catch (Exception e) {
                    String msg = e.getMessage();
                }
            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private static void addItem(LokacijaArtiklaRow item) {
        ITEMS.add(item);
        // A repeated sifra overwrites the map entry while ITEMS keeps both rows, so the list can
        // be longer than the map.
        ITEM_MAP.put(item.getSifra(), item);
    }
}
