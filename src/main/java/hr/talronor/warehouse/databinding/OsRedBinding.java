/*
 * Binds the os_red layout, a RelativeLayout root with five TextViews, to final fields. Both
 * inflate overloads hand the inflated root to bind. bind checks each ID in field order and either
 * builds the object through the private constructor or throws an error naming the first missing
 * view.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class OsRedBinding implements ViewBinding {
    
  private final RelativeLayout rootView;

  public final TextView colOSBarkod;

  public final TextView colOSBroj;

  public final TextView colOSId;

  public final TextView colOSNaziv;

  public final TextView colOSos;

  private OsRedBinding(@NonNull RelativeLayout rootView, @NonNull TextView colOSBarkod,
      @NonNull TextView colOSBroj, @NonNull TextView colOSId, @NonNull TextView colOSNaziv,
      @NonNull TextView colOSos) {
    this.rootView = rootView;
    this.colOSBarkod = colOSBarkod;
    this.colOSBroj = colOSBroj;
    this.colOSId = colOSId;
    this.colOSNaziv = colOSNaziv;
    this.colOSos = colOSos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsRedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no container layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsRedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.os_red, parent, false);
    // When attachToParent is true, parent must be non-null. The add comes before bind, so a failed
    // bind leaves the row attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing all five IDs, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static OsRedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // With colOSBroj and colOSNaziv both absent, the break comes at the second lookup with id =
      // R.id.colOSBroj, so only that one is reported.
      id = R.id.colOSBarkod;
      TextView colOSBarkod = ViewBindings.findChildViewById(rootView, id);
      if (colOSBarkod == null) {
        break missingId;
      }

      id = R.id.colOSBroj;
      TextView colOSBroj = ViewBindings.findChildViewById(rootView, id);
      if (colOSBroj == null) {
        break missingId;
      }

      id = R.id.colOSId;
      TextView colOSId = ViewBindings.findChildViewById(rootView, id);
      if (colOSId == null) {
        break missingId;
      }

      id = R.id.colOSNaziv;
      TextView colOSNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colOSNaziv == null) {
        break missingId;
      }

      id = R.id.colOSos;
      TextView colOSos = ViewBindings.findChildViewById(rootView, id);
      if (colOSos == null) {
        break missingId;
      }

      // All arguments are TextViews, so their order must match the constructor's exactly to land
      // in the right fields.
      return new OsRedBinding((RelativeLayout) rootView, colOSBarkod, colOSBroj, colOSId,
          colOSNaziv, colOSos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
