/*
 * Binds the fragment_auto_nalog_detalj layout, whose root is a LinearLayoutCompat, to typed
 * references for its four buttons and nine text views. inflate builds the tree and delegates to
 * bind. bind resolves every required child by id in declaration order and constructs the binding
 * only when all thirteen are present; otherwise it throws with the name of the first one missing.
 * Fields are assigned once in the constructor and never change.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentAutoNalogDetaljBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button assbtnIzlaz;

  @NonNull
  public final Button assbtnPrekid;

  @NonNull
  public final Button assbtnVrijemeStart;

  @NonNull
  public final Button assbtnVrijemeStop;

  @NonNull
  public final TextView asscolDatum;

  @NonNull
  public final TextView asscolNalogBroj;

  @NonNull
  public final TextView asscolOperaterStart;

  @NonNull
  public final TextView asscolVrijemeDo;

  @NonNull
  public final TextView asscolVrijemeOd;

  @NonNull
  public final TextView assheaderIzvrsenjeTxt;

  @NonNull
  public final TextView asstxtDatum;

  @NonNull
  public final TextView asstxtNalog;

  @NonNull
  public final TextView asstxtOperater;

  /**
   * Arguments arrive in the same order bind looked them up, and each is stored once; the
   * constructor itself does no checking, relying on bind.
   */
  private FragmentAutoNalogDetaljBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button assbtnIzlaz, @NonNull Button assbtnPrekid,
      @NonNull Button assbtnVrijemeStart, @NonNull Button assbtnVrijemeStop,
      @NonNull TextView asscolDatum, @NonNull TextView asscolNalogBroj,
      @NonNull TextView asscolOperaterStart, @NonNull TextView asscolVrijemeDo,
      @NonNull TextView asscolVrijemeOd, @NonNull TextView assheaderIzvrsenjeTxt,
      @NonNull TextView asstxtDatum, @NonNull TextView asstxtNalog, @NonNull TextView asstxtOperater) {
    this.rootView = rootView;
    this.assbtnIzlaz = assbtnIzlaz;
    this.assbtnPrekid = assbtnPrekid;
    this.assbtnVrijemeStart = assbtnVrijemeStart;
    this.assbtnVrijemeStop = assbtnVrijemeStop;
    this.asscolDatum = asscolDatum;
    this.asscolNalogBroj = asscolNalogBroj;
    this.asscolOperaterStart = asscolOperaterStart;
    this.asscolVrijemeDo = asscolVrijemeDo;
    this.asscolVrijemeOd = asscolVrijemeOd;
    this.assheaderIzvrsenjeTxt = assheaderIzvrsenjeTxt;
    this.asstxtDatum = asstxtDatum;
    this.asstxtNalog = asstxtNalog;
    this.asstxtOperater = asstxtOperater;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // The return type narrows getRoot to LinearLayoutCompat, so callers can use the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentAutoNalogDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers with no container; the root is neither attached nor given
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoNalogDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams matching that
    // parent while still returning the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_auto_nalog_detalj, parent, false);
    // Attachment happens only after inflation, so a true flag with a null parent ends in a
    // NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoNalogDetaljBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step first stores the id and then looks it up, so on any break id names the view that
      // was not found. If assbtnPrekid is missing, assbtnIzlaz is checked first and passes, and id
      // equals R.id.assbtnPrekid when the block ends.
      id = R.id.assbtnIzlaz;
      Button assbtnIzlaz = ViewBindings.findChildViewById(rootView, id);
      if (assbtnIzlaz == null) {
        break missingId;
      }

      id = R.id.assbtnPrekid;
      Button assbtnPrekid = ViewBindings.findChildViewById(rootView, id);
      if (assbtnPrekid == null) {
        break missingId;
      }

      id = R.id.assbtnVrijemeStart;
      Button assbtnVrijemeStart = ViewBindings.findChildViewById(rootView, id);
      if (assbtnVrijemeStart == null) {
        break missingId;
      }

      id = R.id.assbtnVrijemeStop;
      Button assbtnVrijemeStop = ViewBindings.findChildViewById(rootView, id);
      if (assbtnVrijemeStop == null) {
        break missingId;
      }

      id = R.id.asscolDatum;
      TextView asscolDatum = ViewBindings.findChildViewById(rootView, id);
      if (asscolDatum == null) {
        break missingId;
      }

      id = R.id.asscolNalogBroj;
      TextView asscolNalogBroj = ViewBindings.findChildViewById(rootView, id);
      if (asscolNalogBroj == null) {
        break missingId;
      }

      id = R.id.asscolOperaterStart;
      TextView asscolOperaterStart = ViewBindings.findChildViewById(rootView, id);
      if (asscolOperaterStart == null) {
        break missingId;
      }

      id = R.id.asscolVrijemeDo;
      TextView asscolVrijemeDo = ViewBindings.findChildViewById(rootView, id);
      if (asscolVrijemeDo == null) {
        break missingId;
      }

      id = R.id.asscolVrijemeOd;
      TextView asscolVrijemeOd = ViewBindings.findChildViewById(rootView, id);
      if (asscolVrijemeOd == null) {
        break missingId;
      }

      // Every TextView here is required, including assheaderIzvrsenjeTxt; there is no optional
      // field that may be null.
      id = R.id.assheaderIzvrsenjeTxt;
      TextView assheaderIzvrsenjeTxt = ViewBindings.findChildViewById(rootView, id);
      if (assheaderIzvrsenjeTxt == null) {
        break missingId;
      }

      id = R.id.asstxtDatum;
      TextView asstxtDatum = ViewBindings.findChildViewById(rootView, id);
      if (asstxtDatum == null) {
        break missingId;
      }

      id = R.id.asstxtNalog;
      TextView asstxtNalog = ViewBindings.findChildViewById(rootView, id);
      if (asstxtNalog == null) {
        break missingId;
      }

      id = R.id.asstxtOperater;
      TextView asstxtOperater = ViewBindings.findChildViewById(rootView, id);
      if (asstxtOperater == null) {
        break missingId;
      }

      // All thirteen views were found; the cast to LinearLayoutCompat throws ClassCastException if
      // bind was given some other root type.
      return new FragmentAutoNalogDetaljBinding((LinearLayoutCompat) rootView, assbtnIzlaz,
          assbtnPrekid, assbtnVrijemeStart, assbtnVrijemeStop, asscolDatum, asscolNalogBroj,
          asscolOperaterStart, asscolVrijemeDo, asscolVrijemeOd, assheaderIzvrsenjeTxt, asstxtDatum,
          asstxtNalog, asstxtOperater);
    }
    // Only reached through a break, so id is always one of the ids assigned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, for example ending in
    // id/asstxtOperater when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
