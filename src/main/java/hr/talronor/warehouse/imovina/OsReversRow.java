/*
 * Holds one revers document header in public final fields: guid, company, indicator, year, number,
 * date, the worker and the worker's company with names, status, two quantities, asset names and a
 * selection flag.
 */
package hr.talronor.warehouse.imovina;

public class OsReversRow {
    public final String datum;
    public final int broj;
    public final int godina;
    public final String nazivRadnik;
    public final int poduzeceRadnik;
    public final String nazivPoduzece;
    public final int poduzece;
    public final int indikator;
    public final int radnik;
    public final String guid;
    public final double kolicina;
    public final double reversKolicina;
    public final int status;
    public final String naziviImovine;
    public final boolean selected;

    /**
     * The parameter order differs from the field order, and several neighbouring parameters share
     * a type, so callers must follow this signature and not the field list.
     */
    public OsReversRow(String guid,int poduzece, int indikator, int godina, int broj, String datum, int poduzeceRadnik,
                       String nazivRadnik,String nazivPoduzece,int radnik,int status,double kolicina,
                       double reversKolicina,String naziviImovine, boolean selected) {
        this.datum = datum;
        this.broj = broj;
        this.godina = godina;
        this.nazivRadnik = nazivRadnik;
        this.poduzeceRadnik = poduzeceRadnik;
        this.nazivPoduzece = nazivPoduzece;
        this.poduzece = poduzece;
        this.indikator = indikator;
        this.radnik =radnik;
        this.guid = guid;
        this.kolicina=kolicina;
        this.reversKolicina=reversKolicina;
        this.status = status;
        this.naziviImovine = naziviImovine;
        this.selected = selected;
    }
}
