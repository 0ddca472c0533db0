/*
 * Binds the fragment_login layout. bind looks up six descendants by id, in order, takes
 * layoutStart from the root itself, and then builds the binding. The inflate methods inflate the
 * layout and pass its root to bind. The first id not found stops the lookups and becomes a
 * NullPointerException whose message carries that id's resource name.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBluetooth;

  @NonNull
  public final Button btnOtkazi;

  @NonNull
  public final Button btnPrijava;

  @NonNull
  public final EditText colPin;

  @NonNull
  public final TextInputLayout inputLayoutPin;

  /**
   * Refers to the same LinearLayout object as rootView, so it and getRoot() are interchangeable.
   */
  @NonNull
  public final LinearLayout layoutStart;

  @NonNull
  public final TextView layoutTitle;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBluetooth,
      @NonNull Button btnOtkazi, @NonNull Button btnPrijava, @NonNull EditText colPin,
      @NonNull TextInputLayout inputLayoutPin, @NonNull LinearLayout layoutStart,
      @NonNull TextView layoutTitle) {
    this.rootView = rootView;
    this.btnBluetooth = btnBluetooth;
    this.btnOtkazi = btnOtkazi;
    this.btnPrijava = btnPrijava;
    this.colPin = colPin;
    this.inputLayoutPin = inputLayoutPin;
    this.layoutStart = layoutStart;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the return value, which is what bind must
    // receive; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBluetooth;
      ImageButton btnBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetooth == null) {
        break missingId;
      }

      id = R.id.btnOtkazi;
      Button btnOtkazi = ViewBindings.findChildViewById(rootView, id);
      if (btnOtkazi == null) {
        break missingId;
      }

      id = R.id.btnPrijava;
      Button btnPrijava = ViewBindings.findChildViewById(rootView, id);
      if (btnPrijava == null) {
        break missingId;
      }

      id = R.id.colPin;
      EditText colPin = ViewBindings.findChildViewById(rootView, id);
      if (colPin == null) {
        break missingId;
      }

      // The id here is R.id.input_layout_pin, spelled differently from the field inputLayoutPin,
      // so search the layout under the underscore name.
      id = R.id.input_layout_pin;
      TextInputLayout inputLayoutPin = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPin == null) {
        break missingId;
      }

      // No lookup or null check here, because findChildViewById only searches below the root. A
      // root that is not a LinearLayout fails at this cast with a ClassCastException before
      // layoutTitle is even looked up.
      LinearLayout layoutStart = (LinearLayout) rootView;

      id = R.id.layoutTitle;
      TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      return new FragmentLoginBinding((LinearLayout) rootView, btnBluetooth, btnOtkazi, btnPrijava,
          colPin, inputLayoutPin, layoutStart, layoutTitle);
    }
    // Example: if colPin is absent, the first three lookups pass, the fourth breaks out with id
    // equal to R.id.colPin, and the message names colPin's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
