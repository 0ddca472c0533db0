/*
 * Holds typed references to the nine required views of the fragment_izlaz_spremnik layout under a
 * CoordinatorLayout root. These are three buttons, a ConstraintLayout named content, a plain View
 * named snackbarAnchor, an EditText, a TextInputLayout, a TextView and a RecyclerView. inflate
 * builds the tree and passes it to bind, which resolves each id in a fixed order and builds the
 * holder only when all nine are present. A missing view stops the lookups at once, so later ids
 * are never checked and the error names just the first gap.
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

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FragmentIzlazSpremnikBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnScanSpremnik;

  @NonNull
  public final Button btnSearchSpremnik;

  @NonNull
  public final Button btnSelectAll;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed only as View, so no widget methods are available on it without a cast.
   */
  @NonNull
  public final View snackbarAnchor;

  @NonNull
  public final EditText spremnik;

  @NonNull
  public final TextInputLayout spremnikLayout;

  @NonNull
  public final TextView spremnikPodaci;

  @NonNull
  public final RecyclerView stavkeSpremnikaRecycler;

  /**
   * Private, so instances come only from bind after every lookup; the ten arguments map one to one
   * onto the final fields.
   */
  private FragmentIzlazSpremnikBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnScanSpremnik, @NonNull Button btnSearchSpremnik,
      @NonNull Button btnSelectAll, @NonNull ConstraintLayout content,
      @NonNull View snackbarAnchor, @NonNull EditText spremnik,
      @NonNull TextInputLayout spremnikLayout, @NonNull TextView spremnikPodaci,
      @NonNull RecyclerView stavkeSpremnikaRecycler) {
    this.rootView = rootView;
    this.btnScanSpremnik = btnScanSpremnik;
    this.btnSearchSpremnik = btnSearchSpremnik;
    this.btnSelectAll = btnSelectAll;
    this.content = content;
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
  public static FragmentIzlazSpremnikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIzlazSpremnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never attached by the inflater, so the addView below
    // is the sole attach step. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_izlaz_spremnik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIzlazSpremnikBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.btn_select_all;
      Button btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.snackbar_anchor;
      // Looked up like any other child; its absence fails bind just as a missing button would.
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

      // Reached only when all nine lookups return non-null. The cast to CoordinatorLayout throws
      // ClassCastException if the layout root has another type.
      return new FragmentIzlazSpremnikBinding((CoordinatorLayout) rootView, btnScanSpremnik,
          btnSearchSpremnik, btnSelectAll, content, snackbarAnchor, spremnik, spremnikLayout,
          spremnikPodaci, stavkeSpremnikaRecycler);
    }
    // Example: if the three buttons, content and snackbarAnchor are found but spremnik is absent,
    // id holds R.id.spremnik. spremnik_layout, spremnik_podaci and the recycler are then never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
