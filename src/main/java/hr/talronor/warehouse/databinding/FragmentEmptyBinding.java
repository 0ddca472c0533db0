/*
 * Binds the fragment_empty layout, a FrameLayout root holding one TextView, to a holder with typed
 * access to both. inflate builds the tree and attaches it if asked. bind performs the only lookup
 * and throws a NullPointerException naming empty_fragment_text when that child is absent.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyFragmentText;

  private FragmentEmptyBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyFragmentText) {
    this.rootView = rootView;
    this.emptyFragmentText = emptyFragmentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout root as the returned view. Attachment follows only
    // when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed; the id is named again directly in
    // the error path.
    TextView emptyFragmentText = ViewBindings.findChildViewById(rootView, R.id.empty_fragment_text);
    if (emptyFragmentText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.empty_fragment_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new FragmentEmptyBinding((FrameLayout) rootView, emptyFragmentText);
  }
}
