/*
 * Binds the filter_dokumenti layout, a LinearLayout root with two Buttons, two EditTexts and four
 * TextViews, into one object with a non-null field per view. Both inflate overloads inflate the
 * layout unattached, optionally add it to a parent, and pass the root to bind, which either finds
 * all eight views or throws naming the first absent id.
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

import hr.talronor.warehouse.R;

public final class FilterDokumentiBinding implements ViewBinding {
  /**
   * The root element; bind casts to LinearLayout, so the layout's root must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final Button btnOkFilter;

  /**
   * The EditText fields hold the very views found in the layout, so reading their text gives what
   * is currently entered in the inflated form.
   */
  @NonNull
  public final EditText colBrojDokumenta;

  @NonNull
  public final EditText colPartnerText;

  @NonNull
  public final TextView textUpozorenje;

  @NonNull
  public final TextView txtBrDok;

  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final TextView txtMinDatum;

  /**
   * Private; bind calls it only after confirming that every argument is non-null.
   */
  private FilterDokumentiBinding(@NonNull LinearLayout rootView, @NonNull Button btnDatePicker,
      @NonNull Button btnOkFilter, @NonNull EditText colBrojDokumenta,
      @NonNull EditText colPartnerText, @NonNull TextView textUpozorenje,
      @NonNull TextView txtBrDok, @NonNull TextView txtDialogTitle, @NonNull TextView txtMinDatum) {
    this.rootView = rootView;
    this.btnDatePicker = btnDatePicker;
    this.btnOkFilter = btnOkFilter;
    this.colBrojDokumenta = colBrojDokumenta;
    this.colPartnerText = colPartnerText;
    this.textUpozorenje = textUpozorenje;
    this.txtBrDok = txtBrDok;
    this.txtDialogTitle = txtDialogTitle;
    this.txtMinDatum = txtMinDatum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDokumentiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no layout parameters; pass a parent
    // through the other overload when that matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDokumentiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true; the view is added explicitly
    // below, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.filter_dokumenti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDokumentiBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup exits here with id still set to the missing view; for example, if
    // btnDatePicker is found but btnOkFilter is not, id holds btnOkFilter's id.
    missingId: {
      id = R.id.btnDatePicker;
      Button btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.btnOkFilter;
      Button btnOkFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnOkFilter == null) {
        break missingId;
      }

      id = R.id.colBrojDokumenta;
      EditText colBrojDokumenta = ViewBindings.findChildViewById(rootView, id);
      if (colBrojDokumenta == null) {
        break missingId;
      }

      id = R.id.colPartnerText;
      EditText colPartnerText = ViewBindings.findChildViewById(rootView, id);
      if (colPartnerText == null) {
        break missingId;
      }

      id = R.id.textUpozorenje;
      TextView textUpozorenje = ViewBindings.findChildViewById(rootView, id);
      if (textUpozorenje == null) {
        break missingId;
      }

      id = R.id.txtBrDok;
      TextView txtBrDok = ViewBindings.findChildViewById(rootView, id);
      if (txtBrDok == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txtMinDatum;
      TextView txtMinDatum = ViewBindings.findChildViewById(rootView, id);
      if (txtMinDatum == null) {
        break missingId;
      }

      // The cast succeeds only for a LinearLayout root; any other root type throws
      // ClassCastException.
      return new FilterDokumentiBinding((LinearLayout) rootView, btnDatePicker, btnOkFilter,
          colBrojDokumenta, colPartnerText, textUpozorenje, txtBrDok, txtDialogTitle, txtMinDatum);
    }
    // getResourceName gives a string such as package:id/txtMinDatum, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
