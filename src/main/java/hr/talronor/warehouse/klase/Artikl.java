/*
 * Describes an article as mostly final public fields fixed at construction, plus one mutable list
 * that callers fill after creating the object. The short constructor takes only weight, barcode
 * and web code data and blanks or zeroes the rest. The full constructor takes the catalogue data
 * but still gives quantity and last-entry date fixed defaults.
 */
package hr.talronor.warehouse.klase;

import java.util.ArrayList;
import java.util.List;

public class Artikl {
    public final String artikl;
    public final String naziv;
    public final Double cijena;
    public final String barcode;
    public final int id;
    public final String jmj;

    public final int grupa;
    public final String grupanaziv;

    public final String jmj2;
    public final Double faktor_jmj2;
    public final Double tezina_bruto;
    public final Double tezina_neto;
    public final String tezina_jed_mj;
    public final String WebCode;
    public final Double kolicina;


    public final String zadnji_unos_datum;


    /**
     * This is the only non-final state. Each instance starts with its own empty list, and because
     * the field is public, callers can add to it or replace it.
     */
    public List<ArtiklLokacija> lokacijeArtikla = new ArrayList<ArtiklLokacija>();



    public Artikl(Double ptezina_bruto, Double ptezina_neto, String ptezina_jed_mj,String barcode, String webcode)
    {
        this.tezina_bruto =ptezina_bruto;
        this.tezina_neto =ptezina_neto;
        this.tezina_jed_mj =ptezina_jed_mj;
        this.barcode = barcode;
        this.WebCode = webcode;

        this.artikl="";
        this.naziv="";
        this.cijena =0.0;
        // Quantity is final, so an article made here keeps 0.0 for its whole life; the full
        // constructor does the same.
        this.kolicina =0.0;
        this.id = 0;
        this.jmj="";
        this.grupa=0;
        this.grupanaziv = "";
        this.jmj2 = "";
        this.faktor_jmj2 = 0.0;
        this.zadnji_unos_datum = "";

    }

    public int getId() {
        return id;
    }
    public Artikl(String partikl, String pnaziv, Double pcijena, String pbarcode, int pid, String pjmj, int pgrupa,
           String pgrupanaziv,String pjmj2, Double pfaktor_jmj2, Double ptezina_bruto
            , Double ptezina_neto, String ptezina_jed_mj, String webcode) {
        this.artikl = partikl;
        this.naziv =pnaziv;
        this.cijena =pcijena;
        this.barcode =pbarcode;
        this.id = pid;
        this.jmj =pjmj;
        this.grupa =pgrupa;
        this.grupanaziv = pgrupanaziv;
        this.jmj2 = pjmj2;
        this.faktor_jmj2 = pfaktor_jmj2;
        this.tezina_neto =ptezina_neto;
        this.tezina_bruto =ptezina_bruto;
        this.tezina_jed_mj =ptezina_jed_mj;
        this.WebCode = webcode;
        this.zadnji_unos_datum = "";
        this.kolicina =0.0;

    }
}
