/*
 * Holds typed references to the twelve TextViews of the ass_nalog_row layout and to its
 * RelativeLayout root, so callers can reach each view through a field. Both inflate overloads
 * build the layout and pass its root to bind. bind resolves every view by ID and calls the private
 * constructor only when all twelve are present. A missing view makes bind throw instead of
 * returning a partial binding, so every public field is non-null. The instance never changes after
 * construction, and every field points into the same view tree as getRoot.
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

public final class AssNalogRowBinding implements ViewBinding {
    /**
     * Root of the row and the value getRoot returns; bind has already cast it to RelativeLayout,
     * so a layout with another root type fails there with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView colAssDatum;

    @NonNull
    public final TextView colAssDatumTxt;

    @NonNull
    public final TextView colAssId;

    @NonNull
    public final TextView colAssKljucNetis;

    @NonNull
    public final TextView colAssKupac;

    @NonNull
    public final TextView colAssKupacTxt;

    @NonNull
    public final TextView colAssNalog;

    @NonNull
    public final TextView colAssRegOznaka;

    @NonNull
    public final TextView colAssRegOznakaTxt;

    @NonNull
    public final TextView colAssTipVozila;

    @NonNull
    public final TextView colAssTxt;

    @NonNull
    public final TextView colStatusDoc;

    private AssNalogRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colAssDatum,
            @NonNull TextView colAssDatumTxt, @NonNull TextView colAssId,
            @NonNull TextView colAssKljucNetis, @NonNull TextView colAssKupac,
            @NonNull TextView colAssKupacTxt, @NonNull TextView colAssNalog,
            @NonNull TextView colAssRegOznaka, @NonNull TextView colAssRegOznakaTxt,
            @NonNull TextView colAssTipVozila, @NonNull TextView colAssTxt,
            @NonNull TextView colStatusDoc) {
        this.rootView = rootView;
        this.colAssDatum = colAssDatum;
        this.colAssDatumTxt = colAssDatumTxt;
        this.colAssId = colAssId;
        this.colAssKljucNetis = colAssKljucNetis;
        this.colAssKupac = colAssKupac;
        this.colAssKupacTxt = colAssKupacTxt;
        this.colAssNalog = colAssNalog;
        this.colAssRegOznaka = colAssRegOznaka;
        this.colAssRegOznakaTxt = colAssRegOznakaTxt;
        this.colAssTipVozila = colAssTipVozila;
        this.colAssTxt = colAssTxt;
        this.colStatusDoc = colStatusDoc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a row with no parent, so the root gets no layout params from a container until
     * something adds it to one.
     */
    @NonNull
    public static AssNalogRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent so the inflater can build layout params for it, but always inflates with
     * attach false and adds the view itself afterwards. This keeps root equal to the layout's own
     * root, which bind needs, rather than the parent that an attaching inflate returns.
     * attachToParent true needs a non-null parent.
     */
    @NonNull
    public static AssNalogRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ass_nalog_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on an already inflated row view. The lookup order decides which ID is reported
     * when several are absent: with both colAssDatum and colStatusDoc missing, the message names
     * colAssDatum.
     */
    @NonNull
    public static AssNalogRowBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out with its ID.
        int id;
        missingId: {
            id = R.id.colAssDatum;
            TextView colAssDatum = ViewBindings.findChildViewById(rootView, id);
            if (colAssDatum == null) {
                break missingId;
            }

            id = R.id.colAssDatumTxt;
            TextView colAssDatumTxt = ViewBindings.findChildViewById(rootView, id);
            if (colAssDatumTxt == null) {
                break missingId;
            }

            id = R.id.colAssId;
            TextView colAssId = ViewBindings.findChildViewById(rootView, id);
            if (colAssId == null) {
                break missingId;
            }

            id = R.id.colAssKljucNetis;
            TextView colAssKljucNetis = ViewBindings.findChildViewById(rootView, id);
            if (colAssKljucNetis == null) {
                break missingId;
            }

            id = R.id.colAssKupac;
            TextView colAssKupac = ViewBindings.findChildViewById(rootView, id);
            if (colAssKupac == null) {
                break missingId;
            }

            id = R.id.colAssKupacTxt;
            TextView colAssKupacTxt = ViewBindings.findChildViewById(rootView, id);
            if (colAssKupacTxt == null) {
                break missingId;
            }

            id = R.id.colAssNalog;
            TextView colAssNalog = ViewBindings.findChildViewById(rootView, id);
            if (colAssNalog == null) {
                break missingId;
            }

            id = R.id.colAssRegOznaka;
            TextView colAssRegOznaka = ViewBindings.findChildViewById(rootView, id);
            if (colAssRegOznaka == null) {
                break missingId;
            }

            id = R.id.colAssRegOznakaTxt;
            TextView colAssRegOznakaTxt = ViewBindings.findChildViewById(rootView, id);
            if (colAssRegOznakaTxt == null) {
                break missingId;
            }

            id = R.id.colAssTipVozila;
            TextView colAssTipVozila = ViewBindings.findChildViewById(rootView, id);
            if (colAssTipVozila == null) {
                break missingId;
            }

            id = R.id.colAssTxt;
            TextView colAssTxt = ViewBindings.findChildViewById(rootView, id);
            if (colAssTxt == null) {
                break missingId;
            }

            id = R.id.colStatusDoc;
            TextView colStatusDoc = ViewBindings.findChildViewById(rootView, id);
            if (colStatusDoc == null) {
                break missingId;
            }

            // Reached only when all twelve lookups found a view.
            return new AssNalogRowBinding((RelativeLayout) rootView, colAssDatum, colAssDatumTxt,
                    colAssId, colAssKljucNetis, colAssKupac, colAssKupacTxt, colAssNalog,
                    colAssRegOznaka, colAssRegOznakaTxt, colAssTipVozila, colAssTxt, colStatusDoc);
        }
        // id still holds the ID of the failed lookup, because each step assigns id before
        // searching; getResourceName turns it into a name of the form package:id/colAssId for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
