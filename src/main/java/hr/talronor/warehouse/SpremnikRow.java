/*
 * Plain holder whose public, mutable fields the constructor fills by position; getDimenzije and
 * toString build display text from them.
 */
package hr.talronor.warehouse;

/**
 * One container (wm_spremnici row) with the name of its storage unit, as SpremniciContent loads it.
 */
public class SpremnikRow {
    public String kljuc;
    public int SmjestajnaJedinica;
    public String opis;
    public String interni_broj;
    public float volumen;
    public int duzina;
    public int sirina;
    public int visina;
    public int promjer;
    public int max_tezina;
    public String SmjestajnaJedNaziv;
    public float tezina;
    public int aktivan;
    public int privremeni;

    /**
     * Arguments are taken in field order; the three size ints duzina, sirina and visina must stay
     * in that order for getDimenzije to label them right.
     */
    public SpremnikRow(String kljuc, int SmjestajnaJedinica, String opis, String interni_broj, float volumen, int duzina, int sirina,
                       int visina, int promjer, int max_tezina, String SmjestajnaJedNaziv, float tezina, int aktivan, int privremeni) {
        this.kljuc = kljuc;
        this.SmjestajnaJedinica = SmjestajnaJedinica;
        this.opis = opis;
        this.interni_broj = interni_broj;
        this.volumen = volumen;
        this.duzina = duzina;
        this.sirina = sirina;
        this.visina = visina;
        this.promjer = promjer;
        this.max_tezina = max_tezina;
        this.SmjestajnaJedNaziv = SmjestajnaJedNaziv;
        this.tezina = tezina;
        this.aktivan = aktivan;
        this.privremeni = privremeni;
    }

    public String getInterniBroj() {
        return interni_broj;
    }

    /** Length x width x height, or the diameter for round containers. */
    public String getDimenzije() {
        // A promjer above 0 picks the round form: promjer 40 and visina 100 give "Ø40 x 100";
        // otherwise 120, 80 and 100 give "120 x 80 x 100".
        return promjer > 0 ? "Ø" + promjer + " x " + visina : duzina + " x " + sirina + " x " + visina;
    }

    @Override
    public String toString() {
        // Internal number and description separated by a single space.
        return interni_broj + " " + opis;
    }
}
