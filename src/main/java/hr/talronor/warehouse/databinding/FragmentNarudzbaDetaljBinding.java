/*
 * Turns the fragment_narudzba_detalj layout, rooted at a CoordinatorLayout, into an object that
 * holds its text views, one LinearLayout and a RecyclerView. inflate builds the view tree from the
 * layout and passes the root to bind, and bind can also wrap a tree created elsewhere. bind checks
 * each id in a fixed order and constructs the object only when every view exists. Otherwise it
 * throws an exception whose message carries the resource name of the first absent id. The private
 * constructor and final fields mean the references cannot change after binding.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class FragmentNarudzbaDetaljBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView idNarudzbe;

  @NonNull
  public final TextView idNarudzbeTxt;

  @NonNull
  public final LinearLayout layoutNapomena;

  @NonNull
  public final TextView narudzbaDatum;

  @NonNull
  public final RecyclerView stavkeList;

  @NonNull
  public final TextView stavkeTxt;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtNapomena;

  @NonNull
  public final TextView txtPoduzece;

  private FragmentNarudzbaDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView idNarudzbe, @NonNull TextView idNarudzbeTxt,
      @NonNull LinearLayout layoutNapomena, @NonNull TextView narudzbaDatum,
      @NonNull RecyclerView stavkeList, @NonNull TextView stavkeTxt, @NonNull TextView textView3,
      @NonNull TextView textView5, @NonNull TextView txtNapomena, @NonNull TextView txtPoduzece) {
    this.rootView = rootView;
    this.idNarudzbe = idNarudzbe;
    this.idNarudzbeTxt = idNarudzbeTxt;
    this.layoutNapomena = layoutNapomena;
    this.narudzbaDatum = narudzbaDatum;
    this.stavkeList = stavkeList;
    this.stavkeTxt = stavkeTxt;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.txtNapomena = txtNapomena;
    this.txtPoduzece = txtPoduzece;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Every other field is a descendant of this root, because bind searched under it.
    return rootView;
  }

  @NonNull
  public static FragmentNarudzbaDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNarudzbaDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root itself. Attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_narudzba_detalj, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    // bind runs after any attach, so the binding wraps the same root that was added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNarudzbaDetaljBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Worked case: if idNarudzbe, idNarudzbeTxt and layoutNapomena are found but narudzba_datum is
    // not, id holds R.id.narudzba_datum at the break, and that name is reported even if
    // txtPoduzece is also absent.
    missingId: {
      id = R.id.idNarudzbe;
      TextView idNarudzbe = ViewBindings.findChildViewById(rootView, id);
      if (idNarudzbe == null) {
        break missingId;
      }

      id = R.id.idNarudzbeTxt;
      TextView idNarudzbeTxt = ViewBindings.findChildViewById(rootView, id);
      if (idNarudzbeTxt == null) {
        break missingId;
      }

      id = R.id.layoutNapomena;
      LinearLayout layoutNapomena = ViewBindings.findChildViewById(rootView, id);
      if (layoutNapomena == null) {
        break missingId;
      }

      // The id narudzba_datum maps to the field narudzbaDatum, and stavke_list below maps to
      // stavkeList. The other ids here match their field names exactly.
      id = R.id.narudzba_datum;
      TextView narudzbaDatum = ViewBindings.findChildViewById(rootView, id);
      if (narudzbaDatum == null) {
        break missingId;
      }

      id = R.id.stavke_list;
      RecyclerView stavkeList = ViewBindings.findChildViewById(rootView, id);
      if (stavkeList == null) {
        break missingId;
      }

      id = R.id.stavkeTxt;
      TextView stavkeTxt = ViewBindings.findChildViewById(rootView, id);
      if (stavkeTxt == null) {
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

      // The cast fails with ClassCastException if the layout root is not a CoordinatorLayout, even
      // when all ten child views were found.
      return new FragmentNarudzbaDetaljBinding((CoordinatorLayout) rootView, idNarudzbe,
          idNarudzbeTxt, layoutNapomena, narudzbaDatum, stavkeList, stavkeTxt, textView3, textView5,
          txtNapomena, txtPoduzece);
    }
    // Reached only through a break, so id is the first id not found. getResourceName turns it into
    // a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
