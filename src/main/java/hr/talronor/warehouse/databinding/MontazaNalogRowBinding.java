/*
 * Binds the twelve TextViews of the montaza_nalog_row layout, under a RelativeLayout root, to
 * public final fields. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated row view to bind. bind checks every child in declaration order and
 * stops at the first one it cannot find, throwing NullPointerException with that view's resource
 * name. On success the private constructor stores all twelve references, so a binding is only ever
 * created whole and its fields never change.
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

public final class MontazaNalogRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colAssDatum;

  @NonNull
  public final TextView colAssDatumTxt;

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
  public final TextView colNapomena;

  @NonNull
  public final TextView colNapomenaTxt;

  @NonNull
  public final TextView colStatusDoc;

  /**
   * Private so that instances come only from bind, after all twelve lookups have succeeded; the
   * argument order must match the field list, because every view is a TextView and a swapped
   * argument still compiles.
   */
  private MontazaNalogRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colAssDatum,
      @NonNull TextView colAssDatumTxt, @NonNull TextView colAssKupac,
      @NonNull TextView colAssKupacTxt, @NonNull TextView colAssNalog,
      @NonNull TextView colAssRegOznaka, @NonNull TextView colAssRegOznakaTxt,
      @NonNull TextView colAssTipVozila, @NonNull TextView colAssTxt, @NonNull TextView colNapomena,
      @NonNull TextView colNapomenaTxt, @NonNull TextView colStatusDoc) {
    this.rootView = rootView;
    this.colAssDatum = colAssDatum;
    this.colAssDatumTxt = colAssDatumTxt;
    this.colAssKupac = colAssKupac;
    this.colAssKupacTxt = colAssKupacTxt;
    this.colAssNalog = colAssNalog;
    this.colAssRegOznaka = colAssRegOznaka;
    this.colAssRegOznakaTxt = colAssRegOznakaTxt;
    this.colAssTipVozila = colAssTipVozila;
    this.colAssTxt = colAssTxt;
    this.colNapomena = colNapomena;
    this.colNapomenaTxt = colNapomenaTxt;
    this.colStatusDoc = colStatusDoc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MontazaNalogRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MontazaNalogRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row can take layout parameters from parent without being
    // added to it; when attachToParent is true the root is added below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.montaza_nalog_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MontazaNalogRowBinding bind(@NonNull View rootView) {
    int id;
    // id is always assigned just before its lookup, so a break exits with the id that failed.
    // Lookups run from colAssDatum to colStatusDoc; if both colAssKupac and colStatusDoc were
    // missing, only colAssKupac would be reported.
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

      // The resource ids for the two napomena views use underscores (col_napomena,
      // col_napomena_txt) while their fields are camelCase, so a search by field name will not
      // find them in the layout.
      id = R.id.col_napomena;
      TextView colNapomena = ViewBindings.findChildViewById(rootView, id);
      if (colNapomena == null) {
        break missingId;
      }

      id = R.id.col_napomena_txt;
      TextView colNapomenaTxt = ViewBindings.findChildViewById(rootView, id);
      if (colNapomenaTxt == null) {
        break missingId;
      }

      id = R.id.colStatusDoc;
      TextView colStatusDoc = ViewBindings.findChildViewById(rootView, id);
      if (colStatusDoc == null) {
        break missingId;
      }

      // The cast assumes the row's root is a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new MontazaNalogRowBinding((RelativeLayout) rootView, colAssDatum, colAssDatumTxt,
          colAssKupac, colAssKupacTxt, colAssNalog, colAssRegOznaka, colAssRegOznakaTxt,
          colAssTipVozila, colAssTxt, colNapomena, colNapomenaTxt, colStatusDoc);
    }
    // getResourceName turns the numeric id into its full resource name so the message shows which
    // view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
