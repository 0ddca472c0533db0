/*
 * Wraps the view tree of the otpremnica_stavka_row layout in an object whose final fields hold
 * typed references to its barrier, its text views and its root ConstraintLayout. Both inflate
 * overloads lead to the three-argument inflate, which creates the tree and hands it to bind; code
 * that already holds an inflated row calls bind directly. bind looks each child up by resource id
 * in a fixed order and either builds the binding through the private constructor or throws, so
 * every public field of an existing instance is non-null. The fields are assigned once in the
 * constructor and never change afterwards.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Instances come only from bind, because the constructor is private; holding one keeps the whole
 * row view tree reachable through its fields.
 */
public final class OtpremnicaStavkaRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and to stavkaLayout, so these two fields
   * always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id like the text views, so a layout without this barrier id makes bind throw
   * instead of leaving the field null.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView colArtiklSifraTxt;

  @NonNull
  public final TextView colOtpStavkaArtiklNaziv;

  @NonNull
  public final TextView colOtpStavkaArtiklSifra;

  @NonNull
  public final TextView colOtpStavkaIznosM;

  @NonNull
  public final TextView colOtpStavkaIznosMTxt;

  @NonNull
  public final TextView colOtpStavkaIznosV;

  @NonNull
  public final TextView colOtpStavkaIznosVTxt;

  @NonNull
  public final TextView colOtpStavkaKontrola;

  @NonNull
  public final TextView colOtpStavkaKontrolaTxt;

  @NonNull
  public final TextView colOtpStavkaLokacije;

  @NonNull
  public final TextView colOtpStavkaLokacijeTxt;

  @NonNull
  public final TextView colOtpStavkaNaSklTxt;

  @NonNull
  public final TextView colStavkaKolicina;

  @NonNull
  public final TextView colStavkaKolicinaNaSkl;

  @NonNull
  public final TextView colStavkaKolicinaTxt;

  @NonNull
  public final TextView colStavkaPriprema;

  @NonNull
  public final TextView colStavkaPripremaTxt;

  @NonNull
  public final TextView colStavkaRbr;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is the same
   * ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout stavkaLayout;

  /**
   * Only stores references; every null check happens in bind before this runs, and the argument
   * order here must match the order in which bind passes them.
   */
  private OtpremnicaStavkaRowBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView colArtiklSifraTxt, @NonNull TextView colOtpStavkaArtiklNaziv,
      @NonNull TextView colOtpStavkaArtiklSifra, @NonNull TextView colOtpStavkaIznosM,
      @NonNull TextView colOtpStavkaIznosMTxt, @NonNull TextView colOtpStavkaIznosV,
      @NonNull TextView colOtpStavkaIznosVTxt, @NonNull TextView colOtpStavkaKontrola,
      @NonNull TextView colOtpStavkaKontrolaTxt, @NonNull TextView colOtpStavkaLokacije,
      @NonNull TextView colOtpStavkaLokacijeTxt, @NonNull TextView colOtpStavkaNaSklTxt,
      @NonNull TextView colStavkaKolicina, @NonNull TextView colStavkaKolicinaNaSkl,
      @NonNull TextView colStavkaKolicinaTxt, @NonNull TextView colStavkaPriprema,
      @NonNull TextView colStavkaPripremaTxt, @NonNull TextView colStavkaRbr,
      @NonNull ConstraintLayout stavkaLayout) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.colArtiklSifraTxt = colArtiklSifraTxt;
    this.colOtpStavkaArtiklNaziv = colOtpStavkaArtiklNaziv;
    this.colOtpStavkaArtiklSifra = colOtpStavkaArtiklSifra;
    this.colOtpStavkaIznosM = colOtpStavkaIznosM;
    this.colOtpStavkaIznosMTxt = colOtpStavkaIznosMTxt;
    this.colOtpStavkaIznosV = colOtpStavkaIznosV;
    this.colOtpStavkaIznosVTxt = colOtpStavkaIznosVTxt;
    this.colOtpStavkaKontrola = colOtpStavkaKontrola;
    this.colOtpStavkaKontrolaTxt = colOtpStavkaKontrolaTxt;
    this.colOtpStavkaLokacije = colOtpStavkaLokacije;
    this.colOtpStavkaLokacijeTxt = colOtpStavkaLokacijeTxt;
    this.colOtpStavkaNaSklTxt = colOtpStavkaNaSklTxt;
    this.colStavkaKolicina = colStavkaKolicina;
    this.colStavkaKolicinaNaSkl = colStavkaKolicinaNaSkl;
    this.colStavkaKolicinaTxt = colStavkaKolicinaTxt;
    this.colStavkaPriprema = colStavkaPriprema;
    this.colStavkaPripremaTxt = colStavkaPripremaTxt;
    this.colStavkaRbr = colStavkaRbr;
    this.stavkaLayout = stavkaLayout;
  }

  /**
   * Fulfils ViewBinding; the narrowed ConstraintLayout return type lets callers use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static OtpremnicaStavkaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater create layout parameters for the root that suit the parent's
   * type, while attachToRoot stays false; attaching is then done by hand so the root view itself
   * can go straight to bind.
   */
  @NonNull
  public static OtpremnicaStavkaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.otpremnica_stavka_row, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null and a
    // NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from this layout, such as a recycled row; it inflates nothing
   * and throws NullPointerException naming the first required id it cannot find.
   */
  @NonNull
  public static OtpremnicaStavkaRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id on the
    // missing view; e.g. if colOtpStavkaIznosM is absent, the four earlier lookups succeed, id
    // equals R.id.colOtpStavkaIznosM and the message names that resource.
    missingId: {
      id = R.id.barrier;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has the id, which triggers the break.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.colArtiklSifraTxt;
      TextView colArtiklSifraTxt = ViewBindings.findChildViewById(rootView, id);
      if (colArtiklSifraTxt == null) {
        break missingId;
      }

      id = R.id.colOtpStavkaArtiklNaziv;
      TextView colOtpStavkaArtiklNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaArtiklNaziv == null) {
        break missingId;
      }

      id = R.id.colOtpStavkaArtiklSifra;
      TextView colOtpStavkaArtiklSifra = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaArtiklSifra == null) {
        break missingId;
      }

      id = R.id.colOtpStavkaIznosM;
      TextView colOtpStavkaIznosM = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaIznosM == null) {
        break missingId;
      }

      id = R.id.colOtpStavkaIznosMTxt;
      TextView colOtpStavkaIznosMTxt = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaIznosMTxt == null) {
        break missingId;
      }

      id = R.id.colOtpStavkaIznosV;
      TextView colOtpStavkaIznosV = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaIznosV == null) {
        break missingId;
      }

      id = R.id.colOtpStavkaIznosVTxt;
      TextView colOtpStavkaIznosVTxt = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaIznosVTxt == null) {
        break missingId;
      }

      id = R.id.colOtpStavkaKontrola;
      TextView colOtpStavkaKontrola = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaKontrola == null) {
        break missingId;
      }

      id = R.id.colOtpStavkaKontrolaTxt;
      TextView colOtpStavkaKontrolaTxt = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaKontrolaTxt == null) {
        break missingId;
      }

      id = R.id.colOtpStavkaLokacije;
      TextView colOtpStavkaLokacije = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaLokacije == null) {
        break missingId;
      }

      id = R.id.colOtpStavkaLokacijeTxt;
      TextView colOtpStavkaLokacijeTxt = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaLokacijeTxt == null) {
        break missingId;
      }

      id = R.id.colOtpStavkaNaSklTxt;
      TextView colOtpStavkaNaSklTxt = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaNaSklTxt == null) {
        break missingId;
      }

      id = R.id.colStavkaKolicina;
      TextView colStavkaKolicina = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaKolicina == null) {
        break missingId;
      }

      id = R.id.colStavkaKolicinaNaSkl;
      TextView colStavkaKolicinaNaSkl = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaKolicinaNaSkl == null) {
        break missingId;
      }

      id = R.id.colStavkaKolicinaTxt;
      TextView colStavkaKolicinaTxt = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaKolicinaTxt == null) {
        break missingId;
      }

      id = R.id.colStavkaPriprema;
      TextView colStavkaPriprema = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaPriprema == null) {
        break missingId;
      }

      id = R.id.colStavkaPripremaTxt;
      TextView colStavkaPripremaTxt = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaPripremaTxt == null) {
        break missingId;
      }

      id = R.id.colStavkaRbr;
      TextView colStavkaRbr = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaRbr == null) {
        break missingId;
      }

      // The root itself is used instead of a lookup; the cast throws ClassCastException if the
      // view passed in is not a ConstraintLayout, and only after all the id checks above have
      // passed.
      ConstraintLayout stavkaLayout = (ConstraintLayout) rootView;

      // Reached only when every lookup returned a view; the root is cast again for the rootView
      // parameter and is the same object as stavkaLayout.
      return new OtpremnicaStavkaRowBinding((ConstraintLayout) rootView, barrier,
          colArtiklSifraTxt, colOtpStavkaArtiklNaziv, colOtpStavkaArtiklSifra,
          colOtpStavkaIznosM, colOtpStavkaIznosMTxt, colOtpStavkaIznosV, colOtpStavkaIznosVTxt,
          colOtpStavkaKontrola, colOtpStavkaKontrolaTxt, colOtpStavkaLokacije,
          colOtpStavkaLokacijeTxt, colOtpStavkaNaSklTxt, colStavkaKolicina,
          colStavkaKolicinaNaSkl, colStavkaKolicinaTxt, colStavkaPriprema, colStavkaPripremaTxt,
          colStavkaRbr, stavkaLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; a layout change that drops or
    // renames one of these ids shows up here when bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
