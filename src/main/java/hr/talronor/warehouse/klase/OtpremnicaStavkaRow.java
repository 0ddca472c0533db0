/*
 * Holds one line of an outbound document together with a running control count that rises as the
 * line is checked, so code can compare the document quantity with what has been recorded against
 * it. A row is built either field by field or from a server document line, whose containers are
 * attached after the field copy. getSpremnici and getLokacija never return null. The two
 * overridden totals expose quantity and control count as primitives through OpcenitaStavkaRow, so
 * both must be set before they are read.
 */
package hr.talronor.warehouse.klase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OtpremnicaStavkaRow implements Serializable, OpcenitaStavkaRow {
    /**
     * Starts at 0 so addKontrola works on a row from the no-argument constructor; the 12-argument
     * constructor replaces it with whatever value is passed, including null.
     */
    private Double Kontrola = (double)0;
    /**
     * Public, and also reached through isSelected/setSelected; starts false.
     */
    public Boolean Selected = false;
    private int Kljuc;
    private int Stavka;
    private String SifArtikl;
    private String NazivArtikl;
    private Double Kolicina;
    private Double KolicinaNaSkl;
    private Double KolicinaPriprema;
    private Double IznosMal;
    private Double IznosVelBP;
    private String Lokacija;
    private String EanCode;
    private String WebCode;
    /**
     * kljucArtikl, skladiste and IznosMal are set by no constructor, so they stay 0 or null until
     * their setters run.
     */
    private int kljucArtikl;
    private int skladiste;
    private List<StavkaSpremnik> Spremnici;

    public OtpremnicaStavkaRow() {

    }

    public OtpremnicaStavkaRow(int kljuc, int stavka, String sifArtikl, String nazivArtikl, Double kolicina, Double kolicinaNaSkl, Double kolicinaPriprema, Double iznosVelBP, String lokacija, Double kontrola, String eanCode, String webCode) {
        Kljuc = kljuc;
        Stavka = stavka;
        SifArtikl = sifArtikl;
        NazivArtikl = nazivArtikl;
        Kolicina = kolicina;
        KolicinaNaSkl = kolicinaNaSkl;
        KolicinaPriprema = kolicinaPriprema;
        IznosVelBP = iznosVelBP;
        Lokacija = lokacija;
        Kontrola = kontrola;
        EanCode = eanCode;
        WebCode = webCode;
    }

    /**
     * A line of a positional outbound document from the server line: the document quantity is also
     * the quantity to prepare, kontrola is what is already written locally against the line.
     */
    public OtpremnicaStavkaRow(NetisDokumentStavka stavka, double zapisano) {
        this(stavka.getKljuc(), stavka.getStavka(), stavka.getArtiklSifra(), stavka.getNazivArtikla(),
                stavka.getKolicina(), stavka.getKolicinaNaSkladistu(), stavka.getKolicina(), stavka.getIznos(),
                stavka.getLokacija(), zapisano, stavka.getEanCode(), stavka.getWebCode());
        // Assigned after the delegated call because the 12-argument constructor has no parameter
        // for containers.
        Spremnici = stavka.getSviSpremniciArtikla();
    }

    public String getEanCode() {
        return EanCode;
    }

    public Double getKontrola() {
        return Kontrola;
    }

    /**
     * Adds one to the count. Kontrola must be non-null here, because the sum unboxes it; two calls
     * on a fresh row give 2.0.
     */
    public void addKontrola() {
        Kontrola = Kontrola + 1;
    }

    public void addKontrola(int value) {
        Kontrola = Kontrola + value;
    }

    public void setKontrola(Double kontrola) {
        Kontrola = kontrola;
    }

    public Double getKolicinaPriprema() {
        return KolicinaPriprema;
    }

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public int getStavka() {
        return Stavka;
    }

    public void setStavka(int stavka) {
        Stavka = stavka;
    }

    public String getLokacija() {
        // Null becomes an empty string, so callers can compare or display it without a null check.
        return Lokacija != null ? Lokacija : "";
    }

    public void setLokacija(String lokacija) {
        Lokacija = lokacija;
    }

    public Boolean isSelected() {
        return Selected;
    }
    public void setSelected(Boolean selected) {
        Selected = selected;
    }

    public String getSifArtikl() {
        return SifArtikl;
    }

    public void setSifArtikl(String sifArtikl) {
        SifArtikl = sifArtikl;
    }

    public String getNazivArtikl() {
        return NazivArtikl;
    }

    public void setNazivArtikl(String nazivArtikl) {
        NazivArtikl = nazivArtikl;
    }

    public Double getKolicina() {
        return Kolicina;
    }

    public void setKolicina(Double kolicina) {
        Kolicina = kolicina;
    }

    public Double getKolicinaNaSkl() {
        return KolicinaNaSkl;
    }

    public void setKolicinaNaSkl(Double kolicinaNaSkl) {
        KolicinaNaSkl = kolicinaNaSkl;
    }

    public Double getIznosMal() {
        return IznosMal;
    }

    public void setIznosMal(Double iznosMal) {
        IznosMal = iznosMal;
    }

    public Double getIznosVelBP() {
        return IznosVelBP;
    }

    public void setIznosVelBP(Double iznosVelBP) {
        IznosVelBP = iznosVelBP;
    }

    public String getWebCode() {
        return WebCode;
    }

    public void setSpremnici(List<StavkaSpremnik> spremnici) {
        Spremnici = spremnici;
    }

    public int getKljucArtikl() {
        return kljucArtikl;
    }

    public void setKljucArtikl(int kljucArtikl) {
        this.kljucArtikl = kljucArtikl;
    }

    public int getSkladiste() {
        return skladiste;
    }

    public void setSkladiste(int skladiste) {
        this.skladiste = skladiste;
    }

    public List<StavkaSpremnik> getSpremnici() {
        // With no list set, each call returns a new empty list that is not stored, so items added
        // to it are lost; use setSpremnici to attach a list.
        return Spremnici == null ? new ArrayList<StavkaSpremnik>() : Spremnici;
    }

    @Override
    public double getKolicinaUkupno() {
        // Unboxes Kolicina, so the row needs a non-null quantity before this is called.
        return this.Kolicina;
    }

    @Override
    public double getKontrolaUkupno() {
        return this.Kontrola;
    }


}
