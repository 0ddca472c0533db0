/*
 * Binds the izdatnica_row layout, a RelativeLayout holding twelve TextViews, to one object with a
 * public final field per view. Callers either inflate a fresh tree through one of the inflate
 * overloads or pass an existing root to bind. Both paths end in bind, which walks the ids one by
 * one and calls the private constructor only after the last lookup succeeds. The fields are final
 * and set once, so a binding keeps pointing at the same views for its lifetime. The first absent
 * view turns into a NullPointerException carrying its resource name.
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

public final class IzdatnicaRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; being private, the root is reachable only through that ViewBinding
   * method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colIzdatnicaBroj;

  @NonNull
  public final TextView colIzdatnicaDatum;

  @NonNull
  public final TextView colIzdatnicaDatumTxt;

  @NonNull
  public final TextView colIzdatnicaId;

  @NonNull
  public final TextView colIzdatnicaNapomena;

  @NonNull
  public final TextView colIzdatnicaNapomenaTxt;

  @NonNull
  public final TextView colIzdatnicaOstalo;

  @NonNull
  public final TextView colIzdatnicaPoduzece;

  @NonNull
  public final TextView colIzdatnicaRadnik;

  @NonNull
  public final TextView colIzdatnicaStatus;

  @NonNull
  public final TextView colIzdatnicaTip;

  @NonNull
  public final TextView colIzdatnicaTxt;

  /**
   * Reached only from bind, after all twelve lookups returned non-null views.
   */
  private IzdatnicaRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView colIzdatnicaBroj, @NonNull TextView colIzdatnicaDatum,
      @NonNull TextView colIzdatnicaDatumTxt, @NonNull TextView colIzdatnicaId,
      @NonNull TextView colIzdatnicaNapomena, @NonNull TextView colIzdatnicaNapomenaTxt,
      @NonNull TextView colIzdatnicaOstalo, @NonNull TextView colIzdatnicaPoduzece,
      @NonNull TextView colIzdatnicaRadnik, @NonNull TextView colIzdatnicaStatus,
      @NonNull TextView colIzdatnicaTip, @NonNull TextView colIzdatnicaTxt) {
    this.rootView = rootView;
    this.colIzdatnicaBroj = colIzdatnicaBroj;
    this.colIzdatnicaDatum = colIzdatnicaDatum;
    this.colIzdatnicaDatumTxt = colIzdatnicaDatumTxt;
    this.colIzdatnicaId = colIzdatnicaId;
    this.colIzdatnicaNapomena = colIzdatnicaNapomena;
    this.colIzdatnicaNapomenaTxt = colIzdatnicaNapomenaTxt;
    this.colIzdatnicaOstalo = colIzdatnicaOstalo;
    this.colIzdatnicaPoduzece = colIzdatnicaPoduzece;
    this.colIzdatnicaRadnik = colIzdatnicaRadnik;
    this.colIzdatnicaStatus = colIzdatnicaStatus;
    this.colIzdatnicaTip = colIzdatnicaTip;
    this.colIzdatnicaTxt = colIzdatnicaTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IzdatnicaRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IzdatnicaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means root is always the row
    // itself, so bind searches the right tree. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.izdatnica_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IzdatnicaRowBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up so the error path can report it.
    int id;
    // A labeled block lets each failed lookup jump straight to the error code after it, without
    // nested ifs or a flag.
    missingId: {
      id = R.id.colIzdatnicaBroj;
      TextView colIzdatnicaBroj = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaBroj == null) {
        break missingId;
      }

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

      id = R.id.colIzdatnicaId;
      TextView colIzdatnicaId = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaId == null) {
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

      // colIzdatnicaOstalo is required like the rest; a layout variant without it makes bind throw
      // at this step.
      id = R.id.colIzdatnicaOstalo;
      TextView colIzdatnicaOstalo = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaOstalo == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaPoduzece;
      TextView colIzdatnicaPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaPoduzece == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaRadnik;
      TextView colIzdatnicaRadnik = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaRadnik == null) {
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

      id = R.id.colIzdatnicaTxt;
      TextView colIzdatnicaTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaTxt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new IzdatnicaRowBinding((RelativeLayout) rootView, colIzdatnicaBroj, colIzdatnicaDatum,
          colIzdatnicaDatumTxt, colIzdatnicaId, colIzdatnicaNapomena, colIzdatnicaNapomenaTxt,
          colIzdatnicaOstalo, colIzdatnicaPoduzece, colIzdatnicaRadnik, colIzdatnicaStatus,
          colIzdatnicaTip, colIzdatnicaTxt);
    }
    // Example: if colIzdatnicaRadnik is missing, id equals R.id.colIzdatnicaRadnik, and the
    // message becomes Missing required view with ID: plus a package:id/colIzdatnicaRadnik string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
