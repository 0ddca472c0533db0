/*
 * Binds the kontakt_row layout's eight TextViews to typed fields. Rooted in a RelativeLayout, it
 * has the same inflate-then-bind path as the other row bindings. bind checks the views in field
 * order and throws on the first missing id. Three of the field names start with colKontakt and the
 * other five with colPartner, and each is found only by its own id.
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

public final class KontaktRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public TextView field is set once by the constructor from bind's lookups and is never
   * null on a built instance.
   */
  @NonNull
  public final TextView colKontaktNaziv;

  @NonNull
  public final TextView colKontaktNazivTxt;

  @NonNull
  public final TextView colKontaktSifra;

  @NonNull
  public final TextView colPartnerAdresa;

  @NonNull
  public final TextView colPartnerKljuc;

  @NonNull
  public final TextView colPartnerNaziv;

  @NonNull
  public final TextView colPartnerOib;

  @NonNull
  public final TextView colPartnerSifra;

  /**
   * Reachable only through bind; the parameter order mirrors the order of the lookups in bind.
   */
  private KontaktRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colKontaktNaziv,
      @NonNull TextView colKontaktNazivTxt, @NonNull TextView colKontaktSifra,
      @NonNull TextView colPartnerAdresa, @NonNull TextView colPartnerKljuc,
      @NonNull TextView colPartnerNaziv, @NonNull TextView colPartnerOib,
      @NonNull TextView colPartnerSifra) {
    this.rootView = rootView;
    this.colKontaktNaziv = colKontaktNaziv;
    this.colKontaktNazivTxt = colKontaktNazivTxt;
    this.colKontaktSifra = colKontaktSifra;
    this.colPartnerAdresa = colPartnerAdresa;
    this.colPartnerKljuc = colPartnerKljuc;
    this.colPartnerNaziv = colPartnerNaziv;
    this.colPartnerOib = colPartnerOib;
    this.colPartnerSifra = colPartnerSifra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KontaktRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KontaktRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the row root, not parent, is returned and bound; a true attachToParent then
    // adds it to parent explicitly.
    View root = inflater.inflate(R.layout.kontakt_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KontaktRowBinding bind(@NonNull View rootView) {
    int id;
    // Before each break, id already holds the id that was just tried. So the throw below names
    // exactly the missing view, and the constructor runs only after all eight checks pass.
    missingId: {
      id = R.id.colKontaktNaziv;
      TextView colKontaktNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colKontaktNaziv == null) {
        break missingId;
      }

      id = R.id.colKontaktNazivTxt;
      TextView colKontaktNazivTxt = ViewBindings.findChildViewById(rootView, id);
      if (colKontaktNazivTxt == null) {
        break missingId;
      }

      id = R.id.colKontaktSifra;
      TextView colKontaktSifra = ViewBindings.findChildViewById(rootView, id);
      if (colKontaktSifra == null) {
        break missingId;
      }

      id = R.id.colPartnerAdresa;
      TextView colPartnerAdresa = ViewBindings.findChildViewById(rootView, id);
      if (colPartnerAdresa == null) {
        break missingId;
      }

      // R.id constants are shared across the app's layouts, so this same id also serves other
      // layouts that declare colPartnerKljuc; only children of this rootView are searched.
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

      id = R.id.colPartnerOib;
      TextView colPartnerOib = ViewBindings.findChildViewById(rootView, id);
      if (colPartnerOib == null) {
        break missingId;
      }

      id = R.id.colPartnerSifra;
      TextView colPartnerSifra = ViewBindings.findChildViewById(rootView, id);
      if (colPartnerSifra == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails with
      // ClassCastException here.
      return new KontaktRowBinding((RelativeLayout) rootView, colKontaktNaziv, colKontaktNazivTxt,
          colKontaktSifra, colPartnerAdresa, colPartnerKljuc, colPartnerNaziv, colPartnerOib,
          colPartnerSifra);
    }
    // For example, if colPartnerOib is the first absent view, id equals R.id.colPartnerOib and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
