/*
 * Reads a per-user parameter string through ParameterUtils and turns it into status-change rules
 * for dispatch documents. Each method reads the parameter again, splits it on '|', and uses only
 * entries whose first character is 'O'. In such an entry, index 1 is the current status, index 3
 * is the new status, index 2 is ignored, and every character after index 3 is a permission letter.
 * No state is shared between calls, so the methods can be called in any order. A null parameter
 * gives empty results, except ovlastenjaPromjeneStatusa, which returns null.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

import android.content.Context;

import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtpremnicaAkcije {

    /**
     * Maps statuses to an allowed flag, with each key being the status character wrapped in single
     * quotes. Trace: "OA-BXY" gives "'A'"→true and "'B'"→true, while "OA-BV" gives "'A'"→false
     * because a 'V' follows index 3. These quoted keys differ from the bare one-character strings
     * that the other methods compare against.
     */
    public static Map<String, Boolean> dozvoljeniStatusiOtpremnice(Context context){
        String param = new ParameterUtils(context).getParametar("pnk_9999", "param_netis_kor", funkcije.pubKorisnik);
        Map<String, Boolean> dozvoljeniStatusi = new HashMap<>(); // -> {Status: Dozvoljeno(true/false) , Status2: Dozvoljeno(true/false) …
        if (param != null) {
            String[] akcije = param.split("\\|");
            for(String akcija : akcije){
                char[] akcijeChar = akcija.toCharArray();
                // Reset for each entry so that values from one entry never carry over into the
                // next.
                String trenutniStatus = "";
                String noviStatus = "";
                boolean dozvoljeno = true;
                boolean vrstaDokumenta = false;

                for(int i = 0; i < akcijeChar.length; i++){
                    if(i == 0){
                        if(akcijeChar[i] == 'O')
                            vrstaDokumenta = true;
                    }

                    // UPISIVANJE TRENUTNOG STATUSA U string trenutniStatus
                    if(i == 1 && vrstaDokumenta)
                        trenutniStatus = "'"+akcijeChar[i]+"'";

                    // UPISIVANJE NOVOG STATUSA U string noviStatus
                    if(i == 3 && vrstaDokumenta)
                        noviStatus = "'"+akcijeChar[i]+"'";

                    // PROVJERA DA NIJEDAN OD OVLASTENIH KORISNIKA NE SADRŽI SLOVO "V"
                    if(i > 3){
                        // Checked on every entry, but the result is only stored for 'O' entries.
                        if(akcijeChar[i] == 'V')
                            dozvoljeno = false;
                    }

                    // SPREMANJE TRENUTNOG I NOVOG STATUSA U DOZVOLJENE STATUSE
                    if(vrstaDokumenta && (i == akcijeChar.length - 1)){
                        // Stored once, at the entry's last character; a later entry for the same
                        // current status overwrites an earlier one.
                        dozvoljeniStatusi.put(trenutniStatus, dozvoljeno);
                        // A status seen only as a target defaults to true, and this check stops it
                        // from replacing a flag already recorded, such as a false.
                        if(!dozvoljeniStatusi.containsKey(noviStatus)){
                            dozvoljeniStatusi.put(noviStatus, true);
                        }
                    }
                }
            }
        }
        return dozvoljeniStatusi;
    }

    /**
     * Lists the new statuses reachable from trenutniStatus, which must be a bare one-character
     * string with no quotes. Trace: "A" with "OA-B|OA-C|PA-D" gives ["B","C"]. Order follows the
     * parameter, and repeated transitions are listed again.
     */
    public static List<String> dozvoljeniNoviStatusi(Context context, String trenutniStatus){
        String param = new ParameterUtils(context).getParametar("pnk_9999", "param_netis_kor", funkcije.pubKorisnik);
        List<String> noviStatusi = new ArrayList<>();
        if (param != null) {
            String[] akcije = param.split("\\|");
            for(String akcija : akcije){
                char[] akcijeChar = akcija.toCharArray();

                boolean vrstaDokumenta = false;
                boolean trenutniStatusBool = false;

                for(int i = 0; i < akcijeChar.length; i++){

                    if(i == 0) {
                        if(akcijeChar[i] == 'O')
                            vrstaDokumenta = true;
                    }
                    if(vrstaDokumenta && i == 1){
                        if(String.valueOf(akcijeChar[i]).equals(trenutniStatus))
                            trenutniStatusBool = true;
                    }

                    if(vrstaDokumenta && i == 3){
                        if(trenutniStatusBool)
                            noviStatusi.add(String.valueOf(akcijeChar[i]));
                    }
                }
            }
        }
        return noviStatusi;
    }

    /**
     * Returns the permission letters of the entry that matches both statuses. Trace: "A", "B" with
     * "OA-BXY" gives "XY". The result is null when nothing matches, and "" when the matching entry
     * ends at index 3.
     */
    public static String ovlastenjaPromjeneStatusa(Context context, String trenutniStatus, String noviStatus) {
        String param = new ParameterUtils(context).getParametar("pnk_9999", "param_netis_kor", funkcije.pubKorisnik);
        String ovlastenja = null;
        if (param != null) {
            String[] akcije = param.split("\\|");
            for (String akcija : akcije) {
                char[] akcijeChar = akcija.toCharArray();

                boolean vrstaDokumenta = false;
                boolean trenutniStatusBool = false;
                boolean novoStanjeBool = false;

                for (int i = 0; i < akcijeChar.length; i++) {

                    if(i == 0){
                        if(akcijeChar[i] == 'O')
                            vrstaDokumenta = true;
                    }
                    if (vrstaDokumenta && i == 1) {
                        if (String.valueOf(akcijeChar[i]).equals(trenutniStatus))
                            trenutniStatusBool = true;
                    }
                    if (vrstaDokumenta && i == 3) {
                        if(String.valueOf(akcijeChar[i]).equals(noviStatus)) {
                            if (trenutniStatusBool) {
                                // Reset on every match, so if several entries match, the last
                                // one's letters are returned rather than a concatenation.
                                ovlastenja = "";
                                novoStanjeBool = true; // OVLASTENJA ĆE BITI UPISANA DO DOLASKA DO KRAJA ULAZNOG STRINGA AKCIJE
                            }
                        }
                    }

                    // UPISIVANJE SVIH DOZVOLJENIH OVLASTENIJA VEZANIH UZ DOZVOLJENA STANJA U STRING OVLASTENJA
                    if (novoStanjeBool && i > 3) {
                        ovlastenja += String.valueOf(akcijeChar[i]);
                    }
                }
            }
        }
        return ovlastenja;
    }

    /**
     * Concatenates the permission letters of every 'O' entry whose current status matches,
     * whatever its new status. Trace: "A" with "OA-BX|OA-CY" gives "XY". Duplicates are kept, and
     * the result is "" rather than null when nothing matches.
     */
    public static String sveDozvoleTrenutnogStatusa(Context context, String trenutniStatus) {
        String param = new ParameterUtils(context).getParametar("pnk_9999", "param_netis_kor", funkcije.pubKorisnik);
        String ovlastenja = "";
        if (param != null) {
            String[] akcije = param.split("\\|");
            for (String akcija : akcije) {
                char[] akcijeChar = akcija.toCharArray();

                boolean vrstaDokumenta = false;
                boolean trenutniStatusBool = false;

                for (int i = 0; i < akcijeChar.length; i++) {

                    if(i == 0){
                        if(akcijeChar[i] == 'O')
                            vrstaDokumenta = true;
                    }
                    if (vrstaDokumenta && i == 1) {
                        if (String.valueOf(akcijeChar[i]).equals(trenutniStatus))
                            trenutniStatusBool = true;
                    }

                    // UPISIVANJE SVIH DOZVOLJENIH OVLASTENIJA VEZANIH UZ DOZVOLJENA STANJA U STRING OVLASTENJA
                    if (trenutniStatusBool && i > 3) {
                        ovlastenja += String.valueOf(akcijeChar[i]);
                    }
                }
            }
        }
        return ovlastenja;
    }
}
