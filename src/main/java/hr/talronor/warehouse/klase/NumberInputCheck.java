/*
 * An immutable result of a numeric check: a flag, a number and a message, all final and set once
 * in a constructor.
 */
package hr.talronor.warehouse.klase;

public final class NumberInputCheck {
    private final boolean ok;
    private final double number;
    private final String poruka;

    /**
     * Sets poruka to an empty string, so getPoruka never returns null for objects built this way.
     */
    public NumberInputCheck(boolean ok, double number) {
        this.ok = ok;
        this.number = number;
        this.poruka = "";
    }
    public NumberInputCheck(boolean ok, double number, String poruka) {
        this.ok = ok;
        this.number = number;
        this.poruka = poruka;
    }

    public boolean isOk() {
        return ok;
    }

    public double getNumber() {
        return number;
    }

    public String getPoruka() {
        return poruka;
    }
}
