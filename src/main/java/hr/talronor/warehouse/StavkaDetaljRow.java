/*
 * An immutable record of one stock movement: text fields, a numeric quantity and a direction flag,
 * each public, final and set once by the constructor.
 */
package hr.talronor.warehouse;

public class StavkaDetaljRow {
    public final String id;
    public final String kljuc;
    public final String spremnik;
    public final String SpremnikIntBroj;
    public final String datum;

    public final String SjedinicaNaziv;
    public final String DatumProizvodnje;
    public final int ind; //1=ulaz, 2=izlaz
    public final String Dokument;
    public final String StatusStavka;

    /**
     * The quantity is the only floating-point field. All other values except ind are kept as text.
     */
    public final double kolicina;

    /**
     * The parameter order differs from the field order: _ind and _kolicina come between _datum and
     * _SjedinicaNaziv, so callers must follow this signature and not the field list.
     */
    public StavkaDetaljRow(String _id, String _kljuc, String _spremnik, String _SpremnikIntBroj, String _datum,
                           int _ind, double _kolicina, String _SjedinicaNaziv, String _DatumProizvodnje,
                           String _Dokument, String _StatusStavka) {
        id = _id;
        kljuc = _kljuc;
        spremnik = _spremnik;
        ind = _ind;
        SpremnikIntBroj = _SpremnikIntBroj;

        kolicina = _kolicina;
        datum = _datum;
        SjedinicaNaziv = _SjedinicaNaziv;
        DatumProizvodnje = _DatumProizvodnje;
        Dokument = _Dokument;
        StatusStavka = _StatusStavka;
    }
}
