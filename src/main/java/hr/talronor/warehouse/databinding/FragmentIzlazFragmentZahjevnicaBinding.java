/*
 * Maps the fragment_izlaz_fragment_zahjevnica layout onto final fields: a CoordinatorLayout root,
 * a floating action button and the ListView listZahtjevnice. Inflation and lookup are split.
 * inflate only creates the tree and optionally attaches it, while bind alone decides whether the
 * tree is complete.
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

public final class FragmentIzlazFragmentZahjevnicaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView listZahtjevnice;

  private FragmentIzlazFragmentZahjevnicaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ListView listZahtjevnice) {
    this.rootView = rootView;
    this.fab = fab;
    this.listZahtjevnice = listZahtjevnice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root passed to bind; fab and listZahtjevnice are found under it.
    return rootView;
  }

  @NonNull
  public static FragmentIzlazFragmentZahjevnicaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIzlazFragmentZahjevnicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params to the root.
    // The root is attached only by the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_izlaz_fragment_zahjevnica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIzlazFragmentZahjevnicaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listZahtjevnice;
      ListView listZahtjevnice = ViewBindings.findChildViewById(rootView, id);
      if (listZahtjevnice == null) {
        break missingId;
      }

      return new FragmentIzlazFragmentZahjevnicaBinding((CoordinatorLayout) rootView, fab,
          listZahtjevnice);
    }
    // Example: a tree that has listZahtjevnice but no fab breaks at the first check, so the
    // message names R.id.fab even though the list lookup never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
