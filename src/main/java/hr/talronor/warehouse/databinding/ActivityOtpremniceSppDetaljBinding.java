/*
 * Inflates or attaches to the activity_otpremnice_spp_detalj layout and exposes its thirteen
 * identified child views as final fields, with the CoordinatorLayout root reachable through
 * getRoot. Both inflate overloads end in bind. bind looks up every view by ID in a fixed order and
 * either returns a fully populated instance or throws. A caller therefore never holds a binding
 * with a null field, and the object keeps no state beyond these view references.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.ui.SelectionAwareEditText;

public final class ActivityOtpremniceSppDetaljBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot; bind casts it to CoordinatorLayout, so a
   * layout with a different root type fails with ClassCastException there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView OtpremnicaStavkeTxt;

  @NonNull
  public final TextInputLayout RacunKontrolaBarkod;

  /**
   * Typed as the app's SelectionAwareEditText rather than a plain EditText, so the view carrying
   * this ID must be that class or a subclass, otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SelectionAwareEditText barkodET;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final TextView idOtpremnicaDatum;

  @NonNull
  public final TextView idOtpremnicaText;

  @NonNull
  public final RecyclerView stavke;

  @NonNull
  public final TextView textOtpremnicaIznos;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtKupac;

  @NonNull
  public final TextView txtKupacAdresa;

  @NonNull
  public final TextView txtLabelKupac;

  @NonNull
  public final TextView txtOtpremnicaStatus;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private ActivityOtpremniceSppDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView OtpremnicaStavkeTxt, @NonNull TextInputLayout RacunKontrolaBarkod,
      @NonNull SelectionAwareEditText barkodET, @NonNull Button btnScan,
      @NonNull TextView idOtpremnicaDatum, @NonNull TextView idOtpremnicaText,
      @NonNull RecyclerView stavke, @NonNull TextView textOtpremnicaIznos,
      @NonNull Toolbar toolbar, @NonNull TextView txtKupac, @NonNull TextView txtKupacAdresa,
      @NonNull TextView txtLabelKupac, @NonNull TextView txtOtpremnicaStatus) {
    this.rootView = rootView;
    this.OtpremnicaStavkeTxt = OtpremnicaStavkeTxt;
    this.RacunKontrolaBarkod = RacunKontrolaBarkod;
    this.barkodET = barkodET;
    this.btnScan = btnScan;
    this.idOtpremnicaDatum = idOtpremnicaDatum;
    this.idOtpremnicaText = idOtpremnicaText;
    this.stavke = stavke;
    this.textOtpremnicaIznos = textOtpremnicaIznos;
    this.toolbar = toolbar;
    this.txtKupac = txtKupac;
    this.txtKupacAdresa = txtKupacAdresa;
    this.txtLabelKupac = txtLabelKupac;
    this.txtOtpremnicaStatus = txtOtpremnicaStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpremniceSppDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and adds the root by hand afterwards, so the
   * inflater can still use parent to build the root's layout params while the returned view is the
   * layout root rather than parent. Passing true with a null parent ends in a NullPointerException
   * at addView.
   */
  @NonNull
  public static ActivityOtpremniceSppDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_otpremnice_spp_detalj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpremniceSppDetaljBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so that after a break it still holds the ID of the view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; the block itself
    // ends in return, so execution reaches the error path only through a break.
    missingId: {
      id = R.id.OtpremnicaStavkeTxt;
      // findChildViewById searches the views below rootView; the static type of each result comes
      // from the variable it is assigned to.
      TextView OtpremnicaStavkeTxt = ViewBindings.findChildViewById(rootView, id);
      if (OtpremnicaStavkeTxt == null) {
        break missingId;
      }

      id = R.id.RacunKontrolaBarkod;
      TextInputLayout RacunKontrolaBarkod = ViewBindings.findChildViewById(rootView, id);
      if (RacunKontrolaBarkod == null) {
        break missingId;
      }

      id = R.id.barkodET;
      SelectionAwareEditText barkodET = ViewBindings.findChildViewById(rootView, id);
      if (barkodET == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.idOtpremnicaDatum;
      TextView idOtpremnicaDatum = ViewBindings.findChildViewById(rootView, id);
      if (idOtpremnicaDatum == null) {
        break missingId;
      }

      id = R.id.idOtpremnicaText;
      TextView idOtpremnicaText = ViewBindings.findChildViewById(rootView, id);
      if (idOtpremnicaText == null) {
        break missingId;
      }

      id = R.id.stavke;
      RecyclerView stavke = ViewBindings.findChildViewById(rootView, id);
      if (stavke == null) {
        break missingId;
      }

      id = R.id.textOtpremnicaIznos;
      TextView textOtpremnicaIznos = ViewBindings.findChildViewById(rootView, id);
      if (textOtpremnicaIznos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.txtLabelKupac;
      TextView txtLabelKupac = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelKupac == null) {
        break missingId;
      }

      id = R.id.txtOtpremnicaStatus;
      TextView txtOtpremnicaStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtOtpremnicaStatus == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. Because lookups run in the listed order,
      // if several views are absent only the first of them, e.g. OtpremnicaStavkeTxt before
      // btnScan, is reported.
      return new ActivityOtpremniceSppDetaljBinding((CoordinatorLayout) rootView,
          OtpremnicaStavkeTxt, RacunKontrolaBarkod, barkodET, btnScan, idOtpremnicaDatum,
          idOtpremnicaText, stavke, textOtpremnicaIznos, toolbar, txtKupac, txtKupacAdresa,
          txtLabelKupac, txtOtpremnicaStatus);
    }
    // getResourceName turns the int ID into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of a null being returned, which
    // keeps every public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
