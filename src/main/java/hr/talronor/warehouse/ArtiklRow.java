/*
 * Immutable holder for one article's fields, all set once in the constructor and read directly as
 * public finals; toString gives the name and the article code on two lines.
 */
package hr.talronor.warehouse;

public class ArtiklRow  {
    public final String artikl;
    public final String naziv;
    public final Double cijena;
    public final String barcode;
    public final int id;
    public final String jmj;
    public final String jmj2;
    public final Double faktor_jmj2;
    public final String WebCode;

    public ArtiklRow(String artikl, String naziv, Double cijena, String barcode, int id, String jmj, String jmj2, Double faktor_jmj2, String WebCode) {
        this.artikl = artikl;
        this.naziv = naziv;
        this.cijena = cijena;
        this.barcode = barcode;
        this.id = id;
        this.jmj = jmj;
        this.jmj2 = jmj2;
        this.faktor_jmj2 = faktor_jmj2;
        this.WebCode = WebCode;
    }

    public String toString() {
        return naziv + "\n" + artikl;
    }
}
