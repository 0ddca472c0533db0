/*
 * Holds typed references to the views of the fragment_trupci_obrada_detalj layout, whose root is a
 * CoordinatorLayout. Both inflate overloads end in bind. bind looks up the seventeen child views
 * by id and stops at the first one that is absent; if all are found, it hands them to the private
 * constructor. Every reference is final, so one instance stays tied to the single view tree it was
 * built from, and a new tree needs a new call to bind.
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

/**
 * @noinspection ALL
 */
public final class FragmentTrupciObradaDetaljBinding implements ViewBinding {
  /**
   * Root of the bound tree: the same View object that bind received, cast to CoordinatorLayout and
   * returned unchanged by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is non-null in any constructed instance, because bind returns before
   * construction whenever a lookup yields null.
   */
  @NonNull
  public final Button btnDodajSkladiste;

  @NonNull
  public final Button btnDodajTrupac;

  @NonNull
  public final TextView idDocDatum;

  @NonNull
  public final TextView idIntBrojSpecifikacije;

  @NonNull
  public final TextView idLabelTxt;

  @NonNull
  public final TextView izdatnicaStavkeTxt;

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
  public final TextView txtNetisDoc;

  @NonNull
  public final TextView txtPozicija;

  @NonNull
  public final TextView txtSmjena;

  /**
   * Private, so instances come only from bind; it stores its arguments without checking them and
   * relies on bind having already rejected absent views.
   */
  private FragmentTrupciObradaDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnDodajSkladiste, @NonNull Button btnDodajTrupac,
      @NonNull TextView idDocDatum, @NonNull TextView idIntBrojSpecifikacije,
      @NonNull TextView idLabelTxt, @NonNull TextView izdatnicaStavkeTxt,
      @NonNull LinearLayout layoutMain, @NonNull LinearLayout layoutNetisDoc,
      @NonNull LinearLayout layoutOstalo, @NonNull ListView listSpecStavke,
      @NonNull RelativeLayout relLayoutButtons, @NonNull TextView textView3,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView txtNetisDoc,
      @NonNull TextView txtPozicija, @NonNull TextView txtSmjena) {
    this.rootView = rootView;
    this.btnDodajSkladiste = btnDodajSkladiste;
    this.btnDodajTrupac = btnDodajTrupac;
    this.idDocDatum = idDocDatum;
    this.idIntBrojSpecifikacije = idIntBrojSpecifikacije;
    this.idLabelTxt = idLabelTxt;
    this.izdatnicaStavkeTxt = izdatnicaStavkeTxt;
    this.layoutMain = layoutMain;
    this.layoutNetisDoc = layoutNetisDoc;
    this.layoutOstalo = layoutOstalo;
    this.listSpecStavke = listSpecStavke;
    this.relLayoutButtons = relLayoutButtons;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.txtNetisDoc = txtNetisDoc;
    this.txtPozicija = txtPozicija;
    this.txtSmjena = txtSmjena;
  }

  /**
   * Returns the layout root itself rather than a parent container, which is why the inflate
   * overload below never inflates with attachToRoot true.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must attach it wherever it is needed.
   */
  @NonNull
  public static FragmentTrupciObradaDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrupciObradaDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The inflater still uses
    // parent to build the root's layout params, but it returns the layout root, not the parent.
    // That keeps the cast in bind valid; the view is attached separately below.
    View root = inflater.inflate(R.layout.fragment_trupci_obrada_detalj, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in field declaration order, so when several are absent the error names the
   * earliest in that order, for example btnDodajSkladiste rather than txtSmjena.
   */
  @NonNull
  public static FragmentTrupciObradaDetaljBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnDodajSkladiste;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // both when the id is absent and when rootView is not a ViewGroup.
      Button btnDodajSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (btnDodajSkladiste == null) {
        break missingId;
      }

      id = R.id.btnDodajTrupac;
      Button btnDodajTrupac = ViewBindings.findChildViewById(rootView, id);
      if (btnDodajTrupac == null) {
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

      id = R.id.txtSmjena;
      TextView txtSmjena = ViewBindings.findChildViewById(rootView, id);
      if (txtSmjena == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView contains every id but is not itself a
      // CoordinatorLayout.
      return new FragmentTrupciObradaDetaljBinding((CoordinatorLayout) rootView, btnDodajSkladiste,
          btnDodajTrupac, idDocDatum, idIntBrojSpecifikacije, idLabelTxt, izdatnicaStavkeTxt,
          layoutMain, layoutNetisDoc, layoutOstalo, listSpecStavke, relLayoutButtons, textView3,
          textView5, textView6, txtNetisDoc, txtPozicija, txtSmjena);
    }
    // The resource name has the form package:type/entry. A missing txtSmjena gives "Missing
    // required view with ID: hr.talronor.warehouse:id/txtSmjena". The failure surfaces as
    // NullPointerException, so that is the type a caller must catch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
