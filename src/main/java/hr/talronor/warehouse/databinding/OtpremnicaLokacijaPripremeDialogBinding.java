/*
 * Binds the otpremnica_lokacija_pripreme_dialog layout, a ConstraintLayout root holding a
 * SearchableSpinner and a TextView, to typed fields. The inflate methods inflate the layout and
 * pass the root to bind, which looks up both views by id and throws a NullPointerException naming
 * the first one missing. The root must be a ConstraintLayout, or the cast in bind fails.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import hr.talronor.warehouse.R;

public final class OtpremnicaLokacijaPripremeDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SearchableSpinner lokacijaPripremljenosti;
    @NonNull
    public final TextView textView13;

    private OtpremnicaLokacijaPripremeDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull SearchableSpinner lokacijaPripremljenosti, @NonNull TextView textView13) {
        this.rootView = rootView;
        this.lokacijaPripremljenosti = lokacijaPripremljenosti;
        this.textView13 = textView13;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtpremnicaLokacijaPripremeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtpremnicaLokacijaPripremeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from the parent;
        // when attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.otpremnica_lokacija_pripreme_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtpremnicaLokacijaPripremeDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // Lookups run in the order shown, so if both views are missing the exception names
        // lokacija_pripremljenosti, the first one checked.
        missingId: {
            id = R.id.lokacija_pripremljenosti;
            SearchableSpinner lokacijaPripremljenosti = ViewBindings.findChildViewById(rootView, id);
            if (lokacijaPripremljenosti == null) {
                break missingId;
            }

            id = R.id.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            return new OtpremnicaLokacijaPripremeDialogBinding((ConstraintLayout) rootView,
                    lokacijaPripremljenosti, textView13);
        }
        // Reached only via break, with id set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
