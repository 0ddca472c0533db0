/*
 * Binds the fragment_ulaz_spremnik layout. Under a CoordinatorLayout root it exposes three
 * buttons, a ConstraintLayout content area, an add floating action button, a plain View, an
 * EditText with its TextInputLayout, a TextView and a RecyclerView. The inflate overloads build
 * the tree and delegate to bind. bind checks ten child ids in a fixed order and throws at the
 * first one it cannot find. Any returned binding therefore has all ten fields set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FragmentUlazSpremnikBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnPrebaciNaSpremnik;

  @NonNull
  public final Button btnScanSpremnik;

  @NonNull
  public final Button btnSearchSpremnik;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FloatingActionButton fabAdd;

  /**
   * Typed only as View, so callers get no widget-specific methods from this field; the lookup
   * accepts any view type with this id.
   */
  @NonNull
  public final View snackbarAnchor;

  /**
   * spremnik and spremnikLayout are looked up separately by their own ids, so the EditText is
   * reached directly rather than through the TextInputLayout.
   */
  @NonNull
  public final EditText spremnik;

  @NonNull
  public final TextInputLayout spremnikLayout;

  @NonNull
  public final TextView spremnikPodaci;

  @NonNull
  public final RecyclerView stavkeSpremnikaRecycler;

  /**
   * Private, so the only way to obtain an instance is bind, which passes every argument only after
   * its lookup returned non-null.
   */
  private FragmentUlazSpremnikBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnPrebaciNaSpremnik, @NonNull Button btnScanSpremnik,
      @NonNull Button btnSearchSpremnik, @NonNull ConstraintLayout content,
      @NonNull FloatingActionButton fabAdd, @NonNull View snackbarAnchor, @NonNull EditText spremnik,
      @NonNull TextInputLayout spremnikLayout, @NonNull TextView spremnikPodaci,
      @NonNull RecyclerView stavkeSpremnikaRecycler) {
    this.rootView = rootView;
    this.btnPrebaciNaSpremnik = btnPrebaciNaSpremnik;
    this.btnScanSpremnik = btnScanSpremnik;
    this.btnSearchSpremnik = btnSearchSpremnik;
    this.content = content;
    this.fabAdd = fabAdd;
    this.snackbarAnchor = snackbarAnchor;
    this.spremnik = spremnik;
    this.spremnikLayout = spremnikLayout;
    this.spremnikPodaci = spremnikPodaci;
    this.stavkeSpremnikaRecycler = stavkeSpremnikaRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUlazSpremnikBinding inflate(@NonNull LayoutInflater inflater) {
    // Two-step use: inflate with no parent here, then add getRoot() to a container, or pass parent
    // with attachToParent true to the other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUlazSpremnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and added only when attachToParent is true; in that
    // case parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_ulaz_spremnik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUlazSpremnikBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run top to bottom and stop at the first failure, so later ids are never
    // checked. For example, if btn_prebaci_na_spremnik and btn_scan_spremnik exist but
    // btn_search_spremnik does not, id holds R.id.btn_search_spremnik at the throw, and the seven
    // lookups after it never run.
    missingId: {
      id = R.id.btn_prebaci_na_spremnik;
      Button btnPrebaciNaSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (btnPrebaciNaSpremnik == null) {
        break missingId;
      }

      id = R.id.btn_scan_spremnik;
      Button btnScanSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (btnScanSpremnik == null) {
        break missingId;
      }

      id = R.id.btn_search_spremnik;
      Button btnSearchSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchSpremnik == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      // Only being absent counts as a failure; whatever type the view with this id has is
      // accepted, since the field is a View.
      id = R.id.snackbar_anchor;
      View snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAnchor == null) {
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

      id = R.id.spremnik_podaci;
      TextView spremnikPodaci = ViewBindings.findChildViewById(rootView, id);
      if (spremnikPodaci == null) {
        break missingId;
      }

      id = R.id.stavke_spremnika_recycler;
      RecyclerView stavkeSpremnikaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stavkeSpremnikaRecycler == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly, and several neighbours
      // share a type: the three Buttons are all Button, so swapping two of them would still
      // compile.
      return new FragmentUlazSpremnikBinding((CoordinatorLayout) rootView, btnPrebaciNaSpremnik,
          btnScanSpremnik, btnSearchSpremnik, content, fabAdd, snackbarAnchor, spremnik,
          spremnikLayout, spremnikPodaci, stavkeSpremnikaRecycler);
    }
    // By the time control gets here, id holds the first id whose lookup returned null, and
    // getResourceName gives its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
