/*
 * Binds the views of the content_ulaz_sklad_stavka layout, whose root is a ScrollView, into typed
 * final fields. A caller either inflates the layout through one of the two inflate methods, which
 * hand the new view to bind, or passes an already inflated view straight to bind. bind looks up
 * sixteen child views by id in a fixed order and stops at the first one that is absent, throwing
 * with that id's resource name. It builds an instance only when all sixteen are found. The root
 * ScrollView is exposed twice, through getRoot and as the public root field, and both refer to the
 * same object.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class ContentUlazSkladStavkaBinding implements ViewBinding {
  /**
   * Backs getRoot. It is the same ScrollView that the public root field holds, because bind passes
   * rootView cast to ScrollView for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout artiklLayout;

  @NonNull
  public final TextView artiklNaziv;

  @NonNull
  public final Button btnScanArtikl;

  @NonNull
  public final Button btnScanSpremnik;

  @NonNull
  public final TextView kolicinaJmj;

  @NonNull
  public final TextInputLayout kolicinaLayout;

  @NonNull
  public final TextView opisSpremnik;

  @NonNull
  public final TextView pozicijaTxt;

  /**
   * Not looked up by id: bind fills it by casting the inflated root itself, so it is not a
   * separate child of the layout.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final EditText sifraArtikl;

  @NonNull
  public final SwitchCompat skladistenjeSwitch;

  @NonNull
  public final Spinner spinnerPozicije;

  @NonNull
  public final TextView spremamBoxTxt;

  @NonNull
  public final EditText spremnik;

  @NonNull
  public final TextInputLayout spremnikLayout;

  @NonNull
  public final TextView stavljamNaPozicijuTxt;

  @NonNull
  public final EditText unosKolicina;

  private ContentUlazSkladStavkaBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout artiklLayout, @NonNull TextView artiklNaziv,
      @NonNull Button btnScanArtikl, @NonNull Button btnScanSpremnik,
      @NonNull TextView kolicinaJmj, @NonNull TextInputLayout kolicinaLayout,
      @NonNull TextView opisSpremnik, @NonNull TextView pozicijaTxt, @NonNull ScrollView root,
      @NonNull EditText sifraArtikl, @NonNull SwitchCompat skladistenjeSwitch,
      @NonNull Spinner spinnerPozicije, @NonNull TextView spremamBoxTxt, @NonNull EditText spremnik,
      @NonNull TextInputLayout spremnikLayout, @NonNull TextView stavljamNaPozicijuTxt,
      @NonNull EditText unosKolicina) {
    this.rootView = rootView;
    this.artiklLayout = artiklLayout;
    this.artiklNaziv = artiklNaziv;
    this.btnScanArtikl = btnScanArtikl;
    this.btnScanSpremnik = btnScanSpremnik;
    this.kolicinaJmj = kolicinaJmj;
    this.kolicinaLayout = kolicinaLayout;
    this.opisSpremnik = opisSpremnik;
    this.pozicijaTxt = pozicijaTxt;
    this.root = root;
    this.sifraArtikl = sifraArtikl;
    this.skladistenjeSwitch = skladistenjeSwitch;
    this.spinnerPozicije = spinnerPozicije;
    this.spremamBoxTxt = spremamBoxTxt;
    this.spremnik = spremnik;
    this.spremnikLayout = spremnikLayout;
    this.stavljamNaPozicijuTxt = stavljamNaPozicijuTxt;
    this.unosKolicina = unosKolicina;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is left
   * detached.
   */
  @NonNull
  public static ContentUlazSkladStavkaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ContentUlazSkladStavkaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false while parent is still passed. The inflater can then build layout
    // parameters suited to parent, and it returns the layout's own root rather than parent, so
    // bind always receives that root. The explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.content_ulaz_sklad_stavka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentUlazSkladStavkaBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the first missing view
    // in this order. For example, if both sifra_artikl and unos_kolicina are absent, the exception
    // names sifra_artikl.
    missingId: {
      id = R.id.artikl_layout;
      TextInputLayout artiklLayout = ViewBindings.findChildViewById(rootView, id);
      if (artiklLayout == null) {
        break missingId;
      }

      id = R.id.artikl_naziv;
      TextView artiklNaziv = ViewBindings.findChildViewById(rootView, id);
      if (artiklNaziv == null) {
        break missingId;
      }

      id = R.id.btn_scan_artikl;
      Button btnScanArtikl = ViewBindings.findChildViewById(rootView, id);
      if (btnScanArtikl == null) {
        break missingId;
      }

      id = R.id.btn_scan_spremnik;
      Button btnScanSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (btnScanSpremnik == null) {
        break missingId;
      }

      id = R.id.kolicina_jmj;
      TextView kolicinaJmj = ViewBindings.findChildViewById(rootView, id);
      if (kolicinaJmj == null) {
        break missingId;
      }

      id = R.id.kolicina_layout;
      TextInputLayout kolicinaLayout = ViewBindings.findChildViewById(rootView, id);
      if (kolicinaLayout == null) {
        break missingId;
      }

      id = R.id.opis_spremnik;
      TextView opisSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (opisSpremnik == null) {
        break missingId;
      }

      id = R.id.pozicija_txt;
      TextView pozicijaTxt = ViewBindings.findChildViewById(rootView, id);
      if (pozicijaTxt == null) {
        break missingId;
      }

      // The cast runs only after pozicija_txt is found. A root that is not a ScrollView fails here
      // with ClassCastException instead of the missing-view exception.
      ScrollView root = (ScrollView) rootView;

      id = R.id.sifra_artikl;
      EditText sifraArtikl = ViewBindings.findChildViewById(rootView, id);
      if (sifraArtikl == null) {
        break missingId;
      }

      id = R.id.skladistenje_switch;
      SwitchCompat skladistenjeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (skladistenjeSwitch == null) {
        break missingId;
      }

      id = R.id.spinner_pozicije;
      Spinner spinnerPozicije = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPozicije == null) {
        break missingId;
      }

      id = R.id.spremam_box_txt;
      TextView spremamBoxTxt = ViewBindings.findChildViewById(rootView, id);
      if (spremamBoxTxt == null) {
        break missingId;
      }

      id = R.id.spremnik;
      EditText spremnik = ViewBindings.findChildViewById(rootView, id);
      if (spremnik == null) {
        break missingId;
      }

      id = R.id.spremnik_layout;
      TextInputLayout spremnikLayout = ViewBindings.findChildViewById(rootView, id);
      if (spremnikLayout == null) {
        break missingId;
      }

      id = R.id.stavljam_na_poziciju_txt;
      TextView stavljamNaPozicijuTxt = ViewBindings.findChildViewById(rootView, id);
      if (stavljamNaPozicijuTxt == null) {
        break missingId;
      }

      id = R.id.unos_kolicina;
      EditText unosKolicina = ViewBindings.findChildViewById(rootView, id);
      if (unosKolicina == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The same cast root is passed as both
      // rootView and root.
      return new ContentUlazSkladStavkaBinding((ScrollView) rootView, artiklLayout, artiklNaziv,
          btnScanArtikl, btnScanSpremnik, kolicinaJmj, kolicinaLayout, opisSpremnik, pozicijaTxt,
          root, sifraArtikl, skladistenjeSwitch, spinnerPozicije, spremamBoxTxt, spremnik,
          spremnikLayout, stavljamNaPozicijuTxt, unosKolicina);
    }
    // Reached only through a break, with id still holding the failed lookup's id; getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
