/*
 * Maps one-letter product codes and document directions ("U", "I", "O") to specification
 * indicators, package letters and event codes, and adds small helpers for date checks, name
 * lookups and dp conversion. Every method is static, and none writes shared state.
 * odrediSifruDogadajaPoTipuUI first collects candidate codes through odrediUlazeIzlazeDogadaja,
 * then scans OstaleSifreContent.DOGADJAJI for the first matching event. VratiSuhocaNaziv and
 * VratiOsobinaNaziv read OstaleSifreContent.OSTALESIFRE without loading it, so that map must
 * already be filled or they return the input unchanged.
 */
package hr.talronor.warehouse.pilana.slanje;

import android.content.Context;
import android.widget.Toast;

import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.klase.OstaloSifraItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no instance state, so each method works only from its arguments and, for lookups, the static
 * maps of OstaleSifreContent.
 */
public class PilanaFunkcije {

    /**
     * Product letters matched against vrprop and vrsta_proizvoda. As compile-time constants they
     * can serve as case labels, so they must stay distinct or the switches below stop compiling.
     */
    static final String Trupci="T";
    static final String Daske="D";
    static final String Listoni="L";
    static final String Elementi="E";
    static final String Lamele="M";
    static final String Otpad="O";
    static final String Gotovi_proizvodi="G";
    static final String Reparacija="R";

    static final String SPECTrupciTRS="B";
    static final String SPECTrupciTRU="A";

    static final String SPECDaske="M";
    static final String SPECListoni="T";
    static final String SPECElementi="N";
    static final String SPECLamele="7";
    static final String SPECOtpad="5";
    static final String SPECGotovi_proizvodi="W";
    static final String SPECReparacija="1";

    //određuje indikator specifikacije prema vrsti dokumenta, vrsti proizvoda i vrsti paketa
    public static String odrediIndikatorSpecifikacije(String doblic, String vrprop, String vrPaketa){

        // Returned unchanged when doblic is not I, O or U, or when vrprop matches no product
        // letter.
        String indSpec = ""; //nepoznata vrsta proizvoda ili dokumenta

        if(doblic.equals("I") || doblic.equals("O")) {
            switch (vrprop.toUpperCase()) {
                case Daske:
                    if (vrPaketa.equalsIgnoreCase("DSI")) {
                        indSpec = "F";
                    } else {
                        indSpec = SPECDaske;
                    }
                    break;
                case Listoni:
                    if (vrPaketa.equalsIgnoreCase("LII")) {
                        indSpec = "R";
                    } else {
                        indSpec = SPECListoni;
                    }
                    break;
                case Elementi:
                    if (vrPaketa.equalsIgnoreCase("ELI")) {
                        indSpec = "J";
                    } else {
                        indSpec = SPECElementi;
                    }
                    break;
                case Otpad:
                    if (vrPaketa.equalsIgnoreCase("PDI")) {
                        indSpec = "4";
                    } else {
                        indSpec = SPECOtpad;
                    }
                    break;
                case Reparacija:
                    if (vrPaketa.equalsIgnoreCase("REI")) {
                        indSpec = "Y";
                    } else {
                        indSpec = SPECReparacija;
                    }
                    break;
                case Gotovi_proizvodi:
                    if (vrPaketa.equalsIgnoreCase("GPI")) {
                        indSpec = "V";
                    } else {
                        indSpec = SPECGotovi_proizvodi;
                    }
                    break;
                // The pattern is reversed here: the matching package code gives SPECLamele "7",
                // while any other package gives "8".
                case Lamele:
                    if (vrPaketa.equalsIgnoreCase("LSI")) {
                        indSpec = SPECLamele;
                    } else {
                        indSpec = "8";
                    }
                    break;
                // Logs ignore vrPaketa, so a null package is never read in this branch.
                case Trupci:
                    indSpec = SPECTrupciTRS;
                    break;
            }
        } else if(doblic.equals("U")) {
            switch (vrprop.toUpperCase()) {
                case Daske:
                    if (vrPaketa.equalsIgnoreCase("DSU")) {
                        indSpec = "E";
                    } else {
                        indSpec = SPECDaske;
                    }
                    break;
                case Listoni:
                    if (vrPaketa.equalsIgnoreCase("LIU")) {
                        indSpec = "P";
                    } else {
                        indSpec = SPECListoni;
                    }
                    break;
                case Elementi:
                    if (vrPaketa.equalsIgnoreCase("ELU")) {
                        indSpec = "I";
                    } else {
                        indSpec = SPECElementi;
                    }
                    break;
                case Otpad:
                    if (vrPaketa.equalsIgnoreCase("PDU")) {
                        indSpec = "3";
                    } else {
                        indSpec = SPECOtpad;
                    }
                    break;
                case Reparacija:
                    if (vrPaketa.equalsIgnoreCase("REU")) {
                        indSpec = "X";
                    } else {
                        indSpec = SPECReparacija;
                    }
                    break;
                case Gotovi_proizvodi:
                    if (vrPaketa.equalsIgnoreCase("GPU")) {
                        indSpec = "U";
                    } else {
                        indSpec = SPECGotovi_proizvodi;
                    }
                    break;
                case Lamele:
                    if (vrPaketa.equalsIgnoreCase("LSU")) {
                        indSpec = "6";
                    } else {
                        indSpec = "8";
                    }
                    break;
                case Trupci:
                    indSpec = SPECTrupciTRU;
                    break;
            }
        }

        return indSpec;
    }

    //odredi koji je indikator paketa za neku šifru proizvoda (drvnog elementa)
    public static String odrediIndikatorPaketa(String indDrv){
        String indPak = "";
        // Case-sensitive reverse lookup, and a null indDrv throws NullPointerException. Only the
        // SPEC constants are mapped, so the package-specific indicators chosen above, such as "F"
        // or "8", return an empty string.
        switch(indDrv){
            case SPECTrupciTRS:
            case SPECTrupciTRU: indPak = Trupci; break;
            case SPECDaske: indPak = Daske; break;
            case SPECListoni: indPak = Listoni; break;
            case SPECElementi: indPak = Elementi; break;
            case SPECLamele: indPak = Lamele; break;
            case SPECOtpad: indPak = Otpad; break;
            case SPECGotovi_proizvodi: indPak = Gotovi_proizvodi; break;
            case SPECReparacija: indPak = Reparacija; break;
        }
        return indPak;
    }

    public static void odrediUlazeIzlazeDogadaja(List<String> ulasci_izlasci, String vrsta_proizvoda, String doblic){

        if(doblic.equals("U")){
            switch (vrsta_proizvoda){
                case Trupci: ulasci_izlasci.add("21"); break;
                case Daske: ulasci_izlasci.add("31"); break;
                case Listoni: ulasci_izlasci.add("51"); break;
                case Elementi: ulasci_izlasci.add("41"); break;
                case Otpad: ulasci_izlasci.add("81"); break;
                case Reparacija: ulasci_izlasci.add("71"); break;
                case Lamele: ulasci_izlasci.add("91"); break;
                case Gotovi_proizvodi: ulasci_izlasci.add("61"); break;
                // Adds an empty entry rather than nothing, so in the caller's contains check it
                // matches any event whose getDodatno() is empty.
                default: ulasci_izlasci.add(""); break;
            }
        }else if(doblic.equals("I")){

            switch (vrsta_proizvoda){
                case Trupci: ulasci_izlasci.add("22"); break;
                case Daske: ulasci_izlasci.add("32"); break;
                case Listoni: ulasci_izlasci.add("52"); break;
                case Elementi: ulasci_izlasci.add("42"); break;
                case Otpad: ulasci_izlasci.add("82"); break;
                case Reparacija: ulasci_izlasci.add("72"); break;
                case Lamele: ulasci_izlasci.add("92"); break;
                case Gotovi_proizvodi: ulasci_izlasci.add("62"); break;
                default: ulasci_izlasci.add(""); break;
            }
        }else if(doblic.equals("O")){

            switch (vrsta_proizvoda){
                case Trupci: ulasci_izlasci.add("23"); break;
                // Daske under O yields two candidates, so an event with either code can match.
                case Daske: ulasci_izlasci.addAll(Arrays.asList("33", "36")); break;
                case Listoni: ulasci_izlasci.add("53"); break;
                case Elementi: ulasci_izlasci.add("43"); break;
                case Otpad: ulasci_izlasci.add("83"); break;
                case Reparacija: ulasci_izlasci.add("73"); break;
                case Lamele: ulasci_izlasci.add("93"); break;
                case Gotovi_proizvodi: ulasci_izlasci.add("63"); break;
                default: ulasci_izlasci.add(""); break;
            }
        }
    }

    /**
     * Returns the code of the first event that fits the product and direction, or an empty string.
     * The U and O checks below are the only matches, so doblic "I" always returns an empty string.
     */
    public static String odrediSifruDogadajaPoTipuUI(String vrsta_proizvoda, String doblic, Context context){
        String sifra = "";

        List<String> ulasci_izlasci = new ArrayList<>();
        odrediUlazeIzlazeDogadaja(ulasci_izlasci, vrsta_proizvoda, doblic);

        // The content is loaded only when the event map is empty. Once filled, it is reused across
        // calls.
        if(OstaleSifreContent.DOGADJAJI.isEmpty()){
            OstaleSifreContent.setContext(context);
        }

        //dogadjaj ulaza/obrade: naziv sadrzi ULAZ/OBRADA, a sifra zavrsava sa U/O
        for(OstaloSifraItem item : OstaleSifreContent.DOGADJAJI.values()){
            // An event qualifies when its ind is 6, its getDodatno() is one of the candidate
            // codes, and for U its name contains ULAZ and its code ends in U. Example: product "D"
            // with "O" gives candidates "33" and "36", so an event with dodatno "36", a name
            // containing OBRADA and a code ending in O is returned. Which of several matches wins
            // depends on the map's iteration order.
            if(item.getInd() == 6 && ulasci_izlasci.contains(item.getDodatno()) && doblic.equals("U") && item.getNaziv().toUpperCase().contains("ULAZ") && item.getSifra().endsWith("U")){
                sifra = item.getSifra();
                break;
            }else if(item.getInd() == 6 && ulasci_izlasci.contains(item.getDodatno()) && doblic.equals("O") && item.getNaziv().toUpperCase().contains("OBRADA") && item.getSifra().endsWith("O")){
                sifra = item.getSifra();
                break;
            }
        }

        return sifra;
    }

    public static boolean provjeriDatum(Context context, String source){
        boolean valid = false;

        try {
            // The regex runs first, so only strings shaped like 2021-03-05 reach parse. A null
            // source throws NullPointerException.
            if (source.matches("\\d{4}\\-\\d{2}\\-\\d{2}")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateFormat.parse(source);
                valid = true;
            } else {
                Toast.makeText(context, "Datum nije u pravilnom formatu: yyyy-MM-dd (2021-03-05)", Toast.LENGTH_LONG).show();
            }
        } catch (ParseException e) {
            // A parse failure also shows a long toast and leaves valid false.
            Toast.makeText(context, "Datum nije u pravilnom formatu: yyyy.MM.dd (2021.03.05.)", Toast.LENGTH_LONG).show();
        }

        return valid;
    }

    public static String VratiSuhocaNaziv(String sifra){

        // Finds the entry with ind 11 whose code matches ignoring case and returns its name. If
        // none is found, including when the map is empty, the given code comes back as is.
        for(OstaloSifraItem item : OstaleSifreContent.OSTALESIFRE.values()){
            if(item.getInd() == 11 && item.getSifra().equalsIgnoreCase(sifra)){
                sifra = item.getNaziv();
                break;
            }
        }

        return sifra;
    }

    public static String VratiOsobinaNaziv(String sifra){

        // Same lookup as VratiSuhocaNaziv, but over entries with ind 12.
        for(OstaloSifraItem item : OstaleSifreContent.OSTALESIFRE.values()){
            if(item.getInd() == 12 && item.getSifra().equalsIgnoreCase(sifra)){
                sifra = item.getNaziv();
                break;
            }
        }

        return sifra;
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int dpToPx(Context context, float dp){
        // The cast truncates toward zero, so 10 dp at density 2.75 gives 27.5, which returns 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
