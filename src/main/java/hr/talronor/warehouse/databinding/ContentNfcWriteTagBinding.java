/*
 * Binds R.layout.content_nfc_write_tag, whose root is a ScrollView rather than a ConstraintLayout,
 * to seventeen typed child views. These are seven TextViews, three Buttons, a Spinner, an
 * EditText, a LinearLayout, and a RadioGroup with three RadioButtons. Both inflate overloads
 * inflate the layout and pass its root to bind. bind finds each child by id in field order and
 * builds the binding only after every lookup is non-null. The first missing view stops the search
 * and is reported by resource name in a NullPointerException.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentNfcWriteTagBinding implements ViewBinding {
  /**
   * A ScrollView, so getRoot and the cast in bind use that type; if the layout's root changes
   * type, the cast in bind breaks.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout layoutPoduzece;

  @NonNull
  public final TextView lblOdabir;

  @NonNull
  public final TextView nfcObjetkt;

  @NonNull
  public final Button nfcOdabirImovina;

  @NonNull
  public final Button nfcOdabirKorisnika;

  @NonNull
  public final Button nfcOdabirRadnika;

  @NonNull
  public final Spinner nfcPoduzece;

  @NonNull
  public final TextView nfcSadrzajTag;

  @NonNull
  public final TextView nfcTagPripadaTren;

  /**
   * A plain EditText here, unlike the TextInputEditText with the same field name in the
   * content_nfc binding, so code shared by both bindings can rely only on EditText.
   */
  @NonNull
  public final EditText nfcTekst;

  @NonNull
  public final TextView postojeciSadrzajLabel;

  @NonNull
  public final RadioButton rbImovina;

  @NonNull
  public final RadioButton rbKorisnici;

  /**
   * Looked up by its own id like every other field, so bind does not check that the three
   * RadioButtons sit inside this group.
   */
  @NonNull
  public final RadioGroup rbNcfGrupa;

  @NonNull
  public final RadioButton rbRadnici;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView vrstaZapisaTv;

  /**
   * Argument order must match the call in bind. Many neighbouring arguments share the TextView or
   * Button type, so a swap compiles and silently binds the wrong view.
   */
  private ContentNfcWriteTagBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layoutPoduzece, @NonNull TextView lblOdabir,
      @NonNull TextView nfcObjetkt, @NonNull Button nfcOdabirImovina,
      @NonNull Button nfcOdabirKorisnika, @NonNull Button nfcOdabirRadnika,
      @NonNull Spinner nfcPoduzece, @NonNull TextView nfcSadrzajTag,
      @NonNull TextView nfcTagPripadaTren, @NonNull EditText nfcTekst,
      @NonNull TextView postojeciSadrzajLabel, @NonNull RadioButton rbImovina,
      @NonNull RadioButton rbKorisnici, @NonNull RadioGroup rbNcfGrupa,
      @NonNull RadioButton rbRadnici, @NonNull TextView textView3,
      @NonNull TextView vrstaZapisaTv) {
    this.rootView = rootView;
    this.layoutPoduzece = layoutPoduzece;
    this.lblOdabir = lblOdabir;
    this.nfcObjetkt = nfcObjetkt;
    this.nfcOdabirImovina = nfcOdabirImovina;
    this.nfcOdabirKorisnika = nfcOdabirKorisnika;
    this.nfcOdabirRadnika = nfcOdabirRadnika;
    this.nfcPoduzece = nfcPoduzece;
    this.nfcSadrzajTag = nfcSadrzajTag;
    this.nfcTagPripadaTren = nfcTagPripadaTren;
    this.nfcTekst = nfcTekst;
    this.postojeciSadrzajLabel = postojeciSadrzajLabel;
    this.rbImovina = rbImovina;
    this.rbKorisnici = rbKorisnici;
    this.rbNcfGrupa = rbNcfGrupa;
    this.rbRadnici = rbRadnici;
    this.textView3 = textView3;
    this.vrstaZapisaTv = vrstaZapisaTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The return type is narrowed to ScrollView, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ContentNfcWriteTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNfcWriteTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the ScrollView root; a parent, if given, only
    // supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.content_nfc_write_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNfcWriteTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Seventeen lookups, each assigning id first. The block is left either by the return at its
    // end or by a break that leaves id naming the failed lookup.
    missingId: {
      id = R.id.layoutPoduzece;
      LinearLayout layoutPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoduzece == null) {
        break missingId;
      }

      id = R.id.lblOdabir;
      TextView lblOdabir = ViewBindings.findChildViewById(rootView, id);
      if (lblOdabir == null) {
        break missingId;
      }

      id = R.id.nfcObjetkt;
      TextView nfcObjetkt = ViewBindings.findChildViewById(rootView, id);
      if (nfcObjetkt == null) {
        break missingId;
      }

      id = R.id.nfcOdabirImovina;
      Button nfcOdabirImovina = ViewBindings.findChildViewById(rootView, id);
      if (nfcOdabirImovina == null) {
        break missingId;
      }

      id = R.id.nfcOdabirKorisnika;
      Button nfcOdabirKorisnika = ViewBindings.findChildViewById(rootView, id);
      if (nfcOdabirKorisnika == null) {
        break missingId;
      }

      id = R.id.nfcOdabirRadnika;
      Button nfcOdabirRadnika = ViewBindings.findChildViewById(rootView, id);
      if (nfcOdabirRadnika == null) {
        break missingId;
      }

      id = R.id.nfcPoduzece;
      Spinner nfcPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (nfcPoduzece == null) {
        break missingId;
      }

      id = R.id.nfcSadrzajTag;
      TextView nfcSadrzajTag = ViewBindings.findChildViewById(rootView, id);
      if (nfcSadrzajTag == null) {
        break missingId;
      }

      id = R.id.nfcTagPripadaTren;
      TextView nfcTagPripadaTren = ViewBindings.findChildViewById(rootView, id);
      if (nfcTagPripadaTren == null) {
        break missingId;
      }

      id = R.id.nfcTekst;
      EditText nfcTekst = ViewBindings.findChildViewById(rootView, id);
      if (nfcTekst == null) {
        break missingId;
      }

      // The resource id is postojeci_sadrzaj_label while the field is postojeciSadrzajLabel; the
      // error message uses the resource form.
      id = R.id.postojeci_sadrzaj_label;
      TextView postojeciSadrzajLabel = ViewBindings.findChildViewById(rootView, id);
      if (postojeciSadrzajLabel == null) {
        break missingId;
      }

      id = R.id.rbImovina;
      RadioButton rbImovina = ViewBindings.findChildViewById(rootView, id);
      if (rbImovina == null) {
        break missingId;
      }

      id = R.id.rbKorisnici;
      RadioButton rbKorisnici = ViewBindings.findChildViewById(rootView, id);
      if (rbKorisnici == null) {
        break missingId;
      }

      // The group is checked between its buttons in this order, so a missing group is reported
      // only if rbImovina and rbKorisnici were both found.
      id = R.id.rbNcfGrupa;
      RadioGroup rbNcfGrupa = ViewBindings.findChildViewById(rootView, id);
      if (rbNcfGrupa == null) {
        break missingId;
      }

      id = R.id.rbRadnici;
      RadioButton rbRadnici = ViewBindings.findChildViewById(rootView, id);
      if (rbRadnici == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.vrsta_zapisa_tv;
      TextView vrstaZapisaTv = ViewBindings.findChildViewById(rootView, id);
      if (vrstaZapisaTv == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException for any other root type, after all
      // children were already found.
      return new ContentNfcWriteTagBinding((ScrollView) rootView, layoutPoduzece, lblOdabir,
          nfcObjetkt, nfcOdabirImovina, nfcOdabirKorisnika, nfcOdabirRadnika, nfcPoduzece,
          nfcSadrzajTag, nfcTagPripadaTren, nfcTekst, postojeciSadrzajLabel, rbImovina, rbKorisnici,
          rbNcfGrupa, rbRadnici, textView3, vrstaZapisaTv);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so a
    // failure on the last lookup yields a name ending in id/vrsta_zapisa_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
