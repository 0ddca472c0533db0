/*
 * Holds one document as plain fields with a getter and setter for each, plus a constructor that
 * takes every field in declaration order. DmsAkcije fills instances from the local table and
 * serializes lists of them with Gson. DmsDokumentArrayAdapter reads them to draw and filter list
 * rows. Nothing here validates or converts values, and dates stay as the strings they were stored
 * as.
 */
package hr.talronor.warehouse.dms;

public class DmsDokument {

    /**
     * Filled from the table's id column, the same column DmsAkcije matches server answers against.
     * The field name is also the JSON key Gson writes, so its capital letter matters.
     */
    private String Id;
    /**
     * Shown by the adapter in the colDmsKljucNetis view.
     */
    private int kljuc;
    /**
     * Read from the table's registarski_broj column. The adapter's colDmsRegBroj view shows
     * broj_registra instead, and neither the row nor the filter reads this field.
     */
    private String registarski_broj;
    private String naziv;
    private String kratki_naziv;
    private int kategorija;
    /**
     * DmsAkcije passes an empty string here. The adapter shows the value in colDmsKategorija and
     * matches filter text against it.
     */
    private String kategorija_naziv;
    private String odgovorna_osoba;
    /**
     * Shown in colDmsOdgovornaOsoba and searched by the filter; DmsAkcije passes an empty string.
     */
    private String odgovorna_osoba_ime;
    private String broj_registra;
    private String datum;
    /**
     * The adapter shows this with the prefix "Rok: ".
     */
    private String odobriti_do;
    private int sifra_poduzece;
    /**
     * The adapter shows a "Poduzeće: " line only when this is non-empty.
     */
    private String povezano_podzece;
    private int sljedeci_u_nizu;
    private int kljuc_ovjere;
    /**
     * The adapter shows its colDmsPlacanje view only when this is exactly 1.
     */
    private int odobrenje_za_placanje;
    private int obavezna_napomena;
    /**
     * May be null. The adapter hides its line when the value is null or empty, and the filter
     * checks for null before matching.
     */
    private String razlog;
    private int ObavezanUnosRazloga;
    /**
     * When the server rejects the document, DmsAkcije sets the stored column to 0; instances
     * already in memory keep their value.
     */
    private int ovjeren;
    private String datum_ovjere;
    private String kor_sif;
    private String dat_uno;
    private int poduzece;
    private int org_jedinica;
    private String datoteke;
    private String korisnik;

    /**
     * Leaves every field at null or 0. The adapter's filter calls toUpperCase on broj_registra,
     * kategorija_naziv, kratki_naziv and odgovorna_osoba_ime without a null check, so those four
     * must be set before a filtered list uses the object.
     */
    public DmsDokument() {
    }

    /**
     * Most arguments share the types String or int, so swapping two of them still compiles and
     * silently puts values in the wrong fields. Callers must follow this exact order, as DmsAkcije
     * does.
     */
    public DmsDokument(String id, int kljuc, String registarski_broj, String naziv, String kratki_naziv, int kategorija, String kategorija_naziv, String odgovorna_osoba, String odgovorna_osoba_ime, String broj_registra, String datum, String odobriti_do, int sifra_poduzece, String povezano_podzece, int sljedeci_u_nizu, int kljuc_ovjere, int odobrenje_za_placanje, int obavezna_napomena, String razlog, int obavezanUnosRazloga, int ovjeren, String datum_ovjere, String kor_sif, String dat_uno, int poduzece, int org_jedinica, String datoteke, String korisnik) {
        Id = id;
        this.kljuc = kljuc;
        this.registarski_broj = registarski_broj;
        this.naziv = naziv;
        this.kratki_naziv = kratki_naziv;
        this.kategorija = kategorija;
        this.kategorija_naziv = kategorija_naziv;
        this.odgovorna_osoba = odgovorna_osoba;
        this.odgovorna_osoba_ime = odgovorna_osoba_ime;
        this.broj_registra = broj_registra;
        this.datum = datum;
        this.odobriti_do = odobriti_do;
        this.sifra_poduzece = sifra_poduzece;
        this.povezano_podzece = povezano_podzece;
        this.sljedeci_u_nizu = sljedeci_u_nizu;
        this.kljuc_ovjere = kljuc_ovjere;
        this.odobrenje_za_placanje = odobrenje_za_placanje;
        this.obavezna_napomena = obavezna_napomena;
        this.razlog = razlog;
        ObavezanUnosRazloga = obavezanUnosRazloga;
        this.ovjeren = ovjeren;
        this.datum_ovjere = datum_ovjere;
        this.kor_sif = kor_sif;
        this.dat_uno = dat_uno;
        this.poduzece = poduzece;
        this.org_jedinica = org_jedinica;
        this.datoteke = datoteke;
        this.korisnik = korisnik;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getKljuc() {
        return kljuc;
    }

    public void setKljuc(int kljuc) {
        this.kljuc = kljuc;
    }

    public String getRegistarski_broj() {
        return registarski_broj;
    }

    public void setRegistarski_broj(String registarski_broj) {
        this.registarski_broj = registarski_broj;
    }

    public int getKategorija() {
        return kategorija;
    }

    public void setKategorija(int kategorija) {
        this.kategorija = kategorija;
    }

    public String getKategorija_naziv() { return kategorija_naziv; }

    public void setKategorija_naziv(String kategorija_naziv) { this.kategorija_naziv = kategorija_naziv; }

    public int getKljuc_ovjere() {
        return kljuc_ovjere;
    }

    public void setKljuc_ovjere(int kljuc_ovjere) {
        this.kljuc_ovjere = kljuc_ovjere;
    }

    public int getSifra_poduzece() {
        return sifra_poduzece;
    }

    public void setSifra_poduzece(int sifra_poduzece) {
        this.sifra_poduzece = sifra_poduzece;
    }

    public int getSljedeci_u_nizu() {
        return sljedeci_u_nizu;
    }

    public void setSljedeci_u_nizu(int sljedeci_u_nizu) {
        this.sljedeci_u_nizu = sljedeci_u_nizu;
    }

    public String getBroj_registra() {
        return broj_registra;
    }

    public void setBroj_registra(String broj_registra) {
        this.broj_registra = broj_registra;
    }

    public String getDat_uno() {
        return dat_uno;
    }

    public void setDat_uno(String dat_uno) {
        this.dat_uno = dat_uno;
    }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public String getOdobriti_do() {
        return odobriti_do;
    }

    public void setOdobriti_do(String odobriti_do) {
        this.odobriti_do = odobriti_do;
    }

    public String getDatum_ovjere() {
        return datum_ovjere;
    }

    public void setDatum_ovjere(String datum_ovjere) {
        this.datum_ovjere = datum_ovjere;
    }

    public String getKor_sif() {
        return kor_sif;
    }

    public void setKor_sif(String kor_sif) {
        this.kor_sif = kor_sif;
    }

    public String getKratki_naziv() {
        return kratki_naziv;
    }

    public void setKratki_naziv(String kratki_naziv) {
        this.kratki_naziv = kratki_naziv;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public String getOdgovorna_osoba() {
        return odgovorna_osoba;
    }

    public void setOdgovorna_osoba(String odgovorna_osoba) {
        this.odgovorna_osoba = odgovorna_osoba;
    }

    public String getOdgovorna_osoba_ime() { return odgovorna_osoba_ime; }

    public void setOdgovorna_osoba_ime(String odgovorna_osoba_ime) { this.odgovorna_osoba_ime = odgovorna_osoba_ime; }

    public int getOdobrenje_za_placanje() {
        return odobrenje_za_placanje;
    }

    public void setOdobrenje_za_placanje(int odobrenje_za_placanje) {
        this.odobrenje_za_placanje = odobrenje_za_placanje;
    }

    public String getPovezano_podzece() {
        return povezano_podzece;
    }

    public void setPovezano_podzece(String povezano_podzece) {
        this.povezano_podzece = povezano_podzece;
    }

    public String getRazlog() {
        return razlog;
    }

    public void setRazlog(String razlog) {
        this.razlog = razlog;
    }

    public int getPoduzece() {
        return poduzece;
    }

    public void setPoduzece(int poduzece) {
        this.poduzece = poduzece;
    }

    public int getOrg_jedinica() {
        return org_jedinica;
    }

    public void setOrg_jedinica(int org_jedinica) {
        this.org_jedinica = org_jedinica;
    }

    public int getObavezanUnosRazloga() { return ObavezanUnosRazloga; }

    public void setObavezanUnosRazloga(int obavezanUnosRazloga) { ObavezanUnosRazloga = obavezanUnosRazloga; }

    public int getObavezna_napomena() {
        return obavezna_napomena;
    }

    public void setObavezna_napomena(int obavezna_napomena) {
        this.obavezna_napomena = obavezna_napomena;
    }

    public int getOvjeren() {
        return ovjeren;
    }

    public void setOvjeren(int ovjeren) {
        this.ovjeren = ovjeren;
    }

    public String getDatoteke() {
        return datoteke;
    }

    public void setDatoteke(String datoteke) {
        this.datoteke = datoteke;
    }

    public String getKorisnik() { return korisnik; }

    public void setKorisnik(String korisnik) { this.korisnik = korisnik; }

}
