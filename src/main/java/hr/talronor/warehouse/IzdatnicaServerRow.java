/*
 * Holds one row for IzdatnicaServerArrayAdapter as public fields. The identifying and document
 * fields are final, while oznaceno, nazivPartnera, mjestoTroska and pozicijaTroska can be changed
 * after construction.
 */
package hr.talronor.warehouse;

public class IzdatnicaServerRow {

	public final String id; // prepostavka je da je id uvijek GUID
	public final int broj;
	public final int tip;
	public final String datum;
	public final String napomena;
	public final String ostalo;
	public final String korisnik;
	public final int status_izd;
	public final int kljuc_netis;
	public final String dokument_netis;
	/**
	 * The adapter reads this on every bind to choose the row background, so a change takes effect
	 * when the list is next redrawn.
	 */
	public Boolean oznaceno;
	public String nazivPartnera;
	public String mjestoTroska;
	public String pozicijaTroska;


	public IzdatnicaServerRow(String id, int broj, int tip, String datum, String napomena, String ostalo, String korisnik, int status_izd, int kljuc_netis, String dokument_netis, Boolean oznaceno, String nazivPartnera, String mjestoTroska, String pozicijaTroska) {
		this.id = id;
		this.broj = broj;
		this.tip = tip;
		this.datum = datum;
		this.napomena = napomena;
		this.ostalo = ostalo;
		this.korisnik = korisnik;
		this.status_izd = status_izd;
		this.kljuc_netis = kljuc_netis;
		this.dokument_netis = dokument_netis;
		this.oznaceno = oznaceno;
		this.nazivPartnera = nazivPartnera;
		this.mjestoTroska = mjestoTroska;
		this.pozicijaTroska = pozicijaTroska;
	}

	/**
	 * Assigns the same public field that callers can also set directly; the adapter view does not
	 * refresh by itself.
	 */
	public void SetOznaceno(Boolean oznaceno) {
		this.oznaceno = oznaceno;
	}


}
