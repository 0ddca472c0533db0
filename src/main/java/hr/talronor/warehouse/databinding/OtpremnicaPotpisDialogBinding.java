/*
 * Wraps the views of the R.layout.otpremnica_potpis_dialog layout in one object with a typed field
 * for each view, so callers need not look views up by id. Both inflate overloads end in bind, and
 * bind is the only place that creates an instance. bind finds every required child under the root,
 * in a fixed order, and stops at the first one that is absent. Once built, the object holds only
 * final references, and getRoot hands back the layout's root.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class OtpremnicaPotpisDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which ViewBinding requires; every public field below
   * is a child of this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final TextInputLayout korisnikZaOtpremu;

  @NonNull
  public final EditText korisnikZaOtpremuEt;

  @NonNull
  public final Button odustaniBtn;

  @NonNull
  public final ImageButton traziKorisnika;

  @NonNull
  public final CardView traziKorisnikaCV;

  @NonNull
  public final Button zapisiBtn;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private OtpremnicaPotpisDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline12, @NonNull TextInputLayout korisnikZaOtpremu,
      @NonNull EditText korisnikZaOtpremuEt, @NonNull Button odustaniBtn,
      @NonNull ImageButton traziKorisnika, @NonNull CardView traziKorisnikaCV,
      @NonNull Button zapisiBtn) {
    this.rootView = rootView;
    this.guideline12 = guideline12;
    this.korisnikZaOtpremu = korisnikZaOtpremu;
    this.korisnikZaOtpremuEt = korisnikZaOtpremuEt;
    this.odustaniBtn = odustaniBtn;
    this.traziKorisnika = traziKorisnika;
    this.traziKorisnikaCV = traziKorisnikaCV;
    this.zapisiBtn = zapisiBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpremnicaPotpisDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpremnicaPotpisDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because LayoutInflater would otherwise return the
    // parent rather than the layout root, and bind needs the root. When attachToParent is true the
    // root is added by hand, so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.otpremnica_potpis_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpremnicaPotpisDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The labelled block lets any failed lookup skip the return and fall through to the throw.
    missingId: {
      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.korisnikZaOtpremu;
      TextInputLayout korisnikZaOtpremu = ViewBindings.findChildViewById(rootView, id);
      if (korisnikZaOtpremu == null) {
        break missingId;
      }

      id = R.id.korisnikZaOtpremuEt;
      EditText korisnikZaOtpremuEt = ViewBindings.findChildViewById(rootView, id);
      if (korisnikZaOtpremuEt == null) {
        break missingId;
      }

      id = R.id.odustaniBtn;
      Button odustaniBtn = ViewBindings.findChildViewById(rootView, id);
      if (odustaniBtn == null) {
        break missingId;
      }

      id = R.id.traziKorisnika;
      ImageButton traziKorisnika = ViewBindings.findChildViewById(rootView, id);
      if (traziKorisnika == null) {
        break missingId;
      }

      id = R.id.traziKorisnikaCV;
      CardView traziKorisnikaCV = ViewBindings.findChildViewById(rootView, id);
      if (traziKorisnikaCV == null) {
        break missingId;
      }

      id = R.id.zapisiBtn;
      Button zapisiBtn = ViewBindings.findChildViewById(rootView, id);
      if (zapisiBtn == null) {
        break missingId;
      }

      return new OtpremnicaPotpisDialogBinding((ConstraintLayout) rootView, guideline12,
          korisnikZaOtpremu, korisnikZaOtpremuEt, odustaniBtn, traziKorisnika, traziKorisnikaCV,
          zapisiBtn);
    }
    // Converts the numeric id to its full resource name, so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
