/*
 * Holds a document header as a mutable bean. The no-argument constructor leaves every field at its
 * Java default. A 16-argument constructor fills the core header, and a 24-argument one fills the
 * same core plus eight values from statusNetis to lokacijaPripreme. Core values such as broj,
 * tip_dokumenta, datum_dokumenta, napomena and status_dokumenta have getters but no setters, so
 * they are fixed once a constructor runs, while others have setters. Several getters are named
 * differently from the field they read.
 */
package hr.talronor.warehouse.klase;

public class Dokument {
        private String id;
        private String korisnik;
        private String AparatId;
        private int broj;
        private int tip_dokumenta;
        private String datum_dokumenta;
        private String napomena;
        private String ostalo;
        private int status_dokumenta;
        private String dat_uno;
        private int preneseno;
        private int netis_kljuc;
        private String dokument_netis;
        private int org_jedinica;
        private int poduzece;
        /**
         * No constructor takes radnikPoduzece, radnik, mt or pt. They stay 0 or null until their
         * setters are called.
         */
        private int radnikPoduzece;
        private int radnik;
        private String mt;
        private String pt;
        private String dogadjaj;
        private int UlaznoSkladiste;
        private String statusNetis;
        private String statusNamjenjeno;
        private String datumUtovar;
        private int vozac;
        private String vozacNaziv;
        private String voziloRegistracija;
        private String paketiJson;
        private String lokacijaPripreme;

        /**
         * Leaves all fields null or 0. Only fields with a setter can be filled afterwards, so
         * broj, tip_dokumenta, datum_dokumenta and status_dokumenta stay 0 or null on an object
         * made this way.
         */
        public Dokument() {}

        /**
         * Fills the sixteen core header values in one step. The eight later fields stay null or 0,
         * and callers reading them must allow for that. Note that ppoduzece comes before
         * porg_jedinica in the argument list.
         */
        public Dokument(
                String pID
                ,int pbroj
                ,int ptip
                ,String pdatum
                ,String pkorisnik
                ,String pnapomena
                ,String postalo
                ,int pstatus_dokumenta
                ,String pdat_uno
                ,int ppreneseno
                ,int pnetis_kljuc
                ,String pdokument_netis,
                String paparat_id,
                int ppoduzece,
                int porg_jedinica,String pdogadjaj
        ) {
            this.id = pID;
            this.broj = pbroj;
            this.tip_dokumenta = ptip;
            this.datum_dokumenta = pdatum;
            this.korisnik = pkorisnik;
            this.napomena = pnapomena;
            this.ostalo = postalo;
            this.status_dokumenta = pstatus_dokumenta;
            this.dat_uno = pdat_uno;
            this.preneseno = ppreneseno;
            this.netis_kljuc = pnetis_kljuc;
            this.dokument_netis = pdokument_netis;
            this.AparatId = paparat_id;
            this.poduzece = ppoduzece;
            this.org_jedinica = porg_jedinica;
            this.dogadjaj = pdogadjaj;
        }

        /**
         * Takes the same sixteen values in the same order as the shorter constructor, followed by
         * eight more. The two constructors share no code, so a new core field must be assigned in
         * both.
         */
        public Dokument(
                String pID
                ,int pbroj
                ,int ptip
                ,String pdatum
                ,String pkorisnik
                ,String pnapomena
                ,String postalo
                ,int pstatus_dokumenta
                ,String pdat_uno
                ,int ppreneseno
                ,int pnetis_kljuc
                ,String pdokument_netis,
                String paparat_id,
                int ppoduzece,
                int porg_jedinica,String pdogadjaj,
                String statusNetis,
                String statusNamjenjeno,
                String datumUtovar,
                int vozac,
                String vozacNaziv,
                String voziloRegistracija,
                String paketiJson,
                String lokacijaPripreme
        ) {
            this.id = pID;
            this.broj = pbroj;
            this.tip_dokumenta = ptip;
            this.datum_dokumenta = pdatum;
            this.korisnik = pkorisnik;
            this.napomena = pnapomena;
            this.ostalo = postalo;
            this.status_dokumenta = pstatus_dokumenta;
            this.dat_uno = pdat_uno;
            this.preneseno = ppreneseno;
            this.netis_kljuc = pnetis_kljuc;
            this.dokument_netis = pdokument_netis;
            this.AparatId = paparat_id;
            this.poduzece = ppoduzece;
            this.org_jedinica = porg_jedinica;
            this.dogadjaj = pdogadjaj;
            this.statusNetis = statusNetis;
            this.statusNamjenjeno = statusNamjenjeno;
            this.datumUtovar = datumUtovar;
            this.vozac = vozac;
            this.vozacNaziv = vozacNaziv;
            this.voziloRegistracija = voziloRegistracija;
            this.paketiJson = paketiJson;
            this.lokacijaPripreme = lokacijaPripreme;
        }

        /**
         * These one-line accessors cover fields filled only by the long constructor or by these
         * setters. On objects from the shorter constructor they return null or 0 until set.
         */
        public String getStatusNetis() { return statusNetis; }
        public void setStatusNetis(String statusNetis) { this.statusNetis = statusNetis; }
        public String getStatusNamjenjeno() { return statusNamjenjeno; }
        public void setStatusNamjenjeno(String statusNamjenjeno) { this.statusNamjenjeno = statusNamjenjeno; }
        public String getDatumUtovar() { return datumUtovar; }
        public void setDatumUtovar(String datumUtovar) { this.datumUtovar = datumUtovar; }
        public int getVozac() { return vozac; }
        public void setVozac(int vozac) { this.vozac = vozac; }
        public String getVozacNaziv() { return vozacNaziv; }
        public void setVozacNaziv(String vozacNaziv) { this.vozacNaziv = vozacNaziv; }
        public String getVoziloRegistracija() { return voziloRegistracija; }
        public void setVoziloRegistracija(String voziloRegistracija) { this.voziloRegistracija = voziloRegistracija; }
        public String getPaketiJson() { return paketiJson; }
        public void setPaketiJson(String paketiJson) { this.paketiJson = paketiJson; }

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

        public int getBroj() {
            return broj;
        }

        /**
         * Reads tip_dokumenta. The getters getDatum, getStatus, getDatUno, getKljucNetis and
         * getDokumentNetis also differ from their field names, so a search by field name misses
         * them.
         */
        public int getTip() {
            return tip_dokumenta;
        }

        public String getDatum() {
            return datum_dokumenta;
        }

        public String getNapomena() {
            return napomena;
        }

        public String getOstalo() {
            return ostalo;
        }

        public int getStatus() {
            return status_dokumenta;
        }

        public String getDatUno() {
            return dat_uno;
        }

        public int getKljucNetis() {
            return netis_kljuc;
        }

        public String getDokumentNetis() {
            return dokument_netis;
        }

        public int getOrg_jedinica() {
            return org_jedinica;
        }

        /**
         * org_jedinica is a core constructor value that can still be changed afterwards, unlike
         * broj or tip_dokumenta.
         */
        public void setOrg_jedinica(int org_jedinica) {
            this.org_jedinica = org_jedinica;
        }

        public int getPoduzece() {
            return poduzece;
        }

        public void setPoduzece(int poduzece) {
            this.poduzece = poduzece;
        }

        public int getRadnikPoduzece() {
            return radnikPoduzece;
        }

        public void setRadnikPoduzece(int radnikPoduzece) {
            this.radnikPoduzece = radnikPoduzece;
        }

        public int getRadnik() {
            return radnik;
        }

        public void setRadnik(int radnik) {
            this.radnik = radnik;
        }

        public String getMt() {
            return mt;
        }

        /**
         * mt and pt are plain strings, and no format is checked when they are set.
         */
        public void setMt(String mt) {
            this.mt = mt;
        }

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public String getDogadjaj() {
            return dogadjaj;
        }

        public void setDogadjaj(String dogadjaj) {
            this.dogadjaj = dogadjaj;
        }

        /**
         * No constructor gives UlaznoSkladiste a value, so this returns 0 unless
         * setUlaznoSkladiste ran first.
         */
        public int getUlaznoSkladiste() {
            return UlaznoSkladiste;
        }

        public void setUlaznoSkladiste(int ulaznoSkladiste) {
            UlaznoSkladiste = ulaznoSkladiste;
        }
}
