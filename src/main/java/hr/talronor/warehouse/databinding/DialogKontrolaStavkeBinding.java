/*
 * Binds the kontrola stavke dialog: a ConstraintLayout root with three buttons (ispravno,
 * neispravno, ponisti) and two TextInputLayout fields, each with an EditText bound beside it.
 * inflate reads the layout and optionally attaches it, then bind looks up all seven children by id
 * in declaration order. The first id that finds no view stops the search, and its resource name
 * goes into a NullPointerException, so the constructor only ever receives non-null views. Each
 * field is final and fixed for the binding's lifetime.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class DialogKontrolaStavkeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ispravno;

  /**
   * The TextInputLayout and its EditText are separate fields with separate ids, so code reading
   * text uses the Et field while this one is the container.
   */
  @NonNull
  public final TextInputLayout neispravanOpis;

  @NonNull
  public final EditText neispravanOpisEt;

  @NonNull
  public final TextInputLayout neispravnaKolicina;

  @NonNull
  public final EditText neispravnaKolicinaEt;

  @NonNull
  public final Button neispravno;

  @NonNull
  public final Button ponisti;

  /**
   * Arguments must follow this parameter order; the three Button and the paired TextInputLayout
   * and EditText parameters share types, so a swapped pair would compile and bind the wrong views.
   */
  private DialogKontrolaStavkeBinding(@NonNull ConstraintLayout rootView, @NonNull Button ispravno,
      @NonNull TextInputLayout neispravanOpis, @NonNull EditText neispravanOpisEt,
      @NonNull TextInputLayout neispravnaKolicina, @NonNull EditText neispravnaKolicinaEt,
      @NonNull Button neispravno, @NonNull Button ponisti) {
    this.rootView = rootView;
    this.ispravno = ispravno;
    this.neispravanOpis = neispravanOpis;
    this.neispravanOpisEt = neispravanOpisEt;
    this.neispravnaKolicina = neispravnaKolicina;
    this.neispravnaKolicinaEt = neispravnaKolicinaEt;
    this.neispravno = neispravno;
    this.ponisti = ponisti;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKontrolaStavkeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKontrolaStavkeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so parent only lends layout parameters; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_kontrola_stavke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKontrolaStavkeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of lookups decides which id is reported when several are absent: only the first
    // failing one reaches the message.
    missingId: {
      id = R.id.ispravno;
      Button ispravno = ViewBindings.findChildViewById(rootView, id);
      if (ispravno == null) {
        break missingId;
      }

      id = R.id.neispravan_opis;
      TextInputLayout neispravanOpis = ViewBindings.findChildViewById(rootView, id);
      if (neispravanOpis == null) {
        break missingId;
      }

      // Each EditText is found by its own id rather than through its TextInputLayout, so both ids
      // must exist in the layout for bind to succeed.
      id = R.id.neispravan_opis_et;
      EditText neispravanOpisEt = ViewBindings.findChildViewById(rootView, id);
      if (neispravanOpisEt == null) {
        break missingId;
      }

      id = R.id.neispravna_kolicina;
      TextInputLayout neispravnaKolicina = ViewBindings.findChildViewById(rootView, id);
      if (neispravnaKolicina == null) {
        break missingId;
      }

      id = R.id.neispravna_kolicina_et;
      EditText neispravnaKolicinaEt = ViewBindings.findChildViewById(rootView, id);
      if (neispravnaKolicinaEt == null) {
        break missingId;
      }

      // Example: with ispravno and both input fields present but no neispravno child, id holds the
      // neispravno id at the break and the message ends in id/neispravno.
      id = R.id.neispravno;
      Button neispravno = ViewBindings.findChildViewById(rootView, id);
      if (neispravno == null) {
        break missingId;
      }

      id = R.id.ponisti;
      Button ponisti = ViewBindings.findChildViewById(rootView, id);
      if (ponisti == null) {
        break missingId;
      }

      // Cast only after every lookup succeeds; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogKontrolaStavkeBinding((ConstraintLayout) rootView, ispravno, neispravanOpis,
          neispravanOpisEt, neispravnaKolicina, neispravnaKolicinaEt, neispravno, ponisti);
    }
    // getResourceName gives the package:type/entry form of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
