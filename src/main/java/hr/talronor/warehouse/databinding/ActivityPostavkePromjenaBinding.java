/*
 * Binds the activity_postavke_promjena layout, a CoordinatorLayout root with a toolbar and two
 * framework Buttons. inflate produces the tree, and bind checks refreshParam, toolbar and
 * zapisParam in that order, then stores them. The holder only offers references, so any click
 * handling is attached by its user.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ActivityPostavkePromjenaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button refreshParam;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button zapisParam;

  private ActivityPostavkePromjenaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button refreshParam, @NonNull Toolbar toolbar, @NonNull Button zapisParam) {
    this.rootView = rootView;
    this.refreshParam = refreshParam;
    this.toolbar = toolbar;
    this.zapisParam = zapisParam;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostavkePromjenaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostavkePromjenaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs the layout parameters only. Attachment is the separate addView step, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_postavke_promjena, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostavkePromjenaBinding bind(@NonNull View rootView) {
    // Carries the id being looked up, so the failure path after the block can name it.
    int id;
    missingId: {
      id = R.id.refreshParam;
      Button refreshParam = ViewBindings.findChildViewById(rootView, id);
      if (refreshParam == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zapisParam;
      Button zapisParam = ViewBindings.findChildViewById(rootView, id);
      if (zapisParam == null) {
        break missingId;
      }

      // All three views were found here, but the cast still requires the root itself to be a
      // CoordinatorLayout.
      return new ActivityPostavkePromjenaBinding((CoordinatorLayout) rootView, refreshParam,
          toolbar, zapisParam);
    }
    // For a missing zapisParam the message ends with id/zapisParam. An earlier miss stops the
    // block before later ids are tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
