/*
 * Holds one stock line read from the database. The constructor sets its identity, article,
 * container, dates, quantity, warehouse and document status once. Optional attributes, such as
 * shelf life, note, user, selection flag and transfer target container, are filled later through
 * setters. Most constructor fields are final. spremnik, SpremnikIntBroj and kolicina are public
 * and not final, so callers can change the container and quantity in place. Fields without
 * getters, such as Barcode, SjedinicaNaziv, ArtiklJmj and StatusDokumenta, are read directly as
 * public fields.
 */
package hr.talronor.warehouse;

public class StavkaRow {

    public final String id;
    public final String kljuc;
    public final String obiljezje;
    public final int skladiste;
    public final int ind; //ulaz-izlaz (0-stanje, 1-ulaz, 2-izlaz)
    /**
     * Not final, unlike most constructor fields, so it can be reassigned directly as well as read
     * through getSpremnik.
     */
    public String spremnik;
    public String SpremnikIntBroj;
    public final String artikl;
    public final String ArtiklNaziv;
    public final String ArtiklJmj;
    public double kolicina;
    public final String datum;
    public final String SjedinicaNaziv;
    public final String DatumProizvodnje;
    public final String Barcode;
    public final int StatusDokumenta;
    /**
     * Private fields without an initializer start at Java defaults, 0 or null. Their getters
     * return those values until the matching setter runs.
     */
    private int NaNetisKljuc;
    private String Napomena;
    private int RokTrajanja;
    private String ObiljezjeId;
    private int ProduljeniRokTrajanja;
    private String DatumGarancije;
    /**
     * A boxed Boolean that starts as true, but passing null to the setter makes the getter return
     * null.
     */
    private Boolean aktivanSpremnik = true;
    private Boolean vidljivRokTrajanja = false;
    private int stavkaNetis=0;
    private String korisnik="";
    private boolean oznaceno=false;
    private boolean stavkaPrebacena=false;
    /**
     * Transfer target container and its internal number; both start as empty strings rather than
     * null.
     */
    private String spremnikZaPrebacitiIntBroj="";
    private String spremnikZaPrebaciti="";

    private int artiklKljuc=0;

    /**
     * Arguments are stored exactly as passed, with no checks. The order differs from the field
     * names: spremnik_originalni goes to SpremnikIntBroj and datum_proizv goes to
     * DatumProizvodnje.
     */
    public StavkaRow(String id, String kljuc, String spremnik, String spremnik_originalni,
                     String artikl, String artiklNaziv, String obiljezje,
                     String datum, String datum_proizv, int ind, double kolicina,
                     String sjedinicaNaziv, String artikl_jmj, String barcode, int status_dokumenta, int skladiste) {
        this.id = id;
        this.kljuc = kljuc;
        this.obiljezje = obiljezje;
        this.spremnik = spremnik;
        this.DatumProizvodnje = datum_proizv;
        this.ind = ind;
        this.SpremnikIntBroj = spremnik_originalni;
        this.artikl = artikl;
        this.ArtiklNaziv = artiklNaziv;
        this.kolicina = kolicina;
        this.datum = datum;
        this.SjedinicaNaziv = sjedinicaNaziv;
        this.ArtiklJmj = artikl_jmj;
        this.Barcode = barcode;
        this.StatusDokumenta = status_dokumenta;
        this.skladiste = skladiste;
    }


   public String getKljuc() { return kljuc; }

   public String getObiljezje() { return obiljezje; }

   /**
    * Returns the ind field under the ulaz_izlaz name, so it uses the same 0/1/2 coding.
    */
   public int getUlaz_izlaz() { return ind; }

   public String getDatumProizvodnje() { return DatumProizvodnje; }

   public String getSpremnik() { return spremnik; }

   public int getSkladiste() { return skladiste; }

   public String getArtiklNaziv() { return ArtiklNaziv; }

   public String getArtikl() { return artikl; }

   public String getDatum() { return datum; }

   public double getKolicina() { return kolicina; }

   public String getId() { return id; }


   public int getNaNetisKljuc() { return NaNetisKljuc; }
   public void setNaNetisKljuc(int value) { NaNetisKljuc = value; }

   public String getNapomena() { return Napomena; }
   public void setNapomena(String value) { Napomena = value; }

    public int getRokTrajanja() { return RokTrajanja; }
    public void setRokTrajanja(int value) { RokTrajanja = value; }

    public void setObiljezjeId(String value) { ObiljezjeId = value; }
    public String getObiljezjeId() { return ObiljezjeId; }

    public void setProduljeniRokTrajanja(int value) { ProduljeniRokTrajanja = value; }
    public int getProduljeniRokTrajanja() { return ProduljeniRokTrajanja; }


    public void setDatumGarancije(String value) { DatumGarancije = value; }
    public String getDatumGarancije() { return DatumGarancije; }


    public Boolean getAktivanSpremnik() { return aktivanSpremnik; }
    public void setAktivanSpremnik(Boolean value) { aktivanSpremnik = value; }

    public void setVidljivRokTrajanja(Boolean value) { vidljivRokTrajanja = value; }

    public Boolean getVidljivRokTrajanja() { return vidljivRokTrajanja; }

    public void setStavkaNetis(int value) { stavkaNetis = value; }

    public int getStavkaNetis() { return stavkaNetis; }

    public String getKorisnik() { return korisnik; }
    public void setKorisnik(String value) { korisnik = value; }

    public boolean isOznaceno() { return oznaceno; }
    public void setOznaceno(boolean value) { oznaceno = value; }

    public String getSpremnikZaPrebacitiIntBroj() { return spremnikZaPrebacitiIntBroj; }
    public void setSpremnikZaPrebacitiIntBroj(String value) { spremnikZaPrebacitiIntBroj = value; }


    public int getArtiklKljuc() { return artiklKljuc; }
    public void setArtiklKljuc(int value) { artiklKljuc = value; }

    public boolean isStavkaPrebacena() { return stavkaPrebacena; }
    public void setStavkaPrebacena(boolean value) { stavkaPrebacena = value; }

    public String getSpremnikZaPrebaciti() { return spremnikZaPrebaciti; }
    public void setSpremnikZaPrebaciti(String value) { spremnikZaPrebaciti = value; }
}
