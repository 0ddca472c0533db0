/*
 * Binds content_auto_nalog_holder: a ConstraintLayout root with a required FrameLayout
 * fragmentContainer and an optional FrameLayout fragmentSecond. inflate passes the root to bind.
 * Only a missing fragmentContainer makes bind throw; an absent fragmentSecond is stored as null.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentAutoNalogHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * The one field that may be null, since bind stores the lookup result without checking it;
     * code using it must test for null first.
     */
    @Nullable
    public final FrameLayout fragmentSecond;

    private ContentAutoNalogHolderBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragmentContainer, @Nullable FrameLayout fragmentSecond) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.fragmentSecond = fragmentSecond;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentAutoNalogHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adds the root to parent itself after a non-attaching inflate, so bind sees the
     * ConstraintLayout root. A null parent with attachToParent true fails at addView.
     */
    @NonNull
    public static ContentAutoNalogHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_auto_nalog_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentAutoNalogHolderBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out with its ID.
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // Optional view; may be null.
            id = R.id.fragment_second;
            FrameLayout fragmentSecond = ViewBindings.findChildViewById(rootView, id);

            // Once fragmentContainer is found, the method always returns here, so the throw below
            // can only report fragment_container.
            return new ContentAutoNalogHolderBinding((ConstraintLayout) rootView, fragmentContainer,
                    fragmentSecond);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
