/*
 * Holds one document's header fields (number, customer, amount, date, status, payment and shipping
 * method, cancelled flag) and its item rows, and exposes them through DokumentRow. The list-style
 * methods getIDevi and getKljucevi wrap the single id or key in a one-element list, and
 * getPrviDatum returns the document's own date, so callers working through DokumentRow get a
 * one-item answer. The selection flag and the item list are never set by a constructor: selection
 * starts false and the items stay null until setStavke is called.
 */
package hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleDokumentRow implements DokumentRow{
    private String Id;
    private String BrRacun;
    private Double IznosVelBPuk;
    /**
     * Neither constructor touches this flag, so a new row starts unselected (false) until
     * setSelected is called.
     */
    private boolean isSelected;
    private int Kljuc;
    private String Dogadaj;
    private String KupacNaziv;
    private String KupacAdresa;
    private String datum;
    private String NetisBroj;
    private String status;
    private String nacinPlacanja;
    private String nacinOtpreme;
    private boolean stornirano;
    /**
     * Null until setStavke is called; the stored reference is handed out as is.
     */
    private List<DokumentStavkaRow> Stavke;

    /**
     * Leaves every reference field null, Kljuc at 0 and both flags false.
     */
    public SingleDokumentRow(){}

    /**
     * Argument order differs from field order: the key comes second and the event text third, and
     * Dogadjaj is stored in Dogadaj. A swapped pair of String arguments still compiles, so callers
     * must keep this exact order.
     */
    public SingleDokumentRow(String Id, int Kljuc, String Dogadjaj, String BrRacun, String KupacNaziv, Double IznosVelBPuk, String KupacAdresa, String datum, String NetisBroj, String Status, String nacinPlacanja, String nacinOtpreme, boolean stornirano) {
        this.Id=Id;
        this.Kljuc=Kljuc;
        this.Dogadaj=Dogadjaj;
        this.BrRacun = BrRacun;
        this.KupacNaziv = KupacNaziv;
        this.KupacAdresa = KupacAdresa;
        this.datum = datum;
        this.IznosVelBPuk = IznosVelBPuk;
        this.NetisBroj=NetisBroj;
        this.status = Status;
        this.nacinPlacanja = nacinPlacanja;
        this.nacinOtpreme = nacinOtpreme;
        this.stornirano = stornirano;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getNetisBroj() {
        return NetisBroj;
    }

    public void setNetisBroj(String netisBroj) {
        NetisBroj = netisBroj;
    }

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public ArrayList<String> getIDevi() {
        // Builds a new mutable one-element list on each call, e.g. Id "A7" gives ["A7"]; a null Id
        // gives a list holding one null, not an empty list.
        return new ArrayList<>(Collections.singletonList(getId()));
    }

    public void setId(String id) {
        Id = id;
    }

    @Override
    public Double getIznosVelBPuk() {
        return IznosVelBPuk;
    }

    public void setIznosVelBPuk(Double iznosVelBPuk) {
        IznosVelBPuk = iznosVelBPuk;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public List<DokumentStavkaRow> getStavke() {
        // Returns the stored list itself, which may be null; changes made through it show up in
        // this row.
        return Stavke;
    }

    public void setStavke(List<DokumentStavkaRow> stavke) {
        Stavke = stavke;
    }

    @Override
    public int getKljuc() {
        return Kljuc;
    }

    @Override
    public ArrayList<Integer> getKljucevi() {
        // The int key is boxed into a fresh one-element list, e.g. 42 gives [42]; a row built with
        // the no-arg constructor gives [0].
        return new ArrayList<>(Collections.singletonList(getKljuc()));
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    @Override
    public String getDogadaj() {
        return Dogadaj;
    }

    public void setDogadaj(String dogadaj) {
        Dogadaj = dogadaj;
    }

    @Override
    public String getBrRacun() {
        return BrRacun;
    }

    public void setBrRacun(String brRacun) {
        BrRacun = brRacun;
    }

    @Override
    public String getKupacNaziv() {
        return KupacNaziv;
    }

    public void setKupacNaziv(String kupacNaziv) {
        KupacNaziv = kupacNaziv;
    }

    @Override
    public String getKupacAdresa() {
        return KupacAdresa;
    }

    public void setKupacAdresa(String kupacAdresa) {
        KupacAdresa = kupacAdresa;
    }

    @Override
    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    @Override
    public String getPrviDatum() {
        // There is only one date here, so the first date is this date.
        return getDatum();
    }

    @Override
    public String getNacinPlacanja() {
        return nacinPlacanja;
    }

    public void setNacinPlacanja(String nacinPlacanja) {
        this.nacinPlacanja = nacinPlacanja;
    }

    @Override
    public String getNacinOtpreme() {
        return nacinOtpreme;
    }

    public void setNacinOtpreme(String nacinOtpreme) {
        this.nacinOtpreme = nacinOtpreme;
    }

    @Override
    public boolean isStornirano() {
        return stornirano;
    }

    public void setStornirano(boolean stornirano) {
        this.stornirano = stornirano;
    }
}
