/*
 * Wraps the content_pilana_holder layout so callers reach its frame containers through typed
 * fields instead of ID lookups. Both inflate overloads end in bind, which checks the one required
 * container and fails fast if it is absent.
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

public final class ContentPilanaHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * May be null, because bind looks this container up but does not require it, so a layout without
   * it still binds.
   */
  @Nullable
  public final FrameLayout fragmentSecond;

  private ContentPilanaHolderBinding(@NonNull ConstraintLayout rootView,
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
  public static ContentPilanaHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPilanaHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the root detached for bind. When attachToParent is
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.content_pilana_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPilanaHolderBinding bind(@NonNull View rootView) {
    // A missing required view records its ID and breaks out to the error below.
    int id;
    missingId: {
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
      if (fragmentContainer == null) {
        id = R.id.fragment_container;
        break missingId;
      }

      FrameLayout fragmentSecond = ViewBindings.findChildViewById(rootView, R.id.fragment_second);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // with ClassCastException here.
      return new ContentPilanaHolderBinding((ConstraintLayout) rootView, fragmentContainer,
          fragmentSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
