/*
 * Row model for PaketiArrayAdapterTablRv: package data kept as strings plus the odabranPaket flag
 * that marks the selected row. The thirteen-argument constructor fills the displayed fields.
 * equals and hashCode use only GuidPaket, which neither constructor sets, so objects whose GUID is
 * still null are all equal to each other. PaketTablIdComparator gives a sort order on paket.
 */
package hr.talronor.warehouse.pilana.data;

import hr.talronor.warehouse.utils.funkcije;

import java.util.Comparator;
import java.util.Objects;

public class PilanaPaketTabl {
    public PilanaPaketTabl() {

    }

    /**
     * Leaves sirina, duzina, poslanNaServer and GuidPaket null; komad can be set only here, as it
     * has no setter.
     */
    public PilanaPaketTabl(String kljuc, String specBroj, String godina, String brojac, String paket, String dRaspon, String debljina, String kvaliteta, String drvo, Boolean zavrsen,
                           String m3, String komad, String datum) {
        this.kljuc = kljuc;
        this.godina = godina;
        this.specBroj = specBroj;
        this.brojac = brojac;
        this.paket = paket;
        this.duzineRaspon = dRaspon;
        this.debljina = debljina;
        this.kvaliteta = kvaliteta;
        this.drvo = drvo;
        this.zavrsen = zavrsen;
        this.m3 = m3;
        this.komad = komad;
        this.datum = datum;
    }

    /**
     * Compares the two upper-cased paket values, each passed through funkcije.padLeft with width 8
     * and fill "0", using String.compareTo, so letter case does not change the order; a null paket
     * throws NullPointerException.
     */
    public static Comparator<PilanaPaketTabl> PaketTablIdComparator = new Comparator<PilanaPaketTabl>() {
        @Override
        public int compare(PilanaPaketTabl s1, PilanaPaketTabl s2) {
            return funkcije.padLeft(s1.paket.toUpperCase(), 8, "0").compareTo(funkcije.padLeft(s2.paket.toUpperCase(), 8, "0"));
        }
    };

    /**
     * The adapter reads duzineRaspon as comma-separated integers and datum with
     * LocalDateTime.parse, so datum must be empty or in ISO form such as "yyyy-MM-ddTHH:mm".
     */
    private String kljuc, godina, specBroj, brojac, paket, duzineRaspon, debljina, kvaliteta, drvo, komad, datum;
    private String m3, sirina, duzina;
    /**
     * Starts false so the adapter can unbox it for every row; zavrsen has no default and comes
     * from the constructor.
     */
    private Boolean odabranPaket = false;
    private Boolean poslanNaServer, zavrsen;

    private String GuidPaket;

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public String getKomad() {
        return komad;
    }

    public Boolean getZavrsen() {
        return zavrsen;
    }

    public void setZavrsen(Boolean zavrsen) {
        this.zavrsen = zavrsen;
    }

    public String getDrvo() {
        return drvo;
    }

    public void setDrvo(String drvo) {
        this.drvo = drvo;
    }

    public String getKvaliteta() {
        return kvaliteta;
    }

    public void setKvaliteta(String kvaliteta) {
        this.kvaliteta = kvaliteta;
    }

    public String getDebljina() {
        return debljina;
    }

    public void setDebljina(String debljina) {
        this.debljina = debljina;
    }

    public String getDuzina() {
        return duzina;
    }

    public void setDuzina(String duzina) {
        this.duzina = duzina;
    }

    public String getKljuc() {
        return kljuc;
    }

    public String getSirina() {
        return sirina;
    }

    public void setSirina(String sirina) {
        this.sirina = sirina;
    }

    public void setKljuc(String kljuc) {
        this.kljuc = kljuc;
    }

    public String getDuzineRaspon() {
        return duzineRaspon;
    }

    public void setDuzineRaspon(String duzineRaspon) {
        this.duzineRaspon = duzineRaspon;
    }

    public Boolean getPoslanNaServer() {
        return poslanNaServer;
    }

    public void setPoslanNaServer(Boolean poslanNaServer) {
        this.poslanNaServer = poslanNaServer;
    }

    public Boolean getOdabranPaket() {
        return odabranPaket;
    }

    public void setOdabranPaket(Boolean odabranPaket) {
        this.odabranPaket = odabranPaket;
    }

    public String getM3() {
        return m3;
    }

    public void setM3(String m3) {
        this.m3 = m3;
    }

    public String getGodina() {
        return godina;
    }

    public String getBrojac() {
        return brojac;
    }

    public String getPaket() {
        return paket;
    }

    public String getSpecBroj() {
        return specBroj;
    }

    public void setSpecBroj(String specBroj) {
        this.specBroj = specBroj;
    }

    public String getGuidPaket() {
        return GuidPaket;
    }

    public void setGuidPaket(String guidPaket) {
        GuidPaket = guidPaket;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Same class only, so a PilanaPaket with the same GUID is never equal.
        if (o == null || getClass() != o.getClass()) return false;
        PilanaPaketTabl that = (PilanaPaketTabl) o;
        return Objects.equals(GuidPaket, that.GuidPaket);
    }

    @Override
    public int hashCode() {
        // Matches equals on GuidPaket alone; List.contains and List.remove in the adapter rely on
        // this pairing.
        return Objects.hash(GuidPaket);
    }
}
