/*
 * Binds the fragment_razrez_trupaca_list layout to typed fields: a CoordinatorLayout root with two
 * floating action buttons and a ListView. inflate creates the tree and passes its root to bind.
 * bind finds fab, then fabfilter, then listLokalneIzdatnice by id. All three must be present to
 * build an instance. Otherwise bind throws a NullPointerException carrying the resource name of
 * the first one missing.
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

public final class FragmentRazrezTrupacaListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final ListView listLokalneIzdatnice;

  private FragmentRazrezTrupacaListBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentRazrezTrupacaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRazrezTrupacaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater only borrows parent for layout params. The
    // addView below attaches when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_razrez_trupaca_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRazrezTrupacaListBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      // fab and fabfilter have the same type, so only their ids tell them apart. A layout with the
      // two ids swapped binds each field to the other button without any error.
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

      return new FragmentRazrezTrupacaListBinding((CoordinatorLayout) rootView, fab, fabfilter,
          listLokalneIzdatnice);
    }
    // If the ListView is missing while both buttons exist, id is still R.id.listLokalneIzdatnice
    // here, and the message ends in id/listLokalneIzdatnice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
