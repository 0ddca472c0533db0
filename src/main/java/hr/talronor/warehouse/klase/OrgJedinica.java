/*
 * Holds two ints and two Strings with getters and setters.
 */
package hr.talronor.warehouse.klase;

public class OrgJedinica {

    /**
     * Leaves Sifra and Poduzece at 0 and Naziv and Dodatno null until the setters run; the
     * four-argument constructor sets all four at once.
     */
    public OrgJedinica() {
    }
    public OrgJedinica(int Sifra, int Poduzece, String Naziv, String Dodatno) {
        this.Sifra = Sifra;
        this.Poduzece = Poduzece;
        this.Naziv = Naziv;
        this.Dodatno = Dodatno;
    }
    private int Sifra;
    private int Poduzece;
    private String Naziv;
    private String Dodatno;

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

    public int getPoduzece() {
        return Poduzece;
    }

    public void setPoduzece(int poduzece) {
        Poduzece = poduzece;
    }

    public String getDodatno() {
        return Dodatno;
    }

    public void setDodatno(String dodatno) {
        Dodatno = dodatno;
    }
}
