/*
 * Holds typed references to the views of the fragment_trupci_obrada_unos layout, whose root is a
 * ConstraintLayout, so getRoot and the cast in bind use that type. The views are two Buttons, two
 * EditTexts, two Spinners, two TextInputLayouts, five LinearLayouts and eighteen TextViews. Both
 * inflate methods pass the inflated root to bind. bind looks up all thirty-one views by id in
 * declaration order, builds the instance only when every lookup succeeds, and otherwise throws an
 * exception that names the first absent id.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

/**
 * @noinspection ALL
 */
public final class FragmentTrupciObradaUnosBinding implements ViewBinding {
  /**
   * Root of the bound tree: the view passed to bind, cast to ConstraintLayout and returned as is
   * by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null in a constructed instance; bind never calls the
   * constructor while any lookup has returned null.
   */
  @NonNull
  public final Button btnScanPlocica;

  @NonNull
  public final Button btnTraziPlocica;

  /**
   * colPlocica and unosRedniBroj are the two EditText fields; the rest of the detalj and sp label
   * fields are plain TextViews, so only these two accept typed input.
   */
  @NonNull
  public final EditText colPlocica;

  @NonNull
  public final TextView detaljDatum;

  @NonNull
  public final TextView detaljDatumTxt;

  @NonNull
  public final TextView detaljDrvitxt;

  @NonNull
  public final TextView detaljDrvo;

  @NonNull
  public final TextView detaljDuzina;

  @NonNull
  public final TextView detaljDuzinatxt;

  @NonNull
  public final TextView detaljIzlSklTxt;

  @NonNull
  public final TextView detaljIzlazSkladiste;

  @NonNull
  public final TextView detaljJmj;

  @NonNull
  public final TextView detaljKlasa;

  @NonNull
  public final TextView detaljKlasatxt;

  @NonNull
  public final TextView detaljKolicina;

  @NonNull
  public final TextView detaljKolicinatxt;

  @NonNull
  public final TextView detaljOpisPlocica;

  @NonNull
  public final TextView detaljPromjer;

  @NonNull
  public final TextView detaljPromjertxt;

  /**
   * The two TextInputLayout fields are found under the ids input_layout_duzinaText and
   * input_layout_RedniBrojtxt; the field names drop the underscores, so a text search for the
   * field name does not reach those lookups.
   */
  @NonNull
  public final TextInputLayout inputLayoutDuzinaText;

  @NonNull
  public final TextInputLayout inputLayoutRedniBrojtxt;

  @NonNull
  public final LinearLayout lLayoutKvaliteta;

  @NonNull
  public final LinearLayout lLayoutRedniBroj;

  @NonNull
  public final LinearLayout linlayoutKvalOsob;

  @NonNull
  public final LinearLayout linlayoutRedniBroj;

  @NonNull
  public final LinearLayout linlayoutup;

  /**
   * spKvaliteta and spUlazSkladiste are the only Spinner fields; spKvalitetaTxt and spUlSklTxt are
   * separate TextViews, not parts of the Spinners.
   */
  @NonNull
  public final Spinner spKvaliteta;

  @NonNull
  public final TextView spKvalitetaTxt;

  @NonNull
  public final TextView spUlSklTxt;

  @NonNull
  public final Spinner spUlazSkladiste;

  @NonNull
  public final EditText unosRedniBroj;

  /**
   * Private, so bind is the only way to create an instance. The thirty-two parameters are the root
   * followed by the views in the same order as the field declarations, and the constructor stores
   * them without checks.
   */
  private FragmentTrupciObradaUnosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnScanPlocica, @NonNull Button btnTraziPlocica, @NonNull EditText colPlocica,
      @NonNull TextView detaljDatum, @NonNull TextView detaljDatumTxt,
      @NonNull TextView detaljDrvitxt, @NonNull TextView detaljDrvo, @NonNull TextView detaljDuzina,
      @NonNull TextView detaljDuzinatxt, @NonNull TextView detaljIzlSklTxt,
      @NonNull TextView detaljIzlazSkladiste, @NonNull TextView detaljJmj,
      @NonNull TextView detaljKlasa, @NonNull TextView detaljKlasatxt,
      @NonNull TextView detaljKolicina, @NonNull TextView detaljKolicinatxt,
      @NonNull TextView detaljOpisPlocica, @NonNull TextView detaljPromjer,
      @NonNull TextView detaljPromjertxt, @NonNull TextInputLayout inputLayoutDuzinaText,
      @NonNull TextInputLayout inputLayoutRedniBrojtxt, @NonNull LinearLayout lLayoutKvaliteta,
      @NonNull LinearLayout lLayoutRedniBroj, @NonNull LinearLayout linlayoutKvalOsob,
      @NonNull LinearLayout linlayoutRedniBroj, @NonNull LinearLayout linlayoutup,
      @NonNull Spinner spKvaliteta, @NonNull TextView spKvalitetaTxt,
      @NonNull TextView spUlSklTxt, @NonNull Spinner spUlazSkladiste,
      @NonNull EditText unosRedniBroj) {
    this.rootView = rootView;
    this.btnScanPlocica = btnScanPlocica;
    this.btnTraziPlocica = btnTraziPlocica;
    this.colPlocica = colPlocica;
    this.detaljDatum = detaljDatum;
    this.detaljDatumTxt = detaljDatumTxt;
    this.detaljDrvitxt = detaljDrvitxt;
    this.detaljDrvo = detaljDrvo;
    this.detaljDuzina = detaljDuzina;
    this.detaljDuzinatxt = detaljDuzinatxt;
    this.detaljIzlSklTxt = detaljIzlSklTxt;
    this.detaljIzlazSkladiste = detaljIzlazSkladiste;
    this.detaljJmj = detaljJmj;
    this.detaljKlasa = detaljKlasa;
    this.detaljKlasatxt = detaljKlasatxt;
    this.detaljKolicina = detaljKolicina;
    this.detaljKolicinatxt = detaljKolicinatxt;
    this.detaljOpisPlocica = detaljOpisPlocica;
    this.detaljPromjer = detaljPromjer;
    this.detaljPromjertxt = detaljPromjertxt;
    this.inputLayoutDuzinaText = inputLayoutDuzinaText;
    this.inputLayoutRedniBrojtxt = inputLayoutRedniBrojtxt;
    this.lLayoutKvaliteta = lLayoutKvaliteta;
    this.lLayoutRedniBroj = lLayoutRedniBroj;
    this.linlayoutKvalOsob = linlayoutKvalOsob;
    this.linlayoutRedniBroj = linlayoutRedniBroj;
    this.linlayoutup = linlayoutup;
    this.spKvaliteta = spKvaliteta;
    this.spKvalitetaTxt = spKvalitetaTxt;
    this.spUlSklTxt = spUlSklTxt;
    this.spUlazSkladiste = spUlazSkladiste;
    this.unosRedniBroj = unosRedniBroj;
  }

  /**
   * The return type is ConstraintLayout, narrower than ViewBinding's View, so callers can use it
   * as that layout type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrupciObradaUnosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root carries no container layout params until
    // a caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrupciObradaUnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching: passing true would make inflate
    // return parent instead of the layout root, and bind's ConstraintLayout cast would then apply
    // to the wrong view.
    View root = inflater.inflate(R.layout.fragment_trupci_obrada_unos, parent, false);
    // With attachToParent true and parent null, addView throws NullPointerException, so attaching
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order follows field declaration order, so with btnScanPlocica and unosRedniBroj both
   * absent, the exception names btnScanPlocica.
   */
  @NonNull
  public static FragmentTrupciObradaUnosBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnScanPlocica;
      // findChildViewById searches only below rootView and returns null when rootView is not a
      // ViewGroup, so a bare view fails at this first lookup.
      Button btnScanPlocica = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPlocica == null) {
        break missingId;
      }

      id = R.id.btnTraziPlocica;
      Button btnTraziPlocica = ViewBindings.findChildViewById(rootView, id);
      if (btnTraziPlocica == null) {
        break missingId;
      }

      id = R.id.colPlocica;
      EditText colPlocica = ViewBindings.findChildViewById(rootView, id);
      if (colPlocica == null) {
        break missingId;
      }

      id = R.id.detaljDatum;
      TextView detaljDatum = ViewBindings.findChildViewById(rootView, id);
      if (detaljDatum == null) {
        break missingId;
      }

      id = R.id.detaljDatumTxt;
      TextView detaljDatumTxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljDatumTxt == null) {
        break missingId;
      }

      id = R.id.detaljDrvitxt;
      TextView detaljDrvitxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljDrvitxt == null) {
        break missingId;
      }

      id = R.id.detaljDrvo;
      TextView detaljDrvo = ViewBindings.findChildViewById(rootView, id);
      if (detaljDrvo == null) {
        break missingId;
      }

      id = R.id.detaljDuzina;
      TextView detaljDuzina = ViewBindings.findChildViewById(rootView, id);
      if (detaljDuzina == null) {
        break missingId;
      }

      id = R.id.detaljDuzinatxt;
      TextView detaljDuzinatxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljDuzinatxt == null) {
        break missingId;
      }

      id = R.id.detaljIzlSklTxt;
      TextView detaljIzlSklTxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljIzlSklTxt == null) {
        break missingId;
      }

      id = R.id.detaljIzlazSkladiste;
      TextView detaljIzlazSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (detaljIzlazSkladiste == null) {
        break missingId;
      }

      id = R.id.detaljJmj;
      TextView detaljJmj = ViewBindings.findChildViewById(rootView, id);
      if (detaljJmj == null) {
        break missingId;
      }

      id = R.id.detaljKlasa;
      TextView detaljKlasa = ViewBindings.findChildViewById(rootView, id);
      if (detaljKlasa == null) {
        break missingId;
      }

      id = R.id.detaljKlasatxt;
      TextView detaljKlasatxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljKlasatxt == null) {
        break missingId;
      }

      id = R.id.detaljKolicina;
      TextView detaljKolicina = ViewBindings.findChildViewById(rootView, id);
      if (detaljKolicina == null) {
        break missingId;
      }

      id = R.id.detaljKolicinatxt;
      TextView detaljKolicinatxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljKolicinatxt == null) {
        break missingId;
      }

      id = R.id.detaljOpisPlocica;
      TextView detaljOpisPlocica = ViewBindings.findChildViewById(rootView, id);
      if (detaljOpisPlocica == null) {
        break missingId;
      }

      id = R.id.detaljPromjer;
      TextView detaljPromjer = ViewBindings.findChildViewById(rootView, id);
      if (detaljPromjer == null) {
        break missingId;
      }

      id = R.id.detaljPromjertxt;
      TextView detaljPromjertxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljPromjertxt == null) {
        break missingId;
      }

      // The R.id constant keeps the underscore spelling from the layout, unlike the camel-case
      // local and field names.
      id = R.id.input_layout_duzinaText;
      TextInputLayout inputLayoutDuzinaText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDuzinaText == null) {
        break missingId;
      }

      id = R.id.input_layout_RedniBrojtxt;
      TextInputLayout inputLayoutRedniBrojtxt = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutRedniBrojtxt == null) {
        break missingId;
      }

      id = R.id.lLayoutKvaliteta;
      LinearLayout lLayoutKvaliteta = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutKvaliteta == null) {
        break missingId;
      }

      id = R.id.lLayoutRedniBroj;
      LinearLayout lLayoutRedniBroj = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutRedniBroj == null) {
        break missingId;
      }

      id = R.id.linlayoutKvalOsob;
      LinearLayout linlayoutKvalOsob = ViewBindings.findChildViewById(rootView, id);
      if (linlayoutKvalOsob == null) {
        break missingId;
      }

      id = R.id.linlayoutRedniBroj;
      LinearLayout linlayoutRedniBroj = ViewBindings.findChildViewById(rootView, id);
      if (linlayoutRedniBroj == null) {
        break missingId;
      }

      id = R.id.linlayoutup;
      LinearLayout linlayoutup = ViewBindings.findChildViewById(rootView, id);
      if (linlayoutup == null) {
        break missingId;
      }

      id = R.id.spKvaliteta;
      Spinner spKvaliteta = ViewBindings.findChildViewById(rootView, id);
      if (spKvaliteta == null) {
        break missingId;
      }

      id = R.id.spKvalitetaTxt;
      TextView spKvalitetaTxt = ViewBindings.findChildViewById(rootView, id);
      if (spKvalitetaTxt == null) {
        break missingId;
      }

      id = R.id.spUlSklTxt;
      TextView spUlSklTxt = ViewBindings.findChildViewById(rootView, id);
      if (spUlSklTxt == null) {
        break missingId;
      }

      id = R.id.spUlazSkladiste;
      Spinner spUlazSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (spUlazSkladiste == null) {
        break missingId;
      }

      id = R.id.unosRedniBroj;
      EditText unosRedniBroj = ViewBindings.findChildViewById(rootView, id);
      if (unosRedniBroj == null) {
        break missingId;
      }

      // All thirty-one lookups have passed here; the cast still throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentTrupciObradaUnosBinding((ConstraintLayout) rootView, btnScanPlocica,
          btnTraziPlocica, colPlocica, detaljDatum, detaljDatumTxt, detaljDrvitxt, detaljDrvo,
          detaljDuzina, detaljDuzinatxt, detaljIzlSklTxt, detaljIzlazSkladiste, detaljJmj,
          detaljKlasa, detaljKlasatxt, detaljKolicina, detaljKolicinatxt, detaljOpisPlocica,
          detaljPromjer, detaljPromjertxt, inputLayoutDuzinaText, inputLayoutRedniBrojtxt,
          lLayoutKvaliteta, lLayoutRedniBroj, linlayoutKvalOsob, linlayoutRedniBroj, linlayoutup,
          spKvaliteta, spKvalitetaTxt, spUlSklTxt, spUlazSkladiste, unosRedniBroj);
    }
    // getResourceName returns package:type/entry. A missing unosRedniBroj is reported as "Missing
    // required view with ID: hr.talronor.warehouse:id/unosRedniBroj". The exception type is
    // NullPointerException, so a caller must catch that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
