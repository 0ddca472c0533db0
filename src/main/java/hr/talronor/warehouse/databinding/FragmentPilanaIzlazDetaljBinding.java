/*
 * Binds the fragment_pilana_izlaz_detalj layout, which holds paired text fields and input layouts,
 * a RecyclerView, two floating buttons, a scan button, text labels and guidelines. The inflate
 * overloads inflate the layout and optionally attach it, then hand it to bind. bind looks up 20
 * ids in a fixed order under the root and passes them to the private constructor, or throws at the
 * first gap. Every field is public, final and set once. The barcode field is typed to the
 * project's SelectionAwareEditText rather than a plain EditText.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.ui.SelectionAwareEditText;

/**
 * Instances exist only after a full, successful bind, so holders can read any field without null
 * checks.
 */
public final class FragmentPilanaIzlazDetaljBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnScanPil;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline5;

  /**
   * Declared as SelectionAwareEditText, so the layout must use that class at this id. Any other
   * EditText there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SelectionAwareEditText pilBarcodeIO;

  @NonNull
  public final TextInputLayout pilBarcodeIOTL;

  @NonNull
  public final EditText pilDatumPaketIOEt;

  @NonNull
  public final TextInputLayout pilDatumPaketIOTl;

  @NonNull
  public final FloatingActionButton pilFabObrisi;

  @NonNull
  public final FloatingActionButton pilFabZapisi;

  @NonNull
  public final RecyclerView pilListaPaketaIO;

  @NonNull
  public final EditText pilPakBrojacIO;

  @NonNull
  public final TextInputLayout pilPakBrojacIOTL;

  @NonNull
  public final EditText pilPakGodinaIO;

  @NonNull
  public final TextInputLayout pilPakGodinaIOTL;

  /**
   * The field name drops the underscore of its resource id, pilPakID_IO. The same holds for the
   * matching input-layout field below.
   */
  @NonNull
  public final EditText pilPakIDIO;

  @NonNull
  public final TextInputLayout pilPakIDIOTL;

  @NonNull
  public final TextView pilUkupnoM3;

  @NonNull
  public final TextView textView8;

  /**
   * Private, so bind is the only caller. It receives the views already checked as non-null in the
   * same order in which they are declared as fields.
   */
  private FragmentPilanaIzlazDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnScanPil, @NonNull Guideline guideline, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline5,
      @NonNull SelectionAwareEditText pilBarcodeIO, @NonNull TextInputLayout pilBarcodeIOTL,
      @NonNull EditText pilDatumPaketIOEt, @NonNull TextInputLayout pilDatumPaketIOTl,
      @NonNull FloatingActionButton pilFabObrisi, @NonNull FloatingActionButton pilFabZapisi,
      @NonNull RecyclerView pilListaPaketaIO, @NonNull EditText pilPakBrojacIO,
      @NonNull TextInputLayout pilPakBrojacIOTL, @NonNull EditText pilPakGodinaIO,
      @NonNull TextInputLayout pilPakGodinaIOTL, @NonNull EditText pilPakIDIO,
      @NonNull TextInputLayout pilPakIDIOTL, @NonNull TextView pilUkupnoM3,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.btnScanPil = btnScanPil;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline5 = guideline5;
    this.pilBarcodeIO = pilBarcodeIO;
    this.pilBarcodeIOTL = pilBarcodeIOTL;
    this.pilDatumPaketIOEt = pilDatumPaketIOEt;
    this.pilDatumPaketIOTl = pilDatumPaketIOTl;
    this.pilFabObrisi = pilFabObrisi;
    this.pilFabZapisi = pilFabZapisi;
    this.pilListaPaketaIO = pilListaPaketaIO;
    this.pilPakBrojacIO = pilPakBrojacIO;
    this.pilPakBrojacIOTL = pilPakBrojacIOTL;
    this.pilPakGodinaIO = pilPakGodinaIO;
    this.pilPakGodinaIOTL = pilPakGodinaIOTL;
    this.pilPakIDIO = pilPakIDIO;
    this.pilPakIDIOTL = pilPakIDIOTL;
    this.pilUkupnoM3 = pilUkupnoM3;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPilanaIzlazDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container. The
    // three-argument overload lets callers supply one without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilanaIzlazDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and attaching stays with the
    // explicit step below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_pilana_izlaz_detalj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPilanaIzlazDetaljBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that the id of the failed lookup is still readable after
    // a break.
    int id;
    // Each lookup stores its id before searching. On a break, id still holds that value, which the
    // error message below then uses.
    missingId: {
      id = R.id.btnScanPil;
      Button btnScanPil = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPil == null) {
        break missingId;
      }

      // The four guidelines are required like every other view, so a layout without any one of
      // them fails bind.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.pilBarcodeIO;
      // The generic lookup casts to the declared type. A view of the wrong class at this id fails
      // here, not through the null check.
      SelectionAwareEditText pilBarcodeIO = ViewBindings.findChildViewById(rootView, id);
      if (pilBarcodeIO == null) {
        break missingId;
      }

      id = R.id.pilBarcodeIOTL;
      TextInputLayout pilBarcodeIOTL = ViewBindings.findChildViewById(rootView, id);
      if (pilBarcodeIOTL == null) {
        break missingId;
      }

      id = R.id.pilDatumPaketIOEt;
      EditText pilDatumPaketIOEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDatumPaketIOEt == null) {
        break missingId;
      }

      id = R.id.pilDatumPaketIOTl;
      TextInputLayout pilDatumPaketIOTl = ViewBindings.findChildViewById(rootView, id);
      if (pilDatumPaketIOTl == null) {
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

      id = R.id.pilListaPaketaIO;
      RecyclerView pilListaPaketaIO = ViewBindings.findChildViewById(rootView, id);
      if (pilListaPaketaIO == null) {
        break missingId;
      }

      id = R.id.pilPakBrojacIO;
      EditText pilPakBrojacIO = ViewBindings.findChildViewById(rootView, id);
      if (pilPakBrojacIO == null) {
        break missingId;
      }

      id = R.id.pilPakBrojacIOTL;
      TextInputLayout pilPakBrojacIOTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPakBrojacIOTL == null) {
        break missingId;
      }

      id = R.id.pilPakGodinaIO;
      EditText pilPakGodinaIO = ViewBindings.findChildViewById(rootView, id);
      if (pilPakGodinaIO == null) {
        break missingId;
      }

      id = R.id.pilPakGodinaIOTL;
      TextInputLayout pilPakGodinaIOTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPakGodinaIOTL == null) {
        break missingId;
      }

      // The id keeps its underscores, pilPakID_IO and pilPakID_IOTL, while the fields drop them.
      // Layout edits must follow these ids.
      id = R.id.pilPakID_IO;
      EditText pilPakIDIO = ViewBindings.findChildViewById(rootView, id);
      if (pilPakIDIO == null) {
        break missingId;
      }

      id = R.id.pilPakID_IOTL;
      TextInputLayout pilPakIDIOTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPakIDIOTL == null) {
        break missingId;
      }

      id = R.id.pilUkupnoM3;
      TextView pilUkupnoM3 = ViewBindings.findChildViewById(rootView, id);
      if (pilUkupnoM3 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The root is cast without an id lookup. A layout whose root is not a CoordinatorLayout
      // passes all 20 lookups and then throws ClassCastException here.
      return new FragmentPilanaIzlazDetaljBinding((CoordinatorLayout) rootView, btnScanPil,
          guideline, guideline1, guideline2, guideline5, pilBarcodeIO, pilBarcodeIOTL,
          pilDatumPaketIOEt, pilDatumPaketIOTl, pilFabObrisi, pilFabZapisi, pilListaPaketaIO,
          pilPakBrojacIO, pilPakBrojacIOTL, pilPakGodinaIO, pilPakGodinaIOTL, pilPakIDIO,
          pilPakIDIOTL, pilUkupnoM3, textView8);
    }
    // getResourceName yields the package-qualified name, for example
    // "hr.talronor.warehouse:id/pilUkupnoM3", so the message points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is named. For example, if both pilFabZapisi and
    // textView8 are missing, the break at pilFabZapisi comes first, and textView8 is never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
