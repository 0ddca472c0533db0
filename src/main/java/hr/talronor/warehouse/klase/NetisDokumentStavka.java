/*
 * Holds one document line with many independent values, most exposed through get/set pairs.
 * EanCode, WebCode, artikl_cijeli, DatKnj, Korisnik, RbrObiljezje and Spremnici have only a
 * getter, and no constructor is declared, so nothing in this class assigns them. The only method
 * with logic is getSviSpremniciArtikla, which substitutes an empty list for a missing one.
 */
package hr.talronor.warehouse.klase;

import java.util.ArrayList;

public class NetisDokumentStavka  {
    private int Kljuc;
    private int Stavka;
    private int Godina;
    private String Dogadjaj;
    private int BrDok;
    private String DatDok;
    private String Opis;
    private int Artikl;
    private String ArtiklSifra;
    private String NazivArtikla;
    private String Obiljezje;
    /**
     * Held as text, like DatDok and DatKnj; no date parsing happens in this class.
     */
    private String DatProizvodnje;
    private String Jm;
    private int Skladiste;
    private int UlazRbr;
    /**
     * NaKljuc/NaStavka and IzKljuc/IzStavka are two pairs of independent ints; setting one member
     * of a pair leaves the other unchanged.
     */
    private int NaKljuc;
    private int NaStavka;
    private int IzKljuc;
    private int IzStavka;
    /**
     * Kolicina, KolicinaObiljezje and KolicinaNaSkladistu are three separate doubles; changing one
     * never recalculates another.
     */
    private double Kolicina;
    private String Spremnik;
    private int RbrObiljezje;
    /**
     * Kept as a String, so nothing here checks its format.
     */
    private String NetisObiljezjeGuid;
    private String Napomena;
    private double KolicinaObiljezje;
    private String Lokacija;
    private double KolicinaNaSkladistu;
    /**
     * A double, so amounts carry binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double Iznos;
    private String WebCode;
    /**
     * Holds an Artikl object next to the int Artikl field; the two are stored apart, and nothing
     * here keeps them consistent.
     */
    private Artikl artikl_cijeli;
    private String DatKnj;
    private String EanCode;
    private String Korisnik;




    /**
     * A boxed Boolean with no initial value, so it reads as null until setOcistiUnos runs. Using
     * it in an if or assigning it to a boolean then throws NullPointerException.
     */
    private Boolean OcistiUnos;
    /**
     * Starts null. The setter stores the given list reference and the getter returns it, so
     * changes made through either reference show up in this object.
     */
    private ArrayList<VeznaWmStavka> VezneWmStavke;

    public String getEanCode() {
        return EanCode;
    }

    public double getKolicinaNaSkladistu() {
        return KolicinaNaSkladistu;
    }

    public void setKolicinaNaSkladistu(double kolicinaNaSkladistu) {
        KolicinaNaSkladistu = kolicinaNaSkladistu;
    }

    public double getIznos() {
        return Iznos;
    }

    public void setIznos(double iznos) {
        Iznos = iznos;
    }

    public String getLokacija() {
        return Lokacija;
    }

    public void setLokacija(String lokacija) {
        Lokacija = lokacija;
    }

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public int getStavka() {
        return Stavka;
    }

    public void setStavka(int stavka) {
        Stavka = stavka;
    }

    public int getGodina() {
        return Godina;
    }

    public void setGodina(int godina) {
        Godina = godina;
    }

    public String getDogadjaj() {
        return Dogadjaj;
    }

    public void setDogadjaj(String dogadjaj) {
        Dogadjaj = dogadjaj;
    }

    public int getBrDok() {
        return BrDok;
    }

    public void setBrDok(int brDok) {
        BrDok = brDok;
    }

    public String getDatDok() {
        return DatDok;
    }

    public void setDatDok(String datDok) {
        DatDok = datDok;
    }

    public String getOpis() {
        return Opis;
    }

    public void setOpis(String opis) {
        Opis = opis;
    }

    public int getArtikl() {
        return Artikl;
    }

    public void setArtikl(int artikl) {
        Artikl = artikl;
    }

    public String getArtiklSifra() {
        return ArtiklSifra;
    }

    public void setArtiklSifra(String artiklSifra) {
        ArtiklSifra = artiklSifra;
    }

    public String getNazivArtikla() {
        return NazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        NazivArtikla = nazivArtikla;
    }

    public String getObiljezje() {
        return Obiljezje;
    }

    public void setObiljezje(String obiljezje) {
        Obiljezje = obiljezje;
    }

    public String getDatProizvodnje() {
        return DatProizvodnje;
    }

    public void setDatProizvodnje(String datProizvodnje) {
        DatProizvodnje = datProizvodnje;
    }

    public String getJm() {
        return Jm;
    }

    public void setJm(String jm) {
        Jm = jm;
    }

    public int getSkladiste() {
        return Skladiste;
    }

    public void setSkladiste(int skladiste) {
        Skladiste = skladiste;
    }

    public int getUlazRbr() {
        return UlazRbr;
    }

    public void setUlazRbr(int ulazRbr) {
        UlazRbr = ulazRbr;
    }

    public int getNaKljuc() {
        return NaKljuc;
    }

    public void setNaKljuc(int naKljuc) {
        NaKljuc = naKljuc;
    }

    public int getNaStavka() {
        return NaStavka;
    }

    public void setNaStavka(int naStavka) {
        NaStavka = naStavka;
    }

    public int getIzKljuc() {
        return IzKljuc;
    }

    public void setIzKljuc(int izKljuc) {
        IzKljuc = izKljuc;
    }

    public int getIzStavka() {
        return IzStavka;
    }

    public void setIzStavka(int izStavka) {
        IzStavka = izStavka;
    }

    public double getKolicina() {
        return Kolicina;
    }

    public void setKolicina(double kolicina) {
        Kolicina = kolicina;
    }

    public double getKolicinaObiljezje() {
        return KolicinaObiljezje;
    }

    public void setKolicinaObiljezje(double kolicinaObiljezje) {
        KolicinaObiljezje = kolicinaObiljezje;
    }

    public String getSpremnik() {
        return Spremnik;
    }

    public void setSpremnik(String spremnik) {
        Spremnik = spremnik;
    }

    public String getNetisObiljezjeGuid() {
        return NetisObiljezjeGuid;
    }

    public void setNetisObiljezjeGuid(String netisObiljezjeGuid) {
        NetisObiljezjeGuid = netisObiljezjeGuid;
    }

    public String getNapomena() {
        return Napomena;
    }

    public void setNapomena(String napomena) {
        Napomena = napomena;
    }

    public Boolean getOcistiUnos() {
        return OcistiUnos;
    }

    public void setOcistiUnos(Boolean ocistiUnos) {
        OcistiUnos = ocistiUnos;
    }

    public ArrayList<VeznaWmStavka> getVezneWmStavke() {
        return VezneWmStavke;
    }

    public void setVezneWmStavke(ArrayList<VeznaWmStavka> vezneWmStavke) {
        VezneWmStavke = vezneWmStavke;
    }

    public String getWebCode() {return WebCode;}

    public Artikl getArtikl_cijeli() {
        return artikl_cijeli;
    }

    public String getDatKnj() { return DatKnj; };

    public String getKorisnik() {
        return Korisnik;
    }

    private ArrayList<StavkaSpremnik> Spremnici;

    /**
     * Returns a fresh empty ArrayList when Spremnici is null, so callers can loop without a null
     * check. Items added to that fresh list are not kept, because the field stays null. When
     * Spremnici is set, the stored list itself is returned, and changes to it persist.
     */
    public ArrayList<StavkaSpremnik> getSviSpremniciArtikla() {
        if(Spremnici == null)
        {
            return new ArrayList<>();
        }
        return this.Spremnici;
    }

    public int getRbrObiljezje() {
        return RbrObiljezje;
    }
}
