/*
 * Binds the views of the content_stol_unos layout into one object with a typed, non-null field for
 * each of twenty views, so screen code reads each widget from a field instead of looking it up by
 * id. Both inflate overloads inflate that layout and pass the resulting tree to bind. bind
 * searches the tree for twenty ids in a fixed order. It then either builds the binding through the
 * private constructor or throws, naming the first id it could not find. getRoot returns the top
 * ConstraintLayout that all the other fields sit under.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and set once, so a binding keeps pointing at the views of the one tree it was built from.
 */
public final class ContentStolUnosBinding implements ViewBinding {
  /**
   * Top view of the bound tree, kept private and reached through getRoot, which is the accessor
   * the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnScanDoc;

  @NonNull
  public final Button btnTraziDokument;

  @NonNull
  public final Button btnTraziDokumentBarcode;

  @NonNull
  public final Button btnTraziPartnera;

  @NonNull
  public final EditText colOpis;

  @NonNull
  public final EditText dokumentBarcode;

  @NonNull
  public final TextView idOjTxt;

  @NonNull
  public final Spinner idOrgJed;

  @NonNull
  public final TextView idPartnerTxt;

  @NonNull
  public final Spinner idSkladiste;

  @NonNull
  public final TextView idSkladisteTxt;

  @NonNull
  public final TextView idStol;

  @NonNull
  public final TextView idStolDatum;

  @NonNull
  public final TextView idStolTxt;

  @NonNull
  public final TextInputLayout inputLayoutOpis;

  @NonNull
  public final TextInputLayout layoutDokumentBarcode;

  @NonNull
  public final TextView lblDokumentTxt;

  @NonNull
  public final ListView listStolStavke;

  @NonNull
  public final TextView txtDokumentOpis;

  @NonNull
  public final TextView txtPartnerNaziv;

  /**
   * Only stores references. Checking that each view is present and of the right type has already
   * been done in bind before this runs.
   */
  private ContentStolUnosBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnScanDoc,
      @NonNull Button btnTraziDokument, @NonNull Button btnTraziDokumentBarcode,
      @NonNull Button btnTraziPartnera, @NonNull EditText colOpis,
      @NonNull EditText dokumentBarcode, @NonNull TextView idOjTxt, @NonNull Spinner idOrgJed,
      @NonNull TextView idPartnerTxt, @NonNull Spinner idSkladiste, @NonNull TextView idSkladisteTxt,
      @NonNull TextView idStol, @NonNull TextView idStolDatum, @NonNull TextView idStolTxt,
      @NonNull TextInputLayout inputLayoutOpis, @NonNull TextInputLayout layoutDokumentBarcode,
      @NonNull TextView lblDokumentTxt, @NonNull ListView listStolStavke,
      @NonNull TextView txtDokumentOpis, @NonNull TextView txtPartnerNaziv) {
    this.rootView = rootView;
    this.btnScanDoc = btnScanDoc;
    this.btnTraziDokument = btnTraziDokument;
    this.btnTraziDokumentBarcode = btnTraziDokumentBarcode;
    this.btnTraziPartnera = btnTraziPartnera;
    this.colOpis = colOpis;
    this.dokumentBarcode = dokumentBarcode;
    this.idOjTxt = idOjTxt;
    this.idOrgJed = idOrgJed;
    this.idPartnerTxt = idPartnerTxt;
    this.idSkladiste = idSkladiste;
    this.idSkladisteTxt = idSkladisteTxt;
    this.idStol = idStol;
    this.idStolDatum = idStolDatum;
    this.idStolTxt = idStolTxt;
    this.inputLayoutOpis = inputLayoutOpis;
    this.layoutDokumentBarcode = layoutDokumentBarcode;
    this.lblDokumentTxt = lblDokumentTxt;
    this.listStolStavke = listStolStavke;
    this.txtDokumentOpis = txtDokumentOpis;
    this.txtPartnerNaziv = txtPartnerNaziv;
  }

  /**
   * Returns the same object that was passed to bind, already typed as ConstraintLayout, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ContentStolUnosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStolUnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot as false, even when attachToParent is true. The parent
    // is still passed so the root gets layout parameters suited to it, and the attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.content_stol_unos, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so a missing id throws while the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding every required id. A root of another type passes
   * all lookups and then fails with ClassCastException at the constructor call.
   */
  @NonNull
  public static ContentStolUnosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out of it, skipping the return and reaching the throw
    // below with id still set to that lookup's id. Lookups run in field-name order, so if both
    // btn_scan_doc and colOpis are absent, only btn_scan_doc is reported and colOpis is never
    // checked.
    missingId: {
      id = R.id.btn_scan_doc;
      Button btnScanDoc = ViewBindings.findChildViewById(rootView, id);
      if (btnScanDoc == null) {
        break missingId;
      }

      id = R.id.btnTraziDokument;
      Button btnTraziDokument = ViewBindings.findChildViewById(rootView, id);
      if (btnTraziDokument == null) {
        break missingId;
      }

      id = R.id.btn_trazi_dokument_barcode;
      Button btnTraziDokumentBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnTraziDokumentBarcode == null) {
        break missingId;
      }

      id = R.id.btnTraziPartnera;
      Button btnTraziPartnera = ViewBindings.findChildViewById(rootView, id);
      if (btnTraziPartnera == null) {
        break missingId;
      }

      id = R.id.colOpis;
      EditText colOpis = ViewBindings.findChildViewById(rootView, id);
      if (colOpis == null) {
        break missingId;
      }

      id = R.id.dokument_barcode;
      EditText dokumentBarcode = ViewBindings.findChildViewById(rootView, id);
      if (dokumentBarcode == null) {
        break missingId;
      }

      id = R.id.idOjTxt;
      TextView idOjTxt = ViewBindings.findChildViewById(rootView, id);
      if (idOjTxt == null) {
        break missingId;
      }

      id = R.id.idOrgJed;
      Spinner idOrgJed = ViewBindings.findChildViewById(rootView, id);
      if (idOrgJed == null) {
        break missingId;
      }

      id = R.id.idPartnerTxt;
      TextView idPartnerTxt = ViewBindings.findChildViewById(rootView, id);
      if (idPartnerTxt == null) {
        break missingId;
      }

      id = R.id.idSkladiste;
      Spinner idSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (idSkladiste == null) {
        break missingId;
      }

      id = R.id.idSkladisteTxt;
      TextView idSkladisteTxt = ViewBindings.findChildViewById(rootView, id);
      if (idSkladisteTxt == null) {
        break missingId;
      }

      id = R.id.idStol;
      TextView idStol = ViewBindings.findChildViewById(rootView, id);
      if (idStol == null) {
        break missingId;
      }

      id = R.id.idStolDatum;
      TextView idStolDatum = ViewBindings.findChildViewById(rootView, id);
      if (idStolDatum == null) {
        break missingId;
      }

      id = R.id.idStolTxt;
      TextView idStolTxt = ViewBindings.findChildViewById(rootView, id);
      if (idStolTxt == null) {
        break missingId;
      }

      id = R.id.input_layout_Opis;
      TextInputLayout inputLayoutOpis = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOpis == null) {
        break missingId;
      }

      id = R.id.layout_dokument_barcode;
      TextInputLayout layoutDokumentBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutDokumentBarcode == null) {
        break missingId;
      }

      id = R.id.lblDokumentTxt;
      TextView lblDokumentTxt = ViewBindings.findChildViewById(rootView, id);
      if (lblDokumentTxt == null) {
        break missingId;
      }

      id = R.id.listStolStavke;
      ListView listStolStavke = ViewBindings.findChildViewById(rootView, id);
      if (listStolStavke == null) {
        break missingId;
      }

      id = R.id.txtDokumentOpis;
      TextView txtDokumentOpis = ViewBindings.findChildViewById(rootView, id);
      if (txtDokumentOpis == null) {
        break missingId;
      }

      id = R.id.txtPartnerNaziv;
      TextView txtPartnerNaziv = ViewBindings.findChildViewById(rootView, id);
      if (txtPartnerNaziv == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The cast of rootView happens here,
      // after every lookup has succeeded.
      return new ContentStolUnosBinding((ConstraintLayout) rootView, btnScanDoc, btnTraziDokument,
          btnTraziDokumentBarcode, btnTraziPartnera, colOpis, dokumentBarcode, idOjTxt, idOrgJed,
          idPartnerTxt, idSkladiste, idSkladisteTxt, idStol, idStolDatum, idStolTxt,
          inputLayoutOpis, layoutDokumentBarcode, lblDokumentTxt, listStolStavke, txtDokumentOpis,
          txtPartnerNaziv);
    }
    // getResourceName turns the integer id into its full package:type/entry name for a readable
    // message. It throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names just the first missing view; none of the lookups after it were attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
