/*
 * Binds the narudzba_stavka_skladistenje layout, a ConstraintLayout root with eleven TextViews, to
 * final fields. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each child by ID and stops at the first absent one with a named error; otherwise it builds the
 * object through the private constructor. Calling bind alone serves a root already inflated from
 * this layout.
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

public final class NarudzbaStavkaSkladistenjeBinding implements ViewBinding {
    
  /**
   * Returned by getRoot as a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Each view field is final and assigned once from a lookup already checked for null in bind.
   */
  public final TextView stavkaArtiklSifra;

  public final TextView stavkaJmj;

  public final TextView stavkaNaziv;

  public final TextView stavkaObiljezje;

  public final TextView stavkaStavka;

  public final TextView stavkaTxt;

  public final TextView stavkaUsklJmj;

  public final TextView stavkaUskladistenoKol;

  public final TextView stavkaUskladistenoKolTxt;

  public final TextView stavkaZaSklKol;

  public final TextView stavkaZaSklKolTxt;

  /**
   * Private, so bind is the only way to build an instance.
   */
  private NarudzbaStavkaSkladistenjeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView stavkaArtiklSifra, @NonNull TextView stavkaJmj,
      @NonNull TextView stavkaNaziv, @NonNull TextView stavkaObiljezje,
      @NonNull TextView stavkaStavka, @NonNull TextView stavkaTxt, @NonNull TextView stavkaUsklJmj,
      @NonNull TextView stavkaUskladistenoKol, @NonNull TextView stavkaUskladistenoKolTxt,
      @NonNull TextView stavkaZaSklKol, @NonNull TextView stavkaZaSklKolTxt) {
    this.rootView = rootView;
    this.stavkaArtiklSifra = stavkaArtiklSifra;
    this.stavkaJmj = stavkaJmj;
    this.stavkaNaziv = stavkaNaziv;
    this.stavkaObiljezje = stavkaObiljezje;
    this.stavkaStavka = stavkaStavka;
    this.stavkaTxt = stavkaTxt;
    this.stavkaUsklJmj = stavkaUsklJmj;
    this.stavkaUskladistenoKol = stavkaUskladistenoKol;
    this.stavkaUskladistenoKolTxt = stavkaUskladistenoKolTxt;
    this.stavkaZaSklKol = stavkaZaSklKol;
    this.stavkaZaSklKolTxt = stavkaZaSklKolTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NarudzbaStavkaSkladistenjeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NarudzbaStavkaSkladistenjeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the root's layout params; attaching is left to
    // the check below.
    View root = inflater.inflate(R.layout.narudzba_stavka_skladistenje, parent, false);
    // A true flag with a null parent throws NullPointerException from addView. Since the add
    // precedes bind, a failed bind still leaves the root in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with all eleven IDs; any other root type fails at the
   * final cast with ClassCastException.
   */
  @NonNull
  public static NarudzbaStavkaSkladistenjeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The label and the later String missingId do not clash, because labels have their own
    // namespace. Breaking out leaves id on the failed lookup.
    missingId: {
      // IDs are snake_case and fields camelCase, so a missing R.id.stavka_uskl_jmj is reported by
      // that ID name, not as stavkaUsklJmj. If stavka_naziv is also missing, it is reported
      // instead, because it is looked up earlier.
      id = R.id.stavka_artikl_sifra;
      TextView stavkaArtiklSifra = ViewBindings.findChildViewById(rootView, id);
      if (stavkaArtiklSifra == null) {
        break missingId;
      }

      id = R.id.stavka_jmj;
      TextView stavkaJmj = ViewBindings.findChildViewById(rootView, id);
      if (stavkaJmj == null) {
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

      id = R.id.stavka_stavka;
      TextView stavkaStavka = ViewBindings.findChildViewById(rootView, id);
      if (stavkaStavka == null) {
        break missingId;
      }

      id = R.id.stavka_txt;
      TextView stavkaTxt = ViewBindings.findChildViewById(rootView, id);
      if (stavkaTxt == null) {
        break missingId;
      }

      id = R.id.stavka_uskl_jmj;
      TextView stavkaUsklJmj = ViewBindings.findChildViewById(rootView, id);
      if (stavkaUsklJmj == null) {
        break missingId;
      }

      id = R.id.stavka_uskladisteno_kol;
      TextView stavkaUskladistenoKol = ViewBindings.findChildViewById(rootView, id);
      if (stavkaUskladistenoKol == null) {
        break missingId;
      }

      id = R.id.stavka_uskladisteno_kol_txt;
      TextView stavkaUskladistenoKolTxt = ViewBindings.findChildViewById(rootView, id);
      if (stavkaUskladistenoKolTxt == null) {
        break missingId;
      }

      id = R.id.stavka_za_skl_kol;
      TextView stavkaZaSklKol = ViewBindings.findChildViewById(rootView, id);
      if (stavkaZaSklKol == null) {
        break missingId;
      }

      id = R.id.stavka_za_skl_kol_txt;
      TextView stavkaZaSklKolTxt = ViewBindings.findChildViewById(rootView, id);
      if (stavkaZaSklKolTxt == null) {
        break missingId;
      }

      // Argument order must match the constructor's; all are TextViews, so a swap compiles
      // silently.
      return new NarudzbaStavkaSkladistenjeBinding((ConstraintLayout) rootView, stavkaArtiklSifra,
          stavkaJmj, stavkaNaziv, stavkaObiljezje, stavkaStavka, stavkaTxt, stavkaUsklJmj,
          stavkaUskladistenoKol, stavkaUskladistenoKolTxt, stavkaZaSklKol, stavkaZaSklKolTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
