/*
 * Binds the narudzba_server_stavka_row layout, a RelativeLayout root with thirteen TextViews, to
 * final fields for direct access. Either inflate overload inflates the layout and passes the root
 * to bind. bind finds each child by ID in field order and stops at the first absent one with a
 * named error; otherwise it hands all thirteen views to the private constructor. bind is public,
 * so a root already inflated from this layout can be bound without inflating again.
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

public final class NarudzbaServerStavkaRowBinding implements ViewBinding {
    
  /**
   * Exposed through getRoot, typed as RelativeLayout rather than View.
   */
  private final RelativeLayout rootView;

  /**
   * Public view fields are final and set once, each from a lookup that bind has already checked
   * for null.
   */
  public final TextView colIzdatnicaServerStavkaJmjIzdano;

  public final TextView colIzdatnicaServerStavkaKljuc;

  public final TextView colIzdatnicaServerStavkaKolIzdanoTxt;

  public final TextView colIzdatnicaServerStavkaKolTxt;

  public final TextView coltxtStavkaStavka;

  public final TextView stavkaArtiklNaziv;

  public final TextView stavkaArtiklSifra;

  public final TextView stavkaJm;

  public final TextView stavkaKolicina;

  public final TextView stavkaKolicinaIzdano;

  public final TextView stavkaNapomena;

  public final TextView stavkaObiljezje;

  public final TextView stavkaStavka;

  /**
   * Private: only bind constructs an instance, after all thirteen lookups succeed.
   */
  private NarudzbaServerStavkaRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView colIzdatnicaServerStavkaJmjIzdano,
      @NonNull TextView colIzdatnicaServerStavkaKljuc,
      @NonNull TextView colIzdatnicaServerStavkaKolIzdanoTxt,
      @NonNull TextView colIzdatnicaServerStavkaKolTxt, @NonNull TextView coltxtStavkaStavka,
      @NonNull TextView stavkaArtiklNaziv, @NonNull TextView stavkaArtiklSifra,
      @NonNull TextView stavkaJm, @NonNull TextView stavkaKolicina,
      @NonNull TextView stavkaKolicinaIzdano, @NonNull TextView stavkaNapomena,
      @NonNull TextView stavkaObiljezje, @NonNull TextView stavkaStavka) {
    this.rootView = rootView;
    this.colIzdatnicaServerStavkaJmjIzdano = colIzdatnicaServerStavkaJmjIzdano;
    this.colIzdatnicaServerStavkaKljuc = colIzdatnicaServerStavkaKljuc;
    this.colIzdatnicaServerStavkaKolIzdanoTxt = colIzdatnicaServerStavkaKolIzdanoTxt;
    this.colIzdatnicaServerStavkaKolTxt = colIzdatnicaServerStavkaKolTxt;
    this.coltxtStavkaStavka = coltxtStavkaStavka;
    this.stavkaArtiklNaziv = stavkaArtiklNaziv;
    this.stavkaArtiklSifra = stavkaArtiklSifra;
    this.stavkaJm = stavkaJm;
    this.stavkaKolicina = stavkaKolicina;
    this.stavkaKolicinaIzdano = stavkaKolicinaIzdano;
    this.stavkaNapomena = stavkaNapomena;
    this.stavkaObiljezje = stavkaObiljezje;
    this.stavkaStavka = stavkaStavka;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NarudzbaServerStavkaRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NarudzbaServerStavkaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot stays false so the add below is the
    // single place the row joins parent.
    View root = inflater.inflate(R.layout.narudzba_server_stavka_row, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException. The add
    // happens before bind, so a bind failure leaves the row attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing all IDs below; any other root type fails at the
   * closing cast with ClassCastException.
   */
  @NonNull
  public static NarudzbaServerStavkaRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // break missingId skips the return and leaves id set to the lookup that failed. The label
    // shares its name with the String below without conflict, since labels and variables are
    // separate namespaces.
    missingId: {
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

      id = R.id.coltxtStavkaStavka;
      TextView coltxtStavkaStavka = ViewBindings.findChildViewById(rootView, id);
      if (coltxtStavkaStavka == null) {
        break missingId;
      }

      // From here the IDs use underscores while the fields are camelCase, e.g.
      // R.id.stavka_artikl_naziv feeds stavkaArtiklNaziv; error messages show the underscore form.
      id = R.id.stavka_artikl_naziv;
      TextView stavkaArtiklNaziv = ViewBindings.findChildViewById(rootView, id);
      if (stavkaArtiklNaziv == null) {
        break missingId;
      }

      id = R.id.stavka_artikl_sifra;
      TextView stavkaArtiklSifra = ViewBindings.findChildViewById(rootView, id);
      if (stavkaArtiklSifra == null) {
        break missingId;
      }

      // If both stavka_jm and stavka_napomena are absent, this lookup breaks first with id =
      // R.id.stavka_jm, and the later lookups never run.
      id = R.id.stavka_jm;
      TextView stavkaJm = ViewBindings.findChildViewById(rootView, id);
      if (stavkaJm == null) {
        break missingId;
      }

      id = R.id.stavka_kolicina;
      TextView stavkaKolicina = ViewBindings.findChildViewById(rootView, id);
      if (stavkaKolicina == null) {
        break missingId;
      }

      id = R.id.stavka_kolicina_izdano;
      TextView stavkaKolicinaIzdano = ViewBindings.findChildViewById(rootView, id);
      if (stavkaKolicinaIzdano == null) {
        break missingId;
      }

      id = R.id.stavka_napomena;
      TextView stavkaNapomena = ViewBindings.findChildViewById(rootView, id);
      if (stavkaNapomena == null) {
        break missingId;
      }

      id = R.id.stavka_obiljezje;
      TextView stavkaObiljezje = ViewBindings.findChildViewById(rootView, id);
      if (stavkaObiljezje == null) {
        break missingId;
      }

      id = R.id.stavka_stavka;
      TextView stavkaStavka = ViewBindings.findChildViewById(rootView, id);
      if (stavkaStavka == null) {
        break missingId;
      }

      // Argument order must match the constructor; every argument is a TextView, so a swapped pair
      // would compile and misbind fields.
      return new NarudzbaServerStavkaRowBinding((RelativeLayout) rootView,
          colIzdatnicaServerStavkaJmjIzdano, colIzdatnicaServerStavkaKljuc,
          colIzdatnicaServerStavkaKolIzdanoTxt, colIzdatnicaServerStavkaKolTxt, coltxtStavkaStavka,
          stavkaArtiklNaziv, stavkaArtiklSifra, stavkaJm, stavkaKolicina, stavkaKolicinaIzdano,
          stavkaNapomena, stavkaObiljezje, stavkaStavka);
    }
    // For the example above the resource name has the form package:id/stavka_jm, the ID's name
    // rather than the field's.
    String missingId = rootView.getResources().getResourceName(id);
    // An incomplete layout thus fails at bind time with the missing view named, instead of later
    // on a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
