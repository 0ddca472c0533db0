/*
 * Binds content_izdatnice_holder: a ConstraintLayout root with a required FrameLayout
 * fragmentContainer and an optional FrameLayout fragmentSecond. It is built the same way as the
 * other holder bindings over a different layout. bind throws NullPointerException when
 * fragmentContainer is missing, and stores fragmentSecond unchecked.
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

public final class ContentIzdatniceHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Null when the lookup finds no fragment_second view; callers must check before using it.
     */
    @Nullable
    public final FrameLayout fragmentSecond;

    private ContentIzdatniceHolderBinding(@NonNull ConstraintLayout rootView,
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
    public static ContentIzdatniceHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses a non-attaching inflate plus addView, so bind receives the ConstraintLayout root;
     * attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ContentIzdatniceHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_izdatnice_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentIzdatniceHolderBinding bind(@NonNull View rootView) {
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

            // The id reassignment to fragment_second above has no effect on the error path,
            // because nothing after fragmentContainer's check can break out of the block.
            return new ContentIzdatniceHolderBinding((ConstraintLayout) rootView, fragmentContainer,
                    fragmentSecond);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
