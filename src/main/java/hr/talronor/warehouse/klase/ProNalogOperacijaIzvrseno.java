/*
 * Holds one recorded entry for an operation as plain fields, built either through the
 * twenty-four-argument constructor or through the no-argument constructor plus setters.
 * ProNalogOperacija collects these entries through addOperacijaIzvrseno, and the Kljuc, Stavka and
 * RbrOperacije fields here repeat the same-named fields there. Every getter returns the value last
 * stored. Nothing is computed, validated or converted, and date and time values stay as Strings.
 */
package hr.talronor.warehouse.klase;

import java.io.Serializable;

/**
 * Serializable lets an entry travel inside a serialized ProNalogOperacija. Every field is a
 * primitive or a String, so no further types need to be serializable.
 */
public class ProNalogOperacijaIzvrseno implements Serializable
{
    /**
     * Rbr and RbrOperacije are two independent ints, and setting one never touches the other.
     */
    private int Rbr;
    private int Kljuc;
    private int Stavka;
    private int RbrOperacije;
    /**
     * Datum, DatUno, VrijemeOd and VrijemeDo are plain Strings, so their format is whatever the
     * caller supplies. Nothing checks the order of VrijemeOd against VrijemeDo.
     */
    private String Datum;
    private String Smjena;
    private String Pozicija;
    /**
     * The four quantity fields are independent doubles. Nothing here sums them or checks their
     * signs, so any relation among them must be kept by the code that fills them.
     */
    private double KolicinaOst;
    private double KolicinaUnos;
    private double KolicinaJos;
    private double KolicinaSkart;
    private String Jmj;
    /**
     * Held separately from ProNalogOperacija's Faktor, and neither class copies it from the other.
     */
    private double Faktor;
    private double PrekidTrajanje;
    private String TipPrekid;
    private String KorSif;
    private String DatUno;
    private String VrijemeOd;
    private String VrijemeDo;
    private String KorSifPromjena;
    /**
     * Stored as given and not computed from VrijemeOd and VrijemeDo, so changing those strings
     * leaves it unchanged.
     */
    private double VrijemeMinute;
    private String Napomena;
    private String OperacijaGuid;
    /**
     * Plain int that is left at 0 by the no-argument constructor until setStatusDoc runs.
     */
    private int StatusDoc;

    /**
     * Leaves numbers at 0 and every String null, so callers must set each field they later read as
     * non-null.
     */
    public ProNalogOperacijaIzvrseno() {
        ;
    }

    /**
     * Parameters follow field declaration order and reuse the field names, which is why each
     * assignment is qualified with this. Several neighbours share a type; KolicinaOst,
     * KolicinaUnos, KolicinaJos and KolicinaSkart are four doubles in a row, so swapped arguments
     * compile silently.
     */
    public ProNalogOperacijaIzvrseno(
                             int Rbr ,
                             int Kljuc ,
                             int Stavka ,
                             int RbrOperacije ,
                             String Datum ,
                             String Smjena ,
                             String Pozicija ,
                             double KolicinaOst ,
                             double KolicinaUnos ,
                             double KolicinaJos ,
                             double KolicinaSkart ,
                             String Jmj ,
                             double Faktor ,
                             double PrekidTrajanje ,
                             String TipPrekid ,
                             String KorSif ,
                             String DatUno ,
                             String VrijemeOd ,
                             String VrijemeDo ,
                             String KorSifPromjena ,
                             double VrijemeMinute ,
                             String Napomena ,
                             String OperacijaGuid ,
                             int StatusDoc

    ) {
        this.Rbr = Rbr;
        this.Kljuc = Kljuc;
        this.Stavka = Stavka;
        this.RbrOperacije = RbrOperacije;
        this.Datum = Datum ;
        this.Smjena = Smjena ;
        this.Pozicija = Pozicija ;
        this.KolicinaOst = KolicinaOst;
        this.KolicinaUnos = KolicinaUnos;
        this.KolicinaJos = KolicinaJos ;
        this.KolicinaSkart = KolicinaSkart;
        this.Jmj = Jmj;
        this.Faktor = Faktor;
        this.PrekidTrajanje = PrekidTrajanje;
        this.TipPrekid = TipPrekid ;
        this.KorSif = KorSif ;
        this.DatUno = DatUno;
        this.VrijemeOd = VrijemeOd;
        this.VrijemeDo = VrijemeDo;
        this.KorSifPromjena= KorSifPromjena;
        this.VrijemeMinute = VrijemeMinute;
        this.Napomena = Napomena;
        this.OperacijaGuid = OperacijaGuid;
        this.StatusDoc = StatusDoc;
    }

    public int getRbr() {
        return Rbr;
    }

    public void setRbr(int rbr) {
        Rbr = rbr;
    }

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public int getStavka() {
        return this.Stavka;
    }

    public void setStavka(int stavka) {
        this.Stavka = stavka;
    }

    public int getRbrOperacije() {
        return this.RbrOperacije;
    }

    public void setRbrOperacije(int rbrOperacije) {
        this.RbrOperacije = rbrOperacije;
    }

    public String getDatum() {
        return Datum;
    }

    public void setDatum(String datum) {
        Datum = datum;
    }

    public String getSmjena() {
        return Smjena;
    }

    public void setSmjena(String smjena) {
        Smjena = smjena;
    }

    public String getPozicija() {
        return Pozicija;
    }

    public void setPozicija(String pozicija) {
        Pozicija = pozicija;
    }

    public String getJmj() {
        return Jmj;
    }

    public void setJmj(String jmj) {
        Jmj = jmj;
    }

    public double getKolicinaOst() {
        return KolicinaOst;
    }

    public void setKolicinaOst(double kolicinaOst) {
        KolicinaOst = kolicinaOst;
    }

    public double getKolicinaUnos() {return KolicinaUnos;}

    public void setKolicinaUnos(double kolicinaUnos) {KolicinaUnos = kolicinaUnos; }

    public double getKolicinaJos() { return KolicinaJos;  }

    public void setKolicinaJos(double kolicinaJos) {KolicinaJos = kolicinaJos; }

    public double getKolicinaSkart() {
        return KolicinaSkart;
    }

    public void setKolicinaSkart(double kolicinaSkart) {
        KolicinaSkart = kolicinaSkart;
    }

    public double getFaktor() {
        return Faktor;
    }

    public void setFaktor(double faktor) {
        Faktor = faktor;
    }

    public double getPrekidTrajanje() { return PrekidTrajanje; }

    public void setPrekidTrajanje(double prekidTrajanje) { PrekidTrajanje = prekidTrajanje; }

    public String getTipPrekid() {
        return this.TipPrekid;
    }

    public void setTipPrekid(String tipPrekid) {
        this.TipPrekid = tipPrekid;
    }

    public String getKorSif() {
        return this.KorSif;
    }

    public void setKorSif(String korSif) {
        this.KorSif = korSif;
    }

    public String getDatUno() {
        return DatUno;
    }

    public void setDatUno(String datUno) {
        DatUno = datUno;
    }

    public String getVrijemeOd() {
        return VrijemeOd;
    }

    public void setVrijemeOd(String vrijemeOd) {
        VrijemeOd = vrijemeOd;
    }

    public String getVrijemeDo() {
        return VrijemeDo;
    }

    public void setVrijemeDo(String vrijemeDo) {
        VrijemeDo = vrijemeDo;
    }

    public String getKorSifPromjena() {
        return this.KorSifPromjena;
    }

    public void setKorSifPromjena(String korSifPromjena) {
        this.KorSifPromjena = korSifPromjena;
    }

    public double getVrijemeMinute() {
        return VrijemeMinute;
    }

    public void setVrijemeMinute(double vrijemeMinute) {
        VrijemeMinute = vrijemeMinute;
    }

    public String getNapomena() {
        return this.Napomena;
    }

    public void setNapomena(String napomena) {
        this.Napomena = napomena;
    }

    public String getOperacijaGuid() {return OperacijaGuid;}

    /**
     * The parameter name matches the field, so this. is what makes the assignment reach the field
     * instead of the parameter.
     */
    public void setOperacijaGuid(String OperacijaGuid) {this.OperacijaGuid = OperacijaGuid;}

    public int getStatusDoc() {
        return this.StatusDoc;
    }

    public void setStatusDoc(int StatusDoc) {
        this.StatusDoc = StatusDoc;
    }

}
