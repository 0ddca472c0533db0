/*
 * Immutable holder of three strings set once by the constructor; getters expose sifra and naziv,
 * and toString puts naziv above sifra on two lines.
 */
package hr.talronor.warehouse;

public class LokacijaArtiklaRow
{
    private String sifra;

    private String naziv;

    private String skladiste;

    public LokacijaArtiklaRow(String pSifra, String pNaziv, String pSkladiste)
    {
        sifra = pSifra;
        naziv = pNaziv;
        skladiste = pSkladiste;
    }

    public String getSifra()
    {
        return sifra;
    }

    public String getNaziv()
    {
        return naziv;
    }

    public String toString()
    {
        return naziv + "\n" + sifra;
    }
}
