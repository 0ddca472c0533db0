/*
 * Binds the views of the izdatnica_server_stavka_row layout to typed fields, so callers reach
 * fourteen TextViews without doing their own lookups. Both inflate methods end in bind, and
 * callers holding an already inflated root can call bind directly. bind looks up each child by id
 * in a fixed order. It stops at the first id it cannot find and throws with that id's resource
 * name. So any instance that is built has every field set and pointing into the tree that getRoot
 * returns.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class IzdatnicaServerStavkaRowBinding implements ViewBinding {
  /**
   * Kept as a RelativeLayout because bind casts the root to that type; getRoot hands back this
   * same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public TextView field is set once in the constructor from the child bind found under the
   * id of the same name, and is non-null because bind throws before construction if any is absent.
   */
  @NonNull
  public final TextView colIzdatnicaServerStavkaArtikl;

  @NonNull
  public final TextView colIzdatnicaServerStavkaArtiklNaziv;

  @NonNull
  public final TextView colIzdatnicaServerStavkaArtiklSifra;

  @NonNull
  public final TextView colIzdatnicaServerStavkaJmj;

  @NonNull
  public final TextView colIzdatnicaServerStavkaJmjIzdano;

  @NonNull
  public final TextView colIzdatnicaServerStavkaKljuc;

  @NonNull
  public final TextView colIzdatnicaServerStavkaKolIzdanoTxt;

  @NonNull
  public final TextView colIzdatnicaServerStavkaKolTxt;

  @NonNull
  public final TextView colIzdatnicaServerStavkaKolicina;

  @NonNull
  public final TextView colIzdatnicaServerStavkaKolicinaIzdano;

  @NonNull
  public final TextView colIzdatnicaServerStavkaNapomena;

  @NonNull
  public final TextView colIzdatnicaServerStavkaObiljezje;

  @NonNull
  public final TextView colIzdatnicaServerStavkaStavka;

  @NonNull
  public final TextView coltxtStavkaStavka;

  /**
   * Private, so instances come only from bind, after every view has been found; the argument order
   * must match the order bind passes them in.
   */
  private IzdatnicaServerStavkaRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView colIzdatnicaServerStavkaArtikl,
      @NonNull TextView colIzdatnicaServerStavkaArtiklNaziv,
      @NonNull TextView colIzdatnicaServerStavkaArtiklSifra,
      @NonNull TextView colIzdatnicaServerStavkaJmj,
      @NonNull TextView colIzdatnicaServerStavkaJmjIzdano,
      @NonNull TextView colIzdatnicaServerStavkaKljuc,
      @NonNull TextView colIzdatnicaServerStavkaKolIzdanoTxt,
      @NonNull TextView colIzdatnicaServerStavkaKolTxt,
      @NonNull TextView colIzdatnicaServerStavkaKolicina,
      @NonNull TextView colIzdatnicaServerStavkaKolicinaIzdano,
      @NonNull TextView colIzdatnicaServerStavkaNapomena,
      @NonNull TextView colIzdatnicaServerStavkaObiljezje,
      @NonNull TextView colIzdatnicaServerStavkaStavka, @NonNull TextView coltxtStavkaStavka) {
    this.rootView = rootView;
    this.colIzdatnicaServerStavkaArtikl = colIzdatnicaServerStavkaArtikl;
    this.colIzdatnicaServerStavkaArtiklNaziv = colIzdatnicaServerStavkaArtiklNaziv;
    this.colIzdatnicaServerStavkaArtiklSifra = colIzdatnicaServerStavkaArtiklSifra;
    this.colIzdatnicaServerStavkaJmj = colIzdatnicaServerStavkaJmj;
    this.colIzdatnicaServerStavkaJmjIzdano = colIzdatnicaServerStavkaJmjIzdano;
    this.colIzdatnicaServerStavkaKljuc = colIzdatnicaServerStavkaKljuc;
    this.colIzdatnicaServerStavkaKolIzdanoTxt = colIzdatnicaServerStavkaKolIzdanoTxt;
    this.colIzdatnicaServerStavkaKolTxt = colIzdatnicaServerStavkaKolTxt;
    this.colIzdatnicaServerStavkaKolicina = colIzdatnicaServerStavkaKolicina;
    this.colIzdatnicaServerStavkaKolicinaIzdano = colIzdatnicaServerStavkaKolicinaIzdano;
    this.colIzdatnicaServerStavkaNapomena = colIzdatnicaServerStavkaNapomena;
    this.colIzdatnicaServerStavkaObiljezje = colIzdatnicaServerStavkaObiljezje;
    this.colIzdatnicaServerStavkaStavka = colIzdatnicaServerStavkaStavka;
    this.coltxtStavkaStavka = coltxtStavkaStavka;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not applied, and the
   * row is attached nowhere.
   */
  @NonNull
  public static IzdatnicaServerStavkaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IzdatnicaServerStavkaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the returned View is the row root rather than the
    // parent, which is what bind needs; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.izdatnica_server_stavka_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose children carry the fourteen required ids, so a row that has already
   * been inflated can be bound here without inflating again.
   */
  @NonNull
  public static IzdatnicaServerStavkaRowBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value is still readable after a break, when
    // it names the view that was not found.
    int id;
    // Each lookup sets id first and breaks out on null, which skips the return and falls through
    // to the throw; only a full set of views reaches the constructor.
    missingId: {
      id = R.id.colIzdatnicaServerStavkaArtikl;
      // Searches the children of rootView, not rootView itself; the result is cast by assignment,
      // so a view with this id but another type fails with ClassCastException instead.
      TextView colIzdatnicaServerStavkaArtikl = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaArtikl == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaArtiklNaziv;
      TextView colIzdatnicaServerStavkaArtiklNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaArtiklNaziv == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaArtiklSifra;
      TextView colIzdatnicaServerStavkaArtiklSifra = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaArtiklSifra == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaJmj;
      TextView colIzdatnicaServerStavkaJmj = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaJmj == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaJmjIzdano;
      TextView colIzdatnicaServerStavkaJmjIzdano = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaJmjIzdano == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaKljuc;
      TextView colIzdatnicaServerStavkaKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaKljuc == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaKolIzdanoTxt;
      TextView colIzdatnicaServerStavkaKolIzdanoTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaKolIzdanoTxt == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaKolTxt;
      TextView colIzdatnicaServerStavkaKolTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaKolTxt == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaKolicina;
      TextView colIzdatnicaServerStavkaKolicina = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaKolicina == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaKolicinaIzdano;
      TextView colIzdatnicaServerStavkaKolicinaIzdano = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaKolicinaIzdano == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaNapomena;
      TextView colIzdatnicaServerStavkaNapomena = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaNapomena == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaObiljezje;
      TextView colIzdatnicaServerStavkaObiljezje = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaObiljezje == null) {
        break missingId;
      }

      id = R.id.colIzdatnicaServerStavkaStavka;
      TextView colIzdatnicaServerStavkaStavka = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaServerStavkaStavka == null) {
        break missingId;
      }

      id = R.id.coltxtStavkaStavka;
      TextView coltxtStavkaStavka = ViewBindings.findChildViewById(rootView, id);
      if (coltxtStavkaStavka == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException even when all
      // fourteen children were found.
      return new IzdatnicaServerStavkaRowBinding((RelativeLayout) rootView,
          colIzdatnicaServerStavkaArtikl, colIzdatnicaServerStavkaArtiklNaziv,
          colIzdatnicaServerStavkaArtiklSifra, colIzdatnicaServerStavkaJmj,
          colIzdatnicaServerStavkaJmjIzdano, colIzdatnicaServerStavkaKljuc,
          colIzdatnicaServerStavkaKolIzdanoTxt, colIzdatnicaServerStavkaKolTxt,
          colIzdatnicaServerStavkaKolicina, colIzdatnicaServerStavkaKolicinaIzdano,
          colIzdatnicaServerStavkaNapomena, colIzdatnicaServerStavkaObiljezje,
          colIzdatnicaServerStavkaStavka, coltxtStavkaStavka);
    }
    // Reached only through a break. For example, if the first two views exist but the third is
    // absent, id still holds R.id.colIzdatnicaServerStavkaArtiklSifra, and this gives its full
    // name of the form package:id/colIzdatnicaServerStavkaArtiklSifra.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
