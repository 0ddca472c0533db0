/*
 * Serializable value holder that PNFragmentFilter fills with year and event codes and passes to
 * its listener.
 */
package hr.talronor.warehouse.proizvodnja;

import java.io.Serializable;

public class PNFilter implements Serializable {

    public int Godina
            ,Poduzece;
    public String Dogadjaj
            , BrojNaloga;
    public int FilterIzFragmenta;

}
