/*
 * Wraps the views of the fragment_os_rev_izdano_list layout in typed, non-null fields, so callers
 * reach the filter button, the main layout, the list and the progress bar without their own
 * lookups. Both inflate overloads build the view tree and hand it to bind. bind looks up each
 * required child in a fixed order and builds the instance only when all four are present. The
 * constructor is private, so bind is the only way to get an instance. The first absent view stops
 * construction with a NullPointerException that names its resource.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

public final class FragmentOsRevIzdanoListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final ListView listOsDokumenti;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentOsRevIzdanoListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabfilter, @NonNull RelativeLayout layoutMain,
      @NonNull ListView listOsDokumenti, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.fabfilter = fabfilter;
    this.layoutMain = layoutMain;
    this.listOsDokumenti = listOsDokumenti;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOsRevIzdanoListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOsRevIzdanoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the root is added by
    // addView below, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_os_rev_izdano_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOsRevIzdanoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fabfilter;
      FloatingActionButton fabfilter = ViewBindings.findChildViewById(rootView, id);
      if (fabfilter == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.listOsDokumenti;
      ListView listOsDokumenti = ViewBindings.findChildViewById(rootView, id);
      if (listOsDokumenti == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This unchecked cast throws ClassCastException if the layout's root is not a
      // CoordinatorLayout, even when every child was found.
      return new FragmentOsRevIzdanoListBinding((CoordinatorLayout) rootView, fabfilter, layoutMain,
          listOsDokumenti, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
