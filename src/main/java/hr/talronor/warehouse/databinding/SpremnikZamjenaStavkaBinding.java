/*
 * Binds the spremnik_zamjena_stavka layout: a ConstraintLayout root with one CheckBox and ten
 * TextViews. Either inflate overload produces the tree and passes it to bind, which looks up the
 * eleven children by id in a fixed order, starting with the CheckBox. bind then either returns a
 * binding whose fields are all set or throws naming the first id it could not find. getRoot hands
 * back the same root view that bind received.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class SpremnikZamjenaStavkaBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child that is not a TextView; bind requires the view under select_box to be a
   * CheckBox, otherwise the assignment fails with ClassCastException.
   */
  @NonNull
  public final CheckBox selectBox;

  @NonNull
  public final TextView skladiste;

  @NonNull
  public final TextView skladisteTxt;

  @NonNull
  public final TextView spremnikUlaz;

  @NonNull
  public final TextView spremnikUlazText;

  @NonNull
  public final TextView stavkaArtiklSifra;

  @NonNull
  public final TextView stavkaJmjKol;

  @NonNull
  public final TextView stavkaKolicina;

  @NonNull
  public final TextView stavkaKolicinaTxt;

  @NonNull
  public final TextView stavkaNaziv;

  @NonNull
  public final TextView stavkaObiljezje;

  /**
   * Called only from bind once all lookups have passed. Ten of the arguments are TextViews, so
   * only the CheckBox position is checked by the compiler; the rest must match by order.
   */
  private SpremnikZamjenaStavkaBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox selectBox, @NonNull TextView skladiste, @NonNull TextView skladisteTxt,
      @NonNull TextView spremnikUlaz, @NonNull TextView spremnikUlazText,
      @NonNull TextView stavkaArtiklSifra, @NonNull TextView stavkaJmjKol,
      @NonNull TextView stavkaKolicina, @NonNull TextView stavkaKolicinaTxt,
      @NonNull TextView stavkaNaziv, @NonNull TextView stavkaObiljezje) {
    this.rootView = rootView;
    this.selectBox = selectBox;
    this.skladiste = skladiste;
    this.skladisteTxt = skladisteTxt;
    this.spremnikUlaz = spremnikUlaz;
    this.spremnikUlazText = spremnikUlazText;
    this.stavkaArtiklSifra = stavkaArtiklSifra;
    this.stavkaJmjKol = stavkaJmjKol;
    this.stavkaKolicina = stavkaKolicina;
    this.stavkaKolicinaTxt = stavkaKolicinaTxt;
    this.stavkaNaziv = stavkaNaziv;
    this.stavkaObiljezje = stavkaObiljezje;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a container and
   * stays detached until the caller adds it.
   */
  @NonNull
  public static SpremnikZamjenaStavkaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always leaves the root detached first, then addView attaches it when asked; this
   * keeps the result the fresh root rather than the parent that the inflater returns when it
   * attaches. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static SpremnikZamjenaStavkaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spremnik_zamjena_stavka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpremnikZamjenaStavkaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // select_box is checked first, so a layout lacking both it and later views is reported as
      // missing select_box.
      id = R.id.select_box;
      CheckBox selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.skladiste;
      TextView skladiste = ViewBindings.findChildViewById(rootView, id);
      if (skladiste == null) {
        break missingId;
      }

      id = R.id.skladiste_txt;
      TextView skladisteTxt = ViewBindings.findChildViewById(rootView, id);
      if (skladisteTxt == null) {
        break missingId;
      }

      id = R.id.spremnik_ulaz;
      TextView spremnikUlaz = ViewBindings.findChildViewById(rootView, id);
      if (spremnikUlaz == null) {
        break missingId;
      }

      id = R.id.spremnik_ulaz_text;
      TextView spremnikUlazText = ViewBindings.findChildViewById(rootView, id);
      if (spremnikUlazText == null) {
        break missingId;
      }

      id = R.id.stavka_artikl_sifra;
      TextView stavkaArtiklSifra = ViewBindings.findChildViewById(rootView, id);
      if (stavkaArtiklSifra == null) {
        break missingId;
      }

      id = R.id.stavka_jmj_kol;
      TextView stavkaJmjKol = ViewBindings.findChildViewById(rootView, id);
      if (stavkaJmjKol == null) {
        break missingId;
      }

      id = R.id.stavka_kolicina;
      TextView stavkaKolicina = ViewBindings.findChildViewById(rootView, id);
      if (stavkaKolicina == null) {
        break missingId;
      }

      id = R.id.stavka_kolicina_txt;
      TextView stavkaKolicinaTxt = ViewBindings.findChildViewById(rootView, id);
      if (stavkaKolicinaTxt == null) {
        break missingId;
      }

      id = R.id.stavka_naziv;
      TextView stavkaNaziv = ViewBindings.findChildViewById(rootView, id);
      if (stavkaNaziv == null) {
        break missingId;
      }

      id = R.id.stavka_obiljezje;
      TextView stavkaObiljezje = ViewBindings.findChildViewById(rootView, id);
      if (stavkaObiljezje == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the ConstraintLayout cast then throws
      // ClassCastException if the root is some other type.
      return new SpremnikZamjenaStavkaBinding((ConstraintLayout) rootView, selectBox, skladiste,
          skladisteTxt, spremnikUlaz, spremnikUlazText, stavkaArtiklSifra, stavkaJmjKol,
          stavkaKolicina, stavkaKolicinaTxt, stavkaNaziv, stavkaObiljezje);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
