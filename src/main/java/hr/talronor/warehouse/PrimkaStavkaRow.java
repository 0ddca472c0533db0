/*
 * Holds one document item row for PrimkaStavkaArrayAdapter, which displays and filters it. The
 * constructor sets every field once, and all fields are final except kolicina_obiljezje, which the
 * adapter shows as the quantity and setKolicina_obiljezje can change later.
 */
package hr.talronor.warehouse;

public class PrimkaStavkaRow {
		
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
		public final double kolicina;

		public final String jm;
    	public final String Obiljezje;
    	public final int skladiste;
		public final String SkladisteOznaka;
		public final String DatumProizvodnje;

		public double kolicina_obiljezje;

	    /**
	     * The parameter order differs from the field order: pKolicina and pKolObilj come after
	     * pSkladiste and SkladisteOznaka, and pJm comes before pObiljezje.
	     */
	    public PrimkaStavkaRow(int Kljuc, int pStavka, int pGodina, String pDogadjaj, int pBrojDokumenta, 
	    		String pDatumDokumenta, String pOpis, int pArtikl, String pArtiklSifra, String pArtiklNaziv, String pJm,
	    		String pObiljezje, int pSkladiste, String SkladisteOznaka, double pKolicina,
				double pKolObilj, String pDatumProizvodnje
	    	) {
	        kljuc = Kljuc;
	        stavka = pStavka;
	        godina = pGodina;
	        dogadjaj = pDogadjaj;
	        br_dok = pBrojDokumenta;
	        dat_dok = pDatumDokumenta;
	        opis = pOpis;
	        artikl = pArtikl;
	        ArtiklSifra = pArtiklSifra;
	        ArtiklNaziv = pArtiklNaziv;
	        kolicina = pKolicina;
	        this.kolicina_obiljezje=pKolObilj;
	        jm = pJm;
	        Obiljezje=pObiljezje;
	        skladiste = pSkladiste;
			this.SkladisteOznaka=SkladisteOznaka;
			DatumProizvodnje = pDatumProizvodnje;
	    }

		public void setKolicina_obiljezje(double kolicina_obiljezje) {
			this.kolicina_obiljezje = kolicina_obiljezje;
		}
}
