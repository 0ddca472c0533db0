/*
 * Holds one operation of a production order. Most fields are public and final and are set once by
 * the constructor. TrajanjeOstvareno and Nezavrseno are private and can be read and changed later
 * through their getters and setters.
 */
package hr.talronor.warehouse.proizvodnja;

/**
 * One operation of a production order as shown in PNFragmentOperacije; the fields come from
 * klase.ProNalogOperacija. Artikl holds the article code (ArtiklSifra).
 */
public class ProNalogOperacijaRow {

    public final int Kljuc;
    public final int Stavka;
    public final int RbrOperacije;
    public final String Operacija;
    public final String NazivOperacije;
    public final double Kolicina;
    public final int VrijemeIzvodjenja;
    public final int VrijemeIzvodjenjaOrg;
    public final String Pozicija;
    public final String PozicijaNaziv;
    public final String IzlaznaJmj;
    public final double Faktor;
    public final String Artikl;
    public final String ArtiklNaziv;
    /**
     * The achieved quantity is fixed at construction, unlike the achieved duration below.
     */
    public final double KolicinaOstvareno;
    /**
     * The only mutable values besides Nezavrseno; setTrajanjeOstvareno can update the achieved
     * duration on an existing row without rebuilding it.
     */
    private double TrajanjeOstvareno;
    private boolean Nezavrseno;

    /**
     * Arguments are positional, with several ints, doubles and strings in a row, so callers must
     * keep this order. The last two arguments only seed the mutable fields.
     */
    public ProNalogOperacijaRow(int Kljuc, int Stavka, int RbrOperacije, String Operacija, String NazivOperacije,
                                double Kolicina, int VrijemeIzvodjenja, int VrijemeIzvodjenjaOrg, String Pozicija,
                                String PozicijaNaziv, String IzlaznaJmj, double Faktor, String Artikl,
                                String ArtiklNaziv, double KolicinaOstvareno, double TrajanjeOstvareno,
                                boolean Nezavrseno) {
        this.Kljuc = Kljuc;
        this.Stavka = Stavka;
        this.RbrOperacije = RbrOperacije;
        this.Operacija = Operacija;
        this.NazivOperacije = NazivOperacije;
        this.Kolicina = Kolicina;
        this.VrijemeIzvodjenja = VrijemeIzvodjenja;
        this.VrijemeIzvodjenjaOrg = VrijemeIzvodjenjaOrg;
        this.Pozicija = Pozicija;
        this.PozicijaNaziv = PozicijaNaziv;
        this.IzlaznaJmj = IzlaznaJmj;
        this.Faktor = Faktor;
        this.Artikl = Artikl;
        this.ArtiklNaziv = ArtiklNaziv;
        this.KolicinaOstvareno = KolicinaOstvareno;
        this.TrajanjeOstvareno = TrajanjeOstvareno;
        this.Nezavrseno = Nezavrseno;
    }

    public double getTrajanjeOstvareno() {
        return TrajanjeOstvareno;
    }

    public void setTrajanjeOstvareno(double trajanjeOstvareno) {
        TrajanjeOstvareno = trajanjeOstvareno;
    }

    public boolean getNezavrseno() {
        return Nezavrseno;
    }

    /**
     * Changes the flag in place; every holder of this row object sees the new value.
     */
    public void setNezavrseno(boolean nezavrseno) {
        Nezavrseno = nezavrseno;
    }
}
