/*
 * Holds one line item shown by IzdatnicaServerStavkaArrayAdapter as public fields. Every field is
 * final except kolicina_obiljezje and kolicina_izdano, which can change after construction. The
 * adapter reads both at bind time and compares kolicina_izdano with kolicina to pick the row
 * colour.
 */
package hr.talronor.warehouse;

public class IzdatnicaServerStavkaRow {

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
	 * The adapter compares kolicina_izdano against this value; kolicina itself is not the value
	 * shown in the quantity column.
	 */
	public final double kolicina;
	/**
	 * Shown in the adapter's quantity column rounded to 3 decimals, and changeable through
	 * setKolicina_obiljezje.
	 */
	public double kolicina_obiljezje;
	public final String jm;
	public final String Obiljezje;
	public final int skladiste;
	public final String SkladisteOznaka;
	public final String RokTrajanja;
	/**
	 * A mutable public field; once it reaches kolicina, the adapter paints the row light gray.
	 */
	public double kolicina_izdano;
	public final int NaKljuc;
	public final int NaStavka;
	public final String Napomena;


	/**
	 * The parameter order differs from the field order: jm and Obiljezje come before kolicina, and
	 * kolicina_obiljezje follows kolicina. Every value is assigned by name, so callers must follow
	 * this parameter order.
	 */
	public IzdatnicaServerStavkaRow(int kljuc, int stavka, int godina, String dogadjaj, int br_dok, String dat_dok, String opis, int artikl,
									String ArtiklSifra, String ArtiklNaziv, String jm, String Obiljezje, int skladiste, String SkladisteOznaka,
									double kolicina, double kolicina_obiljezje, String RokTrajanja, double kolicina_izdano, int NaKljuc, int NaStavka, String Napomena) {
		this.kljuc = kljuc;
		this.stavka = stavka;
		this.godina = godina;
		this.dogadjaj = dogadjaj;
		this.br_dok = br_dok;
		this.dat_dok = dat_dok;
		this.opis = opis;
		this.artikl = artikl;
		this.ArtiklSifra = ArtiklSifra;
		this.ArtiklNaziv = ArtiklNaziv;
		this.kolicina = kolicina;
		this.kolicina_obiljezje = kolicina_obiljezje;
		this.jm = jm;
		this.Obiljezje = Obiljezje;
		this.skladiste = skladiste;
		this.SkladisteOznaka = SkladisteOznaka;
		this.RokTrajanja = RokTrajanja;
		this.kolicina_izdano = kolicina_izdano;
		this.NaKljuc = NaKljuc;
		this.NaStavka = NaStavka;
		this.Napomena = Napomena;
	}

	public void setKolicina_obiljezje(double kolicina_obiljezje) {
		this.kolicina_obiljezje = kolicina_obiljezje;
	}

}
