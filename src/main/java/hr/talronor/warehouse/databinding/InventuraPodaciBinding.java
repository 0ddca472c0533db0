/*
 * Wraps the view tree of the inventura_podaci layout so callers reach its two buttons, one
 * EditText and three TextViews as typed fields instead of repeated lookups by id. Both inflate
 * overloads build the tree from that layout and pass its root to bind. bind finds every required
 * child and only then calls the private constructor, so an instance never exists with a view
 * missing. A child that cannot be found stops binding with a NullPointerException naming the id
 * that failed.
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

public final class InventuraPodaciBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final Button btnOkFilter;

  @NonNull
  public final EditText colOpisText;

  @NonNull
  public final TextView textUpozorenje;

  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final TextView txtMinDatumPopis;

  private InventuraPodaciBinding(@NonNull LinearLayout rootView, @NonNull Button btnDatePicker,
      @NonNull Button btnOkFilter, @NonNull EditText colOpisText, @NonNull TextView textUpozorenje,
      @NonNull TextView txtDialogTitle, @NonNull TextView txtMinDatumPopis) {
    this.rootView = rootView;
    this.btnDatePicker = btnDatePicker;
    this.btnOkFilter = btnOkFilter;
    this.colOpisText = colOpisText;
    this.textUpozorenje = textUpozorenje;
    this.txtDialogTitle = txtDialogTitle;
    this.txtMinDatumPopis = txtMinDatumPopis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventuraPodaciBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached until the caller
    // adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventuraPodaciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching by hand afterwards keeps
    // root pointing at the layout's own root, which bind needs. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.inventura_podaci, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventuraPodaciBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names exactly the view that was
    // absent.
    int id;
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

      id = R.id.colOpisText;
      EditText colOpisText = ViewBindings.findChildViewById(rootView, id);
      if (colOpisText == null) {
        break missingId;
      }

      id = R.id.textUpozorenje;
      TextView textUpozorenje = ViewBindings.findChildViewById(rootView, id);
      if (textUpozorenje == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txtMinDatumPopis;
      TextView txtMinDatumPopis = ViewBindings.findChildViewById(rootView, id);
      if (txtMinDatumPopis == null) {
        break missingId;
      }

      return new InventuraPodaciBinding((LinearLayout) rootView, btnDatePicker, btnOkFilter,
          colOpisText, textUpozorenje, txtDialogTitle, txtMinDatumPopis);
    }
    // Example: if colOpisText is absent, the block breaks with id = R.id.colOpisText,
    // getResourceName returns a package:id/colOpisText string, and the exception reads Missing
    // required view with ID: followed by it. Lookups stop at the first miss, so only one id is
    // ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
