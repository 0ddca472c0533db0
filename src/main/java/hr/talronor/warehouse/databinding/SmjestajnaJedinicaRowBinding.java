/*
 * Binds the smjestajna_jedinica_row layout: its RelativeLayout root plus four TextViews. inflate
 * creates the row and hands it to bind, which fetches the four columns by id in a fixed order and
 * throws naming the first one missing, so a returned binding always has every field set.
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

public final class SmjestajnaJedinicaRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colSmjJedinicaLokacija;

  @NonNull
  public final TextView colSmjJedinicaNaziv;

  @NonNull
  public final TextView colSmjJedinicaSifra;

  @NonNull
  public final TextView colSmjJedinicaTip;

  /**
   * Private and reached only from bind; the four TextView arguments share a type, so their order
   * must match the field names or views get swapped without any error.
   */
  private SmjestajnaJedinicaRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView colSmjJedinicaLokacija, @NonNull TextView colSmjJedinicaNaziv,
      @NonNull TextView colSmjJedinicaSifra, @NonNull TextView colSmjJedinicaTip) {
    this.rootView = rootView;
    this.colSmjJedinicaLokacija = colSmjJedinicaLokacija;
    this.colSmjJedinicaNaziv = colSmjJedinicaNaziv;
    this.colSmjJedinicaSifra = colSmjJedinicaSifra;
    this.colSmjJedinicaTip = colSmjJedinicaTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmjestajnaJedinicaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the parent only lends layout parameters and the caller
   * keeps control of when the row joins it; a true flag with a null parent makes addView throw.
   */
  @NonNull
  public static SmjestajnaJedinicaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smjestajna_jedinica_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmjestajnaJedinicaRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.colSmjJedinicaLokacija;
      TextView colSmjJedinicaLokacija = ViewBindings.findChildViewById(rootView, id);
      if (colSmjJedinicaLokacija == null) {
        break missingId;
      }

      id = R.id.colSmjJedinicaNaziv;
      TextView colSmjJedinicaNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colSmjJedinicaNaziv == null) {
        break missingId;
      }

      id = R.id.colSmjJedinicaSifra;
      TextView colSmjJedinicaSifra = ViewBindings.findChildViewById(rootView, id);
      if (colSmjJedinicaSifra == null) {
        break missingId;
      }

      id = R.id.colSmjJedinicaTip;
      TextView colSmjJedinicaTip = ViewBindings.findChildViewById(rootView, id);
      if (colSmjJedinicaTip == null) {
        break missingId;
      }

      return new SmjestajnaJedinicaRowBinding((RelativeLayout) rootView, colSmjJedinicaLokacija,
          colSmjJedinicaNaziv, colSmjJedinicaSifra, colSmjJedinicaTip);
    }
    // Reached only by a break, when id holds the lookup that failed; for example, if
    // colSmjJedinicaSifra is absent, the two checks before it passed and the message names that
    // id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
