/*
 * Binds the licenca_prava layout, whose root is a ScrollView containing a Button and a TextView.
 * The inflate overloads feed the inflated root to bind. bind looks up the button and the text by
 * id, and takes the scroll view field from the root itself. A missing button or text stops binding
 * with an exception naming that id.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class LicencaPravaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button1;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root;
   * findChildViewById searches only children, so it could not find the root.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textLicenca;

  private LicencaPravaBinding(@NonNull ScrollView rootView, @NonNull Button button1,
      @NonNull ScrollView scrollView1, @NonNull TextView textLicenca) {
    this.rootView = rootView;
    this.button1 = button1;
    this.scrollView1 = scrollView1;
    this.textLicenca = textLicenca;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LicencaPravaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicencaPravaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.licenca_prava, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicencaPravaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before the text view, so if both are missing only button1 is reported.
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      // The root itself is the scroll view
      ScrollView scrollView1 = (ScrollView) rootView;

      id = R.id.textLicenca;
      TextView textLicenca = ViewBindings.findChildViewById(rootView, id);
      if (textLicenca == null) {
        break missingId;
      }

      return new LicencaPravaBinding((ScrollView) rootView, button1, scrollView1, textLicenca);
    }
    // id still holds whichever of button1 or textLicenca failed; the scroll view cast never sets
    // id, so it is never reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
