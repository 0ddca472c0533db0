/*
 * Binds the child views of the layout fragment_pilana_ulaz_detalj to typed final fields, so a
 * caller looks each view up once instead of searching the tree again and again. Control runs from
 * the one-argument inflate to the three-argument inflate, then to bind, and then to the private
 * constructor. bind looks up every child by id in a fixed order and stops at the first one that is
 * missing, throwing a NullPointerException that names that resource. The root is cast to
 * ScrollView, so the layout's top-level element must be a ScrollView; after construction no
 * reference ever changes.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

/**
 * Instances come only from the static inflate and bind methods, because the constructor is
 * private; each instance keeps references to one inflated view tree for as long as the instance
 * lives.
 */
public final class FragmentPilanaUlazDetaljBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot reach the root through a
   * field that assumes a different type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is marked non-null because bind builds an instance only after each lookup
   * has returned a view; callers need no null checks on these fields.
   */
  @NonNull
  public final Button btnScanPilU;

  /**
   * A Guideline is a positioning helper that draws nothing; it is held here only because the
   * layout gives it an id.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final EditText pilBarcodeUEt;

  @NonNull
  public final TextInputLayout pilBarcodeUTl;

  @NonNull
  public final EditText pilBrojacUEt;

  @NonNull
  public final TextInputLayout pilBrojacUTL;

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

  @NonNull
  public final EditText pilGodinaUEt;

  @NonNull
  public final TextInputLayout pilGodinaUTL;

  @NonNull
  public final EditText pilKomadUEt;

  @NonNull
  public final TextInputLayout pilKomadUTL;

  @NonNull
  public final EditText pilKvalitetaUEt;

  @NonNull
  public final TextInputLayout pilKvalitetaUTL;

  /**
   * Unlike most TextInputLayout fields here, no EditText field in this binding pairs with it by
   * name, so its text must be reached through the layout view itself.
   */
  @NonNull
  public final TextInputLayout pilLokacijUTL;

  @NonNull
  public final EditText pilOsobinaUEt;

  @NonNull
  public final TextInputLayout pilOsobinaUTL;

  @NonNull
  public final EditText pilPaketUEt;

  @NonNull
  public final TextInputLayout pilPaketUTL;

  /**
   * Only the Spinner widgets are bound here; adapters and selection listeners have to be attached
   * by the code that uses this binding.
   */
  @NonNull
  public final Spinner pilPaketiSpinnerU;

  @NonNull
  public final Spinner pilRbrStavkiSpinner;

  @NonNull
  public final EditText pilSirinaUEt;

  @NonNull
  public final TextInputLayout pilSirinaUTL;

  @NonNull
  public final EditText pilSkladisteDetaljEt;

  @NonNull
  public final TextInputLayout pilSkladisteUTL;

  @NonNull
  public final Spinner pilSpinnerCertU;

  @NonNull
  public final Spinner pilSpinnerDrvoU;

  @NonNull
  public final Spinner pilSpinnerKvalitetaU;

  @NonNull
  public final Spinner pilSpinnerOsobinaU;

  @NonNull
  public final Spinner pilSpinnerSkladisteU;

  @NonNull
  public final Spinner pilSpinnerSuhocaU;

  @NonNull
  public final EditText pilStavkaURbrEt;

  @NonNull
  public final TextInputLayout pilStavkaURbrTL;

  @NonNull
  public final EditText pilSuhocaUEt;

  @NonNull
  public final TextInputLayout pilSuhocaUTL;

  @NonNull
  public final Button pilZapisiPaketU;

  @NonNull
  public final EditText pilm3UEt;

  @NonNull
  public final TextInputLayout pilm3UTL;

  @NonNull
  public final TextView textStavkaZapisana;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView8;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind accepts any
   * widget type at these ids.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewBackground;

  /**
   * Parameter order must match the call in bind exactly. Many parameters share a type, such as
   * EditText or TextInputLayout, so swapping two of the same type still compiles but silently
   * wires a field to the wrong widget.
   */
  private FragmentPilanaUlazDetaljBinding(@NonNull ScrollView rootView, @NonNull Button btnScanPilU,
      @NonNull Guideline guideline2, @NonNull EditText pilBarcodeUEt,
      @NonNull TextInputLayout pilBarcodeUTl, @NonNull EditText pilBrojacUEt,
      @NonNull TextInputLayout pilBrojacUTL, @NonNull EditText pilCertifikatUEt,
      @NonNull EditText pilDebljinaEt, @NonNull TextInputLayout pilDebljinaTL,
      @NonNull EditText pilDrvoUEt, @NonNull TextInputLayout pilDrvoUTL,
      @NonNull EditText pilDuzinaUEt, @NonNull TextInputLayout pilDuzinaUTL,
      @NonNull EditText pilGodinaUEt, @NonNull TextInputLayout pilGodinaUTL,
      @NonNull EditText pilKomadUEt, @NonNull TextInputLayout pilKomadUTL,
      @NonNull EditText pilKvalitetaUEt, @NonNull TextInputLayout pilKvalitetaUTL,
      @NonNull TextInputLayout pilLokacijUTL, @NonNull EditText pilOsobinaUEt,
      @NonNull TextInputLayout pilOsobinaUTL, @NonNull EditText pilPaketUEt,
      @NonNull TextInputLayout pilPaketUTL, @NonNull Spinner pilPaketiSpinnerU,
      @NonNull Spinner pilRbrStavkiSpinner, @NonNull EditText pilSirinaUEt,
      @NonNull TextInputLayout pilSirinaUTL, @NonNull EditText pilSkladisteDetaljEt,
      @NonNull TextInputLayout pilSkladisteUTL, @NonNull Spinner pilSpinnerCertU,
      @NonNull Spinner pilSpinnerDrvoU, @NonNull Spinner pilSpinnerKvalitetaU,
      @NonNull Spinner pilSpinnerOsobinaU, @NonNull Spinner pilSpinnerSkladisteU,
      @NonNull Spinner pilSpinnerSuhocaU, @NonNull EditText pilStavkaURbrEt,
      @NonNull TextInputLayout pilStavkaURbrTL, @NonNull EditText pilSuhocaUEt,
      @NonNull TextInputLayout pilSuhocaUTL, @NonNull Button pilZapisiPaketU,
      @NonNull EditText pilm3UEt, @NonNull TextInputLayout pilm3UTL,
      @NonNull TextView textStavkaZapisana, @NonNull TextView textView10,
      @NonNull TextView textView8, @NonNull View view, @NonNull View view2,
      @NonNull View viewBackground) {
    // Each final field is assigned exactly once, here, which is what lets the binding be shared
    // without the references ever changing.
    this.rootView = rootView;
    this.btnScanPilU = btnScanPilU;
    this.guideline2 = guideline2;
    this.pilBarcodeUEt = pilBarcodeUEt;
    this.pilBarcodeUTl = pilBarcodeUTl;
    this.pilBrojacUEt = pilBrojacUEt;
    this.pilBrojacUTL = pilBrojacUTL;
    this.pilCertifikatUEt = pilCertifikatUEt;
    this.pilDebljinaEt = pilDebljinaEt;
    this.pilDebljinaTL = pilDebljinaTL;
    this.pilDrvoUEt = pilDrvoUEt;
    this.pilDrvoUTL = pilDrvoUTL;
    this.pilDuzinaUEt = pilDuzinaUEt;
    this.pilDuzinaUTL = pilDuzinaUTL;
    this.pilGodinaUEt = pilGodinaUEt;
    this.pilGodinaUTL = pilGodinaUTL;
    this.pilKomadUEt = pilKomadUEt;
    this.pilKomadUTL = pilKomadUTL;
    this.pilKvalitetaUEt = pilKvalitetaUEt;
    this.pilKvalitetaUTL = pilKvalitetaUTL;
    this.pilLokacijUTL = pilLokacijUTL;
    this.pilOsobinaUEt = pilOsobinaUEt;
    this.pilOsobinaUTL = pilOsobinaUTL;
    this.pilPaketUEt = pilPaketUEt;
    this.pilPaketUTL = pilPaketUTL;
    this.pilPaketiSpinnerU = pilPaketiSpinnerU;
    this.pilRbrStavkiSpinner = pilRbrStavkiSpinner;
    this.pilSirinaUEt = pilSirinaUEt;
    this.pilSirinaUTL = pilSirinaUTL;
    this.pilSkladisteDetaljEt = pilSkladisteDetaljEt;
    this.pilSkladisteUTL = pilSkladisteUTL;
    this.pilSpinnerCertU = pilSpinnerCertU;
    this.pilSpinnerDrvoU = pilSpinnerDrvoU;
    this.pilSpinnerKvalitetaU = pilSpinnerKvalitetaU;
    this.pilSpinnerOsobinaU = pilSpinnerOsobinaU;
    this.pilSpinnerSkladisteU = pilSpinnerSkladisteU;
    this.pilSpinnerSuhocaU = pilSpinnerSuhocaU;
    this.pilStavkaURbrEt = pilStavkaURbrEt;
    this.pilStavkaURbrTL = pilStavkaURbrTL;
    this.pilSuhocaUEt = pilSuhocaUEt;
    this.pilSuhocaUTL = pilSuhocaUTL;
    this.pilZapisiPaketU = pilZapisiPaketU;
    this.pilm3UEt = pilm3UEt;
    this.pilm3UTL = pilm3UTL;
    this.textStavkaZapisana = textStavkaZapisana;
    this.textView10 = textView10;
    this.textView8 = textView8;
    this.view = view;
    this.view2 = view2;
    this.viewBackground = viewBackground;
  }

  /**
   * Returns the ScrollView that bind cast from the inflated root; this is the view a fragment
   * hands back as its content.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root's layout attributes are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentPilanaUlazDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegating with a null parent and false keeps a single inflation path; the null parent is
    // never dereferenced because attachToParent is false.
    return inflate(inflater, null, false);
  }

  /**
   * The caller chooses whether the new tree joins parent. With attachToParent true the parent must
   * be non-null, because the addView call below runs on it and a null parent throws
   * NullPointerException there.
   */
  @NonNull
  public static FragmentPilanaUlazDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false, so the call returns the layout root itself rather
    // than the parent, while a non-null parent still lets the inflater build matching layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_pilana_ulaz_detalj, parent, false);
    // Attaching is done here by hand so the root returned above stays the object passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child view is missing, the root has already been added
    // to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, including one inflated elsewhere. If
   * rootView is not a ScrollView, the cast at the end throws ClassCastException, but only after
   * all 49 child lookups have succeeded.
   */
  @NonNull
  public static FragmentPilanaUlazDetaljBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The labeled block makes a break skip the return below and fall through to the error path,
    // with id still holding the last id tried.
    missingId: {
      // Lookups run in this fixed order, and the first one that fails decides the error. For
      // example, if btnScanPilU is found but guideline2 is not, id equals R.id.guideline2 at the
      // break, and the message names guideline2.
      id = R.id.btnScanPilU;
      // findChildViewById searches rootView's descendants. A view that exists under this id but is
      // not a Button fails the assignment with ClassCastException instead of taking the break.
      Button btnScanPilU = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPilU == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.pilBarcodeUEt;
      EditText pilBarcodeUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilBarcodeUEt == null) {
        break missingId;
      }

      id = R.id.pilBarcodeUTl;
      TextInputLayout pilBarcodeUTl = ViewBindings.findChildViewById(rootView, id);
      if (pilBarcodeUTl == null) {
        break missingId;
      }

      id = R.id.pilBrojacUEt;
      EditText pilBrojacUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilBrojacUEt == null) {
        break missingId;
      }

      id = R.id.pilBrojacUTL;
      TextInputLayout pilBrojacUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilBrojacUTL == null) {
        break missingId;
      }

      id = R.id.pilCertifikatUEt;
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

      id = R.id.pilGodinaUEt;
      EditText pilGodinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilGodinaUEt == null) {
        break missingId;
      }

      id = R.id.pilGodinaUTL;
      TextInputLayout pilGodinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilGodinaUTL == null) {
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

      id = R.id.pilLokacijUTL;
      TextInputLayout pilLokacijUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilLokacijUTL == null) {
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

      id = R.id.pilPaketUEt;
      EditText pilPaketUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilPaketUEt == null) {
        break missingId;
      }

      id = R.id.pilPaketUTL;
      TextInputLayout pilPaketUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPaketUTL == null) {
        break missingId;
      }

      // Only presence and type are checked for each spinner; the count or content of its items is
      // not looked at here.
      id = R.id.pilPaketiSpinnerU;
      Spinner pilPaketiSpinnerU = ViewBindings.findChildViewById(rootView, id);
      if (pilPaketiSpinnerU == null) {
        break missingId;
      }

      id = R.id.pilRbrStavkiSpinner;
      Spinner pilRbrStavkiSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pilRbrStavkiSpinner == null) {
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

      id = R.id.pilSkladisteUTL;
      TextInputLayout pilSkladisteUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSkladisteUTL == null) {
        break missingId;
      }

      id = R.id.pilSpinnerCertU;
      Spinner pilSpinnerCertU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerCertU == null) {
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

      id = R.id.pilSpinnerOsobinaU;
      Spinner pilSpinnerOsobinaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerOsobinaU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerSkladisteU;
      Spinner pilSpinnerSkladisteU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerSkladisteU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerSuhocaU;
      Spinner pilSpinnerSuhocaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerSuhocaU == null) {
        break missingId;
      }

      id = R.id.pilStavkaURbrEt;
      EditText pilStavkaURbrEt = ViewBindings.findChildViewById(rootView, id);
      if (pilStavkaURbrEt == null) {
        break missingId;
      }

      id = R.id.pilStavkaURbrTL;
      TextInputLayout pilStavkaURbrTL = ViewBindings.findChildViewById(rootView, id);
      if (pilStavkaURbrTL == null) {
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

      id = R.id.pilZapisiPaketU;
      Button pilZapisiPaketU = ViewBindings.findChildViewById(rootView, id);
      if (pilZapisiPaketU == null) {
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

      id = R.id.textStavkaZapisana;
      TextView textStavkaZapisana = ViewBindings.findChildViewById(rootView, id);
      if (textStavkaZapisana == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Because the variable is a plain View, any widget at this id passes; only a missing id
      // leads to the break.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all 49 child views were found and every
      // constructor argument is non-null.
      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The cast relies on the layout's top-level element being a ScrollView, and no instance
      // exists until every lookup has succeeded.
      return new FragmentPilanaUlazDetaljBinding((ScrollView) rootView, btnScanPilU, guideline2,
          pilBarcodeUEt, pilBarcodeUTl, pilBrojacUEt, pilBrojacUTL, pilCertifikatUEt, pilDebljinaEt,
          pilDebljinaTL, pilDrvoUEt, pilDrvoUTL, pilDuzinaUEt, pilDuzinaUTL, pilGodinaUEt,
          pilGodinaUTL, pilKomadUEt, pilKomadUTL, pilKvalitetaUEt, pilKvalitetaUTL, pilLokacijUTL,
          pilOsobinaUEt, pilOsobinaUTL, pilPaketUEt, pilPaketUTL, pilPaketiSpinnerU,
          pilRbrStavkiSpinner, pilSirinaUEt, pilSirinaUTL, pilSkladisteDetaljEt, pilSkladisteUTL,
          pilSpinnerCertU, pilSpinnerDrvoU, pilSpinnerKvalitetaU, pilSpinnerOsobinaU,
          pilSpinnerSkladisteU, pilSpinnerSuhocaU, pilStavkaURbrEt, pilStavkaURbrTL, pilSuhocaUEt,
          pilSuhocaUTL, pilZapisiPaketU, pilm3UEt, pilm3UTL, textStavkaZapisana, textView10,
          textView8, view, view2, viewBackground);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name,
    // such as one ending in id/guideline2, so the failure shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means the caller never gets a partly filled binding; the single message
    // carries only the first missing id, even if later ids are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
