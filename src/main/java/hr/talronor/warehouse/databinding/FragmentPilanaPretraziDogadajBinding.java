/*
 * Binds the fragment_pilana_pretrazi_dogadaj layout, whose ConstraintLayout root holds one
 * required RecyclerView, dogadajiRecycler. inflate inflates the layout detached, attaches it to
 * the parent when asked, and then calls bind. If the RecyclerView is missing, bind fails with a
 * NullPointerException naming its id.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentPilanaPretraziDogadajBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dogadajiRecycler;

  private FragmentPilanaPretraziDogadajBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dogadajiRecycler) {
    this.rootView = rootView;
    this.dogadajiRecycler = dogadajiRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPilanaPretraziDogadajBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilanaPretraziDogadajBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so bind gets this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_pilana_pretrazi_dogadaj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPilanaPretraziDogadajBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dogadajiRecycler;
      RecyclerView dogadajiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dogadajiRecycler == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type fails with
      // ClassCastException.
      return new FragmentPilanaPretraziDogadajBinding((ConstraintLayout) rootView, dogadajiRecycler);
    }
    // Reached only when the single lookup failed, so id is R.id.dogadajiRecycler and the message
    // ends in id/dogadajiRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
