/*
 * Binds the fragment_auto_nalog_list layout, a CoordinatorLayout holding a FloatingActionButton
 * and a ListView, to typed fields. inflate produces the tree, and bind resolves both children,
 * throwing if either is absent.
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

public final class FragmentAutoNalogListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final ListView listDokumenti;

  private FragmentAutoNalogListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabfilter, @NonNull ListView listDokumenti) {
    this.rootView = rootView;
    this.fabfilter = fabfilter;
    this.listDokumenti = listDokumenti;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoNalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoNalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides LayoutParams creation; attaching, if requested, is done by addView, so
    // the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_auto_nalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoNalogListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // fabfilter is looked up first, so when both views are missing the message names fabfilter,
      // not listDokumenti.
      id = R.id.fabfilter;
      FloatingActionButton fabfilter = ViewBindings.findChildViewById(rootView, id);
      if (fabfilter == null) {
        break missingId;
      }

      id = R.id.listDokumenti;
      ListView listDokumenti = ViewBindings.findChildViewById(rootView, id);
      if (listDokumenti == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; any other root type raises
      // ClassCastException even though both children were found.
      return new FragmentAutoNalogListBinding((CoordinatorLayout) rootView, fabfilter,
          listDokumenti);
    }
    // Turns the failed id into its full resource name for the message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
