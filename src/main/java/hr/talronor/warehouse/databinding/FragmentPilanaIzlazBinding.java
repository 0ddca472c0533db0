/*
 * Binds the fragment_pilana_izlaz layout to 28 public, final, non-null view fields plus a private
 * CoordinatorLayout root. Text inputs, spinners, buttons, cards and guidelines are held side by
 * side. Callers get an instance through one of the two inflate overloads, or through bind on a
 * view that is already inflated. The inflate overloads inflate the layout, may attach it, and then
 * delegate to bind. bind resolves each id under the root in declaration order and passes the views
 * to the private constructor. It throws as soon as one is absent, so no partially filled binding
 * can exist.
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
 * Every reference is set once in the private constructor and never changes. The binding shares
 * nothing with other objects beyond the views it points at.
 */
public final class FragmentPilanaIzlazBinding implements ViewBinding {
  /**
   * This is the only handle on the layout root. Unlike the list binding, this class has no public
   * root field, so callers reach the root through getRoot().
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final ImageButton btnNovaSpec;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final TextView datumTxt;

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
  public final Button pilKupacButton;

  @NonNull
  public final EditText pilKupacEt;

  @NonNull
  public final TextInputLayout pilKupacTL;

  @NonNull
  public final EditText pilPozicijaET;

  /**
   * Typed to the library's SearchableSpinner, not a plain Spinner. The layout must declare that
   * class at this id, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SearchableSpinner pilPozicijaSpinnerI;

  @NonNull
  public final TextInputLayout pilPozicijaTL;

  @NonNull
  public final EditText pilSmjenaEt;

  @NonNull
  public final Spinner pilSmjenaSpinner;

  @NonNull
  public final TextInputLayout pilSmjenaTL;

  /**
   * The field name drops the underscore of its resource id, pilSpecID_Et. Searching the layout for
   * the field name will not find it.
   */
  @NonNull
  public final EditText pilSpecIDEt;

  @NonNull
  public final TextInputLayout pilSpecIDTL;

  @NonNull
  public final Button pilTraziDogadajBtn;

  @NonNull
  public final ImageButton pilTraziSpecifikaciju;

  @NonNull
  public final CardView traziSpecCardView;

  private FragmentPilanaIzlazBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnDatePicker, @NonNull ImageButton btnNovaSpec,
      @NonNull CardView cardView4, @NonNull TextView datumTxt, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull CardView novaSpecCardView, @NonNull EditText pilDogadajEt,
      @NonNull Spinner pilDogadajSpinner, @NonNull TextInputLayout pilDogadajTL,
      @NonNull FloatingActionButton pilFabObrisi, @NonNull FloatingActionButton pilFabZapisi,
      @NonNull Spinner pilIDSpinner, @NonNull Button pilKupacButton, @NonNull EditText pilKupacEt,
      @NonNull TextInputLayout pilKupacTL, @NonNull EditText pilPozicijaET,
      @NonNull SearchableSpinner pilPozicijaSpinnerI, @NonNull TextInputLayout pilPozicijaTL,
      @NonNull EditText pilSmjenaEt, @NonNull Spinner pilSmjenaSpinner,
      @NonNull TextInputLayout pilSmjenaTL, @NonNull EditText pilSpecIDEt,
      @NonNull TextInputLayout pilSpecIDTL, @NonNull Button pilTraziDogadajBtn,
      @NonNull ImageButton pilTraziSpecifikaciju, @NonNull CardView traziSpecCardView) {
    this.rootView = rootView;
    this.btnDatePicker = btnDatePicker;
    this.btnNovaSpec = btnNovaSpec;
    this.cardView4 = cardView4;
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
    this.pilKupacButton = pilKupacButton;
    this.pilKupacEt = pilKupacEt;
    this.pilKupacTL = pilKupacTL;
    this.pilPozicijaET = pilPozicijaET;
    this.pilPozicijaSpinnerI = pilPozicijaSpinnerI;
    this.pilPozicijaTL = pilPozicijaTL;
    this.pilSmjenaEt = pilSmjenaEt;
    this.pilSmjenaSpinner = pilSmjenaSpinner;
    this.pilSmjenaTL = pilSmjenaTL;
    this.pilSpecIDEt = pilSpecIDEt;
    this.pilSpecIDTL = pilSpecIDTL;
    this.pilTraziDogadajBtn = pilTraziDogadajBtn;
    this.pilTraziSpecifikaciju = pilTraziSpecifikaciju;
    this.traziSpecCardView = traziSpecCardView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that bind received and cast. It does not create a new
    // view on each call.
    return rootView;
  }

  @NonNull
  public static FragmentPilanaIzlazBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflater gives the root no layout params from a
    // container. Callers that place the view in a known parent can use the three-argument overload
    // instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilanaIzlazBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to resolve layout params, while attaching is
    // always left to the step below. Both overloads therefore return a view built the same way.
    View root = inflater.inflate(R.layout.fragment_pilana_izlaz, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, and it needs a non-null parent. The
      // nullable annotation covers only the false case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPilanaIzlazBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, the value set by the failed step
    // is still in scope for building the message.
    int id;
    missingId: {
      id = R.id.btnDatePicker;
      // findChildViewById is generic, so the declared type here decides the cast. A layout that
      // puts a different view class at this id fails on this assignment with ClassCastException,
      // not by returning null.
      Button btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.btnNovaSpec;
      ImageButton btnNovaSpec = ViewBindings.findChildViewById(rootView, id);
      if (btnNovaSpec == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.datumTxt;
      TextView datumTxt = ViewBindings.findChildViewById(rootView, id);
      if (datumTxt == null) {
        break missingId;
      }

      // The guidelines are required like every other view. Removing any one of the three from the
      // layout makes bind throw, even if no code reads the field.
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

      id = R.id.pilKupacButton;
      Button pilKupacButton = ViewBindings.findChildViewById(rootView, id);
      if (pilKupacButton == null) {
        break missingId;
      }

      id = R.id.pilKupacEt;
      EditText pilKupacEt = ViewBindings.findChildViewById(rootView, id);
      if (pilKupacEt == null) {
        break missingId;
      }

      id = R.id.pilKupacTL;
      TextInputLayout pilKupacTL = ViewBindings.findChildViewById(rootView, id);
      if (pilKupacTL == null) {
        break missingId;
      }

      id = R.id.pilPozicijaET;
      EditText pilPozicijaET = ViewBindings.findChildViewById(rootView, id);
      if (pilPozicijaET == null) {
        break missingId;
      }

      id = R.id.pilPozicijaSpinnerI;
      SearchableSpinner pilPozicijaSpinnerI = ViewBindings.findChildViewById(rootView, id);
      if (pilPozicijaSpinnerI == null) {
        break missingId;
      }

      id = R.id.pilPozicijaTL;
      TextInputLayout pilPozicijaTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPozicijaTL == null) {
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

      // The resource id has an underscore, pilSpecID_Et, while the field above does not. A rename
      // in the layout must follow the id, not the field name.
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

      // rootView is cast without any check. A layout whose root is not a CoordinatorLayout passes
      // every lookup and then fails here with ClassCastException.
      return new FragmentPilanaIzlazBinding((CoordinatorLayout) rootView, btnDatePicker,
          btnNovaSpec, cardView4, datumTxt, guideline4, guideline5, guideline6, novaSpecCardView,
          pilDogadajEt, pilDogadajSpinner, pilDogadajTL, pilFabObrisi, pilFabZapisi, pilIDSpinner,
          pilKupacButton, pilKupacEt, pilKupacTL, pilPozicijaET, pilPozicijaSpinnerI,
          pilPozicijaTL, pilSmjenaEt, pilSmjenaSpinner, pilSmjenaTL, pilSpecIDEt, pilSpecIDTL,
          pilTraziDogadajBtn, pilTraziSpecifikaciju, traziSpecCardView);
    }
    // getResourceName returns the package-qualified form, for example
    // "hr.talronor.warehouse:id/pilSmjenaTL". This point is reached only through a break, so id
    // always names a real lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported. For example, if both pilKupacEt and
    // traziSpecCardView are absent, the break at pilKupacEt comes first and the message names that
    // id alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
