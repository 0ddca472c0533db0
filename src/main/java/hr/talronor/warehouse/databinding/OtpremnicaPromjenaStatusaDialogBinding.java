/*
 * Binds the views of the otpremnica_promjena_statusa_dialog layout to typed, non-null fields so
 * callers can reach them without their own lookups. A caller starts at one of the inflate
 * overloads, which inflate the layout and pass its root to bind. bind looks up each required child
 * by id and calls the private constructor only after all twenty were found, so every field of a
 * returned instance is set. A missing child ends in a NullPointerException naming its resource id.
 * An instance holds only view references and adds no other state.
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
 * Each instance belongs to one inflated view tree and its fields point into that tree, so
 * inflating twice gives two independent bindings with separate views.
 */
public final class OtpremnicaPromjenaStatusaDialogBinding implements ViewBinding {
  /**
   * Holds the layout's top view, cast in bind. It stays private and is reached through getRoot,
   * which a caller uses to place the layout in a window or parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final TextView datumOtpreme;

  @NonNull
  public final EditText grupaEt;

  @NonNull
  public final TextInputLayout grupaTL;

  /**
   * Guideline is a ConstraintLayout positioning helper that draws nothing, but bind requires it
   * like any other child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final EditText korisnikEt;

  @NonNull
  public final TextInputLayout korisnikTL;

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
  public final ImageButton traziGrupu;

  @NonNull
  public final CardView traziGrupuCV;

  @NonNull
  public final ImageButton traziKontakta;

  @NonNull
  public final CardView traziKontaktaCV;

  @NonNull
  public final ImageButton traziKorisnika;

  /**
   * The id ends in a lowercase "Cv", unlike traziGrupuCV and traziKontaktaCV, so the layout must
   * use exactly that spelling for the lookup to succeed.
   */
  @NonNull
  public final CardView traziKorisnikaCv;

  @NonNull
  public final Button zapisiBtn;

  /**
   * The constructor is private, so instances come only from bind, after each argument has been
   * checked for null. It stores the references without further checks.
   */
  private OtpremnicaPromjenaStatusaDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDatePicker, @NonNull TextView datumOtpreme, @NonNull EditText grupaEt,
      @NonNull TextInputLayout grupaTL, @NonNull Guideline guideline12, @NonNull EditText korisnikEt,
      @NonNull TextInputLayout korisnikTL, @NonNull Button odustaniBtn,
      @NonNull EditText preuzeoKontaktEt, @NonNull TextInputLayout preuzeoPartner,
      @NonNull EditText regOznakaEt, @NonNull TextInputLayout regOznakaTxt, @NonNull TextView title,
      @NonNull ImageButton traziGrupu, @NonNull CardView traziGrupuCV,
      @NonNull ImageButton traziKontakta, @NonNull CardView traziKontaktaCV,
      @NonNull ImageButton traziKorisnika, @NonNull CardView traziKorisnikaCv,
      @NonNull Button zapisiBtn) {
    this.rootView = rootView;
    this.btnDatePicker = btnDatePicker;
    this.datumOtpreme = datumOtpreme;
    this.grupaEt = grupaEt;
    this.grupaTL = grupaTL;
    this.guideline12 = guideline12;
    this.korisnikEt = korisnikEt;
    this.korisnikTL = korisnikTL;
    this.odustaniBtn = odustaniBtn;
    this.preuzeoKontaktEt = preuzeoKontaktEt;
    this.preuzeoPartner = preuzeoPartner;
    this.regOznakaEt = regOznakaEt;
    this.regOznakaTxt = regOznakaTxt;
    this.title = title;
    this.traziGrupu = traziGrupu;
    this.traziGrupuCV = traziGrupuCV;
    this.traziKontakta = traziKontakta;
    this.traziKontaktaCV = traziKontaktaCV;
    this.traziKorisnika = traziKorisnika;
    this.traziKorisnikaCv = traziKorisnikaCv;
    this.zapisiBtn = zapisiBtn;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers get the concrete
   * root type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpremnicaPromjenaStatusaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpremnicaPromjenaStatusaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so the inflater returns the layout
    // root rather than the parent. Passing parent still lets the inflater build layout params that
    // match that parent.
    View root = inflater.inflate(R.layout.otpremnica_promjena_statusa_dialog, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpremnicaPromjenaStatusaDialogBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails and control breaks out of the
    // block, id still holds the id that was not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below. The block
    // is left normally only through the return at its end.
    missingId: {
      id = R.id.btnDatePicker;
      // findChildViewById searches below rootView and returns null when no view has the id.
      // Lookups run in field order, so if several views are missing, only the first one in this
      // order is reported.
      Button btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.datumOtpreme;
      TextView datumOtpreme = ViewBindings.findChildViewById(rootView, id);
      if (datumOtpreme == null) {
        break missingId;
      }

      id = R.id.grupaEt;
      EditText grupaEt = ViewBindings.findChildViewById(rootView, id);
      if (grupaEt == null) {
        break missingId;
      }

      id = R.id.grupaTL;
      TextInputLayout grupaTL = ViewBindings.findChildViewById(rootView, id);
      if (grupaTL == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.korisnikEt;
      EditText korisnikEt = ViewBindings.findChildViewById(rootView, id);
      if (korisnikEt == null) {
        break missingId;
      }

      id = R.id.korisnikTL;
      TextInputLayout korisnikTL = ViewBindings.findChildViewById(rootView, id);
      if (korisnikTL == null) {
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

      id = R.id.traziGrupu;
      ImageButton traziGrupu = ViewBindings.findChildViewById(rootView, id);
      if (traziGrupu == null) {
        break missingId;
      }

      id = R.id.traziGrupuCV;
      CardView traziGrupuCV = ViewBindings.findChildViewById(rootView, id);
      if (traziGrupuCV == null) {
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

      id = R.id.traziKorisnikaCv;
      CardView traziKorisnikaCv = ViewBindings.findChildViewById(rootView, id);
      if (traziKorisnikaCv == null) {
        break missingId;
      }

      id = R.id.zapisiBtn;
      Button zapisiBtn = ViewBindings.findChildViewById(rootView, id);
      if (zapisiBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every child was found.
      return new OtpremnicaPromjenaStatusaDialogBinding((ConstraintLayout) rootView, btnDatePicker,
          datumOtpreme, grupaEt, grupaTL, guideline12, korisnikEt, korisnikTL, odustaniBtn,
          preuzeoKontaktEt, preuzeoPartner, regOznakaEt, regOznakaTxt, title, traziGrupu,
          traziGrupuCV, traziKontakta, traziKontaktaCV, traziKorisnika, traziKorisnikaCv,
          zapisiBtn);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // zapisiBtn gives a message ending in "id/zapisiBtn".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means no caller ever receives a binding with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
