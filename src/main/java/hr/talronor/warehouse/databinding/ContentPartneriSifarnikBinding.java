/*
 * Binds the content_partneri_sifarnik layout, a single ListView, listPartneri, under a
 * ConstraintLayout root. Both inflate overloads go through bind. bind looks up listPartneri and
 * builds the binding only if it is found. If it is missing, bind throws a NullPointerException
 * with the id's resource name.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentPartneriSifarnikBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listPartneri;

  /**
   * Private. bind is the only caller, and only after it has confirmed that listPartneri exists.
   */
  private ContentPartneriSifarnikBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listPartneri) {
    this.rootView = rootView;
    this.listPartneri = listPartneri;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPartneriSifarnikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPartneriSifarnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is done by addView
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.content_partneri_sifarnik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPartneriSifarnikBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.listPartneri;
      ListView listPartneri = ViewBindings.findChildViewById(rootView, id);
      if (listPartneri == null) {
        break missingId;
      }

      // Only reached when listPartneri was found. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new ContentPartneriSifarnikBinding((ConstraintLayout) rootView, listPartneri);
    }
    // With one lookup, id can only be R.id.listPartneri here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
