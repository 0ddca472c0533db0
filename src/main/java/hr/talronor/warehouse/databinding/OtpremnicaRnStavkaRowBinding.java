/*
 * Binds one inflated otpremnica_rn_stavka_row layout: twelve required TextViews found below the
 * root, plus the root itself exposed as stavkaLayout. An inflate overload inflates the layout and
 * calls bind. bind checks each TextView in declaration order and builds the instance through the
 * private constructor only when all are present, otherwise it throws a NullPointerException that
 * names the first missing id. Both the rootView and stavkaLayout fields refer to the same
 * ConstraintLayout.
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

/**
 * One instance per inflated row. Text set through its fields affects only that row's views.
 */
public final class OtpremnicaRnStavkaRowBinding implements ViewBinding {
  /**
   * The same object as stavkaLayout. getRoot returns it through this private field, while
   * stavkaLayout exposes it publicly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView colArtiklSifraTxt;

  @NonNull
  public final TextView colOtpStavkaArtiklNaziv;

  @NonNull
  public final TextView colOtpStavkaArtiklSifra;

  @NonNull
  public final TextView colOtpStavkaIznosMTxt;

  @NonNull
  public final TextView colOtpStavkaIznosV;

  @NonNull
  public final TextView colOtpStavkaIznosVTxt;

  @NonNull
  public final TextView colOtpStavkaLokacije;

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
   * Not looked up by id: bind assigns the root view itself here, so this field can never be
   * missing. Changing it changes getRoot() too.
   */
  @NonNull
  public final ConstraintLayout stavkaLayout;

  /**
   * Private, so rows are built only through bind once the twelve TextViews exist. The first and
   * last arguments receive the same view.
   */
  private OtpremnicaRnStavkaRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView colArtiklSifraTxt, @NonNull TextView colOtpStavkaArtiklNaziv,
      @NonNull TextView colOtpStavkaArtiklSifra, @NonNull TextView colOtpStavkaIznosMTxt,
      @NonNull TextView colOtpStavkaIznosV, @NonNull TextView colOtpStavkaIznosVTxt,
      @NonNull TextView colOtpStavkaLokacije, @NonNull TextView colOtpStavkaNaSklTxt,
      @NonNull TextView colStavkaKolicina, @NonNull TextView colStavkaKolicinaNaSkl,
      @NonNull TextView colStavkaKolicinaTxt, @NonNull TextView colStavkaRbr,
      @NonNull ConstraintLayout stavkaLayout) {
    this.rootView = rootView;
    this.colArtiklSifraTxt = colArtiklSifraTxt;
    this.colOtpStavkaArtiklNaziv = colOtpStavkaArtiklNaziv;
    this.colOtpStavkaArtiklSifra = colOtpStavkaArtiklSifra;
    this.colOtpStavkaIznosMTxt = colOtpStavkaIznosMTxt;
    this.colOtpStavkaIznosV = colOtpStavkaIznosV;
    this.colOtpStavkaIznosVTxt = colOtpStavkaIznosVTxt;
    this.colOtpStavkaLokacije = colOtpStavkaLokacije;
    this.colOtpStavkaNaSklTxt = colOtpStavkaNaSklTxt;
    this.colStavkaKolicina = colStavkaKolicina;
    this.colStavkaKolicinaNaSkl = colStavkaKolicinaNaSkl;
    this.colStavkaKolicinaTxt = colStavkaKolicinaTxt;
    this.colStavkaRbr = colStavkaRbr;
    this.stavkaLayout = stavkaLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpremnicaRnStavkaRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a row with no parent: the root's layout_* attributes get no container layout params,
    // and the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpremnicaRnStavkaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the row root. The parent, when given,
    // supplies layout params suited to that container.
    View root = inflater.inflate(R.layout.otpremnica_rn_stavka_row, parent, false);
    // Requesting attachment with a null parent fails at addView, so attachToParent true requires a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpremnicaRnStavkaRowBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names the TextView that was not found.
    int id;
    // Each null result breaks to the throw after the block. Only a complete set of views reaches
    // the return.
    missingId: {
      id = R.id.colArtiklSifraTxt;
      // Searches below rootView. Lookups follow the field order, so if, say, only colStavkaRbr
      // were missing, the eleven lookups before it would succeed and the message would end in
      // "id/colStavkaRbr".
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

      id = R.id.colOtpStavkaLokacije;
      TextView colOtpStavkaLokacije = ViewBindings.findChildViewById(rootView, id);
      if (colOtpStavkaLokacije == null) {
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

      // The first cast of the root. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all twelve TextViews were found.
      ConstraintLayout stavkaLayout = (ConstraintLayout) rootView;

      // Passes the root twice, once as rootView and once as stavkaLayout, so both fields refer to
      // one object.
      return new OtpremnicaRnStavkaRowBinding((ConstraintLayout) rootView, colArtiklSifraTxt,
          colOtpStavkaArtiklNaziv, colOtpStavkaArtiklSifra, colOtpStavkaIznosMTxt,
          colOtpStavkaIznosV, colOtpStavkaIznosVTxt, colOtpStavkaLokacije, colOtpStavkaNaSklTxt,
          colStavkaKolicina, colStavkaKolicinaNaSkl, colStavkaKolicinaTxt, colStavkaRbr,
          stavkaLayout);
    }
    // Resolves the numeric id into its package:type/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only when a required TextView is absent, so a returned row binding has every field
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
