/*
 * Holds typed references to the fourteen TextViews of the izdatnica_server_row layout under a
 * ConstraintLayout root. inflate turns the layout into a view tree and passes its root to bind,
 * while a caller with an already inflated tree calls bind directly. bind checks the children in
 * the order the fields are declared and builds the object through the private constructor only
 * once all fourteen were found. Otherwise it throws a NullPointerException naming the first
 * missing id. Several field names match those of IzdatnicaRowBinding, and because R.id constants
 * are shared across layouts, the tree bind receives decides which views are found.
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

import hr.talronor.warehouse.R;

public final class IzdatnicaServerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView colIzdatnicaDatum;

  @NonNull
  public final TextView colIzdatnicaDatumTxt;

  @NonNull
  public final TextView colIzdatnicaDokument;

  @NonNull
  public final TextView colIzdatnicaId;

  @NonNull
  public final TextView colIzdatnicaKljucNetis;

  @NonNull
  public final TextView colIzdatnicaNapomena;

  @NonNull
  public final TextView colIzdatnicaNapomenaTxt;

  @NonNull
  public final TextView colIzdatnicaOpis;

  @NonNull
  public final TextView colIzdatnicaOpisTxt;

  @NonNull
  public final TextView colIzdatnicaPartner;

  @NonNull
  public final TextView colIzdatnicaPartnerTxt;

  @NonNull
  public final TextView colIzdatnicaStatus;

  @NonNull
  public final TextView colIzdatnicaTip;

  @NonNull
  public final TextView colIzdatnicaTxt;

  /**
   * Called from bind once every view is found, so all fields are non-null.
   */
  private IzdatnicaServerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView colIzdatnicaDatum, @NonNull TextView colIzdatnicaDatumTxt,
      @NonNull TextView colIzdatnicaDokument, @NonNull TextView colIzdatnicaId,
      @NonNull TextView colIzdatnicaKljucNetis, @NonNull TextView colIzdatnicaNapomena,
      @NonNull TextView colIzdatnicaNapomenaTxt, @NonNull TextView colIzdatnicaOpis,
      @NonNull TextView colIzdatnicaOpisTxt, @NonNull TextView colIzdatnicaPartner,
      @NonNull TextView colIzdatnicaPartnerTxt, @NonNull TextView colIzdatnicaStatus,
      @NonNull TextView colIzdatnicaTip, @NonNull TextView colIzdatnicaTxt) {
    this.rootView = rootView;
    this.colIzdatnicaDatum = colIzdatnicaDatum;
    this.colIzdatnicaDatumTxt = colIzdatnicaDatumTxt;
    this.colIzdatnicaDokument = colIzdatnicaDokument;
    this.colIzdatnicaId = colIzdatnicaId;
    this.colIzdatnicaKljucNetis = colIzdatnicaKljucNetis;
    this.colIzdatnicaNapomena = colIzdatnicaNapomena;
    this.colIzdatnicaNapomenaTxt = colIzdatnicaNapomenaTxt;
    this.colIzdatnicaOpis = colIzdatnicaOpis;
    this.colIzdatnicaOpisTxt = colIzdatnicaOpisTxt;
    this.colIzdatnicaPartner = colIzdatnicaPartner;
    this.colIzdatnicaPartnerTxt = colIzdatnicaPartnerTxt;
    this.colIzdatnicaStatus = colIzdatnicaStatus;
    this.colIzdatnicaTip = colIzdatnicaTip;
    this.colIzdatnicaTxt = colIzdatnicaTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IzdatnicaServerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IzdatnicaServerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's root, which bind searches. When
    // attachToParent is true the view is added to parent right after, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.izdatnica_server_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IzdatnicaServerRowBinding bind(@NonNull View rootView) {
    // Updated before each lookup so it names the failed view when the block is left early.
    int id;
    // Any null lookup leaves this block for the error path; only a run through all fourteen checks
    // reaches the return.
    missingId: {
      // Checks run top to bottom and stop at the first miss: with colIzdatnicaDatum and
      // colIzdatnicaTxt both absent, only colIzdatnicaDatum is reported.
      id = R.id.colIzdatnicaDatum;
      TextView colIzdatnicaDatum = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaDatum == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaDatumTxt;
      TextView colIzdatnicaDatumTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaDatumTxt == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaDokument;
      TextView colIzdatnicaDokument = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaDokument == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaId;
      TextView colIzdatnicaId = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaId == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaKljucNetis;
      TextView colIzdatnicaKljucNetis = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaKljucNetis == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaNapomena;
      TextView colIzdatnicaNapomena = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaNapomena == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaNapomenaTxt;
      TextView colIzdatnicaNapomenaTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaNapomenaTxt == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaOpis;
      TextView colIzdatnicaOpis = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaOpis == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaOpisTxt;
      TextView colIzdatnicaOpisTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaOpisTxt == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaPartner;
      TextView colIzdatnicaPartner = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaPartner == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaPartnerTxt;
      TextView colIzdatnicaPartnerTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaPartnerTxt == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaStatus;
      TextView colIzdatnicaStatus = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaStatus == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaTip;
      TextView colIzdatnicaTip = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaTip == null) {
        break missingId;
      }

      // Last check; passing it is what lets control reach the constructor call below.
      id = R.id.colIzdatnicaTxt;
      TextView colIzdatnicaTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaTxt == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root has another type, even
      // when every child was found.
      return new IzdatnicaServerRowBinding((ConstraintLayout) rootView, colIzdatnicaDatum,
          colIzdatnicaDatumTxt, colIzdatnicaDokument, colIzdatnicaId, colIzdatnicaKljucNetis,
          colIzdatnicaNapomena, colIzdatnicaNapomenaTxt, colIzdatnicaOpis, colIzdatnicaOpisTxt,
          colIzdatnicaPartner, colIzdatnicaPartnerTxt, colIzdatnicaStatus, colIzdatnicaTip,
          colIzdatnicaTxt);
    }
    // Example: a missing colIzdatnicaKljucNetis leaves id = R.id.colIzdatnicaKljucNetis, so the
    // message ends with a package:id/colIzdatnicaKljucNetis resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
