/*
 * Integer constants 0 to 5 name kinds of entry. The source-only PrimkaType annotation groups them
 * so that lint can check an int marked with it, such as the constructor parameter, holds one of
 * these values.
 */
package hr.talronor.warehouse;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UlazAnotation {
    public static final int EMPTY = 0;
    public static final int FROMPRIMKA = 1;
    public static final int FROMNARUDZBA_D = 2;
    public static final int CUSTOM = 3;
    public static final int ONLYEDIT = 4;
    public static final int PREDATNICA = 5;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EMPTY, FROMPRIMKA, FROMNARUDZBA_D, CUSTOM,ONLYEDIT,PREDATNICA})
    public @interface PrimkaType {
    }

    public UlazAnotation(@PrimkaType int primkaType) {
    }


    public static void main(String[] args) {
        UlazAnotation c = new UlazAnotation(EMPTY);
    }
}
