/*
 * Immutable value holder whose five fields are set once in the constructor and read directly.
 */
package hr.talronor.warehouse;

/**
 * One location (wm_lokacije row) of the location list and its detail screen.
 */
public class LokacijaRow {
    public final String sifra;
    public final String naziv;
    public final String adresa;
    public final String mjesto;
    public final String dokument;

    public LokacijaRow(String sifra, String naziv, String adresa, String mjesto, String dokument) {
        this.sifra = sifra;
        this.naziv = naziv;
        this.adresa = adresa;
        this.mjesto = mjesto;
        this.dokument = dokument;
    }

    /**
     * One line per field, in the order name, address, place, document; sifra is left out, and a
     * null field prints as the text null.
     */
    public String getDetails() {
        return naziv + "\n" + adresa + "\n" + mjesto + "\n" + dokument;
    }

    @Override
    public String toString() {
        return naziv;
    }
}
