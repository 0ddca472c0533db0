/*
 * Binds the skladiste_odabir layout, whose CoordinatorLayout root holds two floating action
 * buttons, a LinearLayout, a TextView and a Spinner. The inflate overloads produce the view tree
 * and pass it to bind, which finds the five children by id and either builds the binding or throws
 * naming the first one missing.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

public final class SkladisteOdabirBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same View that was passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabCancelFilter;

  @NonNull
  public final FloatingActionButton fabOkFilter;

  @NonNull
  public final LinearLayout layoutSkladista;

  @NonNull
  public final TextView spSelSklTxt;

  @NonNull
  public final Spinner spSelSkladiste;

  private SkladisteOdabirBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabCancelFilter, @NonNull FloatingActionButton fabOkFilter,
      @NonNull LinearLayout layoutSkladista, @NonNull TextView spSelSklTxt,
      @NonNull Spinner spSelSkladiste) {
    this.rootView = rootView;
    this.fabCancelFilter = fabCancelFilter;
    this.fabOkFilter = fabOkFilter;
    this.layoutSkladista = layoutSkladista;
    this.spSelSklTxt = spSelSklTxt;
    this.spSelSkladiste = spSelSkladiste;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout parameters from a container and is left detached
   * for the caller to add.
   */
  @NonNull
  public static SkladisteOdabirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only lends layout parameters to the inflated root; whether the root joins it
   * is decided by attachToParent through addView, which throws if the flag is true and parent is
   * null.
   */
  @NonNull
  public static SkladisteOdabirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skladiste_odabir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child must both exist under the root and be of the declared class; the lookup is a
   * generic cast, so a Spinner id pointing at another widget fails with ClassCastException at that
   * assignment.
   */
  @NonNull
  public static SkladisteOdabirBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fabCancelFilter;
      FloatingActionButton fabCancelFilter = ViewBindings.findChildViewById(rootView, id);
      if (fabCancelFilter == null) {
        break missingId;
      }

      id = R.id.fabOkFilter;
      FloatingActionButton fabOkFilter = ViewBindings.findChildViewById(rootView, id);
      if (fabOkFilter == null) {
        break missingId;
      }

      id = R.id.layoutSkladista;
      LinearLayout layoutSkladista = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkladista == null) {
        break missingId;
      }

      id = R.id.spSelSklTxt;
      TextView spSelSklTxt = ViewBindings.findChildViewById(rootView, id);
      if (spSelSklTxt == null) {
        break missingId;
      }

      id = R.id.spSelSkladiste;
      Spinner spSelSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (spSelSkladiste == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root that is not a
      // CoordinatorLayout is caught only once every child has been found.
      return new SkladisteOdabirBinding((CoordinatorLayout) rootView, fabCancelFilter, fabOkFilter,
          layoutSkladista, spSelSklTxt, spSelSkladiste);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
