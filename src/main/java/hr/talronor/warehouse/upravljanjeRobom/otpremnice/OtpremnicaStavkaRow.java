/*
 * Holds one item row as mutable fields with getters and setters. It also carries a Kontrola
 * counter that starts at 0.0 and is raised one step at a time by addKontrola, plus a Selected flag
 * that starts false. The no-arg constructor leaves the reference fields null, except those two.
 * The long constructor fills every field but IznosMal and Selected.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

public class OtpremnicaStavkaRow {
    /**
     * The int fields default to 0 on the no-arg path, while the Double and String fields default
     * to null, so their getters can return null.
     */
    private int Kljuc;
    private int Stavka;
    private String SifArtikl;
    private String NazivArtikl;
    private Double Kolicina;
    private Double KolicinaNaSkl;
    private Double KolicinaPriprema;
    private Double IznosVelBP;
    private Double IznosMal;
    private String Lokacija;
    private String EanCode;
    private String WebCode;
    /**
     * This initial 0.0 applies only to the no-arg constructor, because the long constructor
     * overwrites it with whatever value is passed.
     */
    private Double Kontrola = 0.0;

    /**
     * Unboxes Kontrola, adds one and boxes the result, so 0.0 becomes 1.0 and then 2.0. If
     * Kontrola was set to null through the constructor or setKontrola, the call throws
     * NullPointerException.
     */
    public void addKontrola() {
        Kontrola += 1;
    }

    /**
     * Returns the Boolean wrapper, which is null if setSelected(null) was called.
     */
    public Boolean isSelected() {
        return Selected;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }

    /**
     * Public, so it can be changed directly without going through setSelected.
     */
    public Boolean Selected = false;

    public OtpremnicaStavkaRow(){}


    /**
     * The parameter order does not follow the field order: Lokacija comes before Kontrola, EanCode
     * and WebCode come last, and IznosMal is not a parameter, so it stays null.
     */
    public OtpremnicaStavkaRow(int Kljuc, int Stavka, String SifArtikl, String NazivArtikl, Double Kolicina, Double KolicinaNaSkl, Double KolicinaPriprema, Double IznosVelBP, String Lokacija, Double Kontrola, String EanCode, String WebCode) {
        this.Kljuc = Kljuc;
        this.Stavka = Stavka;
        this.SifArtikl = SifArtikl;
        this.NazivArtikl = NazivArtikl;
        this.Kolicina = Kolicina;
        this.KolicinaNaSkl = KolicinaNaSkl;
        this.KolicinaPriprema = KolicinaPriprema;
        this.IznosVelBP = IznosVelBP;
        this.Lokacija = Lokacija;
        this.Kontrola = Kontrola;
        this.EanCode = EanCode;
        this.WebCode = WebCode;
    }

    public String getEanCode() {
        return EanCode;
    }

    public Double getIznosMal() {
        return IznosMal;
    }

    public Double getIznosVelBP() {
        return IznosVelBP;
    }

    public int getKljuc() {
        return Kljuc;
    }

    public Double getKolicina() {
        return Kolicina;
    }

    public Double getKolicinaNaSkl() {
        return KolicinaNaSkl;
    }

    public Double getKolicinaPriprema() {
        return KolicinaPriprema;
    }

    public Double getKontrola() {
        return Kontrola;
    }

    public String getLokacija() {
        return Lokacija;
    }

    public String getNazivArtikl() {
        return NazivArtikl;
    }

    public String getSifArtikl() {
        return SifArtikl;
    }

    public int getStavka() {
        return Stavka;
    }

    public String getWebCode() {
        return WebCode;
    }

    public void setIznosMal(Double iznosMal) {
        IznosMal = iznosMal;
    }

    public void setIznosVelBP(Double iznosVelBP) {
        IznosVelBP = iznosVelBP;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public void setKolicina(Double kolicina) {
        Kolicina = kolicina;
    }

    public void setKolicinaNaSkl(Double kolicinaNaSkl) {
        KolicinaNaSkl = kolicinaNaSkl;
    }

    public void setKontrola(Double kontrola) {
        Kontrola = kontrola;
    }

    public void setLokacija(String lokacija) {
        Lokacija = lokacija;
    }

    public void setNazivArtikl(String nazivArtikl) {
        NazivArtikl = nazivArtikl;
    }

    public void setSifArtikl(String sifArtikl) {
        SifArtikl = sifArtikl;
    }

    public void setStavka(int stavka) {
        Stavka = stavka;
    }
}
