/*
 * Binds a row from poduzece_red, whose root is a RelativeLayout with two required TextViews.
 * inflate produces the view tree and bind resolves both ids before it constructs the object, so
 * callers either get both views or an exception.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class PoduzeceRedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colPoduzeceKljuc;

  @NonNull
  public final TextView colPoduzeceNaziv;

  private PoduzeceRedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView colPoduzeceKljuc, @NonNull TextView colPoduzeceNaziv) {
    this.rootView = rootView;
    this.colPoduzeceKljuc = colPoduzeceKljuc;
    this.colPoduzeceNaziv = colPoduzeceNaziv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoduzeceRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoduzeceRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; setting attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.poduzece_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoduzeceRedBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This id is checked first, so if both children are missing only colPoduzeceKljuc is named
      // in the message.
      id = R.id.colPoduzeceKljuc;
      TextView colPoduzeceKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colPoduzeceKljuc == null) {
        break missingId;
      }

      id = R.id.colPoduzeceNaziv;
      TextView colPoduzeceNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colPoduzeceNaziv == null) {
        break missingId;
      }

      return new PoduzeceRedBinding((RelativeLayout) rootView, colPoduzeceKljuc, colPoduzeceNaziv);
    }
    // Turns the id left by the break into its full resource name, so the message says which view
    // is absent instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
