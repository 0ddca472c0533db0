/*
 * Wraps the fragment_izlaz_fragment_lokalno layout, a CoordinatorLayout root with a floating
 * action button and a ListView, in a holder with final typed fields. inflate builds the views and
 * always ends in bind, so both entry points share the same checks. bind looks up fab first and the
 * list second, and throws naming whichever is absent first.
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

public final class FragmentIzlazFragmentLokalnoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView listLokalneIzdatnice;

  private FragmentIzlazFragmentLokalnoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ListView listLokalneIzdatnice) {
    this.rootView = rootView;
    this.fab = fab;
    this.listLokalneIzdatnice = listLokalneIzdatnice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root the holder was built from, so adding it to a container shows the bound
    // views.
    return rootView;
  }

  @NonNull
  public static FragmentIzlazFragmentLokalnoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root takes no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIzlazFragmentLokalnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_izlaz_fragment_lokalno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIzlazFragmentLokalnoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listLokalneIzdatnice;
      ListView listLokalneIzdatnice = ViewBindings.findChildViewById(rootView, id);
      if (listLokalneIzdatnice == null) {
        break missingId;
      }

      return new FragmentIzlazFragmentLokalnoBinding((CoordinatorLayout) rootView, fab,
          listLokalneIzdatnice);
    }
    // Example: with fab present and the list missing, id was last set to
    // R.id.listLokalneIzdatnice, so that id's resource name appears in the NullPointerException
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
