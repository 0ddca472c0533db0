/*
 * Binds the content_os_revers_unos layout to typed fields: four buttons, five TextViews, a
 * LinearLayout and a ListView, under a ConstraintLayout root. Each inflate call ends in bind. bind
 * looks up the eleven ids in a fixed order and constructs the binding only when every one
 * resolves. The first id that fails to resolve is reported by name in a NullPointerException.
 * Because fields are assigned only in the private constructor, a binding never holds a null view.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentOsReversUnosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPoduzeceRadnik;

  @NonNull
  public final Button btnScanRadnik;

  @NonNull
  public final Button btnTraziRadnik;

  @NonNull
  public final Button btnZaduzenjaRadnika;

  @NonNull
  public final TextView idReversBroj;

  @NonNull
  public final TextView idReversBrojTxt;

  @NonNull
  public final TextView idReversDatum;

  @NonNull
  public final TextView idReversPoduzece;

  @NonNull
  public final LinearLayout linLayout1;

  @NonNull
  public final ListView listReversStavke;

  @NonNull
  public final TextView txtRadnikOpis;

  /**
   * Private constructor. The eleven views arrive from bind already checked for null, which is what
   * backs the NonNull annotations on the public fields.
   */
  private ContentOsReversUnosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPoduzeceRadnik, @NonNull Button btnScanRadnik,
      @NonNull Button btnTraziRadnik, @NonNull Button btnZaduzenjaRadnika,
      @NonNull TextView idReversBroj, @NonNull TextView idReversBrojTxt,
      @NonNull TextView idReversDatum, @NonNull TextView idReversPoduzece,
      @NonNull LinearLayout linLayout1, @NonNull ListView listReversStavke,
      @NonNull TextView txtRadnikOpis) {
    this.rootView = rootView;
    this.btnPoduzeceRadnik = btnPoduzeceRadnik;
    this.btnScanRadnik = btnScanRadnik;
    this.btnTraziRadnik = btnTraziRadnik;
    this.btnZaduzenjaRadnika = btnZaduzenjaRadnika;
    this.idReversBroj = idReversBroj;
    this.idReversBrojTxt = idReversBrojTxt;
    this.idReversDatum = idReversDatum;
    this.idReversPoduzece = idReversPoduzece;
    this.linLayout1 = linLayout1;
    this.listReversStavke = listReversStavke;
    this.txtRadnikOpis = txtRadnikOpis;
  }

  /**
   * Returns the same view bind was given, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root's layout params from the layout file are not
   * applied.
   */
  @NonNull
  public static ContentOsReversUnosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. If attachToParent is true, this method adds the
   * root itself, and a null parent then throws a NullPointerException.
   */
  @NonNull
  public static ContentOsReversUnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_os_revers_unos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOsReversUnosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if all four buttons and idReversBroj are found but idReversBrojTxt is not, id
    // equals R.id.idReversBrojTxt at the break. The remaining five lookups are skipped, and that
    // id is reported.
    missingId: {
      id = R.id.btnPoduzeceRadnik;
      Button btnPoduzeceRadnik = ViewBindings.findChildViewById(rootView, id);
      if (btnPoduzeceRadnik == null) {
        break missingId;
      }

      id = R.id.btnScanRadnik;
      Button btnScanRadnik = ViewBindings.findChildViewById(rootView, id);
      if (btnScanRadnik == null) {
        break missingId;
      }

      id = R.id.btnTraziRadnik;
      Button btnTraziRadnik = ViewBindings.findChildViewById(rootView, id);
      if (btnTraziRadnik == null) {
        break missingId;
      }

      id = R.id.btnZaduzenjaRadnika;
      Button btnZaduzenjaRadnika = ViewBindings.findChildViewById(rootView, id);
      if (btnZaduzenjaRadnika == null) {
        break missingId;
      }

      id = R.id.idReversBroj;
      TextView idReversBroj = ViewBindings.findChildViewById(rootView, id);
      if (idReversBroj == null) {
        break missingId;
      }

      id = R.id.idReversBrojTxt;
      TextView idReversBrojTxt = ViewBindings.findChildViewById(rootView, id);
      if (idReversBrojTxt == null) {
        break missingId;
      }

      id = R.id.idReversDatum;
      TextView idReversDatum = ViewBindings.findChildViewById(rootView, id);
      if (idReversDatum == null) {
        break missingId;
      }

      id = R.id.idReversPoduzece;
      TextView idReversPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (idReversPoduzece == null) {
        break missingId;
      }

      // linLayout1 is bound like any other view: if it is absent, bind fails even though the views
      // after it may exist.
      id = R.id.linLayout1;
      LinearLayout linLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linLayout1 == null) {
        break missingId;
      }

      id = R.id.listReversStavke;
      ListView listReversStavke = ViewBindings.findChildViewById(rootView, id);
      if (listReversStavke == null) {
        break missingId;
      }

      id = R.id.txtRadnikOpis;
      TextView txtRadnikOpis = ViewBindings.findChildViewById(rootView, id);
      if (txtRadnikOpis == null) {
        break missingId;
      }

      // Reached only after every one of the eleven lookups succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ContentOsReversUnosBinding((ConstraintLayout) rootView, btnPoduzeceRadnik,
          btnScanRadnik, btnTraziRadnik, btnZaduzenjaRadnika, idReversBroj, idReversBrojTxt,
          idReversDatum, idReversPoduzece, linLayout1, listReversStavke, txtRadnikOpis);
    }
    // Builds a readable package:id/name string from whichever id the failed lookup left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
