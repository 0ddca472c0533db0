/*
 * Binds the bt_devices_row layout: a RelativeLayout root with five TextViews (colAdresa, colAssId,
 * colAssKupacTxt, colAssTxt, colNaziv). inflate creates the layout and delegates to bind, which
 * looks up all five by ID and builds the binding only if every one exists. Otherwise it throws
 * NullPointerException naming the first missing ID. The fields are final and non-null once an
 * instance exists.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class BtDevicesRowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView colAdresa;

    @NonNull
    public final TextView colAssId;

    @NonNull
    public final TextView colAssKupacTxt;

    @NonNull
    public final TextView colAssTxt;

    @NonNull
    public final TextView colNaziv;

    /**
     * Private, so instances come only from bind, which has checked every argument for null.
     */
    private BtDevicesRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colAdresa,
            @NonNull TextView colAssId, @NonNull TextView colAssKupacTxt,
            @NonNull TextView colAssTxt, @NonNull TextView colNaziv) {
        this.rootView = rootView;
        this.colAdresa = colAdresa;
        this.colAssId = colAssId;
        this.colAssKupacTxt = colAssKupacTxt;
        this.colAssTxt = colAssTxt;
        this.colNaziv = colNaziv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BtDevicesRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false even when attaching, then calls addView, so bind gets the row
     * root and not the parent. Passing attachToParent true with a null parent fails at addView.
     */
    @NonNull
    public static BtDevicesRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bt_devices_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, colAdresa first and colNaziv last; the first null ends the block
     * with id set to that view's ID.
     */
    @NonNull
    public static BtDevicesRowBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out with its ID.
        int id;
        missingId: {
            id = R.id.colAdresa;
            TextView colAdresa = ViewBindings.findChildViewById(rootView, id);
            if (colAdresa == null) {
                break missingId;
            }

            id = R.id.colAssId;
            TextView colAssId = ViewBindings.findChildViewById(rootView, id);
            if (colAssId == null) {
                break missingId;
            }

            id = R.id.colAssKupacTxt;
            TextView colAssKupacTxt = ViewBindings.findChildViewById(rootView, id);
            if (colAssKupacTxt == null) {
                break missingId;
            }

            id = R.id.colAssTxt;
            TextView colAssTxt = ViewBindings.findChildViewById(rootView, id);
            if (colAssTxt == null) {
                break missingId;
            }

            id = R.id.colNaziv;
            TextView colNaziv = ViewBindings.findChildViewById(rootView, id);
            if (colNaziv == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout.
            return new BtDevicesRowBinding((RelativeLayout) rootView, colAdresa, colAssId,
                    colAssKupacTxt, colAssTxt, colNaziv);
        }
        // Reached only through a break; builds the message from the resource name of the last ID
        // tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
