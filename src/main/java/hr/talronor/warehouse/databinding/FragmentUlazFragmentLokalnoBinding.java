/*
 * Wraps the fragment_ulaz_fragment_lokalno layout in a binding that exposes a floating action
 * button and a ListView under a CoordinatorLayout root. inflate builds the view tree and passes
 * its root to bind. bind checks the two children in order and throws if either is absent. A
 * constructed instance always holds both views.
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

public final class FragmentUlazFragmentLokalnoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView listPrimkeLokalno;

  private FragmentUlazFragmentLokalnoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ListView listPrimkeLokalno) {
    this.rootView = rootView;
    this.fab = fab;
    this.listPrimkeLokalno = listPrimkeLokalno;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUlazFragmentLokalnoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller places getRoot() into a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUlazFragmentLokalnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; when attachToParent is true, the root is added through
    // parent.addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_ulaz_fragment_lokalno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUlazFragmentLokalnoBinding bind(@NonNull View rootView) {
    int id;
    // fab is looked up before listPrimkeLokalno, so if both are missing the message names fab; the
    // id variable always holds the id of the lookup that failed.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listPrimkeLokalno;
      ListView listPrimkeLokalno = ViewBindings.findChildViewById(rootView, id);
      if (listPrimkeLokalno == null) {
        break missingId;
      }

      return new FragmentUlazFragmentLokalnoBinding((CoordinatorLayout) rootView, fab,
          listPrimkeLokalno);
    }
    // getResourceName turns the numeric id left in id into its package:type/name form, so the
    // NullPointerException message can be read without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
