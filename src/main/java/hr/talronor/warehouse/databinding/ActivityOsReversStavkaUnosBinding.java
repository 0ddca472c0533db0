/*
 * Inflates or wraps activity_os_revers_stavka_unos and exposes two buttons plus a nested binding
 * for an included layout. bind finds btnDeleteUlaz, btnSaveUlaz and the include root in that
 * order. It then hands the include root to ContentOsReversStavkaUnosBinding.bind and stores the
 * result. A missing id stops the sequence and throws with that id's resource name.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Handle to the activity_os_revers_stavka_unos layout: the save and delete buttons and the included
 * content_os_revers_stavka_unos (stavkaUnosLayout).
 */
public final class ActivityOsReversStavkaUnosBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * btnDeleteUlaz and btnSaveUlaz share the Button type. Swapping them in the constructor call
   * would compile, so argument order alone keeps them apart.
   */
  @NonNull
  public final Button btnDeleteUlaz;

  @NonNull
  public final Button btnSaveUlaz;

  /**
   * Holds a nested binding, not a View. Views of the included layout are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final ContentOsReversStavkaUnosBinding stavkaUnosLayout;

  private ActivityOsReversStavkaUnosBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnDeleteUlaz, @NonNull Button btnSaveUlaz,
      @NonNull ContentOsReversStavkaUnosBinding stavkaUnosLayout) {
    this.rootView = rootView;
    this.btnDeleteUlaz = btnDeleteUlaz;
    this.btnSaveUlaz = btnSaveUlaz;
    this.stavkaUnosLayout = stavkaUnosLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOsReversStavkaUnosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOsReversStavkaUnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to parent only on request. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_os_revers_stavka_unos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOsReversStavkaUnosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDeleteUlaz;
      Button btnDeleteUlaz = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteUlaz == null) {
        break missingId;
      }

      id = R.id.btnSaveUlaz;
      Button btnSaveUlaz = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveUlaz == null) {
        break missingId;
      }

      id = R.id.stavkaUnosLayout;
      // Looked up as a plain View because its own binding class does the typed lookups. Only its
      // presence is checked at this level.
      View stavkaUnosLayout = ViewBindings.findChildViewById(rootView, id);
      if (stavkaUnosLayout == null) {
        break missingId;
      }
      // Runs only after both buttons and the include root were found. If the nested bind throws,
      // the exception leaves this method before the outer binding exists, and the message below is
      // not produced for it.
      ContentOsReversStavkaUnosBinding binding_stavkaUnosLayout = ContentOsReversStavkaUnosBinding.bind(stavkaUnosLayout);

      return new ActivityOsReversStavkaUnosBinding((CoordinatorLayout) rootView, btnDeleteUlaz,
          btnSaveUlaz, binding_stavkaUnosLayout);
    }
    // Reached only through a break. id is then one of the three ids checked in this method, never
    // an id from inside the include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
