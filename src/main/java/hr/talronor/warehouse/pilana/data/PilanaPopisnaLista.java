/*
 * Plain data holder with a getter and setter per field. PilanaPopisiArrayAdapter shows five of its
 * fields in a row (opis2 is not shown), and PilanaSingletonPopisi and PilanaPrijenos keep lists of
 * it.
 */
package hr.talronor.warehouse.pilana.data;

public class PilanaPopisnaLista {
    /**
     * The int fields start at 0 and the String fields at null until set; the adapter passes the
     * strings straight to setText, so a null one shows as an empty cell.
     */
    private int broj_popis;
    private String datum_popis;
    private String indikator;
    private String opis1;
    private String opis2;
    private int popisna_lista;

    public String getIndikator() {
        return indikator;
    }

    public void setIndikator(String indikator) {
        this.indikator = indikator;
    }

    public int getBroj_popis() {
        return broj_popis;
    }

    public void setBroj_popis(int broj_popis) {
        this.broj_popis = broj_popis;
    }

    public String getDatum_popis() {
        return datum_popis;
    }

    public void setDatum_popis(String datum_popis) {
        this.datum_popis = datum_popis;
    }

    public String getOpis1() {
        return opis1;
    }

    public void setOpis1(String opis1) {
        this.opis1 = opis1;
    }

    public int getPopisna_lista() {
        return popisna_lista;
    }

    public void setPopisna_lista(int popisna_lista) {
        this.popisna_lista = popisna_lista;
    }

    public String getOpis2() {
        return opis2;
    }

    public void setOpis2(String opis2) {
        this.opis2 = opis2;
    }
}
