/*
 * Binds the nerasporeden_spremnik_row layout, a ConstraintLayout root holding one TextView,
 * spremnik; inflate passes the root to bind, which fails with a named error if that view is
 * absent.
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

public final class NerasporedenSpremnikRowBinding implements ViewBinding {
    
  private final ConstraintLayout rootView;

  public final TextView spremnik;

  private NerasporedenSpremnikRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView spremnik) {
    this.rootView = rootView;
    this.spremnik = spremnik;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NerasporedenSpremnikRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NerasporedenSpremnikRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so with attachToParent true the row joins parent only through
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.nerasporeden_spremnik_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NerasporedenSpremnikRowBinding bind(@NonNull View rootView) {
    // id is set before the lookup so the error path can name it; the label and the String
    // missingId below are in separate namespaces.
    int id;
    missingId: {
      id = R.id.spremnik;
      TextView spremnik = ViewBindings.findChildViewById(rootView, id);
      if (spremnik == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new NerasporedenSpremnikRowBinding((ConstraintLayout) rootView, spremnik);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
