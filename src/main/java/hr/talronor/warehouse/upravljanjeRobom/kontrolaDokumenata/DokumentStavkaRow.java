/*
 * Holds one item line of a document: article code and name, unit, quantity, location, control
 * date, a selection flag, GuidStavka, and two running counters, Kontrola and KontrolaNeispravno.
 * The counters are raised one unit at a time by the add methods or set outright by their setters.
 * ID, Kljuc and EanCode have no setters and keep their constructor values.
 */
package hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata;

public class DokumentStavkaRow {
    private int Kljuc;
    private String ID;
    private int Rbr;
    private String SifArtikl;
    private String NazivArtikl;
    private String JedMjera;
    private Double Kolicina;
    private String EanCode;
    /**
     * Both counters default to 0d, so the add methods also work on an instance built with the
     * no-argument constructor.
     */
    private Double Kontrola = 0d;
    private Double KontrolaNeispravno = 0d;

    private String Lokacija;
    private String datumKontrole;

    /**
     * Also exposed through getSelected and isSelected, which both return this same Boolean, null
     * included.
     */
    public Boolean Selected = false;
    private String GuidStavka;

    public DokumentStavkaRow() {

    }
    /**
     * The counters are overwritten with the arguments as given. A null Kontrola or
     * KontrolaNeispravno makes the matching add method throw a NullPointerException on unboxing.
     * GuidStavka is not set here and stays null until setGuidStavka is called.
     */
    public DokumentStavkaRow(
            String ID,
            String SifArtikl,
            int rbr,
            String NazivArtikl,
            String JedMjera,
            Double Kolicina,
            Double Kontrola,
            Double KontrolaNeispravno,
            int kljuc,
            String EanCode,
            String Lokacija,
            String datumKontrole) {

        this.ID = ID;
        this.SifArtikl = SifArtikl;
        this.Rbr = rbr;
        this.NazivArtikl = NazivArtikl;
        this.JedMjera = JedMjera;
        this.Kolicina = Kolicina;
        this.Kontrola = Kontrola;
        this.Kljuc = kljuc;
        this.EanCode = EanCode;
        this.Lokacija = Lokacija;
        this.datumKontrole = datumKontrole;
        this.KontrolaNeispravno = KontrolaNeispravno;
    }

    public String getID() {
        return ID;
    }

    public String getEanCode() {
        return EanCode;
    }

    public void setLokacija(String lokacija) {
        this.Lokacija = lokacija;
    }

    public int getKljuc() {
        return Kljuc;
    }

    public void setKontrola(Double kontrola) {
        Kontrola = kontrola;
    }

    /**
     * Three calls take Kontrola from 0.0 to 3.0.
     */
    public void addKontrola() {
        this.Kontrola += 1d;
    }

    public void addKontrolaNeispravno() {
        this.KontrolaNeispravno += 1d;
    }

    public Double getKontrola() {
        return Kontrola;
    }

    public String getJedMjera() {
        return JedMjera;
    }

    public void setJedMjera(String jedMjera) {
        JedMjera = jedMjera;
    }

    public Boolean getSelected() {
        return Selected;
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

    public int getRbr() {
        return Rbr;
    }

    public void setRbr(int rbr) {
        Rbr = rbr;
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

    public String getGuidStavka() {
        return GuidStavka;
    }

    public void setGuidStavka(String guidStavka) {
        GuidStavka = guidStavka;
    }

    public String getLokacija() {
        return Lokacija;
    }

    public Double getKontrolaNeispravno() {
        return KontrolaNeispravno;
    }

    public void setKontrolaNeispravno(Double kontrolaNeispravno) {
        KontrolaNeispravno = kontrolaNeispravno;
    }

    /**
     * Never returns null: an unset date comes back as the empty string.
     */
    public String getDatumKontrole() {
        return datumKontrole == null ? "" : datumKontrole;
    }

    public void setDatumKontrole(String datumKontrole) {
        this.datumKontrole = datumKontrole;
    }
}
