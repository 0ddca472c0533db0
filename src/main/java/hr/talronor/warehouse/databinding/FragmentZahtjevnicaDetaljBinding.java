/*
 * Gives typed access to the views of the fragment_zahtjevnica_detalj layout. Both inflate
 * overloads build the view tree and hand it to bind, and bind can also be called directly on a
 * tree inflated elsewhere. bind finds each of the eleven required children by id and only then
 * calls the private constructor. A binding therefore exists only when every view was found and the
 * root is a CoordinatorLayout; otherwise bind throws and no binding is returned.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * A {@link ViewBinding} implementation for {@code fragment_zahtjevnica_detalj.xml}.
 */
public final class FragmentZahtjevnicaDetaljBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This and every other public view field is set once by the constructor and cannot be null,
   * because bind throws before constructing when any lookup fails.
   */
  @NonNull
  public final TextView idIzdatnica;

  @NonNull
  public final TextView idIzdatnicaDatum;

  @NonNull
  public final TextView idIzdatnicaTxt;

  @NonNull
  public final TextView izdatnicaStavkeTxt;

  @NonNull
  public final LinearLayout layoutNapomena;

  @NonNull
  public final LinearLayout layoutPoduzece;

  @NonNull
  public final ListView listIzdatnicaStavke;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtNapomena;

  @NonNull
  public final TextView txtPoduzece;

  private FragmentZahtjevnicaDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView idIzdatnica, @NonNull TextView idIzdatnicaDatum,
      @NonNull TextView idIzdatnicaTxt, @NonNull TextView izdatnicaStavkeTxt,
      @NonNull LinearLayout layoutNapomena, @NonNull LinearLayout layoutPoduzece,
      @NonNull ListView listIzdatnicaStavke, @NonNull TextView textView3,
      @NonNull TextView textView5, @NonNull TextView txtNapomena, @NonNull TextView txtPoduzece) {
    this.rootView = rootView;
    this.idIzdatnica = idIzdatnica;
    this.idIzdatnicaDatum = idIzdatnicaDatum;
    this.idIzdatnicaTxt = idIzdatnicaTxt;
    this.izdatnicaStavkeTxt = izdatnicaStavkeTxt;
    this.layoutNapomena = layoutNapomena;
    this.layoutPoduzece = layoutPoduzece;
    this.listIzdatnicaStavke = listIzdatnicaStavke;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.txtNapomena = txtNapomena;
    this.txtPoduzece = txtPoduzece;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZahtjevnicaDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZahtjevnicaDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the view can be added by hand below; parent is still
    // passed so that its layout params apply to the root.
    View root = inflater.inflate(R.layout.fragment_zahtjevnica_detalj, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZahtjevnicaDetaljBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it still holds the id of the view that was
    // not found.
    int id;
    // A failed lookup breaks out to the error path after this block, and the first missing view in
    // this order is the one reported: with both textView3 and txtNapomena absent, the message
    // names textView3.
    missingId: {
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

      id = R.id.izdatnicaStavkeTxt;
      TextView izdatnicaStavkeTxt = ViewBindings.findChildViewById(rootView, id);
      if (izdatnicaStavkeTxt == null) {
        break missingId;
      }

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

      id = R.id.txtNapomena;
      TextView txtNapomena = ViewBindings.findChildViewById(rootView, id);
      if (txtNapomena == null) {
        break missingId;
      }

      id = R.id.txtPoduzece;
      TextView txtPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (txtPoduzece == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a CoordinatorLayout.
      return new FragmentZahtjevnicaDetaljBinding((CoordinatorLayout) rootView, idIzdatnica,
          idIzdatnicaDatum, idIzdatnicaTxt, izdatnicaStavkeTxt, layoutNapomena, layoutPoduzece,
          listIzdatnicaStavke, textView3, textView5, txtNapomena, txtPoduzece);
    }
    // Converts the numeric id into its full resource name for the message; this local is distinct
    // from the block label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
