/*
 * Binds the trupac_razrezi_furnira_edit layout, exposing its three Buttons, two container layouts,
 * two Spinners and their two companion TextViews as final fields. Both inflate overloads end in
 * bind, which checks all nine ids in declaration order. The first absent id stops the check with a
 * NullPointerException naming that id; otherwise the private constructor stores the views.
 * Listeners and spinner adapters are left for the caller to attach through the exposed fields
 * after binding.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class TrupacRazreziFurniraEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnObrisi;

  @NonNull
  public final Button btnZapis;

  @NonNull
  public final Button btnZatvori;

  @NonNull
  public final LinearLayout llGlavni;

  @NonNull
  public final RelativeLayout relLayoutButtons;

  /**
   * Each Spinner is paired with a separate TextView field whose id adds a txt suffix; both members
   * of each pair are required by bind.
   */
  @NonNull
  public final Spinner spKvalitetaPop;

  @NonNull
  public final TextView spKvalitetaPoptxt;

  @NonNull
  public final Spinner spSkladistePop;

  @NonNull
  public final TextView spSkladistePoptxt;

  /**
   * Private, so every instance comes from bind with all nine views confirmed non-null.
   */
  private TrupacRazreziFurniraEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnObrisi, @NonNull Button btnZapis, @NonNull Button btnZatvori,
      @NonNull LinearLayout llGlavni, @NonNull RelativeLayout relLayoutButtons,
      @NonNull Spinner spKvalitetaPop, @NonNull TextView spKvalitetaPoptxt,
      @NonNull Spinner spSkladistePop, @NonNull TextView spSkladistePoptxt) {
    this.rootView = rootView;
    this.btnObrisi = btnObrisi;
    this.btnZapis = btnZapis;
    this.btnZatvori = btnZatvori;
    this.llGlavni = llGlavni;
    this.relLayoutButtons = relLayoutButtons;
    this.spKvalitetaPop = spKvalitetaPop;
    this.spKvalitetaPoptxt = spKvalitetaPoptxt;
    this.spSkladistePop = spSkladistePop;
    this.spSkladistePoptxt = spSkladistePoptxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrupacRazreziFurniraEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The second and third arguments let parent shape the root's LayoutParams. A true attachToParent
   * with a null parent fails at the addView call.
   */
  @NonNull
  public static TrupacRazreziFurniraEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so this call returns the layout's root, which is what bind
    // expects, rather than parent.
    View root = inflater.inflate(R.layout.trupac_razrezi_furnira_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks happen in the order the ids appear below. If both btnZapis and spSkladistePop were
   * missing, only btnZapis would be reported.
   */
  @NonNull
  public static TrupacRazreziFurniraEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.btnObrisi;
      Button btnObrisi = ViewBindings.findChildViewById(rootView, id);
      if (btnObrisi == null) {
        break missingId;
      }

      id = R.id.btnZapis;
      Button btnZapis = ViewBindings.findChildViewById(rootView, id);
      if (btnZapis == null) {
        break missingId;
      }

      id = R.id.btnZatvori;
      Button btnZatvori = ViewBindings.findChildViewById(rootView, id);
      if (btnZatvori == null) {
        break missingId;
      }

      id = R.id.llGlavni;
      LinearLayout llGlavni = ViewBindings.findChildViewById(rootView, id);
      if (llGlavni == null) {
        break missingId;
      }

      id = R.id.relLayoutButtons;
      RelativeLayout relLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (relLayoutButtons == null) {
        break missingId;
      }

      id = R.id.spKvalitetaPop;
      Spinner spKvalitetaPop = ViewBindings.findChildViewById(rootView, id);
      if (spKvalitetaPop == null) {
        break missingId;
      }

      id = R.id.spKvalitetaPoptxt;
      TextView spKvalitetaPoptxt = ViewBindings.findChildViewById(rootView, id);
      if (spKvalitetaPoptxt == null) {
        break missingId;
      }

      id = R.id.spSkladistePop;
      Spinner spSkladistePop = ViewBindings.findChildViewById(rootView, id);
      if (spSkladistePop == null) {
        break missingId;
      }

      id = R.id.spSkladistePoptxt;
      TextView spSkladistePoptxt = ViewBindings.findChildViewById(rootView, id);
      if (spSkladistePoptxt == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout at the top of the layout, matching the type getRoot
      // declares.
      return new TrupacRazreziFurniraEditBinding((ConstraintLayout) rootView, btnObrisi, btnZapis,
          btnZatvori, llGlavni, relLayoutButtons, spKvalitetaPop, spKvalitetaPoptxt,
          spSkladistePop, spSkladistePoptxt);
    }
    // Reached only through break. id names the lookup that failed, and getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
