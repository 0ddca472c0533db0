/*
 * Binds the content_zamjena_spremnika_holder layout: a ConstraintLayout root with a required
 * fragmentContainer and an optional fragmentSecond, both FrameLayouts. The inflate methods create
 * the view and forward it to bind, which throws only when fragment_container is missing.
 * fragmentSecond may therefore be null and needs a check wherever it is used.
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

public final class ContentZamjenaSpremnikaHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Left null by bind when the layout has no fragment_second view.
   */
  @Nullable
  public final FrameLayout fragmentSecond;

  private ContentZamjenaSpremnikaHolderBinding(@NonNull ConstraintLayout rootView,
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
  public static ContentZamjenaSpremnikaHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentZamjenaSpremnikaHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters. If attaching is requested, addView does
    // it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.content_zamjena_spremnika_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentZamjenaSpremnikaHolderBinding bind(@NonNull View rootView) {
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
      // The result is passed on as it is; absence is allowed and does not break out of the block.
      FrameLayout fragmentSecond = ViewBindings.findChildViewById(rootView, id);

      return new ContentZamjenaSpremnikaHolderBinding((ConstraintLayout) rootView,
          fragmentContainer, fragmentSecond);
    }
    // fragment_container's id is the only one that can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
