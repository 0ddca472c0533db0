/*
 * Declares the int constants for an izdatnica type and an IntDef annotation that lets lint accept
 * only these values on annotated ints. SOURCE retention keeps the annotation out of compiled
 * classes.
 */
package hr.talronor.warehouse;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IzlazAnotation {

    @IntDef({EMPTY, FROMIZDATNICA, FROMZAHTJEVNICA, CUSTOM, ONLYEDIT, FROMSTOLNARK,FROMDMSODOBRAVANJE, FROMPOVRATNICA, FROMNARUDZBA })

    @Retention(RetentionPolicy.SOURCE)
    public @interface IzdatnicaType {}

    public static final int EMPTY = 0;
    public static final int FROMIZDATNICA = 1;
    public static final int FROMZAHTJEVNICA = 2;
    public static final int CUSTOM = 3;
    public static final int ONLYEDIT = 4;
    public static final int FROMSTOLNARK = 5;
    public static final int FROMDMSODOBRAVANJE = 6;
    /**
     * Values jump from 6 to 13. A new constant passes the check only once it is added to the
     * IntDef list as well.
     */
    public static final int FROMPOVRATNICA = 13;
    public static final int FROMNARUDZBA = 14;


    /**
     * Stores nothing; the parameter only carries the IzdatnicaType check.
     */
    public IzlazAnotation(@IzdatnicaType int izlaz) {
    }


    public static void main(String[] args) {
        new IzlazAnotation(IzlazAnotation.EMPTY);
    }
}
