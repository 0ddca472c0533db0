/*
 * Binds the fragment_inventura_imovinaps layout, a CoordinatorLayout root with one required
 * TextView, to a typed holder. inflate creates the tree and attaches it if asked, then defers to
 * bind. bind throws a NullPointerException naming unosSkltxt1 when that child cannot be found.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentInventuraImovinapsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView unosSkltxt1;

  private FragmentInventuraImovinapsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView unosSkltxt1) {
    this.rootView = rootView;
    this.unosSkltxt1 = unosSkltxt1;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventuraImovinapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventuraImovinapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root. A requested attachment then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inventura_imovinaps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventuraImovinapsBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block; on failure the same id is turned into its resource
    // name for the message.
    TextView unosSkltxt1 = ViewBindings.findChildViewById(rootView, R.id.unosSkltxt1);
    if (unosSkltxt1 == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.unosSkltxt1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a CoordinatorLayout, or the cast throws ClassCastException.
    return new FragmentInventuraImovinapsBinding((CoordinatorLayout) rootView, unosSkltxt1);
  }
}
