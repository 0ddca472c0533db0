/*
 * Binds the lokacija_detail layout, whose root is itself the single TextView. Nothing is looked up
 * by id, so binding cannot fail with a missing-view message; it only casts the root.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hr.talronor.warehouse.R;

public final class LokacijaDetailBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView lokacijaAdresa;

  private LokacijaDetailBinding(@NonNull TextView rootView, @NonNull TextView lokacijaAdresa) {
    this.rootView = rootView;
    this.lokacijaAdresa = lokacijaAdresa;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LokacijaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LokacijaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lokacija_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LokacijaDetailBinding bind(@NonNull View rootView) {
    // Without this check a null root would fail later in the cast-free constructor path with no
    // message; here the exception names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the address text view
    TextView lokacijaAdresa = (TextView) rootView;

    // rootView and lokacijaAdresa end up as the same object, so setting text on either field
    // changes the one view getRoot returns.
    return new LokacijaDetailBinding((TextView) rootView, lokacijaAdresa);
  }
}
