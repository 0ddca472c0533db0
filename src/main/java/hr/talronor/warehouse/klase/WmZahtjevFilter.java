/*
 * Name/value pair of strings used by WmZahtjev.setZahtjevFilter, which matches entries by
 * NazivFilter ignoring case and overwrites VrijednostFilter.
 */
package hr.talronor.warehouse.klase;

public class WmZahtjevFilter {
	private String NazivFilter;
	private String VrijednostFilter;

	public String getNazivFilter() {
		return this.NazivFilter;
	}
	public void setNazivFilter(String vNazivFilter) {
		this.NazivFilter = vNazivFilter;
	}

	public String getVrijednostFilter() {
		return this.VrijednostFilter;
	}
	public void setVrijednostFilter(String vVrijednostFilter) {
		this.VrijednostFilter = vVrijednostFilter;
	}

}
