/*
 * Holds one document line: identifiers, article data, quantities and a marking. Nearly every field
 * is final and set once by the constructor. Only kolicina_obiljezje and kolicina_izdano can change
 * after creation. PrimkaServerStavkaArrayAdapter reads both, together with kolicina, to fill and
 * colour its list rows.
 */
package hr.talronor.warehouse;

public class PrimkaServerStavkaRow {

        public final int kljuc;
        public final int stavka;
        public final int godina;
        public final String dogadjaj;
        public final int br_dok;
        public final String dat_dok;
        public final String opis;
        public final int artikl;
        public final String ArtiklSifra;
        public final String ArtiklNaziv;
        /**
         * kolicina is the quantity the adapter compares kolicina_izdano against to pick a row's
         * background colour.
         */
        public final double kolicina;
        /**
         * Not final, so the shown quantity can be changed in place through the public field or
         * setKolicina_obiljezje. A list showing the row redraws only when its adapter is notified.
         */
        public double kolicina_obiljezje;
        public final String jm;
        public final String Obiljezje;
        public final int skladiste;
        public final String SkladisteOznaka;
        public final String RokTrajanja;
        /**
         * Also mutable. Once it reaches kolicina, the adapter draws the row in light gray instead
         * of light green.
         */
        public double kolicina_izdano;
        public final int NUkljuc;
        public final int NUstavka;
        public final int NUrbr;

        public final int NaKljuc;
        public final int NaStavka;
        /**
         * Parameters do not follow field order: jm, Obiljezje, skladiste and SkladisteOznaka come
         * before kolicina. Callers must therefore pass arguments in exactly this order. Swapping
         * two adjacent Strings such as jm and Obiljezje, or two doubles such as kolicina and
         * kolicina_obiljezje, still compiles and silently stores them in the wrong fields.
         */
        public PrimkaServerStavkaRow(int kljuc
                                    ,int stavka
                                    ,int godina
                                    ,String dogadjaj
                                    ,int br_dok
                                    ,String dat_dok
                                    ,String opis
                                    ,int artikl
                                    ,String ArtiklSifra
                                    ,String ArtiklNaziv
                                    ,String jm
                                    ,String Obiljezje
                                    ,int skladiste
                                    ,String SkladisteOznaka
                                    ,double kolicina
                                    ,double kolicina_obiljezje
                                    ,String RokTrajanja
                                    ,double kolicina_izdano
                                    ,int NUkljuc
                                    ,int NUstavka
                                    ,int NUrbr
                                    ,int NaKljuc
                                    ,int NaStavka

        ) {
            this.kljuc                 = kljuc;
            this.stavka                 = stavka;
            this.godina             = godina;
            this.dogadjaj             = dogadjaj;
            this.br_dok             = br_dok;
            this.dat_dok             = dat_dok;
            this.opis             = opis;
            this.artikl             = artikl;
            this.ArtiklSifra             = ArtiklSifra;
            this.ArtiklNaziv             = ArtiklNaziv;
            this.kolicina             = kolicina;
            this.kolicina_obiljezje           = kolicina_obiljezje;
            this.jm             = jm;
            this.Obiljezje         = Obiljezje;
            this.skladiste             = skladiste;
            this.SkladisteOznaka         = SkladisteOznaka;
            this.RokTrajanja             = RokTrajanja;
            this.kolicina_izdano             = kolicina_izdano;
            this.NUkljuc             = NUkljuc;
            this.NUstavka         = NUstavka;
            this.NUrbr         = NUrbr;
            this.NaKljuc         = NaKljuc;
            this.NaStavka         = NaStavka;
        }

        /**
         * Has the same effect as assigning the public field directly. No check is made on the
         * value, so a negative quantity or NaN is stored as given and later shown by the adapter.
         */
        public void setKolicina_obiljezje(double kolicina_obiljezje) {
             this.kolicina_obiljezje = kolicina_obiljezje;
        }
}
