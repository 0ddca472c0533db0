/*
 * Gives typed access to the pilana_paket_row layout: four TextViews and four Guidelines become
 * final fields. The views are the same as in the Izlaz row binding except that there is no colm3.
 * Both inflate overloads end in bind, which looks up every required id in a fixed order and alone
 * calls the private constructor. The binding sets no text or listeners; it only finds and holds
 * views, so one instance maps to one inflated row.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class PilanaPaketRowBinding implements ViewBinding {
  /**
   * The layout root, typed as ConstraintLayout because bind casts to it and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView colDogadaj;

  @NonNull
  public final TextView colIDSpec;

  @NonNull
  public final TextView colRbr;

  @NonNull
  public final TextView colTip;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  private PilanaPaketRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView colDogadaj,
      @NonNull TextView colIDSpec, @NonNull TextView colRbr, @NonNull TextView colTip,
      @NonNull Guideline guideline10, @NonNull Guideline guideline11, @NonNull Guideline guideline8,
      @NonNull Guideline guideline9) {
    this.rootView = rootView;
    this.colDogadaj = colDogadaj;
    this.colIDSpec = colIDSpec;
    this.colRbr = colRbr;
    this.colTip = colTip;
    this.guideline10 = guideline10;
    this.guideline11 = guideline11;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilanaPaketRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the row is inflated detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilanaPaketRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pilana_paket_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilanaPaketRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block ends at the first lookup that returns null, and id keeps that lookup's id.
    // If guideline11 is missing, the four TextViews and guideline10 are found, id is
    // R.id.guideline11, and that name goes into the exception.
    missingId: {
      id = R.id.colDogadaj;
      TextView colDogadaj = ViewBindings.findChildViewById(rootView, id);
      if (colDogadaj == null) {
        break missingId;
      }

      id = R.id.colIDSpec;
      TextView colIDSpec = ViewBindings.findChildViewById(rootView, id);
      if (colIDSpec == null) {
        break missingId;
      }

      id = R.id.colRbr;
      TextView colRbr = ViewBindings.findChildViewById(rootView, id);
      if (colRbr == null) {
        break missingId;
      }

      id = R.id.colTip;
      TextView colTip = ViewBindings.findChildViewById(rootView, id);
      if (colTip == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeed; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new PilanaPaketRowBinding((ConstraintLayout) rootView, colDogadaj, colIDSpec, colRbr,
          colTip, guideline10, guideline11, guideline8, guideline9);
    }
    // Converts the id of the failed lookup into a readable resource name so the error tells which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
