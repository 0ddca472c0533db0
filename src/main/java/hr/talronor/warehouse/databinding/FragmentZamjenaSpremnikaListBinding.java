/*
 * Gives typed access to the two floating action buttons and the list of the
 * fragment_zamjena_spremnika_list layout. inflate builds the tree and hands it to bind. bind finds
 * all three children and casts the root to CoordinatorLayout before calling the private
 * constructor, and throws if either step fails.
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
 * A {@link ViewBinding} implementation for {@code fragment_zamjena_spremnika_list.xml}.
 */
public final class FragmentZamjenaSpremnikaListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each view field is assigned once and is non-null, since no binding is created when a lookup
   * fails.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final ListView listZamjenaSpremnika;

  private FragmentZamjenaSpremnikaListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabfilter,
      @NonNull ListView listZamjenaSpremnika) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabfilter = fabfilter;
    this.listZamjenaSpremnika = listZamjenaSpremnika;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZamjenaSpremnikaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZamjenaSpremnikaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root instead of parent.
    View root = inflater.inflate(R.layout.fragment_zamjena_spremnika_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent on this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZamjenaSpremnikaListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the three lookups; fab is checked first, so if every view is
    // missing the message names fab.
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

      id = R.id.listZamjenaSpremnika;
      ListView listZamjenaSpremnika = ViewBindings.findChildViewById(rootView, id);
      if (listZamjenaSpremnika == null) {
        break missingId;
      }

      return new FragmentZamjenaSpremnikaListBinding((CoordinatorLayout) rootView, fab, fabfilter,
          listZamjenaSpremnika);
    }
    // Turns the last attempted id into its resource name for the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
