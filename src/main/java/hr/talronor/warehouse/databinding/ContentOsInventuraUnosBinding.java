/*
 * Binds the content_os_inventura_unos layout: three TextViews and a ListView under a
 * ConstraintLayout root. inflate always goes through bind. bind resolves the four ids in order and
 * builds the binding only if each one is found. Otherwise it throws a NullPointerException
 * carrying the name of the first missing id.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentOsInventuraUnosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView idDoc;

  @NonNull
  public final TextView idDocDatum;

  @NonNull
  public final TextView idIzdatnicaTxt;

  @NonNull
  public final ListView listDocStavke;

  /**
   * Private constructor. bind is the only caller, and it has already checked that each of the four
   * views is present.
   */
  private ContentOsInventuraUnosBinding(@NonNull ConstraintLayout rootView, @NonNull TextView idDoc,
      @NonNull TextView idDocDatum, @NonNull TextView idIzdatnicaTxt,
      @NonNull ListView listDocStavke) {
    this.rootView = rootView;
    this.idDoc = idDoc;
    this.idDocDatum = idDocDatum;
    this.idIzdatnicaTxt = idIzdatnicaTxt;
    this.listDocStavke = listDocStavke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout params from the XML are not applied, and nothing is
   * attached.
   */
  @NonNull
  public static ContentOsInventuraUnosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null or addView throws. The inflater never
   * attaches by itself, because false is always passed to it.
   */
  @NonNull
  public static ContentOsInventuraUnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_os_inventura_unos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOsInventuraUnosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if idDoc and idDocDatum are found but idIzdatnicaTxt is not, the block is left with
    // id equal to R.id.idIzdatnicaTxt, and listDocStavke is never looked up.
    missingId: {
      id = R.id.idDoc;
      TextView idDoc = ViewBindings.findChildViewById(rootView, id);
      if (idDoc == null) {
        break missingId;
      }

      id = R.id.idDocDatum;
      TextView idDocDatum = ViewBindings.findChildViewById(rootView, id);
      if (idDocDatum == null) {
        break missingId;
      }

      id = R.id.idIzdatnicaTxt;
      TextView idIzdatnicaTxt = ViewBindings.findChildViewById(rootView, id);
      if (idIzdatnicaTxt == null) {
        break missingId;
      }

      id = R.id.listDocStavke;
      ListView listDocStavke = ViewBindings.findChildViewById(rootView, id);
      if (listDocStavke == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root must be a ConstraintLayout or this
      // cast throws.
      return new ContentOsInventuraUnosBinding((ConstraintLayout) rootView, idDoc, idDocDatum,
          idIzdatnicaTxt, listDocStavke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
