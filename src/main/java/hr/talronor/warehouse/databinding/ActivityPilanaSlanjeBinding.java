/*
 * Binds the activity_pilana_slanje layout, a ConstraintLayout root holding an app bar, a toolbar,
 * a RecyclerView and a plain Button. inflate creates the tree, and bind looks up the four children
 * in a fixed order, returning a holder only when all were found. The holder just exposes the
 * views; filling the RecyclerView or reacting to the button is left to whoever receives it.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import hr.talronor.warehouse.R;

public final class ActivityPilanaSlanjeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView listaSlanja;

  @NonNull
  public final Button posaljiNaServer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPilanaSlanjeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RecyclerView listaSlanja,
      @NonNull Button posaljiNaServer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.listaSlanja = listaSlanja;
    this.posaljiNaServer = posaljiNaServer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPilanaSlanjeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPilanaSlanjeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. The root is added to parent only when
    // attachToParent is set, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_pilana_slanje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPilanaSlanjeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which becomes the subject of the error if that
    // lookup returns null.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.listaSlanja;
      RecyclerView listaSlanja = ViewBindings.findChildViewById(rootView, id);
      if (listaSlanja == null) {
        break missingId;
      }

      id = R.id.posaljiNaServer;
      Button posaljiNaServer = ViewBindings.findChildViewById(rootView, id);
      if (posaljiNaServer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root view is a ConstraintLayout, the
      // type getRoot promises.
      return new ActivityPilanaSlanjeBinding((ConstraintLayout) rootView, appbar, listaSlanja,
          posaljiNaServer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
