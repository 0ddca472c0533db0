/*
 * Immutable holder for one production order. The constructor copies its twelve arguments into
 * public final fields, which ProNaloziArrayAdapter turns into the columns of one list row.
 */
package hr.talronor.warehouse.proizvodnja;

/**
 * One production order in the PNFragmentNalozi list; the fields come from klase.ProNalog.
 */
public class ProNalogRow {

    /**
     * Written as text into colNalogKljuc; the order list parses it back from there as an int.
     */
    public final int Kljuc;
    public final int Godina;
    public final int Poduzece;
    public final int OrgJedinica;
    public final String Dogadjaj;
    /**
     * Godina, Dogadjaj and BrojNalog together form the order label: 5, "PN" and 17 give "5/PN-17".
     */
    public final int BrojNalog;
    public final String Datum;
    public final int ProizvodnjaTip;
    public final int KupacSifra;
    public final String KupacNaziv;
    public final boolean Otvoren;
    public final String Napomena;

    public ProNalogRow(int Kljuc, int Godina, int Poduzece, int OrgJedinica, String Dogadjaj, int BrojNalog,
                       String Datum, int ProizvodnjaTip, int KupacSifra, String KupacNaziv, boolean Otvoren,
                       String Napomena) {
        this.Kljuc = Kljuc;
        this.Godina = Godina;
        this.Poduzece = Poduzece;
        this.OrgJedinica = OrgJedinica;
        this.Dogadjaj = Dogadjaj;
        this.BrojNalog = BrojNalog;
        this.Datum = Datum;
        this.ProizvodnjaTip = ProizvodnjaTip;
        this.KupacSifra = KupacSifra;
        this.KupacNaziv = KupacNaziv;
        this.Otvoren = Otvoren;
        this.Napomena = Napomena;
    }
}
