/*
 * Binds layout fragment_trupci_izlaz_list, rooted at a CoordinatorLayout, to two
 * FloatingActionButton fields and a ListView. inflate creates the tree and hands its root to bind,
 * which finds the three views by ID and throws NullPointerException naming the first one missing.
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
 * All fields are final, set once by the private constructor, which only bind calls.
 */
public final class FragmentTrupciIzlazListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabfilter;

  /**
   * Found through R.id.list_specifikacije; the field name drops the underscore.
   */
  @NonNull
  public final ListView listSpecifikacije;

  private FragmentTrupciIzlazListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabfilter,
      @NonNull ListView listSpecifikacije) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabfilter = fabfilter;
    this.listSpecifikacije = listSpecifikacije;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrupciIzlazListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrupciIzlazListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root; attaching, when asked for, is done by addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trupci_izlaz_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrupciIzlazListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    // Checks fab, then fabfilter, then list_specifikacije; if fabfilter and the list are both
    // missing, only fabfilter is named.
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

      id = R.id.list_specifikacije;
      ListView listSpecifikacije = ViewBindings.findChildViewById(rootView, id);
      if (listSpecifikacije == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentTrupciIzlazListBinding((CoordinatorLayout) rootView, fab, fabfilter,
          listSpecifikacije);
    }
    // getResourceName gives the full name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
