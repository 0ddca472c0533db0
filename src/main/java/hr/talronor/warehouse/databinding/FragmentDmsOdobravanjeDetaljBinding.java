/*
 * Binds the fragment_dms_odobravanje_detalj layout, rooted in a CoordinatorLayout, to twenty typed
 * view references: two buttons, an EditText, a TextInputLayout, a ListView and fifteen TextViews.
 * Creation runs inflate, then bind, then the private constructor. bind checks the views in a fixed
 * order and stops at the first missing one, so no binding ever exists with a null field. Because
 * the fields are public and final, screen code reads and updates the views directly but cannot
 * swap them.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FragmentDmsOdobravanjeDetaljBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCancelDokument;

  @NonNull
  public final Button btnOkDokument;

  @NonNull
  public final TextView colDmsDatum;

  @NonNull
  public final TextView colDmsKategorija;

  @NonNull
  public final TextView colDmsKategorijaTxt;

  @NonNull
  public final TextView colDmsKratkiOpis;

  @NonNull
  public final TextView colDmsKratkiOpisTxt;

  @NonNull
  public final TextView colDmsNaziv;

  @NonNull
  public final TextView colDmsOdgovornaOsoba;

  @NonNull
  public final TextView colDmsOdgovornaOsobaTxt;

  @NonNull
  public final TextView colDmsOdobritiDo;

  @NonNull
  public final TextView colDmsPlacanje;

  @NonNull
  public final TextView colDmsPoduzece;

  @NonNull
  public final TextView colDmsRazlog;

  /**
   * Typed as EditText, so getText() on colDmsRazlogUnos returns an Editable directly, unlike the
   * TextView fields.
   */
  @NonNull
  public final EditText colDmsRazlogUnos;

  @NonNull
  public final TextView colDmsRegBroj;

  @NonNull
  public final TextView idDokumentTxt;

  /**
   * Held separately from colDmsRazlogUnos; the binding records no relation between the two, and
   * each is found by its own id.
   */
  @NonNull
  public final TextInputLayout inputLayoutRazlogUnos;

  @NonNull
  public final ListView listDatoteke;

  @NonNull
  public final TextView txtDatoteke;

  /**
   * Twenty view parameters follow the root, in lookup order; being the only constructor and
   * private, it is reachable just from bind.
   */
  private FragmentDmsOdobravanjeDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnCancelDokument, @NonNull Button btnOkDokument,
      @NonNull TextView colDmsDatum, @NonNull TextView colDmsKategorija,
      @NonNull TextView colDmsKategorijaTxt, @NonNull TextView colDmsKratkiOpis,
      @NonNull TextView colDmsKratkiOpisTxt, @NonNull TextView colDmsNaziv,
      @NonNull TextView colDmsOdgovornaOsoba, @NonNull TextView colDmsOdgovornaOsobaTxt,
      @NonNull TextView colDmsOdobritiDo, @NonNull TextView colDmsPlacanje,
      @NonNull TextView colDmsPoduzece, @NonNull TextView colDmsRazlog,
      @NonNull EditText colDmsRazlogUnos, @NonNull TextView colDmsRegBroj,
      @NonNull TextView idDokumentTxt, @NonNull TextInputLayout inputLayoutRazlogUnos,
      @NonNull ListView listDatoteke, @NonNull TextView txtDatoteke) {
    this.rootView = rootView;
    this.btnCancelDokument = btnCancelDokument;
    this.btnOkDokument = btnOkDokument;
    this.colDmsDatum = colDmsDatum;
    this.colDmsKategorija = colDmsKategorija;
    this.colDmsKategorijaTxt = colDmsKategorijaTxt;
    this.colDmsKratkiOpis = colDmsKratkiOpis;
    this.colDmsKratkiOpisTxt = colDmsKratkiOpisTxt;
    this.colDmsNaziv = colDmsNaziv;
    this.colDmsOdgovornaOsoba = colDmsOdgovornaOsoba;
    this.colDmsOdgovornaOsobaTxt = colDmsOdgovornaOsobaTxt;
    this.colDmsOdobritiDo = colDmsOdobritiDo;
    this.colDmsPlacanje = colDmsPlacanje;
    this.colDmsPoduzece = colDmsPoduzece;
    this.colDmsRazlog = colDmsRazlog;
    this.colDmsRazlogUnos = colDmsRazlogUnos;
    this.colDmsRegBroj = colDmsRegBroj;
    this.idDokumentTxt = idDokumentTxt;
    this.inputLayoutRazlogUnos = inputLayoutRazlogUnos;
    this.listDatoteke = listDatoteke;
    this.txtDatoteke = txtDatoteke;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout that bind was given; calling getRoot repeatedly yields the
    // same object.
    return rootView;
  }

  @NonNull
  public static FragmentDmsOdobravanjeDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root element's layout_ attributes get no
    // parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDmsOdobravanjeDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachToRoot true it would return the
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_dms_odobravanje_detalj, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; null with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDmsOdobravanjeDetaljBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigning id before every lookup keeps it equal to the view being checked. If
      // btnOkDokument alone is absent, btnCancelDokument passes, the next lookup returns null, and
      // id stays R.id.btnOkDokument.
      id = R.id.btnCancelDokument;
      Button btnCancelDokument = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDokument == null) {
        break missingId;
      }

      id = R.id.btnOkDokument;
      Button btnOkDokument = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDokument == null) {
        break missingId;
      }

      id = R.id.colDmsDatum;
      TextView colDmsDatum = ViewBindings.findChildViewById(rootView, id);
      if (colDmsDatum == null) {
        break missingId;
      }

      id = R.id.colDmsKategorija;
      TextView colDmsKategorija = ViewBindings.findChildViewById(rootView, id);
      if (colDmsKategorija == null) {
        break missingId;
      }

      id = R.id.colDmsKategorijaTxt;
      TextView colDmsKategorijaTxt = ViewBindings.findChildViewById(rootView, id);
      if (colDmsKategorijaTxt == null) {
        break missingId;
      }

      id = R.id.colDmsKratkiOpis;
      TextView colDmsKratkiOpis = ViewBindings.findChildViewById(rootView, id);
      if (colDmsKratkiOpis == null) {
        break missingId;
      }

      id = R.id.colDmsKratkiOpisTxt;
      TextView colDmsKratkiOpisTxt = ViewBindings.findChildViewById(rootView, id);
      if (colDmsKratkiOpisTxt == null) {
        break missingId;
      }

      id = R.id.colDmsNaziv;
      TextView colDmsNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colDmsNaziv == null) {
        break missingId;
      }

      id = R.id.colDmsOdgovornaOsoba;
      TextView colDmsOdgovornaOsoba = ViewBindings.findChildViewById(rootView, id);
      if (colDmsOdgovornaOsoba == null) {
        break missingId;
      }

      id = R.id.colDmsOdgovornaOsobaTxt;
      TextView colDmsOdgovornaOsobaTxt = ViewBindings.findChildViewById(rootView, id);
      if (colDmsOdgovornaOsobaTxt == null) {
        break missingId;
      }

      id = R.id.colDmsOdobritiDo;
      TextView colDmsOdobritiDo = ViewBindings.findChildViewById(rootView, id);
      if (colDmsOdobritiDo == null) {
        break missingId;
      }

      id = R.id.colDmsPlacanje;
      TextView colDmsPlacanje = ViewBindings.findChildViewById(rootView, id);
      if (colDmsPlacanje == null) {
        break missingId;
      }

      id = R.id.colDmsPoduzece;
      TextView colDmsPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (colDmsPoduzece == null) {
        break missingId;
      }

      id = R.id.colDmsRazlog;
      TextView colDmsRazlog = ViewBindings.findChildViewById(rootView, id);
      if (colDmsRazlog == null) {
        break missingId;
      }

      id = R.id.colDmsRazlogUnos;
      // The generic lookup adapts to the declared type, so a view under this id that is not an
      // EditText triggers a ClassCastException here instead of a null break.
      EditText colDmsRazlogUnos = ViewBindings.findChildViewById(rootView, id);
      if (colDmsRazlogUnos == null) {
        break missingId;
      }

      id = R.id.colDmsRegBroj;
      TextView colDmsRegBroj = ViewBindings.findChildViewById(rootView, id);
      if (colDmsRegBroj == null) {
        break missingId;
      }

      id = R.id.idDokumentTxt;
      TextView idDokumentTxt = ViewBindings.findChildViewById(rootView, id);
      if (idDokumentTxt == null) {
        break missingId;
      }

      // The resource id input_layout_RazlogUnos mixes underscores and capitals; the field name
      // inputLayoutRazlogUnos is its camelCase form, and error messages use the resource spelling.
      id = R.id.input_layout_RazlogUnos;
      TextInputLayout inputLayoutRazlogUnos = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutRazlogUnos == null) {
        break missingId;
      }

      // Only presence and type are checked; no adapter or content is set here.
      id = R.id.listDatoteke;
      ListView listDatoteke = ViewBindings.findChildViewById(rootView, id);
      if (listDatoteke == null) {
        break missingId;
      }

      id = R.id.txtDatoteke;
      TextView txtDatoteke = ViewBindings.findChildViewById(rootView, id);
      if (txtDatoteke == null) {
        break missingId;
      }

      // Reached after all twenty lookups succeed; the cast to CoordinatorLayout is the last point
      // of failure, raising ClassCastException for any other root type.
      return new FragmentDmsOdobravanjeDetaljBinding((CoordinatorLayout) rootView, btnCancelDokument,
          btnOkDokument, colDmsDatum, colDmsKategorija, colDmsKategorijaTxt, colDmsKratkiOpis,
          colDmsKratkiOpisTxt, colDmsNaziv, colDmsOdgovornaOsoba, colDmsOdgovornaOsobaTxt,
          colDmsOdobritiDo, colDmsPlacanje, colDmsPoduzece, colDmsRazlog, colDmsRazlogUnos,
          colDmsRegBroj, idDokumentTxt, inputLayoutRazlogUnos, listDatoteke, txtDatoteke);
    }
    // Executes only after a break; getResourceName maps the stored id to a package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, keeping the @NonNull contract
    // on bind; for example, a missing txtDatoteke yields a message ending in id/txtDatoteke.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
