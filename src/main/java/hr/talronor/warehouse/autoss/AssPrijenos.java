package hr.talronor.warehouse.autoss;

import java.util.List;

/**
 * Top-level object that AssAkcije serializes with Gson as the sync request body; only AssNalozi is
 * filled there.
 */
public class AssPrijenos {

    /**
     * Sync never sets these, so Gson sends the defaults 0 and an empty text.
     */
    private int Uspjesno = 0;
    private String Greska = "";
    private List<AssNalog> AssNalozi;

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

    public List <AssNalog> getAssNalozi() {
        return AssNalozi;
    }

    public void setAssNalozi(List<AssNalog> assNalozi) {
        AssNalozi = assNalozi;
    }

}
