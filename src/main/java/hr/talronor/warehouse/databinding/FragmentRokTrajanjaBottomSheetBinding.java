/*
 * Turns the fragment_rok_trajanja_bottom_sheet layout into typed view references. inflate builds
 * the view tree and hands its root to bind. bind looks up the six children by id and passes them,
 * with the root cast to LinearLayout, to the private constructor. bind stops at the first id it
 * cannot find and throws a NullPointerException that names that resource, so a binding object
 * exists only with every field set. getRoot returns the same root view that bind received.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Six child views of fragment_rok_trajanja_bottom_sheet under a LinearLayout root.
 */
public final class FragmentRokTrajanjaBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNoviDatum;

  @NonNull
  public final Button btnNoviDatumVrijeme;

  @NonNull
  public final TextView datumProizvodnje;

  @NonNull
  public final TextView produljeniRokTrajanja;

  @NonNull
  public final TextView rokTrajanja;

  @NonNull
  public final Button zapisiBtn;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentRokTrajanjaBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNoviDatum, @NonNull Button btnNoviDatumVrijeme,
      @NonNull TextView datumProizvodnje, @NonNull TextView produljeniRokTrajanja,
      @NonNull TextView rokTrajanja, @NonNull Button zapisiBtn) {
    this.rootView = rootView;
    this.btnNoviDatum = btnNoviDatum;
    this.btnNoviDatumVrijeme = btnNoviDatumVrijeme;
    this.datumProizvodnje = datumProizvodnje;
    this.produljeniRokTrajanja = produljeniRokTrajanja;
    this.rokTrajanja = rokTrajanja;
    this.zapisiBtn = zapisiBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRokTrajanjaBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not apply the root's layout_ attributes against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRokTrajanjaBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, and the view is added by hand when asked. This way
    // inflate keeps returning the layout's own root rather than the parent, and bind gets the view
    // that holds the ids.
    View root = inflater.inflate(R.layout.fragment_rok_trajanja_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRokTrajanjaBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id. The block is left normally only by the return, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.btnNoviDatum;
      Button btnNoviDatum = ViewBindings.findChildViewById(rootView, id);
      if (btnNoviDatum == null) {
        break missingId;
      }

      id = R.id.btnNoviDatumVrijeme;
      Button btnNoviDatumVrijeme = ViewBindings.findChildViewById(rootView, id);
      if (btnNoviDatumVrijeme == null) {
        break missingId;
      }

      id = R.id.datumProizvodnje;
      TextView datumProizvodnje = ViewBindings.findChildViewById(rootView, id);
      if (datumProizvodnje == null) {
        break missingId;
      }

      id = R.id.produljeniRokTrajanja;
      TextView produljeniRokTrajanja = ViewBindings.findChildViewById(rootView, id);
      if (produljeniRokTrajanja == null) {
        break missingId;
      }

      id = R.id.rokTrajanja;
      TextView rokTrajanja = ViewBindings.findChildViewById(rootView, id);
      if (rokTrajanja == null) {
        break missingId;
      }

      id = R.id.zapisiBtn;
      Button zapisiBtn = ViewBindings.findChildViewById(rootView, id);
      if (zapisiBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentRokTrajanjaBottomSheetBinding((LinearLayout) rootView, btnNoviDatum,
          btnNoviDatumVrijeme, datumProizvodnje, produljeniRokTrajanja, rokTrajanja, zapisiBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
