package hr.talronor.warehouse.contents;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.klase.Korisnik;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Caches the korisnici table in a static map keyed by the row id as text, and answers lookups by
 * id or by sifra from that map. setContext clears and refills the map. getKorisnikBySifra loads it
 * on first use when it is empty, while getKorisnikById reads it as it is and returns null until
 * something has loaded it.
 */
public class KorisnikContent {

    public static final Map<String, Korisnik> KORISNICI = new HashMap<String, Korisnik>();

    public static void setContext(Context context) {
        KORISNICI.clear();
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor;

        try {
            cursor = db.VratiPodatkeRaw("SELECT * FROM korisnici ");
            while (cursor.moveToNext()) {
                try {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    // sifra comes from the korisnik column and naziv from imeprezime.
                    String sifra = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));
                    String naziv = cursor.getString(cursor.getColumnIndexOrThrow("imeprezime"));
                    addItem(new Korisnik(id, sifra, naziv));
                } catch (Exception e) {
                    String msg = e.getMessage();
                }
            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
    }

    private static void addItem(Korisnik item) {
        // Keys are the decimal text of the id, so id 7 is stored under "7" and must be looked up
        // with that exact string; a later row with the same id replaces the earlier one.
        KORISNICI.put(String.valueOf(item.getId()), item);
    }

    public static Korisnik getKorisnikById(String id) {
        if (KORISNICI.containsKey(id)) {
            return KORISNICI.get(id);
        } else {
            return null;
        }
    }


    public static Korisnik getKorisnikBySifra(String kor, Context context) {
        if (KORISNICI.isEmpty()) {
            KorisnikContent.setContext(context);
        }

        // Scans all values one by one; Objects.equals lets a null argument match a user whose
        // sifra is null. HashMap order is unspecified, so if two users share a sifra either one
        // may be returned.
        return KORISNICI.values().stream().filter(item -> Objects.equals(item.getSifra(), kor)).findFirst().orElse(null);
    }

}
