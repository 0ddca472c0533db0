/*
 * Holds one ImovinaRevers header together with its list of ImovinaReversStavke lines. The only
 * constructor takes fourteen header values, so no instance exists without them. The line list is
 * left null and attached later through setStavke, and every field has a plain getter and setter.
 * Keys are ints, while Datum, VrDok and Potpis are kept as strings without parsing.
 */
package hr.talronor.warehouse.klase;

import java.util.ArrayList;

public class ImovinaRevers {
    private int Kljuc;
    private int Indikator;
    private int Poduzece;
    private int Godina;
    private String VrDok;
    private int BrDok;
    private String Dogadjaj;
    private String Datum;
    private int PoduzeceRadnik;
    private int Radnik;
    private String Guid;
    private String Korisnik;
    private int StatusDoc;
    private String Potpis;
    /**
     * Declared as ArrayList rather than List, so setStavke accepts only that concrete type. The
     * getter returns the stored list itself, so adding to it changes this object.
     */
    private ArrayList<ImovinaReversStavke> Stavke;

    /**
     * The argument order matches the field order: ppoduzece_radnik precedes pradnik, and
     * pdoc_status is stored in StatusDoc. Because this is the only constructor, Java supplies no
     * no-argument one, and code creating instances must pass all fourteen values.
     */
    public ImovinaRevers(int pkljuc,
                         int pindikator,
                         int ppoduzece,
                         int pgodina,
                         String pvr_dok,
                         int pbr_dok,
                         String pdogadjaj,
                         String pdatum,
                         int ppoduzece_radnik,
                         int pradnik,
                         String pguid,
                         String pkorisnik,
                         int pdoc_status,
                         String ppotpis
    ) {
        this.Kljuc = pkljuc;
        this.Indikator = pindikator;
        this.Poduzece = ppoduzece;
        this.Godina = pgodina;
        this.VrDok = pvr_dok;
        this.BrDok = pbr_dok;
        this.Dogadjaj = pdogadjaj;
        this.Datum = pdatum;
        this.PoduzeceRadnik = ppoduzece_radnik;
        this.Radnik = pradnik;
        this.Guid = pguid;
        this.Korisnik = pkorisnik;
        this.StatusDoc = pdoc_status;
        // Stavke is not set here, so getStavke returns null until setStavke is called.
        this.Potpis = ppotpis;
    }

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public int getIndikator() {
        return Indikator;
    }

    public void setIndikator(int indikator) {
        Indikator = indikator;
    }

    public int getPoduzece() {
        return Poduzece;
    }

    public void setPoduzece(int poduzece) {
        Poduzece = poduzece;
    }

    public int getGodina() {
        return Godina;
    }

    public void setGodina(int godina) {
        Godina = godina;
    }

    public int getBrDok() {
        return BrDok;
    }

    public void setBrDok(int brDok) {
        BrDok = brDok;
    }

    public int getPoduzeceRadnik() {
        return PoduzeceRadnik;
    }

    public void setPoduzeceRadnik(int poduzeceRadnik) {
        PoduzeceRadnik = poduzeceRadnik;
    }

    public int getRadnik() {
        return Radnik;
    }

    public void setRadnik(int radnik) {
        Radnik = radnik;
    }

    /**
     * StatusDoc is an int kept exactly as passed, with no range check.
     */
    public int getStatusDoc() {
        return StatusDoc;
    }

    public void setStatusDoc(int statusDoc) {
        StatusDoc = statusDoc;
    }


    public String getVrDok() {
        return VrDok;
    }

    public void setVrDok(String vrDok) {
        VrDok = vrDok;
    }

    public String getDogadjaj() {
        return Dogadjaj;
    }

    public void setDogadjaj(String dogadjaj) {
        Dogadjaj = dogadjaj;
    }

    public String getDatum() {
        return Datum;
    }

    public void setDatum(String datum) {
        Datum = datum;
    }

    public String getKorisnik() {
        return Korisnik;
    }

    public void setKorisnik(String korisnik) {
        Korisnik = korisnik;
    }

    /**
     * Guid is kept as a plain string, and no format check is made on it.
     */
    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getPotpis() {
        return Potpis;
    }

    public void setPotpis(String potpis) {
        Potpis = potpis;
    }

    public ArrayList<ImovinaReversStavke> getStavke() {
        return Stavke;
    }

    public void setStavke(ArrayList<ImovinaReversStavke> stavke) {
        Stavke = stavke;
    }
}
