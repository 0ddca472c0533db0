/*
 * Gives typed access to one Button and one TextView under the ConstraintLayout root of
 * R.layout.content_message. Inflating reads the layout, optionally adds it to a parent, then hands
 * it to bind. bind builds the binding only when both views exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPrihvati;

  @NonNull
  public final TextView msgText;

  private ContentMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPrihvati,
      @NonNull TextView msgText) {
    this.rootView = rootView;
    this.btnPrihvati = btnPrihvati;
    this.msgText = msgText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done by addView so that bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.content_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The button is checked first, so if both views are missing the message names btnPrihvati.
      id = R.id.btnPrihvati;
      Button btnPrihvati = ViewBindings.findChildViewById(rootView, id);
      if (btnPrihvati == null) {
        break missingId;
      }

      id = R.id.msgText;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout.
      return new ContentMessageBinding((ConstraintLayout) rootView, btnPrihvati, msgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
