/*
 * Binds the filter_int_nalozi layout: a LinearLayout root with two Buttons, two EditTexts, two
 * Material TextInputLayouts and one TextView. The inflate overloads inflate it unattached,
 * optionally attach it, and call bind, which checks the seven views in a fixed order and throws on
 * the first that is missing, so a returned binding has every field set.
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

public final class FilterIntNaloziBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOdustani;

  @NonNull
  public final Button btnOkFilter;

  @NonNull
  public final EditText colNazivSearch;

  @NonNull
  public final EditText colOznakaSearch;

  /**
   * Field names are camelCase forms of the layout ids, so inputLayoutNaziv is looked up by
   * input_layout_naziv; renaming the id in the layout requires changing the id used in bind.
   */
  @NonNull
  public final TextInputLayout inputLayoutNaziv;

  @NonNull
  public final TextInputLayout inputLayoutOznaka;

  @NonNull
  public final TextView textUpozorenje;

  /**
   * Private; reached from bind once all seven views have been found.
   */
  private FilterIntNaloziBinding(@NonNull LinearLayout rootView, @NonNull Button btnOdustani,
      @NonNull Button btnOkFilter, @NonNull EditText colNazivSearch,
      @NonNull EditText colOznakaSearch, @NonNull TextInputLayout inputLayoutNaziv,
      @NonNull TextInputLayout inputLayoutOznaka, @NonNull TextView textUpozorenje) {
    this.rootView = rootView;
    this.btnOdustani = btnOdustani;
    this.btnOkFilter = btnOkFilter;
    this.colNazivSearch = colNazivSearch;
    this.colOznakaSearch = colOznakaSearch;
    this.inputLayoutNaziv = inputLayoutNaziv;
    this.inputLayoutOznaka = inputLayoutOznaka;
    this.textUpozorenje = textUpozorenje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterIntNaloziBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterIntNaloziBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; it is attached in the next step, and
    // attachToParent true with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.filter_int_nalozi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterIntNaloziBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Each break leaves id at the view that failed, so the error path below can name it.
    missingId: {
      id = R.id.btnOdustani;
      Button btnOdustani = ViewBindings.findChildViewById(rootView, id);
      if (btnOdustani == null) {
        break missingId;
      }

      id = R.id.btnOkFilter;
      Button btnOkFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnOkFilter == null) {
        break missingId;
      }

      id = R.id.colNazivSearch;
      EditText colNazivSearch = ViewBindings.findChildViewById(rootView, id);
      if (colNazivSearch == null) {
        break missingId;
      }

      id = R.id.colOznakaSearch;
      EditText colOznakaSearch = ViewBindings.findChildViewById(rootView, id);
      if (colOznakaSearch == null) {
        break missingId;
      }

      // The lookup goes by this underscore id, not by the field name inputLayoutNaziv.
      id = R.id.input_layout_naziv;
      TextInputLayout inputLayoutNaziv = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutNaziv == null) {
        break missingId;
      }

      id = R.id.input_layout_oznaka;
      TextInputLayout inputLayoutOznaka = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOznaka == null) {
        break missingId;
      }

      id = R.id.textUpozorenje;
      TextView textUpozorenje = ViewBindings.findChildViewById(rootView, id);
      if (textUpozorenje == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; otherwise ClassCastException is thrown
      // after all lookups have passed.
      return new FilterIntNaloziBinding((LinearLayout) rootView, btnOdustani, btnOkFilter,
          colNazivSearch, colOznakaSearch, inputLayoutNaziv, inputLayoutOznaka, textUpozorenje);
    }
    // Resolves the id left by the break, for example to a name of the form
    // package:id/input_layout_oznaka, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
