/*
 * Gives callers direct, typed access to the thirteen TextViews of the pronalog_oper_red layout, so
 * rows can be filled without repeated id lookups. Both inflate overloads build the view tree from
 * that layout and pass its root to bind. bind finds each TextView by id, casts the root to
 * RelativeLayout and hands everything to the private constructor. A tree that lacks any of the
 * thirteen ids makes bind throw, so a partly filled binding is never returned.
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

public final class PronalogOperRedBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; it is the same object that bind stores in
   * rlGroupItem.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colKljuc;

  @NonNull
  public final TextView colKolicina;

  @NonNull
  public final TextView colKolicinaCrtica;

  @NonNull
  public final TextView colKolicinaOstvareno;

  @NonNull
  public final TextView colOperacija;

  @NonNull
  public final TextView colOperacijaLabel;

  @NonNull
  public final TextView colOperacijaNaziv;

  @NonNull
  public final TextView colOstLabel;

  @NonNull
  public final TextView colPozicijaLabel;

  @NonNull
  public final TextView colPozicijaNaziv;

  @NonNull
  public final TextView colRbrOperacije;

  @NonNull
  public final TextView colTrajLabel;

  @NonNull
  public final TextView colTrajanjeOstvareno;

  /**
   * Not found by id: bind stores the root view itself here, so this field and getRoot() always
   * refer to one view.
   */
  @NonNull
  public final RelativeLayout rlGroupItem;

  private PronalogOperRedBinding(@NonNull RelativeLayout rootView, @NonNull TextView colKljuc,
      @NonNull TextView colKolicina, @NonNull TextView colKolicinaCrtica,
      @NonNull TextView colKolicinaOstvareno, @NonNull TextView colOperacija,
      @NonNull TextView colOperacijaLabel, @NonNull TextView colOperacijaNaziv,
      @NonNull TextView colOstLabel, @NonNull TextView colPozicijaLabel,
      @NonNull TextView colPozicijaNaziv, @NonNull TextView colRbrOperacije,
      @NonNull TextView colTrajLabel, @NonNull TextView colTrajanjeOstvareno,
      @NonNull RelativeLayout rlGroupItem) {
    this.rootView = rootView;
    this.colKljuc = colKljuc;
    this.colKolicina = colKolicina;
    this.colKolicinaCrtica = colKolicinaCrtica;
    this.colKolicinaOstvareno = colKolicinaOstvareno;
    this.colOperacija = colOperacija;
    this.colOperacijaLabel = colOperacijaLabel;
    this.colOperacijaNaziv = colOperacijaNaziv;
    this.colOstLabel = colOstLabel;
    this.colPozicijaLabel = colPozicijaLabel;
    this.colPozicijaNaziv = colPozicijaNaziv;
    this.colRbrOperacije = colRbrOperacije;
    this.colTrajLabel = colTrajLabel;
    this.colTrajanjeOstvareno = colTrajanjeOstvareno;
    this.rlGroupItem = rlGroupItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PronalogOperRedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container; the
    // caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PronalogOperRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent without attaching it, so the returned view is always the row root and never the
    // parent.
    View root = inflater.inflate(R.layout.pronalog_oper_red, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validating right after inflation means a layout lacking an expected id fails here rather
    // than later, when a field is used.
    return bind(root);
  }

  @NonNull
  public static PronalogOperRedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups follow field order, so if both colKljuc and colOstLabel are absent, the exception
      // names colKljuc because its check runs first.
      id = R.id.colKljuc;
      TextView colKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colKljuc == null) {
        break missingId;
      }

      id = R.id.colKolicina;
      TextView colKolicina = ViewBindings.findChildViewById(rootView, id);
      if (colKolicina == null) {
        break missingId;
      }

      id = R.id.colKolicinaCrtica;
      TextView colKolicinaCrtica = ViewBindings.findChildViewById(rootView, id);
      if (colKolicinaCrtica == null) {
        break missingId;
      }

      id = R.id.colKolicinaOstvareno;
      TextView colKolicinaOstvareno = ViewBindings.findChildViewById(rootView, id);
      if (colKolicinaOstvareno == null) {
        break missingId;
      }

      id = R.id.colOperacija;
      TextView colOperacija = ViewBindings.findChildViewById(rootView, id);
      if (colOperacija == null) {
        break missingId;
      }

      id = R.id.colOperacijaLabel;
      TextView colOperacijaLabel = ViewBindings.findChildViewById(rootView, id);
      if (colOperacijaLabel == null) {
        break missingId;
      }

      id = R.id.colOperacijaNaziv;
      TextView colOperacijaNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colOperacijaNaziv == null) {
        break missingId;
      }

      id = R.id.colOstLabel;
      TextView colOstLabel = ViewBindings.findChildViewById(rootView, id);
      if (colOstLabel == null) {
        break missingId;
      }

      id = R.id.colPozicijaLabel;
      TextView colPozicijaLabel = ViewBindings.findChildViewById(rootView, id);
      if (colPozicijaLabel == null) {
        break missingId;
      }

      id = R.id.colPozicijaNaziv;
      TextView colPozicijaNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colPozicijaNaziv == null) {
        break missingId;
      }

      id = R.id.colRbrOperacije;
      TextView colRbrOperacije = ViewBindings.findChildViewById(rootView, id);
      if (colRbrOperacije == null) {
        break missingId;
      }

      id = R.id.colTrajLabel;
      TextView colTrajLabel = ViewBindings.findChildViewById(rootView, id);
      if (colTrajLabel == null) {
        break missingId;
      }

      id = R.id.colTrajanjeOstvareno;
      TextView colTrajanjeOstvareno = ViewBindings.findChildViewById(rootView, id);
      if (colTrajanjeOstvareno == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout; no id check
      // guards it.
      RelativeLayout rlGroupItem = (RelativeLayout) rootView;

      return new PronalogOperRedBinding((RelativeLayout) rootView, colKljuc, colKolicina,
          colKolicinaCrtica, colKolicinaOstvareno, colOperacija, colOperacijaLabel,
          colOperacijaNaziv, colOstLabel, colPozicijaLabel, colPozicijaNaziv, colRbrOperacije,
          colTrajLabel, colTrajanjeOstvareno, rlGroupItem);
    }
    // getResourceName turns the int id into its full "package:type/entry" name, so the message
    // names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, ensures callers never hold a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
