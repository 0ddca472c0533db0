/*
 * Binds content_dms_holder: a ConstraintLayout root with a required FrameLayout fragmentContainer
 * and an optional FrameLayout fragmentSecond. Its structure matches ContentAutoNalogHolderBinding,
 * with a different layout resource. bind throws only if fragmentContainer is missing, and keeps
 * fragmentSecond as whatever the lookup returned, possibly null.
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

public final class ContentDmsHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * May be null, because bind does no check on it; test it before use.
     */
    @Nullable
    public final FrameLayout fragmentSecond;

    private ContentDmsHolderBinding(@NonNull ConstraintLayout rootView,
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
    public static ContentDmsHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate-then-addView keeps root as the layout's own ConstraintLayout for bind; it calls
     * addView on parent, so parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ContentDmsHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_dms_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentDmsHolderBinding bind(@NonNull View rootView) {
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

            // Only reached after fragmentContainer was found; fragmentSecond has no break path, so
            // the throw below can only name fragment_container.
            return new ContentDmsHolderBinding((ConstraintLayout) rootView, fragmentContainer,
                    fragmentSecond);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
