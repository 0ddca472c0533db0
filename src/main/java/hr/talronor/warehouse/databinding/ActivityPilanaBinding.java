/*
 * Inflates or binds the activity_pilana layout, a ScrollView whose content holds a card, two
 * ConstraintLayout guidelines, a text input with its edit text, a spinner and fourteen buttons,
 * and exposes all twenty as final fields. Every inflate path ends in bind. bind looks up the IDs
 * one after another in field order and builds the instance only if each is found. If one is
 * missing it throws a NullPointerException naming that ID, so the root type and every listed ID
 * are a contract with the layout file.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class ActivityPilanaBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a ScrollView; bind casts rootView
   * to it, and any other root type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardViewPopisSpinner;

  @NonNull
  public final Button dokIzlaz;

  @NonNull
  public final Button dokObrade;

  /**
   * Guidelines are bound like any other view because they carry IDs, so deleting or renaming one
   * in the layout makes bind throw even if no code reads the field.
   */
  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Button inventura;

  @NonNull
  public final Button izlazTrupaca;

  @NonNull
  public final Button obradaIzlUlaz;

  @NonNull
  public final Button obradaTrupaca;

  /**
   * The text input layout and the edit text each have their own ID and are looked up separately;
   * the layout has to keep both IDs for bind to succeed.
   */
  @NonNull
  public final TextInputLayout pilTipMain;

  @NonNull
  public final EditText pilTipMainEt;

  /**
   * Typed as Spinner, so the view with this ID must be a Spinner or subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final Spinner pilTipSpinnerMain;

  @NonNull
  public final Button razrezTrupaca;

  @NonNull
  public final Button slanjeInventure;

  @NonNull
  public final Button slanjeIzlaz;

  @NonNull
  public final Button slanjeObrade;

  @NonNull
  public final Button slanjeObradeIzlUlaz;

  @NonNull
  public final Button slanjeUlaza;

  @NonNull
  public final Button ulaz;

  /**
   * Bound from R.id.ulaz_tablicno; the field name is the camel-case form of that ID.
   */
  @NonNull
  public final Button ulazTablicno;

  /**
   * Private, so instances come only from bind after all twenty views have passed the null checks.
   */
  private ActivityPilanaBinding(@NonNull ScrollView rootView,
      @NonNull CardView cardViewPopisSpinner, @NonNull Button dokIzlaz, @NonNull Button dokObrade,
      @NonNull Guideline guideline6, @NonNull Guideline guideline7, @NonNull Button inventura,
      @NonNull Button izlazTrupaca, @NonNull Button obradaIzlUlaz, @NonNull Button obradaTrupaca,
      @NonNull TextInputLayout pilTipMain, @NonNull EditText pilTipMainEt,
      @NonNull Spinner pilTipSpinnerMain, @NonNull Button razrezTrupaca,
      @NonNull Button slanjeInventure, @NonNull Button slanjeIzlaz, @NonNull Button slanjeObrade,
      @NonNull Button slanjeObradeIzlUlaz, @NonNull Button slanjeUlaza, @NonNull Button ulaz,
      @NonNull Button ulazTablicno) {
    this.rootView = rootView;
    this.cardViewPopisSpinner = cardViewPopisSpinner;
    this.dokIzlaz = dokIzlaz;
    this.dokObrade = dokObrade;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.inventura = inventura;
    this.izlazTrupaca = izlazTrupaca;
    this.obradaIzlUlaz = obradaIzlUlaz;
    this.obradaTrupaca = obradaTrupaca;
    this.pilTipMain = pilTipMain;
    this.pilTipMainEt = pilTipMainEt;
    this.pilTipSpinnerMain = pilTipSpinnerMain;
    this.razrezTrupaca = razrezTrupaca;
    this.slanjeInventure = slanjeInventure;
    this.slanjeIzlaz = slanjeIzlaz;
    this.slanjeObrade = slanjeObrade;
    this.slanjeObradeIzlUlaz = slanjeObradeIzlUlaz;
    this.slanjeUlaza = slanjeUlaza;
    this.ulaz = ulaz;
    this.ulazTablicno = ulazTablicno;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPilanaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and attaches afterwards, so parent can still shape the
   * root's layout params while the method returns the layout root rather than parent;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityPilanaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pilana, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPilanaBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the first ID that could not be found.
    int id;
    // Any null lookup breaks to the error path after this block; the block ends in a return, so
    // the error path is reached only by a break.
    missingId: {
      id = R.id.cardViewPopisSpinner;
      // findChildViewById searches the views below rootView, and the variable's declared type
      // fixes the expected view class.
      CardView cardViewPopisSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPopisSpinner == null) {
        break missingId;
      }

      id = R.id.dokIzlaz;
      Button dokIzlaz = ViewBindings.findChildViewById(rootView, id);
      if (dokIzlaz == null) {
        break missingId;
      }

      id = R.id.dokObrade;
      Button dokObrade = ViewBindings.findChildViewById(rootView, id);
      if (dokObrade == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.inventura;
      Button inventura = ViewBindings.findChildViewById(rootView, id);
      if (inventura == null) {
        break missingId;
      }

      id = R.id.izlazTrupaca;
      Button izlazTrupaca = ViewBindings.findChildViewById(rootView, id);
      if (izlazTrupaca == null) {
        break missingId;
      }

      id = R.id.obradaIzlUlaz;
      Button obradaIzlUlaz = ViewBindings.findChildViewById(rootView, id);
      if (obradaIzlUlaz == null) {
        break missingId;
      }

      id = R.id.obradaTrupaca;
      Button obradaTrupaca = ViewBindings.findChildViewById(rootView, id);
      if (obradaTrupaca == null) {
        break missingId;
      }

      id = R.id.pilTipMain;
      TextInputLayout pilTipMain = ViewBindings.findChildViewById(rootView, id);
      if (pilTipMain == null) {
        break missingId;
      }

      id = R.id.pilTipMainEt;
      EditText pilTipMainEt = ViewBindings.findChildViewById(rootView, id);
      if (pilTipMainEt == null) {
        break missingId;
      }

      id = R.id.pilTipSpinnerMain;
      Spinner pilTipSpinnerMain = ViewBindings.findChildViewById(rootView, id);
      if (pilTipSpinnerMain == null) {
        break missingId;
      }

      id = R.id.razrezTrupaca;
      Button razrezTrupaca = ViewBindings.findChildViewById(rootView, id);
      if (razrezTrupaca == null) {
        break missingId;
      }

      id = R.id.slanjeInventure;
      Button slanjeInventure = ViewBindings.findChildViewById(rootView, id);
      if (slanjeInventure == null) {
        break missingId;
      }

      id = R.id.slanjeIzlaz;
      Button slanjeIzlaz = ViewBindings.findChildViewById(rootView, id);
      if (slanjeIzlaz == null) {
        break missingId;
      }

      id = R.id.slanjeObrade;
      Button slanjeObrade = ViewBindings.findChildViewById(rootView, id);
      if (slanjeObrade == null) {
        break missingId;
      }

      id = R.id.slanjeObradeIzlUlaz;
      Button slanjeObradeIzlUlaz = ViewBindings.findChildViewById(rootView, id);
      if (slanjeObradeIzlUlaz == null) {
        break missingId;
      }

      id = R.id.slanjeUlaza;
      Button slanjeUlaza = ViewBindings.findChildViewById(rootView, id);
      if (slanjeUlaza == null) {
        break missingId;
      }

      id = R.id.ulaz;
      Button ulaz = ViewBindings.findChildViewById(rootView, id);
      if (ulaz == null) {
        break missingId;
      }

      id = R.id.ulaz_tablicno;
      Button ulazTablicno = ViewBindings.findChildViewById(rootView, id);
      if (ulazTablicno == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; since they run in order, a missing
      // cardViewPopisSpinner is reported before any missing button.
      return new ActivityPilanaBinding((ScrollView) rootView, cardViewPopisSpinner, dokIzlaz,
          dokObrade, guideline6, guideline7, inventura, izlazTrupaca, obradaIzlUlaz, obradaTrupaca,
          pilTipMain, pilTipMainEt, pilTipSpinnerMain, razrezTrupaca, slanjeInventure, slanjeIzlaz,
          slanjeObrade, slanjeObradeIzlUlaz, slanjeUlaza, ulaz, ulazTablicno);
    }
    // getResourceName turns the numeric ID into a package:id/name string so the failure names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a partial binding being returned, keeping all
    // public fields non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
