/*
 * Binds the content_os_lista layout, which has a single ListView, listOS, under a ConstraintLayout
 * root. Every inflate path ends in bind, which looks up listOS. bind returns a binding only if
 * that view exists, and otherwise throws a NullPointerException naming the id.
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

public final class ContentOsListaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listOS;

  private ContentOsListaBinding(@NonNull ConstraintLayout rootView, @NonNull ListView listOS) {
    this.rootView = rootView;
    this.listOS = listOS;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOsListaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOsListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_os_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOsListaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.listOS;
      ListView listOS = ViewBindings.findChildViewById(rootView, id);
      if (listOS == null) {
        break missingId;
      }

      // Only reached when listOS was found. Casting a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ContentOsListaBinding((ConstraintLayout) rootView, listOS);
    }
    // With only one lookup, id can hold only R.id.listOS at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
