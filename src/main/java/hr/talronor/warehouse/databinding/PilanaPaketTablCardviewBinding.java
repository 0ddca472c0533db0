/*
 * Gives typed access to the views of the pilana_paket_tabl_cardview layout, whose root is a
 * CardView. Nineteen views become fields: TextViews, five EditText fields each with a separately
 * looked-up TextInputLayout, a nested ConstraintLayout, a Guideline and an ImageView. Callers
 * either inflate through the inflate overloads or pass an existing view to bind. bind resolves
 * each id in declaration order and builds the instance through the private constructor only when
 * every view exists. The binding adds no behaviour; callers read and write the views through the
 * fields.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class PilanaPaketTablCardviewBinding implements ViewBinding {
  /**
   * Typed as CardView, unlike the row bindings, because this layout's root is a card; bind casts
   * to CardView and getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView paketCv;

  @NonNull
  public final TextView paketDrvoCv;

  @NonNull
  public final TextView paketDuzinaCv;

  @NonNull
  public final TextView paketKvalitetaCv;

  @NonNull
  public final TextView paketM3iKolicina;

  /**
   * A ConstraintLayout nested inside the card and looked up by the id paket_unos_layout; it is
   * distinct from the root.
   */
  @NonNull
  public final ConstraintLayout paketUnosLayout;

  /**
   * Each EditText and its TextInputLayout are separate fields found by separate ids, so the layout
   * must give both views an id or bind fails.
   */
  @NonNull
  public final EditText pilDebljinaEt;

  @NonNull
  public final TextInputLayout pilDebljinaTL;

  @NonNull
  public final EditText pilDrvoUEt;

  @NonNull
  public final TextInputLayout pilDrvoUTL;

  @NonNull
  public final EditText pilDuzinaUEt;

  @NonNull
  public final TextInputLayout pilDuzinaUTL;

  @NonNull
  public final EditText pilSirinaUEt;

  @NonNull
  public final TextInputLayout pilSirinaUTL;

  @NonNull
  public final EditText pilSmjenaUEt;

  @NonNull
  public final TextInputLayout pilSmjenaUTL;

  /**
   * Looked up through R.id.resize_image_btn; the field name is the camel-case form of that
   * snake-case id.
   */
  @NonNull
  public final ImageView resizeImageBtn;

  @NonNull
  public final TextView zatvorenCv;

  /**
   * Private; bind is the only caller, and by then all nineteen views have been found non-null.
   */
  private PilanaPaketTablCardviewBinding(@NonNull CardView rootView, @NonNull Guideline guideline2,
      @NonNull TextView paketCv, @NonNull TextView paketDrvoCv, @NonNull TextView paketDuzinaCv,
      @NonNull TextView paketKvalitetaCv, @NonNull TextView paketM3iKolicina,
      @NonNull ConstraintLayout paketUnosLayout, @NonNull EditText pilDebljinaEt,
      @NonNull TextInputLayout pilDebljinaTL, @NonNull EditText pilDrvoUEt,
      @NonNull TextInputLayout pilDrvoUTL, @NonNull EditText pilDuzinaUEt,
      @NonNull TextInputLayout pilDuzinaUTL, @NonNull EditText pilSirinaUEt,
      @NonNull TextInputLayout pilSirinaUTL, @NonNull EditText pilSmjenaUEt,
      @NonNull TextInputLayout pilSmjenaUTL, @NonNull ImageView resizeImageBtn,
      @NonNull TextView zatvorenCv) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.paketCv = paketCv;
    this.paketDrvoCv = paketDrvoCv;
    this.paketDuzinaCv = paketDuzinaCv;
    this.paketKvalitetaCv = paketKvalitetaCv;
    this.paketM3iKolicina = paketM3iKolicina;
    this.paketUnosLayout = paketUnosLayout;
    this.pilDebljinaEt = pilDebljinaEt;
    this.pilDebljinaTL = pilDebljinaTL;
    this.pilDrvoUEt = pilDrvoUEt;
    this.pilDrvoUTL = pilDrvoUTL;
    this.pilDuzinaUEt = pilDuzinaUEt;
    this.pilDuzinaUTL = pilDuzinaUTL;
    this.pilSirinaUEt = pilSirinaUEt;
    this.pilSirinaUTL = pilSirinaUTL;
    this.pilSmjenaUEt = pilSmjenaUEt;
    this.pilSmjenaUTL = pilSmjenaUTL;
    this.resizeImageBtn = resizeImageBtn;
    this.zatvorenCv = zatvorenCv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PilanaPaketTablCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent to supply layout params and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilanaPaketTablCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true the next step adds root
    // itself, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.pilana_paket_tabl_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws with the card already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static PilanaPaketTablCardviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each of the nineteen lookups, so on a break it holds the first id
    // whose view was not found; no later lookup runs. Example: if pilDuzinaUEt is missing, the
    // eleven lookups before it succeed, id is R.id.pilDuzinaUEt, and the exception reports that
    // name.
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.paketCv;
      TextView paketCv = ViewBindings.findChildViewById(rootView, id);
      if (paketCv == null) {
        break missingId;
      }

      id = R.id.paketDrvoCv;
      TextView paketDrvoCv = ViewBindings.findChildViewById(rootView, id);
      if (paketDrvoCv == null) {
        break missingId;
      }

      id = R.id.paketDuzinaCv;
      TextView paketDuzinaCv = ViewBindings.findChildViewById(rootView, id);
      if (paketDuzinaCv == null) {
        break missingId;
      }

      id = R.id.paketKvalitetaCv;
      TextView paketKvalitetaCv = ViewBindings.findChildViewById(rootView, id);
      if (paketKvalitetaCv == null) {
        break missingId;
      }

      id = R.id.paketM3iKolicina;
      TextView paketM3iKolicina = ViewBindings.findChildViewById(rootView, id);
      if (paketM3iKolicina == null) {
        break missingId;
      }

      id = R.id.paket_unos_layout;
      ConstraintLayout paketUnosLayout = ViewBindings.findChildViewById(rootView, id);
      if (paketUnosLayout == null) {
        break missingId;
      }

      // From here the EditText and TextInputLayout ids alternate; a layout missing only the
      // TextInputLayout still fails even though its EditText was found.
      id = R.id.pilDebljinaEt;
      EditText pilDebljinaEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDebljinaEt == null) {
        break missingId;
      }

      id = R.id.pilDebljinaTL;
      TextInputLayout pilDebljinaTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDebljinaTL == null) {
        break missingId;
      }

      id = R.id.pilDrvoUEt;
      EditText pilDrvoUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDrvoUEt == null) {
        break missingId;
      }

      id = R.id.pilDrvoUTL;
      TextInputLayout pilDrvoUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDrvoUTL == null) {
        break missingId;
      }

      id = R.id.pilDuzinaUEt;
      EditText pilDuzinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDuzinaUEt == null) {
        break missingId;
      }

      id = R.id.pilDuzinaUTL;
      TextInputLayout pilDuzinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDuzinaUTL == null) {
        break missingId;
      }

      id = R.id.pilSirinaUEt;
      EditText pilSirinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSirinaUEt == null) {
        break missingId;
      }

      id = R.id.pilSirinaUTL;
      TextInputLayout pilSirinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSirinaUTL == null) {
        break missingId;
      }

      id = R.id.pilSmjenaUEt;
      EditText pilSmjenaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSmjenaUEt == null) {
        break missingId;
      }

      id = R.id.pilSmjenaUTL;
      TextInputLayout pilSmjenaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSmjenaUTL == null) {
        break missingId;
      }

      id = R.id.resize_image_btn;
      ImageView resizeImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (resizeImageBtn == null) {
        break missingId;
      }

      id = R.id.zatvorenCv;
      TextView zatvorenCv = ViewBindings.findChildViewById(rootView, id);
      if (zatvorenCv == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast throws ClassCastException if the view
      // passed to bind is not a CardView.
      return new PilanaPaketTablCardviewBinding((CardView) rootView, guideline2, paketCv,
          paketDrvoCv, paketDuzinaCv, paketKvalitetaCv, paketM3iKolicina, paketUnosLayout,
          pilDebljinaEt, pilDebljinaTL, pilDrvoUEt, pilDrvoUTL, pilDuzinaUEt, pilDuzinaUTL,
          pilSirinaUEt, pilSirinaUTL, pilSmjenaUEt, pilSmjenaUTL, resizeImageBtn, zatvorenCv);
    }
    // getResourceName maps the failed id to its full resource name, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
