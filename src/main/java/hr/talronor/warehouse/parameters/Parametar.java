/*
 * Holds one parameter entry as six fields, Id, AparatId, Korisnik, Key, Grupa and Vrijednost, each
 * with a getter and setter.
 */
package hr.talronor.warehouse.parameters;

public class Parametar {


    private int Id;
    private String AparatId;
    private String Korisnik;
    private String Key;
    private String Grupa;
    private String Vrijednost;

    public Parametar() {
    }

    /**
     * Sets only Key, Grupa, Vrijednost and Korisnik, so Id stays 0 and AparatId stays null until
     * their setters are called. Korisnik is the last argument even though it is assigned first.
     */
    public Parametar(String key, String Grupa, String Vrijednost, String Korisnik) {
        this.Korisnik = Korisnik;
        this.Key = key;
        this.Grupa = Grupa;
        this.Vrijednost = Vrijednost;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public String getGrupa() {
        return Grupa;
    }

    public void setGrupa(String grupa) {
        this.Grupa = grupa;
    }

    public String getVrijednost() {
        return Vrijednost;
    }

    public void setVrijednost(String vrijednost) {
        this.Vrijednost = vrijednost;
    }

    public String getKorisnik() {
        return Korisnik;
    }

    public void setKorisnik(String korisnik) {
        this.Korisnik = korisnik;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getAparatId() {
        return AparatId;
    }

    public void setAparatId(String aparatId) {
        this.AparatId = aparatId;
    }
}
