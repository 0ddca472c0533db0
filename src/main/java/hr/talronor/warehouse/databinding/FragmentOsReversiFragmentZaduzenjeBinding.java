/*
 * Binds the fragment_os_reversi_fragment_zaduzenje layout, a CoordinatorLayout root with two
 * floating action buttons and a list, to final non-null fields. Callers use either inflate
 * overload, which creates the views, or call bind on an existing root. bind then checks fab,
 * fabAdd and listZaduzenje in that order before building the instance.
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

public final class FragmentOsReversiFragmentZaduzenjeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ListView listZaduzenje;

  private FragmentOsReversiFragmentZaduzenjeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabAdd,
      @NonNull ListView listZaduzenje) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabAdd = fabAdd;
    this.listZaduzenje = listZaduzenje;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOsReversiFragmentZaduzenjeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout parameters and is not attached to
    // anything when returned.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOsReversiFragmentZaduzenjeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A true attachToParent adds the finished root by
    // addView, so parent must then be non-null, and bind runs only after the root is already in
    // place.
    View root = inflater.inflate(R.layout.fragment_os_reversi_fragment_zaduzenje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOsReversiFragmentZaduzenjeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the absent view, e.g.
    // "Missing required view with ID: hr.talronor.warehouse:id/fabAdd".
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.listZaduzenje;
      ListView listZaduzenje = ViewBindings.findChildViewById(rootView, id);
      if (listZaduzenje == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a CoordinatorLayout
      // fails here with ClassCastException even though all three children were found.
      return new FragmentOsReversiFragmentZaduzenjeBinding((CoordinatorLayout) rootView, fab,
          fabAdd, listZaduzenje);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
