/*
 * Mutable holder with no logic: each getter returns and each setter stores one field. godina,
 * brojac and id are ints that start at 0, while m3 is a boxed Float and, like indikator and
 * suhoca, stays null until set.
 */
package hr.talronor.warehouse.pilana.data;

public class PilanaLager {
    private int godina, brojac, id;
    private String indikator, suhoca;
    private Float m3;

    public String getSuhoca() {
        return suhoca;
    }

    public void setSuhoca(String suhoca) {
        this.suhoca = suhoca;
    }

    public Float getM3() {
        return m3;
    }

    public void setM3(Float m3) {
        this.m3 = m3;
    }

    public String getIndikator() {
        return indikator;
    }

    public void setIndikator(String indikator) {
        this.indikator = indikator;
    }

    public int getGodina() {
        return godina;
    }

    public void setGodina(int godina) {
        this.godina = godina;
    }

    public int getBrojac() {
        return brojac;
    }

    public void setBrojac(int brojac) {
        this.brojac = brojac;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
