/*
 * Bundles lists of Dokument headers and DokumentStavka items with a result code and three text
 * fields for one transfer. The code starts at 0 and the texts at empty strings, while both lists
 * stay null until their setters run. The getters hand back the stored list itself, so changes made
 * through it show up here.
 */
package hr.talronor.warehouse.klase;

import java.util.List;

public class DokumentPrijenos {
    private List<Dokument> Dokumenti;
    private List<DokumentStavka> Stavke;
        private int Uspjesno=0;
        private String Greska="";
        private String Dodatno="";
        private String Oznaka="";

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

    public List<Dokument>  getDokumenti() {
        return Dokumenti;
    }



    public void setDokumenti(List<Dokument> dokumenti) {

        this.Dokumenti = dokumenti;
    }

    public List<DokumentStavka> getStavke() {
        return Stavke;
    }

    public void setStavke(List<DokumentStavka> stavke) {
        Stavke = stavke;
    }

    public String getDodatno() {
        return Dodatno;
    }

    public void setDodatno(String dodatno) {
        Dodatno = dodatno;
    }

    public String getOznaka() {
        return Oznaka;
    }

    public void setOznaka(String oznaka) {
        Oznaka = oznaka;
    }
}
