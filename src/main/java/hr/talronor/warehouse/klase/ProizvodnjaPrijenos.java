/*
 * Holds a result code, a message and a list of ProNalog objects. The code starts at 0 and the
 * message starts non-null.
 */
package hr.talronor.warehouse.klase;

import java.util.List;

public class ProizvodnjaPrijenos {
    private int Uspjesno = 0;
    private String Greska = "";
    private List<ProNalog> Nalozi;
    private List<ImovinaKolicina> ImovinaStanje;



    public int getUspjesno() {
        return Uspjesno;
    }

    public void setUspjesno(int uspjesno) {
        Uspjesno = uspjesno;
    }

    public String getGreska() {
        return Greska;
    }

    public void setGreska(String greska) {
        Greska = greska;
    }

    /**
     * Returns the stored list reference, or null if setNalozi was never called.
     */
    public List<ProNalog> getNalozi() {
        return Nalozi;
    }

    public void setNalozi(List<ProNalog> nalozi) {
        Nalozi = nalozi;
    }

}
