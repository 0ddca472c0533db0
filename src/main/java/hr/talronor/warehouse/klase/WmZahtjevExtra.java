/*
 * Optional values for WmZahtjev: two ints and eight strings, each behind a plain getter and
 * setter. Nothing is initialised, so unset strings are null and ints are 0. The
 * setZahtjevPopuniExtra overloads in WmZahtjev fill only some fields and never touch Artikl or
 * Spremnik; those must be set on the object returned by getZahtjevExtra.
 */
package hr.talronor.warehouse.klase;

public class WmZahtjevExtra {
/**
 * A value of 0 here cannot be told apart from "not set", because the field has no default other
 * than int zero.
 */
private int PartnerKljuc;
	private String PartnerNaziv;
	private int BrojDokumenta;
	
	private String Skladista;
	private String Dogadjaji;
	private String Artikl;
	private String Spremnik;
	private String VrstaDokumenta;
	private String NacinPlacanja;
	private String NacinOtpreme;


	public int getPartnerKljuc() {
			return this.PartnerKljuc;
	}
	public void setPartnerKljuc(int vPartnerKljuc) {
			this.PartnerKljuc = vPartnerKljuc;
	}

	public String getPartnerNaziv() {
		return this.PartnerNaziv;
	}
	public void setPartnerNaziv(String vPartnerNaziv) {
		this.PartnerNaziv = vPartnerNaziv;
	}

	public int getBrojDokumenta() {
		return this.BrojDokumenta;
	}
	public void setBrojDokumenta(int vBrojDokumenta) {
		this.BrojDokumenta = vBrojDokumenta;
	}

	public String getSkladista() {
		return this.Skladista;
	}
	public void setSkladista(String vSkladista) {
		this.Skladista = vSkladista;
	}

	public String getDogadjaji() {
		return this.Dogadjaji;
	}
	public void setDogadjaji(String vDogadjaji) {
		this.Dogadjaji = vDogadjaji;
	}

	public String getArtikl() {
		return this.Artikl;
	}
	public void setArtikl(String vArtikl) {
		this.Artikl = vArtikl;
	}

	public String getSpremnik() {
		return this.Spremnik;
	}
	public void setSpremnik(String vSpremnik) {
		this.Spremnik = vSpremnik;
	}

	public String getVrstaDokumenta() {
			return this.VrstaDokumenta;
	}
	public void setVrstaDokumenta(String vVrstaDokumenta) {
			this.VrstaDokumenta = vVrstaDokumenta;
	}
	public String getNacinPlacanja() {
			return this.NacinPlacanja;
	}
	public void setNacinPlacanja(String vNacinPlacanja) {
			this.NacinPlacanja = vNacinPlacanja;
	}
	public String getNacinOtpreme() {
			return this.NacinOtpreme;
	}
	public void setNacinOtpreme(String vNacinOtpreme) {
			this.NacinOtpreme = vNacinOtpreme;
	}

}
