/*
 * Binds the fragment_razrez_trupaca_detalj layout to typed fields. That layout is a
 * CoordinatorLayout holding two buttons, four LinearLayouts, a ListView, a RelativeLayout of
 * buttons and fifteen text views. Both inflate overloads produce a root view and pass it to bind.
 * bind looks up the 23 children one by one in field order and creates an instance only if every
 * lookup succeeds. The first absent id ends the chain and is reported in a NullPointerException.
 * The resulting instance holds final references, so its fields never change after construction.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentRazrezTrupacaDetaljBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnRazrezFurnir;

  @NonNull
  public final Button btnRazrezKlaskik;

  @NonNull
  public final TextView idDocDatum;

  @NonNull
  public final TextView idIntBrojSpecifikacije;

  @NonNull
  public final TextView idLabelTxt;

  @NonNull
  public final TextView izdatnicaStavkeTxt;

  @NonNull
  public final LinearLayout layoutKubici;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout layoutNetisDoc;

  @NonNull
  public final LinearLayout layoutOstalo;

  @NonNull
  public final ListView listSpecStavke;

  @NonNull
  public final RelativeLayout relLayoutButtons;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvKubiciIzlaztxt;

  @NonNull
  public final TextView tvKubiciUlaztxt;

  @NonNull
  public final TextView txtNastaloM3;

  @NonNull
  public final TextView txtNetisDoc;

  @NonNull
  public final TextView txtPozicija;

  @NonNull
  public final TextView txtRazlikaM3;

  @NonNull
  public final TextView txtSmjena;

  @NonNull
  public final TextView txtUtrosenoM3;

  /**
   * Takes the root plus the 23 child views in the same order bind finds them. It is private, so no
   * instance can exist with any of these fields null.
   */
  private FragmentRazrezTrupacaDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnRazrezFurnir, @NonNull Button btnRazrezKlaskik,
      @NonNull TextView idDocDatum, @NonNull TextView idIntBrojSpecifikacije,
      @NonNull TextView idLabelTxt, @NonNull TextView izdatnicaStavkeTxt,
      @NonNull LinearLayout layoutKubici, @NonNull LinearLayout layoutMain,
      @NonNull LinearLayout layoutNetisDoc, @NonNull LinearLayout layoutOstalo,
      @NonNull ListView listSpecStavke, @NonNull RelativeLayout relLayoutButtons,
      @NonNull TextView textView3, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView tvKubiciIzlaztxt, @NonNull TextView tvKubiciUlaztxt,
      @NonNull TextView txtNastaloM3, @NonNull TextView txtNetisDoc, @NonNull TextView txtPozicija,
      @NonNull TextView txtRazlikaM3, @NonNull TextView txtSmjena,
      @NonNull TextView txtUtrosenoM3) {
    this.rootView = rootView;
    this.btnRazrezFurnir = btnRazrezFurnir;
    this.btnRazrezKlaskik = btnRazrezKlaskik;
    this.idDocDatum = idDocDatum;
    this.idIntBrojSpecifikacije = idIntBrojSpecifikacije;
    this.idLabelTxt = idLabelTxt;
    this.izdatnicaStavkeTxt = izdatnicaStavkeTxt;
    this.layoutKubici = layoutKubici;
    this.layoutMain = layoutMain;
    this.layoutNetisDoc = layoutNetisDoc;
    this.layoutOstalo = layoutOstalo;
    this.listSpecStavke = listSpecStavke;
    this.relLayoutButtons = relLayoutButtons;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.tvKubiciIzlaztxt = tvKubiciIzlaztxt;
    this.tvKubiciUlaztxt = tvKubiciUlaztxt;
    this.txtNastaloM3 = txtNastaloM3;
    this.txtNetisDoc = txtNetisDoc;
    this.txtPozicija = txtPozicija;
    this.txtRazlikaM3 = txtRazlikaM3;
    this.txtSmjena = txtSmjena;
    this.txtUtrosenoM3 = txtUtrosenoM3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that bind received. It is cast, not wrapped, so it is the
    // actual root of the inflated tree.
    return rootView;
  }

  @NonNull
  public static FragmentRazrezTrupacaDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is created without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRazrezTrupacaDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the addView below does it,
    // and a null parent at that point throws.
    View root = inflater.inflate(R.layout.fragment_razrez_trupaca_detalj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRazrezTrupacaDetaljBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      // Lookups run in declared field order. The first null leaves the block at once, so ids after
      // it are never searched.
      id = R.id.btnRazrezFurnir;
      Button btnRazrezFurnir = ViewBindings.findChildViewById(rootView, id);
      if (btnRazrezFurnir == null) {
        break missingId;
      }

      id = R.id.btnRazrezKlaskik;
      Button btnRazrezKlaskik = ViewBindings.findChildViewById(rootView, id);
      if (btnRazrezKlaskik == null) {
        break missingId;
      }

      id = R.id.idDocDatum;
      TextView idDocDatum = ViewBindings.findChildViewById(rootView, id);
      if (idDocDatum == null) {
        break missingId;
      }

      id = R.id.idIntBrojSpecifikacije;
      TextView idIntBrojSpecifikacije = ViewBindings.findChildViewById(rootView, id);
      if (idIntBrojSpecifikacije == null) {
        break missingId;
      }

      id = R.id.idLabelTxt;
      TextView idLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (idLabelTxt == null) {
        break missingId;
      }

      id = R.id.izdatnicaStavkeTxt;
      TextView izdatnicaStavkeTxt = ViewBindings.findChildViewById(rootView, id);
      if (izdatnicaStavkeTxt == null) {
        break missingId;
      }

      // The four LinearLayouts are required just like the text views. A layout that lacks any of
      // them fails here instead of producing a binding with a null field.
      id = R.id.layoutKubici;
      LinearLayout layoutKubici = ViewBindings.findChildViewById(rootView, id);
      if (layoutKubici == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layoutNetisDoc;
      LinearLayout layoutNetisDoc = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetisDoc == null) {
        break missingId;
      }

      id = R.id.layoutOstalo;
      LinearLayout layoutOstalo = ViewBindings.findChildViewById(rootView, id);
      if (layoutOstalo == null) {
        break missingId;
      }

      id = R.id.listSpecStavke;
      // findChildViewById is generic, so if a view with this id has another class, the assignment
      // to ListView throws ClassCastException rather than returning null.
      ListView listSpecStavke = ViewBindings.findChildViewById(rootView, id);
      if (listSpecStavke == null) {
        break missingId;
      }

      id = R.id.relLayoutButtons;
      RelativeLayout relLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (relLayoutButtons == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvKubiciIzlaztxt;
      TextView tvKubiciIzlaztxt = ViewBindings.findChildViewById(rootView, id);
      if (tvKubiciIzlaztxt == null) {
        break missingId;
      }

      id = R.id.tvKubiciUlaztxt;
      TextView tvKubiciUlaztxt = ViewBindings.findChildViewById(rootView, id);
      if (tvKubiciUlaztxt == null) {
        break missingId;
      }

      id = R.id.txtNastaloM3;
      TextView txtNastaloM3 = ViewBindings.findChildViewById(rootView, id);
      if (txtNastaloM3 == null) {
        break missingId;
      }

      id = R.id.txtNetisDoc;
      TextView txtNetisDoc = ViewBindings.findChildViewById(rootView, id);
      if (txtNetisDoc == null) {
        break missingId;
      }

      id = R.id.txtPozicija;
      TextView txtPozicija = ViewBindings.findChildViewById(rootView, id);
      if (txtPozicija == null) {
        break missingId;
      }

      id = R.id.txtRazlikaM3;
      TextView txtRazlikaM3 = ViewBindings.findChildViewById(rootView, id);
      if (txtRazlikaM3 == null) {
        break missingId;
      }

      id = R.id.txtSmjena;
      TextView txtSmjena = ViewBindings.findChildViewById(rootView, id);
      if (txtSmjena == null) {
        break missingId;
      }

      id = R.id.txtUtrosenoM3;
      TextView txtUtrosenoM3 = ViewBindings.findChildViewById(rootView, id);
      if (txtUtrosenoM3 == null) {
        break missingId;
      }

      // Every argument is non-null once control reaches here. The cast requires the layout root to
      // be a CoordinatorLayout and throws ClassCastException otherwise.
      return new FragmentRazrezTrupacaDetaljBinding((CoordinatorLayout) rootView, btnRazrezFurnir,
          btnRazrezKlaskik, idDocDatum, idIntBrojSpecifikacije, idLabelTxt, izdatnicaStavkeTxt,
          layoutKubici, layoutMain, layoutNetisDoc, layoutOstalo, listSpecStavke, relLayoutButtons,
          textView3, textView5, textView6, tvKubiciIzlaztxt, tvKubiciUlaztxt, txtNastaloM3,
          txtNetisDoc, txtPozicija, txtRazlikaM3, txtSmjena, txtUtrosenoM3);
    }
    // id still holds the last id assigned before the break. For example, if both txtSmjena and
    // txtUtrosenoM3 are missing, the message names only txtSmjena, and the later one surfaces only
    // after the first is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
