/*
 * Resolves the twelve TextViews of one dokument_opcenit_row into final fields. Rows are created
 * through inflate, which hands the new root to bind. bind looks up each ID in alphabetical order
 * and builds the binding only when all twelve are present. If one is absent, bind throws a
 * NullPointerException whose message names the first missing ID.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Binds dokument_opcenit_row: the TextViews of one document row of the document control list.
 */
public final class DokumentOpcenitRowBinding implements ViewBinding {
  /**
   * The root is a LinearLayout; getRoot returns it, and bind's cast requires it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names equal the layout IDs because those IDs are already camelCase, so a layout
   * rename changes the field name as well.
   */
  @NonNull
  public final TextView colBrDok;

  @NonNull
  public final TextView colBrDokTxt;

  @NonNull
  public final TextView colDatum;

  @NonNull
  public final TextView colDatumTxt;

  @NonNull
  public final TextView colIznos;

  @NonNull
  public final TextView colIznosTxt;

  @NonNull
  public final TextView colKupac;

  @NonNull
  public final TextView colKupacAdresa;

  @NonNull
  public final TextView colOtprId;

  @NonNull
  public final TextView colOtprKljucNetis;

  @NonNull
  public final TextView colOtprStatus;

  @NonNull
  public final TextView colOtprStatusTxt;

  /**
   * Every parameter after the root is a TextView, so the order in bind's constructor call must
   * match this list. A swap, for example colIznos with colIznosTxt, compiles but shows values in
   * the wrong column.
   */
  private DokumentOpcenitRowBinding(@NonNull LinearLayout rootView, @NonNull TextView colBrDok, @NonNull TextView colBrDokTxt, @NonNull TextView colDatum, @NonNull TextView colDatumTxt, @NonNull TextView colIznos, @NonNull TextView colIznosTxt, @NonNull TextView colKupac, @NonNull TextView colKupacAdresa, @NonNull TextView colOtprId, @NonNull TextView colOtprKljucNetis, @NonNull TextView colOtprStatus, @NonNull TextView colOtprStatusTxt) {
    this.rootView = rootView;
    this.colBrDok = colBrDok;
    this.colBrDokTxt = colBrDokTxt;
    this.colDatum = colDatum;
    this.colDatumTxt = colDatumTxt;
    this.colIznos = colIznos;
    this.colIznosTxt = colIznosTxt;
    this.colKupac = colKupac;
    this.colKupacAdresa = colKupacAdresa;
    this.colOtprId = colOtprId;
    this.colOtprKljucNetis = colOtprKljucNetis;
    this.colOtprStatus = colOtprStatus;
    this.colOtprStatusTxt = colOtprStatusTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DokumentOpcenitRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is detached and has no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DokumentOpcenitRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the row root itself is returned. Passing the parent still sizes the row
    // for it, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dokument_opcenit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DokumentOpcenitRowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being looked up. For example, if colKupac and colOtprId are both
    // missing, the break happens at colKupac, so the message names colKupac and the colOtprId
    // lookup is never reached.
    missingId: {
      id = R.id.colBrDok;
      TextView colBrDok = ViewBindings.findChildViewById(rootView, id);
      if (colBrDok == null) {
        break missingId;
      }

      id = R.id.colBrDokTxt;
      TextView colBrDokTxt = ViewBindings.findChildViewById(rootView, id);
      if (colBrDokTxt == null) {
        break missingId;
      }

      id = R.id.colDatum;
      TextView colDatum = ViewBindings.findChildViewById(rootView, id);
      if (colDatum == null) {
        break missingId;
      }

      id = R.id.colDatumTxt;
      TextView colDatumTxt = ViewBindings.findChildViewById(rootView, id);
      if (colDatumTxt == null) {
        break missingId;
      }

      id = R.id.colIznos;
      TextView colIznos = ViewBindings.findChildViewById(rootView, id);
      if (colIznos == null) {
        break missingId;
      }

      id = R.id.colIznosTxt;
      TextView colIznosTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIznosTxt == null) {
        break missingId;
      }

      id = R.id.colKupac;
      TextView colKupac = ViewBindings.findChildViewById(rootView, id);
      if (colKupac == null) {
        break missingId;
      }

      id = R.id.colKupacAdresa;
      TextView colKupacAdresa = ViewBindings.findChildViewById(rootView, id);
      if (colKupacAdresa == null) {
        break missingId;
      }

      id = R.id.colOtprId;
      TextView colOtprId = ViewBindings.findChildViewById(rootView, id);
      if (colOtprId == null) {
        break missingId;
      }

      // Like every other lookup, this one is required, so a layout variant without this ID makes
      // bind throw rather than leave the field null.
      id = R.id.colOtprKljucNetis;
      TextView colOtprKljucNetis = ViewBindings.findChildViewById(rootView, id);
      if (colOtprKljucNetis == null) {
        break missingId;
      }

      id = R.id.colOtprStatus;
      TextView colOtprStatus = ViewBindings.findChildViewById(rootView, id);
      if (colOtprStatus == null) {
        break missingId;
      }

      id = R.id.colOtprStatusTxt;
      TextView colOtprStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (colOtprStatusTxt == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DokumentOpcenitRowBinding((LinearLayout) rootView, colBrDok, colBrDokTxt, colDatum, colDatumTxt, colIznos, colIznosTxt, colKupac, colKupacAdresa, colOtprId, colOtprKljucNetis, colOtprStatus, colOtprStatusTxt);
    }
    // getResourceName converts the stored numeric ID into package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
