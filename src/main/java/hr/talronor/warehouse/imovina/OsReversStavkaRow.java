/*
 * Holds one item of a revers document in public final fields: its guid, the owning document's
 * guid, sequence number, asset type, number, name, description, quantity, returned quantity,
 * status, and MT and PT codes with names. OsReversStavkaArrayAdapter shows the sequence number,
 * type, name, quantity, description, status and guid.
 */
package hr.talronor.warehouse.imovina;

public class OsReversStavkaRow {
    public final String guid;
    public final String docGuid;
    public final int rbr;
    public final int os;

    public final int broj;
    public final String nazivOS;
    public final String Opis;
    public final double kolicina;
    public final double kolicinaVraceno;
    public final int status;

    public final String MT;
    public final String MTnaziv;
    public final String PT;
    public final String PTnaziv;

    /**
     * guidDok is stored as docGuid. The description comes before the asset name here, unlike the
     * field order, and both are Strings, so swapped arguments still compile.
     */
    public OsReversStavkaRow(String guid, String guidDok, int rbr, int os, int broj, String opis,
                             String nazivOS, String MT,String MTnaziv,String PT,String PTnaziv, int status,
                             double kolicina, double kolicinaVraceno) {
        this.guid = guid;
        this.docGuid = guidDok;
        this.rbr = rbr;
        this.os = os;
        this.broj = broj;
        this.nazivOS = nazivOS;
        this.Opis = opis;
        this.kolicina = kolicina;
        this.kolicinaVraceno = kolicinaVraceno;
        this.status = status;
        this.MT=MT;
        this.MTnaziv=MTnaziv;
        this.PT=PT;
        this.PTnaziv=PTnaziv;
    }
}
