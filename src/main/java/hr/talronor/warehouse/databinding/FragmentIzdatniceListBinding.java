/*
 * Holds typed references to the views of the fragment_izdatnice_list layout: a CoordinatorLayout
 * root, two floating action buttons and a ListView. Both inflate overloads build the view tree and
 * hand it to bind, which is the one place that looks views up by id. bind either returns a holder
 * with every field set or throws, so a returned instance never holds a null view.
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

public final class FragmentIzdatniceListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final ListView listLokalneIzdatnice;

  private FragmentIzdatniceListBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentIzdatniceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIzdatniceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout params from it, while false keeps the root
    // detached so that only the addView below attaches it. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_izdatnice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIzdatniceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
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

      return new FragmentIzdatniceListBinding((CoordinatorLayout) rootView, fab, fabfilter,
          listLokalneIzdatnice);
    }
    // If fab and fabfilter are found but the list is not, id still holds
    // R.id.listLokalneIzdatnice, and getResourceName turns it into full package:id/name text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
