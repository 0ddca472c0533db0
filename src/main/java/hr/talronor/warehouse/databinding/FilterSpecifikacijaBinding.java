/*
 * Gives typed access to the filter_specifikacija layout's two buttons, two EditText views, two
 * TextInputLayout views and one TextView. Control runs from inflate to bind to the private
 * constructor. bind may also be called alone for a tree inflated elsewhere. If any required view
 * is absent, no binding is built and a NullPointerException names the first missing id.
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

public final class FilterSpecifikacijaBinding implements ViewBinding {
  /**
   * The root that bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOdustani;

  @NonNull
  public final Button btnOkFilter;

  @NonNull
  public final EditText colDogadjajSearch;

  @NonNull
  public final EditText colGodinaSearch;

  @NonNull
  public final TextInputLayout inputLayoutNaziv;

  @NonNull
  public final TextInputLayout inputLayoutOznaka;

  @NonNull
  public final TextView textUpozorenje;

  /**
   * Only bind calls this, after every lookup succeeded, so each stored view is non-null.
   */
  private FilterSpecifikacijaBinding(@NonNull LinearLayout rootView, @NonNull Button btnOdustani,
      @NonNull Button btnOkFilter, @NonNull EditText colDogadjajSearch,
      @NonNull EditText colGodinaSearch, @NonNull TextInputLayout inputLayoutNaziv,
      @NonNull TextInputLayout inputLayoutOznaka, @NonNull TextView textUpozorenje) {
    this.rootView = rootView;
    this.btnOdustani = btnOdustani;
    this.btnOkFilter = btnOkFilter;
    this.colDogadjajSearch = colDogadjajSearch;
    this.colGodinaSearch = colGodinaSearch;
    this.inputLayoutNaziv = inputLayoutNaziv;
    this.inputLayoutOznaka = inputLayoutOznaka;
    this.textUpozorenje = textUpozorenje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching; the root gets no parent layout params.
   */
  @NonNull
  public static FilterSpecifikacijaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSpecifikacijaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new tree instead of parent, which bind must
    // receive.
    View root = inflater.inflate(R.layout.filter_specifikacija, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSpecifikacijaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from btnOdustani to textUpozorenje; the first absent id ends the search, so a
    // layout lacking several ids reports only one of them per failed bind.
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

      id = R.id.colDogadjajSearch;
      EditText colDogadjajSearch = ViewBindings.findChildViewById(rootView, id);
      if (colDogadjajSearch == null) {
        break missingId;
      }

      id = R.id.colGodinaSearch;
      EditText colGodinaSearch = ViewBindings.findChildViewById(rootView, id);
      if (colGodinaSearch == null) {
        break missingId;
      }

      // input_layout_naziv and input_layout_oznaka are required by their layout ids; the field
      // names are only the camel-case form of those ids.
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

      // The cast requires a LinearLayout root; any other class throws ClassCastException here.
      return new FilterSpecifikacijaBinding((LinearLayout) rootView, btnOdustani, btnOkFilter,
          colDogadjajSearch, colGodinaSearch, inputLayoutNaziv, inputLayoutOznaka,
          textUpozorenje);
    }
    // For example, a tree without colGodinaSearch leaves id at R.id.colGodinaSearch, and the
    // exception message ends in id/colGodinaSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
