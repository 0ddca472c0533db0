/*
 * Binds one artikl_lokacija_row, whose LinearLayout root holds two TextViews. Each inflate call
 * produces a new, separate row and binding. bind resolves nazivLokacija and then sifraLokacija,
 * and throws a NullPointerException with the first ID it cannot find.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Binds artikl_lokacija_row: code and name of one location of an article.
 */
public final class ArtiklLokacijaRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nazivLokacija;

  @NonNull
  public final TextView sifraLokacija;

  /**
   * Both text parameters are TextViews, so swapping them in bind's call would compile yet show
   * each value in the other view.
   */
  private ArtiklLokacijaRowBinding(@NonNull LinearLayout rootView, @NonNull TextView nazivLokacija, @NonNull TextView sifraLokacija) {
    this.rootView = rootView;
    this.nazivLokacija = nazivLokacija;
    this.sifraLokacija = sifraLokacija;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArtiklLokacijaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtiklLokacijaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the row layout params suited to that parent's
    // type; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.artikl_lokacija_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtiklLokacijaRowBinding bind(@NonNull View rootView) {
    int id;
    // If both TextViews are missing, id is still R.id.nazivLokacija at the break, so only that one
    // is named.
    missingId: {
      id = R.id.nazivLokacija;
      TextView nazivLokacija = ViewBindings.findChildViewById(rootView, id);
      if (nazivLokacija == null) {
        break missingId;
      }

      id = R.id.sifraLokacija;
      TextView sifraLokacija = ViewBindings.findChildViewById(rootView, id);
      if (sifraLokacija == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ArtiklLokacijaRowBinding((LinearLayout) rootView, nazivLokacija, sifraLokacija);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
