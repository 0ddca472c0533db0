/*
 * Resolves the ten required views of fragment_pregled_robe into typed final fields: six EditTexts,
 * two Buttons, one ImageView and one Spinner under a FrameLayout root. Either inflate overload
 * builds the tree and passes its root to bind. bind looks up each ID in a fixed order and returns
 * a binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Binds fragment_pregled_robe: the goods lookup form (search field, scan and search buttons, image, article fields).
 */
public final class FragmentPregledRobeBinding implements ViewBinding {
  /**
   * getRoot returns this FrameLayout, and bind's cast fails with ClassCastException for any other
   * root type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText artiklNazivEt;

  @NonNull
  public final EditText artiklSifraEt;

  /**
   * The only field whose XML ID is snake_case: artikl_slika becomes artiklSlika.
   */
  @NonNull
  public final ImageView artiklSlika;

  @NonNull
  public final EditText barkodArtiklEt;

  @NonNull
  public final EditText brutoTezinaEt;

  @NonNull
  public final Button btnScanArtikl;

  @NonNull
  public final EditText eancodeArtiklEt;

  @NonNull
  public final EditText netoTezinaEt;

  /**
   * The Spinner is held without an adapter; its entries must be provided by the code that uses the
   * binding.
   */
  @NonNull
  public final Spinner spJedMj;

  @NonNull
  public final Button traziArtiklBtn;

  /**
   * Six EditText and two Button parameters share types, so bind must pass them in exactly this
   * order. Swapping btnScanArtikl and traziArtiklBtn would compile but wire each click to the
   * other button.
   */
  private FragmentPregledRobeBinding(@NonNull FrameLayout rootView, @NonNull EditText artiklNazivEt, @NonNull EditText artiklSifraEt, @NonNull ImageView artiklSlika, @NonNull EditText barkodArtiklEt, @NonNull EditText brutoTezinaEt, @NonNull Button btnScanArtikl, @NonNull EditText eancodeArtiklEt, @NonNull EditText netoTezinaEt, @NonNull Spinner spJedMj, @NonNull Button traziArtiklBtn) {
    this.rootView = rootView;
    this.artiklNazivEt = artiklNazivEt;
    this.artiklSifraEt = artiklSifraEt;
    this.artiklSlika = artiklSlika;
    this.barkodArtiklEt = barkodArtiklEt;
    this.brutoTezinaEt = brutoTezinaEt;
    this.btnScanArtikl = btnScanArtikl;
    this.eancodeArtiklEt = eancodeArtiklEt;
    this.netoTezinaEt = netoTezinaEt;
    this.spJedMj = spJedMj;
    this.traziArtiklBtn = traziArtiklBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPregledRobeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and has no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPregledRobeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the FrameLayout root; attachToParent true needs a
    // non-null parent since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_pregled_robe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPregledRobeBinding bind(@NonNull View rootView) {
    int id;
    // The order is artiklNazivEt, artiklSifraEt, artikl_slika, barkodArtiklEt, brutoTezinaEt,
    // btnScanArtikl, eancodeArtiklEt, netoTezinaEt, spJedMj, traziArtiklBtn. With both spJedMj and
    // artiklSifraEt missing, id is R.id.artiklSifraEt at the break, so that is the one named.
    missingId: {
      id = R.id.artiklNazivEt;
      EditText artiklNazivEt = ViewBindings.findChildViewById(rootView, id);
      if (artiklNazivEt == null) {
        break missingId;
      }

      id = R.id.artiklSifraEt;
      EditText artiklSifraEt = ViewBindings.findChildViewById(rootView, id);
      if (artiklSifraEt == null) {
        break missingId;
      }

      // The lookup uses the XML name artikl_slika, while the field keeps the camelCase form.
      id = R.id.artikl_slika;
      ImageView artiklSlika = ViewBindings.findChildViewById(rootView, id);
      if (artiklSlika == null) {
        break missingId;
      }

      id = R.id.barkodArtiklEt;
      EditText barkodArtiklEt = ViewBindings.findChildViewById(rootView, id);
      if (barkodArtiklEt == null) {
        break missingId;
      }

      id = R.id.brutoTezinaEt;
      EditText brutoTezinaEt = ViewBindings.findChildViewById(rootView, id);
      if (brutoTezinaEt == null) {
        break missingId;
      }

      id = R.id.btnScanArtikl;
      Button btnScanArtikl = ViewBindings.findChildViewById(rootView, id);
      if (btnScanArtikl == null) {
        break missingId;
      }

      id = R.id.eancodeArtiklEt;
      EditText eancodeArtiklEt = ViewBindings.findChildViewById(rootView, id);
      if (eancodeArtiklEt == null) {
        break missingId;
      }

      id = R.id.netoTezinaEt;
      EditText netoTezinaEt = ViewBindings.findChildViewById(rootView, id);
      if (netoTezinaEt == null) {
        break missingId;
      }

      id = R.id.spJedMj;
      Spinner spJedMj = ViewBindings.findChildViewById(rootView, id);
      if (spJedMj == null) {
        break missingId;
      }

      id = R.id.traziArtiklBtn;
      Button traziArtiklBtn = ViewBindings.findChildViewById(rootView, id);
      if (traziArtiklBtn == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new FragmentPregledRobeBinding((FrameLayout) rootView, artiklNazivEt, artiklSifraEt, artiklSlika, barkodArtiklEt, brutoTezinaEt, btnScanArtikl, eancodeArtiklEt, netoTezinaEt, spJedMj, traziArtiklBtn);
    }
    // getResourceName renders the stored ID as package:id/name text, so a missing artikl_slika is
    // reported by an ID name ending in id/artikl_slika.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
