/*
 * Inflates or wraps activity_smjestaj_boxeva and returns typed references to its twenty-three
 * required views. Both inflate overloads end in bind. bind finds each id in a fixed sequence,
 * casts it by assignment to the field's type, and builds the object only when all are found. The
 * first absent id ends the sequence and is reported by resource name in a NullPointerException.
 * The root must be a CoordinatorLayout for the final cast.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

/**
 * Binds activity_smjestaj_boxeva: box and container fields with row, place and level, the unplaced containers list and the save button.
 */
public final class ActivitySmjestajBoxevaBinding implements ViewBinding {
  /**
   * Private root returned by getRoot, which narrows the return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * An EditText whose id has no matching TextInputLayout field in this class, unlike mjesto,
   * razina, red and spremnik, which each have one.
   */
  @NonNull
  public final EditText box;

  @NonNull
  public final TextView boxLokacijaPodaci;

  @NonNull
  public final TextView boxPodaci;

  /**
   * btnScanBox, btnScanSpremnik, btnSearchBox, btnSearchSpremnik and ukoloniVezuBoxSpremnik are
   * all Button. Their constructor arguments can be swapped without a compile error.
   */
  @NonNull
  public final Button btnScanBox;

  @NonNull
  public final Button btnScanSpremnik;

  @NonNull
  public final Button btnSearchBox;

  @NonNull
  public final Button btnSearchSpremnik;

  /**
   * A LinearLayout with id content. It is exposed as its own field, separate from the views inside
   * it.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FloatingActionButton fabSave;

  /**
   * mjesto and mjestoLayout are looked up separately by two ids. Each must exist in the layout on
   * its own, or bind fails.
   */
  @NonNull
  public final EditText mjesto;

  @NonNull
  public final TextInputLayout mjestoLayout;

  @NonNull
  public final TextView moguciSpremnici;

  @NonNull
  public final TextView nerasporedeniEmptyState;

  @NonNull
  public final EditText razina;

  @NonNull
  public final TextInputLayout razinaLayout;

  @NonNull
  public final EditText red;

  @NonNull
  public final TextInputLayout redLayout;

  @NonNull
  public final RecyclerView spremniciRecycler;

  @NonNull
  public final EditText spremnik;

  @NonNull
  public final TextInputLayout spremnikLayout;

  @NonNull
  public final TextView spremnikPodaci;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button ukoloniVezuBoxSpremnik;

  /**
   * Twenty-three parameters, many sharing a type. The order here, the assignments below and the
   * call at the end of bind must match, since the compiler only checks types.
   */
  private ActivitySmjestajBoxevaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText box,
      @NonNull TextView boxLokacijaPodaci,
      @NonNull TextView boxPodaci,
      @NonNull Button btnScanBox,
      @NonNull Button btnScanSpremnik,
      @NonNull Button btnSearchBox,
      @NonNull Button btnSearchSpremnik,
      @NonNull LinearLayout content,
      @NonNull FloatingActionButton fabSave,
      @NonNull EditText mjesto,
      @NonNull TextInputLayout mjestoLayout,
      @NonNull TextView moguciSpremnici,
      @NonNull TextView nerasporedeniEmptyState,
      @NonNull EditText razina,
      @NonNull TextInputLayout razinaLayout,
      @NonNull EditText red,
      @NonNull TextInputLayout redLayout,
      @NonNull RecyclerView spremniciRecycler,
      @NonNull EditText spremnik,
      @NonNull TextInputLayout spremnikLayout,
      @NonNull TextView spremnikPodaci,
      @NonNull Toolbar toolbar,
      @NonNull Button ukoloniVezuBoxSpremnik) {
    this.rootView = rootView;
    this.box = box;
    this.boxLokacijaPodaci = boxLokacijaPodaci;
    this.boxPodaci = boxPodaci;
    this.btnScanBox = btnScanBox;
    this.btnScanSpremnik = btnScanSpremnik;
    this.btnSearchBox = btnSearchBox;
    this.btnSearchSpremnik = btnSearchSpremnik;
    this.content = content;
    this.fabSave = fabSave;
    this.mjesto = mjesto;
    this.mjestoLayout = mjestoLayout;
    this.moguciSpremnici = moguciSpremnici;
    this.nerasporedeniEmptyState = nerasporedeniEmptyState;
    this.razina = razina;
    this.razinaLayout = razinaLayout;
    this.red = red;
    this.redLayout = redLayout;
    this.spremniciRecycler = spremniciRecycler;
    this.spremnik = spremnik;
    this.spremnikLayout = spremnikLayout;
    this.spremnikPodaci = spremnikPodaci;
    this.toolbar = toolbar;
    this.ukoloniVezuBoxSpremnik = ukoloniVezuBoxSpremnik;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmjestajBoxevaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmjestajBoxevaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to parent only if attachToParent is true. Parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_smjestaj_boxeva, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmjestajBoxevaBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the id that was not found. A layout missing several views reports
    // only the first in this sequence.
    missingId: {
      // Lookups follow the alphabetical order of the field names, not of the ids. Some ids are
      // snake_case, so the order of ids differs from it.
      id = R.id.box;
      EditText box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.boxLokacijaPodaci;
      TextView boxLokacijaPodaci = ViewBindings.findChildViewById(rootView, id);
      if (boxLokacijaPodaci == null) {
        break missingId;
      }

      id = R.id.boxPodaci;
      TextView boxPodaci = ViewBindings.findChildViewById(rootView, id);
      if (boxPodaci == null) {
        break missingId;
      }

      id = R.id.btnScanBox;
      Button btnScanBox = ViewBindings.findChildViewById(rootView, id);
      if (btnScanBox == null) {
        break missingId;
      }

      // The id is btn_scan_spremnik while the field is btnScanSpremnik. An error message here
      // shows the snake_case id name, not the field name.
      id = R.id.btn_scan_spremnik;
      Button btnScanSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (btnScanSpremnik == null) {
        break missingId;
      }

      id = R.id.btnSearchBox;
      Button btnSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchBox == null) {
        break missingId;
      }

      // Another snake_case id (btn_search_spremnik) bound to a camelCase field.
      id = R.id.btn_search_spremnik;
      Button btnSearchSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchSpremnik == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fabSave;
      FloatingActionButton fabSave = ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

      id = R.id.mjesto;
      EditText mjesto = ViewBindings.findChildViewById(rootView, id);
      if (mjesto == null) {
        break missingId;
      }

      id = R.id.mjestoLayout;
      // Assigned to a TextInputLayout variable. If the view with this id is of another class, the
      // implicit cast throws ClassCastException rather than reaching the null check.
      TextInputLayout mjestoLayout = ViewBindings.findChildViewById(rootView, id);
      if (mjestoLayout == null) {
        break missingId;
      }

      id = R.id.moguciSpremnici;
      TextView moguciSpremnici = ViewBindings.findChildViewById(rootView, id);
      if (moguciSpremnici == null) {
        break missingId;
      }

      id = R.id.nerasporedeniEmptyState;
      TextView nerasporedeniEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (nerasporedeniEmptyState == null) {
        break missingId;
      }

      id = R.id.razina;
      EditText razina = ViewBindings.findChildViewById(rootView, id);
      if (razina == null) {
        break missingId;
      }

      id = R.id.razinaLayout;
      TextInputLayout razinaLayout = ViewBindings.findChildViewById(rootView, id);
      if (razinaLayout == null) {
        break missingId;
      }

      id = R.id.red;
      EditText red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.redLayout;
      TextInputLayout redLayout = ViewBindings.findChildViewById(rootView, id);
      if (redLayout == null) {
        break missingId;
      }

      id = R.id.spremniciRecycler;
      // spremniciRecycler is checked for presence only. Nothing here depends on its adapter or
      // contents.
      RecyclerView spremniciRecycler = ViewBindings.findChildViewById(rootView, id);
      if (spremniciRecycler == null) {
        break missingId;
      }

      id = R.id.spremnik;
      EditText spremnik = ViewBindings.findChildViewById(rootView, id);
      if (spremnik == null) {
        break missingId;
      }

      // spremnik_layout and spremnik_podaci below also use snake_case ids for camelCase fields, so
      // messages for them show the underscore names.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Final lookup. If this is the only missing view, all twenty-two views found before it are
      // dropped and id still equals R.id.ukoloniVezuBoxSpremnik for the message.
      id = R.id.ukoloniVezuBoxSpremnik;
      Button ukoloniVezuBoxSpremnik = ViewBindings.findChildViewById(rootView, id);
      if (ukoloniVezuBoxSpremnik == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The CoordinatorLayout cast is the last
      // check before construction.
      return new ActivitySmjestajBoxevaBinding((CoordinatorLayout) rootView, box, boxLokacijaPodaci, boxPodaci, btnScanBox, btnScanSpremnik, btnSearchBox, btnSearchSpremnik, content, fabSave, mjesto, mjestoLayout, moguciSpremnici, nerasporedeniEmptyState, razina, razinaLayout, red, redLayout, spremniciRecycler, spremnik, spremnikLayout, spremnikPodaci, toolbar, ukoloniVezuBoxSpremnik);
    }
    // getResourceName renders the failing id in package:type/entry form. An id with no resource
    // would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
