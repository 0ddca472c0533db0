/*
 * Groups a spec number and a package number, their GUID strings, a result code (Uspjesno) and a
 * message (Greska) with lists of PilanaSpecifikacija, PilanaPopis, PilanaPopisnaLista and
 * PilanaLager records.
 */
package hr.talronor.warehouse.pilana.data;

import java.util.List;

public class PilanaPrijenos {

    /**
     * SpecBroj, PaketBroj and both GUIDs have getters only; nothing in this class assigns them, so
     * they read 0 and null unless the fields are written directly.
     */
    private int SpecBroj;
    private int PaketBroj;
    private String GuidPaket;
    private String GuidSpec;
    /**
     * A fresh instance reads Uspjesno 0 and Greska as an empty string rather than null, until the
     * setters change them.
     */
    private int Uspjesno = 0;
    private String Greska = "";

    public int getSpecBroj() { return SpecBroj; }
    public int getPaketBroj() { return PaketBroj; }
    public String getGuidPaket() { return GuidPaket; }
    public String getGuidSpec() { return GuidSpec;}

    public int getUspjesno() {
        return Uspjesno;
    }
    public void setUspjesno(int uspjesno) { Uspjesno = uspjesno; }

    public String getGreska() {
        return Greska;
    }
    public void setGreska(String greska) { Greska = greska; }

    private List<PilanaSpecifikacija> Specifikacije;
    public List<PilanaSpecifikacija> getSpecifikacije() {
        return Specifikacije;
    }
    public void setSpecifikacije(List<PilanaSpecifikacija> specifikacije) { Specifikacije = specifikacije; }

    private List<PilanaPopis> Popisi;
    public List<PilanaPopis> getPopisi() {
        return Popisi;
    }
    public void setPopisi(List<PilanaPopis> popisi) {
        Popisi = popisi;
    }

    /**
     * No method here assigns PopisneListe or Lager, so these getters return null unless the fields
     * are filled directly.
     */
    private List<PilanaPopisnaLista> PopisneListe;
    public List<PilanaPopisnaLista> getPopisneListe() {
        return PopisneListe;
    }

    private List<PilanaLager> Lager;
    public List<PilanaLager> getLager() {
        return Lager;
    }
}
