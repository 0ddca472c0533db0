/*
 * Holds one storage unit's code, name, numeric type with its label, and numeric location with its
 * name, all set by the constructor. toString shows the name and then the code on a new line, so
 * "Regal A" with code "R01" becomes "Regal A\nR01".
 */
package hr.talronor.warehouse;

public class SmjestajnaJedinicaRow {
    private String sifra;
    private String naziv;
    private int Tip;
    private String TipSmjJedinice;
    private int Lokacija;
    private String LokacijaNaziv;

    public SmjestajnaJedinicaRow( String sifra, String naziv, int tip, String tipSmjJedinice, int Lokacija, String lokacijaNaziv  ){

        this.sifra = sifra;
        this.naziv = naziv;
        this.Tip = tip;
        this.TipSmjJedinice = tipSmjJedinice;
        this.Lokacija = Lokacija;
        this.LokacijaNaziv = lokacijaNaziv;
    }

    /**
     * @return the sifra
     */
    public String getSifra() {
        return sifra;
    }

    /**
     * @param sifra the sifra to set
     */
    public void setSifra(String sifra) {
        this.sifra = sifra;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String Naziv){
        this.naziv = Naziv;
    }

    public int getTip(){
        return Tip;
    }

    public void setTip(int tip){
        this.Tip = tip;
    }

    public String getTipSmjJedinice(){
        return TipSmjJedinice;
    }

    public String getLokacijaNaziv(){
        return LokacijaNaziv;
    }

    @Override
    public String toString() {
        return naziv  +"\n" + sifra;
    }

}
