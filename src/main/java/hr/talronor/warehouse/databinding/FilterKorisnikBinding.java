/*
 * Binds the filter_korisnik layout, whose LinearLayout root holds three Buttons and one TextView,
 * exposing each as a non-null field. The inflate overloads inflate the layout unattached,
 * optionally attach it, and call bind, which looks up the four views in order and throws naming
 * the first one that is missing.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FilterKorisnikBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBrisiPartner;

  @NonNull
  public final Button btnOdustaniPartner;

  @NonNull
  public final Button btnOkFilter;

  @NonNull
  public final TextView textUpozorenje;

  /**
   * Private; bind creates the instance after all four lookups succeed.
   */
  private FilterKorisnikBinding(@NonNull LinearLayout rootView, @NonNull Button btnBrisiPartner,
      @NonNull Button btnOdustaniPartner, @NonNull Button btnOkFilter,
      @NonNull TextView textUpozorenje) {
    this.rootView = rootView;
    this.btnBrisiPartner = btnBrisiPartner;
    this.btnOdustaniPartner = btnOdustaniPartner;
    this.btnOkFilter = btnOkFilter;
    this.textUpozorenje = textUpozorenje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterKorisnikBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterKorisnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added in the next step; attachToParent true needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.filter_korisnik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterKorisnikBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Any missing view breaks out with id set to it; for example, a layout lacking textUpozorenje
    // passes the three Button lookups and breaks with id holding textUpozorenje's id.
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

      id = R.id.textUpozorenje;
      TextView textUpozorenje = ViewBindings.findChildViewById(rootView, id);
      if (textUpozorenje == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, or ClassCastException is thrown.
      return new FilterKorisnikBinding((LinearLayout) rootView, btnBrisiPartner, btnOdustaniPartner,
          btnOkFilter, textUpozorenje);
    }
    // Converts the failing id to a name such as package:id/btnOkFilter for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
