package hr.talronor.warehouse.klase;

import java.util.List;

/**
 * Holds a result as a String type, two int counters, four lists of Strings, and lists of
 * per-document and per-item result objects. Every field starts at 0 or null, and each getter
 * returns the stored reference. Callers must therefore check lists for null before iterating.
 */
public class RezultatJson {

    private String Tip;
    /**
     * UspjesanZapis and UspjesnoAzuriranjeNetis are plain ints that nothing here ties to the
     * contents of the lists.
     */
    private int UspjesanZapis;
    private int UspjesnoAzuriranjeNetis;
    private List<String> Greske;
    private List<String> Poruke;
    /**
     * AkcijaOk, AkcijaNotOk and AkcijaOkDelete are separate lists. One String may appear in
     * several of them, since nothing here checks membership.
     */
    private List<String> AkcijaOk;
    private List<String> AkcijaNotOk;
    private List<String> AkcijaOkDelete;
    private List<RezultatJsonDokument> RezultatPoDokumentu;
    private List<RezultatJsonStavka> RezultatPoStavki;

    public String getTip() {
        return this.Tip;
    }

    public void setTip(String tip) {
        this.Tip = tip;
    }

    public int getUspjesanZapis() {
        return UspjesanZapis;
    }

    public void setUspjesanZapis(int uspjesanZapis) {
        UspjesanZapis = uspjesanZapis;
    }

    public int getUspjesnoAzuriranjeNetis() {
        return UspjesnoAzuriranjeNetis;
    }

    public void setUspjesnoAzuriranjeNetis(int uspjesnoAzuriranjeNetis) {
        UspjesnoAzuriranjeNetis = uspjesnoAzuriranjeNetis;
    }

    public List<String> getGreske() {
        return Greske;
    }

    public void setGreske(List<String> greske) {
        Greske = greske;
    }

    public List<String> getPoruke() {
        return Poruke;
    }

    public void setPoruke(List<String> poruke) {
        Poruke = poruke;
    }

    public List<String> getAkcijaOk() {
        return AkcijaOk;
    }

    public void setAkcijaOk(List<String> akcijaOk) {
        AkcijaOk = akcijaOk;
    }

    public List<String> getAkcijaNotOk() {
        return AkcijaNotOk;
    }

    public void setAkcijaNotOk(List<String> akcijaNotOk) {
        AkcijaNotOk = akcijaNotOk;
    }

    public List<RezultatJsonDokument> getRezultatPoDokumentu() {
        return RezultatPoDokumentu;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getRezultatPoDokumentu.
     */
    public void setRezultatPoDokumentu(
            List<RezultatJsonDokument> rezultatPoDokumentu) {
        RezultatPoDokumentu = rezultatPoDokumentu;
    }

    public List<String> getAkcijaOkDelete() {
        return AkcijaOkDelete;
    }

    public void setAkcijaOkDelete(List<String> akcijaOkDelete) {
        AkcijaOkDelete = akcijaOkDelete;
    }

    public List<RezultatJsonStavka> getRezultatPoStavki() {
        return RezultatPoStavki;
    }
}
