/*
 * Reads every location row from the local database into two static collections: a list in query
 * order and a map keyed by each row's sifra as text. Other code reads these collections after
 * setContext has run. setContext opens a DatabaseHelper, walks the cursor, and builds one
 * LokacijaRow per row for addItem, which keeps the list and the map in step. A row that throws
 * while being read is left out. A failure of the query itself shows as a long toast, and the
 * helper is closed in every case.
 */
package hr.talronor.warehouse.contents;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.LokacijaRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lokacije
 */
public class LokacijaContent {

    /**
     * An array of lokacije items.
     */
    public static final List<LokacijaRow> ITEMS = new ArrayList<>();

    /**
     * A map of lokacije items, by ID.
     */
    public static final Map<String, LokacijaRow> ITEM_MAP = new HashMap<>();

    /**
     * Loads every row of wm_lokacije into ITEMS and ITEM_MAP. Both collections are cleared first,
     * so a second call replaces the previously loaded rows instead of appending to them.
     */
    public static void setContext(Context context){
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        ITEMS.clear();
        ITEM_MAP.clear();

        try{

            String SqlQuery = "SELECT sifra, naziv, adresa, mjesto, dokument, dat_uno FROM wm_lokacije ";

            Cursor cursor = dbHelper.VratiPodatkeRaw(SqlQuery);
            while(cursor.moveToNext()){
                try{
                    int sifra = cursor.getInt(cursor.getColumnIndexOrThrow("sifra"));
                    String naziv = cursor.getString(cursor.getColumnIndexOrThrow("naziv"));
                    String adresa = cursor.getString(cursor.getColumnIndexOrThrow("adresa"));
                    String mjesto = cursor.getString(cursor.getColumnIndexOrThrow("mjesto"));
                    String dokument = cursor.getString(cursor.getColumnIndexOrThrow("dokument"));

                    // The sifra column is read as an int and turned back into decimal text, so map
                    // keys look like "12" and never carry leading zeros.
                    LokacijaRow dogadjaj = new LokacijaRow(String.valueOf(sifra), naziv, adresa, mjesto, dokument);
                    addItem(dogadjaj);

                } catch (Exception exItem){
                    // Only the message is fetched, so a row whose column lookup or read throws is
                    // left out and the loop goes on with the next row.
                    exItem.getMessage();
                }
            }
            cursor.close();

        }catch (Exception ex){
            // This is reached when the query or the cursor walk fails outside a single row; rows
            // already added before the failure stay in both collections.
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG ).show();
        }finally {
            dbHelper.close();
        }

    }

    private static void addItem(LokacijaRow item) {
        ITEMS.add(item);
        // Two rows with the same sifra both stay in ITEMS, but only the later one remains in
        // ITEM_MAP.
        ITEM_MAP.put(item.sifra, item);
    }

    /**
     * Builds a header followed by one extra line per position, so position 2 gives the header plus
     * two detail lines, and position 0 gives the header alone.
     */
    private static String makeDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

}
