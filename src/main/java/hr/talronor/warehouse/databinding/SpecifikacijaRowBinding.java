/*
 * Binds the specifikacija_row layout: a RelativeLayout root and seven TextViews. Creating a
 * binding always goes through bind, either directly on an existing view or after inflate, and bind
 * checks the seven ids in declaration order, so a row is usable only when all of them are present.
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

public final class SpecifikacijaRowBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot as a RelativeLayout; bind casts the given root view to that
   * type after its lookups.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colBrojSpecifikacije;

  @NonNull
  public final TextView colDatum;

  @NonNull
  public final TextView colGuid;

  @NonNull
  public final TextView colKljuc;

  @NonNull
  public final TextView colPartnerNaziv;

  @NonNull
  public final TextView colPrateciDok;

  /**
   * label1 is required just like the data columns: if the layout lacks it, bind throws even though
   * the other six were found.
   */
  @NonNull
  public final TextView label1;

  private SpecifikacijaRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView colBrojSpecifikacije, @NonNull TextView colDatum,
      @NonNull TextView colGuid, @NonNull TextView colKljuc, @NonNull TextView colPartnerNaziv,
      @NonNull TextView colPrateciDok, @NonNull TextView label1) {
    this.rootView = rootView;
    this.colBrojSpecifikacije = colBrojSpecifikacije;
    this.colDatum = colDatum;
    this.colGuid = colGuid;
    this.colKljuc = colKljuc;
    this.colPartnerNaziv = colPartnerNaziv;
    this.colPrateciDok = colPrateciDok;
    this.label1 = label1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so the root is neither
   * attached nor given parent layout parameters.
   */
  @NonNull
  public static SpecifikacijaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecifikacijaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.specifikacija_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the root's children rather than the root itself, so
   * the root's own id never satisfies a lookup, and a root that is not a ViewGroup fails on the
   * first id, colBrojSpecifikacije.
   */
  @NonNull
  public static SpecifikacijaRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.colBrojSpecifikacije;
      TextView colBrojSpecifikacije = ViewBindings.findChildViewById(rootView, id);
      if (colBrojSpecifikacije == null) {
        break missingId;
      }

      id = R.id.colDatum;
      TextView colDatum = ViewBindings.findChildViewById(rootView, id);
      if (colDatum == null) {
        break missingId;
      }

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

      id = R.id.colPartnerNaziv;
      TextView colPartnerNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colPartnerNaziv == null) {
        break missingId;
      }

      id = R.id.colPrateciDok;
      TextView colPrateciDok = ViewBindings.findChildViewById(rootView, id);
      if (colPrateciDok == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all seven lookups succeed, so a root of another
      // ViewGroup type fails here with ClassCastException.
      return new SpecifikacijaRowBinding((RelativeLayout) rootView, colBrojSpecifikacije, colDatum,
          colGuid, colKljuc, colPartnerNaziv, colPrateciDok, label1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
