/*
 * Gives typed access to the views of the pilana_printer_dialog layout: a CardView, a Guideline,
 * two Buttons, a Spinner and a TextView under a ConstraintLayout root. Inflation goes through the
 * inflate overloads, which end in bind. bind looks up all six ids in order and throws if any is
 * absent. It only finds views; it sets no adapter on the Spinner and no click listeners on the
 * Buttons, so whoever holds the binding must wire those.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class PilanaPrinterDialogBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the incoming view to it; getRoot returns it as
   * the dialog content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView5;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Button odustaniBtn;

  @NonNull
  public final Spinner printeriSpinner;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final Button zapisiBtn;

  /**
   * Private; instances come only from bind once all six views have been found.
   */
  private PilanaPrinterDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView5, @NonNull Guideline guideline12, @NonNull Button odustaniBtn,
      @NonNull Spinner printeriSpinner, @NonNull TextView textView12, @NonNull Button zapisiBtn) {
    this.rootView = rootView;
    this.cardView5 = cardView5;
    this.guideline12 = guideline12;
    this.odustaniBtn = odustaniBtn;
    this.printeriSpinner = printeriSpinner;
    this.textView12 = textView12;
    this.zapisiBtn = zapisiBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilanaPrinterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent, and so without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilanaPrinterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView does it next, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.pilana_printer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilanaPrinterDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so the first missing view ends the block with its id kept. If
    // printeriSpinner is absent, the three views before it are found, textView12 and zapisiBtn are
    // skipped, and the message names printeriSpinner.
    missingId: {
      id = R.id.cardView5;
      CardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.odustaniBtn;
      Button odustaniBtn = ViewBindings.findChildViewById(rootView, id);
      if (odustaniBtn == null) {
        break missingId;
      }

      id = R.id.printeriSpinner;
      Spinner printeriSpinner = ViewBindings.findChildViewById(rootView, id);
      if (printeriSpinner == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.zapisiBtn;
      Button zapisiBtn = ViewBindings.findChildViewById(rootView, id);
      if (zapisiBtn == null) {
        break missingId;
      }

      // Only reached with all six views found; the cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new PilanaPrinterDialogBinding((ConstraintLayout) rootView, cardView5, guideline12,
          odustaniBtn, printeriSpinner, textView12, zapisiBtn);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
