/*
 * Resolves the fourteen required views of fragment_izlaz_trupac_virtualni into typed final fields:
 * nine EditTexts, four Spinners and one Button. The inflate overloads create the tree and pass its
 * root to bind. bind resolves every ID in alphabetical order and constructs the binding only when
 * all are present. Otherwise it throws a NullPointerException naming the first missing ID. The
 * binding sets no listeners, adapters or values; it only holds references for the code that uses
 * it.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Typed references to the views of the fragment_izlaz_trupac_virtualni layout.
 */
public final class FragmentIzlazTrupacVirtualniBinding implements ViewBinding {
  /**
   * The LinearLayout root is what getRoot returns and what bind's cast requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText artikl;

  @NonNull
  public final Button btnScanPlocica;

  @NonNull
  public final EditText cijena;

  @NonNull
  public final EditText cjenDuzina;

  @NonNull
  public final EditText cjenRazred;

  @NonNull
  public final EditText colPlocica;

  @NonNull
  public final EditText colPredznak;

  /**
   * The Spinners are stored without adapters; their entries and any selection handling have to be
   * supplied by the code that uses this binding.
   */
  @NonNull
  public final Spinner spDrvo;

  @NonNull
  public final Spinner spFsc;

  @NonNull
  public final Spinner spKvaliteta;

  @NonNull
  public final Spinner spSkladiste;

  @NonNull
  public final EditText unosDuzina;

  @NonNull
  public final EditText unosKubikaza;

  @NonNull
  public final EditText unosPromjer;

  /**
   * Nine parameters are EditText and four are Spinner, so the argument order in bind's constructor
   * call must match this list exactly. Swapping, for example, unosDuzina and cjenDuzina would
   * compile but would attach input handling to the wrong field.
   */
  private FragmentIzlazTrupacVirtualniBinding(@NonNull LinearLayout rootView,
      @NonNull EditText artikl,
      @NonNull Button btnScanPlocica,
      @NonNull EditText cijena,
      @NonNull EditText cjenDuzina,
      @NonNull EditText cjenRazred,
      @NonNull EditText colPlocica,
      @NonNull EditText colPredznak,
      @NonNull Spinner spDrvo,
      @NonNull Spinner spFsc,
      @NonNull Spinner spKvaliteta,
      @NonNull Spinner spSkladiste,
      @NonNull EditText unosDuzina,
      @NonNull EditText unosKubikaza,
      @NonNull EditText unosPromjer) {
    this.rootView = rootView;
    this.artikl = artikl;
    this.btnScanPlocica = btnScanPlocica;
    this.cijena = cijena;
    this.cjenDuzina = cjenDuzina;
    this.cjenRazred = cjenRazred;
    this.colPlocica = colPlocica;
    this.colPredznak = colPredznak;
    this.spDrvo = spDrvo;
    this.spFsc = spFsc;
    this.spKvaliteta = spKvaliteta;
    this.spSkladiste = spSkladiste;
    this.unosDuzina = unosDuzina;
    this.unosKubikaza = unosKubikaza;
    this.unosPromjer = unosPromjer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIzlazTrupacVirtualniBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIzlazTrupacVirtualniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the layout root itself is returned for bind; when attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_izlaz_trupac_virtualni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIzlazTrupacVirtualniBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow alphabetical ID order, from artikl through unosPromjer, not on-screen
    // position. If both cijena and spFsc are missing, id is R.id.cijena at the break, so only
    // cijena is reported.
    missingId: {
      id = R.id.artikl;
      EditText artikl = ViewBindings.findChildViewById(rootView, id);
      if (artikl == null) {
        break missingId;
      }

      // btnScanPlocica is the only Button; every lookup passes the expected type through a generic
      // return, so a view of a different class under this ID surfaces as a ClassCastException.
      id = R.id.btnScanPlocica;
      Button btnScanPlocica = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPlocica == null) {
        break missingId;
      }

      id = R.id.cijena;
      EditText cijena = ViewBindings.findChildViewById(rootView, id);
      if (cijena == null) {
        break missingId;
      }

      id = R.id.cjenDuzina;
      EditText cjenDuzina = ViewBindings.findChildViewById(rootView, id);
      if (cjenDuzina == null) {
        break missingId;
      }

      id = R.id.cjenRazred;
      EditText cjenRazred = ViewBindings.findChildViewById(rootView, id);
      if (cjenRazred == null) {
        break missingId;
      }

      id = R.id.colPlocica;
      EditText colPlocica = ViewBindings.findChildViewById(rootView, id);
      if (colPlocica == null) {
        break missingId;
      }

      id = R.id.colPredznak;
      EditText colPredznak = ViewBindings.findChildViewById(rootView, id);
      if (colPredznak == null) {
        break missingId;
      }

      // The four Spinner lookups run after all the c-prefixed EditTexts, so a missing Spinner is
      // reported only when every earlier ID was found.
      id = R.id.spDrvo;
      Spinner spDrvo = ViewBindings.findChildViewById(rootView, id);
      if (spDrvo == null) {
        break missingId;
      }

      id = R.id.spFsc;
      Spinner spFsc = ViewBindings.findChildViewById(rootView, id);
      if (spFsc == null) {
        break missingId;
      }

      id = R.id.spKvaliteta;
      Spinner spKvaliteta = ViewBindings.findChildViewById(rootView, id);
      if (spKvaliteta == null) {
        break missingId;
      }

      id = R.id.spSkladiste;
      Spinner spSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (spSkladiste == null) {
        break missingId;
      }

      id = R.id.unosDuzina;
      EditText unosDuzina = ViewBindings.findChildViewById(rootView, id);
      if (unosDuzina == null) {
        break missingId;
      }

      id = R.id.unosKubikaza;
      EditText unosKubikaza = ViewBindings.findChildViewById(rootView, id);
      if (unosKubikaza == null) {
        break missingId;
      }

      id = R.id.unosPromjer;
      EditText unosPromjer = ViewBindings.findChildViewById(rootView, id);
      if (unosPromjer == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentIzlazTrupacVirtualniBinding((LinearLayout) rootView, artikl, btnScanPlocica, cijena, cjenDuzina, cjenRazred, colPlocica, colPredznak, spDrvo, spFsc, spKvaliteta, spSkladiste, unosDuzina, unosKubikaza, unosPromjer);
    }
    // getResourceName turns the stored ID into package:id/name text, so a missing unosPromjer is
    // reported by an ID name that ends in id/unosPromjer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
