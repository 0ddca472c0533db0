/*
 * Binds the filter_kontakt layout, a LinearLayout root holding three Buttons, three EditTexts,
 * three Material TextInputLayouts and one TextView, into one object with a non-null field per
 * view. Inflation goes through the same path as the other filter bindings: inflate unattached,
 * attach by hand if asked, then bind. bind checks the ten views in declaration order and stops at
 * the first absent one, throwing with its resource name, so partial bindings cannot be returned.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FilterKontaktBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three Button fields are plain references; click handling is set up by whoever holds the
   * binding.
   */
  @NonNull
  public final Button btnBrisiPartner;

  @NonNull
  public final Button btnOdustaniPartner;

  @NonNull
  public final Button btnOkFilter;

  /**
   * The EditText fields refer to the live input views, so their current text can be read at any
   * time while the binding is held.
   */
  @NonNull
  public final EditText colKontaktText;

  @NonNull
  public final EditText colPartnerOib;

  @NonNull
  public final EditText colPartnerText;

  /**
   * These fields are looked up by ids such as input_layout_KontaktText; the case of the part after
   * the prefix carries into the field name inputLayoutKontaktText.
   */
  @NonNull
  public final TextInputLayout inputLayoutKontaktText;

  @NonNull
  public final TextInputLayout inputLayoutPartnerOib;

  @NonNull
  public final TextInputLayout inputLayoutPartnerText;

  @NonNull
  public final TextView textUpozorenje;

  /**
   * Private; bind is the one caller, and it passes only views it has already found.
   */
  private FilterKontaktBinding(@NonNull LinearLayout rootView, @NonNull Button btnBrisiPartner,
      @NonNull Button btnOdustaniPartner, @NonNull Button btnOkFilter,
      @NonNull EditText colKontaktText, @NonNull EditText colPartnerOib,
      @NonNull EditText colPartnerText, @NonNull TextInputLayout inputLayoutKontaktText,
      @NonNull TextInputLayout inputLayoutPartnerOib,
      @NonNull TextInputLayout inputLayoutPartnerText, @NonNull TextView textUpozorenje) {
    this.rootView = rootView;
    this.btnBrisiPartner = btnBrisiPartner;
    this.btnOdustaniPartner = btnOdustaniPartner;
    this.btnOkFilter = btnOkFilter;
    this.colKontaktText = colKontaktText;
    this.colPartnerOib = colPartnerOib;
    this.colPartnerText = colPartnerText;
    this.inputLayoutKontaktText = inputLayoutKontaktText;
    this.inputLayoutPartnerOib = inputLayoutPartnerOib;
    this.inputLayoutPartnerText = inputLayoutPartnerText;
    this.textUpozorenje = textUpozorenje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterKontaktBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters are not derived from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterKontaktBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses the parent for layout parameters; adding the
    // view happens next, and requires a non-null parent.
    View root = inflater.inflate(R.layout.filter_kontakt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterKontaktBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // The labeled block ends on success with the return; for example, if input_layout_PartnerText
    // is absent the lookups of the first six views and input_layout_KontaktText and
    // input_layout_PartnerOib succeed, the block breaks, and id holds input_layout_PartnerText's
    // id.
    missingId: {
      id = R.id.btnBrisiPartner;
      Button btnBrisiPartner = ViewBindings.findChildViewById(rootView, id);
      if (btnBrisiPartner == null) {
        break missingId;
      }

      id = R.id.btnOdustaniPartner;
      Button btnOdustaniPartner = ViewBindings.findChildViewById(rootView, id);
      if (btnOdustaniPartner == null) {
        break missingId;
      }

      id = R.id.btnOkFilter;
      Button btnOkFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnOkFilter == null) {
        break missingId;
      }

      id = R.id.colKontaktText;
      EditText colKontaktText = ViewBindings.findChildViewById(rootView, id);
      if (colKontaktText == null) {
        break missingId;
      }

      id = R.id.colPartnerOib;
      EditText colPartnerOib = ViewBindings.findChildViewById(rootView, id);
      if (colPartnerOib == null) {
        break missingId;
      }

      id = R.id.colPartnerText;
      EditText colPartnerText = ViewBindings.findChildViewById(rootView, id);
      if (colPartnerText == null) {
        break missingId;
      }

      // The lookup uses this mixed-case id, so the layout must declare it with exactly this
      // spelling.
      id = R.id.input_layout_KontaktText;
      TextInputLayout inputLayoutKontaktText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutKontaktText == null) {
        break missingId;
      }

      id = R.id.input_layout_PartnerOib;
      TextInputLayout inputLayoutPartnerOib = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPartnerOib == null) {
        break missingId;
      }

      id = R.id.input_layout_PartnerText;
      TextInputLayout inputLayoutPartnerText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPartnerText == null) {
        break missingId;
      }

      id = R.id.textUpozorenje;
      TextView textUpozorenje = ViewBindings.findChildViewById(rootView, id);
      if (textUpozorenje == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; any other type fails here with ClassCastException.
      return new FilterKontaktBinding((LinearLayout) rootView, btnBrisiPartner, btnOdustaniPartner,
          btnOkFilter, colKontaktText, colPartnerOib, colPartnerText, inputLayoutKontaktText,
          inputLayoutPartnerOib, inputLayoutPartnerText, textUpozorenje);
    }
    // Produces a name such as package:id/input_layout_PartnerText for the message of the exception
    // thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
