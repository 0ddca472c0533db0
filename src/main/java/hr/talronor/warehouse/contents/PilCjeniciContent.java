/*
 * Loads every row of cjenici_pilanska into the static ITEMS list in cursor order, one PilCjenik
 * per row. The five text columns are trimmed, and the numeric columns are read as floats.
 * setContext clears the list first, so calling it again replaces the earlier contents. There is no
 * keyed map, so readers scan the list. A row is skipped when any column read throws, a query
 * failure shows a long toast, and the database helper is closed whatever happens.
 */
package hr.talronor.warehouse.contents;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.klase.PilCjenik;

import java.util.ArrayList;
import java.util.List;

public class PilCjeniciContent {

    /**
     * Svi cjenici pilanske
     */
    public static final List<PilCjenik> ITEMS = new ArrayList<>();

    public static void setContext(Context context){

        // The list is cleared before the helper is opened, so after a failed query the list holds
        // only the rows read before the failure.
        ITEMS.clear();
        DatabaseHelper dbHelper = new DatabaseHelper(context);

        try{

            String SqlQuery = "SELECT * FROM cjenici_pilanska";

            Cursor cursor = dbHelper.VratiPodatkeRaw(SqlQuery);
            while(cursor.moveToNext()){
                try{

                    // getString returns null for a NULL column, and trim then throws; the per-row
                    // catch skips such a row, so a price row with any of these five text fields
                    // NULL is never loaded.
                    String tip_proizvoda = cursor.getString(cursor.getColumnIndexOrThrow("tip_proizvoda")).trim();
                    String drvo = cursor.getString(cursor.getColumnIndexOrThrow("drvo")).trim();
                    String kvaliteta = cursor.getString(cursor.getColumnIndexOrThrow("kvaliteta")).trim();
                    String suhoca = cursor.getString(cursor.getColumnIndexOrThrow("suhoca")).trim();
                    String osobina = cursor.getString(cursor.getColumnIndexOrThrow("osobina")).trim();
                    // Sizes and prices are held as float, so a stored value such as 0.1 is kept
                    // only approximately.
                    float od_debljina = cursor.getFloat(cursor.getColumnIndexOrThrow("od_debljina"));
                    float do_debljina = cursor.getFloat(cursor.getColumnIndexOrThrow("do_debljina"));
                    float debljina = cursor.getFloat(cursor.getColumnIndexOrThrow("debljina"));
                    float sirina = cursor.getFloat(cursor.getColumnIndexOrThrow("sirina"));
                    float duzina = cursor.getFloat(cursor.getColumnIndexOrThrow("duzina"));
                    float cijena = cursor.getFloat(cursor.getColumnIndexOrThrow("cijena"));

                    PilCjenik cjenik = new PilCjenik(tip_proizvoda, drvo, kvaliteta, suhoca, osobina,
                            od_debljina, do_debljina, debljina, sirina, duzina, cijena);

                    addItem(cjenik);

                } catch (Exception exItem){
                    exItem.getMessage();
                }
            }
            cursor.close();

        }catch (Exception ex){
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG ).show();
        }finally {
            dbHelper.close();
        }

    }

    private static void addItem(PilCjenik item){
        // The list accepts duplicates; two identical price rows both stay.
        ITEMS.add(item);
    }
}
