/*
 * Binds the sixteen required child views of the otpremnica_promjena_statusa_dialog_stari layout to
 * typed fields. It follows the same path as the other dialog binding: an inflate overload inflates
 * the layout, bind finds every child, and only then does the private constructor build the
 * instance. Compared with that binding, it has a single korisnikZaOtpremu input pair instead of
 * separate grupa and korisnik pairs, and it has no traziGrupu button or card. Its card id is
 * spelled traziKorisnikaCV, so neither class can bind the other's layout.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

/**
 * Each instance wraps one inflated copy of the _stari layout. Fields stay valid only as long as
 * that view tree is in use.
 */
public final class OtpremnicaPromjenaStatusaDialogStariBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is stored as ConstraintLayout because bind casts the inflated root to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final TextView datumOtpreme;

  /**
   * A positioning helper from ConstraintLayout that bind still requires, so it cannot be deleted
   * from the layout without editing bind as well.
   */
  @NonNull
  public final Guideline guideline12;

  /**
   * The TextInputLayout container, bound separately from its EditText below. Error or hint calls
   * belong on this field, while text is read from korisnikZaOtpremuEt.
   */
  @NonNull
  public final TextInputLayout korisnikZaOtpremu;

  @NonNull
  public final EditText korisnikZaOtpremuEt;

  @NonNull
  public final Button odustaniBtn;

  @NonNull
  public final EditText preuzeoKontaktEt;

  @NonNull
  public final TextInputLayout preuzeoPartner;

  @NonNull
  public final EditText regOznakaEt;

  @NonNull
  public final TextInputLayout regOznakaTxt;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton traziKontakta;

  @NonNull
  public final CardView traziKontaktaCV;

  @NonNull
  public final ImageButton traziKorisnika;

  /**
   * The capital-V spelling is a different R.id entry from traziKorisnikaCv in the other dialog
   * binding. A layout has to match the spelling its binding looks up.
   */
  @NonNull
  public final CardView traziKorisnikaCV;

  @NonNull
  public final Button zapisiBtn;

  /**
   * Reachable only from bind. By the time it runs, each argument has already passed a null check,
   * so it only copies references.
   */
  private OtpremnicaPromjenaStatusaDialogStariBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDatePicker, @NonNull TextView datumOtpreme,
      @NonNull Guideline guideline12, @NonNull TextInputLayout korisnikZaOtpremu,
      @NonNull EditText korisnikZaOtpremuEt, @NonNull Button odustaniBtn,
      @NonNull EditText preuzeoKontaktEt, @NonNull TextInputLayout preuzeoPartner,
      @NonNull EditText regOznakaEt, @NonNull TextInputLayout regOznakaTxt, @NonNull TextView title,
      @NonNull ImageButton traziKontakta, @NonNull CardView traziKontaktaCV,
      @NonNull ImageButton traziKorisnika, @NonNull CardView traziKorisnikaCV,
      @NonNull Button zapisiBtn) {
    this.rootView = rootView;
    this.btnDatePicker = btnDatePicker;
    this.datumOtpreme = datumOtpreme;
    this.guideline12 = guideline12;
    this.korisnikZaOtpremu = korisnikZaOtpremu;
    this.korisnikZaOtpremuEt = korisnikZaOtpremuEt;
    this.odustaniBtn = odustaniBtn;
    this.preuzeoKontaktEt = preuzeoKontaktEt;
    this.preuzeoPartner = preuzeoPartner;
    this.regOznakaEt = regOznakaEt;
    this.regOznakaTxt = regOznakaTxt;
    this.title = title;
    this.traziKontakta = traziKontakta;
    this.traziKontaktaCV = traziKontaktaCV;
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
  public static OtpremnicaPromjenaStatusaDialogStariBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent, the root's layout_* attributes get no matching
    // layout params until a caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpremnicaPromjenaStatusaDialogStariBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false returns the layout root itself.
    // Attaching, when requested, happens on the next lines instead.
    View root = inflater.inflate(R.layout.otpremnica_promjena_statusa_dialog_stari, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpremnicaPromjenaStatusaDialogStariBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up. The error path after the block reads it to name
    // whichever child was absent.
    int id;
    // Any failed lookup breaks out of this block to the throw below. Success leaves the block only
    // through the return.
    missingId: {
      id = R.id.btnDatePicker;
      // Children are found below rootView, in the order the fields are declared. The first one
      // that cannot be found stops the search.
      Button btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.datumOtpreme;
      TextView datumOtpreme = ViewBindings.findChildViewById(rootView, id);
      if (datumOtpreme == null) {
        break missingId;
      }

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

      id = R.id.preuzeoKontaktEt;
      EditText preuzeoKontaktEt = ViewBindings.findChildViewById(rootView, id);
      if (preuzeoKontaktEt == null) {
        break missingId;
      }

      id = R.id.preuzeoPartner;
      TextInputLayout preuzeoPartner = ViewBindings.findChildViewById(rootView, id);
      if (preuzeoPartner == null) {
        break missingId;
      }

      id = R.id.regOznakaEt;
      EditText regOznakaEt = ViewBindings.findChildViewById(rootView, id);
      if (regOznakaEt == null) {
        break missingId;
      }

      id = R.id.regOznakaTxt;
      TextInputLayout regOznakaTxt = ViewBindings.findChildViewById(rootView, id);
      if (regOznakaTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.traziKontakta;
      ImageButton traziKontakta = ViewBindings.findChildViewById(rootView, id);
      if (traziKontakta == null) {
        break missingId;
      }

      id = R.id.traziKontaktaCV;
      CardView traziKontaktaCV = ViewBindings.findChildViewById(rootView, id);
      if (traziKontaktaCV == null) {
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

      // The constructor runs only once all sixteen lookups have succeeded. The root cast fails
      // with ClassCastException if the layout's top element is not a ConstraintLayout.
      return new OtpremnicaPromjenaStatusaDialogStariBinding((ConstraintLayout) rootView,
          btnDatePicker, datumOtpreme, guideline12, korisnikZaOtpremu, korisnikZaOtpremuEt,
          odustaniBtn, preuzeoKontaktEt, preuzeoPartner, regOznakaEt, regOznakaTxt, title,
          traziKontakta, traziKontaktaCV, traziKorisnika, traziKorisnikaCV, zapisiBtn);
    }
    // Converts the missing id into its resource name. For example, an absent korisnikZaOtpremuEt
    // yields a name ending in "id/korisnikZaOtpremuEt".
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported by name as a NullPointerException, rather than leaving a null
    // field for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
