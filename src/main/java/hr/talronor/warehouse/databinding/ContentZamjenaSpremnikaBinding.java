/*
 * Binds the content_zamjena_spremnika layout, which has a ConstraintLayout root, into twenty typed
 * public fields: two Buttons, two EditTexts, one LinearLayout and fifteen TextViews. Both inflate
 * methods end in bind, and bind is also the entry point for a view inflated elsewhere. bind
 * requires every one of the twenty views. An instance exists only after all lookups have
 * succeeded, so none of its fields is null, and no view in this layout is optional.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentZamjenaSpremnikaBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnTraziSpremnik;

  @NonNull
  public final TextView detaljArtikl;

  @NonNull
  public final TextView detaljArtiklNaziv;

  @NonNull
  public final TextView detaljDatProizvodnje;

  @NonNull
  public final TextView detaljDatProtxt;

  @NonNull
  public final TextView detaljJmj;

  @NonNull
  public final TextView detaljKolicina;

  @NonNull
  public final TextView detaljKolicinatxt;

  @NonNull
  public final TextView detaljObiljezje;

  @NonNull
  public final TextView detaljObiljezjetxt;

  @NonNull
  public final TextView detaljSkltxt;

  @NonNull
  public final TextView detaljSpremnik;

  @NonNull
  public final TextView detaljSpremniktxt;

  /**
   * Typed as LinearLayout, so the layout's view with this id must be a LinearLayout; otherwise the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout lLayoutSpremnik;

  @NonNull
  public final TextView txtKolicinaJmj;

  @NonNull
  public final EditText unosBCSpremnik;

  @NonNull
  public final EditText unosKolicina;

  @NonNull
  public final TextView unosKolicinatxt;

  @NonNull
  public final TextView unosSpremniktxt;

  /**
   * Private, and its twenty view arguments follow the order in which the fields are declared. bind
   * is its only caller and has already rejected any null.
   */
  private ContentZamjenaSpremnikaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnScan,
      @NonNull Button btnTraziSpremnik, @NonNull TextView detaljArtikl,
      @NonNull TextView detaljArtiklNaziv, @NonNull TextView detaljDatProizvodnje,
      @NonNull TextView detaljDatProtxt, @NonNull TextView detaljJmj,
      @NonNull TextView detaljKolicina, @NonNull TextView detaljKolicinatxt,
      @NonNull TextView detaljObiljezje, @NonNull TextView detaljObiljezjetxt,
      @NonNull TextView detaljSkltxt, @NonNull TextView detaljSpremnik,
      @NonNull TextView detaljSpremniktxt, @NonNull LinearLayout lLayoutSpremnik,
      @NonNull TextView txtKolicinaJmj, @NonNull EditText unosBCSpremnik,
      @NonNull EditText unosKolicina, @NonNull TextView unosKolicinatxt,
      @NonNull TextView unosSpremniktxt) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.btnTraziSpremnik = btnTraziSpremnik;
    this.detaljArtikl = detaljArtikl;
    this.detaljArtiklNaziv = detaljArtiklNaziv;
    this.detaljDatProizvodnje = detaljDatProizvodnje;
    this.detaljDatProtxt = detaljDatProtxt;
    this.detaljJmj = detaljJmj;
    this.detaljKolicina = detaljKolicina;
    this.detaljKolicinatxt = detaljKolicinatxt;
    this.detaljObiljezje = detaljObiljezje;
    this.detaljObiljezjetxt = detaljObiljezjetxt;
    this.detaljSkltxt = detaljSkltxt;
    this.detaljSpremnik = detaljSpremnik;
    this.detaljSpremniktxt = detaljSpremniktxt;
    this.lLayoutSpremnik = lLayoutSpremnik;
    this.txtKolicinaJmj = txtKolicinaJmj;
    this.unosBCSpremnik = unosBCSpremnik;
    this.unosKolicina = unosKolicina;
    this.unosKolicinatxt = unosKolicinatxt;
    this.unosSpremniktxt = unosSpremniktxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent: the root is inflated detached and without a container's layout
   * parameters.
   */
  @NonNull
  public static ContentZamjenaSpremnikaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers that pass attachToParent as true must also pass a non-null parent, because parent is
   * dereferenced for addView.
   */
  @NonNull
  public static ContentZamjenaSpremnikaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the inflater returns the layout root itself; if attaching
    // is requested, the next step does it instead.
    View root = inflater.inflate(R.layout.content_zamjena_spremnika, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes to bind whether or not it was attached. bind may therefore throw
    // after the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ContentZamjenaSpremnikaBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and the first null breaks out. For example, if both
    // detaljJmj and unosKolicina are missing, the message names detaljJmj, because id was last set
    // there.
    missingId: {
      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      // Every lookup follows the same three steps: set id, search under rootView and break on
      // null. Adding a view means adding one such step, a matching constructor argument and a
      // field.
      id = R.id.btnTraziSpremnik;
      Button btnTraziSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (btnTraziSpremnik == null) {
        break missingId;
      }

      id = R.id.detaljArtikl;
      TextView detaljArtikl = ViewBindings.findChildViewById(rootView, id);
      if (detaljArtikl == null) {
        break missingId;
      }

      id = R.id.detaljArtiklNaziv;
      TextView detaljArtiklNaziv = ViewBindings.findChildViewById(rootView, id);
      if (detaljArtiklNaziv == null) {
        break missingId;
      }

      id = R.id.detaljDatProizvodnje;
      TextView detaljDatProizvodnje = ViewBindings.findChildViewById(rootView, id);
      if (detaljDatProizvodnje == null) {
        break missingId;
      }

      id = R.id.detaljDatProtxt;
      TextView detaljDatProtxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljDatProtxt == null) {
        break missingId;
      }

      id = R.id.detaljJmj;
      TextView detaljJmj = ViewBindings.findChildViewById(rootView, id);
      if (detaljJmj == null) {
        break missingId;
      }

      id = R.id.detaljKolicina;
      TextView detaljKolicina = ViewBindings.findChildViewById(rootView, id);
      if (detaljKolicina == null) {
        break missingId;
      }

      id = R.id.detaljKolicinatxt;
      TextView detaljKolicinatxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljKolicinatxt == null) {
        break missingId;
      }

      id = R.id.detaljObiljezje;
      TextView detaljObiljezje = ViewBindings.findChildViewById(rootView, id);
      if (detaljObiljezje == null) {
        break missingId;
      }

      id = R.id.detaljObiljezjetxt;
      TextView detaljObiljezjetxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljObiljezjetxt == null) {
        break missingId;
      }

      id = R.id.detaljSkltxt;
      TextView detaljSkltxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljSkltxt == null) {
        break missingId;
      }

      id = R.id.detaljSpremnik;
      TextView detaljSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (detaljSpremnik == null) {
        break missingId;
      }

      id = R.id.detaljSpremniktxt;
      TextView detaljSpremniktxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljSpremniktxt == null) {
        break missingId;
      }

      id = R.id.lLayoutSpremnik;
      LinearLayout lLayoutSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutSpremnik == null) {
        break missingId;
      }

      id = R.id.txtKolicinaJmj;
      TextView txtKolicinaJmj = ViewBindings.findChildViewById(rootView, id);
      if (txtKolicinaJmj == null) {
        break missingId;
      }

      id = R.id.unosBCSpremnik;
      EditText unosBCSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (unosBCSpremnik == null) {
        break missingId;
      }

      id = R.id.unosKolicina;
      EditText unosKolicina = ViewBindings.findChildViewById(rootView, id);
      if (unosKolicina == null) {
        break missingId;
      }

      id = R.id.unosKolicinatxt;
      TextView unosKolicinatxt = ViewBindings.findChildViewById(rootView, id);
      if (unosKolicinatxt == null) {
        break missingId;
      }

      id = R.id.unosSpremniktxt;
      TextView unosSpremniktxt = ViewBindings.findChildViewById(rootView, id);
      if (unosSpremniktxt == null) {
        break missingId;
      }

      // Reached only after all twenty lookups found a view. The root is cast here, so a root that
      // is not a ConstraintLayout fails with ClassCastException even though every child was found.
      return new ContentZamjenaSpremnikaBinding((ConstraintLayout) rootView, btnScan,
          btnTraziSpremnik, detaljArtikl, detaljArtiklNaziv, detaljDatProizvodnje, detaljDatProtxt,
          detaljJmj, detaljKolicina, detaljKolicinatxt, detaljObiljezje, detaljObiljezjetxt,
          detaljSkltxt, detaljSpremnik, detaljSpremniktxt, lLayoutSpremnik, txtKolicinaJmj,
          unosBCSpremnik, unosKolicina, unosKolicinatxt, unosSpremniktxt);
    }
    // The labelled block can be left only by a break, so at this point id always holds the id of a
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name; for example, the
    // name ends in id/btnScan if the first lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
