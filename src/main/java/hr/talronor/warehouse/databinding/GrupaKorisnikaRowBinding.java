/*
 * Binds the three TextViews of the grupa_korisnika_row layout, whose root is a LinearLayout, to
 * final fields. Callers inflate through inflate or hand an existing row root to bind. bind checks
 * every child id in a fixed order before building the object and throws for the first one that is
 * absent.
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

public final class GrupaKorisnikaRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView colNaziv;

  @NonNull
  public final TextView colNazivTxt;

  @NonNull
  public final TextView colSifra;

  private GrupaKorisnikaRowBinding(@NonNull LinearLayout rootView, @NonNull TextView colNaziv,
      @NonNull TextView colNazivTxt, @NonNull TextView colSifra) {
    this.rootView = rootView;
    this.colNaziv = colNaziv;
    this.colNazivTxt = colNazivTxt;
    this.colSifra = colSifra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrupaKorisnikaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrupaKorisnikaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams without attaching, then adds the row only when
    // asked. Asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.grupa_korisnika_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrupaKorisnikaRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: a root containing colNaziv and colSifra but no colNazivTxt breaks with id set to
    // R.id.colNazivTxt, so colSifra is never searched.
    missingId: {
      id = R.id.colNaziv;
      TextView colNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colNaziv == null) {
        break missingId;
      }

      id = R.id.colNazivTxt;
      TextView colNazivTxt = ViewBindings.findChildViewById(rootView, id);
      if (colNazivTxt == null) {
        break missingId;
      }

      id = R.id.colSifra;
      TextView colSifra = ViewBindings.findChildViewById(rootView, id);
      if (colSifra == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new GrupaKorisnikaRowBinding((LinearLayout) rootView, colNaziv, colNazivTxt,
          colSifra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
