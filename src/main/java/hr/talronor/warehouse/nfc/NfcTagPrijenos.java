/*
 * Bundles a list of NfcTag objects with an int Uspjesno and a String Greska.
 */
package hr.talronor.warehouse.nfc;

import java.util.List;

public class NfcTagPrijenos {

    /**
     * The list starts null and the setter keeps the caller's own reference, so check for null
     * before iterating. Uspjesno starts at 0 and Greska at the empty string.
     */
    private List<NfcTag> NfcTagovi = null;
    private int Uspjesno = 0;
    private String Greska = "";

    public NfcTagPrijenos() {
    }

    public String getGreska() {
        return Greska;
    }

    public void setGreska(String greska) {
        this.Greska = greska;
    }

    public int getUspjesno() {
        return Uspjesno;
    }

    public void setUspjesno(int uspjesno) {
        this.Uspjesno = uspjesno;
    }

    public List<NfcTag> getNfcTagovi() {
        return NfcTagovi;
    }

    public void setNfcTagovi(List<NfcTag> nfcTagovi) {
        this.NfcTagovi = nfcTagovi;
    }
}
