/*
 * Turns the fragment_nar_detalj layout, rooted at a CoordinatorLayout, into an object that holds a
 * ConstraintLayout header, four text views and a RecyclerView. inflate builds the view tree and
 * passes its root to bind, and bind may also wrap a tree that is already inflated. bind finds each
 * id in a fixed order and throws, naming the first absent id, if any lookup returns null. All
 * fields are final, so a binding keeps the views it found at creation.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentNarDetaljBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView datum;

  @NonNull
  public final TextView datumTxt;

  /**
   * The view with id header must be a ConstraintLayout, because its typed local in bind fails with
   * ClassCastException for any other class.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView narudzba;

  @NonNull
  public final TextView narudzbaTxt;

  @NonNull
  public final RecyclerView stavkeRecycler;

  private FragmentNarDetaljBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView datum,
      @NonNull TextView datumTxt, @NonNull ConstraintLayout header, @NonNull TextView narudzba,
      @NonNull TextView narudzbaTxt, @NonNull RecyclerView stavkeRecycler) {
    this.rootView = rootView;
    this.datum = datum;
    this.datumTxt = datumTxt;
    this.header = header;
    this.narudzba = narudzba;
    this.narudzbaTxt = narudzbaTxt;
    this.stavkeRecycler = stavkeRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNarDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so it gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNarDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind expects, rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_nar_detalj, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNarDetaljBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Worked case: if datum is found but datum_txt is not, the break leaves id equal to
    // R.id.datum_txt, and the exception names it.
    missingId: {
      id = R.id.datum;
      TextView datum = ViewBindings.findChildViewById(rootView, id);
      if (datum == null) {
        break missingId;
      }

      // The id datum_txt maps to the field datumTxt. In the same way, narudzba_txt and
      // stavke_recycler below become camel-case fields.
      id = R.id.datum_txt;
      TextView datumTxt = ViewBindings.findChildViewById(rootView, id);
      if (datumTxt == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.narudzba;
      TextView narudzba = ViewBindings.findChildViewById(rootView, id);
      if (narudzba == null) {
        break missingId;
      }

      id = R.id.narudzba_txt;
      TextView narudzbaTxt = ViewBindings.findChildViewById(rootView, id);
      if (narudzbaTxt == null) {
        break missingId;
      }

      id = R.id.stavke_recycler;
      RecyclerView stavkeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stavkeRecycler == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root, and any other root type throws
      // ClassCastException here.
      return new FragmentNarDetaljBinding((CoordinatorLayout) rootView, datum, datumTxt, header,
          narudzba, narudzbaTxt, stavkeRecycler);
    }
    // Reached only by a break, so id is the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
