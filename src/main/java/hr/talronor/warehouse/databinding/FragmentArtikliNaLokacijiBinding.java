/*
 * Binds the fragment_artikli_na_lokaciji layout to typed view references. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up the fourteen required child
 * views by id, one after another, and hands them with the root to the private constructor. Callers
 * then reach each view through a public final field and the root through getRoot. If any required
 * view is absent, bind throws instead of returning a partly filled binding.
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

public final class FragmentArtikliNaLokacijiBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same object bind received, narrowed to ConstraintLayout; it is
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnScanLokacija;

  @NonNull
  public final ImageButton dodajArtiklBtn;

  /**
   * Guideline is a ConstraintLayout helper that only serves as an anchor for constraints and is
   * not drawn, yet bind still requires it like every other field.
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
  public final TextView nazivLokacijaLabel;

  @NonNull
  public final TextView sifraLokacijaLabel;

  @NonNull
  public final TextView sifraLokacijaTv;

  @NonNull
  public final ImageButton traziLokacijaBtn;

  private FragmentArtikliNaLokacijiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnScanLokacija, @NonNull ImageButton dodajArtiklBtn,
      @NonNull Guideline guideline, @NonNull TextView labelArtikl, @NonNull TextView labelJedMjere,
      @NonNull TextView labelNazivArtikla, @NonNull ListView listaArtikala,
      @NonNull TextView lokacijaNazivEt, @NonNull TextInputLayout lokacijaSifra,
      @NonNull EditText lokacijaSifraEt, @NonNull TextView nazivLokacijaLabel,
      @NonNull TextView sifraLokacijaLabel, @NonNull TextView sifraLokacijaTv,
      @NonNull ImageButton traziLokacijaBtn) {
    this.rootView = rootView;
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
    this.nazivLokacijaLabel = nazivLokacijaLabel;
    this.sifraLokacijaLabel = sifraLokacijaLabel;
    this.sifraLokacijaTv = sifraLokacijaTv;
    this.traziLokacijaBtn = traziLokacijaBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root itself; after inflate this is the freshly inflated view, not the
    // parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentArtikliNaLokacijiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout_ attributes have no parent to build
    // LayoutParams from, and the view is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtikliNaLokacijiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the inflated view rather
    // than the parent; parent only supplies LayoutParams, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_artikli_na_lokaciji, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtikliNaLokacijiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in a fixed order, and that order decides what is reported: if both
      // dodajArtiklBtn and guideline were absent, id would still hold R.id.dodajArtiklBtn when the
      // block is left.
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

      // The resource id is spelled with underscores while the field is camelCase, so an error
      // message for this view shows naziv_lokacija_label.
      id = R.id.naziv_lokacija_label;
      TextView nazivLokacijaLabel = ViewBindings.findChildViewById(rootView, id);
      if (nazivLokacijaLabel == null) {
        break missingId;
      }

      id = R.id.sifra_lokacija_label;
      TextView sifraLokacijaLabel = ViewBindings.findChildViewById(rootView, id);
      if (sifraLokacijaLabel == null) {
        break missingId;
      }

      id = R.id.sifra_lokacija_tv;
      TextView sifraLokacijaTv = ViewBindings.findChildViewById(rootView, id);
      if (sifraLokacijaTv == null) {
        break missingId;
      }

      id = R.id.traziLokacijaBtn;
      ImageButton traziLokacijaBtn = ViewBindings.findChildViewById(rootView, id);
      if (traziLokacijaBtn == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root passed in is not a ConstraintLayout.
      return new FragmentArtikliNaLokacijiBinding((ConstraintLayout) rootView, btnScanLokacija,
          dodajArtiklBtn, guideline, labelArtikl, labelJedMjere, labelNazivArtikla, listaArtikala,
          lokacijaNazivEt, lokacijaSifra, lokacijaSifraEt, nazivLokacijaLabel, sifraLokacijaLabel,
          sifraLokacijaTv, traziLokacijaBtn);
    }
    // id still holds the value assigned just before the failed lookup; getResourceName turns it
    // into a name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
