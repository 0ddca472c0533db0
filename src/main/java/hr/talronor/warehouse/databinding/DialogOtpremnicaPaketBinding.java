/*
 * Binds the otpremnica paket dialog: a ConstraintLayout root with eight input fields, each bound
 * as a TextInputLayout plus a separately looked-up EditText, for sixteen views in all. The pairs
 * are broj, duzina, napomena, sirina, tezina bruto, tezina neto, visina and volumen paket. inflate
 * reads the layout, attaches it when asked and hands the root to bind, which resolves the sixteen
 * ids one by one in declaration order. The first id with no view stops the search and is named in
 * a NullPointerException, so a binding exists only when all sixteen views were found. All fields
 * are final and set once in the constructor.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class DialogOtpremnicaPaketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field comes in two parts: this TextInputLayout is the container, while the matching Et
   * field is the EditText holding the entered text.
   */
  @NonNull
  public final TextInputLayout brojPaket;

  @NonNull
  public final EditText brojPaketEt;

  @NonNull
  public final TextInputLayout duzinaPaket;

  @NonNull
  public final EditText duzinaPaketEt;

  @NonNull
  public final TextInputLayout napomenaPaket;

  @NonNull
  public final EditText napomenaPaketEt;

  @NonNull
  public final TextInputLayout sirinaPaket;

  @NonNull
  public final EditText sirinaPaketEt;

  @NonNull
  public final TextInputLayout tezinaPaketBruto;

  @NonNull
  public final EditText tezinaPaketBrutoEt;

  @NonNull
  public final TextInputLayout tezinaPaketNeto;

  @NonNull
  public final EditText tezinaPaketNetoEt;

  @NonNull
  public final TextInputLayout visinaPaket;

  @NonNull
  public final EditText visinaPaketEt;

  @NonNull
  public final TextInputLayout volumenPaket;

  @NonNull
  public final EditText volumenPaketEt;

  /**
   * The sixteen parameters alternate TextInputLayout and EditText, so swapping two of the same
   * type compiles silently and binds the wrong views; callers must keep this exact order.
   */
  private DialogOtpremnicaPaketBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout brojPaket, @NonNull EditText brojPaketEt,
      @NonNull TextInputLayout duzinaPaket, @NonNull EditText duzinaPaketEt,
      @NonNull TextInputLayout napomenaPaket, @NonNull EditText napomenaPaketEt,
      @NonNull TextInputLayout sirinaPaket, @NonNull EditText sirinaPaketEt,
      @NonNull TextInputLayout tezinaPaketBruto, @NonNull EditText tezinaPaketBrutoEt,
      @NonNull TextInputLayout tezinaPaketNeto, @NonNull EditText tezinaPaketNetoEt,
      @NonNull TextInputLayout visinaPaket, @NonNull EditText visinaPaketEt,
      @NonNull TextInputLayout volumenPaket, @NonNull EditText volumenPaketEt) {
    this.rootView = rootView;
    this.brojPaket = brojPaket;
    this.brojPaketEt = brojPaketEt;
    this.duzinaPaket = duzinaPaket;
    this.duzinaPaketEt = duzinaPaketEt;
    this.napomenaPaket = napomenaPaket;
    this.napomenaPaketEt = napomenaPaketEt;
    this.sirinaPaket = sirinaPaket;
    this.sirinaPaketEt = sirinaPaketEt;
    this.tezinaPaketBruto = tezinaPaketBruto;
    this.tezinaPaketBrutoEt = tezinaPaketBrutoEt;
    this.tezinaPaketNeto = tezinaPaketNeto;
    this.tezinaPaketNetoEt = tezinaPaketNetoEt;
    this.visinaPaket = visinaPaket;
    this.visinaPaketEt = visinaPaketEt;
    this.volumenPaket = volumenPaket;
    this.volumenPaketEt = volumenPaketEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtpremnicaPaketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtpremnicaPaketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so parent gives only layout parameters; attachToParent true with a null
    // parent throws NullPointerException below.
    View root = inflater.inflate(R.layout.dialog_otpremnica_paket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtpremnicaPaketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup inside this block sets id before searching, so a break always leaves id naming
    // the failing view, and a full pass returns before the error path.
    missingId: {
      id = R.id.broj_paket;
      TextInputLayout brojPaket = ViewBindings.findChildViewById(rootView, id);
      if (brojPaket == null) {
        break missingId;
      }

      // The EditText is searched by its own id, independent of whether it sits inside the
      // TextInputLayout found just above.
      id = R.id.broj_paket_et;
      EditText brojPaketEt = ViewBindings.findChildViewById(rootView, id);
      if (brojPaketEt == null) {
        break missingId;
      }

      id = R.id.duzina_paket;
      TextInputLayout duzinaPaket = ViewBindings.findChildViewById(rootView, id);
      if (duzinaPaket == null) {
        break missingId;
      }

      id = R.id.duzina_paket_et;
      EditText duzinaPaketEt = ViewBindings.findChildViewById(rootView, id);
      if (duzinaPaketEt == null) {
        break missingId;
      }

      id = R.id.napomena_paket;
      TextInputLayout napomenaPaket = ViewBindings.findChildViewById(rootView, id);
      if (napomenaPaket == null) {
        break missingId;
      }

      id = R.id.napomena_paket_et;
      EditText napomenaPaketEt = ViewBindings.findChildViewById(rootView, id);
      if (napomenaPaketEt == null) {
        break missingId;
      }

      id = R.id.sirina_paket;
      TextInputLayout sirinaPaket = ViewBindings.findChildViewById(rootView, id);
      if (sirinaPaket == null) {
        break missingId;
      }

      id = R.id.sirina_paket_et;
      EditText sirinaPaketEt = ViewBindings.findChildViewById(rootView, id);
      if (sirinaPaketEt == null) {
        break missingId;
      }

      // Example: if every view up to sirina_paket_et exists but tezina_paket_bruto does not, the
      // ninth lookup breaks with that id, the later seven are never tried, and the message ends in
      // id/tezina_paket_bruto.
      id = R.id.tezina_paket_bruto;
      TextInputLayout tezinaPaketBruto = ViewBindings.findChildViewById(rootView, id);
      if (tezinaPaketBruto == null) {
        break missingId;
      }

      id = R.id.tezina_paket_bruto_et;
      EditText tezinaPaketBrutoEt = ViewBindings.findChildViewById(rootView, id);
      if (tezinaPaketBrutoEt == null) {
        break missingId;
      }

      id = R.id.tezina_paket_neto;
      TextInputLayout tezinaPaketNeto = ViewBindings.findChildViewById(rootView, id);
      if (tezinaPaketNeto == null) {
        break missingId;
      }

      id = R.id.tezina_paket_neto_et;
      EditText tezinaPaketNetoEt = ViewBindings.findChildViewById(rootView, id);
      if (tezinaPaketNetoEt == null) {
        break missingId;
      }

      id = R.id.visina_paket;
      TextInputLayout visinaPaket = ViewBindings.findChildViewById(rootView, id);
      if (visinaPaket == null) {
        break missingId;
      }

      id = R.id.visina_paket_et;
      EditText visinaPaketEt = ViewBindings.findChildViewById(rootView, id);
      if (visinaPaketEt == null) {
        break missingId;
      }

      id = R.id.volumen_paket;
      TextInputLayout volumenPaket = ViewBindings.findChildViewById(rootView, id);
      if (volumenPaket == null) {
        break missingId;
      }

      // This sixteenth lookup is the last guard; passing it means all views exist and construction
      // can proceed.
      id = R.id.volumen_paket_et;
      EditText volumenPaketEt = ViewBindings.findChildViewById(rootView, id);
      if (volumenPaketEt == null) {
        break missingId;
      }

      // The root is cast only here, so a non-ConstraintLayout root throws ClassCastException after
      // the lookups rather than the missing-view error.
      return new DialogOtpremnicaPaketBinding((ConstraintLayout) rootView, brojPaket, brojPaketEt,
          duzinaPaket, duzinaPaketEt, napomenaPaket, napomenaPaketEt, sirinaPaket, sirinaPaketEt,
          tezinaPaketBruto, tezinaPaketBrutoEt, tezinaPaketNeto, tezinaPaketNetoEt, visinaPaket,
          visinaPaketEt, volumenPaket, volumenPaketEt);
    }
    // The resource name has the package:type/entry form, so the message shows which entry in the
    // layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
