/*
 * Provides typed access to the fragment_izlaz_fragment_narudzba_k layout: a FrameLayout root
 * holding a floating action button and the ListView listNarudzbeK. The three-argument inflate
 * creates the views unattached and adds the root to the parent only on request. It then passes the
 * root to bind, which resolves both children by id or throws.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

public final class FragmentIzlazFragmentNarudzbaKBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView listNarudzbeK;

  private FragmentIzlazFragmentNarudzbaKBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ListView listNarudzbeK) {
    this.rootView = rootView;
    this.fab = fab;
    this.listNarudzbeK = listNarudzbeK;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIzlazFragmentNarudzbaKBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIzlazFragmentNarudzbaKBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the root is added at most once. When
    // attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_izlaz_fragment_narudzba_k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIzlazFragmentNarudzbaKBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listNarudzbeK;
      ListView listNarudzbeK = ViewBindings.findChildViewById(rootView, id);
      if (listNarudzbeK == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root is cast to FrameLayout, so a layout with
      // another root type fails here with ClassCastException.
      return new FragmentIzlazFragmentNarudzbaKBinding((FrameLayout) rootView, fab, listNarudzbeK);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
