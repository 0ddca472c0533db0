/*
 * Binds the two required children of the fragment_korisnici_sifarnik layout, a floating action
 * button and a RecyclerView, under a CoordinatorLayout root. The inflate methods inflate the
 * layout and call bind. bind looks up fab and then listPaketi, and either wraps them with the root
 * or throws a NullPointerException naming the first id not found.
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

public final class FragmentKorisniciSifarnikBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView listPaketi;

  private FragmentKorisniciSifarnikBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView listPaketi) {
    this.rootView = rootView;
    this.fab = fab;
    this.listPaketi = listPaketi;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKorisniciSifarnikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKorisniciSifarnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens on the next lines, so bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_korisnici_sifarnik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKorisniciSifarnikBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listPaketi;
      RecyclerView listPaketi = ViewBindings.findChildViewById(rootView, id);
      if (listPaketi == null) {
        break missingId;
      }

      // If both children exist but the root is not a CoordinatorLayout, this cast throws a
      // ClassCastException instead.
      return new FragmentKorisniciSifarnikBinding((CoordinatorLayout) rootView, fab, listPaketi);
    }
    // Reached only through a break. When both children are missing, fab is reported, because its
    // lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
