/*
 * Turns the fragment_otpremnice_list layout into a typed holder for its floating button and its
 * list, which sit under a CoordinatorLayout root. Both inflate overloads end in bind, and bind
 * alone calls the private constructor. As a result, every instance either holds all of its views
 * or was never built. bind looks the views up in a fixed order and throws on the first one that is
 * missing.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

public final class FragmentOtpremniceListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final ListView listDokumenti;

  /**
   * Points at the same object as rootView. Reading binding.root and calling getRoot() therefore
   * give the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout root;

  private FragmentOtpremniceListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabfilter, @NonNull ListView listDokumenti,
      @NonNull CoordinatorLayout root) {
    this.rootView = rootView;
    this.fabfilter = fabfilter;
    this.listDokumenti = listDokumenti;
    this.root = root;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpremniceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpremniceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root, and false delays
    // attaching. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_otpremnice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpremniceListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. A break out of this labelled block leaves id
    // naming the view that was not found, which the message below then reports.
    missingId: {
      id = R.id.fabfilter;
      FloatingActionButton fabfilter = ViewBindings.findChildViewById(rootView, id);
      if (fabfilter == null) {
        break missingId;
      }

      id = R.id.listDokumenti;
      ListView listDokumenti = ViewBindings.findChildViewById(rootView, id);
      if (listDokumenti == null) {
        break missingId;
      }

      // This cast has no id check. If the layout root is not a CoordinatorLayout, it throws
      // ClassCastException instead of the missing-view error.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      return new FragmentOtpremniceListBinding((CoordinatorLayout) rootView, fabfilter,
          listDokumenti, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
