/*
 * Carries three text values set together in the constructor, each readable and replaceable through
 * its own getter and setter.
 */
package hr.talronor.warehouse.klase;

public class InterniNalogPilana {

    public InterniNalogPilana(String Oznaka, String Naziv, String Datum) {
        this.Oznaka = Oznaka;
        this.Naziv = Naziv;
        this.Datum = Datum;
    }

    private String Oznaka;
    private String Naziv;
    /**
     * Kept as a plain String, so any format is accepted, and comparing two values compares text,
     * not dates.
     */
    private String Datum;

    public String getDatum() {
        return Datum;
    }

    public void setDatum(String datum) {
        Datum = datum;
    }

    public String getNaziv() {
        return Naziv;
    }

    public void setNaziv(String naziv) {
        Naziv = naziv;
    }

    public String getOznaka() {
        return Oznaka;
    }

    public void setOznaka(String oznaka) {
        Oznaka = oznaka;
    }
}
