/*
 * Mutable record for one specification: int and String header values (Kljuc, KljucServer,
 * Poduzece, OrgJedinica, PartnerSifra, Datum, UIO, Korisnik and others) plus three related lists,
 * PilanaSpecifikacijaPaket, PilanaTrupac and PilanaPaket. It can be created empty and filled
 * through setters, or filled in one step by the long constructor. addSpecifikacijaPaket and
 * setTrupac create their lists on first use, so getPaketi and getTrupci can return null until
 * something has been added or set.
 */
package hr.talronor.warehouse.pilana.data;

import java.util.ArrayList;
import java.util.List;

public class PilanaSpecifikacija {

    /**
     * No constructor sets Id, Poruka or Greska; they start at 0, null and null and change only
     * through their setters.
     */
    private int Id;
    private String Poruka;
    private String Greska;

    public int getId() { return Id; }
    public void setId(int id) {
        Id = id;
    }

    public String getPoruka() { return Poruka; }
    public void setPoruka(String poruka) {
        Poruka = poruka;
    }

    public String getGreska() { return Greska; }
    public void setGreska(String greska) {
        Greska = greska;
    }

    private String GUID_spec;
    /**
     * Paketi and ServerPaketi are separate lists of different element types, and no method here
     * copies between them.
     */
    private List<PilanaSpecifikacijaPaket> Paketi;
    private List<PilanaTrupac> Trupci;
    private List<PilanaPaket> ServerPaketi;
    private String indikator;
    private String Datum;
    private String UIO;
    private int Skladiste;
    private int KljucServer;

    private int Poduzece;
    private int OrgJedinica;
    private int PartnerSifra;
    private String PartnerNaziv;
    private int BrDok;
    private String PrateciBrDok;
    private String PrateciDokDatum;
    /**
     * Kljuc and KljucServer are two distinct int keys; the empty constructor leaves both at 0.
     */
    private int Kljuc;
    private String Korisnik;
    private String SpecString;
    private String tipProizvoda;
    private String Smjena;
    private String Pozicija;
    private String Dogadjaj;
    private String Godina;
    private String Operacija;

    public String getPrateciDokDatum() {
        return PrateciDokDatum;
    }
    public void setPrateciDokDatum(String prateciDokDatum) {
        this.PrateciDokDatum = prateciDokDatum;
    }

    public int getKljuc() {
        return Kljuc;
    }
    public void setKljuc(int kljuc) {
        this.Kljuc = kljuc;
    }

    public String getTipProizvoda() {
        return tipProizvoda;
    }
    public void setTipProizvoda(String tipProizvoda) {
        this.tipProizvoda = tipProizvoda;
    }

    public String getDogadjaj() {
        return Dogadjaj;
    }
    public void setDogadjaj(String dogadjaj) {
        this.Dogadjaj = dogadjaj;
    }

    public String getGodina() {
        return Godina;
    }
    public void setGodina(String godina) { this.Godina = godina; }

    public String getSmjena() {
        return Smjena;
    }
    public void setSmjena(String smjena) {
        this.Smjena = smjena;
    }

    public String getPozicija() {
        return Pozicija;
    }
    public void setPozicija(String pozicija) {
        this.Pozicija = pozicija;
    }

    public int getPartnerSifra() {
        return PartnerSifra;
    }
    public void setPartnerSifra(int partnerSifra) { this.PartnerSifra = partnerSifra; }

    public String getPartnerNaziv() {
        return PartnerNaziv;
    }
    public void setPartnerNaziv(String partnerNaziv) {
        this.PartnerNaziv = partnerNaziv;
    }

    public int getPoduzece() {
        return Poduzece;
    }
    public void setPoduzece(int poduzece) { this.Poduzece = poduzece; }

    public int getOrgJedinica() {
        return OrgJedinica;
    }
    public void setOrgJedinica(int orgJedinica) {
        this.OrgJedinica = orgJedinica;
    }

    public int getKljucServer() {
        return KljucServer;
    }
    public void setKljucServer(int kljucServer) {
        KljucServer = kljucServer;
    }

    public String getSpecString() { return SpecString; }
    public void setSpecString(String specString) {
        this.SpecString = specString;
    }

    public String getUIO() {
        return UIO;
    }
    public void setUIO(String UIO) {
        this.UIO = UIO;
    }

    public int getSkladiste() { return Skladiste; }
    public void setSkladiste(int skladiste) {
        this.Skladiste = skladiste;
    }

    public List<PilanaSpecifikacijaPaket> getPaketi() {
        return Paketi;
    }
    /**
     * Takes an ArrayList although getPaketi returns a List, so a caller holding only a List must
     * copy it into an ArrayList first; the list is stored by reference.
     */
    public void setPaketi(ArrayList<PilanaSpecifikacijaPaket> paketi) {
        this.Paketi = paketi;
    }

    public PilanaSpecifikacija() {}

    /**
     * Sets every field except Id, Poruka, Greska, GUID_spec, Trupci, ServerPaketi, BrDok,
     * PrateciBrDok and PrateciDokDatum, which keep their defaults until their setters run. Many
     * neighbouring parameters share a type, such as Godina, Smjena and Pozicija, so swapping two
     * of them compiles without error.
     */
    public PilanaSpecifikacija (int Kljuc, String tipProizvoda, String indikator, String Dogadjaj, String Datum, String Godina, String Smjena, String Pozicija, int PartnerSifra, String PartnerNaziv, int Poduzece, int OrgJedinica, int KljucServer, String specString, String UIO, int Skladiste, String Korisnik, String operacija, ArrayList<PilanaSpecifikacijaPaket> paketi) {
        this.Kljuc = Kljuc;
        this.tipProizvoda = tipProizvoda;
        this.indikator = indikator;
        this.Dogadjaj = Dogadjaj;
        this.Godina = Godina;
        this.Smjena = Smjena;
        this.Pozicija = Pozicija;
        this.PartnerSifra = PartnerSifra;
        this.PartnerNaziv = PartnerNaziv;
        this.Poduzece = Poduzece;
        this.OrgJedinica = OrgJedinica;
        this.Datum = Datum;
        this.KljucServer = KljucServer;
        this.SpecString = specString;
        this.UIO = UIO;
        this.Skladiste = Skladiste;
        // The caller's ArrayList becomes Paketi itself, so both share contents; a null argument
        // leaves Paketi null until addSpecifikacijaPaket creates a list.
        this.Paketi = paketi;
        this.Korisnik = Korisnik;
        this.Operacija = operacija;
    }

    public String getIndikator() {
        return indikator;
    }
    public void setIndikator(String indikator) {
        this.indikator =indikator;
    }

    public String getDatum() {
        return Datum;
    }
    public void setDatum(String Datum) {
        this.Datum =Datum;
    }

    public String getKorisnik() { return Korisnik; }
    public void setKorisnik(String korisnik) {
        this.Korisnik =korisnik;
    }

    public int getBrDok() { return BrDok; }
    public void setBrDok(int brDok) { this.BrDok = brDok; }

    public String getPrateciBrDok() {
        return PrateciBrDok;
    }
    public void setPrateciBrDok(String prateciBrDok) {
        this.PrateciBrDok = prateciBrDok;
    }

    public List<PilanaPaket> getServerPaketi() {
        return ServerPaketi;
    }
    public void setServerPaketi(List<PilanaPaket> serverPaketi) {
        this.ServerPaketi = serverPaketi;
    }

    public String getGUID_spec() { return GUID_spec; }
    public void setGUID_spec(String GUID_sped) { this.GUID_spec = GUID_sped; }

    /**
     * Creates the list on first use, so a spec built with the empty constructor can take packages
     * one at a time; two calls on a fresh instance give a two-element list.
     */
    public void addSpecifikacijaPaket(PilanaSpecifikacijaPaket paket) {
        if (this.Paketi == null) this.Paketi = new ArrayList<>();
        this.Paketi.add(paket);
    }

    /**
     * Makes the given package the only entry. clear empties the existing list in place and add
     * puts the one package back, so any other holder of the same list sees the change. Paketi must
     * already exist.
     */
    public void setSpecifikacijaPaket(PilanaSpecifikacijaPaket paket) {
        this.Paketi.clear();
        this.getPaketi().add(paket);
    }
    public void setTrupci(List<PilanaTrupac> trupci) {
        this.Trupci = trupci;
    }
    /**
     * Despite the set-style name this appends: it creates Trupci on first use and adds one trupac
     * per call, whereas setTrupci replaces the whole list.
     */
    public void setTrupac(PilanaTrupac trupac) {
        if (this.Trupci == null) this.Trupci = new ArrayList<PilanaTrupac>();
        this.Trupci.add(trupac);
    }
    public List<PilanaTrupac> getTrupci() { return Trupci; }

    public String getOperacija() { return Operacija; }
    public void setOperacija(String operacija) { this.Operacija = operacija; }



}
