/*
 * Binds the fragment_pilana_popisi_list layout, a LinearLayoutCompat root with a floating action
 * button and a RecyclerView, to typed fields. inflate inflates the layout detached, adds it to the
 * given parent when asked, and passes the root to bind. bind requires both views and throws naming
 * the first missing id.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

/**
 * Both view fields are final and non-null after bind, since bind throws instead of building a
 * partial binding.
 */
public final class FragmentPilanaPopisiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FloatingActionButton fabRefresh;

  @NonNull
  public final RecyclerView lista;

  private FragmentPilanaPopisiListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FloatingActionButton fabRefresh, @NonNull RecyclerView lista) {
    this.rootView = rootView;
    this.fabRefresh = fabRefresh;
    this.lista = lista;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPilanaPopisiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilanaPopisiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the value passed to bind is the layout root itself; a given
    // parent only supplies layout params, and adding happens below.
    View root = inflater.inflate(R.layout.fragment_pilana_popisi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPilanaPopisiListBinding bind(@NonNull View rootView) {
    int id;
    // fabRefresh is checked before lista, so a layout missing both reports fabRefresh.
    missingId: {
      id = R.id.fabRefresh;
      FloatingActionButton fabRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fabRefresh == null) {
        break missingId;
      }

      id = R.id.lista;
      RecyclerView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new FragmentPilanaPopisiListBinding((LinearLayoutCompat) rootView, fabRefresh, lista);
    }
    // id still holds whichever lookup failed, and it becomes a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
