/*
 * Binds the views of layout fragment_trupac_virtualni, a tree rooted at a ConstraintLayout, to 26
 * typed public fields. Callers either inflate the layout through inflate, which then hands the new
 * root to bind, or call bind on a root they already hold. bind resolves every view by its ID and
 * only then calls the private constructor, so a binding exists only when all views were found. A
 * missing view ends in a NullPointerException naming its resource ID, never in a binding with null
 * fields.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * views it was built from; a freshly inflated tree needs a new binding.
 */
public final class FragmentTrupacVirtualniBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText colPlocica;

  /**
   * Field names and IDs are spelled differently here: bind finds this view through
   * R.id.input_layout_duzinaText and the next two through R.id.input_layout_NovaDuzinatxt and
   * R.id.input_layout_Promjertxt, so search the layout by those IDs.
   */
  @NonNull
  public final TextInputLayout inputLayoutDuzinaText;

  @NonNull
  public final TextInputLayout inputLayoutNovaDuzinatxt;

  @NonNull
  public final TextInputLayout inputLayoutPromjertxt;

  /**
   * lLayoutDrvo and linlayoutDrvo, like the other lLayout and linlayout pairs, are separate IDs
   * and separate views, and bind requires each one.
   */
  @NonNull
  public final LinearLayout lLayoutDrvo;

  @NonNull
  public final LinearLayout lLayoutDuzina;

  @NonNull
  public final LinearLayout lLayoutFsc;

  @NonNull
  public final LinearLayout lLayoutKvaliteta;

  @NonNull
  public final LinearLayout lLayoutSkladiste;

  @NonNull
  public final LinearLayout linlayoutData;

  @NonNull
  public final LinearLayout linlayoutDrvo;

  @NonNull
  public final LinearLayout linlayoutFsc;

  @NonNull
  public final LinearLayout linlayoutKvalOsob;

  @NonNull
  public final LinearLayout linlayoutSkladiste;

  @NonNull
  public final LinearLayout linlayoutup;

  /**
   * Each Spinner field has a TextView field of the same name plus Txt, bound to its own ID;
   * spOpisTxt is a TextView with no matching Spinner.
   */
  @NonNull
  public final Spinner spDrvo;

  @NonNull
  public final TextView spDrvoTxt;

  @NonNull
  public final Spinner spFsc;

  @NonNull
  public final TextView spFscTxt;

  @NonNull
  public final Spinner spKvaliteta;

  @NonNull
  public final TextView spKvalitetaTxt;

  @NonNull
  public final TextView spOpisTxt;

  @NonNull
  public final Spinner spSkladiste;

  @NonNull
  public final TextView spSkladisteTxt;

  @NonNull
  public final EditText unosDuzina;

  @NonNull
  public final EditText unosPromjer;

  private FragmentTrupacVirtualniBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText colPlocica, @NonNull TextInputLayout inputLayoutDuzinaText,
      @NonNull TextInputLayout inputLayoutNovaDuzinatxt,
      @NonNull TextInputLayout inputLayoutPromjertxt, @NonNull LinearLayout lLayoutDrvo,
      @NonNull LinearLayout lLayoutDuzina, @NonNull LinearLayout lLayoutFsc,
      @NonNull LinearLayout lLayoutKvaliteta, @NonNull LinearLayout lLayoutSkladiste,
      @NonNull LinearLayout linlayoutData, @NonNull LinearLayout linlayoutDrvo,
      @NonNull LinearLayout linlayoutFsc, @NonNull LinearLayout linlayoutKvalOsob,
      @NonNull LinearLayout linlayoutSkladiste, @NonNull LinearLayout linlayoutup,
      @NonNull Spinner spDrvo, @NonNull TextView spDrvoTxt, @NonNull Spinner spFsc,
      @NonNull TextView spFscTxt, @NonNull Spinner spKvaliteta, @NonNull TextView spKvalitetaTxt,
      @NonNull TextView spOpisTxt, @NonNull Spinner spSkladiste, @NonNull TextView spSkladisteTxt,
      @NonNull EditText unosDuzina, @NonNull EditText unosPromjer) {
    this.rootView = rootView;
    this.colPlocica = colPlocica;
    this.inputLayoutDuzinaText = inputLayoutDuzinaText;
    this.inputLayoutNovaDuzinatxt = inputLayoutNovaDuzinatxt;
    this.inputLayoutPromjertxt = inputLayoutPromjertxt;
    this.lLayoutDrvo = lLayoutDrvo;
    this.lLayoutDuzina = lLayoutDuzina;
    this.lLayoutFsc = lLayoutFsc;
    this.lLayoutKvaliteta = lLayoutKvaliteta;
    this.lLayoutSkladiste = lLayoutSkladiste;
    this.linlayoutData = linlayoutData;
    this.linlayoutDrvo = linlayoutDrvo;
    this.linlayoutFsc = linlayoutFsc;
    this.linlayoutKvalOsob = linlayoutKvalOsob;
    this.linlayoutSkladiste = linlayoutSkladiste;
    this.linlayoutup = linlayoutup;
    this.spDrvo = spDrvo;
    this.spDrvoTxt = spDrvoTxt;
    this.spFsc = spFsc;
    this.spFscTxt = spFscTxt;
    this.spKvaliteta = spKvaliteta;
    this.spKvalitetaTxt = spKvalitetaTxt;
    this.spOpisTxt = spOpisTxt;
    this.spSkladiste = spSkladiste;
    this.spSkladisteTxt = spSkladisteTxt;
    this.unosDuzina = unosDuzina;
    this.unosPromjer = unosPromjer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, the view a host shows as its content.
    return rootView;
  }

  @NonNull
  public static FragmentTrupacVirtualniBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent; with a null parent LayoutInflater ignores
    // the layout_ attributes on the layout's root, having no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrupacVirtualniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent, while a non-null parent still supplies layout params; attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.fragment_trupac_virtualni, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with parent null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception comes when root is already a
    // child of parent.
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches among the views inside
   * rootView.
   */
  @NonNull
  public static FragmentTrupacVirtualniBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    // A break leaves this block and skips the return, so the code after it runs only on failure,
    // with id still holding the ID whose lookup came back null.
    missingId: {
      // Lookups run in the order the fields are declared; if both spFsc and unosDuzina are
      // missing, only spFsc is reported, because the break at its check skips every later lookup.
      id = R.id.colPlocica;
      EditText colPlocica = ViewBindings.findChildViewById(rootView, id);
      if (colPlocica == null) {
        break missingId;
      }

      id = R.id.input_layout_duzinaText;
      TextInputLayout inputLayoutDuzinaText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDuzinaText == null) {
        break missingId;
      }

      id = R.id.input_layout_NovaDuzinatxt;
      TextInputLayout inputLayoutNovaDuzinatxt = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutNovaDuzinatxt == null) {
        break missingId;
      }

      id = R.id.input_layout_Promjertxt;
      TextInputLayout inputLayoutPromjertxt = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPromjertxt == null) {
        break missingId;
      }

      id = R.id.lLayoutDrvo;
      LinearLayout lLayoutDrvo = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutDrvo == null) {
        break missingId;
      }

      id = R.id.lLayoutDuzina;
      LinearLayout lLayoutDuzina = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutDuzina == null) {
        break missingId;
      }

      id = R.id.lLayoutFsc;
      LinearLayout lLayoutFsc = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutFsc == null) {
        break missingId;
      }

      id = R.id.lLayoutKvaliteta;
      LinearLayout lLayoutKvaliteta = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutKvaliteta == null) {
        break missingId;
      }

      id = R.id.lLayoutSkladiste;
      LinearLayout lLayoutSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutSkladiste == null) {
        break missingId;
      }

      id = R.id.linlayoutData;
      LinearLayout linlayoutData = ViewBindings.findChildViewById(rootView, id);
      if (linlayoutData == null) {
        break missingId;
      }

      id = R.id.linlayoutDrvo;
      LinearLayout linlayoutDrvo = ViewBindings.findChildViewById(rootView, id);
      if (linlayoutDrvo == null) {
        break missingId;
      }

      id = R.id.linlayoutFsc;
      LinearLayout linlayoutFsc = ViewBindings.findChildViewById(rootView, id);
      if (linlayoutFsc == null) {
        break missingId;
      }

      id = R.id.linlayoutKvalOsob;
      LinearLayout linlayoutKvalOsob = ViewBindings.findChildViewById(rootView, id);
      if (linlayoutKvalOsob == null) {
        break missingId;
      }

      id = R.id.linlayoutSkladiste;
      LinearLayout linlayoutSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (linlayoutSkladiste == null) {
        break missingId;
      }

      id = R.id.linlayoutup;
      LinearLayout linlayoutup = ViewBindings.findChildViewById(rootView, id);
      if (linlayoutup == null) {
        break missingId;
      }

      id = R.id.spDrvo;
      Spinner spDrvo = ViewBindings.findChildViewById(rootView, id);
      if (spDrvo == null) {
        break missingId;
      }

      id = R.id.spDrvoTxt;
      TextView spDrvoTxt = ViewBindings.findChildViewById(rootView, id);
      if (spDrvoTxt == null) {
        break missingId;
      }

      id = R.id.spFsc;
      Spinner spFsc = ViewBindings.findChildViewById(rootView, id);
      if (spFsc == null) {
        break missingId;
      }

      id = R.id.spFscTxt;
      TextView spFscTxt = ViewBindings.findChildViewById(rootView, id);
      if (spFscTxt == null) {
        break missingId;
      }

      id = R.id.spKvaliteta;
      Spinner spKvaliteta = ViewBindings.findChildViewById(rootView, id);
      if (spKvaliteta == null) {
        break missingId;
      }

      id = R.id.spKvalitetaTxt;
      TextView spKvalitetaTxt = ViewBindings.findChildViewById(rootView, id);
      if (spKvalitetaTxt == null) {
        break missingId;
      }

      id = R.id.spOpisTxt;
      TextView spOpisTxt = ViewBindings.findChildViewById(rootView, id);
      if (spOpisTxt == null) {
        break missingId;
      }

      id = R.id.spSkladiste;
      Spinner spSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (spSkladiste == null) {
        break missingId;
      }

      id = R.id.spSkladisteTxt;
      TextView spSkladisteTxt = ViewBindings.findChildViewById(rootView, id);
      if (spSkladisteTxt == null) {
        break missingId;
      }

      id = R.id.unosDuzina;
      EditText unosDuzina = ViewBindings.findChildViewById(rootView, id);
      if (unosDuzina == null) {
        break missingId;
      }

      id = R.id.unosPromjer;
      EditText unosPromjer = ViewBindings.findChildViewById(rootView, id);
      if (unosPromjer == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned views; the cast happens here, so a root of
      // another class with every ID present fails with ClassCastException instead of the
      // missing-view error.
      return new FragmentTrupacVirtualniBinding((ConstraintLayout) rootView, colPlocica,
          inputLayoutDuzinaText, inputLayoutNovaDuzinatxt, inputLayoutPromjertxt, lLayoutDrvo,
          lLayoutDuzina, lLayoutFsc, lLayoutKvaliteta, lLayoutSkladiste, linlayoutData,
          linlayoutDrvo, linlayoutFsc, linlayoutKvalOsob, linlayoutSkladiste, linlayoutup, spDrvo,
          spDrvoTxt, spFsc, spFscTxt, spKvaliteta, spKvalitetaTxt, spOpisTxt, spSkladiste,
          spSkladisteTxt, unosDuzina, unosPromjer);
    }
    // getResourceName turns the integer ID into its full name of the form package:id/entry, for
    // example ending in id/spFsc, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and also escapes through both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
