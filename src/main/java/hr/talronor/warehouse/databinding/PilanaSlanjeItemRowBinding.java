/*
 * Holds the root ConstraintLayout of the pilana_slanje_item_row layout and its eight TextViews, so
 * callers can fill a row without looking views up again. Both inflate methods build the view tree
 * from that layout and pass the root to bind. bind finds each child by id in a fixed order and
 * calls the private constructor only after all eight are found, so an instance never holds a null
 * view. A caller that already has an inflated row can call bind on it directly.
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

public final class PilanaSlanjeItemRowBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers get the concrete layout without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView colBrojacPaket;

  @NonNull
  public final TextView colDogadaj;

  @NonNull
  public final TextView colGodPaket;

  @NonNull
  public final TextView colGreska;

  @NonNull
  public final TextView colIDPaket;

  @NonNull
  public final TextView colIDSpec;

  @NonNull
  public final TextView colRbrStavka;

  @NonNull
  public final TextView colTip;

  /**
   * Private, so bind is the only route to an instance in this class; the views are stored in the
   * order bind found them.
   */
  private PilanaSlanjeItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView colBrojacPaket, @NonNull TextView colDogadaj,
      @NonNull TextView colGodPaket, @NonNull TextView colGreska, @NonNull TextView colIDPaket,
      @NonNull TextView colIDSpec, @NonNull TextView colRbrStavka, @NonNull TextView colTip) {
    this.rootView = rootView;
    this.colBrojacPaket = colBrojacPaket;
    this.colDogadaj = colDogadaj;
    this.colGodPaket = colGodPaket;
    this.colGreska = colGreska;
    this.colIDPaket = colIDPaket;
    this.colIDSpec = colIDSpec;
    this.colRbrStavka = colRbrStavka;
    this.colTip = colTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilanaSlanjeItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores layout_ attributes on the root element, so the row's
    // size is set by whatever container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilanaSlanjeItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; parent is passed only so the root gets layout
    // params made for that parent. Attaching is done separately, so bind receives the row root and
    // not the parent. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.pilana_slanje_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilanaSlanjeItemRowBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing only the first one reached
      // is named; with colDogadaj and colTip both absent, the message names colDogadaj.
      id = R.id.colBrojacPaket;
      TextView colBrojacPaket = ViewBindings.findChildViewById(rootView, id);
      if (colBrojacPaket == null) {
        break missingId;
      }

      id = R.id.colDogadaj;
      TextView colDogadaj = ViewBindings.findChildViewById(rootView, id);
      if (colDogadaj == null) {
        break missingId;
      }

      id = R.id.colGodPaket;
      TextView colGodPaket = ViewBindings.findChildViewById(rootView, id);
      if (colGodPaket == null) {
        break missingId;
      }

      id = R.id.colGreska;
      TextView colGreska = ViewBindings.findChildViewById(rootView, id);
      if (colGreska == null) {
        break missingId;
      }

      id = R.id.colIDPaket;
      TextView colIDPaket = ViewBindings.findChildViewById(rootView, id);
      if (colIDPaket == null) {
        break missingId;
      }

      id = R.id.colIDSpec;
      TextView colIDSpec = ViewBindings.findChildViewById(rootView, id);
      if (colIDSpec == null) {
        break missingId;
      }

      id = R.id.colRbrStavka;
      TextView colRbrStavka = ViewBindings.findChildViewById(rootView, id);
      if (colRbrStavka == null) {
        break missingId;
      }

      id = R.id.colTip;
      TextView colTip = ViewBindings.findChildViewById(rootView, id);
      if (colTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, for example when
      // bind is given a view from a different layout.
      return new PilanaSlanjeItemRowBinding((ConstraintLayout) rootView, colBrojacPaket, colDogadaj,
          colGodPaket, colGreska, colIDPaket, colIDSpec, colRbrStavka, colTip);
    }
    // The name reads package:type/entry, for example "hr.talronor.warehouse:id/colTip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
