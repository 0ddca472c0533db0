/*
 * Gives typed access to the views of the fragment_pilana_obrada_detalj layout, whose root is a
 * CoordinatorLayout. Both inflate methods end in bind, and callers that already hold an inflated
 * view can call bind directly. bind looks up 22 required ids in a fixed order and passes the found
 * views to the private constructor. If any id is absent, bind throws a NullPointerException naming
 * the first missing one, so a binding that is returned never holds a null reference. The object
 * keeps no state besides these final references.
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
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.ui.SelectionAwareEditText;

public final class FragmentPilanaObradaDetaljBinding implements ViewBinding {
  /**
   * Comes from the view passed to bind, cast to CoordinatorLayout there, and is the only value
   * getRoot returns.
   */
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

  @NonNull
  public final TextInputLayout pilBarcodeIOTL;

  /**
   * Uses the project's own SelectionAwareEditText type rather than a plain EditText, so callers
   * can reach its extra members without a cast.
   */
  @NonNull
  public final SelectionAwareEditText pilBarcodeUEt;

  @NonNull
  public final EditText pilBrojacUEt;

  @NonNull
  public final FloatingActionButton pilFabObrisi;

  @NonNull
  public final FloatingActionButton pilFabZapisi;

  @NonNull
  public final EditText pilGodinaUEt;

  @NonNull
  public final RecyclerView pilListaPaketaIO;

  @NonNull
  public final TextInputLayout pilPakBrojacIOTL;

  @NonNull
  public final TextInputLayout pilPakGodinaIOTL;

  /**
   * Field name and resource id differ: the lookup in bind uses R.id.pilPakID_IOTL, so renaming
   * either side alone breaks the match.
   */
  @NonNull
  public final TextInputLayout pilPakIDIOTL;

  @NonNull
  public final EditText pilPaketUEt;

  @NonNull
  public final EditText pilSkladisteDetaljEt;

  /**
   * A SearchableSpinner from the searchablespinnerlibrary, looked up like every other view and not
   * checked for any particular adapter or content.
   */
  @NonNull
  public final SearchableSpinner pilSkladisteDetaljOSpinner;

  @NonNull
  public final TextInputLayout pilSkladisteUTL;

  @NonNull
  public final TextView pilUkupnoM3;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textViewSkl;

  private FragmentPilanaObradaDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnScanPil, @NonNull Guideline guideline, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline5,
      @NonNull TextInputLayout pilBarcodeIOTL, @NonNull SelectionAwareEditText pilBarcodeUEt,
      @NonNull EditText pilBrojacUEt, @NonNull FloatingActionButton pilFabObrisi,
      @NonNull FloatingActionButton pilFabZapisi, @NonNull EditText pilGodinaUEt,
      @NonNull RecyclerView pilListaPaketaIO, @NonNull TextInputLayout pilPakBrojacIOTL,
      @NonNull TextInputLayout pilPakGodinaIOTL, @NonNull TextInputLayout pilPakIDIOTL,
      @NonNull EditText pilPaketUEt, @NonNull EditText pilSkladisteDetaljEt,
      @NonNull SearchableSpinner pilSkladisteDetaljOSpinner,
      @NonNull TextInputLayout pilSkladisteUTL, @NonNull TextView pilUkupnoM3,
      @NonNull TextView textView8, @NonNull TextView textViewSkl) {
    this.rootView = rootView;
    this.btnScanPil = btnScanPil;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline5 = guideline5;
    this.pilBarcodeIOTL = pilBarcodeIOTL;
    this.pilBarcodeUEt = pilBarcodeUEt;
    this.pilBrojacUEt = pilBrojacUEt;
    this.pilFabObrisi = pilFabObrisi;
    this.pilFabZapisi = pilFabZapisi;
    this.pilGodinaUEt = pilGodinaUEt;
    this.pilListaPaketaIO = pilListaPaketaIO;
    this.pilPakBrojacIOTL = pilPakBrojacIOTL;
    this.pilPakGodinaIOTL = pilPakGodinaIOTL;
    this.pilPakIDIOTL = pilPakIDIOTL;
    this.pilPaketUEt = pilPaketUEt;
    this.pilSkladisteDetaljEt = pilSkladisteDetaljEt;
    this.pilSkladisteDetaljOSpinner = pilSkladisteDetaljOSpinner;
    this.pilSkladisteUTL = pilSkladisteUTL;
    this.pilUkupnoM3 = pilUkupnoM3;
    this.textView8 = textView8;
    this.textViewSkl = textViewSkl;
  }

  /**
   * Returns the same CoordinatorLayout that bind received, so callers such as a fragment's
   * view-creation step can hand this view to the framework.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the layout's root have no parent to resolve
   * against and are dropped by LayoutInflater.
   */
  @NonNull
  public static FragmentPilanaObradaDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilanaObradaDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, and attaches by
    // hand below; parent is still passed so the root's layout parameters are built for that parent
    // type.
    View root = inflater.inflate(R.layout.fragment_pilana_obrada_detalj, parent, false);
    // When attachToParent is true, parent must be non-null, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree holds all 22 ids, whether it came from the
   * inflate methods or elsewhere.
   */
  @NonNull
  public static FragmentPilanaObradaDetaljBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the exception code after it.
    missingId: {
      // id is assigned before each lookup and not reset, so after a break it still holds the id
      // that could not be found.
      id = R.id.btnScanPil;
      Button btnScanPil = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPil == null) {
        break missingId;
      }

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

      id = R.id.pilBarcodeIOTL;
      TextInputLayout pilBarcodeIOTL = ViewBindings.findChildViewById(rootView, id);
      if (pilBarcodeIOTL == null) {
        break missingId;
      }

      id = R.id.pilBarcodeUEt;
      SelectionAwareEditText pilBarcodeUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilBarcodeUEt == null) {
        break missingId;
      }

      id = R.id.pilBrojacUEt;
      EditText pilBrojacUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilBrojacUEt == null) {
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

      id = R.id.pilGodinaUEt;
      EditText pilGodinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilGodinaUEt == null) {
        break missingId;
      }

      id = R.id.pilListaPaketaIO;
      RecyclerView pilListaPaketaIO = ViewBindings.findChildViewById(rootView, id);
      if (pilListaPaketaIO == null) {
        break missingId;
      }

      id = R.id.pilPakBrojacIOTL;
      TextInputLayout pilPakBrojacIOTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPakBrojacIOTL == null) {
        break missingId;
      }

      id = R.id.pilPakGodinaIOTL;
      TextInputLayout pilPakGodinaIOTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPakGodinaIOTL == null) {
        break missingId;
      }

      // This lookup uses the id pilPakID_IOTL, with an underscore, while the local variable and
      // field are named pilPakIDIOTL.
      id = R.id.pilPakID_IOTL;
      TextInputLayout pilPakIDIOTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPakIDIOTL == null) {
        break missingId;
      }

      id = R.id.pilPaketUEt;
      EditText pilPaketUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilPaketUEt == null) {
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

      id = R.id.textViewSkl;
      TextView textViewSkl = ViewBindings.findChildViewById(rootView, id);
      if (textViewSkl == null) {
        break missingId;
      }

      // The cast requires the root view to be a CoordinatorLayout; a layout with another root type
      // would fail here with a ClassCastException even if all ids were found.
      return new FragmentPilanaObradaDetaljBinding((CoordinatorLayout) rootView, btnScanPil,
          guideline, guideline1, guideline2, guideline5, pilBarcodeIOTL, pilBarcodeUEt, pilBrojacUEt,
          pilFabObrisi, pilFabZapisi, pilGodinaUEt, pilListaPaketaIO, pilPakBrojacIOTL,
          pilPakGodinaIOTL, pilPakIDIOTL, pilPaketUEt, pilSkladisteDetaljEt,
          pilSkladisteDetaljOSpinner, pilSkladisteUTL, pilUkupnoM3, textView8, textViewSkl);
    }
    // Turns the numeric id into its full resource name, in package:id/entry form, for example
    // ending in id/pilUkupnoM3 when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Stops at the first missing view in lookup order, so if several ids are absent only the
    // earliest one is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
