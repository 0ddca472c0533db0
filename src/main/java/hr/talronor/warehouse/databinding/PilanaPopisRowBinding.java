/*
 * Gives typed access to the ten TextViews of the pilana_popis_row layout, whose root is a
 * LinearLayoutCompat. The fields come in two groups, col-prefixed views and Txt-suffixed views.
 * bind fetches every one of them by id, in a fixed order that is not grouped by prefix. The
 * inflate overloads inflate the layout, optionally add it to a parent, and then delegate to bind.
 * The private constructor only stores the found views, so an instance is a fixed map from names to
 * the views of one inflated row.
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

public final class PilanaPopisRowBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat to match the cast in bind; getRoot returns it for adding or
   * recycling the row.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView colIndikator;

  @NonNull
  public final TextView colOpis;

  @NonNull
  public final TextView colPopisnaLista;

  @NonNull
  public final TextView colbrojPopis;

  @NonNull
  public final TextView coldatumPopis;

  @NonNull
  public final TextView datumTxt;

  @NonNull
  public final TextView indikatorTxt;

  @NonNull
  public final TextView opisTxt;

  @NonNull
  public final TextView popisTxt;

  @NonNull
  public final TextView popisnaListaTxt;

  /**
   * Only bind calls this, after all ten lookups returned non-null views.
   */
  private PilanaPopisRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView colIndikator, @NonNull TextView colOpis, @NonNull TextView colPopisnaLista,
      @NonNull TextView colbrojPopis, @NonNull TextView coldatumPopis, @NonNull TextView datumTxt,
      @NonNull TextView indikatorTxt, @NonNull TextView opisTxt, @NonNull TextView popisTxt,
      @NonNull TextView popisnaListaTxt) {
    this.rootView = rootView;
    this.colIndikator = colIndikator;
    this.colOpis = colOpis;
    this.colPopisnaLista = colPopisnaLista;
    this.colbrojPopis = colbrojPopis;
    this.coldatumPopis = coldatumPopis;
    this.datumTxt = datumTxt;
    this.indikatorTxt = indikatorTxt;
    this.opisTxt = opisTxt;
    this.popisTxt = popisTxt;
    this.popisnaListaTxt = popisnaListaTxt;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PilanaPopisRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container layout params until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilanaPopisRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the parent only shapes layout params, and
    // addView below attaches when asked, needing a non-null parent in that case.
    View root = inflater.inflate(R.layout.pilana_popis_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so a failed lookup leaves the already attached row in parent when the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static PilanaPopisRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On each step id is set before the search, so when a lookup returns null the break leaves id
    // at that view. If opisTxt is missing, the seven lookups before it succeed, popisTxt and
    // popisnaListaTxt are never searched, and the error names opisTxt.
    missingId: {
      id = R.id.colIndikator;
      TextView colIndikator = ViewBindings.findChildViewById(rootView, id);
      if (colIndikator == null) {
        break missingId;
      }

      id = R.id.colOpis;
      TextView colOpis = ViewBindings.findChildViewById(rootView, id);
      if (colOpis == null) {
        break missingId;
      }

      id = R.id.colPopisnaLista;
      TextView colPopisnaLista = ViewBindings.findChildViewById(rootView, id);
      if (colPopisnaLista == null) {
        break missingId;
      }

      id = R.id.colbrojPopis;
      TextView colbrojPopis = ViewBindings.findChildViewById(rootView, id);
      if (colbrojPopis == null) {
        break missingId;
      }

      id = R.id.coldatumPopis;
      TextView coldatumPopis = ViewBindings.findChildViewById(rootView, id);
      if (coldatumPopis == null) {
        break missingId;
      }

      // The Txt views are looked up after all five col views, so a layout missing both a col view
      // and a Txt view reports the col view.
      id = R.id.datumTxt;
      TextView datumTxt = ViewBindings.findChildViewById(rootView, id);
      if (datumTxt == null) {
        break missingId;
      }

      id = R.id.indikatorTxt;
      TextView indikatorTxt = ViewBindings.findChildViewById(rootView, id);
      if (indikatorTxt == null) {
        break missingId;
      }

      id = R.id.opisTxt;
      TextView opisTxt = ViewBindings.findChildViewById(rootView, id);
      if (opisTxt == null) {
        break missingId;
      }

      id = R.id.popisTxt;
      TextView popisTxt = ViewBindings.findChildViewById(rootView, id);
      if (popisTxt == null) {
        break missingId;
      }

      id = R.id.popisnaListaTxt;
      TextView popisnaListaTxt = ViewBindings.findChildViewById(rootView, id);
      if (popisnaListaTxt == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; a root of another class makes this cast
      // throw ClassCastException.
      return new PilanaPopisRowBinding((LinearLayoutCompat) rootView, colIndikator, colOpis,
          colPopisnaLista, colbrojPopis, coldatumPopis, datumTxt, indikatorTxt, opisTxt, popisTxt,
          popisnaListaTxt);
    }
    // The resource name of the failed id makes the message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
