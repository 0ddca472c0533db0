package hr.talronor.warehouse.autoss;

/**
 * Holds one execution entry of a work order: the key of its order, start and end texts, the
 * korisnik value, the entry date, the row id, the status and a display number. Sync fills it from
 * an ass_izvrsenja row, and Gson serializes each of its fields inside the parent AssNalog.
 */
public class AssNalogVrijeme {
    private int Kljuc;

    private String Pocetak;
    private String Zavrsetak;
    private String Serviser;
    private double Sati;
    private String KorSif;

    /**
     * Has a setter but no getter; sync never sets it, so it stays null there.
     */
    private String KorSif2;
    private String DatUno;
    private String GuidId;
    /**
     * Copied from ass_izvrsenja.statusdoc; rows with the value 1 are not sent again.
     */
    private int StatusDoc;

    /**
     * Not set during sync, so it stays 0 in the request.
     */
    private int Rbr; // za view - redni broj

    public int getRbr() {
        return Rbr;
    }
    public void setRbr(int rbr) {
        Rbr = rbr;
    }

    public AssNalogVrijeme(){

    }

    /**
     * Unlike sync, this constructor sets Serviser, Sati and Rbr; it leaves KorSif2 null.
     */
    public AssNalogVrijeme(int kljuc, int rbr, String serviser,   String pocetak, String zavrsetak, double sati,
                           String datUno, String korSif, String guidId, int statusDOc)
    {
        this.Kljuc = kljuc;
        this.Rbr = rbr;
        this.Serviser = serviser;
        this.Pocetak = pocetak;
        this.Zavrsetak = zavrsetak;
        this.Sati = sati;
        this.DatUno = datUno;
        this.KorSif = korSif;
        this.GuidId = guidId;
        this.StatusDoc = statusDOc;


    }

    public int getKljuc() {
        return Kljuc;
    }
    public void setKljuc(int kljuc) {
        Kljuc = kljuc;
    }


    public double getSati() {
        return Sati;
    }
    public void setSati(double sati) {
        Sati = sati;
    }
    public String getDatUno() {
        return DatUno;
    }

    public void setDatUno(String datUno) {
        DatUno = datUno;
    }
    public String getGuidId() {
        return GuidId;
    }

    public void setGuidId(String guidId) {
        GuidId = guidId;
    }
    public String getKorSif() {
        return KorSif;
    }

    public void setKorSif(String korSif) {
        KorSif = korSif;
    }

    public void setKorSif2(String korSif) {
        KorSif2 = korSif;
    }

    public String getPocetak() {
        return Pocetak;
    }

    public void setPocetak(String pocetak) {
        Pocetak = pocetak;
    }
    public String getServiser() {
        return Serviser;
    }

    public void setServiser(String serviser) {
        Serviser = serviser;
    }
    public int getStatusDoc() {
        return StatusDoc;
    }
    public void setStatusDoc(int statusDoc) {
        StatusDoc = statusDoc;
    }
    public String getZavrsetak() {
        return Zavrsetak;
    }

    public void setZavrsetak(String zavrsetak) {
        Zavrsetak = zavrsetak;
    }
}
