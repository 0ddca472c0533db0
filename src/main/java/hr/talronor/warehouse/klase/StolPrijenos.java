/*
 * Mutable result holder with an int, three strings and a list of Stol. The strings start as "" and
 * the int as 0, while Dokumenti stays null until setDokumenti runs, so readers must handle a null
 * list.
 */
package hr.talronor.warehouse.klase;

import java.util.List;

public class StolPrijenos {

    private int Uspjesno = 0;
    private String Greska = "";
    private String Dodatno = "";
    private String Oznaka = "";
    private List<Stol> Dokumenti;

    public int getUspjesno() {
        return Uspjesno;
    }

    public void setUspjesno(int Uspjesno) {
        this.Uspjesno = Uspjesno;
    }

    public String getGreska() {
        return Greska;
    }

    public void setGreska(String Greska) {
        this.Greska = Greska;
    }

    public List<Stol> getDokumenti() {
        return Dokumenti;
    }

    public void setDokumenti(List<Stol> Dokumenti) {
        this.Dokumenti = Dokumenti;
    }

    public String getDodatno() {
        return Dodatno;
    }

    public void setDodatno(String Dodatno) {
        this.Dodatno = Dodatno;
    }

    public String getOznaka() {
        return Oznaka;
    }

    public void setOznaka(String Oznaka) {
        this.Oznaka = Oznaka;
    }
}
