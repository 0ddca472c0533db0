/*
 * Holds one inventory list row for display: the document fields from wm_dokumenti, plus the joined
 * company name and the asset-kind label.
 */
package hr.talronor.warehouse;

public class InventuraRow {

    public final String id;
    public final int broj;
    public final int tip;
    public final String datum;
    public final String napomena;
    /**
     * Raw stored text; tipImovine holds the label computed from it.
     */
    public final String ostalo;
    public final String korisnik;
    public final int status_izd;
    public final String poduzeceNaziv;
    public final String tipImovine;


    public InventuraRow(String id, int broj, int tip, String datum, String napomena, String ostalo, String korisnik, int status_izd, String poduzeceNaziv,String tipImovine) {
        this.id = id;
        this.broj = broj;
        this.tip = tip;
        this.datum = datum;
        this.napomena = napomena;
        this.ostalo = ostalo;
        this.korisnik = korisnik;
        this.status_izd = status_izd;
        this.poduzeceNaziv = poduzeceNaziv;
        this.tipImovine = tipImovine;
    }
}
