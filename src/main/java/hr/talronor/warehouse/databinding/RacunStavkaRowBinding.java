/*
 * Binds the seven TextViews of the racun_stavka_row layout, and its ConstraintLayout root, to
 * public fields. The inflate overloads create the tree from that layout and pass the root to bind.
 * bind finds each TextView by id, reuses the root as stavkaLayout, and builds the instance through
 * the private constructor. If any of the seven ids is absent, bind throws, naming that id, instead
 * of returning a binding.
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

public final class RacunStavkaRowBinding implements ViewBinding {
  /**
   * The inflated row root; the same object is also exposed as stavkaLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView colArtiklNaziv;

  @NonNull
  public final TextView colArtiklSifra;

  @NonNull
  public final TextView colJedMjere;

  @NonNull
  public final TextView colLokacije;

  @NonNull
  public final TextView colStavkaKol;

  @NonNull
  public final TextView colStavkaKontrola;

  @NonNull
  public final TextView colStavkaKontrolaNeispravno;

  /**
   * Assigned from the root itself in bind, not found by id, so changes made through it affect
   * getRoot() as well.
   */
  @NonNull
  public final ConstraintLayout stavkaLayout;

  private RacunStavkaRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView colArtiklNaziv, @NonNull TextView colArtiklSifra,
      @NonNull TextView colJedMjere, @NonNull TextView colLokacije, @NonNull TextView colStavkaKol,
      @NonNull TextView colStavkaKontrola, @NonNull TextView colStavkaKontrolaNeispravno,
      @NonNull ConstraintLayout stavkaLayout) {
    this.rootView = rootView;
    this.colArtiklNaziv = colArtiklNaziv;
    this.colArtiklSifra = colArtiklSifra;
    this.colJedMjere = colJedMjere;
    this.colLokacije = colLokacije;
    this.colStavkaKol = colStavkaKol;
    this.colStavkaKontrola = colStavkaKontrola;
    this.colStavkaKontrolaNeispravno = colStavkaKontrolaNeispravno;
    this.stavkaLayout = stavkaLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RacunStavkaRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RacunStavkaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // leaving attachment to the next step.
    View root = inflater.inflate(R.layout.racun_stavka_row, parent, false);
    // A null parent with attachToParent true fails here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RacunStavkaRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Ids are checked in field order; if colArtiklNaziv and colLokacije are both absent, the
      // exception names colArtiklNaziv.
      id = R.id.colArtiklNaziv;
      TextView colArtiklNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colArtiklNaziv == null) {
        break missingId;
      }

      id = R.id.colArtiklSifra;
      TextView colArtiklSifra = ViewBindings.findChildViewById(rootView, id);
      if (colArtiklSifra == null) {
        break missingId;
      }

      id = R.id.colJedMjere;
      TextView colJedMjere = ViewBindings.findChildViewById(rootView, id);
      if (colJedMjere == null) {
        break missingId;
      }

      id = R.id.colLokacije;
      TextView colLokacije = ViewBindings.findChildViewById(rootView, id);
      if (colLokacije == null) {
        break missingId;
      }

      id = R.id.colStavkaKol;
      TextView colStavkaKol = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaKol == null) {
        break missingId;
      }

      id = R.id.colStavkaKontrola;
      TextView colStavkaKontrola = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaKontrola == null) {
        break missingId;
      }

      id = R.id.colStavkaKontrolaNeispravno;
      TextView colStavkaKontrolaNeispravno = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaKontrolaNeispravno == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout; no id check guards
      // this cast.
      ConstraintLayout stavkaLayout = (ConstraintLayout) rootView;

      // The root is cast a second time for rootView, so rootView and stavkaLayout hold the same
      // view.
      return new RacunStavkaRowBinding((ConstraintLayout) rootView, colArtiklNaziv, colArtiklSifra,
          colJedMjere, colLokacije, colStavkaKol, colStavkaKontrola, colStavkaKontrolaNeispravno,
          stavkaLayout);
    }
    // getResourceName gives the full resource name of the failed id, making the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
