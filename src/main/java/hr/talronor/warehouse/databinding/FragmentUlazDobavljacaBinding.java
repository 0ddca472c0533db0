/*
 * Gives typed access to the fragment_ulaz_dobavljaca layout: a RecyclerView and two floating
 * action buttons under a CoordinatorLayout root. Either inflate overload inflates the layout and
 * hands the root to bind. bind looks up each child by id and builds the instance only when all
 * three are found. Callers can therefore use the public fields without null checks.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

public final class FragmentUlazDobavljacaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView dokumentiRecycler;

  @NonNull
  public final FloatingActionButton fabAddNew;

  @NonNull
  public final FloatingActionButton fabfilter;

  private FragmentUlazDobavljacaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView dokumentiRecycler, @NonNull FloatingActionButton fabAddNew,
      @NonNull FloatingActionButton fabfilter) {
    this.rootView = rootView;
    this.dokumentiRecycler = dokumentiRecycler;
    this.fabAddNew = fabAddNew;
    this.fabfilter = fabfilter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUlazDobavljacaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root belongs to no container, and the caller must
    // add getRoot() to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUlazDobavljacaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach set to false gives the root layout params from
    // parent without adding it; the addView below does the attaching only when the caller asks for
    // it.
    View root = inflater.inflate(R.layout.fragment_ulaz_dobavljaca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUlazDobavljacaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, so the exception names the first missing view. For
    // example, if dokumenti_recycler is found but fabAddNew is not, id stays at R.id.fabAddNew,
    // fabfilter is never checked, and the message names fabAddNew.
    missingId: {
      id = R.id.dokumenti_recycler;
      RecyclerView dokumentiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dokumentiRecycler == null) {
        break missingId;
      }

      id = R.id.fabAddNew;
      FloatingActionButton fabAddNew = ViewBindings.findChildViewById(rootView, id);
      if (fabAddNew == null) {
        break missingId;
      }

      id = R.id.fabfilter;
      FloatingActionButton fabfilter = ViewBindings.findChildViewById(rootView, id);
      if (fabfilter == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CoordinatorLayout; any other root type fails here
      // with ClassCastException even when all three children were found.
      return new FragmentUlazDobavljacaBinding((CoordinatorLayout) rootView, dokumentiRecycler,
          fabAddNew, fabfilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
