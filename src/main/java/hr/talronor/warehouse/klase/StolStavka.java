/*
 * Record kept in a Stol's item list, carrying int and String keys, two double quantities, a price,
 * display names and a unit string. All fields except kor_sif are fixed once the eighteen-argument
 * constructor runs; the no-argument constructor leaves ints and doubles at zero and strings null.
 * Equality is object identity, which Stol.addStavka depends on.
 */
package hr.talronor.warehouse.klase;

public class StolStavka {

    private int kljuc = 0;
    private int rbr = 0;

    private String sifra;

    private String sb;

    private String spremnikKljuc;

    /**
     * Stored as a double, so fractional quantities are kept, and sums across items carry binary
     * floating-point rounding.
     */
    private double kolicina = 0.00;

    private String kor_sif;
    private String dat_uno;

    private int skladiste = 0;

    private double cijena_m = 0.00;

    private String NazivSkladiste;
    private String NazivArtikl;
    private String NazivSpremnik;

    private String jmj;

    private int izlazKljuc = 0;
    private int izlazStavka = 0;

    /**
     * Second quantity kept beside kolicina. The class never compares or combines the two, so any
     * relation between them is left to callers.
     */
    private double kolicinaPotrebno = 0;
    private String Napomena;

    public StolStavka() {

    }

    /**
     * Parameter order mixes types (int, int, int, String, String, double, ...) and differs from
     * field order; for example, skladiste is third. Swapping neighbouring String arguments such as
     * NazivSkladiste and NazivArtikl still compiles.
     */
    public StolStavka(int kljuc, int rbr, int skladiste, String sifra, String sb,
                      double kolicina, String kor_sif,
                      String dat_uno, double cijena_m, String spremnikKljuc, String NazivSkladiste, String NazivArtikl,
                      String NazivSpremnik, String jmj, int izlazKljuc, int izlazStavka, double kolicinaPotrebno,
                      String Napomena) {
        this.kljuc = kljuc;
        this.rbr = rbr;

        this.skladiste = skladiste;


        this.sifra = sifra;
        this.sb = sb;
        this.kolicina = kolicina;

        this.kor_sif = kor_sif;

        this.dat_uno = dat_uno;

        this.cijena_m = cijena_m;

        this.spremnikKljuc = spremnikKljuc;

        this.NazivSkladiste = NazivSkladiste;
        this.NazivArtikl = NazivArtikl;

        this.NazivSpremnik = NazivSpremnik;
        this.jmj = jmj;

        this.izlazKljuc = izlazKljuc;
        this.izlazStavka = izlazStavka;
        this.kolicinaPotrebno = kolicinaPotrebno;
        this.Napomena = Napomena;
    }

    /**
     * Reads and writes kor_sif, the only field that may change after construction.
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

    public int getRbr() {
        return this.rbr;
    }

    public String getSifra() {
        return this.sifra;
    }

    public String getSb() {
        return this.sb;
    }

    public String getSpremnikKljuc() {
        return this.spremnikKljuc;
    }

    public double getKolicina() {
        return this.kolicina;
    }

    public String getDatUno() {
        return this.dat_uno;
    }

    public int getSkladiste() {
        return skladiste;
    }

    public String getNazivSkladiste() {
        return this.NazivSkladiste;
    }

    public String getNazivArtikl() {
        return this.NazivArtikl;
    }

    public String getNazivSpremnik() {
        return this.NazivSpremnik;
    }

    public String getJmj() {
        return this.jmj;
    }

    public int getIzlazKljuc() {
        return this.izlazKljuc;
    }

    public int getIzlazStavka() {
        return this.izlazStavka;
    }

    public double getKolicinaPotrebno() {
        return this.kolicinaPotrebno;
    }

    public String getNapomena() {
        return this.Napomena;
    }


}
