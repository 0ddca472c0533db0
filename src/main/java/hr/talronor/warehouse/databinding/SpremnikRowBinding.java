/*
 * Binds the spremnik_row layout, a RelativeLayout holding six TextViews, to fields a caller can
 * use without id lookups. inflate builds the row from the layout and forwards it to bind, which
 * checks the six ids in order, throws naming the first absent one, and otherwise passes the views
 * to the private constructor.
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

public final class SpremnikRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colSpremnikDimenzije;

  @NonNull
  public final TextView colSpremnikIBtext;

  @NonNull
  public final TextView colSpremnikInterniBroj;

  @NonNull
  public final TextView colSpremnikKljuc;

  @NonNull
  public final TextView colSpremnikKolicina;

  @NonNull
  public final TextView colSpremnikOpis;

  /**
   * All six view arguments are TextViews, so the compiler cannot catch a reordering; the argument
   * list in bind must follow the same order as these parameters.
   */
  private SpremnikRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView colSpremnikDimenzije, @NonNull TextView colSpremnikIBtext,
      @NonNull TextView colSpremnikInterniBroj, @NonNull TextView colSpremnikKljuc,
      @NonNull TextView colSpremnikKolicina, @NonNull TextView colSpremnikOpis) {
    this.rootView = rootView;
    this.colSpremnikDimenzije = colSpremnikDimenzije;
    this.colSpremnikIBtext = colSpremnikIBtext;
    this.colSpremnikInterniBroj = colSpremnikInterniBroj;
    this.colSpremnikKljuc = colSpremnikKljuc;
    this.colSpremnikKolicina = colSpremnikKolicina;
    this.colSpremnikOpis = colSpremnikOpis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpremnikRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If a parent is given, it is used only for layout parameters; attachToParent then decides
   * whether the row is added with addView. A true flag requires a non-null parent.
   */
  @NonNull
  public static SpremnikRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spremnik_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If rootView is not a ViewGroup, the first lookup finds nothing and the error names
   * colSpremnikDimenzije; when several ids are absent, only the earliest in this order is
   * reported.
   */
  @NonNull
  public static SpremnikRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.colSpremnikDimenzije;
      TextView colSpremnikDimenzije = ViewBindings.findChildViewById(rootView, id);
      if (colSpremnikDimenzije == null) {
        break missingId;
      }

      id = R.id.colSpremnikIBtext;
      TextView colSpremnikIBtext = ViewBindings.findChildViewById(rootView, id);
      if (colSpremnikIBtext == null) {
        break missingId;
      }

      id = R.id.colSpremnikInterniBroj;
      TextView colSpremnikInterniBroj = ViewBindings.findChildViewById(rootView, id);
      if (colSpremnikInterniBroj == null) {
        break missingId;
      }

      id = R.id.colSpremnikKljuc;
      TextView colSpremnikKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colSpremnikKljuc == null) {
        break missingId;
      }

      id = R.id.colSpremnikKolicina;
      TextView colSpremnikKolicina = ViewBindings.findChildViewById(rootView, id);
      if (colSpremnikKolicina == null) {
        break missingId;
      }

      id = R.id.colSpremnikOpis;
      TextView colSpremnikOpis = ViewBindings.findChildViewById(rootView, id);
      if (colSpremnikOpis == null) {
        break missingId;
      }

      // Every field is known to be non-null here; the RelativeLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new SpremnikRowBinding((RelativeLayout) rootView, colSpremnikDimenzije,
          colSpremnikIBtext, colSpremnikInterniBroj, colSpremnikKljuc, colSpremnikKolicina,
          colSpremnikOpis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
