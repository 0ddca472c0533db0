/*
 * Binds the trupac_row layout, exposing a CheckBox and fourteen TextViews as final fields typed to
 * match the layout. inflate builds the row detached or attached to a parent and always routes the
 * root through bind. bind resolves the fifteen ids one after another and throws a
 * NullPointerException naming the first missing id. It calls the private constructor only when all
 * fifteen are present. Because the fields are final and checked before construction, code holding
 * an instance can read or update any of these views directly.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class TrupacRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as CheckBox, so the layout element with this id must be a CheckBox or a subclass. A
   * different widget type there would fail with ClassCastException in bind.
   */
  @NonNull
  public final CheckBox chkContent;

  @NonNull
  public final TextView colDatum;

  @NonNull
  public final TextView colDrvo;

  @NonNull
  public final TextView colGuid;

  @NonNull
  public final TextView colKljuc;

  @NonNull
  public final TextView colKubika;

  @NonNull
  public final TextView colKvalteta;

  @NonNull
  public final TextView colOpis;

  @NonNull
  public final TextView colSkladiste;

  @NonNull
  public final TextView colSkladisteTxt;

  @NonNull
  public final TextView colTrupacNoviRbr;

  @NonNull
  public final TextView colTrupacPlocica;

  @NonNull
  public final TextView colUlaznoSkladiste;

  @NonNull
  public final TextView colVrsta;

  @NonNull
  public final TextView label1;

  /**
   * The fifteen view arguments arrive in the same order bind looks them up. Several share the
   * TextView type, so their positions, not their types, decide which field each lands in.
   */
  private TrupacRowBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox chkContent,
      @NonNull TextView colDatum, @NonNull TextView colDrvo, @NonNull TextView colGuid,
      @NonNull TextView colKljuc, @NonNull TextView colKubika, @NonNull TextView colKvalteta,
      @NonNull TextView colOpis, @NonNull TextView colSkladiste, @NonNull TextView colSkladisteTxt,
      @NonNull TextView colTrupacNoviRbr, @NonNull TextView colTrupacPlocica,
      @NonNull TextView colUlaznoSkladiste, @NonNull TextView colVrsta,
      @NonNull TextView label1) {
    this.rootView = rootView;
    this.chkContent = chkContent;
    this.colDatum = colDatum;
    this.colDrvo = colDrvo;
    this.colGuid = colGuid;
    this.colKljuc = colKljuc;
    this.colKubika = colKubika;
    this.colKvalteta = colKvalteta;
    this.colOpis = colOpis;
    this.colSkladiste = colSkladiste;
    this.colSkladisteTxt = colSkladisteTxt;
    this.colTrupacNoviRbr = colTrupacNoviRbr;
    this.colTrupacPlocica = colTrupacPlocica;
    this.colUlaznoSkladiste = colUlaznoSkladiste;
    this.colVrsta = colVrsta;
    this.label1 = label1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrupacRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Delegates to bind after inflating, so the same checks apply whether the caller attaches the
   * row here or later.
   */
  @NonNull
  public static TrupacRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent; the row's own root is what bind must
    // receive.
    View root = inflater.inflate(R.layout.trupac_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block makes every failed lookup jump to the same error path. The final return
   * inside the block is the only exit for a fully resolved row.
   */
  @NonNull
  public static TrupacRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so at a break it identifies exactly the view
      // that was not found.
      id = R.id.chkContent;
      CheckBox chkContent = ViewBindings.findChildViewById(rootView, id);
      if (chkContent == null) {
        break missingId;
      }

      id = R.id.colDatum;
      TextView colDatum = ViewBindings.findChildViewById(rootView, id);
      if (colDatum == null) {
        break missingId;
      }

      id = R.id.colDrvo;
      TextView colDrvo = ViewBindings.findChildViewById(rootView, id);
      if (colDrvo == null) {
        break missingId;
      }

      id = R.id.colGuid;
      TextView colGuid = ViewBindings.findChildViewById(rootView, id);
      if (colGuid == null) {
        break missingId;
      }

      id = R.id.colKljuc;
      TextView colKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colKljuc == null) {
        break missingId;
      }

      id = R.id.colKubika;
      TextView colKubika = ViewBindings.findChildViewById(rootView, id);
      if (colKubika == null) {
        break missingId;
      }

      id = R.id.colKvalteta;
      TextView colKvalteta = ViewBindings.findChildViewById(rootView, id);
      if (colKvalteta == null) {
        break missingId;
      }

      id = R.id.colOpis;
      TextView colOpis = ViewBindings.findChildViewById(rootView, id);
      if (colOpis == null) {
        break missingId;
      }

      id = R.id.colSkladiste;
      TextView colSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (colSkladiste == null) {
        break missingId;
      }

      id = R.id.colSkladisteTxt;
      TextView colSkladisteTxt = ViewBindings.findChildViewById(rootView, id);
      if (colSkladisteTxt == null) {
        break missingId;
      }

      id = R.id.colTrupacNoviRbr;
      TextView colTrupacNoviRbr = ViewBindings.findChildViewById(rootView, id);
      if (colTrupacNoviRbr == null) {
        break missingId;
      }

      id = R.id.colTrupacPlocica;
      TextView colTrupacPlocica = ViewBindings.findChildViewById(rootView, id);
      if (colTrupacPlocica == null) {
        break missingId;
      }

      id = R.id.colUlaznoSkladiste;
      TextView colUlaznoSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (colUlaznoSkladiste == null) {
        break missingId;
      }

      id = R.id.colVrsta;
      TextView colVrsta = ViewBindings.findChildViewById(rootView, id);
      if (colVrsta == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout as the layout's top element, matching the rootView
      // field and getRoot.
      return new TrupacRowBinding((RelativeLayout) rootView, chkContent, colDatum, colDrvo, colGuid,
          colKljuc, colKubika, colKvalteta, colOpis, colSkladiste, colSkladisteTxt,
          colTrupacNoviRbr, colTrupacPlocica, colUlaznoSkladiste, colVrsta, label1);
    }
    // For example, if colKubika were absent, bind would stop after colKljuc, and the message would
    // end in ":id/colKubika".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
