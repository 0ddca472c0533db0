/*
 * Holds one set of package-specification values as plain mutable fields, each read and written
 * through a matching getter and setter with no validation, conversion or derived values. Nothing
 * ties the fields together: a setter stores exactly what it receives and a getter returns it
 * unchanged, so the order in which callers fill the object does not matter. The class declares no
 * constructor, so instances come from the implicit no-argument one. Until a setter runs, every int
 * field is 0 and every String, Double and Boolean field is null.
 */
package hr.talronor.warehouse.pilana.data;

public class PilanaSpecifikacijaPaket {

    /**
     * The int fields here and below (brojac_pak_param, stavka_SPEC_SERVER_paramI, br_pak_param,
     * stavka_SPEC_SERVER_prva, rbr_server_param, rb_stavka, FSC_param, kljuc_pak_server_param)
     * start at 0, so a reader cannot tell a field that was never set from one that was set to 0.
     */
    private int brojac_pak_param;

    private int stavka_SPEC_SERVER_paramI;

    private int br_pak_param;

    private int stavka_SPEC_SERVER_prva;

    private int rbr_server_param;
    private int rb_stavka;

    /**
     * String fields start as null, and their setters accept null or empty text unchanged, so
     * callers that compare or parse them have to handle both cases.
     */
    private String obavijest_paramI;
    private String opis_param;
    private String planirani_kupac_param;
    private int FSC_param;
    private String godina_pak_param;
    private int kljuc_pak_server_param;
    private String GUID_pak_param;
    private String broj_narudzbe_param;
    private String skl_ozn_param;
    private String sklad_susenje_ulaz_param;
    private String drvo_param;
    private String kvaliteta_param;
    private String osobina_param;
    /**
     * This is a Boolean wrapper, not a boolean: it stays null until set, and assigning its
     * getter's result to a boolean unboxes it, which throws NullPointerException on null.
     */
    private Boolean moze_nadopuna_pak_param;
    private String suhoca_param;
    private String cert_param;
    /**
     * sirina_ploc_paramU is a String while visina_ploc_paramU beside it is a Double, so the two
     * need different handling when read; no conversion between them happens in this class.
     */
    private String sirina_ploc_paramU;
    private Double visina_ploc_paramU;
    /**
     * komada_param and the Double fields after it accept any value, including fractions, negatives
     * and null, because the setters do no range checks.
     */
    private Double komada_param;
    private Double Cijena_paramU;
    private Double debljina_param;
    private Double sirina_param;
    private Double duzina_param;
    /**
     * No relation between do_duzina_paramU and od_duzina_paramU is enforced; each setter stores
     * its value independently of the other.
     */
    private Double do_duzina_paramU;
    private Double od_duzina_paramU;

    /**
     * Greska, Poruka, Dogadjaj and a few fields further down are capitalised while their setter
     * parameters are not. Java names are case-sensitive, so a plain assignment such as Greska =
     * greska writes the field without needing this.
     */
    private String Greska;
    private String Poruka;

    private String Dogadjaj;
    

    private Double kubika_param;

    private String UlazIzlaz;
    private String lokacija;
    private String interni_broj;
    private String smjena;
    private Boolean Zavrseno;

    private Boolean broj_paketa_sa_terminala;

    public Boolean getBroj_paketa_sa_terminala() {
        return broj_paketa_sa_terminala;
    }

    public void setBroj_paketa_sa_terminala(Boolean broj_paketa_sa_terminala) {
        this.broj_paketa_sa_terminala = broj_paketa_sa_terminala;
    }

    public void setCijena_paramU(Double cijena_paramU) {
        Cijena_paramU = cijena_paramU;
    }

    public String getGUID_pak_param() {
        return GUID_pak_param;
    }

    /**
     * Setters keep the reference they are given. String, Double and Boolean are immutable, so a
     * caller cannot later change the value held here through the object it passed in.
     */
    public void setGUID_pak_param(String GUID_pak_param) {
        this.GUID_pak_param = GUID_pak_param;
    }

    public String getBroj_narudzbe_param() {
        return broj_narudzbe_param;
    }

    public void setBroj_narudzbe_param(String broj_narudzbe_param) {
        this.broj_narudzbe_param = broj_narudzbe_param;
    }

    public String getLokacija() {
        return lokacija;
    }

    public void setLokacija(String lokacija) {
        this.lokacija = lokacija;
    }




    public String getInterni_broj() {
        return interni_broj;
    }

    public void setInterni_broj(String interni_broj) {
        this.interni_broj = interni_broj;
    }

    public String getOpis_param() {
        return opis_param;
    }

    public void setOpis_param(String opis_param) {
        this.opis_param = opis_param;
    }

    public String getPlanirani_kupac_param() {
        return planirani_kupac_param;
    }

    public void setPlanirani_kupac_param(String planirani_kupac_param) {
        this.planirani_kupac_param = planirani_kupac_param;
    }

    public String getSmjena() {
        return smjena;
    }

    public void setSmjena(String smjena) {
        this.smjena = smjena;
    }


    public String getGreska() {
        return Greska;
    }

    public void setGreska(String greska) {
        Greska = greska;
    }

    public String getPoruka() {
        return Poruka;
    }

    public void setPoruka(String poruka) {
        Poruka = poruka;
    }

    public String getGodina_pak_param() {
        return godina_pak_param;
    }

    public void setGodina_pak_param(String godina_pak_param) {
        this.godina_pak_param = godina_pak_param;
    }


    /**
     * The accessors for the int fields use primitive int, so unlike the Double and Boolean
     * accessors they never return or accept null.
     */
    public int getBrojac_pak_param() {
        return brojac_pak_param;
    }

    public void setBrojac_pak_param(int brojac_pak_param) {
        this.brojac_pak_param = brojac_pak_param;
    }

    public int getBr_pak_param() {
        return br_pak_param;
    }

    public void setBr_pak_param(int br_pak_param) {
        this.br_pak_param = br_pak_param;
    }

    public int getRb_stavka() {
        return rb_stavka;
    }

    public void setRb_stavka(int rb_stavka) {
        this.rb_stavka = rb_stavka;
    }

    public int getStavka_SPEC_SERVER_prva() {
        return stavka_SPEC_SERVER_prva;
    }

    public void setStavka_SPEC_SERVER_prva(int stavka_SPEC_SERVER_prva) {
        this.stavka_SPEC_SERVER_prva = stavka_SPEC_SERVER_prva;
    }

    public int getStavka_SPEC_SERVER_paramI() {
        return stavka_SPEC_SERVER_paramI;
    }

    public void setStavka_SPEC_SERVER_paramI(int stavka_SPEC_SERVER_paramI) {
        this.stavka_SPEC_SERVER_paramI = stavka_SPEC_SERVER_paramI;
    }

    public int getKljuc_pak_server_param() {
        return kljuc_pak_server_param;
    }

    public void setKljuc_pak_server_param(int kljuc_pak_server_param) {
        this.kljuc_pak_server_param = kljuc_pak_server_param;
    }

    public int getRbr_server_param() {
        return rbr_server_param;
    }

    public void setRbr_server_param(int rbr_server_param) {
        this.rbr_server_param = rbr_server_param;
    }

    public String getSuhoca_param() {
        return suhoca_param;
    }

    public void setSuhoca_param(String suhoca_param) {
        this.suhoca_param = suhoca_param;
    }

    public String getOsobina_param() {
        return osobina_param;
    }

    public void setOsobina_param(String osobina_param) {
        this.osobina_param = osobina_param;
    }

    public String getDrvo_param() {
        return drvo_param;
    }

    public void setDrvo_param(String drvo_param) {
        this.drvo_param = drvo_param;
    }

    public String getKvaliteta_param() {
        return kvaliteta_param;
    }

    public void setKvaliteta_param(String kvaliteta_param) {
        this.kvaliteta_param = kvaliteta_param;
    }

    public Double getDebljina_param() {
        return debljina_param;
    }

    public void setDebljina_param(Double debljina_param) {
        this.debljina_param = debljina_param;
    }

    public Double getDuzina_param() {
        return duzina_param;
    }

    public void setDuzina_param(Double duzina_param) {
        this.duzina_param = duzina_param;
    }

    public Double getSirina_param() {
        return sirina_param;
    }

    public void setSirina_param(Double sirina_param) {
        this.sirina_param = sirina_param;
    }

    public Double getKomada_param() {
        return komada_param;
    }

    public void setKomada_param(Double komada_param) {
        this.komada_param = komada_param;
    }

    public String getSkl_ozn_param() {
        return skl_ozn_param;
    }

    public void setSkl_ozn_param(String skl_ozn_param) {
        this.skl_ozn_param = skl_ozn_param;
    }

    public String getCert_param() {
        return cert_param;
    }

    public void setCert_param(String cert_param) {
        this.cert_param = cert_param;
    }

    public int getFSC_param() {
        return FSC_param;
    }

    public void setFSC_param(int FSC_param) {
        this.FSC_param = FSC_param;
    }

    /**
     * getKubika_param returns only what setKubika_param stored; no other field or setter in this
     * class changes it.
     */
    public Double getKubika_param() {
        return kubika_param;
    }

    public void setKubika_param(Double kubika_param) {
        this.kubika_param = kubika_param;
    }

    public String getSirina_ploc_paramU() {
        return sirina_ploc_paramU;
    }

    public void setSirina_ploc_paramU(String sirina_ploc_paramU) {
        this.sirina_ploc_paramU = sirina_ploc_paramU;
    }

    public Double getVisina_ploc_paramU() {
        return visina_ploc_paramU;
    }

    public void setVisina_ploc_paramU(Double visina_ploc_paramU) {
        this.visina_ploc_paramU = visina_ploc_paramU;
    }

    public Double getOd_duzina_paramU() {
        return od_duzina_paramU;
    }

    public void setOd_duzina_paramU(Double od_duzina_paramU) {
        this.od_duzina_paramU = od_duzina_paramU;
    }

    public Double getDo_duzina_paramU() {
        return do_duzina_paramU;
    }

    public void setDo_duzina_paramU(Double do_duzina_paramU) {
        this.do_duzina_paramU = do_duzina_paramU;
    }

    public Boolean getMoze_nadopuna_pak_param() {
        return moze_nadopuna_pak_param;
    }

    public void setMoze_nadopuna_pak_param(Boolean moze_nadopuna_pak_param) {
        this.moze_nadopuna_pak_param = moze_nadopuna_pak_param;
    }

    public String getObavijest_paramI() {
        return obavijest_paramI;
    }

    public void setObavijest_paramI(String obavijest_paramI) {
        this.obavijest_paramI = obavijest_paramI;
    }

    public String getSklad_susenje_ulaz_param() {
        return sklad_susenje_ulaz_param;
    }

    public void setSklad_susenje_ulaz_param(String sklad_susenje_ulaz_param) {
        this.sklad_susenje_ulaz_param = sklad_susenje_ulaz_param;
    }

    public String getDogadjaj() {
        return Dogadjaj;
    }

    public void setDogadjaj(String dogadjaj) {
        Dogadjaj = dogadjaj;
    }

    public String getUlazIzlaz() {
        return UlazIzlaz;
    }

    public void setUlazIzlaz(String ulazIzlaz) {
        UlazIzlaz = ulazIzlaz;
    }

    /**
     * Returns the wrapper directly, so code such as if (p.getZavrseno()) throws
     * NullPointerException when the field was never set; the same holds for the other Boolean
     * getters.
     */
    public Boolean getZavrseno() {
        return Zavrseno;
    }

    public void setZavrseno(Boolean zavrseno) {
        Zavrseno = zavrseno;
    }
}
