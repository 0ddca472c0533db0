/*
 * Gives typed access to the views of the sklad_stavka_row layout. Both inflate overloads produce
 * the view tree and end in bind, which looks up twelve children by id in a fixed order, throws
 * naming the first one absent, and otherwise builds the binding. The ConstraintLayout root is held
 * twice, privately for getRoot and publicly as root, and both refer to the same object.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class SkladStavkaRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, so none is null once bind has
   * returned.
   */
  @NonNull
  public final TextView artiklNaziv;

  @NonNull
  public final TextView artiklSifra;

  @NonNull
  public final TextView datum;

  @NonNull
  public final TextView jmj;

  @NonNull
  public final TextView kolicina;

  @NonNull
  public final TextView kolicinaTxt;

  @NonNull
  public final TextView korisnik;

  @NonNull
  public final TextView korisnikTxt;

  @NonNull
  public final TextView netisStavka;

  @NonNull
  public final TextView netisStavkaTxt;

  /**
   * Not looked up by id: bind fills it by casting the root view itself.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView spremnik;

  @NonNull
  public final TextView spremnikOpis;

  /**
   * Private, so only bind reaches it, after every lookup has succeeded. Most arguments share the
   * TextView type, so swapping two of them would still compile but wire the wrong views.
   */
  private SkladStavkaRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView artiklNaziv, @NonNull TextView artiklSifra, @NonNull TextView datum,
      @NonNull TextView jmj, @NonNull TextView kolicina, @NonNull TextView kolicinaTxt,
      @NonNull TextView korisnik, @NonNull TextView korisnikTxt, @NonNull TextView netisStavka,
      @NonNull TextView netisStavkaTxt, @NonNull ConstraintLayout root, @NonNull TextView spremnik,
      @NonNull TextView spremnikOpis) {
    this.rootView = rootView;
    this.artiklNaziv = artiklNaziv;
    this.artiklSifra = artiklSifra;
    this.datum = datum;
    this.jmj = jmj;
    this.kolicina = kolicina;
    this.kolicinaTxt = kolicinaTxt;
    this.korisnik = korisnik;
    this.korisnikTxt = korisnikTxt;
    this.netisStavka = netisStavka;
    this.netisStavkaTxt = netisStavkaTxt;
    this.root = root;
    this.spremnik = spremnik;
    this.spremnikOpis = spremnikOpis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkladStavkaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it goes to the inflater with attach set to false, so it only supplies
   * layout parameters for the row's root; attaching is then done by hand with addView. If
   * attachToParent is true the parent must not be null, or addView throws.
   */
  @NonNull
  public static SkladStavkaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sklad_stavka_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under an id but of another class fails with ClassCastException at its assignment
   * rather than with the missing-view message.
   */
  @NonNull
  public static SkladStavkaRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.artikl_naziv;
      TextView artiklNaziv = ViewBindings.findChildViewById(rootView, id);
      if (artiklNaziv == null) {
        break missingId;
      }

      id = R.id.artikl_sifra;
      TextView artiklSifra = ViewBindings.findChildViewById(rootView, id);
      if (artiklSifra == null) {
        break missingId;
      }

      id = R.id.datum;
      TextView datum = ViewBindings.findChildViewById(rootView, id);
      if (datum == null) {
        break missingId;
      }

      id = R.id.jmj;
      TextView jmj = ViewBindings.findChildViewById(rootView, id);
      if (jmj == null) {
        break missingId;
      }

      id = R.id.kolicina;
      TextView kolicina = ViewBindings.findChildViewById(rootView, id);
      if (kolicina == null) {
        break missingId;
      }

      id = R.id.kolicina_txt;
      TextView kolicinaTxt = ViewBindings.findChildViewById(rootView, id);
      if (kolicinaTxt == null) {
        break missingId;
      }

      id = R.id.korisnik;
      TextView korisnik = ViewBindings.findChildViewById(rootView, id);
      if (korisnik == null) {
        break missingId;
      }

      id = R.id.korisnikTxt;
      TextView korisnikTxt = ViewBindings.findChildViewById(rootView, id);
      if (korisnikTxt == null) {
        break missingId;
      }

      id = R.id.netis_stavka;
      TextView netisStavka = ViewBindings.findChildViewById(rootView, id);
      if (netisStavka == null) {
        break missingId;
      }

      id = R.id.netis_stavka_txt;
      TextView netisStavkaTxt = ViewBindings.findChildViewById(rootView, id);
      if (netisStavkaTxt == null) {
        break missingId;
      }

      // The root is cast between lookups without updating id, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the named missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.spremnik;
      TextView spremnik = ViewBindings.findChildViewById(rootView, id);
      if (spremnik == null) {
        break missingId;
      }

      id = R.id.spremnik_opis;
      TextView spremnikOpis = ViewBindings.findChildViewById(rootView, id);
      if (spremnikOpis == null) {
        break missingId;
      }

      return new SkladStavkaRowBinding((ConstraintLayout) rootView, artiklNaziv, artiklSifra, datum,
          jmj, kolicina, kolicinaTxt, korisnik, korisnikTxt, netisStavka, netisStavkaTxt, root,
          spremnik, spremnikOpis);
    }
    // Reached only by a break, with id still holding the failed lookup; getResourceName gives its
    // full package:type/entry name, so a missing datum view is reported with a name ending in
    // id/datum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
