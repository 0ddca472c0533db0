/*
 * Binds the six TextViews of the furnir_priprema_row layout, under a RelativeLayout root, to final
 * fields. Both inflate paths funnel into bind, which looks up each child id in declaration order
 * and builds the object only once all are found. Otherwise bind throws, naming the first missing
 * id.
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

public final class FurnirPripremaRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colDuzina;

  @NonNull
  public final TextView colGuid;

  @NonNull
  public final TextView colJeOtpad;

  @NonNull
  public final TextView colPosition;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  /**
   * Reachable only from bind. All six view parameters are TextViews, so the argument order in
   * bind's call decides which view lands in which field, and a swap would compile silently.
   */
  private FurnirPripremaRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colDuzina,
      @NonNull TextView colGuid, @NonNull TextView colJeOtpad, @NonNull TextView colPosition,
      @NonNull TextView label1, @NonNull TextView label2) {
    this.rootView = rootView;
    this.colDuzina = colDuzina;
    this.colGuid = colGuid;
    this.colJeOtpad = colJeOtpad;
    this.colPosition = colPosition;
    this.label1 = label1;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FurnirPripremaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FurnirPripremaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below, so the returned root is the
    // row itself. attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.furnir_priprema_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FurnirPripremaRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if both label1 and label2 are absent, the break at label1 fires first and only
    // label1 is reported.
    missingId: {
      id = R.id.colDuzina;
      TextView colDuzina = ViewBindings.findChildViewById(rootView, id);
      if (colDuzina == null) {
        break missingId;
      }

      id = R.id.colGuid;
      TextView colGuid = ViewBindings.findChildViewById(rootView, id);
      if (colGuid == null) {
        break missingId;
      }

      id = R.id.colJeOtpad;
      TextView colJeOtpad = ViewBindings.findChildViewById(rootView, id);
      if (colJeOtpad == null) {
        break missingId;
      }

      id = R.id.colPosition;
      TextView colPosition = ViewBindings.findChildViewById(rootView, id);
      if (colPosition == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FurnirPripremaRowBinding((RelativeLayout) rootView, colDuzina, colGuid,
          colJeOtpad, colPosition, label1, label2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
