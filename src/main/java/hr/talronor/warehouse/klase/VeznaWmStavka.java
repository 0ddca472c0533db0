/*
 * Plain bean of two string ids, a text field, two int keys and a double quantity, each with a
 * getter and a setter and no constructor logic. Nothing is initialised, so strings start null and
 * numbers start at zero until set.
 */
package hr.talronor.warehouse.klase;

public class VeznaWmStavka {
    private String DokumentId;
    private String Id;
    private String NetisOpis;
    private int NaKljuc;
    private int NaStavka;
    /**
     * A double, so fractional amounts are kept as given.
     */
    private double Kolicina;

    public double getKolicina() {
        return Kolicina;
    }

    public void setKolicina(double Kolicina) {
        this.Kolicina = Kolicina;
    }

    public int getNaKljuc() {
        return NaKljuc;
    }

    public void setNaKljuc(int NaKljuc) {
        this.NaKljuc = NaKljuc;
    }

    public int getNaStavka() {
        return NaStavka;
    }

    public void setNaStavka(int NaStavka) {
        this.NaStavka = NaStavka;
    }

    public String getDokumentId() {
        return DokumentId;
    }

    public void setDokumentId(String DokumentId) {
        this.DokumentId = DokumentId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getNetisOpis() {
        return NetisOpis;
    }

    public void setNetisOpis(String NetisOpis) {
        this.NetisOpis = NetisOpis;
    }


}
