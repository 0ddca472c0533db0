/*
 * Stores an int Ind and three Strings with getters and setters and no constructor, so an instance
 * starts with Ind 0 and all Strings null until they are set.
 */
package hr.talronor.warehouse.klase;

public class JednostavnaSifra {
    private int Ind;
    private String Naziv;
    private String Sifra;
    private String Dodatno;

    public int getInd() {
        return Ind;
    }

    public void setInd(int ind) {
        Ind = ind;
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
}
