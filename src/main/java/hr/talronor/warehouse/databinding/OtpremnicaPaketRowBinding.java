/*
 * Binds the otpremnica_paket_row layout, a ConstraintLayout root with five TextViews and one
 * ImageButton, to typed public fields. Either inflate method inflates the layout and hands the
 * root to bind, which looks up all six views by id in declaration order. On the first miss bind
 * throws a NullPointerException naming that id; otherwise it builds the binding through the
 * private constructor. The instance holds only these view references, set once.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class OtpremnicaPaketRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView brPaketRow;
    /**
     * Declared as ImageButton, so the view with id obrisiBtn must be an ImageButton or a subclass,
     * otherwise assigning the lookup result in bind throws ClassCastException.
     */
    @NonNull
    public final ImageButton obrisiBtn;
    @NonNull
    public final TextView podaciSVD;
    @NonNull
    public final TextView rbrPaketRow;
    @NonNull
    public final TextView tezineRow;
    @NonNull
    public final TextView volumenRow;

    /**
     * Private; only bind calls it, after every view has been found, and the argument order must
     * stay aligned with the call there.
     */
    private OtpremnicaPaketRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView brPaketRow,
            @NonNull ImageButton obrisiBtn, @NonNull TextView podaciSVD, @NonNull TextView rbrPaketRow,
            @NonNull TextView tezineRow, @NonNull TextView volumenRow) {
        this.rootView = rootView;
        this.brPaketRow = brPaketRow;
        this.obrisiBtn = obrisiBtn;
        this.podaciSVD = podaciSVD;
        this.rbrPaketRow = rbrPaketRow;
        this.tezineRow = tezineRow;
        this.volumenRow = volumenRow;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtpremnicaPaketRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtpremnicaPaketRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, supplies layout params for the root even though attaching is left
        // to the addView below; attachToParent true with a null parent fails at that call.
        View root = inflater.inflate(R.layout.otpremnica_paket_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtpremnicaPaketRowBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // Each step sets id first, so a break leaves id on the missing view. For example, if only
        // tezine_row is absent, the four earlier views are found, the break happens there and
        // volumen_row is never searched.
        missingId: {
            id = R.id.br_paket_row;
            TextView brPaketRow = ViewBindings.findChildViewById(rootView, id);
            if (brPaketRow == null) {
                break missingId;
            }

            id = R.id.obrisiBtn;
            ImageButton obrisiBtn = ViewBindings.findChildViewById(rootView, id);
            if (obrisiBtn == null) {
                break missingId;
            }

            id = R.id.podaciSVD;
            TextView podaciSVD = ViewBindings.findChildViewById(rootView, id);
            if (podaciSVD == null) {
                break missingId;
            }

            id = R.id.rbr_paket_row;
            TextView rbrPaketRow = ViewBindings.findChildViewById(rootView, id);
            if (rbrPaketRow == null) {
                break missingId;
            }

            id = R.id.tezine_row;
            TextView tezineRow = ViewBindings.findChildViewById(rootView, id);
            if (tezineRow == null) {
                break missingId;
            }

            id = R.id.volumen_row;
            TextView volumenRow = ViewBindings.findChildViewById(rootView, id);
            if (volumenRow == null) {
                break missingId;
            }

            // The cast needs the inflated root to be a ConstraintLayout; otherwise it throws
            // ClassCastException rather than the missing-view error.
            return new OtpremnicaPaketRowBinding((ConstraintLayout) rootView, brPaketRow, obrisiBtn,
                    podaciSVD, rbrPaketRow, tezineRow, volumenRow);
        }
        // Reached only through a break in the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
