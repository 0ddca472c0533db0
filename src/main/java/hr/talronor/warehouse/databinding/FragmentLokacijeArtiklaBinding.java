/*
 * Binds the fragment_lokacije_artikla layout, whose root is a ConstraintLayout, to eighteen typed
 * fields. Both inflate methods inflate the layout without attaching it, optionally add it to the
 * parent, and hand the root to bind. bind looks up each child id in a fixed order and calls the
 * private constructor only when all eighteen are found; otherwise it stops at the first missing id
 * and throws a NullPointerException naming it.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FragmentLokacijeArtiklaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, unlike barkodArtiklEt, so only TextView methods are available without a
   * cast. An EditText in the layout would still satisfy bind, since it extends TextView.
   */
  @NonNull
  public final TextView artiklNazivEt;

  @NonNull
  public final TextView artiklSifraEt;

  /**
   * barkodArtikl and barkodArtiklEt are looked up separately by their own ids; bind does not check
   * that one contains the other.
   */
  @NonNull
  public final TextInputLayout barkodArtikl;

  @NonNull
  public final EditText barkodArtiklEt;

  @NonNull
  public final Button btnScanArtikl;

  @NonNull
  public final ImageButton dodajLokacijuBtn;

  /**
   * Guidelines are invisible ConstraintLayout helpers that other views are positioned against.
   * They are bound like any other child and must exist for bind to succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView labelArtikl;

  @NonNull
  public final TextView labelNazivArtikla;

  @NonNull
  public final RecyclerView listaArtikala;

  @NonNull
  public final TextView nazivArtiklLabel;

  @NonNull
  public final TextView sifraArtiklLabel;

  @NonNull
  public final TextView stanje;

  @NonNull
  public final TextView stanjeLabel;

  @NonNull
  public final Button traziArtiklBtn;

  @NonNull
  public final TextView zadnjiUnosDatum;

  @NonNull
  public final TextView zadnjiUnosLabel;

  /**
   * Private, so bind is the only caller, and it passes the views exactly as found.
   */
  private FragmentLokacijeArtiklaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView artiklNazivEt, @NonNull TextView artiklSifraEt,
      @NonNull TextInputLayout barkodArtikl, @NonNull EditText barkodArtiklEt,
      @NonNull Button btnScanArtikl, @NonNull ImageButton dodajLokacijuBtn,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull TextView labelArtikl,
      @NonNull TextView labelNazivArtikla, @NonNull RecyclerView listaArtikala,
      @NonNull TextView nazivArtiklLabel, @NonNull TextView sifraArtiklLabel,
      @NonNull TextView stanje, @NonNull TextView stanjeLabel, @NonNull Button traziArtiklBtn,
      @NonNull TextView zadnjiUnosDatum, @NonNull TextView zadnjiUnosLabel) {
    this.rootView = rootView;
    this.artiklNazivEt = artiklNazivEt;
    this.artiklSifraEt = artiklSifraEt;
    this.barkodArtikl = barkodArtikl;
    this.barkodArtiklEt = barkodArtiklEt;
    this.btnScanArtikl = btnScanArtikl;
    this.dodajLokacijuBtn = dodajLokacijuBtn;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.labelArtikl = labelArtikl;
    this.labelNazivArtikla = labelNazivArtikla;
    this.listaArtikala = listaArtikala;
    this.nazivArtiklLabel = nazivArtiklLabel;
    this.sifraArtiklLabel = sifraArtiklLabel;
    this.stanje = stanje;
    this.stanjeLabel = stanjeLabel;
    this.traziArtiklBtn = traziArtiklBtn;
    this.zadnjiUnosDatum = zadnjiUnosDatum;
    this.zadnjiUnosLabel = zadnjiUnosLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object passed to bind, cast to ConstraintLayout there, so no further cast is
    // needed.
    return rootView;
  }

  @NonNull
  public static FragmentLokacijeArtiklaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLokacijeArtiklaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true, inflate would return the parent instead of the layout root, and bind would then
    // search the parent's tree.
    View root = inflater.inflate(R.layout.fragment_lokacije_artikla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLokacijeArtiklaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each failed check jumps past the return to the throw. The
    // order decides only which id is reported when several are missing.
    missingId: {
      id = R.id.artiklNazivEt;
      TextView artiklNazivEt = ViewBindings.findChildViewById(rootView, id);
      if (artiklNazivEt == null) {
        break missingId;
      }

      id = R.id.artiklSifraEt;
      TextView artiklSifraEt = ViewBindings.findChildViewById(rootView, id);
      if (artiklSifraEt == null) {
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

      id = R.id.dodajLokacijuBtn;
      ImageButton dodajLokacijuBtn = ViewBindings.findChildViewById(rootView, id);
      if (dodajLokacijuBtn == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.labelArtikl;
      TextView labelArtikl = ViewBindings.findChildViewById(rootView, id);
      if (labelArtikl == null) {
        break missingId;
      }

      id = R.id.labelNazivArtikla;
      TextView labelNazivArtikla = ViewBindings.findChildViewById(rootView, id);
      if (labelNazivArtikla == null) {
        break missingId;
      }

      id = R.id.listaArtikala;
      RecyclerView listaArtikala = ViewBindings.findChildViewById(rootView, id);
      if (listaArtikala == null) {
        break missingId;
      }

      // This and several later ids (sifra_artikl_label, stanje_label, zadnji_unos_datum,
      // zadnji_unos_label) use underscores while their fields use camel case, so search the layout
      // under the underscore names.
      id = R.id.naziv_artikl_label;
      TextView nazivArtiklLabel = ViewBindings.findChildViewById(rootView, id);
      if (nazivArtiklLabel == null) {
        break missingId;
      }

      id = R.id.sifra_artikl_label;
      TextView sifraArtiklLabel = ViewBindings.findChildViewById(rootView, id);
      if (sifraArtiklLabel == null) {
        break missingId;
      }

      id = R.id.stanje;
      TextView stanje = ViewBindings.findChildViewById(rootView, id);
      if (stanje == null) {
        break missingId;
      }

      id = R.id.stanje_label;
      TextView stanjeLabel = ViewBindings.findChildViewById(rootView, id);
      if (stanjeLabel == null) {
        break missingId;
      }

      id = R.id.traziArtiklBtn;
      Button traziArtiklBtn = ViewBindings.findChildViewById(rootView, id);
      if (traziArtiklBtn == null) {
        break missingId;
      }

      id = R.id.zadnji_unos_datum;
      TextView zadnjiUnosDatum = ViewBindings.findChildViewById(rootView, id);
      if (zadnjiUnosDatum == null) {
        break missingId;
      }

      id = R.id.zadnji_unos_label;
      TextView zadnjiUnosLabel = ViewBindings.findChildViewById(rootView, id);
      if (zadnjiUnosLabel == null) {
        break missingId;
      }

      // This cast runs only after all eighteen lookups succeed. A root of another class then
      // throws a ClassCastException even though every child is present.
      return new FragmentLokacijeArtiklaBinding((ConstraintLayout) rootView, artiklNazivEt,
          artiklSifraEt, barkodArtikl, barkodArtiklEt, btnScanArtikl, dodajLokacijuBtn, guideline,
          guideline2, labelArtikl, labelNazivArtikla, listaArtikala, nazivArtiklLabel,
          sifraArtiklLabel, stanje, stanjeLabel, traziArtiklBtn, zadnjiUnosDatum, zadnjiUnosLabel);
    }
    // Example: with zadnji_unos_label absent, seventeen lookups succeed, the last breaks out, and
    // the message ends with the resource name of zadnji_unos_label after the package and id type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
