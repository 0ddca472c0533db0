/*
 * Provides typed fields for the fragment_ulaz_fragment_primka layout: a floating action button and
 * the listPrimkeServer ListView, held under a CoordinatorLayout root. Both inflate paths end in
 * bind, which alone calls the private constructor. bind only succeeds when both views are found by
 * id, so the fields are non-null for any returned instance.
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

public final class FragmentUlazFragmentPrimkaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView listPrimkeServer;

  private FragmentUlazFragmentPrimkaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ListView listPrimkeServer) {
    this.rootView = rootView;
    this.fab = fab;
    this.listPrimkeServer = listPrimkeServer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUlazFragmentPrimkaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, leaving it to the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUlazFragmentPrimkaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then attaching by hand keeps bind working on the layout root
    // itself rather than on parent.
    View root = inflater.inflate(R.layout.fragment_ulaz_fragment_primka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUlazFragmentPrimkaBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order fixes which id is reported: fab first, then listPrimkeServer. If only the list
    // is missing, id equals R.id.listPrimkeServer at the throw.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listPrimkeServer;
      ListView listPrimkeServer = ViewBindings.findChildViewById(rootView, id);
      if (listPrimkeServer == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout here, so a layout with a different root type throws
      // ClassCastException after both lookups pass.
      return new FragmentUlazFragmentPrimkaBinding((CoordinatorLayout) rootView, fab,
          listPrimkeServer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
