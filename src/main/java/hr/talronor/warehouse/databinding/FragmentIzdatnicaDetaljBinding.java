/*
 * Binds the fragment_izdatnica_detalj layout, a CoordinatorLayout root with eighteen required
 * children: a button, a floating action button, twelve text views, three linear layouts and a list
 * view. inflate creates the tree and attaches it if asked, then bind looks up each child by id in
 * a fixed order. bind passes the children to the private constructor in that same order. The first
 * lookup that returns null ends the search and raises a NullPointerException naming that id, so a
 * returned holder has every field set.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

public final class FragmentIzdatnicaDetaljBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnPNalog;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView idIzdatnica;

  @NonNull
  public final TextView idIzdatnicaDatum;

  @NonNull
  public final TextView idIzdatnicaTxt;

  @NonNull
  public final TextView idPNalogTxt;

  @NonNull
  public final TextView izdatnicaStavkeTxt;

  /**
   * The three layouts are held as LinearLayout, so the layout must declare these ids on
   * LinearLayout views. Otherwise the generic lookup result fails with ClassCastException when it
   * is assigned in bind.
   */
  @NonNull
  public final LinearLayout layoutNapomena;

  @NonNull
  public final LinearLayout layoutPoduzece;

  @NonNull
  public final LinearLayout layoutRadnik;

  @NonNull
  public final ListView listIzdatnicaStavke;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView txtNapomena;

  @NonNull
  public final TextView txtPNalog;

  @NonNull
  public final TextView txtPoduzece;

  @NonNull
  public final TextView txtRadnik;

  /**
   * Parameters follow the lookup order in bind. Twelve of them are TextView, so swapping two of
   * those compiles but silently binds a field to the wrong view. Any added view must be inserted
   * consistently in the field list, here and in bind.
   */
  private FragmentIzdatnicaDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnPNalog, @NonNull FloatingActionButton fab, @NonNull TextView idIzdatnica,
      @NonNull TextView idIzdatnicaDatum, @NonNull TextView idIzdatnicaTxt,
      @NonNull TextView idPNalogTxt, @NonNull TextView izdatnicaStavkeTxt,
      @NonNull LinearLayout layoutNapomena, @NonNull LinearLayout layoutPoduzece,
      @NonNull LinearLayout layoutRadnik, @NonNull ListView listIzdatnicaStavke,
      @NonNull TextView textView3, @NonNull TextView textView5, @NonNull TextView textView9,
      @NonNull TextView txtNapomena, @NonNull TextView txtPNalog, @NonNull TextView txtPoduzece,
      @NonNull TextView txtRadnik) {
    this.rootView = rootView;
    this.btnPNalog = btnPNalog;
    this.fab = fab;
    this.idIzdatnica = idIzdatnica;
    this.idIzdatnicaDatum = idIzdatnicaDatum;
    this.idIzdatnicaTxt = idIzdatnicaTxt;
    this.idPNalogTxt = idPNalogTxt;
    this.izdatnicaStavkeTxt = izdatnicaStavkeTxt;
    this.layoutNapomena = layoutNapomena;
    this.layoutPoduzece = layoutPoduzece;
    this.layoutRadnik = layoutRadnik;
    this.listIzdatnicaStavke = listIzdatnicaStavke;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView9 = textView9;
    this.txtNapomena = txtNapomena;
    this.txtPNalog = txtPNalog;
    this.txtPoduzece = txtPoduzece;
    this.txtRadnik = txtRadnik;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIzdatnicaDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIzdatnicaDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment is a separate step, so
    // bind receives the layout root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_izdatnica_detalj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIzdatnicaDetaljBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up when the block is left. If the first seventeen
    // children are found and txtRadnik is not, id is R.id.txtRadnik and the message ends with its
    // resource name. If several are missing, only the earliest in this order is reported: with
    // btnPNalog and fab both absent, the message names btnPNalog, and fab surfaces only once
    // btnPNalog exists.
    missingId: {
      id = R.id.btnPNalog;
      Button btnPNalog = ViewBindings.findChildViewById(rootView, id);
      if (btnPNalog == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.idIzdatnica;
      TextView idIzdatnica = ViewBindings.findChildViewById(rootView, id);
      if (idIzdatnica == null) {
        break missingId;
      }

      id = R.id.idIzdatnicaDatum;
      TextView idIzdatnicaDatum = ViewBindings.findChildViewById(rootView, id);
      if (idIzdatnicaDatum == null) {
        break missingId;
      }

      id = R.id.idIzdatnicaTxt;
      TextView idIzdatnicaTxt = ViewBindings.findChildViewById(rootView, id);
      if (idIzdatnicaTxt == null) {
        break missingId;
      }

      id = R.id.idPNalogTxt;
      TextView idPNalogTxt = ViewBindings.findChildViewById(rootView, id);
      if (idPNalogTxt == null) {
        break missingId;
      }

      id = R.id.izdatnicaStavkeTxt;
      TextView izdatnicaStavkeTxt = ViewBindings.findChildViewById(rootView, id);
      if (izdatnicaStavkeTxt == null) {
        break missingId;
      }

      // From here the lookups target LinearLayout containers rather than text views. A type
      // mismatch in the layout shows up as ClassCastException, not as the missing-view error.
      id = R.id.layoutNapomena;
      LinearLayout layoutNapomena = ViewBindings.findChildViewById(rootView, id);
      if (layoutNapomena == null) {
        break missingId;
      }

      id = R.id.layoutPoduzece;
      LinearLayout layoutPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoduzece == null) {
        break missingId;
      }

      id = R.id.layoutRadnik;
      LinearLayout layoutRadnik = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadnik == null) {
        break missingId;
      }

      id = R.id.listIzdatnicaStavke;
      ListView listIzdatnicaStavke = ViewBindings.findChildViewById(rootView, id);
      if (listIzdatnicaStavke == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.txtNapomena;
      TextView txtNapomena = ViewBindings.findChildViewById(rootView, id);
      if (txtNapomena == null) {
        break missingId;
      }

      id = R.id.txtPNalog;
      TextView txtPNalog = ViewBindings.findChildViewById(rootView, id);
      if (txtPNalog == null) {
        break missingId;
      }

      id = R.id.txtPoduzece;
      TextView txtPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (txtPoduzece == null) {
        break missingId;
      }

      id = R.id.txtRadnik;
      TextView txtRadnik = ViewBindings.findChildViewById(rootView, id);
      if (txtRadnik == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after all
      // eighteen lookups have succeeded.
      return new FragmentIzdatnicaDetaljBinding((CoordinatorLayout) rootView, btnPNalog, fab,
          idIzdatnica, idIzdatnicaDatum, idIzdatnicaTxt, idPNalogTxt, izdatnicaStavkeTxt,
          layoutNapomena, layoutPoduzece, layoutRadnik, listIzdatnicaStavke, textView3, textView5,
          textView9, txtNapomena, txtPNalog, txtPoduzece, txtRadnik);
    }
    // getResourceName turns the int id into its package:id/entry form for the message. It runs
    // only on the failure path, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
