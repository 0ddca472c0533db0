/*
 * Binds the activity_pilana_tabl_ulaz layout: a CoordinatorLayout root with a button, two floating
 * action buttons, a RecyclerView, a text field with a TextInputLayout, a Spinner, a TextView and a
 * toolbar. inflate builds the tree, and bind resolves the nine children one by one, stopping at
 * the first one that is absent. The private constructor runs only after every lookup has
 * succeeded. The resulting instance is a fixed set of view references for its caller to configure.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class ActivityPilanaTablUlazBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is typed as CoordinatorLayout so callers need
   * no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnTablicno;

  @NonNull
  public final FloatingActionButton filterFab;

  @NonNull
  public final RecyclerView paketiRecyclerView;

  @NonNull
  public final FloatingActionButton pilFabBluetooth;

  @NonNull
  public final EditText pilSmjenaUEt;

  @NonNull
  public final TextInputLayout pilSmjenaUTL;

  @NonNull
  public final Spinner pilSpinnerSmjenaU;

  @NonNull
  public final TextView specifikacijaBroj;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPilanaTablUlazBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnTablicno, @NonNull FloatingActionButton filterFab,
      @NonNull RecyclerView paketiRecyclerView, @NonNull FloatingActionButton pilFabBluetooth,
      @NonNull EditText pilSmjenaUEt, @NonNull TextInputLayout pilSmjenaUTL,
      @NonNull Spinner pilSpinnerSmjenaU, @NonNull TextView specifikacijaBroj,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnTablicno = btnTablicno;
    this.filterFab = filterFab;
    this.paketiRecyclerView = paketiRecyclerView;
    this.pilFabBluetooth = pilFabBluetooth;
    this.pilSmjenaUEt = pilSmjenaUEt;
    this.pilSmjenaUTL = pilSmjenaUTL;
    this.pilSpinnerSmjenaU = pilSpinnerSmjenaU;
    this.specifikacijaBroj = specifikacijaBroj;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPilanaTablUlazBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload, equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPilanaTablUlazBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout parameters.
    // addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pilana_tabl_ulaz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPilanaTablUlazBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup. After a break it is the id of the first missing view; for
    // example, if filterFab is absent the block stops there and the later views are not checked.
    int id;
    missingId: {
      id = R.id.btnTablicno;
      AppCompatButton btnTablicno = ViewBindings.findChildViewById(rootView, id);
      if (btnTablicno == null) {
        break missingId;
      }

      id = R.id.filterFab;
      FloatingActionButton filterFab = ViewBindings.findChildViewById(rootView, id);
      if (filterFab == null) {
        break missingId;
      }

      id = R.id.paketiRecyclerView;
      RecyclerView paketiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paketiRecyclerView == null) {
        break missingId;
      }

      id = R.id.pilFabBluetooth;
      FloatingActionButton pilFabBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (pilFabBluetooth == null) {
        break missingId;
      }

      id = R.id.pilSmjenaUEt;
      EditText pilSmjenaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSmjenaUEt == null) {
        break missingId;
      }

      id = R.id.pilSmjenaUTL;
      TextInputLayout pilSmjenaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSmjenaUTL == null) {
        break missingId;
      }

      id = R.id.pilSpinnerSmjenaU;
      Spinner pilSpinnerSmjenaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerSmjenaU == null) {
        break missingId;
      }

      // The resource id here is specifikacija_broj while the field is specifikacijaBroj; the
      // lookup depends only on the id.
      id = R.id.specifikacija_broj;
      TextView specifikacijaBroj = ViewBindings.findChildViewById(rootView, id);
      if (specifikacijaBroj == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast then requires the root to
      // be a CoordinatorLayout.
      return new ActivityPilanaTablUlazBinding((CoordinatorLayout) rootView, btnTablicno, filterFab,
          paketiRecyclerView, pilFabBluetooth, pilSmjenaUEt, pilSmjenaUTL, pilSpinnerSmjenaU,
          specifikacijaBroj, toolbar);
    }
    // getResourceName resolves the stored id to its resource name, so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
