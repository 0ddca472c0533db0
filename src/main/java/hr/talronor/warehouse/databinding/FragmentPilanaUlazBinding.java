/*
 * Binds the views of the fragment_pilana_ulaz layout to typed public fields so callers can reach
 * them without repeated lookups by ID. A caller either inflates the layout through one of the two
 * inflate methods or hands an existing root view to bind. Both paths end in bind, which finds
 * every child by resource ID and passes them all to the private constructor. The finished binding
 * holds the CoordinatorLayout root, returned by getRoot, plus thirty child views. Instances share
 * no state, and each call builds a new binding from whatever view tree it receives.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * Immutable holder for one inflated layout: every field is final and set once in the constructor,
 * so a binding always reflects the view tree it was built from.
 */
public final class FragmentPilanaUlazBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as CoordinatorLayout because bind
   * casts the root view to that type before constructing the binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final Button btnDatePickerPratDok;

  @NonNull
  public final ImageButton btnNovaSpec;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView datumPratDokTxt;

  @NonNull
  public final TextView datumTxt;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final CardView novaSpecCardView;

  @NonNull
  public final EditText pilDobavljacEt;

  @NonNull
  public final TextInputLayout pilDobavljacTL;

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

  /**
   * This is the third-party SearchableSpinner rather than a plain android.widget.Spinner, so it
   * carries that library's API in addition to the Spinner one.
   */
  @NonNull
  public final SearchableSpinner pilPozicijaSpinner;

  @NonNull
  public final EditText pilPozicijaUEt;

  @NonNull
  public final TextInputLayout pilPozicijaUTL;

  @NonNull
  public final EditText pilPrateciDokET;

  @NonNull
  public final TextInputLayout pilPrateciDokTL;

  /**
   * The field name drops the underscores of its resource ID, pilSpecID_U_TL, so searching the
   * layout file for this field name will not find it.
   */
  @NonNull
  public final TextInputLayout pilSpecIDUTL;

  @NonNull
  public final EditText pilSpecUEt;

  @NonNull
  public final Spinner pilSpecUSpinner;

  @NonNull
  public final Button pilTraziDobavljacBtn;

  @NonNull
  public final Button pilTraziDogadajBtn;

  @NonNull
  public final ImageButton pilTraziSpecifikaciju;

  @NonNull
  public final ImageView resetDatePratDok;

  @NonNull
  public final CardView traziSpecCardView;

  /**
   * Private, so bind is the only way to create an instance; because bind reaches this constructor
   * only after every lookup has returned non-null, each field of a live binding holds a real view.
   */
  private FragmentPilanaUlazBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnDatePicker, @NonNull Button btnDatePickerPratDok,
      @NonNull ImageButton btnNovaSpec, @NonNull CardView cardView,
      @NonNull TextView datumPratDokTxt, @NonNull TextView datumTxt, @NonNull Guideline guideline,
      @NonNull Guideline guideline3, @NonNull Guideline guideline5,
      @NonNull CardView novaSpecCardView, @NonNull EditText pilDobavljacEt,
      @NonNull TextInputLayout pilDobavljacTL, @NonNull EditText pilDogadajEt,
      @NonNull Spinner pilDogadajSpinner, @NonNull TextInputLayout pilDogadajTL,
      @NonNull FloatingActionButton pilFabObrisi, @NonNull FloatingActionButton pilFabZapisi,
      @NonNull SearchableSpinner pilPozicijaSpinner, @NonNull EditText pilPozicijaUEt,
      @NonNull TextInputLayout pilPozicijaUTL, @NonNull EditText pilPrateciDokET,
      @NonNull TextInputLayout pilPrateciDokTL, @NonNull TextInputLayout pilSpecIDUTL,
      @NonNull EditText pilSpecUEt, @NonNull Spinner pilSpecUSpinner,
      @NonNull Button pilTraziDobavljacBtn, @NonNull Button pilTraziDogadajBtn,
      @NonNull ImageButton pilTraziSpecifikaciju, @NonNull ImageView resetDatePratDok,
      @NonNull CardView traziSpecCardView) {
    this.rootView = rootView;
    this.btnDatePicker = btnDatePicker;
    this.btnDatePickerPratDok = btnDatePickerPratDok;
    this.btnNovaSpec = btnNovaSpec;
    this.cardView = cardView;
    this.datumPratDokTxt = datumPratDokTxt;
    this.datumTxt = datumTxt;
    this.guideline = guideline;
    this.guideline3 = guideline3;
    this.guideline5 = guideline5;
    this.novaSpecCardView = novaSpecCardView;
    this.pilDobavljacEt = pilDobavljacEt;
    this.pilDobavljacTL = pilDobavljacTL;
    this.pilDogadajEt = pilDogadajEt;
    this.pilDogadajSpinner = pilDogadajSpinner;
    this.pilDogadajTL = pilDogadajTL;
    this.pilFabObrisi = pilFabObrisi;
    this.pilFabZapisi = pilFabZapisi;
    this.pilPozicijaSpinner = pilPozicijaSpinner;
    this.pilPozicijaUEt = pilPozicijaUEt;
    this.pilPozicijaUTL = pilPozicijaUTL;
    this.pilPrateciDokET = pilPrateciDokET;
    this.pilPrateciDokTL = pilPrateciDokTL;
    this.pilSpecIDUTL = pilSpecIDUTL;
    this.pilSpecUEt = pilSpecUEt;
    this.pilSpecUSpinner = pilSpecUSpinner;
    this.pilTraziDobavljacBtn = pilTraziDobavljacBtn;
    this.pilTraziDogadajBtn = pilTraziDogadajBtn;
    this.pilTraziSpecifikaciju = pilTraziSpecifikaciju;
    this.resetDatePratDok = resetDatePratDok;
    this.traziSpecCardView = traziSpecCardView;
  }

  /**
   * Returns the same root view that bind received, for the whole life of the binding, so it can be
   * used as the fragment's content view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The inflater then has no container to build layout
   * params from, so the root's layout attributes take effect only once some caller adds it to a
   * parent.
   */
  @NonNull
  public static FragmentPilanaUlazBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilanaUlazBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment, even when the caller asked for it. A non-null
    // parent still lets the inflater build fitting layout params, and attaching is then done by
    // hand just below.
    View root = inflater.inflate(R.layout.fragment_pilana_ulaz, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since addView is called on it
    // directly and a null parent ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so an exception from bind leaves the root view already
    // added to the parent.
    return bind(root);
  }

  /**
   * Expects the root of a fragment_pilana_ulaz tree: the root must be a CoordinatorLayout for the
   * cast before the constructor, and every listed child must be found beneath it. The method
   * returns a binding only when all thirty lookups succeed; otherwise it throws.
   */
  @NonNull
  public static FragmentPilanaUlazBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in an exception.
    int id;
    // The labeled block turns each failed lookup into a jump past the return statement. On a
    // break, id still holds the ID that was being sought; for example, if pilDogadajSpinner is
    // missing, the block exits with id equal to R.id.pilDogadajSpinner. The lookups after it never
    // run, and the error names that view.
    missingId: {
      // id is assigned before each lookup so that, at any break, it names exactly the view that
      // could not be found.
      id = R.id.btnDatePicker;
      // findChildViewById searches the descendants of rootView for this ID, and the result is
      // assigned to the local's declared type without a check. A view with this ID but a different
      // class would therefore fail with a ClassCastException here rather than with the
      // missing-view error.
      Button btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.btnDatePickerPratDok;
      Button btnDatePickerPratDok = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePickerPratDok == null) {
        break missingId;
      }

      id = R.id.btnNovaSpec;
      ImageButton btnNovaSpec = ViewBindings.findChildViewById(rootView, id);
      if (btnNovaSpec == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.datumPratDokTxt;
      TextView datumPratDokTxt = ViewBindings.findChildViewById(rootView, id);
      if (datumPratDokTxt == null) {
        break missingId;
      }

      id = R.id.datumTxt;
      TextView datumTxt = ViewBindings.findChildViewById(rootView, id);
      if (datumTxt == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.novaSpecCardView;
      CardView novaSpecCardView = ViewBindings.findChildViewById(rootView, id);
      if (novaSpecCardView == null) {
        break missingId;
      }

      id = R.id.pilDobavljacEt;
      EditText pilDobavljacEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDobavljacEt == null) {
        break missingId;
      }

      id = R.id.pilDobavljacTL;
      TextInputLayout pilDobavljacTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDobavljacTL == null) {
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

      id = R.id.pilPozicijaSpinner;
      SearchableSpinner pilPozicijaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pilPozicijaSpinner == null) {
        break missingId;
      }

      id = R.id.pilPozicijaUEt;
      EditText pilPozicijaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilPozicijaUEt == null) {
        break missingId;
      }

      id = R.id.pilPozicijaUTL;
      TextInputLayout pilPozicijaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPozicijaUTL == null) {
        break missingId;
      }

      id = R.id.pilPrateciDokET;
      EditText pilPrateciDokET = ViewBindings.findChildViewById(rootView, id);
      if (pilPrateciDokET == null) {
        break missingId;
      }

      id = R.id.pilPrateciDokTL;
      TextInputLayout pilPrateciDokTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPrateciDokTL == null) {
        break missingId;
      }

      // The resource ID keeps its underscores while the local and field use pilSpecIDUTL; renaming
      // either side in the layout changes this lookup.
      id = R.id.pilSpecID_U_TL;
      TextInputLayout pilSpecIDUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSpecIDUTL == null) {
        break missingId;
      }

      id = R.id.pilSpecUEt;
      EditText pilSpecUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSpecUEt == null) {
        break missingId;
      }

      id = R.id.pilSpecUSpinner;
      Spinner pilSpecUSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pilSpecUSpinner == null) {
        break missingId;
      }

      id = R.id.pilTraziDobavljacBtn;
      Button pilTraziDobavljacBtn = ViewBindings.findChildViewById(rootView, id);
      if (pilTraziDobavljacBtn == null) {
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

      id = R.id.resetDatePratDok;
      ImageView resetDatePratDok = ViewBindings.findChildViewById(rootView, id);
      if (resetDatePratDok == null) {
        break missingId;
      }

      id = R.id.traziSpecCardView;
      CardView traziSpecCardView = ViewBindings.findChildViewById(rootView, id);
      if (traziSpecCardView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null here. The cast is the
      // last check: a root of any other type throws ClassCastException instead of the missing-view
      // exception.
      return new FragmentPilanaUlazBinding((CoordinatorLayout) rootView, btnDatePicker,
          btnDatePickerPratDok, btnNovaSpec, cardView, datumPratDokTxt, datumTxt, guideline,
          guideline3, guideline5, novaSpecCardView, pilDobavljacEt, pilDobavljacTL, pilDogadajEt,
          pilDogadajSpinner, pilDogadajTL, pilFabObrisi, pilFabZapisi, pilPozicijaSpinner,
          pilPozicijaUEt, pilPozicijaUTL, pilPrateciDokET, pilPrateciDokTL, pilSpecIDUTL,
          pilSpecUEt, pilSpecUSpinner, pilTraziDobavljacBtn, pilTraziDogadajBtn,
          pilTraziSpecifikaciju, resetDatePratDok, traziSpecCardView);
    }
    // Reached only through a break, when id holds the ID of the first view that was not found.
    // getResourceName turns that int into a readable name of the form package:type/entry, so the
    // message shows which layout entry is absent instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException with the resource name appended, matching
    // the non-null contract that the fields and the constructor declare.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
