/*
 * Binds the nar_kupaca_das_row layout, a RelativeLayout root with nine TextViews, to typed public
 * fields. The two inflate overloads inflate the row and pass its root to bind. bind resolves each
 * child by id in field order and throws on the first view it cannot find. The private constructor
 * stores the nine references only after every lookup has succeeded, so a binding cannot exist with
 * any field null.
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

public final class NarKupacaDasRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colBrNarudzbeKupca;

  @NonNull
  public final TextView colDatDok;

  @NonNull
  public final TextView colKljuc;

  @NonNull
  public final TextView colNetisBrNarudzbe;

  @NonNull
  public final TextView colOpis;

  @NonNull
  public final TextView colPartnerNaziv;

  @NonNull
  public final TextView colPartnerOib;

  @NonNull
  public final TextView colPartnerSifra;

  @NonNull
  public final TextView label1;

  /**
   * Reached only from bind after all nine lookups succeed. Every argument is a TextView, so
   * reordering the arguments would still compile but would store views in the wrong fields.
   */
  private NarKupacaDasRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView colBrNarudzbeKupca, @NonNull TextView colDatDok,
      @NonNull TextView colKljuc, @NonNull TextView colNetisBrNarudzbe,
      @NonNull TextView colOpis, @NonNull TextView colPartnerNaziv,
      @NonNull TextView colPartnerOib, @NonNull TextView colPartnerSifra,
      @NonNull TextView label1) {
    this.rootView = rootView;
    this.colBrNarudzbeKupca = colBrNarudzbeKupca;
    this.colDatDok = colDatDok;
    this.colKljuc = colKljuc;
    this.colNetisBrNarudzbe = colNetisBrNarudzbe;
    this.colOpis = colOpis;
    this.colPartnerNaziv = colPartnerNaziv;
    this.colPartnerOib = colPartnerOib;
    this.colPartnerSifra = colPartnerSifra;
    this.label1 = label1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NarKupacaDasRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NarKupacaDasRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only takes layout parameters from parent; the addView below
    // runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.nar_kupaca_das_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NarKupacaDasRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break exits with the id that failed. The order runs
    // from colBrNarudzbeKupca to label1, and only the first missing view is ever reported.
    missingId: {
      id = R.id.colBrNarudzbeKupca;
      TextView colBrNarudzbeKupca = ViewBindings.findChildViewById(rootView, id);
      if (colBrNarudzbeKupca == null) {
        break missingId;
      }

      id = R.id.colDatDok;
      TextView colDatDok = ViewBindings.findChildViewById(rootView, id);
      if (colDatDok == null) {
        break missingId;
      }

      id = R.id.colKljuc;
      TextView colKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colKljuc == null) {
        break missingId;
      }

      id = R.id.colNetisBrNarudzbe;
      TextView colNetisBrNarudzbe = ViewBindings.findChildViewById(rootView, id);
      if (colNetisBrNarudzbe == null) {
        break missingId;
      }

      id = R.id.colOpis;
      TextView colOpis = ViewBindings.findChildViewById(rootView, id);
      if (colOpis == null) {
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

      // label1 is required like the data columns, so a row layout without it makes bind throw even
      // when all eight other views are present.
      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new NarKupacaDasRowBinding((RelativeLayout) rootView, colBrNarudzbeKupca, colDatDok,
          colKljuc, colNetisBrNarudzbe, colOpis, colPartnerNaziv, colPartnerOib, colPartnerSifra,
          label1);
    }
    // Resource name of the failed lookup, such as hr.talronor.warehouse:id/label1 when label1 is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by this exception and never by a null return, so callers never receive
    // a partly bound row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
