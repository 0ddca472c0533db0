/*
 * Loads the radnici table into the static RADNICI map, keyed by the company and worker numbers
 * joined with an underscore. Because of this key, one worker number can appear under several
 * companies. setContext clears the map, builds one RadnikItem per row with empty strings for the
 * remaining constructor arguments, and stores it through addItem. A row that throws is skipped, a
 * query failure shows a long toast, and the helper is closed in every case.
 */
package hr.talronor.warehouse.contents;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.klase.RadnikItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Radnici
 */
public class RadnikContent {

    /**
     * Svi radnici
     */
    public static final Map<String, RadnikItem> RADNICI = new HashMap<>();

    public static void setContext(Context context){
        RADNICI.clear();
        DatabaseHelper dbHelper = new DatabaseHelper(context);

        try{

            String SqlQuery = "SELECT * FROM radnici ";

            Cursor cursor = dbHelper.VratiPodatkeRaw(SqlQuery);
            while(cursor.moveToNext()){
                try{

                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    int poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                    int radnik = cursor.getInt(cursor.getColumnIndexOrThrow("radnik"));
                    String ime = cursor.getString(cursor.getColumnIndexOrThrow("ime"));
                    String prezime = cursor.getString(cursor.getColumnIndexOrThrow("prezime"));
                    String oib = cursor.getString(cursor.getColumnIndexOrThrow("oib"));

                    RadnikItem os_row = new RadnikItem(id, poduzece, radnik, ime, prezime, "", "", oib, "", "", "");
                    addItem(os_row);

                } catch (Exception exItem){
                    // Only the message is fetched, so a worker row with an unreadable column is
                    // simply left out.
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

    private static void addItem(RadnikItem item) {
        // For example, company 2 and worker 145 give the key "2_145"; a later row with the same
        // pair replaces the earlier one.
        RADNICI.put(item.getPoduzece() + "_" + item.getRadnik(), item);
    }

    /**
     * Both parts must be passed as plain decimal text, so "2" and "145" match but "02" does not;
     * the result is null when nothing is stored under the key.
     */
    public static RadnikItem getRadnikItemByKljuc(String pod_sifra, String rad_sifra){
        String kljuc = pod_sifra + "_" + rad_sifra;
        if (RADNICI.containsKey(kljuc))
        {
            return RADNICI.get(kljuc);
        }
        return null;
    }

}
