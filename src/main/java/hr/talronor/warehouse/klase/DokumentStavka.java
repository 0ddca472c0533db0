/*
 * Holds one item line of a document as a bean with a no-argument constructor and a 27-argument
 * one. The 27-argument constructor fills the item, quantity, date, transfer and check values. Most
 * values are read-only after construction. A few have setters: id, korisnik, AparatId, mt, pt,
 * rok_trajanja, produljeni_rok_trajanja, datum_garancije and lokacija. Of these, mt, pt,
 * rok_trajanja and produljeni_rok_trajanja are set by nothing else.
 */
package hr.talronor.warehouse.klase;

public class DokumentStavka {

        private Artikl artikl_cijeli;

        private String id;
        private String korisnik;
        private String AparatId;
        private String kljuc_ulaz;
        private String Spremnik;
        private int skladiste;
        private String NoviSpremnik;
        private int    artikl;
        /**
         * This is a boxed Double, so it may hold null; getKolicina unboxes it.
         */
        private Double kolicina;
        private String datum;
        private String obiljezje;
        private String obiljezje_id;
        private String dokument_id;
        private int produljeni_rok_trajanja;
        private int spremnik_aktivan;
        private int rok_trajanja_vidljiv;

        private int netis_kljuc;
        private int netis_stavka;

        private int ulaz_izlaz;
        private String dat_uno;
        private int preneseno;
        private String datum_proizvodnje;
        private String datum_garancije;
        private String mt;
        private String pt;
        private int rok_trajanja;
        private int prebaceno_na_kljuc;
        private int prebaceno_na_stavka;
        private int prebaceno_na_rbr;
        private int tip_stavke;
        private String prebaceno_na_detalji;
        /**
         * This is a primitive double, so unlike kolicina it can't be null and defaults to 0.0.
         */
        private double kontrola_neispravno;
        private String kontrola_opis;
        private String lokacija;

        /**
         * Leaves every field null, 0 or 0.0, and only the nine fields with setters can be filled
         * afterwards. On such an object getKolicina throws NullPointerException when it unboxes
         * the null quantity.
         */
        public DokumentStavka() {}

        /**
         * The argument order follows neither the field declarations nor the assignment order. For
         * example, pdatum_proizvodnje is fifth, partikl sixth, and ppreneseno comes after
         * dokument_id. NoviSpremnik, pskladiste, the two kontrola values, lokacija,
         * datum_garancije and ptip_stavke come last. mt, pt, rok_trajanja and
         * produljeni_rok_trajanja are not taken and stay null or 0.
         */
        public DokumentStavka(
                String pid
                ,String pkljuc_ulaz
                ,String pspremnik
                ,String pobiljezje
                ,String pdatum_proizvodnje
                ,int partikl
                ,Double pkolicina
                ,String pdatum
                ,int pnetis_kljuc
                ,int pnetis_stavka
                ,String dat_uno
                ,int pulaz_izlaz
                ,String dokument_id
                ,int ppreneseno,
                String pkorisnik,
                String paparat_id,
                int pprebaceno_na_kljuc,
                int pprebaceno_na_stavka,
                int pprebaceno_na_rbr,
                String pprebaceno_na_detalji,
                String NoviSpremnik,
                int pskladiste,
                double pkontrola_neispravno,
                String pkontrola_opis,String lokacija,
                String datum_garancije,
                int ptip_stavke
        ) {
            this.id = pid;
            this.kljuc_ulaz = pkljuc_ulaz;
            this.Spremnik = pspremnik;
            this.obiljezje = pobiljezje;
            this.datum_proizvodnje = pdatum_proizvodnje;
            this.artikl = partikl;
            this.kolicina = pkolicina;
            this.datum = pdatum;
            this.netis_kljuc = pnetis_kljuc;
            this.netis_stavka = pnetis_stavka;
            // The parameters dat_uno, dokument_id, NoviSpremnik, lokacija and datum_garancije
            // share their field names. The this. prefix on each assignment is what stores them;
            // without it the parameter would be assigned to itself and the field left unset.
            this.dat_uno = dat_uno;
            this.ulaz_izlaz = pulaz_izlaz;
            this.dokument_id = dokument_id;
            this.prebaceno_na_kljuc = pprebaceno_na_kljuc;
            this.prebaceno_na_stavka = pprebaceno_na_stavka;
            this.prebaceno_na_rbr = pprebaceno_na_rbr;
            this.prebaceno_na_detalji = pprebaceno_na_detalji;
            this.preneseno = ppreneseno;
            this.korisnik = pkorisnik;
            this.AparatId = paparat_id;
            this.NoviSpremnik = NoviSpremnik;
            this.skladiste = pskladiste;
            this.kontrola_neispravno = pkontrola_neispravno;
            this.kontrola_opis = pkontrola_opis;
            this.lokacija = lokacija;
            this.datum_garancije = datum_garancije;
            this.tip_stavke = ptip_stavke;
        }

        public Artikl getArtiklCijeli() {
            return artikl_cijeli;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        public String getKorisnik() {
            return korisnik;
        }

        public void setKorisnik(String korisnik) {
            this.korisnik = korisnik;
        }

        public String getAparatId() {
            return AparatId;
        }

        public void setAparatId(String aparatId) {
            AparatId = aparatId;
        }

        public String getSpremnik() {
            return Spremnik;
        }

        /**
         * NoviSpremnik is stored beside Spremnik as a separate value, and the two are never
         * compared here.
         */
        public String getNoviSpremnik() {return NoviSpremnik;}

        public String getKljucUlaz() {
            return kljuc_ulaz;
        }

        public String getObiljezje() {
            return obiljezje;
        }

        public String getDatumProizvodnje() {
            return datum_proizvodnje;
        }

        public int getSkladiste() {
            return skladiste;
        }

        public int getArtikl() {
            return artikl;
        }

        /**
         * Returns a primitive double by unboxing kolicina. It throws NullPointerException if the
         * stored quantity is null, as it is after the no-argument constructor or a null pkolicina.
         */
        public double getKolicina() {
            return kolicina;
        }

        public String getDatum() {
            return datum;
        }

        public int getNetisKljuc() {
            return netis_kljuc;
        }

        public int getNetisStavka() {
            return netis_stavka;
        }

        public String getDatUno() {
            return dat_uno;
        }

        /**
         * This name keeps the field's underscore style, unlike the camel-case getters around it,
         * so a search for getUlazIzlaz finds nothing.
         */
        public int getUlaz_izlaz() {
            return ulaz_izlaz;
        }

        public String getDokumentId() {
            return dokument_id;
        }

        public int getPrebacenoNaKljuc() {
            return prebaceno_na_kljuc;
        }

        public int getPrebacenoNaStavka() {
            return prebaceno_na_stavka;
        }

        public int getPrebacenoNaRbr() {
            return prebaceno_na_rbr;
        }


        public int getPreneseno() {
            return preneseno;
        }

        public String getMt() {
            return mt;
        }

        public void setMt(String mt) {
            this.mt = mt;
        }

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public int getRok_trajanja() {
            return rok_trajanja;
        }

        public void setRok_trajanja(int rok_trajanja) {
            this.rok_trajanja = rok_trajanja;
        }


        public String getObiljezjeId() {
            return obiljezje_id;
        }


        public int getProduljeniRokTrajanja() {
            return produljeni_rok_trajanja;
        }

        public void setProduljeniRokTrajanja(int produljeni_rok_trajanja) {
            this.produljeni_rok_trajanja = produljeni_rok_trajanja;
        }

        public String getDatumGarancije() {
            return datum_garancije;
        }

        public void setDatumGarancije(String datumGarancije) {
            this.datum_garancije = datumGarancije;
        }

        public int getSpremnikAktivan() {
            return spremnik_aktivan;
        }


        public int getRokTrajanjaVidljiv() {
            return rok_trajanja_vidljiv;
        }

        public int getTipStavke() {
            return tip_stavke;
        }

        /**
         * lokacija has a setter, so it can be filled after construction even when the constructor
         * received null.
         */
        public void setLokacija(String lokacija) {this.lokacija = lokacija;}

        public String getLokacija() {return lokacija;}
}
