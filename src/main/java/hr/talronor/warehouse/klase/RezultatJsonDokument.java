package hr.talronor.warehouse.klase;

/**
 * Holds one entry's DokumentId, Akcija, Uspjelo, Razlog and NetisKljuc values with plain getters
 * and setters.
 */
public class RezultatJsonDokument {

    private String DokumentId;
    private int Akcija;
    /**
     * A Boolean wrapper that is null until setUspjelo runs, so unboxing it in a condition before
     * then throws NullPointerException.
     */
    private Boolean Uspjelo;

    private String Razlog;

    private int NetisKljuc;

    public String getDokumentId() {
        return DokumentId;
    }

    public void setDokumentId(String dokumentId) {
        DokumentId = dokumentId;
    }

    public int getAkcija() {
        return Akcija;
    }

    public void setAkcija(int akcija) {
        Akcija = akcija;
    }

    public Boolean getUspjelo() {
        return Uspjelo;
    }

    public void setUspjelo(Boolean uspjelo) {
        Uspjelo = uspjelo;
    }

    public String getRazlog() {
        return Razlog;
    }

    public void setRazlog(String razlog) {
        Razlog = razlog;
    }

    public int getNetisKljuc() {
        return NetisKljuc;
    }

    public void setNetisKljuc(int netisKljuc) {
        NetisKljuc = netisKljuc;
    }
}
