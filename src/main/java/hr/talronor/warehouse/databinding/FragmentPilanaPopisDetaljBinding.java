/*
 * Binds the views of the fragment_pilana_popis_detalj layout to typed public fields. The layout
 * has a CoordinatorLayout root holding text inputs, spinners, two floating action buttons, two
 * guidelines and a background view. Callers either pass an inflater to inflate, which inflates the
 * layout and hands its root to bind, or pass an existing root straight to bind. bind looks up
 * every required id under the root in a fixed order. It builds the object through the private
 * constructor only when all lookups succeed, and otherwise throws naming the first id that was not
 * found. Once built, the object holds no state beyond the root and the view references.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

/**
 * All fields are final and assigned once in the private constructor, so a binding always points at
 * the views of the single root it was built from; a different root needs a new bind call.
 */
public final class FragmentPilanaPopisDetaljBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public field here, this is never null once bind returns, because bind throws rather
   * than construct a binding with a missing view.
   */
  @NonNull
  public final TextInputLayout PilCertifikatUTL;

  /**
   * Both Guideline fields are looked up and required like any other view, so a layout without
   * either of them makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final EditText pilCertifikatUEt;

  @NonNull
  public final EditText pilDebljinaEt;

  @NonNull
  public final TextInputLayout pilDebljinaTL;

  @NonNull
  public final EditText pilDrvoUEt;

  @NonNull
  public final TextInputLayout pilDrvoUTL;

  @NonNull
  public final EditText pilDuzinaUEt;

  @NonNull
  public final TextInputLayout pilDuzinaUTL;

  /**
   * bind checks pilFabObrisi before pilFabZapisi, so if both are absent the error names
   * pilFabObrisi.
   */
  @NonNull
  public final FloatingActionButton pilFabObrisi;

  @NonNull
  public final FloatingActionButton pilFabZapisi;

  @NonNull
  public final EditText pilKomadUEt;

  @NonNull
  public final TextInputLayout pilKomadUTL;

  @NonNull
  public final EditText pilKvalitetaUEt;

  @NonNull
  public final TextInputLayout pilKvalitetaUTL;

  @NonNull
  public final EditText pilLokacijaPEt;

  @NonNull
  public final TextInputLayout pilLokacijaPTL;

  @NonNull
  public final EditText pilOsobinaUEt;

  @NonNull
  public final TextInputLayout pilOsobinaUTL;

  @NonNull
  public final EditText pilSirinaUEt;

  @NonNull
  public final TextInputLayout pilSirinaUTL;

  @NonNull
  public final EditText pilSkladisteDetaljEt;

  @NonNull
  public final Spinner pilSkladisteDetaljSpinner;

  @NonNull
  public final TextInputLayout pilSkladisteUTL;

  @NonNull
  public final Spinner pilSpinnerCert;

  @NonNull
  public final Spinner pilSpinnerDrvoU;

  @NonNull
  public final Spinner pilSpinnerKvalitetaU;

  @NonNull
  public final Spinner pilSpinnerLokacija;

  @NonNull
  public final Spinner pilSpinnerOsobinaU;

  @NonNull
  public final Spinner pilSpinnerSuhocaU;

  @NonNull
  public final EditText pilSuhocaUEt;

  @NonNull
  public final TextInputLayout pilSuhocaUTL;

  @NonNull
  public final EditText pilm3UEt;

  @NonNull
  public final TextInputLayout pilm3UTL;

  /**
   * Typed as plain View, so callers get only View methods from it without casting.
   */
  @NonNull
  public final View viewBackground;

  /**
   * Private, so instances come only from bind. Parameters follow the same order as the lookups in
   * bind, and several share a type (many EditText, TextInputLayout and Spinner arguments), so
   * swapping two of them would still compile while wiring fields to the wrong views.
   */
  private FragmentPilanaPopisDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputLayout PilCertifikatUTL, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull EditText pilCertifikatUEt,
      @NonNull EditText pilDebljinaEt, @NonNull TextInputLayout pilDebljinaTL,
      @NonNull EditText pilDrvoUEt, @NonNull TextInputLayout pilDrvoUTL,
      @NonNull EditText pilDuzinaUEt, @NonNull TextInputLayout pilDuzinaUTL,
      @NonNull FloatingActionButton pilFabObrisi, @NonNull FloatingActionButton pilFabZapisi,
      @NonNull EditText pilKomadUEt, @NonNull TextInputLayout pilKomadUTL,
      @NonNull EditText pilKvalitetaUEt, @NonNull TextInputLayout pilKvalitetaUTL,
      @NonNull EditText pilLokacijaPEt, @NonNull TextInputLayout pilLokacijaPTL,
      @NonNull EditText pilOsobinaUEt, @NonNull TextInputLayout pilOsobinaUTL,
      @NonNull EditText pilSirinaUEt, @NonNull TextInputLayout pilSirinaUTL,
      @NonNull EditText pilSkladisteDetaljEt, @NonNull Spinner pilSkladisteDetaljSpinner,
      @NonNull TextInputLayout pilSkladisteUTL, @NonNull Spinner pilSpinnerCert,
      @NonNull Spinner pilSpinnerDrvoU, @NonNull Spinner pilSpinnerKvalitetaU,
      @NonNull Spinner pilSpinnerLokacija, @NonNull Spinner pilSpinnerOsobinaU,
      @NonNull Spinner pilSpinnerSuhocaU, @NonNull EditText pilSuhocaUEt,
      @NonNull TextInputLayout pilSuhocaUTL, @NonNull EditText pilm3UEt,
      @NonNull TextInputLayout pilm3UTL, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.PilCertifikatUTL = PilCertifikatUTL;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.pilCertifikatUEt = pilCertifikatUEt;
    this.pilDebljinaEt = pilDebljinaEt;
    this.pilDebljinaTL = pilDebljinaTL;
    this.pilDrvoUEt = pilDrvoUEt;
    this.pilDrvoUTL = pilDrvoUTL;
    this.pilDuzinaUEt = pilDuzinaUEt;
    this.pilDuzinaUTL = pilDuzinaUTL;
    this.pilFabObrisi = pilFabObrisi;
    this.pilFabZapisi = pilFabZapisi;
    this.pilKomadUEt = pilKomadUEt;
    this.pilKomadUTL = pilKomadUTL;
    this.pilKvalitetaUEt = pilKvalitetaUEt;
    this.pilKvalitetaUTL = pilKvalitetaUTL;
    this.pilLokacijaPEt = pilLokacijaPEt;
    this.pilLokacijaPTL = pilLokacijaPTL;
    this.pilOsobinaUEt = pilOsobinaUEt;
    this.pilOsobinaUTL = pilOsobinaUTL;
    this.pilSirinaUEt = pilSirinaUEt;
    this.pilSirinaUTL = pilSirinaUTL;
    this.pilSkladisteDetaljEt = pilSkladisteDetaljEt;
    this.pilSkladisteDetaljSpinner = pilSkladisteDetaljSpinner;
    this.pilSkladisteUTL = pilSkladisteUTL;
    this.pilSpinnerCert = pilSpinnerCert;
    this.pilSpinnerDrvoU = pilSpinnerDrvoU;
    this.pilSpinnerKvalitetaU = pilSpinnerKvalitetaU;
    this.pilSpinnerLokacija = pilSpinnerLokacija;
    this.pilSpinnerOsobinaU = pilSpinnerOsobinaU;
    this.pilSpinnerSuhocaU = pilSpinnerSuhocaU;
    this.pilSuhocaUEt = pilSuhocaUEt;
    this.pilSuhocaUTL = pilSuhocaUTL;
    this.pilm3UEt = pilm3UEt;
    this.pilm3UTL = pilm3UTL;
    this.viewBackground = viewBackground;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower CoordinatorLayout return type, so callers can
   * use coordinator-specific methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated detached: layout_ attributes on the root element
   * have no parent to turn them into layout params.
   */
  @NonNull
  public static FragmentPilanaPopisDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilanaPopisDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent is still used to build the root's
    // layout params, and attaching is done by hand below, so bind always receives the layout root
    // rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_pilana_popis_detalj, parent, false);
    // When attachToParent is true, parent must be non-null, since the root is added through
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated root by looking up each required id among the
   * descendants of rootView with ViewBindings.findChildViewById. The first null result leaves the
   * labelled block and falls through to the throw.
   */
  @NonNull
  public static FragmentPilanaPopisDetaljBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    // Labelled block used as one exit for every missing view; the String also called missingId
    // below does not clash with it, because Java keeps labels in their own namespace.
    missingId: {
      // id is set before each lookup, which lets the error name the right view. For example, if
      // pilDrvoUEt is absent, the six lookups before it pass, id is left at R.id.pilDrvoUEt, and
      // the message ends in id/pilDrvoUEt.
      id = R.id.PilCertifikatUTL;
      TextInputLayout PilCertifikatUTL = ViewBindings.findChildViewById(rootView, id);
      if (PilCertifikatUTL == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.pilCertifikatUEt;
      // The lookup's result type is inferred from the variable, so a view with this id that is not
      // an EditText fails with ClassCastException here instead of producing the missing-id error.
      EditText pilCertifikatUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilCertifikatUEt == null) {
        break missingId;
      }

      id = R.id.pilDebljinaEt;
      EditText pilDebljinaEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDebljinaEt == null) {
        break missingId;
      }

      id = R.id.pilDebljinaTL;
      TextInputLayout pilDebljinaTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDebljinaTL == null) {
        break missingId;
      }

      id = R.id.pilDrvoUEt;
      EditText pilDrvoUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDrvoUEt == null) {
        break missingId;
      }

      id = R.id.pilDrvoUTL;
      TextInputLayout pilDrvoUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDrvoUTL == null) {
        break missingId;
      }

      id = R.id.pilDuzinaUEt;
      EditText pilDuzinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDuzinaUEt == null) {
        break missingId;
      }

      id = R.id.pilDuzinaUTL;
      TextInputLayout pilDuzinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDuzinaUTL == null) {
        break missingId;
      }

      id = R.id.pilFabObrisi;
      FloatingActionButton pilFabObrisi = ViewBindings.findChildViewById(rootView, id);
      if (pilFabObrisi == null) {
        break missingId;
      }

      id = R.id.pilFabZapisi;
      FloatingActionButton pilFabZapisi = ViewBindings.findChildViewById(rootView, id);
      if (pilFabZapisi == null) {
        break missingId;
      }

      id = R.id.pilKomadUEt;
      EditText pilKomadUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilKomadUEt == null) {
        break missingId;
      }

      id = R.id.pilKomadUTL;
      TextInputLayout pilKomadUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilKomadUTL == null) {
        break missingId;
      }

      id = R.id.pilKvalitetaUEt;
      EditText pilKvalitetaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilKvalitetaUEt == null) {
        break missingId;
      }

      id = R.id.pilKvalitetaUTL;
      TextInputLayout pilKvalitetaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilKvalitetaUTL == null) {
        break missingId;
      }

      id = R.id.pilLokacijaPEt;
      EditText pilLokacijaPEt = ViewBindings.findChildViewById(rootView, id);
      if (pilLokacijaPEt == null) {
        break missingId;
      }

      id = R.id.pilLokacijaPTL;
      TextInputLayout pilLokacijaPTL = ViewBindings.findChildViewById(rootView, id);
      if (pilLokacijaPTL == null) {
        break missingId;
      }

      id = R.id.pilOsobinaUEt;
      EditText pilOsobinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilOsobinaUEt == null) {
        break missingId;
      }

      id = R.id.pilOsobinaUTL;
      TextInputLayout pilOsobinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilOsobinaUTL == null) {
        break missingId;
      }

      id = R.id.pilSirinaUEt;
      EditText pilSirinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSirinaUEt == null) {
        break missingId;
      }

      id = R.id.pilSirinaUTL;
      TextInputLayout pilSirinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSirinaUTL == null) {
        break missingId;
      }

      id = R.id.pilSkladisteDetaljEt;
      EditText pilSkladisteDetaljEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSkladisteDetaljEt == null) {
        break missingId;
      }

      // pilSkladisteDetaljSpinner and pilSkladisteDetaljEt are separate ids, and each must be
      // present on its own.
      id = R.id.pilSkladisteDetaljSpinner;
      Spinner pilSkladisteDetaljSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pilSkladisteDetaljSpinner == null) {
        break missingId;
      }

      id = R.id.pilSkladisteUTL;
      TextInputLayout pilSkladisteUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSkladisteUTL == null) {
        break missingId;
      }

      id = R.id.pilSpinnerCert;
      Spinner pilSpinnerCert = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerCert == null) {
        break missingId;
      }

      id = R.id.pilSpinnerDrvoU;
      Spinner pilSpinnerDrvoU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerDrvoU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerKvalitetaU;
      Spinner pilSpinnerKvalitetaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerKvalitetaU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerLokacija;
      Spinner pilSpinnerLokacija = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerLokacija == null) {
        break missingId;
      }

      id = R.id.pilSpinnerOsobinaU;
      Spinner pilSpinnerOsobinaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerOsobinaU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerSuhocaU;
      Spinner pilSpinnerSuhocaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerSuhocaU == null) {
        break missingId;
      }

      id = R.id.pilSuhocaUEt;
      EditText pilSuhocaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSuhocaUEt == null) {
        break missingId;
      }

      id = R.id.pilSuhocaUTL;
      TextInputLayout pilSuhocaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSuhocaUTL == null) {
        break missingId;
      }

      id = R.id.pilm3UEt;
      EditText pilm3UEt = ViewBindings.findChildViewById(rootView, id);
      if (pilm3UEt == null) {
        break missingId;
      }

      id = R.id.pilm3UTL;
      TextInputLayout pilm3UTL = ViewBindings.findChildViewById(rootView, id);
      if (pilm3UTL == null) {
        break missingId;
      }

      // Last lookup. Because it is typed as plain View, any kind of view carrying this id
      // satisfies it.
      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded. The cast assumes the root is a
      // CoordinatorLayout; a root of any other type fails here with ClassCastException rather than
      // the missing-id error.
      return new FragmentPilanaPopisDetaljBinding((CoordinatorLayout) rootView, PilCertifikatUTL,
          guideline, guideline2, pilCertifikatUEt, pilDebljinaEt, pilDebljinaTL, pilDrvoUEt,
          pilDrvoUTL, pilDuzinaUEt, pilDuzinaUTL, pilFabObrisi, pilFabZapisi, pilKomadUEt,
          pilKomadUTL, pilKvalitetaUEt, pilKvalitetaUTL, pilLokacijaPEt, pilLokacijaPTL,
          pilOsobinaUEt, pilOsobinaUTL, pilSirinaUEt, pilSirinaUTL, pilSkladisteDetaljEt,
          pilSkladisteDetaljSpinner, pilSkladisteUTL, pilSpinnerCert, pilSpinnerDrvoU,
          pilSpinnerKvalitetaU, pilSpinnerLokacija, pilSpinnerOsobinaU, pilSpinnerSuhocaU,
          pilSuhocaUEt, pilSuhocaUTL, pilm3UEt, pilm3UTL, viewBackground);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so a layout that
    // no longer matches these fields is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The constructor is never called on this path, so no partly filled binding can escape.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
