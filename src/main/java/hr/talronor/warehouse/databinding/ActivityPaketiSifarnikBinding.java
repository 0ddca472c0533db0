/*
 * Inflates or binds the activity_paketi_sifarnik layout and exposes its app bar, floating action
 * button, ListView and toolbar as non-null fields under a CoordinatorLayout root. inflate
 * delegates to bind, which resolves the four IDs in order and throws, naming the first one absent,
 * so an instance exists only when all four views were found.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

public final class ActivityPaketiSifarnikBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from R.id.app_bar: the field name is the camel-case form of that ID, so the layout file
   * uses app_bar, not appBar.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView listPaketi;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPaketiSifarnikBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FloatingActionButton fab,
      @NonNull ListView listPaketi, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fab = fab;
    this.listPaketi = listPaketi;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaketiSifarnikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so parent can supply the root's layout params, then
   * adds the root itself when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static ActivityPaketiSifarnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_paketi_sifarnik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaketiSifarnikBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path after the labeled block knows which ID failed.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listPaketi;
      ListView listPaketi = ViewBindings.findChildViewById(rootView, id);
      if (listPaketi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityPaketiSifarnikBinding((CoordinatorLayout) rootView, appBar, fab,
          listPaketi, toolbar);
    }
    // Converts the failing ID to its package:id/name form so the exception text names the view,
    // e.g. one ending in id/listPaketi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
