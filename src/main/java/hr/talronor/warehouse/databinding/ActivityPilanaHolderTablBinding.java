/*
 * Binds the activity_pilana_holder_tabl layout, whose CoordinatorLayout root holds a single button
 * and a toolbar. inflate builds the tree and hands it to bind, and bind checks that both views
 * exist before the private constructor stores them, so the public fields are never null once an
 * instance exists.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ActivityPilanaHolderTablBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnTablicno;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPilanaHolderTablBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnTablicno, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnTablicno = btnTablicno;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPilanaHolderTablBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPilanaHolderTablBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pilana_holder_tabl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPilanaHolderTablBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnTablicno is checked before toolbar, so if both are absent the error names btnTablicno.
      id = R.id.btnTablicno;
      AppCompatButton btnTablicno = ViewBindings.findChildViewById(rootView, id);
      if (btnTablicno == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPilanaHolderTablBinding((CoordinatorLayout) rootView, btnTablicno,
          toolbar);
    }
    // Reached only through a break; for a missing toolbar the message ends with the resource name
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
