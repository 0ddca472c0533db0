/*
 * Gives typed access to the views of the fragment_zamjena_spremnika_detalj layout: a floating
 * action button, a list, two linear layouts and eight text views. inflate builds the tree and
 * passes it to bind, which also accepts a tree inflated elsewhere. bind resolves all twelve
 * children by id before calling the private constructor, so a returned binding never holds a null
 * view. Any missing child, or a root of another type, ends the call with an exception instead.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

/**
 * A {@link ViewBinding} implementation for {@code fragment_zamjena_spremnika_detalj.xml}.
 */
public final class FragmentZamjenaSpremnikaDetaljBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the constructor receives it already cast from the view given to
   * bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public view field, this is assigned once and is non-null, because the constructor
   * runs only after bind has found all twelve views.
   */
  @NonNull
  public final TextView ZSpremnikaStavkeTxt;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView idZSpremnika;

  @NonNull
  public final TextView idZSpremnikaDatum;

  @NonNull
  public final TextView idZSpremnikaTxt;

  @NonNull
  public final LinearLayout layoutNapomena;

  @NonNull
  public final LinearLayout layoutPoduzece;

  @NonNull
  public final ListView listZSpremnikaStavke;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtNapomena;

  @NonNull
  public final TextView txtPoduzece;

  /**
   * Argument order mirrors the lookup order in bind; swapping two TextView arguments would still
   * compile but would bind views to the wrong fields.
   */
  private FragmentZamjenaSpremnikaDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView ZSpremnikaStavkeTxt, @NonNull FloatingActionButton fab,
      @NonNull TextView idZSpremnika, @NonNull TextView idZSpremnikaDatum,
      @NonNull TextView idZSpremnikaTxt, @NonNull LinearLayout layoutNapomena,
      @NonNull LinearLayout layoutPoduzece, @NonNull ListView listZSpremnikaStavke,
      @NonNull TextView textView3, @NonNull TextView textView5, @NonNull TextView txtNapomena,
      @NonNull TextView txtPoduzece) {
    this.rootView = rootView;
    this.ZSpremnikaStavkeTxt = ZSpremnikaStavkeTxt;
    this.fab = fab;
    this.idZSpremnika = idZSpremnika;
    this.idZSpremnikaDatum = idZSpremnikaDatum;
    this.idZSpremnikaTxt = idZSpremnikaTxt;
    this.layoutNapomena = layoutNapomena;
    this.layoutPoduzece = layoutPoduzece;
    this.listZSpremnikaStavke = listZSpremnikaStavke;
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
  public static FragmentZamjenaSpremnikaDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout_ attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZamjenaSpremnikaDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root rather than parent;
    // attachment is done separately below.
    View root = inflater.inflate(R.layout.fragment_zamjena_spremnika_detalj, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZamjenaSpremnikaDetaljBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up so the error path can name it.
    int id;
    // Each failed lookup breaks to the throw after this block, and only the first missing view in
    // lookup order is reported: if layoutNapomena and txtPoduzece are both absent, the message
    // names layoutNapomena.
    missingId: {
      id = R.id.ZSpremnikaStavkeTxt;
      TextView ZSpremnikaStavkeTxt = ViewBindings.findChildViewById(rootView, id);
      if (ZSpremnikaStavkeTxt == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.idZSpremnika;
      TextView idZSpremnika = ViewBindings.findChildViewById(rootView, id);
      if (idZSpremnika == null) {
        break missingId;
      }

      id = R.id.idZSpremnikaDatum;
      TextView idZSpremnikaDatum = ViewBindings.findChildViewById(rootView, id);
      if (idZSpremnikaDatum == null) {
        break missingId;
      }

      id = R.id.idZSpremnikaTxt;
      TextView idZSpremnikaTxt = ViewBindings.findChildViewById(rootView, id);
      if (idZSpremnikaTxt == null) {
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

      id = R.id.listZSpremnikaStavke;
      ListView listZSpremnikaStavke = ViewBindings.findChildViewById(rootView, id);
      if (listZSpremnikaStavke == null) {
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

      // The cast fails with ClassCastException when bind is handed a root that is not a
      // CoordinatorLayout.
      return new FragmentZamjenaSpremnikaDetaljBinding((CoordinatorLayout) rootView,
          ZSpremnikaStavkeTxt, fab, idZSpremnika, idZSpremnikaDatum, idZSpremnikaTxt,
          layoutNapomena, layoutPoduzece, listZSpremnikaStavke, textView3, textView5, txtNapomena,
          txtPoduzece);
    }
    // The local missingId and the label missingId share a name but not a namespace, so they do not
    // clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
