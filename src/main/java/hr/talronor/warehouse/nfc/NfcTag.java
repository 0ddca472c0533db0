/*
 * Holds one tag record as eleven plain fields, each with a getter and setter. An object is built
 * either empty or through a constructor that fills every field at once, and NfcTagPrijenos carries
 * lists of these objects.
 */
package hr.talronor.warehouse.nfc;

public class NfcTag {


    /**
     * ID and DatUno are Strings while Poduzece, Tip, Kljuc and Status are ints, so an object made
     * with the empty constructor has null strings and zero ints until their setters run.
     */
    private String ID;
    private String Tag;
    private int Poduzece;
    private String Sifra;
    private int Tip;
    private String Dodatno;
    private String Opis;
    private int Kljuc;

    private String DatUno;
    private String KorSif;
    private int Status;



    public NfcTag() {
    }

    /**
     * Arguments follow the field declaration order, with id first and status last. Several
     * neighbouring parameters share a type, so a swapped pair such as datUno and korSif still
     * compiles.
     */
    public NfcTag(String id, String tag, int poduzece, String sifra, int tip, String dodatno, String opis, int kljuc, String datUno, String korSif, int status) {
        this.ID = id;
        this.Tag = tag;
        this.Poduzece = poduzece;
        this.Sifra = sifra;
        this.Tip = tip;
        this.Dodatno = dodatno;
        this.Opis = opis;
        this.Kljuc = kljuc;
        this.DatUno = datUno;
        this.KorSif = korSif;
        this.Status = status;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public int getPoduzece() {
        return Poduzece;
    }

    public void setPoduzece(int poduzece) {
        this.Poduzece = poduzece;
    }

    public String getSifra() {
        return Sifra;
    }

    public void setSifra(String sifra) {
        this.Sifra = sifra;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        this.Tag = tag;
    }

    public int getTip() {
        return Tip;
    }

    public void setTip(int tip) {
        this.Tip = tip;
    }

    public String getDodatno() {
        return Dodatno;
    }

    public void setDodatno(String dodatno) {
        this.Dodatno = dodatno;
    }

    public String getOpis() {
        return Opis;
    }

    public void setOpis(String opis) {
        this.Opis = opis;
    }

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        this.Kljuc = kljuc;
    }

    public String getKorSif() {
        return KorSif;
    }

    public void setKorSif(String korSif) {
        this.KorSif = korSif;
    }

    public String getDatUno() {
        return DatUno;
    }

    public void setDatUno(String datUno) {
        this.DatUno = datUno;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }
}
