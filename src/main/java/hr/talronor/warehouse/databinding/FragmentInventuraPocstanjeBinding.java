/*
 * Binds the fragment_inventura_pocstanje layout to typed fields for a button, a floating action
 * button and two text views under a CoordinatorLayout root. inflate builds the tree, attaches it
 * if asked, and hands the root to bind. bind looks up the four children in a fixed order and stops
 * at the first missing one with a NullPointerException that names it.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

public final class FragmentInventuraPocstanjeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnIzradaPS;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView unosSkltxt;

  @NonNull
  public final TextView unosSkltxt1;

  /**
   * Arguments follow the lookup order in bind. The two TextView parameters share a type, so
   * swapping them compiles but binds each field to the other view.
   */
  private FragmentInventuraPocstanjeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnIzradaPS, @NonNull FloatingActionButton fab, @NonNull TextView unosSkltxt,
      @NonNull TextView unosSkltxt1) {
    this.rootView = rootView;
    this.btnIzradaPS = btnIzradaPS;
    this.fab = fab;
    this.unosSkltxt = unosSkltxt;
    this.unosSkltxt1 = unosSkltxt1;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventuraPocstanjeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventuraPocstanjeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is applied afterwards, so bind sees the
    // layout root, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inventura_pocstanje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventuraPocstanjeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the error names the first gap. If btnIzradaPS and
    // fab exist but unosSkltxt does not, id stays R.id.unosSkltxt and unosSkltxt1 is never
    // searched. A layout missing several views reports only the earliest.
    missingId: {
      id = R.id.btnIzradaPS;
      Button btnIzradaPS = ViewBindings.findChildViewById(rootView, id);
      if (btnIzradaPS == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.unosSkltxt;
      TextView unosSkltxt = ViewBindings.findChildViewById(rootView, id);
      if (unosSkltxt == null) {
        break missingId;
      }

      id = R.id.unosSkltxt1;
      TextView unosSkltxt1 = ViewBindings.findChildViewById(rootView, id);
      if (unosSkltxt1 == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; another root type throws ClassCastException
      // here.
      return new FragmentInventuraPocstanjeBinding((CoordinatorLayout) rootView, btnIzradaPS, fab,
          unosSkltxt, unosSkltxt1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
