/*
 * Holds one work order: its header fields and the list of AssNalogVrijeme execution records
 * collected for it. AssAkcije fills only the key, GuidDoc and the executions before Gson
 * serializes the order inside AssPrijenos. AssNalogArrayAdapter reads the header fields to draw
 * and filter rows. Gson writes field names as JSON keys by default, so renaming a field changes
 * what the server receives.
 */
package hr.talronor.warehouse.autoss;

import java.util.ArrayList;

public class AssNalog {
    /**
     * Grouping key: AssAkcije merges rows with an equal Kljuc into one order, and the adapter
     * displays it.
     */
    private int Kljuc;
    private int Godina;
    private int BrDok;
    private int Kupac;
    private int KupacSifra;
    private int NaKljuc;

    private String RegOznaka;
    private String Vozilo;
    private int Poduzece;
    private int OrgJedinica;
    private String DatDok;
    private String Dogadjaj;
    private String KupacNaziv;
    private String Napomena;
    private int OtvoreniRbr;

    private String VrstaVozila;

    /**
     * UI selection flag that the adapter paints as a blue background. It is not transient, so Gson
     * sends it as well.
     */
    private boolean Selected;

    /**
     * The adapter maps "I" and "Z" to status texts and treats any other value as not started.
     */
    private String NalogStatus;
    private String ProizvodnoMjesto;

    /**
     * During sync this is taken from the doc_id of the first execution row for the key.
     */
    private String GuidDoc;

    /**
     * Null until setIzvrsenja or addIzvrsenje assigns a list; the constructors leave it unset.
     */
    private ArrayList<AssNalogVrijeme> Izvrsenja;

    public  AssNalog () {

    }

    /**
     * Fills the header fields for display; VrstaVozila, Selected and Izvrsenja keep their
     * defaults.
     */
    public AssNalog(int kljuc, String guiddoc, int godina, int poduzece, int orgjedinica, String dogadjaj, int brDok, String datDok, int naKljuc,  int kupac, int kupacSifra, String kupacNaziv, int otvoreniRbr, String vozilo,String reg_oznaka, String napomena, String nalog_status, String proizvodnomjesto)
    {
        this.Kljuc = kljuc;
        this.GuidDoc = guiddoc;
        this.Godina = godina;
        this.Poduzece = poduzece;
        this.OrgJedinica = orgjedinica;
        this.Dogadjaj = dogadjaj;
        this.BrDok = brDok;
        this.DatDok = datDok;
        this.NaKljuc = naKljuc;
        this.Kupac = kupac;
        this.KupacSifra = kupacSifra;
        this.KupacNaziv = kupacNaziv;

        this.OtvoreniRbr = otvoreniRbr;
        this.Vozilo = vozilo;
        this.RegOznaka = reg_oznaka;

        this.Napomena = napomena;
        this.NalogStatus = nalog_status;

        this.ProizvodnoMjesto = proizvodnomjesto;

    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selcted) {
        Selected = selcted;
    }

    public int getKljuc() {
        return Kljuc;
    }
    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }
    public String getGuidDoc() {
        return GuidDoc;
    }
    public void setGuidDoc(String guidDoc) {
        GuidDoc = guidDoc;
    }
    public int getPoduzece() {
        return Poduzece;
    }
    public void setPoduzece(int poduzece) {
        Poduzece = poduzece;
    }
    public int getGodina() {
        return Godina;
    }
    public void setGodina(int godina) {
        Godina = godina;
    }
    public int getBrDok() {
        return BrDok;
    }
    public void setBrDok(int brDok) {
        BrDok = brDok;
    }
    public int getKupac() {
        return Kupac;
    }
    public void setKupac(int kupac) {
        Kupac = kupac;
    }
    public int getKupacSifra() {
        return KupacSifra;
    }
    public void setKupacSifra(int kupacSifra) {
        KupacSifra = kupacSifra;
    }
    public int getNaKljuc() {
        return NaKljuc;
    }
    public void setNaKljuc(int naKljuc) {
        NaKljuc = naKljuc;
    }

    public int getOrgJedinica() {
        return OrgJedinica;
    }
    public void setOrgJedinica(int orgJedinica) {
        OrgJedinica = orgJedinica;
    }
    public int getOtvoreniRbr() {
        return OtvoreniRbr;
    }
    public void setOtvoreniRbr(int otvoreniRbr) {
        OtvoreniRbr = otvoreniRbr;
    }

    public String getDatDok() {
        return DatDok;
    }
    public void setDatDok(String datDok) {
        DatDok = datDok;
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
    public void setKupacNaziv(String kupacNaziv) {
        KupacNaziv = kupacNaziv;
    }
    public String getNapomena() {
        return Napomena;
    }
    public void setNapomena(String napomena) {
        Napomena = napomena;
    }
    public String getRegOznaka() {
        return RegOznaka;
    }
    public void setRegOznaka(String regOznaka) {
        RegOznaka = regOznaka;
    }
    public String getVozilo() {return Vozilo;}
    public void setVozilo(String vozilo) {Vozilo = vozilo;}

    public ArrayList<AssNalogVrijeme> getIzvrsenja () {
        return Izvrsenja;
    }

    public void setIzvrsenja (  ArrayList<AssNalogVrijeme> izvrsenja  ){
        Izvrsenja = izvrsenja;
    }

    public String getVrstaVozila() {
        return VrstaVozila;
    }

    public void setVrstaVozila(String vrstaVozila) {
        VrstaVozila = vrstaVozila;
    }


    public String getNalogStatus() {
        return NalogStatus;
    }

    public void setNalogStatus(String nalogStatus) {
        NalogStatus = nalogStatus;
    }

    /**
     * There is no setter, so the full constructor is the only member that assigns this field.
     */
    public String getProizvodnoMjesto() {
        return ProizvodnoMjesto;
    }

    /**
     * Creates the list on first use, so executions can be added to an object built with the empty
     * constructor.
     */
    public void addIzvrsenje(AssNalogVrijeme izvrs){
        if ( this.Izvrsenja == null ) {
            this.Izvrsenja = new ArrayList<>();
        }
        this.Izvrsenja.add(izvrs);
    }

}
