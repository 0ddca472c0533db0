/*
 * Binds content_custom_scanner: a ConstraintLayout root containing one DecoratedBarcodeView from
 * the zxing-android-embedded library, exposed as zxingBarcodeScanner. inflate builds the layout
 * and bind finds the scanner view by ID. bind throws NullPointerException if the scanner view is
 * absent, so the field is non-null in every instance.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import hr.talronor.warehouse.R;

public final class ContentCustomScannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DecoratedBarcodeView zxingBarcodeScanner;

    private ContentCustomScannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
        this.rootView = rootView;
        this.zxingBarcodeScanner = zxingBarcodeScanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentCustomScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then calls addView itself, so the binding wraps the
     * ConstraintLayout root; attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ContentCustomScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_custom_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentCustomScannerBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out with its ID.
        int id;
        // There is only one required view, so a failure here always reports zxing_barcode_scanner.
        missingId: {
            id = R.id.zxing_barcode_scanner;
            DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
            if (zxingBarcodeScanner == null) {
                break missingId;
            }

            // The cast needs the layout root to be a ConstraintLayout.
            return new ContentCustomScannerBinding((ConstraintLayout) rootView, zxingBarcodeScanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
