/*
 * Binds the korisnik_row layout, a RelativeLayout holding three TextViews whose ids begin with
 * colPartner. The inflate overloads create the row and pass its root to bind. bind then checks the
 * three ids in order and throws on the first one missing.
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

public final class KorisnikRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three public fields are set only by the constructor from bind's results, so none is null
   * on a built instance.
   */
  @NonNull
  public final TextView colPartnerKljuc;

  @NonNull
  public final TextView colPartnerNaziv;

  @NonNull
  public final TextView colPartnerSifra;

  private KorisnikRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colPartnerKljuc,
      @NonNull TextView colPartnerNaziv, @NonNull TextView colPartnerSifra) {
    this.rootView = rootView;
    this.colPartnerKljuc = colPartnerKljuc;
    this.colPartnerNaziv = colPartnerNaziv;
    this.colPartnerSifra = colPartnerSifra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KorisnikRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KorisnikRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.korisnik_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KorisnikRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup, so a break leaves id naming the view that was not
      // found.
      id = R.id.colPartnerKljuc;
      TextView colPartnerKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colPartnerKljuc == null) {
        break missingId;
      }

      id = R.id.colPartnerNaziv;
      TextView colPartnerNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colPartnerNaziv == null) {
        break missingId;
      }

      id = R.id.colPartnerSifra;
      TextView colPartnerSifra = ViewBindings.findChildViewById(rootView, id);
      if (colPartnerSifra == null) {
        break missingId;
      }

      return new KorisnikRowBinding((RelativeLayout) rootView, colPartnerKljuc, colPartnerNaziv,
          colPartnerSifra);
    }
    // For example, with colPartnerKljuc present but colPartnerNaziv missing, the second check
    // breaks, and the exception names colPartnerNaziv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
