/*
 * Mutable holder for a company's number, name and OIB, filled by the three-argument constructor or
 * by setters; Dodatno has no constructor parameter and stays null until setDodatno is called.
 */
package hr.talronor.warehouse.klase;

public class PoduzeceItem {
    private int Sifra;
    private String Naziv;
    private String Oib;
    private String Dodatno;

    /**
     * Leaves Sifra at 0 and the strings null, for code that fills the item through setters.
     */
    public PoduzeceItem() {

    }

    public PoduzeceItem(int sifra, String naziv, String oib) {
        Sifra = sifra;
        Naziv = naziv;
        Oib = oib;
    }


    public int getSifra() {
        return Sifra;
    }

    public void setSifra(int sifra) {
        Sifra = sifra;
    }

    public String getNaziv() {
        return Naziv;
    }

    public void setNaziv(String naziv) {
        Naziv = naziv;
    }

    public String getOib() {
        return Oib;
    }

    public void setOib(String oib) {
        Oib = oib;
    }

    public String getDodatno() {
        return Dodatno;
    }

    public void setDodatno(String dodatno) {
        Dodatno = dodatno;
    }
}
