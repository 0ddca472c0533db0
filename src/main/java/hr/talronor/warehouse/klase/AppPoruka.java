/*
 * Holds one message record as seven string values that the constructor sets together. Afterwards
 * each value is read or replaced one at a time through a plain getter and setter. No value is
 * checked, parsed or defaulted, so whatever strings are passed in, null included, come back
 * unchanged.
 */
package hr.talronor.warehouse.klase;

public class AppPoruka {
        private String Id;
        private String Tip;
        private String Lokacija;
        private String Poruka;
        private String Korisnik;
        private String AparatId;
        private String Datum;

        /**
         * The arguments come in a different order from the field declarations: the date is the
         * third argument, between type and location. A caller that follows field order would store
         * the date as the location.
         */
        public AppPoruka(String pId, String pTip, String pDatum, String pLokacija,String pPoruka, String pKorisnik, String pAparatId) {

            this.Id = pId;
            this.Tip = pTip;
            this.Lokacija =pLokacija;
            this.Poruka =pPoruka;
            this.Korisnik = pKorisnik;
            this.AparatId = pAparatId;
            this.Datum = pDatum;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getTip() {
            return Tip;
        }

        public void setTip(String tip) {
            Tip = tip;
        }


        public String getDatum() {
            return Datum;
        }

        public void setDatum(String datum) {
            Datum = datum;
        }

        public String getPoruka() {
            return Poruka;
        }

        public void setPoruka(String poruka) {
            Poruka = poruka;
        }

        public String getKorisnik() {
            return Korisnik;
        }

        public void setKorisnik(String korisnik) {
            Korisnik = korisnik;
        }

        public String getAparatId() {
            return AparatId;
        }

        public void setAparatId(String aparatId) {
            AparatId = aparatId;
        }

        public String getLokacija() {
            return Lokacija;
        }

        public void setLokacija(String lokacija) {
            Lokacija = lokacija;
        }

}
