/*
 * Holds one document header: eleven values fixed by the constructor, plus further fields set
 * afterwards through setters. Indikator, the dispatch, payment and group texts, the address, the
 * two status texts and UkupanIznos are not constructor parameters, so they stay null until their
 * setters run. Napomena, MjestoTroska and PozicijaTroska have getters but no setter here, and the
 * constructor does not take them either.
 */
package hr.talronor.warehouse.klase;

public class NetisDokument {
    /**
     * The assignment order differs from the parameter order, but each parameter lands in the field
     * of the same name. Several neighbouring parameters share a type, for example NaKljuc,
     * Poduzece and OrgJedinica, so swapping them in a call still compiles.
     */
    public NetisDokument(int Kljuc, int Godina, String Dogadjaj, int BrDok, String DatDok, String Opis, int Partner,
                         String NazivPartnera, int NaKljuc, int Poduzece, int OrgJedinica) {
        this.Kljuc = Kljuc;
        this.Godina = Godina;
        this.Poduzece = Poduzece;
        this.OrgJedinica = OrgJedinica;
        this.Dogadjaj = Dogadjaj;
        this.BrDok = BrDok;
        this.DatDok = DatDok;
        this.Opis = Opis;
        this.Partner = Partner;
        this.NazivPartnera = NazivPartnera;
        this.NaKljuc = NaKljuc;
    }

    /**
     * Kljuc and NaKljuc are separate ints; the constructor sets both, and setKljuc or setNaKljuc
     * changes one without touching the other.
     */
    private int Kljuc;
    private int Godina;
    private String Dogadjaj;
    private int BrDok;
    /**
     * Kept as text as passed, so comparing two documents by this value compares strings, not
     * dates.
     */
    private String DatDok;
    private String Opis;
    private int Partner;
    private String NazivPartnera;
    private int NaKljuc;
    /**
     * Plain text, read and replaced only through its getter and setter; nothing here restricts its
     * values.
     */
    private String Indikator;
    private int Poduzece;
    private int OrgJedinica;
    private String NacinOtpreme;
    private String NacinPlacanja;
    private String Grupa;
    private String Napomena;
    private String AdresaPartner;
    private String OtpremnicaStatus;
    private String OtpremnicaStatusNamjenjeno;
    /**
     * A boxed Double, so it is null until setUkupanIznos runs. Unboxing a null, as in double d =
     * getUkupanIznos(), throws NullPointerException.
     */
    private Double UkupanIznos;

    private String MjestoTroska;


    private String PozicijaTroska;

    public String getAdresaPartner() {
        return AdresaPartner;
    }

    public void setAdresaPartner(String adresapartner) {
        AdresaPartner = adresapartner;
    }

    public String getOtpremnicaStatus() {
        return OtpremnicaStatus;
    }

    public void setOtpremnicaStatus(String otpremnicastatus) {
        OtpremnicaStatus = otpremnicastatus;
    }

    public String getOtpremnicaStatusNamjenjeno() {
        return OtpremnicaStatusNamjenjeno;
    }

    public void setOtpremnicaStatusNamjenjeno(String otpremnicastatusnamjenjeno) {
        OtpremnicaStatusNamjenjeno = otpremnicastatusnamjenjeno;
    }

    public Double getUkupanIznos() {
        return UkupanIznos;
    }

    public void setUkupanIznos(Double ukupaniznos) {
        UkupanIznos = ukupaniznos;
    }

    public int getKljuc() {
        return Kljuc;
    }

    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }

    public int getGodina() {
        return Godina;
    }

    public void setGodina(int godina) {
        Godina = godina;
    }

    public int getPoduzece() {
        return Poduzece;
    }

    public void setPoduzece(int poduzece) {
        Poduzece = poduzece;
    }

    public int getOrgJedinica() {
        return OrgJedinica;
    }

    public void setOrgJedinica(int orgJedinica) {
        OrgJedinica = orgJedinica;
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

    public int getPartner() {
        return Partner;
    }

    public void setPartner(int partner) {
        Partner = partner;
    }

    public String getNazivPartnera() {
        return NazivPartnera;
    }

    public void setNazivPartnera(String nazivPartnera) {
        NazivPartnera = nazivPartnera;
    }

    public int getNaKljuc() {
        return NaKljuc;
    }

    public void setNaKljuc(int naKljuc) {
        NaKljuc = naKljuc;
    }

    public String getIndikator() {
        return Indikator;
    }

    public void setIndikator(String indikator) {
        Indikator = indikator;
    }

    public String getNacinOtpreme() { return NacinOtpreme; }

    public void setNacinOtpreme(String nacinOtpreme) { this.NacinOtpreme = nacinOtpreme; }

    public String getNacinPlacanja() { return NacinPlacanja; }

    public void setNacinPlacanja(String nacinPlacanja) { this.NacinPlacanja = nacinPlacanja; }

    public String getGrupa() { return Grupa; }

    public void setGrupa(String grupa) { this.Grupa = grupa; }

    public String getNapomena() {return Napomena; }

    public String getMjestoTroska() {
        return MjestoTroska;
    }

    public String getPozicijaTroska() {
        return PozicijaTroska;
    }
}
