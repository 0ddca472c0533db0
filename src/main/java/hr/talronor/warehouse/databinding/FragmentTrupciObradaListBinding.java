/*
 * Holds typed references to the three views of the fragment_trupci_obrada_list layout: two
 * FloatingActionButtons and a ListView under a CoordinatorLayout root. Both inflate overloads pass
 * the new root to bind. bind resolves fab, fabfilter and listLokalneIzdatnice in that order and
 * then either builds the instance or throws for the first view it cannot find.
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

/**
 * @noinspection ALL
 */
public final class FragmentTrupciObradaListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final ListView listLokalneIzdatnice;

  private FragmentTrupciObradaListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabfilter,
      @NonNull ListView listLokalneIzdatnice) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabfilter = fabfilter;
    this.listLokalneIzdatnice = listLokalneIzdatnice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrupciObradaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrupciObradaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the container while
    // still returning the layout root, which bind needs for its CoordinatorLayout cast.
    View root = inflater.inflate(R.layout.fragment_trupci_obrada_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If fab is found but fabfilter is not, id still holds fabfilter's id when the block is left, so
   * the message names fabfilter and listLokalneIzdatnice is never checked.
   */
  @NonNull
  public static FragmentTrupciObradaListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabfilter;
      FloatingActionButton fabfilter = ViewBindings.findChildViewById(rootView, id);
      if (fabfilter == null) {
        break missingId;
      }

      id = R.id.listLokalneIzdatnice;
      ListView listLokalneIzdatnice = ViewBindings.findChildViewById(rootView, id);
      if (listLokalneIzdatnice == null) {
        break missingId;
      }

      // Throws ClassCastException if all three ids are present but rootView is not a
      // CoordinatorLayout.
      return new FragmentTrupciObradaListBinding((CoordinatorLayout) rootView, fab, fabfilter,
          listLokalneIzdatnice);
    }
    // getResourceName turns the int id back into its full package:type/entry name, so the
    // exception text identifies the absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
