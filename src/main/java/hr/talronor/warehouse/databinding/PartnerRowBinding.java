/*
 * Binds the partner_row layout, rooted at a RelativeLayout, to five final TextView fields. inflate
 * creates the row and passes it to bind, which looks each id up in order and returns a binding
 * only if all five are found; otherwise it throws a NullPointerException naming the first missing
 * id.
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

public final class PartnerRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Only stores references; bind has checked each one before calling, and the argument order must
   * match the order bind uses.
   */
  private PartnerRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colPartnerAdresa,
      @NonNull TextView colPartnerKljuc, @NonNull TextView colPartnerNaziv,
      @NonNull TextView colPartnerOib, @NonNull TextView colPartnerSifra) {
    this.rootView = rootView;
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

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes are not applied
   * against any container.
   */
  @NonNull
  public static PartnerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it; attachToRoot is
   * always false so bind receives the row root itself.
   */
  @NonNull
  public static PartnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing; it only resolves child ids below rootView and throws NullPointerException
   * for the first one that is absent.
   */
  @NonNull
  public static PartnerRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so after a break it names the missing view; e.g. if
    // colPartnerOib is absent, three lookups succeed first and the message names colPartnerOib.
    missingId: {
      id = R.id.colPartnerAdresa;
      TextView colPartnerAdresa = ViewBindings.findChildViewById(rootView, id);
      if (colPartnerAdresa == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the view passed every id check but is not a
      // RelativeLayout.
      return new PartnerRowBinding((RelativeLayout) rootView, colPartnerAdresa, colPartnerKljuc,
          colPartnerNaziv, colPartnerOib, colPartnerSifra);
    }
    // Reached only through a break; getResourceName gives the full resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
