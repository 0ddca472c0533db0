/*
 * Maps the fragment_otpremnica_detalj layout, a ConstraintLayout root, to seventeen typed non-null
 * fields: text views, a TextInputLayout, a SelectionAwareEditText, two image buttons, a button and
 * a list view. The inflate overloads create the tree and call bind. bind looks up every required
 * view in field order and calls the private constructor only after all of them are found. The
 * first lookup that returns null jumps out of the labeled block, and the method throws a
 * NullPointerException naming that view's resource. A partly bound object is therefore never
 * created.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.ui.SelectionAwareEditText;

public final class FragmentOtpremnicaDetaljBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names keep the capitalization of their resource ids, so OtpremnicaStavkeTxt and
   * RacunKontrolaBarkod begin with an upper-case letter, unlike the other fields.
   */
  @NonNull
  public final TextView OtpremnicaStavkeTxt;

  @NonNull
  public final TextInputLayout RacunKontrolaBarkod;

  /**
   * Typed as the project's SelectionAwareEditText, so the layout's barkodET view must be that
   * class or a subclass. Otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SelectionAwareEditText barkodET;

  /**
   * The resource id is btn_lokacije_pripreme and the field is its camel-case form.
   * txtLokacijaPripreme likewise comes from txt_lokacija_pripreme.
   */
  @NonNull
  public final ImageButton btnLokacijePripreme;

  @NonNull
  public final ImageButton btnPaketi;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final TextView idOtpremnicaDatum;

  @NonNull
  public final TextView idOtpremnicaText;

  @NonNull
  public final ListView listOtpremnicaStavke;

  @NonNull
  public final TextView textOtpremnicaIznos;

  @NonNull
  public final TextView txtBrPaketa;

  @NonNull
  public final TextView txtKupac;

  @NonNull
  public final TextView txtKupacAdresa;

  @NonNull
  public final TextView txtLabelKupac;

  @NonNull
  public final TextView txtLokacijaPripreme;

  @NonNull
  public final TextView txtOtpremnicaStatus;

  private FragmentOtpremnicaDetaljBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView OtpremnicaStavkeTxt, @NonNull TextInputLayout RacunKontrolaBarkod,
      @NonNull SelectionAwareEditText barkodET, @NonNull ImageButton btnLokacijePripreme,
      @NonNull ImageButton btnPaketi, @NonNull Button btnScan, @NonNull TextView idOtpremnicaDatum,
      @NonNull TextView idOtpremnicaText, @NonNull ListView listOtpremnicaStavke,
      @NonNull TextView textOtpremnicaIznos, @NonNull TextView txtBrPaketa,
      @NonNull TextView txtKupac, @NonNull TextView txtKupacAdresa,
      @NonNull TextView txtLabelKupac, @NonNull TextView txtLokacijaPripreme,
      @NonNull TextView txtOtpremnicaStatus) {
    this.rootView = rootView;
    this.OtpremnicaStavkeTxt = OtpremnicaStavkeTxt;
    this.RacunKontrolaBarkod = RacunKontrolaBarkod;
    this.barkodET = barkodET;
    this.btnLokacijePripreme = btnLokacijePripreme;
    this.btnPaketi = btnPaketi;
    this.btnScan = btnScan;
    this.idOtpremnicaDatum = idOtpremnicaDatum;
    this.idOtpremnicaText = idOtpremnicaText;
    this.listOtpremnicaStavke = listOtpremnicaStavke;
    this.textOtpremnicaIznos = textOtpremnicaIznos;
    this.txtBrPaketa = txtBrPaketa;
    this.txtKupac = txtKupac;
    this.txtKupacAdresa = txtKupacAdresa;
    this.txtLabelKupac = txtLabelKupac;
    this.txtLokacijaPripreme = txtLokacijaPripreme;
    this.txtOtpremnicaStatus = txtOtpremnicaStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpremnicaDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller must add the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpremnicaDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attachToParent true adds it afterwards by addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_otpremnica_detalj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpremnicaDetaljBinding bind(@NonNull View rootView) {
    // One lookup per required view, in field order. A layout missing several views reports only
    // the first: if both btnPaketi and txtKupac are absent, the message names btnPaketi.
    int id;
    missingId: {
      id = R.id.OtpremnicaStavkeTxt;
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

      // A failure here reports the underscore name,
      // hr.talronor.warehouse:id/btn_lokacije_pripreme, not the field name btnLokacijePripreme.
      id = R.id.btn_lokacije_pripreme;
      ImageButton btnLokacijePripreme = ViewBindings.findChildViewById(rootView, id);
      if (btnLokacijePripreme == null) {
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

      id = R.id.listOtpremnicaStavke;
      ListView listOtpremnicaStavke = ViewBindings.findChildViewById(rootView, id);
      if (listOtpremnicaStavke == null) {
        break missingId;
      }

      id = R.id.textOtpremnicaIznos;
      TextView textOtpremnicaIznos = ViewBindings.findChildViewById(rootView, id);
      if (textOtpremnicaIznos == null) {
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

      id = R.id.txtLabelKupac;
      TextView txtLabelKupac = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelKupac == null) {
        break missingId;
      }

      // As with btn_lokacije_pripreme, a failed lookup here reports txt_lokacija_pripreme rather
      // than the field name.
      id = R.id.txt_lokacija_pripreme;
      TextView txtLokacijaPripreme = ViewBindings.findChildViewById(rootView, id);
      if (txtLokacijaPripreme == null) {
        break missingId;
      }

      id = R.id.txtOtpremnicaStatus;
      TextView txtOtpremnicaStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtOtpremnicaStatus == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a ConstraintLayout
      // throws ClassCastException here after all seventeen lookups succeed.
      return new FragmentOtpremnicaDetaljBinding((ConstraintLayout) rootView, OtpremnicaStavkeTxt,
          RacunKontrolaBarkod, barkodET, btnLokacijePripreme, btnPaketi, btnScan, idOtpremnicaDatum,
          idOtpremnicaText, listOtpremnicaStavke, textOtpremnicaIznos, txtBrPaketa, txtKupac,
          txtKupacAdresa, txtLabelKupac, txtLokacijaPripreme, txtOtpremnicaStatus);
    }
    // getResourceName gives the full package:type/entry form, e.g.
    // hr.talronor.warehouse:id/txtKupac.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
