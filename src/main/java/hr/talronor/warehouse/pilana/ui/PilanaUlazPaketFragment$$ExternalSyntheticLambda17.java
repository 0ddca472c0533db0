/*
 * Wraps one call on PilanaUlazPaketFragment as a Consumer of a SpinnerItem. The constructor
 * captures the fragment, an Optional and eighteen Strings. Each accept forwards them in that
 * order, followed by the received item, to the fragment's ucitajPaket lambda method.
 */
package hr.talronor.warehouse.pilana.ui;

import hr.talronor.warehouse.klase.SpinnerItem;

import java.util.Optional;
import java.util.function.Consumer;

public final class PilanaUlazPaketFragment$$ExternalSyntheticLambda17 implements Consumer {
    /**
     * Target of the call. The remaining fields are forwarded as arguments in numeric order, f$1
     * through f$19.
     */
    public final PilanaUlazPaketFragment f$0;
    public final Optional f$1;
    public final String f$10;
    public final String f$11;
    public final String f$12;
    public final String f$13;
    public final String f$14;
    public final String f$15;
    public final String f$16;
    public final String f$17;
    public final String f$18;
    public final String f$19;
    public final String f$2;
    public final String f$3;
    public final String f$4;
    public final String f$5;
    public final String f$6;
    public final String f$7;
    public final String f$8;
    public final String f$9;

    /**
     * Stores the arguments one-to-one: optional goes to f$1, s to f$2 and so on up to s17 to f$19.
     * The field numbers are two higher than the s suffixes.
     */
    public PilanaUlazPaketFragment$$ExternalSyntheticLambda17(PilanaUlazPaketFragment pilanaUlazPaketFragment, Optional optional, String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, String s13, String s14, String s15, String s16, String s17) {
        this.f$0 = pilanaUlazPaketFragment;
        this.f$1 = optional;
        this.f$2 = s;
        this.f$3 = s1;
        this.f$4 = s2;
        this.f$5 = s3;
        this.f$6 = s4;
        this.f$7 = s5;
        this.f$8 = s6;
        this.f$9 = s7;
        this.f$10 = s8;
        this.f$11 = s9;
        this.f$12 = s10;
        this.f$13 = s11;
        this.f$14 = s12;
        this.f$15 = s13;
        this.f$16 = s14;
        this.f$17 = s15;
        this.f$18 = s16;
        this.f$19 = s17;
    }

    @Override
    public final void accept(Object obj) {
        this.f$0._lambda$ucitajPaket$14$hr_talronor_warehouse_pilana_ui_PilanaUlazPaketFragment(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, this.f$17, this.f$18, this.f$19, (SpinnerItem) obj);
    }
}
