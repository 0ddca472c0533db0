/*
 * Binds the lokacija_list layout, a LinearLayout with a RecyclerView and a FrameLayout that may be
 * absent. The inflate overloads end in bind. bind looks up both ids but treats only the
 * RecyclerView as required, so it throws only when that view is missing.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class LokacijaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the inflated layout has no child with this id; callers must check it before use,
   * unlike the other fields.
   */
  @Nullable
  public final FrameLayout lokacijaDetailContainer;

  @NonNull
  public final RecyclerView lokacijaList;

  private LokacijaListBinding(@NonNull LinearLayout rootView,
      @Nullable FrameLayout lokacijaDetailContainer, @NonNull RecyclerView lokacijaList) {
    this.rootView = rootView;
    this.lokacijaDetailContainer = lokacijaDetailContainer;
    this.lokacijaList = lokacijaList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LokacijaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LokacijaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lokacija_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LokacijaListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The detail container is optional and may be absent from this layout
      id = R.id.lokacija_detail_container;
      FrameLayout lokacijaDetailContainer = ViewBindings.findChildViewById(rootView, id);

      // id is overwritten here before the required lookup, so a missing RecyclerView is reported
      // as lokacija_list even though the optional lookup ran first.
      id = R.id.lokacija_list;
      RecyclerView lokacijaList = ViewBindings.findChildViewById(rootView, id);
      if (lokacijaList == null) {
        break missingId;
      }

      return new LokacijaListBinding((LinearLayout) rootView, lokacijaDetailContainer, lokacijaList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
