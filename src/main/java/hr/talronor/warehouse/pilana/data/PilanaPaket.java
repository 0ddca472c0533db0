/*
 * Mutable record for one package whose identity is its GuidPaket alone: equals and hashCode look
 * at nothing else, so two objects with the same GUID are equal even if every other field differs.
 * godina, brojac, paket and barkod have no setters and are filled only by the four-argument
 * constructor, which also starts poslanNaServer and nedovrsenUnos at false. Every other field
 * stays null until its setter is called.
 */
package hr.talronor.warehouse.pilana.data;

import java.util.Objects;

public class PilanaPaket {
    /**
     * Leaves every field null, the Boolean flags included, so getters other than getZatvoren can
     * return null.
     */
    public PilanaPaket() {

    }

    public PilanaPaket(String godina, String brojac, String paket, String barkod) {
        this.godina = godina;
        this.brojac = brojac;
        this.paket = paket;
        this.barkod = barkod;
        this.poslanNaServer = false;
        this.nedovrsenUnos = false;
    }

    /**
     * All values, m3 included, are kept as strings.
     */
    private String kljuc, rbr, godina, brojac, paket, barkod, paketKljuc;
    private String m3, KupacSifra, KupacNaziv, Lokacija, Certifikat, Fsc, GuidPaket, InterniBroj, Osobina, Suhoca, Skladiste, Opis, BrojNarudzbeKupca;

    /**
     * Boxed flags that the getters return as they are; naLageru and Zatvoren are set by neither
     * constructor.
     */
    private Boolean poslanNaServer, naLageru, nedovrsenUnos, Zatvoren;

    public String getKljuc() {
        return kljuc;
    }

    public void setKljuc(String kljuc) {
        this.kljuc = kljuc;
    }

    public void setRbr(String rbr) {
        this.rbr = rbr;
    }

    public String getRbr() {
        return rbr;
    }

    public String getM3() {
        return m3;
    }

    public void setM3(String m3) {
        this.m3 = m3;
    }

    public String getKupacSifra() {
        return KupacSifra;
    }

    public void setKupacSifra(String kupacSifra) {
        KupacSifra = kupacSifra;
    }

    public String getKupacNaziv() {
        return KupacNaziv;
    }

    public void setKupacNaziv(String kupacNaziv) {
        KupacNaziv = kupacNaziv;
    }

    public String getLokacija() {
        return Lokacija;
    }

    public void setLokacija(String lokacija) {
        Lokacija = lokacija;
    }

    public Boolean getPoslanNaServer() {
        return poslanNaServer;
    }

    public void setPoslanNaServer(Boolean poslanNaServer) {
        this.poslanNaServer = poslanNaServer;
    }

    public String getGodina() {
        return godina;
    }

    public String getBarkod() {
        return barkod;
    }

    public String getBrojac() {
        return brojac;
    }

    public String getPaket() {
        return paket;
    }

    public void setPaketKljuc(String paketKljuc) {
        this.paketKljuc = paketKljuc;
    }

    public void setNaLageru(Boolean naLageru) {
        this.naLageru = naLageru;
    }

    public String getPaketKljuc() {
        return paketKljuc;
    }

    public Boolean getNaLageru() {
        return naLageru;
    }

    public Boolean getNedovrsenUnos() {
        return nedovrsenUnos;
    }

    public void setNedovrsenUnos(Boolean nedovrsenUnos) {
        this.nedovrsenUnos = nedovrsenUnos;
    }

    public String getCertifikat() {
        return Certifikat;
    }

    public void setCertifikat(String certifikat) {
        Certifikat = certifikat;
    }

    public String getFsc() {
        return Fsc;
    }

    public void setFsc(String fsc) {
        Fsc = fsc;
    }

    public String getGuidPaket() {
        return GuidPaket;
    }

    public void setGuidPaket(String guidPaket) {
        GuidPaket = guidPaket;
    }

    public String getInterniBroj() {
        return InterniBroj;
    }

    public void setInterniBroj(String interniBroj) {
        InterniBroj = interniBroj;
    }

    public String getOsobina() {
        return Osobina;
    }

    public void setOsobina(String osobina) {
        Osobina = osobina;
    }

    public String getSuhoca() {
        return Suhoca;
    }

    public void setSuhoca(String suhoca) {
        Suhoca = suhoca;
    }

    public String getSkladiste() {
        return Skladiste;
    }

    public void setSkladiste(String skladiste) {
        Skladiste = skladiste;
    }

    public String getOpis() {
        return Opis;
    }

    public void setOpis(String opis) {
        Opis = opis;
    }

    public String getBrojNarudzbeKupca() {
        return BrojNarudzbeKupca;
    }

    public void setBrojNarudzbeKupca(String brojNarudzbeKupca) {
        BrojNarudzbeKupca = brojNarudzbeKupca;
    }

    public Boolean getZatvoren() {
        // A null Zatvoren reads as false, so callers can unbox the result without a null check.
        return Zatvoren == null ? false : Zatvoren;
    }

    public void setZatvoren(Boolean zatvoren) {
        Zatvoren = zatvoren;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof: a subclass, or a PilanaPaketTabl with the same GUID,
        // never equals this object.
        if (o == null || getClass() != o.getClass()) return false;
        PilanaPaket that = (PilanaPaket) o;
        // Two objects whose GUID is still null are equal, as Objects.equals(null, null) is true.
        return Objects.equals(GuidPaket, that.GuidPaket);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals; changing GuidPaket after the object is in a
        // HashSet or is a HashMap key makes it unreachable there.
        return Objects.hash(GuidPaket);
    }
}
