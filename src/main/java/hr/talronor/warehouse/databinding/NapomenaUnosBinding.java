/*
 * Binds the napomena_unos layout: a LinearLayout root with the btnOkNapomena button, the
 * colIzdNapomenaUnos EditText and two TextViews. inflate inflates the layout and hands its root to
 * bind. bind finds all four children by id in a fixed order, throws on the first missing one, and
 * otherwise builds the binding through the private constructor.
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

public final class NapomenaUnosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOkNapomena;

  @NonNull
  public final EditText colIzdNapomenaUnos;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtDialogTitle;

  private NapomenaUnosBinding(@NonNull LinearLayout rootView, @NonNull Button btnOkNapomena,
      @NonNull EditText colIzdNapomenaUnos, @NonNull TextView textView2,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnOkNapomena = btnOkNapomena;
    this.colIzdNapomenaUnos = colIzdNapomenaUnos;
    this.textView2 = textView2;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NapomenaUnosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller has to place the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NapomenaUnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view (false), so the layout parameters come from parent
    // while attaching stays under this method's control; attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.napomena_unos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NapomenaUnosBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break reports the first view not found; the button
    // is checked first and txtDialogTitle last.
    missingId: {
      id = R.id.btnOkNapomena;
      Button btnOkNapomena = ViewBindings.findChildViewById(rootView, id);
      if (btnOkNapomena == null) {
        break missingId;
      }

      id = R.id.colIzdNapomenaUnos;
      EditText colIzdNapomenaUnos = ViewBindings.findChildViewById(rootView, id);
      if (colIzdNapomenaUnos == null) {
        break missingId;
      }

      // The two TextViews are required as well, so a layout without textView2 makes bind throw
      // even when the button and the input field are both present.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root is one; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new NapomenaUnosBinding((LinearLayout) rootView, btnOkNapomena, colIzdNapomenaUnos,
          textView2, txtDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
