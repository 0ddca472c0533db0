/*
 * Holds one record as an int kljuc and seven Strings, all set by the single constructor and each
 * exposed through a getter and setter whose names repeat the snake_case field names.
 */
package hr.talronor.warehouse.klase;

public class NarudzbaKupacDas {
    private int kljuc;
    private String broj_narudzbe_kupac;
    private String partner_sifra;
    private String partner_naziv;
    private String partner_oib;
    /**
     * Held as the text received, so sorting or comparing these values orders them as strings, not
     * as dates.
     */
    private String dat_dok;
    private String opis;
    /**
     * Stored apart from broj_narudzbe_kupac; changing one never touches the other.
     */
    private String br_nar;

    /**
     * Seven String parameters sit side by side, so passing partner_naziv where partner_sifra is
     * expected compiles without error; arguments must follow the declared order.
     */
    public NarudzbaKupacDas(int kljuc, String broj_narudzbe_kupac, String partner_sifra, String partner_naziv,
                            String partner_oib, String dat_dok, String opis, String br_nar) {
        this.kljuc = kljuc;
        this.broj_narudzbe_kupac = broj_narudzbe_kupac;
        this.partner_sifra = partner_sifra;
        this.partner_naziv = partner_naziv;
        this.partner_oib = partner_oib;
        this.dat_dok = dat_dok;
        this.opis = opis;
        this.br_nar = br_nar;
    }

    public int getKljuc() {
        return kljuc;
    }

    public void setKljuc(int kljuc) {
        this.kljuc = kljuc;
    }

    public String getBroj_narudzbe_kupac() {
        return broj_narudzbe_kupac;
    }

    public void setBroj_narudzbe_kupac(String broj_narudzbe_kupac) {
        this.broj_narudzbe_kupac = broj_narudzbe_kupac;
    }

    public String getDat_dok() {
        return dat_dok;
    }

    public void setDat_dok(String dat_dok) {
        this.dat_dok = dat_dok;
    }

    public String getBr_nar() {
        return br_nar;
    }

    public void setBr_nar(String br_nar) {
        this.br_nar = br_nar;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getPartner_naziv() {
        return partner_naziv;
    }

    public void setPartner_naziv(String partner_naziv) {
        this.partner_naziv = partner_naziv;
    }

    public String getPartner_oib() {
        return partner_oib;
    }

    public void setPartner_oib(String partner_oib) {
        this.partner_oib = partner_oib;
    }

    public String getPartner_sifra() {
        return partner_sifra;
    }

    public void setPartner_sifra(String partner_sifra) {
        this.partner_sifra = partner_sifra;
    }
}
