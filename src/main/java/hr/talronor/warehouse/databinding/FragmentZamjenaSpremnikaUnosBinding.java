/*
 * Binds the views of the fragment_zamjena_spremnika_unos layout to typed fields, so callers can
 * reach each child without their own lookups. A caller either inflates the layout through one of
 * the two inflate methods or passes an already inflated root to bind. Both paths end in bind,
 * which resolves every child id in a fixed order and only then calls the private constructor. The
 * result holds the root plus twenty final view fields, none of them null, and no other state. A
 * root that lacks any required child makes bind throw instead of returning a partial binding.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentZamjenaSpremnikaUnosBinding implements ViewBinding {
  /**
   * The inflated layout root, reachable only through getRoot. bind casts it to ConstraintLayout
   * after all children are found, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once in the constructor and has already been checked for
   * null in bind, so holders of the binding can use them without null checks.
   */
  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnTraziSpremnik;

  @NonNull
  public final TextView detaljArtikl;

  @NonNull
  public final TextView detaljArtiklNaziv;

  @NonNull
  public final TextView detaljDatProizvodnje;

  @NonNull
  public final TextView detaljDatProtxt;

  @NonNull
  public final TextView detaljJmj;

  @NonNull
  public final TextView detaljKolicina;

  @NonNull
  public final TextView detaljKolicinatxt;

  @NonNull
  public final TextView detaljObiljezje;

  @NonNull
  public final TextView detaljObiljezjetxt;

  @NonNull
  public final TextView detaljSkltxt;

  @NonNull
  public final TextView detaljSpremnik;

  @NonNull
  public final TextView detaljSpremniktxt;

  @NonNull
  public final LinearLayout lLayoutSpremnik;

  @NonNull
  public final TextView txtKolicinaJmj;

  @NonNull
  public final EditText unosBCSpremnik;

  @NonNull
  public final EditText unosKolicina;

  @NonNull
  public final TextView unosKolicinatxt;

  @NonNull
  public final TextView unosSpremniktxt;

  /**
   * Private, so bind is the only place that builds an instance. The argument order in bind's call
   * must match this list exactly, because fifteen parameters are TextViews and a swapped pair
   * would still compile.
   */
  private FragmentZamjenaSpremnikaUnosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnScan, @NonNull Button btnTraziSpremnik, @NonNull TextView detaljArtikl,
      @NonNull TextView detaljArtiklNaziv, @NonNull TextView detaljDatProizvodnje,
      @NonNull TextView detaljDatProtxt, @NonNull TextView detaljJmj,
      @NonNull TextView detaljKolicina, @NonNull TextView detaljKolicinatxt,
      @NonNull TextView detaljObiljezje, @NonNull TextView detaljObiljezjetxt,
      @NonNull TextView detaljSkltxt, @NonNull TextView detaljSpremnik,
      @NonNull TextView detaljSpremniktxt, @NonNull LinearLayout lLayoutSpremnik,
      @NonNull TextView txtKolicinaJmj, @NonNull EditText unosBCSpremnik,
      @NonNull EditText unosKolicina, @NonNull TextView unosKolicinatxt,
      @NonNull TextView unosSpremniktxt) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.btnTraziSpremnik = btnTraziSpremnik;
    this.detaljArtikl = detaljArtikl;
    this.detaljArtiklNaziv = detaljArtiklNaziv;
    this.detaljDatProizvodnje = detaljDatProizvodnje;
    this.detaljDatProtxt = detaljDatProtxt;
    this.detaljJmj = detaljJmj;
    this.detaljKolicina = detaljKolicina;
    this.detaljKolicinatxt = detaljKolicinatxt;
    this.detaljObiljezje = detaljObiljezje;
    this.detaljObiljezjetxt = detaljObiljezjetxt;
    this.detaljSkltxt = detaljSkltxt;
    this.detaljSpremnik = detaljSpremnik;
    this.detaljSpremniktxt = detaljSpremniktxt;
    this.lLayoutSpremnik = lLayoutSpremnik;
    this.txtKolicinaJmj = txtKolicinaJmj;
    this.unosBCSpremnik = unosBCSpremnik;
    this.unosKolicina = unosKolicina;
    this.unosKolicinatxt = unosKolicinatxt;
    this.unosSpremniktxt = unosSpremniktxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentZamjenaSpremnikaUnosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZamjenaSpremnikaUnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's LayoutParams from it, but
    // attaching is left to the next step. The returned root is therefore the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_zamjena_spremnika_unos, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers that ask to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZamjenaSpremnikaUnosBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if btnScan is found but btnTraziSpremnik is not, id holds R.id.btnTraziSpremnik at
    // the break and the return below is skipped. The exception then names that view, and later ids
    // are never looked up.
    missingId: {
      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnTraziSpremnik;
      Button btnTraziSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (btnTraziSpremnik == null) {
        break missingId;
      }

      id = R.id.detaljArtikl;
      TextView detaljArtikl = ViewBindings.findChildViewById(rootView, id);
      if (detaljArtikl == null) {
        break missingId;
      }

      id = R.id.detaljArtiklNaziv;
      TextView detaljArtiklNaziv = ViewBindings.findChildViewById(rootView, id);
      if (detaljArtiklNaziv == null) {
        break missingId;
      }

      id = R.id.detaljDatProizvodnje;
      TextView detaljDatProizvodnje = ViewBindings.findChildViewById(rootView, id);
      if (detaljDatProizvodnje == null) {
        break missingId;
      }

      id = R.id.detaljDatProtxt;
      TextView detaljDatProtxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljDatProtxt == null) {
        break missingId;
      }

      id = R.id.detaljJmj;
      TextView detaljJmj = ViewBindings.findChildViewById(rootView, id);
      if (detaljJmj == null) {
        break missingId;
      }

      id = R.id.detaljKolicina;
      TextView detaljKolicina = ViewBindings.findChildViewById(rootView, id);
      if (detaljKolicina == null) {
        break missingId;
      }

      id = R.id.detaljKolicinatxt;
      TextView detaljKolicinatxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljKolicinatxt == null) {
        break missingId;
      }

      id = R.id.detaljObiljezje;
      TextView detaljObiljezje = ViewBindings.findChildViewById(rootView, id);
      if (detaljObiljezje == null) {
        break missingId;
      }

      id = R.id.detaljObiljezjetxt;
      TextView detaljObiljezjetxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljObiljezjetxt == null) {
        break missingId;
      }

      id = R.id.detaljSkltxt;
      TextView detaljSkltxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljSkltxt == null) {
        break missingId;
      }

      id = R.id.detaljSpremnik;
      TextView detaljSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (detaljSpremnik == null) {
        break missingId;
      }

      id = R.id.detaljSpremniktxt;
      TextView detaljSpremniktxt = ViewBindings.findChildViewById(rootView, id);
      if (detaljSpremniktxt == null) {
        break missingId;
      }

      id = R.id.lLayoutSpremnik;
      LinearLayout lLayoutSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutSpremnik == null) {
        break missingId;
      }

      id = R.id.txtKolicinaJmj;
      TextView txtKolicinaJmj = ViewBindings.findChildViewById(rootView, id);
      if (txtKolicinaJmj == null) {
        break missingId;
      }

      id = R.id.unosBCSpremnik;
      EditText unosBCSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (unosBCSpremnik == null) {
        break missingId;
      }

      id = R.id.unosKolicina;
      EditText unosKolicina = ViewBindings.findChildViewById(rootView, id);
      if (unosKolicina == null) {
        break missingId;
      }

      id = R.id.unosKolicinatxt;
      TextView unosKolicinatxt = ViewBindings.findChildViewById(rootView, id);
      if (unosKolicinatxt == null) {
        break missingId;
      }

      id = R.id.unosSpremniktxt;
      TextView unosSpremniktxt = ViewBindings.findChildViewById(rootView, id);
      if (unosSpremniktxt == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded, so no null reaches the constructor.
      return new FragmentZamjenaSpremnikaUnosBinding((ConstraintLayout) rootView, btnScan,
          btnTraziSpremnik, detaljArtikl, detaljArtiklNaziv, detaljDatProizvodnje, detaljDatProtxt,
          detaljJmj, detaljKolicina, detaljKolicinatxt, detaljObiljezje, detaljObiljezjetxt,
          detaljSkltxt, detaljSpremnik, detaljSpremniktxt, lLayoutSpremnik, txtKolicinaJmj,
          unosBCSpremnik, unosKolicina, unosKolicinatxt, unosSpremniktxt);
    }
    // The label and this variable share a name, but labels live in their own namespace.
    // getResourceName turns the int id left by the block into a readable package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
