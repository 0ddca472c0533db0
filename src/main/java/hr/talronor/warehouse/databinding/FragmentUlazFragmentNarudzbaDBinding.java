/*
 * Exposes the fragment_ulaz_fragment_narudzba_d layout through typed, non-null fields: a floating
 * action button and the ListView with id listPrimkeServerNarD, under a CoordinatorLayout root. The
 * inflate overloads create the view tree. bind is the single point that checks both children and
 * calls the private constructor. A layout that lacks either id makes bind throw instead of
 * returning a partial binding.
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

public final class FragmentUlazFragmentNarudzbaDBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView listPrimkeServerNarD;

  private FragmentUlazFragmentNarudzbaDBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ListView listPrimkeServerNarD) {
    this.rootView = rootView;
    this.fab = fab;
    this.listPrimkeServerNarD = listPrimkeServerNarD;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUlazFragmentNarudzbaDBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUlazFragmentNarudzbaDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and addView attaches it afterwards only on
    // request; a true attachToParent paired with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ulaz_fragment_narudzba_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUlazFragmentNarudzbaDBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early at the first null lookup. If fab exists but listPrimkeServerNarD does
    // not, id is R.id.listPrimkeServerNarD when the block ends.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listPrimkeServerNarD;
      ListView listPrimkeServerNarD = ViewBindings.findChildViewById(rootView, id);
      if (listPrimkeServerNarD == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast also requires the layout root to be a
      // CoordinatorLayout.
      return new FragmentUlazFragmentNarudzbaDBinding((CoordinatorLayout) rootView, fab,
          listPrimkeServerNarD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
