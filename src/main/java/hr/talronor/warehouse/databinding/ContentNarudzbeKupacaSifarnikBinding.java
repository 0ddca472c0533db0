/*
 * Binds R.layout.content_narudzbe_kupaca_sifarnik, whose ConstraintLayout root holds a single
 * ListView, to a typed field. Both inflate overloads inflate the layout and call bind. bind
 * returns a binding only when listNarKupaca is found; otherwise it throws a NullPointerException
 * with that view's resource name.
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

public final class ContentNarudzbeKupacaSifarnikBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listNarKupaca;

  private ContentNarudzbeKupacaSifarnikBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listNarKupaca) {
    this.rootView = rootView;
    this.listNarKupaca = listNarKupaca;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNarudzbeKupacaSifarnikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNarudzbeKupacaSifarnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root, not the parent. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.content_narudzbe_kupaca_sifarnik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNarudzbeKupacaSifarnikBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listNarKupaca;
      // If the view found here is not a ListView, the assignment throws ClassCastException instead
      // of taking the break.
      ListView listNarKupaca = ViewBindings.findChildViewById(rootView, id);
      if (listNarKupaca == null) {
        break missingId;
      }

      return new ContentNarudzbeKupacaSifarnikBinding((ConstraintLayout) rootView, listNarKupaca);
    }
    // With only one lookup, id here is always R.id.listNarKupaca.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
