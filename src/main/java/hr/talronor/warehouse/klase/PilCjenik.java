/*
 * Holds one immutable price-list row: five string attributes, five float measures and a float
 * cijena, all final and set once by the constructor, with a getter for each field.
 */
package hr.talronor.warehouse.klase;

/**
 * Unlike Partner, it does not implement Serializable.
 */
public class PilCjenik {
    public final String tip;
    public final String drvo;
    public final String kvaliteta;
    public final String suhoca;
    public final String osobina;
    /**
     * Stored as float, so a double argument must be cast by the caller and keeps only single
     * precision.
     */
    public final float od_debljina;
    public final float do_debljina;
    public final float debljina;
    public final float sirina;
    public final float duzina;
    public final float cijena;
    /**
     * Arguments are assigned in the same order as the fields are declared; the public final fields
     * and the getters return the same values.
     */
    public PilCjenik(String tip,
            String drvo,
            String kvaliteta,
            String suhoca,
            String osobina,
            float od_debljina,
            float do_debljina,
            float debljina,
            float sirina,
            float duzina,
            float cijena) {
        this.tip = tip;
        this.drvo = drvo;
        this.kvaliteta = kvaliteta;
        this.suhoca = suhoca;
        this.osobina = osobina;
        this.od_debljina = od_debljina;
        this.do_debljina = do_debljina;
        this.debljina = debljina;
        this.sirina = sirina;
        this.duzina = duzina;
        this.cijena = cijena;
    }

    public float getOd_debljina() {
        return od_debljina;
    }

    public float getDo_debljina() {
        return do_debljina;
    }

    public String getOsobina() {
        return osobina;
    }



    public String getTip() {
        return tip;
    }

    public String getDrvo() {
        return drvo;
    }

    public String getKvaliteta() {
        return kvaliteta;
    }

    public String getSuhoca() {
        return suhoca;
    }

    public float getDebljina() {
        return debljina;
    }

    public float getSirina() {
        return sirina;
    }

    public float getDuzina() {
        return duzina;
    }

    public float getCijena() {
        return cijena;
    }
}
