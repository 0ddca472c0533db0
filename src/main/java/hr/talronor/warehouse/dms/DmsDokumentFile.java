/*
 * Carries a file's kljuc, kljuc_verzije, name and extension. There are no setters, so values come
 * only from the four-argument constructor, and the empty constructor leaves them at 0 and null.
 */
package hr.talronor.warehouse.dms;

public class DmsDokumentFile {

    private int kljuc;
    private int kljuc_verzije;
    private String naziv_datoteke;
    private String ekstenzija;

    public DmsDokumentFile() {
    }

    public DmsDokumentFile(int kljuc, int kljuc_verzije, String naziv_datoteke, String ekstenzija) {
        this.kljuc = kljuc;
        this.kljuc_verzije = kljuc_verzije;
        this.naziv_datoteke = naziv_datoteke;
        this.ekstenzija = ekstenzija;
    }

    public int getKljuc() {
        return kljuc;
    }

    public int getKljuc_verzije() {
        return kljuc_verzije;
    }

    public String getEkstenzija() {
        return ekstenzija;
    }

    public String getNaziv_datoteke() {
        return naziv_datoteke;
    }

}
