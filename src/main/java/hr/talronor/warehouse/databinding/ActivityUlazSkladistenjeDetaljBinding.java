/*
 * Gives typed access to the nine required views of the activity_ulaz_skladistenje_detalj layout.
 * The inflate overloads build the view tree and pass its root to bind. bind resolves each ID in
 * sequence and keeps the current ID in a local, so the shared failure path can name it. Only after
 * all nine views are found does bind call the private constructor. The binding adds no behaviour
 * beyond getRoot, which returns the CoordinatorLayout root.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

/**
 * Handle to the activity_ulaz_skladistenje_detalj layout: header of a local warehouse receipt, its item list and the add button.
 */
public final class ActivityUlazSkladistenjeDetaljBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addStavka;

  @NonNull
  public final TextView datum;

  @NonNull
  public final TextView datumTxt;

  @NonNull
  public final TextView skladisnicaBroj;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusTxt;

  /**
   * Only the reference is held here; nothing in this class sets an adapter or layout manager on
   * the list.
   */
  @NonNull
  public final RecyclerView stavkeRecycler;

  @NonNull
  public final Button switchList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The six TextView parameters share one type, so the argument order in bind's constructor call
   * must match this list exactly. A swap would still compile but would bind the wrong views.
   */
  private ActivityUlazSkladistenjeDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addStavka,
      @NonNull TextView datum,
      @NonNull TextView datumTxt,
      @NonNull TextView skladisnicaBroj,
      @NonNull TextView status,
      @NonNull TextView statusTxt,
      @NonNull RecyclerView stavkeRecycler,
      @NonNull Button switchList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addStavka = addStavka;
    this.datum = datum;
    this.datumTxt = datumTxt;
    this.skladisnicaBroj = skladisnicaBroj;
    this.status = status;
    this.statusTxt = statusTxt;
    this.stavkeRecycler = stavkeRecycler;
    this.switchList = switchList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUlazSkladistenjeDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no parent-derived layout params until it is
    // attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUlazSkladistenjeDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the call returns the layout root itself; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_ulaz_skladistenje_detalj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUlazSkladistenjeDetaljBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is add_stavka, datum, datumTxt, skladisnica_broj, status, status_txt,
    // stavke_recycler, switch_list, toolbar. If both status and toolbar were absent, id would
    // still be R.id.status at the break, so only status would be reported.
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

      id = R.id.datumTxt;
      TextView datumTxt = ViewBindings.findChildViewById(rootView, id);
      if (datumTxt == null) {
        break missingId;
      }

      // Snake_case XML IDs map to camelCase fields, for example skladisnica_broj to
      // skladisnicaBroj, while the lookup uses the XML name.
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
      Button switchList = ViewBindings.findChildViewById(rootView, id);
      if (switchList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the root must be a CoordinatorLayout or the cast
      // throws ClassCastException.
      return new ActivityUlazSkladistenjeDetaljBinding((CoordinatorLayout) rootView, addStavka, datum, datumTxt, skladisnicaBroj, status, statusTxt, stavkeRecycler, switchList, toolbar);
    }
    // getResourceName converts the stored ID into package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
