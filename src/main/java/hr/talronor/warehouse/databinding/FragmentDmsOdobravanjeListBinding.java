/*
 * Binds the fragment_dms_odobravanje_list layout to typed fields. inflate builds the view tree,
 * attaches it to a parent if asked, and passes the root to bind. bind finds the floating action
 * button and the list view by id. Every path to a holder goes through bind, so a root inflated
 * elsewhere gets the same checks, and a returned holder never carries a null view.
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

public final class FragmentDmsOdobravanjeListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final ListView listDmsDokumenti;

  private FragmentDmsOdobravanjeListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabfilter, @NonNull ListView listDmsDokumenti) {
    this.rootView = rootView;
    this.fabfilter = fabfilter;
    this.listDmsDokumenti = listDmsDokumenti;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDmsOdobravanjeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDmsOdobravanjeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and applied below, so the inflater returns the layout root
    // and not the parent. When the flag is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_dms_odobravanje_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDmsOdobravanjeListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first view not found. For
    // example, if fabfilter exists but listDmsDokumenti does not, the message ends with the
    // resource name of listDmsDokumenti.
    missingId: {
      id = R.id.fabfilter;
      FloatingActionButton fabfilter = ViewBindings.findChildViewById(rootView, id);
      if (fabfilter == null) {
        break missingId;
      }

      id = R.id.listDmsDokumenti;
      ListView listDmsDokumenti = ViewBindings.findChildViewById(rootView, id);
      if (listDmsDokumenti == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentDmsOdobravanjeListBinding((CoordinatorLayout) rootView, fabfilter,
          listDmsDokumenti);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
