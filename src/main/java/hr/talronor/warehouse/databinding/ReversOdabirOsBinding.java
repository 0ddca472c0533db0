/*
 * Binds the buttons, radio group, radio buttons and text view of the revers_odabir_os layout,
 * under a LinearLayout root. The inflate overloads build the tree and pass the root to bind. bind
 * looks up all seven views by id and builds the instance only if each is found. The binding stores
 * no selection or click state: whatever the user picks is read back from the views themselves.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ReversOdabirOsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnIzlazFilter;

  @NonNull
  public final Button btnOkFilter;

  @NonNull
  public final RadioButton rbAL;

  /**
   * Found by id like the other views; bind does not check that rbAL, rbOS and rbSI sit inside this
   * group.
   */
  @NonNull
  public final RadioGroup rbGrupa;

  @NonNull
  public final RadioButton rbOS;

  @NonNull
  public final RadioButton rbSI;

  @NonNull
  public final TextView textUpozorenje;

  /**
   * Private; only bind calls it, and only once all seven lookups have returned non-null views.
   */
  private ReversOdabirOsBinding(@NonNull LinearLayout rootView, @NonNull Button btnIzlazFilter,
      @NonNull Button btnOkFilter, @NonNull RadioButton rbAL, @NonNull RadioGroup rbGrupa,
      @NonNull RadioButton rbOS, @NonNull RadioButton rbSI, @NonNull TextView textUpozorenje) {
    this.rootView = rootView;
    this.btnIzlazFilter = btnIzlazFilter;
    this.btnOkFilter = btnOkFilter;
    this.rbAL = rbAL;
    this.rbGrupa = rbGrupa;
    this.rbOS = rbOS;
    this.rbSI = rbSI;
    this.textUpozorenje = textUpozorenje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReversOdabirOsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReversOdabirOsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false: parent is used only to give the root layout params, and any
    // attach happens just below.
    View root = inflater.inflate(R.layout.revers_odabir_os, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReversOdabirOsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The first id missing in this order is the one reported: with both buttons absent,
      // btnIzlazFilter is named.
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

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ReversOdabirOsBinding((LinearLayout) rootView, btnIzlazFilter, btnOkFilter, rbAL,
          rbGrupa, rbOS, rbSI, textUpozorenje);
    }
    // The int id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
