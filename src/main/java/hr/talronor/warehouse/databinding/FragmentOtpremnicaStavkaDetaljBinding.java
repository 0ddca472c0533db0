/*
 * Binds the fragment_otpremnica_stavka_detalj layout, a CoordinatorLayout root with text views, a
 * TextInputLayout with an EditText, a button and an image view, to typed non-null fields. inflate
 * creates the tree and passes it to bind, which does seventeen child lookups in field order. The
 * root itself is also exposed as the field root, taken straight from the cast root view rather
 * than looked up. The binding is built only when every lookup succeeds. The first missing view
 * ends bind with a NullPointerException naming its resource.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FragmentOtpremnicaStavkaDetaljBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same CoordinatorLayout instance that the public root field
   * holds.
   */
  @NonNull
  private final CoordinatorLayout rootView;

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
  public final TextView colOtpStavkaLokacija;

  @NonNull
  public final TextView colOtpStavkaNaSklTxt;

  @NonNull
  public final TextView colStavkaKolicina;

  @NonNull
  public final TextView colStavkaKolicinaNaSkl;

  @NonNull
  public final TextView colStavkaKolicinaTxt;

  @NonNull
  public final TextView colStavkaRbr;

  /**
   * komPriprema and komPripremaEt are found independently from the root. bind does not check that
   * the edit text actually sits inside this input layout.
   */
  @NonNull
  public final TextInputLayout komPriprema;

  /**
   * Declared as a plain EditText, so a TextInputEditText or any other EditText subclass with this
   * id also passes the typed assignment in bind.
   */
  @NonNull
  public final EditText komPripremaEt;

  /**
   * Comes from resource id lokacije_btn, so a failed lookup reports
   * hr.talronor.warehouse:id/lokacije_btn.
   */
  @NonNull
  public final Button lokacijeBtn;

  @NonNull
  public final ImageView productImageView;

  /**
   * Not found by a lookup: bind fills it by casting the root view passed to it, so root and
   * getRoot() return one object.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView txtOtpStavkaLokacija;

  /**
   * Private, and reached only from bind once all seventeen lookups have returned non-null views.
   * rootView and root receive the same object.
   */
  private FragmentOtpremnicaStavkaDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView colOtpStavkaArtiklNaziv, @NonNull TextView colOtpStavkaArtiklSifra,
      @NonNull TextView colOtpStavkaIznosM, @NonNull TextView colOtpStavkaIznosMTxt,
      @NonNull TextView colOtpStavkaIznosV, @NonNull TextView colOtpStavkaIznosVTxt,
      @NonNull TextView colOtpStavkaLokacija, @NonNull TextView colOtpStavkaNaSklTxt,
      @NonNull TextView colStavkaKolicina, @NonNull TextView colStavkaKolicinaNaSkl,
      @NonNull TextView colStavkaKolicinaTxt, @NonNull TextView colStavkaRbr,
      @NonNull TextInputLayout komPriprema, @NonNull EditText komPripremaEt,
      @NonNull Button lokacijeBtn, @NonNull ImageView productImageView,
      @NonNull CoordinatorLayout root, @NonNull TextView txtOtpStavkaLokacija) {
    this.rootView = rootView;
    this.colOtpStavkaArtiklNaziv = colOtpStavkaArtiklNaziv;
    this.colOtpStavkaArtiklSifra = colOtpStavkaArtiklSifra;
    this.colOtpStavkaIznosM = colOtpStavkaIznosM;
    this.colOtpStavkaIznosMTxt = colOtpStavkaIznosMTxt;
    this.colOtpStavkaIznosV = colOtpStavkaIznosV;
    this.colOtpStavkaIznosVTxt = colOtpStavkaIznosVTxt;
    this.colOtpStavkaLokacija = colOtpStavkaLokacija;
    this.colOtpStavkaNaSklTxt = colOtpStavkaNaSklTxt;
    this.colStavkaKolicina = colStavkaKolicina;
    this.colStavkaKolicinaNaSkl = colStavkaKolicinaNaSkl;
    this.colStavkaKolicinaTxt = colStavkaKolicinaTxt;
    this.colStavkaRbr = colStavkaRbr;
    this.komPriprema = komPriprema;
    this.komPripremaEt = komPripremaEt;
    this.lokacijeBtn = lokacijeBtn;
    this.productImageView = productImageView;
    this.root = root;
    this.txtOtpStavkaLokacija = txtOtpStavkaLokacija;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpremnicaStavkaDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no container layout parameters and
    // the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpremnicaStavkaDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by addView after inflation rather than in the inflater. attachToParent
    // true therefore needs a non-null parent, and the root is already in the parent when bind
    // runs.
    View root = inflater.inflate(R.layout.fragment_otpremnica_stavka_detalj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpremnicaStavkaDetaljBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id, so when a lookup fails, id still holds the id of the absent
    // view.
    int id;
    missingId: {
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

      id = R.id.colOtpStavkaLokacija;
      TextView colOtpStavkaLokacija = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaLokacija == null) {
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

      id = R.id.colStavkaRbr;
      TextView colStavkaRbr = ViewBindings.findChildViewById(rootView, id);
      if (colStavkaRbr == null) {
        break missingId;
      }

      id = R.id.komPriprema;
      TextInputLayout komPriprema = ViewBindings.findChildViewById(rootView, id);
      if (komPriprema == null) {
        break missingId;
      }

      id = R.id.komPripremaEt;
      EditText komPripremaEt = ViewBindings.findChildViewById(rootView, id);
      if (komPripremaEt == null) {
        break missingId;
      }

      id = R.id.lokacije_btn;
      Button lokacijeBtn = ViewBindings.findChildViewById(rootView, id);
      if (lokacijeBtn == null) {
        break missingId;
      }

      id = R.id.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      // The cast runs before the last lookup. A root that is not a CoordinatorLayout throws
      // ClassCastException here, even if txtOtpStavkaLokacija is also absent, so that missing view
      // is never reported.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.txtOtpStavkaLokacija;
      TextView txtOtpStavkaLokacija = ViewBindings.findChildViewById(rootView, id);
      if (txtOtpStavkaLokacija == null) {
        break missingId;
      }

      // The same cast is repeated for the rootView argument, so the constructor receives the root
      // twice: once as rootView and once as root.
      return new FragmentOtpremnicaStavkaDetaljBinding((CoordinatorLayout) rootView,
          colOtpStavkaArtiklNaziv, colOtpStavkaArtiklSifra, colOtpStavkaIznosM,
          colOtpStavkaIznosMTxt, colOtpStavkaIznosV, colOtpStavkaIznosVTxt, colOtpStavkaLokacija,
          colOtpStavkaNaSklTxt, colStavkaKolicina, colStavkaKolicinaNaSkl, colStavkaKolicinaTxt,
          colStavkaRbr, komPriprema, komPripremaEt, lokacijeBtn, productImageView, root,
          txtOtpStavkaLokacija);
    }
    // Runs only after a break. id then holds the absent view's id, e.g.
    // hr.talronor.warehouse:id/productImageView in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
