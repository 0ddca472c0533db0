/*
 * Binds the fragment_racuni_kontrola_list layout to typed fields: a CoordinatorLayout root holding
 * a filter floating action button and a RecyclerView. Both inflate overloads end in bind. bind
 * resolves the two children by id in a fixed order and builds an instance only when both are
 * found. Otherwise it throws a NullPointerException naming the first missing id, so listDokumenti
 * is never looked up when fabfilter is absent.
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

public final class FragmentRacuniKontrolaListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final RecyclerView listDokumenti;

  private FragmentRacuniKontrolaListBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentRacuniKontrolaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRacuniKontrolaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, because attachment happens in
    // the addView call next. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_racuni_kontrola_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRacuniKontrolaListBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's id.
    int id;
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

      return new FragmentRacuniKontrolaListBinding((CoordinatorLayout) rootView, fabfilter,
          listDokumenti);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // list gives a message ending in id/listDokumenti rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
