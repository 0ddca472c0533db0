/*
 * Static helpers and mutable global state shared across the app. The public static fields hold
 * session values (user, company, org unit, warehouse, event and warehouse filters, settings) that
 * any caller can read or overwrite. RC41250 is a windows-1250 RC4 stream cipher: it first rebuilds
 * the shared chr1250 table through popuni_set, and pronadji_znak then reads that table, so
 * pronadji_znak depends on that call order. kriptirajString and dekriptirajString wrap the cipher
 * with Base64. The rest are formatting, parsing and padding helpers, lookups over the OsContent,
 * OstaleSifreContent and PoduzeceContent collections (each calls setContext when its collection is
 * empty), and Android UI helpers for keyboards, toasts, dialogs and snackbars.
 */
package hr.talronor.warehouse.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OsContent;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.imovina.OsRow;
import hr.talronor.warehouse.klase.NumberInputCheck;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.Postavke;
import hr.talronor.warehouse.klase.SkladisteItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Declared final, so it cannot be subclassed; getBytesFromInputStream is the only instance method
 * and is reached through the implicit constructor.
 */
public final class funkcije {

    // region ZAJEDNICKE PUBLIC KONSTANTE *************************************

    public static final String staticDialogTag = "PROGRESS_CUST_DIALOG";
    /**
     * Inside RC41250 the parameter of the same name shadows this constant, so that method uses
     * whatever key the caller passes.
     */
    public static final String dpe = "DPE_PLACEHOLDER";

    // endregion

    // region ZAJEDNICKE PUBLIC VARIJABLE *************************************

    public static String Poruka;
    /**
     * Mutable process-wide session values: a value set on one screen is what every later caller
     * sees until it is overwritten.
     */
    public static String pubKorisnik = "";
    public static int pubKorisnikPartner = 0;
    public static int pubKorisnikSkladiste = 0;
    public static int pubPoduzece = 0;
    public static int pubOJ = 0;
    public static String pubAparatId = "";
    public static boolean pubDozvoljeniSystemAlert = false;
    public static int pubDanaUnazad = 21;

    public static String radniDirektorij = "";
    public static String pubLozinka = "test";
    public static String pubGodina = "2018";
    public static String pubPodNaziv = "";
    public static String pubPodAdresa = "";
    public static String pubPodMjesto = "";
    public static String pubPodOIB = "";
    public static String pubPodDodatno = "";
    public static String pubWebServerPrijenos = "http://192.168.1.2/androidws/VEM_servis.asmx?WSDL";
    public static int pubPodVrsta = 1;
    public static String radniDir = "WarehouseWM";
    public static byte[] podaciIspis = null;

    /**
     * Created once when the class loads and shared by every caller, so changes made through it are
     * visible app-wide.
     */
    public static Postavke pubPostavke = new Postavke();

    // izdatnice
    public static String pubDogadjajiIzdatnice = "";
    public static String pubSkladistaIzdatnice = "";
    // primke
    public static String pubDogadjajiPrimke = "";
    public static String pubSkladistaPrimke = "";
    // prijenos naloga i drugo
    public static String pubDogadjajiNarD = "";
    public static String pubSkladistaNarD = "";

    // -------------------------------------------------------------

    // Parametre za prijenos
    public static final String PARAM_NETIS_KORISNIK_GRUPA = "param_netis_kor";
    public static final String PARAM_NETIS_KORISNIK_PREFIX = "pnk_";
    public static final String PARAMENTRY = ".entry";

    // endregion

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Reverse lookup indexed by character code (0..127): after the static block each of the 64
     * ALPHABET characters maps to its position, and all other slots stay 0.
     */
    private static int[] toInt = new int[128];
    static {
        // Worked values: 'A' maps to 0, 'a' to 26, '0' to 52 and '/' to 63.
        for(int i=0; i< ALPHABET.length; i++){
            toInt[ALPHABET[i]]= i;
        }
    }
    // region STATICKE METODE *************************************************
    /***
     * RC4 Cipher Encrypt and Decrypt routine over windows-1250 ("ANSI")
     * characters. The key string is repeated to fill the 256-byte key.
     */
    public static final String RC41250(String Text, String dpe)
            throws UnsupportedEncodingException {
        int i;
        int j = 0;
        byte[] Key = null;
        String rc4Crypt = "";

        // Rebuilds chr1250 on every call, because pronadji_znak at the XOR step searches it.
        popuni_set();

        // sBox becomes the RC4 state permutation, and Key is the 256-byte key schedule built from
        // the dpe string.
        int[] sBox = new int[256];
        Key = new byte[256];

        // : To loop value from 0 to 255
        for (i = 0; i <= 255; i++) {
            sBox[i] = i;
        }

        // : using KeyString to create key
        int j2 = 1;
        // Fills Key by cycling through dpe with a 1-based index, so a key "abc" gives
        // a,b,c,a,b,c,… across all 256 slots. An empty dpe makes charAt throw here, before the try
        // block, so that exception reaches the caller.
        for (i = 0; i <= 255; i++) {
            if (j2 > (dpe == null ? 0 : dpe.length())) {
                j2 = 1;
            }
            int y = dpe.charAt(j2 - 1);
            // A char is never negative, so y is unchanged. The byte cast keeps only the low 8
            // bits, which makes characters with codes 128..255 negative Key entries.
            y = y < 0 ? y + 256 : y;
            Key[i] = (byte) y;
            j2 = j2 + 1;
        }

        // Any exception thrown inside this block is swallowed, and the text built up to that point
        // is returned.
        try {
            j = 0;

            // : Create Cipher Key Box = sBox
            for (i = 0; i <= 255; i++) {
                int t;

                if (sBox[i] < 0) {
                    t = sBox[i];
                    j = (j + (256 - t) + Key[i]) % 256;
                } else {
                    j = (j + sBox[i] + Key[i]) % 256;
                }

                t = sBox[i];
                t = t < 0 ? t + 256 : t;

                sBox[i] = sBox[j];

                sBox[i] = sBox[i] < 0 ? sBox[i] + 256 : sBox[i];

                sBox[j] = t;

                sBox[j] = sBox[j] < 0 ? sBox[j] + 256 : sBox[j];
            }

            // 'Cipher Encrypt and Decrypt routine.
            i = 0;
            j = 0;

            // : to loop value from 1 to Len(Text)
            for (int x = 1; x <= (Text == null ? 0 : Text.length()); x++) {
                byte[] bKod;

                // 'Encrypt and DeCrypt
                i = (i + 1) % 256;

                j = j < 0 ? j + 256 : j;

                // t keeps the old sBox[i], which after the swap below sits in sBox[j].
                int t = sBox[i];

                if (t < 0) {
                    t = sBox[i];
                    j = (256 - t + j) % 256;
                } else {
                    j = (j + sBox[i]) % 256;
                }

                sBox[i] = sBox[j];

                sBox[j] = t;

                sBox[j] = sBox[j] < 0 ? sBox[j] + 256 : sBox[j];

                sBox[i] = sBox[i] < 0 ? sBox[i] + 256 : sBox[i];

                int tInt = (t < 0 ? t + 256 : t) % 256;

                // The keystream index is the sum of the two swapped entries modulo 256; for
                // example sBox[i] = 200 and t = 100 give k = 44.
                int k = (sBox[i] + tInt) % 256;

                bKod = new byte[1];

                // Each character is turned into its windows-1250 byte position through
                // pronadji_znak and XORed with the keystream byte. The result is decoded back as a
                // single windows-1250 character. Because XOR undoes itself, running the output
                // through again with the same key restores the text.
                bKod[0] = (byte)(sBox[k] ^ pronadji_znak(Text.charAt(x - 1)));

                rc4Crypt = rc4Crypt + new String(bKod, "windows-1250");

            }

        } catch (Exception e) {

        }

        return rc4Crypt;

    }

    /**
     * Holds 513 characters decoded from bytes whose value is the index modulo 256. It is filled by
     * popuni_set and read by pronadji_znak.
     */
    static char[] chr1250;

    /**
     * Linear search over indexes 1..512 that returns the first match. Indexes i and i+256 hold the
     * same character, so results fall in 1..256; 'A' gives 65. A character with no windows-1250
     * byte returns 0 and is therefore encrypted like NUL.
     */
    private static int pronadji_znak(char aZnak)
    {
        int function_return = 0;
        for (int i = 1; i< 513; i++)
        {
            if (chr1250[i] == aZnak)
            {
                function_return = i;
                break;
            }
        }

        return function_return;
    }

    /**
     * (byte)i wraps, so b[256] = 0, b[257] = 1 … b[512] = 0, while b[0] stays 0. The table thus
     * repeats the 256 windows-1250 characters twice.
     */
    private static void popuni_set()
            throws UnsupportedEncodingException {
        byte[] b = new byte[513];

        for (int i = 1; i < 513; i++) {
            b[i] = (byte) i;
        }
        String tmp;
        tmp = new String(b, "windows-1250");

        chr1250 = tmp.toCharArray();
    }
    /**
     * Rounds a double value half-up to the given number of decimal places
     *
     * @param value
     *            Double value
     * @param decimalPlaces
     *            Decimal places
     * @return Rounded value
     */
    public static double zaokruzi(double value, int decimalPlaces) {
        // Starting from Double.toString uses the short decimal text instead of the exact binary
        // value. So 2.675 with 2 places becomes 2.68 under half-up, whereas the binary expansion
        // 2.67499… would round down to 2.67.
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Formats the value with two decimals and "," as decimal separator
     *
     * @param Value
     *            Default value
     * @return String where the decimal separator is ","
     */
    public static String promjeniTockaZarez(double Value) {
        // The pattern gives at least one integer digit, exactly two decimals and no grouping.
        // DecimalFormat uses the default locale's symbols and HALF_EVEN rounding, so 3.456 gives
        // "3,46" and 0.125 gives "0,12". The replace turns a "." separator into ",".
        DecimalFormat df = new DecimalFormat("#############0.00");
        return df.format(Value).replace(".", ",");
    }

    public static String FormatZaSqlite(String ulaz)
    {
        // Doubles each single quote so the text can sit inside an SQL string literal; for example
        // it's becomes it''s.
        return  ulaz.replace("'", "''");
    }

    /** A date stored as yyyy-MM-dd (with or without the time) shown as dd.MM.yyyy; other text (an empty date too, not parsed) as it is. */
    public static String FormatirajDatum(String datum) {
        if (TextUtils.isEmpty(datum))
            return datum;
        // parse reads only the yyyy-MM-dd prefix and ignores any time part after it. Text that
        // fails to parse yields null here and is returned unchanged.
        Date d = getDateFromString(datum, "yyyy-MM-dd");
        return d == null ? datum : new SimpleDateFormat("dd.MM.yyyy").format(d);
    }

    /**
     * Test if string value is numeric
     *
     * @param str
     *            String value
     * @return True - if string is numeric, otherwise false
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        // matches() needs the whole string to fit: an optional single '-', '.' or ',' followed
        // only by digits. So "-12" and ",5" pass, while "1.5", "1,5" and "12a" fail.
        return Pattern.compile("[-.,]?[0-9]+").matcher(str)
                .matches();
    }

    /**
     * Formats double value in Croatian number format
     *
     * @param Value
     *            Value to format
     * @param bezTocke
     *            boolean. If true grouping points (".") will be omitted
     * @param DecimalnihMjesta
     *            Number of decimal places
     * @return Number formatted in Croatian format with "," as decimal
     *         separator. If bezTocke is false, format includes grouping points.
     */
    public static String formatHRiznos(double Value, boolean bezTocke,
                                       int DecimalnihMjesta) {
        // Uses the same count as both minimum and maximum, so exactly that many decimals appear.
        return formatHRiznos(Value, bezTocke, DecimalnihMjesta,
                DecimalnihMjesta);
    }

    /**
     * Formats double value in Croatian number format
     *
     * @param Value
     *            Value to format
     * @param bezTocke
     *            boolean. If true grouping points (".") will be omitted
     * @param MajnihDecimalnihMjesta
     *            Minimum decimal places number
     * @param VecihDecimalnihMjesta
     *            Max decimal places number
     * @return Number formatted in Croatian format with "," as decimal
     *         separator. If bezTocke is false, format includes grouping points.
     */
    public static String formatHRiznos(double Value, boolean bezTocke,
                                       int MajnihDecimalnihMjesta, int VecihDecimalnihMjesta) {
        // The hr-HR locale uses ',' as the decimal separator and '.' for grouping; for example
        // 1234.5 with bezTocke false and 2 decimals gives "1.234,50". A bound of 0 or less keeps
        // the instance's default. A maximum below the minimum also lowers the minimum.
        NumberFormat nf = NumberFormat.getNumberInstance(new Locale("hr", "HR"));
        if (MajnihDecimalnihMjesta > 0)
            nf.setMinimumFractionDigits(MajnihDecimalnihMjesta);
        if (VecihDecimalnihMjesta > 0)
            nf.setMaximumFractionDigits(VecihDecimalnihMjesta);
        nf.setGroupingUsed(!bezTocke);
        return nf.format(Value);
    }

    /**
     * Test if string is null or blank.
     *
     * @param null_ili_string
     *            Tested string value
     * @return True - String is null or blank, otherwise false.
     */
    public static boolean isNullOrBlank(String null_ili_string) {
        // trim strips spaces and control characters, so "   " counts as blank.
        return (null_ili_string == null || null_ili_string.trim().equals(""));
    }

    /**
     * Replace null or blank string with empty string
     *
     * @param value
     *            Value to check/return
     * @return Empty string if value is null or blank, otherwise the original
     *         string
     */
    public static String ReplaceStringNull(String value) {
        if (isNullOrBlank(value)) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * The text is RC4-encrypted with a fixed key, turned into windows-1250 bytes and
     * Base64-encoded. Base64.DEFAULT wraps lines at 76 characters and ends with a newline. If the
     * charset is unsupported, the method returns "".
     */
    public static String kriptirajString(String tekst)
    {
        String result = "";
        try
        {
            result = RC41250(tekst, "RC4_KEY_PLACEHOLDER");
            byte[] ipActual = Base64.encode(result.getBytes("windows-1250"), Base64.DEFAULT);
            result = new String(ipActual, "windows-1250");
            return result;
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Reverses kriptirajString: Base64-decode (line breaks are ignored), read the bytes as
     * windows-1250, then run RC41250 again with the same key. Input that is not valid Base64 makes
     * Base64.decode throw IllegalArgumentException, which is not caught here.
     */
    public static String dekriptirajString(String tekst)
    {
        String result = "";
        try
        {

            tekst = new String(Base64.decode(tekst, Base64.DEFAULT), "windows-1250");

            result = RC41250(tekst, "RC4_KEY_PLACEHOLDER");

            return result;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Only 0 and 1 have their own labels; any other value, negatives included, gives "Ostalo".
     */
    public static String TipImovine(int tip)
    {
        String vratiti = "Ostalo";
        switch (tip){
            case 0:
                vratiti = "Sitni inventar";
                break;
            case 1:
                vratiti = "Osnovno sredstvo";
                break;
        }
        return vratiti;
    }

    public static int getAndroidVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
    // endregion

    public static class TextWatcherAdapter implements TextWatcher {

        /**
         * The empty bodies let a subclass override only the callbacks it needs.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * When OsContent.IMOVINA is empty, setContext is called before the lookup. An idOs of 0 or
     * less returns null without any lookup; otherwise the id is passed as decimal text.
     */
    public static OsRow vratiOsRow(Context context, int idOs){
        OsRow retVal = null;
        // dohvat osnovnog sredstva
        if (OsContent.IMOVINA.isEmpty()) {
            OsContent.setContext(context);
        }
        if (idOs > 0) {
            retVal = OsContent.getItemByOSid(String.valueOf(idOs));
        }
        return retVal;
    }

    /**
     * The first item with the same ind and a sifra equal ignoring case supplies the name; if none
     * matches, default_naziv is returned.
     */
    public static String getSifraNaziv(Context context, int indSifre, String sifra, String default_naziv) {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {
            OstaleSifreContent.setContext(context);
        }
        for (OstaloSifraItem ostaloSifraItem : OstaleSifreContent.OSTALESIFRE.values()) {
            if (ostaloSifraItem.getInd() == indSifre) {
                if (ostaloSifraItem.getSifra().equalsIgnoreCase(sifra)) {
                    return ostaloSifraItem.getNaziv();
                }
            }
        }
        return default_naziv;
    }

    /**
     * Returns the name of the first warehouse whose company, org unit and warehouse ids all match;
     * otherwise default_val.
     */
    public static String getSkladisteNaziv(Context context, int IdPoduzece, int IdOJ, int IdSkl, String default_val) {
        if (PoduzeceContent.SKLADISTA.isEmpty()) {
            PoduzeceContent.setContext(context);
        }
        for (SkladisteItem skladisteItem : PoduzeceContent.SKLADISTA.values()) {
            if (skladisteItem.getPoduzece() == IdPoduzece) {
                if (skladisteItem.getOJedinica() == IdOJ) {
                    if (skladisteItem.getSkladiste() == IdSkl) {
                        return skladisteItem.getNaziv();
                    }
                }
            }
        }
        return default_val;
    }

    public static String getSkladisteOznaka(Context context, int IdPoduzece, int IdOJ, int IdSkl, String default_val) {
        if (PoduzeceContent.SKLADISTA.isEmpty()) {
            PoduzeceContent.setContext(context);
        }
        for (SkladisteItem skladisteItem : PoduzeceContent.SKLADISTA.values()) {
            if (skladisteItem.getPoduzece() == IdPoduzece) {
                if (skladisteItem.getOJedinica() == IdOJ) {
                    if (skladisteItem.getSkladiste() == IdSkl) {
                        // An empty label falls back to the warehouse number as text, so warehouse
                        // 5 gives "5".
                        if (TextUtils.isEmpty(skladisteItem.getOznaka())){
                            return String.valueOf(skladisteItem.getSkladiste());
                        }
                        return skladisteItem.getOznaka();
                    }
                }
            }
        }
        return default_val;
    }

    /**
     * Hides the keyboard only when the input method is active and some view has focus; otherwise
     * it does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);

        if (imm.isActive() && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(),
                    0);
        }
    }

    /**
     * String.format right-aligns the input in a field of the given width with spaces. Only those
     * added leading spaces are then replaced: ("42", 5, "0") gives "   42", then dopuna 3, then
     * "00042". Each space becomes the whole pad string, so ("7", 3, "ab") gives "abab7". Input
     * already as long as the width is returned unchanged.
     */
    public static String padLeft(String inputString, int length, String padingString) {
        String leftPadedString = String.format("%1$" + length + "s", inputString);
        int dopuna = leftPadedString.length() - String.valueOf(inputString).length();
        leftPadedString = leftPadedString.substring(0, dopuna).replace(" ", padingString) + leftPadedString.substring(dopuna);
        return leftPadedString;
    }

    /**
     * Appends the pad string once per missing character, so a longer pad string overshoots the
     * width. Nothing is added when the input already reaches the width.
     */
    public static String padRight(String inputString, int length, String padingString) {
        StringBuilder sb = new StringBuilder();
        sb.append(inputString);
        int dopuna = (length - inputString.length());
        while (dopuna > 0) {
            sb.append(padingString);
            dopuna--;
        }
        return sb.toString();
    }

    /**
     * Builds a composite key of the form code-group, for example ("A1", "3") gives "A1-3".
     */
    public static String formatKeyGroup(String sifra, String gR){
        return sifra + "-" + gR;
    }

    public static String formatKeyGroup(String sifra, int gR){
        return sifra + "-" + gR;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View view = activity.getCurrentFocus();
        if (view == null) {
            // A fresh, unattached View stands in when nothing has focus, so getWindowToken can
            // still be called.
            view = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    /**
     * Helper to hide keyboard
     * @param fActivity Activity
     * @param fWindowToken View or EditText window token
     */
    public static void hideKeyboardFrom(Context fActivity, View fWindowToken){
        // Null arguments are skipped, and any exception from the input manager is logged instead
        // of thrown.
        if (fActivity != null && fWindowToken != null) {
            try {
                InputMethodManager view = (InputMethodManager) fActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                view.hideSoftInputFromWindow(fWindowToken.getWindowToken(), 0);
            } catch (Exception e) {
                Log.e("HIDEKEY", "hideKeyboardFrom: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Helper to show or hide given view.Ako je Null, ne postavlja se. Promjena trenutačnog Visibility statusa.
     * @param fView View
     * @param fShow True - Postavi visibility VISIBLE, inače GONE
     */
    public static void showView(View fView, boolean fShow) {
        if (fView != null)
            fView.setVisibility(fShow ? View.VISIBLE : View.GONE);
    }

    /**
     * A new SimpleDateFormat with the default locale is made on each call. A parse failure prints
     * the stack trace and returns null, so callers must check for null.
     */
    public static Date getDateFromString(String stringDate, String format) {       //format = "yyyy-MM-dd HH:mm:ss"
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Overwrites the file. The finally block closes the stream even if the write fails, and any
     * IOException is logged and reported as false.
     */
    public static boolean writeToFile(byte[] array, File file, Context context) {

        try {
            FileOutputStream fs = new FileOutputStream(file);
            try {
                fs.write(array);
            } finally {
                fs.close();
            }

            return true;
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }


        return false;
    }

    public static String convertBytesToBase64String(byte[] bytes) {

        // Base64.DEFAULT inserts line breaks and a trailing newline in the text.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Below API 26 (Oreo) nothing is read and an empty array comes back, the same result as an
     * empty file.
     */
    public static byte[] getBytesFromFile(String filePath) throws IOException {

        byte[] arrBytes = new byte[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            arrBytes = Files.readAllBytes(Paths.get(filePath));
        }

        return arrBytes;
    }

    /**
     * Copies the stream in 1 KiB chunks until read returns -1. The stream is left open for the
     * caller to close.
     */
    public byte[] getBytesFromInputStream(InputStream iStream) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] buf = new byte[1024];
        int n = 0;
        while ((n = iStream.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    public static void showToast(final String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(final Context context, final String text){
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * T_len is passed straight through as the Toast duration.
     */
    public static void showToast(final Context context, final String text, final int T_len){
        Toast.makeText(context, text, T_len).show();
    }

    public static void showToast(final Context context, final String text, final boolean toast_long){
        Toast.makeText(context, text, toast_long ? Toast.LENGTH_LONG: Toast.LENGTH_SHORT).show();
    }

    /**
     * Any text that is not a plain int, including null and out-of-range values, gives 0, so 0
     * cannot be told apart from a real zero.
     */
    public static int StringToInt(String StringUAInt) {
        int rez = 0;
        try {
            rez = Integer.parseInt(StringUAInt);
        } catch (NumberFormatException ex) {
            rez = 0;
        }
        return rez;
    }

    /**
     * Double.parseDouble takes '.' as the decimal point, so "1,5" is reported as a bad format.
     * Values above 9999999 are rejected, while negatives pass. A null input throws
     * NullPointerException, which this catch does not handle.
     */
    public static NumberInputCheck UpisanaKolicinaOk(String upis) {

        Double doubleUAKol = 0.0;
        try {
            doubleUAKol = Double.parseDouble(upis);
            if (doubleUAKol > 9999999.0){
                return new NumberInputCheck(false, 0.00, "Netočna količina. Upišite ponovo.");
            }
        } catch (NumberFormatException e) {
            return new NumberInputCheck(false, 0.00,"Neispravan format!");
        }

        return new NumberInputCheck(true, doubleUAKol);
    }

    /**
     * Sets the list's height to the sum of all its items so it does not scroll on its own. For
     * example, three items of 100 px with a 2 px divider give 304.
     */
    public static void postaviVisinuListViewPoDjeci(ListView listView){
        //check if adapter is null as there is no need to set height
        Log.e("Listview Size ", "" + listView.getCount());

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Measuring with unspecified specs (0, 0) sizes each item by its own content,
            // regardless of the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    public static int dohvatiBojuIzIntegera(Integer ib){
        // Keeps the low 24 bits as RGB and forces full opacity; for example 0x336699 gives red
        // 0x33, green 0x66 and blue 0x99.
        return Color.argb(0xff, (ib >> 16) & 0xff, (ib >> 8) & 0xff, ib & 0xff);
    }

    /**
     * Builds and shows a two-button dialog; each listener is attached to its own button.
     */
    public static void makeAndShowAlertDialog(Context context, String dialogTitle, String dialogMsg,
                                              String btnOkString, String btnCancelString,
                                              DialogInterface.OnClickListener okListener,
                                              DialogInterface.OnClickListener cancelListener) {
        //Prepare the dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(dialogTitle);
        alertDialogBuilder.setMessage(dialogMsg);
        alertDialogBuilder.setPositiveButton(btnOkString, okListener);
        alertDialogBuilder.setNegativeButton(btnCancelString, cancelListener);
        //get the view or the dialog
        alertDialogBuilder.show();
    }

    public static void makeAndShowOkAlertDialog(Context context, String dialogTitle, String dialogMsg, String btnOkString, DialogInterface.OnClickListener okListener) {
        //Prepare the dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(dialogTitle);
        alertDialogBuilder.setMessage(dialogMsg);
        alertDialogBuilder.setPositiveButton(btnOkString, okListener);
        //get the view or the dialog
        alertDialogBuilder.show();
    }

    public static void ImageDialogShow(Context context, String imageBase64) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_image_view);
        dialog.setTitle("");
        ImageView product_image = dialog.findViewById(R.id.product_image);
        // If the decoded bytes are not an image, BitmapFactory returns null and the view is left
        // without a bitmap.
        byte[] decodedString = Base64.decode(imageBase64, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        product_image.setImageBitmap(decodedByte);
        Button btnImageOK= dialog.findViewById(R.id.btnImageOK);
        btnImageOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showSnackbar(Context context, View anchorView, String message, Boolean ok){
        Snackbar snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG);
        // setDuration overrides LENGTH_LONG, so the bar stays for 5000 ms unless OK is pressed.
        snackbar.setDuration(5000);
        if (ok){
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorDarkGreen));
        } else {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorDarkRed));
        }
        snackbar.setAction("OK", v -> {
            snackbar.dismiss();
        });
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        snackbar.show();
    }

    /**
     * Flašatliji poruke uz viewAnchor
     * @param context Context
     * @param viewAnchor View iznad koje pise poruka
     * @param message Poruka
     * @param success Boolean, success: TRUE - zelene boje poruka
     */
    public static void showSnackbarAnchor(Context context, View viewAnchor, String message, Boolean success){
        Snackbar snackbar = Snackbar.make(viewAnchor, message, Snackbar.LENGTH_LONG);
        snackbar.setDuration(5000);
        // The anchor makes the bar appear above viewAnchor instead of at the bottom edge.
        snackbar.setAnchorView(viewAnchor);
        if (success) {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorDarkGreen));
        } else {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorDarkRed));
        }
        snackbar.setAction("OK", v -> {
            snackbar.dismiss();
        });
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        snackbar.show();
    }

    public static void showNotificationSnackbar(Context context, View anchorView, String message){
        Snackbar snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG);
        snackbar.setDuration(5000);
        // Neutral grey with black text, unlike the green or red used for success and failure.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorLightGray));
        snackbar.setTextColor(ContextCompat.getColor(context,R.color.colorBlack));
        snackbar.setAction("OK", v -> {
            snackbar.dismiss();
        });
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        snackbar.show();
    }

    public static int dpToPx(Context context, float dp) {
        // Multiplies by screen density and truncates toward zero; for example 10 dp at density
        // 2.75 gives 27 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static double RacunajKubike(int duljina_u_cm, int promjer_u_cm)
    {
        // Cylinder volume in cubic metres: length in m times π times the square of the radius in
        // m. For example 400 cm long and 30 cm across gives 4 × 0.15² × π ≈ 0.283.
        return (double)duljina_u_cm / 100 * (promjer_u_cm / (double)100 / (double)2) * (promjer_u_cm / (double)100 / (double)2) * Math.PI;
    }

    /**
     * Unsigned value (0-255) of a byte
     *
     * @param x byte
     * @return x value int
     */
    public static int unsignedToBytes(byte x) {
        // Masking removes sign extension, so (byte) -1 gives 255.
        return x & 0xff;
    }

}
