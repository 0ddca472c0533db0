/*
 * Gives typed access to the views of the fragment_zahtjevnica_stavka_detalj layout, including two
 * floating action buttons and a list. inflate creates the view tree and delegates to bind. bind
 * resolves twelve required children by id, in declaration order, and passes them to the private
 * constructor only if all are present. A missing child makes bind throw a NullPointerException
 * naming that id, and a root that is not a CoordinatorLayout makes the cast fail, so callers never
 * receive a partly filled binding.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

/**
 * A {@link ViewBinding} implementation for {@code fragment_zahtjevnica_stavka_detalj.xml}.
 */
public final class FragmentZahtjevnicaStavkaDetaljBinding implements ViewBinding {
  /**
   * Root view of the tree, exposed only via getRoot as the ViewBinding contract demands.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView colIzdatnicaStavkaJmj;

  /**
   * If the view found under this id is of another type, the assignment in bind throws
   * ClassCastException, because the lookup's generic cast is only checked at the assignment.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final TextView idIzdatnica;

  @NonNull
  public final TextView idIzdatnicaDatum;

  @NonNull
  public final TextView idIzdatnicaKolicinaDodano;

  @NonNull
  public final TextView idIzdatnicaKolicinaPotrebno;

  @NonNull
  public final TextView idIzdatnicaServerStavka;

  @NonNull
  public final TextView idIzdatnicaTxt;

  @NonNull
  public final TextView idIzdatnicaTxt1;

  @NonNull
  public final TextView idIzdatnicaTxt2;

  @NonNull
  public final ListView listIzdatnicaServerStavkaDodano;

  /**
   * Only bind calls this constructor, and only after every argument has been found non-null.
   */
  private FragmentZahtjevnicaStavkaDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView colIzdatnicaStavkaJmj, @NonNull FloatingActionButton fab,
      @NonNull FloatingActionButton fabBack, @NonNull TextView idIzdatnica,
      @NonNull TextView idIzdatnicaDatum, @NonNull TextView idIzdatnicaKolicinaDodano,
      @NonNull TextView idIzdatnicaKolicinaPotrebno, @NonNull TextView idIzdatnicaServerStavka,
      @NonNull TextView idIzdatnicaTxt, @NonNull TextView idIzdatnicaTxt1,
      @NonNull TextView idIzdatnicaTxt2, @NonNull ListView listIzdatnicaServerStavkaDodano) {
    this.rootView = rootView;
    this.colIzdatnicaStavkaJmj = colIzdatnicaStavkaJmj;
    this.fab = fab;
    this.fabBack = fabBack;
    this.idIzdatnica = idIzdatnica;
    this.idIzdatnicaDatum = idIzdatnicaDatum;
    this.idIzdatnicaKolicinaDodano = idIzdatnicaKolicinaDodano;
    this.idIzdatnicaKolicinaPotrebno = idIzdatnicaKolicinaPotrebno;
    this.idIzdatnicaServerStavka = idIzdatnicaServerStavka;
    this.idIzdatnicaTxt = idIzdatnicaTxt;
    this.idIzdatnicaTxt1 = idIzdatnicaTxt1;
    this.idIzdatnicaTxt2 = idIzdatnicaTxt2;
    this.listIzdatnicaServerStavkaDodano = listIzdatnicaServerStavkaDodano;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZahtjevnicaStavkaDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZahtjevnicaStavkaDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // the view bind must search and cast.
    View root = inflater.inflate(R.layout.fragment_zahtjevnica_stavka_detalj, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZahtjevnicaStavkaDetaljBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path can report which view was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw.
    missingId: {
      id = R.id.colIzdatnicaStavkaJmj;
      TextView colIzdatnicaStavkaJmj = ViewBindings.findChildViewById(rootView, id);
      if (colIzdatnicaStavkaJmj == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The resource id fab_back is held in the camel-case field fabBack.
      id = R.id.fab_back;
      FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
      if (fabBack == null) {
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

      id = R.id.idIzdatnicaKolicinaDodano;
      TextView idIzdatnicaKolicinaDodano = ViewBindings.findChildViewById(rootView, id);
      if (idIzdatnicaKolicinaDodano == null) {
        break missingId;
      }

      id = R.id.idIzdatnicaKolicinaPotrebno;
      TextView idIzdatnicaKolicinaPotrebno = ViewBindings.findChildViewById(rootView, id);
      if (idIzdatnicaKolicinaPotrebno == null) {
        break missingId;
      }

      id = R.id.idIzdatnicaServerStavka;
      TextView idIzdatnicaServerStavka = ViewBindings.findChildViewById(rootView, id);
      if (idIzdatnicaServerStavka == null) {
        break missingId;
      }

      id = R.id.idIzdatnicaTxt;
      TextView idIzdatnicaTxt = ViewBindings.findChildViewById(rootView, id);
      if (idIzdatnicaTxt == null) {
        break missingId;
      }

      id = R.id.idIzdatnicaTxt1;
      TextView idIzdatnicaTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (idIzdatnicaTxt1 == null) {
        break missingId;
      }

      id = R.id.idIzdatnicaTxt2;
      TextView idIzdatnicaTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (idIzdatnicaTxt2 == null) {
        break missingId;
      }

      id = R.id.listIzdatnicaServerStavkaDodano;
      ListView listIzdatnicaServerStavkaDodano = ViewBindings.findChildViewById(rootView, id);
      if (listIzdatnicaServerStavkaDodano == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast applies to the root itself, which
      // is never searched as a child.
      return new FragmentZahtjevnicaStavkaDetaljBinding((CoordinatorLayout) rootView,
          colIzdatnicaStavkaJmj, fab, fabBack, idIzdatnica, idIzdatnicaDatum,
          idIzdatnicaKolicinaDodano, idIzdatnicaKolicinaPotrebno, idIzdatnicaServerStavka,
          idIzdatnicaTxt, idIzdatnicaTxt1, idIzdatnicaTxt2, listIzdatnicaServerStavkaDodano);
    }
    // getResourceName gives the package-qualified name of the failed id, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
