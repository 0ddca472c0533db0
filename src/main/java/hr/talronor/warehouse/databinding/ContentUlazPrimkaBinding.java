/*
 * Binds the content_ulaz_primka layout, a ConstraintLayout root with one required ListView, so
 * callers get that list as a typed, non-null field. inflate builds the view tree and hands it to
 * bind, which looks up the single id and either builds the binding or throws with the id's
 * resource name.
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

public final class ContentUlazPrimkaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listPrimkeServer;

  private ContentUlazPrimkaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listPrimkeServer) {
    this.rootView = rootView;
    this.listPrimkeServer = listPrimkeServer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUlazPrimkaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentUlazPrimkaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_ulaz_primka, parent, false);
    // parent must be non-null when attachToParent is true, because inflation itself never attaches
    // and addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentUlazPrimkaBinding bind(@NonNull View rootView) {
    // The lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, any missing-view failure names listPrimkeServer. A root that is not a
    // ConstraintLayout instead fails with ClassCastException at the cast in the return.
    missingId: {
      id = R.id.listPrimkeServer;
      ListView listPrimkeServer = ViewBindings.findChildViewById(rootView, id);
      if (listPrimkeServer == null) {
        break missingId;
      }

      return new ContentUlazPrimkaBinding((ConstraintLayout) rootView, listPrimkeServer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
