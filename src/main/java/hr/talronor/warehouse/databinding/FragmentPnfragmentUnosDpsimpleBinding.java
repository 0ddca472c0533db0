/*
 * Binds the fragment_pnfragment_unos_dpsimple layout to thirteen typed child views plus its
 * LinearLayoutCompat root. inflate produces the view tree and then calls bind. bind fetches each
 * child by id in declaration order and builds the object only if none is missing; otherwise the
 * first absent id becomes the message of a NullPointerException. Callers read the views through
 * public final fields set once in the private constructor.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentPnfragmentUnosDpsimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnIzlaz;

  @NonNull
  public final Button btnPrekid;

  @NonNull
  public final Button btnVrijemeStart;

  @NonNull
  public final Button btnVrijemeStop;

  /**
   * colDatum, colOperaterStart, colVrijemeDo and colVrijemeOd are TextView fields, so the views
   * behind those ids must be TextView or a subclass. Anything else fails with ClassCastException
   * when bind assigns it.
   */
  @NonNull
  public final TextView colDatum;

  @NonNull
  public final TextView colOperaterStart;

  @NonNull
  public final TextView colVrijemeDo;

  @NonNull
  public final TextView colVrijemeOd;

  @NonNull
  public final TextView headerIzvrsenjeTxt;

  /**
   * spinnerSmjena and txtSmjena are two separate required views, and bind fails if either is
   * missing.
   */
  @NonNull
  public final AppCompatSpinner spinnerSmjena;

  @NonNull
  public final TextView txtDatum;

  @NonNull
  public final TextView txtOperater;

  @NonNull
  public final TextView txtSmjena;

  /**
   * Takes the thirteen child views in bind's lookup order. Many are TextView, so misordered
   * arguments compile without error and attach fields to the wrong views.
   */
  private FragmentPnfragmentUnosDpsimpleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnIzlaz, @NonNull Button btnPrekid, @NonNull Button btnVrijemeStart,
      @NonNull Button btnVrijemeStop, @NonNull TextView colDatum,
      @NonNull TextView colOperaterStart, @NonNull TextView colVrijemeDo,
      @NonNull TextView colVrijemeOd, @NonNull TextView headerIzvrsenjeTxt,
      @NonNull AppCompatSpinner spinnerSmjena, @NonNull TextView txtDatum,
      @NonNull TextView txtOperater, @NonNull TextView txtSmjena) {
    this.rootView = rootView;
    this.btnIzlaz = btnIzlaz;
    this.btnPrekid = btnPrekid;
    this.btnVrijemeStart = btnVrijemeStart;
    this.btnVrijemeStop = btnVrijemeStop;
    this.colDatum = colDatum;
    this.colOperaterStart = colOperaterStart;
    this.colVrijemeDo = colVrijemeDo;
    this.colVrijemeOd = colVrijemeOd;
    this.headerIzvrsenjeTxt = headerIzvrsenjeTxt;
    this.spinnerSmjena = spinnerSmjena;
    this.txtDatum = txtDatum;
    this.txtOperater = txtOperater;
    this.txtSmjena = txtSmjena;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentPnfragmentUnosDpsimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView below is called on it.
   */
  @NonNull
  public static FragmentPnfragmentUnosDpsimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pnfragment_unos_dpsimple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPnfragmentUnosDpsimpleBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // Example: a layout missing only txtOperater passes the first eleven lookups and ends with a
    // message naming txtOperater. An absent btnIzlaz would be reported before anything else, as it
    // is the first lookup.
    missingId: {
      id = R.id.btnIzlaz;
      Button btnIzlaz = ViewBindings.findChildViewById(rootView, id);
      if (btnIzlaz == null) {
        break missingId;
      }

      id = R.id.btnPrekid;
      Button btnPrekid = ViewBindings.findChildViewById(rootView, id);
      if (btnPrekid == null) {
        break missingId;
      }

      id = R.id.btnVrijemeStart;
      Button btnVrijemeStart = ViewBindings.findChildViewById(rootView, id);
      if (btnVrijemeStart == null) {
        break missingId;
      }

      id = R.id.btnVrijemeStop;
      Button btnVrijemeStop = ViewBindings.findChildViewById(rootView, id);
      if (btnVrijemeStop == null) {
        break missingId;
      }

      id = R.id.colDatum;
      TextView colDatum = ViewBindings.findChildViewById(rootView, id);
      if (colDatum == null) {
        break missingId;
      }

      id = R.id.colOperaterStart;
      TextView colOperaterStart = ViewBindings.findChildViewById(rootView, id);
      if (colOperaterStart == null) {
        break missingId;
      }

      id = R.id.colVrijemeDo;
      TextView colVrijemeDo = ViewBindings.findChildViewById(rootView, id);
      if (colVrijemeDo == null) {
        break missingId;
      }

      id = R.id.colVrijemeOd;
      TextView colVrijemeOd = ViewBindings.findChildViewById(rootView, id);
      if (colVrijemeOd == null) {
        break missingId;
      }

      // The id is shared with other bindings, but the search is limited to this root, so only a
      // repeat inside this layout could bind a different view.
      id = R.id.headerIzvrsenjeTxt;
      TextView headerIzvrsenjeTxt = ViewBindings.findChildViewById(rootView, id);
      if (headerIzvrsenjeTxt == null) {
        break missingId;
      }

      id = R.id.spinnerSmjena;
      AppCompatSpinner spinnerSmjena = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSmjena == null) {
        break missingId;
      }

      id = R.id.txtDatum;
      TextView txtDatum = ViewBindings.findChildViewById(rootView, id);
      if (txtDatum == null) {
        break missingId;
      }

      id = R.id.txtOperater;
      TextView txtOperater = ViewBindings.findChildViewById(rootView, id);
      if (txtOperater == null) {
        break missingId;
      }

      id = R.id.txtSmjena;
      TextView txtSmjena = ViewBindings.findChildViewById(rootView, id);
      if (txtSmjena == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast happens only here, after every lookup, so a wrong root type is
      // reported as ClassCastException and not as a missing id.
      return new FragmentPnfragmentUnosDpsimpleBinding((LinearLayoutCompat) rootView, btnIzlaz,
          btnPrekid, btnVrijemeStart, btnVrijemeStop, colDatum, colOperaterStart, colVrijemeDo,
          colVrijemeOd, headerIzvrsenjeTxt, spinnerSmjena, txtDatum, txtOperater, txtSmjena);
    }
    // The int id is turned into its package:id/name text, so the message names the view instead of
    // showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
