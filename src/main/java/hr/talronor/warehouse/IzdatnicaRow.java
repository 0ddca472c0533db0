/*
 * Holds one record for the IzdatnicaArrayAdapter list, with a getter and setter per field. The
 * adapter reads the fields through the getters at bind and filter time, so a setter's change
 * appears the next time the list is drawn or filtered.
 */
package hr.talronor.warehouse;

public class IzdatnicaRow {

	/**
	 * The adapter compares this value, ignoring case, with WorkContext.WorkSelectedGuid to decide
	 * which row is highlighted.
	 */
	private String id; // prepostavka je da je id uvijek GUID
	private int broj;
	private int tip;
	private String datum;
	private String napomena;
	private String ostalo;
	private String korisnik;
	/**
	 * A value of 2 makes IzdatnicaArrayAdapter paint the row light gray unless the row is the
	 * selected one.
	 */
	private int status_izd;
	private String radnik;
	private String poduzece;

	/**
	 * The arguments take poduzece before radnik, the reverse of the field declarations. Each is
	 * assigned by name, so callers must pass the company value before the worker value.
	 */
	public IzdatnicaRow(String id, int broj, int tip, String datum, String napomena, String ostalo, String korisnik, int status_izd, String poduzece, String radnik) {
		this.id = id;
		this.broj = broj;
		this.tip = tip;
		this.datum = datum;
		this.napomena = napomena;
		this.ostalo = ostalo;
		this.korisnik = korisnik;
		this.status_izd = status_izd;
		this.radnik = radnik;
		this.poduzece = poduzece;
	}


	public int getBroj() {
		return broj;
	}

	public void setBroj(int broj) {
		this.broj = broj;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public int getTip() {
		return tip;
	}

	public void setTip(int tip) {
		this.tip = tip;
	}


	public String getNapomena() {
		return napomena;
	}

	public void setNapomena(String napomena) {
		this.napomena = napomena;
	}


	public String getDatum() {
		return datum;
	}

	public void setDatum(String datum) {
		this.datum = datum;
	}


	public String getPoduzece() {
		return poduzece;
	}

	public void setPoduzece(String poduzece) {
		this.poduzece = poduzece;
	}

	public String getRadnik() {
		return radnik;
	}

	public void setRadnik(String radnik) {
		this.radnik = radnik;
	}

	public int getStatus_izd() {
		return status_izd;
	}

	public void setStatus_izd(int status_izd) {
		this.status_izd = status_izd;
	}


	public String getOstalo() {
		return ostalo;
	}

	public void setOstalo(String ostalo) {
		this.ostalo = ostalo;
	}


	public String getKorisnik() {
		return korisnik;
	}

	public void setKorisnik(String korisnik) {
		this.korisnik = korisnik;
	}
}
