/*
 * Binds the image dialog layout: a ConstraintLayout root holding the btnImageOK button and the
 * product_image image view. inflate reads the layout and passes its root to bind, which finds each
 * child by id in turn and stops at the first absent one with an exception naming it. The fields
 * are final, so a binding keeps the views found when it was built.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class DialogImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnImageOK;

  @NonNull
  public final ImageView productImage;

  private DialogImageViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnImageOK,
      @NonNull ImageView productImage) {
    this.rootView = rootView;
    this.btnImageOK = btnImageOK;
    this.productImage = productImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block carries id, still set to the failed lookup, to the error
    // path; a full match returns inside the block and never reaches it.
    missingId: {
      id = R.id.btnImageOK;
      Button btnImageOK = ViewBindings.findChildViewById(rootView, id);
      if (btnImageOK == null) {
        break missingId;
      }

      // Example: btnImageOK found but no product_image child means id holds the product_image id
      // at the break, so the message ends in id/product_image.
      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-ConstraintLayout root throws
      // ClassCastException instead of the missing-view error.
      return new DialogImageViewBinding((ConstraintLayout) rootView, btnImageOK, productImage);
    }
    // getResourceName turns the numeric id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
