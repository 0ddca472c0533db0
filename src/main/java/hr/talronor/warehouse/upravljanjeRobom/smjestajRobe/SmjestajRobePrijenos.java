/*
 * Holds a location code and name, a list of articles, a success value and an error text, each with
 * a getter and setter, except the location code, which has only a getter. Uspjesno starts at 0 and
 * Greska as an empty string.
 */
package hr.talronor.warehouse.upravljanjeRobom.smjestajRobe;

import hr.talronor.warehouse.klase.Artikl;

import java.util.List;

public class SmjestajRobePrijenos {

    private String SifraLokacija;

    private String NazivLokacija;
    private List<Artikl> Artikli;
    private int Uspjesno = 0;
    private String Greska = "";

    public String getGreska() {
        return Greska;
    }

    public void setGreska(String greska) {
        Greska = greska;
    }

    public int getUspjesno() {
        return Uspjesno;
    }

    public void setUspjesno(int uspjesno) {
        Uspjesno = uspjesno;
    }

    public List<Artikl> getArtikli() {
        return Artikli;
    }

    public void setArtikli(List<Artikl> artikli) { Artikli = artikli; }

    public String getNazivLokacija() {
        return NazivLokacija;
    }

    public void setNazivLokacija(String nazivLokacija) {
        NazivLokacija = nazivLokacija;
    }

    public String getSifraLokacija() { return SifraLokacija; }



}
