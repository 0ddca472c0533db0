/*
 * Loads three related tables into static maps in one pass. Companies go into PODUZECA, keyed by
 * their sifra; org units go into OJEDINICE, keyed "poduzece_sifra"; warehouses go into SKLADISTA,
 * keyed "poduzece_orgjedinica_skladiste". setContext clears all three maps, then runs the three
 * queries in that order on one DatabaseHelper, closing each cursor before opening the next.
 * Callers of the getters must build keys the same way, with decimal numbers joined by underscores.
 * A row that throws is skipped. If a query fails, the later tables are not loaded, a long toast
 * shows the error, and the helper is closed.
 */
package hr.talronor.warehouse.contents;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.klase.OrgJedinica;
import hr.talronor.warehouse.klase.PoduzeceItem;
import hr.talronor.warehouse.klase.SkladisteItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Poduzeca zapisene
 */
public class PoduzeceContent {

    /**
     * Sva poduzeca
     */
    public static final Map<String, PoduzeceItem> PODUZECA = new HashMap<>();
    /**
     * Sve org jedinice s svojim poduzecima
     */
    public static final Map<String, OrgJedinica> OJEDINICE = new HashMap<>();
    /**
     * Sva skladista za poduzeca org jedinice
     */
    public static final Map<String, SkladisteItem> SKLADISTA = new HashMap<>();

    public static void setContext(Context context){
        PODUZECA.clear();
        OJEDINICE.clear();
        SKLADISTA.clear();
        DatabaseHelper dbHelper = new DatabaseHelper(context);

        try{

            String SqlQuery = "SELECT * FROM poduzece ";

            Cursor cursor = dbHelper.VratiPodatkeRaw(SqlQuery);
            while(cursor.moveToNext()){
                try{
                    int pod_id = cursor.getInt(cursor.getColumnIndexOrThrow("pod_id"));
                    String naziv = cursor.getString(cursor.getColumnIndexOrThrow("naziv"));
                    String oib = cursor.getString(cursor.getColumnIndexOrThrow("oib"));

                    PoduzeceItem poduzeceItem = new PoduzeceItem(pod_id, naziv, oib);
                    addItem(poduzeceItem);

                } catch (Exception exItem){
                    exItem.getMessage();
                }
            }
            cursor.close();

            // load org jedinica
            SqlQuery = "SELECT * FROM orgjedinice ";
            // The second query reuses the same open helper, after the first cursor has been
            // closed.
            Cursor cursor2 = dbHelper.VratiPodatkeRaw(SqlQuery);
            while(cursor2.moveToNext()){
                try{
                    int org_jedinica = cursor2.getInt(cursor2.getColumnIndexOrThrow("org_jedinica"));
                    int poduzece = cursor2.getInt(cursor2.getColumnIndexOrThrow("poduzece"));
                    String naziv = cursor2.getString(cursor2.getColumnIndexOrThrow("naziv"));

                    OrgJedinica oj = new OrgJedinica(org_jedinica, poduzece, naziv, "");
                    addOJItem(oj);

                } catch (Exception exItem){
                    exItem.getMessage();
                }
            }
            cursor2.close();

            // skladista
            SqlQuery = "SELECT * FROM skladista ";
            // Warehouses are read last, so they depend on both earlier queries having succeeded.
            Cursor cursor3 = dbHelper.VratiPodatkeRaw(SqlQuery);
            while(cursor3.moveToNext()){
                try{
                    int skladiste_id = cursor3.getInt(cursor3.getColumnIndexOrThrow("skladiste_id"));
                    int skladiste = cursor3.getInt(cursor3.getColumnIndexOrThrow("skladiste"));
                    int org_jedinica = cursor3.getInt(cursor3.getColumnIndexOrThrow("org_jedinica"));
                    int poduzece = cursor3.getInt(cursor3.getColumnIndexOrThrow("poduzece"));

                    String naziv = cursor3.getString(cursor3.getColumnIndexOrThrow("naziv"));
                    String oznaka = cursor3.getString(cursor3.getColumnIndexOrThrow("oznaka"));
                    String vrsta = cursor3.getString(cursor3.getColumnIndexOrThrow("vrsta"));

                    SkladisteItem skladisteItem = new SkladisteItem(skladiste_id, poduzece, org_jedinica, skladiste, naziv, oznaka, vrsta);
                    addSkladisteItem(skladisteItem);

                } catch (Exception exItem){
                    exItem.getMessage();
                }
            }
            cursor3.close();

        }catch (Exception ex){
            // Maps filled before the failing query keep their rows; for example, if the
            // orgjedinice query fails, PODUZECA is full while OJEDINICE and SKLADISTA stay empty.
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG ).show();
        }finally {
            dbHelper.close();
        }

    }

    private static void addItem(PoduzeceItem item) {
        // The company's sifra as decimal text is the key, so a later company with the same sifra
        // replaces the earlier one.
        PODUZECA.put(String.valueOf(item.getSifra()), item);
    }

    /**
     * Returns null when the key is absent, including before setContext has run.
     */
    public static PoduzeceItem getPoduzeceItemByKljuc(String kljuc){
        if (PODUZECA.containsKey(kljuc))
        {
            return PODUZECA.get(kljuc);
        }
        return null;
    }

    private static void addOJItem(OrgJedinica orgJedinica){
        // For example, poduzece 3 and sifra 12 give the key "3_12"; a later unit with the same
        // pair replaces the earlier one.
        OJEDINICE.put(String.valueOf(orgJedinica.getPoduzece()) + "_" + String.valueOf(orgJedinica.getSifra()), orgJedinica);
    }

    public static OrgJedinica getOJedinicuItemByKljuc(String kljuc){
        if (OJEDINICE.containsKey(kljuc))
        {
            return OJEDINICE.get(kljuc);
        }
        return null;
    }

    private static void addSkladisteItem(SkladisteItem skladisteItem){
        // For example, getters returning poduzece 3, org unit 12 and skladiste 5 give the key
        // "3_12_5"; a later warehouse with the same three numbers replaces the earlier one.
        SKLADISTA.put(String.valueOf(skladisteItem.getPoduzece()) + "_" + String.valueOf(skladisteItem.getOJedinica()) + "_"
                + String.valueOf(skladisteItem.getSkladiste()), skladisteItem);
    }

    /**
     * The caller must pass the full three-part key in the same underscore form; otherwise the
     * result is null.
     */
    public static SkladisteItem getSkladisteItemByKljuc(String kljuc){
        if (SKLADISTA.containsKey(kljuc))
        {
            return SKLADISTA.get(kljuc);
        }
        return null;
    }

}
