/*
 * Binds the fragment_ulaz_fragment_predatnica layout, giving typed access to a floating action
 * button and the listPredatniceServer ListView under a CoordinatorLayout root. The inflate
 * overloads produce the view tree and always finish in bind. bind verifies that both children
 * exist before it constructs the object. A binding therefore either holds both views or is never
 * created.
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

public final class FragmentUlazFragmentPredatnicaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView listPredatniceServer;

  private FragmentUlazFragmentPredatnicaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ListView listPredatniceServer) {
    this.rootView = rootView;
    this.fab = fab;
    this.listPredatniceServer = listPredatniceServer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUlazFragmentPredatnicaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false: the root comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUlazFragmentPredatnicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through to the inflater; the branch below attaches the root
    // instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ulaz_fragment_predatnica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUlazFragmentPredatnicaBinding bind(@NonNull View rootView) {
    int id;
    // Each found view is checked before the next lookup; on the first miss, break leaves id at
    // that view's id. For example, a missing fab reports R.id.fab, and listPredatniceServer is
    // never looked up.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listPredatniceServer;
      ListView listPredatniceServer = ViewBindings.findChildViewById(rootView, id);
      if (listPredatniceServer == null) {
        break missingId;
      }

      return new FragmentUlazFragmentPredatnicaBinding((CoordinatorLayout) rootView, fab,
          listPredatniceServer);
    }
    // The message holds the resource name of the first missing id, and the exception type is
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
