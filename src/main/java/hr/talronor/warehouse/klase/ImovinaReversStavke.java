/*
 * Holds one line of data as twelve values, with a get/set pair for each and no logic beyond
 * storing them. The constructor fills every field, so an instance is complete when created, and
 * each setter overwrites one value.
 */
package hr.talronor.warehouse.klase;

public class ImovinaReversStavke {
    /**
     * Arguments are stored in the order given. Several neighbouring parameters share a type, such
     * as rbr, os and broj or mjestoTroska and pozicijaTroska, so swapping two of them still
     * compiles and stores the value in the wrong field.
     */
    public ImovinaReversStavke(int kljuc, int rbr, int os, int broj, double kolicina, String opis,
                    String mjestoTroska, String pozicijaTroska, String korisnik, String datUno, String guid,
                               int statusDoc)
    {
        Kljuc = kljuc;
        Rbr = rbr;
        Os = os;
        Broj = broj;
        Kolicina = kolicina;
        Opis = opis;
        MjestoTroska = mjestoTroska;
        PozicijaTroska = pozicijaTroska;
        Korisnik = korisnik;
        DatUno = datUno;
        Guid = guid;
        StatusDoc = statusDoc;
    }

    private int Kljuc;
    private int Rbr;
    private int Os;
    private int Broj;
    /**
     * Kept as a double, so fractional amounts such as 2.5 survive, but sums of many values can
     * show binary rounding like 0.30000000000000004.
     */
    private double Kolicina;
    private String Opis;
    private String MjestoTroska;
    private String PozicijaTroska;
    private String Korisnik;
    /**
     * Stored as the text passed in; nothing here parses or checks it as a date.
     */
    private String DatUno;
    private String Guid;
    private int StatusDoc;

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public int getRbr() {
        return Rbr;
    }

    public void setRbr(int rbr) {
        Rbr = rbr;
    }

    public int getOs() {
        return Os;
    }

    public void setOs(int os) {
        Os = os;
    }

    public int getBroj() {
        return Broj;
    }

    public void setBroj(int broj) {
        Broj = broj;
    }

    public int getStatusDoc() {
        return StatusDoc;
    }

    public void setStatusDoc(int statusDoc) {
        StatusDoc = statusDoc;
    }

    public String getOpis() {
        return Opis;
    }

    public void setOpis(String opis) {
        Opis = opis;
    }

    public String getMjestoTroska() {
        return MjestoTroska;
    }

    public void setMjestoTroska(String mjestoTroska) {
        MjestoTroska = mjestoTroska;
    }

    public String getPozicijaTroska() {
        return PozicijaTroska;
    }

    public void setPozicijaTroska(String pozicijaTroska) {
        PozicijaTroska = pozicijaTroska;
    }

    public String getKorisnik() {
        return Korisnik;
    }

    public void setKorisnik(String korisnik) {
        Korisnik = korisnik;
    }

    public String getDatUno() {
        return DatUno;
    }

    public void setDatUno(String datUno) {
        DatUno = datUno;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public double getKolicina() {
        return Kolicina;
    }

    public void setKolicina(double kolicina) {
        Kolicina = kolicina;
    }
}
