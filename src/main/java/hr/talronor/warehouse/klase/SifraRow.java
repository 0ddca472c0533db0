/*
 * Holds one row of six final String fields plus a mutable active flag.
 */
package hr.talronor.warehouse.klase;

public class SifraRow
{
    public final String id;
    public final String ind;
    public final String sifra;
    public final String naziv;
    public final String dodatno;
    public final String dodatno2;
    /**
     * The constructor does not set it, so every new row starts inactive until setActive(true) is
     * called.
     */
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public SifraRow(String id, String ind, String sifra, String naziv, String dodatno,String dodatno2)
    {
        this.id = id;
        this.ind = ind;
        this.sifra = sifra;
        this.naziv = naziv;
        this.dodatno = dodatno;
        this.dodatno2 = dodatno2;
    }

    /**
     * Builds naziv followed by sifra in parentheses: naziv "Box" and sifra "B1" give "Box (B1)". A
     * null field appears as the text null.
     */
    @Override
    public String toString()
    {
        return this.naziv+" ("+this.sifra+")";
    }
}
