/*
 * Holds one operation's data as plain fields, plus a list of ProNalogOperacijaIzvrseno entries
 * attached to it. An instance is filled either through the twenty-argument constructor or through
 * the no-argument constructor followed by setters. Entries are added one at a time through
 * addOperacijaIzvrseno. No field is checked or derived from another, so every getter returns
 * exactly what was last stored.
 */
package hr.talronor.warehouse.klase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization can write a whole operation together with its entries, because every field is
 * a primitive, a String or an ArrayList of the Serializable entry class.
 */
public class ProNalogOperacija implements Serializable
{
    /**
     * Kljuc, Stavka and RbrOperacije repeat the same-named int fields of
     * ProNalogOperacijaIzvrseno. This class never compares them with its entries' values, so the
     * code that builds the entries must keep them consistent.
     */
    private int Kljuc;
    private int Stavka;
    private int RbrOperacije;
    private String Operacija;
    private String NazivOperacije;
    private double Kolicina;
    private int VrijemePripreme;
    /**
     * VrijemeIzvodjenja and VrijemeIzvodjenjaOrg are stored independently, and no setter copies
     * one into the other, so changing one leaves the other unchanged.
     */
    private int VrijemeIzvodjenja;
    private int VrijemeIzvodjenjaOrg;
    private int VrijemeCekanja;
    private String Pozicija;
    private String PozicijaNaziv;
    private String IzlaznaJmj;
    private  double Faktor;
    private int Artikl;
    private String ArtiklNaziv;
    private String Napomena;
    private double KolicinaOstvareno;
    private double TrajanjeOstvareno;
    private String ArtiklSifra;
    /**
     * Not a constructor parameter, so it stays false until setNezavrseno is called.
     */
    private boolean Nezavrseno;
    /**
     * Stays null after either constructor. Only setIzvrseno or the first addOperacijaIzvrseno call
     * gives it a list, so readers of getIzvrseno must handle null.
     */
    private ArrayList<ProNalogOperacijaIzvrseno> Izvrseno;


    /**
     * Leaves every numeric field at 0, the boolean false and every reference, including the entry
     * list, null.
     */
    public ProNalogOperacija() {
        ;
    }

    /**
     * Takes twenty of the twenty-two fields in declaration order. Parameters share the field
     * names, so each assignment needs this. to reach the field; a bare assignment would only
     * reassign the parameter. Several neighbours share a type, such as the four int time fields,
     * so swapped arguments compile without error.
     */
    public ProNalogOperacija(int Kljuc ,
                             int Stavka ,
                             int RbrOperacije ,
                             String Operacija ,
                             String NazivOperacije ,
                             double Kolicina ,
                             int VrijemePripreme ,
                             int VrijemeIzvodjenja ,
                             int VrijemeIzvodjenjaOrg ,
                             int VrijemeCekanja ,
                             String Pozicija ,
                             String PozicijaNaziv ,
                             String IzlaznaJmj ,
                             double Faktor ,
                             int Artikl ,
                             String ArtiklNaziv ,
                             String Napomena ,
                             double KolicinaOstvareno ,
                             double TrajanjeOstvareno ,
                             String ArtiklSifra ) {
        this.Kljuc = Kljuc ;
        this.Stavka = Stavka ;
        this.RbrOperacije = RbrOperacije ;
        this.Operacija = Operacija ;
        this.NazivOperacije = NazivOperacije ;
        this.Kolicina = Kolicina ;
        this.VrijemePripreme = VrijemePripreme ;
        this.VrijemeIzvodjenja = VrijemeIzvodjenja ;
        this.VrijemeIzvodjenjaOrg = VrijemeIzvodjenjaOrg ;
        this.VrijemeCekanja = VrijemeCekanja ;
        this.Pozicija = Pozicija ;
        this.PozicijaNaziv = PozicijaNaziv ;
        this.IzlaznaJmj = IzlaznaJmj ;
        this.Faktor = Faktor ;
        this.Artikl = Artikl ;
        this.ArtiklNaziv = ArtiklNaziv ;
        this.Napomena = Napomena ;
        this.KolicinaOstvareno = KolicinaOstvareno ;
        this.TrajanjeOstvareno = TrajanjeOstvareno ;
        this.ArtiklSifra = ArtiklSifra ;
    }

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public int getStavka() {
        return this.Stavka;
    }

    public void setStavka(int stavka) {
        this.Stavka = stavka;
    }

    public int getRbrOperacije() {
        return this.RbrOperacije;
    }

    public void setRbrOperacije(int rbrOperacije) {
        this.RbrOperacije = rbrOperacije;
    }

    public String getOperacija() {
        return this.Operacija;
    }

    public void setOperacija(String operacija) {
        this.Operacija = operacija;
    }

    public String getNazivOperacije() {
        return this.NazivOperacije;
    }

    public void setNazivOperacije(String nazivOperacije) {
        this.NazivOperacije = nazivOperacije;
    }

    public double getKolicina() {
        return this.Kolicina;
    }

    public void setKolicina(double kolicina) {
        this.Kolicina = kolicina;
    }

    public int getVrijemePripreme() {
        return this.VrijemePripreme;
    }

    public void setVrijemePripreme(int vrijemePripreme) {
        this.VrijemePripreme = vrijemePripreme;
    }

    public int getVrijemeIzvodjenja() {
        return this.VrijemeIzvodjenja;
    }

    public void setVrijemeIzvodjenja(int vrijemeIzvodjenja) {
        this.VrijemeIzvodjenja = vrijemeIzvodjenja;
    }

    public int getVrijemeIzvodjenjaOrg() {
        return this.VrijemeIzvodjenjaOrg;
    }

    public void setVrijemeIzvodjenjaOrg(int vrijemeIzvodjenjaOrg) {
        this.VrijemeIzvodjenjaOrg = vrijemeIzvodjenjaOrg;
    }

    public int getVrijemeCekanja() {
        return this.VrijemeCekanja;
    }

    public void setVrijemeCekanja(int vrijemeCekanja) {
        this.VrijemeCekanja = vrijemeCekanja;
    }

    public String getPozicija() {
        return this.Pozicija;
    }

    public void setPozicija(String pozicija) {
        this.Pozicija = pozicija;
    }

    public String getPozicijaNaziv() {
        return this.PozicijaNaziv;
    }

    public void setPozicijaNaziv(String pozicijaNaziv) {
        this.PozicijaNaziv = pozicijaNaziv;
    }

    public String getIzlaznaJmj() {
        return this.IzlaznaJmj;
    }

    public void setIzlaznaJmj(String izlaznaJmj) {
        this.IzlaznaJmj = izlaznaJmj;
    }

    public double getFaktor() {
        return this.Faktor;
    }

    public void setFaktor(double faktor) {
        this.Faktor = faktor;
    }

    public int getArtikl() {
        return this.Artikl;
    }

    public void setArtikl(int artikl) {
        this.Artikl = artikl;
    }

    public String getArtiklSifra() {
        return this.ArtiklSifra;
    }

    public void setArtiklSifra(String artiklSifra) {
        this.ArtiklSifra = artiklSifra;
    }

    public String getArtiklNaziv() {
        return this.ArtiklNaziv;
    }

    public void setArtiklNaziv(String artiklNaziv) {
        this.ArtiklNaziv = artiklNaziv;
    }

    public String getNapomena() {
        return this.Napomena;
    }

    public void setNapomena(String napomena) {
        this.Napomena = napomena;
    }

    public double getKolicinaOstvareno() {
        return this.KolicinaOstvareno;
    }

    public void setKolicinaOstvareno(double kolicinaOstvareno) {
        this.KolicinaOstvareno = kolicinaOstvareno;
    }

    public double getTrajanjeOstvareno() {
        return this.TrajanjeOstvareno;
    }

    public void setTrajanjeOstvareno(double trajanjeOstvareno) {
        this.TrajanjeOstvareno = trajanjeOstvareno;
    }

    public boolean getNezavrseno() {
        return this.Nezavrseno;
    }

    public void setNezavrseno(boolean nezavrseno) {
        this.Nezavrseno = nezavrseno;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this operation's
     * entries.
     */
    public ArrayList<ProNalogOperacijaIzvrseno> getIzvrseno() {
        return Izvrseno;
    }

    /**
     * Keeps the caller's list reference, so later addOperacijaIzvrseno calls append to that same
     * list. Passing null resets it, and the next add then starts a new empty list.
     */
    public void setIzvrseno(ArrayList<ProNalogOperacijaIzvrseno> izvrseno) {
        Izvrseno = izvrseno;
    }

    /**
     * Creates the list on first use. With Izvrseno null, adding entry A gives [A], and a second
     * add gives [A, B]. Nothing checks for null or repeated entries, so the same entry added twice
     * appears twice.
     */
    public void addOperacijaIzvrseno(ProNalogOperacijaIzvrseno operacijaIzvrseno) {
        if (Izvrseno==null) {
            Izvrseno = new ArrayList<ProNalogOperacijaIzvrseno>();
        }
        Izvrseno.add(operacijaIzvrseno);
    }
}
