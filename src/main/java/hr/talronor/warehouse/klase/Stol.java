/*
 * Mutable record of int keys, strings and a list of StolStavka items. The long constructor fills
 * every scalar field, while the item list is supplied separately through setStavke. Only kor_sif,
 * otvoren and the item list can change after construction, and addStavka appends to whatever list
 * setStavke installed.
 */
package hr.talronor.warehouse.klase;

import java.util.List;

public class Stol {

    private int kljuc = 0;
    private int poduzece = 0;
    private int org_jedinica = 0;


    private int stol = 0;

    private String otvoren;

    private String kor_sif;
    private String dat_vrij;

    private int partner = 0;

    private String partner_naziv;
    private int narucitelj = 0;

    private String ImePrezime;

    private String opis;

    private String dat_uno;

    private int skladiste = 0;

    private int preneseno = 0;

    private int izlazKljuc = 0;

    /**
     * Starts null in both constructors. setStavke stores the caller's list reference, so later
     * additions through addStavka also appear in that caller's list.
     */
    private List<StolStavka> Stavke;

    public Stol() {

    }

    /**
     * Parameter order differs from field declaration order: skladiste comes seventh, right after
     * Dat_vrij, and kor_sif follows partner. Positional mix-ups among the many int and String
     * arguments therefore still compile.
     */
    public Stol(int kljuc, int poduzece, int org_jedinica, int stol, String Otvoren, String Dat_vrij, int skladiste,
                int partner, String kor_sif,
                String dat_uno, String partner_naziv, int narucitelj, String ImePrezime, String opis, int preneseno,
                int izlazKljuc) {

        this.kljuc = kljuc;
        this.poduzece = poduzece;
        this.org_jedinica = org_jedinica;

        this.stol = stol;
        this.skladiste = skladiste;
        this.otvoren = Otvoren;

        this.dat_vrij = Dat_vrij;

        this.partner = partner;


        this.kor_sif = kor_sif;

        this.dat_uno = dat_uno;

        this.partner_naziv = partner_naziv;

        this.narucitelj = narucitelj;

        this.ImePrezime = ImePrezime;

        this.opis = opis;

        this.preneseno = preneseno;
        this.izlazKljuc = izlazKljuc;
    }

    /**
     * Exposes kor_sif under the name Korisnik; the setter writes the same field.
     */
    public String getKorisnik() {
        return this.kor_sif;
    }

    public void setKorisnik(String korisnik) {
        this.kor_sif = korisnik;
    }

    public int getKljuc() {
        return this.kljuc;
    }

    public int getPoduzece() {
        return this.poduzece;
    }

    public int getOrg_jedinica() {
        return this.org_jedinica;
    }

    public int getStol() {
        return this.stol;
    }

    public String getOtvoren() {
        return this.otvoren;
    }

    public void setOtvoren(String Otvoren) {
        this.otvoren = Otvoren;
    }

    public String getDat_vrij() {
        return this.dat_vrij;
    }

    public int getPartner() {
        return this.partner;
    }

    public String getPartner_naziv() {
        return this.partner_naziv;
    }

    public int getNarucitelj() {
        return this.narucitelj;
    }

    public String getImePrezime() {
        return this.ImePrezime;
    }

    public String getOpis() {
        return this.opis;
    }

    public String getDatUno() {
        return this.dat_uno;
    }

    public int getSkladiste() {
        return skladiste;
    }

    public int getPreneseno() {
        return this.preneseno;
    }

    public int getIzlazKljuc() {
        return this.izlazKljuc;
    }

    public List<StolStavka> getStavke() {
        return Stavke;
    }

    public void setStavke(List<StolStavka> Stavke) {
        this.Stavke = Stavke;
    }
    /**
     * Requires setStavke to have run first. contains relies on equals, which StolStavka does not
     * override, so only the very same instance is skipped; a second object with identical values
     * is still appended.
     */
    public void addStavka(StolStavka Stavka) {
        if (!Stavke.contains(Stavka))
            this.Stavke.add( Stavka);
    }
}
