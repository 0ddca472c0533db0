/*
 * Gives typed access to the views of the filter_partner layout. inflate builds the tree from
 * R.layout.filter_partner and passes its top view to bind, which looks up each required child by
 * id and stores it in a final field. Callers either inflate a new tree or bind one they already
 * have. A tree lacking any required view yields no binding, only a NullPointerException naming the
 * first missing id.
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

public final class FilterPartnerBinding implements ViewBinding {
  /**
   * The very view bind received, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public view fields are final, never null, and point into the tree under rootView.
   */
  @NonNull
  public final Button btnBrisiPartner;

  @NonNull
  public final Button btnOdustaniPartner;

  @NonNull
  public final Button btnOkFilter;

  @NonNull
  public final EditText colPartnerOib;

  @NonNull
  public final EditText colPartnerText;

  @NonNull
  public final TextInputLayout inputLayoutPartnerOib;

  @NonNull
  public final TextInputLayout inputLayoutPartnerText;

  @NonNull
  public final TextView textUpozorenje;

  private FilterPartnerBinding(@NonNull LinearLayout rootView, @NonNull Button btnBrisiPartner,
      @NonNull Button btnOdustaniPartner, @NonNull Button btnOkFilter,
      @NonNull EditText colPartnerOib, @NonNull EditText colPartnerText,
      @NonNull TextInputLayout inputLayoutPartnerOib,
      @NonNull TextInputLayout inputLayoutPartnerText, @NonNull TextView textUpozorenje) {
    this.rootView = rootView;
    this.btnBrisiPartner = btnBrisiPartner;
    this.btnOdustaniPartner = btnOdustaniPartner;
    this.btnOkFilter = btnOkFilter;
    this.colPartnerOib = colPartnerOib;
    this.colPartnerText = colPartnerText;
    this.inputLayoutPartnerOib = inputLayoutPartnerOib;
    this.inputLayoutPartnerText = inputLayoutPartnerText;
    this.textUpozorenje = textUpozorenje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new tree detached and without parent layout params.
   */
  @NonNull
  public static FilterPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new tree itself, which is what bind needs;
    // a given parent still provides the root's layout params.
    View root = inflater.inflate(R.layout.filter_partner, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPartnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaks carry the failing id out of this block to the error code; btnBrisiPartner is checked
    // first and textUpozorenje last, so an earlier missing view hides any later one.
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

      // These ids keep mixed case (input_layout_PartnerOib), and the lookup must match the layout
      // id exactly; only the field name uses the camel-case form.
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

      // The cast to LinearLayout throws ClassCastException if the root of the bound tree is of
      // some other view class.
      return new FilterPartnerBinding((LinearLayout) rootView, btnBrisiPartner, btnOdustaniPartner,
          btnOkFilter, colPartnerOib, colPartnerText, inputLayoutPartnerOib, inputLayoutPartnerText,
          textUpozorenje);
    }
    // id holds the first missing view: for example, R.id.colPartnerOib when colPartnerOib is
    // absent, giving a message that ends in id/colPartnerOib.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
