/*
 * Holds one ImovinaItem record as twelve private fields, each with a getter and setter. No
 * constructor is declared, so Java's default constructor leaves int fields at 0 and string fields
 * null, and each value is then filled one setter at a time. Nothing is validated: DatumNabave is
 * kept as a string and not parsed, and EanCode is stored exactly as given.
 */
package hr.talronor.warehouse.klase;

public class ImovinaItem {

    private int Kljuc;
    private int Poduzece;
    private int OrgJedinica;
    private int Broj;
    private int Os;
    private String Naziv;
    private String Jmj;
    private String DatumNabave;
    /**
     * Grupa is a string here, unlike the int grupa on Artikl, so values from the two types can't
     * be compared without conversion.
     */
    private String Grupa;
    private String EanCode;
    private String Oznaka;
    private String NazivDobavljac;

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public int getPoduzece() {
        return Poduzece;
    }

    public void setPoduzece(int poduzece) {
        Poduzece = poduzece;
    }

    public int getOs() {
        return Os;
    }

    public void setOs(int os) {
        Os = os;
    }

    public int getBroj() {
        return Broj;
    }

    public void setBroj(int broj) {
        Broj = broj;
    }

    public int getOrgJedinica() {
        return OrgJedinica;
    }

    public void setOrgJedinica(int orgJedinica) {
        OrgJedinica = orgJedinica;
    }

    public String getNaziv() {
        return Naziv;
    }

    public void setNaziv(String naziv) {
        Naziv = naziv;
    }

    public String getJmj() {
        return Jmj;
    }

    public void setJmj(String jmj) {
        Jmj = jmj;
    }

    public String getDatumNabave() {
        return DatumNabave;
    }

    public void setDatumNabave(String datumNabave) {
        DatumNabave = datumNabave;
    }

    public String getGrupa() {
        return Grupa;
    }

    public void setGrupa(String grupa) {
        Grupa = grupa;
    }

    public String getEanCode() {
        return EanCode;
    }

    public void setEanCode(String eanCode) {
        EanCode = eanCode;
    }

    public String getOznaka() {
        return Oznaka;
    }

    public void setOznaka(String oznaka) {
        Oznaka = oznaka;
    }

    public String getNazivDobavljac() {
        return NazivDobavljac;
    }

    public void setNazivDobavljac(String nazivDobavljac) {
        NazivDobavljac = nazivDobavljac;
    }
}
