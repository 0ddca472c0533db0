/*
 * Binds R.layout.content_nfc, a ConstraintLayout root holding two TextViews, two Buttons and a
 * Material TextInputEditText, to typed fields. inflate reads the layout and passes its root to
 * bind. bind checks the five views in field order and only then calls the private constructor. The
 * first lookup that returns null ends the search and is reported by resource name in a
 * NullPointerException, so callers never see a binding with a null field.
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

import com.google.android.material.textfield.TextInputEditText;

import hr.talronor.warehouse.R;

public final class ContentNfcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nfcNaslov;

  @NonNull
  public final TextView nfcObjetkt;

  @NonNull
  public final Button nfcOdabirRadnika;

  /**
   * Typed as the Material TextInputEditText so callers get its API directly. The view with this id
   * must be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final TextInputEditText nfcTekst;

  @NonNull
  public final Button nfcZapis;

  private ContentNfcBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nfcNaslov,
      @NonNull TextView nfcObjetkt, @NonNull Button nfcOdabirRadnika,
      @NonNull TextInputEditText nfcTekst, @NonNull Button nfcZapis) {
    this.rootView = rootView;
    this.nfcNaslov = nfcNaslov;
    this.nfcObjetkt = nfcObjetkt;
    this.nfcOdabirRadnika = nfcOdabirRadnika;
    this.nfcTekst = nfcTekst;
    this.nfcZapis = nfcZapis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given; the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.content_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNfcBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This order decides which id the error names: if nfcNaslov and nfcZapis are both missing,
      // nfcNaslov is reported.
      id = R.id.nfcNaslov;
      TextView nfcNaslov = ViewBindings.findChildViewById(rootView, id);
      if (nfcNaslov == null) {
        break missingId;
      }

      id = R.id.nfcObjetkt;
      TextView nfcObjetkt = ViewBindings.findChildViewById(rootView, id);
      if (nfcObjetkt == null) {
        break missingId;
      }

      id = R.id.nfcOdabirRadnika;
      Button nfcOdabirRadnika = ViewBindings.findChildViewById(rootView, id);
      if (nfcOdabirRadnika == null) {
        break missingId;
      }

      id = R.id.nfcTekst;
      TextInputEditText nfcTekst = ViewBindings.findChildViewById(rootView, id);
      if (nfcTekst == null) {
        break missingId;
      }

      id = R.id.nfcZapis;
      Button nfcZapis = ViewBindings.findChildViewById(rootView, id);
      if (nfcZapis == null) {
        break missingId;
      }

      return new ContentNfcBinding((ConstraintLayout) rootView, nfcNaslov, nfcObjetkt,
          nfcOdabirRadnika, nfcTekst, nfcZapis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
