/*
 * Binds the imovina image dialog: a FrameLayout root holding an image view, a message text view
 * and a progress bar. inflate reads the layout and passes the root to bind, which looks the three
 * children up by id in a fixed order. The first one absent ends the search and is named in a
 * NullPointerException; the binding is built only when all three exist.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class DialogImovinaImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imovinaImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  private DialogImovinaImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imovinaImage,
      @NonNull TextView message, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imovinaImage = imovinaImage;
    this.message = message;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImovinaImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImovinaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only with attachToParent false, since the attach step below calls addView
    // on it.
    View root = inflater.inflate(R.layout.dialog_imovina_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImovinaImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order imovina_image, message, progress_bar, and only the first missing id
    // is reported; later ones are not checked.
    missingId: {
      id = R.id.imovina_image;
      ImageView imovinaImage = ViewBindings.findChildViewById(rootView, id);
      if (imovinaImage == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Example: with the image and message present but no progress_bar child, id holds the
      // progress_bar id when the break runs, so the exception names id/progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type throws ClassCastException only
      // after all three children are found.
      return new DialogImovinaImageBinding((FrameLayout) rootView, imovinaImage, message,
          progressBar);
    }
    // The id reaching here is always the lookup that returned null, since each break follows its
    // own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
