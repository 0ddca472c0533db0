/*
 * Binds the otpremnica paket pregled dialog, a LinearLayout root containing the lista_paketa list
 * view. inflate reads the layout, optionally attaches it, and passes the root to bind, which finds
 * the list by id and throws a NullPointerException naming it if it is absent.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class DialogOtpremnicaPaketPregledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listaPaketa;

  private DialogOtpremnicaPaketPregledBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listaPaketa) {
    this.rootView = rootView;
    this.listaPaketa = listaPaketa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtpremnicaPaketPregledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtpremnicaPaketPregledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; it must be non-null when attachToParent is true
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_otpremnica_paket_pregled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtpremnicaPaketPregledBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, a break can only carry the lista_paketa id, so that is always the name
    // in the exception.
    missingId: {
      id = R.id.lista_paketa;
      ListView listaPaketa = ViewBindings.findChildViewById(rootView, id);
      if (listaPaketa == null) {
        break missingId;
      }

      // The LinearLayout cast happens after the list is found, so a root of another type throws
      // ClassCastException instead.
      return new DialogOtpremnicaPaketPregledBinding((LinearLayout) rootView, listaPaketa);
    }
    // getResourceName gives the id's package:type/entry name, so the message ends in
    // id/lista_paketa.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
