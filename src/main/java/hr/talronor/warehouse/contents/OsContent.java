/*
 * Loads the osnovna_sredstva table into the static IMOVINA map, keyed by each row's id as text,
 * and offers two lookups over that map. setContext must run before the getters, because they only
 * read the map. It clears the map, builds one OsRow per cursor row and stores it through addItem.
 * A row that throws while being read is left out, a failing query shows a long toast, and the
 * database helper is closed in every case.
 */
package hr.talronor.warehouse.contents;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.imovina.OsRow;

import java.util.HashMap;
import java.util.Map;

/**
 * Osnovna sredstva
 */
public class OsContent {

    /**
     * A map of osnovna sredstva items, by ID.
     */
    public static final Map<String, OsRow> IMOVINA = new HashMap<>();

    public static void setContext(Context context){
        // The map is cleared before the reload, so a second call replaces the earlier rows rather
        // than adding to them.
        IMOVINA.clear();
        DatabaseHelper dbHelper = new DatabaseHelper(context);

        try{

            String SqlQuery = "SELECT * FROM osnovna_sredstva ";

            Cursor cursor = dbHelper.VratiPodatkeRaw(SqlQuery);
            while(cursor.moveToNext()){
                try{
                    int os_id = cursor.getInt(cursor.getColumnIndexOrThrow("os_id"));
                    int poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                    String naziv = cursor.getString(cursor.getColumnIndexOrThrow("naziv"));
                    int broj = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                    String barkod = cursor.getString(cursor.getColumnIndexOrThrow("barkod"));
                    int os = cursor.getInt(cursor.getColumnIndexOrThrow("os"));
                    String jedmj = cursor.getString(cursor.getColumnIndexOrThrow("jedmj"));
                    double kolicina = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina"));
                    double kolicina_revers = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina_revers"));

                    OsRow os_row = new OsRow(naziv, poduzece, os, broj, barkod, os_id, jedmj, kolicina, kolicina_revers);
                    addItem(os_row);

                } catch (Exception exItem){
                    // Only the message is fetched, so a row with a missing column or an unreadable
                    // value is dropped and the loop continues.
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

    private static void addItem(OsRow item) {
        // The key is the row's id as decimal text, so a lookup must pass "15", not "015"; a later
        // row with the same id replaces the earlier one.
        IMOVINA.put(String.valueOf(item.id), item);
    }

    /**
     * Returns null when nothing is stored under that key, which includes every call made before
     * setContext has run.
     */
    public static OsRow getItemByOSid(String os_id){
        if (IMOVINA.containsKey(os_id)) {
            return IMOVINA.get(os_id);
        }
        return null;
    }

    /**
     * Gives back the broj of the stored row, or -1 as the not-found value when the key is absent
     * or nothing has been loaded.
     */
    public static int getOSSifra(String os_id){
        if (IMOVINA.containsKey(os_id)) {
            return IMOVINA.get(os_id).broj;
        }
        return -1;
    }

}
