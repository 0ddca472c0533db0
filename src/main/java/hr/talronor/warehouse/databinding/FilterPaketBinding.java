/*
 * Holds typed references to the views of the filter_paket layout, so callers reach them as fields
 * instead of looking each one up by id. inflate builds the view tree from R.layout.filter_paket
 * and hands its top view to bind. bind finds every required child by id and passes them all to the
 * private constructor. bind can also be called on its own for a tree that is already inflated. The
 * resulting object cannot change afterwards: every field is final and set once.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FilterPaketBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; it is typed LinearLayout because bind casts the
   * view it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is final and non-null, filled only by the constructor with views
   * that bind has already found under rootView.
   */
  @NonNull
  public final Button btnOdustani;

  @NonNull
  public final Button btnOkFilter;

  @NonNull
  public final EditText colGodina;

  @NonNull
  public final EditText colInterniBrojSearch;

  @NonNull
  public final EditText colOpisSearch;

  @NonNull
  public final EditText colPaketBrojSearch;

  @NonNull
  public final CheckBox colPaketiSpecifikacijeSearch;

  @NonNull
  public final EditText colSpecifikacijaBrojSearch;

  @NonNull
  public final CheckBox colZatvoreniPaketiSearch;

  @NonNull
  public final TextInputLayout inputLayoutGodina;

  @NonNull
  public final TextInputLayout inputLayoutIntBroj;

  @NonNull
  public final TextInputLayout inputLayoutOpis;

  @NonNull
  public final TextInputLayout inputLayoutOznaka;

  @NonNull
  public final TextInputLayout inputLayoutSpec;

  /**
   * scrollView2 is required like every other view; its check is the last one in bind, so a tree
   * without it still fails even when all the earlier views are present.
   */
  @NonNull
  public final ScrollView scrollView2;

  /**
   * Only bind calls this constructor, so every argument has already passed a null check; the
   * parameter order must match the call at the end of bind.
   */
  private FilterPaketBinding(@NonNull LinearLayout rootView, @NonNull Button btnOdustani,
      @NonNull Button btnOkFilter, @NonNull EditText colGodina,
      @NonNull EditText colInterniBrojSearch, @NonNull EditText colOpisSearch,
      @NonNull EditText colPaketBrojSearch, @NonNull CheckBox colPaketiSpecifikacijeSearch,
      @NonNull EditText colSpecifikacijaBrojSearch, @NonNull CheckBox colZatvoreniPaketiSearch,
      @NonNull TextInputLayout inputLayoutGodina, @NonNull TextInputLayout inputLayoutIntBroj,
      @NonNull TextInputLayout inputLayoutOpis, @NonNull TextInputLayout inputLayoutOznaka,
      @NonNull TextInputLayout inputLayoutSpec, @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.btnOdustani = btnOdustani;
    this.btnOkFilter = btnOkFilter;
    this.colGodina = colGodina;
    this.colInterniBrojSearch = colInterniBrojSearch;
    this.colOpisSearch = colOpisSearch;
    this.colPaketBrojSearch = colPaketBrojSearch;
    this.colPaketiSpecifikacijeSearch = colPaketiSpecifikacijeSearch;
    this.colSpecifikacijaBrojSearch = colSpecifikacijaBrojSearch;
    this.colZatvoreniPaketiSearch = colZatvoreniPaketiSearch;
    this.inputLayoutGodina = inputLayoutGodina;
    this.inputLayoutIntBroj = inputLayoutIntBroj;
    this.inputLayoutOpis = inputLayoutOpis;
    this.inputLayoutOznaka = inputLayoutOznaka;
    this.inputLayoutSpec = inputLayoutSpec;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the new tree is not attached anywhere and its root gets no layout
   * params from a parent, so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FilterPaketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPaketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater on purpose: with true it would return the parent instead of
    // the new tree, and bind would then search the wrong view. A non-null parent still supplies
    // the layout params for the root.
    View root = inflater.inflate(R.layout.filter_paket, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent makes
    // parent.addView throw NullPointerException, so attachToParent needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the ids looked up below. The lookups run in field order
   * and stop at the first absent id, so only that id is reported and the views after it are never
   * checked.
   */
  @NonNull
  public static FilterPaketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, skipping the return and reaching the error code after the block.
    missingId: {
      id = R.id.btnOdustani;
      // findChildViewById returns null when no view under rootView has this id; the assignment
      // also treats the result as a Button, so a view of another class under this id fails with
      // ClassCastException.
      Button btnOdustani = ViewBindings.findChildViewById(rootView, id);
      if (btnOdustani == null) {
        break missingId;
      }

      id = R.id.btnOkFilter;
      Button btnOkFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnOkFilter == null) {
        break missingId;
      }

      id = R.id.colGodina;
      EditText colGodina = ViewBindings.findChildViewById(rootView, id);
      if (colGodina == null) {
        break missingId;
      }

      id = R.id.colInterniBrojSearch;
      EditText colInterniBrojSearch = ViewBindings.findChildViewById(rootView, id);
      if (colInterniBrojSearch == null) {
        break missingId;
      }

      id = R.id.colOpisSearch;
      EditText colOpisSearch = ViewBindings.findChildViewById(rootView, id);
      if (colOpisSearch == null) {
        break missingId;
      }

      id = R.id.colPaketBrojSearch;
      EditText colPaketBrojSearch = ViewBindings.findChildViewById(rootView, id);
      if (colPaketBrojSearch == null) {
        break missingId;
      }

      id = R.id.colPaketiSpecifikacijeSearch;
      CheckBox colPaketiSpecifikacijeSearch = ViewBindings.findChildViewById(rootView, id);
      if (colPaketiSpecifikacijeSearch == null) {
        break missingId;
      }

      id = R.id.colSpecifikacijaBrojSearch;
      EditText colSpecifikacijaBrojSearch = ViewBindings.findChildViewById(rootView, id);
      if (colSpecifikacijaBrojSearch == null) {
        break missingId;
      }

      id = R.id.colZatvoreniPaketiSearch;
      CheckBox colZatvoreniPaketiSearch = ViewBindings.findChildViewById(rootView, id);
      if (colZatvoreniPaketiSearch == null) {
        break missingId;
      }

      // The lookup goes by the layout id (input_layout_godina), not by the camel-case field name,
      // so renaming a field changes nothing about which id is required.
      id = R.id.input_layout_godina;
      TextInputLayout inputLayoutGodina = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutGodina == null) {
        break missingId;
      }

      id = R.id.input_layout_int_broj;
      TextInputLayout inputLayoutIntBroj = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutIntBroj == null) {
        break missingId;
      }

      id = R.id.input_layout_opis;
      TextInputLayout inputLayoutOpis = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOpis == null) {
        break missingId;
      }

      id = R.id.input_layout_oznaka;
      TextInputLayout inputLayoutOznaka = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOznaka == null) {
        break missingId;
      }

      id = R.id.input_layout_spec;
      TextInputLayout inputLayoutSpec = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSpec == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The cast requires the top view of the bound tree to be a LinearLayout; any other class
      // throws ClassCastException here, even after all children were found.
      return new FilterPaketBinding((LinearLayout) rootView, btnOdustani, btnOkFilter, colGodina,
          colInterniBrojSearch, colOpisSearch, colPaketBrojSearch, colPaketiSpecifikacijeSearch,
          colSpecifikacijaBrojSearch, colZatvoreniPaketiSearch, inputLayoutGodina,
          inputLayoutIntBroj, inputLayoutOpis, inputLayoutOznaka, inputLayoutSpec, scrollView2);
    }
    // Reached only through a break. getResourceName turns the int id into a readable name: for
    // example, when colOpisSearch is absent the message ends with id/colOpisSearch.
    // getResourceName itself throws Resources.NotFoundException for an id these resources don't
    // know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
