/*
 * Names the five integer tag types stored with each NFC code and lets lint restrict int parameters
 * to them through the NfcType annotation.
 */
package hr.talronor.warehouse.nfc;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NfcAnotation {

    public static final int EMPTY = 0;
    public static final int RADNIK = 1;
    public static final int OSINVENTAR = 2;
    public static final int KORISNIK = 3;
    public static final int LOGIN = 4;

    /**
     * SOURCE retention means the check exists only at compile time; at runtime these are plain
     * ints.
     */
    @IntDef({EMPTY, RADNIK, OSINVENTAR, KORISNIK, LOGIN})
    @Retention(RetentionPolicy.SOURCE)

    public @interface NfcType {
    }

    public NfcAnotation(@NfcAnotation.NfcType int type) {
    }


    public static void main(String[] args) {
        NfcAnotation n = new NfcAnotation(EMPTY);
    }
}
