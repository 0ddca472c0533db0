/*
 * Mutable holder for one entry of PilanaPopis.PaketiPopisa; each getter returns and each setter
 * stores one field, with no checks.
 */
package hr.talronor.warehouse.pilana.data;

public class PilanaPopisPaket {
    /**
     * Primitive ints start at 0, so an unset value cannot be told apart from a real 0.
     * GodinaPaket, Brojac and BrojPaket are ints here, while PilanaPaket holds godina, brojac and
     * paket as strings, so matching the two needs a conversion.
     */
    private int GodinaPaket,Brojac,BrojPaket,RbrServer,TipGreske,KljucSpecServer,StavkaSpecServer;
    /**
     * Strings start null until set.
     */
    private String ZadnjiPaketUpit,SelectSTerminala,Lokacija,Poruka, Greska;
    /**
     * Boxed and null until set.
     */
    private Boolean ZapisOstalo;

    public int getGodinaPaket() {
        return GodinaPaket;
    }

    public void setGodinaPaket(int godinaPaket) {
        GodinaPaket = godinaPaket;
    }

    public int getBrojac() {
        return Brojac;
    }

    public void setBrojac(int brojac) {
        Brojac = brojac;
    }

    public int getBrojPaket() {
        return BrojPaket;
    }

    public void setBrojPaket(int brojPaket) {
        BrojPaket = brojPaket;
    }

    public int getRbrServer() {
        return RbrServer;
    }

    public void setRbrServer(int rbrServer) {
        RbrServer = rbrServer;
    }

    public int getTipGreske() {
        return TipGreske;
    }

    public void setTipGreske(int tipGreske) {
        TipGreske = tipGreske;
    }

    public String getZadnjiPaketUpit() {
        return ZadnjiPaketUpit;
    }

    public void setZadnjiPaketUpit(String zadnjiPaketUpit) {
        ZadnjiPaketUpit = zadnjiPaketUpit;
    }

    /**
     * Returned as is, with no null-to-false mapping as in PilanaPaket.getZatvoren, so callers that
     * unbox it must handle null first.
     */
    public Boolean getZapisOstalo() {
        return ZapisOstalo;
    }

    public void setZapisOstalo(Boolean zapisOstalo) {
        ZapisOstalo = zapisOstalo;
    }

    public int getKljucSpecServer() {
        return KljucSpecServer;
    }

    public void setKljucSpecServer(int kljucSpecServer) {
        KljucSpecServer = kljucSpecServer;
    }

    public int getStavkaSpecServer() {
        return StavkaSpecServer;
    }

    public void setStavkaSpecServer(int stavkaSpecServer) {
        StavkaSpecServer = stavkaSpecServer;
    }

    public String getSelectSTerminala() {
        return SelectSTerminala;
    }

    public void setSelectSTerminala(String selectSTerminala) {
        SelectSTerminala = selectSTerminala;
    }

    public String getLokacija() {
        return Lokacija;
    }

    public void setLokacija(String lokacija) {
        Lokacija = lokacija;
    }

    public String getPoruka() {
        return Poruka;
    }

    public void setPoruka(String poruka) {
        Poruka = poruka;
    }

    public String getGreska() {
        return Greska;
    }

    public void setGreska(String greska) {
        Greska = greska;
    }
}
