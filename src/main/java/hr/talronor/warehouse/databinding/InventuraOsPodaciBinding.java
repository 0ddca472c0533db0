/*
 * Binds the inventura_os_podaci layout to thirteen final fields: a LinearLayout root holding three
 * buttons, an EditText, a Spinner, two TextInputLayouts, a RadioGroup, three RadioButtons and two
 * TextViews. Callers inflate it through either inflate method or pass an inflated root to bind.
 * bind finds each child in declaration order and runs the private constructor only if all were
 * found. Any missing child ends bind with a NullPointerException naming the first missing id, so a
 * binding never holds a null view.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class InventuraOsPodaciBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final Button btnIzlazFilter;

  @NonNull
  public final Button btnOkFilter;

  @NonNull
  public final EditText colOpisText;

  @NonNull
  public final Spinner colPoduzece;

  /**
   * This field and inputLayoutPoduzece are found through the ids input_layout_OpisInv and
   * input_layout_Poduzece, so their field names differ from the ids used in the layout.
   */
  @NonNull
  public final TextInputLayout inputLayoutOpisInv;

  @NonNull
  public final TextInputLayout inputLayoutPoduzece;

  /**
   * rbAL, rbOS and rbSI are each found by their own id search from the root, independent of
   * rbGrupa. Each must exist for bind to succeed.
   */
  @NonNull
  public final RadioButton rbAL;

  @NonNull
  public final RadioGroup rbGrupa;

  @NonNull
  public final RadioButton rbOS;

  @NonNull
  public final RadioButton rbSI;

  @NonNull
  public final TextView textUpozorenje;

  @NonNull
  public final TextView txtMinDatumPopis;

  /**
   * Only bind calls this. Buttons, RadioButtons, TextInputLayouts and TextViews each appear more
   * than once here, so a reordered argument in bind would still compile and store the wrong view.
   */
  private InventuraOsPodaciBinding(@NonNull LinearLayout rootView, @NonNull Button btnDatePicker,
      @NonNull Button btnIzlazFilter, @NonNull Button btnOkFilter, @NonNull EditText colOpisText,
      @NonNull Spinner colPoduzece, @NonNull TextInputLayout inputLayoutOpisInv,
      @NonNull TextInputLayout inputLayoutPoduzece, @NonNull RadioButton rbAL,
      @NonNull RadioGroup rbGrupa, @NonNull RadioButton rbOS, @NonNull RadioButton rbSI,
      @NonNull TextView textUpozorenje, @NonNull TextView txtMinDatumPopis) {
    this.rootView = rootView;
    this.btnDatePicker = btnDatePicker;
    this.btnIzlazFilter = btnIzlazFilter;
    this.btnOkFilter = btnOkFilter;
    this.colOpisText = colOpisText;
    this.colPoduzece = colPoduzece;
    this.inputLayoutOpisInv = inputLayoutOpisInv;
    this.inputLayoutPoduzece = inputLayoutPoduzece;
    this.rbAL = rbAL;
    this.rbGrupa = rbGrupa;
    this.rbOS = rbOS;
    this.rbSI = rbSI;
    this.textUpozorenje = textUpozorenje;
    this.txtMinDatumPopis = txtMinDatumPopis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventuraOsPodaciBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventuraOsPodaciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, while attaching is left to addView below. attachToParent
    // true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.inventura_os_podaci, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventuraOsPodaciBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if rbGrupa is absent but every view before it exists, id is R.id.rbGrupa at the
    // break. rbOS, rbSI and the two TextViews are then not searched.
    missingId: {
      id = R.id.btnDatePicker;
      Button btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.btnIzlazFilter;
      Button btnIzlazFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnIzlazFilter == null) {
        break missingId;
      }

      id = R.id.btnOkFilter;
      Button btnOkFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnOkFilter == null) {
        break missingId;
      }

      id = R.id.colOpisText;
      EditText colOpisText = ViewBindings.findChildViewById(rootView, id);
      if (colOpisText == null) {
        break missingId;
      }

      id = R.id.colPoduzece;
      Spinner colPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (colPoduzece == null) {
        break missingId;
      }

      id = R.id.input_layout_OpisInv;
      TextInputLayout inputLayoutOpisInv = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOpisInv == null) {
        break missingId;
      }

      id = R.id.input_layout_Poduzece;
      TextInputLayout inputLayoutPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPoduzece == null) {
        break missingId;
      }

      id = R.id.rbAL;
      RadioButton rbAL = ViewBindings.findChildViewById(rootView, id);
      if (rbAL == null) {
        break missingId;
      }

      id = R.id.rbGrupa;
      RadioGroup rbGrupa = ViewBindings.findChildViewById(rootView, id);
      if (rbGrupa == null) {
        break missingId;
      }

      id = R.id.rbOS;
      RadioButton rbOS = ViewBindings.findChildViewById(rootView, id);
      if (rbOS == null) {
        break missingId;
      }

      id = R.id.rbSI;
      RadioButton rbSI = ViewBindings.findChildViewById(rootView, id);
      if (rbSI == null) {
        break missingId;
      }

      id = R.id.textUpozorenje;
      TextView textUpozorenje = ViewBindings.findChildViewById(rootView, id);
      if (textUpozorenje == null) {
        break missingId;
      }

      id = R.id.txtMinDatumPopis;
      TextView txtMinDatumPopis = ViewBindings.findChildViewById(rootView, id);
      if (txtMinDatumPopis == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new InventuraOsPodaciBinding((LinearLayout) rootView, btnDatePicker, btnIzlazFilter,
          btnOkFilter, colOpisText, colPoduzece, inputLayoutOpisInv, inputLayoutPoduzece, rbAL,
          rbGrupa, rbOS, rbSI, textUpozorenje, txtMinDatumPopis);
    }
    // getResourceName renders id as a package:id/name string, for example ending in id/rbGrupa in
    // the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
