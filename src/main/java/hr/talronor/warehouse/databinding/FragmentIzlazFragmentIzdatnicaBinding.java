/*
 * Binds the fragment_izlaz_fragment_izdatnica layout, a FrameLayout root with one floating action
 * button and one ListView, to final typed fields. Callers get an instance only through inflate or
 * bind. inflate creates the views and delegates to bind, which checks each required id in turn and
 * fails fast, naming the first one that is absent.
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

public final class FragmentIzlazFragmentIzdatnicaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView listIzdatniceServer;

  /**
   * Private so that every instance passes the lookups in bind first; the fields are final and set
   * only once, here.
   */
  private FragmentIzlazFragmentIzdatnicaBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ListView listIzdatniceServer) {
    this.rootView = rootView;
    this.fab = fab;
    this.listIzdatniceServer = listIzdatniceServer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIzlazFragmentIzdatnicaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIzlazFragmentIzdatnicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached; attaching, when asked for, happens through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_izlaz_fragment_izdatnica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIzlazFragmentIzdatnicaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listIzdatniceServer;
      ListView listIzdatniceServer = ViewBindings.findChildViewById(rootView, id);
      if (listIzdatniceServer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentIzlazFragmentIzdatnicaBinding((FrameLayout) rootView, fab,
          listIzdatniceServer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
