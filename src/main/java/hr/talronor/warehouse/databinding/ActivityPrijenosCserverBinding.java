/*
 * Inflates or wraps activity_prijenos_cserver and returns typed handles to its thirteen buttons.
 * The root is a ScrollView, not the CoordinatorLayout used by other bindings in this package. Both
 * inflate overloads funnel into bind. bind checks the button ids in a fixed sequence and builds
 * the object only when every one is present. The first missing id ends the checks and is reported
 * by resource name in a NullPointerException.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Binds activity_prijenos_cserver: a ScrollView holding a LinearLayout of thirteen buttons, all
 * required.
 */
public final class ActivityPrijenosCserverBinding implements ViewBinding {
  /**
   * Typed as ScrollView, matching the cast in bind and the narrowed return type of getRoot. A root
   * of another class makes bind throw ClassCastException at the constructor call.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public Button field is final and non-null once bind returns, because bind throws rather
   * than pass a missing view to the constructor.
   */
  @NonNull
  public final Button btnBrisanjeBaze;

  @NonNull
  public final Button btnBrisanjeNeprebacenih;

  @NonNull
  public final Button btnLoadArtikli;

  @NonNull
  public final Button btnLoadCjenici;

  @NonNull
  public final Button btnLoadImovina;

  @NonNull
  public final Button btnLoadJedSif;

  @NonNull
  public final Button btnLoadKorisnika;

  @NonNull
  public final Button btnLoadLokacija;

  @NonNull
  public final Button btnLoadPoduzeca;

  @NonNull
  public final Button btnLoadRadnici;

  @NonNull
  public final Button btnLoadSkladista;

  @NonNull
  public final Button btnLoadSpremnici;

  @NonNull
  public final Button btnPonistiFilterParams;

  /**
   * Thirteen Button parameters in a row, so the compiler cannot detect two of them swapped. This
   * order, the field assignments below and the call at the end of bind must stay aligned.
   */
  private ActivityPrijenosCserverBinding(@NonNull ScrollView rootView, @NonNull Button btnBrisanjeBaze, @NonNull Button btnBrisanjeNeprebacenih, @NonNull Button btnLoadArtikli, @NonNull Button btnLoadCjenici, @NonNull Button btnLoadImovina, @NonNull Button btnLoadJedSif, @NonNull Button btnLoadKorisnika, @NonNull Button btnLoadLokacija, @NonNull Button btnLoadPoduzeca, @NonNull Button btnLoadRadnici, @NonNull Button btnLoadSkladista, @NonNull Button btnLoadSpremnici, @NonNull Button btnPonistiFilterParams) {
    this.rootView = rootView;
    this.btnBrisanjeBaze = btnBrisanjeBaze;
    this.btnBrisanjeNeprebacenih = btnBrisanjeNeprebacenih;
    this.btnLoadArtikli = btnLoadArtikli;
    this.btnLoadCjenici = btnLoadCjenici;
    this.btnLoadImovina = btnLoadImovina;
    this.btnLoadJedSif = btnLoadJedSif;
    this.btnLoadKorisnika = btnLoadKorisnika;
    this.btnLoadLokacija = btnLoadLokacija;
    this.btnLoadPoduzeca = btnLoadPoduzeca;
    this.btnLoadRadnici = btnLoadRadnici;
    this.btnLoadSkladista = btnLoadSkladista;
    this.btnLoadSpremnici = btnLoadSpremnici;
    this.btnPonistiFilterParams = btnPonistiFilterParams;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrijenosCserverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_* attributes on the root element have nothing to resolve
    // against and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrijenosCserverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is requested, then calls addView. A null parent
    // combined with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.activity_prijenos_cserver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrijenosCserverBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it identifies exactly the button that
    // was missing.
    missingId: {
      // Lookups run in alphabetical order of id name. Once one returns null the rest are skipped,
      // so only one absent button is named per failure.
      id = R.id.btnBrisanjeBaze;
      Button btnBrisanjeBaze = ViewBindings.findChildViewById(rootView, id);
      if (btnBrisanjeBaze == null) {
        break missingId;
      }

      id = R.id.btnBrisanjeNeprebacenih;
      Button btnBrisanjeNeprebacenih = ViewBindings.findChildViewById(rootView, id);
      if (btnBrisanjeNeprebacenih == null) {
        break missingId;
      }

      id = R.id.btnLoadArtikli;
      Button btnLoadArtikli = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadArtikli == null) {
        break missingId;
      }

      id = R.id.btnLoadCjenici;
      Button btnLoadCjenici = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadCjenici == null) {
        break missingId;
      }

      id = R.id.btnLoadImovina;
      Button btnLoadImovina = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadImovina == null) {
        break missingId;
      }

      id = R.id.btnLoadJedSif;
      Button btnLoadJedSif = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadJedSif == null) {
        break missingId;
      }

      id = R.id.btnLoadKorisnika;
      Button btnLoadKorisnika = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadKorisnika == null) {
        break missingId;
      }

      id = R.id.btnLoadLokacija;
      Button btnLoadLokacija = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadLokacija == null) {
        break missingId;
      }

      id = R.id.btnLoadPoduzeca;
      Button btnLoadPoduzeca = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadPoduzeca == null) {
        break missingId;
      }

      id = R.id.btnLoadRadnici;
      Button btnLoadRadnici = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadRadnici == null) {
        break missingId;
      }

      id = R.id.btnLoadSkladista;
      Button btnLoadSkladista = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadSkladista == null) {
        break missingId;
      }

      id = R.id.btnLoadSpremnici;
      Button btnLoadSpremnici = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadSpremnici == null) {
        break missingId;
      }

      // Last lookup. If only this button is absent, the twelve already found are discarded and id
      // still equals R.id.btnPonistiFilterParams for the message.
      id = R.id.btnPonistiFilterParams;
      Button btnPonistiFilterParams = ViewBindings.findChildViewById(rootView, id);
      if (btnPonistiFilterParams == null) {
        break missingId;
      }

      // Executed only when all thirteen lookups succeeded. The arguments follow the constructor's
      // parameter order.
      return new ActivityPrijenosCserverBinding((ScrollView) rootView, btnBrisanjeBaze, btnBrisanjeNeprebacenih, btnLoadArtikli, btnLoadCjenici, btnLoadImovina, btnLoadJedSif, btnLoadKorisnika, btnLoadLokacija, btnLoadPoduzeca, btnLoadRadnici, btnLoadSkladista, btnLoadSpremnici, btnPonistiFilterParams);
    }
    // Turns the failing id into its readable package:type/entry name. An id with no matching
    // resource would make getResourceName throw its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
