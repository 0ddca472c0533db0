/*
 * Binds the activity_pilana_holder layout: inflate builds its view tree and passes the root to
 * bind, which finds three buttons and a toolbar by id and keeps them, with the root, in final
 * fields. Callers then use those fields and getRoot instead of looking views up themselves. A
 * missing view ends binding with an exception.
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

public final class ActivityPilanaHolderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnPaketi;

  @NonNull
  public final AppCompatButton btnSpec;

  @NonNull
  public final AppCompatButton btnStavke;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPilanaHolderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnPaketi, @NonNull AppCompatButton btnSpec,
      @NonNull AppCompatButton btnStavke, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnPaketi = btnPaketi;
    this.btnSpec = btnSpec;
    this.btnStavke = btnStavke;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPilanaHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPilanaHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and attaching happens through addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pilana_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPilanaHolderBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it holding the id that was not found.
    int id;
    missingId: {
      id = R.id.btnPaketi;
      AppCompatButton btnPaketi = ViewBindings.findChildViewById(rootView, id);
      if (btnPaketi == null) {
        break missingId;
      }

      id = R.id.btnSpec;
      AppCompatButton btnSpec = ViewBindings.findChildViewById(rootView, id);
      if (btnSpec == null) {
        break missingId;
      }

      id = R.id.btnStavke;
      AppCompatButton btnStavke = ViewBindings.findChildViewById(rootView, id);
      if (btnStavke == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPilanaHolderBinding((CoordinatorLayout) rootView, btnPaketi, btnSpec,
          btnStavke, toolbar);
    }
    // getResourceName turns the int id into a readable resource name. Only the first missing view,
    // in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
