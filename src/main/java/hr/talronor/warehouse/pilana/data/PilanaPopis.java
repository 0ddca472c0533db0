/*
 * Mutable holder with no explicit constructor: five ints that start at 0, two strings that start
 * null, and a PaketiPopisa list of PilanaPopisPaket that also starts null.
 */
package hr.talronor.warehouse.pilana.data;

import java.util.List;

public class PilanaPopis {
    private int Kljuc, Poduzece,OrgJedinica,BrojPopis,PopisnaLista;
    private String Indikator,KorSifra;
    private List<PilanaPopisPaket> PaketiPopisa;

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public int getPoduzece() {
        return Poduzece;
    }

    public void setPoduzece(int poduzece) {
        Poduzece = poduzece;
    }

    public int getOrgJedinica() {
        return OrgJedinica;
    }

    public void setOrgJedinica(int orgJedinica) {
        OrgJedinica = orgJedinica;
    }

    public int getBrojPopis() {
        return BrojPopis;
    }

    public void setBrojPopis(int brojPopis) {
        BrojPopis = brojPopis;
    }

    public int getPopisnaLista() {
        return PopisnaLista;
    }

    public void setPopisnaLista(int popisnaLista) {
        PopisnaLista = popisnaLista;
    }

    public String getIndikator() {
        return Indikator;
    }

    public void setIndikator(String indikator) {
        Indikator = indikator;
    }

    public String getKorSifra() {
        return KorSifra;
    }

    public void setKorSifra(String korSifra) {
        KorSifra = korSifra;
    }

    public List<PilanaPopisPaket> getPaketiPopisa() {
        return PaketiPopisa;
    }

    /**
     * Stores the given list object itself, not a copy.
     */
    public void setPaketiPopisa(List<PilanaPopisPaket> paketiPopisa) {
        PaketiPopisa = paketiPopisa;
    }

    /**
     * Does nothing until setPaketiPopisa has supplied a list. Items added here go into the
     * caller's list object, and an unmodifiable list makes add throw
     * UnsupportedOperationException.
     */
    public void addPaketiPopisa(PilanaPopisPaket paket) {
        if (this.PaketiPopisa != null)
            this.PaketiPopisa.add(paket);
    }
}
