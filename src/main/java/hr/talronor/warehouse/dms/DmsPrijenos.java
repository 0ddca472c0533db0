/*
 * Holds one DMS server reply, filled by Gson from JSON whose keys match these capitalised field
 * names; a file download reply is read through Uspjesno, Greska and FileBase64.
 */
package hr.talronor.warehouse.dms;

import java.util.List;

public class DmsPrijenos {
    /**
     * LoadBase64File treats 1 as success, -1 as an error described by Greska, and any other value,
     * including this default 0, as a failed fetch.
     */
    private int Uspjesno=0;
    private String Greska="";
    private List<String> PotvrdjeniDokumenti;
    private List<DmsDokument> Dokumenti;
    private String FileBase64;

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

    public List<String> getPotvrdjeniDokumenti() {
        return PotvrdjeniDokumenti;
    }

    public void setPotvrdjeniDokumenti(List<String> potvrdjeniDokumenti) {
        PotvrdjeniDokumenti = potvrdjeniDokumenti;
    }

    public List<DmsDokument> getDokumenti() {
        return Dokumenti;
    }

    public void setDokumenti(List<DmsDokument> dokumenti) {
        Dokumenti = dokumenti;
    }

    public String getFileBase64() {
        return FileBase64;
    }

    public void setFileBase64(String fileBase64) {
        FileBase64 = fileBase64;
    }
}
