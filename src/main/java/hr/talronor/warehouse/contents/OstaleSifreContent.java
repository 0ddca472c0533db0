/*
 * Splits the ostali_sifarnici table into two static maps. Rows whose ind is 6 become events in
 * DOGADJAJI, keyed by their sifra; all other rows go into OSTALESIFRE, keyed by their integer id.
 * For events, a dodatno value containing semicolons is split, and up to three parts are stored.
 * The two name lookups call setContext themselves when OSTALESIFRE is empty, while the other
 * getters rely on an earlier load. A row that fails to read is left out, a query failure shows a
 * long toast, and the helper is always closed.
 */
package hr.talronor.warehouse.contents;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.klase.OstaloSifraItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Ostale sifre i dogadjaji
 */
public class OstaleSifreContent {

    /**
     * A map of ostale sifre items, by ID.
     */
    public static final Map<Integer, OstaloSifraItem> OSTALESIFRE = new HashMap<>();
    /**
     * Holds only rows with ind 6; a later event with the same sifra replaces the earlier one.
     */
    public static final Map<String, OstaloSifraItem> DOGADJAJI = new HashMap<>();

    public static void setContext(Context context){
        OSTALESIFRE.clear();
        DOGADJAJI.clear();
        DatabaseHelper dbHelper = new DatabaseHelper(context);

        try{

            String SqlQuery = "SELECT * FROM ostali_sifarnici ";

            Cursor cursor = dbHelper.VratiPodatkeRaw(SqlQuery);
            while(cursor.moveToNext()){
                try{

                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    int ind = cursor.getInt(cursor.getColumnIndexOrThrow("ind"));
                    String sifra = cursor.getString(cursor.getColumnIndexOrThrow("sifra"));
                    String naziv = cursor.getString(cursor.getColumnIndexOrThrow("naziv"));
                    String dodatno =  cursor.getString(cursor.getColumnIndexOrThrow("dodatno"));

                    if (ind == 6) {
                        // Dogadjaj
                        OstaloSifraItem os_dogadjaj = new OstaloSifraItem(id, ind, sifra, naziv, dodatno);
                        // For example, "A;B;C;D" keeps A, B and C as the three parts, and "A;"
                        // splits to just "A", so dodatno2 stays unset; text without a semicolon
                        // keeps the dodatno given to the constructor.
                        if (!TextUtils.isEmpty(dodatno) && dodatno.contains(";")) {
                            String[] dteext = dodatno.split(";");
                            if (dteext != null) {
                                os_dogadjaj.setDodatno(dteext[0]);
                                if (dteext.length > 1) {
                                    os_dogadjaj.setDodatno2(dteext[1]);
                                }

                                if (dteext.length > 2) {
                                    os_dogadjaj.setDodatno3(dteext[2]);
                                }
                            }
                        }

                        addDogadjaj(os_dogadjaj);
                    } else {
                        OstaloSifraItem os_row = new OstaloSifraItem(id, ind, sifra, naziv, dodatno);
                        addItem(os_row);
                    }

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

    private static void addItem(OstaloSifraItem item) {
        OSTALESIFRE.put(item.getId(), item);
    }

    public static OstaloSifraItem getOstaloItemByKljuc(String kljuc){
        for (OstaloSifraItem item : OSTALESIFRE.values()) {
            // The id is compared as text with kljuc by scanning every value, so "7" matches id 7
            // but "07" does not.
            if (String.valueOf(item.getId()).equals(kljuc)) {
                return item;
            }
        }

        return null;
    }

    public static OstaloSifraItem getOstaloItemByIndSifra(int ind, String sifra) {
        for (OstaloSifraItem item : OSTALESIFRE.values()) {
            // Both sides are lower-cased before comparing, so the match ignores case; a null sifra
            // argument throws NullPointerException, and when several items match, the first one in
            // HashMap iteration order is returned.
            if (item.getInd() == ind && item.getSifra().toLowerCase().equals(sifra.toLowerCase())) {
                return item;
            }
        }

        return null;
    }

    private static void addDogadjaj(OstaloSifraItem item){
        DOGADJAJI.put(item.getSifra(), item);
    }

    /**
     * Events are looked up by their exact, case-sensitive sifra; the result is null when nothing
     * matches or nothing has been loaded.
     */
    public static OstaloSifraItem getDogadjajByKljuc(String kljuc) {
        if (DOGADJAJI.containsKey(kljuc)) {
            return DOGADJAJI.get(kljuc);
        }

        return null;
    }

    public static String getMjestoTroskaNaziv(String sifra, Context context){
        // Loads the tables on first use; if the table yields only ind 6 rows, OSTALESIFRE stays
        // empty and each call reloads from the database.
        if (OSTALESIFRE.isEmpty()) { setContext(context);}
        // Keeps only items with ind 1 whose sifra equals the argument exactly, case included, and
        // answers an empty string when none is found.
        Optional<OstaloSifraItem> mjestoTroska =
                OSTALESIFRE.values().stream().filter(item -> item.getInd() == 1
                && item.getSifra().equals(sifra)).findFirst();
        if (mjestoTroska.isPresent()) {
            return mjestoTroska.get().getNaziv();
        }
        return "";
    }

    public static String getPozicijaTroskaNaziv(String sifra, Context context){
        if (OSTALESIFRE.isEmpty()) { setContext(context);}
        // Works like the ind 1 lookup above, but for items with ind 2, and also falls back to an
        // empty string.
        Optional<OstaloSifraItem> pozicijaTroska =
                OSTALESIFRE.values().stream().filter(item -> item.getInd() == 2
                        && item.getSifra().equals(sifra)).findFirst();
        if (pozicijaTroska.isPresent()) {
            return pozicijaTroska.get().getNaziv();
        }
        return "";
    }

}
