/*
 * Wraps the filter_reversi layout in an object that exposes one Button, two EditText and three
 * TextView fields. inflate builds the tree and calls bind, which looks up the views in field
 * order. bind either returns a fully filled binding or throws for the first view it cannot find.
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

public final class FilterReversiBinding implements ViewBinding {
  /**
   * The LinearLayout that bind was given, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOkFilter;

  @NonNull
  public final EditText colBrojDokumenta;

  @NonNull
  public final EditText colRadnikText;

  @NonNull
  public final TextView textUpozorenje;

  @NonNull
  public final TextView txtBrDok;

  @NonNull
  public final TextView txtDialogTitle;

  /**
   * Receives views that bind has already checked, so no null checks are repeated here.
   */
  private FilterReversiBinding(@NonNull LinearLayout rootView, @NonNull Button btnOkFilter,
      @NonNull EditText colBrojDokumenta, @NonNull EditText colRadnikText,
      @NonNull TextView textUpozorenje, @NonNull TextView txtBrDok,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnOkFilter = btnOkFilter;
    this.colBrojDokumenta = colBrojDokumenta;
    this.colRadnikText = colRadnikText;
    this.textUpozorenje = textUpozorenje;
    this.txtBrDok = txtBrDok;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached variant: there is no parent, nothing is attached, and the root gets no parent layout
   * params.
   */
  @NonNull
  public static FilterReversiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterReversiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the inflater returns the new tree; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.filter_reversi, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterReversiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // bind requires only the views listed in this block; any other views in the tree are ignored,
    // and a missing listed one ends the block at once.
    missingId: {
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

      id = R.id.colRadnikText;
      EditText colRadnikText = ViewBindings.findChildViewById(rootView, id);
      if (colRadnikText == null) {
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

      // The cast to LinearLayout throws ClassCastException if the bound root is of another class.
      return new FilterReversiBinding((LinearLayout) rootView, btnOkFilter, colBrojDokumenta,
          colRadnikText, textUpozorenje, txtBrDok, txtDialogTitle);
    }
    // For example, a tree without txtBrDok leaves id at R.id.txtBrDok, so the exception message
    // ends in id/txtBrDok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
