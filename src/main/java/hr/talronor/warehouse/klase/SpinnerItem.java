/*
 * Display item with an id, a name and an extra string. Its toString builds the label, and two
 * static comparators sort lists by id or by name. The fields are public and mutable, and the
 * comparators read them directly.
 */
package hr.talronor.warehouse.klase;

import android.text.TextUtils;

import hr.talronor.warehouse.utils.funkcije;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class SpinnerItem {

    public String id = "";
    public String name = "";
    public String aditional = "";

    /**
     * Sets the label order in toString; it stays false unless the four-argument constructor sets
     * it.
     */
    private Boolean prvoSifra = false;

    public SpinnerItem(String vId, String vName, String vAditional) {
        this.id = vId;
        this.name = vName;
        this.aditional = vAditional;
    }

    public SpinnerItem(String vId, String vName, String vAditional, Boolean vPrvoSifra) {
        Boolean vPrikazSifre = false;
        this.id = vId;
        this.name = vName;
        this.aditional = vAditional;

        this.prvoSifra = vPrvoSifra;
    }

    @Override
    public String toString() {
        // TextUtils.isEmpty covers both null and "", so an id of null, "" or "0" shows the bare
        // name. Otherwise id "12" with name "Box" gives "12 - Box" when prvoSifra is true and "Box
        // - 12" when it is false.
        if (TextUtils.isEmpty(this.id) || (this.id.equals("0")))
            return name;
        else {
            if (prvoSifra)
                return this.id + " - " + name;
            else
                return name + " - " + this.id;

        }
    }

    public static Comparator<SpinnerItem> SpinnerIdComparator = new Comparator<SpinnerItem>() {

        public int compare(SpinnerItem s1, SpinnerItem s2) {

            // Both ids are upper-cased and passed through funkcije.padLeft with width 8 and fill
            // "0" before a plain String comparison.
            String id1 = funkcije.padLeft(s1.id.toUpperCase(), 8, "0");
            String id2 = funkcije.padLeft(s2.id.toUpperCase(), 8, "0");

            //ascending order
            return id1.compareTo(id2);
        }
    };

    public static Comparator<SpinnerItem> SpinnerNazivComparator = new Comparator<SpinnerItem>() {
        Collator collator;
        Locale croatian;

        {
            this.croatian = new Locale("hr", "HR");
            this.collator = Collator.getInstance(croatian);
        }

        public int compare(SpinnerItem s1, SpinnerItem s2) {
            // An item named "-" goes ahead of the others; the remaining names are ordered by a
            // Croatian-locale Collator rather than by raw char codes.
            if (s1.name.equals("-")) return -1;
            else if (s2.name.equals("-")) return 1;
            return collator.compare(s1.name, s2.name);
        }
    };

}
