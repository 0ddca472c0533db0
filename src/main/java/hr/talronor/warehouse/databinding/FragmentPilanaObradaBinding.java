/*
 * Binds the views of the fragment_pilana_obrada layout to typed, final fields, so callers reach
 * each widget without their own findViewById calls or casts. Both inflate overloads create the
 * view tree and hand its root to bind, and bind can also be called directly on a tree inflated
 * elsewhere. bind looks up every child ID in a fixed order and builds the binding only after all
 * of them are found. The first absent ID aborts with a NullPointerException that names it.
 * Instances hold nothing beyond the view references taken at bind time.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import hr.talronor.warehouse.R;

/**
 * All fields are final and set only by the private constructor, which only bind calls, so every
 * instance has every view present and none of its fields is ever null.
 */
public final class FragmentPilanaObradaBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. Its type is CoordinatorLayout because bind casts the
   * root it receives to that class before constructing the binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final ImageButton btnNovaSpec;

  @NonNull
  public final TextView datumTxt;

  /**
   * The three guidelines are required like every other view: bind fails if any of them is missing,
   * even though they only position other views.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final CardView novaSpecCardView;

  @NonNull
  public final EditText pilDogadajEt;

  @NonNull
  public final Spinner pilDogadajSpinner;

  @NonNull
  public final TextInputLayout pilDogadajTL;

  @NonNull
  public final FloatingActionButton pilFabObrisi;

  @NonNull
  public final FloatingActionButton pilFabZapisi;

  @NonNull
  public final Spinner pilIDSpinner;

  @NonNull
  public final CardView pilIDSpinnerCv;

  @NonNull
  public final CardView pilOsobinaCV;

  @NonNull
  public final EditText pilOsobinaUEt;

  @NonNull
  public final TextInputLayout pilOsobinaUTL;

  @NonNull
  public final EditText pilPozicijaET;

  @NonNull
  public final SearchableSpinner pilPozicijaSpinnerOUI;

  @NonNull
  public final TextInputLayout pilPozicijaTL;

  @NonNull
  public final EditText pilSkladisteDetaljEt;

  @NonNull
  public final SearchableSpinner pilSkladisteDetaljOSpinner;

  @NonNull
  public final TextInputLayout pilSkladisteUTL;

  @NonNull
  public final EditText pilSmjenaEt;

  @NonNull
  public final Spinner pilSmjenaSpinner;

  @NonNull
  public final TextInputLayout pilSmjenaTL;

  @NonNull
  public final EditText pilSpecIDEt;

  @NonNull
  public final TextInputLayout pilSpecIDTL;

  @NonNull
  public final SearchableSpinner pilSpinnerOsobinaOUI;

  @NonNull
  public final Spinner pilSpinnerSuhocaU;

  @NonNull
  public final EditText pilSuhocaUEt;

  @NonNull
  public final TextInputLayout pilSuhocaUTL;

  @NonNull
  public final Button pilTraziDogadajBtn;

  @NonNull
  public final ImageButton pilTraziSpecifikaciju;

  @NonNull
  public final CardView traziSpecCardView;

  /**
   * Arguments are in field declaration order and must stay aligned with the call in bind. Many
   * share a type, so swapping two EditText or TextInputLayout arguments would still compile and
   * silently bind the wrong widgets.
   */
  private FragmentPilanaObradaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnDatePicker, @NonNull ImageButton btnNovaSpec, @NonNull TextView datumTxt,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull CardView novaSpecCardView, @NonNull EditText pilDogadajEt,
      @NonNull Spinner pilDogadajSpinner, @NonNull TextInputLayout pilDogadajTL,
      @NonNull FloatingActionButton pilFabObrisi, @NonNull FloatingActionButton pilFabZapisi,
      @NonNull Spinner pilIDSpinner, @NonNull CardView pilIDSpinnerCv,
      @NonNull CardView pilOsobinaCV, @NonNull EditText pilOsobinaUEt,
      @NonNull TextInputLayout pilOsobinaUTL, @NonNull EditText pilPozicijaET,
      @NonNull SearchableSpinner pilPozicijaSpinnerOUI, @NonNull TextInputLayout pilPozicijaTL,
      @NonNull EditText pilSkladisteDetaljEt,
      @NonNull SearchableSpinner pilSkladisteDetaljOSpinner,
      @NonNull TextInputLayout pilSkladisteUTL, @NonNull EditText pilSmjenaEt,
      @NonNull Spinner pilSmjenaSpinner, @NonNull TextInputLayout pilSmjenaTL,
      @NonNull EditText pilSpecIDEt, @NonNull TextInputLayout pilSpecIDTL,
      @NonNull SearchableSpinner pilSpinnerOsobinaOUI, @NonNull Spinner pilSpinnerSuhocaU,
      @NonNull EditText pilSuhocaUEt, @NonNull TextInputLayout pilSuhocaUTL,
      @NonNull Button pilTraziDogadajBtn, @NonNull ImageButton pilTraziSpecifikaciju,
      @NonNull CardView traziSpecCardView) {
    // Plain field assignments only; no view is configured here, so listeners, adapters and text
    // are set by whoever holds the binding.
    this.rootView = rootView;
    this.btnDatePicker = btnDatePicker;
    this.btnNovaSpec = btnNovaSpec;
    this.datumTxt = datumTxt;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.novaSpecCardView = novaSpecCardView;
    this.pilDogadajEt = pilDogadajEt;
    this.pilDogadajSpinner = pilDogadajSpinner;
    this.pilDogadajTL = pilDogadajTL;
    this.pilFabObrisi = pilFabObrisi;
    this.pilFabZapisi = pilFabZapisi;
    this.pilIDSpinner = pilIDSpinner;
    this.pilIDSpinnerCv = pilIDSpinnerCv;
    this.pilOsobinaCV = pilOsobinaCV;
    this.pilOsobinaUEt = pilOsobinaUEt;
    this.pilOsobinaUTL = pilOsobinaUTL;
    this.pilPozicijaET = pilPozicijaET;
    this.pilPozicijaSpinnerOUI = pilPozicijaSpinnerOUI;
    this.pilPozicijaTL = pilPozicijaTL;
    this.pilSkladisteDetaljEt = pilSkladisteDetaljEt;
    this.pilSkladisteDetaljOSpinner = pilSkladisteDetaljOSpinner;
    this.pilSkladisteUTL = pilSkladisteUTL;
    this.pilSmjenaEt = pilSmjenaEt;
    this.pilSmjenaSpinner = pilSmjenaSpinner;
    this.pilSmjenaTL = pilSmjenaTL;
    this.pilSpecIDEt = pilSpecIDEt;
    this.pilSpecIDTL = pilSpecIDTL;
    this.pilSpinnerOsobinaOUI = pilSpinnerOsobinaOUI;
    this.pilSpinnerSuhocaU = pilSpinnerSuhocaU;
    this.pilSuhocaUEt = pilSuhocaUEt;
    this.pilSuhocaUTL = pilSuhocaUTL;
    this.pilTraziDogadajBtn = pilTraziDogadajBtn;
    this.pilTraziSpecifikaciju = pilTraziSpecifikaciju;
    this.traziSpecCardView = traziSpecCardView;
  }

  /**
   * The covariant CoordinatorLayout return type satisfies ViewBinding's View-returning getRoot
   * while sparing callers a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the inflated root is not attached, and its layout_ attributes
   * have no parent to be resolved against.
   */
  @NonNull
  public static FragmentPilanaObradaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilanaObradaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would otherwise
    // return the parent rather than the inflated root, and bind needs the root. Passing parent
    // still lets the root get layout params generated by that parent. parent must be non-null
    // whenever attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_pilana_obrada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // root is the layout's own top view whether or not it was added to parent, so bind receives
    // the CoordinatorLayout it later casts to.
    return bind(root);
  }

  /**
   * rootView must be the top view of fragment_pilana_obrada, because the final step casts it to
   * CoordinatorLayout; a different root type ends in ClassCastException rather than the
   * missing-view error. The returned binding refers to the very view objects found under rootView.
   */
  @NonNull
  public static FragmentPilanaObradaBinding bind(@NonNull View rootView) {
    // Each lookup jumps out to the missing-view error on the first absent child.
    int id;
    // The block ends normally only through its return, so reaching the code after the block always
    // means a break fired and it is purely the failure path.
    missingId: {
      // Writing id before each lookup is what keeps it current at the moment of a break; assigning
      // it after the null check would report the previous view instead.
      id = R.id.btnDatePicker;
      Button btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.btnNovaSpec;
      ImageButton btnNovaSpec = ViewBindings.findChildViewById(rootView, id);
      if (btnNovaSpec == null) {
        break missingId;
      }

      id = R.id.datumTxt;
      TextView datumTxt = ViewBindings.findChildViewById(rootView, id);
      if (datumTxt == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.novaSpecCardView;
      CardView novaSpecCardView = ViewBindings.findChildViewById(rootView, id);
      if (novaSpecCardView == null) {
        break missingId;
      }

      id = R.id.pilDogadajEt;
      EditText pilDogadajEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDogadajEt == null) {
        break missingId;
      }

      id = R.id.pilDogadajSpinner;
      Spinner pilDogadajSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pilDogadajSpinner == null) {
        break missingId;
      }

      id = R.id.pilDogadajTL;
      TextInputLayout pilDogadajTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDogadajTL == null) {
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

      id = R.id.pilIDSpinner;
      Spinner pilIDSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pilIDSpinner == null) {
        break missingId;
      }

      id = R.id.pilIDSpinnerCv;
      CardView pilIDSpinnerCv = ViewBindings.findChildViewById(rootView, id);
      if (pilIDSpinnerCv == null) {
        break missingId;
      }

      id = R.id.pilOsobinaCV;
      CardView pilOsobinaCV = ViewBindings.findChildViewById(rootView, id);
      if (pilOsobinaCV == null) {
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

      id = R.id.pilPozicijaET;
      EditText pilPozicijaET = ViewBindings.findChildViewById(rootView, id);
      if (pilPozicijaET == null) {
        break missingId;
      }

      id = R.id.pilPozicijaSpinnerOUI;
      // findChildViewById is generic, so the declared local type decides the check: if the layout
      // declares a different widget class under this ID, the assignment throws ClassCastException
      // here instead of breaking out to the missing-view error.
      SearchableSpinner pilPozicijaSpinnerOUI = ViewBindings.findChildViewById(rootView, id);
      if (pilPozicijaSpinnerOUI == null) {
        break missingId;
      }

      id = R.id.pilPozicijaTL;
      TextInputLayout pilPozicijaTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPozicijaTL == null) {
        break missingId;
      }

      id = R.id.pilSkladisteDetaljEt;
      EditText pilSkladisteDetaljEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSkladisteDetaljEt == null) {
        break missingId;
      }

      id = R.id.pilSkladisteDetaljOSpinner;
      SearchableSpinner pilSkladisteDetaljOSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pilSkladisteDetaljOSpinner == null) {
        break missingId;
      }

      id = R.id.pilSkladisteUTL;
      TextInputLayout pilSkladisteUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSkladisteUTL == null) {
        break missingId;
      }

      id = R.id.pilSmjenaEt;
      EditText pilSmjenaEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSmjenaEt == null) {
        break missingId;
      }

      id = R.id.pilSmjenaSpinner;
      Spinner pilSmjenaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pilSmjenaSpinner == null) {
        break missingId;
      }

      id = R.id.pilSmjenaTL;
      TextInputLayout pilSmjenaTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSmjenaTL == null) {
        break missingId;
      }

      // The R constants for the spec ID views keep the layout's underscores (pilSpecID_Et here,
      // pilSpecID_TL below) while the fields drop them, so renaming the layout ID changes these
      // constants but not the field names.
      id = R.id.pilSpecID_Et;
      EditText pilSpecIDEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSpecIDEt == null) {
        break missingId;
      }

      id = R.id.pilSpecID_TL;
      TextInputLayout pilSpecIDTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSpecIDTL == null) {
        break missingId;
      }

      id = R.id.pilSpinnerOsobinaOUI;
      SearchableSpinner pilSpinnerOsobinaOUI = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerOsobinaOUI == null) {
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

      id = R.id.pilTraziDogadajBtn;
      Button pilTraziDogadajBtn = ViewBindings.findChildViewById(rootView, id);
      if (pilTraziDogadajBtn == null) {
        break missingId;
      }

      id = R.id.pilTraziSpecifikaciju;
      ImageButton pilTraziSpecifikaciju = ViewBindings.findChildViewById(rootView, id);
      if (pilTraziSpecifikaciju == null) {
        break missingId;
      }

      id = R.id.traziSpecCardView;
      CardView traziSpecCardView = ViewBindings.findChildViewById(rootView, id);
      if (traziSpecCardView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one. The cast applies only to
      // rootView, which was never looked up, so its type is first checked here.
      return new FragmentPilanaObradaBinding((CoordinatorLayout) rootView, btnDatePicker,
          btnNovaSpec, datumTxt, guideline4, guideline5, guideline6, novaSpecCardView, pilDogadajEt,
          pilDogadajSpinner, pilDogadajTL, pilFabObrisi, pilFabZapisi, pilIDSpinner, pilIDSpinnerCv,
          pilOsobinaCV, pilOsobinaUEt, pilOsobinaUTL, pilPozicijaET, pilPozicijaSpinnerOUI,
          pilPozicijaTL, pilSkladisteDetaljEt, pilSkladisteDetaljOSpinner, pilSkladisteUTL,
          pilSmjenaEt, pilSmjenaSpinner, pilSmjenaTL, pilSpecIDEt, pilSpecIDTL,
          pilSpinnerOsobinaOUI, pilSpinnerSuhocaU, pilSuhocaUEt, pilSuhocaUTL, pilTraziDogadajBtn,
          pilTraziSpecifikaciju, traziSpecCardView);
    }
    // id still holds the last ID tried, so the message names the first absent view in lookup
    // order. getResourceName gives the qualified form, for example
    // "hr.talronor.warehouse:id/btnDatePicker".
    String missingId = rootView.getResources().getResourceName(id);
    // Worked case: if btnDatePicker and btnNovaSpec are found but datumTxt is not, the third
    // lookup breaks with id equal to R.id.datumTxt and the remaining lookups never run, so a
    // second missing view is reported only after the first is added to the layout. Throwing
    // instead of returning null keeps the @NonNull contract on bind and on both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
