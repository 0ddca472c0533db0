/*
 * Binds the pilana_dogadaj_row layout, whose root is a LinearLayoutCompat, to its two TextViews
 * dogadajNaziv and dogadajSifra. inflate builds the row and calls bind; bind finds both ids or
 * throws NullPointerException naming the first missing one.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class PilanaDogadajRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView dogadajNaziv;

  @NonNull
  public final TextView dogadajSifra;

  private PilanaDogadajRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView dogadajNaziv, @NonNull TextView dogadajSifra) {
    this.rootView = rootView;
    this.dogadajNaziv = dogadajNaziv;
    this.dogadajSifra = dogadajSifra;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PilanaDogadajRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilanaDogadajRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only supplies layout parameters, and adding to it
    // happens below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pilana_dogadaj_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilanaDogadajRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // dogadajNaziv is checked first, so if both ids are missing the message names dogadajNaziv.
    missingId: {
      id = R.id.dogadajNaziv;
      TextView dogadajNaziv = ViewBindings.findChildViewById(rootView, id);
      if (dogadajNaziv == null) {
        break missingId;
      }

      id = R.id.dogadajSifra;
      TextView dogadajSifra = ViewBindings.findChildViewById(rootView, id);
      if (dogadajSifra == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view is not a LinearLayoutCompat, after both id
      // checks have passed.
      return new PilanaDogadajRowBinding((LinearLayoutCompat) rootView, dogadajNaziv, dogadajSifra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
