/*
 * Consumer that stores a PilanaUlazStavkeFragment, an Optional and fifteen strings when it is
 * built. When accept is called with an item, it passes all of them, with the item cast to
 * SpinnerItem, to a method on that fragment. It uses the raw Consumer type, so accept takes any
 * Object. An argument that is not a SpinnerItem fails with a ClassCastException.
 */
package hr.talronor.warehouse.pilana.ui;

import hr.talronor.warehouse.klase.SpinnerItem;

import java.util.Optional;
import java.util.function.Consumer;

public final class UcitajStavkuConsumer implements Consumer {
    public final PilanaUlazStavkeFragment fragment;
    public final Optional maybeLatitude;
    public final String text1;
    public final String text2;
    public final String text3;
    public final String text4;
    public final String text5;
    public final String text6;
    public final String text7;
    public final String text8;
    public final String text9;
    public final String text10;
    public final String text11;
    public final String text12;
    public final String text13;
    public final String text14;
    public final String text15;

    /**
     * The strings are passed on by position, so text1 to text15 must follow the parameter order of
     * the fragment method.
     */
    public UcitajStavkuConsumer(PilanaUlazStavkeFragment fragment, Optional maybeLatitude,
                                String text1, String text2, String text3, String text4, String text5,
                                String text6, String text7, String text8, String text9, String text10,
                                String text11, String text12, String text13, String text14, String text15) {
        this.fragment = fragment;
        this.maybeLatitude = maybeLatitude;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
    }

    @Override
    public final void accept(Object item) {
        // Nothing is kept from earlier calls, so each accept repeats the same stored values with
        // the new item.
        this.fragment._lambda$ucitajStavku$7$hr_talronor_warehouse_pilana_ui_PilanaUlazStavkeFragment(this.maybeLatitude, this.text1, this.text2, this.text3, this.text4, this.text5, this.text6, this.text7, this.text8, this.text9, this.text10, this.text11, this.text12, this.text13, this.text14, this.text15, (SpinnerItem) item);
    }
}
