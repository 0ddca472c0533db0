/*
 * Mutable holder of two string ids, an int type and a refresh flag, each set independently. The
 * one-argument constructor fills only DokumentId, leaving DokumentTip at 0, TrenutnaStavkaId null
 * and ListRefresh false.
 */
package hr.talronor.warehouse.klase;

public class WorkDokument {

    private String TrenutnaStavkaId;
    private String DokumentId;
    private int DokumentTip;
    /**
     * The flag is stored and returned unchanged. No method here clears it, so whatever acts on it
     * must reset it through setListRefresh.
     */
    private boolean ListRefresh;

    public WorkDokument() {

    }

    public WorkDokument(String dokumentId) {
        this.DokumentId = dokumentId;
    }


    public void setDokumentId(String dokumentId) {
        this.DokumentId = dokumentId;
    }

    public String getDokumentId() {
        return this.DokumentId;
    }

    public void setDokumentTip(int tip) {
        this.DokumentTip = tip;
    }

    public int getDokumentTip() {
        return this.DokumentTip;
    }

    public void setTrenutnaStavkaId(String stavkaId) {
        this.TrenutnaStavkaId = stavkaId;
    }

    public String getTrenutnaStavkaId() {
        return this.TrenutnaStavkaId;
    }


    public void setListRefresh(boolean listRefresh) {
        this.ListRefresh = listRefresh;
    }

    public boolean getListRefresh() {
        return this.ListRefresh;
    }

}
