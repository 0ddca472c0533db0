/*
 * Binds the fragment_skladisnica layout to typed view fields. The inflate methods build the view
 * tree from that layout and pass its root to bind. bind looks up eleven child views by id in a
 * fixed order, then hands them and the root, cast to CoordinatorLayout, to the private
 * constructor. If any child is absent, bind throws NullPointerException naming the first missing
 * resource, so callers get either a fully populated binding or none.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

public final class FragmentSkladisnicaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type follows from the cast in bind, so the
   * layout's root element must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addStavka;

  @NonNull
  public final TextView datum;

  @NonNull
  public final TextView datumTxt;

  @NonNull
  public final ConstraintLayout dokumentHeader;

  @NonNull
  public final TextView sklTxt;

  /**
   * Barrier is a ConstraintLayout positioning helper with nothing to draw, but it is looked up
   * like any other view, so its id must still exist in the layout.
   */
  @NonNull
  public final Barrier skladisnicaBarrier;

  @NonNull
  public final TextView skladisnicaBroj;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusTxt;

  @NonNull
  public final RecyclerView stavkeRecycler;

  @NonNull
  public final ImageButton switchList;

  private FragmentSkladisnicaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addStavka, @NonNull TextView datum,
      @NonNull TextView datumTxt, @NonNull ConstraintLayout dokumentHeader,
      @NonNull TextView sklTxt, @NonNull Barrier skladisnicaBarrier,
      @NonNull TextView skladisnicaBroj, @NonNull TextView status, @NonNull TextView statusTxt,
      @NonNull RecyclerView stavkeRecycler, @NonNull ImageButton switchList) {
    this.rootView = rootView;
    this.addStavka = addStavka;
    this.datum = datum;
    this.datumTxt = datumTxt;
    this.dokumentHeader = dokumentHeader;
    this.sklTxt = sklTxt;
    this.skladisnicaBarrier = skladisnicaBarrier;
    this.skladisnicaBroj = skladisnicaBroj;
    this.status = status;
    this.statusTxt = statusTxt;
    this.stavkeRecycler = stavkeRecycler;
    this.switchList = switchList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSkladisnicaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkladisnicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot
    // stays false so the call returns the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_skladisnica, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkladisnicaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any null lookup breaks out of this block, skipping the return, and falls through to the
    // throw with id still set to the failed lookup. For example, if add_stavka is found but datum
    // is not, the block exits with id equal to R.id.datum and the message names datum.
    missingId: {
      id = R.id.add_stavka;
      FloatingActionButton addStavka = ViewBindings.findChildViewById(rootView, id);
      if (addStavka == null) {
        break missingId;
      }

      id = R.id.datum;
      TextView datum = ViewBindings.findChildViewById(rootView, id);
      if (datum == null) {
        break missingId;
      }

      id = R.id.datum_txt;
      TextView datumTxt = ViewBindings.findChildViewById(rootView, id);
      if (datumTxt == null) {
        break missingId;
      }

      id = R.id.dokument_header;
      ConstraintLayout dokumentHeader = ViewBindings.findChildViewById(rootView, id);
      if (dokumentHeader == null) {
        break missingId;
      }

      id = R.id.skl_txt;
      TextView sklTxt = ViewBindings.findChildViewById(rootView, id);
      if (sklTxt == null) {
        break missingId;
      }

      id = R.id.skladisnica_barrier;
      Barrier skladisnicaBarrier = ViewBindings.findChildViewById(rootView, id);
      if (skladisnicaBarrier == null) {
        break missingId;
      }

      id = R.id.skladisnica_broj;
      TextView skladisnicaBroj = ViewBindings.findChildViewById(rootView, id);
      if (skladisnicaBroj == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_txt;
      TextView statusTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusTxt == null) {
        break missingId;
      }

      id = R.id.stavke_recycler;
      RecyclerView stavkeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stavkeRecycler == null) {
        break missingId;
      }

      id = R.id.switch_list;
      ImageButton switchList = ViewBindings.findChildViewById(rootView, id);
      if (switchList == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed; a root of another class throws
      // ClassCastException here rather than the NullPointerException below.
      return new FragmentSkladisnicaBinding((CoordinatorLayout) rootView, addStavka, datum,
          datumTxt, dokumentHeader, sklTxt, skladisnicaBarrier, skladisnicaBroj, status, statusTxt,
          stavkeRecycler, switchList);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // identifies the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
