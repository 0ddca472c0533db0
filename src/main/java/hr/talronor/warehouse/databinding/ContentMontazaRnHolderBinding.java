/*
 * Binds R.layout.content_montaza_rn_holder, a ConstraintLayout root holding one required
 * FrameLayout and one that may be absent. bind throws a NullPointerException only when
 * fragment_container cannot be found. fragment_second is fetched without any check and stored as
 * it comes back. Both inflate overloads end in bind.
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

public final class ContentMontazaRnHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * May be null because bind stores whatever the lookup returns, so callers must test it before
   * use.
   */
  @Nullable
  public final FrameLayout fragmentSecond;

  private ContentMontazaRnHolderBinding(@NonNull ConstraintLayout rootView,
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
  public static ContentMontazaRnHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMontazaRnHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attaching is asked for, it happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_montaza_rn_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMontazaRnHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view; fragment_second is optional.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // No id assignment and no break here, so a missing fragment_second never reaches the error
      // path and the binding is built with null.
      FrameLayout fragmentSecond = ViewBindings.findChildViewById(rootView, R.id.fragment_second);

      return new ContentMontazaRnHolderBinding((ConstraintLayout) rootView, fragmentContainer,
          fragmentSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
