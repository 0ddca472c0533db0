/*
 * A mutable holder for one package of a dispatch document: its key, ordinal, guid, package number,
 * gross and net weight, three dimensions, volume and a note. Volume is stored as given and is
 * never computed from height, width and length, so changing a dimension leaves it unchanged. The
 * no-arg constructor leaves the numbers at 0 and the strings null.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

public class OtpremnicaPaketRow {
    private int kljuc;
    private int rbr;
    private String guid;
    private String brPaket;
    private double tezinaBruto;
    private double tezinaNeto;
    private double visina;
    private double sirina;
    private double duzina;
    private double volumen;
    private String napomena;

    public OtpremnicaPaketRow(){}

    /**
     * The guid comes first, ahead of the key and ordinal, unlike the field order. The two int
     * arguments and the six doubles can be swapped without a compile error, so callers must keep
     * this order.
     */
    public OtpremnicaPaketRow(String guid, int kljuc, int rbr, String brojPaketa, double tezinaBruto, double tezinaNeto, double visina, double sirina, double duzina, double volumen, String napomena) {
        this.guid = guid;
        this.kljuc = kljuc;
        this.rbr = rbr;
        this.brPaket = brojPaketa;
        this.tezinaBruto = tezinaBruto;
        this.tezinaNeto = tezinaNeto;
        this.visina = visina;
        this.sirina = sirina;
        this.duzina = duzina;
        this.volumen = volumen;
        this.napomena = napomena;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getKljuc() {
        return kljuc;
    }

    public void setKljuc(int kljuc) {
        this.kljuc = kljuc;
    }

    public int getRbr() {
        return rbr;
    }

    public void setRbr(int rbr) {
        this.rbr = rbr;
    }

    public String getBrPaket() {
        return brPaket;
    }

    /**
     * Takes the package number under the name brojPaketa and stores it in brPaket.
     */
    public void setBrPaket(String brojPaketa) {
        this.brPaket = brojPaketa;
    }

    public double getTezinaBruto() {
        return tezinaBruto;
    }

    public void setTezinaBruto(double tezinaBruto) {
        this.tezinaBruto = tezinaBruto;
    }

    public double getTezinaNeto() {
        return tezinaNeto;
    }

    public void setTezinaNeto(double tezinaNeto) {
        this.tezinaNeto = tezinaNeto;
    }

    public double getVisina() {
        return visina;
    }

    public void setVisina(double visina) {
        this.visina = visina;
    }

    public double getSirina() {
        return sirina;
    }

    public void setSirina(double sirina) {
        this.sirina = sirina;
    }

    public double getDuzina() {
        return duzina;
    }

    public void setDuzina(double duzina) {
        this.duzina = duzina;
    }

    public double getVolumen() {
        return volumen;
    }

    public void setVolumen(double volumen) {
        this.volumen = volumen;
    }

    public String getNapomena() {
        return napomena;
    }

    public void setNapomena(String napomena) {
        this.napomena = napomena;
    }
}
