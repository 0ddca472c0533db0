/*
 * Turns the fragment_montaza_rn_list layout, rooted at a CoordinatorLayout, into an object that
 * holds its floating action button and its RecyclerView. inflate builds the view tree and hands
 * the root to bind, and bind can also be called on an existing tree. bind looks up fabfilter and
 * then listDokumenti. It builds the object only if both exist, and otherwise throws naming the
 * first absent id.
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

public final class FragmentMontazaRnListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final RecyclerView listDokumenti;

  private FragmentMontazaRnListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabfilter, @NonNull RecyclerView listDokumenti) {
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
  public static FragmentMontazaRnListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMontazaRnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root itself. parent only supplies
    // layout params, and attaching happens in the next step if it was requested.
    View root = inflater.inflate(R.layout.fragment_montaza_rn_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMontazaRnListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Worked case: with fabfilter present but listDokumenti absent, id equals R.id.listDokumenti
    // at the break, and that name is reported.
    missingId: {
      id = R.id.fabfilter;
      FloatingActionButton fabfilter = ViewBindings.findChildViewById(rootView, id);
      if (fabfilter == null) {
        break missingId;
      }

      id = R.id.listDokumenti;
      RecyclerView listDokumenti = ViewBindings.findChildViewById(rootView, id);
      if (listDokumenti == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a CoordinatorLayout.
      return new FragmentMontazaRnListBinding((CoordinatorLayout) rootView, fabfilter,
          listDokumenti);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
