/*
 * Request object built up through setters: the strings Korisnik, Lozinka and AparatId, two int
 * fields, a date range held as strings, a label, a hash string, one WmZahtjevExtra and a list of
 * name/value WmZahtjevFilter entries. Each setZahtjevPopuniExtra overload replaces the whole extra
 * object. setZahtjevFilter adds or updates one filter by name, so repeated calls build up several
 * filters.
 */
package hr.talronor.warehouse.klase;

import java.util.ArrayList;

public class WmZahtjev {
    private String Korisnik;


    private String Lozinka;
    private String AparatId;

    private int Poduzece;
    private int OrgJedinica;
    private String OdDatuma;
    private String DoDatuma;

    private String ZahtjevOznaka;
    /**
     * Created eagerly, so getZahtjevExtra returns null only if setZahtjevExtra was given null.
     */
    private WmZahtjevExtra ZahtjevExtra = new WmZahtjevExtra();

    /**
     * Left null until setZahtjevFilter or setFilteri supplies a list; getFilteri returns null if
     * neither has run.
     */
    private ArrayList<WmZahtjevFilter> Filteri;

    private String MDHash;

    public String getKorisnik() {
        return Korisnik;
    }

    public void setKorisnik(String Korisnik) {
        this.Korisnik = Korisnik;
    }

    public String getLozinka() {
        return Lozinka;
    }

    public void setLozinka(String Lozinka) {
        this.Lozinka = Lozinka;
    }

    public String getAparatId() {
        return AparatId;
    }

    public void setAparatId(String AparatId) {
        this.AparatId = AparatId;
    }

    public int getPoduzece() {
        return Poduzece;
    }

    public void setPoduzece(int Poduzece) {
        this.Poduzece = Poduzece;
    }

    public int getOrgJedinica() {
        return OrgJedinica;
    }

    public void setOrgJedinica(int OrgJedinica) {
        this.OrgJedinica = OrgJedinica;
    }

    public String getOdDatuma() {
        return OdDatuma;
    }

    public void setOdDatuma(String OdDatuma) {
        this.OdDatuma = OdDatuma;
    }

    public String getDoDatuma() {
        return DoDatuma;
    }

    public void setDoDatuma(String DoDatuma) {
        this.DoDatuma = DoDatuma;
    }

    public String getZahtjevOznaka() {
        return ZahtjevOznaka;
    }

    public void setZahtjevOznaka(String ZahtjevOznaka) {
        this.ZahtjevOznaka = ZahtjevOznaka;
    }

    public String getMDHash() {
        return MDHash;
    }

    public void setMDHash(String md_hash) {
        this.MDHash = md_hash;
    }

    public WmZahtjevExtra getZahtjevExtra() {
        return this.ZahtjevExtra;
    }

    public void setZahtjevExtra(WmZahtjevExtra ZahtjevExtra) {
        this.ZahtjevExtra = ZahtjevExtra;
    }

    /**
     * Builds a fresh WmZahtjevExtra and swaps it in. Earlier values are dropped rather than
     * merged, including any set directly on the old object, such as Artikl or Spremnik.
     */
    public void setZahtjevPopuniExtra(String partnerNaziv, int brojDokumenta, String skladista, String dogadjaji) {
        WmZahtjevExtra zahtjevExtra = new WmZahtjevExtra();
        zahtjevExtra.setPartnerNaziv(partnerNaziv);
        zahtjevExtra.setBrojDokumenta(brojDokumenta);
        zahtjevExtra.setSkladista(skladista);
        zahtjevExtra.setDogadjaji(dogadjaji);

        this.ZahtjevExtra = zahtjevExtra;
    }


    /**
     * Fills the same four fields as the shorter overload plus PartnerKljuc and VrstaDokumenta;
     * NacinPlacanja and NacinOtpreme end up null.
     */
    public void setZahtjevPopuniExtra(String partnerNaziv, int brojDokumenta, String skladista, String dogadjaji,
                                      int vPartnerKljuc, String vVrstaDokumenta) {
        WmZahtjevExtra zahtjevExtra = new WmZahtjevExtra();
        zahtjevExtra.setPartnerNaziv(partnerNaziv);
        zahtjevExtra.setBrojDokumenta(brojDokumenta);
        zahtjevExtra.setSkladista(skladista);
        zahtjevExtra.setDogadjaji(dogadjaji);
        zahtjevExtra.setPartnerKljuc(vPartnerKljuc);
        zahtjevExtra.setVrstaDokumenta(vVrstaDokumenta);

        this.ZahtjevExtra = zahtjevExtra;
    }

    /**
     * The type of the fifth argument chooses between this and the overload above: a String picks
     * this one. It fills NacinPlacanja and NacinOtpreme and leaves PartnerKljuc at 0.
     */
    public void setZahtjevPopuniExtra(String partnerNaziv, int brojDokumenta, String skladista, String dogadjaji,
                                      String nacinPlacanja, String nacinOtpreme) {
        WmZahtjevExtra zahtjevExtra = new WmZahtjevExtra();
        zahtjevExtra.setPartnerNaziv(partnerNaziv);
        zahtjevExtra.setBrojDokumenta(brojDokumenta);
        zahtjevExtra.setSkladista(skladista);
        zahtjevExtra.setDogadjaji(dogadjaji);
        zahtjevExtra.setNacinPlacanja(nacinPlacanja);
        zahtjevExtra.setNacinOtpreme(nacinOtpreme);
        this.ZahtjevExtra = zahtjevExtra;
    }

    public ArrayList<WmZahtjevFilter> getFilteri() {
        return Filteri;
    }

    public void setFilteri(ArrayList<WmZahtjevFilter> Filteri) {
        this.Filteri = Filteri;
    }

    /**
     * The list is created on first use. An existing entry whose name matches ignoring case is
     * reused; otherwise a new entry is appended. The stored name takes the caller's casing, so
     * setting "Sifra" and then "SIFRA" leaves one entry named "SIFRA" holding the second value.
     */
    public void setZahtjevFilter(String vNazivFilter, String vVrijednostFilter) {
        WmZahtjevFilter zahtjevFilter = null;
        if (this.Filteri == null) {
            this.Filteri = new ArrayList<WmZahtjevFilter>();
        }

        //trazim zahtjevFilter koji mi je prosledjen i promjeni mu vrijednost
        for (WmZahtjevFilter item : this.Filteri) {
            // The break means only the first matching entry is updated; other entries with the
            // same name, which a list from setFilteri may contain, keep their old values.
            if (item.getNazivFilter().toLowerCase().equals(vNazivFilter.toLowerCase())) {
                zahtjevFilter = item;
                break;
            }
        }

        if (zahtjevFilter == null) {
            zahtjevFilter = new WmZahtjevFilter();
            this.Filteri.add(zahtjevFilter);
        }

        zahtjevFilter.setNazivFilter(vNazivFilter);
        zahtjevFilter.setVrijednostFilter(vVrijednostFilter);
    }

}
