package hr.talronor.warehouse.contents;

import hr.talronor.warehouse.klase.Korisnik;
import hr.talronor.warehouse.klase.WorkDokument;
import hr.talronor.warehouse.klase.WorkStol;

import java.util.HashMap;
import java.util.Map;

/**
 * Radni kontekst aplikacije
 */
public class WorkContext {

    // User, and work stol for ws
    public static Korisnik workKorisnik = null;
    /**
     * These fields are static, so one value is shared by every screen in the process until it is
     * reassigned.
     */
    public static WorkStol workStol = null;
    public static WorkDokument workDokument = null;
    public static String WorkSelectedGuid;

    // Last selected list item in some of list positions
    // Map<list_id, last_item_selected>
    public static final Map<String, String> LIST_POS = new HashMap<>();

    /**
     * Forgets every remembered list position, so each list then reads "" for its key.
     */
    public static void clearLastListItemIds() {
        LIST_POS.clear();
    }

    /**
     * Upiši zadnji izabrani element u listi
     */
    public static void setLastListItemId(String key, String itemId) {
        // replace value if key exists
        if (LIST_POS.containsKey(key)) {
            LIST_POS.replace(key, itemId);
        } else {
            LIST_POS.put(key, itemId);
        }
    }

    /**
     * Dohvati zadnji izabrani element na listi
     */
    public static String getLastListItemId(String key) {
        // get item
        if (LIST_POS.containsKey(key)) {
            // Returns "" for a key that was never set. A null stored with setLastListItemId comes
            // back as null.
            return LIST_POS.get(key);
        }
        return "";
    }

}
