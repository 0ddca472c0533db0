/*
 * Bundles many lists of different record types with an int result code and three Strings into one
 * transfer object. The first fourteen fields have plain getters and setters, and a list that was
 * never set reads as null. The last three getters instead substitute a new empty list when their
 * field is null.
 */
package hr.talronor.warehouse.klase;

import java.util.ArrayList;
import java.util.List;

public class SifarniciPrijenos
{
    /**
     * Uspjesno starts at 0, and Greska, Dodatno and Oznaka start as non-null Strings, so their
     * getters never return null unless a setter stores null.
     */
    private int Uspjesno = 0;
    private String Greska = "";
    private List<Partner> Partneri;
    private List<Artikl> Artikli;
    private List<RadnikItem> Radnici;
    private List<ImovinaItem> Imovina;
    private List<JednostavnaSifra> JednostavneSifre;
    private List<PoduzeceItem> Poduzeca;
    private List<OrgJedinica> OrgJedinice;
    private List<NarudzbaKupacDas> NarudzbeKupacaDas;
    private String Dodatno = "";
    private String Oznaka = "";
    private List<InterniNalogPilana> IntNaloziPilana;
    private List<PilCjenik> CjeniciPilana;

    private List<CjenovniRazredTrupci> CjenovniRazredTrupci;
    private List<CjenikTrupci> CjenikTrupci;
    private List<GrupaKorisnika> GrupeKorisnika;



    public int getUspjesno() {
        return Uspjesno;
    }

    public void setUspjesno(int uspjesno) {
        Uspjesno = uspjesno;
    }

    public String getGreska() {
        return Greska;
    }

    public void setGreska(String greska) {
        Greska = greska;
    }

    public List<Partner> getPartneri() {
        return Partneri;
    }

    public void setPartneri(List<Partner> partneri) {
        Partneri = partneri;
    }

    public List<Artikl> getArtikli() {
        return Artikli;
    }

    public void setArtikli(List<Artikl> artikli) {
        Artikli = artikli;
    }

    public List<RadnikItem> getRadnici() {return Radnici; }

    public void setRadnici(List<RadnikItem> radnici) {Radnici = radnici; }

    public List<ImovinaItem> getImovina() {return Imovina; }

    public void setImovina(List<ImovinaItem> imovina) {Imovina = imovina; }

    public List<JednostavnaSifra> getJednostavneSifre() {return JednostavneSifre; }

    public void setJednostavneSifre(List<JednostavnaSifra> jednostavneSifre) {JednostavneSifre = jednostavneSifre; }

    public List<PoduzeceItem> getPoduzeca() {return Poduzeca; }

    public void setPoduzeca(List<PoduzeceItem> poduzeca) {Poduzeca = poduzeca; }

    public List<OrgJedinica> getOrgJedinice() {return OrgJedinice; }

    public void setOrgJedinice(List<OrgJedinica> orgJedinice) {OrgJedinice = orgJedinice; }

    public List<NarudzbaKupacDas> getNarudzbeKupacaDas() {return NarudzbeKupacaDas; }

    public void setNarudzbeKupacaDas(List<NarudzbaKupacDas> narudzbeKupacaDas) {NarudzbeKupacaDas = narudzbeKupacaDas; }


    public String getDodatno() {return Dodatno; }

    public void setDodatno(String dodatno) {Dodatno = dodatno; }

    public String getOznaka() {return Oznaka; }

    public void setOznaka(String oznaka) {Oznaka = oznaka; }

    public List<InterniNalogPilana> getIntNaloziPilana() {return IntNaloziPilana; }

    public void setIntNaloziPilana(List<InterniNalogPilana> intNaloziPilana) {IntNaloziPilana = intNaloziPilana; }

    public List<PilCjenik> getCjeniciPilana() {return CjeniciPilana; }

    public void setCjeniciPilana(List<PilCjenik> cjenici) {CjeniciPilana = cjenici; }

    /**
     * When the field is null, this returns a fresh ArrayList that is not stored back. Items added
     * to that returned list are lost, and each call gives a different empty list. When the field
     * is set, the stored list itself comes back and changes to it persist.
     */
    public List<CjenovniRazredTrupci> getCjenovniRazredTrupci() { return CjenovniRazredTrupci == null ? new ArrayList<>() : CjenovniRazredTrupci; }

    public List<CjenikTrupci> getCjenikTrupci() { return CjenikTrupci == null ? new ArrayList<>() : CjenikTrupci; }

    /**
     * Follows the same null rule as the two getters above. With GrupeKorisnika null, two calls
     * give two separate empty lists, and adding to the first affects neither the second nor the
     * field.
     */
    public List<GrupaKorisnika> getGrupeKorisnika() { return GrupeKorisnika == null ? new ArrayList<GrupaKorisnika>() : GrupeKorisnika; }
}
