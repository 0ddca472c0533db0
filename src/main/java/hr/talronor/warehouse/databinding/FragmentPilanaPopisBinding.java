/*
 * Gives typed access to the views of the fragment_pilana_popis layout, which must have a
 * CoordinatorLayout as its root. Inflating calls bind, and bind can also be called on a view
 * inflated elsewhere. bind looks up 26 required ids one after another, builds the binding through
 * the private constructor only when all are found, and otherwise throws a NullPointerException
 * naming the first id it could not find. Every public field is final and set once. The layout
 * includes a card, two plain Spinners, text input layouts, a package list and two floating action
 * buttons.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.ui.SelectionAwareEditText;

public final class FragmentPilanaPopisBinding implements ViewBinding {
  /**
   * Set from bind's argument after the cast to CoordinatorLayout; getRoot hands back exactly this
   * view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnScanPilU;

  @NonNull
  public final CardView cardViewPopisSpinner;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  /**
   * Declared with the project type SelectionAwareEditText, so bind's lookup returns that type
   * without an extra cast in calling code.
   */
  @NonNull
  public final SelectionAwareEditText pilBarcodeUEt;

  @NonNull
  public final TextInputLayout pilBarcodeUTl;

  @NonNull
  public final EditText pilBrojacUEt;

  @NonNull
  public final TextInputLayout pilBrojacUTL;

  @NonNull
  public final FloatingActionButton pilFabObrisi;

  @NonNull
  public final FloatingActionButton pilFabZapisi;

  @NonNull
  public final EditText pilGodinaUEt;

  @NonNull
  public final TextInputLayout pilGodinaUTL;

  @NonNull
  public final RecyclerView pilListaPaketa;

  @NonNull
  public final EditText pilPaketUEt;

  @NonNull
  public final TextInputLayout pilPaketUTL;

  /**
   * Despite its name, pilPopis is a TextInputLayout, not a spinner or list; pilPopisSpinner and
   * pilPopisEt are separate views.
   */
  @NonNull
  public final TextInputLayout pilPopis;

  @NonNull
  public final Button pilPopisButton;

  @NonNull
  public final EditText pilPopisEt;

  /**
   * A plain android.widget.Spinner, unlike the SearchableSpinner type used in the detail binding,
   * so only the standard Spinner API is available on it.
   */
  @NonNull
  public final Spinner pilPopisSpinner;

  @NonNull
  public final TextInputLayout pilTipPopis;

  @NonNull
  public final EditText pilTipPopisEt;

  @NonNull
  public final Spinner pilTipSpinner;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Private, so instances come only from bind, which passes a value for each parameter only after
   * its null check; the argument order must match the call in bind exactly, because neighbouring
   * parameters share types.
   */
  private FragmentPilanaPopisBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnScanPilU, @NonNull CardView cardViewPopisSpinner,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull SelectionAwareEditText pilBarcodeUEt, @NonNull TextInputLayout pilBarcodeUTl,
      @NonNull EditText pilBrojacUEt, @NonNull TextInputLayout pilBrojacUTL,
      @NonNull FloatingActionButton pilFabObrisi, @NonNull FloatingActionButton pilFabZapisi,
      @NonNull EditText pilGodinaUEt, @NonNull TextInputLayout pilGodinaUTL,
      @NonNull RecyclerView pilListaPaketa, @NonNull EditText pilPaketUEt,
      @NonNull TextInputLayout pilPaketUTL, @NonNull TextInputLayout pilPopis,
      @NonNull Button pilPopisButton, @NonNull EditText pilPopisEt, @NonNull Spinner pilPopisSpinner,
      @NonNull TextInputLayout pilTipPopis, @NonNull EditText pilTipPopisEt,
      @NonNull Spinner pilTipSpinner, @NonNull TextView textView, @NonNull TextView textView11,
      @NonNull TextView textView6, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.btnScanPilU = btnScanPilU;
    this.cardViewPopisSpinner = cardViewPopisSpinner;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.pilBarcodeUEt = pilBarcodeUEt;
    this.pilBarcodeUTl = pilBarcodeUTl;
    this.pilBrojacUEt = pilBrojacUEt;
    this.pilBrojacUTL = pilBrojacUTL;
    this.pilFabObrisi = pilFabObrisi;
    this.pilFabZapisi = pilFabZapisi;
    this.pilGodinaUEt = pilGodinaUEt;
    this.pilGodinaUTL = pilGodinaUTL;
    this.pilListaPaketa = pilListaPaketa;
    this.pilPaketUEt = pilPaketUEt;
    this.pilPaketUTL = pilPaketUTL;
    this.pilPopis = pilPopis;
    this.pilPopisButton = pilPopisButton;
    this.pilPopisEt = pilPopisEt;
    this.pilPopisSpinner = pilPopisSpinner;
    this.pilTipPopis = pilTipPopis;
    this.pilTipPopisEt = pilTipPopisEt;
    this.pilTipSpinner = pilTipSpinner;
    this.textView = textView;
    this.textView11 = textView11;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  /**
   * Returns the CoordinatorLayout root, meeting the ViewBinding contract that the root view be
   * exposed for attachment.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout_* attributes have nothing to resolve
   * against and the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentPilanaPopisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilanaPopisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, whatever attachToParent says, so bind below always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_pilana_popis, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The same entry point serves both freshly inflated views and views inflated elsewhere; lookups
   * run from btnScanPilU down to textView7, and that order decides which id is reported when
   * several are missing.
   */
  @NonNull
  public static FragmentPilanaPopisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives each failed lookup a single exit, break, that skips the return
    // below and reaches the error path.
    missingId: {
      // id is updated just before each lookup, so when a break happens it still names the view
      // that was not found; the error path after the block depends on this.
      id = R.id.btnScanPilU;
      Button btnScanPilU = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPilU == null) {
        break missingId;
      }

      id = R.id.cardViewPopisSpinner;
      CardView cardViewPopisSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPopisSpinner == null) {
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

      id = R.id.pilBarcodeUEt;
      SelectionAwareEditText pilBarcodeUEt = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.pilGodinaUTL;
      TextInputLayout pilGodinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilGodinaUTL == null) {
        break missingId;
      }

      id = R.id.pilListaPaketa;
      RecyclerView pilListaPaketa = ViewBindings.findChildViewById(rootView, id);
      if (pilListaPaketa == null) {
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

      // Resolves a TextInputLayout under the id pilPopis; a layout change that gives this id to
      // another view type would break the typed assignment here.
      id = R.id.pilPopis;
      TextInputLayout pilPopis = ViewBindings.findChildViewById(rootView, id);
      if (pilPopis == null) {
        break missingId;
      }

      id = R.id.pilPopisButton;
      Button pilPopisButton = ViewBindings.findChildViewById(rootView, id);
      if (pilPopisButton == null) {
        break missingId;
      }

      id = R.id.pilPopisEt;
      EditText pilPopisEt = ViewBindings.findChildViewById(rootView, id);
      if (pilPopisEt == null) {
        break missingId;
      }

      // Both spinner lookups use the plain Spinner type, so SearchableSpinner or any other Spinner
      // subclass in the layout would still be accepted.
      id = R.id.pilPopisSpinner;
      Spinner pilPopisSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pilPopisSpinner == null) {
        break missingId;
      }

      id = R.id.pilTipPopis;
      TextInputLayout pilTipPopis = ViewBindings.findChildViewById(rootView, id);
      if (pilTipPopis == null) {
        break missingId;
      }

      id = R.id.pilTipPopisEt;
      EditText pilTipPopisEt = ViewBindings.findChildViewById(rootView, id);
      if (pilTipPopisEt == null) {
        break missingId;
      }

      id = R.id.pilTipSpinner;
      Spinner pilTipSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pilTipSpinner == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout is checked only here, after all 26 lookups; a different root
      // type throws ClassCastException rather than the missing-view exception.
      return new FragmentPilanaPopisBinding((CoordinatorLayout) rootView, btnScanPilU,
          cardViewPopisSpinner, guideline, guideline2, pilBarcodeUEt, pilBarcodeUTl, pilBrojacUEt,
          pilBrojacUTL, pilFabObrisi, pilFabZapisi, pilGodinaUEt, pilGodinaUTL, pilListaPaketa,
          pilPaketUEt, pilPaketUTL, pilPopis, pilPopisButton, pilPopisEt, pilPopisSpinner,
          pilTipPopis, pilTipPopisEt, pilTipSpinner, textView, textView11, textView6, textView7);
    }
    // getResourceName yields a name such as package:id/pilPopisSpinner for the last id tried,
    // which keeps the message readable instead of showing the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; fixing it may reveal another missing id on the next
    // call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
