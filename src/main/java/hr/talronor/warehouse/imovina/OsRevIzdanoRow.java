/*
 * Holds one row of the issued-assets list: company, worker, asset type, summed quantity, latest
 * date and display names. All values are set once in the constructor and read only through
 * getters. The list fragment fills only part of it and passes 0 or "" for the guid, revers number,
 * asset number, asset id and type name.
 */
package hr.talronor.warehouse.imovina;

public class OsRevIzdanoRow {
    private String GuidId;
    private int Poduzece;
    private int BrojReversa;
    private int Radnik;
    private int Os;
    private int BrojOs;
    private int IdOs;
    private String RadnikIme;
    private double Kolicina;
    private String Datum;
    private String OsNaziv;
    private String TipOsNaziv;
    private String PoduzeceNaziv;

    /**
     * Arguments are assigned in exactly the declared order. Swapping two int or String parameters
     * still compiles but puts values in the wrong fields, so callers must keep this order.
     */
    public OsRevIzdanoRow(String GuidId,
                          int Poduzece,
                          int BrojReversa,
                          int Radnik,
                          int Os,
                          int BrojOs,
                          int IdOs,
                          String RadnikIme,
                          double Kolicina,
                          String Datum,
                          String OsNaziv,
                          String TipOsNaziv,
                          String PoduzeceNaziv)
    {
        this.GuidId = GuidId;
        this.Poduzece = Poduzece;
        this.BrojReversa = BrojReversa;
        this.Radnik = Radnik;
        this.Os = Os;
        this.BrojOs = BrojOs;
        this.IdOs = IdOs;
        this.RadnikIme = RadnikIme;
        this.Kolicina = Kolicina;
        this.Datum = Datum;
        this.OsNaziv = OsNaziv;
        this.TipOsNaziv = TipOsNaziv;
        this.PoduzeceNaziv=PoduzeceNaziv;
    }
    public String getGuidId(){
        return  this.GuidId;
    }

    public double getKolicina() { return Kolicina; }

    public int getBrojOs() {
        return BrojOs;
    }

    public int getOs() {
        return Os;
    }

    public int getIdOs() {
        return IdOs;
    }

    public int getBrojReversa() {
        return BrojReversa;
    }

    public int getPoduzece() {
        return Poduzece;
    }

    public int getRadnik() {
        return Radnik;
    }

    public String getDatum() {
        return Datum;
    }

    public String getOsNaziv() {
        return OsNaziv;
    }

    public String getRadnikIme() {
        return RadnikIme;
    }

    public String getTipOsNaziv() {
        return TipOsNaziv;
    }

    public String getPoduzeceNaziv() {
        return PoduzeceNaziv;
    }
}
