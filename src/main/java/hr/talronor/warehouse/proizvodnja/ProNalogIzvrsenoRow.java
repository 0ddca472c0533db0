/*
 * Immutable holder for one execution record. The constructor copies its 25 arguments into public
 * final fields of the same names, and nothing changes them afterwards.
 */
package hr.talronor.warehouse.proizvodnja;

/**
 * One execution record of an operation as shown in PNFragmentIzvrsenje; the fields are those of
 * klase.ProNalogOperacijaIzvrseno plus Slika.
 */
public class ProNalogIzvrsenoRow {

    public final int Rbr;
    public final int Kljuc;
    public final int Stavka;
    public final int RbrOperacije;
    public final String Datum;
    public final String Smjena;
    public final String Pozicija;
    public final double KolicinaOst;
    /**
     * ProNalogIzvrsenoArrayAdapter shows KolicinaUnos together with Jmj in one column.
     */
    public final double KolicinaUnos;
    public final double KolicinaJos;
    public final double KolicinaSkart;
    public final String Jmj;
    public final double Faktor;
    /**
     * PrekidTrajanje and TipPrekid are shown together in the adapter's break column.
     */
    public final double PrekidTrajanje;
    public final String TipPrekid;
    public final String KorSif;
    public final String DatUno;
    public final String VrijemeOd;
    public final String VrijemeDo;
    public final String KorSifPromjena;
    /**
     * Shown by the adapter as the duration column, converted with String.valueOf.
     */
    public final double VrijemeMinute;
    public final String Napomena;
    /**
     * Written into colGuid by ProNalogIzvrsenoArrayAdapter; this value ties a clicked row back to
     * its record.
     */
    public final String OperacijaGuid;
    public final int StatusDoc;
    public final String Slika;

    /**
     * Arguments are positional, and many share a type: there are seven doubles and thirteen
     * strings. Swapping two of the same type still compiles, so callers must keep this exact
     * order.
     */
    public ProNalogIzvrsenoRow(int Rbr, int Kljuc, int Stavka, int RbrOperacije, String Datum, String Smjena,
                               String Pozicija, double KolicinaOst, double KolicinaUnos, double KolicinaJos,
                               double KolicinaSkart, String Jmj, double Faktor, double PrekidTrajanje,
                               String TipPrekid, String KorSif, String DatUno, String VrijemeOd, String VrijemeDo,
                               String KorSifPromjena, double VrijemeMinute, String Napomena, String OperacijaGuid,
                               int StatusDoc, String Slika) {
        this.Rbr = Rbr;
        this.Kljuc = Kljuc;
        this.Stavka = Stavka;
        this.RbrOperacije = RbrOperacije;
        this.Datum = Datum;
        this.Smjena = Smjena;
        this.Pozicija = Pozicija;
        this.KolicinaOst = KolicinaOst;
        this.KolicinaUnos = KolicinaUnos;
        this.KolicinaJos = KolicinaJos;
        this.KolicinaSkart = KolicinaSkart;
        this.Jmj = Jmj;
        this.Faktor = Faktor;
        this.PrekidTrajanje = PrekidTrajanje;
        this.TipPrekid = TipPrekid;
        this.KorSif = KorSif;
        this.DatUno = DatUno;
        this.VrijemeOd = VrijemeOd;
        this.VrijemeDo = VrijemeDo;
        this.KorSifPromjena = KorSifPromjena;
        this.VrijemeMinute = VrijemeMinute;
        this.Napomena = Napomena;
        this.OperacijaGuid = OperacijaGuid;
        this.StatusDoc = StatusDoc;
        this.Slika = Slika;
    }
}
