/*
 * Exposes the nine TextViews of the nar_d_server_row layout, under a ConstraintLayout root, as
 * public final fields. The two inflate methods inflate the layout and pass its root to bind, which
 * can also be called directly on a view that is already inflated. bind looks up each child by id
 * in one fixed order and throws NullPointerException naming the first id it cannot find. Only
 * after all nine lookups succeed does the private constructor run, so a binding never holds a null
 * view.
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

public final class NarDServerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView colUlazDatum;

  @NonNull
  public final TextView colUlazDatumTxt;

  @NonNull
  public final TextView colUlazDokument;

  @NonNull
  public final TextView colUlazNapomena;

  @NonNull
  public final TextView colUlazOpis;

  @NonNull
  public final TextView colUlazOpisTxt;

  @NonNull
  public final TextView colUlazTxt;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusTxt;

  /**
   * Only bind calls this constructor, and only once all nine lookups have succeeded; because every
   * argument is a TextView, the argument order alone decides which field gets which view.
   */
  private NarDServerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView colUlazDatum, @NonNull TextView colUlazDatumTxt,
      @NonNull TextView colUlazDokument, @NonNull TextView colUlazNapomena,
      @NonNull TextView colUlazOpis, @NonNull TextView colUlazOpisTxt,
      @NonNull TextView colUlazTxt, @NonNull TextView status, @NonNull TextView statusTxt) {
    this.rootView = rootView;
    this.colUlazDatum = colUlazDatum;
    this.colUlazDatumTxt = colUlazDatumTxt;
    this.colUlazDokument = colUlazDokument;
    this.colUlazNapomena = colUlazNapomena;
    this.colUlazOpis = colUlazOpis;
    this.colUlazOpisTxt = colUlazOpisTxt;
    this.colUlazTxt = colUlazTxt;
    this.status = status;
    this.statusTxt = statusTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NarDServerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false, so the returned root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NarDServerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so parent only lends layout
    // parameters; attaching happens below only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nar_d_server_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NarDServerRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id equal to the view that was not found;
    // checking stops at that view, and any later missing views go unreported.
    missingId: {
      id = R.id.colUlazDatum;
      TextView colUlazDatum = ViewBindings.findChildViewById(rootView, id);
      if (colUlazDatum == null) {
        break missingId;
      }

      id = R.id.colUlazDatumTxt;
      TextView colUlazDatumTxt = ViewBindings.findChildViewById(rootView, id);
      if (colUlazDatumTxt == null) {
        break missingId;
      }

      id = R.id.colUlazDokument;
      TextView colUlazDokument = ViewBindings.findChildViewById(rootView, id);
      if (colUlazDokument == null) {
        break missingId;
      }

      id = R.id.colUlazNapomena;
      TextView colUlazNapomena = ViewBindings.findChildViewById(rootView, id);
      if (colUlazNapomena == null) {
        break missingId;
      }

      id = R.id.colUlazOpis;
      TextView colUlazOpis = ViewBindings.findChildViewById(rootView, id);
      if (colUlazOpis == null) {
        break missingId;
      }

      id = R.id.colUlazOpisTxt;
      TextView colUlazOpisTxt = ViewBindings.findChildViewById(rootView, id);
      if (colUlazOpisTxt == null) {
        break missingId;
      }

      id = R.id.colUlazTxt;
      TextView colUlazTxt = ViewBindings.findChildViewById(rootView, id);
      if (colUlazTxt == null) {
        break missingId;
      }

      // The status view has the plain id status, while the next one is status_txt with an
      // underscore; its field is statusTxt, so field and id names differ for that view.
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_txt;
      TextView statusTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusTxt == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with a different root type throws
      // ClassCastException here rather than the missing-view error.
      return new NarDServerRowBinding((ConstraintLayout) rootView, colUlazDatum, colUlazDatumTxt,
          colUlazDokument, colUlazNapomena, colUlazOpis, colUlazOpisTxt, colUlazTxt, status,
          statusTxt);
    }
    // getResourceName turns the numeric id into the resource name, so the exception shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
