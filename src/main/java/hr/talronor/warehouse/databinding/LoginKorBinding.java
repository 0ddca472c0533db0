/*
 * Binds the login_kor layout, a RelativeLayout holding a Button, an EditText and two TextViews, so
 * callers can read the EditText and handle clicks on the button through fields. The inflate
 * overloads end in bind. bind checks the four ids in a fixed order and throws on the first one
 * missing.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class LoginKorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPrijava;

  /**
   * Typed as EditText, not TextView, so callers can use editing calls on it without casting;
   * bind's assignment enforces that type.
   */
  @NonNull
  public final EditText logLozinka;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private LoginKorBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPrijava,
      @NonNull EditText logLozinka, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnPrijava = btnPrijava;
    this.logLozinka = logLozinka;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginKorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginKorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_kor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginKorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnPrijava;
      Button btnPrijava = ViewBindings.findChildViewById(rootView, id);
      if (btnPrijava == null) {
        break missingId;
      }

      id = R.id.logLozinka;
      // A view with this id that is not an EditText fails with ClassCastException at this
      // assignment rather than through the missing-id path.
      EditText logLozinka = ViewBindings.findChildViewById(rootView, id);
      if (logLozinka == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new LoginKorBinding((RelativeLayout) rootView, btnPrijava, logLozinka, textView1,
          textView2);
    }
    // For example, if btnPrijava and logLozinka exist but textView1 does not, id equals
    // R.id.textView1 and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
