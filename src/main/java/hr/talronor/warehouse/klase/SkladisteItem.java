/*
 * Record of four int keys and three strings with no setters, so the all-arguments constructor is
 * the only way to give it values; the no-argument constructor leaves the ints at 0 and the strings
 * null.
 */
package hr.talronor.warehouse.klase;

public class SkladisteItem {

    private int Id = 0;
    private int Poduzece = 0;
    private int OJedinica = 0;
    private int Skladiste = 0;
    private String Naziv;
    private String Oznaka;

    private String Tip;

    public SkladisteItem() {

    }

    /**
     * Arguments map one-to-one onto fields in declaration order, so org_jedinica lands in
     * OJedinica and tip in Tip.
     */
    public SkladisteItem(int id, int poduzece, int org_jedinica, int skladiste, String naziv, String oznaka,
                         String tip) {
        Id = id;
        Poduzece = poduzece;
        OJedinica = org_jedinica;
        Skladiste = skladiste;
        Naziv = naziv;
        Oznaka = oznaka;
        this.Tip = tip;
    }

    public int getId() {
        return Id;
    }

    public int getPoduzece() {
        return Poduzece;
    }

    public int getOJedinica() {
        return OJedinica;
    }

    public int getSkladiste() {
        return Skladiste;
    }

    public String getOznaka() {
        return Oznaka;
    }

    public String getNaziv() {
        return Naziv;
    }

    public String getTip() {
        return this.Tip;
    }


}
