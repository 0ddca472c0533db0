/*
 * Reads a per-user parameter through ParameterUtils for funkcije.pubKorisnik and answers status
 * questions about one document type from it. The string is split on '|' into lines. In each line,
 * index 0 is the document type, index 1 the current status, index 3 the target status, and every
 * character from index 4 on is a permission letter; index 2 is never read. Each of the four static
 * methods fetches and parses the parameter anew, so there is no shared state and no call order. A
 * null parameter gives an empty result, or null from ovlastenjaPromjeneStatusa.
 */
package hr.talronor.warehouse.statusi;

import android.content.Context;

import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DozvoleStatusa {

    /**
     * Maps each first and second status of the dokType lines, wrapped in single quotes, to
     * vezaNaIsporuku. With dokType 'R', the line "RA-BXV" puts "'A'" as false because a 'V'
     * follows index 3, and puts "'B'" as true unless it is already present. Callers must look keys
     * up in the quoted form.
     */
    public static Map<String, Boolean> dozvoljeniStatusiDokumenta(Context c, char dokType) {
        String paramString = new ParameterUtils(c).getParametar(
                "pnk_9999",
                "param_netis_kor",
                funkcije.pubKorisnik);

        Map<String, Boolean> statusiMap = new HashMap<>();

        if( paramString == null )
            return statusiMap;

        String[] linijeParametara = paramString.split("\\|");

        boolean uzmiLiniju;
        char trenutniChar;
        String prviStatus;
        String drugiStatus;

        boolean vezaNaIsporuku;

        for( String linija : linijeParametara ){

            uzmiLiniju = false;
            prviStatus = "";
            drugiStatus = "";
            // Per-line state is reset here, so a match or a 'V' never carries over into the next
            // line.
            vezaNaIsporuku = true;

            char[] chars = linija.toCharArray();

            for( int index = 0; index < chars.length; index++) {

                trenutniChar = chars[index];

                if( index == 0 && trenutniChar == dokType )
                    uzmiLiniju = true;


                if( index == 1 && uzmiLiniju )
                    prviStatus = "'" + trenutniChar + "'";

                if( index == 3 && uzmiLiniju )
                    drugiStatus = "'" + trenutniChar + "'";


                if( index > 3 && trenutniChar == 'V' )
                    vezaNaIsporuku = false;

                // The map is written only at the last character, once the 'V' scan of the line is
                // complete. The first status always overwrites, so a later line for the same
                // status wins. The second status is only added when absent, so it never turns an
                // existing false into true.
                if( uzmiLiniju && index == chars.length-1 ){

                    //  imano dozvole prvog statusa
                    statusiMap.put(prviStatus, vezaNaIsporuku);

                    //  ako nemamo status drugog statusa, slobodno dodaj
                    if( !statusiMap.containsKey( drugiStatus ))
                        statusiMap.put(drugiStatus, true);
                }

            }
        }

        return statusiMap;
    }

    /**
     * Lists the index 3 statuses of the dokType lines whose index 1 equals currentStatus. Only a
     * one-character, unquoted currentStatus can match: "A" with lines "RA-B" and "RA-C" gives
     * ["B", "C"]. Duplicate lines add duplicates.
     */
    public static List<String> dozvoljeniNoviStatusi(Context c, String currentStatus, char dokType) {
        String paramString = new ParameterUtils(c).getParametar(
                "pnk_9999",
                "param_netis_kor",
                funkcije.pubKorisnik);

        List<String> statusiList = new ArrayList<>();

        if( paramString == null )
            return statusiList;

        String[] linijeParametara = paramString.split("\\|");

        boolean uzmiLiniju;
        boolean uzmiStatus;
        char trenutniChar;

        for( String linija : linijeParametara ){

            uzmiLiniju = false;
            uzmiStatus = false;

            char[] chars = linija.toCharArray();

            for( int index = 0; index < chars.length; index++) {

                trenutniChar = chars[index];

                //  provjera da li je za dokument koji se obrađuje
                if( index == 0 && trenutniChar == dokType )
                    uzmiLiniju = true;

                //  ako je tako, iz fokusa je trenutni status u parametrima
                if( uzmiLiniju && index == 1 ){
                    if( String.valueOf(trenutniChar).equals(currentStatus) )
                        uzmiStatus = true;
                }

                //  ako je sve ok i zadan je novi status
                if( uzmiLiniju && index == 3 ){
                    if( uzmiStatus )
                        statusiList.add( String.valueOf(trenutniChar) );
                }

            }
        }

        return statusiList;
    }

    /**
     * Returns the permission letters of the line that moves a dokType document from currentStatus
     * to newStatus, or null when no such line exists. "RA-BXY" with "A" and "B" gives "XY". A
     * matching line that ends at index 3 gives "", so null and "" mean different things.
     */
    public static String ovlastenjaPromjeneStatusa(Context c, String currentStatus, String newStatus, char dokType) {
        String paramString = new ParameterUtils(c).getParametar(
                "pnk_9999",
                "param_netis_kor",
                funkcije.pubKorisnik);

        String permsString = null;
        if( paramString == null )
            return permsString;

        String[] linijeParametara = paramString.split("\\|");

        boolean uzmiLiniju;
        boolean uzmiStatus;
        boolean trebaUzetiOvlast;
        char trenutniChar;

        for( String linija : linijeParametara ){
            uzmiLiniju = false;
            uzmiStatus = false;
            trebaUzetiOvlast = false;

            char[] chars = linija.toCharArray();

            for( int index = 0; index < chars.length; index++) {

                trenutniChar = chars[index];

                //  provjera da li je za dokument koji se obrađuje
                if( index == 0 && trenutniChar == dokType )
                    uzmiLiniju = true;

                //  ako je tako, iz fokusa je trenutni status u parametrima
                if( uzmiLiniju && index == 1 ){
                    if( String.valueOf(trenutniChar).equals(currentStatus) )
                        uzmiStatus = true;
                }

                //  ako je sve ok i zadan je novi status
                if( uzmiLiniju && index == 3 ){
                    if( uzmiStatus ){
                        if( String.valueOf(trenutniChar).equals(newStatus) ){
                            trebaUzetiOvlast = true;
                            // Restarting from "" at each matching line means that, when several
                            // lines match, only the letters of the last one are returned.
                            permsString = "";
                        }
                    }
                }

                //  konkretne ovlasti
                if( trebaUzetiOvlast && index > 3 )
                    permsString += String.valueOf(trenutniChar);

            }
        }

        return permsString;
    }

    /**
     * Concatenates the permission letters of every dokType line whose index 1 equals
     * currentStatus, whatever its target. With currentStatus "A", lines "RA-BX" and "RA-CY" give
     * "XY". The result is "" when nothing matches.
     */
    public static String sveDozvoleTrenutnogStatusa(Context c, String currentStatus, char dokType) {
        String paramString = new ParameterUtils(c).getParametar(
                "pnk_9999",
                "param_netis_kor",
                funkcije.pubKorisnik);

        String permsString = "";
        if( paramString == null )
            return permsString;

        String[] linijeParametara = paramString.split("\\|");

        boolean uzmiLiniju;
        boolean uzmiStatus;
        char trenutniChar;

        for( String linija : linijeParametara ){
            uzmiLiniju = false;
            uzmiStatus = false;

            char[] chars = linija.toCharArray();

            for( int index = 0; index < chars.length; index++) {

                trenutniChar = chars[index];

                //  provjera da li je za dokument koji se obrađuje
                if( index == 0 && trenutniChar == dokType )
                    uzmiLiniju = true;

                //  ako je tako, iz fokusa je trenutni status u parametrima
                if( uzmiLiniju && index == 1 ){
                    if( String.valueOf(trenutniChar).equals(currentStatus) )
                        uzmiStatus = true;
                }

                //  konkretne ovlasti
                if( uzmiStatus && index > 3 )
                    permsString += String.valueOf(trenutniChar);

            }
        }

        return permsString;
    }

}
