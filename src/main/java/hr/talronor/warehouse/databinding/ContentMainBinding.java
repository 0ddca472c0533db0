/*
 * Gives typed references to eighteen buttons and one GridLayout inside R.layout.content_main,
 * whose root is a ConstraintLayout. Both inflate overloads inflate the layout and pass its root to
 * bind. bind can also be given a view that was inflated elsewhere. bind finds each child by id in
 * field order and calls the private constructor only after every lookup succeeds. The first
 * missing view ends the search with a NullPointerException that names its resource, so a returned
 * binding never holds a null field.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentMainBinding implements ViewBinding {
  /**
   * Holds the view given to bind; every other field is a descendant found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAssNalozi;

  @NonNull
  public final Button btnDMS;

  @NonNull
  public final Button btnDnevnikProizvodnje;

  @NonNull
  public final Button btnInventar;

  @NonNull
  public final Button btnInventura;

  @NonNull
  public final Button btnInventuraOS;

  @NonNull
  public final Button btnIzlazIzdatnica;

  @NonNull
  public final Button btnIzlazSkladistenje;

  @NonNull
  public final Button btnMontazaRN;

  @NonNull
  public final Button btnOdjava;

  @NonNull
  public final Button btnPilana;

  @NonNull
  public final Button btnPremjestanje;

  @NonNull
  public final Button btnReversImovine;

  @NonNull
  public final Button btnSmjestajSkladistenje;

  @NonNull
  public final Button btnUlazArtikli;

  @NonNull
  public final Button btnUlazSkladisnica;

  @NonNull
  public final Button btnUlazSkladistenje;

  @NonNull
  public final Button btnUpravljanjeRobom;

  @NonNull
  public final GridLayout mainGrid;

  /**
   * Private, so instances come only from bind, which checks each argument first. The arguments
   * must follow the order used in bind: eighteen of them share the Button type, so swapping two
   * still compiles but binds the wrong view.
   */
  private ContentMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAssNalozi,
      @NonNull Button btnDMS, @NonNull Button btnDnevnikProizvodnje, @NonNull Button btnInventar,
      @NonNull Button btnInventura, @NonNull Button btnInventuraOS,
      @NonNull Button btnIzlazIzdatnica, @NonNull Button btnIzlazSkladistenje,
      @NonNull Button btnMontazaRN, @NonNull Button btnOdjava, @NonNull Button btnPilana,
      @NonNull Button btnPremjestanje, @NonNull Button btnReversImovine,
      @NonNull Button btnSmjestajSkladistenje, @NonNull Button btnUlazArtikli,
      @NonNull Button btnUlazSkladisnica, @NonNull Button btnUlazSkladistenje,
      @NonNull Button btnUpravljanjeRobom, @NonNull GridLayout mainGrid) {
    this.rootView = rootView;
    this.btnAssNalozi = btnAssNalozi;
    this.btnDMS = btnDMS;
    this.btnDnevnikProizvodnje = btnDnevnikProizvodnje;
    this.btnInventar = btnInventar;
    this.btnInventura = btnInventura;
    this.btnInventuraOS = btnInventuraOS;
    this.btnIzlazIzdatnica = btnIzlazIzdatnica;
    this.btnIzlazSkladistenje = btnIzlazSkladistenje;
    this.btnMontazaRN = btnMontazaRN;
    this.btnOdjava = btnOdjava;
    this.btnPilana = btnPilana;
    this.btnPremjestanje = btnPremjestanje;
    this.btnReversImovine = btnReversImovine;
    this.btnSmjestajSkladistenje = btnSmjestajSkladistenje;
    this.btnUlazArtikli = btnUlazArtikli;
    this.btnUlazSkladisnica = btnUlazSkladisnica;
    this.btnUlazSkladistenje = btnUlazSkladistenje;
    this.btnUpravljanjeRobom = btnUpravljanjeRobom;
    this.mainGrid = mainGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The covariant return type hands callers the ConstraintLayout without a cast.
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached, so the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with true would return the parent instead
    // of the layout root. Here the parent only supplies layout params, and the root is attached
    // separately by addView.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below. Reaching
    // the return inside the block means all lookups succeeded.
    missingId: {
      // id is set before each lookup so that after a break it still names the view that was not
      // found. Because the order is fixed, if btnDMS and mainGrid were both absent, the message
      // would name btnDMS.
      id = R.id.btnAssNalozi;
      Button btnAssNalozi = ViewBindings.findChildViewById(rootView, id);
      if (btnAssNalozi == null) {
        break missingId;
      }

      id = R.id.btnDMS;
      Button btnDMS = ViewBindings.findChildViewById(rootView, id);
      if (btnDMS == null) {
        break missingId;
      }

      id = R.id.btnDnevnikProizvodnje;
      Button btnDnevnikProizvodnje = ViewBindings.findChildViewById(rootView, id);
      if (btnDnevnikProizvodnje == null) {
        break missingId;
      }

      id = R.id.btnInventar;
      Button btnInventar = ViewBindings.findChildViewById(rootView, id);
      if (btnInventar == null) {
        break missingId;
      }

      id = R.id.btnInventura;
      Button btnInventura = ViewBindings.findChildViewById(rootView, id);
      if (btnInventura == null) {
        break missingId;
      }

      id = R.id.btnInventuraOS;
      Button btnInventuraOS = ViewBindings.findChildViewById(rootView, id);
      if (btnInventuraOS == null) {
        break missingId;
      }

      id = R.id.btnIzlazIzdatnica;
      Button btnIzlazIzdatnica = ViewBindings.findChildViewById(rootView, id);
      if (btnIzlazIzdatnica == null) {
        break missingId;
      }

      id = R.id.btnIzlazSkladistenje;
      Button btnIzlazSkladistenje = ViewBindings.findChildViewById(rootView, id);
      if (btnIzlazSkladistenje == null) {
        break missingId;
      }

      id = R.id.btnMontazaRN;
      Button btnMontazaRN = ViewBindings.findChildViewById(rootView, id);
      if (btnMontazaRN == null) {
        break missingId;
      }

      id = R.id.btnOdjava;
      Button btnOdjava = ViewBindings.findChildViewById(rootView, id);
      if (btnOdjava == null) {
        break missingId;
      }

      id = R.id.btnPilana;
      Button btnPilana = ViewBindings.findChildViewById(rootView, id);
      if (btnPilana == null) {
        break missingId;
      }

      id = R.id.btnPremjestanje;
      Button btnPremjestanje = ViewBindings.findChildViewById(rootView, id);
      if (btnPremjestanje == null) {
        break missingId;
      }

      id = R.id.btnReversImovine;
      Button btnReversImovine = ViewBindings.findChildViewById(rootView, id);
      if (btnReversImovine == null) {
        break missingId;
      }

      id = R.id.btnSmjestajSkladistenje;
      Button btnSmjestajSkladistenje = ViewBindings.findChildViewById(rootView, id);
      if (btnSmjestajSkladistenje == null) {
        break missingId;
      }

      id = R.id.btnUlazArtikli;
      Button btnUlazArtikli = ViewBindings.findChildViewById(rootView, id);
      if (btnUlazArtikli == null) {
        break missingId;
      }

      id = R.id.btnUlazSkladisnica;
      Button btnUlazSkladisnica = ViewBindings.findChildViewById(rootView, id);
      if (btnUlazSkladisnica == null) {
        break missingId;
      }

      id = R.id.btnUlazSkladistenje;
      Button btnUlazSkladistenje = ViewBindings.findChildViewById(rootView, id);
      if (btnUlazSkladistenje == null) {
        break missingId;
      }

      id = R.id.btnUpravljanjeRobom;
      Button btnUpravljanjeRobom = ViewBindings.findChildViewById(rootView, id);
      if (btnUpravljanjeRobom == null) {
        break missingId;
      }

      id = R.id.mainGrid;
      // If the view with this id is not a GridLayout, the assignment throws ClassCastException
      // rather than taking the break.
      GridLayout mainGrid = ViewBindings.findChildViewById(rootView, id);
      if (mainGrid == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ContentMainBinding((ConstraintLayout) rootView, btnAssNalozi, btnDMS,
          btnDnevnikProizvodnje, btnInventar, btnInventura, btnInventuraOS, btnIzlazIzdatnica,
          btnIzlazSkladistenje, btnMontazaRN, btnOdjava, btnPilana, btnPremjestanje,
          btnReversImovine, btnSmjestajSkladistenje, btnUlazArtikli, btnUlazSkladisnica,
          btnUlazSkladistenje, btnUpravljanjeRobom, mainGrid);
    }
    // Runs only after a break; getResourceName turns the int id into its package:type/entry name
    // for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
