/*
 * Holds one record in public final fields set once by the constructor. toString joins naziv and
 * barcode on two lines, so any view that shows the object as a string displays exactly those two
 * values.
 */
package hr.talronor.warehouse.imovina;

public class OsRow {

    public final String naziv;
    public final int poduzece;
    public final int os;
    public final int broj;
    public final String barcode;

    public final int id;
    public final String jmj;
    public final double kolicina;
    public final double reversKolicina;

    public OsRow(String naziv, int poduzece, int os, int broj, String barcode, int id, String jmj, double kolicina, double reversKolicina) {
        this.naziv = naziv;
        this.poduzece = poduzece;
        this.os = os;
        this.broj = broj;
        this.barcode = barcode;

        this.id = id;
        this.jmj = jmj;
        this.kolicina = kolicina;
        this.reversKolicina = reversKolicina;
    }

    @Override
    public String toString() {
        return naziv + "\n" + barcode;
    }
}
