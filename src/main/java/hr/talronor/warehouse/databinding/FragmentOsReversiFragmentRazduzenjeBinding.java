/*
 * Binds the fragment_os_reversi_fragment_razduzenje layout: a CoordinatorLayout root holding two
 * floating action buttons and a list view, exposed as final non-null fields. The inflate overloads
 * build the view tree and pass it to bind. bind checks fab, then fabAdd, then listRazduzenje, and
 * creates the binding only when all three exist.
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

public final class FragmentOsReversiFragmentRazduzenjeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ListView listRazduzenje;

  private FragmentOsReversiFragmentRazduzenjeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabAdd,
      @NonNull ListView listRazduzenje) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabAdd = fabAdd;
    this.listRazduzenje = listRazduzenje;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the stored root reference that bind received, which is the view both inflate
    // overloads produced.
    return rootView;
  }

  @NonNull
  public static FragmentOsReversiFragmentRazduzenjeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOsReversiFragmentRazduzenjeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply only layout parameters. When the flag
    // is true the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_os_reversi_fragment_razduzenje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOsReversiFragmentRazduzenjeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the exception.
    // If fab and fabAdd are found but listRazduzenje is not, id still equals R.id.listRazduzenje
    // when the message is built.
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

      id = R.id.listRazduzenje;
      ListView listRazduzenje = ViewBindings.findChildViewById(rootView, id);
      if (listRazduzenje == null) {
        break missingId;
      }

      return new FragmentOsReversiFragmentRazduzenjeBinding((CoordinatorLayout) rootView, fab,
          fabAdd, listRazduzenje);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
