/*
 * Wraps the stol_stavka_row layout so callers reach its eighteen TextViews through typed final
 * fields instead of repeated findViewById calls. Both inflate overloads build the view tree and
 * pass it to bind, which can also be used on a view inflated elsewhere. bind looks up every
 * required id in a fixed order, stops at the first absent one and throws a NullPointerException
 * naming it. Only when all are found does it call the private constructor, so an instance never
 * holds a null view and its fields never change afterwards.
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

public final class StolStavkaRowBinding implements ViewBinding {
  /**
   * The same object bind received, stored as RelativeLayout because bind casts it before
   * construction; getRoot hands it back.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set only by the constructor, which bind reaches after
   * checking that field's id, so callers can use them without null checks.
   */
  @NonNull
  public final TextView colArtikl;

  @NonNull
  public final TextView colArtiklNaziv;

  @NonNull
  public final TextView colArtklSifra;

  @NonNull
  public final TextView colIzlazKolicinaPotrebno;

  @NonNull
  public final TextView colIzlazKolicinaPotrebnoTxt;

  @NonNull
  public final TextView colJmjPotrebnoTxt;

  @NonNull
  public final TextView colJmjTxt;

  @NonNull
  public final TextView colKolTxt;

  @NonNull
  public final TextView colKolicina;

  @NonNull
  public final TextView colObiljezje;

  @NonNull
  public final TextView colRbr;

  @NonNull
  public final TextView colRbrTxt;

  @NonNull
  public final TextView colSkladiste;

  @NonNull
  public final TextView colSpremnik;

  @NonNull
  public final TextView colSpremnikTxt;

  @NonNull
  public final TextView colStavkaIzlazKljuc;

  @NonNull
  public final TextView colStavkaIzlazStavka;

  @NonNull
  public final TextView colStavkaKljuc;

  /**
   * Private so bind is the only way to build an instance. The arguments follow the lookup order in
   * bind, and swapping two TextView arguments would still compile but wire a view to the wrong
   * field.
   */
  private StolStavkaRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colArtikl,
      @NonNull TextView colArtiklNaziv, @NonNull TextView colArtklSifra,
      @NonNull TextView colIzlazKolicinaPotrebno, @NonNull TextView colIzlazKolicinaPotrebnoTxt,
      @NonNull TextView colJmjPotrebnoTxt, @NonNull TextView colJmjTxt, @NonNull TextView colKolTxt,
      @NonNull TextView colKolicina, @NonNull TextView colObiljezje, @NonNull TextView colRbr,
      @NonNull TextView colRbrTxt, @NonNull TextView colSkladiste, @NonNull TextView colSpremnik,
      @NonNull TextView colSpremnikTxt, @NonNull TextView colStavkaIzlazKljuc,
      @NonNull TextView colStavkaIzlazStavka, @NonNull TextView colStavkaKljuc) {
    this.rootView = rootView;
    this.colArtikl = colArtikl;
    this.colArtiklNaziv = colArtiklNaziv;
    this.colArtklSifra = colArtklSifra;
    this.colIzlazKolicinaPotrebno = colIzlazKolicinaPotrebno;
    this.colIzlazKolicinaPotrebnoTxt = colIzlazKolicinaPotrebnoTxt;
    this.colJmjPotrebnoTxt = colJmjPotrebnoTxt;
    this.colJmjTxt = colJmjTxt;
    this.colKolTxt = colKolTxt;
    this.colKolicina = colKolicina;
    this.colObiljezje = colObiljezje;
    this.colRbr = colRbr;
    this.colRbrTxt = colRbrTxt;
    this.colSkladiste = colSkladiste;
    this.colSpremnik = colSpremnik;
    this.colSpremnikTxt = colSpremnikTxt;
    this.colStavkaIzlazKljuc = colStavkaIzlazKljuc;
    this.colStavkaIzlazStavka = colStavkaIzlazStavka;
    this.colStavkaKljuc = colStavkaKljuc;
  }

  /**
   * Satisfies ViewBinding by returning the top view of the layout, narrowed to RelativeLayout,
   * which is what callers attach or display.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the top element's layout_ attributes produce no LayoutParams and
   * the row stays detached until the caller adds it.
   */
  @NonNull
  public static StolStavkaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false and attaches by hand afterwards. This lets parent supply
   * LayoutParams while bind still receives the layout's own root; with true, inflate would return
   * the parent instead. A true attachToParent needs a non-null parent, because addView is called
   * on it directly.
   */
  @NonNull
  public static StolStavkaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stol_stavka_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block is left with break at the first missing view. The return at its end means
   * the lines after the block run only on that failure path.
   */
  @NonNull
  public static StolStavkaRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.colArtikl;
      // findChildViewById searches the views below rootView and yields null when none carries the
      // id.
      TextView colArtikl = ViewBindings.findChildViewById(rootView, id);
      if (colArtikl == null) {
        break missingId;
      }

      id = R.id.colArtiklNaziv;
      TextView colArtiklNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colArtiklNaziv == null) {
        break missingId;
      }

      id = R.id.colArtklSifra;
      TextView colArtklSifra = ViewBindings.findChildViewById(rootView, id);
      if (colArtklSifra == null) {
        break missingId;
      }

      id = R.id.colIzlazKolicinaPotrebno;
      TextView colIzlazKolicinaPotrebno = ViewBindings.findChildViewById(rootView, id);
      if (colIzlazKolicinaPotrebno == null) {
        break missingId;
      }

      id = R.id.colIzlazKolicinaPotrebnoTxt;
      TextView colIzlazKolicinaPotrebnoTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIzlazKolicinaPotrebnoTxt == null) {
        break missingId;
      }

      id = R.id.colJmjPotrebnoTxt;
      TextView colJmjPotrebnoTxt = ViewBindings.findChildViewById(rootView, id);
      if (colJmjPotrebnoTxt == null) {
        break missingId;
      }

      id = R.id.colJmjTxt;
      TextView colJmjTxt = ViewBindings.findChildViewById(rootView, id);
      if (colJmjTxt == null) {
        break missingId;
      }

      id = R.id.colKolTxt;
      TextView colKolTxt = ViewBindings.findChildViewById(rootView, id);
      if (colKolTxt == null) {
        break missingId;
      }

      id = R.id.colKolicina;
      TextView colKolicina = ViewBindings.findChildViewById(rootView, id);
      if (colKolicina == null) {
        break missingId;
      }

      id = R.id.colObiljezje;
      TextView colObiljezje = ViewBindings.findChildViewById(rootView, id);
      if (colObiljezje == null) {
        break missingId;
      }

      id = R.id.colRbr;
      TextView colRbr = ViewBindings.findChildViewById(rootView, id);
      if (colRbr == null) {
        break missingId;
      }

      id = R.id.colRbrTxt;
      TextView colRbrTxt = ViewBindings.findChildViewById(rootView, id);
      if (colRbrTxt == null) {
        break missingId;
      }

      id = R.id.colSkladiste;
      TextView colSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (colSkladiste == null) {
        break missingId;
      }

      id = R.id.colSpremnik;
      TextView colSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (colSpremnik == null) {
        break missingId;
      }

      id = R.id.colSpremnikTxt;
      TextView colSpremnikTxt = ViewBindings.findChildViewById(rootView, id);
      if (colSpremnikTxt == null) {
        break missingId;
      }

      id = R.id.colStavkaIzlazKljuc;
      TextView colStavkaIzlazKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaIzlazKljuc == null) {
        break missingId;
      }

      id = R.id.colStavkaIzlazStavka;
      TextView colStavkaIzlazStavka = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaIzlazStavka == null) {
        break missingId;
      }

      id = R.id.colStavkaKljuc;
      TextView colStavkaKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaKljuc == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout. Any other view passed
      // to bind fails here with a ClassCastException once every id has been found.
      return new StolStavkaRowBinding((RelativeLayout) rootView, colArtikl, colArtiklNaziv,
          colArtklSifra, colIzlazKolicinaPotrebno, colIzlazKolicinaPotrebnoTxt, colJmjPotrebnoTxt,
          colJmjTxt, colKolTxt, colKolicina, colObiljezje, colRbr, colRbrTxt, colSkladiste,
          colSpremnik, colSpremnikTxt, colStavkaIzlazKljuc, colStavkaIzlazStavka, colStavkaKljuc);
    }
    // getResourceName turns the numeric id into a package:type/name string. If colRbr were absent,
    // the message would end in ":id/colRbr".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
