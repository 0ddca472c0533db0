/*
 * Bundles a list of documents, a list of their lines, an int Uspjesno and a String Greska.
 */
package hr.talronor.warehouse.klase;

import java.util.List;

public class NetisDokumentPrijenos {
    private List<NetisDokument> NetisDokumenti;
    private List<NetisDokumentStavka> NetisStavke;
    private int Uspjesno;
    private String Greska;

    /**
     * Only Uspjesno, set to 0, and Greska get starting values. Both lists stay null until their
     * setters run, so code that iterates them must check for null first.
     */
    public NetisDokumentPrijenos(){
        Uspjesno = 0;
        Greska = "";
    }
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

    public List<NetisDokument> getNetisDokumenti() {
        return NetisDokumenti;
    }

    public void setNetisDokumenti(List<NetisDokument> netisDokumenti) {
        NetisDokumenti = netisDokumenti;
    }

    public List<NetisDokumentStavka> getNetisStavke() {
        return NetisStavke;
    }

    public void setNetisStavke(List<NetisDokumentStavka> netisStavke) {
        NetisStavke = netisStavke;
    }
}
