/*
 * Binds the trupac_izlaz_viewholder layout to six typed fields: two ImageViews, a
 * HorizontalScrollView, a LinearLayout, a TextView and a plain View. inflate creates the tree and
 * delegates to bind. bind checks each id in turn and builds the object through the private
 * constructor only when all six are present. Otherwise it throws a NullPointerException carrying
 * the name of the first missing id.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class TrupacIzlazViewholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout parentTrupacLayout;

  @NonNull
  public final TextView plocicaBroj;

  /**
   * Typed only as View, so the layout may use any widget under the separator id without breaking
   * the lookup.
   */
  @NonNull
  public final View separator;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private TrupacIzlazViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight,
      @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull LinearLayout parentTrupacLayout, @NonNull TextView plocicaBroj,
      @NonNull View separator) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.horizontalScrollView = horizontalScrollView;
    this.parentTrupacLayout = parentTrupacLayout;
    this.plocicaBroj = plocicaBroj;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrupacIzlazViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the layout's own root as the returned view; attaching
   * happens separately and requires parent to be non-null.
   */
  @NonNull
  public static TrupacIzlazViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trupac_izlaz_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrupacIzlazViewholderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    missingId: {
      // The resource ids arrow_left and arrow_right feed the camel-case fields arrowLeft and
      // arrowRight, so a rename in the layout must keep the underscore form.
      id = R.id.arrow_left;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.parentTrupacLayout;
      LinearLayout parentTrupacLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentTrupacLayout == null) {
        break missingId;
      }

      id = R.id.plocicaBroj;
      TextView plocicaBroj = ViewBindings.findChildViewById(rootView, id);
      if (plocicaBroj == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The top element must be a ConstraintLayout; otherwise this cast throws ClassCastException
      // after all lookups succeed.
      return new TrupacIzlazViewholderBinding((ConstraintLayout) rootView, arrowLeft, arrowRight,
          horizontalScrollView, parentTrupacLayout, plocicaBroj, separator);
    }
    // Runs only after a break, so id still holds the failed lookup. For example, a missing
    // separator yields a message ending in ":id/separator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
