/*
 * Binds the narudzba_server_row layout, a ConstraintLayout root with eighteen TextViews, to final
 * fields so callers can fill a row without repeated view lookups. Both inflate overloads inflate
 * the layout and pass its root to bind. bind finds each child by ID, fails on the first one that
 * is absent, and otherwise hands all of them to the private constructor. bind is also public, so a
 * root already inflated from this layout can be bound without inflating again. Apart from these
 * references the object keeps no state.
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

public final class NarudzbaServerRowBinding implements ViewBinding {
    
  /**
   * Kept private; getRoot exposes it with the return type narrowed from View to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and is filled only from a lookup in bind that has already been
   * checked for null, so callers need no null checks.
   */
  public final TextView colIzdatnicaId;

  public final TextView colIzdatnicaKljucNetis;

  public final TextView colIzdatnicaPartner;

  public final TextView colIzdatnicaPartnerTxt;

  public final TextView colIzdatnicaStatus;

  public final TextView colIzdatnicaTip;

  public final TextView colIzdatnicaTxt;

  public final TextView colNarudzbaDatum;

  public final TextView colNarudzbaDokument;

  public final TextView datumTxt;

  public final TextView mjTroska;

  public final TextView mjTroskaTxt;

  public final TextView napomena;

  public final TextView napomenaTxt;

  public final TextView opis;

  public final TextView opisTxt;

  public final TextView pozTroska;

  public final TextView pozTroskaTxt;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private NarudzbaServerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView colIzdatnicaId, @NonNull TextView colIzdatnicaKljucNetis,
      @NonNull TextView colIzdatnicaPartner, @NonNull TextView colIzdatnicaPartnerTxt,
      @NonNull TextView colIzdatnicaStatus, @NonNull TextView colIzdatnicaTip,
      @NonNull TextView colIzdatnicaTxt, @NonNull TextView colNarudzbaDatum,
      @NonNull TextView colNarudzbaDokument, @NonNull TextView datumTxt, @NonNull TextView mjTroska,
      @NonNull TextView mjTroskaTxt, @NonNull TextView napomena, @NonNull TextView napomenaTxt,
      @NonNull TextView opis, @NonNull TextView opisTxt, @NonNull TextView pozTroska,
      @NonNull TextView pozTroskaTxt) {
    this.rootView = rootView;
    this.colIzdatnicaId = colIzdatnicaId;
    this.colIzdatnicaKljucNetis = colIzdatnicaKljucNetis;
    this.colIzdatnicaPartner = colIzdatnicaPartner;
    this.colIzdatnicaPartnerTxt = colIzdatnicaPartnerTxt;
    this.colIzdatnicaStatus = colIzdatnicaStatus;
    this.colIzdatnicaTip = colIzdatnicaTip;
    this.colIzdatnicaTxt = colIzdatnicaTxt;
    this.colNarudzbaDatum = colNarudzbaDatum;
    this.colNarudzbaDokument = colNarudzbaDokument;
    this.datumTxt = datumTxt;
    this.mjTroska = mjTroska;
    this.mjTroskaTxt = mjTroskaTxt;
    this.napomena = napomena;
    this.napomenaTxt = napomenaTxt;
    this.opis = opis;
    this.opisTxt = opisTxt;
    this.pozTroska = pozTroska;
    this.pozTroskaTxt = pozTroskaTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NarudzbaServerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root; use the three-argument
    // form when the target ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NarudzbaServerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here and
    // the add happens explicitly below.
    View root = inflater.inflate(R.layout.narudzba_server_row, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException. The root is
    // added before bind runs, so if bind then throws, the root stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding every ID below, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static NarudzbaServerRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The label and the String missingId declared after it live in separate Java namespaces. break
    // missingId skips the return and leaves id holding the ID that failed.
    missingId: {
      // Only the first absent view in this order is reported: with colIzdatnicaStatus and opis
      // both missing, the fifth lookup breaks with id = R.id.colIzdatnicaStatus, and opis is never
      // searched.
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

      id = R.id.colIzdatnicaTxt;
      TextView colIzdatnicaTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaTxt == null) {
        break missingId;
      }

      id = R.id.colNarudzbaDatum;
      TextView colNarudzbaDatum = ViewBindings.findChildViewById(rootView, id);
      if (colNarudzbaDatum == null) {
        break missingId;
      }

      id = R.id.colNarudzbaDokument;
      TextView colNarudzbaDokument = ViewBindings.findChildViewById(rootView, id);
      if (colNarudzbaDokument == null) {
        break missingId;
      }

      id = R.id.datumTxt;
      TextView datumTxt = ViewBindings.findChildViewById(rootView, id);
      if (datumTxt == null) {
        break missingId;
      }

      id = R.id.mjTroska;
      TextView mjTroska = ViewBindings.findChildViewById(rootView, id);
      if (mjTroska == null) {
        break missingId;
      }

      id = R.id.mjTroskaTxt;
      TextView mjTroskaTxt = ViewBindings.findChildViewById(rootView, id);
      if (mjTroskaTxt == null) {
        break missingId;
      }

      id = R.id.napomena;
      TextView napomena = ViewBindings.findChildViewById(rootView, id);
      if (napomena == null) {
        break missingId;
      }

      id = R.id.napomenaTxt;
      TextView napomenaTxt = ViewBindings.findChildViewById(rootView, id);
      if (napomenaTxt == null) {
        break missingId;
      }

      id = R.id.opis;
      TextView opis = ViewBindings.findChildViewById(rootView, id);
      if (opis == null) {
        break missingId;
      }

      id = R.id.opisTxt;
      TextView opisTxt = ViewBindings.findChildViewById(rootView, id);
      if (opisTxt == null) {
        break missingId;
      }

      id = R.id.pozTroska;
      TextView pozTroska = ViewBindings.findChildViewById(rootView, id);
      if (pozTroska == null) {
        break missingId;
      }

      id = R.id.pozTroskaTxt;
      TextView pozTroskaTxt = ViewBindings.findChildViewById(rootView, id);
      if (pozTroskaTxt == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; all are TextViews, so a swap
      // would still compile and bind the wrong view to a field.
      return new NarudzbaServerRowBinding((ConstraintLayout) rootView, colIzdatnicaId,
          colIzdatnicaKljucNetis, colIzdatnicaPartner, colIzdatnicaPartnerTxt, colIzdatnicaStatus,
          colIzdatnicaTip, colIzdatnicaTxt, colNarudzbaDatum, colNarudzbaDokument, datumTxt,
          mjTroska, mjTroskaTxt, napomena, napomenaTxt, opis, opisTxt, pozTroska, pozTroskaTxt);
    }
    // getResourceName gives the package:type/entry form, so the message for the example above ends
    // in id/colIzdatnicaStatus.
    String missingId = rootView.getResources().getResourceName(id);
    // An incomplete layout therefore fails at bind time with the view named, not on a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
