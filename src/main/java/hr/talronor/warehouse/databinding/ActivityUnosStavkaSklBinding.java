/*
 * Binds the activity_unos_stavka_skl layout and exposes the toolbar plus a nested binding for the
 * view with ID layout. bind first finds that view and wraps it with
 * ContentUlazSkladStavkaBinding.bind, then finds the toolbar. A missing view at either step ends
 * in a NullPointerException that names its ID.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Handle to the activity_unos_stavka_skl layout: toolbar and the included item entry form (content_ulaz_sklad_stavka).
 */
public final class ActivityUnosStavkaSklBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This holds a nested binding, not a plain view, so the included form's children are reached
   * through this field's own fields.
   */
  @NonNull
  public final ContentUlazSkladStavkaBinding layout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityUnosStavkaSklBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentUlazSkladStavkaBinding layout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layout = layout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnosStavkaSklBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-generated layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnosStavkaSklBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the layout root is returned for bind; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_unos_stavka_skl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnosStavkaSklBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      // The nested binding is built before the toolbar lookup, so its bind runs even when the
      // toolbar turns out to be missing.
      ContentUlazSkladStavkaBinding binding_layout = ContentUlazSkladStavkaBinding.bind(layout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new ActivityUnosStavkaSklBinding((CoordinatorLayout) rootView, binding_layout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
