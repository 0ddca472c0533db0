/*
 * Holds one record of three ints and eight Strings, filled through the eleven-argument constructor
 * or through the no-argument constructor and setters. It implements Serializable, and every field
 * is a primitive or a String. Nothing is validated or parsed: OIB and the two date fields are kept
 * exactly as the caller's Strings.
 */
package hr.talronor.warehouse.klase;

import java.io.Serializable;

public class RadnikItem implements Serializable
{
    private int Kljuc;
    private int Poduzece;
    private int Radnik;
    private String Ime;
    private String Prezime;
    private String ImeOca;
    private String ImeMajke;
    private String OIB;
    private String DatumRodjenja;
    private String DatumOdjave;
    private String UserNo;

    /**
     * Leaves the three ints at 0 and all eight Strings null.
     */
    public RadnikItem() {
        ;
    }

    /**
     * Arguments follow field declaration order. Eight of them are Strings in a row, so passing two
     * in the wrong order compiles and silently stores values in the wrong fields.
     */
    public RadnikItem(
            int Kljuc ,
            int Poduzece ,
            int Radnik ,
            String Ime ,
            String Prezime ,
            String ImeOca,
            String ImeMajke,
            String OIB,
            String DatumRodjenja,
            String DatumOdjave,
            String UserNo
    ) {
        this.Kljuc = Kljuc ;
        this.Poduzece = Poduzece ;
        this.Radnik = Radnik ;
        this.Ime = Ime ;
        this.Prezime = Prezime ;
        this.ImeOca = ImeOca;
        this.ImeMajke = ImeMajke;
        this.OIB = OIB;
        this.DatumRodjenja = DatumRodjenja;
        this.DatumOdjave = DatumOdjave;
        this.UserNo = UserNo;
    }

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public int getPoduzece() {
        return this.Poduzece;
    }

    /**
     * The parameter has the field's name, so this. is needed; a bare Poduzece = Poduzece would
     * only reassign the parameter and leave the field unchanged. The same holds for every later
     * setter, while setKljuc avoids it with a lowercase parameter.
     */
    public void setPoduzece(int Poduzece) {
        this.Poduzece = Poduzece;
    }

    public int getRadnik() {
        return this.Radnik;
    }

    public void setRadnik(int Radnik) {
        this.Radnik = Radnik;
    }

    public String getIme() {
        return this.Ime;
    }

    public void setIme(String Ime) {
        this.Ime = Ime;
    }

    public String getPrezime() {
        return this.Prezime;
    }

    public void setPrezime(String Prezime) {
        this.Prezime = Prezime;
    }

    public String getImeOca() {
        return this.ImeOca;
    }

    public void setImeOca(String ImeOca) {
        this.ImeOca = ImeOca;
    }

    public String getImeMajke() {
        return this.ImeMajke;
    }

    public void setImeMajke(String ImeMajke) {
        this.ImeMajke = ImeMajke;
    }

    public String getOIB() {
        return this.OIB;
    }

    public void setOIB(String OIB) {
        this.OIB = OIB;
    }

    public String getDatumRodjenja() {
        return this.DatumRodjenja;
    }

    public void setDatumRodjenja(String DatumRodjenja) {
        this.DatumRodjenja = DatumRodjenja;
    }

    public String getDatumOdjave() {
        return this.DatumOdjave;
    }

    public void setDatumOdjave(String DatumOdjave) {
        this.DatumOdjave = DatumOdjave;
    }

    public String getUserNo() {
        return this.UserNo;
    }

    public void setUserNo(String UserNo) {
        this.UserNo = UserNo;
    }


}
