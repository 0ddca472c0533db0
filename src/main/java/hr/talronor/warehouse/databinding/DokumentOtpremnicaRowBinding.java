/*
 * Gives typed, non-null access to the views of the dokument_otpremnica_row layout, whose root is a
 * ConstraintLayout holding one Barrier and nineteen TextViews. Both inflate overloads inflate the
 * layout unattached, optionally add it to a parent, and hand the root to bind. bind looks up every
 * child by id in a fixed order and either builds the binding or throws, so no instance is ever
 * created with a null field. Callers keep the returned object and read its public final fields
 * instead of repeating view lookups, and use getRoot for the view itself.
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

public final class DokumentOtpremnicaRowBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the incoming view to ConstraintLayout, so the layout's
   * root element must be a ConstraintLayout or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper placed at the edge of the views it references; it is
   * required here like the TextViews, so a layout without it fails in bind.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Each TextView field is assigned once in the constructor and stays non-null for the life of the
   * binding; the field order matches the lookup order in bind.
   */
  @NonNull
  public final TextView colBrDok;

  @NonNull
  public final TextView colBrDokTxt;

  @NonNull
  public final TextView colDatum;

  @NonNull
  public final TextView colDatumTxt;

  @NonNull
  public final TextView colIznos;

  @NonNull
  public final TextView colIznosTxt;

  @NonNull
  public final TextView colKupac;

  @NonNull
  public final TextView colKupacAdresa;

  @NonNull
  public final TextView colNacinPlacanjaOtpreme;

  @NonNull
  public final TextView colNacinPlacanjaOtpremeTxt;

  @NonNull
  public final TextView colOtprId;

  @NonNull
  public final TextView colOtprIznos2;

  @NonNull
  public final TextView colOtprIznosTxt2;

  @NonNull
  public final TextView colOtprKljucNetis;

  @NonNull
  public final TextView colOtprKupacTxt;

  @NonNull
  public final TextView colOtprStatus;

  @NonNull
  public final TextView colOtprStatusTxt;

  @NonNull
  public final TextView colRok;

  @NonNull
  public final TextView colRokTxt;

  /**
   * Private, so within this class instances come from bind, which has already checked every
   * argument against null.
   */
  private DokumentOtpremnicaRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView colBrDok, @NonNull TextView colBrDokTxt,
      @NonNull TextView colDatum, @NonNull TextView colDatumTxt, @NonNull TextView colIznos,
      @NonNull TextView colIznosTxt, @NonNull TextView colKupac, @NonNull TextView colKupacAdresa,
      @NonNull TextView colNacinPlacanjaOtpreme, @NonNull TextView colNacinPlacanjaOtpremeTxt,
      @NonNull TextView colOtprId, @NonNull TextView colOtprIznos2,
      @NonNull TextView colOtprIznosTxt2, @NonNull TextView colOtprKljucNetis,
      @NonNull TextView colOtprKupacTxt, @NonNull TextView colOtprStatus,
      @NonNull TextView colOtprStatusTxt, @NonNull TextView colRok, @NonNull TextView colRokTxt) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.colBrDok = colBrDok;
    this.colBrDokTxt = colBrDokTxt;
    this.colDatum = colDatum;
    this.colDatumTxt = colDatumTxt;
    this.colIznos = colIznos;
    this.colIznosTxt = colIznosTxt;
    this.colKupac = colKupac;
    this.colKupacAdresa = colKupacAdresa;
    this.colNacinPlacanjaOtpreme = colNacinPlacanjaOtpreme;
    this.colNacinPlacanjaOtpremeTxt = colNacinPlacanjaOtpremeTxt;
    this.colOtprId = colOtprId;
    this.colOtprIznos2 = colOtprIznos2;
    this.colOtprIznosTxt2 = colOtprIznosTxt2;
    this.colOtprKljucNetis = colOtprKljucNetis;
    this.colOtprKupacTxt = colOtprKupacTxt;
    this.colOtprStatus = colOtprStatus;
    this.colOtprStatusTxt = colOtprStatusTxt;
    this.colRok = colRok;
    this.colRokTxt = colRokTxt;
  }

  /**
   * Hands back the same view that bind received, typed as ConstraintLayout as the ViewBinding
   * contract allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters from, so the
   * root's layout_ attributes are not applied; use the three-argument overload when the row goes
   * into a ViewGroup.
   */
  @NonNull
  public static DokumentOtpremnicaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DokumentOtpremnicaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be built from it; attachToRoot is false,
    // so attaching is done by hand in the next step.
    View root = inflater.inflate(R.layout.dokument_otpremnica_row, parent, false);
    // When attachToParent is true the parent must be non-null despite @Nullable, or addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static DokumentOtpremnicaRowBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path; reaching the return at
    // its end means all twenty views were found.
    missingId: {
      // id is overwritten before each lookup so that, after a break, it still holds the id of the
      // view that was not found.
      id = R.id.barrier;
      // findChildViewById searches the children of rootView and their descendants, so views nested
      // in inner containers are found, but rootView itself is not matched.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.colBrDok;
      TextView colBrDok = ViewBindings.findChildViewById(rootView, id);
      if (colBrDok == null) {
        break missingId;
      }

      id = R.id.colBrDokTxt;
      TextView colBrDokTxt = ViewBindings.findChildViewById(rootView, id);
      if (colBrDokTxt == null) {
        break missingId;
      }

      id = R.id.colDatum;
      TextView colDatum = ViewBindings.findChildViewById(rootView, id);
      if (colDatum == null) {
        break missingId;
      }

      id = R.id.colDatumTxt;
      TextView colDatumTxt = ViewBindings.findChildViewById(rootView, id);
      if (colDatumTxt == null) {
        break missingId;
      }

      id = R.id.colIznos;
      TextView colIznos = ViewBindings.findChildViewById(rootView, id);
      if (colIznos == null) {
        break missingId;
      }

      id = R.id.colIznosTxt;
      TextView colIznosTxt = ViewBindings.findChildViewById(rootView, id);
      if (colIznosTxt == null) {
        break missingId;
      }

      id = R.id.colKupac;
      TextView colKupac = ViewBindings.findChildViewById(rootView, id);
      if (colKupac == null) {
        break missingId;
      }

      id = R.id.colKupacAdresa;
      TextView colKupacAdresa = ViewBindings.findChildViewById(rootView, id);
      if (colKupacAdresa == null) {
        break missingId;
      }

      id = R.id.colNacinPlacanjaOtpreme;
      TextView colNacinPlacanjaOtpreme = ViewBindings.findChildViewById(rootView, id);
      if (colNacinPlacanjaOtpreme == null) {
        break missingId;
      }

      id = R.id.colNacinPlacanjaOtpremeTxt;
      TextView colNacinPlacanjaOtpremeTxt = ViewBindings.findChildViewById(rootView, id);
      if (colNacinPlacanjaOtpremeTxt == null) {
        break missingId;
      }

      id = R.id.colOtprId;
      TextView colOtprId = ViewBindings.findChildViewById(rootView, id);
      if (colOtprId == null) {
        break missingId;
      }

      id = R.id.colOtprIznos2;
      TextView colOtprIznos2 = ViewBindings.findChildViewById(rootView, id);
      if (colOtprIznos2 == null) {
        break missingId;
      }

      id = R.id.colOtprIznosTxt2;
      TextView colOtprIznosTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (colOtprIznosTxt2 == null) {
        break missingId;
      }

      id = R.id.colOtprKljucNetis;
      TextView colOtprKljucNetis = ViewBindings.findChildViewById(rootView, id);
      if (colOtprKljucNetis == null) {
        break missingId;
      }

      id = R.id.colOtprKupacTxt;
      TextView colOtprKupacTxt = ViewBindings.findChildViewById(rootView, id);
      if (colOtprKupacTxt == null) {
        break missingId;
      }

      id = R.id.colOtprStatus;
      TextView colOtprStatus = ViewBindings.findChildViewById(rootView, id);
      if (colOtprStatus == null) {
        break missingId;
      }

      id = R.id.colOtprStatusTxt;
      TextView colOtprStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (colOtprStatusTxt == null) {
        break missingId;
      }

      id = R.id.colRok;
      TextView colRok = ViewBindings.findChildViewById(rootView, id);
      if (colRok == null) {
        break missingId;
      }

      id = R.id.colRokTxt;
      TextView colRokTxt = ViewBindings.findChildViewById(rootView, id);
      if (colRokTxt == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type throws
      // ClassCastException here, after every lookup has succeeded.
      return new DokumentOtpremnicaRowBinding((ConstraintLayout) rootView, barrier, colBrDok,
          colBrDokTxt, colDatum, colDatumTxt, colIznos, colIznosTxt, colKupac, colKupacAdresa,
          colNacinPlacanjaOtpreme, colNacinPlacanjaOtpremeTxt, colOtprId, colOtprIznos2,
          colOtprIznosTxt2, colOtprKljucNetis, colOtprKupacTxt, colOtprStatus, colOtprStatusTxt,
          colRok, colRokTxt);
    }
    // Turns the failing id into its full resource name; for example, if colKupac is absent the
    // block breaks with id set to its id, and the name has the form package:id/colKupac.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries that resource name, so the layout and this class must declare the same
    // required ids for bind to succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
