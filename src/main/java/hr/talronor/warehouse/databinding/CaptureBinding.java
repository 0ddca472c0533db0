/*
 * Binds the capture layout: a FrameLayout root holding a SurfaceView previewView and a TextView
 * statusView. inflate creates the layout and hands the root to bind. bind requires both views and
 * throws NullPointerException naming the first one it cannot find.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class CaptureBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SurfaceView previewView;

    @NonNull
    public final TextView statusView;

    private CaptureBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView previewView,
            @NonNull TextView statusView) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done through addView after inflating, so the returned binding always wraps the
     * FrameLayout root. A non-null parent is needed when attachToParent is true.
     */
    @NonNull
    public static CaptureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CaptureBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out with its ID.
        int id;
        // previewView is checked before statusView, so if both are missing the message names
        // preview_view.
        missingId: {
            id = R.id.preview_view;
            SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.status_view;
            TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a FrameLayout.
            return new CaptureBinding((FrameLayout) rootView, previewView, statusView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
