/*
 * Carries figures for one KljucOS as three doubles and a string, each with a getter and setter. No
 * constructor is declared, so all numbers start at 0.0 and OdGodine at null.
 */
package hr.talronor.warehouse.klase;

public class ImovinaKolicina {
    private int KljucOS;
    private double Stanje;
    private double Kolicina;
    private double ReversKolicina;
    /**
     * OdGodine is held as text, not a number, so any comparison on it is by string.
     */
    private String OdGodine;

    public int getKljucOS() {
        return KljucOS;
    }

    public void setKljucOS(int kljucOS) {
        KljucOS = kljucOS;
    }

    public double getStanje() {
        return Stanje;
    }

    public void setStanje(double stanje) {
        Stanje = stanje;
    }

    public double getKolicina() {
        return Kolicina;
    }

    public void setKolicina(double kolicina) {
        Kolicina = kolicina;
    }

    public double getReversKolicina() {
        return ReversKolicina;
    }

    public void setReversKolicina(double reversKolicina) {
        ReversKolicina = reversKolicina;
    }

    public String getOdGodine() {
        return OdGodine;
    }

    public void setOdGodine(String odGodine) {
        OdGodine = odGodine;
    }
}
