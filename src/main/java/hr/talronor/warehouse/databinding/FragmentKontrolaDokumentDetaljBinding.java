/*
 * Gives typed access to the views of the fragment_kontrola_dokument_detalj layout. Both inflate
 * methods end in bind, and a caller holding an already inflated root can call bind directly. bind
 * looks up twenty-three required child views by id in a fixed order. Only when all are found does
 * it build an instance through the private constructor; otherwise it stops at the first id not
 * found and throws a NullPointerException naming it.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.ui.SelectionAwareEditText;

/**
 * Every instance holds non-null references to all its views, because the constructor is private
 * and bind calls it only after each lookup has returned a view.
 */
public final class FragmentKontrolaDokumentDetaljBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which narrows the return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout RacunKontrolaBarkod;

  @NonNull
  public final TextView RacunStavkeTxt;

  /**
   * Typed as SelectionAwareEditText, so the view carrying this id in the layout must be that class
   * or a subclass, or bind fails at the assignment with a ClassCastException.
   */
  @NonNull
  public final SelectionAwareEditText barkodET;

  /**
   * A ConstraintLayout helper that positions views against the edges of the views it references
   * and draws nothing itself; it is still required, so bind fails if it is absent.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton btnPaketi;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final TextView labelArtikl;

  @NonNull
  public final TextView labelJedMjere;

  @NonNull
  public final TextView labelKolicina;

  @NonNull
  public final TextView labelKontrola;

  @NonNull
  public final TextView labelKontrolaNeispravno;

  @NonNull
  public final RecyclerView listRacunStavke;

  @NonNull
  public final TextView racunBr;

  @NonNull
  public final TextView racunBrTxt;

  @NonNull
  public final TextView racunDatum;

  @NonNull
  public final TextView racunDogadaj;

  @NonNull
  public final TextView racunIznos;

  @NonNull
  public final TextView racunIznosTxt;

  @NonNull
  public final TextView txtBrPaketa;

  @NonNull
  public final TextView txtKupac;

  @NonNull
  public final TextView txtKupacAdresa;

  @NonNull
  public final TextView txtLabelDogadaj;

  @NonNull
  public final TextView txtLabelKupac;

  /**
   * Stores the views exactly as passed, with no checks of its own; the non-null guarantee comes
   * entirely from bind.
   */
  private FragmentKontrolaDokumentDetaljBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout RacunKontrolaBarkod, @NonNull TextView RacunStavkeTxt,
      @NonNull SelectionAwareEditText barkodET, @NonNull Barrier barrier,
      @NonNull ImageButton btnPaketi, @NonNull Button btnScan, @NonNull TextView labelArtikl,
      @NonNull TextView labelJedMjere, @NonNull TextView labelKolicina,
      @NonNull TextView labelKontrola, @NonNull TextView labelKontrolaNeispravno,
      @NonNull RecyclerView listRacunStavke, @NonNull TextView racunBr,
      @NonNull TextView racunBrTxt, @NonNull TextView racunDatum, @NonNull TextView racunDogadaj,
      @NonNull TextView racunIznos, @NonNull TextView racunIznosTxt, @NonNull TextView txtBrPaketa,
      @NonNull TextView txtKupac, @NonNull TextView txtKupacAdresa,
      @NonNull TextView txtLabelDogadaj, @NonNull TextView txtLabelKupac) {
    this.rootView = rootView;
    this.RacunKontrolaBarkod = RacunKontrolaBarkod;
    this.RacunStavkeTxt = RacunStavkeTxt;
    this.barkodET = barkodET;
    this.barrier = barrier;
    this.btnPaketi = btnPaketi;
    this.btnScan = btnScan;
    this.labelArtikl = labelArtikl;
    this.labelJedMjere = labelJedMjere;
    this.labelKolicina = labelKolicina;
    this.labelKontrola = labelKontrola;
    this.labelKontrolaNeispravno = labelKontrolaNeispravno;
    this.listRacunStavke = listRacunStavke;
    this.racunBr = racunBr;
    this.racunBrTxt = racunBrTxt;
    this.racunDatum = racunDatum;
    this.racunDogadaj = racunDogadaj;
    this.racunIznos = racunIznos;
    this.racunIznosTxt = racunIznosTxt;
    this.txtBrPaketa = txtBrPaketa;
    this.txtKupac = txtKupac;
    this.txtKupacAdresa = txtKupacAdresa;
    this.txtLabelDogadaj = txtLabelDogadaj;
    this.txtLabelKupac = txtLabelKupac;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKontrolaDokumentDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to turn them into layout
    // params, and the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKontrolaDokumentDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. A non-null parent still supplies
    // layout params for the root, and inflate then returns the layout root itself; with true it
    // would return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_kontrola_dokument_detalj, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKontrolaDokumentDetaljBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed for the code after the block.
    int id;
    // Each step sets id, searches for it and breaks out on null; the block ends in a return, so
    // the code after it runs only after a break. Example: if the layout lacks barrier, the first
    // three lookups succeed, the fourth returns null, and id still equals R.id.barrier when the
    // exception is built.
    missingId: {
      id = R.id.RacunKontrolaBarkod;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // A view found with this id but of another class fails here with a ClassCastException rather
      // than the missing-id exception.
      TextInputLayout RacunKontrolaBarkod = ViewBindings.findChildViewById(rootView, id);
      if (RacunKontrolaBarkod == null) {
        break missingId;
      }

      id = R.id.RacunStavkeTxt;
      TextView RacunStavkeTxt = ViewBindings.findChildViewById(rootView, id);
      if (RacunStavkeTxt == null) {
        break missingId;
      }

      id = R.id.barkodET;
      SelectionAwareEditText barkodET = ViewBindings.findChildViewById(rootView, id);
      if (barkodET == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnPaketi;
      ImageButton btnPaketi = ViewBindings.findChildViewById(rootView, id);
      if (btnPaketi == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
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

      id = R.id.labelKolicina;
      TextView labelKolicina = ViewBindings.findChildViewById(rootView, id);
      if (labelKolicina == null) {
        break missingId;
      }

      id = R.id.labelKontrola;
      TextView labelKontrola = ViewBindings.findChildViewById(rootView, id);
      if (labelKontrola == null) {
        break missingId;
      }

      id = R.id.labelKontrolaNeispravno;
      TextView labelKontrolaNeispravno = ViewBindings.findChildViewById(rootView, id);
      if (labelKontrolaNeispravno == null) {
        break missingId;
      }

      id = R.id.listRacunStavke;
      RecyclerView listRacunStavke = ViewBindings.findChildViewById(rootView, id);
      if (listRacunStavke == null) {
        break missingId;
      }

      id = R.id.racunBr;
      TextView racunBr = ViewBindings.findChildViewById(rootView, id);
      if (racunBr == null) {
        break missingId;
      }

      id = R.id.racunBrTxt;
      TextView racunBrTxt = ViewBindings.findChildViewById(rootView, id);
      if (racunBrTxt == null) {
        break missingId;
      }

      id = R.id.racunDatum;
      TextView racunDatum = ViewBindings.findChildViewById(rootView, id);
      if (racunDatum == null) {
        break missingId;
      }

      id = R.id.racunDogadaj;
      TextView racunDogadaj = ViewBindings.findChildViewById(rootView, id);
      if (racunDogadaj == null) {
        break missingId;
      }

      id = R.id.racunIznos;
      TextView racunIznos = ViewBindings.findChildViewById(rootView, id);
      if (racunIznos == null) {
        break missingId;
      }

      id = R.id.racunIznosTxt;
      TextView racunIznosTxt = ViewBindings.findChildViewById(rootView, id);
      if (racunIznosTxt == null) {
        break missingId;
      }

      id = R.id.txtBrPaketa;
      TextView txtBrPaketa = ViewBindings.findChildViewById(rootView, id);
      if (txtBrPaketa == null) {
        break missingId;
      }

      id = R.id.txtKupac;
      TextView txtKupac = ViewBindings.findChildViewById(rootView, id);
      if (txtKupac == null) {
        break missingId;
      }

      id = R.id.txtKupacAdresa;
      TextView txtKupacAdresa = ViewBindings.findChildViewById(rootView, id);
      if (txtKupacAdresa == null) {
        break missingId;
      }

      id = R.id.txtLabelDogadaj;
      TextView txtLabelDogadaj = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelDogadaj == null) {
        break missingId;
      }

      id = R.id.txtLabelKupac;
      TextView txtLabelKupac = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelKupac == null) {
        break missingId;
      }

      // This cast is the only check on the root's own class. A root that is not a LinearLayout
      // throws a ClassCastException here even when every child was found.
      return new FragmentKontrolaDokumentDetaljBinding((LinearLayout) rootView,
          RacunKontrolaBarkod, RacunStavkeTxt, barkodET, barrier, btnPaketi, btnScan, labelArtikl,
          labelJedMjere, labelKolicina, labelKontrola, labelKontrolaNeispravno, listRacunStavke,
          racunBr, racunBrTxt, racunDatum, racunDogadaj, racunIznos, racunIznosTxt, txtBrPaketa,
          txtKupac, txtKupacAdresa, txtLabelDogadaj, txtLabelKupac);
    }
    // getResourceName turns the int id into its full package:id/name form, so the message names
    // the layout entry instead of a bare number; it runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
