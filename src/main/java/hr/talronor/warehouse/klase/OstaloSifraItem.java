/*
 * Holds an entry with two ints and five Strings. Korisnik.loadPozicije scans these entries, keeps
 * those whose Ind is 5 and whose Dodatno matches the user's Sifra ignoring case, and reads their
 * Naziv.
 */
package hr.talronor.warehouse.klase;

public class OstaloSifraItem {

    public OstaloSifraItem() {
    }
    /**
     * Sets five fields. Dodatno2 and Dodatno3 are not parameters, so they stay null until their
     * setters run.
     */
    public OstaloSifraItem(int Id, int Ind, String Sifra, String Naziv,
                           String Dodatno) {
        this.Id = Id;
        this.Ind = Ind;
        this.Naziv = Naziv;
        this.Sifra = Sifra;
        this.Dodatno = Dodatno;
    }
    private int Id;
    private int Ind;
    private String Naziv;
    private String Sifra;
    private String Dodatno;
    private String Dodatno2;
    private String Dodatno3;

    public int getInd() {
        return Ind;
    }

    /**
     * The setter for Ind is named setIInd, so code calling it must use that exact name.
     */
    public void setIInd(int ind) {
        Ind = ind;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getNaziv() {
        return Naziv;
    }

    public void setNaziv(String naziv) {
        Naziv = naziv;
    }

    public String getSifra() {
        return Sifra;
    }

    public void setSifra(String sifra) {
        Sifra = sifra;
    }

    public String getDodatno() {
        return Dodatno;
    }

    public void setDodatno(String dodatno) {
        Dodatno = dodatno;
    }

    public String getDodatno2() {
        return Dodatno2;
    }

    public void setDodatno2(String dodatno2) {
        Dodatno2 = dodatno2;
    }

    public String getDodatno3() {
        return Dodatno3;
    }

    public void setDodatno3(String dodatno3) {
        Dodatno3 = dodatno3;
    }
}
