/*
 * Carries a business partner's identity, address and contact data as a serializable value; every
 * field except KontaktSifra is final and fixed by the constructor.
 */
package hr.talronor.warehouse.klase;

import java.io.Serializable;

public class Partner implements Serializable {

    public final int Kljuc;
    public final int Sifra;
    public final String Naziv;
    public final String Ulica;
    public final String Kbroj;
    public final String Posta;
    public final String Mjesto;
    public final String Drzava;
    public final String Email;
    public final String Telefon;
    public final String Fax;
    public final String Kontakt;
    public final String KontaktNaziv;
    public final String PdvId;
    /**
     * The only non-final field; the constructor does not set it, so it is 0 until assigned
     * directly.
     */
    public int KontaktSifra;
    public final String OIB;

    /**
     * The parameters end with OIB and then pdvId, which is not the field order, so callers must
     * pass them in that sequence.
     */
    public Partner(int kljuc, int sifra, String naziv, String ulica, String kbroj, String posta, String mjesto,
                   String drzava, String email, String telefon, String fax, String kontakt, String kontaktNaziv, String OIB, String pdvId) {
        this.Kljuc = kljuc;
        this.Sifra = sifra;
        this.Naziv = naziv;
        this.Ulica = ulica;
        this.Kbroj = kbroj;
        this.Posta = posta;
        this.Mjesto = mjesto;
        this.Drzava = drzava;
        this.Email = email;
        this.Telefon = telefon;
        this.Fax = fax;
        this.Kontakt = kontakt;
        this.KontaktNaziv = kontaktNaziv;
        this.PdvId = pdvId;
        this.OIB = OIB;
    }

}
