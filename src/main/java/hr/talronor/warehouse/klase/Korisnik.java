/*
 * Holds one user's identity values, a comma-wrapped list of allowed names built by loadPozicije,
 * and a map of String settings read through typed getters. loadPozicije reads the static
 * OstaleSifreContent.OSTALESIFRE, so it must run after that collection is filled; if it runs
 * earlier, it leaves DopustenePozicije empty. The typed getters parse the stored text on every
 * call and return a default instead of throwing.
 */
package hr.talronor.warehouse.klase;

import android.text.TextUtils;
import android.util.Log;

import hr.talronor.warehouse.contents.OstaleSifreContent;

import java.util.HashMap;
import java.util.Map;

public class Korisnik {
    public Korisnik(int Id, String Sifra, String Ime_Prezime, String oib, int Skladiste,
                    int Partner, String SifraServiser, String dodatno) {
        this.Id = Id;
        this.Sifra = Sifra;
        this.ImePrezime = Ime_Prezime;
        this.Oib = oib;
        this.Skladiste = Skladiste;
        this.Partner = Partner;
        this.Dodatno = dodatno;
        this.SifraServiser = SifraServiser;
    }

    public Korisnik(int Id, String Sifra, String Ime_Prezime) {
        this.Id = Id;
        this.Sifra = Sifra;
        this.ImePrezime = Ime_Prezime;
    }

    /**
     * Resets DopustenePozicije before building it, so repeated calls never pile up names. It keeps
     * items with Ind 5 whose Dodatno equals Sifra ignoring case, prefixes each Naziv with a comma,
     * and adds one trailing comma if anything matched. Example: Sifra "AB" and two matching items
     * named P1 and P2 give ",P1,P2,"; no match, an empty Sifra or an empty collection give "".
     * Names follow the collection's iteration order.
     */
    public void loadPozicije(){
        DopustenePozicije = "";
        if(!TextUtils.isEmpty(this.Sifra) && !OstaleSifreContent.OSTALESIFRE.isEmpty()) {
            for (OstaloSifraItem item : OstaleSifreContent.OSTALESIFRE.values()) {
                if (item.getInd() == 5 && item.getDodatno().toLowerCase().equals(this.Sifra.toLowerCase())) {
                    DopustenePozicije += "," + item.getNaziv();
                }
            }
            if (!TextUtils.isEmpty(DopustenePozicije)) {
                DopustenePozicije += ",";
            }
        }
    }

    private int Id;
    private String ImePrezime;
    private String Sifra;
    private String Oib;
    private int Skladiste;
    private int Partner;
    private int Nivo;
    private String DopustenePozicije;
    private String Dodatno;
    /**
     * Starts as an empty HashMap, so lookups work before any setter runs. getParametri returns
     * this live map and setParametri stores the given map reference, so changes made through
     * either are seen by the getters below.
     */
    private Map<String, String> Parametri = new HashMap<>();
    private String SifraServiser;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImePrezime() {
        return ImePrezime;
    }

    public void setImePrezime(String imePrezime) {
        ImePrezime = imePrezime;
    }

    public String getSifra() {
        return Sifra;
    }

    public void setSifra(String sifra) {
        Sifra = sifra;
    }

    public String getOib() {
        return Oib;
    }

    public void setOib(String oib) {
        Oib = oib;
    }

    public int getSkladiste() {
        return Skladiste;
    }

    public void setSkladiste(int skladiste) {
        Skladiste = skladiste;
    }

    public int getPartner() {
        return Partner;
    }

    public void setPartner(int partner) {
        Partner = partner;
    }

    public int getNivo() {
        return Nivo;
    }

    public void setNivo(int nivo) {
        Nivo = nivo;
    }

    public String getDopustenePozicije() {
        return DopustenePozicije;
    }

    public void setDopustenePozicije(String dopustenePozicije) {
        DopustenePozicije = dopustenePozicije;
    }

    public String getDodatno() {
        return Dodatno;
    }

    public void setDodatno(String dodatno) {
        Dodatno = dodatno;
    }

    public Map<String, String> getParametri() {return Parametri; }

    public void setParametri(Map<String, String> parametri) {Parametri = parametri; }

    public String getStringParametar(String kljuc)
    {
        if (Parametri.containsKey(kljuc))
            return Parametri.get(kljuc);
        else
            return null;
    }
    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; "yes", "1" or a missing
     * key all give false.
     */
    public boolean getBoolParametar(String kljuc)
    {
        if (Parametri.containsKey(kljuc))
            try{
                return Boolean.parseBoolean(Parametri.get(kljuc));
            }
            catch (Exception ex) {
                Log.e("INT", ex.getMessage());
                return false;
            }
        else
            return false;
    }
    /**
     * A value that is not a whole number, such as "12.5" or "", makes parseInt throw. The
     * exception is logged under tag INT and 0 is returned, so a result of 0 cannot be told apart
     * from a missing or unparseable value.
     */
    public int getIntParametar(String kljuc)
    {
        if (Parametri.containsKey(kljuc))
            try {
                return Integer.parseInt(Parametri.get(kljuc));
            }
            catch (Exception ex) {
                Log.e("INT", ex.getMessage());
                return 0;
            }
        else
            return 0;
    }
    /**
     * Float.parseFloat expects a dot as the decimal separator, so "1.5" gives 1.5f, while "1,5"
     * throws, is logged and yields 0.0f.
     */
    public float getFloatParametar(String kljuc)
    {
        if (Parametri.containsKey(kljuc))
            try {
                return Float.parseFloat(Parametri.get(kljuc));
            }
            catch (Exception ex) {
                Log.e("INT", ex.getMessage());
                return 0.0f;
            }
        else
            return 0.0f;
    }
    public void setParametar(String kljuc, String vrijednost)
    {
        if (Parametri.containsKey(kljuc))
            Parametri.remove(kljuc);
        Parametri.put(kljuc, vrijednost);
    }

    public String getSifraServiser() {
        return SifraServiser;
    }
}
