/*
 * Binds the views of layout fragment_trupci_izlaz_detalj, rooted at a ConstraintLayout, to 24
 * typed public fields: buttons, text views, a text input wrapper, a FrameLayout, a RecyclerView
 * and one plain View. inflate creates the tree and passes its root to bind; bind can also be
 * called on a root already inflated elsewhere. bind looks up every view by ID before constructing
 * the binding and throws NullPointerException naming the first ID it cannot find, so every field
 * of a returned binding is set.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

/**
 * Fields are final and set only in the private constructor; they refer to the views of the bound
 * tree themselves, so changes made through a field act on those views.
 */
public final class FragmentTrupciIzlazDetaljBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDodajPlocica;

  /**
   * btnScanPlocica is typed Button while the other three btn fields are ImageButton; bind assigns
   * each lookup to a local of the field's type, so a view of another class under that ID fails
   * there with ClassCastException.
   */
  @NonNull
  public final Button btnScanPlocica;

  @NonNull
  public final ImageButton btnTraziPlocica;

  @NonNull
  public final ImageButton btnZapisi;

  @NonNull
  public final EditText colPlocica;

  @NonNull
  public final TextView dogadajTxt;

  @NonNull
  public final TextView idDocDatum;

  @NonNull
  public final TextView idIntBrojSpecifikacije;

  @NonNull
  public final TextView idLabelTxt;

  @NonNull
  public final TextInputLayout inputLayoutDuzinaText;

  /**
   * Several IDs use underscores while the fields use camel case, e.g. listHeaderContainer is found
   * through R.id.list_header_container and netisLabel through R.id.netis_label.
   */
  @NonNull
  public final FrameLayout listHeaderContainer;

  /**
   * Only the view reference is bound; adapter and layout manager are not set anywhere in this
   * class.
   */
  @NonNull
  public final RecyclerView listaIzlaza;

  @NonNull
  public final TextView netisLabel;

  @NonNull
  public final TextView operacijaLabel;

  @NonNull
  public final TextView operacijaTxt;

  @NonNull
  public final TextView partnerLabel;

  @NonNull
  public final TextView partnerTxt;

  @NonNull
  public final TextView pozicijaLabel;

  @NonNull
  public final TextView smjenaLabel;

  @NonNull
  public final TextView trupciTxt;

  @NonNull
  public final TextView txtNetisDoc;

  @NonNull
  public final TextView txtPozicija;

  @NonNull
  public final TextView txtSmjena;

  /**
   * Typed as plain View, so any view class under R.id.view3 satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View view3;

  /**
   * Private; bind is the only caller and passes the views in declaration order once none is null.
   */
  private FragmentTrupciIzlazDetaljBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDodajPlocica, @NonNull Button btnScanPlocica,
      @NonNull ImageButton btnTraziPlocica, @NonNull ImageButton btnZapisi,
      @NonNull EditText colPlocica, @NonNull TextView dogadajTxt, @NonNull TextView idDocDatum,
      @NonNull TextView idIntBrojSpecifikacije, @NonNull TextView idLabelTxt,
      @NonNull TextInputLayout inputLayoutDuzinaText, @NonNull FrameLayout listHeaderContainer,
      @NonNull RecyclerView listaIzlaza, @NonNull TextView netisLabel,
      @NonNull TextView operacijaLabel, @NonNull TextView operacijaTxt,
      @NonNull TextView partnerLabel, @NonNull TextView partnerTxt, @NonNull TextView pozicijaLabel,
      @NonNull TextView smjenaLabel, @NonNull TextView trupciTxt, @NonNull TextView txtNetisDoc,
      @NonNull TextView txtPozicija, @NonNull TextView txtSmjena, @NonNull View view3) {
    this.rootView = rootView;
    this.btnDodajPlocica = btnDodajPlocica;
    this.btnScanPlocica = btnScanPlocica;
    this.btnTraziPlocica = btnTraziPlocica;
    this.btnZapisi = btnZapisi;
    this.colPlocica = colPlocica;
    this.dogadajTxt = dogadajTxt;
    this.idDocDatum = idDocDatum;
    this.idIntBrojSpecifikacije = idIntBrojSpecifikacije;
    this.idLabelTxt = idLabelTxt;
    this.inputLayoutDuzinaText = inputLayoutDuzinaText;
    this.listHeaderContainer = listHeaderContainer;
    this.listaIzlaza = listaIzlaza;
    this.netisLabel = netisLabel;
    this.operacijaLabel = operacijaLabel;
    this.operacijaTxt = operacijaTxt;
    this.partnerLabel = partnerLabel;
    this.partnerTxt = partnerTxt;
    this.pozicijaLabel = pozicijaLabel;
    this.smjenaLabel = smjenaLabel;
    this.trupciTxt = trupciTxt;
    this.txtNetisDoc = txtNetisDoc;
    this.txtPozicija = txtPozicija;
    this.txtSmjena = txtSmjena;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, which a host uses as its content view.
    return rootView;
  }

  @NonNull
  public static FragmentTrupciIzlazDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrupciIzlazDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root and not parent; parent, when
    // given, only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.fragment_trupci_izlaz_detalj, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; attachToParent true with parent null throws
      // NullPointerException here.
      parent.addView(root);
    }
    // bind comes after addView, so a missing-view exception leaves the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Lookups run in field declaration order starting with btnDodajPlocica; with btnZapisi and view3
   * both absent the message names btnZapisi, because its break skips the rest.
   */
  @NonNull
  public static FragmentTrupciIzlazDetaljBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    // Breaking out of this block jumps over the return to the error path, with id still holding
    // the ID whose lookup returned null.
    missingId: {
      id = R.id.btnDodajPlocica;
      ImageButton btnDodajPlocica = ViewBindings.findChildViewById(rootView, id);
      if (btnDodajPlocica == null) {
        break missingId;
      }

      id = R.id.btnScanPlocica;
      Button btnScanPlocica = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPlocica == null) {
        break missingId;
      }

      id = R.id.btnTraziPlocica;
      ImageButton btnTraziPlocica = ViewBindings.findChildViewById(rootView, id);
      if (btnTraziPlocica == null) {
        break missingId;
      }

      id = R.id.btnZapisi;
      ImageButton btnZapisi = ViewBindings.findChildViewById(rootView, id);
      if (btnZapisi == null) {
        break missingId;
      }

      id = R.id.colPlocica;
      EditText colPlocica = ViewBindings.findChildViewById(rootView, id);
      if (colPlocica == null) {
        break missingId;
      }

      id = R.id.dogadajTxt;
      TextView dogadajTxt = ViewBindings.findChildViewById(rootView, id);
      if (dogadajTxt == null) {
        break missingId;
      }

      id = R.id.idDocDatum;
      TextView idDocDatum = ViewBindings.findChildViewById(rootView, id);
      if (idDocDatum == null) {
        break missingId;
      }

      id = R.id.idIntBrojSpecifikacije;
      TextView idIntBrojSpecifikacije = ViewBindings.findChildViewById(rootView, id);
      if (idIntBrojSpecifikacije == null) {
        break missingId;
      }

      id = R.id.idLabelTxt;
      TextView idLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (idLabelTxt == null) {
        break missingId;
      }

      id = R.id.input_layout_duzinaText;
      TextInputLayout inputLayoutDuzinaText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDuzinaText == null) {
        break missingId;
      }

      id = R.id.list_header_container;
      FrameLayout listHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderContainer == null) {
        break missingId;
      }

      id = R.id.listaIzlaza;
      RecyclerView listaIzlaza = ViewBindings.findChildViewById(rootView, id);
      if (listaIzlaza == null) {
        break missingId;
      }

      id = R.id.netis_label;
      TextView netisLabel = ViewBindings.findChildViewById(rootView, id);
      if (netisLabel == null) {
        break missingId;
      }

      id = R.id.operacija_label;
      TextView operacijaLabel = ViewBindings.findChildViewById(rootView, id);
      if (operacijaLabel == null) {
        break missingId;
      }

      id = R.id.operacija_txt;
      TextView operacijaTxt = ViewBindings.findChildViewById(rootView, id);
      if (operacijaTxt == null) {
        break missingId;
      }

      id = R.id.partner_label;
      TextView partnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (partnerLabel == null) {
        break missingId;
      }

      id = R.id.partner_txt;
      TextView partnerTxt = ViewBindings.findChildViewById(rootView, id);
      if (partnerTxt == null) {
        break missingId;
      }

      id = R.id.pozicija_label;
      TextView pozicijaLabel = ViewBindings.findChildViewById(rootView, id);
      if (pozicijaLabel == null) {
        break missingId;
      }

      id = R.id.smjena_label;
      TextView smjenaLabel = ViewBindings.findChildViewById(rootView, id);
      if (smjenaLabel == null) {
        break missingId;
      }

      id = R.id.trupci_txt;
      TextView trupciTxt = ViewBindings.findChildViewById(rootView, id);
      if (trupciTxt == null) {
        break missingId;
      }

      id = R.id.txtNetisDoc;
      TextView txtNetisDoc = ViewBindings.findChildViewById(rootView, id);
      if (txtNetisDoc == null) {
        break missingId;
      }

      id = R.id.txtPozicija;
      TextView txtPozicija = ViewBindings.findChildViewById(rootView, id);
      if (txtPozicija == null) {
        break missingId;
      }

      id = R.id.txtSmjena;
      TextView txtSmjena = ViewBindings.findChildViewById(rootView, id);
      if (txtSmjena == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached after all 24 lookups succeed; the cast makes a root of any other class fail with
      // ClassCastException instead of the missing-view message.
      return new FragmentTrupciIzlazDetaljBinding((ConstraintLayout) rootView, btnDodajPlocica,
          btnScanPlocica, btnTraziPlocica, btnZapisi, colPlocica, dogadajTxt, idDocDatum,
          idIntBrojSpecifikacije, idLabelTxt, inputLayoutDuzinaText, listHeaderContainer,
          listaIzlaza, netisLabel, operacijaLabel, operacijaTxt, partnerLabel, partnerTxt,
          pozicijaLabel, smjenaLabel, trupciTxt, txtNetisDoc, txtPozicija, txtSmjena, view3);
    }
    // getResourceName yields the full resource name, such as one ending in id/view3, so the
    // message shows which ID the layout lacks rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it also escapes both inflate overloads and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
