/*
 * Binds the fragment_smjestaj_robe layout to twenty typed view fields under a ConstraintLayout
 * root. The inflate methods build the tree from that layout and pass its root to bind. bind looks
 * up every child by id in a fixed order and hands them all to the private constructor. Fields are
 * final and set once, so a binding refers to exactly one inflated tree. A single absent child
 * makes bind throw NullPointerException naming the first missing resource, so callers get either a
 * complete binding or none.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FragmentSmjestajRobeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind means the layout's root element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView artiklLokacije;

  /**
   * Declared as TextView even though the name ends in Et, so it has no EditText API. artiklNazivEt
   * and lokacijaNazivEt are typed the same way, unlike barkodArtiklEt and lokacijaSifraEt, which
   * are EditText.
   */
  @NonNull
  public final TextView artiklLokacijeEt;

  @NonNull
  public final TextView artiklNazivEt;

  /**
   * The TextInputLayout wrapper and its inner EditText, barkodArtiklEt, are separate fields from
   * separate lookups, and bind requires both ids to be present; lokacijaSifra and lokacijaSifraEt
   * pair up the same way.
   */
  @NonNull
  public final TextInputLayout barkodArtikl;

  @NonNull
  public final EditText barkodArtiklEt;

  @NonNull
  public final Button btnScanArtikl;

  @NonNull
  public final Button btnScanLokacija;

  @NonNull
  public final ImageButton dodajArtiklBtn;

  /**
   * Guideline is a ConstraintLayout positioning helper; it still needs its id in the layout, or
   * bind fails on it just as on a visible view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView labelArtikl;

  @NonNull
  public final TextView labelJedMjere;

  @NonNull
  public final TextView labelNazivArtikla;

  @NonNull
  public final ListView listaArtikala;

  @NonNull
  public final TextView lokacijaNazivEt;

  @NonNull
  public final TextInputLayout lokacijaSifra;

  @NonNull
  public final EditText lokacijaSifraEt;

  @NonNull
  public final TextView nazivArtiklLabel;

  @NonNull
  public final TextView nazivLokacijaLabel;

  @NonNull
  public final Button traziArtiklBtn;

  @NonNull
  public final Button traziLokacijaBtn;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each of these
   * twenty views was found.
   */
  private FragmentSmjestajRobeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView artiklLokacije, @NonNull TextView artiklLokacijeEt,
      @NonNull TextView artiklNazivEt, @NonNull TextInputLayout barkodArtikl,
      @NonNull EditText barkodArtiklEt, @NonNull Button btnScanArtikl,
      @NonNull Button btnScanLokacija, @NonNull ImageButton dodajArtiklBtn,
      @NonNull Guideline guideline, @NonNull TextView labelArtikl, @NonNull TextView labelJedMjere,
      @NonNull TextView labelNazivArtikla, @NonNull ListView listaArtikala,
      @NonNull TextView lokacijaNazivEt, @NonNull TextInputLayout lokacijaSifra,
      @NonNull EditText lokacijaSifraEt, @NonNull TextView nazivArtiklLabel,
      @NonNull TextView nazivLokacijaLabel, @NonNull Button traziArtiklBtn,
      @NonNull Button traziLokacijaBtn) {
    this.rootView = rootView;
    this.artiklLokacije = artiklLokacije;
    this.artiklLokacijeEt = artiklLokacijeEt;
    this.artiklNazivEt = artiklNazivEt;
    this.barkodArtikl = barkodArtikl;
    this.barkodArtiklEt = barkodArtiklEt;
    this.btnScanArtikl = btnScanArtikl;
    this.btnScanLokacija = btnScanLokacija;
    this.dodajArtiklBtn = dodajArtiklBtn;
    this.guideline = guideline;
    this.labelArtikl = labelArtikl;
    this.labelJedMjere = labelJedMjere;
    this.labelNazivArtikla = labelNazivArtikla;
    this.listaArtikala = listaArtikala;
    this.lokacijaNazivEt = lokacijaNazivEt;
    this.lokacijaSifra = lokacijaSifra;
    this.lokacijaSifraEt = lokacijaSifraEt;
    this.nazivArtiklLabel = nazivArtiklLabel;
    this.nazivLokacijaLabel = nazivLokacijaLabel;
    this.traziArtiklBtn = traziArtiklBtn;
    this.traziLokacijaBtn = traziLokacijaBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmjestajRobeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root carries no container
    // layout params and is attached nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmjestajRobeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can create matching layout params;
    // attachToRoot stays false so the call returns the layout's root rather than the parent, which
    // is the view bind searches.
    View root = inflater.inflate(R.layout.fragment_smjestaj_robe, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; with attachToParent true, a null parent fails
      // here on addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmjestajRobeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labelled block gives every failed lookup a single exit: a null result breaks out past
    // the return and reaches the throw below, with id naming that view. Lookups run in this order,
    // so if both labelArtikl and listaArtikala are missing, the exception reports labelArtikl, the
    // earlier of the two.
    missingId: {
      id = R.id.artiklLokacije;
      TextView artiklLokacije = ViewBindings.findChildViewById(rootView, id);
      if (artiklLokacije == null) {
        break missingId;
      }

      id = R.id.artiklLokacijeEt;
      TextView artiklLokacijeEt = ViewBindings.findChildViewById(rootView, id);
      if (artiklLokacijeEt == null) {
        break missingId;
      }

      id = R.id.artiklNazivEt;
      TextView artiklNazivEt = ViewBindings.findChildViewById(rootView, id);
      if (artiklNazivEt == null) {
        break missingId;
      }

      id = R.id.barkodArtikl;
      TextInputLayout barkodArtikl = ViewBindings.findChildViewById(rootView, id);
      if (barkodArtikl == null) {
        break missingId;
      }

      id = R.id.barkodArtiklEt;
      EditText barkodArtiklEt = ViewBindings.findChildViewById(rootView, id);
      if (barkodArtiklEt == null) {
        break missingId;
      }

      id = R.id.btnScanArtikl;
      Button btnScanArtikl = ViewBindings.findChildViewById(rootView, id);
      if (btnScanArtikl == null) {
        break missingId;
      }

      id = R.id.btnScanLokacija;
      Button btnScanLokacija = ViewBindings.findChildViewById(rootView, id);
      if (btnScanLokacija == null) {
        break missingId;
      }

      id = R.id.dodajArtiklBtn;
      ImageButton dodajArtiklBtn = ViewBindings.findChildViewById(rootView, id);
      if (dodajArtiklBtn == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.labelArtikl;
      TextView labelArtikl = ViewBindings.findChildViewById(rootView, id);
      if (labelArtikl == null) {
        break missingId;
      }

      id = R.id.labelJedMjere;
      TextView labelJedMjere = ViewBindings.findChildViewById(rootView, id);
      if (labelJedMjere == null) {
        break missingId;
      }

      id = R.id.labelNazivArtikla;
      TextView labelNazivArtikla = ViewBindings.findChildViewById(rootView, id);
      if (labelNazivArtikla == null) {
        break missingId;
      }

      id = R.id.listaArtikala;
      ListView listaArtikala = ViewBindings.findChildViewById(rootView, id);
      if (listaArtikala == null) {
        break missingId;
      }

      id = R.id.lokacijaNazivEt;
      TextView lokacijaNazivEt = ViewBindings.findChildViewById(rootView, id);
      if (lokacijaNazivEt == null) {
        break missingId;
      }

      id = R.id.lokacijaSifra;
      TextInputLayout lokacijaSifra = ViewBindings.findChildViewById(rootView, id);
      if (lokacijaSifra == null) {
        break missingId;
      }

      id = R.id.lokacijaSifraEt;
      EditText lokacijaSifraEt = ViewBindings.findChildViewById(rootView, id);
      if (lokacijaSifraEt == null) {
        break missingId;
      }

      // This id is written with underscores, naziv_artikl_label, while the field is camelCase
      // nazivArtiklLabel; naziv_lokacija_label below follows the same pattern, so field names do
      // not always spell their id exactly.
      id = R.id.naziv_artikl_label;
      TextView nazivArtiklLabel = ViewBindings.findChildViewById(rootView, id);
      if (nazivArtiklLabel == null) {
        break missingId;
      }

      id = R.id.naziv_lokacija_label;
      TextView nazivLokacijaLabel = ViewBindings.findChildViewById(rootView, id);
      if (nazivLokacijaLabel == null) {
        break missingId;
      }

      id = R.id.traziArtiklBtn;
      Button traziArtiklBtn = ViewBindings.findChildViewById(rootView, id);
      if (traziArtiklBtn == null) {
        break missingId;
      }

      id = R.id.traziLokacijaBtn;
      Button traziLokacijaBtn = ViewBindings.findChildViewById(rootView, id);
      if (traziLokacijaBtn == null) {
        break missingId;
      }

      // The cast runs only after all twenty lookups succeed; a root of another class throws
      // ClassCastException here instead of the NullPointerException below.
      return new FragmentSmjestajRobeBinding((ConstraintLayout) rootView, artiklLokacije,
          artiklLokacijeEt, artiklNazivEt, barkodArtikl, barkodArtiklEt, btnScanArtikl,
          btnScanLokacija, dodajArtiklBtn, guideline, labelArtikl, labelJedMjere, labelNazivArtikla,
          listaArtikala, lokacijaNazivEt, lokacijaSifra, lokacijaSifraEt, nazivArtiklLabel,
          nazivLokacijaLabel, traziArtiklBtn, traziLokacijaBtn);
    }
    // getResourceName converts the integer id into its package:type/entry name, so the message
    // points at the missing layout entry instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
