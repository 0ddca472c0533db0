/*
 * Binds primka_server_row, a RelativeLayout holding eleven TextViews whose fields all start with
 * colUlaz, three of which also end in Txt. Both inflate methods end in bind. bind looks up each id
 * in declaration order and constructs the object only after all eleven are found, so an instance
 * never holds a null view. Callers that reuse an already inflated row skip inflation and call bind
 * on it directly.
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

public final class PrimkaServerRowBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as RelativeLayout, so callers get the concrete layout
   * without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colUlazDatum;

  @NonNull
  public final TextView colUlazDatumTxt;

  @NonNull
  public final TextView colUlazDokument;

  @NonNull
  public final TextView colUlazId;

  @NonNull
  public final TextView colUlazKljucNetis;

  @NonNull
  public final TextView colUlazNapomena;

  @NonNull
  public final TextView colUlazOpis;

  @NonNull
  public final TextView colUlazOpisTxt;

  @NonNull
  public final TextView colUlazStatus;

  @NonNull
  public final TextView colUlazTip;

  @NonNull
  public final TextView colUlazTxt;

  /**
   * The parameter order must match the argument order in bind's return statement. All eleven views
   * are TextViews, so swapping two would compile and quietly tie a field to the wrong view.
   */
  private PrimkaServerRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colUlazDatum,
      @NonNull TextView colUlazDatumTxt, @NonNull TextView colUlazDokument,
      @NonNull TextView colUlazId, @NonNull TextView colUlazKljucNetis,
      @NonNull TextView colUlazNapomena, @NonNull TextView colUlazOpis,
      @NonNull TextView colUlazOpisTxt, @NonNull TextView colUlazStatus,
      @NonNull TextView colUlazTip, @NonNull TextView colUlazTxt) {
    this.rootView = rootView;
    this.colUlazDatum = colUlazDatum;
    this.colUlazDatumTxt = colUlazDatumTxt;
    this.colUlazDokument = colUlazDokument;
    this.colUlazId = colUlazId;
    this.colUlazKljucNetis = colUlazKljucNetis;
    this.colUlazNapomena = colUlazNapomena;
    this.colUlazOpis = colUlazOpis;
    this.colUlazOpisTxt = colUlazOpisTxt;
    this.colUlazStatus = colUlazStatus;
    this.colUlazTip = colUlazTip;
    this.colUlazTxt = colUlazTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimkaServerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the root element are not applied until a container
    // adds the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimkaServerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent only gives the root layout params made for
    // it. The separate addView keeps the row root as the view bind receives, and requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.primka_server_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimkaServerRowBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups stop at the first null, so the order matters for the message: with colUlazId and
      // colUlazStatus both missing, only colUlazId is named, since it comes earlier.
      id = R.id.colUlazDatum;
      TextView colUlazDatum = ViewBindings.findChildViewById(rootView, id);
      if (colUlazDatum == null) {
        break missingId;
      }

      id = R.id.colUlazDatumTxt;
      TextView colUlazDatumTxt = ViewBindings.findChildViewById(rootView, id);
      if (colUlazDatumTxt == null) {
        break missingId;
      }

      id = R.id.colUlazDokument;
      TextView colUlazDokument = ViewBindings.findChildViewById(rootView, id);
      if (colUlazDokument == null) {
        break missingId;
      }

      id = R.id.colUlazId;
      TextView colUlazId = ViewBindings.findChildViewById(rootView, id);
      if (colUlazId == null) {
        break missingId;
      }

      id = R.id.colUlazKljucNetis;
      TextView colUlazKljucNetis = ViewBindings.findChildViewById(rootView, id);
      if (colUlazKljucNetis == null) {
        break missingId;
      }

      id = R.id.colUlazNapomena;
      TextView colUlazNapomena = ViewBindings.findChildViewById(rootView, id);
      if (colUlazNapomena == null) {
        break missingId;
      }

      id = R.id.colUlazOpis;
      TextView colUlazOpis = ViewBindings.findChildViewById(rootView, id);
      if (colUlazOpis == null) {
        break missingId;
      }

      id = R.id.colUlazOpisTxt;
      TextView colUlazOpisTxt = ViewBindings.findChildViewById(rootView, id);
      if (colUlazOpisTxt == null) {
        break missingId;
      }

      id = R.id.colUlazStatus;
      TextView colUlazStatus = ViewBindings.findChildViewById(rootView, id);
      if (colUlazStatus == null) {
        break missingId;
      }

      id = R.id.colUlazTip;
      TextView colUlazTip = ViewBindings.findChildViewById(rootView, id);
      if (colUlazTip == null) {
        break missingId;
      }

      id = R.id.colUlazTxt;
      TextView colUlazTxt = ViewBindings.findChildViewById(rootView, id);
      if (colUlazTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even after every
      // child was found.
      return new PrimkaServerRowBinding((RelativeLayout) rootView, colUlazDatum, colUlazDatumTxt,
          colUlazDokument, colUlazId, colUlazKljucNetis, colUlazNapomena, colUlazOpis,
          colUlazOpisTxt, colUlazStatus, colUlazTip, colUlazTxt);
    }
    // Produces a name such as "hr.talronor.warehouse:id/colUlazTxt" for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull result true; callers that may pass
    // a mismatched view must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
