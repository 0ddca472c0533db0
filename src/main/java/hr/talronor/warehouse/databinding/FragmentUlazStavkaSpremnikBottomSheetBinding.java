/*
 * Binds the fragment_ulaz_stavka_spremnik_bottom_sheet layout, whose root is a NestedScrollView.
 * Inside it are two EditText and TextInputLayout pairs for artikl and spremnik, a kolicina pair,
 * three TextViews and five buttons. The inflate overloads build the tree and pass the root to
 * bind. bind looks up fourteen children by id and uses the root itself as the list field. The
 * binding is built only when every lookup succeeds, and the first miss raises a
 * NullPointerException naming that id.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FragmentUlazStavkaSpremnikBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * artikl, kolicina and spremnik each come with a matching TextInputLayout field found by its own
   * id, so callers can reach the text field and its layout separately.
   */
  @NonNull
  public final EditText artikl;

  @NonNull
  public final TextInputLayout artiklLayout;

  @NonNull
  public final TextView artiklPodaci;

  @NonNull
  public final TextView artiklSpremnici;

  @NonNull
  public final Button btnScanArtikl;

  @NonNull
  public final Button btnScanSpremnik;

  @NonNull
  public final Button btnSearchArtikl;

  @NonNull
  public final Button btnSearchSpremnik;

  @NonNull
  public final Button btnZapis;

  @NonNull
  public final EditText kolicina;

  @NonNull
  public final TextInputLayout kolicinaLayout;

  /**
   * Holds the same object as rootView, so list and getRoot() return one NestedScrollView.
   */
  @NonNull
  public final NestedScrollView list;

  @NonNull
  public final EditText spremnik;

  @NonNull
  public final TextInputLayout spremnikLayout;

  @NonNull
  public final TextView spremnikPodaci;

  /**
   * Private and reached only from bind. The sixteen parameters must line up positionally with the
   * call at the end of bind, and eight of them share a type, either Button or EditText.
   */
  private FragmentUlazStavkaSpremnikBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText artikl, @NonNull TextInputLayout artiklLayout,
      @NonNull TextView artiklPodaci, @NonNull TextView artiklSpremnici,
      @NonNull Button btnScanArtikl, @NonNull Button btnScanSpremnik, @NonNull Button btnSearchArtikl,
      @NonNull Button btnSearchSpremnik, @NonNull Button btnZapis, @NonNull EditText kolicina,
      @NonNull TextInputLayout kolicinaLayout, @NonNull NestedScrollView list,
      @NonNull EditText spremnik, @NonNull TextInputLayout spremnikLayout,
      @NonNull TextView spremnikPodaci) {
    this.rootView = rootView;
    this.artikl = artikl;
    this.artiklLayout = artiklLayout;
    this.artiklPodaci = artiklPodaci;
    this.artiklSpremnici = artiklSpremnici;
    this.btnScanArtikl = btnScanArtikl;
    this.btnScanSpremnik = btnScanSpremnik;
    this.btnSearchArtikl = btnSearchArtikl;
    this.btnSearchSpremnik = btnSearchSpremnik;
    this.btnZapis = btnZapis;
    this.kolicina = kolicina;
    this.kolicinaLayout = kolicinaLayout;
    this.list = list;
    this.spremnik = spremnik;
    this.spremnikLayout = spremnikLayout;
    this.spremnikPodaci = spremnikPodaci;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUlazStavkaSpremnikBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach: the NestedScrollView root is returned detached, for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUlazStavkaSpremnikBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false here; the root is added to parent only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ulaz_stavka_spremnik_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUlazStavkaSpremnikBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written and stop at the first null, leaving id set to that view's
    // id. For example, if artikl through btn_zapis all exist but kolicina does not, id is
    // R.id.kolicina, and kolicina_layout, spremnik, spremnik_layout and spremnik_podaci are never
    // checked.
    missingId: {
      id = R.id.artikl;
      EditText artikl = ViewBindings.findChildViewById(rootView, id);
      if (artikl == null) {
        break missingId;
      }

      id = R.id.artikl_layout;
      TextInputLayout artiklLayout = ViewBindings.findChildViewById(rootView, id);
      if (artiklLayout == null) {
        break missingId;
      }

      id = R.id.artikl_podaci;
      TextView artiklPodaci = ViewBindings.findChildViewById(rootView, id);
      if (artiklPodaci == null) {
        break missingId;
      }

      id = R.id.artikl_spremnici;
      TextView artiklSpremnici = ViewBindings.findChildViewById(rootView, id);
      if (artiklSpremnici == null) {
        break missingId;
      }

      id = R.id.btn_scan_artikl;
      Button btnScanArtikl = ViewBindings.findChildViewById(rootView, id);
      if (btnScanArtikl == null) {
        break missingId;
      }

      // The scan and search buttons for spremnik are looked up after the artikl ones, so when
      // several buttons are missing, the artikl ids are reported first.
      id = R.id.btn_scan_spremnik;
      Button btnScanSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (btnScanSpremnik == null) {
        break missingId;
      }

      id = R.id.btn_search_artikl;
      Button btnSearchArtikl = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchArtikl == null) {
        break missingId;
      }

      id = R.id.btn_search_spremnik;
      Button btnSearchSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchSpremnik == null) {
        break missingId;
      }

      id = R.id.btn_zapis;
      Button btnZapis = ViewBindings.findChildViewById(rootView, id);
      if (btnZapis == null) {
        break missingId;
      }

      id = R.id.kolicina;
      EditText kolicina = ViewBindings.findChildViewById(rootView, id);
      if (kolicina == null) {
        break missingId;
      }

      id = R.id.kolicina_layout;
      TextInputLayout kolicinaLayout = ViewBindings.findChildViewById(rootView, id);
      if (kolicinaLayout == null) {
        break missingId;
      }

      // The root itself serves as list, so nothing is looked up and this step cannot break the
      // block; a root that is not a NestedScrollView fails this cast with ClassCastException
      // before the remaining lookups run.
      NestedScrollView list = (NestedScrollView) rootView;

      // Lookups continue after the root cast; a missing spremnik is reported only if every earlier
      // view, including kolicina_layout, was found.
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

      id = R.id.spremnik_podaci;
      TextView spremnikPodaci = ViewBindings.findChildViewById(rootView, id);
      if (spremnikPodaci == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, and list, taken from the same
      // view, is passed alongside it.
      return new FragmentUlazStavkaSpremnikBottomSheetBinding((NestedScrollView) rootView, artikl,
          artiklLayout, artiklPodaci, artiklSpremnici, btnScanArtikl, btnScanSpremnik,
          btnSearchArtikl, btnSearchSpremnik, btnZapis, kolicina, kolicinaLayout, list, spremnik,
          spremnikLayout, spremnikPodaci);
    }
    // The failing id becomes its resource name here, so the exception message identifies the
    // missing view without any further lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
