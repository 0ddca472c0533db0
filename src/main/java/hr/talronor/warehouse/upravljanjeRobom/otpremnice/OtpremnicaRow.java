/*
 * Holds one dispatch document's header and its item rows, which are added one at a time through
 * addStavka, which creates the list on first use. The customer address, status and cancelled flag
 * have getters but no setters, so only the full constructor can fill them. The selection flag is
 * set only through setSelected.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

import hr.talronor.warehouse.klase.OtpremnicaStavkaRow;

import java.util.ArrayList;

public class OtpremnicaRow {

    private String ID;
    /**
     * Not set by either constructor, so it starts false.
     */
    private boolean Selected;
    private int netisKljuc;

    private String DatumDok;
    private String Dogadjaj;
    private String BrDok;
    private String netisDokument;
    private String KupacNaziv;
    private String KupacAdresa;
    private String Status;
    private String nacinPlacanja;
    private String nacinOtpreme;
    private boolean stornirano;
    private Double IznosVelBPuk;
    /**
     * Null until the first addStavka call, so a row without items returns null from getStavke.
     */
    private ArrayList<OtpremnicaStavkaRow> Stavke;

    /**
     * Leaves KupacAdresa, Status and stornirano at null or false for good, since none of them has
     * a setter.
     */
    public OtpremnicaRow(){}

    /**
     * Order differs from SingleDokumentRow: here BrDok comes before Dogadjaj. Kupac is stored as
     * KupacNaziv and Datum as DatumDok, and Selected and Stavke are left unset.
     */
    public OtpremnicaRow(String ID, int netisKljuc, String Datum, String BrDok, String Dogadjaj, String Kupac, String Status, Double iznosVelBPuk, String kupacAdresa, String netisDokument, String nacinPlacanja, String nacinOtpreme, boolean stornirano){
        this.ID = ID;
        this.DatumDok = Datum;
        this.Dogadjaj = Dogadjaj;
        this.BrDok = BrDok;
        this.KupacNaziv = Kupac;
        this.Status = Status;
        this.IznosVelBPuk = iznosVelBPuk;
        this.KupacAdresa = kupacAdresa;
        this.netisKljuc = netisKljuc;
        this.netisDokument = netisDokument;
        this.nacinPlacanja = nacinPlacanja;
        this.nacinOtpreme = nacinOtpreme;
        this.stornirano = stornirano;
    }

    public String getNetisDokument() {
        return netisDokument;
    }

    public void setNetisDokument(String netisDokument) {
        this.netisDokument = netisDokument;
    }

    public int getNetisKljuc() {
        return netisKljuc;
    }

    public void setNetisKljuc(int netisKljuc) {
        this.netisKljuc = netisKljuc;
    }

    public String getKupacAdresa() {
        return KupacAdresa;
    }

    /**
     * There is no setter, so the status stays as passed to the constructor.
     */
    public String getStatus() {
        return Status;
    }

    public Double getIznosVelBPuk() {
        return IznosVelBPuk;
    }

    public void setIznosVelBPuk(Double iznosVelBPuk) {
        IznosVelBPuk = iznosVelBPuk;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean select) {
        this.Selected = select;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getBrDok() {
        return BrDok;
    }

    public void setBrDok(String brDok) {
        BrDok = brDok;
    }

    public String getDatumDok() {
        return DatumDok;
    }

    public void setDatumDok(String datumDok) {
        DatumDok = datumDok;
    }

    public String getDogadjaj() {
        return Dogadjaj;
    }

    public void setDogadjaj(String dogadjaj) {
        Dogadjaj = dogadjaj;
    }

    public String getKupacNaziv() {
        return KupacNaziv;
    }

    public void setKupacNaziv(String kupac) {
        KupacNaziv = kupac;
    }

    /**
     * On the first call this creates the list and adds the row, giving size 1; later calls only
     * append. Duplicates and null are accepted.
     */
    public void addStavka(OtpremnicaStavkaRow stavkaRow) {
        if(this.Stavke == null)
            this.Stavke = new ArrayList<>();
        this.Stavke.add(stavkaRow);
    }

    /**
     * Returns the live list, or null if addStavka was never called.
     */
    public ArrayList<OtpremnicaStavkaRow> getStavke() {
        return Stavke;
    }

    public String getNacinPlacanja() {
        return nacinPlacanja;
    }

    public void setNacinPlacanja(String nacinPlacanja) {
        this.nacinPlacanja = nacinPlacanja;
    }

    public String getNacinOtpreme() {
        return nacinOtpreme;
    }

    public void setNacinOtpreme(String nacinOtpreme) {
        this.nacinOtpreme = nacinOtpreme;
    }

    /**
     * There is no setter, so the flag stays as passed to the constructor, or false after the
     * no-arg constructor.
     */
    public boolean isStornirano() {
        return stornirano;
    }
}
