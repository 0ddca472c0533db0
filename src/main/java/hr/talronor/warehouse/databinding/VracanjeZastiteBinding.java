/*
 * Binds the vracanje_zastite layout, exposing two Buttons, two TextViews and one EditText as final
 * fields. inflate creates the view tree and passes its root to bind. bind confirms each of the
 * five ids and throws a NullPointerException naming the first one absent. On success it wraps the
 * root, cast to LinearLayout, in a new instance.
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

public final class VracanjeZastiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOdaberiBazu;

  @NonNull
  public final Button btnVratiZast;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * The one editable field in this binding. Its type must be EditText or a subclass for the lookup
   * in bind to succeed.
   */
  @NonNull
  public final EditText txtZastKod;

  private VracanjeZastiteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOdaberiBazu, @NonNull Button btnVratiZast, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull EditText txtZastKod) {
    this.rootView = rootView;
    this.btnOdaberiBazu = btnOdaberiBazu;
    this.btnVratiZast = btnVratiZast;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.txtZastKod = txtZastKod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VracanjeZastiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on null.
   */
  @NonNull
  public static VracanjeZastiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own LinearLayout root, which bind
    // casts.
    View root = inflater.inflate(R.layout.vracanje_zastite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, and the first null result breaks out of the labeled block.
   */
  @NonNull
  public static VracanjeZastiteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.btnOdaberiBazu;
      Button btnOdaberiBazu = ViewBindings.findChildViewById(rootView, id);
      if (btnOdaberiBazu == null) {
        break missingId;
      }

      id = R.id.btnVratiZast;
      Button btnVratiZast = ViewBindings.findChildViewById(rootView, id);
      if (btnVratiZast == null) {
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

      id = R.id.txtZastKod;
      EditText txtZastKod = ViewBindings.findChildViewById(rootView, id);
      if (txtZastKod == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new VracanjeZastiteBinding((LinearLayout) rootView, btnOdaberiBazu, btnVratiZast,
          textView1, textView2, txtZastKod);
    }
    // id still holds the id of the failed lookup. A missing txtZastKod, for example, produces a
    // message ending in ":id/txtZastKod".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
