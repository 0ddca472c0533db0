/*
 * Binds the views of the content_ulaz_artikala layout, whose top view is a ScrollView, into one
 * object with a typed, non-null field for each of twenty-nine views. The inflate overloads inflate
 * that layout and pass the result to bind. bind looks up twenty-eight ids in field-name order,
 * casts the root itself into the root field, and then calls the private constructor. The first id
 * that cannot be found stops the lookups and is reported by resource name in a
 * NullPointerException. getRoot and the public root field both lead to the same ScrollView.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Built only by bind through the private constructor. Each field is final, so a binding stays tied
 * to the single view tree it was created from.
 */
public final class ContentUlazArtikalaBinding implements ViewBinding {
  /**
   * Top view of the tree, returned by getRoot as required by the ViewBinding interface.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout artiklLayout;

  @NonNull
  public final ImageView artiklSlika;

  @NonNull
  public final Button btnDatumProizvodnje;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnTraziArtikl;

  @NonNull
  public final Button btnTraziSpremnik;

  @NonNull
  public final LinearLayout lLayoutObiljezje;

  @NonNull
  public final LinearLayout lLayoutSpremnik;

  @NonNull
  public final LinearLayout layoutDrugaJmj;

  @NonNull
  public final TextView lblMessage;

  @NonNull
  public final LinearLayout lokacijaLayout;

  /**
   * Holds the same ScrollView as rootView, not a separate child view. bind fills it by casting
   * rootView rather than by an id lookup, so root and getRoot() are the same object for every
   * binding.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView txtKolicinaJmj;

  @NonNull
  public final TextView txtKolicinaJmj2;

  @NonNull
  public final TextView txtOpisArtikl;

  @NonNull
  public final TextView txtOpisLokacija;

  @NonNull
  public final TextView txtOpisSpremnik;

  @NonNull
  public final EditText unosBCArtikl;

  @NonNull
  public final EditText unosBCSpremnik;

  @NonNull
  public final EditText unosKolicina;

  @NonNull
  public final EditText unosKolicina2;

  @NonNull
  public final TextView unosKolicinatxt;

  @NonNull
  public final TextView unosKolicinatxt2;

  @NonNull
  public final EditText unosLokacija;

  @NonNull
  public final TextView unosLokacijatxt;

  @NonNull
  public final EditText unosObiljezje;

  @NonNull
  public final TextView unosObiljezjetxt;

  @NonNull
  public final TextView unosSkltxt;

  @NonNull
  public final TextView unosSpremniktxt;

  /**
   * Only stores references. The ScrollView arrives twice, as rootView and as root, and both are
   * the object bind was given.
   */
  private ContentUlazArtikalaBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout artiklLayout, @NonNull ImageView artiklSlika,
      @NonNull Button btnDatumProizvodnje, @NonNull Button btnScan, @NonNull Button btnTraziArtikl,
      @NonNull Button btnTraziSpremnik, @NonNull LinearLayout lLayoutObiljezje,
      @NonNull LinearLayout lLayoutSpremnik, @NonNull LinearLayout layoutDrugaJmj,
      @NonNull TextView lblMessage, @NonNull LinearLayout lokacijaLayout, @NonNull ScrollView root,
      @NonNull TextView txtKolicinaJmj, @NonNull TextView txtKolicinaJmj2,
      @NonNull TextView txtOpisArtikl, @NonNull TextView txtOpisLokacija,
      @NonNull TextView txtOpisSpremnik, @NonNull EditText unosBCArtikl,
      @NonNull EditText unosBCSpremnik, @NonNull EditText unosKolicina,
      @NonNull EditText unosKolicina2, @NonNull TextView unosKolicinatxt,
      @NonNull TextView unosKolicinatxt2, @NonNull EditText unosLokacija,
      @NonNull TextView unosLokacijatxt, @NonNull EditText unosObiljezje,
      @NonNull TextView unosObiljezjetxt, @NonNull TextView unosSkltxt,
      @NonNull TextView unosSpremniktxt) {
    this.rootView = rootView;
    this.artiklLayout = artiklLayout;
    this.artiklSlika = artiklSlika;
    this.btnDatumProizvodnje = btnDatumProizvodnje;
    this.btnScan = btnScan;
    this.btnTraziArtikl = btnTraziArtikl;
    this.btnTraziSpremnik = btnTraziSpremnik;
    this.lLayoutObiljezje = lLayoutObiljezje;
    this.lLayoutSpremnik = lLayoutSpremnik;
    this.layoutDrugaJmj = layoutDrugaJmj;
    this.lblMessage = lblMessage;
    this.lokacijaLayout = lokacijaLayout;
    this.root = root;
    this.txtKolicinaJmj = txtKolicinaJmj;
    this.txtKolicinaJmj2 = txtKolicinaJmj2;
    this.txtOpisArtikl = txtOpisArtikl;
    this.txtOpisLokacija = txtOpisLokacija;
    this.txtOpisSpremnik = txtOpisSpremnik;
    this.unosBCArtikl = unosBCArtikl;
    this.unosBCSpremnik = unosBCSpremnik;
    this.unosKolicina = unosKolicina;
    this.unosKolicina2 = unosKolicina2;
    this.unosKolicinatxt = unosKolicinatxt;
    this.unosKolicinatxt2 = unosKolicinatxt2;
    this.unosLokacija = unosLokacija;
    this.unosLokacijatxt = unosLokacijatxt;
    this.unosObiljezje = unosObiljezje;
    this.unosObiljezjetxt = unosObiljezjetxt;
    this.unosSkltxt = unosSkltxt;
    this.unosSpremniktxt = unosSpremniktxt;
  }

  /**
   * Returns the object bind received, typed as ScrollView so callers can use scrolling methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ContentUlazArtikalaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentUlazArtikalaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent is passed only so the root gets matching
    // layout parameters, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.content_ulaz_artikala, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the root has been added, so a missing id throws with the root already
    // inside parent.
    return bind(root);
  }

  /**
   * rootView must be a ScrollView containing every required id. Each child is found by id below,
   * while the root itself is used through casts.
   */
  @NonNull
  public static ContentUlazArtikalaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out, skipping the return and falling through to the
    // throw with id still set to that lookup's id. Ids are tried in field-name order; for example,
    // if both lblMessage and unosKolicina2 are absent, only lblMessage is reported.
    missingId: {
      id = R.id.artikl_layout;
      LinearLayout artiklLayout = ViewBindings.findChildViewById(rootView, id);
      if (artiklLayout == null) {
        break missingId;
      }

      id = R.id.artikl_slika;
      ImageView artiklSlika = ViewBindings.findChildViewById(rootView, id);
      if (artiklSlika == null) {
        break missingId;
      }

      id = R.id.btnDatumProizvodnje;
      Button btnDatumProizvodnje = ViewBindings.findChildViewById(rootView, id);
      if (btnDatumProizvodnje == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnTraziArtikl;
      Button btnTraziArtikl = ViewBindings.findChildViewById(rootView, id);
      if (btnTraziArtikl == null) {
        break missingId;
      }

      id = R.id.btnTraziSpremnik;
      Button btnTraziSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (btnTraziSpremnik == null) {
        break missingId;
      }

      id = R.id.lLayoutObiljezje;
      LinearLayout lLayoutObiljezje = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutObiljezje == null) {
        break missingId;
      }

      id = R.id.lLayoutSpremnik;
      LinearLayout lLayoutSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutSpremnik == null) {
        break missingId;
      }

      id = R.id.layoutDrugaJmj;
      LinearLayout layoutDrugaJmj = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrugaJmj == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      TextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      id = R.id.lokacija_layout;
      LinearLayout lokacijaLayout = ViewBindings.findChildViewById(rootView, id);
      if (lokacijaLayout == null) {
        break missingId;
      }

      // The root is not searched for by id; it is rootView itself, cast at its place in field-name
      // order between lokacijaLayout and txtKolicinaJmj. A root that is not a ScrollView throws
      // ClassCastException here, after eleven lookups and before the remaining seventeen. Such a
      // root therefore fails on type even if a later id is also missing.
      ScrollView root = (ScrollView) rootView;

      id = R.id.txtKolicinaJmj;
      TextView txtKolicinaJmj = ViewBindings.findChildViewById(rootView, id);
      if (txtKolicinaJmj == null) {
        break missingId;
      }

      id = R.id.txtKolicinaJmj2;
      TextView txtKolicinaJmj2 = ViewBindings.findChildViewById(rootView, id);
      if (txtKolicinaJmj2 == null) {
        break missingId;
      }

      id = R.id.txtOpisArtikl;
      TextView txtOpisArtikl = ViewBindings.findChildViewById(rootView, id);
      if (txtOpisArtikl == null) {
        break missingId;
      }

      id = R.id.txtOpisLokacija;
      TextView txtOpisLokacija = ViewBindings.findChildViewById(rootView, id);
      if (txtOpisLokacija == null) {
        break missingId;
      }

      id = R.id.txtOpisSpremnik;
      TextView txtOpisSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (txtOpisSpremnik == null) {
        break missingId;
      }

      id = R.id.unosBCArtikl;
      EditText unosBCArtikl = ViewBindings.findChildViewById(rootView, id);
      if (unosBCArtikl == null) {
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

      id = R.id.unosKolicina2;
      EditText unosKolicina2 = ViewBindings.findChildViewById(rootView, id);
      if (unosKolicina2 == null) {
        break missingId;
      }

      id = R.id.unosKolicinatxt;
      TextView unosKolicinatxt = ViewBindings.findChildViewById(rootView, id);
      if (unosKolicinatxt == null) {
        break missingId;
      }

      id = R.id.unosKolicinatxt2;
      TextView unosKolicinatxt2 = ViewBindings.findChildViewById(rootView, id);
      if (unosKolicinatxt2 == null) {
        break missingId;
      }

      id = R.id.unosLokacija;
      EditText unosLokacija = ViewBindings.findChildViewById(rootView, id);
      if (unosLokacija == null) {
        break missingId;
      }

      id = R.id.unosLokacijatxt;
      TextView unosLokacijatxt = ViewBindings.findChildViewById(rootView, id);
      if (unosLokacijatxt == null) {
        break missingId;
      }

      id = R.id.unosObiljezje;
      EditText unosObiljezje = ViewBindings.findChildViewById(rootView, id);
      if (unosObiljezje == null) {
        break missingId;
      }

      id = R.id.unosObiljezjetxt;
      TextView unosObiljezjetxt = ViewBindings.findChildViewById(rootView, id);
      if (unosObiljezjetxt == null) {
        break missingId;
      }

      id = R.id.unosSkltxt;
      TextView unosSkltxt = ViewBindings.findChildViewById(rootView, id);
      if (unosSkltxt == null) {
        break missingId;
      }

      id = R.id.unosSpremniktxt;
      TextView unosSpremniktxt = ViewBindings.findChildViewById(rootView, id);
      if (unosSpremniktxt == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded. rootView is cast again, giving the
      // same object already held in root, so the rootView and root fields are identical.
      return new ContentUlazArtikalaBinding((ScrollView) rootView, artiklLayout, artiklSlika,
          btnDatumProizvodnje, btnScan, btnTraziArtikl, btnTraziSpremnik, lLayoutObiljezje,
          lLayoutSpremnik, layoutDrugaJmj, lblMessage, lokacijaLayout, root, txtKolicinaJmj,
          txtKolicinaJmj2, txtOpisArtikl, txtOpisLokacija, txtOpisSpremnik, unosBCArtikl,
          unosBCSpremnik, unosKolicina, unosKolicina2, unosKolicinatxt, unosKolicinatxt2,
          unosLokacija, unosLokacijatxt, unosObiljezje, unosObiljezjetxt, unosSkltxt,
          unosSpremniktxt);
    }
    // getResourceName converts the integer id to its full package:type/entry name for the message.
    // It throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named; no lookup after it was attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
