/*
 * Holds one app-wide list of PilanaPopisnaLista in an eagerly created singleton, so screens share
 * the same list through getInstance.
 */
package hr.talronor.warehouse.pilana.data;

import java.util.ArrayList;

public class PilanaSingletonPopisi {

    private static final PilanaSingletonPopisi INSTANCE = new PilanaSingletonPopisi();
    private PilanaSingletonPopisi() {}
    public static PilanaSingletonPopisi getInstance() { return INSTANCE; }

    /**
     * Starts empty rather than null; setPopisi stores the given list by reference.
     */
    private ArrayList<PilanaPopisnaLista> popisi = new ArrayList<>();

    public ArrayList<PilanaPopisnaLista> getPopisi() {
        return popisi;
    }

    public void setPopisi(ArrayList<PilanaPopisnaLista> popisnaLista) {
        this.popisi = popisnaLista;
    }

}
