/*
 * Turns the fragment_narudzbe_list layout, rooted at a CoordinatorLayout, into an object that
 * holds its floating action button and RecyclerView. inflate builds the tree and passes the root
 * to bind, or bind wraps a tree the caller already has. bind checks fabfilter and then
 * narudzbe_recycler, and throws naming the first absent id.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

public final class FragmentNarudzbeListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final RecyclerView narudzbeRecycler;

  private FragmentNarudzbeListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabfilter, @NonNull RecyclerView narudzbeRecycler) {
    this.rootView = rootView;
    this.fabfilter = fabfilter;
    this.narudzbeRecycler = narudzbeRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNarudzbeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNarudzbeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back. parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.fragment_narudzbe_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or a NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNarudzbeListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The id fabfilter is also used by the montaza list binding. Lookups search only under this
    // rootView, so the two bindings do not pick up each other's button.
    missingId: {
      id = R.id.fabfilter;
      FloatingActionButton fabfilter = ViewBindings.findChildViewById(rootView, id);
      if (fabfilter == null) {
        break missingId;
      }

      // Worked case: with the button present and narudzbe_recycler absent, id holds
      // R.id.narudzbe_recycler at the break, and that name is reported.
      id = R.id.narudzbe_recycler;
      RecyclerView narudzbeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (narudzbeRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new FragmentNarudzbeListBinding((CoordinatorLayout) rootView, fabfilter,
          narudzbeRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
