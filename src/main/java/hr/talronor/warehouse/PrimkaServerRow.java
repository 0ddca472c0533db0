/*
 * Immutable holder for one row shown by PrimkaServerArrayAdapter: every field is final and set
 * once by the constructor.
 */
package hr.talronor.warehouse;

public class PrimkaServerRow {
    public final String id;
    public final int broj;
    public final int tip;
    public final String datum;
    public final String napomena;
    public final String ostalo;
    public final String korisnik;
    public final int status_primke;
    public final int kljuc_netis;
    public final String dokument_netis;
    public final String status_netis;
    public final String dogadjaj;


    /**
     * The first parameter, povratnica, is stored as id, and each other argument goes into the
     * field of the same name. broj, tip, status_primke and kljuc_netis are ints and the rest are
     * strings, taken exactly as the caller passes them.
     */
    public PrimkaServerRow(String povratnica,
                           int broj,
                           int tip,
                           String datum,
                           String napomena,
                           String ostalo,
                           String korisnik,
                           int status_primke,
                           int kljuc_netis,
                           String dokument_netis,
                           String status_netis,
                           String dogadjaj) {
        this.id = povratnica;
        this.broj = broj;
        this.tip = tip;
        this.datum = datum;
        this.napomena = napomena;
        this.ostalo = ostalo;
        this.korisnik = korisnik;
        this.status_primke = status_primke;
        this.kljuc_netis = kljuc_netis;
        this.dokument_netis = dokument_netis;
        this.status_netis = status_netis;
        this.dogadjaj = dogadjaj;
    }


}
