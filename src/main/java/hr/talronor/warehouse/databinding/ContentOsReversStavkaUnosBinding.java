/*
 * Binds the content_os_revers_stavka_unos layout to typed fields: two buttons, an ImageView, two
 * Spinners, three EditText fields and seven TextViews, with a ScrollView as the root. The two
 * inflate overloads inflate the layout and pass it to bind. bind resolves all fifteen ids in a
 * fixed order and calls the private constructor only after every one is found. The first id that
 * is not found stops binding with a NullPointerException naming it. Unlike the other screens here,
 * the root is a ScrollView, so bind casts to ScrollView and getRoot returns that type.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentOsReversStavkaUnosBinding implements ViewBinding {
  /**
   * The root is a ScrollView, not a ConstraintLayout. Code that treats getRoot as a
   * ConstraintLayout would not compile against this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnTraziArtikl;

  @NonNull
  public final ImageView imovinaImage;

  @NonNull
  public final TextView missingImgTxt;

  @NonNull
  public final Spinner spMjestoTroska;

  @NonNull
  public final Spinner spPozicijaTroska;

  @NonNull
  public final TextView txtBarKod;

  @NonNull
  public final TextView txtBarKodText;

  @NonNull
  public final TextView txtKolicinaJmj;

  @NonNull
  public final TextView txtOpisArtikl;

  @NonNull
  public final TextView txtTipOs;

  @NonNull
  public final EditText unosBCArtikl;

  @NonNull
  public final EditText unosKolicina;

  @NonNull
  public final TextView unosKolicinatxt;

  @NonNull
  public final EditText unosOpis;

  /**
   * Private. Only bind calls it, after checking each of the fifteen views for null.
   */
  private ContentOsReversStavkaUnosBinding(@NonNull ScrollView rootView, @NonNull Button btnScan,
      @NonNull Button btnTraziArtikl, @NonNull ImageView imovinaImage,
      @NonNull TextView missingImgTxt, @NonNull Spinner spMjestoTroska,
      @NonNull Spinner spPozicijaTroska, @NonNull TextView txtBarKod,
      @NonNull TextView txtBarKodText, @NonNull TextView txtKolicinaJmj,
      @NonNull TextView txtOpisArtikl, @NonNull TextView txtTipOs, @NonNull EditText unosBCArtikl,
      @NonNull EditText unosKolicina, @NonNull TextView unosKolicinatxt,
      @NonNull EditText unosOpis) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.btnTraziArtikl = btnTraziArtikl;
    this.imovinaImage = imovinaImage;
    this.missingImgTxt = missingImgTxt;
    this.spMjestoTroska = spMjestoTroska;
    this.spPozicijaTroska = spPozicijaTroska;
    this.txtBarKod = txtBarKod;
    this.txtBarKodText = txtBarKodText;
    this.txtKolicinaJmj = txtKolicinaJmj;
    this.txtOpisArtikl = txtOpisArtikl;
    this.txtTipOs = txtTipOs;
    this.unosBCArtikl = unosBCArtikl;
    this.unosKolicina = unosKolicina;
    this.unosKolicinatxt = unosKolicinatxt;
    this.unosOpis = unosOpis;
  }

  /**
   * The return type is narrowed to ScrollView, so callers get the scroll container without
   * casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the layout file are dropped and
   * the view is left detached.
   */
  @NonNull
  public static ContentOsReversStavkaUnosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps attaching in this method's hands. The parent still shapes
   * layout params, and it must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ContentOsReversStavkaUnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_os_revers_stavka_unos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOsReversStavkaUnosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if the first four views are found but sp_mjesto_troska is not, id holds
    // R.id.sp_mjesto_troska when the block is left. None of the later ten lookups run, and the
    // exception names that Spinner.
    missingId: {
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

      // From here some ids use underscores while their fields use camelCase. The lookup must use
      // the R.id name exactly as it appears in the layout.
      id = R.id.imovina_image;
      ImageView imovinaImage = ViewBindings.findChildViewById(rootView, id);
      if (imovinaImage == null) {
        break missingId;
      }

      id = R.id.missing_img_txt;
      TextView missingImgTxt = ViewBindings.findChildViewById(rootView, id);
      if (missingImgTxt == null) {
        break missingId;
      }

      id = R.id.sp_mjesto_troska;
      Spinner spMjestoTroska = ViewBindings.findChildViewById(rootView, id);
      if (spMjestoTroska == null) {
        break missingId;
      }

      id = R.id.sp_pozicija_troska;
      Spinner spPozicijaTroska = ViewBindings.findChildViewById(rootView, id);
      if (spPozicijaTroska == null) {
        break missingId;
      }

      id = R.id.txtBarKod;
      TextView txtBarKod = ViewBindings.findChildViewById(rootView, id);
      if (txtBarKod == null) {
        break missingId;
      }

      id = R.id.txtBarKodText;
      TextView txtBarKodText = ViewBindings.findChildViewById(rootView, id);
      if (txtBarKodText == null) {
        break missingId;
      }

      id = R.id.txtKolicinaJmj;
      TextView txtKolicinaJmj = ViewBindings.findChildViewById(rootView, id);
      if (txtKolicinaJmj == null) {
        break missingId;
      }

      id = R.id.txtOpisArtikl;
      TextView txtOpisArtikl = ViewBindings.findChildViewById(rootView, id);
      if (txtOpisArtikl == null) {
        break missingId;
      }

      id = R.id.txtTipOs;
      TextView txtTipOs = ViewBindings.findChildViewById(rootView, id);
      if (txtTipOs == null) {
        break missingId;
      }

      id = R.id.unosBCArtikl;
      EditText unosBCArtikl = ViewBindings.findChildViewById(rootView, id);
      if (unosBCArtikl == null) {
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

      id = R.id.unosOpis;
      EditText unosOpis = ViewBindings.findChildViewById(rootView, id);
      if (unosOpis == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found. The root must be a ScrollView or this cast
      // throws ClassCastException.
      return new ContentOsReversStavkaUnosBinding((ScrollView) rootView, btnScan, btnTraziArtikl,
          imovinaImage, missingImgTxt, spMjestoTroska, spPozicijaTroska, txtBarKod, txtBarKodText,
          txtKolicinaJmj, txtOpisArtikl, txtTipOs, unosBCArtikl, unosKolicina, unosKolicinatxt,
          unosOpis);
    }
    // Turns the numeric id left by the break into its package:id/name text for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
