/*
 * Holds one record of identifier, specification-link and descriptive fields behind getters. Values
 * arrive mostly through the 40-argument constructor, which copies its arguments into the matching
 * fields. Afterwards only kljucServer, TipRazrez, UI, Opis, stavka_specifikacija, skladiste,
 * skladisteUlaz, kvaliteta, artikl, NoviRbr and Selected can be changed through setters; the rest
 * stay fixed for the object's life. The two shorter constructors leave most fields at their
 * defaults, and a nullable Selected flag can be tested for being unset as well as read.
 */
package hr.talronor.warehouse.pilana.data;

public class PilanaTrupac {
    private int kljuc;

    private String indikator;

    private Integer godina;

    private Integer poduzece;

    private Integer org_jedinica;

    private int brojac;

    private int id;

    private String barcode;

    private String grupa;

    private String id_nase;

    private String pak_guid;

    private int kljuc_specifikacija;

    private int stavka_specifikacija;

    private String status;

    private String dogadjaj;


    private String datum;

    private Integer skladiste;

    private String smjena;

    private double m3;

    private String drvo;

    private String kvaliteta;

    private String vrsta;

    private int duzina;

    private int promjer;

    private Integer artikl;

    private Double cijena;

    private String stavka_guid;

    private String cjrazred;

    private String cjduzina;

    private Integer cjenik;

    private String br_dok_ulaz;
    private String dat_uno;

    private String kor_sif;
    private int kljucServer;

    private String UI;
    private  int TipRazrez;


    private String certifikat;

    private Integer skladisteUlaz;
    private int NoviRbr;



    private String Opis;

    private Boolean Selected;
        /**
         * Leaves every field at its default: int and double fields are 0, and Integer, Double,
         * String and Boolean fields are null.
         */
        public PilanaTrupac(){

        };
    /**
     * Argument order must match exactly, because many neighbouring parameters share a type (kljuc,
     * id, kljuc_specifikacija and stavka_specifikacija are all int) and a swap still compiles.
     * Opis and Selected are not parameters, so they stay null after this constructor.
     */
    public PilanaTrupac(int kljuc, String indikator, Integer godina, Integer poduzece, Integer org_jedinica, Integer brojac, int id, String barcode, String grupa, String id_nase, String pak_guid, int kljuc_specifikacija, int stavka_specifikacija, String status, String dogadjaj, String datum, Integer skladiste, String smjena, double m3, String drvo, String kvaliteta, String vrsta, int duzina, int promjer, Integer artikl, Double cijena, String stavka_guid, String cjrazred, String cjduzina, int cjenik, String br_dok_ulaz, String dat_uno, String kor_sif, int kljucServer, String UI,String certifikat, int TipRazrez, String Certifikat, int skladisteUlaz, int NoviRbr) {
        this.kljuc = kljuc;
        this.indikator = indikator;
        this.godina = godina;
        this.poduzece = poduzece;
        this.org_jedinica = org_jedinica;
        // brojac is an Integer parameter stored into an int field, so it is unboxed here and a
        // null argument throws NullPointerException.
        this.brojac = brojac;
        this.id = id;
        this.barcode = barcode;
        this.grupa = grupa;
        this.id_nase = id_nase;
        this.pak_guid = pak_guid;
        this.kljuc_specifikacija = kljuc_specifikacija;
        this.stavka_specifikacija = stavka_specifikacija;
        this.status = status;
        this.dogadjaj = dogadjaj;
        this.datum = datum;
        this.skladiste = skladiste;
        this.smjena = smjena;
        this.m3 = m3;
        this.drvo = drvo;
        this.kvaliteta = kvaliteta;
        this.vrsta = vrsta;
        this.duzina = duzina;
        this.promjer = promjer;
        this.artikl = artikl;
        this.cijena = cijena;
        this.stavka_guid = stavka_guid;
        this.cjrazred = cjrazred;
        this.cjduzina = cjduzina;
        // cjenik, and skladisteUlaz below, go the other way: int parameters are boxed into Integer
        // fields. After this constructor neither is null, while the no-argument and id_nase
        // constructors leave both null.
        this.cjenik = cjenik;
        this.br_dok_ulaz = br_dok_ulaz;
        this.dat_uno = dat_uno;
        this.kor_sif = kor_sif;
        this.kljucServer = kljucServer;
        this.UI = UI;
        // The field takes the later Certifikat parameter, the one after TipRazrez. The earlier
        // certifikat parameter after UI is not stored in any field, so callers must put the value
        // in the later position.
        this.certifikat = Certifikat;
        this.TipRazrez = TipRazrez;
        this.skladisteUlaz = skladisteUlaz;
        this.NoviRbr = NoviRbr;
    }

    /**
     * Sets only id_nase; every other field keeps the defaults described for the no-argument
     * constructor, so getters such as getCijena() or getSkladiste() return null.
     */
    public PilanaTrupac(String id_nase) {
        this.id_nase = id_nase;
    }


    /**
     * Getters return fields as stored. The Integer and Double ones (getGodina, getPoduzece,
     * getCijena, getArtikl and others) can return null, and unboxing them to int or double then
     * throws.
     */
    public int getKljuc() {
        return kljuc;
    }

    public int getKljucServer() {
        return kljucServer;
    }

    public void setKljucServer(int kljucServer) {
        this.kljucServer = kljucServer;
    }

    public int getTipRazrez() {
        return TipRazrez;
    }

    public void setTipRazrez(int tipRazrez) {
        TipRazrez = tipRazrez;
    }

    public String getUI() {
        return UI;
    }

    public void setUI(String UI) {
        this.UI = UI;
    }

    public String getOpis() {
        return Opis;
    }

    public void setOpis(String opis) {
        Opis = opis;
    }

    public int getBrojac() {
        return brojac;
    }

    public int getId() {
        return id;
    }

    public int getKljuc_specifikacija() {
        return kljuc_specifikacija;
    }

    public int getStavka_specifikacija() {
        return stavka_specifikacija;
    }

    public void setStavka_specifikacija(int stavka_specifikacija) {
        this.stavka_specifikacija = stavka_specifikacija;
    }

    public String getDatum() {
        return datum;
    }

    public Integer getPoduzece() {
        return poduzece;
    }

    public Integer getOrg_jedinica() {
        return org_jedinica;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getGrupa() {
        return grupa;
    }

    public String getId_nase() {
        return id_nase;
    }

    public String getIndikator() {
        return indikator;
    }

    public Double getCijena() {
        return cijena;
    }

    public String getPak_guid() {
        return pak_guid;
    }

    public String getDogadjaj() {
        return dogadjaj;
    }

    public Integer getSkladiste() {
        return skladiste;
    }

    public void setSkladiste(Integer skladiste) {
        this.skladiste = skladiste;
    }

    public Integer getSkladisteUlaz() {
        return skladisteUlaz;
    }

    public void setSkladisteUlaz(Integer skladisteUlaz) {
        this.skladisteUlaz = skladisteUlaz;
    }

    public String getStatus() {
        return status;
    }

    public String getStavka_guid() {
        return stavka_guid;
    }

    /**
     * m3, duzina and promjer are primitives with no setter, so their values come from the
     * 40-argument constructor or stay 0.
     */
    public double getM3() {
        return m3;
    }

    public int getDuzina() {
        return duzina;
    }

    public String getDrvo() {
        return drvo;
    }

    public int getPromjer() {
        return promjer;
    }

    public String getKvaliteta() {
        return kvaliteta;
    }

    public void setKvaliteta(String kvaliteta) {
        this.kvaliteta = kvaliteta;
    }

    public String getSmjena() {
        return smjena;
    }

    public String getVrsta() {
        return vrsta;
    }

    public Integer getGodina() {
        return godina;
    }

    public Integer getArtikl() {
        return artikl;
    }

    public void setArtikl(Integer artikl) {
        this.artikl = artikl;
    }

    public Integer getCjenik() {
        return cjenik;
    }

    public String getBr_dok_ulaz() {
        return br_dok_ulaz;
    }

    public String getCjduzina() {
        return cjduzina;
    }

    public String getCjrazred() {
        return cjrazred;
    }

    public String getDat_uno() {
        return dat_uno;
    }

    public String getKor_sif() {
        return kor_sif;
    }


    public String getCertifikat() {
        return certifikat;
    }

    public int getNoviRbr() {
        return NoviRbr;
    }

    public void setNoviRbr(int noviRbr) {
        NoviRbr = noviRbr;
    }

    /**
     * Lets callers tell an unset selection (null) apart from an explicit false, which isSelected
     * alone cannot do without a null check.
     */
    public boolean isSelectedNull() {
        return Selected == null;
    }

    /**
     * Returns the wrapper, so assigning it to a boolean unboxes it and throws NullPointerException
     * while Selected is still null; check isSelectedNull() first.
     */
    public Boolean isSelected() {
        return this.Selected;
    }

    public void setSelected(Boolean selected) {
        this.Selected = selected;
    }


}
