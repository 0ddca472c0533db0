/*
 * Binds the content_zahtjevnice_holder layout's ConstraintLayout root and two FrameLayout children
 * into fields. The inflate methods create the view and pass it to bind. bind requires
 * fragment_container but accepts a missing fragment_second, so callers must null-check
 * fragmentSecond before use.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentZahtjevniceHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Null whenever the inflated layout has no fragment_second view; bind never throws because of
   * it.
   */
  @Nullable
  public final FrameLayout fragmentSecond;

  private ContentZahtjevniceHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @Nullable FrameLayout fragmentSecond) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentSecond = fragmentSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentZahtjevniceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentZahtjevniceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Either attachToParent is false or parent is non-null. The inflater uses parent only for
    // layout parameters, and addView does the attaching explicitly.
    View root = inflater.inflate(R.layout.content_zahtjevnice_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentZahtjevniceHolderBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The second container is optional in this layout.
      id = R.id.fragment_second;
      // No null check follows, so an absent view simply becomes a null constructor argument.
      FrameLayout fragmentSecond = ViewBindings.findChildViewById(rootView, id);

      return new ContentZahtjevniceHolderBinding((ConstraintLayout) rootView, fragmentContainer,
          fragmentSecond);
    }
    // Only fragment_container's id can reach this point, because its lookup is the only one that
    // breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
