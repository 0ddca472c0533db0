/*
 * Carries the text of one row for PilanaSlanjeAdapter. The two constructors fill different fields:
 * the eight-argument one sets dogadaj, IDSpec and rbr, which the adapter shows when UIO is not
 * "INV", while the seven-argument one sets popis and lista, which the adapter shows under "INV".
 * Every field also has a setter, so either kind can be completed later.
 */
package hr.talronor.warehouse.pilana.data;

public class PilanaSlanjeItem
{
    /**
     * Every field is a String, including godinaPaket, brojacPaket and rbr, so the adapter hands
     * them to setText without conversion.
     */
    private String rbr;
    private String tip;
    private String popis;
    private String lista;
    private String dogadaj;
    private String IDSpec;
    private String godinaPaket;
    private String brojacPaket;
    private String IDPaket;
    private String greska;

    /**
     * Both constructors take only Strings, eight here and seven in the other, so the argument
     * count alone picks one. Here tip comes first and rbr second to last, while in the other tip
     * comes third after popis and lista; a misordered call still compiles.
     */
    public PilanaSlanjeItem(String tip, String dogadaj, String IDSpec, String godinaPaket, String brojacPaket, String IDPaket, String rbr, String greska) {
        this.tip = tip;
        this.dogadaj = dogadaj;
        this.IDSpec = IDSpec;
        this.godinaPaket = godinaPaket;
        this.brojacPaket = brojacPaket;
        this.IDPaket = IDPaket;
        this.rbr = rbr;
        this.greska = greska;
    }

    /**
     * Fills popis and lista but leaves dogadaj and IDSpec null. rbr stays null here.
     */
    public PilanaSlanjeItem(String popis, String lista, String tip, String godinaPaket, String brojacPaket, String IDPaket, String greska) {
            this.tip = tip;
            this.popis = popis;
            this.lista = lista;
            this.godinaPaket = godinaPaket;
            this.brojacPaket = brojacPaket;
            this.IDPaket = IDPaket;
            this.greska = greska;
    }

    public String getPopis() {
        return popis;
    }

    public void setPopis(String popis) {
        this.popis = popis;
    }

    public String getLista() {
        return lista;
    }

    public void setLista(String lista) {
        this.lista = lista;
    }

    /**
     * rbr gets a value from the first constructor or through setRbr.
     */
    public String getRbr() {
        return rbr;
    }

    public void setRbr(String rbr) {
        this.rbr = rbr;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getDogadaj() {
        return dogadaj;
    }

    public void setDogadaj(String dogadaj) {
        this.dogadaj = dogadaj;
    }

    public String getIDSpec() {
        return IDSpec;
    }

    public void setIDSpec(String IDSpec) {
        this.IDSpec = IDSpec;
    }

    public String getGodinaPaket() {
        return godinaPaket;
    }

    public void setGodinaPaket(String godinaPaket) {
        this.godinaPaket = godinaPaket;
    }

    public String getBrojacPaket() {
        return brojacPaket;
    }

    public void setBrojacPaket(String brojacPaket) {
        this.brojacPaket = brojacPaket;
    }

    public String getIDPaket() {
        return IDPaket;
    }

    public void setIDPaket(String IDPaket) {
        this.IDPaket = IDPaket;
    }

    public String getGreska() {
        return greska;
    }

    public void setGreska(String greska) {
        this.greska = greska;
    }
}
