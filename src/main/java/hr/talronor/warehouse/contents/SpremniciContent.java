/*
 * Loads containers together with the name of their storage unit into the static ITEMS list and the
 * ITEMS_MAP map, keyed by each container's kljuc. The query is an inner join, so a container whose
 * SmjestajnaJedinica has no matching wm_sjedinice row is not loaded. setContext clears both
 * collections first and then adds rows through addItem, which keeps the list and the map in step.
 * A row that throws is skipped, a failing query shows a long toast, and the helper is closed in
 * every case.
 */
package hr.talronor.warehouse.contents;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.SpremnikRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Spremnici items
 */
public class SpremniciContent {

    /**
     * An array of spremnici items.
     */
    public static final List<SpremnikRow> ITEMS = new ArrayList<>();

    /**
     * A map of spremnici items, by ID.
     */
    public static final Map<String, SpremnikRow> ITEMS_MAP = new HashMap<>();

    /**
     * Load data in content
     * @param context current app context
     */
    public static void setContext(Context context){

        ITEMS.clear();
        ITEMS_MAP.clear();
        DatabaseHelper dbHelper = new DatabaseHelper(context);

        try{

            // The alias gives the joined unit name its own column name, which is the name
            // getColumnIndexOrThrow looks up further down.
            String SqlQuery = "SELECT A.*, B.naziv AS SmjestajnaJedNaziv FROM wm_spremnici A INNER JOIN wm_sjedinice B ON B.sifra=A.SmjestajnaJedinica ";

            Cursor cursor = dbHelper.VratiPodatkeRaw(SqlQuery);
            while(cursor.moveToNext()){
                try{

                    String kljuc = cursor.getString(cursor.getColumnIndexOrThrow("kljuc"));
                    int SmjestajnaJedinica = cursor.getInt(cursor.getColumnIndexOrThrow("SmjestajnaJedinica"));
                    String SmjestajnaJedNaziv = cursor.getString(cursor.getColumnIndexOrThrow("SmjestajnaJedNaziv"));
                    String opis = cursor.getString(cursor.getColumnIndexOrThrow("opis"));
                    int aktivan = cursor.getInt(cursor.getColumnIndexOrThrow("aktivan"));
                    String interni_broj = cursor.getString(cursor.getColumnIndexOrThrow("interni_broj"));
                    int duzina = cursor.getInt(cursor.getColumnIndexOrThrow("duzina"));
                    int sirina = cursor.getInt(cursor.getColumnIndexOrThrow("sirina"));
                    int visina = cursor.getInt(cursor.getColumnIndexOrThrow("visina"));
                    int promjer = cursor.getInt(cursor.getColumnIndexOrThrow("promjer"));
                    float volumen = cursor.getFloat(cursor.getColumnIndexOrThrow("volumen"));
                    // The value is read and discarded, but the lookup still throws if the column
                    // is missing, which drops the whole row.
                    cursor.getInt(cursor.getColumnIndexOrThrow("paletizacija"));
                    int max_tezina = cursor.getInt(cursor.getColumnIndexOrThrow("max_tezina"));
                    // The same holds here: a missing status_stavka column makes the row be skipped
                    // even though its value is not used.
                    cursor.getInt(cursor.getColumnIndexOrThrow("status_stavka"));
                    int privremeni = cursor.getInt(cursor.getColumnIndexOrThrow("privremeni"));

                    SpremnikRow item = new SpremnikRow(kljuc, SmjestajnaJedinica, opis, interni_broj, volumen, duzina, sirina,
                            visina, promjer, max_tezina, SmjestajnaJedNaziv, 0f, aktivan, privremeni);
                    addItem(item);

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

    private static void addItem(SpremnikRow item) {
        ITEMS.add(item);
        // Two containers sharing a kljuc both stay in ITEMS, but only the later one remains in
        // ITEMS_MAP.
        ITEMS_MAP.put(item.kljuc, item);
    }

}
