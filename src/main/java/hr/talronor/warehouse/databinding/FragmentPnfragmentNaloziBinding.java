/*
 * Binds the fragment_pnfragment_nalozi layout, whose LinearLayoutCompat root must contain a
 * ListView with id lista. inflate creates the tree, and bind checks for that one child before
 * wrapping both.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentPnfragmentNaloziBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The only child the binding tracks; any other view in the layout has to be reached through
   * getRoot.
   */
  @NonNull
  public final ListView lista;

  private FragmentPnfragmentNaloziBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ListView lista) {
    this.rootView = rootView;
    this.lista = lista;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPnfragmentNaloziBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPnfragmentNaloziBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false means the attaching is done by the next lines, not by the
    // inflater.
    View root = inflater.inflate(R.layout.fragment_pnfragment_nalozi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPnfragmentNaloziBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // With a single lookup, the only missing-view failure reports R.id.lista. A root that is not a
    // LinearLayoutCompat throws ClassCastException at the cast below instead.
    missingId: {
      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      return new FragmentPnfragmentNaloziBinding((LinearLayoutCompat) rootView, lista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
