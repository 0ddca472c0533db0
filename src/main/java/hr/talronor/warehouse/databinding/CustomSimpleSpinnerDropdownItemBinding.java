/*
 * Wraps the dropdown item layout, whose root is a CheckedTextView exposed both as the root and as
 * text1. Either inflate overload reads the layout and hands its root to bind, which checks for
 * null and casts.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hr.talronor.warehouse.R;

public final class CustomSimpleSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private CustomSimpleSpinnerDropdownItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSimpleSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSimpleSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps parent's layout parameters but leaves attaching to the check
    // below, which calls addView on parent and so throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.custom_simple_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSimpleSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null argument fails here with the
    // parameter's name rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The checked text view is the root itself, so any other root type fails this cast.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new CustomSimpleSpinnerDropdownItemBinding((CheckedTextView) rootView, text1);
  }
}
