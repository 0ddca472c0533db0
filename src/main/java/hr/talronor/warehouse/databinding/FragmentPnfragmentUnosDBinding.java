/*
 * Binds the fragment_pnfragment_unos_d layout, a form of buttons, text inputs, input layouts, two
 * spinners and text views, to seventeen public final child-view fields. inflate builds the tree
 * from the layout and passes the root to bind. bind looks up every child by id in a fixed order
 * and calls the private constructor only once all of them are found. The first lookup that comes
 * back null ends bind with a NullPointerException naming that id, so a partial binding is never
 * returned. getRoot hands back the LinearLayoutCompat root.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FragmentPnfragmentUnosDBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnDatum;

  @NonNull
  public final Button btnVrijemeDo;

  @NonNull
  public final Button btnVrijemeOd;

  @NonNull
  public final Button btnVrijemeStart;

  @NonNull
  public final Button btnVrijemeStop;

  /**
   * colKolicina and inputLayoutKolicina are looked up independently from the root, so the EditText
   * is held directly and not taken from its TextInputLayout. Both must be present.
   */
  @NonNull
  public final EditText colKolicina;

  @NonNull
  public final EditText colPrekid;

  @NonNull
  public final EditText colSkart;

  @NonNull
  public final EditText colTrajanje;

  /**
   * R.id.headerIzvrsenjeTxt is also used by other bindings, but lookups are confined to the given
   * root. The shared id matters only if it repeats inside this layout, where the first match found
   * is bound.
   */
  @NonNull
  public final TextView headerIzvrsenjeTxt;

  /**
   * Bound from R.id.input_layout_Kolicina: the field name drops the underscores and camel-cases
   * the id, so searching the layout for inputLayoutKolicina finds nothing.
   */
  @NonNull
  public final TextInputLayout inputLayoutKolicina;

  @NonNull
  public final TextInputLayout inputLayoutPrekid;

  @NonNull
  public final TextInputLayout inputLayoutSkart;

  @NonNull
  public final TextInputLayout inputLayoutTrajanje;

  @NonNull
  public final AppCompatSpinner spinnerSmjena;

  @NonNull
  public final AppCompatSpinner spinnerTipPrekid;

  @NonNull
  public final TextView txtDatum;

  /**
   * The seventeen views arrive in the order bind fetches them. Several share a type, so swapping
   * two Button or EditText arguments still compiles but binds those fields to the wrong views.
   */
  private FragmentPnfragmentUnosDBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnDatum, @NonNull Button btnVrijemeDo, @NonNull Button btnVrijemeOd,
      @NonNull Button btnVrijemeStart, @NonNull Button btnVrijemeStop,
      @NonNull EditText colKolicina, @NonNull EditText colPrekid, @NonNull EditText colSkart,
      @NonNull EditText colTrajanje, @NonNull TextView headerIzvrsenjeTxt,
      @NonNull TextInputLayout inputLayoutKolicina, @NonNull TextInputLayout inputLayoutPrekid,
      @NonNull TextInputLayout inputLayoutSkart, @NonNull TextInputLayout inputLayoutTrajanje,
      @NonNull AppCompatSpinner spinnerSmjena, @NonNull AppCompatSpinner spinnerTipPrekid,
      @NonNull TextView txtDatum) {
    this.rootView = rootView;
    this.btnDatum = btnDatum;
    this.btnVrijemeDo = btnVrijemeDo;
    this.btnVrijemeOd = btnVrijemeOd;
    this.btnVrijemeStart = btnVrijemeStart;
    this.btnVrijemeStop = btnVrijemeStop;
    this.colKolicina = colKolicina;
    this.colPrekid = colPrekid;
    this.colSkart = colSkart;
    this.colTrajanje = colTrajanje;
    this.headerIzvrsenjeTxt = headerIzvrsenjeTxt;
    this.inputLayoutKolicina = inputLayoutKolicina;
    this.inputLayoutPrekid = inputLayoutPrekid;
    this.inputLayoutSkart = inputLayoutSkart;
    this.inputLayoutTrajanje = inputLayoutTrajanje;
    this.spinnerSmjena = spinnerSmjena;
    this.spinnerTipPrekid = spinnerTipPrekid;
    this.txtDatum = txtDatum;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPnfragmentUnosDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the add below dereferences it.
   * When it is false, a parent only informs the root's layout params.
   */
  @NonNull
  public static FragmentPnfragmentUnosDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pnfragment_unos_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPnfragmentUnosDBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // Example: if the layout lacks both btnVrijemeStop and spinnerSmjena, bind stops at the fifth
    // lookup and reports btnVrijemeStop; spinnerSmjena is never searched for.
    missingId: {
      id = R.id.btnDatum;
      Button btnDatum = ViewBindings.findChildViewById(rootView, id);
      if (btnDatum == null) {
        break missingId;
      }

      id = R.id.btnVrijemeDo;
      Button btnVrijemeDo = ViewBindings.findChildViewById(rootView, id);
      if (btnVrijemeDo == null) {
        break missingId;
      }

      id = R.id.btnVrijemeOd;
      Button btnVrijemeOd = ViewBindings.findChildViewById(rootView, id);
      if (btnVrijemeOd == null) {
        break missingId;
      }

      id = R.id.btnVrijemeStart;
      Button btnVrijemeStart = ViewBindings.findChildViewById(rootView, id);
      if (btnVrijemeStart == null) {
        break missingId;
      }

      id = R.id.btnVrijemeStop;
      Button btnVrijemeStop = ViewBindings.findChildViewById(rootView, id);
      if (btnVrijemeStop == null) {
        break missingId;
      }

      id = R.id.colKolicina;
      EditText colKolicina = ViewBindings.findChildViewById(rootView, id);
      if (colKolicina == null) {
        break missingId;
      }

      id = R.id.colPrekid;
      EditText colPrekid = ViewBindings.findChildViewById(rootView, id);
      if (colPrekid == null) {
        break missingId;
      }

      id = R.id.colSkart;
      EditText colSkart = ViewBindings.findChildViewById(rootView, id);
      if (colSkart == null) {
        break missingId;
      }

      id = R.id.colTrajanje;
      EditText colTrajanje = ViewBindings.findChildViewById(rootView, id);
      if (colTrajanje == null) {
        break missingId;
      }

      id = R.id.headerIzvrsenjeTxt;
      TextView headerIzvrsenjeTxt = ViewBindings.findChildViewById(rootView, id);
      if (headerIzvrsenjeTxt == null) {
        break missingId;
      }

      // The constant's case must match the id exactly: input_layout_Kolicina and
      // input_layout_Skart are capitalised, while input_layout_prekid is not.
      id = R.id.input_layout_Kolicina;
      TextInputLayout inputLayoutKolicina = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutKolicina == null) {
        break missingId;
      }

      id = R.id.input_layout_prekid;
      TextInputLayout inputLayoutPrekid = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPrekid == null) {
        break missingId;
      }

      id = R.id.input_layout_Skart;
      TextInputLayout inputLayoutSkart = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSkart == null) {
        break missingId;
      }

      id = R.id.input_layout_Trajanje;
      TextInputLayout inputLayoutTrajanje = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTrajanje == null) {
        break missingId;
      }

      id = R.id.spinnerSmjena;
      AppCompatSpinner spinnerSmjena = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSmjena == null) {
        break missingId;
      }

      id = R.id.spinnerTipPrekid;
      AppCompatSpinner spinnerTipPrekid = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipPrekid == null) {
        break missingId;
      }

      id = R.id.txtDatum;
      TextView txtDatum = ViewBindings.findChildViewById(rootView, id);
      if (txtDatum == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The LinearLayoutCompat cast then fails
      // with ClassCastException if the layout's root is of another type.
      return new FragmentPnfragmentUnosDBinding((LinearLayoutCompat) rootView, btnDatum,
          btnVrijemeDo, btnVrijemeOd, btnVrijemeStart, btnVrijemeStop, colKolicina, colPrekid,
          colSkart, colTrajanje, headerIzvrsenjeTxt, inputLayoutKolicina, inputLayoutPrekid,
          inputLayoutSkart, inputLayoutTrajanje, spinnerSmjena, spinnerTipPrekid, txtDatum);
    }
    // id still holds the constant that failed, and getResourceName expands it to package:id/name
    // form, for example with the entry input_layout_Skart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
