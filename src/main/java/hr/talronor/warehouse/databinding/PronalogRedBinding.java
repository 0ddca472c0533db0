/*
 * Binds the seven TextViews of the pronalog_red layout to public fields, under a RelativeLayout
 * root. The inflate overloads build the tree and delegate to bind, which checks each id in turn
 * and builds the instance only when all seven are found. Otherwise it throws, naming the first id
 * it failed to find.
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

public final class PronalogRedBinding implements ViewBinding {
  /**
   * Root of the inflated row; getRoot returns it, and the TextView fields all come from lookups
   * under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colNalogBroj;

  @NonNull
  public final TextView colNalogDatum;

  @NonNull
  public final TextView colNalogKljuc;

  @NonNull
  public final TextView colNalogTip;

  @NonNull
  public final TextView colNalogTxt;

  @NonNull
  public final TextView colNapomena;

  @NonNull
  public final TextView colPartner;

  /**
   * Private; bind calls it only after every lookup has succeeded, so no field is ever null.
   */
  private PronalogRedBinding(@NonNull RelativeLayout rootView, @NonNull TextView colNalogBroj,
      @NonNull TextView colNalogDatum, @NonNull TextView colNalogKljuc,
      @NonNull TextView colNalogTip, @NonNull TextView colNalogTxt, @NonNull TextView colNapomena,
      @NonNull TextView colPartner) {
    this.rootView = rootView;
    this.colNalogBroj = colNalogBroj;
    this.colNalogDatum = colNalogDatum;
    this.colNalogKljuc = colNalogKljuc;
    this.colNalogTip = colNalogTip;
    this.colNalogTxt = colNalogTxt;
    this.colNapomena = colNapomena;
    this.colPartner = colPartner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PronalogRedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach; the caller must add the
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PronalogRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params, and the attach
    // decision is made just below.
    View root = inflater.inflate(R.layout.pronalog_red, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PronalogRedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Order matters only for reporting: when several ids are missing, colNalogBroj is named
      // before the others.
      id = R.id.colNalogBroj;
      TextView colNalogBroj = ViewBindings.findChildViewById(rootView, id);
      if (colNalogBroj == null) {
        break missingId;
      }

      id = R.id.colNalogDatum;
      TextView colNalogDatum = ViewBindings.findChildViewById(rootView, id);
      if (colNalogDatum == null) {
        break missingId;
      }

      id = R.id.colNalogKljuc;
      TextView colNalogKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colNalogKljuc == null) {
        break missingId;
      }

      id = R.id.colNalogTip;
      TextView colNalogTip = ViewBindings.findChildViewById(rootView, id);
      if (colNalogTip == null) {
        break missingId;
      }

      id = R.id.colNalogTxt;
      TextView colNalogTxt = ViewBindings.findChildViewById(rootView, id);
      if (colNalogTxt == null) {
        break missingId;
      }

      id = R.id.colNapomena;
      TextView colNapomena = ViewBindings.findChildViewById(rootView, id);
      if (colNapomena == null) {
        break missingId;
      }

      id = R.id.colPartner;
      TextView colPartner = ViewBindings.findChildViewById(rootView, id);
      if (colPartner == null) {
        break missingId;
      }

      // Unlike some row bindings, no field here aliases the root; the cast still fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new PronalogRedBinding((RelativeLayout) rootView, colNalogBroj, colNalogDatum,
          colNalogKljuc, colNalogTip, colNalogTxt, colNapomena, colPartner);
    }
    // Converts the failed id into its resource name so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
