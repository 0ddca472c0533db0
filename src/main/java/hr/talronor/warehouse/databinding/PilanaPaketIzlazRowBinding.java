/*
 * Gives typed access to the views of the pilana_paket_izlaz_row layout: five TextViews and four
 * Guidelines become fields instead of id lookups. Callers either inflate the layout with one of
 * the two inflate methods or pass an already inflated view to bind. Both paths end in bind, which
 * resolves every id and is the only caller of the private constructor. An instance holds nothing
 * but these final references, so it belongs to exactly one inflated row.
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

public final class PilanaPaketIzlazRowBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the incoming view to that class; getRoot returns
   * it so callers can attach or show the row.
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
  public final TextView colm3;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  /**
   * Private, so the only way to get an instance is bind, which passes a view here only after it
   * was actually found.
   */
  private PilanaPaketIzlazRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView colDogadaj,
      @NonNull TextView colIDSpec, @NonNull TextView colRbr, @NonNull TextView colTip,
      @NonNull TextView colm3, @NonNull Guideline guideline10, @NonNull Guideline guideline11,
      @NonNull Guideline guideline8, @NonNull Guideline guideline9) {
    this.rootView = rootView;
    this.colDogadaj = colDogadaj;
    this.colIDSpec = colIDSpec;
    this.colRbr = colRbr;
    this.colTip = colTip;
    this.colm3 = colm3;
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
  public static PilanaPaketIzlazRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; use the three-argument form
    // when the row is placed in a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilanaPaketIzlazRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so parent only supplies layout params here and the
    // add is done on the next lines; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pilana_paket_izlaz_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if the layout lacks a view the row is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static PilanaPaketIzlazRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a failed lookup breaks out with id
    // still naming that view and skips all later ones. For example, if colRbr is absent,
    // colDogadaj and colIDSpec are found, id is R.id.colRbr at the break, and the message names
    // colRbr.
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

      id = R.id.colm3;
      TextView colm3 = ViewBindings.findChildViewById(rootView, id);
      if (colm3 == null) {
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

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new PilanaPaketIzlazRowBinding((ConstraintLayout) rootView, colDogadaj, colIDSpec,
          colRbr, colTip, colm3, guideline10, guideline11, guideline8, guideline9);
    }
    // getResourceName turns the numeric id left by the failed step into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
