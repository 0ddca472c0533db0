/*
 * Holds one production order header and its list of operations as a mutable bean. Scalar fields
 * are filled by the sixteen-argument constructor or by setters. Operations are attached
 * separately, either through setOperacije or one at a time with addOperacija, which creates the
 * list on first use.
 */
package hr.talronor.warehouse.klase;

import java.util.ArrayList;

public class ProNalog {
    private int Kljuc;
    private int Godina;
    private int Poduzece;
    private int OrgJedinica;
    private String Dogadjaj;
    private int BrojNalog;
    /**
     * Kept as the text received; no date parsing or format check happens in this class.
     */
    private String Datum;
    private int Rb;
    private int IzKljuc;
    private int Kupac;
    private int KupacSifra;
    private String KupacNaziv;
    private int Broj;
    private int ProizvodnjaTip;
    private boolean Otvoren;
    private String Napomena;
    /**
     * No constructor sets this, so it is null until setOperacije or addOperacija runs.
     */
    private ArrayList<ProNalogOperacija> Operacije;

    /**
     * Leaves numbers at 0, Otvoren false and strings null, for filling through setters.
     */
    public ProNalog() {

    }

    /**
     * Takes every scalar field in declaration order but not Operacije; operations must be attached
     * afterwards.
     */
    public ProNalog(int kljuc, int godina, int poduzece, int orgJedinica, String dogadjaj, int brojNalog, String datum, int rb, int izKljuc, int kupac, int kupacSifra, String kupacNaziv, int broj, int proizvodnjaTip, boolean otvoren, String napomena) {
        Kljuc = kljuc;
        Godina = godina;
        Poduzece = poduzece;
        OrgJedinica = orgJedinica;
        Dogadjaj = dogadjaj;
        BrojNalog = brojNalog;
        Datum = datum;
        Rb = rb;
        IzKljuc = izKljuc;
        Kupac = kupac;
        KupacSifra = kupacSifra;
        KupacNaziv = kupacNaziv;
        Broj = broj;
        ProizvodnjaTip = proizvodnjaTip;
        Otvoren = otvoren;
        Napomena = napomena;
    }

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public int getGodina() {
        return Godina;
    }

    public void setGodina(int godina) {
        Godina = godina;
    }

    public int getPoduzece() {
        return Poduzece;
    }

    public void setPoduzece(int poduzece) {
        Poduzece = poduzece;
    }

    public int getOrgJedinica() {
        return OrgJedinica;
    }

    public void setOrgJedinica(int orgJedinica) {
        OrgJedinica = orgJedinica;
    }

    public String getDogadjaj() {
        return Dogadjaj;
    }

    public void setDogadjaj(String dogadjaj) {
        Dogadjaj = dogadjaj;
    }

    public int getBrojNalog() {
        return BrojNalog;
    }

    public void setBrojNalog(int brojNalog) {
        BrojNalog = brojNalog;
    }

    public String getDatum() {
        return Datum;
    }

    public void setDatum(String datum) {
        Datum = datum;
    }

    public int getRb() {
        return Rb;
    }

    public void setRb(int rb) {
        Rb = rb;
    }

    public int getIzKljuc() {
        return IzKljuc;
    }

    public void setIzKljuc(int izKljuc) {
        IzKljuc = izKljuc;
    }

    public int getKupac() {
        return Kupac;
    }

    public void setKupac(int kupac) {
        Kupac = kupac;
    }

    public int getKupacSifra() {
        return KupacSifra;
    }

    public void setKupacSifra(int kupacSifra) {
        KupacSifra = kupacSifra;
    }

    public String getKupacNaziv() {
        return KupacNaziv;
    }

    public void setKupacNaziv(String  kupacNaziv) {
        KupacNaziv = kupacNaziv;
    }

    public int getBroj() {
        return Broj;
    }

    public void setBroj(int broj) {
        Broj = broj;
    }


    public int getProizvodnjaTip() {
        return ProizvodnjaTip;
    }

    public void setProizvodnjaTip(int proizvodnjaTip) {
        ProizvodnjaTip = proizvodnjaTip;
    }


    /**
     * Uses the get prefix for a boolean, so lookups by property name find getOtvoren rather than
     * isOtvoren.
     */
    public boolean getOtvoren() {
        return Otvoren;
    }

    public void setOtvoren(boolean otvoren) {
        Otvoren = otvoren;
    }

    public String getNapomena() {
        return Napomena;
    }

    public void setNapomena(String napomena) {
        Napomena = napomena;
    }

    public ArrayList<ProNalogOperacija> getOperacije() {
        // May return null when no operation has been attached. Callers that iterate must check for
        // null, or use addOperacija, which always leaves the list non-null.
        return Operacije;
    }

    public void setOperacije(ArrayList<ProNalogOperacija> operacije) {
        // Stores the given list itself, so later changes the caller makes to that list show up in
        // this order, and a null argument sets the field back to null.
        Operacije = operacije;
    }

    public void addOperacija(ProNalogOperacija operacija) {
        // Creates the list lazily so the first add works on an order built by either constructor;
        // after that, getOperacije is non-null. Duplicates are not filtered, so adding the same
        // operation twice stores it twice.
        if (Operacije == null)
            Operacije = new ArrayList<>();
        Operacije.add(operacija);
    }


}
