/*
 * Binds the fragment_pnfragment_operacije layout. inflate builds the tree, and bind fetches a
 * header TextView and an ExpandableListView from the root. If either is missing, bind throws a
 * NullPointerException with the resource name of the first one missing. The resulting object keeps
 * both views with the LinearLayoutCompat root in final fields.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentPnfragmentOperacijeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView headerOperacijeTxt;

  /**
   * Typed as ExpandableListView, so the view with this id must be that class or a subclass. The
   * generic result of findChildViewById is cast on assignment, and a mismatch surfaces there as
   * ClassCastException.
   */
  @NonNull
  public final ExpandableListView listaOperacije;

  private FragmentPnfragmentOperacijeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView headerOperacijeTxt, @NonNull ExpandableListView listaOperacije) {
    this.rootView = rootView;
    this.headerOperacijeTxt = headerOperacijeTxt;
    this.listaOperacije = listaOperacije;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPnfragmentOperacijeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPnfragmentOperacijeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The root is then added by
    // addView, and bind wraps the inflated root; with true the inflater would return the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_pnfragment_operacije, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPnfragmentOperacijeBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.headerOperacijeTxt;
      TextView headerOperacijeTxt = ViewBindings.findChildViewById(rootView, id);
      if (headerOperacijeTxt == null) {
        break missingId;
      }

      id = R.id.listaOperacije;
      ExpandableListView listaOperacije = ViewBindings.findChildViewById(rootView, id);
      if (listaOperacije == null) {
        break missingId;
      }

      return new FragmentPnfragmentOperacijeBinding((LinearLayoutCompat) rootView,
          headerOperacijeTxt, listaOperacije);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
