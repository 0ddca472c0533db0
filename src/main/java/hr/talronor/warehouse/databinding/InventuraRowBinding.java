/*
 * Gives typed access to the twelve TextViews of the inventura_row layout, held by a RelativeLayout
 * root. inflate builds the tree from the layout and delegates to bind. bind looks up each child by
 * id in a fixed order and builds the object through the private constructor only when every lookup
 * succeeded. Callers then set text on the public fields and place getRoot() where needed; the
 * first missing child instead aborts binding with a NullPointerException naming its id.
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

public final class InventuraRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colInvBroj;

  @NonNull
  public final TextView colInvDatum;

  @NonNull
  public final TextView colInvDatumTxt;

  @NonNull
  public final TextView colInvId;

  @NonNull
  public final TextView colInvNapomena;

  @NonNull
  public final TextView colInvNapomenaTxt;

  @NonNull
  public final TextView colInvPoduzece;

  @NonNull
  public final TextView colInvStatus;

  @NonNull
  public final TextView colInvTip;

  @NonNull
  public final TextView colInvTipImovine;

  @NonNull
  public final TextView colInvTipTxt;

  @NonNull
  public final TextView colInvTxt;

  /**
   * Private: instances come only from bind, which guarantees every argument was found and is
   * non-null.
   */
  private InventuraRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colInvBroj,
      @NonNull TextView colInvDatum, @NonNull TextView colInvDatumTxt, @NonNull TextView colInvId,
      @NonNull TextView colInvNapomena, @NonNull TextView colInvNapomenaTxt,
      @NonNull TextView colInvPoduzece, @NonNull TextView colInvStatus, @NonNull TextView colInvTip,
      @NonNull TextView colInvTipImovine, @NonNull TextView colInvTipTxt,
      @NonNull TextView colInvTxt) {
    this.rootView = rootView;
    this.colInvBroj = colInvBroj;
    this.colInvDatum = colInvDatum;
    this.colInvDatumTxt = colInvDatumTxt;
    this.colInvId = colInvId;
    this.colInvNapomena = colInvNapomena;
    this.colInvNapomenaTxt = colInvNapomenaTxt;
    this.colInvPoduzece = colInvPoduzece;
    this.colInvStatus = colInvStatus;
    this.colInvTip = colInvTip;
    this.colInvTipImovine = colInvTipImovine;
    this.colInvTipTxt = colInvTipTxt;
    this.colInvTxt = colInvTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventuraRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row: null parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventuraRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row's own root, not the parent. The
    // parent is used only for layout params and is added to by hand below when requested, which
    // requires it to be non-null.
    View root = inflater.inflate(R.layout.inventura_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventuraRowBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block to the error path below; falling through
    // to the return means all twelve children were found.
    missingId: {
      // Lookup order decides which id is reported when several are missing: with both colInvBroj
      // and colInvTxt absent, only colInvBroj is named.
      id = R.id.colInvBroj;
      TextView colInvBroj = ViewBindings.findChildViewById(rootView, id);
      if (colInvBroj == null) {
        break missingId;
      }

      id = R.id.colInvDatum;
      TextView colInvDatum = ViewBindings.findChildViewById(rootView, id);
      if (colInvDatum == null) {
        break missingId;
      }

      id = R.id.colInvDatumTxt;
      TextView colInvDatumTxt = ViewBindings.findChildViewById(rootView, id);
      if (colInvDatumTxt == null) {
        break missingId;
      }

      id = R.id.colInvId;
      TextView colInvId = ViewBindings.findChildViewById(rootView, id);
      if (colInvId == null) {
        break missingId;
      }

      id = R.id.colInvNapomena;
      TextView colInvNapomena = ViewBindings.findChildViewById(rootView, id);
      if (colInvNapomena == null) {
        break missingId;
      }

      id = R.id.colInvNapomenaTxt;
      TextView colInvNapomenaTxt = ViewBindings.findChildViewById(rootView, id);
      if (colInvNapomenaTxt == null) {
        break missingId;
      }

      id = R.id.colInvPoduzece;
      TextView colInvPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (colInvPoduzece == null) {
        break missingId;
      }

      id = R.id.colInvStatus;
      TextView colInvStatus = ViewBindings.findChildViewById(rootView, id);
      if (colInvStatus == null) {
        break missingId;
      }

      id = R.id.colInvTip;
      TextView colInvTip = ViewBindings.findChildViewById(rootView, id);
      if (colInvTip == null) {
        break missingId;
      }

      id = R.id.colInvTipImovine;
      TextView colInvTipImovine = ViewBindings.findChildViewById(rootView, id);
      if (colInvTipImovine == null) {
        break missingId;
      }

      id = R.id.colInvTipTxt;
      TextView colInvTipTxt = ViewBindings.findChildViewById(rootView, id);
      if (colInvTipTxt == null) {
        break missingId;
      }

      id = R.id.colInvTxt;
      TextView colInvTxt = ViewBindings.findChildViewById(rootView, id);
      if (colInvTxt == null) {
        break missingId;
      }

      // Throws ClassCastException instead of NullPointerException if the bound root is not a
      // RelativeLayout, even when every child exists.
      return new InventuraRowBinding((RelativeLayout) rootView, colInvBroj, colInvDatum,
          colInvDatumTxt, colInvId, colInvNapomena, colInvNapomenaTxt, colInvPoduzece, colInvStatus,
          colInvTip, colInvTipImovine, colInvTipTxt, colInvTxt);
    }
    // id still holds the failed lookup's id; getResourceName turns it into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
