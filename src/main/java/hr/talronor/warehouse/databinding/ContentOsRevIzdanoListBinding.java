/*
 * Binds the content_os_rev_izdano_list layout: a required FrameLayout, fragmentContainer, and an
 * optional one, fragmentSecond, under a ConstraintLayout root. inflate always calls bind. bind
 * throws a NullPointerException only when fragmentContainer is missing. fragmentSecond is stored
 * as found, null included.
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

public final class ContentOsRevIzdanoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Can be null when the inflated layout has no fragment_second view, so callers must check it
   * before use.
   */
  @Nullable
  public final FrameLayout fragmentSecond;

  private ContentOsRevIzdanoListBinding(@NonNull ConstraintLayout rootView,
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
  public static ContentOsRevIzdanoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOsRevIzdanoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.content_os_rev_izdano_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOsRevIzdanoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      id = R.id.fragment_second;
      // There is no null check here, so a lookup that fails does not reach the throw below. The
      // only id that can end up in the exception message is R.id.fragment_container.
      FrameLayout fragmentSecond = ViewBindings.findChildViewById(rootView, id);

      // fragmentSecond is passed through unchanged and may be null.
      return new ContentOsRevIzdanoListBinding((ConstraintLayout) rootView, fragmentContainer,
          fragmentSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
