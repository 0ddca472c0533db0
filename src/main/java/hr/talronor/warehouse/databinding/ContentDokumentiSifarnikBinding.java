/*
 * Binds content_dokumenti_sifarnik: a ConstraintLayout root with a single ListView listDokumenti.
 * inflate creates the layout and bind resolves the list by ID. If the list is absent, bind throws
 * NullPointerException naming listDokumenti instead of returning a binding.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentDokumentiSifarnikBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ListView listDokumenti;

    private ContentDokumentiSifarnikBinding(@NonNull ConstraintLayout rootView,
            @NonNull ListView listDokumenti) {
        this.rootView = rootView;
        this.listDokumenti = listDokumenti;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentDokumentiSifarnikBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Does not attach during inflate, so root is the ConstraintLayout and not the parent; addView
     * then attaches it when asked, which requires a non-null parent.
     */
    @NonNull
    public static ContentDokumentiSifarnikBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_dokumenti_sifarnik, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentDokumentiSifarnikBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out with its ID.
        int id;
        // With one required view, the failure path always reports listDokumenti.
        missingId: {
            id = R.id.listDokumenti;
            ListView listDokumenti = ViewBindings.findChildViewById(rootView, id);
            if (listDokumenti == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
            return new ContentDokumentiSifarnikBinding((ConstraintLayout) rootView, listDokumenti);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
