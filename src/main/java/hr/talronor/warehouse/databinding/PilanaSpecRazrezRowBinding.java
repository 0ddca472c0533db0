/*
 * Wraps a row built from pilana_spec_razrez_row, whose root is a LinearLayoutCompat holding
 * sixteen required TextViews: nine fields with a col prefix, six with a Txt suffix, and label23.
 * inflate builds the tree and passes the root to bind. bind resolves all sixteen ids before it
 * creates the object, so a partly bound instance never exists. The fields are final, so each
 * instance points to the same views for its whole life.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class PilanaSpecRazrezRowBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayoutCompat, so callers that need layout-specific
   * methods do not have to cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView colGuid;

  @NonNull
  public final TextView colKljuc;

  @NonNull
  public final TextView colNetisSpec;

  @NonNull
  public final TextView colOperacija;

  @NonNull
  public final TextView colPartner;

  @NonNull
  public final TextView colPozicija;

  @NonNull
  public final TextView colSmjena;

  @NonNull
  public final TextView colbrojRazrez;

  @NonNull
  public final TextView coldatumRazrez;

  @NonNull
  public final TextView datumTxt;

  @NonNull
  public final TextView label23;

  @NonNull
  public final TextView netisspecTxt;

  @NonNull
  public final TextView operacijaTxt;

  @NonNull
  public final TextView partnerTxt;

  @NonNull
  public final TextView pozicijaTxt;

  @NonNull
  public final TextView smjenaTxt;

  /**
   * The parameter order must match the argument order in bind's return statement. Every parameter
   * is a TextView, so swapping two of them would still compile but would silently tie fields to
   * the wrong views.
   */
  private PilanaSpecRazrezRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView colGuid, @NonNull TextView colKljuc, @NonNull TextView colNetisSpec,
      @NonNull TextView colOperacija, @NonNull TextView colPartner, @NonNull TextView colPozicija,
      @NonNull TextView colSmjena, @NonNull TextView colbrojRazrez,
      @NonNull TextView coldatumRazrez, @NonNull TextView datumTxt, @NonNull TextView label23,
      @NonNull TextView netisspecTxt, @NonNull TextView operacijaTxt, @NonNull TextView partnerTxt,
      @NonNull TextView pozicijaTxt, @NonNull TextView smjenaTxt) {
    this.rootView = rootView;
    this.colGuid = colGuid;
    this.colKljuc = colKljuc;
    this.colNetisSpec = colNetisSpec;
    this.colOperacija = colOperacija;
    this.colPartner = colPartner;
    this.colPozicija = colPozicija;
    this.colSmjena = colSmjena;
    this.colbrojRazrez = colbrojRazrez;
    this.coldatumRazrez = coldatumRazrez;
    this.datumTxt = datumTxt;
    this.label23 = label23;
    this.netisspecTxt = netisspecTxt;
    this.operacijaTxt = operacijaTxt;
    this.partnerTxt = partnerTxt;
    this.pozicijaTxt = pozicijaTxt;
    this.smjenaTxt = smjenaTxt;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PilanaSpecRazrezRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout_ attributes on the root element are not applied until some
    // container adds the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilanaSpecRazrezRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only supplies layout params for the root.
    // Attaching through addView afterwards keeps the row root as the view handed to bind. A true
    // attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.pilana_spec_razrez_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilanaSpecRazrezRowBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if colGuid and smjenaTxt are both
      // missing, the message names colGuid, because the first null breaks out before later ids are
      // checked.
      id = R.id.colGuid;
      TextView colGuid = ViewBindings.findChildViewById(rootView, id);
      if (colGuid == null) {
        break missingId;
      }

      id = R.id.colKljuc;
      TextView colKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colKljuc == null) {
        break missingId;
      }

      id = R.id.colNetisSpec;
      TextView colNetisSpec = ViewBindings.findChildViewById(rootView, id);
      if (colNetisSpec == null) {
        break missingId;
      }

      id = R.id.colOperacija;
      TextView colOperacija = ViewBindings.findChildViewById(rootView, id);
      if (colOperacija == null) {
        break missingId;
      }

      id = R.id.colPartner;
      TextView colPartner = ViewBindings.findChildViewById(rootView, id);
      if (colPartner == null) {
        break missingId;
      }

      id = R.id.colPozicija;
      TextView colPozicija = ViewBindings.findChildViewById(rootView, id);
      if (colPozicija == null) {
        break missingId;
      }

      id = R.id.colSmjena;
      TextView colSmjena = ViewBindings.findChildViewById(rootView, id);
      if (colSmjena == null) {
        break missingId;
      }

      id = R.id.colbrojRazrez;
      TextView colbrojRazrez = ViewBindings.findChildViewById(rootView, id);
      if (colbrojRazrez == null) {
        break missingId;
      }

      id = R.id.coldatumRazrez;
      TextView coldatumRazrez = ViewBindings.findChildViewById(rootView, id);
      if (coldatumRazrez == null) {
        break missingId;
      }

      // From here the lookups move on to the Txt-suffixed views and label23. These are just as
      // required as the col views, so a layout that drops any of them makes bind throw.
      id = R.id.datumTxt;
      TextView datumTxt = ViewBindings.findChildViewById(rootView, id);
      if (datumTxt == null) {
        break missingId;
      }

      id = R.id.label23;
      TextView label23 = ViewBindings.findChildViewById(rootView, id);
      if (label23 == null) {
        break missingId;
      }

      id = R.id.netisspecTxt;
      TextView netisspecTxt = ViewBindings.findChildViewById(rootView, id);
      if (netisspecTxt == null) {
        break missingId;
      }

      id = R.id.operacijaTxt;
      TextView operacijaTxt = ViewBindings.findChildViewById(rootView, id);
      if (operacijaTxt == null) {
        break missingId;
      }

      id = R.id.partnerTxt;
      TextView partnerTxt = ViewBindings.findChildViewById(rootView, id);
      if (partnerTxt == null) {
        break missingId;
      }

      id = R.id.pozicijaTxt;
      TextView pozicijaTxt = ViewBindings.findChildViewById(rootView, id);
      if (pozicijaTxt == null) {
        break missingId;
      }

      id = R.id.smjenaTxt;
      TextView smjenaTxt = ViewBindings.findChildViewById(rootView, id);
      if (smjenaTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayoutCompat, even
      // if every child id was found.
      return new PilanaSpecRazrezRowBinding((LinearLayoutCompat) rootView, colGuid, colKljuc,
          colNetisSpec, colOperacija, colPartner, colPozicija, colSmjena, colbrojRazrez,
          coldatumRazrez, datumTxt, label23, netisspecTxt, operacijaTxt, partnerTxt, pozicijaTxt,
          smjenaTxt);
    }
    // Turns the numeric ID into a readable name such as "hr.talronor.warehouse:id/smjenaTxt" for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true; a caller that may pass
    // a view from another layout has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
